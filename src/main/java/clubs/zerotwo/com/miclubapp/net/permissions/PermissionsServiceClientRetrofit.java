/*
 * Sends a member's permission requests to the club server and turns the replies into typed
 * results. Each call combines the common request parameters with an action name and ids, runs the
 * shared Retrofit proxy synchronously and rejects a non-2xx reply as ServerDataException. It then
 * parses the body with the shared Jackson mapper into ClubServerResponse and rejects a false
 * status the same way. The mapper and proxy are built once in the constructor and reused by every
 * method. The three read or cancel calls go through getUserAction with a map, while sendPostAction
 * and sendPostActionFiles post form fields or multipart parts.
 */
package clubs.zerotwo.com.miclubapp.net.permissions;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudentResponse;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Permissions service client
 */
public class PermissionsServiceClientRetrofit
{

  /**
   * Source of the request parameters and the Retrofit client; when it is null, the three
   * getUserAction methods return null without sending anything.
   */
  private Context gContext;

  /**
   * Shared Jackson mapper; when it is null, parsing is skipped and the method returns null instead
   * of a result.
   */
  private ObjectMapper mMapper;

  /**
   * Retrofit service created once in init and used by all five request methods.
   */
  private ClubServiceRestPortRetrofit proxy;

  /**
   * Values sent as the "action" parameter, which selects the server operation; they are
   * package-private and non-final, so code in the package can change them between calls.
   */
  String serverActionSchoolStudents = "getestudiantes";
  String serverActionAuthsMember = "getmisautorizacionessalida";
  String serverActionSchoolDelete = "cancelaautorizacionsalida";

  public PermissionsServiceClientRetrofit(Context context)
  {
    /** Client variables */
    gContext = context;
    /** Client init method */
    init();
  }

  /**
   * Must run before any request: every method uses proxy without a null check, and a null mMapper
   * turns every reply into a null result.
   */
  private void init()
  {
    /** Enable ObjectMapper service */
    mMapper = RetrofitUtils.createDefaultMapper();
    proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
  }

  /**
   * Gets the students of a member
   *
   * @return the students, or null when there is no response
   */
  public List<SchoolStudent> getStudents(String socioAction ) throws
    IOException,
    PermissionsServiceClientRetrofit.TimeOutException,
    PermissionsServiceClientRetrofit.ServerDataException
  {

    String response$ = null;
    ClubServerResponse<SchoolStudentResponse> socioActionResponse = null;
    List<SchoolStudent> response = null;
    Response<String> responseRetrofit = null;
    ResponseBody errorBody = null;

    if(gContext == null)
    {
      return response;
    }

    ((ClubApplication) gContext.getApplicationContext()).getContext();

    // Order of the catches matters: Jackson's JsonProcessingException extends IOException, so it
    // has to be caught before IOException. A malformed body is logged and rethrown to the caller.
    // Any other exception, including unchecked ones, is reported as TimeOutException without
    // the original attached.
    try
    {
      // Starts from the common request parameters and adds the action and member id; these puts
      // overwrite any key of the same name already in that map.
      Map<String,String> params = Utils.getCommonRequestParamsRetrofit(gContext);
      params.put("action", serverActionSchoolStudents);
      params.put("IDSocio", socioAction);
      // Runs after the last put, so the caller's socioAction is covered even when it is null.
      RetrofitUtils.replaceNullValues(params);
      // execute() blocks the calling thread until the reply arrives or the network fails; a
      // network failure surfaces as IOException, while runtime errors such as Android's
      // NetworkOnMainThreadException fall to the generic catch and become TimeOutException.
      responseRetrofit = proxy.getUserAction(params).execute();
      // isSuccessful covers codes 200 to 299; anything else, for example a 500 with body "fail",
      // is thrown as ServerDataException with the message "Error response: fail".
      if(!responseRetrofit.isSuccessful())
      {
        String errorString = "Unknown server error";
        // The try-with-resources closes the error body after it is read; when there is no error
        // body the fallback text is kept.
        try(okhttp3.ResponseBody errorBodyRes = responseRetrofit.errorBody()){
          errorBody = responseRetrofit.errorBody();
          if(errorBodyRes != null){
            errorString = errorBody.string();
          }
        }
        throw new ServerDataException("Error response: " + errorString);
      }
      response$  = responseRetrofit.body();

      // TextUtils.isEmpty is true for null or "", so an empty 2xx body skips parsing and the
      // method returns null rather than failing.
      if(response$ != null && !TextUtils.isEmpty(response$))
      {
        if(mMapper!=null)
        {
          TypeReference<ClubServerResponse<SchoolStudentResponse>> typeRef = new TypeReference<ClubServerResponse<SchoolStudentResponse>>() {};
          socioActionResponse = mMapper.readValue(response$, typeRef);

          // A parsed reply with status false is reported with the server's own message, which may
          // be null.
          if(!socioActionResponse.status)
          {
            throw new ServerDataException(socioActionResponse.message);
          }
          // Unwraps the students list from the data object; if data is absent, the
          // NullPointerException reaches the generic catch and is reported as TimeOutException.
          response = socioActionResponse.data.students;
        }
      }
    }
    catch(JsonProcessingException e)
    {
      Log.d("json_Error", e.toString());
      throw e;
    }
    catch(IOException ex)
    {
      throw ex;
    }
    catch(ServerDataException ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      throw new TimeOutException();
    }

    // Null when there is no context, the body is empty, there is no mapper, or the server sent no
    // students list.
    return response;
  }

