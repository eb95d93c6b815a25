/*
 * A non-folder file item whose getPath gives the display path set at creation; FileItem.create
 * passes the parent's absolute path.
 */
package unnamed;

public final class NamedFileItem extends FileItem implements LegacyInterface {
    private final String name;

    NamedFileItem(OperaFile operaFile, String name, byte unused) {
        this(operaFile, name);
    }

    private NamedFileItem(OperaFile operaFile, String name) {
        super(operaFile, false);
        this.name = name;
    }

    @Override
    public final String getPath() {
        return this.name;
    }
}
