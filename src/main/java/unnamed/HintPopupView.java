/*
 * Anchored popup for hints that, once its content is inflated, caps the message width and tints
 * the content background with the theme color, redoing the tint on each color change.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.TextView;

public final class HintPopupView extends AnchoredPopup implements ColorChangeListener {
    public HintPopupView(Context context) {
        super(context);
    }

    @Override
    public final void onInflated() {
        super.onInflated();
        ((TextView) findViewById(R.id.message)).setMaxWidth(Utils.getPopupMaxWidth());
        // Tinting here covers the first show; later theme changes arrive through onColorChanged.
        onColorChanged();
    }

    @Override
    public final void onColorChanged() {
        // MULTIPLY scales each background channel by the theme color, so white areas take on the
        // theme color and fully transparent areas stay transparent.
        this.contentView.getBackground().setColorFilter(new PorterDuffColorFilter(IoUtils.getThemeColor(), PorterDuff.Mode.MULTIPLY));
    }
}
