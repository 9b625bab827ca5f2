/*
 * Hides one of the owning AssistIconView's auxiliary buttons when a message arrives: what 1 hides
 * the switch button, what 2 the guide button, and any other code is ignored.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

class AssistIconHandler extends Handler {

	final AssistIconView owner;

	AssistIconHandler(AssistIconView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageView button;
		
		if(msg.what == 1){
			button = owner.switchButton;
		}else if(msg.what == 2){
			button = owner.guideButton;
		}else{
			return;
		}
		
		button.setVisibility(View.GONE);
	}
}
