/*
 * Row item shown as an image view: it inflates the given layout, shows the supplied drawable or
 * else the image resource, and tints it with a color state list when a tint resource is given.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.content.ContextCompat;

import com.opera.android.custom_views.StylingImageView;

final class ImageButtonItem extends ButtonItem
{
    private final int layoutRes;
    private final int imageRes;
    private final Drawable drawable;
    private final int tintRes;
    
    ImageButtonItem(int i, Drawable drawable1, int j, View.OnClickListener onClickListener, int k, byte byte0)
    {
        this(i, drawable1, j, onClickListener, k);
    }
    
    @Override
    protected final View createView(ViewGroup viewgroup, LayoutInflater inflater)
    {
    	// attachToRoot is false because ButtonRow adds the returned view to the parent itself.
    	StylingImageView imageview = (StylingImageView)inflater.inflate(layoutRes, viewgroup, false);
        imageview.setImageResource(imageRes);
        // A supplied drawable replaces the resource image set just above.
        if(drawable != null)
            imageview.setImageDrawable(drawable);
        else
        	imageview.setImageResource(imageRes);
        // Tint resource 0 leaves the view untinted; otherwise the color state list is resolved
        // against the parent's context.
        if(tintRes != 0)
            imageview.setTintList(ContextCompat.getColorStateList(viewgroup.getContext(), tintRes));
        return imageview;
    }
    
    private ImageButtonItem(int i, Drawable drawable1, int j, View.OnClickListener onClickListener, int k)
    {
        super(onClickListener, k, (byte)0);
        layoutRes = i;
        imageRes = 0;
        drawable = drawable1;
        tintRes = j;
    }
}
