/*
 * Fetches the company's right-leg team, fills a profile header from the reply's client record and
 * lists the members with MyTeamRightAdapter. onCreateView finds the views and sets the layout
 * manager before the request, because setData and the back button use them. listData is cleared
 * both when the request starts and when the reply is applied, so it holds only the latest reply's
 * members. Progress is shown and hidden through the host BaseActivity.
 */
package com.app.revision.Businessrevision.Fragments;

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
import com.app.revision.Businessrevision.Adapter.MyTeamRightAdapter;
import com.app.revision.Businessrevision.Models.MyTeamRightModel;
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
 * Shows the company's client profile and the first page of its right team, fetched with
 * getRightTeam whenever the view is created. The twin of FragmentLeftTeam for the right leg.
 */
public class FragmentRightTeam extends Fragment {

    private View v;
    private String TAG = "FragmentRight";
    private ArrayList<MyTeamRightModel.DataBean.RightTeamBean> listData;
    private AVLoadingIndicatorView progressBar;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so the back button can scroll through it.
     */
    LinearLayoutManager mlayoutManager;
    private MyTeamRightAdapter adapter;
    private TextView title;
    private FloatingActionButton back;
    private String companyId;

    private ImageView mImageProfile;
    private TextView mName, mUserName, mEmail, mCity, mSales;


    public FragmentRightTeam() {
        // Created in the constructor, so it exists before any request clears it.
        listData = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.right_team_layout, container, false);
        // iniId must run before initAdapter, which needs the recyclerView that iniId finds.
        iniId(v);
        initAdapter();

        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        // Without a connection only a toast is shown. No request is sent, so the list stays empty.
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getRightTeamData(companyId);
        } else {
            ConstantClass.CenterToast(getActivity(), getString(R.string.internet_error));
        }

        return v;
    }

    private void iniId(View view) {
        title = view.findViewById(R.id.title);
        title.setText("Right Team");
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
                // Puts the first row flush at the top without animating the scroll.
                mlayoutManager.scrollToPositionWithOffset(0, 0);
            }
        });

    }

    private void initAdapter() {
        mlayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mlayoutManager);
    }

    /**
     * Always requests page "1" and clears listData first. The host activity must be a BaseActivity
     * for the progress calls to work.
     */
    private void getRightTeamData(String id) {
        listData.clear();
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showProgress();
        ApiInterface ai = RetrofitClient.getClient().create(ApiInterface.class);
        // Sends the fixed first string, the company id, page "1" and an empty last argument.
        ai.getRightTeam("XYZXYZXYZXYZXYZXYZ", id, "1", "").enqueue(new Callback<MyTeamRightModel>() {
            @Override
            public void onResponse(Call<MyTeamRightModel> call, Response<MyTeamRightModel> response) {
                // This log runs before the status is checked.
                Log.e("Response", "Response" + response.body().getData());
                if (response.body().getStatus() == 1) {
                    setData(response.body().getData());
                } else {
                    // Any status other than 1 shows the server's message as a centred toast.
                    ConstantClass.CenterToast(getActivity(), response.body().getMessage().toString());
                }
                // Progress is hidden after the data or the message has been applied, on both
                // branches.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();
            }

            @Override
            public void onFailure(Call<MyTeamRightModel> call, Throwable t) {
                Log.e(TAG, "Failure" + t.toString());
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();

            }
        });
    }

    /**
     * Fills the profile header from the client record, then the list. A sales_active of "1" means
     * Active and anything else In Active.
     */
    private void setData(MyTeamRightModel.DataBean data) {

        // Cleared again here, so a reply replaces the list rather than adding to it.
        listData.clear();

        mName.setText(data.getClient().getName());
        mUserName.setText(data.getClient().getUsername());
        mEmail.setText(data.getClient().getEmail());
        // String.valueOf turns a null city into the text "null".
        mCity.setText(String.valueOf(data.getClient().getCity()));
        // Only the exact string "1" counts as active; "0", " 1" or any other value shows In
        // Active.
        if (data.getClient().getSales_active().equals("1")) {
            mSales.setText("Active");
            mSales.setBackgroundResource(R.drawable.rectangular_shape_green);
        } else {
            mSales.setText("In Active");
            mSales.setBackgroundResource(R.drawable.inactive_user_bg);
        }

        // The avatar file name from the client record is appended to a fixed uploads folder path.
        Picasso.with(getActivity()).load("http://shop.example//assets/uploads/avatars/" + data.getClient().getAvatar()).into(mImageProfile);


        // With no members no adapter is set, and a toast says the list is empty.
        if (data.getRightTeam().size() > 0) {
            List<MyTeamRightModel.DataBean.RightTeamBean> right_team_list = data.getRightTeam();
            listData.addAll(right_team_list);

            // A new adapter is built over listData rather than over the reply's own list each time
            // the team is not empty.
            adapter = new MyTeamRightAdapter(getContext(), listData);

            recyclerView.setAdapter(adapter);
            adapter.notifyDataChanged();

        }
        else {
            // With an empty team the header is still filled, and only the list gets no new
            // adapter.
            Toasty.info(getActivity(), "List is empty").show();
        }
    }
}
