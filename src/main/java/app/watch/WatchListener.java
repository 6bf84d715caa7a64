package app.watch;

/**
 * Marks an object a WatchConnection reports to (MainActivity).
 */
public interface WatchListener
{
}
