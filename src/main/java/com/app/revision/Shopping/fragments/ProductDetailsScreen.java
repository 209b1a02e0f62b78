/*
 * Shows one product, named by the "product_id" intent extra, and lets the user put it in a cart
 * kept in the local SQLite database "ECommerceDB", table ProductDetailTB. onCreate finds the views
 * and fetches the product over Retrofit, and setProductDetail fills the text, the image pager and
 * its dot indicator. Each onResume reads the stored quantity for this product and refreshes the
 * cart badge. Adding to the cart writes one row per product and then refreshes the badge again.
 * The badge count is also kept in the static DatabaseConstants.P_Count for other screens.
 */
package com.app.revision.Shopping.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.R;
import com.app.revision.Shopping.ShowCartActivity;
import com.app.revision.Shopping.adapter.ProductDetailsPagerAdapter;
import com.app.revision.Shopping.helper.DatabaseConstants;
import com.app.revision.Shopping.models.Image;
import com.app.revision.Shopping.models.ProductDetail;
import com.app.revision.Shopping.utils.ConnectionDetection;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.dmoral.toasty.Toasty;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailsScreen extends AppCompatActivity implements View.OnClickListener {
    private Button go_to_cart, add_to_cart;
    String productId;
    private TextView productName, productPrice, detail, textCartItemCount, tv_qty;
    private FrameLayout cart_layout;
    private SQLiteDatabase db;
    private LinearLayout layout_dots;
    private ViewPager mViewPager = null;
    private ProductDetailsPagerAdapter adapter;
    private ImageButton backBtn;
    private static String TAG = "Product Details";
    private ProgressDialog dialog;
    /**
     * Pages shown by the image pager, rebuilt on each call to setProductDetail.
     */
    private ArrayList<Image> listData = new ArrayList<Image>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_fragment_shopping_product_details);
        productId = getIntent().getStringExtra("product_id");
        initComponent();
        // With no connection nothing is fetched, so unitPrice stays null and add-to-cart does
        // nothing.
        if (ConnectionDetection.isInternetAvailable(this)) {
            getProductDetail(productId);
        } else {
            Toasty.info(this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs before showCart because it creates ProductDetailTB, which the count query in
        // showCart needs.
        getProductQuantity();
        showCart();

    }

    private void getProductQuantity() {
        db = openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE, null);
        // The cart table is created here on first use; addItemsToCart and showCart only read or
        // write it and rely on it existing.
        db.execSQL("CREATE TABLE IF NOT EXISTS ProductDetailTB (ID INTEGER PRIMARY KEY AUTOINCREMENT, ProductID TEXT, ProductName TEXT, ProductPrice TEXT, ProductQty TEXT, ProductImage TEXT, ProductTotalPrice Text); ");
        String qty = "";
        Cursor c = db.rawQuery("Select ProductID,ProductQty from ProductDetailTB where ProductID=?",
                new String[]{String.valueOf(productId)});

        // If the product has no cart row, tv_qty keeps whatever text the layout gave it.
        if (c.moveToFirst()) {
            qty = c.getString(1);
            tv_qty.setText(qty);
        }
        Log.e("QunTy", "Qty" + qty);
        db.close();
        c.close();

    }

    private void getProductDetail(String productId) {
        // The dialog is dismissed in both callbacks, so it stays up only while the request is
        // running.
        dialog.show();
        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        apiService.getProductDetail(productId, "XYZXYZXYZXYZXYZXYZ").enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                Log.e(TAG, "Response  " + response.body());
                dialog.dismiss();
                // A null body, as for a non-2xx HTTP reply, shows the HTTP status message instead
                // of product data.
                if (response.body() == null) {
                    Toasty.error(ProductDetailsScreen.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 200) {
                    setProductDetail(response.body().getData());
                } else {
                    Toasty.error(ProductDetailsScreen.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ProductDetail> call, Throwable t) {
                dialog.dismiss();
                Log.e(TAG, "failure" + t.getMessage());
                Toasty.error(ProductDetailsScreen.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setProductDetail(ProductDetail.DataBean data) {
        productName.setText(data.getName());
        NumberFormat.getInstance(Locale.US);
        // The text is a space, a rupee sign and the default-locale formatted price. addItemsToCart
        // uses the price itself, kept in unitPrice.
        productPrice.setText(" ₹" + NumberFormat.getInstance().format(Float.parseFloat(data.getPrice())));
        unitPrice = data.getPrice();
        detail.setText(data.getDetail());
        // Kept for the cart row's ProductImage column and for the single-image fallback below.
        productImage = data.getImage_link();

        final List<ProductDetail.DataBean.GalleryBean> gallery = data.getGallery();


        // Clearing first means a repeated call replaces the pages rather than appending to them.
        listData.clear();
        try {
            // Each gallery entry becomes one pager page, so a gallery of 3 gives 3 pages and 3
            // dots. An empty but non-null gallery gives no pages.
            for (int i = 0; i < gallery.size(); i++) {
                Image image = new Image();
                image.download_link = gallery.get(i).getImage_link();
                listData.add(image);
            }

        } catch (NullPointerException e) {
            // No gallery: fall back to the main product image
            Image image = new Image();
            image.download_link = data.getImage_link();
            listData.add(image);
            adapter = new ProductDetailsPagerAdapter(this, listData);
            adapter.setItem(listData);
            mViewPager.setAdapter(adapter);
        }
        // This runs on both paths, so after the fallback the adapter is built a second time with
        // the same single image.
        adapter = new ProductDetailsPagerAdapter(this, listData);
        adapter.setItem(listData);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Page 0 is highlighted first, to match setCurrentItem(0).
        viewPagerDot(layout_dots, adapter.getCount(), 0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change rebuilds all the dots and highlights the selected one.
                viewPagerDot(layout_dots, adapter.getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

    }

    /**
     * Finds the views, sets the quantity stepper and wires the click handlers. It must run before
     * any network call or resume work, since those use dialog, tv_qty and the badge view.
     */
    private void initComponent() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        backBtn = findViewById(R.id.btn_back);
        cart_layout = findViewById(R.id.cart_layout);
        tv_qty = findViewById(R.id.tv_qty);
        add_to_cart = findViewById(R.id.bt_add_to_cart);
        go_to_cart = findViewById(R.id.go_to_cart);
        productName = findViewById(R.id.product_name);
        productPrice = findViewById(R.id.price);
        detail = findViewById(R.id.description);
        textCartItemCount = findViewById(R.id.count);
        mViewPager = findViewById(R.id.pager);
        layout_dots = findViewById(R.id.layout_dots);
        FloatingActionButton final_qty_sub = findViewById(R.id.fab_qty_sub);
        final_qty_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stepper parses tv_qty as an int, so the quantity text must always hold a
                // number.
                int currentQty = Integer.parseInt(tv_qty.getText().toString());
                // The lower bound is 1: pressing minus at 1 leaves it at 1.
                if (currentQty > 1) {
                    int newQty = currentQty - 1;
                    tv_qty.setText("" + newQty);
                }
            }
        });
        FloatingActionButton final_qty_add = findViewById(R.id.fab_qty_add);
        final_qty_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentQty = Integer.parseInt(tv_qty.getText().toString());
                // The upper bound is 10: pressing plus at 10 leaves it at 10, and 9 becomes 10.
                if (currentQty < 10) {
                    int newQty = currentQty + 1;
                    tv_qty.setText("" + newQty);
                }

            }
        });
        add_to_cart.setOnClickListener(this);
        go_to_cart.setOnClickListener(this);
        cart_layout.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_add_to_cart:
                // Nothing can be added before the product's price has loaded.
                if (unitPrice == null) break;
                int qty = Integer.parseInt(tv_qty.getText().toString());
                addItemsToCart(qty);
                // The badge is refreshed right away because a new row may change the product
                // count.
                showCart();
                break;
            case R.id.go_to_cart:
                startActivity(new Intent(this, ShowCartActivity.class));
                break;
            // The badge area and the go-to-cart button both open the same cart screen.
            case R.id.cart_layout:
                startActivity(new Intent(this, ShowCartActivity.class));
                break;
        }
    }

    /**
     * Both are filled by setProductDetail once the product has loaded.
     */
    private String productImage = null;
    private String unitPrice = null;
    /**
     * Holds the quantity most recently passed to addItemsToCart.
     */
    int qty = 0;

    private void addItemsToCart(int qty) {
        this.qty = qty;
        db = openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE, null);
        Cursor c = db.rawQuery(
                "Select ProductID," + "ProductQty from " + "ProductDetailTB where " + "ProductID=?",
                new String[]{String.valueOf(productId)});
        // If the product is already in the cart, its quantity is replaced rather than added to,
        // and the total is recomputed. For example, price "1499.50" with qty 2 stores 2999.0.
        if (c.moveToFirst()) {
            db.execSQL("Update  ProductDetailTB set ProductTotalPrice=?"
                    + " ,ProductQty=?" + " where " + "ProductID=?",
                    new Object[]{
                            Double.parseDouble(unitPrice) * this.qty,
                            this.qty, String.valueOf(productId)});
        } else {
            // A new row stores the unit price as received, the quantity as text and the total as
            // text, for example "2999.0". Apostrophes are removed from the product name before it
            // is stored.
            db.execSQL("INSERT or replace INTO ProductDetailTB("
                    + "ProductID,ProductName,ProductPrice,ProductQty,ProductImage,ProductTotalPrice)"
                    + " VALUES(?,?,?,?,?,?)",
                    new Object[]{String.valueOf(productId), productName.getText().toString().replace("'", ""),
                            unitPrice, String.valueOf(qty),
                            String.valueOf(productImage), String.valueOf(Double.parseDouble(unitPrice) * this.qty)});

        }
        db.close();
        c.close();
    }

    /**
     * Reads the number of cart rows and shows it on the badge. It also leaves the count in
     * DatabaseConstants.P_Count.
     */
    public void showCart() {
        db = openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE, null);
        // count(*) counts rows, one per product, not the sum of the quantities.
        Cursor c = db.rawQuery("Select count(*) from ProductDetailTB", null);
        if (c.moveToFirst()) {
            DatabaseConstants.P_Count = c.getString(0);
        }
        if (DatabaseConstants.P_Count != null) {
            if (DatabaseConstants.P_Count.equals("0")) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                // The badge shows at most 99: a count of 150 shows "99", and 7 shows "7".
                textCartItemCount.setText(String.valueOf(Math.min(Integer.parseInt(DatabaseConstants.P_Count), 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
        db.close();
        c.close();
    }

    /**
     * Rebuilds the indicator from scratch: size dots of 20x20 pixels with 10-pixel margins, each
     * tinted dim, then only the current one tinted with the primary-light colour.
     */
    private void viewPagerDot(LinearLayout layout_dots, int size, int current) {
        ImageView[] dots = new ImageView[size];
        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {

            dots[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(20, 20));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(ContextCompat.getColor(this, R.color.overlay_dark_10), PorterDuff.Mode.SRC_ATOP);

            layout_dots.addView(dots[i]);
        }
        // With zero pages there are no dots, and this check keeps dots[current] from being read.
        if (dots.length > 0) {
            dots[current].setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryLight),
                    PorterDuff.Mode.SRC_ATOP);

        }
    }
}
