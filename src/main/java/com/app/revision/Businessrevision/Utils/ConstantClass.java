package com.app.revision.Businessrevision.Utils;

import android.content.Context;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import retrofit2.Response;

/**
 * App-wide mutable state kept in static fields. Every field starts as an empty string, so readers
 * get "" rather than null until something is assigned.
 */
public class ConstantClass {
    public static String ActiveClientID = "";
    public static String ActivecompanyId = "";
    public static String ActivatedProductName = "";
    public static String ActivatedProductBalance = "";
    public static String FromLoginPage = "";
    public static String RootID = "";
    public static String RootSubID = "";
    public static String Root = "";
    public static String RootPosition = "";
    public static String UserEmail = "";
    public static String UserName = "";
    public static String PackageType="";
    public static String Profile="";
    public static String PackageRepurchase="";
    public static String WalletName="";

    public static String GoldTopup = "";
    public static String DiamondTopup = "";
    public static String RealEstateTopup = "";
    public static String TourTopup = "";
    public static String constantName = "";
    public static String UserPhoto = "";
    public static String PackageID = "";
    public static String PackageAmt = "";

    /**
     * Shows a long toast at the default position; no gravity is set here.
     */
    public static void CenterToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Whether a Retrofit callback may read its answer: false once the user has left the screen (its
     * activity is null), and false, with the HTTP message shown, when an error status left the
     * answer without a body.
     */
    public static boolean readable(Context activity, Response<?> response) {
        if (activity == null) return false;
        if (response.body() == null) Toasty.error(activity, response.message(), Toast.LENGTH_SHORT).show();
        return response.body() != null;
    }


}
