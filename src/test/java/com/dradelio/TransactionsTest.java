package com.dradelio;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradelio.activity.AccountBookDetailActivity;
import com.dradelio.activity.BillActivity;
import com.dradelio.activity.R;
import com.dradelio.session.UserSession;
import com.dradelio.view.RefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.backend.User;

import static org.junit.Assert.assertEquals;

public class TransactionsTest extends AppTestBase {

    private User user;

    private void loggedIn(String balance) {
        user = new User();
        user.usrMp = "13800000011";
        user.userId = server.state.next();
        user.oneCardAcctId = "100000000000000011";
        user.oneCardBalance = new BigDecimal(balance);
        server.state.users.put(user.usrMp, user);
        UserSession.getInstance().setUsrMp(user.usrMp);
        UserSession.getInstance().setUserId(user.userId);
    }

    /** A log entry as the parts that move money write it. */
    private Map<String, Object> log(String transType, String title, String amount, String stat, String time) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("usrMp", user.usrMp);
        log.put("transType", transType);
        log.put("orderId", time.substring(0, 8) + server.state.next());
        log.put("sysSeqId", server.state.next());
        log.put("acctDate", time.substring(0, 8));
        log.put("transTime", time);
        log.put("transAmt", amount);
        log.put("transStat", stat);
        log.put("transTitile", title);
        server.state.transLogs.add(log);
        return log;
    }

    /** A bar-code payment made through the server, as the shop's till makes it. */
    private void payAtTill(String amount) {
        Map<String, Object> request = new HashMap<>();
        request.put("usrMp", user.usrMp);
        String code = (String) server.run("genScpTransCode", request).get("transCode");
        request.clear();
        request.put("payCode", code);
        request.put("transAmt", amount);
        request.put("merName", "一食堂");
        assertEquals("S", server.run("tillPay", request).get("transStat"));
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static TextView cell(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return (TextView) view.findViewById(id);
    }

    @Test
    public void listsFiltersAndOpensADetail() throws Exception {
        loggedIn("100.00");
        Map<String, Object> transfer = log("08", "转赠", "30.00", "S", "20240301101500");
        transfer.put("inMp", "13800000099");
        payAtTill("12.50");

        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        ListView list = (ListView) bill.findViewById(R.id.accountBookListView);
        waitFor("both transactions", () -> rows(list) == 2);
        assertEquals("扫码支付", cell(list, 0, R.id.accountBookTextViewType).getText().toString());
        assertEquals("12.50", cell(list, 0, R.id.accountBookTextViewNum).getText().toString());
        assertEquals("转赠", cell(list, 1, R.id.accountBookTextViewType).getText().toString());
        assertEquals("2024-03-01 10:15:00", cell(list, 1, R.id.accountBookTextViewTime).getText().toString());

        bill.findViewById(R.id.accountBookLinearLayoutTop).performClick();
        bill.findViewById(R.id.accountBookLinearLayoutDonation).performClick();
        waitFor("transfers only", () -> rows(list) == 1);
        assertEquals("转赠", cell(list, 0, R.id.accountBookTextViewType).getText().toString());
        assertEquals(View.GONE, bill.findViewById(R.id.accountBookLinearLayoutAction).getVisibility());

        bill.findViewById(R.id.accountBookLinearLayoutTop).performClick();
        bill.findViewById(R.id.accountBookLinearLayoutBarcodepay).performClick();
        waitFor("code payments only", () -> rows(list) == 1
                && "扫码支付".equals(cell(list, 0, R.id.accountBookTextViewType).getText().toString()));

        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AccountBookDetailActivity detail = next(AccountBookDetailActivity.class);
        LinearLayout content = (LinearLayout) detail.findViewById(R.id.billdetial_contentLayout);
        waitFor("detail", () -> content.getChildCount() > 0);
        assertEquals("12.50", ((TextView) detail.findViewById(R.id.accountBookTextViewSum)).getText().toString());
        assertEquals("支付成功", ((TextView) detail.findViewById(R.id.transStatDesc)).getText().toString());
        Map<String, String> shown = new HashMap<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            shown.put(((TextView) content.getChildAt(i).findViewById(R.id.lable)).getText().toString(),
                    ((TextView) content.getChildAt(i).findViewById(R.id.value)).getText().toString());
        }
        assertEquals("一食堂", shown.get("商户名称"));
        assertEquals("扫码支付", shown.get("交易类型"));
        // no rebate, subsidy or coupon: no amount rows
        assertEquals(0, ((LinearLayout) detail.findViewById(R.id.contentsaomapay_amountLinearSmall)).getChildCount());
    }

    @Test
    public void rewardDetailIsLookedUpByItsSequenceId() throws Exception {
        loggedIn("0.00");
        log("50", "邀请奖励", "5.00", "S", "20240302101500");
        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        ListView list = (ListView) bill.findViewById(R.id.accountBookListView);
        waitFor("reward row", () -> rows(list) == 1);
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AccountBookDetailActivity detail = next(AccountBookDetailActivity.class);
        waitFor("reward detail", () -> "5.00".equals(text(detail, R.id.accountBookTextViewSum)));
    }

    @Test
    public void cardPurchasesPageOnAndShowFailuresInRed() throws Exception {
        loggedIn("0.00");
        for (int i = 0; i < 12; i++) {
            log("01", "购卡", "50.00", i == 11 ? "F" : "S", "202403011015" + (10 + i));
        }
        log("08", "转赠", "30.00", "S", "20240302101500");

        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BillActivity.class);
        intent.putExtra("classify", "01");
        BillActivity bill = Robolectric.buildActivity(BillActivity.class, intent).setup().get();
        RefreshListView list = (RefreshListView) bill.findViewById(R.id.accountBookListView);
        waitFor("first page", () -> rows(list) == 10);
        assertEquals("购卡明细", ((TextView) bill.findViewById(R.id.bill_title)).getText().toString());
        assertEquals(View.GONE, bill.findViewById(R.id.accountBookLinearLayoutTop).getVisibility());
        TextView failed = cell(list, 0, R.id.accountBookTextViewState);
        assertEquals("交易失败", failed.getText().toString());
        assertEquals(Color.parseColor("#e24b43"), failed.getCurrentTextColor());
        assertEquals("交易成功", cell(list, 1, R.id.accountBookTextViewState).getText().toString());

        // scrolled to the last row and dragged on: the next page
        list.onScroll(list, 0, rows(list) + 1, rows(list) + 1);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        waitFor("second page", () -> rows(list) == 12);
    }
}
