/*
 * Standard ButtonFactory used by ButtonRow.create: image buttons and spacers get this class's
 * layout and tint resource ids, and the button's id and listener pass through unchanged.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class DefaultButtonFactory implements ButtonFactory
{
    @Override
    public final ButtonItem createButton(Drawable drawable, View.OnClickListener onClickListener, int i)
    {
        return new ImageButtonItem(2130903129, drawable, 2131296472, onClickListener, i, (byte)0);
    }
    
    @Override
    public final ButtonItem createSpacer()
    {
        ButtonItem buttonitem = new TextButtonItem(2130903131, (byte)0);
        return buttonitem;
    }
}
