package com.opera.android.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ButtonIndexConsumer;
import unnamed.DragButtonType;
import unnamed.FavoriteAction;
import unnamed.FavoriteMenuType;

/**
 * The row of drop targets that replaces the toolbar while a favorite is dragged. Each
 * DragAreaDropButton child has a fixed index; the current FavoriteMenuType says which action, if
 * any, the button at that index stands for.
 */
public class DragAreaDropButtons extends LinearLayout {
    private FavoriteMenuType type;

    public DragAreaDropButtons(Context context) {
        super(context);
    }

    public DragAreaDropButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragAreaDropButtons(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The buttons are numbered in child order, skipping other children.
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DragAreaDropButton) {
                new ButtonIndexConsumer(this, index++).accept(child);
            }
        }
        show(DragButtonType.NONE, null);
    }

    /**
     * With FAVORITES, shows a button for each action of the menu type, in order, and hides the
     * rest. NONE hides them all.
     */
    public final void show(DragButtonType buttonType, FavoriteMenuType menuType) {
        this.type = buttonType == DragButtonType.FAVORITES ? menuType : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DragAreaDropButton) {
                DragAreaDropButton button = (DragAreaDropButton) child;
                button.setAction(getAction(button.index));
            }
        }
    }

    /**
     * The action of the button at the index under the current type, or null for none.
     */
    public final FavoriteAction getAction(int index) {
        if (type == null || index < 0 || index >= type.buttons.size()) {
            return null;
        }
        return (FavoriteAction) type.buttons.get(index);
    }
}
