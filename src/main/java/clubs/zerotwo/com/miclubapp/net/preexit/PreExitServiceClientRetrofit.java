/*
 * Runs a guest search and a generic post against the club server through a Retrofit proxy, and
 * turns the replies into typed results or exceptions. The constructor builds the mapper and proxy
 * once in init, and both request methods reuse them. Each method builds common request params from
 * the context, runs the call synchronously and reads the JSON status flag. A non-2xx reply or a
 * false status becomes ServerDataException, and JSON and IO failures pass through. Any other
 * exception inside the try becomes TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.preexit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PreExitServiceClientRetrofit {

    private Context gContext;
    /**
     * Sent as the "action" param by searchGuest to pick the server operation. It is
     * package-private, so code in the same package can change it.
     */
    String serverActionSearchTag = "getpresalida";
    private ObjectMapper mMapper;
    private ClubServiceRestPortRetrofit proxy;

    public PreExitServiceClientRetrofit(Context _someContext) {
        this.gContext = _someContext;
        init();
    }

    /**
     * Called from the constructor. Both request methods use proxy without a null check, so init
     * must run before any request.
     */
    private void init(){
        mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit compatAdapter = RetrofitUtils.createRetrofitPrivate(gContext);
        proxy = compatAdapter.create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Returns the parsed data on success. Returns null when there is no context or the body is
     * empty; JSON that fails to parse is rethrown. A false status becomes ServerDataException carrying the
     * server message, and any other non-IO failure becomes TimeOutException.
     */
    public ClubAccessResponse searchGuest(String memberTag, String memberId) throws IOException, PreExitServiceClientRetrofit.TimeOutException, PreExitServiceClientRetrofit.ServerDataException {
        String content = null;
        if (this.gContext != null) {
            // The cast is outside the try. If the application is not a ClubApplication, the
            // ClassCastException reaches the caller instead of becoming TimeOutException.
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            clubApplication.getContext();
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);
                requestParams.put("action", serverActionSearchTag);
                requestParams.put("Tag", memberTag);
                requestParams.put("IDSocio", memberId);
                RetrofitUtils.replaceNullValues(requestParams);
                Call<String> serverRequest = proxy.getUserAction(requestParams);
                // execute() blocks the calling thread until the reply arrives. On the Android main
                // thread the platform throws NetworkOnMainThreadException, a RuntimeException that
                // the generic catch below reports as TimeOutException.
                Response<String> serverResponse = serverRequest.execute();
                if (!serverResponse.isSuccessful()) {
                    String errorMessage = "";
                    // try-with-resources closes the error body after reading it. When there is no
                    // error body, the exception text becomes "Error response: Unknown server
                    // error".
                    try (ResponseBody errorBody = serverResponse.errorBody()) {
                        errorMessage = (errorBody != null) ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }
                content = serverResponse.body();
                if (content != null && !TextUtils.isEmpty(content) && this.mMapper != null) {
                    ClubServerResponse<ClubAccessResponse> clubServerResponse = this.mMapper.readValue(content, new TypeReference<ClubServerResponse<ClubAccessResponse>>() {});
                    if(!clubServerResponse.status) {
                        throw new ServerDataException(clubServerResponse.message);
                    }
                    return clubServerResponse.data;
                }
            } catch (JsonProcessingException jsonException) {
                Log.d("json_Error", jsonException.toString());
                throw jsonException;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Merges the caller's params into the common user params and posts them. Returns null for an
     * empty body; JSON that fails to parse is rethrown.
     */
    public ClubServerResponse sendPostAction(Map<String, String> _requestParams) throws IOException, JsonProcessingException, PreExitServiceClientRetrofit.TimeOutException, PreExitServiceClientRetrofit.ServerDataException  {

        String postContent;
        ClubServerResponse clubServerResponse = null;

        try {
            // Unlike searchGuest, there is no context null check here. The common user params are
            // built first, and the caller's map is then folded in by processParams.
            Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(requestParams,_requestParams);
            Call<String> serverRequest = proxy.setServerPost(requestParams);
            Response<String> serverResponse = serverRequest.execute();
            if (!serverResponse.isSuccessful()) {
                String errorMessage = "";
                try (ResponseBody errorBody = serverResponse.errorBody()) {
                    errorMessage = (errorBody != null) ? errorBody.string() : "Unknown server error";
                }

                // If the error body is not JSON, readValue throws and the outer catch logs and
                // rethrows it instead of reaching the generic ServerDataException below.
                if(!TextUtils.isEmpty(errorMessage)) {
                    if (this.mMapper != null) {
                        ClubServerResponse<Object> serverError = this.mMapper.readValue(errorMessage,
                                new TypeReference<ClubServerResponse<Object>>() {
                                });
                        // A parsed error with an empty message falls through to the generic
                        // exception. For example, the error body {"status":false} gives the text
                        // "Error response: {"status":false}".
                        if (serverError != null &&
                                !TextUtils.isEmpty(serverError.message))
                            throw new ServerDataException(serverError.message);
                    }
                }

                throw new ServerDataException("Error response: " + errorMessage);
            }
            postContent = serverResponse.body();
            if(!TextUtils.isEmpty(postContent) && this.mMapper != null) {
                clubServerResponse = this.mMapper.readValue(postContent, new TypeReference<ClubServerResponse<Object>>(){});
                if (!clubServerResponse.status)
                    throw new ServerDataException(clubServerResponse.message);
            }
        }catch (JsonProcessingException jsonException) {
            Log.d("json_Error", jsonException.toString());
            throw jsonException;
        }catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return clubServerResponse;
    }

    /**
     * These are non-static inner classes and are distinct from ReservationRaffleClientRetrofit's
     * exceptions of the same names, so callers must catch this class's own types.
     */
    public class TimeOutException extends Exception {}
    public class ServerDataException extends Exception {
        public ServerDataException(String errorMessage) {
            super(errorMessage);
        }
    }
}
