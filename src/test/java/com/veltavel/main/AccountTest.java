/*
 * Robolectric tests that drive the app's account screens through an AppDriver against a
 * StandInServer. The server is started once before any test and closed after all of them. The
 * flows covered are enterprise and SMS logins, the automatic sign-in on the next start, the home
 * service buttons, checks on login and personal info, password change, and the settings screen.
 * Assertions read results from three places: the shared preferences through stored(), the top
 * activity's views and dialogs, and the server's own records of tokens and sent SMS codes.
 */
package com.veltavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.veltavel.AppDriver;
import com.veltavel.R;
import com.veltavel.commen.util.SharedPrefsHelper;
import com.veltavel.commen.util.UrlConstants;
import com.veltavel.flight.activities.TicketManagerActivity;
import com.veltavel.hotel.activitys.QueryHotelActivity;
import com.veltavel.main.activities.HomeActivity;
import com.veltavel.main.activities.IndexActivity;
import com.veltavel.main.activities.MessagesActivity;
import com.veltavel.main.activities.MineActivity;
import com.veltavel.main.activities.OrdersActivity;
import com.veltavel.main.activities.SettingActivity;
import com.veltavel.main.activities.UpdatePwActivity;
import com.veltavel.main.login.LoginActivity;
import com.veltavel.main.login.PersonInfoActivity;
import com.veltavel.meeting.MeetingActivity;
import com.veltavel.p2b.activities.P2bManagerManeyListActivity;
import com.veltavel.privatecar.activitys.PcarBookActivity;
import com.veltavel.train.activities.TrainBooksActivity;

