/*
 * Footer row with a title and a more icon. Clicking the icon runs the onMore runnable through
 * MoreClickListener, and clicking the title dispatches a link through SportsLinkClickListener.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

final class FooterViewHolder extends BaseItemViewHolder {
    Runnable onMoreClick;
    private final TextView titleView;
    private final ImageView moreIconView;
    private final Drawable leftIcon;
    private final Drawable rightIcon;

    FooterViewHolder(View view, Runnable onMore) {
        super(view);
        int leftSize = view.getResources().getDimensionPixelSize(2131361916);
        int rightSize = view.getResources().getDimensionPixelSize(2131361917);
        this.onMoreClick = onMore;
        this.titleView = (TextView) view.findViewById(2131493410);
        this.moreIconView = (ImageView) view.findViewById(2131493411);
        this.leftIcon = ContextCompat.getDrawable(view.getContext(), 2130837601);
        this.rightIcon = ContextCompat.getDrawable(view.getContext(), 2130837515);
        // setCompoundDrawables draws with the bounds already set, so they are fixed here. The left
        // icon is square, and the right one is 0.6 of its height wide; for example, 20 pixels high
        // gives 12 wide.
        this.leftIcon.setBounds(0, 0, leftSize, leftSize);
        this.rightIcon.setBounds(0, 0, (int) (rightSize * 0.6), rightSize);
    }

    @Override
    public final void bind(BaseItem item) {
        super.bind(item);
        this.moreIconView.setOnClickListener(new MoreClickListener(this));
        this.titleView.setOnClickListener(new SportsLinkClickListener(this));
        // Uses the bounded drawables on the title's left and right, with no top or bottom
        // drawable.
        this.titleView.setCompoundDrawables(this.leftIcon, null, this.rightIcon, null);
    }
}
