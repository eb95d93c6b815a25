// Stand-in for Chromium base's org.chromium.base.library_loader.ProcessInitException: the error
// LibraryLoader reports, with its error code.
package org.chromium.base.library_loader;

public class ProcessInitException extends Exception {
    private final int errorCode;

    public ProcessInitException(int errorCode) {
        super("Process initialization failed, error code " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
