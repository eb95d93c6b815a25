/*
 * Frame that pairs a dimmer with a sliding popup and forwards PopupHost calls to that popup.
 * createWithLayout inflates the frame, fills its ViewStub with the caller's layout and keeps the
 * result as popupContent. dismiss, isCancelable and attachTo rely on popupContent having been set
 * this way.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.opera.android.Dimmer;

import unnamed.StatusBarTint;
import unnamed.PopupHost;
import unnamed.SlidingPopupView;

public class SlideInPopupWrapper extends FrameLayout implements PopupHost {
    private PopupHost popupContent;
    public Dimmer dimmer;

    public static SlideInPopupWrapper createWithLayout(int layoutId, ViewGroup parent) {
        // Inflated with the parent for layout params but not attached to it; attachTo adds it
        // later.
        SlideInPopupWrapper popupWrapper =
            (SlideInPopupWrapper) LayoutInflater.from(parent.getContext()).inflate(
                2130903242,
                parent,
                false
            );

        ViewStub stub = (ViewStub) popupWrapper.findViewById(2131493390);
        stub.setLayoutResource(layoutId);

        // The root of the stub's layout must be a SlidingPopupView, or the cast fails.
        popupWrapper.popupContent = (SlidingPopupView) stub.inflate();

        return popupWrapper;
    }

    public SlideInPopupWrapper(Context context) {
        super(context);
    }

    public SlideInPopupWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideInPopupWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        dimmer = (Dimmer) findViewById(2131493389);
        // onFinishInflate runs after the children exist, so the dimmer lookup can succeed here.
        StatusBarTint.attachDimmer(dimmer);
    }

    @Override
    public final void dismiss() {
        popupContent.dismiss();
    }

    @Override
    public final boolean isCancelable() {
        return popupContent.isCancelable();
    }

    @Override
    public final void attachTo(ViewGroup parent) {
        // The wrapper joins the parent first, then the popup runs its own attachTo with the same
        // parent.
        parent.addView(this);
        popupContent.attachTo(parent);
    }
}
