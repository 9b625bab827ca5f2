/*
 * Backs a message list in one of two modes, chosen by the constructor. Browsing mode (isUpdate
 * true) shows swipe-to-reveal rows whose read badge comes from each message's isShow. Edit mode
 * (false) shows checkbox rows whose states live in the static isSelected map, keyed by position.
 * In browsing mode, a release within 10 pixels of the press marks the message read through
 * deleteMessage with "U", refreshes the unread count, then routes by orderst to a hotel, train or
 * car lookup or straight to a screen. Tapping the revealed action deletes the message with "D".
 * The position field carries the tapped index from the listeners into deleteMessage, so it is set
 * before each call.
 */
package com.veltavel.commen.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.veltavel.R;
import com.veltavel.boardingcard.BoardingCardDetailActivity;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.MessageDelete;
import com.veltavel.commen.entities.MessageListEntity;
import com.veltavel.commen.enums.WhichActivity;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.CommonVariables;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.commen.helper.HttpUtilsHelper;
import com.veltavel.commen.helper.MessageHelper;
import com.veltavel.commen.helper.MessageNum;
import com.veltavel.commen.helper.SharePreferenceHelper;
import com.veltavel.commen.helper.StringEntityHelper;
import com.veltavel.commen.receivers.SBHPushReceiver;
import com.veltavel.flightstatus.activities.FlightStateActivity;
import com.veltavel.hotel.activitys.WineOrderDetailActivity;
import com.veltavel.hotel.entities.WineOrderDetaileEntity;
import com.veltavel.hotel.entities.WineOrderDetaileResult;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.MessagesActivity;
import com.veltavel.privatecar.activitys.PrivaterCarOrderDetailActivity;
import com.veltavel.privatecar.entities.PCarOrderDetailEntity;
import com.veltavel.privatecar.entities.PCarOrderDetaileResult;
import com.veltavel.train.activities.TrainOrdersDetailActivity;
import com.veltavel.train.entities.TrainOrderDetaileResult;
import com.veltavel.train.entities.TrainOrdersDetailEntity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Holds one of two lists depending on the constructor used: MessageList for browsing mode,
 * MessageUpdateList for edit mode. The other stays null, so every read is steered by isUpdtae
 * first.
 */
