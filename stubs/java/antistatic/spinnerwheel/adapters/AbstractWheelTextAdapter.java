// Stand-in for the spinnerwheel library's AbstractWheelTextAdapter: inflates one item layout per
// wheel row and puts the item's text into its text view.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

    protected final Context context;
    private final int itemResource;
    private final int itemTextResource;
    private int textStyle = Typeface.NORMAL;

    /**
     * @param itemResource layout inflated for each row
     * @param itemTextResource id of the TextView in that layout; 0 when the layout root is the TextView
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    /** Same as getItemText. */
    public CharSequence getItem(int index) {
        return getItemText(index);
    }

    /** Typeface style (Typeface.NORMAL, BOLD, ...) for the row text. */
    public void setTextStyle(int style) {
        textStyle = style;
    }

    /** Returns the row view for index, reusing cachedView when given. */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView != null ? cachedView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        View text = itemTextResource != 0 ? view.findViewById(itemTextResource) : view;
        if (text instanceof TextView) {
            ((TextView) text).setText(getItemText(index));
            ((TextView) text).setTypeface(Typeface.defaultFromStyle(textStyle));
        }
        return view;
    }
}
