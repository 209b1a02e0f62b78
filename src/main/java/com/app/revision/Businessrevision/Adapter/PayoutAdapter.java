/*
 * Shows a list of payout entries, one row per Payouts.DataBean, with three text fields filled
 * directly from each bean.
 */
package com.app.revision.Businessrevision.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Fragments.PayoutListScreen;
import com.app.revision.Businessrevision.Models.Payouts;
import com.app.revision.R;

import java.util.List;

public class PayoutAdapter extends RecyclerView.Adapter<PayoutAdapter.MyHolder> {
    private Activity activity;
    private List<Payouts.DataBean> data;

    /**
     * Takes a PayoutListScreen and stores it under the Activity type.
     */
    public PayoutAdapter(PayoutListScreen activity, List<Payouts.DataBean> data) {
        this.activity = activity;
        this.data = data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payout_list_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The text is shown as the bean returns it, without formatting. The view named for the
        // amount shows the type, and the paid_amount view shows the amount.
        holder.tv_amount.setText(data.get(position).getType());
        holder.tv_paid_amount.setText(data.get(position).getAmount());
        holder.tv_date.setText(data.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        // Row count follows the list given to the constructor; an empty list shows no rows.
        return data.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_amount;
        private TextView tv_paid_amount;
        private TextView tv_date;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_amount = itemView.findViewById(R.id.amount);
            tv_paid_amount = itemView.findViewById(R.id.paid_amount);
            tv_date = itemView.findViewById(R.id.date);
        }
    }
}
