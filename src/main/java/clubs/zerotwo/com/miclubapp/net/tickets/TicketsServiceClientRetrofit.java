/*
 * Wraps the ticket-book, package-history and payment calls behind one Retrofit port, and each call
 * runs on the caller's thread. The constructor stores the context and builds the Jackson mapper
 * and port proxy that every method reuses, so they exist before any public method can run. The
 * five read methods build the common user map, add the action name and IDModulo (plus IDPedido for
 * the detail call), call getUserAction, and decode the envelope into a typed object or list. The
 * two send methods merge the caller's parameters, go through setServerPost instead, and return the
 * whole envelope.
 */
package clubs.zerotwo.com.miclubapp.net.tickets;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServiceBuyTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServiceTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServicesPackageTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServicesPackageTicketDetail;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketsReservationsConfig;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Blocking client for ticket-book endpoints. Each request posts the common user params plus an
 * "action" name and reads a ClubServerResponse envelope. An HTTP error or a false status becomes
 * ServerDataException, and network IOExceptions and unparsable JSON are rethrown. A null context
 * or an empty body yields null.
 */
public class TicketsServiceClientRetrofit {
    /**
     * The values of these five fields are sent as the "action" parameter and select the server
     * operation. They are package-private and not final, so code in the same package can change
     * what a later call sends.
     */
    String serverActionGetTicketPackageHistoryDetail = "getdetallepedidodepaquetestaloneras";
    String serverActionGetTicketPackageHistory = "getpedidosdepaquetestaloneras";
    String serverActionGetConfigServicesTickets = "getconfiguraciontaloneras";
    String serverActionGetServicesTickets = "gettalonerasrevicios";
    String serverActionGetStateAccountTickets = "getestadocuentataloneras";
    /**
     * Set once in init and shared by every request method in the class.
     */
    private ClubServiceRestPortRetrofit proxy;
    private ObjectMapper mMapper;
    /**
     * May be null. The five read methods then return null without sending anything, while the two
     * send methods pass it straight to the Utils parameter helpers.
     */
    private Context gContext;


