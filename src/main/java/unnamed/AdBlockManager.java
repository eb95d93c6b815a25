/*
 * Owns one ad load queue and one load tracker, and hands out list adapters and wrapped item
 * sources built on them. At construction the tracker is passed to the queue's chain through
 * setListenerForAll. The first createAdapter call also registers the queue with the
 * DialSyncManager instance, and every adapter created is added to listeners.
 */
package unnamed;

import android.content.Context;

public final class AdBlockManager {
   private boolean initialized;
   public final CompositeLifecycle listeners = new CompositeLifecycle();
   private final AdLoadQueue loader;
   private AdLoadTracker ad;

   public AdBlockManager(Context context) {
      this.loader = new AdLoadQueue(context);
      this.ad = new AdLoadTracker();
      this.loader.chain.setListenerForAll(this.ad);
   }

   public final AdRecyclerAdapter createAdapter(boolean primary) {
      // Only the first call registers the queue: notifyListener runs before add, and the flag
      // keeps the queue from being added to the listeners twice.
      if(!this.initialized) {
         DialSyncManager syncManager = DialSyncManager.getInstance();
         AdLoadQueue loader = this.loader;
         syncManager.notifyListener(loader);
         syncManager.listeners.add(loader);
         this.initialized = true;
      }

      AdRecyclerAdapter adapter = new AdRecyclerAdapter(this.loader, AppServices.getFeedStateTracker(), primary);
      this.listeners.addListener(adapter);
      return adapter;
   }

   public static ItemSource wrapSource(ItemSource source, AdRecyclerAdapter adapter, RemoteImageLoader imageLoader, AdPositionLists positions, boolean primary) {
      return new AdsAdapterWrapper(source, adapter, imageLoader, AppServices.getFeedStateTracker(), positions, primary);
   }

   public final boolean isFacebookEnabled() {
      return AdLoadQueue.isFbAdsEnabled();
   }
}
