/*
 * Offers a customer-service call button and a close button. A tap on call asks for CALL_PHONE
 * through PermissionGen with request code 201, and the system result is forwarded back to
 * PermissionGen, which dispatches to the method annotated for that code. On grant the number is
 * dialled directly; on refusal a dialog offers to open the system settings.
 */
package com.veltavel.main.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;

import com.veltavel.R;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.util.DialogUtil;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.activity_customer_service_layout)
public class CustomerServiceActivity extends Activity {

    @Event(R.id.customer_service_call)
    private void onCustomerServiceCallClick(View view) {
        // Request code 201 must match the @PermissionSuccess and @PermissionFail annotations
        // below, or neither handler runs.
        PermissionGen.needPermission(this, 201, Manifest.permission.CALL_PHONE);
    }

    @PermissionSuccess(requestCode = 201)
    private void callAgree() {
        // ACTION_CALL dials straight away rather than opening the dialer, which is why the
        // CALL_PHONE grant is needed first.
        Uri uri = Uri.parse("tel:4000000000");
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }

    @PermissionFail(requestCode = 201)
    private void callRefuse() {
        DialogUtil.showConfirm(this, "请开启示例应用拨打电话的权限", "去设置", "稍后在说", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                try {
                    // Opens the general Settings screen; a failure to launch it is swallowed, and
                    // the dialog's cancel path does nothing.
                    Intent it = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(it);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancel() {
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without forwarding the result here, PermissionGen never learns the outcome and neither
        // annotated handler is called.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Always reports true for any permission, overriding the framework's own answer.
        return true;
    }
    @Event(R.id.flight_detail_price_close)
    private void onFlightDetailPriceClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ContentView layout and the @Event click handlers; without it the buttons have
        // no listeners.
        x.view().inject(this);

    }
}
