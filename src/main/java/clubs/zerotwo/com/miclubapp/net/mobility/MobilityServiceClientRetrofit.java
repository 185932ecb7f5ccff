/*
 * Wraps the mobility web service for one Android context. Three read methods build a parameter map
 * and send it with proxy.getUserAction: the map holds the common user parameters, an action token,
 * the module id, the member id from the stored ClubContext and the app type. Two post methods send
 * caller parameters, one as a form map and one as multipart with file parts. Every call uses
 * execute() and so blocks the calling thread. Non-2xx replies and envelopes with status false
 * become ServerDataException, IO and JSON errors pass through, and any other exception raised
 * inside the try becomes TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.mobility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityHistory;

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

import retrofit2.Response;

/**
 * Client for the mobility endpoints. Each read method sends the shared user parameters plus an
 * action token through getUserAction, then unwraps the data field of a ClubServerResponse. A null
 * result means one of two things: no request was made because the context was null, or the body was
 * empty. JSON that could not be parsed is rethrown.
 */
public class MobilityServiceClientRetrofit {

    /**
     * Built once in init. Every decode checks it for null, and when it is null parsing is skipped
     * and the method returns null.
     */
    private ObjectMapper mMapper;
    /**
     * Retrofit interface built from createRetrofitPrivate(gContext), shared by every request this
     * client makes.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * The read methods send nothing and return null when this is null; the post methods do not
     * check it.
     */
    private Context gContext;
    //******************************Action tokens*******************************

    String serverActionGetMovilityFields = "getmovilidad";
    /**
     * Action sent by getConfigMovility; the getmovilidad token above is sent by getMovility.
     */
    String serverActionGetMovilityConfig = "getconfiguracionmovilidad";
    /**
     * Action sent by getMovilityHistory.
     */
    String serverActionGetMovilityHistory = "getmovilidadhistorial";
    //******************************************************************************


    public MobilityServiceClientRetrofit(Context context){
        // Assigned before init because init reads it to build the Retrofit instance.
        gContext = context;
        init();

    }

