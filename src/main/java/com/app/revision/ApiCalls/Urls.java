/*
 * Holds the shared key and base address that requests and image links are built from, with the
 * three image prefixes derived from the base.
 */
package com.app.revision.ApiCalls;

public class Urls {

    public static final String API_KEY = "XYZXYZXYZXYZXYZXYZ";
    public static final String BASE_URL = "https://shop-backend.example/";

    public static final String PROFILE_IMAGE_URL = BASE_URL + "/assets/uploads/avatars/";
    public static final String KYC_IMAGE_URL=BASE_URL + "/assets/uploads/upload_kyc/";
    public static final String CATEGORY_IMAGE=BASE_URL + "/assets/uploads/thumbs/";

}
