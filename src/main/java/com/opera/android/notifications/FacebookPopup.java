/*
 * A sliding popup whose OK text gets the app typeface and a click listener that is given the popup
 * and its checkbox. Dismissing it first runs the base dismissal, then publishes a PushStateEvent
 * that carries the checkbox state. Static helpers broadcast a launcher request to install a
 * home-screen shortcut that opens the browser on a fixed URI, start the hide animation, and build
 * the popup wrapper from a layout resource.
 */
package com.opera.android.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.SlideInPopupWrapper;
import com.opera.mini.android.Browser;
import com.opera.mini.android.R;

import unnamed.AppServices;
import unnamed.EventBus;
import unnamed.FacebookPopupOkListener;
import unnamed.IoUtils;
import unnamed.PushStateEvent;
import unnamed.SlidingPopupView;

public class FacebookPopup extends SlidingPopupView {

    public FacebookPopup(Context context) {
        this(context, null);
    }

    public FacebookPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final int getDimmerLevel() {
        // The dimmer level comes from an integer resource rather than a constant.
        return getResources().getInteger(2131623940);
    }

    @Override
    public final void initViews() {
        // The popup's layout must contain both of these ids, otherwise the casts or calls below
        // fail on null.
        TextView textView = (TextView) findViewById(R.id.fb_register_ok);
        IoUtils.applyTypeface(textView);

        CheckBox checkBox = (CheckBox) findViewById(R.id.fb_register_checkbox);

        textView.setOnClickListener(new FacebookPopupOkListener(this, checkBox));
    }

    @Override
    public final void dismiss() {
        // The base dismissal runs before the checkbox is read; the event carries its state at that
        // moment.
        super.dismiss();

        CheckBox checkBox = (CheckBox) findViewById(R.id.fb_register_checkbox);
        EventBus.dispatchEvent(new PushStateEvent(false, checkBox.isChecked(), (byte) 0));
    }

    public static void createHomeShortcut(Context context) {
        Intent shortcutIntent = new Intent();
        AppServices.getAppModule();
        shortcutIntent.setClass(context, Browser.class);
        // The shortcut opens the Browser activity on this URI, and carries a boolean extra that
        // marks where the launch came from.
        shortcutIntent.setData(Uri.parse("https://m.facebook.com/"));
        shortcutIntent.putExtra("fb_shortcut", true);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Facebook");
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context,
                        2130837539));
        // The intent is sent as a broadcast with the launcher's install-shortcut action, naming
        // the target intent, a label and an icon resource.
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        context.sendBroadcast(intent);
    }

    public static void hidePopup(FacebookPopup popup) {
        popup.startHideAnimation();
    }

    public static SlideInPopupWrapper create(ViewGroup view) {
        return SlideInPopupWrapper.createWithLayout(2130903105,
                view);
    }

}
