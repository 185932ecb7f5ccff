/*
 * Wraps the club server's hotel endpoints as blocking calls that return parsed Jackson objects or
 * throw. Every method follows the same path. It starts from the common user request parameters
 * taken from the Context and adds the call's own fields. It sends them through the shared Retrofit
 * proxy with a synchronous execute and turns a non-2xx reply into ServerDataException. It then
 * parses the body into a ClubServerResponse envelope and rejects that envelope when its status
 * flag is false. The Context, mapper and proxy are set once at construction and shared by all
 * calls; read methods use getUserAction, while the three methods taking a caller map post through
 * setServerPost.
 */
package clubs.zerotwo.com.miclubapp.net.hotel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelDate;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResType;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelOnlyDay;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/*
 * Hotel service client using Retrofit
 */
public class HotelServiceClientRetrofit {

    /**
     * Each read method puts one of these values under the "action" key of its request map, which
     * is how the request names its operation.
     */
    String serverActionRoomsHotel = "getvalidafecha";
    String serverActionGuestHotel = "getmisinvitadoshotel";
    String serverActionHotelResMember = "getmisreservashotel";
    String serverActionConfHotel = "getconfiguracionhotel";
    String serverActionAvailableDatesHotel = "getfechasdisponibleshotel";
    String serverRemoveHotelGuest  = "seteliminainvitadohotel";


    /**
     * Jackson mapper from RetrofitUtils that parses every response body; when it is null, methods
     * skip parsing and return null instead of throwing.
     */
    private ObjectMapper mMapper;
    /**
     * Retrofit service built once in init; every request in this class goes through it.
     */
    private ClubServiceRestPortRetrofit proxy;

    /**
     * Builds the proxy and supplies the common request parameters on each call. The getUserAction
     * methods return null without sending anything when it is null, but the three post methods use
     * it without a check.
     */
    private Context gContext;

