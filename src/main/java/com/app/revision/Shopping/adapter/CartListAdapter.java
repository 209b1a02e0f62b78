/*
 * Shows the cart rows kept in the ProductDetailTB table of the ECommerceDB database, with plus and
 * minus buttons that change a row's quantity. Each click writes the new quantity and line total
 * straight to the table. DataRefresh then reloads every row into the list and rebinds, so a click
 * changes the database and the list only follows it. Binding reports the summed cart total through
 * TotalPriceInterface.
 */
package com.app.revision.Shopping.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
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

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.ViewHolder> {
    /**
     * The whole cart's total, summed over every row of the list on each bind.
     */
    private double price=0.0;
    /**
     * Scratch values for the click handlers; each click reloads qty from its row before changing
     * it.
     */
    private int qty,newQty;
    private Context context;
    /**
     * Reopened on each click and again in DataRefresh, which closes it after reading.
     */
    private SQLiteDatabase db;
    private List<ProductListModelClass> PLMC_Cart;
    private TotalPriceInterface totalPriceInterface;


    public CartListAdapter( Context context, List<ProductListModelClass> PLMC_Cart,TotalPriceInterface totalPrice) {
        this.context = context;
        this.PLMC_Cart = PLMC_Cart;
        this.totalPriceInterface=totalPrice;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bb_cart_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Each bind reports the total of every row in the list, drawn on screen or not.
        price = 0;
        for (ProductListModelClass row : PLMC_Cart) {
            // Totals are parsed as doubles; an empty or non-numeric string throws here and stops
            // the bind.
            price += Double.parseDouble(row.getProductTotalPrice());
        }
        holder.TXTProductCartName.setText(PLMC_Cart.get(position).getProductName());
        holder.TXTProductCartPrice.setText(PLMC_Cart.get(position).getProductTotalPrice());
        holder.TXTProductCartQty.setText(PLMC_Cart.get(position).getProductQty());
        totalPriceInterface.TotalPrice(String.valueOf(price));
        Picasso.with(context).load(PLMC_Cart.get(position).getProductImage()).placeholder(R.drawable.dummy_profile_img).into(holder.product_image);

        Log.d("MSg", "onBindViewHolder: "+price);
        holder.IV_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qty = Integer.parseInt(PLMC_Cart.get(position).getProductQty());
                    // At quantity "1", minus deletes the product from the table instead of writing
                    // a zero quantity. It reports a total of "0", and if other rows remain, the
                    // reload rebinds them and reports their real sum.
                    if(PLMC_Cart.get(position).getProductQty().equals("1"))
                    {
                        qty--;
                        db = context.openOrCreateDatabase("ECommerceDB",Context.MODE_PRIVATE,null);
                        db.execSQL("Delete From ProductDetailTB where ProductID=?", new Object[]{PLMC_Cart.get(position).getProductID()});
                        totalPriceInterface.TotalPrice("0");
                    }
                    else
                    {
                        qty = qty - 1;
                        db = context.openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE,null);
                        // The line total is unit price times the new quantity: price "2.5" with
                        // qty going from 3 down to 2 stores 5.0 and 2.
                        db.execSQL("Update  ProductDetailTB set ProductTotalPrice=? ,ProductQty=? where ProductID=?", new Object[]{(Float.parseFloat(PLMC_Cart.get(position).getProductPrice())*qty), qty, PLMC_Cart.get(position).getProductID()});
                        Log.d("MSG", "onClick2: " + "Update  ProductDetailTB set ProductTotalPrice=" + (Float.parseFloat(PLMC_Cart.get(position).getProductPrice())*qty) + " ,ProductQty=" + qty + " where ProductID=" +PLMC_Cart.get(position).getProductID());
                    }
                      DataRefresh();
                }

        });
        holder.IV_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit: each tap adds one, so 2 at price "4" becomes 3 with a
                // total of 12.0.
                qty = Integer.parseInt(PLMC_Cart.get(position).getProductQty());
                    {
                        qty = qty + 1;
                        db = context.openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE,null);
                        db.execSQL("Update  ProductDetailTB set ProductTotalPrice=? ,ProductQty=? where ProductID=?", new Object[]{(Float.parseFloat(PLMC_Cart.get(position).getProductPrice())*qty), qty, PLMC_Cart.get(position).getProductID()});
                        Log.d("MSG", "onClick3: " + "Update  ProductDetailTB set ProductTotalPrice=" + (Float.parseFloat(PLMC_Cart.get(position).getProductPrice())*qty) + " ,ProductQty=" + qty + " where ProductID=" + PLMC_Cart.get(position).getProductID());

                    }
                        // The reload rebuilds the list from the table, so this row's texts change
                        // only through the rebind.
                        DataRefresh();
                    }


        });
    }

    /**
     * Clears and refills the same list object the adapter was given, so the caller's list also
     * ends up holding the table's rows.
     */
    public void DataRefresh() {
        PLMC_Cart.clear();
        db = context.openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE,null);
        Cursor c = db.rawQuery("Select * from ProductDetailTB", null);
        if (c.moveToFirst()) {
            do {
                // Columns are read by index 0 to 6 in table order and passed to the model
                // constructor in that order, so reordering the table's columns changes which field
                // each value lands in.
                ProductListModelClass p = new ProductListModelClass(c.getString(0),c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6));
                PLMC_Cart.add(p);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        // Rebinding the visible rows also recomputes and reports the new total.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return PLMC_Cart.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView TXTProductCartName, TXTProductCartPrice, TXTProductCartQty;
        ImageView IV_Minus, IV_Plus,product_image;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            TXTProductCartName = itemView.findViewById(R.id.TXTProductCartName);
            TXTProductCartPrice = itemView.findViewById(R.id.TXTProductCartPrice);
            TXTProductCartQty = itemView.findViewById(R.id.TXTProductCartQty);
            IV_Minus = itemView.findViewById(R.id.IV_Minus);
            IV_Plus = itemView.findViewById(R.id.IV_Plus);
            product_image = itemView.findViewById(R.id.product_image);
        }
    }

}
