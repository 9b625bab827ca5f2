/*
 * Shows the visa screen from the layout bound through @ContentView and only sets its title to 签证
 * when created.
 */
package com.veltavel.meeting;

import android.os.Bundle;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_visa)
public class VisaActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("签证");
    }
}
