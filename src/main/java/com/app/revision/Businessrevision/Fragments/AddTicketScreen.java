/*
 * A screen for filing a support ticket: the user types a subject and description, picks a
 * department and a priority from fixed spinner lists, and can attach a gallery image or a PDF
 * before submitting through Retrofit. Spinner listeners keep the chosen labels in deptName and
 * priorityName. Picker results arrive in onActivityResult, which stores a file path in imagePath
 * or imagePathPdf. The create button runs createNewTicket, which validates the fields, turns
 * labels into numeric codes and passes everything to addNewTicket. addNewTicket chooses one of two
 * API calls depending on whether a file path is set, and on a success code of 200 it clears the
 * form and closes the activity.
 */
package com.app.revision.Businessrevision.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Common.FilePath;
import com.app.revision.Businessrevision.Models.AddTicketModel;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTicketScreen extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {

  private boolean bool;
  /**
   * Progress dialog that is shown for the whole network call. Each callback path in addNewTicket
   * dismisses it, and so does a completed gallery pick.
   */
  private ProgressDialog dialog;
  private TextView companyName;
  private ImageView mBtnBack, mLogout;
  private TextView userName;
  /**
   * Attachment chooser built by showDialog. The attach_file, gallery and cancel clicks in onClick
   * dismiss it, so those clicks depend on showDialog having run first.
   */
  private AlertDialog mdialog;
  private LinearLayout project_layout;
  /**
   * Holds the stored company id read in onCreate, which is sent as the user_id field of every
   * ticket.
   */
  private String userId;
  private CircleImageView user_image;
  /**
   * Timestamp in the form yyyy-MM-dd HH:mm:ss. It is set only once, by getCurrentdate in initView,
   * so created_date is the moment the screen opened, not the moment the ticket was submitted.
   */
  private String currentDate = "";
  private ArrayAdapter<String> priorityAdapter;
  private TextView user_name;
  private TextView userCompanyName;
  /**
   * Label of the selected department, compared in createNewTicket against the placeholder and
   * against "Support".
   */
  private String deptName;
  private EditText ed_Subject;
  private TextView tv_Attachment_name;
  private Button createTicket;
  private String priorityName;
  private Spinner spinnerDepartment;
  private ArrayAdapter<String> deptAdapter;
  private List<String> priority_names = new ArrayList<>();
  private List<String> dept_id, priority_id;
  private List<String> dept_name = new ArrayList<>();
  private EditText ed_description;
  private ImageButton btn_back;
  /**
   * Path of the gallery image, filled in onActivityResult. When it is non-empty it takes
   * precedence over imagePathPdf in addNewTicket.
   */
  private String imagePath = null;
  /**
   * Path of the chosen PDF as resolved by FilePath.getPath; it is used only when imagePath is
   * empty.
   */
  String imagePathPdf;
  //Gallery
  private static final int GALLERY_RESULT_CODE = 1;
  /**
   * Request code that onRequestPermissionsResult matches against; the two places must use the same
   * value.
   */
  private static final int REQUEST_WRITE_PERMISSION = 786;

  /**
   * Request code for the PDF chooser. It has to differ from GALLERY_RESULT_CODE so that
   * onActivityResult can route the two kinds of result.
   */
  private static final int Pdf_RESULT_CODE = 222;
  private static final int STORAGE_PERMISSION_CODE = 123;
  Uri selectedImage;
  private Spinner spinnerPriority;
  private Toolbar toolbar;
  /**
   * Numeric codes sent to the server in place of the labels: Low, Medium and High map to "1", "2"
   * and "3", and Support maps to "1". They stay null until createNewTicket sets them.
   */
  String priority_position = null;
  String dept_position = null;
  Button btncreateTicket;

  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_support_ticket);
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("");
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.header_image));
    // Reads the login info preference set, and its company id becomes userId.
    SharedPreferenceHelper sharedPreferenceHelper = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info");
    userId = sharedPreferenceHelper.getCompanyId();
    initView();
  }

  /**
   * Looks up the form views and registers this activity as the click listener for back, attachment
   * and create. It then fills both spinners from in-memory lists whose first entry is a
   * placeholder.
   */
  private void initView () {
    dialog = new ProgressDialog(this);
    dialog.setMessage(getString(R.string.wait_msg));

    spinnerPriority = findViewById(R.id.spinner_priority);
    spinnerDepartment = findViewById(R.id.spinner_dept);
    ed_description = findViewById(R.id.ed_description);
    ed_Subject = findViewById(R.id.ed_subject);
    btncreateTicket = findViewById(R.id.btn_create_new);

    tv_Attachment_name = findViewById(R.id.tv_attachment_name);
    btn_back = findViewById(R.id.btn_back);
    btn_back.setOnClickListener(this);
    bool = false;
    getCurrentdate();

    tv_Attachment_name.setOnClickListener(this);
    btncreateTicket.setOnClickListener(this);


    // Index 0 is a placeholder that createNewTicket rejects, and only "Support" is mapped to a
    // department code.
    dept_name.add("Select Department");
    dept_name.add("Support");
    deptAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, dept_name);
    deptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerDepartment.setAdapter(deptAdapter);

    spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
        // Stores the label at the chosen index; for example, position 1 gives "Support".
        deptName = String.valueOf(dept_name.get(position));
      }

      @Override
      public void onNothingSelected (AdapterView<?> parent) {
      }
    });

    // createNewTicket maps these labels by their text, not by position, so renaming an entry here
    // needs the same change there.
    priority_names.add("Select Priority");
    priority_names.add("Low");
    priority_names.add("Medium");
    priority_names.add("High");
    priorityAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, priority_names);
    priorityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerPriority.setAdapter(priorityAdapter);

    spinnerPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
        // For example, position 2 gives "Medium", which createNewTicket sends as "2".
        priorityName = String.valueOf(priority_names.get(position));
      }

      @Override
      public void onNothingSelected (AdapterView<?> parent) {
      }
    });
  }

  private void requestPermission () {
    // Runtime permission requests exist only from API 23 onward; on older versions the manifest
    // grant applies.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
    }
  }

  private void getCurrentdate () {
    Date c = Calendar.getInstance().getTime();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    currentDate = df.format(c);
  }

  /**
   * Asks for write and read storage permission, then opens the chooser layout without waiting for
   * the answers. The three options route back through onClick because this activity is their
   * listener.
   */
  private void showDialog () {
    requestPermission();
    requestStoragePermission();
    View dialogView = getLayoutInflater().inflate(R.layout.add_attachment_layout, null);

    TextView attach_file = dialogView.findViewById(R.id.attach_file);
    TextView gallery = dialogView.findViewById(R.id.gallery);
    TextView cancel = dialogView.findViewById(R.id.cancel);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(dialogView);
    mdialog = builder.create();
    mdialog.show();
    attach_file.setOnClickListener(this);
    gallery.setOnClickListener(this);
    cancel.setOnClickListener(this);
  }

  /**
   * Sends every field as a text/plain part. A non-empty filePath (the gallery image) is attached
   * as the file_name part; otherwise a non-empty imagePathPdf is attached the same way. With
   * neither, createTicketwithOutImamge is called and no file part is sent.
   */
  private void addNewTicket (String user_id,
                             String ticket_number,
                             String subject,
                             String priority,
                             String department,
                             String status,
                             String created_date,
                             String message,
                             String filePath) {
    // Shown before any branch runs, and every onResponse and onFailure dismisses it.
    dialog.show();
    Log.d("TAG", "addNewTicket: " + filePath + "\n" + imagePathPdf);
    // The image is checked first, so if both an image and a PDF were picked, only the image is
    // uploaded.
    if (!TextUtils.isEmpty(filePath)) {
      File image_file = new File(filePath);
      RequestBody req_file = RequestBody.create(MediaType.parse("multipart/form-data"), image_file);
      // The file part takes its name from the file on disk; for example, a picked photo.jpg is
      // sent as photo.jpg.
      MultipartBody.Part body = MultipartBody.Part.createFormData("file_name", image_file.getName(), req_file);
      RequestBody userid = RequestBody.create(MediaType.parse("text/plain"), user_id);
      RequestBody myticketnumber = RequestBody.create(MediaType.parse("text/plain"), ticket_number);
      RequestBody mysubject = RequestBody.create(MediaType.parse("text/plain"), subject);
      RequestBody mypriority = RequestBody.create(MediaType.parse("text/plain"), priority);
      RequestBody mydepartment = RequestBody.create(MediaType.parse("text/plain"), department);
      RequestBody mystatus = RequestBody.create(MediaType.parse("text/plain"), status);
      RequestBody mycreated_date = RequestBody.create(MediaType.parse("text/plain"), created_date);
      RequestBody mymessage = RequestBody.create(MediaType.parse("text/plain"), message);
      ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
      Call<AddTicketModel> call = apiInterface.createTicket(myticketnumber, userid, mysubject, mypriority, mydepartment, mystatus, mycreated_date, mymessage, body);
      Log.d("TAG", "onResponse: responereplyuseid>>>" + user_id + "sub>>>" + mysubject + "priro>>>" + mypriority + "deptposo>>>"
              + mydepartment + "status>>>" + mystatus + "date>>>" + mycreated_date + "mess>>>" + mymessage);
      call.enqueue(new Callback<AddTicketModel>() {
        @Override
        public void onResponse (Call<AddTicketModel> call, Response<AddTicketModel> response) {
          Log.d("TAG", "onResponse: responereply" + String.valueOf(response.body()));
          dialog.dismiss();
          // A null body, as Retrofit gives for a non-2xx HTTP status, ends the call with only the
          // dialog dismissed.
          if (response.body() == null) {
            return;
          }
          // The server reports success inside the body with 200. Any other value shows the
          // server's message and keeps the form as entered.
          if (response.body().getSuccess() == 200) {
            ed_description.setText("");
            tv_Attachment_name.setText("");
            Toasty.success(AddTicketScreen.this, response.body().getMessage()).show();
            finish();
          } else {
            Toasty.error(AddTicketScreen.this, response.body().getMessage()).show();
          }
        }

        @Override
        public void onFailure (Call<AddTicketModel> call, Throwable t) {
          // A network error only hides the progress dialog, and the form keeps its contents.
          dialog.dismiss();
        }
      });
    } else if (!TextUtils.isEmpty(imagePathPdf)) {
      // Reached only when no gallery path is set. It mirrors the image branch but uploads the PDF.
      File image_file = new File(imagePathPdf);
      RequestBody req_file = RequestBody.create(MediaType.parse("multipart/form-data"), image_file);
      MultipartBody.Part body = MultipartBody.Part.createFormData("file_name", image_file.getName(), req_file);
      Log.d("MultipartBody>>>", "MultipartBody" + body);
      RequestBody userid = RequestBody.create(MediaType.parse("text/plain"), user_id);
      RequestBody myticketnumber = RequestBody.create(MediaType.parse("text/plain"), ticket_number);
      RequestBody mysubject = RequestBody.create(MediaType.parse("text/plain"), subject);
      RequestBody mypriority = RequestBody.create(MediaType.parse("text/plain"), priority);
      RequestBody mydepartment = RequestBody.create(MediaType.parse("text/plain"), department);
      RequestBody mystatus = RequestBody.create(MediaType.parse("text/plain"), status);
      RequestBody mycreated_date = RequestBody.create(MediaType.parse("text/plain"), created_date);
      RequestBody mymessage = RequestBody.create(MediaType.parse("text/plain"), message);
      ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
      Call<AddTicketModel> call = apiInterface.createTicket(myticketnumber, userid, mysubject, mypriority, mydepartment, mystatus, mycreated_date, mymessage, body);
      Log.d("TAG", "onResponse: responereplyuseid>>>" + user_id + "sub>>>" + mysubject + "priro>>>" + mypriority + "deptposo>>>"
              + mydepartment + "status>>>" + mystatus + "date>>>" + mycreated_date + "mess>>>" + mymessage);
      call.enqueue(new Callback<AddTicketModel>() {
        @Override
        public void onResponse (Call<AddTicketModel> call, Response<AddTicketModel> response) {
          Log.d("TAG", "onResponse: responereply" + String.valueOf(response.body()));
          dialog.dismiss();
          if (response.body() == null) {
            return;
          }
          if (response.body().getSuccess() == 200) {
            ed_description.setText("");
            tv_Attachment_name.setText("");
            Toasty.success(AddTicketScreen.this, response.body().getMessage()).show();
            finish();
          } else {
            Toasty.error(AddTicketScreen.this, response.body().getMessage()).show();
          }
        }

        @Override
        public void onFailure (Call<AddTicketModel> call, Throwable t) {
          dialog.dismiss();
        }
      });
    } else {
      // With no attachment, the same text fields go to a separate endpoint that takes no file
      // part.
      RequestBody userid = RequestBody.create(MediaType.parse("text/plain"), user_id);
      RequestBody myticketnumber = RequestBody.create(MediaType.parse("text/plain"), ticket_number);
      RequestBody mysubject = RequestBody.create(MediaType.parse("text/plain"), subject);
      RequestBody mypriority = RequestBody.create(MediaType.parse("text/plain"), priority);
      RequestBody mydepartment = RequestBody.create(MediaType.parse("text/plain"), department);
      RequestBody mystatus = RequestBody.create(MediaType.parse("text/plain"), status);
      RequestBody mycreated_date = RequestBody.create(MediaType.parse("text/plain"), created_date);
      RequestBody mymessage = RequestBody.create(MediaType.parse("text/plain"), message);
      ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
      Call<AddTicketModel> call = apiInterface.createTicketwithOutImamge(myticketnumber, userid, mysubject, mypriority, mydepartment, mystatus, mycreated_date, mymessage);
      Log.d("TAG", "onResponse: responereplyuseid>>>" + user_id + "sub>>>" + mysubject + "priro>>>" + mypriority + "deptposo>>>"
              + mydepartment + "status>>>" + mystatus + "date>>>" + mycreated_date + "mess>>>" + mymessage);
      call.enqueue(new Callback<AddTicketModel>() {
        @Override
        public void onResponse (Call<AddTicketModel> call, Response<AddTicketModel> response) {
          Log.d("TAG", "onResponse: responereply" + String.valueOf(response.body()));
          dialog.dismiss();
          if (response.body() == null) {
            return;
          }
          if (response.body().getSuccess() == 200) {
            ed_description.setText("");
            tv_Attachment_name.setText("");
            Toasty.success(AddTicketScreen.this, response.body().getMessage()).show();
            finish();
          } else {
            Toasty.error(AddTicketScreen.this, response.body().getMessage()).show();
          }
        }

        @Override
        public void onFailure (Call<AddTicketModel> call, Throwable t) {
          dialog.dismiss();
        }
      });
    }
  }


  @Override
  public void onRequestPermissionsResult (int requestCode,
                                          String[] permissions,
                                          int[] grantResults) {

    // An interrupted request delivers empty results, so the first one is read only if there is one.
    if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0) {
      // The result is read but not acted on
      int grantResult = grantResults[0];
    }
  }

  @Override
  public void onClick (View view) {
    // Handles views of both the activity and the attachment dialog, because showDialog registers
    // this listener on the dialog's options.
    switch (view.getId()) {
      case R.id.btn_create_new:
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        createNewTicket();
        break;
      case R.id.btn_back:
        super.onBackPressed();
        break;
      case R.id.tv_attachment_name:
        showDialog();
        break;
      case R.id.attach_file:
        mdialog.dismiss();
        Intent intent = new Intent();
        // Asks for any app that can supply a PDF through ACTION_GET_CONTENT, and the result comes
        // back with Pdf_RESULT_CODE.
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), Pdf_RESULT_CODE);
        break;

      case R.id.cancel:
        mdialog.dismiss();
        break;
      case R.id.gallery:
        // The picker is started before the chooser dialog is dismissed.
        addImage();
        mdialog.dismiss();
    }
  }

  /**
   * Opens the system image picker and passes a FileProvider URI to a new temp file as
   * EXTRA_OUTPUT. The picker starts only if that file could be created, so an IOException leaves
   * nothing open apart from the log line.
   */
  private void addImage () {
    requestPermission();
    Intent intent = new Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    File photoFile = null;
    try {
      photoFile = createImageFile();
    } catch (IOException ex) {
      // Error occurred while creating the File
      Log.e("Exception", " exception" + ex);

    }
    // Continue only if the File was successfully created
    if (photoFile != null) {
      Uri photoURI = FileProvider.getUriForFile(this,
              "com.app.revision.fileprovider",
              photoFile);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
      startActivityForResult(intent, GALLERY_RESULT_CODE);
    }
  }

  /**
   * Creates an empty file in the app's external Pictures directory, named JPEG_ plus a
   * yyyyMMdd_HHmmss timestamp and an underscore. createTempFile adds a unique part before .jpg, so
   * two calls within the same second still get distinct files.
   */
  private File createImageFile () throws IOException {
    // Create an image file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    File image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
    );

    return image;
  }

  @Override
  protected void onActivityResult (int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Any exception in this branch, such as from a pick that returns no data, is caught, and the
    // earlier imagePath is kept.
    if (requestCode == GALLERY_RESULT_CODE) {
      try {
        selectedImage = data.getData();

        // Queries the DATA column of the picked content URI to get a file-system path, which
        // addNewTicket later opens as a File.
        String[] filePath = {MediaStore.Images.Media.DATA};

        final String[] selectionArgs = null;
        final String selection = null;
        Cursor cursor = getContentResolver().query(selectedImage, filePath, selection, selectionArgs, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePath[0]);
        String picturePath = cursor.getString(columnIndex);
        imagePath = picturePath;
        cursor.close();

        // Shows the chosen path as the attachment label; tapping the label reopens the chooser.
        tv_Attachment_name.setText(picturePath + "\n");
        dialog.dismiss();
      } catch (Exception e) {
        e.getStackTrace();

      }


    } else if (requestCode == Pdf_RESULT_CODE && resultCode == RESULT_OK) {
      try {
        selectedImage = data.getData();

        Log.e("ImagePdf", "image" + selectedImage);
        // FilePath.getPath resolves the content URI to a path string, which addNewTicket uploads
        // when no image is set.
        imagePathPdf = FilePath.getPath(AddTicketScreen.this, selectedImage);

        tv_Attachment_name.setText(imagePathPdf + "\n");
      } catch (Exception e) {
        e.getStackTrace();
      }
    }
  }

  /**
   * Validates the subject, department, priority and description in that order, showing one toast
   * for the first failure. Only when all pass does it map labels to codes and call addNewTicket
   * with a fixed ticket-number string, status "1", the time the screen opened and the gallery
   * path.
   */
  private void createNewTicket () {
    String subject = ed_Subject.getText().toString().trim();
    String description = ed_description.getText().toString().trim();
    if (TextUtils.isEmpty(subject)) {
      Toasty.info(AddTicketScreen.this, getString(R.string.ticket_subject)).show();
    } else if (deptName.equals("Select Department")) {
      Toasty.info(AddTicketScreen.this, "Select Department").show();
    } else if (priorityName.equals("Select Priority")) {
      Toasty.info(AddTicketScreen.this, "Select Priority").show();
    } else if (TextUtils.isEmpty(description)) {
      Toasty.info(AddTicketScreen.this, getString(R.string.ticket_description)).show();
    } else {

      // For example, Support with Medium gives dept_position "1" and priority_position "2".
      if (deptName.equals("Support")) {
        dept_position = "1";
      }
      if (priorityName.equals("High")) {
        priority_position = "3";
      }
      if (priorityName.equals("Medium")) {
        priority_position = "2";
      }
      if (priorityName.equals("Low")) {
        priority_position = "1";
        Log.d("TAG", "createNewTicket: priorityPosition>>" + priority_position);
      }
      addNewTicket(userId, "XYZXYZXYZXYZXYZXYZ", subject, priority_position, dept_position, "1", currentDate, description, imagePath);
    }
  }


  /**
   * Returns at once if read access is already granted; otherwise it requests access with code 123.
   * onRequestPermissionsResult does not handle that code, so nothing follows the answer.
   */
  private void requestStoragePermission () {
    if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      return;
    }
    ActivityCompat.shouldShowRequestPermissionRationale(this,
            Manifest.permission.READ_EXTERNAL_STORAGE);
    ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
  }


  @Override
  public void onPointerCaptureChanged (boolean hasCapture) {
  }
}
