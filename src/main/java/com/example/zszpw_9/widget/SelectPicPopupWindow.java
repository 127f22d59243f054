/*
 * Builds a full-width popup from an inflated layout and routes clicks on its five image buttons
 * and one layout to the listener the caller supplies. The window is focusable with a translucent
 * background. A touch listener on the root dismisses it when a finger lifts above the top of the
 * menu_layout child. The class's own onClick has no cases, so every click is handled by
 * itemsOnClick instead.
 */
package com.example.zszpw_9.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import lorberel.android.tsou.activity.R;

public class SelectPicPopupWindow extends PopupWindow implements OnClickListener{

	private View mMenuView;
	private ImageButton wz_button;
	private ImageButton gj_button;
	private ImageButton bike_button;
	private ImageButton tq_button;
	private ImageButton kq_button;

	private RelativeLayout qx_layout;
	
	public SelectPicPopupWindow(Activity context,OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the popup's size comes from the setWidth and setHeight calls
		// below.
		mMenuView = inflater.inflate(R.layout.bianmin_alert_dialog, null);
		// Each id must exist in bianmin_alert_dialog; if findViewById returns null, the following
		// setOnClickListener throws NullPointerException.
		wz_button= (ImageButton) mMenuView.findViewById(R.id.wz_button);
		wz_button.setOnClickListener(itemsOnClick);
		gj_button= (ImageButton) mMenuView.findViewById(R.id.gj_button);
		gj_button.setOnClickListener(itemsOnClick);
		bike_button= (ImageButton) mMenuView.findViewById(R.id.bike_button);
		bike_button.setOnClickListener(itemsOnClick);
		tq_button= (ImageButton) mMenuView.findViewById(R.id.tq_button);
		tq_button.setOnClickListener(itemsOnClick);
		kq_button= (ImageButton) mMenuView.findViewById(R.id.kq_button);
		kq_button.setOnClickListener(itemsOnClick);
		qx_layout= (RelativeLayout) mMenuView.findViewById(R.id.qx_layout);
		qx_layout.setOnClickListener(itemsOnClick);
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// If menu_layout's top is 300 and the finger lifts at y 120, then 120 < 300 and
				// the popup closes; lifting at y 450 leaves it open.
				int height = mMenuView.findViewById(R.id.menu_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						Log.d("mMenuView.setOnTouchListener执行", "执行");
						dismiss();
					}
				}
				// Returning true consumes every touch on the root, including the down event, which
				// is what makes the later UP event arrive here.
				return true;
			}
		});

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		default:
			break;
		}
		
	}

	


}
