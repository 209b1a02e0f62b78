/*
 * Shows the signed-in user's profile in a fragment built on the same layout as SingleUserProfile.
 * onCreateView binds the views, reads the company id saved at login and, when online, requests the
 * profile through Retrofit. The callback closes the progress dialog and then fills the views
 * through setData or shows the server's message. This fragment sets no key listener, so Back is
 * left to the hosting activity, and its floating button opens UpdateUserProfile.
 */
package com.app.revision;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class SingleUserProfileNew extends Fragment implements View.OnClickListener {
    private static final String TAG = SingleUserProfileNew.class.getName();
    /**
     * Created in initId and shown for one request; both callbacks dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * When this is null, no request is made and the views keep their layout text.
     */
    private String companyId = null;
    private TextView mProfileName, mAddress, mEmail, zipCode, city;
    private TextView TXT_LeftTeamProfile, TXT_RightTeamProfile, TXT_DirectTeamProfile;
    private boolean isEdited;
    private TextView first_name, last_name, pan_card, father_name, gender, tv_date_of_birth;
    private ImageView mProfileImage;
    boolean swipeRefresh;


    /**
     * initId has to run first, because getProfileData shows the dialog and its callback writes
     * into the views bound there. The fetch runs once per view creation only.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_user_profile, container, false);
        initId(view);
        swipeRefresh = false;
        SharedPreferenceHelper spHelper = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info");
        companyId = spHelper.getCompanyId();
        if (companyId != null) {
            if (ConnectionDetection.isInternetAvailable(getActivity())) {
                // Clears the shared login-origin marker before loading the profile.
                ConstantClass.FromLoginPage="";
                getProfileData(companyId);
            } else {
                // Offline shows only a toast with no retry, so the screen stays unfilled until the
                // view is recreated.
                Toasty.info(getActivity(), getString(R.string.internet_error)).show();
            }
        }
        return view;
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


        // The fragment is the click listener, and onClick picks the action by view id.
        FloatingActionButton fab = view.findViewById(R.id.fab_add);
        fab.setOnClickListener(this);

    }


    /**
     * Retrofit runs the call off the main thread and returns both callbacks on the main thread,
     * which lets them update views directly.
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
                // The dialog is dismissed first, so it closes even if reading the body throws.
                dialog.dismiss();
                try {
                    // Only status 1 counts as success; other values show the server's message as
                    // an error toast. A null body or missing nested object throws here and is
                    // caught, leaving the screen unchanged and silent.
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
                // The activity may be gone by the time the failure arrives, hence the null check
                // before the toast.
                if (getActivity() != null) Toasty.error(getActivity(), t.getMessage()).show();
            }
        });
    }

    /**
     * Username and the company fields come from data.company_detail, and first and last name and
     * avatar come from users. String.valueOf turns a null value into the text "null" instead of
     * throwing.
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
        // Only the right-team label is cleared; the left and direct team labels are left as the
        // layout set them.
        TXT_RightTeamProfile.setText("");

        // The avatar file name is joined to a fixed upload path, and the placeholder image shows
        // while it loads.
        Picasso.with(getActivity())
                .load("http://profile-host.example//assets/uploads/avatars/" + response.getUsers().getAvatar())
                .placeholder(R.drawable.dummy_profile_img)
                .into(mProfileImage);

    }


    @Override
    public void onClick(View v) {
        // Only the floating button id has a case; any other click does nothing.
        switch (v.getId()) {
            case R.id.fab_add:
                startActivity(new Intent(getActivity(), UpdateUserProfile.class));
                break;
        }
    }
}
