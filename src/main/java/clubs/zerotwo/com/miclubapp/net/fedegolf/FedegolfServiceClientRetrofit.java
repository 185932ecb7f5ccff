/*
 * Wraps the club server's Fedegolf actions as blocking calls that return parsed model objects.
 * Each getter starts from a shared set of common request parameters, adds an action name and its
 * own arguments, and sends the map through the single Retrofit proxy. It then reads the body with
 * the shared Jackson mapper into a ClubServerResponse envelope, whose data holds a list, one
 * number, or a list reduced to its first element. The mapper and the proxy are created once in the
 * constructor and reused by every call. sendPostAction is the one write path: it posts a
 * caller-built map through a different proxy method.
 */
package clubs.zerotwo.com.miclubapp.net.fedegolf;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Client for the Fedegolf actions of the club server. Each getter builds a form map, runs the call
 * synchronously and unwraps a ClubServerResponse. The outcomes are always these: an HTTP error
 * throws ServerDataException with the error body; an empty body gives null (0 for getHandicap);
 * status false or missing data throws ServerDataException; malformed JSON is logged and
 * rethrown; other IOExceptions are rethrown; any other exception becomes TimeOutException.
 */
public class FedegolfServiceClientRetrofit {

    /**
     * Jackson mapper from RetrofitUtils.createDefaultMapper(), set once in init(); when it is null
     * each getter returns null (or 0) instead of parsing.
     */
    private ObjectMapper mMapper;
    /**
     * Retrofit implementation of ClubServiceRestPortRetrofit. Getters call getUserAction and
     * sendPostAction calls setServerPost, each with execute(), which blocks the calling thread
     * until the reply arrives.
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Values sent as the "action" form field, one per method. They are package-private and not
     * final, so changing one changes which server action its method calls.
     */
    String serverActionFedeGamesHandicap = "getgamesjugador";
    String serverActionFedeClub = "getclubfedegolf";
    String serverActionFedeField = "getcanchafedegolf";
    String serverActionFedeHandicap = "gethandicapfedegolf";
    String serverActionFedeBrand = "getmarcafedegolf";
    /**
     * Used by getFedegolfCard, which keeps only the first user of the returned list.
     */
    String serverActionFedegolfCardUser = "carnefedegolf";
    String serverActionGetConfigFedegolf = "getconfiguracionfedegolf";
    String serverActionHandicapUserCode = "getusuariocodigofedegolf";
    String serverActionHandicapUserName = "getusuarionombrefedegolf";
    /**
     * Used by getHandicapDetail together with the DetalleScore field; getHandicapGames sends
     * serverActionFedeGamesHandicap instead.
     */
    String serverActionFedeDetailHandicap = "getgamesfedegolf";


    /**
     * Context given to the constructor. Each getter casts its application context to
     * ClubApplication to reach the ClubContext, and a null value makes every getter return null or
     * 0 before any request is built.
     */
    private Context gContext;

    /**
     * Stores the context before calling init(), because init() builds the Retrofit instance from
     * gContext; the mapper and proxy therefore exist before any getter runs.
     */
    public FedegolfServiceClientRetrofit(Context context) {
        this.gContext = context;
        init();
    }

    private void init() {
        mMapper = RetrofitUtils.createDefaultMapper();
        proxy = RetrofitUtils.createRetrofitPrivate(gContext).create(ClubServiceRestPortRetrofit.class);
    }


