/*
 * Fetches road-safety data for the signed-in member and posts forms, with or without file parts,
 * to the club server through a Retrofit proxy built once in init. The four fetch methods follow
 * one path: read the member id from the application's ClubContext, add it and an action name to
 * the common user parameters, call getUserAction synchronously, then unwrap a ClubServerResponse
 * whose status must be true and whose data must be non-null. The two post methods send through
 * setServerPost or setServerPostFiles and return the whole parsed response instead of its data.
 * Every request method blocks on execute, rethrows I/O and server-data errors, and turns any other
 * exception raised inside its try block into TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.securityMobility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityCar;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityHistory;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityMovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityMovilityFormsResponse;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Cliente de servicios de seguridad vial
 */
public class SecurityMobilityServiceClientRetrofit {
    /**
     * Stored as given; the four fetch methods return null without any request when it is null,
     * while init and the two post methods pass it on without that check.
     */
    private Context gContext;
    /**
     * Created once in init and shared by every call; if it were null, each method would skip
     * parsing and fall through to return null.
     */
    private ObjectMapper mMapper;
    /**
     * Every request method goes through this proxy, so it must be built before any call, which the
     * constructor ensures by running init.
     */
    private ClubServiceRestPortRetrofit proxy;

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing client. It
     * carries no message and no cause, so the exception it replaces is lost to the caller.
     */
    public class TimeOutException extends Exception {
        public TimeOutException() {
            super();
        }
    }

    /**
     * Carries the server's message when status is false or data is missing, or the error body text
     * when the HTTP status is not successful.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String msg) {
            super(msg);
        }
    }

    /**
     * Sent as the action parameter to pick the server operation that getUserAction runs; these
     * fields are package-private and not final.
     */
    String serverActionGetSecurityMovilityConfig = "getconfiguracionseguridadvial";
    String serverActionGetSecurityMovility = "getseguridadvial";
    String serverActionGetSecurityCars = "getcarrosseguridadvial";
    String serverActionGetSecurityMovilityHistory = "gethistorialseguridadvial";

    /**
     * Builds the mapper and proxy immediately, so a new client is ready for requests as soon as
     * the constructor returns.
     */
    public SecurityMobilityServiceClientRetrofit(Context ctx) {
        gContext = ctx;
        init();
    }

    /**
     * Must run before any request, since every method dereferences proxy and most read mMapper.
     */
    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Configuración de seguridad vial
     */
    public ClubSecurityMovilityConfig getSecurityVialConfig() throws IOException, TimeOutException, ServerDataException {
        // A null context skips the request entirely and reaches the final return null.
        if (gContext != null) {
            // These two steps sit outside the try, so a failure here, such as an application
            // object that is not a ClubApplication, reaches the caller as it is instead of
            // becoming TimeOutException.
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            String userId = clubContext.getMemberInfo(null).idMember;

            try {
                // The common map is filled first and action and the user-id key are put
                // afterwards, so they replace any common entry with the same key.
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetSecurityMovilityConfig);
                params.put(clubContext.getKeyParamWSUserId(), userId);

                // Reemplazar valores null con cadenas vacías
                RetrofitUtils.replaceNullValues(params);

                // execute runs the request on the calling thread and blocks until a response
                // arrives or an I/O failure is thrown.
                Call<String> call = proxy.getUserAction(params);
                Response<String> response = call.execute();

                if(response.isSuccessful()) {
                    String result = response.body();

                    // TextUtils.isEmpty also treats null as empty. An empty body leaves this block
                    // with neither a return nor a throw and falls through to return null.
                    if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {
                        // The TypeReference makes Jackson build data as
                        // ClubSecurityMovilityConfig; because the declared type is raw, data is
                        // seen as Object, hence the cast below.
                        ClubServerResponse serverResponse = mMapper.readValue(result,
                                new TypeReference<ClubServerResponse<ClubSecurityMovilityConfig>>() {
                                });

                        // Both conditions must hold: a response with status true but null data is
                        // reported as a ServerDataException carrying whatever message came back,
                        // which may be null.
                        if (serverResponse.status && serverResponse.data != null) {
                            return (ClubSecurityMovilityConfig) serverResponse.data;
                        } else {
                            throw new ServerDataException(serverResponse.message);
                        }
                    }
                } else {
                    String errorBody;
                    // try-with-resources closes the error body once it is read; a missing body
                    // yields the fixed text instead.
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }
            } catch (JsonProcessingException e) {
                // JsonProcessingException extends IOException, so this clause must stay ahead of
                // the IOException one. Malformed JSON is logged here and rethrown.
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Any other exception raised in the try block, such as a runtime exception, is
                // replaced here, so callers see only a timeout.
                throw new TimeOutException();
            }
        }

