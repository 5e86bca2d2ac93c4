/*
 * Drives the account screens from the launcher through Robolectric, against a backend replacement
 * started fresh for each test, and checks toasts, started screens, the share_data preferences and
 * the server's request log and sessions. Helpers type into fields, tap views and idle the main
 * looper, then wait for a screen to finish or a toast to appear, since replies arrive on other
 * threads. Most tests log in as the seed store (13800138000 with 123456), then walk from home
 * through the me tab to settings. SMS codes are read back from the server's log, and a server
 * restart stands for a session lost on the backend.
 */
package com.cynenia.businessService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cynenia.TestServer.text;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynenia.TestServer;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;

/**
 * The account jobs from the launcher against the backend replacement: log in, forced logout,
 * log out, forgotten password, change password, change phone, settings and about, register.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Replaced by restartServer, so later log and session checks read the new instance.
     */
    private BackendServer server;
    /**
     * Set by settings() and some tests so that they can check later that this first home screen
     * was finished.
     */
    private HomeActivity home;
    private SettingActivity setting;

    /**
     * Each test gets its own server, and the app gets a fresh base URL and event bus before any
     * screen starts.
     */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Storage read and write are granted to the app before any screen is built, so a check for
        // them passes without a system request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Stops this test's server; the next TestServer.start picks a free port again.
        server.stop();
    }

    private static SharedPreferences prefs() {
        // The same file that SPUtils writes, read directly so the assertions do not depend on
        // SPUtils.getInstance having run.
        return RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tap(Activity screen, int id) {
        // Idling the main looper runs what the click posted, such as toasts and started screens,
        // before the test looks at them.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(final Activity screen) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A screen finishes when its job succeeds; the wait fails after TestServer.await's
                // 15 seconds.
                return screen.isFinishing();
            }
        });
    }

    /** The rest of the server's last log line that starts so (the SMS code sent). */
    private String sms(String start) {
        // Keeps the last match, so after a second send the newest code is used; null when no line
        // starts so.
        String found = null;
        for (String line : server.getLog()) {
            if (line.startsWith(start)) {
                found = line.substring(start.length());
            }
        }
        return found;
    }

    private boolean sent(String path) {
        for (String line : server.getLog()) {
            // Matches the path anywhere in a log line, not only at its start.
            if (line.contains(path)) {
                return true;
            }
        }
        return false;
    }

    private static void waitForToast(final String toast) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the newest toast counts, so a wait for a text that is already showing
                // returns at once.
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The stores the server holds a logged-in session of. */
    private int sessionsLoggedIn() {
        int n = 0;
        // Reads the server's private sessions map by reflection; a session counts as logged in
        // when its storeId field is set.
        for (Object session : ((Map<?, ?>) ReflectionHelpers.getField(server, "sessions")).values()) {
            if (ReflectionHelpers.getField(session, "storeId") != null) {
                n++;
            }
        }
        return n;
    }

    /** A code other than the one sent. */
    private static String wrong(String code) {
        // Always differs from code: 000000 maps to 111111, and anything else to 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    /** The launcher: the splash, skipped, leads to the login screen when nothing is stored. */
    private static LoginActivity loginScreen() {
        // With nothing stored, the splash leads to login; tapping ll_count skips it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(splash, R.id.ll_count);
        return TestServer.follow(splash, LoginActivity.class);
    }

    private static void submitLogin(LoginActivity login, String account, String password) {
        type(login, R.id.et_login_username, account);
        type(login, R.id.et_login_userpwd, password);
        // tap idles the looper, so a form check that fails locally has already shown its toast
        // when this returns.
        tap(login, R.id.tv_lg_login);
    }

    private static HomeActivity logIn(LoginActivity login, String account, String password) throws Exception {
        submitLogin(login, account, password);
        // Login finishes only after the server accepts, and the screen it started must be
        // HomeActivity.
        waitFor(login);
        return TestServer.follow(login, HomeActivity.class);
    }

    @Test
    public void loginStoresTheShopAndTheNextStartGoesHome() throws Exception {
        logIn(loginScreen(), "13800138000", "123456");

        SharedPreferences sp = prefs();
        // Each stored value comes from the seed's store, 1001 at site 2001.
        assertTrue(sp.getBoolean("isLogin", false));
        assertEquals("1001", sp.getString("storeId", ""));
        assertEquals("2001", sp.getString("siteId", ""));
        assertEquals("鲜果小铺", sp.getString("shopName", ""));
        assertEquals("13800138000", sp.getString("shopTelephone", ""));
        assertEquals("幸福路88号", sp.getString("shopAddress", ""));
        assertEquals("08:30", sp.getString("startTime", ""));
        // user holds a JSON record of the store, checked here only by its shop name.
        assertTrue(sp.getString("user", "").contains("\"shopName\":\"鲜果小铺\""));

        // A second launch with isLogin stored goes straight to HomeActivity and skips the login
        // screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(splash, R.id.ll_count);
        TestServer.follow(splash, HomeActivity.class);
    }

    @Test
    public void loginFormChecks() throws Exception {
        LoginActivity login = loginScreen();
        // An empty account or password is refused locally with a toast; sent() then confirms that
        // no login request reached the server.
        submitLogin(login, "", "123456");
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "13800138000", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("storeLogin"));

        // The wrong password does reach the server; its refusal shows as a toast, the login screen
        // stays open and isLogin stays unset.
        submitLogin(login, "13800138000", "wrong1");
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim());
            }
        });
        assertFalse(login.isFinishing());
        assertFalse(prefs().getBoolean("isLogin", false));
    }

    /** Logs the seed store in from the launcher and opens the "me" tab's settings row. */
    private SettingActivity settings() throws Exception {
        // Keeps home and setting in fields so that tests can check later that they were finished.
        home = logIn(loginScreen(), "13800138000", "123456");
        // Robolectric's TabHost keeps no tab views to tap: the tab is chosen as a tap does
        home.tabHost.setCurrentTab(1);
        // Idling lets the me tab show its content before its settings row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(home, R.id.user_center_setting);
        setting = TestServer.follow(home, SettingActivity.class);
        return setting;
    }

    @Test
    public void aSessionGoneOnTheServerEndsOnTheLoginScreen() throws Exception {
        home = logIn(loginScreen(), "13800138000", "123456");
        // The preferences still say logged in, but the new server holds no session for the app's
        // cookie.
        restartServer();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(splash, R.id.ll_count);
        // The splash trusts the stored login and opens home; a request from home then fails on the
        // lost session, which finishes it and starts login.
        HomeActivity next = TestServer.follow(splash, HomeActivity.class);
        waitFor(next);
        TestServer.follow(next, LoginActivity.class);
        // The home screen from the first login is finished too, not only the new one, and every
        // preference is cleared.
        assertTrue(home.isFinishing());
        assertTrue(prefs().getAll().isEmpty());
    }

    /** The server restarts: the app's session cookie is unknown to it. */
    private void restartServer() throws Exception {
        // The new server starts on a free port with no sessions, and BaseApi now points at it; the
        // app's cookies are kept per host, so they are still sent but match nothing.
        server.stop();
        server = TestServer.start();
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        settings();
        // One logged-in session before logout and none after shows that logout reaches the server,
        // not only the preferences.
        assertEquals(1, sessionsLoggedIn());

        tap(setting, R.id.logout_layout);
        waitFor(setting);
        TestServer.follow(setting, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(0, sessionsLoggedIn());
    }

    @Test
    public void exitRowClosesTheApp() throws Exception {
        settings();

        // Exit also ends the server session and clears the preferences, but unlike logout it
        // starts no screen.
        tap(setting, R.id.drop_out_layout);
        waitFor(setting);
        assertTrue(home.isFinishing());
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(0, sessionsLoggedIn());
    }

    @Test
    public void backTwiceOnHomeClosesTheApp() throws Exception {
        home = logIn(loginScreen(), "13800138000", "123456");
        // The same ACTION_DOWN event is dispatched twice: the first only warns with a toast, and
        // the second, right after it, finishes home.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出应用!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetByTheSmsCode() throws Exception {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_login_forget_pwd);
        ForgetPasswordActivity forget = TestServer.follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_forget_phone, "13800138000");
        tap(forget, R.id.tv_forget_obtain_code);
        waitForToast("验证码已发送");

        // The code is taken from the server's log of the SMS it sent to that phone.
        type(forget, R.id.et_forget_code, sms("SMS to 13800138000: "));
        type(forget, R.id.et_forget_pwd, "abc123");
        type(forget, R.id.et_forget_againpwd, "abc123");
        tap(forget, R.id.tv_forget_reset_password);
        waitFor(forget);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password on the same login screen proves that the server stored
        // it.
        logIn(login, "13800138000", "abc123");
    }

    @Test
    public void forgetPasswordFormChecks() throws Exception {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_login_forget_pwd);
        ForgetPasswordActivity forget = TestServer.follow(login, ForgetPasswordActivity.class);
        // Asking for a code with an empty phone is refused before the table of reset cases runs.
        tap(forget, R.id.tv_forget_obtain_code);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        // Each row is phone, code, password, repeat and the expected toast; every row fails a
        // local check, for example abc being shorter than six characters.
        String[][] cases = {
                {"", "", "", "", "手机号不能为空！"},
                {"12345", "", "", "", "请输入正确的手机号！"},
                {"13800138000", "", "abc123", "abc123", "验证码不能为空！"},
                {"13800138000", "123456", "abc", "abc", "密码不能少于六位数！"},
                {"13800138000", "123456", "abc123", "abc124", "前后密码不一致！"},
        };
        for (String[] c : cases) {
            type(forget, R.id.et_forget_phone, c[0]);
            type(forget, R.id.et_forget_code, c[1]);
            type(forget, R.id.et_forget_pwd, c[2]);
            type(forget, R.id.et_forget_againpwd, c[3]);
            tap(forget, R.id.tv_forget_reset_password);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // Neither the reset nor the code request reached the server while the table ran.
        assertFalse(sent("setting/") || sent("getEncodeData"));

        type(forget, R.id.et_forget_phone, "13800138000");
        tap(forget, R.id.tv_forget_obtain_code);
        waitForToast("验证码已发送");
        // The password field still holds abc123 from the last row, so only the repeat needs
        // setting to match; the wrong code is refused by the server and the screen stays open.
        type(forget, R.id.et_forget_code, wrong(sms("SMS to 13800138000: ")));
        type(forget, R.id.et_forget_againpwd, "abc123");
        tap(forget, R.id.tv_forget_reset_password);
        waitForToast("网络连接失败，请检查网络设置");
        assertFalse(forget.isFinishing());
    }

    /** Home, me tab, settings, security settings, change password. */
    private ChangePassword openChangePassword() throws Exception {
        settings();
        tap(setting, R.id.security_settings_layout);
        SecuritySettings security = TestServer.follow(setting, SecuritySettings.class);
        tap(security, R.id.change_password);
        return TestServer.follow(security, ChangePassword.class);
    }

    @Test
    public void changePasswordOnTheServer() throws Exception {
        ChangePassword change = openChangePassword();
        // Success finishes the screen, and logging out and back in with abc123 proves that the
        // server changed the password.
        type(change, R.id.old_password, "123456");
        type(change, R.id.new_password, "abc123");
        tap(change, R.id.determine_btn);
        waitFor(change);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        tap(setting, R.id.logout_layout);
        waitFor(setting);
        logIn(TestServer.follow(setting, LoginActivity.class), "13800138000", "abc123");
    }

    @Test
    public void changePasswordChecks() throws Exception {
        ChangePassword change = openChangePassword();
        // The new password is left empty, so the change is refused locally.
        type(change, R.id.old_password, "123456");
        tap(change, R.id.determine_btn);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

        // A wrong old password reaches the server, whose refusal keeps the screen open.
        type(change, R.id.old_password, "654321");
        type(change, R.id.new_password, "abc123");
        tap(change, R.id.determine_btn);
        waitForToast("密码修改失败");
        assertFalse(change.isFinishing());
    }

    @Test
    public void aSessionGoneWhileChangingThePasswordEndsOnTheLoginScreen() throws Exception {
        settings();
        tap(setting, R.id.security_settings_layout);
        SecuritySettings security = TestServer.follow(setting, SecuritySettings.class);
        tap(security, R.id.change_password);
        ChangePassword change = TestServer.follow(security, ChangePassword.class);
        // The restart comes after the screens are open, so only the change request meets the lost
        // session.
        restartServer();
        type(change, R.id.old_password, "123456");
        type(change, R.id.new_password, "abc123");
        tap(change, R.id.determine_btn);
        waitFor(change);
        TestServer.follow(change, LoginActivity.class);
        // Every screen back to home is finished and the preferences are cleared.
        assertTrue(home.isFinishing() && setting.isFinishing() && security.isFinishing());
        assertTrue(prefs().getAll().isEmpty());
    }

    private ChangePhoneNumber changePhone() throws Exception {
        settings();
        tap(setting, R.id.security_settings_layout);
        SecuritySettings security = TestServer.follow(setting, SecuritySettings.class);
        tap(security, R.id.change_phone_number);
        return TestServer.follow(security, ChangePhoneNumber.class);
    }

    /** Step 1: the code sent to the current phone opens BindPhoneNumber. */
    private BindPhoneNumber proveCurrentPhone(ChangePhoneNumber change) throws Exception {
        // Sends a code only when none was logged for the current phone, so a test that has already
        // sent one reuses the latest.
        if (sms("SMS to 13800138000: ") == null) {
            tap(change, R.id.obtain_code);
            waitForToast("验证码已发送");
        }
        type(change, R.id.verification_code, sms("SMS to 13800138000: "));
        tap(change, R.id.confirm_btn);
        // The server checks the code before BindPhoneNumber opens.
        waitForToast("验证成功");
        return TestServer.follow(change, BindPhoneNumber.class);
    }

    @Test
    public void changedPhoneBecomesTheLoginAccount() throws Exception {
        ChangePhoneNumber change = changePhone();
        // The screen shows the phone number from the stored login.
        assertEquals("13800138000", text(change, R.id.cur_phone));
        BindPhoneNumber bind = proveCurrentPhone(change);
        type(bind, R.id.bind_phone, "13700137000");
        tap(bind, R.id.obtain_code);
        waitForToast("验证码已发送");
        type(bind, R.id.verification_code, sms("SMS to 13700137000: "));
        tap(bind, R.id.complete_btn);
        waitFor(bind);
        // Binding finishes both phone screens and stores the new number, which then logs in with
        // the old password.
        assertTrue(change.isFinishing());
        assertEquals("13700137000", prefs().getString("shopTelephone", ""));

        tap(setting, R.id.logout_layout);
        waitFor(setting);
        logIn(TestServer.follow(setting, LoginActivity.class), "13700137000", "123456");
    }

    @Test
    public void changePhoneChecks() throws Exception {
        ChangePhoneNumber change = changePhone();
        // Confirming with no code is refused locally.
        tap(change, R.id.confirm_btn);
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        tap(change, R.id.obtain_code);
        waitForToast("验证码已发送");
        String code = sms("SMS to 13800138000: ");
        // The server refuses a wrong code and no next screen starts.
        type(change, R.id.verification_code, wrong(code));
        tap(change, R.id.confirm_btn);
        waitForToast("验证码错误");
        assertNull(shadowOf(change).getNextStartedActivity());

        BindPhoneNumber bind = proveCurrentPhone(change);
        tap(bind, R.id.obtain_code);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        // 1370013 is too short for a phone number.
        type(bind, R.id.bind_phone, "1370013");
        tap(bind, R.id.obtain_code);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        tap(bind, R.id.complete_btn);
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bind_phone, "13700137000");
        tap(bind, R.id.obtain_code);
        waitForToast("验证码已发送");
        // A wrong code for the new phone: binding fails, the screen stays open and the stored
        // number keeps the old phone.
        type(bind, R.id.verification_code, wrong(sms("SMS to 13700137000: ")));
        tap(bind, R.id.complete_btn);
        waitForToast("绑定失败");
        assertFalse(bind.isFinishing());
        assertEquals("13800138000", prefs().getString("shopTelephone", ""));
    }

    @Test
    public void settingsShowTheShopAndAboutTheVersion() throws Exception {
        settings();
        assertEquals("店铺名：鲜果小铺", text(setting, R.id.store_name_setting));
        assertEquals("手机号：13800138000", text(setting, R.id.user_name_setting));
        // The avatar loads asynchronously, so the test waits for the fetched bitmap.
        final ImageView logo = (ImageView) setting.findViewById(R.id.setting_riv_avatar);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the stored logo (orange), fetched from the static host, replaces the green placeholder
                Drawable shown = logo.getDrawable();
                // Only a RoundedDrawable exposes its source bitmap; anything else counts as not
                // loaded yet.
                Bitmap b = shown instanceof RoundedDrawable ? ((RoundedDrawable) shown).getSourceBitmap() : null;
                return b != null && b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == 0xffff8c00;
            }
        });

        tap(setting, R.id.on_layout);
        AboutActivity about = TestServer.follow(setting, AboutActivity.class);
        // The about screen shows the app version.
        assertEquals("版本：1.0", text(about, R.id.about_version));
    }

    @Test
    public void registerFormChecksAndSendsNothing() throws Exception {
        // Built directly rather than from login: every row below fails a local check.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String[][] cases = {
                {"", "", "", "邮箱地址不能为空"},
                {"shop@", "", "", "邮箱地址格式不正确"},
                {"shop@example.com", "", "", "手机号不能为空！"},
                {"shop@example.com", "1380013", "", "请输入正确的手机号！"},
                {"shop@example.com", "13800138000", "", "验证码不能为空"},
        };
        for (String[] c : cases) {
            type(register, R.id.et_register_email, c[0]);
            type(register, R.id.et_register_phone, c[1]);
            type(register, R.id.et_register_user_code, c[2]);
            tap(register, R.id.tv_re_register);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // An empty log shows that no case reached the server.
        assertTrue(server.getLog().isEmpty());
    }
}
