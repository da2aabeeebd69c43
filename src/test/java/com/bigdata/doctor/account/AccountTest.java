/*
 * Walks the account flows end to end through the real screens against the backend replacement.
 * Each test builds activities with Robolectric, types into their fields, taps buttons, then waits
 * for the toast or the started Intent the app answers with. open checks that an Intent is for the
 * expected screen before building it. tap clears earlier toasts so an older identical toast cannot
 * end the wait, and sms reads the code straight out of the backend store. Results for the login or
 * register screen are delivered by hand with receiveResult, and login state left by one step
 * carries into the next start call.
 */
package com.bigdata.doctor.account;

import static com.bigdata.doctor.TestSupport.await;
import static com.bigdata.doctor.TestSupport.login;
import static com.bigdata.doctor.TestSupport.nextStarted;
import static com.bigdata.doctor.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.main.HomeActivity;
import com.bigdata.doctor.activity.main.LoginActivity;
import com.bigdata.doctor.activity.main.MobileCodeActivity;
import com.bigdata.doctor.activity.main.RegisterActivity;
import com.bigdata.doctor.activity.main.ResetUserPswActivity;
import com.bigdata.doctor.activity.mine.LogOutTipActivity;
import com.bigdata.doctor.activity.mine.MySettingActivity;
import com.bigdata.doctor.activity.mine.MyUpdatePwdActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.mine.MobileCodeBean;
import com.bigdata.doctor.view.slid.SideBar;
import com.tencent.TIMManager;
import com.tencent.TIMTestHooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Start, log in, register, reset and change password, country code, log out, logged in elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // Asserting first gives a clear message on a wrong screen instead of building an activity
        // from the wrong Intent.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps and waits for the toast the app answers with. */
    static void tap(Activity a, int id, String toast) {
        // Without this reset, an identical toast from an earlier tap would end the wait at once.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the backend texted to phone, as the user reads it off the SMS. */
    static String sms(String phone) {
        // String.valueOf turns the stored code, whatever its type in the store, into the text
        // typed into the code field.
        return String.valueOf(TestSupport.backend().store().find("sms_codes", "phone", phone).get("code"));
    }

    /** Asks for an SMS code on a register/reset/change screen: the label counts 60 s down, then offers to resend. */
    static void sendCode(Activity a, String phone) {
        type(a, R.id.input_user_name, phone);
        tap(a, R.id.send_Vcode, "发送成功");
        assertTrue(text(a, R.id.send_Vcode).endsWith("秒"));
        // Idling 61 s moves the looper clock past the 60 s countdown with one second to spare, so
        // the label's last tick has run.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新发送", text(a, R.id.send_Vcode));
    }

    @Test
    public void autoLoginOnStart() {
        // On a fresh run no login is saved, so the launcher routes to the login screen.
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
        login("13800000801", "123456");
        ShadowToast.reset(); // the login screen's own "登录成功"
        // With the saved login, the launcher logs in by itself, starts the home screen and shows
        // the same success toast as a manual login.
        assertEquals(HomeActivity.class.getName(), start().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // the password was changed elsewhere: the saved one fails, back to the login screen
        TestSupport.backend().store().find("users", "user_identifier", "13800000801").put("user_pwd", "0");
        MySelfInfo.setOurInstance(new MySelfInfo()); // the app restarts: a new process reads the saved profile
        // The saved password no longer matches, so the automatic login fails with this toast,
        // trailing space included, and routes to the login screen.
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
        assertEquals("手机号或者密码填写有误 ", ShadowToast.getTextOfLatestToast());
        // The saved profile outlives the failed login: the class id and IM signature are still
        // those the earlier login stored.
        assertEquals("801 sig_13800000801", MySelfInfo.getInstance().getUser_classId() + " " + MySelfInfo.getInstance().getUser_sig());
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = open(LoginActivity.class, start());
        // Each failing tap checks one rule at a time: empty fields, a password under 6 characters,
        // a wrong password, then an unregistered phone.
        tap(login, R.id.login_btn, "用户名或密码不可为空");
        type(login, R.id.input_user_name, "13800000001");
        type(login, R.id.input_user_pwd, "12345");
        tap(login, R.id.login_btn, "密码不可小于6位");
        type(login, R.id.input_user_pwd, "654321");
        tap(login, R.id.login_btn, "手机号或者密码填写有误");
        type(login, R.id.input_user_name, "13899999999");
        tap(login, R.id.login_btn, "手机号未注册");
        type(login, R.id.input_user_name, "13800000001");
        type(login, R.id.input_user_pwd, "123456");
        tap(login, R.id.login_btn, "登录成功");
        // The home screen starts only after the success toast, and the IM login uses the phone as
        // its user.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("13800000001", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void registerWithSmsCode() {
        LoginActivity login = open(LoginActivity.class, start());
        login.findViewById(R.id.go_register).performClick();
        RegisterActivity reg = open(RegisterActivity.class, nextStarted());
        type(reg, R.id.input_user_name, "138");
        // A 3-digit phone is refused on the send button itself.
        tap(reg, R.id.send_Vcode, "请检查用户名");
        sendCode(reg, "13900000009");
        type(reg, R.id.input_user_pwd, "abcdef");
        type(reg, R.id.input_company_name, "示例保险公司");
        type(reg, R.id.input_real_name, "王医生");
        type(reg, R.id.input_Vcode, "1");
        // A wrong code is refused even with every other field filled.
        tap(reg, R.id.register_btn, "验证码错误");
        type(reg, R.id.input_Vcode, sms("13900000009"));
        type(reg, R.id.input_user_name, "13900000019"); // the code was texted to the other phone
        tap(reg, R.id.register_btn, "验证码错误");
        type(reg, R.id.input_user_name, "13900000009");
        tap(reg, R.id.register_btn, "注册成功");
        assertTrue(reg.isFinishing());
        // The finished register screen's result is handed by hand to the login screen, which then
        // fills in the new phone.
        shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), null);
        assertEquals("13900000009", text(login, R.id.input_user_name));
        type(login, R.id.input_user_pwd, "abcdef");
        tap(login, R.id.login_btn, "登录成功");
        // the same phone once more
        reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        sendCode(reg, "13900000009");
        type(reg, R.id.input_user_pwd, "abcdef");
        type(reg, R.id.input_company_name, "示例保险公司");
        type(reg, R.id.input_real_name, "王医生");
        type(reg, R.id.input_Vcode, sms("13900000009"));
        // A phone that already has an account is refused even with a correct code.
        tap(reg, R.id.register_btn, "手机号已经注册");
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = open(LoginActivity.class, start());
        login.findViewById(R.id.forget_pwd).performClick();
        ResetUserPswActivity reset = open(ResetUserPswActivity.class, nextStarted());
        sendCode(reset, "13911112222");
        type(reset, R.id.input_user_pwd, "newpass");
        type(reset, R.id.input_Vcode, sms("13911112222"));
        // The code is valid, but the phone has no account.
        tap(reset, R.id.fix__btn, "您的手机号还没注册过");
        type(reset, R.id.input_user_name, "13800000802"); // with the code texted to 13911112222
        // A code counts only for the phone it was sent to, so a registered phone with another
        // phone's code fails.
        tap(reset, R.id.fix__btn, "验证码错误");
        sendCode(reset, "13800000802");
        type(reset, R.id.input_Vcode, "1");
        tap(reset, R.id.fix__btn, "验证码错误");
        type(reset, R.id.input_Vcode, sms("13800000802"));
        tap(reset, R.id.fix__btn, "修改成功");
        assertTrue(reset.isFinishing());
        shadowOf(login).receiveResult(reset.getIntent(), shadowOf(reset).getResultCode(), null);
        assertEquals("13800000802", text(login, R.id.input_user_name));
        type(login, R.id.input_user_pwd, "123456");
        // After the reset the old password no longer works.
        tap(login, R.id.login_btn, "手机号或者密码填写有误");
        type(login, R.id.input_user_pwd, "newpass");
        tap(login, R.id.login_btn, "登录成功");
    }

    @Test
    public void chooseCountryCode() {
        LoginActivity login = open(LoginActivity.class, start());
        login.findViewById(R.id.go_register).performClick();
        RegisterActivity reg = open(RegisterActivity.class, nextStarted());
        reg.findViewById(R.id.code_layout).performClick();
        MobileCodeActivity codes = open(MobileCodeActivity.class, nextStarted());
        ListView list = (ListView) codes.findViewById(R.id.country_lvcountry);
        String last = "A";
        // Rows must come in nondecreasing letter order starting from A; compareTo on one-letter
        // strings compares their characters.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String letter = ((MobileCodeBean) list.getAdapter().getItem(i)).getSortLetters();
            assertTrue(last + " then " + letter, last.compareTo(letter) <= 0);
            last = letter;
        }
        // touching R on the side bar (the 18th of A–Z, #) shows the letter and jumps to the first R country
        SideBar bar = (SideBar) codes.findViewById(R.id.sidrbar);
        // The touch y is the middle of slot 17 of 27 equal slots (A–Z plus #). For a 270 px bar,
        // 270 * 17.5 / 27 = 175 px, halfway through R's band from 170 to 180.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 17.5f / 27, 0));
        assertEquals("R", text(codes, R.id.dialog));
        // The touch moved the list's selection, so the selected position is the first R row.
        int pos = list.getSelectedItemPosition();
        assertEquals("日本", ((MobileCodeBean) list.getAdapter().getItem(pos)).getCountryName());
        shadowOf(list).performItemClick(pos);
        assertTrue(codes.isFinishing());
        // The result Intent carries the chosen country back to the register screen.
        shadowOf(reg).receiveResult(codes.getIntent(), shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        assertEquals("日本 +81", text(reg, R.id.contry_name));
        sendCode(reg, "13900000010");
        // The backend stored the country code without its plus sign beside the phone, which shows
        // the chosen code reaches the SMS request.
        assertEquals("81", TestSupport.backend().store().find("sms_codes", "phone", "13900000010").get("nationality"));
    }

    @Test
    public void changePasswordFromSettings() {
        // login leaves the app's own session, so a settings screen opened directly acts for
        // 13800000803.
        login("13800000803", "123456");
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.update_pwd_layout).performClick();
        MyUpdatePwdActivity change = open(MyUpdatePwdActivity.class, nextStarted());
        sendCode(change, "13800000803");
        type(change, R.id.input_user_pwd, "abc");
        type(change, R.id.input_Vcode, sms("13800000803"));
        // The short password is refused even with a valid code.
        tap(change, R.id.update_btn, "密码不可小于6位");
        type(change, R.id.input_user_pwd, "654321");
        type(change, R.id.input_Vcode, "1");
        tap(change, R.id.update_btn, "验证码错误");
        type(change, R.id.input_Vcode, sms("13800000803"));
        type(change, R.id.input_user_name, "13800000802"); // the code was texted to 13800000803
        tap(change, R.id.update_btn, "验证码错误");
        type(change, R.id.input_user_name, "13800000803");
        tap(change, R.id.update_btn, "修改成功");
        assertTrue(change.isFinishing());
        // Only the password is typed, so the login screen must come up with the phone already
        // filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_user_pwd, "654321");
        tap(login, R.id.login_btn, "登录成功");
    }

    @Test
    public void logOutAndQuit() {
        login("13800000001", "123456");
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // Logging out starts the login screen, finishes settings and ends the IM login.
        settings.findViewById(R.id.exit_layout).performClick();
        LoginActivity login = open(LoginActivity.class, nextStarted());
        assertTrue(settings.isFinishing());
        assertNull(TIMManager.getInstance().getLoginUser());
        // After logout the phone field comes up empty.
        assertEquals("", text(login, R.id.input_user_name));
        // A later start also routes to login, so no saved login is left.
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
        // Back on the login screen quits
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        // Back on the home screen quits too, keeping the saved login for the next start
        HomeActivity home = open(HomeActivity.class, login("13800000001", "123456"));
        // onKeyDown is called directly, not dispatched, so only the activity's own handling of the
        // key is checked.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertNull(TIMManager.getInstance().getLoginUser());
        // Back on home ends the IM login, but the next start still goes straight to home, so the
        // saved profile was kept.
        assertEquals(HomeActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void loggedInElsewhere() {
        login("13800000001", "123456");
        // forceOffline makes the IM side report that the user went offline, and the app answers by
        // starting the tip screen.
        TIMTestHooks.forceOffline();
        LogOutTipActivity tip = open(LogOutTipActivity.class, nextStarted());
        assertNull(TIMManager.getInstance().getLoginUser());
        // The positive button logs in again with the saved login and shows its own success toast.
        tap(tip, R.id.btn_pos, "登陆成功");
        assertTrue(tip.isFinishing());
        assertEquals("13800000001", TIMManager.getInstance().getLoginUser());
        TIMTestHooks.forceOffline();
        tip = open(LogOutTipActivity.class, nextStarted());
        // The negative button ends the session, so the next start routes to login.
        tip.findViewById(R.id.btn_neg).performClick();
        assertTrue(tip.isFinishing());
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
    }
}