import java.util.Collection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/** Log in and out, personal info and password, settings, from the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by every test in the class, so accounts a test changes, such as a changed password,
     * stay changed on the server for later tests.
     */
    private static StandInServer server;
    /**
     * JUnit creates a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /**
     * Reads from the Robolectric application's preferences. An absent key reads as "", which is
     * why the logged-out checks compare the token with "" rather than null.
     */
    private static String stored(String key) {
        return SharedPrefsHelper.getStringOrEmpty(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * The view must exist in the current top activity, otherwise findViewById returns null and the
     * call throws.
     */
    private boolean shown(int id) {
        return app.top().findViewById(id).isShown();
    }

    @Test
    public void enterpriseUserLogsInOpensEachServiceAndLogsOut() {
        IndexActivity index = app.home();
        MineActivity mine = app.logIn(index, "zhangwei", "travel2026");
        // A non-empty token is the evidence that the login response was stored.
        assertFalse(stored(UrlConstants.loginTokenKey).isEmpty());
        assertEquals("张伟", SharedPrefsHelper.getUserInfo(mine).getStaffname());
        assertEquals("维途商旅科技有限公司", app.text(R.id.mine_title_name));
        assertEquals("市场部", app.text(R.id.mine_title_info));
        assertFalse(shown(R.id.mine_info_un_login));
        // The next start signs the stored user in again with the stored password hash.
        String firstToken = stored(UrlConstants.loginTokenKey);
        // The token is captured before the restart because the wait below can only tell that a new
        // sign-in happened by comparing against it.
        app.start(HomeActivity.class);
        // The token changes only once the asynchronous re-login response arrives, so the test
        // polls instead of asserting at once.
        app.waitUntil("a new token", () -> !firstToken.equals(stored(UrlConstants.loginTokenKey)));
        app.back();

        // Mine's items open their screens.
        int[] items = {R.id.mine_order_layout, R.id.mine_wealth_layout, R.id.mine_message_layout, R.id.mine_advice};
        // This array is paired with items by index: items[i] must open screens[i], and both arrays
        // must have the same length.
        Class<?>[] screens = {OrdersActivity.class, P2bManagerManeyListActivity.class, MessagesActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            app.click(items[i]);
            // Each screen is checked and then closed with back, so every click in the loop starts
            // from the same tab.
            assertTrue(screens[i].isInstance(app.follow()));
            app.back();
        }

        // The home buttons open each service that the company has switched on.
        app.openTab(index, IndexActivity.TAB_HOME);
        int[] buttons = {R.id.ll_ht_ticket, R.id.ll_ht_hotel, R.id.v_top, R.id.user_car_ll_5, R.id.ll_ht_meeting};
        Class<?>[] services = {TicketManagerActivity.class, QueryHotelActivity.class, TrainBooksActivity.class,
                PcarBookActivity.class, MeetingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            app.click(buttons[i]);
            assertTrue(services[i].isInstance(app.follow()));
            app.back();
        }

        // Logging out from the settings.
        app.openTab(index, IndexActivity.TAB_SETTING);
        app.click(R.id.mine_advice);
        app.follow(SettingActivity.class);
        // The token is saved before signing out so the server can later be asked whether it still
        // maps that token to a user.
        String token = stored(UrlConstants.loginTokenKey);
        app.click(R.id.sign_out);
        // The sign-out button only asks for confirmation; nothing is cleared until the positive
        // button is pressed.
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.backWhenFinished();
        assertEquals("注销成功!", AppDriver.toast());
        assertEquals("", stored(UrlConstants.loginTokenKey));
        assertNull(SharedPrefsHelper.getUserInfo(mine));
        assertTrue(shown(R.id.mine_info_un_login));
        assertFalse(shown(R.id.mine_order_layout));
        // Besides clearing the local token and user, sign-out must make the server forget the
        // token.
        assertNull(server.userOfToken(token));
    }

    @Test
    public void servicesThatTheCompanyHasNotOpenedAreRefused() {
        IndexActivity index = app.home();
        app.logIn(index, "wangfang", "travel2026");
        app.openTab(index, IndexActivity.TAB_HOME);
        int[] buttons = {R.id.ll_ht_ticket, R.id.ll_ht_hotel, R.id.v_top, R.id.user_car_ll_5, R.id.ll_ht_meeting};
        String[] refusals = {"机票", "酒店", "火车票", "用车", "会议"};
        for (int i = 0; i < buttons.length; i++) {
            // Clearing first means a null from nextStarted proves this click started nothing, not
            // that an earlier start was already consumed.
            app.clearStarted();
            app.click(buttons[i]);
            assertEquals("您的企业暂未开通" + refusals[i] + "服务", AppDriver.dialogMessage());
            assertNull(app.nextStarted());
            // The dialog is dismissed so the next round's dialogMessage reads a new dialog.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
    }

    @Test
    public void personalUserLogsInWithTheSmsCodeAndIsRegistered() {
        IndexActivity index = app.home();
        app.openTab(index, IndexActivity.TAB_SETTING);
        app.click(R.id.mine_setting_head);
        app.follow(LoginActivity.class);
        app.click(R.id.person_login);
        app.type(R.id.et_username_person, "13600001111");
        app.click(R.id.checkCode);
        // The code is sent asynchronously, and the server only holds it for this number after the
        // send completes.
        app.waitUntil("the code to be sent", () -> "验证码已发送,请注意查收".equals(AppDriver.toast()));
        app.type(R.id.et_userpassword_person, server.smsSentTo("13600001111"));
        app.click(R.id.btn_login_person);
        // A successful login finishes the login screen and returns to the Mine tab, hence the
        // cast.
        MineActivity mine = (MineActivity) app.backWhenFinished();
        assertEquals("APP", SharedPrefsHelper.getUserInfo(mine).getEntName());
        assertEquals("13600001111", stored(UrlConstants.loginUserNameKey));
        assertEquals("尊敬的会员", app.text(R.id.mine_title_name));

        // The head opens the personal info, filled from the stored user; saving sends it.
        app.click(R.id.mine_setting_head);
        app.follow(PersonInfoActivity.class);
        assertEquals("13600001111", app.text(R.id.mine_personphone));
        app.type(R.id.mine_name, "赵敏");
        app.type(R.id.mine_personnum, "110105198506120317");
        app.click(R.id.mine_sex_group_nv);
        app.click(R.id.mine_person_config);
        app.backWhenFinished();
        // The greeting is built from the saved name, so it shows the save reached the stored user.
        assertEquals("赵敏 您好", app.text(R.id.mine_title_info));
        assertEquals("0", SharedPrefsHelper.getUserInfo(mine).getGender());
        assertEquals("110105198506120317", SharedPrefsHelper.getUserInfo(mine).getCertificatenumber());

        // The next start signs the stored personal user in again from the home tab.
        String token = stored(UrlConstants.loginTokenKey);
        app.start(HomeActivity.class);
        app.waitUntil("a new token", () -> !token.equals(stored(UrlConstants.loginTokenKey)));
        // The name typed in personal info comes back in the re-login response, which shows the
        // server kept the saved fields.
        assertEquals("赵敏", SharedPrefsHelper.getUserInfo(mine).getStaffname());
    }

    @Test
    public void loginAndPersonInfoRefuseWhatTheirChecksRefuse() {
        IndexActivity index = app.home();
        app.openTab(index, IndexActivity.TAB_SETTING);
        app.click(R.id.mine_setting_head);
        app.follow(LoginActivity.class);
        // An empty password sends nothing; a wrong one gets the server's answer.
        app.type(R.id.et_username_vip, "zhangwei");
        app.click(R.id.btn_login);
        // With no password typed, no request and no dialog appear.
        assertNull(AppDriver.dialogMessage());
        app.type(R.id.et_userpassword_vip, "wrong");
        app.click(R.id.btn_login);
        app.waitUntil("the refusal", () -> AppDriver.dialogMessage() != null);
        assertEquals("用户名或密码错误", AppDriver.dialogMessage());
        // A refused login leaves the login screen open.
        assertFalse(app.top().isFinishing());

        // Personal login: an invalid number, then a code that was not sent.
        app.click(R.id.person_login);
        app.type(R.id.et_username_person, "1234567");
        app.click(R.id.checkCode);
        assertEquals("不是有效的手机号码", AppDriver.dialogMessage());
        app.type(R.id.et_username_person, "13600002222");
        app.type(R.id.et_userpassword_person, "000000");
        app.click(R.id.btn_login_person);
        // The earlier invalid-number dialog may still be the latest, so the wait accepts only a
        // different, non-null message.
        app.waitUntil("the refusal", () -> !"不是有效的手机号码".equals(AppDriver.dialogMessage()) && AppDriver.dialogMessage() != null);
        // An empty token confirms that the refused code stored nothing.
        assertEquals("", stored(UrlConstants.loginTokenKey));
        assertFalse(app.top().isFinishing());
    }

    @Test
    public void personInfoChecksNameIdCardAndPhone() {
        IndexActivity index = app.home();
        app.openTab(index, IndexActivity.TAB_SETTING);
        app.click(R.id.mine_setting_head);
        app.follow(LoginActivity.class);
        app.click(R.id.person_login);
        app.type(R.id.et_username_person, "13600003333");
        app.click(R.id.checkCode);
        // Here the wait is on the server's record rather than the toast; either shows that the
        // send finished.
        app.waitUntil("the code to be sent", () -> server.smsSentTo("13600003333") != null);
        app.type(R.id.et_userpassword_person, server.smsSentTo("13600003333"));
        app.click(R.id.btn_login_person);
        app.backWhenFinished();
        app.click(R.id.mine_setting_head);
        app.follow(PersonInfoActivity.class);
        // Each row holds a name, an ID number, a phone number and the expected message. The second
        // ID differs only in its last digit from one accepted earlier, and the third phone has ten
        // digits.
        String[][] cases = {{"", "", "", "请填写姓名"}, {"赵敏", "110105198506120318", "", "您填写的身份证号不符合规范"},
                {"赵敏", "", "2360000333", "您填写的手机号不符合规范"}};
        for (String[] input : cases) {
            app.type(R.id.mine_name, input[0]);
            app.type(R.id.mine_personnum, input[1]);
            // All three fields are retyped each round, so no value from a previous row carries
            // over.
            app.type(R.id.mine_personphone, input[2]);
            app.click(R.id.mine_person_config);
            assertEquals(input[3], AppDriver.dialogMessage());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
    }

    @Test
    public void passwordChangeTakesTheNewPasswordAndRefusesTheOld() {
        IndexActivity index = app.home();
        app.logIn(index, "liqiang", "approve2026");
        app.click(R.id.mine_advice);
        app.follow(SettingActivity.class);
        app.click(R.id.updatePwLayout);
        app.follow(UpdatePwActivity.class);
        app.type(R.id.oldPwET, "approve2026");
        app.type(R.id.newPwET, "newpass1");
        app.type(R.id.repeatPwET, "newpass2");
        // This first attempt has the correct old password but a repeat that does not match.
        app.click(R.id.comformUpdate);
        assertEquals("输入密码不一致！", AppDriver.toast());
        // The old password is now wrong while the new one and its repeat match.
        app.type(R.id.oldPwET, "approve2025");
        app.type(R.id.repeatPwET, "newpass1");
        app.click(R.id.comformUpdate);
        assertEquals("请输入正确的原始密码!", AppDriver.toast());
        // Only the old password is retyped; both new fields still hold the matching value from the
        // previous steps.
        app.type(R.id.oldPwET, "approve2026");
        app.click(R.id.comformUpdate);
        app.backWhenFinished();
        assertEquals("修改密码成功!", AppDriver.toast());
        // Neither password is kept as typed in the app's settings.
        Collection<?> kept = RuntimeEnvironment.getApplication()
                .getSharedPreferences(UrlConstants.sharedPreferencesKey, Context.MODE_PRIVATE).getAll().values();
        // Every stored preference value is scanned, whatever its key.
        assertFalse(kept.contains("approve2026") || kept.contains("newpass1"));

        // Log out, then the old password is refused and the new one taken.
        app.click(R.id.sign_out);
        app.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.backWhenFinished();
        app.click(R.id.mine_setting_head);
        app.follow(LoginActivity.class);
        app.type(R.id.et_username_vip, "liqiang");
        app.type(R.id.et_userpassword_vip, "approve2026");
        app.click(R.id.btn_login);
        // The server kept the change, so the old password is refused.
        app.waitUntil("the refusal", () -> "用户名或密码错误".equals(AppDriver.dialogMessage()));
        app.type(R.id.et_userpassword_vip, "newpass1");
        app.click(R.id.btn_login);
        app.backWhenFinished();
        // The user info is read through the home activity's context after the relogin with the new
        // password.
        assertEquals("李强", SharedPrefsHelper.getUserInfo(index).getStaffname());
    }

    @Test
    public void settingsSwitchPushCheckForUpdatesAndGoHome() {
        IndexActivity index = app.home();
        app.openTab(index, IndexActivity.TAB_SETTING);
        app.click(R.id.mine_advice);
        SettingActivity setting = app.follow(SettingActivity.class);
        ImageView push = setting.findViewById(R.id.id_push_setting);
        assertEquals(R.drawable.ddtx_youxiangicon_kai, shadowOf(push.getDrawable()).getCreatedFromResId());
        app.click(push);
        assertEquals("设置成功!", AppDriver.toast());
        // The default is true, so this passes only if false was actually stored.
        assertFalse(SharedPrefsHelper.getBooleanOr(setting, UrlConstants.jpushSwitchKey, true));
        assertTrue(JPushInterface.isPushStopped(setting));
        assertEquals(R.drawable.ddtx_youxiangicon_guan, shadowOf(push.getDrawable()).getCreatedFromResId());
        app.click(push);
        assertFalse(JPushInterface.isPushStopped(setting));
        // Here the default is false, so only a stored true passes.
        assertTrue(SharedPrefsHelper.getBooleanOr(setting, UrlConstants.jpushSwitchKey, false));

        // A guest sees no logout; the update check has nothing to offer.
        assertEquals(View.GONE, setting.findViewById(R.id.yonghutuichu).getVisibility());
        app.clearStarted();
        app.click(R.id.checkVersion);
        // No dialog and no started screen mean the update check found nothing to offer.
        assertNull(AppDriver.dialogMessage());
        assertNull(app.nextStarted());

        // 首页 goes back to the home tabs; 返回 only closes the screen.
        app.click(R.id.home_activity);
        // The home button finishes the settings screen and brings back the tab activity.
        assertTrue(setting.isFinishing());
        assertTrue(app.follow() instanceof IndexActivity);
        app.openTab(index, IndexActivity.TAB_SETTING);
        app.click(R.id.mine_advice);
        SettingActivity again = app.follow(SettingActivity.class);
        app.click(R.id.exits_activity);
        // The back button finishes the screen without starting another.
        assertTrue(again.isFinishing());
    }
}
