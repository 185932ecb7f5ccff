/*
 * Loads a member's scoring-poll configuration, pending polls and dated history, and sends POST
 * actions through a Retrofit proxy. Each JSON reply is parsed by Jackson into a
 * status/message/data wrapper. The constructor builds the mapper and proxy once from the given
 * context. The two poll getters take their application, club context and common parameters from
 * the Activity passed in, while the history and POST methods use the stored context. Every method
 * sends synchronously, reports HTTP errors and a false status as ServerDataException, and returns
 * null for an empty body.
 */
package clubs.zerotwo.com.miclubapp.net.scorePolls;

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
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollHistory;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ScorePollsServiceClientRetrofit {

    /**
     * These action names are sent in the action parameter; they are package-visible and not final.
     */
    String serverActionGetConfigScorePoll = "getconfiguracionencuestacalificacion";
    String serverActionGetScorePoll = "getencuestacalificacion";
    String serverActionGetScorePollHistoryList = "getmisencuestascalificadashistorial";

    private Context gContext;
    private ClubServiceRestPortRetrofit proxy;
    private ObjectMapper mMapper;

    public ScorePollsServiceClientRetrofit(Context context){
        this.gContext = context;
        init();
    }

    /**
     * This runs once, in the constructor, and the proxy stays bound to gContext even for the
     * methods that take an Activity.
     */
    private void init(){
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * The server sends a list, but only its first element is returned, so data [A, B] gives A. A
     * null or empty list counts as a failure. execute() blocks, so call this off the main thread.
     */
    public ClubScorePollConfig getConfigScoringPoll(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            // The cast is outside the try, so a failed cast escapes as it is rather than as
            // TimeOutException.
            ClubApplication clubApplication = (ClubApplication) activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();

            try {
                // The common parameters come first, so IDClub, the user id and TipoApp then
                // replace any entries with the same names.
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(activity);
                params.put("action", serverActionGetConfigScorePoll);
                params.put("IDClub", clubContext.getCurrentIdClub());
                params.put(clubContext.getKeyParamWSUserId(), idUser);
                params.put("TipoApp", clubContext.getUserType());

                RetrofitUtils.replaceNullValues(params);

                Call<String> response = proxy.getUserAction(params);
                Response<String> responseExecute = response.execute();
                if(!responseExecute.isSuccessful()) {
                    String errorMessagePort;
                    // try-with-resources closes the error body, and an IOException while reading
                    // it is rethrown unchanged.
                    try (ResponseBody errorBody = responseExecute.errorBody()) {
                        errorMessagePort = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessagePort);

                }
                String body = responseExecute.body();

                // A null or empty body skips parsing and ends at return null.
                if (body != null && !TextUtils.isEmpty(body) && mMapper != null) {
                    ClubServerResponse<List<ClubScorePollConfig>> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<ClubScorePollConfig>>>() {
                    });
                    // The size check guards get(0). Without it, an empty list would throw
                    // IndexOutOfBoundsException, which the generic catch would turn into
                    // TimeOutException.
                    if (serverResponse.status && serverResponse.data != null && serverResponse.data.size() > 0) {
                        return serverResponse.data.get(0);
                    } else {
                        // The message may be null when the status was true but the list was
                        // missing or empty.
                        throw new ServerDataException(serverResponse.message);
                    }
                }
            }catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
                throw ex;
            }catch(IOException ex){
                throw ex;
            }catch(ServerDataException ex){
                throw ex;
            } catch(Exception ex){
                // This catches only what the clauses above do not. Socket timeouts are
                // IOExceptions, so they leave through the IOException catch instead.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Sends the same request fields as getConfigScoringPoll with a different action. However, it
     * returns the whole list, and a true status with null data gives null.
     */
    public List<ClubScorePollResponse> getScorePoll(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication) activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();

            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(activity);
                params.put("action", serverActionGetScorePoll);
                params.put("IDClub", clubContext.getCurrentIdClub());
                params.put(clubContext.getKeyParamWSUserId(), idUser);
                params.put("TipoApp", clubContext.getUserType());

                RetrofitUtils.replaceNullValues(params);

                Call<String> response = proxy.getUserAction(params);
                Response<String> responseExecute = response.execute();
                if(!responseExecute.isSuccessful()) {
                    String errorMessagePort;
                    try (ResponseBody errorBody = responseExecute.errorBody()) {
                        errorMessagePort = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessagePort);

                }
                String body = responseExecute.body();

                if (body != null && !TextUtils.isEmpty(body) && mMapper != null) {
                    ClubServerResponse<List<ClubScorePollResponse>> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<ClubScorePollResponse>>>() {
                    });
                    if (serverResponse.status) {
                        return serverResponse.data;
                    } else {
                        throw new ServerDataException(serverResponse.message);
                    }
                }
            }catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
                throw ex;
            }catch(IOException ex){
                throw ex;
            }catch(ServerDataException ex){
                throw ex;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Takes the user id from the stored member info instead of a parameter, and sends date
     * unchanged as Fecha.
     */
    public List<ClubScorePollHistory> getScorePollHistory(String date) throws IOException, TimeOutException, ServerDataException {

        if (gContext == null) {
            return null;
        }

        ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = clubApplication.getContext();

        // This line and the parameter building run before the try. So a null ClubContext or null
        // member info throws NullPointerException straight to the caller instead of
        // TimeOutException.
        String iduser = clubContext.getMemberInfo(null).idMember;

        Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
        params.put("action", serverActionGetScorePollHistoryList);
        params.put("IDClub", clubContext.getCurrentIdClub());
        params.put(clubContext.getKeyParamWSUserId(), iduser);
        params.put("Fecha", date);
        params.put("TipoApp", clubContext.getUserType());

        // This runs after all the puts, so it also covers a null date or user id.
        RetrofitUtils.replaceNullValues(params);

        // A malformed body is logged and rethrown. The JSON catch must stay ahead of the
        // IOException catch because JsonProcessingException extends IOException.
        try {
            Call<String> responseGetScorePollHistory = proxy.getUserAction(params);
            Response<String> response = responseGetScorePollHistory.execute();
            if(!response.isSuccessful()) {
                String errorMessagePort;
                try (ResponseBody errorBody = response.errorBody()) {
                    errorMessagePort = errorBody != null ? errorBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorMessagePort);

            }
            String json = response.body();

            // TextUtils.isEmpty treats null as empty, so a null body also returns null.
            if (!TextUtils.isEmpty(json) && mMapper != null) {
                ClubServerResponse<List<ClubScorePollHistory>> serverResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubScorePollHistory>>>() {});

                if (serverResponse.status) {
                    return serverResponse.data;
                } else {
                    throw new ServerDataException(serverResponse.message);
                }

            }

        } catch (JsonProcessingException ex )  {
            Log.d("json_Error", ex.toString());
            throw ex;
        }catch(IOException ex){
            throw ex;
        }catch(ServerDataException ex){
            throw ex;
        }catch(Exception ex){
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Same flow as the routes client's POST. It does not check gContext, returns the full wrapper
     * on success, returns null for an empty body and rethrows a parse failure.
     */
    public ClubServerResponse sendPostAction(Map<String, String> params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {

            // The common parameters are read from gContext directly, without a null check. Any
            // failure inside this try that is neither I/O nor ServerDataException becomes
            // TimeOutException.
            Map<String, String> myParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // This merges the caller's params into the common map, and that merged map is the one
            // sent; no replaceNullValues call follows.
            RetrofitUtils.processParams(myParams, params);

            Call<String> call = proxy.setServerPost(myParams);
            Response<String> response = call.execute();
            if(!response.isSuccessful()) {
                String errorMessagePort;
                try (ResponseBody errorBody = response.errorBody()) {
                    errorMessagePort = errorBody != null ? errorBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorMessagePort);
            }

            String body = response.body();
            if (!TextUtils.isEmpty(body) && mMapper != null) {
                // Data is typed as Object, so Jackson fills it with plain maps, lists or scalar
                // values.
                ClubServerResponse<Object> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<Object>>() {
                });

                if (serverResponse.status) {
                    return serverResponse;
                } else {
                    throw new ServerDataException(serverResponse.message);
                }
            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
            throw ex;
        }catch (ServerDataException ex) {
            throw ex;
        }catch (IOException ex) {
            throw ex;
        } catch(Exception ex){
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * These are non-static inner classes, distinct from the same-named types in the other clients,
     * so callers must catch this client's own types.
     */
    public class TimeOutException extends Exception{}
    public class ServerDataException extends Exception{public ServerDataException(String message){super(message);}}

}