  /**
   * Gets the exit authorizations of a member
   *
   * @return the authorizations, or null when there is no response
   */
  public List<SchoolAuth> getAuthsSchoolMember(String idMember) throws
    IOException,
    PermissionsServiceClientRetrofit.TimeOutException,
    PermissionsServiceClientRetrofit.ServerDataException
  {

    String response$ = null;
    ClubServerResponse<List<SchoolAuth>> socioActionResponse = null;
    List<SchoolAuth> response = null;
    Response<String> responseRetrofit = null;
    ResponseBody errorBody = null;

    if(gContext == null)
    {
      return response;
    }

    ((ClubApplication) gContext.getApplicationContext()).getContext();

    try
    {
      // Same flow as getStudents, with the caller's idMember sent as IDSocio.
      Map<String,String> params = Utils.getCommonRequestParamsRetrofit(gContext);
      params.put("action", serverActionAuthsMember);
      params.put("IDSocio", idMember);
      RetrofitUtils.replaceNullValues(params);
      responseRetrofit = proxy.getUserAction(params).execute();
      if(!responseRetrofit.isSuccessful())
      {
        String errorString = "Unknown server error";
        try(okhttp3.ResponseBody errorBodyRes = responseRetrofit.errorBody()){
          errorBody = responseRetrofit.errorBody();
          if(errorBodyRes != null){
            errorString = errorBody.string();
          }
        }
        throw new ServerDataException("Error response: " + errorString);
      }
      response$  = responseRetrofit.body();

      if(response$ != null && !TextUtils.isEmpty(response$))
      {
        if(mMapper!=null)
        {
          TypeReference<ClubServerResponse<List<SchoolAuth>>> typeRef = new TypeReference<ClubServerResponse<List<SchoolAuth>>>() {};
          socioActionResponse = mMapper.readValue(response$, typeRef);

          if(!socioActionResponse.status)
          {
            throw new ServerDataException(socioActionResponse.message);
          }
          // Here data is the list itself, so a missing data field returns null instead of failing.
          response = socioActionResponse.data;
        }
      }
    }
    catch(JsonProcessingException e)
    {
      Log.d("json_Error", e.toString());
      throw e;
    }
    catch(IOException ex)
    {
      throw ex;
    }
    catch(ServerDataException ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      throw new TimeOutException();
    }
    return response;
  }
  /**
   * Send cancel authorization
   *
   * @return generic Sucess response from server
   */