    /**
     * Runs once from the constructor, so mapper and proxy exist before any request method is
     * called.
     */
    private void init(){
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Fetches the mobility configuration of one module; returns the envelope's data, or null when
     * nothing was requested or the body was empty.
     */
    public MovilityConfig getConfigMovility(String IDModule) throws IOException, TimeOutException, ServerDataException {

        MovilityConfig error = null;

        // With a null context no request is built and the method returns null.
        if (gContext != null) {
            // This cast sits outside the try, so a ClassCastException here reaches the caller
            // unchanged instead of becoming TimeOutException.
            ClubContext storedContext = ((ClubApplication) gContext
                    .getApplicationContext()).getContext();
            try {
                // Preparing parameters
                Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                commonParams.put("action", serverActionGetMovilityConfig);
                commonParams.put("IDModulo", IDModule );
                // The parameter name comes from getKeyParamWSUserId, so it depends on the stored
                // context. A null member info throws inside the try and ends as TimeOutException.
                commonParams.put(storedContext.getKeyParamWSUserId(), storedContext.getMemberInfo(null).idMember);
                commonParams.put("TipoApp", storedContext.getUserType());
                // Runs after all puts so that it sees every value, including a null IDModule
                // passed by the caller.
                RetrofitUtils.replaceNullValues(commonParams);
                // Synchronous call; the result is read as a raw String and decoded by hand below.
                Response<String> response = proxy.getUserAction(commonParams).execute();
                if (!response.isSuccessful()) {
                    String errorMessage;
                    // try-with-resources closes the error body once its text has been read.
                    try (ResponseBody responseData = response.errorBody()) {
                        errorMessage = responseData != null ? responseData.string() : "Unknown server error";
                    }
                    // For example, a 500 reply with body "fail" throws ServerDataException("Error
                    // response: fail").
                    throw new ServerDataException("Error response: " + errorMessage);
                } else {
                    String jsonResponse = response.body();
                    // An empty or null body skips decoding and leaves the result null without any
                    // exception.
                    if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                        ClubServerResponse<MovilityConfig> responsedata = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<MovilityConfig>>() {
                        });

                        // On status false the server's message is thrown and any data is ignored.
                        if (!responsedata.status) {
                            throw new ServerDataException(responsedata.message);
                        } else {
                            // The data field can itself be null, which the caller then sees as a
                            // null result.
                            error = responsedata.data;
                        }
                    }
                }
            }catch (JsonProcessingException ex){
                // JsonProcessingException extends IOException, so this catch must stay before the
                // IOException one. A malformed body is logged here, and then rethrown.
                Log.d("json_Error", ex.toString());
                throw ex;
            }catch (IOException | ServerDataException ex) {
                // Rethrown unchanged so the catch-all below does not turn them into
                // TimeOutException.
                throw ex;
            }catch (Exception ex) {
                // Any other exception, for example a runtime one from the parameter setup, is
                // replaced by a TimeOutException with no message and no cause.
                throw new TimeOutException();
            }
        }
        return error;
    }


    /**
     * Same flow as getConfigMovility with the getmovilidad action, decoding the data as a list of
     * ClubMovility.
     */
    public List<ClubMovility> getMovility(String IDModule) throws IOException, TimeOutException, ServerDataException{
        List<ClubMovility> movility = null;

        if (gContext != null) {
            ClubContext storedContext = ((ClubApplication) gContext
                    .getApplicationContext()).getContext();
            try {
                // Preparing parameters
                Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                commonParams.put("action", serverActionGetMovilityFields);
                commonParams.put("IDModulo", IDModule );
                commonParams.put(storedContext.getKeyParamWSUserId(), storedContext.getMemberInfo(null).idMember);
                commonParams.put("TipoApp", storedContext.getUserType());
                RetrofitUtils.replaceNullValues(commonParams);
                Response<String> response = proxy.getUserAction(commonParams).execute();
                if (!response.isSuccessful()) {
                    String errorMessage;
                    try (ResponseBody responseData = response.errorBody()) {
                        errorMessage = responseData != null ? responseData.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                } else {
                    String jsonResponse = response.body();
                    if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubMovility>> responsedata = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubMovility>>>() {
                        });

                        if (!responsedata.status) {
                            throw new ServerDataException(responsedata.message);
                        } else {
                            movility = responsedata.data;
                        }
                    }
                }



            }catch (JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
                throw ex;
            }catch (IOException | ServerDataException ex) {
                throw ex;
            }catch (Exception ex) {
                // Qualified name of the same inner TimeOutException that the other methods throw.
                throw new MobilityServiceClientRetrofit.TimeOutException();
            }
        }
        return movility;
    }

    /**
     * Same flow with extra date and mobility parameters; decodes a list of MovilityHistory.
     */
    public List<MovilityHistory> getMovilityHistory( String dateString, String token, String IDModule ) throws IOException, TimeOutException, ServerDataException {
        List<MovilityHistory> movility = null;

        if (gContext != null) {
            ClubContext storedContext = ((ClubApplication) gContext
                    .getApplicationContext()).getContext();
            try {
                // Preparing parameters
                Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                commonParams.put("action", serverActionGetMovilityHistory);
                commonParams.put("IDModulo", IDModule );
                // The date goes out exactly as the caller formatted it; no parsing happens here.
                commonParams.put("Fecha", dateString );
                // The token argument is sent as the mobility id, not as a paging token.
                commonParams.put("IDMovilidad", token );

                commonParams.put(storedContext.getKeyParamWSUserId(), storedContext.getMemberInfo(null).idMember);
                commonParams.put("TipoApp", storedContext.getUserType());
                RetrofitUtils.replaceNullValues(commonParams);
                Response<String> response = proxy.getUserAction(commonParams).execute();
                if (!response.isSuccessful()) {
                    String errorMessage;
                    try (ResponseBody responseData = response.errorBody()) {
                        errorMessage = responseData != null ? responseData.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                } else {
                    String jsonResponse = response.body();
                    if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                        ClubServerResponse<List<MovilityHistory>> responsedata = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<MovilityHistory>>>() {
                        });

                        if (!responsedata.status) {
                            throw new ServerDataException(responsedata.message);
                        } else {
                            movility = responsedata.data;
                        }
                    }
                }



            }catch (JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
                throw ex;
            }catch (IOException | ServerDataException ex) {
                throw ex;
            }catch (Exception ex) {
                throw new MobilityServiceClientRetrofit.TimeOutException();
            }
        }
        return movility;
    }

    /**
     * Merges the caller's params into the common parameters and posts them. The envelope's data is
     * decoded as Object. A parse failure is logged and rethrown as JsonProcessingException.
     */
    public ClubServerResponse sendPostAction( Map<String, String> params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        // Stays null when the success body is empty, so a caller can receive null without an
        // error.
        ClubServerResponse<Object> clubServerResponse = null;

        try {
            // No null check on gContext here, unlike the read methods.
            Map<String, String> data = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // Merges the caller's params into the common map before the post.
            RetrofitUtils.processParams(data, params);
            Response<String> response = proxy.setServerPost(data).execute();
            if (!response.isSuccessful()) {
                String errorMessage;
                errorMessage = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + errorMessage);
            } else if (!TextUtils.isEmpty(response.body()) && mMapper != null) {
                clubServerResponse = mMapper.readValue(response.body(), new TypeReference<ClubServerResponse<Object>>() {
                });
                // Only the status is checked; the caller reads data and message from the returned
                // envelope.
                if (!clubServerResponse.status) {
                    throw new ServerDataException(clubServerResponse.message);
                }
            }
        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
            throw ex;
        } catch (ServerDataException | IOException  ex) {
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return clubServerResponse;
    }


    /**
     * Multipart version of sendPostAction: every text value is wrapped as a text/plain part, and
     * the file parts are passed through untouched.
     */
    public ClubServerResponse sendPostActionFiles( Map<String, String> params, List<MultipartBody.Part> FilesParam) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        ClubServerResponse<Object> clubServerResponse = null;

        try {
            // Text parts keyed by field name; the same key written twice keeps the later value.
            Map<String, RequestBody> convMapParams = new HashMap<>();
            Map<String, String> data = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // A null common map is tolerated here and simply adds no parts.
            if (data != null) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    // Null values are sent as empty strings rather than dropped.
                    convMapParams.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : "" ));
                }
            }
            if (params != null) {
                // Caller params go in after the common ones, so a caller key equal to a common key
                // (say "action") replaces the common value.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    convMapParams.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }

            // FilesParam is handed to Retrofit as given; its parts are not checked here.
            Response<String> response = proxy.setServerPostFiles(convMapParams, FilesParam).execute();
            if (!response.isSuccessful()) {
                String errorMessage;
                errorMessage = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + errorMessage);
            } else if (!TextUtils.isEmpty(response.body()) && mMapper != null) {
                clubServerResponse = mMapper.readValue(response.body(), new TypeReference<ClubServerResponse<Object>>() {
                });
                if (!clubServerResponse.status) {
                    throw new ServerDataException(clubServerResponse.message);
                }
            }
        } catch (JsonProcessingException ex) {
            // Like sendPostAction, a parse failure here is logged and then rethrown to the
            // caller.
            Log.d("json_Error", ex.toString());
            throw ex;
        } catch (ServerDataException | IOException  ex) {
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        // Null when the success body was empty; otherwise an envelope whose status is true.
        return clubServerResponse;
    }


    /**
     * Non-static inner class, so it is tied to this client type and distinct from the news
     * client's exception of the same name. It carries no message.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Carries either the server's message or the "Error response: " text built from an error body.
     */
    public class ServerDataException extends  Exception {

        /**
         * The message is passed through unchanged, and it may be null when the envelope has no
         * message.
         */
        public ServerDataException(String message){
            super(message);
        }
    }

}
