/*
 * One share-sheet entry: the intent to start, plus an icon and label loaded for a context;
 * fromResolver marks entries found by the package manager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

abstract class ShareItem
{
	public final boolean fromResolver;
	
	ShareItem(boolean flag)
	{
		fromResolver = flag;
	}
	
	abstract Intent getIntent();
	
	abstract Drawable getIcon(Context context);
	
	abstract CharSequence getLabel(Context context);
}
