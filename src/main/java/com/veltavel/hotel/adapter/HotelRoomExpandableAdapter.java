/*
 * Feeds an expandable list on the hotel detail screen: each group is a room type and its children
 * are that room's rate plans. Group rows take size, bed, network text and the image check from the
 * room's first rate plan, plus the room's lowest amount. Child rows show price, cancel policy, pay
 * type and breakfast, with a book button. Booking checks the enterprise flag and login, builds an
 * order request from roomResult, records the plan in selectedRatePlan and posts a price check. The
 * reply then opens the order-writing screen or shows a dialog. Tapping a child row opens the room
 * detail screen instead.
 */
package com.veltavel.hotel.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.commen.util2.ImageLoader;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.hotel.activitys.HotelDetailActivity;
import com.veltavel.hotel.activitys.HotelDetaileRoonStyleActivity;
import com.veltavel.hotel.activitys.HotelWriteOrderActivity;
import com.veltavel.hotel.entities.HotelEveryDayPriceRequestEntiy;
import com.veltavel.hotel.entities.HotelEveryDayPriceResultEntity;
import com.veltavel.hotel.entities.HotelOrderRequestEntity;
import com.veltavel.hotel.entities.HotelRoomResultEntity;
import com.veltavel.hotel.entities.HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity;
import com.veltavel.hotel.entities.HotelRoomResultEntity.BackInfoEntity.RoomInfoEntity.RatePlanInfoEntity;
import com.veltavel.main.login.LoginActivity;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class HotelRoomExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * The same code is used to start both the login screen and the room detail screen, so the
	 * activity's result handler cannot tell them apart by code alone.
	 */
	public static final int REQUEST_CODE = 296;
	private LayoutInflater inflater;
	public String filter = "";
	List<RoomInfoEntity> roomList;
	private ImageLoader imageLoader;
	private HotelDetailActivity activity;
	/**
	 * Supplies the hotel-level fields for buildOrderRequest; it stays null until setRoomResult is
	 * called, so that must happen before any row is tapped.
	 */
	private HotelRoomResultEntity roomResult;
	/**
	 * Static and set when a plan's book button is clicked, so it holds the last plan clicked for
	 * booking; goToOrder reads its sell status.
	 */
	public static  RatePlanInfoEntity selectedRatePlan; 
	
	/**
	 * 
	 * @param activity 当前活动
	 * @param list 房型List
	 */
	public HotelRoomExpandableAdapter(HotelDetailActivity activity,
			List<RoomInfoEntity> list) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.roomList = list;
		// 初始化图像加载器
		imageLoader = new ImageLoader(R.drawable.hotel_default,
				R.drawable.no_hotel);
	}

	public void setRoomResult(HotelRoomResultEntity roomResult) {
		this.roomResult = roomResult;
	}

	public void setFilter(String text) {
		this.filter = text;
	}

	/**
	 * 价格计划
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 */
	public RatePlanInfoEntity getRatePlan(int groupPosition, int childPosition) {
		// Both positions index directly into the lists, so out-of-range values throw
		// IndexOutOfBoundsException.
		return roomList.get(groupPosition).getRatePlanInfo()
				.get(childPosition);
	}

	public RoomInfoEntity getRoom(int groupPosition) {
		return roomList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return roomList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each room's rate plan list must be non-null; its size is the number of child rows.
		return roomList.get(groupPosition).getRatePlanInfo().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getRoom(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getRatePlan(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are just their positions.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		try {
			RoomGroupHolder holder;

			if (convertView == null) {
				holder = new RoomGroupHolder();
				// Inflated with a null parent, then bound through a holder stored in the tag so
				// recycled rows skip the view lookups.
				convertView = inflater.inflate(R.layout.item_hotelroom_layout,
						null);
				holder.nameLayout = (RelativeLayout) convertView
						.findViewById(R.id.roomNameLayout);
				holder.roomNameText = (TextView) convertView
						.findViewById(R.id.roomStyleTV);
				holder.facilityText = (TextView) convertView
						.findViewById(R.id.facilityNamesTV);
				holder.lowPriceText = (TextView) convertView
						.findViewById(R.id.lowHotelPriceTV);
				holder.roomImage = (ImageView) convertView
						.findViewById(R.id.hotel_room_item);
				holder.expandIcon = (ImageView) convertView
						.findViewById(R.id.openRoomBtn);
				holder.styleLayout = (LinearLayout) convertView
						.findViewById(R.id.roomStyleLayout);
				holder.wifiText = (TextView) convertView
						.findViewById(R.id.facility_wifi);
				convertView.setTag(holder);
			} else {
				holder = (RoomGroupHolder) convertView.getTag();
			}

			// The arrow icon is reset on every bind because recycled rows may come from groups in
			// the other state.
			if (isExpanded) {
				holder.expandIcon.setImageResource(R.drawable.zhankai_icon);
			} else {
				holder.expandIcon.setImageResource(R.drawable.zhankai_a_icon);
			}

			RoomInfoEntity roomInfo = getRoom(groupPosition);
			// Assumes every room has at least one rate plan. Any exception while binding is caught
			// and the method returns null.
			RatePlanInfoEntity ratePlanInfo = roomInfo.getRatePlanInfo()
					.get(0);

			// 房型名称
			String roomName = roomInfo.getRoom_Name();
			holder.roomNameText.setText(roomName);
			// 面积与床型，面积为0时不显示
			String facility = ratePlanInfo.getRoom_Size() == 0 ? ""
					: ratePlanInfo.getRoom_Size() + "㎡  " + ratePlanInfo.getRoom_BedName();
			holder.facilityText.setText(facility);
			
			String networkString = ratePlanInfo.getRoomNetWorkChange();
			holder.wifiText.setText(networkString);
			
			// 最低价
			String lowPrice = roomInfo.getDr_Amount() + "";
			// The amount is turned into text first, then passed to CommonUtils.getIntegerPart for
			// display.
			holder.lowPriceText.setText(CommonUtils.getIntegerPart(lowPrice));

			// 显示房型图片如果为空或者URL不正确则显示默认图片
			String roomImage = ratePlanInfo.getRoom_Image();
			// The literal text "null" is treated the same as a missing or empty image value and
			// shows the no_hotel drawable.
			if (roomImage != null && roomImage.length() > 0
					&& !roomImage.equals("null")) {
				imageLoader.displayImage(holder.roomImage,
						UrlConstants.serviceImage400Url
								+ roomInfo.getRoom_Image());
			} else {
				holder.roomImage.setImageResource(R.drawable.no_hotel);
			}

			return convertView;
		} catch (Exception e) {
			return null;
		}
	}

	class RoomGroupHolder {
		RelativeLayout nameLayout;
		TextView roomNameText;
		TextView facilityText;
		TextView wifiText;
		TextView lowPriceText;
		ImageView expandIcon;
		ImageView roomImage;
		LinearLayout styleLayout;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		RoomChildHolder holder = null;

		if (convertView == null) {
			holder = new RoomChildHolder();
			convertView = inflater
					.inflate(R.layout.item_roomstyle_layout, null);
			holder.descriptionText = (TextView) convertView
					.findViewById(R.id.policeNameTV_roomstyle);
			 holder.cancelIcon = (ImageView) convertView
			 .findViewById(R.id.noStop_roomstyle);
			holder.payTypeText = (TextView) convertView
					.findViewById(R.id.pay_roomstyle);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.hotelPriceTV_roomstyle);
			holder.cancelText = (TextView) convertView
					.findViewById(R.id.cancelstyle_roomstyle);
			holder.bookButton = (ImageView) convertView
					.findViewById(R.id.roomBookingBtn);
			// Captures the layout's own book drawable once, when the row is created, so a recycled
			// row that was switched to the sold-out icon can be restored later.
			holder.bookImage = holder.bookButton.getDrawable();
			holder.discountIcon = (ImageView) convertView
					.findViewById(R.id.hotel_room_youhui);

			convertView.setTag(holder);
			
		} else {
			holder = (RoomChildHolder) convertView.getTag();
		}
		final RatePlanInfoEntity ratePlanInfo = getRatePlan(groupPosition, childPosition);

		// 价格
		String price = ratePlanInfo.getDr_Amount() + "";
		holder.priceText.setText(CommonUtils.getIntegerPart(price));
		// 费用取消政策
		int cancelStatus = (int) ratePlanInfo.getRp_ChancelStatus();
		// The status is cast to int and then turned into text, so 2 maps to limited-time cancel, 1
		// to free cancel and anything else to not cancellable.
		String cancelPolicy = this.cancelPolicyText(cancelStatus + "");
		holder.cancelText.setText(cancelPolicy);
		// 支付方式
		int payType = ratePlanInfo.getRp_Type();
		String payTypeText = this.payTypeText(payType);
		holder.payTypeText.setText(payTypeText);
		// 描述
		String rp_Description = ratePlanInfo.getRp_Description();
		int breakfastType = ratePlanInfo.getRp_Breakfast();
		String breakfastTypeText = this.breakfastText(breakfastType);
		// The description and breakfast text are combined as "description(breakfast)"; the room
		// detail screen receives the same format.
		String description = rp_Description + "(" + breakfastTypeText + ")";
		holder.descriptionText.setText(description);

		LogUtil.d("图片地址:" + ratePlanInfo.getRoom_Image());
		// 需担保且非预付时显示
		if (ratePlanInfo.getRp_Guarantee() != 0
				&& !payTypeText.equals("预付")) {
			holder.cancelIcon.setVisibility(View.VISIBLE);
		} else {
			holder.cancelIcon.setVisibility(View.GONE);
		}

		// 优惠
		if (ratePlanInfo.getDr_MinPrice() > 0) {
			holder.discountIcon.setVisibility(View.VISIBLE);
		} else {
			holder.discountIcon.setVisibility(View.GONE);
		}

		// 预定
		if (ratePlanInfo.getDr_SellStatus() != 0) {
			holder.bookButton.setImageDrawable(holder.bookImage);
			holder.bookButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// 判断是否为企业账号
							if (CommonUtils.isAppEnterprise(activity) != null
									&& CommonUtils.isAppEnterprise(activity)) {
								DialogUtil.showInfo(
										activity,
										activity.getResources().getString(
												R.string.clear_hotel));
								return;
							}

							// 未满足条件时跳转登录页
							boolean isFlag = CommonUtils
									.isFlagSet(activity);
							// If not logged in, the login screen opens and this tap ends; the user
							// has to tap book again afterwards.
							if (!isFlag) {
								Intent intent = new Intent(
										activity,
										LoginActivity.class);
								activity.startActivityForResult(intent, REQUEST_CODE);
								return;
							}

							// 构建提交订单的request对象
							final HotelOrderRequestEntity requestEntity =buildOrderRequest(ratePlanInfo);
							// buildOrderRequest does not set the room name, so it is copied from
							// the group here.
							requestEntity.getSubmitOrder().getOrder().setRoomName(getRoom(groupPosition).getRoom_Name());
							
							
							//房型价格校验
							final String ratePlanId = ratePlanInfo.getId();
							final int breakfastType = ratePlanInfo.getRp_Breakfast();
							// Both prices are truncated to int before going into the order
							// screen's extras.
							final int minPrice =(int) ratePlanInfo.getDr_MinPrice();
							final int SalePrice = (int ) ratePlanInfo.getDr_Amount();

							// Set before the request goes out because goToOrder reads it when the
							// reply arrives. Being static, a second tap before that reply replaces
							// it.
							selectedRatePlan = ratePlanInfo;
							checkPriceAndBook(requestEntity, ratePlanId, breakfastType,minPrice,SalePrice);
						}
						
					});
		} else {
			holder.bookButton
					.setImageResource(R.drawable.yidingwan_icon);
			holder.bookButton.setOnClickListener(null);
		}

		// 跳转房型详情页面
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {				
				try{
				// 构建提交订单的request对象
				final HotelOrderRequestEntity requestEntity = buildOrderRequest(ratePlanInfo);
				requestEntity.getSubmitOrder().getOrder().setRoomName(getRoom(groupPosition).getRoom_Name());

				Intent intent = new Intent(activity, HotelDetaileRoonStyleActivity.class);
				intent.putExtra("HotelDetailRoomEnity", ratePlanInfo);
				intent.putExtra("HotelRoomEntity", requestEntity);
				
				LogUtil.d("更多设施:"+getRoom(groupPosition).getRoomAmenities().size());
				// The amenity list is cast to Serializable for the extra; a list type that is not
				// Serializable throws, and the catch below only logs it.
				intent.putExtra("moreFacility",(Serializable)getRoom(groupPosition).getRoomAmenities());
				
				intent.putExtra("breakFirstType",ratePlanInfo.getRp_Description() + "(" + breakfastText(ratePlanInfo.getRp_Breakfast()) + ")");
				
				 activity.startActivityForResult(intent,REQUEST_CODE);
				LogUtil.d("跳转");
				}
				catch(Exception e)
				{
					LogUtil.d("跳转失败");
				}
			}
		});

		return convertView;
	}

	/**
	 * 校验房型价格，通过后跳转填写订单
	 */
	private void checkPriceAndBook(
			final HotelOrderRequestEntity requestEntity,
			String ratePlanId, final int breakfastType,final int minPrice,final int salePrice) {
		// Asks the server for per-day prices for this plan and stay. A reply with code "20020"
		// leads to the order screen or to goToOrder; any other reply shows the server error.
		HotelEveryDayPriceRequestEntiy rateRequest = new HotelEveryDayPriceRequestEntiy();

		String userToken = SharedPrefsHelper.getStringOr(activity,
				UrlConstants.loginTokenKey, "");
		// An empty stored token shows the login-expired message and sends no request.
		if (userToken.length() == 0) {
			// 登录过期
			ResultMessages.showLoginExpired(activity);
			return;
		}

		// 准备http request
		rateRequest.setUsertoken(userToken);
		// Dates and city come from the order request, which buildOrderRequest filled from
		// roomResult.
		rateRequest.setCheckInDate(requestEntity.getSubmitOrder().getOrder().getCheckInDate());
		rateRequest.setCheckOutDate(requestEntity.getSubmitOrder().getOrder().getCheckOutDate());
		rateRequest.setCity_Code(requestEntity.getCity_Code());
		rateRequest.setId(ratePlanId);

		String url = CommonUtils.buildUrl(UrlConstants.roomPricesPath);
		HttpRequestHelper eRequestHelper = new HttpRequestHelper(this.activity,
				url, rateRequest);
		eRequestHelper.postAs(HotelEveryDayPriceResultEntity.class,
				new ResultCallback<HotelEveryDayPriceResultEntity>() {

					@Override
					public void onSuccess(HotelEveryDayPriceResultEntity result) {
						if (result != null && result.getCode().equals("20020")) {
							
							// Error number 2999 skips goToOrder's isBook and price checks: payFlag
							// is set to 100 and the order screen opens with an extra "isBook" set
							// to true.
							if (result.getErrorNo() == 2999){
								
								UrlConstants.payFlag=100;
								
								Intent intent = new Intent(activity,
										HotelWriteOrderActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("HotelRoomEntity",requestEntity);
								bundle.putSerializable("hotelRoomPrice", result);
								bundle.putInt("minPrice", minPrice);
								bundle.putInt("amount", salePrice);
								bundle.putBoolean("isBook", true);
								
								intent.putExtras(bundle);
								activity.startActivity(intent);
							}
							else{
								goToOrder(result, requestEntity,minPrice,salePrice);
							}
						} else {
							ResultMessages.showResultError(activity, result);
						}
					}

					@Override
					public void onError(Throwable ex) {
						// Network failures only show a toast; the row stays as it is and nothing
						// is retried.
						Toast.makeText(activity, "请检查网络连接,重新刷新",Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 *跳转页面
	 */
	private void goToOrder(HotelEveryDayPriceResultEntity result,HotelOrderRequestEntity requestEntity,int minPrice,int salePrice) {
		
		
		//价格与库存符合预订条件
		if (result.getIsBook()) {

			//价格未改变
			if (result.getVerifyprice()) {
				// payFlag copies the last selected plan's sell status, capped so 9 and above
				// become 100; for example 3 stays 3 and 12 becomes 100.
				if(selectedRatePlan.getDr_SellStatus() >=9){
					UrlConstants.payFlag=100;
				}else
				{
					UrlConstants.payFlag=selectedRatePlan.getDr_SellStatus();
				}
				
				Intent intent = new Intent(activity,
						HotelWriteOrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("HotelRoomEntity",requestEntity);
				bundle.putSerializable("hotelRoomPrice", result);
				bundle.putInt("minPrice", minPrice);
				bundle.putInt("amount", salePrice);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				
			} else {
				// Confirming a price change makes the activity reload its rooms, which replaces
				// the plans the user saw.
				DialogUtil.showInfo(activity, "酒店价格变动,请重新预定", new ConfirmCallback2() {
					@Override
					public void onConfirm() {
						activity.reloadRooms();
					}
				});
			}
		} else {
			// 预定失败
			if (2000 <= result.getErrorNo() && result.getErrorNo() <= 3000) {
				// When booking is refused, error numbers 2000 to 3000 inclusive are treated as a
				// price change; any other number shows the short-supply message.
				DialogUtil.showInfo(activity, "酒店价格变动,请重新预定",
						new ConfirmCallback2() {
							@Override
							public void onConfirm() {
								activity.reloadRooms();
							}
						});
			} else {
				DialogUtil.showInfo(activity,
						"该时间段房源紧张,暂不能预订");
			}
		}
	}
	
	/**
	 * 构造HotelOrderRequestEntity 未生成订单
	 */
	public HotelOrderRequestEntity buildOrderRequest(RatePlanInfoEntity  ratePlanInfo){
		
		HotelOrderRequestEntity requestEntity = new HotelOrderRequestEntity();
		// Requires setRoomResult to have been called; every hotel field below is read from
		// roomResult's back info.
		requestEntity.setCity_Code(roomResult.getBackInfo().getCity_Code()+"");

		HotelOrderRequestEntity.SubmitOrderEntity submitOrderEntity = new HotelOrderRequestEntity.SubmitOrderEntity();
		HotelOrderRequestEntity.SubmitOrderEntity.OrderEntity orderEntity = new HotelOrderRequestEntity.SubmitOrderEntity.OrderEntity();
		orderEntity.setHotelName(roomResult.getBackInfo().getHotel_Name());
		orderEntity.setCheckInDate(roomResult.getBackInfo().getCheckInDate());
		orderEntity.setCheckOutDate(roomResult.getBackInfo().getCheckOutDate());
		orderEntity.setAddress(roomResult.getBackInfo().getHotel_Address());
		orderEntity.setCityName(roomResult.getBackInfo().getCity_Name());
		orderEntity.setGsType(1);
		orderEntity.setStarRate(roomResult.getBackInfo().getHotel_Star());
		orderEntity.setCategory(roomResult.getBackInfo().getHotel_SBHStar());

		// The promotion price is rounded to the nearest whole number, so 199.5 becomes "200".
		int allPrice =(int) Math.round(ratePlanInfo.getDr_PromotionPrice());
		orderEntity.setAllPrice(allPrice + "");
		orderEntity.setServiceFee(0.0);
		orderEntity.setAddBreakfastFee(0.0);
		orderEntity.setAddBedFee(0.0);
		orderEntity.setBroadbandFee(0.0);
		orderEntity.setOtherFee(0.0);
		orderEntity.setReservedTime("");
		submitOrderEntity.setOrder(orderEntity);
		requestEntity.setSubmitOrder(submitOrderEntity);
		requestEntity.getSubmitOrder().getOrder().setPolicyRemark(ratePlanInfo.getRp_ChancelDecription());
		// The plan's hotel id must be numeric text, or Long.parseLong throws
		// NumberFormatException.
		requestEntity.getSubmitOrder().getOrder().setHotelId(Long.parseLong(ratePlanInfo.getHotel_Id()));

		// 设置PayType
		String payTypeText = this.payTypeText(ratePlanInfo.getRp_Type());
		int payType = 1;

		// The pay type is derived from the display text: pay types 14, 16 and 805 give 1, and all
		// others give 2.
		if (payTypeText.equals("到店现付")) {
			payType = 1;
		} else {
			payType = 2;
		}

		// Paying at the hotel with no guarantee becomes type 3, so types are 1 (guaranteed), 2
		// (prepaid) and 3 (unguaranteed).
		if (payType == 1 && ratePlanInfo.getRp_Guarantee() == 0) {
			payType = 3;
		}

		requestEntity.getSubmitOrder().getOrder().setPayType(payType);
		// 设置PayMethod
		int payMethod = 4;
		if (requestEntity.getSubmitOrder().getOrder().getPayType() == 2) {
			payMethod = 3;
		}
		requestEntity.getSubmitOrder().getOrder().setPayMethod(payMethod);

		requestEntity.setId(ratePlanInfo.getId());
		// The flag is stored as the text "false", not as a boolean.
		requestEntity.setFlag("false");
		return requestEntity;
	}

	/**
	 * 取消政策
	 * 
	 * @param str
	 * @return
	 */
	public String cancelPolicyText(String str) {
		// Matches exact text, so the caller must pass "1" or "2" without decimals; anything else,
		// including null-like text, means not cancellable.
		if (str.equals("2"))
			return "限时取消";
		if (str.equals("1"))
			return "免费取消";
		return "不可取消";
	}

	/**
	 * 支付方式
	 * 
	 * @param payTypeValue
	 * @return
	 */
	private String payTypeText(int payTypeValue) {
		// Only codes 14, 16 and 805 mean pay at hotel; every other code, including unknown ones,
		// is shown as prepaid.
		if (payTypeValue == 14 || payTypeValue == 16 || payTypeValue == 805) {
			return "到店现付";
		} else {
			return "预付";
		}
	}

	/**
	 * 早餐取值
	 * 
	 * @param BreakfastType
	 * @return
	 */
	private String breakfastText(int BreakfastType) {
		// Values 0 to 4 and 100 have their own text; any other value falls back to the same
		// no-breakfast text as 0.
		if (BreakfastType == 0) {
			return "无早";
		} else if (BreakfastType == 1) {
			return "单早";
		} else if (BreakfastType == 2) {
			return "双早";
		} else if (BreakfastType == 3) {
			return "三早";
		} else if (BreakfastType == 4) {
			return "四早";
		} else if (BreakfastType == 100) {
			return "含早";
		} else {
			return "无早";
		}
	}

	class RoomChildHolder {
		TextView descriptionText;
		ImageView cancelIcon;
		TextView cancelText;
		TextView priceText;
		TextView payTypeText;
		ImageView bookButton;
		/**
		 * Holds the original book drawable captured at inflation, used to undo the sold-out icon
		 * on recycled rows.
		 */
		Drawable bookImage;
		ImageView discountIcon;
	}
}
