package com.dradelio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dradelio.activity.AddBankCardActivity;
import com.dradelio.activity.ChangeCellPhoneActivity;
import com.dradelio.activity.CheckVerificationCode;
import com.dradelio.activity.LimitsExplainActivity;
import com.dradelio.activity.LoginActivity;
import com.dradelio.activity.MainActivity;
import com.dradelio.activity.MyCardActivity;
import com.dradelio.activity.MyCountSafeActivity;
import com.dradelio.activity.PatternLockActivity;
import com.dradelio.activity.PaymentSettingsActivity;
import com.dradelio.activity.R;
import com.dradelio.activity.RealNameActivity;
import com.dradelio.activity.ReleaseBoundActivity;
import com.dradelio.activity.SetTradePassWordActivity;
import com.dradelio.activity.forgetTradePassWordActivity;
import com.dradelio.session.UserSession;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stub.backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Security screen, change phone, real name, set/reset the trade password, card limits and unbinding, SMS bind. */
public class AccountSafetyTest extends AppTestBase {

    static final String PHONE = "13800001201";
    static final String NEW_PHONE = "13800001202";
    static final String BANK_PHONE = "13911112222";
    static final String ID_CARD = "11010519491231002X";
    static final String ICBC = "6222020000001237";

    // ---- jobs ----

    @Test
    public void securityScreenShowsTheAccountAndOpensItsSettings() throws Exception {
        User user = addUser("张三", ID_CARD, "123456");
        PreferenceHelper gesture = new PreferenceHelper(RuntimeEnvironment.getApplication(), "gestrue");
        gesture.putBoolean(user.userId + "have_gestrue", true);
        gesture.putString(user.userId + "gestrue", "01258");
        MyCountSafeActivity safe = Robolectric.buildActivity(MyCountSafeActivity.class).setup().get();
        assertEquals("张三(110***********002X)", text(safe, R.id.countSafeTextViewSetRealName));
        assertEquals("138*****201", text(safe, R.id.countSafeTextViewSetTelphone));
        assertEquals("已设置", text(safe, R.id.countSafeTextViewSetTradePassword));

        tap(safe, R.id.countSafeImageViewShoushiPassworswitch);
        assertFalse(gesture.getBoolean(user.userId + "have_gestrue", true));
        assertEquals("", gesture.getString(user.userId + "gestrue"));
        tap(safe, R.id.countSafeImageViewShoushiPassworswitch);
        assertStarted(PatternLockActivity.class);
        int[] rows = {R.id.countSafeRelativeLayoutRealName, R.id.countSafeRelativeLayoutTelphone,
                R.id.countSafeRelativeLayoutPaySet, R.id.countSafeRelativeLayoutTradePassword};
        Class<?>[] screens = {RealNameActivity.class, ChangeCellPhoneActivity.class, PaymentSettingsActivity.class,
                SetTradePassWordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(safe, rows[i]);
            assertStarted(screens[i]);
        }

        tap(safe, R.id.countSafeButtonExit);
        button("确认退出当前账户？", DialogInterface.BUTTON_POSITIVE);
        assertStarted(LoginActivity.class);
        assertNull(UserSession.getInstance().getUserId());
        assertTrue(safe.isFinishing());
    }

    @Test
    public void changedPhoneIsTheOnlyOneThatLogsIn() throws Exception {
        addUser("", "", null);
        ChangeCellPhoneActivity change = Robolectric.buildActivity(ChangeCellPhoneActivity.class).setup().get();
        type(change, R.id.changeCellPhoneEditTextOriginalPhone, "13800001299");
        tap(change, R.id.modifyPhoneButtonNext);
        button("请输入您的原手机号", DialogInterface.BUTTON_POSITIVE);
        type(change, R.id.changeCellPhoneEditTextOriginalPhone, PHONE);
        assertTrue(change.findViewById(R.id.modifyPhoneButtonNext).isEnabled());
        tap(change, R.id.modifyPhoneButtonNext);
        waitVisible(change, R.id.changeCellPhoneLinearLayoutNewPhone);

        type(change, R.id.changeCellPhoneEditTextNewPhone, NEW_PHONE);
        type(change, R.id.changeCellPhoneEditTextOriginalPhoneVerificationCode, server.sms.lastCode(PHONE));
        tap(change, R.id.modifyPhoneButtonNext);
        waitVisible(change, R.id.changeCellPhoneLinearLayoutNewVerification);
        type(change, R.id.changeCellPhoneEditTextNewVerification, server.sms.lastCode(NEW_PHONE));
        tap(change, R.id.modifyPhoneButtonNext);
        waitVisible(change, R.id.changeCellPhoneLinearLayoutAttention);
        assertEquals(NEW_PHONE, UserSession.getInstance().getMobile());
        String saved = new PreferenceHelper(change, "UserInfo").getString("UserInfo");
        assertEquals(NEW_PHONE, JsonUtils.fromJson(saved, UserSession.class).getMobile());

        assertEquals("重新登录", text(change, R.id.modifyPhoneButtonNext));
        tap(change, R.id.modifyPhoneButtonNext);
        LoginActivity login = next(LoginActivity.class);
        assertNull(UserSession.getInstance().getMobile());
        logIn(login, PHONE);
        button("该手机号未注册", DialogInterface.BUTTON_POSITIVE);
        logIn(login, NEW_PHONE);
        next(MainActivity.class);
        assertEquals(NEW_PHONE, UserSession.getInstance().getMobile());
    }

