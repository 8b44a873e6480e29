/*
 * Declares the HTTP endpoints that Retrofit turns into Call objects for sign-up, tank prices, fuel
 * cylinders and their products, payment history, and adding, listing and removing Stripe cards.
 * Paths are relative to the base URL of the Retrofit instance that creates the proxy. Most company
 * endpoints take an Authorization header and a company_id path segment from the caller.
 */
package com.welnelor.retrofit;

import com.welnelor.Model.CardConnect.CardCreateProfile;
import com.welnelor.Model.DeleteStripeCard;
import com.welnelor.Model.GetStripeCards.Datum;
import com.welnelor.Model.GetStripeCards.GetStripeCardsList;
import com.welnelor.Model.ProductDetails;
import com.welnelor.retrofit.models.DeleteStripeModel;
import com.welnelor.retrofit.models.GetFuelCylinder;
import com.welnelor.retrofit.models.GetPaymentHistory;
import com.welnelor.retrofit.models.StripeTokenModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {



    @POST("api/v2/companies/{company_id}/payments/add_stripe_card")
    @Headers("Accept: application/json")
    Call<Datum> addCardDetails( @Header("Authorization") String authorization, @Path(value = "company_id") String companyId, @Body StripeTokenModel stripeTokenModel);


    /**
     * Sent as multipart with the whole request in one part named customer; the caller builds that
     * RequestBody and its content type.
     */
    @Multipart
    @POST("api/v2/customers/sign_up/")
    Call<JSONObject> SignUpNewUser(@Part("customer") RequestBody params);

    @GET("api/v2/tank_size_fuel_prices")
    @Headers("Accept: application/json")
    Call<Object> getTankSizePrice();

    @GET("api/v2/companies/{company_id}/fuel_cylinders/")
    @Headers("Accept: application/json")
    Call<ArrayList<GetFuelCylinder>> getFuelCylinder(@Header("Authorization") String authorization, @Path(value = "company_id") String companyId);

    @GET("api/v2/companies/{company_id}/fuel_cylinders/{product_id}/propane_cylinders")
    @Headers("Accept: application/json")
    Call<ArrayList<ProductDetails>> getProductDetail(@Header("Authorization") String authorization, @Path(value = "company_id") String companyId, @Path(value = "product_id") int product_id);

    @GET("api/v2/companies/{company_id}/payments/retrieve_stripe_card")
    @Headers("Accept: application/json")
    Call<GetStripeCardsList> getCardDetails(@Header("Authorization") String authorization, @Path(value = "company_id") String companyId);

    /**
     * type fills a whole path segment; with companyId "7", type "payments" and page 2 the request
     * is api/v2/companies/7/payments?page=2.
     */
    @GET("api/v2/companies/{company_id}/{type}")
    @Headers("Accept: application/json")
    Call<List<GetPaymentHistory>> getPaymentHistory(@Header("Authorization") String authorization, @Path(value = "company_id") String companyId, @Path(value = "type") String type, @Query("page") int page);

    /**
     * Posts to the same path as addCardDetails, but sends no Authorization header and a
     * CardCreateProfile body.
     */
    @POST("api/v2/companies/{company_id}/payments/add_stripe_card")
    @Headers("Accept: application/json")
    Call<Datum> createProfile(@Path(value = "company_id") String companyId,  @Body CardCreateProfile cardCreateProfile);

    @HTTP(method = "DELETE", path = "api/v2/companies/{company_id}/payments/remove_stripe_card", hasBody = true)
    @Headers("Accept: application/json")
    Call<DeleteStripeCard> deleteCardDetails(@Header("Authorization") String authorization, @Path(value = "company_id") String companyId, @Body DeleteStripeModel deleteStripeModel);

}
