package com.dradelio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradelio.activity.AddBankCardActivity;
import com.dradelio.activity.AddbankResultActivity;
import com.dradelio.activity.ChargeMoneyActivity;
import com.dradelio.activity.ChargrMoneyResultActivity;
import com.dradelio.activity.CheckSmsCodeActivity;
import com.dradelio.activity.MyBankCardActivity;
import com.dradelio.activity.MyBankDatailActivity;
import com.dradelio.activity.MyNewCardActivity;
import com.dradelio.activity.R;
import com.dradelio.session.UserSession;
import com.dradelio.utils.JsonUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bind, list and unbind bank cards; recharge the meal card from a bound card with an SMS code. */
public class BankCardTest extends AppTestBase {

    static final String PHONE = "13800000001";
    static final String ID_CARD = "110101199003070011";
    static final String MEAL_CARD = "8800000000001234";
    static final String ICBC = "6222020200112345679";
    static final String ABC = "6228480011223344554";
    static final String BANK_PHONE = "13911112222";

    User user;

    @Before
    public void logIn() {
        user = new User();
        user.usrMp = PHONE;
        user.userId = server.state.next();
        user.usrName = "张三";
        user.certId = ID_CARD;
        user.orgId = "2001";
        user.cmpsId = "5001";
        user.mealCards.put(MEAL_CARD, new BigDecimal("20.00"));
        server.state.users.put(PHONE, user);
        // 会话如 LaunchActivity 从保存的 UserInfo 恢复；securityFlag（充值开关）没有哪一行代码会设置
        UserSession.setCurrent(JsonUtils.fromJson("{usrMp:'" + PHONE + "',userId:'" + user.userId + "',usrName:'张三',certId:'"
                + ID_CARD + "',haveIdChk:true,loginRoleType:'1',orgId:'2001',cmpsId:'5001',isBind:'1',securityFlag:'1'}",
                UserSession.class));
    }

    @Test
    public void bindTwoCardsUnbindOneAndRechargeFromTheOther() throws Exception {
        ActivityController<MyBankCardActivity> list = Robolectric.buildActivity(MyBankCardActivity.class).setup();

        for (String cardNo : new String[] { ICBC, ABC }) {
            tap(list.get(), R.id.iv_addbankcard);
            AddBankCardActivity add = next(AddBankCardActivity.class);
            assertEquals("张三", text(add, R.id.et_name));
            assertEquals("1****************1", text(add, R.id.et_idcard_number));
            type(add, R.id.et_bandcard, cardNo);
            type(add, R.id.et_phonenumber, BANK_PHONE);
            tap(add, R.id.tv_next);
            AddbankResultActivity result = next(AddbankResultActivity.class);
            assertEquals("绑卡成功", text(result, R.id.tv_result));
            tap(result, R.id.tv_next);
            assertTrue(result.isFinishing());
        }

        list.pause().resume();
        waitFor("two cards listed", () -> rows(list.get()).size() == 2);
        assertEquals("工商银行", text(rows(list.get()).get(0), R.id.tv_bankname));
        assertEquals("6222 **** **** 5679", text(rows(list.get()).get(0), R.id.tv_banknum));
        assertEquals("农业银行", text(rows(list.get()).get(1), R.id.tv_bankname));

        rows(list.get()).get(0).performClick();
        MyBankDatailActivity detail = next(MyBankDatailActivity.class);
        assertEquals("6222 **** **** 5679", text(detail, R.id.tv_banknum));
        tap(detail, R.id.tv_detelebank);
        button(DialogInterface.BUTTON_POSITIVE);
        waitFor("unbound", detail::isFinishing);

        list.pause().resume();
        waitFor("one card left", () -> rows(list.get()).size() == 1);
        assertEquals("农业银行", text(rows(list.get()).get(0), R.id.tv_bankname));

        // 餐卡页：充值按钮，输入卡号，确认持卡人后发短信
        ActivityController<MyNewCardActivity> cards = Robolectric.buildActivity(MyNewCardActivity.class).setup();
        waitFor("meal card shown", () -> balance(cards.get()).equals("余额:20.00元"));
        tap(cards.get(), R.id.tv_next);
        ChargeMoneyActivity charge = next(ChargeMoneyActivity.class);
        waitFor("bank card chosen", () -> text(charge, R.id.tv_bankcard_number).equals("尾号(4554)"));
        type(charge, R.id.tv_cardnum, MEAL_CARD);
        type(charge, R.id.et_account, "100");
        tap(charge, R.id.tv_chargr);
        waitFor("owner confirmation", () -> dialogMessage().equals("您正在给*三充值，请确认!"));
        button(DialogInterface.BUTTON_POSITIVE);

        CheckSmsCodeActivity sms = next(CheckSmsCodeActivity.class);
        assertEquals("139*****222", text(sms, R.id.tv_phone));
        type(sms, R.id.forgetpassword_setpassword_smgcode, server.sms.lastCode(BANK_PHONE));
        tap(sms, R.id.tv_next);
        ChargrMoneyResultActivity done = next(ChargrMoneyResultActivity.class);
        assertEquals("充值成功", text(done, R.id.tv_result));
        tap(done, R.id.tv_next);

        cards.pause().resume();
        waitFor("new balance", () -> balance(cards.get()).equals("余额:120.00元"));
        Map<String, Object> log = server.state.transLogs.get(server.state.transLogs.size() - 1);
        assertEquals("RC", log.get("transType"));
        assertEquals("100.00", log.get("transAmt"));
    }

