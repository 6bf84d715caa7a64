/*
 * Keyed by the pair of model class and data class; raw Class types accept any pair.
 */
package loader;

/**
 * Gives the loader that turns a model class into a data class.
 */
public interface LoaderRegistry {
    Loader build(Class modelClass, Class dataClass);
}
