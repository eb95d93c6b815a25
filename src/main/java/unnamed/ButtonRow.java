/*
 * Fills a container with buttons when its view is inflated: the ButtonSource supplies items built
 * through the factory, and each item inflates its own view. create pairs a source with
 * DefaultButtonFactory.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Iterator;

public final class ButtonRow implements OnViewInflatedListener
{
    private final ButtonSource source;
    private final ButtonFactory factory;
    
    public ButtonRow(ButtonSource source1, ButtonFactory buttonfactory)
    {
        source = source1;
        factory = buttonfactory;
    }
    
    public static ButtonRow create(ButtonSource source1)
    {
        return new ButtonRow(source1, new DefaultButtonFactory());
    }
    
    @Override
    public final void onInflated(ViewGroup viewgroup, LayoutInflater layoutinflater)
    {
        // Items are rebuilt from the source on every onInflated call, using the inflater's
        // context, and their views are appended in list order.
        for(Iterator iterator = source.buildItems(layoutinflater.getContext(), factory).iterator(); iterator.hasNext();)
        {
        	ButtonItem buttonitem =  (ButtonItem)iterator.next();
            viewgroup.addView(buttonitem.inflate(viewgroup, layoutinflater));
        }
        
    }
}
