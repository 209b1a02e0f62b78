package com.app.revision.Shopping;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.revision.R;

/**
 * The shop's home, which SplashMainPage opens when CommonClass.ECommerce is set. Its store screens
 * are hosted in R.id.container_bb.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
