/*
 * Static helpers for flight booking screens. Seat prices arrive as text such as "880.00|5": a
 * price, a "|" and a flag. The icon, notice, shared-price and formatting helpers read the part
 * after or before the first "|". showRuleDialog fills a full-screen popup with fare rules, and its
 * book button hands off to confirmIfAllowed, which checks login and company permission and may ask
 * for confirmation before running the caller's callback. buildCommitOrderParam assembles the order
 * request from the outbound and optional return flight and seat.
 */
package com.veltavel.flight.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.flight.entities.CommitOrderParamEntity;
import com.veltavel.flight.entities.FlightQueryEntity;
import com.veltavel.flight.entities.FlightTuiGaiEntity;
import com.veltavel.flight.entities.TicketPriceEntity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.login.LoginActivity;

import org.xutils.common.util.LogUtil;

public class FlightHelper {

    /**
     * Matching is case-insensitive; any other name, null included, gets the shared-price icon.
     */
    public static int getChannelIcon(String channelName) {
        int img;
        if ("shenbianhui".equalsIgnoreCase(channelName)) {
            img = R.drawable.shanglvjia_icon;
        } else if ("ota".equalsIgnoreCase(channelName)) {
            img = R.drawable.guanwangjia_icon;
        } else if ("bigcustomer".equalsIgnoreCase(channelName)) {
            img = R.drawable.xieyijia_icon;
        } else {
            img = R.drawable.gongxiangjia_icon;
        }

        return img;
    }

    /**
     * A seatType of "1" wins over any flag. The flag is everything after the first "|", so "880|5"
     * gives "5" while "880|5|x" gives "5|x", which matches no case and yields the white color
     * resource.
     */
    public static int getSeatPriceIcon(String seatType, String seatPrice) {
        int img;
        if (seatType.equalsIgnoreCase("1")) {
            // 协议舱
            img = R.drawable.xieyijia_icon;
        } else {
            // Without "|" there is no flag to read, so a color resource is returned instead of a
            // drawable.
            if (seatPrice.indexOf("|") == -1) {
                return R.color.White;
            }
            String flag = seatPrice.substring(seatPrice.indexOf("|") + 1);
            if ("2".equalsIgnoreCase(flag)) {
                // 共享机票
                img = R.drawable.gongxiangjia_icon;
            } else if ("1".equalsIgnoreCase(flag)) {
                // 适合于商旅
                img = R.drawable.shanglvjia_icon;
            } else if ("5".equalsIgnoreCase(flag)) {
                // 官网机票
                img = R.drawable.guanwangjia_icon;
            } else if ("4".equalsIgnoreCase(flag)) {
                // 协议舱位
                img = R.drawable.xieyijia_icon;
            } else {
                return R.color.White;
            }
        }
        return img;
    }

