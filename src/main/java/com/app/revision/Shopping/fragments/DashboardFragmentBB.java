/*
 * Runs the store dashboard: it counts the locally stored cart rows, sets up a horizontal category
 * list, a two-column product grid and an image pager, then, if online, starts three Retrofit
 * requests for categories, slider images and the first product page. Each callback fills its list
 * or adapter, and all of them return early once the fragment has no activity. onResume then hooks
 * the product adapter's load-more callback to loadMore. loadMore fetches later pages while
 * currentPage stays within the page count held by productListModel. getProductList and
 * getDomainImages share one progress dialog, and each callback dismisses it, so the first answer
 * hides it.
 */
package com.app.revision.Shopping.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.R;
import com.app.revision.Shopping.MainActivity;
import com.app.revision.Shopping.adapter.AdapterImageSlider;
import com.app.revision.Shopping.adapter.CategoryAdapter;
import com.app.revision.Shopping.adapter.ProductListAdapter;
import com.app.revision.Shopping.helper.DatabaseConstants;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.app.revision.Shopping.helper.SpacingItemDecoration;
import com.app.revision.Shopping.models.CategoryList;
import com.app.revision.Shopping.models.DomainImages;
import com.app.revision.Shopping.models.Image;
import com.app.revision.Shopping.models.ProductList;
import com.app.revision.Shopping.utils.ConnectionDetection;
import com.app.revision.Shopping.utils.Tools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragmentBB extends Fragment {

    private final static String TAG = "BBDashboard";
    private AdapterImageSlider adapterImageSlider;
    private LinearLayout layout_dots;
    private ViewPager viewPager;
    private RecyclerView categoryList, productGrid;
    private Dialog dialog;
    private ProductListAdapter productAdapter;
    /**
     * The list shown by the product grid, handed to ProductListAdapter at creation. Every change
     * to it below is followed by a notify call on that adapter.
     */
    private ArrayList<ProductList.DataBean> product_list = new ArrayList<>();
    /**
     * The last successful product response. Its page count bounds paging, and it stays null until
     * getProductList or loadMore succeeds.
     */
    private ProductList productListModel;
    private SQLiteDatabase db;
    private CategoryAdapter adapter;
    private ArrayList<CategoryList.DataBean> category_list;
    List<DomainImages.DataBean> domainImages = new ArrayList<>();
    /**
     * The number of the last page asked for. getProductList resets it to 1 and the load-more
     * runnable raises it.
     */
    private int currentPage = 1;
    private NestedScrollView nested_content;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_store, container, false);
        createSqliteDatabase();
        initView(view);
        initAdapter();
        // The company id is only logged here; none of the requests below uses it.
        String company_id = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            Log.e("Data", "data" + company_id);
            getCategories();
            getDomainImages();
            getProductList();

        } else {
            // When offline, only a message is shown; the lists stay empty and this method makes no
            // later retry.
            Toasty.info(getActivity(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * productAdapter is created in onCreateView, which runs before onResume. Each resume goes on
     * paging from the page reached (getProductList starts it over), re-enables load-more and
     * replaces the listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).showCartCount();
        // Paging is switched back on here because loadMore turns it off after an empty page.
        productAdapter.setMoreDataAvailable(true);
        productAdapter.setLoadMoreListener(new ProductListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMore");
                // Queues the paging step on the main thread instead of running it inside the
                // adapter's callback.
                productGrid.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page number is raised before the check, so with page_count 3 the
                        // loads are pages 2 and 3. After that the counter keeps rising with no
                        // request until getProductList loads the first page again. productListModel
                        // must already hold a response here.
                        currentPage = currentPage + 1;
                        if (currentPage <= productListModel.getPage_count()) {
                            String next_page = String.valueOf(currentPage);
                            loadMore(next_page);
                        }

                    }
                });
            }
        });

    }

    /**
     * Every answer removes the placeholder from the end of the list, and notifyDataChanged lets
     * paging go on.
     */
    private void loadMore(String next_page) {
        // Adds a loading placeholder, asks for the given page, then replaces the placeholder with
        // that page's items.
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        // placeholder item shown while the next page loads
        product_list.add(new ProductList.DataBean("load"));
        productAdapter.notifyItemInserted(product_list.size() - 1);
        // The page number is the third argument. getProductList leaves it empty for the first
        // page.
        apiInterface.getProductList("", "XYZXYZXYZXYZXYZXYZ", next_page, "")
                .enqueue(new Callback<ProductList>() {
                    @Override
                    public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                        // If the fragment is detached, the callback returns before touching the
                        // list, so the placeholder stays in product_list.
                        if (getActivity() == null) return;
                        if (response.body() == null) {
                            // A missing body goes through onFailure, so the placeholder is removed
                            // by exactly one path.
                            onFailure(call, new Throwable(response.message()));
                            return;
                        }
                        Log.e("Response", "Response" + response.body().getStatus());
                        // Success here is status 1, while getProductList treats 200 as success.
                        if (response.body().getStatus() == 1) {
                            // Removes the last element, which is the placeholder added before this
                            // request.
                            product_list.remove(product_list.size() - 1);
                            // Keeps productListModel current, so the next page check uses this
                            // response's page count.
                            productListModel = response.body();
                            List<ProductList.DataBean> data = response.body().getData();
                            if (data.size() > 0) {
                                product_list.addAll(data);
                            } else {
                                Log.e(TAG, "Response_Else");
                                // An empty page stops further load-more calls until onResume turns
                                // paging on again.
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


    private void initView(View view) {
        // One progress dialog, shown by getProductList and getDomainImages.
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle("Please Wait...");
        layout_dots = view.findViewById(R.id.layout_dots);
        viewPager = view.findViewById(R.id.pager);
        categoryList = view.findViewById(R.id.category_list);
        productGrid = view.findViewById(R.id.product_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(layoutManager);

    }

    private void initAdapter() {
        productGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Two columns with 8 dp of spacing, converted to pixels for this device.
        productGrid.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(getActivity(), 8), true));
        productAdapter = new ProductListAdapter(getActivity(), product_list);
        productGrid.setAdapter(productAdapter);
    }

    private void getCategories() {
        // Asks for the category list and hands a body with status 200 to setData; any other status
        // shows the server's message.
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<CategoryList> call = apiInterface.getCategoryList("XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<CategoryList>() {
            @Override
            public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
                // Returns early whenever ConstantClass.readable rejects the activity or response.
                if (!ConstantClass.readable(getActivity(), response)) return;
                Log.e("BBDashboard", "Response" + response.body().getStatus());
                if (response.body().getStatus() == 200) {
                    setData(response.body());

                } else {
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CategoryList> call, Throwable t) {
                if (getActivity() == null) return;
                Toasty.error(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setData(CategoryList body) {
        // Each call builds a new list and adapter, replacing whatever the category row showed
        // before.
        category_list = new ArrayList<>();
        category_list.addAll(body.getData());
        adapter = new CategoryAdapter(getActivity(), category_list, "Main");
        categoryList.setAdapter(adapter);
    }
    private void createSqliteDatabase() {
        // Opens or creates the local database, makes sure the cart table exists, and records its
        // row count in DatabaseConstants.P_Count as a string, for example "0" for an empty table.
        db = getActivity().openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS ProductDetailTB (ID INTEGER PRIMARY KEY AUTOINCREMENT, ProductID TEXT, ProductName TEXT, ProductPrice TEXT, ProductQty TEXT, ProductImage TEXT, ProductTotalPrice Text); ");

        // count(*) yields one row even for an empty table, so moveToFirst succeeds whenever the
        // query runs.
        Cursor c = db.rawQuery("Select count(*) from ProductDetailTB", null);
        if (c.moveToFirst()) {
            DatabaseConstants.P_Count = c.getString(0);
        }

        // The handle is closed here, so db is not left open for later use in this class.
        db.close();
        c.close();
    }

    private void getProductList() {
        // The grid is emptied before the request, so old items vanish at once, even if the request
        // fails.
        product_list.clear();
        productAdapter.notifyDataChanged();
        // Paging starts over with the first page, so the first load-more request asks for page 2.
        currentPage = 1;
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<ProductList> call = apiInterface.getProductList("", "XYZXYZXYZXYZXYZXYZ", "", "");
        call.enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                // The dialog is dismissed before the readable check, so it hides even when the
                // response is rejected.
                dialog.dismiss();
                if (!ConstantClass.readable(getActivity(), response)) return;
                Log.e("DashboardFragmentBB", "response" + response.body().getStatus());
                if (response.body().getStatus() == 200) {
                    // Stored so that load-more can compare currentPage against this response's
                    // page count.
                    productListModel = response.body();
                    setProductData(response.body().getData());
                } else {
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                dialog.dismiss();
                if (getActivity() == null) return;
                Toasty.error(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setProductData(List<ProductList.DataBean> body) {
        // Clears again before adding, so only the first page's items are shown.
        product_list.clear();
        product_list.addAll(body);
        Log.e("Product_data", "Product_data " + product_list.size());
        // Uses RecyclerView's own full refresh, while the other methods call the adapter's
        // notifyDataChanged.
        productAdapter.notifyDataSetChanged();
    }

    private void getDomainImages() {
        // Fetches the slider images and passes a body with status 1 to setDomainImages.
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<DomainImages> call = apiInterface.getImages("XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<DomainImages>() {
            @Override
            public void onResponse(Call<DomainImages> call, Response<DomainImages> response) {
                Log.e("DashboardFragmentBB", "response" + String.valueOf(response.body()));
                dialog.dismiss();
                if (!ConstantClass.readable(getActivity(), response)) return;
                if (response.body().getStatus() == 1) {
                    setDomainImages(response.body().getData());
                } else {
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DomainImages> call, Throwable t) {
                dialog.dismiss();
                if (getActivity() == null) return;
                Toasty.error(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setDomainImages(List<DomainImages.DataBean> data) {
        // Copies each item's download link into an Image for the slider, sets the pager adapter,
        // and draws the dots with page 0 selected.
        domainImages = data;
        List<Image> images = new ArrayList<>();

        for (int i = 0; i < domainImages.size(); i++) {
            Image image = new Image();
            image.download_link = domainImages.get(i).getDownload_link();
            images.add(image);
        }
        adapterImageSlider = new AdapterImageSlider(getActivity(), images);
        viewPager.setAdapter(adapterImageSlider);
        // displaying selected image first
        viewPager.setCurrentItem(0);
        viewPagerDot(layout_dots, adapterImageSlider.getCount(), 0);
        // keeps the bottom dots in step with the selected page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPagerDot(layout_dots, adapterImageSlider.getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void viewPagerDot(LinearLayout layout_dots, int dotCount, int position) {
        // Changing the current dot color //
        ImageView[] dots = new ImageView[dotCount];
        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(20, 20));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(ContextCompat.getColor(getActivity(), R.color.overlay_dark_10), PorterDuff.Mode.SRC_ATOP);
            layout_dots.addView(dots[i]);
        }

        // With no images there are no dots, so this check skips the highlight instead of indexing
        // an empty array.
        if (dots.length > 0) {
            dots[position].setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight), PorterDuff.Mode.SRC_ATOP);
        }

    }


}
