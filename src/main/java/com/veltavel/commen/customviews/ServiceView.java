/*
 * Compound view that shows an icon, a name and a phone number. Every constructor ends in initView.
 * initView inflates the row layout into this view, reads the three styleable attributes, finds the
 * child views by id and copies the values into them. The child views are public, so callers can
 * change the text or icon later.
 */
package com.veltavel.commen.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;

/**
 * 服务信息项（图标、名称、电话）
 */
public class ServiceView extends RelativeLayout {

    /**
     * 服务图标
     */
    public ImageView iconView;
    /**
     * 服务名称
     */
    public TextView nameView;
    /**
     * 电话
     */
    public TextView phoneView;
    /**
     * 图标
     */
    private Drawable iconDrawable;
    /**
     * 服务名称
     */
    private String name;
    /**
     * 电话
     */
    private String phone;

    public ServiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public ServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ServiceView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    @SuppressWarnings("ResourceType")
    private void initView(Context context, AttributeSet attrs, int defStyle) {

        // Inflation must come first, because the findViewById lookups below only find children
        // that this call has attached.
        LayoutInflater.from(context).inflate(R.layout.service_baseview, this,
                true);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ServiceView, defStyle, 0);

        // 属性下标：0 图标，1 名称，2 电话
        name = a.getString(1);
        phone = a.getString(2);

        // Without an icon attribute the drawable stays null. Passing null to setImageDrawable
        // leaves the icon empty.
        if (a.hasValue(0)) {
            iconDrawable = a.getDrawable(0);
            iconDrawable.setCallback(this);
        }

        iconView = (ImageView) findViewById(R.id.service_icon);
        nameView = (TextView) findViewById(R.id.service_name);
        phoneView = (TextView) findViewById(R.id.service_phone);

        iconView.setImageDrawable(iconDrawable);
        nameView.setText(name);
        phoneView.setText(phone);

        // A TypedArray must not be read after recycle, so every value is read before this point.
        a.recycle();
    }
}
