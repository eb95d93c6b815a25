/*
 * Root-view click handler that runs the holder's current clickAction, and does nothing once
 * onDetach has cleared it.
 */
package unnamed;

import android.view.View;

final class CustomClickListener implements View.OnClickListener
{
	final CustomAdViewHolder holder;

	CustomClickListener(CustomAdViewHolder holder)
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
