/*
 * Loads a ticket's messages into a LinearLayout and posts new replies to it. onCreate reads the
 * ticket id and labels from the intent and starts getReplyDetail. The attach view opens the
 * gallery, and onActivityResult stores the picked path in imagePath, which sendReply reads to
 * choose between the two reply calls. After a reply with success 200 the form and imagePath are
 * cleared and getReplyDetail runs again, so the new message shows from the server's list.
 */
package com.app.revision.Businessrevision.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Common.FilePath;
import com.app.revision.Businessrevision.Models.AddTicketModel;
import com.app.revision.Businessrevision.Models.ReplyDetailModel;
import com.app.revision.R;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The thread of one support ticket, opened by SupportAdapter with the String extras "ticketId",
 * "department" and "subject": the ticket's message and its replies, and a reply form with an
 * optional image from the gallery.
 */
public class UserReplyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches before taking the picked Uri as the attachment.
     */
    private static final int GALLERY_RESULT_CODE = 1;
    private ProgressDialog dialog;
    private LinearLayout ll_replies;
    private EditText ed_message;
    private TextView tv_attach;
    private String ticketId;
    private String companyId;
    /**
     * Null or empty means no attachment. onActivityResult sets it, and a successful send resets it
     * to null.
     */
    private String imagePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reply);
        ticketId = getIntent().getStringExtra("ticketId");
        ((TextView) findViewById(R.id.tv_subject)).setText(getIntent().getStringExtra("subject"));
        ((TextView) findViewById(R.id.tv_department)).setText(getIntent().getStringExtra("department"));
        // The company id from the login preferences is what gets sent as contactid.
        companyId = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").getCompanyId();

        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.wait_msg));
        ll_replies = findViewById(R.id.ll_replies);
        ed_message = findViewById(R.id.ed_message);
        tv_attach = findViewById(R.id.tv_attach);
        tv_attach.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        getReplyDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_attach:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, GALLERY_RESULT_CODE);
                break;
            case R.id.btn_send:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the send button's window token before the request
                // starts.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                sendReply();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GALLERY_RESULT_CODE && resultCode == RESULT_OK && data != null) {
            // FilePath.getPath turns the content Uri into a file path; showing it in tv_attach
            // shows the user which file will be sent.
            imagePath = FilePath.getPath(this, data.getData());
            tv_attach.setText(imagePath);
        }
    }

    private void getReplyDetail() {
        dialog.show();
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<ReplyDetailModel> call = apiInterface.getreplyDetail(ticketId, "XYZXYZXYZXYZXYZXYZ");
        call.enqueue(new Callback<ReplyDetailModel>() {
            @Override
            public void onResponse(Call<ReplyDetailModel> call, Response<ReplyDetailModel> response) {
                dialog.dismiss();
                // Thread loads treat status 200 as success; other values show the server's message
                // and leave the current rows in place.
                if (response.body().getStatus() == 200) {
                    showReplies(response.body().getData());
                } else {
                    Toasty.error(UserReplyActivity.this, response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<ReplyDetailModel> call, Throwable t) {
                dialog.dismiss();
                Toasty.error(UserReplyActivity.this, String.valueOf(t.getMessage())).show();
            }
        });
    }

    /**
     * One row per message, oldest first; the attachment line shows only when a file came with it.
     */
    private void showReplies(List<ReplyDetailModel.DataBean> replies) {
        // Old rows are removed first, so each reload, including the one after a sent reply,
        // rebuilds the thread instead of appending to it.
        ll_replies.removeAllViews();
        for (ReplyDetailModel.DataBean reply : replies) {
            View row = getLayoutInflater().inflate(R.layout.reply_list_item, ll_replies, false);
            ((TextView) row.findViewById(R.id.tv_reply_name)).setText(reply.getName());
            ((TextView) row.findViewById(R.id.tv_reply_date)).setText(reply.getCreated_date());
            ((TextView) row.findViewById(R.id.tv_reply_message)).setText(reply.getMessage());
            TextView attachment = row.findViewById(R.id.tv_reply_attachment);
            attachment.setText(reply.getAttachment());
            // TextUtils.isEmpty covers null and "", and GONE makes the attachment line take no
            // space in the row.
            attachment.setVisibility(TextUtils.isEmpty(reply.getAttachment()) ? View.GONE : View.VISIBLE);
            ll_replies.addView(row);
        }
    }

    /**
     * Sends the reply as multipart form data, with the image as the "image" part when one was
     * picked, and through addTicketReplyWithoutImage when none was.
     */
    private void sendReply() {
        String message = ed_message.getText().toString().trim();
        // The message is trimmed first, so one made only of spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(message)) {
            Toasty.info(UserReplyActivity.this, getString(R.string.reply_message)).show();
            return;
        }
        dialog.show();
        // Each text field is wrapped as a text/plain RequestBody so it can travel as a multipart
        // part beside the optional file.
        RequestBody ticketid = RequestBody.create(MediaType.parse("text/plain"), ticketId);
        RequestBody apiKey = RequestBody.create(MediaType.parse("text/plain"), "XYZXYZXYZXYZXYZXYZ");
        RequestBody mymessage = RequestBody.create(MediaType.parse("text/plain"), message);
        RequestBody contactid = RequestBody.create(MediaType.parse("text/plain"), companyId);
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<AddTicketModel> call;
        // An unpicked image (null) and a cleared path ("") both take the no-image call.
        if (!TextUtils.isEmpty(imagePath)) {
            File image_file = new File(imagePath);
            RequestBody req_file = RequestBody.create(MediaType.parse("multipart/form-data"), image_file);
            // The part's file name is the last path segment, so a picked /x/photo.jpg goes up as
            // photo.jpg under the "image" part.
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", image_file.getName(), req_file);
            call = apiInterface.addTicketReply(ticketid, apiKey, mymessage, body, contactid);
        } else {
            call = apiInterface.addTicketReplyWithoutImage(ticketid, apiKey, mymessage, contactid);
        }
        call.enqueue(new Callback<AddTicketModel>() {
            @Override
            public void onResponse(Call<AddTicketModel> call, Response<AddTicketModel> response) {
                dialog.dismiss();
                // This response is checked with getSuccess, not getStatus, with 200 as success; on
                // any other value the text and attachment stay so the user can send again.
                if (response.body().getSuccess() == 200) {
                    ed_message.setText("");
                    tv_attach.setText("");
                    // Clearing the path makes the next reply go through addTicketReplyWithoutImage
                    // unless a new image is picked.
                    imagePath = null;
                    Toasty.success(UserReplyActivity.this, response.body().getMessage()).show();
                    getReplyDetail();
                } else {
                    Toasty.error(UserReplyActivity.this, response.body().getMessage()).show();
                }
            }

            @Override
            public void onFailure(Call<AddTicketModel> call, Throwable t) {
                dialog.dismiss();
                Toasty.error(UserReplyActivity.this, String.valueOf(t.getMessage())).show();
            }
        });
    }
}
