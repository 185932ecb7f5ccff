/*
 * Fetches a module's web-view data and sends generic POST actions for the member through a
 * Retrofit proxy that init() builds once. Both methods block on execute() and share the mapper and
 * context stored at construction. Replies are parsed into ClubServerResponse. The POST path turns
 * HTTP errors and a false status into ServerDataException, while the module lookup returns null
 * instead.
 */
package clubs.zerotwo.com.miclubapp.net.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;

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

public class WebviewServiceClientRetrofit {
    private ClubServiceRestPortRetrofit proxy;
    private ObjectMapper mMapper;
    /**
     * May be null; getWebViewModuleInfo then returns null without a request, but sendPostAction
     * passes it on unchecked.
     */
    private Context gContext;

    /**
     * Sent as the "action" parameter by getWebViewModuleInfo; it is a non-final instance field, so
     * each client holds its own copy.
     */
    String serverActionWebModule = "getmodulowebview";

    public WebviewServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    /**
     * The constructor calls this right after storing the context, so the mapper and proxy exist
     * before any request method runs.
     */
    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Envía una acción de tipo POST al servidor.
     * Adicionalmente, este método agrega los parámetros comunes del usuario a la acción.
     *
     * @param postActionParams Mapa con los parámetros enviados en el cuerpo del POST.
     * @return Un objeto ClubServerResponse con los datos obtenidos del servidor o null en caso de error
     * @throws IOException         Si ocurre un error durante la transferencia de datos con el servidor.
     * @throws ServerDataException Si el servidor envió un error.
     * @throws TimeOutException
     */
    public ClubServerResponse sendPostAction(Map<String, String> postActionParams)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        // JsonProcessingException is a subclass of IOException, so its catch must stay ahead of
        // the IOException one below.
        try {

            Map<String, String> requestParams;
            requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // processParams receives the caller's map along with the common user parameters;
            // requestParams is the map that is then posted.
            RetrofitUtils.processParams(requestParams, postActionParams);

            Call<String> call = proxy.setServerPost(requestParams);
            Response<String> response = call.execute();

            if (!response.isSuccessful()) {
                String error;
                // Try-with-resources closes the error body once its text is read into the message.
                try (ResponseBody errorBody = response.errorBody()) {
                    error = errorBody != null ? errorBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + error);
            }

            String body = response.body();

            // With an empty body or no mapper, parsing is skipped, control leaves the try and the
            // method returns null instead of throwing.
            if (!TextUtils.isEmpty(body) && mMapper != null) {
                ClubServerResponse<Object> serverResponse = null;
                try {
                    serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<Object>>() {
                    });

                    // HTTP success is not enough: a reply with status false becomes
                    // ServerDataException carrying the server's message.
                    if (!serverResponse.status) {
                        throw new ServerDataException(serverResponse.message);
                    }
                    return serverResponse;

                } catch (JsonProcessingException eex) {
                    // The rethrow reaches the outer catch, which logs the same exception a second
                    // time.
                    Log.d("json_Error", eex.toString());
                    throw eex;
                }
            }

        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
            throw ex;
        } catch (ServerDataException | IOException ex) {
            throw ex;
        } catch (Exception ex) {
            // Any other exception, runtime ones included, is replaced by a TimeOutException with
            // no message or cause.
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Unlike sendPostAction, an HTTP error, an empty body or an empty data list yields null here,
     * and the reply's status flag is not read.
     */
    public ClubWebView getWebViewModuleInfo(String idSocio,String IdModule) throws IOException, TimeOutException {

        if (gContext != null) {
            // The cast runs outside the try, so a ClassCastException propagates as is rather than
            // as TimeOutException.
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            clubApplication.getContext();

            try {

                // Uses the common parameters without the user variant that sendPostAction uses.
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);
                requestParams.put("action", serverActionWebModule);
                requestParams.put("IDModulo", IdModule);
                requestParams.put("IDSocio", idSocio);


                RetrofitUtils.replaceNullValues(requestParams);
                Call<String> call = proxy.getUserAction(requestParams);
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    return null;
                }

                String body = response.body();
                if (body == null || TextUtils.isEmpty(body)) {
                    return null;
                }

                if (mMapper != null) {
                    ClubServerResponse<List<ClubWebView>> serverResponse;
                    serverResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<ClubWebView>>>() {
                    });

                    // Only the first entry is returned: with data [A, B] the result is A, and with
                    // an empty list the method falls through to null.
                    if (serverResponse.data != null && serverResponse.data.size() > 0) {
                        return serverResponse.data.get(0);
                    }

                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
                throw ex;
            } catch (IOException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }



    /**
     * Non-static inner classes tied to an enclosing client, and distinct types from
     * WorkingExtraAidServiceClientRetrofit's exceptions of the same names.
     */
    public class TimeOutException extends Exception {
    }
    public class ServerDataException extends Exception {
        public ServerDataException(String errorMessage) {
            super(errorMessage);
        }
    }

}
