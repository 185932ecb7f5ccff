/*
 * Wraps the news web service. getNews, getCommentNews and getSectionContent take the action and
 * member id from the caller; getConfigNews falls back to its own action token. sendPostAction
 * posts arbitrary parameters. All of them build the common user parameters, call
 * proxy.getUserAction or setServerPost synchronously, and decode a ClubServerResponse envelope.
 * The exception mapping matches the mobility client: non-2xx replies and status false become
 * ServerDataException, IO and JSON errors pass through, and any other exception raised inside the
 * try becomes TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Client for the news endpoints. Read methods return null when the context is null or the body is
 * empty, and rethrow JSON that fails to parse. A status false reply is thrown as
 * ServerDataException.
 */
public class NewsServiceClientRetrofit {

    /**
     * Created once in init; when it is null, decoding is skipped and methods return null.
     */
    private ObjectMapper mMapper;
    /**
     * Retrofit interface shared by all requests of this client.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * The read methods return null without a request when this is null; sendPostAction does not
     * check it.
     */
    private Context gContext;
    //******************************Action tokens*******************************

    String serverActionGetNewsConfig = "getconfiguracionnoticias";
    //******************************************************************************

    public NewsServiceClientRetrofit(Context context){
        // Set before init, which reads it to build the Retrofit instance.
        gContext = context;
        init();

    }

    /**
     * Runs once from the constructor to build the mapper and the proxy.
     */
    private void init(){
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Fetches one page of news. nextToken is the paging token, and tag is an optional filter.
     */
    public List<ClubNews> getNews(String action, String IDMember, String IDSection, String IDModule, String nextToken, String tag) throws IOException, TimeOutException, ServerDataException {
        List<ClubNews> Noticias = null;

        if (gContext != null) {
            // This cast sits outside the try, so a ClassCastException here is not turned into
            // TimeOutException.
            ClubContext storedContext = ((ClubApplication) gContext
                    .getApplicationContext()).getContext();
            try {
                // Preparing parameters
                Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                // SECTION_USER_ID is treated as no section: for example, IDSection
                // "SECTION_USER_ID" is sent as "", and "12" is sent as "12".
                if (!TextUtils.isEmpty(IDSection) && IDSection.equals("SECTION_USER_ID")) {
                    IDSection = "";
                }
                commonParams.put("action", action);
                commonParams.put("IDModulo", IDModule );
                commonParams.put("IDSeccion", IDSection);
                // Uses the caller's IDMember, not the stored member info, under the key that the
                // context names.
                commonParams.put(storedContext.getKeyParamWSUserId(), IDMember);
                // A null token on the first page is handled by replaceNullValues below.
                commonParams.put("MSToken", nextToken);
                commonParams.put("TipoApp", storedContext.getUserType());

                // An empty or null tag leaves the Tag key out entirely instead of sending it
                // empty.
                if (!TextUtils.isEmpty(tag)) {
                    commonParams.put("Tag", tag);
                }
                // Runs after every put so that nulls from any argument are covered.
                RetrofitUtils.replaceNullValues(commonParams);
                Response<String> response = proxy.getUserAction(commonParams).execute();
                if (!response.isSuccessful()) {
                    String errorMessage;
                    // try-with-resources closes the error body after it has been read.
                    try (ResponseBody responseData = response.errorBody()) {
                        errorMessage = responseData != null ? responseData.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                } else {
                    String jsonResponse = response.body();
                    // A null or empty body leaves the result null without any exception.
                    if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubNews>> responsedata = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubNews>>>() {
                        });

                        // On status false the server message is thrown and any data is ignored.
                        if (!responsedata.status) {
                            throw new ServerDataException(responsedata.message);
                        } else {
                            Noticias = responsedata.data;
                        }
                    }
                }

            }catch (JsonProcessingException ex){
                // JsonProcessingException extends IOException, so this catch must stay before the
                // IOException one. Parse failures are logged, and then rethrown.
                Log.d("json_Error", ex.toString());
                throw ex;
            }catch (IOException | ServerDataException ex) {
                throw ex;
            }catch (Exception ex) {
                // Other exceptions become a TimeOutException with no message and no cause.
                throw new TimeOutException();
            }
        }
        return Noticias;
    }


