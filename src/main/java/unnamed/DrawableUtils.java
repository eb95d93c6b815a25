package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Loads the app's icons. An icon id is either a drawable resource or a "glyph": a string resource
 * whose text is the name of a drawable in the same package.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /**
     * Loads the drawable for id, decoding a glyph string to the drawable it names.
     */
    public static Drawable getDrawable(Context context, int id) {
        Resources resources = context.getResources();
        if (isCustomDrawable(resources, id)) {
            id = resources.getIdentifier(resources.getString(id), "drawable", resources.getResourcePackageName(id));
        }
        return new StyledDrawable(ContextCompat.getDrawable(context, id));
    }

    /**
     * True for glyph ids, which are string resources; false for 0, which names no resource.
     */
    public static boolean isCustomDrawable(Resources resources, int id) {
        return id != 0 && "string".equals(resources.getResourceTypeName(id));
    }
}
