/*
 * RecyclerView adapter for suggestion tiles, each showing an image and a name. DataCallback fills
 * items, and BusSubscriber redraws everything on SuggestionsChangedEvent. Until items is set, the
 * adapter reports no rows.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public final class CoolDialAdapter extends RecyclerView.Adapter {

	/**
	 * null until DataCallback delivers a list; replaced as a whole rather than edited.
	 */
	List items;
	/**
	 * Passed to AppServices.getImageCacheManager whenever the cache manager is needed.
	 */
	private final FragmentManager session;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
		return new CoolDialViewHolder(LayoutInflater
				.from(group.getContext())
				.inflate(R.layout.cool_dial_item, group, false));
	}

	@Override
	public final void onViewRecycled(RecyclerView.ViewHolder holder) {
		//Nothing
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CoolDialViewHolder viewHolder = (CoolDialViewHolder) holder;
		// Guards binding before any list has arrived.
		if (items != null) {
			CoolDialSuggestion suggestion = (CoolDialSuggestion) items.get(position);
			// Binding is skipped when the holder already shows the same suggestion. Images large
			// enough to be cached load from the disk cache by their full url, and other images
			// load by their own url.
			if (viewHolder.data != suggestion) {
				viewHolder.data = suggestion;
				if (suggestion.image.largeEnough) {
					AppServices
							.getImageCacheManager(session)
							.diskCache
							.load(suggestion.image.fullUrl, viewHolder.thumbnail);
				} else {
					viewHolder.thumbnail.setUrl(suggestion.image.url);
				}
				viewHolder.title.setText(suggestion.name);
			}
		}
	}

	CoolDialAdapter(BaseActivity activity) {
		this.session = activity.getSupportFragmentManager();

		AppServices.getImageCacheManager(session);
		// DataCallback only stores the list; the redraw comes from BusSubscriber.
		ImageCacheManager.deliverEmpty(new DataCallback(this));
		// Registers on the Main channel for SuggestionsChangedEvent.
		EventBus.registerScoped(new BusSubscriber(this, (byte) 0), BusChannel.Main);
	}

	@Override
	public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
	}

	@Override
	public final int getItemCount() {
		// 0 while items is null.
		return items == null ? 0 : items.size();
	}

}
