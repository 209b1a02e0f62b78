package com.app.revision.Shopping.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Small helpers of the shop's screens.
 */
public class Tools {

    /**
     * dp in pixels for the screen's density, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
