/*
 * Immutable pairing of a name with the File it refers to.
 */
package unnamed;

import java.io.File;

public final class StorageLocation {
    public final String name;
    public final File file;

    public StorageLocation(String name, File file) {
        this.name = name;
        this.file = file;
    }
}
