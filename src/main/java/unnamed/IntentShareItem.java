/*
 * Share entry that wraps a fixed, prebuilt intent, with an icon and label taken from the app's own
 * resources and resolved against the context it is asked with.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

final class IntentShareItem extends ShareItem
{
    private final Intent intent;
    private final int iconRes;
    private final int labelRes;
    
    IntentShareItem(Intent shareIntent)
    {
        // false marks it as not coming from a package-manager query, so ShareDialog posts no
        // DismissEvent when it is picked.
        super(false);
        intent = shareIntent;
        iconRes = 2130837582;
        labelRes = 2131558879;
    }
    
    @Override
    final Intent getIntent()
    {
        return intent;
    }
    
    @Override
    final Drawable getIcon(Context context)
    {
        return ContextCompat.getDrawable(context, iconRes);
    }
    
    @Override
    final CharSequence getLabel(Context context)
    {
        Resources resources = context.getResources();
        int labelId = labelRes;
        return resources.getString(labelId);
    }
}
