/*
 * Shows the name, phone and email of an approver passed in the Intent under "AuditPersonInfo",
 * with the screen title set through BaseActivity.
 */
package com.veltavel.flight.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.flight.entities.ApprovarsEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_approval_person_info)
public class ApprovalPersonInfoActivity extends BaseActivity {

	@ViewInject(R.id.approval_person_name)
	TextView nameView;
	@ViewInject(R.id.approval_person_phone)
	TextView phoneView;
	@ViewInject(R.id.approval_person_email)
	TextView emailView;

	private ApprovarsEntity approvar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText("审批人信息");
		// If the extra is absent this is null, and the setText calls below throw
		// NullPointerException.
		approvar = (ApprovarsEntity) getIntent().getSerializableExtra("AuditPersonInfo");

		nameView.setText(approvar.getName());
		emailView.setText(approvar.getEmail());
		phoneView.setText(approvar.getMobile());
	}

}
