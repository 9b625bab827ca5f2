/*
 * Shows one private-car order passed in through the intent and lets the user cancel it or pay for
 * it. onCreate reads the order, turns its status code into a label and text color through
 * applyStatusStyle, and uses that label to choose which sections and buttons appear and whether
 * the pay/cancel bar pays or cancels (isSelfPay). Cancelling goes to BookingApi when the service
 * provider is "7" and otherwise to cancelOrder, which may ask the user to accept a fee and then
 * resend with force set. Paying asks the server for an Alipay order string and hands it to
 * PayHelper. orderDetail and userInfo are set in onCreate and read by every handler, so onCreate
 * must run before any of them.
 */
package com.veltavel.privatecar.activitys;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.pay.PayHelper;
import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.flight.entities.AlipayOrderEntity;
import com.veltavel.flight.entities.AlipayResultEntity;
import com.veltavel.privatecar.booking.BookingApi;
import com.veltavel.privatecar.entities.CancleOrderResult;
import com.veltavel.privatecar.entities.PCarOrderDetaileResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_privater_car_order_detail)
public class PrivaterCarOrderDetailActivity extends BaseActivity implements ClickCallback {

    @ViewInject(R.id.car_detaile_date)
    TextView dateText;
    @ViewInject(R.id.car_detaile_price)
    TextView priceText;
    @ViewInject(R.id.car_detaile_orderno)
    TextView orderNoText;
    @ViewInject(R.id.car_detaile_style)
    TextView styleText;
    @ViewInject(R.id.car_leveTV)
    TextView levelText;
    @ViewInject(R.id.car_detaile_mingxi)
    TextView detailLink;
    @ViewInject(R.id.car_detaile_state)
    TextView stateText;
    @ViewInject(R.id.car_createOrder_timeTV)
    private TextView createTimeText;
    @ViewInject(R.id.payBtn_LL)
    private LinearLayout payLayout;
    @ViewInject(R.id.cancle_car_order)
    private Button cancelButton;
    @ViewInject(R.id.estimatedcost_price)
    TextView estimatedCostText;
    @ViewInject(R.id.mingxi_shuoming)
    private TextView mingxiDescText;
    @ViewInject(R.id.privatercar_driverinfo)
    ListView driverInfoList;
    @ViewInject(R.id.payBtn_zhi)
    Button payButton;
    @ViewInject(R.id.privatercar_priviteinfo)
    ListView privateInfoList;
    @ViewInject(R.id.order_detail_money)
    private LinearLayout orderMoneyLayout;
    /**
     * Value columns for the two lists, filled in onCreate in the same order as driverLabels and
     * passengerLabels, since each row's label is picked by its position.
     */
    List<String> driverItems;
    List<String> passengerItems;
    BaseViewHolderAdapter<String> driverAdapter;
    PCarOrderDetaileResult orderDetail;
    BaseViewHolderAdapter<String> passengerAdapter;
    private String payMsg;
    private UserInfoEntity userInfo;
    @ViewInject(R.id.passager_LL)
    LinearLayout passengerLayout;
    @ViewInject(R.id.payBtn_yu)
    private Button payYuButton;
    @ViewInject(R.id.passager_line)
    ImageView passengerLine;

