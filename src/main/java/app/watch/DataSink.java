package app.watch;

/**
 * Marks the object a WatchConnection hands its data to (MainActivity).
 */
public interface DataSink
{
}
