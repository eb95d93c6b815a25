/*
 * Extends the library undo bar so its message area and backgrounds follow the message content and
 * the layout direction. onFinishInflate caches the child views, styles the message text, starts
 * the undo button disabled and runs updateVisibility. setMessage reruns updateVisibility after
 * each text change. updateVisibility reads the cached views, so it must not run before inflation
 * finishes.
 */
package com.opera.android.undo;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jensdriller.libs.undobar.UndoBarView;
import com.opera.android.custom_views.StylingTextView;

import unnamed.IoUtils;

public class OperaUndoBarView extends UndoBarView {
    public StylingTextView undoButton;
    public StylingTextView messageText;
    private View leftIcon;
    private View messageContainer;

    public OperaUndoBarView(Context context) {
        super(context);
    }

    public OperaUndoBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public OperaUndoBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.undoButton = (StylingTextView) findViewById(2131493192);
        this.leftIcon = findViewById(2131493483);
        this.messageText = (StylingTextView) findViewById(2131493485);
        IoUtils.applyTypeface(this.messageText);
        this.messageContainer = findViewById(2131493484);
        this.undoButton.setEnabled(false);
        updateVisibility();
    }

    @Override
    public final void setMessage(CharSequence text) {
        super.setMessage(text);
        updateVisibility();
    }

    public final void updateVisibility() {
        int backgroundRes;
        boolean messageEmpty = true;
        // The message counts as empty only when it has neither text nor a start drawable; either
        // one alone keeps the message area shown.
        if (!(TextUtils.isEmpty(this.messageText.getText()) && this.messageText.startDrawable == null)) {
            messageEmpty = false;
        }
        // In the empty case the undo button loses its background and the whole bar takes a single
        // background instead.
        if (messageEmpty) {
            this.messageContainer.setVisibility(View.GONE);
            this.messageText.setVisibility(View.GONE);
            this.undoButton.setBackgroundResource(0);
            setBackgroundResource(2130837658);
            return;
        }
        this.messageContainer.setVisibility(View.VISIBLE);
        this.messageText.setVisibility(View.VISIBLE);
        // The undo button and the left icon always get opposite drawables from the same pair, and
        // right-to-left layout swaps which view gets which, so the pair mirrors with the layout.
        boolean isRtl = IoUtils.isRtl(this.leftIcon);
        TextView textView = this.undoButton;
        if (isRtl) {
            backgroundRes = 2130837660;
        } else {
            backgroundRes = 2130837659;
        }
        textView.setBackgroundResource(backgroundRes);
        View view = this.leftIcon;
        if (isRtl) {
            backgroundRes = 2130837659;
        } else {
            backgroundRes = 2130837660;
        }
        view.setBackgroundResource(backgroundRes);
    }
}
