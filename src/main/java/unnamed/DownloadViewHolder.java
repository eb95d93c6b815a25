/*
 * Finds or builds the child views of a download row and keeps references to them for binding. The
 * constructor first checks for the primary button id: when it is missing, build adds a row holding
 * a text column (name, status, a 0 to 100 progress bar, details) and two buttons, then a divider
 * below it. Either way the fields are then looked up, the buttons by id and everything else by
 * tag, so an inflated layout must carry the same ids and tags.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opera.android.R;
import com.opera.android.downloads.DownloadView;

/**
 * The child views of a download row. A row inflated from a layout keeps its own views; an empty
 * row gets them built here: name, status, progress bar and details, then the action buttons and
 * a divider.
 */
public final class DownloadViewHolder {
    /** An icon above a label. */
    public static final class ActionButton extends LinearLayout {
        private final ImageView icon;
        private final TextView label;

        /**
         * Stacks the icon over the label and centers both in the button.
         */
        public ActionButton(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            label = new TextView(context);
            label.setTextAppearance(context, android.R.style.TextAppearance_Small);
            addView(icon);
            addView(label);
        }

        public final void setIconResource(int resId) {
            icon.setImageResource(resId);
        }

        public final void setLabel(int resId) {
            label.setText(resId);
        }
    }

    public final ActionButton primaryButton;
    public final View secondaryButton;
    public final ProgressBar progressBar;
    public final TextView name;
    public final TextView status;
    public final TextView details;
    public final View divider;

    public DownloadViewHolder(DownloadView view) {
        // Only the primary button is checked, so an inflated row that has it but lacks a tagged
        // view gets null in that field.
        if (view.findViewById(R.id.download_primary_button) == null) {
            build(view);
        }
        // The cast needs the primary button to be an ActionButton, in both built and inflated
        // rows.
        primaryButton = (ActionButton) view.findViewById(R.id.download_primary_button);
        secondaryButton = view.findViewById(R.id.download_secondary_button);
        progressBar = (ProgressBar) view.findViewWithTag("progress");
        name = (TextView) view.findViewWithTag("name");
        status = (TextView) view.findViewWithTag("status");
        details = (TextView) view.findViewWithTag("details");
        divider = view.findViewWithTag("divider");
    }

    private static void build(DownloadView view) {
        Context context = view.getContext();
        view.setOrientation(LinearLayout.VERTICAL);
        // The padding is 16 dp on the left and half that elsewhere; at a density of 3 that is 48
        // px left and 24 px on the other sides.
        int padding = dp(context, 16);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding / 2, padding / 2);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(context, "name", android.R.style.TextAppearance_Medium));
        texts.addView(text(context, "status", android.R.style.TextAppearance_Small));
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setTag("progress");
        // A maximum of 100 lets the bar take a percentage directly.
        progress.setMax(100);
        texts.addView(progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 4)));
        texts.addView(text(context, "details", android.R.style.TextAppearance_Small));
        // Width 0 with weight 1 gives the text column all the width the two buttons leave free.
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        ActionButton primary = new ActionButton(context);
        primary.setId(R.id.download_primary_button);
        row.addView(primary);
        ImageButton secondary = new ImageButton(context);
        secondary.setId(R.id.download_secondary_button);
        secondary.setImageResource(android.R.drawable.ic_menu_delete);
        secondary.setBackgroundColor(Color.TRANSPARENT);
        row.addView(secondary);
        view.addView(row);

        View divider = new View(context);
        divider.setTag("divider");
        divider.setBackgroundColor(Color.LTGRAY);
        // The divider is one pixel high whatever the density.
        view.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private static TextView text(Context context, String tag, int appearance) {
        TextView text = new TextView(context);
        text.setTag(tag);
        text.setTextAppearance(context, appearance);
        text.setSingleLine(true);
        // Ellipsizing in the middle keeps both the start and the end of a long name, such as a
        // file extension, visible.
        text.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        return text;
    }

    private static int dp(Context context, int value) {
        // The int cast truncates, so 4 dp at density 0.75 gives 3 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
