/*
 * Wraps the club server's access, guest, contractor and access-object actions in blocking calls
 * that build a parameter map, send it through a Retrofit proxy and turn the JSON reply into typed
 * wrappers. The constructor creates one Jackson mapper and one proxy, and every method reuses them
 * together with the stored context. Plain requests start from one of two common-parameter maps,
 * add an action name and request fields, and go through getUserAction or setServerPost. Multipart
 * requests turn every text field into a text/plain part and post it with files through
 * setServerPostFiles. Each reply is read as a ClubServerResponse with a per-method data type, and
 * a false status usually becomes ServerDataException carrying the server's message.
 */
package clubs.zerotwo.com.miclubapp.net.access;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessConfiguration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2EventResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2FilterType;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubGuestValue;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessChargeDetail;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessGuestType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ConfigGuestV1;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ExcelGroupGuestResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;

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

/**
 * Synchronous client for the access, guest and contractor endpoints. Each method adds an action
 * name and its fields to the common request parameters, runs the Retrofit call on the calling
 * thread and unwraps the ClubServerResponse. A non-2xx reply or a parsed status of false throws
 * ServerDataException. A null context, a null mapper or an empty body returns null, and
 * unparsable JSON is rethrown. Anything else becomes
 * TimeOutException.
 */
public class AccessServiceClientRetrofit {

    /**
     * Built once in init and shared by every parse. Each method tests it for null only after
     * execute has run, so a null mapper makes a call return null even though the request already
     * reached the server.
     */
    private ObjectMapper mMapper;
    /**
     * Feeds the common-parameter helpers and, in getAccessParameters and
     * getGuestTypeListContractor, the application's ClubContext. Most getters test it for null and
     * then return null without building or sending anything; the post helpers such as
     * sendPostAction and the multipart methods pass it on without that test.
     */
    private Context gContext;
    /**
     * Created once in init from the private Retrofit instance. The three entry points used here
     * are getUserAction, setServerPost and setServerPostFiles, and each method's call is executed
     * synchronously on the caller's thread.
     */
    private ClubServiceRestPortRetrofit proxy;

    /**
     * Each of these strings is put under the "action" key by the method that uses it. They are
     * package-private and not final, so code in the same package can reassign one, and every later
     * call on this instance would then send the new value. Methods that take an action argument
     * (getContractorAccessForMember, cancelGuestInvitation, getGuestAccessForMember,
     * cancelAutorization) use none of these fields.
     */
    String serverActionGetConfigAccess2 = "getconfiguracionautorizaciones";
    String serverActionVerifyDocument2 = "getinvitadodocumento2";
    String serverActionGetStoryAccess2 = "gethistorialaccesosinvitado";
    /**
     * Member variant of the parameters action; getAccessParameters picks it for any user type
     * other than "Empleado", compared without regard to case.
     */
    String serverActionAccessParameters = "getparametroacceso";
    /**
     * Employee variant picked by getAccessParameters when the user type equals "Empleado" ignoring
     * case.
     */
    String serverActionAccessEmployeeParameters = "getparametrosempleados";
    String serverActionGetConfigAccess = "getconfiguracionautorizacionesv1";
    String serverActionFieldsAccess = "getcampoacceso";
    String serverActionVerifyDocument = "getinvitadodocumento";
    String serverGetContractorDynamic = "getcamposcontratista";
    String serverActionHistoryContractors = "getingresosalidaautorizacionescontratista";
    String serverActionContractorsGuestTypeList = "gettipoinvitacioninvitadoscontratista";
    String serverGetCofigGuest = "getconfiguracioninvitadosv1";
    String serverActionGuestMember = "getinvitado";
    String serverActionPreviousGuestMember = "getmisinvitados";
    String serverActionHistoryGuestV1 = "getingresosalidainvitadov1";
    String serverActionGetAccessGuestTypeListV1 = "gettipoinvitacioninvitadosv1";
    String serverGetGuestDynamic = "getcamposinvitados";
    String serverActionHistoryGuestV2 = "getingresosalidaautorizacionesinvitados";
    String serverActionAccessChargeDetail = "getdetalleinvitadosv2consumos";
    String serverActionGetObjectsAccess2 = "getobjetossugeridosinvitado";
    String serverActionGetEventsListAccess2 = "geteventosinvitadoautorizaciones";

