/*
 * Lets the user review the local cart, pick a saved address and place an order, paid either cash
 * on delivery or online through Razorpay Checkout. onCreate fills PLMC_CheckOut from the SQLite
 * table ProductDetailTB and asks the server for the saved addresses. Tapping place order turns the
 * cart into a JSON item array and a rounded grand total, both kept in fields. Cash on delivery
 * posts the order at once; paying online opens the payment sheet, and onPaymentSuccess later posts
 * the order from those same fields. A successful order deletes the cart rows, updates
 * MainActivity's badge and returns there.
 */
package com.app.revision.Shopping;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.R;
import com.app.revision.Shopping.adapter.AddressAdapter;
import com.app.revision.Shopping.adapter.CheckOutAdapter;
import com.app.revision.Shopping.fragments.AddNewAddressScreen;
import com.app.revision.Shopping.helper.DatabaseConstants;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.app.revision.Shopping.interfaces.TotalPriceInterface;
import com.app.revision.Shopping.models.AddressModel;
import com.app.revision.Shopping.models.ProductListModelClass;
import com.app.revision.Shopping.models.SaleRecordModel;
import com.app.revision.Shopping.utils.ConnectionDetection;
import com.app.revision.Shopping.utils.ConstantsKey;
import com.balysv.materialripple.MaterialRippleLayout;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * TotalPriceInterface lets CheckOutAdapter report the cart total back here. PaymentResultListener
 * is how Razorpay delivers the payment outcome to this activity.
 */
public class CheckOutActivity extends AppCompatActivity implements TotalPriceInterface, PaymentResultListener {

    /**
     * Cart rows in table order. The order JSON, the item count and the grand total are all derived
     * from this list.
     */
    private List<ProductListModelClass> PLMC_CheckOut;
    private RecyclerView RVCheckOutList;
    private TextView TXTSubmit;
    /**
     * Recomputed on every place-order tap. onPaymentSuccess sends whatever the last tap produced.
     */
    double GrandTotal = 0;
    private CheckOutAdapter COA;
    private SQLiteDatabase db;
    private MaterialRippleLayout lyt_next;
    private Button BTPlaceOrder;
    private RadioGroup cash_radioBtn;
    private RadioButton codBtn;
    private TextView addAddress;
    private RecyclerView addressList;
    private AddressAdapter adapter;
    private ProgressDialog dialog;
    private ArrayList<AddressModel.DataBean> data;
    private String companyId, customer_id;
    /**
     * Set on each place-order tap and reused by onPaymentSuccess, so an online order carries the
     * items as they were when payment started.
     */
    String sale_itemjson;
    JSONArray jsonArray;

