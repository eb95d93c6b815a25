/*
 * Holds a layout id and at most one toolbar item builder. inflate inflates the layout and binds
 * the item to it, and clear drops the view and unbinds the item. configure must run before
 * setPanel, because setPanel calls into the item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ToolbarBuilder {

	private final int layoutResId;
	public ToolbarItemBuilder item;
	private View view;

	private ToolbarBuilder(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	public static ToolbarBuilder create(int layoutResId) {
		return new ToolbarBuilder(layoutResId);
	}

	public final ToolbarBuilder configure(int labelResId, View.OnClickListener listener, boolean clickAsItem) {
		item = ToolbarItemBuilder.create(labelResId, listener, clickAsItem);
		return this;
	}

	public final ToolbarBuilder setPanel(PanelContentProvider panelContentProvider, ChildClickFilter acceptOnClickFilter) {
		this.item.setPanelContent(panelContentProvider, acceptOnClickFilter);
		return this;
	}

	public final View getPanelView() {
		ViewGroup container = item.primaryItem.container;

		// Null until the item's primary delegate has been bound.
		return container != null ? container.findViewById(R.id.panel) : null;
	}

	public final View inflate(LayoutInflater inflater, ViewGroup viewGroup) {
		// Passing false leaves the inflated view unattached to viewGroup.
		this.view = inflater.inflate(IoUtils.resolveLayout(this.layoutResId), viewGroup, false);

		// Binding item to the view containing item:
		if(item != null) {
			item.bind(this.view, inflater);
		}

		return view;
	}

	public final void clear() {
		view = null;

		if(item != null) {
			item.unbind();
		}
	}

}
