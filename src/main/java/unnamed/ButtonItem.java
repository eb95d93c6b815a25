/*
 * Base for row items: a subclass builds the bare view in createView, and inflate then applies the
 * shared state (id, visibility, enabled flag, click listener) before ButtonRow adds the view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ButtonItem
{
    /**
     * Read only in inflate, so a change shows on the next inflation.
     */
    public boolean enabled;
    private final int id;
    private boolean hidden;
    private final View.OnClickListener listener;
    
    ButtonItem(View.OnClickListener onclicklistener, int i, byte byte0)
    {
        this(onclicklistener, i);
    }
    
    private ButtonItem(View.OnClickListener onclicklistener, int i)
    {
        enabled = true;
        listener = onclicklistener;
        id = i;
    }
    
    final View inflate(ViewGroup viewgroup, LayoutInflater layoutinflater)
    {
        View view = createView(viewgroup, layoutinflater);
        // An id of -1 keeps whatever id the layout gave the view.
        if(id != -1)
            view.setId(id);
        // Visibility is set in both cases, because the inflated layout may start with either one.
        if(hidden)
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
        view.setEnabled(enabled);
        // With no listener the background resource is cleared to 0, leaving the view without a
        // background drawable.
        if(listener != null)
            view.setOnClickListener(listener);
        else
            view.setBackgroundResource(0);
        return view;
    }
    
    protected abstract View createView(ViewGroup viewgroup, LayoutInflater layoutinflater);
}
