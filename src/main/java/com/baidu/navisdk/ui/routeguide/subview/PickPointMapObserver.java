/*
 * Relays map events to the owning PickPointSubView: type 2 with event 514 goes to
 * handleSingleClick, and type 1 with event 263 goes to confirmPickPoint.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

/**
 * 选点子视图的地图事件监听：
 * 1.处理地图单击，在单击位置选点;
 * 2.处理确认选点的事件;
 */
class PickPointMapObserver implements BNMapObserver{
	final PickPointSubView owner;
	
	PickPointMapObserver(PickPointSubView owner){
		this.owner = owner;
	}
	
	@Override
	public void update(BNSubject subject, int type, int event, Object arg){
		if(2 == type && event == 514) {
			// The cast requires arg to be a MotionEvent for this type and event pair, otherwise a
			// ClassCastException is thrown.
			MotionEvent mapMotionEvent = (MotionEvent) arg;
			owner.handleSingleClick(mapMotionEvent);
		}
		if(1 == type && event == 263) {
			owner.confirmPickPoint();
		}
	}
}
