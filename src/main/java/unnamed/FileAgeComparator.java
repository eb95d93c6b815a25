/*
 * Orders files newest first by last-modified time. The same File object compares equal without
 * reading the disk.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class FileAgeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        return f1 == f2 ? 0 : Long.compare(f2.lastModified(), f1.lastModified());
    }
}
