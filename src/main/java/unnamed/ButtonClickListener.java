/*
 * Handles throttled taps on the bookmark button row: the sync button fires a screen transition
 * event tagged "bm", starts a bookmark sync and refreshes the sync button's visibility, while the
 * saved-pages button opens the saved pages screen; other ids are ignored.
 */
package unnamed;

import android.view.View;

final class ButtonClickListener extends ThrottledClickListener {
	final ButtonRowHolder holder;

	ButtonClickListener(ButtonRowHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
			case R.id.favorites_sync_button: {
				TransitionBuilder builder = TransitionParams.builderForId(TypeEnum.modeOne);
				builder.tag = "bm";
				builder.animated = true;
				EventBus.dispatchEvent(builder.build());

				AppServices.getBookmarkModel().sync();
				holder.updateVisibility();
				break;
			}
			case R.id.saved_pages_button: {
				SavedPagesFragment.show();
				break;
			}
		}
	}
}
