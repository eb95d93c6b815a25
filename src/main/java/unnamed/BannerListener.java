/*
 * Legacy callback that receives banner ad events as AdEvent values.
 */
package unnamed;

@Deprecated
public interface BannerListener {
    void onBannerEvent(AdEvent adEvent);
}