  public ClubServerResponse deleteAuth(String IDAuth, String IDSocio) throws
    IOException,
    PermissionsServiceClientRetrofit.TimeOutException,
    PermissionsServiceClientRetrofit.ServerDataException
  {

    String response$ = null;
    ClubServerResponse socioActionResponse = null;
    Response<String> responseRetrofit = null;
    ResponseBody errorBody = null;

    if(gContext == null)
    {
      return null;
    }

    ((ClubApplication) gContext.getApplicationContext()).getContext();

    try
    {
      Map<String,String> params = Utils.getCommonRequestParamsRetrofit(gContext);
      params.put("action", serverActionSchoolDelete);
      // The authorization id and the member id are sent along with the same common parameters as
      // the read calls.
      params.put("IDAutorizacionSalida", IDAuth);
      params.put("IDSocio", IDSocio);
      RetrofitUtils.replaceNullValues(params);
      responseRetrofit = proxy.getUserAction(params).execute();
      if(!responseRetrofit.isSuccessful())
      {
        String errorString = "Unknown server error";
        try(okhttp3.ResponseBody errorBodyRes = responseRetrofit.errorBody()){
          errorBody = responseRetrofit.errorBody();
          if(errorBodyRes != null){
            errorString = errorBody.string();
          }
        }
        throw new ServerDataException("Error response: " + errorString);
      }
      response$  = responseRetrofit.body();

      if(response$ != null && !TextUtils.isEmpty(response$))
      {
        if(mMapper!=null)
        {
          // Raw ClubServerResponse type, so only status and message are checked and data is not
          // bound to any specific class.
          TypeReference<ClubServerResponse> typeRef = new TypeReference<ClubServerResponse>() {};
          socioActionResponse = mMapper.readValue(response$, typeRef);

          if(!socioActionResponse.status)
          {
            throw new ServerDataException(socioActionResponse.message);
          }
        }
      }
    }
    catch(JsonProcessingException e)
    {
      Log.d("json_Error", e.toString());
      throw e;
    }
    catch(IOException ex)
    {
      throw ex;
    }
    catch(ServerDataException ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      throw new TimeOutException();
    }
    // Returns the parsed reply on success, or null when there is no context, the body is empty or
    // there is no mapper; callers must check for null.
    return socioActionResponse;
  }

  /**
   * Inner, non-static class, so it can only be created with an enclosing client instance; it
   * carries no message.
   */
  public class TimeOutException extends Exception
  {}

  /**
   * Also inner and non-static; its message is either "Error response: " plus the HTTP error body
   * or the server's status message.
   */
  public class ServerDataException extends Exception
  {
    public ServerDataException(String message)
    {
      super(message);
    }
  }

  /**
   * Posts arbitrary fields through setServerPost using the user-level common parameters; unlike
   * the read methods it has no early return for a null context.
   */
  public ClubServerResponse sendPostAction(Map<String, String> extraParams)
    throws IOException,
    JsonProcessingException,
    PermissionsServiceClientRetrofit.TimeOutException,
    PermissionsServiceClientRetrofit.ServerDataException
  {

    String response$ = null;
    ClubServerResponse socioActionResponse = null;
    Response<String> responseRetrofit = null;
    ResponseBody errorBody = null;

    try
    {
      Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
      // The caller's extraParams are handed to processParams together with the common parameters,
      // and only params is sent.
      RetrofitUtils.processParams(params,extraParams);
      responseRetrofit = proxy.setServerPost(params).execute();

      if (!responseRetrofit.isSuccessful()){
        String errorString = "Unknown server error";
        try(okhttp3.ResponseBody errorBodyRes = responseRetrofit.errorBody()){
          errorBody = responseRetrofit.errorBody();
          if(errorBodyRes != null){
            errorString = errorBody.string();
          }
        }
        throw new ServerDataException("Error response: " + errorString);
      }

      response$  = responseRetrofit.body();

      // Parses into ClubServerResponse<Object>, so data comes back as generic Jackson values such
      // as maps or lists rather than a typed model.
      if (!TextUtils.isEmpty(response$) && (mMapper != null))
      {
        TypeReference<ClubServerResponse<Object>> typeRef = new TypeReference<ClubServerResponse<Object>>() {};
        socioActionResponse = mMapper.readValue(response$, typeRef);
        if (!socioActionResponse.status) {
          throw new PermissionsServiceClientRetrofit.ServerDataException(socioActionResponse.message);
        }
      }
    }
    catch(JsonProcessingException e)
    {
      // The throws clause lists JsonProcessingException, so it is logged and rethrown here.
      Log.d("json_Error", e.toString());
      throw e;
    }
    catch(PermissionsServiceClientRetrofit.ServerDataException ex)
    {
      throw ex;
    }
    catch(IOException ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      throw new PermissionsServiceClientRetrofit.TimeOutException();
    }
    return socioActionResponse;

  }

