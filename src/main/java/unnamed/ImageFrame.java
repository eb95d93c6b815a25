/*
 * A frame with size, timestamp, per-plane byte sources, cropping and pixel access.
 */
package unnamed;

public interface ImageFrame {
    int getWidth();

    int getHeight();

    long getTimestamp();

    ByteSource getPlane(int plane);

    ImageFrame crop(int destWidth, int destHeight);

    BitmapRef getPixels();
}
