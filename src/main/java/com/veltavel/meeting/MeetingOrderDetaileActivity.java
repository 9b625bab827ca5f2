/*
 * Shows one meeting order's details, read from the Serializable intent extra "orderDetaile" that
 * MeetingOrdersActivity supplies after fetching the detail. onCreate fills the injected TextViews.
 * The three format helpers turn the numeric status, budget and head-count codes into labels, and
 * the start and end date strings are cut down to month and day.
 */
package com.veltavel.meeting;

import android.os.Bundle;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.meeting.entity.MeetingOrderDetaileResult;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_meeting_order_detaile)
public class MeetingOrderDetaileActivity extends BaseActivity {
    @ViewInject(R.id.meeting_order_detaile_orderNo)
    private TextView orderNoText;
    @ViewInject(R.id.meeting_order_detaile_state)
    private TextView stateText;
    @ViewInject(R.id.meeting_order_detaile_create_date)
    private TextView createDateText;
    @ViewInject(R.id.meeting_order_detaile_city)
    private TextView cityText;
    @ViewInject(R.id.meeting_order_detaile_date)
    private TextView dateText;
    @ViewInject(R.id.meeting_order_detaile_book)
    private TextView bookText;
    @ViewInject(R.id.meeting_order_detaile_type)
    private TextView typeText;
    @ViewInject(R.id.meeting_order_detaile_person_num)
    private TextView personCountText;
    @ViewInject(R.id.meeting_order_detaile_contact)
    private TextView contactText;
    @ViewInject(R.id.meeting_order_detaile_contact_phone)
    private TextView contactPhoneText;

    private MeetingOrderDetaileResult.MeetingInfoBean.BackInfoBean orderInfo;

    /**
     * Code 0 maps to 无 and codes 1 to 5 map to head-count brackets, so code 3 yields 51-100人. Any
     * other value, including 6 or a negative number, shows 500人以上.
     */
    private String formatPersonCount(int type) {
        if (type == 0)
            return "无";
        if (type == 1)
            return "20人以下";
        if (type == 2)
            return "21-50人";
        if (type == 3)
            return "51-100人";
        if (type == 4)
            return "101-200人";
        if (type == 5)
            return "201-500人";
        return "500人以上";
    }

    /**
     * Maps the budget range code to its label. Codes above 7 show the top bracket.
     */
    private String formatBudget(int type) {
        if (type == 0)
            return "无";
        if (type == 1)
            return "¥5000以下";
        if (type == 2)
            return "¥6000-15000";
        if (type == 3)
            return "¥6000-50000";
        if (type == 4)
            return "¥16000-20000";
        if (type == 5)
            return "¥21000-30000";
        if (type == 6)
            return "¥30000-50000";
        if (type == 7)
            return "¥50000-80000";
        return "¥100000以上";
    }

    /**
     * Code 101 gives 已提交 and code 110 gives 已确认; every other code shows 已取消.
     */
    private String formatOrderStatus(int type) {
        if (type == 101)
            return "已提交";
        if (type == 110)
            return "已确认";
        return "已取消";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("订单详情");

        // The key must match the one MeetingOrdersActivity uses when it starts this screen, and
        // every field below is read from this object.
        this.orderInfo = (MeetingOrderDetaileResult.MeetingInfoBean.BackInfoBean) getIntent()
                .getSerializableExtra("orderDetaile");

        orderNoText.setText("订单号 : " + orderInfo.getMeeting_OrderNo());
        stateText.setText(formatOrderStatus(orderInfo.getMeeting_OrderStatus()));
        createDateText.setText("订单日期 : " + orderInfo.getMeeting_CreateDate());
        cityText.setText("会议城市 : " + orderInfo.getMeeting_CityName());
        // Dates are expected as dash-separated year-month-day strings, and parts 1 and 2 become
        // the month and day. A null date, or one with fewer than three parts, throws, and the
        // catch shows 会议日期 : 无 instead.
        try {
            String tn1 = orderInfo.getMeeting_StrDate();
            String tn2 = orderInfo.getMeeting_EndDate();
            String[] ts1 = tn1.split("-");
            String[] ts2 = tn2.split("-");

            String text = "会议日期 : " + ts1[1] + "月" + ts1[2] + "日"
                    + "-" + ts2[1] + "月" + ts2[2] + "日";

            dateText.setText(text);
        } catch (Exception ex) {
            dateText.setText("会议日期 : 无");
        }
        // An empty demand is shown as 无; the other fields are shown as received, behind their
        // labels.
        typeText.setText(StringUtils2.isEmpty(orderInfo.getMeeting_Demand()) ? "无" : orderInfo.getMeeting_Demand());
        bookText.setText("项目预算 : " + formatBudget(orderInfo.getMeeting_Budget()));
        personCountText.setText("参会人数 : " + formatPersonCount(orderInfo.getMeeting_Number()));
        contactText.setText("联系人 : " + orderInfo.getMeeting_LinkMan());
        contactPhoneText.setText("联系人电话 : " + orderInfo.getMeeting_LinkTelephone());
    }
}
