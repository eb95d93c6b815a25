/*
 * Fallback timer for the injected URL-reporting script. Its first run, 250 ms after creation,
 * re-registers the JS interface, re-runs the script and waits another 250 ms. Its second run, if
 * no report has arrived, releases the resolver's queued tasks with an empty allowed-URL list.
 * Replacing or clearing owner.retryTask makes this task inert.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashSet;

final class RetryTask
        implements Runnable {
    final VideoStreamResolver owner;
    private int attempts;

    RetryTask(VideoStreamResolver videoStreamResolver) {
        this.owner = videoStreamResolver;
        // Creating the task is enough to start the timer, because the constructor schedules the
        // first run.
        this.owner.webView.postDelayed(this, 250L);
    }

    @SuppressLint(value={"AddJavascriptInterface"})
    public final void run() {
        // A stale task does nothing once the owner holds a newer task or null.
        if (this.owner.retryTask == this) {
            int n = this.attempts++;
            if (n == 0) {
                this.owner.webView.addJavascriptInterface(new VideoJsInterface(this.owner), "VideoFiddlerAPI");
                this.owner.webView.runJavascript(VideoStreamResolver.injectedScript);
                this.owner.webView.postDelayed(this, 250L);
            } else if (!this.owner.pendingJsCalls.isEmpty()) {
                // An empty string splits into one empty piece, which is skipped, so allowedUrls
                // ends up empty. Every URL then fails resolveUrl's contains check for this
                // resolver.
                String string = "";
                this.owner.retryTask = null;
                String[] allowedUrlsArray = string.split("\\|");
                this.owner.allowedUrls = new HashSet<String>(allowedUrlsArray.length);
                for (String url : allowedUrlsArray) {
                    if (url.isEmpty()) {
                        continue;
                    }
                    this.owner.allowedUrls.add(url);
                }
                for (Runnable r : (ArrayList<Runnable>) this.owner.pendingJsCalls) {
                    r.run();
                }
                this.owner.pendingJsCalls.clear();
            }
        }
    }
}
