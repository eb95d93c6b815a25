package unnamed;

/**
 * The known container, size and frame rate of a video stream itag.
 */
final class ItagFormat {
    final String container;
    final int width;
    final int height;
    final int fps;

    ItagFormat(String container, int width, int height, int fps) {
        this.container = container;
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
