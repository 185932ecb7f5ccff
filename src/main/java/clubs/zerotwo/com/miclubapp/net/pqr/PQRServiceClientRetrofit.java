/*
 * Wraps the PQR requests to the club web service. Each getter builds a flat parameter map from the
 * shared user params plus an action name and ids, sends it synchronously through one Retrofit
 * proxy, and unwraps the JSON envelope ClubServerResponse into typed data. The proxy and the
 * Jackson mapper are created once in the constructor and reused by every call. The stored Context
 * supplies both the common params and the ClubContext, which holds the club, member and user-type
 * data. Several lookups switch to an employee action when the user type is "Empleado", and the two
 * post methods return the whole envelope instead of just its data.
 */
package clubs.zerotwo.com.miclubapp.net.pqr;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSCategory;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRService;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubSubArea;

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

/**
 * Keeps no per-request state besides the shared proxy and mapper, so one instance can serve
 * repeated calls. The stored context decides which application and ClubContext the context-based
 * getters read from.
 */
public class PQRServiceClientRetrofit {

        /**
         * Action names sent as the "action" param. Each lookup that has an employee variant pairs
         * a member action with a ...funcionario one and picks between them by user type, while the
         * configuration and state requests have a single form each.
         */
        String serverActionGetConfigPQR = "getconfiguracionpqr";
        String serverActionGetPQRStates = "getestadopqr";
        String serverActionClubPQRSubAreas = "getsubareaclub";
        String serverActionClubEmployeePQRSubAreas = "getsubareaclubfuncionario";
        String serverActionClubPQRServices = "getserviciopqr";
        String serverActionClubEmployeePQRService = "getserviciopqrfuncionario";
        String serverActionClubPQRCategories = "getcategoriapqr";
        String serverActionClubEmployeePQRCategories = "getcategoriapqrfuncionario";
        String serverActionClubAreas = "getareaclub";
        String serverActionClubEmployeeAreas = "getareaclubfuncionario";
        String serverActionGetPQRTypes = "gettipopqr";
        String serverActionGetPQREmployeeTypes = "gettipopqrfuncionario";

        /**
         * Feeds the common request params and the cast to ClubApplication. When it is null the
         * context-based getters return null without sending anything, but sendPostAction and
         * sendPostActionFiles use it without that check.
         */
        private Context gContext;

        /**
         * Retrofit interface instance built in init. Every request goes out through its
         * getUserAction, setServerPost or setServerPostFiles.
         */
        private ClubServiceRestPortRetrofit proxy;
        /**
         * Mapper from RetrofitUtils that turns each raw String body into a ClubServerResponse
         * envelope.
         */
        private ObjectMapper mMapper;

        /**
         * Constructor de la clase PQRServiceClientRetrofit con el contexto como parametro.
         * Utilizado para conocer los metodos con los que se va a obtener los datos.
         * @see Context
         *
         * @param context Contexto desde donde se llama la clase.
         *
         */
        public PQRServiceClientRetrofit(Context context) {
            this.gContext = context;
            // This has to run in the constructor. Every request method dereferences proxy, and if
            // mMapper were missing a successful body would be skipped and null returned.
            init();
        }


        /**
         * Builds the mapper and the proxy from gContext. A null context is handed to
         * createRetrofitPrivate as is.
         */
        private void init() {
            mMapper = RetrofitUtils.createDefaultMapper();
            proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
        }

