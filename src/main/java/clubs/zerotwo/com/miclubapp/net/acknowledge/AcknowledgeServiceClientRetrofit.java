package clubs.zerotwo.com.miclubapp.net.acknowledge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Service client for the Acknowledge feature using Retrofit.
 *
 * <p>This client provides a Retrofit-based implementation for communicating with the Acknowledge (reconocimiento) API.
 * It handles fetching configurations, categories, groups, and the user's sent history.</p>
 *
 * <p>Requests are executed synchronously with {@link Call#execute()} on the Retrofit instance
 * created by {@link RetrofitUtils#createRetrofitPrivate(Context)}.</p>
 */
public class AcknowledgeServiceClientRetrofit  {
    /** The context used to reach the application and build request parameters. */
    private Context gContext;

    /** Jackson ObjectMapper for JSON parsing. */
    private ObjectMapper mMapper;

    /** Retrofit service port for API communication. */
    private ClubServiceRestPortRetrofit proxy;

    /** The remote action identifier for acknowledge configuration. */
    String serverGetAknowledge = "getconfiguracionreconocimiento";

    /** The remote action identifier for acknowledge category retrieval. */
    String serverGetCategoryAknowledge = "getcategoriareconocimiento";

    /** The remote action identifier for acknowledge group retrieval. */
    String serverGetAknowledgeGroup = "getgruporeconocimiento";

    /** The remote action identifier for acknowledge history retrieval. */
    String serverActionAcknowledgeHistory = "getreconocimientoenviado";

    /**
     * Constructs a new AcknowledgeServiceClientRetrofit.
     *
     * @param context The context for accessing resources.
     */
    public AcknowledgeServiceClientRetrofit(Context context){
        // The proxy is built once per instance. Every request method relies on it being set.
        gContext = context;
        init();
    }

    /**
     * Initializes the Jackson mapper and the Retrofit API proxy.
     */
    private void init() {
        // Create default Jackson mapper
        mMapper = RetrofitUtils.createDefaultMapper();

        // Create the API proxy from the private Retrofit instance
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Retrieves all acknowledge categories from the server.
     *
     * <p>This method makes a blocking HTTP call using {@link Call#execute()} to fetch categories.</p>
     *
     * @return A list of {@link ClubAcknowledgeCategory} objects, or null if the context is null.
     * @throws ServerDataException If the server returns an error or no data.
     * @throws TimeOutException If the request times out (wraps generic Exception).
     * @throws IOException If a network or IO error occurs.
     */
    public List<ClubAcknowledgeCategory> getAcknowledgeCategories(String idUser, String IDSubModulo) throws IOException, TimeOutException, ServerDataException {

        // Returns null when the context is null or the body is empty. Malformed JSON is rethrown.
        // HTTP errors and status false throw ServerDataException.
        ClubContext clubContext;
        if (gContext != null) {
            // The cast sits outside the try, so a ClassCastException propagates unwrapped instead
            // of becoming TimeOutException.
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            clubContext = app.getContext();

            try {

                Map<String, String> commonRequestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                commonRequestParams.put("action", serverGetCategoryAknowledge);
                commonRequestParams.put("IDSubModulo", IDSubModulo);
                // The user-id parameter name comes from ClubContext, so the key varies with the
                // context configuration.
                commonRequestParams.put(clubContext.getKeyParamWSUserId(), idUser);
                commonRequestParams.put("TipoApp",clubContext.getUserType());

                // Runs after every put, so the caller values added above are covered too.
                RetrofitUtils.replaceNullValues(commonRequestParams);

                // Execute synchronous call
                Call<String> call = proxy.getUserAction(commonRequestParams);
                // Blocking call. It must run off the main thread.
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    // Any non-2xx status throws, carrying the raw error body or a fixed fallback
                    // text. try-with-resources closes the error body.
                    try (okhttp3.ResponseBody errorBody = response.errorBody()) {
                        String raw = errorBody != null ? errorBody.string() : "Unknown server error";
                        throw new ServerDataException("Error response: " + raw);
                    }
                }

                String body = response.body();
                if (body != null && !TextUtils.isEmpty(body)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubAcknowledgeCategory>> resp = mMapper.readValue(body, new com.fasterxml.jackson.core.type.TypeReference<ClubServerResponse<List<ClubAcknowledgeCategory>>>() {
                        });
                        // Only a null list is rejected. An empty list is returned as is.
                        if (resp.status && resp.data != null) {
                            return resp.data;
                        } else {
                            // The message can be null if the server sent none.
                            throw new ServerDataException(resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException je) {
                // JsonProcessingException is a subclass of IOException and is caught first.
                // Malformed JSON is therefore logged before it is rethrown.
                Log.d("json_Error", je.toString());
                throw je;
            } catch (IOException | ServerDataException ie) {
                // Rethrown as is, so the generic catch below does not wrap these.
                throw ie;
            } catch (Exception e) {
                // Any other failure becomes TimeOutException without its cause.
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Retrieves the acknowledge configuration for a specific user.
     *
     * <p>This method makes a blocking HTTP call using {@link Call#execute()} to fetch the configuration settings.</p>
     *
     * @param idMember The ID of the user to get configuration for.
     * @return The {@link ClubAcknowledgeConfig} for the user, or null if not found.
     * @throws ServerDataException If the server returns an error or no data.
     * @throws TimeOutException If the request times out (wraps generic Exception).
     * @throws IOException If a network or IO error occurs.
     */
    public ClubAcknowledgeConfig getAcknowledge(String idMember) throws IOException, TimeOutException, ServerDataException {

        // Same flow as getAcknowledgeCategories, but the server sends a list and only its first
        // element is used.
        ClubContext clubContext;
        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            clubContext = app.getContext();

            try {

                Map<String, String> commonRequestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                commonRequestParams.put("action", serverGetAknowledge);
                commonRequestParams.put(clubContext.getKeyParamWSUserId(), idMember);
                commonRequestParams.put("TipoApp",clubContext.getUserType());

                RetrofitUtils.replaceNullValues(commonRequestParams);

                // Execute synchronous call
                Call<String> call = proxy.getUserAction(commonRequestParams);
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    try (okhttp3.ResponseBody errorBody = response.errorBody()) {
                        String raw = errorBody != null ? errorBody.string() : "Unknown server error";
                        throw new ServerDataException("Error response: " + raw);
                    }
                }

                String body = response.body();
                if (body != null && !TextUtils.isEmpty(body)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubAcknowledgeConfig>> resp = mMapper.readValue(body, new com.fasterxml.jackson.core.type.TypeReference<ClubServerResponse<List<ClubAcknowledgeConfig>>>() {
                        });
                        // Unlike the list methods, an empty list here throws ServerDataException.
                        if (resp.status && resp.data != null && resp.data.size() > 0) {
                            return resp.data.get(0);
                        } else {
                            throw new ServerDataException(resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException je) {
                Log.d("json_Error", je.toString());
                throw je;
            } catch (IOException | ServerDataException ie) {
                throw ie;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Retrieves the acknowledge send history for a specific user.
     *
     * <p>This method makes a blocking HTTP call using {@link Call#execute()} to fetch the Acknowledge send history.</p>
     *
     * @param idMember The ID of the user to get Acknowledge history for.
     * @return A list of {@link ClubAcknowledgeHistory} objects, or null if the context is null.
     * @throws ServerDataException If the server returns an error or no data.
     * @throws TimeOutException If the request times out (wraps generic Exception).
     * @throws IOException If a network or IO error occurs.
     */
    public List<ClubAcknowledgeHistory> getAcknowledgeHistory(String idMember) throws IOException, TimeOutException, ServerDataException {

        // Same flow as getAcknowledgeCategories. The only differences are the action and the
        // parameters sent.
        ClubContext clubContext;
        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            clubContext = app.getContext();

            try {

                Map<String, String> commonRequestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                commonRequestParams.put("action", serverActionAcknowledgeHistory);
                commonRequestParams.put(clubContext.getKeyParamWSUserId(), idMember);
                commonRequestParams.put("TipoApp",clubContext.getUserType());

                RetrofitUtils.replaceNullValues(commonRequestParams);

                // Execute synchronous call
                Call<String> call = proxy.getUserAction(commonRequestParams);
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    try (okhttp3.ResponseBody errorBody = response.errorBody()) {
                        String raw = errorBody != null ? errorBody.string() : "Unknown server error";
                        throw new ServerDataException("Error response: " + raw);
                    }
                }

                String body = response.body();
                if (body != null && !TextUtils.isEmpty(body)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubAcknowledgeHistory>> resp = mMapper.readValue(body, new com.fasterxml.jackson.core.type.TypeReference<ClubServerResponse<List<ClubAcknowledgeHistory>>>() {
                        });
                        if (resp.status && resp.data != null) {
                            return resp.data;
                        } else {
                            throw new ServerDataException(resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException je) {
                Log.d("json_Error", je.toString());
                throw je;
            } catch (IOException | ServerDataException ie) {
                throw ie;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Retrieves the acknowledge groups for the current member.
     *
     * <p>This method makes a blocking HTTP call using {@link Call#execute()} to fetch the groups.</p>
     *
     * @param tag The tag sent with the request.
     * @return A list of {@link ClubAcknowledgeGroup} objects, or null if the context is null.
     * @throws ServerDataException If the server returns an error or no data.
     * @throws TimeOutException If the request times out (wraps generic Exception).
     * @throws IOException If a network or IO error occurs.
     */
    public List<ClubAcknowledgeGroup> getAcknowledgeGroups(String tag) throws IOException, TimeOutException, ServerDataException {

        ClubContext clubContext;
        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            clubContext = app.getContext();

            try {

                Map<String, String> commonRequestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                commonRequestParams.put("action", serverGetAknowledgeGroup);
                // The member id is read from the stored member info rather than passed in. A null
                // member info fails here and surfaces as TimeOutException.
                commonRequestParams.put(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
                commonRequestParams.put("TipoApp",clubContext.getUserType());
                // A null tag is handled by replaceNullValues below, like the other values.
                commonRequestParams.put("Tag", tag);

                RetrofitUtils.replaceNullValues(commonRequestParams);

                // Execute synchronous call
                Call<String> call = proxy.getUserAction(commonRequestParams);
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    try (okhttp3.ResponseBody errorBody = response.errorBody()) {
                        String raw = errorBody != null ? errorBody.string() : "Unknown server error";
                        throw new ServerDataException("Error response: " + raw);
                    }
                }

                String body = response.body();
                if (body != null && !TextUtils.isEmpty(body)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubAcknowledgeGroup>> resp = mMapper.readValue(body, new com.fasterxml.jackson.core.type.TypeReference<ClubServerResponse<List<ClubAcknowledgeGroup>>>() {
                        });
                        if (resp.status && resp.data != null) {
                            return resp.data;
                        } else {
                            throw new ServerDataException(resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException je) {
                Log.d("json_Error", je.toString());
                throw je;
            } catch (IOException | ServerDataException ie) {
                throw ie;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Sends a POST action to the server.
     *
     * <p>This method makes a blocking HTTP call using {@link Call#execute()} to send the action.
     * The parameters are merged into the common ones with {@link RetrofitUtils#processParams}.</p>
     *
     * @param params The parameters to send with the action.
     * @return The {@link ClubServerResponse} from the server.
     * @throws ServerDataException If the server returns an error or no data.
     * @throws TimeOutException If the request times out (wraps generic Exception).
     * @throws IOException If a network or IO error occurs.
     * @throws JsonProcessingException If JSON processing fails.
     */
    public ClubServerResponse sendPostAction(Map<String, String> params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        // There is no context check, unlike the getters. It also posts through setServerPost
        // rather than getUserAction.
        try {

            Map<String, String> commonRequestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // The caller's params are merged into the common ones before sending.
            RetrofitUtils.processParams(commonRequestParams, params);

            // Execute synchronous call
            Call<String> call = proxy.setServerPost(commonRequestParams);
            Response<String> response = call.execute();

            if (!response.isSuccessful()) {
                try (okhttp3.ResponseBody errorBody = response.errorBody()) {
                    String raw = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + raw);
                }
            }

            String body = response.body();
            if (body != null && !TextUtils.isEmpty(body)) {
                if (mMapper != null) {
                    ClubServerResponse<Object> resp = mMapper.readValue(body, new com.fasterxml.jackson.core.type.TypeReference<ClubServerResponse<Object>>() {
                    });
                    // Only status is checked. A true status with null data still returns the
                    // envelope.
                    if (resp.status) {
                        return resp;
                    } else {
                        throw new ServerDataException(resp.message);
                    }
                }
            }
        } catch (JsonProcessingException je) {
            // Malformed JSON is logged and rethrown, as declared.
            Log.d("json_Error", je.toString());
            throw je;
        } catch (ServerDataException | IOException ie) {
            throw ie;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        // Reached only when the body is empty.
        return null;
    }

    /**
     * Exception thrown when the server returns an error response.
     */
    public class ServerDataException extends Exception {
        /**
         * Constructs a new ServerDataException with the specified message.
         *
         * @param message The error message from the server.
         */
        public ServerDataException(String message) {
            super(message);
        }
    }

    /**
     * Exception thrown when a network request fails unexpectedly.
     */
    public class TimeOutException extends Exception {
    }
}
