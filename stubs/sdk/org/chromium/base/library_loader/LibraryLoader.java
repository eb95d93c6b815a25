// Stand-in for Chromium base's org.chromium.base.library_loader.LibraryLoader: this host has no
// Chromium native library, so the loader records the load and initialization stages and loads
// nothing; the project's NativeLibraryLoader does the real loading.
package org.chromium.base.library_loader;

import android.content.Context;

public class LibraryLoader {
    /** Error code for a get() asking for another process type than the first call. */
    private static final int ERROR_WRONG_PROCESS_TYPE = 1;

    private static LibraryLoader instance;

    private final int processType;
    private boolean loaded;
    private boolean initialized;

    private LibraryLoader(int processType) {
        this.processType = processType;
    }

    /** One loader per process; every call must name the same process type. */
    public static synchronized LibraryLoader get(int processType) throws ProcessInitException {
        if (instance == null) {
            instance = new LibraryLoader(processType);
        } else if (instance.processType != processType) {
            throw new ProcessInitException(ERROR_WRONG_PROCESS_TYPE);
        }
        return instance;
    }

    /** First stage: marks the library as loaded. Later calls do nothing. */
    public synchronized void loadNow(Context context) throws ProcessInitException {
        loaded = true;
    }

    /** Second stage: loads first if loadNow has not run, then marks the library initialized. */
    public synchronized void ensureInitialized(Context context) throws ProcessInitException {
        if (initialized) {
            return;
        }
        if (!loaded) {
            loadNow(context);
        }
        initialized = true;
    }
}
