/*
 * AnchoredPopup whose content is a vertical list of caller-supplied item views separated by
 * inflated dividers; a click on an item hands its tag to the ItemSelectedListener and removes the
 * popup. When animated is set, attaching fades the popup in and asks a Dimmer to dim, and removal
 * fades out first: the actual detach runs in a posted AnimationEndRunnable, which then runs
 * pendingAction once.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.opera.android.Dimmer;

import java.util.Iterator;
import java.util.List;

/**
 * Displays a list of item views.
 */
public class ListPopup extends AnchoredPopup
	implements View.OnClickListener, Animation.AnimationListener, BrowserCallback {

	protected LinearLayout itemContainer;

	protected ItemSelectedListener listener;

	public Runnable pendingAction;

	public boolean animated;
	/**
	 * True from the start of a fade-out until its posted end handling runs.
	 */
	public boolean isHiding;
	/**
	 * Looked up from this popup's first animated container's root.
	 */
	private Dimmer dimmer;

	/**
	 * Creates a new ListPopup instance.
	 *
	 * @param context the context from which to create the list
	 * @return the new ListPopup instance
	 */
	public static ListPopup create(Context context) {
		ListPopup popup = new ListPopup(context);
		// setContentLayout calls onInflated, which fills itemContainer, so the popup is ready for
		// setItems.
		popup.setContentLayout(R.layout.component_list_popup);
		return popup;
	}

	public ListPopup(Context context) {
		super(context);
	}

	public final LinearLayout getItemContainer() {
		return itemContainer;
	}

	@Override public final void attachTo(ViewGroup container) {
		super.attachTo(container);
		if (animated) {
			if (dimmer == null) {
				// Looked up once from the container's root view; the fade-out uses it as well.
				dimmer = (Dimmer) container.getRootView().findViewById(R.id.dimmer_main);
			}
			animateFade(true);
		}
	}

	@Override public final void removeFromParent() {
		if (animated) {
			// The detach itself is deferred until the animation ends.
			animateFade(false);
		} else {
			super.removeFromParent();
		}
	}

	/** Removes the popup without the fade-out animation. */
	final void removeWithoutAnimation() {
		// Bypasses the override above, so this detaches at once.
		super.removeFromParent();
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posted rather than run inline, so the removal happens after the animation callback
		// returns.
		post(new AnimationEndRunnable(this));
	}

	public final void dismissDialog() {
	}

	@Override public void onInflated() {
		itemContainer = (LinearLayout) findViewById(R.id.items);
	}

	public final void setListener(ItemSelectedListener listener) {
		this.listener = listener;
	}

	private void addItem(View itemView) {
		itemView.setOnClickListener(this);
		itemContainer.addView(itemView);
	}

	protected void inflateItemLayout(LayoutInflater inflater) {
		inflater.inflate(R.layout.component_list_divider, itemContainer, true /* attachToRoot */);
	}

	/**
	 * An empty list leaves the current items in place. Otherwise the items are replaced, with one
	 * divider between neighbors: three views give item, divider, item, divider, item. Elements
	 * must be Views.
	 */
	public final void setItems(List itemViews) {
		Iterator i = itemViews.iterator();

		if (i.hasNext()) {
			itemContainer.removeAllViews();

			LayoutInflater inflater = LayoutInflater.from(getContext());
			addItem((View) i.next());

			while (i.hasNext()) {
				inflateItemLayout(inflater);
				addItem((View) i.next());
			}
		}
	}

	@Override public void onClick(View v) {
		if (listener != null) {
			listener.onItemSelected(v.getTag());
		}
		removeFromParent();
	}

	private void animateFade(boolean mark) {
		// Fading in goes 0 to 1 with fillBefore so it starts transparent; fading out goes 1 to 0
		// with fillAfter so it stays transparent until removed.
		float fromAlpha = mark ? 0.0F : (float)1;
		AlphaAnimation animation = new AlphaAnimation(fromAlpha, (float)1 - fromAlpha);
		animation.setDuration(200);
		animation.setFillBefore(mark);
		animation.setFillAfter(!mark);
		if (mark) {
			dimmer.dim(this, dimmer.dimLevel, 200);
		} else {
			this.isHiding = true;
			dimmer.undim(this);
			animation.setAnimationListener(this);
		}

		this.startAnimation(animation);
	}
}
