package com.dradelio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradelio.activity.AccountEncashResultActivity;
import com.dradelio.activity.ActivityAll;
import com.dradelio.activity.ActivityServiceOnline;
import com.dradelio.activity.CheckLogisticsActivity;
import com.dradelio.activity.CommodityAddressAddActivity;
import com.dradelio.activity.InviteFriendActivity1;
import com.dradelio.activity.InviteFriendsActivity2;
import com.dradelio.activity.LoginActivity;
import com.dradelio.activity.MessageActivity;
import com.dradelio.activity.MyInviteActivity;
import com.dradelio.activity.OrderMealActivity;
import com.dradelio.activity.R;
import com.dradelio.activity.ShowImgFromUrlActivity;
import com.dradelio.activity.TradeResultActivity;
import com.dradelio.activity.WebviewActivity;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.tickets.AllTicketsListActivity;
import com.dradelio.tickets.AllticketHelpActivity;
import com.dradelio.tickets.TicketSelectAactivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invitations, coupons, customer service and web pages, delivery address, result screens. */
public class InvitesCouponsAndAddressesTest extends AppTestBase {

    private User addUser(String phone, String password) {
        User user = new User();
        user.usrMp = phone;
        user.userId = server.state.next();
        user.loginPwd = hash(password);
        user.inviteCode = "INV" + user.userId;
        server.state.users.put(phone, user);
        return user;
    }

    private void loggedIn(String phone) {
        UserSession.getInstance().setUsrMp(phone);
    }

    // ---- jobs ----

