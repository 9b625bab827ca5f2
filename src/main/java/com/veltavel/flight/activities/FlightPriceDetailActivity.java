/*
 * Fills a read-only price breakdown from intent extras in one pass in onCreate. Each amount goes
 * through yuan() for display, each bought insurance becomes a plain TextView row, and the total is
 * computed from the receivable and the service fee. Nothing is fetched or saved, and the back
 * button only closes the screen.
 */
package com.veltavel.flight.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.flight.entities.OrderDetailEntity;
import com.veltavel.flight.entities.OrderDetailResult;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Itemises a flight order's price: fare, airport tax, fuel surcharge, insurance (one row per bought
 * insurance from the "baoxianList" extra), service fee and the total (amount receivable plus the
 * whole-yuan part of the service fee). Takes the "orderDetail" and "serviceFee" extras.
 */
@ContentView(R.layout.activity_flight_price_detail)
public class FlightPriceDetailActivity extends BaseActivity {

    @ViewInject(R.id.flight_price_detail_ticket)
    private TextView ticketPriceText;
    @ViewInject(R.id.flight_price_detail_airport_tax)
    private TextView airportTaxText;
    @ViewInject(R.id.flight_price_detail_fuel)
    private TextView fuelText;
    @ViewInject(R.id.flight_price_detail_insurance)
    private TextView insuranceText;
    @ViewInject(R.id.flight_price_detail_insurance_list)
    private LinearLayout insuranceListLayout;
    @ViewInject(R.id.flight_price_detail_service_fee)
    private TextView serviceFeeText;
    @ViewInject(R.id.flight_price_detail_total)
    private TextView totalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("费用明细");
        OrderDetailEntity order = (OrderDetailEntity) getIntent().getSerializableExtra("orderDetail");
        // The service fee is cut to its integer part once, up front, so the fee row and the total
        // both use the same whole-yuan value.
        String serviceFee = CommonUtils.getIntegerPart(getIntent().getStringExtra("serviceFee"));
        @SuppressWarnings("unchecked")
        List<OrderDetailResult.BaoxianlistBean> insurances =
                (List<OrderDetailResult.BaoxianlistBean>) getIntent().getSerializableExtra("baoxianList");
        // Without an order the screen keeps its layout defaults, and the insurance rows and
        // service fee are skipped too, because every later step needs the order.
        if (order == null) {
            return;
        }
        ticketPriceText.setText(yuan(order.getSellprice()));
        airportTaxText.setText(yuan(order.getAirporttax()));
        fuelText.setText(yuan(order.getFueltex()));
        insuranceText.setText(yuan(order.getInsurancepricetotal()));
        if (insurances != null) {
            for (OrderDetailResult.BaoxianlistBean insurance : insurances) {
                // One row is built in code per insurance, as type x count followed by the paid
                // amount. The rows take TextView defaults, not a style from the layout.
                TextView row = new TextView(this);
                row.setText(insurance.getBusinesstype() + " x " + insurance.getInsuranceneedcount()
                        + "    " + insurance.getPaidmoney());
                insuranceListLayout.addView(row);
            }
        }
        serviceFeeText.setText(yuan(serviceFee));
        // Only integer parts are added, so any fraction of the receivable is dropped; for example,
        // a receivable of 1250 and a fee of 30 give ¥1280.
        try {
            int total = Integer.parseInt(CommonUtils.getIntegerPart(order.getAccountreceivable()))
                    + Integer.parseInt(serviceFee);
            totalText.setText(yuan(String.valueOf(total)));
        } catch (NumberFormatException e) {
            totalText.setText(yuan(order.getAccountreceivable()));
        }
    }

    /**
     * Prefixes the yuan sign. An amount that StringUtils2.isEmpty judges empty shows as ¥0, and
     * any other amount is shown as given, with no rounding.
     */
    private static String yuan(String amount) {
        return "¥" + (StringUtils2.isEmpty(amount) ? "0" : amount);
    }

    /**
     * xUtils binds this to the back view in the layout; it closes the screen without setting any
     * result.
     */
    @Event(R.id.flight_price_detail_back)
    private void onBackClick(View view) {
        finish();
    }
}
