/*
 * Collects the sign-up form, checks the required fields in a fixed order, and posts everything as
 * one multipart request through ApiInterface.addNewUser. onClick routes three taps: photo, date of
 * birth and sign-up. The photo path and the chosen date are kept in the fields imagePath and
 * birth_date, which addNewUser reads when it builds the request. One ProgressDialog covers the
 * whole network call.
 */
package com.app.revision;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Models.SignUpModel;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a new member under an existing sponsor (sign_up), with an optional photo picked
 * through SignUpActivityNewPermissionsDispatcher. On success it closes, back to sign-in, where
 * the new member can sign in.
 */
public class SignUpActivityNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Ties the gallery result in onActivityResult back to the pick started in selectImage.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private EditText ed_sponser_user_name, ed_user_name, ed_password, ed_confirm_password, ed_first_name, ed_last_name,
            ed_father_name, ed_number, ed_email, ed_pan_card, ed_aadhar_card, ed_nominee;
    private Spinner spinner_position, spinner_gender;
    private TextView ed_date_of_birth;
    private ImageView iv_imageProfile;
    /**
     * birth_date starts empty and is sent empty if no date was picked. imagePath stays null until
     * a photo is picked, and that null is what addNewUser tests.
     */
    private String birth_date = "", imagePath;
    /**
     * One dialog, reused for every sign-up attempt.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_new);
        setTitle("Sign Up");
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait..");
        ed_sponser_user_name = findViewById(R.id.ed_sponser_user_name);
        ed_user_name = findViewById(R.id.ed_user_name);
        ed_password = findViewById(R.id.ed_password);
        ed_confirm_password = findViewById(R.id.ed_confirm_password);
        ed_first_name = findViewById(R.id.ed_first_name);
        ed_last_name = findViewById(R.id.ed_last_name);
        ed_father_name = findViewById(R.id.ed_father_name);
        ed_number = findViewById(R.id.ed_number);
        ed_email = findViewById(R.id.ed_email);
        ed_pan_card = findViewById(R.id.ed_pan_card);
        ed_aadhar_card = findViewById(R.id.ed_aadhar_card);
        ed_nominee = findViewById(R.id.ed_nominee);
        ed_date_of_birth = findViewById(R.id.ed_date_of_birth);
        iv_imageProfile = findViewById(R.id.iv_imageProfile);
        spinner_position = findViewById(R.id.spinner_position);
        // Index 0 is the prompt, which signUp rejects. The selected index itself becomes the side
        // code.
        spinner_position.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Position", "Left", "Right"}));
        spinner_gender = findViewById(R.id.spinner_gender);
        // Gender is optional. Index 0 is sent as an empty string; otherwise the shown text is
        // sent.
        spinner_gender.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Gender", "Male", "Female"}));
        ed_date_of_birth.setOnClickListener(this);
        findViewById(R.id.btn_photo).setOnClickListener(this);
        findViewById(R.id.btn_sign_up).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case is one of the three views given this listener in onCreate.
        switch (v.getId()) {
            case R.id.btn_photo:
                // The dispatcher checks the storage permission and runs selectImage once it is
                // held.
                SignUpActivityNewPermissionsDispatcher.selectImageWithPermissionCheck(SignUpActivityNew.this);
                break;
            case R.id.ed_date_of_birth:
                getBirthDate();
                break;
            case R.id.btn_sign_up:
                signUp();
                break;
        }
    }

    /**
     * Offers a gallery pick or cancel. Only the gallery choice starts an activity, and its result
     * comes back through onActivityResult.
     */
    public void selectImage() {
        final CharSequence[] items = {"Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivityNew.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Matched by its text, so this literal and the one in items must stay identical.
                if (items[item].equals("Choose from Gallery")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher go on to selectImage once the user grants the
        // permission.
        SignUpActivityNewPermissionsDispatcher.onRequestPermissionsResult(SignUpActivityNew.this, requestCode, grantResults);
    }

    /**
     * The picked photo's path comes from the MediaStore DATA column.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no intent, leaves imagePath and the preview as they were.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks the provider for the picked item's DATA column, a file path that File and
            // BitmapFactory can open.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            // The same path is what addNewUser uploads later.
            iv_imageProfile.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }

    private void getBirthDate() {
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            // DatePicker months start at 0, hence the +1. Picking 5 March 2000 gives monthOfYear 2
            // and birth_date 2000-03-05, which is also the shown text.
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Sent as yyyy-MM-dd, as the profile stores it.
                birth_date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                ed_date_of_birth.setText(birth_date);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Stops at the first failed check and shows only that message. The checks run in this order:
     * sponsor, position, username, password, matching confirmation, first name. All other fields
     * are optional and sent as typed.
     */
    private void signUp() {
        String sponser_name = ed_sponser_user_name.getText().toString().trim();
        String user_name = ed_user_name.getText().toString().trim();
        // Both password fields are trimmed before they are compared, so outer spaces are ignored
        // and are not sent.
        String password = ed_password.getText().toString().trim();
        String first_name = ed_first_name.getText().toString().trim();
        // isEmpty runs after trim, so a field of only spaces counts as empty.
        if (TextUtils.isEmpty(sponser_name)) {
            Toasty.info(this, "Enter Sponser Name", Toasty.LENGTH_SHORT).show();
        } else if (spinner_position.getSelectedItemPosition() == 0) {
            Toasty.info(this, "Select Position", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(user_name)) {
            Toasty.info(this, "Enter Username", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toasty.info(this, "Enter Password", Toasty.LENGTH_SHORT).show();
        } else if (!password.equals(ed_confirm_password.getText().toString().trim())) {
            Toasty.info(this, "Password not Matching", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(first_name)) {
            Toasty.info(this, "Enter First Name", Toasty.LENGTH_SHORT).show();
        } else {
            // The server takes the side as a code: "1" left, "2" right.
            addNewUser(sponser_name, user_name, String.valueOf(spinner_position.getSelectedItemPosition()), password, first_name,
                    spinner_gender.getSelectedItemPosition() == 0 ? "" : spinner_gender.getSelectedItem().toString());
        }
    }

    /**
     * Wraps one form value as a text/plain part. Every value except the photo is sent this way.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void addNewUser(String sponser_name, String user_name, String position, String password, String first_name, String gender) {
        MultipartBody.Part body = null;
        // The photo part is added only when one was picked.
        if (imagePath != null) {
            File file = new File(imagePath);
            // The part is named avatar and carries the file's own name. OkHttp reads the file's
            // bytes only when the request is written.
            body = MultipartBody.Part.createFormData("avatar", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        // Shown before enqueue and dismissed in both callbacks, so it closes on success, on a
        // server error and on failure alike.
        dialog.show();
        // The argument order must match ApiInterface.addNewUser, since the text parts all share
        // one type. The photo is the 13th argument, and a fixed string goes 15th. Optional fields
        // are read from their views here rather than passed in.
        RetrofitClient.getClient().create(ApiInterface.class).addNewUser(text(sponser_name), text(user_name), text(position), text(password),
                text(first_name), text(ed_last_name.getText().toString().trim()), text(gender), text(ed_father_name.getText().toString().trim()),
                text(ed_number.getText().toString().trim()), text(ed_email.getText().toString().trim()), text(birth_date),
                text(ed_pan_card.getText().toString().trim()), body, text(ed_nominee.getText().toString().trim()), text("XYZXYZXYZXYZXYZXYZ"),
                text(ed_aadhar_card.getText().toString().trim())).enqueue(new Callback<SignUpModel>() {
            @Override
            public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                dialog.dismiss();
                // Success is a code of 200 in the body, not the HTTP status. On success finish
                // closes the form; on any other code the form stays open and shows the server's
                // message.
                if (response.body().getSuccess() == 200) {
                    Toasty.success(SignUpActivityNew.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toasty.error(SignUpActivityNew.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SignUpModel> call, Throwable t) {
                dialog.dismiss();
                // Shows the exception's message and leaves the form filled, so the user can try
                // again.
                Toasty.error(SignUpActivityNew.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
