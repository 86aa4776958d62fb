/*
 * Lets the user pick one coupon from a list passed in through the "ticketslist" intent extra, and
 * reports the choice to the calling activity. Tapping a row returns result code 100 with the
 * coupon's couponsId, subsidyAmt and realPayAmt. Tapping the checkbox row returns 101 with no
 * data, and back simply finishes. onCreate must load the extra before initViews, because the
 * empty-state check reads tickets.
 */
package com.dradelio.tickets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dradelio.activity.BaseActivity;
import com.dradelio.activity.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类说明：优惠券列表选择
 */
public class TicketSelectAactivity extends BaseActivity implements
		OnClickListener, OnItemClickListener{

	private RelativeLayout noDataView;
	private ListView ticketsListView;
	private LinearLayout checkboxLayout;
	private ImageView checkbox;
	private TicketAdapter ticketsAdapter;
	private ImageView backButton;
	/**
	 * Replaced in onCreate by the list from the intent extra.
	 */
	ArrayList<Map<String, String>> tickets = new ArrayList<Map<String, String>>();

	private void initViews() {
		setContentView(R.layout.activity_ticketsselect_list);

		backButton = (ImageView) findViewById(R.id.imageViewBack);
		ticketsListView = (ListView) findViewById(R.id.selectticketslist_XListView);
		noDataView = (RelativeLayout) findViewById(R.id.noDataView_activity);
		checkboxLayout = (LinearLayout) findViewById(R.id.selectticketslist_XListView_checkboxLinear);
		checkbox = (ImageView) findViewById(R.id.selectticketslist_XListView_checkbox);
		checkboxLayout.setOnClickListener(this);

		ticketsAdapter = new TicketAdapter(this);
		ticketsListView.setAdapter(ticketsAdapter);
		ticketsListView.setOnItemClickListener(this);

		backButton.setOnClickListener(this);

		// An empty list shows the no-data view; otherwise the checkbox row is made visible.
		if (this.tickets.size() == 0) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			checkboxLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewBack:
			this.finish();
			break;
		case R.id.selectticketslist_XListView_checkboxLinear:
			// Code 101 carries no intent, so the caller only learns that this row was chosen.
			this.setResult(101);
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.tickets = (ArrayList<Map<String, String>>) this.getIntent()
				.getSerializableExtra("ticketslist");
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Position is used as-is, since this plain ListView has no header row.
		intent.putExtra("defaultCouponsId",
				this.tickets.get(position).get("couponsId"));
		intent.putExtra("subsidyAmt", tickets.get(position).get("subsidyAmt"));
		intent.putExtra("realPayAmt", tickets.get(position).get("realPayAmt"));
		this.setResult(100, intent);
		this.finish();
	}
}
