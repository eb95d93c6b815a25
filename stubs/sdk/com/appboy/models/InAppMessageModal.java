// Stand-in for the Appboy SDK's InAppMessageModal: a modal in-app message (header, message, buttons,
// extras) that records its impression and clicks in memory; no server.
package com.appboy.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppMessageModal implements IInAppMessage {
    private final String header;
    private final String message;
    private final List<MessageButton> messageButtons;
    private final Map<String, String> extras;
    boolean impressionLogged;
    boolean clickLogged;
    /** The button whose click was logged, or null. */
    MessageButton clickedButton;

    public InAppMessageModal(String header, String message, List<MessageButton> messageButtons,
                             Map<String, String> extras) {
        this.header = header;
        this.message = message;
        this.messageButtons = messageButtons != null
                ? Collections.unmodifiableList(new ArrayList<>(messageButtons))
                : Collections.<MessageButton>emptyList();
        this.extras = extras != null
                ? Collections.unmodifiableMap(new HashMap<>(extras))
                : Collections.<String, String>emptyMap();
    }

    public List<MessageButton> getMessageButtons() {
        return messageButtons;
    }

    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public synchronized boolean logImpression() {
        if (impressionLogged) {
            return false;
        }
        impressionLogged = true;
        return true;
    }

    @Override
    public synchronized boolean logClick() {
        if (clickLogged) {
            return false;
        }
        clickLogged = true;
        return true;
    }

    /** Records a click on one of this message's buttons; true only for the first click. */
    public synchronized boolean logButtonClick(MessageButton button) {
        if (clickLogged || button == null || !messageButtons.contains(button)) {
            return false;
        }
        clickLogged = true;
        clickedButton = button;
        return true;
    }
}
