/*
 * Immutable pair of an int status code and a success flag.
 */
package unnamed;

public class StatusPair {
    public final int code;
    public final boolean ok;

    public StatusPair(int statusCode, boolean result) {
        code = statusCode;
        ok = result;
    }
}
