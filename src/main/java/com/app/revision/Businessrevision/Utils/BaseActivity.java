package com.app.revision.Businessrevision.Utils;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Host activity whose fragments show and hide one shared progress dialog while a request runs.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
