/*
 * Shared click handler for a native ad card's views; runs the holder's clickAction unless it is
 * null.
 */
package unnamed;

import android.view.View;

final class HolderClickListener implements View.OnClickListener
{
	final NativeAdViewHolder holder;

	HolderClickListener(NativeAdViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public final void onClick(View v)
	{
		if (holder.clickAction != null)
		{
			holder.clickAction.run();
		}
	}
}
