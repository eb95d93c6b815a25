/*
 * Item shown in a list: a title resolved from Resources, a visibility flag and a type code.
 */
package unnamed;

import android.content.res.Resources;

public interface DisplayItem
{
    String getTitle(Resources resources);
    boolean isVisible();
    int getType();
}
