/*
 * Shows queued snackbar records one at a time in a width-capped bar, animating each in and out.
 * enqueue starts showNext only when the queue was empty, and the head of the queue is the record
 * on screen until its hide animation ends. A dismiss call, the delayed dismissRunnable or an
 * action click starts the hide; its end removes the head, shows the next record or hides the view,
 * then reports the stored reason to the record's callback.
 */
package com.opera.android.snackbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

import unnamed.LayoutHideRunnable;
import unnamed.ResourceIds;
import unnamed.DismissReason;
import unnamed.SnackbarRecord;

public class SnackbarLayout
extends LayoutDirectionLinearLayout
implements View.OnClickListener, Animation.AnimationListener
{
	/**
	 * Shared by every instance; each layout posts and removes only its own dismissRunnable, so
	 * other layouts' timers are untouched.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Runnable dismissRunnable = new LayoutHideRunnable(this);
	private TextView messageView;
	private TextView actionView;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * Integer.MAX_VALUE means no cap, so onMeasure only narrows specs wider than a configured
	 * value.
	 */
	private int maxWidth;
	/**
	 * True from showNext until dismiss; dismiss and onClick return early when it is false, so one
	 * record is dismissed only once.
	 */
	private boolean showing;
	private Queue queue;


	public static void dismissLayout(SnackbarLayout layout, int reason)
	{
		layout.dismiss(reason);
	}


	public SnackbarLayout(Context context)
	{
		super(context);
		maxWidth = Integer.MAX_VALUE;
		queue = new LinkedList();
	}


	public SnackbarLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		maxWidth = Integer.MAX_VALUE;
		queue = new LinkedList();
		init(context, attrs);
	}


	public SnackbarLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		maxWidth = Integer.MAX_VALUE;
		queue = new LinkedList();
		init(context, attrs);
	}


	public SnackbarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		maxWidth = Integer.MAX_VALUE;
		queue = new LinkedList();
		init(context, attrs);
	}


	private void init(Context context, AttributeSet attrs)
	{
		TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.SnackbarLayout);
		// Index 0 of the styled attributes; the -1 default, or any non-positive value, keeps the
		// uncapped Integer.MAX_VALUE.
		int maxWidth = ta.getDimensionPixelSize(0, -1);

		if (maxWidth > 0)
			this.maxWidth = maxWidth;

		ta.recycle();
	}


	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		messageView = ((TextView)findViewById(R.id.snackbar_message));
		actionView = ((TextView)findViewById(R.id.snackbar_action));
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);

		// Example: maxWidth 600 and a spec of 1080 px becomes a 600 px spec with the same mode; a
		// 400 px spec passes through unchanged.
		if (this.maxWidth < width)
		{
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);

			widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxWidth, widthMode);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	public final void enqueue(SnackbarRecord record)
	{
		queue.offer(record);
		// A size above 1 means a record is already showing; the new one waits for the current hide
		// animation to end.
		if (queue.size() > 1)
			return;

		showNext();
	}


	private void showNext()
	{
		showing = true;
		SnackbarRecord record = (SnackbarRecord)queue.peek();
		showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.snackbar_in);
		showAnimation.setAnimationListener(this);
		showAnimation.setDuration(getResources().getInteger(R.integer.snackbar_animation_time));
		messageView.setText(record.layoutRes);

		// The action label comes from messageRes, upper-cased in the default locale; zero hides
		// the action and clears its listener.
		if (record.messageRes != 0)
		{
			actionView.setText(getResources().getString(record.messageRes).toUpperCase(Locale.getDefault()));
			actionView.setVisibility(View.VISIBLE);
			actionView.setOnClickListener(this);
		}
		else
		{
			actionView.setVisibility(View.GONE);
			actionView.setOnClickListener(null);
		}

		setVisibility(View.VISIBLE);
		startAnimation(showAnimation);
		// Clears the timer left by the previous record before a new one is set.
		mainHandler.removeCallbacks(dismissRunnable);

		// actionRes is the delay in milliseconds; zero or negative posts no timer, so the record
		// stays until dismiss is called.
		if (record.actionRes > 0)
			mainHandler.postDelayed(dismissRunnable, record.actionRes);
	}


	public final void dismiss(int reason)
	{
		if (!showing)
			return;

		showing = false;
		mainHandler.removeCallbacks(dismissRunnable);
		hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.snackbar_out);
		hideAnimation.setAnimationListener(this);
		hideAnimation.setDuration(getResources().getInteger(R.integer.snackbar_animation_time));
		((SnackbarRecord)queue.peek()).state = reason;

		// If the show animation is still running, the hide animation starts when it ends
		if (showAnimation == null)
			startAnimation(hideAnimation);
	}


	public void onAnimationStart(Animation animation)
	{
		// Dropping the listener as the hide starts stops taps during the exit animation from
		// reaching the action.
		if (animation == hideAnimation)
			actionView.setOnClickListener(null);
	}


	public void onAnimationEnd(Animation animation)
	{
		if (animation == hideAnimation)
		{
			hideAnimation = null;
			// Removing the record only now keeps it at the head for the whole hide animation,
			// which dismiss relies on.
			SnackbarRecord snackbarRecord = (SnackbarRecord)queue.poll();

			if (queue.isEmpty())
			{
				clearAnimation();
				setVisibility(View.GONE);
			}
			else
			{
				showNext();
			}

			// The callback runs after the next record has started, with the reason dismiss stored
			// in state.
			if (snackbarRecord.callback != null)
				snackbarRecord.callback.onDismissed(snackbarRecord.state);
		}
		else if (animation == showAnimation)
		{
			showAnimation = null;
			// A dismiss during the show animation left hideAnimation set without starting it; it
			// starts here.
			if (hideAnimation != null)
				startAnimation(hideAnimation);
		}
	}


	public void onAnimationRepeat(Animation animation)
	{

	}


	public void onClick(View v)
	{
		if (!showing)
			return;

		((SnackbarRecord)queue.peek()).callback.onActionClicked();
		// The action callback runs first; the record's callback later receives
		// DismissReason.ACTION.
		dismiss(DismissReason.ACTION);
	}
}
