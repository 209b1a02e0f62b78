/*
 * Requests the company's left team from getLeftTeam as soon as the view exists, and renders the
 * client's details in header views above a vertical RecyclerView of team members. onCreateView
 * looks up the views (iniId), installs the layout manager (initAdapter), takes the company id from
 * the login preferences and, if online, calls getLeftTeamData. That call shows the host's progress
 * indicator and asks for page "1"; when the status is 1, setData fills the header and attaches a
 * new MyTeamLeftAdapter over listData. loadMore adds later pages to the same listData and
 * refreshes the adapter already attached, so setData must have built one before it runs. The host
 * activity must be a BaseActivity, because the progress calls cast to it.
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

public class FragmentLeftTeam extends Fragment {

    private View v;
    private String TAG = "FragmentLeft";
    /**
     * Shared between this fragment and MyTeamLeftAdapter; both setData and loadMore change it in
     * place and then notify, which only works while the adapter holds this very object.
     */
    private ArrayList<MyTeamLeftModel.DataBean.LeftTeamBean> listData;
    private ArrayList<MyTeamLeftModel.DataBean.LeftTeamBean> clientdata;
    private AVLoadingIndicatorView progressBar;
    private RecyclerView recyclerView;
    LinearLayoutManager mlayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Only loadMore reads this, to decide on the back button; onResume returns it to 1.
     */
    private int currentPage = 1;
    /**
     * Null until setData has received a non-empty team; loadMore uses it without checking.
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
     * The lists are built here so that they exist before any view or callback uses them; fragment
     * recreation goes through this no-argument constructor.
     */
    public FragmentLeftTeam() {
        listData = new ArrayList<>();
        clientdata = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lookups in iniId have to come first, since initAdapter uses the recyclerView
        // found there.
        v = inflater.inflate(R.layout.right_team_layout, container, false);
        iniId(v);
        initAdapter();

        // This company id is passed as the id of each getLeftTeam call.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getLeftTeamData(companyId);
        } else {
            // Offline, only a toast appears and nothing is fetched; the list stays empty until the
            // view is created again.
            ConstantClass.CenterToast(getActivity(), getString(R.string.internet_error));
        }

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resuming resets the counter, so the back button is not revealed again until the counter
        // reaches 4 once more.
        currentPage=1;
    }


    private void loadMore(String id, String current_page) {
        Log.e("LOAD_MORE", "Load_More");

        ApiInterface ai = RetrofitClient.getClient().create(ApiInterface.class);
        // Announces an insertion at the last index before the request is sent; with 6 entries that
        // is position 5.
        adapter.notifyItemInserted(listData.size() - 1);

        // Same endpoint as the first load, with the page string forwarded as given.
        ai.getLeftTeam("XYZXYZXYZXYZXYZXYZ", id, current_page, "").enqueue(new Callback<MyTeamLeftModel>() {


            @Override
            public void onResponse(Call<MyTeamLeftModel> call, Response<MyTeamLeftModel> response) {
                // A body-less reply, such as a non-2xx response in Retrofit, only shows the HTTP
                // message text.
                if (response.body() == null) {
                    ConstantClass.CenterToast(getActivity(), response.message());
                    return;
                }
                Log.e("Response", "Response" + response.body().getData());

                if (response.body().getStatus() == 1) {
                    // Removes the last entry before the new page is appended; with 6 entries,
                    // index 5 goes and the new items follow index 4.
                    listData.remove(listData.size() - 1);

                    teamLeftModel = response.body();
                    List<MyTeamLeftModel.DataBean.LeftTeamBean> left_team_list = response.body().getData().getLeftTeam();
                    // A page with no members means the end has been reached, so the adapter is
                    // told that no more data is available.
                    if (left_team_list.size() > 0) {
                        listData.addAll(left_team_list);
                        // Checks the stored counter, not the requested page string.
                        if (currentPage >= 4) {
                            back.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Log.e(TAG, "Response_Else");
                        adapter.setMoreDataAvailable(false);
                    }
                    adapter.notifyDataChanged();
                } else {
                    // A status other than 1 shows the server message and changes nothing in the
                    // list.
                    ConstantClass.CenterToast(getActivity(), response.body().getMessage().toString());
                }
            }

            @Override
            public void onFailure(Call<MyTeamLeftModel> call, Throwable t) {
                // The failure's throwable text is shown as a toast.
                ConstantClass.CenterToast(getActivity(), t.toString());
            }
        });
    }

    private void iniId(View view) {
        // Finds the header and list views and sets a fixed "Left Team" title in black.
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
        // Vertical, non-reversed layout; setData attaches the adapter later.
        mlayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mlayoutManager);
    }

    private void getLeftTeamData(String id) {
        // Starts every full load from an empty list, so earlier entries are not duplicated.
        listData.clear();
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showProgress();
        ApiInterface ai = RetrofitClient.getClient().create(ApiInterface.class);
        ai.getLeftTeam("XYZXYZXYZXYZXYZXYZ", id, "1", "").enqueue(new Callback<MyTeamLeftModel>() {
            @Override
            public void onResponse(Call<MyTeamLeftModel> call, Response<MyTeamLeftModel> response) {
                // Once the fragment is detached, the reply is dropped entirely.
                if (getActivity() == null) return;
                // Without a body, the indicator is hidden and nothing else happens.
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
                // Hides the indicator after either status branch.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();
            }

            @Override
            public void onFailure(Call<MyTeamLeftModel> call, Throwable t) {
                // A failure hides the indicator and shows no message.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();

            }
        });
    }

    private void setData(MyTeamLeftModel.DataBean data) {

        // setData rebuilds the list from scratch, so it clears whatever is there first.
        listData.clear();

        mName.setText(data.getClient().getName());
        mUserName.setText(data.getClient().getUsername());
        mEmail.setText(data.getClient().getEmail());
        // String.valueOf renders the city as text; a null value appears as "null".
        mCity.setText(String.valueOf(data.getClient().getCity()));
        // Only "1" is treated as active; every other value shows "In Active" with the inactive
        // background.
        if (data.getClient().getSales_active().equals("1")) {
            mSales.setText("Active");
            mSales.setBackgroundResource(R.drawable.rectangular_shape_green);
        } else {
            mSales.setText("In Active");
            mSales.setBackgroundResource(R.drawable.inactive_user_bg);
        }

        // The avatar file name is appended to a fixed upload path, and Picasso loads the image
        // into the header in the background.
        Picasso.with(getActivity()).load("http://shop.example//assets/uploads/avatars/" + data.getClient().getAvatar()).into(mImageProfile);


        // When the team is empty, only a toast is shown and no adapter is attached.
        if (data.getLeftTeam().size()>0) {
            List<MyTeamLeftModel.DataBean.LeftTeamBean> left_team_list = data.getLeftTeam();
            listData.addAll(left_team_list);

            // Each successful load creates a new adapter, which later loadMore calls act on.
            adapter = new MyTeamLeftAdapter(getContext(), listData);

            recyclerView.setAdapter(adapter);
            adapter.notifyDataChanged();

        }
        else {
            Toasty.info(getActivity(), "List is empty").show();
        }
    }
}
