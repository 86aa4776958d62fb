/*
 * Shows the signed-in user's profile page and sends taps on its rows to other screens.
 * onCreateView inflates the layout, binds the views and sends a signed profile query. The reply
 * comes back through onRequestResult under tag 207, and showPersonalInfo fills in the name,
 * company, pickup point and masked phone, and for role "1" also stores the first card code.
 * onResume shows or hides rows by login role, and onClick picks the target activity for each row.
 * The exit row opens a confirm dialog with code 5, which onDialogConfirm handles by clearing the
 * session and going back to login.
 */
package com.dradelio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradelio.activity.AboutActivity;
import com.dradelio.activity.ActivityMyOneCard;
import com.dradelio.activity.BillActivity;
import com.dradelio.activity.FoodBillAllActivity;
import com.dradelio.activity.FoodBillManagerActivity;
import com.dradelio.activity.FoodPersonNumActivity;
import com.dradelio.activity.LoginActivity;
import com.dradelio.activity.MyBankCardActivity;
import com.dradelio.activity.MyCountSafeActivity;
import com.dradelio.activity.MyNewCardActivity;
import com.dradelio.activity.R;
import com.dradelio.activity.SearchBillActivity;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.utils.PreferenceHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shared instance returned by getInstance; because it is reused, fields such as requested and
     * cardCode outlive each inflated view.
     */
    private static MineFragment instance = null;

    /**
     * Creates the instance lazily on the first call and returns the same object on every later
     * call.
     */
    public static MineFragment getInstance() {
        if (instance == null) {
            instance = new MineFragment();
            return instance;
        }
        return instance;
    }

    private TextView nameTextView, telephoneTextView, companyTextView, receiveTextView;
    private LinearLayout myCardLayout;
    private PreferenceHelper settings;
    private Context context;
    String emptyText ="";
    private LinearLayout bankCardLayout, safeLayout, orderLayout,replaceLayout,replaceLayout1;
    private String unusedText1 = "", unusedText2 = "", unusedText3 = "", unusedText4 = "", unusedText5 = "",unusedText6="",unusedText7="";
    private LinearLayout searchLayout, transactionDetailsLayout, unreceivedFoodNumLayout, foodNumLayout;
    private TextView exitButton;
    /**
     * Read from the isShowMine preferences in onCreateView, defaulting to true when nothing is
     * stored.
     */
    private boolean showInfo = true;
    /**
     * Card code taken from the first entry of userCardList. It stays empty until a role "1"
     * profile reply has a readable card list, is reset to empty on logout, and is passed to
     * MyNewCardActivity.
     */
    private String cardCode = "";
    /**
     * Becomes true on the first request and stays true on the shared instance, so every later
     * request passes true as the loading flag.
     */
    private Boolean requested = false;

    /**
     * Handler tied to this fragment; MineHandler keeps a reference back to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new MineHandler(this);

    /**
     * 查询用户个人信息，显示在界面上
     */
    private void requestPersonalInfo(Boolean show) {
        // The show flag is the value requested had before this call: false the first time on this
        // instance, true afterwards.
        showLoading("加载中，请稍候", show);
        requested = true;
        String signMsg;
        String[][] dataParam = null;

        // Role "2" sends six fields without userId. Any other role sends seven, with userId placed
        // after loginRoleType. Both end with chkValue.
        if (UserSession.getInstance().getLoginRoleType().equals("2")) {
            // 订餐者
            dataParam = new String[6][2];
            dataParam[0][0] = "merId";
            dataParam[0][1] = ApiUrls.channelNo;

            dataParam[1][0] = "usrMp";
            dataParam[1][1] = UserSession.getInstance().getMobile();

            dataParam[2][0] = "loginRoleType";
            dataParam[2][1] = UserSession.getInstance().getLoginRoleType() + "";// 用户类型

            dataParam[3][0] = "cmpsId";
            dataParam[3][1] = UserSession.getInstance().getCmpsId();

            dataParam[4][0] = "isBind";
            dataParam[4][1] = UserSession.getInstance().getIsBind();

            dataParam[5][0] = "chkValue";

            // The check value input is the field values in array order with ApiUrls.signKey
            // appended; reordering the concatenation changes the digest.
            signMsg = dataParam[0][1] + dataParam[1][1] + dataParam[2][1] + dataParam[3][1]
                    + dataParam[4][1]
                    + ApiUrls.signKey;

            // The digest is upper-cased before it is sent as chkValue.
            dataParam[5][1] = digest(signMsg).toUpperCase();
        } else {
            // 刷卡者
            dataParam = new String[7][2];
            dataParam[0][0] = "merId";
            dataParam[0][1] = ApiUrls.channelNo;

            dataParam[1][0] = "usrMp";
            dataParam[1][1] = UserSession.getInstance().getMobile();

            dataParam[2][0] = "loginRoleType";
            dataParam[2][1] = UserSession.getInstance().getLoginRoleType() + "";// 用户类型

            dataParam[3][0] = "userId";
            dataParam[3][1] = UserSession.getInstance().getUserId() + "";

            dataParam[4][0] = "cmpsId";
            dataParam[4][1] = UserSession.getInstance().getCmpsId();

            dataParam[5][0] = "isBind";
            dataParam[5][1] = UserSession.getInstance().getIsBind();

            dataParam[6][0] = "chkValue";

            // Same rule as the role "2" branch, with userId as the fourth value.
            signMsg = dataParam[0][1] + dataParam[1][1] + dataParam[2][1] + dataParam[3][1]
                    + dataParam[4][1] + dataParam[5][1]
                    + ApiUrls.signKey;

            dataParam[6][1] = digest(signMsg).toUpperCase();
        }
        String data = buildParams(dataParam);
        // The 207 tag is what onRequestResult checks to route the reply to showPersonalInfo.
        sendRequest("queryPersonalInfo", ApiUrls.transEntryUrl, data, "post", null,
                207, 20000, context);
    }

    /**
     * 从网络上获得信息，显示在界面上
     */
    private void showPersonalInfo(HashMap<String, String> map) {
        dismissLoading();
        // Only transStat "S" counts as success; a missing key or any other value goes to the error
        // dialog.
        if (map.containsKey("transStat")
                && "S".equals(map.get("transStat"))) {

            // 用户手机号、用户名称、适用公司、机构名称
            String usrTel = map.get("usrTel");
            // Appending "" turns a missing usrName into the text "null" instead of passing null to
            // setText.
            nameTextView.setText(map.get("usrName") + "");
            companyTextView.setText("公司简称:" + map.get("orgName"));

            try {
                // cmpsInfo is a JSON object string. A parse error or a missing cmpsAddress is
                // swallowed and leaves the pickup label as it was.
                String cmpsInfo = map.get("cmpsInfo");
                if (!TextUtils.isEmpty(cmpsInfo)) {
                    JSONObject json = new JSONObject(cmpsInfo);
                    String cmpsAddress = json.getString("cmpsAddress");
                    receiveTextView.setText("领餐点:" + cmpsAddress);
                }
            } catch (JSONException e1) {

            }
            // 隐藏手机号中间位
            if (!TextUtils.isEmpty(usrTel) && usrTel.length() == 11) {
                // Only an 11-character number is masked, keeping the first three and last three
                // characters: "12345678901" becomes "123*****901". Any other length leaves the
                // phone label unchanged.
                telephoneTextView.setText(usrTel.substring(0, 3) + "*****"
                        + usrTel.substring(8, 11));
            }
            // The card code is read only for role "1".
            if (UserSession.getInstance().getLoginRoleType().equals("1")) {

                String userCardList = map.get("userCardList");

                if (!TextUtils.isEmpty(userCardList)) {
                    try {
                        JSONArray jsonArray = new JSONArray(userCardList);
                        // Only the first card is used. An empty array makes getJSONObject(0)
                        // throw, which is caught and leaves cardCode unchanged.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        cardCode = jsonObject.optString("cardCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            String retInfo = map.get("respMsg");
            // A missing respMsg shows as "null" because of the string append. Dialog code 100 has
            // no branch in onDialogConfirm, so confirming runs only the base handling.
            showMessageDialog(getActivity(), retInfo + "", "提示", 100, "确认");
        }
    }

    /**
     * 绑定界面控件
     */
    private void bindViews(View convertView) {
        // Binds the menu rows and sets this fragment as their click listener; the name, company
        // and pickup labels are bound separately in onCreateView.
        transactionDetailsLayout = (LinearLayout) convertView
                .findViewById(R.id.myInfoTransactionDetails);
        transactionDetailsLayout.setOnClickListener(this);
        telephoneTextView = (TextView) convertView
                .findViewById(R.id.myInfoTextViewTelphone);
        myCardLayout = (LinearLayout) convertView
                .findViewById(R.id.myInfoLinearLayoutMyCard);
        myCardLayout.setOnClickListener(this);

        bankCardLayout = (LinearLayout) convertView
                .findViewById(R.id.myInfoBankCard);
        bankCardLayout.setOnClickListener(this);

        safeLayout = (LinearLayout) convertView
                .findViewById(R.id.myInfoLinearLayoutSafe);
        safeLayout.setOnClickListener(this);

        orderLayout = (LinearLayout) convertView
                .findViewById(R.id.personal_order);
        orderLayout.setOnClickListener(this);

        searchLayout = (LinearLayout) convertView
                .findViewById(R.id.personal_search);
        searchLayout.setOnClickListener(this);

        foodNumLayout = (LinearLayout) convertView
                .findViewById(R.id.ll_foodnum);
        unreceivedFoodNumLayout = (LinearLayout) convertView
                .findViewById(R.id.ll_norecieve_foodnum);

        replaceLayout = (LinearLayout) convertView
                .findViewById(R.id.ll_replace);
        replaceLayout1 = (LinearLayout) convertView
                .findViewById(R.id.ll_replace1);
        foodNumLayout.setOnClickListener(this);
        unreceivedFoodNumLayout.setOnClickListener(this);
        // These three rows are not kept in fields because they only need the listener.
        convertView.findViewById(R.id.ll_about).setOnClickListener(this);
        convertView.findViewById(R.id.myInfoCountSafe).setOnClickListener(this);
        convertView.findViewById(R.id.myInfoOneCard).setOnClickListener(this);
        exitButton = (TextView) convertView
                .findViewById(R.id.mineTextViewExit);
        exitButton.setOnClickListener(this);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Hides any loading indicator left from a profile request that has not been answered when
        // the fragment is released.
        dismissLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // context is set here and is used by later requests, intents and preference access, so
        // nothing that needs it can run before onCreateView.
        context = getActivity();
        settings = new PreferenceHelper(context, "isShowMine");
        showInfo = settings.getBoolean("isShowInfo", true);
        View convertView = inflater.inflate(R.layout.fragment_myinfo2,
                container, false);
        bindViews(convertView);
        // These labels are bound before requestPersonalInfo so that showPersonalInfo can write to
        // them.
        nameTextView = (TextView) convertView.findViewById(R.id.myInfoTextViewName);
        companyTextView = (TextView) convertView.findViewById(R.id.myInfoTextViewcompany);
        receiveTextView = (TextView) convertView.findViewById(R.id.tv_recieve);
        // A new profile query is sent on every view creation, not only the first.
        requestPersonalInfo(requested);
        return convertView;
    }

    @Override
    public void onDialogConfirm(int requestCode) {
        super.onDialogConfirm(requestCode);
        // Code 5 is the exit confirmation opened from onClick.
        if (requestCode == 5) {
            UserSession.getInstance().clear();
            // Stores isLoginIn as false in the UserInfo preferences, alongside clearing the
            // in-memory session.
            new PreferenceHelper(context, "UserInfo").putBoolean("isLoginIn", false);
            // Needed because the shared instance would otherwise keep the previous user's card
            // code.
            cardCode = "";
            Intent i = new Intent(context, LoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing LoginActivity and
            // reuses that instance instead of stacking a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            // Finishing the host activity removes this screen from the back stack.
            getActivity().finish();
        }
    }

    @Override
    public void onRequestResult(HashMap<String, String> info, int type) {
        dismissLoading();
        // Only tag 207, the profile query, is handled; other tags are ignored here.
        if (type == 207) {
            showPersonalInfo(info);
        }
    }

    @Override
    public void onDialogCancel(int requestCode) {
        super.onDialogCancel(requestCode);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Visibility is recomputed from the current login role on each resume. Role "2" sees the
        // ordering, search and meal-count rows; any other role sees the card, bank card and
        // ll_replace rows.
        if (UserSession.getInstance().getLoginRoleType().equals("2")) {
            myCardLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.VISIBLE);
            bankCardLayout.setVisibility(View.GONE);
            foodNumLayout.setVisibility(View.VISIBLE);
            unreceivedFoodNumLayout.setVisibility(View.VISIBLE);
            replaceLayout.setVisibility(View.GONE);
            replaceLayout1.setVisibility(View.GONE);
        } else {
            myCardLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.GONE);

            bankCardLayout.setVisibility(View.VISIBLE);
            foodNumLayout.setVisibility(View.GONE);
            unreceivedFoodNumLayout.setVisibility(View.GONE);
            replaceLayout.setVisibility(View.VISIBLE);
            replaceLayout1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is filled in per case; cases that return early never reach startActivity
        // below.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.myInfoTransactionDetails:
                // 交易明细
                intent.setClass(context, BillActivity.class);
                break;
            case R.id.personal_order:
                // 订餐列表
                intent.setClass(context, FoodBillManagerActivity.class);
                break;
            case R.id.myInfoLinearLayoutMyCard:
                // Taps from role "2" do nothing here, and onResume also hides the row for that
                // role.
                if(!UserSession.getInstance().getLoginRoleType().equals("2"))
                    intent.setClass(context, FoodBillAllActivity.class);
                else return;
                break;
            case R.id.personal_search:
                // 订餐搜索
                intent.setClass(context, SearchBillActivity.class);
                break;
            case R.id.myInfoBankCard:
                // 我的银行卡
                if (UserSession.getInstance().getIsBind().equals("1")) {
                    intent.setClass(context, MyBankCardActivity.class);
                } else {
                    showToast(context, "该功能暂无法使用，敬请期待", Toast.LENGTH_LONG);
                    return;
                }
                break;
            case R.id.myInfoLinearLayoutSafe:
                // Passes the card code loaded from the profile reply, which is empty if the reply
                // has not arrived or had no card.
                intent.putExtra("cardCode", cardCode);
                intent.setClass(context, MyNewCardActivity.class);
                break;
            case R.id.ll_foodnum:
                // 查看领餐量
                intent.putExtra("orderStat", "1");
                intent.setClass(context, FoodPersonNumActivity.class);
                break;
            case R.id.ll_norecieve_foodnum:
                intent.putExtra("orderStat", "2");
                intent.setClass(context, FoodPersonNumActivity.class);
                break;
            case R.id.ll_about:
                intent.setClass(context,AboutActivity.class);
                break;
            case R.id.myInfoCountSafe:
                // 账户安全
                intent.setClass(context, MyCountSafeActivity.class);
                break;
            case R.id.myInfoOneCard:
                // 一卡通
                intent.setClass(context, ActivityMyOneCard.class);
                break;
            case R.id.mineTextViewExit:
                // 退出当前账户
                showConfirmDialog(context, "确认退出当前账户？", "提示", 5, "确定",
                        "取消", false);
                return;
            default:
                break;
        }
        startActivity(intent);
    }
}
