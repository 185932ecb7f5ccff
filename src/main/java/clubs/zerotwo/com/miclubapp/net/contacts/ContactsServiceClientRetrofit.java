/*
 * Reads directory data for a club module (contacts, a contact's comments, section lists and the
 * directory configuration) and posts generic actions, each as a blocking Retrofit call through the
 * proxy built in init. Every reader follows one path: it takes the common user parameters from
 * Utils, adds the caller's action and ids, passes the map through RetrofitUtils.replaceNullValues
 * and executes getUserAction. It then parses the String body with the shared Jackson mapper into a
 * ClubServerResponse envelope, whose status selects between returning data and throwing
 * ServerDataException. HTTP error replies become this class's ServerDataException, and unexpected
 * exceptions become its TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.contacts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactsConfig;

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

public class ContactsServiceClientRetrofit {
    private Context gContext;

    private ClubServiceRestPortRetrofit proxy;
    /**
     * Created in init together with proxy and shared by every request; each reader checks it for
     * null before parsing.
     */
    private ObjectMapper mMapper;

    public ContactsServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    /**
     * Called once from the constructor, so proxy exists before any request method runs; the
     * Retrofit instance comes from RetrofitUtils.createRetrofitPrivate with the stored Context.
     */
    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);

    }

    /** Contacts receiver */
    public List<ClubContact> getContacts(String action, String tag, String sectionId, String id, String moduleId) throws IOException, TimeOutException, ServerDataException {
        // The action name comes from the caller, so this one method serves any server operation
        // that answers with contacts. It returns null when no Context was given, when a successful
        // reply has an empty body, and when status is true with null data.
        if (gContext != null) {
            ClubApplication clubApp = (ClubApplication)(gContext.getApplicationContext());
            ClubContext context = clubApp.getContext();
            try {
                Map<String,String> fields = Utils.getCommonRequestParamsUserRetrofit(gContext);
                fields.put("action",action);
                fields.put("IDModulo", moduleId);
                fields.put("Tag", tag);
                fields.put("IDSeccion", sectionId);
                // id is sent under the user-id key name read from ClubContext, not under a fixed
                // field name.
                fields.put(context.getKeyParamWSUserId(), id);

                // Runs after every put, so null arguments such as tag or sectionId, and null
                // common values, all pass through replaceNullValues before the request.
                RetrofitUtils.replaceNullValues(fields);
                Call<String> call = proxy.getUserAction(fields);
                // Blocks the calling thread until the reply arrives; network failures raise
                // IOException, which the catch below rethrows unchanged.
                Response<String> responseProxy = call.execute();

                if (responseProxy.isSuccessful()) {
                    String data = responseProxy.body();

                    if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {
                        // The TypeReference makes Jackson build data as a List of ClubContact; the
                        // raw ClubServerResponse then needs the unchecked cast below.
                        ClubServerResponse servResponse = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubContact>>>() {});

                        // A successful status with null data returns null, the same as an empty
                        // body.
                        if (servResponse.status)
                            return (List<ClubContact>)servResponse.data;
                        else
                            throw new ServerDataException(servResponse.message);
                    }
                } else {
                    String errorMessage;
                    // try-with-resources closes the error body after reading it. Example: a 404
                    // reply with body "not found" throws "Error response: not found", and a reply
                    // with no body gives "Error response: Unknown server error".
                    try (ResponseBody errorBody = responseProxy.errorBody()) {
                        errorMessage = (errorBody != null) ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            } catch (JsonProcessingException e) {
                // JsonProcessingException is a subclass of IOException, so this clause must come
                // first for a parse error to be logged under json_Error before being rethrown.
                Log.d("json_Error", e.toString());
                throw e;
            } catch ( IOException | ServerDataException e) {
                // Keeps the ServerDataException thrown in the try block, and any IOException, out
                // of the catch-all below.
                throw e;
            } catch (Exception e) {
                // Every other exception, such as a ClassCastException from the application cast,
                // becomes TimeOutException, with no message or cause.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /** Contact comments reader */
    public List<ClubContactComment> getContactComments(String action, String moduleId, String clubDirectoryId, String contactDirectoryId) throws IOException, TimeOutException, ServerDataException {
        // Unlike getContacts, the user id is not a parameter. It is read from the member info in
        // ClubContext, so if getMemberInfo returns null, the resulting NullPointerException
        // surfaces as TimeOutException.
        if (gContext != null) {
            ClubApplication clubApp = (ClubApplication)(gContext.getApplicationContext());
            ClubContext context = clubApp.getContext();
            try {
                Map<String,String>
                        fields = Utils.getCommonRequestParamsUserRetrofit(gContext);
                fields.put("action", action);
                fields.put("IDModulo", moduleId);
                // The two directory ids from the arguments go in separate fields, clubDirectoryId
                // as IDDirectorio and contactDirectoryId as IDDirectorioSocio.
                fields.put("IDDirectorio", clubDirectoryId);
                fields.put("IDDirectorioSocio", contactDirectoryId);
                fields.put(context.getKeyParamWSUserId(), context.getMemberInfo(null).idMember);

                RetrofitUtils.replaceNullValues(fields);
                Call<String> call = proxy.getUserAction(fields);
                Response<String> responseProxy = call.execute();

                if (responseProxy.isSuccessful()) {
                    String data = responseProxy.body();

                    if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {
                        // Parsed as in getContacts; a true status returns data as it is, so the
                        // result may be null or an empty list.
                        ClubServerResponse servResponse = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubContactComment>>>() {});

                        if (servResponse.status)
                            return (List<ClubContactComment>)servResponse.data;
                        else
                            throw new ServerDataException(servResponse.message);
                    }
                } else {
                    String errorMessage;
                    try (ResponseBody errorBody = responseProxy.errorBody()) {
                        errorMessage = (errorBody != null) ? errorBody.string() : "Unknown server error";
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
        return null;
    }

    /** Section content reader */
    public List<ClubSection> getSectionContent(String action, String id, String moduleId) throws IOException, TimeOutException, ServerDataException{
        // Same flow as getContacts with only the module and user id. The result is null for a
        // missing Context, an empty successful body or null data.
        if (gContext != null) {
            ClubApplication clubApp = (ClubApplication)(gContext.getApplicationContext());
            ClubContext context = clubApp.getContext();
            try {
                Map<String, String> fields = Utils.getCommonRequestParamsUserRetrofit(gContext);
                fields.put("action", action);
                fields.put("IDModulo", moduleId);
                fields.put(context.getKeyParamWSUserId(), id);

                RetrofitUtils.replaceNullValues(fields);
                Call<String> call = proxy.getUserAction(fields);
                Response<String> responseProxy = call.execute();

                if (responseProxy.isSuccessful()) {
                    String data = responseProxy.body();

                    if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {
                        // Jackson builds each element as a ClubSection because of the
                        // TypeReference, so the cast below matches what was parsed.
                        ClubServerResponse servResponse = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubSection>>>() {});

                        if (servResponse.status)
                            return (List<ClubSection>)servResponse.data;
                        else
                            throw new ServerDataException(servResponse.message);
                    }
                } else {
                    String errorMessage;
                    try (ResponseBody errorBody = responseProxy.errorBody()) {
                        errorMessage = (errorBody != null) ? errorBody.string() : "Unknown server error";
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

        return null;
    }

    /** Directory reader */
    public ClubContactsConfig getConfigDirectory(String action, String moduleId) throws IOException, TimeOutException, ServerDataException{
        // Returns the first configuration of the list. Unlike the other readers, a true status
        // with null or empty data returns null rather than throwing, because the inner if falls
        // through to the final return.
        if (gContext != null) {
            ClubApplication clubApp = (ClubApplication)(gContext.getApplicationContext());
            ClubContext context = clubApp.getContext();
            try{
                Map<String, String> fields = Utils.getCommonRequestParamsUserRetrofit(gContext);
                fields.put("action", action);
                fields.put("IDModulo", moduleId);
                // Like getContactComments, the user id comes from the member info in ClubContext,
                // so a missing member ends as TimeOutException.
                fields.put(context.getKeyParamWSUserId(), context.getMemberInfo(null).idMember);

                RetrofitUtils.replaceNullValues(fields);
                Call<String> call = proxy.getUserAction(fields);
                Response<String> responseProxy = call.execute();

                if (responseProxy.isSuccessful()) {
                    String data = responseProxy.body();

                    if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {
                        ClubServerResponse servResponse = mMapper.readValue(data, new TypeReference<ClubServerResponse<List<ClubContactsConfig>>>() { });

                        // Revisamos que no haya algún error en la respuesta del servidor
                        if (servResponse.status == true) {
                            // Example: data holding two configs returns the first; an empty list
                            // skips the return, and the method ends with null.
                            if (servResponse.data != null && ((List<ClubContactsConfig>) servResponse.data).size() > 0)
                                return ((List<ClubContactsConfig>) servResponse.data).get(0); // regresamos el primer elemento de la lista
                        } else {
                            throw new ServerDataException(servResponse.message);
                        }
                    }
                } else {
                    String errorMessage;
                    try (ResponseBody errorBody = responseProxy.errorBody()) {
                        errorMessage = (errorBody != null) ? errorBody.string() : "Unknown server error";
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
        return null;
    }

    /** Generic method: post action */
    public ClubServerResponse sendPostAction(Map<String, String> values) throws IOException,JsonProcessingException,TimeOutException,ServerDataException{
        // Has no Context check. The fields are the common parameters with the caller's values
        // merged in by RetrofitUtils.processParams, and the request goes to setServerPost rather
        // than getUserAction.
        try{
            Map<String, String> fields = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(fields, values);

            Call<String> call = proxy.setServerPost(fields);
            Response<String> responseProxy = call.execute();

            if (responseProxy.isSuccessful()) {
                String data = responseProxy.body();

                if (data != null && !TextUtils.isEmpty(data) && mMapper != null) {
                    // data is typed as Object because the caller inspects the returned envelope
                    // itself; a false status throws with the server message.
                    ClubServerResponse servResponse = mMapper.readValue(data, new TypeReference<ClubServerResponse<Object>>() { });

                    // Revisamos que no haya algún error en la respuesta del servidor
                    if (servResponse.status == true)
                        return servResponse;
                    else
                        throw new ServerDataException(servResponse.message);
                }
            } else {
                String errorMessage;
                // The error body is closed here as in the readers, and its text forms the
                // exception message.
                try (ResponseBody errorBody = responseProxy.errorBody()) {
                    errorMessage = (errorBody != null) ? errorBody.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorMessage);
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch ( ServerDataException | IOException e) {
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
