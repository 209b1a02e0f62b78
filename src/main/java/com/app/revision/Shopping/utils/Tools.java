package com.app.revision.Shopping.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.app.revision.R;

/**
 * Small view helpers shared by the shop screens.
 */
public class Tools {

    /**
     * Paints the status bar in the theme's dark primary colour.
     */
    public static void setSystemBarColor(Activity act) {
        Window window = act.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(act.getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * dp in pixels for the screen's density, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