        // Null is returned when the context is null, the body is empty or the mapper is null.
        return null;
    }

    /**
     * Carros de seguridad vial
     */
    public List<ClubSecurityCar> getSecurityCars() throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            String userId = clubContext.getMemberInfo(null).idMember;

            try {
                // Same steps as getSecurityVialConfig, but sent with the cars action and no extra
                // parameters.
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetSecurityCars);
                params.put(clubContext.getKeyParamWSUserId(), userId);

                // Reemplazar valores null con cadenas vacías
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                Response<String> response = call.execute();

                if(response.isSuccessful()) {
                    String result = response.body();

                    if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {
                        // The element type in the TypeReference makes Jackson build
                        // ClubSecurityCar items rather than generic maps, which is what the
                        // unchecked list cast below depends on.
                        ClubServerResponse serverResponse = mMapper.readValue(result,
                                new TypeReference<ClubServerResponse<List<ClubSecurityCar>>>() {
                                });

                        if (serverResponse.status && serverResponse.data != null) {
                            // Unchecked cast from the raw response; it holds because data was
                            // deserialized with the list type above.
                            return (List<ClubSecurityCar>) serverResponse.data;
                        } else {
                            throw new ServerDataException(serverResponse.message);
                        }
                    }
                } else {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        // Null is returned when the context is null, the body is empty or the mapper is null.
        return null;
    }

    /**
     * Formularios de seguridad vial de un carro
     */
    public ClubSecurityMovilityFormsResponse getSecurityVialForms(String idCar) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            // As in the other fetches, the member lookup runs before the try and outside its
            // exception mapping.
            String userId = clubContext.getMemberInfo(null).idMember;

            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetSecurityMovility);
                // The only fetch that adds a parameter of its own; a null idCar goes into the map
                // here and is left to replaceNullValues below.
                params.put("IDCarro", idCar);
                params.put(clubContext.getKeyParamWSUserId(), userId);

                // Reemplazar valores null con cadenas vacías
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                Response<String> response = call.execute();

                if(response.isSuccessful()) {
                    String result = response.body();

                    if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {
                        // Data is a single forms object for the given car, not a list.
                        ClubServerResponse serverResponse = mMapper.readValue(result,
                                new TypeReference<ClubServerResponse<ClubSecurityMovilityFormsResponse>>() {
                                });

                        if (serverResponse.status && serverResponse.data != null) {
                            return (ClubSecurityMovilityFormsResponse) serverResponse.data;
                        } else {
                            throw new ServerDataException(serverResponse.message);
                        }
                    }
                } else {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        // Null is returned when the context is null, the body is empty or the mapper is null.
        return null;
    }

    /**
     * Historial de seguridad vial
     */
    public List<ClubSecurityHistory> getSecurityHistory() throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            String userId = clubContext.getMemberInfo(null).idMember;

            try {
                // Same flow as the other fetches, sent with the history action.
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetSecurityMovilityHistory);
                params.put(clubContext.getKeyParamWSUserId(), userId);

                // Reemplazar valores null con cadenas vacías
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);
                Response<String> response = call.execute();

                if(response.isSuccessful()) {
                    String result = response.body();

                    if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {
                        // The list element type here lets the cast below hand back
                        // ClubSecurityHistory items directly.
                        ClubServerResponse serverResponse = mMapper.readValue(result,
                                new TypeReference<ClubServerResponse<List<ClubSecurityHistory>>>() {
                                });

                        if (serverResponse.status && serverResponse.data != null) {
                            return (List<ClubSecurityHistory>) serverResponse.data;
                        } else {
                            throw new ServerDataException(serverResponse.message);
                        }
                    }
                } else {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        // Null is returned when the context is null, the body is empty or the mapper is null.
        return null;
    }

    /**
     * Método general para realizar peticiones POST al servidor
     */
    public ClubServerResponse sendPostAction(Map<String, String> params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            // Unlike the fetches, there is no context check and no member id added here; the
            // caller supplies the request fields in params.
            Map<String, String> defaultParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // defaultParams is the map sent below, so the request carries exactly what
            // processParams leaves in it after combining the common fields with params.
            RetrofitUtils.processParams(defaultParams, params);

            // Posts through setServerPost instead of getUserAction, still on the calling thread
            // via execute.
            Call<String> call = proxy.setServerPost(defaultParams);
            Response<String> response = call.execute();

            if(response.isSuccessful()) {
                String result = response.body();

                // Data is parsed as a plain Object and the whole response is returned, so the
                // caller reads data itself; a null or empty body skips this and reaches return
                // null.
                if (!TextUtils.isEmpty(result) && mMapper != null) {
                    ClubServerResponse resp = mMapper.readValue(result, new TypeReference<ClubServerResponse<Object>>() {});
                    // Only status is checked here; a successful response with null data is still
                    // returned.
                    if (resp.status){
                        return resp;
                    } else {
                        throw new ServerDataException(resp.message);
                    }
                }
            } else {
                String errorBody;
                try (ResponseBody body = response.errorBody()) {
                    errorBody = body != null ? body.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorBody);
            }
        } catch (JsonProcessingException e) {
            // A parse failure here is logged and rethrown, as in sendPostActionFiles.
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        // Null is returned when the body is empty or the mapper is null. Parse errors throw
        // instead.
        return null;
    }

    /**
     * Método general para realizar peticiones POST con archivos adjuntos al servidor
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> params, List<MultipartBody.Part> files)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            // Convertir parámetros a RequestBody
            Map<String, RequestBody> requestBodyMap = new HashMap<>();

            // Añadir parámetros comunes
            Map<String, String> defaultParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // Each common field becomes a text/plain part; null values are sent as empty strings
            // rather than dropped.
            if (defaultParams != null) {
                for (Map.Entry<String, String> entry : defaultParams.entrySet()) {
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("text/plain"),
                            entry.getValue() == null ? "" : entry.getValue()
                    );
                    requestBodyMap.put(entry.getKey(), requestBody);
                }
            }

            // Añadir parámetros específicos
            if (params != null) {
                // Specific fields are put after the common ones, so on a shared key HashMap.put
                // keeps the caller's value: common k=a with specific k=b sends b. A null params
                // map adds nothing.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("text/plain"),
                            entry.getValue() == null ? "" : entry.getValue()
                    );
                    requestBodyMap.put(entry.getKey(), requestBody);
                }
            }

            // Realizar la llamada con archivos
            Call<String> call = proxy.setServerPostFiles(requestBodyMap, files);
            // files goes to setServerPostFiles as given, alongside the text parts, and the call
            // blocks like the others.
            Response<String> response = call.execute();

            if (response.isSuccessful()) {
                String result = response.body();

                // A null or empty body skips parsing and ends at return null; otherwise the status
                // rule matches sendPostAction.
                if (!TextUtils.isEmpty(result) && mMapper != null) {
                    ClubServerResponse resp = mMapper.readValue(result,
                            new TypeReference<ClubServerResponse<Object>>() {});
                    if (resp.status) {
                        return resp;
                    } else {
                        throw new ServerDataException(resp.message);
                    }
                }
            } else {
                // A non-success HTTP status becomes a ServerDataException holding the error body
                // text, or a fixed text when there is no body.
                String errorBody = response.errorBody() != null ?
                        response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + errorBody);
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            // Any other exception inside the try, including one thrown while building the text
            // parts, is reported only as a timeout.
            throw new TimeOutException();
        }

        // Reached only when the body is null or empty or the mapper is null; parse failures and
        // server errors throw instead.
        return null;
    }
}
