package unnamed;

import com.appboy.models.IInAppMessage;

/** Posted when an Appboy in-app message is received which has extras with key "hint_index". */
public class HintedMessage {
    /**
     * The hint_index extra parsed as a decimal int.
     */
    public final int index;
    public final IInAppMessage message;

    HintedMessage(int index, IInAppMessage message) {
        this.index = index;
        this.message = message;
    }
}