    @Test
    public void wrongSmsCodeFailsAndLeavesTheBalance() throws Exception {
        bindDirectly(ABC, "01030000", "农业银行");
        ActivityController<MyNewCardActivity> cards = Robolectric.buildActivity(MyNewCardActivity.class).setup();
        waitFor("meal card row", () -> cardRows(cards.get()).size() == 1);
        cardRows(cards.get()).get(0).performClick();
        ChargeMoneyActivity charge = next(ChargeMoneyActivity.class);
        waitFor("bank card chosen", () -> text(charge, R.id.tv_bankname).equals("农业银行"));
        type(charge, R.id.et_account, "30");
        tap(charge, R.id.tv_chargr);
        assertEquals("最低充值50元", ShadowToast.getTextOfLatestToast());
        type(charge, R.id.et_account, ".");
        tap(charge, R.id.tv_chargr);
        assertEquals("最低充值50元", ShadowToast.getTextOfLatestToast());
        type(charge, R.id.et_account, "60");
        tap(charge, R.id.tv_chargr);

        CheckSmsCodeActivity sms = next(CheckSmsCodeActivity.class);
        String code = server.sms.lastCode(BANK_PHONE);
        type(sms, R.id.forgetpassword_setpassword_smgcode, code.equals("000000") ? "111111" : "000000");
        tap(sms, R.id.tv_next);
        ChargrMoneyResultActivity done = next(ChargrMoneyResultActivity.class);
        assertEquals("充值失败", text(done, R.id.tv_result));
        assertEquals("失败原因：短信验证码错误", text(done, R.id.tv_failinfo));
        assertEquals(new BigDecimal("20.00"), user.mealCards.get(MEAL_CARD));
        assertTrue(server.state.transLogs.isEmpty());
    }

    @Test
    public void noBankCardLeadsToBinding() throws Exception {
        MyNewCardActivity cards = Robolectric.buildActivity(MyNewCardActivity.class).setup().get();
        waitFor("meal card row", () -> cardRows(cards).size() == 1);
        tap(cards, R.id.tv_next);
        assertEquals("该操作前必须先绑定银行卡！", dialogMessage());
        button(DialogInterface.BUTTON_NEGATIVE);
        next(AddBankCardActivity.class);
    }

    @Test
    public void serverRefusesBadCardNumberAndIdNumber() throws Exception {
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        type(add, R.id.et_bandcard, "6222020200112345678");
        type(add, R.id.et_phonenumber, BANK_PHONE);
        tap(add, R.id.tv_next);
        AddbankResultActivity result = next(AddbankResultActivity.class);
        assertEquals("绑卡失败", text(result, R.id.tv_result));
        assertEquals("失败原因：银行卡号错误", text(result, R.id.tv_failinfo));

        user.certId = "110101199003070012";
        UserSession.getInstance().setCertId(user.certId);
        add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        type(add, R.id.et_bandcard, ICBC);
        type(add, R.id.et_phonenumber, BANK_PHONE);
        tap(add, R.id.tv_next);
        result = next(AddbankResultActivity.class);
        assertEquals("失败原因：身份证号格式错误", text(result, R.id.tv_failinfo));
        assertTrue(user.bankCards.isEmpty());
    }

    void bindDirectly(String cardNo, String bankCode, String bankName) {
        Map<String, String> card = new LinkedHashMap<>();
        card.put("bankCardNo", cardNo);
        card.put("bankCode", bankCode);
        card.put("bankName", bankName);
        card.put("phone", BANK_PHONE);
        card.put("guuid", server.state.next());
        card.put("idCard", ID_CARD);
        user.bankCards.add(card);
    }

    static List<View> rows(MyBankCardActivity activity) {
        return children(((SuperRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView());
    }

    static List<View> cardRows(MyNewCardActivity activity) {
        return children((RecyclerView) activity.findViewById(R.id.recyclerView));
    }

    static List<View> children(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            rows.add(view.getChildAt(i));
        }
        return rows;
    }

    static String balance(MyNewCardActivity activity) {
        List<View> rows = cardRows(activity);
        return rows.isEmpty() ? "" : text(rows.get(0), R.id.tv_money);
    }

    static void button(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
    }
}
