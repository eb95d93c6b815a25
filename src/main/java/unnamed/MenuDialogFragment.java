/*
 * A dialog fragment that shows the menu items as a vertical list of tappable text rows under an
 * optional title. Each row's id is set to its item id, so the shared click listener can pass
 * view.getId() to the host. Runnables added as dismiss listeners run, in the order they were
 * added, after every dismissal.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public final class MenuDialogFragment extends AppDialogFragment implements DismissListenerSetter {

    /**
     * One listener instance serves every row, because it reads the item id from the view that was
     * clicked.
     */
    private final View.OnClickListener itemClickListener;
    final List items;
    private final List dismissListeners;

    final ActionMenuHost host;

    /**
     * The launcher sets this field directly. When it is non-null, it takes precedence over
     * titleResId.
     */
    String title;
    private int titleResId;
    private int styleResId;

    /**
     * Constructor.
     * 
     * @param items The items.
     * @param host The host.
     */
    public MenuDialogFragment(List items, ActionMenuHost host) {
        this.itemClickListener = new MenuDialogItemClickListener(this);
        this.dismissListeners = new ArrayList();
        this.styleResId = 2131427403;
        this.items = items;
        this.host = host;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.applyStyle(this.styleResId);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Touching outside the dialog closes it, and that closing passes through onDismiss and its
        // listeners.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        for (Object element : this.dismissListeners) {
            Runnable listener = (Runnable) element;

            listener.run();
        }
    }

    @Override
    public final void addDismissListener(Runnable callback) {
        this.dismissListeners.add(callback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2130903142, container, false);
        TextView title = (TextView) root.findViewById(R.id.text1);
        View separator = root.findViewById(R.id.divider);
        // The title comes from the string field first and the resource id second. If neither is
        // set, or the result is empty, both the title and the divider are hidden.
        String titleText = this.title != null
            ? this.title
            : this.titleResId != 0
                ? this.getString(this.titleResId)
                : null;

        if (TextUtils.isEmpty(titleText)) {
            title.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
        } else {
            title.setText(titleText);
        }

        ViewGroup scrollable = (ViewGroup) root
            .findViewById(R.id.scrollable);

        LinearLayout buttons = new LinearLayout(inflater
            .getContext());

        buttons.setOrientation(LinearLayout.VERTICAL);
        scrollable.addView(buttons);

        for (int i = 0; i < this.items.size(); ++i) {
            MenuItemSpec item = (MenuItemSpec) this.items.get(i);

            // A separator row comes before every item except the first, so n items get n-1
            // separators.
            if (i > 0) {
                inflater.inflate(2130903144
                    , buttons
                    , true);
            }

            // Inflating with a root attaches the row and returns the parent, so the lookup below
            // searches all rows. Earlier rows have already had their text view's id replaced, so
            // the lookup finds the newest row.
            View button = inflater.inflate(2130903143
                , buttons);

            TextView itemText = (TextView) button
                .findViewById(2131493208);

            // Giving the text view the item id is what lets the click listener report which item
            // was tapped.
            itemText.setId(item.itemId);
            itemText.setText(item.titleResId);
            itemText.setOnClickListener(this.itemClickListener);
        }

        return root;
    }
}
