/*
 * Wraps a loaded NativeAdResult as a list entry whose view type is fixed at construction from the
 * wrapped ad's class and the primary flag. The onDone runnable is only stored here, for other code
 * to run.
 */
package unnamed;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Entry for a loaded ad. App install ads use type C or D and other ads A or B, by the primary flag.
 */
public final class AdBlockItem extends AdItem {
   public static final int TYPE_A;
   public static final int TYPE_B;
   public static final int TYPE_C;
   public static final int TYPE_D;
   private final int type;
   public final NativeAdResult item;
   public final Runnable onDone;

   static {
      // The four types take successive IoUtils.nextViewType results, in the order A, B, C, D, when
      // the class is first initialized.
      TYPE_A = IoUtils.nextViewType();
      TYPE_B = IoUtils.nextViewType();
      TYPE_C = IoUtils.nextViewType();
      TYPE_D = IoUtils.nextViewType();
   }

   AdBlockItem(NativeAdResult item, int order, boolean primary, Runnable onDone) {
      super(order, primary);
      // The test looks at the wrapped nativeAd, not at the result object itself.
      if(item.nativeAd instanceof NativeAppInstallAd) {
         int type;
         if(primary) {
            type = TYPE_C;
         } else {
            type = TYPE_D;
         }

         this.type = type;
      } else {
         int type;
         if(primary) {
            type = TYPE_A;
         } else {
            type = TYPE_B;
         }

         this.type = type;
      }

      this.item = item;
      this.onDone = onDone;
   }

   @Override
   public final int getViewType() {
      return this.type;
   }
}
