/*
 * Configures one toolbar item and applies that configuration to views when bind is called with a
 * root: label, icon, divider, click target and highlight, plus a primary ToolbarItemDelegate and
 * an optional secondary builder, both bound in turn. View lookups are cached lazily and cleared by
 * unbind, so every setter that touches views needs a bind first. transitionTo runs a pair of alpha
 * animations across two bound items and keeps them so that the next transition can cancel them.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.support.v4.content.ContextCompat;

import com.opera.android.custom_views.PrivateLinearLayout;
import com.opera.android.custom_views.PrivateStateButton;
import com.opera.android.custom_views.StylingTextView;

public class ToolbarItemBuilder {

	private static final String TAG = ToolbarItemBuilder.class.getSimpleName();

	private final int labelResId;
	private final int layoutResId;
    private final View.OnClickListener clickListener;
	/**
	 * When true, the listener goes on the text container, or on the icon button for the layout
	 * that hasDefaultLayout checks.
	 */
	private final boolean clickOnContainer;
    private Resources resources;

	private View rootView;

	public ToolbarItemDelegate primaryItem;

	/**
	 * Optional second builder, bound and unbound together with this one.
	 */
	public ToolbarItemBuilder secondary;

	private boolean highlighted;
	public boolean expanded;

	private AnimationPair runningAnimations;
	/**
	 * Read in bind; stays 0 until then.
	 */
	private int animDuration;

	/**
	 * -1 means no icon was set; showIcon changes it to 0.
	 */
	private int iconResId = -1;
	public boolean showDivider = true;

	private PrivateStateButton iconButton;
	private PrivateStateButton secondIconButton;
	private PrivateLinearLayout textContainer;

	public OnViewInflatedListener inflateCallback;

	private ToolbarItemBuilder(int labelResId, View.OnClickListener clickListener, boolean clickOnContainer, int layoutResId) {
        this.labelResId = labelResId;
        this.clickListener = clickListener;
		this.clickOnContainer = clickOnContainer;
		this.layoutResId = layoutResId;
	}

	public static ToolbarItemBuilder create(int labelResId, View.OnClickListener item, boolean clickOnContainer) {
		return new ToolbarItemBuilder(labelResId, item, clickOnContainer, 2131493195);
	}

	/**
	 * Gives no label and clicks on by default; its layout id is the one hasDefaultLayout tests
	 * for, so bind takes the icon branch.
	 */
	public static ToolbarItemBuilder createWithListener(View.OnClickListener clickListener) {
		return new ToolbarItemBuilder(0, clickListener, true, 2131493201);
	}

	public final ToolbarItemBuilder setInflateCallback(OnViewInflatedListener callback) {
		this.inflateCallback = callback;

		// A plain delegate is created if needed so that the callback has an item to run on.
		if(primaryItem == null) {
			primaryItem = ToolbarItemDelegate.create(0, null);
		}

		primaryItem.inflateCallback = callback;
		return this;
	}

	public final ToolbarItemBuilder setPanelContent(PanelContentProvider panelContentProvider, ChildClickFilter acceptOnClickFilter) {
		// Replaces any existing primary item and copies the earlier callback over, so this setter
		// and setInflateCallback work in either order.
		primaryItem = ToolbarItemDelegate.createExpandable(panelContentProvider, acceptOnClickFilter);
		primaryItem.inflateCallback = inflateCallback;

		return this;
	}

	public final ToolbarItemBuilder showIcon() {
		this.iconResId = 0;
		return this;
	}

	private boolean hasDefaultLayout() {
		// True only for the layout id used by createWithListener.
		return layoutResId == 2131493201;
	}

	private PrivateLinearLayout getTextContainer() {
		if (textContainer == null) {
			textContainer = (PrivateLinearLayout) rootView.findViewById(R.id.toolbar_back_button);
		}
		return textContainer;
	}

	private StylingTextView getLabelView() {
		return (StylingTextView) getTextContainer().findViewById(R.id.panel_button_title);
	}

	public final View findViewById2(int id) {
		return rootView.findViewById(id);
	}

	private ImageView getIconButton() {
		if (iconButton == null) {
			iconButton = (PrivateStateButton) rootView.findViewById(R.id.icon_button);
		}
		return iconButton;
	}

	public final void setLabel(CharSequence label) {
		getLabelView().setText(label);
	}

	public final void setLabelRes(int label) {
		getLabelView().setText(label);
	}

	public final void setEnabled2(boolean enabled) {
		getTextContainer().setEnabled(enabled);
	}

	public final void setIconRes(int resId) {
		// An id of 0 clears the drawable; any other id is loaded through the bound root's context.
		setIcon(resId == 0 ? null : ContextCompat.getDrawable(rootView.getContext(), resId));
	}

	public final void setIcon(Drawable drawable) {
		// The drawable goes on the label itself, not on the icon button.
		getLabelView().setDirectionalDrawables(drawable, null, true);
	}

	public final void setDividerVisible(boolean visible) {
		PrivateLinearLayout textContainer = this.getTextContainer();

		textContainer.findViewById(R.id.item_divider).setVisibility(visible ? View.VISIBLE : View.GONE);
		// Hiding the divider passes a dimension read from resources to setDirection; showing it
		// passes 0.
		textContainer.setDirection(
			!visible
				? textContainer.getResources().getDimensionPixelSize(2131362004)
				: 0
		);
	}

	/**
	 * Evaluates item parameters depending on states of item fields and data bound
	 * to the item then binds the item to root view corresponding to the item.
     */
	final void bind(View rootView, LayoutInflater inflater) {
		// Searching for the view corresponding to current item in root view and
		// setting it as root view for the item:
		this.rootView = rootView.findViewById(layoutResId);
		resources = this.rootView.getResources();
		// Duration used by transitionTo; it is read again on each bind.
		animDuration = resources.getInteger(2131623950);

		// If we have a label for this item, adding it to corresponding text view:
        if(labelResId != 0) {
            // A label id of 0, as from createWithListener, leaves the label text unchanged.
            setLabelRes(labelResId);
        }

		// Process icons and dividers:
		if(hasDefaultLayout()) {
			// Getting icon views:
			ImageView iconButton = getIconButton();
			// The second icon is cached here, and its visibility always follows the first icon.
			if (secondIconButton == null) {
				secondIconButton = (PrivateStateButton) this.rootView.findViewById(R.id.second_icon_button);
			}
			ImageView secondIconButton = this.secondIconButton;

			// Clears any drawable on the label before the icon button takes over.
			this.setIconRes(0);
			this.setDividerVisible(this.showDivider);

			if(iconResId != -1) {
				iconButton.setImageResource(iconResId);
			}

			// Both icons are shown or hidden together, depending on whether the first one has a
			// drawable.
			if(iconButton.getDrawable() == null) {
				iconButton.setVisibility(View.GONE);
				secondIconButton.setVisibility(View.GONE);
			} else {
				iconButton.setVisibility(View.VISIBLE);
				secondIconButton.setVisibility(View.VISIBLE);
			}
		} else {
			// In the other layouts the icon is drawn on the label.
			if(iconResId != -1) {
				this.setIconRes(iconResId);
			}

			this.setDividerVisible(this.showDivider);
		}

		// Setting click listener to the item's text container, or to the icon
		// for the icon-only layout; otherwise the text container is reset:
		if (clickOnContainer && !hasDefaultLayout()) {
			this.getTextContainer().setOnClickListener(clickListener);
		} else {
			// Default layout: the icon button takes the listener. In either case this branch then
			// hides the divider, removes the label icon and the container background, and disables
			// the container, overriding the divider and icon set above.
			if (clickOnContainer) {
				this.getIconButton().setOnClickListener(clickListener);
			}

			// Clearing divider, icon, background and enabled state:
			this.setDividerVisible(false);
			this.setIconRes(0);
			this.getTextContainer().setBackgroundResource(0);
			this.setEnabled2(false);
		}

		if(this.primaryItem != null) {
			// The label's font metrics let the delegate pad its own text views to the label's
			// height.
			primaryItem.bind(this.rootView, inflater, getLabelView().getPaint().getFontMetrics());
		}

		if(this.secondary != null) {
			// This uses the outer root parameter, not this item's view, so the secondary finds its
			// own view in the same root.
			secondary.bind(rootView, inflater);
		}

		// Highlighting the item:
		if(textContainer != null) {
			// textContainer was cached by the setDividerVisible calls above.
			textContainer.setPrivateState(highlighted);
			getLabelView().setPrivateMode(highlighted);
		}

		if(primaryItem != null) {
			// The delegate stores this state and applies it again on its next bind.
			primaryItem.setSelected(highlighted);
		}
	}

	public final void unbind() {
		// Cached views are dropped so that the next bind looks them up again.
		rootView = null;

		if(primaryItem != null) {
			primaryItem.unbind();
		}

		if(secondary != null) {
			secondary.unbind();
		}

		textContainer = null;
		iconButton = null;
		secondIconButton = null;
	}

	public final void transitionTo(ToolbarItemBuilder from, ToolbarItemBuilder to) {
		if(runningAnimations != null) {
			// Listeners are removed before cancel so that the old animations' callbacks don't run.
			runningAnimations.fadeIn.setAnimationListener(null);
			runningAnimations.fadeIn.cancel();
			runningAnimations.fadeOut.setAnimationListener(null);
			runningAnimations.fadeOut.cancel();
			runningAnimations = null;
		}

		// Both builders must be bound, because their rootView fields are read directly.
		final View fadeOutChild = from.rootView;
		final View fadeInChild = to.rootView;

		if(from.primaryItem != null) {
			// Clickable states change before the animations start.
			from.primaryItem.applyClickableState(true);
		}

		if(to.primaryItem != null) {
			to.primaryItem.applyClickableState(false);
		}

		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		// Both durations use this builder's animDuration, set by its own bind.
		fadeIn.setDuration(animDuration);
		fadeIn.setAnimationListener(FadeListeners.forFadeIn(fadeOutChild));
		fadeOutChild.setVisibility(View.VISIBLE);
		fadeOutChild.startAnimation(fadeIn);

		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(animDuration);
		fadeOut.setAnimationListener(FadeListeners.forFadeOut(fadeInChild));
		fadeInChild.setVisibility(View.VISIBLE);
		fadeInChild.startAnimation(fadeOut);
		// Stored so that a following transitionTo can cancel both.
		runningAnimations = new AnimationPair(fadeIn, fadeOut);
	}

}