        /**
         * Fetches the PQR configuration of a module for the current member. Unlike the other
         * getters, this request adds no IDClub itself. It returns null when there is no context
         * or the body is empty, and rethrows JSON that cannot be parsed.
         */
        public ClubPQRConfig getPQRConfig(String idModule) throws IOException, TimeOutException, ServerDataException {

            if (this.gContext != null) {
                // Sits before the try, so a failed cast or a null member info propagates unchanged
                // instead of being turned into TimeOutException.
                ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
                String user = clubContext.getMemberInfo(null).idMember;
                try {
                    Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(this.gContext);
                    params.put("action", serverActionGetConfigPQR);
                    // The name of the user-id key comes from ClubContext rather than a fixed
                    // string, so the request uses whatever parameter name the context reports.
                    params.put(clubContext.getKeyParamWSUserId(), user);
                    params.put("IDModulo", idModule);
                    // Called after the last put so it sees every entry, including a null idModule.
                    RetrofitUtils.replaceNullValues(params);

                    // Execute the call
                    Call<String> mCall = proxy.getUserAction(params);
                    // execute() is Retrofit's synchronous call, so this method blocks the calling
                    // thread until a response or an I/O failure arrives.
                    Response<String> response = mCall.execute();
                    // isSuccessful covers HTTP codes 200 to 299. For example, a 500 goes to the
                    // error branch below, and so does a 404.
                    if (response.isSuccessful()) {
                        String jsonResponse = response.body();
                        if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {

                            // The anonymous TypeReference keeps the full generic type at runtime,
                            // so Jackson binds data to ClubPQRConfig instead of a plain map.
                            ClubServerResponse<ClubPQRConfig> clubServerResponse = mMapper.readValue(jsonResponse,
                                    new TypeReference<ClubServerResponse<ClubPQRConfig>>() {
                                    });

                            // A status of false and a status of true with null data both end here,
                            // in a ServerDataException carrying the server's message.
                            if (clubServerResponse.status && clubServerResponse.data != null) {
                                return clubServerResponse.data;
                            } else {
                                throw new ServerDataException(clubServerResponse.message);
                            }
                        }
                    } else {
                        String errorMessage = "Unknown server error";
                        // try-with-resources closes the error body once its text is read. With no
                        // error body the default text stays, giving the message "Error response:
                        // Unknown server error".
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) errorMessage = errorBody.string();
                        }
                        throw new ServerDataException("Error response: " + errorMessage);
                    }
                } catch (JsonProcessingException e) {
                    // JsonProcessingException extends IOException, so this clause has to stay
                    // above the IOException one. Otherwise parse errors would be rethrown without
                    // being logged.
                    Log.d("json_Error", e.toString());
                    throw e;
                } catch (IOException | ServerDataException e) {
                    // SocketTimeoutException is an IOException, so a real network timeout leaves
                    // through this clause unchanged rather than as TimeOutException.
                    throw e;
                } catch (Exception e) {
                    // Any other exception raised inside the try becomes TimeOutException with no
                    // message or cause attached, for example a NullPointerException from a null
                    // proxy.
                    throw new TimeOutException();
                }
            }
            // Reached when the context is null, the body is empty or the mapper is null.
            return null;
        }

        /**
         * Lists PQRs using an action chosen by the caller, so one method serves several listing
         * actions. Unlike the other getters it takes the user id as an argument instead of reading
         * the member id from ClubContext. The parsed list is returned as is, so it may be empty.
         */
        public List<ClubPQR> getPQRs(String idUser, String action, String idModule) throws IOException, TimeOutException, ServerDataException {

            if (this.gContext != null) {
                // The ClubContext is fetched outside the try, so a cast failure here is not
                // converted to TimeOutException.
                final ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
                try {
                    Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(this.gContext);
                    params.put("action", action);
                    // IDClub is the club selected in ClubContext at the moment of the call.
                    params.put("IDClub", clubContext.getCurrentIdClub());
                    params.put(clubContext.getKeyParamWSUserId(), idUser);
                    params.put("IDModulo", idModule);
                    RetrofitUtils.replaceNullValues(params);

                    // Execute the call
                    Call<String> mCall = proxy.getUserAction(params);
                    Response<String> response = mCall.execute();
                    if (response.isSuccessful()) {
                        String jsonResponse = response.body();
                        // An empty body skips parsing and falls through to the final return null,
                        // so callers must handle null as well as the declared exceptions.
                        if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {

                            ClubServerResponse<List<ClubPQR>> clubServerResponse = mMapper.readValue(jsonResponse,
                                    new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                                    });

                            // A true status with a non-null but empty list counts as success and
                            // returns the empty list.
                            if (clubServerResponse.status && clubServerResponse.data != null) {
                                return clubServerResponse.data;
                            } else {
                                throw new ServerDataException(clubServerResponse.message);
                            }
                        }
                    } else {
                        String errorMessage = "Unknown server error";
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) errorMessage = errorBody.string();
                        }
                        throw new ServerDataException("Error response: " + errorMessage);
                    }
                } catch (JsonProcessingException e) {
                    // Same logging under the json_Error tag and rethrow as in getPQRConfig.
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
         * Fetches the PQR states of a module for the logged-in member. The flow is the one in
         * getPQRs, but the action is the fixed getestadopqr and the member id comes from
         * ClubContext.
         */
        public List<ClubPQRState> getPQRStates(String idModule) throws IOException, TimeOutException, ServerDataException {

            if (this.gContext != null) {
                ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
                // Read before the try, so a null member info escapes the exception mapping below.
                String user = clubContext.getMemberInfo(null).idMember;
                try {
                    Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(this.gContext);
                    params.put("action", serverActionGetPQRStates);
                    params.put("IDClub", clubContext.getCurrentIdClub());
                    params.put(clubContext.getKeyParamWSUserId(), user);
                    params.put("IDModulo", idModule);
                    RetrofitUtils.replaceNullValues(params);

                    // Execute the call
                    Call<String> mCall = proxy.getUserAction(params);
                    Response<String> response = mCall.execute();
                    if (response.isSuccessful()) {
                        String jsonResponse = response.body();
                        if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {

                            ClubServerResponse<List<ClubPQRState>> clubServerResponse = mMapper.readValue(jsonResponse,
                                    new TypeReference<ClubServerResponse<List<ClubPQRState>>>() {
                                    });

                            if (clubServerResponse.status && clubServerResponse.data != null) {
                                return clubServerResponse.data;
                            } else {
                                throw new ServerDataException(clubServerResponse.message);
                            }
                        }
                    } else {
                        String errorMessage = "Unknown server error";
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) errorMessage = errorBody.string();
                        }
                        throw new ServerDataException("Error response: " + errorMessage);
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
         * Fetches one PQR by id. It takes an Activity instead of using gContext, so the stored
         * context is not consulted here, and a null activity returns null without a request.
         */
        public ClubPQR getPQRById(Activity mActivity, String idUser, String idPQR, String action, String idModule) throws IOException, TimeOutException, ServerDataException {

            if (mActivity != null) {
                // Reaches ClubApplication through the activity's getApplication(), while the other
                // getters go through getApplicationContext().
                final ClubContext clubContext = ((ClubApplication) mActivity.getApplication()).getContext();
                try {
                    // The common params are built from the passed activity as well, not from
                    // gContext.
                    Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(mActivity);
                    params.put("action", action);
                    params.put("IDClub", clubContext.getCurrentIdClub());
                    params.put(clubContext.getKeyParamWSUserId(), idUser);
                    // IDPqr identifies the wanted PQR, but the server still answers with a list
                    // that is parsed as such.
                    params.put("IDPqr", idPQR);
                    params.put("IDModulo", idModule);
                    RetrofitUtils.replaceNullValues(params);

                    // Execute the call
                    Call<String> mCall = proxy.getUserAction(params);
                    Response<String> response = mCall.execute();
                    if (response.isSuccessful()) {
                        String jsonResponse = response.body();
                        if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {

                            // Parsed as a list even though only one PQR is wanted.
                            ClubServerResponse<List<ClubPQR>> clubServerResponse = mMapper.readValue(jsonResponse,
                                    new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                                    });

                            // Data [a, b] returns a. An empty list is treated like a false status
                            // and throws ServerDataException with the server message, so a parsed
                            // successful body never yields null here.
                            if (clubServerResponse.status && clubServerResponse.data != null && !clubServerResponse.data.isEmpty()) {
                                return clubServerResponse.data.get(0);
                            } else {
                                throw new ServerDataException(clubServerResponse.message);
                            }
                        }
                    } else {
                        String errorMessage = "Unknown server error";
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) errorMessage = errorBody.string();
                        }
                        throw new ServerDataException("Error response: " + errorMessage);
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
         * Lists the sub-areas of one area, picking the employee action for employee users. Like
         * getPQRById, it takes its context and params from the passed activity.
         */
        public List<ClubSubArea> getClubPQRSubAreas(Activity mActivity, String idArea, String idModule) throws IOException, TimeOutException, ServerDataException {

            if (mActivity != null) {
                final ClubContext clubContext = ((ClubApplication) mActivity.getApplication()).getContext();
                // Read outside the try, so a null member info propagates unchanged.
                String user = clubContext.getMemberInfo(null).idMember;
                try {
                    String action = serverActionClubPQRSubAreas;
                    // Matching ignores case, so both "Empleado" and "EMPLEADO" select the
                    // ...funcionario action, and any other type keeps the member action. Because
                    // this is inside the try, a null user type raises a NullPointerException that
                    // ends as TimeOutException.
                    if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                        action = serverActionClubEmployeePQRSubAreas;
                    }
                    Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(mActivity);
                    params.put("action", action);
                    params.put("IDClub", clubContext.getCurrentIdClub());
                    params.put(clubContext.getKeyParamWSUserId(), user);
                    // IDArea is the area chosen by the caller, whose sub-areas are requested.
                    params.put("IDArea", idArea);
                    params.put("IDModulo", idModule);
                    RetrofitUtils.replaceNullValues(params);

                    // Execute the call
                    Call<String> mCall = proxy.getUserAction(params);
                    Response<String> response = mCall.execute();
                    if (response.isSuccessful()) {
                        String jsonResponse = response.body();
                        if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {

                            ClubServerResponse<List<ClubSubArea>> clubServerResponse = mMapper.readValue(jsonResponse,
                                    new TypeReference<ClubServerResponse<List<ClubSubArea>>>() {
                                    });

                            if (clubServerResponse.status && clubServerResponse.data != null) {
                                return clubServerResponse.data;
                            } else {
                                throw new ServerDataException(clubServerResponse.message);
                            }
                        }
                    } else {
                        String errorMessage = "Unknown server error";
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) errorMessage = errorBody.string();
                        }
                        throw new ServerDataException("Error response: " + errorMessage);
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
         * Lists the PQR services of a module, with the same member/employee action switch as the
         * sub-area lookup.
         */
        public List<ClubPQRService> getClubPQRServices(String idModule) throws IOException, TimeOutException, ServerDataException {

            if (this.gContext != null) {
                final ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
                String user = clubContext.getMemberInfo(null).idMember;
                try {
                    String action = serverActionClubPQRServices;
                    // The action has to be settled before the params map is built, since it is put
                    // into the map only once.
                    if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                        action = serverActionClubEmployeePQRService;
                    }
                    Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(this.gContext);
                    params.put("action", action);
                    params.put("IDClub", clubContext.getCurrentIdClub());
                    params.put(clubContext.getKeyParamWSUserId(), user);
                    params.put("IDModulo", idModule);
                    RetrofitUtils.replaceNullValues(params);

                    // Execute the call
                    Call<String> mCall = proxy.getUserAction(params);
                    Response<String> response = mCall.execute();
                    if (response.isSuccessful()) {
                        String jsonResponse = response.body();
                        if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {

                            final ClubServerResponse<List<ClubPQRService>> clubServerResponse = mMapper.readValue(jsonResponse,
                                    new TypeReference<ClubServerResponse<List<ClubPQRService>>>() {
                                    });

                            // As in the other list getters, an empty list with a true status is
                            // returned rather than treated as an error.
                            if (clubServerResponse.status && clubServerResponse.data != null) {
                                return clubServerResponse.data;
                            } else {
                                throw new ServerDataException(clubServerResponse.message);
                            }
                        }
                    } else {
                        String errorMessage = "Unknown server error";
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) errorMessage = errorBody.string();
                        }
                        throw new ServerDataException("Error response: " + errorMessage);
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
         * Lists the PQR categories for one PQR type, so a type id must be known before categories
         * can be requested.
         */
        public List<ClubPQRSCategory> getClubPQRCategories(String idTypePQR, String idModule) throws IOException, TimeOutException, ServerDataException {

            if (this.gContext != null) {
                ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
                String user = clubContext.getMemberInfo(null).idMember;
                try {
                    String action = serverActionClubPQRCategories;
                    // Same case-insensitive employee check as the other lookups.
                    if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                        action = serverActionClubEmployeePQRCategories;
                    }
                    Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(this.gContext);
                    params.put("action", action);
                    params.put("IDClub", clubContext.getCurrentIdClub());
                    params.put(clubContext.getKeyParamWSUserId(), user);
                    // IDTipoPqr carries the selected type id. Like every other value, a null here
                    // is handed to replaceNullValues below.
                    params.put("IDTipoPqr", idTypePQR);
                    params.put("IDModulo", idModule);
                    RetrofitUtils.replaceNullValues(params);

                    // Execute the call
                    Call<String> mCall = proxy.getUserAction(params);
                    Response<String> response = mCall.execute();
                    if (response.isSuccessful()) {
                        String jsonResponse = response.body();
                        if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {

                            ClubServerResponse<List<ClubPQRSCategory>> clubServerResponse = mMapper.readValue(jsonResponse,
                                    new TypeReference<ClubServerResponse<List<ClubPQRSCategory>>>() {
                                    });

                            if (clubServerResponse.status && clubServerResponse.data != null) {
                                return clubServerResponse.data;
                            } else {
                                throw new ServerDataException(clubServerResponse.message);
                            }
                        }
                    } else {
                        String errorMessage = "Unknown server error";
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) errorMessage = errorBody.string();
                        }
                        throw new ServerDataException("Error response: " + errorMessage);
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
         * Lists the club areas of a module, switching to the employee action according to the user
         * type.
         */
        public List<ClubArea> getClubAreas(String idModule) throws IOException, TimeOutException, ServerDataException {

            if (this.gContext != null) {
                ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
                String user = clubContext.getMemberInfo(null).idMember;
                try {
                    String action = serverActionClubAreas;
                    // The employee action is chosen only for an exact case-insensitive match of
                    // "Empleado".
                    if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                        action = serverActionClubEmployeeAreas;
                    }
                    Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(this.gContext);
                    params.put("action", action);
                    params.put("IDClub", clubContext.getCurrentIdClub());
                    params.put(clubContext.getKeyParamWSUserId(), user);
                    params.put("IDModulo", idModule);
                    RetrofitUtils.replaceNullValues(params);

                    // Execute the call
                    Call<String> mCall = proxy.getUserAction(params);
                    Response<String> response = mCall.execute();
                    if (response.isSuccessful()) {
                        String jsonResponse = response.body();
                        if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {

                            ClubServerResponse<List<ClubArea>> clubServerResponse = mMapper.readValue(jsonResponse,
                                    new TypeReference<ClubServerResponse<List<ClubArea>>>() {
                                    });

                            if (clubServerResponse.status && clubServerResponse.data != null) {
                                return clubServerResponse.data;
                            } else {
                                throw new ServerDataException(clubServerResponse.message);
                            }
                        }
                    } else {
                        String errorMessage = "Unknown server error";
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) errorMessage = errorBody.string();
                        }
                        throw new ServerDataException("Error response: " + errorMessage);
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
         * Lists the PQR types of a module, with the employee switch. Like the other list getters
         * it returns the list as parsed, possibly empty, or null for an empty body.
         */
        public List<ClubPQRSType> getPQRsTypes(String idModule) throws IOException, TimeOutException, ServerDataException {

            if (this.gContext != null) {
                final ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
                String user = clubContext.getMemberInfo(null).idMember;
                try {
                    String action = serverActionGetPQRTypes;
                    // Employees get the ...funcionario type action, everyone else the member one.
                    if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                        action = serverActionGetPQREmployeeTypes;
                    }
                    Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(this.gContext);
                    params.put("action", action);
                    params.put("IDClub", clubContext.getCurrentIdClub());
                    params.put(clubContext.getKeyParamWSUserId(), user);
                    params.put("IDModulo", idModule);
                    RetrofitUtils.replaceNullValues(params);

                    // Execute the call
                    Call<String> mCall = proxy.getUserAction(params);
                    Response<String> response = mCall.execute();
                    if (response.isSuccessful()) {
                        String jsonResponse = response.body();
                        if (jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {

                            ClubServerResponse<List<ClubPQRSType>> clubServerResponse = mMapper.readValue(jsonResponse,
                                    new TypeReference<ClubServerResponse<List<ClubPQRSType>>>() {
                                    });

                            if (clubServerResponse.status && clubServerResponse.data != null) {
                                return clubServerResponse.data;
                            } else {
                                throw new ServerDataException(clubServerResponse.message);
                            }
                        }
                    } else {
                        String errorMessage = "Unknown server error";
                        try (ResponseBody errorBody = response.errorBody()) {
                            if (errorBody != null) errorMessage = errorBody.string();
                        }
                        throw new ServerDataException("Error response: " + errorMessage);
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
         * Sends a form post built from the common params plus the given map. It returns the parsed
         * response, or null when the body is empty. An unparsable body is rethrown. A false status
         * throws ServerDataException.
         */
        public ClubServerResponse sendPostAction(Map<String, String> post) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

            // Starts as null, so the empty-body path returns null.
            ClubServerResponse clubServerResponse = null;

            try {

                // gContext is used here without the null check that the getters make.
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(this.gContext);
                // Merges the caller's post map into the common params through RetrofitUtils. This
                // method itself adds no action, IDClub or user id, so whatever the server action
                // needs has to arrive in post.
                RetrofitUtils.processParams(params, post);

                // Execute the call
                Call<String> mCall = proxy.setServerPost(params);
                Response<String> response = mCall.execute();
                if (response.isSuccessful()) {
                    String jsonResponse = response.body();
                    // TextUtils.isEmpty also returns true for null, so a null body skips parsing
                    // as well.
                    if (!TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                        // Data is typed as Object, so Jackson delivers it as generic structures
                        // such as maps and lists rather than a model class.
                        clubServerResponse = mMapper.readValue(jsonResponse,
                                new TypeReference<ClubServerResponse<Object>>() {
                                });

                        // Only status is checked. A true status with null data is still returned
                        // to the caller.
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }

                } else {
                    String errorMessage = "Unknown server error";
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) errorMessage = errorBody.string();
                    }
                    // Non-2xx replies become ServerDataException, as in the getters.
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            } catch (JsonProcessingException e) {
                // Logged and rethrown, as the signature declares, like sendPostActionFiles.
                Log.d("json_Error", e.toString());
                throw e;
            } catch (ServerDataException | IOException e) {
                throw e;
            } catch (Exception e) {
                // Anything that is neither I/O nor a server error is reported as TimeOutException,
                // with no cause attached.
                throw new TimeOutException();
            }

            // Either the parsed envelope with status true, or null when the body was empty.
            return clubServerResponse;
        }

        /**
         * Sends the common params, the caller's fields and the file parts as one multipart
         * request. It returns the parsed envelope, or null for an empty body, and maps HTTP 413 to
         * PayloadTooLargeException.
         */
        public ClubServerResponse sendPostActionFiles(Map<String, String> post, List<MultipartBody.Part> parts) throws IOException, JsonProcessingException, TimeOutException, ServerDataException, PayloadTooLargeException {

            ClubServerResponse clubServerResponse = null;

            try {

                // Text fields are wrapped as RequestBody values because the multipart endpoint
                // takes parts rather than plain strings.
                Map<String, RequestBody> params = new HashMap<>();

                // Procesar los parámetros de la solicitud como cuerpos de texto plano
                Map<String, String> paramsRequest = Utils.getCommonRequestParamsUserRetrofit(this.gContext);
                // A null common map is skipped, so only the caller's fields and the files are
                // sent.
                if (paramsRequest != null) {
                    for (Map.Entry<String, String> param : paramsRequest.entrySet()) {
                        // A null value is sent as an empty string rather than dropped, so its key
                        // still appears in the request.
                        String value = param.getValue() != null ? param.getValue() : "";
                        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
                        params.put(param.getKey(), requestBody);
                    }
                }
                if (post != null) {
                    // The caller's fields go in after the common ones, so a key present in both
                    // keeps the caller's value. For example, if both maps hold key k, post's k is
                    // sent.
                    for (Map.Entry<String, String> param : post.entrySet()) {
                        String value = param.getValue() != null ? param.getValue() : "";
                        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
                        params.put(param.getKey(), requestBody);
                    }
                }

                // Execute the call
                Call<String> mCall = proxy.setServerPostFiles(params, parts);
                Response<String> response = mCall.execute();
                if (response.isSuccessful()) {
                    String jsonResponse = response.body();
                    // Same empty-body rule as sendPostAction: nothing is parsed and null is
                    // returned.
                    if (!TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                        clubServerResponse = mMapper.readValue(jsonResponse,
                                new TypeReference<ClubServerResponse<Object>>() {
                                });

                        // Only status decides failure here; data is not checked.
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }

                } else if (response.code() == 413) {
                    // 413 is tested before the generic error branch, so an oversized upload gets
                    // its own exception instead of a ServerDataException.
                    throw new PayloadTooLargeException();
                } else {
                    String errorMessage = "Unknown server error";
                    if (response.errorBody() != null) {
                        errorMessage = response.errorBody().string();
                    }
                    // Every other non-2xx code carries the error body text, or the default text
                    // when there is none.
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                // Like the other methods, parse errors here are rethrown to the caller after
                // logging.
                throw e;
            } catch (PayloadTooLargeException e) {
                // Caught before the generic Exception clause, so it is not converted to
                // TimeOutException.
                throw e;
            } catch (ServerDataException | IOException e) {
                throw e;
            } catch (Exception e) {
                // As in the other methods, remaining unexpected exceptions become
                // TimeOutException.
                throw new TimeOutException();
            }

            return clubServerResponse;
        }

        /**
         * A non-static inner class, so each instance holds a reference to the enclosing client,
         * and code outside needs a client instance to create one. Its message is either the server
         * envelope message or the HTTP error text.
         */
        public class ServerDataException extends Exception {
            public ServerDataException(String error) {
                super(error);
            }
        }

        /**
         * Despite its name, it is thrown for any unexpected non-I/O exception inside a request,
         * and it carries no message or cause. Real socket timeouts arrive as IOException instead.
         */
        public class TimeOutException extends Exception {
        }
        /**
         * Thrown only by sendPostActionFiles, on HTTP status 413.
         */
        public class PayloadTooLargeException extends Exception {
        }

    }
