/*
 * Lets a user pick a package, look up a client by user name, check that client against the
 * package, submit a wallet-payout sale, and then refresh the wallet balance in the heading.
 * onCreateView binds the views, starts the balance and product requests, and wires four listeners.
 * Every request is an asynchronous Retrofit call whose callback updates the views when the reply
 * arrives. The spinner listener and the check and activate steps share data only through static
 * fields of ConstantClass, so the activate request sends whatever the latest selection and
 * successful check wrote there.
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
 * Flow: typing a user name triggers a live lookup shown in TXT_USERNAME_Check. The check button
 * then fetches the client's details and reveals LL_AfterCheck. The activate button submits the
 * sale using the client id and amount the check step stored in ConstantClass; picking another
 * package hides LL_AfterCheck again.
 */
public class RepurchaseClientSubmit extends Fragment {


    /**
     * The detail views are filled by a successful check. TXT_USERNAME_Check holds the live lookup
     * text that the check button compares with fixed messages, and TXT_Packageheading shows the
     * wallet balance.
     */
    private TextView TXT_ActiveName, TXT_ActiveUserName, TXT_ActiveSponser, TXT_ActiveDirectSponser, TXT_ActivePackageName, TXT_ActivePackageType, TXT_ActivePackageAmount, TXT_USERNAME_Check,TXT_Packageheading;
    private Spinner et_Package;
    private EditText ET_UserName;
    private MaterialRippleLayout BT_Activated, BT_CheckActivated,BT_CheckActivatedCancel;
    /**
     * Spinner labels, each a product name with its formatted price; index i matches index i of
     * PackageListID.
     */
    private ArrayList<String> PackageList = new ArrayList<>();
    /**
     * Product ids in spinner order, read by position when a package is selected.
     */
    private ArrayList<String> PackageListID = new ArrayList<>();
    /**
     * Read once from the login preferences in onCreateView and sent with the check, activate and
     * balance requests.
     */
    private String companyId;
    NumberFormat nf = NumberFormat.getInstance(Locale.US);
    /**
     * Shown only between a successful check and the next cancel, package change or successful
     * sale.
     */
    private LinearLayout LL_AfterCheck;
    /**
     * Created in initId and shown while the product list loads; both callbacks of that request
     * dismiss it.
     */
    private ProgressDialog dialog;

