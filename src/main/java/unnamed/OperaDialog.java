/*
 * Dialog whose title, message, body view, custom view, buttons and checkbox can be configured
 * before or after its content view exists. Each setter stores its value and applies it only when
 * the target views are non-null. onCreate inflates the layout from getLayoutId, looks up the
 * views, and replays the stored values through the same setters. Buttons are wrapped in
 * DialogButton, which defers labels the same way. Show events pass through DialogShowListener, and
 * dismiss hides the soft keyboard before closing.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.OperaDialogButtonContainer;

public class OperaDialog extends Dialog implements CancelableDialog {
    /**
     * The button wrappers are created together with the dialog, so the button setters can be
     * called before the dialog is first shown.
     */
    public final DialogButton positiveButton = new DialogButton(this, AlertDialog.BUTTON_POSITIVE);
    public final DialogButton neutralButton = new DialogButton(this, AlertDialog.BUTTON_NEUTRAL);
    private final DialogButton negativeButton = new DialogButton(this, AlertDialog.BUTTON_NEGATIVE);
    public CheckBox checkBox;
    /**
     * Read only in onCreate: the checkbox is made visible, with checkBoxChecked applied, only if
     * this flag was set before creation.
     */
    public boolean checkBoxVisible;
    public boolean checkBoxChecked;
    /**
     * When true, onCreate hides the dummy focus container, and DialogShowListener shows the
     * keyboard for a focused EditText.
     */
    public boolean hideKeyboardOnShow = true;
    OperaDialogButtonContainer buttonContainer;
    DialogInterface.OnShowListener showListener;
    private FrameLayout customContainer;
    private CharSequence message;
    private CharSequence title;
    private TextView titleView;
    private View titleDivider;
    private LinearLayout bodyLayout;
    private TextView messageView;
    private View customView;
    private View bodyView;
    private boolean paddingCleared;

    public OperaDialog(Context context) {
        super(context, 2131427403);
    }

    public final void setCustomView(View view) {
        customView = view;
        // Before onCreate the container is null and the view is only remembered, because onCreate
        // calls this method again. Once the view is added, the message view is hidden so the
        // custom view takes its place.
        if (customContainer != null && customView != null) {
            messageView.setVisibility(View.GONE);
            customContainer.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public final void setBodyView(View view) {
        bodyView = view;
        // The body view is inserted at index 0 of the body layout, above its other children. The
        // title view is hidden while the divider stays visible.
        if (titleView != null && bodyView != null) {
            titleView.setVisibility(View.GONE);
            titleDivider.setVisibility(View.VISIBLE);
            bodyLayout.addView(view, 0, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public final void removePadding() {
        paddingCleared = true;
        applyPadding();
    }

    /**
     * Called from both removePadding and onCreate, so a request made before the views exist still
     * takes effect once they are created.
     */
    private void applyPadding() {
        if (paddingCleared && customContainer != null) {
            customContainer.setPadding(0, 0, 0, 0);
        }
    }

    public final void updateButtons() {
        // customContainer is non-null only after onCreate, which marks that the button container
        // has also been found; onCreate calls this again at its end.
        if (customContainer != null) {
            buttonContainer.updateButtonMargins();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that is not showing does nothing: the keyboard is left alone and the
        // framework dismiss is skipped.
        if (isShowing()) {
            ViewUtils.hideKeyboard(getWindow());
            super.dismiss();
        }
    }

    /**
     * The listener is only stored, because onCreate installs DialogShowListener as the framework
     * listener and that listener forwards to this one.
     */
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            // A null or empty title hides both the title and its divider.
            final int visible = TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
            titleView.setVisibility(visible);
            titleDivider.setVisibility(visible);
        }
    }

    public void setTitle(int resourceId) {
        setTitle(getContext().getString(resourceId));
    }

    public final void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public final void setMessage(int message) {
        setMessage(getContext().getString(message));
    }

    public final void setMessage(int message, Object... args) {
        setMessage(getContext().getString(message, args));
    }

    /**
     * After the label changes, the button margins are updated, which takes effect only once
     * onCreate has run.
     */
    public final void setPositiveButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        positiveButton.setLabelAndListener(text, onClickListener);
        updateButtons();
    }

    public final void setPositiveButton(int resId, DialogInterface.OnClickListener onClickListener) {
        setPositiveButton(getContext().getString(resId), onClickListener);
    }

    public final void setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        negativeButton.setLabelAndListener(text, onClickListener);
        updateButtons();
    }

    public final void setNegativeButton(int resId, DialogInterface.OnClickListener onClickListener) {
        setNegativeButton(getContext().getString(resId), onClickListener);
    }

    /**
     * Order matters here. The views are found before the stored values are replayed, and the
     * buttons are attached so that pending labels reach real Buttons.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bodyLayout = (LinearLayout) findViewById(R.id.dialogBody);
        customContainer = (FrameLayout) findViewById(R.id.dialogCustomContainer);
        buttonContainer = (OperaDialogButtonContainer) findViewById(R.id.dialogButtonContainer);
        titleView = (TextView) findViewById(R.id.dialogTitle);
        titleDivider = findViewById(R.id.dialogTitleDivider);
        messageView = (TextView) findViewById(R.id.dialogMessage);
        positiveButton.attachButton((Button) findViewById(R.id.dialogButtonPositive));
        neutralButton.attachButton((Button) findViewById(R.id.dialogButtonNeutral));
        negativeButton.attachButton((Button) findViewById(R.id.dialogButtonNegative));
        checkBox = (CheckBox) findViewById(R.id.dialogCheckBoxContainer);
        // Replays values set before creation; each setter now sees non-null views.
        setTitle(title);
        setMessage(message);
        setBodyView(bodyView);
        setCustomView(customView);
        if (checkBoxVisible) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(checkBoxChecked);
        }
        applyPadding();
        updateButtons();
        if (hideKeyboardOnShow) {
            findViewById(R.id.dummyFocusContainer).setVisibility(View.GONE);
        }
        // The super call is needed because this class's own setOnShowListener only stores the
        // listener.
        super.setOnShowListener(new DialogShowListener(this));
    }

    /**
     * CompactDialog overrides this, and onCreate looks up the same view ids in whichever layout is
     * returned.
     */
    protected int getLayoutId() {
        return 2130903193;
    }
}
