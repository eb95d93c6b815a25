/*
 * Opens the clear-data dialog with the clear_data_dialog layout as its custom view. OK is wired to
 * ClearDataConfirmListener and Cancel to ClearDataCancelListener. A ClearDataDialogEvent is posted
 * after the dialog is shown. On tablet layouts the dialog is then resized to the fragment's base
 * content view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.settings.StatusButton;

final class ClearDataListener extends ThrottledClickListener {
    final int buttonId;
    final BaseSettingsFragment owner;

    ClearDataListener(BaseSettingsFragment owner) {
        this.owner = owner;
        this.buttonId = R.id.installation;
    }

    @Override
    public final void onSingleClick(View view) {
        // The installation row is looked up at click time and handed to the confirm listener, so
        // the new id can be shown there.
        StatusButton resetStatusButton = (StatusButton) this.owner.rootView.findViewById(this.buttonId);
        Context context = view.getContext();
        LayoutInflater from = (LayoutInflater) context.getSystemService("layout_inflater");
        OperaDialog dialog = new OperaDialog(context);
        dialog.setTitle(R.string.clear_data);
        dialog.setCustomView(from.inflate(R.layout.clear_data_dialog, null));
        dialog.removePadding();
        dialog.setPositiveButton(R.string.ok, new ClearDataConfirmListener(this.owner, dialog, resetStatusButton, context));
        dialog.setNegativeButton(R.string.cancel, new ClearDataCancelListener(this.owner));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        EventBus.dispatchEvent(new ClearDataDialogEvent((byte) 0));
        if (AndroidUtils.isTabletLayout()) {
            SettingsFragment.resizeDialogToView(this.owner.getBaseContentView(), dialog, true);
        }
    }
}