    public RepurchaseClientSubmit() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repurchase_client_submit, container, false);
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        // initId must run first, because initValue shows the dialog and its callbacks write into
        // the views it binds. companyId is read above because initValue calls CheckBalance, which
        // sends it.
        initId(view);
        initValue();

        // Each edit sends one lookup with the whole current text. Replies can arrive out of order,
        // and whichever lands last sets TXT_USERNAME_Check.
        ET_UserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
                Call<ActiveSponserName> sponsorNameCall = apiInterface.getSponserName("XYZXYZXYZXYZXYZXYZ", String.valueOf(s));
                sponsorNameCall.enqueue(new Callback<ActiveSponserName>() {
                    @Override
                    public void onResponse(Call<ActiveSponserName> call, Response<ActiveSponserName> response) {
                        // With no parsed body, the previous lookup text stays on screen.
                        if (response.body() == null) {
                            return;
                        }
                        // Status 200 shows the returned data; any other status shows the server
                        // message, which the check button later matches against fixed strings.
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
                        // A failed lookup changes nothing on screen.
                        Log.d("Constraints", "onResponse: onRESPONSEFailure" + t.toString());
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The spinner reports a selection once its adapter is set, so PackageID gets the first
        // product's id without a user tap.
        et_Package.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is valid for PackageListID because it is filled in the same loop and
                // order as PackageList, which backs the spinner.
                ConstantClass.PackageID = PackageListID.get(position);
                // A check's amount is for the package it checked, so another package is checked again.
                LL_AfterCheck.setVisibility(View.GONE);
                BT_CheckActivated.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        BT_CheckActivated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tests run in order: an empty field first, then the two lookup messages that
                // mean there is no usable name. The request is sent only when all of them fail,
                // and the matches are exact, so any other server wording passes through.
                if (ET_UserName.getText().toString().trim().equals("")) {
                    TXT_USERNAME_Check.setText("");
                    Toasty.info(getActivity(), "Please Fill The User Name").show();
                } else if (TXT_USERNAME_Check.getText().toString().trim().equals("This Sponsor username not found.")) {
                    Toasty.info(getActivity(), "This UserName not Found").show();
                } else if (TXT_USERNAME_Check.getText().toString().trim().equals("Please Fill The User Name")) {
                    Toasty.info(getActivity(), "Please Fill The User Name").show();
                } else {
                    ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
                    // Sends the typed name untrimmed, together with the package id the spinner
                    // listener stored last.
                    Call<CheckActiveClient> checkClientCall = apiInterface.getCheckActivateClient("XYZXYZXYZXYZXYZXYZ", companyId, ET_UserName.getText().toString(), ConstantClass.PackageID, "wallet_payout");
                    checkClientCall.enqueue(new Callback<CheckActiveClient>() {
                        @Override
                        public void onResponse(Call<CheckActiveClient> call, Response<CheckActiveClient> response) {
                            // When readable returns false, the handler stops before reading
                            // response.body().
                            if (!ConstantClass.readable(getActivity(), response)) return;
                            // Status 1 means the check passed. The stored client id and the
                            // amount, which is String.valueOf of package_amt and the same text
                            // shown in TXT_ActivePackageAmount, are what the activate button
                            // sends.
                            if (response.body().getStatus()==1) {
                                LL_AfterCheck.setVisibility(View.VISIBLE);
                                // Hidden while details are shown so the check cannot be re-run
                                // until Cancel or another package restores it.
                                BT_CheckActivated.setVisibility(View.GONE);
                                ConstantClass.ActiveClientID=response.body().getClient_id();
                                ConstantClass.PackageAmt=String.valueOf(response.body().getPackage_amt());
                                TXT_ActiveName.setText(response.body().getName());
                                TXT_ActiveUserName.setText(response.body().getUsername());
                                TXT_ActiveSponser.setText(response.body().getSponser());
                                TXT_ActiveDirectSponser.setText(response.body().getDirect_sponser());
                                TXT_ActivePackageType.setText(response.body().getWallet_type());
                                TXT_ActivePackageName.setText(response.body().getPackage_name());
                                TXT_ActivePackageAmount.setText(String.valueOf(response.body().getPackage_amt()));
                            } else {
                                // A failed check leaves the details hidden and the check button
                                // visible.
                                Toasty.error(getActivity(), response.body().getMsg()).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<CheckActiveClient> call, Throwable t) {
                            // getActivity is null once the fragment has detached, so no toast is
                            // shown then.
                            if (getActivity() != null) Toasty.error(getActivity(), t.getMessage()).show();
                        }
                    });
                }
            }
        });

        // Cancel only hides the details. ActiveClientID and PackageAmt stay in ConstantClass until
        // the next successful check overwrites them.
        BT_CheckActivatedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LL_AfterCheck.setVisibility(View.GONE);
                BT_CheckActivated.setVisibility(View.VISIBLE);
            }
        });
        BT_Activated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
                // Sends the client id, package id and amount of the last successful check: the
                // details show only while the package it checked is selected.
                Call<ActiveClientModelClass> activateSaleCall = apiInterface.getActivateClientSale("XYZXYZXYZXYZXYZXYZ", companyId, ConstantClass.ActiveClientID, ConstantClass.PackageID, "wallet_payout", ConstantClass.PackageAmt);
                activateSaleCall.enqueue(new Callback<ActiveClientModelClass>() {
                    @Override
                    public void onResponse(Call<ActiveClientModelClass> call, Response<ActiveClientModelClass> response) {
                        if (!ConstantClass.readable(getActivity(), response)) return;
                        // This reply signals success with 200, unlike the check reply's 1.
                        if (response.body().getStatus()==200) {
                            Toasty.success(getActivity(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            LL_AfterCheck.setVisibility(View.GONE);
                            BT_CheckActivated.setVisibility(View.VISIBLE);
                            // Clearing the name fires the TextWatcher, which sends one more
                            // lookup, this time with an empty name.
                            ET_UserName.setText("");
                            // The sale draws on the wallet, so the balance in the heading is
                            // fetched again.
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
        return view;
    }

    /**
     * Puts the amount of the wallet_type entry at index 1 into the heading; a non-200 reply or a
     * missing body shows the heading without an amount. Called at startup and after each
     * successful sale.
     */
    public void CheckBalance() {
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<ActiveWalletBalance> walletBalanceCall = apiInterface.getActiveWalletBalance(companyId, "XYZXYZXYZXYZXYZXYZ");
        walletBalanceCall.enqueue(new Callback<ActiveWalletBalance>() {
            @Override
            public void onResponse(Call<ActiveWalletBalance> call, Response<ActiveWalletBalance> response) {
                if (response.body() != null && response.body().getStatus() == 200) {
                    // The amount is shown as returned, without NumberFormat.
                    TXT_Packageheading.setText("Repurchase Wallet Amount ( ₹" + response.body().getWallet_type().get(1).getAmount()+" )");
                } else {
                    TXT_Packageheading.setText("Repurchase Wallet Amount");
                }
            }

            // On failure the heading keeps its previous text.
            @Override
            public void onFailure(Call<ActiveWalletBalance> call, Throwable t) {
                if (getActivity() != null) Toasty.error(getActivity(), t.getMessage()).show();
            }
        });
    }

    /**
     * Binds every view field and builds the progress dialog; the listeners and callbacks depend on
     * these being set.
     */
    private void initId(View view) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");
        TXT_ActiveName = view.findViewById(R.id.TXT_ActiveName);
        TXT_ActiveUserName = view.findViewById(R.id.TXT_ActiveUserName);
        TXT_ActiveSponser = view.findViewById(R.id.TXT_ActiveSponser);
        TXT_ActiveDirectSponser = view.findViewById(R.id.TXT_ActiveDirectSponser);
        TXT_ActivePackageType = view.findViewById(R.id.TXT_ActivePackageType);
        TXT_ActivePackageName = view.findViewById(R.id.TXT_ActivePackageName);
        TXT_ActivePackageAmount = view.findViewById(R.id.TXT_ActivePackageAmount);
        et_Package = view.findViewById(R.id.et_Package);
        ET_UserName = view.findViewById(R.id.ET_UserName);
        BT_Activated = view.findViewById(R.id.BT_Activated);
        BT_CheckActivated = view.findViewById(R.id.BT_CheckActivated);
        TXT_USERNAME_Check = view.findViewById(R.id.TXT_USERNAME_Check);
        LL_AfterCheck = view.findViewById(R.id.LL_AfterCheck);
        TXT_Packageheading = view.findViewById(R.id.TXT_Packageheading);
        BT_CheckActivatedCancel = view.findViewById(R.id.BT_CheckActivatedCancel);
    }

    /**
     * Both lists are cleared first, so a recreated view for the same instance does not append
     * duplicates to the earlier entries.
     */
    private void initValue() {
        PackageList.clear();
        PackageListID.clear();
        Log.d("MSG", "onResponse: "+ConstantClass.ActivatedProductName);
        // The balance and product requests run in parallel; the dialog tracks only the product
        // request.
        CheckBalance();
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<ActiveProductList> productListCall = apiInterface.getProductList(ConstantClass.ActivatedProductName, "XYZXYZXYZXYZXYZXYZ","0");
        productListCall.enqueue(new Callback<ActiveProductList>() {
            @Override
            public void onResponse(Call<ActiveProductList> call, Response<ActiveProductList> response) {
                // The adapter needs a context, so a reply that arrives after detach adds nothing.
                if (getActivity() != null && response.body() != null && response.body().getStatus() == 200) {
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        Log.d("MSG", "onResponse: "+response.body().getData().get(i).getName());
                        // The price is parsed to a double and formatted with the default locale's
                        // grouping. For example, name Gold and price 12500 give "Gold( Rs. 12,500
                        // )" under a US-style locale.
                        PackageList.add(response.body().getData().get(i).getName() +"( Rs. "+ NumberFormat.getInstance().format(Double.parseDouble(String.valueOf(response.body().getData().get(i).getPrice()))) +" )");
                        PackageListID.add(response.body().getData().get(i).getId());
                    }
                    ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                            PackageList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    et_Package.setAdapter(adapter);
                }
                // Dismissed for any reply. On a non-200 or empty reply no adapter is set, so
                // PackageID keeps its earlier value.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ActiveProductList> call, Throwable t) {
                // A failed load leaves the spinner without an adapter.
                dialog.dismiss();
                if (getActivity() != null) Toasty.error(getActivity(), t.getMessage()).show();
            }
        });
    }

}
