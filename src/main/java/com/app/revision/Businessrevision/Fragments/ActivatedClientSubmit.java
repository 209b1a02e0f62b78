/*
 * Builds the screen in onCreateView. It reads the company id from stored login info, binds views,
 * loads the balance heading and the package spinner, then wires a text watcher and four listeners:
 * spinner, check, cancel and activate. The check reply fills the preview and the ConstantClass
 * values that the activate request later sends, and a successful activation resets the form and
 * reloads the balance. Every server call is queued asynchronously through Retrofit, and each
 * callback updates the views directly when it returns.
 */
package com.app.revision.Businessrevision.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Models.ActiveClientModelClass;
import com.app.revision.Businessrevision.Models.ActiveProductList;
import com.app.revision.Businessrevision.Models.ActiveSponserName;
import com.app.revision.Businessrevision.Models.ActiveWalletBalance;
import com.app.revision.Businessrevision.Models.CheckActiveClient;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.balysv.materialripple.MaterialRippleLayout;

import es.dmoral.toasty.Toasty;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activates a client with a package paid from the wallet: type a user name, pick a package, check,
 * then confirm. The check and confirm steps pass state through ConstantClass statics (PackageID,
 * ActiveClientID, PackageAmt); picking another package goes back to the check step.
 */
public class ActivatedClientSubmit extends Fragment {
    private TextView TXT_ActiveName, TXT_ActiveUserName, TXT_ActiveSponser, TXT_ActiveDirectSponser, TXT_ActivePackageType, TXT_ActivePackageName, TXT_ActivePackageAmount, TXT_USERNAME_Check, TXT_Packageheading;
    private LinearLayout LL_AfterCheck;
    private Spinner et_Package;
    /**
     * Spinner labels. PackageListID holds the matching package id at the same index, which
     * onItemSelected relies on.
     */
    private ArrayList<String> PackageList = new ArrayList<>();
    private ArrayList<String> PackageListID = new ArrayList<>();
    private EditText ET_UserName;
    /**
     * Read once in onCreateView and sent with the check, activate and balance requests.
     */
    private String companyId;
    private ProgressDialog dialog;
    private MaterialRippleLayout BT_Activated, BT_CheckActivated, BT_CheckActivatedCancel;
    NumberFormat nf = NumberFormat.getInstance(Locale.US);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activated_client_submit, container, false);
        // Read before initValue, because the CheckBalance call made there sends companyId.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        // initId must run first, because initValue shows the dialog and fills the spinner that
        // initId creates and looks up.
        initId(v);
        initValue();

        // Look up the sponsor name on every change of the user name
        ET_UserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends a request with the whole current text; an emptied field sends
                // an empty user name.
                RetrofitClient.getClient().create(ApiInterface.class).getSponserName("XYZXYZXYZXYZXYZXYZ", String.valueOf(s)).enqueue(new Callback<ActiveSponserName>() {
                    @Override
                    public void onResponse(Call<ActiveSponserName> call, Response<ActiveSponserName> response) {
                        // With no parsed body, as Retrofit gives for a non-2xx reply, the label
                        // keeps its previous text.
                        if (response.body() == null) {
                            return;
                        }
                        // On 200 the label shows the data field; otherwise it shows the server
                        // message, which the check button later compares against known phrases.
                        if (response.body().getStatus() == 200) {
                            TXT_USERNAME_Check.setText(response.body().getData());
                            Log.d("Constraints", "onResponse: onRESPONSE" + response.body().getData());
                        } else {
                            TXT_USERNAME_Check.setText(response.body().getMessage());
                            Log.d("Constraints", "onResponse: onResponsSELSE" + response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<ActiveSponserName> call, Throwable t) {
                        Log.d("Constraints", "onResponse: onRESPONSEFailure" + t.toString());
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_Package.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to a package id because both lists were filled in the
                // same loop. Spinners normally also report the first item once the adapter is set,
                // so PackageID gets a value before any pick.
                ConstantClass.PackageID = PackageListID.get(position);
                // A check's amount is for the package it checked, so another package is checked again.
                LL_AfterCheck.setVisibility(View.GONE);
                BT_CheckActivated.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        BT_CheckActivated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These tests read the label the text watcher last wrote: an empty field, or
                // either known message in the label, stops the request before it is sent.
                if (ET_UserName.getText().toString().trim().equals("")) {
                    TXT_USERNAME_Check.setText("");
                    Toasty.info(getActivity(), "Please Fill The User Name").show();
                } else if (TXT_USERNAME_Check.getText().toString().trim().equals("This Sponsor username not found.")) {
                    Toasty.info(getActivity(), "This UserName not Found").show();
                } else if (TXT_USERNAME_Check.getText().toString().trim().equals("Please Fill The User Name")) {
                    Toasty.info(getActivity(), "Please Fill The User Name").show();
                } else {
                    // The check is sent for the typed user name, the selected PackageID and the
                    // wallet_payout payment type.
                    RetrofitClient.getClient().create(ApiInterface.class).getCheckActivateClient("XYZXYZXYZXYZXYZXYZ", companyId, ET_UserName.getText().toString(), ConstantClass.PackageID, "wallet_payout").enqueue(new Callback<CheckActiveClient>() {
                        @Override
                        public void onResponse(Call<CheckActiveClient> call, Response<CheckActiveClient> response) {
                            // ConstantClass.readable decides whether the reply can be used, and
                            // everything after it reads response.body() without its own null
                            // check.
                            if (!ConstantClass.readable(getActivity(), response)) return;
                            // This endpoint reports success with 1, while activation and the other
                            // lookups here use 200.
                            if (response.body().getStatus() == 1) {
                                LL_AfterCheck.setVisibility(View.VISIBLE);
                                // Hiding the check button and showing LL_AfterCheck moves to the
                                // confirm step. Cancel, or another package, reverses this.
                                BT_CheckActivated.setVisibility(View.GONE);
                                // The activate button sends these values. A failed check leaves
                                // the values from the previous successful check in place.
                                ConstantClass.ActiveClientID = response.body().getClient_id();
                                // Stored as its String.valueOf text, the same text shown in
                                // TXT_ActivePackageAmount.
                                ConstantClass.PackageAmt = String.valueOf(response.body().getPackage_amt());
                                TXT_ActiveName.setText(response.body().getName());
                                TXT_ActiveUserName.setText(response.body().getUsername());
                                TXT_ActiveSponser.setText(response.body().getSponser());
                                TXT_ActiveDirectSponser.setText(response.body().getDirect_sponser());
                                TXT_ActivePackageType.setText(response.body().getWallet_type());
                                TXT_ActivePackageName.setText(response.body().getPackage_name());
                                TXT_ActivePackageAmount.setText(String.valueOf(response.body().getPackage_amt()));
                            } else
                                Toasty.error(getActivity(), response.body().getMsg()).show();
                        }

                        @Override
                        public void onFailure(Call<CheckActiveClient> call, Throwable t) {
                            // Toasts only while the fragment is still attached, since the reply
                            // can arrive after the fragment has left its activity.
                            if (getActivity() != null) Toasty.error(getActivity(), t.getMessage()).show();
                        }
                    });
                }
            }
        });

        BT_CheckActivatedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the views go back to the check step; the ConstantClass values stay until
                // the next successful check replaces them.
                LL_AfterCheck.setVisibility(View.GONE);
                BT_CheckActivated.setVisibility(View.VISIBLE);
            }
        });

        BT_Activated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the client, package and amount of the last successful check: the confirm
                // step shows only while the package it checked is selected.
                RetrofitClient.getClient().create(ApiInterface.class)
                        .getActivateClientSale("XYZXYZXYZXYZXYZXYZ", companyId, ConstantClass.ActiveClientID, ConstantClass.PackageID, "wallet_payout", ConstantClass.PackageAmt).enqueue(new Callback<ActiveClientModelClass>() {
                    @Override
                    public void onResponse(Call<ActiveClientModelClass> call, Response<ActiveClientModelClass> response) {
                        if (!ConstantClass.readable(getActivity(), response)) return;
                        // Activation reports success with 200.
                        if (response.body().getStatus() == 200) {
                            Toasty.success(getActivity(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            LL_AfterCheck.setVisibility(View.GONE);
                            BT_CheckActivated.setVisibility(View.VISIBLE);
                            // Clearing the field fires the text watcher, which sends a lookup for
                            // an empty name and rewrites the sponsor label.
                            ET_UserName.setText("");
                            // Reloads the heading so it shows the balance after this activation.
                            CheckBalance();
                        } else {
                            Toasty.error(getActivity(), response.body().getMsg()).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ActiveClientModelClass> call, Throwable t) {
                        if (getActivity() != null) Toasty.error(getActivity(), t.getMessage()).show();
                    }
                });
            }
        });
        return v;
    }

    /**
     * Fills the heading from the first wallet type in the reply; an amount of 1500 gives "Package
     * Wallet Amount ( ₹1500 )". Any reply without a 200 body falls back to the bare heading.
     * Called at start-up and after each successful activation.
     */
    public void CheckBalance() {
        RetrofitClient.getClient().create(ApiInterface.class).getActiveWalletBalance(companyId, "XYZXYZXYZXYZXYZXYZ").enqueue(new Callback<ActiveWalletBalance>() {
            @Override
            public void onResponse(Call<ActiveWalletBalance> call, Response<ActiveWalletBalance> response) {
                if (response.body() != null && response.body().getStatus() == 200) {
                    TXT_Packageheading.setText("Package Wallet Amount ( ₹" + response.body().getWallet_type().get(0).getAmount() + " )");
                } else {
                    TXT_Packageheading.setText("Package Wallet Amount");
                }
            }

            @Override
            public void onFailure(Call<ActiveWalletBalance> call, Throwable t) {
                if (getActivity() != null) Toasty.error(getActivity(), t.getMessage()).show();
            }
        });
    }

    private void initId(View v) {
        // The dialog is shown while the package list loads and is dismissed in either callback.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");

        TXT_ActiveName = v.findViewById(R.id.TXT_ActiveName);
        TXT_ActiveUserName = v.findViewById(R.id.TXT_ActiveUserName);
        TXT_ActiveSponser = v.findViewById(R.id.TXT_ActiveSponser);
        TXT_ActiveDirectSponser = v.findViewById(R.id.TXT_ActiveDirectSponser);
        TXT_ActivePackageType = v.findViewById(R.id.TXT_ActivePackageType);
        TXT_ActivePackageName = v.findViewById(R.id.TXT_ActivePackageName);
        TXT_ActivePackageAmount = v.findViewById(R.id.TXT_ActivePackageAmount);
        et_Package = v.findViewById(R.id.et_Package);
        ET_UserName = v.findViewById(R.id.ET_UserName);
        BT_Activated = v.findViewById(R.id.BT_Activated);
        BT_CheckActivated = v.findViewById(R.id.BT_CheckActivated);
        TXT_USERNAME_Check = v.findViewById(R.id.TXT_USERNAME_Check);
        LL_AfterCheck = v.findViewById(R.id.LL_AfterCheck);
        TXT_Packageheading = v.findViewById(R.id.TXT_Packageheading);
        BT_CheckActivatedCancel = v.findViewById(R.id.BT_CheckActivatedCancel);
    }

    private void initValue() {
        // Both lists are cleared together so their indices stay paired. The fields outlive the
        // view, so a rebuilt view would otherwise add its packages after the old ones.
        PackageList.clear();
        PackageListID.clear();
        Log.d("MSG", "onResponse: " + ConstantClass.ActivatedProductName);

        // The balance request runs on its own; the dialog below waits only for the package list.
        CheckBalance();
        dialog.show();
        // Requests the packages for ConstantClass.ActivatedProductName.
        RetrofitClient.getClient().create(ApiInterface.class).getProductList(ConstantClass.ActivatedProductName, "XYZXYZXYZXYZXYZXYZ", "1").enqueue(new Callback<ActiveProductList>() {
            @Override
            public void onResponse(Call<ActiveProductList> call, Response<ActiveProductList> response) {
                // The adapter is set only for an attached fragment and a 200 reply; otherwise the
                // spinner stays empty and PackageID keeps its earlier value.
                if (getActivity() != null && response.body() != null && response.body().getStatus() == 200) {
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        Log.d("MSG", "onResponse: " + response.body().getData().get(i).getName());
                        // Each label is the name followed by the price in the device locale's
                        // number format. Under a US locale, the name Gold with a price of 2500
                        // gives "Gold( Rs. 2,500 )". The price goes through String.valueOf before
                        // parsing, so either a number or numeric text is accepted.
                        PackageList.add(response.body().getData().get(i).getName() + "( Rs. " + NumberFormat.getInstance().format(Double.parseDouble(String.valueOf(response.body().getData().get(i).getPrice()))) + " )");
                        PackageListID.add(response.body().getData().get(i).getId());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, PackageList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    et_Package.setAdapter(adapter);
                }
                // Closes the dialog whatever the status, including when the body is null.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ActiveProductList> call, Throwable t) {
                dialog.dismiss();
                if (getActivity() != null) Toasty.error(getActivity(), t.getMessage()).show();
            }
        });
    }
}
