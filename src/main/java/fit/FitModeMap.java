/*
 * Read by array index, so index 0 yields 1, index 1 yields 2, and any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package fit;

/**
 * Maps the key_fit_photo_mode preference index to the scaling: 1 fills the watch screen (crops),
 * 2 fits the whole photo on black.
 */
public final class FitModeMap {

    public static final int[] modes = {1, 2};

    private FitModeMap() {
    }
}
