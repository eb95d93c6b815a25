/*
 * Abstract subclass of NativeSyncManager.ReadyObserver; SyncManager passes these to the native
 * layer.
 */
package unnamed;

import com.opera.android.sync.NativeSyncManager;

public abstract class SyncReadyObserver extends NativeSyncManager.ReadyObserver {
}
