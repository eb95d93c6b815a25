/*
 * Base response handler with empty defaults, so subclasses override only the outcomes they need.
 */
package unnamed;

import java.io.IOException;

public abstract class EventsResponseHandler {
    void onResponse(HttpResponse response) throws IOException {
    }

    void onFailure() {
    }
}
