/*
 * Shows wallet ledger entries in a RecyclerView, one wallet_list_items row per
 * WalletdataTopUpModel.DataBean. onCreateViewHolder inflates a row and MyHolder looks up its views
 * once. onBindViewHolder then fills those views from the entry at that position, choosing a Debit
 * or Credit label, amount and arrow direction from the credit string. The constructor stores the
 * caller's list reference, so the count and the rows follow whatever that list holds when
 * RecyclerView asks.
 */
package com.app.revision.Businessrevision.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Models.WalletdataTopUpModel;
import com.app.revision.R;

import java.util.List;

public class WalletTopUpAdapter extends RecyclerView.Adapter<WalletTopUpAdapter.MyHolder> {

    private Activity activity;
    private List<WalletdataTopUpModel.DataBean> list;

    public WalletTopUpAdapter(Activity activity, List<WalletdataTopUpModel.DataBean> wallets) {
        this.activity = activity;
        list = wallets;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params for the row, and attach is false because RecyclerView
        // adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_list_items, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // A zero credit marks the entry as a debit
        if (list.get(position).getCredit().equals("0.0000")) {
            // Only the exact string "0.0000" reaches this branch; "0" or "0.00" would be shown as
            // Credit.
            holder.TXT_CreditDebit.setText("Debit");
            holder.TXT_CreditDebitAmt.setText(list.get(position).getDebit());
            holder.balance.setText(list.get(position).getBalance());
            holder.date.setText(list.get(position).getDate());
            // Rotation is set in both branches because a recycled holder keeps the previous row's
            // rotation; 0 leaves the downward arrow pointing down for a debit.
            holder.UpDownArrow.setRotation(0);
            holder.UpDownArrow.setBackgroundResource(R.drawable.ic_arrow_downward);
        } else {
            holder.TXT_CreditDebit.setText("Credit");
            holder.TXT_CreditDebitAmt.setText(list.get(position).getCredit());
            holder.balance.setText(list.get(position).getBalance());
            holder.date.setText(list.get(position).getDate());
            // Turning the same downward drawable by 180 degrees makes it point up for a credit.
            holder.UpDownArrow.setRotation(180);
            holder.UpDownArrow.setBackgroundResource(R.drawable.ic_arrow_downward);
        }
    }

    @Override
    public int getItemCount() {
        // Writes an error-level log with the size on each call.
        Log.e("Size", "Size" + list.size());
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView TXT_CreditDebitAmt, TXT_CreditDebit, balance, date;
        ImageView UpDownArrow;

        /**
         * Caching the view lookups here means binding does not search the row's view tree again.
         */
        public MyHolder(View itemView) {
            super(itemView);
            TXT_CreditDebitAmt = itemView.findViewById(R.id.TXT_CreditDebitAmt);
            TXT_CreditDebit = itemView.findViewById(R.id.TXT_CreditDebit);
            balance = itemView.findViewById(R.id.balance);
            date = itemView.findViewById(R.id.date);
            UpDownArrow = itemView.findViewById(R.id.UpDownArrow);
        }
    }
}
