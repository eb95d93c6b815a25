/*
 * Binds a section header: the event name as label, plus a sport icon that is cricket for
 * SportType.CRICKET and football for any other value.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

final class SectionViewHolder extends BaseItemViewHolder {
    private final TextView label;
    private final ImageView icon;
    private final Drawable cricketIcon;
    private final Drawable footballIcon;

    SectionViewHolder(View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(2131493394);
        this.label = (TextView) view.findViewById(2131493395);
        // Both drawables are loaded once per holder, so bind only switches between them.
        this.footballIcon = ContextCompat.getDrawable(view.getContext(), 2130837550);
        this.cricketIcon = ContextCompat.getDrawable(view.getContext(), 2130837529);
    }

    @Override
    public final void bind(BaseItem item) {
        SectionItem section = (SectionItem) item;
        // ScoreListBuilder only creates sections with CRICKET or FOOTBALL, so the else branch
        // covers football.
        this.icon.setImageDrawable(section.sportType == SportType.CRICKET ?
                this.cricketIcon : this.footballIcon);
        this.label.setText(section.label);
    }
}
