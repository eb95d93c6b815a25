package unnamed;

/**
 * One icon of a news category as the server lists it (CategoryList): where to get it and its size.
 */
public final class Icon {
    public final String url;
    public final String fileName;
    public final int width;
    public final int height;

    public Icon(String url, String fileName, int width, int height) {
        this.url = url;
        this.fileName = fileName;
        this.width = width;
        this.height = height;
    }
}
