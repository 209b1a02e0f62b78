/*
 * Reads a username and password and checks that both are non-empty and that a network is up. It
 * then posts them with a constant key and waits behind BaseActivity's progress dialog. On success
 * the screen is replaced, so back does not return to sign-in. The sign-up link instead opens
 * SignUpActivityNew on top of this screen.
 */
package com.app.revision.Businessrevision;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Models.Login;
import com.app.revision.Businessrevision.Utils.BaseActivity;
import com.app.revision.Businessrevision.Utils.ConnectionDetection;
import com.app.revision.R;
import com.app.revision.SignUpActivityNew;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs a member in with username and password. Status 1 stores login "1" and the company id and
 * opens HomeScreenNew; any other answer shows the server's message and stays here.
 */
public class SignInMainPage extends BaseActivity implements View.OnClickListener {
    /**
     * These are kept as fields so signIn can read them when the button is pressed, after onCreate
     * has bound them.
     */
    private EditText ed_username, ed_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_main_page);
        ed_username = findViewById(R.id.ed_username);
        ed_password = findViewById(R.id.ed_password);
        Button btn_sign_in = findViewById(R.id.btn_sign_in);
        btn_sign_in.setOnClickListener(this);
        findViewById(R.id.tv_sign_up).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both views share this activity as their listener, so the handler dispatches on the view
        // id; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_sign_in:
                signIn();
                break;
            case R.id.tv_sign_up:
                startActivity(new Intent(this, SignUpActivityNew.class));
                break;
        }
    }

    private void signIn() {
        // Input is trimmed, so input of only spaces counts as empty, and a password with spaces at
        // either end is sent without them.
        String username = ed_username.getText().toString().trim();
        String password = ed_password.getText().toString().trim();
        // The checks run in order: username, then password, then connectivity. A blank field is
        // therefore reported even when offline, and a request is sent only when all three checks
        // pass.
        if (username.isEmpty()) {
            Toasty.info(this, "Please enter the username", Toasty.LENGTH_SHORT).show();
        } else if (password.isEmpty()) {
            Toasty.info(this, "Please enter the password", Toasty.LENGTH_SHORT).show();
        } else if (!ConnectionDetection.isInternetAvailable(this)) {
            Toasty.info(this, getString(R.string.internet_error), Toasty.LENGTH_SHORT).show();
        } else {
            // The dialog is shown before the call, and each callback hides it as its first step,
            // so every outcome dismisses it.
            showProgress();
            ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
            // The third argument is the same constant on every call. enqueue runs the request off
            // the main thread, and on Android Retrofit delivers the callbacks on the main thread,
            // so they can touch views.
            apiInterface.loginUser(username, password, "XYZXYZXYZXYZXYZXYZ").enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    hideProgress();
                    Login body = response.body();
                    // A null body, which Retrofit returns for a non-2xx reply, and any status
                    // other than 1 both fall through to the error branch.
                    if (body != null && body.getStatus() == 1) {
                        // getInstance takes no Context; it relies on RevisionApplication.onCreate
                        // having already called SharedPreferenceHelper.init.
                        SharedPreferenceHelper.getInstance("com.app.revision.login_user_info").saveLogin(body.getCompany_id());
                        startActivity(new Intent(SignInMainPage.this, HomeScreenNew.class));
                        // finish removes sign-in from the back stack, so pressing back on
                        // HomeScreenNew leaves the app's task instead of coming back here.
                        finish();
                    } else {
                        // The toast prefers the server's message. When there is no body it falls
                        // back to the HTTP reason phrase from response.message().
                        Toasty.error(SignInMainPage.this, body != null ? body.getMessage() : response.message(), Toasty.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    hideProgress();
                    // String.valueOf turns a null exception message into the text "null" rather
                    // than passing null to the toast.
                    Toasty.error(SignInMainPage.this, String.valueOf(t.getMessage()), Toasty.LENGTH_SHORT).show();
                }
            });
        }
    }
}
