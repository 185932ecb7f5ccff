/*
 * Sends payment-related actions to the club server through one Retrofit proxy and turns each JSON
 * reply into a ClubServerResponse or the typed data inside it. Each public method follows the same
 * path. It starts from a common parameter map supplied by Utils and adds an action name and ids.
 * It sends the map with proxy.getUserAction, proxy.setServerPost or proxy.setServerPostFiles, then
 * maps the string body with the shared Jackson mapper. The mapper and proxy are built once in the
 * constructor and reused by every call. The get methods, deleteDelivery, cancelGuestInvitation and
 * the two sendPostAction methods turn a reply whose status is false into a ServerDataException.
 * Every validatePay method, validateTicketBuy and getMessageWebViewV2 instead return the parsed
 * reply as is, leaving the status check to the caller.
 */
package clubs.zerotwo.com.miclubapp.net.pays;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayCodes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayElectronicBillingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiExtraParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiFont;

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
 * Blocking client for payment server actions. Every call runs execute() on the calling thread, so
 * it must be called off the Android main thread. Shared outcomes: null for a null context, an
 * empty body or a missing mapper. ServerDataException for an HTTP error.
 * IOException for I/O failures and unparsable JSON. TimeOutException for anything else.
 */
public class PaysServiceClientRetrofit {

    /**
     * Context given to the constructor and used to build the proxy and the common parameter maps.
     * Every request method except sendPostAction and sendPostActionFiles checks it first and
     * returns null without sending anything when it is null.
     */
    private Context gContext;
    /**
     * Jackson mapper shared by all calls. Every method checks it for null before parsing and falls
     * through to its final null return when it is missing.
     */
    private ObjectMapper mMapper;
    /**
     * Retrofit service built once in init. Each method asks it for a fresh Call per request, so
     * calls on one instance do not share a Call object.
     */
    private ClubServiceRestPortRetrofit proxy;

    /**
     * Action names sent under the "action" key by validatePayReservation, validatePayHotel and
     * validateTicketBuy, in that order. They are package-private and not final, so other code in
     * this package can change them between calls.
     */
    String serverActionValidatePayRes = "validapagoreserva";
    String serverActionValidatePayHotel = "validapagoreservahotel";
    String serverActionValidateTicketBuy = "validapagotalonera";

    /**
     * Stores the context, then builds the mapper and proxy at once, so the instance is ready for
     * requests as soon as the constructor returns.
     */
    public PaysServiceClientRetrofit(Context context){
        gContext = context;
        init();
    }

    /**
     * Builds the mapper and then the proxy from the stored context. Both are only read afterwards,
     * never replaced.
     */
    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Posts caller fields, combined with the common parameters by RetrofitUtils.processParams, and
     * returns the whole response only when its status is true. It has no context check, and its
     * HTTP error message gets an "Error response: " prefix that most other methods leave off.
     */
    public ClubServerResponse sendPostAction(Map<String, String> bodyParams)
            throws IOException, JsonProcessingException, PaysServiceClientRetrofit.TimeOutException, ServerDataException {
        try {
            Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);

            // Usa el utilitario existente para procesar params
            RetrofitUtils.processParams(requestParams, bodyParams);

            // Llamada síncrona a Retrofit
            Response<String> response = proxy.setServerPost(requestParams).execute();

            // The status is checked before body() because Retrofit leaves body() null for non-2xx
            // replies; the detail lives in errorBody() instead.
            if (!response.isSuccessful()) {
                String errorBody;
                // Use try-with-resources so ResponseBody is closed even when reading it fails.
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    // The fallback text keeps the exception message non-null when the reply
                    // carries no error body at all.
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorBody);
            }

            String json = response.body();

