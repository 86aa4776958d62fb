/*
 * List adapter that shows the activity's bankCards by name and puts a check image on the row at
 * selectedBankIndex. The row count and the row content are read from the activity on every call,
 * so a redraw picks up the current card list and the current selection.
 */
package com.dradelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.R;

class ForgetTradePassWordItemAdapter extends BaseAdapter {

    private final forgetTradePassWordActivity activity;

    ForgetTradePassWordItemAdapter(forgetTradePassWordActivity forgetTradePassWordActivity){
        this.activity=forgetTradePassWordActivity;
    }

    
    public int getCount() {
        return activity.bankCards.size();
    }

    
    public Object getItem(int position) {
        return null;
    }

    
    public long getItemId(int position) {
        return 0L;
    }

    
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(activity, R.layout.activity_forget_trade_password_item, null);
        TextView textview = (TextView) view.findViewById(R.id.forgetTradePasswordItemTextView);
        ImageView imageview = (ImageView) view.findViewById(R.id.forgetTradePasswordItemImageView);
        // Each row's label is the name of the card at the same position.
        textview.setText(activity.bankCards.get(position).getName());
        // The image starts hidden and is shown only on the selected row; a negative
        // selectedBankIndex, such as -1, leaves every row unmarked.
        imageview.setVisibility(View.GONE);
        if (activity.selectedBankIndex >= 0 && activity.selectedBankIndex == position) {
            imageview.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
