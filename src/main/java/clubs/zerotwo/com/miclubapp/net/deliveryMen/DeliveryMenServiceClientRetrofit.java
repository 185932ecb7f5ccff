/*
 * Fetches delivery-person data from the club server through a Retrofit proxy and posts generic
 * actions through it. Both fetch methods start from the common user parameters and add an action
 * and the user id. They block on execute(), turn a non-successful HTTP reply into
 * ServerDataException with its error body, and parse the body as a ClubServerResponse with the
 * shared ObjectMapper. They return data when status is true and throw ServerDataException when it
 * is false. gContext, proxy and mMapper are set once by the constructor and shared by every call.
 * IOException and ServerDataException pass through, and any other exception becomes
 * TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.deliveryMen;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenConfiguration;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DeliveryMenServiceClientRetrofit {


    /**
     * Thrown in place of any exception that is neither an IOException nor a ServerDataException,
     * with no message or cause kept; being a non-static inner class, it can only be created
     * through a client instance.
     */
    public class TimeOutException extends Exception {

        public TimeOutException() {
        }
    }


    /**
     * Carries either the server's own message when status is false, or the HTTP error body
     * prefixed with "Error response: " when the request was not successful.
     */
    public class ServerDataException extends Exception {

        public ServerDataException(String message) {
            super(message);
        }

    }

    /**
     * When null, getDeliveryMenConfiguration and getDeliveryMenList skip the request entirely and
     * return null.
     */
    private Context gContext;

    private ClubServiceRestPortRetrofit proxy;

    /**
     * Built once by init and reused for every parse; a null mapper is treated by each method like
     * an empty body.
     */
    private ObjectMapper mMapper;

    /**
     * Value sent as the "action" parameter by getDeliveryMenConfiguration.
     */
    String serverActionGetConfigDeliveryMen = "getconfiguraciondomiciliarios";

    public DeliveryMenServiceClientRetrofit(Context context) {
        gContext = context;
        // init has to run here so that proxy and mMapper exist before any request method is
        // called.
        init();
    }

    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();

        proxy = RetrofitUtils
                .createRetrofitPrivate(gContext)
                .create(ClubServiceRestPortRetrofit.class);
    }



    /**
     * Returns null when gContext is null, the body is empty, or status is true but data is null.
     * JSON that cannot be parsed is rethrown. A false status throws ServerDataException carrying
     * the server message.
     */
    public DeliveryMenConfiguration getDeliveryMenConfiguration(String pStrUserId) throws
						IOException, TimeOutException,ServerDataException {

        if (gContext != null) {
            // Casts the application context to ClubApplication; the ClubContext it yields supplies
            // the server-side key for the user-id parameter.
            ClubContext context = ((ClubApplication)
                    gContext.getApplicationContext()).getContext();

            try {
                Map<String, String> maps = Utils
						.getCommonRequestParamsUserRetrofit(gContext);
                // Added after the common parameters, so these entries overwrite any common ones
                // with the same keys.
                maps.put("action", serverActionGetConfigDeliveryMen);
                maps.put(context.getKeyParamWSUserId(), pStrUserId);
                // Applied after every put, so a null pStrUserId is covered as well.
                RetrofitUtils.replaceNullValues(maps);
                Call<String> call = proxy.getUserAction(maps);
                // Synchronous: blocks the calling thread until a response arrives or a transport
                // failure surfaces as IOException.
                Response<String> result = call.execute();

                if (!result.isSuccessful()) {
                    String errorResponse = "Unknown server error";
                    // try-with-resources closes the error body after it is read; if there is none,
                    // the generic text stays.
                    try (ResponseBody errorBody = result.errorBody()) {
                        if (errorBody != null) {
                            errorResponse = errorBody.string();
                        }
                    }

                    throw new ServerDataException("Error response: " + errorResponse);
                }


                String response = result.body();
                // A null or empty body falls through to return null without any exception.
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<DeliveryMenConfiguration> clubResponse = mMapper.readValue(response, new
                            TypeReference<ClubServerResponse<DeliveryMenConfiguration>>() {
                    });
                    // Example: {status:true, data:null} returns null, while {status:false,
                    // message:"x"} throws ServerDataException("x").
                    if (clubResponse.status) {
                        if (clubResponse.data != null) {
                            return clubResponse.data;
                        }
                    } else {
                        throw new ServerDataException(clubResponse.message);
                    }
                }
            } catch (JsonProcessingException jep) {
                // Jackson's JsonProcessingException extends IOException, so this catch has to stay
                // ahead of the IOException one. Malformed JSON is logged, and then rethrown.
                Log.d("json_Error", jep.toString());
                throw jep;
            } catch (IOException | ServerDataException e) {
                // Rethrown unchanged so the generic catch below does not turn them into
                // TimeOutException.
                throw e;
            } catch (Exception e) {
                // Any other exception, such as a runtime failure in the steps above, ends up here
                // and its cause is dropped.
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * Unlike getDeliveryMenConfiguration, the action comes from the caller and a "Tag" parameter
     * is sent as well.
     */
    public List<DeliveryMen> getDeliveryMenList(String pStrAction, String pStrUserId, String pStrTag) throws
						IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubContext context = ((ClubApplication)
                    gContext.getApplicationContext()).getContext();

            try {
                Map<String, String> maps = Utils
						.getCommonRequestParamsUserRetrofit(gContext);
                maps.put("action", pStrAction);
                maps.put(context.getKeyParamWSUserId(), pStrUserId);
                maps.put("Tag", pStrTag);
                RetrofitUtils.replaceNullValues(maps);
                Call<String> call = proxy.getUserAction(maps);
                Response<String> result = call.execute();

                if (!result.isSuccessful()) {
                    String errorResponse = "Unknown server error";
                    try (ResponseBody errorBody = result.errorBody()) {
                        if (errorBody != null) {
                            errorResponse = errorBody.string();
                        }
                    }

                    throw new ServerDataException("Error response: " + errorResponse);
                }


                String response = result.body();
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<DeliveryMen>> clubResponse = mMapper.readValue
                            (response, new
                                    TypeReference<ClubServerResponse<List<DeliveryMen>>>
                                            () {
                                    });
                    if (clubResponse.status) {
                        // Example: data of [] returns null just like a missing context, while a
                        // list of two items is returned as is.
                        if (clubResponse.data != null && clubResponse.data.size() > 0) {
                            return clubResponse.data;
                        }
                    } else {
                        // Here the server message is prefixed with "Error: ".
                        throw new ServerDataException("Error: " + clubResponse.message);
                    }
                }
            } catch (JsonProcessingException jep) {
                Log.d("json_Error", jep.toString());
                throw jep;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

	/**
	 * Merges the caller's parameters into the common ones via processParams, sends them with
	 * setServerPost, and returns the whole response wrapper so callers can read message and data.
	 */
	public ClubServerResponse<Object> sendPostAction(Map<String, String> pMapRequestParams) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

		try{
			Map<String, String> maps = Utils.getCommonRequestParamsUserRetrofit(gContext);

			RetrofitUtils.processParams(maps, pMapRequestParams);

			Call<String> call = proxy.setServerPost(maps);
			Response<String> result = call.execute();
			if (result.isSuccessful()) {


				String response = result.body();

				// TextUtils.isEmpty covers both null and "", so either case returns null before
				// parsing.
				if (TextUtils.isEmpty(response) || mMapper == null) {
					return null;
				}

				// Parsed with Object as the data type, so data holds whatever generic structure
				// Jackson builds, such as maps, lists or scalars.
				ClubServerResponse<Object> clubResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<Object>>() {});
				if (clubResponse.status) {

					return clubResponse;

				} else {

					throw new ServerDataException(clubResponse.message);
				}
			}else{
				String errorResponse = "Unknown server error";
				try (ResponseBody errorBody = result.errorBody()) {
					if (errorBody != null) {
						errorResponse = errorBody.string();
					}
				}

				throw new ServerDataException("Error response: " + errorResponse);
			}
		}catch (ServerDataException | IOException e ){
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
	}
}
