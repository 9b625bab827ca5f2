/*
 * Hosts the app's main screen, a two-tab host with a home tab and a "mine" tab driven by two radio
 * buttons, plus title icons for messages and customer service. onCreate injects views, registers
 * with EventBus, asks for runtime permissions, starts a message-count sync and a base-data
 * download, then builds the tabs. The downloaded airports, airlines and cities go into
 * TravelDatabase, and a mark id saved in shared preferences is sent with the next request. Message
 * counts come back as MessageNumEntity events and switch the message icon. A second back press
 * within two seconds ends the process.
 */
package com.veltavel.main.activities;

import android.Manifest;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import com.veltavel.R;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.MessageNumSync;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.TravelDatabase;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.entities.BaseCityEntity;
import com.veltavel.commen.entities.BaseParamEntity;
import com.veltavel.commen.entities.MessageNumEntity;
import com.veltavel.commen.helper.MessageNum;
import com.veltavel.flight.entities.BaseAirportEntity;
import com.veltavel.flight.entities.BaseCarrierEntity;
import com.veltavel.flight.entities.BaseInfoParamEntity;
import com.veltavel.flight.entities.BaseInfoUpdateResultEntity;
import com.veltavel.main.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_index)
public class IndexActivity extends TabActivity implements RadioButton.OnCheckedChangeListener{
    /**
     * Set in onCreate to the Application object, which outlives this activity, so static readers
     * get a context that stays valid after the activity is destroyed.
     */
    public static Context appContext;
    public static int sCounter;
    public static final String TAB_HOME="home";
    public static final String TAB_CHECK="check";
    public static final String TAB_ORDER="order";
    public static final String TAB_SETTING="setting";

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long lastBackPressTime = 0L;

    @ViewInject(R.id.index_title_phone)
    private ImageView phoneImage;
    @ViewInject(R.id.index_title_message)
    private ImageView messageImage;
    /**
     * Starts at 0 to match the home tab, which is added first and so shown first; the radio
     * handlers only ever pass 0 or 3.
     */
    private int currentTab = 0;//0 1 2 3
    @ViewInject(R.id.radio_button0)
    private RadioButton homeRadio;
    @ViewInject(R.id.radio_button3)
    private RadioButton settingRadio;
    @ViewInject(R.id.main_title_layout)
    private View mainTitleLayout;
    private TabHost tabHost;

    /**
     * Matched in onActivityResult.
     */
    private final int loginRequestCode = 130;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        x.view().inject(this);

        appContext = getApplication();

        // Needed for onEventMainThread to receive events; balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);

