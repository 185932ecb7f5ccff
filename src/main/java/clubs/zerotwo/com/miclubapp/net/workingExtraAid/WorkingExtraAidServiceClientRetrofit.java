/*
 * Fetches working-aid data for the logged-in member (the module's configuration, aid lists,
 * approval requests, rejection types and the member's own requests) and sends plain and multipart
 * POST actions. Each getter puts the action and module id onto the common user parameters, adds
 * the member id under the key ClubContext names and the app type, then parses the JSON reply with
 * the shared mapper. The getters differ only in the target type, one extra parameter and how
 * strictly they treat an empty data list. The POST methods send caller parameters as given and
 * return the whole ClubServerResponse once its status is true.
 */
package clubs.zerotwo.com.miclubapp.net.workingExtraAid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAid;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidAppovalRequest;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidConfig;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidRejectType;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidsMyRequest;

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

/**
 * Client for the working aid module. Every call uses execute(), so it blocks the calling thread
 * and must not run on the main thread. All getters share one shape: a null context returns null
 * without a request, an HTTP error or a false status throws ServerDataException, and unparsable
 * JSON is logged and rethrown.
 */
public class WorkingExtraAidServiceClientRetrofit {

    /**
     * Created once in init(); all seven request methods send through it.
     */
    private ClubServiceRestPortRetrofit proxy;
    private ObjectMapper mMapper;
    /**
     * May be null: the getters then return null without a request, while both POST methods use it
     * without checking.
     */
    private Context gContext;

