/*
 * Takes the '|'-separated URL list reported by the injected page script and stores it as the
 * resolver's allowed URLs. It then runs every queued resolve task, which lets them retry now that
 * the list exists.
 */
package unnamed;

import java.util.HashSet;
import java.util.ArrayList;

final class JsUrlsTask
        implements Runnable {
    final VideoJsInterface owner;
    final String urls;

    JsUrlsTask(VideoJsInterface jsInterface, String string) {
        this.owner = jsInterface;
        this.urls = string;
    }

    public final void run() {
        String string = this.urls != null ? this.urls : "";
        VideoStreamResolver resolver = owner.resolver;
        // Acts only while tasks are queued. A report that arrives after RetryTask has already
        // flushed the queue with an empty list is ignored.
        if (!resolver.pendingJsCalls.isEmpty()) {
            // Clearing retryTask turns any scheduled RetryTask into a no-op.
            resolver.retryTask = null;
            // For example, "a|b||c" splits into a, b, an empty piece and c; the empty piece is
            // skipped.
            String[] allowedUrlsArray = string.split("\\|");
            resolver.allowedUrls = new HashSet<String>(allowedUrlsArray.length);
            for (String url : allowedUrlsArray) {
                if (url.isEmpty()) {
                    continue;
                }
                resolver.allowedUrls.add(url);
            }
            //callback for all pending urls
            for (Runnable r : (ArrayList<Runnable>) resolver.pendingJsCalls) {
                r.run();
            }
            // Cleared after the loop, so the next resolveUrl that needs a list starts a new script
            // run.
            resolver.pendingJsCalls.clear();
        }
    }
}
