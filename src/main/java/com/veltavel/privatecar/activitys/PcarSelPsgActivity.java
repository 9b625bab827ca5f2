/*
 * Lets the user pick one passenger for a private-car trip, either from history passengers or from
 * company employees, and hands the pick back to the caller with result code 102 and a "pcarPsg"
 * extra. onCreate runs initData, which reads the user info, builds the history adapter and fetches
 * its first page. The radio group then switches tabs by clearing that tab's backing list,
 * rebuilding its request parameters and adapter, and fetching page one. Both tabs share one
 * XListView, its footer, and the pageIndex, pageCount and totalCount counters, so every tab switch
 * restarts paging. Reaching the list end calls onLoadMore, which fetches the next page for
 * whichever tab is checked.
 */
package com.veltavel.privatecar.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.widget.XListView;
import com.veltavel.flight.entities.EmployeeEntity;
import com.veltavel.flight.entities.EmployeeResult;
import com.veltavel.flight.entities.EmployeesParam;
import com.veltavel.flight.entities.HistoryContact;
import com.veltavel.privatecar.entities.PcarHistoryPersonEntity;
import com.veltavel.privatecar.entities.PcarPsgEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The activity is its own XListView listener, so load-more gestures on the shared list arrive in
 * onLoadMore.
 */
@ContentView(R.layout.activity_pcar_sel_psg)
public class PcarSelPsgActivity extends BaseActivity implements XListView.XListViewListener {

    /* 选择乘车人
    * */
    @ViewInject(R.id.searchCancelBtn_passengerList)
    private TextView searchCancelBtn;

    @ViewInject(R.id.searchPassengerBox)
    private EditText searchBox;

    @ViewInject(R.id.pcarSelPsgRadiogroup)
    private RadioGroup psgRadioGroup;

    @ViewInject(R.id.pcarHisRadioBtn)
    private RadioButton historyRadioBtn;

    @ViewInject(R.id.pcarEmpRadioBtn)
    private RadioButton employeeRadioBtn;

    /**
     * Null until initEmployeeList runs; the employee branch of onLoadMore relies on a tab switch
     * having set it.
     */
    private EmployeesParam employeesParam; // 员工数据接口参数

    @ViewInject(R.id.pcarPsgListView)
    private XListView passengerListView;

    private UserInfoEntity userInfo;

    /**
     * Built by initHistoryList; loadHistoryPersons reads it, so initHistoryList has to run before
     * any history fetch.
     */
    private HistoryContact historyContact; // 历史乘车人接口参数


    private BaseViewHolderAdapter<PcarHistoryPersonEntity.CpEntity> historyAdapter;
    private BaseViewHolderAdapter<EmployeeEntity> employeeAdapter;
    /**
     * Each backing list is the same reference given to its adapter, so addAll followed by
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<PcarHistoryPersonEntity.CpEntity> historyList = new ArrayList<PcarHistoryPersonEntity.CpEntity>();
    private List<EmployeeEntity> employeeList = new ArrayList<EmployeeEntity>();


    /**
     * Kept as a string because the request parameters take strings; the success callbacks parse it
     * back to decide whether the footer shows.
     */
    private String pageSize = "20";
    /**
     * One-based page number shared by both tabs; each init method resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Filled from the server's page count; before the first reply it is 0.
     */
    private int pageCount = 0;
    private int totalCount = 0;

