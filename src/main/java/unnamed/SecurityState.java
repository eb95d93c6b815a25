package unnamed;

/**
 * Security levels a WebView page reports through BrowserCallbacks.setSecurityLevel.
 */
public final class SecurityState {
    public static final int INSECURE = 0;
    public static final int SECURE = 1;

    private SecurityState() {
    }
}
