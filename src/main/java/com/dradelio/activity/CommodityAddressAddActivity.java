/*
 * Lets the user enter a receiver name, phone, city, neighbourhood and street address, then saves
 * it as a new delivery address. When launched with the "isEdit" extra, it instead loads and
 * rewrites the existing address named by "usrAddrSeq". Each server call builds a key/value array,
 * fills "chkValue" with an uppercase MD5 over chosen fields plus ApiUrls.signKey, and posts it
 * with a request code. onDataReceived stores the reply in extraParams and routes by that code to a
 * handler. City and neighbourhood lists are fetched on tap while not cached, then shown in one
 * shared list dialog.
 */
package com.dradelio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.utils.LogUtil;
import com.dradelio.utils.PhoneValidator;

/**
 * Activity to add or edit delivery address
 * Supports both add and edit mode
 */
public class CommodityAddressAddActivity extends BaseActivity implements View.OnClickListener {
    
    // View references
    private ImageView backButton;
    private TextView titleView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    TextView cityText;
    TextView villageText;
    private RelativeLayout cityLayout;
    private RelativeLayout villageLayout;
    private Button addButton;
    
    // Data lists
    List<Map<String, String>> zoneList;      // Villages/neighborhoods
    /**
     * Entries of zoneList carry "zoneId" and "zoneDesc", and entries of regionList carry
     * "regionId" and "regionDesc", as filled by the list handlers and handed to the picker
     * adapter.
     */
    List<Map<String, String>> regionList;    // Cities
    
    // Selected values
    String zoneDesc = "";
    /**
     * Current selection sent in the add and modify requests; in edit mode all four start from the
     * loaded address.
     */
    String regionDesc = "";
    String regionId = "";
    String zoneId = "";
    
    // Validation flags
    boolean nameFilled = false;
    /**
     * updateButtonState enables saving only when all five flags are true; handleAddressInfo sets
     * all of them at once after loading an address.
     */
    boolean phoneFilled = false;
    boolean regionIdLoaded = false;
    boolean zoneIdLoaded = false;
    boolean addressLoaded = false;
    
    // Edit mode
    private boolean editMode = false;
    /**
     * Server sequence of the address being edited, read from the launching intent and sent as
     * usrAddrSeq in the query and modify requests.
     */
    private String addrSeq = "";
    
    // Fetch states
    private boolean regionFetchPending = true;
    /**
     * Each list flag stays true until a non-empty list arrives, so tapping the row queries the
     * server again instead of opening a cached picker.
     */
    boolean zoneFetchPending = true;

    /**
     * Show picker dialog for city/zone selection
     */
    private void showPickerDialog(Context context, int pickerType, String title,
            List<Map<String, String>> list, View.OnClickListener closeListener, AdapterView.OnItemClickListener itemClickListener) {
        // Inflate dialog layout
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.exchangepaymethoddialog, null);
        // The window content is set only after show(), replacing the default AlertDialog layout
        // with the inflated one; clearing FLAG_ALT_FOCUSABLE_IM lets the window interact with the
        // input method.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(dialogView);

        // The close icon uses the listener passed in; callers pass this activity, whose onClick
        // dismisses the dialog when it sees this icon's id.
        ImageView closeImg = (ImageView) dialogView.findViewById(R.id.exchangepaymetholddialog_closeimg);
        TextView titleText = (TextView) dialogView.findViewById(R.id.exchangepaymetholddialog_Title);
        titleText.setText(title);
        closeImg.setOnClickListener(closeListener);

        ListView listView = (ListView) dialogView.findViewById(R.id.exchangepaymetholddialog_listview);
        // Callers pass pickerType 0 for the city list and 1 for the neighbourhood list.
        listView.setAdapter(new CommodityAddressAdapter(this, context, list, pickerType));
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Build and send address modification request
     */
    private void modifyAddress(String addrSeq) {
        // Fields are signed by array index, so reordering entries changes the signature: chkValue
        // is MD5(merId + usrMp + usrAddrSeq + isDefaultAddr + receiverMp + signKey) in upper case,
        // and isDefaultAddr is the empty string here so it adds nothing.
        String[][] params = new String[][]{
                {"merId", ApiUrls.channelNo},
                {"usrMp", UserSession.getInstance().getUserMobile()},
                {"usrAddrSeq", addrSeq},
                {"regionId", regionId},
                {"zoneId", zoneId},
                {"usrAddr", addressEdit.getText().toString()},
                {"isDefaultAddr", ""},
                {"receiverName", nameEdit.getText().toString()},
                {"receiverMp", phoneEdit.getText().toString()},
                {"goodsMerId", ApiUrls.merchantNo},
                {"chkValue", null}
        };
        params[10][1] = md5(params[0][1] + params[1][1] + params[2][1] + params[6][1] + 
                params[8][1] + ApiUrls.signKey).toUpperCase();

        String jsonData = buildJsonParams(params);
        // Request code 64 routes the reply to the modify branch of onDataReceived, which shows a
        // success dialog or the server's respMsg.
        sendHttpRequest("modifyUsrAddr", ApiUrls.transEntryUrl, jsonData, "post",
                null, 64, 20000);
    }

