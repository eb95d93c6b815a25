package unnamed;

/**
 * Gets the user's answer to a certificate error prompt.
 */
public interface SslPromptListener {
    void proceed();

    void cancel();
}
