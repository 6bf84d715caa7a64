package app.gallery;

/** Marks the screen that hosts a PhotoAdapter; its listeners cast the host back to it. */
public interface PhotoSelectListener {
}
