package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * items stays null until DataCallback fills it, and the count is zero until then.
 */
public final class CoolDialAdapter extends mx {

	List items;
	private final ac session;

	@Override
	public final nq a(ViewGroup group, int viewType) {
		return new CoolDialViewHolder(LayoutInflater
				.from(group.getContext())
				.inflate(R.layout.cool_dial_item, group, false));
	}

	@Override
	public final void a(nq holder) {
		//Nothing
	}

	@Override
	public final void a(nq holder, int position) {
		CoolDialViewHolder viewHolder = (CoolDialViewHolder) holder;
		if (items != null) {
			Suggestion2 suggestion = (Suggestion2) items.get(position);
			// Binding is skipped when the holder already shows the same suggestion. Local images
			// load from the disk cache by path, and other images load by the suggestion's url.
			if (viewHolder.data != suggestion) {
				viewHolder.data = suggestion;
				if (suggestion.image.local) {
					AppServices
							.getImageCacheManager(session)
							.diskCache
							.load(suggestion.image.path, viewHolder.thumbnail);
				} else {
					viewHolder.thumbnail.setUrl(suggestion.url);
				}
				viewHolder.title.setText(suggestion.title);
			}
		}
	}

	CoolDialAdapter(BaseActivity activity) {
		this.session = activity.b();

		AppServices.getImageCacheManager(session);
		ImageCacheManager.deliverEmpty(new DataCallback(this));
		// Registers for SuggestionsChangedEvent, which BusSubscriber turns into a reload.
		EventBus.registerScoped(new BusSubscriber(this, (byte) 0), BusChannel.Main);
	}

	@Override
	public final void a(RecyclerView recyclerView) {
		super.a(recyclerView);
	}

	@Override
	public final void b(RecyclerView recyclerView) {
		super.b(recyclerView);
	}

	@Override
	public final int a() {
		return items == null ? 0 : items.size();
	}

}
