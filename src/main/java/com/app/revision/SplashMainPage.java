/*
 * Splash activity that cycles three images in a ViewPager with a circle indicator, and leaves for
 * the next screen only when the skip text is tapped. init fills the adapter and starts a Timer
 * whose ticks are posted to the main thread, and onDestroy cancels that timer. openView chooses
 * the destination from the two CommonClass flags and the saved login value.
 */
package com.app.revision;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.app.revision.Businessrevision.HomeScreenNew;
import com.app.revision.Businessrevision.SignInMainPage;
import com.app.revision.Shopping.MainActivity;
import com.app.revision.Shopping.adapter.SplashScreenAdapter;
import com.app.revision.Shopping.helper.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class SplashMainPage extends AppCompatActivity {

    private Boolean isClicked;
    /**
     * In milliseconds, this is both the first delay and the repeat period of the page timer.
     */
    private static final int SPLASH_TIME_OUT = 2000;
    private ViewPager viewPager;
    /**
     * Because it is static, it survives this activity being recreated in the same process. It
     * holds the index the next tick will show, not the page currently on screen.
     */
    public static int currentPage = 0;
    private ArrayList<Integer> images = new ArrayList<>();
    private TextView m_tv_skip;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Timer swipeTimer;
    /**
     * Order of the splash pages; its length is the wrap point in the timer runnable.
     */
    private static final Integer[] getImages = {R.drawable.splash1, R.drawable.splash2, R.drawable.splash3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_main_page);
        this.isClicked = false;
        init();

        m_tv_skip = findViewById(R.id.tv_skip);
        m_tv_skip.setText("");
        m_tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = true;
                openView();
            }
        });

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };

        displayFirebaseRegId();

    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isClicked = false;
    }

    /**
     * Both CommonClass flags must be true to take the MainActivity path. Otherwise a saved login
     * of "1" goes to HomeScreenNew and anything else goes to SignInMainPage.
     */
    private void openView() {

        if (CommonClass.MLM && CommonClass.ECommerce) {
            try {
                {
                    SharedPreferenceHelper spHelper = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info");
                    String login = spHelper.getLogin();
                    // If getLogin returns null, equals throws, and the catch below sends the user
                    // on as not logged in.
                    if (login.equals("1")) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // setFlags replaces the flag added on the line before, so the intent
                        // carries only FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish(); // call this to finish the current activity
                    } else {
                        // In this branch a logged-out user reaches the same MainActivity as a
                        // logged-in one, only without flags.
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                    finish();
                }
            } catch (NullPointerException e) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        } else {
            try {
                {
                    SharedPreferenceHelper spHelper = SharedPreferenceHelper.getInstance("com.app.revision.login_user_info");
                    String login = spHelper.getLogin();
                    if (login.equals("1")) {
                        Intent intent = new Intent(getApplicationContext(), HomeScreenNew.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish(); // call this to finish the current activity
                    } else {
                        Intent i = new Intent(getApplicationContext(), SignInMainPage.class);
                        startActivity(i);
                        finish();
                    }
                    finish();
                }
            } catch (NullPointerException e) {
                Intent i = new Intent(getApplicationContext(), SignInMainPage.class);
                startActivity(i);
                finish();
            }
        }

    }

    private void init() {
        // Copies the static array into the list that the adapter takes.
        for (int i = 0; i < getImages.length; i++)
            images.add(getImages[i]);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new SplashScreenAdapter(SplashMainPage.this, images));
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

        // Auto-advance the splash pages every two seconds, wrapping around
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Trace on a fresh start: ticks show 0, 1, 2, then currentPage reaches 3 and is
                // reset, so the next tick shows 0 and stores 1. The first tick at 2000 ms
                // re-selects page 0, so the first visible change comes at 4000 ms.
                if (currentPage == getImages.length) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        // The timer fires on a background thread, and posting to the handler, created here on the
        // main thread, moves the page change back onto the UI thread. The first tick comes after
        // 2000 ms, then every 2000 ms, until onDestroy cancels the timer.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, SPLASH_TIME_OUT, SPLASH_TIME_OUT);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Without this, the timer thread would keep posting page changes after the activity is
        // gone.
        swipeTimer.cancel();
        super.onDestroy();
    }

    private void displayFirebaseRegId() {
    }
}
