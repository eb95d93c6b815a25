// Stand-in for the Appboy SDK's ClickAction: what tapping an in-app message button does.
package com.appboy.enums.inappmessage;

public enum ClickAction {
    NEWS_FEED, URI, NONE
}
