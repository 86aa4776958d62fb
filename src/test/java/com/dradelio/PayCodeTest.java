package com.dradelio;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradelio.activity.AddBankCardActivity;
import com.dradelio.activity.BarCodePayActivity;
import com.dradelio.activity.BarCodePayResultActivity;
import com.dradelio.activity.MainActivity;
import com.dradelio.activity.PaymentSettingsActivity;
import com.dradelio.activity.R;
import com.dradelio.session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayCodeTest extends AppTestBase {

    private User user;

    /** A logged-in user whose one card holds the balance, with the given bank cards bound. */
    private void loggedIn(String balance, String... bankCardNos) {
        user = new User();
        user.usrMp = "13800000010";
        user.userId = server.state.next();
        user.oneCardAcctId = "100000000000000010";
        user.oneCardBalance = new BigDecimal(balance);
        for (String cardNo : bankCardNos) {
            Map<String, String> card = new LinkedHashMap<>();
            String guuid = server.state.next();
            card.put("bankCardNo", cardNo);
            card.put("bankCode", "01020000");
            card.put("bankName", "工商银行");
            card.put("phone", user.usrMp);
            card.put("guuid", guuid);
            card.put("payId", guuid);
            card.put("bankId", "01020000");
            card.put("payMethod", "工商银行(" + cardNo.substring(cardNo.length() - 4) + ")");
            user.bankCards.add(card);
        }
        server.state.users.put(user.usrMp, user);
        UserSession.getInstance().setUsrMp(user.usrMp);
        UserSession.getInstance().setUserId(user.userId);
    }

    /** Opens the pay code screen and waits for its code; returns the code's digits. */
    private String openPayCode(ActivityController<BarCodePayActivity> controller) throws Exception {
        BarCodePayActivity pay = controller.setup().get();
        waitFor("pay code", () -> text(pay, R.id.barcodepay_code).length() > 0);
        return text(pay, R.id.barcodepay_code).replace(" ", "");
    }

    private Map<String, Object> till(String payCode, String amount) {
        Map<String, Object> request = new HashMap<>();
        request.put("payCode", payCode);
        request.put("transAmt", amount);
        request.put("merName", "一食堂");
        return server.run("tillPay", request);
    }

    @Test
    public void tillPaysTheCodeAndTheResultShowsTheAmount() throws Exception {
        loggedIn("100.00");
        ActivityController<BarCodePayActivity> controller = Robolectric.buildActivity(BarCodePayActivity.class);
        String code = openPayCode(controller);
        assertEquals(18, code.length());
        assertEquals("S", till(code, "12.50").get("transStat"));

        BarCodePayResultActivity result = next(BarCodePayResultActivity.class);
        assertEquals("12.50", text(result, R.id.barcodepayresult_result_status_amount));
        assertEquals("一食堂", text(result, R.id.barcodepayresult_payway));
        assertEquals(0, new BigDecimal("87.50").compareTo(user.oneCardBalance));
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        result.findViewById(R.id.barcodepayresult_result_ok).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void notEnoughOnTheCardShowsTheFailure() throws Exception {
        loggedIn("5.00");
        ActivityController<BarCodePayActivity> controller = Robolectric.buildActivity(BarCodePayActivity.class);
        String code = openPayCode(controller);
        assertEquals("F", till(code, "12.50").get("transStat"));

        BarCodePayResultActivity result = next(BarCodePayResultActivity.class);
        controller.destroy();
        assertEquals("支付失败", text(result, R.id.barcodepayresult_result_status));
        assertEquals("一卡通余额不足", text(result, R.id.barcodepayresult_result_status_desc));
        assertEquals(0, new BigDecimal("5.00").compareTo(user.oneCardBalance));
    }

    @Test
    public void changingThePayMethodChargesTheChosenCard() throws Exception {
        loggedIn("100.00", "6222020000000000006");
        ActivityController<BarCodePayActivity> controller = Robolectric.buildActivity(BarCodePayActivity.class);
        String code = openPayCode(controller);
        BarCodePayActivity pay = controller.get();
        String bankPayId = user.bankCards.get(0).get("payId");

        pay.findViewById(R.id.barcodepay_exchangepayway_linear).performClick();
        waitFor("pay methods", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exchangepaymetholddialog_listview) != null);
        ListView methods = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exchangepaymetholddialog_listview);
        int bankRow = -1;
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            if (bankPayId.equals(((Map<?, ?>) methods.getAdapter().getItem(i)).get("payId"))) {
                bankRow = i;
            }
        }
        assertTrue(bankRow >= 0);
        methods.performItemClick(methods.getAdapter().getView(bankRow, null, methods), bankRow, bankRow);
        waitFor("new pay method", () -> text(pay, R.id.barcodepay_paywayTextview).equals("工商银行(0006)"));

        Map<String, Object> paid = till(code, "20.00");
        assertEquals("S", paid.get("transStat"));
        assertEquals("工商银行(0006)", paid.get("payMethod"));
        assertEquals(0, new BigDecimal("100.00").compareTo(user.oneCardBalance));

        // the last row adds a new card
        pay.findViewById(R.id.barcodepay_exchangepayway_linear).performClick();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitFor("pay methods again", () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exchangepaymetholddialog_listview) != null);
        ListView again = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exchangepaymetholddialog_listview);
        int last = again.getAdapter().getCount() - 1;
        again.performItemClick(again.getAdapter().getView(last, null, again), last, last);
        Intent add = shadowOf(pay).getNextStartedActivity();
        while (add != null && !AddBankCardActivity.class.getName().equals(add.getComponent().getClassName())) {
            add = shadowOf(pay).getNextStartedActivity();
        }
        assertTrue(add != null && add.getBooleanExtra("isFromPayMoney", false));
        controller.destroy();
    }

    /** Lays the screen out so that the list has its rows. */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.drag_list_item_text)).getText().toString();
    }

    private static void touch(ListView list, int action, View row) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, row.getTop() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void reorderedPayMethodsAreKept() throws Exception {
        loggedIn("100.00", "6222020000000000006", "6222020000000000014");
        PaymentSettingsActivity settings = Robolectric.buildActivity(PaymentSettingsActivity.class).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.drag_list);
        waitFor("pay methods", () -> list.getAdapter().getCount() == 3);
        String first = row(list, 0), second = row(list, 1), third = row(list, 2);

        // drag the first row onto the third
        layOut(list.getRootView());
        touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(0));
        touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(2));
        touch(list, MotionEvent.ACTION_UP, list.getChildAt(2));
        assertEquals(second, row(list, 0));
        assertEquals(first, row(list, 2));

        settings.findViewById(R.id.button_save).performClick();
        waitFor("saved", settings::isFinishing);
        assertEquals(13, shadowOf(settings).getResultCode());

        PaymentSettingsActivity reopened = Robolectric.buildActivity(PaymentSettingsActivity.class).setup().get();
        ListView again = (ListView) reopened.findViewById(R.id.drag_list);
        waitFor("pay methods again", () -> again.getAdapter().getCount() == 3);
        assertEquals(second, row(again, 0));
        assertEquals(third, row(again, 1));
        assertEquals(first, row(again, 2));

        // a new pay code pays with the method now first
        ActivityController<BarCodePayActivity> controller = Robolectric.buildActivity(BarCodePayActivity.class);
        openPayCode(controller);
        assertEquals(second, text(controller.get(), R.id.barcodepay_paywayTextview));
        controller.destroy();
    }
}
