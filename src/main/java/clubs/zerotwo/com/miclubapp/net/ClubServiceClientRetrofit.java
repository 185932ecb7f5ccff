/*
 * Turns the club server's form POST endpoints into blocking Java calls that return typed wrapper
 * objects. The constructor builds one Jackson mapper and one Retrofit proxy through RetrofitUtils,
 * and every method shares them. Each request starts from a common parameter map produced by Utils,
 * adds an action name and its own fields, and goes out through setServerPost, setServerPostFiles
 * or getUserAction. The reply is parsed into a ClubServerResponse whose data type fits that
 * action. Several methods read the session kept in ClubApplication's ClubContext to fill member
 * and club fields, and getInfoMember writes the member it parses back into that context.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGeneralFilter;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMemberCustomPhoto;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ValidateMandatorySplash;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.editprofile.ClubEditProfileValidation;
import clubs.zerotwo.com.miclubapp.wrappers.editprofile.ClubPhotoValidation;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.pasalapagina.PasalapaginaInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPaGoConfig;
import clubs.zerotwo.com.miclubapp.wrappers.qr.ClubQRConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.qr.ClubQRValidateResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;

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

import retrofit2.Response;

/**
 * Synchronous client for the club server. Each method builds a form map, runs the call with
 * execute() on the calling thread and reads a ClubServerResponse envelope with status, message and
 * data. All methods map errors the same way. A non-2xx reply becomes ServerDataException carrying
 * the error body. status false becomes ServerDataException carrying the server message. A JSON
 * parse failure is logged and rethrown. Other IOExceptions
 * propagate. Any other exception becomes TimeOutException. Call it off the main thread: Android's
 * NetworkOnMainThreadException is a RuntimeException, so it would surface here as TimeOutException
 * rather than as itself.
 */
public class ClubServiceClientRetrofit {
    /**
     * Retrofit-generated implementation of ClubServiceRestPortRetrofit, assigned once in init and
     * reused by every method. Each call asks it for a new Call and runs execute() on it. It is
     * used inside each try without a null check, so a missing proxy would surface as
     * TimeOutException through the generic catch clause.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Context given to the constructor. The fetch methods return null (or false) without sending
     * anything when it is null. sendPostAction, sendPostActionFiles, sendValidateQR and
     * sendAnalyticApp have no such check and pass it to Utils anyway. Its application context is
     * cast to ClubApplication to reach ClubContext.
     */
    private Context gContext;

    /**
     * Jackson mapper created by RetrofitUtils.createDefaultMapper() and shared by all parses.
     * Every method checks it for null before parsing. If it were null, a successful reply would
     * skip parsing and end in the method's null or false return.
     */
    private ObjectMapper mMapper;

    /**
     * Values sent as the "action" form field. This one is used by getInfoMember and each of the
     * others by one method. They are package-private and not final, so code in the same package
     * could reassign them, and that would change what every later call on this instance requests.
     */
    String serverActionInfoMember ="getinfosocio";
    /**
     * Action sent by getPasalapaginaInfo.
     */
    String serverActionGetPasalapaginaInfo ="getconfiguracionpasalapagina";
    /**
     * Action sent by the five-argument getBeneficiaries, and through it by the two-argument
     * overload.
     */
    String serverActionBeneficiaries="getbeneficiarios";
    /**
     * Action used by the six-argument getClubMembersFilter. The seven-argument overload falls back
     * to it when its action argument is null or empty.
     */
    String serverActionMembers ="getsociosclub";
    /**
     * Action sent by getPGConfig.
     */
    String serverActionGetPaGoConfig="getconfiguracionpago";
    /**
     * Action sent by getNotificationsUser.
     */
    String serverActionMemberNotification="getnotificaciones";
    /**
     * Action sent by getSubModules.
     */
    String serverGetSubmodules="getsubmodulo";
    /**
     * Action sent by getAdsClub.
     */
    String serverActionAds="getpublicidad";


    /**
     * Stores the context and calls init at once, so the mapper and proxy exist before any request
     * method can run. A null context is accepted here: the fetch methods then return null, but it
     * is still handed to RetrofitUtils when init builds the Retrofit instance.
     */
    public ClubServiceClientRetrofit(Context context){
        gContext=context;
        init();
    }