    /**
     * Row labels, indexed by adapter position: onCreate adds exactly 4 driver values and 6
     * passenger values, so these arrays must keep the same lengths and order or convert reads past
     * the end.
     */
    String[] driverLabels ={"司机姓名 : ", "司机电话 :", "车型:", "车牌尾号 : "};
    String[] passengerLabels ={"乘车人 : ", "联系电话 :", "费用中心 : ", "用车原因 : ", "上车地点 : ", "下车地点 : "};
    @ViewInject(R.id.cancle_car_LL)
    private LinearLayout cancelLayout;
    /**
     * Decides what a tap on payLayout does: true only for status "待个人支付", where the tap pays;
     * otherwise it cancels.
     */
    private boolean isSelfPay=false;
    private boolean detailShown=false;
    /**
     * Car level names for non-"7" providers, indexed by the parsed numeric level: "2" gives "舒适型",
     * while 0 and 4 give empty text and any level outside 0 to 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] carLevelNames ={"","经济型", "舒适型", "豪华型", "", "商务七座","经济型"};
    @Event(R.id.payBtn_LL)
    private void cancleOrPayListener(View v){
       if(isSelfPay){
           payByAlipay();
       }else{
           // Provider "7" orders are cancelled through BookingApi using the order number alone;
           // all others go through cancelOrder with the third-party order id, starting unforced.
           if(!StringUtils2.isEmpty(orderDetail.getOrderinfo().getOrderInfo().getServiceProvider()) && orderDetail.getOrderinfo().getOrderInfo().getServiceProvider().equals("7")){
               BookingApi bApi=new BookingApi(this);
               bApi.cancelOrder(orderDetail.getOrderinfo().getOrderInfo().getOrderNo());
           }else{
               cancelOrder(false,orderDetail.getOrderinfo().getOrderInfo().getThirdpartyOrderNo(),orderDetail.getOrderinfo().getOrderInfo().getOrderNo());
           }
       }

    }
    /**
     * Two-step cancel: the first call sends force=false; if the server answers code "0" with a
     * cost, the user is asked to accept that fee and, on confirm, the request is sent again with
     * force=true. A code "0" answer with no cost means the cancel went through, so the screen
     * closes.
     */
    private  void cancelOrder(final boolean force, String orderId,String orderNo){
        Map<String,String> headers=new HashMap<>();
        // Builds an HTTP Basic Authorization value by Base64-encoding the fixed
        // "USERNAME:PASSWORD" pair; NO_WRAP keeps the result on one line.
        String AuthoStr = new String(Base64.encodeToString(( "USERNAME" + ":" + "PASSWORD").getBytes(), Base64.NO_WRAP));
        AuthoStr = AuthoStr.replaceAll("\\r\\n", "");//(正则匹配 )去除换行符
        headers.put("Authorization", "Basic " + AuthoStr);
        Map<String,String> params=new HashMap<>();
        params.put("order_id",orderId);
        // The boolean travels as the text "true" or "false".
        params.put("force",force+"");
        params.put("orderno",orderNo);
        params.put("accountid",userInfo.getAccountID());
        HttpRequestHelper helper=new HttpRequestHelper(this, UrlConstants.carApiBaseUrl+UrlConstants.zcOrderCancelPath, null);
        helper.postWithHeaders(headers, params,new StringCallback() {
            @Override
            public void onSuccess(final String result) {
                CancleOrderResult cancel= JsonUtils.fromJson(result, CancleOrderResult.class);
                // Any answer other than code "0", including a body that JsonUtils could not parse,
                // is handed to ResultMessages.showResultError.
                if (cancel != null && cancel.getCode().equals("0")) {
                    if (cancel.getCost()!=null) {//需要手续费
                        if (!force) {
                            DialogUtil.showConfirm(PrivaterCarOrderDetailActivity.this, "取消叫车,将扣除"+cancel.getCost()+"元，确认取消吗?", "确定", "取消", new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // The resend reads both ids from orderDetail again rather than
                                    // reusing the arguments; for the calls in this class they hold
                                    // the same values.
                                    cancelOrder(true,orderDetail.getOrderinfo().getOrderInfo().getThirdpartyOrderNo(),orderDetail.getOrderinfo().getOrderInfo().getOrderNo());
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    } else {
                        ToastHelper.showToast(PrivaterCarOrderDetailActivity.this,"取消叫车成功");
                        finish();
                    }
                }else{
                    ResultMessages.showResultError(PrivaterCarOrderDetailActivity.this,cancel);
                }
            }

            @Override
            public void onError(Throwable ex) {
                DialogUtil.showInfo(PrivaterCarOrderDetailActivity.this, "网络不给力哦！");
            }
        });
    }
    /**
     * Fetches a signed Alipay order string for this order's cost and number, then starts the
     * payment with it. If the saved login token is empty or "1", nothing is sent and the tap does
     * nothing.
     */
    private void payByAlipay(){
        String usertoken=SharedPrefsHelper.getStringOr(getApplicationContext(),UrlConstants.loginTokenKey, "");
        if(!usertoken.equals("") && !usertoken.equals("1")){
            AlipayOrderEntity alipayBill=new AlipayOrderEntity();
            alipayBill.setUsertoken(usertoken);
            alipayBill.setPayMoney(orderDetail.getOrderinfo().getOrderInfo().getOrderCost());
            alipayBill.setOrderNo(orderDetail.getOrderinfo().getOrderInfo().getOrderNo());
            alipayBill.setUserName(SharedPrefsHelper.getUserInfo(this).getAccountID());
            alipayBill.setOrderDateTime(orderDetail.getOrderinfo().getOrderInfo().getOrderCreateDate());
            // The order type "CR" and the goods and order texts are fixed for every car order paid
            // from this screen.
            alipayBill.setProOrderType("CR");
            alipayBill.setGoodsName("用车");
            alipayBill.setOrderInfo("用车");
            HttpRequestHelper helper = new HttpRequestHelper(this, UrlConstants.alipayPayFormUrl, alipayBill);
            helper.postAs(AlipayResultEntity.class, new ResultCallback<AlipayResultEntity>() {
                @Override
                public void onSuccess(AlipayResultEntity result) {
                    // Only code "1" reaches the pay step. Code "2" asks for a new login; any other
                    // outcome ends in the failure toast.
                    if (result != null && result.getCode().equals("1")) {
                        payMsg = result.getMsgStr();
                        // An empty order string falls through to the checks below; code "1" is not
                        // "2", so it ends in the failure toast.
                        if (!payMsg.equals("")) {
                            PayHelper payHelper = new PayHelper(PrivaterCarOrderDetailActivity.this);
                            payHelper.pay(PrivaterCarOrderDetailActivity.this, payMsg);
                            return;
                        }
                    }
                    if (result != null && result.getCode().equals("2")) {
                        DialogUtil.showInfo(PrivaterCarOrderDetailActivity.this, "账号已经在其他设备登录,请重新登录!", new ConfirmCallback2() {
                            @Override
                            public void onConfirm() {
                                // Confirming the dialog sends the user back to the start screen
                                // through CommonUtils.restartToIndex.
                                CommonUtils.restartToIndex(PrivaterCarOrderDetailActivity.this);
                            }
                        });
                        return;
                    }
                    ToastHelper.showToast(PrivaterCarOrderDetailActivity.this, "支付失败!");
                }

                @Override
                public void onError(Throwable ex) {
                    DialogUtil.showInfo(PrivaterCarOrderDetailActivity.this, "网络不给力哦！");
                }
            });
        }
    }
    @Event(R.id.car_detaile_mingxi)
    private void mingXiListener(View v){
        if(!detailShown){
            mingxiDescText.setVisibility(View.VISIBLE);
            // Only the order total is dynamic; the service fee is always shown as ¥0.
            mingxiDescText.setText("订单总额:¥"+orderDetail.getOrderinfo().getOrderInfo().getOrderCost()+"/服务费¥0");
            detailShown=true;
        }else {
            mingxiDescText.setVisibility(View.GONE);
            detailShown=false;
        }
    }
     /**
      * Maps a server status code to its display label and sets the matching color on the given
      * view. Several codes share a label, for example "400", "600" and "610" all read "已取消".
      * onCreate compares the returned Chinese label, not the code, so a changed label text changes
      * the screen logic too.
      */
     public  String applyStatusStyle(TextView view,String status){
        if (status.equals("500")) {
            view.setTextColor(getResources().getColor(R.color.textColor27));
            return "已完成";
        }
        if (status.equals("200")) {
            view.setTextColor(getResources().getColor(R.color.textColor30));
            return "待应答";
        }
        if (status.equals("210")) {
            view.setTextColor(getResources().getColor(R.color.background10));
            return "待服务";
        }
        if (status.equals("220")) {
            view.setTextColor(getResources().getColor(R.color.textColor28));
            return "服务中";
        }
        if (status.equals("230")) {
            view.setTextColor(getResources().getColor(R.color.textColor25));
            return "服务结束";
        }
        if (status.equals("300")) {
            view.setTextColor(getResources().getColor(R.color.textColor25));
            return "待确认";
        }
        if (status.equals("310")) {
            view.setTextColor(getResources().getColor(R.color.textColor31));
            return  "待个人支付";
        }
        if(status.equals("400") || status.equals("600") || status.equals("610")){
            view.setTextColor(getResources().getColor(R.color.textColor29));
            return "已取消";
        }
        // An unknown code leaves the color unchanged and returns empty text, which matches none of
        // onCreate's checks, so the default layout stays.
        return  "";
    }



    /**
     * Runs when the "取消叫车" title-bar button is tapped; cancelling starts only after the user
     * confirms, and "继续等待" closes the dialog and does nothing.
     */
    @Override
    public void onClick() {
        DialogUtil.showConfirm(this, "确认取消叫车吗?", "确认取消", "继续等待", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if(!StringUtils2.isEmpty(orderDetail.getOrderinfo().getOrderInfo().getServiceProvider()) && orderDetail.getOrderinfo().getOrderInfo().getServiceProvider().equals("7")){
                    BookingApi bApi=new BookingApi(PrivaterCarOrderDetailActivity.this);
                    bApi.cancelOrder(orderDetail.getOrderinfo().getOrderInfo().getOrderNo());
                }else{
                    cancelOrder(false,orderDetail.getOrderinfo().getOrderInfo().getThirdpartyOrderNo(),orderDetail.getOrderinfo().getOrderInfo().getOrderNo());
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("订单详情");
       // Title-bar cancel button, hidden by default; only the waiting statuses below can show it.
       TextView clickView=(TextView) LayoutInflater.from(this).inflate(R.layout.base_right_layout, null);
        clickView.setText("取消叫车");
        setRightView(clickView, this);
        clickView.setVisibility(View.GONE);
        detailLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        detailLink.getPaint().setAntiAlias(true);
        userInfo=SharedPrefsHelper.getUserInfo(this);
        // The order must arrive as the serializable "orderDetail" extra; without it the next line
        // throws.
        orderDetail=(PCarOrderDetaileResult) getIntent().getSerializableExtra("orderDetail");
        stateText.setText(applyStatusStyle(stateText,orderDetail.getOrderinfo().getOrderInfo().getOrderStatus()));
        // Normalizes the creation time after turning "/" into "-", then keeps the date part and
        // the first five characters of the time, so a time of "14:05:30" shows as "14:05". The
        // normalized string must contain a space or split(" ")[1] throws.
        String createDateStr = DateUtils.normalizeDateTime(orderDetail.getOrderinfo().getOrderInfo().getOrderCreateDate().replace("/", "-"));
        String createDaye = createDateStr.split(" ")[0];
        String createTime = " " + createDateStr.split(" ")[1].substring(0, 5);
        createTimeText.setText(createDaye + createTime);
        // Riding time gets the same date-and-HH:mm treatment.
        String dateStr = DateUtils.normalizeDateTime(orderDetail.getOrderinfo().getOrderInfo().getRidingDate().replace("/", "-"));
        String day = dateStr.split(" ")[0];
        String time = " " + dateStr.split(" ")[1].substring(0, 5);
        dateText.setText(day +time);
        orderNoText.setText(orderDetail.getOrderinfo().getOrderInfo().getOrderNo());
        priceText.setText("¥"+orderDetail.getOrderinfo().getOrderInfo().getOrderCost());
        estimatedCostText.setText("¥" + orderDetail.getOrderinfo().getOrderInfo().getEstimatedCost());
       // The status label is computed again here to drive which parts of the screen are shown
       // below.
       String status= applyStatusStyle(stateText, orderDetail.getOrderinfo().getOrderInfo().getOrderStatus());
        //状态控制
        if(status.equals("待个人支付")){
            // Only the self-pay status shows the pay/cancel bar and switches its tap to payment.
            cancelLayout.setVisibility(View.VISIBLE);
            isSelfPay=true;
        }
        if (status.equals("已取消")){
            // Cancelled orders hide the passenger, driver and money sections.
            passengerLayout.setVisibility(View.GONE);
            passengerLine.setVisibility(View.GONE);
            driverInfoList.setVisibility(View.GONE);
            orderMoneyLayout.setVisibility(View.GONE);
        }
        if(status.equals("待服务") || status.equals("待应答")){
            // The title-bar cancel button appears only when the order's account id matches the
            // logged-in user, so someone else's order cannot be cancelled from here.
            if(!orderDetail.getOrderinfo().getOrderInfo().getAccountId().equals(userInfo.getAccountID())){
                clickView.setVisibility(View.GONE);
            }else {
                clickView.setVisibility(View.VISIBLE);
            }
            cancelButton.setText("取消订单");
            isSelfPay=false;
            // An order still waiting for a driver has no cost yet, so the money section is hidden.
            if(status.equals("待应答")){
                orderMoneyLayout.setVisibility(View.GONE);
            }
        }
        //用车方式控制
        if(!StringUtils2.isEmpty(orderDetail.getOrderinfo().getOrderInfo().getServiceProvider()) && orderDetail.getOrderinfo().getOrderInfo().getServiceProvider().equals("7")){
            // Provider "7" is an airport service: car level "34" reads "舒适型", any other level
            // "商务七座"; order type "2" is a pickup ("接机") and any other type a drop-off ("送机").
            levelText.setText(orderDetail.getOrderinfo().getOrderDriverInfo().getCarLevel().equals("34")?"舒适型":"商务七座");
            if(orderDetail.getOrderinfo().getOrderInfo().getOrderType().equals("2")){
                styleText.setText("接机");
            }else{
                styleText.setText("送机");
            }
        }else{
            String rideDate = orderDetail.getOrderinfo().getOrderInfo().getRidingDate().replace("/", "-");
            String reserveDate = orderDetail.getOrderinfo().getOrderInfo().getReserveDate().replace("/", "-");
            // Other providers send a numeric car level that indexes carLevelNames; a non-numeric
            // level throws NumberFormatException.
            levelText.setText(carLevelNames[Integer.parseInt(orderDetail.getOrderinfo().getOrderDriverInfo().getCarLevel())]);
            // A gap under 30 minutes between riding time and reservation time counts as an
            // immediate call: 20 shows "立即叫车", while 45 shows "预约叫车".
            if (CommonUtils.minutesFromTo(rideDate, reserveDate) < 30) {
                styleText.setText("立即叫车");
            } else {
                styleText.setText("预约叫车");
            }
        }
        //司机信息
        driverItems=new ArrayList<>();
        driverItems.add(orderDetail.getOrderinfo().getOrderDriverInfo().getDriverName());
        driverItems.add(orderDetail.getOrderinfo().getOrderDriverInfo().getDriverMobile());
        String carName = orderDetail.getOrderinfo().getOrderDriverInfo().getCarName();
        // Both a null car name and the literal text "null" end up as empty text in the list.
        if (carName == null) {
            carName = "null";
        } else {
            carName = orderDetail.getOrderinfo().getOrderDriverInfo().getCarName();
        }
        if (carName.equals("null")) {
            carName = "";
        }
        driverItems.add(carName);
        driverItems.add(orderDetail.getOrderinfo().getOrderDriverInfo().getLicenseNumber());
        //乘车人
        passengerItems=new ArrayList<>();
        // Only the first passenger is shown; an empty passenger list throws here.
        passengerItems.add(orderDetail.getOrderinfo().getOrderPassengerInfo().get(0).getPassengerName());
        passengerItems.add(orderDetail.getOrderinfo().getOrderPassengerInfo().get(0).getPassengerMobile());
        passengerItems.add(orderDetail.getOrderinfo().getOrderInfo().getCostCenter());
        passengerItems.add(orderDetail.getOrderinfo().getOrderInfo().getRidingReasons());
        passengerItems.add(orderDetail.getOrderinfo().getOrderActualRunInfo().getStartAddress());
        passengerItems.add(orderDetail.getOrderinfo().getOrderActualRunInfo().getEndAddress());
        //适配器
        driverAdapter=new BaseViewHolderAdapter<String>(this,driverItems,R.layout.car_order_detail_list_item) {
            @Override
            public void convert(ViewHolder helper, String item) {
                // getPosition picks the label for this row, so row i shows driverLabels[i] beside
                // driverItems[i].
                helper.setText(R.id.car_detail_item_name,driverLabels[(helper.getPosition())]);
                helper.setText(R.id.car_detail_item_value, item);
            }
        };
        passengerAdapter=new BaseViewHolderAdapter<String>(this,passengerItems,R.layout.car_order_detail_list_item) {
            @Override
            public void convert(ViewHolder helper, String item) {
                helper.setText(R.id.car_detail_item_name,passengerLabels[(helper.getPosition())]);
                helper.setText(R.id.car_detail_item_value, item);
            }
        };
        driverInfoList.setAdapter(driverAdapter);
        // Each list gets its adapter first, then CommonUtils.setListViewHeight is applied to that
        // list.
        CommonUtils.setListViewHeight(driverInfoList);
        privateInfoList.setAdapter(passengerAdapter);
        CommonUtils.setListViewHeight(privateInfoList);
    }
}
