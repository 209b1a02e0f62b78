/*
 * Runs the signed-in area. onCreate connects the toolbar to the navigation drawer, fills the
 * drawer header from the shared ConstantClass fields, and shows the dashboard on a fresh start. A
 * drawer tap reaches onNavigationItemSelected, which either swaps a new section into
 * R.id.container through setFragment or signs out. Sections opened from the drawer go on the back
 * stack and the first dashboard does not, so Back steps back through opened sections and then
 * leaves; an open drawer is closed first. showUEPDisplay depends on onCreate having looked up the
 * header views.
 */
package com.app.revision.Businessrevision;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.app.revision.Businessrevision.Fragments.DashBoardFragment;
import com.app.revision.Businessrevision.Fragments.FragmentAddMoney;
import com.app.revision.Businessrevision.Fragments.FragmentMyTeam;
import com.app.revision.Businessrevision.Fragments.FragmentWithdrawRequest;
import com.app.revision.Businessrevision.Fragments.ReportFragment;
import com.app.revision.Businessrevision.Fragments.RepurchaseClientSubmit;
import com.app.revision.Businessrevision.Fragments.SupportFragment;
import com.app.revision.Businessrevision.Utils.BaseActivity;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

/**
 * The signed-in home: a toolbar, a navigation drawer and R.id.container, which the section
 * fragments replace. The drawer header shows the member's name, email and photo.
 */
public class HomeScreenNew extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawer;
    private TextView tv_nav_name, tv_nav_email;
    private ImageView iv_nav_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the toolbar's drawer icon. Registering it as a listener makes the icon
        // follow the drawer as it slides, and syncState sets it to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the navigation view's first header, so the name, email and photo views are
        // found inside it, not in the activity layout.
        View header = navigationView.getHeaderView(0);
        tv_nav_name = header.findViewById(R.id.tv_nav_name);
        tv_nav_email = header.findViewById(R.id.tv_nav_email);
        iv_nav_image = header.findViewById(R.id.iv_nav_image);
        showUEPDisplay();
        // On recreation, such as a rotation, the fragment manager restores the shown section
        // itself, so replacing it here would discard it. The dashboard is not put on the back
        // stack, so Back from it leaves the activity.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashBoardFragment()).commit();
        }
    }

    /**
     * Shows the user name, email and photo that the last profile load left in ConstantClass.
     */
    public void showUEPDisplay() {
        tv_nav_name.setText(ConstantClass.UserName);
        tv_nav_email.setText(ConstantClass.UserEmail);
        // With an empty photo name the load is skipped and the layout's own image stays. Otherwise
        // the name is appended to the avatars path, and the placeholder shows until the download
        // ends.
        if (!ConstantClass.UserPhoto.isEmpty()) {
            Picasso.with(this)
                    .load("http://profile-host.example//assets/uploads/avatars/" + ConstantClass.UserPhoto)
                    .placeholder(R.drawable.dummy_profile_img)
                    .into(iv_nav_image);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each case builds a new fragment, so choosing the section already on screen still adds
        // another copy and another back-stack entry. Unlisted ids only close the drawer.
        switch (item.getItemId()) {
            case R.id.nav_support:
                setFragment(new SupportFragment());
                break;
            case R.id.nav_add_money:
                setFragment(new FragmentAddMoney());
                break;
            case R.id.nav_withdraw_request:
                setFragment(new FragmentWithdrawRequest());
                break;
            case R.id.nav_report:
                setFragment(new ReportFragment());
                break;
            case R.id.nav_repurchase:
                setFragment(new RepurchaseClientSubmit());
                break;
            case R.id.nav_my_team:
                setFragment(new FragmentMyTeam());
                break;
            case R.id.nav_sign_out:
                SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").clear();
                Intent intent = new Intent(this, SignInMainPage.class);
                // NEW_TASK with CLEAR_TASK starts sign-in as the root of a new task and removes
                // every activity of the old one, so Back cannot return to signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
        // Runs for every item, sign-out included. Returning true marks the tapped item as
        // selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces the section in R.id.container; Back returns to the one before.
     */
    public void setFragment(Fragment fragment) {
        // addToBackStack(null) records the replace without a name, so Back undoes it and restores
        // the previous section. commit is asynchronous, so the fragment is not attached when this
        // returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the Back press by itself; only a closed drawer lets Back pop a
        // section or leave.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
