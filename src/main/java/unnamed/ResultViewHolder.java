/*
 * Binds a row that adds the match date and time to the team names; unlike the other match holders,
 * it sets no tap handler.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class ResultViewHolder extends BaseMatchViewHolder {
    private final TextView statusView;
    private final TextView extraText;

    ResultViewHolder(View view) {
        super(view);
        // Shows the match time.
        this.extraText = (TextView) view.findViewById(2131493402);
        this.statusView = (TextView) view.findViewById(2131493401);
    }

    @Override
    public final void bind(BaseItem item) {
        super.bind(item);
        EventViewItem result = (EventViewItem) item;
        this.statusView.setText(result.exp.date);
        this.extraText.setText(result.exp.time);
    }
}
