package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * An object that manages the direction of some layout element.
 *
 * Direction values: 0 is left-to-right, 1 is right-to-left, 2 inherits the parent's direction,
 * 3 uses the default direction, and 4 marks a direction not resolved yet.
 */
public final class LayoutDirectionHelper {
	private final Context context;

	/** The object consuming this direction mode */
	private final DirectionOwner owner;

	/** Listeners notified upon direction change */
	public final List listeners;

	/** The configured direction mode */
	private int directionMode;

	/**
	 * The resolved direction.  If {@link #resolved} is true, it can be used as the direction
	 * without resolving the parent.
	 */
	private int resolvedDirection;

	public boolean resolved = false;

	public LayoutDirectionHelper(Context context, DirectionOwner owner, AttributeSet attrs) {
		// Defaults to inheriting. Because setMode ignores equal values, no resolve happens here
		// when the attribute is absent.
		this.directionMode = 2;
		// A 4 is never produced by resolve, so the first resolve always notifies, with the flag
		// set to true.
		this.resolvedDirection = 4;

		this.listeners = new ArrayList();

		this.context = context;
		this.owner = owner;

		// Get the layout direction mode, if it exists
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LayoutDirection);
		setMode(a.getInteger(0, directionMode));
		a.recycle();
	}

	/** Returns 1 if the default direction is right-to-left, or 0 if not. */
	public static int getDefaultDirection(Context context) {
		return context.getResources().getBoolean(2131689477) ? 1 : 0;
	}

	/**
	 * Returns true if this is a right-to-left layout, or false if left-to-right.
	 * @return true if this is RTL, or false if LTR
	 */
	public final boolean isRtl() {
		return getDirection() == 1;
	}

	/**
	 * Gets the direction for jobs that are sensitive to this.
	 * @return the resolved direction, 1 for right-to-left
	 */
	public final int getDirection() {
		resolve();
		return resolvedDirection;
	}

	/**
	 * Sets the view's direction mode.
	 *
	 * If the mode changed, the direction is marked as unresolved and resolved again.
	 */
	public final void setMode(int requestedMode) {
		if (requestedMode != directionMode) {
			directionMode = requestedMode;
			invalidate();
		}
	}

	/** Marks the direction as potentially out of date and resolves it again. */
	public final void invalidate() {
		resolved = false;
		resolve();
	}

	/**
	 * Resolves {@link #resolvedDirection} based on {@link #directionMode} and the parent's
	 * resolved direction (if appropriate).  If {@link #resolvedDirection} changed, the listeners
	 * and then the owner are notified.
	 *
	 * Note that this returns early if {@link #resolved} is true.
	 */
	private void resolve() {
		if (this.resolved) {
			return;
		}

		final int oldResolvedDirection = this.resolvedDirection;

		// The parent's direction is cached here; a later parent change only shows up after
		// invalidate().
		if (this.directionMode == 2) { // inherit
			final DirectionOwner parentOwner = owner.getParent2();
			if (parentOwner != null) {
				this.resolvedDirection = parentOwner.getDirectionHelper().getDirection();
			} else {
				// Without a parent, fall back to the default direction
				this.resolvedDirection = getDefaultDirection(this.context);
			}
		} else if (this.directionMode == 3) {
			// We don't use the inherited direction
			this.resolvedDirection = getDefaultDirection(this.context);
		} else {
			// Modes 0 and 1 are already concrete directions and are used as they are.
			this.resolvedDirection = this.directionMode;
		}

		// The direction has now been resolved
		this.resolved = true;

		if (oldResolvedDirection != this.resolvedDirection) {
			final boolean keyOld = (oldResolvedDirection == 4);

			for (Object key : this.listeners) {
				((DirectionListener) key).onDirectionChanged();
			}

			owner.notifyDirectionChanged(keyOld);
		}
	}
}
