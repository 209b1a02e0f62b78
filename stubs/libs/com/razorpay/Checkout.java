/*
 * Stand-in for the Razorpay checkout SDK (a billing service, not rebuilt here). It never takes a
 * payment: open() answers unpaid, reporting a payment error to the activity that opened it.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    public static void preload(Context context) {
    }

    public void open(Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment not taken");
        }
    }
}
