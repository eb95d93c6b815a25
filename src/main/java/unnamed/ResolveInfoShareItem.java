/*
 * Share entry for one activity found by the package manager; its icon and label are loaded from
 * the ResolveInfo each time they are asked for.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ResolveInfoShareItem extends ShareItem
{
	private final Intent intent;
	private final ResolveInfo resolveInfo;
	
	ResolveInfoShareItem(Intent baseIntent, ResolveInfo resolveinfo)
	{
		super(true);
		// Copies the base intent before pinning the activity, so entries built from one intent do
		// not overwrite each other's target.
		intent = new Intent(baseIntent);
		intent.setClassName(resolveinfo.activityInfo.packageName,
				resolveinfo.activityInfo.name);
		resolveInfo = resolveinfo;
	}
	
	@Override
	final Intent getIntent()
	{
		return intent;
	}
	
	@Override
	final Drawable getIcon(Context context)
	{
		return resolveInfo.loadIcon(context.getPackageManager());
	}
	
	@Override
	final CharSequence getLabel(Context context)
	{
		return resolveInfo.loadLabel(context.getPackageManager());
	}
}
