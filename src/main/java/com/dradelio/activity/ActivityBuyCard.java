/*
 * Lets the user pick a card product from a grid, choose a quantity within stock and per-account
 * limits, and pay for it through a chain of server calls. onCreate loads the product list; its
 * response refills productList, which the grid adapter shares, and may preselect a product passed
 * in by intent. Tapping buy first checks card binding and identity, and only on success shows the
 * purchase terms dialog; buyCard then sends the purchase with the payment fields it is given.
 * Every response comes back through onRequestSuccess, which dispatches on the ApiCommand.
 */
package com.dradelio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.adapter.PricePickerAdapter;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.utils.AppContext;
import com.dradelio.view.MyGridView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//购买饭卡
public class ActivityBuyCard extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Starts unclickable; only refreshBuyPanel enables it, and only when the selected product has
	 * stock.
	 */
	private LinearLayout buyButton; // 购买
	/**
	 * Shared by reference with PricePickerAdapter, so it is cleared and refilled in place, never
	 * replaced; each map holds the server's string fields plus a canBuy flag: "0" not selectable,
	 * "1" selectable, "2" currently selected.
	 */
	private List<HashMap<String, String>> productList = new ArrayList<HashMap<String, String>>(); // 充值金额列表

	private int selectedPosition; // 当前选择的金额位置
	/**
	 * Reset to 1 whenever a product is selected; plus and minus keep it between 1 and the lower of
	 * stock and the per-account limit.
	 */
	private int quantity = 1; // 购买数量
	private ImageView backImageView; // 返回
	/**
	 * Product sequence from the launching intent, matched after the list loads to preselect that
	 * product; null means no preselection.
	 */
	private String productSeq; // 预选的产品编号
	private TextView countText; // 购买数量
	TextView totalAmountText; // 总额
	private TextView limitText; // 每个账号单日限购XX张
	private TextView stockText; // 库存
	private ImageView subtractImageView; // 减按钮
	private ImageView plusImageView; // 加按钮
	private MyGridView productGridView; // 充值卡金额网格
	private PricePickerAdapter cardProductAdapter; // 充值卡金额适配器

	/**
	 * Formats without grouping separators, e.g. 1234.5 becomes "1234.5" rather than "1,234.5",
	 * using the default locale's NumberFormat, which keeps at most three fraction digits.
	 */
	private String formatAmount(double amt) {
		NumberFormat numFormat = NumberFormat.getInstance();
		numFormat.setGroupingUsed(false);
		return numFormat.format(amt);
	}

	// 显示购买金额
	private void refreshBuyPanel(boolean enabled) {
		if (enabled) {
			limitText.setVisibility(View.VISIBLE);
			stockText.setVisibility(View.VISIBLE);
			quantity = 1;
			countText.setText(quantity + ""); // 默认数量为1
			stockText.setText("库存: "
					+ productList.get(selectedPosition).get("surplusNumber"));
			if (productList.get(selectedPosition).get("custMaxNumber") != null
					&& productList.get(selectedPosition).get("custMaxNumber")
							.length() > 0) {
				limitText.setText("每个账号单日限购"
						+ productList.get(selectedPosition).get("custMaxNumber")
						+ "张");
				limitText.setVisibility(View.VISIBLE);
			} else {
				limitText.setVisibility(View.GONE);
			}
			// The null test must come first, because Integer.valueOf below would throw on a
			// missing count.
			if (productList.get(selectedPosition).get("surplusNumber") == null
					|| productList.get(selectedPosition).get("custSurplusNumber") == null) { // 无库存
				subtractImageView.setClickable(false);
				plusImageView.setClickable(false);
				buyButton.setClickable(false);
				subtractImageView
						.setImageResource(R.drawable.subtract_disabled);
				plusImageView.setImageResource(R.drawable.plus_disabled);
				buyButton
						.setBackgroundColor(getResources().getColor(
								R.color.bt_color_enable));
				totalAmountText.setText("0.00");
			} else {
				if (Integer.valueOf(productList.get(selectedPosition).get(
						"surplusNumber")) <= 0
						|| Integer.valueOf(productList.get(selectedPosition)
								.get("custSurplusNumber")) <= 0) {
					subtractImageView.setClickable(false);
					plusImageView.setClickable(false);
					subtractImageView
							.setImageResource(R.drawable.subtract_disabled);
					plusImageView.setImageResource(R.drawable.plus_disabled);
					buyButton.setClickable(false);
					buyButton.setBackgroundColor(getResources().getColor(
							R.color.bt_color_enable));
					totalAmountText.setText("0.00");
				} else {
					subtractImageView.setClickable(false);
					subtractImageView
							.setImageResource(R.drawable.subtract_disabled);
					if (Integer.valueOf(productList.get(selectedPosition).get(
							"surplusNumber")) > 1
							&& Integer.valueOf(productList.get(selectedPosition)
									.get("custSurplusNumber")) > 1) {
						plusImageView.setClickable(true);
						plusImageView.setImageResource(R.drawable.plus_normal);
					} else {
						plusImageView.setClickable(false);
						plusImageView
								.setImageResource(R.drawable.plus_disabled);
					}
					buyButton.setClickable(true);
					buyButton.setBackgroundColor(getResources().getColor(
							R.color.bt_color)); // 购买背景色-可以点击
					totalAmountText.setText(formatMoney(Double
							.valueOf(productList.get(selectedPosition)
									.get("amt")) + ""));
				}
			}
		} else {
			limitText.setVisibility(View.GONE);
			stockText.setVisibility(View.GONE);
			subtractImageView.setClickable(false);
			plusImageView.setClickable(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectProduct(position);
	}

	/**
	 * Ignores products flagged "0". The previous selection is reset from "2" to "1" before the new
	 * one is marked, so re-tapping the same position still ends at "2". Example: with position 0
	 * selected, tapping 2 sets flag 0 to "1" and flag 2 to "2", then redraws the grid and panel.
	 */
	private void selectProduct(int position) {
		if ("0".equals(productList.get(position).get("canBuy"))) {
			return;
		}
		if ("2".equals(productList.get(selectedPosition).get("canBuy"))) productList.get(selectedPosition).put("canBuy", "1");
		productList.get(position).put("canBuy", "2");
		selectedPosition = position;
		cardProductAdapter.notifyDataSetChanged();
		refreshBuyPanel(true);
	}

	private void queryCardProducts() {
		Map<String, Object> structrued = new HashMap<String, Object>();
		structrued.put("usrMp", UserSession.getInstance().getUserMobile());
		showProgress("正在加载，请稍候", false);
		ApiClient.getInstance().sendCommand("queryCardProductList", structrued,
				responseCallback, ApiCommand.QUERYCARDPRODUCTLIST);
	}

	@Override
	public void onRequestSuccess(ApiCommand cmd, Object responseObj) {
		// The parent handler runs before dispatch, and the handlers below read the inherited
		// responseData rather than responseObj; the progress dialog is dismissed for every
		// command.
		super.onRequestSuccess(cmd, responseObj);
		AppContext.getInstance().log("responseObj>>>>>>>>>>>>>>>:" + responseObj);
		dismissProgress();
		switch (cmd) {
		case BUYCARDTRANS:
			handleBuyResult();
			break;
		case QUERYISCARDANDIDCHKNOTOKEN:
			handleCardAndIdCheck();
			break;
		case QUERYCARDPRODUCTLIST:
			handleProductList();
			break;
		default:
			break;
		}
	}

	// 绑卡校验结果，通过后提示购买须知
	private void handleCardAndIdCheck() {
		// The terms dialog appears only for transStat "S", haveCard "Y" and
		// checkVerification(false, true) returning false. Without a bound card the dialog uses id
		// 15, which onItemSelected maps to adding a bank card.
		if (responseData.containsKey("transStat")
				&& "S".equals(responseData.get("transStat"))) {
			if (responseData.get("haveCard").equals("Y")) {
				if (!checkVerification(false, true)) {
					AlertDialog.Builder builer = new AlertDialog.Builder(context);
					builer.setPositiveButton("确定", new BuyCardConfirmListener(
							this));
					builer.setNegativeButton("取消", new BuyCardDismissListener(
							this));
					builer.setCancelable(true);
					builer.setTitle("提示");
					builer.setMessage("1、本卡购买后不退不换；2、购买本卡不开具发票。");
					builer.show();
				}
			} else {
				showConfirmDialog(activity, "操作之前请完成绑卡", "提示", 15, "确定", "取消",
						false);
			}
		} else {
			showToast(activity, responseData.get("respMsg").toString(), 2000);
		}
	}

	// 购买结果
	private void handleBuyResult() {
		if (responseData.containsKey("transStat")
				&& responseData.containsKey("respMsg")) {
			// Status "T" shows dialog id 11, whose forgot-password button onItemRemoved handles;
			// any other status opens the result screen with the status and message, then this
			// screen finishes.
			if ("T".equals(responseData.get("transStat"))) {
				showConfirmDialog(activity, responseData.get("respMsg") + "",
						"提示", 11, "确定", "忘记密码", false);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, AcitvityOneCardBuyResult.class);
				intent.putExtra("transStat", responseData.get("transStat") + "");
				intent.putExtra("respMsg", responseData.get("respMsg") + "");
				startActivity(intent);
				finish();
			}
		} else {
			showSingleButtonDialog(activity, "网络或系统错误", "提示", 0, "确定");
		}
	}

	private void handleProductList() {
		// productList is cleared only on success, so a failed query keeps the old list and shows
		// the server message.
		if ("S".equals(responseData.get("transStat"))) {
			productList.clear();
			try {
				@SuppressWarnings("unchecked")
				List<Map<String, String>> list = (ArrayList<Map<String, String>>) responseData
						.get("queryCardProductListResult");
				for (int i = 0; i < list.size(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("productSeq", list.get(i).get("productSeq"));
					map.put("value", list.get(i).get("value"));
					map.put("amt", list.get(i).get("amt"));
					map.put("totalNumber", list.get(i).get("totalNumber"));
					map.put("surplusNumber", list.get(i).get("surplusNumber"));
					map.put("custMaxNumber", list.get(i).get("custMaxNumber"));
					map.put("custSurplusNumber", list.get(i).get("custSurplusNumber"));
					// A product is unselectable when surplusNumber is blank or not above zero, or
					// when custMaxNumber is exactly "0"; e.g. surplus "5" with custMaxNumber "0"
					// gets canBuy "0".
					if (list.get(i).get("surplusNumber") == null
							|| list.get(i).get("surplusNumber").length() <= 0
							|| Double.valueOf(list.get(i).get("surplusNumber")) <= 0
							|| "0".equals(list.get(i).get("custMaxNumber"))) {
						map.put("canBuy", "0"); // 无法点击
					} else {
						map.put("canBuy", "1");
					}
					productList.add(map);
				}
				cardProductAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				
			}

			// 预选传入的产品
			if (productSeq != null) {
				// Runs after the list is rebuilt; selectProduct skips entries flagged "0", so a
				// preselected product without stock leaves the panel disabled.
				for (int i = 0; i < productList.size(); i++) {
					if (productSeq.equals(productList.get(i).get("productSeq"))) {
						selectProduct(i);
					}
				}
			}
		} else {
			showSingleButtonDialog(this, responseData.get("respMsg") + "",
					"提示", 0, "确定");
		}
	}

	private void initViews() {
		productSeq = getIntent().getStringExtra("productSeq");
		productGridView = (MyGridView) findViewById(R.id.mygridview);
		cardProductAdapter = new PricePickerAdapter(this, productList);
		productGridView.setAdapter(cardProductAdapter);
		productGridView.setOnItemClickListener(this);
		buyButton = (LinearLayout) findViewById(R.id.onecardbuy_buyBt);
		buyButton.setOnClickListener(this);
		backImageView = (ImageView) findViewById(R.id.mobilerecharge_navback);
		backImageView.setOnClickListener(this);
		countText = (TextView) findViewById(R.id.tv_count);
		limitText = (TextView) findViewById(R.id.onecardbuy_limit);
		subtractImageView = (ImageView) findViewById(R.id.iv_subtractl);
		plusImageView = (ImageView) findViewById(R.id.iv_plus);
		plusImageView.setOnClickListener(this);
		subtractImageView.setOnClickListener(this);
		stockText = (TextView) findViewById(R.id.tv_stock);
		totalAmountText = (TextView) findViewById(R.id.onecardbuy_totalamount);
		subtractImageView.setClickable(false);
		plusImageView.setClickable(false);
		buyButton.setClickable(false);
	}

	private void checkCardAndId() {
		// 无需手势密码验证是否绑卡并验证身份证号
		Map<String, Object> structrued = new HashMap<String, Object>();
		structrued.put("usrMp", UserSession.getInstance().getUserMobile());
		structrued.put("transType", "01"); // 购买饭卡
		ApiClient.getInstance().sendCommand("queryIsCardAndIdChkNoToken",
				structrued, responseCallback,
				ApiCommand.QUERYISCARDANDIDCHKNOTOKEN);
	}

	// 购买饭卡
	protected void buyCard(Map<String, String> responseData) {
		// Payment credentials come from the parameter map, while card count and product come from
		// quantity and selectedPosition as they stand when this is called.
		Map<String, Object> structrued = new HashMap<String, Object>();
		structrued.put("usrMp", UserSession.getInstance().getUserMobile());
		structrued.put("cardNumber", quantity);
		structrued.put("cardProductSeq",
				productList.get(selectedPosition).get("productSeq"));
		structrued.put("ordId", buildOrderId());
		structrued.put("payId", responseData.get("payId"));
		structrued.put("transPwd", responseData.get("transPwd"));
		structrued.put("isNeedReBind", responseData.get("isNeedReBind"));
		structrued.put("authCode", responseData.get("authCode"));
		structrued.put("acctDate", responseData.get("acctDate"));
		structrued.put("sysSeqId", responseData.get("sysSeqId"));
		structrued.put("gateId", responseData.get("gateId"));
		structrued.put("smsSeq", responseData.get("smsSeq"));
		showProgress("正在支付，请稍候", false);
		ApiClient.getInstance().sendCommand("buyCardTrans", structrued,
				responseCallback, ApiCommand.BUYCARDTRANS);
	}
	

	@Override
	public void onItemSelected(int item) { // item代表对话框哪个按钮的点击事件
		super.onItemSelected(item);
		if (item == 15) { // 调到添加银行卡
			startActivity(new Intent(activity, AddBankCardActivity.class));
		}
	}

	@Override
	public void onItemRemoved(int item) {
		super.onItemRemoved(item);
		if (item == 11) { // 忘记密码
			startActivity(new Intent(activity, forgetTradePassWordActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mobilerecharge_navback:
			finish();
			break;
		case R.id.onecardbuy_buyBt: // 购买饭卡
			checkCardAndId();
			break;
		case R.id.iv_plus: // 增加购买数量
			// Increments first and rolls back if a limit is exceeded. Example: surplus 5,
			// custMaxNumber 2, quantity 1 becomes 2; neither 5-2 nor 2-2 is negative, so the view
			// updates. Another tap makes 3, 2-3 < 0, so it reverts to 2. A custMaxNumber of "0"
			// rolls back every increment.
			quantity += 1;
			// 不能超过总库存
			if (Double.valueOf(productList.get(selectedPosition)
					.get("surplusNumber")) - quantity < 0) {
				quantity -= 1;
			} else {
				if (productList.get(selectedPosition).get("custMaxNumber") != null
						&& productList.get(selectedPosition).get("custMaxNumber")
						.length() > 0) {
					if ("0".equals(productList.get(selectedPosition).get(
							"custMaxNumber"))) {
						quantity -= 1;
					} else if (Double.valueOf(productList.get(selectedPosition)
							.get("custMaxNumber")) - quantity < 0) {
						quantity -= 1;
					} else {
						updateQuantityView();
					}
				} else {
					updateQuantityView();
				}
			}
			break;
		case R.id.iv_subtractl:
			quantity -= 1; // 减少购买数量
			if (quantity < 1) {
				quantity += 1; // 最小1个
			} else {
				updateQuantityView();
			}
			break;
		}
	}

	private void updateQuantityView() {
		// Plus stays enabled only while remaining stock and the per-account limit both exceed the
		// current quantity; e.g. surplus 5, limit 2 and quantity 2 disable plus, since 2-2 is not
		// above 0.
		if (Double.valueOf(productList.get(selectedPosition)
				.get("surplusNumber")) - quantity > 0) {
			if (productList.get(selectedPosition).get("custMaxNumber") != null
					&& productList.get(selectedPosition).get("custMaxNumber")
					.length() > 0) {
				if (Double.valueOf(productList.get(selectedPosition).get(
						"custMaxNumber"))
						- quantity > 0) {
					plusImageView.setClickable(true);
					plusImageView.setImageResource(R.drawable.plus_normal);
				} else {
					plusImageView.setClickable(false);
					plusImageView.setImageResource(R.drawable.plus_disabled);
				}
			} else {
				plusImageView.setClickable(true);
				plusImageView.setImageResource(R.drawable.plus_normal);
			}
		} else {
			plusImageView.setClickable(false);
			plusImageView.setImageResource(R.drawable.plus_disabled);
		}

		if (quantity > 1) {
			subtractImageView.setClickable(true);
			subtractImageView.setImageResource(R.drawable.subtract_normal);
		} else {
			subtractImageView.setClickable(false);
			subtractImageView.setImageResource(R.drawable.subtract_disabled);
		}
		countText.setText(quantity + "");
		// Total is unit amt times quantity, formatted without grouping and then passed to
		// formatMoney; e.g. amt "50" and quantity 3 give 150.
		totalAmountText.setText(formatMoney(formatAmount(Double.valueOf(productList.get(selectedPosition).get("amt")) * quantity) + ""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must precede initViews; refreshBuyPanel(false) hides stock details until
		// queryCardProducts gets a response.
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_buycard);
		initViews();
		refreshBuyPanel(false);
		queryCardProducts();
	}

}
