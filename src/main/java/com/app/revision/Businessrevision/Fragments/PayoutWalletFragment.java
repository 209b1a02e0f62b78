/*
 * Shows one wallet's figures and history, and lets the user withdraw from it or transfer to
 * another user. onCreateView uses the wallet name captured at construction to choose between two
 * loads. Package, Repurchase and IPV go to the report endpoint with type code 1, 2 or 3, and any
 * other name goes to the payout endpoint. Each load's callback fills the balance, credit and debit
 * labels and gives the history rows to a new RecyclerView adapter. The withdraw and transfer cards
 * open AlertDialogs that check their inputs locally before sending. Both dialogs are stored in the
 * one mdialog field. A transfer needs a username lookup that sets the verify button's label to
 * "Verified", and a text watcher resets that label when the name is edited.
 */
package com.app.revision.Businessrevision.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Adapter.PayoutWalletAdapter;
import com.app.revision.Businessrevision.Adapter.PayoutWalletReportAdapter;
import com.app.revision.Businessrevision.Models.SponserUsernameData;
import com.app.revision.Businessrevision.Models.WalletData;
import com.app.revision.Businessrevision.Models.WalletReportData;
import com.app.revision.Businessrevision.Models.WithdrawToWallet;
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
 * Shows one wallet's balance, credit, debit and history, and offers withdraw and transfer dialogs.
 * Which wallet is shown is decided by ConstantClass.WalletName when the fragment is made.
 */
public class PayoutWalletFragment extends Fragment implements View.OnClickListener {
    /**
     * Adapter for payout history rows; a new one is built every time payout data arrives.
     */
    private PayoutWalletAdapter adapter;
    /**
     * Adapter for Package, Repurchase or IPV history rows; replaced on each report load.
     */
    private PayoutWalletReportAdapter reportadapter;
    private TextView title, balance, credit, debit;
    private CardView card_withdraw, card_transfer;
    private RecyclerView rcMain;
    /**
     * Holds the last payout rows received; initView starts it as an empty list, and setPayoutData
     * replaces it with the response's list.
     */
    private List<WalletData.DataBean.PayoutListBean> list;
    /**
     * Holds the last report rows; stays null until a report with at least one row arrives.
     */
    private List<WalletReportData.WalletBean> Reportlist;

