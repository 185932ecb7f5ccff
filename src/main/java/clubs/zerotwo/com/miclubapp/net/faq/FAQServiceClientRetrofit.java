/*
 * Fetches FAQ data from the club web service: the FAQ configuration, the list of FAQ categories,
 * and the questions for a category and tag. It also sends generic POST actions. Each call starts
 * from the common request parameters, adds an action name and its own fields, runs a blocking
 * Retrofit call through the shared proxy, and parses the JSON text with the shared Jackson mapper
 * into a ClubServerResponse envelope. Server rejections and non-2xx replies become
 * ServerDataException. JSON errors and other IOExceptions are rethrown, and any other exception
 * becomes TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.faq;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqConfig;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqQuestion;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Client for the FAQ web service actions. Each getter returns null when there is no context or the
 * body is empty, and rethrows JSON that cannot be parsed. It throws ServerDataException for HTTP
 * failures and server-side rejections.
 */
public class FAQServiceClientRetrofit {

    /**
     * Retrofit-generated implementation of the service interface, built once in init. Every
     * request goes through its getUserAction or setServerPost calls, which return the raw body as
     * a String.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Shared Jackson mapper for every response; each parse step is skipped when it is null, so the
     * method then returns null.
     */
    private ObjectMapper mMapper;

    /**
     * Source of the application context and request parameters; when null, the three getters send
     * nothing and return null.
     */
    private Context gContext;

    /**
     * Values sent under the "action" key to select the server operation; each getter uses one of
     * these.
     */
    String serverActionGetFaqConfig = "getconfiguracionfaq";
    String serverActionCategoryFaq = "getcategoriasfaq";
    String serverActionGetQuestionsFaq = "getpreguntasfaq";


