/*
 * Calls the club's job-vacancy web service through a Retrofit proxy and turns the JSON replies
 * into a vacancy list, a single vacancy configuration, or a generic server response. The
 * constructor builds a Jackson mapper and the proxy once from the given context. Each request
 * method then does the same steps: merge the common user parameters with its own, execute the call
 * synchronously, and parse the body as ClubServerResponse. A non-success HTTP status or a false
 * status flag becomes ServerDataException. JSON errors are logged and rethrown, and other
 * unexpected exceptions become TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.jobs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;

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

public class JobsServiceClientRetrofit {

    /**
     * Used to build the proxy and to reach the ClubApplication's ClubContext; the two getters skip
     * the request and return null when it is null, while the post methods use it unchecked.
     */
    private Context gContext;

    private ClubServiceRestPortRetrofit proxy;

    private ObjectMapper mMapper;

    public JobsServiceClientRetrofit(Context context){
        this.gContext = context;
        // Must run here because every request method dereferences proxy and relies on mMapper
        // without initialising them itself.
        init();
    }

    private void init(){
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Get List of Jobs Vacancies
     * @param userId
     * @return
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public List<JobVacancy> getJobsUser(String  action, String userId) throws IOException, TimeOutException,
            ServerDataException {
        // A null context means no request is made and the method falls through to return null.
        if(gContext!=null){
            // This cast sits before the try block, so if the application context is not a
            // ClubApplication, a ClassCastException escapes as is instead of becoming
            // TimeOutException.
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            try{
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", action);
                // The user-id key name comes from ClubContext rather than being fixed, and these
                // puts replace any same-named entries from the common parameters.
                params.put(context.getKeyParamWSUserId(), userId);
                params.put("TipoApp", context.getUserType());

                RetrofitUtils.replaceNullValues(params);
                // execute() blocks the calling thread until the server answers or the call fails.
                Response<String> responseCall = proxy.getUserAction(params).execute();
                if(!responseCall.isSuccessful()){
                    String errorResponse;
                    // try-with-resources closes the error body after its text is read; the
                    // exception thrown inside still propagates after the close.
                    try(ResponseBody error = responseCall.errorBody()){
                        errorResponse=error !=null? error.string():"Unknown server error";
                        throw new ServerDataException("Error response: "+errorResponse);
                    }
                }
                String strResult = responseCall.body();
                // A missing or empty body, or a null mapper, is not treated as an error: control
                // skips parsing and the method returns null.
                if(strResult != null && !TextUtils.isEmpty(strResult) && mMapper!=null){
                    TypeReference<ClubServerResponse<List<JobVacancy>>> typeRef  = new TypeReference<ClubServerResponse<List<JobVacancy>>>() {};
                    ClubServerResponse<List<JobVacancy>> response = mMapper.readValue(strResult, typeRef);
                    // A parsed reply with status false is rethrown using the server's own message
                    // text; with status true, data is returned even if it is null.
                    if(!response.status){
                        throw new ServerDataException(response.message);
                    }
                    return response.data;
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error", e.toString());
                throw e;
            }catch(IOException | ServerDataException e){
                throw e;
            }catch(Exception e){
                // Only non-IO failures land here, such as runtime exceptions, and their cause is
                // dropped. A real socket timeout is an IOException and is rethrown as such, not as
                // TimeOutException.
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Sends the same kind of user-action request as getJobsUser, but expects the data to be a list
     * of configurations and returns only its first element.
     */
    public JobVacancyConfig getJobObjConfiguration(String  action, String userId) throws IOException, TimeOutException,
            ServerDataException {
        if(gContext!=null){
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            try{
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", action);
                params.put(context.getKeyParamWSUserId(), userId);
                params.put("TipoApp", context.getUserType());

                RetrofitUtils.replaceNullValues(params);
                Response<String> responseCall = proxy.getUserAction(params).execute();
                if(!responseCall.isSuccessful()){
                    String errorResponse;
                    try(ResponseBody error = responseCall.errorBody()){
                        errorResponse=error !=null? error.string():"Unknown server error";
                        throw new ServerDataException("Error response: "+errorResponse);
                    }
                }
                String strResult = responseCall.body();
                if(strResult != null && !TextUtils.isEmpty(strResult) && mMapper!=null){
                    TypeReference<ClubServerResponse<List<JobVacancyConfig>>> typeRef  = new TypeReference<ClubServerResponse<List<JobVacancyConfig>>>() {};
                    ClubServerResponse<List<JobVacancyConfig>> response = mMapper.readValue(strResult, typeRef);
                    // For example, a reply with status true and data [] still throws
                    // ServerDataException, carrying whatever message the server sent, possibly
                    // null.
                    if(!response.status|| response.data==null||response.data.size()<=0){
                        throw new ServerDataException(response.message);
                    }
                    return response.data.get(0);
                }
            }catch(JsonProcessingException e){
                Log.d("json_Error", e.toString());
                throw e;
            }catch(IOException | ServerDataException e){
                throw e;
            }catch(Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Send server action with generic ObjectMapper
     * @param params
     * @throws IOException
     */
    public ClubServerResponse sendPostAction(Map<String, String> params) throws IOException, JsonProcessingException, TimeOutException,
            ServerDataException {
        try{
            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // Caller parameters are combined into commonParams, and that map alone is what gets
            // posted.
            RetrofitUtils.processParams(commonParams,params);
            Response<String> responseCall = proxy.setServerPost(commonParams).execute();
            if(!responseCall.isSuccessful()){
                String errorResponse = responseCall.errorBody() !=null?responseCall.errorBody().string():"Unknown server error";
                throw new ServerDataException("Error response: "+errorResponse);
            }
            String strResult = responseCall.body();
            // TextUtils.isEmpty covers both null and "", so either one falls through to return
            // null.
            if(!TextUtils.isEmpty(strResult) && mMapper!=null){
                TypeReference<ClubServerResponse<Object>> typeRef  = new TypeReference<ClubServerResponse<Object>>() {};
                // Data is typed as Object, so Jackson fills it with whatever generic structure the
                // JSON holds, and callers must cast or inspect it.
                ClubServerResponse<Object> response = mMapper.readValue(strResult, typeRef);
                if(!response.status) {
                    throw new ServerDataException(response.message);
                }
                // The whole wrapper is returned, not just data, so callers also get the message
                // field.
                return response;
            }
        }catch(JsonProcessingException e){
            Log.d("json_Error", e.toString());
            throw e;
        }catch(ServerDataException | IOException e){
            throw e;
        }catch(Exception e){
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Send server action with generic ObjectMapper with files
     * @param params
     * @param fileUploadList
     * @throws IOException
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> params, List<MultipartBody.Part> fileUploadList) throws IOException, JsonProcessingException, TimeOutException,
            ServerDataException {
        try{
            // Multipart text fields must be RequestBody parts, so every string value is wrapped as
            // text/plain; a null value is sent as an empty string.
            Map<String, RequestBody> map = new HashMap<>();
            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            if(commonParams!=null){
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("text/plain"), entry.getValue()!=null?entry.getValue():"");
                    map.put(entry.getKey(), requestFile);
                }
            }
            if(params!=null){
                // Caller entries are added after the common ones, so a caller key equal to a
                // common key replaces the common value.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("text/plain"), entry.getValue()!=null?entry.getValue():"");
                    map.put(entry.getKey(), requestFile);
                }
            }
            // The file parts are passed through unchanged, next to the text-field map.
            Response<String> responseCall = proxy.setServerPostFiles(map, fileUploadList).execute();
            if(!responseCall.isSuccessful()){
                String errorResponse = responseCall.errorBody() !=null?responseCall.errorBody().string():"Unknown server error";
                throw new ServerDataException("Error response: "+errorResponse);
            }
            String strResult = responseCall.body();
            if(!TextUtils.isEmpty(strResult) && mMapper!=null){
                TypeReference<ClubServerResponse<Object>> typeRef  = new TypeReference<ClubServerResponse<Object>>() {};
                ClubServerResponse<Object> response = mMapper.readValue(strResult, typeRef);
                if(!response.status) {
                    throw new ServerDataException(response.message);
                }
                return response;
            }
        }catch(JsonProcessingException e){
            Log.d("json_Error", e.toString());
            throw e;
        }catch(ServerDataException | IOException e){
            throw e;
        }catch(Exception e){
            throw new TimeOutException();
        }
        return null;
    }


    /**
     * Custom ServerData Exception
     */
    public class ServerDataException extends Exception{
        /**
         * Holds either the server's status message or "Error response: " followed by the HTTP
         * error body. Both exception types are non-static inner classes, so each instance is tied
         * to a client instance.
         */
        public ServerDataException(String message) {
            super(message);
        }
    }

    /**
     * TimeOut Exception when you can't generate a response from server
     */
    public class TimeOutException extends Exception{

    }

}
