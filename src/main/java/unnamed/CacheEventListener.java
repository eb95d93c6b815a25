/*
 * Deletes cached page files that no longer belong to an open tab, driven by event-bus events.
 * While open it records each added tab id and forgets removed ones. onClose deletes every cached
 * file whose id was not recorded, then sets closed. After that, removing a tab deletes its file
 * directly. A tab that leaves the OBML engine loses its file at any time.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CacheEventListener {
    private List ids;
    private boolean closed;

    private CacheEventListener() {
        super();
        this.ids = new ArrayList();
    }

    CacheEventListener(final byte b) {
        this();
    }

    /**
     * Ids are recorded only before onClose, when the list still exists.
     */
    @Subscribe
    public final void onItemAdded(final TabOrderEvent event) {
        if (!this.closed) {
            this.ids.add(event.tab.getId());
        }
    }

    @Subscribe
    public final void onItemRemoved(final TabSelectEvent tabSelectEvent) {
        if (!this.closed) {
            // The cast makes this remove(Object), so the id is removed by value and not treated as
            // a list index.
            this.ids.remove((Object)tabSelectEvent.tab.getId());
        }
        else {
            final int id = tabSelectEvent.tab.getId();
            final File fileFor = TileCache.fileFor(id);
            if (fileFor.exists()) {
                fileFor.delete();
            }
            else {
                TileCache.obml16FileFor(id).delete();
            }
        }
    }

    @Subscribe
    public final void onClose(final ActivityLaunchInfo activityLaunchInfo) {
        this.closed = true;
        for (final Map.Entry entry : (Set<Map.Entry>) TileCache.listCachedFiles().entrySet()) {
            // A file keyed 7 is deleted when only tab 3 was recorded; files that were never added
            // are treated as orphans.
            if (!this.ids.contains(entry.getKey())) {
                ((File)entry.getValue()).delete();
            }
        }
        // closed is already true, so no handler reads the list after it is dropped.
        this.ids = null;
    }

    @Subscribe
    public final void onItemTypeChanged(final TabEngineChangedEvent event) {
        if (event.tab.getLoadType() != PageEngine.OBML) {
            final int id = event.tab.getId();
            final File fileFor = TileCache.fileFor(id);
            if (fileFor.exists()) {
                fileFor.delete();
            }
            else {
                TileCache.obml16FileFor(id).delete();
            }
        }
    }
}
