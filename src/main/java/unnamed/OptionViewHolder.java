/*
 * View holder whose item view must be a StylingTextView; bind sets its enabled state, directional
 * drawable and text while ignoring the position, and reset does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.opera.android.custom_views.StylingTextView;

public class OptionViewHolder extends RecyclerView.ViewHolder
{
    final FilePickerFragment owner;

    public OptionViewHolder(FilePickerFragment owner, View itemView)
    {
        super(itemView);
        this.owner = owner;
    }

    public void bind(int position, boolean enabled, String title, Drawable icon)
    {
        StylingTextView textView = (StylingTextView)this.itemView;
        textView.setEnabled(enabled);
        textView.setDirectionalDrawables(icon, null, true);
        textView.setText(title);
    }
    
    public void reset()
    {
    }
}
