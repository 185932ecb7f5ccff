/*
 * Fetches election candidates and candidate settings from the club server, and posts generic
 * actions, each as one blocking Retrofit call. Both getters start from the common user parameters,
 * add an action name and an id under the key the ClubContext supplies, run the call through the
 * proxy, and map the JSON body with the mapper built in init. A reply outside the 2xx range, or
 * one whose status is false, becomes ServerDataException. JSON and I/O errors are rethrown as they
 * are, and any other exception raised inside the try becomes TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.candidates;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.CandidateConfig;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CandidatesServiceClientRetrofit {
	private Context gContext;
	private ClubServiceRestPortRetrofit proxy;
	private ObjectMapper mMapper;
	/**
	 * These action names go under the "action" key. Each getter uses one of them.
	 */
	String serverActionGetCandidates = "getpostulados";
	String serverActionCandidatesConfig = "getconfiguracionpostulados";

	public CandidatesServiceClientRetrofit(Context context){
		gContext = context;
		init();
	}

	/**
	 * Runs once, from the constructor. The proxy is used without a null check. If the mapper is
	 * null, every method skips parsing and returns null.
	 */
	private void init(){
		mMapper = RetrofitUtils.createDefaultMapper();
		proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
	}

	/**
	 * Returns null when there is no context or the body is empty; a parse failure is rethrown. A false
	 * status or missing data throws ServerDataException carrying the server's message.
	 */
	public List<ClubCandidate> getCandidates(String  idElection) throws IOException, CandidatesServiceClientRetrofit.TimeOutException, CandidatesServiceClientRetrofit.ServerDataException {
		ClubContext context = null;
		// The ClubContext supplies the parameter key for the user id. With no Android context the
		// method returns null before any request is built.
		if(gContext != null){
			ClubApplication aplication = (ClubApplication)gContext.getApplicationContext();
			context = aplication.getContext();
		}else{
			return null;
		}

		try {

			Map<String, String> requestBody = Utils.getCommonRequestParamsUserRetrofit(gContext);
			requestBody.put("action",serverActionGetCandidates);
			// idElection is sent under the key returned by getKeyParamWSUserId.
			requestBody.put(context.getKeyParamWSUserId(), idElection);
			RetrofitUtils.replaceNullValues(requestBody);
			final retrofit2.Call<String> call = this.proxy.getUserAction(requestBody);
			Response<String> jsonResponse = call.execute();
			// isSuccessful is false for any HTTP code outside 200–299. For example, a 500 reply
			// with body "fail" throws ServerDataException with the message "Error response: fail".
			// The try-with-resources block closes the error body once it has been read.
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

			// A null or empty body, or a null mapper, skips parsing and falls through to the final
			// return null.
			if(jsonString!=null && !TextUtils.isEmpty(jsonString) && mMapper != null){
				final ClubServerResponse<List<ClubCandidate>> data = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubCandidate>>>(){});
				if(data.status){
					if(data.data != null){
						return data.data;
					}else
						throw  new CandidatesServiceClientRetrofit.ServerDataException(data.message);
				}else
					throw  new CandidatesServiceClientRetrofit.ServerDataException(data.message);
			}
		}catch (JsonProcessingException e) {
			// Jackson's JsonProcessingException extends IOException, so this catch has to stay
			// above the IOException one.
			Log.d("json_Error",e.toString());
			throw e;
		}catch (IOException e) {
			throw e;
		}catch (ServerDataException e) {
			throw e;
		} catch (Exception ex){
			// Any other exception from the try, such as a runtime exception while handling the
			// mapped data, reaches the caller as a TimeOutException with no cause attached.
			throw new CandidatesServiceClientRetrofit.TimeOutException();
		}
		return null;
	}

	public CandidateConfig getCandidatesConfig() throws IOException, CandidatesServiceClientRetrofit.TimeOutException, CandidatesServiceClientRetrofit.ServerDataException {
		ClubContext context = null;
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
			requestBody.put("action",serverActionCandidatesConfig);
			requestBody.put(context.getKeyParamWSUserId(), idMember);
			RetrofitUtils.replaceNullValues(requestBody);
			final retrofit2.Call<String> call = this.proxy.getUserAction(requestBody);
			Response<String> jsonResponse = call.execute();
			if(!jsonResponse.isSuccessful()) {
				// The error body text is used when there is one, otherwise the fixed fallback.
				String errorBody = jsonResponse.errorBody() != null ? jsonResponse.errorBody().string() : "Unknown server error";
				throw new ServerDataException("Error response: " + errorBody);
			}

			final String jsonString = jsonResponse.body();

			if(jsonString!=null && !TextUtils.isEmpty(jsonString) && mMapper != null){
				// The settings arrive as a list and only its first element is returned. An empty
				// list throws ServerDataException with the server message, the same as a null
				// list.
				final ClubServerResponse<List<CandidateConfig>> data = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<CandidateConfig>>>(){});
				if(data.status){
					if(data.data != null){
						if(data.data.size()>0)
							return data.data.get(0);
						throw  new CandidatesServiceClientRetrofit.ServerDataException(data.message);
					}else
						throw  new CandidatesServiceClientRetrofit.ServerDataException(data.message);
				}else
					throw  new CandidatesServiceClientRetrofit.ServerDataException(data.message);
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
			throw e;
		}catch (IOException e) {
			throw e;
		}catch (ServerDataException e) {
			throw e;
		} catch (Exception ex){
			throw new CandidatesServiceClientRetrofit.TimeOutException();
		}
		return null;
	}

	/**
	 * Merges the caller's params into the common user parameters through processParams, sends them
	 * with setServerPost, and returns the whole parsed response when its status is true. The data
	 * is parsed as an untyped Object, so callers must cast or convert it. A null or empty body
	 * returns null.
	 */
	public ClubServerResponse sendPostAction(final Map<String, String> params) throws IOException, JsonProcessingException, CandidatesServiceClientRetrofit.TimeOutException, CandidatesServiceClientRetrofit.ServerDataException {


		try {


			final Map<String, String> requestBody = Utils.getCommonRequestParamsUserRetrofit(gContext);
			RetrofitUtils.processParams(requestBody, params);
			final retrofit2.Call<String> call = proxy.setServerPost(requestBody);
			Response<String> jsonResponse = call.execute();
			if(!jsonResponse.isSuccessful()) {
				String errorBody = jsonResponse.errorBody() != null ? jsonResponse.errorBody().string() : "Unknown server error";
				throw new ServerDataException("Error response: " + errorBody);
			}
			final String jsonString = jsonResponse.body();
			if(!TextUtils.isEmpty(jsonString) && mMapper != null){
				final ClubServerResponse data = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<Object>>(){});
				if(data.status)
					return data;
				else
					throw  new CandidatesServiceClientRetrofit.ServerDataException(data.message);
			}
		} catch (JsonProcessingException jsonException) {
			Log.d("json_Error",jsonException.toString());
			throw jsonException;
		} catch (ServerDataException e) {
			throw e;
		}catch (IOException e) {
			throw e;
		}catch (Exception ex){
			throw new CandidatesServiceClientRetrofit.TimeOutException();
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
