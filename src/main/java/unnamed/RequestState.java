package unnamed;

/**
 * Int constants, numbered from 1, for the push token request PushTokenManager has in flight.
 */
public final class RequestState {
    public static final int IDLE = 1;
    public static final int FETCHING = 2;
    public static final int REVOKING = 3;

    private RequestState() {
    }
}
