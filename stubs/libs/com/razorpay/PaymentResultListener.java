/*
 * Stand-in for the Razorpay checkout SDK's result callback (billing service, not rebuilt here).
 */
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
