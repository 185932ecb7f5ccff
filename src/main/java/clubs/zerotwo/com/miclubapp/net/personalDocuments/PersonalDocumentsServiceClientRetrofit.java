/*
 * Fetches a member's personal document categories and submodule files from the club server, and
 * posts arbitrary fields for document actions. The constructor builds one Jackson mapper and one
 * Retrofit proxy, which all three request methods share. The two read methods need a non-null
 * context and read the club context from the application to get the name of the user-id parameter;
 * getTypeDocuments also reads the current club id there. Each call runs synchronously on the
 * calling thread and parses the body into ClubServerResponse before returning its data.
 */
package clubs.zerotwo.com.miclubapp.net.personalDocuments;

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
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubPersonalFileCategory;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Client for personal document requests. An HTTP error or a false status raises
 * ServerDataException. IOException passes through. Malformed JSON is logged and rethrown.
 * Any other exception becomes TimeOutException.
 */
public class PersonalDocumentsServiceClientRetrofit {

    /**
     * Source of common parameters, the club context and the Retrofit client; when it is null, both
     * read methods return null without sending anything.
     */
    private Context gContext;

    private ObjectMapper mMapper;

    private ClubServiceRestPortRetrofit proxy;

    /**
     * Fixed action for getPersonalDocuments; getTypeDocuments takes its action from the caller
     * instead.
     */
    String serverActionPersonalDocumentsV2 = "getdocumentopersonalv2";

    public PersonalDocumentsServiceClientRetrofit(Context context) {
        gContext = context;
        init();
    }

