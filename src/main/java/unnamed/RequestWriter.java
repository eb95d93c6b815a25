/*
 * Write side of a request: headers, raw body bytes, or a text body.
 */
package unnamed;

public interface RequestWriter
{
    void setHeader(String key, String value);

    void writeBody(byte[] buffer);

    void writeText(String text);
}
