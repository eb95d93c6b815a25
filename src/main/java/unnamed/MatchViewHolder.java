/*
 * Binds a match row for either sport. It shows the date and both team scores, plus overs when the
 * match is cricket. It also puts a fixed icon on the left of the icon view and sets a tap handler
 * that opens the sport's live score page. After layout, two child views get a theme-coloured
 * background.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

final class MatchViewHolder extends BaseMatchViewHolder {
    final ItemStateTracker actions;
    private final View root;
    private final TextView matchIcon;
    private final TextView statusView;
    private final TextView teamAName;
    private final TextView teamBName;
    private final TextView teamAScore;
    private final TextView teamBScore;
    /**
     * Pixel size read once from a dimension resource and used as both the width and the height of
     * the icon bounds.
     */
    private final int iconSize;
    /**
     * One drawable instance is loaded per holder and reused on every bind.
     */
    private final Drawable iconDrawable;

    MatchViewHolder(View rootView, ItemStateTracker stateTracker) {
        super(rootView);
        this.root = rootView;
        this.actions = stateTracker;
        this.matchIcon = (TextView) rootView.findViewById(2131493402);
        this.statusView = (TextView) rootView.findViewById(2131493401);
        this.teamAName = (TextView) rootView.findViewById(2131493399);
        this.teamBName = (TextView) rootView.findViewById(2131493403);
        this.teamAScore = (TextView) rootView.findViewById(2131493400);
        this.teamBScore = (TextView) rootView.findViewById(2131493404);
        this.iconDrawable = ContextCompat.getDrawable(rootView.getContext(), 2130837559);
        this.iconSize = rootView.getResources().getDimensionPixelSize(2131361918);
    }

    @Override
    public final void bind(BaseItem item) {
        super.bind(item);
        EventViewItem match = (EventViewItem) item;

        this.statusView.setText(match.exp.date);
        this.teamAName.setText(match.exp.team1.score);
        this.teamBName.setText(match.exp.team2.score);

        // Overs are set only for cricket; otherwise the score views are cleared so a recycled
        // row does not show a previous match's text.
        if (match.exp.sportType == 1) {
            this.teamAScore.setText(match.exp.team1.overs);
            this.teamBScore.setText(match.exp.team2.overs);
        } else {
            this.teamAScore.setText("");
            this.teamBScore.setText("");
        }

        // setCompoundDrawables uses the drawable's own bounds, so they are set first; without them
        // the icon would have zero size.
        this.iconDrawable.setBounds(0, 0, this.iconSize, this.iconSize);
        this.matchIcon.setCompoundDrawables(this.iconDrawable, null, null, null);
        this.root.setOnClickListener(new OpenMatchUrlListener(this, match));

        // ViewTinter looks up two child views of the root and gives each a solid background in the
        // theme colour.
        IoUtils.runWhenLaidOut(this.root, new ViewTinter(this.root));
    }
}
