/*
 * Lets the user pick travellers for an order from two lists, recently used contacts and company
 * employees, and hands the picks back to the calling screen. onCreate reads the source, API URL
 * and already chosen passengers from the starting intent, relabels the screen for hotel guests
 * ("2"), riders ("3") or flight passengers, and opens the contact tab. Each tab swaps a fresh
 * adapter into the shared list view over its own backing list. Contacts load in one request, while
 * employees load page by page through loadEmployees and the paging fields. The title-bar confirm
 * button runs onClick, which checks the selection against the source's limits and finishes with
 * RESULT_EMPLOYEE or RESULT_CONTACT; a passenger added on AddPassengerActivity is relayed straight
 * back to the caller.
 */
package com.veltavel.flight.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.callback.ConfirmCallback2;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.callback.StringCallback;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.util2.JsonUtils;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.ToastHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.widget.LoadMoreListView;
import com.veltavel.flight.adapter.PassengerSelectAdapter2;
import com.veltavel.flight.adapter.PassengerSelectAdapter3;
import com.veltavel.flight.entities.EmployeeEntity;
import com.veltavel.flight.entities.EmployeeResult;
import com.veltavel.flight.entities.EmployeesParam;
import com.veltavel.flight.entities.FlightContactEntity;
import com.veltavel.flight.entities.FlightContactResult;
import com.veltavel.flight.entities.HistoryContact;
import com.veltavel.flight.entities.OrderFlightContactEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择乘机人
 * source 1、机票选择乘机人 2、酒店选择入住人
 */
@ContentView(R.layout.activity_choose_passengers)
public class ChoosePassengersActivity extends BaseActivity implements ClickCallback {
    /**
     * Request code for AddPassengerActivity; onActivityResult acts only on results that carry this
     * code.
     */
    public static final int REQUEST_ADD_PASSENGER = 10;

    /**
     * Result code sent when the employee tab is confirmed; the "result" extra then holds an
     * EmployeeResult.
     */
    public static final int RESULT_EMPLOYEE = 88;
    /**
     * Result code sent when the contact tab is confirmed; the "result" extra then holds an
     * OrderFlightContactEntity.
     */
    public static final int RESULT_CONTACT = 99;

    /**
     * Logged-in user read in onCreate; its level code picks the contact department filter, and its
     * enterprise id limits source "1" selections.
     */
    UserInfoEntity currentUser;
    /**
     * Confirm button shown in the title bar; its clicks reach onClick because this activity is
     * registered as its ClickCallback.
     */
    private TextView confirmButton;
    @ViewInject(R.id.searchCancelBtn_passengerList)
    private TextView searchCancelButton;
    @ViewInject(R.id.searchPassengerBox)
    private EditText searchBox;
    @ViewInject(R.id.addNewPassengersLayout)
    private RelativeLayout addNewPassengersLayout;
    @ViewInject(R.id.addNewPassengerTV)
    private TextView addNewPassengerText;
    @ViewInject(R.id.personList)
    private LoadMoreListView personList;
    @ViewInject(R.id.choosePassengerButtonLayout)
    private RelativeLayout choosePassengerButtonLayout;

    @ViewInject(R.id.choosePassengerLayout)
    private LinearLayout choosePassengerLayout;
    @ViewInject(R.id.historyContactBtn)
    private Button historyContactBtn;
    @ViewInject(R.id.employeeContactBtn)
    private Button employeeContactBtn;
    @ViewInject(R.id.choose_passenger_num)
    private TextView choosePassengerNum;

    private Resources resources;
    private PassengerSelectAdapter3 employeeAdapter;
    private PassengerSelectAdapter2 contactAdapter;
    /**
     * Each tab's adapter is built over one of these lists, and reloads clear them before refilling
     * so the list view and adapter keep the same reference.
     */
    private List<EmployeeEntity> employeeList = new ArrayList<>();
    private List<FlightContactEntity> contactList = new ArrayList<>();

    //参数
    private EmployeesParam employeesParam;
    /**
     * Request body for the contact endpoints; initHistoryContact rebuilds it each time the contact
     * tab opens, and a search sets its name.
     */
    private HistoryContact historyContact;

    //已经选好的人
    private List<OrderPassengerParamEntity> existPassengers = new ArrayList<>();