public class MessagesAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Width applied to each browsing row's left part (messageLeft) when the row is first inflated.
	 */
	private int mwidth;
	// 解读ISUPDATE为传过来的判断 true为消息中心，false为需要修改的中心
	private boolean isUpdtae;
	private List<MessageListEntity> MessageList;
	private List<MessageListEntity> MessageUpdateList;
	/**
	 * Checkbox state per row position for edit mode. It is public and static, so every instance
	 * shares it, and the edit-mode constructor replaces it each time it runs.
	 */
	public static HashMap<Integer, Boolean> isSelected;
	/**
	 * Unread flag per row position in browsing mode, rebuilt from isShow in getCount: "1" maps to
	 * true (new badge), "2" to false (old badge). It is static, so each browsing-mode constructor
	 * resets it for all instances.
	 */
	private static HashMap<Integer, Boolean> boo;
	/**
	 * Scroller of the row currently left open. On the next touch release it is scrolled back
	 * before the touched row is judged, which keeps a single row open at a time.
	 */
	private HorizontalScrollView mHorizontalScrollView;

	/**
	 * Browsing-mode constructor. It keeps the caller's list object itself, so removals in
	 * deleteMessage change that same list. It starts an empty boo map, which getCount fills.
	 */
	public MessagesAdapter(Context context, int width,
			List<MessageListEntity> MessageList, boolean isupDate) {
		mContext = context;
		mwidth = width;
		isUpdtae = isupDate;
		this.MessageList = MessageList;
		boo = new HashMap<Integer, Boolean>();
	}

	/**
	 * Edit-mode constructor. It seeds one false entry per index; e.g. a three-message list gives
	 * {0:false, 1:false, 2:false}.
	 */
	public MessagesAdapter(Context context,
			List<MessageListEntity> messageList, boolean isupDate) {
		mContext = context;
		isUpdtae = isupDate;
		MessageUpdateList = messageList;
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < messageList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	/**
	 * Returns 0 when both lists are null or empty. In browsing mode it also refreshes boo from
	 * isShow before returning the size, so badges follow the latest isShow after each
	 * notifyDataSetChanged.
	 */
	public int getCount() {

		if (MessageUpdateList != null && MessageUpdateList.size() > 0
				|| MessageList != null && MessageList.size() > 0) {

			// Edit mode sizes the list from MessageUpdateList, browsing mode from MessageList.
			if (!isUpdtae) {

				return MessageUpdateList.size();

			} else {
				// Only "1" and "2" change an entry; any other isShow leaves that index's earlier
				// entry as it was. E.g. isShow values "1","2" give boo {0:true, 1:false}.
				for (int i = 0; i < MessageList.size(); i++) {

					if (MessageList.get(i).getIsShow().equals("1")) {

						boo.put(i, true);

					} else if (MessageList.get(i).getIsShow().equals("2")) {

						boo.put(i, false);
					}

				}
				return MessageList.size();
			}
		}
		return 0;

	}

	/**
	 * Items are not exposed through the adapter; getView reads the lists by position directly.
	 */
	public Object getItem(int i) {

		return null;
	}

	public long getItemId(int i) {

		return 0;
	}

	/**
	 * Index of the row last tapped or deleted. When isMan is true, deleteMessage reads this field,
	 * not its own arguments, to pick the message to change.
	 */
	private int position = 0;

	/**
	 * Inflates or recycles a row for the current mode. Listeners are set anew on every bind,
	 * because a recycled view may now show another position and each listener captures i.
	 */
	public View getView(final int i, View convertView, ViewGroup viewGroup) {

		if (isUpdtae) {

			final ViewHolder messageHolder;
			if (convertView == null) {

				messageHolder = new ViewHolder();

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.message_list_item, viewGroup, false);
				messageHolder.hSView = (HorizontalScrollView) convertView
						.findViewById(R.id.hSView);
				messageHolder.messageJianTou = (ImageView) convertView
						.findViewById(R.id.message_list_right);
				messageHolder.action = (RelativeLayout) convertView
						.findViewById(R.id.action);
				messageHolder.imageJiaoBiao = (ImageView) convertView
						.findViewById(R.id.message_list_item_jiaobiao);
				messageHolder.messageLeft = convertView
						.findViewById(R.id.message_list_item_left);
				messageHolder.messageListItem = (LinearLayout) convertView
						.findViewById(R.id.message_list_item);
				messageHolder.messageOrder = (TextView) convertView
						.findViewById(R.id.message_list_item_ordernum);
				messageHolder.messageRight = convertView
						.findViewById(R.id.message_list_item_delete);
				messageHolder.messageTime = (TextView) convertView
						.findViewById(R.id.message_list_item_time);
				messageHolder.messageInfo = (TextView) convertView
						.findViewById(R.id.message_list_item_info);
				// Fixes the left part to mwidth on first inflation only; recycled rows keep the
				// width they already have.
				ViewGroup.LayoutParams lp = messageHolder.messageLeft.getLayoutParams();
				lp.width = mwidth;
				convertView.setTag(messageHolder);
			}

			else {
				messageHolder = (ViewHolder) convertView.getTag();

			}
			final MessageListEntity mEntity = MessageList.get(i);
			// false shows the old-message badge, true the new one, using the value getCount stored
			// for this position.
			if (boo.get(i) == false) {

				messageHolder.imageJiaoBiao
						.setImageResource(R.drawable.xiaoxi_old);

			} else {

				messageHolder.imageJiaoBiao
						.setImageResource(R.drawable.xiaoxi_xin);
			}

			// Titles containing the flight-delay text are shown in red with the right arrow
			// hidden.
			if (mEntity.getTitle() != null
					&& mEntity.getTitle().contains("航班延误")) {
				messageHolder.messageJianTou.setVisibility(View.INVISIBLE);
				messageHolder.messageOrder.setTextColor(mContext
						.getResources().getColor(R.color.Red));
				messageHolder.messageOrder.setText(mEntity.getTitle());
			} else {
				messageHolder.messageOrder.setTextColor(mContext
						.getResources().getColor(R.color.Black));
				messageHolder.messageOrder.setText(mEntity.getTitle());
			}

			// Keeps the text before the first space, i.e. the date part when createTime holds a
			// date and a time separated by a space. A value with no space is shown whole.
			messageHolder.messageTime.setText(mEntity.getCreateTime().split(
					" ")[0]);
			messageHolder.messageInfo.setText(mEntity.getContent());

			// 删除消息的点击事件

			messageHolder.action.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					switch (v.getId()) {
					case R.id.action:
						MessageDelete DelEnentity = new MessageDelete();
						// position is set first because deleteMessage uses the field, not i, to
						// find the message to remove on success.
						position = i;
						deleteMessage(DelEnentity, MessageList.get(i).getId(),
								"D", true);
						break;

					}
				}
			});

			// 当点击删除按钮后 让展开的Item自动收缩时添加触摸事件

			messageHolder.hSView.setOnTouchListener(new View.OnTouchListener() {

				// X coordinates of the last press and release on this row, kept by this listener
				// between the DOWN and UP events.
				int down = 0;
				int up = 0;

				@Override
				public boolean onTouch(View scrollview, MotionEvent motionEvent) {
					switch (motionEvent.getAction()) {

					case MotionEvent.ACTION_DOWN:
						down = 0;
						down = (int) motionEvent.getX();
						break;

					case MotionEvent.ACTION_MOVE:

						break;
					case MotionEvent.ACTION_UP:
						up = 0;
						up = (int) motionEvent.getX();
						ViewHolder holder = (ViewHolder) scrollview.getTag();
						int scrollX = holder.hSView.getScrollX();
						int actionW = holder.action.getWidth();
						if (mHorizontalScrollView != null)//可操作ViewHolder不空，说明以前点击过
						{
							mHorizontalScrollView.smoothScrollTo(0, 0);//让上一个点击过的，打开的Item隐藏
							mHorizontalScrollView = null;
						}
						// Snap rule: with a 200-pixel action, a scroll of 99 closes the row, while
						// 100 or more opens it fully to 200.
						if (scrollX < actionW / 2) {
							//如果标志的X坐标推动不到Action的二分之一，回归原位
							holder.hSView.smoothScrollTo(0, 0);

						} else {
							//表示如果拉动了二分之一的Action长度，就滑开
							mHorizontalScrollView = holder.hSView;
							holder.hSView.smoothScrollTo(actionW, 0);

						}

						if (!isMove(down, up)) {// 如果坐标移动不超过10就认为是点击

							// 修改消息的阅读状态
							position = i;
							// Marks the tapped message read: option "U" with isMan true sets its
							// isShow to "2" once the server answers, and the next getCount turns
							// its badge to old.
							MessageDelete mDeletes = new MessageDelete();
							deleteMessage(mDeletes,
									MessageList.get(i).getId(), "U", true);
							// 刷新未读信息的数量
							BaseParamEntity entity = new BaseParamEntity();
							// Asks for the unread-message count again, passing the result to the
							// callback that IndexActivity supplies.
							MessageNum.loadMessageNum(mContext, entity,
									IndexActivity.getCall());

							final String messageOrder = MessageList.get(i)
									.getOrderst();

							LogUtils.d(messageOrder + "###################");

							// Routes by orderst. JP, BTG or empty open the order detail through
							// SBHPushReceiver unless the title is a flight delay. DJP opens the
							// boarding-card page, and HBDT opens flight status. HC and ZuChe fetch
							// train and car details first. Null or any other value does nothing
							// beyond the read update.
							if (messageOrder != null) {

								// Matches with contains, so HOTEL anywhere in the value counts,
								// and replace strips every occurrence; e.g. "HOTEL123" passes
								// "123" as the hotel id.
								if (messageOrder.contains("HOTEL")) {

									getHotelDetaileInfo(mContext,
											messageOrder.replace("HOTEL", ""),
											MessageList.get(i).getOrderNO());

								} else if (messageOrder.equals("JP")
										|| messageOrder.equals("")
										|| messageOrder.equals("BTG")) {

									// 判断是不是航班延误
									if (MessageList.get(i).getTitle() != null
											&& MessageList.get(i).getTitle()
											.contains("航班延误")) {

									} else {

										SBHPushReceiver.whichActivity = WhichActivity.MESSAGEACTIVITY;
										SBHPushReceiver
												.openOrderDetail(
														mContext,
														MessageList.get(i)
																.getOrderNO());
									}

								} else if (messageOrder.equals("DJP")) {

									// The boarding-card page address is the DENGJIPAIMES prefix
									// with the order number appended, passed as the URL extra.
									String strURL = CommonVariables.DENGJIPAIMES
											+ mEntity.getOrderNO();
									LogUtils.d(strURL + "----URL");
									Intent it = new Intent(mContext,
											BoardingCardDetailActivity.class);
									it.putExtra("URL", strURL);
									mContext.startActivity(it);

								} else if (messageOrder.equals("HBDT")) {

									Intent it = new Intent(mContext,
											FlightStateActivity.class);
									it.putExtra("ifMessage", true);
									mContext.startActivity(it);
								} else if (messageOrder.equals("HC")) {

									// A fresh request entity for each tap; loadOrdersDetail fills
									// in the token and the order number.
									TrainOrdersDetailEntity trainEntity = new TrainOrdersDetailEntity();

									loadOrdersDetail(mContext, trainEntity,
											MessageList.get(i).getOrderNO());
								} else if (messageOrder.equals("ZuChe")) {

									loadOrderDetail(mContext, MessageList.get(i).getOrderNO());

								}

							}

						}
						// Consuming the release keeps the scroller from also handling it. DOWN and
						// MOVE return false and fall through to the scroller's own scrolling.
						return true;

					}
					return false;
				}

			});
			// 当消息被选中后，如果再被打开的话，就让其自动归位
			if (messageHolder.hSView.getScrollX() != 0) {

				// scrollTo rather than smoothScrollTo, so a recycled row appears closed at once.
				messageHolder.hSView.scrollTo(0, 0);

			}
			return convertView;

		} else {

			UpdateHolder updateHolder;
			if (convertView == null) {

				updateHolder = new UpdateHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.message_update_list_item, viewGroup, false);
				updateHolder.UpdateJiaoBiao = (CheckBox) convertView
						.findViewById(R.id.message_update_list_item_jiaobiao);
				updateHolder.UpdateBack = (ImageView) convertView
						.findViewById(R.id.message_updtae_list_right);
				updateHolder.UpdateInfo = (TextView) convertView
						.findViewById(R.id.message_update_list_item_info);
				updateHolder.UpdateTime = (TextView) convertView
						.findViewById(R.id.message_updtae_list_item_time);
				updateHolder.UpdateOrder = (TextView) convertView
						.findViewById(R.id.message_update_list_item_ordernum);
				convertView.setTag(updateHolder);

			} else {

				updateHolder = (UpdateHolder) convertView.getTag();
			}

			final MessageListEntity mEntity = MessageUpdateList.get(i);
			if (mEntity.getTitle() != null
					&& mEntity.getTitle().contains("航班变更")) {
				updateHolder.UpdateOrder.setTextColor(mContext
						.getResources().getColor(R.color.Red));
				updateHolder.UpdateOrder.setText(mEntity.getTitle());
			} else {
				updateHolder.UpdateOrder.setText(mEntity.getTitle());
			}
			updateHolder.UpdateTime.setText(mEntity.getCreateTime().split(
					" ")[0]);
			updateHolder.UpdateInfo.setText(mEntity.getContent());

			// The box is set from isSelected on every bind, so a recycled box shows this row's
			// state rather than the previous row's.
			updateHolder.UpdateJiaoBiao
					.setChecked((getIsSelected().get(i)).booleanValue());

		}
		return convertView;

	}

	/**
	 * Returns the live static map, not a copy, so changes made through it are what getView shows
	 * on the next bind.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Caches a browsing row's child views, so getView and the touch handler skip findViewById on
	 * recycled rows.
	 */
	public static class ViewHolder {
		HorizontalScrollView hSView;
		TextView messageTime;
		TextView messageInfo;
		ImageView imageJiaoBiao;
		View messageLeft;
		View messageRight;
		RelativeLayout action;
		TextView messageOrder;
		LinearLayout messageListItem;
		ImageView messageJianTou;

	}

	/**
	 * Caches an edit-mode row's views, with public fields.
	 */
	public static class UpdateHolder {
		public TextView UpdateTime;
		public TextView UpdateInfo;
		public ImageView UpdateBack;
		public CheckBox UpdateJiaoBiao;
		public TextView UpdateOrder;

	}

	/**
	 * option "D" deletes the message and removes MessageList[position], taken when the call is
	 * made, on success. Any other
	 * option is sent as an update and sets isShow "2" on success. isMan gates those local changes.
	 * Both cases post to the same endpoint with msgst set to option. With no stored user token
	 * nothing is sent and the timeout message is shown.
	 */
	public synchronized void deleteMessage(MessageDelete DelEnentity,
			String id, String option, final boolean isMan) {
		String key = CommonVariables.USER_INFO_USERTOKEN;
		String userToken = SharePreferenceHelper.GetStringtValue(mContext, key);
		if (userToken.length() == 0) {
			MessageHelper.showTimeOut(mContext);
		} else {
			DelEnentity.setUsertoken(userToken);
			DelEnentity.setMsgid(id);
			DelEnentity.setMsgst(option);
			// The target is picked when the request is built, not when the reply arrives, so a
			// later change to position or to the list's order does not redirect the removal or
			// update. With isMan false it stays null and is never used.
			final MessageListEntity target = isMan ? MessageList.get(position) : null;

			Gson gson = new Gson();

			try {
				// 构造post请求的参数
				RequestParams params = new RequestParams();
				// Serialises the request entity to JSON as the POST body. If CreateStringEntity
				// throws UnsupportedEncodingException, it is caught below and no request is sent.
				StringEntity strEntity = StringEntityHelper
						.CreateStringEntity(gson.toJson(DelEnentity));
				params.setBodyEntity(strEntity);

				// Only "D" takes the delete branch; any other option takes the update branch.
				if (option.equals("D")) {
					HttpUtils_2 http = new HttpUtilsHelper(mContext, "正在删除....",
							true);
					// 60 * 1000 milliseconds, a one-minute timeout; each lookup below that sets
					// one uses the same value.
					http.configTimeout(60 * 1000);
					http.send(HttpRequest.HttpMethod.POST,CommonMethods.CreateApi(CommonVariables.API_MESSAGEUPDATE),
							params, new RequestCallBack<String>() {
								@Override
								public void onStart() {
									LogUtils.d("开始信息:开始上传...");
								}

								@Override
								public void onLoading(long total,
										long current, boolean isUploading) {
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									String pException = responseInfo.result;
									LogUtils.d("成功信息:" + pException);
									if (isMan) {
										// Removes by object rather than index, so the intended
										// message goes even if rows shifted after the tap.
										MessageList.remove(target);
									}
									// Shows or hides the messages screen's static edit button by
									// whether the list is now empty, even when isMan is false.
									if (MessageList.size() <= 0) {
										MessagesActivity.editButton.setVisibility(View.GONE);
									} else {
										MessagesActivity.editButton.setVisibility(View.VISIBLE);
									}
									// The refresh makes the list call getCount again, which
									// rebuilds boo for the shorter list.
									notifyDataSetChanged();
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									LogUtils.d("异常信息:" + msg);
									Toast.makeText(mContext, "删除数据失败", 0)
											.show();
								}
							});
				} else {
					HttpUtils_2 http = new HttpUtilsHelper(mContext, "正在修改....",
							true);
					http.configTimeout(60 * 1000);
					http.send(HttpRequest.HttpMethod.POST,CommonMethods.CreateApi(CommonVariables.API_MESSAGEUPDATE),
							params, new RequestCallBack<String>() {
								@Override
								public void onStart() {
									LogUtils.d("开始信息:开始上传...");
								}

								@Override
								public void onLoading(long total,
										long current, boolean isUploading) {
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									String succ = responseInfo.result;
									LogUtils.d("成功信息:" + succ);
									if (isMan) {
										target.setIsShow(
												"2");
									}

									notifyDataSetChanged();

								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									LogUtils.d("异常信息:" + msg);
									Toast.makeText(mContext, "修改消息失败", 0)
											.show();
								}
							});
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}

	/** 判断滑动的距离是否大于10 */

	public boolean isMove(int down, int up) {

		// Strictly greater than 10: a press at 100 and a release at 110 counts as a tap, while a
		// release at 111 counts as a move.
		if (Math.abs(up - down) > 10) {
			return true;
		}
		return false;

	}

	// 获取酒店消息详情

	public void getHotelDetaileInfo(Context mContext, String hotelId,
			String orderNo) {
		// Fetches one hotel order by hotel id and order number. The mContext parameter shadows the
		// field, so the token lookup, dialogs and launched screen all use the caller's context.
		// With no stored token it returns without any message.
		WineOrderDetaileEntity mParameter = new WineOrderDetaileEntity();
		String key = CommonVariables.USER_INFO_USERTOKEN;
		String userToken = SharePreferenceHelper.GetStringValue(mContext, key,
				"");

		if (userToken.equals("")) {

			return;

		} else {

			mParameter.setUsertoken(userToken);
			mParameter.setHotelid(hotelId);
			mParameter.setOrderno(orderNo);
			Gson mGson = new Gson();

			try {

				RequestParams params = new RequestParams();
				StringEntity strEntity = StringEntityHelper
						.CreateStringEntity(mGson.toJson(mParameter));
				params.setBodyEntity(strEntity);

				HttpUtilsHelper http = new HttpUtilsHelper(mContext, "正在查询...",
						true);
				http.configTimeout(60 * 1000);
				http.send(HttpRequest.HttpMethod.POST,
						CommonMethods
								.CreateApi(CommonVariables.WINE_ORDER_LIST_DETAIL),
						params, new RequestCallBack<String>() {

							@Override
							public void onStart() {
								LogUtils.d("开始信息:开始上传...");
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								String result = responseInfo.result;
								LogUtils.d("查询成功" + result);

								Gson gson = new Gson();

								WineOrderDetaileResult mResult = gson.fromJson(
										result, WineOrderDetaileResult.class);

								// Opens the detail only on code 20020, passing getHo() as a
								// Serializable extra plus ifMessage true. Any other code, or a
								// null result from an empty body, goes to showError.
								if (mResult != null
										&& mResult.getCode().equals("20020")) {

									Intent it = new Intent(mContext,
											WineOrderDetailActivity.class);
									it.putExtra("WineOrderDetail",
											(Serializable) mResult.getHo());
									// 传递过去是消息页面传过去的
									it.putExtra("ifMessage", true);
									mContext.startActivity(it);

								} else {

									MessageHelper.showError(mContext, mResult);

								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								LogUtils.d("异常信息:" + msg);
								DialogHelper.Alert(mContext, "网络不给力哦！");
							}
						});

			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
				// Here an encoding failure is also reported to the user, not only logged.
				DialogHelper.Alert(mContext, "网络不给力哦！");
			}

		}

	}

	// 获取火车票订单详情

	public void loadOrdersDetail(final Context context,
			TrainOrdersDetailEntity entity, final String orderNo) {

		// Looks up a train order. The token is read with the field context, while the request and
		// the result screen use the context argument. Code 20020 opens the detail with the whole
		// parsed result, 20015 shows a no-data toast, and anything else goes to showError on the
		// application context.
		String userToken = SharePreferenceHelper.GetStringValue(mContext,
				CommonVariables.USER_INFO_USERTOKEN, "");
		if (userToken.length() == 0) {
			MessageHelper.showTimeOut(mContext);
		} else {
			entity.setUsertoken(userToken);
			entity.setOrderNo(orderNo);
			Gson mGson = new Gson();
			try {
				RequestParams params = new RequestParams();
				StringEntity strEntity = StringEntityHelper
						.CreateStringEntity(mGson.toJson(entity));
				params.setBodyEntity(strEntity);

				HttpUtils_2 http = new HttpUtilsHelper(context, "正在加载....", true);
				http.configTimeout(60 * 1000);
				http.send(HttpRequest.HttpMethod.POST,CommonMethods.CreateApi(CommonVariables.API_TRAIN_ORDERDETAIL),
						params, new RequestCallBack<String>() {
							@Override
							public void onStart() {
								LogUtils.d("开始信息:开始上传...");
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								String pException = responseInfo.result;
								LogUtils.d("成功信息:" + pException);
								Gson gson = new Gson();
								TrainOrderDetaileResult jsonEntity = gson
										.fromJson(pException,
												TrainOrderDetaileResult.class);

								if (jsonEntity != null
										&& jsonEntity.getCode().equals("20020")) {
									Intent it = new Intent(context,
											TrainOrdersDetailActivity.class);
									it.putExtra("DetailInfo", jsonEntity);
									context.startActivity(it);

								} else if (jsonEntity != null
										&& jsonEntity.getCode().equals("20015")) {

									Toast.makeText(context, "没有查询到数据", 0)
											.show();

								} else {
									MessageHelper.showError(mContext
											.getApplicationContext(),
											jsonEntity);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								LogUtils.d("异常信息:" + msg);
								Toast.makeText(context,
										"请检查网络连接,重新刷新", Toast.LENGTH_SHORT)
										.show();

							}
						});

			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

		}

	}

	// 获取订单详情
	public void loadOrderDetail(Context context, String OrderNo) {
		// Looks up a private-car order, with the order number given to the entity's constructor.
		// With no stored token it does nothing. Unlike the other lookups it sets no timeout, and
		// MyOrderDetailRequestCallBack handles the reply.
		PCarOrderDetailEntity entity = new PCarOrderDetailEntity(OrderNo);
		String userToken = SharePreferenceHelper.GetStringtValue(context,
				CommonVariables.USER_INFO_USERTOKEN);
		if (userToken.length() == 0) {

		} else {
			entity.setUsertoken(userToken);
			Gson gson = new Gson();
			try {
				RequestParams params = new RequestParams();
				StringEntity strEntity = StringEntityHelper
						.CreateStringEntity(gson.toJson(entity));
				params.setBodyEntity(strEntity);
				HttpUtilsHelper http = new HttpUtilsHelper(context, "正在登录...");
				http.send(
						HttpRequest.HttpMethod.POST,
						CommonMethods
								.CreateApi(CommonVariables.USER_CAR_ORDER_DETAIL),
						params, new MyOrderDetailRequestCallBack(context));
			} catch (UnsupportedEncodingException e) {
				// Logs only, so the user sees nothing when the body cannot be built.
				LogUtils.d("异常信息:" + (e != null ? e.getMessage() : ""));
			}
		}

	}

	/**
	 * Handles the car-order reply with the context given at creation. Code 20020 opens the car
	 * detail screen with the result, 20015 shows a no-data toast, and other codes or a null result
	 * go to showError. A network failure shows an alert.
	 */
	class MyOrderDetailRequestCallBack extends RequestCallBack<String> {
		private Context context;

		public MyOrderDetailRequestCallBack(Context context) {
			super();
			this.context = context;
		}

		@Override
		public void onStart() {
			LogUtils.d("开始信息:开始上传...");
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		public void onSuccess(ResponseInfo<String> responseInfo) {

			String pException = responseInfo.result;
			LogUtils.d("成功信息:" + pException);
			Gson gson = new Gson();
			PCarOrderDetaileResult result = gson.fromJson(pException,
					PCarOrderDetaileResult.class);
			if (result != null && result.getCode().equals("20020")) {

				Intent intent = new Intent(context,
						PrivaterCarOrderDetailActivity.class);
				intent.putExtra("orderDetail", result);
				context.startActivity(intent);

			} else if (result != null && result.getCode().equals("20015")) {

				Toast.makeText(context, "没有查询到数据", 0).show();

			} else {

				MessageHelper.showError(context, result);
			}

		}

		@Override
		public void onFailure(HttpException e, String s) {

			LogUtils.d("异常信息:" + s);
			DialogHelper.Alert(context, "网络不给力哦！");

		}

	}

}
