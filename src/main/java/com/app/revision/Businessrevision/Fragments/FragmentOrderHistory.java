/*
 * Requests the signed-in company's order history as soon as the view is created and hands the
 * orderhistory list inside the reply's data to MyHistoryAdapter. The progress dialog is created
 * before the request, so the callback can dismiss it on a reply or on a failure.
 */
package com.app.revision.Businessrevision.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Adapter.MyHistoryAdapter;
import com.app.revision.Businessrevision.Models.OrderHistory;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the signed-in member's orders (order_history): package sales and shop orders, the newest
 * first, in MyHistoryAdapter rows.
 */
public class FragmentOrderHistory extends Fragment {
    /**
     * Gets an adapter only on a status 1 reply; otherwise the list stays empty.
     */
    private RecyclerView recyclerView;
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");
        // The company id is read from the login preferences at each view creation. No connection
        // check comes first, so without a network the call ends in onFailure's toast.
        getOrderHistory(SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId());
        return view;
    }

    /**
     * Status 1 fills the list; any other status shows the server's message.
     */
    private void getOrderHistory(String companyId) {
        dialog.show();
        RetrofitClient.getClient().create(ApiInterface.class).getOrderHistory(companyId, "XYZXYZXYZXYZXYZXYZ").enqueue(new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                dialog.dismiss();
                if (response.body().getStatus() == 1) {
                    // The list sits one level down, under data and then orderhistory. An empty
                    // list gives an adapter with no rows rather than a toast.
                    recyclerView.setAdapter(new MyHistoryAdapter(getActivity(), response.body().getData().getOrderhistory()));
                } else {
                    Toasty.error(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t) {
                dialog.dismiss();
                // The failure's own message is shown as an error toast.
                Toasty.error(getActivity(), t.getMessage()).show();
            }
        });
    }
}