    /**
     * Initialize views and listeners
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.TextViewTop);
        nameEdit = (EditText) findViewById(R.id.editTextName);
        phoneEdit = (EditText) findViewById(R.id.editTextTelphone);
        addressEdit = (EditText) findViewById(R.id.editTextAddressDetail);
        cityText = (TextView) findViewById(R.id.textViewcity);
        villageText = (TextView) findViewById(R.id.textViewvilage);

        cityLayout = (RelativeLayout) findViewById(R.id.locationcityRelativeLayout);
        villageLayout = (RelativeLayout) findViewById(R.id.locationvilageRelativeLayout);
        villageLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);

        addButton = (Button) findViewById(R.id.addressAddButton);
        addButton.setOnClickListener(this);
        // Saving starts unclickable and only becomes clickable through updateButtonState or
        // handleAddressInfo.
        addButton.setClickable(false);

        // Add text watchers for validation
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        addressEdit.addTextChangedListener(new AddressTextWatcher(this));
    }

    /**
     * Initialize data lists and load the address in edit mode
     */
    private void initData() {
        // The lists start empty. In edit mode the address query runs at once, so this must run
        // after editMode has been read from the intent.
        zoneList = new ArrayList<>();
        regionList = new ArrayList<>();

        // Load address details in edit mode
        if (editMode) {
            queryAddress();
        }
    }

    /**
     * Query address details for editing
     */
    private void queryAddress() {
        // chkValue is MD5(merId + usrMp + usrAddrSeq + signKey) in upper case; the reply arrives
        // with code 62 and goes to handleAddressInfo.
        String[][] params = new String[][]{
                {"merId", ApiUrls.channelNo},
                {"usrMp", UserSession.getInstance().getUserMobile()},
                {"usrAddrSeq", addrSeq},
                {"chkValue", null}
        };
        params[3][1] = md5(params[0][1] + params[1][1] + params[2][1] + ApiUrls.signKey).toUpperCase();

        String jsonData = buildJsonParams(params);
        showProgress("正在获取数据，请稍候", false);
        sendHttpRequest("queryUsrAddr", ApiUrls.transEntryUrl, jsonData, "post",
                null, 62, 20000);
    }

    /**
     * Query region/city list
     */
    private void queryRegions() {
        // regionId is sent empty, so the signature reduces to MD5(merId + usrMp + signKey);
        // goodsMerId is sent but not signed. Code 140 routes the reply to handleRegionList.
        String[][] params = new String[][]{
                {"merId", ApiUrls.channelNo},
                {"usrMp", UserSession.getInstance().getUserMobile()},
                {"regionId", ""},
                {"goodsMerId", ApiUrls.merchantNo},
                {"chkValue", null}
        };
        params[4][1] = md5(params[0][1] + params[1][1] + params[2][1] + ApiUrls.signKey).toUpperCase();

        String jsonData = buildJsonParams(params);
        showProgress("正在获取数据，请稍候", false);
        sendHttpRequest("queryRegionList", ApiUrls.transEntryUrl, jsonData, "post",
                null, 140, 20000);
    }

    /**
     * Query zone/village list for selected region
     */
    private void queryZones() {
        // Sends whatever regionId currently holds, which is empty until a city is chosen or an
        // address is loaded. The signature covers merId, usrMp, regionId and the "Y" flag; code
        // 141 routes the reply to handleZoneList.
        String[][] params = new String[][]{
                {"merId", ApiUrls.channelNo},
                {"usrMp", UserSession.getInstance().getUserMobile()},
                {"regionId", regionId},
                {"supGoodsFlag", "Y"},
                {"goodsMerId", ApiUrls.merchantNo},
                {"chkValue", null}
        };
        params[5][1] = md5(params[0][1] + params[1][1] + params[2][1] + params[3][1] + ApiUrls.signKey).toUpperCase();

        String jsonData = buildJsonParams(params);
        showProgress("正在获取数据，请稍候", false);
        sendHttpRequest("queryZoneList", ApiUrls.transEntryUrl, jsonData, "post",
                null, 141, 20000);
    }

