package com.app.revision;

import android.app.Application;

import com.app.revision.Shopping.helper.SharedPreferenceHelper;

/**
 * Hands the application context to SharedPreferenceHelper, whose getInstance(name) takes none.
 */
public class RevisionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceHelper.init(this);
    }
}
