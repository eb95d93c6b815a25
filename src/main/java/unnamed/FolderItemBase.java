/*
 * Folder entry shown in the favorites grid, built on NativeFolderItem with a view type chosen by
 * the caller. bindView sets the title and content description, and on first bind creates an icon
 * drawable sized from the manager's cached width times getIconScale, which subclasses can shrink.
 * scaleSize keeps the icon size's parity equal to the width's.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.favorites.NativeFolder;

public class FolderItemBase extends NativeFolderItem {
    private final int layoutId;
    private final ViewType viewType;
    private final boolean showIcon;

    public FolderItemBase(NativeFolder folder, ViewType type) {
        super(folder);
        this.viewType = type;
        // This id is loaded as the icon drawable in bindView.
        this.layoutId = 2131559086;
        this.showIcon = true;
    }

    @Override
    public final ViewType getType() {
        return this.viewType;
    }

    protected float getIconScale() {
        return 0.6760563f;
    }

    @Override
    public final void onDecorate(View view) {
    }


    @Override
    public final boolean isRemovable() {
        // showIcon is only ever set to true, so every folder of this class reports itself as
        // removable.
        return this.showIcon;
    }

    @Override
    public final void bindView(Context context, View contentView) {
        contentView.setContentDescription(this.getTitle());
        ((TextView) contentView.findViewById(2131492964)).setText(this.getTitle());
        StylingImageView iconImageView = (StylingImageView) contentView.findViewById(2131493219);
        // The icon is only built when the image view has none, so later binds keep the existing
        // drawable.
        if (iconImageView.getDrawable() == null) {
            int size = scaleSize(AppServices.getFavoritesManager().getCachedWidth(context.getResources()), this.getIconScale());
            StyledDrawable icon = (StyledDrawable) DrawableUtils.getDrawable(context, this.layoutId);
            // mutate keeps the size change from affecting other drawables loaded from the same
            // resource.
            icon.mutate();
            icon.setIconSize((float) size);
            iconImageView.setImageDrawable(icon);
        }
        this.bindMargins(contentView);
    }

    // Scales the size while keeping the result's parity equal to the original's.
    private static int scaleSize(int size, float factor) {
        // For example, 100 * 0.6760563 gives 67, which is odd while 100 is even, so the result is
        // 66. For 101 it gives 68, which is even while 101 is odd, so the result is 67.
        int scaled = (int) (((float) size) * factor);
        if (size % 2 == 0) {
            if (!(scaled % 2 == 0)) {
                scaled -= 1;
            }
        } else if (scaled % 2 == 0) {
            scaled -= 1;
        }
        return scaled;
    }

    public static int reindexFrom(int size) {
        // Applies the base icon scale without a subclass's extra factor.
        return scaleSize(size, 0.6760563f);
    }
}
