/*
 * Fills the invite list of MyInviteActivity. Each row shows a masked phone account, a name, a
 * registration time and, when the activity's listType is 1, a reward amount. Row data is read
 * directly from the activity's dataList of maps by position. Row views are recycled, with an
 * InviteViewHolder kept in each view's tag.
 */
package com.dradelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradelio.R;

class MyInviteAdapter extends BaseAdapter {
    final MyInviteActivity activity;

    MyInviteAdapter(MyInviteActivity myInviteActivity) {
        this.activity = myInviteActivity;
    }

    @Override
    public int getCount() {
        // The row count follows dataList's current size, so the list only sees changes to dataList
        // after it is notified of them.
        return this.activity.dataList.size();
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
        InviteViewHolder holder;
        // Only a fresh row is inflated and has its views looked up; a recycled row gets its holder
        // back from the tag set below.
        if (convertView == null) {
            holder = new InviteViewHolder(this);
            convertView = View.inflate(this.activity.activity, R.layout.list_myinviteitem, null);
            holder.tvAccount = (TextView) convertView.findViewById(R.id.tv_acount);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvReward = (TextView) convertView.findViewById(R.id.tv_yuan);
            holder.tvRewardLabel = (TextView) convertView.findViewById(R.id.tv_yuanyuan);
            convertView.setTag(holder);
        } else {
            holder = (InviteViewHolder) convertView.getTag();
        }
        // Mask the middle digits of the phone number
        String buffer = this.activity.dataList.get(position).get("usrMp").toString().substring(0, 3) + "*****" + this.activity.dataList.get(position).get("usrMp").toString().substring(8, 11);
        // The mask keeps characters 0 to 2 and 8 to 10, so usrMp needs at least 11 characters or
        // substring throws. For example, 12345678901 becomes 123*****901.
        holder.tvAccount.setText("帐号: " + buffer);
        holder.tvName.setText("姓名: " + this.activity.dataList.get(position).get("usrName"));
        holder.tvTime.setText("" + this.activity.dataList.get(position).get("registTime"));
        // Visibility is set in both branches because a recycled row may still carry the other
        // state. INVISIBLE keeps the reward column's space in the row.
        if (this.activity.listType == 1) {
            holder.tvReward.setVisibility(View.VISIBLE);
            holder.tvRewardLabel.setVisibility(View.VISIBLE);
            holder.tvReward.setText("" + this.activity.dataList.get(position).get("rewardAmt"));
        } else {
            holder.tvReward.setVisibility(View.INVISIBLE);
            holder.tvRewardLabel.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
