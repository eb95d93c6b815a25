/*
 * Drives a fast-scroll thumb at the right edge of a track for a ScrollHost. It maps the host's
 * scroll position onto a thumb position and, during a drag, maps the thumb position back onto a
 * scroll position. The state goes from HIDDEN to VISIBLE after a fast scroll, to DRAGGING on a
 * touch down on the thumb, and back to VISIBLE. ScrollHider then sets HIDING after a delay and
 * starts a slide whose end listener sets HIDDEN. The listener classes share the three animator
 * fields and state with this class and clear their field when done. setTrackBounds must run before
 * showForScroll or any touch handling, because both work from the track.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.support.v4.content.ContextCompat;

import com.nineoldandroids.animation.ValueAnimator;

public final class FastScroller
{
	/**
	 * Holds the delayed-hide timer; its scheduled and snapToEnd flags are read and reset here.
	 */
	public final ScrollHider hider;
	public final Rect contentRect;
	private final int minTouchTarget;
	private final int padding;
	private final int touchSlop;
	private final Rect touchRect;
	private final GestureDetector gestureDetector;
	private final int minFlingVelocity;
	/**
	 * Index 0 sets the thumb's width and height.
	 */
	public final Drawable[] drawables;
	private final int thumbHeight;
	final int thumbWidth;
	final Rect trackRect;
	final int maxFlingVelocity;
	/**
	 * Slides the thumb out while HIDING; read by getThumbBounds, cleared by SlideEndListener.
	 */
	public ValueAnimator slideAnimator;
	/**
	 * Scrolls the host to an edge; cleared by SnapEndListener.
	 */
	public ValueAnimator snapAnimator;
	ValueAnimator alphaAnimator;
	/**
	 * Distance from the finger to the thumb top, kept so the thumb does not jump under the finger.
	 */
	private int dragOffset;
	/**
	 * Zeroed once the finger moves past the slop, so the later ACTION_UP can never count as a tap.
	 */
	private long touchDownTime;
	private float dragStartY;
	private final Rect thumbRect;
	private float lastTouchY;
	/**
	 * A ScrollerState value, also written by ScrollHider, SlideEndListener and SnapEndListener.
	 */
	public int state;
	private int scrollPosition;
	final ScrollHost host;
	/**
	 * -1 for none, 0 after a positive speed or an upward finger move, 1 otherwise; a tap goes to
	 * the top when it is 0.
	 */
	public int direction;

	public FastScroller(Context context, ScrollHost host)
	{
		this.direction = -1;
		this.thumbRect = new Rect();
		this.contentRect = new Rect();
		this.touchRect = new Rect();
		this.state = ScrollerState.HIDDEN;
		this.hider = new ScrollHider(this, (byte)0);
		this.trackRect = new Rect();
		this.host = host;
		this.drawables = new Drawable[2];
		this.drawables[0] = ContextCompat.getDrawable(context, 2130837541);
		this.drawables[1] = ContextCompat.getDrawable(context, 2130837540);
		this.thumbWidth = this.drawables[0].getIntrinsicWidth();
		this.thumbHeight = this.drawables[0].getIntrinsicHeight();
		// With a scaled maximum fling of 8000 px/s this gives 2000; the next line gives 400.
		this.maxFlingVelocity = getFlingVelocity(context, 25);
		this.minFlingVelocity = getFlingVelocity(context, 5);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.padding = context.getResources().getDimensionPixelSize(2131362052);
		// Minimum touch size, used to grow the thumb's hit area in onTouchEvent.
		this.minTouchTarget = ((int)AndroidUtils.dpToPx(48f));
		this.gestureDetector = new GestureDetector(context, new FlingListener(this));
	}

	/**
	 * Integer percent of the platform's maximum fling velocity; multiplying before dividing keeps
	 * precision, e.g. 8000 * 5 / 100 = 400.
	 */
	private static int getFlingVelocity(Context context, int percent)
	{
		return ViewConfiguration.get(context).getScaledMaximumFlingVelocity() * percent / 100;
	}

	/**
	 * Left is always 0; only the right edge places the thumb.
	 */
	public final void setTrackBounds(int top, int right, int bottom)
	{
		this.trackRect.set(0, top, right, bottom);
	}

	/**
	 * Writes the thumb rect to draw; when HIDDEN it leaves out untouched.
	 */
	public final void getThumbBounds(Rect out)
	{
		if(this.state != ScrollerState.HIDDEN)
		{
			if(this.state == ScrollerState.VISIBLE || this.state == ScrollerState.DRAGGING)
			{
				// Re-reads the host position only when VISIBLE or DRAGGING; while HIDING the last
				// rect is reused.
				this.scrollPosition = this.host.getScrollPosition();
				int oldThumbTop = this.thumbRect.top;
				this.updateThumbPosition();
				if(oldThumbTop != this.thumbRect.top)
				{
					if(this.state == ScrollerState.DRAGGING)
					{
						// The host scrolled under a still finger: if the thumb moved down 10 px,
						// the offset drops by 10, so the next move keeps the thumb there.
						this.dragOffset += oldThumbTop - this.thumbRect.top;
					}
					else if(this.hider.scheduled && this.hider.snapToEnd)
					{
						// While the host keeps scrolling, the 600 ms hide countdown restarts from
						// now.
						this.hider.cancel();
						this.hider.scheduleHide(true);
					}
				}
			}

			out.set(this.thumbRect);
			if(this.state == ScrollerState.HIDING)
			{
				// slide the thumb out to the right while hiding
				out.offset((int)(this.slideAnimator.getAnimatedFraction() * ((float)this.thumbWidth)), 0);
			}

			// During the fade-in each bounds query invalidates the thumb, so the next frame draws
			// the new alpha.
			if(this.alphaAnimator != null && this.alphaAnimator.isRunning())
			{
				this.invalidateThumb();
			}
		}
	}

	/**
	 * Shows the thumb after a host scroll of the given speed and arms the hide timer.
	 */
	public final void showForScroll(float speed)
	{
		boolean visible = this.state == ScrollerState.VISIBLE;
		// Divides by the track height, so it must be nonzero; a range of 3000 over a 1000 px track
		// gives 3 and passes, 2999 gives 2.
		int requiredScrolls = this.host.getScrollRange() / this.trackRect.height();
		// A visible thumb stays up for scrolls down to 5% of maximum fling, while a hidden one
		// needs 25%.
		int velocityThreshold = visible ? this.minFlingVelocity : this.maxFlingVelocity;
		// a hidden scroller only appears for fast scrolls over content of at least three track heights
		if(Math.abs(speed) < ((float)velocityThreshold) || (!visible && requiredScrolls < 3))
		{
			return;
		}

		// Stops a running slide-out; its cancel listener nulls the field, and the state is set
		// below.
		if(this.slideAnimator != null)
		{
			this.slideAnimator.cancel();
		}

		// Fades in only from HIDDEN; revived from HIDING, the thumb keeps full alpha.
		if(this.state == ScrollerState.HIDDEN)
		{
			this.alphaAnimator = ValueAnimator.ofInt(new int[] {0, 255});
			this.alphaAnimator.setDuration(250L);
			this.alphaAnimator.addListener(new AlphaEndListener(this));
			this.alphaAnimator.start();
			this.invalidateThumb();
		}

		this.state = ScrollerState.VISIBLE;
		this.direction = speed > 0.0f ? 0 : 1;
		this.hider.scheduleHide(true);
	}

	/**
	 * Returns true when the event is taken by the scroller; hidden or hiding thumbs take nothing.
	 */
	public final boolean onTouchEvent(MotionEvent ev)
	{
		if(this.state == ScrollerState.HIDING || this.state == ScrollerState.HIDDEN)
		{
			return false;
		}

		// Flings are handled first, by FlingListener.
		if(this.gestureDetector.onTouchEvent(ev))
		{
			return true;
		}

		// Any touch stops a snap in progress; SnapEndListener still runs, since the animator ends
		// after a cancel.
		if(this.snapAnimator != null)
		{
			this.snapAnimator.cancel();
		}

		this.hider.snapToEnd = false;
		this.touchRect.set(this.thumbRect);
		// Negative insets grow the rect: a 24x60 thumb with a 96 px target gives insets -36 and
		// -18; min with 0 never shrinks it.
		this.touchRect.inset(Math.min((this.thumbWidth - this.minTouchTarget) / 2, 0), Math.min((this.thumbHeight - this.minTouchTarget) / 2, 0));
		boolean initiateDrag = ev.getAction() == MotionEvent.ACTION_DOWN && this.touchRect.contains(((int)ev.getX()), ((int)ev.getY()));
		if(initiateDrag)
		{
			this.hider.cancel();
			this.host.onScrollStart();
			this.state = ScrollerState.DRAGGING;
			this.lastTouchY = ev.getY();
			// Kept so later moves place the thumb top at finger Y minus this offset.
			this.dragOffset = (((int)ev.getY()) - this.thumbRect.top);
			this.dragStartY = ev.getY();
			this.touchDownTime = System.currentTimeMillis();
			this.host.onDragBegin();
		}
		else
		{
			// Other events are handled only during a drag.
			if(this.state != ScrollerState.DRAGGING)
			{
				return false;
			}

			boolean cancel = ev.getAction() == MotionEvent.ACTION_CANCEL;
			boolean drop = ev.getAction() == MotionEvent.ACTION_UP || cancel;
			if(drop)
			{
				// A cancel skips the tap test and just ends the drag.
				if(!cancel)
				{
					// a short tap on the thumb jumps to the edge in the last scroll direction
					boolean click = (System.currentTimeMillis() - this.touchDownTime < 500L) && Math.abs(this.dragStartY - ev.getY()) < ((float)this.touchSlop);
					if(click)
					{
						// The state stays DRAGGING until SnapEndListener sets VISIBLE.
						this.animateToEdge(this.direction == 0);
						return true;
					}
				}

				this.state = ScrollerState.VISIBLE;
				this.hider.scheduleHide(false);
				this.host.onDragEnd();
			}
			else if(ev.getAction() == MotionEvent.ACTION_MOVE)
			{
				float delta = this.lastTouchY - ev.getY();
				// Direction changes only after a move of at least the slop from the last recorded
				// Y.
				if(Math.abs(delta) >= ((float)this.touchSlop))
				{
					this.direction = delta > 0.0f ? 0 : 1;
					this.lastTouchY = ev.getY();
					this.touchDownTime = 0L;
				}

				// E.g. min top 0, max top 900, range 9000: a thumb top at 450 gives 450 * 9000 /
				// 900 = 4500, clamped to [0, 9000].
				int newThumbPosition = ((int)ev.getY()) - this.dragOffset;
				int minTop = this.getMinThumbTop();
				int scrollPosRange = this.getMaxThumbTop() - minTop;
				this.scrollPosition = (IoUtils.clamp((newThumbPosition - minTop) * this.host.getScrollRange() / scrollPosRange, 0, this.host.getScrollRange()));
				// At either clamped end the offset is re-anchored, so reversing the finger moves
				// the thumb at once.
				if(this.scrollPosition == 0)
				{
					this.dragOffset = (((int)ev.getY()) - this.getMinThumbTop());
				}
				else if(this.scrollPosition == this.host.getScrollRange())
				{
					this.dragOffset = (((int)ev.getY()) - this.getMaxThumbTop());
				}

				this.updateThumbPosition();
				this.host.setScrollPosition(this.scrollPosition);
				// Keeps the thumb from hiding while it is being dragged.
				this.hider.cancel();
				return true;
			}
		}

		return true;
	}

	public final boolean isDragging()
	{
		return this.state == ScrollerState.DRAGGING;
	}

	/**
	 * Places the thumb from scrollPosition: with 4500 of 9000 and tops -8 to 908, top = -8 + 0.5 *
	 * 916 = 450.
	 */
	private void updateThumbPosition()
	{
		float scrollPercent = ((float)this.scrollPosition) / this.host.getScrollRange();
		this.thumbRect.left = this.trackRect.right - this.thumbWidth;
		Rect thumbRect = this.thumbRect;
		thumbRect.top = this.getMinThumbTop() + ((int)(scrollPercent * (this.getMaxThumbTop() - this.getMinThumbTop())));
		this.thumbRect.right = this.trackRect.right;
		this.thumbRect.bottom = (this.thumbRect.top + this.thumbHeight);
	}

	/**
	 * The padding lets the thumb reach past both ends of the track.
	 */
	private int getMinThumbTop()
	{
		return this.trackRect.top - this.padding;
	}

	private int getMaxThumbTop()
	{
		return this.trackRect.bottom - this.thumbHeight + this.padding;
	}

	/**
	 * Animates the host from its current position to 0 or to the full range over 200 ms, through
	 * the snap listeners.
	 */
	final void animateToEdge(boolean animateToTop)
	{
		int target = animateToTop ? 0 : this.host.getScrollRange();
		this.snapAnimator = ValueAnimator.ofInt(new int[] {this.host.getScrollPosition(), target});
		this.snapAnimator.setDuration(200L);
		this.snapAnimator.addUpdateListener(new SnapUpdateListener(this));
		this.snapAnimator.addListener(new SnapEndListener(this));
		this.snapAnimator.start();
	}

	/**
	 * Redraws the thumb-wide strip at the right of the track.
	 */
	private void invalidateThumb()
	{
		this.host.invalidateArea(this.trackRect.right - this.thumbWidth, this.trackRect.top, this.trackRect.right, this.trackRect.bottom);
	}

	/**
	 * Uses the fade-in's current 0 to 255 value while it exists; otherwise 0 if HIDDEN, else 255.
	 */
	public final int getAlpha()
	{
		return this.alphaAnimator != null ? (Integer)this.alphaAnimator.getAnimatedValue() : this.state == ScrollerState.HIDDEN ? 0 : 255;
	}
}
