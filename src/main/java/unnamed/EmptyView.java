package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The empty state of a list with a main title, an optional icon above it, and a title line
 * followed by a longer text below.
 */
public final class EmptyView {
    private final int mainTitleRes;
    private final int iconRes;
    private final int titleRes;
    private final CharSequence text;

    public EmptyView(int mainTitleRes, int iconRes, int titleRes, CharSequence text) {
        this.mainTitleRes = mainTitleRes;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.text = text;
    }

    /** Adds the empty state to parent and returns its container. */
    public final View inflate2(ViewGroup parent) {
        Context context = parent.getContext();
        View container = LayoutInflater.from(context).inflate(R.layout.empty_state, parent, true).findViewById(R.id.empty_state);
        TextView titleView = EmptyStateContent.findTitleView(container);
        titleView.setText(mainTitleRes);
        // An icon id of 0 means no icon.
        if (iconRes != 0) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, DrawableUtils.getDrawable(context, iconRes), null, null);
        }
        TextView textView = (TextView) container.findViewById(R.id.empty_state_text_view);
        textView.setText(TextUtils.concat(context.getString(titleRes), "\n", text));
        return container;
    }
}
