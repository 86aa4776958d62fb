/*
 * Drives the home screen: onCreateView builds the views and starts a home-data request with code
 * 48, and onResponse routes each reply by its code, 48 to handleHomeResult and 205 to
 * handleGoodReceiveResult. handleHomeResult fills the organisation labels, stores priceLimit and
 * repastNotice for later clicks, and refills hotGoodList in place, the same list FoodListAdapter
 * and MealItemClickListener read. The click handler opens the feature screens; login role "2" is
 * refused the food bill but is the only role allowed to scan. Scanning first sends a receive check
 * with code 205, and its reply picks between a quantity-confirmation screen and the scanner.
 */
package com.dradelio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dradelio.adapter.FoodListAdapter;
import com.dradelio.activity.ActivityBuyCard;
import com.dradelio.activity.ActivityServiceOnline;
import com.dradelio.activity.AddBankCardActivity;
import com.dradelio.activity.BarCodePayActivity;
import com.dradelio.activity.CaptureActivity;
import com.dradelio.activity.FoodBillActivity;
import com.dradelio.activity.InviteFriendActivity1;
import com.dradelio.activity.MessageActivity;
import com.dradelio.activity.OptionalMealActivity;
import com.dradelio.activity.R;
import com.dradelio.activity.RealNameActivity;
import com.dradelio.activity.SetTradePassWordActivity;
import com.dradelio.activity.SureOrderNumActivity;
import com.dradelio.bean.GoodInfoListEntity;
import com.dradelio.bean.SureGoodsBean;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.tickets.AllTicketsListActivity;
import com.dradelio.view.XListViewListener;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    Context context;
    private static HomeFragment instance;

    private ImageView messageImage;// 消息
    private RelativeLayout paymentLayout; // 付款
    private ImageView friendsImage;
    private RelativeLayout scanLayout;

    private ImageView ticketImage;//卡券

    private RelativeLayout marqueeLayout;
    private Boolean isReady = false;
    private TextView marqueeText;
    private String pendingText = "";
    private ImageView closeImage;
    /**
     * Set once the close icon is tapped, at the same moment the marquee layout is hidden.
     */
    private boolean marqueeClosed = false;

    private RelativeLayout messageLayout;
    private ImageView messageIcon;
    private TextView messageCountText;

    RecyclerView accountBookList;
    private FoodListAdapter mealAdapter;
    /**
     * Rows read by onItemClick; each map is looked up by its "count" and "cardSeq" keys.
     */
    private List<Map<String, String>> cardList = new ArrayList<>();

    private LinearLayout orderLayout;
    private LinearLayout emptyLayout;
    private TextView nameText;
    private TextView areaText;
    private String repastNotice;
    /**
     * Shared with mealAdapter and MealItemClickListener, so it must be updated in place (clear
     * then addAll); assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<GoodInfoListEntity> hotGoodList = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 4;

    private Boolean isAutoRefresh = false;
    private Boolean isLoadingMore = false;
    private Boolean isFirstLoad = true;
    /**
     * Passed to showProgress by loadHomeData and only ever set to true afterwards, so just the
     * first load passes false.
     */
    private Boolean isRequesting = false;

    private Boolean isNoticeVisible = true;

    SwipeRefreshLayout refreshLayout;
    private Boolean isRefreshing = false;

    /**
     * Kept as text and parsed with Double.valueOf each time the meal screen is launched; the
     * default "0.0" gives 0.0 until a successful load supplies a non-empty value.
     */
    String priceLimit = "0.0";

    /**
     * Lazily creates one shared fragment on the first call and returns that same object on every
     * later call.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }

    /**
     * Finds views, registers this fragment as click listener and sets up the meal list; it reads
     * context, so context must be assigned before it runs, as onCreateView does.
     */
    private void initViews(View view) {
        messageImage = (ImageView) view.findViewById(R.id.fragment_home_message);
        paymentLayout = (RelativeLayout) view.findViewById(R.id.wallet_accountinfoLinear_fukuan);

        ticketImage = (ImageView) view.findViewById(R.id.wallet_accountinfoLinear_ticket);
        scanLayout = (RelativeLayout) view.findViewById(R.id.wallet_accountinfoLinear_scan);

        friendsImage = (ImageView) view.findViewById(R.id.home_friends);
        friendsImage.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        view.findViewById(R.id.fragment_home_couponLinear).setOnClickListener(this);
        view.findViewById(R.id.home_life_linear).setOnClickListener(this);


        ticketImage.setOnClickListener(this);
        paymentLayout.setOnClickListener(this);

        closeImage = (ImageView) view.findViewById(R.id.homeImageViewClose);
        closeImage.setOnClickListener(this);
        marqueeText = (TextView) view.findViewById(R.id.testMarqueeTextView);

        messageLayout = (RelativeLayout) view.findViewById(R.id.homeRelativieLayoutMessage);
        messageIcon = (ImageView) view.findViewById(R.id.homeTextViewMessageIcon);
        messageCountText = (TextView) view.findViewById(R.id.homeTextViewMessageNum);

        marqueeLayout = (RelativeLayout) view.findViewById(R.id.homeRelativeLayoutMarquee);//跑马灯
        marqueeLayout.setOnClickListener(this);

        //修改数据使用适配器
        accountBookList = (RecyclerView) view.findViewById(R.id.accountBookListView);
        // The adapter keeps hotGoodList by reference and reports taps to MealItemClickListener,
        // which maps the tapped view back to an index in that list.
        mealAdapter = new FoodListAdapter(context, hotGoodList, new MealItemClickListener(this));
        accountBookList.setNestedScrollingEnabled(false);
        // The list's size follows the server data, so it is not declared fixed.
        accountBookList.setHasFixedSize(false);
        accountBookList.setAdapter(mealAdapter);
        HomeLayoutManager layoutManager = new HomeLayoutManager(this, context, LinearLayoutManager.VERTICAL, false);
        accountBookList.setLayoutManager(layoutManager);

        accountBookList.addItemDecoration(new DividerItemDecoration(context, R.drawable.itemdivider));

        accountBookList.addOnScrollListener(new HomeScrollListener(this));

        orderLayout = (LinearLayout) view.findViewById(R.id.tv_order);
        view.findViewById(R.id.food_bill).setOnClickListener(this);
        view.findViewById(R.id.wallet_accountinfoLinear_zaocan).setOnClickListener(this);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_nodata);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        areaText = (TextView) view.findViewById(R.id.tv_recievearea);
        view.findViewById(R.id.iv_userknow).setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        // Pull-to-refresh goes through HomeRefreshListener, which reloads without the progress
        // dialog because the swipe spinner already shows activity.
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        refreshLayout.setColorSchemeResources(R.color.nav_bg);
    }

    /**
     * Sends the home index request; the reply comes back through onResponse with request code 48.
     * showPd is true for the first load and false for pull-to-refresh.
     */
    void loadHomeData(Boolean showPd) {
        if (showPd)
            showProgress("加载中，请稍候", isRequesting);
        isRequesting = true;

        String params[][] = new String[5][2];
        params[0][0] = "merId";
        params[0][1] = ApiUrls.channelNo;

        params[1][0] = "usrMp";
        params[1][1] = UserSession.getInstance().getMobile();

        params[2][0] = "loginRoleType";
        // Adding "" turns the role into text; a null role would be sent, and signed, as the word
        // null.
        params[2][1] = UserSession.getInstance().getLoginRoleType() + "";

        params[3][0] = "cmpsId";
        params[3][1] = UserSession.getInstance().getCmpsId();

        params[4][0] = "chkValue";
        // chkValue is the upper-cased MD5 of merId, usrMp, loginRoleType and cmpsId concatenated
        // in that order and followed by signKey, so reordering or changing params changes the
        // signature.
        params[4][1] = md5(params[0][1] + params[1][1] + params[2][1] + params[3][1] + ApiUrls.signKey).toUpperCase();

        String info = buildJsonParams(params);
        sendHttpRequest("queryRfIndex", ApiUrls.transEntryUrl, info, "post", null, 48, 20000, context);

    }

    private void handleHomeResult(HashMap<String, String> hashMap) {
        dismissProgress();
        // Stops the swipe spinner for refresh-triggered loads; it has no effect when no refresh is
        // running.
        refreshLayout.setRefreshing(false);

        // Only transStat "S" counts as success; any other reply shows respMsg in a dialog and
        // leaves the labels, list and priceLimit from the previous load untouched.
        if (hashMap.containsKey("transStat") && ("S").equals(hashMap.get("transStat"))) {

            repastNotice = hashMap.get("repastNotice");//就餐须知访问地址
            // priceLimit keeps its previous value when the reply omits it or sends it empty.
            if (!TextUtils.isEmpty(hashMap.get("priceLimit")))
                priceLimit = hashMap.get("priceLimit") + "";

            String foodlist_info = hashMap.get("hotGoodInfoList");//热点推荐
            String orgInfo = hashMap.get("orgInfo");
            String cmpsInfo = hashMap.get("cmpsInfo");

            if (!TextUtils.isEmpty(orgInfo)) {
                try {
                    JSONObject orgObject = new JSONObject(orgInfo);
                    // Role "2" sees the station name and no area line; every other role sees the
                    // company short name and the pickup address.
                    if (UserSession.getInstance().getLoginRoleType().equals("2")) {//配餐员
                        nameText.setText("站点简称：" + orgObject.optString("merOrgName", ""));
                        areaText.setVisibility(View.GONE);
                    } else {
                        // Without cmpsInfo the area label keeps its earlier text but is still made
                        // visible.
                        if (!TextUtils.isEmpty(cmpsInfo)) {
                            JSONObject company = new JSONObject(cmpsInfo + "");
                            areaText.setText("领餐点：" + company.optString("cmpsAddress", ""));
                        }
                        nameText.setText("公司简称：" + orgObject.optString("twoOrgShortName", ""));
                        areaText.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(foodlist_info)) {
                JSONArray goodArray;

                Gson gson=new Gson();
                try {
                    goodArray = new JSONArray(foodlist_info);
                    // Parsing through JSONArray first makes a non-array string throw before Gson
                    // runs; the token supplies the List<GoodInfoListEntity> type that Gson needs.
                    List<GoodInfoListEntity> hotGoods = gson.fromJson(goodArray.toString(), new GoodInfoListToken(this).getType());
                    // Clearing happens only after parsing succeeds, so a bad hotGoodInfoList keeps
                    // the previous items on screen.
                    hotGoodList.clear();
                    hotGoodList.addAll(hotGoods);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
            // When the reply has no hotGoodInfoList the list is unchanged, so the empty view
            // reflects whatever the previous load left.
            if (hotGoodList.size() == 0)
                emptyLayout.setVisibility(View.VISIBLE);
            else
                emptyLayout.setVisibility(View.GONE);

            // Needed because hotGoodList was changed in place and the adapter is not told of the
            // change any other way.
            mealAdapter.notifyDataSetChanged();
        } else {
            showSingleButtonDialog(getActivity(), hashMap.get("respMsg") + "", "提示", 100, "确认");
        }
    }

    /**
     * Handles the receive-check reply (code 205): on success it parses goodsDueChargeList into
     * SureGoodsBean items and opens SureOrderNumActivity when confirmReceive is "0", otherwise the
     * CaptureActivity scanner.
     */
    private void handleGoodReceiveResult(HashMap<String, String> hashMap) {
        dismissProgress();
        if (hashMap.containsKey("transStat") && ("S").equals(hashMap.get("transStat"))) {
            try {
                // Adding "" turns a missing key into the text "null", so a missing confirmReceive
                // is not "0" and leads to the scanner.
                String confirmReceive = hashMap.get("confirmReceive") + "";
                String goodReceiveDate = hashMap.get("goodReceiveDate") + "";
                String foodListInfo = hashMap.get("goodsDueChargeList") + "";

                ArrayList<SureGoodsBean> foodList = new ArrayList<>();

                // A missing goodsDueChargeList arrives as "null", which passes this check; new
                // JSONArray("null") then throws, the exception is caught, and foodList stays
                // empty.
                if (!TextUtils.isEmpty(foodListInfo)) {
                    Gson gson=new Gson();
                    try {
                        List<SureGoodsBean> dueGoods = gson.fromJson(new JSONArray(foodListInfo).toString(), new SureGoodsListToken(this).getType());
                        foodList.addAll(dueGoods);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                String dueCharges = hashMap.get("dueCharge") + "";

                if (confirmReceive.equals("0")) {
                    Intent toSureNum = new Intent(getActivity(), SureOrderNumActivity.class);
                    toSureNum.putExtra("goodReceiveDate", goodReceiveDate);
                    toSureNum.putParcelableArrayListExtra("foodlist", foodList);
                    startActivity(toSureNum);
                } else {
                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showSingleButtonDialog(getActivity(), hashMap.get("respMsg") + "", "提示", 100, "确认");
        }
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        dismissProgress();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(view);

        loadHomeData(true);

        return view;
    }

    @Override
    public void onRequestResult(int what) {
        super.onRequestResult(what);

        if (11111 == what) {
            startActivity(new Intent(context, BarCodePayActivity.class));
        }
        if (666 == what) {
            startActivity(new Intent(context, BarCodePayActivity.class));
        }
    }

    @Override
    public void onResponse(HashMap<String, String> hashMap, int what) {
        dismissProgress();
        if (what == 48) {
            handleHomeResult(hashMap);
        } else if (what == 205) {
            handleGoodReceiveResult(hashMap);
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onNextStep(int what) {
        switch (what) {
            case 13:
                startActivity(new Intent(context, RealNameActivity.class));
                break;
            case 14:
                startActivity(new Intent(context, SetTradePassWordActivity.class));
                break;
            case 666:
                startActivityForResult(new Intent(context, SetTradePassWordActivity.class), 666);//设置支付密码界面
                break;
            case 11111:
                Intent addCard = new Intent(context, AddBankCardActivity.class);
                addCard.putExtra("isFromPayMoney", true);
                startActivity(addCard);
                break;
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is reassigned in onCreate, here and in onCreateView, so it follows the current
        // host activity.
        context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fragment_home_couponLinear://卡券专区
                startActivity(new Intent(context, AllTicketsListActivity.class));
                break;
            case R.id.home_life_linear: {
                Intent lifeIntent = new Intent();
                lifeIntent.setClass(context, MessageActivity.class);
                lifeIntent.putExtra("messType", "2");
                startActivity(lifeIntent);
                break;
            }
            case R.id.fragment_home_message: {
                Intent messageIntent = new Intent();
                messageIntent.setClass(context, MessageActivity.class);
                messageIntent.putExtra("messType", "1");
                startActivity(messageIntent);
                break;
            }
            case R.id.homeRelativeLayoutMarquee: {//跑马灯
                Intent messageIntent = new Intent();
                messageIntent.setClass(context, MessageActivity.class);
                messageIntent.putExtra("messType", "1");
                startActivity(messageIntent);
                break;
            }
            case R.id.home_friends://邀请好友
                startActivity(new Intent(context, InviteFriendActivity1.class));
                break;
            case R.id.homeImageViewClose:
                marqueeClosed = true;
                marqueeLayout.setVisibility(View.GONE);
                break;
            // The usage-notice icon falls through to the payment case and opens the same meal
            // screen with mealType "02".
            case R.id.iv_userknow://使用须知
            case R.id.wallet_accountinfoLinear_fukuan: {//付款
                Intent toMainPage = new Intent();
                toMainPage.setClass(context, OptionalMealActivity.class);//选择餐品
                // Double.valueOf throws if priceLimit is not numeric; with the default "0.0" it
                // passes 0.0.
                toMainPage.putExtra("priceLimit", Double.valueOf(priceLimit));
                toMainPage.putExtra("mealType", "02");//下单默认类型
                startActivity(toMainPage);
                break;
            }
            case R.id.wallet_accountinfoLinear_ticket://就餐须知
                Intent toNotice = new Intent();
                toNotice.setClass(context, ActivityServiceOnline.class);
                // repastNotice is null until a successful load, and in that case the text "null"
                // is passed as the url.
                toNotice.putExtra("url", repastNotice + "");
                startActivity(toNotice);
                break;
            case R.id.wallet_accountinfoLinear_zaocan: {//定餐
                Intent toMainPage = new Intent();
                toMainPage.setClass(context, OptionalMealActivity.class);
                toMainPage.putExtra("priceLimit", Double.valueOf(priceLimit));
                toMainPage.putExtra("mealType", "01");
                startActivity(toMainPage);
                break;
            }
            case R.id.food_bill://餐品账单
                // Role "2" is refused the food bill; returning here skips opening
                // FoodBillActivity.
                if (UserSession.getInstance().getLoginRoleType().equals("2")){
                    showToast(context,"抱歉，您无法购买餐品",Toast.LENGTH_LONG);
                    return;
                }
                Intent toFoodBill = new Intent();
                toFoodBill.setClass(context, FoodBillActivity.class);
                startActivity(toFoodBill);
                break;
            case R.id.wallet_accountinfoLinear_scan://扫码领取
                // Only role "2" may scan, and only after the server check in
                // requestGoodReceiveCheck, whose reply arrives with code 205.
                if (UserSession.getInstance().getLoginRoleType().equals("2")) {
                    requestGoodReceiveCheck();
                } else {
                    showToast(context, "抱歉，您不是配餐员，无法使用此功能！", Toast.LENGTH_LONG);
                }
                break;
        }
    }

    /**
     * 扫码领餐时，先检查是否符合条件
     */
    private void requestGoodReceiveCheck() {
        // chkValue here covers five values in order, merId, usrMp, loginRoleType, orgId and
        // cmpsId, then signKey; cmpsId comes from getCompanyId, not getCmpsId as in loadHomeData.
        showProgress("加载中，请稍候", false);

        String params[][] = new String[6][2];
        params[0][0] = "merId";
        params[0][1] = ApiUrls.channelNo;

        params[1][0] = "usrMp";
        params[1][1] = UserSession.getInstance().getMobile();

        params[2][0] = "loginRoleType";
        params[2][1] = UserSession.getInstance().getLoginRoleType() + "";

        params[3][0] = "orgId";
        params[3][1] = UserSession.getInstance().getOrgId() + "";

        params[4][0] = "cmpsId";
        params[4][1] = UserSession.getInstance().getCompanyId() + "";

        params[5][0] = "chkValue";
        params[5][1] = md5(params[0][1] + params[1][1] + params[2][1] + params[3][1] + params[4][1] + ApiUrls.signKey).toUpperCase();

        String info = buildJsonParams(params);
        sendHttpRequest("checkGoodReceive", ApiUrls.transEntryUrl, info, "post", null, 205, 20000, context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position = position - 2;
        if (cardList.get(position).get("count") != null && Integer.valueOf(cardList.get(position).get("count")) > 0) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActivityBuyCard.class);
            // The card's cardSeq is sent as productSeq.
            intent.putExtra("productSeq", cardList.get(position).get("cardSeq"));
            startActivity(intent);
        }
    }
}
