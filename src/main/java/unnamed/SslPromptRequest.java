package unnamed;

import android.net.http.SslError;

/**
 * A certificate error the user is asked about: the error, and the listener that gets the answer.
 */
public final class SslPromptRequest {
    public final SslPromptListener listener;
    public final SslError error;

    public SslPromptRequest(SslPromptListener listener, SslError error) {
        this.listener = listener;
        this.error = error;
    }
}
