/*
 * Shows products in a two-column grid that loads page by page. When the view is created, it counts
 * the local cart table's rows into DatabaseConstants.P_Count, builds the grid and adapter over the
 * shared product_list, and fetches the first page if a connection is available. onResume refreshes
 * the cart badge and registers the load-more listener, which raises currentPage and calls loadMore
 * while that number does not exceed the page count from the latest response. loadMore appends a
 * "load" placeholder row, then removes it when the answer arrives and appends the new products.
 */
package com.app.revision.Shopping.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.R;
import com.app.revision.Shopping.MainActivity;
import com.app.revision.Shopping.adapter.ProductListAdapter;
import com.app.revision.Shopping.helper.DatabaseConstants;
import com.app.revision.Shopping.models.ProductList;
import com.app.revision.Shopping.utils.ConnectionDetection;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragNew extends Fragment {

    private static final String TAG = "DashboardFrag";
    ProductListAdapter productAdapter;
    private SQLiteDatabase db;
    private RecyclerView productGrid;
    private ProgressDialog dialog;

    private ProductList productListModel;
    /**
     * The adapter holds this same list object, so every change here must be followed by a notify
     * call on the adapter.
     */
    private ArrayList<ProductList.DataBean> product_list = new ArrayList<>();
    /**
     * Number of the last page requested; the first fetch counts as page 1.
     */
    private int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_store, container, false);
        createSqliteDatabase();
        initView(view);
        initAdapter();


        // With no connection nothing is requested and the grid stays empty.
        if (ConnectionDetection.isInternetAvailable(getActivity()))
        {
            getProductList();
        }
        else {
            Toasty.info(getActivity(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();

        }

        return view;
    }

    /* Creates the cart table if needed and stores the current item count */
    private void createSqliteDatabase() {

        // Opened private to the app and closed again before this method returns, so db is not
        // usable afterwards.
        db = getActivity().openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE, null);

        db.execSQL("CREATE TABLE IF NOT EXISTS ProductDetailTB (ID INTEGER PRIMARY KEY AUTOINCREMENT, ProductID TEXT, ProductName TEXT, ProductPrice TEXT, ProductQty TEXT, ProductImage TEXT, ProductTotalPrice Text); ");
        Cursor c = db.rawQuery("Select count(*) from ProductDetailTB", null);
        if (c.moveToFirst()) {
            // The count is stored as a string, so an empty table gives "0".
            DatabaseConstants.P_Count = c.getString(0);
        }
        db.close();
        c.close();

    }
    private void initView(View view) {
        dialog = new ProgressDialog(getActivity());
        // The dialog is built here but shown only by getProductList.
        dialog.setTitle("Please Wait...");
        productGrid = view.findViewById(R.id.product_list);
    }

    private void initAdapter() {
        // Two columns per row.
        productGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Tells RecyclerView that adapter changes don't alter the grid's own size, which saves
        // layout passes on each page load.
        productGrid.setHasFixedSize(true);
        productAdapter = new ProductListAdapter(getActivity(), product_list);
        productGrid.setAdapter(productAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).showCartCount();

        // The more-data flag is set again on every resume, and paging goes on from the page
        // reached (getProductList starts it over). The load-more listener is also registered
        // here, not when the view is created.
        productAdapter.setMoreDataAvailable(true);

        // A new listener each resume, and it replaces the one set before.
        productAdapter.setLoadMoreListener(new ProductListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                Log.e(TAG, "onLoadMore");
                // Posting defers the work until the adapter's bind call has returned, so the
                // placeholder insert in loadMore does not happen while RecyclerView is still
                // binding.
                productGrid.post(new Runnable() {
                    @Override
                    public void run() {


                        Log.e(TAG, "outside if current Page " + currentPage);
                        Log.e(TAG, "outside if  total pages" + productListModel.getPage_count());
                        currentPage = currentPage + 1;
                        Log.e(TAG, "Post" + currentPage + " " + productListModel.getPage_count());
                        // Relies on productListModel from an earlier successful response. Example:
                        // after page 1 with a page count of 2, the first trigger raises
                        // currentPage to 2 and requests "2"; the next raises it to 3, which
                        // exceeds 2, so nothing is sent.
                        if (currentPage <= productListModel.getPage_count()) {
                            Log.e(TAG, "IF_Load");

                            String index = String.valueOf(currentPage);
                            loadMore(index);

                        }

                    }
                });
            }
        });

    }

    /* loadMore - Loads the given page of products and appends it to product_list
    * index - number of the page to load
    * */
    private void loadMore(String index) {

        Log.e("DashboardFrag", "LoadMore " + index);

        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);

        // The "load" type makes the adapter show a progress row at the end of the grid.
        product_list.add(new ProductList.DataBean("load"));
        productAdapter.notifyItemInserted(product_list.size()-1);

        // Only the page number changes between requests; it is sent as a string.
        Call<ProductList> call = apiInterface.getProductList("", "XYZXYZXYZXYZXYZXYZ", index, "");
        call.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                // Skips all work once the fragment is no longer attached to an activity.
                if (getActivity() == null) return;
                if (response.body() == null) {
                    // A missing body goes through onFailure, which removes the placeholder row.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                Log.e(TAG, "LoadMore_Response" + response.body().getStatus());
                // Status 1 is treated as success. Any other status shows the server message; every
                // answer drops the placeholder and lets paging go on.
                if (response.body().getStatus() == 1) {

                    // Drop the loading placeholder
                    product_list.remove(product_list.size()-1);

                    // Replacing the model means the next page-count check uses the latest
                    // response.
                    productListModel = response.body();

                    List<ProductList.DataBean> item = response.body().getData();

                    // An empty page marks the end of the data, so no further load-more requests
                    // are made.
                    if (item.size() > 0) {
                        product_list.addAll(item);

                    } else {
                        Log.e(TAG, "Response_Else");
                        productAdapter.setMoreDataAvailable(false);

                    }

                    // notifyDataChanged also clears the adapter's loading flag, which re-enables
                    // paging.
                    productAdapter.notifyDataChanged();
                } else {
                    product_list.remove(product_list.size()-1);
                    productAdapter.notifyDataChanged();
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                // Assumes the placeholder is still the last row.
                product_list.remove(product_list.size()-1);
                productAdapter.notifyDataChanged();
                Log.e("DashBoard", "Failure" + t.toString());
            }
        });

    }

    private void getProductList() {

        // The grid is emptied before the request, so it shows no stale products while loading.
        product_list.clear();
        productAdapter.notifyDataChanged();
        // Paging starts over with the first page, so the first load-more request asks for page 2.
        currentPage = 1;
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);

        // An empty page argument asks for the first page.
        Call<ProductList> call = apiInterface.getProductList("", "XYZXYZXYZXYZXYZXYZ", "", "");

        call.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {

                Log.e(TAG, "responseProductList" + response.body());
                dialog.dismiss();
                // Returns early whenever ConstantClass.readable reports false, which skips the
                // status checks below.
                if (!ConstantClass.readable(getActivity(), response)) return;
                if (response.body().getStatus() == 1) {

                    // Kept so that load-more can compare against its page count.
                    productListModel = response.body();
                    setProductData(response.body().getData());

                } else {
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                dialog.dismiss();
                // The dialog is dismissed before the attachment check so it never stays open.
                if (getActivity() == null) return;
                Toasty.error(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setProductData(List<ProductList.DataBean> data) {
        // Replaces the list rather than appending to it. Plain notifyDataSetChanged is used here,
        // so the adapter's loading flag is left as it was.
        product_list.clear();
        product_list.addAll(data);
        Log.e("Product_data", "Product_data " + product_list.size());
        productAdapter.notifyDataSetChanged();

    }


}
