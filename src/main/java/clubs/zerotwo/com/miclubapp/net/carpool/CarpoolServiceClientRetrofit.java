/*
 * Loads carpool settings, the trips available to the member, and the member's own published and
 * requested trips from the club server, and posts plain or multipart actions. Each getter reads
 * the member id and the current club id from the ClubContext and adds them, with an action name,
 * to the common user parameters. It then runs one blocking Retrofit call and maps the JSON body
 * into a ClubServerResponse with the shared mapper. The getters differ only in action, extra
 * filters and expected data type. A reply outside the 2xx range, or a false status, becomes
 * ServerDataException. JSON and I/O errors are rethrown, and any other exception inside the try
 * becomes TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.carpool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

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

public class CarpoolServiceClientRetrofit {
	private Context gContext;
	private ClubServiceRestPortRetrofit proxy;
	private ObjectMapper mMapper;
	/**
	 * These action names go under the "action" key. Each getter uses exactly one of them.
	 */
	String serverActionGetConfigCarpool = "getconfiguracioncarpool";
	String serverActionGetCarpoolAvalaibles = "getviajescarpooldisponibles";
	String serverActionGetMyPublicationsCarpool = "getmisviajespublicadoscarpool";
	String serverActionGetMyRequestCarpool = "getmisviajessolicitadoscarpool";

	public CarpoolServiceClientRetrofit(Context context){
		gContext = context;
		init();
	}

	/**
	 * Runs once, from the constructor. Every request method uses the proxy without a null check.
	 * If the mapper is null, each method skips parsing and returns null.
	 */
	private void init(){
		mMapper = RetrofitUtils.createDefaultMapper();
		proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
	}

	/**
	 * Returns null when there is no context or the body is empty; a parse failure is rethrown. A
	 * false status or null data throws ServerDataException with the server message, which may
	 * itself be null.
	 */
	public List<CarpoolMyRequest> getCarpoolMyRequests() throws IOException, CarpoolServiceClientRetrofit.TimeOutException, CarpoolServiceClientRetrofit.ServerDataException {
		ClubContext context = null;
		// With no Android context, the method returns null before any request is built or sent.
		if(gContext != null){
			ClubApplication aplication = (ClubApplication)gContext.getApplicationContext();
			context = aplication.getContext();
		}else{
			return null;
		}
		// This runs outside the try, so an exception from getMemberInfo reaches the caller
		// unchanged rather than as TimeOutException.
		String idMember = context.getMemberInfo(null).idMember;

		try {

			Map<String, String> requestBody = Utils.getCommonRequestParamsUserRetrofit(gContext);
			requestBody.put("action",serverActionGetMyRequestCarpool);
			// Carpool requests carry the current club id under IDClub, alongside the member id
			// under the key named by getKeyParamWSUserId.
			requestBody.put("IDClub", context.getCurrentIdClub());
			requestBody.put(context.getKeyParamWSUserId(), idMember);
			// replaceNullValues runs after every entry is added, so any null put above goes
			// through it.
			RetrofitUtils.replaceNullValues(requestBody);
			final retrofit2.Call<String> call = this.proxy.getUserAction(requestBody);
			Response<String> jsonResponse = call.execute();
			if(!jsonResponse.isSuccessful()) {
				String errorBody = "Unknown server error";
				// For example, a 404 reply with body "missing" throws ServerDataException with the
				// message "Error response: missing". A reply with no error body uses the fallback
				// text. The try-with-resources block closes the error body after reading it.
				try (ResponseBody errorResponse = jsonResponse.errorBody()) {
					if (errorResponse != null) {
						errorBody = errorResponse.string();
					}
				}
				throw new ServerDataException("Error response: " + errorBody);
			}

			final String jsonString = jsonResponse.body();

			// A null or empty body, or a null mapper, skips parsing and falls through to the final
			// return null.
			if(jsonString!=null && !TextUtils.isEmpty(jsonString) && mMapper != null){
				final ClubServerResponse<List<CarpoolMyRequest>> data = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<CarpoolMyRequest>>>(){});
				if(data.status){
					if(data.data != null){
						return data.data;
					}else
						throw  new CarpoolServiceClientRetrofit.ServerDataException(data.message);
				}else
					throw  new CarpoolServiceClientRetrofit.ServerDataException(data.message);
			}
		}catch (JsonProcessingException e) {
			// JsonProcessingException is a subclass of IOException, so it must be caught first.
			Log.d("json_Error",e.toString());
			throw e;
		}catch (IOException e) {
			throw e;
		}catch (ServerDataException e) {
			throw e;
		} catch (Exception ex){
			// Any other exception from the try is reported as a TimeOutException that carries no
			// cause or message.
			throw new CarpoolServiceClientRetrofit.TimeOutException();
		}
		return null;
	}

	public CarpoolConfig getCarpoolConfig() throws IOException, CarpoolServiceClientRetrofit.TimeOutException, CarpoolServiceClientRetrofit.ServerDataException {
		ClubContext context = null;
		if(gContext != null){
			ClubApplication aplication = (ClubApplication)gContext.getApplicationContext();
			context = aplication.getContext();
		}else{
			return null;
		}
		String idMember = context.getMemberInfo(null).idMember;

		try {

			Map<String, String> requestBody = Utils.getCommonRequestParamsUserRetrofit(gContext);
			requestBody.put("action",serverActionGetConfigCarpool);
			requestBody.put("IDClub", context.getCurrentIdClub());
			requestBody.put(context.getKeyParamWSUserId(), idMember);
			RetrofitUtils.replaceNullValues(requestBody);
			final retrofit2.Call<String> call = this.proxy.getUserAction(requestBody);
			Response<String> jsonResponse = call.execute();
			if(!jsonResponse.isSuccessful()) {
				String errorBody = "Unknown server error";
				try (ResponseBody errorResponse = jsonResponse.errorBody()) {
					if (errorResponse != null) {
						errorBody = errorResponse.string();
					}
				}
				throw new ServerDataException("Error response: " + errorBody);
			}

			final String jsonString = jsonResponse.body();

			if(jsonString!=null && !TextUtils.isEmpty(jsonString) && mMapper != null){
				// The settings arrive as a single object rather than a list, so data is returned
				// directly.
				final ClubServerResponse<CarpoolConfig> data = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<CarpoolConfig>>(){});
				if(data.status){
					if(data.data != null){
						return data.data;
					}else
						throw  new CarpoolServiceClientRetrofit.ServerDataException(data.message);
				}else
					throw  new CarpoolServiceClientRetrofit.ServerDataException(data.message);
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
			throw e;
		}catch (IOException e) {
			throw e;
		}catch (ServerDataException e) {
			throw e;
		} catch (Exception ex){
			throw new CarpoolServiceClientRetrofit.TimeOutException();
		}
		return null;
	}

	/**
	 * Returns the trips open to the member, filtered by direction and vehicle type.
	 */
	public List<CarpoolResponse> getCarpoolAvalaibles(String sentido, String vehicleTypeId) throws IOException, CarpoolServiceClientRetrofit.TimeOutException, CarpoolServiceClientRetrofit.ServerDataException {
		ClubContext context = null;
		if(gContext != null){
			ClubApplication aplication = (ClubApplication)gContext.getApplicationContext();
			context = aplication.getContext();
		}else{
			return null;
		}
		String idMember = context.getMemberInfo(null).idMember;

		try {

			Map<String, String> requestBody = Utils.getCommonRequestParamsUserRetrofit(gContext);
			requestBody.put("action",serverActionGetCarpoolAvalaibles);
			// Both filter values go into the map as given, before replaceNullValues processes it.
			requestBody.put("Sentido", sentido);
			requestBody.put("IDTipoVehiculo", vehicleTypeId);
			requestBody.put("IDClub", context.getCurrentIdClub());
			requestBody.put(context.getKeyParamWSUserId(), idMember);
			RetrofitUtils.replaceNullValues(requestBody);
			final retrofit2.Call<String> call = this.proxy.getUserAction(requestBody);
			Response<String> jsonResponse = call.execute();
			if(!jsonResponse.isSuccessful()) {
				String errorBody = "Unknown server error";
				try (ResponseBody errorResponse = jsonResponse.errorBody()) {
					if (errorResponse != null) {
						errorBody = errorResponse.string();
					}
				}
				throw new ServerDataException("Error response: " + errorBody);
			}

			final String jsonString = jsonResponse.body();

			if(jsonString!=null && !TextUtils.isEmpty(jsonString) && mMapper != null){
				final ClubServerResponse<List<CarpoolResponse>> data = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<CarpoolResponse>>>(){});
				if(data.status){
					if(data.data != null){
						return data.data;
					}else
						throw  new CarpoolServiceClientRetrofit.ServerDataException(data.message);
				}else
					throw  new CarpoolServiceClientRetrofit.ServerDataException(data.message);
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
			throw e;
		}catch (IOException e) {
			throw e;
		}catch (ServerDataException e) {
			throw e;
		} catch (Exception ex){
			throw new CarpoolServiceClientRetrofit.TimeOutException();
		}
		return null;
	}

	/**
	 * Sends the same parameters as getCarpoolMyRequests but with the publications action, and
	 * parses into CarpoolResponse like getCarpoolAvalaibles.
	 */
	public List<CarpoolResponse> getCarpoolMyPublications() throws IOException, CarpoolServiceClientRetrofit.TimeOutException, CarpoolServiceClientRetrofit.ServerDataException {
		ClubContext context = null;
		if(gContext != null){
			ClubApplication aplication = (ClubApplication)gContext.getApplicationContext();
			context = aplication.getContext();
		}else{
			return null;
		}
		String idMember = context.getMemberInfo(null).idMember;

		try {

			Map<String, String> requestBody = Utils.getCommonRequestParamsUserRetrofit(gContext);
			requestBody.put("action",serverActionGetMyPublicationsCarpool);
			requestBody.put("IDClub", context.getCurrentIdClub());
			requestBody.put(context.getKeyParamWSUserId(), idMember);
			RetrofitUtils.replaceNullValues(requestBody);
			final retrofit2.Call<String> call = this.proxy.getUserAction(requestBody);
			Response<String> jsonResponse = call.execute();
			if(!jsonResponse.isSuccessful()) {
				String errorBody = "Unknown server error";
				try (ResponseBody errorResponse = jsonResponse.errorBody()) {
					if (errorResponse != null) {
						errorBody = errorResponse.string();
					}
				}
				throw new ServerDataException("Error response: " + errorBody);
			}

			final String jsonString = jsonResponse.body();

			if(jsonString!=null && !TextUtils.isEmpty(jsonString) && mMapper != null){
				final ClubServerResponse<List<CarpoolResponse>> data = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<CarpoolResponse>>>(){});
				if(data.status){
					if(data.data != null){
						return data.data;
					}else
						throw  new CarpoolServiceClientRetrofit.ServerDataException(data.message);
				}else
					throw  new CarpoolServiceClientRetrofit.ServerDataException(data.message);
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
			throw e;
		}catch (IOException e) {
			throw e;
		}catch (ServerDataException e) {
			throw e;
		} catch (Exception ex){
			throw new CarpoolServiceClientRetrofit.TimeOutException();
		}
		return null;
	}


	/**
	 * Merges the caller's params into the common user parameters through processParams, posts them
	 * with setServerPost, and returns the whole response when its status is true. The data is
	 * untyped, so callers must convert it themselves.
	 */
	public ClubServerResponse sendPostAction(final Map<String, String> params) throws IOException, JsonProcessingException, CarpoolServiceClientRetrofit.TimeOutException, CarpoolServiceClientRetrofit.ServerDataException {


		try {


			final Map<String, String> requestBody = Utils.getCommonRequestParamsUserRetrofit(gContext);
			RetrofitUtils.processParams(requestBody, params);
			final retrofit2.Call<String> call = proxy.setServerPost(requestBody);
			Response<String> jsonResponse = call.execute();
			if(!jsonResponse.isSuccessful()) {
				String errorBody = "Unknown server error";
				try (ResponseBody errorResponse = jsonResponse.errorBody()) {
					if (errorResponse != null) {
						errorBody = errorResponse.string();
					}
				}
				throw new ServerDataException("Error response: " + errorBody);
			}
			final String jsonString = jsonResponse.body();
			// TextUtils.isEmpty is also true for null, so a missing body reaches the final return
			// null.
			if(!TextUtils.isEmpty(jsonString) && mMapper != null){
				final ClubServerResponse data = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<Object>>(){});
				if(data.status)
					return data;
				else
					throw  new CarpoolServiceClientRetrofit.ServerDataException(data.message);
			}
		} catch (JsonProcessingException jsonException) {
			Log.d("json_Error",jsonException.toString());
			throw jsonException;
		} catch (ServerDataException e) {
			throw e;
		}catch (IOException e) {
			throw e;
		}catch (Exception ex){
			throw new CarpoolServiceClientRetrofit.TimeOutException();
		}
		return null;
	}
	
	/**
	 * Sends text fields and file parts in one multipart request through setServerPostFiles. The
	 * reply is handled like sendPostAction: the whole response comes back on a true status, and a
	 * null or empty body returns null.
	 */
	public ClubServerResponse sendPostActionFiles(Map<String, String> params, List<MultipartBody.Part> files)
			throws  IOException, JsonProcessingException, CarpoolServiceClientRetrofit.TimeOutException, CarpoolServiceClientRetrofit.ServerDataException {
		try {


			// Every text field becomes a text/plain part. A null value is sent as an empty string,
			// not dropped.
			Map<String, RequestBody> requestParams = new HashMap<>();
			// Add common params
			final Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
			// A null common-parameter map is skipped, and only the caller's params are sent.
			if (commonParams != null) {
				for (Map.Entry<String, String> entry : commonParams.entrySet()) {
					requestParams.put(entry.getKey(),
							RequestBody
									.create(MediaType.parse("text/plain"),
											entry.getValue() != null ? entry.getValue() : ""));
				}
			}
			// Add additional params
			if (params != null) {
				// The caller's params are added after the common ones, so a shared key takes the
				// caller's value. For example, common {"a":"1"} with params {"a":"2"} sends "a" as
				// "2".
				for (Map.Entry<String, String> entry : params.entrySet()) {
					requestParams.put(entry.getKey(),
							RequestBody
									.create(MediaType.parse("text/plain"),
											entry.getValue() != null ? entry.getValue() : ""));
				}
			}
			// The file parts are handed over unchanged. Their names and content types are whatever
			// the caller built.
			retrofit2.Call<String> call = proxy.setServerPostFiles(requestParams, files);
			Response<String> jsonResponse = call.execute();
			if (!jsonResponse.isSuccessful()) {
				// When the request fails, the error body text is used if there is one, otherwise
				// the fixed fallback.
				String errorBody = jsonResponse.errorBody() != null
						? jsonResponse.errorBody().string()
						: "Unknown server error";
				throw new ServerDataException("Error response: " + errorBody);
			}
			String jsonString = jsonResponse.body();
			if (!TextUtils.isEmpty(jsonString) && mMapper != null) {
				final ClubServerResponse data = mMapper.readValue(jsonString,
						new TypeReference<ClubServerResponse<Object>>() {
						});
				if (data.status) {
					return data;
				} else {
					throw new ServerDataException(data.message);
				}
			}
		} catch (JsonProcessingException jsonException) {
			Log.d("json_Error", jsonException.toString());
			// Rethrown after logging, so callers of the file upload see parse failures, like the
			// other methods in this class.
			throw jsonException;
		}catch (ServerDataException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception ex) {
			// Any other exception from building or running the multipart call is reported as
			// TimeOutException.
			throw new CarpoolServiceClientRetrofit.TimeOutException();
		}

		return null;
	}



	/**
	 * These two are inner, non-static classes, so code outside this class needs a client instance
	 * to create one.
	 */
	public class ServerDataException extends  Exception{

		public ServerDataException(String message) {
			super(message);
		}

	}
	public class TimeOutException extends  Exception{

	}
}
