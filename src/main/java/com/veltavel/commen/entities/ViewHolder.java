/*
 * Caches the child views of one inflated row layout so the row can be reused. getViewHolder either
 * inflates a new row, whose root carries the holder as its tag, or takes the holder back from a
 * recycled row's tag and updates its position. getView finds each child once by id and then serves
 * it from mViews, and the chainable setters build on getView.
 */
package com.veltavel.commen.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavel.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ViewHolder {
	public SparseArray<View> mViews;
	public View mConvertView;
	public int position;

	public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how getViewHolder recovers this holder when the same root comes back as
		// convertView.
		mConvertView.setTag(this);
	}

	private void getBitmapUtils(Context context, ImageView view, String url) {
		// Failed loads show ic_launcher, and RGB_565 stores pixels at two bytes each with no alpha
		// channel.
		ImageOptions imageOptions = new ImageOptions.Builder().setFailureDrawableId(R.drawable.ic_launcher).setConfig(Bitmap.Config.RGB_565).build();
		x.image().bind(view, url, imageOptions);
	}

	/**
	 * 拿到一个ViewHolder对象
	 */
	public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// On reuse layoutId is ignored, so convertView must be a root created by this class for
		// the same layout. Its children then come from the existing cache.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.position = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * 通过控件的Id获取对应的控件，如果没有则加入mViews，则从缓存中找到view
	 */
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 为TextView设置字符串
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 为ImageView设置图片
	 */
	public ViewHolder setImageByResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	/**
	 * 为ImageView设置图片
	 */
	public ViewHolder setImageByBitmap(int viewId, Bitmap bm) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	/**
	 * 为ImageView设置图片
	 */
	public ViewHolder setImageByUrl(Context context, int viewId, String url) {
		ImageView view = getView(viewId);
		getBitmapUtils(context, view, url);
		return this;
	}

}
