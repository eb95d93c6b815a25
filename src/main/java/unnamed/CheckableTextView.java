/*
 * TextView with a checked drawable state that routes touches on its compound drawables through a
 * CompoundDrawableTouchHelper before normal handling. While the helper has a holder, a touch is
 * matched against one of the drawables, and a release over the left or right drawable toggles the
 * checked state of the holder's item through its presenter.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class CheckableTextView extends TextView {


	public final CompoundDrawableTouchHelper drawableTouchHelper;

	private boolean checked;
	/**
	 * Appended to the drawable state while checked, so selectors can react to state_checked.
	 */
	private static final int[] CHECKED_STATE = {R.attr.state_checked};

	public CheckableTextView(Context context) {
		super(context);
		drawableTouchHelper = CompoundDrawableTouchHelper.of(this);
	}

	public CheckableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		drawableTouchHelper = CompoundDrawableTouchHelper.of(this);
	}

	public CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		drawableTouchHelper = CompoundDrawableTouchHelper.of(this);
	}

	/**
	 * Refreshes the drawable state only on a real change.
	 */
	public final void setChecked2(boolean checked) {
		if (checked != this.checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		int[] drawableState;
		if (checked) {
			// Reserves extra slots for CHECKED_STATE; without them mergeDrawableStates would have
			// no room to write into.
			drawableState = super.onCreateDrawableState(extraSpace + CHECKED_STATE.length);
			mergeDrawableStates(drawableState, CHECKED_STATE);
		} else {
			drawableState = super.onCreateDrawableState(extraSpace);
		}

		return drawableState;
	}

	@Override public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean consumed = false;

		CompoundDrawableTouchHelper drawableTouchHelper = this.drawableTouchHelper;
		if (drawableTouchHelper.holder != null) {
			// A drawable the helper already tracks is tested again first; only when it then tracks
			// none are the compound drawables scanned, stopping at the first hit.
			if (drawableTouchHelper.hasDrawable()) {
				drawableTouchHelper.hitTest(ev, drawableTouchHelper.drawable, drawableTouchHelper.gravity);
			}

			if (!drawableTouchHelper.hasDrawable()) {
				TextView view = drawableTouchHelper.view;
				Drawable[] drawables = view.getCompoundDrawables();

				for (int index = 0; index < drawables.length; index++) {
					Drawable drawable = drawables[index];
					// The index picks from DrawableSide.values(), so that order is tied to
					// getCompoundDrawables' order: left, top, right, bottom.
					int gravity = DrawableSide.values()[index];
					if (drawable != null && drawableTouchHelper.hitTest(ev, drawable, gravity)) {
						break;
					}
				}
			}

			if (drawableTouchHelper.hasDrawable()) {
				// Every event over a tracked drawable is consumed except a release, which is
				// consumed only when it toggles a selectable item; other releases fall through to
				// super.
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					ContainerHolder h = drawableTouchHelper.holder;
					TextView textView = drawableTouchHelper.view;
					Drawable drawable = drawableTouchHelper.drawable;
					int gravity = drawableTouchHelper.gravity;

					if (gravity == DrawableSide.LEFT || gravity == DrawableSide.RIGHT) {
						DropTarget item = IoUtils.getItem(h.frame);
						if (item != null && item.isSelectable()) {
							BookmarksFragment presenter = (BookmarksFragment) h.presenter;
							presenter.setItemChecked(item, !item.checked);
							consumed = true;
						}
					}
				} else {
					consumed = true;
				}
			}
		}

		if (!consumed) {
			consumed = super.dispatchTouchEvent(ev);
		}

		return consumed;
	}

}
