/*
 * Dialog that asks why the user dislikes something, offering six fixed reasons as checkboxes. Each
 * checkbox's ReasonCheckListener edits one selected list that is shared with the confirm button's
 * ReasonConfirmListener. The confirm button reports the sorted, comma-joined labels to the
 * DislikeListener, while cancelling reports onDismiss instead. Touches outside the dialog do not
 * close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.opera.android.custom_views.CheckBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportReasonDialog extends AppDialogFragment {
    final DislikeListener listener;

    /**
     * Sorts the list in place, so labels come out in natural string order whatever order the boxes
     * were checked in. Example: slow then UI gives UI,slow, because uppercase letters sort first.
     */
    static String joinReasons(List list) {
        Collections.sort(list);
        return TextUtils.join(",", list);
    }

    public ReportReasonDialog(DislikeListener dislikeListener) {
        this.listener = dislikeListener;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Created fresh for each dialog, so a recreated dialog starts with nothing selected.
        List selected = new ArrayList();
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        LinearLayout linear = new LinearLayout(this.getActivity());
        // 1 is LinearLayout's vertical orientation.
        linear.setOrientation(1);
        List reasons = new ArrayList();
        // The second argument is the label that gets reported; the resource id only sets the
        // visible text.
        reasons.add(new Reason(R.string.discover_media_hide_reason_crashes, "crashes"));
        reasons.add(new Reason(R.string.discover_media_hide_reason_UI, "UI"));
        reasons.add(new Reason(R.string.discover_media_hide_reason_slow, "slow"));
        reasons.add(new Reason(R.string.discover_media_hide_reason_features, "features"));
        reasons.add(new Reason(R.string.discover_media_hide_reason_compatibility, "compatibility"));
        reasons.add(new Reason(R.string.discover_media_hide_reason_other, "other"));
        for (Object reason : reasons) {
            CheckBox checkbox = (CheckBox) inflater.inflate(R.layout.ads_dislike_reason_item, linear, false);
            checkbox.setText(((Reason) reason).labelRes);
            checkbox.checkedChangeListener = new ReasonCheckListener(this, selected, ((Reason) reason));
            linear.addView(checkbox);
        }

        OperaDialog dialog = new OperaDialog(this.getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setBodyView(inflater.inflate(R.layout.ads_dislike_reason_dialog_body, null));
        dialog.setCustomView(linear);
        dialog.setPositiveButton(R.string.ads_dislike_reason_confirm, new ReasonConfirmListener(this, selected));
        return dialog;
    }

    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Unlike confirming, cancelling reports no reasons.
        this.listener.onDismiss();
    }
}
