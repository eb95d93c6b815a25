/*
 * Gives ButtonRow items the same image-button and spacer classes as DefaultButtonFactory, but with
 * a different set of layout and tint resource ids.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class AltButtonFactory implements ButtonFactory
{
    @Override
    public final ButtonItem createButton(Drawable drawable, View.OnClickListener onClickListener, int i)
    {
        return new ImageButtonItem(2130903130, drawable, 2131296473, onClickListener, i, (byte)0);
    }
    
    @Override
    public final ButtonItem createSpacer()
    {
        ButtonItem buttonitem = new TextButtonItem(2130903132, (byte)0);
        return buttonitem;
    }
}
