/*
 * Shows the company's TDS charge list in a vertical RecyclerView. onCreateView binds the list,
 * reads the company id from the login preferences and creates the progress dialog before it starts
 * the request, since getAdminTdsCharge uses both; with no connection it shows a message and sends
 * nothing. On status 1 the reply's list goes to a new TdsAdapter, an empty list gives an info
 * toast, and any other status shows the server message.
 */
package com.app.revision.Businessrevision.Fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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
import com.app.revision.Businessrevision.Adapter.TdsAdapter;
import com.app.revision.Businessrevision.Models.AdminTdsCharge;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TDSCharge extends Fragment {
    private RecyclerView rc_main;
    TdsAdapter adapter;
    /**
     * Starts as an empty list from initView and is replaced by the reply's list, which the adapter
     * then displays.
     */
    private List<com.app.revision.Businessrevision.Models.AdminTdsCharge.DataBean> data;
    private LinearLayoutManager linearManager;
    private ProgressDialog dialog;
    private SharedPreferences pref;
    private String company_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_charge, container, false);
        initView(view);
        company_id = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please Wait..");
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getAdminTdsCharge();
        } else {
            Toasty.info(getActivity(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
        return view;
    }


    private void getAdminTdsCharge() {
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<AdminTdsCharge> call = apiInterface.getAdminTdsCharge(company_id, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<AdminTdsCharge>() {
            @Override
            public void onResponse(Call<AdminTdsCharge> call, Response<AdminTdsCharge> response) {
                // Dismissed before the body is read, so the dialog closes even when reading
                // throws.
                dialog.dismiss();
                // Any exception in handling, such as one from a missing body, is caught and leaves
                // the list as it was.
                try {
                    Log.e("Response", "Response" + response.body());
                    // Status 1 means success for this request.
                    if (response.body().getStatus() == 1) {
                        if (response.body().getData().size() > 0) {
                            data = response.body().getData();
                            adapter = new TdsAdapter(getActivity(), data);
                            // Each successful load sets a new adapter instead of updating the old
                            // one.
                            rc_main.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toasty.info(getActivity(), "List is empty").show();
                        }
                    } else {
                        Toasty.error(getActivity(), response.body().getMessage()).show();
                    }

                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AdminTdsCharge> call, Throwable t) {
                // On failure only the log and the dialog change; no toast is shown.
                Log.e("DashBoard", "Failure" + t.toString());
                dialog.dismiss();
            }
        });
    }

    private void initView(View view) {
        rc_main = view.findViewById(R.id.rc_main);

        TextView title = view.findViewById(R.id.title);
        title.setText("TDS Charge");
        // binding for Recyclerview area
        data = new ArrayList<>();
        linearManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rc_main.setLayoutManager(linearManager);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rc_main.setHasFixedSize(true);
    }

}
