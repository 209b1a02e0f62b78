/*
 * Shows order history rows in a RecyclerView. Each row of layout_order_history gets the order's
 * reference number, date, grand total, paid amount, a computed balance, payment status and sale
 * status. Amounts arrive as strings, are parsed to doubles and are formatted with the default
 * locale's number format. The adapter keeps the caller's list by reference and sizes itself from
 * it.
 */
package com.app.revision.Businessrevision.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Models.OrderHistory;
import com.app.revision.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class MyHistoryAdapter extends RecyclerView.Adapter<MyHistoryAdapter.ViewHolder> {
    private List<OrderHistory.DataBean.OrderhistoryBean> listData;
    /**
     * Holds the most recently inflated row; every onCreateViewHolder call overwrites it.
     */
    private View v;
    private FragmentActivity context;

    public MyHistoryAdapter(FragmentActivity activity, List<OrderHistory.DataBean.OrderhistoryBean> orderHistoryBeans) {
        this.context = activity;
        this.listData = orderHistoryBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_order_history, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.History_reference_no.setText(listData.get(position).getReference_no());
        // The download link is hidden on every row, whatever the order's data.
        viewHolder.TXT_DownloadLink.setVisibility(View.GONE);
        NumberFormat.getInstance(Locale.US);
        viewHolder.History_date.setText(listData.get(position).getDate());
        // A grand total of "1234.5" shows as 1,234.5 under a US-style default locale; a null or
        // non-numeric string makes parseDouble throw and stops the bind.
        viewHolder.TXT_OrderTotal.setText(NumberFormat.getInstance().format(Double.parseDouble(listData.get(position).getGrand_total())));
        viewHolder.TXT_OrderPaid.setText(NumberFormat.getInstance().format(Double.parseDouble(listData.get(position).getPaid())));
        // Balance is total minus paid, e.g. "1500" and "500" give 1000.0, shown as 1,000; a paid
        // amount above the total gives a negative figure.
        double balance = Double.parseDouble(listData.get(position).getGrand_total()) - Double.parseDouble(listData.get(position).getPaid());
        viewHolder.TXT_OrderBalance.setText(NumberFormat.getInstance().format(balance));
        viewHolder.TXT_OrderPaymentStatus.setText(listData.get(position).getPayment_status());
        viewHolder.TXT_OrderStatus.setText(listData.get(position).getSale_status());


    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets text and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView History_reference_no,History_date;
        RelativeLayout relative_layout;
        public TextView TXT_OrderTotal;
        public TextView TXT_OrderPaid;
        public TextView TXT_OrderBalance;
        public TextView TXT_OrderPaymentStatus;
        public TextView TXT_OrderStatus;
        public TextView TXT_DownloadLink;
        public ViewHolder(View itemView) {
            super(itemView);
            History_reference_no = itemView.findViewById(R.id.History_reference_no);
            History_date = itemView.findViewById(R.id.History_date);
            relative_layout = itemView.findViewById(R.id.relative_layout);
            TXT_OrderTotal=itemView.findViewById(R.id.TXT_OrderTotal);
            TXT_OrderPaid=itemView.findViewById(R.id.TXT_OrderPaid);
            TXT_OrderBalance=itemView.findViewById(R.id.TXT_OrderBalance);
            TXT_OrderPaymentStatus=itemView.findViewById(R.id.TXT_OrderPaymentStatus);
            TXT_OrderStatus=itemView.findViewById(R.id.TXT_OrderStatus);
            TXT_DownloadLink=itemView.findViewById(R.id.TXT_DownloadLink);

        }
    }
}
