package com.dradelio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.activity.AboutActivity;
import com.dradelio.activity.ActivityMyOneCard;
import com.dradelio.activity.ActivityServiceOnline;
import com.dradelio.activity.BillActivity;
import com.dradelio.activity.CaptureActivity;
import com.dradelio.activity.FoodBillActivity;
import com.dradelio.activity.FoodBillAllActivity;
import com.dradelio.activity.FoodBillManagerActivity;
import com.dradelio.activity.FoodPersonNumActivity;
import com.dradelio.activity.InviteFriendActivity1;
import com.dradelio.activity.LoginActivity;
import com.dradelio.activity.MainActivity;
import com.dradelio.activity.MessageActivity;
import com.dradelio.activity.MessageDetailActivity;
import com.dradelio.activity.MyBankCardActivity;
import com.dradelio.activity.MyCountSafeActivity;
import com.dradelio.activity.MyNewCardActivity;
import com.dradelio.activity.OptionalMealActivity;
import com.dradelio.activity.R;
import com.dradelio.activity.SearchBillActivity;
import com.dradelio.activity.SureOrderNumActivity;
import com.dradelio.fragment.HomeFragment;
import com.dradelio.fragment.MineFragment;
import com.dradelio.session.UserSession;
import com.dradelio.tickets.AllTicketsListActivity;
import com.dradelio.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /** Logs in the user with this phone (made with this role if the backend has none). */
    private User login(String phone, String role) {
        User user = server.state.user(phone);
        if (user == null) {
            user = new User();
            user.usrMp = phone;
            user.userId = server.state.next();
            user.usrName = "李小明";
            user.orgId = "2001";
            user.merOrgId = "3001";
            user.cmpsId = "5001";
            user.loginRoleType = role;
            server.state.users.put(phone, user);
        }
        UserSession session = UserSession.getInstance();
        session.setUsrMp(user.usrMp);
        session.setUserId(user.userId);
        session.setUsrName(user.usrName);
        session.setLoginRoleType(user.loginRoleType);
        session.setOrgId(user.orgId);
        session.setMerOrgId(user.merOrgId);
        session.setCmpsId(user.cmpsId);
        session.setIsBind("1");
        return user;
    }

    private MainActivity main() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("home tab", () -> HomeFragment.getInstance().isVisible() && !text(main, R.id.tv_name).isEmpty());
        return main;
    }

    /** Taps the view and returns the activity the app starts (null if none). */
    private Intent tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeTabShowsCanteenAndHotGoodsAndOpensWhatItsButtonsName() throws Exception {
        login("13800000001", "1");
        MainActivity main = main();
        assertEquals("公司简称：一食堂", text(main, R.id.tv_name));
        assertEquals("领餐点：园区一路1号", text(main, R.id.tv_recievearea));

        // best sellers of the catalogue first: 红烧肉套餐 (150), 肉包 (120), ...
        RecyclerView hot = (RecyclerView) main.findViewById(R.id.accountBookListView);
        assertEquals(4, hot.getAdapter().getItemCount());
        waitFor("hot goods laid out", () -> hot.getChildCount() > 0);
        View first = hot.getChildAt(0);
        assertEquals("红烧肉套餐", ((TextView) first.findViewById(R.id.commodity_name)).getText().toString());
        assertEquals("15.00", ((TextView) first.findViewById(R.id.commodity_count)).getText().toString());
        assertEquals("已售出150份", ((TextView) first.findViewById(R.id.tv_salenum)).getText().toString());
        assertEquals("02", tap(first).getStringExtra("mealType"));

        Intent breakfast = tap(main.findViewById(R.id.wallet_accountinfoLinear_zaocan));
        assertOpens(OptionalMealActivity.class, breakfast);
        assertEquals("01", breakfast.getStringExtra("mealType"));
        assertEquals("02", tap(main.findViewById(R.id.wallet_accountinfoLinear_fukuan)).getStringExtra("mealType"));
        Intent notices = tap(main.findViewById(R.id.fragment_home_message));
        assertOpens(MessageActivity.class, notices);
        assertEquals("1", notices.getStringExtra("messType"));
        Intent life = tap(main.findViewById(R.id.home_life_linear));
        assertOpens(MessageActivity.class, life);
        assertEquals("2", life.getStringExtra("messType"));
        assertOpens(AllTicketsListActivity.class, tap(main.findViewById(R.id.fragment_home_couponLinear)));
        Intent service = tap(main.findViewById(R.id.wallet_accountinfoLinear_ticket));
        assertOpens(ActivityServiceOnline.class, service);
        assertEquals(server.url() + "pages/notice.html", service.getStringExtra("url"));
        assertOpens(FoodBillActivity.class, tap(main.findViewById(R.id.food_bill)));
        assertOpens(InviteFriendActivity1.class, tap(main.findViewById(R.id.home_friends)));
        // only a distributor scans
        assertNull(tap(main.findViewById(R.id.wallet_accountinfoLinear_scan)));
        assertEquals("抱歉，您不是配餐员，无法使用此功能！", ShadowToast.getTextOfLatestToast());

        // pull to refresh reloads: the list follows the catalogue's sales
        Map<String, Object> soup = catalogueGood("2201");
        soup.put("saleNum", "500");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor("refreshed list", () -> hot.getChildCount() > 0
                && "紫菜蛋花汤".equals(((TextView) hot.getChildAt(0).findViewById(R.id.commodity_name)).getText().toString()));
        assertFalse(refresh.isRefreshing());
    }

    /** The seed catalogue's entry of one good. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> catalogueGood(String goodId) {
        for (Map<String, Object> meal : server.state.seedList("goods")) {
            for (Map<String, Object> category : (List<Map<String, Object>>) meal.get("customGoodInfoList")) {
                for (Map<String, Object> good : (List<Map<String, Object>>) category.get("goodInfoList")) {
                    if (goodId.equals(good.get("goodId"))) {
                        return good;
                    }
                }
            }
        }
        throw new AssertionError(goodId);
    }

    @Test
    public void distributorHomeShowsStationAndScansAndMineTabShowsDistributionRows() throws Exception {
        login("13900000002", "2");
        MainActivity main = main();
        assertEquals("站点简称：一号食堂", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_recievearea).getVisibility());
        assertNull(tap(main.findViewById(R.id.food_bill)));
        assertEquals("抱歉，您无法购买餐品", ShadowToast.getTextOfLatestToast());

        // today's goods not yet confirmed: confirm the quantities first; once confirmed: scan
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Intent confirm = scan(main);
        assertOpens(SureOrderNumActivity.class, confirm);
        assertEquals(today, confirm.getStringExtra("goodReceiveDate"));
        server.state.user("13900000002").extra.put("goodReceive" + today, new ArrayList<>());
        assertOpens(CaptureActivity.class, scan(main));

        main.findViewById(R.id.main_mine).performClick();
        waitFor("mine tab", () -> MineFragment.getInstance().isVisible() && !text(main, R.id.myInfoTextViewName).isEmpty());
        assertFalse(HomeFragment.getInstance().isVisible());
        assertEquals("王师傅", text(main, R.id.myInfoTextViewName));
        assertEquals(View.GONE, main.findViewById(R.id.myInfoLinearLayoutMyCard).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.myInfoBankCard).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_replace).getVisibility()); // no security or one-card rows
        assertEquals(View.GONE, main.findViewById(R.id.ll_replace1).getVisibility());
        assertOpens(FoodBillManagerActivity.class, tap(main.findViewById(R.id.personal_order)));
        assertOpens(SearchBillActivity.class, tap(main.findViewById(R.id.personal_search)));
        assertEquals("1", tap(main.findViewById(R.id.ll_foodnum)).getStringExtra("orderStat"));
        Intent unreceived = tap(main.findViewById(R.id.ll_norecieve_foodnum));
        assertOpens(FoodPersonNumActivity.class, unreceived);
        assertEquals("2", unreceived.getStringExtra("orderStat"));
    }

    private Intent scan(MainActivity main) throws Exception {
        main.findViewById(R.id.wallet_accountinfoLinear_scan).performClick();
        final Intent[] started = new Intent[1];
        waitFor("scan check", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void mineTabShowsProfileOpensRowsAndExitLogsOut() throws Exception {
        User user = login("13800000001", "1");
        user.mealCards.put("880000123", new BigDecimal("25.50"));
        MainActivity main = main();
        main.findViewById(R.id.main_mine).performClick();
        waitFor("mine tab", () -> !text(main, R.id.myInfoTextViewName).isEmpty());
        assertEquals("李小明", text(main, R.id.myInfoTextViewName));
        assertEquals("138*****001", text(main, R.id.myInfoTextViewTelphone));
        assertEquals("公司简称:一号食堂", text(main, R.id.myInfoTextViewcompany));
        assertEquals("领餐点:园区一路1号", text(main, R.id.tv_recieve));
        assertEquals(View.GONE, main.findViewById(R.id.personal_order).getVisibility());

        assertOpens(BillActivity.class, tap(main.findViewById(R.id.myInfoTransactionDetails)));
        assertOpens(FoodBillAllActivity.class, tap(main.findViewById(R.id.myInfoLinearLayoutMyCard)));
        assertOpens(MyBankCardActivity.class, tap(main.findViewById(R.id.myInfoBankCard)));
        Intent card = tap(main.findViewById(R.id.myInfoLinearLayoutSafe));
        assertOpens(MyNewCardActivity.class, card);
        assertEquals("880000123", card.getStringExtra("cardCode"));
        assertOpens(AboutActivity.class, tap(main.findViewById(R.id.ll_about)));
        assertOpens(MyCountSafeActivity.class, tap(main.findViewById(R.id.myInfoCountSafe)));
        assertOpens(ActivityMyOneCard.class, tap(main.findViewById(R.id.myInfoOneCard)));

        // back once only warns
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // exit: cancel keeps the user, confirm logs out
        assertNull(tap(main.findViewById(R.id.mineTextViewExit)));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("13800000001", UserSession.getInstance().getUsrMp());
        main.findViewById(R.id.mineTextViewExit).performClick();
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertOpens(LoginActivity.class, tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertNull(UserSession.getInstance().getUsrMp());
        assertTrue(main.isFinishing());
    }

    private XListView messages(String messType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("messType", messType);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        return (XListView) activity.findViewById(R.id.messageXListView);
    }

    private static void pullDown(XListView list) {
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    private static View row(XListView list, int index) {
        return list.getAdapter().getView(index + 1, null, list);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesListWithImageAndOpenDetail() throws Exception {
        login("13800000001", "1");
        XListView list = messages("1");
        waitFor("messages", () -> list.getAdapter().getCount() == 4);
        assertEquals("消息中心", text((android.app.Activity) list.getContext(), R.id.messageTitle));

        View notice = row(list, 0);
        assertEquals("五一假期就餐安排", rowText(notice, R.id.messageTextViewTittle));
        assertEquals("2024-04-28 09:00", rowText(notice, R.id.messageTextViewTime));
        assertEquals("5月1日至3日食堂暂停供应早餐", rowText(notice, R.id.messageTextViewContent));
        View dish = row(list, 1);
        assertEquals(View.GONE, dish.findViewById(R.id.messageTextViewContent).getVisibility());
        assertEquals(View.GONE, dish.findViewById(R.id.messageLinearLayout).getVisibility());
        ImageView image = (ImageView) dish.findViewById(R.id.messageImageView);
        waitFor("message image", () -> image.getDrawable() != null);

        Intent detail = tap(notice.findViewById(R.id.messageLinearLayout));
        assertOpens(MessageDetailActivity.class, detail);
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertTrue(text(shown, R.id.messageTextViewDetail).contains("午餐照常供应，请提前一天订餐。"));
    }

    @Test
    public void messagesComeTwentyToAPageAndLoadMoreFetchesTheRest() throws Exception {
        login("13800000001", "1");
        List<Map<String, Object>> seeded = server.state.seedList("messages");
        for (int i = 10; i < 31; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("messType", "2");
            m.put("messTitle", "活动" + i);
            m.put("messDesc", "说明" + i);
            m.put("sysDateTime", "202405" + i + "0000");
            seeded.add(m);
        }
        XListView list = messages("2");
        waitFor("first page", () -> list.getAdapter().getCount() == 22);
        assertEquals("活动30", rowText(row(list, 0), R.id.messageTextViewTittle));
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        waitFor("second page", () -> list.getAdapter().getCount() == 24);
        assertEquals("中百超市满减", rowText(row(list, 21), R.id.messageTextViewTittle));
        assertEquals(View.GONE, footer.getVisibility());

        pullDown(list);
        waitFor("first page again", () -> list.getAdapter().getCount() == 22);
    }

    @Test
    public void recreatedMainScreenKeepsItsTabAndTheRestoredFragments() throws Exception {
        login("13800000001", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.main_mine).performClick();
        FragmentManager fragments = controller.recreate().get().getSupportFragmentManager();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, fragments.getFragments().size());
        for (Fragment fragment : fragments.getFragments()) {
            assertEquals(fragment instanceof MineFragment, fragment.isVisible());
        }
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号 1.0", text(about, R.id.aboutTextView));
        about.findViewById(R.id.aboutImageViewBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void homeTabShowsTheServersRefusalForAnUnknownAccount() throws Exception {
        login("13800000009", "1");
        server.state.users.remove("13800000009");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("用户不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", text(main, R.id.tv_name));
    }
}
