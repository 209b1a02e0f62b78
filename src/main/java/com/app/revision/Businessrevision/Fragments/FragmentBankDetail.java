/*
 * Loads the company's stored bank account, lets the member edit it, looks up an IFSC code and
 * sends the edited account with the looked-up branch back to the server. The verify button's text
 * is the state the methods share: setBranch sets Verified, the IFSC text watcher resets it to
 * Verify, and a failed lookup sets Not Verified. BankDetailSave reads that text to decide whether
 * updateBankDetails may run. branchCode carries the bank code from setBranch into the save
 * request.
 */
package com.app.revision.Businessrevision.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Models.BankDetailData;
import com.app.revision.Businessrevision.Models.IfscDetails;
import com.app.revision.Businessrevision.Models.ResponseData;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the member's stored bank details (bankDetail) and saves edited ones (client_bankDetail)
 * with the branch the IFSC lookup returned. The verify button's text is the verification state:
 * the stored code counts as verified, and a changed code must be verified again before saving.
 */
public class FragmentBankDetail extends Fragment implements View.OnClickListener {
    private EditText med_account_holder, med_account_no, med_ifsc_code;
    private Button verify;
    private LinearLayout mlinear_layout_bank;
    private TextView mBank, mBranch, mAddress, mCity, mState;
    /**
     * branchCode starts empty and only setBranch sets it, so a save sends the code of the last
     * branch shown, or an empty string if no branch was shown.
     */
    private String companyId, branchCode = "";
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_detail, container, false);
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");
        med_account_holder = view.findViewById(R.id.ed_account_holder);
        med_account_no = view.findViewById(R.id.ed_account_no);
        med_ifsc_code = view.findViewById(R.id.ed_ifsc_code);
        verify = view.findViewById(R.id.verify);
        mlinear_layout_bank = view.findViewById(R.id.card_view_branch);
        mBank = view.findViewById(R.id.text_bank);
        mBranch = view.findViewById(R.id.text_branch);
        mAddress = view.findViewById(R.id.Banktext_address);
        mCity = view.findViewById(R.id.text_city);
        mState = view.findViewById(R.id.text_state);
        verify.setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);

        // Any change of the code undoes its verification and hides the branch.
        med_ifsc_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verify.setText("Verify");
                mlinear_layout_bank.setVisibility(View.INVISIBLE);
            }
        });
        getBankDetail();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify:
                // The code must be exactly 11 characters long before it is looked up.
                if (med_ifsc_code.getText().length() == 11) {
                    // The lookup gets the text as typed and untrimmed, while the save later trims
                    // it.
                    getIfscDetails(med_ifsc_code.getText().toString());
                } else
                    Toasty.info(getActivity(), "IFSC code is Incorrect", Toasty.LENGTH_SHORT).show();
                break;
            case R.id.btn_save:
                BankDetailSave();
                break;
        }
    }

    private void BankDetailSave() {
        // Fields are compared untrimmed, so only a field with no characters at all is blocked
        // here.
        if (med_account_no.getText().toString().equals("") || med_account_holder.getText().toString().equals("") || med_ifsc_code.getText().toString().equals("")) {
            Toasty.info(getActivity(), "Blank not Allowed", Toasty.LENGTH_SHORT).show();
        } else if (verify.getText().toString().equals("Not Verified")) {
            Toasty.info(getActivity(), "IFSC code is Incorrect", Toasty.LENGTH_SHORT).show();
        } else if (verify.getText().toString().equals("Verify")) {
            Toasty.info(getActivity(), "You need to verify IFSC code First", Toasty.LENGTH_SHORT).show();
        } else {
            updateBankDetails();
        }
    }

    /**
     * Status 1 fills the form with the stored account and branch; any other status leaves it
     * empty for a first entry.
     */
    private void getBankDetail() {
        dialog.show();
        RetrofitClient.getClient().create(ApiInterface.class).getBankDetail(companyId, "XYZXYZXYZXYZXYZXYZ").enqueue(new Callback<BankDetailData>() {
            @Override
            public void onResponse(Call<BankDetailData> call, Response<BankDetailData> response) {
                dialog.dismiss();
                // Only status 1 touches the form. Any other status leaves the fields empty and the
                // button text as the layout set it.
                if (response.body().getStatus() == 1) {
                    BankDetailData.DataBean data = response.body().getData();
                    med_account_holder.setText(data.getAccount_holder_name());
                    med_account_no.setText(data.getAccount_number());
                    // Setting this text fires the watcher, which resets the button to Verify and
                    // hides the card; setBranch on the next line sets Verified and shows the card
                    // again.
                    med_ifsc_code.setText(data.getIfsc_code());
                    setBranch(data.getBank(), data.getBranch(), data.getBranch_code(), data.getAddress(), data.getCity(), data.getState());
                }
            }

            @Override
            public void onFailure(Call<BankDetailData> call, Throwable t) {
                dialog.dismiss();
                Toasty.error(getActivity(), t.getMessage()).show();
            }
        });
    }

    private void getIfscDetails(String ifsc_code) {
        dialog.show();
        // The IFSC lookup goes through getApiClient, not getClient like the other calls.
        RetrofitClient.getApiClient().create(ApiInterface.class).getIfscDetails(ifsc_code).enqueue(new Callback<IfscDetails>() {
            @Override
            public void onResponse(Call<IfscDetails> call, Response<IfscDetails> response) {
                dialog.dismiss();
                // A code the lookup doesn't know comes back as a non-2xx reply with a null body.
                if (response.body() != null) {
                    IfscDetails data = response.body();
                    // The lookup's fields are upper case, and its BANKCODE reaches branchCode
                    // through setBranch.
                    setBranch(data.getBANK(), data.getBRANCH(), data.getBANKCODE(), data.getADDRESS(), data.getCITY(), data.getSTATE());
                } else {
                    Toasty.info(getActivity(), "IFSC code is Incorrect", Toasty.LENGTH_SHORT).show();
                    // Not Verified blocks saving until the code is edited, which resets it to
                    // Verify, and then looked up again.
                    verify.setText("Not Verified");
                }
            }

            @Override
            public void onFailure(Call<IfscDetails> call, Throwable t) {
                // A network failure leaves the button text as it was.
                dialog.dismiss();
                Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both the stored-detail load and the IFSC lookup use this, so either path marks the code
     * Verified and shows the branch card.
     */
    private void setBranch(String bank, String branch, String code, String address, String city, String state) {
        verify.setText("Verified");
        mlinear_layout_bank.setVisibility(View.VISIBLE);
        mBank.setText(bank);
        mBranch.setText(branch);
        branchCode = code;
        mAddress.setText(address);
        mCity.setText(city);
        mState.setText(state);
    }

    private void updateBankDetails() {
        dialog.show();
        // Account holder, number and IFSC are trimmed. The branch fields are sent as shown on
        // screen, and branchCode comes from the last setBranch call.
        RetrofitClient.getClient().create(ApiInterface.class).updateClientBankDetails(companyId, "XYZXYZXYZXYZXYZXYZ",
                med_account_holder.getText().toString().trim(), med_account_no.getText().toString().trim(), med_ifsc_code.getText().toString().trim(),
                mBank.getText().toString(), mBranch.getText().toString(), branchCode, mAddress.getText().toString(),
                mCity.getText().toString(), mState.getText().toString()).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialog.dismiss();
                // This endpoint marks success with a success field of 200, not the status 1 that
                // the reads use.
                if (response.body().getSuccess() == 200) {
                    Toasty.success(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialog.dismiss();
                Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
