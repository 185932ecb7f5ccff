/*
 * Synchronous Retrofit client that builds form parameters, sends them through a shared club
 * service proxy and decodes the JSON envelope into the missing-object wrapper types. The
 * constructor builds one Jackson mapper and one proxy from the given context, and every method
 * reuses them. The four read methods share one path: start from the common user parameters, add an
 * action name plus user, app type and module fields, blank out nulls, execute, then unwrap the
 * ClubServerResponse envelope. The two post methods return the whole envelope instead of its data.
 * Failures reach callers as ServerDataException for HTTP or envelope errors, IOException, or
 * TimeOutException for anything else thrown inside the try.
 */
package clubs.zerotwo.com.miclubapp.net.missingObj;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;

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

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MissingObjServiceClientRetrofit {
    /**
     * Kept for the life of the client; each read method returns null without sending anything when
     * it is null, but the two post methods do not check it.
     */
    private Context gContext;
    private ObjectMapper mMapper;
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Each of these four strings is sent as the "action" parameter, which selects the server
     * operation behind the shared getUserAction endpoint.
     */
    String serverMissingObjConfig = "getconfiguracionobjetosperdidos";
    String serverActionCategoryMissing = "getcategoriaobjetosperdidos";
    String serverActionMissingObj = "getobjetosperdidos";
    String serverActionMissingUserObj = "getmissolictudesobjetosperdidos";

    /**
     * Setup runs at construction, so each instance carries its own mapper and proxy and no other
     * method reassigns them.
     */
    public MissingObjServiceClientRetrofit(Context gContext) {
        this.gContext = gContext;
        init();
    }

    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        // The proxy methods return Call<String>, so the body arrives as raw text and is decoded by
        // mMapper rather than by a Retrofit converter.
        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);
    }

    public MissingObjConfig getMissingObjConfiguration(String userID, String moduleID) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            // The cast sits outside the try, so an application context of another type fails with
            // ClassCastException instead of being turned into TimeOutException.
            ClubContext context = ((ClubApplication) (gContext.getApplicationContext())).getContext();
            try {
                Map<String, String> parameters = Utils.getCommonRequestParamsUserRetrofit(gContext);
                parameters.put("action", serverMissingObjConfig);
                // The user ID goes under a key supplied by the ClubContext, so its parameter name
                // comes from the context, not from this class.
                parameters.put(context.getKeyParamWSUserId(), userID);
                parameters.put("TipoApp", context.getUserType());
                parameters.put("IDModulo", moduleID);

                // Runs after every put so that null user, module or type values are handled before
                // the map is sent; what they become is decided by RetrofitUtils.
                RetrofitUtils.replaceNullValues(parameters);

                Call<String> call = proxy.getUserAction(parameters);
                // execute() blocks the calling thread until a response or failure arrives, so
                // these methods must be called off Android's main thread.
                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    ResponseBody responseBody = response.errorBody();
                    // On a status outside 2xx the error body text, or a fixed fallback when there
                    // is no body, becomes the ServerDataException message.
                    String errorContent = responseBody != null ? responseBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorContent);
                }

                String responseJSON = response.body();
                if (!TextUtils.isEmpty(responseJSON) && mMapper != null) {
                    ClubServerResponse<List<MissingObjConfig>> serverResponse = mMapper.readValue(responseJSON, new TypeReference<ClubServerResponse<List<MissingObjConfig>>>() { });
                    // Only the first list element is returned; an envelope with status true but an
                    // empty list is treated like a failed one and throws with the server's
                    // message.
                    if (serverResponse.status && serverResponse.data != null && serverResponse.data.size() > 0) {
                        return serverResponse.data.get(0);
                    } else{
                        throw new ServerDataException(serverResponse.message);
                    }
                }
            } catch (JsonProcessingException exc) {
                // JsonProcessingException extends IOException, so this catch must stay ahead of
                // the IOException one or that one would swallow it. A parse failure is logged
                // and then rethrown.
                Log.d("json_Error", exc.toString());
                throw exc;
            } catch (IOException | ServerDataException exc) {
                throw exc;
            } catch (Exception e) {
                // Anything else thrown in the try, such as a runtime exception from the request or
                // the mapping, is reported as TimeOutException without its cause.
                throw new TimeOutException();
            }
        }

        // Reached when there is no context, the body is empty, or no mapper exists. Callers must
        // handle null separately from the exceptions.
        return null;
    }

    public List<MissingObjCategory> getCategoriesMissingObj(String userID, String moduleID) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext context = ((ClubApplication) (gContext.getApplicationContext())).getContext();
            try {
                Map<String, String> parameters = Utils.getCommonRequestParamsUserRetrofit(gContext);
                parameters.put("action", serverActionCategoryMissing);
                parameters.put(context.getKeyParamWSUserId(), userID);
                parameters.put("TipoApp", context.getUserType());
                parameters.put("IDModulo", moduleID);

                RetrofitUtils.replaceNullValues(parameters);

                Call<String> call = proxy.getUserAction(parameters);
                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    ResponseBody responseBody = response.errorBody();
                    String errorContent = responseBody != null ? responseBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorContent);
                }

                String rawResponse = response.body();
                if (!TextUtils.isEmpty(rawResponse) && mMapper != null) {
                    ClubServerResponse<List<MissingObjCategory>> serverResponse = mMapper.readValue(rawResponse, new TypeReference<ClubServerResponse<List<MissingObjCategory>>>() {});
                    // Unlike the configuration call, an empty data list passes this check and is
                    // returned as an empty list.
                    if (!serverResponse.status || serverResponse.data == null) {
                        throw new ServerDataException(serverResponse.message);
                    }

                    return serverResponse.data;
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
                throw exc;
            } catch (IOException | ServerDataException exc) {
                throw exc;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        // An empty body falls through to here, so callers see null, an empty list or an exception
        // as three distinct outcomes.
        return null;
    }

    /**
     * The first three arguments are sent as IDObjetoPerdido, IDCategoria and Tag; null values
     * among them go through replaceNullValues like the others.
     */
    public List<MissingObj> getMissingObj(String IDObjFound, String IDCategoria, String Tag, String userID, String moduleID) throws IOException, TimeOutException, ServerDataException {
        if(gContext != null){
            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> parameters = Utils.getCommonRequestParamsUserRetrofit(gContext);
                parameters.put("action", serverActionMissingObj);
                // This call and getMemberMissingRequests also send the current club ID, which the
                // configuration and category calls do not.
                parameters.put("IDClub", context.getCurrentIdClub());
                parameters.put("IDModulo", moduleID);
                parameters.put("IDCategoria", IDCategoria);
                parameters.put("IDObjetoPerdido", IDObjFound);
                parameters.put("Tag", Tag);
                parameters.put(context.getKeyParamWSUserId(), userID);
                parameters.put("TipoApp", context.getUserType());

                RetrofitUtils.replaceNullValues(parameters);

                Call<String> call = proxy.getUserAction(parameters);
                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    ResponseBody responseBody = response.errorBody();
                    String errorContent = responseBody != null ? responseBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorContent);
                }

                String rawResponse = response.body();
                if(!TextUtils.isEmpty(rawResponse) && mMapper != null){
                    ClubServerResponse<List<MissingObj>> serverResponse = mMapper.readValue(rawResponse, new TypeReference<ClubServerResponse<List<MissingObj>>>() {});
                    if(serverResponse.status && serverResponse.data != null) {
                        return serverResponse.data;
                    } else{
                        throw new ServerDataException(serverResponse.message);
                    }
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
                throw exc;
            } catch (IOException | ServerDataException exc) {
                throw exc;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Same request and decoding path as getMissingObj, but with only the user and module fields
     * and its own action string.
     */
    public List<MissingObj> getMemberMissingRequests(String userID, String moduleID) throws IOException, TimeOutException, ServerDataException {
        if(gContext != null){
            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {
                Map<String, String> parameters = Utils.getCommonRequestParamsUserRetrofit(gContext);
                parameters.put("action", serverActionMissingUserObj);
                parameters.put("IDClub", context.getCurrentIdClub());
                parameters.put(context.getKeyParamWSUserId(), userID);
                parameters.put("TipoApp", context.getUserType());
                parameters.put("IDModulo", moduleID);

                RetrofitUtils.replaceNullValues(parameters);

                Call<String> call = proxy.getUserAction(parameters);
                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    ResponseBody responseBody = response.errorBody();
                    String errorContent = responseBody != null ? responseBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorContent);
                }

                String rawResponse = response.body();
                if(!TextUtils.isEmpty(rawResponse) && mMapper != null){
                    ClubServerResponse<List<MissingObj>> serverResponse = mMapper.readValue(rawResponse, new TypeReference<ClubServerResponse<List<MissingObj>>>() {});
                    if(serverResponse.status && serverResponse.data != null) {
                        return serverResponse.data;
                    } else{
                        throw new ServerDataException(serverResponse.message);
                    }
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
                throw exc;
            } catch (IOException | ServerDataException exc) {
                throw exc;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Skips the gContext check the read methods make, and returns the whole envelope so callers
     * can read its message as well as its data.
     */
    public ClubServerResponse sendPostAction(Map<String, String> params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            Map<String, String> parameters = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // Merges the caller's params into the common parameters; the merge rules, including
            // which side wins on a duplicate key, belong to RetrofitUtils.
            RetrofitUtils.processParams(parameters, params);

            Call<String> call = proxy.setServerPost(parameters);
            Response<String> response = call.execute();
            if (!response.isSuccessful()) {
                // try-with-resources closes the error body after its text is read, even though the
                // block always ends by throwing.
                try (ResponseBody responseBody = response.errorBody()) {
                    String errorContent = responseBody != null ? responseBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorContent);
                }
            }

            String rawResponse = response.body();
            if (!TextUtils.isEmpty(rawResponse) && mMapper != null) {
                ClubServerResponse<Object> serverResponse = mMapper.readValue(rawResponse, new TypeReference<ClubServerResponse<Object>>() {});
                // Only status is checked here, so a returned envelope may still have null data.
                if (serverResponse.status) {
                    return serverResponse;
                } else {
                    throw new ServerDataException(serverResponse.message);
                }
            }
        } catch (JsonProcessingException exc) {
            Log.d("json_Error", exc.toString());
            throw exc;
        } catch (ServerDataException | IOException exc) {
            throw exc;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Multipart variant of sendPostAction: every text field becomes its own part, and imageFiles
     * are passed to setServerPostFiles as given.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> params, List<MultipartBody.Part> imageFiles) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            Map<String, RequestBody> parameters = new HashMap<>();
            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

            if (commonParams != null) {
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    // Each value becomes a text/plain part; a null value is sent as an empty
                    // string rather than left out.
                    parameters.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }
            if (params != null) {
                // Caller params are added after the common ones, so a key present in both is sent
                // with the caller's value.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    parameters.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }

            Call<String> call = proxy.setServerPostFiles(parameters, imageFiles);
            Response<String> response = call.execute();
            if (!response.isSuccessful()) {
                // Same HTTP failure handling as the other methods: a status outside 2xx becomes
                // ServerDataException carrying the error body text.
                String errorContent = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + errorContent);
            }

            String rawResponse = response.body();
            if (!TextUtils.isEmpty(rawResponse) && mMapper != null) {
                ClubServerResponse<Object> serverResponse = mMapper.readValue(rawResponse, new TypeReference<ClubServerResponse<Object>>() {});
                if (serverResponse.status) {
                    return serverResponse;
                } else {
                    throw new ServerDataException(serverResponse.message);
                }
            }
        } catch (JsonProcessingException exc) {
            Log.d("json_Error", exc.toString());
            // Like sendPostAction, the multipart upload rethrows parse failures after
            // logging them, so callers see them instead of a null result.
            throw exc;
        } catch (ServerDataException | IOException exc) {
            throw exc;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        // Reached only when the success body is empty or the mapper is missing; this method has no
        // context check.
        return null;
    }

    /**
     * Non-static inner class, so code outside this client needs an existing instance to create
     * one; it carries no message or cause.
     */
    public class TimeOutException extends Exception { }

    /**
     * Its message is either an HTTP error body or the envelope's message, which may be null when
     * the server sent none.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String errorMessage) {
            super(errorMessage);
        }
    }
}
