/*
 * Shows a full-screen popup with a wheel picker whose items depend on a PopuWindowTag: airline
 * names parsed from XML with 全部 prepended, or one of several fixed option arrays. Clicking an
 * in-range wheel item reports the tag and the item text to the IPopuWindowCallBack and dismisses
 * the popup. Tapping the background dismisses it without reporting. Construct it, then call
 * ShowPopuWindow to display it at the bottom of the anchor's window.
 */
package com.veltavel.commen.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelClickedListener;

import com.veltavel.R;
import com.veltavel.commen.enums.PopuWindowTag;
import com.veltavel.commen.helper.XPathHelper;
import com.veltavel.commen.interfaces.IPopuWindowCallBack;
import com.veltavel.flight.adapters.AirLineAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AirLinePopuWindow {
	private PopupWindow mPopupWindow;
	private String[] FlyTypes = { "因公", "因私" };
	private String[] Positions = { "所有舱位", "商务舱、头等舱" };
	private String[] Genders = { "男", "女" };
	private String[] Credtypes = { "身份证", "护照", "回乡证", "台胞证", "军人证", "警官证","港澳通行证","其他证件"  };
	private String[] CredTraintypes = { "身份证", "护照", "台胞证", "港澳通行证"  };
	private String[] RoomSNum = { "1间房", "2间房", "3间房", "4间房", "5间房", "6间房", "7间房", "8间房", "9间房" };
	
	public AirLinePopuWindow(final Context context, final PopuWindowTag tag,final IPopuWindowCallBack callback){
		setValues(context,tag,callback, false);
	}
	/**
	 * isTrain only matters for Credtype, where it picks the shorter CredTraintypes list.
	 */
	public AirLinePopuWindow(final Context context, final PopuWindowTag tag,final IPopuWindowCallBack callback, boolean isTrain){
		setValues(context,tag,callback, isTrain);
	}
	
	private void setValues(final Context context, final PopuWindowTag tag,final IPopuWindowCallBack callback, boolean isTrain){
		View view = LayoutInflater.from(context).inflate(R.layout.popup_window_airline, null);
		// A tap on the root layout only closes the popup; the callback is not called.
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ClosePopuWindow();
			}
		});
		
		mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
            LayoutParams.FILL_PARENT, false);
		// On older Android versions PopupWindow needs a background drawable before outside touches
		// can dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);  
		mPopupWindow.setFocusable(true);
		
		
		AbstractWheel airlineWheel = (AbstractWheel) view.findViewById(R.id.airlines);
		List<String> listContents = new ArrayList<String>();
		if(tag == PopuWindowTag.AirLine){
			
			try{
			    listContents = XPathHelper.parserAirCompanyXml(context);
			}catch(Exception ex){
			    // If parsing throws, the list falls back to empty, so the wheel shows only 全部.
			    listContents = new ArrayList<String>();
			}
			// Index 0 is always 全部, e.g. parsed airlines A and B give 全部, A, B, and clicking index
			// 2 reports B.
			listContents.add(0,"全部"); 
		
		}else if(tag  == PopuWindowTag.FlyType){
			// Arrays.asList returns fixed-size lists backed by the field arrays; here they are
			// only read.
			listContents = Arrays.asList(FlyTypes);
		}
		else if(tag == PopuWindowTag.Positions){
			listContents = Arrays.asList(Positions);
		}else if(tag == PopuWindowTag.Gender){
			listContents = Arrays.asList(Genders);
		}
		else if(tag == PopuWindowTag.Credtype){
		    if(isTrain) {
	            listContents = Arrays.asList(CredTraintypes);
		    }else {
		        listContents = Arrays.asList(Credtypes);
		    }
        }else if(tag == PopuWindowTag.RoomSNum){
            listContents = Arrays.asList(RoomSNum);
        }
		 
		
		
		
		// A tag matching no branch leaves the list empty, so the wheel shows nothing and the click
		// guard rejects every index.
		AirLineAdapter mAirLineAdapter = new AirLineAdapter(context, listContents);
		airlineWheel.setViewAdapter(mAirLineAdapter);
		// The list is copied into a final local so the anonymous listener can capture it, because
		// listContents is reassigned above.
		final List<String> finalContent = listContents;
		airlineWheel.addClickingListener(new OnWheelClickedListener(){

			@Override
			public void onItemClicked(AbstractWheel wheel, int itemIndex) {
				// Out-of-range indexes, such as any click on an empty list, are ignored and the
				// popup stays open.
				if(itemIndex >= 0&&(itemIndex<finalContent.size())){
					callback.OnItemSelected(tag, finalContent.get(itemIndex));
					ClosePopuWindow();
				}
			}
			
		});
	}

	public void ShowPopuWindow(View v){
		// The animation style is set before each show; the full-screen popup is anchored
		// bottom-centre with no offset.
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.showAtLocation(v,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * Also called by the background tap and item click handlers.
	 */
	public void ClosePopuWindow(){
		mPopupWindow.dismiss();
	}
	
}
