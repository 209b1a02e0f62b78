/*
 * Lists the rows of the local SQLite table ProductDetailTB in a vertical RecyclerView and shows
 * the cart's total. onCreate only wires the views and the checkout button. onResume reloads the
 * rows into PLMC_Cart and builds a fresh CartListAdapter, passing this activity as the
 * TotalPriceInterface. TotalPrice writes each figure it is given to the total label, after a space
 * and the currency symbol.
 */
package com.app.revision.Shopping;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.R;
import com.app.revision.Shopping.adapter.CartListAdapter;
import com.app.revision.Shopping.interfaces.TotalPriceInterface;
import com.app.revision.Shopping.models.ProductListModelClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart: the rows of ProductDetailTB in CartListAdapter, whose plus and minus change them, the
 * total the adapter reports, and the way on to CheckOutActivity.
 */
public class ShowCartActivity extends AppCompatActivity implements TotalPriceInterface {
    /**
     * Cleared and refilled in onResume, then handed to each new adapter.
     */
    private List<ProductListModelClass> PLMC_Cart = new ArrayList<>();
    private RecyclerView cartList;
    private TextView totalPrice;
    private CartListAdapter adapter;
    /**
     * Opened and closed within each onResume, so it is not open between resumes.
     */
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_show_cart);
        cartList = findViewById(R.id.cart_list);
        totalPrice = findViewById(R.id.total_price);
        Button checkOut = findViewById(R.id.bt_check_out);
        cartList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        checkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout opens on top of the cart, and onResume reloads the rows when the user
                // comes back.
                startActivity(new Intent(ShowCartActivity.this, CheckOutActivity.class));
            }
        });
    }

    /**
     * Reads the cart again on every resume, so the rows follow what checkout changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps rows from an earlier resume from being listed twice.
        PLMC_Cart.clear();
        db = openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE, null);
        // Creating the table if it is missing lets the query below run on a first launch, before
        // anything was added. The column order here is the order the loop reads by index.
        db.execSQL("CREATE TABLE IF NOT EXISTS ProductDetailTB (ID INTEGER PRIMARY KEY AUTOINCREMENT, ProductID TEXT, ProductName TEXT, ProductPrice TEXT, ProductQty TEXT, ProductImage TEXT, ProductTotalPrice Text); ");
        Cursor c = db.rawQuery("Select * from ProductDetailTB", null);
        // moveToFirst is false for an empty table, so an empty cart skips the loop and shows no
        // rows.
        if (c.moveToFirst()) {
            do {
                // Columns are read by position, 0 to 6, matching the CREATE order: ID, ProductID,
                // ProductName, ProductPrice, ProductQty, ProductImage, ProductTotalPrice. Every
                // column is read as a string.
                PLMC_Cart.add(new ProductListModelClass(c.getString(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getString(5), c.getString(6)));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        // Shows 0 before the adapter exists. Any later figure reaches TotalPrice from the adapter,
        // which gets this activity as its callback.
        TotalPrice("0");
        adapter = new CartListAdapter(this, PLMC_Cart, this);
        cartList.setAdapter(adapter);
    }

    @Override
    public void TotalPrice(String totalPricestr) {
        totalPrice.setText(" \u20B9" + totalPricestr);
    }
}
