/*
 * Ties the ticket list to the screen lifecycle. onCreateView sets up the list and reads the
 * company id. onResume fetches the tickets with that id, and setSupportData installs a new
 * SupportAdapter for each result. onResume runs after onCreateView, so companyId is set before the
 * first request.
 */
package com.app.revision.Businessrevision.Fragments;

import android.content.Intent;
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
import com.app.revision.Businessrevision.Adapter.SupportAdapter;
import com.app.revision.Businessrevision.Models.SupportData;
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

/**
 * Shows the support tickets of the company id stored in the login preferences. The list is loaded
 * each time the screen resumes, so a ticket made in AddTicketScreen shows on return; the new
 * ticket button opens AddTicketScreen.
 */
public class SupportFragment extends Fragment implements View.OnClickListener {

    private RecyclerView rcSupport;
    /**
     * Copy of the tickets from the last load, replaced on each load rather than added to, so a
     * reload does not duplicate rows.
     */
    private ArrayList<SupportData.DataBean> list;
    private SupportAdapter adapter;
    private String companyId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.support_fragment, container, false);
        rcSupport = view.findViewById(R.id.rc_support);
        rcSupport.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        view.findViewById(R.id.btn_add_ticket).setOnClickListener(this);
        // Read once per created view; each request in onResume uses this value.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so coming back offline shows the toast and keeps the
        // rows from the last load.
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getSupportList(companyId);
        } else {
            Toasty.info(getActivity(), getString(R.string.internet_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // btn_add_ticket is the only view given this listener, so any click here opens a new
        // ticket screen.
        startActivity(new Intent(getActivity(), AddTicketScreen.class));
    }

    private void getSupportList(String companyId) {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showProgress();
        ApiInterface apiService =
                RetrofitClient.getClient().create(ApiInterface.class);
        Call<SupportData> call = apiService.getSupportList(companyId, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<SupportData>() {
            @Override
            public void onResponse(Call<SupportData> call, Response<SupportData> response) {
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();
                // Success here is status 200, not the 1 used by the wallet screens; any other
                // status shows the server's message and leaves the list as it was.
                if (response.body().getStatus() == 200) {
                    setSupportData(response.body().getData());
                } else {
                    Toasty.info(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<SupportData> call, Throwable t) {
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).hideProgress();
                // String.valueOf turns a null message into the text "null" rather than passing
                // null to the toast.
                Toasty.error(getActivity(), String.valueOf(t.getMessage())).show();
            }
        });
    }

    private void setSupportData(List<SupportData.DataBean> data) {
        // A new ArrayList is built from the response data, and the adapter is given that list.
        list = new ArrayList<>(data);
        adapter = new SupportAdapter(getActivity(), list);
        rcSupport.setAdapter(adapter);
        // An empty result still installs an adapter, which clears old rows, before the toast is
        // shown.
        if (list.isEmpty()) {
            Toasty.info(getActivity(), "No tickets yet").show();
        }
    }
}
