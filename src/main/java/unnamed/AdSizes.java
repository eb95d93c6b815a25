package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

/** Bundles the dimension measurements for an ad card layout and provides factory methods for ad card and image layout parameters. */
public final class AdSizes {

    /** The computed ad card width, derived from 4/5 of the smaller screen dimension. */
    private static final int adWidth = AndroidUtils.getDisplayWidth() < AndroidUtils.getDisplayHeight()
            ? (AndroidUtils.getDisplayWidth() << 2) / 5
            : (AndroidUtils.getDisplayHeight() << 2) / 5;

    /** The computed ad card height, derived from a 5/8 aspect ratio of {@link #adWidth}. */
    private static final int adHeight = adWidth * 5 / 8;

    /** The computed image view height, 54% of {@link #adHeight}. */
    private static final int imageHeight = adHeight * 27 / 50;

    /** Creates layout parameters for the ad card container with the computed ad card dimensions. */
    public static RecyclerView.LayoutParams adSizeParams() {
        // These sizes are computed once, when the class loads. For example, a smaller display side
        // of 1080 gives a card of 864 by 540 and images 291 high.
        return new RecyclerView.LayoutParams(adWidth, adHeight);
    }

    /** Creates layout parameters with the computed image height and full parent width. */
    public static RelativeLayout.LayoutParams imageLayoutParams() {
        // Images span the full card width.
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
    }
}
