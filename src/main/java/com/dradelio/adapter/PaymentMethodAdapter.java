/*
 * Shows payment choices in a ListView, one row per map holding "bankId", "payMethod" and an
 * optional "payFlag". getView reuses rows through a PaymentViewHolder stored as the view's tag,
 * then styles each row by its bankId. No bankId gives a fixed-text row with an arrow, "wallet"
 * gives the wallet row, and any other value is treated as a bank whose icon is found by name. When
 * an amount is given, the wallet row is shown as disabled if the balance in its text is below that
 * amount.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.activity.R;
import com.dradelio.utils.DrawableResolver;

import java.util.HashMap;
import java.util.List;

public class PaymentMethodAdapter extends BaseAdapter {

	private Context context;
	private List<HashMap<String, String>> methods;
	private String amount;

	public PaymentMethodAdapter(Context context, List<HashMap<String, String>> methods) {
		this.context = context;
		this.methods = methods;
	}

	public PaymentMethodAdapter(Context context, List<HashMap<String, String>> methods, String amount) {
		this.context = context;
		this.methods = methods;
		this.amount = amount;
	}
	
	/**
	 * "wallet" gets the wallet icon. Other ids use their bank drawable if it resolves to a
	 * non-zero id; otherwise the icon is hidden but keeps its space.
	 */
	private void applyIcon(ImageView icon, String bankId) {
		if(bankId.equals("wallet")) {
			icon.setImageResource(R.drawable.wallet_pay_ion);
			icon.setVisibility(View.VISIBLE);
		} else if (getBankIconId(bankId) != 0) {
			icon.setImageResource(getBankIconId(bankId));
		} else {
			icon.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * A bankId of "abc" looks up the drawable named "iconabcbank". Callers treat 0 as not found.
	 */
	public int getBankIconId(String bankId) {
		String icon = "icon" + bankId + "bank";
		return DrawableResolver.getDrawableId(context, icon);
	}
	
	@Override
	public int getCount() {
		return methods.size();
	}

	@Override
	public Object getItem(int position) {
		return methods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PaymentViewHolder holder = null;
		// A row is inflated only when none is offered for reuse. The holder stored as the tag
		// spares findViewById on later calls.
		if (null == convertView) {
			holder = new PaymentViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.exchangepaymethodlist_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.exchangedpaymethod_item);
			holder.iconView = (ImageView) convertView.findViewById(R.id.exchangedpaymethod_itemimg);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.exchangePayImageViewArrow);
			convertView.setTag(holder);
		} else {
			holder = (PaymentViewHolder) convertView.getTag();
		}
		
		String bankId = methods.get(position).get("bankId");
		String payName = methods.get(position).get("payMethod");
		if(bankId == null) {
			holder.nameView.setText("使用新卡支付");
			holder.nameView.setTextColor(Color.parseColor("#1d84ee"));
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.iconView.setImageResource(R.drawable.wallet_pay_ion_disable);
			holder.iconView.setVisibility(View.INVISIBLE);
		} else {
			// Colour, arrow and icon visibility are reset here because a reused row may still
			// carry the styling of the row it showed before.
			holder.nameView.setTextColor(Color.parseColor("#666666"));
			holder.arrowView.setVisibility(View.GONE);
			holder.iconView.setVisibility(View.VISIBLE);
			if("wallet".equals(bankId)) {
				// With no amount there is nothing to compare against, so the wallet shows as
				// usable.
				if(amount == null || amount.length() <= 0) {
					holder.iconView.setImageResource(R.drawable.wallet_pay_ion);
					holder.nameView.setText(payName);
				} else {
					try {
						float amountValue = Float.parseFloat(amount);
						float blanceValue = 0;
						// the wallet balance is read from the display text, between its 6-char prefix and the last char
						if(payName != null && payName.length() > 6) {
							// If the amount is "50" and payName is six prefix characters, then
							// "1,280.00", then one closing character, stripping commas and cutting
							// leaves "1280.00". A balance of 1280.0 is not below 50, so the wallet
							// stays usable.
							String plainName = payName.replaceAll(",", "");
							blanceValue = Float.parseFloat(plainName.substring(6, plainName.length() - 1));
						}
						if(blanceValue < amountValue) {
							holder.nameView.setText(payName);
							holder.nameView.setTextColor(Color.parseColor("#e0e0e0"));
							holder.iconView.setImageResource(R.drawable.wallet_pay_ion_disable);
						} else {
							SpannableString ss = new SpannableString(payName);   
							// Applies bt_color from index 3 up to, but not including, the last
							// character.
							ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bt_color)), 3, ss.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  
							holder.nameView.setText(ss);
							holder.iconView.setImageResource(R.drawable.wallet_pay_ion);
						}
					} catch (NumberFormatException e) {
						// An amount or balance that does not parse is treated like a sufficient
						// balance.
						SpannableString ss = new SpannableString(payName);   
						ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bt_color)), 3, ss.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  
						holder.nameView.setText(ss);
						holder.iconView.setImageResource(R.drawable.wallet_pay_ion);
						e.printStackTrace();
					}
				}
			} else {
				holder.nameView.setText(payName);
				String icon  = bankId == null? "add" :methods.get(position).get("bankId");
				applyIcon(holder.iconView, icon);
			}
			
			// A pay flag of "N" sets the text to the disabled wallet colour, overriding the
			// colours set above. Rows without a bankId never reach this check.
			String payFlag = methods.get(position).get("payFlag");
			if("N".equals(payFlag)) {
				holder.nameView.setTextColor(Color.parseColor("#e0e0e0"));
			}
		}
		return convertView;
	}
}
