/*
 * Shows the signed-in company's client profile and its direct team list. onCreateView binds the
 * views, sets up the list layout, reads the company id from stored login info and, when a
 * connection is available, starts one asynchronous Retrofit request. The response callback hands
 * the payload to setData, which fills the profile header and rebuilds the list adapter from the
 * shared clientData list. The host activity's progress indicator is shown before the request and
 * hidden when it completes or fails.
 */
package com.app.revision.Businessrevision.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Adapter.MyTeamDirectAdapter;
import com.app.revision.Businessrevision.Models.MyTeamDirectModel;
import com.app.revision.Businessrevision.Utils.BaseActivity;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectTeamNewFrag extends Fragment {
    private static final String TAG = DirectTeamNewFrag.class.getName();
    private View v;
    private RecyclerView recyclerView;
    private MyTeamDirectAdapter adapter;
    private AVLoadingIndicatorView progressBar;
    private MyTeamDirectModel teamDirectModel;
    /**
     * Backing list for the adapter; setData empties it and then refills it from each successful
     * response.
     */
    private ArrayList<MyTeamDirectModel.DataBean.DirectTeamBean> clientData = new ArrayList<>();
    private int currentPage = 1;
    private SharedPreferences pref;
    private String companyId;
    FloatingActionButton back;
    /**
     * Created in initAdapter and read by the back button's click listener; the listener only
     * touches it when clicked, so it is set by then.
     */
    LinearLayoutManager mlayoutManager;
    private ImageView mImageProfile;
    private TextView mName, mUserName, mEmail, mSales, mCity;
    private TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.right_team_layout, container, false);
        // iniId must run before initAdapter, because initAdapter attaches the layout manager to
        // the recyclerView that iniId looks up.
        iniId(v);
        initAdapter();
        // The company id comes from the login-info preference store and is the only
        // caller-specific value sent with the request.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        currentPage = 1;
        // Without a connection only a centered toast is shown and no request is made; nothing in
        // this class tries again later.
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getDirectTeam(companyId);
        } else {
            ConstantClass.CenterToast(getActivity(), getString(R.string.internet_error));
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void iniId(View v) {
        title = v.findViewById(R.id.title);
        title.setText("Direct Team");
        title.setTextColor(getResources().getColor(R.color.black));
        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progress);
        back = v.findViewById(R.id.back);
        mImageProfile = v.findViewById(R.id.iv_imageProfile);
        mName = v.findViewById(R.id.tv_name);
        mUserName = v.findViewById(R.id.txt_username);
        mEmail = v.findViewById(R.id.tv_email);
        mCity = v.findViewById(R.id.txt_city);
        mSales = v.findViewById(R.id.sale_active);
        // Scrolls the list back to the top
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mlayoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
    }

    private void initAdapter() {
        mlayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mlayoutManager);
    }

    private void getDirectTeam(String companyId) {
        // The host is cast to BaseActivity to show its progress indicator, so this fragment relies
        // on being hosted by a BaseActivity subclass.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        // The call passes a fixed first argument, the company id, the literal "1" and an empty
        // string.
        Call<MyTeamDirectModel> call = apiService.getDirectTeam("XYZXYZXYZXYZXYZXYZ", companyId, "1", "");
        call.enqueue(new Callback<MyTeamDirectModel>() {
            @Override
            public void onResponse(Call<MyTeamDirectModel> call, Response<MyTeamDirectModel> response) {
                // If the fragment has been detached by the time the response arrives, no views are
                // updated.
                if (getActivity() == null) return;
                Log.e("Response", "Response>>>" + String.valueOf(response.body()));
                // An unsuccessful HTTP response shows no message to the user and only hides the
                // progress indicator. On a successful one, status 1 fills the screen and any other
                // status shows the server's message as a toast.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        teamDirectModel = response.body();
                        Log.e("Response", "teamDirectModel>>>" + String.valueOf(teamDirectModel));
                        setData(response.body().getData());
                    } else {
                        ConstantClass.CenterToast(getActivity(), response.body().getMessage().toString());
                    }
                }
                // While the fragment is attached, the progress indicator is hidden on every response
                // path, not only on success, so it cannot stay visible.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
            }

            @Override
            public void onFailure(Call<MyTeamDirectModel> call, Throwable t) {
                // A network or parsing failure is only logged; the user sees nothing but the
                // progress indicator disappearing.
                Log.e("DashBoard", "Failure" + t.toString());
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
            }
        });
    }

    private void setData(MyTeamDirectModel.DataBean data) {
        // Clearing first keeps a repeated call from appending the same members twice.
        clientData.clear();
        mName.setText(data.getClient().getName());
        mUserName.setText(data.getClient().getUsername());
        mEmail.setText(data.getClient().getEmail());
        mCity.setText(String.valueOf(data.getClient().getCity()));
        // The flag is compared as the string "1", so any other value, such as "0", shows the "In
        // Active" label with the inactive background.
        if (data.getClient().getSales_active().equals("1")) {
            mSales.setText("Active");
            mSales.setBackgroundResource(R.drawable.rectangular_shape_green);
        } else {
            mSales.setText("In Active");
            mSales.setBackgroundResource(R.drawable.inactive_user_bg);
        }

        // The avatar address is the fixed upload path with the client's avatar file name appended;
        // Picasso fetches it asynchronously into the profile image.
        Picasso.with(getActivity())
                .load("http://shop-backend.example//assets/uploads/avatars/" + data.getClient().getAvatar())
                .into(mImageProfile);
        // A new adapter is built over the shared clientData list on every non-empty result. An
        // empty team list shows an info toast instead of setting an adapter.
        if (data.getDirectTeam().size() > 0) {
            List<MyTeamDirectModel.DataBean.DirectTeamBean> teamList = data.getDirectTeam();
            clientData.addAll(teamList);
            adapter = new MyTeamDirectAdapter(getContext(), clientData);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toasty.info(getActivity(), "List is empty").show();
        }
    }

}
