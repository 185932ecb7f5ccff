/*
 * Sends billing and second-password requests for the signed-in user to the club server and turns
 * each JSON reply into typed wrappers. The constructor stores the Context and runs init, which
 * builds one Jackson mapper and one Retrofit proxy that every method shares. Each method merges
 * the common request params from Utils with its own keys and calls the proxy synchronously. The
 * outcomes map the same way in each method: a non-2xx reply or a false status becomes
 * ServerDataException, a parse error is logged and rethrown, other unexpected exceptions become
 * TimeOutException, and an empty body yields null. Because execute() blocks until the reply
 * arrives, these methods belong on a worker thread.
 */
package clubs.zerotwo.com.miclubapp.net.billing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingReportPaymentConfig;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingSecondPwdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingSection;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingDetailPay;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBillingRes;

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
import retrofit2.Retrofit;

/**
 * Cliente Retrofit para la facturación del usuario.
 */
public class BillingServiceClientRetrofit {

    /**
     * Action name sent by getConfigBilling. It is not final, so code in the same package can
     * change the action that method requests.
     */
    String serverActionGetConfigBilling = "getconfiguracionfactura";
    /**
     * Built once in init and shared by every parse. Each method checks it for null before reading
     * the body, and returns null instead of parsing when it is missing.
     */
    private ObjectMapper mMapper;

    /**
     * Retrofit implementation of ClubServiceRestPortRetrofit created in init. Every request goes
     * through setServerPost, setServerPostFiles or getUserAction on this one instance.
     */
    private ClubServiceRestPortRetrofit proxy;

    /**
     * Used to build the common request params and to reach ClubApplication. The getter-style
     * methods skip the request and return null when it is null. The four POST methods
     * (sendPostAction, sendBillingPay, sendPostActionFiles, validateIfneedChangeSecondPwd) have no
     * such check.
     */
    private Context gContext;

    /**
     * The Context must be stored before init runs, because createRetrofitPrivate receives gContext
     * and would otherwise get null.
     */
    public BillingServiceClientRetrofit(Context context) {

        gContext = context;
        init();
    }

