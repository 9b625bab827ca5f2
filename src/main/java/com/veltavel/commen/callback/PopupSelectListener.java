/*
 * Reports a popup action as its PopuWindowTag plus an untyped result object.
 */
package com.veltavel.commen.callback;

import com.veltavel.commen.enums.PopuWindowTag;

public interface PopupSelectListener {


    void onPopupAction(PopuWindowTag tag, Object result);
}
