package clubs.zerotwo.com.miclubapp.net.vaccination;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;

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
 * Client for the vaccination actions. Each public method blocks the calling thread on a
 * synchronous Retrofit execute(). Failures are reported through the checked exceptions declared at
 * the bottom of this class.
 */
public class VaccinationServiceClientRetrofit {

    /**
     * Each value is sent as the "action" request parameter, and each getter sends exactly one of
     * them.
     */
    String serverActionGetConfigVaccine = "getconfiguracionvacunacionv2";
    String serverActionGetVaccines = "getvacunasv2";
    String serverActionGetInfoUserVaccine = "getinformacionvacunacionv2";

    private Context gContext;
    private ClubServiceRestPortRetrofit proxy;
    private ObjectMapper mMapper;

    public VaccinationServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    /**
     * Configure client
     */
    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Gets the configuration vaccine
     *
     * @param userId The user id
     * @return the configuration vaccine
     * @throws IOException throws when an exception occurs during communication with the server
     * @throws TimeOutException throws when server connection timeout.
     * @throws ServerDataException throws when response returns an error from the server.
     */
    public ClubVaccineConfiguration getConfigVaccine(String userId)
            throws IOException, TimeOutException, ServerDataException {


        ClubVaccineConfiguration configuration = null;

        // Without a context no request is made and null is returned, which looks the same as "no
        // data".
        if (gContext != null) {
            // This runs outside the try. If the application object is not a ClubApplication, the
            // ClassCastException escapes as is instead of becoming TimeOutException.
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = app.getContext();

            try {
                Map<String, String> rqParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                rqParams.put("action", serverActionGetConfigVaccine);
                // The parameter name for the user id comes from the club context, not from a fixed
                // key.
                rqParams.put(context.getKeyParamWSUserId(), userId);

                // This is called after the last put so that a null userId is covered as well.
                RetrofitUtils.replaceNullValues(rqParams);
                Response<String> responseRetrofit = proxy.getUserAction(rqParams).execute();

                String responseData;

                if(!responseRetrofit.isSuccessful()){
                    // try-with-resources closes the error body. An IOException while reading it
                    // propagates unchanged.
                    try(ResponseBody error = responseRetrofit.errorBody()){
                        responseData = error != null ? error.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + responseData);
                }
                responseData = responseRetrofit.body();

                // An empty body returns null without error, which cannot be told apart from an
                // empty result list.
                if (TextUtils.isEmpty(responseData) || mMapper == null)
                    return null;

                ClubServerResponse<List<ClubVaccineConfiguration>> response = mMapper
                        .readValue(responseData, new TypeReference<ClubServerResponse<List<ClubVaccineConfiguration>>>() {
                        });
                // A false status becomes ServerDataException with the server's message, which may
                // be null.
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }

                // Only the first element is used. A null or empty list leaves the result null.
                if (response.data != null && response.data.size() > 0) {
                    configuration = response.data.get(0);
                }
            } catch (JsonProcessingException ex) {
                // JsonProcessingException extends IOException, so this catch has to stay ahead of
                // the IOException one. Malformed JSON is logged and then rethrown.
                Log.d("json_Error",ex.toString());
                throw ex;
            } catch (IOException | ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                // Any other exception, runtime ones included, is reported as TimeOutException and
                // its cause is dropped.
                throw new TimeOutException();
            }
        }

