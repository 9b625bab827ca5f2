/*
 * Feeds a cover-flow carousel with car types, one item per PcarCarResource, each shown as an image
 * above its name. Item views are recycled through a ViewHolder stored in the view's tag. Each
 * item's layout size is set from its children's natural measured sizes, so the carousel lays it
 * out at the image's width and at the image height plus the name height.
 */
package com.veltavel.privatecar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fancycoverlibary.FancyCoverFlow;
import com.fancycoverlibary.FancyCoverFlowAdapter;
import com.veltavel.R;
import com.veltavel.privatecar.entities.PcarCarResource;

import java.util.ArrayList;
import java.util.List;

public class CarsAdapter extends FancyCoverFlowAdapter {

	private Context context;
	private List<PcarCarResource> carResourceList = new ArrayList<PcarCarResource>();

	/**
	 * The list is kept by reference, not copied, so getCount and getItem follow later changes made
	 * to it by the caller.
	 */
	public CarsAdapter(Context context, List<PcarCarResource> carResourceList) {
		this.context = context;
		this.carResourceList = carResourceList;
	}

	@Override
	public int getCount() {
		return carResourceList.size();
	}

	@Override
	public Integer getItem(int i) {
		// The item returned is the drawable resource id of the car image, not the entity itself.
		return carResourceList.get(i).getImgRes();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getCoverFlowItem(int position, View reuseableView, ViewGroup viewGroup) {
		ViewHolder holder;
		PcarCarResource resource = carResourceList.get(position);
		if (reuseableView == null) {
			holder = new ViewHolder();
			// With a null parent, the layout params in the XML are not applied; params are set
			// explicitly after measuring instead.
			reuseableView = LayoutInflater.from(context).inflate(R.layout.car_type_layout, null);
			holder.imageView = (ImageView) reuseableView.findViewById(R.id.carImg);
			holder.carType = (TextView) reuseableView.findViewById(R.id.carName);
			reuseableView.setTag(holder);
		} else {
			holder = (ViewHolder) reuseableView.getTag();
		}

		holder.imageView.setImageResource(resource.getImgRes());
		holder.carType.setText(resource.getCarName());

		// UNSPECIFIED specs let each child report its natural size, regardless of the carousel's
		// bounds.
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		holder.imageView.measure(width, height);
		holder.carType.measure(width, height);
		reuseableView.setLayoutParams(new FancyCoverFlow.LayoutParams(holder.imageView.getMeasuredWidth(), holder.carType.getMeasuredHeight() +holder.imageView.getMeasuredHeight()));
		return reuseableView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView carType;
	}
}
