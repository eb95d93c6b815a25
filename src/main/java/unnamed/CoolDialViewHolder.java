/*
 * Row holder for the suggestion list: it looks up the thumbnail and title views once and attaches
 * a throttled click listener that reports the row's data and adapter position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.opera.android.snow.CoolDialThumbnail;

public final class CoolDialViewHolder extends RecyclerView.ViewHolder {
  /**
   * Not set here; ThumbnailClickListener reads it at click time, so it must be assigned before the
   * row is tapped.
   */
  public CoolDialSuggestion data;
  public final CoolDialThumbnail thumbnail;
  public final TextView title;

  public CoolDialViewHolder(View view) {
    super(view);
    this.thumbnail = (CoolDialThumbnail)view.findViewById(R.id.thumbnail);
    this.title = (TextView)view.findViewById(R.id.title);
    this.thumbnail.setOnClickListener(new ThumbnailClickListener(this));
  }
}
