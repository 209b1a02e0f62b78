/*
 * Builds the shop's home screen. It shows a banner pager with dot indicators, a horizontal
 * category row, and a two-column product grid that loads further pages as the user scrolls.
 * onCreateView reads the row count of a local product table and binds the views and grid adapter.
 * When a connection is found, it starts three separate network requests, and their callbacks fill
 * the banners, the categories and the first product page. onResume installs the adapter's
 * load-more listener. That listener shares currentPage and productListModel with the request
 * callbacks, so each load asks for the next page until the page count from the latest answer is
 * passed.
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

import androidx.core.content.ContextCompat;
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

public class DashboardFragment extends Fragment {
    private RecyclerView categoryList,productGrid;
    private Dialog dialog;
    private CategoryAdapter adapter;
    private ProductListAdapter productAdapter;
    private ArrayList<CategoryList.DataBean> category_list;
    private SQLiteDatabase db;
    private ViewPager viewPager;
    private LinearLayout layout_dots;
    /**
     * Replaced by the list from the banner response; only its download links are used for the
     * pager.
     */
    List<DomainImages.DataBean> domainImages = new ArrayList<>();
    /**
     * Latest product response. Its page count is the upper bound for load-more requests, and both
     * getProductList and loadMore overwrite it.
     */
    private ProductList productListModel;
    private AdapterImageSlider adapterImageSlider;
    /**
     * The same list instance is handed to the grid adapter, so every change here is made in place
     * and followed by a notify call. While a page is loading, it may end with a "load" placeholder
     * row.
     */
    private ArrayList<ProductList.DataBean> product_list=new ArrayList<>();
    private static final String TAG="Dashboard";
    /**
     * Number of the last page requested; 1 stands for the first page.
     */
    private int currentPage=1;

    public DashboardFragment() {
        // Required empty public constructor
    }
    /**
     * The order matters here: the product table exists before the screen loads, initView binds
     * productGrid and creates the dialog before initAdapter and the requests use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_tabs_store, container, false);
        createSqliteDatabase();
        initView(view);
        initAdapter();
        SharedPreferenceHelper helper=SharedPreferenceHelper.getInstance("com.app.revision.login_user_info");
        // The company id is only logged here; none of the requests below is sent it.
        String company_id=helper.getCompanyId();

        // Offline, no request is sent and the banner, categories and grid stay empty apart from
        // the toast.
        if (ConnectionDetection.isInternetAvailable(getActivity())){
            Log.e("Data","data"+company_id);

             getCategories();
             getDomainImages();
            getProductList();


        }else {
            Toasty.info(getActivity(), getString(R.string.internet_error)).show();
        }

        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).showCartCount();
        // Paging goes on from the page reached: getProductList starts it over with the first page.
        productAdapter.setMoreDataAvailable(true);
        productAdapter.setLoadMoreListener(new ProductListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG,"onLoadMore"+currentPage+"  "+productListModel.getPage_count()+" "+currentPage+"1");
                        // Posting to the grid delays the page increment and the request until
                        // after the current scroll or layout pass, since loadMore inserts an item
                        // into the adapter.
                        productGrid.post(new Runnable() {
                            @Override
                            public void run() {
                                //Load more data for reyclerview
                                currentPage=currentPage+1;
                                // With a page count of 3, triggers request pages 2 and 3. The next
                                // trigger moves currentPage to 4 and sends nothing.
                                if (currentPage<=productListModel.getPage_count()){
                                    String page_no=String.valueOf(currentPage);
                                    loadMore(page_no);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Requests one further page of products and appends it to the grid.
     */
    private void loadMore(String pageNo) {
        ApiInterface service = RetrofitClient.getClient().create(ApiInterface.class);
        String company_id="";
        // The "load" row is appended last so the adapter can show a loading cell. Every answer
        // removes it, assuming it is still the last item, and notifyDataChanged lets paging go on.
        product_list.add(new ProductList.DataBean("load"));
        productAdapter.notifyItemInserted(product_list.size() - 1);
        service.getProductList(company_id,"XYZXYZXYZXYZXYZXYZ",pageNo,"").enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                if (getActivity() == null) return;
                // A missing body goes through onFailure, so the placeholder row is removed and the
                // message shown the same way as for a network error.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                Log.e("Response","Response"+response.body().getStatus());
                // The status checked is the one inside the response body, not the HTTP code.
                if(response.body().getStatus() == 200) {
                    product_list.remove(product_list.size() - 1);
                    // Taking the new model keeps the page-count bound in step with the latest
                    // answer.
                    productListModel=response.body();

                    List<ProductList.DataBean> list=response.body().getData();
                    // An empty page tells the adapter that no more data is available; onResume
                    // sets this back to true.
                    if (list.size()>0){
                        product_list.addAll(list);
                    }else {
                        productAdapter.setMoreDataAvailable(false);
                    }

                    productAdapter.notifyDataChanged();
                }else {
                    product_list.remove(product_list.size() - 1);
                    productAdapter.notifyDataChanged();
                    Toasty.error(getActivity(), response.body().getMessage()).show();
                }

            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                if (getActivity() == null) return;
                product_list.remove(product_list.size() - 1);
                productAdapter.notifyDataChanged();
                Log.e("DashBoard","Failure"+t.toString());
                Toasty.error(getActivity(), t.getMessage()).show();
            }
        });

    }

    /**
     * Binds the banner, category and product views and creates the progress dialog. The two
     * startup requests share this dialog, so whichever answers first dismisses it.
     */
    private void initView(View view) {
        dialog=new ProgressDialog(getActivity());
        dialog.setTitle("Please Wait...");
        //banner
        layout_dots = view.findViewById(R.id.layout_dots);
        viewPager = view.findViewById(R.id.pager);
        categoryList=view.findViewById(R.id.category_list);
        productGrid=view.findViewById(R.id.product_list);
        // Categories scroll sideways in one row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(mLayoutManager);
    }

    private void initAdapter() {
        productGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The spacing decoration is given the same span count of 2 as the grid, with 8dp converted
        // to pixels.
        productGrid.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(getActivity(), 8), true));
        // With nested scrolling off, the grid moves with its enclosing scroll container instead of
        // scrolling on its own.
        productGrid.setNestedScrollingEnabled(false);
        productAdapter=new ProductListAdapter(getActivity(),product_list);
        productGrid.setAdapter(productAdapter);

    }

    /**
     * Fetches the category list and hands a 200-status body to setData; any other status shows the
     * server's message.
     */
    private void getCategories() {
        ApiInterface service = RetrofitClient.getClient().create(ApiInterface.class);
        service.getCategoryList("XYZXYZXYZXYZXYZXYZ").enqueue(new Callback<CategoryList>() {
            @Override
            public void onResponse( Call<CategoryList> call,  Response<CategoryList> response) {
                if (!ConstantClass.readable(getActivity(), response)) return;
                Log.e("MAinActivity","Response"+response.body().getStatus());
                if(response.body().getStatus() == 200) {
                    setData(response.body());
                }else {
                    Toasty.error(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure( Call<CategoryList> call,  Throwable t) {
                if (getActivity() == null) return;
                Toasty.error(getActivity(), t.toString()).show();
            }
        });
    }

    /**
     * Each call copies the categories into a fresh list and attaches a new adapter, replacing any
     * earlier one.
     */
    private void setData(CategoryList body) {
        category_list=new ArrayList<>();
        category_list.addAll(body.getData());
        adapter=new CategoryAdapter(getActivity(),category_list,"Main");
        categoryList.setAdapter(adapter);
    }

    /**
     * Makes sure the local product table exists and publishes its row count as a string in
     * DatabaseConstants.P_Count.
     */
    private void createSqliteDatabase(){
        db = getActivity().openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS ProductDetailTB (ID INTEGER PRIMARY KEY AUTOINCREMENT, ProductID TEXT, ProductName TEXT, ProductPrice TEXT, ProductQty TEXT, ProductImage TEXT, ProductTotalPrice Text); ");
        Cursor c = db.rawQuery("Select count(*) from ProductDetailTB", null);
        // count(*) always returns one row, so an empty table gives "0".
        if (c.moveToFirst()) {
            DatabaseConstants.P_Count = c.getString(0);
        }
        db.close();
        c.close();
    }

    /**
     * Fetches the first page of products, showing the shared progress dialog until an answer
     * arrives.
     */
    private void getProductList() {
        product_list.clear();
        // Paging starts over with the first page, so the first load-more request asks for page 2.
        currentPage=1;
        dialog.show();
        ApiInterface service = RetrofitClient.getClient().create(ApiInterface.class);
        // The page argument is empty for this first request; loadMore passes explicit page
        // numbers.
        service.getProductList("","XYZXYZXYZXYZXYZXYZ","","").enqueue(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {

                Log.e("Dashboard","response"+response.body());
                // The dialog is dismissed before the readability check, so it closes for every
                // answer, including unusable ones.
                dialog.dismiss();
                if (!ConstantClass.readable(getActivity(), response)) return;
                if (response.body().getStatus()==200){
                    productListModel=response.body();
                    setProductData(response.body().getData());
                }else {
                    Toasty.error(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                dialog.dismiss();
                if (getActivity() == null) return;
                Toasty.error(getActivity(), t.toString()).show();
            }
        });
    }

    /**
     * Replaces the grid's contents with the first page, keeping the list instance the adapter
     * holds.
     */
    private void setProductData(List<ProductList.DataBean> list) {
        product_list.clear();
        product_list.addAll(list);
        productAdapter.notifyDataSetChanged();
    }


    /**
     * Fetches the banner images and passes a 200-status list to setDomainImages.
     */
    private void getDomainImages(){
        dialog.show();
        ApiInterface service = RetrofitClient.getClient().create(ApiInterface.class);
        service.getImages("XYZXYZXYZXYZXYZXYZ").enqueue(new Callback<DomainImages>() {
            @Override
            public void onResponse(Call<DomainImages> call, Response<DomainImages> response) {
                Log.e("Dashboard","response"+response.body());
                dialog.dismiss();
                // The catch covers a missing body, which is ignored without any message.
                try{
                    if (response.body().getStatus()==200){
                        setDomainImages(response.body().getData());
                    }else {
                        Toasty.error(getActivity(), response.body().getMessage()).show();
                    }
                }catch (NullPointerException ex){

                    ex.toString();

                }
            }

            @Override
            public void onFailure(Call<DomainImages> call, Throwable t) {
                dialog.dismiss();
                if (getActivity() == null) return;
                Toasty.error(getActivity(), t.toString()).show();
            }
        });
    }



    /**
     * Turns each banner entry into an Image holding only its download link, then attaches a new
     * slider adapter and listener.
     */
    private void setDomainImages(List<DomainImages.DataBean> list){
        domainImages=list;

        List<Image> images = new ArrayList<Image>();
        for (int i =0;i<domainImages.size();i++) {
            Image image = new Image();
            image.download_link=domainImages.get(i).getDownload_link();
            images.add(image);
        }
        adapterImageSlider = new AdapterImageSlider(getActivity(), images);
        viewPager.setAdapter(adapterImageSlider);
        // Starts at the first banner and draws the dots with the first one highlighted.
        viewPager.setCurrentItem(0);
        viewPagerDot(layout_dots, adapterImageSlider.getCount(), 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change redraws the whole dot row with the new position highlighted.
                viewPagerDot(layout_dots, adapterImageSlider.getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //Ad pager Dot
    private void viewPagerDot(LinearLayout layout_dots, int size, int pos) {
        // Rebuilds the dot row from scratch. With size 3 and pos 1, it draws three dimmed 20-pixel
        // circles and then tints the second one with the primary light color.
        ImageView[] dots = new ImageView[size];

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
        // With no banners, dots is empty and indexing pos would fail, so highlighting is skipped.
        if (dots.length > 0) {
            dots[pos].setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
