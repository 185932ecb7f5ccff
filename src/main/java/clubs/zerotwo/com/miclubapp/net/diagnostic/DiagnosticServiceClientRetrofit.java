/*
 * Fetches diagnostic data for a user from the club server through a Retrofit proxy. It can load
 * the diagnostic field list, check a validation status for the cached member, and load the user's
 * diagnostic history. Each request adds an action, the user id and the user type under "TipoApp"
 * to the common user parameters. Each then blocks on execute(), maps a non-successful reply to
 * ServerDataException, and parses a ClubServerResponse with the shared mapper. The history call
 * returns nothing; it writes the parsed list into ClubContext instead. As in the other clients,
 * IOException and ServerDataException pass through and anything else becomes TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.diagnostic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosicValidation;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DiagnosticServiceClientRetrofit {


	/**
	 * Stands for any exception other than IOException or ServerDataException; no message or cause
	 * is kept.
	 */
	public class TimeOutException extends Exception{

		public TimeOutException() {
		}
	}

	/**
	 * Holds either the server message from a false status or the HTTP error body prefixed with
	 * "Error response: ".
	 */
	public class ServerDataException extends Exception{

		public ServerDataException(String message) {
			super(message);
		}

	}

	private Context gContext;

	private ClubServiceRestPortRetrofit proxy;

	private ObjectMapper mMapper;

	/**
	 * Action values sent in the "action" parameter by getDiagnosic, validateUserFillDiagnosic and
	 * getDiagnosicHistory respectively.
	 */
	String serverActionGetDiagnosicFields = "getdiagnostico";
	String serverActionValidateFillDiagnosic = "validarautodiagnosticousuario";
	String serverActionGetDiagnosicHistory = "getmisdiagnosticos";

	public DiagnosticServiceClientRetrofit(Context context) {
		gContext = context;
		init();
	}

	private void init() {
		mMapper = RetrofitUtils.createDefaultMapper();

		proxy = RetrofitUtils
				.createRetrofitPrivate(gContext)
				.create(ClubServiceRestPortRetrofit.class);
	}

	/**
	 * With status true, data is returned as is, so it may be null or empty. Null is also returned
	 * when gContext is null or the body is empty; JSON that cannot be parsed is rethrown.
	 */
	public List<ClubDiagnosic> getDiagnosic( String pStrUserId) throws IOException, TimeOutException,ServerDataException {

		// Stays null unless a response with status true is parsed.
		List<ClubDiagnosic> lsClubDiagnosic = null;

		if(gContext != null) {

			ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();


			try{
				Map<String, String> maps = Utils.getCommonRequestParamsUserRetrofit(gContext);
				maps.put("action", serverActionGetDiagnosicFields);
				maps.put(context.getKeyParamWSUserId(),pStrUserId);
				// The user type from ClubContext is sent with every request in this class under
				// "TipoApp".
				maps.put("TipoApp", context.getUserType());
				RetrofitUtils.replaceNullValues(maps);
				Call<String> call = proxy.getUserAction(maps);
				Response<String> result = call.execute();
				if (!result.isSuccessful()) {
					String errorResponse = "Unknown server error";
					try (ResponseBody errorBody = result.errorBody()) {
						if (errorBody != null) {
							errorResponse = errorBody.string();
						}
					}

					throw new ServerDataException("Error response: " + errorResponse);
				}
				String response = result.body();
				if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
					ClubServerResponse<List<ClubDiagnosic>> clubResponse = mMapper.readValue
							(response, new TypeReference<ClubServerResponse<List<ClubDiagnosic>>>
									() {});
					if(clubResponse.status){

						lsClubDiagnosic = clubResponse.data;

					}else{

						throw new ServerDataException(clubResponse.message);
					}
				}
			}catch (JsonProcessingException jep){
				// Must stay before the IOException catch, because JsonProcessingException is a
				// subclass of it. Malformed JSON is logged and rethrown.
				Log.d("json_Error", jep.toString());
				throw jep;
			}catch (IOException | ServerDataException e ){
				throw e;
			}catch (Exception e){
				throw new TimeOutException();
			}
		}

		return lsClubDiagnosic;
	}

	/**
	 * Takes no argument; the user id comes from the member info cached in ClubContext.
	 */
	public ClubDiagnosicValidation validateUserFillDiagnosic() throws IOException, TimeOutException,ServerDataException {

		ClubDiagnosicValidation diagnosicValidation = null;

		if(gContext != null) {
			ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();

			// Read before the try, so any exception here, such as from a null member, propagates
			// as is instead of becoming TimeOutException.
			String userId = context.getMemberInfo(null).idMember;

			try{
				Map<String, String> maps = Utils.getCommonRequestParamsUserRetrofit(gContext);
				maps.put("action", serverActionValidateFillDiagnosic);
				maps.put(context.getKeyParamWSUserId(),userId);
				maps.put("TipoApp", context.getUserType());
				RetrofitUtils.replaceNullValues(maps);
				Call<String> call = proxy.getUserAction(maps);
				Response<String> result = call.execute();


				if (!result.isSuccessful()) {
					String errorResponse = "Unknown server error";
					try (ResponseBody errorBody = result.errorBody()) {
						if (errorBody != null) {
							errorResponse = errorBody.string();
						}
					}

					throw new ServerDataException("Error response: " + errorResponse);
				}

				String response = result.body();
				if (response != null && !TextUtils.isEmpty(response) && mMapper != null) {
					ClubServerResponse<ClubDiagnosicValidation> clubResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubDiagnosicValidation>>() {});
					// Stricter than getDiagnosic: status true with null data also throws, carrying
					// the server message, which may itself be null.
					if(clubResponse.status && clubResponse.data != null){

						diagnosicValidation = clubResponse.data;

					}else{

						throw new ServerDataException(clubResponse.message);
					}
				}


			}catch (JsonProcessingException jep){
				Log.d("json_Error", jep.toString());
				throw jep;
			}catch (IOException | ServerDataException e ){
				throw e;
			}catch (Exception e){
				throw new TimeOutException();
			}
		}

		return diagnosicValidation;
	}

	/**
	 * Returns nothing; on success the parsed history is written through context.writeDiagnosic, so
	 * callers read it from ClubContext afterwards.
	 */
	public void getDiagnosicHistory(String pStrUserId) throws IOException, TimeOutException,ServerDataException {

		if(gContext != null) {

			ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();


			try{
				Map<String, String> maps = Utils.getCommonRequestParamsUserRetrofit(gContext);
				maps.put("action", serverActionGetDiagnosicHistory);
				maps.put(context.getKeyParamWSUserId(),pStrUserId);
				maps.put("TipoApp", context.getUserType());
				RetrofitUtils.replaceNullValues(maps);
				Call<String> call = proxy.getUserAction(maps);
				Response<String> result = call.execute();

				if (!result.isSuccessful()) {
					String errorResponse = result.errorBody() != null ? result.errorBody().string() : "Unknown server error";

					throw new ServerDataException("Error response: " + errorResponse);
				}

				String response = result.body();
				// An empty body or null mapper ends the call silently and leaves the stored
				// history untouched.
				if (!TextUtils.isEmpty(response) && mMapper != null) {

					ClubServerResponse<List<ClubHistoryDiagnosic>> clubResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubHistoryDiagnosic>>>() {});

					if (clubResponse.status) {

						if (clubResponse.data != null) {

							// Any non-null list is stored, an empty one included, replacing
							// whatever writeDiagnosic kept before only as far as that method does.
							context.writeDiagnosic(clubResponse.data);
						} else {
							// Handle case where server returns null data
							throw new ServerDataException("Server returned null data");
						}

					} else {

						throw new ServerDataException(clubResponse.message);
					}
				}
			}catch (JsonProcessingException jep){

				// A malformed response leaves the stored history unchanged
				Log.d("json_Error", jep.toString());
				throw jep;

			}catch (IOException | ServerDataException e ){

				throw e;

			}catch (Exception e){
				// Runtime failures, including any from writeDiagnosic, are reported as
				// TimeOutException.
				throw new TimeOutException();
			}
		}
	}
}
