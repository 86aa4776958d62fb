package com.dradelio;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dradelio.activity.BankCardDetailActivity;
import com.dradelio.activity.FoodBillActivity;
import com.dradelio.activity.FoodBillAllActivity;
import com.dradelio.activity.FoodsProductDetailActivity;
import com.dradelio.activity.OptionalMealActivity;
import com.dradelio.activity.OrderDetailStatActivity;
import com.dradelio.activity.OrderMealActivity;
import com.dradelio.activity.OrderMealSubmitActivity;
import com.dradelio.activity.PaySuccess;
import com.dradelio.activity.R;
import com.dradelio.session.UserSession;
import com.dradelio.utils.JsonUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.Order;
import stub.backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My meal orders (unclaimed and past), an order's detail with its pickup code, food and bank bills, the older order-meal screens. */
public class OrdersTest extends AppTestBase {

    static final String PHONE = "13800000006";

    User user;

    @Before
    public void logIn() {
        user = new User();
        user.usrMp = PHONE;
        user.userId = server.state.next();
        user.usrName = "李四";
        user.certId = "110101199003070011";
        user.orgId = "2001";
        user.merOrgId = "3001";
        user.cmpsId = "5001";
        server.state.users.put(PHONE, user);
        UserSession.setCurrent(JsonUtils.fromJson("{usrMp:'" + PHONE + "',userId:'" + user.userId + "',usrName:'李四',certId:'"
                + user.certId + "',haveIdChk:true,loginRoleType:'1',userType:'1',orgId:'2001',merOrgId:'3001',cmpsId:'5001',"
                + "isBind:'1',bankFlag:'1'}", UserSession.class));
    }

