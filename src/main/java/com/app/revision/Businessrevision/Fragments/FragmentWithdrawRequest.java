/*
 * Shows a company's withdraw requests in a vertical list fetched from a remote service. When the
 * view is created, the layout is inflated and the list is wired to a linear layout manager. The
 * company id is then read from the stored login info and, if a connection is present, one
 * asynchronous request is queued. Its callback hides the host's progress indicator and, on a 200
 * status, hands a non-empty data list to a new adapter. Any other status, or an empty list, shows
 * a short notice instead.
 */
package com.app.revision.Businessrevision.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Adapter.WithdrawRequestAdapter;
import com.app.revision.Businessrevision.Models.WithdrawRequest;
import com.app.revision.Businessrevision.Utils.BaseActivity;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentWithdrawRequest extends Fragment {

    private RecyclerView rcMain;
    private List<WithdrawRequest.DataBean> list;
    private WithdrawRequestAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read on every view creation from the login-info preferences, and passed as the request's
     * company argument.
     */
    private String companyId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        initView(view);
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        // Without a connection no request is made, so the list stays empty and no adapter is ever
        // set.
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getWithdrawRequest(companyId);
        } else {
            Toasty.info(getActivity(), getString(R.string.internet_error),
                    Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void initView(View view) {
        rcMain = view.findViewById(R.id.rc_main);
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcMain.setLayoutManager(layoutManager);
    }

    private void getWithdrawRequest(String companyId) {
        // A detached fragment skips the progress indicator, and the cast requires the host to be a
        // BaseActivity.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showProgress();
        ApiInterface apiService =
                RetrofitClient.getClient().create(ApiInterface.class);
        Call<WithdrawRequest> call = apiService.getWithdrawRequest(companyId, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<WithdrawRequest>() {
            @Override
            public void onResponse(Call<WithdrawRequest> call, Response<WithdrawRequest> response) {
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();
                // A screen already left, or an error status with no body, shows nothing.
                if (getActivity() == null || response.body() == null)
                    return;
                // Success is judged by the body's own status field rather than the HTTP code, so a
                // body status of 500 shows the body's message.
                if (response.body().getStatus() == 200) {
                    if (response.body().getData() != null)
                        setWithdrawData(response.body().getData());
                } else {
                    Toasty.info(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<WithdrawRequest> call, Throwable t) {
                // Network or parsing failures only hide the progress indicator and show no
                // message.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();
            }
        });
    }

    private void setWithdrawData(List<WithdrawRequest.DataBean> data) {
        if (data.size() > 0) {
            // The incoming list replaces the field rather than being merged into it, and each
            // successful response builds a fresh adapter.
            list = data;
            adapter = new WithdrawRequestAdapter(getActivity(), list);
            rcMain.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Only an empty but non-null list reaches here, because a null data field is filtered
            // out earlier and shows nothing.
            Toasty.info(getActivity(), "No Withdraw request").show();
        }
    }
}
