/*
 * Shows TDS charge entries in a RecyclerView using the tds_list_items layout. It reads the list
 * held by reference on each bind and count. Each row prints the username, name, account number,
 * IFSC code, bank and amount with fixed label prefixes, plus the date without a label.
 */
package com.app.revision.Businessrevision.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Models.AdminTdsCharge;
import com.app.revision.R;

import java.util.List;

public class TdsAdapter extends RecyclerView.Adapter<TdsAdapter.ViewHolder> {

    private Activity activity;
    private List<AdminTdsCharge.DataBean> data;


    /**
     * Reads the list size for the log, so passing a null list throws here instead of later.
     */
    public TdsAdapter(Activity activity, List<AdminTdsCharge.DataBean> dataBeans) {

        this.activity = activity;
        this.data = dataBeans;

        Log.e("adapter", "Adapter" + dataBeans.size());

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tds_list_items, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Joining a string with a null field gives text such as "Name:   null" instead of
        // throwing.
        holder.username.setText("Username:   " + data.get(position).getUsername());
        holder.name.setText("Name:   " + data.get(position).getName());
        holder.acc_no.setText("Account No:   " + data.get(position).getAccount_no());
        holder.ifsc_code.setText("IFSC Code:   " + data.get(position).getIfsc_code());
        holder.bank.setText("Bank:   " + data.get(position).getBank());
        holder.amount.setText("Amount:   " + data.get(position).getAmount());
        // String.valueOf turns whatever getDate returns into text, and the date is shown without a
        // label.
        holder.date.setText(String.valueOf(data.get(position).getDate()));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up the seven text views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView username, name, acc_no, ifsc_code, bank, amount, date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            username = itemView.findViewById(R.id.username);
            name = itemView.findViewById(R.id.name);
            acc_no = itemView.findViewById(R.id.account_no);
            ifsc_code = itemView.findViewById(R.id.ifsc_code);
            bank = itemView.findViewById(R.id.bank);
            amount = itemView.findViewById(R.id.amount);
            date = itemView.findViewById(R.id.date);

        }
    }
}
