/*
 * Keeps the shared selected list in step with one reason's checkbox, adding the reason's label
 * while the box is checked.
 */
package unnamed;

import com.opera.android.custom_views.CheckBox;

import java.util.List;

final class ReasonCheckListener implements CheckBoxCallback {
    final ReportReasonDialog dialog;
    final List selected;
    final Reason reason;

    ReasonCheckListener(ReportReasonDialog reportReasonDialog, List selected, Reason reason) {
        this.dialog = reportReasonDialog;
        this.selected = selected;
        this.reason = reason;
    }

    @Override
    public final void onCheckBox(CheckBox checkBox) {
        // Removing first means the label appears at most once, however often the box toggles.
        this.selected.remove(this.reason.label);
        if(checkBox.isChecked()) {
            this.selected.add(this.reason.label);
        }
    }
}