    @Test
    public void unclaimedOrderOpensItsDetailWithThePickupCode() throws Exception {
        Order order = order("20300105", "02", false, "红烧肉", "12.50");
        order("20300104", "02", true, "米饭", "1.00");

        FoodBillActivity bill = Robolectric.buildActivity(FoodBillActivity.class).setup().get();
        SuperRecyclerView list = bill.findViewById(R.id.recyclerView);
        waitFor("unclaimed orders", () -> rows(list).size() == 3);
        assertEquals("20300105", text(rows(list).get(0), R.id.tv_recievedata));
        assertEquals("红烧肉", text(rows(list).get(1), R.id.good_name));
        assertEquals("￥12.50", text(rows(list).get(1), R.id.good_privice));

        rows(list).get(1).findViewById(R.id.ll_item).performClick();
        OrderDetailStatActivity detail = next(OrderDetailStatActivity.class);
        waitFor("order detail", () -> text(detail, R.id.tv_code).equals("领餐号: " + order.getCode));
        assertEquals("待领餐", text(detail, R.id.tv_order_stat));
        assertEquals("李四", text(detail, R.id.tv_name));
        assertEquals("￥12.50", text(detail, R.id.tv_payprivice));
        assertEquals("一号食堂", text(detail, R.id.tv_buyarea));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_success).getVisibility());
        assertEquals(order.getCode, qrText(detail.findViewById(R.id.iv_QRcode)));
        RecyclerView goods = detail.findViewById(R.id.rl_foodlist);
        waitFor("goods", () -> goods.getAdapter().getItemCount() == 1);
        assertEquals("红烧肉", text(rows(goods).get(0), R.id.good_name));
    }

    @Test
    public void pastOrdersArePagedBeyondTen() throws Exception {
        for (int i = 1; i <= 12; i++) {
            order("203001" + (10 + i), "01", true, "肉包" + i, "2.00");
        }
        order("20300201", "01", false, "油条", "1.50");

        FoodBillActivity bill = Robolectric.buildActivity(FoodBillActivity.class).setup().get();
        waitFor("unclaimed order", () -> ((SuperRecyclerView) bill.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        bill.findViewById(R.id.othertitle).performClick();
        SuperRecyclerView list = bill.findViewById(R.id.recyclerView2);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("肉包12", text(rows(list).get(0), R.id.good_name));
        assertEquals("已领餐", text(rows(list).get(0), R.id.pay_state));

        scrollToEnd(list);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("肉包1", text(rows(list).get(11), R.id.good_name));
        for (View row : rows(list)) {
            assertFalse("油条".equals(text(row, R.id.good_name)));
        }
    }

    @Test
    public void bankBillsPageInTheirOwnTabAndARowOpensItsDetail() throws Exception {
        order("20300105", "02", false, "红烧肉", "12.50");
        for (int i = 1; i <= 12; i++) {
            recharge("R" + i, "8800000000001234", String.valueOf(10 * i) + ".00");
        }

        FoodBillAllActivity bills = Robolectric.buildActivity(FoodBillAllActivity.class).setup().get();
        SuperRecyclerView food = bills.findViewById(R.id.recyclerView);
        waitFor("food bills", () -> food.getAdapter().getItemCount() == 1);
        bills.findViewById(R.id.tv_bankbill).performClick();
        SuperRecyclerView bank = bills.findViewById(R.id.recyclerViewbank);
        waitFor("first bank page", () -> bank.getAdapter().getItemCount() == 10);
        scrollToEnd(bank);
        waitFor("second bank page", () -> bank.getAdapter().getItemCount() == 12);
        assertEquals(1, food.getAdapter().getItemCount());

        View first = rows(bank).get(0);
        assertEquals("8800 **** **** **** 234", text(first, R.id.good_name));
        assertEquals("+ 120.00", text(first, R.id.good_privice));
        first.performClick();
        BankCardDetailActivity detail = next(BankCardDetailActivity.class);
        assertEquals("120.00", text(detail, R.id.tv_tranmoney));
        assertEquals("R12", text(detail, R.id.tv_ordernum));
        assertEquals("工商银行(5679)", text(detail, R.id.tv_payway));
        assertEquals("充值成功", text(detail, R.id.tv_state));
    }

    @Test
    public void bankBillTabWithoutTheFeatureOnlySaysSo() throws Exception {
        UserSession.setCurrent(JsonUtils.fromJson("{usrMp:'" + PHONE + "',userId:'" + user.userId + "',loginRoleType:'1'}",
                UserSession.class));
        recharge("R1", "8800000000001234", "10.00");
        FoodBillAllActivity bills = Robolectric.buildActivity(FoodBillAllActivity.class).setup().get();
        waitFor("food tab loaded", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        bills.findViewById(R.id.tv_bankbill).performClick();
        assertEquals("该功能暂无法使用，敬请期待", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((SuperRecyclerView) bills.findViewById(R.id.recyclerViewbank)).getAdapter().getItemCount());
    }

    @Test
    public void orderMealListsGoodsAndPaysOneByBankCard() throws Exception {
        user.transPwd = hash("135790");
        Map<String, String> card = new LinkedHashMap<>();
        card.put("bankCardNo", "6222020200112345679");
        card.put("bankCode", "01020000");
        card.put("bankName", "工商银行");
        card.put("phone", "13911112222");
        card.put("guuid", "77");
        card.put("payId", "77");
        card.put("bankId", "01020000");
        card.put("payMethod", "工商银行(5679)");
        user.bankCards.add(card);
        UserSession.getInstance().setHaveTransPwd(true);

        OrderMealActivity meal = Robolectric.buildActivity(OrderMealActivity.class).setup().get();
        SuperRecyclerView goods = meal.findViewById(R.id.recyclerView);
        waitFor("goods listed", () -> goods.getAdapter().getItemCount() > 0);
        rows(goods).get(0).performClick();
        FoodsProductDetailActivity product = next(FoodsProductDetailActivity.class);
        assertEquals("肉包", text(product, R.id.tv_foodname));
        // no meal screen opened before: its shared cart and categories are empty
        OptionalMealActivity.selectedGoods.clear();
        OptionalMealActivity.goodList.clear();
        OptionalMealActivity.typeGoodsMap.clear();
        product.findViewById(R.id.tv_addbutton).performClick();
        product.findViewById(R.id.iv_add).performClick();
        assertEquals(2, OptionalMealActivity.getGoodNum(1101));
        assertEquals("￥4.00", text(product, R.id.tv_totle_money));

        Intent intent = new Intent(meal, OrderMealSubmitActivity.class)
                .putExtra("goodsName", "肉包").putExtra("goodsPrice", "2.00")
                .putExtra("receiveDate", "明天").putExtra("goodsId", "1101");
        OrderMealSubmitActivity submit = Robolectric.buildActivity(OrderMealSubmitActivity.class, intent).setup().get();
        assertEquals("¥2.00", text(submit, R.id.goodSubmit_allPrice));

        submit.findViewById(R.id.commodity_submit).performClick();
        typePassword("246810");
        waitFor("wrong password refused", () -> dialogMessage().startsWith("交易密码错误"));
        assertTrue(server.state.orders.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        submit.findViewById(R.id.commodity_submit).performClick();
        typePassword("135790");
        PaySuccess done = next(PaySuccess.class);
        assertTrue(done.getIntent().getBooleanExtra("issuccess", false));
        assertEquals(1, server.state.orders.size());
        Order order = server.state.orders.get(0);
        assertEquals("肉包", order.goods.get(0).get("goodName"));
        assertEquals(new BigDecimal("2.00"), order.amount);
        assertEquals("GP", server.state.transLogs.get(server.state.transLogs.size() - 1).get("transType"));
    }

    Order order(String receiveDate, String mealType, boolean received, String goodName, String price) {
        Order order = new Order();
        order.orderInfoId = server.state.next();
        order.usrMp = PHONE;
        order.userId = user.userId;
        order.usrName = user.usrName;
        order.mealType = mealType;
        order.receiveDate = receiveDate;
        order.orgId = "2001";
        order.orgName = "一号食堂";
        order.getCode = order.orderInfoId.substring(2) + "42";
        order.transStat = "D";
        order.received = received;
        order.createTime = "2030" + receiveDate.substring(4) + "0800" + order.orderInfoId.substring(4);
        order.amount = new BigDecimal(price);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("goodName", goodName);
        line.put("price", price);
        line.put("buyNum", "1");
        order.goods.add(line);
        server.state.orders.add(order);
        return order;
    }

    /** A meal-card recharge as the bank-card part logs it. */
    void recharge(String orderId, String mealCard, String amount) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("usrMp", PHONE);
        log.put("userId", user.userId);
        log.put("transType", "RC");
        log.put("orderId", orderId);
        log.put("transTime", "20300101120000");
        log.put("transAmt", amount);
        log.put("transStat", "S");
        log.put("amount", amount);
        log.put("usrCardNo", mealCard);
        log.put("chargeType", "工商银行(5679)");
        log.put("transDetail", "充值成功");
        log.put("transState", "1");
        server.state.transLogs.add(log);
    }

    void typePassword(String password) throws Exception {
        waitFor("password dialog", () -> passwordInput() != null);
        passwordInput().setText(password);
    }

    static EditText passwordInput() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null
                : (EditText) dialog.getWindow().getDecorView().findViewById(R.id.paypassworddialogInputView);
    }

    /** The text of the QR code an ImageView shows. */
    static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    void scrollToEnd(SuperRecyclerView list) {
        RecyclerView view = list.getRecyclerView();
        rows(view);
        view.scrollToPosition(view.getAdapter().getItemCount() - 1);
        rows(view);
    }

    static List<View> rows(SuperRecyclerView list) {
        return rows(list.getRecyclerView());
    }
}
