/*
 * Base class for the controller's load steps, used as the callback of a fetch. When the fetch
 * finishes it clears the controller's loading and refreshing flags. On success it runs the
 * subclass's load. It then passes the item count, or -1 on failure, to the optional listener.
 */
package unnamed;

import java.util.List;

abstract class LoaderTask implements FetchCallback {
    final ScoreController owner;
    protected List items;
    private final FetchCallback listener;

    LoaderTask(ScoreController owner, FetchCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onFetched(int statusCode) {
        ScoreController controller = this.owner;
        this.owner.loading = false;
        controller.refreshing = false;

        // Zero counts as success, so load still runs and the listener can receive 0.
        if (statusCode >= 0) {
            this.load();
            // If load leaves items null, the listener is not called at all.
            if (this.items != null) {
                this.notifyListener(this.items.size());
            }
        } else {
            this.notifyListener(-1);
        }
    }

    private void notifyListener(int count) {
        if (this.listener != null) {
            this.listener.onFetched(count);
        }
    }

    public abstract void load();
}
