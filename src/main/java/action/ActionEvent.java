package action;

/**
 * An event handed to BaseReceiverController.onEvent.
 */
public final class ActionEvent {
}
