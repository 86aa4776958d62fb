/*
 * Shows a list of bank cards in a RecyclerView, one row per MyBankCardListBean, with a masked card
 * number, the bank name and a logo chosen by bank code. onCreateViewHolder inflates
 * list_bankcard_item and wraps it in a BankCardViewHolder, which looks up the three child views
 * once. onBindViewHolder then fills those views for a position. Every bound row gets a
 * BankCardClickListener, which reports clicks to the ItemClickListener given to the constructor
 * with a null id, so the callback must find the row from the view. The list is stored as given and
 * is never changed by this adapter.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelio.activity.R;
import com.dradelio.bean.MyBankCardListBean;
import com.dradelio.view.dialog.ItemClickListener;

import java.util.ArrayList;

public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null; getItemCount then reports zero rows, so RecyclerView never asks this adapter to
     * bind a position.
     */
    private ArrayList<MyBankCardListBean> bankCards;
    /**
     * Package-private so that BankCardClickListener can reach it; it runs on every row click.
     */
    ItemClickListener clickCallback;
    /**
     * Holds only the view made by the latest onCreateViewHolder call. Each holder keeps its own
     * view, so this field is not read after that method returns.
     */
    private View itemView;

    public BankCardAdapter(Context ctx, ArrayList<MyBankCardListBean> bankCards, ItemClickListener callback) {
        this.context = ctx;
        this.bankCards = bankCards;
        this.clickCallback = callback;
    }

    @Override
    public int getItemCount() {
        return bankCards == null ? 0 : bankCards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false resolves the layout's params for
        // the RecyclerView but leaves attaching the row to the RecyclerView.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bankcard_item, parent, false);
        // Then replaces those params so the row spans the full width and is only as tall as its
        // content.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BankCardViewHolder(BankCardAdapter.this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards the casts below; this adapter only ever creates BankCardViewHolder, so every row
        // passes.
        if (holder instanceof BankCardViewHolder) {
            // A new listener is set on each bind, replacing the one from the row's earlier use.
            holder.itemView.setOnClickListener(new BankCardClickListener(this));
            MyBankCardListBean myBankCardListBean = bankCards.get(position);
            // Concatenating with "" turns a null number into the text "null", which is four
            // characters long and so falls into the blank branch below.
            String bankCardNo = "" + myBankCardListBean.getBankCardNo();
            // Numbers of four or fewer characters are blanked. Longer ones keep their first and
            // last four characters with fixed stars between, so "1234567890123456" shows "1234
            // **** **** 3456" and "12345" shows "1234 **** **** 2345".
            if (TextUtils.isEmpty(bankCardNo) || bankCardNo.length() <= 4) {
                ((BankCardViewHolder) holder).bankNumView.setText("");
            } else {
                ((BankCardViewHolder) holder).bankNumView.setText(bankCardNo.substring(0, 4) + " **** **** "
                        + bankCardNo.substring(bankCardNo.length() - 4));
            }
            ((BankCardViewHolder) holder).bankNameView.setText("" + myBankCardListBean.getBankName());
            // A null code becomes "null", which matches no case below and so hides the logo.
            String bankCode = "" + myBankCardListBean.getBankCode();
            ((BankCardViewHolder) holder).logoView.setVisibility(View.VISIBLE);
            // Each listed code maps to the drawable whose name contains that code. The logo was
            // made visible just above because a recycled row may have been hidden by the final
            // else. Any code not listed sets GONE, so the row also gives up the logo's space.
            if (bankCode.equals("01020000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon01020000bank);
            } else if (bankCode.equals("01030000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon01030000bank);
            } else if (bankCode.equals("01040000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon01040000bank);
            } else if (bankCode.equals("01050000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon01050000bank);
            } else if (bankCode.equals("03010000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03010000bank);
            } else if (bankCode.equals("03020000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03020000bank);
            } else if (bankCode.equals("03030000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03030000bank);
            } else if (bankCode.equals("03040000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03040000bank);
            } else if (bankCode.equals("03080000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03080000bank);
            } else if (bankCode.equals("03090000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03090000bank);
            } else if (bankCode.equals("03100000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03100000bank);
            } else if (bankCode.equals("03130011")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03130011bank);
            } else if (bankCode.equals("03134402")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03134402bank);
            } else if (bankCode.equals("04020031")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon04020031bank);
            } else if (bankCode.equals("04030000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon04030000bank);
            } else if (bankCode.equals("03050000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03050000bank);
            } else if (bankCode.equals("03130031")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03130031bank);
            } else if (bankCode.equals("03060000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03060000bank);
            } else if (bankCode.equals("03130032")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03130032bank);
            } else if (bankCode.equals("03133201")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03133201bank);
            } else if (bankCode.equals("03133301")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03133301bank);
            } else if (bankCode.equals("03133302")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03133302bank);
            } else if (bankCode.equals("03160000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03160000bank);
            } else if (bankCode.equals("03180000")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon03180000bank);
            } else if (bankCode.equals("07813501")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon07813501bank);
            } else if (bankCode.equals("13133307")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon13133307bank);
            } else if (bankCode.equals("31316100")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon31316100bank);
            } else if (bankCode.equals("31326102")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon31326102bank);
            } else if (bankCode.equals("31345200")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon31345200bank);
            } else if (bankCode.equals("31379103")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon31379103bank);
            } else if (bankCode.equals("04145210")) {
                ((BankCardViewHolder) holder).logoView.setImageResource(R.drawable.icon04145210bank);
            } else {
                ((BankCardViewHolder) holder).logoView.setVisibility(View.GONE);
            }
        }
    }
}
