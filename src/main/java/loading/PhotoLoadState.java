/*
 * Immutable holder. fragment and photos are typed Object, so readers must cast them, and the
 * screen size is copied in, so a later size change does not reach loads that already hold this
 * state.
 */
package loading;

/**
 * State shared by the loads of one photo batch: the photos screen, the list the loaded photos are
 * added to in arrival order, and the watch screen size the photos are fitted to.
 */
public final class PhotoLoadState {

    public final Object fragment;
    public final Object photos;
    public final int width;
    public final int height;

    public PhotoLoadState(Object fragment, Object photos, int width, int height) {
        this.fragment = fragment;
        this.photos = photos;
        this.width = width;
        this.height = height;
    }
}