    /**
     * 从服务端加载员工数据接口
     */
    private synchronized void loadEmployees(final EmployeesParam params) {
        // With no stored token the user is told the login expired and no request is made.
        final String usertoken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if ("".equals(usertoken)) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            params.setUsertoken(usertoken);

            HttpRequestHelper httpHelper;
            // The last constructor argument is true only for the first page and false for later
            // pages.
            if (pageIndex > 1) {
                httpHelper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.getEmployeePath), params, false);
            } else {
                httpHelper = new HttpRequestHelper(this, CommonUtils.buildUrl(UrlConstants.getEmployeePath), params, true);
            }

            httpHelper.postAs(EmployeeResult.class, new ResultCallback<EmployeeResult>() {
                @Override
                public void onSuccess(EmployeeResult result) {
                    if (result != null && result.getList() != null && result.getList().size() > 0) {
                        // Integer.parseInt throws if the reply carries a non-numeric count.
                        totalCount = Integer.parseInt(result.getTotalcount());
                        pageCount = Integer.parseInt(result.getPagecount());
                        employeeList.addAll(result.getList());
                        employeeAdapter.notifyDataSetChanged();
                        // A full page suggests more rows: with pagesize "20", 20 rows show the
                        // footer, while 13 rows hide it.
                        if (result.getList().size() >= Integer.parseInt(params.getPagesize())) {
                            passengerListView.footerView.setVisibility(View.VISIBLE);
                        } else
                            passengerListView.footerView.setVisibility(View.GONE);
                    } else {
                        // Only codes 10003 and 10006 show an error message; any other null or
                        // empty reply just hides the footer and leaves the list as it is.
                        if (result != null && ("10003".equals(result.getCode()) || "10006".equals(result.getCode()))) {
                            ResultMessages.showResultError(getApplicationContext(), result);
                        } else
                            passengerListView.footerView.setVisibility(View.GONE);
                    }
                }

                // Request failures are ignored, so the list and footer stay as they were.
                @Override
                public void onError(Throwable ex) {

                }
            });
        }
    }


    /**
     * 加载事件
     */
    private void setupListeners() {
        // Load-more is on and pull-to-refresh is off; the footer stays hidden until a full page
        // arrives.
        passengerListView.setPullLoadEnable(true);
        passengerListView.setPullRefreshEnable(false);
        passengerListView.setXListViewListener(this);
        passengerListView.footerView.setVisibility(View.GONE);
        psgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch recolors both buttons, clears its list and rebuilds its parameters
                // and adapter before fetching, because the fetch reads the freshly built parameter
                // object.
                switch (checkedId) {
                    case R.id.pcarHisRadioBtn:
                        passengerListView.footerView.setVisibility(View.GONE);
                        historyRadioBtn.setTextColor(getResources().getColor(R.color.White));
                        employeeRadioBtn.setTextColor(getResources().getColor(R.color.Base));
                        historyList.clear();
                        initHistoryList();
                        loadHistoryPersons();
                        break;
                    case R.id.pcarEmpRadioBtn:
                        passengerListView.footerView.setVisibility(View.GONE);
                        employeeRadioBtn.setTextColor(getResources().getColor(R.color.White));
                        historyRadioBtn.setTextColor(getResources().getColor(R.color.Base));
                        employeeList.clear();
                        initEmployeeList();
                        loadEmployees(employeesParam);
                        break;
                }
            }
        });
    }

    /**
     * 初始化员工列表参数，并设置Adapter
     */
    private void initEmployeeList() {
        // Resets the shared paging counters, so a partly paged history tab starts over from page
        // one when it is shown again.
        pageIndex = 1;
        passengerListView.setPullLoadEnable(true);
        totalCount = 0;
        pageCount = 0;
        // A fresh parameter object means no page index from an earlier session is carried into the
        // first request.
        employeesParam = new EmployeesParam();
        employeesParam.setPagesize(pageSize);
        employeesParam.setPagecount(String.valueOf(pageCount));
        employeesParam.setUsername("");
        employeesParam.setPageindex(String.valueOf(pageIndex));
        employeesParam.setZcount(String.valueOf(totalCount));

        // Each row shows name and mobile number; selecting is done through the row's checkbox.
        employeeAdapter = new BaseViewHolderAdapter<EmployeeEntity>(PcarSelPsgActivity.this, employeeList, R.layout.pcar_psg_item) {
            @Override
            public void convert(ViewHolder helper, final EmployeeEntity employee) {
                TextView psgNameTV = helper.getView(R.id.pcarPsgNameTV);
                TextView psgMoblieTV = helper.getView(R.id.pcarPsgMoblieTV);
                CheckBox cbSelBox = helper.getView(R.id.pcarCbox);

                psgNameTV.setText(employee.getName());
                psgMoblieTV.setText(employee.getMobilephone());

                // Any state change of the box, checked or unchecked, builds the passenger and
                // closes the screen; the boolean is not looked at.
                cbSelBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        PcarPsgEntity pcarPsg = new PcarPsgEntity();
                        pcarPsg.setName(employee.getName());
                        pcarPsg.setMoblieNum(employee.getMobilephone());
                        // Employee role name fills the ent field and role id fills the department
                        // id.
                        pcarPsg.setEnt(employee.getRolename());
                        pcarPsg.setPassengerentid(employee.getEntid());
                        pcarPsg.setPassengerdepid(employee.getRoleid());

                        Intent intent = new Intent();
                        intent.putExtra("pcarPsg", pcarPsg);

                        // Result code 102 together with the "pcarPsg" extra is how the caller
                        // receives the chosen passenger.
                        PcarSelPsgActivity.this.setResult(102, intent);
                        PcarSelPsgActivity.this.finish();
                    }
                });


            }
        };

        passengerListView.setAdapter(employeeAdapter);
        // Removes the row click listener the history tab installs, so employee rows are picked
        // only through the checkbox.
        passengerListView.setOnItemClickListener(null);
    }

    /**
     * 初始化历史乘车人参数，并设置Adapter
     */
    private void initHistoryList() {
        pageIndex = 1;
        passengerListView.setPullLoadEnable(true);
        totalCount = 0;
        pageCount = 0;
        historyContact = new HistoryContact();
        historyContact.setPagesize(pageSize);
        historyContact.setPagecount(String.valueOf(pageCount));
        historyContact.setUsername("");
        historyContact.setPageindex(String.valueOf(pageIndex));
        historyContact.setZcount(String.valueOf(totalCount));
        historyContact.setName("");
        // Level code "1" sends department id "-1"; any other level sends the user's role id.
        // userInfo must already be loaded by initData.
        historyContact.setDepartmentid(userInfo.getLevelcode().equals("1") ? "-1" : userInfo.getRoleid());


        // History rows fill the same row layout as employees and can be picked either by checkbox
        // or by tapping the row.
        historyAdapter = new BaseViewHolderAdapter<PcarHistoryPersonEntity.CpEntity>(PcarSelPsgActivity.this, historyList, R.layout.pcar_psg_item) {
            @Override
            public void convert(ViewHolder helper, final PcarHistoryPersonEntity.CpEntity person) {
                TextView psgNameTV = helper.getView(R.id.pcarPsgNameTV);
                TextView psgMoblieTV = helper.getView(R.id.pcarPsgMoblieTV);
                CheckBox cbSelBox = helper.getView(R.id.pcarCbox);
                psgNameTV.setText(person.getName());
                psgMoblieTV.setText(person.getMobilephone());
                cbSelBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        PcarPsgEntity pcarPsg = new PcarPsgEntity();
                        pcarPsg.setName(person.getName());
                        pcarPsg.setMoblieNum(person.getMobilephone());
                        pcarPsg.setPassengerdepid(person.getPassengerDepId());
                        pcarPsg.setPassengerentid(person.getPassengerEntId());
                        // History passengers also carry a department name, which employee picks do
                        // not set.
                        pcarPsg.setDepname(person.getDepname());

                        Intent intent = new Intent();
                        intent.putExtra("pcarPsg", pcarPsg);

                        PcarSelPsgActivity.this.setResult(102, intent);
                        PcarSelPsgActivity.this.finish();
                    }
                });

            }
        };

        passengerListView.setAdapter(historyAdapter);
        passengerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The position is shifted by one before indexing, so position 1 maps to
                    // historyList index 0; a position outside the list throws and the catch
                    // swallows it, leaving the screen open.
                    PcarHistoryPersonEntity.CpEntity psg = historyList.get((i - 1));
                    PcarPsgEntity pcarPsg = new PcarPsgEntity();
                    pcarPsg.setName(psg.getName());
                    pcarPsg.setMoblieNum(psg.getMobilephone());
                    pcarPsg.setPassengerdepid(psg.getPassengerDepId());
                    pcarPsg.setPassengerentid(psg.getPassengerEntId());
                    pcarPsg.setDepname(psg.getDepname());

                    Intent intent = new Intent();
                    intent.putExtra("pcarPsg", pcarPsg);

                    PcarSelPsgActivity.this.setResult(102, intent);
                    PcarSelPsgActivity.this.finish();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 加载历史数据
     */
    private void loadHistoryPersons() {
        // Hidden before the request so it only reappears if this reply is a full page.
        passengerListView.footerView.setVisibility(View.GONE);
        final String usertoken = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        // Here a stored token of "1" also counts as logged out, while loadEmployees only checks
        // for the empty string.
        if (usertoken.equals("") || usertoken.equals("1")) {
            ResultMessages.showLoginExpired(getApplicationContext());
        } else {
            historyContact.setUsertoken(usertoken);
            // Uses the three-argument constructor, unlike loadEmployees, which passes a flag that
            // depends on the page.
            HttpRequestHelper httpHelper = new HttpRequestHelper(PcarSelPsgActivity.this, CommonUtils.buildUrl(UrlConstants.carPassengerPath), historyContact);

            httpHelper.postAs(PcarHistoryPersonEntity.class, new ResultCallback<PcarHistoryPersonEntity>() {
                @Override
                public void onSuccess(PcarHistoryPersonEntity result) {

                    if (result != null && result.getCp() != null && result.getCp().size() > 0) {
                        totalCount = Integer.parseInt(result.getTotalcount());
                        pageCount = Integer.parseInt(result.getPagecount());
                        historyList.addAll(result.getCp());
                        historyAdapter.notifyDataSetChanged();
                        // Same full-page rule as the employee list, comparing against the page
                        // size stored in historyContact.
                        if (result.getCp().size() >= Integer.parseInt(historyContact.getPagesize()))
                            passengerListView.footerView.setVisibility(View.VISIBLE);
                        else
                            passengerListView.footerView.setVisibility(View.GONE);
                    } else {
                        if (result != null && ("10003".equals(result.getCode()) || "10006".equals(result.getCode()))) {
                            ResultMessages.showResultError(getApplicationContext(), result);
                        } else
                            passengerListView.footerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable ex) {

                }
            });
        }
    }

    /**
     * 取消搜索
     */
    @Event(value = R.id.searchCancelBtn_passengerList)
    private void OnCancelListener(View view) {
        // Hiding the button, dropping focus and hiding the keyboard together end the search state.
        searchCancelBtn.setVisibility(View.GONE);
        searchBox.clearFocus();

        hideSoftInput();
    }

    /**
     * 搜索事件
     */
    @Event(value = R.id.searchPassengerBox, type = View.OnFocusChangeListener.class)
    private void OnSearchChangeListener(View view, boolean hasFocus) {
        // The cancel button is visible only while the search box holds focus.
        if (hasFocus) {
            searchCancelBtn.setVisibility(View.VISIBLE);
        } else
            searchCancelBtn.setVisibility(View.GONE);
    }

    public void initLayout() {

    }

    @Override
    public void onLoadMore() {
        // pageIndex rises before the branch. The history branch always requests the next page; the
        // employee branch stops once pageIndex passes pageCount, e.g. with pageCount 3 the call
        // after page 3 gives pageIndex 4, which turns off load-more instead of fetching.
        pageIndex++;
        if (historyRadioBtn.isChecked()) {
            historyContact.setPageindex(String.valueOf(pageIndex));
            loadHistoryPersons();
        } else {
            employeesParam.setPageindex(String.valueOf(pageIndex));
            if (pageCount < pageIndex) {
                passengerListView.setPullLoadEnable(false);
                passengerListView.footerView.setVisibility(View.GONE);
            } else {
                loadEmployees(employeesParam);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Must come before initHistoryList, which reads the level code and role id from userInfo.
        userInfo = SharedPrefsHelper.getUserInfo(this);
        initHistoryList();
        loadHistoryPersons();
    }

    protected void updateViewState() {
        // Users at level code three lose the tab switch and only ever see the history list.
        if (CommonUtils.isLevelCodeThree(this)) {
            psgRadioGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选择乘车人");

        // initData starts the first history fetch; the radio listener is attached afterwards, so
        // the initial history load does not go through it.
        initData();
        updateViewState();

        setupListeners();
    }

    /**
     * Ends both the refresh and the load-more indicators of the shared list.
     */
    public void stopLoading() {
        passengerListView.stopRefresh();
        passengerListView.stopLoadMore();
    }
}
