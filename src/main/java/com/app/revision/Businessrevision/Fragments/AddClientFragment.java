/*
 * Runs a four-step wizard that registers a client: personal details, then address, then bank
 * account, then KYC document images, each on a panel of one layout. One Next handler picks the
 * step's save method by the title text. Each save method validates its fields, posts them through
 * Retrofit and, only on a success status, advances idx_state and calls displayFragment. The
 * sign-up response's group id is kept in companyId and sent by the address, bank and KYC requests,
 * so the steps must succeed in order. KYC images fill slots chosen by selected_position, in
 * parallel Base64 and path lists that feed the preview pager and the final upload.
 */
package com.app.revision.Businessrevision.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Adapter.UpdateKycPagerAdapter;
import com.app.revision.Businessrevision.Common.GenericResponse;
import com.app.revision.Businessrevision.HomeScreenNew;
import com.app.revision.Businessrevision.Models.ClientAddressModel;
import com.app.revision.Businessrevision.Models.IfscDetails;
import com.app.revision.Businessrevision.Models.ResponseData;
import com.app.revision.Businessrevision.Models.SignUpModel;
import com.app.revision.Businessrevision.Models.SponserUsernameData;
import com.app.revision.Businessrevision.Utils.BaseActivity;
import com.app.revision.Businessrevision.Utils.ConstantClass;
import com.app.revision.Businessrevision.Utils.mDateFormat;
import com.app.revision.R;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as click listener for most buttons, through one onClick that switches on the view id. It is
 * also the touch listener for the three bank fields, where any touch marks the bank form edited.
 */
public class AddClientFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * The step order is the order of array_state, which idx_state indexes, so a new step has to
     * appear in the enum, in that array and in a displayFragment branch.
     */
    private enum State {
        ADDCLIENT, ADDADDRESS, ADDBANK, ADDKYC
    }

    /**
     * These step-indicator views are static, so they hold the views bound by the most recent
     * initComponent call and are shared by every instance of the fragment.
     */
    private static ImageView image_client,image_address,image_bank,image_kyc,IV_Next;
    private static View line_first,line_second,line_third;
    private static TextView addClient_title,tv_client,tv_address,tv_bank,tv_kyc,TXT_Next;
    private static String ClientID="";
    /**
     * idx_state stays in 0..3. Previous stops at 0, and every success callback returns before
     * incrementing past array_state.length - 1.
     */
    private State[] array_state = { State.ADDCLIENT,State.ADDADDRESS, State.ADDBANK,State.ADDKYC};
    private int idx_state = 0;

    LinearLayout Client_AddClient,Client_AddAddress,Client_Bank,Client_KYC;
    private UpdateKycPagerAdapter adapter;
    private View v;
    private ProgressDialog dialog;
    private ImageView mProfileImage;
    private EditText m_ed_first_name, m_ed_last_name, m_ed_email, ed_father_name,
            m_ed_pan_card, m_ed_adhar_card, m_ed_nominee, m_ed_number;
    private TextView m_ed_date_of_birth;
    private EditText m_ed_user_name, m_ed_password, m_ed_gender, m_ed_confirm_password,
            m_ed_sponsername;
    private EditText med_position;
    private EditText m_ed_country, m_ed_state, m_ed_city;
    private EditText m_ed_address;
    private EditText m_ed_landmark;
    private EditText m_ed_postal_code;
    private TextView mBranch, mState, mCity, mAddress, mBank;
    private EditText med_account_no, med_account_holder, med_ifsc_code;
    private Spinner m_spinner_gender, m_spinner_position;
    /**
     * One flag drives both password eye toggles in onClick, so a tap on either icon reads and
     * flips the same value.
     */
    private Boolean isClicked;
    private Button add_client;
    private ImageView m_iv_eye, m_iv_eye_pass;
    /**
     * The request codes 1888, 1, 111, 222 and 2342 are how onActivityResult tells the five flows
     * apart, so they must stay distinct.
     */
    private final int CAMERA_REQUEST = 1888;
    private int RESULT_LOAD_IMAGE = 1;
    private CardView mlinear_layout_bank;
    private Button verify;
    private ImageView mDot1, mDot2, mDot3;
    private Button upload_govt_id, upload_pan_card, upload_bank_statement;
    Button mUpdate;
    private Button buttonupdate;
    private TextView tv_verify, m_skip;
    private String sponser_username, branchCode;
    /**
     * Set true by onTouch when a bank field is touched. BankDetailSave refuses to save while it is
     * false.
     */
    private boolean isEdited;
    String selectedImageUri = "";
    String selected_side = "";
    String  selected_gender="";
    private Button m_next;
    private ArrayList<String> imagepath;
    /**
     * Holds Base64 JPEG text for each KYC slot, shown by the pager. Index 0 is the first proof, 1
     * the second and 2 the third, matching selected_position.
     */
    private ArrayList<String> images;
    private static final int CAMERA_REQUESTKYC = 111;
    private static final int GAlLERY_REQUEST = 222;
    private ViewPager mViewPager;
    /**
     * The KYC slot, 0, 1 or 2, that the next picked or cropped image goes into. The upload buttons
     * set it before opening the picker, and onActivityResult reads it when the result arrives.
     */
    private int selected_position;
    private ViewPager pager;
    /**
     * True only after a status 200 sponsor lookup. The sponsor watcher resets it as soon as the
     * text differs from SponserName.
     */
    private boolean valid_sponser_name;
    Bitmap bitmapKYC;
    /**
     * Holds the file path for each KYC slot, parallel to images. updateClientKYC uploads each
     * non-empty entry as its own multipart part.
     */
    private ArrayList<String> imageList;
    String first_image;
    String second_image;
    String third_image;
    /**
     * The chosen birth date as yyyy-MM-dd. It stays empty until the picker sets it, and AddClient
     * rejects an empty value.
     */
    String birth_date="";
    String birth_dat;
    int mYear;
    int mMonth;
    int mDay;
    SharedPreferences pref;
    /**
     * The sponsor name returned by a successful lookup. The watcher compares the field text
     * against it.
     */
    String SponserName="";
    private String account_number="", account_holder_name="", account_ifsc_code="";
    private static final int REQUEST_CROP_IMAGE = 2342;
    Bitmap bitmap;
    String imagePath;
    ArrayList<String> getData;
    /**
     * The group id from the sign-up response. The address, bank and KYC requests all send it, so
     * it is null until addNewClient succeeds.
     */
    private String companyId;
    private int STORAGE_PERMISSION_CODE=12;
    ProgressBar mprogressbar;
    String imagePathKYC="";
    ArrayList<String> getDetailList=new ArrayList<>();
    /**
     * The file the KYC camera writes into. Its path is handed to CropImageActivity when the
     * capture returns, so it has to keep its value until then.
     */
    File photoFile=null;
    File croppedPhotoFile=null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept in v because the server callbacks pass it on to displayFragment
        // after this method has returned.
        v = inflater.inflate(R.layout.fragment_add_client, container, false);
        initComponent(v);
        // The watcher is added after initComponent, which prefills the sponsor field from
        // ConstantClass.Root, so that prefill does not pass through the watcher.
        m_ed_sponsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An edit away from the verified name makes the sponsor unverified again, and the
                // label turns back to "Verify", the text AddClient checks.
                if (!s.toString().equals(SponserName)) valid_sponser_name = false;
                if (!valid_sponser_name)
                {
                    tv_verify.setText("Verify");
                    tv_verify.setTextColor(getResources().getColor(R.color.light_dark_grey));
                }
            }
        });

        // Three empty placeholders let onActivityResult call set with index 0, 1 or 2 without an
        // index error before any image is picked. The count matches the three upload buttons and
        // page dots.
        images=new ArrayList<>();
        images.add("");
        images.add("");
        images.add("");

        // An empty entry means no image for that slot, and updateClientKYC skips it with
        // TextUtils.isEmpty.
        imageList=new ArrayList<>();
        imageList.add("");
        imageList.add("");
        imageList.add("");

        return v;
    }

    /**
     * All four panels live in one inflated layout. Every view for every step is bound here, so
     * switching steps only toggles visibility; listeners and spinners are also set up once here.
     */
    private void initComponent(View view) {
        autoGeneratedUsername();
        line_first=view.findViewById(R.id.line_first);
        line_second=view.findViewById(R.id.line_second);
        line_third=view.findViewById(R.id.line_third);
        image_client=view.findViewById(R.id.image_client);
        image_address=view.findViewById(R.id.image_address);
        image_bank=view.findViewById(R.id.image_bank);
        image_kyc=view.findViewById(R.id.image_kyc);
        IV_Next=view.findViewById(R.id.IV_Next);
        addClient_title = view.findViewById(R.id.addClient_title);
        tv_client=view.findViewById(R.id.tv_client);
        tv_address=view.findViewById(R.id.tv_address);
        tv_bank=view.findViewById(R.id.tv_bank);
        tv_kyc=view.findViewById(R.id.tv_kyc);
        TXT_Next=view.findViewById(R.id.TXT_Next);
        Client_AddClient = view.findViewById(R.id.Client_AddClient);
        Client_AddAddress = view.findViewById(R.id.Client_AddAddress);
        Client_Bank = view.findViewById(R.id.Client_Bank);
        Client_KYC = view.findViewById(R.id.Client_KYC);
        // Starts on the client panel, with the later step icons tinted grey_10. displayFragment
        // clears each tint as its step is reached.
        Client_KYC.setVisibility(View.GONE);
        Client_Bank.setVisibility(View.GONE);
        Client_AddAddress.setVisibility(View.GONE);
        Client_AddClient.setVisibility(View.VISIBLE);
        image_address.setColorFilter(getResources().getColor(R.color.grey_10), PorterDuff.Mode.SRC_ATOP);
        image_bank.setColorFilter(getResources().getColor(R.color.grey_10), PorterDuff.Mode.SRC_ATOP);
        image_kyc.setColorFilter(getResources().getColor(R.color.grey_10), PorterDuff.Mode.SRC_ATOP);


        // Dispatches on the title text that displayFragment sets, so these strings must match it
        // exactly. The chosen save method advances the step itself, and only from its success
        // callback.
        view.findViewById(R.id.lyt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addClient_title.getText().equals("Add Client")) {
                    AddClient();
                }
                if (addClient_title.getText().equals("Add Address")) {
                    ClientAddressSave();
                }
                if (addClient_title.getText().equals("Add Bank")) {
                    BankDetailSave();
                }
                if (addClient_title.getText().equals("Add KYC")) {
                    updateClientKYC();


                }
            }

        });

        // Going back only changes which panel shows. Nothing already saved is undone, and pressing
        // Next on an earlier step sends that step's request again.
        view.findViewById(R.id.lyt_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (idx_state < 1) return;
                idx_state--;
                displayFragment(array_state[idx_state], view);
            }
        });

        //AddAddress
        m_ed_address = view.findViewById(R.id.ed_address);
        m_ed_landmark = view.findViewById(R.id.ed_landmark);
        m_ed_country = view.findViewById(R.id.ed_country);
        m_ed_state = view.findViewById(R.id.ed_state);
        m_ed_city = view.findViewById(R.id.ed_city);
        m_ed_postal_code = view.findViewById(R.id.ed_postal_code);
        m_skip = view.findViewById(R.id.tv_skip);


        isEdited = false;

        //AddBank
        med_account_no = view.findViewById(R.id.ed_account_no);
        med_account_holder = view.findViewById(R.id.ed_account_holder);
        med_ifsc_code = view.findViewById(R.id.ed_ifsc_code);
        buttonupdate = view.findViewById(R.id.next);

        mlinear_layout_bank = view.findViewById(R.id.card_view_branch);
        verify = view.findViewById(R.id.verify);
        mBranch = view.findViewById(R.id.text_branch);
        mState = view.findViewById(R.id.text_state);
        mCity = view.findViewById(R.id.text_city);
        mAddress = view.findViewById(R.id.Banktext_address);
        mBank = view.findViewById(R.id.text_bank);
        // A touch, not a text change, marks the bank form edited, so a field that is tapped but
        // left unchanged still counts.
        med_account_no.setOnTouchListener(this);
        med_account_holder.setOnTouchListener(this);
        med_ifsc_code.setOnTouchListener(this);
        verify.setOnClickListener(this);
        buttonupdate.setOnClickListener(this);

