// Stand-in for Chromium base's org.chromium.base.library_loader.LibraryProcessType: the process
// kind that LibraryLoader.get() is asked for.
package org.chromium.base.library_loader;

public class LibraryProcessType {
    public static final int PROCESS_BROWSER = 1;

    private LibraryProcessType() {
    }
}
