// Stand-in for the Appboy SDK's IInAppMessageManagerListener: lets the app take an in-app message
// before the manager shows it.
package com.appboy.ui.inappmessage.listeners;

import com.appboy.models.IInAppMessage;

public interface IInAppMessageManagerListener {
    /** Returns true if the app handles the message itself, so the manager does not show it. */
    boolean onInAppMessageReceived(IInAppMessage inAppMessage);
}
