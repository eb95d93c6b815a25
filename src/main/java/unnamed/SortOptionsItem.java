/*
 * Supplies the sort-options panel for the saved pages screen and reacts to taps on its single
 * checkbox.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.custom_views.CheckBox;

final class SortOptionsItem implements PanelContentProvider, ChildClickFilter {
    final SavedPagesFragment fragment;

    private SortOptionsItem(SavedPagesFragment fragment) {
        this.fragment = fragment;
    }

    SortOptionsItem(SavedPagesFragment savedpagesfragment, byte ignored) {
        this(savedpagesfragment);
    }

    @Override
    public final View createView(View view, LayoutInflater inflater) {
        // Inflates with no parent; the incoming view argument is not used.
        return inflater.inflate(2130903229, null);
    }

    @Override
    public final int[] getChildIds() {
        return (new int[]{2131493378});
    }

    @Override
    public final boolean acceptsChildId(int childId) {
        boolean flag = false;
        // A checked box sorts by title and an unchecked box by index. The choice is stored under
        // the sp_sort preference with apply, which writes asynchronously.
        if (childId == 2131493378) {
            CheckBox titleBox = (CheckBox) fragment.viewHolder.panel.findViewById(childId);
            if (titleBox.isChecked()) {
                fragment.adapter.sortByTitle();
            } else {
                fragment.adapter.sortByIndex();
            }
            fragment.prefs.edit().putBoolean("sp_sort", titleBox.isChecked()).apply();
            flag = true;
        }
        // Returns true only for the checkbox id, which marks the click as handled.
        return flag;
    }
}
