/*
 * Wraps the server's user-action endpoint for the club exchange feature. Each fetch method builds
 * a string map from the app's common request params plus an action and ids, runs the Retrofit call
 * synchronously, and reads the JSON envelope into ClubServerResponse with the shared Jackson
 * mapper. Two post methods send arbitrary params, plain or as multipart with files, and return the
 * whole envelope. Every method maps failures the same way: an HTTP error or a false status raises
 * ServerDataException, I/O failures stay IOException, and any other exception becomes
 * TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.exchanges;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeCity;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeCountry;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangesConfig;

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

public class ExchangesServiceClientRetrofit {

    /**
     * Context may be null. Each fetch method then returns null at once, while the two post methods
     * pass it straight to Utils.
     */
    private Context gContext;
    /**
     * Built once in init and shared by every call. getUserAction serves all five fetches, and
     * setServerPost and setServerPostFiles serve the two posts.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Shared mapper. Every method checks that it is non-null before parsing, so a null mapper
     * makes each method skip parsing and return null.
     */
    private ObjectMapper mMapper;

    /**
     * Values sent under "action" by getClubesExchanges and getExchangesMember respectively. The
     * config, country and city methods take their action from the caller instead.
     */
    String serverActionClubExchange = "getlistaclubes";
    String serverActionExchangeMember = "getsolicitudcanje";

    /**
     * The mapper and Retrofit proxy are built during construction, so that cost is paid once per
     * instance.
     */
    public ExchangesServiceClientRetrofit(Context context){
        this.gContext = context;
        init();
    }

    private void init(){
        this.mMapper = RetrofitUtils.createDefaultMapper();
        this.proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Fetches config entries for the given action and the current member, and returns only the
     * first one. With three entries in data, the first is returned. With zero entries, or null
     * data, an empty body or a null context, the method falls through to return null.
     */
    public ClubExchangesConfig getExchangesConfig(String action) throws IOException, ExchangesServiceClientRetrofit.TimeOutException, ExchangesServiceClientRetrofit.ServerDataException {

        if(gContext != null) {
            // The application context is cast to ClubApplication. Any other Application class
            // raises ClassCastException, which the last catch turns into TimeOutException.
            ClubApplication lApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext appContext = lApplication.getContext();
            try {
                // get parametters
                Map<String,String> cParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                cParams.put("action", action);
                // The key comes from the app context rather than a literal, and
                // getMemberInfo(null).idMember supplies the value.
                cParams.put( appContext.getKeyParamWSUserId() , appContext.getMemberInfo(null).idMember );//ID member
                // Called after every put, so it sees the complete map, including the member id.
                RetrofitUtils.replaceNullValues(cParams);

                // execute() is synchronous and blocks the calling thread until the response
                // arrives. On Android's main thread it raises NetworkOnMainThreadException, a
                // RuntimeException that the final catch reports as TimeOutException.
                Response<String> cJson = proxy.getUserAction(cParams).execute();

                // A non-2xx HTTP status ends here, with the error body text as the exception
                // message. For example, a 500 whose body reads down yields "Error response: down".
                if( !cJson.isSuccessful() ){
                    String errorBodyStr;

                    // try-with-resources closes the error body after its single read by string().
                    try (ResponseBody errorBody = cJson.errorBody()) {

                        if (errorBody != null) {
                            errorBodyStr = errorBody.string();
                        } else {
                            errorBodyStr = "Unknown server error";
                        }
                    }

                    throw new ExchangesServiceClientRetrofit.ServerDataException("Error response: "+errorBodyStr);
                }

                String jsonResponse = cJson.body();

                // TextUtils.isEmpty already treats null as empty. An empty or missing body
                // therefore skips parsing and reaches return null.
                if( jsonResponse != null && !TextUtils.isEmpty( jsonResponse ) && mMapper != null){
                    // The anonymous TypeReference keeps the nested generic type, so data is read
                    // as a list of ClubExchangesConfig rather than untyped maps.
                    ClubServerResponse<List<ClubExchangesConfig>> responseClubs = mMapper.readValue( jsonResponse, new TypeReference<ClubServerResponse<List<ClubExchangesConfig>>>(){} );
                    // A false status in the envelope raises ServerDataException. Here the server
                    // message is passed on unprefixed, while the list methods prepend "Error: ".
                    if( responseClubs.status == false)
                        throw new ExchangesServiceClientRetrofit.ServerDataException(responseClubs.message);
                    else{
                        if(responseClubs.data != null) {
                            if(responseClubs.data.size() > 0)
                                return responseClubs.data.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException jsonEx) {
                // A malformed body is logged and rethrown. This catch must stay above the IOException one:
                // JsonProcessingException is a subclass of IOException, and the reverse order does
                // not compile.
                Log.d("json_Error",  jsonEx.toString() );
                throw jsonEx;
            }
            catch (IOException e1){
                // Network failures leave through this branch unchanged rather than as
                // TimeOutException. That includes socket timeouts, which are IOExceptions.
                throw e1;
            }catch (ExchangesServiceClientRetrofit.ServerDataException e1){
                // Rethrown as is, so the catch-all below does not relabel it.
                throw e1;
            }
            catch (Exception e){
                // Anything else, such as a runtime exception, is replaced by TimeOutException, and
                // its cause and message are dropped.
                throw new ExchangesServiceClientRetrofit.TimeOutException();
            }
        } // context != null
        return null;
    }

    /**
     * Fetches the exchange clubs for a member, optionally narrowed by country and city ids. A null
     * result means no context or an empty body; unparsable JSON is rethrown.
     */
    public List<ClubExchange> getClubesExchanges(String idSocio, String idPais, String idCiudad) throws IOException, ExchangesServiceClientRetrofit.TimeOutException, ExchangesServiceClientRetrofit.ServerDataException {
        if(gContext != null ){

            ClubApplication lApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext appContext = lApplication.getContext();
            try {
                // get parametters
                Map<String,String> cParams = Utils.getCommonRequestParamsRetrofit(gContext);

                cParams.put("action", serverActionClubExchange );
                cParams.put("IDSocio", idSocio);
                // Null country or city ids are sent as empty strings, so both keys are always
                // present. With idPais null and idCiudad "7", the map gets IDPais="" and
                // IDCiudad="7".
                cParams.put("IDPais", ((idPais == null)? "": idPais) );
                cParams.put("IDCiudad", ((idCiudad == null)? "": idCiudad) );
                RetrofitUtils.replaceNullValues(cParams);

                Response<String> cJson = proxy.getUserAction(cParams).execute();

                if( !cJson.isSuccessful() ){
                    String errorBodyStr;

                    try (ResponseBody errorBody = cJson.errorBody()) {

                        if (errorBody != null) {
                            errorBodyStr = errorBody.string();
                        } else {
                            errorBodyStr = "Unknown server error";
                        }
                    }

                    throw new ExchangesServiceClientRetrofit.ServerDataException("Error response: "+errorBodyStr);
                }

                String jsonResponse = cJson.body();

                if( jsonResponse != null && !TextUtils.isEmpty( jsonResponse ) && mMapper != null){
                    ClubServerResponse<List<ClubExchange>> responseClubs = mMapper.readValue( jsonResponse, new TypeReference<ClubServerResponse<List<ClubExchange>>>(){} );
                    // On a true status, data is returned as parsed and may itself be null or an
                    // empty list. A null return can therefore mean either an empty body or a null
                    // data field.
                    if( responseClubs.status == false)
                        throw new ExchangesServiceClientRetrofit.ServerDataException("Error: " + responseClubs.message);
                    else
                        return responseClubs.data;
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error",  jsonEx.toString() );
                throw jsonEx;
            }
            catch (IOException e1){throw e1;}
            catch (ExchangesServiceClientRetrofit.ServerDataException e1){ throw e1;}
            catch (Exception e){
                // Same mapping as in getExchangesConfig: I/O and server errors pass through, and
                // anything else becomes TimeOutException.
                throw new ExchangesServiceClientRetrofit.TimeOutException();
            }
        } // context != null
        return null;
    }

    /**
     * Fetches the countries for club exchanges using the caller's action. Null is returned on an
     * empty body; a parse failure is rethrown.
     */
    public List<ClubExchangeCountry> getCountriesClubExchanges(String action, String idSocio, String lang) throws IOException, ExchangesServiceClientRetrofit.TimeOutException, ExchangesServiceClientRetrofit.ServerDataException {
        if(gContext != null ){

            ClubApplication lApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext appContext = lApplication.getContext();
            try {
                // get parametters
                Map<String,String> cParams = Utils.getCommonRequestParamsRetrofit(gContext);

                cParams.put("action", action);
                cParams.put("IDSocio", idSocio);
                // lang is sent under the IDPais key, and only when non-empty. A null or empty lang
                // leaves the key out entirely, whereas getClubesExchanges always sends IDPais.
                if( !TextUtils.isEmpty(lang)) cParams.put("IDPais", lang);
                RetrofitUtils.replaceNullValues(cParams);


                Response<String> cJson = proxy.getUserAction(cParams).execute();

                if( !cJson.isSuccessful() ){
                    String errorBodyStr;

                    try (ResponseBody errorBody = cJson.errorBody()) {

                        if (errorBody != null) {
                            errorBodyStr = errorBody.string();
                        } else {
                            errorBodyStr = "Unknown server error";
                        }
                    }

                    throw new ExchangesServiceClientRetrofit.ServerDataException("Error response: "+errorBodyStr);
                }

                String jsonResponse = cJson.body();

                if( jsonResponse != null && !TextUtils.isEmpty( jsonResponse ) && mMapper != null){
                    ClubServerResponse<List<ClubExchangeCountry>> responseCountries = mMapper.readValue( jsonResponse, new TypeReference<ClubServerResponse<List<ClubExchangeCountry>>>(){} );
                    if( responseCountries.status == false)
                        throw new ExchangesServiceClientRetrofit.ServerDataException("Error: " + responseCountries.message);
                    else
                        return responseCountries.data;
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error",  jsonEx.toString() );
                throw jsonEx;
            }
            catch (IOException e1){throw e1;}
            catch (ExchangesServiceClientRetrofit.ServerDataException e1){ throw e1;}
            catch (Exception e){
                throw new ExchangesServiceClientRetrofit.TimeOutException();
            }
        } // context != null
        return null;
    }

    /**
     * Same flow as getCountriesClubExchanges, but data is read as ClubExchangeCity. The caller's
     * action selects the server operation, and lang again travels as IDPais.
     */
    public List<ClubExchangeCity> getCitiesClubExchanges(String action, String idSocio, String lang) throws IOException, ExchangesServiceClientRetrofit.TimeOutException, ExchangesServiceClientRetrofit.ServerDataException {
        if(gContext != null ){

            ClubApplication lApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext appContext = lApplication.getContext();
            try {
                // get parametters
                Map<String,String> cParams = Utils.getCommonRequestParamsRetrofit(gContext);

                cParams.put("action", action);
                cParams.put("IDSocio", idSocio);
                if( !TextUtils.isEmpty(lang)) cParams.put("IDPais", lang);
                RetrofitUtils.replaceNullValues(cParams);


                Response<String> cJson = proxy.getUserAction(cParams).execute();

                if( !cJson.isSuccessful() ){
                    String errorBodyStr;

                    try (ResponseBody errorBody = cJson.errorBody()) {

                        if (errorBody != null) {
                            errorBodyStr = errorBody.string();
                        } else {
                            errorBodyStr = "Unknown server error";
                        }
                    }

                    throw new ExchangesServiceClientRetrofit.ServerDataException("Error response: "+errorBodyStr);
                }

                String jsonResponse = cJson.body();

                if( jsonResponse != null && !TextUtils.isEmpty( jsonResponse ) && mMapper != null){
                    ClubServerResponse<List<ClubExchangeCity>> responseCities = mMapper.readValue( jsonResponse, new TypeReference<ClubServerResponse<List<ClubExchangeCity>>>(){} );
                    if( responseCities.status == false)
                        throw new ExchangesServiceClientRetrofit.ServerDataException("Error: " + responseCities.message);
                    else
                        return responseCities.data;
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error",  jsonEx.toString() );
                throw jsonEx;
            }
            catch (IOException e1){throw e1;}
            catch (ExchangesServiceClientRetrofit.ServerDataException e1){ throw e1;}
            catch (Exception e){
                throw new ExchangesServiceClientRetrofit.TimeOutException();
            }
        } // context != null
        return null;
    }

    /**
     * Lists the member's exchange requests, using the fixed serverActionExchangeMember action and
     * the given idSocio. The result is data as parsed, which may be null or empty.
     */
    public List<ClubExchangeStory> getExchangesMember(String idSocio) throws IOException, ExchangesServiceClientRetrofit.TimeOutException, ExchangesServiceClientRetrofit.ServerDataException {
        if(gContext != null ){

            ClubApplication lApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext appContext = lApplication.getContext();
            try {
                // get parametters
                Map<String,String> cParams = Utils.getCommonRequestParamsRetrofit(gContext);

                cParams.put("action", serverActionExchangeMember );
                cParams.put("IDSocio", idSocio);
                RetrofitUtils.replaceNullValues(cParams);

                Response<String> cJson = proxy.getUserAction(cParams).execute();

                if( !cJson.isSuccessful() ){
                    String errorBodyStr;

                    try (ResponseBody errorBody = cJson.errorBody()) {

                        if (errorBody != null) {
                            errorBodyStr = errorBody.string();
                        } else {
                            errorBodyStr = "Unknown server error";
                        }
                    }

                    throw new ExchangesServiceClientRetrofit.ServerDataException("Error response: "+errorBodyStr);
                }

                String jsonResponse = cJson.body();

                if( jsonResponse != null && !TextUtils.isEmpty( jsonResponse ) && mMapper != null){
                    ClubServerResponse<List<ClubExchangeStory>> exchangesResponse = mMapper.readValue( jsonResponse, new TypeReference<ClubServerResponse<List<ClubExchangeStory>>>(){} );
                    if( exchangesResponse.status == false)
                        throw new ExchangesServiceClientRetrofit.ServerDataException("Error: " + exchangesResponse.message);
                    else
                        return exchangesResponse.data;
                }
            } catch (JsonProcessingException jsonEx) {
                Log.d("json_Error",  jsonEx.toString() );
                throw jsonEx;
            }
            catch (IOException e1){throw e1;}
            catch (ExchangesServiceClientRetrofit.ServerDataException e1){ throw e1;}
            catch (Exception e){
                throw new ExchangesServiceClientRetrofit.TimeOutException();
            }
        } // context != null
        return null;
    }

    /**
     * Posts the common user params combined with the caller's params. Returns the whole parsed
     * response with its data left untyped, or null when the body is empty. A parse failure is
     * rethrown.
     */
    public ClubServerResponse sendPostAction(Map<String,String> params ) throws IOException, JsonProcessingException, ExchangesServiceClientRetrofit.TimeOutException, ExchangesServiceClientRetrofit.ServerDataException {
        // No context check here: gContext goes straight into Utils. The request goes out through
        // setServerPost rather than getUserAction.
        try {
            // get parametters
            Map<String,String> mapParams = Utils.getCommonRequestParamsUserRetrofit( gContext );
            // The caller's params are combined into mapParams by RetrofitUtils.processParams, and
            // mapParams is the map that is sent.
            RetrofitUtils.processParams( mapParams , params );

            Response<String> cJson = proxy.setServerPost(mapParams).execute();

            if( !cJson.isSuccessful() ){
                String errorBodyStr;

                try (ResponseBody errorBody = cJson.errorBody()) {

                    if (errorBody != null) {
                        errorBodyStr = errorBody.string();
                    } else {
                        errorBodyStr = "Unknown server error";
                    }

                }

                throw new ExchangesServiceClientRetrofit.ServerDataException("Error response: "+errorBodyStr);

            }

            String jsonResponse = cJson.body();

            // No separate null test is needed, since TextUtils.isEmpty returns true for null.
            if( !TextUtils.isEmpty( jsonResponse ) && mMapper != null){
                // Data is read as Object, so its shape follows the JSON. Under Jackson's defaults,
                // objects become maps and arrays become lists.
                ClubServerResponse<Object> serverResponse = mMapper.readValue( jsonResponse, new TypeReference<ClubServerResponse<Object>>(){} );
                if( serverResponse.status == false )
                    throw new ExchangesServiceClientRetrofit.ServerDataException(serverResponse.message);
                else
                    return serverResponse;
            }

        } catch (JsonProcessingException jsonEx) {
            Log.d("json_Error",  jsonEx.toString() );
            throw jsonEx;
        }
        catch (ExchangesServiceClientRetrofit.ServerDataException e1){ throw e1;}
        catch (IOException e1){throw e1;}
        catch (Exception e){
            // As in the fetch methods, exceptions other than the three rethrown types become
            // TimeOutException without their cause.
            throw new ExchangesServiceClientRetrofit.TimeOutException();
        }
        return null;
    }

    /**
     * Multipart variant of sendPostAction. Every common and caller param becomes a text/plain
     * part, and the given file parts are sent alongside them through setServerPostFiles.
     */
    public ClubServerResponse sendPostActionFiles(Map<String,String> params , List<MultipartBody.Part> files) throws IOException, JsonProcessingException, ExchangesServiceClientRetrofit.TimeOutException, ExchangesServiceClientRetrofit.ServerDataException {

        try {

            Map<String, RequestBody> cParams = new HashMap<String, RequestBody>();

            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // Null values become empty strings, so every part has a body. The null check on
            // commonParams lets the upload go ahead with the caller's params alone.
            if( commonParams != null)
                for (Map.Entry<String, String> pair : commonParams.entrySet())
                    cParams.put(pair.getKey(),
                        RequestBody.create( MediaType.parse("text/plain"),
                                (pair.getValue() != null) ? pair.getValue() : "") );

            // Caller params are put into the same HashMap after the common ones, so a caller key
            // equal to a common key replaces it. For example, common action=a and caller action=b
            // sends b.
            if( params != null)
                for (Map.Entry<String, String> pair : params.entrySet())
                    cParams.put(pair.getKey(),
                        RequestBody.create( MediaType.parse("text/plain"),
                                (pair.getValue() != null) ? pair.getValue() : "") );


            // The files list is handed to the proxy as given, and the text parts travel with it in
            // one request.
            Response<String> cJson = proxy.setServerPostFiles(cParams, files).execute();

            if( !cJson.isSuccessful() ){
                String errorBodyStr;

                try (ResponseBody errorBody = cJson.errorBody()) {

                    if (errorBody != null) {
                        errorBodyStr = errorBody.string();
                    } else {
                        errorBodyStr = "Unknown server error";
                    }

                }

                throw new ExchangesServiceClientRetrofit.ServerDataException("Error response: "+errorBodyStr);

            }

            String jsonResponse = cJson.body();

            // As in sendPostAction, an empty or null body skips parsing and leads to return null.
            if( !TextUtils.isEmpty( jsonResponse ) && mMapper != null){
                ClubServerResponse<Object> serverResponse = mMapper.readValue( jsonResponse, new TypeReference<ClubServerResponse<Object>>(){} );
                if( serverResponse.status == false )
                    throw new ExchangesServiceClientRetrofit.ServerDataException(serverResponse.message);
                else
                    return serverResponse;
            }

        } catch (JsonProcessingException jsonEx) {
            Log.d("json_Error",  jsonEx.toString() );
            // As in sendPostAction, a parse failure here is rethrown after logging, so callers of
            // the upload get the JsonProcessingException instead of null.
            throw jsonEx;
        }
        catch (ExchangesServiceClientRetrofit.ServerDataException e1){ throw e1; }
        catch (IOException e1){throw e1;}
        catch (Exception e){
            // Unchecked failures, for example while building the parts, end up here as
            // TimeOutException.
            throw new ExchangesServiceClientRetrofit.TimeOutException();
        }

        return null;
    }

    /**
     * Inner, non-static class, so instances can only be made with an enclosing client, which the
     * methods here supply implicitly. It carries no message or cause, so callers learn only that
     * an unexpected exception occurred.
     */
    public class TimeOutException extends Exception{}
    /**
     * Raised for a non-2xx HTTP response or a false status in the envelope. The message holds the
     * server's error body or status message, prefixed as the raising method chooses.
     */
    public class ServerDataException extends Exception{
        public ServerDataException(String message){ super(message); }
    }
}
