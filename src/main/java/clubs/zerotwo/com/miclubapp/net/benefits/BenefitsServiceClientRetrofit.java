/*
 * Fetches benefits data from the club's web service: module configuration, category lists, benefit
 * lists, ads and section content, plus a generic POST action. The constructor builds one Jackson
 * mapper and one Retrofit proxy, and every call shares them. Each getter adds the caller's
 * arguments to the common user request parameters, sends them synchronously through the proxy's
 * user-action call, and unwraps the data field of the ClubServerResponse envelope. Failures
 * surface as IOException, as ServerDataException when the HTTP reply or the server refuses the
 * request, or as TimeOutException for anything else. A missing context or an empty body yields
 * null.
 */
package clubs.zerotwo.com.miclubapp.net.benefits;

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
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitConfiguration;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BenefitsServiceClientRetrofit {

    /**
     * Context used by every request. When it is null, each getter skips the request and returns
     * null, but sendPostAction has no such check and still passes it on.
     */
    private Context gContext;
    private ObjectMapper mMapper;
    /**
     * Retrofit proxy built once in init. Its calls run through execute(), which blocks. Android
     * rejects network work on the main thread, and that unchecked error would reach callers here
     * as TimeOutException.
     */
    private ClubServiceRestPortRetrofit proxy;

    public BenefitsServiceClientRetrofit(Context context) {
        gContext = context;
        init();
    }

    /**
     * Runs from the constructor after gContext is stored, because createRetrofitPrivate receives
     * that context when it builds the proxy.
     */
    private void init(){
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Returns null when there is no context or when the body is empty. A JSON parse failure is
     * rethrown. Throws ServerDataException for a non-2xx reply, or for a reply whose status is
     * false or whose data is missing.
     */
    public BenefitConfiguration getConfigBenefit(String action, String idModule, String idUser) throws IOException, TimeOutException, ServerDataException {

        if(gContext != null) {
            // This cast happens before the try, so a failure here propagates as it is rather than
            // being turned into TimeOutException.
            ClubContext applicationContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                // Starts from the common user parameters and adds the action and the module. The
                // user id goes under whatever key the ClubContext supplies, not under a fixed
                // name.
                final Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", action);
                params.put("IDModulo", idModule);
                params.put(applicationContext.getKeyParamWSUserId(), idUser);
                // Runs after all the puts, so every value passes through it before sending,
                // including null arguments put above.
                RetrofitUtils.replaceNullValues(params);
                Response<String> responseService = proxy.getUserAction(params).execute();
                // For a non-2xx reply the message is "Error response: " followed by the error body
                // text, or by "Unknown server error" when there is no error body.
                if (!responseService.isSuccessful())
                    throw
                            new ServerDataException("Error response: " + (responseService.errorBody() != null ?
                            responseService.errorBody().string() : "Unknown server error"));

                final String serverResponse = responseService.body();
                // A null or empty body skips parsing and falls through to the final return null.
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    ClubServerResponse<BenefitConfiguration> clubResponse = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<BenefitConfiguration>>() {});
                    // Both checks must hold. A reply with status true but no data is also reported
                    // as ServerDataException, carrying whatever message the server sent.
                    if (clubResponse.status && clubResponse.data != null) {
                        return clubResponse.data;
                    } else {
                        throw new ServerDataException(clubResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {
                // JsonProcessingException is a subclass of IOException, so this catch must stay
                // before the IOException one. Its only added effect is the log line.
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                // Without this rethrow, the ServerDataException raised inside the try would fall
                // into the generic catch below and become a TimeOutException.
                throw e;
            } catch (Exception e) {
                // Any other exception, including unchecked ones, becomes a TimeOutException with
                // no message and no cause.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Follows the same request and unwrap flow as getConfigBenefit, but reads the data field as a
     * list of categories. A status of true with null data still throws ServerDataException.
     */
    public List<BenefitCategory> getCategoriesBenefit(String action, String idModule, String idUser) throws IOException, TimeOutException, ServerDataException {

        if(gContext != null) {
            ClubContext applicationContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                final Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", action);
                params.put("IDModulo", idModule);
                params.put(applicationContext.getKeyParamWSUserId(), idUser);
                RetrofitUtils.replaceNullValues(params);
                Response<String> responseService = proxy.getUserAction(params).execute();
                if (!responseService.isSuccessful())
                    throw
                            new ServerDataException("Error response: " + (responseService.errorBody() != null ?
                            responseService.errorBody().string() : "Unknown server error"));

                final String serverResponse = responseService.body();
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    ClubServerResponse<List<BenefitCategory>> clubResponse = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<BenefitCategory>>>() {});
                    if (clubResponse.status && clubResponse.data!= null) {
                        return clubResponse.data;
                    } else {
                        throw new ServerDataException(clubResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Adds the benefit id, category id and tag on top of module and user. Any of them may be null,
     * since replaceNullValues then runs over the whole map before sending.
     */
    public List<Benefit> getBenefits(String action, String idModule, String idBeneficio, String Id_Categoria,
                                     String Tag, String idUser) throws IOException, TimeOutException, ServerDataException {

        if(gContext != null) {
            ClubContext applicationContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                final Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", action);
                params.put("IDModulo", idModule);
                params.put("IDBeneficio", idBeneficio);
                params.put("IDCategoria", Id_Categoria);
                params.put("Tag", Tag);
                params.put(applicationContext.getKeyParamWSUserId(), idUser);
                RetrofitUtils.replaceNullValues(params);
                Response<String> responseService = proxy.getUserAction(params).execute();
                if (!responseService.isSuccessful())
                    throw
                            new ServerDataException("Error response: " + (responseService.errorBody() != null ?
                            responseService.errorBody().string() : "Unknown server error"));

                final String serverResponse = responseService.body();
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    // The type reference keeps the generic list type at runtime, so Jackson builds
                    // Benefit objects rather than plain maps.
                    ClubServerResponse<List<Benefit>> clubResponse = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<Benefit>>>() {});
                    if (clubResponse.status && clubResponse.data != null) {
                        return clubResponse.data;
                    } else {
                        throw new ServerDataException(clubResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Filters the ad request by category as well as module and user, and returns the
     * ClubAdResponse held in the envelope's data field.
     */
    public ClubAdResponse getBenefitsAds(String action, String idModule, String idCategoria, String idUser) throws IOException, TimeOutException, ServerDataException {

        if(gContext != null) {
            ClubContext applicationContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                final Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", action);
                params.put("IDModulo", idModule);
                params.put("IDCategoria", idCategoria);
                params.put(applicationContext.getKeyParamWSUserId(), idUser);
                RetrofitUtils.replaceNullValues(params);
                Response<String> responseService = proxy.getUserAction(params).execute();
                if (!responseService.isSuccessful())
                    throw
                            new ServerDataException("Error response: " + (responseService.errorBody() != null ?
                            responseService.errorBody().string() : "Unknown server error"));

                final String serverResponse = responseService.body();
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    ClubServerResponse<ClubAdResponse> clubResponse = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<ClubAdResponse>>() {});
                    if (clubResponse.status && clubResponse.data != null) {
                        return clubResponse.data;
                    } else {
                        throw new ServerDataException(clubResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Takes its arguments in the order action, user, module, unlike the other getters. Callers
     * must pass the user id before the module id.
     */
    public List <ClubSection>getSectionContent(String action, String idUser, String idModulo) throws IOException, TimeOutException,
            ServerDataException {
        if(gContext != null) {
            ClubContext applicationContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                final Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", action);
                params.put("IDModulo", idModulo);
                params.put(applicationContext.getKeyParamWSUserId(), idUser);
                RetrofitUtils.replaceNullValues(params);
                Response<String> responseService = proxy.getUserAction(params).execute();
                if (!responseService.isSuccessful()) {
                    // Try-with-resources closes the error body after its text is read, even though
                    // the block always ends by throwing.
                    try (ResponseBody errorBody = responseService.errorBody()) {
                        throw
                                new ServerDataException("Error response: " + (errorBody != null ?
                                        errorBody.string() : "Unknown server error"));
                    }
                }
                final String serverResponse = responseService.body();
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubSection>> clubResponse = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubSection>>>() {});
                    // Unlike the other getters, this checks only status. A successful response
                    // with no data returns null, the same value used for "no context" and "empty
                    // body".
                    if (clubResponse.status) {
                        return clubResponse.data;
                    } else {
                        throw new ServerDataException(clubResponse.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Sends a POST through setServerPost, with the caller's params combined with the common ones
     * by processParams. It returns the whole envelope rather than its data field.
     */
    public ClubServerResponse sendPostAction(final Map<String, String> params) throws IOException, JsonProcessingException, TimeOutException,
            ServerDataException {
        try
        {
            final Map<String, String> paramsService = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // The caller's map is handed to processParams rather than put key by key, so whatever
            // it does with nulls or duplicate keys decides the final request.
            RetrofitUtils.processParams(paramsService,params);
            Response<String> responseService = proxy.setServerPost(paramsService).execute();
            if (!responseService.isSuccessful())
                throw
                        new ServerDataException("Error response: " + (responseService.errorBody() != null ?
                                responseService.errorBody().string() : "Unknown server error"));

            final String serverResponse = responseService.body();
            // TextUtils.isEmpty also covers a null body, so both null and empty bodies end at
            // return null.
            if(!TextUtils.isEmpty(serverResponse) && mMapper != null)
            {
                ClubServerResponse<Object> clubResponse = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<Object>>(){});
                // Only status is checked. The data may be anything Jackson maps to Object, such as
                // a Map, a List or null.
                if(clubResponse.status) {
                    return clubResponse;
                } else {
                    throw new ServerDataException(clubResponse.message);
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException e) {
            // The order of these two catches does not matter for compiling, because
            // ServerDataException is not an IOException.
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // As in the getters, unchecked exceptions such as a null gContext failing inside the
            // common-params helper surface here as TimeOutException.
            throw new TimeOutException();
        }
        return null;
    }

    //Exceptions

    public class ServerDataException extends Exception
    {
        /**
         * Carries either the server's message or the HTTP error text. As a non-static inner class,
         * each instance is tied to the client object that created it.
         */
        public ServerDataException(String message)
        {
            super(message);
        }
    }

    /**
     * Has no message or cause, so callers cannot tell which exception led to it.
     */
    public class TimeOutException extends Exception
    {
    }
}
