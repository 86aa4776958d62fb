/*
 * Shows one meal product's details and lets the user pick a quantity, see the total against a
 * minimum order amount, and either open the order submission screen or pay for a single unit with
 * a meal card. onCreate reads the product from the intent and fills the views. Unless the user
 * type is "2", it then requests the product detail, whose priceLimit becomes the minimum. Every
 * quantity change, from the page or the bottom sheet, updates the product's num and then calls
 * refreshCart to redraw the total, the checkout button and the controls. Network replies arrive in
 * onDataReceived and are routed by request code; a successful card check opens the password dialog
 * that leads to payOrder.
 */
package com.dradelio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.dradelio.config.ApiUrls;
import com.dradelio.bean.GoodInfoListEntity;
import com.dradelio.session.UserSession;
import com.dradelio.utils.DensityUtils;
import com.dradelio.utils.ScreenMetrics;
import com.dradelio.view.PasswordInputView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodsProductDetailActivity1 extends BaseActivity implements
        View.OnClickListener {
    /**
     * Assigned in initViews; toggleBottomSheet and decreaseNum use it to show or hide the quantity
     * sheet.
     */
    BottomSheetLayout bottomSheetLayout;
    private View sheetView;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private LinearLayout submitLayout;
    private TextView totalMoneyView, accountCountView, nextButtonText, totalCountView, addButton, buyButton;
    private LinearLayout controlLayout;
    private ImageView productImage;
    /**
     * Card balance text from the last successful card check; it is shown in the password dialog
     * unless it is empty or the text null.
     */
    private String availableBalance;
    /**
     * cardCode is set by handleBankCardResult and later passed to payOrder, so a card check must
     * succeed before paying.
     */
    String cardCode, bindBankcardFlag, remark;

    /**
     * Scratch value for refreshCart, which recomputes it from num times price and then resets it
     * to zero, so it never carries over between calls.
     */
    private Double totalPrice = 0D;
    /**
     * Minimum order amount from the detail reply's priceLimit; it stays 0 when the detail is never
     * requested or fails, so any positive quantity can check out.
     */
    private Double minPrice = 0D;
    GoodInfoListEntity goodInfo;
    // 底部弹层中的数量
    TextView countView;
    private Boolean hasLoaded = false;

    /**
     * Set to true just before the add bank card screen is opened from onItemRemoved.
     */
    Boolean returnFromAddCard = false;

    // 增加商品数量
    final void increaseNum() {
        // The product bean holds the quantity itself, so the sheet, the page counters and the
        // ordered list all read the same num.
        int curNum = goodInfo.getNum();
        goodInfo.setNum(curNum + 1);
        if (countView != null) {
            countView.setText(goodInfo.getNum() + "");
        }
        // refreshCart must run after every change so the total, the checkout state and the visible
        // controls match the new num.
        refreshCart();
    }

    // 减少商品数量
    final void decreaseNum() {
        int curNum = goodInfo.getNum();
        goodInfo.setNum(curNum - 1);
        // Reaching zero closes the open sheet, because an empty sheet has nothing to edit;
        // toggleBottomSheet also refuses to open it at zero.
        if (goodInfo.getNum() == 0) {
            if (bottomSheetLayout.isSheetShowing()) {
                bottomSheetLayout.dismissSheet();
            }
        }
        if (countView != null) {
            countView.setText(goodInfo.getNum() + "");
        }
        refreshCart();
    }

    private void handleGoodDetailResult(HashMap<String, String> data) {
        dismissProgress();
        if (data.containsKey("transStat")
                && "S".equals(data.get("transStat"))) {//请求成功
            // priceLimit is parsed as a Double; this minimum then gates the checkout button in
            // refreshCart.
            minPrice = Double.valueOf(data.get("priceLimit"));
            refreshCart();
        } else {
            // Any other status shows the server message in a one-button dialog and leaves the
            // minimum unchanged.
            showSingleButtonDialog(context, "" + data.get("respMsg"), "提示", 100, "确认");
        }

    }

    // 处理支付结果
    private void handlePayResult(HashMap<String, String> data) {
        // Status S opens the result screen as a success, T keeps the user here with the message,
        // and any other status opens the result screen as a failure. Both result-screen branches
        // finish this activity.
        if (data.containsKey("transStat")
                && "S".equals(data.get("transStat"))) {//请求成功
            Intent intent = new Intent(FoodsProductDetailActivity1.this, PaySuccess.class);
            intent.putExtra("issuccess", true);
            intent.putExtra("respMsg", data.get("respMsg"));
            startActivity(intent);
            finish();
        } else if (data.containsKey("transStat")
                && "T".equals(data.get("transStat"))) {


            showSingleButtonDialog(context, "" + data.get("respMsg"), "提示", 100, "确认");

        } else {

            Intent intent = new Intent(FoodsProductDetailActivity1.this, PaySuccess.class);
            intent.putExtra("issuccess", false);
            intent.putExtra("respMsg", data.get("respMsg"));
            startActivity(intent);
            finish();
        }


    }

    // 处理绑定银行卡
    private void handleBankCardResult(HashMap<String, String> data) {
        dismissProgress();

        if (data.containsKey("transStat")
                && "S".equals(data.get("transStat"))) {//请求成功

            // Only a bind status of 1 counts as having a card; the card details arrive as a JSON
            // string inside the reply map.
            String usrBindCardStat = data.get("usrBindCardStat");
            bindBankcardFlag = data.get("bindBankcardFlg") + "";
            if (usrBindCardStat.equals("1")) {
                String usercard = data.get("userCard");
                // If userCard is not valid JSON, the trace is printed and no password dialog
                // appears, so the purchase silently stops here.
                try {
                    JSONObject jsonObject = new JSONObject(usercard);
                    // Missing keys fall back to an empty string, which keeps the card number and
                    // balance hidden in the dialog.
                    cardCode = jsonObject.optString("cardCode", "");
                    availableBalance = jsonObject.optString("avaBalance", "");
                    showPayPasswordDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                //提示用户绑定饭卡
                showSingleButtonDialog(context, "请购买订餐卡", "提示", 100, "确认");
            }
        } else {
            showSingleButtonDialog(context, "" + data.get("respMsg"), "提示", 100, "确认");
        }

    }

    // 显示或关闭底部购物弹层
    final void toggleBottomSheet() {

        // The sheet view is rebuilt on every toggle, even when closing, which also repoints
        // countView at the new sheet's label.
        sheetView = createBottomSheetView();

        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else {
            // The sheet only opens when at least one unit is selected.
            if (goodInfo.getNum() != 0) {
                bottomSheetLayout.showWithSheetView(sheetView);
            }
        }
    }

    // 创建订单详情页面
    private View createBottomSheetView() {
        // Inflated against the decor view for layout parameters but not attached;
        // BottomSheetLayout attaches it when shown.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet1,
                (ViewGroup) getWindow().getDecorView(), false);
        TextView clear = (TextView) v.findViewById(R.id.clear);
        TextView tvName = (TextView) v.findViewById(R.id.tv_name);
        TextView price = (TextView) v.findViewById(R.id.tv_price);
        countView = (TextView) v.findViewById(R.id.tv_count);

        tvName.setText(goodInfo.getGoodName());

        price.setText(goodInfo.getGoodPrice() + "");
        countView.setText(goodInfo.getNum() + "");

        // The sheet's minus, plus and clear buttons use listener objects that receive this
        // activity, so they can call the package-visible quantity methods.
        View btnRemove = v.findViewById(R.id.iv_removes);
        btnRemove.setOnClickListener(new FoodsProductDetail1DecreaseListener(this));

        View btnAdd = v.findViewById(R.id.iv_add);
        btnAdd.setOnClickListener(new FoodsProductDetail1CountListener(this));

        clear.setOnClickListener(new FoodsProductDetail1ResetListener(this));

        return v;
    }

    // 初始化UI
    private void initViews() {

        findViewById(R.id.iv_phone)
                .setOnClickListener(new FoodsProductDetail1PhoneListener(this));

        totalCountView = (TextView) findViewById(R.id.tv_totalcount);

        totalMoneyView = (TextView) findViewById(R.id.tv_totle_money);

        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);

        // The checkout area is routed through onClick; refreshCart toggles whether it is
        // clickable.
        submitLayout.setOnClickListener(this);

        nextButtonText = (TextView) findViewById(R.id.tv_next);

        bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomSheetLayout);

        productImage = (ImageView) findViewById(R.id.iv_image);

        addButton = (TextView) findViewById(R.id.tv_addbutton);
        accountCountView = (TextView) findViewById(R.id.tv_acount);

        // The add button and the page's plus and minus icons all go to onClick, which maps them to
        // increaseNum or decreaseNum.
        addButton.setOnClickListener(this);

        findViewById(R.id.iv_remove).setOnClickListener(this);


        findViewById(R.id.iv_add).setOnClickListener(this);

        controlLayout = (LinearLayout) findViewById(R.id.ll_control);
        TextView tvName = (TextView) findViewById(R.id.tv_foodname);
        TextView tvDate = (TextView) findViewById(R.id.tv_fooddate);
        TextView tvSold = (TextView) findViewById(R.id.tv_foodnum);
        TextView price = (TextView) findViewById(R.id.tv_price);

        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // A placeholder covers loading, an empty URI and failure; images are cached in memory and
        // on disk and decoded as RGB_565.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_load_big)
                .showImageForEmptyUri(R.drawable.img_load_big)
                .showImageOnFail(R.drawable.img_load_big).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
        // The empty-string prefix turns a null URL into the text null instead of passing null to
        // the loader.
        imageLoader.displayImage("" + goodInfo.getImageUrl2(),
                productImage, displayOptions);
        tvName.setText(goodInfo.getGoodName() + "");
        tvDate.setText(goodInfo.getStrReceiveDate() + "");
        tvDesc.setText(goodInfo.getGoodsDetail() + "");
        price.setText(goodInfo.getGoodPrice() + "");
        tvSold.setText("已售出" + goodInfo.getSaleNum() + "份");
    }

    /**
     * Must run after initViews, because it uses controlLayout and addButton, which initViews
     * assigns.
     */
    private void initBuyButton() {
        findViewById(R.id.back).setOnClickListener(
                new FoodsProductDetail1CloseListener(this));
        buyButton = (TextView) findViewById(R.id.go_buy);
        // User type "2" gets a disabled buy button and no detail request, so minPrice stays 0 for
        // that user.
        if (UserSession.getInstance().getUserType().equals("2")) {
            buyButton.setEnabled(false);
            buyButton.setBackgroundResource(R.color.bt_color_enable);
        } else {
            buyButton.setBackgroundResource(R.color.Mybase_color);
            buyButton.setEnabled(true);
            requestGoodDetail();
        }


        findViewById(R.id.go_buy).setOnClickListener(
                new FoodsProductDetail1ReceiveDialogListener(this));
        // Starts with only the add button visible, matching the controls refreshCart shows at zero
        // quantity.
        controlLayout.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }

    private void requestGoodDetail() {
        showProgress("加载中，请稍候", false);
        // [merId,userId,orgGoodId]
        String[][] reqparam = new String[4][2];
        // 渠道号
        reqparam[0][0] = "merId";
        reqparam[0][1] = ApiUrls.channelNo;
        // 用户Id
        reqparam[1][0] = "userId";
        reqparam[1][1] = UserSession.getInstance().getUserId();
        // 母商品ID
        reqparam[2][0] = "orgGoodId";
        reqparam[2][1] = goodInfo.getOrgGoodId();

        // 校验码
        // 1、merId + userId + orgGoodId + 密钥
        // 2、将1)的字符串拼成的字符串做md5加密；
        // 3、将2)的所有小写字符转换为大写
        // 参数拼装格式为：MD5(merId+userId+orgGoodId+key)
        String baseString = reqparam[0][1] + reqparam[1][1] + reqparam[2][1]
                + ApiUrls.signKey;

        // For example, the concatenation of the channel number, user id, parent good id and sign
        // key is hashed and then uppercased before being sent as chkValue.
        String md5 = md5(baseString);
        reqparam[3][0] = "chkValue";
        reqparam[3][1] = md5.toUpperCase();
        String jsonString = buildJsonParams(reqparam);


        // Request code 209 makes onDataReceived hand the reply to handleGoodDetailResult.
        sendHttpRequest("queryGoodDetail",
                ApiUrls.transEntryUrl, jsonString, "post", null, 209, 20000);
    }

    private void queryCardInfo() {
        SubmitFoodListActivity.queryCardInfo(this);
    }

    final void onPaymentCancelled() {
    }

    @Override
    public void onItemSelected(int code) {
        super.onItemSelected(code);
        // Code 10086 starts the card check, whose reply is handled here as request code 201.
        if (code == 10086) {
            queryCardInfo();
        }
    }

    @Override
    public void onDataReceived(HashMap<String, String> data, int request_code) {
        dismissProgress();
        // Codes 201, 202 and 209 pick the card-check, payment and detail handlers; any other code
        // is ignored after the progress dialog closes.
        if (request_code == 201) {// 判断是否绑定银行卡
            handleBankCardResult(data);
        } else if (request_code == 202) {//支付结果

            handlePayResult(data);

        } else if (request_code == 209) {//商品详情

            handleGoodDetailResult(data);
        }
    }


    @Override
    public void onItemRemoved(int code) {
        switch (code) {
            // Code 10010 opens card binding, and its result comes back under request code 12.
            case 10010:
                //去绑定银行卡
                returnFromAddCard = true;//从添加银行卡界面跳转的标识
                Intent intent = new Intent(activity,
                        AddBankCardActivity.class);
                startActivityForResult(intent, 12);
                break;

        }
    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        dismissProgress();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Intent starts as null and is only built in the checkout branch.
        switch (v.getId()) {
            case R.id.iv_remove:

                decreaseNum();

                break;
            case R.id.iv_add:
            case R.id.tv_addbutton:// 添加到购物车
                increaseNum();

                break;
            case R.id.ll_submit:

                intent = new Intent(this, SubmitFoodListActivity.class);
                ArrayList<GoodInfoListEntity> maps = new ArrayList<GoodInfoListEntity>();
                maps.add(goodInfo);
                intent.putParcelableArrayListExtra("selectlist", maps);
                String date = goodInfo.getReceiveDate();
                // An eight-character receiveDate such as abcdefgh becomes abcd-ef-gh; longer
                // values keep everything after the sixth character in the last part, and shorter
                // or empty ones are not sent.
                if (!TextUtils.isEmpty(date) && date.length() > 7) {
                    date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
                    intent.putExtra("receiveDate", date);
                }
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        // goodInfo must be read before initViews, since every view and handler here dereferences
        // it.
        goodInfo = getIntent().getParcelableExtra("goodBean");
        initViews();
        initBuyButton();
        // The bottom bar toggles the quantity sheet through its own listener.
        findViewById(R.id.rl_bottom).setOnClickListener(
                new FoodsProductDetail1StartListener(this));

    }

    public void refreshCart() {
        // Recomputed from scratch on each call because totalPrice is reset below. For example, num
        // 3 at price 12.5 gives 37.50; with a minimum of 20 that enables checkout, while num 1
        // gives 12.50 and shows the minimum text instead.
        totalPrice += goodInfo.getNum()
                * Double.parseDouble(goodInfo.getGoodPrice() + "");

        DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.

        if (totalPrice == 0) {
            totalMoneyView.setText("未选购商品");
        } else {
            totalMoneyView.setText("￥" + decimalFormat.format(totalPrice));
        }

        // Checkout needs both the minimum reached and a positive quantity, so a minimum of 0 with
        // zero quantity still stays disabled.
        if (totalPrice >= minPrice && goodInfo.getNum() > 0) {
            submitLayout.setClickable(true);
            submitLayout.setBackgroundResource(R.drawable.cart_buy_normal);
            nextButtonText.setText("去结算");
        } else {
            submitLayout.setClickable(false);
            submitLayout.setBackgroundResource(R.drawable.cart_buy_disabled);
            nextButtonText.setText("￥"
                    + decimalFormat.format(minPrice) + " 起送");
        }
        totalPrice = 0D;
        // This block only decides totalCountView's visibility; the next block overrides the
        // control and add-button visibility it sets, so the final result is the add button at zero
        // and the plus/minus controls otherwise.
        if (goodInfo.getNum() < 1) {
            totalCountView.setVisibility(View.INVISIBLE);
            controlLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);

        } else {
            controlLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            totalCountView.setVisibility(View.VISIBLE);
        }
        if (goodInfo.getNum() == 0) {
            controlLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        }

        totalCountView.setText(String.valueOf(goodInfo.getNum()));

        accountCountView.setText(goodInfo.getNum() + "");
    }

    // 输满6位交易密码后用订餐卡购买该商品一份
    void payOrder(String password) {
        // Orders exactly one unit of the parent good, charges the item's price, and uses the
        // cardCode from the last successful card check; the reply is handled here as request code
        // 202.
        SubmitFoodListActivity.submitOrder(this, goodInfo.getMealType(), goodInfo.getReceiveDate(), cardCode,
                "[{\"orgGoodId\":\"" + goodInfo.getOrgGoodId() + "\",\"num\":\"1\"}]", goodInfo.getGoodPrice(), password);
    }

    protected void showPayPasswordDialog() {

        LinearLayout v = (LinearLayout) View.inflate(context,
                R.layout.paykee_paypasswordinputdialog_new1, null);

        // 初始化dialog
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        // The dialog is shown before its content is set. Clearing the alt-focusable-IM flag
        // afterwards lets the soft keyboard appear for the password field.
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(v);

        dialog.setCanceledOnTouchOutside(true);

        ScreenMetrics.init(context);
        // Width is the screen width minus 20 dp on each side, and height is fixed at 280 dp.
        dialogWindow.setLayout(ScreenMetrics.getInstance().width
                        - DensityUtils.dpToPx(20.0F) * 2,
                DensityUtils.dpToPx(280.0F));
        TextView tvgoodprice = (TextView) v.findViewById(R.id.tv_goodprice);
        TextView tvcardcode = (TextView) v.findViewById(R.id.tv_cardcode);
        TextView tvavaBalance = (TextView) v.findViewById(R.id.tv_avaBalance);

        TextView tvavaBalance1 = (TextView) v.findViewById(R.id.tv_tv_avaBalance1);
        TextView tv_tochargemoney = (TextView) v.findViewById(R.id.tv_tochargemoney);

        tv_tochargemoney
                .setOnClickListener(new FoodsProductDetail1ChargeListener(this));

        PasswordInputView tvPaypassword = (PasswordInputView) v.findViewById(R.id.paypassworddialogInputView);

        tvgoodprice.setText("￥" + goodInfo.getGoodPrice());

        // The balance text and its label are hidden together when no balance came back, including
        // the literal text null.
        if (!TextUtils.isEmpty(availableBalance) && !availableBalance.equals("null")) {
            tvavaBalance.setText("￥" + availableBalance);
            tvavaBalance.setVisibility(View.VISIBLE);
            tvavaBalance1.setVisibility(View.VISIBLE);
        } else {
            tvavaBalance.setVisibility(View.INVISIBLE);
            tvavaBalance1.setVisibility(View.INVISIBLE);
        }
        // Only the first four and last three characters are shown, with stars between; numbers of
        // four characters or fewer leave the label unchanged.
        if (!TextUtils.isEmpty(cardCode) && cardCode.length() > 4) {
            tvcardcode.setText(cardCode.substring(0, 4) + " **** **** **** " + cardCode.substring(cardCode.length() - 3));
        }
        // The watcher receives this activity and drives payment from the typed password.
        tvPaypassword.addTextChangedListener(new FoodsProductDetail1PasswordWatcher(this));
    }

}
