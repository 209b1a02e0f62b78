/*
 * Shows a member's dashboard: team counts, sales and BV figures, wallet balances, profile details
 * and a scrolling notification line. It also serves as a menu of tiles and buttons that open other
 * fragments. onCreateView binds every view through initId, reads the stored company id, and then
 * starts three independent Retrofit requests. getDashboardData fills the count, sale and balance
 * views through setDataDashboard, and getNotification fills the ticker text. getDashboardDataNew
 * shows a progress indicator and, once it gets a body, chains getMainData, whose setData writes
 * the profile into views, static ConstantClass fields and the login preferences. The host activity
 * must be a BaseActivity for the progress calls and a HomeScreenNew for setData.
 */
package com.app.revision.Businessrevision.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.HomeScreenNew;
import com.app.revision.Businessrevision.Models.CustomPageSaleModel;
import com.app.revision.Businessrevision.Models.DashboardModel;
import com.app.revision.Businessrevision.Models.Notification;
import com.app.revision.Businessrevision.Models.ProfileData;
import com.app.revision.Businessrevision.Models.UpdateClientSaleAndMemberModel;
import com.app.revision.Businessrevision.SignInMainPage;
import com.app.revision.Businessrevision.Utils.BaseActivity;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.Businessrevision.Utils.SessionManager;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.app.revision.SingleUserProfileNew;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so initId can register this fragment as the single listener for
 * every tile and floating button; onClick then dispatches on the view id.
 */
public class DashBoardFragment extends Fragment implements View.OnClickListener {

    ViewPager viewpagerDashboard;
    private TextView m_tv_name;
    private TextView m_tv_username;
    private TextView m_tv_email;
    private TextView m_tv_city;
    private TextView m_all_team_left;
    private TextView m_all_team_right;
    private TextView m_all_team_direct;
    private TextView m_all_team_center;
    private TextView m_non_active_member_left;
    private TextView m_non_active_member_right;
    private TextView m_non_active_member_direct;
    private TextView m_non_active_member_center;
    private TextView m_active_member_left;
    private TextView m_active_member_right;
    private TextView m_active_member_direct;
    private TextView m_active_member_center;
    private TextView m_direct_member_left;
    private TextView m_direct_member_right;
    private TextView m_direct_member_direct;
    private TextView m_direct_member_center;
    private TextView m_sales_left;
    private TextView m_sales_right;
    private TextView m_sales_direct;
    private TextView m_sales_center;
    private TextView m_sales_left_BV;
    private TextView m_sales_right_BV;
    private TextView m_sales_direct_BV;
    private TextView m_sales_center_BV;
    private TextView m_sales_left_GB;
    private TextView m_sales_right_GB;
    private TextView m_sales_direct_GB;
    private TextView m_sales_left_PB;
    private TextView m_sales_right_PB;
    private TextView m_sales_direct_PB;
    private TextView sale_active;
    private TextView sponser_name;
    private TextView direct_sponser;
    private TextView created_at;
    private TextView activated_at;
    private TextView latest_update_text;
    private TextView m_package_balance;
    private TextView m_repurchase_balance;
    private TextView m_ipv_balance;
    private TextView TXT_Dashboard_Sale_PB;
    private TextView TXT_Dashboard_Sale_GB;
    private TextView TXT_Dashboard_Sale_BV;
    private TextView TXT_Dashboard_Sale;
    private LinearLayout mdivTreeview, mdivProfile, mdivBank;
    private SessionManager session;
    /**
     * Editor on the same login preference file that SharedPreferenceHelper reads the company id
     * from. It is created in onCreateView before any request is sent, so it already exists when
     * setData writes through it from a callback.
     */
    private SharedPreferences.Editor editor;
    private CircleImageView user_image;

    /**
     * Holds the avatar file name from the last successful profile response; it stays null until
     * setData runs.
     */
    public String userImage = null;

    private LinearLayout m_relative_layout_active;
    private TextView wallet_realestate_balance;
    private TextView wallet_diamond_balance;
    View view;

    private LinearLayout LL_updatekyc, LL_payout;
    private LinearLayout LL_TDScharge, LL_AdminCharge, LL_Payoutwallet, LL_Topupwallet, LL_Shoppingwallet;
    private LinearLayout LL_LeftTeam, LL_RightTeam, LL_DirectTeam;
    private LinearLayout LL_OrderHistory, LL_AddClient, divActivatedClient;
    private FloatingActionButton FABAddClient, FABPayoutWallet, FABPayout, FABMyProfile, FABTreeView, FABActivatedClient;

