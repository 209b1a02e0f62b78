/*
 * Shows wallet transactions as rows that are marked either credit or debit. Each row shows the
 * amount, running balance and date, with an arrow and a background tint set by which kind it is.
 * The choice depends only on whether the credit string is exactly "0.0000".
 */
package com.app.revision.Businessrevision.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Models.WalletData;
import com.app.revision.R;

import java.util.List;

public class PayoutWalletAdapter extends RecyclerView.Adapter<PayoutWalletAdapter.MyHolder> {
    private Activity activity;
    private List<WalletData.DataBean.PayoutListBean> list;

    public PayoutWalletAdapter(Activity activity, List<WalletData.DataBean.PayoutListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_list_items, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // This is a plain string comparison, so only the exact text "0.0000" counts as a debit. A
        // credit of "0" or "0.00" goes to the credit branch and shows that zero as the amount.
        if (list.get(position).getCredit().equals("0.0000")) {
            holder.TXT_CreditDebit.setText("Debit");
            holder.TXT_CreditDebitAmt.setText(list.get(position).getDebit());
            holder.balance.setText(list.get(position).getBalance());
            holder.date.setText(list.get(position).getDate());
            holder.UpDownArrow.setRotation(0);
            // The same down-arrow drawable is used for both kinds; a rotation of 0 leaves it
            // pointing down for a debit.
            holder.UpDownArrow.setBackgroundResource(R.drawable.ic_arrow_downward);
            holder.LinearPayout.setBackgroundResource(R.color.red_100);

        } else {
            holder.TXT_CreditDebit.setText("Credit");
            holder.TXT_CreditDebitAmt.setText(list.get(position).getCredit());
            holder.balance.setText(list.get(position).getBalance());
            holder.date.setText(list.get(position).getDate());
            // A rotation of 180 flips the down-arrow drawable so it points up for a credit.
            holder.UpDownArrow.setRotation(180);
            holder.UpDownArrow.setBackgroundResource(R.drawable.ic_arrow_downward);
            // Resource 0 clears the red tint that a reused debit row may still carry.
            holder.LinearPayout.setBackgroundResource(0);

        }
    }

    @Override
    public int getItemCount() {
        // Logs the count each time RecyclerView asks for it, which can happen many times per
        // layout.
        Log.e("Size", "Size" + list.size());
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        public TextView TXT_CreditDebitAmt, TXT_CreditDebit, balance, date;
        ImageView UpDownArrow;
        LinearLayout LinearPayout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            TXT_CreditDebitAmt = itemView.findViewById(R.id.TXT_CreditDebitAmt);
            TXT_CreditDebit = itemView.findViewById(R.id.TXT_CreditDebit);
            balance = itemView.findViewById(R.id.balance);
            date = itemView.findViewById(R.id.date);
            UpDownArrow = itemView.findViewById(R.id.UpDownArrow);
            LinearPayout = itemView.findViewById(R.id.LinearPayout);
        }
    }
}
