/*
 * Collects one traveller's name, card type and number, birthday and phone, plus gender, card
 * expiry and country for source "3". It validates them and hands the result back to the calling
 * activity. The "source" extra picks labels and rules: "2" relaxes card checks and may require a
 * phone, "3" adds expiry and country, and any other value gives the flight form. A "passenger"
 * extra prefills the form, and that same object is edited and returned with RESULT_UPDATE; without
 * it a new AddPassengerEntity is returned with RESULT_ADD. The gender, card type, date, country
 * and contact pickers all write into shared view fields, which onClick reads when confirm is
 * tapped.
 */
package com.veltavel.flight.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.R;
import com.veltavel.commen.BaseActivity;
import com.veltavel.commen.text.StringUtils2;
import com.veltavel.commen.util.CommonUtils;
import com.veltavel.commen.util.ContactsPicker;
import com.veltavel.commen.util.DateUtils;
import com.veltavel.commen.util.DialogUtil;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.callback.ConfirmCallback;
import com.veltavel.commen.callback.PopupSelectListener;
import com.veltavel.commen.callback.ClickCallback;
import com.veltavel.commen.widget.PopupTagPicker;
import com.veltavel.commen.entities.CityEntity;
import com.veltavel.commen.entities.UserInfoEntity;
import com.veltavel.commen.enums.PopuWindowTag;
import com.veltavel.flight.entities.AddPassengerEntity;
import com.veltavel.flight.entities.OrderPassengerParamEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加乘机人
 */

@ContentView(R.layout.activity_addpassenger)
public class AddPassengerActivity extends BaseActivity implements PopupSelectListener,ClickCallback {

    /**
     * Form fields injected by xUtils from activity_addpassenger; onClick reads their current text
     * as the passenger's data, so every picker writes its choice back into one of these views.
     */
    @ViewInject(R.id.chengjirenxingming) private EditText passengerName;//乘机人姓名
    @ViewInject(R.id.zhengjianhaoma) private EditText  cardNumber;//证件号码
    @ViewInject(R.id.chushengriqi) private EditText birthdayEdit;//出生日期
    @ViewInject(R.id.chengkeshouji) private EditText  phoneEdit;//乘客手机
    @ViewInject(R.id.zhengjianleixing) private TextView cardTypeText;//证件类型
    @ViewInject(R.id.chooseContactBtn) private ImageView  chooseContactButton;//选择联系人按钮
    @ViewInject(R.id.tv_ticket_search_airline_arrow2) private ImageView arrowIcon;//证件类型右边三角形图片

    /**
     * RESULT_ADD and RESULT_UPDATE are the result codes onClick passes to setResult;
     * REQUEST_CHOOSE_COUNTRY tags the country lookup started in chooseCountryClick and handled in
     * onActivityResult.
     */
    public static final int REQUEST_ADD_PASSENGER = 10;
    public static final int RESULT_ADD = 20;
    public static final int RESULT_UPDATE = 30;
    public static final int REQUEST_CHOOSE_COUNTRY = 40;
    /**
     * Taken from the "passenger" extra in onCreate; null means onClick builds a new passenger,
     * non-null means onClick edits this object in place and returns it.
     */
    private OrderPassengerParamEntity passengerParam;
    /**
     * Title-bar button inflated in onCreate and registered with this activity as its
     * ClickCallback, so taps reach onClick; hidden when isUpdate is false.
     */
    private TextView confirmButton;
    private int selectedIndex  = 0;
    private String pageTitle;
    @ViewInject(R.id.add_person_validdateend_layout) private RelativeLayout validDateEndLayout;
    @ViewInject(R.id.add_person_sex_layout) private RelativeLayout sexLayout;
    @ViewInject(R.id.add_person_country_layout) private RelativeLayout countryLayout;

    @ViewInject(R.id.add_person_sex) private TextView sexText;
    @ViewInject(R.id.add_person_country) private TextView countryText;
    @ViewInject(R.id.add_person_validdateend_et) private TextView validDateEndText;

