/*
 * An activity screen where the signed-in company user views and edits their profile. onCreate
 * reads the company id from shared preferences and binds the fields and click listeners. When a
 * connection is present it fetches the profile, and setData fills the form. Tapping the image area
 * goes through the permission dispatcher to a camera-or-gallery chooser, and onActivityResult
 * records the chosen file in imagePath and previews it. The update button checks the email and the
 * password match, then sends every field plus the optional image as a multipart request; a
 * non-null reply reloads the profile.
 */
package com.app.revision.Shopping.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Models.ProfileData;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.Businessrevision.Utils.mDateFormat;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;
import com.app.revision.Shopping.models.UpdateUserProfileModel;
import com.app.revision.Shopping.utils.Tools;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.Calendar;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own View.OnClickListener, so one onClick switch serves the update button, the date
 * field, both image targets and both eye toggles.
 */
public class UpdateUserProfile extends AppCompatActivity implements View.OnClickListener {
    private ImageView mProfile_image,passEye,confirmEye;
    private EditText mgender, mEditEmail, firstName, lastName, mEditAddrress,mFatherName, mlandmark, mNominee, mPanCard,mCity, mCountry,mState, mPassword, mConfirmPassword, mEditZipCode;
    private Button mBtnUpdate;
    /**
     * Request code for the gallery pick; it differs from CAMERA_REQUEST (1888) so onActivityResult
     * can tell the two results apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private String selectedImageUri = "", imagePath;
    /**
     * companyId is read once in onCreate and sent with both the profile fetch and the update;
     * imageget keeps the avatar name from the last profile load.
     */
    private String companyId = null,imageget="";
    private Bitmap bitmap;
    /**
     * One progress dialog is shared by getProfileData and updateUserProfile; each shows it before
     * enqueuing and dismisses it in both callbacks.
     */
    private ProgressDialog dialog;
    private static final int CAMERA_REQUEST = 1888;
    private TextView mDoB, mTextViewImage;
    private LinearLayout mLinearImage;
    /**
     * Written only by the date picker, in year/month/day form with a 1-based month.
     */
    private String birth_date;
    /**
     * True while the matching password field shows plain text; initId starts both at false to
     * match the masked fields and the grey eye icons.
     */
    private boolean passClicked,confirmClicked;
    private static final String TAG="UpdateUserProfile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_add_fragment_profile);
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();
        initToolbar();
        initId();
         // Without a connection the form stays empty and only a toast appears; the profile is not
         // fetched again later.
         if(ConnectionDetection.isInternetAvailable(this)) {
             getProfileData(companyId);
         }else{
             Toasty.info(UpdateUserProfile.this, getString(R.string.internet_error), Toasty.LENGTH_SHORT).show();

         }

    }

    /**
     * Sets the title and the up arrow on the support action bar; onSupportNavigateUp turns the up
     * press into a back press.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        getSupportActionBar().setTitle("Edit Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Tools.setSystemBarColor(this);

    }

    /**
     * Must run before getProfileData in onCreate, because the progress dialog that getProfileData
     * shows is created here.
     */
    private void initId() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait..");
        mTextViewImage = findViewById(R.id.textImage);
        mTextViewImage.setText(getString(R.string.edit_image));
        mTextViewImage.setTextColor(getResources().getColor(R.color.grey_80));
        mLinearImage = findViewById(R.id.linear_edit_image);
        mProfile_image = findViewById(R.id.iv_profile_image);
        mgender = findViewById(R.id.ed_gender);
        mEditEmail = findViewById(R.id.ed_email);
        firstName = findViewById(R.id.first_name);
        lastName = findViewById(R.id.last_name);
        mFatherName = findViewById(R.id.ed_father);
        mPanCard=findViewById(R.id.pan_card);
        mCity=findViewById(R.id.city);
        mCountry=findViewById(R.id.country);
        mState=findViewById(R.id.state);
        mNominee=findViewById(R.id.nominee);
        mlandmark=findViewById(R.id.landmark);
        mPassword=findViewById(R.id.password);
        mConfirmPassword=findViewById(R.id.confirm_pass);
        mDoB = findViewById(R.id.ed_dob);
        mEditAddrress = findViewById(R.id.ed_address);
        mEditZipCode = findViewById(R.id.ed_zip_code);
        mBtnUpdate = findViewById(R.id.bt_update);
        passEye=findViewById(R.id.iv_eye);
        confirmEye=findViewById(R.id.iv_eye1);
        passClicked=false;
        confirmClicked=false;
        passEye.setBackgroundResource(R.drawable.ic_eye);
        confirmEye.setBackgroundResource(R.drawable.ic_eye);
        passEye.setOnClickListener(this);
        confirmEye.setOnClickListener(this);
        mDoB.setOnClickListener(this);
        mLinearImage.setOnClickListener(this);
        mTextViewImage.setOnClickListener(this);
        mBtnUpdate.setOnClickListener(this);
    }

    /**
     * Public because the permission dispatcher calls it once CAMERA and WRITE_EXTERNAL_STORAGE are
     * held. The choices are matched by their label text, so changing a label also means changing
     * its equals check.
     */
    public void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateUserProfile.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    cameraIntent();
                } else if (items[item].equals("Choose from Gallery")) {
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    mTextViewImage.setText(getString(R.string.edit_image));
                    mTextViewImage.setTextColor(getResources().getColor(R.color.grey_80));
                    // Here dialog is the chooser's DialogInterface parameter, which hides the
                    // ProgressDialog field of the same name.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_update:
              updateUserProfileData();
                break;
            case R.id.ed_dob:
                getBirthDate();
                break;
            // The label and the surrounding layout start the same flow. The label turns
            // primary-coloured while choosing, and selecting Cancel turns it back to grey.
            case R.id.textImage:
                mTextViewImage.setText(getString(R.string.edit_image));
                mTextViewImage.setTextColor(getResources().getColor(R.color.colorPrimary));
                // The dispatcher opens selectImage at once if both permissions are held. Otherwise
                // it requests them with its own code, and the flow resumes in
                // onRequestPermissionsResult.
                UpdateUserProfilePermissionsDispatcher.selectImageWithPermissionCheck(UpdateUserProfile.this);
                break;
            case R.id.linear_edit_image:
                mTextViewImage.setText(getString(R.string.edit_image));
                mTextViewImage.setTextColor(getResources().getColor(R.color.colorPrimary));
                UpdateUserProfilePermissionsDispatcher.selectImageWithPermissionCheck(UpdateUserProfile.this);
                break;

            case R.id.iv_eye:
                // A null transformation shows the text in the clear, and a new
                // PasswordTransformationMethod masks it again; the flag and the icon flip
                // together.
                if(passClicked)
                {
                    passEye.setBackgroundResource(R.drawable.ic_eye);
                    mPassword.setTransformationMethod(new PasswordTransformationMethod());
                    passClicked=false;
                }
                else
                {
                    passEye.setBackgroundResource(R.drawable.ic_green_eye);
                    mPassword.setTransformationMethod(null);
                    passClicked=true;
                }
            break;
            case R.id.iv_eye1:
                if(confirmClicked)
                {
                    confirmEye.setBackgroundResource(R.drawable.ic_eye);
                    mConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                    confirmClicked=false;
                }
                else
                {
                    confirmEye.setBackgroundResource(R.drawable.ic_green_eye);
                    mConfirmPassword.setTransformationMethod(null);
                    confirmClicked=true;
                }
            break;


        }
    }




    // Get your birth date here
    private void getBirthDate() {

        // The picker opens on today's date, not on the date already shown in the field.
        final Calendar myCalendar = Calendar.getInstance();
        int mYear = myCalendar.get(Calendar.YEAR);
        int mMonth = myCalendar.get(Calendar.MONTH);
        int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(UpdateUserProfile.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, so 1 is added. Picking 5 March 1990
                        // gives monthOfYear 2 and the string "1990/3/5", with no zero padding.
                        birth_date = (year + "/" + (monthOfYear + 1) + "/" + (dayOfMonth));
                        new mDateFormat().mFormat(birth_date);
                        // The field shows birth_date exactly as built above; the value returned by
                        // mFormat is not used.
                        mDoB.setText(birth_date);
                        Log.e("Date","Date"+birth_date.trim()+" "+mDoB.getText().toString().trim());
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
    /**
     * Email is checked before the password match, so only the first failing check shows a toast.
     * Two empty password fields count as equal and pass.
     */
    private void updateUserProfileData(){


        if (!isValidEmail(mEditEmail.getText().toString())) {

            Toasty.info(UpdateUserProfile.this, "Enter valid Email Address").show();
        } else if(!mPassword.getText().toString().equals(mConfirmPassword.getText().toString()))  {
            Toasty.info(UpdateUserProfile.this, "New Password and Confirm Password is not same").show();
        }else {

            if(ConnectionDetection.isInternetAvailable(this)) {
                // The argument order must match updateUserProfile's parameter list. The date comes
                // from mDoB's text, so a date loaded from the server is sent back unchanged if not
                // edited.
                updateUserProfile(mgender.getText().toString().trim(), mEditEmail.getText().toString().trim(), firstName.getText().toString().trim(), lastName.getText().toString().trim(), mDoB.getText().toString().trim(), mEditAddrress.getText().toString().trim(), mCity.getText().toString().trim(), mCountry.getText().toString().trim(), mState.getText().toString().trim(), mNominee.getText().toString().trim(), mlandmark.getText().toString().trim(), mFatherName.getText().toString().trim(),mPanCard.getText().toString().trim(),mPassword.getText().toString().trim(),mEditZipCode.getText().toString().trim());
            }else{
                Toasty.info(UpdateUserProfile.this, getString(R.string.internet_error), Toasty.LENGTH_SHORT).show();
            }
        }

    }
    private boolean isValidEmail(String email) {
        String pattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return Pattern.compile(pattern).matcher(email).matches();

    }

    /**
     * The camera writes the full-size photo to temp.jpg in the external storage root.
     * onActivityResult looks it up through the R.string.temp_jpg resource, so both names must
     * agree.
     */
    private void cameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Relaxed VM policy so a file:// URI can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                        "temp.jpg")));
        startActivityForResult(takePictureIntent, CAMERA_REQUEST);

    }

    /**
     * The pick result comes back to onActivityResult with request code RESULT_LOAD_IMAGE, and its
     * data Uri points into the media store.
     */
    public void galleryIntent() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);


    }

    /**
     * The dispatcher acts only on its own request code, and opens selectImage only if every
     * permission was granted; a denial leaves the screen unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UpdateUserProfilePermissionsDispatcher.onRequestPermissionsResult(UpdateUserProfile.this, requestCode, grantResults);

    }



    private void updateUserProfile(String gender,String email,String first_name,String last_name,String dob,String add,String city,String country,String state,String nominee,String landmark,String fathername,String pan_card,String pwd,String pincode) {

       Log.e("date","Date"+birth_date+" "+mDoB.getText().toString());
        dialog.show();
        // Stays null when imagePath is null or building the file part throws, and is passed to the
        // API call as is.
        MultipartBody.Part body = null;
        RequestBody requestFile;
        { try {
                if (imagePath != null) {
                    File file = new File(imagePath);
                    requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The image travels under the form field name "avatar", with the file's own
                    // name as its filename.
                    body = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        // Each text value goes as its own text/plain part. The order in the call below must match
        // ApiInterface.updateUserProfile's parameters.
        RequestBody company_Id = RequestBody.create(MediaType.parse("text/plain"), companyId);
        // The same fixed key is passed to getUserProfile in getProfileData, so the two must be
        // changed together.
        RequestBody key = RequestBody.create(MediaType.parse("text/plain"), "XYZXYZXYZXYZXYZXYZ");
        RequestBody gen= RequestBody.create(MediaType.parse("text/plain"),gender);
        RequestBody eml= RequestBody.create(MediaType.parse("text/plain"),email);
        RequestBody fname=RequestBody.create(MediaType.parse("text/plain"),first_name);
        RequestBody lname=RequestBody.create(MediaType.parse("text/plain"),last_name);
        RequestBody DOB=RequestBody.create(MediaType.parse("text/plain"),dob);
        RequestBody address=RequestBody.create(MediaType.parse("text/plain"),add);
        RequestBody ct=RequestBody.create(MediaType.parse("text/plain"),city);
        RequestBody cntry=RequestBody.create(MediaType.parse("text/plain"),country);
        RequestBody st=RequestBody.create(MediaType.parse("text/plain"),state);
        RequestBody nom=RequestBody.create(MediaType.parse("text/plain"),nominee);
        RequestBody landmrk=RequestBody.create(MediaType.parse("text/plain"),landmark);
        RequestBody father=RequestBody.create(MediaType.parse("text/plain"),fathername);
        RequestBody pancard=RequestBody.create(MediaType.parse("text/plain"),pan_card);
        RequestBody password=RequestBody.create(MediaType.parse("text/plain"),pwd);
        RequestBody postalcode=RequestBody.create(MediaType.parse("text/plain"),pincode);



        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        apiInterface.updateUserProfile(company_Id,key,gen,eml,fname,lname,DOB,address,ct,cntry,st,nom,landmrk,father,pancard,password,postalcode,body).enqueue(new Callback<UpdateUserProfileModel>() {
            @Override
            public void onResponse(Call<UpdateUserProfileModel> call, Response<UpdateUserProfileModel> response) {
                // The dialog is dismissed before the null check, so it also closes when the reply
                // has no body.
                dialog.dismiss();
                // A missing body, as with an unsuccessful HTTP status, returns without any message
                // to the user.
                if (response.body() == null) {
                    return;
                }
                Log.e(TAG,"update_profile_response"+response.body().getMessage().toString());
                Toasty.success(UpdateUserProfile.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                // Reloading after success refills the form with the stored values and the new
                // avatar.
                getProfileData(companyId);
            }

            @Override
            public void onFailure(Call<UpdateUserProfileModel> call, Throwable t) {
                Log.e(TAG,"Failure"+t.toString());
                // A failure is only logged; the user sees the dialog close with no message.
                dialog.dismiss();
            }
        });



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first, so a cancelled or failed pick also drops any earlier chosen image, and
        // the next update sends no avatar.
        bitmap = null;
        imagePath = null;
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // Scans the storage root for the captured file by name; when it is found, f is
            // replaced by that file.
            File f = new File(Environment.getExternalStorageDirectory().toString());
            for (File temp : f.listFiles()) {
                if (temp.getName().equals(getString(R.string.temp_jpg))) {

                    f = temp;
                    break;
                }
            }
            if (!f.exists()) {
                Toast.makeText(this, R.string.error_capturing_img,
                        Toast.LENGTH_LONG).show();
                return;
            }
            try {
                imagePath = f.getAbsolutePath();
                if (imagePath != null) {
                    selectedImageUri = Uri.fromFile(new File(imagePath)).toString();
                }

                // Scaled to 400x400 without keeping the aspect ratio. This bitmap is only the
                // preview, because the upload reads the file at imagePath.
                bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);

                // The EXIF orientation tag maps to a rotation in degrees, so ROTATE_90 gives 90.
                // An unknown tag or a read failure leaves 0.
                int rotate = 0;
                try {
                    ExifInterface exif = new ExifInterface(f.getAbsolutePath());
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                        default:
                            rotate = 0;
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Matrix matrix = new Matrix();

                matrix.postRotate(rotate);
                // Redraws the scaled preview through the rotation matrix so the photo appears
                // upright.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                mProfile_image.setVisibility(View.VISIBLE);
                mProfile_image.setImageBitmap(bitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {

            // Looks up the picked image's file path in the MediaStore DATA column; imagePath ends
            // up null when the provider gives no path.
            if (data != null) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(
                            selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imagePath = cursor.getString(columnIndex);
                    if (imagePath != null)
                        selectedImageUri = Uri.fromFile(new File(imagePath)).toString();

                    cursor.close();
                    // The gallery preview is decoded at full size from the path and is not
                    // rotated, unlike the camera branch.
                    mProfile_image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                }
            }


        }
    }
    /**
     * The form is filled only when the body is non-null and its status equals 1. A non-null body
     * with any other status does nothing visible.
     */
    private void getProfileData(String company_id){
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        apiInterface.getUserProfile(company_id,"XYZXYZXYZXYZXYZXYZ").enqueue(new Callback<ProfileData>() {
            @Override
            public void onResponse(Call<ProfileData> call, Response<ProfileData> response) {
                dialog.dismiss();
                Log.e(TAG,"ResponseData"+String.valueOf(response.body()));
                if(response.body()!=null) {
                    if(response.body().getStatus()==1) {
                        setData(response.body());
                    }
                }
                else{
                    // A null body shows the HTTP reason phrase from the response.
                    Toasty.error(UpdateUserProfile.this,String.valueOf(response.message()),Toasty.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ProfileData> call, Throwable t) {
                Log.e(TAG,"Failure "+t.getMessage());
                dialog.dismiss();
                Toasty.info(UpdateUserProfile.this,t.toString(),Toasty.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Gender, email, date of birth, address, postal code, father name, city, country, state,
     * nominee, landmark and PAN come from company_detail; the names and the avatar come from
     * users. Fields wrapped in String.valueOf show the text "null" when the server omits them.
     */
    private void setData(ProfileData data){
        mgender.setText(String.valueOf(data.getData().getCompany_detail().getGender()));
        mEditEmail.setText(data.getData().getCompany_detail().getEmail());
        firstName.setText(data.getUsers().getFirst_name());
        lastName.setText(data.getUsers().getLast_name());
        mDoB.setText(String.valueOf(data.getData().getCompany_detail().getDate_of_birth()));
        mEditAddrress.setText(String.valueOf(data.getData().getCompany_detail().getAddress()));
        mEditZipCode.setText(String.valueOf(data.getData().getCompany_detail().getPostal_code()));
        mFatherName.setText(data.getData().getCompany_detail().getFather_name());
        mCity.setText(String.valueOf(data.getData().getCompany_detail().getCity()));
        mCountry.setText(String.valueOf(data.getData().getCompany_detail().getCountry_text()));
        mState.setText(String.valueOf(data.getData().getCompany_detail().getState()));
        mNominee.setText(String.valueOf(data.getData().getCompany_detail().getNominee()));
        mlandmark.setText(String.valueOf(data.getData().getCompany_detail().getLandmark()));
        mPanCard.setText(data.getData().getCompany_detail().getPan_card());
        // The avatar name is appended to a fixed uploads path. Picasso shows the dummy profile
        // drawable until the image loads.
        imageget=String.valueOf(data.getUsers().getAvatar());
        String image="http://shop.example//assets/uploads/avatars/"+imageget;
        Picasso.with(UpdateUserProfile.this).load(image).placeholder(R.drawable.dummy_profile_img).into(mProfile_image);

    }

    /**
     * Returning true marks the up navigation as handled after the back press.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Empty override; pointer capture changes have no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
