/*
 * Fetches a user's contact-register configuration and history from the club server, and posts
 * generic actions, each through a blocking Retrofit call on the proxy built in init. Every request
 * starts from the common user parameters from Utils and adds an action name and ids. The String
 * body is parsed by the shared Jackson mapper into a ClubServerResponse envelope, whose status
 * decides between using the data and throwing ServerDataException. Calls run on the calling thread
 * and block it until the reply arrives.
 */
package clubs.zerotwo.com.miclubapp.net.contactRegister;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubContactRegConfig;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ContactRegisterServiceClientRetrofit {
    private Context gContext;
    /**
     * Action names sent in the "action" field of getUserAction requests; each selects the server
     * operation one method performs.
     */
    String serverActionGetContactRegConfig = "getconfiguracionregistrocontacto";
    String serverActionGetContactsRegisterHistory = "getmisregistroscontactos";
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Shared by every request and created in init together with proxy, so both exist before any
     * public method runs.
     */
    private ObjectMapper mMapper;

    public ContactRegisterServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    /**
     * Called only from the constructor, so each instance builds its own mapper and Retrofit proxy
     * from the stored Context.
     */
    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);

    }

    /** Return config register*/
    public ClubContactRegConfig getConfigContactRegister(String userId) throws IOException,TimeOutException, ServerDataException {
        // Returns null without any request when no Context was given, and also when a successful
        // reply has an empty body.
        if (gContext != null) {
            ClubApplication clubApp = (ClubApplication)(gContext.getApplicationContext());
            ClubContext context = clubApp.getContext();
            try {
                // The user id goes under a key name read from ClubContext, not under a fixed field
                // name.
                Map<String, String> fields = Utils.getCommonRequestParamsUserRetrofit(gContext);
                fields.put("action", serverActionGetContactRegConfig);
                fields.put(context.getKeyParamWSUserId(), userId);
                // Runs after every put, so a null userId or a null common value also passes
                // through replaceNullValues before the map becomes request fields.
                RetrofitUtils.replaceNullValues(fields);

                Call<String> call = proxy.getUserAction(fields);
                // execute() blocks until the reply arrives; a connection failure raises
                // IOException, which the catch below rethrows unchanged.
                Response<String> responseProxy = call.execute();

                if (responseProxy.isSuccessful()) {
                    String data = responseProxy.body();

                    if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {
                        // The TypeReference makes Jackson build data as a List of
                        // ClubContactRegConfig, which the raw ClubServerResponse then exposes only
                        // through the casts below.
                        ClubServerResponse servResponse = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubContactRegConfig>>>() { });

                        // Revisamos que no haya algún error en la respuesta del servidor
                        if (servResponse.status == true && servResponse.data != null && ((List) servResponse.data).size() > 0) {
                            // Example: a list with two configs returns the first; a true status
                            // with an empty list throws ServerDataException with the server
                            // message instead.
                            return (ClubContactRegConfig)((List) servResponse.data).get(0); // regresamos el primer elemento de la lista
                        } else {
                            throw new ServerDataException(servResponse.message);
                        }
                    }
                }
                else {
                    // Manejar error de la respuesta del servidor
                    String errorMessage = "Unknown server error";
                    if (responseProxy.errorBody() != null) {
                        // Example: a 500 reply with body "oops" throws ServerDataException("Error
                        // response: oops"); with no error body the message is "Error response:
                        // Unknown server error".
                        errorMessage = responseProxy.errorBody().string();
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            } catch (JsonProcessingException e) {
                // JsonProcessingException is a subclass of IOException, so this clause must come
                // first for a parse error to be logged under json_Error before it is rethrown.
                Log.d("json_Error", e.toString());
                throw e;
            } catch ( IOException | ServerDataException e) {
                // Rethrown as they are, so the ServerDataException thrown inside the try is not
                // turned into TimeOutException by the clause below.
                throw e;
            } catch (Exception e) {
                // Any other exception, such as a ClassCastException from the application cast,
                // becomes TimeOutException, which carries no message or cause.
                throw new TimeOutException();
            }
        }

        return null;
    }

    /** Return user's contacts register history */
    public void getContactsRegisterHistory(String userId) throws IOException, TimeOutException, ServerDataException{
        // Returns nothing: on success the list is stored through ClubContext.writeContactsRegister
        // for later reads. A null Context or an empty successful body leaves the stored list
        // untouched and raises nothing.
        if (gContext != null) {
            ClubApplication clubApp = (ClubApplication)(gContext.getApplicationContext());
            ClubContext context = clubApp.getContext();
            try {
                Map<String, String> fields = Utils.getCommonRequestParamsUserRetrofit(gContext);
                fields.put("action",serverActionGetContactsRegisterHistory);
                // Unlike the config request, this one also sends the current club id taken from
                // ClubContext.
                fields.put("IDClub", context.getCurrentIdClub());
                fields.put(context.getKeyParamWSUserId(), userId);

                RetrofitUtils.replaceNullValues(fields);
                Call<String> call = proxy.getUserAction(fields);
                Response<String> responseProxy = call.execute();

                if (responseProxy.isSuccessful()) {
                    String data = responseProxy.body();

                    if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {
                        ClubServerResponse servResponse = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubHistoryContactRegister>>>() { });

                        // Revisamos que no haya algún error en la respuesta del servidor
                        if (servResponse.status == true) {
                            // A true status with null data is an error here, while an empty list
                            // is still stored.
                            if (servResponse.data != null) {
                                context.writeContactsRegister((List<ClubHistoryContactRegister>)servResponse.data); // guardamos la lista de registros en el contexto
                            } else
                                throw new ServerDataException("Server returned null data");
                        } else {
                            throw new ServerDataException(servResponse.message);
                        }
                    }
                }
                else {
                    // Manejar error de la respuesta del servidor
                    String errorMessage = "Unknown server error";
                    if (responseProxy.errorBody() != null) {
                        errorMessage = responseProxy.errorBody().string();
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch ( IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
    }

    /** Generic method: post action */
    public ClubServerResponse sendPostAction(Map<String, String> values) throws IOException,JsonProcessingException,TimeOutException,ServerDataException {
        // Has no Context check and uses the setServerPost endpoint; the caller's values are merged
        // into the common parameters by RetrofitUtils.processParams. The whole envelope is
        // returned on a true status, so the caller reads data itself.
        try{
            Map<String, String> fields = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(fields, values);

            Call<String> call = proxy.setServerPost(fields);
            Response<String> responseProxy = call.execute();

            if (responseProxy.isSuccessful()) {
                String data = responseProxy.body();

                if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {
                    ClubServerResponse servResponse = mMapper.readValue(data, new TypeReference<ClubServerResponse<Object>>() { });

                    // Revisamos que no haya algún error en la respuesta del servidor
                    if (servResponse.status == true)
                        return servResponse;
                    else
                        throw new ServerDataException(servResponse.message);
                }
            }
            else {
                // Manejar error de la respuesta del servidor
                String errorMessage = "Unknown server error";
                if (responseProxy.errorBody() != null) {
                    errorMessage = responseProxy.errorBody().string();
                }
                throw new ServerDataException("Error response: " + errorMessage);
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        // Reached only when a successful reply has an empty body or the mapper is null.
        return null;
    }

    /**
     * Inner, non-static classes, so an instance needs an enclosing client; they are distinct from
     * the same-named exceptions of other client classes, and callers must catch them by this
     * class's name.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String msg) { super(msg); }
    }
    public class TimeOutException extends Exception { }
}
