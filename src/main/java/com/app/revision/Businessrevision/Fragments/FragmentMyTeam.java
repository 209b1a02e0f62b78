/*
 * Fetches team data for the stored company id through getMyTeam once the view is built, reusing
 * the header-plus-list layout of the left-team screens. onCreateView looks up the views, installs
 * a vertical layout manager, reads the company id from the login preferences and, when online,
 * calls getMyTeamData. That call shows the host's progress indicator and requests page "1"; a
 * status-1 reply is kept in myTeamModel and passed whole to setData. setData fills the header from
 * the client object and attaches a new MyTeamAdapter over listData. The progress calls cast the
 * host to BaseActivity, so the fragment must be hosted by one.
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
import com.app.revision.Businessrevision.Adapter.MyTeamAdapter;
import com.app.revision.Businessrevision.Models.MyTeamModel;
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

/**
 * Shows the company's client profile and its team members from getMyTeam, loaded when the
 * view is created.
 */
public class FragmentMyTeam extends Fragment {


    private View v;

    private String TAG = FragmentMyTeam.class.getName();
    /**
     * The adapter's backing list; setData clears and refills it on every successful load.
     */
    private ArrayList<MyTeamModel.DataBean.TeamMemberBean> listData;

    private AVLoadingIndicatorView progressBar;
    private RecyclerView recyclerView;
    LinearLayoutManager mlayoutManager;
    private int currentPage = 1;
    /**
     * Null until a non-empty team arrives; setData replaces it on each later load.
     */
    private MyTeamAdapter adapter;

    private TextView title;
    FloatingActionButton back;
    private MyTeamModel myTeamModel;
    private String companyId;
    private SharedPreferences pref;


    private ImageView mImageProfile;
    private TextView mName, mUserName, mEmail, mCity, mSales;

    public FragmentMyTeam() {
        listData = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // iniId runs before initAdapter, because initAdapter needs the recyclerView that iniId
        // finds.
        v = inflater.inflate(R.layout.right_team_layout, container, false);
        iniId(v);
        initAdapter();


        // This company id is sent as the id argument of getMyTeam.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        currentPage = 1;
        if (ConnectionDetection.isInternetAvailable(getActivity())) {

            getMyTeamData(companyId);

        } else {
            // Offline, a toast is shown and no request is made, so the header and list stay empty.
            ConstantClass.CenterToast(getActivity(), getString(R.string.internet_error));
        }
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void iniId(View view) {
        title = view.findViewById(R.id.title);
        // Sets a fixed "My Team" title in black over the shared layout.
        title.setText("My Team");
        title.setTextColor(getResources().getColor(R.color.black));
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress);
        back = view.findViewById(R.id.back);
        mImageProfile = view.findViewById(R.id.iv_imageProfile);
        mName = view.findViewById(R.id.tv_name);
        mUserName = view.findViewById(R.id.txt_username);
        mEmail = view.findViewById(R.id.tv_email);
        mCity = view.findViewById(R.id.txt_city);
        mSales = view.findViewById(R.id.sale_active);

        // Scrolls the list back to the top
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offset 0 puts item 0 flush with the list's top edge.
                mlayoutManager.scrollToPositionWithOffset(0, 0);
            }
        });

    }

    private void initAdapter() {
        // Vertical, non-reversed list; the adapter is only set once data arrives.
        mlayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mlayoutManager);
    }


    private void getMyTeamData(String companyId) {

        // The list is not cleared here; setData clears it only when a status-1 reply arrives.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showProgress();
        ApiInterface ai = RetrofitClient.getClient().create(ApiInterface.class);
        ai.getMyTeam("XYZXYZXYZXYZXYZXYZ", companyId, "1", "").enqueue(new Callback<MyTeamModel>() {
            @Override
            public void onResponse(Call<MyTeamModel> call, Response<MyTeamModel> response) {
                // After the fragment detaches, the reply is ignored, because every later step
                // needs the activity.
                if (getActivity() == null) return;
                // A reply without a body hides the indicator and shows no message.
                if (response.body() == null) {
                    ((BaseActivity) getActivity()).hideProgress();
                    return;
                }
                Log.e("Response", "Response" + response.body().getData());
                if (response.body().getStatus() == 1) {

                    myTeamModel = response.body();
                    // Passes the whole model, so setData reads both the client and the member list
                    // from it.
                    setData(myTeamModel);

                } else {
                    // A status other than 1 shows the server's message and leaves the current
                    // header and list as they are.
                    ConstantClass.CenterToast(getActivity(), response.body().getMessage().toString());
                }

                // Hides the indicator after either status branch.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();
            }

            @Override
            public void onFailure(Call<MyTeamModel> call, Throwable t) {
                // Failures are only logged and end the progress indicator; the user sees no
                // message.
                Log.e("DashBoard", "Failure" + t.toString());
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();

            }
        });
    }

    private void setData(MyTeamModel response) {

        Log.e("Data", "DataMyTEam" + response.getData().getClient());
        // Cleared before filling, so repeated loads do not stack duplicate members.
        listData.clear();
        mName.setText(response.getData().getClient().getName());
        mUserName.setText(response.getData().getClient().getUsername());
        mEmail.setText(response.getData().getClient().getEmail());
        // String.valueOf turns the city into text; a null value appears as "null".
        mCity.setText(String.valueOf(response.getData().getClient().getCity()));
        // Only the exact string "1" shows "Active" in green; any other value shows "In Active".
        if (response.getData().getClient().getSales_active().equals("1")) {
            mSales.setText("Active");
            mSales.setBackgroundResource(R.drawable.rectangular_shape_green);
        } else {
            mSales.setText("In Active");
            mSales.setBackgroundResource(R.drawable.inactive_user_bg);
        }

        // The avatar file name is appended to a fixed upload path, and Picasso loads it into the
        // header in the background.
        Picasso.with(getActivity()).load("http://shop.example//assets/uploads/avatars/" + response.getData().getClient().getAvatar()).into(mImageProfile);

        // An empty member list only shows a toast, and no adapter is attached.
        if (response.getData().getTeamMember().size() > 0) {

            List<MyTeamModel.DataBean.TeamMemberBean> team_member_list = response.getData().getTeamMember();
            listData.addAll(team_member_list);
            // A new adapter is built over listData and attached on each successful load, then
            // fully refreshed with RecyclerView's notifyDataSetChanged.
            adapter = new MyTeamAdapter(getContext(), listData);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else {
            Toasty.info(getActivity(), "List is empty").show();
        }
    }
}