    /**
     * 组装订单参数
     */
    public static CommitOrderParamEntity buildCommitOrderParam(String token, String tripType, FlightQueryEntity queryInfo,
                                                               FlightQueryEntity queryInfoBack, TicketPriceEntity selectSeat, TicketPriceEntity selectSeatBack, String gow,
                                                               String grt, String op) {
        // Return-leg fields are set to "" when queryInfoBack or selectSeatBack is null; the cabin
        // class text is passed through normalizeCabinClass.
        CommitOrderParamEntity commitOrderParam = new CommitOrderParamEntity();
        commitOrderParam.setUsertoken(token);
        commitOrderParam.setAirlinetype(tripType);
        commitOrderParam.setDepairport(queryInfo.getDepAirport());
        commitOrderParam.setArrairport(queryInfo.getArrAirport());
        commitOrderParam.setAircarrier(queryInfo.getCarrier());
        commitOrderParam.setDepairdate(queryInfo.getDepartureDate());
        commitOrderParam.setArrairdate(queryInfoBack == null ? "" : queryInfoBack.getArrivalDate());
        commitOrderParam.setClassrating(normalizeCabinClass(selectSeat.getClasscodetype()));
        commitOrderParam.setFlightno(queryInfo.getFlightNo());
        commitOrderParam.setGuid(selectSeat.getGuid());
        commitOrderParam.setFlightnort(queryInfoBack == null ? "" : queryInfoBack.getFlightNo());
        commitOrderParam.setGuidrt(selectSeatBack == null ? "" : selectSeatBack.getGuid());
        commitOrderParam.setOp(op);
        commitOrderParam.setGow(gow);
        commitOrderParam.setGrt(grt);

        // pow and prt carry the flag after "|" for the outbound and return legs; prt stays "" when
        // there is no return query.
        String pow = "";
        String prt = "";
        if (queryInfo != null) {
            String minPrice = queryInfo.getMinprice();
            // The selected seat's price replaces the flight's minimum price when it contains "|",
            // since only then does it carry a flag.
            String selectStr = selectSeat.getPrice();
            if (selectStr.indexOf("|") > -1) {
                minPrice = selectStr;
            }
            // 没返回销售价和平台价，从最低价提取
            try {
                // Splitting "880|5" gives two parts and pow "5"; a price with no "|" or with extra
                // parts falls back to "1", and the catch also turns a null price into "1".
                String[] price = minPrice.split("\\|");
                if (price.length == 2)
                    pow = price[1];
                else {
                    pow = "1";
                }
            } catch (Exception e) {
                pow = "1";
            }
        }

        if (queryInfoBack != null) {
            // Same extraction for the return leg, reading selectSeatBack, so a non-null return
            // query needs a return seat as well.
            String minPrice = queryInfoBack.getMinprice();
            String selectStr = selectSeatBack.getPrice();
            if (selectStr.indexOf("|") > -1) {
                minPrice = selectStr;
            }
            LogUtil.d("mEntityBack.getMinprice()=" + minPrice);
            // 没返回销售价和平台价，从最低价提取
            try {
                String[] price = minPrice.split("\\|");
                if (price.length == 2)
                    prt = price[1];
                else {
                    prt = "1";
                }
            } catch (Exception e) {
                prt = "1";
            }
        }
        commitOrderParam.setPow(pow);
        commitOrderParam.setPrt(prt);
        // Expense center and project fields are sent as empty strings by this method.
        commitOrderParam.setExpensecenter("");
        commitOrderParam.setProjectname("");
        commitOrderParam.setProjectcode("");
        return commitOrderParam;
    }
    public static void showRuleDialog(final Activity activity, final FlightTuiGaiEntity info, View view,
                                      final ConfirmCallback callback) {

        final View content = activity.getLayoutInflater().inflate(R.layout.pop_rule_dialog, null, false);
        ImageView close = (ImageView) content.findViewById(R.id.pop_close);
        RelativeLayout infoLayout = (RelativeLayout) content.findViewById(R.id.pop_info_layout);
        TextView cangwei = (TextView) content.findViewById(R.id.pop_cangweiType);
        ImageView priceType = (ImageView) content.findViewById(R.id.pop_priceType);
        TextView jijian = (TextView) content.findViewById(R.id.pop_jijian);
        TextView ranyou = (TextView) content.findViewById(R.id.pop_ranyou);
        TextView price = (TextView) content.findViewById(R.id.pop_price);

        TextView genggai = (TextView) content.findViewById(R.id.pop_genggai);
        TextView tuipiao = (TextView) content.findViewById(R.id.pop_tuipiao);
        TextView qianzhuan = (TextView) content.findViewById(R.id.pop_qianzhuan);
        TextView cabin = (TextView) content.findViewById(R.id.pop_cangwei);
        Button book = (Button) content.findViewById(R.id.pop_book);
        TextView guanwangPolicy = (TextView) content.findViewById(R.id.guanwang_policy);

        // 设置数据
        cangwei.setText(info.getClasscodetype());
        // Type 2 treats seatType as a channel name for getChannelIcon; type 1 reads the flag from
        // seatPrice; any other type hides the book button and the info layout, leaving the rule
        // texts.
        if (info.getType() == 2) {
            priceType.setImageResource(getChannelIcon(info.getSeatType()));
        } else if (info.getType() == 1) {
            // 设置舱位政策价格渠道标识
            priceType.setImageResource(getSeatPriceIcon(info.getSeatType(),info.getSeatPrice()));
        } else {
            book.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
        }

        // The notice shows only when seatType and seatPrice are both non-empty and needsRuleNotice
        // accepts them, which happens for flag "5" with a seatType other than "1".
        if (!StringUtils2.isEmpty(info.getSeatType()) && !StringUtils2.isEmpty(info.getSeatPrice())) {
            if (needsRuleNotice(info.getSeatType(), info.getSeatPrice())) {
                guanwangPolicy.setVisibility(View.VISIBLE);
            } else {
                guanwangPolicy.setVisibility(View.GONE);
            }
        }else{
            guanwangPolicy.setVisibility(View.GONE);
        }

        jijian.setText(info.getJiJianPrice());
        ranyou.setText(info.getRanYouPrice());
        // e.g. "880.00|5" is shown as "880".
        price.setText(formatPrice(info.getSeatPrice()));

        genggai.setText(info.getEndorsement());
        tuipiao.setText(info.getRefund());
        qianzhuan.setText(info.getEi());
        cabin.setText(info.getCode());

        // The popup fills the screen and takes focus; with clipping off it may be drawn past the
        // screen edges.
        final PopupWindow popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Tapping the popup's backdrop closes it the same way the close icon does.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // The popup is dismissed before the checks, so a login screen or dialog opened by
        // confirmIfAllowed appears with the popup already gone.
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                confirmIfAllowed(activity, info.getSeatPrice(), callback);
            }
        });
    }

    public static void confirmIfAllowed(Activity activity, String seatPrice, final ConfirmCallback callback) {
        // A user without the flag set is sent to LoginActivity for a result with request code 16,
        // and this call does not run the callback.
        if (!CommonUtils.isFlagSet(activity)) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 16);
            return;
        }

        if (CommonUtils.isFlagSet(activity)) {
            UserInfoEntity entity = SharedPrefsHelper.getUserInfo(activity);
            // Non-enterprise users whose company has flight tickets turned off ("0") get a dialog
            // that leads back to the index screen, and the callback is not run.
            if (!CommonUtils.isAppEnterprise(activity) && entity.getIsInternalAirTicket() != null
                    && entity.getIsInternalAirTicket().equals("0")) {
                DialogUtil.showCancelable(activity, "您的企业暂未开通机票服务", false, new ConfirmCallback2() {

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(activity, IndexActivity.class);
                        // CLEAR_TASK takes effect only together with NEW_TASK, so the index screen
                        // starts as the only activity of a fresh task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });
                return;
            }
        }

        // A shared price needs an explicit confirm, and cancelling does nothing, so the callback
        // runs only on confirm; other prices run the callback at once.
        if (isSharedPrice(seatPrice)) {
            DialogUtil.showConfirm(activity, "您选择的\"共享价\",退改规则仅供参考,以实际发生为准,是否继续?", "确定", "取消",
                    new com.veltavel.commen.callback.ConfirmCallback() {

                        @Override
                        public void onConfirm() {
                            callback.onConfirm();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            callback.onConfirm();
        }
    }

    /**
     * Returns true only for "ota", case-insensitive; every other name, null included, gives false.
     */
    public static Boolean isOtaChannel(String channelName) {
        if ("shenbianhui".equalsIgnoreCase(channelName)) {
            return false;
        } else if ("ota".equalsIgnoreCase(channelName)) {
            return true;
        } else if ("bigcustomer".equalsIgnoreCase(channelName)) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Maps names case-insensitively to numeric codes: "qunar" 2, "ota" 5, "bigcustomer" 4,
     * anything else 1. A name and the seat-price flag equal to its code get the same icon, e.g.
     * channel "ota" and flag "5".
     */
    public static int getChannelCode(String channelName) {
        if ("qunar".equalsIgnoreCase(channelName)) {
            return 2;
        } else if ("ota".equalsIgnoreCase(channelName)) {
            return 5;
        } else if ("bigcustomer".equalsIgnoreCase(channelName)) {
            return 4;
        } else {
            return 1;
        }
    }

    /**
     * Reads the flag the same way as getSeatPriceIcon; only flag "5" with a seatType other than
     * "1" returns true. seatType must be non-null, which showRuleDialog checks before calling.
     */
    public static boolean needsRuleNotice(String seatType, String seatPrice) {
        if (seatType.equalsIgnoreCase("1")) {
            // 协议舱
            return false;
        } else {
            if (seatPrice.indexOf("|") == -1) {
                return false;
            }
            String flag = seatPrice.substring(seatPrice.indexOf("|") + 1);
            if ("2".equalsIgnoreCase(flag)) {
                // 共享机票
                return false;
            } else if ("1".equalsIgnoreCase(flag)) {
                // 适合于商旅
                return false;
            } else if ("5".equalsIgnoreCase(flag)) {
                // 官网机票
                return true;
            } else if ("4".equalsIgnoreCase(flag)) {
                // 协议舱位
                return false;
            } else {
                return false;
            }
        }
    }

    public static boolean isSharedPrice(String seatPrice) {
        // Without "|", indexOf gives -1 and the whole string is used as the flag, so a bare "2"
        // counts as shared, as does "880|2".
        String flag = seatPrice.substring(seatPrice.indexOf("|") + 1);
        if (flag.equalsIgnoreCase("2")) {
            return true;
        }
        return false;
    }

    /**
     * 格式化销售价
     */
    public static String formatPrice(String seatPrice) {
        String prices = seatPrice;
        // A price without "|" is returned as it is, fraction included.
        if (seatPrice.indexOf("|") == -1) {
            return prices;
        } else {
            prices = seatPrice.substring(0, seatPrice.indexOf("|"));
            // Drops a zero fraction only: "880.00|5" gives "880", "880.50|5" keeps "880.50",
            // "880|5" gives "880".
            if (prices.indexOf(".") > -1) {
                String afterDot = prices.substring(prices.indexOf(".") + 1);
                if (Integer.parseInt(afterDot) > 0) {
                    return prices;
                } else {
                    return prices.substring(0, prices.indexOf("."));
                }
            } else {
                return prices;
            }
        }
    }

    /**
     * 标准化舱位等级
     * @return 经济舱:0,商务舱/头等舱:2,其他原样返回
     */
    public static String normalizeCabinClass(String str) {
        // Business or first class is checked first, so a string naming one of them and economy
        // gives "2"; text with neither keyword is returned unchanged.
        if (str.indexOf("商务舱") != -1 || str.indexOf("头等舱") != -1) {
            return "2";
        } else {
            if (str.indexOf("经济舱") != -1) {
                return "0";
            } else {
                return str;
            }
        }
    }
}
