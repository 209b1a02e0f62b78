/*
 * Builds a shopping home screen with an image slider and page dots, a horizontal category row, a
 * two-column product grid filled from local drawable ids, and a search bar that slides away while
 * scrolling down. onCreateView inflates the layout and then wires views, adapters and listeners.
 * Each onResume, if a connection is available, starts two asynchronous Retrofit requests, for
 * categories and for slider images. Their callbacks install the category adapter and reload the
 * pager. The progress dialog is shown only around the image request.
 */
package com.app.revision.Shopping.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.app.revision.Shopping.adapter.AdapterImageSlider;
import com.app.revision.Shopping.adapter.AdapterShoppingProductPageCard;
import com.app.revision.Shopping.adapter.CategoryAdapter;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.app.revision.Shopping.helper.SpacingItemDecoration;
import com.app.revision.Shopping.models.CategoryList;
import com.app.revision.Shopping.models.DomainImages;
import com.app.revision.Shopping.models.Image;
import com.app.revision.Shopping.utils.ConnectionDetection;
import com.app.revision.Shopping.utils.Tools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends Fragment {

    /**
     * Holds the image list from the latest successful slider response; it is replaced whole, not
     * merged.
     */
    List<DomainImages.DataBean> domainImages = new ArrayList<>();
    private NestedScrollView nested_content;
    private AdapterImageSlider adapterImageSlider = null;
    private ViewPager viewPager;
    private LinearLayout layout_dots;
    private RecyclerView categoryList, product_list;
    private CategoryAdapter adapter;
    private ArrayList<CategoryList.DataBean> category_list;
    private AdapterShoppingProductPageCard productAdapter;
    /**
     * Six drawable ids that setImagesData copies into dummy_img for the product grid.
     */
    private int[] images = {R.drawable.dummy_images, R.drawable.dummy_images,
            R.drawable.dummy_images, R.drawable.dummy_images, R.drawable.dummy_images,
            R.drawable.dummy_images,};
    private Dialog dialog=null;
    private ArrayList<Integer> dummy_img = new ArrayList<Integer>();
    private View search_bar;
    /**
     * Current search bar state, read by animateSearchBar to skip animations that would not change
     * anything.
     */
    boolean isSearchBarHide = false;

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.bb_activity_bottom_navigation_light,container,false);
        // initView must run first, because initComponent uses viewPager and adapterImageSlider and
        // scrollView uses nested_content, all of which initView assigns.
        initView(v);
        initComponent();
        setImagesData();
        scrollView(v);
        return v;
    }

    //Daynamically Set Images
    private void setImagesData() {
        // Copies each id in order, so the six entries in images give six grid items.
        for (int i = 0; i < images.length; i++) {
            dummy_img.add(images[i]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The company id comes from the named login preferences each time the fragment resumes.
        SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info");
        String companyId = sp.getCompanyId();
        // Both requests are made again on every resume, so the category row and the slider refresh
        // whenever the user comes back to this screen.
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getCategories(companyId);
            getDomainImages();
        } else {
            Toasty.info(getActivity(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void initView(View v) {
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle("Please Wait...");
        search_bar=v.findViewById(R.id.search_bar);

        nested_content = v.findViewById(R.id.nested_scroll_view);
        layout_dots = v.findViewById(R.id.layout_dots);
        viewPager = v.findViewById(R.id.pager);
        categoryList = v.findViewById(R.id.category_list);
        product_list = v.findViewById(R.id.product_list);
        // The slider adapter starts empty; setDomainImages gives it items later and sets it on the
        // pager.
        adapterImageSlider = new AdapterImageSlider(getActivity(), new ArrayList<Image>());

        /* Set LayoutManager To Category RecyclerView */
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(layoutManager);

        /* Set LayoutManager To Product RecyclerView */
        product_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Two columns with 8 dp spacing converted to pixels, which matches the span count of the
        // GridLayoutManager.
        product_list.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(getActivity(), 8), true));
        product_list.setHasFixedSize(true);
        // Nested scrolling is off so the grid scrolls together with the NestedScrollView instead
        // of on its own.
        product_list.setNestedScrollingEnabled(false);

        productAdapter = new AdapterShoppingProductPageCard(getActivity(), dummy_img);
        product_list.setAdapter(productAdapter);
    }

    private void scrollView(View v) {
        nested_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling up (for example from 120 to 100) shows the bar and scrolling down
                // hides it; an equal position does neither.
                if (scrollY < oldScrollY) {
                    animateSearchBar(false);
                }
                if (scrollY > oldScrollY) {
                    animateSearchBar(true);
                }
            }
        });
    }

    private void getDomainImages() {
        // The dialog is shown before the request is queued and is dismissed in both callbacks, so
        // it closes on success and on failure.
        dialog.show();
        ApiInterface service = RetrofitClient.getClient().create(ApiInterface.class);
        Call<DomainImages> responseBodyCall = service.getImages("XYZXYZXYZXYZXYZXYZ");
        responseBodyCall.enqueue(new Callback<DomainImages>() {
            @Override
            public void onResponse(Call<DomainImages> call, Response<DomainImages> response) {
                Log.e("MainFragment","response"+String.valueOf(response.body()));
                dialog.dismiss();
                // Returns early when ConstantClass.readable rejects the response; body() is only
                // read after this check.
                if (!ConstantClass.readable(getActivity(), response)) return;
                // Status 1 leads to the slider being filled; any other status shows the message
                // from the server.
                if (response.body().getStatus() == 1) {
                    setDomainImages(response.body().getData());
                } else {
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<DomainImages> call, Throwable t) {
                dialog.dismiss();
                // The callback can arrive after the fragment has been detached, when getActivity()
                // returns null and no toast can be shown.
                if (getActivity() == null) return;
                Toasty.error(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setDomainImages(List<DomainImages.DataBean> data) {
        domainImages = data;
        List<Image> main_img = new ArrayList<>();
        // Each server entry becomes an Image that carries only its download link.
        for (int i = 0; i < this.domainImages.size(); i++) {
            Image image = new Image();
            image.download_link = this.domainImages.get(i).getDownload_link();
            main_img.add(image);
        }
        adapterImageSlider.setItems(main_img);
        // Setting the adapter again makes the ViewPager rebuild its pages from the new items.
        viewPager.setAdapter(adapterImageSlider);
    }

    //Get Category List From Api
    private void getCategories(String CompanyId) {
        ApiInterface service = RetrofitClient.getClient().create(ApiInterface.class);
        Call<CategoryList> responseBodyCall = service.getCategoryList("XYZXYZXYZXYZXYZXYZ");
        responseBodyCall.enqueue(new Callback<CategoryList>() {
            @Override
            public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
                if (!ConstantClass.readable(getActivity(), response)) return;
                Log.e("MAinActivity", "Response" + response.body().getStatus());
                // Like the image request, status 1 means success, and any other status shows the
                // server message.
                if (response.body().getStatus() == 1) {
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

    //Set Category Data
    private void setData(CategoryList category) {
        // A new list and a new adapter are built on each successful response, so repeated resumes
        // replace the row instead of appending to it.
        category_list = new ArrayList<>();
        category_list.addAll(category.getData());
        adapter = new CategoryAdapter(getActivity(), category_list, "Main");
        categoryList.setAdapter(adapter);
    }

    private void animateSearchBar(final boolean hide) {
        // Returns when the requested state equals the current one, so a stream of scroll events in
        // one direction starts only one animation.
        if (isSearchBarHide && hide || !isSearchBarHide && !hide) return;
        isSearchBarHide = hide;
        // Hiding moves the bar up by twice its height, so a 56 px bar goes to -112; showing moves
        // it back to 0.
        int moveY = hide ? -(2 * search_bar.getHeight()) : 0;
        search_bar.animate().translationY(moveY).setStartDelay(100).setDuration(200).start();
    }

    private void initComponent() {
        viewPager.setCurrentItem(0);
        // Draws the dots for whatever count the slider adapter reports at setup; the listener
        // below redraws them on each page change.
        addBottomDots(layout_dots, adapterImageSlider.getCount(), 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                addBottomDots(layout_dots, adapterImageSlider.getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Rebuilds every dot on each call. Each dot is a 15×15 px circle with a light tint, and the
     * dot at index current gets the primary tint; for example size 4 and current 2 highlight the
     * third dot. current must be below size.
     */
    private void addBottomDots(LinearLayout layout_dots, int size, int current) {
        ImageView[] dots = new ImageView[size];
        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(5, 10, 5, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(ContextCompat.getColor(getActivity(), R.color.overlay_dark_10), PorterDuff.Mode.SRC_ATOP);
            layout_dots.addView(dots[i]);
        }
        // With size 0 the array is empty, and this check keeps the highlight step from indexing
        // it.
        if (dots.length > 0) {
            dots[current].setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight), PorterDuff.Mode.SRC_ATOP);
        }
    }

}