    public HotelServiceClientRetrofit(Context context) {
        gContext = context;
        // init must run after gContext is assigned, because the proxy is built from that Context.
        init();
    }

    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Fetches the hotel configuration for one module and returns the first element of the returned
     * list. A success reply with a null or empty list, or a null first entry, ends in
     * ServerDataException carrying the server message. Returns null when the Context is null, the
     * body is empty or the mapper is missing.
     */
    public ClubHotelConfiguration getConfigHotel(String IDModulo) throws IOException, TimeOutException, ServerDataException{

        if (gContext != null) {
            try {

                // The common map is mutated in place with the action and module before sending, so
                // each call builds its own map.
                Map<String, String> mRequestData = Utils.getCommonRequestParamsUserRetrofit(gContext);
                mRequestData.put("action", serverActionConfHotel);
                mRequestData.put("IDModulo", IDModulo);

                // Runs after all puts so that null arguments, such as a null IDModulo, are
                // processed by RetrofitUtils before the map is sent.
                RetrofitUtils.replaceNullValues(mRequestData);
                // execute blocks the calling thread until the reply arrives, so this method
                // belongs off the Android main thread.
                Response<String> response = proxy.getUserAction(mRequestData).execute();
                String data;
                if (!response.isSuccessful()) {
                    // The error body is read as text and closed by try-with-resources; when there
                    // is none, a fixed message is used so the exception always has text.
                    try (ResponseBody errorBody = response.errorBody()) {
                        data = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + data);
                }
                data = response.body();
                if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {

                    // The anonymous TypeReference subclass keeps the generic type
                    // List<ClubHotelConfiguration> at run time, which a plain class literal would
                    // lose to erasure.
                    ClubServerResponse<List<ClubHotelConfiguration>> mResponseData = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubHotelConfiguration>>>() {

                    });
                    if (!mResponseData.status || mResponseData.data == null || mResponseData.data.size() <= 0)
                        throw new ServerDataException(mResponseData.message);

                    // Only the first entry is used; any further configurations in the list are
                    // ignored.
                    ClubHotelConfiguration mItem = mResponseData.data.get(0);
                    if (mItem == null) {
                        throw new ServerDataException(mResponseData.message);
                    }

                    return mItem;
                }
            }catch(JsonProcessingException e){
                // JsonProcessingException is a subclass of IOException, so this catch must stay
                // before the IOException catch or the code will not compile. A malformed body is
                // logged and rethrown.
                Log.d("json_Error",e.toString());
                throw e;
            } catch (IOException | ServerDataException e){
                throw e;
            }catch (Exception e) {
                throw new TimeOutException();
            }
        }
        // Reached when the Context is null, the body is empty or the mapper is null, so callers
        // must handle a null result as well as the exceptions.
        return null;
    }

    /**
     * Lists available dates for a reservation type. The type is matched case-insensitively and
     * sent as exactly "Estadia" or "Pasadia"; a null type, a null type field or any other value
     * sends an empty string. Example: "ESTADIA" is sent as "Estadia", while "Other" is sent as "".
     */
    public List<ClubHotelDate> getAvailableHotelDates(ClubHotelResType resType , String IDModulo) throws IOException, TimeOutException, ServerDataException{

        if (gContext != null) {
            try {


                String typeDate = "";
                if(resType != null && resType.type != null) {

                    if (resType.type.equalsIgnoreCase("Estadia"))
                        typeDate = "Estadia";
                    else if (resType.type.equalsIgnoreCase("Pasadia"))
                        typeDate = "Pasadia";

                }

                Map<String, String> mRequestData = Utils.getCommonRequestParamsUserRetrofit(gContext);
                mRequestData.put("action", serverActionAvailableDatesHotel);
                mRequestData.put("Tipo", typeDate);
                mRequestData.put("IDModulo", IDModulo);

                RetrofitUtils.replaceNullValues(mRequestData);
                Response<String> response = proxy.getUserAction(mRequestData).execute();
                String data;
                if (!response.isSuccessful()) {
                    try (ResponseBody errorBody = response.errorBody()) {
                        data = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + data);
                }
                data = response.body();
                if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {

                    ClubServerResponse<List<ClubHotelDate>> mResponseData = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubHotelDate>>>() {

                    });
                    // Unlike getConfigHotel, an empty list is accepted and returned as is; only a
                    // missing list counts as an error.
                    if (!mResponseData.status || mResponseData.data == null)
                        throw new ServerDataException(mResponseData.message);


                    return mResponseData.data;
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
     * Checks room availability between two dates for a module. It returns the whole envelope
     * rather than its data, so callers can read both data and message. Only the status flag is
     * checked, so data may still be null on success. The dates are passed through as given, with
     * no format check here.
     */
    public ClubServerResponse<List<ClubHotelResponse>> getRoomsAvalaible(String startDate , String endDate , String IDModulo) throws IOException, TimeOutException, ServerDataException{
        if (gContext != null) {
            try {

                Map<String, String> mRequestData = Utils.getCommonRequestParamsUserRetrofit(gContext);
                mRequestData.put("action", serverActionRoomsHotel);
                mRequestData.put("FechaInicio", startDate);
                mRequestData.put("FechaFin", endDate);
                mRequestData.put("IDModulo", IDModulo);

                RetrofitUtils.replaceNullValues(mRequestData);
                Response<String> response = proxy.getUserAction(mRequestData).execute();
                String data;
                if (!response.isSuccessful()) {
                    try (ResponseBody errorBody = response.errorBody()) {
                        data = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + data);
                }

                data = response.body();
                if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {

                    ClubServerResponse<List<ClubHotelResponse>> mResponseData = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubHotelResponse>>>() {

                    });
                    if (!mResponseData.status)
                        throw new ServerDataException(mResponseData.message);

                    return mResponseData;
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
     * Returns the hotel guests for a module. On a success status the data list is returned exactly
     * as parsed and can be null or empty.
     */
    public List<ClubHotelGuess> getGuestHotel(String IDModulo) throws IOException, TimeOutException, ServerDataException{
        if (gContext != null) {
            try {

                Map<String, String> mRequestData = Utils.getCommonRequestParamsUserRetrofit(gContext);
                mRequestData.put("action", serverActionGuestHotel);
                mRequestData.put("IDModulo", IDModulo);

                RetrofitUtils.replaceNullValues(mRequestData);
                Response<String> response = proxy.getUserAction(mRequestData).execute();
                String data;
                if (!response.isSuccessful()) {
                    try (ResponseBody errorBody = response.errorBody()) {
                        data = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + data);
                }
                data = response.body();
                if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {

                    ClubServerResponse<List<ClubHotelGuess>> mResponseData = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubHotelGuess>>>() {

                    });
                    if (!mResponseData.status)
                        throw new ServerDataException(mResponseData.message);

                    return mResponseData.data;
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
     * Lists hotel reservations; the associateID argument is sent under the IDReserva key. As in
     * getGuestHotel, only status is checked, so the returned list may be null on success.
     */
    public List<ClubHotelMemReservation> getHotelMemberReservations(String associateID , String IDModulo) throws IOException, TimeOutException, ServerDataException{
        if (gContext != null) {
            try {

                Map<String, String> mRequestData = Utils.getCommonRequestParamsUserRetrofit(gContext);
                mRequestData.put("action", serverActionHotelResMember);
                mRequestData.put("IDReserva", associateID);
                mRequestData.put("IDModulo", IDModulo);

                RetrofitUtils.replaceNullValues(mRequestData);
                Response<String> response = proxy.getUserAction(mRequestData).execute();
                String data;
                if (!response.isSuccessful()) {
                    try (ResponseBody errorBody = response.errorBody()) {
                        data = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + data);
                }

                data = response.body();
                if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {

                    ClubServerResponse<List<ClubHotelMemReservation>> mResponseData = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubHotelMemReservation>>>() {

                    });
                    if (!mResponseData.status)
                        throw new ServerDataException(mResponseData.message);

                    return mResponseData.data;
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
     * Removes one guest from a hotel reservation and returns the envelope. The five arguments are
     * sent under IDReserva, IDReservaHotelInvitado, IDSocioInvitado, TipoInvitado and IDModulo, in
     * that order. The raw TypeReference gives no element type for data.
     */
    public ClubServerResponse removeHotelGuest(String associateID , String guessID , String guessMemID , String guessType , String IDModulo) throws IOException, TimeOutException, ServerDataException{
        if (gContext != null) {
            try {

                Map<String, String> mRequestData = Utils.getCommonRequestParamsUserRetrofit(gContext);
                mRequestData.put("action", serverRemoveHotelGuest);
                mRequestData.put("IDReserva", associateID);
                mRequestData.put("IDReservaHotelInvitado",guessID);
                mRequestData.put("IDSocioInvitado", guessMemID);
                mRequestData.put("TipoInvitado", guessType);
                mRequestData.put("IDModulo", IDModulo);

                RetrofitUtils.replaceNullValues(mRequestData);
                Response<String> response = proxy.getUserAction(mRequestData).execute();
                String data;
                if (!response.isSuccessful()) {
                    try (ResponseBody errorBody = response.errorBody()) {
                        data = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + data);
                }
                data = response.body();
                if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {

                    ClubServerResponse mResponseData = mMapper.readValue(data, new TypeReference<ClubServerResponse>() {

                    });
                    if (!mResponseData.status)
                        throw new ServerDataException(mResponseData.message);

                    return mResponseData;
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
     * Posts a caller-built map through setServerPost and parses the reply's data as a single
     * HotelOnlyDay.
     */
    public ClubServerResponse<HotelOnlyDay> verifyOnlyDayResAction(Map<String, String> mRequestData) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {

            Map<String, String> mCommonData = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // Map.putAll replaces existing mappings, so a caller key with the same name as a
            // common parameter overrides the common value.
            mCommonData.putAll(mRequestData);

            // processParams receives both the merged map and the caller's original map; the merged
            // map is what is sent afterwards.
            RetrofitUtils.processParams(mCommonData,mRequestData);
            Response<String> response = proxy.setServerPost(mCommonData).execute();
            String data;
            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    data = errorBody != null ? errorBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + data);
            }
            data = response.body();
            // TextUtils.isEmpty returns true for null as well as for an empty string, so this
            // single check also covers a missing body.
            if (!TextUtils.isEmpty(data) && mMapper != null) {


                ClubServerResponse<HotelOnlyDay> mResponseData = mMapper.readValue(data, new TypeReference<ClubServerResponse<HotelOnlyDay>>() {
                });
                if (!mResponseData.status)
                    throw new ServerDataException(mResponseData.message);

                return mResponseData;
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception t) {
            throw new TimeOutException();
        }
        // Reached only when the body is empty or the mapper is null.
        return null;
    }

    /**
     * Same flow as verifyOnlyDayResAction, but data is parsed as a list of ClubHotelReservation.
     * It is returned through the raw ClubServerResponse type, so that element type is not visible
     * in the signature.
     */
    public ClubServerResponse sendPostHotelResAction(Map<String, String> mRequestData) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            Map<String, String> mCommonData = Utils.getCommonRequestParamsUserRetrofit(gContext);
            mCommonData.putAll(mRequestData);

            RetrofitUtils.processParams(mCommonData,mRequestData);
            Response<String> response = proxy.setServerPost(mCommonData).execute();
            String data;
            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    data = errorBody != null ? errorBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + data);
            }

            data = response.body();
            if (!TextUtils.isEmpty(data) && mMapper != null) {


                ClubServerResponse<List<ClubHotelReservation>> mResponseData = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubHotelReservation>>>() {

                });
                if (!mResponseData.status)
                    throw new ServerDataException(mResponseData.message);

                return mResponseData;
            }
        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception t) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Generic post for any action. Unlike the two methods above, it does not copy the caller map
     * into the common parameters itself and relies only on processParams to combine them. Data is
     * parsed as Object, so its shape follows whatever the reply holds.
     */
    public ClubServerResponse sendPostAction(Map<String, String> mRequestData) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            Map<String, String> mCommonData = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(mCommonData,mRequestData);
            Response<String> response = proxy.setServerPost(mCommonData).execute();
            String data;
            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    data = errorBody != null ? errorBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + data);
            }

            data = response.body();
            if (!TextUtils.isEmpty(data) && mMapper != null) {

                ClubServerResponse<Object> mResponseData = mMapper.readValue(data, new TypeReference<ClubServerResponse<Object>>() {

                });
                if (!mResponseData.status)
                    throw new ServerDataException(mResponseData.message);

                return mResponseData;
            }
        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception t) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Thrown for a non-2xx HTTP reply, with the message prefixed by "Error response: ", or for a
     * reply whose status flag is false, with the envelope's message, which may be null. As a
     * non-static inner class, it can only be created with an enclosing HotelServiceClientRetrofit
     * instance.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) { super(message); }
    }
    /**
     * Has no message or cause; every method throws it in place of any exception that is neither
     * IOException nor ServerDataException.
     */
    public class TimeOutException extends Exception {}
}
