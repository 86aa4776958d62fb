package com.dradelio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dradelio.activity.ForgetPasswordActivity;
import com.dradelio.activity.LaunchActivity;
import com.dradelio.activity.LoginActivity;
import com.dradelio.activity.MainActivity;
import com.dradelio.activity.MyBankCardActivity;
import com.dradelio.activity.PatternLockActivity;
import com.dradelio.activity.R;
import com.dradelio.activity.RegisterActivity;
import com.dradelio.activity.UnlockGesturePasswordActivity;
import com.dradelio.activity.UserShouldKnow;
import com.dradelio.fragment.HomeFragment;
import com.dradelio.session.UserSession;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.PreferenceHelper;
import com.dradelio.view.GestureLockView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, forgotten password, gesture lock, screen re-lock, push-open, log out. */
public class AccountTest extends AppTestBase {

    private static final String GESTURE = "01258";

    // ---- jobs ----

    @Test
    public void registerThenDrawGestureTwiceOpensHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_registerbt).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        register.findViewById(R.id.tv_register_user_shouldknow).performClick();
        UserShouldKnow notice = next(UserShouldKnow.class);
        notice.findViewById(R.id.imageViewBack).performClick();
        assertTrue(notice.isFinishing());

        type(register, R.id.register_mobileverify_mobileinput, "13800000011");
        type(register, R.id.registersetpassword_passwordinput, "abc12345");
        View registerButton = register.findViewById(R.id.register_bt_01);
        assertFalse(registerButton.isClickable());
        register.findViewById(R.id.register_mobileverify_checkedimg).performClick();
        assertTrue(registerButton.isClickable());
        registerButton.performClick();
        waitFor("SMS step", () -> register.findViewById(R.id.register_setpasswordview).getVisibility() == View.VISIBLE);
        type(register, R.id.registersetpassword_smgcode, server.sms.lastCode("13800000011"));
        register.findViewById(R.id.register_bt_02).performClick();

        PatternLockActivity lock = next(PatternLockActivity.class);
        User user = server.state.user("13800000011");
        assertEquals(hash("abc12345"), user.loginPwd);
        assertFalse(user.inviteCode.isEmpty());
        assertEquals(user.userId, UserSession.getInstance().getUserId());
        assertEquals("1", UserSession.getInstance().getLoginRoleType());
        GestureLockView gestureView = (GestureLockView) lock.findViewById(R.id.gv);
        draw(gestureView, GESTURE);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.patternLock_reset).getVisibility());
        draw(gestureView, GESTURE);
        MainActivity main = next(MainActivity.class);
        assertTrue(lock.isFinishing());
        PreferenceHelper userInfo = new PreferenceHelper(lock, "UserInfo");
        assertTrue(userInfo.getBoolean("isLoginIn", false));
        assertEquals("13800000011", JsonUtils.fromJson(userInfo.getString("UserInfo"), UserSession.class).getMobile());
        assertEquals(GESTURE, new PreferenceHelper(lock, "gestrue").getString(UserSession.getInstance().getUserId() + "gestrue"));

        // the new user's home and mine tab are signed as a login's: company, hot goods, bank cards
        waitFor("home", () -> "公司简称：一食堂".equals(text(main, R.id.tv_name)));
        assertTrue(((RecyclerView) main.findViewById(R.id.accountBookListView)).getAdapter().getItemCount() > 0);
        main.findViewById(R.id.main_mine).performClick();
        waitFor("mine tab", () -> "公司简称:一号食堂".equals(text(main, R.id.myInfoTextViewcompany)));
        assertEquals("", dialogMessage());
        main.findViewById(R.id.myInfoBankCard).performClick();
        next(MyBankCardActivity.class);
    }

    @Test
    public void loginFillsSessionAndOpensHome() throws Exception {
        User user = addUser("13800000021", "pwd12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_mobileverify_checkedimg).performClick(); // 记住密码
        logIn(login, "13800000021", "pwd12345");
        next(MainActivity.class);
        UserSession session = UserSession.getInstance();
        assertEquals(user.userId, session.getUserId());
        assertEquals("13800000021", session.getUsrMp());
        assertEquals("1", session.getLoginRoleType());
        assertEquals("2001", session.getOrgId());
        assertEquals("5001", session.getCmpsId());
        assertFalse(session.isTradePwdSet());

        // the remembered password is kept only as the digest the server takes, and logs in again
        assertEquals(hash("pwd12345"), new PreferenceHelper(login, "login_user_id").getString("password"));
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_loginbt).performClick();
        Intent[] started = new Intent[1];
        waitFor("second login", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        addUser("13800000031", "old12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgetpassword).performClick();
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        View nextButton = forget.findViewById(R.id.forgetpassword_mobileverify_nextbt);
        type(forget, R.id.forgetpassword_mobileverify_mobileinput, "1380000003");
        assertFalse(nextButton.isEnabled());
        type(forget, R.id.forgetpassword_mobileverify_mobileinput, "13800000031");
        assertTrue(nextButton.isEnabled());
        nextButton.performClick();
        waitFor("new password step", () -> forget.findViewById(R.id.forgetpassword_setpasswordview).getVisibility() == View.VISIBLE);
        assertEquals("138*****031", text(forget, R.id.tv_phone));
        type(forget, R.id.forgetpassword_setpassword_smgcode, server.sms.lastCode("13800000031"));
        type(forget, R.id.forgetpassword_setpassword__mobileinput, "new12345");
        View submit = forget.findViewById(R.id.forgetpassword_setpassword_submit);
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitFor("reset", forget::isFinishing);

        logIn(login, "13800000031", "old12345");
        dialogSaying("登录密码错误").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        logIn(login, "13800000031", "new12345");
        next(MainActivity.class);
    }

    @Test
    public void launchAsksForGestureAndCountsDownWrongOnes() throws Exception {
        saveLogin(addUser("13800000041", "pwd12345"));
        Robolectric.buildActivity(LaunchActivity.class).setup();
        UnlockGesturePasswordActivity unlock = next(UnlockGesturePasswordActivity.class);
        GestureLockView gestureView = (GestureLockView) unlock.findViewById(R.id.unlock_gv);
        draw(gestureView, "0124");
        assertEquals("密码错误，还可以再输入5次", text(unlock, R.id.unlock_gesture_psd_infor_tv02));
        draw(gestureView, GESTURE);
        next(MainActivity.class);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void screenOffThenOnAsksForGesture() throws Exception {
        User user = addUser("13800000051", "pwd12345");
        saveLogin(user);
        UserSession.getInstance().setUserId(user.userId);
        UserShouldKnow screen = Robolectric.buildActivity(UserShouldKnow.class).setup().get();
        Robolectric.buildActivity(UserShouldKnow.class).setup(); // two screens open: still one unlock
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor("screen off", () -> new PreferenceHelper(screen, "onbackground").getBoolean("OUT", false));
        assertFalse(new PreferenceHelper(screen, "onbackground").getString("outTime").isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        UnlockGesturePasswordActivity unlock = next(UnlockGesturePasswordActivity.class);
        draw((GestureLockView) unlock.findViewById(R.id.unlock_gv), GESTURE);
        assertTrue(unlock.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(new PreferenceHelper(screen, "onbackground").getBoolean("OUT", true));
    }

    @Test
    public void openedNotificationOpensHomeWhenLoggedInElseLaunch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.ALERT", "午餐已备好");
        app.sendBroadcast(opened);
        assertEquals("午餐已备好", next(LaunchActivity.class).getIntent().getStringExtra("cn.jpush.android.ALERT"));
        // logged in, over the home on screen: the home on top takes the intent (onNewIntent), as the system does for SINGLE_TOP
        UserSession.getInstance().setUsrMp("13800000061");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        app.sendBroadcast(opened);
        Intent[] reopen = new Intent[1];
        waitFor("push-open", () -> (reopen[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), reopen[0].getComponent().getClassName());
        assertTrue((reopen[0].getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        home.newIntent(reopen[0]);
        assertTrue(HomeFragment.getInstance().isVisible());
    }

    @Test
    public void logOutThenRelaunchAsksForPassword() throws Exception {
        saveLogin(addUser("13800000121", "pwd12345"));
        Robolectric.buildActivity(LaunchActivity.class).setup();
        UnlockGesturePasswordActivity unlock = next(UnlockGesturePasswordActivity.class);
        draw((GestureLockView) unlock.findViewById(R.id.unlock_gv), GESTURE);
        MainActivity main = next(MainActivity.class);
        main.findViewById(R.id.main_mine).performClick();
        waitFor("mine tab", () -> main.findViewById(R.id.mineTextViewExit) != null);
        main.findViewById(R.id.mineTextViewExit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        next(LoginActivity.class);
    }

    @Test
    public void forgotGestureLogsOut() throws Exception {
        User user = addUser("13800000071", "pwd12345");
        saveLogin(user);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        UnlockGesturePasswordActivity unlock = next(UnlockGesturePasswordActivity.class);
        unlock.findViewById(R.id.unlock_forgetgestrue).performClick();
        dialogSaying("忘记手势密码，需重新登录。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
        assertNull(UserSession.getInstance().getUserId());
        assertFalse(new PreferenceHelper(unlock, "gestrue").getBoolean(user.userId + "have_gestrue", true));
        // 再次启动不再要手势，回到登录
        Robolectric.buildActivity(LaunchActivity.class).setup();
        next(LoginActivity.class);
    }

    // ---- rules and error paths ----

    @Test
    public void sixWrongGesturesLogOut() throws Exception {
        User user = addUser("13800000081", "pwd12345");
        saveLogin(user);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        UnlockGesturePasswordActivity unlock = next(UnlockGesturePasswordActivity.class);
        for (int i = 0; i < 6; i++) {
            draw((GestureLockView) unlock.findViewById(R.id.unlock_gv), "3456");
        }
        dialogSaying("手势密码已失效，需重新登录。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
        assertNull(UserSession.getInstance().getUserId());
        assertFalse(new PreferenceHelper(unlock, "gestrue").getBoolean(user.userId + "have_gestrue", true));
    }

    @Test
    public void loginRefusesBadNumbersShortAndWrongPasswords() throws Exception {
        addUser("13800000091", "pwd12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.findViewById(R.id.login_loginbt).isEnabled());
        for (String bad : new String[] {"12345", "2380000009", "23800000091"}) {
            logIn(login, bad, "pwd12345");
            assertEquals("无效的手机号码", ShadowToast.getTextOfLatestToast());
        }
        logIn(login, "13800000091", "pwd1");
        assertEquals("密码长度必须在6到18位", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000091", "pwd12346");
        dialogSaying("登录密码错误").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        logIn(login, "13800000092", "pwd12345");
        dialogSaying("该手机号未注册");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(UserSession.getInstance().getUserId());
    }

    @Test
    public void loginOffersUpdateWhenServerHasNewerVersion() throws Exception {
        addUser("13800000101", "pwd12345");
        @SuppressWarnings("unchecked")
        Map<String, Object> update = (Map<String, Object>) server.state.seed.get("appUpdate");
        update.put("verssion", "2.0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000101", "pwd12345");
        waitFor("update dialog", () -> dialogTitled("发现新版本 2.0") != null);
        dialogTitled("发现新版本 2.0").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(MainActivity.class);

        update.put("type", "1");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(again, "13800000101", "pwd12345");
        dialogSaying("发现新版本，建议升级！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] view = new Intent[1];
        waitFor("download page", () -> (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals(server.url() + "pages/download.html", view[0].getDataString());
    }

    @Test
    public void smsCodesAreCheckedAndOnlyForTheRightAccounts() throws Exception {
        addUser("13800000111", "old12345");
        // 已注册的手机号不能再注册
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        startRegister(register, "13800000111");
        dialogSaying("该手机号已注册").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 验证码错误时不注册
        startRegister(register, "13800000112");
        waitFor("SMS step", () -> register.findViewById(R.id.register_setpasswordview).getVisibility() == View.VISIBLE);
        type(register, R.id.registersetpassword_smgcode, wrong(server.sms.lastCode("13800000112")));
        register.findViewById(R.id.register_bt_02).performClick();
        dialogSaying("短信验证码错误").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(server.state.user("13800000112"));

        // 未注册的手机号收不到找回密码的验证码；验证码错误时密码不变
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.forgetpassword_mobileverify_mobileinput, "13800000113");
        forget.findViewById(R.id.forgetpassword_mobileverify_nextbt).performClick();
        dialogSaying("该手机号未注册").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(forget, R.id.forgetpassword_mobileverify_mobileinput, "13800000111");
        forget.findViewById(R.id.forgetpassword_mobileverify_nextbt).performClick();
        waitFor("new password step", () -> forget.findViewById(R.id.forgetpassword_setpasswordview).getVisibility() == View.VISIBLE);
        type(forget, R.id.forgetpassword_setpassword_smgcode, wrong(server.sms.lastCode("13800000111")));
        type(forget, R.id.forgetpassword_setpassword__mobileinput, "new12345");
        forget.findViewById(R.id.forgetpassword_setpassword_submit).performClick();
        dialogSaying("短信验证码错误");
        assertEquals(hash("old12345"), server.state.user("13800000111").loginPwd);
    }

    // ---- helpers ----

    private User addUser(String phone, String password) {
        User user = new User();
        user.usrMp = phone;
        user.userId = server.state.next();
        user.loginPwd = hash(password);
        user.orgId = "2001";
        user.merOrgId = "3001";
        user.cmpsId = "5001";
        server.state.users.put(phone, user);
        return user;
    }

    /** What the app keeps after a login with a gesture set (PatternLockActivity's from_register path) on a used device. */
    private void saveLogin(User user) {
        Context app = RuntimeEnvironment.getApplication();
        UserSession session = new UserSession();
        session.setUsrMp(user.usrMp);
        session.setUserId(user.userId);
        session.setLoginRoleType(user.loginRoleType);
        session.setCmpsId(user.cmpsId);
        session.setIsBind("1");
        PreferenceHelper userInfo = new PreferenceHelper(app, "UserInfo");
        userInfo.putString("UserInfo", JsonUtils.toJson(session));
        userInfo.putBoolean("isLoginIn", true);
        PreferenceHelper gesture = new PreferenceHelper(app, "gestrue");
        gesture.putString(user.userId + "gestrue", GESTURE);
        gesture.putBoolean(user.userId + "have_gestrue", true);
        new PreferenceHelper(app, "launch").putBoolean("isNotFirst", true);
    }

    private void startRegister(RegisterActivity register, String phone) {
        type(register, R.id.register_mobileverify_mobileinput, phone);
        type(register, R.id.registersetpassword_passwordinput, "abc12345");
        View agreement = register.findViewById(R.id.register_mobileverify_checkedimg);
        if (!register.findViewById(R.id.register_bt_01).isClickable()) {
            agreement.performClick();
        }
        register.findViewById(R.id.register_bt_01).performClick();
    }

    private void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.login_useridEdittext, phone);
        type(login, R.id.login_passwordEdittext, password);
        assertTrue(login.findViewById(R.id.login_loginbt).isEnabled());
        login.findViewById(R.id.login_loginbt).performClick();
    }

    /** Draws a pattern of points 0-8 (row by row) over the gesture grid. */
    private static void draw(GestureLockView view, String pattern) {
        if (view.getWidth() == 0) {
            view.layout(0, 0, 900, 900);
        }
        float cellWidth = view.getWidth() / 3f, cellHeight = view.getHeight() / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int point = pattern.charAt(i) - '0';
            float x = (point % 3 + 0.5f) * cellWidth, y = (point / 3 + 0.5f) * cellHeight;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == pattern.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private AlertDialog dialogSaying(String message) throws Exception {
        waitFor("dialog " + message, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static AlertDialog dialogTitled(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle())) ? dialog : null;
    }
}
