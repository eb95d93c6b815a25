/*
 * Base row holder for match items that fills the two team-name views; each sport's holder calls
 * this bind first and then fills its own views from the same EventViewItem.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class BaseMatchViewHolder extends BaseItemViewHolder {
    private final TextView teamAName;
    private final TextView teamBName;

    BaseMatchViewHolder(View view) {
        super(view);
        this.teamAName = (TextView) view.findViewById(2131493406);
        this.teamBName = (TextView) view.findViewById(2131493408);
    }

    @Override
    public void bind(BaseItem item) {
        // Items other than EventViewItem fail this cast.
        EventViewItem match = (EventViewItem) item;
        this.teamAName.setText(match.exp.team1.name);
        this.teamBName.setText(match.exp.team2.name);
    }
}
