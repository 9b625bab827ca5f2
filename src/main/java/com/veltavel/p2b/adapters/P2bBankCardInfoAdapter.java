package com.veltavel.p2b.adapters;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.adapters.CommonAdapter;
import com.veltavel.commen.entities.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 银行卡信息界面 适配器 edit tv
 */
public class P2bBankCardInfoAdapter extends CommonAdapter<HashMap<String,String>> {
    public P2bBankCardInfoAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, HashMap<String, String> item) {

        // Each row's map holds one field: its name is the label and its value fills the EditText.
        final TextView bankInfoNameTV = helper.getView( R.id.bankInfoName_item);
        final EditText bankInfoValueET = helper.getView( R.id.bankInfoValue_item);
        for (String name : item.keySet()) {
            bankInfoNameTV.setText(name);
            bankInfoValueET.setText(item.get(name));
        }

    }
}
