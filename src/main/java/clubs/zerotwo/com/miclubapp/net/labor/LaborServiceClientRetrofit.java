/*
 * Synchronous client for the labor endpoints of the club web service. Each GET-style method starts
 * from the common user request parameters, adds an "action" value and its own fields, and runs the
 * call on the Retrofit proxy with execute(). It then parses the JSON envelope through the shared
 * Jackson mapper into a typed result. In every one of these methods, a non-2xx status or an
 * envelope whose status is false becomes ServerDataException. Malformed JSON is logged and
 * rethrown, other IOExceptions pass through, and any remaining exception becomes TimeOutException.
 * The two post methods keep the same checks but return the whole envelope, and all calls share the
 * proxy and mapper built once in the constructor.
 */
package clubs.zerotwo.com.miclubapp.net.labor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubFilter;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubPermissionType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborPermissionBusinessDays;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborRejectType;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationAppovalRequest;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationDate;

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

import retrofit2.Response;

/**
 * An instance holds one proxy and one mapper for its lifetime; the two nested exception types are
 * non-static inner classes, so each thrown instance belongs to the client that threw it.
 */
public class LaborServiceClientRetrofit {
    /**
     * Source of the application context; when it is null, every GET method skips the request and
     * returns null, while the two post methods still hand it to Utils without a check.
     */
    private Context gContext;
    /**
     * Retrofit proxy created in init(); getUserAction serves the GET methods, setServerPost and
     * setServerPostFiles serve the post methods.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Shared Jackson mapper for every response body; each method checks it for null and, when it
     * is missing, returns null instead of parsing.
     */
    private ObjectMapper mMapper;

    /**
     * Values sent under the "action" key, one per GET method; getLaborRejectTypes is the exception
     * and takes its action from its caller instead.
     */
    String serverActionGetConfigLabor = "getconfiguracionlaboral";
    String serverActionGetEndDateLabor = "getlaboralcalculafechafin";
    String serverActionGetMyPermissionsLabor = "getmissolicitudeslaborales";
    String serverActionGetVacationsApproval = "getsolicitudeslaboralesporaprobar";
    String serverActionGetVacationsApprovalFilter = "getfiltrosolicitudeslaboralesporaprobar";
    String serverActionGetPermissionsTypesList = "getconfiguracionlaboralmotivopermisos";
    String serverActionGetPermissionBusinessDays = "getlaboralpermisoscalculardiashabiles";

    /**
     * The context is stored before init() runs because init() needs it to build the Retrofit
     * instance.
     */
    public LaborServiceClientRetrofit(Context mContext) {
        gContext = mContext;
        init();
    }