    public TicketsServiceClientRetrofit(Context gContext) {
        this.gContext = gContext;
        // Runs before the constructor returns, so proxy and mMapper are ready for the first
        // request.
        init();
    }
    private void init() {
        Retrofit retrofit;
        mMapper = RetrofitUtils.createDefaultMapper();

            // The port proxy is created from this instance, so every endpoint here shares its
            // configuration.
            retrofit = RetrofitUtils.createRetrofitPrivate(this.gContext);

        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);
    }
    /**
     * Returns null when the context is null or the body is empty; a parse failure is rethrown.
     * Otherwise it returns the envelope's data, which may itself be null.
     */
    public ClubServicesPackageTicketDetail getTicketPackagesHistoryDetail(String idPedido, String idModulo) throws IOException,
            TimeOutException, ServerDataException {
        if( gContext==null)
            return null;
        final String memberId = ((ClubApplication)gContext.getApplicationContext()).getContext().getMemberInfo(null).idMember;
        try{
            String body = null;
            // The action and ids are added on top of the common user parameters, so Map.put
            // overwrites any common entry with the same key.
            Map<String, String> postParamsRetrofit = Utils.getCommonRequestParamsUserRetrofit(gContext);
            postParamsRetrofit.put("action", serverActionGetTicketPackageHistoryDetail);
            postParamsRetrofit.put("IDPedido", idPedido);
            postParamsRetrofit.put("IDModulo", idModulo);
            // Called after every put so the ids supplied by the caller, which may be null, go
            // through it too.
            RetrofitUtils.replaceNullValues(postParamsRetrofit);

            Call<String> requestCall = proxy.getUserAction( postParamsRetrofit);
            // Blocks until the response arrives. A connection failure surfaces as IOException.
            // Calling this on Android's main thread raises NetworkOnMainThreadException, which the
            // catch-all turns into TimeOutException.
            Response<String> execute = requestCall.execute();
            if (!execute.isSuccessful()) {
                // Try-with-resources closes the error body once it has been read. For example, a
                // 500 whose body is "x" throws ServerDataException("Error response: x"), and a
                // missing body gives the fixed fallback text.
                try (ResponseBody responseBody = execute.errorBody()) {
                    if (responseBody!= null) {
                        body = responseBody.string();
                    } else {
                        body = "Unknown server error";
                    }
                    throw new TicketsServiceClientRetrofit.ServerDataException("Error response: " + body);
                }
            }
            body = execute.body();
            if(body == null || TextUtils.isEmpty(body) || mMapper == null){
                return null;
            }

            // The anonymous TypeReference keeps the generic argument at runtime, so Jackson fills
            // data with the typed model instead of plain maps.
            ClubServerResponse<ClubServicesPackageTicketDetail> response = mMapper.readValue(body,
                    new TypeReference<ClubServerResponse<ClubServicesPackageTicketDetail>>() {
                    });
            // On a false status the server's message becomes the exception text and data is
            // ignored.
            if(!response.status){
                throw new ServerDataException(response.message);
            }
            return response.data;
        }catch (JsonProcessingException ex){
            Log.d("json_Error",ex.toString());
            throw ex;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception ex){
            throw new TimeOutException();
        }
    }

    /**
     * Uses the same pipeline as the detail call with only IDModulo added. It returns the
     * envelope's list as received, which may be null or empty.
     */
    public List<ClubServicesPackageTicket> getTicketPackagesHistory(String idModulo) throws IOException, TimeOutException,
            ServerDataException {
        if( gContext==null)
            return null;
        try{
            String body = null;
            Map<String, String> postParamsRetrofit = Utils.getCommonRequestParamsUserRetrofit(gContext);
            postParamsRetrofit.put("action", serverActionGetTicketPackageHistory);
            postParamsRetrofit.put("IDModulo", idModulo);
            RetrofitUtils.replaceNullValues(postParamsRetrofit);

            Call<String> requestCall = proxy.getUserAction( postParamsRetrofit);
            Response<String> execute = requestCall.execute();
            if (!execute.isSuccessful()) {
                try (ResponseBody responseBody = execute.errorBody()) {
                    if (responseBody!= null) {
                        body = responseBody.string();
                    } else {
                        body = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + body);
                }
            }
            body = execute.body();
            if(body == null || TextUtils.isEmpty(body) || mMapper == null){
                return null;
            }

            ClubServerResponse<List<ClubServicesPackageTicket>> response = mMapper.readValue(body,
                    new TypeReference<ClubServerResponse<List<ClubServicesPackageTicket>>>() {
                    });
            if(!response.status){
                throw new ServerDataException(response.message);
            }
            return response.data;
        }catch (JsonProcessingException ex){
            Log.d("json_Error",ex.toString());
            throw ex;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception ex){
            throw new TimeOutException();
        }
    }
    /**
     * The server answers with a list of configurations, but only the first is returned. For
     * example, data [A, B] yields A, while null data or an empty list falls through to the final
     * return null.
     */
    public ClubTicketsReservationsConfig getConfigServicesTickets(String idModulo) throws IOException, TimeOutException,
            ServerDataException {
        if( gContext==null)
            return null;
        final String memberId = ((ClubApplication)gContext.getApplicationContext()).getContext().getMemberInfo(null).idMember;
        try{
            String body = null;
            Map<String, String> postParamsRetrofit = Utils.getCommonRequestParamsUserRetrofit(gContext);
            postParamsRetrofit.put("action", serverActionGetConfigServicesTickets);
            postParamsRetrofit.put("IDModulo", idModulo);
            RetrofitUtils.replaceNullValues(postParamsRetrofit);

            Call<String> requestCall = proxy.getUserAction( postParamsRetrofit);
            Response<String> execute = requestCall.execute();
            if (!execute.isSuccessful()) {
                try (ResponseBody responseBody = execute.errorBody()) {
                    if (responseBody!= null) {
                        body = responseBody.string();
                    } else {
                        body = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + body);
                }
            }
            body = execute.body();
            if(body == null || TextUtils.isEmpty(body) || mMapper == null){
                return null;
            }

            ClubServerResponse<List<ClubTicketsReservationsConfig>> response = mMapper.readValue(body,
                    new TypeReference<ClubServerResponse<List<ClubTicketsReservationsConfig>>>() {
                    });
            if(!response.status){
                throw new ServerDataException(response.message);
            }
            if(response.data!=null && response.data.size()>0){
                return response.data.get(0);
            }
        }catch (JsonProcessingException ex){
            Log.d("json_Error",ex.toString());
            throw ex;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        // Reached only when data is null or empty, because every other path inside the try returns
        // or throws.
        return null;
    }
    /**
     * A null data field, an empty body and a null context all give null, so callers cannot tell
     * these cases apart.
     */
    public List<ClubServiceBuyTicket> getServicesTicketsStateAccount(String idModulo) throws IOException, TimeOutException,
            ServerDataException {
        if( gContext==null)
            return null;
        final String memberId = ((ClubApplication)gContext.getApplicationContext()).getContext().getMemberInfo(null).idMember;
        try{
            String body = null;
            Map<String, String> postParamsRetrofit = Utils.getCommonRequestParamsUserRetrofit(gContext);
            postParamsRetrofit.put("action", serverActionGetStateAccountTickets);
            postParamsRetrofit.put("IDModulo", idModulo);
            RetrofitUtils.replaceNullValues(postParamsRetrofit);
            Call<String> requestCall = proxy.getUserAction( postParamsRetrofit);
            Response<String> execute = requestCall.execute();
            if (!execute.isSuccessful()) {
                try (ResponseBody responseBody = execute.errorBody()) {
                    if (responseBody!= null) {
                        body = responseBody.string();
                    } else {
                        body = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + body);
                }
            }
            body = execute.body();
            if(body == null || TextUtils.isEmpty(body) || mMapper == null){
                return null;
            }

            ClubServerResponse<List<ClubServiceBuyTicket>> response = mMapper.readValue(body,
                    new TypeReference<ClubServerResponse<List<ClubServiceBuyTicket>>>() {
                    });
            if(!response.status){
                throw new ServerDataException(response.message);
            }
            if(response.data!=null){
                return response.data;
            }
        }catch (JsonProcessingException ex){
            Log.d("json_Error",ex.toString());
            throw ex;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        return null;
    }
    /**
     * Differs from the account-state call only in the action name and in decoding elements as
     * ClubServiceTicket.
     */
    public List<ClubServiceTicket> getServicesTickets(String idModulo) throws IOException, TimeOutException,
            ServerDataException {
        if( gContext==null)
            return null;
        final String memberId = ((ClubApplication)gContext.getApplicationContext()).getContext().getMemberInfo(null).idMember;
        try{
            String body = null;
            Map<String, String> postParamsRetrofit = Utils.getCommonRequestParamsUserRetrofit(gContext);
            postParamsRetrofit.put("action", serverActionGetServicesTickets);
            postParamsRetrofit.put("IDModulo", idModulo);

            RetrofitUtils.replaceNullValues(postParamsRetrofit);
            Call<String> requestCall = proxy.getUserAction( postParamsRetrofit);
            Response<String> execute = requestCall.execute();
            if (!execute.isSuccessful()) {
                try (ResponseBody responseBody = execute.errorBody()) {
                    if (responseBody!= null) {
                        body = responseBody.string();
                    } else {
                        body = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + body);
                }
            }
            body = execute.body();
            if(body == null || TextUtils.isEmpty(body) || mMapper == null){
                return null;
            }

            ClubServerResponse<List<ClubServiceTicket>> response = mMapper.readValue(body,
                    new TypeReference<ClubServerResponse<List<ClubServiceTicket>>>() {
                    });
            if(!response.status){
                throw new ServerDataException(response.message);
            }
            if(response.data!=null){
                return response.data;
            }
        }catch (JsonProcessingException ex){
            Log.d("json_Error",ex.toString());
            throw ex;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Posts through setServerPost with getCommonRequestParamsRetrofit, not the User variant the
     * other methods use, and has no null-context guard before gContext is handed to Utils. On
     * success it returns the whole envelope with data decoded as PayResponse, although the
     * declared return type is raw.
     */
    public ClubServerResponse sendPostPayEventAction(Map<String, String> params) throws IOException,  TimeOutException, ServerDataException {
        try {
            Map<String, String> postParamsRetrofit = Utils.getCommonRequestParamsRetrofit(gContext);
            // Both the common map and the caller's map are handed to processParams, and only
            // postParamsRetrofit is posted, so caller entries reach the server only through that
            // helper.
            RetrofitUtils.processParams(postParamsRetrofit, params);
            RetrofitUtils.replaceNullValues(params);
            Call<String> requestCall = proxy.setServerPost(postParamsRetrofit);
            Response<String> execute = requestCall.execute();
            String body = null;
            if (!execute.isSuccessful()) {
                try (ResponseBody responseBody = execute.errorBody()) {
                    if (responseBody != null) {
                        body = responseBody.string();
                    } else {
                        body = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + body);
                }

            }
            body = execute.body();
            // TextUtils.isEmpty is true for both null and "", so neither reaches the mapper; both
            // fall through to return null.
            if (!TextUtils.isEmpty(body) && mMapper != null) {
                ClubServerResponse<PayResponse> response = mMapper.readValue(body,
                        new TypeReference<ClubServerResponse<PayResponse>>() {
                        });
                // A returned envelope therefore always has status true, so callers only need its
                // data and message.
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }
                return response;
            }

        }catch (JsonProcessingException ex){
            Log.d("json_Error",ex.toString());
            throw ex;
        }catch (IOException | ServerDataException e) {
            throw e;
        }catch (Exception ex){
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Generic post that merges the common user parameters with the caller's map through
     * processParams. Because data is decoded as Object, Jackson yields plain maps, lists, strings
     * or numbers rather than a model, and callers must cast what they read.
     */
    public ClubServerResponse sendPostAction(Map<String, String> phoneMap) throws IOException, JsonProcessingException,
            TimeOutException, ServerDataException {
        try {
            String body = null;
            Map<String, String> postParamsRetrofit = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(postParamsRetrofit, phoneMap);

            Call<String> requestCall = proxy.setServerPost(postParamsRetrofit);

            Response<String> execute = requestCall.execute();
            if (!execute.isSuccessful()) {
                try (ResponseBody responseBody = execute.errorBody()) {
                    if (responseBody != null) {
                        body = responseBody.string();
                    } else {
                        body = "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + body);
                }
            }
            body = execute.body();
            if(!TextUtils.isEmpty(body) && mMapper != null){
                ClubServerResponse<Object> response = mMapper.readValue(body,
                        new TypeReference<ClubServerResponse<Object>>() {
                        });
                if(!response.status){
                    throw new ServerDataException(response.message);
                }
                // An empty or null body skips this return and yields null, as in the payment call.
                return response;
            }

        }catch (JsonProcessingException ex){
            Log.d("json_Error",ex.toString());
            throw ex;
        }catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        return null;
    }
    /**
     * Both exception types are inner, non-static classes, so each instance needs an enclosing
     * client, and outside code names them TicketsServiceClientRetrofit.TimeOutException and so on.
     * TimeOutException is thrown for unexpected failures inside a request, not only for timeouts.
     */
    public class TimeOutException extends Exception{}
    /**
     * The message is either the server's envelope message or the HTTP error text prefixed with
     * "Error response: ".
     */
    public class ServerDataException extends Exception{
        public ServerDataException(String message) {
            super(message);
        }
    }
}
