package unnamed;

public abstract class AdItem implements BaseItem {
   /**
    * placeholder marks an item with no loaded ad yet.
    */
   public boolean placeholder;
   public boolean displayed;
   public final int order;
   public final boolean primary;

   AdItem(int order, boolean primary) {
      this.order = order;
      this.primary = primary;
   }
}
