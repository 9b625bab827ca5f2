/*
 * Builds the title bar in code rather than from XML: a horizontal row of a square back button, a
 * left area hidden until used, a title stretched over the remaining width, and a right area. The
 * parts are public fields, so screens such as BaseActivity add views and set text on them
 * directly. Colors and the back icon come from app resources.
 */
package com.veltavel.commen.customviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;

/**
 * The title bar: a back button that finishes the activity, a left area, the title text and a
 * right area. Screens replace the back button's click listener or hide it where they need to.
 */
public class TitleView extends LinearLayout {
    public ImageView backButton;
    public LinearLayout leftLayout;
    public TextView titleText;
    public LinearLayout rightLayout;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.title_bar));
        // 48 dp in pixels, truncated; at density 2.0 that is 96 px, used as the minimum bar height
        // and as the back button's width and height.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(height);

        backButton = new ImageView(context);
        // Fixed ids let screens find the back button and the title with findViewById.
        backButton.setId(R.id.title_back);
        backButton.setImageResource(R.drawable.title_back);
        backButton.setContentDescription("返回");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity can be finished; with any other context the tap does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        addView(backButton, new LayoutParams(height, height));

        leftLayout = new LinearLayout(context);
        // Hidden so an empty left area takes no room; BaseActivity.setLeftView shows it once it
        // holds a view.
        leftLayout.setVisibility(GONE);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleText = new TextView(context);
        titleText.setId(R.id.title_text);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(getResources().getColor(R.color.White));
        titleText.setTextSize(18);
        titleText.setSingleLine(true);
        // Width 0 with weight 1 gives the title all space between the side areas, so the text is
        // centred in that space, not in the whole bar.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
}
