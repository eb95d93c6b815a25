// Stand-in for the UndoBar library's com.jensdriller.libs.undobar.UndoBarView: a horizontal bar
// holding a message and an undo button. An inflated layout names them with the ids
// "undobar_message" and "undobar_button"; without them the bar adds a plain TextView and Button.
package com.jensdriller.libs.undobar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UndoBarView extends LinearLayout {
    private TextView barMessage;
    private View barButton;
    private View.OnClickListener undoListener;

    public UndoBarView(Context context) {
        super(context);
    }

    public UndoBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UndoBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    public void setMessage(CharSequence message) {
        findParts();
        barMessage.setText(message);
    }

    void setOnUndoClickListener(View.OnClickListener listener) {
        findParts();
        undoListener = listener;
        barButton.setOnClickListener(listener);
    }

    void setUndoEnabled(boolean enabled) {
        findParts();
        barButton.setEnabled(enabled);
    }

    /** Looks the message and button up once, by id name, or creates them when they are absent. */
    private void findParts() {
        if (barMessage != null) {
            return;
        }
        View message = findViewById(idOf("undobar_message"));
        View button = findViewById(idOf("undobar_button"));
        if (message instanceof TextView) {
            barMessage = (TextView) message;
        } else {
            barMessage = new TextView(getContext());
            addView(barMessage, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (button != null) {
            barButton = button;
        } else {
            Button undo = new Button(getContext());
            undo.setText("Undo");
            barButton = undo;
            addView(barButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        barButton.setOnClickListener(undoListener);
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }
}
