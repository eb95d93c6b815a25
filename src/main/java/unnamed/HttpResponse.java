/*
 * Read side of a response: status, headers as a name-to-list map, one header by name, length, and
 * the body as a stream, as bytes, or written to a stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public interface HttpResponse
{
    int getStatusCode();

    Map getHeaders();

    String getHeader(String key);

    long getContentLength();

    InputStream getInputStream();

    byte[] getBody();

    boolean writeTo(OutputStream out) throws IOException;
}
