/*
 * Wraps the club server's poll and voting endpoints as blocking calls that each build a parameter
 * map, run one Retrofit call and unwrap a ClubServerResponse. The constructor stores the context
 * and creates the Jackson mapper and the Retrofit proxy once, and every request method reuses
 * both. The getter-style methods start from the common user parameters, add an action name, the
 * club id, the user type and a member id, and send the map through getUserAction. The two send
 * methods instead post caller-supplied maps through setServerPost or setServerPostFiles. Because
 * execute() is used, each call blocks the calling thread until a reply arrives or the transport
 * fails.
 */
package clubs.zerotwo.com.miclubapp.net.polls;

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
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollOtpConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubVotingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.PollHistory;
import clubs.zerotwo.com.miclubapp.wrappers.poll.PollMandatoryValidation;
import clubs.zerotwo.com.miclubapp.wrappers.poll.VotingHistory;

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

import retrofit2.Call;
import retrofit2.Response;

/**
 * Synchronous client for poll and voting endpoints. Each call returns the parsed data, or throws
 * ServerDataException when the server replies with an HTTP error or status false. It returns null
 * when the activity or context is null or the body is empty, and rethrows JSON that cannot be
 * parsed.
 */
public class PollsServiceClientRetrofit {

    /**
     * Retrofit-generated implementation of ClubServiceRestPortRetrofit, built once in init() from
     * the stored context and shared by every request method.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Shared Jackson mapper used to parse every reply. Each parse step also checks it for null; if
     * it were null, the method would skip parsing and end at its trailing return null.
     */
    private ObjectMapper mMapper;
    /**
     * Context given to the constructor. init() builds the Retrofit client from it, and the methods
     * that take no Activity read the application, member info and common parameters from it.
     */
    private Context gContext;

    /**
     * Fixed action names sent under the action key. Other methods take the action name from a
     * caller argument or an inline literal. These fields are mutable and package-visible, so a
     * request sends whatever value they hold at call time.
     */
    String serverActionVotingConfig = "getconfiguracionvotacion";
    String serverActionSchoolValidate = "validasegundaclave";
    String serverActionPollConfig   = "getconfiguracionencuesta";

