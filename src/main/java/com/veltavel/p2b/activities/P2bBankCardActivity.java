/*
 * Bank-card screen that opens P2bAddOrEditBankcardActivity. The add button and a tap on the card
 * layout both open it and differ only in the mode string they pass.
 */
package com.veltavel.p2b.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.veltavel.R;

public class P2bBankCardActivity extends Activity {

    private RelativeLayout bankCarLayout;
    private RelativeLayout noBankcard_layout;
    private String test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2b_bank_card);
        ViewUtils.inject(this);
        getBankCardList();
    }

    @OnClick(R.id.addBankcardTV)
    private void addBankcard(View v) {
        toWhichActivity("addBankCard");
    }

    @OnClick(R.id.bankCarLayout)
    private void editBankCardClick(View v) {
        toWhichActivity("editBankCard");
    }

    /**
     * The extra key must match the one P2bAddOrEditBankcardActivity.onCreate reads.
     */
    private void toWhichActivity(String editBankCard) {
        Intent intent = new Intent();
        intent.setClass(this, P2bAddOrEditBankcardActivity.class);
        intent.putExtra("addOreditBankCard", editBankCard);
        startActivity(intent);
    }

    private void getBankCardList() {
    }

}
