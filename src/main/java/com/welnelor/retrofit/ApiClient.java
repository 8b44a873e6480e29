package com.welnelor.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.welnelor.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client of ApiInterface, on the server's base URL (Constants.DOMAIN_URL). */
public class ApiClient {

    private static ApiInterface apiInterface;

    public static ApiInterface getApiInterface() {
        if (apiInterface == null) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(Constants.DOMAIN_URL)
                    // replies on the main thread, as Retrofit does on a device (it can't tell the JVM host apart)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    // org.json replies (Call<JSONObject>) are read as the JSON text they are
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .registerTypeAdapter(JSONObject.class, (JsonDeserializer<JSONObject>) (json, type, ctx) -> {
                                try {
                                    return new JSONObject(json.toString());
                                } catch (JSONException e) {
                                    throw new JsonParseException(e);
                                }
                            }).create()))
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }
}
