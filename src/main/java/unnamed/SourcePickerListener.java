/*
 * Opens the source picker with the localized source labels, using an animated transition
 * dispatched on the EventBus.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

final class SourcePickerListener implements View.OnClickListener {
	final SearchFragment fragment;
	final ArrayList sources;

	SourcePickerListener(SearchFragment fragment, ArrayList sources) {
		this.fragment = fragment;
		this.sources = sources;
	}

	@Override
	public final void onClick(View view) {
		// The keyboard is hidden before the picker opens.
		ViewUtils.hideKeyboard(fragment);
		// The fragment is handed to the picker together with the labels.
		ItemPickerFragment transition = ItemPickerFragment.newInstance(fragment, sources);

		TransitionBuilder builder = TransitionParams.builderForFragment(transition);
		builder.enterAnim = IntentType.ADD;
		builder.exitAnim = 4099;
		EventBus.dispatchEvent(builder.build());
	}
}
