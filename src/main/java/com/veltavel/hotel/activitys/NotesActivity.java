/*
 * Collects booking notes from six preference checkboxes and a free-text field. When the confirm
 * button is pressed, the checked options and the text are joined with commas and returned to the
 * calling screen in the "notes" extra.
 */
package com.veltavel.hotel.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_notes)
public class NotesActivity extends BaseActivity {
    // 预定选项
    private String[] noteOptions = new String[]{"尽量安排宽带", "一定安排大床",
            "尽量安排大床", "一定安排双床", "尽量安排无烟房","尽量安排吸烟房"};

    @ViewInject(R.id.hotel_internet)
    CheckBox internetCheck;
    @ViewInject(R.id.hotel_bigBed)
    CheckBox bigBedCheck;
    @ViewInject(R.id.hotel_bigBed_jinliang)
    CheckBox bigBedJinliangCheck;
    @ViewInject(R.id.hotel_doubleBed)
    CheckBox doubleBedCheck;
    @ViewInject(R.id.hotel_no_smoke)
    CheckBox noSmokeCheck;
    @ViewInject(R.id.hotel_smoke)
    CheckBox smokeCheck;

    @ViewInject(R.id.edit_et)
    EditText notesEdit;// 备注

    /**
     * Passed as the result code in setResult, so the caller has to match this value rather than
     * RESULT_OK.
     */
    public static final int NOTES_REQUEST_CODE = 125;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("备注");
    }

    @Event(R.id.reserve_activity_btn)
    private void configBtn(View v) {
        // Every piece is appended with a trailing comma, and the last one is cut before returning.
        StringBuffer stringBuffer = new StringBuffer();
        if (internetCheck.isChecked()) {
            stringBuffer.append(noteOptions[0] + ",");
        }
        if (bigBedCheck.isChecked()) {
            stringBuffer.append(noteOptions[1] + ",");
        }
        if (bigBedJinliangCheck.isChecked()) {
            stringBuffer.append(noteOptions[2] + ",");
        }
        if (doubleBedCheck.isChecked()) {
            stringBuffer.append(noteOptions[3] + ",");
        }
        if (noSmokeCheck.isChecked()) {
            stringBuffer.append(noteOptions[4] + ",");
        }
        if (smokeCheck.isChecked()) {
            stringBuffer.append(noteOptions[5]+",");
        }
        // Free text goes after all checked options. Empty text adds nothing.
        if (notesEdit.getText().toString().length() > 0) {
            stringBuffer.append(notesEdit.getText().toString() + ",");
        }

        // With nothing checked and no text, no result is set and the screen just finishes. For
        // example, internet plus no-smoke gives "尽量安排宽带,尽量安排无烟房," which is sent without its final
        // comma.
        if (stringBuffer.toString().length() > 0) {
            Intent intent = new Intent(this, HotelWriteOrderActivity.class);
            intent.putExtra("notes", stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
            setResult(NOTES_REQUEST_CODE, intent);
        }
        finish();
    }
}
