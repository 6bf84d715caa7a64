/*
 * A single abstract method, so a lambda or method reference can supply the factory.
 */
package loader;

/**
 * Builds a Loader from the loaders a LoaderRegistry already has.
 */
public interface LoaderFactory {
    Loader createLoader(LoaderRegistry registry);
}
