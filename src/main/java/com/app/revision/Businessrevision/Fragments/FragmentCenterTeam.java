/*
 * Loads the company's left-team data from getLeftTeam when the view is created, and shows the
 * client's profile in header views with the team members in a vertical RecyclerView. onCreateView
 * binds the views (iniId), attaches the layout manager (initAdapter), reads the company id from
 * the login preferences and, when a connection is available, calls getLeftTeamData. That method
 * shows the host's progress indicator and requests page "1"; a status-1 reply goes to setData,
 * which fills the header and attaches a new MyTeamLeftAdapter over listData. loadMore appends
 * later pages to that same listData and notifies the existing adapter, so it depends on setData
 * having created one first. The progress calls cast the host activity to BaseActivity, so the
 * fragment must be hosted by one.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Adapter.MyTeamLeftAdapter;
import com.app.revision.Businessrevision.Models.MyTeamLeftModel;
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

public class FragmentCenterTeam extends Fragment {

    private View v;

    private String TAG = "FragmentLeft";
    /**
     * Backing list handed to MyTeamLeftAdapter; setData and loadMore change it in place and then
     * notify the adapter, so the adapter stays in step only while this same list object is kept.
     */
    private ArrayList<MyTeamLeftModel.DataBean.LeftTeamBean> listData;
    private ArrayList<MyTeamLeftModel.DataBean.LeftTeamBean> clientdata;

    private AVLoadingIndicatorView progressBar;
    private RecyclerView recyclerView;
    LinearLayoutManager mlayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read only by loadMore's back-button check; onResume sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Stays null until setData receives a non-empty team, and loadMore calls it without a check.
     */
    private MyTeamLeftAdapter adapter;
    MyTeamLeftModel.DataBean.LeftTeamBean object;
    private TextView title;
    private FloatingActionButton back;
    private MyTeamLeftModel teamLeftModel;
    private String companyId;
    private SharedPreferences pref;
    private ImageView mImageProfile;
    private TextView mName, mUserName, mEmail, mCity, mSales;


    /**
     * Creates both lists up front so they exist before any view or network callback touches them;
     * the framework recreates fragments through this no-argument constructor.
     */
    public FragmentCenterTeam() {
        listData = new ArrayList<>();
        clientdata = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // iniId must run before initAdapter, because initAdapter uses the recyclerView that iniId
        // looks up.
        v = inflater.inflate(R.layout.right_team_layout, container, false);
        iniId(v);
        initAdapter();

        // This id is the one sent as the id argument of every getLeftTeam request.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getLeftTeamData(companyId);
        } else {
            // When offline, only a toast is shown and no request is made, so the list stays empty
            // until the view is created again.
            ConstantClass.CenterToast(getActivity(), getString(R.string.internet_error));
        }

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the page counter to 1, so a back button revealed at page 4 or later
        // is not revealed again until the counter is raised.
        currentPage = 1;
    }


    private void loadMore(String id, String current_page) {
        Log.e("LOAD_MORE", "Load_More");

        ApiInterface ai = RetrofitClient.getClient().create(ApiInterface.class);
        // Notifies an insertion at the current last index before the request goes out; with 10
        // entries that is position 9.
        adapter.notifyItemInserted(listData.size() - 1);

        // Same endpoint as the first load, but with the caller's page string passed through
        // unchanged.
        ai.getLeftTeam("XYZXYZXYZXYZXYZXYZ", id, current_page, "").enqueue(new Callback<MyTeamLeftModel>() {

            @Override
            public void onResponse(Call<MyTeamLeftModel> call, Response<MyTeamLeftModel> response) {
                // A reply without a body, such as a non-2xx status in Retrofit, shows the HTTP
                // message and leaves the list as it was.
                if (response.body() == null) {
                    ConstantClass.CenterToast(getActivity(), response.message());
                    return;
                }
                Log.e("Response", "Response" + response.body().getData());

                if (response.body().getStatus() == 1) {
                    // Drops the last entry before appending the new page; with 10 entries, index 9
                    // is removed and the page is added after index 8.
                    listData.remove(listData.size() - 1);

                    teamLeftModel = response.body();
                    List<MyTeamLeftModel.DataBean.LeftTeamBean> left_team_list = response.body().getData().getLeftTeam();
                    // An empty page is taken as the end of the data and tells the adapter that no
                    // more data is available.
                    if (left_team_list.size() > 0) {
                        listData.addAll(left_team_list);
                        // Compares the field, not the current_page argument, so the page being
                        // requested does not affect this check.
                        if (currentPage >= 4) {
                            back.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Log.e(TAG, "Response_Else");
                        adapter.setMoreDataAvailable(false);
                    }
                    adapter.notifyDataChanged();
                } else {
                    // Any status other than 1 shows the server's message and leaves the list
                    // untouched.
                    ConstantClass.CenterToast(getActivity(), response.body().getMessage().toString());
                }
            }

            @Override
            public void onFailure(Call<MyTeamLeftModel> call, Throwable t) {
                // Network or parse failures show the throwable's text to the user.
                ConstantClass.CenterToast(getActivity(), t.toString());
            }
        });
    }

    private void iniId(View view) {
        // Binds the header and list views inside the inflated layout and sets a fixed black "Left
        // Team" title.
        title = view.findViewById(R.id.title);
        title.setText("Left Team");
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

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void initAdapter() {
        // Vertical, non-reversed list; the adapter is attached later, in setData, once data has
        // arrived.
        mlayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mlayoutManager);
    }

    private void getLeftTeamData(String id) {
        // Clears the list first so that a reload starts empty rather than adding to old entries.
        listData.clear();
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showProgress();
        ApiInterface ai = RetrofitClient.getClient().create(ApiInterface.class);
        ai.getLeftTeam("XYZXYZXYZXYZXYZXYZ", id, "1", "").enqueue(new Callback<MyTeamLeftModel>() {
            @Override
            public void onResponse(Call<MyTeamLeftModel> call, Response<MyTeamLeftModel> response) {
                // Once the fragment is detached, the reply is ignored, because every following
                // step needs the activity.
                if (getActivity() == null) return;
                // A missing body only hides the progress indicator; no message is shown.
                if (response.body() == null) {
                    ((BaseActivity) getActivity()).hideProgress();
                    return;
                }
                Log.e("Response", "Response" + response.body().getData());
                if (response.body().getStatus() == 1) {

                    teamLeftModel = response.body();
                    setData(response.body().getData());

                } else {
                    ConstantClass.CenterToast(getActivity(), response.body().getMessage().toString());
                }
                // Runs after both status branches, so the indicator is hidden whether or not
                // setData ran.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();
            }

            @Override
            public void onFailure(Call<MyTeamLeftModel> call, Throwable t) {
                // A failure only hides the indicator, without telling the user.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();

            }
        });
    }

    private void setData(MyTeamLeftModel.DataBean data) {
        // Cleared again here because setData rebuilds the list entirely from this response.
        listData.clear();
        mName.setText(data.getClient().getName());
        mUserName.setText(data.getClient().getUsername());
        mEmail.setText(data.getClient().getEmail());
        // String.valueOf turns whatever getCity returns into text, so a null city shows as "null".
        mCity.setText(String.valueOf(data.getClient().getCity()));
        // Only the exact string "1" counts as active; any other value shows "In Active" with the
        // inactive background.
        if (data.getClient().getSales_active().equals("1")) {
            mSales.setText("Active");
            mSales.setBackgroundResource(R.drawable.rectangular_shape_green);
        } else {
            mSales.setText("In Active");
            mSales.setBackgroundResource(R.drawable.inactive_user_bg);
        }

        // The client's avatar file name is appended to a fixed upload path, and Picasso loads the
        // image into the header asynchronously.
        Picasso.with(getActivity()).load("http://shop.example//assets/uploads/avatars/" + data.getClient().getAvatar()).into(mImageProfile);

        // An empty team only shows a toast, and no new adapter is attached.
        if (data.getLeftTeam().size()>0) {
            List<MyTeamLeftModel.DataBean.LeftTeamBean> left_team_list = data.getLeftTeam();
            listData.addAll(left_team_list);

            // Each successful load builds and attaches a new adapter, and loadMore then works with
            // this instance.
            adapter = new MyTeamLeftAdapter(getContext(), listData);

            recyclerView.setAdapter(adapter);
            adapter.notifyDataChanged();

        }
        else {
            Toasty.info(getActivity(), "List is empty").show();
        }
    }
}
