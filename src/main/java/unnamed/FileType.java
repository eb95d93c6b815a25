package unnamed;

/**
 * Int type codes of DisplayItem rows in the file and option lists.
 */
public final class FileType {
    public static final int FILE = 1;
    public static final int FOLDER = 2;
    /** A section heading row. */
    public static final int SECTION = 3;

    private FileType() {
    }
}