        return configuration;
    }

    /**
     * Gets the information user vaccine
     *
     * @param userId The user id
     * @return the information user vaccine
     * @throws IOException throws when an exception occurs during communication with the server
     * @throws TimeOutException throws when server connection timeout.
     * @throws ServerDataException throws when response returns an error from the server.
     */
    public ClubVaccineUserInformation getInfoUserVaccine(String userId)
            throws IOException, TimeOutException, ServerDataException {

        // This follows the same flow as getConfigVaccine; only the action and the result type
        // differ.
        ClubVaccineUserInformation userInformation = null;

        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = app.getContext();

            try {
                Map<String, String> rqParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                rqParams.put("action", serverActionGetInfoUserVaccine);
                rqParams.put(context.getKeyParamWSUserId(), userId);

                RetrofitUtils.replaceNullValues(rqParams);
                Response<String> responseRetrofit = proxy.getUserAction(rqParams).execute();

                String responseData;
                if(!responseRetrofit.isSuccessful()){
                    try(ResponseBody error = responseRetrofit.errorBody()){
                        responseData = error != null ? error.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + responseData);
                }

                responseData = responseRetrofit.body();

                if (TextUtils.isEmpty(responseData) || mMapper == null)
                    return null;

                ClubServerResponse<List<ClubVaccineUserInformation>> response = mMapper
                        .readValue(responseData, new TypeReference<ClubServerResponse<List<ClubVaccineUserInformation>>>() {
                        });
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }

                if (response.data != null && response.data.size() > 0) {
                    userInformation = response.data.get(0);
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error",ex.toString());
                throw ex;
            } catch (IOException | ServerDataException  ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return userInformation;
    }

    /**
     * Gets the vaccines
     *
     *
     * @return The response with the vaccines information
     * @throws IOException throws when an exception occurs during communication with the server
     * @throws TimeOutException throws when server connection timeout.
     * @throws ServerDataException throws when response returns an error from the server.
     */
    public List<ClubVaccineBrand> getVaccineBrands() throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = app.getContext();

            // The user id comes from the stored member info, not from a parameter. This runs
            // outside the try, so a null result from getMemberInfo throws NullPointerException
            // directly rather than TimeOutException.
            String userId = context.getMemberInfo(null).idMember;

            try {
                Map<String, String> rqParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                rqParams.put("action", serverActionGetVaccines);
                rqParams.put(context.getKeyParamWSUserId(), userId);

                RetrofitUtils.replaceNullValues(rqParams);
                Response<String> responseRetrofit = proxy.getUserAction(rqParams).execute();

                String responseData;
                if(!responseRetrofit.isSuccessful()){
                    try(ResponseBody error = responseRetrofit.errorBody()){
                        responseData = error != null ? error.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + responseData);
                }
                responseData = responseRetrofit.body();

                if (TextUtils.isEmpty(responseData) || mMapper == null)
                    return null;

                ClubServerResponse<List<ClubVaccineBrand>> response = mMapper
                        .readValue(responseData, new TypeReference<ClubServerResponse<List<ClubVaccineBrand>>>() {
                        });
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }

                // A non-empty list is returned as received. A null or empty list falls through to
                // null.
                if (response.data != null && response.data.size() > 0) {
                    return response.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error",ex.toString());
                throw ex;
            } catch (IOException | ServerDataException  ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Sends post action
     *
     * @param parameters The parameters
     * @return The response
     * @throws IOException throws when an exception occurs during communication with the server
     * @throws JsonProcessingException throws when object mapper do mapping
     * @throws TimeOutException throws when server connection timeout.
     * @throws ServerDataException throws when response returns an error from the server.
     */
    public ClubServerResponse sendPostAction(Map<String, String> parameters)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        // Unlike the getters, this method makes no context check. A JSON parse failure is not
        // swallowed: it is an IOException and the first catch rethrows it.
        ClubServerResponse response = null;

        try {
            Map<String, String> postData = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(postData, parameters);

            Response<String> responseRetrofit = proxy.setServerPost(postData).execute();

            String responseData;
            if(responseRetrofit.isSuccessful()){

                responseData = responseRetrofit.body();

                if (TextUtils.isEmpty(responseData))
                    return null;
                if (mMapper == null)
                    return null;

                // With Object as the data type, Jackson fills data with maps, lists or plain
                // values as they appear in the JSON.
                response = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<Object>>() {});

                if (mMapper != null) {
                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                }
            }else{
                try(ResponseBody error = responseRetrofit.errorBody()){
                    responseData = error != null ? error.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + responseData);
            }
        } catch (ServerDataException | IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return response;
    }

    /**
     * Sends post action files
     *
     * @param parameters The parameters
     * @param fileBody The file body
     * @return The response
     * @throws IOException throws when an exception occurs during communication with the server
     * @throws JsonProcessingException throws when object mapper do mapping
     * @throws TimeOutException throws when server connection timeout.
     * @throws ServerDataException throws when response returns an error from the server.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> parameters, List<MultipartBody.Part> fileBody)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        ClubServerResponse response = null;
        try {
            // Every form field becomes a text/plain part, and a null value is sent as an empty
            // string.
            Map<String, RequestBody> rbParameters = new HashMap<>();
            Map<String, String> postData = Utils.getCommonRequestParamsUserRetrofit(gContext);

            if( postData != null){
                for (Map.Entry<String, String> entry : postData.entrySet()){
                    rbParameters.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), (entry.getValue() != null) ? entry.getValue() : ""));
                }
            }

            // These are added after the common parameters, so a caller key with the same name
            // replaces the common value.
            if( parameters != null){
                for (Map.Entry<String, String> entry : parameters.entrySet()){
                    rbParameters.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), (entry.getValue() != null) ? entry.getValue() : ""));
                }
            }

            // The file parts are passed through unchanged alongside the text parts.
            Response<String> responseRetrofit = proxy.setServerPostFiles(rbParameters, fileBody).execute();
            String responseData;
            if(responseRetrofit.isSuccessful()){

                responseData = responseRetrofit.body();

                if (TextUtils.isEmpty(responseData))
                    return null;
                if (mMapper == null)
                    return null;

                response = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<Object>>() {});
                if (mMapper != null) {
                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                }
            }else{
                try(ResponseBody error = responseRetrofit.errorBody()){
                    responseData = error != null ? error.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + responseData);
            }
        } catch (JsonProcessingException ex) {
            // The error is logged and then rethrown, as in the getters.
            Log.d("json_Error",ex.toString());
            throw ex;
        } catch (ServerDataException | IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return response;
    }

    /**
     * These are inner, non-static classes, so each client defines its own types. A caller catching
     * this class's TimeOutException does not catch the one from another client.
     */
    public class TimeOutException extends Exception {
    }

    public class ServerDataException extends Exception {
        /**
         * The message may be null when the server's status response carries none.
         */
        public ServerDataException(String message) {
            super(message);
        }
    }
}
