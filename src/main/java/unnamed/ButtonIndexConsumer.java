/*
 * Consumer that gives each DragAreaDropButton it accepts the same index, which is fixed when the
 * consumer is built.
 */
package unnamed;

import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;

public final class ButtonIndexConsumer implements Consumer {
    final DragAreaDropButtons buttons;
    final int index;

    public ButtonIndexConsumer(DragAreaDropButtons buttons, int buttonIndex) {
        this.buttons = buttons;
        index = buttonIndex;
    }

    @Override
    public final void accept(Object target) {
        // The cast throws ClassCastException for anything that is not a DragAreaDropButton.
        DragAreaDropButton button = (DragAreaDropButton) target;
        button.setIndex(index);
    }
}