    /**
     * Builds the mapper first and then the Retrofit instance from the context. retrofit.create
     * generates the interface implementation that every request method calls. Calling init again
     * would replace both shared objects for all later calls.
     */
    private void init(){
        mMapper = RetrofitUtils.createDefaultMapper();
        retrofit2.Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Returns null when there is no context, the body is empty, or
     * status is true but data is null.
     */
    public ClubMember getInfoMember(String str_qr, String src_card_type)
            throws IOException, TimeOutException, ServerDataException {
        // Without a context nothing is encoded or sent, and the method falls straight to return
        // null.
        if(gContext !=null){
            // The cast and the context lookup sit before the try. A ClassCastException here, or a
            // failure from SCManager, reaches the caller unwrapped instead of becoming
            // TimeOutException.
            ClubApplication clubApplication=(ClubApplication)gContext.getApplicationContext();
            ClubContext mContext=clubApplication.getContext();
            SCManager scManager=SCManager.getInstance();
            // The QR string is not sent as given: it goes through SCManager.ednc, and the result
            // travels as the "data" field. The member data that comes back is passed through decnc
            // before it is parsed as JSON.
            String dataQR=scManager.ednc(str_qr);
            try {
                // Uses the non-User variant of the common parameters, as do isUserChangedPhoto,
                // getClubMembersFilter and getNotificationsUser. The other methods start from
                // getCommonRequestParamsUserRetrofit.
                Map<String, String> body = Utils.getCommonRequestParamsRetrofit(gContext);
                body.put("action", serverActionInfoMember);
                body.put("data", dataQR);
                // TipoApp carries the caller's card type for this request rather than the session
                // user type that getFilter and getBeneficiaries send.
                body.put("TipoApp", src_card_type);

                // Make synchronous call
                retrofit2.Response<String> response = proxy.setServerPost(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    // An empty or null body is not treated as an error. It skips parsing and ends
                    // in return null.
                    if (!TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            // The envelope is read with a raw ClubServerResponse, so data keeps
                            // whatever type Jackson builds for an untyped value. The cast at the
                            // decnc call assumes a JSON string. If data were an object, for
                            // example, the ClassCastException would land in the generic clause and
                            // become TimeOutException.
                            ClubServerResponse resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse>() {});

                            // status is tested before data, so a reply with status false throws
                            // its message even when it also carries data.
                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }

                            // With status true and data null, the method returns null without
                            // touching ClubContext.
                            if (resp.data != null) {
                                String infoMemberDencrypted = scManager.decnc((String) resp.data);

                                // A decoded payload that is not valid ClubMember JSON takes the
                                // JsonProcessingException path and is rethrown.
                                ClubMember clubMember = mMapper.readValue(infoMemberDencrypted, new TypeReference<ClubMember>() {});
                                // The parsed member is stored in the shared ClubContext before it
                                // is returned, so the session is updated even if the caller
                                // ignores the return value.
                                mContext.writeMemberInfo(clubMember);
                                return clubMember;
                            }
                        }
                    }
                } else {
                    // The error body is read as text for the exception message. If that read
                    // fails, the IOException propagates instead of a ServerDataException. Without
                    // an error body the fixed fallback text is used.
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
                }

            } catch (JsonProcessingException e) {
                // Jackson's JsonProcessingException extends IOException. It must be caught before
                // the IOException clause, or a malformed reply would be rethrown without being
                // logged.
                Log.d("json_Error", e.toString());
                throw e;
            } catch (IOException e) {
                // Network and read failures keep their IOException type, which callers can tell
                // apart from TimeOutException.
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Everything else is collapsed into TimeOutException. That includes runtime
                // failures inside the try, such as a ClassCastException on data, a
                // NullPointerException or ClubContext errors. The original exception is not
                // attached.
                throw new TimeOutException();
            }
        }
        // Reached when there is no context, the body is empty, the mapper is null, or data is null
        // with status true.
        return null;
    }

    /**
     * Generic POST. It returns the whole envelope only when status is true. It returns null only
     * for an empty body.
     */
    public ClubServerResponse sendPostAction(Map<String,String> dataForm)
            throws IOException, JsonProcessingException,TimeOutException,ServerDataException{
        try {

            // No context check here. The User variant of the common parameters is built from
            // gContext whatever its value, so callers must construct the client with a real
            // context.
            Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // The caller's dataForm and the common map are both handed to
            // RetrofitUtils.processParams, and body is what is then sent. The action name is not
            // set here, so it has to come in through dataForm or the common map.
            RetrofitUtils.processParams(body, dataForm);

            retrofit2.Response<String> response = proxy.setServerPost(body).execute();

            if (response.isSuccessful()) {
                String jsonResp = response.body();

                if (!TextUtils.isEmpty(jsonResp)) {
                    if (mMapper != null) {
                        // data is typed as Object, so callers get the whole envelope and read data
                        // and message themselves.
                        ClubServerResponse<Object> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<Object>>() {});
                        if (resp.status) {
                            return resp;
                        } else {
                            throw new ServerDataException(resp.message);
                        }
                    }
                }
            } else {
                String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + errorBody);
            }
        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        }catch (ServerDataException e){
            throw e;
        }catch (IOException e){
            throw e;
        } catch (Exception e){
            throw new TimeOutException();
        }

        // Only an empty body, or a null mapper, reaches this null. Every non-2xx reply and every
        // status false throws before it.
        return null;
    }


    /**
     * Multipart variant of sendPostAction. The string fields become text parts and the file parts
     * are sent as the caller supplied them. Its return and error rules are the same as
     * sendPostAction's.
     */
    public ClubServerResponse sendPostActionFiles(Map<String,String> dataForm,List<MultipartBody.Part> parts)
            throws IOException, JsonProcessingException,TimeOutException,ServerDataException{

        try {
            // Maps each field name to its part body. Retrofit sends it alongside the file parts.
            Map<String, RequestBody> body1 = new HashMap<String, RequestBody>();
            Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // The common map may be null here without failing. Its entries are copied only when it
            // exists.
            if (body != null) {
                for (Map.Entry<String, String> entry : body.entrySet()) {
                    String paramValue = entry.getValue();
                    // A null value becomes an empty string, so every field is still sent as a
                    // text/plain part instead of failing inside RequestBody.create.
                    RequestBody bodyValue = RequestBody.create(MediaType.parse("text/plain"), paramValue != null ? paramValue : "");
                    body1.put(entry.getKey(), bodyValue);
                }
            }

            // dataForm is copied after the common fields, so a shared key takes the caller's
            // value. For example, if both maps contain "action", the dataForm value is the one
            // sent.
            if (dataForm != null) {
                for (Map.Entry<String, String> entry : dataForm.entrySet()) {
                    String paramValue = entry.getValue();
                    RequestBody bodyValue = RequestBody.create(MediaType.parse("text/plain"), paramValue != null ? paramValue : "");
                    body1.put(entry.getKey(), bodyValue);
                }
            }

            // The file parts go to setServerPostFiles unchanged, and the text parts travel as a
            // separate map argument.
            retrofit2.Response<String> response = proxy.setServerPostFiles(body1, parts).execute();

            if (response.isSuccessful()) {
                String jsonResp = response.body();

                if (!TextUtils.isEmpty(jsonResp)) {
                    if (mMapper != null) {
                        ClubServerResponse<Object> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<Object>>() {});

                        if (resp.status) {
                            return resp;
                        } else {
                            throw new ServerDataException(resp.message);
                        }
                    }
                }
            } else {
                String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + errorBody);
            }




        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            // Like the other methods, this one rethrows parse failures. Callers get the
            // JsonProcessingException instead of null.
            throw e;
        }catch (ServerDataException e){
            throw e;
        }catch (IOException e){
            throw e;
        } catch (Exception e){
            throw new TimeOutException();
        }

        // Reached only for an empty body or a null mapper.
        return null;
    }

    /*GESTION DE USUARIO*/
    public ClubEditProfileValidation validateUserEditProfile() throws IOException,TimeOutException,ServerDataException {
        // Returns the validation data only when status is true and data is present. It returns
        // null for no context, an empty body, or null data.
        if(gContext !=null){
            try {
                Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // The action is a fixed literal, and no other fields are added to the common User
                // parameters.
                body.put("action", "validareditarperfilusuario");

                // Sent through getUserAction rather than setServerPost, like every other typed
                // fetch in this class except getInfoMember.
                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            TypeReference<ClubServerResponse<ClubEditProfileValidation>> ref =
                                    new TypeReference<ClubServerResponse<ClubEditProfileValidation>>() {
                                    };

                            // The TypeReference keeps the generic argument, so data arrives
                            // already built as ClubEditProfileValidation rather than as a map.
                            ClubServerResponse<ClubEditProfileValidation> resp = mMapper.readValue(jsonResp, ref);
                            if (resp.status) {
                                // With status true and no data, control falls out of the if and
                                // reaches return null, so callers cannot tell that case apart from
                                // an empty body.
                                if (resp.data != null) {
                                    return resp.data;
                                }
                            } else {
                                throw new ServerDataException(resp.message);
                            }
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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
     * Same flow as validateUserEditProfile, with its own action and ClubPhotoValidation data. It
     * returns null for no context, an empty body or null data, and throws on status false.
     */
    public ClubPhotoValidation validateUserChangePhoto() throws IOException,TimeOutException,ServerDataException  {
        if(gContext !=null){
            try {
                Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
                body.put("action", "validarcambiofotoperfilusuario");

                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();
                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            TypeReference<ClubServerResponse<ClubPhotoValidation>> ref =
                                    new TypeReference<ClubServerResponse<ClubPhotoValidation>>() {
                                    };
                            ClubServerResponse<ClubPhotoValidation> resp = mMapper.readValue(jsonResp, ref);
                            if (resp.status) {
                                if (resp.data != null) {
                                    return resp.data;
                                }
                            } else {
                                throw new ServerDataException(resp.message);
                            }
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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
     * Fetches one member's custom card image record, selected by IDSocioFamiliar. It returns null
     * for no context, an empty body or null data, and throws on status false.
     */
    public ClubMemberCustomPhoto getMemberCustomPhotoCard(String member_id_familiar_number) throws IOException,TimeOutException,ServerDataException {
        if(gContext !=null) {
            if (gContext != null) {
                try {
                    Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
                    body.put("action", "getcarnetimagen");
                    // The argument goes into the map as given. Unlike most fetches, this method
                    // does not call RetrofitUtils.replaceNullValues afterwards.
                    body.put("IDSocioFamiliar", member_id_familiar_number);

                    Response<String> response = proxy.getUserAction(body).execute();

                    if (response.isSuccessful()) {
                        String jsonResp = response.body();

                        if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                            if (mMapper != null) {

                                TypeReference<ClubServerResponse<ClubMemberCustomPhoto>> ref =
                                        new TypeReference<ClubServerResponse<ClubMemberCustomPhoto>>() {
                                        };
                                ClubServerResponse<ClubMemberCustomPhoto> resp = mMapper.readValue(jsonResp, ref);

                                if (resp.status) {
                                    if (resp.data != null) {
                                        // Only the data object is returned. The server message is
                                        // lost on success.
                                        return resp.data;
                                    }
                                } else {
                                    throw new ServerDataException(resp.message);
                                }
                            }
                        }
                    } else {
                        String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                        throw new ServerDataException("Error response: " + errorBody);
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
        }
        return null;

    }

    /**
     * Returns true only when the server answers with status true. false means no context or an
     * empty body. status false or a parse failure throws instead.
     */
    public boolean isUserChangedPhoto(String str_qr)
            throws IOException, TimeOutException, ServerDataException {
        // Stays false unless a parsed reply with status true is seen. That makes false the result
        // for no context, an empty body and a null mapper.
        boolean userChangePhoto=false;
        if(gContext !=null){
            ClubApplication clubApplication=(ClubApplication)gContext.getApplicationContext();
            ClubContext mContext=clubApplication.getContext();


            try {
                Map<String, String> body = Utils.getCommonRequestParamsRetrofit(gContext);
                // The session user type picks the action, ignoring case. "EMPLEADO" or "empleado"
                // selects getactualizarfotoempleado, and any other value selects
                // getactualizarfotosocio. A null user type throws NullPointerException inside the
                // try, which becomes TimeOutException.
                String action= mContext.getUserType().equalsIgnoreCase("Empleado")
                        ?"getactualizarfotoempleado":"getactualizarfotosocio";
                body.put("action", action);

                // Unlike getClubMembersFilter, this member lookup sits inside the try and is
                // checked for null before use.
                ClubMember member=mContext.getMemberInfo(null);
                // The user id and IDConsulta are added only when both the key name and the member
                // are present. Otherwise the request goes out with only the common fields and the
                // action. The form key is whatever name getKeyParamWSUserId returns.
                if(mContext.getKeyParamWSUserId() != null && member!=null){
                    body.put(mContext.getKeyParamWSUserId(),str_qr);
                    body.put("IDConsulta",member.idMember);
                }

                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            // data is typed as a raw List and never read. Only status decides the
                            // result.
                            ClubServerResponse<List> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<List>>() {});

                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }else{
                                // status is true on this branch, so this always sets the result to
                                // true.
                                userChangePhoto=resp.status;
                            }
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return userChangePhoto;
    }
    /*GESTION DE USUARIO*/


    /*PASALAPAGINA*/

    public PasalapaginaInfo getPasalapaginaInfo() throws IOException, TimeOutException, ServerDataException {
        if(gContext !=null){
            ClubApplication clubApplication=(ClubApplication)gContext.getApplicationContext();
            ClubContext mContext=clubApplication.getContext();

            try {
                Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
                body.put("action", serverActionGetPasalapaginaInfo);

                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            // The server sends the configuration as a list, so the envelope is
                            // typed as a List of PasalapaginaInfo.
                            ClubServerResponse<List<PasalapaginaInfo>> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<List<PasalapaginaInfo>>>() {});

                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }

                            // Only the first element is returned. For example, data [a, b] yields
                            // a, while an empty list or null data yields null rather than an
                            // exception.
                            if (resp.data != null && resp.data.size() > 0) {
                                return resp.data.get(0);
                            }
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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

    /*PASALAPAGINA*/



    /*MIEMBROS DEL  CLUB*/
    public List<ClubMember> getClubMembersFilter(
            String tag_assoc,
            String member_id,
            String name_service_code,
            String club_id,
            String holder_id,
            String filterId)
            throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext mContext = application.getContext();
            // This runs before the try and dereferences the stored member directly. Any exception
            // from it reaches the caller unwrapped. The value named clubId is the member's
            // idMember and is sent as IDConsulta.
            String clubId = mContext.getMemberInfo(null).idMember;

            try {
                Map<String, String> body = Utils.getCommonRequestParamsRetrofit(gContext);
                body.put("action", serverActionMembers);
                // The arguments map one to one onto server field names, for example club_id to
                // IDClubAsociado and holder_id to Titular.
                body.put("IDClubAsociado", club_id);
                body.put("Tag", tag_assoc);
                body.put("Titular", holder_id);
                body.put("IDSocio", member_id);
                body.put("IDServicio", name_service_code);
                body.put("IDFiltro", filterId);
                body.put("IDConsulta", clubId);

                // Runs after every put, so that null arguments and a null idMember are all handled
                // by RetrofitUtils.replaceNullValues before the request is built.
                RetrofitUtils.replaceNullValues(body);

                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubMember>> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<List<ClubMember>>>() {});

                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }

                            // Unlike most fetches, status true with null data is an error. It
                            // throws ServerDataException with the same server message, so callers
                            // receive either a list or an exception on this path.
                            if (resp.data != null) {
                                return resp.data;
                            } else {
                                throw new ServerDataException(resp.message);
                            }
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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
     * Same request as the six-argument overload, except that the caller may choose the action.
     * Null-data handling and error mapping are identical.
     */
    public List<ClubMember> getClubMembersFilter(
            String tag_assoc,
            String member_id,
            String name_service_code,
            String club_id,
            String holder_id,
            String filterId,
            String action)
            throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext mContext = application.getContext();
            String clubId = mContext.getMemberInfo(null).idMember;

            try {
                Map<String, String> body = Utils.getCommonRequestParamsRetrofit(gContext);
                // A null or empty action falls back to serverActionMembers. For example, action ""
                // sends getsociosclub.
                if(action !=null && !action.isEmpty()){
                    body.put("action", action);}else{
                    body.put("action", serverActionMembers);
                }
                body.put("IDClubAsociado", club_id);
                body.put("Tag", tag_assoc);
                body.put("Titular", holder_id);
                body.put("IDSocio", member_id);
                body.put("IDServicio", name_service_code);
                body.put("IDFiltro", filterId);
                body.put("IDConsulta", clubId);

                RetrofitUtils.replaceNullValues(body);

                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubMember>> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<List<ClubMember>>>() {});

                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }

                            if (resp.data != null) {
                                return resp.data;
                            } else {
                                throw new ServerDataException(resp.message);
                            }
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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
    /*MIEMBROS DEL  CLUB*/


    /*FILTRO SOCIO*/
    public List<ClubGeneralFilter> getFilter(String action) throws IOException, TimeOutException, ServerDataException {
        if(gContext !=null){
            ClubApplication clubApplication=(ClubApplication)gContext.getApplicationContext();
            ClubContext mContext=clubApplication.getContext();
            // This runs outside the try, like the lookup in getClubMembersFilter, so a missing
            // member fails unwrapped. The member's idMember is sent under the form key returned by
            // getKeyParamWSUserId.
            String clubId=mContext.getMemberInfo(null).idMember;

            try {
                Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
                body.put("action",action);
                body.put("IDClub",mContext.getCurrentIdClub());
                body.put(mContext.getKeyParamWSUserId(),clubId);
                // AppVersion and Dispositivo are fixed literals added here explicitly.
                // getBeneficiaries adds the same pair.
                body.put("AppVersion","326");
                body.put("Dispositivo","Android");
                body.put("TipoApp",mContext.getUserType());
                // Runs after the session-derived values are added, so a null club id or user type
                // is handled by RetrofitUtils.replaceNullValues too.
                RetrofitUtils.replaceNullValues(body);
                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubGeneralFilter>> resp = mMapper.readValue(
                                    jsonResp,
                                    new TypeReference<ClubServerResponse<List<ClubGeneralFilter>>>() {});

                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }

                            // data is returned even when null. Callers may get null from this
                            // point as well as from the no-context and empty-body paths.
                            return resp.data;
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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
    /*FILTRO SOCIO*/


    /*QR*/
    public ClubQRConfiguration getQRConfig(String action) throws IOException, TimeOutException, ServerDataException {
        // Returns the QR configuration for the given action. It returns null for no context, an
        // empty body, or null data.
        if(gContext !=null){
            try {
                Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // The caller supplies the whole action name. No other field is added beyond the
                // common User parameters.
                body.put("action",action);
                RetrofitUtils.replaceNullValues(body);
                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            ClubServerResponse<ClubQRConfiguration> resp = mMapper.readValue(jsonResp,
                                    new TypeReference<ClubServerResponse<ClubQRConfiguration>>() {});

                            // status false throws before data is checked, so a status-false reply
                            // that carries data still becomes ServerDataException.
                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }

                            if (resp.data != null) {
                                return resp.data;
                            }
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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
     * Same flow as sendPostAction, but data is parsed as ClubQRValidateResponse, and no context
     * check is made before Utils is called.
     */
    public ClubServerResponse<ClubQRValidateResponse> sendValidateQR(Map<String, String> dataForm)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(body, dataForm);
            // Synchronous call
            retrofit2.Response<String> response = proxy.setServerPost(body).execute();

            if (response.isSuccessful()) {
                String jsonResp = response.body();

                if (!TextUtils.isEmpty(jsonResp)) {
                    if (mMapper != null) {
                        ClubServerResponse<ClubQRValidateResponse> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<ClubQRValidateResponse>>() {});

                        if (resp.status) {
                            // The whole envelope is returned so the caller can read the server
                            // message along with the typed data.
                            return resp;
                        } else {
                            throw new ServerDataException(resp.message);
                        }
                    }
                }
            } else {
                // Handle unsuccessful response
                String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + errorBody);
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        // Reached only for an empty body or a null mapper.
        return null;
    }
    /*QR*/


    /*RESERVATION*/
    public ClubReservationMember getBeneficiaries(String member_id,String type) throws IOException, TimeOutException, ServerDataException {
        ClubReservationMember members = null;
        try {
            // Delegates with empty strings for date, hour and associated club, so those fields are
            // sent empty rather than left out.
            members = getBeneficiaries(member_id, type, "", "", "");
        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        }catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return members;
    }

    /**
     * Loads the reservation beneficiaries for a member and type. Date, hour and associated club
     * narrow the query, and the session supplies the club, user type and IDConsulta. It returns
     * data as sent, which may be null, and throws on status false.
     */
    public ClubReservationMember getBeneficiaries(String member_id,String type,
                                                  String date,String hour,String idclub_assoc) throws IOException, TimeOutException, ServerDataException {
        if(gContext !=null){
            ClubApplication clubApplication=(ClubApplication)gContext.getApplicationContext();
            ClubContext mContext=clubApplication.getContext();
            // This lookup is outside this method's try. Through the two-argument overload, its
            // failures become TimeOutException; called directly, they reach the caller unwrapped.
            String clubId=mContext.getMemberInfo(null).idMember;

            try {
                Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
                body.put("action", serverActionBeneficiaries);
                body.put("IDClub",mContext.getCurrentIdClub());
                body.put("IDClubAsociado",idclub_assoc);
                body.put("tipo",type);
                body.put("Fecha",date);
                body.put("Hora",hour);
                body.put("IDSocio",member_id);
                body.put("AppVersion","326");
                body.put("Dispositivo","Android");
                body.put("TipoApp",mContext.getUserType());
                body.put("IDConsulta",clubId);
                // Runs after every put, so null arguments and null session values all pass through
                // RetrofitUtils.replaceNullValues before the request is sent.
                RetrofitUtils.replaceNullValues(body);

                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            ClubServerResponse<ClubReservationMember> resp = mMapper
                                    .readValue(jsonResp,
                                            new TypeReference<ClubServerResponse<ClubReservationMember>>() {
                                            });

                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }

                            return resp.data;
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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
    /*RESERVATION*/

    /*PAY*/
    public PayPaGoConfig getPGConfig() throws IOException, TimeOutException, ServerDataException {
        if(gContext !=null){
            ClubApplication clubApplication=(ClubApplication)gContext.getApplicationContext();
            ClubContext mContext=clubApplication.getContext();
            // This member lookup runs before the try, so a missing member fails unwrapped even
            // though the request fields never include it.
            String clubId=mContext.getMemberInfo(null).idMember;

            try {
                Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
                body.put("action", serverActionGetPaGoConfig);

                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<PayPaGoConfig>> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<List<PayPaGoConfig>>>() {});

                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }

                            // Only the first configuration is returned. An empty list or null data
                            // throws ServerDataException with a fixed message rather than
                            // returning null, unlike getPasalapaginaInfo.
                            if (resp.data != null && resp.data.size() > 0) {
                                return resp.data.get(0);
                            } else {
                                throw new ServerDataException("NO DATA RETURN FOR PAGO");
                            }
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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
    /*PAY*/

    /*Notifications*/
    public List<ClubNotification> getNotificationsUser(String id_socio)
            throws IOException, TimeOutException, ServerDataException {
        if(gContext !=null){
            try {
                Map<String, String> body = Utils.getCommonRequestParamsRetrofit(gContext);
                body.put("action",serverActionMemberNotification);
                // Only the action and IDSocio are added to the common parameters. A null id is
                // handled by the RetrofitUtils.replaceNullValues call that follows.
                body.put("IDSocio",id_socio);

                RetrofitUtils.replaceNullValues(body);

                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubNotification>> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<List<ClubNotification>>>() {});

                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }

                            // data is returned as parsed, so a null list is possible on success as
                            // well as on the empty-body path.
                            return resp.data;
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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
    /*Notifications*/

    /*Submodules*/
    public List<ClubSubmodule> getSubModules(String id_modulo, String id_club)
            throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            try {
                Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
                body.put("action", serverGetSubmodules);
                // IDModulo is the only field added. The id_club argument does not appear in the
                // request.
                body.put("IDModulo", id_modulo);

                RetrofitUtils.replaceNullValues(body);

                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();
                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubSubmodule>> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<List<ClubSubmodule>>>() {});

                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }

                            // data is returned even when null, so callers must handle null both
                            // here and on the no-context path.
                            return resp.data;
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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
    /*Submodules*/

    /*Ads*/
    public ClubAdResponse getAdsClub(String id_club)
            throws IOException, TimeOutException, ServerDataException {
        if(gContext !=null){
            try {
                Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // Only the action is added to the common User parameters. id_club is not placed in
                // the request.
                body.put("action",serverActionAds);

                RetrofitUtils.replaceNullValues(body);
                Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();

                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubAdResponse>> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<List<ClubAdResponse>>>() {});

                            if (!resp.status) {
                                throw new ServerDataException(resp.message);
                            }

                            // Only the first ad response in the list is returned. An empty list or
                            // null data gives null.
                            if (resp.data != null && resp.data.size() > 0) {
                                return resp.data.get(0);
                            }
                        }
                    }
                } else {
                    // The fallback and the prefix of this error message are in Spanish, unlike
                    // most methods here, so callers that match message text see different wording
                    // from this method.
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Error desconocido del servidor";
                    throw new ServerDataException("Error en respuesta: " + errorBody);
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
    /*Ads*/


    /*ANALYTIC*/
    public ClubServerResponse sendAnalyticApp(Map<String,String> dataForm)
            throws IOException, JsonProcessingException,TimeOutException,ServerDataException{
        try {
            Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // Same request building as sendPostAction. The caller's dataForm and the common User
            // parameters both go to RetrofitUtils.processParams.
            RetrofitUtils.processParams(body,dataForm);
            retrofit2.Response<String> response = proxy.setServerPost(body).execute();
            if (response.isSuccessful()) {
                String jsonResp = response.body();
                if (!TextUtils.isEmpty(jsonResp)) {
                    if (mMapper != null) {
                        ClubServerResponse<Object> resp = mMapper.readValue(jsonResp, new TypeReference<ClubServerResponse<Object>>() {});

                        if (resp.status) {
                            return resp;
                        } else {
                            throw new ServerDataException(resp.message);
                        }
                    }
                }
            } else {
                // Uses the Spanish error text, the same as getAdsClub.
                String errorBody = response.errorBody() != null ? response.errorBody().string() : "Error desconocido del servidor";
                throw new ServerDataException("Error en respuesta: " + errorBody);
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        }catch (ServerDataException e){
            throw e;
        }catch (IOException e){
            throw e;
        } catch (Exception e){
            throw new TimeOutException();
        }
        // Reached only for an empty body or a null mapper.
        return null;
    }
    /*ANALYTIC*/

    public ValidateMandatorySplash validateMandatorySplash() throws IOException,TimeOutException,ServerDataException {
        // Returns the splash validation data only when status is true and data is present.
        // Otherwise it returns null, or throws on status false or a parse failure.
        if(gContext !=null){
            try {
                Map<String, String> body = Utils.getCommonRequestParamsUserRetrofit(gContext);
                // The action is a fixed literal, and nothing is added beyond the common User
                // parameters.
                body.put("action", "validarsplashobligatoriousuario");

                retrofit2.Response<String> response = proxy.getUserAction(body).execute();

                if (response.isSuccessful()) {
                    String jsonResp = response.body();
                    if (jsonResp != null && !TextUtils.isEmpty(jsonResp)) {
                        if (mMapper != null) {
                            TypeReference<ClubServerResponse<ValidateMandatorySplash>> ref =
                                    new TypeReference<ClubServerResponse<ValidateMandatorySplash>>() {};
                            // The TypeReference keeps the generic argument, so data is built
                            // directly as ValidateMandatorySplash.
                            ClubServerResponse<ValidateMandatorySplash> resp = mMapper.readValue(jsonResp, ref);

                            if (resp.status) {
                                if (resp.data != null) {
                                    return resp.data;
                                }
                            } else {
                                throw new ServerDataException(resp.message);
                            }
                        }
                    }
                } else {
                    String errorBody = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorBody);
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
     * Thrown by the generic catch clause of every method for any exception that is not an
     * IOException or ServerDataException, and in isUserChangedPhoto for non-JSON IOExceptions too.
     * It carries no message or cause. As a non-static inner class, code outside refers to it as
     * ClubServiceClientRetrofit.TimeOutException.
     */
    public class TimeOutException extends Exception{

    }

    /**
     * Carries either the server's message from a status-false envelope or an error-body text with
     * a fixed prefix. As a non-static inner class, creating one needs an enclosing client
     * instance.
     */
    public class ServerDataException extends Exception{
        /**
         * The message may be null when the server sends status false without a message.
         */
        public ServerDataException(String message) {
            super(message);
        }
    }
}
