package unnamed;

/**
 * One stream of a video from its info list: the itag that names it, its URL, mime type, encrypted
 * signature (null when the URL is already signed) and its size, bitrate and frame rate.
 */
final class StreamFormat {
    final String itag;
    final String url;
    final String mimeType;
    final String signature;
    final int width;
    final int height;
    final int bitrate;
    final int fps;

    StreamFormat(String itag, String url, String mimeType, String signature, int width, int height, int bitrate, int fps) {
        this.itag = itag;
        this.url = url;
        this.mimeType = mimeType;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.fps = fps;
    }
}
