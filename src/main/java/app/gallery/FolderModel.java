package app.gallery;

public final class FolderModel {

    public    String name;
    public  String thumbnailUrl;
    public   String count;

    /**
     * The constructor sets nothing; every field stays null until assigned.
     */
    public FolderModel() {
    }


}
