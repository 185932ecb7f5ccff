/*
 * Fetches raffle dates, members and elements for a service, and posts generic actions, through a
 * Retrofit proxy that init builds once. Each fetch method reads the current member id from the
 * application's ClubContext and sends it under the key that context supplies. The fetch methods
 * unwrap the data of a ClubServerResponse, while sendPostAction returns the whole response. The
 * four request methods share one error mapping: a non-2xx reply or a false status becomes
 * ServerDataException, and JSON and IO failures pass through. Any other exception inside the try
 * becomes TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.reservations;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleDate;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElementsResponse;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReservationRaffleClientRetrofit {

    private Context gContext;
    /**
     * Action values sent as the "action" param: dates by getDatesRaffle, members by
     * getClubMembersRaffleFilter and elements by getElementsRaffle.
     */
    String serverActionRaffleDates = "getfechassorteoturnos";
    String serverActionRaffleMembers = "getsociossorteosclub";
    String serverActionRaffleElements = "getelementofechasorteoturnos";
    private ObjectMapper mMapper;
    private ClubServiceRestPortRetrofit proxy;

    public ReservationRaffleClientRetrofit(Context _someContext) {
        this.gContext = _someContext;
        init();
    }

    /**
     * Called from the constructor. Every request method uses proxy without a null check, so init
     * must run before any request.
     */
    private void init(){
        mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit compatAdapter = RetrofitUtils.createRetrofitPrivate(gContext);
        proxy = compatAdapter.create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Returns the parsed response only when its status is true. Returns null for an empty body;
     * JSON that fails to parse is rethrown. A non-2xx response becomes ServerDataException
     * carrying the raw error body text.
     */
    public ClubServerResponse sendPostAction(Map<String, String> _requestParams) throws IOException, JsonProcessingException, ServerDataException, TimeOutException  {

        String postContent;
        ClubServerResponse clubServerResponse = null;

        try {
            // There is no context null check here, unlike the fetch methods. The common user
            // params are built first, and the caller's map is then merged in by processParams.
            Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(requestParams,_requestParams);
            Call<String> serverRequest = proxy.setServerPost(requestParams);
            // execute() blocks the calling thread. On the Android main thread the platform throws
            // NetworkOnMainThreadException, a RuntimeException, and the generic catch reports it
            // as TimeOutException.
            Response<String> serverResponse = serverRequest.execute();
            // Unlike PreExitServiceClientRetrofit.sendPostAction, the error body is not parsed as
            // JSON. The server's message stays embedded in the raw text, for example "Error
            // response: " followed by the whole body.
            if (!serverResponse.isSuccessful()) {
                String errorMessage = "";
                try (ResponseBody errorBody = serverResponse.errorBody()) {
                    errorMessage = (errorBody != null) ? errorBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorMessage);
            }
            postContent = serverResponse.body();
            // An empty or null body, or a null mapper, skips parsing and the method returns null.
            // Callers must therefore treat null as "no response" rather than as success.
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
            // Any other exception raised in the try, runtime ones included, is reported as
            // TimeOutException with no message or cause.
            throw new TimeOutException();
        }
        return clubServerResponse;
    }

    /**
     * Returns null when there is no context or the body is empty; JSON that fails to parse is
     * rethrown. A true status with no data also yields null here.
     */
    public List<ClubRaffleDate> getDatesRaffle(String service) throws IOException, ServerDataException, TimeOutException {
        String content = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            // The member lookup is outside the try, so a failure here reaches the caller unchanged
            // instead of being reported as TimeOutException.
            final ClubContext clubContext = clubApplication.getContext();
            String memberId = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);
                requestParams.put("action", serverActionRaffleDates);
                requestParams.put("IDServicio", service);
                // The user-id key comes from ClubContext rather than a fixed name, so the param
                // name can differ from one context to another.
                requestParams.put(clubContext.getKeyParamWSUserId(), memberId);
                // Applied after all puts, so it also sees caller-supplied values such as service.
                RetrofitUtils.replaceNullValues(requestParams);
                Call<String> serverRequest = proxy.getUserAction(requestParams);
                Response<String> serverResponse = serverRequest.execute();
                if (!serverResponse.isSuccessful()) {
                    String errorMessage = "";
                    try (ResponseBody errorBody = serverResponse.errorBody()) {
                        // try-with-resources closes the error body. When there is no error body,
                        // the exception text becomes "Error response: Unknown server error".
                        errorMessage = (errorBody != null) ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }
                content = serverResponse.body();
                if (content != null && !TextUtils.isEmpty(content) && this.mMapper != null) {
                    ClubServerResponse<List<ClubRaffleDate>> clubServerResponse = this.mMapper.readValue(content, new TypeReference<ClubServerResponse<List<ClubRaffleDate>>>() {});
                    if(!clubServerResponse.status) {
                        throw new ServerDataException(clubServerResponse.message);
                    }
                    // data can be null even when status is true. Callers cannot tell that apart
                    // from an empty body, because both return null.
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
     * Null is returned only without a context or for an empty body.
     * Unlike getDatesRaffle, a true status with null data is raised as ServerDataException.
     */
    public List<ClubMember> getClubMembersRaffleFilter(String memberTag, String serviceId, String date) throws IOException, ServerDataException, TimeOutException {
        String content = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            final ClubContext clubContext = clubApplication.getContext();
            String memberId = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);
                requestParams.put("action", serverActionRaffleMembers);
                requestParams.put("Tag", memberTag);
                requestParams.put(clubContext.getKeyParamWSUserId(), memberId);
                requestParams.put("IDServicio", serviceId);
                // The date is sent exactly as given; no formatting or validation happens here.
                requestParams.put("Fecha", date);
                RetrofitUtils.replaceNullValues(requestParams);
                Call<String> serverRequest = proxy.getUserAction(requestParams);
                Response<String> serverResponse = serverRequest.execute();
                if (!serverResponse.isSuccessful()) {
                    String errorMessage = "";
                    try (ResponseBody errorBody = serverResponse.errorBody()) {
                        errorMessage = (errorBody != null) ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }
                content = serverResponse.body();
                if (content != null && !TextUtils.isEmpty(content) && this.mMapper != null) {
                    ClubServerResponse<List<ClubMember>> clubServerResponse = this.mMapper.readValue(content, new TypeReference<ClubServerResponse<List<ClubMember>>>() {});
                    if(!clubServerResponse.status)
                        throw new ServerDataException(clubServerResponse.message);
                    // When status is true but there is no data, the server message becomes the
                    // exception text. That message may itself be null.
                    if(clubServerResponse.data == null)
                        throw new ServerDataException(clubServerResponse.message);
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
     * Unwraps only the elements list from a ClubRaffleElementsResponse. It returns null only
     * without a context, for an empty body or when mMapper is null. A missing data object or
     * elements list is raised as ServerDataException with the server message.
     */
    public List<ClubRaffleElement> getElementsRaffle(String serviceId, String date) throws IOException, ServerDataException, TimeOutException {
        String content = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            final ClubContext clubContext = clubApplication.getContext();
            String memberId = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);
                requestParams.put("action", serverActionRaffleElements);
                requestParams.put("IDServicio", serviceId);
                requestParams.put("Fecha", date);
                requestParams.put(clubContext.getKeyParamWSUserId(), memberId);
                RetrofitUtils.replaceNullValues(requestParams);
                Call<String> serverRequest = proxy.getUserAction(requestParams);
                Response<String> serverResponse = serverRequest.execute();
                if (!serverResponse.isSuccessful()) {
                    String errorMessage = "";
                    try (ResponseBody errorBody = serverResponse.errorBody()) {
                        errorMessage = (errorBody != null) ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }
                content = serverResponse.body();
                if (content != null && !TextUtils.isEmpty(content) && this.mMapper != null) {
                    ClubServerResponse<ClubRaffleElementsResponse> clubServerResponse = this.mMapper.readValue(content, new TypeReference<ClubServerResponse<ClubRaffleElementsResponse>>() {});
                    if(!clubServerResponse.status)
                        throw new ServerDataException(clubServerResponse.message);
                    // The two checks are needed because data and data.elements can each be absent
                    // on their own. Checking data first keeps the elements access from throwing
                    // NullPointerException, which the generic catch would otherwise turn into
                    // TimeOutException.
                    if(clubServerResponse.data == null || clubServerResponse.data.elements == null)
                        throw new ServerDataException(clubServerResponse.message);
                    return clubServerResponse.data.elements;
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
        // Reached when gContext is null, the body is null or empty, or mMapper is null.
        return null;
    }

    /**
     * These are non-static inner classes and are distinct from PreExitServiceClientRetrofit's
     * exceptions of the same names. Callers must catch ReservationRaffleClientRetrofit's own
     * types.
     */
    public class TimeOutException extends Exception {}
    public class ServerDataException extends Exception {
        public ServerDataException(String errorMessage) {
            super(errorMessage);
        }
    }
}
