/*
 * Routes Appboy in-app messages. A message with a "hint_index" extra is posted as a HintedMessage.
 * A modal message with buttons, a header and a body is posted as an InAppMessageEvent on the main
 * thread. All other messages are dropped.
 */
package unnamed;

import android.text.TextUtils;

import com.appboy.models.IInAppMessage;
import com.appboy.models.InAppMessageModal;
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

import java.util.Map;
import java.util.Set;

public final class InAppMessageListener implements IInAppMessageManagerListener {

    @Override
    public final boolean onInAppMessageReceived(IInAppMessage message) {
        // The hint check runs first, so a modal message that carries a hint extra is never shown
        // as a modal.
        if (!this.handleHintExtra(message) && message instanceof InAppMessageModal) {
            // Only modal messages are supported.
            // We also drop in-app messages without buttons or missing data.
            InAppMessageModal modalMessage = (InAppMessageModal) message;
            if (modalMessage.getMessageButtons() != null
                    && modalMessage.getMessageButtons().size() != 0
                    && !TextUtils.isEmpty(modalMessage.getHeader())
                    && !TextUtils.isEmpty(modalMessage.getMessage())) {
                EventBus.postOnMainThread(new InAppMessageEvent(modalMessage));
            }
        }

        // always return true
        return true;
    }

    private boolean handleHintExtra(IInAppMessage message) {
        // Returns true as soon as the key is found, even when its value isn't an integer. "3"
        // posts a HintedMessage with index 3; "x" posts nothing, yet the message still counts as
        // handled.
        Set<Map.Entry<String, String>> extras = message.getExtras().entrySet();
        for (Map.Entry<String, String> entry : extras) {
            if (!"hint_index".equals(entry.getKey())) continue;
            try {
                int hintIndex = Integer.parseInt(entry.getValue());
                EventBus.postOnMainThread(new HintedMessage(hintIndex, message));
            } catch (NumberFormatException e) {
                // ignore
            }
            return true;
        }
        return false;
    }
}
