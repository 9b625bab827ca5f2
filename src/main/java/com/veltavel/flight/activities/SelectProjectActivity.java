/*
 * Lets the user choose a project to charge a ticket to, then fetches that project's approval flow
 * and returns it to the caller. loadProjects fills allProjects and filteredProjects from the
 * server for the ticketId extra. The adapter shows filteredProjects, which the search box narrows
 * by project name and restores when cleared. A tap is refused when the project has a budget below
 * passengerMoney. Otherwise selectProject requests the approvers for the chosen project and
 * passengers, and on success finishes with RESULT_OK carrying the project label, the first flow's
 * approvers and its flow id.
 */
package com.veltavel.flight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.callback.ResultCallback;
import com.veltavel.commen.adapter.BaseViewHolderAdapter;
import com.veltavel.commen.entities.ViewHolder;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.HttpRequestHelper;
import com.veltavel.commen.util.ResultMessages;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.entities.AuditInfoEntity;
import com.veltavel.flight.entities.AuditProjectPersoEntity;
import com.veltavel.flight.entities.AuditProjectPersonResult;
import com.veltavel.flight.entities.AuditReplaceEntity;
import com.veltavel.flight.entities.SelectProjectResult;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_project)
public class SelectProjectActivity extends BaseActivity {
    @ViewInject(R.id.select_project_listview)
    private ListView projectListView;
    @ViewInject(R.id.select_project_search)
    private EditText searchInput;

    /**
     * Bound to filteredProjects, so it is refreshed by changing that list in place and calling
     * notifyDataSetChanged.
     */
    BaseViewHolderAdapter<SelectProjectResult.ProjectsEntity.ProjectInformationsEntity> projectAdapter;
    List<SelectProjectResult.ProjectsEntity.ProjectInformationsEntity> filteredProjects;
    /**
     * Full server list, kept unchanged so each search starts again from every project.
     */
    List<SelectProjectResult.ProjectsEntity.ProjectInformationsEntity> allProjects;
    private ArrayList<AuditInfoEntity> passengers;
    private String ticketId;
    /**
     * Order total as a decimal string from the intent, compared against the project budget on each
     * tap.
     */
    private String passengerMoney;
    private NumberFormat amountFormat;
    /**
     * Only checked for null in selectProject: a missing source extra sends type 0, and any value
     * sends type 1.
     */
    private String sourceType = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("请选择项目");
        ticketId = getIntent().getStringExtra("ticketId");
        passengers = ((ArrayList<AuditInfoEntity>)getIntent().getSerializableExtra("passengers"));
        passengerMoney = getIntent().getStringExtra("passengerMoney");
        sourceType = getIntent().getStringExtra("source");
        filteredProjects = new ArrayList<>();
        allProjects = new ArrayList<>();
        // Grouping is turned off so amounts format without thousands separators, for example
        // 12345.5 rather than 12,345.5 in an English locale. This keeps the integer part parseable
        // by getIntegerPart and parseInt.
        amountFormat = NumberFormat.getInstance();
        amountFormat.setGroupingUsed(false);
        projectAdapter = new BaseViewHolderAdapter<SelectProjectResult.ProjectsEntity.ProjectInformationsEntity>(this, filteredProjects, R.layout.select_project_item) {
            @Override
            public void convert(ViewHolder holder, SelectProjectResult.ProjectsEntity.ProjectInformationsEntity obj) {
                // The row title is the project number and the trimmed project name joined by a
                // dash.
                holder.setText(R.id.select_project_item_name, obj.getPorjectNo()+"-"+obj.getProjectName().trim());
                TextView projectprice = (TextView) holder.getView(R.id.select_project_item_book_price);
                // An available amount whose integer part is -1 means no budget, so the price row
                // is only shown otherwise. Rows are recycled, so the row is set back to hidden
                // when there is no budget.
                if(!CommonUtils.getIntegerPart(amountFormat.format(obj.getAvailableAmount())).equals("-1")){
                    projectprice.setVisibility(View.VISIBLE);
                    projectprice.setText("项目预算 : "+amountFormat.format(obj.getAvailableAmount()));
                } else {
                    projectprice.setVisibility(View.GONE);
                }

            }
        };

        projectListView.setAdapter(projectAdapter);
        bindListeners();

