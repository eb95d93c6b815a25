/*
 * Implements an edit text that reports back-key presses, focus changes and pastes to one optional
 * EditTextListener. With no listener set, every override falls through to the default behaviour.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import unnamed.EditTextListener;

public class ObservableEditText extends TextDirectionEditText {
    public EditTextListener editTextListener;

    public ObservableEditText(Context context) {
        super(context);
    }

    public ObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // While a listener is set, the back key is consumed on both down and up, so the default
        // back handling never sees it. The listener hears only the up event, which gives one call
        // per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && editTextListener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                editTextListener.onKeyboardShown();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (editTextListener != null) {
            // The listener is told before the superclass processes the focus change.
            editTextListener.onEditTextFocusChanged(this, focused);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener is notified before and after a successful paste
        boolean paste = id == android.R.id.paste;

        if (paste && editTextListener != null) {
            editTextListener.onKeyboardHidden();
        }

        boolean result = super.onTextContextMenuItem(id);

        // The second call is made only when the superclass reports that it handled the paste.
        if (result && paste && editTextListener != null) {
            editTextListener.onEditTextAttached(this);
        }

        return result;
    }
}