    /**
     * Calls init() at once, so proxy and mMapper are ready before any request method can run.
     */
    public PollsServiceClientRetrofit(Context context) {
        gContext = context;
        init();
    }

    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Sends the given password under Clave, with the member id under the context's user-id key. It
     * hands back the whole parsed wrapper, with data left as an untyped Object, instead of
     * extracting data.
     */
    @SuppressWarnings("all")
    public ClubServerResponse validatePwd(Activity activity, String pwd, String membId) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        } else {
            // The cast and the context lookup sit outside the try. A failure here, such as an
            // application that is not a ClubApplication, propagates as-is and is not turned into
            // TimeOutException.
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext ctx = app.getContext();
            try {
                // The puts below overwrite any same-named entry in the common parameter map, so
                // the values written here win for action, IDClub and TipoApp.
                Map<String,String> parameters = Utils.getCommonRequestParamsUserRetrofit(activity);
                parameters.put("action", serverActionSchoolValidate);
                parameters.put("Clave", pwd);
                // The key name comes from the context rather than a fixed string, so the member id
                // is sent under whichever user-id parameter name the current context reports.
                parameters.put(ctx.getKeyParamWSUserId(), membId);
                parameters.put("IDClub", ctx.getCurrentIdClub());
                parameters.put("TipoApp", ctx.getUserType());

                // replace all null values
                RetrofitUtils.replaceNullValues(parameters);
                // The null replacement just above must follow every put, because ctx lookups or
                // arguments such as membId and pwd may supply null values.
                Call<String> service = proxy.getUserAction(parameters);
                // execute() is synchronous. It returns once the server answers, or it throws
                // IOException if the transport fails.
                Response<String> response = service.execute();

                // HTTP failures are reported with the raw error body text. Reading that body with
                // string() can itself throw IOException, which then leaves through the IOException
                // clause unchanged.
                if (!response.isSuccessful()) {
                    String rspBody = (response.errorBody() != null) ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + rspBody);
                }

                String strusrserver = response.body();

                // TextUtils.isEmpty already returns true for null, so a missing or empty body
                // skips parsing and falls through to the return null after the try.
                if ((strusrserver != null) && !TextUtils.isEmpty(strusrserver) && (mMapper != null)) {
                    ClubServerResponse<Object> result = mMapper.readValue(strusrserver, new TypeReference<ClubServerResponse<Object>>(){});
                    if (result.status) {
                        return result;
                    } else {
                        // A false status becomes ServerDataException carrying the server's
                        // message, which is null if the reply had none.
                        throw new ServerDataException(result.message);
                    }
                }
            } catch (JsonProcessingException ex) {
                // JsonProcessingException is a subclass of IOException, so this clause must come
                // before the IOException clause. It only logs the exception and then rethrows it
                // unchanged.
                Log.d("json_Error", ex.toString());
                throw ex;
            } catch (IOException | ServerDataException ex) {
                // This rethrow keeps IOException and ServerDataException from reaching the generic
                // clause below, which would otherwise turn them into TimeOutException.
                throw ex;
            } catch (Exception ex) {
                // Any other exception raised inside the try, for example a runtime error from a
                // ctx lookup or from replaceNullValues, is reported as a TimeOutException with no
                // message and no cause.
                throw new TimeOutException();
            }
            // Reached only when the body was null or empty, or the mapper was null.
            return null;
        }
    }

    /**
     * Fetches the voting configuration for the member. The server replies with a list, and only
     * its first element is returned.
     */
    @SuppressWarnings("all")
    public ClubVotingConfig getConfigVoting(Activity activity, String membId) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        } else {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext ctx = app.getContext();

            try {
                Map<String,String> parameters = Utils.getCommonRequestParamsUserRetrofit(activity);
                // The three puts after this one use the same keys as the other getters, so the
                // server can only tell this request apart from the others by its action value.
                parameters.put("action", serverActionVotingConfig);
                parameters.put("IDClub", ctx.getCurrentIdClub());
                parameters.put(ctx.getKeyParamWSUserId(), membId);
                parameters.put("TipoApp", ctx.getUserType());

                // replace all null values
                RetrofitUtils.replaceNullValues(parameters);
                Call<String> service = proxy.getUserAction(parameters);
                Response<String> response = service.execute();

                if (!response.isSuccessful()) {
                    String rspBody = (response.errorBody() != null) ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + rspBody);
                }

                String strusrserver = response.body();

                if ((strusrserver != null) && !TextUtils.isEmpty(strusrserver) && (mMapper != null)) {
                    ClubServerResponse<List<ClubVotingConfig>> result = mMapper.readValue(strusrserver, new TypeReference<ClubServerResponse<List<ClubVotingConfig>>>(){});
                    // A true status alone is not enough here. For example, status true with an
                    // empty or null data list throws ServerDataException with the reply's message,
                    // and a list [a, b] returns a and ignores b.
                    if (result.status && result.data != null && result.data.size() > 0) {
                        return result.data.get(0);
                    } else {
                        throw new ServerDataException(result.message);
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
            return null;
        }
    }

    /**
     * Same flow as getConfigVoting, but it also sends IDModulo, so the configuration returned is
     * the one for the given module. Again only the first entry of the list is used.
     */
    @SuppressWarnings("all")
    public ClubPollConfig getConfigPoll(Activity activity, String membId, String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        } else {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext ctx = app.getContext();

            try {
                Map<String,String> parameters = Utils.getCommonRequestParamsUserRetrofit(activity);
                parameters.put("action", serverActionPollConfig);
                parameters.put("IDClub", ctx.getCurrentIdClub());
                // A null moduleId is not rejected. It is stored like any other value and passes
                // through the null replacement before the call is built.
                parameters.put("IDModulo", moduleId);
                parameters.put(ctx.getKeyParamWSUserId(), membId);
                parameters.put("TipoApp", ctx.getUserType());

                // replace all null values
                RetrofitUtils.replaceNullValues(parameters);
                Call<String> service = proxy.getUserAction(parameters);
                Response<String> response = service.execute();

                if (!response.isSuccessful()) {
                    String rspBody = (response.errorBody() != null) ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + rspBody);
                }

                String strusrserver = response.body();

                if ((strusrserver != null) && !TextUtils.isEmpty(strusrserver) && (mMapper != null)) {
                    ClubServerResponse<List<ClubPollConfig>> result = mMapper.readValue(strusrserver, new TypeReference<ClubServerResponse<List<ClubPollConfig>>>(){});
                    // Example: a reply with three configurations returns the first one, while
                    // status true with a null or empty list throws instead of returning null.
                    if (result.status && result.data != null && result.data.size() > 0) {
                        return result.data.get(0);
                    } else {
                        throw new ServerDataException(result.message);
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
            return null;
        }
    }

    /**
     * Lists polls for the member in a module. The caller supplies the action name, so this method
     * serves any action whose reply data is a list of ClubPollResponse.
     */
    @SuppressWarnings("all")
    public List<ClubPollResponse> getPollsUser(Activity activity, String membId, String actionName, String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        } else {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext ctx = app.getContext();

            try {
                Map<String,String> parameters = Utils.getCommonRequestParamsUserRetrofit(activity);
                parameters.put("action", actionName);
                parameters.put("IDClub", ctx.getCurrentIdClub());
                parameters.put("IDModulo", moduleId);
                parameters.put(ctx.getKeyParamWSUserId(), membId);
                parameters.put("TipoApp", ctx.getUserType());

                // replace all null values
                RetrofitUtils.replaceNullValues(parameters);
                Call<String> service = proxy.getUserAction(parameters);
                Response<String> response = service.execute();

                if (!response.isSuccessful()) {
                    String rspBody = (response.errorBody() != null) ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + rspBody);
                }

                String strusrserver = response.body();
                if ((strusrserver != null) && !TextUtils.isEmpty(strusrserver) && (mMapper != null)) {
                    ClubServerResponse<List<ClubPollResponse>> result = mMapper.readValue(strusrserver, new TypeReference<ClubServerResponse<List<ClubPollResponse>>>(){});
                    // Unlike the config getters, status true returns data as it is. The result can
                    // therefore be null or empty without any exception.
                    if (result.status) {
                        return result.data;
                    } else {
                        throw new ServerDataException(result.message);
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
            return null;
        }
    }

    /**
     * Sends the same parameters as getPollsUser, but the reply's data is parsed as a single
     * ClubPollOtpConfig object, not a list.
     */
    @SuppressWarnings("all")
    public ClubPollOtpConfig getPollOtpConfig(Activity activity, String membId, String actionName, String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        } else {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext ctx = app.getContext();

            try {
                Map<String,String> parameters = Utils.getCommonRequestParamsUserRetrofit(activity);
                parameters.put("action", actionName);
                parameters.put("IDClub", ctx.getCurrentIdClub());
                parameters.put("IDModulo", moduleId);
                parameters.put(ctx.getKeyParamWSUserId(), membId);
                parameters.put("TipoApp", ctx.getUserType());

                // replace all null values
                RetrofitUtils.replaceNullValues(parameters);
                Call<String> service = proxy.getUserAction(parameters);
                Response<String> response = service.execute();

                if (!response.isSuccessful()) {
                    String rspBody = (response.errorBody() != null) ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + rspBody);
                }

                String strusrserver = response.body();
                if ((strusrserver != null) && !TextUtils.isEmpty(strusrserver) && (mMapper != null)) {
                    ClubServerResponse<ClubPollOtpConfig> result = mMapper.readValue(strusrserver, new TypeReference<ClubServerResponse<ClubPollOtpConfig>>(){});
                    // data is returned without a null check, so status true with no data gives the
                    // caller null.
                    if (result.status) {
                        return result.data;
                    } else {
                        throw new ServerDataException(result.message);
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
            return null;
        }
    }

    /**
     * Works from the stored context rather than an Activity. It sends the fixed
     * validarregistroencuestausuario action and takes the member id from the context's member info
     * instead of a parameter.
     */
    @SuppressWarnings("all")
    public PollMandatoryValidation validateUserFillMandatoryPoll(String actionName) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        } else {
            // The application must be a ClubApplication. This cast and the member lookup below run
            // outside the try, so exceptions they raise are not converted to TimeOutException.
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext ctx = app.getContext();
            // getMemberInfo(null) must return non-null here, because idMember is read from its
            // result directly.
            String idMember = ctx.getMemberInfo(null).idMember;

            try {
                Map<String, String> parameters = Utils.getCommonRequestParamsUserRetrofit(gContext);
                parameters.put("action", "validarregistroencuestausuario");
                parameters.put("IDClub", ctx.getCurrentIdClub());
                parameters.put(ctx.getKeyParamWSUserId(), idMember);
                parameters.put("TipoApp", ctx.getUserType());

                // replace all null values
                RetrofitUtils.replaceNullValues(parameters);
                Call<String> service = proxy.getUserAction(parameters);
                Response<String> response = service.execute();

                if (!response.isSuccessful()) {
                    String rspBody = (response.errorBody() != null) ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + rspBody);
                }

                String strusrserver = response.body();
                if ((strusrserver != null) && !TextUtils.isEmpty(strusrserver) && (mMapper != null)) {
                    ClubServerResponse<PollMandatoryValidation> result = mMapper.readValue(strusrserver, new TypeReference<ClubServerResponse<PollMandatoryValidation>>() {});
                    // Needs non-null data as well as a true status. If either is missing, the
                    // method throws with the server's message rather than returning null.
                    if (result.status && result.data != null) {
                        return result.data;
                    } else {
                        throw new ServerDataException(result.message);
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
            return null;
        }
    }

    /**
     * Fetches poll history for a module through the stored context, sending initialDate under
     * Fecha exactly as the caller formatted it. The member id again comes from the context's
     * member info.
     */
    @SuppressWarnings("all")
    public List<PollHistory> getPollsHistory(String actionName, String initialDate, String moduleId) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        } else {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext ctx = app.getContext();
            String idMember = ctx.getMemberInfo(null).idMember;

            try {
                Map<String, String> parameters = Utils.getCommonRequestParamsUserRetrofit(gContext);
                parameters.put("action", actionName);
                parameters.put("IDClub", ctx.getCurrentIdClub());
                parameters.put("IDModulo", moduleId);
                parameters.put(ctx.getKeyParamWSUserId(), idMember);
                // A null initialDate is not rejected here. It goes through the null replacement
                // like the other values.
                parameters.put("Fecha", initialDate);
                parameters.put("TipoApp", ctx.getUserType());

                // replace all null values
                RetrofitUtils.replaceNullValues(parameters);
                Call<String> service = proxy.getUserAction(parameters);
                Response<String> response = service.execute();

                if (!response.isSuccessful()) {
                    String rspBody = (response.errorBody() != null) ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + rspBody);
                }

                String strusrserver = response.body();
                if ((strusrserver != null) && !TextUtils.isEmpty(strusrserver) && (mMapper != null)) {
                    ClubServerResponse<List<PollHistory>> result = mMapper.readValue(strusrserver, new TypeReference<ClubServerResponse<List<PollHistory>>>() {});
                    if (result.status) {
                        // Status true with null data is treated as an error with a fixed message,
                        // so a successful return is never null. An empty list still returns
                        // normally.
                        if (result.data == null) {
                            throw new ServerDataException("Error: Datos de servidor nulos");
                        } else {
                            return result.data;
                        }
                    } else {
                        throw new ServerDataException(result.message);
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
            return null;
        }
    }

    /**
     * Same flow as getPollsHistory, but it sends no IDModulo and parses the reply as a list of
     * VotingHistory.
     */
    @SuppressWarnings("all")
    public List<VotingHistory> getVotingHistory(String actionName, String initialDate) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        } else {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext ctx = app.getContext();
            String idMember = ctx.getMemberInfo(null).idMember;

            try {
                Map<String, String> parameters = Utils.getCommonRequestParamsUserRetrofit(gContext);
                parameters.put("action", actionName);
                parameters.put("IDClub", ctx.getCurrentIdClub());
                parameters.put(ctx.getKeyParamWSUserId(), idMember);
                parameters.put("Fecha", initialDate);
                parameters.put("TipoApp", ctx.getUserType());

                // replace all null values
                RetrofitUtils.replaceNullValues(parameters);
                Call<String> service = proxy.getUserAction(parameters);
                Response<String> response = service.execute();

                if (!response.isSuccessful()) {
                    String rspBody = (response.errorBody() != null) ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + rspBody);
                }

                String strusrserver = response.body();
                if ((strusrserver != null) && !TextUtils.isEmpty(strusrserver) && (mMapper != null)) {
                    ClubServerResponse<List<VotingHistory>> result = mMapper.readValue(strusrserver, new TypeReference<ClubServerResponse<List<VotingHistory>>>() {});
                    if (result.status) {
                        // As in getPollsHistory, a null list with a true status throws, while an
                        // empty list is returned to the caller.
                        if (result.data == null) {
                            throw new ServerDataException("Error: Datos de servidor nulos");
                        } else {
                            return result.data;
                        }
                    } else {
                        throw new ServerDataException(result.message);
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
            return null;
        }
    }

    /**
     * Posts caller-supplied parameters through setServerPost and returns the whole parsed wrapper.
     * Unlike the getters, it takes no Activity and has no early return for a missing context.
     */
    @SuppressWarnings("all")
    public ClubServerResponse sendPostAction(Map<String,String> parameters) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            // RetrofitUtils.processParams combines the common parameters with the caller's map
            // into params. Only params is passed to setServerPost.
            Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // process params
            RetrofitUtils.processParams(params, parameters);

            // set the post
            Call<String> service = proxy.setServerPost(params);
            Response<String> response = service.execute();

            if (!response.isSuccessful()) {
                String rspBody = (response.errorBody() != null) ? response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + rspBody);
            }

            String serverResponse = response.body();
            // Only isEmpty is checked here, which is enough because it also returns true for a
            // null body.
            if (!TextUtils.isEmpty(serverResponse) && (mMapper != null)) {
                ClubServerResponse<Object> result = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<Object>>(){});
                if (result.status) {
                    return result;
                } else {
                    // A false status is reported the same way as in the getters, so callers handle
                    // both paths with one ServerDataException catch.
                    throw new ServerDataException(result.message);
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
     * Multipart variant of sendPostAction. Every text value is wrapped as a text/plain part and
     * sent with the file parts in a single setServerPostFiles call.
     */
    @SuppressWarnings("all")
    public ClubServerResponse sendPostActionFiles(Map<String,String> parameters, List<MultipartBody.Part> files) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            // Values are converted to RequestBody in this method rather than by a helper, so null
            // handling for multipart fields happens only in the two loops below.
            Map<String, RequestBody> params = new HashMap<>();
            Map<String, String> defParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            if (defParams != null) {
                for (Map.Entry<String, String> entry : defParams.entrySet()) {
                    // A null value becomes an empty text/plain body, so a common parameter without
                    // a value is still sent as an empty field rather than left out.
                    params.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), (entry.getValue() != null) ? entry.getValue() : ""));
                }
            }

            // add params
            if (parameters != null) {
                // Caller entries are put after the defaults, so a caller key equal to a default
                // key replaces it. For example, a default IDClub of 5 and a caller IDClub of 7
                // sends 7.
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    params.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), (entry.getValue() != null) ? entry.getValue() : ""));
                }
            }

            // set the post
            Call<String> service = proxy.setServerPostFiles(params, files);
            // files goes into the same call unchanged, alongside the text parts built above, and
            // the call blocks until the upload gets a reply.
            Response<String> response = service.execute();

            if (!response.isSuccessful()) {
                String rspBody = (response.errorBody() != null) ? response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + rspBody);
            }

            String serverResponse = response.body();
            // As in sendPostAction, a null or empty body skips parsing and ends at the trailing
            // return null.
            if (!TextUtils.isEmpty(serverResponse) && (mMapper != null)) {
                ClubServerResponse<Object> result = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<Object>>(){});
                if (result.status) {
                    return result;
                } else {
                    throw new ServerDataException(result.message);
                }
            }
        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
            // Like the getters, a parse failure here is rethrown after logging, so this
            // call never returns null for malformed JSON.
            throw ex;
        } catch (ServerDataException | IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Thrown by every generic catch clause for any exception that is not IO, JSON or server-data
     * related, so it does not only mean a network timeout. It is a non-static inner class with no
     * message, so each instance holds a reference to its enclosing client.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Its message is the server's message, a fixed text for null history data, or "Error response:
     * " followed by the HTTP error body. It is null when the server sent no message.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }
}
