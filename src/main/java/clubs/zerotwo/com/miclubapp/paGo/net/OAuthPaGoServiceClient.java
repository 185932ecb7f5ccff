/*
 * Obtains an OAuth access token from an OpenID Connect token service at the app's configured base
 * URL and caches it. getToken is the entry point: with no cached token it requests one using the
 * stored credentials, and once the cached token's stored time has passed it asks for a refresh
 * using the refresh token. Replies arrive as raw String and are parsed into
 * PGServerResponse<PGAuthToken> by the same two-pass scheme the payment client uses. The cache
 * lives in one instance's token field, so sharing an instance shares the token.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.paGo.model.PGAuthToken;
import clubs.zerotwo.com.miclubapp.paGo.model.PGServerResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGServerResponseError;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class OAuthPaGoServiceClient {

    /**
     * Both values are in milliseconds, 30000 each, so the connect and each socket read of a token
     * request wait up to 30 seconds.
     */
    private static final int CONNECTION_TIME_OUT = 30 * 1000;
    private static final int READ_TIME_OUT = 30 * 1000;

    /**
     * Built at construction from the same preference as the payment client, and it ends in '/' as
     * Retrofit requires for relative endpoint paths.
     */
    private final String ENDPOINT_PROD = ((ClubApplication) ClubApplication.getAndContext()).getContext().getUrlTmpPreferences() + "auth/realms/IAPaGo/protocol/openid-connect/";

    private OAuthPaGoRestPort proxy;

    private ObjectMapper mMapper;

    /**
     * The cached token, null until the first fetch that yields a token object; after that, only a
     * refresh that yields a token object replaces it.
     */
    private PGAuthToken token;

    /**
     * These four values are passed unchanged to the proxy on every token, refresh and logout call.
     */
    private String username = "YOUR_USERNAME";
    private String password = "YOUR_PASSWORD";
    private String grant_type = "password";
    private String client_id = "YOUR_CLIENT_ID";

    public OAuthPaGoServiceClient(){
        init();
    }

    /**
     * This client has no interceptor and no Jackson converter: it adds no Authorization header
     * itself, and mMapper in this class parses every reply.
     */
    public void init(){
        mMapper = new ObjectMapper();
        mMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        // Configuracion de timeOut
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();

        // Instancia del objeto de retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ENDPOINT_PROD)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        // Clase que hace conecta con los Servicios
        proxy = retrofit.create(OAuthPaGoRestPort.class);
    }

    /**
     * While the current time is before getTimeReqMillis(), the cached acToken is returned, so that
     * value acts as the expiry instant; otherwise a token is fetched or refreshed. For example, a
     * stored time of now plus 60000 returns the cached token for the next 60 seconds, and the
     * first call after that refreshes. A null return means no token object came back.
     */
    public String getToken() throws OAuthTimeOutException, IOException, OAuthDataException, ParseException {

        if (token == null) {
            PGServerResponse<PGAuthToken> tokenPagoIA = getServiceToken();
            // An error-only reply leaves token null, so the next call asks for a new token again
            // instead of refreshing.
            if (tokenPagoIA.getObject() != null) {
                token = tokenPagoIA.getObject();
                return token.acToken;
            }
        } else {
            Calendar fechaCurrent = Calendar.getInstance();
            Calendar fechaMilis = Calendar.getInstance();
            fechaMilis.setTimeInMillis(token.getTimeReqMillis());
            if(fechaCurrent.before(fechaMilis)){
                // token en validez
                return token.acToken;
            } else {
                // A failed refresh keeps the expired token, so each later call repeats the refresh
                // rather than going back to a credentials request.
                PGServerResponse<PGAuthToken> tokenPagoIA = refreshToken(token.refreshToken);
                if (tokenPagoIA != null && tokenPagoIA.getObject() != null) {
                    token = tokenPagoIA.getObject();
                    return token.acToken;
                }
            }
        }
        return null;
    }

    /**
     * Asks for a new token with the stored credentials. A 2xx reply is parsed, stamped through
     * setTimeReqMillis and returned; an error reply is returned with only its error set.
     */
    private PGServerResponse<PGAuthToken> getServiceToken() throws OAuthDataException, IOException, OAuthTimeOutException {
        try {
            // Llamado a webService
            Call<String> call = proxy.getToken(username, password, grant_type,client_id);

            Response<String> response = call.execute();
            PGServerResponse<PGAuthToken> serverResponse = null;

            // Si el servidor retorna un correctamente respuesta
            if (response.isSuccessful()) {

                serverResponse = mapBVServerResponse(response.body(), new TypeReference<PGAuthToken>() {
                });
                // setTimeReqMillis stamps the token here, and getToken later reads that stamp
                // through getTimeReqMillis to decide whether to reuse the token.
                serverResponse.getObject().setTimeReqMillis();

                return serverResponse;

            } else {
                // An unparseable error body leads to OAuthDataException, which the generic catch
                // below turns into OAuthTimeOutException.
                serverResponse = mapBVServerResponseError(response.errorBody().string());
                // Si el servidor No retorna un correctamente respuesta
                if (serverResponse == null) {
                    throw new OAuthDataException(null);
                }

                return serverResponse;
            }

// Posibles Excepciones

        } catch (IOException ex) {
            // IOException, socket timeouts included, passes through unchanged; every other
            // exception, OAuthDataException included, becomes OAuthTimeOutException.
            throw ex;
        } catch (Exception exTimeout) {
            throw new OAuthTimeOutException();
        }
    }

    /**
     * Follows the same flow as getServiceToken, but also sends the refresh token and stamps the
     * result through setTimeRefreshReqMillis.
     */
    protected PGServerResponse<PGAuthToken> refreshToken(String refreshToken) throws OAuthDataException, IOException, OAuthTimeOutException {
        try {
            // Llamado a webService
            Call<String> call = proxy.refreshToken(username, password, refreshToken, grant_type,client_id);

            Response<String> response = call.execute();
            PGServerResponse<PGAuthToken> serverResponse = null;

            // Si el servidor retorna un correctamente respuesta
            if (response.isSuccessful()) {

                serverResponse = mapBVServerResponse(response.body(), new TypeReference<PGAuthToken>() {
                });
                serverResponse.getObject().setTimeRefreshReqMillis();

                return serverResponse;

            } else {
                serverResponse = mapBVServerResponseError(response.errorBody().string());
                // Si el servidor No retorna un correctamente respuesta
                if (serverResponse == null) {
                    throw new OAuthDataException(null);
                }

                return serverResponse;
            }

// Posibles Excepciones

        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new OAuthTimeOutException();
        }
    }

    /**
     * Ends a session identified by the refresh token. A 2xx reply has no body to read because the
     * call is Call<Void>, and the cached token field is not cleared.
     */
    protected void logout(String refreshToken) throws OAuthDataException, IOException, OAuthTimeOutException {
        try {
            // Llamado a webService
            Call<Void> call = proxy.logout(username, password, refreshToken,grant_type,client_id);

            Response<Void> response = call.execute();
            PGServerResponse<PGAuthToken> serverResponse = null;

            if (!response.isSuccessful()) {
                // Si el servidor No retorna un correctamente respuesta
                if (response.errorBody() != null) {
                    String responseError =  response.errorBody().string();
                    serverResponse = mapBVServerResponseError(responseError);

                    // Si el servidor no retorna un error valido (no retorno el manejo de error), se excepciona el servicio
                    if (serverResponse == null) {
                        throw new OAuthDataException(null);
                    }
                }
            }

            // Posibles Excepciones

        } catch (Exception exTimeout) {
            // This is the only catch, so both IOException and the OAuthDataException thrown above
            // reach the caller as OAuthTimeOutException.
            throw new OAuthTimeOutException();
        }
    }

    /**
     * Uses the same two passes as the payment client's mapBVServerResponse: the body is read as
     * PGServerResponseError and then as T, each failure is logged, and OAuthDataException is
     * thrown only when both passes come back empty.
     */
    private <T> PGServerResponse<T> mapBVServerResponse(String json, TypeReference<T> clazz) throws IOException, OAuthTimeOutException, OAuthDataException {
        if(TextUtils.isEmpty(json)){
            throw new OAuthDataException(null);
        }

        PGServerResponse<T> result = new PGServerResponse<>();
//         Se intenta mapear Error
        try {

            if (mMapper == null){
                return null;
            }

            PGServerResponseError pgServerResponseError = mMapper.readValue(json, PGServerResponseError.class);
            // Si el error no trae mensaje, se le asigna un null el error
            if (pgServerResponseError != null) {
                // An empty error message counts as no error, so a token reply that also parses as
                // PGServerResponseError still counts as a success.
                if(TextUtils.isEmpty(pgServerResponseError.getErrorMessage())){
                    result.setError(null);
                }else {
                    result.setError(pgServerResponseError);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", "Parsing PGServerResponseError");
            Log.d("json_Error", e.toString());

        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new OAuthTimeOutException();
        }

        //Se intenta mapear información
        try {
            result.setObject(mMapper.readValue(json, clazz));
        } catch (JsonProcessingException e) {
            Log.d("json_Error", "Parsing Object");
            Log.d("json_Error", e.toString());
        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new OAuthTimeOutException();
        }

        // Validacion de objecto final esté vacio
        if (result.getObject() == null && result.getError() == null) {
            throw new OAuthDataException(null);
        }

        return result;
    }

    /**
     * Returns null instead of throwing for blank input, a missing mapper or unparseable JSON; the
     * callers in this class turn that null into OAuthDataException.
     */
    private <T> PGServerResponse<T> mapBVServerResponseError(String json) {

        if(TextUtils.isEmpty(json)){
            return null;
        }

        if (mMapper == null){
            return null;
        }

        try {
            // Mapeo a objeto
            PGServerResponseError pgServerResponseError = null;

            //Mapeo a objeto (json)
            pgServerResponseError = mMapper.readValue(json, PGServerResponseError.class);
            if(pgServerResponseError == null){
                return null;
            }
            PGServerResponse<T> result = new PGServerResponse<>();
            result.setError(pgServerResponseError);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A non-static inner class that stands for every non-IO failure of the calls above, not only
     * timeouts.
     */
    public class OAuthTimeOutException extends Exception {

    }

    /**
     * In this class it is always created with a null message.
     */
    public class OAuthDataException extends Exception {
        public OAuthDataException(String message) {
            super(message);
        }
    }

}
