/*
 * Shows the cart's products read-only on the checkout screen: name, quantity prefixed "Qty :",
 * line total and image. Every bind sums the line totals of the whole list and hands the sum to
 * TotalPriceInterface as a string. An empty list binds nothing, so it reports no total.
 */
package com.app.revision.Shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.R;
import com.app.revision.Shopping.interfaces.TotalPriceInterface;
import com.app.revision.Shopping.models.ProductListModelClass;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CheckOutAdapter extends RecyclerView.Adapter<CheckOutAdapter.ViewHolder> {
    /**
     * Scratch space for the running sum, reset at the top of each bind, so between binds it holds
     * the last full total.
     */
    private double price=0.0;
    private Context context;
    private List<ProductListModelClass> PLMC_CheckOut;
    private TotalPriceInterface TPI;


    public CheckOutAdapter(Context context, List<ProductListModelClass> PLMC_CheckOut, TotalPriceInterface TPI) {
        this.context = context;
        this.PLMC_CheckOut = PLMC_CheckOut;
        this.TPI=TPI;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bb_checkoutdesgin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each bind, including a rebind after scrolling, reports the total of every row in the list.
        price = 0;
        for (ProductListModelClass row : PLMC_CheckOut) {
            // Rows with totals "10.0" and "2.5" report "12.5"; a non-numeric total throws and
            // stops the bind.
            price += Double.parseDouble(row.getProductTotalPrice());
        }
        holder.TXTProductCheckOutName.setText(PLMC_CheckOut.get(position).getProductName());
        // The quantity is shown as stored, after the literal "Qty :", for example "Qty :3".
        holder.TXTProductCheckoutQty.setText("Qty :"+PLMC_CheckOut.get(position).getProductQty());
        holder.TXTProductCheckOutPrice.setText(PLMC_CheckOut.get(position).getProductTotalPrice());
        Picasso.with(context).load(PLMC_CheckOut.get(position).getProductImage()).into(holder.productImage);
        TPI.TotalPrice(String.valueOf(price));

    }

    @Override
    public int getItemCount() {
        return PLMC_CheckOut.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView TXTProductCheckOutName,TXTProductCheckoutQty, TXTProductCheckOutPrice;
        ImageView productImage;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            TXTProductCheckOutName = itemView.findViewById(R.id.TXTProductCheckOutName);
            TXTProductCheckoutQty = itemView.findViewById(R.id.TXTProductCheckoutQty);
            TXTProductCheckOutPrice = itemView.findViewById(R.id.TXTProductCheckOutPrice);
            productImage = itemView.findViewById(R.id.product_img);
        }
    }
}
