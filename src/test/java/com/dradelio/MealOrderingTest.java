package com.dradelio;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradelio.activity.DatePickerActivity;
import com.dradelio.activity.FoodsProductDetailActivity;
import com.dradelio.activity.FoodsProductDetailActivity1;
import com.dradelio.activity.MainActivity;
import com.dradelio.activity.OptionalMealActivity;
import com.dradelio.activity.PaySuccess;
import com.dradelio.activity.R;
import com.dradelio.activity.SubmitFoodListActivity;
import com.dradelio.bean.GoodInfoListEntity;
import com.dradelio.session.UserSession;
import com.dradelio.utils.JsonUtils;
import com.dradelio.view.datepicker.MonthDateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import stub.backend.Order;
import stub.backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MealOrderingTest extends AppTestBase {

    static final String PHONE = "13800000005";
    static final String CARD = "6217000012345678";

    private User user;

    /** A user with a trade password and a meal card, logged in as the app restores a saved session. */
    private void loginWithCard(String balance) {
        user = new User();
        user.usrMp = PHONE;
        user.userId = "80005";
        user.usrName = "李四";
        user.orgId = "2001";
        user.cmpsId = "5001";
        user.transPwd = hash("123456");
        if (balance != null) {
            user.mealCards.put(CARD, new BigDecimal(balance));
        }
        server.state.users.put(PHONE, user);
        UserSession.setCurrent(JsonUtils.fromJson("{\"usrMp\":\"" + PHONE + "\",\"userId\":\"80005\",\"orgId\":\"2001\","
                + "\"cmpsId\":\"5001\",\"loginRoleType\":\"1\",\"userType\":\"1\",\"accountType\":\"1\",\"securityFlag\":\"1\"}",
                UserSession.class));
    }

    private static String day(int addDays, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, addDays);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    private OptionalMealActivity openMeal(String mealType) throws Exception {
        Intent intent = new Intent().putExtra("mealType", mealType);
        OptionalMealActivity meal = Robolectric.buildActivity(OptionalMealActivity.class, intent).setup().get();
        ListView goods = meal.findViewById(R.id.lv_good);
        waitFor("goods", () -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        return meal;
    }

    /** Taps "+" on a good of the shown category. */
    private static void add(OptionalMealActivity meal, int position) {
        ListView goods = meal.findViewById(R.id.lv_good);
        goods.getAdapter().getView(position, null, goods).findViewById(R.id.iv_add).performClick();
    }

    private AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Confirms the pickup-date dialog and types the trade password into the pay dialog that follows. */
    private void confirmAndPay(String password) throws Exception {
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("pay dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.paypassworddialogInputView) != null);
        AlertDialog pay = latestDialog();
        assertEquals("6217 **** **** **** 678", ((TextView) pay.findViewById(R.id.tv_cardcode)).getText().toString());
        ((EditText) pay.findViewById(R.id.paypassworddialogInputView)).setText(password);
    }

    @Test
    public void ordersTwoGoodsOfTwoCategoriesForTheNextDayAndPaysWithTheMealCard() throws Exception {
        loginWithCard("50.00");
        OptionalMealActivity meal = openMeal("02");
        assertEquals("中餐", text(meal, R.id.tv_title));
        assertEquals("领餐时间: " + day(1, "yyyy年MM月dd日"), text(meal, R.id.tv_date));

        // the day arrow moves the pickup date on and reloads the goods
        ListAdapter before = ((ListView) meal.findViewById(R.id.lv_good)).getAdapter();
        meal.findViewById(R.id.iv_adddays).performClick();
        waitFor("reload", () -> ((ListView) meal.findViewById(R.id.lv_good)).getAdapter() != before);
        assertEquals("领餐时间: " + day(2, "yyyy年MM月dd日"), text(meal, R.id.tv_date));

        add(meal, 0);                                              // 红烧肉套餐 15.00
        ((ListView) meal.findViewById(R.id.lv_catogary)).performItemClick(null, 1, 1);
        add(meal, 0);                                              // 紫菜蛋花汤 3.00
        assertEquals("￥18.00", text(meal, R.id.tv_totle_money));
        assertEquals("2", text(meal, R.id.tv_totalcount));
        assertEquals("去结算", text(meal, R.id.tv_next));

        meal.findViewById(R.id.ll_submit).performClick();
        SubmitFoodListActivity submit = next(SubmitFoodListActivity.class);
        assertEquals("￥18.00", text(submit, R.id.tv_totle_money));
        assertEquals("领餐时间: " + day(2, "yyyy年MM月dd日"), text(submit, R.id.tv_date));
        submit.findViewById(R.id.tv_submit).performClick();
        confirmAndPay("123456");

        PaySuccess success = next(PaySuccess.class);
        assertEquals("支付成功", text(success, R.id.tv_order_stat1));
        assertEquals(View.VISIBLE, success.findViewById(R.id.tv_order_info).getVisibility());
        assertEquals(0, new BigDecimal("32.00").compareTo(user.mealCards.get(CARD)));
        assertEquals(1, server.state.orders.size());
        Order order = server.state.orders.get(0);
        assertEquals(day(2, "yyyyMMdd"), order.receiveDate);
        assertEquals("02", order.mealType);
        assertEquals(2, order.goods.size());
        assertFalse(order.getCode.isEmpty());
        Map<String, Object> log = server.state.transLogs.get(server.state.transLogs.size() - 1);
        assertEquals("MP", log.get("transType"));
        assertEquals("18.00", log.get("transAmt"));

        success.findViewById(R.id.look_order).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartSheetClearEmptiesTheCartAndTheBackgroundOnlyHidesIt() throws Exception {
        loginWithCard("50.00");
        OptionalMealActivity meal = openMeal("01");
        add(meal, 0);
        add(meal, 0);
        meal.findViewById(R.id.rl_bottom).performClick();
        com.flipboard.bottomsheet.BottomSheetLayout sheet = meal.findViewById(R.id.bottomSheetLayout);
        assertTrue(sheet.isSheetShowing());
        sheet.findViewById(R.id.v_dismiss).performClick();
        assertFalse(sheet.isSheetShowing());
        assertEquals("￥4.00", text(meal, R.id.tv_totle_money));

        meal.findViewById(R.id.rl_bottom).performClick();
        sheet.findViewById(R.id.clear).performClick();
        assertEquals("未选购商品", text(meal, R.id.tv_totle_money));
        assertFalse(sheet.isSheetShowing());
    }

    @Test
    public void limitsFromTheServerStopTheCartWithTheScreensMessage() throws Exception {
        loginWithCard("50.00");
        OptionalMealActivity meal = openMeal("02");
        add(meal, 0);
        add(meal, 0);                                              // 红烧肉套餐 is limited to one a day
        assertEquals("本日红烧肉套餐限购1份", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(meal, R.id.tv_totalcount));

        // one lunch order a day: with an order for that day the server's buyNum blocks the cart
        Order earlier = new Order();
        earlier.userId = user.userId;
        earlier.mealType = "02";
        earlier.receiveDate = day(1, "yyyyMMdd");
        server.state.orders.add(earlier);
        meal = openMeal("02");
        add(meal, 1);
        assertEquals("您已购买1次中餐，已达当日购买上限", ShadowToast.getTextOfLatestToast());
        assertEquals("未选购商品", text(meal, R.id.tv_totle_money));

        // the cart sheet names the full category of the good tapped, not the category shown
        OptionalMealActivity breakfast = openMeal("01");
        add(breakfast, 0);
        add(breakfast, 0);
        add(breakfast, 0);                                         // 主食 is limited to three
        shadowOf(Looper.getMainLooper()).idle();                   // the category list is drawn: it counts its goods
        ((ListView) breakfast.findViewById(R.id.lv_catogary)).performItemClick(null, 1, 1);
        breakfast.findViewById(R.id.rl_bottom).performClick();
        ListView cart = breakfast.findViewById(R.id.lv_product);
        cart.getAdapter().getView(0, null, cart).findViewById(R.id.iv_add).performClick();
        assertEquals("本日主食限购3份", ShadowToast.getTextOfLatestToast());

        // a meal without an order limit (empty mealOrderLimit) still shows its goods
        server.state.seedList("goods").get(0).put("mealOrderLimit", "");
        openMeal("01");
    }

    @Test
    public void productDetailAddsToTheSharedCartAndRefusesAWrongTradePassword() throws Exception {
        loginWithCard("50.00");
        OptionalMealActivity meal = openMeal("01");
        ((ListView) meal.findViewById(R.id.lv_good)).performItemClick(null, 0, 0);
        // on a device the good reaches the detail screen as a parcelled copy
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        copy.setExtrasClassLoader(GoodInfoListEntity.class.getClassLoader());
        FoodsProductDetailActivity detail = Robolectric.buildActivity(FoodsProductDetailActivity.class, copy).setup().get();
        assertEquals("肉包", text(detail, R.id.tv_foodname));
        detail.findViewById(R.id.tv_addbutton).performClick();
        detail.findViewById(R.id.iv_add).performClick();
        assertEquals("2", text(detail, R.id.tv_acount));
        assertEquals("￥4.00", text(detail, R.id.tv_totle_money));
        assertEquals(2, OptionalMealActivity.getGoodNum(1101));

        detail.findViewById(R.id.go_buy).performClick();
        confirmAndPay("654321");
        waitFor("refusal", () -> latestDialog() != null && latestDialog().isShowing()
                && "交易密码错误".equals(shadowOf(latestDialog()).getMessage().toString()));
        assertEquals(0, new BigDecimal("50.00").compareTo(user.mealCards.get(CARD)));
        assertTrue(server.state.orders.isEmpty());

        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        detail.findViewById(R.id.go_buy).performClick();
        confirmAndPay("123456");
        next(PaySuccess.class);
        assertEquals(0, new BigDecimal("48.00").compareTo(user.mealCards.get(CARD)));
    }

    @Test
    public void singleGoodDetailReadsTheLeastOrderFromTheServer() throws Exception {
        loginWithCard("50.00");
        GoodInfoListEntity good = JsonUtils.fromJson("{\"orgGoodId\":\"2102\",\"goodName\":\"宫保鸡丁套餐\",\"goodPrice\":\"13.00\","
                + "\"mealType\":\"02\",\"receiveDate\":\"" + day(1, "yyyyMMdd") + "\"}", GoodInfoListEntity.class);
        FoodsProductDetailActivity1 detail = Robolectric.buildActivity(FoodsProductDetailActivity1.class,
                new Intent().putExtra("goodBean", good)).setup().get();
        waitFor("detail", () -> "￥10.00 起送".equals(text(detail, R.id.tv_next)));
        detail.findViewById(R.id.tv_addbutton).performClick();
        assertEquals("￥13.00", text(detail, R.id.tv_totle_money));
        assertEquals("去结算", text(detail, R.id.tv_next));
    }

    @Test
    public void datePickerReturnsAPickableDayAndTheMealScreenReloadsForIt() throws Exception {
        loginWithCard("50.00");
        OptionalMealActivity meal = openMeal("01");
        meal.findViewById(R.id.tv_date).performClick();
        DatePickerActivity picker = next(DatePickerActivity.class);
        MonthDateView month = picker.findViewById(R.id.monthDateView);
        Calendar min = Calendar.getInstance();
        min.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(min.get(Calendar.MONTH), month.getmSelMonth());
        if (min.get(Calendar.DAY_OF_MONTH) > 1) {
            tap(month, min.get(Calendar.DAY_OF_MONTH) - 1);
            assertEquals("请选择正确的可选餐日期", ShadowToast.getTextOfLatestToast());
            assertFalse(picker.isFinishing());
        }
        tap(month, min.get(Calendar.DAY_OF_MONTH));
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(day(1, "yyyy-MM-dd"), result.getStringExtra("checkdata"));

        ListAdapter before = ((ListView) meal.findViewById(R.id.lv_good)).getAdapter();
        shadowOf(meal).receiveResult(picker.getIntent(), 10086, result);
        waitFor("reload", () -> ((ListView) meal.findViewById(R.id.lv_good)).getAdapter() != before);
        assertEquals("领餐时间: " + day(1, "yyyy年MM月dd日"), text(meal, R.id.tv_date));
    }

    /** Taps a day of the month view: 7 columns, 6 rows, Sunday first. */
    private static void tap(MonthDateView month, int day) {
        if (month.getWidth() == 0) {
            month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            month.layout(0, 0, 700, 600);
        }
        Calendar first = Calendar.getInstance();
        first.set(month.getmSelYear(), month.getmSelMonth(), 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void checkoutWithoutAMealCardOrEnoughBalanceIsRefused() throws Exception {
        loginWithCard(null);
        GoodInfoListEntity good = JsonUtils.fromJson("{\"orgGoodId\":\"2101\",\"goodName\":\"红烧肉套餐\",\"goodPrice\":\"15.00\","
                + "\"mealType\":\"02\",\"num\":1}", GoodInfoListEntity.class);
        ArrayList<GoodInfoListEntity> list = new ArrayList<>();
        list.add(good);
        Intent intent = new Intent().putExtra("mealType", "02").putExtra("receiveDate", day(1, "yyyy-MM-dd"))
                .putParcelableArrayListExtra("selectlist", list);
        SubmitFoodListActivity submit = Robolectric.buildActivity(SubmitFoodListActivity.class, intent).setup().get();
        submit.findViewById(R.id.tv_submit).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("no card", () -> latestDialog().isShowing()
                && "请购买订餐卡".equals(shadowOf(latestDialog()).getMessage().toString()));

        user.mealCards.put(CARD, new BigDecimal("10.00"));
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        submit.findViewById(R.id.tv_submit).performClick();
        confirmAndPay("123456");
        PaySuccess failed = next(PaySuccess.class);
        assertEquals("订餐卡余额不足", text(failed, R.id.tv_order_stat1));
        assertEquals(View.GONE, failed.findViewById(R.id.tv_order_info).getVisibility());
        assertEquals(0, new BigDecimal("10.00").compareTo(user.mealCards.get(CARD)));
        assertTrue(server.state.orders.isEmpty());
    }
}