  /**
   * Like sendPostAction, but sent as a multipart request: every text field becomes a text/plain
   * part and the files travel alongside.
   */
  public ClubServerResponse sendPostActionFiles(Map<String, String> extrasfields,
                                                List<MultipartBody.Part> files)
    throws IOException,
    JsonProcessingException,
    PermissionsServiceClientRetrofit.TimeOutException,
    PermissionsServiceClientRetrofit.ServerDataException
  {

    String response$ = null;
    ClubServerResponse socioActionResponse = null;
    Response<String> responseRetrofit = null;
    ResponseBody errorBody = null;

    try
    {
      // Maps each field name to a part; common parameters go in first and extrasfields second, so
      // an extra with the same key replaces the common value.
      Map<String, RequestBody> params = new HashMap<String, RequestBody>();
      Map<String, String> commonParms = Utils.getCommonRequestParamsUserRetrofit(gContext);
      if(commonParms != null) {
        Iterator<Map.Entry<String, String>> entries = commonParms.entrySet().iterator();
        while (entries.hasNext()) {
          Map.Entry<String, String> entry = entries.next();
          RequestBody requestBodyValue =
            RequestBody.create(MediaType.parse("text/plain"), (entry.getValue()!=null?entry.getValue():""));
          params.put(entry.getKey(), requestBodyValue);
        }
      }

      // A null extras map is allowed and adds no fields; files is passed to the proxy unchanged.
      if(extrasfields != null) {
        Iterator<Map.Entry<String, String>> entries = extrasfields.entrySet().iterator();
        while (entries.hasNext()) {
          Map.Entry<String, String> entry = entries.next();
          RequestBody requestBodyValue =
            RequestBody.create(MediaType.parse("text/plain"), (entry.getValue()!=null?entry.getValue():""));
          params.put(entry.getKey(), requestBodyValue);
        }
      }

      responseRetrofit = proxy.setServerPostFiles(params, files).execute();

      // The success and error branches are ordered the other way round from sendPostAction, but
      // the outcome is the same: a parsed reply, null for an empty body, or ServerDataException.
      if(responseRetrofit.isSuccessful())
      {
        response$ = responseRetrofit.body();
        if (!TextUtils.isEmpty(response$) && (mMapper != null))
        {
          TypeReference<ClubServerResponse<Object>> typeRef = new TypeReference<ClubServerResponse<Object>>() {};
          socioActionResponse = mMapper.readValue(response$, typeRef);
          if (!socioActionResponse.status) {
            throw new PermissionsServiceClientRetrofit.ServerDataException(socioActionResponse.message);
          }

        }

      }
      else
      {
        String errorString = "Unknown server error";
        try(okhttp3.ResponseBody errorBodyRes = responseRetrofit.errorBody()){
          errorBody = responseRetrofit.errorBody();
          if(errorBodyRes != null){
            errorString = errorBody.string();
          }
        }
        throw new ServerDataException("Error response: " + errorString);
      }
    }
    catch(JsonProcessingException e)
    {
      // As in sendPostAction, a parse failure here is logged and then rethrown to the caller.
      Log.d("json_Error", e.toString());
      throw e;
    }
    catch(PermissionsServiceClientRetrofit.ServerDataException ex)
    {
      throw ex;
    }
    catch(IOException ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      throw new PermissionsServiceClientRetrofit.TimeOutException();
    }

    return socioActionResponse;
  }

}
