// Stand-in for the FancyCoverFlow library's view: a plain Gallery of the adapter's covers.
// Unselected covers get the Gallery's unselected alpha and are scaled by the unselected scale;
// saturation, rotation and action distance are only stored.
package com.fancycoverlibary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {

    public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    private float unselectedScale = 1f;
    private float scaleDownGravity = 0.5f;
    private float unselectedSaturation = 1f;
    private int maxRotation;
    private int actionDistance = ACTION_DISTANCE_AUTO;

    public FancyCoverFlow(Context context) {
        super(context);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Scale of the covers that are not selected, 1 for full size. */
    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    /** Where a scaled-down cover stays anchored vertically: 0 top, 0.5 centre, 1 bottom. */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        super.getChildStaticTransformation(child, t);
        if (child != getSelectedView() && unselectedScale != 1f) {
            t.getMatrix().setScale(unselectedScale, unselectedScale,
                    child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
            t.setTransformationType(Transformation.TYPE_BOTH);
        }
        return true;
    }
}
