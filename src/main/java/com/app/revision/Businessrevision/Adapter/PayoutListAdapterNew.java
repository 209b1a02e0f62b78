/*
 * Shows exactly one row from layout_payout_closing, whose payout_name text comes from the shared
 * ConstantClass.constantName rather than from any list passed in.
 */
package com.app.revision.Businessrevision.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.R;

public class PayoutListAdapterNew extends RecyclerView.Adapter<PayoutListAdapterNew.ViewHolder> {

    private Activity activity;

    public PayoutListAdapterNew(FragmentActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public PayoutListAdapterNew.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payout_closing, parent, false);
        return new PayoutListAdapterNew.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull PayoutListAdapterNew.ViewHolder holder, int position) {

        // Reads the shared static name on every bind, so changing it and rebinding updates the
        // row. The amount, note and date views are looked up, but no text is set on them here.
        holder.payout_name.setText(ConstantClass.constantName);

    }

    @Override
    public int getItemCount() {
        // Fixed at one, so the list always holds exactly one row, whatever data exists elsewhere.
        return 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        private TextView payout_name;
        private TextView tv_value_amount;
        private TextView note;
        private TextView tv_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            payout_name = itemView.findViewById(R.id.payout_name);
            tv_value_amount = itemView.findViewById(R.id.tv_value_amount);
            note = itemView.findViewById(R.id.note);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
