package unnamed;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Item with a content panel, which could be expanded or hidden on click.
 */
public final class ExpandablePanelItem extends ToolbarItemDelegate {

	public View panel;
	boolean expanded;
	boolean animating;
	private final PanelContentProvider contentProvider;
	final ChildClickFilter childFilter;

	ExpandablePanelItem(GuardedClickListener panelHeaderClickListener, PanelContentProvider panelContentProvider, ChildClickFilter acceptOnClickFilter) {
		super(panelHeaderClickListener);
		contentProvider = panelContentProvider;
		childFilter = acceptOnClickFilter;
		// Completes the link createExpandable starts. The header guard reads this item's expanded
		// and animating flags.
		panelHeaderClickListener.panel = this;
	}

	@Override
	final void bind(View rootView, LayoutInflater inflater, Paint.FontMetrics fontMetrics) {
		super.bind(rootView, inflater, fontMetrics);

		// The panel view is created once and kept until unbind. Child listeners are attached again
		// on every bind.
		if(this.panel == null) {
			this.panel = contentProvider.createView(rootView, inflater);
		}

		View.OnClickListener onChildClickListener = new GuardedClickListener(this, new PanelChildClickListener(this), false);

		int[] clickableIds = contentProvider.getChildIds();

		for(int id : clickableIds) {
			// Each id from getChildIds must exist in the panel. findViewById returns null for
			// missing ids.
			panel.findViewById(id).setOnClickListener(onChildClickListener);
		}

		this.panel.setOnClickListener(new GuardedClickListener(this, new PanelToggleClickListener(this), false));
	}

	@Override
	public final void unbind() {
		panel = null;
		super.unbind();
	}

	final void setExpanded(boolean expandedState) {
		// Does nothing without a panel or when the state is unchanged. animating stays true until
		// the animation listener runs.
		if(panel == null || expanded == expandedState) {
			return;
		}

		animating = true;

		expanded = expandedState;

		int newVisibility = expandedState ? View.VISIBLE : View.GONE;

		// Set panel animation style:
		int animationDuration;
		if(IoUtils.isRtl(panel)) {
			// The panel grows from and shrinks towards its top end corner, which follows the
			// panel's layout direction.
			animationDuration = PivotPosition.TOP_LEFT;
		} else {
			animationDuration = PivotPosition.TOP_RIGHT;
		}

		Animator animationEvent;

		// Initializing panel animation depending on new visibility state:
		if(expandedState) {
			animationEvent = ScaleAnimations.animateIn(panel, animationDuration);
		} else {
			animationEvent = ScaleAnimations.animateOut(panel, animationDuration);
		}

		// Setting panel animation listener:
		animationEvent.addListener(new PanelAnimationListener(this, panel, newVisibility));

		// When expanding, the panel becomes visible first so it is drawn while sliding in. When
		// collapsing, the listener hides it only at the end.
		if(expandedState) {
			panel.setVisibility(View.VISIBLE);
		}

		// Starting panel toggle animation:
		animationEvent.start();
	}

	public final void toggle() {
		setExpanded(!expanded);
	}

	@Override
	public final boolean collapseIfExpanded() {
		if(expanded) {
			setExpanded(false);
			return true;
		}

		return false;
	}

	/**
	 * Enables or disables this item region, containing special toggle
	 * button and a panel (if it exists), which could be expanded.
	 *
	 * @param	clickableState		New clickable state reference.
	 */
	@Override
	final void applyClickableState(boolean clickableState) {
		super.applyClickableState(clickableState);

		if(panel != null) {
			ViewUtils.applyToAll(panel, clickableFor(clickableState));
		}
	}

}
