/*
 * Sorts picture entries of type HotelPictureLooperResult.BackInfoEntity into five category lists,
 * one per field comment. Each list starts as an empty ArrayList, so getters return non-null lists
 * until a setter is given null. Getters hand out the live list, so code filling categories can add
 * straight into it, while setters replace the list reference outright.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this object succeeds only if every element in the five lists is itself
 * Serializable. The fields are package-private, so same-package code can reach them without the
 * accessors.
 */
public class PictureLooperSonEntity implements Serializable {
	//外观图片
	List<HotelPictureLooperResult.BackInfoEntity> mExteriorView=new ArrayList<HotelPictureLooperResult.BackInfoEntity>();
	//大堂图片
	List<HotelPictureLooperResult.BackInfoEntity> mLobbyView=new ArrayList<HotelPictureLooperResult.BackInfoEntity>();
	//餐厅图片
	List<HotelPictureLooperResult.BackInfoEntity> mRestaurant=new ArrayList<HotelPictureLooperResult.BackInfoEntity>();
	//休闲娱乐设施图片
	List<HotelPictureLooperResult.BackInfoEntity> mRecreationalFacility=new ArrayList<HotelPictureLooperResult.BackInfoEntity>();
	//客房图片
	List<HotelPictureLooperResult.BackInfoEntity> mGuestRoom=new ArrayList<HotelPictureLooperResult.BackInfoEntity>();
	
	public List<HotelPictureLooperResult.BackInfoEntity> getmExteriorView() {
		return mExteriorView;
	}
	public List<HotelPictureLooperResult.BackInfoEntity> getmGuestRoom() {
		return mGuestRoom;
	}
	public List<HotelPictureLooperResult.BackInfoEntity> getmLobbyView() {
		return mLobbyView;
	}
	public List<HotelPictureLooperResult.BackInfoEntity> getmRecreationalFacility() {
		return mRecreationalFacility;
	}
	public List<HotelPictureLooperResult.BackInfoEntity> getmRestaurant() {
		return mRestaurant;
	}
	/**
	 * Stores the caller's list itself, so later changes the caller makes show up here. Passing
	 * null undoes the empty-list default.
	 */
	public void setmExteriorView(List<HotelPictureLooperResult.BackInfoEntity> mExteriorView) {
		this.mExteriorView = mExteriorView;
	}
	public void setmGuestRoom(List<HotelPictureLooperResult.BackInfoEntity> mGuestRoom) {
		this.mGuestRoom = mGuestRoom;
	}
	public void setmLobbyView(List<HotelPictureLooperResult.BackInfoEntity> mLobbyView) {
		this.mLobbyView = mLobbyView;
	}
	public void setmRecreationalFacility(List<HotelPictureLooperResult.BackInfoEntity> mRecreationalFacility) {
		this.mRecreationalFacility = mRecreationalFacility;
	}
	public void setmRestaurant(List<HotelPictureLooperResult.BackInfoEntity> mRestaurant) {
		this.mRestaurant = mRestaurant;
	}
	
	
}
