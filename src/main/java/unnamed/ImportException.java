package unnamed;

/**
 * An entry of a stored bookmark file could not be added to the model.
 */
public class ImportException extends RuntimeException {
    public ImportException(String message) {
        super(message);
    }
}
