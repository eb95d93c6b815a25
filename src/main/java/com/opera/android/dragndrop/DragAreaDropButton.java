package com.opera.android.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.doffman.dragarea.DragArea;
import com.doffman.dragarea.DragListener;
import com.doffman.dragarea.DragSource;
import com.opera.android.R;
import com.opera.android.custom_views.PrivateStateButton;

import unnamed.ButtonEntry;
import unnamed.EventBus;
import unnamed.FavoriteAction;

/**
 * One drop target of DragAreaDropButtons. It shows the icon of the action it stands for, lights
 * up while a drag is over it, and a drop on it sends a ButtonEntry with the dragged item and the
 * action.
 */
public class DragAreaDropButton extends PrivateStateButton implements DragListener {
    /**
     * The row the button belongs to, which knows the action of each index.
     */
    public DragAreaDropButtons buttons;
    int index;
    private FavoriteAction action;
    private DragSource source;

    public DragAreaDropButton(Context context) {
        super(context);
    }

    public DragAreaDropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragAreaDropButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Makes the button a drop target in the area; a button attached before is moved to the new
     * area.
     */
    public final void attach(DragArea area) {
        if (source != null) {
            source.release();
        }
        source = DragSource.create(this, area);
        source.listener = this;
    }

    /**
     * A null action hides the button.
     */
    final void setAction(FavoriteAction action) {
        this.action = action;
        setPressed(false);
        if (action == null) {
            setVisibility(View.GONE);
            return;
        }
        setImageResource(action == FavoriteAction.TRASH_CAN ? R.drawable.glyph_bookmarks_delete : R.drawable.glyph_bookmarks_edit);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragStart(DragSource source, Object data, View dragView) {
    }

    @Override
    public void onDragEnter(DragSource source, Object data, View dragView, float x, float y) {
        setPressed(action != null);
    }

    @Override
    public void onDragMove(DragSource source, Object data, View dragView, float x, float y) {
    }

    @Override
    public void onDragLeave(DragSource source, Object data, View dragView) {
        setPressed(false);
    }

    @Override
    public void onDrop(DragSource source, Object data, View dragView, float x, float y) {
        setPressed(false);
        if (action != null) {
            EventBus.dispatchEvent(new ButtonEntry(data, action));
        }
    }

    @Override
    public void onDragEnd(DragSource source, Object data, View dragView) {
        setPressed(false);
    }
}
