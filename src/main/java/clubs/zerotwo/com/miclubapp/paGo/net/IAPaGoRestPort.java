/*
 * Declares the IA Pago REST calls as Retrofit methods, with paths relative to the service's base
 * URL. They cover a status check, validating a user, code login, logout, listing and deleting
 * cards, microdebit confirmation and payment. Each returns the body as a raw String, so parsing
 * and status checks happen in the caller.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMicrodebitValidation;
import clubs.zerotwo.com.miclubapp.paGo.model.PGOTPValidation;
import clubs.zerotwo.com.miclubapp.paGo.model.PGPay;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The IA Pago service's operations. Bodies come back as raw text, which IAPaGoServiceClient maps.
 */
public interface IAPaGoRestPort {

    @GET("status")
    Call<String> getStatus();

    @GET("user/validate")
    Call<String> validateUser(@Query("user") String user);

    @POST("user/auth")
    Call<String> authUser(@Body PGOTPValidation validation);

    @POST("user/logout")
    Call<String> logout(@Query("user") String user);

    @GET("cards")
    Call<String> getCards();

    /**
     * Retrofit places the card token into the path segment and encodes it there.
     */
    @DELETE("cards/{cardToken}")
    Call<String> deleteCard(@Path("cardToken") String cardToken);

    @POST("cards/microdebit")
    Call<String> validateMicrodebit(@Body PGMicrodebitValidation validation);

    @POST("pay")
    Call<String> pay(@Body PGPay pay);
}