    String companyId;
    SharedPreferences pref;
    LinearLayout linearLayout;
    List<CustomPageSaleModel> CPSM = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.layout_gridview_dashboard, container, false);
        // Views must be bound before any request starts, since every response callback writes
        // straight into these fields.
        initId(view);
        editor = getActivity().getSharedPreferences("com.app.revision.login_user_info", Context.MODE_PRIVATE).edit();

        // The company id comes from the "com.app.revision.login_user_info" preference file. A null
        // id skips the requests and opens SignInMainPage.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        Log.e("Company_id", "Company_id " + companyId);

        if (companyId != null) {
            // The requests are sent only when a connection is available. Otherwise a toast is
            // shown and the views keep their layout defaults.
            if (ConnectionDetection.isInternetAvailable(getContext())) {
                // The three calls run concurrently and can finish in any order. This is safe only
                // because each one writes to its own set of views. The profile request is not sent
                // here; it follows getDashboardDataNew's response.
                getDashboardData(companyId);
                getNotification();
                getDashboardDataNew(companyId);
            } else {
                ConstantClass.CenterToast(getActivity(), "Internet Connection Error");
            }
            Log.e("CompanyId","CompanyID  "+companyId);
        } else {
            ConstantClass.FromLoginPage.equals("mlm");
            // The sign-in screen opens on top, but the inflated view is still returned with its
            // layout defaults and no request is sent.
            startActivity(new Intent(getActivity(), SignInMainPage.class));
        }
        return view;
    }


    /**
     * Created with the US locale, but the format calls below go through nf.getInstance(), which is
     * the static NumberFormat.getInstance() and so uses the device's default locale.
     */
    NumberFormat nf = NumberFormat.getInstance(Locale.US);

    /**
     * Looks up every view from the inflated layout and wires the clickable ones to this fragment.
     * findViewById returns null for an id the layout lacks, so a missing tile id would throw
     * NullPointerException on its setOnClickListener call.
     */
    private void initId(View view) {

        linearLayout = view.findViewById(R.id.linear_horizotal);
        //my text view
        m_tv_name = view.findViewById(R.id.tv_name);
        m_tv_username = view.findViewById(R.id.txt_username);
        m_tv_email = view.findViewById(R.id.tv_email);
        m_tv_city = view.findViewById(R.id.txt_city);
        sale_active = view.findViewById(R.id.sale_active);
        sponser_name = view.findViewById(R.id.sponser_username);
        direct_sponser = view.findViewById(R.id.direct_sponser);
        created_at = view.findViewById(R.id.joining);
        activated_at = view.findViewById(R.id.active_date);
        latest_update_text = view.findViewById(R.id.latest_update);
        user_image = view.findViewById(R.id.iv_imgProfile);

        LL_updatekyc = view.findViewById(R.id.LL_updatekyc);
        LL_payout = view.findViewById(R.id.LL_payout);
        LL_TDScharge = view.findViewById(R.id.LL_TDScharge);
        LL_AdminCharge = view.findViewById(R.id.LL_AdminCharge);
        LL_Payoutwallet = view.findViewById(R.id.LL_Payoutwallet);
        LL_Topupwallet = view.findViewById(R.id.LL_Topupwallet);
        LL_Shoppingwallet = view.findViewById(R.id.LL_Shoppingwallet);
        LL_LeftTeam = view.findViewById(R.id.LL_LeftTeam);
        LL_RightTeam = view.findViewById(R.id.LL_RightTeam);
        LL_DirectTeam = view.findViewById(R.id.LL_DirectTeam);
        LL_OrderHistory = view.findViewById(R.id.LL_OrderHistory);
        LL_AddClient = view.findViewById(R.id.LL_AddClient);
        viewpagerDashboard = view.findViewById(R.id.viewpagerDashboard);
        divActivatedClient = view.findViewById(R.id.divActivatedClient);

        FABActivatedClient = view.findViewById(R.id.FABActivatedClient);
        FABAddClient = view.findViewById(R.id.FABAddClient);
        FABPayoutWallet = view.findViewById(R.id.FABPayoutWallet);
        FABPayout = view.findViewById(R.id.FABPayout);
        FABMyProfile = view.findViewById(R.id.FABMyProfile);
        FABTreeView = view.findViewById(R.id.FABTreeView);

        TXT_Dashboard_Sale = view.findViewById(R.id.TXT_Dashboard_Sale);
        TXT_Dashboard_Sale_BV = view.findViewById(R.id.TXT_Dashboard_Sale_BV);
        TXT_Dashboard_Sale_GB = view.findViewById(R.id.TXT_Dashboard_Sale_GB);
        TXT_Dashboard_Sale_PB = view.findViewById(R.id.TXT_Dashboard_Sale_PB);

        wallet_diamond_balance = view.findViewById(R.id.wallet_diamond_balance);
        wallet_realestate_balance = view.findViewById(R.id.wallet_realestate_balance);

        // A TextView scrolls a marquee only while it is selected or focused. Selecting it here
        // lets the joined notification text move if the layout gives it marquee ellipsizing.
        latest_update_text.setSelected(true);

        mdivTreeview = view.findViewById(R.id.divtreeview);
        mdivTreeview.setOnClickListener(this);
        mdivProfile = view.findViewById(R.id.divprofile);
        mdivProfile.setOnClickListener(this);
        mdivBank = view.findViewById(R.id.divbank_details);
        mdivBank.setOnClickListener(this);

        m_all_team_left = view.findViewById(R.id.tv_team_left);
        m_all_team_right = view.findViewById(R.id.tv_all_team_right);
        m_all_team_direct = view.findViewById(R.id.tv_all_team_direct);
        m_all_team_center = view.findViewById(R.id.tv_team_center);

        m_non_active_member_left = view.findViewById(R.id.tv_non_direct_left);
        m_non_active_member_right = view.findViewById(R.id.tv_non_active_right);
        m_non_active_member_direct = view.findViewById(R.id.tv_non_active_direct);
        m_non_active_member_center = view.findViewById(R.id.tv_non_direct_center);

        m_active_member_left = view.findViewById(R.id.tv_active_left);
        m_active_member_right = view.findViewById(R.id.tv_active_right);
        m_active_member_direct = view.findViewById(R.id.tv_active_direct);
        m_active_member_center = view.findViewById(R.id.tv_active_center);

        m_direct_member_left = view.findViewById(R.id.tv_direct_left);
        m_direct_member_right = view.findViewById(R.id.tv_direct_right);
        m_direct_member_direct = view.findViewById(R.id.tv__direct_direct);
        m_direct_member_center = view.findViewById(R.id.tv_direct_center);

        //sale
        m_sales_left = view.findViewById(R.id.tv_sale_left);
        m_sales_right = view.findViewById(R.id.tv_sale_right);
        m_sales_direct = view.findViewById(R.id.tv_sale_direct);
        m_sales_center = view.findViewById(R.id.tv_sale_center);

        //BV
        m_sales_left_BV = view.findViewById(R.id.tv_bv_left);
        m_sales_right_BV = view.findViewById(R.id.tv_bv_right);
        m_sales_direct_BV = view.findViewById(R.id.tv_bv_self);
        m_sales_center_BV = view.findViewById(R.id.tv_bv_center);

        //gb

        m_sales_left_GB = view.findViewById(R.id.tv_sales_left_PB);
        m_sales_right_GB = view.findViewById(R.id.tv_sales_right_PB);
        m_sales_direct_GB = view.findViewById(R.id.tv_sales_direct_PB);

        // pb
        m_sales_left_PB = view.findViewById(R.id.tv_sales_left_PB);
        m_sales_right_PB = view.findViewById(R.id.tv_sales_right_PB);
        m_sales_direct_PB = view.findViewById(R.id.tv_sales_direct_PB);

        // balances
        m_package_balance = view.findViewById(R.id.package_balance);
        m_repurchase_balance = view.findViewById(R.id.repurchase_balance);
        m_ipv_balance = view.findViewById(R.id.IPV_balance);

        // Every tile and button below shares this fragment as its listener, so a new clickable
        // view also needs a case in onClick, or its clicks are silently ignored.
        LL_updatekyc.setOnClickListener(this);
        LL_payout.setOnClickListener(this);
        LL_TDScharge.setOnClickListener(this);
        LL_AdminCharge.setOnClickListener(this);
        LL_Payoutwallet.setOnClickListener(this);
        LL_Topupwallet.setOnClickListener(this);
        LL_Shoppingwallet.setOnClickListener(this);
        LL_LeftTeam.setOnClickListener(this);
        LL_RightTeam.setOnClickListener(this);
        LL_DirectTeam.setOnClickListener(this);
        LL_OrderHistory.setOnClickListener(this);
        LL_AddClient.setOnClickListener(this);
        divActivatedClient.setOnClickListener(this);

        FABAddClient.setOnClickListener(this);
        FABPayoutWallet.setOnClickListener(this);
        FABPayout.setOnClickListener(this);
        FABMyProfile.setOnClickListener(this);
        FABTreeView.setOnClickListener(this);
        FABActivatedClient.setOnClickListener(this);

    }


    /**
     * Fetches the counts, sales, BV and wallet summary for the given company id, then passes a
     * status-1 body to setDataDashboard.
     */
    private void getDashboardData(String companyID) {
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);

        String Token = "XYZXYZXYZXYZXYZXYZ";
        Call<DashboardModel> call = apiInterface.getDashboard(companyID, Token);

        call.enqueue(new Callback<DashboardModel>() {
            @Override
            public void onResponse(Call<DashboardModel> call, Response<DashboardModel> response) {
                // The callback can arrive after the fragment has been detached. In that case
                // getActivity() is null and neither the views nor Toasty should be touched.
                if (getActivity() == null) return;
                Log.e("Update Sale", "ResponseData" + response);


                if (response.isSuccessful()) {
                    // A status of 1 marks a usable payload; any other status carries only a
                    // message, which is shown as an error toast.
                    if (response.body().getStatus() == 1) {
                        setDataDashboard(response.body());
                    } else {
                        Toasty.error(getActivity(), response.body().getMessage().toString()).show();
                    }

                } else {
                    // an unsuccessful response has no parsed body
                    Toasty.error(getActivity(), response.message()).show();
                }

            }

            @Override
            public void onFailure(Call<DashboardModel> call, Throwable t) {
                // A network or parsing failure is only logged, so the dashboard figures keep
                // whatever the layout shows by default.
                Log.e("DashBoard", "Failure" + t.toString());
            }
        });

    }

    /**
     * Copies the nested member_sale groups into the grid. Each of the four member groups (all,
     * non-active, active, direct) has left, right, direct and center counts, shown with
     * String.valueOf.
     */
    private void setDataDashboard(DashboardModel dashboardData) {
        //works on left right member
        m_all_team_left.setText(String.valueOf(dashboardData.getData().getMember_sale().getMember().getLeft()));
        m_all_team_right.setText(String.valueOf(dashboardData.getData().getMember_sale().getMember().getRight()));
        m_all_team_direct.setText(String.valueOf(dashboardData.getData().getMember_sale().getMember().getDirect()));
        m_all_team_center.setText(String.valueOf(dashboardData.getData().getMember_sale().getMember().getCenter()));
        m_non_active_member_left.setText(String.valueOf(dashboardData.getData().getMember_sale().getNon_active_member().getLeft()));
        m_non_active_member_right.setText(String.valueOf(dashboardData.getData().getMember_sale().getNon_active_member().getRight()));
        m_non_active_member_direct.setText(String.valueOf(dashboardData.getData().getMember_sale().getNon_active_member().getDirect()));
        m_non_active_member_center.setText(String.valueOf(dashboardData.getData().getMember_sale().getNon_active_member().getCenter()));
        m_active_member_left.setText(String.valueOf(dashboardData.getData().getMember_sale().getActive_member().getLeft()));
        m_active_member_right.setText(String.valueOf(dashboardData.getData().getMember_sale().getActive_member().getRight()));
        m_active_member_direct.setText(String.valueOf(dashboardData.getData().getMember_sale().getActive_member().getDirect()));
        m_active_member_center.setText(String.valueOf(dashboardData.getData().getMember_sale().getActive_member().getCenter()));
        m_direct_member_left.setText(String.valueOf(dashboardData.getData().getMember_sale().getDirect_member().getLeft()));
        m_direct_member_right.setText(String.valueOf(dashboardData.getData().getMember_sale().getDirect_member().getRight()));
        m_direct_member_direct.setText(String.valueOf(dashboardData.getData().getMember_sale().getDirect_member().getDirect()));
        m_direct_member_center.setText(String.valueOf(dashboardData.getData().getMember_sale().getDirect_member().getCenter()));

        // sale
        m_sales_left.setText(nf.getInstance().format(Double.parseDouble(String.valueOf(dashboardData.getData().getMember_sale().getSale().getLeft()))));
        m_sales_right.setText(nf.getInstance().format(Double.parseDouble(String.valueOf(dashboardData.getData().getMember_sale().getSale().getRight()))));
        // Only the direct sale is guarded: a null value is replaced with "0.0", so parseDouble
        // receives a number and the view shows 0.
        m_sales_direct.setText(nf.getInstance().format(Double.parseDouble(String.valueOf((dashboardData.getData().getMember_sale().getSale().getDirect() == null ? "0.0" : dashboardData.getData().getMember_sale().getSale().getDirect())))));
        m_sales_center.setText(nf.getInstance().format(Double.parseDouble(String.valueOf(dashboardData.getData().getMember_sale().getSale().getCenter()))));

        // BV
        m_sales_left_BV.setText(nf.getInstance().format(Double.parseDouble(String.valueOf(dashboardData.getData().getMember_sale().getBv().getLeft()))));
        m_sales_right_BV.setText(nf.getInstance().format(Double.parseDouble(String.valueOf(dashboardData.getData().getMember_sale().getBv().getRight()))));
        // The BV row uses getSelf() for its third column, where the sale row uses getDirect().
        m_sales_direct_BV.setText(nf.getInstance().format(Double.parseDouble(String.valueOf(dashboardData.getData().getMember_sale().getBv().getSelf()))));
        m_sales_center_BV.setText(nf.getInstance().format(Double.parseDouble(String.valueOf(dashboardData.getData().getMember_sale().getBv().getCenter()))));

        // The wallet list is read by position: index 0 is the package balance, 1 the repurchase
        // balance and 2 the IPV balance. With only two entries, get(2) throws, the exception is
        // caught, and the first two views keep their new values while IPV keeps its default.
        try {
            m_package_balance.setText(nf.getInstance().format(Double.parseDouble(String.valueOf(dashboardData.getWallet_type().get(0).getAmount()))));
            m_repurchase_balance.setText(nf.getInstance().format(Double.parseDouble(String.valueOf(dashboardData.getWallet_type().get(1).getAmount()))));
            m_ipv_balance.setText(nf.getInstance().format(Double.parseDouble(String.valueOf(dashboardData.getWallet_type().get(2).getAmount()))));

        } catch (Exception e) {
            e.getStackTrace();
        }

    }


    /**
     * Shows the host's progress indicator, then asks the server to update the client's sale and
     * member data. Only after that answer does it load the profile through getMainData.
     */
    private void getDashboardDataNew(String companyId) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);

        String Token = "XYZXYZXYZXYZXYZXYZ";

        // This endpoint takes the token before the company id, the reverse of the argument order
        // used for getDashboard and getUserProfile.
        Call<UpdateClientSaleAndMemberModel> call = apiInterface.updateClientSaleAndMember(Token, companyId);

        call.enqueue(new Callback<UpdateClientSaleAndMemberModel>() {
            @Override
            public void onResponse(Call<UpdateClientSaleAndMemberModel> call, Response<UpdateClientSaleAndMemberModel> response) {
                // Returning early when detached also skips hideProgress, but by then there is no
                // activity left to hide it on.
                if (getActivity() == null) return;
                Log.e("Update Sale", "ResponseData");
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgress();
                }


                // Any non-null body, whatever its status, moves on to the profile request. A null
                // body, as on an HTTP error, shows the response message and loads no profile.
                if (response.body() != null) {
                    getMainData(companyId);
                } else {
                    ConstantClass.CenterToast(getActivity(), response.message());
                }
            }

            @Override
            public void onFailure(Call<UpdateClientSaleAndMemberModel> call, Throwable t) {
                // On failure the progress shown at the start of this method is not hidden here,
                // and getMainData is never called.
                Log.e("DashBoard", "Failure" + t.toString());
            }
        });

    }

    /**
     * Loads the user's profile for the company id. A status-1 body goes to setData, and each path
     * hides the progress indicator when it ends.
     */
    private void getMainData(String companyID) {


        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);

        String Token = "XYZXYZXYZXYZXYZXYZ";
        Call<ProfileData> call = apiInterface.getUserProfile(companyID, Token);

        call.enqueue(new Callback<ProfileData>() {
            @Override
            public void onResponse(Call<ProfileData> call, Response<ProfileData> response) {
                if (getActivity() == null) return;
                // A null body gives no status to check, so progress is hidden and nothing else
                // changes.
                if (response.body() == null) {
                    ((BaseActivity) getActivity()).hideProgress();
                    return;
                }
                Log.e("MainData", "ResponseData" + response.body().getStatus());

                // Status 1 fills the profile views; any other status shows the server's message in
                // a centred toast.
                if (response.body().getStatus() == 1) {

                    Log.e("ResponseData", "ResponseData  " + response.body());
                    setData(response.body());

                } else {
                    ConstantClass.CenterToast(getActivity(), response.body().getMessage().toString());
                }
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ProfileData> call, Throwable t) {
                Log.e("DashBoard", "Failure" + t.toString());
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
            }
        });

    }


    private void getNotification() {

        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);

        String Token = "XYZXYZXYZXYZXYZXYZ";
        // Unlike the other requests, notifications are fetched with the token alone and do not
        // depend on the company id.
        Call<Notification> call = apiInterface.getNotification(Token);

        call.enqueue(new Callback<Notification>() {
            @Override
            public void onResponse(Call<Notification> call, Response<Notification> response) {
                // Both a detached fragment and a missing body end the callback without touching
                // the ticker.
                if (getActivity() == null || response.body() == null) return;
                Log.e("ResponseData", "ResponseData" + response);


                if (response.body().getStatus() == 1) {
                    // Joins all notification strings into one line, each preceded by three spaces.
                    // For example, ["Offer", "Update"] becomes "   Offer   Update". An empty list
                    // sets empty text and clears the ticker.
                    StringBuilder allData = new StringBuilder();
                    for (String data : response.body().getData()) {
                        allData.append("   " + data);
                    }

                    latest_update_text.setText(allData.toString());

                } else {
                    ConstantClass.CenterToast(getActivity(), response.body().getMessage());
                }

            }

            @Override
            public void onFailure(Call<Notification> call, Throwable t) {
                Log.e("DashBoard", "Failure" + t.toString());
            }
        });

    }


    /**
     * Writes the profile response into three places in turn: the header views, the static
     * ConstantClass user fields, and the login preference file. All three must stay in step with
     * the same body.
     */
    private void setData(ProfileData body) {
        m_tv_name.setText(body.getData().getCompany_detail().getName());
        m_tv_username.setText(body.getData().getCompany_detail().getUsername());
        m_tv_email.setText(body.getData().getCompany_detail().getEmail());
        // City, sponsor and direct sponsor go through String.valueOf, so a null value shows as the
        // text "null" rather than throwing.
        m_tv_city.setText(String.valueOf(body.getData().getCompany_detail().getCity()));

        sponser_name.setText(String.valueOf(body.getData().getCompany_detail().getSponser_username()));

        direct_sponser.setText(String.valueOf(body.getData().getCompany_detail().getDirect_sponser_username()));

        created_at.setText(body.getData().getCompany_detail().getCreated_at());
        activated_at.setText(body.getData().getCompany_detail().getSales_active_date());
        // Kept in a public field so that code holding this fragment can read the last avatar name.
        userImage = body.getUsers().getAvatar();
        //set User Image
        Picasso.with(getActivity())
                .load("http://uploads.example//assets/uploads/avatars/" + body.getUsers().getAvatar())
                .into(user_image);

        // Only the exact string "1" counts as active, and any other value shows the inactive
        // badge. equals is called on the returned value, so the sales-active field must not be
        // null.
        if (body.getData().getCompany_detail().getSales_active().equals("1")) {
            sale_active.setText("Active");
            sale_active.setBackgroundResource(R.drawable.rectangular_shape_green);
        } else {
            sale_active.setText("In Active");
            sale_active.setBackgroundResource(R.drawable.inactive_user_bg);
        }

        // These static fields are assigned before showUEPDisplay is called, so the host can read
        // the new name, email and photo during that call. The cast requires the host to be
        // HomeScreenNew.
        ConstantClass.UserName = body.getData().getCompany_detail().getUsername();
        ConstantClass.UserEmail = body.getData().getCompany_detail().getEmail();
        ConstantClass.UserPhoto = body.getUsers().getAvatar();

        ((HomeScreenNew) getActivity()).showUEPDisplay();

        // The same profile values are persisted under the keys name, username, email, city, status
        // and image, so they remain after the fragment is gone.
        editor.putString("name", body.getData().getCompany_detail().getName());
        editor.putString("username", body.getData().getCompany_detail().getUsername());
        editor.putString("email", body.getData().getCompany_detail().getEmail());
        editor.putString("city", String.valueOf(body.getData().getCompany_detail().getCity()));
        editor.putString("status", body.getData().getCompany_detail().getSales_active());
        editor.putString("image", body.getUsers().getAvatar());
        // commit writes to disk synchronously on the calling main thread, and its boolean result
        // is ignored.
        editor.commit();

    }


    /**
     * Maps each clicked view id to the fragment it opens. Several pairs open the same screen:
     * FABPayoutWallet and LL_Payoutwallet, FABTreeView and divtreeview, FABActivatedClient and
     * divActivatedClient. Some entries also set a static ConstantClass field first, which the
     * opened screen can read.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LL_AddClient:
                // Both add-client entry points clear RootPosition and Root, the side and sponsor
                // an empty tree slot gives, before AddClientFragment is created.
                ConstantClass.RootPosition = "";
                ConstantClass.Root = "";
                setFragment(new AddClientFragment());

                break;
            case R.id.FABActivatedClient:
                setFragment(new ActivatedClientSubmit());
                break;
            case R.id.FABAddClient:
                ConstantClass.RootPosition = "";
                ConstantClass.Root = "";
                setFragment(new AddClientFragment());
                break;
            case R.id.FABPayoutWallet:
                setFragment(new PayoutWalletFragment());
                break;
            case R.id.FABPayout:
                setFragment(new FragmentPayout());
                break;
            case R.id.FABMyProfile:
                setFragment(new SingleUserProfileNew());
                break;
            case R.id.FABTreeView:
                setFragment(new MyTree3ViewFragment());
                break;
            case R.id.LL_DirectTeam:
                setFragment(new DirectTeamNewFrag());
                break;
            case R.id.LL_LeftTeam:
                setFragment(new FragmentLeftTeam());
                break;
            case R.id.LL_RightTeam:
                setFragment(new FragmentRightTeam());
                break;
            case R.id.LL_Topupwallet:
                setFragment(new TopupWalletFragment());
                break;
            case R.id.LL_Shoppingwallet:
                setFragment(new ShoppingWalletFragment());
                break;
            case R.id.LL_payout:
                // Only the payout tile sets WalletName to "Package". FABPayout opens the same
                // fragment and leaves WalletName at whatever value it last had.
                ConstantClass.WalletName = "Package";
                setFragment(new FragmentPayout());
                break;
            case R.id.LL_TDScharge:
                setFragment(new TDSCharge());
                break;
            case R.id.LL_AdminCharge:
                setFragment(new AdminCharge());
                break;
            case R.id.LL_updatekyc:
                setFragment(new FragmentUpdateKYC());
                break;
            case R.id.LL_Payoutwallet:
                setFragment(new PayoutWalletFragment());
                break;
            case R.id.LL_OrderHistory:
                setFragment(new FragmentOrderHistory());
                break;
            case R.id.divtreeview:
                setFragment(new MyTree3ViewFragment());
                break;
            case R.id.divprofile:
                // divprofile sets Profile before opening the profile screen, while FABMyProfile
                // opens the same fragment without setting it.
                ConstantClass.Profile = "Profile";
                setFragment(new SingleUserProfileNew());
                break;
            case R.id.divActivatedClient:
                setFragment(new ActivatedClientSubmit());
                break;
            case R.id.divbank_details:
                setFragment(new FragmentBankDetail());
                break;

        }

    }

    /**
     * Replaces whatever is in the host's R.id.container with the given fragment and records the
     * change on the back stack, so Back returns to the dashboard. Replacing destroys this
     * fragment's view, so on return onCreateView runs again and all dashboard requests are sent
     * again.
     */
    public void setFragment(Fragment fragment) {

        Log.e("SetFragment", "SetFragmenyt");

        // A null fragment is ignored, but getActivity() must be non-null, so this should run only
        // while the fragment is attached.
        if (fragment != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment);
            // Every navigation from the dashboard pushes an entry under the same name, so popping
            // by that name can match any of them.
            ft.addToBackStack("hye");
            ft.commit();
        }

    }
}
