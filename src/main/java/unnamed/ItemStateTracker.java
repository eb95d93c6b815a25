/*
 * Base for item state trackers holding sets of active and expanded ids; subclasses define show,
 * hide and progress handling, and static helpers post item attached and detached events.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public abstract class ItemStateTracker {
    private static final String TAG = ItemStateTracker.class.getSimpleName();
    public final Set activeIds = new HashSet();
    public final Set expandedIds = new HashSet();

    public abstract void onHide();

    public abstract void onShow();

    public abstract void setProgress(int i);

    public static void postAttached(int id) {
        EventBus.dispatchEvent(new ItemAttachedEvent(id));
    }

    public static void postDetached(int id) {
        EventBus.dispatchEvent(new ItemDetachedEvent(id));
    }

    public final void removeId(int id) {
        // The int is boxed, so the id value is removed, not an index; an absent id is ignored.
        this.activeIds.remove(id);
        this.expandedIds.remove(id);
    }
}