    public WorkingExtraAidServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    /**
     * The constructor calls this once, and nothing else assigns the mapper or proxy, so both stay
     * fixed for the client's life.
     */
    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);
    }


    /**
     * Stricter than the list getters: a reply with status true but an empty data list also throws
     * ServerDataException, and only the first entry is returned.
     */
    public WorkingAidConfig getConfigWorkingAid(String action, String idModulo) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            // The cast, the context lookup and getMemberInfo(null).idMember run outside the try,
            // so a failure here, such as a null member info, escapes as a raw runtime exception
            // rather than TimeOutException.
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = clubApplication.getContext();
            String idUser = context.getMemberInfo(null).idMember;

            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                requestParams.put("action", action);
                requestParams.put("IDModulo", idModulo);
                // The parameter name for the user id comes from ClubContext rather than a fixed
                // key.
                requestParams.put(context.getKeyParamWSUserId(), idUser);
                requestParams.put("TipoApp", context.getUserType());

                // Called after every put so that all the values placed above, including idUser and
                // idModulo, reach replaceNullValues before the map is sent.
                RetrofitUtils.replaceNullValues(requestParams);

                Call<String> call = proxy.getUserAction(requestParams);
                // execute() blocks the calling thread until the response arrives.
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    String error;
                    // The error body is closed by try-with-resources once read; a 500 reply with
                    // body "fail" gives the message "Error response: fail".
                    try (ResponseBody errorBody = response.errorBody()) {
                        error = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + error);
                }

                String body = response.body();

                // An empty body returns null rather than throwing, so here null means the server
                // answered with nothing.
                if (body == null || TextUtils.isEmpty(body)) {
                    return null;
                }

                // Without a mapper, parsing is skipped and control reaches the final return null.
                if (mMapper != null) {
                    ClubServerResponse<List<WorkingAidConfig>> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<WorkingAidConfig>>>() {
                    });

                    // Example: status true with data [C1, C2] returns C1; status true with [],
                    // status false or null data throws ServerDataException with the server's
                    // message.
                    if (serverResponse.status && serverResponse.data != null &&  serverResponse.data.size() > 0) {
                        return serverResponse.data.get(0);
                    } else {
                        throw new ServerDataException(serverResponse.message);
                    }
                }

            } catch (JsonProcessingException ex) {
                // JsonProcessingException extends IOException, so this catch must stay before the
                // IOException one; the error is logged under "json_Error" and rethrown unchanged.
                Log.d("json_Error", ex.toString());
                throw ex;
            } catch (IOException | ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                // Any other exception, runtime ones included, is replaced by a TimeOutException
                // with no message, so the original cause is dropped.
                throw new TimeOutException();
            }
        }

        return null;
    }


    /**
     * Lists the module's working aids with the same parameters as getConfigWorkingAid, but returns
     * the whole list.
     */
    public List<WorkingAid> getWorkingAids(String action, String idModulo) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = clubApplication.getContext();
            String idUser = context.getMemberInfo(null).idMember;

            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                requestParams.put("action", action);
                requestParams.put("IDModulo", idModulo);
                requestParams.put(context.getKeyParamWSUserId(), idUser);
                requestParams.put("TipoApp", context.getUserType());

                RetrofitUtils.replaceNullValues(requestParams);
                Call<String> call = proxy.getUserAction(requestParams);
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    String error;
                    try (ResponseBody errorBody = response.errorBody()) {
                        error = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + error);
                }

                String body = response.body();
                if (body == null || TextUtils.isEmpty(body)) {
                    return null;
                }

                if (mMapper != null) {
                    ClubServerResponse<List<WorkingAid>> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<WorkingAid>>>() {
                    });

                    // The size is not checked here, so a status-true reply with [] comes back as
                    // an empty list, not null and not an exception.
                    if (serverResponse.status && serverResponse.data != null) {
                        return serverResponse.data;
                    } else {
                        throw new ServerDataException(serverResponse.message);
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
                throw ex;
            } catch (IOException | ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Lists approval requests with the same parameters and the same null, error and empty-list
     * handling as getWorkingAids; only the target type differs.
     */
    public List<WorkingAidAppovalRequest> getWorkingAidRequest(String action, String idModulo) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = clubApplication.getContext();
            String idUser = context.getMemberInfo(null).idMember;

            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                requestParams.put("action", action);
                requestParams.put("IDModulo", idModulo);
                requestParams.put(context.getKeyParamWSUserId(), idUser);
                requestParams.put("TipoApp", context.getUserType());

                // As in the other getters, this runs after every put so that the values added
                // above reach replaceNullValues.
                RetrofitUtils.replaceNullValues(requestParams);
                Call<String> call = proxy.getUserAction(requestParams);
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    String error;
                    try (ResponseBody errorBody = response.errorBody()) {
                        error = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + error);
                }

                String body = response.body();
                if (body == null || TextUtils.isEmpty(body)) {
                    return null;
                }

                if (mMapper != null) {
                    ClubServerResponse<List<WorkingAidAppovalRequest>> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<WorkingAidAppovalRequest>>>() {
                    });

                    if (serverResponse.status && serverResponse.data != null) {
                        return serverResponse.data;
                    } else {
                        throw new ServerDataException(serverResponse.message);
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
                throw ex;
            } catch (IOException | ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches rejection types for one aid; it differs from getWorkingAids only in also sending
     * idAuxilio as "IDAuxilio".
     */
    public List<WorkingAidRejectType> getWorkingAidRejectTypes(String action, String idModulo, String idAuxilio) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = clubApplication.getContext();
            String idUser = context.getMemberInfo(null).idMember;

            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                requestParams.put("action", action);
                requestParams.put("IDModulo", idModulo);
                requestParams.put("IDAuxilio", idAuxilio);
                requestParams.put(context.getKeyParamWSUserId(), idUser);
                requestParams.put("TipoApp", context.getUserType());

                RetrofitUtils.replaceNullValues(requestParams);
                Call<String> call = proxy.getUserAction(requestParams);
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    String error;
                    try (ResponseBody errorBody = response.errorBody()) {
                        error = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + error);
                }

                String body = response.body();
                if (body == null || TextUtils.isEmpty(body)) {
                    return null;
                }

                if (mMapper != null) {
                    ClubServerResponse<List<WorkingAidRejectType>> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<WorkingAidRejectType>>>() {
                    });

                    // Status true with data [R1, R2] returns both; status false throws even if
                    // data is present.
                    if (serverResponse.status && serverResponse.data != null) {
                        return serverResponse.data;
                    } else {
                        throw new ServerDataException(serverResponse.message);
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
                throw ex;
            } catch (IOException | ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Lists the member's own requests, with the same parameters and the same null, error and
     * empty-list handling as getWorkingAids.
     */
    public List<WorkingAidsMyRequest> getMyWorkingAidsRequest(String action, String idModulo) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = clubApplication.getContext();
            String idUser = context.getMemberInfo(null).idMember;

            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                requestParams.put("action", action);
                requestParams.put("IDModulo", idModulo);
                requestParams.put(context.getKeyParamWSUserId(), idUser);
                requestParams.put("TipoApp", context.getUserType());

                RetrofitUtils.replaceNullValues(requestParams);
                Call<String> call = proxy.getUserAction(requestParams);
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    String error;
                    try (ResponseBody errorBody = response.errorBody()) {
                        error = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + error);
                }

                String body = response.body();
                if (body == null || TextUtils.isEmpty(body)) {
                    return null;
                }

                if (mMapper != null) {
                    ClubServerResponse<List<WorkingAidsMyRequest>> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<WorkingAidsMyRequest>>>() {
                    });

                    if (serverResponse.status && serverResponse.data != null) {
                        return serverResponse.data;
                    } else {
                        throw new ServerDataException(serverResponse.message);
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
                throw ex;
            } catch (IOException | ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Envía una acción de tipo POST al servidor.
     *
     * @param postActionParams Mapa con los parámetros enviados en el cuerpo del POST.
     * @return Un objeto ClubServerResponse con los datos obtenidos del servidor o null en caso de error
     * @throws IOException         Si ocurre un error durante la transferencia de datos con el servidor.
     * @throws ServerDataException Si el servidor envió un error.
     * @throws TimeOutException
     */
    public ClubServerResponse sendPostAction(Map<String, String> postActionParams)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        // HTTP errors and status false both throw ServerDataException, while an empty body or
        // missing mapper gives null.
        try {

            Map<String, String> requestParams;
            requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // processParams receives both maps; requestParams is the one posted afterwards.
            RetrofitUtils.processParams(requestParams, postActionParams);



            Call<String> call = proxy.setServerPost(requestParams);
            Response<String> response = call.execute();

            // Same error path as the getters: the body text, or "Unknown server error" when there
            // is none, follows "Error response: ".
            if (!response.isSuccessful()) {
                String error;
                try(ResponseBody error_body  = response.errorBody()){
                    error =  error_body != null ? error_body.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + error);
            }

            String body = response.body();

            // Parsing happens only with a non-empty body and a mapper; otherwise the method ends
            // at return null.
            if (!TextUtils.isEmpty(body) && mMapper != null) {
                ClubServerResponse<Object> serverResponse = null;
                try {
                    serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<Object>>() {
                    });

                    if (!serverResponse.status) {
                        throw new ServerDataException(serverResponse.message);
                    }
                    return serverResponse;

                } catch (JsonProcessingException eex) {
                    // After this rethrow, the outer catch logs the same exception again before
                    // passing it on.
                    Log.d("json_Error", eex.toString());
                    throw eex;
                }
            }

        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
            throw ex;
        } catch (ServerDataException | IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Multipart version of sendPostAction: every text parameter becomes a text/plain part and the
     * file parts go alongside; the result and exception rules match sendPostAction.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> postActionParams, List<MultipartBody.Part> files)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            // A new map is built because setServerPostFiles takes RequestBody values rather than
            // strings.
            Map<String, RequestBody> requestParams = new HashMap<>();

            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // A null common map adds no parts instead of failing.
            if (commonParams != null) {
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    // Null values are sent as empty strings, so no key is dropped from the
                    // request.
                    requestParams.put(
                            entry.getKey(),
                            RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : "")
                    );
                }
            }

            // Caller values are put after the common ones, so on a shared key the caller wins:
            // common "action"="a" with caller "action"="b" sends "b".
            if (postActionParams != null) {
                for (Map.Entry<String, String> entry : postActionParams.entrySet()) {
                    requestParams.put(
                            entry.getKey(),
                            RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : "")
                    );
                }
            }

            // The file parts are forwarded as given; nothing here inspects them.
            Call<String> call = proxy.setServerPostFiles(requestParams, files);
            Response<String> response = call.execute();

            if (!response.isSuccessful()) {
                String error = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + error);
            }

            String body = response.body();

            // Once status is true the whole response is returned; an empty body or missing mapper
            // falls through to null.
            if (!TextUtils.isEmpty(body) && mMapper != null) {
                ClubServerResponse<Object> serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<Object>>() {});

                if (!serverResponse.status) {
                    throw new ServerDataException(serverResponse.message);
                }
                return serverResponse;
            }

        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
            // Like sendPostAction, a parse error here is rethrown after logging, so callers see
            // JsonProcessingException instead of null.
            throw ex;
        } catch (ServerDataException | IOException ex) {
            throw ex;
        } catch (Exception ex) {
            // Runtime failures, including any raised while building the parts, surface as
            // TimeOutException.
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Non-static inner class, so each instance belongs to a client; these are distinct types from
     * WebviewServiceClientRetrofit's exceptions of the same names.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Its message is either the server's status message or "Error response: " followed by the HTTP
     * error body.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String errorMessage) {
            super(errorMessage);
        }
    }

}
