/*
 * Fetches restaurant-module data for a user by sending an action request through a Retrofit proxy
 * and parsing the JSON reply with Jackson into a status/message/data wrapper. The constructor
 * builds the mapper and proxy once, and both request methods reuse them. Each request method
 * follows the same steps: take the common user parameters, add the action fields, send
 * synchronously, check the HTTP status, parse the reply, then check the wrapper's status flag.
 */
package clubs.zerotwo.com.miclubapp.net.restaurants;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.restaurants.RestaurantsConfiguration;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Client for the restaurant module's user actions. A method returns null when the context is null
 * or the body is empty, and rethrows a body that fails to parse. HTTP errors and server refusals
 * surface as ServerDataException, and any other failure as TimeOutException.
 */
public class RestaurantsServiceClientRetrofit {

    private Context gContext;
    private ClubServiceRestPortRetrofit proxy;
    private ObjectMapper mMapper;

    /**
     * init() runs here, so the mapper and proxy exist before any request method can be called.
     */
    public RestaurantsServiceClientRetrofit(Context context){
        this.gContext = context;
        init();
    }

    private void init(){
        mMapper = RetrofitUtils.createDefaultMapper();
        // The proxy is built from gContext only at construction, so it is not rebuilt if gContext
        // changes later.
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Returns the wrapper's data as it is, so a successful reply with no data gives null, just
     * like an empty body does. execute() blocks until the reply arrives, so call this off the main
     * thread.
     */
    public RestaurantsConfiguration getRestaurantsConfiguration(String action, String iduser, String idModule) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            // This cast sits outside the try, so a ClassCastException reaches the caller as it is
            // instead of becoming TimeOutException.
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();

            try {
                // The common parameters go in first, so the puts below overwrite any common key
                // with the same name. A null ClubContext fails on the user-id key inside the try
                // and ends as TimeOutException.
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", action);
                params.put("IDModulo", idModule);
                params.put(clubContext.getKeyParamWSUserId(), iduser);

                // This runs after every put, so it sees the caller's arguments as well as the
                // common ones.
                RetrofitUtils.replaceNullValues(params);

                Call<String> response = proxy.getUserAction(params);
                Response<String> responseExecute = response.execute();
                // isSuccessful is false outside HTTP 200-299. For example, a 500 reply whose error
                // body reads Down becomes ServerDataException("Error response: Down"). Reading
                // that body can itself throw IOException, which is rethrown unchanged.
                if(!responseExecute.isSuccessful()) {
                    String errorMessagePort =  responseExecute.errorBody() != null ? responseExecute.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessagePort);

                }
                String body = responseExecute.body();

                // A null or empty body skips parsing and falls through to return null.
                if (body != null && !TextUtils.isEmpty(body) && mMapper != null) {
                    ClubServerResponse<RestaurantsConfiguration> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<RestaurantsConfiguration>>() {
                    });
                    if (serverResponse.status) {
                        return serverResponse.data;
                    } else {
                        // The server's message is passed on unchanged and may be null.
                        throw new ServerDataException(serverResponse.message);
                    }
                }
            }catch(JsonProcessingException ex){
                // JsonProcessingException extends IOException, so this catch must stay ahead of
                // the IOException one. A malformed body is logged, and then rethrown.
                Log.d("json_Error", ex.toString());
                throw ex;
            }catch(IOException ex){
                throw ex;
            }catch(ServerDataException ex){
                throw ex;
            } catch(Exception ex){
                // Only failures not caught above land here. A socket timeout is an IOException, so
                // it is rethrown above and never turned into this exception.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Follows the same flow as getRestaurantsConfiguration, but the data is parsed as a list of
     * ClubRestaurant, and a true status with no data returns null.
     */
    public List<ClubRestaurant> getRestaurants(String action, String iduser, String idModule) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();

            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", action);
                params.put("IDModulo", idModule);
                params.put(clubContext.getKeyParamWSUserId(), iduser);

                RetrofitUtils.replaceNullValues(params);

                Call<String> response = proxy.getUserAction(params);
                Response<String> responseExecute = response.execute();
                if(!responseExecute.isSuccessful()) {
                    String errorMessagePort =  responseExecute.errorBody() != null ? responseExecute.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessagePort);

                }
                String body = responseExecute.body();

                if (body != null && !TextUtils.isEmpty(body) && mMapper != null) {
                    ClubServerResponse<List<ClubRestaurant>> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<ClubRestaurant>>>() {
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
     * Both exceptions are non-static inner classes, so each instance is tied to a client instance.
     * They are also distinct from the same-named types in the other clients.
     */
    public class TimeOutException extends Exception{}
    public class ServerDataException extends Exception{public ServerDataException(String message){super(message);}}
}
