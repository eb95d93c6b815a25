package unnamed;

import org.chromium.base.library_loader.ProcessInitException;

public class LoaderException extends Exception {
    public LoaderException(ProcessInitException error) {
        super("LoaderError code: " + error.getErrorCode());
        // Takes the loader error's stack trace, not the place where this exception was built.
        setStackTrace(error.getStackTrace());
    }

    public LoaderException(String message) {
        super(message);
    }
}
