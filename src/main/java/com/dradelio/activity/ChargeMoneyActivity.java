/*
 * Runs a bank-card recharge. On start it fetches the user's bound cards, preselects the first one,
 * and lets the user pick another from a dialog. Pressing charge checks the amount. It then either
 * submits the recharge at once or, when the "type" extra is "1", first looks up the holder of the
 * typed card number and asks for confirmation. All three calls return through onDataReceived, told
 * apart by request codes 222 (card list), 218 (holder lookup) and 215 (recharge). The chosen
 * card's number and phone feed the recharge and the SMS-check screen it opens.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dradelio.bean.MyBankCardListBean;
import com.dradelio.session.UserSession;
import com.dradelio.config.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeMoneyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView bankLogoView;
    private TextView bankNameView;
    private TextView bankCardNumberView;
    private EditText amountEdit;
    private EditText cardNumberEdit;

    /**
     * Dialog rows built from the card list, one per card in the same order as bankCardList, so a
     * dialog position indexes both lists; each row holds "bankId" and a "payMethod" label.
     */
    private List<HashMap<String, String>> payMethodList;
    private ArrayList<MyBankCardListBean> bankCardList;

    private String pendingValue = "";

    /**
     * Read from the amount field on each charge click, then used both in the recharge request and
     * as an extra for the next screen.
     */
    private String amount;
    private String cardCode;
    /**
     * Start empty, are overwritten by the first bound card when the list arrives and by
     * onItemClick afterwards, and are read by submitRecharge and the SMS-screen intent.
     */
    private String bankCardNo = "", phone = "";

    private String pendingLabel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_money);
        initViews();
        queryBankCards();
    }

    private void initViews() {

        payMethodList = new ArrayList<>();
        bankCardList = new ArrayList<>();
        // Card number to recharge, taken from the "mCardCode" extra; replaced by the typed number
        // at charge time when type is "1".
        cardCode = getIntent().getStringExtra("mCardCode");

        findViewById(R.id.myCardImageViewBack).setOnClickListener(this);

        findViewById(R.id.tv_chargr).setOnClickListener(this);

        findViewById(R.id.ll_chooseCard).setOnClickListener(this);

        bankLogoView = (ImageView) findViewById(R.id.iv_banklogo);
        bankNameView = (TextView) findViewById(R.id.tv_bankname);
        bankCardNumberView = (TextView) findViewById(R.id.tv_bankcard_number);

        amountEdit = (EditText) findViewById(R.id.et_account);
        cardNumberEdit = (EditText) findViewById(R.id.tv_cardnum);

        LinearLayout cardNumLayout = (LinearLayout) findViewById(R.id.ll_cardnum);
        View cardNumDivider = findViewById(R.id.v_deline);

        // Appending "" turns a missing extra into the text "null", so an absent type compares
        // unequal to "1" and hides the card-number row instead of throwing.
        String type = getIntent().getStringExtra("type") + "";

        if (type.equals("1")) {

            cardNumLayout.setVisibility(View.VISIBLE);
            cardNumDivider.setVisibility(View.VISIBLE);
        } else {
            cardNumLayout.setVisibility(View.GONE);
            cardNumDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Holder lookup for cardCode; its reply, under code 218, opens the confirmation dialog that
     * leads to submitRecharge.
     */
    private void queryCardHolder() {

        showProgress("加载中，请稍候", false);

        String[][] params = new String[3][2];
        params[0][0] = "merId";
        params[0][1] = ApiUrls.channelNo;


        params[1][0] = "cardNo";
        params[1][1] = cardCode;

        // checksum: upper-case digest of the values followed by the signing key
        params[2][0] = "chkValue";
        params[2][1] = md5(
                params[0][1] +
                        params[1][1] +
                        ApiUrls.signKey
        ).toUpperCase();

        String param = buildJsonParams(params);
        sendHttpRequest("queryUsrInfoByCardNo", ApiUrls.transEntryUrl, param, "post", null, 218, 20000);
    }


    /**
     * Fetches the user's bound cards under request code 222; called once from onCreate, and its
     * reply is the only place the card lists are filled.
     */
    private void queryBankCards() {

        showProgress("正在获取银行卡，请稍候", false);

        String[][] params = new String[3][2];
        params[0][0] = "merId";
        params[0][1] = ApiUrls.channelNo;

        params[1][0] = "userId";
        params[1][1] = UserSession.getInstance().getUserId();


        // Same signing scheme as the other requests: the field values in array order, then
        // signKey, hashed with MD5 and upper-cased.
        params[2][0] = "chkValue";
        params[2][1] = md5(
                params[0][1] +
                        params[1][1] +
                        ApiUrls.signKey
        ).toUpperCase();

        String param = buildJsonParams(params);
        sendHttpRequest("queryBindBankcardList", ApiUrls.transEntryUrl, param, "post", null, 222, 20000);
    }


    /**
     * Sends the recharge under code 215 with the current amount, cardCode and the selected card's
     * number and phone. It is reached either straight from a charge click or after the holder
     * dialog is confirmed.
     */
    private void submitRecharge() {

        String[][] params = new String[8][2];
        params[0][0] = "merId";
        params[0][1] = ApiUrls.channelNo;

        params[1][0] = "cardNo";
        params[1][1] = cardCode;


        params[2][0] = "amount";
        params[2][1] = amount;

        params[3][0] = "name";
        params[3][1] = UserSession.getInstance().getRealName();

        params[4][0] = "phone";
        params[4][1] = phone;

        params[5][0] = "idCard";
        params[5][1] = UserSession.getInstance().getIdCard();

        params[6][0] = "bankCardNo";
        params[6][1] = bankCardNo;

        // the name is not part of the checksum
        params[7][0] = "chkValue";
        params[7][1] = md5(
                params[0][1] +
                        params[1][1] +
                        params[2][1] +
                        params[4][1] +
                        params[5][1] +
                        params[6][1] +
                        ApiUrls.signKey
        ).toUpperCase();

        String param = buildJsonParams(params);

        showProgress("正在发送短信验证码，请稍候", false);
        sendHttpRequest("cardRechargeRequst", ApiUrls.transEntryUrl, param, "post", null, 215, 20000);
    }


    @Override
    public void onItemSelected(int code) {

        super.onItemSelected(code);

        // 10086 is the code given to the holder confirmation dialog in the 218 branch, so
        // confirming that dialog is what submits the recharge here.
        if (code == 10086) {

            submitRecharge();
        }
    }


    @Override
    public void onDataReceived(HashMap<String, String> data, int requestCode) {
        super.onDataReceived(data, requestCode);
        // Every reply, whatever its code, first clears the progress indicator and any open dialog,
        // the card picker included.
        dismissProgress();
        dismissDialog();

        if (data != null && requestCode == 222) {

            String bankCardArrayJson = data.get("bindBankcardList");
            // Both lists are cleared before reparsing, so a repeated response replaces the cards
            // rather than appending to them.
            bankCardList.clear();
            payMethodList.clear();

            if (!TextUtils.isEmpty(bankCardArrayJson)) {

                try {
                    JSONArray array = new JSONArray(bankCardArrayJson);

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);

                        HashMap<String, String> method = new HashMap<>();
                        method.put("bankId", object.getString("bankCode"));
                        // Label is the bank name plus the last four digits, e.g. name "Bank" with
                        // card "6222000011112222" gives "Bank(2222)".
                        method.put("payMethod", object.getString("bankName") + "(" + object.getString("bankCardNo").substring(object.getString("bankCardNo").length()-4) +")");

                        payMethodList.add(method);
                    }

                    // Gson maps the same array into beans, so bankCardList matches payMethodList
                    // index for index; the token object supplies the generic List type Gson needs.
                    List<MyBankCardListBean> list = new Gson().fromJson(
                            array.toString(),
                            new BankCardListTypeToken(this).getType()
                    );

                    bankCardList.addAll(list);

                } catch (JSONException e) {
                    // On a parse error the rows added so far stay in payMethodList while
                    // bankCardList may stay empty, which leads to the bind-card dialog below.
                    e.printStackTrace();
                }
            }

            // Preselecting the first card lets a charge go out without opening the picker; with no
            // cards, a confirm dialog with code 12 asks the user to bind one.
            if (bankCardList != null && bankCardList.size() > 0) {

                MyBankCardListBean cardBean = bankCardList.get(0);
                setBankIcon(bankLogoView, cardBean.getBankCode() + "");
                bankNameView.setText(cardBean.getBankName());

                bankCardNo = cardBean.getBankCardNo();
                phone = cardBean.getPhone();

                // length > 3 keeps substring(length - 4) at index 0 or later; a 16-digit number
                // shows its last four digits.
                if (!TextUtils.isEmpty(bankCardNo) && bankCardNo.length() > 3) {
                    bankCardNumberView.setText("尾号(" + bankCardNo.substring(bankCardNo.length() - 4) + ")");
                }
            } else {

                showConfirmDialog(activity, "充值前您需先绑定银行卡！", "提示", 12, "取消", "去设置", false);
            }

        } else if (data != null && requestCode == 215) {

            // A reply counts only if it has both transStat and respMsg; "S" is success, and any
            // other status shows respMsg.
            if (!(data.containsKey("transStat") && data.containsKey("respMsg"))) {

                showSingleButtonDialog(activity, "网络或系统错误", "提示", 0, "确定");


            } else if ("S".equals(data.get("transStat"))) {

                // The SMS-check screen gets everything needed to finish: phone, card numbers,
                // amount and the server's orderNo, with "type" set to "2". This screen then
                // finishes.
                Intent intent = new Intent();

                intent.putExtra("type", "2");
                intent.putExtra("mPhoneNum", phone);
                intent.putExtra("bankCardNo", bankCardNo);
                intent.putExtra("mCardCode", cardCode);
                intent.putExtra("amount", amount);
                intent.putExtra("orderNo", "" + data.get("orderNo"));
                intent.putExtra("fromfood", getIntent().getBooleanExtra("fromfood", false));

                intent.setClass(this, CheckSmsCodeActivity.class);
                startActivity(intent);
                finish();

                showToast(activity, "短信验证码发送成功，请注意查收", 2000);

            } else {
                showSingleButtonDialog(activity, data.get("respMsg"), "提示", 0, "确定");
            }

        } else if (data != null && requestCode == 218) {

            if (!(data.containsKey("transStat") && data.containsKey("respMsg"))) {

                showSingleButtonDialog(activity, "网络或系统错误", "提示", 0, "确定");
            } else if ("S".equals(data.get("transStat"))) {

                String usernameString = "" + data.get("usrName");

                // the first character of the holder's name is masked
                if (!TextUtils.isEmpty(usernameString) && usernameString.length() > 1) {
                    // The masked name replaces only the first character, e.g. "Abc" shows as
                    // "*bc". A name of one character or less shows no dialog, so the flow stops
                    // there.
                    showConfirmDialog(this, "您正在给*" + usernameString.substring(1) + "充值，请确认!", "提示", 10086, "确认", "取消", false);
                }

            } else {
                showSingleButtonDialog(activity, data.get("respMsg"), "提示", 0, "确定");
            }
        } else {
            // Replies under any other request code show their respMsg in a dialog with code 100.
            showSingleButtonDialog(this, "" + data.get("respMsg"), "提示", 100, "确认");
        }
    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        dismissProgress();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myCardImageViewBack:
                finish();
                break;

            case R.id.ll_chooseCard:

                // Opens the card picker over payMethodList; this activity receives both the
                // dialog's close click and its row clicks.
                showPayMethodDialog("更换支付方式", payMethodList, this, this);

                break;

            case R.id.tv_chargr:

                amount = amountEdit.getText().toString().trim();

                if (TextUtils.isEmpty(amount)) {

                    showToast(this, "请输入充值金额", 1);
                    return;
                } else if (".".equals(amount) || Double.valueOf(amount) < 50) {
                    showToast(this, "最低充值50元", 1);
                    return;
                }

                String type = getIntent().getStringExtra("type") + "";

                // Type "1" needs a typed card number and a holder check before submitting; any
                // other type submits straight away with cardCode from the intent.
                if (type.equals("1")) {
                    if (TextUtils.isEmpty(cardNumberEdit.getText().toString().trim())) {

                        showToast(this, "请输入充值卡号", 1);
                    } else {
                        cardCode = cardNumberEdit.getText().toString().trim();

                        queryCardHolder();
                    }
                } else
                    submitRecharge();

                break;

            // Close icon of the card-picker dialog, routed here because this activity was passed
            // as its click listener.
            case R.id.exchangepaymetholddialog_closeimg:
                dismissDialog();
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismissDialog();

        // position comes from the dialog list built from payMethodList, which shares its index
        // order with bankCardList.
        bankCardNo = "" + bankCardList.get(position).getBankCardNo();
        phone = bankCardList.get(position).getPhone();

        setBankIcon(bankLogoView, "" + bankCardList.get(position).getBankCode());
        bankNameView.setText(bankCardList.get(position).getBankName());

        String card = bankCardList.get(position).getBankCardNo();

        if (!TextUtils.isEmpty(card) && card.length() > 3) {
            bankCardNumberView.setText("尾号(" + card.substring(card.length() - 4) + ")");
        }
    }
}
