/*
 * Lists the saved addresses for the stored company id in a vertical RecyclerView, and its add
 * button opens AddNewAddressScreen. The company id is read once in onCreateView. onResume fetches
 * the list again each time, so coming back from the add screen shows the current data. A response
 * goes to setData only when HTTP succeeds and the body status is 200. setData either fills the
 * list through a new AddressAdapter in "checkout" mode or hides it and warns that it is empty.
 */
package com.app.revision.Shopping.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.R;
import com.app.revision.Shopping.adapter.AddressAdapter;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.app.revision.Shopping.models.AddressModel;
import com.app.revision.Shopping.utils.ConnectionDetection;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAddress extends Fragment implements View.OnClickListener {

    private TextView add_Address;
    private RecyclerView address_list;
    private AddressAdapter adapter;
    /**
     * Backing list handed to the adapter; setData clears and refills it so it always mirrors the
     * latest response.
     */
    private ArrayList<AddressModel.DataBean> data;
    private ProgressDialog dialog;
    private String companyId;

    public MyAddress() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.bb_fragment_my_addresses, container, false);
        SharedPreferenceHelper sp=SharedPreferenceHelper.getInstance("com.app.revision.login_user_info");
        // Read before initView and kept for every onResume request, so a company change made while
        // this view exists is not picked up.
        companyId = sp.getCompanyId();

        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            // The request runs only when a connection is detected; otherwise an info toast is
            // shown and the list keeps its previous contents.
            getClient_Address(companyId);
        } else {
            Toasty.info(getActivity(), getString(R.string.internet_error)).show();
        }
    }

    private void initView(View v) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please Wait..");
        add_Address = v.findViewById(R.id.add_address);
        address_list = v.findViewById(R.id.address_list);
        data = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        address_list.setLayoutManager(layoutManager);
        add_Address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the add-address view is registered with this listener, so it is the only case
            // handled.
            case R.id.add_address:
                startActivity(new Intent(getActivity(), AddNewAddressScreen.class));
                break;
        }
    }

    private void getClient_Address(String id) {
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        dialog.show();
        ApiInterface service = RetrofitClient.getClient().create(ApiInterface.class);
        Call<AddressModel> responseBodyCall = service.getClientAdress(id,"XYZXYZXYZXYZXYZXYZ");
        responseBodyCall.enqueue(new Callback<AddressModel>() {
            @Override
            public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                dialog.dismiss();
                Log.e("ResponseData", "ResponseData" + String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A successful HTTP response with a body status other than 200 leaves the
                        // screen unchanged and shows no message.
                        if (response.body().getStatus() == 200) {
                            setData(response.body());
                        }
                    } else {
                        // No body to read a message from; fall back to the HTTP status message
                        Toasty.error(getActivity(), response.message()).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<AddressModel> call, Throwable t) {
                // A network failure only closes the dialog; no message is shown.
                dialog.dismiss();
            }
        });
    }

    private void setData(AddressModel model) {
        // An empty list hides the RecyclerView and warns, so the previous addresses are not left
        // on screen.
        if (model.getData().size() == 0) {
            address_list.setVisibility(View.GONE);
            Toasty.warning(getActivity(), "Address List is Empty").show();
        } else if (model.getData().size() > 0) {
            address_list.setVisibility(View.VISIBLE);
            List<AddressModel.DataBean> list = model.getData();
            data.clear();
            data.addAll(list);
            // A new adapter is created on every non-empty response and is handed the shared data
            // list that was just refilled.
            adapter = new AddressAdapter(getActivity(), data,"checkout");
            address_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            address_list.setVisibility(View.GONE);
            Toasty.warning(getActivity(), "Address List is Empty").show();
        }
    }

}
