/*
 * Draws a two-state pill switch. The one flag mSwitchOn is written by performClick and
 * setmSwitchOn, which both invalidate, and is read by onDraw to pick the track color and the side
 * the knob sits on.
 */
package com.example.zszpw_9.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关并通知监听器；setmSwitchOn 只改变显示，不通知。
 */
public class SwitchButton extends View {

	public interface OnChangeListener {
		public void onChange(SwitchButton sb, boolean state);
	}

	private static final int ON_COLOR = 0xFF4CAF50;
	private static final int OFF_COLOR = 0xFFBDBDBD;

	private boolean mSwitchOn;
	private OnChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Makes the view clickable so a tap reaches performClick without the layout having to set
		// it.
		setClickable(true);
	}

	public void setmSwitchOn(boolean on) {
		mSwitchOn = on;
		invalidate();
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// Toggles before notifying, so the listener receives the new state.
		setmSwitchOn(!mSwitchOn);
		if (listener != null) {
			listener.onChange(this, mSwitchOn);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default is 52 by 30 dp, e.g. density 2 gives 104 by 60 px; resolveSize lets an exact
		// or smaller parent spec win.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		track.set(0, 0, w, h);
		paint.setColor(mSwitchOn ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(track, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		float r = h / 2 - 3;
		// The knob radius is 3 px less than half the height; at 104 by 60 its center x is 30 when
		// off and 74 when on.
		canvas.drawCircle(mSwitchOn ? w - h / 2 : h / 2, h / 2, r, paint);
	}
}
