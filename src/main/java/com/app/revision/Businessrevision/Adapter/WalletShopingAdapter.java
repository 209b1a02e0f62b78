/*
 * Shows shopping wallet history rows in a RecyclerView using the wallet_list_items layout. The
 * list is held by reference and read on each bind and count. Each bind labels the row Debit or
 * Credit from the credit text alone, shows that amount with balance and date, and turns the arrow
 * to match. Unlike the payout adapter, it sets no row background.
 */
package com.app.revision.Businessrevision.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Models.WalletDataShoppingModel;
import com.app.revision.R;

import java.util.List;

public class WalletShopingAdapter extends RecyclerView.Adapter<WalletShopingAdapter.MyHolder> {

    private Activity activity;
    private List<WalletDataShoppingModel.DataBean> list;


    public WalletShopingAdapter(Activity activity, List<WalletDataShoppingModel.DataBean> wallets) {
        this.activity = activity;
        this.list = wallets;

    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_list_items, parent, false);


        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletShopingAdapter.MyHolder holder, int position) {


        // Exact string match: only "0.0000" selects the debit branch. For example credit "0.0000"
        // with debit "80.0000" shows "Debit 80.0000", while credit "0" shows "Credit 0". A null
        // credit throws.
        if (list.get(position).getCredit().equals("0.0000"))
        {
            holder.TXT_CreditDebit.setText("Debit");
            holder.TXT_CreditDebitAmt.setText(list.get(position).getDebit());
            holder.balance.setText(list.get(position).getBalance());
            holder.date.setText(list.get(position).getDate());

            // Set in both branches because a reused holder may keep the 180 degrees from an
            // earlier credit row.
            holder.UpDownArrow.setRotation(0);
            holder.UpDownArrow.setBackgroundResource(R.drawable.ic_arrow_downward);


        }
        else
        {
            holder.TXT_CreditDebit.setText("Credit");
            holder.TXT_CreditDebitAmt.setText(list.get(position).getCredit());
            holder.balance.setText(list.get(position).getBalance());
            holder.date.setText(list.get(position).getDate());
            // Turns the downward arrow 180 degrees so credits point up.
            holder.UpDownArrow.setRotation(180);
            holder.UpDownArrow.setBackgroundResource(R.drawable.ic_arrow_downward);
        }

    }

    @Override
    public int getItemCount() {

        // Logged each time the RecyclerView asks for the count, which can happen many times per
        // layout.
        Log.e("Size","Size"+list.size());

        return list.size();
    }

    /**
     * Finds the row's text views and arrow once per inflated row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView UpDownArrow;
        public TextView TXT_CreditDebitAmt, TXT_CreditDebit, balance,date;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            TXT_CreditDebitAmt = itemView.findViewById(R.id.TXT_CreditDebitAmt);
            TXT_CreditDebit = itemView.findViewById(R.id.TXT_CreditDebit);
            balance = itemView.findViewById(R.id.balance);
            date = itemView.findViewById(R.id.date);
            UpDownArrow = itemView.findViewById(R.id.UpDownArrow);

        }
    }
}