    /**
     * Add new delivery address
     */
    private void addAddress() {
        // New addresses are always sent with isDefaultAddr "Y", giving chkValue = MD5(merId +
        // usrMp + "Y" + receiverMp + signKey) in upper case. Code 63 routes the reply to the add
        // branch.
        showProgress("保存中，请稍候", false);
        String[][] params = new String[][]{
                {"merId", ApiUrls.channelNo},
                {"usrMp", UserSession.getInstance().getUserMobile()},
                {"regionId", regionId},
                {"zoneId", zoneId},
                {"usrAddr", addressEdit.getText().toString()},
                {"isDefaultAddr", "Y"},
                {"receiverName", nameEdit.getText().toString()},
                {"receiverMp", phoneEdit.getText().toString()},
                {"goodsMerId", ApiUrls.merchantNo},
                {"chkValue", null}
        };
        params[9][1] = md5(params[0][1] + params[1][1] + params[5][1] + params[7][1] + 
                ApiUrls.signKey).toUpperCase();

        String jsonData = buildJsonParams(params);
        sendHttpRequest("addUsrAddr", ApiUrls.transEntryUrl, jsonData, "post",
                null, 63, 20000);
    }

    /**
     * Handle zone list response
     */
    private void handleZoneList() {
        // A reply not marked "S" only shows respMsg. On success a non-empty array replaces
        // zoneList and clears the pending flag. An empty array leaves both as they were, and the
        // picker still opens with the current list.
        if ("S".equals(extraParams.get("transStat"))) {
            try {
                JSONArray zoneArray = new JSONArray(extraParams.get("zoneList"));
                if (zoneArray != null && zoneArray.length() > 0) {
                    zoneFetchPending = false;
                    zoneList.clear();
                    for (int i = 0; i < zoneArray.length(); i++) {
                        JSONObject zoneObj = zoneArray.getJSONObject(i);
                        Map<String, String> zoneData = new HashMap<>();
                        zoneData.put("zoneId", zoneObj.optString("zoneId"));
                        zoneData.put("zoneDesc", zoneObj.optString("zoneDesc"));
                        zoneList.add(zoneData);
                    }
                }
                LogUtil.getInstance().log(">>>>>>>>>>>.isGetVilageFromHttp:" + zoneFetchPending);
                // Items picked from a freshly fetched list go to FetchedZoneItemClickListener,
                // while cached opens from onClick use CommodityZoneItemClickListener.
                showPickerDialog(activity, 1, "请选择所在小区", zoneList, this, 
                        new FetchedZoneItemClickListener(CommodityAddressAddActivity.this));
            } catch (JSONException e) {
                // A malformed zoneList string is only logged and no picker opens.
                LogUtil.getInstance().log(">>>>>>>>>>>.e:" + e);
            }
        } else {
            showToast(this, extraParams.get("respMsg"), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handle region list response
     */
    private void handleRegionList() {
        // Same flow as handleZoneList for cities: a non-empty array replaces regionList and marks
        // it cached, while a parse error is printed and no picker opens.
        if ("S".equals(extraParams.get("transStat"))) {
            try {
                JSONArray regionArray = new JSONArray(extraParams.get("regionList"));
                if (regionArray != null && regionArray.length() > 0) {
                    regionList.clear();
                    regionFetchPending = false;
                    for (int i = 0; i < regionArray.length(); i++) {
                        JSONObject regionObj = regionArray.getJSONObject(i);
                        Map<String, String> regionData = new HashMap<>();
                        regionData.put("regionId", regionObj.optString("regionId"));
                        regionData.put("regionDesc", regionObj.optString("regionDesc"));
                        regionList.add(regionData);
                    }
                }
                showPickerDialog(activity, 0, "请选择所在城市", regionList, this, 
                        new FetchedRegionItemClickListener(CommodityAddressAddActivity.this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToast(this, extraParams.get("respMsg"), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handle address info response (for edit mode)
     */
    private void handleAddressInfo() {
        // Only the first entry of usrAddrInfoList is used. Its fields fill the three edits and
        // both selection labels. The IDs and descriptions are copied into the selection fields, so
        // a later save resends them unless the user picks again.
        if ("S".equals(extraParams.get("transStat"))) {
            try {
                JSONArray addressArray = new JSONArray(extraParams.get("usrAddrInfoList"));
                if (addressArray != null && addressArray.length() > 0) {
                    JSONObject addressObj = addressArray.getJSONObject(0);
                    String address = addressObj.optString("usrAddr");
                    String name = addressObj.optString("receiverName");
                    String phone = addressObj.optString("receiverMp");
                    
                    nameEdit.setText(name);
                    addressEdit.setText(address);
                    phoneEdit.setText(phone);
                    
                    regionId = addressObj.optString("regionId");
                    regionDesc = addressObj.optString("regionDesc");
                    zoneDesc = addressObj.optString("zoneDesc");
                    zoneId = addressObj.optString("zoneId");
                    
                    cityText.setText(regionDesc);
                    villageText.setText(zoneDesc);
                    cityText.setTextColor(Color.parseColor("#333333"));
                    villageText.setTextColor(Color.parseColor("#333333"));
                    
                    // Enable save button
                    addressLoaded = true;
                    nameFilled = true;
                    regionIdLoaded = true;
                    zoneIdLoaded = true;
                    phoneFilled = true;
                    addButton.setClickable(true);
                    addButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_btcolor_cornor));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToast(this, extraParams.get("respMsg"), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Position 1 finishes the activity; other positions get only the base handling.
        super.onItemSelected(position);
        if (position == 1) {
            finish();
        }
    }

    @Override
    public void onDataReceived(HashMap<String, String> params, int requestCode) {
        // The progress indicator is dismissed for every reply. params is kept in extraParams
        // because the handlers read that field rather than take an argument. A null params, or a
        // code not listed below, falls through to the generic network error toast.
        super.onDataReceived(params, requestCode);
        dismissProgress();
        extraParams = params;
        
        if (requestCode == 63 && params != null) {
            if ("S".equals(params.get("transStat"))) {
                showSingleButtonDialog(this, "地址添加成功", "提示", 1, "确定");
            } else {
                showToast(this, params.get("respMsg"), Toast.LENGTH_SHORT);
            }
        } else if (requestCode == 62 && params != null) {
            handleAddressInfo();
        } else if (requestCode == 64 && params != null) {
            if ("S".equals(params.get("transStat"))) {
                showSingleButtonDialog(this, "地址修改成功", "提示", 1, "确定");
            } else {
                showToast(this, params.get("respMsg"), Toast.LENGTH_SHORT);
            }
        } else if (requestCode == 140 && params != null) {
            handleRegionList();
        } else if (requestCode == 141 && params != null) {
            handleZoneList();
        } else {
            showToast(this, "系统或网络异常", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.locationcityRelativeLayout:
                // While no list is cached, a tap queries the server and the reply handler opens
                // the picker; once cached, the picker opens directly with a different item
                // listener.
                if (regionFetchPending) {
                    queryRegions();
                } else {
                    showPickerDialog(activity, 0, "请选择所在城市", regionList, this, 
                            new CommodityRegionItemClickListener(CommodityAddressAddActivity.this));
                }
                break;
            case R.id.locationvilageRelativeLayout:
                if (zoneFetchPending) {
                    queryZones();
                } else {
                    showPickerDialog(activity, 1, "请选择所在小区", zoneList, this, 
                            new CommodityZoneItemClickListener(CommodityAddressAddActivity.this));
                }
                break;
            case R.id.addressAddButton:
                // The phone is checked only when saving: an invalid number shows a toast and sends
                // nothing. Edit mode modifies the entry in addrSeq; otherwise a new address is
                // added.
                if (!PhoneValidator.isMobileNumber(phoneEdit.getText().toString())) {
                    showToast(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
                } else if (editMode) {
                    modifyAddress(addrSeq);
                } else {
                    addAddress();
                }
                break;
            // Reached through the picker's close icon, which is given this activity as its
            // listener.
            case R.id.exchangepaymetholddialog_closeimg:
                dialog.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run first so titleView exists before the edit title is set, and initData
        // runs last because it reads editMode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_address_add);
        
        initViews();
        
        // Check if edit mode
        editMode = getIntent().getBooleanExtra("isEdit", false);
        if (editMode) {
            // getStringExtra returns null when the extra is missing.
            addrSeq = getIntent().getStringExtra("usrAddrSeq");
            titleView.setText("修改收货地址");
        }
        
        initData();
    }

    /**
     * Enables the save button only when all flags are set
     */
    protected void updateButtonState() {
        // Clickability and background drawable are switched together, so each call leaves the
        // button's state and look matching.
        if (addressLoaded && nameFilled && regionIdLoaded && phoneFilled && zoneIdLoaded) {
            addButton.setClickable(true);
            addButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_btcolor_cornor));
        } else {
            addButton.setClickable(false);
            addButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_btcolor_enable_cornor));
        }
    }
}
