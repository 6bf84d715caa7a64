package app.support;

/**
 * Only a parameter type of a TaskExecutor constructor.
 */
public final class Options {
}
