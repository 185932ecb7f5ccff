/*
 * Wraps the caddie booking web service in blocking Java calls. Each getter builds a string
 * parameter map from the common user parameters, an "action" value and the current member id. It
 * sends the map through the Retrofit proxy and decodes the JSON envelope ClubServerResponse with
 * Jackson. From clubs to services, dates, hour elements and caddies, each getter takes the earlier
 * selections plus one more, and three send methods post caller-supplied maps, one as multipart
 * with files. Each call either returns data, the envelope or null, or throws ServerDataException,
 * JsonProcessingException, IOException or TimeOutException.
 */
package clubs.zerotwo.com.miclubapp.net.caddies;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiePreReservationResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestClubes;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestDates;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestHourElement;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestServices;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesScheduleCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesStatusRequest;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One instance holds one mapper and one proxy, both made at construction. Each getter casts
 * gContext's application context to ClubApplication before its try block, so a context from
 * another application class throws ClassCastException straight to the caller.
 */
public class CaddiesServiceClientRetrofit {
    /**
     * Retrofit-generated implementation of ClubServiceRestPortRetrofit; each of its methods
     * returns a Call that the methods here run with execute().
     */
    private ClubServiceRestPortRetrofit proxy;
    /**
     * Decodes every response body into a ClubServerResponse; when it is null, decoding is skipped
     * and the method falls through to return null.
     */
    private ObjectMapper mMapper;
    /**
     * Source of ClubApplication and ClubContext for the getters and of the common parameters for
     * every call; the getters return null at once when it is null, while the send methods pass it
     * on without a check.
     */
    private Context gContext;

    /**
     * Values sent under the "action" key, which picks the server operation; they are
     * package-private and not final, so code in the same package can change them on an instance.
     */
    String serverActionGetConfigRequestCaddies = "getconfiguracioncaddies";
    String serverActionGetClubesRequestCaddies = "getclubescaddies";
    String serverActionGetServicesRequestCaddies = "getservicioscaddies";
    String serverActionGetDatesRequestCaddies = "getfechasdisponiblesserviciocaddies";
    String serverActionGetHourElementsRequestCaddies = "getdisponibilidadelementoserviciocaddie";
    String serverActionGetCaddiesRequestCaddies = "getcaddiesdisponiblescaddies";
    String serverActionGetStatusRequestCaddies = "getestadosolicitudcaddierappi";
    /**
     * Chosen in place of the member action by getCaddiesMemberReservation when the user type is
     * "Empleado".
     */
    String serverActionGetMemberRequestCaddies = "getmisreservascaddiessocio";
    String serverActionGetEmployeeRequestCaddies = "getmisreservascaddiesempleado";
    String serverActionGetScheduleCaddies = "getmiagendacaddie";
    /**
     * Chosen in place of the plain clubs action by getClubesCaddies under the same user type test.
     */
    String serverActionGetEmployeeClubesRequestCaddies = "getclubesagendacaddies";


    /**
     * The context is stored before init() runs because init() hands it to createRetrofitPrivate.
     */
    public CaddiesServiceClientRetrofit(Context oContext) {
        this.gContext = oContext;
        init();
    }

    private void init() {
        // Created once and shared by every method of this instance.
        mMapper = RetrofitUtils.createDefaultMapper();
        Retrofit retrofit = RetrofitUtils.createRetrofitPrivate(gContext);
        // create() builds the proxy from the interface's Retrofit annotations; every later call
        // goes through this one proxy.
        proxy = retrofit.create(ClubServiceRestPortRetrofit.class);
    }


