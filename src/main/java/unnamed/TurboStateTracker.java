/*
 * Installs a single instance with the native engine and waits there for processBatch. Incoming id
 * lists are held as pending and acted on only once enable() has been called: with no article batch
 * yet it registers once with DiscoverManager, and onResult then stores the batch and retries. A
 * stored batch from a default-values or push source is filtered down to articles related to it or
 * named by the pending ids and refreshed, after which the ids are cleared. Mode bits are checked
 * only when they change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Takes the server's data saver hints: switches the data savings mode to Turbo depending on the
 * flags and the connection type, and filters pushed article batches by the pending ids.
 */
public final class TurboStateTracker extends Batch implements BatchListener {

    private final DiscoverManager config;
    /**
     * Static and set only by enable(); nothing here clears it.
     */
    private static boolean isEnabled;
    /**
     * Stops repeated register calls while a result is awaited; onResult resets it.
     */
    private boolean subscribed;
    /**
     * Null when no ids are waiting.
     */
    private Set pendingIds;
    private ArticleBatch pendingBatch;
    private boolean hasBatch;
    /**
     * Last mode seen; bit 2 forces Turbo, bit 1 forces it only on connection types 1 and 2.
     */
    private int flags;
    private static TurboStateTracker instance;

    static void install(DiscoverManager dm) {
        instance = new TurboStateTracker(dm);
        // The instance is stored before it is handed over, so enable() can reach it.
        BreamEngine.instance.nativeHandle.a(instance);
    }

    private TurboStateTracker(DiscoverManager dm) {
        config = dm;
    }

    @Override
    public final void processBatch(String[] ids, int mode) {
        // A null id list leaves any earlier pending ids in place.
        if (ids != null) {
            pendingIds = new HashSet(Arrays.asList(ids));
            tryRefresh();
        }
        // Only a changed mode is acted on. E.g. mode 1 on connection type 0 does nothing, and a
        // later mode 1 is not rechecked even if the connection type changes.
        if (flags != mode) {
            flags = mode;
            if (hasFlag(2) || hasFlag(1)) {
                SettingsManager as = AppSettings.getSettings();
                // When switching is not allowed, the new mode is still stored, so it is not
                // retried.
                if (as.isTurboSwitchAllowed()) {
                    boolean dataSaver = false;
                    if (hasFlag(2)) {
                        dataSaver = true;
                    } else if(hasFlag(1)) {
                        byte connType = IoUtils.getConnectionType();
                        if(connType == 1 || connType == 2) {
                            dataSaver = true;
                        }
                    }

                    // Only switches to TURBO; a mode with both bits clear leaves the setting as it
                    // is.
                    if(dataSaver) {
                        AppSettings.getSettings().setCompressionMode(CompressionMode.TURBO);
                    }
                }
            }
        }
    }

    /**
     * Does nothing until ids are pending and enable() has run.
     */
    private void tryRefresh() {
        if (pendingIds != null && isEnabled) {
            if (!hasBatch) {
                if (!subscribed) {
                    subscribed = true;
                    config.register(this);
                }
            } else {
                if (pendingBatch != null) {
                    // For other sources nothing is refreshed, but the pending ids are still
                    // cleared below.
                    if (pendingBatch.source == SyncTrigger.DEFAULT_VALUES || pendingBatch.source == SyncTrigger.PUSH_DATA) {
                        List list = new ArrayList();
                        for(Object id : pendingBatch.articles) {
                            FeedKey fk = (FeedKey) id;
                            // An article is kept if the batch lists it as related or its key is
                            // among the pending ids.
                            if (pendingBatch.relatedArticles.contains(fk) || pendingIds.contains(fk.key)) {
                                list.add(fk);
                            }
                        }
                        // Called even when no article matched, with an empty list.
                        config.refresh(list, SyncTrigger.PUSH_DATA);
                    }
                }
                // Each id list is used once whichever branch ran.
                pendingIds = null;
            }

        }
    }

    @Override
    public final void onResult(ArticleBatch batch) {
        pendingBatch = batch;
        hasBatch = true;
        // Cleared so a later tryRefresh can register again after onEmpty.
        subscribed = false;
        tryRefresh();
    }

    /**
     * The next tryRefresh takes the subscription branch again.
     */
    @Override
    public final void onEmpty() {
        pendingBatch = null;
        hasBatch = false;
    }

    private boolean hasFlag(int flag) {
        return (this.flags & flag) != 0;
    }

    /**
     * Processes ids that arrived before enabling; does nothing more if install has not run yet.
     */
    public static void enable() {
        TurboStateTracker.isEnabled = true;
        if(TurboStateTracker.instance != null) {
            TurboStateTracker.instance.tryRefresh();
        }
    }
}