    @Test
    public void realNameCheckRefusesMalformedIdsAndStoresTheGoodOne() throws Exception {
        User user = addUser("", "", null);
        RealNameActivity real = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        type(real, R.id.realNameEditTextName, "张三");
        type(real, R.id.realNameEditTextCard, "11010519491231002");
        tap(real, R.id.realNameButtonNext);
        assertEquals("请输入18位有效身份证号码", ShadowToast.getTextOfLatestToast());
        // 18 位但校验位不对：服务器拒绝
        type(real, R.id.realNameEditTextCard, "110105194912310021");
        tap(real, R.id.realNameButtonNext);
        button("身份证号码有误", DialogInterface.BUTTON_POSITIVE);
        assertFalse(UserSession.getInstance().isRealNameVerified());
        assertEquals("", user.certId);

        type(real, R.id.realNameEditTextCard, ID_CARD);
        tap(real, R.id.realNameButtonNext);
        waitVisible(real, R.id.realNameLinearLayoutAttention);
        UserSession session = UserSession.getInstance();
        assertTrue(session.isRealNameVerified());
        assertEquals("张三", session.getRealName());
        assertEquals(ID_CARD, session.getIdCardNo());
        assertEquals(ID_CARD, user.certId);
        tap(real, R.id.realNameButtonNext);
        assertTrue(real.isFinishing());
    }

    @Test
    public void tradePasswordIsSetThenResetThroughACard() throws Exception {
        User user = addUser("张三", ID_CARD, null);
        bindCard(user, ICBC);
        SetTradePassWordActivity set = Robolectric.buildActivity(SetTradePassWordActivity.class).setup().get();
        type(set, R.id.setTradePasswordEditTextOriginalPhone, PHONE);
        tap(set, R.id.setTradePasswordButtonNext);
        waitVisible(set, R.id.setTradePasswordLinearLayoutNewPhone);
        fillPassword(set, "123456", server.sms.lastCode(PHONE));
        tap(set, R.id.setTradePasswordButtonNext);
        waitVisible(set, R.id.setTradePasswordLinearLayoutAttention);
        assertTrue(UserSession.getInstance().isTradePwdSet());
        assertEquals(hash("123456"), user.transPwd);
        tap(set, R.id.setTradePasswordButtonNext);
        assertEquals(666, shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());

        forgetTradePassWordActivity forget = Robolectric.buildActivity(forgetTradePassWordActivity.class).setup().get();
        ListView cards = (ListView) forget.findViewById(R.id.forgetTradePasswordListView);
        waitFor("card listed", () -> cards.getAdapter().getCount() == 1);
        assertEquals("工商银行(1237)", text(cards.getAdapter().getView(0, null, cards), R.id.forgetTradePasswordItemTextView));
        cards.performItemClick(null, 0, 0);
        tap(forget, R.id.forgetTradePasswordButton);
        assertEquals(View.VISIBLE, forget.findViewById(R.id.forgetTradePasswordLinearLayoutStep2).getVisibility());
        type(forget, R.id.forgetTradePasswordEditTextCardHolder, "李四");
        type(forget, R.id.forgetTradePasswordEditTextCardHolderId, ID_CARD);
        tap(forget, R.id.forgetTradePasswordButton);
        button("持卡人信息不符", DialogInterface.BUTTON_POSITIVE);
        type(forget, R.id.forgetTradePasswordEditTextCardHolder, "张三");
        tap(forget, R.id.forgetTradePasswordButton);
        waitVisible(forget, R.id.forgetTradePasswordLinearLayoutStep3);
        type(forget, R.id.forgetTradePasswordEditTextPassword, "654321");
        type(forget, R.id.forgetTradePasswordEditTextRePassword, "654321");
        type(forget, R.id.forgetTradePasswordEditTextVerificationCode, server.sms.lastCode(PHONE));
        tap(forget, R.id.forgetTradePasswordButton);
        waitVisible(forget, R.id.forgetTradePasswordLinearLayoutStep4);
        assertEquals("交易密码修改成功", text(forget, R.id.forgetTradePasswordTextViewSuccess));
        assertEquals(hash("654321"), user.transPwd);
    }

