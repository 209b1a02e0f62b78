/*
 * Lists withdrawal requests in a RecyclerView, one withdraw_list_items row per
 * WithdrawRequest.DataBean. The holder finds the row's seven text views once. Binding then writes
 * each field of the entry at that position behind a fixed label, except status, which is shown as
 * received. The constructor stores the caller's list reference, so getItemCount reports that
 * list's current size.
 */
package com.app.revision.Businessrevision.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Models.WithdrawRequest;
import com.app.revision.R;

import java.util.List;

public class WithdrawRequestAdapter extends RecyclerView.Adapter<WithdrawRequestAdapter.MyHolder> {

     Activity activity;
     List<WithdrawRequest.DataBean> data;
    /**
     * Takes a FragmentActivity but stores it in a plain Activity field.
     */
    public WithdrawRequestAdapter(FragmentActivity activity, List<WithdrawRequest.DataBean> data) {
        this.activity = activity;
        this.data = data;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdraw_list_items,parent,false);
        return new MyHolder(view);
    }
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Labels are joined by string concatenation, so a null getter result shows as the word
        // "null" after its label.
        holder.username.setText("Username:   "+data.get(position).getUsername());
        holder.name.setText("Name:   "+data.get(position).getName());
        holder.acc_no.setText("Account No:   "+data.get(position).getAccount_no());
        holder.ifsc_code.setText("IFSC Code:   "+data.get(position).getIfsc_code());
        holder.bank.setText("Bank:   "+data.get(position).getBank());
        holder.net_payable.setText("Net Payable:   "+data.get(position).getNet_payable());
        // Status has no label prefix, so the row shows the server's text exactly.
        holder.status.setText(data.get(position).getStatus());
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView username;TextView name;TextView acc_no;TextView ifsc_code;TextView bank;TextView net_payable;TextView status;
        public MyHolder(View view) {
            super(view);
            username = view.findViewById(R.id.username);
            name = view.findViewById(R.id.name);
            // The acc_no field holds the view whose layout id is account_no.
            acc_no = view.findViewById(R.id.account_no);
            ifsc_code = view.findViewById(R.id.ifsc_code);
            bank = view.findViewById(R.id.bank);
            net_payable = view.findViewById(R.id.net_payable);
            status = view.findViewById(R.id.status);
        }
    }
}
