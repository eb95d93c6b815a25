/*
 * Lays out two buttons with square icons and a header view from favorites grid measurements each
 * time a matching item is bound, then keeps the sync button's visibility current through an event
 * bus listener registered on first bind. Sizes computed in bind must be set before setupButton
 * runs, since each button's width comes from itemWidth.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;

/**
 * Row holding the sync and saved-pages buttons, sized from the favorites grid metrics. Only a
 * BookmarkButtonsItem is bound.
 */
public final class ButtonRowHolder extends BaseItemViewHolder {
	/**
	 * Button width, computed in bind before the buttons are set up.
	 */
	private int itemWidth;
	private float textSize;
	private final View root;
	private SyncEventListener syncListener;

	public ButtonRowHolder(View root) {
		super(root);
		this.root = root;
	}

	@Override
	public void bind(BaseItem item) {
		if (item instanceof BookmarkButtonsItem) {
			Resources resources = root.getResources();
			int favoritesHeight = FavoritesManager.computeRowHeight();
			int itemHeight = FavoritesManager.computeGridWidth(resources);
			int columns = FavoritesManager.computeColumnCount();
			int padding = FavoritesManager.computeGridPadding(resources);

			// Example: itemHeight 100, favoritesHeight 80, padding 8 gives 200 + 80 - 16 = 264 for
			// other column counts, and with five columns adds half of each, 200 + 80 + 40 - 16 +
			// 50 = 354.
			if (columns != 5)
				itemWidth = (itemHeight * 2 + favoritesHeight - padding * 2);
			else
				itemWidth = (itemHeight * 2 + favoritesHeight) + (favoritesHeight / 2) - 2 * padding + (itemHeight / 2);

			this.textSize = ItemAdapter.getItemTextSize(resources);

			setupButton(root.findViewById(R.id.favorites_sync_button), R.string.bookmark_sync_button, R.drawable.sync_background, R.string.synchronize);
			setupButton(root.findViewById(R.id.saved_pages_button), R.string.bookmark_saved_pages_button, R.drawable.saved_pages_background, R.string.saved_pages);

			View headerView = root.findViewById(R.id.current_tab_profile);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
			lp.width = favoritesHeight + padding * 2;
			headerView.setLayoutParams(lp);

			// Registered once per holder, so rebinding adds no duplicate subscribers.
			if (syncListener == null) {
				syncListener = new SyncEventListener(this);
				EventBus.register(syncListener);
			}

			updateVisibility();
		}
	}

	private void setupButton(View container, int iconId, int backgroundId, int labelId) {
		Resources r = root.getContext().getResources();

		int width = AppServices.getFavoritesManager().getCachedWidth(r);
		// Shrinks with screen size: a 5-inch diagonal gives 2/3 - 5/60 ≈ 0.583, so a cached width
		// of 300 gives a 175 px icon and 52 px label padding.
		float sizeMultiplier = -AndroidUtils.getDiagonalInches() / 60.0f + 2.0f / 3.0f;
		sizeMultiplier = IoUtils.clamp(sizeMultiplier, 0.5f, 0.6f);
		int iconSize = (int) (width * sizeMultiplier);

		StylingImageView icon = (StylingImageView) container.findViewById(R.id.image);
		StyledDrawable drawable = (StyledDrawable) DrawableUtils.getDrawable(root.getContext(), iconId);
		// Mutated so resizing does not change other users of the same drawable resource.
		drawable.mutate();
		drawable.setSize(DisplayUtils.pxToDp(iconSize));
		icon.setImageDrawable(drawable);

		icon.setBackgroundResource(backgroundId);
		ViewGroup.LayoutParams p = icon.getLayoutParams();
		p.height = iconSize;
		p.width = iconSize;
		icon.setLayoutParams(p);

		TextView label = (TextView) container.findViewById(R.id.label);
		label.setText(labelId);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
		int labelPadding = (int) (iconSize * 0.3f);
		label.setPadding(labelPadding, 0, labelPadding, 0);

		container.setOnClickListener(new ButtonClickListener(this));

		p = container.getLayoutParams();
		((ViewGroup.MarginLayoutParams) p).height = iconSize;
		((ViewGroup.MarginLayoutParams) p).width = itemWidth;
		container.setLayoutParams(p);
	}

	void updateVisibility() {
		View sync = root.findViewById(R.id.favorites_sync_button);

		AppServices.getSyncManager();
		// The sync button is hidden only while sync is inactive and there are bookmarks or a
		// network connection; visibility is written only when it changes.
		boolean hidden = !SyncManager.isSyncActive() &&
				(AppServices.getBookmarkModel().hasBookmarks() || NetworkMonitor.getNetworkState().isConnected());
		int visibility = hidden ? View.GONE : View.VISIBLE;
		if (sync.getVisibility() != visibility)
			sync.setVisibility(visibility);
	}

	/**
	 * Keeps horizontal margins but forces top and bottom to zero.
	 */
	@Override
	public void applyMargins(int left, int top, int right, int bottom) {
		super.applyMargins(left, 0, right, 0);
	}
}