    /**
     * Fetches the game list for member idClubSocio and code codigo, querying as the logged-in
     * member. Unlike the user-scoped getters, it starts from getCommonRequestParamsRetrofit and
     * names the caller through IDConsulta rather than the key from getKeyParamWSUserId(). An empty
     * data list comes back as an empty list, not as an error.
     */
    public List<ClubFedegolfHandicapGame> getHandicapGames(String idClubSocio, String codigo) throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfHandicapGame> clubFedegolfHandicapGames = null;
        // Checked before anything else, so a null context returns null with no request and no
        // exception.
        if (gContext == null) return null;
        // The cast and getContext() run outside the try, so a ClassCastException here reaches the
        // caller unchanged instead of becoming TimeOutException.
        ClubApplication myApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = myApplication.getContext();
        try {
            Map<String, String> paramsRequest = Utils.getCommonRequestParamsRetrofit(gContext);
            paramsRequest.put("action", serverActionFedeGamesHandicap);
            paramsRequest.put("IDSocio", idClubSocio);
            // getMemberInfo(null) is dereferenced directly; if it yields null, the
            // NullPointerException lands in the last catch and surfaces as TimeOutException.
            paramsRequest.put("IDConsulta", clubContext.getMemberInfo(null).idMember);
            paramsRequest.put("Codigo", codigo);
            // Runs after all puts, so it sees every value added above, including method arguments
            // that may be null.
            RetrofitUtils.replaceNullValues(paramsRequest);

            // execute() blocks until the HTTP exchange ends; a network failure throws IOException,
            // which the multi-catch below rethrows unchanged.
            Response<String> response = proxy.getUserAction(paramsRequest).execute();
            String outJson;

            if (!response.isSuccessful()) {
                // try-with-resources closes the error body even though the block ends by throwing.
                // An absent body gives the fixed text "Unknown server error".
                try (ResponseBody errorBody = response.errorBody()) {
                    String errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            }
            // body() is read only after the success check, since Retrofit leaves it null for
            // unsuccessful responses.
            outJson = response.body();

            // Null here means an empty body.
            if (outJson == null || TextUtils.isEmpty(outJson) || mMapper == null) {
                return null;
            }

            // The anonymous TypeReference subclass keeps the full generic type at runtime, which
            // Jackson needs to build ClubFedegolfHandicapGame items instead of plain maps.
            TypeReference<ClubServerResponse<List<ClubFedegolfHandicapGame>>> typeRef = new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapGame>>>() {
            };

            ClubServerResponse<List<ClubFedegolfHandicapGame>> parsedServerResponse = mMapper.readValue(outJson, typeRef);
            // Both status and data are checked, so a reply with status true but no data is
            // rejected with the server's message, just like status false.
            if (!parsedServerResponse.status) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            if (parsedServerResponse.data == null) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }
            clubFedegolfHandicapGames = parsedServerResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return clubFedegolfHandicapGames;
    }

    /**
     * Lists Fedegolf clubs for the code codigo, starting from getCommonRequestParamsUserRetrofit
     * and adding only the action, the code and the logged-in member id.
     */
    public List<ClubFedegolfClub> getFedegolfClub(String codigo) throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfClub> clubFedegolfClubs = null;

        if (gContext == null) return null;
        ClubApplication myApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = myApplication.getContext();

