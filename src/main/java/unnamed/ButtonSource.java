/*
 * Produces the ordered ButtonItem list a ButtonRow adds, built through the given factory.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ButtonSource
{
	public abstract List buildItems(Context context, ButtonFactory buttonfactory);
}