    /**
     * Builds the shared mapper and proxy; every request method uses proxy without a null check, so
     * the constructor must finish before any call.
     */
    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Gets the personal document categories of a member for a module
     *
     * @return the categories, or null when there is no response
     */
    public List<ClubPersonalFileCategory> getPersonalDocuments(final Activity activity, final String idMember, String idModule)
            throws  IOException,
            PersonalDocumentsServiceClientRetrofit.TimeOutException,
            PersonalDocumentsServiceClientRetrofit.ServerDataException {

        String response$ = null;
        ClubServerResponse<List<ClubPersonalFileCategory>> socioActionResponse = null;
        List<ClubPersonalFileCategory> response = null;
        Response<String> responseRetrofit = null;
        ResponseBody errorBody = null;

        if (gContext != null) {
            // The application context is cast to ClubApplication before the try, so a
            // ClassCastException reaches the caller unwrapped.
            ClubContext clubContext =
                    ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("IDModulo", idModule);
                params.put("action", serverActionPersonalDocumentsV2);
                // The key comes from clubContext, so the member id is sent under whatever
                // parameter name the current club context returns.
                params.put(clubContext.getKeyParamWSUserId(),idMember);
                // Called after the last put so that idModule and idMember are covered even when
                // null.
                RetrofitUtils.replaceNullValues(params);

                // Blocks the calling thread until the reply arrives; any reply outside 200 to 299
                // is turned into ServerDataException below.
                responseRetrofit = proxy.getUserAction(params).execute();

                if (!responseRetrofit.isSuccessful()) {
                    String errorString = "Unknown server error";
                    try(okhttp3.ResponseBody errorBodyRes = responseRetrofit.errorBody()){
                        errorBody = responseRetrofit.errorBody();
                        if(errorBodyRes != null){
                            errorString = errorBody.string();
                        }
                        // The throw sits inside the resource block, so the error body is closed as
                        // the exception leaves; the message is "Error response: " plus the body,
                        // or plus "Unknown server error" when there is none.
                        throw new PersonalDocumentsServiceClientRetrofit.ServerDataException("Error response: " + errorString);
                    }
                }

                response$  = responseRetrofit.body();
                // A null or empty body skips parsing and leaves response null.
                if (response$ != null && !TextUtils.isEmpty(response$)) {
                    if (mMapper != null) {
                        TypeReference<ClubServerResponse<List<ClubPersonalFileCategory>>> typeRef = new TypeReference<ClubServerResponse<List<ClubPersonalFileCategory>>>() {};
                        socioActionResponse = mMapper.readValue(response$, typeRef);
                        if (!socioActionResponse.status) {
                            throw new PersonalDocumentsServiceClientRetrofit.ServerDataException(socioActionResponse.message);
                        }

                        // A reply with a true status but no data is still rejected with the server
                        // message, whereas getTypeDocuments returns null in that case.
                        if (socioActionResponse.data == null) {
                            throw new PersonalDocumentsServiceClientRetrofit.ServerDataException(socioActionResponse.message);
                        }

                        response = socioActionResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                // Malformed JSON is logged and rethrown.
                Log.d("json_Error", e.toString());
                throw e;
            } catch (PersonalDocumentsServiceClientRetrofit.ServerDataException ex) {
                throw ex;
            }catch(IOException ex)
            {
                throw ex;
            }
            catch (Exception ex) {
                throw new PersonalDocumentsServiceClientRetrofit.TimeOutException();
            }
        }
        // Null means no context, an empty body or no mapper; a successful parse never yields null
        // here.
        return response;
    }

    /**
     * Gets the files for a submodule. The caller chooses the action, and the club id is taken from
     * the club context. Returns null when there is no context or the body is empty.
     */
    public List<ClubFile> getTypeDocuments(String idMember, String idSubmodule, String action, String idModule) throws
            IOException,
            PersonalDocumentsServiceClientRetrofit.TimeOutException,
            PersonalDocumentsServiceClientRetrofit.ServerDataException {
        String response$ = null;
        ClubServerResponse<List<ClubFile>> socioActionResponse = null;
        List<ClubFile> response = null;
        Response<String> responseRetrofit = null;
        ResponseBody errorBody = null;

        if (gContext != null) {
            ClubContext clubContext =
                    ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                params.put("action", action);
                // The club id comes from the current club context rather than from the caller.
                params.put("IDClub", clubContext.getCurrentIdClub());
                params.put(clubContext.getKeyParamWSUserId(), idMember);
                params.put("IDSubmodule", idSubmodule);
                params.put("IDModulo", idModule);
                RetrofitUtils.replaceNullValues(params);
                responseRetrofit = proxy.getUserAction(params).execute();
                if (!responseRetrofit.isSuccessful()) {
                    String errorString = "Unknown server error";
                    try(okhttp3.ResponseBody errorBodyRes = responseRetrofit.errorBody()){
                        errorBody = responseRetrofit.errorBody();
                        if(errorBodyRes != null){
                            errorString = errorBody.string();
                        }
                        throw new PersonalDocumentsServiceClientRetrofit.ServerDataException("Error response: " + errorString);
                    }
                }

                response$  = responseRetrofit.body();
                if (response$ != null && !TextUtils.isEmpty(response$)) {
                    if (mMapper != null) {
                        TypeReference<ClubServerResponse<List<ClubFile>>> typeRef = new TypeReference<ClubServerResponse<List<ClubFile>>>() {};
                        socioActionResponse = mMapper.readValue(response$, typeRef);

                        if (!socioActionResponse.status) {
                            throw new PersonalDocumentsServiceClientRetrofit.ServerDataException(socioActionResponse.message);
                        }

                        // Data may be null here and is returned as it is.
                        response = socioActionResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (PersonalDocumentsServiceClientRetrofit.ServerDataException ex) {
                throw ex;
            }catch(IOException ex)
            {
                throw ex;
            }
            catch (Exception ex) {
                throw new PersonalDocumentsServiceClientRetrofit.TimeOutException();
            }
        }

        return response;
    }

    /**
     * Inner, non-static class without a message; it is raised for any unexpected exception, not
     * only a timeout.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Inner, non-static class whose message is either "Error response: " plus the HTTP error body
     * or the server's status message.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }

    /**
     * Posts the caller's fields with setServerPost, without the null-context return of the read
     * methods; it returns the parsed reply, or null when the body is empty or there is no mapper.
     */
    public ClubServerResponse sendPostAction(Map<String, String> extraParams)
            throws IOException,
            JsonProcessingException,
            PersonalDocumentsServiceClientRetrofit.TimeOutException,
            PersonalDocumentsServiceClientRetrofit.ServerDataException {

        String response$ = null;
        ClubServerResponse socioActionResponse = null;
        Response<String> responseRetrofit = null;
        ResponseBody errorBody = null;

        try {
            Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // Both maps are handed to processParams, and only params is sent.
            RetrofitUtils.processParams(params, extraParams);
            responseRetrofit = proxy.setServerPost(params).execute();

            if (!responseRetrofit.isSuccessful()) {
                String errorString = "Unknown server error";
                try(okhttp3.ResponseBody errorBodyRes = responseRetrofit.errorBody()){
                    errorBody = responseRetrofit.errorBody();
                    if(errorBodyRes != null){
                        errorString = errorBody.string();
                    }
                    throw new PersonalDocumentsServiceClientRetrofit.ServerDataException("Error response: " + errorString);
                }
            }

            response$  = responseRetrofit.body();

            if (!TextUtils.isEmpty(response$) && (mMapper != null)) {
                // Data is bound to Object, so the caller gets generic Jackson values such as maps
                // and lists.
                TypeReference<ClubServerResponse<Object>> typeRef = new TypeReference<ClubServerResponse<Object>>() {};
                socioActionResponse = mMapper.readValue(response$, typeRef);
                if (!socioActionResponse.status) {
                    throw new PersonalDocumentsServiceClientRetrofit.ServerDataException(socioActionResponse.message);
                }
            }
        } catch(JsonProcessingException e)
        {
            Log.d("json_Error", e.toString());
            throw e;
        }
        catch (PersonalDocumentsServiceClientRetrofit.ServerDataException ex) {
            throw ex;
        }
        catch(IOException ex)
        {
            throw ex;
        }
        catch (Exception ex) {
            throw new PersonalDocumentsServiceClientRetrofit.TimeOutException();
        }
        return socioActionResponse;

    }
}
