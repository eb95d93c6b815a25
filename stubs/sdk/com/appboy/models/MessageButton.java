// Stand-in for the Appboy SDK's MessageButton: one button of an in-app message (text, click action,
// target Uri).
package com.appboy.models;

import android.net.Uri;

import com.appboy.enums.inappmessage.ClickAction;

public class MessageButton {
    private final String text;
    private final ClickAction clickAction;
    private final Uri uri;

    public MessageButton(String text, ClickAction clickAction, Uri uri) {
        this.text = text;
        this.clickAction = clickAction;
        this.uri = uri;
    }

    public ClickAction getClickAction() {
        return clickAction;
    }

    public String getText() {
        return text;
    }

    /** The Uri opened by a URI button; null for other actions. */
    public Uri getUri() {
        return uri;
    }
}
