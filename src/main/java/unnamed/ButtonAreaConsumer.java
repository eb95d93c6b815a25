package unnamed;

import com.doffman.dragarea.DragArea;
import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;

/**
 * Attaches each DragAreaDropButton it gets to the given DragArea, then stores the buttons on the
 * object the attach returns.
 */
public final class ButtonAreaConsumer implements Consumer {
    final DragAreaDropButtons buttons;
    final DragArea area;

    public ButtonAreaConsumer(DragAreaDropButtons buttons, DragArea area) {
        this.buttons = buttons;
        this.area = area;
    }

    public final void apply(Object obj) {
        DragAreaDropButton button = (DragAreaDropButton) obj;
        DragAreaHelper.attach(button, area).buttons = buttons;
    }
}
