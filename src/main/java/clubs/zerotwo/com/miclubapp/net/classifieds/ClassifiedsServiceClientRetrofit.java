/*
 * Loads classifieds data for a club module, namely its configuration, its categories and the
 * listings, and posts actions with or without file attachments. All of these are blocking Retrofit
 * calls through a proxy and a Jackson mapper created at construction. The three getters start from
 * the common user params, add the action, module, club id, user id and app type, send the map with
 * getUserAction, and unwrap the ClubServerResponse envelope. The two post methods send through
 * setServerPost or setServerPostFiles and return the whole envelope. A non-2xx reply or a false
 * status becomes ServerDataException, I/O and parse failures come through as IOException, and
 * anything else becomes TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.classifieds;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;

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

public class ClassifiedsServiceClientRetrofit {
    /**
     * Created once in init and shared by all five request methods.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * The getters return null without sending a request when this is null; both post methods use
     * it without a check.
     */
    private Context gContext;
    private ObjectMapper mMapper;

    /**
     * Each value is sent under the "action" key by one getter.
     */
    String serverClassifiedConfig = "getconfiguracionclasificado";
    String serverActionCategoryClassifieds = "getcatagoriaclasificado";
    String serverActionClassifieds = "getclasificado";

    /**
     * init runs here, so the proxy and mapper exist before any request method is called.
     */
    public ClassifiedsServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    //Obtener configuracion de los clasificados
    public ClassifiedConfig getClasifiedConfiguration(String idModulo) throws IOException,TimeOutException,ServerDataException {
        // The server answers with a list, and only its first element is returned. A missing or
        // empty list throws ServerDataException. Null is returned when gContext is null or the body
        // is empty.
        String json;

        if(gContext != null) {
            // The cast runs before the try that starts on this line, so a ClassCastException
            // reaches the caller unchanged instead of becoming TimeOutException.
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();            try {

                Map<String,String> serverParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                serverParams.put("action",serverClassifiedConfig);
                // idModulo is passed straight through; a null value goes through replaceNullValues
                // below like any other value.
                serverParams.put("IDModulo",idModulo);
                serverParams.put("IDClub",clubContext.getCurrentIdClub());
                serverParams.put(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
                serverParams.put("TipoApp", clubContext.getUserType());

                RetrofitUtils.replaceNullValues(serverParams);

                Call<String> call = proxy.getUserAction(serverParams);

                Response<String> response = call.execute();

                if(response.isSuccessful()) {
                    json = response.body();

                    if(json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                        ClubServerResponse<List<ClassifiedConfig>> clubServerResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClassifiedConfig>>>() {});

                        // For example, data of [] has size 0 and throws with the server's message
                        // even though status is true.
                        if(!clubServerResponse.status || clubServerResponse.data == null || clubServerResponse.data.size()<=0)
                            throw new ServerDataException(clubServerResponse.message);

                        // Any elements after the first are ignored.
                        return clubServerResponse.data.get(0);
                    }
                }
                else {
                    String errorMessage = "Unknown server error";

                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    }

                    throw new ServerDataException("Error response: " + errorMessage);
                }

            } catch(JsonProcessingException e) {
                // JsonProcessingException is a subclass of IOException, so this catch must come
                // first. Parse errors are logged here and rethrown.
                Log.d("json_Error", e.toString());
                throw e;
            } catch(IOException e) {
                throw e;
            } catch(ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Runtime failures, for example a NullPointerException from
                // getMemberInfo(null).idMember, become a TimeOutException with no message or
                // cause.
                throw new TimeOutException();
            }
        }

        // Reached only when mMapper is null or the body is empty; every other outcome inside the
        // try returns or throws.
        return null;
    }

    //Obtener categorias de clasificados
    public List<ClassifiedCategory> getCategoriesClassified(String idModulo) throws IOException,TimeOutException,ServerDataException{
        String json;

        if(gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String,String> serverParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                serverParams.put("action",serverActionCategoryClassifieds);
                serverParams.put("IDModulo",idModulo);
                serverParams.put("IDClub",clubContext.getCurrentIdClub());
                serverParams.put(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
                serverParams.put("TipoApp", clubContext.getUserType());

                RetrofitUtils.replaceNullValues(serverParams);

                Call<String> call = proxy.getUserAction(serverParams);

                Response<String> response = call.execute();

                if(response.isSuccessful()) {
                    json = response.body();

                    if(json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                        ClubServerResponse<List<ClassifiedCategory>> clubServerResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClassifiedCategory>>>() {});

                        if(!clubServerResponse.status || clubServerResponse.data == null)
                            throw new ServerDataException(clubServerResponse.message);

                        return clubServerResponse.data;
                    }
                } else {
                    String errorMessage = "Unknown server error";

                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    }

                    throw new ServerDataException("Error response: " + errorMessage);
                }

            } catch(JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch(IOException e) {
                throw e;
            } catch(ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    //Obtener clasificados
    public List<Classified> getClassifieds(String idClassified, String idCategory, String tag, String userId, String idModulo) throws IOException,TimeOutException,ServerDataException{
        String json;

        if(gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();            try {
                // idClub holds getMemberInfo(null).idMember and is sent as IDConsulta below;
                // IDClub itself comes from getCurrentIdClub. Being inside the try, a null member
                // info here becomes TimeOutException.
                String idClub = clubContext.getMemberInfo(null).idMember;
                Map<String,String> serverParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

                serverParams.put("action",serverActionClassifieds);
                serverParams.put("IDModulo",idModulo);
                serverParams.put("IDClub",clubContext.getCurrentIdClub());
                serverParams.put("IDCategoria",idCategory);
                serverParams.put("IDClasificado",idClassified);
                serverParams.put("Tag",tag);
                serverParams.put(clubContext.getKeyParamWSUserId(), userId);
                serverParams.put("IDConsulta",idClub);
                serverParams.put("TipoApp", clubContext.getUserType());

                // Runs after all nine keys are added, so null filter arguments such as tag are
                // covered too.
                RetrofitUtils.replaceNullValues(serverParams);

                Call<String> call = proxy.getUserAction(serverParams);

                Response<String> response = call.execute();

                if(response.isSuccessful()) {
                    json = response.body();

                    if(json != null && !TextUtils.isEmpty(json) && mMapper != null) {
                        ClubServerResponse<List<Classified>> clubServerResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<Classified>>>() {});

                        // As in the categories call, an empty list passes the check and is
                        // returned.
                        if(!clubServerResponse.status || clubServerResponse.data == null)
                            throw new ServerDataException(clubServerResponse.message);

                        return clubServerResponse.data;
                    }
                }
                else {
                    String errorMessage = "Unknown server error";

                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    }

                    throw new ServerDataException("Error response: " + errorMessage);
                }

            } catch(JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch(IOException e) {
                throw e;
            } catch(ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        // Reached only when gContext or mMapper is null or the body is empty.
        return null;
    }

    /**
     * Does not check gContext. Returns the full response envelope, and null for an empty body.
     */
    public ClubServerResponse sendPostAction(Map<String,String> params) throws IOException, JsonProcessingException,TimeOutException,ServerDataException {

        try {
            Map<String,String> serverParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // processParams receives both maps; serverParams is the one setServerPost receives.
            RetrofitUtils.processParams(serverParams,params);

            Call<String> call = proxy.setServerPost(serverParams);

            Response<String> response = call.execute();

            if(response.isSuccessful()) {
                String json = response.body();

                // TextUtils.isEmpty is true for a null body too, so a null body also skips parsing
                // and reaches return null.
                if(!TextUtils.isEmpty(json) && mMapper != null) {
                    // The data is typed as Object, so Jackson fills it with generic maps, lists or
                    // scalars.
                    ClubServerResponse<Object> clubServerResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<Object>>() {});

                    if(!clubServerResponse.status)
                        throw new ServerDataException(clubServerResponse.message);

                    return clubServerResponse;
                }
            }
            else {
                String errorMessage = "Unknown server error";

                if (response.errorBody() != null) {
                    // string() reads the whole error body into the message; a failed read throws
                    // IOException, which the IOException handler rethrows unchanged.
                    errorMessage = response.errorBody().string(); // Captura el cuerpo del error si existe
                }

                throw new ServerDataException("Error response: " + errorMessage);
            }

        }
        catch(JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch(ServerDataException e) {
            throw e;
        } catch(IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Sends the common params and the caller's params as text/plain parts alongside the files.
     * Like sendPostAction, a parse error is rethrown after logging, so null comes back only for
     * an empty body.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> params, List<MultipartBody.Part> files) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        try {
            // Every value is wrapped as a RequestBody so it can travel as a multipart part next to
            // the files.
            Map<String, RequestBody> requestParams = new HashMap<>();

            // Obtener parámetros comunes y convertir a RequestBody
            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // Common params are added first, so a caller key with the same name replaces that
            // value in the next loop.
            if (commonParams != null) {
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    // A null value is sent as an empty text part rather than dropped; for example,
                    // a null "Tag" becomes a part "Tag" with body "".
                    requestParams.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }

            // Agregar los parámetros adicionales, también convertidos a RequestBody
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    requestParams.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
                }
            }

            // Realiza la llamada a tu API con los parámetros y archivos
            Call<String> call = proxy.setServerPostFiles(requestParams, files);
            // files is passed to setServerPostFiles unchanged; this method does not check it for
            // null or emptiness.
            Response<String> response = call.execute();

            if (response.isSuccessful()) {
                String json = response.body();

                if (!TextUtils.isEmpty(json) && mMapper != null) {
                    ClubServerResponse<Object> clubServerResponse = mMapper.readValue(json, new TypeReference<ClubServerResponse<Object>>() {});

                    // A false status throws even though the HTTP call succeeded, so a returned
                    // envelope always has a true status.
                    if (!clubServerResponse.status) {
                        throw new ServerDataException(clubServerResponse.message);
                    }

                    return clubServerResponse;
                }
            } else {
                String errorMessage = "Unknown server error";
                if (response.errorBody() != null) {
                    // Reads the raw error text into the message; if the read fails, IOException
                    // reaches the IOException handler.
                    errorMessage = response.errorBody().string(); // Captura el cuerpo del error
                }
                throw new ServerDataException("Error response: " + errorMessage);
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a runtime exception while building the parts, is replaced
            // by a TimeOutException without a cause.
            throw new TimeOutException();
        }

        // Reached only for an empty body or a null mMapper.
        return null;
    }

    /**
     * Inner classes of this client, distinct from the same-named ones in
     * CheckLaborServiceClientRetrofit, so callers must catch these exact types.
     */
    public class TimeOutException extends Exception {

    }

    /**
     * Holds either the server's message field or "Error response: " plus the raw error body.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String mensaje) {
            super(mensaje);
        }
    }
}
