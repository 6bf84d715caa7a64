/*
 * One callback per pick, carrying both the folder's path key and its display name.
 */
package app.gallery;

/** Told which folder the user picked: its path key and its bucket name. */
public interface FolderSelectListener {
    void onFolderSelected(String path, String name);
}
