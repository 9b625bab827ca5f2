/*
 * Reports a check-state change with a tag and group position.
 */
package com.veltavel.commen.callback;

public interface CheckListener {
    void onSelected(int tag, int groupPos, boolean checked);
}
