/*
 * Shows the result of a barcode payment using string extras from the launching Intent. readExtras
 * copies the extras into fields. initViews then binds the layout and fills in the amount, payer
 * side, cashback, subsidy, coupon card and ad banner, and picks success or failure styling from
 * transStat. onCreate must call readExtras before initViews, because initViews reads those fields.
 * Cashback, subsidy and coupon amounts are parsed into doubles and summed into one total. Clicks
 * dial a number, open a coupon or ad link in WebviewActivity, or return to MainActivity, and the
 * back key is swallowed.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.text.DecimalFormat;

public class BarCodePayResultActivity extends BaseActivity implements View.OnClickListener{
	
	
	private ImageView resultIcon;
	private TextView resultStatus,resultStatusAmount,payWay;
	private Button resultOkButton;
	private TextView resultStatusDesc,resultStatusPhone;
	private DisplayImageOptions imageOptions;
	
	private String oppSide;
	private String transAmt;
	private String transStat;
	private String transStatDesc;
	private String transDate;
	private String transSeqId;
	
	private String couponsRealAmt;
	private String couponsName;
	private String faceValue;
	private String couponsModus;
	private String validDate;
	private String useCond;
	private String merCustName;
	private String clickUrl;
	private String couponsId;
	
	
	// 交易返现
	private TextView returnPresentText, returnPresentDetailText;
	
	private String advName,subsidyAmt,advImageUrl2,advImageHref2;
	private LinearLayout reductionAmtLayout,butieLayout;
	private ImageView adImage;
	private TextView butieText,subsidyAmtText,returnAmtText,allAmtText;
	/**
	 * Parsed cashback and subsidy amounts. Each stays 0 when its extra is null, empty or "0", so
	 * it adds nothing to the total shown at the end of initViews.
	 */
	private double returnAmount=0;
	private double subsidyAmount=0;
	/**
	 * Set by initViews. If either is true, or a coupon id is present, the reduction summary
	 * section is shown.
	 */
	private boolean hasReturn=false;
	private boolean hasSubsidy=false;
	private TextView ticketsAmtText;
