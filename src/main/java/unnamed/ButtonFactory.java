/*
 * Lets button sources build image buttons and spacers without fixing which layout resources get
 * used.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ButtonFactory
{
    public abstract ButtonItem createSpacer();
    
    public abstract ButtonItem createButton(Drawable drawable, View.OnClickListener onclicklistener,
    		int i);
}
