/*
 * Fetches and parses the club server's timetable-reservation data over HTTP. Each getter copies
 * the user's common request parameters, adds an action name and the ids it was given, and runs a
 * blocking Retrofit call through the shared proxy. It then parses the string body with Jackson
 * into a ClubServerResponse typed for that endpoint and returns its data. The mapper and proxy are
 * built once in the constructor from the same Context that each call later uses for parameters.
 * Because execute() blocks, calls belong off the Android main thread; a network call made there
 * raises a runtime exception, which the catch-all blocks turn into TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.reservationtimetable;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableElements;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableGuest;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableMyReservations;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Client for the timetable reservation endpoints. Each getter sends an action name plus user
 * parameters and unwraps ClubServerResponse.data. A null result means no usable data came back: no
 * context, an empty body, no mapper or missing data; unparsable JSON is rethrown. Callers must
 * handle null as well as the declared exceptions.
 */
public class ReservationTimeTableClientRetrofit {
    // Data
    private Context gContext;
    /**
     * Built once in init. Every parse path checks it for null first and skips parsing when it is
     * absent, so a missing mapper yields a null return rather than an exception.
     */
    private ObjectMapper mMapper;
    /**
     * Retrofit implementation of ClubServiceRestPortRetrofit, bound to gContext when it is built.
     * sendPostAction uses its setServerPost call; every getter uses getUserAction.
     */
    private ClubServiceRestPortRetrofit proxy;

    // Server actions strings
    String serverActionReservationsTimeTableConfig = "getconfiguracionreservahorario";
    /**
     * Each of these strings goes under the "action" key, which tells the server which operation to
     * run. They are package-private and not final, so code in the same package can reassign them;
     * each getter reads its field when it is called.
     */
    String serverActionReservationsTimeTableServices = "getserviciosreservahorario";
    String serverActionReservationsTimeTableChildList = "gethijosreservahorario";
    String serverActionReservationsTimeTableMyReservations = "getmisreservashorario";
    String serverActionReservationsTimeTableElements = "gethoraselementosreservahorario";
    String serverActionReservationsTimeTableGuestList = "getinvitadosreservahorario";


    // Constructor
    public ReservationTimeTableClientRetrofit(Context context) {
        this.gContext = context;
        // init must come after the assignment above, because building the proxy reads gContext.
        init();
    }

    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        // The proxy is created from the context held at construction and never rebuilt, so a later
        // context change does not reach it.
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    // POST
    public ClubServerResponse sendPostAction (Map<String, String> params)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            // A fresh common-parameter map is built on every call. What gets sent is commonParams
            // after processParams has run over it with the caller's map, so any change
            // processParams makes there is what reaches the server.
            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit (gContext);
            RetrofitUtils.processParams(commonParams, params);

