/*
 * Supplies the toolbar's button list: a single button with the clear-savings glyph whose click
 * goes to UpgradeClickListener.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

final class DataSavingsPopupProvider implements ButtonSource {
    final DataSavingsFragment owner;

    private DataSavingsPopupProvider(DataSavingsFragment owner) {
        this.owner = owner;
    }

    DataSavingsPopupProvider(DataSavingsFragment owner, byte b) {
        this(owner);
    }

    @Override
    public final List buildItems(Context context, ButtonFactory buttonFactory) {
        // The view id lets the fragment and the reset dialog find this button to enable or disable
        // it.
        return Arrays.asList(new ButtonItem[]{buttonFactory.createButton(DrawableUtils.getDrawable(context, R.string.glyph_clear_data_savings_popup), new UpgradeClickListener(this), R.id.clear_data_savings_history_popup_button)});
    }
}