        try {
            Map<String, String> paramsRequest = Utils.getCommonRequestParamsUserRetrofit(gContext);
            paramsRequest.put("action", serverActionFedeClub);
            paramsRequest.put("Codigo", codigo);
            // The field name for the member id comes from clubContext.getKeyParamWSUserId(), so
            // ClubContext chooses it rather than this class.
            paramsRequest.put(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
            RetrofitUtils.replaceNullValues(paramsRequest);
            Response<String> response = proxy.getUserAction(paramsRequest).execute();
            String outJson;

            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    String errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            }
            outJson = response.body();

            // TextUtils.isEmpty also returns true for null, so a missing body returns null here
            // without a separate null test.
            if (TextUtils.isEmpty(outJson) || mMapper == null) {
                return null;
            }

            TypeReference<ClubServerResponse<List<ClubFedegolfClub>>> typeRef = new TypeReference<ClubServerResponse<List<ClubFedegolfClub>>>() {
            };

            ClubServerResponse<List<ClubFedegolfClub>> parsedServerResponse = mMapper.readValue(outJson, typeRef);
            if (!parsedServerResponse.status) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            // An empty list passes this check: data [] returns an empty list, while a missing data
            // field throws.
            if (parsedServerResponse.data == null) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }
            clubFedegolfClubs = parsedServerResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return clubFedegolfClubs;
    }

    /**
     * Lists the ClubFedegolfField entries of the club given by idClubFedegolf for the code codigo,
     * with the same user-scoped parameters and envelope checks as getFedegolfClub.
     */
    public List<ClubFedegolfField> getFedegolfField(String idClubFedegolf, String codigo) throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfField> clubFedegolfFields = null;

        if (gContext == null) return null;
        ClubApplication myApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = myApplication.getContext();

        try {
            Map<String, String> paramsRequest = Utils.getCommonRequestParamsUserRetrofit(gContext);
            paramsRequest.put("action", serverActionFedeField);
            paramsRequest.put("Codigo", codigo);
            // IDClubFedegolf is the only field this request adds to those getFedegolfClub sends.
            paramsRequest.put("IDClubFedegolf", idClubFedegolf);
            paramsRequest.put(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
            RetrofitUtils.replaceNullValues(paramsRequest);
            Response<String> response = proxy.getUserAction(paramsRequest).execute();
            String outJson;

            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    String errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            }
            outJson = response.body();

            if (TextUtils.isEmpty(outJson) || mMapper == null) {
                return null;
            }

            // Only the element type differs from the other list getters; Jackson fills
            // ClubFedegolfField objects from the data array.
            TypeReference<ClubServerResponse<List<ClubFedegolfField>>> typeRef = new TypeReference<ClubServerResponse<List<ClubFedegolfField>>>() {
            };

            ClubServerResponse<List<ClubFedegolfField>> parsedServerResponse = mMapper.readValue(outJson, typeRef);
            if (!parsedServerResponse.status) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            if (parsedServerResponse.data == null) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }
            clubFedegolfFields = parsedServerResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return clubFedegolfFields;
    }

    /**
     * Returns 0 for a null context and an empty body as well as for a real value.
     * A 0 result therefore does not by itself mean the server sent 0.
     */
    public int getHandicap(String idClubSocio, String idClubFedegolf, String CodigoSocio, String idcancha, String idmarca) throws IOException, TimeOutException, ServerDataException {
        // Stays 0 unless a parsed value is copied in below.
        int clubFedegolfHandicap = 0;

        if (gContext == null) return 0;
        ClubApplication myApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = myApplication.getContext();


        try {
            Map<String, String> paramsRequest = Utils.getCommonRequestParamsRetrofit(gContext);
            // Besides the action, six fields go out: the Fedegolf club, the player's code, the
            // member, the querying member, the field and the brand. Only this method sends the
            // code under CodigoJugador rather than Codigo.
            paramsRequest.put("action", serverActionFedeHandicap);
            paramsRequest.put("IDClubFedegolf", idClubFedegolf);
            paramsRequest.put("CodigoJugador", CodigoSocio);
            paramsRequest.put("IDSocio", idClubSocio);
            paramsRequest.put("IDConsulta", clubContext.getMemberInfo(null).idMember);
            paramsRequest.put("IDCancha", idcancha);
            paramsRequest.put("IDMarca", idmarca);
            RetrofitUtils.replaceNullValues(paramsRequest);

            Response<String> response = proxy.getUserAction(paramsRequest).execute();
            String outJson;

            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    String errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            }
            outJson = response.body();

            // Returns 0 rather than null because the return type is the primitive int.
            if (TextUtils.isEmpty(outJson) || mMapper == null) {
                return 0;
            }

            // data is typed Integer, so a missing value stays null and is caught by the check
            // below instead of reading as 0.
            TypeReference<ClubServerResponse<Integer>> typeRef = new TypeReference<ClubServerResponse<Integer>>() {
            };

            ClubServerResponse<Integer> parsedServerResponse = mMapper.readValue(outJson, typeRef);
            if (!parsedServerResponse.status) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            if (parsedServerResponse.data == null) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }
            // Auto-unboxing copies the Integer into the int and cannot throw here, because null
            // was rejected just above. For example, data 12 returns 12.
            clubFedegolfHandicap = parsedServerResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return clubFedegolfHandicap;
    }

    /**
     * Lists the ClubFedegolfBrand entries for the field idCancha of club idClubFedegolf and code
     * codigo, sending both ids along with the member id under the ClubContext key.
     */
    public List<ClubFedegolfBrand> getFedegolfBrand(String idClubFedegolf, String idCancha, String codigo) throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfBrand> clubFedegolfBrands = null;

        if (gContext == null) return null;
        ClubApplication myApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = myApplication.getContext();

        try {
            Map<String, String> paramsRequest = Utils.getCommonRequestParamsUserRetrofit(gContext);
            paramsRequest.put("action", serverActionFedeBrand);
            paramsRequest.put("Codigo", codigo);
            paramsRequest.put("IDClubFedegolf", idClubFedegolf);
            paramsRequest.put("IDCancha", idCancha);
            paramsRequest.put(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
            RetrofitUtils.replaceNullValues(paramsRequest);

            Response<String> response = proxy.getUserAction(paramsRequest).execute();
            String outJson;

            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    String errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            }
            outJson = response.body();

            if (outJson == null || TextUtils.isEmpty(outJson) || mMapper == null) {
                return null;
            }

            TypeReference<ClubServerResponse<List<ClubFedegolfBrand>>> typeRef = new TypeReference<ClubServerResponse<List<ClubFedegolfBrand>>>() {
            };

            ClubServerResponse<List<ClubFedegolfBrand>> parsedServerResponse = mMapper.readValue(outJson, typeRef);
            if (!parsedServerResponse.status) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            // A null data throws, but an empty list is returned as is, so callers must tell zero
            // brands apart from an error themselves.
            if (parsedServerResponse.data == null) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }
            clubFedegolfBrands = parsedServerResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return clubFedegolfBrands;
    }

    /**
     * Fetches the card data for member idClubSocio as a single ClubFedegolfUser. The request
     * carries only the common parameters, the action and IDSocio, with no IDConsulta and no code.
     */
    public ClubFedegolfUser getFedegolfCard(String idClubSocio) throws IOException, TimeOutException, ServerDataException {
        ClubFedegolfUser clubFedegolfUsers = null;

        if (gContext == null) return null;
        ClubApplication myApplication = (ClubApplication) gContext.getApplicationContext();
        myApplication.getContext();

        try {
            Map<String, String> paramsRequest = Utils.getCommonRequestParamsRetrofit(gContext);
            paramsRequest.put("action", serverActionFedegolfCardUser);
            paramsRequest.put("IDSocio", idClubSocio);
            RetrofitUtils.replaceNullValues(paramsRequest);

            Response<String> response = proxy.getUserAction(paramsRequest).execute();
            String outJson;

            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    String errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            }
            outJson = response.body();

            if (outJson == null || TextUtils.isEmpty(outJson) || mMapper == null) {
                return null;
            }

            // The reply's data is a list even though one user is returned, so it is parsed as
            // List<ClubFedegolfUser> and reduced below.
            TypeReference<ClubServerResponse<List<ClubFedegolfUser>>> typeRef = new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {
            };

            ClubServerResponse<List<ClubFedegolfUser>> parsedServerResponse = mMapper.readValue(outJson, typeRef);
            if (!parsedServerResponse.status) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            // Unlike the list getters, an empty list is an error here. Otherwise get(0) would
            // throw IndexOutOfBoundsException, which the generic catch would turn into
            // TimeOutException.
            if (parsedServerResponse.data == null || parsedServerResponse.data.isEmpty()) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            // Only the first user is kept: with data [u1, u2] the result is u1 and u2 is dropped.
            clubFedegolfUsers = parsedServerResponse.data.get(0);

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return clubFedegolfUsers;
    }

    /**
     * Loads the Fedegolf configuration for the logged-in member. It takes no argument and sends
     * only the common user parameters, the action and the member id.
     */
    public ClubFedegolfConfiguration getConfigFedegolf() throws IOException, TimeOutException, ServerDataException {
        ClubFedegolfConfiguration clubFedegolfConfigurations = null;

        if (gContext == null) return null;
        ClubApplication myApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = myApplication.getContext();

        try {
            Map<String, String> paramsRequest = Utils.getCommonRequestParamsUserRetrofit(gContext);
            paramsRequest.put("action", serverActionGetConfigFedegolf);
            paramsRequest.put(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
            RetrofitUtils.replaceNullValues(paramsRequest);

            Response<String> response = proxy.getUserAction(paramsRequest).execute();
            String outJson;

            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    String errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            }
            outJson = response.body();

            if (TextUtils.isEmpty(outJson) || mMapper == null) {
                return null;
            }

            TypeReference<ClubServerResponse<List<ClubFedegolfConfiguration>>> typeRef = new TypeReference<ClubServerResponse<List<ClubFedegolfConfiguration>>>() {
            };

            ClubServerResponse<List<ClubFedegolfConfiguration>> parsedServerResponse = mMapper.readValue(outJson, typeRef);
            if (!parsedServerResponse.status) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            // Empty and null data both throw here, so get(0) below always has an element to read.
            if (parsedServerResponse.data == null || parsedServerResponse.data.isEmpty()) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            // Only the first configuration entry is used; any further entries in the list are
            // ignored.
            clubFedegolfConfigurations = parsedServerResponse.data.get(0);

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return clubFedegolfConfigurations;
    }

    /**
     * Searches Fedegolf users by name. userName goes out in the Tag field rather than Codigo, and
     * the matches come back as a list that may be empty.
     */
    public List<ClubFedegolfUser> getHandicapUserName(String userName) throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfUser> clubFedegolfUsers = null;

        if (gContext == null) return null;
        ClubApplication myApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = myApplication.getContext();

        try {
            Map<String, String> paramsRequest = Utils.getCommonRequestParamsUserRetrofit(gContext);
            paramsRequest.put("action", serverActionHandicapUserName);
            paramsRequest.put("Tag", userName);
            paramsRequest.put(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
            RetrofitUtils.replaceNullValues(paramsRequest);

            Response<String> response = proxy.getUserAction(paramsRequest).execute();
            String outJson;

            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    String errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            }
            outJson = response.body();

            if (TextUtils.isEmpty(outJson) || mMapper == null) {
                return null;
            }

            TypeReference<ClubServerResponse<List<ClubFedegolfUser>>> typeRef = new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {
            };

            ClubServerResponse<List<ClubFedegolfUser>> parsedServerResponse = mMapper.readValue(outJson, typeRef);
            if (!parsedServerResponse.status) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            // Only null data is rejected, so a name with no match returns an empty list.
            if (parsedServerResponse.data == null) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            clubFedegolfUsers = parsedServerResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return clubFedegolfUsers;
    }

    /**
     * Looks up Fedegolf users by code, sent as Codigo. It mirrors getHandicapUserName except for
     * the action and the field name, and also returns the whole list.
     */
    public List<ClubFedegolfUser> getHandicapUserCode(String code) throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfUser> clubFedegolfUsers = null;

        if (gContext == null) return null;
        ClubApplication myApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = myApplication.getContext();

        try {
            Map<String, String> paramsRequest = Utils.getCommonRequestParamsUserRetrofit(gContext);
            paramsRequest.put("action", serverActionHandicapUserCode);
            paramsRequest.put("Codigo", code);
            paramsRequest.put(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
            RetrofitUtils.replaceNullValues(paramsRequest);

            Response<String> response = proxy.getUserAction(paramsRequest).execute();
            String outJson;

            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    String errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            }
            outJson = response.body();

            if (TextUtils.isEmpty(outJson) || mMapper == null) {
                return null;
            }

            TypeReference<ClubServerResponse<List<ClubFedegolfUser>>> typeRef = new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {
            };

            ClubServerResponse<List<ClubFedegolfUser>> parsedServerResponse = mMapper.readValue(outJson, typeRef);
            if (!parsedServerResponse.status) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            // An empty list passes, so a code with no match gives an empty list rather than
            // ServerDataException.
            if (parsedServerResponse.data == null) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            clubFedegolfUsers = parsedServerResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return clubFedegolfUsers;
    }

    /**
     * Fetches a handicap detail for member idClubSocio and code codigo, sending cantidad as
     * DetalleScore. The member fields IDSocio and IDConsulta are set as in getHandicapGames.
     */
    public ClubFedegolfHandicapDetail getHandicapDetail(String idClubSocio, String codigo, String cantidad) throws IOException, TimeOutException, ServerDataException {
        ClubFedegolfHandicapDetail clubFedegolfHandicapDetails = null;
        if (gContext == null) return null;
        ClubApplication myApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = myApplication.getContext();
        try {
            Map<String, String> paramsRequest = Utils.getCommonRequestParamsRetrofit(gContext);
            paramsRequest.put("action", serverActionFedeDetailHandicap);
            paramsRequest.put("IDSocio", idClubSocio);
            paramsRequest.put("IDConsulta", clubContext.getMemberInfo(null).idMember);
            paramsRequest.put("Codigo", codigo);
            paramsRequest.put("DetalleScore", cantidad);
            RetrofitUtils.replaceNullValues(paramsRequest);
            Response<String> response = proxy.getUserAction(paramsRequest).execute();
            String outJson;

            if (!response.isSuccessful()) {
                try (ResponseBody errorBody = response.errorBody()) {
                    String errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            }
            outJson = response.body();

            if (TextUtils.isEmpty(outJson) || mMapper == null) {
                return null;
            }

            TypeReference<ClubServerResponse<List<ClubFedegolfHandicapDetail>>> typeRef = new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapDetail>>>() {
            };

            ClubServerResponse<List<ClubFedegolfHandicapDetail>> parsedServerResponse = mMapper.readValue(outJson, typeRef);
            if (!parsedServerResponse.status) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }

            // The detail also arrives as a list and only its first element is returned; an empty
            // list throws before get(0) is reached.
            if (parsedServerResponse.data == null || parsedServerResponse.data.isEmpty()) {
                throw new ServerDataException("Server error: " + parsedServerResponse.message);
            }
            clubFedegolfHandicapDetails = parsedServerResponse.data.get(0);

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return clubFedegolfHandicapDetails;
    }

    /**
     * Posts a caller-built parameter map through setServerPost and returns the parsed envelope,
     * with data left as an untyped Object. Unlike the getters, it does not check gContext for
     * null, throws the server's bare message without the "Server error: " prefix, and accepts a
     * missing data field. A JsonProcessingException passes through the IOException branch without
     * being logged.
     */
    public ClubServerResponse sendPostAction(Map<String, String> paramsRequest) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        ClubServerResponse result = null;
        try {
            Map<String, String> paramsRequestRetrofit = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // processParams receives both maps, but only paramsRequestRetrofit is sent, so caller
            // values reach the server only through it.
            RetrofitUtils.processParams(paramsRequestRetrofit, paramsRequest);
            Response<String> response = proxy.setServerPost(paramsRequestRetrofit).execute();
            if (response.isSuccessful()) {
                String outJson = response.body();
                // An empty body or a missing mapper skips parsing and leaves result null, so a
                // successful post can still return null.
                if (!TextUtils.isEmpty(outJson) && mMapper != null) {
                    TypeReference<ClubServerResponse<Object>> typeRef = new TypeReference<ClubServerResponse<Object>>() {
                    };
                    result = mMapper.readValue(outJson, typeRef);
                    // Status false throws with only the server's message; status true returns the
                    // envelope whatever data holds.
                    if (!result.status) {
                        throw new ServerDataException(result.message);
                    }
                }
            } else {
                try (ResponseBody errorBody = response.errorBody()) {
                    String errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMessage);
                }
            }
        } catch (ServerDataException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return result;
    }

    /**
     * Non-static inner class, so each instance is tied to a client instance, as the methods here
     * create it implicitly. It carries the text of an HTTP error body or of the server's message.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }

    }

    /**
     * Also a non-static inner class, with no message. The getters and sendPostAction throw it for
     * any exception outside IOException and ServerDataException, whether or not a timeout
     * occurred.
     */
    public class TimeOutException extends Exception {

    }
}