    //CONFIGURATION_CADDIES
    public CaddiesRequestConfig getCaddiesConfig() throws java.io.IOException, TimeOutException, ServerDataException {
        // Fetches the caddie configuration for the current member. Unlike the other getters it
        // sends neither IDClub nor TipoApp, only the common parameters, the action and the member
        // id.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            // Runs before the try, so a null from getMemberInfo(null) throws NullPointerException
            // to the caller instead of becoming TimeOutException; idMember is sent under the key
            // the context returns from getKeyParamWSUserId().
            String id_socio = clubContext.getMemberInfo(null).idMember;
            try {
                // A new map per call; entries put after it replace any common entry with the same
                // key, since Map.put overwrites.
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetConfigRequestCaddies);
                params.put(clubContext.getKeyParamWSUserId(), id_socio);
                // Runs after the last put, so every value, the member id included, is in the map
                // when it is processed.
                RetrofitUtils.replaceNullValues(params);

                // execute() runs synchronously on the calling thread and blocks until the server
                // answers or the call fails, so it has to run off the Android main thread, where
                // network access throws NetworkOnMainThreadException.
                Response<String> responseBody = proxy.getUserAction(params).execute();

                // Verificar si la respuesta fue exitosa
                if (!responseBody.isSuccessful()) {
                    String errorBody = "Unknown server error";
                    // try-with-resources closes the error body once read; a null resource is
                    // allowed and is simply not closed, so the inner check only guards string().
                    try (ResponseBody errorResponse = responseBody.errorBody()) {
                        if (errorResponse != null) {
                            errorBody = errorResponse.string();
                        }
                    }
                    // Any non-2xx HTTP status ends here, e.g. a 500 whose body is "oops" throws
                    // ServerDataException with "Error response: oops".
                    throw new ServerDataException("Error response: " + errorBody);
                }

                String body = responseBody.body();
                // An empty body skips decoding and falls through to the final return null.
                if (body != null && !"".equals(body) && mMapper != null) {
                    //mensaje desde el servicio
                    ClubServerResponse<CaddiesRequestConfig> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<CaddiesRequestConfig>>() {
                    });

                    // Success needs status true and non-null data; a true status with null data
                    // still throws, carrying the envelope's message, which may itself be null.
                    if (mClubResponse.status && mClubResponse.data != null) {
                        return mClubResponse.data;
                    } else {
                        throw new ServerDataException(mClubResponse.message);
                    }
                }


            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                // JsonProcessingException extends IOException, so this clause must come before the
                // IOException one or the compiler rejects the later clause; it only adds a debug
                // log before rethrowing.
                Log.d("json_Error", e.toString());
                throw e;
            } catch (java.io.IOException e) {
                // Rethrown unchanged so that network errors do not reach the catch-all below.
                throw e;
            } catch (ServerDataException e) {
                // Listed before the generic clause so the server's message is kept and not
                // replaced by TimeOutException.
                throw e;
            } catch (Exception e) {
                // Every other exception from the try block, runtime ones included, becomes a
                // TimeOutException with no message or cause.
                throw new TimeOutException();
            }
        }
        // Reached when gContext is null, the body is null or empty, or mMapper is null. Callers
        // must treat null as "no data" and not expect an exception for these cases.
        return null;
    }

    //HISTORIAL_CADDIES
    public List<CaddiesReservationRequest> getCaddiesMemberReservation(String _pIdSolicitud) throws java.io.IOException, TimeOutException, ServerDataException {
        // Loads reservation history, narrowed by _pIdSolicitud; that id is put into the map even
        // when null and left to replaceNullValues.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String id_socio = clubContext.getMemberInfo(null).idMember;
            try {
                //se pide : getmisreservascaddiessocio
                String actionCall = serverActionGetMemberRequestCaddies;
                // The comparison ignores case, so "EMPLEADO" or "empleado" also select the
                // employee action; a null user type throws NullPointerException inside the try and
                // reaches the caller as TimeOutException.
                if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                    //se pide : getmisreservascaddiesempleado
                    actionCall = serverActionGetEmployeeRequestCaddies;
                }

                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", actionCall);
                // IDClub is the context's current club; TipoApp repeats the user type that chose
                // the action.
                params.put("IDClub", clubContext.getCurrentIdClub());
                params.put("IDSolicitud", _pIdSolicitud);
                params.put(clubContext.getKeyParamWSUserId(), id_socio);
                params.put("TipoApp", clubContext.getUserType());
                RetrofitUtils.replaceNullValues(params);

                // Blocks the calling thread like every other execute() in this class.
                Response<String> responseBody = proxy.getUserAction(params).execute();

                // Verificar si la respuesta fue exitosa
                if (!responseBody.isSuccessful()) {
                    String errorBody = "Unknown server error";
                    try (ResponseBody errorResponse = responseBody.errorBody()) {
                        if (errorResponse != null) {
                            errorBody = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }

                String body = responseBody.body();

                if (body != null && !"".equals(body) && mMapper != null) {

                    //mensaje desde el servicio
                    ClubServerResponse<List<CaddiesReservationRequest>> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<CaddiesReservationRequest>>>() {
                    });
                    // Same rule as the configuration call: a list is returned only with status
                    // true and non-null data, and an empty list counts as data.
                    if (mClubResponse.status && mClubResponse.data != null) {
                        return mClubResponse.data;
                    } else {
                        throw new ServerDataException(mClubResponse.message);
                    }
                }
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (java.io.IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //AGENDA_CADDIES
    public CaddiesScheduleCaddie getCaddiesSchedule() throws java.io.IOException, TimeOutException, ServerDataException {
        // Fetches the current user's caddie agenda as a single object, with the same parameter set
        // as the clubs call and a fixed action.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String id_socio = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetScheduleCaddies);
                params.put("IDClub", clubContext.getCurrentIdClub());
                params.put(clubContext.getKeyParamWSUserId(), id_socio);
                // TipoApp is the only field here that carries the user type; the action does not
                // change with it.
                params.put("TipoApp", clubContext.getUserType());
                RetrofitUtils.replaceNullValues(params);

                Response<String> responseBody = proxy.getUserAction(params).execute();

                // Verificar si la respuesta fue exitosa
                if (!responseBody.isSuccessful()) {
                    String errorBody = "Unknown server error";
                    try (ResponseBody errorResponse = responseBody.errorBody()) {
                        if (errorResponse != null) {
                            errorBody = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }

                String body = responseBody.body();

                if (body != null && !"".equals(body) && mMapper != null) {

                    ClubServerResponse<CaddiesScheduleCaddie> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<CaddiesScheduleCaddie>>() {
                    });
                    // A true status with null data throws ServerDataException rather than
                    // returning null.
                    if (mClubResponse.status && mClubResponse.data != null) {
                        return mClubResponse.data;
                    } else {
                        throw new ServerDataException(mClubResponse.message);
                    }
                }
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (java.io.IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //CLUBS_CADDIES
    public List<CaddiesRequestClubes> getClubesCaddies() throws java.io.IOException, TimeOutException, ServerDataException {
        // Same flow as getCaddiesMemberReservation, switching between the two clubs actions and
        // sending no request id.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String id_socio = clubContext.getMemberInfo(null).idMember;
            try {
                //se pide: getclubescaddies
                String actionCall = serverActionGetClubesRequestCaddies;
                // e.g. a user type of "Empleado" sends getclubesagendacaddies, any other value
                // sends getclubescaddies.
                if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                    //se pide : getclubesagendacaddies
                    actionCall = serverActionGetEmployeeClubesRequestCaddies;
                }

                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", actionCall);
                params.put("IDClub", clubContext.getCurrentIdClub());
                params.put(clubContext.getKeyParamWSUserId(), id_socio);
                params.put("TipoApp", clubContext.getUserType());
                RetrofitUtils.replaceNullValues(params);

                Response<String> responseBody = proxy.getUserAction(params).execute();

                // Verificar si la respuesta fue exitosa
                if (!responseBody.isSuccessful()) {
                    String errorBody = "Unknown server error";
                    try (ResponseBody errorResponse = responseBody.errorBody()) {
                        if (errorResponse != null) {
                            errorBody = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }

                String body = responseBody.body();

                if (body != null && !"".equals(body) && mMapper != null) {

                    //mensaje desde el servicio
                    ClubServerResponse<List<CaddiesRequestClubes>> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<CaddiesRequestClubes>>>() {
                    });
                    // A true status with null data is reported as ServerDataException, not as an
                    // empty result.
                    if (mClubResponse.status && mClubResponse.data != null) {
                        return mClubResponse.data;
                    } else {
                        throw new ServerDataException(mClubResponse.message);
                    }
                }
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (java.io.IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    //SERVICES_CADDIES
    public List<CaddiesRequestServices> getServicesCaddies(String _pIdClubSelected) throws java.io.IOException, TimeOutException, ServerDataException {
        // IDClub keeps the context's current club while IDClubSeleccion carries _pIdClubSelected,
        // so the two may name different clubs.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String id_socio = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetServicesRequestCaddies);
                params.put("IDClub", clubContext.getCurrentIdClub());
                // Put even when null, like every argument of these getters.
                params.put("IDClubSeleccion", _pIdClubSelected);
                params.put(clubContext.getKeyParamWSUserId(), id_socio);
                params.put("TipoApp", clubContext.getUserType());
                RetrofitUtils.replaceNullValues(params);

                Response<String> responseBody = proxy.getUserAction(params).execute();

                // Verificar si la respuesta fue exitosa
                if (!responseBody.isSuccessful()) {
                    String errorBody = "Unknown server error";
                    try (ResponseBody errorResponse = responseBody.errorBody()) {
                        if (errorResponse != null) {
                            errorBody = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }

                String body = responseBody.body();

                if (body != null && !"".equals(body) && mMapper != null) {

                    //mensaje desde el servicio
                    ClubServerResponse<List<CaddiesRequestServices>> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<CaddiesRequestServices>>>() {
                    });
                    if (mClubResponse.status && mClubResponse.data != null) {
                        return mClubResponse.data;
                    } else {
                        throw new ServerDataException(mClubResponse.message);
                    }
                }
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (java.io.IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    //DATES_CADDIES
    public List<CaddiesRequestDates> getDatesCaddies(String _pIdClubSelected, String _pIdService) throws java.io.IOException, TimeOutException, ServerDataException {
        // Sends the selected club and service as IDClubSeleccion and IDServicio next to the
        // context's IDClub.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String id_socio = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetDatesRequestCaddies);
                params.put("IDClub", clubContext.getCurrentIdClub());
                params.put("IDClubSeleccion", _pIdClubSelected);
                params.put("IDServicio", _pIdService);
                params.put(clubContext.getKeyParamWSUserId(), id_socio);
                params.put("TipoApp", clubContext.getUserType());
                RetrofitUtils.replaceNullValues(params);

                Response<String> responseBody = proxy.getUserAction(params).execute();

                // Verificar si la respuesta fue exitosa
                if (!responseBody.isSuccessful()) {
                    String errorBody = "Unknown server error";
                    try (ResponseBody errorResponse = responseBody.errorBody()) {
                        if (errorResponse != null) {
                            errorBody = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }

                String body = responseBody.body();

                if (body != null && !"".equals(body) && mMapper != null) {

                    //mensaje desde el servicio
                    ClubServerResponse<List<CaddiesRequestDates>> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<CaddiesRequestDates>>>() {
                    });
                    if (mClubResponse.status && mClubResponse.data != null) {
                        return mClubResponse.data;
                    } else {
                        throw new ServerDataException(mClubResponse.message);
                    }
                }
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (java.io.IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    //ELEMENTS_CADDIES
    public List<CaddiesRequestHourElement> getHourElementsCaddies(String _pIdClubSelected, String _pIdService, String _pDate) throws java.io.IOException, TimeOutException, ServerDataException {
        // Adds the date to the club and service selection; _pDate is sent in the caller's string
        // form with no formatting or check here.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String id_socio = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetHourElementsRequestCaddies);
                params.put("IDClub", clubContext.getCurrentIdClub());
                params.put("IDClubSeleccion", _pIdClubSelected);
                params.put("IDServicio", _pIdService);
                // Fecha is the date string exactly as passed in.
                params.put("Fecha", _pDate);
                params.put(clubContext.getKeyParamWSUserId(), id_socio);
                params.put("TipoApp", clubContext.getUserType());
                RetrofitUtils.replaceNullValues(params);

                Response<String> responseBody = proxy.getUserAction(params).execute();

                // Verificar si la respuesta fue exitosa
                if (!responseBody.isSuccessful()) {
                    String errorBody = "Unknown server error";
                    try (ResponseBody errorResponse = responseBody.errorBody()) {
                        if (errorResponse != null) {
                            errorBody = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }

                String body = responseBody.body();

                if (body != null && !"".equals(body) && mMapper != null) {

                    //mensaje desde el servicio
                    ClubServerResponse<List<CaddiesRequestHourElement>> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<CaddiesRequestHourElement>>>() {
                    });
                    if (mClubResponse.status && mClubResponse.data != null) {
                        return mClubResponse.data;
                    } else {
                        throw new ServerDataException(mClubResponse.message);
                    }
                }
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (java.io.IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    //STATUS_CADDIES
    public ClubServerResponse<List<CaddiesStatusRequest>> getStateCaddiesRequest() throws java.io.IOException, TimeOutException, ServerDataException {
        // Unlike the list getters, returns the whole envelope rather than just its data, so
        // callers can also read the message.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String id_socio = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetStatusRequestCaddies);
                params.put("IDClub", clubContext.getCurrentIdClub());
                params.put(clubContext.getKeyParamWSUserId(), id_socio);
                params.put("TipoApp", clubContext.getUserType());
                RetrofitUtils.replaceNullValues(params);

                Response<String> responseBody = proxy.getUserAction(params).execute();

                // Verificar si la respuesta fue exitosa
                if (!responseBody.isSuccessful()) {
                    String errorBody = "Unknown server error";
                    try (ResponseBody errorResponse = responseBody.errorBody()) {
                        if (errorResponse != null) {
                            errorBody = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }

                String body = responseBody.body();

                if (body != null && !"".equals(body) && mMapper != null) {

                    //mensaje desde el servicio
                    ClubServerResponse<List<CaddiesStatusRequest>> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<CaddiesStatusRequest>>>() {
                    });
                    // Only status is checked: a true status with null data returns the envelope
                    // with null data instead of throwing, so callers check data themselves.
                    if (mClubResponse.status) {
                        return mClubResponse;
                    } else {
                        throw new ServerDataException(mClubResponse.message);
                    }
                }
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (java.io.IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //CADDIES
    public List<CaddiesRequestCaddies> getCaddiesRequest(String _pTag, String _pIdClubSelected, String _pIdService, String _pDate, String _pHour, String _pIdElement) throws java.io.IOException, TimeOutException, ServerDataException {
        // Takes the full selection: club, service, tag, date, hour and element, each sent under
        // its own key and put even when null.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String id_socio = clubContext.getMemberInfo(null).idMember;
            try {
                Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);
                params.put("action", serverActionGetCaddiesRequestCaddies);
                params.put("IDClub", clubContext.getCurrentIdClub());
                params.put("IDClubSeleccion", _pIdClubSelected);
                params.put("IDServicio", _pIdService);
                params.put("Tag", _pTag);
                params.put("Fecha", _pDate);
                params.put("Hora", _pHour);
                params.put("IDElemento", _pIdElement);

                // The member id key comes from the context, as in every getter.
                params.put(clubContext.getKeyParamWSUserId(), id_socio);
                params.put("TipoApp", clubContext.getUserType());
                RetrofitUtils.replaceNullValues(params);

                Response<String> responseBody = proxy.getUserAction(params).execute();

                // Verificar si la respuesta fue exitosa
                if (!responseBody.isSuccessful()) {
                    String errorBody = "Unknown server error";
                    try (ResponseBody errorResponse = responseBody.errorBody()) {
                        if (errorResponse != null) {
                            errorBody = errorResponse.string();
                        }
                    }
                    throw new ServerDataException("Error response: " + errorBody);
                }

                String body = responseBody.body();

                if (body != null && !"".equals(body) && mMapper != null) {

                    //mensaje desde el servicio
                    ClubServerResponse<List<CaddiesRequestCaddies>> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<List<CaddiesRequestCaddies>>>() {
                    });
                    // A true status with null data throws ServerDataException with the server's
                    // message.
                    if (mClubResponse.status && mClubResponse.data != null) {
                        return mClubResponse.data;
                    } else {
                        throw new ServerDataException(mClubResponse.message);
                    }
                }
            } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (java.io.IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


//ACCIONES_ENVIO_WS CADDIES


    public ClubServerResponse<CaddiePreReservationResponse> sendPostPayCaddieAction(Map<String, String> params) throws java.io.IOException,
            com.fasterxml.jackson.core.JsonProcessingException, TimeOutException, ServerDataException {
        // Posts a caddie payment action and returns the full typed response when status is true. A
        // false status throws ServerDataException with the server's message. An empty body or a null
        // mapper returns null; unparsable JSON throws JsonProcessingException.
        try {
            // gContext is not checked here, unlike the getters; it goes straight to the common
            // parameter builder.
            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            RetrofitUtils.processParams(commonParams, params);
            // The map posted is commonParams, so the caller's entries reach the server only
            // through what processParams does with it.
            Response<String> responseBody = proxy.setServerPost(commonParams).execute();

            // Verificar si la respuesta fue exitosa
            if (!responseBody.isSuccessful()) {
                String errorBody = "Unknown server error";
                try (ResponseBody errorResponse = responseBody.errorBody()) {
                    if (errorResponse != null) {
                        errorBody = errorResponse.string();
                    }
                }
                throw new ServerDataException("Error response: " + errorBody);
            }

            String body = responseBody.body();
            // TextUtils.isEmpty covers both null and "", the two checks the getters write out.
            if (!TextUtils.isEmpty(body) && mMapper != null) {
                //mensaje desde el servicio
                ClubServerResponse<CaddiePreReservationResponse> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<CaddiePreReservationResponse>>() {
                });
                if (mClubResponse.status) {
                    return mClubResponse;
                } else {
                    throw new ServerDataException(mClubResponse.message);
                }
            }

        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            // Logged and then rethrown, as the throws clause lists JsonProcessingException.
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | java.io.IOException e) {
            // A multi-catch is legal because neither type extends the other;
            // JsonProcessingException was already taken by the clause above.
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        // Reached only for an empty body or a null mapper; every other path has returned or thrown
        // already.
        return null;
    }


    /**
     * Generic post for any action map. The data is read as Object, so Jackson fills it with maps,
     * lists, strings or numbers from the untyped JSON. The raw ClubServerResponse return type
     * leaves callers to cast the data. A false status throws ServerDataException with the server's
     * message, and an empty body returns null.
     */
    public ClubServerResponse sendPostAction(Map<String, String> params) throws java.io.IOException,
            com.fasterxml.jackson.core.JsonProcessingException, TimeOutException, ServerDataException {
        try {
            Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
            // Same parameter handling as the payment post: the common map is the one sent, after
            // processParams has been given the caller's map.
            RetrofitUtils.processParams(commonParams, params);
            Response<String> responseBody = proxy.setServerPost(commonParams).execute();

            // Verificar si la respuesta fue exitosa
            if (!responseBody.isSuccessful()) {
                String errorBody = "Unknown server error";
                try (ResponseBody errorResponse = responseBody.errorBody()) {
                    if (errorResponse != null) {
                        errorBody = errorResponse.string();
                    }
                }
                throw new ServerDataException("Error response: " + errorBody);
            }

            String body = responseBody.body();
            if (!TextUtils.isEmpty(body) && mMapper != null) {
                //mensaje desde el servicio
                ClubServerResponse<Object> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<Object>>() {
                });
                // Only status decides success; data may be null in the returned envelope.
                if (mClubResponse.status) {
                    return mClubResponse;
                } else {
                    throw new ServerDataException(mClubResponse.message);
                }
            }

        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | java.io.IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        // Reached only for an empty body or a null mapper.
        return null;
    }


    /**
     * Sends fields and files as one multipart request: each string value becomes a text/plain part
     * keyed by its name, and the file parts built by the caller go as they are.
     */
    public ClubServerResponse sendPostActionFiles(Map<String, String> _pParams, List<MultipartBody.Part> _pFiles) throws java.io.IOException,
            com.fasterxml.jackson.core.JsonProcessingException, TimeOutException, ServerDataException {
        try {
            Map<String, RequestBody> requestBodyMap = new HashMap<>();
            Map<String, String> params = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // Common parameters go in first, so on a key clash the caller's entry, put later,
            // replaces it; e.g. both maps holding "action" send the caller's value.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value becomes an empty text part instead of being dropped, so the
                    // field is still sent.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"),
                            entry.getValue() != null ? entry.getValue() : "");
                    requestBodyMap.put(entry.getKey(), requestBody);
                }
            }
            if (_pParams != null) {
                for (Map.Entry<String, String> entry : _pParams.entrySet()) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"),
                            entry.getValue() != null ? entry.getValue() : "");
                    requestBodyMap.put(entry.getKey(), requestBody);

                }
            }

            // Unlike the other posts, no processParams step runs; the merged part map is sent
            // directly.
            Response<String> responseBody = proxy.setServerPostFiles(requestBodyMap, _pFiles).execute();

            if (!responseBody.isSuccessful()) {
                // errorBody() is called twice here, once for the null test and once to read the
                // text.
                String errorBody = responseBody.errorBody() != null ? responseBody.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + errorBody);
            }

            String body = responseBody.body();

            if (!TextUtils.isEmpty(body) && mMapper != null) {
                //mensaje desde el servicio
                ClubServerResponse<Object> mClubResponse = mMapper.readValue(body, new TypeReference<ClubServerResponse<Object>>() {
                });
                // Only status decides success, as in sendPostAction.
                if (mClubResponse.status) {
                    return mClubResponse;
                } else {
                    throw new ServerDataException(mClubResponse.message);
                }
            }
            // Inside the try, so an empty body or null mapper returns null without reaching any
            // catch clause.
            return null;
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            // Like every other method, a JSON failure here is logged and then rethrown. Callers
            // see JsonProcessingException instead of a null return.
            Log.d("json_Error", e.toString());
            throw e;
        } catch (ServerDataException | java.io.IOException e) {
            throw e;
        } catch (Exception e) {
            // As elsewhere, any other exception from the try block becomes a TimeOutException with
            // no cause.
            throw new TimeOutException();
        }
    }

    /*
     * Exception Class to manage connection timeout
     */
    public class TimeOutException extends Exception {

    }

    /*
     * Exception Class to manage other errors returned by the server
     */
    public class ServerDataException extends Exception {
        /**
         * A non-static inner class, so it can only be created from a client instance and keeps a
         * reference to it; the message is the server's text or the HTTP error text built above.
         */
        public ServerDataException(String message) {
            super(message);
        }
    }
}
