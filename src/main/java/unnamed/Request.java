package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * A request to one of the app's debug routes (methods annotated with a path such as
 * "analytics/{@literal *}/metrics"): its path split into decoded segments, and its query.
 */
public final class Request {
    private final Uri uri;
    private final List<String> segments;

    /**
     * target is the path with its query, e.g. "/hints/show?type=HISTORY". A leading slash is
     * optional.
     */
    public Request(String target) {
        this.uri = Uri.parse(target);
        this.segments = this.uri.getPathSegments();
    }

    /**
     * Segments count from 0 after the leading slash: for "/hints/cooldown/true", segment 2 is
     * "true".
     */
    public String getSegment(int index) {
        return this.segments.get(index);
    }

    /**
     * The decoded value of the first query parameter with this name, or null without one.
     */
    public String getQueryParameter(String name) {
        return this.uri.getQueryParameter(name);
    }
}
