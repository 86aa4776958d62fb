/*
 * Builds the card list rows: one row for each entry in the activity's cards, then a single
 * trailing "add card" row. A card row shows a bank logo chosen by the card's bank code, and the
 * bank name and card tail parsed from its display name. Views are inflated anew on every call, and
 * convertView is never reused, so no state carries over between rows.
 */
package com.dradelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.R;

class MyCardListAdapter extends BaseAdapter {
	final MyCardActivity myCardActivity;
	MyCardListAdapter(MyCardActivity activity) {
		myCardActivity = activity;
	}

	@Override
	public int getCount() {
		// one extra row for the "add card" item
		return myCardActivity.cards.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The three child views are looked up only for card rows. The add-card row binds nothing,
		// so they stay null there.
		View tv = null;
		ImageView bankIcon = null;
		TextView bankNameOrAddCard=null;
		TextView cardNum=null;
		// Positions 0 to size-1 are cards, and position size is the add-card row. For example,
		// with 2 cards getCount returns 3, and position 2 takes the else branch.
		if(position<myCardActivity.cards.size()){
			tv = View.inflate(myCardActivity, R.layout.activity_mycard_item, null);
			bankIcon = (ImageView) tv.findViewById(R.id.myCardImageViewBankItem);
			bankNameOrAddCard = (TextView) tv.findViewById(R.id.myCardTextViewBankNameItem);
			cardNum=(TextView) tv.findViewById(R.id.myCardTextViewUserInfoItem);
			
			// The bank code is matched exactly against a fixed set of code strings. Each match
			// selects the drawable whose resource name contains that same code and makes the icon
			// visible.
			String tag = myCardActivity.cards.get(position).getBankCode();
			if(tag.equals("01020000")){
				bankIcon.setImageResource(R.drawable.logo01020000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("01030000")){
				bankIcon.setImageResource(R.drawable.logo01030000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("01040000")){
				bankIcon.setImageResource(R.drawable.logo01040000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("01050000")){
				bankIcon.setImageResource(R.drawable.logo01050000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03010000")){
				bankIcon.setImageResource(R.drawable.logo03010000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03020000")){
				bankIcon.setImageResource(R.drawable.logo03020000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03030000")){
				bankIcon.setImageResource(R.drawable.logo03030000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03040000")){
				bankIcon.setImageResource(R.drawable.logo03040000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03080000")){
				bankIcon.setImageResource(R.drawable.logo03080000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03090000")){
				bankIcon.setImageResource(R.drawable.logo03090000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03100000")){
				bankIcon.setImageResource(R.drawable.logo03100000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03130011")){
				bankIcon.setImageResource(R.drawable.logo03130011bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03134402")){
				bankIcon.setImageResource(R.drawable.logo03134402bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("04020031")){
				bankIcon.setImageResource(R.drawable.logo04020031bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("04030000")){
				bankIcon.setImageResource(R.drawable.logo04030000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03050000")){
				bankIcon.setImageResource(R.drawable.logo03050000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03130031")){
				bankIcon.setImageResource(R.drawable.logo03130031bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03060000")){
				bankIcon.setImageResource(R.drawable.logo03060000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03130032")){
				bankIcon.setImageResource(R.drawable.logo03130032bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03133201")){
				bankIcon.setImageResource(R.drawable.logo03133201bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03133302")){
				bankIcon.setImageResource(R.drawable.logo03133302bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03133301")){
				bankIcon.setImageResource(R.drawable.logo03133301bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03160000")){
				bankIcon.setImageResource(R.drawable.logo03160000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("03180000")){
				bankIcon.setImageResource(R.drawable.logo03180000bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("07813501")){
				bankIcon.setImageResource(R.drawable.logo07813501bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("13133307")){
				bankIcon.setImageResource(R.drawable.logo13133307bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("31316100")){
				bankIcon.setImageResource(R.drawable.logo31316100bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("31326102")){
				bankIcon.setImageResource(R.drawable.logo31326102bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("31345200")){
				bankIcon.setImageResource(R.drawable.logo31345200bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else if(tag.equals("31379103")){
				bankIcon.setImageResource(R.drawable.logo31379103bank);
				bankIcon.setVisibility(View.VISIBLE);
			}else{
				// A code not in the list hides the icon, so the row shows only its two text lines.
				bankIcon.setVisibility(View.GONE);
			}
			// display text has the form "bank name(card tail)"
			String showstr=myCardActivity.cards.get(position).getDisplayName();
			// The text before the first "(" becomes the bank name, and the text between that "("
			// and the last character becomes the tail. For example, "Bank(1234)" gives "Bank" and
			// "尾号1234".
			bankNameOrAddCard.setText(showstr.subSequence(0, showstr.indexOf("(")));
			cardNum.setText("尾号"+showstr.subSequence(showstr.indexOf("(")+1, showstr.length()-1));
		}else{
			// The add-card layout is shown as it is, with no data bound to it.
			tv = View.inflate(myCardActivity, R.layout.activity_mycard_addcard_item, null);
		}
		return tv;
	}
}
