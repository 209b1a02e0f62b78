/*
 * Shows three wallet report buttons and a list of the company's payouts. A wallet button stores
 * its name in the shared ConstantClass.WalletName and asks the host HomeScreenNew to show a new
 * PayoutWalletFragment, and onCreateView clears that name first. getPayouts replaces payouts and
 * builds text rows from it in the same order. A row's position is therefore the index of its
 * payout, whose id PayoutListScreen receives as payout_id.
 */
package com.app.revision.Businessrevision.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.HomeScreenNew;
import com.app.revision.Businessrevision.Models.PayoutDetails;
import com.app.revision.Businessrevision.Utils.BaseActivity;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payouts: buttons for the Package, Repurchase and IPV wallet reports (PayoutWalletFragment with
 * ConstantClass.WalletName set) and the member's payouts, each opening its rows in PayoutListScreen.
 */
public class FragmentPayout extends Fragment implements View.OnClickListener {
    private ListView lvPayouts;
    /**
     * Starts empty and is replaced as a whole by the reply's data. The rows are built from it in
     * the same order, so list positions match its indexes.
     */
    private List<PayoutDetails.DataBean> payouts = new ArrayList<>();

    public FragmentPayout() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payout, container, false);
        view.findViewById(R.id.package_wallet).setOnClickListener(this);
        view.findViewById(R.id.repurchase_wallet).setOnClickListener(this);
        view.findViewById(R.id.ipv_wallet).setOnClickListener(this);
        lvPayouts = view.findViewById(R.id.lv_payouts);
        lvPayouts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // position indexes payouts directly, which holds because the adapter rows were
                // built from this same list.
                Intent intent = new Intent(getActivity(), PayoutListScreen.class);
                intent.putExtra("payout_id", payouts.get(position).getId());
                startActivity(intent);
            }
        });
        // Each button names its wallet itself; a name left by the opener (the dashboard's payout
        // card sets "Package") is dropped so that it can't turn a later payout wallet into a report.
        ConstantClass.WalletName = "";
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getPayouts(SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId());
        } else {
            Toasty.info(getActivity(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The switch only sets the name, and every click on these three buttons then swaps in a
        // new PayoutWalletFragment.
        switch (v.getId()) {
            case R.id.package_wallet:
                ConstantClass.WalletName = "Package";
                break;
            case R.id.repurchase_wallet:
                ConstantClass.WalletName = "Repurchase";
                break;
            case R.id.ipv_wallet:
                ConstantClass.WalletName = "IPV";
                break;
        }
        ((HomeScreenNew) getActivity()).setFragment(new PayoutWalletFragment());
    }

    private void getPayouts(String companyId) {
        // Progress is shown through the host BaseActivity rather than a dialog, and the null check
        // skips it when the fragment has no activity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<PayoutDetails> call = apiInterface.getPayoutDetails(companyId, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<PayoutDetails>() {
            @Override
            public void onResponse(Call<PayoutDetails> call, Response<PayoutDetails> response) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
                // Status 1 with rows fills the list, status 1 with no rows shows No payout yet,
                // and any other status shows the server's message.
                if (response.body().getStatus() == 1) {
                    if (response.body().getData().size() > 0) {
                        payouts = response.body().getData();
                        List<String> rows = new ArrayList<>();
                        for (PayoutDetails.DataBean payout : payouts) {
                            // Each row is the date, three spaces and the amount, so an amount of
                            // 500 shows as the date followed by "   500".
                            rows.add(payout.getDate() + "   " + payout.getAmount());
                        }
                        lvPayouts.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
                    } else {
                        Toasty.info(getActivity(), "No payout yet").show();
                    }
                } else {
                    Toasty.info(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<PayoutDetails> call, Throwable t) {
                // A failure only hides the progress, shows no message and leaves the list as it
                // was.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
            }
        });
    }
}
