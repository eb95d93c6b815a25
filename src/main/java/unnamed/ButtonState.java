package unnamed;

import com.appboy.models.MessageButton;

// Holds extra state, like "primary"
final class ButtonState {
    public final MessageButton button;
    /**
     * Picks which of the two styled buttons shows this message button; false until set.
     */
    public boolean primary;

    public ButtonState(MessageButton button) {
        this.button = button;
    }
}
