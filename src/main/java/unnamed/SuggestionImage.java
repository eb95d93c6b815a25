package unnamed;

/**
 * One image of a site suggestion from the server: its size in pixels, its own url, the url
 * joined from the answer's image base and path, and whether its shorter side reaches the
 * suggestion image size. Only images large enough are fetched and cached under fullUrl.
 */
public final class SuggestionImage {
    public final int width;
    public final int height;
    public final String url;
    public final String fullUrl;
    public final boolean largeEnough;

    public SuggestionImage(int width, int height, String url, String fullUrl, boolean largeEnough) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.fullUrl = fullUrl;
        this.largeEnough = largeEnough;
    }
}