    @Test
    public void cardIsUnboundWithTheTradePassword() throws Exception {
        User user = addUser("张三", ID_CARD, "123456");
        bindCard(user, ICBC);
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        ListView list = (ListView) cards.findViewById(R.id.myCardListView);
        waitFor("card and add row", () -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("工商银行", text(row, R.id.myCardTextViewBankNameItem));
        assertEquals("尾号1237", text(row, R.id.myCardTextViewUserInfoItem));
        list.performItemClick(null, 0, 0);
        LimitsExplainActivity limits = next(LimitsExplainActivity.class);
        assertEquals("工商银行(1237)", text(limits, R.id.limitsExplainTextViewCardInfo));
        tap(limits, R.id.limitsExplainButtonRelease);
        ReleaseBoundActivity release = next(ReleaseBoundActivity.class);

        type(release, R.id.releaseBoundPassWordInputView, "111111");
        button("交易密码错误", DialogInterface.BUTTON_NEGATIVE);
        assertStarted(forgetTradePassWordActivity.class);
        assertEquals(1, user.bankCards.size());
        type(release, R.id.releaseBoundPassWordInputView, "123456");
        button("确认要解绑这张银行卡？", DialogInterface.BUTTON_POSITIVE);
        waitVisible(release, R.id.releaseBoundLinearLayoutSuccess);
        assertTrue(user.bankCards.isEmpty());
        tap(release, R.id.releaseBoundButton);
        MyCardActivity again = next(MyCardActivity.class);
        ListView left = (ListView) again.findViewById(R.id.myCardListView);
        waitFor("list reloaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, left.getAdapter().getCount());
    }

    @Test
    public void cardBindsWithTheSmsCodeSentToTheBankPhone() throws Exception {
        User user = addUser("", "", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckVerificationCode.class)
                .putExtra("cardId", ICBC).putExtra("bankPhone", BANK_PHONE).putExtra("usrName", "张三")
                .putExtra("certId", ID_CARD).putExtra("cvv2", "").putExtra("validDate", "");
        CheckVerificationCode check = Robolectric.buildActivity(CheckVerificationCode.class, intent).setup().get();
        assertEquals("请输入手机139****2222收到的短息验证码。", text(check, R.id.tv_phone_code));
        tap(check, R.id.registersetpassword_sendcode);
        waitFor("code sent", () -> "验证码发送成功，请检查手机".equals(ShadowToast.getTextOfLatestToast()));
        type(check, R.id.et_input_code, wrong(server.sms.lastCode(BANK_PHONE)));
        tap(check, R.id.btn_sure);
        waitFor("code refused", () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user.bankCards.isEmpty());

        type(check, R.id.et_input_code, server.sms.lastCode(BANK_PHONE));
        assertTrue(check.findViewById(R.id.btn_sure).isEnabled());
        tap(check, R.id.btn_sure);
        waitFor("bound", check::isFinishing);
        assertEquals(ICBC, user.bankCards.get(0).get("bankCardNo"));
        assertEquals(ID_CARD, user.certId);
        assertEquals("张三", UserSession.getInstance().getRealName());
        assertEquals(ID_CARD, UserSession.getInstance().getIdCard());
    }

    // ---- rules and error paths ----

    @Test
    public void wrongPhoneOrSmsCodesChangeNothing() throws Exception {
        User user = addUser("", "", null);
        ChangeCellPhoneActivity change = Robolectric.buildActivity(ChangeCellPhoneActivity.class).setup().get();
        type(change, R.id.changeCellPhoneEditTextOriginalPhone, PHONE);
        tap(change, R.id.modifyPhoneButtonNext);
        waitVisible(change, R.id.changeCellPhoneLinearLayoutNewPhone);
        type(change, R.id.changeCellPhoneEditTextNewPhone, NEW_PHONE);
        type(change, R.id.changeCellPhoneEditTextOriginalPhoneVerificationCode, wrong(server.sms.lastCode(PHONE)));
        tap(change, R.id.modifyPhoneButtonNext);
        button("短信验证码错误", DialogInterface.BUTTON_POSITIVE);
        assertNull(server.sms.lastCode(NEW_PHONE));
        type(change, R.id.changeCellPhoneEditTextOriginalPhoneVerificationCode, server.sms.lastCode(PHONE));
        tap(change, R.id.modifyPhoneButtonNext);
        waitVisible(change, R.id.changeCellPhoneLinearLayoutNewVerification);
        type(change, R.id.changeCellPhoneEditTextNewVerification, wrong(server.sms.lastCode(NEW_PHONE)));
        tap(change, R.id.modifyPhoneButtonNext);
        button("短信验证码错误", DialogInterface.BUTTON_POSITIVE);
        assertEquals(user, server.state.user(PHONE));
        assertNull(server.state.user(NEW_PHONE));
        assertEquals(PHONE, UserSession.getInstance().getMobile());

        SetTradePassWordActivity set = Robolectric.buildActivity(SetTradePassWordActivity.class).setup().get();
        type(set, R.id.setTradePasswordEditTextOriginalPhone, NEW_PHONE);
        tap(set, R.id.setTradePasswordButtonNext);
        assertEquals("必须是注册手机号码，请确认", ShadowToast.getTextOfLatestToast());
        type(set, R.id.setTradePasswordEditTextOriginalPhone, PHONE);
        tap(set, R.id.setTradePasswordButtonNext);
        waitVisible(set, R.id.setTradePasswordLinearLayoutNewPhone);
        fillPassword(set, "123456", wrong(server.sms.lastCode(PHONE)));
        tap(set, R.id.setTradePasswordButtonNext);
        button("短信验证码错误", DialogInterface.BUTTON_POSITIVE);
        assertNull(user.transPwd);
        assertFalse(UserSession.getInstance().isTradePwdSet());
    }

    @Test
    public void addingACardOrResettingWithoutOneAsksForTheTradePasswordFirst() throws Exception {
        User user = addUser("张三", ID_CARD, null);
        bindCard(user, ICBC);
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        ListView list = (ListView) cards.findViewById(R.id.myCardListView);
        waitFor("card and add row", () -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);
        button("该操作前必须先设置交易密码！", DialogInterface.BUTTON_NEGATIVE);
        assertStarted(SetTradePassWordActivity.class);
        UserSession.getInstance().setHaveTransPwd(true);
        list.performItemClick(null, 1, 0);
        assertStarted(AddBankCardActivity.class);

        // 找回交易密码却没有银行卡：没有交易密码先去设置，有则去绑卡
        UserSession.getInstance().setHaveTransPwd(false);
        user.bankCards.clear();
        ActivityController<forgetTradePassWordActivity> forget = Robolectric.buildActivity(forgetTradePassWordActivity.class).setup();
        button("操作该功能之前需要绑定银行卡", DialogInterface.BUTTON_POSITIVE);
        button("该操作前必须先设置交易密码！", DialogInterface.BUTTON_NEGATIVE);
        assertStarted(SetTradePassWordActivity.class);
        UserSession.getInstance().setHaveTransPwd(true);
        forget.pause().resume();
        button("操作该功能之前需要绑定银行卡", DialogInterface.BUTTON_POSITIVE);
        assertStarted(AddBankCardActivity.class);
    }

    // ---- helpers ----

    /** A user with login password pwd12345, logged in (the session as LoginActivity fills it). */
    private User addUser(String name, String certId, String tradePassword) {
        User user = new User();
        user.usrMp = PHONE;
        user.userId = server.state.next();
        user.loginPwd = hash("pwd12345");
        user.usrName = name;
        user.certId = certId;
        user.transPwd = tradePassword == null ? null : hash(tradePassword);
        user.orgId = "2001";
        user.cmpsId = "5001";
        server.state.users.put(PHONE, user);
        UserSession session = UserSession.getInstance();
        session.setUsrMp(PHONE);
        session.setUserId(user.userId);
        session.setUsrName(name);
        session.setCertId(certId);
        session.setHaveIdChk(!certId.isEmpty());
        session.setHaveTransPwd(tradePassword != null);
        session.setLoginRoleType("1");
        return user;
    }

    private void bindCard(User user, String cardNo) {
        Map<String, Object> signing = new HashMap<>();
        signing.put("userId", user.userId);
        signing.put("cardNo", cardNo);
        signing.put("name", user.usrName);
        signing.put("idCard", user.certId);
        signing.put("phoneNo", BANK_PHONE);
        assertEquals("S", server.run("bankCardSigning", signing).get("transStat"));
    }

    private static void fillPassword(SetTradePassWordActivity set, String password, String code) {
        type(set, R.id.setTradePasswordEditTextPassWord, password);
        type(set, R.id.setTradePassWordEditTextRePassWord, password);
        type(set, R.id.setTradePasswordEditTextOriginalPhoneVerificationCode, code);
        assertTrue(set.findViewById(R.id.setTradePasswordButtonNext).isEnabled());
    }

    private void logIn(LoginActivity login, String phone) {
        type(login, R.id.login_useridEdittext, phone);
        type(login, R.id.login_passwordEdittext, "pwd12345");
        tap(login, R.id.login_loginbt);
    }

    private void waitVisible(Activity activity, int id) throws Exception {
        waitFor("view shown", () -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    private static void assertStarted(Class<?> type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), started == null ? null : started.getComponent().getClassName());
    }

    /** Waits for the dialog with this message and presses one of its buttons. */
    private void button(String message, int which) throws Exception {
        waitFor("dialog " + message, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
