/*
 * Shows up to three auxiliary road-sign icons as circular progress views and keeps a list of
 * entries in step with them, so list position i is drawn in progress view i. Updates arrive
 * through updateFromBundle, which reads an update type, an assist type and a speed and routes them
 * to show, progress or hide handling. Hiding takes two passes: the first fills the progress and
 * posts a delayed message, and only a later pass that finds it full removes the entry and redraws
 * the rest into the lowest slots. The view also places the auxiliary switch button by orientation
 * and toggles the whole assist layout.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.base.MsgHandler;
import com.baidu.navisdk.comapi.routeguide.RouteGuideParams;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideManager;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.widget.CircleProgressImageView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.vi.VMsg;

import java.util.ArrayList;

public class AssistIconView extends BaseSubView{
	private RelativeLayout turnInfoPanel;
    private View assistLayout;
    /**
     * Three slots filled from the ids in progressBarIds; a slot index equals the index of its
     * entry in assistList.
     */
    private CircleProgressImageView[] progressViews;
    Context context;
	AssistListener listener;
//     辅助图标进度视图ID
	private final static int[] progressBarIds = {R.id.bnav_rg_assist_top0_progressbar, R.id.bnav_rg_assist_top1_progressbar, R.id.bnav_rg_assist_top2_progressbar};
	private SparseIntArray assistResIds;

	/**
	 * Entries in display order; it never holds more than three because showAssistInfo only appends
	 * while fewer than three are held.
	 */
	private ArrayList<AssistEntry> assistList;
	ImageView switchButton;
	ImageView guideButton;
	
	/**
	 * Hides the switch button on message what 1 and the guide button on what 2.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new AssistIconHandler(this);
	
	public AssistIconView(Context context, View parent, PanelCallback panelCallback){
		super();
		this.context = context;
		// msgHandler is set by its field initializer, which runs before this constructor body, so
		// it is already non-null when registered here.
		VMsg.registerMessageHandler(msgHandler);
//        资源图标初始化
		int length = AssistIconResources.assistTypeIcons.length;
		assistResIds = new SparseIntArray(length);
		for (int i = 0; i < length; i++){
			assistResIds.put(i, AssistIconResources.assistIconIds[i]);
		}
		
		assistList = new ArrayList<>(3);
		
		turnInfoPanel = (RelativeLayout) parent.findViewById(R.id.bnav_rg_turn_info_panel);
		assistLayout = parent.findViewById(R.id.bnav_rg_assistguide_layout);
		progressViews = new CircleProgressImageView[3];
		for(int i = 0; i < progressViews.length; i ++)
		{
			progressViews[i] = (CircleProgressImageView) parent.findViewById(progressBarIds[i]);
			// Every slot starts hidden and becomes visible only when updateAssistIcon or the
			// redraw in hideAssistInfo assigns an entry to it.
			progressViews[i].setVisibility(View.GONE);
		}
		
		switchButton = (ImageView)parent.findViewById(R.id.bnav_rg_main_auxiliary_switch);
		switchButton.setVisibility(View.GONE);
		switchButton.setOnClickListener(new AuxiliarySwitchClickListener(this));
		
		guideButton = (ImageView)parent.findViewById(R.id.bnav_rg_main_auxiliary_guide);
		guideButton.setVisibility(View.GONE);
		guideButton.setOnTouchListener(new AuxiliaryGuideTouchListener(this));
		
		this.panelCallback = panelCallback;
	}
	
	/**
	 * Linear search by type that returns -1 when absent; types stay unique in the list because
	 * showAssistInfo reuses an existing entry before adding or replacing one.
	 */
	private int findAssistIndex(int key){
		for (int i = 0; i < assistList.size(); i++){
			if (assistList.get(i).assistType == key){
				return i;
			}
		}
		return -1;
	}
    /**
     * Types 0, 4, 5, 6 and 13 use speed as an index into a RouteGuideParams table whose value
     * selects one of several icons, so speed must be a valid index there; every other type uses
     * its fixed entry in assistTypeIcons.
     */
    private int resolveIconRes(int assistType, int speed){
		int resid;
		if(0 == assistType)
		{
			resid = AssistIconResources.jointIcons[RouteGuideParams.JointType[speed]];
		}		
		else if(4 == assistType)
		{
			resid = AssistIconResources.blindBendIcons[RouteGuideParams.BlindBendType[speed]];
		}
		else if(5 == assistType)
		{
			resid = AssistIconResources.slopeIcons[RouteGuideParams.SlopType[speed]];
		}
		else if(6 == assistType)
		{
			resid = AssistIconResources.rockFallIcons[RouteGuideParams.RockFallType[speed]];
		}
		else if(13 == assistType)
		{
			resid = AssistIconResources.narrowIcons[RouteGuideParams.NarrowType[speed]];
		}
		else
		{
			resid = AssistIconResources.assistTypeIcons[assistType];
		}
		return resid;
    }
	/**
	 *辅助图标展开
	 */
	private void showAssistInfo(int resid, int assistType, int speed){
		// A type already shown is redrawn in its own slot; otherwise it takes the next free slot
		// while fewer than three are shown. With all three full it overwrites the first entry with
		// a larger type, so lower type numbers win: shown types 2, 5, 9 and new type 4 replace 5
		// in slot 1, while new type 10 matches none and is dropped.
		int index;
        int count = assistList.size();
        LogUtil.e("RouteGuide", "recieveShowInfo  size=" + count);
        if (count != 0)
        {
    		index = findAssistIndex(assistType);
    		if (index != -1){
                updateAssistIcon(resid, index, assistType, speed);
				assistList.get(index).assistType = assistType;
				assistList.get(index).speedLimit = speed;
    			return;
    		}
    		if (count < 3){
                updateAssistIcon(resid, count, assistType, speed);
                AssistEntry assistEntry = new AssistEntry();
    			assistEntry.assistType = assistType;
    			assistEntry.speedLimit = speed;
    			assistList.add(assistEntry);
    		} else{
    			for (int i = 0; i < assistList.size(); i++){
					if (assistType < assistList.get(i).assistType){
                        updateAssistIcon(resid, i, assistType, speed);
						assistList.get(i).assistType = assistType;
						assistList.get(i).speedLimit = speed;
						break;
					}
				}
    		}
        }
        else
        {
            updateAssistIcon(resid, 0, assistType, speed);
            AssistEntry assistEntry = new AssistEntry();
        	assistEntry.assistType = assistType;
        	assistEntry.speedLimit = speed;
        	assistList.add(assistEntry);
        }
	}
	
	/**
	 * Resets the slot's progress to 0 and shows it. Only type 8 gets a caption, speed divided by
	 * 1000, so 60000 gives "60"; other types clear the text. An index past the third slot is only
	 * logged.
	 */
	private void updateAssistIcon(int resid, int index, int assistType, int speed) {
		if (index < progressViews.length) {
            LogUtil.e("RouteGuide", "AssistantIconUpdate resid: " + resid + " index:" + index);
			CircleProgressImageView progressView = progressViews[index];
			progressView.setProgress(0);
			progressView.setVisibility(View.VISIBLE);
			progressView.setText(assistType == 8 ? speed / 1000 + "" : null);
			Drawable drawable = JarUtils.getResources().getDrawable(resid);
			progressView.setImageDrawable(drawable);
		} else {
            LogUtil.e("RouteGuide", "set assist view failed!");
		}
	}
	
	/**
	 * 辅助图标置灰
	 */
	private void updateAssistProgress(int assistType, int speed) {
		// Stores the progress on the entry so the redraw in hideAssistInfo can restore it after
		// slots shift; a type that is not shown is ignored.
		int index = findAssistIndex(assistType);
		if (index > -1 && index < progressViews.length && index < assistList.size()) {
            assistList.get(index).assistType = assistType;
            assistList.get(index).progress = speed;
			progressViews[index].setProgress(speed);
		}
	}
	
	/**
	 * updateType is not used; the progress depends only on the type and value.
	 */
	private void forwardProgress(int updateType, int assistType, int speed) {
		updateAssistProgress(assistType, speed);
	}
	/**
	 * 隐藏辅助图标
	 */
	private void hideAssistInfo(int resid, int assistType, int speed){
		// The resid argument only reaches the log line below; icons are looked up again from each
		// remaining entry.
		int index;
		index = findAssistIndex(assistType);
		if (index != -1){
			// First pass: fill the ring, post message what 2 with the type and speed to the
			// RouteGuideManager handler after 50 ms, and keep the entry. The entry is removed only
			// when this method runs while the slot already reads 100.
			if(progressViews[index].getProgress() != 100)
			{	
				progressViews[index].setProgress(100);
				Message showMsg = RouteGuideManager.getInstance().handler.obtainMessage(2, assistType, speed);
				RouteGuideManager.getInstance().handler.sendMessageDelayed(showMsg, 50);
				return ;
			}
			// Removing shifts later entries down one index, so the remaining entries are redrawn
			// into slots 0 upward with their stored progress; hiding slot 0 of types 2, 5, 9 moves
			// 5 to slot 0 and 9 to slot 1.
			assistList.remove(index);
			progressViews[index].setProgress(100);
			progressViews[index].setVisibility(View.GONE);
			
			if (assistList.isEmpty())
				return;
			if(assistList.size() <= 3){
				for (int i = 0; i < assistList.size(); i++){
					if(assistList.get(i).assistType == 0)
					{
						// Type 0 is redrawn through RouteGuideParams.JointType as in
						// resolveIconRes; other variant types fall back to assistTypeIcons,
						// so their icon can differ from the one first shown.
						resid = AssistIconResources.jointIcons[RouteGuideParams.JointType[assistList.get(i).speedLimit]];
					}else{
						resid = AssistIconResources.assistTypeIcons[assistList.get(i).assistType];
					}
					Drawable drawable = JarUtils.getResources().getDrawable(resid);
					progressViews[i].setImageDrawable(drawable);
					progressViews[i].setText(assistList.get(i).assistType == 8?((assistList.get(i).speedLimit / 1000) + "") : "");
					progressViews[i].setProgress(assistList.get(i).progress);
					progressViews[i].setVisibility(View.VISIBLE);
				}
			}
			// Slots from the new size up to the third are left over after the shift and are
			// hidden.
			if(assistList.size() != 3)
			{
				for(int i = assistList.size(); i < 3; i ++)
				{
                    LogUtil.e("RouteGuide", "AssistantIconUpdate recieveHideInfo resid: " + resid + " mAssistProgressView" + i);
					progressViews[i].setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 1 shows or replaces an icon, 2 updates its progress, 3 starts or completes hiding; other
	 * values do nothing.
	 */
	private void handleUpdateType(int updateType, int assistType, int speed){	
		switch (updateType){
		case 1:
			int resid = 0;
			resid = resolveIconRes(assistType, speed);
            LogUtil.e("RouteGuide", "AssistantIconUpdate UPDATE_TYPE_SHOW! nAssistType:" + assistType + ",nSpeed:" + speed);
			showAssistInfo(resid, assistType, speed);
			break;
		case 2:
            LogUtil.e("RouteGuide", "AssistantIconUpdate UPDATE_TYPE_UPDATE! nAssistType:" + assistType + ",nSpeed:" + speed);
			forwardProgress(updateType, assistType, speed);
			break;
		case 3:
            LogUtil.e("RouteGuide", "AssistantIconUpdate UPDATE_TYPE_HIDE! nAssistType:" + assistType + ",nSpeed:" + speed);
			hideAssistInfo(0, assistType, speed);
			break;
		default:
			break;
		}
	}
	@Override
	public void show() {
		// Returns early when already visible, so repeated calls neither log nor touch the view.
		if (assistLayout.getVisibility() == View.VISIBLE){
			return;
		}
        LogUtil.e("RouteGuide", "AssistantIconUpdate show");
		assistLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Leaves the layout unchanged if any slot or the switch button is missing. Placement follows
	 * the cached RGCacheStatus orientation: in portrait the switch sits below the assist layout
	 * with a 14 dp left margin, otherwise right of it and below the turn info panel with a 20 dp
	 * top margin.
	 */
	public void adjustLayout(Configuration config) {
		for(int i = 0; i < progressViews.length; i++)
		{
			if(null == progressViews[i])
				return;
		}
		if(null == switchButton)
			return;
		if(RGCacheStatus.sOrientation == Configuration.ORIENTATION_PORTRAIT)
		{
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = ScreenUtil.dip2px(context, 14);
			layoutParams.addRule(RelativeLayout.BELOW, assistLayout.getId());
			switchButton.setLayoutParams(layoutParams);
		}else{
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = ScreenUtil.dip2px(context, 0);
			layoutParams.topMargin = ScreenUtil.dip2px(context, 20);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, assistLayout.getId());
			layoutParams.addRule(RelativeLayout.BELOW, turnInfoPanel.getId());
			switchButton.setLayoutParams(layoutParams);
		}
	}
	/**
	 * Reads the keys updatetype, assisttype and speed; a missing key yields 0, which
	 * handleUpdateType treats as no update.
	 */
	public void updateFromBundle(Bundle b)
	{
		int updateType=b.getInt("updatetype");
		int assistType=b.getInt("assisttype");
		int speed=b.getInt("speed");
		handleUpdateType(updateType, assistType, speed);
	}
	
	public void setListener(AssistListener listener) {
		this.listener = listener;
	}
	@Override
	public void hide() {
		if (assistLayout.getVisibility() != View.VISIBLE){
			// Returns early when not visible, matching show, so repeated calls do nothing.
			return;
		}
        LogUtil.e("RouteGuide", "AssistantIconUpdate hide");
		assistLayout.setVisibility(View.GONE);
		
	}
	
	/**
	 * Callback stored through setListener in the listener field.
	 */
	public interface AssistListener{
		void onAssistEvent();
	}
	
	/**
	 * 保存辅助面板各图标的状态
	 *
	 */
	private static class AssistEntry implements Comparable {
		/**
		 * Equality, hash and ordering all use assistType alone; speedLimit keeps the raw speed
		 * used for icon variants and the type 8 caption, and progress the last value applied by
		 * updateAssistProgress.
		 */
		public int assistType;		
		public int speedLimit;
		public int progress;
		
		/**
		 * Reduces the difference of the two types to -1, 0 or 1.
		 */
		public int compareByType(AssistEntry another) {
			int result = assistType - another.assistType;
			if (result > 0){
				return 1;
			} else if (result < 0){
				return -1;
			} else{
				return 0;
			}
		}
		@Override
		public int compareTo(Object other) {
			return compareByType((AssistEntry)other);
		}
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null)
				return false;
			if (getClass() != o.getClass())
				return false;
			AssistEntry other = (AssistEntry) o;
			return assistType == other.assistType;
		}
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + assistType;
			return result;
		}
		@Override
		public String toString() {
			return "AssistType: " + assistType + " SpeedLimit: " + speedLimit;
		}
	}
	

	
	@Override
	public String toString() {
		// Debug dump of each entry's type and speed, then each slot's caption and visibility code.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("assist array list= " + assistList.size() + "[");
		for (AssistEntry assistEntry : assistList) {
			stringBuilder.append("(" + assistEntry.assistType+"," + assistEntry.speedLimit +")");
		}
		stringBuilder.append("]");
		stringBuilder.append("text view = [");
		for(CircleProgressImageView mAssistProgressView : progressViews){
			stringBuilder.append("(" + mAssistProgressView.getText() + ", " + mAssistProgressView.getVisibility()+")");
		}
		stringBuilder.append("]");
		return stringBuilder.toString();
	}
	
	
	/**
	 * Registered with VMsg in the constructor.
	 */
	private MsgHandler msgHandler = new AssistMsgHandler(this);
	/**
	 * Drops all entries and hides every slot; slot progress and text stay as they were until a
	 * later show resets them.
	 */
	public void clearAssist() {
		assistList.clear();
		LogUtil.e("RouteGuide", "AssistantIconUpdate Clear");
		for(int i = 0; i < progressViews.length; i++)
		{
			progressViews[i].setVisibility(View.GONE);
		}
	}
}
