/*
 * Binds a football match row: after the team names it shows the date and each team's score, and a
 * tap on the row opens the match's live football score page.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class FootballViewHolder extends BaseMatchViewHolder {
    final ItemStateTracker actions;
    private final View root;
    private final TextView statusView;
    /**
     * These are separate from the base class's private team-name fields and hold the score texts.
     */
    private final TextView teamAName;
    private final TextView teamBName;

    FootballViewHolder(View rootView, ItemStateTracker stateTracker) {
        super(rootView);
        this.root = rootView;
        this.statusView = (TextView) rootView.findViewById(2131493401);
        this.actions = stateTracker;
        this.teamAName = (TextView) rootView.findViewById(2131493399);
        this.teamBName = (TextView) rootView.findViewById(2131493403);
    }

    @Override
    public final void bind(BaseItem item) {
        super.bind(item);
        EventViewItem footballItem = (EventViewItem) item;

        this.statusView.setText(footballItem.exp.date);
        // Football scores are the raw score strings from the feed and are empty before the match
        // starts.
        this.teamAName.setText(footballItem.exp.team1.score);
        this.teamBName.setText(footballItem.exp.team2.score);

        // A fresh listener per bind keeps a recycled row tied to the match it currently shows.
        this.root.setOnClickListener(new OpenFootballUrlListener(this, footballItem));
    }
}
