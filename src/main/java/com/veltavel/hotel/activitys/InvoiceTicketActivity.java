/*
 * Shows the invoice screen, where tapping the ticket icon shows or hides the invoice detail
 * layout.
 */
package com.veltavel.hotel.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_invoice_ticket)
public class InvoiceTicketActivity extends BaseActivity {


    @ViewInject(R.id.id_need_ticket)
    ImageView ticketIcon;
    @ViewInject(R.id.id_need_ticket_layout)
    LinearLayout ticketLayout;

    /**
     * Each tap flips this flag and sets the layout's visibility to match it. Because the flag
     * starts false, the first tap shows the layout.
     */
    private boolean needTicket = false;

    @Event(R.id.id_need_ticket)
    private void isNeedTicket(View view) {
        if (needTicket) {
            needTicket = false;
            ticketLayout.setVisibility(View.GONE);
        } else {
            needTicket = true;
            ticketLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("发票");

    }
}
