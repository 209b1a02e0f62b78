/*
 * Fills a ledger list for the shopping wallet. onCreateView sets up the shared ledger layout with
 * its own title. When the device is online, getShoppingWallet requests the entries for the company
 * id stored at login and hands them to WalletShopingAdapter. Progress is shown through the host
 * activity, cast to BaseActivity.
 */
package com.app.revision.Businessrevision.Fragments;

import android.os.Bundle;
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
import com.app.revision.Businessrevision.Adapter.WalletShopingAdapter;
import com.app.revision.Businessrevision.Models.WalletDataShoppingModel;
import com.app.revision.Businessrevision.Utils.BaseActivity;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the shopping wallet's ledger, loaded once each time the view is created.
 */
public class ShoppingWalletFragment extends Fragment {
    private RecyclerView rcMain;

    public ShoppingWalletFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_ledger, container, false);
        ((TextView) view.findViewById(R.id.title)).setText("Shopping Wallet");
        rcMain = view.findViewById(R.id.rc_main);
        rcMain.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            // The company id is read from the login preferences each time the view is created, not
            // cached in a field.
            getShoppingWallet(SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId());
        } else {
            Toasty.info(getActivity(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void getShoppingWallet(String companyId) {
        // getActivity returns null once the fragment is detached, so progress is only touched
        // while it is attached.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<WalletDataShoppingModel> call = apiInterface.getShoppingWallet(companyId, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<WalletDataShoppingModel>() {
            @Override
            public void onResponse(Call<WalletDataShoppingModel> call, Response<WalletDataShoppingModel> response) {
                // The same attach check as before the request; the response can arrive after the
                // user has left the screen.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
                // Status 1 means success, as for the payout wallet.
                if (response.body().getStatus() == 1) {
                    // Status 1 with no entries shows a toast and sets no adapter, so a freshly
                    // created view stays empty.
                    if (response.body().getData().size() > 0) {
                        rcMain.setAdapter(new WalletShopingAdapter(getActivity(), response.body().getData()));
                    } else {
                        Toasty.info(getActivity(), " list is empty").show();
                    }
                } else {
                    // Any other status shows the server's message instead of a list.
                    Toasty.info(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<WalletDataShoppingModel> call, Throwable t) {
                // A failed call only hides the progress; no message is shown and the list stays
                // empty.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
            }
        });
    }
}
