package unnamed;

import android.net.Uri;

/**
 * Where the news feed's servers are: the news API, the store of its article images and the sports
 * scores API. Each address is an app setting ("discover_api_url", "discover_images_url",
 * "sports_scores_url"), so a run can point it at a local replacement; while a setting is empty,
 * requests to that server fail.
 */
final class DiscoverServer {

    private DiscoverServer() {
    }

    /** Points the builder at the given path (starting with "/") on the news API. */
    static Uri.Builder api(Uri.Builder builder, String path) {
        return at("discover_api_url", builder, path);
    }

    /** The URL of the given path (starting with "/") in the article image store. */
    static String images(String path) {
        return at("discover_images_url", new Uri.Builder(), path).build().toString();
    }

    /** The URL of the given path (starting with "/") on the sports scores API. */
    static String scores(String path) {
        return at("sports_scores_url", new Uri.Builder(), path).build().toString();
    }

    /**
     * Sets the scheme and host of the address in the setting, and its path followed by the given
     * path.
     */
    private static Uri.Builder at(String setting, Uri.Builder builder, String path) {
        Uri base = Uri.parse(AppSettings.getSettings().getString(setting));
        String basePath = base.getEncodedPath() == null ? "" : base.getEncodedPath();
        if (basePath.endsWith("/")) {
            basePath = basePath.substring(0, basePath.length() - 1);
        }
        return builder.scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority()).encodedPath(basePath + path);
    }
}
