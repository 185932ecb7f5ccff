/*
 * Wraps the club server's mail endpoints and generic post actions in blocking Retrofit calls that
 * return parsed response envelopes. The constructor builds a Jackson mapper and a Retrofit proxy
 * once. Each public method then merges the user's common request parameters from Utils with its
 * own, executes the call on the calling thread, and decodes the JSON body into a
 * ClubServerResponse. An HTTP error status or an envelope whose status is false becomes
 * ServerDataException, IOExceptions pass through unchanged, and any other exception is replaced by
 * TimeOutException. An empty body yields null.
 */
package clubs.zerotwo.com.miclubapp.net.mail;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailType;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class MailServiceClientRetrofit {

    /**
     * Retrofit-generated implementation of the endpoint interface, shared by every request method;
     * init sets it before any of them can run.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Used to read the common request parameters and to build Retrofit; the getter methods return
     * null without sending anything when it is null.
     */
    private Context gContext;
    /**
     * If this is null, every method skips parsing and falls through to returning null.
     */
    private ObjectMapper mMapper;

    /**
     * These values are sent as the "action" parameter; getMails and getMailsList share
     * serverGetMail and differ only in how they unpack the reply.
     */
    String serverGetMail = "getcorrespondencia";
    String serverGetMailTypes = "gettipocorrespondencia";
    String serverGetMailConfig = "getconfiguracioncorrespondencia";

    public MailServiceClientRetrofit(Context context) {
        this.gContext = context;
        // Running init here means proxy and mMapper are ready before any public method is called.
        this.init();
    }

    private void init() {
        this.mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * The caller supplies the action-specific parameters; the returned envelope's data is left
     * untyped because this method serves any action.
     */
    public ClubServerResponse sendPostAction(Map<String, String> params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        String serverResponse;
        try {
            Map<String, String> objectParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // processParams combines the caller's map into objectParams, and that combined map is
            // what gets posted.
            RetrofitUtils.processParams(objectParams, params);

            retrofit2.Call<String> call = proxy.setServerPost(objectParams);
            // execute blocks until the server answers, so callers must be off the main thread;
            // Android's runtime exception for network on the main thread would be caught below and
            // surface as TimeOutException.
            retrofit2.Response<String> response = call.execute();
            if (response.isSuccessful()) {
                serverResponse = response.body();

                if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    // Built as ClubServerResponse<Object> because action results have no fixed
                    // shape, so Jackson decodes data into plain maps and lists.
                    JavaType type = mMapper.getTypeFactory().constructParametricType(ClubServerResponse.class, Object.class);
                    ClubServerResponse responseServer = mMapper.readValue(serverResponse, type);
                    // A successful HTTP reply can still report failure in the envelope; the
                    // server's message becomes the exception text.
                    if (!responseServer.status) {
                        throw new ServerDataException(responseServer.message);
                    }
                    return responseServer;
                }
            } else {
                // Cerrar el errorBody con try-with-resources
                String errorMessage;
                try (ResponseBody errorBody = response.errorBody()) {
                    // With no error body the thrown message reads "Error response: Unknown server
                    // error".
                    errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorMessage);
            }
        } catch (ServerDataException | IOException e) {
            // JsonProcessingException is a subclass of IOException, so parse failures also pass
            // through here unchanged.
            throw e;
        } catch (Exception e) {
            // Any other exception, such as a runtime exception from the call, is reported as
            // TimeOutException with no message and no cause.
            throw new TimeOutException();
        }
        // Reached only when the reply succeeded but its body was empty or no mapper exists.
        return null;
    }

    /**
     * Multipart variant of sendPostAction; every text parameter travels as its own text/plain part
     * next to the given file parts.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> params, List<MultipartBody.Part> files) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        String serverResponse;
        try {
            // Parts are keyed by parameter name, so each key appears at most once in the request.
            Map<String, RequestBody> objectParams = new HashMap<>();
            Map<String, String> map = Utils.getCommonRequestParamsUserRetrofit(gContext);
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String value = entry.getValue();
                    // A null value is replaced by an empty string so the key is still sent as a
                    // part.
                    if (value == null) value = "";
                    RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
                    objectParams.put(entry.getKey(), requestBody);
                }
            }
            // Added after the common parameters so the caller's value wins on a shared key: common
            // "action"="a" with params "action"="b" sends "b".
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String value = entry.getValue();
                    if (value == null) value = "";
                    RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
                    objectParams.put(entry.getKey(), requestBody);
                }
            }
            retrofit2.Call<String> call = proxy.setServerPostFiles(objectParams, files);
            retrofit2.Response<String> response = call.execute();
            if (response.isSuccessful()) {
                serverResponse = response.body();
                if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    JavaType type = mMapper.getTypeFactory().constructParametricType(ClubServerResponse.class, Object.class);
                    ClubServerResponse responseServer = mMapper.readValue(serverResponse, type);
                    if (!responseServer.status) {
                        throw new ServerDataException(responseServer.message);
                    }
                    return responseServer;
                }
            } else {
                // Cerrar el errorBody con try-with-resources
                String errorMessage;
                try (ResponseBody errorBody = response.errorBody()) {
                    errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorMessage);
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    public List<ClubMailType> getMailTypes() throws IOException, TimeOutException, ServerDataException {
        String serverResponse;
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            application.getContext();
            try {
                Map<String, String> objectParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // The action is added before replaceNullValues, so it goes through the same null
                // handling as the common parameters.
                objectParams.put("action", this.serverGetMailTypes);

                // Reemplazar valores null
                RetrofitUtils.replaceNullValues(objectParams);

                retrofit2.Call<String> call = proxy.getUserAction(objectParams);
                retrofit2.Response<String> response = call.execute();
                if (response.isSuccessful()) {
                    // The body may be null or empty here, which skips parsing and ends in a null
                    // return.
                    serverResponse = response.body();
                } else {
                    // Cerrar el errorBody con try-with-resources
                    String errorMessage;
                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }

                if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    // The anonymous TypeReference keeps the full generic type at runtime, so data
                    // is decoded into ClubMailType objects rather than plain maps.
                    ClubServerResponse<List<ClubMailType>> mailResponse = mMapper.readValue(
                            serverResponse, new TypeReference<ClubServerResponse<List<ClubMailType>>>() {}
                    );

                    if (!mailResponse.status) {
                        throw new ServerDataException(mailResponse.message);
                    }
                    // data is not checked, so a true status with no data returns null.
                    return mailResponse.data;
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

        return null;
    }

    public ClubMailConfig getMailConfig() throws IOException, TimeOutException, ServerDataException {
        String serverResponse;
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            application.getContext();
            try {
                Map<String, String> objectParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // Same request shape as getMailTypes; only the action value differs.
                objectParams.put("action", this.serverGetMailConfig);

                // Reemplazar valores null
                RetrofitUtils.replaceNullValues(objectParams);

                retrofit2.Call<String> call = proxy.getUserAction(objectParams);
                retrofit2.Response<String> response = call.execute();
                if (response.isSuccessful()) {
                    serverResponse = response.body();
                } else {
                    // Cerrar el errorBody con try-with-resources
                    String errorMessage;
                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }

                if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubMailConfig>> mailResponse = mMapper.readValue(
                            serverResponse, new TypeReference<ClubServerResponse<List<ClubMailConfig>>>() {}
                    );

                    // The server sends the configuration as a list. For example, data [A, B]
                    // returns A, while a missing or empty list throws with the server's message,
                    // which may itself be null.
                    if (!mailResponse.status || mailResponse.data == null || mailResponse.data.size() <= 0) {
                        throw new ServerDataException(mailResponse.message);
                    }
                    List<ClubMailConfig> mailConfigList = mailResponse.data;
                    return mailConfigList.get(0);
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

        return null;
    }

    public ClubMailResponse getMails(String filterTag) throws IOException, TimeOutException, ServerDataException {
        String serverResponse;
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            application.getContext();
            try {
                // getMails and getMailsList send identical requests; only the checks on the reply
                // differ.
                Map<String, String> objectParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                objectParams.put("action", this.serverGetMail);
                // filterTag goes under the "Tag" key; a null tag is handled by replaceNullValues
                // like any other null value.
                objectParams.put("Tag", filterTag);

                // Reemplazar valores null
                RetrofitUtils.replaceNullValues(objectParams);

                retrofit2.Call<String> call = proxy.getUserAction(objectParams);
                retrofit2.Response<String> response = call.execute();
                if (response.isSuccessful()) {
                    serverResponse = response.body();
                } else {
                    // Cerrar el errorBody con try-with-resources
                    String errorMessage;
                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }

                if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubMailResponse>> mailResponse = mMapper.readValue(
                            serverResponse, new TypeReference<ClubServerResponse<List<ClubMailResponse>>>() {}
                    );

                    // A missing or empty list counts as failure here, so callers never get a null
                    // element from an empty reply.
                    if (!mailResponse.status || mailResponse.data == null || mailResponse.data.size() <= 0) {
                        throw new ServerDataException(mailResponse.message);
                    }
                    List<ClubMailResponse> mailValueList = mailResponse.data;
                    // Only the first entry is returned; any later entries in the reply are
                    // dropped.
                    return mailValueList.get(0);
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

        return null;
    }

    public List<ClubMailResponse> getMailsList(String filterTag) throws IOException, TimeOutException, ServerDataException {
        String serverResponse;

        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            application.getContext();
            try {
                Map<String, String> objectParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                objectParams.put("action", this.serverGetMail);
                // Same "action" and "Tag" pair as getMails, so the server sees no difference
                // between the two calls.
                objectParams.put("Tag", filterTag);

                // Reemplazar valores null
                RetrofitUtils.replaceNullValues(objectParams);

                retrofit2.Call<String> call = proxy.getUserAction(objectParams);
                retrofit2.Response<String> response = call.execute();
                if (response.isSuccessful()) {
                    serverResponse = response.body();
                } else {
                    // Cerrar el errorBody con try-with-resources
                    String errorMessage;
                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }

                if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubMailResponse>> mailResponse = mMapper.readValue(
                            serverResponse, new TypeReference<ClubServerResponse<List<ClubMailResponse>>>() {}
                    );

                    // Unlike getMails, an empty list is accepted and returned as is; only missing
                    // data or a false status throws.
                    if (!mailResponse.status || mailResponse.data == null) {
                        throw new ServerDataException(mailResponse.message);
                    }
                    List<ClubMailResponse> mailValueList = mailResponse.data;

                    return mailValueList;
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

        return null;
    }

    /**
     * Inner non-static class, so each instance is bound to a client instance; callers elsewhere
     * catch it as MailServiceClientRetrofit.TimeOutException, and it carries no message.
     */
    public class TimeOutException extends Exception {}

    /**
     * The message is either the envelope's own message or "Error response: " followed by the HTTP
     * error body.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }
}
