package com.app.revision.Shopping.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file by name. The application context comes once from RevisionApplication, so
 * callers ask for a file by name alone. Login is "1" while a member is signed in; both values are
 * null while nobody is.
 */
public class SharedPreferenceHelper {
    private static final String KEY_LOGIN = "login";
    private static final String KEY_COMPANY_ID = "company_id";
    private static Context appContext;
    private final SharedPreferences preferences;

    private SharedPreferenceHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharedPreferenceHelper getInstance(String prefsName) {
        return new SharedPreferenceHelper(appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE));
    }

    public String getLogin() {
        return preferences.getString(KEY_LOGIN, null);
    }

    public String getCompanyId() {
        return preferences.getString(KEY_COMPANY_ID, null);
    }

    /**
     * Stores the signed-in member: login "1" and the company id.
     */
    public void saveLogin(String companyId) {
        preferences.edit().putString(KEY_LOGIN, "1").putString(KEY_COMPANY_ID, companyId).apply();
    }

    /**
     * Signs out: both values are null again.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