    public CheckOutActivity() {
        PLMC_CheckOut = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_check_out);
        // Loads Razorpay's checkout resources ahead of time, so startPayment opens faster.
        Checkout.preload(getApplicationContext());
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait..");
        addAddress = findViewById(R.id.add_address);
        RVCheckOutList = findViewById(R.id.RVCheckOutList);
        addressList = findViewById(R.id.address_list);
        BTPlaceOrder = findViewById(R.id.place_order);
        addAddress = findViewById(R.id.add_address);
        codBtn = findViewById(R.id.payment_method);
        addressList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The same company id keys both the address request and the order insert.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        // Offline, no request is sent and the address list stays without an adapter until the
        // screen is opened again.
        if (ConnectionDetection.isInternetAvailable(CheckOutActivity.this)) {
            getAddressList(companyId);
        } else {
            Toasty.info(this, getString(R.string.internet_error)).show();
        }
        BTPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh array and a zeroed total on each tap keep a repeated tap from sending
                // duplicate items or a doubled total.
                jsonArray = new JSONArray();
                GrandTotal = 0;
                for (int i = 0; i < PLMC_CheckOut.size(); i++) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("product_id", PLMC_CheckOut.get(i).getProductID());
                        object.put("product_name", PLMC_CheckOut.get(i).getProductName());
                        object.put("quantity", PLMC_CheckOut.get(i).getProductQty());
                        object.put("unit_price", PLMC_CheckOut.get(i).getProductPrice());
                        object.put("subtotal", PLMC_CheckOut.get(i).getProductTotalPrice());
                        // A non-numeric subtotal throws NumberFormatException, which the
                        // JSONException catch does not handle. The sum is kept to whole paise, so
                        // 3 x 99.99 is sent as 299.97.
                        GrandTotal = Math.round((GrandTotal + Double.parseDouble(PLMC_CheckOut.get(i).getProductTotalPrice())) * 100) / 100.0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The object is added even when a put failed, so it may reach the server
                    // partly filled.
                    jsonArray.put(object);
                }
                sale_itemjson = jsonArray.toString();
                Log.d("MSG", "onClick: " + sale_itemjson);
                // Cash on delivery orders at once; paying online orders once the payment is taken.
                if (codBtn.isChecked()) {
                    // The total goes out as String.valueOf(double), for example "299.97".
                    // totalItems is the number of cart rows, not the sum of quantities: rows with
                    // quantities 3 and 1 give "2". The address fields are read from ConstantsKey
                    // at tap time.
                    InsertPlaseOrder(companyId, ConstantsKey.addressusername, ConstantsKey.addressId, "cod", String.valueOf(GrandTotal), String.valueOf(PLMC_CheckOut.size()), sale_itemjson);
                } else {
                    startPayment();
                }
            }

        });
        // Runs synchronously in onCreate, so the cart list is filled before the user can tap place
        // order.
        ShowData();
        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckOutActivity.this, AddNewAddressScreen.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts one sale record. A body with success 200 empties the cart and leaves through showCart.
     * Any other code shows the server's message, and a missing body or network failure shows a
     * toast, leaving the user on this screen to retry. The progress dialog stays up until one of
     * the callbacks runs.
     */
    void InsertPlaseOrder(String companyId, String customerUsername, String address_id, String payment_mode, String totalValue, String totalItems, String saleItemJson) {
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<SaleRecordModel> call = apiInterface.salerecordinsert(companyId, customerUsername, totalItems, totalValue,
                address_id, saleItemJson, "XYZXYZXYZXYZXYZXYZ", payment_mode);

        call.enqueue(new Callback<SaleRecordModel>() {
            @Override
            public void onResponse(Call<SaleRecordModel> call, Response<SaleRecordModel> response) {
                dialog.dismiss();
                Log.e("CheckOut", "Response" + response.body());
                if (response.body() != null) {
                    if (response.body().getSuccess() == 200) {
                        // Order placed: empty the local cart
                        db = (CheckOutActivity.this).openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE, null);
                        String deleteQuery = "Delete from ProductDetailTB";
                        db.execSQL(deleteQuery);
                        db.close();
                        // The table is now empty, so showCart counts 0, hides the badge and
                        // navigates away.
                        showCart();
                    } else {
                        Toasty.error(CheckOutActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.error(CheckOutActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SaleRecordModel> call, Throwable t) {
                Log.e("CheckOut", "Failure " + t.getMessage());
                dialog.dismiss();
                Toasty.error(CheckOutActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Counts ProductDetailTB rows into DatabaseConstants.P_Count, then sets MainActivity's static
     * badge. A count of 0 hides it; otherwise the shown number is capped, so 150 rows display
     * "99". It then brings MainActivity to the front and finishes this activity. It reaches into
     * MainActivity.textCartItemCount directly, so that static view must already exist.
     */
    public void showCart() {
        String cartCount;
        db = CheckOutActivity.this.openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE, null);
        String countQuery = "Select count(*) from ProductDetailTB";
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            cartCount = cursor.getString(0);
            DatabaseConstants.P_Count = cartCount;
        }
        // If the count query returned no row, P_Count keeps whatever earlier value it held.
        if (DatabaseConstants.P_Count != null) {
            if (DatabaseConstants.P_Count.equals("0")) {
                if (MainActivity.textCartItemCount.getVisibility() != View.GONE) {
                    MainActivity.textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                MainActivity.textCartItemCount.setText(String.valueOf(Math.min(Integer.parseInt(
                        DatabaseConstants.P_Count), 99)));
                if (MainActivity.textCartItemCount.getVisibility() != View.VISIBLE) {
                    MainActivity.textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
        db.close();
        cursor.close();
        Intent intent = new Intent(CheckOutActivity.this, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity, so back does not return
        // to checkout.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Fetches the saved addresses for the company. Only a body with status 200 reaches setData;
     * any other code shows the server message, and a missing body or failure just shows a toast.
     */
    private void getAddressList(String companyId) {
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<AddressModel> call = apiInterface.getClientAdress(companyId, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<AddressModel>() {
            @Override
            public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                dialog.dismiss();
                Log.e("CheckOut", "Response" + response.body());
                if (response.body() != null) {
                    // The address response is checked with getStatus, while the order response
                    // uses getSuccess.
                    if (response.body().getStatus() == 200) {
                        setData(response.body());
                    } else {
                        Toasty.error(CheckOutActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.error(CheckOutActivity.this, "Internal Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddressModel> call, Throwable t) {
                Log.e("CheckOut", "Failure " + t.getMessage());
                dialog.dismiss();
                Toasty.error(CheckOutActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * On an empty list only a warning is shown, and any adapter set earlier is left in place.
     */
    private void setData(AddressModel addressModel) {

        if (addressModel.getData().size() == 0) {
            Toasty.warning(this, "Data is Empty", Toast.LENGTH_SHORT).show();
        } else {
            List<AddressModel.DataBean> dataBeans = addressModel.getData();
            data = new ArrayList<>();
            data.addAll(dataBeans);
            // The "checkout" argument is passed to AddressAdapter along with a copy of the server
            // list.
            adapter = new AddressAdapter(CheckOutActivity.this, data, "checkout");
            addressList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads every cart row and maps columns 0 to 6, by position, onto the ProductListModelClass
     * constructor, so the table's column order must match that constructor. Rows are appended
     * without clearing the list, which relies on this running once per activity.
     */
    void ShowData() {
        db = CheckOutActivity.this.openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE, null);
        String query = "Select * from ProductDetailTB";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                ProductListModelClass plmc = new ProductListModelClass(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6)
                );

                PLMC_CheckOut.add(plmc);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        RVCheckOutList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The third argument registers this activity as the adapter's TotalPrice callback.
        COA = new CheckOutAdapter(this, PLMC_CheckOut, this);
        RVCheckOutList.setAdapter(COA);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void TotalPrice(String totalPricestr) {
        DatabaseConstants.TotalAmount = totalPricestr;
    }

    /**
     * Opens the Razorpay sheet for DatabaseConstants.TotalAmount in INR. A null or non-numeric
     * total throws, and the catch shows an error toast instead of opening the sheet. The result
     * comes back asynchronously through onPaymentSuccess or onPaymentError.
     */
    public void startPayment() {
        final Checkout checkout = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Razorpay Corp");
            options.put("description", "Demoing Charges");
            options.put("image", "https://rzp-mobile.s3.amazonaws.com/images/rzp.png");
            options.put("currency", "INR");
            // Amount is sent in the smallest currency unit, as a whole count of paise
            double total = Double.parseDouble(DatabaseConstants.TotalAmount);
            // "299.97" times 100 may come out as 29996.999…, and Math.round turns it into the
            // exact 29997.
            total = total * 100;
            options.put("amount", Math.round(total));
            JSONObject preFill = new JSONObject();

            options.put("prefill", preFill);

            checkout.open(this, options);
        } catch (Exception e) {
            Toasty.error(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Toasty.success(this, "Payment successfully done! " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
        InsertPlaseOrder(companyId, ConstantsKey.addressusername, ConstantsKey.addressId, "online", String.valueOf(GrandTotal), String.valueOf(PLMC_CheckOut.size()), sale_itemjson);
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toasty.error(this, "Payment error please try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("OnPaymentError", "Exception in onPaymentError", e);
        }
    }
}