    private LinearLayoutManager layoutManager;
    /**
     * companyId is read from preferences in onCreateView and is the id sent to the load, withdraw
     * and transfer calls. withdrawName stays null until a non-prompt spinner row is picked.
     * Because it is a field, it keeps its value after the dialog closes and is reopened.
     */
    private String withdraw_id, companyId, withdrawName;
    ArrayAdapter<String> withdrawadpter;
    /**
     * True only after a lookup returned status 200, and only until the name field's text differs
     * from SponserName.
     */
    private boolean valid_sponser_name;
    /**
     * Holds whichever dialog was created last; the withdraw and transfer dialogs both write here,
     * and their cancel icons dismiss it.
     */
    private AlertDialog mdialog;
    /**
     * Backs the withdraw spinner; index 0 is a prompt row that never sets withdrawName.
     */
    private List<String> withdrawListName = new ArrayList<>();
    private LinearLayout Linear_Wallet;
    /**
     * The name returned by the last successful lookup, "" before any; the text watcher compares
     * the field against it.
     */
    String SponserName = "";
    /**
     * A field initializer runs when the object is constructed, so this reads the static before
     * onCreateView clears it. "Package", "Repurchase" and "IPV" pick a report; any other value,
     * including "", picks the payout view.
     */
    private final String walletName = ConstantClass.WalletName;
    /**
     * Blocking progress shown only during withdraw and transfer calls; the list loads use the
     * host's progress instead.
     */
    ProgressDialog dialog;
    /** An amount as the dialogs take it: digits, and decimals after a point or none. */
    private static final String AMOUNT = "\\d+(\\.\\d+)?";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_walllet, container,false);
        initView(view);
        // Must be set before the load below, which passes it as the id.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        // walletName was taken when this fragment was made; clearing it keeps a payout wallet
        // opened later from becoming a report.
        ConstantClass.WalletName = "";
        // Offline, no request is made and the labels keep whatever the layout gives them.
        if (ConnectionDetection.isInternetAvailable(getActivity())) {

            // Example: walletName "Repurchase" skips this branch, matches the next one and
            // requests type "2" with the title "Repurchase Wallet".
            if (walletName.equals("Package")) {
                getWalletReportData(companyId, "1");
                title.setText("Package Wallet");
            } else if (walletName.equals("Repurchase")) {
                getWalletReportData(companyId, "2");
                title.setText("Repurchase Wallet");
            } else if (walletName.equals("IPV")) {
                getWalletReportData(companyId, "3");
                title.setText("IPV Wallet");
            } else {
                getWalletData(companyId);
                title.setText("Wallet");
            }

        } else {

            Toasty.info(getActivity(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /* Get Payout Wallet Data */
    private void getWalletData(String usrerId) {
        // The host is cast to BaseActivity, so it must be one. Both callbacks hide the progress,
        // so it ends on success and on failure alike.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();

        }
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        // The second argument is a fixed token literal; the same literal is passed in every
        // request in this class.
        Call<WalletData> call = apiInterface.getPayoutWallet(usrerId, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<WalletData>() {
            @Override
            public void onResponse(Call<WalletData> call, Response<WalletData> response) {
                if (getActivity() !=null) {
                    ((BaseActivity)getActivity()).hideProgress();
                }
                // A screen already left, or an error status with no body, shows nothing.
                if (getActivity() == null || response.body() == null) {
                    return;
                }
                // Status 1 means success here; any other status shows the server's message and
                // leaves the labels unchanged.
                if (response.body().getStatus() == 1) {

                    // A zero balance shows as "0.00"; any other value is shown through
                    // String.valueOf, with no rounding or padding to two places.
                    if (response.body().getData().getPayout_balance() == 0) {
                        Log.e("IF", "IF");
                        balance.setText("0.00");
                    } else {
                        balance.setText(String.valueOf(response.body().getData().getPayout_balance()));
                        Log.d("Constraints", "onResponse: balance" + response.body().getData().getPayout_balance());
                    }
                    // Credit and debit arrive as text: an empty string shows "0.00", and anything
                    // else is shown exactly as received.
                    if (response.body().getData().getPayout_credit().length() == 0) {
                        credit.setText(String.valueOf("0.00"));
                    } else {
                        credit.setText(response.body().getData().getPayout_credit());
                    }
                    if (response.body().getData().getPayout_debit().length() == 0) {
                        debit.setText(String.valueOf("0.00"));
                    } else {
                        debit.setText(response.body().getData().getPayout_debit());
                    }
                    // With no rows, only a toast is shown and rcMain keeps whatever adapter it
                    // had.
                    if (response.body().getData().getPayout_list().size() > 0) {
                        setPayoutData(response.body().getData().getPayout_list());
                    } else {
                        Toasty.info(getActivity(), " list is empty").show();
                    }
                } else {

                    Toasty.info(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<WalletData> call, Throwable t) {
                // A failed request only hides the progress: no message is shown and the labels
                // stay as they were.
                if (getActivity() !=null) {
                    ((BaseActivity)getActivity()).hideProgress();
                }
            }
        });
    }

    /* Get Payout Wallet Report Data */
    private void getWalletReportData(String companyId, String wallet_type) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();

        }
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        // The third argument is the type code chosen in onCreateView, "1", "2" or "3".
        Call<WalletReportData> call = apiInterface.getWalletReport(companyId, "XYZXYZXYZXYZXYZXYZ", wallet_type);
        call.enqueue(new Callback<WalletReportData>() {
            @Override
            public void onResponse(Call<WalletReportData> call, Response<WalletReportData> response) {
                if (getActivity() !=null) {
                    ((BaseActivity)getActivity()).hideProgress();
                }
                if (getActivity() == null || response.body() == null) {
                    return;
                }
                // These are three separate ifs, so at most one matches, because the name holds a
                // single value.
                if (response.body().getStatus() == 1) {
                    // The captured walletName, not the cleared static, decides which of the data
                    // object's getters are read. The same data object has separate getters for
                    // each of the three wallets.
                    if (walletName.equals("Package")) {

                        if (response.body().getData().getPackage_balance() == 0) {
                            Log.e("IF", "IF");
                            balance.setText("0.00");
                        } else {
                            balance.setText(String.valueOf(response.body().getData().getPackage_balance()));
                            Log.d("Constraints", "onResponse: balance" + response.body().getData().getPackage_balance());
                        }
                        if (response.body().getData().getPackage_credit().length() == 0) {
                            credit.setText(String.valueOf("0.00"));
                        } else {
                            credit.setText(response.body().getData().getPackage_credit());
                        }
                        if (response.body().getData().getPackage_debit().length() == 0) {
                            debit.setText(String.valueOf("0.00"));
                        } else {
                            debit.setText(response.body().getData().getPackage_debit());
                        }
                        // The history rows come from getWallet() at the top level of the response,
                        // not from inside getData().
                        if (response.body().getWallet().size() > 0) {
                            setWalletReportData(response.body().getWallet());
                        } else {
                            Toasty.info(getActivity(), " list is empty").show();
                        }
                    }
                    if (walletName.equals("Repurchase")) {
                        if (response.body().getData().getRepurchase_balance() == 0) {
                            Log.e("IF", "IF");
                            balance.setText("0.00");
                        } else {
                            balance.setText(String.valueOf(response.body().getData().getRepurchase_balance()));
                            Log.d("Constraints", "onResponse: balance" + response.body().getData().getRepurchase_balance());
                        }
                        if (response.body().getData().getRepurchase_credit().length() == 0) {
                            credit.setText(String.valueOf("0.00"));
                        } else {
                            credit.setText(response.body().getData().getRepurchase_credit());
                        }
                        if (response.body().getData().getRepurchase_debit().length() == 0) {
                            debit.setText(String.valueOf("0.00"));
                        } else {
                            debit.setText(response.body().getData().getRepurchase_debit());
                        }
                        if (response.body().getWallet().size() > 0) {
                            setWalletReportData(response.body().getWallet());
                        } else {
                            Toasty.info(getActivity(), " list is empty").show();
                        }
                    }
                    if (walletName.equals("IPV")) {
                        if (response.body().getData().getIPV_balance() == 0) {
                            Log.e("IF", "IF");
                            balance.setText("0.00");
                        } else {
                            balance.setText(String.valueOf(response.body().getData().getIPV_balance()));
                            Log.d("Constraints", "onResponse: balance" + response.body().getData().getIPV_balance());
                        }
                        if (response.body().getData().getIPV_credit().length() == 0) {
                            credit.setText(String.valueOf("0.00"));
                        } else {
                            credit.setText(response.body().getData().getIPV_credit());
                        }
                        if (response.body().getData().getIPV_debit().length() == 0) {
                            debit.setText(String.valueOf("0.00"));
                        } else {
                            debit.setText(response.body().getData().getIPV_debit());
                        }
                        if (response.body().getWallet().size() > 0) {
                            setWalletReportData(response.body().getWallet());
                        } else {
                            Toasty.info(getActivity(), " list is empty").show();
                        }
                    }

                } else {

                    Toasty.info(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<WalletReportData> call, Throwable t) {
                // As with the payout load, a failure only hides the progress.
                if (getActivity() !=null) {
                    ((BaseActivity)getActivity()).hideProgress();
                }
            }
        });
    }

    /* Set Data into the  Payout Wallet Adapter*/
    private void setPayoutData(List<WalletData.DataBean.PayoutListBean> list_data) {
        // Each call stores the new rows and builds a new adapter, which replaces whatever rcMain
        // was showing.
        list = list_data;
        if (list.size() == 0) {
            Toasty.info(getActivity(), " Wallet is Empty", Toast.LENGTH_SHORT).show();
        } else {
            adapter = new PayoutWalletAdapter(getActivity(), list);
            rcMain.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /* Set Data into the  Payout Wallet Report Adapter*/
    private void setWalletReportData(List<WalletReportData.WalletBean> list_data) {
        // Builds a new report adapter on each non-empty list, so a reload shows only the latest
        // rows.
        Reportlist = list_data;
        if (Reportlist.size() == 0) {
            Toasty.info(getActivity(), " Wallet is Empty", Toast.LENGTH_SHORT).show();
        } else {
            reportadapter = new PayoutWalletReportAdapter(getActivity(), Reportlist);
            rcMain.setAdapter(reportadapter);
            reportadapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {
        // Built once per view and reused for every withdraw and transfer call until the view is
        // recreated.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");
        card_withdraw = view.findViewById(R.id.card_withdraw);
        card_transfer = view.findViewById(R.id.card_transfer);
        card_withdraw.setOnClickListener(this);
        card_transfer.setOnClickListener(this);
        title = view.findViewById(R.id.title);
        balance = view.findViewById(R.id.balance);
        credit = view.findViewById(R.id.credit);
        debit = view.findViewById(R.id.debit);
        rcMain = view.findViewById(R.id.rc_main);
        // The first entry is the spinner's prompt. The listener ignores position 0, so only "Bank"
        // can become withdrawName.
        withdrawListName.add("withdraw to");
        withdrawListName.add("Bank");

        list = new ArrayList<>();
        // History rows run top to bottom; the layout is not reversed.
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rcMain.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        // Only the two cards register this fragment as their listener in initView, so other ids
        // never arrive here.
        switch (v.getId()) {
            case R.id.card_withdraw:
                openDialogWithdraw();
                break;
            case R.id.card_transfer:
                openDialogTransfer();
                break;

        }
    }

    private void openDialogWithdraw() {
        // A fresh view is inflated on each open, so earlier input in the fields is gone.
        // withdrawName is kept because it is a field.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_withdraw, null);
        ImageView cancelIcon = dialogView.findViewById(R.id.iv_cancel);
        Spinner spinner = dialogView.findViewById(R.id.spinner_bank);
        EditText ed_amount = dialogView.findViewById(R.id.ed_amount);
        Button button = dialogView.findViewById(R.id.btn_submit);
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, withdrawListName);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the prompt row again leaves the earlier choice in place instead of
                // clearing it.
                if (position != 0) {
                    withdrawName = String.valueOf(withdrawListName.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs only after a click, by which time mdialog has been assigned to this dialog
                // at the end of the method.
                mdialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs an amount (digits, with decimals or not) and a chosen destination before
                // anything is parsed.
                if (ed_amount.getText().toString().trim().matches(AMOUNT) && withdrawName != null) {
                    // The trimmed amount is parsed as money, with a local minimum of 100: 99 is
                    // rejected and 100 is sent. The trimmed text is what gets sent, not the parsed
                    // number.
                    double wallet_amount = Double.parseDouble(ed_amount.getText().toString().trim());

                    if (wallet_amount < 100) {
                        Toasty.info(getActivity(), "Minimum Amount should be 100").show();
                    } else {
                        withdrawToPayoutWallet(companyId, "XYZXYZXYZXYZXYZXYZ",
                                withdrawName, ed_amount.getText().toString().trim());

                    }
                } else {
                    Toasty.info(getActivity(), "Enter Amount and Select withdraw To ").show();
                }

            }
        });
        AlertDialog.Builder alertDailog = new AlertDialog.Builder(getActivity());
        alertDailog.setView(dialogView);
        mdialog = alertDailog.create();
        // Back presses and taps outside do not close the dialog; only the cancel icon does.
        mdialog.setCancelable(false);
        mdialog.show();
    }

    private void withdrawToPayoutWallet(String user_id, String Token, String name, String amount) {
        // Dismissed first in both callbacks, so the progress ends whatever the outcome.
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<WithdrawToWallet> call = apiInterface.withdrawToWallet(user_id, Token, name, amount);
        call.enqueue(new Callback<WithdrawToWallet>() {
            @Override
            public void onResponse(Call<WithdrawToWallet> call, Response<WithdrawToWallet> response) {
                dialog.dismiss();
                // When ConstantClass.readable returns false, the callback stops here and the body
                // is not read.
                if (!ConstantClass.readable(getActivity(), response)) return;
                // Status 1 shows the server's message as info and any other status shows it as an
                // error. In both cases the withdraw dialog stays open.
                if (response.body().getStatus() == 1) {
                    Toasty.info(getActivity(), response.body().getMessage()).show();
                } else {
                    Toasty.error(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<WithdrawToWallet> call, Throwable t) {
                dialog.dismiss();
                // The failure's own message is shown, and only while the fragment still has an
                // activity.
                if (getActivity() != null) {
                    Toasty.error(getActivity(), t.getMessage()).show();
                }
            }
        });
    }

    private void openDialogTransfer() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_transfer, null);
        ImageView cancelIcon = dialogView.findViewById(R.id.iv_cancel);
        EditText et_name = dialogView.findViewById(R.id.ed_user_name);
        Button verify = dialogView.findViewById(R.id.verify);
        EditText amount = dialogView.findViewById(R.id.ed_amount);
        Button submitButton = dialogView.findViewById(R.id.btn_submit);
        // The watcher is attached before any listener runs, so every change to the name field goes
        // through it, including the setText done after a lookup.
        checkEdittextData(et_name, verify);
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdialog.dismiss();

            }
        });
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The untrimmed text is checked and sent, so a name of only spaces passes this
                // check and goes to the lookup.
                if (et_name.getText().toString().equals("")) {
                    Toasty.info(getActivity(), "Enter username").show();
                } else {
                    getSponserName(et_name.getText().toString(), "XYZXYZXYZXYZXYZXYZ",
                            verify, et_name);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only text matching AMOUNT reaches parseDouble below, so the parse cannot throw;
                // "12.50" passes, while ".5" and "-5" are rejected here.
                if (!amount.getText().toString().trim().matches(AMOUNT)) {
                    Toasty.info(getActivity(), "Enter valid Amount").show();

                } else {
                    // Checks run in this order: amount a number, amount at least 100, username
                    // present, username verified. The first one that fails shows its message and
                    // nothing is sent.
                    if (Double.parseDouble(amount.getText().toString().trim()) < 100){
                        Toasty.info(getActivity(), "Minimum Amount should be 100").show();
                    } else if (TextUtils.isEmpty(et_name.getText().toString())) {
                        // The untrimmed field is tested, so spaces count as a name here; the
                        // request below sends the trimmed name.
                        Toasty.info(getActivity(), "Enter Valid User Name", Toast.LENGTH_SHORT).show();
                    } else if (verify.getText().toString().equals("Verified")) {

                        // The trimmed name and amount are sent. By this point the button text
                        // equals "Verified", a label set only after a successful lookup.
                        transferToWallet(companyId,
                                "XYZXYZXYZXYZXYZXYZ", et_name.getText().toString().trim(), amount.getText().toString().trim());

                    } else {
                        Toasty.info(getActivity(), "You need to verify User Name", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        AlertDialog.Builder alertDailog = new AlertDialog.Builder(getActivity());
        alertDailog.setView(dialogView);
        mdialog = alertDailog.create();
        mdialog.setCancelable(false);
        mdialog.show();
    }

    private void checkEdittextData(EditText m_ed_sponsername, Button verifyButton) {
        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher and left
        // empty.
        m_ed_sponsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An edit away from the verified name clears the flag, so the label is reset; the
                // server's own setText of that name keeps "Verified".
                if (!s.toString().equals(SponserName)) valid_sponser_name = false;
                if (!valid_sponser_name) {
                    // The reset label is "verify", which differs from "Verified", so a transfer
                    // cannot be submitted until the name is looked up again.
                    verifyButton.setText("verify");
                    verifyButton.setTextColor(getResources().getColor(R.color.colorAccentDark));
                }

            }
        });
    }

    private void getSponserName(String username, String token, Button verifyButton,
                                EditText m_ed_sponsername) {

        // No progress is shown for the lookup. The button label and the toasts are the only
        // feedback.
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<SponserUsernameData> call = apiInterface.getSponserUsername(username, token);
        call.enqueue(new Callback<SponserUsernameData>() {

            @Override
            public void onResponse(Call<SponserUsernameData> call, Response<SponserUsernameData> response) {
                Log.e("Response", "Response" + String.valueOf(response.body()));
                if (!ConstantClass.readable(getActivity(), response)) return;
                // This endpoint reports 200 for success and 400 for a rejected name, not the
                // status 1 used by the other endpoints.
                if (response.body().getStatus() == 200) {
                    valid_sponser_name = true;
                    SponserName = response.body().getData();
                    verifyButton.setTextColor(getResources().getColor(R.color.green));
                    verifyButton.setText("Verified");
                    Toasty.success(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The field is overwritten with the server's name, which is the name the
                    // transfer then sends.
                    m_ed_sponsername.setText(SponserName);

                } else if (response.body().getStatus() == 400) {
                    verifyButton.setTextColor(getResources().getColor(R.color.red_color));
                    verifyButton.setText("Verify");
                    // Clearing the field triggers the text watcher, which resets the label to
                    // "verify".
                    m_ed_sponsername.setText("");
                    Toasty.info(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    // Any other status leaves both the label and the field unchanged.
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SponserUsernameData> call, Throwable t) {
                // A failed lookup leaves the label as it was, so a name that was not verified
                // still blocks submit.
                Log.e("Failure", "Failure");
                if (getActivity() != null) {
                    Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void transferToWallet(String user_id, String Token, String name, String amount) {
        // Works like withdrawToPayoutWallet but calls transferToWallet with the verified username
        // as the third argument.
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<WithdrawToWallet> call = apiInterface.transferToWallet(user_id, Token, name, amount);
        call.enqueue(new Callback<WithdrawToWallet>() {
            @Override
            public void onResponse(Call<WithdrawToWallet> call, Response<WithdrawToWallet> response) {
                dialog.dismiss();
                // Returns here when readable reports false; otherwise the status decides between
                // an info toast for 1 and an error toast for anything else.
                if (!ConstantClass.readable(getActivity(), response)) return;
                if (response.body().getStatus() == 1) {
                    Toasty.info(getActivity(), response.body().getMessage()).show();
                } else {
                    Toasty.error(getActivity(), response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<WithdrawToWallet> call, Throwable t) {
                // The progress is closed before the error toast, and the toast is shown only while
                // an activity is attached.
                dialog.dismiss();
                if (getActivity() != null) {
                    Toasty.error(getActivity(), t.getMessage()).show();
                }
            }
        });

    }
}
