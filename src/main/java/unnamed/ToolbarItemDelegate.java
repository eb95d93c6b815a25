/*
 * Binds one toolbar item's icon button and container under a root view. The icon is shown only
 * when a click listener exists, and the container is looked up once per bind cycle; on that lookup
 * the inflate callback runs and text views are padded to the label's font height. Selection and
 * clickable state are stored, or pushed to whatever views are currently found. ExpandablePanelItem
 * extends this class with a panel.
 */
package unnamed;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.PrivateStateButton;

public class ToolbarItemDelegate {

	/**
	 * Shared setters returned by clickableFor, one per state.
	 */
	private static final ClickableSetter clickableOn = new ClickableSetter(true);
	private static final ClickableSetter clickableOff = new ClickableSetter(false);

	private final int iconResId;
	protected final View.OnClickListener clickListener;

	private View rootView;
	private PrivateStateButton iconButton;

	/**
	 * Kept across unbind and applied again at the end of each bind.
	 */
	private boolean selected;

	/**
	 * Null until the first bind and after unbind; it also guards the once-per-bind setup below.
	 */
	ViewGroup container;

	public OnViewInflatedListener inflateCallback;

	ToolbarItemDelegate(View.OnClickListener clickListener) {
		this(0, clickListener);
	}

	private ToolbarItemDelegate(int iconResId, View.OnClickListener clickListener) {
		this.iconResId = iconResId;
		this.clickListener = clickListener;
	}

	public static ToolbarItemDelegate create(int iconResId, View.OnClickListener clickListener) {
		return new ToolbarItemDelegate(iconResId, clickListener);
	}

	static ExpandablePanelItem createExpandable(PanelContentProvider panelContentProvider, ChildClickFilter acceptOnClickFilter) {
		PanelHeaderClickListener onClickListener = new PanelHeaderClickListener();

		// The guard gets null here, and the ExpandablePanelItem constructor sets its panel; true
		// lets header clicks through while the panel is collapsed.
		ExpandablePanelItem panelItem = new ExpandablePanelItem(new GuardedClickListener(null, onClickListener, true), panelContentProvider, acceptOnClickFilter);

		// The header listener needs the item in order to toggle it, so it is filled in after
		// construction.
		onClickListener.panel = panelItem;

		return panelItem;
	}

	void bind(View rootView, LayoutInflater inflater, Paint.FontMetrics labelFontMetrics) {
		this.rootView = rootView;

		ImageView iconButton = getIconButton();

		if(clickListener != null) {
			iconButton.setVisibility(View.VISIBLE);
			iconButton.setOnClickListener(clickListener);

			// An id of 0 keeps whatever image the button already has.
			if(iconResId > 0) {
				iconButton.setImageDrawable(DrawableUtils.getDrawable(this.rootView.getContext(), iconResId));
			}
		} else {
			iconButton.setVisibility(View.GONE);
		}

		// Runs only on the first bind after unbind, so the callback and the padding are not
		// applied twice.
		if(this.container == null) {
			this.container = (ViewGroup) this.rootView.findViewById(R.id.panel_toggle_button);

			if(inflateCallback != null) {
				inflateCallback.onInflated(container, inflater);
			}

			if(labelFontMetrics != null) {
				// Height from the top of the ascent to the bottom line of the descent. Example:
				// ascent -20, descent 5 gives 25. The cast truncates.
				int labelDescent = (int)(-labelFontMetrics.ascent + labelFontMetrics.descent);
				ViewUtils.forEachOfType(container, TextView.class, new TopPaddingAdjuster(this, labelDescent));
			}
		}

		// Pushes the stored state to the icon button that was just looked up.
		setSelected(selected);
	}

	public void unbind() {
		this.rootView = null;
		this.container = null;
		this.iconButton = null;
	}

	public final ImageView getIconButton() {
		if(iconButton == null) {
			iconButton = (PrivateStateButton) rootView.findViewById(R.id.panel_expand_button);
		}
		return iconButton;
	}

	final void setSelected(boolean selected) {
		this.selected = selected;

		// Before bind there is no cached button, so only the field changes.
		if(iconButton != null) {
			iconButton.setPrivateMode(selected);
		}
	}

	public boolean collapseIfExpanded() {
		return false;
	}

	/**
	 * Enables or disables (enables if {@code clickableState} is {@code true}, disables
	 * if is {@code false}) buttons hold by this item.
	 *
	 * @param	clickableState		Clickable state reference.
	 */
	void applyClickableState(boolean clickableState) {
		ClickableSetter setClickable = clickableFor(clickableState);

		// Only views found by a bind are affected; before a bind this does nothing.
		if(container != null) {
			ViewUtils.applyToAll(container, setClickable);
		}

		if(iconButton != null) {
			ViewUtils.applyToAll(iconButton, setClickable);
		}
	}

	static ClickableSetter clickableFor(boolean newState) {
		return newState ? clickableOn : clickableOff;
	}

}