    /**
     * Built once in onCreate with a maximum date of now, then reused by showBirthDatePicker, which
     * moves it to the current birthday before each show.
     */
    private DatePickerDialog birthdayDialog;
    private List<String> stringList = new ArrayList<String>();
    /**
     * Replaced by the "source" extra in onCreate; compared with "2" and "3" throughout to choose
     * labels, visible rows and validation.
     */
    private String sourceType = "";
    @ViewInject(R.id.tv_ticket_add_passenger_username_title) private TextView nameTitle;
    /**
     * Loaded in onCreate; when its YPS contains its EntID the card type is fixed to 身份证, and for
     * source "2" a phone becomes mandatory.
     */
    private UserInfoEntity userInfo;
    /**
     * Country code stored only for source "3" passengers; starts at "CN" and is replaced from the
     * passed passenger or the country picker result.
     */
    private String countryCode = "CN";

    //弹出提示窗口


    private void showTips (String a_str_context){
        // Hides the keyboard, then shows the tip text in a popup filling the screen, anchored at
        // top centre over the name title; tapping the content view dismisses it.
        hideSoftInput();
        View contentView=LayoutInflater.from(this).inflate(R.layout.popu_window_add_tips, null);
        TextView textView = (TextView) contentView.findViewById(R.id.showContentTV);
        textView.setText(a_str_context);
        final PopupWindow popupWindow =new PopupWindow(contentView,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false);
        // 设置好参数之后再show
        popupWindow.setClippingEnabled(false);
        // A background drawable is set so that outside touches reach the popup and can close it;
        // clipping is off so the popup may extend past the window bounds.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.tv_ticket_add_passenger_username_title), Gravity.TOP|Gravity.CENTER, 0, 0);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Called by birthdayDialog; DatePicker months are zero-based, so 1 is added before padding,
     * and the text is turned black so a filled date no longer looks like a hint.
     */
    DatePickerDialog.OnDateSetListener birthDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonthj) {
            birthdayEdit.setTextColor(0xff000000);
            birthdayEdit.setText(year + "-" + CommonUtils.padTwoDigits(monthOfYear + 1) + "-" + CommonUtils.padTwoDigits(dayOfMonthj));
        }
    };

    /**
     * Runs after each edit of the card number. It acts only when the card type label reads 身份证 and
     * CommonUtils.isValidCode accepts the trimmed number, and then overwrites the birthday with
     * the date taken from the number. Other card types keep a hand-picked birthday.
     */
    TextWatcher cardNumberWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            if ("身份证".equalsIgnoreCase(cardTypeText.getText().toString().trim()) && true == CommonUtils.isValidCode(arg0.toString().trim())) {
                birthdayEdit.setTextColor(0xff000000);
                birthdayEdit.setText(formatIdAsBirthday(arg0.toString()));

            }
        }
    };


    /**
     * Maps stored card type codes "1" to "8" to the label shown in cardTypeText; any other code
     * falls back to 身份证, so an unknown type is then shown and validated as an identity card.
     */
    private String getCardTypeName(String type) {
        if (type.equals("1")) {
            return "身份证";
        } else if (type.equals("2")) {
            return "护照";
        } else if (type.equals("3")) {
            return "回乡证";
        } else if (type.equals("4")) {
            return "台胞证";
        } else if (type.equals("5")) {
            return "军人证";
        } else if (type.equals("6")) {
            return "警官证";
        } else if (type.equals("7")) {
            return "港澳通行证";
        } else if (type.equals("8")) {
            return "其他证件";
        } else {
            return "身份证";
        }
    }


    /**
     * Opens birthdayDialog on the date already in the field, or on the date 25 years ago when the
     * text is empty or equals 必填. DateUtils splits the yyyy-MM-dd text and the month is reduced by
     * 1 for the zero-based picker, so 1990-03-15 opens at year 1990, month index 2, day 15. Text
     * that does not parse throws inside the try, where the trace is printed and the dialog stays
     * closed.
     */
    private void showBirthDatePicker(String birth) {
        LogUtil.d("加载出生日期");
        if ("".equals(birth) || "必填".equals(birth)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR,-25);
            Date nowDate = calendar.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
            birth = formatter.format(nowDate);
        }
        try {
            birthdayDialog.updateDate(Integer.parseInt(DateUtils.getYear(birth)),
                    Integer.parseInt(DateUtils.getMonth(birth)) - 1,
                    Integer.parseInt(DateUtils.getDayOfMonth(birth)));
            birthdayDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the eight characters at indexes 6 to 13 and inserts a dash before the fifth and
     * seventh of them, so digits 19900315 there become 1990-03-15. The input needs at least 14
     * characters; its one caller, the card number watcher, runs it only after isValidCode has
     * accepted the number.
     */
    private String formatIdAsBirthday(String idCardNumber) {
        StringBuilder stringBuilder = new StringBuilder();
        String str = idCardNumber.substring(6, 6 + 8);
        for(int i = 0; i < str.length(); i++) {
            if(i == 4 || i == 6) {
                stringBuilder.append("-");
                stringBuilder.append(str.charAt(i));
            } else {
                stringBuilder.append(str.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns 0 when the character at index 16, the seventeenth, is an even digit, and 1
     * otherwise, so 4 there gives 0 and 7 gives 1. Numbers of 15 characters or fewer give 1. A
     * 16-character number or a non-digit at that index throws inside the try and also gives 1.
     */
    private int getGenderFromCard(String idCardNumber) {
        try {
            if(idCardNumber.length() > 15) {
                int sexInteger = Integer.parseInt(idCardNumber.substring(16, 16 + 1));
                if(sexInteger % 2 == 0) {
                    return 0;
                }
            }
        } catch (Exception e) {
            return 1;
        }
        return 1;
    }

    //便捷录入--启动系统通讯录
    @Event(R.id.chooseContactBtn)
    private void OnClickChooseContact(View v) {
        // Request code 23 links this call to chooseContactAgree and chooseContactRefuse through
        // their annotations; PermissionGen calls one of them with the outcome of the READ_CONTACTS
        // request.
        PermissionGen.needPermission(AddPassengerActivity.this, 23,Manifest.permission.READ_CONTACTS);
    }

    @PermissionSuccess(requestCode = 23)
    private void chooseContactAgree() {
        // Opens the system contact picker; the result returns under
        // ContactsPicker.defaultRequestCode, which onActivityResult sends to its default branch to
        // fill phoneEdit.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, ContactsPicker.defaultRequestCode);
    }

    @PermissionFail(requestCode = 23)
    private void chooseContactRefuse() {
        // Shown when READ_CONTACTS is denied. Confirming opens system settings, and a missing
        // settings activity is caught and logged instead of crashing; cancel does nothing.
        DialogUtil.showConfirm(AddPassengerActivity.this, "请设置旅行助手读取通讯录的权限", "去设置", "取消", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                try {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Event(R.id.add_person_country_layout)
    private void chooseCountryClick(View v) {
        // Uses FlightOrderFeeCenterActivity with type "5" as the country list; the chosen
        // CityEntity returns under REQUEST_CHOOSE_COUNTRY and sets both countryText and
        // countryCode.
        Intent intent = new Intent(AddPassengerActivity.this, FlightOrderFeeCenterActivity.class);
        intent.putExtra("type", "5");
        startActivityForResult(intent, REQUEST_CHOOSE_COUNTRY);
    }

    @Event(R.id.add_person_sex_layout)
    private void chooseSexClick(View v) {
        // The chosen gender comes back through onPopupAction with tag Gender, which writes it into
        // sexText; onClick later maps 女 to "0" and anything else to "1".
        PopupTagPicker selectFlightDatePicker = new PopupTagPicker(
                AddPassengerActivity.this.getApplicationContext(),
                PopuWindowTag.Gender,
                AddPassengerActivity.this);
        selectFlightDatePicker.showAtBottom(findViewById(R.id.id_add_passenger_popuwindow));
    }

    @Event(R.id.add_person_validdateend_layout)
    private void chooseValidDateEndClick(View v) {
        // The DateUtils calendar is the start date and also the minimum; only afterwards is that
        // same calendar moved 100 years ahead for the maximum, so setMinDate must run before the
        // add.
        Calendar calendar = DateUtils.getCalendar();
        DatePickerDialog endDateTicker = new DatePickerDialog(AddPassengerActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view,
                                  int year, int monthOfYear, int dayOfMonth) {
                // Stored as year-month-day with the zero-based month raised by 1; onClick requires
                // this field only for source "3" with a card type other than 身份证.
                validDateEndText.setText(year + "-" + CommonUtils.padTwoDigits((monthOfYear + 1)) + "-" + CommonUtils.padTwoDigits(dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        endDateTicker.getDatePicker().setMinDate(calendar.getTime().getTime());
        calendar.add(Calendar.YEAR, 100);
        endDateTicker.getDatePicker().setMaxDate(calendar.getTime().getTime());
        endDateTicker.show();
    }

    @Event(R.id.add_passenger_tips)
    private void onAddTips(View v) {
        showTips(getResources().getString(R.string.tips));
    }

    @Event({R.id.add_passenger_birthday_layout,R.id.chushengriqi,R.id.tv_ticket_add_passenger_username_info})
    private void onChuShengRiQi(View v) {
            // The birthday row, the field itself and the name info icon all open the same picker,
            // starting from whatever the birthday field currently holds.
            showBirthDatePicker(birthdayEdit.getText().toString());
    }

    //选择证件类型
    @Event(R.id.zhengjianleixing)
    private void onCreditypClick(View v) {
        hideSoftInput();
        // isUpdate defaults to true, so only an explicit false from the caller blocks changing the
        // card type.
        if (!getIntent().getBooleanExtra("isUpdate", true)) {
            return;
        }
        // Source "3" builds the picker with an extra true argument and other sources use the plain
        // form; either way the chosen label returns through onPopupAction under Credtype.
        PopupTagPicker credTypePicker = sourceType.equals("3")
                ? new PopupTagPicker(getApplicationContext(), PopuWindowTag.Credtype, AddPassengerActivity.this, true)
                : new PopupTagPicker(getApplicationContext(), PopuWindowTag.Credtype, AddPassengerActivity.this);
        credTypePicker.showAtBottom(findViewById(R.id.id_add_passenger_popuwindow));
    }

    @Event(R.id.btn_nav_return)
    private void onExitsActivity(View v) {
        hideSoftInput();
        finish();
    }

    /**
     * Runs when the confirm button is tapped. Checks run in order, and the first failure shows a
     * dialog and returns, leaving the screen open: name, then card type, then the source-specific
     * card and phone rules, then birthday, expiry and country. Only when every check passes is the
     * result built and the activity finished.
     */
    @Override
    public void onClick() {
        hideSoftInput();
        if (passengerName.getText().toString().trim().length() == 0) {
            // The empty-name message names the traveller according to source: "3", "2", or the
            // flight wording for any other source.
            String sourStr = sourceType.equals("3") ? "乘车人姓名不能为空" :sourceType.equals("2") ? "酒店入住人姓名不能为空":"乘机人姓名不能为空" ;

            DialogUtil.showInfo(AddPassengerActivity.this,sourStr);
            return;
        }
        if (cardTypeText.getText().toString().trim().length() == 0) {
            DialogUtil.showInfo(AddPassengerActivity.this, "证件类型不能为空");
            return;
        }
        // Source "2": the card number may be empty, but a non-empty number under 身份证 must pass
        // isValidCode; when YPS contains EntID a phone is mandatory and must pass isChinaMobile.
        if(sourceType.equals("2")) {
            if ("身份证".equalsIgnoreCase(cardTypeText.getText().toString().trim()) && cardNumber.getText().toString().length() > 0 && !CommonUtils.isValidCode(cardNumber.getText().toString().trim())) {
                DialogUtil.showInfo(AddPassengerActivity.this, "不是有效的身份证号码");
                return;
            }
            if(userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
                if(StringUtils2.isEmpty(phoneEdit.getText().toString())) {
                    DialogUtil.showInfo(AddPassengerActivity.this,"请填写手机号码");
                        return;
                }
                if( phoneEdit.getText().toString().trim().length() > 0 && !CommonUtils.isChinaMobile(phoneEdit.getText().toString().trim()))
                {
                    DialogUtil.showInfo(AddPassengerActivity.this,"手机号码不正确");
                    return;
                }
            }

        } else {
            // Other sources: the card number is required, and name format errors from
            // validatePassengerName block only source "1". Numbers under 身份证 must pass
            // isValidCode, as must 18-character numbers under 其他证件. A phone is optional but must
            // pass isChinaMobile when given.
            if (cardNumber.getText().toString().trim().length() == 0) {
                DialogUtil.showInfo(AddPassengerActivity.this, "证件号码不能为空");
                return;
            }
            String checkInfo = CommonUtils.validatePassengerName(passengerName.getText().toString().trim());
            if(!"".equalsIgnoreCase(checkInfo) && sourceType.equals("1")){
                DialogUtil.showInfo(AddPassengerActivity.this, checkInfo);
                return;
            }
            if ("身份证".equalsIgnoreCase(cardTypeText.getText().toString().trim()) && !CommonUtils.isValidCode(cardNumber.getText().toString().trim())) {
                DialogUtil.showInfo(AddPassengerActivity.this, "不是有效的身份证号码");
                return;
            }
            if ("其他证件".equalsIgnoreCase(cardTypeText.getText().toString().trim()) && cardNumber.getText().toString().trim().length() == 18 && !CommonUtils.isValidCode(cardNumber.getText().toString().trim())) {
                DialogUtil.showInfo(AddPassengerActivity.this, "乘机人证件号码有误，请核对");
                return;
            }
            if (phoneEdit.getText().toString().trim().length() > 0 && !CommonUtils.isChinaMobile(phoneEdit.getText().toString().trim())) {
                DialogUtil.showInfo(AddPassengerActivity.this, "手机号码不正确");
                return;
            }
        }

        // An identity card yields its own birthday through the watcher, so birthday, and for
        // source "3" also expiry and country, are required only for other card types.
        if(!sourceType.equals("2")) {
            if("身份证".equals(cardTypeText.getText().toString().trim())) {
            } else {
                if(StringUtils2.isEmpty(birthdayEdit.getText().toString())) {
                    DialogUtil.showInfo(AddPassengerActivity.this, "请选择出生日期");
                    return;
                } else {
                    if(sourceType.equals("3") ) {
                        if(StringUtils2.isEmpty(validDateEndText.getText().toString())) {
                            DialogUtil.showInfo(AddPassengerActivity.this, "请填写证件有限截止日期");
                            return;
                        }
                        if(StringUtils2.isEmpty(countryText.getText().toString())) {
                            DialogUtil.showInfo(AddPassengerActivity.this, "请选择国别信息");
                            return;
                        }
                    }
                }
            }
        }

        // Starts as RESULT_UPDATE and is switched to RESULT_ADD only on the new-passenger branch
        // below.
        int result = RESULT_UPDATE;
        Intent intent = null;

        if (passengerParam == null) {
            final AddPassengerEntity passenger = new AddPassengerEntity();
            intent = new Intent();
            result = RESULT_ADD;
            passenger.setPsgname(passengerName.getText().toString().trim());
            passenger.setCardno(cardNumber.getText().toString().trim());
            passenger.setCardtypename(cardTypeText.getText().toString().trim());
            // Gender is derived from the card number only for a 身份证. Every other card type takes
            // the gender chosen in sexText: "0" for 女, else "1".
            passenger.setGender(passenger.getCardtypename().equals("身份证") ? getGenderFromCard(passenger.getCardno()) + "" : "女".equals(sexText.getText().toString()) ? "0" : "1");
            passenger.setBirthday(birthdayEdit.getText().toString().trim());
            passenger.setMobilephone(phoneEdit.getText().toString().trim());
            // Expiry, country name and countryCode are stored only for source "3"; other sources
            // leave these entity fields unset.
            if(sourceType.equals("3")) {
                passenger.setValidDateEnd(validDateEndText.getText().toString());
                passenger.setCountryName(countryText.getText().toString());
                passenger.setCountryCode(countryCode);
            }
            intent.putExtra("passenger", passenger);
        } else {
            // Editing: passengerParam itself is updated in place and that same reference is put
            // into the result, with gender chosen by the same rule as for a new passenger.
            final OrderPassengerParamEntity passenger =passengerParam;
            intent = new Intent();
            passengerParam.setName(passengerName.getText().toString().trim());
            passengerParam.setCrednumber(cardNumber.getText().toString().trim());
            passengerParam.setCredtype(cardTypeText.getText().toString().trim());
            passengerParam.setGender(passengerParam.getCredtype().equals("身份证") ? getGenderFromCard(passengerParam.getCrednumber()) + "" : "女".equals(sexText.getText().toString()) ? "0" : "1");
            passengerParam.setBirthday(birthdayEdit.getText().toString().trim());
            passengerParam.setMoblie(phoneEdit.getText().toString().trim());
            if(sourceType.equals("3")) {
                passengerParam.setValidDateEnd(validDateEndText.getText().toString());
                passengerParam.setCountryName(countryText.getText().toString());
                passengerParam.setCountryCode(countryCode);
            }
            intent.putExtra("passenger", passenger);
        }
        // Both branches put the object under the "passenger" extra; the caller tells them apart by
        // RESULT_ADD or RESULT_UPDATE.
        setResult(result, intent);
        hideSoftInput();
        finish();

    }

    @Override
    public void onPopupAction(PopuWindowTag tag, Object object) {
        // Receives choices from both PopupTagPicker kinds; the tag says which field the chosen
        // label belongs to.
        switch (tag) {
            case Gender:
                sexText.setText(object.toString());
                break;
            case Credtype:
                cardTypeText.setText(object.toString());
                // Picking a non-identity card outside source "2" marks birthday, and for source
                // "3" also expiry and country, as 必填, matching what onClick enforces; switching
                // back to 身份证 leaves the hints unchanged.
                if(!sourceType.equals("2")) {
                    if("身份证".equals(object.toString())) {

                    } else {
                        birthdayEdit.setHint("必填");
                        if(sourceType.equals("3") ) {
                            validDateEndText.setHint("必填");
                            countryText.setHint("必填");
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    //选择国别及手机联系人回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick that returns no data stops here, which also skips the call to super.
        if(data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHOOSE_COUNTRY:
                // Expects a CityEntity under "data" from the country list; its name is shown and
                // its code kept for the result.
                CityEntity country = (CityEntity)data.getSerializableExtra("data");
                countryText.setText(country.getName());
                countryCode = country.getCode();
                break;
            default:
                // Every other request code, including the contact pick, is passed to
                // ContactsPicker with phoneEdit as the field to fill.
                ContactsPicker.onContactPicked(phoneEdit, null,
                        requestCode, resultCode, data, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent lastIntent = getIntent();
        // The source, title, passenger and isUpdate extras configure the whole screen; the title
        // set here is replaced below by a source-specific one.
        sourceType = lastIntent.getStringExtra("source");
        pageTitle = lastIntent.getStringExtra("title");
        setTitleText(pageTitle);
        confirmButton = (TextView) LayoutInflater.from(this).inflate(R.layout.base_right_layout, null);
        confirmButton.setText("确定");
        setRightView(confirmButton, this);
        // The birthday picker defaults to 25 years before today and cannot select a date after
        // now.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR,-25);
        birthdayDialog = new DatePickerDialog(AddPassengerActivity.this,
                birthDateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        birthdayDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        if(getIntent().getSerializableExtra("passenger") != null) {
            passengerParam = (OrderPassengerParamEntity)getIntent().getSerializableExtra("passenger");
        }
        userInfo = SharedPrefsHelper.getUserInfo(getApplicationContext());
        // Source "3" shows the gender, expiry and country rows. Source "2" marks card number and
        // birthday optional, and when YPS contains EntID it fixes the card type to 身份证, disables
        // it, hides its arrow and requires a phone.
        if(sourceType.equals("3")) {
            setTitleText("编辑乘车人信息");
            nameTitle.setText("乘车人姓名");
            sexLayout.setVisibility(View.VISIBLE);
            validDateEndLayout.setVisibility(View.VISIBLE);
            countryLayout.setVisibility(View.VISIBLE);
        } else if(sourceType.equals("2")){
            setTitleText("编辑入住人信息");
            nameTitle.setText("入住人姓名");
            cardNumber.setHint("选填");
            passengerName.setHint("必填");
            birthdayEdit.setHint("选填");
            if(userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
                cardTypeText.setText("身份证");
                phoneEdit.setHint("必填");
                cardTypeText.setEnabled(false);
                arrowIcon.setVisibility(View.GONE);
            } else {
                 phoneEdit.setHint("选填");
            }
        } else {
            setTitleText("编辑乘机人信息");
            nameTitle.setText("乘机人姓名");
            birthdayEdit.setHint("必填");
        }

        // Prefills from the passed passenger; the stored card type code becomes a label through
        // getCardTypeName unless YPS contains EntID, which forces 身份证.
        if(passengerParam != null) {
            passengerName.setText(passengerParam.getName());
            cardNumber.setText(passengerParam.getCrednumber());
            if(userInfo.getYPS() != null && userInfo.getYPS().contains(userInfo.getEntID())) {
                cardTypeText.setText("身份证");
            } else {
                cardTypeText.setText(getCardTypeName(passengerParam.getCredtype()));
            }
            // An empty stored birthday is skipped so the field keeps its hint.
            if (!"".equalsIgnoreCase(passengerParam.getBirthday())) {
                birthdayEdit.setTextColor(0xff000000);
                birthdayEdit.setText(passengerParam.getBirthday());
            }
            phoneEdit.setText(passengerParam.getMoblie());

            if(sourceType.equals("3")) {
                validDateEndText.setText(passengerParam.getValidDateEnd());
                // Missing country data for source "3" defaults to 中国CHINA with code CN.
                countryText.setText(StringUtils2.isEmpty(passengerParam.getCountryName()) ? "中国CHINA" :passengerParam.getCountryName());
                countryCode = StringUtils2.isEmpty(passengerParam.getCountryCode()) ? "CN" :passengerParam.getCountryCode();
            }

            // Applies the same 必填 hint rule as onPopupAction, here to the prefilled card type.
            if(!sourceType.equals("2")) {
                if("身份证".equals(cardTypeText.getText().toString())) {
                } else {
                    birthdayEdit.setHint("必填");
                    if(sourceType.equals("3") ) {
                        validDateEndText.setHint("必填");
                        countryText.setHint("必填");
                    }
                }
            }
        }

        // Added after prefilling, so setting the stored card number above does not trigger the
        // watcher or overwrite the stored birthday.
        cardNumber.addTextChangedListener(cardNumberWatcher);
        // When isUpdate is false the form becomes read-only: inputs are disabled, the birthday is
        // greyed, and the contact and confirm buttons are hidden, so onClick cannot be reached.
        if(!getIntent().getBooleanExtra("isUpdate", true))  {
            passengerName.setEnabled(false);
            cardTypeText.setEnabled(false);
            arrowIcon.setVisibility(View.GONE);
            cardNumber.setEnabled(false);
            birthdayEdit.setEnabled(false);
            birthdayEdit.setTextColor(getResources().getColor(R.color.textColor18));
            phoneEdit.setEnabled(false);
            chooseContactButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }

    }
}
