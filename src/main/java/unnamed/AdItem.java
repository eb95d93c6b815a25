package unnamed;

public abstract class AdItem implements BaseItem {
   /**
    * stale marks an item that waits for an ad: a placeholder with none loaded yet, or an item
    * whose ad is to be replaced.
    */
   public boolean stale;
   /**
    * attached marks an item whose view is attached to the list.
    */
   public boolean attached;
   public final int order;
   public final boolean primary;

   AdItem(int order, boolean primary) {
      this.order = order;
      this.primary = primary;
   }
}
