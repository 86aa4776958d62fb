/*
 * Drives a meal-ordering screen. It asks a server for the goods offered for one meal type and
 * receive date, shows them as a category list and a goods list, keeps a cart of picked goods, and
 * hands that cart to a submit screen. onCreate sets up the views, sends the query and binds the
 * list listeners; the reply arrives in onDataReceived and handleQueryResult parses it, rebuilding
 * the lists and adapters. Cart state lives in static fields (selectedGoods, categoryList,
 * goodList, the limit flags), so adapters and listener classes can read and change it without a
 * reference to the activity. Count changes go through updateGoodNum or updateGoodNumAndRefresh,
 * and refreshTotals then recomputes sums, checkout state and the total limit flag; changing the
 * receive date sends a new query whose non-empty reply resets the cart.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dradelio.adapter.CategoryAdapter;
import com.dradelio.adapter.GoodsAdapter;
import com.dradelio.adapter.OptionalMealAdapter;
import com.dradelio.bean.CatograyBean;
import com.dradelio.bean.GoodInfoListEntity;
import com.dradelio.bean.GoodLimitInfo;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.view.MyListView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class OptionalMealActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Maps each category's goodTypeCode to its bean; it is filled after each successful non-empty
     * reply and replaced by a new empty map in initViews.
     */
    public static HashMap<String, CatograyBean> typeGoodsMap = new HashMap<>();
    /**
     * Set from the reply's meal order limit and buyNum in handleQueryResult; when true, the submit
     * click shows a toast instead of opening the submit screen.
     */
    public static Boolean mealLimitReached;
    public static String buyNum;
    /**
     * True once the cart's total item count reaches mealGoodLimit; every refreshTotals call
     * recomputes it.
     */
    public static Boolean totalLimitReached = false;
    /**
     * Item limit of the category now shown, kept as text; "0" means no limit in
     * checkCategoryLimit.
     */
    public static String categoryLimit = "0";
    public static String categoryName = "";
    /**
     * JSON text of the last parsed GoodLimitInfo, rebuilt by Gson on each successful reply.
     */
    public static String limitInfoJson = "";
    /**
     * Whole-cart item limit as text; "0" turns the totalLimitReached check off.
     */
    public static String mealGoodLimit = "0";
    /**
     * The cart, keyed by getOrgGoodId parsed as an int; the values are the entity objects passed
     * to the update methods, which for items taken from goodList are the same objects held in
     * categoryList, so one setNum shows in both lists.
     */
    public static SparseArray<GoodInfoListEntity> selectedGoods = new SparseArray<>();
    public static List<CatograyBean> categoryList = new ArrayList();
    /**
     * Goods of the category now shown; it is refilled from a category's own list, starting with
     * the first category after each reply or clear.
     */
    public static List<GoodInfoListEntity> goodList = new ArrayList();
    public static GoodsAdapter goodsAdapter;
    /**
     * Index into goodList that updateGoodNum uses when it is given no item, so it must point
     * inside goodList then.
     */
    static int currentGoodIndex;
    BottomSheetLayout bottomSheet;
    CategoryAdapter categoryAdapter;
    GoodLimitInfo goodLimitInfo;
    /**
     * Chosen receive date as yyyy-MM-dd; it stays empty until the first reply supplies one, and
     * later queries send it without dashes.
     */
    String receiveDate = "";
    /**
     * Position in categoryList of the category shown; checkCategoryLimit reads that category's
     * count through it.
     */
    int categoryIndex = 0;
    private ListView categoryListView;
    private ListView goodListView;
    private OptionalMealAdapter cartAdapter;
    /**
     * This calendar and the format below are shared by every addDays call, so those calls must
     * stay on one thread.
     */
    private Calendar calendar = Calendar.getInstance();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TextView totalCountView;
    private TextView totalMoneyView;
    private TextView nextButtonView;
    private TextView dateView;
    private ImageView addDaysButton;
    private ImageView removeDaysButton;
    private LinearLayout submitLayout;
    private LinearLayout noDataLayout;
    /**
     * Running sum built inside refreshTotals and set back to zero at its end, so it holds a value
     * only during that call.
     */
    private Double totalPrice = 0.0;
    private Boolean firstLoad = true;
    /**
     * Minimum order amount from the reply's priceLimit; checkout is enabled only when the cart
     * total reaches it.
     */
    Double priceLimit = 0.0;
    /**
     * True when the shown category's count has reached its limit; only checkCategoryLimit sets it.
     */
    public Boolean limitFlag = false;
    String mealType = "";
    private View bottomSheetView;
    /**
     * Earliest allowed receive date as yyyy-MM-dd; the back arrow is disabled once receiveDate is
     * no longer after it.
     */
    private String minDate = "";

    /**
     * 比较两个日期的大小
     */
    public static int compareDate(String first, String second) {
        // Returns 1, -1 or 0 by comparing the parsed times; a parse failure, including null or a
        // wrong format, is caught and also yields 0, the same as equal dates, and callers here
        // only test for 1.
        int ret = 0;
        // A local format keeps this static method off the activity's shared dateFormat field.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = df.parse(first);
            Date date2 = df.parse(second);
            if (date1.getTime() > date2.getTime()) {
                ret = 1;
            } else if (date1.getTime() < date2.getTime()) {
                ret = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }

    /**
     * Static form of the count change for callers without the activity: type 0 takes one unit
     * away, type 1 adds one, and any other type changes nothing but still recounts the categories.
     * It neither refreshes totals nor notifies any view.
     */
    public static void updateGoodNum(int type, GoodInfoListEntity itemGoodInfo) {
        if (null == itemGoodInfo)
            itemGoodInfo = goodList.get(currentGoodIndex);
        // Removal example: a good stored with num 3 goes to 2; one with num 1 is set to 0 and
        // dropped from the cart; a good not in the cart is left as it is.
        if (type == 0) {
            GoodInfoListEntity goodinfo = selectedGoods.get((Integer
                    .valueOf(itemGoodInfo.getOrgGoodId())).intValue());
            if (null != goodinfo) {
                // Fewer than 2 units means the last unit is going, so the good leaves the cart
                // instead of staying with num 0.
                if (goodinfo.getNum() < 2) {
                    itemGoodInfo.setNum(0);
                    selectedGoods.remove(Integer.valueOf(itemGoodInfo
                            .getOrgGoodId()));
                } else {
                    itemGoodInfo.setNum(itemGoodInfo.getNum() - 1);
                }
            }
        } else if (type == 1) {
            GoodInfoListEntity goodinfo = selectedGoods.get((Integer
                    .valueOf(itemGoodInfo.getOrgGoodId())).intValue());
            // The first add puts the good into the cart with num 1; later adds raise its num by
            // one.
            if (null == goodinfo) {
                itemGoodInfo.setNum(1);
                selectedGoods.append(Integer.valueOf(itemGoodInfo.getOrgGoodId()),
                        itemGoodInfo);
            } else {
                itemGoodInfo.setNum(itemGoodInfo.getNum() + 1);
            }
        }
        // Every category's count is rebuilt as the sum of its goods' nums, for example nums 2, 0
        // and 1 give 3; the category list and checkCategoryLimit read this count.
        for (int i = 0; i < categoryList.size(); i++) {
            int sum = 0;

            for (int j = 0; j < categoryList.get(i).getGoodInfoList().size(); j++) {
                sum = sum
                        + categoryList.get(i).getGoodInfoList().get(j).getNum();
            }
            categoryList.get(i).setCount(sum);
        }
    }

    /**
     * Turns the query reply into screen state: the limits and minimum amount, the receive and
     * minimum dates, the category and goods lists with new adapters, and a reset cart. The reply
     * map holds only text values, so every number in it is parsed here.
     */
    private void handleQueryResult(HashMap<String, String> result){
        dismissProgress();

        // Only a transStat of "S" counts as success; any other reply shows its respMsg in a
        // one-button dialog.
        if (result.containsKey("transStat") && "S".equals(result.get("transStat"))){
            //接口成功
            Gson gson = new Gson();
            // 应答各项为文本，餐品列表按其 JSON 解析
            JsonObject limitJson = gson.toJsonTree(result).getAsJsonObject();
            // When customGoodInfoList is absent, the concatenation yields the text "null", which
            // parses to a JSON null before Gson maps the tree onto GoodLimitInfo.
            limitJson.add("customGoodInfoList", JsonParser.parseString("" + result.get("customGoodInfoList")));
            goodLimitInfo = gson.fromJson(limitJson, GoodLimitInfo.class);
            limitInfoJson = gson.toJson(goodLimitInfo);
                String customGoodInfoList = result.get("customGoodInfoList");
                buyNum = result.get("buyNum");
                mealGoodLimit = goodLimitInfo.getMealGoodLimit();
                // Example: a meal order limit of "2" with buyNum "2" gives 2 <= 2, so
                // mealLimitReached becomes true; an empty or "0" limit leaves it false.
                if (!TextUtils.isEmpty(goodLimitInfo.getMealOrderLimit())
                        && !goodLimitInfo.getMealOrderLimit().equals("0")
                        && Double.valueOf(
                        goodLimitInfo.getMealOrderLimit()).doubleValue() <= Double.valueOf(
                        buyNum).doubleValue())
                    mealLimitReached = true;
                else
                    mealLimitReached = false;
                // Without a priceLimit in the reply, the previous minimum amount stays in force.
                if (!TextUtils.isEmpty(result.get("priceLimit")))
                    priceLimit = Double.valueOf("" + result
                            .get("priceLimit"));

                //取最近收餐日期
                String recentReceiveDate = result.get("recentReceiveDate");
                // The reply's receiveDate is used only while no date is chosen, so later replies
                // never replace a date picked with the arrows or the picker.
                if (TextUtils.isEmpty(receiveDate)) {
                    String receiveDataTmps = result.get("receiveDate");
                    // More than 7 characters are needed because yyyyMMdd is cut at positions 4 and
                    // 6 into yyyy-MM-dd, and anything after position 6 stays in the day part.
                    if (!TextUtils.isEmpty(receiveDataTmps)
                            && receiveDataTmps.length() > 7) {
                        receiveDate = receiveDataTmps.substring(0, 4) + "-"
                                + receiveDataTmps.substring(4, 6) + "-"
                                + receiveDataTmps.substring(6);
                        minDate = receiveDate;
                        String[] str = receiveDate.split("-");
                        dateView.setText("领餐时间: " + str[0] + "年"
                                + str[1] + "月" + str[2] + "日");
                        // The forward arrow and the date picker become usable only once a first
                        // date is known; initViews leaves them disabled.
                        addDaysButton.setClickable(true);
                        dateView.setClickable(true);
                    }
                }

                //如果有最近收餐日期，则优先作为最早可选日期
                if (!TextUtils.isEmpty(recentReceiveDate)
                        && recentReceiveDate.length() > 7) {
                    // Same yyyyMMdd to yyyy-MM-dd conversion as above; this assignment replaces
                    // the minDate just taken from receiveDate.
                    minDate = recentReceiveDate.substring(0, 4) + "-"
                            + recentReceiveDate.substring(4, 6) + "-"
                            + recentReceiveDate.substring(6);
                }

                // Empty goods text leaves the current lists, cart and no-data view as they are.
                if (!TextUtils.isEmpty(customGoodInfoList)) {
                    try {
                        // The array text is rebuilt through org.json and then mapped to a list of
                        // CatograyBean using CategoryListTypeToken's type; any parse error lands
                        // in the catch below and changes nothing on screen.
                        List<CatograyBean> catograyBeanList = gson.fromJson(
                                (new JSONArray(customGoodInfoList)).toString(),
                                (new CategoryListTypeToken(this))
                                        .getType());
                            // An empty array shows the no-data view; a non-empty one replaces the
                            // categories, clears the cart and the code map, and makes the first
                            // category current.
                            if (catograyBeanList.size() > 0) {
                                // 更新分类列表
                                categoryList.clear();
                                categoryList.addAll(catograyBeanList);
                                goodList.clear();

                                typeGoodsMap.clear();
                                selectedGoods.clear();
                                // The first category becomes current with its limit and name, and
                                // limitFlag is computed from the count the server sent for it.
                                if (categoryList.size() > 0) {
                                    goodList.addAll(categoryList.get(0).getGoodInfoList());
                                    categoryLimit = categoryList.get(0).getTypeGoodLimit();
                                    categoryName = categoryList.get(0).getGoodTypeName();
                                    categoryIndex = 0;
                                    //判断当前分类是否已达选购上限
                                    checkCategoryLimit();
                                }
                                // New adapters are made on every reply; goodsAdapter is static, so
                                // a cart sheet built later wraps this latest one.
                                categoryAdapter = new CategoryAdapter(this, categoryList);
                                categoryListView.setAdapter(categoryAdapter);
                                categoryAdapter.notifyDataSetChanged();
                                goodsAdapter = new GoodsAdapter(this, goodList, categoryAdapter);
                                goodListView.setAdapter(goodsAdapter);
                                goodsAdapter.notifyDataSetChanged();

                                // Filled after the lists so every code maps to the bean now held
                                // in categoryList.
                                for (int i = 0; i < categoryList.size(); i++) {
                                    typeGoodsMap.put(categoryList.get(i).getGoodTypeCode(), categoryList.get(i));
                                }

                                // With the cart just cleared, this shows no total and disabled
                                // checkout with the minimum amount, and sets totalLimitReached
                                // back to false.
                                refreshTotals(true);

                                noDataLayout.setVisibility(View.GONE);
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            // Runs on every successful reply, even one without goods, so the button always shows
            // the current minimum; a priceLimit of 15 shows "￥15.00 起送".
            DecimalFormat df = new DecimalFormat("0.00");
            String money = df.format(priceLimit);
            nextButtonView.setText("￥" + money + " 起送");
        }else{
            //返回错误提示
            showSingleButtonDialog(OptionalMealActivity.this, "" + result
                    .get("respMsg"), "提示", 100, "确认");
        }
    }

    /**
     * 计算总价和总计，并更新到页面
     */
    private void refreshTotals(boolean isRefresh) {
        // Sums count and price over all cart entries; for example, num 2 at price "3.5" plus num 1
        // at "4" give a count of 3 and a price of 11.0, shown as "￥11.00". Each price is parsed
        // from its text.
        int selectedType = selectedGoods.size();
        int totalCount = 0;
        for (int i = 0; i < selectedType; i++) {
            GoodInfoListEntity goodinfo = selectedGoods.valueAt(i);
            totalCount += goodinfo.getNum();
            totalPrice += goodinfo.getNum()
                    * Double.parseDouble("" + goodinfo.getGoodPrice());
        }
        DecimalFormat df = new DecimalFormat("0.00");
        if (totalPrice == 0) {
            totalMoneyView.setText("未选购商品");
        } else {
            totalMoneyView.setText("￥" + df.format(totalPrice));
        }
        // Checkout is enabled only with a non-empty cart whose total reaches priceLimit; with a
        // limit of 15 the 11.0 above keeps it disabled and shows "￥15.00 起送".
        if (totalPrice >= priceLimit && selectedType > 0) {
            submitLayout.setClickable(true);
            submitLayout
                    .setBackgroundResource(R.drawable.cart_buy_normal);
            nextButtonView.setText("去结算");
        } else {
            submitLayout.setClickable(false);
            submitLayout
                    .setBackgroundResource(R.drawable.cart_buy_disabled);
            nextButtonView.setText("￥" + df.format(priceLimit) + " 起送");
        }
        // Reset here so the next call sums from zero instead of adding to this total.
        totalPrice = 0.0;
        if (totalCount < 1) {
            totalCountView.setVisibility(View.INVISIBLE);
        } else {
            totalCountView.setVisibility(View.VISIBLE);
        }
        totalCountView.setText(String.valueOf(totalCount));
        // With mealGoodLimit "5", a count of 5 sets totalLimitReached; "0" turns the check off,
        // and any other value must parse as an integer.
        if (!mealGoodLimit.equals("0")
                && totalCount >= Integer.valueOf(mealGoodLimit).intValue())
            totalLimitReached = true;
        else
            totalLimitReached = false;
        // Each adapter is null until its first creation (the cart one until the sheet is first
        // built), hence the checks.
        if (null != cartAdapter) {
            cartAdapter.notifyDataSetChanged();
        }
        if (null != goodsAdapter) {
            goodsAdapter.notifyDataSetChanged();
        }
        if (null != categoryAdapter) {
            categoryAdapter.notifyDataSetChanged();
        }
        // Emptying the cart also closes the sheet if it is open.
        if (bottomSheet.isSheetShowing()
                && selectedGoods.size() < 1) {
            bottomSheet.dismissSheet();
        }
    }

    /**
     * 查询该商品在选购中的数量
     */
    public static int getGoodNum(int goodsCode) {
        // The key is the good's org good id as an int; a good that is not in the cart reads as 0.
        GoodInfoListEntity goodinfo = selectedGoods.get(goodsCode);
        if (null == goodinfo) {
            return 0;
        } else {
            return goodinfo.getNum();
        }
    }

    /**
     * 通知清理购物车
     */
    public static void clearCartData() {
        // Static reset that empties the cart, zeroes every good's num and every category count,
        // and puts the first category's goods back in goodList; unlike clearCart it notifies no
        // adapter or view, so the caller has to refresh them.
        selectedGoods.clear();
        goodList.clear();
        if (categoryList.size() > 0) {
            goodList.addAll(categoryList.get(0).getGoodInfoList());
        }

        for (int i = 0; i < categoryList.size(); i++) {
            categoryList.get(i).setCount(0);

            for (int j = 0; j < categoryList.get(i).getGoodInfoList().size(); j++) {
                categoryList.get(i).getGoodInfoList().get(j).setNum(0);
            }
        }
    }

    /**
     * Builds and posts the queryGoodInfoList request; the reply comes back through onDataReceived
     * with flag 200. Account type "2" sends seven fields, and any other type sends eight with
     * orgId added.
     */
    private void queryGoodInfo() {
        if(UserSession.getInstance().getAccountType().equals("2")){
            showProgress("加载中，请稍候", false);

            String[][] sendData;
            // An empty receiveDate is sent as empty text, and the reply's receiveDate then fills
            // it in handleQueryResult.
            if(TextUtils.isEmpty(receiveDate)){
                sendData = new String[7][2];
                sendData[0][0] = "merId";
                sendData[0][1] = ApiUrls.channelNo;
                sendData[1][0] = "mealType";
                sendData[1][1] = getIntent().getStringExtra("mealType");
                sendData[2][0] = "usrMp";
                sendData[2][1] = UserSession.getInstance().getMobile();
                sendData[3][0] = "userId";
                sendData[3][1] = UserSession.getInstance().getUserId();
                sendData[4][0] = "cmpsId";
                sendData[4][1] = UserSession.getInstance().getCmpsId();
                sendData[5][0] = "receiveDate";
                sendData[5][1] = "";
                sendData[6][0] = "chkValue";
                // chkValue is the upper-case MD5 of merId, mealType, usrMp, userId and cmpsId
                // joined in that order and followed by signKey; receiveDate is not part of it.
                sendData[6][1] = md5(sendData[0][1] + sendData[1][1] + sendData[2][1] + sendData[3][1] + sendData[4][1] + ApiUrls.signKey).toUpperCase();
            } else {
                sendData = new String[7][2];
                sendData[0][0] = "merId";
                sendData[0][1] = ApiUrls.channelNo;
                sendData[1][0] = "mealType";
                sendData[1][1] = getIntent().getStringExtra("mealType");
                sendData[2][0] = "usrMp";
                sendData[2][1] = UserSession.getInstance().getMobile();
                sendData[3][0] = "userId";
                sendData[3][1] = UserSession.getInstance().getUserId();
                sendData[4][0] = "cmpsId";
                sendData[4][1] = UserSession.getInstance().getCmpsId();
                sendData[5][0] = "receiveDate";
                // The dashes are removed so the date is sent as yyyyMMdd, the same shape
                // handleQueryResult reads from the reply.
                sendData[5][1] = receiveDate.replace("-", "");
                sendData[6][0] = "chkValue";
                sendData[6][1] = md5(sendData[0][1] + sendData[1][1] + sendData[2][1] + sendData[3][1] + sendData[4][1] + ApiUrls.signKey).toUpperCase();
            }

            String sendStr = buildJsonParams(sendData);
            // 200 comes back as the flag in onDataReceived, where it selects handleQueryResult.
            sendHttpRequest("queryGoodInfoList", ApiUrls.transEntryUrl, sendStr, "post", null, 200, 20000);
        } else {
            showProgress("加载中，请稍候", false);

            String[][] sendData;
            if(TextUtils.isEmpty(receiveDate)){
                sendData = new String[8][2];
                sendData[0][0] = "merId";
                sendData[0][1] = ApiUrls.channelNo;
                sendData[1][0] = "mealType";
                sendData[1][1] = getIntent().getStringExtra("mealType");
                sendData[2][0] = "usrMp";
                sendData[2][1] = UserSession.getInstance().getMobile();
                sendData[3][0] = "userId";
                sendData[3][1] = UserSession.getInstance().getUserId();
                sendData[4][0] = "cmpsId";
                sendData[4][1] = UserSession.getInstance().getCmpsId();
                sendData[5][0] = "orgId";
                // The "" + turns orgId into text, so a null id is sent as "null".
                sendData[5][1] = "" + UserSession.getInstance().getOrgId();
                sendData[6][0] = "receiveDate";
                sendData[6][1] = "";
                sendData[7][0] = "chkValue";
                // Same signature scheme as above, with orgId inserted before signKey.
                sendData[7][1] = md5(sendData[0][1] + sendData[1][1] + sendData[2][1] + sendData[3][1] + sendData[4][1] + sendData[5][1] + ApiUrls.signKey).toUpperCase();
            } else {
                sendData = new String[8][2];
                sendData[0][0] = "merId";
                sendData[0][1] = ApiUrls.channelNo;
                sendData[1][0] = "mealType";
                sendData[1][1] = getIntent().getStringExtra("mealType");
                sendData[2][0] = "usrMp";
                sendData[2][1] = UserSession.getInstance().getMobile();
                sendData[3][0] = "userId";
                sendData[3][1] = UserSession.getInstance().getUserId();
                sendData[4][0] = "cmpsId";
                sendData[4][1] = UserSession.getInstance().getCmpsId();
                sendData[5][0] = "orgId";
                sendData[5][1] = "" + UserSession.getInstance().getOrgId();
                sendData[6][0] = "receiveDate";
                sendData[6][1] = receiveDate.replace("-", "");
                sendData[7][0] = "chkValue";
                sendData[7][1] = md5(sendData[0][1] + sendData[1][1] + sendData[2][1] + sendData[3][1] + sendData[4][1] + sendData[5][1] + ApiUrls.signKey).toUpperCase();
            }

            String sendStr = buildJsonParams(sendData);
            sendHttpRequest("queryGoodInfoList", ApiUrls.transEntryUrl, sendStr, "post", null, 200, 20000);
        }
    }

    private void initViews() {
        // Read once for the title and the submit screen; each query reads the same intent extra
        // again.
        mealType = getIntent().getStringExtra("mealType");

        // 返回点击事件
        findViewById(R.id.realNameImageViewBack).setOnClickListener(new OptionalMealBackClickListener(OptionalMealActivity.this));

        findViewById(R.id.rl_bottom).setOnClickListener(new OptionalMealCartToggleListener(OptionalMealActivity.this));

        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitLayout.setOnClickListener(this);
        // A fresh cart for each new screen, since the static field outlives the previous instance.
        selectedGoods = new SparseArray<>();
        categoryListView = (ListView) findViewById(R.id.lv_catogary);
        goodListView = (ListView) findViewById(R.id.lv_good);
        totalCountView = (TextView) findViewById(R.id.tv_totalcount);
        nextButtonView = (TextView) findViewById(R.id.tv_next);
        totalMoneyView = (TextView) findViewById(R.id.tv_totle_money);
        bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomSheetLayout);
        dateView = (TextView) findViewById(R.id.tv_date);
        dateView.setOnClickListener(this);
        addDaysButton = (ImageView) findViewById(R.id.iv_adddays);
        removeDaysButton = (ImageView) findViewById(R.id.iv_removedays);
        removeDaysButton.setOnClickListener(this);
        addDaysButton.setOnClickListener(this);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        // Both dates are cleared so the first query is sent without a date and the reply sets
        // them.
        minDate = "";
        receiveDate = "";

        // These stay disabled until the first reply brings a date; the back arrow stays disabled
        // until the date moves past minDate.
        submitLayout.setClickable(false);
        removeDaysButton.setClickable(false);
        addDaysButton.setClickable(false);
        dateView.setClickable(false);

        typeGoodsMap = new HashMap();
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        // "01" shows the first title, and any other value shows the second.
        if (mealType.equals("01"))
            titleTextView.setText("早餐");
        else
            titleTextView.setText("中餐");
    }

    /**
     * 展开或者隐藏购物车页面
     */
    final void toggleBottomSheet() {
        // A new sheet view and cart adapter are built on every toggle, so cartAdapter always
        // belongs to the latest sheet; an empty cart never opens it.
        bottomSheetView = createBottomSheetView();
        if (bottomSheet.isSheetShowing()) {
            bottomSheet.dismissSheet();
        } else {
            if (selectedGoods.size() != 0) {
                bottomSheet.showWithSheetView(bottomSheetView);
            }
        }
    }

    private View createBottomSheetView() {
        // Inflated against the decor view only for layout parameters, with attachToRoot false; the
        // sheet lists selectedGoods through OptionalMealAdapter and wires the clear and dismiss
        // actions.
        View bottomSheetLayout = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet, (ViewGroup) getWindow().getDecorView(), false);
        MyListView productListView = (MyListView)bottomSheetLayout.findViewById(R.id.lv_product);
        TextView clearTextView = (TextView) bottomSheetLayout.findViewById(R.id.clear);
        clearTextView.setOnClickListener(new OptionalMealClearCartListener(OptionalMealActivity.this));
        View dismissView = bottomSheetLayout.findViewById(R.id.v_dismiss);
        dismissView.setOnClickListener(new OptionalMealCartDismissListener(OptionalMealActivity.this));
        cartAdapter = new OptionalMealAdapter(this, goodsAdapter, selectedGoods);
        productListView.setAdapter(cartAdapter);
        return bottomSheetLayout;
    }

    /**
     * 绑定各种事件关系
     */
    private void bindListeners() {
        // Each listener gets the activity so it can change the shared state and call its refresh
        // methods.
        categoryListView
                .setOnItemClickListener(new OptionalMealCategoryClickListener(OptionalMealActivity.this));
        goodListView
                .setOnItemClickListener(new OptionalMealGoodClickListener(OptionalMealActivity.this));
    }

    /**
     * 简单日期增加天数
     * params：int addDays 加几天
     * params：需要增加天数的日期字符 格式为 yyyy-MM-dd
     * return： 返回字符类型的yyyy-MM-dd，解析失败时返回空串
     */
    public String addDays(int addDays, String oldDate) {
        // Parses the date, shifts it with Calendar so months and years roll over, for example one
        // day past a month's last day gives the next month's first day, and formats it back; on a
        // parse failure it returns "". Callers split the result on "-" and read three parts.
        String ret = "";
        try {
            Date date = dateFormat.parse(oldDate);
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, addDays);
            ret = dateFormat.format(calendar.getTime());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }

    /**
     * 更改商品数量
     */
    public void updateGoodNumAndRefresh(int type,
                                        GoodInfoListEntity itemGoodInfo, boolean isRefresh) {
        // Same add and remove rules as updateGoodNum, followed by refreshTotals; category counts
        // are not recomputed here.
        if (type == 0) {
            // 商品数量减1
            GoodInfoListEntity goodinfo = selectedGoods.get(
                    Integer.valueOf(itemGoodInfo.getOrgGoodId())
                            .intValue());
            if (null != goodinfo) {
                if (goodinfo.getNum() < 2) {
                    itemGoodInfo.setNum(0);
                    selectedGoods.remove(Integer.valueOf(itemGoodInfo
                            .getOrgGoodId()));
                } else {
                    itemGoodInfo.setNum(itemGoodInfo.getNum() - 1);
                }
            }
        } else if (type == 1) {
            GoodInfoListEntity goodinfo = selectedGoods.get(Integer
                    .valueOf(itemGoodInfo.getOrgGoodId())
                    .intValue());
            if (null == goodinfo) {
                itemGoodInfo.setNum(1);
                selectedGoods
                        .append(
                                Integer.valueOf(itemGoodInfo
                                        .getOrgGoodId()),
                                itemGoodInfo);
            } else {
                itemGoodInfo.setNum(itemGoodInfo.getNum() + 1);
            }
        }
        refreshTotals(isRefresh);
    }

    /**
     * 接口请求结果
     */
    @Override
    public void onDataReceived(HashMap<String, String> data, int flag) {
        // Flag 200 is the one queryGoodInfo sends; replies with any other flag are ignored.
        dismissProgress();
        switch (flag) {
            case 200: {
                handleQueryResult(data);
            }
            default: {
            }
        }
    }

    @Override
    protected void onNoNetwork() {
        // Hides the loading dialog when the request cannot go out, so the screen is not left
        // blocked.
        super.onNoNetwork();
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 10086 is the request code onClick uses for the date picker; its "checkdata" extra is
            // split on "-" into three parts, so it must be yyyy-MM-dd. Without data the current
            // date stays.
            case 10086:
                if (data != null) {
                    firstLoad = false;
                    receiveDate = data.getExtras().getString("checkdata");
                    String[] str = receiveDate.split("-");
                    dateView.setText("领餐时间: " + str[0] + "年"
                            + str[1] + "月" + str[2] + "日");
                    // The back arrow is enabled only when the picked date is after minDate.
                    if (compareDate(receiveDate, minDate) == 1) {
                        removeDaysButton.setClickable(true);
                        removeDaysButton
                                .setImageResource(R.drawable.optionalmeal_arrows_left_normal);
                    } else {
                        removeDaysButton.setClickable(false);
                        removeDaysButton
                                .setImageResource(R.drawable.optionalmeal_arrows_left_disabled);
                    }
                    // A non-empty reply to this query resets the cart for the new date.
                    queryGoodInfo();
                }
                break;
            // This request code only recomputes totals and refreshes the adapters.
            case 10010:
                refreshTotals(true);
                break;
        }
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Moves forward one day and enables the back arrow without comparing to minDate.
            case R.id.iv_adddays:
                receiveDate = addDays(1, receiveDate);
                String[] str2 = receiveDate.split("-");
                dateView.setText("领餐时间: " + str2[0] + "年"
                        + str2[1] + "月" + str2[2] + "日");
                removeDaysButton.setClickable(true);
                removeDaysButton
                        .setImageResource(R.drawable.optionalmeal_arrows_left_normal);
                queryGoodInfo();
                break;
            case R.id.tv_date:
                Intent intent = new Intent(this,
                        DatePickerActivity.class);
                // The "" + keeps the extra non-null while minDate is still empty.
                intent.putExtra("minedate", "" + minDate);
                startActivityForResult(intent, 10086);
                break;
            case R.id.iv_removedays:
                // Moves back one day; the arrow stays enabled only while the new date is still
                // after minDate, so stepping back onto minDate compares as 0 and disables it.
                receiveDate = addDays(-1, receiveDate);
                String[] str = receiveDate.split("-");
                dateView.setText("领餐时间: " + str[0] + "年"
                        + str[1] + "月" + str[2] + "日");
                if (compareDate(receiveDate, minDate) == 1) {
                    removeDaysButton.setClickable(true);
                    removeDaysButton
                            .setImageResource(R.drawable.optionalmeal_arrows_left_normal);
                } else {
                    removeDaysButton.setClickable(false);
                    removeDaysButton
                            .setImageResource(R.drawable.optionalmeal_arrows_left_disabled);
                }
                queryGoodInfo();
                break;
            case R.id.ll_submit: {
                // Set by each successful reply from the meal order limit and buyNum.
                if (mealLimitReached) {
                    String mealTypeName = mealType.equals("01") ? "早餐"
                            : "中餐";
                    showToast(this, "您已购买" + buyNum
                            + "次" + mealTypeName + "，已达当日购买上限", 0);
                } else {
                    Intent submitIntent = new Intent(this, SubmitFoodListActivity.class);
                    // Cart entries are copied in ascending key order and passed as parcelables
                    // with the meal type and receive date.
                    ArrayList selectList = new ArrayList();

                    for (int j = 0; j < selectedGoods.size(); j++) {
                        selectList.add(selectedGoods.valueAt(j));
                    }

                    submitIntent.putExtra("mealType", mealType);
                    submitIntent.putExtra("receiveDate", receiveDate);
                    submitIntent.putParcelableArrayListExtra("selectlist",
                            selectList);
                    startActivity(submitIntent);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_meal);
        // initViews must run first: queryGoodInfo reads receiveDate and the intent it relies on,
        // and the reply writes into views found there.
        initViews();
        queryGoodInfo();
        bindListeners();
    }

    /**
     * Unlike clearCartData, this also selects the first category in its adapter and notifies both
     * list adapters; refreshTotals then disables checkout and closes the sheet.
     */
    public void clearCart() {
        selectedGoods.clear();
        goodList.clear();
        if (categoryList.size() > 0) {

            for (int i = 0; i < categoryList.size(); i++) {
                categoryList.get(i).setCount(0);

                for (int j = 0; j < categoryList.get(i).getGoodInfoList().size(); j++) {
                    categoryList.get(i).getGoodInfoList().get(j).setNum(0);
                }
            }
            goodList.addAll(categoryList.get(0).getGoodInfoList());
            // Position 0 matches goodList, which now holds the first category's goods.
            categoryAdapter.setSelectedPosition(0);
            categoryAdapter.notifyDataSetChanged();
            goodsAdapter.notifyDataSetChanged();
        }
        refreshTotals(true);
    }

    /**
     * 判断当前分类已选数量是否达到该分类的选购上限
     */
    public void checkCategoryLimit() {
        // Reads the category at categoryIndex with categoryLimit, so callers must set both for the
        // same category first; a limit of "3" with a count of 2 gives false, with 3 gives true,
        // and "0" never sets the flag.
        int categoryItemsCount = categoryList.get(categoryIndex).getCount();
        if (categoryLimit.equals("0")) {
            limitFlag = false;
        } else {
            if (Integer.valueOf(categoryLimit).intValue() > categoryItemsCount) {
                limitFlag = false;
            } else {
                limitFlag = true;
            }
        }
    }
}
