/*
 * Shows the products of one category, taken from the "category_id" argument, in a two-column grid.
 * Every onResume reloads the first page with getProductList, which clears the list, stores the
 * response in model and fills product_list. It also resets paging to page 1. When the adapter asks
 * for more, loadMore fetches the next page until model's page count is passed or a page comes back
 * empty. product_list is shared by the adapter and both loaders, so every change is followed by an
 * adapter notification.
 */
package com.app.revision.Shopping.fragments;

import android.app.ProgressDialog;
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
import com.app.revision.Shopping.adapter.ProductListAdapter;
import com.app.revision.Shopping.helper.SpacingItemDecoration;
import com.app.revision.Shopping.models.ProductList;
import com.app.revision.Shopping.utils.ConnectionDetection;
import com.app.revision.Shopping.utils.Tools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListFragment extends Fragment {
    /**
     * Backing list of the adapter; the fragment changes it in place and then notifies the adapter.
     */
    private ArrayList<ProductList.DataBean> product_list = new ArrayList<ProductList.DataBean>();
    private ProductListAdapter productAdapter;
    private RecyclerView productGrid;
    private ProgressDialog dialog;
    private static final String TAG = "ProductList";
    private String categoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bb_fragment_shopping_page, container, false);
        // initComponent must run first because initAdapter uses the productGrid it finds.
        initComponent(view);
        initAdapter();
        return view;
    }

    private void initComponent(View view) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please Wait...");
        productGrid = view.findViewById(R.id.recyclerView);
        productGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        productGrid.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(getActivity(), 8), true));
        productGrid.setHasFixedSize(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The category is read again on each resume, and a missing bundle leaves the previous
        // value.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("category_id");
        }
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getProductList(categoryId);
        } else {
            Toasty.info(getActivity(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
        // Paging starts over with each first-page reload, so a resumed screen pages again from
        // page 2.
        currentPage = 1;
        productAdapter.setMoreDataAvailable(true);
        productAdapter.setLoadMoreListener(new ProductListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("ProductList", "onLoadMore");
                // Posting runs the load after the current RecyclerView callback, so items are not
                // added while the list is scrolling or laying out.
                productGrid.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page number grows before the check. With a page count of 3, pages 2
                        // and 3 are fetched, and at 4 nothing is requested.
                        currentPage++;
                        if (currentPage <= model.getPage_count()) {

                            String pageno = String.valueOf(currentPage);
                            loadMore(pageno);
                        }
                    }
                });
            }
        });
    }

    private void initAdapter() {
        productGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        productGrid.setHasFixedSize(true);
        productAdapter = new ProductListAdapter(getActivity(), product_list);
        productGrid.setAdapter(productAdapter);
    }

    /**
     * The newest first-page or paged response; only its page count is read, by the load-more
     * listener.
     */
    private ProductList model;
    private int currentPage = 1;

    private void loadMore(String pageNo) {
        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        // The "load" item is a placeholder row shown while the page loads. Every answer removes it
        // from the end of the list, so it must still be the last item by then, and
        // notifyDataChanged lets paging go on.
        product_list.add(new ProductList.DataBean("load"));
        productAdapter.notifyItemInserted(product_list.size() - 1);
        apiService.getProductList(categoryId, "XYZXYZXYZXYZXYZXYZ", pageNo , "").enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                // A detached fragment has no activity, so the answer is dropped without touching
                // the list or showing a toast.
                if (getActivity() == null) return;
                if (response.body() == null) {
                    // A null body is handled by onFailure, so the placeholder is still removed.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                Log.e("Response", "Response" + response.body().getStatus());
                if (response.body().getStatus() == 200) {
                    product_list.remove(product_list.size() - 1);
                    // The field is updated so that page_count comes from the newest response.
                    model = response.body();
                    List<ProductList.DataBean> items = response.body().getData();
                    if (items.size() > 0) {
                        product_list.addAll(items);
                    } else {
                        Log.e("ProductList", "Response_Else");
                        // An empty page stops further load-more calls until the next onResume
                        // turns them back on.
                        productAdapter.setMoreDataAvailable(false);
                    }
                    productAdapter.notifyDataChanged();
                } else {
                    product_list.remove(product_list.size() - 1);
                    productAdapter.notifyDataChanged();
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                if (getActivity() == null) return;
                product_list.remove(product_list.size() - 1);
                productAdapter.notifyDataChanged();
                Log.e("DashBoard", "Failure" + t.toString());
                Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getProductList(String categoryId) {
        Log.e("Product_list", "Product_list " + categoryId);
        // The old items are cleared and the grid is redrawn empty before the first page is
        // requested.
        product_list.clear();
        productAdapter.notifyDataChanged();
        dialog.show();
        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        // Empty page and trailing arguments ask for the first page.
        apiService.getProductList(categoryId, "XYZXYZXYZXYZXYZXYZ", "", "").enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                Log.e("DashboardFragmentBB", "response" + response.body());
                dialog.dismiss();
                // Processing stops when ConstantClass.readable returns false for this response.
                if (!ConstantClass.readable(getActivity(), response)) return;
                if (response.body().getStatus() == 200) {
                    model = response.body();
                    setProductData(response.body().getData());
                } else {
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                // The dialog is dismissed before the activity check, so it never stays up after a
                // failure.
                dialog.dismiss();
                if (getActivity() == null) return;
                Log.e("Failure", "Failuer");
                Toasty.error(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setProductData(List<ProductList.DataBean> data) {
        Log.e("SetData", "SetData" + data.size());
        // An empty first page only shows a toast, and the grid stays empty because getProductList
        // already cleared it.
        if (data.size() > 0) {
            product_list.clear();
            product_list.addAll(data);
            productAdapter.notifyDataChanged();
        } else {
            Toasty.info(getActivity(), "Product List is Empty", Toast.LENGTH_SHORT).show();
        }

    }

}
