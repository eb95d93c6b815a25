package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.URLUtil;

public final class DeepLinkParser {
    public final String action;
    public final String data;
    public final Bundle extras = new Bundle();

    /**
     * Expects a non-null url. The fields are final, so every branch below assigns both action and
     * data.
     */
    public DeepLinkParser(String url) {
        if (url.startsWith("appboy://")) {
            String uri = url.substring("appboy://".length());
            String pageIdentifier;
            String linkDataString;
            int slashIndex = uri.indexOf("/");

            if (slashIndex != -1) {
                pageIdentifier = uri.substring(0, slashIndex);
                linkDataString = uri.substring(slashIndex + 1);
            } else {
                pageIdentifier = uri;
                linkDataString = "";
            }
            this.data = linkDataString;

            if (pageIdentifier.equals("push")) {
                // A push link opens its data part with the plain view action.
                this.action = Intent.ACTION_VIEW;
            } else if (pageIdentifier.equals("history")) {
                this.action = "com.opera.android.action.SHOW_UI";
                this.extras.putInt("com.opera.android.extra.SHOW_UI_ID", 0);
            } else if (pageIdentifier.equals("bookmarks")) {
                this.action = "com.opera.android.action.SHOW_UI";
                this.extras.putInt("com.opera.android.extra.SHOW_UI_ID", 4);
            } else if (pageIdentifier.equals("discover")) {
                this.action = "com.opera.android.action.SHOW_UI";
                this.extras.putInt("com.opera.android.extra.SHOW_UI_ID", 1);
            } else if (pageIdentifier.equals("speeddial")) {
                this.action = "com.opera.android.action.SHOW_UI";
                this.extras.putInt("com.opera.android.extra.SHOW_UI_ID", 3);
            } else if (pageIdentifier.equals("datasavings")) {
                this.action = "com.opera.android.action.SHOW_UI";
                this.extras.putInt("com.opera.android.extra.SHOW_UI_ID", 5);
            } else if (pageIdentifier.equals("general_settings")) {
                this.action = "com.opera.android.action.SHOW_UI";
                this.extras.putInt("com.opera.android.extra.SHOW_UI_ID", 7);
            } else if (pageIdentifier.equals("syncmodule")) {
                this.action = "com.opera.android.action.SHOW_UI";
                this.extras.putInt("com.opera.android.extra.SHOW_UI_ID", 6);
            } else if (pageIdentifier.equals("discover_settings")) {
                this.action = "com.opera.android.action.SHOW_UI";
                this.extras.putInt("com.opera.android.extra.SHOW_UI_ID", 9);
            } else if (pageIdentifier.equals("saved_pages")) {
                this.action = "com.opera.android.action.SHOW_UI";
                this.extras.putInt("com.opera.android.extra.SHOW_UI_ID", 8);
            } else if (pageIdentifier.equals("nightmode_settings")) {
                this.action = "com.opera.android.action.SHOW_UI";
                this.extras.putInt("com.opera.android.extra.SHOW_UI_ID", 10);
            } else {
                // An unknown page leaves the action null while data is still set, so callers must
                // check the action first.
                this.action = null;
            }
        } else {
            // Text without the appboy scheme that isn't a valid URL leaves both action and data
            // null.
            if (URLUtil.isValidUrl(url)) {
                this.action = Intent.ACTION_VIEW;
                this.data = url;
            } else {
                this.action = null;
                this.data = null;
            }
        }
    }
}
