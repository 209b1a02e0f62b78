/*
 * Shows the signed-in company's profile: onCreateView reads the company id from shared preferences
 * and binds the views, and onResume reloads the profile from the API each time the fragment comes
 * forward while online. A response with status 1 fills the text fields. The floating button opens
 * UpdateUserProfile, and an app bar listener shrinks the round profile image as the toolbar
 * collapses.
 */
package com.app.revision.Shopping.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Models.ProfileData;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.app.revision.Shopping.utils.ConnectionDetection;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentProfileNew extends Fragment implements View.OnClickListener {
    private View view;
    private FloatingActionButton mBtnAdd;
    private ProgressDialog dialog;
    private ImageView mProfileImage;
    private TextView mProfileName, mCompanyName, mEmail, tvTitle, mUserName, mPhoneNumber, mGender, mAddress, mZipCode;
    /**
     * Read once in onCreateView. It is sent with the profile request and also shown as the company
     * name.
     */
    private String companyId = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bb_fragment_profile, container, false);
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        initToolbar(view);
        initComponent(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ConnectionDetection.isInternetAvailable(getActivity())) {
            getUserProfile(companyId);
        } else {
            Toasty.info(getActivity(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void initToolbar(View v) {
        // Creates the dialog and binds the text views; this must happen in onCreateView, before
        // onResume uses them in getUserProfile.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please Wait..");
        mProfileImage = v.findViewById(R.id.iv_profile_image);
        mProfileName = v.findViewById(R.id.tv_profile_name);
        mCompanyName = v.findViewById(R.id.tv_company_name);
        mEmail = v.findViewById(R.id.tv_email);
        mUserName = v.findViewById(R.id.tv_user_name);
        mPhoneNumber = v.findViewById(R.id.tv_phone_number);
        mGender = v.findViewById(R.id.tv_gender);
        mAddress = v.findViewById(R.id.tv_address);
        mZipCode = v.findViewById(R.id.tv_zip_code);
        mBtnAdd = v.findViewById(R.id.fab_add);
        mBtnAdd.setOnClickListener(this);

    }

    private void initComponent(View v) {
        // The same profile image view as mProfileImage, found again as a CircleImageView for
        // scaling.
        final CircleImageView civ = v.findViewById(R.id.iv_profile_image);
        final CollapsingToolbarLayout collapsing_toolbar = v.findViewById(R.id.collapsing_toolbar);
        final AppBarLayout appBarLayout = v.findViewById(R.id.app_bar_layout);
        // shrinks the profile image as the toolbar collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and grows negative while collapsing. With a
                // minimum height of 56 px, toolbar_height is 112, an offset of -56 gives scale 0.5
                // and -112 gives 0.
                float toolbar_height = ViewCompat.getMinimumHeight(collapsing_toolbar) * 2;
                float scale = (toolbar_height + verticalOffset) / toolbar_height;
                // Offsets beyond toolbar_height make scale negative, so it is clamped to 0.
                civ.setScaleX((scale >= 0) ? scale : 0);
                civ.setScaleY((scale >= 0) ? scale : 0);
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Only the floating button is handled; other clicks do nothing.
        switch (view.getId()) {
            case R.id.fab_add:
                startActivity(new Intent(getActivity(), UpdateUserProfile.class));
                break;
        }

    }

    private void getUserProfile(String companyId) {
        // The dialog is shown before the request and dismissed in both callbacks.
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<ProfileData> call = apiInterface.getUserProfile(companyId, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<ProfileData>() {
            @Override
            public void onResponse(Call<ProfileData> call, Response<ProfileData> response) {
                dialog.dismiss();
                Log.e("ResponseData", "ResponseData" + String.valueOf(response.body()));
                // A body with a status other than 1 changes nothing and shows no message; only a
                // missing body gives an error toast.
                if (response.body() != null) {
                    int status = response.body().getStatus();
                    if (status == 1) {
                        ProfileData.DataBean.CompanyDetailBean detail = response.body().getData().getCompany_detail();
                        mProfileName.setText(detail.getName());
                        // The company name field shows the stored company id rather than a value
                        // from the response.
                        mCompanyName.setText(companyId);
                        mEmail.setText(detail.getEmail());
                        mUserName.setText(detail.getUsername());
                        mPhoneNumber.setText(detail.getPhone_number());
                        mGender.setText(detail.getGender());
                        mAddress.setText(detail.getAddress());
                        mZipCode.setText(detail.getPostal_code());
                    }
                } else {
                    Toasty.error(getActivity(), String.valueOf(response.message()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileData> call, Throwable t) {
                dialog.dismiss();
                Toasty.error(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
