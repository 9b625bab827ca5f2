// Stand-in for the spinnerwheel library's OnWheelClickedListener: told when a wheel item is tapped.
package antistatic.spinnerwheel;

public interface OnWheelClickedListener {

    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