        loadProjects();
    }

    private void bindListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty key narrows the list and an empty one restores every project; the
                // adapter is notified in both cases.
                String key = searchInput.getText().toString();
                if(key != null && key.length() > 0) {
                    filterProjects(key);
                } else {
                    filteredProjects.clear();
                    filteredProjects.addAll(allProjects);
                }
                projectAdapter.notifyDataSetChanged();
            }
        });


        projectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击@logic 当前选中的项目预算小于该订单需要该项目支付的预算  就不能进行操作
                if(!CommonUtils.getIntegerPart(amountFormat.format(filteredProjects.get(position).getAvailableAmount())).equals("-1") && Integer.parseInt(CommonUtils.getIntegerPart(amountFormat.format(filteredProjects.get(position).getAvailableAmount()))) < Double.parseDouble(passengerMoney)){
                    DialogUtil.showInfo(SelectProjectActivity.this,"您预订的机票总金额超出了该项目的预算金额");
                }else{
                    selectProject(filteredProjects.get(position));
                }
            }
        });
    }

    /**
     * Case-sensitive substring match on the project name only, keeping the order of allProjects;
     * project numbers are not searched.
     */
    private void filterProjects(String key) {
        filteredProjects.clear();
        for(int i = 0; i < allProjects.size(); i++) {
            if(allProjects.get(i).getProjectName().contains(key)) {
                filteredProjects.add(allProjects.get(i));
            }
        }
    }

    /**
     * Needs a stored login token, then posts it with the ticket id. On 20027 the returned projects
     * go into both lists, so the filtered view starts out showing everything. A failed request is
     * only logged and leaves the list empty.
     */
    public void loadProjects() {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if(token.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        AuditReplaceEntity re = new AuditReplaceEntity();
        re.setUsertoken(token);
        re.setTicketid(ticketId);
        HttpRequestHelper r = new HttpRequestHelper(this, UrlConstants.apiBaseUrl + UrlConstants.auditProjectsPath, re, false);
        r.postAs(SelectProjectResult.class, new ResultCallback<SelectProjectResult>() {
            @Override
            public void onSuccess(SelectProjectResult result) {
                if(result ==null){
                    DialogUtil.showInfo(SelectProjectActivity.this,"返回数据出错");
                }else if (result.getCode().equals("20027")) {
                    filteredProjects.addAll(result.getProjects().getProjectInformations());
                    allProjects.addAll(result.getProjects().getProjectInformations());
                    projectAdapter.notifyDataSetChanged();
                } else {
                    ResultMessages.showResultError(SelectProjectActivity.this, result);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("请求失败" + e.getMessage());
            }
        });
    }

    /**
     * Posts the chosen project's name and number, the ticket id and the passenger list from the
     * intent to the approval-person endpoint.
     */
    public void selectProject(final SelectProjectResult.ProjectsEntity.ProjectInformationsEntity item) {
        String token = SharedPrefsHelper.getStringOr(getApplicationContext(), UrlConstants.loginTokenKey, "");
        if (token.length() == 0) {
            ResultMessages.showLoginExpired(getApplicationContext());
            return;
        }
        AuditProjectPersoEntity re = new AuditProjectPersoEntity();
        re.setUsertoken(token);
        re.setProjectname(item.getProjectName());
        re.setPorjectno(item.getPorjectNo());
        re.setTicketid(ticketId);
        re.setPassengers(passengers);
        re.setType(sourceType == null ? "0" : "1");
        HttpRequestHelper request = new HttpRequestHelper(this, UrlConstants.apiBaseUrl + UrlConstants.auditPjPersonPath , re);
        request.postAs(AuditProjectPersonResult.class, new ResultCallback<AuditProjectPersonResult>() {
            @Override
            public void onSuccess(AuditProjectPersonResult result) {
                if(result==null){
                    DialogUtil.showInfo(SelectProjectActivity.this,"返回数据出错");
                }else if (result.getCode().equals("20027")) {
                    // A 20027 answer still needs a projects object with a non-empty flow list. A
                    // null or empty one shows a dialog and keeps this screen open.
                    if(result.getProjects() == null || result.getProjects().getFlowInformation() == null) {
                        DialogUtil.showInfo(SelectProjectActivity.this, "获取项目审批人信息失败");
                        return;
                    }

                    if(result.getProjects().getFlowInformation().size() <= 0) {
                        DialogUtil.showInfo(SelectProjectActivity.this, "该项目没有审批人信息");
                        return;
                    }

                    Intent i = new Intent();
                    i.putExtra("ProjectInfo", item.getPorjectNo().trim()+"-"+item.getProjectName().trim());
                    // Only the first flow is used: its approvers list, and its flow id turned into
                    // a string by concatenation.
                    i.putExtra("ProjectPersonInfo", (Serializable) (result.getProjects().getFlowInformation().get(0).getApprovars()));
                    i.putExtra("followId",""+ result.getProjects().getFlowInformation().get(0).getFlowID());

                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    ResultMessages.showResultError(SelectProjectActivity.this, result);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("请求失败" + e.getMessage());
            }
        });
    }
}
