package unnamed;

import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;

/**
 * Sets a fixed index on each DragAreaDropButton it is applied to. Objects of other types throw
 * ClassCastException.
 */
public final class ButtonIndexConsumer implements Consumer {
    final DragAreaDropButtons buttons;
    final int index;

    public ButtonIndexConsumer(DragAreaDropButtons buttons, int i) {
        this.buttons = buttons;
        index = i;
    }

    @Override
    public final void accept(Object obj) {
        DragAreaDropButton button = (DragAreaDropButton) obj;
        button.setIndex(index);
    }
}
