/*
 * Shows a six-field bank-card form as a ListView with one row per entry in keys, and opens
 * P2bMsgCheckActivity with the entered values once they pass validation. setValues opens the
 * bank-card database, seeds one single-entry map per row and binds the adapter. The card-number
 * row carries a TextWatcher that looks up the issuing bank by progressively shorter number
 * prefixes and fills the bank-name row. On next, getInfoList gathers values from the on-screen
 * rows, falling back to the adapter's maps for rows off screen, and checkBankInfo validates them.
 */
package com.veltavel.p2b.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.veltavel.R;
import com.veltavel.commen.adapters.CommonAdapter;
import com.veltavel.commen.customviews.TitleView;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.helper.CommonMethods;
import com.veltavel.commen.helper.DialogHelper;
import com.veltavel.p2b.database.BankCardDBManager;
import com.veltavel.p2b.helper.CheckIdCardHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加银行卡
 */

public class P2bAddOrEditBankcardActivity extends Activity {

    @ViewInject(R.id.bankInfoTitle)
    private TitleView bankInfoTitle;

    @ViewInject(R.id.modifyBankInfoLayout)
    private RelativeLayout modifyBankInfoLayout;

    @ViewInject(R.id.delBankInfoBtn)
    private Button delBankInfoBtn;

    @ViewInject(R.id.bankCardInfoListView)
    private ListView bankCardInfoListView;

    /**
     * Row labels, which double as map keys; the code addresses fields by index: 0 card number, 2
     * bank name, 3 mobile, 4 name, 5 ID number.
     */
    public static String[] keys = new String[] { "卡号", "卡类型", "开户行", "手机", "姓名", "身份证号" };

    /**
     * Maps every label to an empty string; it is used only to seed bankInfoList.
     */
    private HashMap<String, String> bankCardInfoMap = new HashMap<String, String>();

