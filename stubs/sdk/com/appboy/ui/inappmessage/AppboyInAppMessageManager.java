// Stand-in for the Appboy SDK's AppboyInAppMessageManager: queues the in-app messages handed to it
// and shows one at a time in the registered activity, first offering it to the custom listener; a
// modal the listener leaves is shown as a plain AlertDialog. Nothing arrives on its own.
package com.appboy.ui.inappmessage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.appboy.enums.inappmessage.ClickAction;
import com.appboy.models.IInAppMessage;
import com.appboy.models.InAppMessageModal;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

import java.util.ArrayDeque;
import java.util.List;

public class AppboyInAppMessageManager {
    private static AppboyInAppMessageManager instance;

    private final ArrayDeque<IInAppMessage> messages = new ArrayDeque<>();
    private Activity activity;
    private IInAppMessageManagerListener customListener;

    public static synchronized AppboyInAppMessageManager getInstance() {
        if (instance == null) {
            instance = new AppboyInAppMessageManager();
        }
        return instance;
    }

    public void registerInAppMessageManager(Activity activity) {
        this.activity = activity;
    }

    public void unregisterInAppMessageManager(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /** A null listener removes the current one. */
    public void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
        this.customListener = listener;
    }

    /** Queues a message and tries to show it at once. */
    public void addInAppMessage(IInAppMessage message) {
        if (message != null) {
            messages.add(message);
            requestDisplayInAppMessage();
        }
    }

    /**
     * Shows the oldest queued message, if an activity is registered. The listener gets it first;
     * if it declines, a modal is shown as a dialog and any other kind is dropped.
     */
    public void requestDisplayInAppMessage() {
        if (activity == null || messages.isEmpty()) {
            return;
        }
        IInAppMessage message = messages.poll();
        if (customListener != null && customListener.onInAppMessageReceived(message)) {
            return;
        }
        if (message instanceof InAppMessageModal) {
            showModal(activity, (InAppMessageModal) message);
        }
    }

    private static void showModal(final Activity activity, final InAppMessageModal modal) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(modal.getHeader())
                .setMessage(modal.getMessage());
        List<MessageButton> buttons = modal.getMessageButtons();
        // The last of at most two buttons is the positive one.
        for (int i = 0; i < buttons.size() && i < 2; i++) {
            final MessageButton button = buttons.get(i);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    modal.logButtonClick(button);
                    if (button.getClickAction() == ClickAction.URI && button.getUri() != null) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, button.getUri()));
                        } catch (ActivityNotFoundException e) {
                            // Nothing handles the Uri; the dialog just closes.
                        }
                    }
                }
            };
            if (i == buttons.size() - 1 || i == 1) {
                builder.setPositiveButton(button.getText(), listener);
            } else {
                builder.setNegativeButton(button.getText(), listener);
            }
        }
        builder.show();
        modal.logImpression();
    }
}
