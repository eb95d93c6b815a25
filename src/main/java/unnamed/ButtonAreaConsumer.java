package unnamed;

import com.doffman.dragarea.DragArea;
import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;

/**
 * Gives each DragAreaDropButton it gets its row of buttons and makes it a drop target of the given
 * DragArea.
 */
public final class ButtonAreaConsumer implements Consumer {
    final DragAreaDropButtons buttons;
    final DragArea area;

    public ButtonAreaConsumer(DragAreaDropButtons buttons, DragArea area) {
        this.buttons = buttons;
        this.area = area;
    }

    @Override
    public final void accept(Object item) {
        DragAreaDropButton button = (DragAreaDropButton) item;
        button.buttons = buttons;
        button.attach(area);
    }
}
