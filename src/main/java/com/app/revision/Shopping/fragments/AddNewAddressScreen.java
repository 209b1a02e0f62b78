/*
 * Lets the user enter a delivery address and send it to the server. onCreate reads the company id
 * from shared preferences, sets up the action bar, then finds the fields and wires the save button
 * and the address-type radio group. On save, every field is trimmed and the required ones are
 * checked in a fixed order; the first empty one shows a toast and nothing is sent. Only when all
 * of them pass is addAddress called through Retrofit, with a progress dialog shown until the
 * callback dismisses it. The server's message, or the HTTP status message, appears as a toast, and
 * the screen stays open afterwards.
 */
package com.app.revision.Shopping.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.app.revision.Shopping.models.AddAddress;
import com.app.revision.Shopping.utils.Tools;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewAddressScreen extends AppCompatActivity implements View.OnClickListener {


    private EditText mEditPincode;
    private EditText mEditlandmark;
    private EditText mEditAlternateNumber;
    private EditText mEditName;
    private EditText mEditMobileNumber;
    private EditText mEditCity;
    private EditText mEditHouseNumber;
    private EditText mEditArea;
    private EditText mEditState;
    private RadioGroup mRadioAddress;
    private RadioButton mRadioSelected, mRadioWork;

    private String companyId;
    private ProgressDialog dialog;
    private Button mBtnSave;
    /**
     * Sent with every address; no field on the screen changes it.
     */
    private String country="india";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_fragment_my_address);
        // Read once per creation; the same value is sent as the company id and handed on as the
        // session company id.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        initToolbar();
        initId();
    }

    private void initId() {
        mEditPincode = findViewById(R.id.edit_pin_code);
        mEditHouseNumber = findViewById(R.id.edit_house_number);
        mEditArea = findViewById(R.id.edit_area_colony);
        mEditCity = findViewById(R.id.edit_city);
        mEditState= findViewById(R.id.edit_state);
        mEditlandmark = findViewById(R.id.edit_landmark);
        mEditName = findViewById(R.id.edit_name);
        mEditMobileNumber = findViewById(R.id.edit_mobile_number);
        mEditAlternateNumber = findViewById(R.id.edit_alternate_phone_number);
        mRadioAddress = findViewById(R.id.radioAddress);
        mRadioSelected = findViewById(R.id.radioHome);
        mRadioWork = findViewById(R.id.radioWork);
        mBtnSave = findViewById(R.id.bt_save);
        // The activity itself handles the click, and onClick routes it by view id.
        mBtnSave.setOnClickListener(this);

        // The checked button's text is used as the address type
        mRadioAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // mRadioSelected is reassigned to whichever button is checked. From here on it holds
                // the selected choice, not necessarily the Home button. If nothing is ever
                // checked, the save reads the Home button's own text.
                mRadioSelected=radioGroup.findViewById(checkedId);
                // Echoes the chosen type's label so the user sees which type will be saved.
                Toasty.info(AddNewAddressScreen.this, mRadioSelected.getText().toString(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initToolbar() {
        // Assumes the activity's theme provides an action bar, since getSupportActionBar returns
        // null without one.
        getSupportActionBar().setTitle("Add Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Tools.setSystemBarColor(this);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow acts like Back and leaves this screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_save:
                saveAddress();
                break;
        }
    }

    private void saveAddress() {

        String pin_code = mEditPincode.getText().toString().trim();
        String houseNumber = mEditHouseNumber.getText().toString().trim();
        String areaColony = mEditArea.getText().toString().trim();
        String cityName = mEditCity.getText().toString().trim();
        String stateName = mEditState.getText().toString().trim();
        String landmark = mEditlandmark.getText().toString().trim();
        String name = mEditName.getText().toString().trim();
        String mobile = mEditMobileNumber.getText().toString().trim();
        String alterMobile = mEditAlternateNumber.getText().toString().trim();
        String type = mRadioSelected.getText().toString().trim();

        // Checks run top to bottom and stop at the first empty field. For example, with both pin
        // code and city empty, only "Enter Pin Code" shows. Landmark and alternate number are
        // never checked, so they may be sent empty.
        if (TextUtils.isEmpty(pin_code)) {
            Toasty.info(this, "Enter Pin Code", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(houseNumber)) {

            Toasty.info(this, "Enter House No. & Building Name", Toast.LENGTH_SHORT).show();

        }

        else if (TextUtils.isEmpty(areaColony)) {
            Toasty.info(this, "Enter Area & Colony Name", Toast.LENGTH_SHORT).show();

        }
       else if (TextUtils.isEmpty(cityName)) {
            Toasty.info(this, "Enter City Name", Toast.LENGTH_SHORT).show();

        }
        else if (TextUtils.isEmpty(stateName)) {
            Toasty.info(this, "Enter State Name", Toast.LENGTH_SHORT).show();

        }
        else if (TextUtils.isEmpty(name)) {
            Toasty.info(this, "Enter Name", Toast.LENGTH_SHORT).show();

        }
        else if (TextUtils.isEmpty(mobile)) {
            Toasty.info(this, "Enter Phone Number", Toast.LENGTH_SHORT).show();

        }
        else if (TextUtils.isEmpty(type)) {
            // The type comes from the radio button's label, so this only fires if that label is
            // blank.
            Toasty.info(this, "Enter AddressType Name", Toast.LENGTH_SHORT).show();

        }

        else {

            String sessionCompanyId = companyId;
            String sessionKey = "XYZXYZXYZXYZXYZXYZ";
            getAddAddress(companyId, pin_code, houseNumber, areaColony, cityName, stateName, landmark, name, mobile, alterMobile, type, sessionCompanyId, sessionKey);

        }

    }

    private void getAddAddress(String companyId, String pincode, String houseNumber,String areaColony,String city, String state, String landmark, String name, String mobile, String alternateNumber, String type, String sessionCompanyId, String sessionKey) {

        // A new dialog on every save, kept in the field so that whichever callback runs can
        // dismiss it.
        dialog=new ProgressDialog(this);
        dialog.setMessage("Please Wait..");
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);

        // Arguments must follow ApiInterface.addAddress's parameter order; country is inserted
        // just before the session key.
        Call<AddAddress> call = apiInterface.addAddress(companyId, pincode, houseNumber, areaColony,city,state,landmark,name,mobile, alternateNumber,type,country,sessionKey);

        call.enqueue(new Callback<AddAddress>() {
            @Override
            public void onResponse(Call<AddAddress> call, Response<AddAddress> response) {

                // Dismissed first so the dialog closes whichever branch follows.
                dialog.dismiss();

                Log.e("REsponse", "Response" + response.body());
                if (response.isSuccessful()) {
                    // isSuccessful covers only 2xx codes, and the message shown comes from the
                    // parsed body.
                    Toasty.info(AddNewAddressScreen.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // An unsuccessful response carries no body
                    Toasty.info(AddNewAddressScreen.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddAddress> call, Throwable t) {
                Toasty.info(AddNewAddressScreen.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                // The failure path dismisses the dialog too, so it never stays on screen after a
                // network error.
                dialog.dismiss();
            }
        });
    }
}
