/*
 * Builds a vertical list for one payout. onCreate checks connectivity and then calls
 * getPayoutList, which fetches the rows for the id it is given and hands them to PayoutAdapter.
 * BaseActivity's showProgress is called before the request, and hideProgress runs on both response
 * and failure.
 */
package com.app.revision.Businessrevision.Fragments;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Adapter.PayoutAdapter;
import com.app.revision.Businessrevision.Models.Payouts;
import com.app.revision.Businessrevision.Utils.BaseActivity;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.R;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rows of one payout, whose id FragmentPayout passes as the extra "payout_id".
 */
public class PayoutListScreen extends BaseActivity {
    private RecyclerView rcMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_list);
        rcMain = findViewById(R.id.rc_main);
        rcMain.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if (ConnectionDetection.isInternetAvailable(this)) {
            // The id comes from the launching intent; with no connection no request is made and
            // the list stays empty.
            getPayoutList(getIntent().getStringExtra("payout_id"));
        } else {
            Toasty.info(this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void getPayoutList(String payoutId) {
        showProgress();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<Payouts> call = apiInterface.getPayoutList(payoutId, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<Payouts>() {
            @Override
            public void onResponse(Call<Payouts> call, Response<Payouts> response) {
                hideProgress();
                // A status other than 1 shows the server's message instead of rows. An empty data
                // list with status 1 still gets an adapter and shows no rows.
                if (response.body().getStatus() == 1) {
                    rcMain.setAdapter(new PayoutAdapter(PayoutListScreen.this, response.body().getData()));
                } else {
                    Toasty.info(PayoutListScreen.this, response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<Payouts> call, Throwable t) {
                // A failed call only hides the progress, leaving the list empty with no message.
                hideProgress();
            }
        });
    }
}
