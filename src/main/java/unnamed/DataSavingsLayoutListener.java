/*
 * Runs once the data savings screen opened from settings has been laid out. It scrolls the
 * settings container until the turbo Wi-Fi row is fully visible, then shows a hint popup anchored
 * to that row. The popup is stored in the fragment, which dismisses it on destroy or on a
 * configuration change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class DataSavingsLayoutListener implements Runnable {
    final DataSavingsFragment owner;

    DataSavingsLayoutListener(DataSavingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ViewGroup scrollview = (ViewGroup) this.owner.rootView.findViewById(R.id.settings_container);
        View turboWifiRow = this.owner.rootView.findViewById(R.id.compression_on_wifi);
        int offset = DataSavingsFragment.offsetWithin(scrollview, turboWifiRow);
        int bottom = offset + turboWifiRow.getHeight();
        // E.g. a row offset of 900 and a height of 120 in an 800-high container give bottom 1020,
        // so it scrolls to 220; a row already visible causes no scroll.
        if (bottom > scrollview.getHeight()) {
            scrollview.scrollTo(0, (bottom - scrollview.getHeight()) + 0);
        }
        this.owner.popup = new HintPopupView(this.owner.getContext());
        this.owner.popup.dismissOnOutsideTouch = true;
        this.owner.popup.setContentLayout(R.layout.turbo_popup_layout);
        ((TextView) this.owner.popup.findViewById(R.id.info_text_view)).setText(R.string.obml_turbo_wifi_tooltip);
        this.owner.popup.anchorTo(this.owner.rootView.findViewById(R.id.compression_on_wifi));
        this.owner.popup.attachTo((FrameLayout) this.owner.rootView.getRootView().findViewById(R.id.content_wrapper));
    }
}