    /**
     * Builds the mapper, then the proxy; each new client instance calls createRetrofitPrivate
     * again, while calls on one instance reuse both objects.
     */
    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Returns only the first configuration of the list the server sends. A null context, an empty
     * body, a null mapper or a null or empty data list give null; unparsable JSON is rethrown.
     */
    public ClubLaborConfiguration getConfigLabor(String idMember) throws IOException, LaborServiceClientRetrofit.TimeOutException, LaborServiceClientRetrofit.ServerDataException {
        Response<String> response;
        ClubLaborConfiguration config = null;
        if (gContext != null) {
            // The cast assumes the application object is a ClubApplication; it runs outside the
            // try block, so a failure here reaches the caller as is and is not turned into
            // TimeOutException.
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                // Common user parameters come first; the puts below are applied on top of them, so
                // any same-named key already in the map is replaced.
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetConfigLabor);
                params.put(clubContext.getKeyParamWSUserId(), idMember);
                // Runs after every put, so a null idMember passed in is part of the map it
                // processes.
                RetrofitUtils.replaceNullValues(params);
                // execute() is synchronous: the calling thread waits for the answer, and any
                // exception thrown here lands in the catch chain below.
                response = proxy.getUserAction(params).execute();
                if (response.isSuccessful()) {
                    String bodyResponse = response.body();
                    // A null or zero-length body skips parsing and falls through to the final null
                    // return without raising an error.
                    if (bodyResponse != null && !android.text.TextUtils.isEmpty(bodyResponse)) {
                        if (mMapper != null) {
                            // The type reference reads data as a list; with data [A, B] the method
                            // returns A and B is dropped.
                            ClubServerResponse serverResponse = mMapper.readValue(bodyResponse, new TypeReference<ClubServerResponse<List<ClubLaborConfiguration>>>() {
                            });
                            // status is checked before data, so a false status throws with the
                            // server's message even when data is present.
                            if (!serverResponse.status) {
                                throw new LaborServiceClientRetrofit.ServerDataException(serverResponse.message);
                            }
                            // Size is tested before indexing, so an empty list never reaches
                            // get(0) and ends as null.
                            if (serverResponse.data != null && ((List) serverResponse.data).size() > 0)
                                return (ClubLaborConfiguration) ((List) serverResponse.data).get(0);
                        }
                    }
                } else {
                    // This default stays when there is no error body, giving the message "Error
                    // response: Unknown server error".
                    String errorBody = "Unknown server error";
                    // try-with-resources closes the error body after it has been read once as a
                    // string.
                    try (ResponseBody eBody = response.errorBody()) {
                        errorBody = eBody != null ? eBody.string() : errorBody;
                    }
                    throw new LaborServiceClientRetrofit.ServerDataException("Error response: " + errorBody);
                }

            } catch (JsonProcessingException e) {
                // JsonProcessingException extends IOException, so this catch must stay above the
                // IOException one.
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                // Network failures from execute() and failures reading the error body pass through
                // unchanged.
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Anything not caught above, including runtime exceptions, surfaces as
                // TimeOutException with no message and without the original cause.
                throw new LaborServiceClientRetrofit.TimeOutException();
            }
        }
        // Reached only on the silent-null paths: no context, blank body, no mapper, or no usable
        // data.
        return config;
    }


    /**
     * Follows the same flow as getConfigLabor but returns the whole list. An empty list from the
     * server comes back as null rather than an empty list, so callers must treat null as "no
     * types".
     */
    public List<ClubPermissionType> getLaborPermissionsTypeList(String idMember) throws IOException, LaborServiceClientRetrofit.TimeOutException, LaborServiceClientRetrofit.ServerDataException {
        Response<String> response;
        List<ClubPermissionType> config = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetPermissionsTypesList);
                params.put(clubContext.getKeyParamWSUserId(), idMember);
                RetrofitUtils.replaceNullValues(params);
                response = proxy.getUserAction(params).execute();
                if (response.isSuccessful()) {
                    String bodyResponse = response.body();
                    if (bodyResponse != null && !android.text.TextUtils.isEmpty(bodyResponse)) {
                        if (mMapper != null) {
                            ClubServerResponse serverResponse = mMapper.readValue(bodyResponse, new TypeReference<ClubServerResponse<List<ClubPermissionType>>>() {
                            });
                            if (!serverResponse.status) {
                                throw new LaborServiceClientRetrofit.ServerDataException(serverResponse.message);
                            }
                            // With data [] the size test fails and the method ends at the null
                            // return; with data [X, Y] both entries are returned.
                            if (serverResponse.data != null && ((List) serverResponse.data).size() > 0)
                                return (List) serverResponse.data;
                        }
                    }
                } else {
                    String errorBody = "Unknown server error";
                    try (ResponseBody eBody = response.errorBody()) {
                        errorBody = eBody != null ? eBody.string() : errorBody;
                    }
                    throw new LaborServiceClientRetrofit.ServerDataException("Error response: " + errorBody);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new LaborServiceClientRetrofit.TimeOutException();
            }
        }
        return config;
    }


    /**
     * Sends a start date and three day counts exactly as the caller gives them, all as strings; no
     * arithmetic happens here, and the result is the single VacationDate the server computes.
     */
    public VacationDate getLaborEndDate(String idMember, String fechaInicial, String dias,
                                        String diasNormales, String diasDinero) throws IOException, LaborServiceClientRetrofit.TimeOutException, LaborServiceClientRetrofit.ServerDataException {
        Response<String> response;
        VacationDate config = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetEndDateLabor);
                params.put(clubContext.getKeyParamWSUserId(), idMember);
                // These four fixed keys are put after the common parameters, so they override any
                // same-named keys there.
                params.put("FechaInicial", fechaInicial);
                params.put("Dias", dias);
                params.put("DiasNormales", diasNormales);
                params.put("DiasDinero", diasDinero);
                RetrofitUtils.replaceNullValues(params);
                response = proxy.getUserAction(params).execute();
                if (response.isSuccessful()) {
                    String bodyResponse = response.body();
                    if (bodyResponse != null && !android.text.TextUtils.isEmpty(bodyResponse)) {
                        if (mMapper != null) {
                            // Data is a single object here, not a list, so only a null check
                            // guards the return.
                            ClubServerResponse serverResponse = mMapper.readValue(bodyResponse, new TypeReference<ClubServerResponse<VacationDate>>() {
                            });
                            if (!serverResponse.status) {
                                throw new LaborServiceClientRetrofit.ServerDataException(serverResponse.message);
                            }
                            if (serverResponse.data != null)
                                return (VacationDate) serverResponse.data;
                        }
                    }
                } else {
                    String errorBody = "Unknown server error";
                    try (ResponseBody eBody = response.errorBody()) {
                        errorBody = eBody != null ? eBody.string() : errorBody;
                    }
                    throw new LaborServiceClientRetrofit.ServerDataException("Error response: " + errorBody);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new LaborServiceClientRetrofit.TimeOutException();
            }
        }
        return config;
    }

    /**
     * Parses a list of ClubLaborMyPermissions and returns only its first element; with data [P1,
     * P2], P2 is dropped, and an empty list gives null.
     */
    public ClubLaborMyPermissions getLaborMyPermissions(String idMember) throws IOException, LaborServiceClientRetrofit.TimeOutException, LaborServiceClientRetrofit.ServerDataException {
        Response<String> response;
        ClubLaborMyPermissions myPermissions = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetMyPermissionsLabor);
                params.put(clubContext.getKeyParamWSUserId(), idMember);
                RetrofitUtils.replaceNullValues(params);
                response = proxy.getUserAction(params).execute();
                if (response.isSuccessful()) {
                    String bodyResponse = response.body();
                    if (bodyResponse != null && !android.text.TextUtils.isEmpty(bodyResponse)) {
                        if (mMapper != null) {
                            ClubServerResponse serverResponse = mMapper.readValue(bodyResponse, new TypeReference<ClubServerResponse<List<ClubLaborMyPermissions>>>() {
                            });
                            if (!serverResponse.status) {
                                throw new LaborServiceClientRetrofit.ServerDataException(serverResponse.message);
                            }
                            if (serverResponse.data != null && ((List) serverResponse.data).size() > 0)
                                return (ClubLaborMyPermissions) ((List) serverResponse.data).get(0);
                        }
                    }
                } else {
                    String errorBody = "Unknown server error";
                    try (ResponseBody eBody = response.errorBody()) {
                        errorBody = eBody != null ? eBody.string() : errorBody;
                    }
                    throw new LaborServiceClientRetrofit.ServerDataException("Error response: " + errorBody);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new LaborServiceClientRetrofit.TimeOutException();
            }
        }
        return myPermissions;
    }

    /**
     * Unlike the methods above, the member id is not a parameter; it is read from the stored
     * member info, and idFiltro is sent as IDFiltro.
     */
    public List<VacationAppovalRequest> getVacationsRequest(String idFiltro) throws IOException, LaborServiceClientRetrofit.TimeOutException, LaborServiceClientRetrofit.ServerDataException {
        Response<String> response;
        List<VacationAppovalRequest> config = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            // This lookup sits outside the try block, so if getMemberInfo returns null, the
            // NullPointerException from reading idMember reaches the caller directly instead of
            // becoming TimeOutException.
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetVacationsApproval);
                params.put(clubContext.getKeyParamWSUserId(), idMember);
                params.put("IDFiltro", idFiltro);
                RetrofitUtils.replaceNullValues(params);
                response = proxy.getUserAction(params).execute();
                if (response.isSuccessful()) {
                    String bodyResponse = response.body();
                    if (bodyResponse != null && !android.text.TextUtils.isEmpty(bodyResponse)) {
                        if (mMapper != null) {
                            ClubServerResponse serverResponse = mMapper.readValue(bodyResponse, new TypeReference<ClubServerResponse<List<VacationAppovalRequest>>>() {
                            });
                            if (!serverResponse.status) {
                                throw new LaborServiceClientRetrofit.ServerDataException(serverResponse.message);
                            }
                            // Only null is checked here, so an empty list is returned as an empty
                            // list, unlike in getLaborPermissionsTypeList.
                            if (serverResponse.data != null)
                                return (List) serverResponse.data;
                        }
                    }
                } else {
                    String errorBody = "Unknown server error";
                    try (ResponseBody eBody = response.errorBody()) {
                        errorBody = eBody != null ? eBody.string() : errorBody;
                    }
                    throw new LaborServiceClientRetrofit.ServerDataException("Error response: " + errorBody);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new LaborServiceClientRetrofit.TimeOutException();
            }
        }
        return config;
    }

    /**
     * Takes no arguments: the member id comes from the stored member info, as in
     * getVacationsRequest, and an empty filter list is returned as is.
     */
    public List<ClubFilter> getVacationsFilters() throws IOException, LaborServiceClientRetrofit.TimeOutException, LaborServiceClientRetrofit.ServerDataException {
        Response<String> response;
        List<ClubFilter> filters = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetVacationsApprovalFilter);
                params.put(clubContext.getKeyParamWSUserId(), idMember);
                RetrofitUtils.replaceNullValues(params);
                response = proxy.getUserAction(params).execute();
                if (response.isSuccessful()) {
                    String bodyResponse = response.body();
                    if (bodyResponse != null && !android.text.TextUtils.isEmpty(bodyResponse)) {
                        if (mMapper != null) {
                            ClubServerResponse serverResponse = mMapper.readValue(bodyResponse, new TypeReference<ClubServerResponse<List<ClubFilter>>>() {
                            });
                            if (!serverResponse.status) {
                                throw new LaborServiceClientRetrofit.ServerDataException(serverResponse.message);
                            }
                            if (serverResponse.data != null)
                                return (List) serverResponse.data;
                        }
                    }
                } else {
                    String errorBody = "Unknown server error";
                    try (ResponseBody eBody = response.errorBody()) {
                        errorBody = eBody != null ? eBody.string() : errorBody;
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new LaborServiceClientRetrofit.TimeOutException();
            }
        }
        return filters;
    }

    /**
     * The action name comes from the caller, and whatever action is passed, the answer is parsed
     * as a LaborRejectType list; permissionId goes out as IDPermiso.
     */
    public List<LaborRejectType> getLaborRejectTypes(String action, String permissionId) throws IOException, LaborServiceClientRetrofit.TimeOutException, LaborServiceClientRetrofit.ServerDataException {
        Response<String> response;
        List<LaborRejectType> config = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // No field supplies this value, so a null action goes through replaceNullValues
                // along with the other params.
                params.put("action", action);
                params.put("IDPermiso", permissionId);
                params.put(clubContext.getKeyParamWSUserId(), idMember);
                RetrofitUtils.replaceNullValues(params);
                response = proxy.getUserAction(params).execute();
                if (response.isSuccessful()) {
                    String bodyResponse = response.body();
                    if (bodyResponse != null && !android.text.TextUtils.isEmpty(bodyResponse)) {
                        if (mMapper != null) {
                            ClubServerResponse serverResponse = mMapper.readValue(bodyResponse, new TypeReference<ClubServerResponse<List<LaborRejectType>>>() {
                            });
                            if (!serverResponse.status) {
                                throw new LaborServiceClientRetrofit.ServerDataException(serverResponse.message);
                            }
                            // As with the other list methods that only test for null, an empty
                            // list reaches the caller unchanged.
                            if (serverResponse.data != null)
                                return (List) serverResponse.data;
                        }
                    }
                } else {
                    String errorBody = "Unknown server error";
                    try (ResponseBody eBody = response.errorBody()) {
                        errorBody = eBody != null ? eBody.string() : errorBody;
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new LaborServiceClientRetrofit.TimeOutException();
            }
        }
        return config;
    }

    /**
     * Sends the two dates unchanged as FechaInicial and FechaFinal and parses a single
     * LaborPermissionBusinessDays object; this method does no date parsing or validation.
     */
    public LaborPermissionBusinessDays getLaborPermissionBusinessDays(String idMember, String fechaInicial, String fechaFinal) throws IOException, LaborServiceClientRetrofit.TimeOutException, LaborServiceClientRetrofit.ServerDataException {
        Response<String> response;
        LaborPermissionBusinessDays businessDays = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetPermissionBusinessDays);
                params.put(clubContext.getKeyParamWSUserId(), idMember);
                params.put("FechaInicial", fechaInicial);
                params.put("FechaFinal", fechaFinal);
                RetrofitUtils.replaceNullValues(params);
                response = proxy.getUserAction(params).execute();
                if (response.isSuccessful()) {
                    String bodyResponse = response.body();
                    if (bodyResponse != null && !android.text.TextUtils.isEmpty(bodyResponse)) {
                        if (mMapper != null) {
                            ClubServerResponse serverResponse = mMapper.readValue(bodyResponse, new TypeReference<ClubServerResponse<LaborPermissionBusinessDays>>() {
                            });
                            if (!serverResponse.status) {
                                throw new LaborServiceClientRetrofit.ServerDataException(serverResponse.message);
                            }
                            if (serverResponse.data != null)
                                return (LaborPermissionBusinessDays) serverResponse.data;
                        }
                    }
                } else {
                    String errorBody = "Unknown server error";
                    try (ResponseBody eBody = response.errorBody()) {
                        errorBody = eBody != null ? eBody.string() : errorBody;
                    }
                    throw new LaborServiceClientRetrofit.ServerDataException("Error response: " + errorBody);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new LaborServiceClientRetrofit.TimeOutException();
            }
        }
        return businessDays;
    }

    /**
     * Generic POST for actions the caller describes in params. Unlike the GET methods, it does not
     * check gContext, and on success it returns the whole envelope so the caller reads message and
     * data itself.
     */
    public ClubServerResponse sendPostAction(Map<String, String> params) throws IOException, JsonProcessingException, LaborServiceClientRetrofit.TimeOutException, LaborServiceClientRetrofit.ServerDataException {
        Response<String> response;
        try {
            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // Only commonParams is sent after processParams has been given both maps, so anything
            // the caller's params contribute must reach the request through this call.
            RetrofitUtils.processParams(commonParams, params);
            response = proxy.setServerPost(commonParams).execute();
            if (response.isSuccessful()) {
                String bodyResponse = response.body();
                // TextUtils.isEmpty treats null as empty, so a null body also skips parsing and
                // ends at the null return below.
                if (!android.text.TextUtils.isEmpty(bodyResponse)) {
                    if (mMapper != null) {
                        // Data is bound as Object, so its shape depends on the action and the
                        // caller must cast or convert it.
                        ClubServerResponse serverResponse = mMapper.readValue(response.body(), new TypeReference<ClubServerResponse<Object>>() {
                        });
                        if (!serverResponse.status) {
                            throw new LaborServiceClientRetrofit.ServerDataException(serverResponse.message);
                        }
                        return serverResponse;
                    }
                }
            } else {
                String errorBody = "Unknown server error";
                try (ResponseBody eBody = response.errorBody()) {
                    errorBody = eBody != null ? eBody.string() : errorBody;
                }
                throw new LaborServiceClientRetrofit.ServerDataException("Error response: " + errorBody);
            }

        } catch (JsonProcessingException e) {
            // Bad JSON here is logged and then rethrown, as the throws clause declares.
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException e) {
            // ServerDataException is not an IOException, so its place before or after the
            // IOException catch does not change which handler runs.
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new LaborServiceClientRetrofit.TimeOutException();
        }
        // Reached when the body is empty or the mapper is null; here null means a successful call
        // with nothing to read, not an error.
        return null;
    }

    /**
     * Multipart variant of sendPostAction: every text field becomes a text/plain part, and the
     * files are passed alongside the parts as the caller built them.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> params, List<MultipartBody.Part> imageFiles) throws IOException, JsonProcessingException, LaborServiceClientRetrofit.TimeOutException, LaborServiceClientRetrofit.ServerDataException {
        Response<String> response;
        try {
            // Common params as text parts
            Map<String, RequestBody> parts = new HashMap<>();
            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            if (commonParams != null) {
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    // A null value is sent as an empty string, so a key mapped to null still
                    // arrives as an empty field.
                    RequestBody value = RequestBody.create(MediaType.parse("text/plain"), (entry.getValue() != null ? entry.getValue() : ""));
                    parts.put(entry.getKey(), value);
                }
            }
            // Caller params as text parts
            if (params != null) {
                // Caller entries go into the same HashMap after the common ones, so if both maps
                // hold key K, the part sent for K carries the caller's value.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    RequestBody value = RequestBody.create(MediaType.parse("text/plain"), (entry.getValue() != null ? entry.getValue() : ""));
                    parts.put(entry.getKey(), value);
                }
            }
            // Part names are the map keys; imageFiles goes to the proxy as given, so the caller
            // chooses each file part's name and media type.
            response = proxy.setServerPostFiles(parts, imageFiles).execute();
            if (response.isSuccessful()) {
                String bodyResponse = response.body();
                if (!android.text.TextUtils.isEmpty(bodyResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse serverResponse = mMapper.readValue(response.body(), new TypeReference<ClubServerResponse<Object>>() {
                        });
                        if (!serverResponse.status) {
                            throw new LaborServiceClientRetrofit.ServerDataException(serverResponse.message);
                        }
                        return serverResponse;
                    }
                }
                // A successful response with an empty body or no mapper gives null, as in
                // sendPostAction.
                return null;
            } else {
                String errorBody = "Unknown server error";
                try (ResponseBody eBody = response.errorBody()) {
                    errorBody = eBody != null ? eBody.string() : errorBody;
                }
                throw new LaborServiceClientRetrofit.ServerDataException("Error response: " + errorBody);
            }


        } catch (JsonProcessingException e) {
            // As in sendPostAction and the GET methods, a parse failure here is logged and
            // then rethrown to the caller.
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new LaborServiceClientRetrofit.TimeOutException();
        }
    }


    /**
     * Keeps no message or cause; the type alone tells the caller the call failed in a way other
     * than I/O, bad JSON or a server-side rejection.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Carries either the server's message for a false status or "Error response: " followed by the
     * HTTP error body.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }
}