/*KYC*/

        mViewPager =view.findViewById(R.id.pager);
        upload_govt_id = view.findViewById(R.id.upload_govt_id);
        upload_pan_card = view.findViewById(R.id.upload_pan_card);
        upload_bank_statement = view.findViewById(R.id.upload_bank_statement);
        mUpdate = view.findViewById(R.id.update_kyc);
        mprogressbar = view.findViewById(R.id.progressBar);
        mDot1 = view.findViewById(R.id.iv_image1);
        mDot2 = view.findViewById(R.id.iv_image2);
        mDot3 = view.findViewById(R.id.iv_image3);

        upload_govt_id.setOnClickListener(this);
        upload_pan_card.setOnClickListener(this);
        upload_bank_statement.setOnClickListener(this);
        mUpdate.setOnClickListener(this);

        /*CLIENTDETAIL*/

        tv_verify = view.findViewById(R.id.text_verify);
        m_ed_user_name = view.findViewById(R.id.ed_user_name);
        m_ed_password = view.findViewById(R.id.ed_password);
        m_ed_confirm_password = view.findViewById(R.id.ed_confirm_password);
        m_ed_number = view.findViewById(R.id.ed_number);

        m_iv_eye_pass = view.findViewById(R.id.iv_eye_pass);
        m_iv_eye = view.findViewById(R.id.iv_eye);
        add_client = view.findViewById(R.id.add_client);

        med_position = view.findViewById(R.id.ed_position);
        m_ed_gender = view.findViewById(R.id.ed_gender_name);
        m_ed_sponsername = view.findViewById(R.id.ed_sponser_user_name);
        m_ed_first_name = view.findViewById(R.id.ed_first_name);
        m_ed_last_name = view.findViewById(R.id.ed_last_name);
        ed_father_name = view.findViewById(R.id.ed_father_name);
        m_ed_email = view.findViewById(R.id.ed_email);
        m_ed_date_of_birth = view.findViewById(R.id.ed_date_of_birth);
        m_ed_pan_card = view.findViewById(R.id.ed_pan_card);
        m_ed_adhar_card = view.findViewById(R.id.ed_aadhar_card);
        m_ed_nominee = view.findViewById(R.id.ed_nominee);

        mfloatingActionButton = view.findViewById(R.id.floatingActionButton);
        mProfileImage = view.findViewById(R.id.iv_imageProfile);
        mfloatingActionButton.setOnClickListener(this);
        m_ed_date_of_birth.setOnClickListener(this);
        m_iv_eye_pass.setBackgroundResource(R.drawable.ic_eye);
        m_iv_eye.setBackgroundResource(R.drawable.ic_eye);

        // Prefixes a six-digit random number, so a draw of 4217 gives "RV004217".
        m_ed_user_name.setText("RV"+autoGeneratedUsername());




        m_iv_eye_pass.setOnClickListener(this);
        m_iv_eye.setOnClickListener(this);

        tv_verify.setOnClickListener(this);
        isClicked = false;

        m_spinner_position = view.findViewById(R.id.spinner_position);
        // Index 0 is a placeholder, and only indexes 1 and 2 become selected_side. AddClient turns
        // "Left" into code 1 and anything else into 2.
        final List<String> position_names = new ArrayList<String>();
        position_names.add("Position");
        position_names.add("Left");
        position_names.add("Right");

        // Creating adapter for spinner
        ArrayAdapter<String> positionDataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, position_names);

        // Drop down layout style - list view with radio button
        positionDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        m_spinner_position.setAdapter(positionDataAdapter);
        m_spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // While ConstantClass.RootPosition is "Left" or "Right", the spinner is forced to
                // that side and the user's pick is overwritten. Otherwise index 0, the "Position"
                // placeholder, leaves selected_side unchanged.
                if (ConstantClass.RootPosition.equals("Left"))
                {
                    m_spinner_position.setSelection(1);

                    selected_side=position_names.get(1);
                    Log.d("Constraints", "onItemSelectedLeft  " + position_names.get(1));
                }
                else if (ConstantClass.RootPosition.equals("Right"))
                {
                    m_spinner_position.setSelection(2);

                    selected_side=position_names.get(2);
                    Log.d("Constraints", "onItemSelectedRight  " + position_names.get(2));

                }
                else {

                    if (position != 0) {
                        selected_side = position_names.get(position);
                    }
                    Log.d("Constraints", "onItemSelectedPosition  " + position_names.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        m_spinner_gender = view.findViewById(R.id.spinner_gender);
        // As with position, index 0 is a placeholder that leaves selected_gender unchanged. An
        // untouched spinner therefore leaves it empty, and AddClient asks for a gender.
        final List<String> gender = new ArrayList<String>();
        gender.add("Gender");
        gender.add("Male");
        gender.add("Female");

        // Creating adapter for spinner
        ArrayAdapter<String> genderDataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, gender);

        // Drop down layout style - list view with radio button
        genderDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        m_spinner_gender.setAdapter(genderDataAdapter);
        m_spinner_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selected_gender = gender.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // These EditTexts get the values that exist at this moment. The spinner listeners never
        // write to them later; AddClient reads selected_side and selected_gender instead.
        med_position.setText(selected_side);
        m_ed_gender.setText(selected_gender);
        // The prefilled sponsor still has to be verified with the verify label before AddClient
        // accepts it.
        m_ed_sponsername.setText(ConstantClass.Root);


    }

    /**
     * nextInt(999999) yields 0 to 999998, and the %06d pattern built from length pads it to six
     * digits, so 731 becomes "000731".
     */
    private String autoGeneratedUsername() {
        int length=6;
        Random rnd = new Random();
        int number = rnd.nextInt(999999);
        return String.format("%0"+length+"d",number);
    }

    /**
     * Runs asynchronously, and the callback sets the verify label and valid_sponser_name that
     * AddClient checks. A Next tapped before the reply arrives still sees the old state.
     */
    private void getSponserName(String sponserName, String key) {
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);


        apiInterface.getSponserUsername(sponserName, key).enqueue(new Callback<SponserUsernameData>() {
            @Override
            public void onResponse(Call<SponserUsernameData> call, Response<SponserUsernameData> response) {

                Log.e("Response", "Response" + response.body());
                if (!ConstantClass.readable(getActivity(), response)) return;
                // Status 200 marks the sponsor verified and replaces the field with the name the
                // server returns. Status 400 clears the field, and any other status only shows the
                // message.
                if (response.body().getStatus() == 200) {
                    valid_sponser_name = true;
                    SponserName=response.body().getData();
                    tv_verify.setTextColor(getResources().getColor(R.color.green));
                    tv_verify.setText("Verified");
                    Toasty.success(getActivity(), response.body().getMessage(), Toasty.LENGTH_SHORT).show();
                    m_ed_sponsername.setText(SponserName);

                } else if (response.body().getStatus() == 400) {
                    tv_verify.setTextColor(getResources().getColor(R.color.red_color));
                    tv_verify.setText("Verify");
                    m_ed_sponsername.setText("");
                    Toasty.info(getActivity(), response.body().getMessage(), Toasty.LENGTH_SHORT).show();

                } else {

                    Toasty.error(getActivity(), response.body().getMessage(), Toasty.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SponserUsernameData> call, Throwable t) {
                // A failed lookup changes neither the label nor the field, so the earlier verified
                // or unverified state remains.
                Log.e("Failure", "Failure");
                if (getActivity() != null) Toasty.error(getActivity(), t.getMessage(), Toasty.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Chooses the profile photo source. Each choice is matched by its label text, so renaming an
     * item means changing both the array and the comparison.
     */
    public void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    cameraIntent();
                } else if (items[item].equals("Choose from Gallery")) {
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Bound in initComponent, together with the profile image that its picker fills.
     */
    private ImageView mfloatingActionButton;

    /**
     * Forwards the permission result to ClientUpdateFragmentPermissionsDispatcher, the same class
     * the profile photo button calls.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ClientUpdateFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Handles the profile, password, date, sponsor, IFSC and KYC upload buttons. The lyt_next and
     * lyt_previous layouts have their own listeners in initComponent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //Client
            case R.id.floatingActionButton:
                // Goes through ClientUpdateFragmentPermissionsDispatcher with this fragment
                // instead of calling selectImage directly.
                ClientUpdateFragmentPermissionsDispatcher.selectImageWithPermissionCheck(this);
                break;
            case R.id.iv_eye_pass:
                // Shares isClicked with the confirm field's toggle. After the password is
                // revealed, a tap on the other eye sees true and masks the confirm field instead
                // of revealing it. A null transformation method shows the text plainly.
                if (isClicked) {
                    m_iv_eye_pass.setBackgroundResource(R.drawable.ic_eye);
                    m_ed_password.setTransformationMethod(
                            new PasswordTransformationMethod());
                    isClicked = false;

                } else {
                    m_iv_eye_pass.setBackgroundResource(R.drawable.ic_green_eye);
                    m_ed_password.setTransformationMethod(null);
                    isClicked = true;

                }
                break;

            case R.id.iv_eye:
                if (isClicked) {
                    m_iv_eye.setBackgroundResource(R.drawable.ic_eye);
                    m_ed_confirm_password.setTransformationMethod(
                            new PasswordTransformationMethod());
                    isClicked = false;

                } else {
                    m_iv_eye.setBackgroundResource(R.drawable.ic_green_eye);
                    m_ed_confirm_password.setTransformationMethod(null);
                    isClicked = true;

                }
                break;

            case R.id.ed_date_of_birth:
                getBirthDate();
                break;

            case R.id.text_verify:
                // The keyboard is hidden in both branches, whether or not the field was empty.
                sponser_username = m_ed_sponsername.getText().toString().trim();
                if (TextUtils.isEmpty(sponser_username)) {
                    Toasty.info(getActivity(), "Enter Sponser Name", Toasty.LENGTH_SHORT).show();
                } else {
                    getSponserName(sponser_username, "XYZXYZXYZXYZXYZXYZ");
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;

            /*CLIENTBANKDETAIL*/

            case R.id.verify:
                // Only the length of 11 is checked here; getIfscDetails decides whether the code
                // is known.
                if (med_ifsc_code.getText().length() == 11) {

                    getIfscDetails(med_ifsc_code.getText().toString());
                } else
                    Toasty.info(getActivity(), "IFSC code is Incorrect", Toasty.LENGTH_SHORT).show();
                break;

            case R.id.upload_govt_id:
                // Slots 0, 1 and 2 become the upload_first_proof, upload_second_proof and
                // upload_third_proof parts. selected_position is set before the dialog opens
                // because the result is routed by it.
                selected_position = 0;
               selectImageKYC();
                break;

            case R.id.upload_pan_card:
                selected_position = 1;
                selectImageKYC();
                break;

            case R.id.upload_bank_statement:
                selected_position = 2;
                selectImageKYC();
                break;

        }
    }

    /**
     * Saves only when a bank field was touched, all three fields are filled and the verify label
     * reads neither "Not Verified" nor "Verify". After a lookup, that means the "Verified" label
     * that setData sets.
     */
    public void BankDetailSave() {

        if (isEdited) {
            if (!med_account_no.getText().toString().equals("") && !med_account_holder.getText().toString().equals("") && !med_ifsc_code.getText().toString().equals("")) {
                if (verify.getText().toString().equals("Not Verified")) {
                    Toasty.info(getActivity(), "IFSC code is Incorrect", Toasty.LENGTH_SHORT).show();
                } else if (verify.getText().toString().equals("Verify")) {
                    Toasty.info(getActivity(), "You need to verify IFSC code First", Toasty.LENGTH_SHORT).show();
                } else {
                    // The values are kept in fields before the request, and the callback advances
                    // to the KYC step on status 200.
                    account_number = med_account_no.getText().toString();
                    account_holder_name = med_account_holder.getText().toString();
                    account_ifsc_code = med_ifsc_code.getText().toString();
                    updateBankDetails(account_holder_name, account_number, account_ifsc_code);
                }
            } else {
                Toasty.info(getActivity(), "Blank not Allowed", Toasty.LENGTH_SHORT).show();
            }
        } else {
            Toasty.error(getActivity(), "Nothing to Update", Toasty.LENGTH_SHORT).show();
        }
    }


    /**
     * Checks run in order, and only the first failure is shown. email, pan_card, adhar_card and
     * nominee have no check of their own and can be sent empty.
     */
    public void AddClient() {
        String sponser_name = m_ed_sponsername.getText().toString().trim();
        String position = selected_side;
        String user_name = m_ed_user_name.getText().toString().trim();
        String password = m_ed_password.getText().toString().trim();
        String confirm_password = m_ed_confirm_password.getText().toString().trim();
        String first_name = m_ed_first_name.getText().toString().trim();
        String last_name = m_ed_last_name.getText().toString().trim();
        String gender = selected_gender;
        String father_name = ed_father_name.getText().toString().trim();
        String mobile_number = m_ed_number.getText().toString().trim();
        String email = m_ed_email.getText().toString().trim();
        String date_of_birth=birth_date;
        String pan_card = m_ed_pan_card.getText().toString().trim();
        String adhar_card = m_ed_adhar_card.getText().toString().trim();
        String nominee = m_ed_nominee.getText().toString().trim();

        // The conditions are joined with &&, so this message appears only when every field is
        // empty. With any one field filled, the flow goes on to the individual checks.
        if (TextUtils.isEmpty(sponser_name)
                && TextUtils.isEmpty(position)
                && TextUtils.isEmpty(user_name)
                && TextUtils.isEmpty(password)
                && TextUtils.isEmpty(confirm_password)
                && TextUtils.isEmpty(first_name)
                && TextUtils.isEmpty(last_name)
                && TextUtils.isEmpty(email)
                && TextUtils.isEmpty(gender)
                && TextUtils.isEmpty(father_name)
                && TextUtils.isEmpty(mobile_number)
                && TextUtils.isEmpty(date_of_birth)
                && TextUtils.isEmpty(pan_card)
                && TextUtils.isEmpty(adhar_card)
                && TextUtils.isEmpty(nominee))

        {
            Toasty.info(getActivity(), "Blank Field not Allowed", Toasty.LENGTH_SHORT).show();

        }
        else if (TextUtils.isEmpty(sponser_name))
        {
            Toasty.info(getActivity(), "Enter Sponser Name", Toasty.LENGTH_SHORT).show();
        }else if (!tv_verify.getText().toString().equals("Verified"))
        {
            // Reads the label, which only a status 200 lookup sets to "Verified" and which the
            // watcher resets on edit.
            Toasty.info(getActivity(), "You need to verify Sponser name First", Toasty.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(position)) {
            ConstantClass.CenterToast(getActivity(), "Select Position");

        } else if (TextUtils.isEmpty(user_name)) {
            Toasty.info(getActivity(), "Enter Username", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toasty.info(getActivity(), "Enter Password", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(confirm_password)) {
            Toasty.info(getActivity(), "Enter Confirm Password", Toasty.LENGTH_SHORT).show();
        } else if (!password.equals(confirm_password)) {
            Toasty.info(getActivity(), "Password not Matching", Toasty.LENGTH_SHORT).show();
        }  else if (password.length() < 8) {
            // A password of exactly 8 characters passes; one of 7 characters is rejected here.
            Toasty.info(getActivity(), "Password length should be greater than 8", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(first_name)) {
            Toasty.info(getActivity(), "Enter First Name", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(last_name)) {
            Toasty.info(getActivity(), "Enter Last Name", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(gender)) {
            Toasty.info(getActivity(), "Select Gender", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(father_name)) {
            Toasty.info(getActivity(), "Enter Father Name", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobile_number)) {
            Toasty.info(getActivity(), "Enter Phone Number", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(date_of_birth)) {
            Toasty.info(getActivity(), "Select your Date Of Birth", Toasty.LENGTH_SHORT).show();
        }
        else {
            // The server takes the side as a code: "Left" becomes "1" and anything else becomes
            // "2". Only "Left" or "Right" can reach here, because selected_side is only ever set
            // from spinner index 1 or 2 and an empty position is rejected above.
            String position_code="";
            if (position.equals("Left"))
            {
                position_code="1";
                Log.d("Constraints", "AddClientLeft " + position_code);
            }
            else
            {
                position_code="2";
                Log.d("Constraints", "AddClientRight " + position_code);
            }
            // sponser_username holds the sponsor text as trimmed when Verify was tapped, not the current
            // field text, and it is sent as the referral user name.
            addNewClient(sponser_username,user_name, position_code, password, first_name, last_name, gender, father_name, mobile_number, email, date_of_birth,pan_card, adhar_card,nominee, "XYZXYZXYZXYZXYZXYZ");
        }
    }

    /**
     * Requires at least one digit, one uppercase letter, one of @#$%^&+=!, no whitespace and at
     * least four characters. "Ab1@" matches, while "ab1@" fails for lack of an uppercase letter.
     */
    public static boolean isValidPassword(final String password) {

        Boolean result = false;
        String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$";
        Pattern pattern;
        Matcher matcher;

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        result = matcher.matches();

        return result;

    }

    private void cameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
        startActivityForResult(takePictureIntent, CAMERA_REQUEST);
    }

    /**
     * The picked item comes back as a content Uri in data.getData(), and onActivityResult resolves
     * it to a file path.
     */
    public void galleryIntent() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared on every result, whichever flow it belongs to. imagePath, the avatar file
        // addNewClient sends, then holds only what the latest result sets: a cancelled pick leaves
        // it null, and a KYC gallery result also writes its path here.
        bitmap = null;
        bitmapKYC = null;
        imagePath = null;
        imagePathKYC = null;
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            // Searches the external storage root for the file named by R.string.temp_jpg, the name
            // cameraIntent gave the capture.
            File image = new File(Environment.getExternalStorageDirectory().toString());
            for (File temp : image.listFiles()) {
                if (temp.getName().equals(getString(R.string.temp_jpg))) {
                    image = temp;
                    break;
                }
            }

            if (!image.exists()) {
                Toast.makeText(getActivity(), R.string.error_capturing_img, Toast.LENGTH_LONG)
                        .show();
                return;
            }

            try {
                imagePath = image.getAbsolutePath();
                if (imagePath != null) {
                    File f = new File(imagePath);
                    selectedImageUri = Uri.fromFile(f).toString();
                }
                bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                // The image is scaled to 400x400 before rotation, so a 3000x4000 photo loses its
                // aspect ratio. The orientation is read from the file on disk because a decoded
                // Bitmap carries no EXIF data.
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                int rotationAngle = 0;
                try {
                    ExifInterface ei = new ExifInterface(image.getAbsolutePath());
                    // ORIENTATION_NORMAL is the default when the tag is missing. Any value other
                    // than the three rotations, mirrored ones included, leaves the angle at 0, and
                    // so does a read failure.
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    rotationAngle = 0;
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                        rotationAngle = 90;
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                        rotationAngle = 180;
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                        rotationAngle = 270;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                // Returns a rotated copy; with an angle of 0 the matrix is the identity.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                mProfileImage.setVisibility(View.VISIBLE);
                mProfileImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            if (data != null) {
                Uri selectedImage = data.getData();
                // The DATA column holds a file path. That path, not the Uri, is what addNewClient
                // later reads and uploads as the avatar.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Get the cursor
                Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.getString(columnIndex);

                if (imagePath != null) {
                    File f = new File(imagePath);
                    selectedImageUri = Uri.fromFile(f).toString();
                }
                cursor.close();
                mProfileImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }
        }else if (requestCode == CAMERA_REQUESTKYC && resultCode == Activity.RESULT_OK) {
            // The crop screen gets the full capture's path under "cropped_image_path" and answers
            // under the same key with the cropped file's path.
            Intent intent = new Intent(getActivity(), CropImageActivity.class);
            intent.putExtra("cropped_image_path", Uri.fromFile(photoFile).toString());
            startActivityForResult(intent, REQUEST_CROP_IMAGE);

        }
     else if (requestCode == REQUEST_CROP_IMAGE) {
           // There is no resultCode check here. A result with no data or no path throws and is
           // caught, which leaves every slot as it was.
           try{
                System.out.println("Image crop success :" + data.getStringExtra("cropped_image_path"));
                croppedPhotoFile = new File(data.getStringExtra("cropped_image_path"));
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeFile(croppedPhotoFile.getAbsolutePath(), options);

                // Each branch marks the slot's button and stores the Base64 preview and the file
                // path at the same index. A selected_position outside 0..2 stores nothing but
                // still rebuilds the pager.
                if(selected_position == 0){
                    setBtnBackground(selected_position);
                    images.set(0,BitMapToString(bitmap));
                    imageList.set(0,croppedPhotoFile.getAbsolutePath());

                }else if(selected_position == 1){
                    setBtnBackground(selected_position);
                    images.set(1,BitMapToString(bitmap));
                    imageList.set(1,croppedPhotoFile.getAbsolutePath());

                }else if(selected_position == 2){
                    Log.e("Selected","Position "+selected_position);
                    setBtnBackground(selected_position);
                    images.set(2,BitMapToString(bitmap));
                    imageList.set(2,croppedPhotoFile.getAbsolutePath());

                }
                // The pager is rebuilt from images and jumps to the slot just filled. viewPagerDot
                // adds a page listener each time it runs.
                setPagerAdapter();
                viewPagerDot();
            }
            catch (Exception e){
                e.getStackTrace();
            }
        }
        else if (requestCode == GAlLERY_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // ImagePickerActivity returns a file path under "image_path". The image is downsampled
            // to about 512 pixels before encoding, and a file that cannot be read leaves the text
            // "null" in images.
            if (data != null) {
                imagePath = data.getStringExtra("image_path");
                if(selected_position == 0){
                    setBtnBackground(selected_position);
                    images.set(0,BitMapToString(getImageFromStorage(imagePath)));
                    imageList.set(0,imagePath);

                }else if(selected_position == 1){
                    setBtnBackground(selected_position);
                    images.set(1,BitMapToString(getImageFromStorage(imagePath)));
                    imageList.set(1,imagePath);

                }else if(selected_position == 2){
                    setBtnBackground(selected_position);
                    images.set(2,BitMapToString(getImageFromStorage(imagePath)));
                    imageList.set(2,imagePath);
                }
                setPagerAdapter();
                viewPagerDot();
            }
            else {
                System.out.println("Failed to load image");
            }
        }

    }

    /**
     * The dialog opens on today's date. monthOfYear is zero-based, hence the +1: picking 5 March
     * 1990 gives birth_dat "1990-3-5", which the parse and format turn into birth_date
     * "1990-03-05". On a parse failure, birth_date keeps its previous value.
     */
    private void getBirthDate() {
        final Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);


        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                int month = monthOfYear + 1;
                m_ed_date_of_birth.setText(new mDateFormat().mFormat(year + "/" + month + "/" + dayOfMonth));
                birth_dat=year+"-"+month+"-"+dayOfMonth;
                Date d = null;

                try {

                    d = new SimpleDateFormat("yyyy-MM-dd").parse(birth_dat);
                    birth_date = new SimpleDateFormat("yyyy-MM-dd").format(d);

                } catch (ParseException e) {

                    e.printStackTrace();
                }
                Log.d("Constraints", "onDateSet: "+year+month+d+"DATE>>>>>"+birth_date);
            }
        }, currentYear, currentMonth, currentDay).show();
    }
    
    /**
     * Each text field becomes its own text/plain part, and the avatar part stays null when
     * imagePath is null. The parts reach api.addNewClient in a different order from this method's
     * parameters, with adhar_card_body last, so they must match ApiInterface's declaration
     * position by position.
     */
    private void addNewClient(String referal_user_name, String user_name, String position, String password, String first_name, String last_name, String gender, String father_name, String mobile_number, String email, String date_of_birth, String pan_card, String adhar_card,String nominee,String key) 
    {
        Log.e("GetUserSignUp", "GetUserSignUp" + referal_user_name);

        try {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please Wait..");
            dialog.show();


            MultipartBody.Part avatar_body = null;
            if (imagePath != null) {
                File file = new File(imagePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                avatar_body = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
            }

            RequestBody referal_user_name_body = RequestBody.create(MediaType.parse("text/plain"), referal_user_name);
            RequestBody position_body = RequestBody.create(MediaType.parse("text/plain"), position);
            RequestBody user_name_body = RequestBody.create(MediaType.parse("text/plain"), user_name);
            RequestBody password_body = RequestBody.create(MediaType.parse("text/plain"), password);
            RequestBody first_name_body = RequestBody.create(MediaType.parse("text/plain"), first_name);
            RequestBody last_name_body = RequestBody.create(MediaType.parse("text/plain"), last_name);
            RequestBody gender_body = RequestBody.create(MediaType.parse("text/plain"), gender);
            RequestBody dob_body = RequestBody.create(MediaType.parse("text/plain"), date_of_birth);
            RequestBody father_name_body = RequestBody.create(MediaType.parse("text/plain"), father_name);
            RequestBody mobile_number_body = RequestBody.create(MediaType.parse("text/plain"), mobile_number);
            RequestBody email_body = RequestBody.create(MediaType.parse("text/plain"), email);
            RequestBody pan_card_body = RequestBody.create(MediaType.parse("text/plain"), pan_card);
            RequestBody adhar_card_body = RequestBody.create(MediaType.parse("text/plain"), adhar_card);
            RequestBody nominee_body = RequestBody.create(MediaType.parse("text/plain"), nominee);
            RequestBody key_body = RequestBody.create(MediaType.parse("text/plain"), key);




            ApiInterface api = RetrofitClient.getClient().create(ApiInterface.class);
            Log.d("Constraints", "addNewClient: "+referal_user_name+" "+position+" "+user_name+" "+first_name+" "+last_name+" "+gender+" "+father_name+" "+mobile_number+email+" "+date_of_birth+" "+pan_card+" "+nominee+ avatar_body);
            
            api.addNewClient(referal_user_name_body, user_name_body, position_body, password_body, first_name_body, last_name_body,  gender_body, father_name_body, mobile_number_body, email_body, dob_body, pan_card_body,  avatar_body,nominee_body, key_body, adhar_card_body).enqueue(new Callback<SignUpModel>() {
                @Override
                public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {

                    Log.e("Response", "Response" + String.valueOf(response.body()));

                    // The dialog is dismissed before the readable check, so it closes on every
                    // response path, including one that is rejected.
                    dialog.dismiss();
                    if (!ConstantClass.readable(getActivity(), response)) return;
                   if (response.isSuccessful()&&response.body().getSuccess() == 200) {

                         // Only the group id of the first company_detail entry is kept. The later
                         // steps depend on it being present.
                         companyId= String.valueOf(response.body().getCompany_detail().get(0).getGroup_id());

                       // The guard stops idx_state at the last index; from the first step it
                       // always advances.
                       if (idx_state == array_state.length - 1) return;
                       idx_state++;
                       displayFragment(array_state[idx_state], v);

                        Toasty.success(getActivity(),response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    }else{
                       Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                   }
                }

                @Override
                public void onFailure(Call<SignUpModel> call, Throwable t) {

                    Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
        } catch (Exception exception) {
            // An exception while building the request is caught here without any message to the
            // user.
            exception.getStackTrace();
        }
    }

    /**
     * Requires companyId from the sign-up step. The six trimmed fields go to addClientAddress with
     * companyId and the fixed key string.
     */
    public void ClientAddressSave() {

        String address = m_ed_address.getText().toString().trim();
        String landmark = m_ed_landmark.getText().toString().trim();
        String country = m_ed_country.getText().toString().trim();
        String state = m_ed_state.getText().toString().trim();
        String city = m_ed_city.getText().toString().trim();
        String postal_code = m_ed_postal_code.getText().toString().trim();


        // Only a fully empty form gets this message. Otherwise each field is checked in order, and
        // the first empty one is named.
        if (TextUtils.isEmpty(address)
                && TextUtils.isEmpty(landmark)
                && TextUtils.isEmpty(country)
                && TextUtils.isEmpty(state)
                && TextUtils.isEmpty(city)
                && TextUtils.isEmpty(postal_code))

        {
            Toasty.info(getActivity(), "Blank not Allowed", Toasty.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(address)) {
            Toasty.info(getActivity(), "Enter Address", Toasty.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(landmark)) {
            Toasty.info(getActivity(), "Enter Landmark name", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(country)) {
            Toasty.info(getActivity(), "Enter country name", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(state)) {
            Toasty.info(getActivity(), "Enter state name", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(city)) {
            Toasty.info(getActivity(), "Enter city name", Toasty.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(postal_code)) {
            Toasty.info(getActivity(), "Enter postal code", Toasty.LENGTH_SHORT).show();
        } else {
            addClientAddress(address,landmark,country, state, city, postal_code,companyId,"XYZXYZXYZXYZXYZXYZ");
        }


    }

    private void addClientAddress(String address, String landmark, String country, String state, String city, String postal_code, String companyId, String key) {

        // The cast requires the host activity to be a BaseActivity. showProgress here is paired
        // with hideProgress in both callbacks.
        if (getActivity() != null) ((BaseActivity) getActivity()).showProgress();


        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);

        apiInterface.addAddress(address, landmark, country, state, city, postal_code, companyId,key).enqueue(new Callback<ClientAddressModel>() {
            @Override
            public void onResponse(Call<ClientAddressModel> call, Response<ClientAddressModel> response) {


                Log.e("Response", "Response" + String.valueOf(response.body()));
                // Progress is hidden before the readable check, so it closes even when the
                // response is rejected.
                if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
                if (!ConstantClass.readable(getActivity(), response)) return;
                // Status 200 moves on to the bank step. Any other status keeps the address panel
                // and shows the server's message.
                if (response.body().getSuccess() == 200) {
                    Toasty.success(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (idx_state == array_state.length - 1) return;
                    idx_state++;
                    displayFragment(array_state[idx_state], v);

                } else {

                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ClientAddressModel> call, Throwable t) {
                if (getActivity() != null) Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
            }
        });

    }

    /**
     * Sends companyId, the fixed key and the holder, account and IFSC values. The branchCode kept
     * by setData is not part of this request.
     */
    private void updateBankDetails(String holder_name, String account_number, String ifsc_code) {
        if (getActivity() != null) ((BaseActivity) getActivity()).showProgress();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        apiInterface.updateBankDetails(companyId, "XYZXYZXYZXYZXYZXYZ", holder_name, account_number, ifsc_code).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                Log.e("UPdate_Response", "UPDATE" + String.valueOf(response.body()));
                if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
                if (!ConstantClass.readable(getActivity(), response)) return;
                // Status 200 moves on to the KYC step, whose displayFragment branch rebuilds the
                // image pager.
                if (response.body().getSuccess() == 200) {
                    if (idx_state == array_state.length - 1) return;
                    idx_state++;
                    displayFragment(array_state[idx_state], v);


                    Toasty.success(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                Log.e("DashBoard", "Failure" + t.toString());
                if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
                if (getActivity() != null) Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }
    

    private void getIfscDetails(String ifsc_code) {
        if (getActivity() != null) ((BaseActivity) getActivity()).showProgress();
        // Built from RetrofitClient.getApiClient rather than getClient, the client the other
        // requests use.
        ApiInterface apiInterface = RetrofitClient.getApiClient().create(ApiInterface.class);
        apiInterface.getIfscDetails(ifsc_code).enqueue(new Callback<IfscDetails>() {
            @Override
            public void onResponse(Call<IfscDetails> call, Response<IfscDetails> response) {

                Log.e("UPdate_Response", "UPDATE" + String.valueOf(response.body()));
                if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
                if (getActivity() == null) return;
                // Retrofit gives a non-2xx reply a null body, so an unknown code lands in the else
                // branch. That branch sets the "Not Verified" label, which BankDetailSave rejects.
                if (response.body() != null) {
                    setData(response.body());
                } else {
                    Toasty.info(getActivity(), "IFSC code is Incorrect", Toasty.LENGTH_SHORT).show();
                    verify.setTextColor(getResources().getColor(R.color.red_color));
                    verify.setText("Not Verified");
                }
            }

            @Override
            public void onFailure(Call<IfscDetails> call, Throwable t) {
                Log.e("DashBoard", "Failure" + t.toString());
                if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
                if (getActivity() != null) Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * The "Verified" label set here is what lets BankDetailSave proceed. The bank card shows the
     * branch, state, city, address and bank, and the bank code is kept in branchCode.
     */
    private void setData(IfscDetails resData) {
        verify.setTextColor(getResources().getColor(R.color.green));
        verify.setText("Verified");
        mlinear_layout_bank.setVisibility(View.VISIBLE);
        mBranch.setText(resData.getBRANCH());
        mState.setText(resData.getSTATE());
        mCity.setText(resData.getCITY());
        mAddress.setText(resData.getADDRESS());
        branchCode = resData.getBANKCODE();
        mBank.setText(resData.getBANK());
    }


    /**
     * Touching the IFSC field resets the label to "Verify" and hides the bank card, so the code
     * must be verified again before BankDetailSave accepts it. Returning false lets the EditText
     * still receive the touch for focus and cursor placement.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ed_account_no:
                isEdited = true;
                Log.e("Update", "UPDATE_ACC" + isEdited);
                break;
            case R.id.ed_account_holder:
                isEdited = true;
                Log.e("Update", "UPDATE_HOLDER" + isEdited);
                break;
            case R.id.ed_ifsc_code:
                isEdited = true;
                verify.setTextColor(getResources().getColor(R.color.light_dark_grey));
                verify.setText("Verify");
                mlinear_layout_bank.setVisibility(View.INVISIBLE);
                Log.e("Update", "UPDATE_IFSC" + isEdited);
                break;
        }

        Log.e("Update", "UPDATE" + isEdited + " " + med_account_no.getText().toString() + "  " + med_account_holder.getText().toString() + " " + verify.getText().toString());
        return false;
    }

    /*KYC*/

   private void setPagerAdapter(){
        // images always holds three entries, so this check always passes. A new
        // UpdateKycPagerAdapter is built from images and the empty getDetailList on every call.
        if(images.size() != 0)
        {
            imagepath = new ArrayList<>();
            adapter = new UpdateKycPagerAdapter(getActivity(), images,getDetailList);
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(selected_position);
        }

    }
    /**
     * Shows the same menu as selectImage, but routes it to the KYC camera and picker, whose
     * results go to the slot in selected_position.
     */
    public void selectImageKYC() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    cameraIntentKYC();
                } else if (items[item].equals("Choose from Gallery")) {
                    galleryIntentKYC();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The capture goes into a new file under the app's external Pictures directory, passed to the
     * camera as a FileProvider content Uri. The authority string must match the provider declared
     * for the app, or getUriForFile throws. If createImageFile fails, photoFile keeps whatever it
     * held before.
     */
    public void cameraIntentKYC() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.resolveActivity(getActivity().getPackageManager());
        try
        {
            photoFile=createImageFile();
        }
        catch(IOException e){

        }
        if(photoFile!=null){
            Uri photoUri= FileProvider.getUriForFile(getActivity(), "com.app.revision.fileprovider",photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
            startActivityForResult(intent,CAMERA_REQUESTKYC);
        }
    }

    public  void galleryIntentKYC(){
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        startActivityForResult(intent, GAlLERY_REQUEST);
    }


    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only reads the size into options,
     * and calculateInSampleSize uses that size for the second. Returns null when the file is
     * missing and also keeps the result in bitmapKYC.
     */
    private Bitmap getImageFromStorage(String path) {
        File file = null;
        try {


            file = new File(path);

            BitmapFactory.Options options=new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            options.inSampleSize=calculateInSampleSize(options,512,512);
            options.inJustDecodeBounds = false;
            bitmapKYC =  BitmapFactory.decodeStream(new FileInputStream(file),null,options);
            return bitmapKYC;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Doubles the sample size while both halved sides stay above the target. For a 4000x3000 image
     * and 512x512 it goes 1, 2, 4 and stops because 500 is not above 512, so it returns 4 and the
     * decode is 1000x750. Images no larger than the target return 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize=1;

        if(height>reqHeight || width>reqWidth){
            final int halfHeight = height/2;
            final int halfWidth = width/2;

            while((halfHeight/inSampleSize) >reqHeight && (halfWidth/inSampleSize)
                    >reqWidth){
                inSampleSize *=2;
            }
        }
        return inSampleSize;
    }
    /**
     * createTempFile adds random characters after the timestamp prefix, so two captures in the
     * same second still get distinct files. The path is also kept in imagePathKYC.
     */
    private File createImageFile() throws IOException {
        String timeStamp=new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName="JPEG_"+timeStamp+"_";
        File storageDir=getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile=File.createTempFile(imageFileName,".jpg",storageDir);
        imagePathKYC=imageFile.getAbsolutePath();
        return imageFile;

    }

    /**
     * Encodes at JPEG quality 100 with Base64.DEFAULT, which breaks the output into lines. A null
     * bitmap yields the four-character text "null", not an empty string.
     */
    public String BitMapToString(Bitmap bitmap){
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            return Base64.encodeToString(b, Base64.DEFAULT);
        }
        return String.valueOf(bitmap);
    }




    /**
     * Builds up to three file parts, one for each non-empty imageList entry, and always sends the
     * request with the fixed key and companyId. An empty slot becomes a null part.
     */
    private void updateClientKYC() {

        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        String selected_p=String.valueOf(selected_position);

        RequestBody key_body = RequestBody.create(MediaType.parse("text/plain"), "XYZXYZXYZXYZXYZXYZ");

        RequestBody groupId = RequestBody.create(MediaType.parse("text/plain"),companyId);
        MultipartBody.Part imgGovIdBody=null;
        MultipartBody.Part imgPanCardBody=null;
        MultipartBody.Part imgBankPassBody=null;
        // selected_p comes from String.valueOf on an int and is never null, so this block always
        // runs, along with the progress shown in it.
        if (!(selected_p.equals(null))) {
            if (getActivity() != null) ((BaseActivity) getActivity()).showProgress();

            // Each pass reads the same three entries, so the result equals reading slots 0, 1 and
            // 2 once.
            for (int i = 0; i < imageList.size(); i++)
            {
                first_image = imageList.get(0);
                second_image = imageList.get(1);
                third_image = imageList.get(2);


            }
            if (!TextUtils.isEmpty(first_image)) {
                File file = new File(first_image);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                imgGovIdBody = MultipartBody.Part.createFormData("upload_first_proof", file.getName(), requestFile);
            }
                if(!TextUtils.isEmpty(second_image)){
                    File file = new File(second_image);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    imgPanCardBody = MultipartBody.Part.createFormData("upload_second_proof", file.getName(), requestFile);
                }

                if(!TextUtils.isEmpty(third_image)){
                    File file = new File(third_image);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    imgBankPassBody = MultipartBody.Part.createFormData("upload_third_proof", file.getName(), requestFile);
                }


        }

        apiInterface.getClientUpdateKyc(key_body,groupId, imgGovIdBody, imgPanCardBody, imgBankPassBody).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

                Log.e(" ResponseData", "ResponseData" + String.valueOf(response.body()));
                if (getActivity() != null) ((BaseActivity) getActivity()).hideProgress();
                if (!ConstantClass.readable(getActivity(), response)) return;

                // Only status 1, a stored upload, shows the success toast and switches to
                // HomeScreenNew; any other status shows the server's message and stays on the
                // wizard. The hosting activity is finished, so Back does not return to the wizard.
                if (response.body().getStatus() == 1) {
                    Toasty.success(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    getActivity().startActivity(new Intent(getActivity().getBaseContext(), HomeScreenNew.class));
                    getActivity().finish();
                } else {
                    Toasty.error(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Log.e("Failure", "Failure");
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideProgress();
                    Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Turns a slot's button green, with btn_text, once that slot has an image; nothing turns it
     * back.
     */
    private void setBtnBackground(int whichButton){
        if(whichButton == 0) {
            upload_govt_id.setBackground(getResources().getDrawable((R.drawable.rectangular_shape_green)));
            upload_govt_id.setTextColor(getResources().getColor(R.color.btn_text));
        }
        else if(whichButton == 1) {
            upload_pan_card.setBackground(getResources().getDrawable((R.drawable.rectangular_shape_green)));
            upload_pan_card.setTextColor(getResources().getColor(R.color.btn_text));
        }
        else if(whichButton == 2) {
            upload_bank_statement.setBackground(getResources().getDrawable((R.drawable.rectangular_shape_green)));
            upload_bank_statement.setTextColor(getResources().getColor(R.color.btn_text));
        }

    }
    /**
     * Asks for storage and camera permissions together under code 12. The request goes through the
     * activity, so the result is delivered to the activity rather than to this fragment's
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {

        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Lights the dot for the selected page and dims the other two. Pages past index 2 change
     * nothing.
     */
    private void viewPagerDot(){
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mDot1.setImageResource(R.drawable.circle_dot);
                    mDot2.setImageResource(R.drawable.default_dot);
                    mDot3.setImageResource(R.drawable.default_dot);
                }
                if (position == 1) {
                    mDot1.setImageResource(R.drawable.default_dot);
                    mDot2.setImageResource(R.drawable.circle_dot);
                    mDot3.setImageResource(R.drawable.default_dot);

                }
                if (position == 2) {
                    mDot1.setImageResource(R.drawable.default_dot);
                    mDot2.setImageResource(R.drawable.default_dot);
                    mDot3.setImageResource(R.drawable.circle_dot);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * refreshStepTitle first greys all four step titles. The matching branch then darkens the
     * current one, shows its panel and sets the title that the Next handler dispatches on. From
     * the second step on, the previous step's icon and its connector line turn colorPrimary.
     */
    private void displayFragment(State state, View view) {
        getChildFragmentManager().beginTransaction();
        refreshStepTitle();

        if (state.name().equalsIgnoreCase(State.ADDCLIENT.name())) {
            Client_KYC.setVisibility(View.GONE);
            Client_Bank.setVisibility(View.GONE);
            Client_AddAddress.setVisibility(View.GONE);
            Client_AddClient.setVisibility(View.VISIBLE);
            TXT_Next.setText("Next");
            IV_Next.setVisibility(View.VISIBLE);
            tv_client.setTextColor(getResources().getColor(R.color.grey_90));
            image_client.clearColorFilter();
            addClient_title.setText("Add Client");

        } else if (state.name().equalsIgnoreCase(State.ADDADDRESS.name())) {
            Client_KYC.setVisibility(View.GONE);
            Client_Bank.setVisibility(View.GONE);
            Client_AddAddress.setVisibility(View.VISIBLE);
            Client_AddClient.setVisibility(View.GONE);
            TXT_Next.setText("Next");
            IV_Next.setVisibility(View.VISIBLE);
            line_first.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            image_client.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            image_address.clearColorFilter();
            tv_address .setTextColor(getResources().getColor(R.color.grey_90));
            addClient_title.setText("Add Address");
        } else if (state.name().equalsIgnoreCase(State.ADDBANK.name())) {
            Client_KYC.setVisibility(View.GONE);
            Client_Bank.setVisibility(View.VISIBLE);
            Client_AddAddress.setVisibility(View.GONE);
            Client_AddClient.setVisibility(View.GONE);
            TXT_Next.setText("Next");
            IV_Next.setVisibility(View.VISIBLE);
            line_second.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            image_address.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            image_bank.clearColorFilter();
            tv_bank .setTextColor(getResources().getColor(R.color.grey_90));
            addClient_title.setText("Add Bank");
        }
        else if (state.name().equalsIgnoreCase(State.ADDKYC.name())) {
            Client_KYC.setVisibility(View.VISIBLE);
            Client_Bank.setVisibility(View.GONE);
            Client_AddAddress.setVisibility(View.GONE);
            Client_AddClient.setVisibility(View.GONE);
            // On the last step the button reads Finish and the arrow is hidden. The pager is
            // rebuilt so the KYC panel shows the images picked so far.
            TXT_Next.setText("Finish");
            IV_Next.setVisibility(View.GONE);
            setPagerAdapter();
            viewPagerDot();
            line_third.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            image_bank.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            image_kyc.clearColorFilter();
            tv_kyc .setTextColor(getResources().getColor(R.color.grey_90));
            addClient_title.setText("Add KYC");
        }

    }

    /**
     * Sets every step title to grey_20, and displayFragment then darkens only the current one.
     */
    private void refreshStepTitle() {
        tv_client.setTextColor(getResources().getColor(R.color.grey_20));
        tv_address.setTextColor(getResources().getColor(R.color.grey_20));
        tv_bank.setTextColor(getResources().getColor(R.color.grey_20));
        tv_kyc.setTextColor(getResources().getColor(R.color.grey_20));
    }
}
