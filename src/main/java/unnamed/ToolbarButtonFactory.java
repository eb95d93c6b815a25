/*
 * Builds one toolbar button per ButtonSpec, in list order, with the spec's drawable and view id
 * and this object as click listener; a click passes the view id to
 * FilePickerFragment.onOptionSelected.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ToolbarButtonFactory
    implements View.OnClickListener, ButtonSource
{
    final FilePickerFragment owner;
    private final List buttons;

    public ToolbarButtonFactory(FilePickerFragment owner, List buttons)
    {
        this.owner = owner;
        this.buttons = buttons;
    }

    @Override
    public final List buildItems(Context context, ButtonFactory factory)
    {
        List list = new ArrayList(buttons.size());
        for (Iterator iterator = buttons.iterator(); iterator.hasNext();)
        {
            // Each element must be a ButtonSpec, otherwise the cast throws ClassCastException.
            ButtonSpec spec = (ButtonSpec)iterator.next();
            list.add(factory.createButton(DrawableUtils.getDrawable(context, spec.resId), this, spec.viewId));
        }

        return list;
    }

    @Override
    public final void onClick(View view)
    {
        owner.onOptionSelected(view.getId());
    }
}
