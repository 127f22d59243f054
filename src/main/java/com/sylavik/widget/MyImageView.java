package com.sylavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import lorberel.android.tsou.activity.R;

/**
 * 自定义网络图片ImageView
 */
public class MyImageView extends ImageView {
	/**
	 * Holds the application context so the Glide request is not bound to the lifecycle of the
	 * hosting activity.
	 */
	private Context mContext;
	private boolean isRund;
	private int acquiesce = R.drawable.default_image;

	public MyImageView(Context context) {
		super(context);
		init(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * 
	 * @Title: setImageUrl
	 * @param url
	 * @return: void
	 */
	public void setImageUrl(String url) {
		// Reuses isRund and acquiesce from the last call that set them, because both persist on
		// the instance.
		showImage(url);
	}

	/**
	 * 
	 * @Title: setImageUrl
	 * @Description: 设置是否为圆形
	 * @param url 图片地址
	 * @param isRund 是否圆形
	 * @return: void
	 */
	public void setImageUrl(String url, boolean isRund) {
		this.isRund = isRund;
		showImage(url);
	}

	/**
	 * 
	 * @Title: setImageUrl
	 * @Description: 设置默认图片
	 * @param url 图片地址
	 * @param isRund 是否圆形
	 * @param acquiesce 默认图片Res
	 * @return: void
	 */
	public void setImageUrl(String url, boolean isRund, int acquiesce) {
		this.isRund = isRund;
		this.acquiesce = acquiesce;
		showImage(url);
	}

	/**
	 * 
	 * @Title: setImageUrl
	 * @Description: 设置默认图片
	 * @param url 图片地址
	 * @param acquiesce 默认图片Res
	 * @return: void
	 */
	public void setImageUrl(String url, int acquiesce) {
		this.acquiesce = acquiesce;
		showImage(url);
	}

	/**
	 * 
	 * @Title: showImage
	 * @Description: 加载图片(仅主线程且非圆形时加载)
	 * @param url 
	 * @return: void
	 */
	protected void showImage(String url) {
		// Loads only when the current thread is named "main". On any other thread, or with isRund
		// true, the view is left unchanged.
		if (isMainThread()) {
			if (!isRund) {// 非圆形,普通样式
				Glide.with(mContext).load(url).centerCrop().placeholder(acquiesce).crossFade().into(this);
			}
		}
	}

	/**
	 * 是否是主线程(UI线程)
	 * 
	 * @return true 主线程 false 非主线程
	 */
	private boolean isMainThread() {
		return Thread.currentThread().getName().equals("main");
	}

}
