/*
 * Click listener for a cool-dial thumbnail that, on a single throttled click, posts an
 * ImageDescriptor built from the holder's current data and adapter position.
 */
package unnamed;

import android.view.View;

final class ThumbnailClickListener extends ThrottledClickListener {
  final CoolDialViewHolder holder;

  ThumbnailClickListener(CoolDialViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onSingleClick(View view) {
    // Both values are read at click time, so a rebound holder reports its latest data and
    // position.
    EventBus.dispatchEvent(new ImageDescriptor(this.holder.data, this.holder.getAdapterPosition()));
  }
}
