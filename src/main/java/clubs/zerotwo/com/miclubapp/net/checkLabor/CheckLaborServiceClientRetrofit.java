/*
 * Fetches a member's labor check-in configuration, check-in record and extra hours, and posts
 * arbitrary actions. All of these are blocking Retrofit calls that share one proxy and one Jackson
 * mapper, both built in the constructor. Each call starts from the common user params, adds an
 * action name and a user id, sends the map, and unwraps the JSON ClubServerResponse envelope. The
 * methods share one error scheme: a non-2xx reply or a false status becomes ServerDataException,
 * I/O and parse errors come through as IOException, and any other exception becomes
 * TimeOutException. Every call blocks the current thread until the server answers or fails.
 */
package clubs.zerotwo.com.miclubapp.net.checkLabor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborConfig;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborExtraHour;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingMember;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CheckLaborServiceClientRetrofit {
    /**
     * Built once in init and reused by every request; the getters send through getUserAction and
     * sendPostAction sends through setServerPost.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * May be null; each getter then skips the request and returns null, while sendPostAction still
     * hands it to Utils.
     */
    private Context gContext;
    /**
     * When null, the parse step is skipped and the getters return null, so callers cannot tell
     * this apart from an empty body.
     */
    private ObjectMapper mMapper;

    /**
     * Each value is sent under the "action" key by one getter.
     */
    String serverActionGetConfigCheckinLabor = "getconfiguracioncheckinglaboral";
    String serverActionGetMyCheckingLabor = "getmicheckinglaboral";
    String serverActionGetMyExtraHoursChekingLabor = "getmishorasextras";

    /**
     * init runs here, so the proxy is created from this context at construction time rather than
     * per call.
     */
    public CheckLaborServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Returns null without throwing when gContext is null, the body is empty or data is null. A
     * JSON parse failure is rethrown. A false status becomes ServerDataException carrying the
     * server's message.
     */
    public ClubCheckingLaborConfig getCheckingLaborConfig() throws IOException,TimeOutException,ServerDataException {
        String json;
        if(gContext != null) {

            // The cast and getContext run before the try, so a ClassCastException here reaches the
            // caller as is instead of becoming TimeOutException.
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String,String> serverParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                serverParams.put("action",serverActionGetConfigCheckinLabor);
                // If getMemberInfo(null) returns null, the resulting NullPointerException is
                // caught by the generic handler and surfaces as TimeOutException.
                serverParams.put(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);

                // Called only after every key is in place, so it also covers the member id added
                // above.
                RetrofitUtils.replaceNullValues(serverParams);

                Call<String> call = proxy.getUserAction(serverParams);

                // execute blocks; a network failure throws IOException, which the IOException
                // handler rethrows unchanged.
                Response<String> response = call.execute();

                // isSuccessful means an HTTP status from 200 to 299; any other status takes the
                // error-body branch.
                if(response.isSuccessful()) {
                    json = response.body();

                    // An empty body skips parsing and falls through to the final return null.
                    if(json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                        // A parse failure goes to the JsonProcessingException branch and is
                        // rethrown.
                        ClubServerResponse<ClubCheckingLaborConfig> clubServerResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<ClubCheckingLaborConfig>>() {});

                        // Thrown inside the try, so the ServerDataException handler rethrows it
                        // unchanged and the generic handler never wraps it.
                        if(!clubServerResponse.status)
                            throw new ServerDataException(clubServerResponse.message);

                        // A true status with null data falls through to return null instead of
                        // throwing.
                        if(clubServerResponse.data != null)
                            return clubServerResponse.data;

                    }
                }
                else {
                    String errorMessage = "Unknown server error";

                    // try-with-resources closes the error body after string() reads it; a failed
                    // read throws IOException from here.
                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    }

                    throw new ServerDataException("Error response: " + errorMessage);
                }

            } catch(JsonProcessingException e) {
                // JsonProcessingException extends IOException, so this catch must stay ahead of
                // the IOException one. Otherwise parse errors would be rethrown without being
                // logged.
                Log.d("json_Error", e.toString());
                throw e;
            } catch(IOException e) {
                throw e;
            } catch(ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Catches anything not listed above, such as runtime exceptions, and replaces it
                // with a TimeOutException that keeps neither the message nor the cause.
                throw new TimeOutException();
            }
        }

        // Reached when gContext or mMapper is null, the body is empty, or data is null.
        return null;
    }

    /**
     * Same flow as getCheckingLaborConfig, but sends the member check-in action and parses the
     * data as ClubCheckingMember; null comes back for a null gContext, an empty body or null data.
     */
    public ClubCheckingMember getCheckingLaborUser() throws IOException,TimeOutException,ServerDataException {
        String json;
        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String,String> serverParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                serverParams.put("action",serverActionGetMyCheckingLabor);
                serverParams.put(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);

                RetrofitUtils.replaceNullValues(serverParams);

                Call<String> call = proxy.getUserAction(serverParams);

                Response<String> response = call.execute();

                if(response.isSuccessful()) {
                    json = response.body();

                    if(json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                        ClubServerResponse<ClubCheckingMember> clubServerResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<ClubCheckingMember>>() {});

                        if(!clubServerResponse.status)
                            throw new ServerDataException(clubServerResponse.message);

                        // Unlike getCheckingLaborExtraHours, null data here yields null rather
                        // than an exception.
                        if(clubServerResponse.data != null)
                            return clubServerResponse.data;

                    }
                }
                else {
                    String errorMessage = "Unknown server error";

                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    }

                    throw new ServerDataException("Error response: " + errorMessage);

                }

            } catch(JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch(IOException e) {
                throw e;
            } catch(ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Sends the userId argument under the user-id key, not the logged-in member's id. A true
     * status with null data throws ServerDataException here instead of returning null. Null is
     * still returned for an empty body.
     */
    public List<ClubCheckingLaborExtraHour> getCheckingLaborExtraHours(String userId) throws IOException,TimeOutException,ServerDataException {
        String json;
        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String,String> serverParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                serverParams.put("action",serverActionGetMyExtraHoursChekingLabor);
                // The key still comes from clubContext, so only the value differs from the other
                // getters; a null userId goes through replaceNullValues like any other value.
                serverParams.put(clubContext.getKeyParamWSUserId(), userId);

                RetrofitUtils.replaceNullValues(serverParams);

                Call<String> call = proxy.getUserAction(serverParams);

                Response<String> response = call.execute();

                if(response.isSuccessful()) {
                    json = response.body();

                    if(json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                        // The data is a list; an empty list is non-null and is returned as is.
                        ClubServerResponse<List<ClubCheckingLaborExtraHour>> clubServerResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubCheckingLaborExtraHour>>>() {});

                        if(!clubServerResponse.status)
                            throw new ServerDataException(clubServerResponse.message);

                        if(clubServerResponse.data != null)
                            return clubServerResponse.data;
                        else
                            throw new ServerDataException(clubServerResponse.message);

                    }
                }
                else {
                    String errorMessage = "Unknown server error";

                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    }

                    throw new ServerDataException("Error response: " + errorMessage);
                }

            } catch(JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch(IOException e) {
                throw e;
            } catch(ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Does not check gContext. Returns the whole response envelope rather than its data, and null
     * for an empty body. TextUtils.isEmpty also treats a null body as empty.
     */
    public ClubServerResponse sendPostAction(Map<String,String> params) throws IOException, JsonProcessingException,TimeOutException,ServerDataException {

        try {
            // Passed even when gContext is null, because this method has no null check.
            Map<String,String> serverParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // processParams receives both maps; serverParams, not params, is the map handed to
            // setServerPost below.
            RetrofitUtils.processParams(serverParams,params);
            Call<String> call = proxy.setServerPost(serverParams);

            Response<String> response = call.execute();

            if(response.isSuccessful()) {
                String json = response.body();

                if(!TextUtils.isEmpty(json) && mMapper != null) {
                    // The data is read as plain Object, so callers get whatever Jackson builds
                    // from the JSON, such as maps and lists.
                    ClubServerResponse<Object> clubServerResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<Object>>() {});

                    if(!clubServerResponse.status)
                        throw new ServerDataException(clubServerResponse.message);

                    return clubServerResponse;
                }
            }
            else {
                String errorMessage = "Unknown server error";

                try (ResponseBody errorBody = response.errorBody()) {
                    errorMessage = errorBody != null ? errorBody.string() : "Unknown server error"; // Captura el cuerpo del error si existe
                }

                throw new ServerDataException("Error response: " + errorMessage);
            }

        }
        catch(JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch(ServerDataException e) {
            throw e;
        } catch(IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        // Reached only for an empty body or a null mMapper.
        return null;
    }

    /**
     * Inner, non-static exception classes, so creating one needs an instance of this client; the
     * same-named classes in the classifieds client are separate types, and catching one does not
     * catch the other.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Carries either the server's message field or "Error response: " followed by the raw error
     * body.
     */
    public class ServerDataException extends Exception {
        public ServerDataException (String message) {
            super(message);
        }
    }
}