        PermissionGen.needPermission(this,0,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_PHONE_STATE
                    });

        // The resulting count arrives later as a MessageNumEntity event handled by
        // onEventMainThread.
        MessageNumSync.syncMessageNum(this,new BaseParamEntity());
        loadBaseInfo();
        applyTitleTopMargin();

        // Home is added before setting, so home is the tab shown at start, in step with currentTab
        // being 0.
        tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec(TAB_HOME).setIndicator(TAB_HOME).setContent(new Intent(this,HomeActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(TAB_SETTING).setIndicator(TAB_SETTING).setContent(new Intent(this,MineActivity.class)));
        homeRadio.setOnCheckedChangeListener(this);
        settingRadio.setOnCheckedChangeListener(this);


    }

    /**
     * 适配4.4以上状态栏
     */
    private void applyTitleTopMargin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Fixed status bar height in dp; dip2px scales it by screen density, so at density 2.0
            // it becomes about 50 px.
            int statusHeightDP = 25;
            int newmarg = DensityUtil.dip2px(statusHeightDP);
            // Copying the existing params keeps the title bar's width and height; only the top
            // margin is replaced.
            FrameLayout.LayoutParams titleBarLayoutParams = new FrameLayout.LayoutParams(mainTitleLayout.getLayoutParams());
            titleBarLayoutParams.setMargins(0,newmarg,0,0);
            mainTitleLayout.setLayoutParams(titleBarLayoutParams);
        }
    }

    /**
     * Returns early when the index is already current, so repeated calls do nothing. Only 0 and 3
     * have cases.
     */
    private void selectTab(int index) {
        if(currentTab==index)
            return;
        // Assigned before the setChecked calls: checking a radio fires onCheckedChanged, which
        // calls back here and stops at the guard instead of looping.
        currentTab=index;
        // Unchecking both first leaves only the chosen radio checked; the uncheck callbacks are
        // ignored because onCheckedChanged acts only on isChecked true.
        homeRadio.setChecked(false);
        settingRadio.setChecked(false);
        switch (currentTab){
            case 0:
                homeRadio.setChecked(true);
                tabHost.setCurrentTabByTag(TAB_HOME);
                break;
            case 3:
                // Analytics event recorded each time the mine tab is selected, not when it is
                // merely reselected.
                MobclickAgent.onEvent(this, "MY0001");
                settingRadio.setChecked(true);
                tabHost.setCurrentTabByTag(TAB_SETTING);
                break;
        }
    }


    private void saveBaseInfo(BaseInfoUpdateResultEntity result) {
        String versionCode= CommonUtils.getAppVersion(getApplicationContext());
        String tempMarkId = SharedPrefsHelper.getStringOr(this,UrlConstants.markIdKey, "1");
        if(result!=null&&result.getUpdinformation()!=null){
            // Stores the server's mark id so the next loadBaseInfo sends it in place of the
            // default "1".
            SharedPrefsHelper.saveString(this,UrlConstants.markIdKey,result.getUpdinformation().getMarkid());
            List<BaseCityEntity> cities=result.getUpdinformation().getCitys();
            List<BaseCarrierEntity> airlines=result.getUpdinformation().getCarriers();
            List<BaseAirportEntity> airports=result.getUpdinformation().getAirports();
            // Each of the three lists goes to its own database sync call; all three run only when
            // the result and its update block are non-null.
            TravelDatabase.getInstance().syncAirports(airports);
            TravelDatabase.getInstance().syncAirlines(airlines);
            TravelDatabase.getInstance().syncCities(cities);
            // Called after the database sync.
            CommonUtils.initAirLines(getApplicationContext());
        }
    }

    /**
     * 获取基础数据
     */
    private void loadBaseInfo() {
        // Posts the stored mark id to the update endpoint; on success the body is patched, parsed
        // and handed to saveBaseInfo. Parse errors and request errors are swallowed, so no data
        // changes then.
        BaseInfoParamEntity param=new BaseInfoParamEntity();
        // Falls back to "1" when no mark id has been saved yet, as on a first launch.
        String markId =SharedPrefsHelper.getStringOr(this,UrlConstants.markIdKey, "1");
        param.setMarkId(markId);
        String url= CommonUtils.buildUrl(UrlConstants.updateInformationPath);
        HttpRequestHelper request=new HttpRequestHelper(this,url,param,false);
        request.postString(new StringCallback() {

            @Override
            public void onSuccess(String value) {
                try {
                    // An empty string where a list is expected would not parse into a List field,
                    // so each of the three keys is rewritten to null, e.g. "citys":"" becomes
                    // "citys":null.
                    value=value.replace("\"citys\":\"\"","\"citys\":null").replace("\"carriers\":\"\"","\"carriers\":null").replace("\"airports\":\"\"","\"airports\":null");
                    BaseInfoUpdateResultEntity result=JsonUtils.fromJson(value,BaseInfoUpdateResultEntity.class);
                    IndexActivity.this.saveBaseInfo(result);
                }
                catch (Exception ex){

                }
            }

            @Override
            public void onError(Throwable ex) {

            }
        });
    }

    @Event(value = R.id.index_title_message)
    private void mineMessageClick(View v){
        // Opens the messages screen when CommonUtils.isFlagSet is true, otherwise the login
        // screen.
        startActivity( CommonUtils.isFlagSet(this)? new Intent(this,MessagesActivity.class):new Intent(IndexActivity.this,LoginActivity.class));
    }

    @Event(value = R.id.index_title_phone)
    private void sbhPhoneClick(View v){
        startActivity(new Intent(this,CustomerServiceActivity.class));
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed here, press, release and repeats alike; only the first
        // press of a key-down acts.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                long currentTime = System.currentTimeMillis();
                // Two-second window: a press at 10000 ms shows the toast; one at 11500 ms (gap
                // 1500) kills the process; one at 12500 ms (gap 2500) shows the toast again and
                // resets the time.
                if (currentTime - lastBackPressTime > 2000) {
                    Toast.makeText(IndexActivity.this,"再按一次退出云帆出行", Toast.LENGTH_LONG).show();
                    lastBackPressTime = currentTime;
                }
                else {
                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case loginRequestCode:
                if (resultCode== this.RESULT_OK) {
                    // A result with no data intent leaves the tab unchanged.
                    if(null==data)
                        return;
                    selectTab(1);
                }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked){
            int index=-1;
            // Maps each radio's view id to its tab index; any other id leaves index at -1 and
            // nothing happens.
            switch (compoundButton.getId()){
                case R.id.radio_button0:
                    index=0;
                    break;
                case R.id.radio_button3:
                    index=3;
                    break;
            }
            if(-1!=index)
                selectTab(index);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the outcome of the request made in onCreate with request code 0 back to
        // PermissionGen.
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Callback for the MessageNum loaders: passes their counts on through the EventBus as
     * MessageNumSync does, a message count as a MessageNumEntity (code "20027", which the title
     * icon and the mine tab show) and an exam count as its string.
     */
    public static MessageNum.CallBack getCall() {
        return new MessageNum.CallBack() {
            @Override
            public void Call(String messageNum, String eNum, boolean isMessage, boolean isExam) {
                // Either count may be null and is then skipped; both can be posted from one call.
                if (messageNum != null) {
                    MessageNumEntity entity = new MessageNumEntity();
                    entity.setCode("20027");
                    entity.setTotalcount(messageNum);
                    EventBus.getDefault().post(entity);
                }
                if (eNum != null) {
                    // Posted as a bare String; this class subscribes only to MessageNumEntity, so
                    // it does not handle this post itself.
                    EventBus.getDefault().post(eNum);
                }
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageNumEntity messageNumEntity){
        // New-message icon only when the entity has code "20027" and a count that is neither empty
        // nor "0"; null entities or any other case restore the plain icon.
        if(messageNumEntity!=null&&!StringUtils2.isEmpty(messageNumEntity.getTotalcount())&&!messageNumEntity.getTotalcount().equals("0")&&messageNumEntity.getCode().equals("20027"))
            messageImage.setImageResource(R.drawable.message_new);
        else
            messageImage.setImageResource(R.drawable.message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
