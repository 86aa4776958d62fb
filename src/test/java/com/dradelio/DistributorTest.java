package com.dradelio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dradelio.activity.CaptureActivity;
import com.dradelio.activity.FoodBillManagerActivity;
import com.dradelio.activity.FoodPersonNumActivity;
import com.dradelio.activity.LoginActivity;
import com.dradelio.activity.MainActivity;
import com.dradelio.activity.OrderDetailStatActivity;
import com.dradelio.activity.R;
import com.dradelio.activity.SearchBillActivity;
import com.dradelio.activity.SureOrderActivity;
import com.dradelio.activity.SureOrderNumActivity;
import com.dradelio.activity.SwipCodeResultActivity;
import com.dradelio.fragment.HomeFragment;
import com.dradelio.fragment.MineFragment;
import com.dradelio.session.UserSession;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.uuzuche.lib_zxing.camera.CameraManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.Order;
import stub.backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DistributorTest extends AppTestBase {

    private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());
    private static final String TOMORROW = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L));

    @Test
    public void distributorConfirmsGoodsAndHandsOutMealsByScannedAndTypedCodeOnce() throws Exception {
        Order scanned = order("13800000011", "李四", "01", "2001", TODAY, "肉包", "2", "豆浆", "1");
        Order typed = order("13800000012", "张三", "02", "2001", TODAY, "红烧肉套餐", "1");
        order("13800000013", "赵六", "01", "2001", TODAY, "肉包", "1");
        Bitmap qr = pickupQrOnBuyersPhone(scanned);

        MainActivity main = logInAsDistributor();
        assertCounters(main, "3", "0", "2", "1");

        // the day's goods come first
        main.findViewById(R.id.main_wallet).performClick();
        main.findViewById(R.id.wallet_accountinfoLinear_scan).performClick();
        SureOrderNumActivity sure = next(SureOrderNumActivity.class);
        assertEquals(TODAY, text(sure, R.id.tv_date));
        List<View> goods = rows(sure.findViewById(R.id.recyclerView));
        assertEquals("肉包", text(goods.get(0), R.id.tv_foodname));
        assertEquals("3", text(goods.get(0), R.id.et_ordernum));
        assertEquals("豆浆", text(goods.get(1), R.id.tv_foodname));
        assertEquals("红烧肉套餐", text(goods.get(2), R.id.tv_foodname));
        ((EditText) goods.get(1).findViewById(R.id.et_ordernum)).setText("0");
        sure.findViewById(R.id.tv_sure).performClick();
        CaptureActivity capture = next(CaptureActivity.class);
        assertTrue(sure.isFinishing());
        assertEquals("0", received("豆浆").get("realCharge"));
        assertEquals("3", received("肉包").get("realCharge"));

        // the buyer holds up the QR code
        assertTrue(CameraManager.get().showFrame(qr));
        SwipCodeResultActivity result = next(SwipCodeResultActivity.class);
        assertTrue(capture.isFinishing());
        waitFor("hand-out", () -> text(result, R.id.tv_name).equals("李四"));
        assertEquals("13800000011", text(result, R.id.tv_phone));
        List<View> handed = rows(((SuperRecyclerView) result.findViewById(R.id.recyclerView)).getRecyclerView());
        assertEquals("肉包", text(handed.get(0), R.id.good_name));
        assertEquals("x2", text(handed.get(0), R.id.tv_num));
        assertEquals("x1", text(handed.get(1), R.id.tv_num));
        assertTrue(scanned.received);

        // the next buyer reads out the code
        result.findViewById(R.id.continues).performClick();
        capture = next(CaptureActivity.class);
        capture.findViewById(R.id.tv_writeorderId).performClick();
        SureOrderActivity typing = next(SureOrderActivity.class);
        ((EditText) typing.findViewById(R.id.et_getcode)).setText(typed.getCode);
        typing.findViewById(R.id.tv_sure).performClick();
        SwipCodeResultActivity second = next(SwipCodeResultActivity.class);
        waitFor("typed hand-out", () -> text(second, R.id.tv_name).equals("张三"));

        // the first code a second time
        second.findViewById(R.id.continues).performClick();
        next(CaptureActivity.class);
        CameraManager.get().showFrame(qr);
        SwipCodeResultActivity again = next(SwipCodeResultActivity.class);
        waitFor("refusal", () -> again.findViewById(R.id.rl_contain).getVisibility() == View.VISIBLE);
        assertEquals("该订单已领餐", text(again, R.id.tv_failed_info));
        assertEquals(View.GONE, again.findViewById(R.id.ll_container).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.continues).getVisibility());

        assertCounters(main, "3", "2", "1", "0");
        // goods confirmed: the scan button goes straight to scanning
        main.findViewById(R.id.main_wallet).performClick();
        main.findViewById(R.id.wallet_accountinfoLinear_scan).performClick();
        next(CaptureActivity.class);
    }

    @Test
    public void ordersPerAreaCountTodaysPaidOrdersAllOrStillWaiting() throws Exception {
        distributorSession();
        order("13800000011", "李四", "01", "2001", TODAY, "肉包", "1").received = true;
        order("13800000012", "张三", "02", "2001", TODAY, "红烧肉套餐", "1");
        order("13800000013", "赵六", "01", "2002", TODAY, "油条", "1");
        order("13800000014", "钱七", "01", "2001", TOMORROW, "油条", "1");
        order("13800000015", "孙八", "01", "2001", TODAY, "油条", "1").transStat = "E";

        assertEquals("[一号食堂 2人, 二号食堂 1人]", areas("1"));
        assertEquals("[一号食堂 1人, 二号食堂 1人]", areas("2"));
    }

    @Test
    public void searchFindsTheOrgsOrdersByBuyersName() throws Exception {
        distributorSession();
        Order got = order("13800000011", "李四", "01", "2001", TODAY, "肉包", "2", "豆浆", "1");
        got.received = true;
        got.receiveTime = "20300101073015";
        order("13800000016", "李小红", "02", "2001", TOMORROW, "红烧肉套餐", "1");
        order("13800000013", "李五", "01", "2002", TODAY, "油条", "1");
        order("13800000012", "张三", "02", "2001", TODAY, "红烧肉套餐", "1");

        SearchBillActivity search = Robolectric.buildActivity(SearchBillActivity.class).setup().get();
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        search.findViewById(R.id.iv_search).performClick();
        SuperRecyclerView list = search.findViewById(R.id.recyclerView);
        waitFor("results", () -> list.getAdapter().getItemCount() == 2);
        List<View> rows = rows(list.getRecyclerView());
        assertEquals("李小红", text(rows.get(0), R.id.tv_name));
        assertEquals("待领餐", text(rows.get(0), R.id.tv_state));
        assertEquals(View.INVISIBLE, rows.get(0).findViewById(R.id.tv_time).getVisibility());
        assertEquals("李四", text(rows.get(1), R.id.tv_name));
        assertEquals("肉包...等2个菜品", text(rows.get(1), R.id.tv_goodname));
        assertEquals("一号食堂", text(rows.get(1), R.id.tv_area));
        assertEquals("已领餐", text(rows.get(1), R.id.tv_state));
        assertEquals("领取时间：2030-01-01 07:30:15", text(rows.get(1), R.id.tv_time));
    }

    @Test
    public void handOutRefusesUnknownOtherCanteensAndOtherDaysCodesAndBlankFrames() throws Exception {
        distributorSession();
        Order elsewhere = order("13800000013", "赵六", "01", "2002", TODAY, "油条", "1");
        Order later = order("13800000014", "钱七", "01", "2001", TOMORROW, "油条", "1");

        assertEquals("取餐码无效", typeCode("00000000"));
        assertEquals("请到二号食堂领餐", typeCode(elsewhere.getCode));
        assertEquals("该订单取餐日期为" + TOMORROW, typeCode(later.getCode));
        assertTrue(!elsewhere.received && !later.received);

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.findViewById(R.id.tv_writeorderId).performClick();
        SureOrderActivity typing = next(SureOrderActivity.class);
        typing.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入取餐码", ShadowToast.getTextOfLatestToast());
        assertTrue(!typing.isFinishing());

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertTrue(CameraManager.get().showFrame(blank));
        assertTrue(capture.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void goodsConfirmationRefusesAMissingQuantity() throws Exception {
        distributorSession();
        order("13800000011", "李四", "01", "2001", TODAY, "肉包", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("home tab", () -> HomeFragment.getInstance().isVisible());
        main.findViewById(R.id.wallet_accountinfoLinear_scan).performClick();
        SureOrderNumActivity sure = next(SureOrderNumActivity.class);
        ((EditText) rows(sure.findViewById(R.id.recyclerView)).get(0).findViewById(R.id.et_ordernum)).setText("");
        sure.findViewById(R.id.tv_sure).performClick();
        waitFor("refusal", () -> dialogMessage().equals("肉包实收数量有误"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(server.state.user("13900000002").extra.isEmpty());
    }

    // --- helpers ---

    private Order order(String phone, String name, String mealType, String orgId, String date, String... goods) {
        Order order = new Order();
        order.orderInfoId = server.state.next();
        order.usrMp = phone;
        order.userId = "u" + phone;
        order.usrName = name;
        order.mealType = mealType;
        order.receiveDate = date;
        order.orgId = orgId;
        order.orgName = "2001".equals(orgId) ? "一号食堂" : "二号食堂";
        order.getCode = order.orderInfoId.substring(2) + "77";
        order.transStat = "D";
        order.createTime = TODAY + "070000";
        for (int i = 0; i < goods.length; i += 2) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("goodId", "g" + goods[i]);
            line.put("goodName", goods[i]);
            line.put("price", "2.00");
            line.put("buyNum", goods[i + 1]);
            order.goods.add(line);
        }
        server.state.orders.add(order);
        return order;
    }

    /** The QR code of the order as its buyer's order-detail screen shows it. */
    private Bitmap pickupQrOnBuyersPhone(Order order) throws Exception {
        User buyer = new User();
        buyer.usrMp = order.usrMp;
        buyer.userId = order.userId;
        buyer.usrName = order.usrName;
        buyer.orgId = order.orgId;
        server.state.users.put(buyer.usrMp, buyer);
        UserSession session = UserSession.getInstance();
        session.setUsrMp(buyer.usrMp);
        session.setUserId(buyer.userId);
        session.setLoginRoleType("1");
        OrderDetailStatActivity detail = Robolectric.buildActivity(OrderDetailStatActivity.class,
                new Intent().putExtra("goodsMerId", order.orderInfoId)).setup().get();
        waitFor("order detail", () -> text(detail, R.id.tv_code).contains(order.getCode));
        Bitmap qr = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.iv_QRcode)).getDrawable()).getBitmap();
        detail.finish();
        session.clear();
        return qr;
    }

    private MainActivity logInAsDistributor() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_useridEdittext)).setText("13900000002");
        ((EditText) login.findViewById(R.id.login_passwordEdittext)).setText("dist123456");
        login.findViewById(R.id.login_loginbt).performClick();
        MainActivity main = next(MainActivity.class);
        waitFor("home tab", () -> HomeFragment.getInstance().isVisible());
        return main;
    }

    private void distributorSession() {
        UserSession session = UserSession.getInstance();
        session.setUsrMp("13900000002");
        session.setUserId("90002");
        session.setLoginRoleType("2");
        session.setOrgId("2001");
        session.setCmpsId("5001");
    }

    /** The hand-out list's counters: all, handed out, breakfast and lunch still waiting. */
    private void assertCounters(MainActivity main, String all, String handedOut, String breakfast, String lunch) throws Exception {
        main.findViewById(R.id.main_mine).performClick();
        waitFor("mine tab", () -> MineFragment.getInstance().isVisible());
        main.findViewById(R.id.personal_order).performClick();
        FoodBillManagerActivity list = next(FoodBillManagerActivity.class);
        waitFor("counters", () -> list.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals(all, text(list, R.id.tv_totalbill));
        assertEquals(handedOut, text(list, R.id.tv_hasreceive));
        assertEquals(breakfast, text(list, R.id.tv_norecievr_zao));
        assertEquals(lunch, text(list, R.id.tv_norecievr_zhong));
        assertEquals(Integer.parseInt(all), ((SuperRecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        list.finish();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> received(String goodName) {
        for (Map<String, Object> good : (List<Map<String, Object>>) server.state.user("13900000002").extra.get("goodReceive" + TODAY)) {
            if (goodName.equals(good.get("goodName"))) {
                return good;
            }
        }
        throw new AssertionError(goodName);
    }

    private String areas(String orderStat) throws Exception {
        FoodPersonNumActivity screen = Robolectric.buildActivity(FoodPersonNumActivity.class,
                new Intent().putExtra("orderStat", orderStat)).setup().get();
        SuperRecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor("areas", () -> list.getAdapter().getItemCount() > 0);
        List<String> areas = new ArrayList<>();
        for (View row : rows(list.getRecyclerView())) {
            areas.add(text(row, R.id.area_name) + " " + text(row, R.id.person_num));
        }
        return areas.toString();
    }

    /** Types a pickup code on the manual-entry screen and returns the refusal the result screen shows. */
    private String typeCode(String code) throws Exception {
        SureOrderActivity typing = Robolectric.buildActivity(SureOrderActivity.class).setup().get();
        ((EditText) typing.findViewById(R.id.et_getcode)).setText(code);
        typing.findViewById(R.id.tv_sure).performClick();
        SwipCodeResultActivity result = next(SwipCodeResultActivity.class);
        waitFor("refusal", () -> result.findViewById(R.id.rl_contain).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.continues).getVisibility());
        return text(result, R.id.tv_failed_info);
    }
}
