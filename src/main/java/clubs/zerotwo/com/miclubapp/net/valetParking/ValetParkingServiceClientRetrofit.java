/*
 * Fetches valet parking data from the club server and posts actions to it, using one Retrofit
 * proxy and one Jackson mapper that the constructor sets up through init. Each getter takes the
 * shared user request parameters, adds an action name and sometimes ids, and sends them with a
 * blocking getUserAction call. It then maps the body into a ClubServerResponse envelope that has
 * status, message and data. An unsuccessful HTTP reply or a false status becomes
 * ServerDataException, and JSON errors are logged and rethrown. Any other exception inside the try
 * becomes TimeOutException. sendPostAction follows the same reply handling but posts the
 * parameters and returns the whole envelope.
 */
package clubs.zerotwo.com.miclubapp.net.valetParking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubEmployeeParkingMemberCar;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubMemberVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ValetParkingServiceClientRetrofit {

    /**
     * Each value is sent as the "action" request parameter, and the server operation is chosen by
     * it; each getter uses exactly one of these.
     */
    String serverActionGetReqVehicles = "getsolicitudentrega";
    String serverGetParkingConfig = "getconfiguracionvalet";
    String serverGetVehicles = "getvehiculoregistradosocio";
    String serverEmployeeGetVehiclesFromPartner = "traervehiculossociovaletparking";

    /**
     * When this is null, every getter skips the request entirely and returns null. It is also the
     * way to reach ClubApplication and its ClubContext.
     */
    private Context gContext;
    private ClubServiceRestPortRetrofit proxy;
    private ObjectMapper mMapper;

    public ValetParkingServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    /**
     * Configure client
     */
    private void init() {
        // The mapper and the proxy are both built once here and shared by every call; the proxy is
        // Retrofit's implementation of ClubServiceRestPortRetrofit, bound to the instance that
        // createRetrofitPrivate returns for gContext.
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Gets the parking configuration
     *
     * @return the parking configuration
     * @throws IOException throws when an exception occurs during communication with the server
     * @throws TimeOutException throws when server connection timeout.
     * @throws ServerDataException throws when response returns an error from the server.
     */
    public ClubParkingConfig getParkingConfig() throws IOException, TimeOutException, ServerDataException {

        // This stays null when there is no context or when the server sends no configuration
        // entries.
        ClubParkingConfig config = null;

        if (gContext != null) {
            // This cast sits outside the try, so if the application context is not a
            // ClubApplication the ClassCastException reaches the caller as it is rather than as
            // TimeOutException.
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = app.getContext();

            try {
                Map<String, String> rqParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                // Unlike the other getters, no user id is added; only the common parameters and
                // the action are sent.
                rqParams.put("action", serverGetParkingConfig);

                // This runs after every put, so it also applies to the values added just above.
                RetrofitUtils.replaceNullValues(rqParams);
                // execute() runs the call synchronously and blocks the calling thread until the
                // reply arrives or fails.
                Response<String> responseRetrofit = proxy.getUserAction(rqParams).execute();

                String responseData;
                if(!responseRetrofit.isSuccessful()){
                    // The error body is read inside try-with-resources so it is closed even if
                    // string() fails. When there is no error body, fixed fallback text is used in
                    // its place.
                    try(ResponseBody error = responseRetrofit.errorBody()){
                        responseData = error != null ? error.string() : "Unknown server error";
                    }
                    // This is thrown inside the try and passes unchanged through the
                    // IOException/ServerDataException catch below.
                    throw new ServerDataException("Error response: " + responseData);
                }

                responseData = responseRetrofit.body();

                // An empty body, or a missing mapper, returns null, which the caller cannot tell
                // apart from a reply that has no configuration.
                if (TextUtils.isEmpty(responseData) || mMapper == null)
                    return null;

                // The anonymous TypeReference keeps the full generic type, so Jackson builds
                // ClubParkingConfig elements inside the list instead of plain maps.
                ClubServerResponse<List<ClubParkingConfig>> response = mMapper
                        .readValue(responseData, new TypeReference<ClubServerResponse<List<ClubParkingConfig>>>() {
                        });
                // The server can answer HTTP success and still report failure through status; its
                // message becomes the exception text.
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }

                // Only the first entry is used: with two configurations in data, the first one is
                // returned. An empty or null list leaves config null.
                if (response.data != null && response.data.size() > 0) {
                    config = response.data.get(0);
                }
            } catch (JsonProcessingException ex) {
                // JsonProcessingException is a subclass of IOException, so this catch must come
                // first. Malformed JSON is logged and rethrown to the caller.
                Log.d("json_Error",ex.toString());
                throw ex;
            } catch (IOException | ServerDataException ex) {
                // I/O failures and server errors keep their original type here so they do not fall
                // into the generic catch below.
                throw ex;
            } catch (Exception ex) {
                // Any other exception, including runtime ones, is replaced by a TimeOutException
                // that carries no message or cause.
                throw new TimeOutException();
            }
        }

        return config;
    }

    /**
     * Gets the vehicles member
     *
     * @param userId The user id
     * @return the vehicles member
     * @throws IOException throws when an exception occurs during communication with the server
     * @throws TimeOutException throws when server connection timeout.
     * @throws ServerDataException throws when response returns an error from the server.
     */
    public List<ClubMemberVehicle> getVehiclesMember(String userId)
            throws IOException, TimeOutException, ServerDataException {

        List<ClubMemberVehicle> vehicles = null;

        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = app.getContext();

            try {
                Map<String, String> rqParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                rqParams.put("action", serverGetVehicles);
                rqParams.put(context.getKeyParamWSUserId(), userId);

                RetrofitUtils.replaceNullValues(rqParams);
                Response<String> responseRetrofit = proxy.getUserAction(rqParams).execute();

                String responseData;
                if(!responseRetrofit.isSuccessful()){
                    try(ResponseBody error = responseRetrofit.errorBody()){
                        responseData = error != null ? error.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + responseData);
                }

                responseData = responseRetrofit.body();

                if (TextUtils.isEmpty(responseData) || mMapper == null)
                    return null;

                ClubServerResponse<List<ClubMemberVehicle>> response = mMapper
                        .readValue(responseData, new TypeReference<ClubServerResponse<List<ClubMemberVehicle>>>() {
                        });
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }

                // The whole list is returned as the server sent it, so the result may be null or
                // empty even when status is true.
                vehicles = response.data;

            } catch (JsonProcessingException ex) {
                Log.d("json_Error",ex.toString());
                throw ex;
            } catch (IOException | ServerDataException  ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return vehicles;
    }

    /**
     * Gets the vehicles
     *
     * @param plate The plate
     * @return The response with the vehicles information
     * @throws IOException throws when an exception occurs during communication with the server
     * @throws TimeOutException throws when server connection timeout.
     * @throws ServerDataException throws when response returns an error from the server.
     */
    public List<ClubReqVehicle> getVehicles(String plate)
            throws IOException, TimeOutException, ServerDataException {

        List<ClubReqVehicle> vehicles = null;

        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = app.getContext();

            try {
                // The id comes from the logged-in member. Any runtime exception from this lookup
                // falls through to the last catch and surfaces as TimeOutException.
                String userId = context.getMemberInfo(null).idMember;

                Map<String, String> rqParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                rqParams.put("action", serverActionGetReqVehicles);
                rqParams.put(context.getKeyParamWSUserId(), userId);
                // The plate is sent under the "Placa" key; a null plate still goes through
                // replaceNullValues below.
                rqParams.put("Placa", plate);

                RetrofitUtils.replaceNullValues(rqParams);
                Response<String> responseRetrofit = proxy.getUserAction(rqParams).execute();

                String responseData;
                if(!responseRetrofit.isSuccessful()){
                    try(ResponseBody error = responseRetrofit.errorBody()){
                        responseData = error != null ? error.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + responseData);
                }
                responseData = responseRetrofit.body();
                if (TextUtils.isEmpty(responseData) || mMapper == null)
                    return null;

                ClubServerResponse<List<ClubReqVehicle>> response = mMapper
                        .readValue(responseData, new TypeReference<ClubServerResponse<List<ClubReqVehicle>>>() {
                        });
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }

                // Here a null data list counts as a failure even when status is true. As a result,
                // apart from the null returns above, the caller gets either a list or an
                // exception.
                if (response.data == null)
                    throw new ServerDataException(response.message);
                vehicles = response.data;
            } catch (JsonProcessingException ex) {
                Log.d("json_Error",ex.toString());
                throw ex;
            } catch (IOException | ServerDataException  ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return vehicles;
    }

    /**
     * Obtain the employee vehicles from partner
     *
     * @param idPartner The id partner
     * @return vehicles for a specific partner
     * @throws IOException throws when an exception occurs during communication with the server
     * @throws TimeOutException throws when server connection timeout.
     * @throws ServerDataException throws when response returns an error from the server.
     */
    public List<ClubEmployeeParkingMemberCar> getEmployeeVehiclesFromPartner(String idPartner)
            throws IOException, TimeOutException, ServerDataException {

        List<ClubEmployeeParkingMemberCar> vehicles = null;

        if (gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = app.getContext();

            try {
                // This sends the logged-in user's own id, while the partner whose vehicles are
                // wanted goes separately under "IDSocio".
                String userId = context.getMemberInfo(null).idMember;

                Map<String, String> rqParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                rqParams.put("action", serverEmployeeGetVehiclesFromPartner);
                rqParams.put(context.getKeyParamWSUserId(), userId);
                rqParams.put("IDSocio", idPartner);

                RetrofitUtils.replaceNullValues(rqParams);
                Response<String> responseRetrofit = proxy.getUserAction(rqParams).execute();

                String responseData;
                if(!responseRetrofit.isSuccessful()){
                    try(ResponseBody error = responseRetrofit.errorBody()){
                        responseData = error != null ? error.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + responseData);
                }

                responseData = responseRetrofit.body();

                if (TextUtils.isEmpty(responseData) || mMapper == null)
                    return null;

                ClubServerResponse<List<ClubEmployeeParkingMemberCar>> response = mMapper
                        .readValue(responseData, new TypeReference<ClubServerResponse<List<ClubEmployeeParkingMemberCar>>>() {
                        });
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }

                if (response.data == null)
                    throw new ServerDataException(response.message);
                vehicles = response.data;
            } catch (JsonProcessingException ex) {
                Log.d("json_Error",ex.toString());
                throw ex;
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return vehicles;
    }

    /**
     * Sends post action
     *
     * @param parameters The parameters
     * @return The response
     * @throws IOException throws when an exception occurs during communication with the server
     * @throws JsonProcessingException throws when object mapper do mapping
     * @throws TimeOutException throws when server connection timeout.
     * @throws ServerDataException throws when response returns an error from the server.
     */
    public ClubServerResponse sendPostAction(Map<String, String> parameters)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException{
        // This method makes no null check on gContext. The caller's parameters are merged into the
        // common ones by processParams before posting.
        ClubServerResponse response = null;

        try {
            Map<String, String> postData = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(postData, parameters);

            // Unlike the getters, this goes through setServerPost rather than getUserAction.
            Response<String> responseRetrofit = proxy.setServerPost(postData).execute();
            String responseData;
            if(responseRetrofit.isSuccessful()){
                responseData = responseRetrofit.body();
                // An empty body returns null, and so does a missing mapper, without any exception.
                if (TextUtils.isEmpty(responseData))
                    return null;

                if (mMapper == null)
                    return null;
                // data is typed as Object, so the payload stays in generic Jackson form; the
                // caller receives the whole envelope, not just its data.
                response = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<Object>>() {});

                if (mMapper != null) {
                    // A false status throws with the server's message; otherwise the parsed
                    // envelope is returned.
                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                }
            }else{
                try(ResponseBody error = responseRetrofit.errorBody()){
                    responseData = error != null ? error.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + responseData);
            }
        } catch (ServerDataException | IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return response;
    }

    /**
     * TimeOutException is a non-static inner class, so it is a distinct type per client. A catch
     * for the vaccination client's TimeOutException does not match this one.
     */
    public class TimeOutException extends Exception {
    }

    public class ServerDataException extends Exception {
        /**
         * The message may be the server's own message from the envelope or the "Error response: "
         * text built from the error body.
         */
        public ServerDataException(String message) {
            super(message);
        }
    }
}