//小票
	private LinearLayout ticketItemLayout;
	private TextView ticketNameText;
	private TextView ticketInstruText;
	private LinearLayout ticketFirstLineRight;
	private TextView ticketAmountText;
	
	private LinearLayout scaleTicketsRight;
	private TextView scaleIntText;
	private TextView scaleFloatText;
	
	
	private TextView limitDateText;
	private TextView ticketContentText;
	
	private ImageView dot2Image;
	/**
	 * Folder name passed to StorageUtils.getOwnCacheDirectory for the image loader's disk cache.
	 */
	private String cacheDirName = "imageloader/Cache";
	
	/**
	 * readExtras overwrites this with the disAmt extra, which is null when the Intent lacks that
	 * key, so the empty default only holds before readExtras runs.
	 */
	private String disAmt ="";
	
	/**
	 * double转化为字符类型为小数点后面两位
	 */
	public static String formatAmount(double params) {
		// The pattern always gives two decimals and no grouping separators: 8.5 gives "8.50",
		// 1234.567 gives "1234.57", 0 gives "0.00".
		DecimalFormat df = new DecimalFormat("######0.00");
		return  df.format(params);
	}
	
	/**
	 * 获取数据
	 */
	private void readExtras(){
		// Every value comes from getStringExtra, so any key missing from the Intent leaves its
		// field null, and initViews tests most of them for null before use.
		oppSide = getIntent().getStringExtra("oppSide");
		transAmt = getIntent().getStringExtra("transAmt");
		transStat = getIntent().getStringExtra("transStat");
		transStatDesc = getIntent().getStringExtra("transStatDesc");
		transDate = getIntent().getStringExtra("transDate");
		transSeqId = getIntent().getStringExtra("transSeqId");
		disAmt = getIntent().getStringExtra("disAmt");
		
		advName  = getIntent().getStringExtra("advName");
		subsidyAmt  = getIntent().getStringExtra("subsidyAmt");
		advImageUrl2  = getIntent().getStringExtra("advImageUrl2");
		advImageHref2  = getIntent().getStringExtra("advImageHref2");
		
		couponsRealAmt = getIntent().getStringExtra("couponsRealAmt");
		couponsName = getIntent().getStringExtra("couponsName");
		faceValue = getIntent().getStringExtra("faceValue");
		couponsModus = getIntent().getStringExtra("couponsModus");
		validDate = getIntent().getStringExtra("validDate");
		useCond = getIntent().getStringExtra("useCond");
		merCustName = getIntent().getStringExtra("merCustName");
		clickUrl = getIntent().getStringExtra("clickUrl");
		couponsId = getIntent().getStringExtra("couponsId");
	}
	
	/**
	 * 对本地缓存的设置
	 */
	private void initImageLoader(){
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(activity, cacheDirName);
		// These defaults, with memory and disk caching on, apply to any displayImage call made
		// without its own options.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		// Sets an LRU memory cache bounded by the given byte size, an unlimited disk cache in
		// cacheDir, and three loader threads that take the most recently queued task first (LIFO).
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration imageLoaderconfig = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(activity)
				.defaultDisplayImageOptions(defaultOptions)
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(12582912))
				.memoryCacheSize(12582912)
				.diskCacheSize(33554432)
				.diskCacheFileCount(100)
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
				.threadPoolSize(3)
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.build();
		// The ImageLoader singleton must be initialised before the banner's displayImage call
		// later in initViews, which is why initViews calls this method before loading the banner.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(imageLoaderconfig);
	}
	
	/**
	 * 初始化控件并显示支付结果
	 */
	private void initViews() {
		butieLayout = (LinearLayout) findViewById(R.id.ll_butie);
		reductionAmtLayout = (LinearLayout) findViewById(R.id.reductionAmtLinear);
		adImage = (ImageView) findViewById(R.id.iv_guanggao);
		butieText = (TextView) findViewById(R.id.tv_butie);
		subsidyAmtText = (TextView) findViewById(R.id.subsidyAmt);
		returnAmtText = (TextView) findViewById(R.id.returnAmt);
		allAmtText = (TextView) findViewById(R.id.allAmt);
		
		ticketItemLayout = (LinearLayout) findViewById(R.id.swipcodewithinput_ticketslistitem_linear);
		ticketNameText = (TextView) findViewById(R.id.swipcodewithinput_ticketslistitem_ticketsname);
		ticketInstruText = (TextView) findViewById(R.id.swipcodewithinput_ticketslistitem_instru);
		ticketFirstLineRight = (LinearLayout) findViewById(R.id.swipcodewithinput_ticketslistitem_firstlineright);
		ticketAmountText = (TextView) findViewById(R.id.swipcodewithinput_ticketslistitem_amountText);
		
		scaleTicketsRight = (LinearLayout) findViewById(R.id.allticketslistitem_firstlinescaleticketsright);
		scaleIntText = (TextView) findViewById(R.id.allticketslistitem_scaleintText);
		scaleFloatText = (TextView) findViewById(R.id.allticketslistitem_scalefloatText);
		
		limitDateText = (TextView) findViewById(R.id.swipcodewithinput_ticketslistitem_limitdate);
		ticketContentText = (TextView) findViewById(R.id.swipcodewithinput_ticketslistitem_ticketcontent);
		dot2Image = (ImageView) findViewById(R.id.swipcodewithinput_ticketslistitem_dot2);
		ticketsAmtText = (TextView) findViewById(R.id.ticketsAmt);
		
		ticketItemLayout.setOnClickListener(this);
		adImage.setOnClickListener(this);
		
		resultIcon = (ImageView) findViewById(R.id.barcodepayresult_result_icon);
		resultStatus = (TextView) findViewById(R.id.barcodepayresult_result_status);
		resultStatusAmount = (TextView) findViewById(R.id.barcodepayresult_result_status_amount);
		payWay = (TextView) findViewById(R.id.barcodepayresult_payway);
		resultOkButton = (Button) findViewById(R.id.barcodepayresult_result_ok);
		resultStatusDesc = (TextView) findViewById(R.id.barcodepayresult_result_status_desc);
		resultStatusPhone = (TextView) findViewById(R.id.barcodepayresult_result_status_phone);
		
		resultStatusPhone.setCompoundDrawablePadding(30);
		resultStatusPhone.setOnClickListener(this);
		
		// 返现信息
		returnPresentText = (TextView) findViewById(R.id.return_present_text);
		returnPresentDetailText = (TextView) findViewById(R.id.return_present_datail_text);
		
		resultOkButton.setOnClickListener(this);
		returnPresentText.setOnClickListener(this);
		returnPresentDetailText.setOnClickListener(this);
		
		payWay.setText(oppSide);
		resultStatusAmount.setText(transAmt);
		
		// Cashback shows only for a non-empty value other than "0". equals with a null argument
		// returns false, so a null disAmt still reaches the null test and takes the else branch.
		// Example: "1.50" shows the link text, puts "1.50" in the summary cell and sets
		// returnAmount to 1.5.
		if(!"0".equals(disAmt)&&!"".equals(disAmt)&&disAmt!=null){
			hasReturn=true;
			returnPresentDetailText.setVisibility(View.VISIBLE);
			returnPresentDetailText.setText("交易成功返现"+disAmt+"元，点击查看>>");
			returnAmtText.setText(disAmt);
			// Expects disAmt to be numeric, since parseDouble throws NumberFormatException on
			// other text.
			returnAmount = Double.parseDouble(disAmt);
		}else{
			hasReturn=false;
			returnPresentDetailText.setVisibility(View.GONE);
			returnAmtText.setText("--");
		}
		
		// Same rule as the cashback check. A shown subsidy puts its parsed value in subsidyAmount
		// for the total.
		if(!"0".equals(subsidyAmt)&&!"".equals(subsidyAmt)&&subsidyAmt!=null){
			hasSubsidy=true;
			subsidyAmtText.setText(subsidyAmt);
			subsidyAmount = Double.parseDouble(subsidyAmt);
		}else{
			subsidyAmtText.setText("--");
			hasSubsidy = false;
		}
		
		// A coupon counts as soon as couponsId is non-empty, even if its amount shows as "--".
		if(hasSubsidy||hasReturn||(couponsId!=null&&couponsId.length()!=0)){
			reductionAmtLayout.setVisibility(View.VISIBLE);
		}else{
			reductionAmtLayout.setVisibility(View.GONE);
		}
		double dTicketsAmt = 0;
		// "0.00", null or empty shows "--" and adds 0. A bare "0" passes this check and parses to
		// 0.
		if(!"0.00".equals(couponsRealAmt)&&!TextUtils.isEmpty(couponsRealAmt)){
			ticketsAmtText.setText(couponsRealAmt);
			dTicketsAmt = Double.parseDouble(couponsRealAmt);
		}else{
			ticketsAmtText.setText("--");
		}
		// Sums coupon, subsidy and cashback: 5.00 + 2 + 1.5 gives "8.50", and with none present
		// the text is "0.00".
		allAmtText.setText(""+formatAmount(dTicketsAmt+subsidyAmount+returnAmount));
		initImageLoader();
		// 广告图的显示选项
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bnner)
				.showImageForEmptyUri(R.drawable.bnner)
				.showImageOnFail(R.drawable.bnner)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.build();
		// The banner is shown only for a non-empty URL other than "0". The bnner drawable covers
		// loading, an empty URI and a failed load.
		if(!"0".equals(advImageUrl2)&&!"".equals(advImageUrl2)&&advImageUrl2!=null){
			adImage.setVisibility(View.VISIBLE);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(advImageUrl2, adImage,imageOptions);
		}else{
			adImage.setVisibility(View.GONE);
		}
		if(!"0".equals(advName)&&!"".equals(advName)&&advName!=null){
			butieLayout.setVisibility(View.VISIBLE);
			butieText.setText("“"+advName+"”");
		}else{
			butieLayout.setVisibility(View.GONE);
		}
		
		// Only the exact value "S" counts as success. Null or any other status gets the failure
		// icon, the failure text and the server's description, and on success the status texts
		// keep what the layout defines.
		if("S".equals(transStat)){
			resultIcon.setBackgroundResource(R.drawable.creditcard_add_result_success);
		}else{
			resultIcon.setBackgroundResource(R.drawable.creditcard_add_result_failed);
			resultStatus.setText("支付失败");
			resultStatusDesc.setText(transStatDesc);
			//拨打电话
			if(transStatDesc!=null&&transStatDesc.endsWith("拨打")){
				resultStatusPhone.setVisibility(View.VISIBLE);
			}else {
				resultStatusPhone.setVisibility(View.GONE);
			}
			resultStatusDesc.setVisibility(View.VISIBLE);
		}
		
		// 电子小票信息
		couponsRealAmt = getIntent().getStringExtra("couponsRealAmt");
		couponsName = getIntent().getStringExtra("couponsName");
		faceValue = getIntent().getStringExtra("faceValue");
		couponsModus = getIntent().getStringExtra("couponsModus");
		validDate = getIntent().getStringExtra("validDate");
		useCond = getIntent().getStringExtra("useCond");
		merCustName = getIntent().getStringExtra("merCustName");
		clickUrl = getIntent().getStringExtra("clickUrl");
		couponsId = getIntent().getStringExtra("couponsId");
		// The coupon card is filled and made visible only when a coupon id exists. Otherwise its
		// visibility stays as the layout sets it.
		if(couponsId!=null&&couponsId.length()>0){
			ticketItemLayout.setVisibility(View.VISIBLE);
			ticketNameText.setText(couponsName);
			ticketInstruText.setText(merCustName);
			limitDateText.setText(validDate);
			// Mode "01" shows the face value as one amount, and "02" shows it as integer and
			// fractional parts. Any other mode leaves both layouts untouched.
			if("01".equals(couponsModus)){
				ticketFirstLineRight.setVisibility(View.VISIBLE);
				scaleTicketsRight.setVisibility(View.GONE);
				ticketAmountText.setText(faceValue);
			}else if("02".equals(couponsModus)){
				ticketFirstLineRight.setVisibility(View.GONE);
				scaleTicketsRight.setVisibility(View.VISIBLE);
				if(faceValue!=null&&faceValue.contains(".")){
					// split takes a regex, so the dot is escaped. "8.5" becomes "8" and "5",
					// displayed as "8" and ".5".
					String[] faceValueStrings = faceValue.toString().split("\\.");
					scaleIntText.setText(faceValueStrings[0]);
					scaleFloatText.setText("."+faceValueStrings[1]);
				}else{
					scaleIntText.setText(faceValue);
				}
			}
			// The usage condition and its dot marker show or hide together.
			if(useCond!=null&&useCond.length()>0){
				ticketContentText.setText(useCond);
				ticketContentText.setVisibility(View.VISIBLE);
				dot2Image.setVisibility(View.VISIBLE);
			}else{
				ticketContentText.setVisibility(View.GONE);
				dot2Image.setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Used by the ad and OK cases, while the phone and coupon cases build their own Intents.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.barcodepayresult_result_status_phone:
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Intent mIntent = new Intent(Intent.ACTION_DIAL);
			mIntent.setData(Uri.parse("tel:55500"));
			startActivity(mIntent);
			break;
		case R.id.swipcodewithinput_ticketslistitem_linear:
			// Only links beginning with "http" (so http and https) open in the in-app web view.
			// Anything else, or null, is ignored.
			if (clickUrl!=null&&clickUrl.startsWith("http")) {
				Intent ticketIntent = new Intent();
				ticketIntent.setClass(this, WebviewActivity.class);
				ticketIntent.putExtra("url", clickUrl);
				startActivity(ticketIntent);
			}
			break;
		case R.id.iv_guanggao:
			// Same non-empty, non-"0" rule that decided whether the banner was shown.
			if(!"0".equals(advImageHref2)&&!"".equals(advImageHref2)&&advImageHref2!=null){
				intent.setClass(this, WebviewActivity.class);
				intent.putExtra("url", advImageHref2);
				startActivity(intent);
			}
			break;
		case R.id.barcodepayresult_result_ok:
			intent.setClass(this, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the task forward and
			// removes the screens above it, instead of stacking a new copy. finish then closes
			// this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
			startActivity(intent);
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcodepayresult);
		// Order matters: initViews reads the fields that readExtras fills.
		readExtras();
		initViews();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and does nothing, while other keys keep their default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
