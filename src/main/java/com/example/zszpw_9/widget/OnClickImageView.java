/*
 * An ImageView that reports clicks to a listener along with its stored position, and shows a
 * bitmap delivered through the cache callback. onfinish stores the bitmap and posts a message, and
 * the handler then sets the image and redraws, so the view is updated on the handler's thread
 * rather than the caller's. Position and count are plain fields set by callers, and only position
 * is passed on a click.
 */
package com.example.zszpw_9.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import norvilia.android.tsou.listener.BitmapCacheListener;
import norvilia.android.tsou.listener.ImageViewListener;
import norvilia.android.tsou.tuils.NetUtils;

public class OnClickImageView extends ImageView implements View.OnClickListener,
		BitmapCacheListener
{
	public int position;
	public int count;

	private Bitmap bitmap;
	public static final int GETDATAOK = 0;
	private Context context;
	private ImageViewListener imageViewListener;

	public void setPosition(int position)
	{
		this.position = position;
	}

	/**
	 * Built with the no-argument Handler constructor, so messages run on the looper of the thread
	 * that constructs the view.
	 */
	private Handler bannerImageHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// When offline the stored bitmap is still shown.
			if (!NetUtils.isConnect(context))
			{
				if (msg.what == GETDATAOK && bitmap != null)
				{
					setImageBitmap(bitmap);
					invalidate();
				}
			}
			else
			{
				if (msg.what == GETDATAOK)
				{
					if (bitmap != null)
					{
						setImageBitmap(bitmap);
						invalidate();
					}

				}
			}
		};
	};

	public void setCount(int count)
	{
		this.count = count;

	}

	public OnClickImageView(Context context)
	{
		super(context);
		this.context = context;
	}

	public OnClickImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public void setInteractiveClickListener(ImageViewListener mInterativeClick)
	{
		this.imageViewListener = mInterativeClick;
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The click listener is attached only here, and onFinishInflate runs only for views
		// inflated from XML, so a view built in code gets no click handling.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// With no listener set, a click is simply ignored.
		if(imageViewListener!=null)
		imageViewListener.onClickImageView(position);
	}

	@Override
	public void onfinish(String key, Bitmap bitmap)
	{
		// The bitmap is stored even when null, but a message is sent only for a non-null one, so a
		// null result leaves the previous image on screen.
		this.bitmap = bitmap;
		if (bitmap != null)
		{
			bannerImageHandler.sendEmptyMessage(GETDATAOK);
		}
	}
}