            // TextUtils.isEmpty treats null as empty, so both a null and an empty body skip
            // parsing and reach the final return null.
            if (!TextUtils.isEmpty(json) && mMapper != null) {
                // The data type is Object, so Jackson builds nested JSON objects and arrays as its
                // default maps and lists rather than app classes.
                ClubServerResponse<Object> result = mMapper.readValue(json, new TypeReference<ClubServerResponse<Object>>() {});
                // A parsed reply with status false becomes a ServerDataException carrying the
                // server's message. The multi-catch below passes it on untouched.
                if (!result.status) {
                    throw new PaysServiceClientRetrofit.ServerDataException(result.message);
                }
                return result;
            }

        } catch (JsonProcessingException e) {
            // JsonProcessingException is a subclass of IOException, so this catch has to stay
            // above the IOException one, or the code will not compile. It logs the parse error and
            // rethrows the same object.
            Log.d("json_Error", e.toString());
            throw e;
        } catch (PaysServiceClientRetrofit.ServerDataException | IOException e) {
            // Relanza excepciones que conozco
            throw e;
        } catch (Exception e) {
            // Only exceptions that are neither IOException nor ServerDataException get here, such
            // as runtime exceptions. A socket timeout is an IOException and is rethrown as such
            // above. The new exception carries no message or cause.
            throw new PaysServiceClientRetrofit.TimeOutException(); // Cualquier otra excepción inesperada
        }
        // Reached only when the body was null or empty or the mapper was null.
        return null;
    }

    /**
     * Fetches the list of Wompi payment sources, sending any extra key/value pairs from the config
     * with the request. It returns null for an empty body and also when status is true but data is
     * null.
     */
    public List<PayWompiFont> getWompiPaysFonts(PayWompiConfig extraParamsConfig) throws IOException, PaysServiceClientRetrofit.TimeOutException, PaysServiceClientRetrofit.ServerDataException {
        if (gContext == null) {
            return null;
        }
        try {
            // Starts from the user variant of the common parameters, which the get methods and the
            // delivery methods also use.
            Map<String,String> headerParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // The action is put before the extra params, so an extra param keyed "action" would
            // replace it. Among the extra params, a later duplicate key replaces an earlier one:
            // keys "k"="1" then "k"="2" send only "2".
            headerParams.put("action", "getfuentespagowompi");

            // With a null config or a null extraParams list, the request carries only the common
            // values and the action.
            if (extraParamsConfig != null && extraParamsConfig.extraParams != null) {
                for (PayWompiExtraParams param: extraParamsConfig.extraParams) {
                    headerParams.put(param.key, param.value);
                }
            }
            // Called after every put, so the map it receives already holds the extra params as
            // well.
            RetrofitUtils.replaceNullValues(headerParams);
            // This is the only get method sent through setServerPost, the same call sendPostAction
            // uses; the others go through getUserAction.
            Response<String> response = proxy.setServerPost(headerParams).execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new PaysServiceClientRetrofit.ServerDataException(errorBody);
            }

            String json = response.body();
            if (json!=null && !TextUtils.isEmpty(json) && mMapper!=null) {
                // The type reference declares data as a list of PayWompiFont, so Jackson builds
                // each array element as that class.
                ClubServerResponse<List<PayWompiFont>> result = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<PayWompiFont>>>() {});
                if(!result.status){
                    throw new PaysServiceClientRetrofit.ServerDataException(result.message);}
                // Can be null when status is true but the reply has no data. Callers see the same
                // null as for an empty body.
                return result.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | PaysServiceClientRetrofit.ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new PaysServiceClientRetrofit.TimeOutException();
        }
        return null;
    }

    /**
     * Reads the electronic billing settings used in payments through getUserAction and returns
     * only the data part of the reply.
     */
    public PayElectronicBillingConfig getElectronicBillingConfig() throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        try {
            Map<String, String> headerParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // This is the only value added to the common user parameters; the request takes no
            // caller input.
            headerParams.put("action", "getconfiguracionfacturaelectronicaenpagos");
            RetrofitUtils.replaceNullValues(headerParams);

            Response<String> response = proxy.getUserAction(headerParams).execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new PaysServiceClientRetrofit.ServerDataException(errorBody);
            }

            String json = response.body();
            if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                ClubServerResponse<PayElectronicBillingConfig> result = mMapper.readValue(
                        json, new TypeReference<ClubServerResponse<PayElectronicBillingConfig>>() {}
                );
                // A false status is reported as ServerDataException with the server's message, so
                // a null return never means a refusal from the server.
                if (!result.status) {
                    throw new PaysServiceClientRetrofit.ServerDataException(result.message);
                }
                // A true status with null data falls through to the final return null, so callers
                // cannot tell it apart from an empty body or a missing mapper.
                if (result.data != null) return result.data;
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Sends a caller-chosen action with restaurant, delivery and module ids and returns the whole
     * response only when its status is true.
     */
    public ClubServerResponse deleteDelivery(String action, String orderId, String deliveryId, String restaurantId, String idModulo) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        try {
            Map<String, String> headerParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // The action name comes from the caller, so this one method can send whichever
            // delivery action the caller passes.
            headerParams.put("action", action);
            headerParams.put("IDRestaurante", restaurantId);
            headerParams.put("IDDomicilio", deliveryId);
            headerParams.put("IDModulo", idModulo);
            RetrofitUtils.replaceNullValues(headerParams);

            Response<String> response = proxy.getUserAction(headerParams).execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new PaysServiceClientRetrofit.ServerDataException(errorBody);
            }

            String json = response.body();
            if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                ClubServerResponse result = mMapper.readValue(
                        json, new TypeReference<ClubServerResponse>() {}
                );
                // Unlike validatePayDelivery, which builds the same request, a false status here
                // throws instead of being returned.
                if (!result.status) {
                    throw new PaysServiceClientRetrofit.ServerDataException(result.message);
                }
                return result;
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Cancels a guest invitation using the common parameters rather than the user variant, and
     * returns the response only when its status is true.
     */
    public ClubServerResponse cancelGuestInvitation(String guestId, String invitationId, String action, String invitationMode, String origin) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        try {
            Map<String,String> headerParams = Utils.getCommonRequestParamsRetrofit(gContext);
            headerParams.put("action", action);
            headerParams.put("ModoInvitacion", invitationMode);
            headerParams.put("Origen", origin);
            // The guest id is sent under IDSocio, the same key that validatePayReservation and
            // validatePayHotel use for the member id.
            headerParams.put("IDSocio", guestId);
            headerParams.put("IDInvitacion", invitationId);
            // Called after all five puts, so it receives every caller value, null or not, that was
            // added above.
            RetrofitUtils.replaceNullValues(headerParams);
            Response<String> response = proxy.getUserAction(headerParams).execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new PaysServiceClientRetrofit.ServerDataException(errorBody);
            }

            String json = response.body();
            if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                ClubServerResponse result = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {});
                if (!result.status) {
                    throw new PaysServiceClientRetrofit.ServerDataException(result.message);
                }
                return result;
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Builds the same request as deleteDelivery, but returns the parsed reply whatever its status.
     * A false status therefore reaches the caller as a normal return value, and the caller must
     * check it.
     */
    public ClubServerResponse validatePayDelivery(String action, String orderId, String deliveryId, String restaurantId, String idModulo) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        try {
            Map<String,String> headerParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            headerParams.put("action", action);
            headerParams.put("IDRestaurante", restaurantId);
            headerParams.put("IDDomicilio", deliveryId);
            headerParams.put("IDModulo", idModulo);
            RetrofitUtils.replaceNullValues(headerParams);

            // Sent through getUserAction with the user parameter set, like deleteDelivery.
            Response<String> response = proxy.getUserAction(headerParams).execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new PaysServiceClientRetrofit.ServerDataException(errorBody);
            }

            String json = response.body();
            if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                // No status check follows, so the caller has to inspect result.status before
                // treating the delivery as paid.
                ClubServerResponse result = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {});
                return result;
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Sends the fixed reservation action with the reservation and member ids using the common
     * parameters, and returns the reply without checking its status.
     */
    public ClubServerResponse validatePayReservation(String memberId, String reservationId) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        try {
            Map<String, String> headerParams = Utils.getCommonRequestParamsRetrofit(gContext);

            // Reads the field at call time, so a change to serverActionValidatePayRes takes effect
            // on the next call.
            headerParams.put("action", serverActionValidatePayRes);
            headerParams.put("IDReservaGeneral", reservationId);
            headerParams.put("IDSocio", memberId);
            RetrofitUtils.replaceNullValues(headerParams);

            Response<String> response = proxy.getUserAction(headerParams).execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new PaysServiceClientRetrofit.ServerDataException(errorBody);
            }

            String json = response.body();

            if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                // The braces create an anonymous TypeReference subclass, which is how Jackson
                // captures the target type at runtime.
                ClubServerResponse result = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {
                });
                return result;
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException(); // Cualquier otra excepción inesperada
        }
        return null;
    }

    /**
     * Asks for the payment message tied to one transaction id and returns the parsed reply
     * directly, with no status check.
     */
    public ClubServerResponse getMessageWebViewV2(String transactionId) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        try {
            Map<String,String> headerParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            headerParams.put("action", "mensajepagowebviewv2");
            // The transaction id is the only caller value sent. With a null id, the map passed on
            // has a null entry under this key.
            headerParams.put("TransactionId", transactionId);
            RetrofitUtils.replaceNullValues(headerParams);
            Response<String> response = proxy.getUserAction(headerParams).execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new PaysServiceClientRetrofit.ServerDataException(errorBody);
            }

            String json = response.body();
            if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                // Parsed and returned in one step; a reply with status false is returned like any
                // other.
                return mMapper.readValue(json, new TypeReference<ClubServerResponse>() {});
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Both the action and all ids come from the caller. The request uses the common parameters,
     * not the user variant, and the reply is returned whatever its status.
     */
    public ClubServerResponse validatePayEvent(String action, String memberId, String eventId, String idModulo,
                                               String origen, String idReservaInvitadosParaPagar) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        try {
            Map<String, String> headerParams = Utils.getCommonRequestParamsRetrofit(gContext);
            headerParams.put("action", action);
            headerParams.put("IDEventoRegistro", eventId);
            headerParams.put("IDModulo", idModulo);
            headerParams.put("Origen", origen);
            headerParams.put("IDReservaInvitadosParaPagar", idReservaInvitadosParaPagar);
            // The member id is put last; since each key is distinct, order among these puts does
            // not change the map.
            headerParams.put("IDSocio", memberId);

            // Called after all six puts, so every caller value is in the map it receives.
            RetrofitUtils.replaceNullValues(headerParams);

            Response<String> response = proxy.getUserAction(headerParams).execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new PaysServiceClientRetrofit.ServerDataException(errorBody);
            }

            String json = response.body();

            if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                ClubServerResponse result = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {
                });
                return result;
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException(); // Cualquier otra excepción inesperada
        }
        return null;
    }

    /**
     * Sends the fixed hotel action with reservation, member and module ids. It returns the reply
     * without a status check.
     */
    public ClubServerResponse validatePayHotel(String memberId, String reservationId, String idModulo) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        try {
            Map<String, String> headerParams = Utils.getCommonRequestParamsRetrofit(gContext);

            headerParams.put("action", serverActionValidatePayHotel);
            // The hotel request sends the reservation id under IDReserva, while
            // validatePayReservation uses IDReservaGeneral.
            headerParams.put("IDReserva", reservationId);
            headerParams.put("IDSocio", memberId);
            headerParams.put("IDModulo", idModulo);
            RetrofitUtils.replaceNullValues(headerParams);

            Response<String> response = proxy.getUserAction(headerParams).execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new PaysServiceClientRetrofit.ServerDataException(errorBody);
            }

            String json = response.body();

            if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                ClubServerResponse result = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {
                });
                return result;
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException(); // Cualquier otra excepción inesperada
        }
        return null;
    }

    /**
     * Confirms the purchase of a ticket pack by sending the fixed action with pack and module ids
     * using the user parameter set. The reply is returned whatever its status.
     */
    public ClubServerResponse validateTicketBuy(String packId, String idModulo) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        try {
            Map<String, String> headerParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            headerParams.put("action", serverActionValidateTicketBuy);
            // The pack id goes under IDCompraTalonera; no member id is added here beyond what the
            // user parameter set already holds.
            headerParams.put("IDCompraTalonera", packId);
            headerParams.put("IDModulo", idModulo);
            RetrofitUtils.replaceNullValues(headerParams);

            Response<String> response = proxy.getUserAction(headerParams).execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new PaysServiceClientRetrofit.ServerDataException(errorBody);
            }

            String json = response.body();

            if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                ClubServerResponse result = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {
                });
                return result;
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException(); // Cualquier otra excepción inesperada
        }
        return null;
    }

    /**
     * Posts caller fields combined with the common parameters, like sendPostAction. It differs in
     * three ways: a null context returns null, the reply is returned whatever its status, and the
     * HTTP error message has no prefix.
     */
    public ClubServerResponse validatePayGuest(Map<String, String> bodyParams) throws IOException, TimeOutException, ServerDataException {
        // The whole request sits inside this check, so a null context skips straight to the final
        // return null.
        if (gContext != null) {
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);

                // Usa el utilitario existente para procesar params
                RetrofitUtils.processParams(requestParams, bodyParams);

                // Llamada síncrona a Retrofit
                Response<String> response = proxy.setServerPost(requestParams).execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody errorResponseBody = response.errorBody()) {
                        errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                    }
                    // The raw error body becomes the message, with no prefix, unlike
                    // sendPostAction.
                    throw new ServerDataException(errorBody);
                }

                String json = response.body();
                if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                    // Parsed with the raw ClubServerResponse type, and no status check follows
                    // before it is returned.
                    ClubServerResponse result = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {
                    });
                    return result;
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
     * Same flow as validatePayGuest. The request differs only in the fields the caller puts in
     * bodyParams, and the reply is returned whatever its status.
     */
    public ClubServerResponse validatePayNonResidentGuest(Map<String, String> bodyParams) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);

                // Usa el utilitario existente para procesar params
                RetrofitUtils.processParams(requestParams, bodyParams);

                // Llamada síncrona a Retrofit
                Response<String> response = proxy.setServerPost(requestParams).execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody errorResponseBody = response.errorBody()) {
                        errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String json = response.body();
                // Null body, empty body or missing mapper all lead to the null return below, the
                // same value as for a null context.
                if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                    ClubServerResponse result = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {
                    });
                    return result;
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
     * Same flow as validatePayGuest. The caller chooses the action and all other fields through
     * bodyParams, and must check the status of the returned reply.
     */
    public ClubServerResponse validatePayDigitalWallet(Map<String, String> bodyParams) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);

                // Usa el utilitario existente para procesar params
                RetrofitUtils.processParams(requestParams, bodyParams);

                // Llamada síncrona a Retrofit
                Response<String> response = proxy.setServerPost(requestParams).execute();

                // Any non-2xx reply throws here, before the body is read, so a returned value
                // always comes from a successful HTTP reply.
                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody errorResponseBody = response.errorBody()) {
                        errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String json = response.body();
                if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                    ClubServerResponse result = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {
                    });
                    return result;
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
     * Same flow as validatePayGuest: post the combined parameters, map the reply and return it
     * without checking its status.
     */
    public ClubServerResponse validatePayPlayerTournaments(Map<String, String> bodyParams) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);

                // Usa el utilitario existente para procesar params
                RetrofitUtils.processParams(requestParams, bodyParams);

                // Llamada síncrona a Retrofit
                Response<String> response = proxy.setServerPost(requestParams).execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody errorResponseBody = response.errorBody()) {
                        errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String json = response.body();
                if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                    ClubServerResponse result = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {
                    });
                    return result;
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
     * Same flow as validatePayGuest. All request content beyond the common parameters comes from
     * bodyParams.
     */
    public ClubServerResponse validatePayPartnerBarn(Map<String, String> bodyParams) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);

                // Usa el utilitario existente para procesar params
                RetrofitUtils.processParams(requestParams, bodyParams);

                // Llamada síncrona a Retrofit
                Response<String> response = proxy.setServerPost(requestParams).execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody errorResponseBody = response.errorBody()) {
                        errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String json = response.body();
                if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                    ClubServerResponse result = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {
                    });
                    return result;
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Unexpected exceptions are replaced by a TimeOutException without the original
                // cause, as in every method here.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Loads the redemption codes available to the user and returns only the PayCodes data,
     * throwing when the status is false.
     */
    public PayCodes getListCodesForPay() throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        try {
            Map<String,String> headerParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            headerParams.put("action", "getcodigosredenciondisponibles");
            RetrofitUtils.replaceNullValues(headerParams);
            Response<String> response = proxy.getUserAction(headerParams).execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody errorResponseBody = response.errorBody()) {
                    errorBody = errorResponseBody != null ? errorResponseBody.string() : "Unknown server error";
                }
                throw new PaysServiceClientRetrofit.ServerDataException(errorBody);
            }

            String json = response.body();
            if (json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                ClubServerResponse<PayCodes> result = mMapper.readValue(json, new TypeReference<ClubServerResponse<PayCodes>>() {
                });
                if (!result.status) {
                    throw new PaysServiceClientRetrofit.ServerDataException(result.message);
                }
                // A true status with null data falls through to return null, the same as
                // getElectronicBillingConfig.
                if (result.data != null) {
                    return result.data;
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
        return null;
    }

    /**
     * Sends a multipart post: each user parameter and caller field becomes a text/plain part, and
     * the file parts travel alongside them. It returns the whole response only when its status is
     * true. Like sendPostAction, it has no context check.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> bodyParams, List<MultipartBody.Part> partsFile)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            // A HashMap holds one part per key, so a key present in both input maps is sent only
            // once.
            Map<String, RequestBody> fields = new HashMap<>();

            Map<String,String> headerParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // A null user map is tolerated here by skipping its fields, unlike the other methods,
            // which put into that map directly.
            if(headerParams != null) {
                for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                    // Null values become empty strings, so no part is built from a null string and
                    // the key is still sent.
                    fields.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }

            // Caller fields are added after the user fields, so for a shared key the caller's
            // value wins. If both maps hold key "k" with values "a" and "b", only "b" is sent.
            if (bodyParams != null) {
                for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                    fields.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }

            // partsFile is passed on unchanged, so the caller builds each file part with its own
            // form name, file name and media type.
            Response<String> response = proxy.setServerPostFiles(fields, partsFile).execute();

            if (!response.isSuccessful()) {
                String errorBody = response.errorBody() != null
                        ? response.errorBody().string() : "Unknown server error";
                // As in sendPostAction, the message gets an "Error response: " prefix.
                throw new ServerDataException("Error response: " + errorBody);
            }

            String json = response.body();

            // The data is again read as a plain Object, so callers get Jackson's default maps and
            // lists for nested values.
            if (!TextUtils.isEmpty(json) && mMapper != null) {
                ClubServerResponse<Object> result = mMapper.readValue(json, new TypeReference<ClubServerResponse<Object>>() {});

                if (!result.status) {
                    throw new ServerDataException(result.message);
                }

                return result;
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        // Reached only when the body was null or empty or the mapper was null.
        return null;
    }

    /**
     * A non-static inner class, so each instance is bound to an instance of this client, and code
     * outside this class needs an outer instance to create one. Its message is either the HTTP
     * error body or the status message from the server.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String mensaje) {
            super(mensaje);
        }
    }

    /**
     * Also an inner class, with no message. Catchers learn only that an exception other than
     * IOException or ServerDataException occurred, not that a timeout happened.
     */
    public class TimeOutException extends Exception {}
}
