/*
 * Turns a date string into another text form: dashes become slashes so the deprecated Date(String)
 * constructor can parse it, and the parsed Date is then written with a SimpleDateFormat pattern in
 * the device's default locale.
 */
package com.app.revision.Businessrevision.Utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class mDateFormat {
    public static String mFormat(String dob) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy: HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(new Date(dob.replaceAll("-", "/")));
    }

    public static String setDob(String date_dob) {
        Log.e("setDOB", "Dob" + date_dob);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return simpleDateFormat.format(new Date(date_dob.replaceAll("-", "/")));
    }
}
