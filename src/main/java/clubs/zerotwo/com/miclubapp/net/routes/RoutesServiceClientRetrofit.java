/*
 * Requests route data for a user and sends generic POST actions through a Retrofit proxy, parsing
 * each JSON reply with Jackson into a status/message/data wrapper. The constructor creates the
 * mapper and proxy once, and every method reuses them. Each method builds the common user
 * parameters, adds its own fields and sends the call synchronously. It then turns an HTTP error
 * into ServerDataException and checks the wrapper's status flag. Error bodies are read inside
 * try-with-resources, so they are closed after reading.
 */
package clubs.zerotwo.com.miclubapp.net.routes;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoute;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Client for route lists, the people on a route, and a generic POST. Null is returned when the
 * context is null, or when the body is empty. A body that fails to parse is rethrown.
 */
public class RoutesServiceClientRetrofit {

    /**
     * These action names are sent as the action parameter. They are package-visible and not final,
     * so code in the same package can change them per instance.
     */
    String serverActionGetRoutes = "getrutas";
    String serverActionGetUsersRoute = "getpersonasruta";

    private Context gContext;
    private ClubServiceRestPortRetrofit proxy;
    private ObjectMapper mMapper;

    public RoutesServiceClientRetrofit(Context context){
        this.gContext = context;
        init();
    }

    /**
     * The proxy is built from gContext here, once, and the null checks in the getters do not cover
     * this step.
     */
    private void init(){
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Unlike the restaurant client, this treats a true status with null data as a failure, so a
     * non-null return always holds a list, which may be empty. execute() blocks, so call this off
     * the main thread.
     */
    public List<ClubRoute> getRoutes(String iduser, String tag) throws IOException, RoutesServiceClientRetrofit.TimeOutException, RoutesServiceClientRetrofit.ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();

            try {
                // The common parameters come first, so action, user id and Tag replace any common
                // entries that use the same keys.
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetRoutes);
                params.put(clubContext.getKeyParamWSUserId(), iduser);
                params.put("Tag", tag);

                // This runs after all the puts, so it also sees a null iduser or tag.
                RetrofitUtils.replaceNullValues(params);

                Call<String> response = proxy.getUserAction(params);
                Response<String> responseExecute = response.execute();
                if(!responseExecute.isSuccessful()) {
                    String errorMessagePort;
                    // try-with-resources closes the error body even if string() throws, and such
                    // an IOException reaches the caller unchanged.
                    try (ResponseBody errorBody = responseExecute.errorBody()) {
                        errorMessagePort = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessagePort);

                }
                String body = responseExecute.body();

                // A null or empty body skips parsing and ends at return null.
                if (body != null && !TextUtils.isEmpty(body) && mMapper != null) {
                    ClubServerResponse<List<ClubRoute>> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                    });
                    if (serverResponse.status && serverResponse.data != null) {
                        return serverResponse.data;
                    } else {
                        // This is reached both for a false status and for a true status with null
                        // data, and in either case the message may be null.
                        throw new ServerDataException(serverResponse.message);
                    }
                }
            }catch(JsonProcessingException ex){
                // JsonProcessingException extends IOException, so this catch must precede the
                // IOException catch. A malformed body is logged and rethrown.
                Log.d("json_Error", ex.toString());
                throw ex;
            }catch(IOException ex){
                throw ex;
            }catch(ServerDataException ex){
                throw ex;
            } catch(Exception ex){
                // Anything not caught above becomes this exception, such as a NullPointerException
                // from a missing ClubContext. Real socket timeouts are IOExceptions, so they are
                // rethrown above instead.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Uses the same steps as getRoutes, but with the action getpersonasruta and an IDRuta field.
     * The reply is still parsed as a list of ClubRoute, and null data counts as a failure.
     */
    public List<ClubRoute> getPersonsRoute(String iduser, String idroute) throws IOException, RoutesServiceClientRetrofit.TimeOutException, RoutesServiceClientRetrofit.ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();

            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetUsersRoute);
                params.put(clubContext.getKeyParamWSUserId(), iduser);
                params.put("IDRuta", idroute);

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
                    ClubServerResponse<List<ClubRoute>> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                    });
                    if (serverResponse.status && serverResponse.data != null) {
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
     * Unlike the getters, this does not check gContext for null. On success it returns the whole
     * response wrapper, with data as an untyped Object. Null means the body was empty; a parse
     * failure is rethrown.
     */
    public ClubServerResponse sendPostAction(Map<String, String> params) throws IOException, JsonProcessingException, RoutesServiceClientRetrofit.TimeOutException, RoutesServiceClientRetrofit.ServerDataException {
        try {

            Map<String, String> myParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // This merges the caller's params into the common set, and that merged map is the only
            // one sent.
            RetrofitUtils.processParams(myParams, params);

            // This is sent with setServerPost rather than getUserAction, and without a
            // replaceNullValues pass.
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
            // TextUtils.isEmpty is true for null, so a null body also skips parsing and returns
            // null.
            if (!TextUtils.isEmpty(body) && mMapper != null) {
                // With Object as the data type, Jackson fills data with plain maps, lists,
                // strings, numbers or booleans.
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
