/*
 * Answers questions about key-event modifiers. The helper implementation is picked once, when the
 * class loads, by whether the SDK level is at least 11; isShiftPressed reads the shift bit
 * directly without it.
 */
package unnamed;

import android.os.Build;
import android.view.KeyEvent;

public final class MetaKeyHelper
{
    static MetaState helper;

    static
    {
        if (Build.VERSION.SDK_INT >= 11)
        {
            helper = new MetaStateHelper();
        }
        else
        {
            helper = new MetaState();
        }
    }

    public static boolean isAltPressed(KeyEvent event)
    {
        return helper.isOnlyModifierSet(event.getMetaState());
    }

    public static boolean isShiftPressed(KeyEvent event)
    {
        return (event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0;
    }
}
