/*
 * Wraps the payment service, at the app's configured base URL plus "ia/", in blocking methods.
 * Each method runs one Retrofit call and turns the raw String body into a typed response. Every
 * request passes through IAPagoOAuthInterceptor, which adds the bearer and session headers before
 * it leaves. Success and error bodies go through mapBVServerResponse, which reads the same JSON as
 * a PGServerResponseError and as the expected type; getStatus instead uses
 * mapBVServerResponseError, which reads only the error shape. The constructor runs init(), so the
 * proxy and mapper exist before any call, and failures reach callers only as IOException or
 * IAPagoTimeOutException.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.paGo.model.IAAuthOtpResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IACardsResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IAGeneralResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IAPayResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IAValidateUserResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGMicrodebitValidation;
import clubs.zerotwo.com.miclubapp.paGo.model.PGOTPValidation;
import clubs.zerotwo.com.miclubapp.paGo.model.PGPay;
import clubs.zerotwo.com.miclubapp.paGo.model.PGServerResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGServerResponseError;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class IAPaGoServiceClient {

    /**
     * Both limits are in milliseconds, as init passes TimeUnit.MILLISECONDS: 30 * 1000 = 30000, so
     * a connection attempt or a single socket read waits at most 30 seconds before OkHttp fails
     * the call.
     */
    private static final int CONNECTION_TIME_OUT = 30 * 1000;
    private static final int READ_TIME_OUT = 30 * 1000;

    /**
     * Evaluated during field initialization, before the constructor body runs init(), so the base
     * URL is fixed per instance; the trailing slash matters because Retrofit rejects base URLs
     * that do not end in '/'.
     */
    private final String ENDPOINT = ((ClubApplication) ClubApplication.getAndContext()).getContext().getUrlTmpPreferences() + "ia/";

    /**
     * Only handed to the interceptor in init, so it must be assigned before init() runs.
     */
    Context context;

    /**
     * Retrofit-generated implementation of IAPaGoRestPort that every public method calls; it is
     * null until init() has run.
     */
    private IAPaGoRestPort proxy;

    /**
     * Shared by the Jackson converter and both mapping helpers, so JSON field names are matched
     * without regard to case throughout this client.
     */
    private ObjectMapper mMapper;

    /**
     * The context is stored first because init() passes it to IAPagoOAuthInterceptor; with the two
     * lines swapped, the interceptor would get a null context and would then never add the session
     * token header.
     */
    public IAPaGoServiceClient(Context context){
        this.context = context;
        init();
    };

    /**
     * Rebuilds the mapper, the HTTP client and the proxy, so calling it again also creates a new
     * interceptor whose OAuth client starts with an empty token cache. Scalars is registered
     * before Jackson, so the Call<String> results come back as raw text that this class parses
     * itself, while types Scalars does not handle fall through to the Jackson converter built on
     * mMapper.
     */
    public void init(){
        mMapper = new ObjectMapper();
        // With case-insensitive matching, a property such as errorMessage binds whether the server
        // sends errorMessage or ErrorMessage.
        mMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        // Configuracion de timeOut
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new IAPagoOAuthInterceptor(context))
                .build();

        // Instancia del objeto de retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ENDPOINT)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(mMapper))
                .build();

        // Clase que hace conecta con los Servicios
        proxy = retrofit.create(IAPaGoRestPort.class);
    }

    /**
     * Only probes the service and returns nothing. A 2xx body is written to the debug log. On an
     * error status the body is read as PGServerResponseError just to decide whether to throw, and
     * a parsed error is then dropped.
     */
    public void getStatus() throws IAPagoDataException, IOException, IAPagoTimeOutException {
        try {
            // Llamado a webService
            Call<String> call = proxy.getStatus();

            // execute() blocks the calling thread until a response arrives or a timeout fires, so
            // this method and every other public method here must run off Android's main thread.
            Response<String> response = call.execute();

            if (response.isSuccessful()) {
                Log.d("status", response.body());
            } else {
                PGServerResponse serverResponse = null;
                if (response.errorBody() != null) {
                    String responseError = response.errorBody().string();
                    serverResponse = mapBVServerResponseError(responseError);
                    // Si el servidor no retorna un error valido (no retorno el manejo de error), se excepciona el servicio
                    if (serverResponse == null) {
                        // This is thrown inside the try, so the generic catch below turns it into
                        // IAPagoTimeOutException before it reaches the caller; an error status
                        // with no error body passes without any exception.
                        throw new IAPagoDataException(null);
                    }
                }
            }
            // Posibles Excepciones

        } catch (IOException ex) {
            // Network failures are rethrown unchanged, and OkHttp's timeouts arrive here as
            // SocketTimeoutException, an IOException. The compiler requires this clause to stay
            // ahead of catch (Exception).
            throw ex;
        } catch (Exception exTimeout) {
            // Catches everything else, including IAPagoDataException and runtime errors, and
            // reports it as IAPagoTimeOutException without keeping the cause.
            throw new IAPagoTimeOutException();
        }
    }


    /**
     * Returns the parsed IAValidateUserResponse, or null in two cases: a body on either status
     * parses only as PGServerResponseError, or an error status arrives with no body.
     */
    public IAValidateUserResponse validateUser(String user) throws IAPagoDataException, IOException, IAPagoTimeOutException {
        try {
            // Llamado a webService
            Call<String> call = proxy.validateUser(user);
            Response<String> response = call.execute();
            IAValidateUserResponse object = null;
            PGServerResponse serverResponse = null;

            // Si el servidor retorna un correctamente respuesta
            if (response.isSuccessful()) {
                // The anonymous TypeReference subclass keeps the generic type at runtime so
                // Jackson can build IAValidateUserResponse; the cast below depends on that.
                serverResponse = mapBVServerResponse(response.body(), new TypeReference<IAValidateUserResponse>() {
                });
                if (serverResponse != null && serverResponse.getObject() != null) {
                    object = (IAValidateUserResponse) serverResponse.getObject();
                }
            } else {
                // Si el servidor No retorna un correctamente respuesta
                if (response.errorBody() != null) {
                    String responseError = response.errorBody().string();
                    // Error bodies are parsed against the success type too, so a 4xx or 5xx reply
                    // whose JSON still fits IAValidateUserResponse is returned to the caller as if
                    // it had succeeded.
                    serverResponse = mapBVServerResponse(responseError, new TypeReference<IAValidateUserResponse>() {
                    });
                    if (serverResponse != null && serverResponse.getObject() != null) {
                        object = (IAValidateUserResponse) serverResponse.getObject();
                    }
                    // Si el servidor no retorna un error valido (no retorno el manejo de error), se excepciona el servicio
                    if (serverResponse == null) {
                        throw new IAPagoDataException(null);
                    }
                }
            }
            return object;

            // Posibles Excepciones
        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new IAPagoTimeOutException();
        }
    }

    /**
     * Sends no parameters of its own and uses the same success/error parsing as validateUser,
     * returning null when only an error shape could be read.
     */
    public IACardsResponse getcards() throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            // Llamado a webService
            Call<String> call = proxy.getCards();
            Response<String> response = call.execute();
            IACardsResponse object = null;
            PGServerResponse serverResponse = null;
            // Si el servidor retorna un correctamente respuesta
            if (response.isSuccessful()) {
                serverResponse = mapBVServerResponse(response.body(), new TypeReference<IACardsResponse>() {
                });
                if (serverResponse != null && serverResponse.getObject() != null) {
                    object = (IACardsResponse) serverResponse.getObject();
                }
            } else {
                // Si el servidor No retorna un correctamente respuesta
                if (response.errorBody() != null) {
                    String responseError = response.errorBody().string();
                    serverResponse = mapBVServerResponse(responseError, new TypeReference<IACardsResponse>() {
                    });
                    if (serverResponse != null && serverResponse.getObject() != null) {
                        object = (IACardsResponse) serverResponse.getObject();
                    }
                    // Si el servidor no retorna un error valido (no retorno el manejo de error), se excepciona el servicio
                    if (serverResponse == null) {
                        throw new IAPagoDataException(null);
                    }
                }
            }
            return object;
            // Posibles Excepciones
        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new IAPagoTimeOutException();
        }
    }

    /**
     * Passes cardID to the proxy with no local check; an empty or unknown id is reported only
     * through whatever the server sends back.
     */
    public IAGeneralResponse deleteCard(String cardID) throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            // Llamado a webService
            Call<String> call = proxy.deleteCard(cardID);
            Response<String> response = call.execute();
            IAGeneralResponse object = null;
            PGServerResponse serverResponse = null;
            // Si el servidor retorna un correctamente respuesta
            if (response.isSuccessful()) {
                serverResponse = mapBVServerResponse(response.body(), new TypeReference<IAGeneralResponse>() {
                });
                if (serverResponse != null && serverResponse.getObject() != null) {
                    object = (IAGeneralResponse) serverResponse.getObject();
                }
            } else {
                // Si el servidor No retorna un correctamente respuesta
                if (response.errorBody() != null) {
                    String responseError = response.errorBody().string();
                    serverResponse = mapBVServerResponse(responseError, new TypeReference<IAGeneralResponse>() {
                    });
                    if (serverResponse != null && serverResponse.getObject() != null) {
                        object = (IAGeneralResponse) serverResponse.getObject();
                    }
                    // Si el servidor no retorna un error valido (no retorno el manejo de error), se excepciona el servicio
                    if (serverResponse == null) {
                        throw new IAPagoDataException(null);
                    }
                }
            }
            return object;
            // Posibles Excepciones
        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new IAPagoTimeOutException();
        }
    }

    /**
     * Hands the PGPay object to the proxy as it is. Because the call yields a String, the reply is
     * parsed here by mapBVServerResponse and not by the Jackson converter.
     */
    public IAPayResponse pay(PGPay pay) throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            // Llamado a webService
            Call<String> call = proxy.pay(pay);
            // A read timeout throws IOException after the request may already have reached the
            // server, so a caller cannot tell from this method alone whether the payment was
            // processed.
            Response<String> response = call.execute();
            IAPayResponse object = null;
            PGServerResponse serverResponse = null;
            // Si el servidor retorna un correctamente respuesta
            if (response.isSuccessful()) {
                serverResponse = mapBVServerResponse(response.body(), new TypeReference<IAPayResponse>() {
                });
                if (serverResponse != null && serverResponse.getObject() != null) {
                    object = (IAPayResponse) serverResponse.getObject();
                }
            } else {
                // Si el servidor No retorna un correctamente respuesta
                if (response.errorBody() != null) {
                    String responseError = response.errorBody().string();
                    serverResponse = mapBVServerResponse(responseError, new TypeReference<IAPayResponse>() {
                    });
                    if (serverResponse != null && serverResponse.getObject() != null) {
                        object = (IAPayResponse) serverResponse.getObject();
                    }
                    // Si el servidor no retorna un error valido (no retorno el manejo de error), se excepciona el servicio
                    if (serverResponse == null) {
                        throw new IAPagoDataException(null);
                    }
                }
            }
            return object;
            // Posibles Excepciones
        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new IAPagoTimeOutException();
        }
    }

    /**
     * Wraps user and otp in a PGOTPValidation, which is sent through proxy.authUser; the returned
     * IAAuthOtpResponse is null when only an error could be parsed.
     */
    public IAAuthOtpResponse authOtp(String user, String otp) throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            // Llamado a webService
            PGOTPValidation pgOTPValidation = new PGOTPValidation(user, otp);
            Call<String> call = proxy.authUser(pgOTPValidation);
            Response<String> response = call.execute();
            IAAuthOtpResponse object = null;
            PGServerResponse serverResponse = null;
            // Si el servidor retorna un correctamente respuesta
            if (response.isSuccessful()) {
                serverResponse = mapBVServerResponse(response.body(), new TypeReference<IAAuthOtpResponse>() {
                });
                if (serverResponse != null && serverResponse.getObject() != null) {
                    object = (IAAuthOtpResponse) serverResponse.getObject();
                }
            } else {
                // Si el servidor No retorna un correctamente respuesta
                if (response.errorBody() != null) {
                    String responseError = response.errorBody().string();
                    serverResponse = mapBVServerResponse(responseError, new TypeReference<IAAuthOtpResponse>() {
                    });
                    if (serverResponse != null && serverResponse.getObject() != null) {
                        object = (IAAuthOtpResponse) serverResponse.getObject();
                    }
                    // Si el servidor no retorna un error valido (no retorno el manejo de error), se excepciona el servicio
                    if (serverResponse == null) {
                        throw new IAPagoDataException(null);
                    }
                }
            }
            return object;
            // Posibles Excepciones
        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new IAPagoTimeOutException();
        }
    }

    /**
     * Sends value and user, in that order, inside a PGMicrodebitValidation. The result is an
     * IAGeneralResponse, the same type deleteCard and logout return, so callers tell these replies
     * apart only by which method they called.
     */
    public IAGeneralResponse validateMicrodebit(String value, String user) throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            // Llamado a webService
            PGMicrodebitValidation pgOTPValidation = new PGMicrodebitValidation(value, user);
            Call<String> call = proxy.validateMicrodebit(pgOTPValidation);
            Response<String> response = call.execute();
            IAGeneralResponse object = null;
            PGServerResponse serverResponse = null;
            // Si el servidor retorna un correctamente respuesta
            if (response.isSuccessful()) {
                serverResponse = mapBVServerResponse(response.body(), new TypeReference<IAGeneralResponse>() {
                });
                if (serverResponse != null && serverResponse.getObject() != null) {
                    object = (IAGeneralResponse) serverResponse.getObject();
                }
            } else {
                // Si el servidor No retorna un correctamente respuesta
                if (response.errorBody() != null) {
                    String responseError = response.errorBody().string();
                    serverResponse = mapBVServerResponse(responseError, new TypeReference<IAGeneralResponse>() {
                    });
                    if (serverResponse != null && serverResponse.getObject() != null) {
                        object = (IAGeneralResponse) serverResponse.getObject();
                    }
                    // Si el servidor no retorna un error valido (no retorno el manejo de error), se excepciona el servicio
                    if (serverResponse == null) {
                        throw new IAPagoDataException(null);
                    }
                }
            }
            return object;
            // Posibles Excepciones
        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new IAPagoTimeOutException();
        }
    }

    /**
     * Ends the session for user through proxy.logout; it leaves the OAuth token cached by the
     * interceptor's OAuthPaGoServiceClient untouched.
     */
    public IAGeneralResponse logout(String user) throws IAPagoDataException, IAPagoTimeOutException, IOException {
        try {
            // Llamado a webService
            Call<String> call = proxy.logout(user);
            Response<String> response = call.execute();
            IAGeneralResponse object = null;
            PGServerResponse serverResponse = null;
            // Si el servidor retorna un correctamente respuesta
            if (response.isSuccessful()) {
                serverResponse = mapBVServerResponse(response.body(), new TypeReference<IAGeneralResponse>() {
                });
                if (serverResponse != null && serverResponse.getObject() != null) {
                    object = (IAGeneralResponse) serverResponse.getObject();
                }
            } else {
                // Si el servidor No retorna un correctamente respuesta
                if (response.errorBody() != null) {
                    String responseError = response.errorBody().string();
                    serverResponse = mapBVServerResponse(responseError, new TypeReference<IAGeneralResponse>() {
                    });
                    if (serverResponse != null && serverResponse.getObject() != null) {
                        object = (IAGeneralResponse) serverResponse.getObject();
                    }
                    // Si el servidor no retorna un error valido (no retorno el manejo de error), se excepciona el servicio
                    if (serverResponse == null) {
                        throw new IAPagoDataException(null);
                    }
                }
            }
            return object;
            // Posibles Excepciones
        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new IAPagoTimeOutException();
        }
    }

    /**
     * Parses one JSON text twice, first as PGServerResponseError and then as T, and keeps whatever
     * each pass yields. A parse failure in either pass is logged and skipped, and
     * IAPagoDataException is thrown only when neither pass produces a value. For example, JSON
     * that fits T and has no error message gives object set and error null, while JSON that fits
     * only the error shape and has a message gives object null and error set.
     */
    private <T> PGServerResponse<T> mapBVServerResponse(String json, TypeReference<T> clazz) throws IOException, IAPagoTimeOutException, IAPagoDataException {
        // A null or empty body is rejected before parsing, so no caller ever gets an empty
        // PGServerResponse for a blank reply; inside the public methods this surfaces as
        // IAPagoTimeOutException.
        if (TextUtils.isEmpty(json)) {
            throw new IAPagoDataException(null);
        }

        PGServerResponse<T> result = new PGServerResponse<>();
//         Se intenta mapear Error
        try {

            // Guards against use before init() has set the mapper, and returns null rather than
            // throwing.
            if (mMapper == null) {
                return null;
            }

            PGServerResponseError pgServerResponseError = mMapper.readValue(json, PGServerResponseError.class);
            // Si el error no trae mensaje, se le asigna un null el error
            if (pgServerResponseError != null) {
                // An error object with an empty message counts as no error, so a success body that
                // happens to parse as PGServerResponseError does not mark the response as failed.
                if (TextUtils.isEmpty(pgServerResponseError.getErrorMessage())) {
                    result.setError(null);
                } else {
                    result.setError(pgServerResponseError);
                }
            }

        } catch (JsonProcessingException e) {
            // A body that does not match the error shape is normal for successful replies, so the
            // failure is only logged and parsing moves on to the second pass.
            Log.d("json_Error", "Parsing PGServerResponseError");
            Log.d("json_Error", e.toString());

        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new IAPagoTimeOutException();
        }

        //Se intenta mapear información
        try {
            // Second pass: the same text is read as the caller's type, with the TypeReference
            // letting Jackson build generic or nested types.
            result.setObject(mMapper.readValue(json, clazz));
        } catch (JsonProcessingException e) {
            Log.d("json_Error", "Parsing Object");
            Log.d("json_Error", e.toString());
        } catch (IOException ex) {
            throw ex;
        } catch (Exception exTimeout) {
            throw new IAPagoTimeOutException();
        }

        // Validacion de objecto final esté vacio
        if (result.getObject() == null && result.getError() == null) {
            // Both fields are null when neither pass produced anything usable, for example JSON
            // whose errorMessage is empty and which also failed to map to T.
            throw new IAPagoDataException(null);
        }

        return result;
    }

    /**
     * Reads only the error shape and never throws. Blank input, a missing mapper or unparseable
     * JSON each return null, which getStatus treats as an invalid error reply.
     */
    private <T> PGServerResponse<T> mapBVServerResponseError(String json) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        if (mMapper == null) {
            return null;
        }

        try {
            // Mapeo a objeto
            PGServerResponseError pgServerResponseError = null;

            //Mapeo a objeto (json)
            pgServerResponseError = mMapper.readValue(json, PGServerResponseError.class);
            if (pgServerResponseError == null) {
                return null;
            }
            PGServerResponse<T> result = new PGServerResponse<>();
            result.setError(pgServerResponseError);
            return result;
        } catch (IOException e) {
            // The parse failure is printed, and execution falls through to the null return below.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A non-static inner class, so each instance is tied to an IAPaGoServiceClient and outside
     * code names it IAPaGoServiceClient.IAPagoTimeOutException. It stands for every non-IO failure
     * the generic handlers catch, not only timeouts.
     */
    public class IAPagoTimeOutException extends Exception {

    }

    /**
     * In this class it is always constructed with a null message, so it carries no detail.
     */
    public class IAPagoDataException extends Exception {
        public IAPagoDataException(String message) {
            super(message);
        }
    }

}
