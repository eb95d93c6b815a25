/*
 * Turns an AppInstallAd into the mapper's text, image and logo fields once, when it is built, and
 * sets the mapper to override impression recording and click handling. Later calls to trackView
 * pass the ad to the tracked view.
 */
package unnamed;

import android.view.View;

final class AppInstallAdBinder2 extends AppInstallAdMapper {
    private final AppInstallAd appInstallAd;

    public AppInstallAdBinder2(AppInstallAd appInstallAd2) {
        appInstallAd = appInstallAd2;
        // Each CharSequence getter is turned into a String here, so a null headline, body, call to
        // action or advertiser throws a NullPointerException during construction.
        headline = appInstallAd.getHeadline().toString();
        images = appInstallAd.images;
        body = appInstallAd.getBody().toString();
        logo = appInstallAd.logo;
        callToAction = appInstallAd.getCallToAction().toString();
        advertiser = appInstallAd.getAdvertiser().toString();
        overrideImpressionRecording();
        overrideClickHandling();
    }

    @Override
    public final void trackView(View view) {
        // Only an AdViewContainer gets the ad; views of any other type are ignored.
        if (view instanceof AdViewContainer) {
            ((AdViewContainer) view).setNativeAd(appInstallAd);
        }
    }
}
