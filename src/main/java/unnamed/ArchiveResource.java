/*
 * Holds one resource read from a saved-page archive, filled one field at a time as the parser
 * reports tag text. The "data" tag is Base64-decoded to raw bytes. Every other tag is
 * Base64-decoded to a string, and only url, mimeType, textEncoding and frameName keep it. Any
 * attached cache result is stored in cacheResult.
 */
package unnamed;

public class ArchiveResource {
    CacheResultData cacheResult = null; // May be null
    private byte[] data;
    private String url = "";
    private String mimeType = "text/html";
    private String textEncoding = "UTF-8";
    private String frameName = "";

    protected ArchiveResource() {
    }

    public static ArchiveResource create() {
        return new ArchiveResource();
    }

    public String getUrl() {
        return url;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * previousName is the name of the enclosing start tag, and text is that tag's Base64 content.
     */
    public void setField(String previousName, String text) {
        if (previousName.equals("data")) {
            data = AndroidUtils.decodeBase64Bytes(text);
        } else {
            String decodedText = AndroidUtils.decodeBase64String(text);
            if (previousName.equals("url")) {
                url = decodedText;
            } else if (previousName.equals("mimeType")) {
                mimeType = decodedText;
            } else if (previousName.equals("textEncoding")) {
                textEncoding = decodedText;
            } else if (previousName.equals("frameName")) {
                frameName = decodedText;
            }
        }
    }
}
