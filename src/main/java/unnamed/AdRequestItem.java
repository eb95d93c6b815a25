/*
 * List placeholder for an ad not yet loaded. It starts stale and takes one of two view types
 * chosen by the primary flag. Both types come from IoUtils.nextViewType when the class is
 * initialized.
 */
package unnamed;

public final class AdRequestItem extends AdItem {
   public static final int TYPE_PRIMARY;
   public static final int TYPE_SECONDARY;
   private final int type;

   static {
      TYPE_PRIMARY = IoUtils.nextViewType();
      TYPE_SECONDARY = IoUtils.nextViewType();
   }

   AdRequestItem(int order, boolean primary) {
      super(order, primary);
      this.stale = true;
      int type;
      if(primary) {
         type = TYPE_PRIMARY;
      } else {
         type = TYPE_SECONDARY;
      }

      this.type = type;
   }

   @Override
   public final int getViewType() {
      return this.type;
   }
}
