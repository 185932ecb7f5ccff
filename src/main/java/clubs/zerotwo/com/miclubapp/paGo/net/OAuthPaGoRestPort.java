/*
 * Declares the form-encoded posts to the OAuth token and logout endpoints. Every call sends the
 * username, password, grant type and client id, and the refresh and logout calls also send the
 * refresh token. The two token calls return the raw body text; logout reads no body (Void).
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The OpenID Connect endpoints that give the IA Pago service's access token.
 */
public interface OAuthPaGoRestPort {

    @FormUrlEncoded
    @POST("token")
    Call<String> getToken(@Field("username") String username, @Field("password") String password,
                          @Field("grant_type") String grantType, @Field("client_id") String clientId);

    @FormUrlEncoded
    @POST("token")
    Call<String> refreshToken(@Field("username") String username, @Field("password") String password,
                              @Field("refresh_token") String refreshToken, @Field("grant_type") String grantType,
                              @Field("client_id") String clientId);

    @FormUrlEncoded
    @POST("logout")
    Call<Void> logout(@Field("username") String username, @Field("password") String password,
                      @Field("refresh_token") String refreshToken, @Field("grant_type") String grantType,
                      @Field("client_id") String clientId);
}
