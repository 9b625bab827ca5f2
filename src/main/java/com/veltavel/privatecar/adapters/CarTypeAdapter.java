/*
 * Supplies car types to a FancyCoverFlow, showing each one as an image above its name. Views are
 * recycled through a holder stored in the view's tag. Each item is measured unconstrained and
 * sized to the image's width and the combined height of the image and the name. getItem returns
 * the drawable resource id rather than the entity.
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
import com.veltavel.privatecar.entities.YdCarTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class CarTypeAdapter extends FancyCoverFlowAdapter {

    /**
     * The constructor replaces this with the caller's list by reference, so later changes the
     * caller makes to that list show up here.
     */
    private List<YdCarTypeEntity> cars = new ArrayList<>();
    private Context context;

    public CarTypeAdapter(Context context, List<YdCarTypeEntity> cars) {
        super();
        this.context = context;
        this.cars = cars;
    }

    // Builds the cover-flow item view for the given position
    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {

        // This assignment only compiles if YdCarTypeEntity is a PcarCarResource, which supplies
        // getImgRes and getCarName.
        PcarCarResource entity = cars.get(position);

        final CarTypeHolder holder;
        View view;

        // A layout is inflated, and its children cached in a holder, only when there is no view to
        // recycle; a recycled view takes its holder back from the tag.
        if (convertView == null) {
            holder = new CarTypeHolder();
            view = LayoutInflater.from(context).inflate(R.layout.car_type_layout, null);
            holder.imageView = (ImageView) view.findViewById(R.id.carImg);
            holder.nameView = (TextView) view.findViewById(R.id.carName);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CarTypeHolder) view.getTag();
        }

        holder.imageView.setImageResource(entity.getImgRes());
        holder.nameView.setText(entity.getCarName());

        // Size 0 with UNSPECIFIED lets each child report its natural size with no parent limit.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        holder.imageView.measure(w, h);
        holder.nameView.measure(w, h);

        // The item takes the image's width; the name's width is not used, so a name wider than the
        // image does not widen the item.
        view.setLayoutParams(new FancyCoverFlow.LayoutParams(holder.imageView.getMeasuredWidth(), holder.imageView.getMeasuredHeight() + holder.nameView.getMeasuredHeight()));

        return view;
    }

    /**
     * Drawable resource id of the car at index; getItem delegates here.
     */
    public Integer getImageRes(int index) {
        return cars.get(index).getImgRes();
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int i) {
        return getImageRes(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids follow the list order rather than the cars.
        return i;
    }

    class CarTypeHolder {
        ImageView imageView;
        TextView nameView;
    }
}
