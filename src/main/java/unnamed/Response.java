package unnamed;

import java.nio.charset.Charset;

/**
 * What a debug route answers: a body and its content type. A route returns null to answer
 * nothing.
 */
public final class Response {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public final String contentType;
    public final byte[] body;

    private Response(String contentType, String body) {
        this.contentType = contentType;
        this.body = body.getBytes(UTF8);
    }

    public static Response ofJson(String json) {
        return new Response("application/json; charset=utf-8", json);
    }

    public static Response ofText(String text) {
        return new Response("text/plain; charset=utf-8", text);
    }
}