    /**
     * Sets up the mapper and the proxy together, so that after construction both fields hold the
     * objects every request method relies on.
     */
    private void init() {

        mMapper = RetrofitUtils.createDefaultMapper();
        // The Retrofit instance is kept only long enough to create the proxy. Its configuration
        // comes from RetrofitUtils, so every call in this class shares it.
        Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Metodo generico para la llamada al servidor usando POST.
     *
     * @param params Mapa con los parametros para enviar al servidor.
     * @return ServerResponse Respuesta del servidor.
     * @throws IOException
     * @throws JsonProcessingException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public ClubServerResponse sendPostAction(Map<String, String> params)
            throws IOException, JsonProcessingException,
            TimeOutException, ServerDataException {
        /*
        Parametros necesarios en la peticion.
         */
        String serverDat = null;
        // Jackson's JsonProcessingException is a subclass of IOException, so it must be caught
        // first. A malformed body is logged and rethrown. Any other unchecked failure, such as a NullPointerException from an odd
        // response, is reported as TimeOutException.
        try {
            ClubServerResponse response = null;
            // Starts from the common user params and lets processParams add the caller's entries,
            // so the caller only supplies action-specific keys.
            Map<String, String> datasend = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(datasend, (params));
            /*
             * Se envia la peticion por http
             */
            Call<String> call = proxy.setServerPost(datasend);
            // Runs the request on the calling thread and waits for it. A network failure surfaces
            // here as IOException and reaches the IOException catch unchanged.
            retrofit2.Response<String> resp = call.execute();

            // For a non-2xx status, the error body text becomes the exception message. For
            // example, a 500 reply with body "x" throws ServerDataException("Error response: x"),
            // and with no error body the message falls back to the default text.
            if (!resp.isSuccessful()) {
                String errorBody = "Unknown server error";
                // try-with-resources closes the error body after it has been read into a String.
                try (okhttp3.ResponseBody errorResponseBody = resp.errorBody()) {
                    if (errorResponseBody != null) {
                        errorBody = errorResponseBody.string();
                    }
                }
                throw new ServerDataException("Error response: " + errorBody);
            }
            // The body is read as a plain String and only then parsed, so an empty reply can be
            // detected before Jackson sees it.
            serverDat = resp.body();
            /*
              Se verifica si los datos retornados del servidor son validos.
             */
            if (!TextUtils.isEmpty(serverDat) && mMapper != null) {
                // The anonymous TypeReference subclass keeps the generic type at runtime, so
                // Jackson builds a ClubServerResponse whose data is read as Object.
                response = mMapper.readValue(serverDat, new TypeReference<ClubServerResponse<Object>>() {
                });

                // An HTTP 200 can still carry a logical failure. For example,
                // {"status":false,"message":"m"} throws ServerDataException("m").
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }
            }

            // Null when the body was null or empty, or when the mapper is missing. Otherwise it is
            // a response whose status is true.
            return response;

        } catch (JsonProcessingException jsonErr) {
            Log.d("json_Error", (jsonErr.toString()));
            throw jsonErr;
        } catch (ServerDataException serverErr) {
            // ServerDataException extends Exception, not IOException, so it needs its own catch to
            // avoid being wrapped as TimeOutException by the last catch.
            throw serverErr;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

    }

    /**
     * Requests one invoice by IDFactura and NumeroFactura. The caller chooses the action and the
     * user id, and the method returns the first element of the list in data.
     */
    public ClubBilling getBillingDetail(String action, String IDFactura, String NumeroFactura, String userId, String IDModulo) throws IOException,
            TimeOutException, ServerDataException {
        if (gContext != null) {
            // The cast runs outside the try, so an application context that is not a
            // ClubApplication throws ClassCastException to the caller unconverted.
            ClubContext rrssContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                ClubServerResponse<List<ClubBilling>> response;
                // This method alone uses getCommonRequestParamsRetrofit rather than the user
                // variant. It adds the user id explicitly instead.
                Map<String, String> datasend = Utils.getCommonRequestParamsRetrofit(gContext);
                datasend.put("action", action);
                datasend.put("IDModulo", IDModulo);
                datasend.put("IDFactura", IDFactura);
                datasend.put("NumeroFactura", NumeroFactura);
                // The key for the user id comes from the ClubContext rather than being fixed, so
                // the parameter name follows whatever that context reports.
                datasend.put(rrssContext.getKeyParamWSUserId(), userId);

                // Run after all puts, because any argument passed as null is stored as a null map
                // value and must be replaced before the request is built.
                RetrofitUtils.replaceNullValues(datasend);

                Call<String> call = proxy.getUserAction(datasend);

                retrofit2.Response<String> resp = call.execute();
                if (!resp.isSuccessful()) {

                    String errorBody = "Unknown server error";
                    try (okhttp3.ResponseBody errorResponseBody = resp.errorBody()) {
                        if (errorResponseBody != null) {
                            errorBody = errorResponseBody.string();
                        }
                    }

                    // Unlike the POST methods, this message is the raw error body without the
                    // "Error response: " prefix.
                    throw new ServerDataException(errorBody);

                }
                String serverDat = resp.body();

                // A null or empty body, or a missing mapper, skips parsing and falls through to
                // return null after the try.
                if (serverDat != null && !TextUtils.isEmpty(serverDat) && mMapper != null) {
                    response = mMapper.readValue(serverDat,
                            new TypeReference<ClubServerResponse<List<ClubBilling>>>() {
                            });

                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                    if (response.data != null) {
                        List<ClubBilling> list = response.data;
                        // Only the first invoice is returned and any further elements are ignored.
                        // An empty list makes get(0) throw IndexOutOfBoundsException, which the
                        // last catch turns into TimeOutException.
                        return list.get(0);
                    }
                }

            } catch (JsonProcessingException jsonErr) {
                Log.d("json_Error", (jsonErr.toString()));
                throw jsonErr;
            } catch (IOException ioErr) {
                throw ioErr;
            } catch (ServerDataException serverErr) {
                throw serverErr;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        // Reached when gContext is null, or when the reply had no usable body or data was null.
        return null;
    }

    /**
     * Fetches the billing configuration of one module, using the action held in
     * serverActionGetConfigBilling.
     */
    public ClubBillingConfig getConfigBilling(String IDModulo) throws IOException,
            TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext rrssContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            String userId = rrssContext.getMemberInfo(null).idMember;
            try {
                ClubServerResponse<ClubBillingConfig> response;
                Map<String, String> datasend = Utils.getCommonRequestParamsUserRetrofit(gContext);
                datasend.put("action", serverActionGetConfigBilling);
                datasend.put("IDModulo", IDModulo);

                RetrofitUtils.replaceNullValues(datasend);

                Call<String> call = proxy.getUserAction(datasend);

                retrofit2.Response<String> resp = call.execute();
                if (!resp.isSuccessful()) {

                    String errorBody = "Unknown server error";
                    try (okhttp3.ResponseBody errorResponseBody = resp.errorBody()) {
                        if (errorResponseBody != null) {
                            errorBody = errorResponseBody.string();
                        }
                    }

                    throw new ServerDataException(errorBody);

                }
                String serverDat = resp.body();

                if (serverDat != null && !TextUtils.isEmpty(serverDat) && mMapper != null) {
                    // data is mapped straight to ClubBillingConfig, so the server is expected to
                    // return an object here rather than a list.
                    response = mMapper.readValue(serverDat,
                            new TypeReference<ClubServerResponse<ClubBillingConfig>>() {
                            });

                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                    // Returns data even when it is null, so a true status with no data gives the
                    // caller null.
                    return response.data;
                }

            } catch (JsonProcessingException jsonErr) {
                Log.d("json_Error", (jsonErr.toString()));
                throw jsonErr;
            } catch (IOException ioErr) {
                throw ioErr;
            } catch (ServerDataException serverErr) {
                throw serverErr;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Requests a filtered, paged list of billings for a date range, a family-expense filter and a
     * billing section. All of these are sent as strings exactly as given.
     */
    public ClubBillingResponse getUserBillings(String action,
                                               String fechainicio,
                                               String fechafin,
                                               String filterfamiliares,
                                               String pagina,
                                               String IDModulo,
                                               String IDSeccionFacturacion) throws IOException,
            TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext rrssContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            String userId = rrssContext.getMemberInfo(null).idMember;
            try {
                ClubServerResponse<List<ClubBillingResponse>> response;
                Map<String, String> datasend = Utils.getCommonRequestParamsUserRetrofit(gContext);
                datasend.put("action", action);
                datasend.put("IDModulo", IDModulo);
                datasend.put("FechaInicio", fechainicio);
                datasend.put("FechaFin", fechafin);
                datasend.put("FiltrarGastosFamiliares", filterfamiliares);
                datasend.put("Pagina", pagina);
                // The parameter names differ from the request keys, for example fechainicio is
                // sent as FechaInicio and pagina as Pagina.
                datasend.put("IDSeccionFacturacion", IDSeccionFacturacion);

                RetrofitUtils.replaceNullValues(datasend);

                Call<String> call = proxy.getUserAction(datasend);

                retrofit2.Response<String> resp = call.execute();
                if (!resp.isSuccessful()) {

                    String errorBody = "Unknown server error";
                    try (okhttp3.ResponseBody errorResponseBody = resp.errorBody()) {
                        if (errorResponseBody != null) {
                            errorBody = errorResponseBody.string();
                        }
                    }

                    throw new ServerDataException(errorBody);

                }
                String serverDat = resp.body();

                if (serverDat != null && !TextUtils.isEmpty(serverDat) && mMapper != null) {
                    response = mMapper.readValue(serverDat,
                            new TypeReference<ClubServerResponse<List<ClubBillingResponse>>>() {
                            });

                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                    // When data is null, no exception is thrown and the method ends by returning
                    // null.
                    if (response.data != null) {
                        List<ClubBillingResponse> list = response.data;
                        ClubBillingResponse billingResponse = list.get(0);
                        // A null first element is treated as a server failure and throws
                        // ServerDataException with the response message, even though status was
                        // true.
                        if (billingResponse != null) {
                            return billingResponse;
                        } else {

                            throw new ServerDataException(response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jsonErr) {
                Log.d("json_Error", (jsonErr.toString()));
                throw jsonErr;
            } catch (IOException ioErr) {
                throw ioErr;
            } catch (ServerDataException serverErr) {
                throw serverErr;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Requests the detailed line items of one invoice with the fixed action
     * getdetallefacturadetallado.
     */
    public ClubBillingDetailPay getBillingDetailItems(String IDModulo, String IDFactura, String NumeroFactura) throws IOException,
            TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext rrssContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            String userId = rrssContext.getMemberInfo(null).idMember;
            try {
                ClubServerResponse<ClubBillingDetailPay> response;
                Map<String, String> datasend = Utils.getCommonRequestParamsUserRetrofit(gContext);
                datasend.put("action", "getdetallefacturadetallado");
                datasend.put("IDModulo", IDModulo);
                datasend.put("IDFactura", IDFactura);
                datasend.put("NumeroFactura", NumeroFactura);

                RetrofitUtils.replaceNullValues(datasend);

                Call<String> call = proxy.getUserAction(datasend);

                retrofit2.Response<String> resp = call.execute();
                if (!resp.isSuccessful()) {

                    String errorBody = "Unknown server error";
                    try (okhttp3.ResponseBody errorResponseBody = resp.errorBody()) {
                        if (errorResponseBody != null) {
                            errorBody = errorResponseBody.string();
                        }
                    }

                    throw new ServerDataException(errorBody);

                }
                String serverDat = resp.body();

                if (serverDat != null && !TextUtils.isEmpty(serverDat) && mMapper != null) {
                    response = mMapper.readValue(serverDat,
                            new TypeReference<ClubServerResponse<ClubBillingDetailPay>>() {
                            });

                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                    // As in getConfigBilling, a true status with null data returns null.
                    return response.data;
                }

            } catch (JsonProcessingException jsonErr) {
                Log.d("json_Error", (jsonErr.toString()));
                throw jsonErr;
            } catch (IOException ioErr) {
                throw ioErr;
            } catch (ServerDataException serverErr) {
                throw serverErr;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Loads the payment-report configuration for one invoice. The caller supplies the action, and
     * the server reply's data is returned directly.
     */
    public BillingReportPaymentConfig getBillingReportPaymentConfig(String action, String IDFactura,
                                                                    String NumeroFactura,
                                                                    String fechafin,
                                                                    String IDModulo) throws IOException,
            TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext rrssContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {
                ClubServerResponse<BillingReportPaymentConfig> response;
                Map<String, String> datasend = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // Only action, IDModulo, IDFactura and NumeroFactura are added on top of the
                // common user params.
                datasend.put("action", action);
                datasend.put("IDModulo", IDModulo);
                datasend.put("IDFactura", IDFactura);
                datasend.put("NumeroFactura", NumeroFactura);

                RetrofitUtils.replaceNullValues(datasend);

                Call<String> call = proxy.getUserAction(datasend);

                retrofit2.Response<String> resp = call.execute();
                if (!resp.isSuccessful()) {

                    String errorBody = "Unknown server error";
                    try (okhttp3.ResponseBody errorResponseBody = resp.errorBody()) {
                        if (errorResponseBody != null) {
                            errorBody = errorResponseBody.string();
                        }
                    }

                    throw new ServerDataException(errorBody);

                }
                String serverDat = resp.body();

                if (serverDat != null && !TextUtils.isEmpty(serverDat) && mMapper != null) {
                    response = mMapper.readValue(serverDat,
                            new TypeReference<ClubServerResponse<BillingReportPaymentConfig>>() {
                            });

                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                    // Returns the configuration object taken from data, which is null when the
                    // server sends none.
                    return response.data;

                }

            } catch (JsonProcessingException jsonErr) {
                Log.d("json_Error", (jsonErr.toString()));
                throw jsonErr;
            } catch (IOException ioErr) {
                throw ioErr;
            } catch (ServerDataException serverErr) {
                throw serverErr;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo generico para la llamada al servidor usando POST.
     *
     * @param params Mapa con los parametros para enviar al servidor.
     * @return ServerResponse Respuesta del servidor.
     * @throws IOException
     * @throws JsonProcessingException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public ClubServerResponse<PayBillingRes> sendBillingPay(Map<String, String> params)
            throws IOException, JsonProcessingException,
            TimeOutException, ServerDataException {
        /*
        Parametros necesarios en la peticion.
         */
        String serverDat = null;
        // Same mapping as sendPostAction: parse errors are rethrown, and a false status throws
        // ServerDataException with the server's message. A payment response with status false
        // therefore always reaches the caller as an exception.
        try {
            ClubServerResponse<PayBillingRes> response = null;
            Map<String, String> datasend = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(datasend, (params));
            /*
             * Se envia la peticion por http
             */

            Call<String> call = proxy.setServerPost(datasend);
            retrofit2.Response<String> resp = call.execute();
            if (!resp.isSuccessful()) {

                String errorBody = "Unknown server error";
                try (okhttp3.ResponseBody errorResponseBody = resp.errorBody()) {
                    if (errorResponseBody != null) {
                        errorBody = errorResponseBody.string();
                    }
                }

                throw new ServerDataException("Error response: " + errorBody);

            }
            serverDat = resp.body();

            // A false status throws here. Only a body with a true status reaches the return as a
            // PayBillingRes response.
            if (!TextUtils.isEmpty(serverDat) && mMapper != null) {
                response = mMapper.readValue(serverDat, new TypeReference<ClubServerResponse<PayBillingRes>>() {
                });
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }
            }

            // Null when the body was empty or the mapper is missing. Callers must check for null
            // before reading data.
            return response;

        } catch (JsonProcessingException jsonErr) {
            Log.d("json_Error", (jsonErr.toString()));
            throw jsonErr;
        } catch (ServerDataException serverErr) {
            throw serverErr;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
    }

    /**
     * Lists the billing sections of a module with the fixed action getseccionesfacturacion.
     */
    public List<BillingSection> getBillingSections(String IDModulo) throws IOException,
            TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext rrssContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                ClubServerResponse<List<BillingSection>> response;
                Map<String, String> datasend = Utils.getCommonRequestParamsUserRetrofit(gContext);
                datasend.put("action", "getseccionesfacturacion");
                datasend.put("IDModulo", IDModulo);

                RetrofitUtils.replaceNullValues(datasend);

                Call<String> call = proxy.getUserAction(datasend);

                retrofit2.Response<String> resp = call.execute();
                if (!resp.isSuccessful()) {

                    String errorBody = "Unknown server error";
                    try (okhttp3.ResponseBody errorResponseBody = resp.errorBody()) {
                        if (errorResponseBody != null) {
                            errorBody = errorResponseBody.string();
                        }
                    }

                    // Unlike the other getter-style methods, this error message carries the "Error
                    // response: " prefix used by the POST methods.
                    throw new ServerDataException("Error response: " + errorBody);

                }
                String serverDat = resp.body();

                if (serverDat != null && !TextUtils.isEmpty(serverDat) && mMapper != null) {
                    response = mMapper.readValue(serverDat,
                            new TypeReference<ClubServerResponse<List<BillingSection>>>() {
                            });

                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                    // data is returned as the deserialized list, possibly empty or null, without
                    // picking one element.
                    return response.data;
                }

            } catch (JsonProcessingException jsonErr) {
                Log.d("json_Error", (jsonErr.toString()));
                throw jsonErr;
            } catch (IOException ioErr) {
                throw ioErr;
            } catch (ServerDataException serverErr) {
                throw serverErr;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Metodo generico para la llamada al servidor usando POST y para enviar archivos al backend.
     *
     * @param params Mapa con los parametros para enviar al servidor.
     * @return ServerResponse Respuesta del servidor.
     * @throws IOException
     * @throws JsonProcessingException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse
    sendPostActionFiles(
            Map<String, String> params,
            List<MultipartBody.Part> files
    )
            throws IOException, JsonProcessingException,
            TimeOutException, ServerDataException {
        // Sends the same params as a multipart request with attached file parts, building each
        // text field itself instead of using processParams.
        String serverDat = null;

        // Like the other methods, this one rethrows parse errors after logging them. It returns
        // null only when the body is null or empty.
        try {
            clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse response = null;
            // Every text field becomes a RequestBody, because a multipart map takes parts rather
            // than plain strings.
            Map<String, RequestBody> partMap = new HashMap<>();

     /*
        Parametros necesarios en la peticion.
         */
            Map<String, String> commonData = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // The common params go in first and the caller's params second, so when both have the
            // same key, put keeps the caller's value.
            if (commonData != null) {
                for (Map.Entry<String, String> entry : commonData.entrySet()) {
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("text/plain"),
                            entry.getValue() != null ? entry.getValue() : ""
                    );
                    partMap.put(entry.getKey(), requestBody);
                }
            }

            // Agregar los parámetros adicionales al Map
            if (params != null) {
                // A null params map adds nothing, and only the common fields are sent with the
                // files.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("text/plain"),
                            entry.getValue() != null ? entry.getValue() : ""
                    );
                    partMap.put(entry.getKey(), requestBody);
                }
            }

            // Realizar la llamada al servicio REST, enviando los parámetros y los archivos
            Call<String> call = proxy.setServerPostFiles(partMap, files);
            // The text parts and the file list go out in one call through setServerPostFiles. The
            // files are passed as received.
            retrofit2.Response<String> resp = call.execute();

            // errorBody() is read directly here, with the same "Error response: " prefix as the
            // other POST methods.
            if (!resp.isSuccessful()) {
                String errorBody = "Unknown server error";
                if (resp.errorBody() != null) {
                    errorBody = resp.errorBody().string();
                }
                throw new ServerDataException("Error response: " + errorBody);
            }

            // Obtener la respuesta del servidor
            serverDat = resp.body();

            // The reply is parsed with data as Object, so callers must cast data themselves.
            if (!TextUtils.isEmpty(serverDat) && mMapper != null) {
                response = mMapper.readValue(serverDat, new TypeReference<clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse<Object>>() {
                });

                if (!response.status) {
                    throw new ServerDataException(response.message);
                }
            }

            // Null when the body was null or empty, or when the mapper is missing.
            return response;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException serverErr) {
            throw serverErr;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
    }


    /**
     * Checks a second password with the server. It returns the whole response rather than its
     * data, and throws when the password is rejected with a false status.
     */
    public ClubServerResponse validateSecondPwd(String secondPwd) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext rrssContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {
                ClubServerResponse response;
                Map<String, String> datasend = Utils.getCommonRequestParamsUserRetrofit(gContext);
                datasend.put("action", "validasegundaclave");
                // The password is sent in the Clave field with the other request params.
                datasend.put("Clave", secondPwd);

                RetrofitUtils.replaceNullValues(datasend);

                Call<String> call = proxy.getUserAction(datasend);

                retrofit2.Response<String> resp = call.execute();
                if (!resp.isSuccessful()) {

                    String errorBody = "Unknown server error";
                    if (resp.errorBody() != null) {
                        errorBody = resp.errorBody().string();
                    }

                    throw new ServerDataException("Error response: " + errorBody);

                }
                String serverDat = resp.body();

                if (serverDat != null && !TextUtils.isEmpty(serverDat) && mMapper != null) {
                    // A raw ClubServerResponse TypeReference is used, so data keeps whatever type
                    // Jackson picks for generic JSON.
                    response = mMapper.readValue(serverDat,
                            new TypeReference<ClubServerResponse>() {
                            });

                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                    // Reached only when status is true, so a returned response always means the
                    // server accepted the password.
                    return response;
                }

            } catch (JsonProcessingException jsonErr) {
                Log.d("json_Error", (jsonErr.toString()));
                throw jsonErr;
            } catch (IOException ioErr) {
                throw ioErr;
            } catch (ServerDataException serverErr) {
                throw serverErr;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        // Returned when gContext is null, or when the body was empty or the mapper missing.
        return null;
    }

    /**
     * Only the common user params and this fixed action are sent, through the generic POST
     * endpoint. A false status becomes ServerDataException, and a parse error is rethrown.
     */
    public ClubServerResponse<BillingSecondPwdResponse> validateIfneedChangeSecondPwd()
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
            /*
        Parametros necesarios en la peticion.
         */
        String serverDat = null;
        try {
            ClubServerResponse<BillingSecondPwdResponse> response = null;
            Map<String, String> datasend = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // Unlike the other methods, no replaceNullValues or processParams runs here, so only
            // the common params and this action are sent.
            datasend.put("action", "getestadosegundaclave");
            /*
             * Se envia la peticion por http
             */

            Call<String> call = proxy.setServerPost(datasend);
            retrofit2.Response<String> resp = call.execute();
            if (!resp.isSuccessful()) {

                String errorBody = "Unknown server error";
                try (okhttp3.ResponseBody errorResponseBody = resp.errorBody()) {
                    if (errorResponseBody != null) {
                        errorBody = errorResponseBody.string();
                    }
                }

                throw new ServerDataException("Error response: " + errorBody);

            }
            serverDat = resp.body();

            // An empty body or a missing mapper skips parsing, and the method then returns null.
            if (!TextUtils.isEmpty(serverDat) && mMapper != null) {
                response = mMapper.readValue(serverDat, new TypeReference<ClubServerResponse<BillingSecondPwdResponse>>() {
                });
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }
            }

            // When not null, data is a BillingSecondPwdResponse the caller reads to decide whether
            // the second password must change.
            return response;

        } catch (JsonProcessingException jsonErr) {
            Log.d("json_Error", (jsonErr.toString()));
            throw jsonErr;
        } catch (ServerDataException serverErr) {
            throw serverErr;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Any other unexpected exception is reported as TimeOutException, with no message and
            // no cause attached.
            throw new TimeOutException();
        }
    }

    /**
     * Declared as a non-static inner class, so it can only be instantiated with an enclosing
     * BillingServiceClientRetrofit, as the methods here do through the implicit this.
     */
    public class TimeOutException extends
            Exception {
    }

    /**
     * Inner checked exception for logical or HTTP failures. Its message holds either the server's
     * message field or the text of the error body.
     */
    public class ServerDataException extends
            Exception {
        /**
         * Passes the text on to Exception, so getMessage() returns it. A null server message gives
         * a null message.
         */
        public ServerDataException(String mensaje) {
            super(mensaje);
        }
    }


}
