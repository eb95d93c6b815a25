package unnamed;

/**
 * A page's request for a permission (location, camera and microphone, storage quota), answered
 * once.
 */
public interface PermissionPrompt {
    void grant();

    void deny();

    /** The request is dropped without an answer from the user. */
    void cancel();
}
