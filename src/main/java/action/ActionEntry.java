package action;

/**
 * An entry of BaseReceiverController's list.
 */
public final class ActionEntry {
}