    /**
     * Fetches one page of comments for a news item; the page token is sent as Pagina. Unlike
     * getNews, no module or app type is sent.
     */
    public List<ClubCommentNews> getCommentNews( String action, String IDMember, String IDNews, String nextToken) throws IOException, TimeOutException, ServerDataException {
        List<ClubCommentNews> Noticias = null;

        if (gContext != null) {
            ClubContext storedContext = ((ClubApplication) gContext
                    .getApplicationContext()).getContext();
            try {
                // Preparing parameters
                Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                commonParams.put("action", action);
                commonParams.put("Pagina", nextToken );
                commonParams.put("IDNoticia", IDNews );
                commonParams.put(storedContext.getKeyParamWSUserId(), IDMember);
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
                        // Decoded as a list of ClubCommentNews; the data field may still be null.
                        ClubServerResponse<List<ClubCommentNews>> responsedata;
                        responsedata = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubCommentNews>>>() {
                        });

                        if (!responsedata.status) {
                            throw new ServerDataException(responsedata.message);
                        } else {
                            Noticias = responsedata.data;
                        }
                    }
                }

            }catch (JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
                throw ex;
            }catch (IOException | ServerDataException ex) {
                throw ex;
            }catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return Noticias;
    }

    /**
     * Fetches the sections of a module for the given member; no app type is sent.
     */
    public List<ClubSection> getSectionContent(String action, String memberId, String IDModule) throws IOException, TimeOutException, ServerDataException {

        List<ClubSection> sectionContent = null;
        if (gContext != null) {
            ClubContext storedContext = ((ClubApplication) gContext
                    .getApplicationContext()).getContext();
            try {
                // Preparing parameters
                Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                commonParams.put("action", action);
                commonParams.put("IDModulo", IDModule);
                commonParams.put(storedContext.getKeyParamWSUserId(), memberId);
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
                        ClubServerResponse<List<ClubSection>> responsedata = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubSection>>>() {
                        });
                        // Status false is thrown with the server message; otherwise the data list,
                        // possibly null, is returned.
                        if (!responsedata.status) {
                            throw new ServerDataException(responsedata.message);
                        } else {
                            sectionContent = responsedata.data;
                        }
                    }
                }
            }catch (JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
                throw ex;
            }catch (IOException | ServerDataException ex) {
                throw ex;
            }catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return sectionContent;
    }

    /**
     * Uses an empty service and module, so the default news config action is sent.
     */
    public ClubNewsConfig getConfigNews(String IdMember) throws IOException, TimeOutException, ServerDataException {
        return getConfigNews(IdMember, "", "");
    }

    /**
     * Returns the first config in the envelope's list. An empty service selects the default action
     * token.
     */
    public ClubNewsConfig getConfigNews(String IdMember, String service, String IDModule) throws IOException, TimeOutException, ServerDataException {
        ClubNewsConfig error = null;

        if (gContext != null) {
            ClubContext storedContext = ((ClubApplication) gContext
                    .getApplicationContext()).getContext();
            try {
                // Preparing parameters
                Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // For example, service "" sends getconfiguracionnoticias, while service "x" sends
                // "x".
                commonParams.put("action", TextUtils.isEmpty(service)?serverActionGetNewsConfig:service);
                commonParams.put("IDModulo", IDModule );
                commonParams.put(storedContext.getKeyParamWSUserId(), IdMember);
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
                        // The data arrives as a list even though one config is returned.
                        ClubServerResponse<List<ClubNewsConfig>> responsedata = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubNewsConfig>>>() {
                        });
                        // A true status with a null or empty list also throws, using the server
                        // message, which may be null.
                        if (!responsedata.status || responsedata.data == null || responsedata.data.size() <= 0) {
                            throw new ServerDataException(responsedata.message);
                        } else {
                            // Only the first element is kept; any further entries are dropped.
                            error = responsedata.data.get(0);
                        }
                    }
                }

            }catch (JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
                throw ex;
            }catch (IOException | ServerDataException ex) {
                throw ex;
            }catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        // Null only when no request was made or the body was empty; the other failures throw.
        return error;
    }


    /**
     * Merges the caller's params into the common parameters and posts them.
     * A parse failure is logged and rethrown as JsonProcessingException.
     */
    public ClubServerResponse sendPostAction( Map<String, String> params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        // Null when the success body is empty, so callers must allow a null return.
        ClubServerResponse<Object> clubServerResponse = null;

        try {
            // Common parameters first; the caller's params are merged in on the next line.
            Map<String, String> data = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(data, params);
            Response<String> response = proxy.setServerPost(data).execute();
            if (!response.isSuccessful()) {
                String errorMessage;
                // The error body is closed by try-with-resources after reading.
                try (ResponseBody responseData = response.errorBody()) {
                    errorMessage = responseData != null ? responseData.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorMessage);
            } else if (!TextUtils.isEmpty(response.body()) && mMapper != null) {
                clubServerResponse = mMapper.readValue(response.body(), new TypeReference<ClubServerResponse<Object>>() {
                });
                // Only the status is checked; data and message stay in the returned envelope for
                // the caller.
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
            // Any unexpected exception is reported as a TimeOutException with no message.
            throw new TimeOutException();
        }
        return clubServerResponse;
    }


    /**
     * Non-static inner class, distinct from the mobility client's TimeOutException of the same
     * name; it carries no message.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Holds the server message or the "Error response: " text built from an error body.
     */
    public class ServerDataException extends  Exception {

        /**
         * The message is stored as given, and it may be null when the envelope has none.
         */
        public ServerDataException(String message){
            super(message);
        }
    }


}
