package com.app.revision.ApiCalls;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The two Retrofit clients. Their base URLs come from the system properties revision.api.url and
 * revision.ifsc.url, which default to the app's own backend and the public IFSC lookup. The API
 * base ends in api/, so the paths written without a leading slash reach /api/getResponse/ too.
 */
public class RetrofitClient {
    private static Retrofit client;
    private static Retrofit apiClient;

    public static synchronized Retrofit getClient() {
        if (client == null) {
            client = build(System.getProperty("revision.api.url", Urls.BASE_URL + "api/"));
        }
        return client;
    }

    /**
     * For the IFSC lookup alone: its relative path is the code itself.
     */
    public static synchronized Retrofit getApiClient() {
        if (apiClient == null) {
            apiClient = build(System.getProperty("revision.ifsc.url", "https://ifsc.razorpay.com/"));
        }
        return apiClient;
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
