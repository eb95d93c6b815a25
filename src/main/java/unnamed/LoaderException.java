package unnamed;

public class LoaderException extends Exception {
    public LoaderException(LoaderResponse error) {
        super("LoaderError code: " + error.code);
        // Takes the response's stack trace, not the place where this exception was built.
        setStackTrace(error.getStackTrace());
    }

    public LoaderException(String str) {
        super(str);
    }
}
