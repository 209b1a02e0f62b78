/*
 * Fetches the admin charge list for the signed-in member's company and shows it as VoucherAdapter
 * rows in a vertical list. onCreateView reads the company id from the login preferences and builds
 * the progress dialog before getAdminCharge runs, because the request uses both. The callback
 * dismisses that dialog on every reply and on failure. Without a connection no request is sent,
 * and the list never gets an adapter.
 */
package com.app.revision.Businessrevision.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Adapter.VoucherAdapter;
import com.app.revision.Businessrevision.Models.AdminTdsCharge;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the company's admin charge list once when the view is created and shows it in rc_main,
 * the twin of TDSCharge.
 */
public class AdminCharge extends Fragment {
    /**
     * Gets an adapter only when a status 1 reply holds at least one row; otherwise it stays
     * without one.
     */
    private RecyclerView rc_main;
    private ProgressDialog dialog;
    /**
     * Read again at each view creation, and getAdminCharge sends it as the request's first
     * argument.
     */
    private String company_id;

    public AdminCharge() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_charge, container, false);
        rc_main = view.findViewById(R.id.rc_main);
        rc_main.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ((TextView) view.findViewById(R.id.title)).setText("Admin Charge");
        company_id = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please Wait..");
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getAdminCharge();
        } else {
            Toasty.info(getActivity(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void getAdminCharge() {
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        // The company id goes first, followed by the fixed second argument.
        Call<AdminTdsCharge> call = apiInterface.getAdminCharge(company_id, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<AdminTdsCharge>() {
            @Override
            public void onResponse(Call<AdminTdsCharge> call, Response<AdminTdsCharge> response) {
                dialog.dismiss();
                // Success for this endpoint is status 1, as in TDSCharge.
                if (response.body().getStatus() == 1) {
                    // A status 1 reply with an empty data list shows a toast instead of setting an
                    // adapter.
                    if (response.body().getData().size() > 0) {
                        rc_main.setAdapter(new VoucherAdapter(getActivity(), response.body().getData()));
                    } else {
                        Toasty.info(getActivity(), "List is empty").show();
                    }
                } else {
                    // Any status other than 1 shows the server's own message as an error toast.
                    Toasty.error(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<AdminTdsCharge> call, Throwable t) {
                // A failed call only logs and closes the dialog, so the user sees no message.
                Log.e("AdminCharge", "Failure" + t.toString());
                dialog.dismiss();
            }
        });
    }
}
