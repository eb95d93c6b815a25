// Stand-in for the Appboy SDK's IInAppMessage: an in-app message handed to the in-app message
// manager; its impression and click are recorded on the message itself; no server.
package com.appboy.models;

import java.util.Map;

public interface IInAppMessage {
    /** The message's key-value extras; never null. */
    Map<String, String> getExtras();

    /** Records the impression; true only the first time. */
    boolean logImpression();

    /** Records a click on the message; true only the first time. */
    boolean logClick();
}
