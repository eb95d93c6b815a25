/*
 * Receives either a loaded ad, or a load failure flagged as retriable or not.
 */
package unnamed;

public interface AdLoadListener {
   void onAdLoaded(AdResult result);

   void onAdResult(boolean retriable);
}
