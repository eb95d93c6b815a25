package unnamed;

/**
 * A download the page engine asks for: the URL, the response's content disposition and MIME type,
 * the referrer, the expected length, and how to repeat the request (method, headers and body).
 * background is set when the download is not to be shown right away.
 */
public final class DownloadRequest {
    public final String url;
    public final String disposition;
    public final String mimeType;
    public final String referrer;
    public final long length;
    public final boolean hasBody;
    public final int method;
    public final String[] headers;
    public final byte[] body;
    public final boolean background;

    public DownloadRequest(String url, String disposition, String mimeType, String referrer, long length, boolean hasBody, int method, String[] headers, byte[] body, boolean background) {
        this.url = url;
        this.disposition = disposition;
        this.mimeType = mimeType;
        this.referrer = referrer;
        this.length = length;
        this.hasBody = hasBody;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.background = background;
    }
}
