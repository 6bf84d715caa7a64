/*
 * Plain mutable holder for one folder's path, thumbnail location and display name.
 */
package app.gallery;

public final class FolderModel {

    public    String folderPath;
    public  String thumbnailUrl;
    public   String folderName;

    public FolderModel() {
    }


}
