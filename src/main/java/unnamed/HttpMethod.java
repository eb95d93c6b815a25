package unnamed;

/**
 * Integer constants for the HTTP method of a request (HttpRequest.mode), numbered from 1.
 */
public final class HttpMethod {
    public static final int GET = 1;
    public static final int POST = 2;
    public static final int PUT = 3;
    public static final int DELETE = 4;
    public static final int HEAD = 5;
    /**
     * The method of a request that names none.
     */
    public static final int DEFAULT = GET;

    private static final int[] VALUES = {GET, POST, PUT, DELETE, HEAD};

    private HttpMethod() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
