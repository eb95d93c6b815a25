package unnamed;

import com.opera.android.favorites.NativeFolder;

/**
 * The feeds folder entry, drawn with a smaller icon than FolderItemBase.
 */
public final class FolderItem extends FolderItemBase {
    public FolderItem(NativeFolder folder, ViewType type) {
        super(folder, type);
    }

    @Override
    protected final float getIconScale() {
        // 0.6760563 × 0.9 ≈ 0.6085. For a 100 px thumbnail, scaleSize gives 60 px instead of 66.
        return super.getIconScale() * 0.9f;
    }

    @Override
    public final boolean isFeedFolder() {
        return true;
    }
}
