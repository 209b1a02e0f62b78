/*
 * Shows the signed-in user's profile in a fragment. onCreateView binds the views, reads the
 * company id saved at login and, when a connection is available, fetches the profile through
 * Retrofit. The asynchronous callback closes the progress dialog and then either fills the text
 * views and avatar through setData or shows the server's message. While resumed, the fragment
 * holds key focus so it can intercept Back, and its floating button opens UpdateUserProfile.
 */
package com.app.revision;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Models.ProfileData;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.Shopping.fragments.UpdateUserProfile;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleUserProfile extends Fragment implements View.OnClickListener {
    private static final String TAG = SingleUserProfile.class.getName();
    /**
     * Created once in initId and shown for the length of one request; both callbacks dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * When this is null, onCreateView skips the request and the views keep their layout text.
     */
    private String companyId = null;
    private TextView mProfileName, mAddress, mEmail, zipCode, city;
    private TextView TXT_LeftTeamProfile, TXT_RightTeamProfile, TXT_DirectTeamProfile;
    private boolean isEdited;
    private TextView first_name, last_name, pan_card, father_name, gender, tv_date_of_birth;
    private ImageView mProfileImage;
    boolean swipeRefresh;


    /**
     * initId must run before getProfileData, because the request shows the dialog and its callback
     * writes into the views initId binds. The request starts once per view creation, not on every
     * resume.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_user_profile, container, false);
        initId(view);
        swipeRefresh = false;
        SharedPreferenceHelper spHelper = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info");
        companyId = spHelper.getCompanyId();
        if (companyId != null) {
            if (ConnectionDetection.isInternetAvailable(getActivity())) {
                // Clears the shared login-origin marker before loading; onResume and the Back
                // handler clear it again.
                ConstantClass.FromLoginPage="";
                getProfileData(companyId);
            } else {
                // Offline gives only a toast and no retry, so the profile stays empty until the
                // view is created again.
                Toasty.info(getActivity(), getString(R.string.internet_error)).show();
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ConstantClass.FromLoginPage = "";

        // The root view must be focusable in touch mode and hold focus, or key events never reach
        // the listener set below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        // Back key closes the whole app from the profile screen
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_UP makes one press act once rather than on both down and
                // up. Returning true consumes the event so the activity's own Back handling does
                // not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    ConstantClass.FromLoginPage = "";
                    Log.d(TAG, "onKeyProfile "+ConstantClass.FromLoginPage);
                    getActivity().finishAffinity();
                    return true;
                }

                // Every other key passes on to normal handling.
                return false;
            }
        });
    }

    private void initId(View view) {
        isEdited = false;

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please Wait...");
        mProfileName = view.findViewById(R.id.tv_profileName);
        first_name = view.findViewById(R.id.first_name);
        last_name = view.findViewById(R.id.last_name);
        gender = view.findViewById(R.id.gender);
        mEmail = view.findViewById(R.id.email);
        father_name = view.findViewById(R.id.father_name);
        tv_date_of_birth = view.findViewById(R.id.tv_date_of_birth);
        pan_card = view.findViewById(R.id.pan_card);
        city = view.findViewById(R.id.city);
        mAddress = view.findViewById(R.id.tv_editAddress);
        zipCode = view.findViewById(R.id.zip_code);
        TXT_LeftTeamProfile = view.findViewById(R.id.TXT_LeftTeamProfile);
        TXT_RightTeamProfile = view.findViewById(R.id.TXT_RightTeamProfile);
        TXT_DirectTeamProfile = view.findViewById(R.id.TXT_DirectTeamProfile);

        mProfileImage = view.findViewById(R.id.iv_imageProfile);


        // The fragment itself is the click listener, and onClick tells buttons apart by id.
        FloatingActionButton fab = view.findViewById(R.id.fab_add);
        fab.setOnClickListener(this);

    }


    /**
     * userId is the company id from preferences. Retrofit queues the call off the main thread and
     * delivers both callbacks on the Android main thread, so the callbacks can touch views
     * directly.
     */
    private void getProfileData(String userId) {
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        // The second argument is a fixed literal sent with every request.
        Call<ProfileData> call = apiInterface.getUserProfile(userId, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<ProfileData>() {
            @Override
            public void onResponse(Call<ProfileData> call, Response<ProfileData> response) {
                Log.e(TAG, "ResponseData" + response.body());
                // The dialog is dismissed before the body is inspected, so it closes even when the
                // handling below throws.
                dialog.dismiss();
                try {
                    // Status 1 is the only value treated as success; any other status shows the
                    // server's message. A null body or null nested object throws inside this block
                    // and is caught, which leaves the views unchanged and shows no toast.
                    if (response.body().getStatus() == 1) {
                        setData(response.body());
                    } else {
                        Toasty.error(getActivity(), response.body().getMessage()).show();
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProfileData> call, Throwable t) {
                Log.e(TAG, "Failure" + t.toString());
                dialog.dismiss();
                // getActivity() is checked because the fragment may already be detached when the
                // failure arrives.
                if (getActivity() != null) Toasty.error(getActivity(), t.getMessage()).show();
            }
        });
    }

    /**
     * Name fields come from the users part of the response, and everything else comes from
     * data.company_detail. String.valueOf renders a null getter result as the text "null", while
     * username, first name and father name are passed to setText as they are.
     */
    private void setData(ProfileData response) {

        mProfileName.setText(response.getData().getCompany_detail().getUsername());
        first_name.setText(response.getUsers().getFirst_name());
        last_name.setText(String.valueOf(response.getUsers().getLast_name()));
        gender.setText(String.valueOf(response.getData().getCompany_detail().getGender()));
        father_name.setText(response.getData().getCompany_detail().getFather_name());
        pan_card.setText(String.valueOf(response.getData().getCompany_detail().getPan_card()));
        tv_date_of_birth.setText(String.valueOf(response.getData().getCompany_detail().getDate_of_birth()));
        mAddress.setText(String.valueOf(response.getData().getCompany_detail().getAddress()));
        mEmail.setText(String.valueOf(response.getData().getCompany_detail().getEmail()));
        zipCode.setText(String.valueOf(response.getData().getCompany_detail().getPostal_code()));
        city.setText(String.valueOf(response.getData().getCompany_detail().getCity()));
        // The right-team label is blanked; the left and direct team labels are bound but not
        // written here.
        TXT_RightTeamProfile.setText("");

        // The avatar file name is appended to a fixed upload path, and the placeholder shows while
        // Picasso loads it.
        Picasso.with(getActivity())
                .load("http://profile-host.example//assets/uploads/avatars/" + response.getUsers().getAvatar())
                .placeholder(R.drawable.dummy_profile_img)
                .into(mProfileImage);

    }


    @Override
    public void onClick(View v) {
        // Only the floating button is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.fab_add:
                startActivity(new Intent(getActivity(), UpdateUserProfile.class));
                break;
        }
    }
}