    private CommonAdapter<HashMap<String, String>> cardInfoAdapter;
    /**
     * One single-entry map per row, in row order; the next click replaces it with getInfoList's
     * result.
     */
    private List bankInfoList = new ArrayList();
    private BankCardDBManager bankCardDBManager;
    /**
     * Bank-name EditText, found lazily by the watcher and then reused.
     */
    private EditText bankNameET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2b_add_or_edit_bankcard);
        ViewUtils.inject(this);
        // Mode string that P2bBankCardActivity sends, either "addBankCard" or "editBankCard".
        String which = getIntent().getStringExtra("addOreditBankCard");
        // 给数据赋值
        setValues(which);
    }

    private void setValues(String which) {
        // The database stays open for the watcher's bank-name lookups, so it must be open before
        // any card number is typed.
        bankCardDBManager = new BankCardDBManager(this);
        bankCardDBManager.openDatabase();

        for (int i = 0; i < keys.length; i++) {
            bankCardInfoMap.put(keys[i], "");
        }

        // Each entry becomes a one-key map; convert takes the row label from keys by position, not
        // from this map's key.
        for (String key : bankCardInfoMap.keySet()) {
            HashMap temp = new HashMap();
            temp.put(key, bankCardInfoMap.get(key));
            bankInfoList.add(temp);
        }
        cardInfoAdapter = new CommonAdapter<HashMap<String, String>>(this, bankInfoList,
                R.layout.item_p2b_addbankcard_layout) {
            @Override
            public void convert(ViewHolder helper, HashMap<String, String> item) {
                TextView bankInfoNameTV = helper.getView(R.id.bankInfoName_item);
                EditText bankInfoValueET = helper.getView(R.id.bankInfoValue_item);

                // Card-number row: it gets a numeric keyboard and the watcher that fills in the
                // bank name.
                if (helper.getPosition() == 0) {
                    bankInfoValueET.setInputType(InputType.TYPE_CLASS_NUMBER);
                    bankInfoValueET.addTextChangedListener(watcher);
                }
                // Mobile row gets a phone keyboard.
                if (helper.getPosition() == 3) {
                    bankInfoValueET.setInputType(InputType.TYPE_CLASS_PHONE);
                }
                bankInfoNameTV.setText(keys[helper.getPosition()]);
                bankInfoValueET.setText(item.get(keys[helper.getPosition()]));

                // Writes the row's trimmed text back into its item under the label, so getInfoList
                // can read it later when the row is off screen.
                item.put(bankInfoNameTV.getText().toString(), bankInfoValueET.getText().toString().trim());
            }

        };
        bankCardInfoListView.setAdapter(cardInfoAdapter);
    }

    @OnClick(R.id.nextTV)
    private void OnNextInfoClick(View v) {
        bankInfoList = getInfoList();
        if (checkBankInfo(bankInfoList)) {
            Intent intent = new Intent(this, P2bMsgCheckActivity.class);
            // The cast holds because ArrayList and HashMap are both Serializable.
            intent.putExtra("bankInfo", (Serializable) bankInfoList);
            startActivity(intent);
        }

    }

    /**
     * Builds one map per row keyed by keys[i], so index i of the result lines up with keys[i];
     * checkBankInfo relies on this.
     */
    private List<HashMap<String, String>> getInfoList() {
        List<HashMap<String, String>> tempBankInfoList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < cardInfoAdapter.getCount(); i++) {
            // getChildAt counts only the rows currently on screen, so the row for position i is
            // offset by the first visible position; a row off screen falls back to its stored value.
            View row = bankCardInfoListView.getChildAt(i - bankCardInfoListView.getFirstVisiblePosition());
            String strValue;
            if (null != row) {
                EditText value = (EditText) row.findViewById(R.id.bankInfoValue_item);
                strValue = value.getText().toString();
            } else {
                String stored = ((HashMap<String, String>) bankCardInfoListView.getItemAtPosition(i)).get(keys[i]);
                // A missing stored value becomes an empty string.
                strValue = null == stored ? "" : stored;
            }
            HashMap<String, String> tempMap = new HashMap<String, String>();
            tempMap.put(keys[i], strValue);
            tempBankInfoList.add(tempMap);
        }
        return tempBankInfoList;
    }

    /**
     * Checks run in order (card number, mobile, ID number, then name against ID). The first
     * failure shows an alert and returns false, so only one message appears per click.
     */
    private boolean checkBankInfo(List<HashMap<String, String>> bankInfo) {
        String cardNum = bankInfo.get(0).get(keys[0]);
        String mobileNo = bankInfo.get(3).get(keys[3]);
        String name = bankInfo.get(4).get(keys[4]);
        String idCard = bankInfo.get(5).get(keys[5]);

        if (!CheckIdCardHelper.checkBankCard(cardNum)) {
            DialogHelper.Alert(this, "银行卡号不正确!");
            return false;
        } else if (!CommonMethods.isMobileNO(mobileNo)) {
            DialogHelper.Alert(this, "请填写正确的手机号!");
            return false;
        } else if (!CommonMethods.isCard(idCard)){
            DialogHelper.Alert(this, "请填写正确的身份证号!");
            return false;
        }else{
            return checkNameMatchIdCard(name, idCard);
        }

    }

    private boolean checkNameMatchIdCard(String name, String idCard) {
        return false;
    }

    /**
     * Holds the result of the most recent lookup, so each setText(findName) shows the name for the
     * prefix that just matched.
     */
    String findName = "";

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The bank-name field is looked up once from the issuing-bank row (position 2) and then cached.
            // It stays null until that row has been laid out.
            if (null == bankNameET) {
                View view = null;
                // Position 2 is the bank-name row; the offset turns it into a child index, which
                // is null while that row is off screen.
                if (null != bankCardInfoListView.getChildAt(2 - bankCardInfoListView.getFirstVisiblePosition())) {
                    view = bankCardInfoListView.getChildAt(2 - bankCardInfoListView.getFirstVisiblePosition()).findViewById(R.id.bankInfoValue_item);
                }
                if (null != view) {
                    bankNameET = (EditText) view.findViewById(R.id.bankInfoValue_item);
                }
            }
            if (null == bankNameET) {
                return;
            }

            // For example, a number that passes the card check is looked up by its first 8 digits,
            // then 6, 5, 4, 3 and 2. The first result other than "N" goes into the bank-name
            // field. If every prefix returns "N", the field keeps its previous text.
            String bankCard = s.toString();
            if (CheckIdCardHelper.checkBankCard(bankCard)) {
                String card_8 = bankCard.substring(0, 8);
                if (!ifExitBankName(card_8).equals("N")) {
                    bankNameET.setText(findName);
                } else {
                    String card_6 = bankCard.substring(0, 6);
                    if (!ifExitBankName(card_6).equals("N")) {
                        bankNameET.setText(findName);
                    } else {
                        String card_5 = bankCard.substring(0, 5);
                        if (!ifExitBankName(card_5).equals("N")) {
                            bankNameET.setText(findName);
                        } else {
                            String card_4 = bankCard.substring(0, 4);
                            if (!ifExitBankName(card_4).equals("N")) {
                                bankNameET.setText(findName);
                            } else {
                                String card_3 = bankCard.substring(0, 3);
                                if (!ifExitBankName(card_3).equals("N")) {
                                    bankNameET.setText(findName);
                                } else {
                                    String card_2 = bankCard.substring(0, 2);
                                    if (!ifExitBankName(card_2).equals("N")) {
                                        bankNameET.setText(findName);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A number that fails the card check clears the bank name.
                bankNameET.setText("");
            }

        }

        // Stores the lookup result in findName and returns it for the "N" comparison.
        private String ifExitBankName(String s) {
            findName = bankCardDBManager.findBankName(s);
            return findName;
        }
    };
}
