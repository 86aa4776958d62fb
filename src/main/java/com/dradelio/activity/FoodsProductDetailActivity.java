/*
 * Shows one meal product in detail and lets the user change its quantity in a shopping cart held
 * in static fields of OptionalMealActivity, which this screen reads and updates. Add and remove
 * clicks run limit checks, update the shared cart, then call refreshCart to redraw the item count,
 * the total, the minimum-order bar and the overLimit flag. The submit bar hands the whole cart to
 * SubmitFoodListActivity. The buy-now path routes server replies through onDataReceived: card info
 * opens a password dialog, and the order reply opens PaySuccess. onCreate must read the intent
 * extras before initViews and initBuyButton, since both use goodInfo and productId.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dradelio.adapter.FoodsProductAdapter;
import com.dradelio.bean.GoodInfoListEntity;
import com.dradelio.session.UserSession;
import com.dradelio.utils.DensityUtils;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.ScreenMetrics;
import com.dradelio.view.MyListView;
import com.dradelio.view.PasswordInputView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodsProductDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView goBuyButton,addButton,nextView,totalCountView,totalMoneyView,countView;
	String cardCode;
	private int productId;
	private LinearLayout controlLayout,submitLayout;
	BottomSheetLayout bottomSheet;
	private View bottomSheetView;
	/**
	 * Minimum cart total needed before the submit bar becomes clickable; read from the priceLimit
	 * extra, 0 when absent.
	 */
	private Double priceLimit;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ImageView productImage;
	GoodInfoListEntity goodInfo;
	/**
	 * Accumulator used only inside refreshCart: it is added to across the loop and zeroed at the
	 * end of each call.
	 */
	private Double totalPrice=0.00;
	/**
	 * Set by refreshCart when the cart's total item count reaches mealGoodLimit; addGoodToCart
	 * refuses further adds while it is true.
	 */
	public boolean overLimit = false;
	private Boolean canClick=false;
	private String avaBalance;
	/**
	 * Set by onItemRemoved just before the bank card screen is opened.
	 */
	Boolean needBindCard=false;
	private FoodsProductAdapter productAdapter;
	String cardType;
	String bindBankcardFlg;
	private void initViews() {
		findViewById(R.id.iv_phone).setOnClickListener(new FoodsProductDetailPhoneListener(this));
		totalCountView = (TextView) findViewById(R.id.tv_totalcount);
		totalMoneyView = (TextView) findViewById(R.id.tv_totle_money);
		submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
		submitLayout.setOnClickListener(this);
		nextView  =  (TextView) findViewById(R.id.tv_next);
		bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomSheetLayout);
		productImage = (ImageView) findViewById(R.id.iv_image);
		addButton = (TextView) findViewById(R.id.tv_addbutton);
		countView = (TextView) findViewById(R.id.tv_acount);
		addButton.setOnClickListener(this);
		findViewById(R.id.iv_remove).setOnClickListener(this);
		findViewById(R.id.iv_add).setOnClickListener(this);
		controlLayout = (LinearLayout) findViewById(R.id.ll_control);

		TextView  nameView = (TextView) findViewById(R.id.tv_foodname);
		TextView dateView = (TextView) findViewById(R.id.tv_fooddate);
		TextView numView = (TextView) findViewById(R.id.tv_foodnum);
		TextView priceView = (TextView) findViewById(R.id.tv_price);
		TextView descView = (TextView) findViewById(R.id.tv_desc);

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_load_big)
		.showImageForEmptyUri(R.drawable.img_load_big)
		.showImageOnFail(R.drawable.img_load_big)
		.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).
		imageScaleType(ImageScaleType.EXACTLY).build();
		imageLoader.displayImage("" + goodInfo.getImageUrl2(), productImage, displayOptions);

		nameView.setText("" + goodInfo.getGoodName());
		dateView.setText("" + goodInfo.getReceiveDate());
		descView.setText("" + goodInfo.getGoodsDetail());

		priceView.setText("" + goodInfo.getGoodPrice());

		numView.setText("已售出"+goodInfo.getSaleNum()+"份");

	}

	private void initBuyButton() {
		findViewById(R.id.back).setOnClickListener(new FoodsProductDetailCloseListener(this));

		goBuyButton = (TextView) findViewById(R.id.go_buy);

		// User type "2" gets a disabled, greyed buy button; every other type gets the enabled
		// style.
		if(UserSession.getInstance().getUserType().equals("2")) {
			goBuyButton.setEnabled(false);
			goBuyButton.setBackgroundResource(R.color.bt_color_enable);
		}else{
			goBuyButton.setBackgroundResource(R.color.Mybase_color);
			goBuyButton.setEnabled(true);
			initPlaceholder();
		}
			findViewById(R.id.go_buy).setOnClickListener(new FoodsProductDetailReceiveDialogListener(this));
		// Shows the stepper with this product's count only when the shared cart already holds the
		// product; otherwise the plain add button is shown.
		if(OptionalMealActivity.selectedGoods.size()!=0){
		if(OptionalMealActivity.getGoodNum(productId)>0){
		controlLayout.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
		countView.setText("" + OptionalMealActivity.getGoodNum(productId));
		}else{
		addButton.setVisibility(View.VISIBLE);
		controlLayout.setVisibility(View.GONE);
		}
		}else{
		addButton.setVisibility(View.VISIBLE);
		controlLayout.setVisibility(View.GONE);

		}

		// Needs every view found in initViews, which is why onCreate calls initViews first.
		refreshCart();
	}

	private void initPlaceholder() {

	}
	final void toggleBottomSheet() {
		// A fresh sheet view and adapter are built on every toggle, even when the sheet is about
		// to be dismissed, so the list always reflects the current shared cart.
		bottomSheetView = createBottomSheetView();
        if (bottomSheet.isSheetShowing()) {
            bottomSheet.dismissSheet();
        } else if(OptionalMealActivity.selectedGoods.size()!=0){//菜单为空时不打开底部菜单页面
            bottomSheet.showWithSheetView(bottomSheetView);
        }
    }

	private View createBottomSheetView() {
        // The decor view is passed only so the root's layout params resolve; attachToRoot is
        // false, so the bottom sheet layout adds the view when it is shown.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet,
                (ViewGroup) getWindow().getDecorView(), false);

        MyListView lv = (MyListView) view.findViewById(R.id.lv_product);
		TextView resetView = (TextView) view.findViewById(R.id.clear);
		resetView.setOnClickListener(new FoodsProductDetailResetListener(this));
		view.findViewById(R.id.v_dismiss).setOnClickListener(new FoodsProductDetailCartListener(this));

		// The adapter wraps the shared selectedGoods directly, so edits made through the sheet
		// change the same cart this screen counts.
		productAdapter = new FoodsProductAdapter(this,OptionalMealActivity.selectedGoods);
		lv.setAdapter(productAdapter);
		return view;
    }

	@Override
	public void onItemSelected(int code) {
		super.onItemSelected(code);
		// Only code 10086 starts the card lookup; other codes are left to the base class.
		if (code == 10086) {
			SubmitFoodListActivity.queryCardInfo(this);
		}
	}
	@Override
	public void onDataReceived(HashMap<String, String> data, int tag) {
		dismissProgress();
		// Tag 201 carries card info, 202 the order submission result and 209 the pay-permission
		// result; other tags only dismiss the progress indicator.
		if (tag == 201) {
			handleCardInfo(data);
		} else if (tag == 202) {
			handlePaySubmit(data);
		}else if(tag==209){
		handlePayResult(data);
		}
	}

	private void handlePayResult(HashMap<String, String> data) {
		dismissProgress();
		// transStat "S" means success. payFlg only affects user type "1": "0" disables the buy
		// button and any other value enables it.
		if (data.containsKey("transStat")  && "S".equals(data.get("transStat"))) {
			String payFlg=data.get("payFlg");
			if(UserSession.getInstance().getUserType().equals("1")) {
				if (payFlg.equals("0")) {
					goBuyButton.setEnabled(false);
					goBuyButton.setBackgroundResource(R.color.bt_color_enable);

				} else {
					goBuyButton.setBackgroundResource(R.color.Mybase_color);
					goBuyButton.setEnabled(true);
				}
			}
		} else {
			showSingleButtonDialog(context, "" + data.get("respMsg"), "提示", 100,"确认");
		}

	}

	private void handlePaySubmit(HashMap<String, String> data) {
		// Success and any status other than "T" both open PaySuccess and finish this screen,
		// differing only in the issuccess flag; "T" keeps the user here with a message dialog.
		if (data.containsKey("transStat") && "S".equals(data.get("transStat"))) {

			Intent intent = new Intent(FoodsProductDetailActivity.this,PaySuccess.class);
			intent.putExtra("issuccess",true);
			intent.putExtra("respMsg",data.get("respMsg"));
			startActivity(intent);
			finish();

		} else if (data.containsKey("transStat") && "T".equals(data.get("transStat"))){
			showSingleButtonDialog(context, "" + data.get("respMsg"), "提示", 100,"确认");

		} else {
			Intent intent = new Intent(FoodsProductDetailActivity.this,PaySuccess.class);
			intent.putExtra("issuccess",false);
			intent.putExtra("respMsg",data.get("respMsg"));
			startActivity(intent);
			finish();
		}
	}

	private void handleCardInfo(HashMap<String,String> infoMap){
		dismissProgress();
		if (infoMap.containsKey("transStat") && "S".equals(infoMap.get("transStat"))) {
			String usrBindCardStat=infoMap.get("usrBindCardStat");
			// String concatenation turns a missing flag into the text "null" rather than a null
			// reference.
			bindBankcardFlg=infoMap.get("bindBankcardFlg")+"";
			// "1" means a card is on file. Its JSON supplies cardCode and avaBalance, each
			// defaulting to an empty string, before the password dialog opens; a parse failure
			// only logs, so no dialog appears.
			if(usrBindCardStat.equals("1")){
				String cardJson = infoMap.get("userCard");
				try {
					JSONObject cardJsonObject = new JSONObject(cardJson);
					cardCode = cardJsonObject.optString("cardCode","");
					avaBalance = cardJsonObject.optString("avaBalance","");
					showPayPasswordDialog();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				showSingleButtonDialog(context, "请购买订餐卡", "提示", 100,"确认");
			}
		}else{
			showSingleButtonDialog(context, "" + infoMap.get("respMsg"), "提示", 100,"确认");
		}
	}


	@Override
	public void onItemRemoved(int code) {
		// Code 10010 marks that a card must be bound and opens AddBankCardActivity with request
		// code 12; other codes do nothing.
		switch (code){
			case 10010:
				needBindCard=true;
				startActivityForResult(new Intent(activity, AddBankCardActivity.class),12);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_addbutton:
			case R.id.iv_add:
				addGoodToCart();
				break;
			case R.id.iv_remove:
				removeGoodFromCart();
				break;
			case R.id.ll_submit:
				// The iscanclick extra defaults to true when absent, so only an explicit false
				// blocks checkout and shows the daily-limit toast.
				if(getIntent().getBooleanExtra("iscanclick",true)) {
					Intent intent = new Intent(this, SubmitFoodListActivity.class);
					ArrayList<GoodInfoListEntity> list = new ArrayList<GoodInfoListEntity>();
					// The cart values are copied one by one into an ArrayList because
					// putParcelableArrayListExtra requires one.
					for (int i = 0; i < OptionalMealActivity.selectedGoods.size(); i++) {
						list.add(OptionalMealActivity.selectedGoods.valueAt(i));
					}
					intent.putParcelableArrayListExtra("selectlist", list);
					intent.putExtra("receiveDate", getIntent().getStringExtra("receiveDate"));
					intent.putExtra("mealType", getIntent().getStringExtra("mealType"));
					startActivity(intent);
				}else{
					String mealTypeName;
					// Meal type "01" is named breakfast; every other meal type is named lunch.
					if(getIntent().getStringExtra("mealType").equals("01")){
						mealTypeName="早餐";
					}else{
						mealTypeName="中餐";
					}

					showToast(this, "您已购买"+ OptionalMealActivity.buyNum +"次"+mealTypeName+"，已达当日购买上限", Toast.LENGTH_LONG);

				}
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		goodInfo = this.getIntent().getParcelableExtra("goodBean");
		productId = this.getIntent().getIntExtra("product_id", 0);
		// Missing extras give product id 0 and a price limit of 0, so with no limit the submit bar
		// enables as soon as the cart holds anything.
		priceLimit = getIntent().getDoubleExtra("priceLimit", 0);
		initViews();
		initBuyButton();
		findViewById(R.id.rl_bottom).setOnClickListener(new FoodsProductDetailActionListener(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(needBindCard){

		}
	}

	/**
	 * 刷新购物车数量、总价和结算按钮状态
	 */
	public void refreshCart() {
		// Each selected good adds num to the count and num × price to totalPrice, with the price
		// parsed from its text form. For example, 2 × 12.5 plus 1 × 8 gives count 3 and a total of
		// 33.0, shown as "￥33.00".
		int selectedSize=OptionalMealActivity.selectedGoods.size();
		int count = 0;
		for (int i = 0; i < selectedSize; i++) {

				GoodInfoListEntity temgoodInfo=OptionalMealActivity.selectedGoods.valueAt(i);;
				count = count +temgoodInfo.getNum();
				totalPrice += temgoodInfo.getNum() * Double.parseDouble(temgoodInfo.getGoodPrice()+"");

		}
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// A zero total shows the nothing-selected text instead of ￥0.00.
		if(totalPrice==0){
			totalMoneyView.setText("未选购商品");
		}else{
			totalMoneyView.setText("￥" + decimalFormat.format(totalPrice));
		}

		// Checkout needs both a non-empty cart and a total at or above priceLimit. With priceLimit
		// 30, a total of 33 shows 去结算; a total of 25 shows "￥30.00 起送" and the bar is not
		// clickable.
		if(totalPrice>=priceLimit&& selectedSize>0){
			submitLayout.setClickable(true);
			submitLayout.setBackgroundResource(com.dradelio.activity.R.drawable.cart_buy_normal);
			nextView.setText("去结算");
		}else{
			submitLayout.setClickable(false);
			submitLayout.setBackgroundResource(com.dradelio.activity.R.drawable.cart_buy_disabled);
			nextView.setText("￥"+decimalFormat.format(priceLimit)+" 起送");
		}
		// The reset comes after the total is displayed; without it, the next call would add its
		// sum on top of this one.
		totalPrice=0.00;
		if (count < 1) {
			totalCountView.setVisibility(View.INVISIBLE);
		} else {
			totalCountView.setVisibility(View.VISIBLE);
		}
		// mealGoodLimit "0" means no per-meal limit. Otherwise, with limit "3", a count of 3
		// already sets overLimit, so the next add is refused while 3 items stay allowed.
		if(!OptionalMealActivity.mealGoodLimit.equals("0") && count >= Integer.valueOf(OptionalMealActivity.mealGoodLimit)){
			overLimit = true;
		}else{
			overLimit = false;
		}

		totalCountView.setText(String.valueOf(count));
		// This product's own count is redrawn last, after the shared cart has changed.
		countView.setText("" + OptionalMealActivity.getGoodNum(productId));
	}
	protected void showPayPasswordDialog() {
		LinearLayout llayout = (LinearLayout) View.inflate(context, R.layout.paykee_paypasswordinputdialog_new1, null);
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.show();
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the password field inside
		// the AlertDialog; the custom layout is installed on the window after show().
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setContentView(llayout);
		dialog.setCanceledOnTouchOutside(true);
		ScreenMetrics.init(context);
		// Width is the screen width minus 20dp of margin on each side; height is fixed at 280dp.
		dialog.getWindow().setLayout(ScreenMetrics.getInstance().width - DensityUtils.dpToPx(20.0F) * 2, DensityUtils.dpToPx(280.0F));
		TextView paypassworddialogNititle = (TextView) llayout.findViewById(R.id.tv_goodprice);
		TextView tvCardCode = (TextView)llayout.findViewById(R.id.tv_cardcode);
		TextView tvAvaBalance = (TextView)llayout.findViewById(R.id.tv_avaBalance);
		TextView tvAvaBalanceMoren = (TextView)llayout.findViewById(R.id.tv_tv_avaBalance1);
		TextView tv_Tochargeze = (TextView)llayout.findViewById(R.id.tv_tochargemoney);
		tv_Tochargeze.setOnClickListener(new FoodsProductDetailChargeListener(this));
		PasswordInputView paypassworddialogInputView = (PasswordInputView) llayout.findViewById(R.id.paypassworddialogInputView);
		// The amount shown is one unit's price, matching the single unit that payOrder submits.
		paypassworddialogNititle.setText("￥" + goodInfo.getGoodPrice());
			// A balance that is empty or the literal text "null" hides both balance labels.
			if (!TextUtils.isEmpty(avaBalance) && !avaBalance.equals("null")) {
				tvAvaBalance.setText("￥"+ avaBalance);
				tvAvaBalance.setVisibility(View.VISIBLE);
				tvAvaBalanceMoren.setVisibility(View.VISIBLE);
			}
			else{
				tvAvaBalance.setVisibility(View.INVISIBLE);
				tvAvaBalanceMoren.setVisibility(View.INVISIBLE);
			}
			// Codes longer than four characters show their first four and last three characters,
			// e.g. "6222123456789012" becomes "6222 **** **** **** 012"; shorter or empty codes
			// leave the field as laid out.
			if(!TextUtils.isEmpty(cardCode)&& cardCode.length()>4){
				tvCardCode.setText(cardCode.substring(0,4)+" **** **** **** "+cardCode.substring(cardCode.length()-3));
			}
		paypassworddialogInputView.addTextChangedListener(new PasswordTextWatcher(this));

	}
	public void addGoodToCart() {

		// Checks run in order: user type "2" is refused, then the per-meal limit (overLimit), then
		// the daily purchase limit (iscanclick false), then the category limit, and last the
		// product's own limit.
		if(UserSession.getInstance().getUserType().equals("2")){
			showToast(this,"抱歉，您无法购买餐品！",Toast.LENGTH_LONG);
		}else{
			String mealTypeName;

			if(getIntent().getStringExtra("mealType").equals("01")){
				mealTypeName="早餐";
			}else{
				mealTypeName="中餐";
			}
		if (overLimit) {
			showToast(this,"本日"+mealTypeName+"限购"+OptionalMealActivity.mealGoodLimit+"份",Toast.LENGTH_LONG);
		} else if(!getIntent().getBooleanExtra("iscanclick",true)){

			showToast(this, "您已购买"+ OptionalMealActivity.buyNum +"次"+mealTypeName+"，已达当日购买上限", Toast.LENGTH_LONG);

		}else{
			String goodTypeCode=goodInfo.getGoodTypeCode();//当前点击商品的分类
			int currentNum=0;//分类现有商品个数
			String typeGoodLimit="0";//分类限购个数（从订餐列表打开时无分类）
			// A category missing from typeGoodsMap keeps limit "0" and is always allowed.
			// Otherwise the category count must stay below its limit, e.g. limit "2" with 2
			// already chosen is refused.
			if(OptionalMealActivity.typeGoodsMap.containsKey(goodTypeCode)){
				currentNum=OptionalMealActivity.typeGoodsMap.get(goodTypeCode).getCount();
				typeGoodLimit=OptionalMealActivity.typeGoodsMap.get(goodTypeCode).getTypeGoodLimit();
			}
			Boolean canBuy=false;
				if(typeGoodLimit.equals("0")){
					canBuy=true;
				}
			else if(Integer.valueOf(typeGoodLimit)>currentNum){
					canBuy=true;
				}

			if(canBuy){


				// num is read before the increment, so the product limit compares the count
				// already in the cart: with limit "2", num 1 goes through to 2 and num 2 is
				// refused.
				int num = OptionalMealActivity.getGoodNum(productId);
				// This is the first unit of the product, so the add button gives way to the
				// stepper.
				if(num < 1) {
					controlLayout.setVisibility(View.VISIBLE);
					addButton.setVisibility(View.GONE);
					countView.setText("" + OptionalMealActivity.getGoodNum(productId));
				}
				String limitNum = goodInfo.getCmpsGoodLimit();
				if (limitNum.equals("0")) {
					goodInfo.setNum(goodInfo.getNum()+1);
					// listedGood() is evaluated on every add as the fallback passed to get, even
					// when productId is already in the cart. The first argument is 1 on this add
					// path and 0 on the remove path.
					OptionalMealActivity.updateGoodNum(1, OptionalMealActivity.selectedGoods.get(productId, listedGood()));
					refreshCart();


				} else if(num >= Integer.valueOf(limitNum)){
					showToast(this,"本日"+goodInfo.getGoodName()+"限购"+limitNum+"份",Toast.LENGTH_LONG);
				}else{
					goodInfo.setNum(goodInfo.getNum()+1);
					OptionalMealActivity.updateGoodNum(1, OptionalMealActivity.selectedGoods.get(productId, listedGood()));
					refreshCart();
				}
			}else{
				// Reaching this branch needs a category limit other than "0", which only comes
				// from a typeGoodsMap entry, so the name lookup finds the category.
				showToast(this,"本日" + OptionalMealActivity.typeGoodsMap.get(goodTypeCode).getGoodTypeName() + "限购" +typeGoodLimit+"份",Toast.LENGTH_LONG);
			}

		}
		}
	}

	/** 从选餐页打开时为 null（选餐页所点的商品）；从订餐列表打开时为本商品的一份副本。 */
	private GoodInfoListEntity listedGood() {
		// Only whether the iscanclick extra is present decides the case; its value plays no part
		// here.
		return getIntent().hasExtra("iscanclick") ? null : JsonUtils.fromJson(JsonUtils.toJson(goodInfo), GoodInfoListEntity.class);
	}

	/**
	 * 输满6位交易密码后用订餐卡购买该商品一份
	 */
	void payOrder(String password) {
		// Orders exactly one unit: the goods list is a one-element JSON array, e.g. orgGoodId 57
		// gives [{"orgGoodId":"57","num":"1"}], and the amount is the single unit price.
		SubmitFoodListActivity.submitOrder(this, goodInfo.getMealType(), goodInfo.getReceiveDate(), cardCode,
				"[{\"orgGoodId\":\"" + goodInfo.getOrgGoodId() + "\",\"num\":\"1\"}]", goodInfo.getGoodPrice(), password);
	}

	public void removeGoodFromCart() {
		// A count below 2 means this removal empties the product, so the plain add button comes
		// back.
		if(OptionalMealActivity.getGoodNum(productId)<2) {
			addButton.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.GONE);
		}
		goodInfo.setNum(goodInfo.getNum()-1);
		// Unlike the add path, no fallback entry is passed, so the product is looked up only in
		// the shared cart.
		OptionalMealActivity.updateGoodNum(0, OptionalMealActivity.selectedGoods.get(productId));
		refreshCart();
	
	}

}
