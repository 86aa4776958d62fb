package com.dradelio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradelio.activity.AccountBookDetailActivity;
import com.dradelio.activity.AccountRestDetailActivity;
import com.dradelio.activity.AcitvityOneCardBuyResult;
import com.dradelio.activity.ActivityBuyCard;
import com.dradelio.activity.ActivityMyOneCard;
import com.dradelio.activity.BillActivity;
import com.dradelio.activity.DonationActivity;
import com.dradelio.activity.forgetTradePassWordActivity;
import com.dradelio.activity.R;
import com.dradelio.session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import stub.backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy one cards through the bank-card pay flow, see the card and its ledger, give balance away. */
public class OneCardTest extends AppTestBase {

    private User user(String phone, String name) {
        User user = new User();
        user.usrMp = phone;
        user.userId = server.state.next();
        user.usrName = name;
        user.transPwd = hash("123456");
        server.state.users.put(phone, user);
        return user;
    }

    private Map<String, String> bankCard(User user, String payId, String last4, String needReBind) {
        Map<String, String> card = new HashMap<>();
        card.put("bankCardNo", "622202020011" + last4);
        card.put("bankCode", "01020000");
        card.put("bankId", "01020000");
        card.put("bankName", "工商银行");
        card.put("phone", user.usrMp);
        card.put("guuid", "G" + payId);
        card.put("payId", payId);
        card.put("payMethod", "工商银行储蓄卡(" + last4 + ")");
        card.put("needReBind", needReBind);
        user.bankCards.add(card);
        return card;
    }

    private void logIn(User user) {
        UserSession session = UserSession.getInstance();
        session.setUsrMp(user.usrMp);
        session.setUserId(user.userId);
        session.setHaveTransPwd(true);
    }

