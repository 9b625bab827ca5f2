/*
 * Checks an SMS code while a bank card is being bound. onCreate reads a list of field maps from
 * the Intent, shows the prompt followed by the masked phone number, starts a 60-second countdown
 * on the resend label and then calls requestMsgCode. The next button is enabled only while the
 * code field holds exactly six characters. Tapping the label after the countdown ends restarts the
 * countdown and calls requestMsgCode again.
 */
package com.veltavel.p2b.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.veltavel.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 校验短信 界面
 */
public class P2bMsgCheckActivity extends Activity{


    @ViewInject(R.id.msgNumEt)
    private EditText msgNumEt; // 短信验证码

    @ViewInject(R.id.nextBankInfo_msg_Btn)
    private Button nextBankInfo_msg_Btn; // 下一步

    @ViewInject(R.id.phoneClare_msg)
    private TextView phoneClare_msgTV; // 提示文案

    @ViewInject(R.id.countdown_msg_TV)
    private TextView countdown_msg_TV; // 倒计时

    private ArrayList<HashMap<String,String>> bankInfo;
    private String strPhoneNum;
    private final String strPhoneClare = "为了保障您的用卡安全,绑定银行卡需要验证手机,验证码已发送至您的手机";
    private final String strCountNum = "s后重新发送";
    private final int COUNT_TIME = 60;
    private int time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2b_msg_check);
        // Injection must run before setValues, which uses the annotated views; before this line
        // those fields are still null.
        ViewUtils.inject(this);

        setValues();
        countDown();
        requestMsgCode();
    }

    /**
     * OnClick Event
     * @param view
     */
    @OnClick(R.id.nextBankInfo_msg_Btn)
    private void onNextClick(View view){
    }

    @OnClick(R.id.countdown_msg_TV)
    private void onCountDownClick(View v)
    {
        countDown();
        requestMsgCode();
    }

    /**
     * Set the values
     */
    private void setValues(){
        // Expects the "bankInfo" extra to be a list of at least four maps; the phone number is
        // read from the fourth one (index 3) using the key at index 3 of
        // P2bAddOrEditBankcardActivity.keys.
        bankInfo = (ArrayList<HashMap<String, String>>) getIntent( ).getSerializableExtra( "bankInfo" );
        msgNumEt.addTextChangedListener(watcher);
        strPhoneNum = bankInfo.get(3).get( P2bAddOrEditBankcardActivity.keys[3] );
        phoneClare_msgTV.setText(strPhoneClare + getPhoneStr(strPhoneNum));
    }

    /**
     * Keeps the first three characters and the eighth to eleventh, and masks the four between,
     * e.g. 12345678901 gives 123****8901. The number needs at least 11 characters or substring
     * throws, and anything after the eleventh is dropped.
     */
    private String getPhoneStr(String phoneNum){

        String tempPhone = "";
        tempPhone += phoneNum.substring(0,3);
        tempPhone += "****";
        tempPhone += phoneNum.substring(7,11);
        return  tempPhone;
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count,int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Exactly six characters enable the button and switch its background; any other
            // length, including zero or seven, disables it again.
            if(editable.toString().length() == 6) {
                nextBankInfo_msg_Btn.setBackgroundResource(R.drawable.search_box);
                nextBankInfo_msg_Btn.setClickable(true);
            }else {
                nextBankInfo_msg_Btn.setBackgroundResource(R.drawable.canseleted);
                nextBankInfo_msg_Btn.setClickable(false);
            }
        }
    };

    private void  countDown(){
        // Resetting to COUNT_TIME before posting means the first message, sent one second later,
        // carries 59.
        time = COUNT_TIME;
        final Handler handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                // Values 59 down to 2 show the seconds left and block taps. The value 1 shows the
                // resend text and allows taps, and the runnable stops reposting at that point.
                if (msg.what > 1){
                    countdown_msg_TV.setText(msg.what + strCountNum);
                    countdown_msg_TV.setClickable(false);
                }
                else {
                    countdown_msg_TV.setText("重新发送");
                    countdown_msg_TV.setClickable(true);
                }

            }
        };

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                time--;
                Message msg = new Message( );
                msg.what = time;
                handler.sendMessage(msg);
                if (time > 1)
                    handler.postDelayed(this,1000);
                else
                    handler.removeCallbacks(this);
            }
        };

        handler.postDelayed(runnable,1000);

    }

    private void  requestMsgCode(){

    }

    private void sendBankcardInfo(){

    }
    
}