            // execute() runs the request synchronously on the calling thread and returns only once
            // the response, or a failure, has arrived.
            Response<String> responseRetrofit = proxy.setServerPost(commonParams).execute();
            String response;
            ClubServerResponse mClubResponse;
            if (!responseRetrofit.isSuccessful()) {
                // Try-with-resources closes the error body even though the block always throws.
                // string() consumes the body, so the text is read exactly once into the message.
                try (ResponseBody errorBody = responseRetrofit.errorBody()) {
                    throw new ServerDataException("Error response: " + (errorBody != null ? errorBody.string() : "Unknown server error"));
                }
            } else {
                response = responseRetrofit.body();
                // TextUtils.isEmpty treats both null and "" as empty. Either case, like a null
                // mapper, skips parsing and falls through to the null return at the end.
                if (!TextUtils.isEmpty(response) && mMapper != null) {
                    // Object as the type argument binds no model class to data, so callers get
                    // whatever generic structure Jackson builds for it.
                    mClubResponse =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<Object>>(){});
                    // An HTTP 2xx reply can still carry status false. That case is reported as a
                    // ServerDataException with the server's own message, not returned.
                    if (!mClubResponse.status) {
                        throw new ServerDataException(mClubResponse.message);
                    } else return mClubResponse;
                }
            }

        } catch (JsonProcessingException e) {
            // JsonProcessingException is a subclass of IOException, so this catch must stay ahead
            // of the IOException one.
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Everything not caught above ends up here, including runtime exceptions such as a
            // ClassCastException or a main-thread network error. It becomes a TimeOutException
            // with no message and no cause, so the original detail is lost.
            throw new TimeOutException();
        }
        // Reached only when the body is empty or the mapper is null, because every other path
        // returns or throws inside the try.
        return null;
    }

    // ------ GETS ------
    /**
     * getReservationsTimeTableConfig
     *
     * @return ReservationsTimeTableConfig
     */
    public ReservationsTimeTableConfig getReservationsTimeTableConfig(String idModule)
            throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse mClubResponse;
        String response;

        // With a null context no request is made and the method returns null.
        if (gContext != null) {
            ClubApplication mApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext mContext = mApplication.getContext();
            // This member id is looked up before the request is built. Of the getters here, this
            // is the only one that puts the member id into the map itself.
            String userId = mContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> userParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                userParams.put ("action", serverActionReservationsTimeTableConfig);
                userParams.put ("IDModulo", idModule);
                // The parameter name for the user id comes from ClubContext, not a fixed key, so
                // it follows whatever the context reports.
                userParams.put (mContext.getKeyParamWSUserId(), userId);

                // Runs after every put, so it sees each id the caller passed, including null ones,
                // before the map is sent.
                RetrofitUtils.replaceNullValues(userParams);

                // Same blocking pattern as sendPostAction, but through getUserAction. The result
                // is the raw body string, not a parsed object.
                Response<String> responseRetrofit = proxy.getUserAction(userParams).execute();
                if (!responseRetrofit.isSuccessful()) {
                    try (ResponseBody errorBody = responseRetrofit.errorBody()) {
                        throw new ServerDataException("Error response: " + (errorBody != null ? errorBody.string() : "Unknown server error"));
                    }
                } else {
                    response = responseRetrofit.body();

                    if (response != null && !TextUtils.isEmpty(response)) {
                        if (mMapper != null) {
                            mClubResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ReservationsTimeTableConfig>>(){});
                            if (!mClubResponse.status) {
                                throw new ServerDataException(mClubResponse.message);
                            } else {
                                // Null data returns null explicitly. Casting null would give the
                                // same result, so both branches hand the caller null when no
                                // config is present.
                                if (mClubResponse.data != null) {
                                    return (ReservationsTimeTableConfig) mClubResponse.data;
                                } else {
                                    return null;
                                }
                            }
                        }

                    }
                }
            } catch (JsonProcessingException e) {
                // Same catch order as in sendPostAction: parse, I/O and server errors are rethrown.
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Any other exception, thrown inside the try, is reported only as a
                // TimeOutException with no message.
                throw new TimeOutException();
            }
        }
        // Reached with a null context, an empty body or a null mapper.
        return null;
    }


    /**
     * getReservationsTimeTableServices
     *
     * @return List of ClubReservationsTimeTableService
     */
    public List<ClubReservationsTimeTableService> getReservationsTimeTableServices(
            String idChild, String idModule)
            throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse mClubResponse;
        String response;

        if (gContext != null) {
            try {
                // Each getter builds its own map, so no parameters leak between calls.
                Map<String, String> userParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                userParams.put ("action", serverActionReservationsTimeTableServices);
                userParams.put ("IDModulo", idModule);
                // IDHijo is added here and in the elements and guest-list getters, next to
                // IDModulo. Config, child-list and my-reservations send only IDModulo.
                userParams.put ("IDHijo", idChild);

                RetrofitUtils.replaceNullValues(userParams);

                Response<String> responseRetrofit = proxy.getUserAction(userParams).execute();
                if (!responseRetrofit.isSuccessful()) {
                    try (ResponseBody errorBody = responseRetrofit.errorBody()) {
                        throw new ServerDataException("Error response: " + (errorBody != null ? errorBody.string() : "Unknown server error"));
                    }
                } else {
                    response = responseRetrofit.body();

                    if (response != null && !TextUtils.isEmpty(response)) {
                        if (mMapper != null) {
                            mClubResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubReservationsTimeTableService>>>() {});
                            if (!mClubResponse.status) {
                                throw new ServerDataException(mClubResponse.message);
                            } else {
                                // An unchecked cast. The TypeReference has already made Jackson
                                // build a List of ClubReservationsTimeTableService, and if data is
                                // missing the method returns null.
                                return (List<ClubReservationsTimeTableService>) mClubResponse.data;
                            }
                        }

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
     * getReservationsTimeTableChild
     *
     * @return List of ReservationsTimeTableChild
     */
    public List<ReservationsTimeTableChild> getReservationsTimeTableChild(String idModule)
            throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse mClubResponse;
        String response;

        if (gContext != null) {
            try {
                Map<String, String> userParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                userParams.put ("action", serverActionReservationsTimeTableChildList);
                // Only the module id is sent; the user is identified through the common
                // parameters.
                userParams.put ("IDModulo", idModule);

                RetrofitUtils.replaceNullValues(userParams);

                Response<String> responseRetrofit = proxy.getUserAction(userParams).execute();
                if (!responseRetrofit.isSuccessful()) {
                    try (ResponseBody errorBody = responseRetrofit.errorBody()) {
                        throw new ServerDataException("Error response: " + (errorBody != null ? errorBody.string() : "Unknown server error"));
                    }
                } else {
                    response = responseRetrofit.body();

                    if (response != null && !TextUtils.isEmpty(response)) {
                        if (mMapper != null) {
                            mClubResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ReservationsTimeTableChild>>>() {});
                            if (!mClubResponse.status) {
                                throw new ServerDataException(mClubResponse.message);
                            } else {
                                // data may be null here, so a successful status does not guarantee
                                // a non-null list.
                                return (List<ReservationsTimeTableChild>) mClubResponse.data;
                            }
                        }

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
     * getReservationsTimeTableMyReservations
     *
     * @return List of ReservationsTimeTableMyReservations
     */
    public List<ReservationsTimeTableMyReservations> getReservationsTimeTableMyReservations(
            String idModule) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse mClubResponse;
        String response;

        if (gContext != null) {
            try {
                Map<String, String> userParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                userParams.put ("action", serverActionReservationsTimeTableMyReservations);
                // The reservations come back for the user the common parameters identify; the only
                // extra filter sent is the module.
                userParams.put ("IDModulo", idModule);

                RetrofitUtils.replaceNullValues(userParams);

                Response<String> responseRetrofit = proxy.getUserAction(userParams).execute();
                if (!responseRetrofit.isSuccessful()) {
                    try (ResponseBody errorBody = responseRetrofit.errorBody()) {
                        throw new ServerDataException("Error response: " + (errorBody != null ? errorBody.string() : "Unknown server error"));
                    }
                } else {
                    response = responseRetrofit.body();

                    if (response != null && !TextUtils.isEmpty(response)) {
                        if (mMapper != null) {
                            mClubResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ReservationsTimeTableMyReservations>>>() {});
                            if (!mClubResponse.status) {
                                throw new ServerDataException(mClubResponse.message);
                            } else {
                                // As in the other list getters, a successful status with no data
                                // returns null, not an empty list.
                                return (List<ReservationsTimeTableMyReservations>) mClubResponse.data;
                            }
                        }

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
     * getReservationsTimeTableElements
     *
     * @return List of ReservationsTimeTableElements
     */
    public List<ReservationsTimeTableElements> getReservationsTimeTableElements(
            String idChild, String idService, String idModule)
            throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse mClubResponse;
        String response;

        if (gContext != null) {
            try {
                Map<String, String> userParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                userParams.put ("action", serverActionReservationsTimeTableElements);
                userParams.put ("IDModulo", idModule);
                userParams.put ("IDHijo", idChild);
                // Three ids narrow the query: module, child and service. For example, idChild "7"
                // and idService "3" send IDHijo=7 and IDServicio=3 along with IDModulo.
                userParams.put ("IDServicio", idService);

                RetrofitUtils.replaceNullValues(userParams);

                Response<String> responseRetrofit = proxy.getUserAction(userParams).execute();
                if (!responseRetrofit.isSuccessful()) {
                    try (ResponseBody errorBody = responseRetrofit.errorBody()) {
                        throw new ServerDataException("Error response: " + (errorBody != null ? errorBody.string() : "Unknown server error"));
                    }
                } else {
                    response = responseRetrofit.body();

                    if (response != null && !TextUtils.isEmpty(response)) {
                        if (mMapper != null) {
                            mClubResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ReservationsTimeTableElements>>>() {});
                            if (!mClubResponse.status) {
                                throw new ServerDataException(mClubResponse.message);
                            } else {
                                // Unlike config, there is no else branch: null data falls out of
                                // the try and reaches the final return null.
                                if (mClubResponse.data != null) {
                                    return (List<ReservationsTimeTableElements>) mClubResponse.data;
                                }
                            }
                        }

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
        // Reached with a null context, an empty body, a null mapper or null data.
        return null;
    }

    /**
     * getReservationsTimeTableGuestList
     *
     * @return List of ReservationsTimeTableGuest
     */
    public ArrayList<ReservationsTimeTableGuest> getReservationsTimeTableGuestList(String idModule, String idChild)
            throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse mClubResponse;
        String response;

        if (gContext != null) {
            try {
                Map<String, String> userParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                userParams.put ("action", serverActionReservationsTimeTableGuestList);
                userParams.put ("IDModulo", idModule);
                // IDHijo comes from the second parameter, though it is declared after idModule in
                // the signature; callers must pass the module first.
                userParams.put ("IDHijo", idChild);

                RetrofitUtils.replaceNullValues(userParams);

                Response<String> responseRetrofit = proxy.getUserAction(userParams).execute();
                if (!responseRetrofit.isSuccessful()) {
                    try (ResponseBody errorBody = responseRetrofit.errorBody()) {
                        throw new ServerDataException("Error response: " + (errorBody != null ? errorBody.string() : "Unknown server error"));
                    }
                } else {
                    response = responseRetrofit.body();

                    if (response != null && !TextUtils.isEmpty(response)) {
                        if (mMapper != null) {
                            // The type argument is ArrayList, not List, so Jackson builds an
                            // ArrayList that matches the method's return type and the cast below
                            // holds.
                            mClubResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ArrayList<ReservationsTimeTableGuest>>>() {});
                            if (!mClubResponse.status) {
                                throw new ServerDataException(mClubResponse.message);
                            } else {
                                return (ArrayList<ReservationsTimeTableGuest>) mClubResponse.data;
                            }
                        }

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
     * Non-static inner class, so creating one needs an enclosing client instance (client.new
     * TimeOutException()). The getters throw it for any unexpected exception, not only for
     * timeouts, and it carries no message.
     */
    public class TimeOutException extends Exception {

        public TimeOutException() {

        }
    }

    /**
     * Also a non-static inner class. Its message is either the server's status message or "Error
     * response: " followed by the HTTP error body, or "Unknown server error" when the body is
     * null.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }

}
