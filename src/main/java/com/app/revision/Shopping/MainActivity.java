package com.app.revision.Shopping;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.R;
import com.app.revision.Shopping.adapter.CategoryAdapter;
import com.app.revision.Shopping.fragments.DashboardFragment;
import com.app.revision.Shopping.fragments.FragmentProfileNew;
import com.app.revision.Shopping.fragments.MyAddress;
import com.app.revision.Shopping.helper.DatabaseConstants;
import com.app.revision.Shopping.interfaces.OnCategoryInterface;
import com.app.revision.Shopping.models.CategoryList;
import com.app.revision.Shopping.utils.ConnectionDetection;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The shop's home, which SplashMainPage opens when CommonClass.ECommerce is set. Its store screens
 * are hosted in R.id.container_bb, the store home (DashboardFragment) first. The toolbar shows the
 * cart count and opens the cart; the drawer lists the categories and the shop's other screens
 * (the addresses, the profile).
 */
public class MainActivity extends AppCompatActivity implements OnCategoryInterface {
    /**
     * The toolbar's cart badge. Static, so showCartCount works on any instance, also one made with
     * new, once a MainActivity has been created.
     */
    public static TextView textCartItemCount;
    private DrawerLayout drawer;
    private RecyclerView categoryList;
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        textCartItemCount = findViewById(R.id.cart_badge);
        findViewById(R.id.cart_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ShowCartActivity.class));
            }
        });
        findViewById(R.id.nav_shop_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store home is the bottom screen, so emptying the back stack returns to it.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        findViewById(R.id.nav_shop_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(MainActivity.this, ShowCartActivity.class));
            }
        });
        findViewById(R.id.nav_shop_addresses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(new MyAddress());
            }
        });
        findViewById(R.id.nav_shop_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreen(new FragmentProfileNew());
            }
        });
        categoryList = findViewById(R.id.drawer_category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_bb, new DashboardFragment())
                    .commit();
        }
        if (ConnectionDetection.isInternetAvailable(this)) {
            getCategories();
        } else {
            Toasty.info(this, getString(R.string.internet_error)).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showCartCount();
    }

    /**
     * Shows one of the shop's other screens over the store home, which back returns to.
     */
    private void showScreen(Fragment screen) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_bb, screen)
                .addToBackStack(null)
                .commit();
        drawer.closeDrawer(GravityCompat.START);
    }

    private void getCategories() {
        ApiInterface service = RetrofitClient.getClient().create(ApiInterface.class);
        service.getCategoryList("XYZXYZXYZXYZXYZXYZ").enqueue(new Callback<CategoryList>() {
            @Override
            public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
                Log.e("MainActivity", "Response" + response.body().getStatus());
                if (response.body().getStatus() == 200) {
                    ArrayList<CategoryList.DataBean> categories = new ArrayList<>(response.body().getData());
                    categoryList.setAdapter(new CategoryAdapter(MainActivity.this, categories, "Home", MainActivity.this));
                } else {
                    Toasty.error(MainActivity.this, response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<CategoryList> call, Throwable t) {
                Toasty.error(MainActivity.this, t.toString()).show();
            }
        });
    }

    /**
     * A category was picked in the drawer: CategoryAdapter shows its products, the drawer closes.
     */
    @Override
    public void onCategoryClick() {
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Counts the cart rows into DatabaseConstants.P_Count and shows the count on the badge, at
     * most 99, hidden at 0. It uses only the static badge (and its context for the database), so
     * it also works on a MainActivity made with new.
     */
    public void showCartCount() {
        db = textCartItemCount.getContext().openOrCreateDatabase("ECommerceDB", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS ProductDetailTB (ID INTEGER PRIMARY KEY AUTOINCREMENT, ProductID TEXT, ProductName TEXT, ProductPrice TEXT, ProductQty TEXT, ProductImage TEXT, ProductTotalPrice Text); ");
        Cursor c = db.rawQuery("Select count(*) from ProductDetailTB", null);
        if (c.moveToFirst()) {
            DatabaseConstants.P_Count = c.getString(0);
        }
        c.close();
        db.close();
        if (DatabaseConstants.P_Count.equals("0")) {
            textCartItemCount.setVisibility(View.GONE);
        } else {
            textCartItemCount.setText(String.valueOf(Math.min(Integer.parseInt(DatabaseConstants.P_Count), 99)));
            textCartItemCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
