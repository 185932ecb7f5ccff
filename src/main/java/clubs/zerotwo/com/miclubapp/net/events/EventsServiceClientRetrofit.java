/*
 * Synchronous client for the club server's event actions, covering event settings, sections, event
 * lists, beneficiaries, the member's own events, event payment data, opening times and form or
 * file posts. Each call starts from the common user parameters returned by Utils, adds its own
 * action keys and runs a blocking Retrofit call. It then parses the body as a ClubServerResponse
 * envelope with Jackson and returns either the payload or the envelope. HTTP failures and
 * server-side status failures become ServerDataException, and JSON and I/O errors are rethrown.
 * Every other exception inside a try is turned into TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.events;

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
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubReservationOpenTimeInfo;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayEventLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;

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

public class EventsServiceClientRetrofit {
    /**
     * Fixed action name that getBeneficiaries sends. Unlike the other fetch methods, it does not
     * take the action from the caller.
     */
    String serverActionBeneficiaries = "getbeneficiarios";


    /**
     * Retrofit-generated implementation of ClubServiceRestPortRetrofit. It is built once in init
     * and shared by every request this client sends.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Jackson mapper shared by all methods to read the response envelopes. Each method checks it
     * for null before parsing; if it is null, that method returns null instead of throwing.
     */
    private ObjectMapper mMapper;
    /**
     * Context used to build the common request parameters and to reach ClubApplication. The fetch
     * methods return null at once when it is null, but the three send methods use it without that
     * check.
     */
    private Context gContext;

    /**
     * The mapper and proxy are created eagerly here, so any method can be called as soon as the
     * constructor returns.
     */
    public EventsServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    /**
     * The mapper and the Retrofit instance both come from RetrofitUtils, so their settings are
     * shared with other clients built the same way.
     */
    private void init(){
        mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Returns null when the context is null or the body is empty; unparsable JSON is rethrown. It
     * throws ServerDataException for a non-2xx reply or a failed status. Any other unexpected
     * exception becomes TimeOutException.
     */
    public EventConfig getEventConfig(String actionWS, String userId, String moduleId) throws IOException, TimeOutException , ServerDataException{
        if (gContext != null) {
            // The cast sits outside the try, so if the application object is not a
            // ClubApplication, the ClassCastException escapes as is. It is not turned into
            // TimeOutException.
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = app.getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", actionWS);
                params.put("IDModulo", moduleId);
                // The parameter name for the user id comes from ClubContext and is not a literal,
                // so the key sent can differ with the club context.
                params.put(clubContext.getKeyParamWSUserId(), userId);
                // This runs after every put, so null arguments such as a missing moduleId reach it
                // before the map is handed to Retrofit.
                RetrofitUtils.replaceNullValues(params);
                Call<String> call = proxy.getUserAction(params);

                // execute() blocks the calling thread until the reply arrives. On Android's main
                // thread it raises NetworkOnMainThreadException, which the final catch turns into
                // TimeOutException, so callers must run this in the background.
                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    String errorMessage = "Unknown server error";
                    // Try-with-resources closes the error body after it has been read into the
                    // message. If there is no error body, the default text is kept.
                    try (ResponseBody errorResponse = response.errorBody()) {
                        if (errorResponse != null) {
                            errorMessage = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }


                String svcResult = response.body();
                // An empty or missing body skips parsing and falls through to the null return
                // after the try. Callers therefore see null instead of an exception.
                if (svcResult != null && !TextUtils.isEmpty(svcResult) && mMapper != null) {
                    ClubServerResponse<EventConfig> res = mMapper.readValue(svcResult, new TypeReference<ClubServerResponse<EventConfig>>() {
                    });
                    // A true status with a null data field is also treated as a failure here. The
                    // list methods below, by contrast, return null data without complaint.
                    if (!res.status || res.data == null) {
                        throw new ServerDataException(res.message);
                    }
                    return res.data;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // This catch-all also swallows runtime errors such as a NullPointerException from
                // a null clubContext, and it drops the cause. A TimeOutException therefore does
                // not prove that a timeout happened.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Same flow as getEventConfig, but when status is true it returns res.data even if that is
     * null. A null result can thus mean an empty body, a missing context or a payload-less
     * success.
     */
    public List<ClubSection> getSectionContent(String actionWS, String userId, String moduleId) throws IOException, TimeOutException , ServerDataException{
        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = app.getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", actionWS);
                params.put("IDModulo", moduleId);
                params.put(clubContext.getKeyParamWSUserId(), userId);
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);

                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    String errorMessage = "Unknown server error";
                    try (ResponseBody errorResponse = response.errorBody()) {
                        if (errorResponse != null) {
                            errorMessage = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }

                String svcResult = response.body();
                if (svcResult != null && !TextUtils.isEmpty(svcResult) && mMapper != null) {
                    ClubServerResponse<List<ClubSection>> res = mMapper.readValue(svcResult, new TypeReference<ClubServerResponse<List<ClubSection>>>() {
                    });
                    if (res.status) {
                        return res.data;
                    } else {
                        throw new ServerDataException(res.message);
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
     * Fetches events with optional section, date and name filters, using the same request and
     * error path as the other fetch methods.
     */
    public List<ClubEvents> getEvents(String actionWS, String userId, String sectionId, String date, String search, String moduleId) throws IOException, TimeOutException , ServerDataException {
        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = app.getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

                // The placeholder section id means "no section filter"
                if (!TextUtils.isEmpty(sectionId) && sectionId.equals("SECTION_USER_ID")) {
                    // For example, sectionId "SECTION_USER_ID" is sent as IDSeccion "". A null or
                    // any other id is passed on unchanged.
                    sectionId = "";
                }

                if (search == null) {
                    // A null search becomes "", so Nombre is always present as a string. date gets
                    // no such treatment and relies on replaceNullValues.
                    search = "";
                }

                params.put("action", actionWS);
                params.put("IDModulo", moduleId);
                params.put(clubContext.getKeyParamWSUserId(), userId);
                params.put("IDSeccion", sectionId);
                params.put("Fecha", date);
                params.put("Nombre", search);
                RetrofitUtils.replaceNullValues(params);
                Call<String> call = proxy.getUserAction(params);

                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    String errorMessage = "Unknown server error";
                    try (ResponseBody errorResponse = response.errorBody()) {
                        if (errorResponse != null) {
                            errorMessage = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }

                String svcResult = response.body();
                if (svcResult != null && !TextUtils.isEmpty(svcResult) && mMapper != null) {
                    ClubServerResponse<List<ClubEvents>> res = mMapper.readValue(svcResult, new TypeReference<ClubServerResponse<List<ClubEvents>>>() {
                    });
                    if (res.status) {
                        return res.data;
                    } else {
                        throw new ServerDataException(res.message);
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
     * Short form that sends empty date, time and associated-club values. Its catch-all turns
     * runtime errors escaping the longer overload into TimeOutException, including the member
     * lookup that runs outside that overload's try.
     */
    public ClubReservationMember getBeneficiaries (String idSocio, String type) throws IOException, TimeOutException , ServerDataException {
        try {
            return getBeneficiaries(idSocio, type, "","","");
        }catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
    }

    /**
     * Queries the beneficiaries of member idSocio for the given type. The caller's own member id
     * is sent separately as IDConsulta, so the member asked about and the member asking can
     * differ.
     */
    public ClubReservationMember getBeneficiaries(String idSocio, String type, String date, String time, String idClubAsociado) throws IOException, TimeOutException , ServerDataException{
        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = app.getContext();

            // This lookup runs before the try. A runtime failure here leaves this overload
            // unconverted, and only the two-argument wrapper maps it to TimeOutException.
            String userId = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionBeneficiaries);
                // The club id comes from ClubContext, not from the common parameters, and is
                // written under IDClub. Any value for that key in the common map is replaced by
                // it.
                params.put("IDClub", clubContext.getCurrentIdClub());
                params.put("IDClubAsociado", idClubAsociado);
                params.put("tipo", type);
                params.put("Fecha", date);
                params.put("Hora", time);
                params.put("IDSocio", idSocio);
                // AppVersion, Dispositivo and TipoApp are set explicitly for this action, whatever
                // the common parameter map already holds.
                params.put("AppVersion", "326");
                params.put("Dispositivo", "Android");
                params.put("TipoApp", clubContext.getUserType());
                params.put("IDConsulta", userId);
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);

                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    String errorMessage = "Unknown server error";
                    // Unlike most methods, this one reads the error body without
                    // try-with-resources, calling errorBody() once to test it and again to read
                    // it.
                    if(response.errorBody()!=null) {
                        errorMessage = response.errorBody().string();
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }

                String svcResult = response.body();
                if (svcResult != null && !TextUtils.isEmpty(svcResult) && mMapper != null) {
                    ClubServerResponse<ClubReservationMember> res = mMapper.readValue(svcResult, new TypeReference<ClubServerResponse<ClubReservationMember>>() {
                    });
                    if (res.status) {
                        return res.data;
                    } else {
                        // The server message gets an "Error: " prefix here. Most other fetch
                        // methods pass it through bare, so a caller that shows the text sees this
                        // difference.
                        throw new ServerDataException("Error: " + res.message);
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
     * Lists the member's own events. The result of app.getContext() is not kept, so this method
     * does not use the ClubContext it returns.
     */
    public List<ClubMyEvent> getUserEvents(String actionWS, String idUser, String moduleId) throws IOException, TimeOutException , ServerDataException{
        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            app.getContext();
            try{
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", actionWS);
                params.put("IDModulo", moduleId);
                // The member id goes under the literal key IDSocio, unlike the methods that ask
                // ClubContext for the key name.
                params.put("IDSocio", idUser);
                RetrofitUtils.replaceNullValues(params);
                Call<String> call = proxy.getUserAction(params);

                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    String errorMessage = "Unknown server error";
                    try (ResponseBody errorResponse = response.errorBody()) {
                        if (errorResponse != null) {
                            errorMessage = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }

                String svcResult = response.body();
                if (svcResult != null && !TextUtils.isEmpty(svcResult) && mMapper != null) {
                    ClubServerResponse<List<ClubMyEvent>> res = mMapper.readValue(svcResult, new TypeReference<ClubServerResponse<List<ClubMyEvent>>>() {
                    });
                    if (res.status) {
                        return res.data;
                    } else {
                        throw new ServerDataException(res.message);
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
     * Returns the whole response envelope without checking status, so callers must inspect status
     * and message themselves. IOException and ServerDataException are rethrown as is. Any other
     * exception raised inside the try falls to the catch-all below and becomes TimeOutException.
     */
    public ClubServerResponse<PayEventLaterReservation> getDataPayEvent(String idReservation, String actionWS, String moduleId) throws IOException, TimeOutException , ServerDataException {
        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = app.getContext();
            // The id sent is always the logged-in member's, taken from member info before the try.
            // idReservation only selects the registration through IDEventoRegistro.
            String userId = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", actionWS);
                params.put("IDEventoRegistro", idReservation);
                params.put("IDModulo", moduleId);
                params.put(clubContext.getKeyParamWSUserId(), userId);
                RetrofitUtils.replaceNullValues(params);

                Call<String> call = proxy.getUserAction(params);

                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    String errorMessage = "Unknown server error";
                    try (ResponseBody errorResponse = response.errorBody()) {
                        if (errorResponse != null) {
                            errorMessage = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }

                String svcResult = response.body();
                if (svcResult != null && !TextUtils.isEmpty(svcResult) && mMapper != null) {
                    ClubServerResponse<PayEventLaterReservation> res = mMapper.readValue(svcResult, new TypeReference<ClubServerResponse<PayEventLaterReservation>>() {
                    });
                    // The envelope is returned whatever its status. For example, a body with
                    // status false and a message comes back as a normal result, not as
                    // ServerDataException.
                    return res;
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
     * The caller's params are merged into the common user parameters by
     * RetrofitUtils.processParams before posting. Returns the envelope only when status is true.
     * Returns null when the body is empty; a parse failure is rethrown.
     */
    public ClubServerResponse sendPostAction(Map<String, String> params) throws IOException, JsonProcessingException , TimeOutException , ServerDataException{
        try {

            // There is no context null check here. The call starts with the common parameters, and
            // processParams then adds the caller's entries to them.
            Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(requestParams, params);

            // Posts go through setServerPost, whereas the read methods use getUserAction. The
            // choice of endpoint depends on the method, not on the action name.
            Call<String> proxyCall = proxy.setServerPost(requestParams);

            Response<String> response = proxyCall.execute();

            if (!response.isSuccessful()) {
                String errorMessage = "Unknown server error";
                try (ResponseBody errorResponse = response.errorBody()) {
                    if (errorResponse != null) {
                        errorMessage = errorResponse.string();
                    }
                }
                throw new ServerDataException("Error response: " + errorMessage);
            }

            String svcResult = response.body();
            // TextUtils.isEmpty also covers a null body. Either case skips parsing and ends in the
            // null return below.
            if (!TextUtils.isEmpty(svcResult) && mMapper != null) {
                // Data is typed as Object, so Jackson leaves the payload as plain maps, lists or
                // scalars instead of binding it to a wrapper class.
                ClubServerResponse<Object> res = mMapper.readValue(svcResult, new TypeReference<ClubServerResponse<Object>>() {
                });
                if (res.status) {
                    return res;
                } else {
                    throw new ServerDataException(res.message);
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
     * Sends the common parameters and caller params as text/plain multipart parts, alongside the
     * given file parts. Like the other methods, a JSON parse failure is logged and then
     * rethrown.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> params, List<MultipartBody.Part> files) throws IOException, JsonProcessingException , TimeOutException , ServerDataException{
        try {

            // Every text field is wrapped as a RequestBody part, keyed by its form name, before
            // being handed to the multipart endpoint.
            Map<String, RequestBody> requestParams = new HashMap<>();

            Map<String, String> multipartRequestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            if (multipartRequestParams != null) {
                for (Map.Entry<String, String> entry : multipartRequestParams.entrySet()) {
                    // Null values become empty text parts at this point, because replaceNullValues
                    // applies only to String maps and this map holds RequestBody values.
                    requestParams.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }

            if (params != null) {
                // The caller's params are written after the common ones. A caller key equal to a
                // common key, such as an action name, therefore replaces the common value in the
                // request.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    requestParams.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }

            // The file parts are passed through as given. Their names and media types must already
            // be set by the caller.
            Call<String> proxyCall = proxy.setServerPostFiles(requestParams, files);

            Response<String> response = proxyCall.execute();

            if (!response.isSuccessful()) {
                String errorMessage = "Unknown server error";
                if(response.errorBody()!=null) {
                    errorMessage = response.errorBody().string();
                }
                throw new ServerDataException("Error response: " + errorMessage);
            }

            String svcResult = response.body();
            if (!TextUtils.isEmpty(svcResult) && mMapper != null) {
                // The payload is bound to PayResponse, so a successful upload returns an envelope
                // whose data is a PayResponse.
                ClubServerResponse<PayResponse> res = mMapper.readValue(svcResult, new TypeReference<ClubServerResponse<PayResponse>>() {
                });
                if (res.status) {
                    return res;
                } else {
                    throw new ServerDataException(res.message);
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
     * Posts a payment action. Unlike sendPostAction, it merges params with putAll instead of
     * processParams and then replaces nulls.
     */
    public ClubServerResponse sendPostPayEventAction(Map<String, String> params) throws IOException, JsonProcessingException , TimeOutException , ServerDataException{
        try {
            Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            if(params != null){
                // Caller entries override common entries with the same key. A null params map
                // sends only the common parameters.
                requestParams.putAll(params);
            }
            RetrofitUtils.replaceNullValues(requestParams);
            Call<String> proxyCall = proxy.setServerPost(requestParams);
            Response<String> response = proxyCall.execute();

            if (!response.isSuccessful()) {
                String errorMessage = "Unknown server error";
                try (ResponseBody errorResponse = response.errorBody()) {
                    if (errorResponse != null) {
                        errorMessage = errorResponse.string();
                    }
                }
                throw new ServerDataException("Error response: " + errorMessage);
            }

            String svcResult = response.body();
            if (!TextUtils.isEmpty(svcResult) && mMapper != null) {
                // The payload is bound to PayResponse. The method returns the envelope only when
                // status is true; otherwise it throws ServerDataException with the server message.
                ClubServerResponse<PayResponse> res = mMapper.readValue(svcResult, new TypeReference<ClubServerResponse<PayResponse>>() {
                });
                if (res.status) {
                    return res;
                } else {
                    throw new ServerDataException(res.message);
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
     * Fetches the opening-time details of one event by IDEvento. Unlike the other fetch methods,
     * it adds no explicit user id key and relies on whatever the common parameters contain.
     */
    public ClubReservationOpenTimeInfo getOpenTimeReservationEvent(String actionWS, String moduleId, String idEvent) throws IOException, TimeOutException , ServerDataException {
        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            app.getContext();
            try{
                Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                requestParams.put("action", actionWS);
                requestParams.put("IDModulo", moduleId);
                requestParams.put("IDEvento", idEvent);
                RetrofitUtils.replaceNullValues(requestParams);

                Call<String> call = proxy.getUserAction(requestParams);

                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    String errorMessage = "Unknown server error";
                    try (ResponseBody errorResponse = response.errorBody()) {
                        if (errorResponse != null) {
                            errorMessage = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }

                String svcResult = response.body();
                if (svcResult != null && !TextUtils.isEmpty(svcResult) && mMapper != null) {
                    ClubServerResponse<ClubReservationOpenTimeInfo> res = mMapper.readValue(svcResult, new TypeReference<ClubServerResponse<ClubReservationOpenTimeInfo>>() {
                    });
                    if (res.status) {
                        return res.data;
                    } else {
                        throw new ServerDataException(res.message);
                    }
                }
            }catch (JsonProcessingException e) {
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
     * Raised by the catch-all blocks for any unexpected exception, with no message and no cause.
     * Because it is a non-static inner class, each instance holds a reference to the client that
     * created it.
     */
    public class TimeOutException extends Exception {
    }
    /**
     * Carries the error body text, the server's status message, or the default text when an
     * unsuccessful reply has no error body. Like TimeOutException, it is an inner class of the
     * client.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }
}
