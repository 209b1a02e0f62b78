/*
 * Lets the user verify a gift card number and a username with the server, then send an add-money
 * request built from both, and shows a payout wallet balance fetched when the view is created.
 * onCreateView wires the views, reads the company id from shared preferences and loads the balance
 * only when a connection is available. Verification state lives in two places: the button labels
 * and the boolean flags with their stored verified values. A 200 reply sets a label to "Verified",
 * the text watchers reset it when the input drifts, and addMoneyData sends only while both labels
 * read "Verified". Every network call is enqueued through Retrofit and updates views in its
 * callback.
 */
package com.app.revision.Businessrevision.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Models.AddMoney;
import com.app.revision.Businessrevision.Models.SponserUsernameData;
import com.app.revision.Businessrevision.Models.WalletData;
import com.app.revision.Businessrevision.Models.WalletGiftCard;
import com.app.revision.Businessrevision.Utils.BaseActivity;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAddMoney extends Fragment implements View.OnClickListener {

    /**
     * View references bound in initView; they stay null until onCreateView has run.
     */
    EditText card_number,user_name;
    TextView card_value,card_type,balance;
    Button verify,verifyCard,add_money;
    /**
     * Read once in onCreateView and reused for both the balance request and the add-money request.
     */
    String companyId;
    /**
     * Set true after a 200 verification reply and back to false by an edit away from the verified
     * value; while true, the text watchers leave the matching button label alone.
     */
    private boolean valid_sponser_name, valid_card_no;
    /**
     * Last values confirmed by a 200 reply; each text watcher compares the current input against
     * its value to decide whether verification still holds.
     */
    private String SponserName, CardNo;

    public FragmentAddMoney() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_add_money, container, false);
        initView(view);
        // Must be set before getWalletBalance below and before any click, since both requests send
        // it.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getWalletBalance(companyId);
        }else {
            Toasty.info(getActivity(), getString(R.string.internet_error)).show();
        }

        return view;
    }

    private void initView(View view) {
        card_value=view.findViewById(R.id.card_value);
        card_type=view.findViewById(R.id.card_type);
        card_number=view.findViewById(R.id.card_number);
        verify=view.findViewById(R.id.verify);
        add_money=view.findViewById(R.id.add_money);
        verifyCard=view.findViewById(R.id.verify_card);
        user_name=view.findViewById(R.id.user_name);
        balance=view.findViewById(R.id.balance);
        verify.setOnClickListener(this);
        add_money.setOnClickListener(this);
        verifyCard.setOnClickListener(this);
        // Attaches the username watcher; the card number watcher is attached right after, so both
        // inputs are guarded from the moment the view exists.
        checkEdittextData();
        card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // An edit away from the verified card number relabels the button to lowercase
                // "verify", which no longer matches "Verified", so add-money is refused until the
                // card is verified again.
                if (!s.toString().equals(CardNo)) valid_card_no = false;
                if(!valid_card_no) {
                    verifyCard.setText("verify");
                    verifyCard.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    private  void checkEdittextData()
    {
        user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Example: after "amy" is verified, typing "amy2" differs from SponserName, clears
                // the flag and relabels the button "verify", which addMoneyData rejects.
                if (!s.toString().equals(SponserName)) valid_sponser_name = false;
                if(!valid_sponser_name) {
                    verify.setText("verify");
                    verify.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.verify:
                // Only an empty field is refused here; whitespace-only input still goes to the
                // server.
                if(user_name.getText().toString().equals(""))
                {
                    Toasty.info(getActivity(),"Enter username").show();
                 }
                else {
                    getSponserName(user_name.getText().toString());
                }
                break;
            case R.id.add_money:
                addMoneyData();
                break;

            case R.id.verify_card:
                if(card_number.getText().toString().equals(""))
                {
                    Toasty.info(getActivity(),"Enter valid card number").show();
                }
                else {
                    getGiftCard(card_number.getText().toString());
                }
                break;
        }
    }
    private  void  addMoneyData()
    {
         // Gating relies on exact label text, so only the "Verified" written by a 200 reply
         // passes; "Verify" or "verify" both block the request. The card is checked before the
         // username.
         if (!verifyCard.getText().toString().equals("Verified"))
        {
            Toasty.info(getActivity(),"You need to verify card Number",Toast.LENGTH_SHORT).show();
        }else if (!verify.getText().toString().equals("Verified"))
         {
             Toasty.info(getActivity(),"You need to verify User Name",Toast.LENGTH_SHORT).show();
         }
         else {

             // Values are trimmed before sending; card value and card type are read from the text
             // views filled by the last successful card check, not typed by the user.
             addMoney(companyId,"XYZXYZXYZXYZXYZXYZ",user_name.getText().toString().trim(),card_number.getText().toString().trim(),card_value.getText().toString().trim(),card_type.getText().toString().trim());

         }

     }

    private void getGiftCard(String code) {
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        // The fixed key string is passed first and the typed code second, matching the parameter
        // order of checkGiftCard.
        Call<WalletGiftCard> call = apiInterface.checkGiftCard("XYZXYZXYZXYZXYZXYZ",code);
        call.enqueue(new Callback<WalletGiftCard>() {
            @Override
            public void onResponse(Call<WalletGiftCard> call, Response<WalletGiftCard> response) {
                Log.e("Response", "Response" + response.body());
                // Leaves early once the fragment is detached, because getResources and the toasts
                // below need a live context.
                if (getActivity() == null) {
                    return;
                }
                // A reply without a parsed body resets the label and shows the HTTP status message
                // instead of a server message.
                if (response.body() == null) {
                    verifyCard.setText("Verify");
                    Toasty.error(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag and CardNo are set before the label changes, so the card watcher treats
                // the current input as verified until it is edited.
                if (response.body().getStatus() == 200) {
                    valid_card_no = true;
                    CardNo = code;
                    verifyCard.setTextColor(getResources().getColor(R.color.white));
                    verifyCard.setText("Verified");
                    Toasty.success(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // These two views supply the card value and type later sent by addMoney.
                    card_type.setText(response.body().getData().getCard_type());
                    card_value.setText(response.body().getData().getCard_value());
                } else if(response.body().getStatus() == 400) {
                    verifyCard.setTextColor(getResources().getColor(R.color.colorAccent));
                    verifyCard.setText("Verify");
                    card_type.setText("");
                    card_value.setText("");
                    Toasty.info(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
               }
                else {
                    verifyCard.setText("Verify");
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WalletGiftCard> call, Throwable t) {
                Log.e("Failure", "Failure");
                verifyCard.setText("Verify");
                if (getActivity() != null) {
                    Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void addMoney(String companyId, String key, String username, String giftCard, String cardvalue, String cardType) {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException; the
        // progress indicator is shown only while attached.
        if(getActivity()!=null)
        {
            ((BaseActivity)getActivity()).showProgress();
        }
            ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
            Call<AddMoney> call = apiInterface.addMoney(companyId,key,username,giftCard,cardvalue,cardType);
            call.enqueue(new Callback<AddMoney>() {
                @Override
                public void onResponse(Call<AddMoney> call, Response<AddMoney> response) {
                    Log.e("Response", "Response" + response.body());
                    if(getActivity()!=null){
                        ((BaseActivity)getActivity()).hideProgress();
                    }
                    // Progress is hidden before this check, so the indicator is cleared even when
                    // the reply is not readable and handling stops here.
                    if (!ConstantClass.readable(getActivity(), response)) return;
                    // The 200 and 400 replies both show the server message as an info toast; any
                    // other status shows it as an error toast. Verification state is left
                    // unchanged either way.
                    if (response.body().getStatus() == 200) {
                        Toasty.info(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else if(response.body().getStatus() == 400) {
                        Toasty.info(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else {
                        Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AddMoney> call, Throwable t) {
                    Log.e("Failure", "Failure");
                    if(getActivity()!=null){
                        ((BaseActivity)getActivity()).hideProgress();
                        Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

    }

    /**
     * Checks the typed username with the server; on 200 the input is replaced with the name the
     * server returned.
     */
    private void getSponserName(String sponserUserName) {
            ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
            Call<SponserUsernameData> call = apiInterface.getSponserUsername(sponserUserName,"XYZXYZXYZXYZXYZXYZ");
            call.enqueue(new Callback<SponserUsernameData>() {
                @Override
                public void onResponse(Call<SponserUsernameData> call, Response<SponserUsernameData> response) {
                    Log.e("Response", "Response" + response.body());
                    if (!ConstantClass.readable(getActivity(), response)) return;
                    if (response.body().getStatus() == 200) {
                        valid_sponser_name = true;
                        // Stored before setText below so the username watcher, which fires on that
                        // setText, sees matching text and keeps the "Verified" label.
                        SponserName = response.body().getData();
                        verify.setTextColor(getResources().getColor(R.color.white));
                        verify.setText("Verified");
                        Toasty.success(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // Example: typing "amy" when the server returns "Amy" puts "Amy" in the
                        // field; later edits are compared against "Amy".
                        user_name.setText(SponserName);
                    } else if(response.body().getStatus() == 400) {
                        verify.setTextColor(getResources().getColor(R.color.colorAccent));
                        verify.setText("Verify");
                        user_name.setText("");
                        Toasty.info(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SponserUsernameData> call, Throwable t) {
                    Log.e("Failure", "Failure");
                    if (getActivity() != null) {
                        Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

    }

    /**
     * Fetches the payout wallet for the company and writes the amount into the balance view.
     */
    private void getWalletBalance(String companyId) {
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<WalletData> call = apiInterface.getPayoutWallet(companyId,"XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<WalletData>() {
            @Override
            public void onResponse(Call<WalletData> call, Response<WalletData> response) {
                Log.e("ResponseData", "ResponseData" + response.body());

                // This endpoint reports success with status 1 rather than 200; any other status or
                // a missing body leaves the balance view unchanged.
                if (response.body() != null && response.body().getStatus() == 1) {

                    if (response.body() != null ) {
                        // A zero balance is shown as "0.00"; other amounts use String.valueOf, so
                        // 12.5 is shown as "12.5".
                        if (response.body().getData().getPayout_balance() == 0) {
                            Log.e("IF", "IF");
                            balance.setText("0.00");
                        } else {
                            balance.setText(String.valueOf(response.body().getData().getPayout_balance()));
                        }
                    }
                    else
                        {
                        Toasty.error(getActivity(), response.body().getMessage().toString()).show();
                    }

                }
            }
            @Override
            public void onFailure(Call<WalletData> call, Throwable t) {
                // Failures are only logged, so the balance keeps whatever text the layout gave it.
                Log.e("DashBoard", "Failure" + t.toString());
            }
        });
    }

}