    @Test
    public void friendRegisteredFromMyQrCodeShowsInMyInviteList() throws Exception {
        User me = addUser("13800000131", "pwd12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_useridEdittext, me.usrMp);
        type(login, R.id.login_passwordEdittext, "pwd12345");
        login.findViewById(R.id.login_loginbt).performClick();
        waitFor("login", () -> me.inviteCode.equals(UserSession.getInstance().getInviteCode()));

        Intent start = new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity1.class)
                .putExtra("rewardAmt", "5.00").putExtra("inviteAmt", "5");
        InviteFriendActivity1 invite = Robolectric.buildActivity(InviteFriendActivity1.class, start).setup().get();
        assertEquals("5.00", text(invite, R.id.total_reward));
        assertEquals("5元奖励", text(invite, R.id.tv_reward));
        invite.findViewById(R.id.invitefriend01_okbt).performClick();
        InviteFriendsActivity2 qr = next(InviteFriendsActivity2.class);
        String url = decodeQr(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.inviteImageView)).getDrawable()).getBitmap());
        assertEquals(ApiUrls.signUpUrl + me.inviteCode + "&merId=" + ApiUrls.channelNo, url);

        // the sign-up page behind the QR registers the friend with the code it carries; another registers without one
        register("13800000132", url.substring(url.indexOf("inviteCode=") + 11, url.indexOf("&merId=")));
        register("13800000133", "");
        server.state.users.get("13800000132").usrName = "张三";
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("usrMp", me.usrMp);
        reward.put("transType", "50");
        reward.put("transStat", "S");
        reward.put("transAmt", "5.00");
        reward.put("rewardMp", "13800000132");
        server.state.transLogs.add(reward);

        invite.findViewById(R.id.myInfoMyInvite).performClick();
        MyInviteActivity mine = next(MyInviteActivity.class);
        waitFor("invitees", () -> "1".equals(text(mine, R.id.tv_invite_number)));
        assertEquals("5.00", text(mine, R.id.total_reward));
        ListView list = (ListView) mine.findViewById(R.id.xlistView);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("帐号: 138*****132", text(row, R.id.tv_acount));
        assertEquals("姓名: 张三", text(row, R.id.tv_name));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_yuan).getVisibility());

        mine.findViewById(R.id.ll_reward).performClick();
        waitFor("rewards", () -> list.getAdapter().getCount() == 3
                && "5.00".equals(text(list.getAdapter().getView(1, null, list), R.id.tv_yuan)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.view_consume2).getVisibility());
    }

    @Test
    public void couponsListShowStateAndValueAndOpenTheirPageAndHelp() throws Exception {
        loggedIn("13900000002");
        AllTicketsListActivity tickets = Robolectric.buildActivity(AllTicketsListActivity.class).setup().get();
        ListView list = (ListView) tickets.findViewById(R.id.allticketslist_XListView);
        waitFor("coupons", () -> list.getAdapter().getCount() == 6);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("午餐满减券", text(first, R.id.allticketslistitem_ticketsname));
        assertEquals("5.00", text(first, R.id.allticketslistitem_amountText));
        assertEquals("2099-12-31", text(first, R.id.allticketslistitem_limitdate));
        assertEquals("满20元可用", text(first, R.id.allticketslistitem_ticketcontent));
        assertEquals("一号食堂", text(first, R.id.allticketslistitem_instru));
        assertEquals(0xff1fb3ff, ((TextView) first.findViewById(R.id.allticketslistitem_amountText)).getCurrentTextColor());
        View discount = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, discount.findViewById(R.id.allticketslistitem_firstlinescaleticketsright).getVisibility());
        assertEquals("8", text(discount, R.id.allticketslistitem_scaleintText));
        assertEquals(".5", text(discount, R.id.allticketslistitem_scalefloatText));
        // used and past their date: grey
        for (int position : new int[] {3, 4}) {
            View row = list.getAdapter().getView(position, null, list);
            assertEquals(0xffe0e0e0, ((TextView) row.findViewById(R.id.allticketslistitem_ticketsname)).getCurrentTextColor());
        }

        list.performItemClick(first, 1, 0);
        WebviewActivity page = next(WebviewActivity.class);
        assertEquals(server.url() + "pages/coupon.html",
                shadowOf((WebView) page.findViewById(R.id.wv_webview_web)).getLastLoadedUrl());
        tickets.findViewById(R.id.allticketslist_helpText).performClick();
        AllticketHelpActivity help = next(AllticketHelpActivity.class);
        help.findViewById(R.id.imageViewBack).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void ticketSelectReturnsTheChosenCouponOrNone() throws Exception {
        ArrayList<Map<String, String>> offered = new ArrayList<>();
        for (String[] c : new String[][] {{"CPN001", "5.00", "15.00"}, {"CPN005", "10.00", "10.00"}}) {
            Map<String, String> coupon = new HashMap<>();
            coupon.put("couponsId", c[0]);
            coupon.put("couponsModus", "01");
            coupon.put("faceValue", c[1]);
            coupon.put("couponsName", "满减券");
            coupon.put("subsidyAmt", c[1]);
            coupon.put("realPayAmt", c[2]);
            offered.add(coupon);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TicketSelectAactivity.class).putExtra("ticketslist", offered);
        TicketSelectAactivity select = Robolectric.buildActivity(TicketSelectAactivity.class, start).setup().get();
        ListView list = (ListView) select.findViewById(R.id.selectticketslist_XListView);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(100, shadowOf(select).getResultCode());
        Intent chosen = shadowOf(select).getResultIntent();
        assertEquals("CPN005", chosen.getStringExtra("defaultCouponsId"));
        assertEquals("10.00", chosen.getStringExtra("subsidyAmt"));
        assertEquals("10.00", chosen.getStringExtra("realPayAmt"));

        select = Robolectric.buildActivity(TicketSelectAactivity.class, start).setup().get();
        select.findViewById(R.id.selectticketslist_XListView_checkboxLinear).performClick();
        assertEquals(101, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());

        start.putExtra("ticketslist", new ArrayList<Map<String, String>>());
        select = Robolectric.buildActivity(TicketSelectAactivity.class, start).setup().get();
        assertEquals(View.VISIBLE, select.findViewById(R.id.noDataView_activity).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.selectticketslist_XListView_checkboxLinear).getVisibility());
    }

    @Test
    public void serviceCallsAndOpensTheNoticePageWithItsTitleAndLoading() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityServiceOnline.class)
                .putExtra("url", server.url() + "pages/notice.html");
        ActivityServiceOnline service = Robolectric.buildActivity(ActivityServiceOnline.class, start).setup().get();
        service.findViewById(R.id.imageView_call).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());
        service.findViewById(R.id.tv_foodknow).performClick();
        Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.url() + "pages/notice.html", notice.getStringExtra("url"));

        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class,
                notice.putExtra("isShowLoading", true)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_webview_web);
        assertEquals(server.url() + "pages/notice.html", shadowOf(web).getLastLoadedUrl());
        View loading = page.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // what the WebView reports while the page loads
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "notice.html");
        assertEquals("用餐须知", text(page, R.id.webview_title));
        shadowOf(web).getWebViewClient().onPageFinished(web, server.url() + "pages/notice.html");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.pb_webview_bar).getVisibility());
        page.findViewById(R.id.countSafeImageViewBack).performClick();
        assertTrue(page.isFinishing());

        // the card-pay page: no navigation bar, its page title shown, its back-home link closes it
        Intent cardPay = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", server.url() + "pages/cardpay.html").putExtra("tocardpay", true);
        page = Robolectric.buildActivity(WebviewActivity.class, cardPay).setup().get();
        web = (WebView) page.findViewById(R.id.wv_webview_web);
        assertEquals(View.GONE, page.findViewById(R.id.webview_navrel).getVisibility());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "快捷支付");
        assertEquals("快捷支付", text(page, R.id.webview_title));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.payportal.example/backhome");
        assertTrue(page.isFinishing());

        Intent image = new Intent(RuntimeEnvironment.getApplication(), ShowImgFromUrlActivity.class)
                .putExtra("title", "战略合作").putExtra("strategicCcooperationUrl", server.url() + "images/partner.png")
                .putExtra("type", "0");
        ShowImgFromUrlActivity partner = Robolectric.buildActivity(ShowImgFromUrlActivity.class, image).setup().get();
        assertEquals("战略合作", text(partner, R.id.cooperation_title));
        ImageView picture = (ImageView) partner.findViewById(R.id.cooperationImageView);
        waitFor("image", () -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(320, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void addressIsAddedThenEdited() throws Exception {
        User me = addUser("13800000141", "pwd12345");
        loggedIn(me.usrMp);
        CommodityAddressAddActivity add = Robolectric.buildActivity(CommodityAddressAddActivity.class).setup().get();
        View save = add.findViewById(R.id.addressAddButton);
        type(add, R.id.editTextName, "李四");
        type(add, R.id.editTextTelphone, "13800000142");
        type(add, R.id.editTextAddressDetail, "3栋201");
        assertFalse(save.isClickable());
        pick(add, R.id.locationcityRelativeLayout, 0);
        assertEquals("武汉市", text(add, R.id.textViewcity));
        assertFalse(save.isClickable());
        // only the zones that deliver goods are offered
        pick(add, R.id.locationvilageRelativeLayout, 1);
        assertEquals("南湖花园", text(add, R.id.textViewvilage));
        assertTrue(save.isClickable());
        save.performClick();
        confirm("地址添加成功");
        assertTrue(add.isFinishing());
        @SuppressWarnings("unchecked")
        Map<String, Object> stored = ((List<Map<String, Object>>) me.extra.get("addresses")).get(0);
        assertEquals("42010002", stored.get("zoneId"));
        assertEquals("3栋201", stored.get("usrAddr"));
        assertEquals("Y", stored.get("isDefaultAddr"));

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CommodityAddressAddActivity.class)
                .putExtra("isEdit", true).putExtra("usrAddrSeq", (String) stored.get("usrAddrSeq"));
        CommodityAddressAddActivity change = Robolectric.buildActivity(CommodityAddressAddActivity.class, edit).setup().get();
        waitFor("address", () -> "3栋201".equals(text(change, R.id.editTextAddressDetail)));
        assertEquals("修改收货地址", text(change, R.id.TextViewTop));
        assertEquals("李四", text(change, R.id.editTextName));
        assertEquals("武汉市", text(change, R.id.textViewcity));
        assertEquals("南湖花园", text(change, R.id.textViewvilage));
        type(change, R.id.editTextAddressDetail, "5栋302");
        type(change, R.id.editTextTelphone, "13800000143");
        change.findViewById(R.id.addressAddButton).performClick();
        confirm("地址修改成功");
        assertEquals("5栋302", stored.get("usrAddr"));
        assertEquals("13800000143", stored.get("receiverMp"));
        assertEquals("Y", stored.get("isDefaultAddr"));
    }

    @Test
    public void resultAndInfoScreensShowTheirExtras() throws Exception {
        Activity trade = start(TradeResultActivity.class, "title", "交易结果", "result", "付款成功");
        assertEquals("交易结果", text(trade, R.id.traderesult_title));
        assertEquals("付款成功", text(trade, R.id.traderesult_TextViewAttention));
        trade.findViewById(R.id.traderesultButton).performClick();
        assertTrue(trade.isFinishing());

        Activity encash = start(AccountEncashResultActivity.class, "myAmt", "100.00", "applyTime", "2024-05-01 12:30",
                "arriveTime", "2024-05-02 12:30");
        assertEquals("成功转出100.00元", text(encash, R.id.accountencash_time01title));
        assertEquals("2024-05-01 12:30", text(encash, R.id.accountencash_time01));
        assertEquals("2024-05-02 12:30", text(encash, R.id.accountencash_time02));
        Intent transfer = new Intent(RuntimeEnvironment.getApplication(), AccountEncashResultActivity.class)
                .putExtra("from_transferpay", true);
        encash = Robolectric.buildActivity(AccountEncashResultActivity.class, transfer).setup().get();
        assertEquals("转账结果", text(encash, R.id.accountencashresult_title));
        assertEquals("付款成功，已提交银行处理", text(encash, R.id.accountencash_time01title));

        Activity logistics = start(CheckLogisticsActivity.class, "acctDateDesc", "2024-05-01 11:20", "acceptName", "赵师傅",
                "acceptMp", "13800000151", "acceptDt", "20240501123500", "completeDt", "");
        assertEquals("2024-05-01 11:20", text(logistics, R.id.tv_submit_time));
        assertEquals("2024-05-01 12:35", text(logistics, R.id.tv_sending_time));
        assertEquals("赵师傅", text(logistics, R.id.tv_name));
        assertEquals(View.VISIBLE, ((View) logistics.findViewById(R.id.tv_name).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) logistics.findViewById(R.id.tv_finish_time).getParent()).getVisibility());
        logistics.findViewById(R.id.tv_phone).performClick();
        assertEquals("tel:13800000151", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        loggedIn("13900000002");
        Activity all = Robolectric.buildActivity(ActivityAll.class).setup().get();
        Object[][] entries = {{R.id.fragment_home_couponLinear, AllTicketsListActivity.class},
                {R.id.fragment_home_serviceonlineLinear, ActivityServiceOnline.class},
                {R.id.home_life_linear, MessageActivity.class}, {R.id.home_order_linear, OrderMealActivity.class}};
        for (Object[] entry : entries) {
            all.findViewById((Integer) entry[0]).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            if (entry[1] == MessageActivity.class) {
                assertEquals("2", opened.getStringExtra("messType"));
            }
        }
    }

    // ---- rules ----

    @Test
    public void couponsComeTwentyToAPageAndLoadMoreFetchesTheRest() throws Exception {
        User me = addUser("13800000161", "pwd12345");
        loggedIn(me.usrMp);
        // none yet: the reply has no couponsList and the screen shows its empty view
        AllTicketsListActivity none = Robolectric.buildActivity(AllTicketsListActivity.class).setup().get();
        waitFor("empty view", () -> none.findViewById(R.id.noDataView_activity).getVisibility() == View.VISIBLE);
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("usrMp", me.usrMp);
            coupon.put("couponsId", "C" + i);
            coupon.put("stat", "I");
            coupon.put("couponsName", "券" + i);
            coupon.put("faceValue", "1.00");
            coupon.put("validDate", "2099-12-31");
            coupon.put("couponsModus", "01");
            server.state.seedList("coupons").add(coupon);
        }
        AllTicketsListActivity tickets = Robolectric.buildActivity(AllTicketsListActivity.class).setup().get();
        ListView list = (ListView) tickets.findViewById(R.id.allticketslist_XListView);
        waitFor("first page", () -> list.getAdapter().getCount() == 22);
        tickets.onLoadMore();
        waitFor("second page", () -> list.getAdapter().getCount() == 23);
        assertEquals("券21", text(list.getAdapter().getView(21, null, list), R.id.allticketslistitem_ticketsname));
    }

    @Test
    public void addressWithABadPhoneIsNotSentAndAZoneNeedsItsCity() throws Exception {
        User me = addUser("13800000171", "pwd12345");
        loggedIn(me.usrMp);
        CommodityAddressAddActivity add = Robolectric.buildActivity(CommodityAddressAddActivity.class).setup().get();
        add.findViewById(R.id.locationvilageRelativeLayout).performClick();
        waitFor("refusal", () -> "请先选择所在城市".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.editTextName, "李四");
        type(add, R.id.editTextTelphone, "12800000172");
        type(add, R.id.editTextAddressDetail, "3栋201");
        pick(add, R.id.locationcityRelativeLayout, 1);
        pick(add, R.id.locationvilageRelativeLayout, 0);
        add.findViewById(R.id.addressAddButton).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(me.extra.get("addresses"));
    }

    // ---- helpers ----

    /** Taps the picker row, waits for its list and chooses the item. */
    private void pick(Activity activity, int row, int position) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(row).performClick();
        waitFor("picker", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.exchangepaymetholddialog_listview) != null);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.exchangepaymetholddialog_listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void confirm(String message) throws Exception {
        waitFor(message, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-up page's requests: an SMS code, then the registration with the invite code it was opened with. */
    private void register(String phone, String inviteCode) {
        Map<String, Object> request = new HashMap<>();
        request.put("usrMp", phone);
        assertEquals("S", server.run("checkMpAndCode", request).get("transStat"));
        request.put("loginPwd", hash("pwd12345"));
        request.put("authCode", server.sms.lastCode(phone));
        request.put("qrCodeSeq", inviteCode);
        assertEquals("S", server.run("usrRegist", request).get("transStat"));
    }

    private <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String decodeQr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