    private Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence message = dialog == null ? null : shadowOf(dialog).getMessage();
        return message == null ? "" : message.toString();
    }

    /** Opens the buy screen, picks the 50 yuan card twice and accepts the notice; the pay flow's password dialog is up. */
    private ActivityBuyCard startBuyingTwoFifties() throws Exception {
        final ActivityBuyCard buy = Robolectric.buildActivity(ActivityBuyCard.class).setup().get();
        final GridView grid = (GridView) buy.findViewById(R.id.mygridview);
        waitFor("card products", () -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 2, 2); // 200 元面值已售罄：不可选
        assertFalse(buy.findViewById(R.id.onecardbuy_buyBt).isClickable());
        grid.performItemClick(null, 0, 0);
        buy.findViewById(R.id.iv_plus).performClick();
        assertEquals("2", ((TextView) buy.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("100.00", ((TextView) buy.findViewById(R.id.onecardbuy_totalamount)).getText().toString());
        buy.findViewById(R.id.onecardbuy_buyBt).performClick();
        waitFor("buying notice", () -> message().contains("不退不换"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("password dialog", () -> latestDialog().findViewById(R.id.paypassworddialogInputView) != null);
        return buy;
    }

    @Test
    public void buysTwoCardsWithSmsStepThenSeesCardAndLedger() throws Exception {
        User me = user("13800000001", "张三");
        bankCard(me, "PAY1", "3445", "Y");
        logIn(me);
        server.state.seedList("cardProducts").get(0).remove("custMaxNumber"); // no per-account limit
        startBuyingTwoFifties();
        assertEquals("工商银行储蓄卡(3445)",
                ((TextView) latestDialog().findViewById(R.id.paypassworddialog_card)).getText().toString());
        ((EditText) latestDialog().findViewById(R.id.paypassworddialogInputView)).setText("123456");

        waitFor("sms dialog", () -> latestDialog().findViewById(R.id.okBtn) != null);
        Dialog sms = latestDialog();
        assertTrue(((TextView) sms.findViewById(R.id.phoneMessage)).getText().toString().contains("138****0001"));
        ((EditText) sms.findViewById(R.id.addBankCardEditTextVerificationCode)).setText(server.sms.lastCode(me.usrMp));
        sms.findViewById(R.id.okBtn).performClick();

        AcitvityOneCardBuyResult result = next(AcitvityOneCardBuyResult.class);
        assertEquals("您已成功购卡！", ((TextView) result.findViewById(R.id.onecardbuyresult_state)).getText().toString());
        assertEquals(new BigDecimal("100.00"), me.oneCardBalance.setScale(2));
        assertEquals("98", server.state.seedList("cardProducts").get(0).get("surplusNumber"));

        result.findViewById(R.id.onecardbuyresult_ok).performClick();
        final ActivityMyOneCard card = next(ActivityMyOneCard.class);
        final TextView balance = (TextView) card.findViewById(R.id.tv_balance);
        waitFor("balance", () -> "100.00".equals(balance.getText().toString()));
        String acctId = me.oneCardAcctId;
        assertEquals(acctId.substring(0, 6) + " " + acctId.substring(6, 10) + " " + acctId.substring(10, 14) + " "
                + acctId.substring(14), ((TextView) card.findViewById(R.id.tv_bankcard_number)).getText().toString());

        card.findViewById(R.id.myonecard_cardRel).performClick();
        AccountRestDetailActivity ledger = next(AccountRestDetailActivity.class);
        final ListView list = (ListView) ledger.findViewById(R.id.accountRestDetailListView);
        waitFor("ledger row", () -> list.getAdapter().getCount() == 2); // 下拉刷新头 + 一行
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("+100.00", ((TextView) row.findViewById(R.id.accountRestDetailTextViewtranstransAmt)).getText().toString());
        assertEquals("100.00", ((TextView) row.findViewById(R.id.accountRestDetailTextViewtransavlBal)).getText().toString());

        // the purchase's detail names the card it was paid with
        card.findViewById(R.id.rl_bugcard_details).performClick();
        final ListView bills = (ListView) next(BillActivity.class).findViewById(R.id.accountBookListView);
        waitFor("purchase row", () -> bills.getAdapter().getCount() > bills.getHeaderViewsCount() + bills.getFooterViewsCount());
        int position = bills.getHeaderViewsCount();
        bills.performItemClick(bills.getAdapter().getView(position, null, bills), position, position);
        final LinearLayout content = (LinearLayout) next(AccountBookDetailActivity.class).findViewById(R.id.billdetial_contentLayout);
        waitFor("detail", () -> content.getChildCount() > 0);
        View payMethod = content.getChildAt(content.getChildCount() - 1);
        assertEquals("支付方式", ((TextView) payMethod.findViewById(R.id.lable)).getText().toString());
        assertEquals("工商银行储蓄卡(3445)", ((TextView) payMethod.findViewById(R.id.value)).getText().toString());

        // refreshed without a network, the ledger empties and lays out again
        server.stop();
        ledger.onRefresh(0);
        waitFor("emptied ledger", () -> list.getAdapter().getCount() == 1);
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void changedCardWithWrongTradePasswordIsRefused() throws Exception {
        User me = user("13800000002", "李四");
        bankCard(me, "PAY1", "1111", "N");
        bankCard(me, "PAY2", "2222", "N");
        logIn(me);
        final ActivityBuyCard buy = startBuyingTwoFifties();
        final Dialog first = latestDialog();
        first.findViewById(R.id.paypassworddialog_exchange).performClick();
        waitFor("pay methods", () -> latestDialog() != first && latestDialog().findViewById(R.id.exchangepaymetholddialog_listview) != null);
        ListView methods = (ListView) latestDialog().findViewById(R.id.exchangepaymetholddialog_listview);
        assertEquals(3, methods.getAdapter().getCount()); // 两张卡 + 使用新卡支付
        methods.performItemClick(null, 1, 1);
        assertEquals("工商银行储蓄卡(2222)",
                ((TextView) latestDialog().findViewById(R.id.paypassworddialog_card)).getText().toString());
        ((EditText) latestDialog().findViewById(R.id.paypassworddialogInputView)).setText("654321");

        waitFor("wrong password dialog", () -> message().equals("交易密码错误，请重新输入"));
        assertFalse(buy.isFinishing());
        assertEquals(null, me.oneCardAcctId);
        assertEquals("100", server.state.seedList("cardProducts").get(0).get("surplusNumber"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 忘记密码
        next(forgetTradePassWordActivity.class);
    }

    @Test
    public void givesPartOfTheBalanceToAnotherUser() throws Exception {
        User me = user("13800000003", "王五");
        me.oneCardAcctId = "621000000000000003";
        me.oneCardBalance = new BigDecimal("100.00");
        User friend = user("13800000004", "赵六");
        friend.oneCardAcctId = "621000000000000004";
        logIn(me);
        final ActivityMyOneCard card = Robolectric.buildActivity(ActivityMyOneCard.class).setup().get();
        final TextView balance = (TextView) card.findViewById(R.id.tv_balance);
        waitFor("balance", () -> "100.00".equals(balance.getText().toString()));
        card.findViewById(R.id.tv_donation).performClick();
        final DonationActivity donation = next(DonationActivity.class);

        ((EditText) donation.findViewById(R.id.editTextPhoneNumber)).setText(friend.usrMp);
        final TextView confirm = (TextView) donation.findViewById(R.id.donationConfirm);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        waitFor("amount step", () -> donation.findViewById(R.id.donationLinearDonationAmt).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) donation.findViewById(R.id.TextViewDonationPrompt)).getText().toString().contains("*六（13800000004）"));
        EditText amount = (EditText) donation.findViewById(R.id.editTextAmt);
        amount.setText("150");
        assertFalse(confirm.isEnabled());
        amount.setText(".");
        assertFalse(confirm.isEnabled());
        amount.setText("30");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        ((EditText) latestDialog().findViewById(R.id.paypassworddialogInputView)).setText("654321");
        waitFor("wrong password dialog", () -> message().equals("交易密码错误，请重新输入"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 忘记密码
        next(forgetTradePassWordActivity.class);
        confirm.performClick();
        ((EditText) latestDialog().findViewById(R.id.paypassworddialogInputView)).setText("123456");

        waitFor("donation done", donation::isFinishing);
        assertEquals(new BigDecimal("70.00"), me.oneCardBalance.setScale(2));
        assertEquals(new BigDecimal("30.00"), friend.oneCardBalance.setScale(2));
        shadowOf(card).receiveResult(new Intent(card, DonationActivity.class), 0, null);
        waitFor("balance after donation", () -> "70.00".equals(balance.getText().toString()));
    }
}
