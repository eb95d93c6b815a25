/*
 * Turns a ContentAd into the mapper's fields once, in the constructor: headline, images, body,
 * icon, call to action, star rating, store and price. It also sets the mapper to override
 * impression recording and click handling. trackView later hands the same ad to a matching view.
 */
package unnamed;

import android.view.View;

final class ContentAdBinder2 extends ContentAdMapper {
    private final ContentAd contentAd;

    public ContentAdBinder2(ContentAd contentAd2) {
        contentAd = contentAd2;
        // Headline, body, call to action, store and price are turned into Strings here, so a null
        // from any of those getters throws at construction.
        headline = contentAd.getHeadline().toString();
        images = contentAd.images;
        body = contentAd.getBody().toString();
        icon = contentAd.icon;
        callToAction = contentAd.getCallToAction().toString();
        starRating = contentAd.getStarRating();
        store = contentAd.getStore().toString();
        price = contentAd.getPrice().toString();
        overrideImpressionRecording();
        overrideClickHandling();
    }

    @Override
    public final void trackView(View view) {
        // Views that are not an AdViewContainer receive nothing.
        if (view instanceof AdViewContainer) {
            ((AdViewContainer) view).setNativeAd(contentAd);
        }
    }
}
