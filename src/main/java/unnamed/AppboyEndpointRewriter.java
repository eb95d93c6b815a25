package unnamed;

import android.net.Uri;

import com.appboy.IAppboyEndpointProvider;

/** Rewrites the host of the Appboy API endpoint. */
public final class AppboyEndpointRewriter implements IAppboyEndpointProvider {
    @Override
    public final Uri getApiEndpoint(Uri endpoint) {
        String url = endpoint.toString();
        // replaceAll treats the pattern as a regex and replaces every occurrence in the URL.
        url = url.replaceAll("dev.appboy.com", "orion.iad.appboy.com");
        return Uri.parse(url);
    }
}
