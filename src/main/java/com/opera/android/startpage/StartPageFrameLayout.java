/*
 * Dispatches one StartPageLayoutEvent on the event bus after the first layout pass of each
 * instance; later layouts only lay out children.
 */
package com.opera.android.startpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.EventBus;
import unnamed.StartPageLayoutEvent;

public class StartPageFrameLayout
extends FrameLayout
{
	private boolean loaded = false;


	public StartPageFrameLayout(Context context)
	{
		super(context);
	}


	public StartPageFrameLayout(Context context, AttributeSet attr)
	{
		super(context, attr);
	}


	public StartPageFrameLayout(Context context, AttributeSet attr, int defStyle)
	{
		super(context, attr, defStyle);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// Super runs first so the children are already placed when the event goes out.
		super.onLayout(changed, left, top, right, bottom);

		// Announce the first layout only once
		if (!loaded)
		{
			loaded = true;
			EventBus.dispatchEvent(new StartPageLayoutEvent());
		}
	}
}
