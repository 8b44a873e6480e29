package com.welnelor.retrofit;

import com.welnelor.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client of ApiInterface, on the server's base URL (Constants.DOMAIN_URL). */
public class ApiClient {

    private static ApiInterface apiInterface;

    public static ApiInterface getApiInterface() {
        if (apiInterface == null) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(Constants.DOMAIN_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }
}