    /**
     * Builds the mapper and proxy right away, so the instance is ready to use as soon as it is
     * constructed.
     */
    public FAQServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    private void init() {
        this.mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        this.proxy = retrofit.create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Returns the category list from the envelope's data, or null when there is no context or the
     * body is empty; a false status or null data throws ServerDataException carrying the server
     * message.
     */
    public List<ClubFaqCategory> getCategoriesFaq(String idUsr) throws IOException, TimeOutException, ServerDataException {
        if(gContext != null) {
            // This cast sits outside the try, so a ClassCastException here reaches the caller as
            // is, not as TimeOutException.
            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                // The user-id parameter name comes from ClubContext rather than a fixed key, so it
                // follows that configuration.
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionCategoryFaq);
                params.put(context.getKeyParamWSUserId(), idUsr);

                RetrofitUtils.replaceNullValues(params);

                // execute() blocks until the reply arrives, so these methods must run off the UI
                // thread; a runtime failure there is caught below and reported as
                // TimeOutException.
                Response<String> response = proxy.getUserAction(params).execute();

                String serverResponse;
                if (!response.isSuccessful()) {
                    // The try-with-resources closes the error body after reading it; without a
                    // body the fixed text is used, giving for example "Error response: Unknown
                    // server error".
                    try (ResponseBody errorBody = response.errorBody()) {
                        serverResponse = (errorBody != null) ? errorBody.string() : "Unknown server error";
                        throw new ServerDataException("Error response: " + serverResponse);
                    }
                } else {
                    serverResponse = response.body();
                }

                // A 2xx reply with a null or empty body skips parsing and falls through to the
                // final return null.
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubFaqCategory>> serverFaqCategory = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubFaqCategory>>>() {
                    });

                    if (!serverFaqCategory.status) {
                        throw new ServerDataException(serverFaqCategory.message);
                    } else {
                        if (serverFaqCategory.data != null) {
                            return serverFaqCategory.data;
                        } else {
                            throw new ServerDataException(serverFaqCategory.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                // JsonProcessingException is a subclass of IOException, so it must be caught first
                // for the log line to run; it is then rethrown unchanged.
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Any other exception, such as a runtime error from parsing or the call, is
                // replaced by TimeOutException, and its cause and message are lost.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns a single config object, although the server sends it as a list inside the envelope.
     */
    public ClubFaqConfig getConfigFaqs(String idUsr) throws IOException, TimeOutException, ServerDataException {
        if(gContext != null) {
            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetFaqConfig);
                params.put(context.getKeyParamWSUserId(), idUsr);

                RetrofitUtils.replaceNullValues(params);

                Response<String> response = proxy.getUserAction(params).execute();

                String serverResponse;
                if (!response.isSuccessful()) {
                    try (ResponseBody errorBody = response.errorBody()) {
                        serverResponse = (errorBody != null) ? errorBody.string() : "Unknown server error";
                        throw new ServerDataException("Error response: " + serverResponse);
                    }
                } else {
                    serverResponse = response.body();
                }

                if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && mMapper != null) {

                    ClubServerResponse<List<ClubFaqConfig>> serverFaqConfig = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubFaqConfig>>>() {
                    });

                    // A false status, missing data, or an empty list all throw ServerDataException
                    // with the server message, so get(0) below always has an element.
                    if (!serverFaqConfig.status || serverFaqConfig.data == null || serverFaqConfig.data.size() <= 0) {
                        throw new ServerDataException(serverFaqConfig.message);
                    }
                    // Only the first entry is used; any further entries in the list are ignored.
                    return serverFaqConfig.data.get(0);


                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Works like getCategoriesFaq, but also sends the category id and tag so the server filters
     * the questions.
     */
    public List<ClubFaqQuestion> getFaqQuestions(String idCategoria, String tag, String idUsr) throws IOException, TimeOutException, ServerDataException {
        if(gContext != null) {
            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetQuestionsFaq);
                // These keys are fixed literals, unlike the user-id key; null arguments are put in
                // the map as null before the pass below.
                params.put("IDCategoria", idCategoria);
                params.put("Tag", tag);
                params.put(context.getKeyParamWSUserId(), idUsr);

                RetrofitUtils.replaceNullValues(params);

                Response<String> response = proxy.getUserAction(params).execute();

                String serverResponse;
                if (!response.isSuccessful()) {
                    try (ResponseBody errorBody = response.errorBody()) {
                        serverResponse = (errorBody != null) ? errorBody.string() : "Unknown server error";
                        throw new ServerDataException("Error response: " + serverResponse);
                    }
                } else {
                    serverResponse = response.body();
                }

                if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && mMapper != null) {

                    ClubServerResponse<List<ClubFaqQuestion>> serverFaqQuestion = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubFaqQuestion>>>() {
                    });

                    if (!serverFaqQuestion.status) {
                        throw new ServerDataException(serverFaqQuestion.message);
                    } else {
                        if (serverFaqQuestion.data != null) {
                            return serverFaqQuestion.data;
                        } else {
                            throw new ServerDataException(serverFaqQuestion.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Sends a POST with caller-supplied fields and returns the whole envelope, with data left as
     * an untyped Object, when status is true. Unlike the getters, it does not check gContext
     * before building the parameters.
     */
    public ClubServerResponse sendPostAction(Map<String,String> params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // Merges the caller's map into the common parameters by way of
            // RetrofitUtils.processParams before the request is sent.
            RetrofitUtils.processParams(requestParams, params);
            Response<String> response = proxy.setServerPost(requestParams).execute();

            String serverResponse;
            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    serverResponse = (errorBody != null) ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + serverResponse);
                }
            } else {
                serverResponse = response.body();
            }

            if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && mMapper != null) {

                ClubServerResponse<Object> clubObject = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<Object>>() {
                });


                // A false status throws with the server message. A true status returns the
                // envelope even when data is null.
                if (!clubObject.status) {
                    throw new ServerDataException(clubObject.message);
                } else {
                    return clubObject;
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * An inner, non-static class, so instances are tied to an enclosing client. Callers refer to
     * it as FAQServiceClientRetrofit.ServerDataException, and its message is either the server's
     * text or the HTTP error body.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }

    /**
     * Carries no message or cause. It marks any unexpected exception raised during a request, not
     * only real timeouts.
     */
    public class TimeOutException extends Exception {

    }

}