    /**
     * The context is stored before init runs because init hands it to
     * RetrofitUtils.createRetrofitPrivate; swapping the two statements would build the proxy from
     * a null field.
     */
    public AccessServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    /**
     * Runs once per instance, so each client owns its own mapper and proxy; nothing here is
     * recreated later, and a new client is needed to pick up a different context.
     */
    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext)
                .create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Posts the caller's fields merged into the common user parameters and returns the whole
     * response. Its data is left in the untyped form Jackson builds for Object, that is maps,
     * lists, strings and numbers. Returns null on an empty body; malformed JSON is rethrown.
     */
    public ClubServerResponse sendPostAction(Map<String, String> action)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        // Unlike the guarded getters below, there is no gContext test here; the stored context
        // goes straight to the common-parameter helper.
        try {
            // Starts from the user variant of the common parameters; every request field,
            // including the action name, comes from the caller's map through processParams.
            Map<String, String> root = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(root, action);

            // execute blocks until the reply arrives or an I/O failure is thrown, so the calling
            // thread waits for the whole round trip.
            Call<String> call = proxy.setServerPost(root);
            Response<String> response = call.execute();

            // A non-2xx reply is never parsed as JSON; its error body text, or the fixed fallback
            // when there is none, becomes the exception message after the "Error response: "
            // prefix.
            if (!response.isSuccessful()) {
                String errorBody;
                // try-with-resources closes the error body after it is read, releasing the
                // connection even though the method throws right after.
                try (ResponseBody body = response.errorBody()) {
                    errorBody = body != null ? body.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorBody);
            }

            // body() can be null on a reply without content; TextUtils.isEmpty treats null and ""
            // the same, so both lead to the null return below.
            String result = response.body();

            if (!TextUtils.isEmpty(result) && mMapper != null) {
                // ClubServerResponse<Object> leaves data untyped, while status and message are
                // still read as typed fields whatever shape data has.
                ClubServerResponse mServerResponse = mMapper.readValue(result,
                        new TypeReference<ClubServerResponse<Object>>() {
                        });
                // The HTTP call succeeded here, so this exception means the server itself rejected
                // the request and supplied the reason in message.
                if (!mServerResponse.status) {
                    throw new ServerDataException(mServerResponse.message);
                }
                return mServerResponse;
            } else {
                return null;
            }
        } catch (JsonProcessingException e) {
            // Malformed or mismatched JSON ends here. It is logged and rethrown.
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            // Network failures, socket timeouts included, are IOExceptions and leave unchanged
            // here. JsonProcessingException is itself an IOException, which is why its clause has
            // to come first to get logged.
            throw e;
        } catch (Exception e) {
            // Only failures that are neither I/O nor server errors arrive here, for example a
            // runtime exception from a helper or a cast, so the exception name does not mean a
            // network timeout.
            throw new TimeOutException();
        }
    }

    /**
     * Multipart twin of sendPostAction: the common user parameters and the caller's fields become
     * text parts that travel with listFile through setServerPostFiles. Reply handling mirrors
     * sendPostAction, with data left untyped and a false status thrown as ServerDataException.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> action, List<MultipartBody.Part> listFile)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        try {
            // Keys map to text parts. Because HashMap.put replaces, a key present in both source
            // maps ends with the caller's value; for example key K with common value "1" and
            // action value "2" is sent as "2".
            Map<String, RequestBody> map = new HashMap<String, RequestBody>();

            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // A null common map is skipped instead of failing, leaving only the caller's fields in
            // the request.
            if (commonParams != null) {
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    // Each value becomes its own text/plain part; a null value is sent as an empty
                    // string, so the key still reaches the server instead of being dropped.
                    map.put(entry.getKey(), RequestBody.create(
                            MediaType.parse("text/plain"),
                            entry.getValue() != null ? entry.getValue() : ""
                    ));
                }
            }

            // Filled after the common parameters, so the caller's entries win on key clashes; a
            // null action map sends only the common fields.
            if (action != null) {
                for (Map.Entry<String, String> entry : action.entrySet()) {
                    map.put(entry.getKey(), RequestBody.create(
                            MediaType.parse("text/plain"),
                            entry.getValue() != null ? entry.getValue() : ""
                    ));
                }
            }

            // The text parts and listFile go out together as a single multipart request.
            Call<String> call = proxy.setServerPostFiles(map, listFile);
            Response<String> response = call.execute();

            // Same non-2xx rule as sendPostAction: the message is "Error response: " followed by
            // the error body or the fallback text.
            if (!response.isSuccessful()) {
                String errorBody = response.errorBody() != null ?
                        response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + errorBody);
            }

            String result = response.body();

            // An empty body or missing mapper yields null after the upload has already been sent,
            // so null does not mean that nothing reached the server.
            if (!TextUtils.isEmpty(result) && mMapper != null) {
                ClubServerResponse mServerResponse = mMapper.readValue(result,
                        new TypeReference<ClubServerResponse<Object>>() {
                        });
                // A false status becomes ServerDataException with the server's message, even
                // though the upload completed at the HTTP level.
                if (!mServerResponse.status) {
                    throw new ServerDataException(mServerResponse.message);
                }
                return mServerResponse;
            } else {
                return null;
            }
        } catch (JsonProcessingException e) {
            // Like sendPostAction, malformed JSON here is logged and then passed on to the
            // caller instead of becoming null.
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
    }

    /**
     * Fetches the second-generation access configuration. The server answers with a list and only
     * its first element is used. A null context, an empty body, null data or an empty list all
     * return null, while a false status throws ServerDataException.
     */
    public ClubAccess2Configuration getConfigAccess2() throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // The action is the only field added to the common user parameters.
                root.put("action", serverActionGetConfigAccess2);

                // Runs after every put so the complete map, action included, passes through
                // replaceNullValues before the request is built.
                RetrofitUtils.replaceNullValues(root);

                // getUserAction receives only the parameter map; no files or body objects are
                // involved.
                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    // Unlike the post helpers, the message here is the bare error body without the
                    // "Error response: " prefix.
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                // With a null mapper the request has been sent but nothing is parsed, and control
                // falls through to the final return null.
                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubAccess2Configuration>>>() {
                            });
                    if (mServerResponse.status) {
                        // data is a raw type here, so it is cast to List to read its size. An
                        // empty list falls through to return null instead of raising; for example
                        // [] gives null and [a, b] gives a.
                        if (mServerResponse.data != null && ((List) mServerResponse.data).size() > 0) {
                            return ((List<ClubAccess2Configuration>) mServerResponse.data).get(0);
                        }
                    } else {
                        // Server rejection: the message comes from the parsed reply, not from the
                        // HTTP layer.
                        throw new ServerDataException(mServerResponse.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Reached by runtime failures such as a failed cast of data; I/O failures were
                // already rethrown by the clause above.
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Looks up a guest by document for the access2 flow. Optional arguments are sent only when
     * non-null, the filter id is always sent, and the reply's data comes back as a
     * ClubAccess2Guest; a null context or empty body returns null.
     */
    public ClubAccess2Guest verifyDocumentAccess2(String mDocumento,
                                                  ClubAccess2FilterType mType,
                                                  String mIdEntrada,
                                                  String mTipoEntrada,
                                                  String mIDEvento)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsUserRetrofit(gContext);
                root.put("action", serverActionVerifyDocument2);

                // A null optional argument leaves its key out of the map entirely; for example
                // setting only mDocumento and mIDEvento sends neither IDInvitacion nor
                // TipoInvitacion.
                if (mIdEntrada != null)
                    root.put("IDInvitacion", mIdEntrada);
                if (mTipoEntrada != null)
                    root.put("TipoInvitacion", mTipoEntrada);
                if (mDocumento != null)
                    root.put("Documento", mDocumento);
                if (mIDEvento != null)
                    root.put("IDEvento", mIDEvento);
                // IDTipoFiltro is always present: mType.id when both mType and its id are
                // non-null, otherwise "". A null mType therefore sends IDTipoFiltro as an empty
                // string.
                root.put("IDTipoFiltro", mType != null ? (mType.id != null ? mType.id : "") : "");

                // Applied after the conditional puts, so it sees only the keys that were actually
                // added.
                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<ClubAccess2Guest>>() {
                            });
                    // A true status returns data exactly as parsed, which is null when the server
                    // sent no data.
                    if (mServerResponse.status) {
                        return ((ClubAccess2Guest) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Reads a guest's access log for one invitation. It starts from
     * getCommonRequestParamsRetrofit, not the user variant, and puts all three arguments even when
     * they are null, leaving them to replaceNullValues.
     */
    public List<ClubLogGuest> getStoryGuest2(String mIDInvitacion, String mTipoInvitacion, String mIdUsuario)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                root.put("action", serverActionGetStoryAccess2);
                // Unlike verifyDocumentAccess2, these keys are always added; a null argument
                // becomes a present key with a null value until replaceNullValues runs.
                root.put("IDInvitacion", mIDInvitacion);
                root.put("TipoInvitacion", mTipoInvitacion);
                root.put("IDUsuario", mIdUsuario);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubLogGuest>>>() {
                            });
                    if (mServerResponse.status) {
                        // Null data under a true status is returned as null, the same value a
                        // caller gets for an empty body or a null context.
                        return ((List<ClubLogGuest>) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Uploads a guest list with its fields as multipart parts and returns the reply typed to
     * ExcelGroupGuestResponse. A non-2xx reply throws, but a parsed false status does not, so the
     * caller has to read status and message itself.
     */
    public ClubServerResponse sendPostGuestList(Map<String, String> action, List<MultipartBody.Part> listFile)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        try {
            Map<String, RequestBody> map = new HashMap<String, RequestBody>();

            // Common user parameters are turned into text parts first, each null value sent as an
            // empty string.
            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            if (commonParams != null) {
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    map.put(entry.getKey(), RequestBody.create(
                            MediaType.parse("text/plain"),
                            entry.getValue() != null ? entry.getValue() : ""
                    ));
                }
            }

            // Caller fields follow and override common keys with the same name.
            if (action != null) {
                for (Map.Entry<String, String> entry : action.entrySet()) {
                    map.put(entry.getKey(), RequestBody.create(
                            MediaType.parse("text/plain"),
                            entry.getValue() != null ? entry.getValue() : ""
                    ));
                }
            }

            // Shares setServerPostFiles with sendPostActionFiles; only the expected data type of
            // the reply differs.
            Call<String> call = proxy.setServerPostFiles(map, listFile);
            Response<String> response = call.execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody body = response.errorBody()) {
                    errorBody = body != null ? body.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorBody);
            }

            String jsonResult = response.body();

            if (!TextUtils.isEmpty(jsonResult) && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                // Parsing into ExcelGroupGuestResponse means a mismatched data shape fails as
                // JsonProcessingException, which is logged and rethrown below.
                ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                        new TypeReference<ClubServerResponse<ExcelGroupGuestResponse>>() {
                        });
                // Returned whatever its status, so a rejected list arrives here as a normal value;
                // ServerDataException from this method only signals a non-2xx reply.
                return mServerResponse;
            } else {
                return null;
            }
        } catch (JsonProcessingException e) {
            // Malformed JSON is logged and rethrown.
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
    }

    /**
     * Posts a guest payment with invoice files attached and returns the reply typed to
     * PayResponse. A true status returns the whole response, a false status throws with the
     * server's message, and an empty body returns null.
     */
    public ClubServerResponse<PayResponse> setGuestPay(Map<String, String> action, List<MultipartBody.Part> invoices)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        try {
            Map<String, RequestBody> map = new HashMap<String, RequestBody>();

            // Text fields are built exactly as in the other multipart methods: common user
            // parameters first, null values as "".
            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            if (commonParams != null) {
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    map.put(entry.getKey(), RequestBody.create(
                            MediaType.parse("text/plain"),
                            entry.getValue() != null ? entry.getValue() : ""
                    ));
                }
            }

            // Caller fields are added last and override common keys with the same name.
            if (action != null) {
                for (Map.Entry<String, String> entry : action.entrySet()) {
                    map.put(entry.getKey(), RequestBody.create(
                            MediaType.parse("text/plain"),
                            entry.getValue() != null ? entry.getValue() : ""
                    ));
                }
            }

            // invoices are the file parts of the same request that carries the payment fields.
            Call<String> call = proxy.setServerPostFiles(map, invoices);
            Response<String> response = call.execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody body = response.errorBody()) {
                    errorBody = body != null ? body.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorBody);
            }

            String jsonResult = response.body();

            if (!TextUtils.isEmpty(jsonResult) && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                        new TypeReference<ClubServerResponse<PayResponse>>() {
                        });
                // The whole response is returned rather than only data, so callers also get
                // message alongside the PayResponse.
                if (mServerResponse.status) {
                    return mServerResponse;
                } else {
                    throw new ServerDataException(mServerResponse.message);
                }
            } else {
                return null;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
    }

    /**
     * Asks the server for a guest charge value without files. The caller's fields are merged into
     * the non-user common parameters by processParams and sent with setServerPost; the reply is
     * typed to ClubGuestValue and returned whole on a true status.
     */
    public ClubServerResponse<ClubGuestValue> calculatetGuestPay(Map<String, String> action)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {


        try {
            // Uses getCommonRequestParamsRetrofit rather than the user variant and, like the other
            // post helpers, skips the gContext test.
            Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
            RetrofitUtils.processParams(root, action);

            Call<String> call = proxy.setServerPost(root);
            Response<String> response = call.execute();

            if (!response.isSuccessful()) {
                String errorBody;
                try (ResponseBody body = response.errorBody()) {
                    errorBody = body != null ? body.string() : "Unknown server error";
                }
                throw new ServerDataException("Error response: " + errorBody);
            }

            String jsonResult = response.body();

            if (!TextUtils.isEmpty(jsonResult) && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                        new TypeReference<ClubServerResponse<ClubGuestValue>>() {
                        });
                // On success the full response is returned, so data stays wrapped and message is
                // still available to the caller.
                if (mServerResponse.status) {
                    return mServerResponse;
                } else {
                    throw new ServerDataException(mServerResponse.message);
                }
            } else {
                return null;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
    }

    /**
     * Fetches access parameters, picking the action from the signed-in user's type. The first
     * element of the returned list is handed back. A null context or empty body gives null, and
     * null data throws ServerDataException with an empty message.
     */
    public ClubAccessParameters getAccessParameters(String anOrigin) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // Reads the app-wide ClubContext through the application object; a failed cast or
                // any runtime error here lands in the generic catch as TimeOutException before
                // anything is sent.
                ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();
                // equalsIgnoreCase lets "empleado" or "EMPLEADO" also select the employee action;
                // any other type, an empty string included, uses the member action.
                String action = context.getUserType().equalsIgnoreCase("Empleado") ?
                        serverActionAccessEmployeeParameters : serverActionAccessParameters;
                root.put("action", action);
                // Origen is put even when anOrigin is null and is then handled with the other
                // values by replaceNullValues.
                root.put("Origen", anOrigin);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubAccessParameters>>>() {
                            });
                    if (mServerResponse.status) {
                        if (mServerResponse.data != null) {
                            // The first element is taken as the parameter set; for example data
                            // [p1, p2] returns p1.
                            return ((List<ClubAccessParameters>) mServerResponse.data).get(0);
                        } else {
                            // Reported as a server error with an empty message, so callers cannot
                            // show the server's text in this case.
                            throw new ServerDataException("");
                        }
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Fetches the first-generation access configuration as a single object rather than a list. A
     * true status with null data falls through to return null instead of throwing, and a false
     * status throws with the server's message.
     */
    public ClubAccessConfiguration getConfigAccess() throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // Only the action is added to the common user parameters.
                root.put("action", serverActionGetConfigAccess);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<ClubAccessConfiguration>>() {
                            });
                    // Parsed straight into ClubAccessConfiguration, so an array in data would fail
                    // parsing and be rethrown as JsonProcessingException.
                    if (mServerResponse.status) {
                        // Null data skips the return and reaches the final return null at the end
                        // of the method.
                        if (mServerResponse.data != null) {
                            return ((ClubAccessConfiguration) mServerResponse.data);
                        }
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Fetches field definitions for the employee entry form. Under a true status the list is
     * returned as parsed, null included, and a false status throws with the server's message.
     */
    public List<ClubField> getFieldsEntryEmployee() throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // The action is the only request-specific field sent.
                root.put("action", serverActionFieldsAccess);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubField>>>() {
                            });
                    if (mServerResponse.status) {
                        // An empty list and null data both come back unchanged; nothing here
                        // substitutes an empty list.
                        return ((List<ClubField>) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * First-generation document check. Like verifyDocumentAccess2 it omits null optional
     * arguments, but it sends no filter type or event and returns a ClubAccessResponse.
     */
    public ClubAccessResponse verifyDocument(String mDocumento, String mIdEntrada, String mTipoEntrada)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsUserRetrofit(gContext);
                root.put("action", serverActionVerifyDocument);

                // Each optional key appears only when its argument is non-null; with all three
                // null the request carries just the common parameters and the action.
                if (mDocumento != null)
                    root.put("Documento", mDocumento);
                if (mIdEntrada != null)
                    root.put("IDInvitacion", mIdEntrada);
                if (mTipoEntrada != null)
                    root.put("TipoInvitacion", mTipoEntrada);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<ClubAccessResponse>>() {
                            });
                    if (mServerResponse.status) {
                        // data is returned unchanged on a true status and can be null.
                        return ((ClubAccessResponse) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Fetches the dynamic fields of the contractor form for the given origin; handling matches
     * getFieldsEntryEmployee with Origen added.
     */
    public List<ClubField> getContractorDynamicFields(String anOrigin) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsUserRetrofit(gContext);
                root.put("action", serverGetContractorDynamic);
                // Origen is always present; a null anOrigin is left for replaceNullValues to
                // handle.
                root.put("Origen", anOrigin);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubField>>>() {
                            });
                    if (mServerResponse.status) {
                        // The list is returned as parsed, null included, under a true status.
                        return ((List<ClubField>) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Lists contractor authorizations for a member. The action name comes from the caller rather
     * than a field, so one method serves whichever list action is passed in, and the reply is
     * parsed as ClubAccessContractor items.
     */
    public List<ClubAccessContractor> getContractorAccessForMember(
            String memberId,
            String action,
            String tag,
            String origen)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                // Starts from the non-user common parameters, the same base as the other
                // member-scoped lookups here.
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                root.put("action", action);
                // Sent as an empty string rather than left out, so the key is always part of the
                // request.
                root.put("ModoInvitacion", "");
                root.put("Origen", origen);
                root.put("Tag", tag);
                root.put("IDSocio", memberId);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubAccessContractor>>>() {
                            });
                    if (mServerResponse.status) {
                        // The list is returned as parsed, with null data passed through as null.
                        return ((List<ClubAccessContractor>) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Reads entry and exit history for one contractor authorization. Null data and a false status
     * both throw ServerDataException with the server's message, so a normal return carries a list
     * unless nothing was parsed.
     */
    public List<ClubHistoryGuest> getHistoryContractor(
            String mIDSocio,
            String mIDAutorizacion,
            String mOrigin)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                // All three arguments are put even when null and left to replaceNullValues.
                root.put("action", serverActionHistoryContractors);
                root.put("IDAutorizacion", mIDAutorizacion);
                root.put("Origen", mOrigin);
                root.put("IDSocio", mIDSocio);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() {
                            });
                    if (mServerResponse.status) {
                        // Null data under a true status is treated like a rejection; message can
                        // itself be null then, giving an exception with no text.
                        if (mServerResponse.data != null)
                            return ((List<ClubHistoryGuest>) mServerResponse.data);
                        else
                            throw new ServerDataException(mServerResponse.message);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Lists invitation types for a contractor authorization. Besides the member and authorization
     * being asked about, it sends the signed-in member's id as IDConsulta.
     */
    public List<ClubAccessGuestType> getGuestTypeListContractor(String mIDSocio,
                                                                String mIDAutorizacion,
                                                                String mOrigin)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                // Member info comes from the application's ClubContext, not from the arguments;
                // any failure reading it happens before the request and ends in the generic catch
                // as TimeOutException.
                ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
                String memberId = clubContext.getMemberInfo(null).idMember;

                root.put("action", serverActionContractorsGuestTypeList);
                root.put("IDAutorizacion", mIDAutorizacion);
                root.put("Origen", mOrigin);
                root.put("IDSocio", mIDSocio);
                // IDConsulta is read from the app state while IDSocio comes from mIDSocio, so the
                // two keys are filled independently.
                root.put("IDConsulta", memberId);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubAccessGuestType>>>() {
                            });
                    if (mServerResponse.status) {
                        // Null data under a true status throws instead of returning null, as in
                        // getHistoryContractor.
                        if (mServerResponse.data != null)
                            return ((List<ClubAccessGuestType>) mServerResponse.data);
                        else
                            throw new ServerDataException(mServerResponse.message);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Fetches the guest configuration object for the current user; under a true status data is
     * returned as parsed, null included.
     */
    public ConfigGuestV1 getConfigGuestV1() throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // Only the action is added to the common user parameters.
                root.put("action", serverGetCofigGuest);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<ConfigGuestV1>>() {
                            });
                    if (mServerResponse.status) {
                        // Parsed straight into ConfigGuestV1, so a data shape that does not fit
                        // fails as JsonProcessingException before this cast.
                        return ((ConfigGuestV1) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Fetches the guests tied to a member, sending mIDSocio with the non-user common parameters;
     * under a true status the list is returned as parsed.
     */
    public List<ClubGuestMember> getMemberGuests(String mIDSocio)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                root.put("action", serverActionGuestMember);
                // IDSocio is always added, even when null, and then handled by replaceNullValues.
                root.put("IDSocio", mIDSocio);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {
                            });
                    if (mServerResponse.status) {
                        // Null data is passed back as null rather than an empty list.
                        return ((List<ClubGuestMember>) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Cancels an invitation with a caller-supplied action name. The reply is parsed with the raw
     * ClubServerResponse type and returned whole on a true status, while a false status throws
     * with the server's message.
     */
    public ClubServerResponse cancelGuestInvitation(
            String mIDSocio,
            String mIDInvitacion,
            String mAction,
            String mModoInvitacion,
            String mOrigin)
            throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                // Every field, action included, comes from the arguments; no action field of this
                // class is used.
                root.put("action", mAction);
                root.put("ModoInvitacion", mModoInvitacion);
                root.put("Origen", mOrigin);
                root.put("IDSocio", mIDSocio);
                root.put("IDInvitacion", mIDInvitacion);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    // The raw TypeReference gives data no declared element type, so it keeps
                    // Jackson's untyped form of maps, lists, strings and numbers.
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse>() {
                            });
                    if (mServerResponse.status) {
                        return mServerResponse;
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Lists guests a member invited before, narrowed by mTag; under a true status the list is
     * returned as parsed, null included.
     */
    public List<ClubGuestMember> getPreviousGuestMember(String mIDSocio, String mTag)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                root.put("action", serverActionPreviousGuestMember);
                root.put("IDSocio", mIDSocio);
                // Tag is always sent, even as null before replaceNullValues runs.
                root.put("Tag", mTag);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {
                            });
                    if (mServerResponse.status) {
                        return ((List<ClubGuestMember>) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Reads entry and exit history between a member and one invited member. Null data and a false
     * status both throw ServerDataException, so a normal return carries a list unless nothing was
     * parsed.
     */
    public List<ClubHistoryGuest> getHistoryGuestV1(String mIDSocio, String mIDSocioInvitado)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                root.put("action", serverActionHistoryGuestV1);
                root.put("IDSocio", mIDSocio);
                // IDSocioInvitado identifies the invited member whose visits are asked for,
                // alongside the host in IDSocio.
                root.put("IDSocioInvitado", mIDSocioInvitado);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() {
                            });
                    if (mServerResponse.status) {
                        // Null data under a true status is treated like a rejection and thrown
                        // with the server's message.
                        if (mServerResponse.data != null)
                            return ((List<ClubHistoryGuest>) mServerResponse.data);
                        else
                            throw new ServerDataException(mServerResponse.message);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Lists the invitation types available for one member-guest pair; null data or a false status
     * throws ServerDataException.
     */
    public List<ClubAccessGuestType> getGuestTypeListV1(String mIDSocio, String mIDSocioInvitado)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                root.put("action", serverActionGetAccessGuestTypeListV1);
                root.put("IDSocio", mIDSocio);
                // Same key pair as getHistoryGuestV1, so both calls describe the same host and
                // invited member.
                root.put("IDSocioInvitado", mIDSocioInvitado);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubAccessGuestType>>>() {
                            });
                    if (mServerResponse.status) {
                        // The list is returned only when non-null; null data is thrown with the
                        // server's message.
                        if (mServerResponse.data != null)
                            return ((List<ClubAccessGuestType>) mServerResponse.data);
                        else
                            throw new ServerDataException(mServerResponse.message);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Fetches the dynamic guest form fields for an invitation mode and origin; under a true status
     * the list is returned as parsed, null included.
     */
    public List<ClubField> getGuestDynamicFields(String mModoInvitacion, String anOrigin)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                // Uses the user variant of the common parameters, like the other form and
                // configuration lookups.
                Map<String, String> root = Utils.getCommonRequestParamsUserRetrofit(gContext);
                root.put("action", serverGetGuestDynamic);
                root.put("ModoInvitacion", mModoInvitacion);
                root.put("Origen", anOrigin);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubField>>>() {
                            });
                    if (mServerResponse.status) {
                        // data is returned unchanged, so an empty list and null both reach the
                        // caller as sent.
                        return ((List<ClubField>) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Lists a member's guest authorizations with a caller-supplied action name; unlike
     * getContractorAccessForMember, ModoInvitacion comes from the argument instead of being fixed
     * to "".
     */
    public List<ClubAccessGuest> getGuestAccessForMember(
            String memberId,
            String action,
            String tag,
            String modoInvitacion,
            String origen)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                root.put("action", action);
                // modoInvitacion is put even when null and handled by replaceNullValues like the
                // other fields.
                root.put("ModoInvitacion", modoInvitacion);
                root.put("Origen", origen);
                root.put("Tag", tag);
                root.put("IDSocio", memberId);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubAccessGuest>>>() {
                            });
                    if (mServerResponse.status) {
                        // The list is returned as parsed, with null data passed through as null.
                        return ((List<ClubAccessGuest>) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Reads entry and exit history for one guest invitation with its mode and origin. Null data
     * and a false status both throw ServerDataException with the server's message.
     */
    public List<ClubHistoryGuest> getHistoryGuestV2(String mIDSocio, String mIDInvitacion, String mModoInvitacion, String mOrigin)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                root.put("action", serverActionHistoryGuestV2);
                // All four fields are always added, null arguments included, before
                // replaceNullValues runs on the map.
                root.put("IDInvitacion", mIDInvitacion);
                root.put("ModoInvitacion", mModoInvitacion);
                root.put("Origen", mOrigin);
                root.put("IDSocio", mIDSocio);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() {
                            });
                    if (mServerResponse.status) {
                        // Null data under a true status is thrown rather than returned, matching
                        // the other history lookups.
                        if (mServerResponse.data != null)
                            return ((List<ClubHistoryGuest>) mServerResponse.data);
                        else
                            throw new ServerDataException(mServerResponse.message);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Parses the same way as getGuestTypeListV1, but the action and fields come in the caller's
     * map, are merged by processParams and go through setServerPost rather than getUserAction.
     */
    public List<ClubAccessGuestType> getGuestTypeListAccessV2(Map<String, String> action)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                // processParams merges the caller's map into the non-user common parameters;
                // replaceNullValues is not called here.
                RetrofitUtils.processParams(root, action);

                Call<String> call = proxy.setServerPost(root);
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Unknown server error";
                    }
                    // Post-style message: "Error response: " plus the error body, unlike the
                    // getUserAction methods in this class.
                    throw new ServerDataException("Error response: " + errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubAccessGuestType>>>() {
                            });
                    if (mServerResponse.status) {
                        // Null data under a true status throws with the server's message instead
                        // of returning null.
                        if (mServerResponse.data != null)
                            return ((List<ClubAccessGuestType>) mServerResponse.data);
                        else
                            throw new ServerDataException(mServerResponse.message);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Fetches charge details for an invitation mode and origin as a single object. Null data and a
     * false status both throw ServerDataException; a null context or empty body returns null.
     */
    public ClubAccessChargeDetail getAccessChargeDetail(String mModoInvitacion, String mOrigen)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsUserRetrofit(gContext);
                root.put("action", serverActionAccessChargeDetail);
                root.put("ModoInvitacion", mModoInvitacion);
                // Both arguments are put unconditionally and then passed through
                // replaceNullValues.
                root.put("Origen", mOrigen);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        // The fallback text here is Spanish, while most methods above use the
                        // English "Unknown server error", so callers may see either wording.
                        errorBody = body != null ? body.string() : "Error desconocido del servidor";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<ClubAccessChargeDetail>>() {
                            });
                    if (mServerResponse.status) {
                        // Null data is treated as a failure and thrown with the server's message.
                        if (mServerResponse.data != null)
                            return ((ClubAccessChargeDetail) mServerResponse.data);
                        else
                            throw new ServerDataException(mServerResponse.message);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Lists the objects suggested for an access2 invitation. All three arguments are sent even
     * when null, and under a true status the list is returned as parsed.
     */
    public List<ClubAccess2Object> getObjectsAccess2Guest(String mIdEntrada,
                                                          String mTipoEntrada,
                                                          String mIDUsuario)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                root.put("action", serverActionGetObjectsAccess2);
                // These keys match those of getStoryGuest2, so both calls can be made with the
                // same invitation and user values.
                root.put("IDInvitacion", mIdEntrada);
                root.put("TipoInvitacion", mTipoEntrada);
                root.put("IDUsuario", mIDUsuario);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Error desconocido del servidor";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubAccess2Object>>>() {
                            });
                    if (mServerResponse.status) {
                        // Null data passes through as null.
                        return ((List<ClubAccess2Object>) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Lists events linked to a document for the access2 flow; under a true status the list is
     * returned as parsed, null included.
     */
    public List<ClubAccess2EventResponse> getObjectsAccess2EventList(String mDocumento)
            throws IOException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                root.put("action", serverActionGetEventsListAccess2);
                // Documento is always added here, unlike verifyDocumentAccess2, which omits a null
                // document.
                root.put("Documento", mDocumento);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Error desconocido del servidor";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<List<ClubAccess2EventResponse>>>() {
                            });
                    if (mServerResponse.status) {
                        // data is returned unchanged, so an empty list and null both reach the
                        // caller as sent.
                        return ((List<ClubAccess2EventResponse>) mServerResponse.data);
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Creates an access2 object from the caller's fields and returns the reply typed to
     * ClubAccess2Object. A true status returns the whole response; a null context, empty body or
     * null mapper returns null.
     */
    public ClubServerResponse<ClubAccess2Object> sendCreateObject(Map<String, String> action)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                // The caller's map supplies the action and every field, merged into the non-user
                // common parameters.
                RetrofitUtils.processParams(root, action);

                Call<String> call = proxy.setServerPost(root);
                Response<String> response = call.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Error desconocido del servidor";
                    }
                    // The message is the bare error body or the Spanish fallback, with no "Error
                    // response: " prefix unlike the other post helpers.
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                // Only TextUtils.isEmpty guards the body here, which already covers null.
                if (!TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse<ClubAccess2Object>>() {
                            });
                    if (mServerResponse.status) {
                        // The whole response is returned so the caller receives the created object
                        // in data along with message.
                        return mServerResponse;
                    } else {
                        throw new ServerDataException(mServerResponse.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (ServerDataException | IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Cancels an authorization with a caller-supplied action name. The reply is parsed with the
     * raw ClubServerResponse type and returned whole on a true status, while a false status throws
     * with the server's message.
     */
    public ClubServerResponse cancelAutorization(String mIDSocio,
                                                 String mIDAutorizacion,
                                                 String mAction,
                                                 String mOrigin)
            throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            try {
                Map<String, String> root = Utils.getCommonRequestParamsRetrofit(gContext);
                // Every field, action included, comes from the arguments, so one method can send
                // whichever cancel action the caller passes.
                root.put("action", mAction);
                root.put("Origen", mOrigin);
                root.put("IDSocio", mIDSocio);
                root.put("IDAutorizacion", mIDAutorizacion);

                RetrofitUtils.replaceNullValues(root);

                Call<String> cServiceCall = proxy.getUserAction(root);
                Response<String> response = cServiceCall.execute();

                if (!response.isSuccessful()) {
                    String errorBody;
                    try (ResponseBody body = response.errorBody()) {
                        errorBody = body != null ? body.string() : "Error desconocido del servidor";
                    }
                    throw new ServerDataException(errorBody);
                }

                String jsonResult = response.body();

                if (jsonResult != null && !TextUtils.isEmpty(jsonResult) && mMapper != null) {
                    // Raw type again, so data is left in Jackson's untyped form for the caller to
                    // interpret.
                    ClubServerResponse mServerResponse = mMapper.readValue(jsonResult,
                            new TypeReference<ClubServerResponse>() {
                            });
                    if (mServerResponse.status) {
                        return mServerResponse;
                    } else {
                        throw new ServerDataException(mServerResponse.message);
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
     * Inner non-static class, so every instance is tied to a client object and outside code
     * catches it as AccessServiceClientRetrofit.ServerDataException. Its message is the server's
     * text, an HTTP error body, a fallback string, or empty as in getAccessParameters.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String msg) {
            super(msg);
        }
    }

    /**
     * Also an inner non-static class. It is created with no message and no cause, so the exception
     * that triggered it is not attached and callers learn only that an unexpected non-I/O,
     * non-server failure happened.
     */
    public class TimeOutException extends Exception {
    }
}
