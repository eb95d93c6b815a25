/*
 * Binds a cricket match row. After the base class sets the team names, it shows the date, each
 * team's score and overs, and the result. A tap on the row opens the match's live cricket score
 * page. Once the row is laid out, the result view gets a theme-coloured background. The
 * ItemStateTracker is kept so the click listener can report the tap.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class CricketViewHolder extends BaseMatchViewHolder {
    final ItemStateTracker actions;
    private final View root;
    private final TextView statusView;
    private final TextView teamAName2;
    private final TextView teamBName2;
    private final TextView teamAScore;
    private final TextView teamBScore;
    private final TextView resultView;

    CricketViewHolder(View rootView, ItemStateTracker stateTracker) {
        super(rootView);
        this.root = rootView;
        this.statusView = (TextView) rootView.findViewById(2131493401);
        this.actions = stateTracker;
        this.teamAName2 = (TextView) rootView.findViewById(2131493399);
        this.teamBName2 = (TextView) rootView.findViewById(2131493403);
        this.teamAScore = (TextView) rootView.findViewById(2131493400);
        this.teamBScore = (TextView) rootView.findViewById(2131493404);
        this.resultView = (TextView) rootView.findViewById(2131493409);
    }

    @Override
    public final void bind(BaseItem item) {
        super.bind(item);
        EventViewItem cricketItem = (EventViewItem) item;

        this.statusView.setText(cricketItem.exp.date);
        // Score and overs come from TeamData, which extracts them with regexes and leaves both
        // empty before the match starts.
        this.teamAName2.setText(cricketItem.exp.team1.score);
        this.teamBName2.setText(cricketItem.exp.team2.score);
        this.teamAScore.setText(cricketItem.exp.team1.overs);
        this.teamBScore.setText(cricketItem.exp.team2.overs);
        this.resultView.setText(cricketItem.exp.result);

        // A new listener is set on every bind, so a recycled row opens the match it now shows and
        // not an earlier one.
        this.root.setOnClickListener(new OpenCricketUrlListener(this, cricketItem));
        // Passes the tint to IoUtils.runWhenLaidOut with the result view as its target; the tinter
        // replaces that view's background with a ColorDrawable in the theme colour.
        IoUtils.runWhenLaidOut(this.resultView, new ViewBackgroundTinter(this.resultView));
    }
}
