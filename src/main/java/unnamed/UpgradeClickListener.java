/*
 * Click handler for the clear-savings toolbar button: it posts a new ResetDefaultDialogFragment,
 * wrapped in a RefHolder, on the event bus.
 */
package unnamed;

import android.view.View;

final class UpgradeClickListener implements View.OnClickListener {
    final DataSavingsPopupProvider owner;

    UpgradeClickListener(DataSavingsPopupProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        EventBus.dispatchEvent(new RefHolder(new ResetDefaultDialogFragment()));
    }
}