    //分页参数
    private String pageSize = "20";
    /**
     * Paging state used only by the employee tab: pageIndex is the next page to ask for, pageCount
     * and totalCount come from the last reply, and resetPaging returns all of them to their start
     * values.
     */
    private int pageIndex = 1;
    private int pageCount = 0;
    /**
     * Set before an employee request and cleared when the current query's reply or error arrives,
     * so load-more does not start a second page while one is pending.
     */
    private boolean isRequesting = false;
    private boolean isLastPage = false;
    private int totalCount = 0;

    //当前获取乘机人是
    private String currentTab = "";//contact联系人 employee 员工
    /**
     * Values for currentTab, which decides the branch taken by search, cancel and confirm;
     * currentTab is empty until onCreate opens the contact tab.
     */
    private final String TAB_CONTACT = "contact";
    private final String TAB_EMPLOYEE = "employee";

    //获取乘机人列表API
    private String whichApi = "";

    /**
     * Mode passed by the caller; onCreate calls equals on it, so the starting intent must supply
     * it.
     */
    private String source;

    //source 为 3 时已手动添加的乘车人数
    private int manuallyAddedCount = 0;

    //source 为 3 时乘车人数上限
    private int maxSelectable = 0;

    /**
     * 加载员工信息
     */
    private synchronized void loadEmployees(EmployeesParam params) {
        // Page 1 always goes out; later pages are dropped when the last page is marked, a request
        // is pending, or the page is beyond pageCount. Example: pageCount 3 from the last reply
        // and pageIndex 4 sends nothing and only stops the footer spinner.
        if (pageIndex != 1 && (isLastPage || isRequesting || pageCount < pageIndex)) {
            personList.onLoadMoreComplete();
            return;
        }

        // With no stored token the session is treated as gone: the login-expired message is shown
        // and nothing is sent.
        String userToken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if ("".equals(userToken)) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        params.setUsertoken(userToken);

        isRequesting = true;
        // The two helpers differ only in the last flag, true for the first page and false for
        // follow-up pages.
        HttpRequestHelper httpRequestHelper = pageIndex == 1 ?
                new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.getEmployeePath), params, true)
                : new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.getEmployeePath), params, false);

        // Keeps the exact params object this request was sent with, for the identity checks in
        // both callbacks.
        final EmployeesParam requestParams = params;
        httpRequestHelper.postAs(EmployeeResult.class, new ResultCallback<EmployeeResult>() {
            @Override
            public void onSuccess(EmployeeResult result) {
                // employeesParam is replaced by each new tab open or search, so a reply whose
                // params no longer match belongs to an older query and is dropped instead of being
                // appended to the new list.
                if (requestParams != employeesParam) {
                    return;
                }
                isRequesting = false;
                personList.onLoadMoreComplete();
                if (result != null && result.getList() != null) {
                    // Counts arrive as strings; pageCount is what the guard at the top of this
                    // method compares against on the next load.
                    totalCount = Integer.parseInt(result.getTotalcount());
                    pageCount = Integer.parseInt(result.getPagecount());
                    // A non-empty page is appended; an empty page carrying either of the two codes
                    // reports the server's error, and any other empty reply changes nothing.
                    if (result.getList().size() != 0) {
                        employeeList.addAll(result.getList());
                        employeeAdapter.notifyDataSetChanged();
                    } else if ("10003".equals(result.getCode()) || "10006".equals(result.getCode())) {
                        ResultMessages.showResultError(getApplicationContext(), result);
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (requestParams != employeesParam) {
                    return;
                }
                isRequesting = false;
                LogUtil.d("异常信息:" + ex.getMessage());
                personList.onLoadMoreComplete();
            }
        });
    }

    /**
     * Returns employee paging to its start state; every fresh employee load runs it first.
     */
    private void resetPaging() {
        isLastPage = false;
        pageIndex = 1;
        pageCount = 0;
        totalCount = 0;
    }

    /**
     * 更新联系人/员工按钮选择状态
     *
     * @param view 被点击的按钮
     */
    private void updateTabButtons(View view) {
        // The tapped tab gets the selected drawable and white text and the other tab the
        // unselected look; any other view id changes nothing.
        switch (view.getId()) {
            case R.id.historyContactBtn:
                historyContactBtn.setBackgroundResource(R.drawable.xzlxr_xuanxiangka_a_left);
                historyContactBtn.setTextColor(resources.getColor(R.color.White));
                employeeContactBtn.setBackgroundResource(R.drawable.xzlxr_xuanxiangka_b_right);
                employeeContactBtn.setTextColor(resources.getColor(R.color.textColor8));
                break;
            case R.id.employeeContactBtn:
                historyContactBtn.setBackgroundResource(R.drawable.xzlxr_xuanxiangka_b_left);
                historyContactBtn.setTextColor(resources.getColor(R.color.textColor8));
                employeeContactBtn.setBackgroundResource(R.drawable.xzlxr_xuanxiangka_a_right);
                employeeContactBtn.setTextColor(resources.getColor(R.color.White));
                break;
        }
    }

    /**
     * Posts historyContact to the given URL and appends every returned contact in one go; there is
     * no paging, so callers clear contactList first or results are duplicated.
     */
    private void loadContacts(String whichApi) {
        String userToken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        // Both an empty token and "1" are treated as logged out here.
        if (userToken.equals("") || userToken.equals("1")) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        historyContact.setUsertoken(userToken);
        HttpRequestHelper httpRequestHelper = new HttpRequestHelper(this, whichApi, historyContact, true);
        // The flight contact endpoint is read as a raw JSON string parsed with JsonUtils, and only
        // this path passes the search name to the adapter as a filter keyword; any other URL is
        // parsed straight into FlightContactResult.
        if (whichApi.equals(CommonUtils.buildUrl(UrlConstants.flightContactPath))) {
            httpRequestHelper.postJson(new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    FlightContactResult contactResult = JsonUtils.fromJson(result, FlightContactResult.class);
                    if (contactResult != null && contactResult.getFlightcontact() != null) {
                        if (contactResult.getFlightcontact().size() != 0) {
                            contactList.addAll(contactResult.getFlightcontact());
                            // An empty or missing name becomes "" so the adapter gets an empty
                            // keyword rather than null.
                            contactAdapter.setFilterKeyword(StringUtils2.isEmpty(historyContact.getName()) ? "" : historyContact.getName());
                            contactAdapter.notifyDataSetChanged();
                        } else if ("10003".equals(contactResult.getCode()) || "10006".equals(contactResult.getCode())) {
                            ResultMessages.showResultError(getApplicationContext(), contactResult);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    // Failures are only logged; the list keeps whatever it held before.
                    LogUtil.d("请求失败:" + ex.getMessage());
                }
            });
        } else {
            httpRequestHelper.postAs(FlightContactResult.class, new ResultCallback<FlightContactResult>() {
                @Override
                public void onSuccess(FlightContactResult result) {
                    if (result != null && result.getFlightcontact() != null) {
                        if (result.getFlightcontact().size() != 0) {
                            contactList.addAll(result.getFlightcontact());
                            contactAdapter.notifyDataSetChanged();
                        } else if ("10003".equals(result.getCode()) || "10006".equals(result.getCode())) {
                            ResultMessages.showResultError(getApplicationContext(), result);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    LogUtil.d("请求失败:" + ex.getMessage());
                }
            });
        }
    }


    /**
     * Rebuilds the contact request with an empty name, so opening the tab always fetches
     * unfiltered.
     */
    private void initHistoryContact() {
        historyContact = new HistoryContact();
        historyContact.setName("");
        //levelcode 为 1 时部门 id 设为 -1，否则使用当前用户的角色 id
        historyContact.setDepartmentid(currentUser.getLevelcode().equals("1") ? "-1" : currentUser.getRoleid());
        // The footer is hidden because contacts come back in a single request with no load-more.
        personList.hideFooter();
    }

    @Event(R.id.searchCancelBtn_passengerList)
    private void OnCancelListener(View view) {
        // Leaving search resets paging, hides the cancel button, shows the tab bar again and drops
        // focus before resetSearch reloads.
        resetPaging();
        searchCancelButton.setVisibility(View.GONE);
        choosePassengerLayout.setVisibility(View.VISIBLE);
        searchBox.clearFocus();
        resetSearch();
    }

    /**
     * Clears the search text and reloads the current tab unfiltered, from its first page.
     */
    private void resetSearch() {
        // The text is cleared first so the reload below runs without a filter.
        searchBox.setText("");
        if (currentTab.equals(TAB_CONTACT)) {
            getHistoryContact(historyContactBtn);
        } else {
            getEmployeeContact(employeeContactBtn);
        }
    }

    @Event(value = R.id.searchPassengerBox, type = View.OnFocusChangeListener.class)
    private void OnSearchChangeListener(View view, boolean hasFocus) {
        // The cancel button is visible only while the search box has focus.
        searchCancelButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Event(R.id.addNewPassengersLayout)
    private void addNewPassengerFuc(View addNewPassengersLayout) {

        // In source "3", adding is blocked once existing passengers reach the cap, the smaller of
        // UrlConstants.payFlag and 5. Example: payFlag 8 gives 8 - 5 = 3 > 0, so the cap is 5;
        // payFlag 3 gives a cap of 3, and the message quotes 3.
        if (source.equals("3")) {
            if (existPassengers.size() >= (UrlConstants.payFlag - 5 > 0 ? 5 : UrlConstants.payFlag)) {
                DialogUtil.showInfo(this, UrlConstants.payFlag - 5 > 0 ? "当前乘车人数已达上限,请先返回订单填写页面手动删除,然后再添加" :
                        "剩余票数只允许您添加" + UrlConstants.payFlag + "位乘车人", new ConfirmCallback2() {
                    @Override
                    public void onConfirm() { }
                });
                return;
            }
        }

        // Forwards every extra this screen received, plus source and the button's current label as
        // title, so the add screen matches this mode.
        Bundle extras = getIntent().getExtras();
        Intent intent = new Intent(this, AddPassengerActivity.class);
        intent.putExtras(extras);
        intent.putExtra("source", source);
        intent.putExtra("title", addNewPassengerText.getText().toString());
        startActivityForResult(intent, REQUEST_ADD_PASSENGER);

    }

    @Event(R.id.employeeContactBtn)
    private void getEmployeeContact(View view) {
        // Opening the employee tab clears the list and paging, sets a new adapter, sends a page-1
        // query with an empty username and then installs load-more.
        currentTab = TAB_EMPLOYEE;
        updateTabButtons(view);
        employeeList.clear();
        resetPaging();
        employeeAdapter = new PassengerSelectAdapter3(this, employeeList, existPassengers,source);
        personList.setAdapter(employeeAdapter);

        employeesParam = new EmployeesParam();
        employeesParam.setPagesize(pageSize);
        employeesParam.setPagecount(String.valueOf(pageCount));
        employeesParam.setUsername("");
        employeesParam.setPageindex(String.valueOf(pageIndex));
        employeesParam.setZcount(String.valueOf(totalCount));
        loadEmployees(employeesParam);

        // The listener reads the employeesParam field when it fires, so it always advances
        // whichever query is current; pageIndex is bumped before the request goes out.
        personList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLastPage || isRequesting) {
                    personList.onLoadMoreComplete();
                    return;
                }
                pageIndex++;
                employeesParam.setPageindex(String.valueOf(pageIndex));
                employeesParam.setPagecount(String.valueOf(pageCount));
                employeesParam.setZcount(String.valueOf(totalCount));

                loadEmployees(employeesParam);
            }
        });

    }

    @Event(R.id.historyContactBtn)
    private void getHistoryContact(View view) {

        // The contact tab opens fresh each time: list cleared, new adapter over it, request
        // rebuilt with an empty name and a full reload from whichApi.
        currentTab = TAB_CONTACT;
        contactList.clear();
        updateTabButtons(view);
        contactAdapter = new PassengerSelectAdapter2(this, contactList, existPassengers,source);
        personList.setAdapter(contactAdapter);

        initHistoryContact();
        loadContacts(whichApi);
    }

    @Override
    public void onClick() {
        // The tab's selection goes under "result" and the adapter's selected passengers under
        // "delete" before any check; a failed check shows a message and returns, leaving the
        // screen open with no result set.
        Intent resultIntent = new Intent();
        if (currentTab.equals(TAB_EMPLOYEE)) {
            if (employeeAdapter == null)
                return;

            List<EmployeeEntity> selectedList = employeeAdapter.getSelectedEmployees();
            List<OrderPassengerParamEntity> selectedPassengers = employeeAdapter.getSelectedPassengers();

            EmployeeResult employeeResult = new EmployeeResult();
            employeeResult.setList(selectedList);
            resultIntent.putExtra("result", employeeResult);
            resultIntent.putExtra("delete", (Serializable) selectedPassengers);
            //机票酒店判断
            if (source.equals("2") && selectedList.size() > getIntent().getIntExtra("chooseRoomNum", 1)) {
                ToastHelper.showToast(this, "您最多只能选择" + getIntent().getIntExtra("chooseRoomNum", 1) + "个入住人");
                return;
            }

            if(source.equals("3")){

                // Source "3" checks first against the cap (the smaller of payFlag and 5), then
                // against what is left after manual additions. Example: payFlag 8, cap 5,
                // manuallyAddedCount 2; choosing 4 passes the first check, but 4 > 5 - 2 fails the
                // second.
                if(selectedList.size() > (UrlConstants.payFlag - 5 > 0 ? 5 : UrlConstants.payFlag)){
                    DialogUtil.showInfo(this, UrlConstants.payFlag - 5 > 0 ? "根据12306规定,您最多只能选择5位乘车人" :
                            "剩余票数只允许您添加" + UrlConstants.payFlag + "位乘车人", new ConfirmCallback2() {
                        @Override
                        public void onConfirm() { }
                    });
                    return;
                }else if(selectedList.size() > (maxSelectable - manuallyAddedCount)){
                    DialogUtil.showInfo(this,  "当前乘车人数已达上限,请先返回订单填写页面手动删除然后在添加", new ConfirmCallback2() {
                        @Override
                        public void onConfirm() { }
                    });
                    return;
                }
            }


            // Flight mode allows only one passenger when the user's enterprise id equals
            // UrlConstants.blankValue, and never more than UrlConstants.payFlag.
            if (source!=null && source.equals("1")) {
                if (UrlConstants.blankValue.equals(currentUser.getEntID())) {
                    if(selectedList.size() > 1){
                        ToastHelper.showToast(this, "您只能添加一位乘机人");
                        return;
                    }
                }
                //机票判断剩余票数
                if(selectedList.size() > UrlConstants.payFlag){
                    ToastHelper.showToast(this, "剩余票数只允许您添加" +  UrlConstants.payFlag +"位乘机人");
                    return;
                }
            }

            // Reached only after every check passed; the finish at the end then delivers it.
            setResult(RESULT_EMPLOYEE, resultIntent);
        } else {
            if (contactAdapter == null)
                return;

            // Same steps as the employee branch, using the contact adapter's selection and types.
            List<FlightContactEntity> selectedList = contactAdapter.getSelectedContacts();
            List<OrderPassengerParamEntity> selectedPassengers = contactAdapter.getSelectedPassengers();

            OrderFlightContactEntity entity = new OrderFlightContactEntity();
            entity.setList(selectedList);
            resultIntent.putExtra("result", entity);
            resultIntent.putExtra("delete", (Serializable) selectedPassengers);
            //机票酒店判断
            if (source.equals("2") && selectedList.size() > getIntent().getIntExtra("chooseRoomNum", 1)) {
                int number = getIntent().getIntExtra("chooseRoomNum", 1);
                ToastHelper.showToast(this, "您最多只能选择" + getIntent().getIntExtra("chooseRoomNum", 1) + "个入住人");
                return;
            }

            // Same two source "3" limits as the employee branch.
            if(source.equals("3")){

                if(selectedList.size() > (UrlConstants.payFlag - 5 > 0 ? 5 : UrlConstants.payFlag)){
                    DialogUtil.showInfo(this, UrlConstants.payFlag - 5 > 0 ? "根据12306规定,您最多只能选择5位乘车人" :
                            "剩余票数只允许您添加" + UrlConstants.payFlag + "位乘车人", new ConfirmCallback2() {
                        @Override
                        public void onConfirm() { }
                    });
                    return;
                }else if(selectedList.size() > (maxSelectable - manuallyAddedCount)){
                    DialogUtil.showInfo(this,   "当前乘车人数已达上限,请先返回订单填写页面手动删除然后在添加", new ConfirmCallback2() {
                        @Override
                        public void onConfirm() { }
                    });
                    return;
                }

            }

            if (source!=null && source.equals("1")) {
                if (UrlConstants.blankValue.equals(currentUser.getEntID())) {
                    if(selectedList.size() > 1){
                        ToastHelper.showToast(this, "您只能添加一位乘机人");
                        return;
                    }
                }
                //机票判断剩余票数
                if(selectedList.size() > UrlConstants.payFlag){
                    ToastHelper.showToast(this, "剩余票数只允许您添加" +  UrlConstants.payFlag +"位乘机人");
                    return;
                }
            }

            // Tells the caller to read "result" as an OrderFlightContactEntity.
            setResult(RESULT_CONTACT, resultIntent);
        }
        this.finish();
    }

    //添加乘客 接收添加页面返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies from the add-passenger screen with code 20 or 30 are relayed: the same code
        // and data become this screen's result and it closes; any other reply leaves the screen
        // open.
        if (requestCode == REQUEST_ADD_PASSENGER) {
            if (resultCode == 20 || resultCode == 30) {
                setResult(resultCode, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for updateTabButtons' color lookups.
        resources = getResources();

        setTitleText("选择乘机人");
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent and attached to the title bar with this activity as its click
        // callback.
        confirmButton = (TextView) inflater.inflate(R.layout.base_right_layout, null);
        confirmButton.setText("确定");
        setRightView(confirmButton, this);

        Intent intent = getIntent();

        // The starting intent must carry extras with "existPassengers"; whichAPI is the URL every
        // contact load posts to.
        existPassengers = (List<OrderPassengerParamEntity>)getIntent().getExtras().getSerializable("existPassengers");
        currentUser = SharedPrefsHelper.getUserInfo(this);

        whichApi = intent.getStringExtra("whichAPI");
        source = intent.getStringExtra("source");

        if (CommonUtils.isAppEnterprise(this)) {
            choosePassengerButtonLayout.setVisibility(View.GONE);
        }else {
            choosePassengerButtonLayout.setVisibility(View.VISIBLE);
        }

        // Texts follow the source: "2" relabels for hotel guests, "3" for riders with a limits
        // counter, and anything else for flight passengers.
        if (source.equals("2")) {
            setTitleText("选择入住人");
            addNewPassengerText.setText("新增入住人");
            historyContactBtn.setText("最近入住人");
        } else {

            if(source.equals("3")){
                setTitleText("选择乘车人");
                historyContactBtn.setText("最近出行人");
                addNewPassengerText.setText("新增乘车人");
                choosePassengerNum.setVisibility(View.GONE);

                // Counts existing passengers whose trainsource is "0"; these use up part of
                // maxSelectable in onClick's second source "3" check.
                for(int i=0;i<existPassengers.size();i++){
                    if(!StringUtils2.isEmpty(existPassengers.get(i).getTrainsource()) && existPassengers.get(i).getTrainsource().equals("0")){
                        manuallyAddedCount++;
                    }
                }
                // Example: payFlag 4 gives 4 - 5 = -1, not above 0, so maxSelectable is 4; with 1
                // counted above the counter reads 1 added and 3 selectable.
                maxSelectable = UrlConstants.payFlag - 5 > 0 ? 5 : UrlConstants.payFlag;
                choosePassengerNum.setText("已手动添加" + manuallyAddedCount + "人,可选" + (maxSelectable - manuallyAddedCount) + "人");
            }else {
                setTitleText("选择乘机人");
                historyContactBtn.setText("最近出行人");
                addNewPassengerText.setText("新增乘机人");
            }

        }


        // Opens the contact tab by default, which also sets currentTab before any search or
        // confirm can run.
        getHistoryContact(historyContactBtn);

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH, so only the keyboard's search action starts a
                // query.
                if (actionId == 3) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Contact search keeps the current adapter: it clears the list, stores the
                    // text as the name and reloads, and the flight contact endpoint also applies
                    // it as the filter keyword.
                    if (currentTab.equals(TAB_CONTACT)) {
                        contactList.clear();
                        historyContact.setName(searchBox.getText().toString());
                        loadContacts(whichApi);
                    } else {
                        // Employee search repeats the tab-opening steps but with the typed
                        // username; replacing employeesParam makes loadEmployees drop any reply
                        // still pending from the previous query.
                        employeeList.clear();
                        resetPaging();
                        employeeAdapter = new PassengerSelectAdapter3(ChoosePassengersActivity.this, employeeList, existPassengers,source);
                        personList.setAdapter(employeeAdapter);

                        employeesParam = new EmployeesParam();
                        employeesParam.setPagesize(pageSize);
                        employeesParam.setPagecount(String.valueOf(pageCount));
                        employeesParam.setUsername(searchBox.getText().toString());
                        employeesParam.setPageindex(String.valueOf(pageIndex));
                        employeesParam.setZcount(String.valueOf(totalCount));

                        loadEmployees(employeesParam);
                        personList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (isLastPage || isRequesting) {
                                    personList.onLoadMoreComplete();
                                    return;
                                }
                                pageIndex++;
                                employeesParam.setPageindex(String.valueOf(pageIndex));
                                employeesParam.setPagecount(String.valueOf(pageCount));
                                employeesParam.setZcount(String.valueOf(totalCount));

                                loadEmployees(employeesParam);
                            }
                        });
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }
}
