/*
 * Wraps a Retrofit proxy with three blocking server calls: fetching the current user's
 * working-tool list, posting form actions, and posting multipart actions with file parts. Each
 * call builds the common user request params, runs the request on the calling thread, and reads
 * the JSON body with a shared Jackson mapper into a ClubServerResponse envelope. The constructor
 * runs init, which builds both the mapper and the proxy from the stored Context, so they are ready
 * before any call. Failures fall into three kinds: IOException and JSON errors pass through
 * unchanged, a false status or non-2xx reply becomes ServerDataException, and any other exception
 * is wrapped in TimeOutException with the original as its cause.
 */
package clubs.zerotwo.com.miclubapp.net.workingTools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;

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

public class WorkingToolsServiceClientRetrofit {

    /**
     * Built once in init and shared by all three calls; each call skips parsing, and so returns
     * null, while this is null.
     */
    private ObjectMapper mMapper;

    /**
     * Sent as the "action" param by getWorkingTools.
     */
    String actionWorkingTools = "getdotacion";


    private ClubServiceRestPortRetrofit proxy;
    /**
     * Used to build the proxy and the common params of the two post methods; getWorkingTools takes
     * its params from the Activity argument instead.
     */
    private Context gContext;

    /**
     * A non-static inner class, so each instance belongs to an enclosing client; it is thrown for
     * any exception that is not IO, JSON or server data, with that exception as its cause.
     */
    public class TimeOutException extends Exception { }
    /**
     * Carries either the server's own message from a false status or "Error response: " followed
     * by the HTTP error body.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }

    public WorkingToolsServiceClientRetrofit(Context mContext) {
        this.gContext = mContext;
        init();
    }

    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();

        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Returns null when activity is null or when the body is empty. JSON that cannot be parsed is
     * logged and rethrown. A false status or null data throws ServerDataException with the
     * server's message.
     */
    public List<ClubWorkingToolResponse> getWorkingTools(Activity activity, String currentUserId) throws IOException, TimeOutException, ServerDataException {
        // Stays null unless a successful reply parses with status true and non-null data.
        List<ClubWorkingToolResponse> newsBean = null;
        if (activity != null) {
            // Runs before the try, so an Application that is not a ClubApplication throws
            // ClassCastException straight to the caller rather than a TimeOutException.
            ClubContext mContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(activity);

                params.put("action", actionWorkingTools);
                params.put("IDClub", mContext.getCurrentIdClub());
                // The key for the user id comes from the context, so its name is not fixed here.
                params.put(mContext.getKeyParamWSUserId(), currentUserId);
                params.put("TipoApp", mContext.getUserType());

                // Runs after every put, so it sees all entries added above before the request is
                // built.
                RetrofitUtils.replaceNullValues(params);
                // execute blocks until the reply arrives, so this method must be called off the
                // main thread.
                Call<String> call = proxy.getUserAction(params);
                // Execute the call synchronously
                Response<String> response = call.execute();

                // Check if the response was successful
                if (response.isSuccessful()) {
                    // Get the response body as a string
                    String json = response.body();
                    // TextUtils.isEmpty already covers null; a null or empty body, or a null
                    // mapper, skips parsing and the method returns null.
                    if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                        // The anonymous TypeReference keeps the full generic type, so data is read
                        // as a list of ClubWorkingToolResponse and not as plain maps.
                        ClubServerResponse<List<ClubWorkingToolResponse>> wsResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubWorkingToolResponse>>>() {
                        });
                        // A true status with null data still counts as a failure.
                        if (wsResponse.status && wsResponse.data != null) {
                            newsBean = wsResponse.data;
                        } else {
                            throw new ServerDataException(wsResponse.message);
                        }
                    }
                }else {
                    String errorMsg;
                    // try-with-resources closes the error body after reading it once as a string.
                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMsg = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMsg);
                }
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                Log.e("WorkingToolsService", "getWorkingTools failed", e);
                // initCause returns Throwable, so the result is cast back to TimeOutException to
                // throw it as a checked type.
                throw (TimeOutException) new TimeOutException().initCause(e);
            }
        }
        return newsBean;
    }


    /**
     * Merges the caller's params into the common user params and posts them. Returns the response
     * only when status is true. An empty body returns null; a parse failure is logged and rethrown.
     */
    public ClubServerResponse sendPostAction(Map<String, String> params) throws IOException, com.fasterxml.jackson.core.JsonProcessingException, TimeOutException, ServerDataException {
        try {
            Map<String, String> paramsCommon = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // The caller's params are merged into paramsCommon, and that map is what gets sent.
            RetrofitUtils.processParams(paramsCommon, params);
            Call<String> call = proxy.setServerPost(paramsCommon);

            Response<String> response = call.execute();

            if (response.isSuccessful()) {
                String json = response.body();
                // An empty body or null mapper falls through to the null return at the end.
                if (!TextUtils.isEmpty(json) && mMapper != null) {
                    ClubServerResponse<Object> wsResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<Object>>() {});
                    // Returned even when data is null, since only status is checked.
                    if (wsResponse.status) {
                        return wsResponse;
                    } else {
                        throw new ServerDataException(wsResponse.message);
                    }
                }
            } else {
                String errorMsg;
                try (ResponseBody errorBody = response.errorBody()) {
                    errorMsg = errorBody != null ? errorBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorMsg);
            }
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            Log.e("WorkingToolsService", "sendPostAction failed", e);
            throw (TimeOutException) new TimeOutException().initCause(e);
        }
        // Reached only after a successful reply whose body is empty or whose mapper is null.
        return null;
    }



    /**
     * Sends every field as a text/plain part alongside the file parts. As in sendPostAction, a
     * parse failure here is logged and rethrown, not turned into null.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> params, List<MultipartBody.Part> payments) throws IOException, com.fasterxml.jackson.core.JsonProcessingException, TimeOutException, ServerDataException {
        try {
            // Multipart fields need RequestBody values, so each string is wrapped as a text/plain
            // part.
            Map<String, RequestBody> paramsCommon = new HashMap<>();
            Map<String, String> fov = Utils.getCommonRequestParamsUserRetrofit(gContext);

            if (fov != null) {
                for (Map.Entry<String, String> entry : fov.entrySet()) {
                    // A null value is sent as an empty string, not dropped.
                    paramsCommon.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }
            if (params != null) {
                // Caller entries are put after the common ones, so a caller key equal to a common
                // key replaces it: a common "IDClub" of "3" and a caller "IDClub" of "7" send "7".
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    paramsCommon.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }


            // The file parts go alongside the text fields in the same multipart request.
            Call<String> call = proxy.setServerPostFiles(paramsCommon, payments);
            Response<String> response = call.execute();

            if (response.isSuccessful()) {
                String json = response.body();
                if (!TextUtils.isEmpty(json) && mMapper != null) {
                    ClubServerResponse<Object> wsResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<Object>>() {});
                    if (wsResponse.status) {
                        return wsResponse;
                    } else {
                        throw new ServerDataException(wsResponse.message);
                    }
                }
            } else {
                String errorMsg = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + errorMsg);
            }
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            Log.e("WorkingToolsService", "sendPostActionFiles failed", e);
            throw (TimeOutException) new TimeOutException().initCause(e);
        }
        // Reached only after a successful reply whose body is empty or whose mapper is null.
        return null;
    }

}
