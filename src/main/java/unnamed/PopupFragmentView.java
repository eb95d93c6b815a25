/*
 * Anchored popup that shows a fragment and dims the screen behind it. create fills in the
 * fragment, the modal flag, the layout and the position; onInflated adds the fragment in a
 * back-stack transaction; attachTo dims, and removeFromParent pops that entry and undims. The
 * context must be a BaseActivity, because each of these steps casts it.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.opera.android.Dimmer;

public final class PopupFragmentView extends AnchoredPopup implements BrowserCallback {

	/**
	 * Per popup, so each popup uses the dimmer found under its own parent's root view.
	 */
	private Dimmer dimmer;

	private boolean modal;
	private Fragment contentFragment;

	/**
	 * attachTo dims and removeFromParent undims only while this is true, so it must not change
	 * while the popup is attached.
	 */
	boolean dimOnShow = true;

	private PopupFragmentView(Context context) {
		super(context);
	}

	public static PopupFragmentView create(Context context, Fragment productionPage, AnchorPosition position) {
		PopupFragmentView popupPage = new PopupFragmentView(context);

		popupPage.contentFragment = productionPage;
		popupPage.modal = true;
		popupPage.setContentLayout(2130903210);
		popupPage.forcedPosition = position;

		return popupPage;
	}

	@Override
	public final void onInflated() {
		BaseActivity activity = (BaseActivity) getContext();

		android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.popup_page_fragment_container, contentFragment);
		// The back-stack entry lets removeFromParent drop the fragment with popBackStack.
		transaction.addToBackStack((String) null);
		transaction.commit();
	}

	@Override
	public final void attachTo(ViewGroup parent) {
		super.attachTo(parent);

		// Cached from this popup's parent's root view.
		if(dimmer == null) {
			dimmer = ((Dimmer)parent.getRootView().findViewById(R.id.dimmer));
		}

		if(dimOnShow) {
			dimmer.dim(this, dimmer.defaultAlpha, 200);
		}
	}

	@Override
	public final void removeFromParent() {
		BaseActivity baseActivity = (BaseActivity) this.getContext();
		// Pops the entry added in onInflated before the popup itself is removed.
		baseActivity.getSupportFragmentManager().popBackStack();

		if(dimOnShow) {
			dimmer.undim(this);
		}

		super.removeFromParent();
	}

	public final void updateArrowVisibility() {}

	@Override
	public final boolean isCancelable() {
		// create sets modal to true, so popups built through it are cancelable.
		return modal;
	}

	@Override
	public final boolean isAutoPosition() {
		return true;
	}

}
