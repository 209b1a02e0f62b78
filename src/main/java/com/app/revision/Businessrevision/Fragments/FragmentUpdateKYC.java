/*
 * Keeps three KYC image slots in step between the server, the gallery and a ViewPager.
 * onCreateView loads the stored images through getKycDetail. A slot button records
 * selected_position and opens the gallery, and onActivityResult reads the chosen file into both
 * slot lists and rebuilds the pager at that slot. updateKYC sends only the slots that have a
 * picked path; after a response it clears those paths and reloads from the server.
 * selected_position is the state shared between the button press and the result callback, so it
 * must be set before galleryIntent runs.
 */
package com.app.revision.Businessrevision.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Adapter.UpdateKycPagerAdapter;
import com.app.revision.Businessrevision.Common.GenericResponse;
import com.app.revision.Businessrevision.Models.GetKycDetail;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the member's stored KYC images (kycDetail) in UpdateKycPagerAdapter and uploads newly
 * picked ones (update_kyc). Slot 0 is the government ID, 1 the PAN card and 2 the bank statement;
 * a slot not picked keeps its stored image.
 */
public class FragmentUpdateKYC extends Fragment implements View.OnClickListener {
    /**
     * Request code that onActivityResult checks, so only results started by galleryIntent are
     * taken as slot images.
     */
    private static final int GAlLERY_REQUEST = 222;
    /**
     * Form part names indexed by slot, so slot i is sent under PARTS[i]; their order must match
     * the slot order of images and imageList.
     */
    private static final String[] PARTS = {"upload_first_proof", "upload_second_proof", "upload_third_proof"};
    private ViewPager mViewPager;
    private ProgressDialog dialog;
    private String companyId;
    /**
     * Slot the next gallery result goes into. onClick sets it before galleryIntent, and
     * onActivityResult and setPagerAdapter read it.
     */
    private int selected_position;
    // images holds the Base64 of each slot for the pager, imageList the picked file paths to upload.
    private ArrayList<String> images = new ArrayList<>(Arrays.asList("", "", ""));
    /**
     * Both lists start with three empty strings, so set(0), set(1) and set(2) stay in range; an
     * empty entry in imageList means nothing was picked for that slot.
     */
    private ArrayList<String> imageList = new ArrayList<>(Arrays.asList("", "", ""));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_kyc, container, false);
        // The company id is read once here and reused by both getKycDetail and updateKYC.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");
        mViewPager = view.findViewById(R.id.pager);
        view.findViewById(R.id.upload_govt_id).setOnClickListener(this);
        view.findViewById(R.id.upload_pan_card).setOnClickListener(this);
        view.findViewById(R.id.upload_bank_statement).setOnClickListener(this);
        view.findViewById(R.id.update_kyc).setOnClickListener(this);
        // Loading starts here, so the pager has no adapter until the kycDetail response arrives.
        getKycDetail();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_govt_id:
                selected_position = 0;
                galleryIntent();
                break;
            case R.id.upload_pan_card:
                selected_position = 1;
                galleryIntent();
                break;
            case R.id.upload_bank_statement:
                selected_position = 2;
                galleryIntent();
                break;
            case R.id.update_kyc:
                updateKYC();
                break;
        }
    }

    private void galleryIntent() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GAlLERY_REQUEST);
    }

    /**
     * The picked image's path comes from the MediaStore DATA column; the pager shows it at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GAlLERY_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks MediaStore for the DATA column of the picked Uri, which yields a file path that
            // readFile and, later, updateKYC open directly.
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            String imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            try {
                // readFile runs before either set, so a read error leaves both lists unchanged and
                // only shows the toast.
                images.set(selected_position, Base64.encodeToString(readFile(imagePath), Base64.DEFAULT));
                imageList.set(selected_position, imagePath);
                setPagerAdapter();
            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.error_capturing_img, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the whole file into memory in 8192-byte chunks. A 20000-byte file takes reads of 8192,
     * 8192 and 3616 bytes, then read returns -1 and the loop ends.
     */
    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void setPagerAdapter() {
        // A null detail list lets the adapter put its placeholder in the empty slots.
        mViewPager.setAdapter(new UpdateKycPagerAdapter(getActivity(), images, null));
        // A new adapter puts the pager back at its first page, so this moves it to the slot that
        // was picked last.
        mViewPager.setCurrentItem(selected_position);
    }

    /**
     * Status 1 puts the three stored images in the pager, "" for one not uploaded yet.
     */
    private void getKycDetail() {
        dialog.show();
        // The request carries the company id and a fixed key string; Retrofit runs the callback
        // later on the main thread.
        RetrofitClient.getClient().create(ApiInterface.class).getkycDetail(companyId, "XYZXYZXYZXYZXYZXYZ").enqueue(new Callback<GetKycDetail>() {
            @Override
            public void onResponse(Call<GetKycDetail> call, Response<GetKycDetail> response) {
                dialog.dismiss();
                if (response.body().getStatus() == 1) {
                    images.set(0, response.body().getData().getFirst_proof());
                    images.set(1, response.body().getData().getSecond_proof());
                    images.set(2, response.body().getData().getThird_proof());
                }
                // The adapter is rebuilt whatever the status, so a status other than 1 still shows
                // the current images, including picks not yet uploaded.
                setPagerAdapter();
            }

            @Override
            public void onFailure(Call<GetKycDetail> call, Throwable t) {
                dialog.dismiss();
                Toasty.error(getActivity(), t.getMessage()).show();
            }
        });
    }

    /**
     * Sends each picked slot under its own part; then shows the stored images again.
     */
    private void updateKYC() {
        // Slots with no picked path stay null in parts and are passed as null to
        // getClientUpdateKyc; with only slot 1 picked, parts is {null, upload_second_proof part,
        // null}.
        MultipartBody.Part[] parts = new MultipartBody.Part[3];
        for (int i = 0; i < 3; i++) {
            if (!TextUtils.isEmpty(imageList.get(i))) {
                File file = new File(imageList.get(i));
                parts[i] = MultipartBody.Part.createFormData(PARTS[i], file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
        dialog.show();
        RetrofitClient.getClient().create(ApiInterface.class).getClientUpdateKyc(RequestBody.create(MediaType.parse("text/plain"), "XYZXYZXYZXYZXYZXYZ"),
                RequestBody.create(MediaType.parse("text/plain"), companyId), parts[0], parts[1], parts[2]).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                dialog.dismiss();
                Toasty.success(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                // Picked paths are cleared before the reload so the next update sends only new
                // picks; images is refilled by getKycDetail.
                imageList = new ArrayList<>(Arrays.asList("", "", ""));
                getKycDetail();
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                dialog.dismiss();
                Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
