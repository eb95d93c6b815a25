/*
 * Draws either a generated avatar for a URL or the ordinary ImageView content, then always paints
 * ThumbnailOverlay on top. setUrl switches to avatar mode and drops the cached avatar when the URL
 * changes, while setting a bitmap or drawable clears the URL so the normal image is drawn.
 */
package com.opera.android.snow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AvatarDrawable;
import unnamed.IconSpec;
import unnamed.NameParts;
import unnamed.ThumbnailOverlay;

public class CoolDialThumbnail
extends ImageView
{
	private AvatarDrawable thumbnailDrawer;
	private String url;


	public CoolDialThumbnail(Context context)
	{
		super(context);
	}


	public CoolDialThumbnail(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	public CoolDialThumbnail(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}


	public final void setUrl(String url)
	{
		// TextUtils.equals treats two nulls as equal, so passing the same URL again keeps the
		// cached avatar.
		if (!TextUtils.equals(this.url, url))
		{
			this.url = url;
			this.thumbnailDrawer = null;
		}
	}


	@Override
	public void setImageBitmap(Bitmap bm)
	{
		setUrl(null);
		super.setImageBitmap(bm);
	}


	@Override
	public void setImageDrawable(Drawable drawable)
	{
		setUrl(null);
		super.setImageDrawable(drawable);
	}


	@Override
	public void onDraw(Canvas canvas)
	{
		if (this.url != null)
		{
			// Built lazily from the view's current width and height, then reused on every draw
			// until the URL changes.
			if (this.thumbnailDrawer == null)
			{
				IconSpec iconSpec = new IconSpec(this.getContext(), this.url);
				this.thumbnailDrawer = new AvatarDrawable(this.getContext(),
				                                          this.getWidth(),
				                                          this.getHeight(),
				                                          0f,
				                                          iconSpec.height,
				                                          NameParts.parse(this.getContext(), this.url));
			}

			this.thumbnailDrawer.draw(canvas);
		}
		else
		{
			super.onDraw(canvas);
		}

		ThumbnailOverlay.draw(false, canvas, this.getWidth(), this.getHeight());
	}
}
