/*
 * Click handler for one option row in SettingsRadioDialog. It works only while the dialog is
 * attached, added and not being removed.
 */
package unnamed;

import android.view.View;

final class OptionClickListener extends OneShotClickListener {
    final SettingsRadioDialog owner;
    final View clickedView;

    OptionClickListener(SettingsRadioDialog owner, View content) {
        this.owner = owner;
        clickedView = content;
    }

    @Override
    public final void onOneShotClick(View view) {
        if (!owner.isDetached() && owner.isAdded() && !owner.isRemoving()) {
            // The previous selection is found by its tag before selectedIndex is overwritten. The
            // Integer tag is matched with equals.
            View currentlySelected = owner.optionsContainer.findViewWithTag(owner.selectedIndex);
            owner.selectedIndex = (Integer) view.getTag();
            // The hook runs only when a different row was picked. The dialog is dismissed even
            // when the same row is clicked again.
            if (clickedView != currentlySelected) {
                owner.onSelectionChanged(clickedView, currentlySelected);
            }
            owner.dismiss();
        }
    }
}
