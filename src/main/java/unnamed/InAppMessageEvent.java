package unnamed;

import com.appboy.models.InAppMessageModal;

/** Posted when an Appboy modal in-app message is received. */
public class InAppMessageEvent {
    /**
     * When posted by InAppMessageListener, it has at least one button and a non-empty header and
     * message.
     */
    public final InAppMessageModal modal;

    InAppMessageEvent(InAppMessageModal modal) {
        this.modal = modal;
    }
}
