package com.app.revision.Shopping.helper;

/**
 * Values the shop's screens share through statics.
 */
public class DatabaseConstants {
    /**
     * The number of rows in the cart table ProductDetailTB, as a string, from the last count.
     */
    public static String P_Count;
    /**
     * The checkout's total as CheckOutAdapter last reported it; startPayment charges it.
     */
    public static String TotalAmount;
}
