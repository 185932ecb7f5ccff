/*
 * Synchronous client for the club server's reservation actions. Each public method builds a map of
 * string parameters, sends it through the Retrofit proxy, and parses the JSON text of the reply
 * with Jackson into a ClubServerResponse. The map starts from one of the two common-parameter maps
 * from Utils, then gets an "action" name and ids. Most query methods send through getUserAction.
 * The post methods send through setServerPost or, when files are attached, setServerPostFiles as
 * multipart parts. The mapper and proxy are built once in the constructor and shared by every
 * call, and the Context also gives access to ClubContext for the logged-in member id. Errors
 * follow one scheme: an unsuccessful HTTP status becomes ServerDataException, parse errors are
 * logged and rethrown, other failures mostly become TimeOutException, and a missing context, body
 * or mapper yields null.
 */
package clubs.zerotwo.com.miclubapp.net.reservations;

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
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationWaitingList;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResGuestPrev;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHourResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistantResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.automated.ReservationAutomated;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.confirmpay.ConfirmPayInfoReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHours;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ReservationHourToEdit;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.events.ReservationDetailEvent;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.fields.ClubReservationFieldFromDynamic;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.filterservices.HourCountToFilter;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.filterservices.HourToFilter;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubResGolfElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.maps.ClubResDateMapElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.myrecords.ClubMyResRecord;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersMyReservationRequest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.sec.InfoCaptcha;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.ClubInfoSelfloop;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.ClubResSelfloopVerification;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCategoryCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.servicesMember.ServiceMemberCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets.TicketDiscount;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.turntype.MemberReservationInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.types.MemberReservationType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.waitinglist.ReservationWaitingListBeneficiary;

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
 * One instance can serve any number of calls. The only state kept between calls is the mapper, the
 * proxy, the context and the action-name strings, so every result is fetched fresh from the
 * server. Every request method calls Call.execute(), which blocks the calling thread until the
 * server answers or the call fails, so these methods are meant to run off the main thread.
 */
public class ReservationClientRetrofit {

  /**
   * Jackson mapper from RetrofitUtils.createDefaultMapper, set once in init and used by every
   * parse step. Each method checks it for null before parsing; while it is null a successful reply
   * is not parsed and the method falls through to its final return null.
   */
  private ObjectMapper mMapper;
  /**
   * Retrofit implementation of ClubServiceRestPortRetrofit. Its getUserAction, setServerPost and
   * setServerPostFiles each return a Call<String>, and the String body of that call is the raw
   * JSON that the methods below hand to the mapper themselves.
   */
  private ClubServiceRestPortRetrofit proxy;
  /**
   * Context passed to the constructor. Its application context is cast to ClubApplication by most
   * methods to reach ClubContext, and a null value makes most methods skip the request entirely
   * and return null.
   */
  private Context gContext;
  /**
   * The fields from here down hold the action names sent under the "action" key. They are
   * package-private and not final, so other classes in this package can reassign them, and a new
   * value takes effect on the next call of each method that reads the field. Several actions are
   * written as literals inside their methods instead and are not affected by these fields.
   */
  String serverGetSelfloopParams = "getinformacionselfloops";
  String serverActionAssociatedReservations = "getreservaasociada";
  /**
   * Read by both getReservationById and getReservations, so changing it changes both requests.
   */
  String serverActionMemberReservations = "getreservasocio";
  String serverVerifySelfloopReservation = "verificainformacionselfloops";
  String serverActionServices = "getservicios";
  String serverActionGetClubesAsociadosReservations = "getclubesasociadosreserva";
  String serverActionGetReservationsCategories = "getcategoriasreservas";
  String serverActionmMemberReservationsWaitingList = "getlistaesperareservasocio";
  String serverActionInGroupMemberReservations = "getreservasocioinvitado";
  String serverActionGetUserRaffleServices = "getmisreservasorteoturnos";
  String serverActionGetReservationRecords = "gethistorialmisreservas";
  String serverActionGetReservationsTurnTypes = "gettiporeserva";
  String servergetActionServicesReservation = "getserviciosadicionales";
  String serverActionPayReservationParameters = "getparametrospagoreserva";
  String serverActionAssistants = "getauxiliares";
  String serverActionCanUserBeAdded = "verificarsociogrupo";
  /**
   * Read by both getElementsDate and getMapElementsDate, which send identical parameters and
   * differ only in how they parse the reply.
   */
  String serverActionElementsDateService = "getdisponiblidadelementoservicio";
  String serverActionDatesService = "getfechasdisponiblesservicio";
  /**
   * Passed by getFilterElementInDatesByTextReservation into the shared filter method as its
   * actionFilter.
   */
  String serverActionGetFilterTextElements = "getfiltroelementoportexto";
  /**
   * Passed by getFilterElementInDatesByListReservation into the shared filter method, together
   * with an empty Tag.
   */
  String serverActionGetFilterListElements = "getfiltroelementoporboton";
  String serverActionBeneficiaries = "getbeneficiarios";
  String servergetActionPrevExternalGuest = "getinvitadosexternosreservas";
  String servergetActionExternalGuestReservation = "getcamposinvitadoexterno";
  String serverActionGetValidateExternalCode = "verificarcodigocortesiareservas";
  String servergetActionCategoryCaddiesReservation = "getcategoriascaddies";
  String servergetActionCaddiesReservation = "getcaddiesdisponibles";
  String servergetActionTicketDiscountReservation = "getticketsdescuentoservicio";
  String servergetActionServicesMemberReservation = "getserviciosadicionalesporsocio";
  String serverActionHoursElementService = "getdisponiblidadelemento";
  String serverActionElementsService = "getelementos";
  String serverActionElementsHourService = "getdisponiblidadfechahora";
  String serverActionHoursService = "gethoras";
  String serverActionGolfTeeService = "getdisponibilidadcampo";
  String serverActionGolfCourses = "getcampos";
  String serverActionHoursWithoutElementService = "gethoradisponible";
  String serverActionModes = "getmodalidades";
  String serverActionGetReservationConfig = "getconfiguracionreservas";
  String serverGetBeneficiariesReservationForEdit = "getbeneficiarioseditarreserva";
  String serverGetTypesReservationForEdit = "gettiporeservaeditarreserva";
  String serverGetTypesHoursForEdit = "gethorasreservasparaeditar";
  /**
   * Read by the four-argument overload of getReservationDateHoursFilters. The five-argument
   * overload takes its action from the caller instead.
   */
  String serverGetHoursToFilterServices = "gethorasdisponiblesfiltroserviciosreserva";
  String serverGetHourCountsToFilterServices = "getcantidadhorasdisponiblesfiltroserviciosreserva";
  String serverGetConfigCaptcha = "getconfiguracioncaptcha";
  String serverGetInfoAutomatedService = "getseleccionautomatizadareservas";

  /**
   * Construction does all setup at once. After the constructor returns, the mapper and proxy exist
   * and any request method can be called. A null context is accepted here, and most methods then
   * return null without sending anything.
   */
  public ReservationClientRetrofit(Context pContext) {
    this.gContext = pContext;
    init();
  }

  /**
   * Private, and the constructor is its one caller, so an instance never rebuilds its proxy. To
   * use a different context, create a new instance. The context is handed to
   * RetrofitUtils.createRetrofitPrivate, so the proxy is tied to the context given at
   * construction.
   */
  private void init() {
    mMapper = RetrofitUtils.createDefaultMapper();
    proxy = RetrofitUtils
        .createRetrofitPrivate(gContext)
        .create(ClubServiceRestPortRetrofit.class);
  }

  /**
   * Retrieves Selfloop Reservation configuration.
   */
  public ClubInfoSelfloop getSelfLoopData(String pIdMember, String userId, String serviceId, String clubId) throws IOException, TimeOutException, ServerDataException {
    // Sends the selfloop-information action with the member id, user id, service and club passed
    // in, plus the logged-in member id as IDConsulta. There is no catch for ServerDataException,
    // which extends Exception rather than IOException. So the one thrown below for an unsuccessful
    // HTTP status falls into the last catch and reaches the caller as TimeOutException.
    if (gContext != null) {
      // The cast and getContext run outside the try. If the application context is not a
      // ClubApplication, the ClassCastException reaches the caller unchanged instead of becoming
      // TimeOutException.
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        // This lookup is inside the try. If the member info were null, the resulting
        // NullPointerException would be turned into TimeOutException by the last catch.
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        // The common parameters come first and the method's own keys are put afterwards. A key set
        // here therefore replaces a key of the same name from the common map.
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverGetSelfloopParams);
        queryParameters.put("IDSocio", pIdMember);
        queryParameters.put("IDUsuario", userId);
        queryParameters.put("IDConsulta", lsIdMember);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        // Runs after every put, so it sees all values, including ids that the caller passed as
        // null.
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        // execute() sends the request and waits for the reply. A network failure throws
        // IOException, which the IOException catch below passes on unchanged.
        Response<String> response = newRequest.execute();
        // isSuccessful() is true only for HTTP codes 200 to 299. Any other code, for example 404
        // or 500, goes to the else branch and throws.
        if (response.isSuccessful()) {
          String jsonData = response.body();
          // A null or empty body skips parsing and ends at the final return null. The caller sees
          // the same null for a missing context, an empty body or a missing mapper.
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              // The anonymous TypeReference keeps the generic type at run time, so Jackson fills
              // data with ClubInfoSelfloop instead of a generic map.
              ClubServerResponse<ClubInfoSelfloop> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<ClubInfoSelfloop>>() {
              });
              // The status flag is not examined, so data is returned even when the server reports
              // status false. It may then be null, and the message is discarded.
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          // try-with-resources closes the error body once it has been read as text. A null
          // errorBody() gives the fixed text "Unknown server error".
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          // For example, a 500 reply whose body is "busy" produces the exception message "Error
          // response: busy".
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Retrieves associated reservations.
   */
  public List<ClubMyReservation> getAssociatedReservations(String pIdMember, String reservationId, String clubId) throws IOException, TimeOutException, ServerDataException {
    // Sends the associated-reservation action for one reservation, member and club, with the
    // logged-in member as IDConsulta. It differs from getSelfLoopData in two ways. A reply with
    // status false is rejected with the server's message. And a separate ServerDataException catch
    // lets both that exception and the HTTP-error one reach the caller unchanged. With status true
    // and null data, the method returns null.
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionAssociatedReservations);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDReserva", reservationId);
        queryParameters.put("IDSocio", pIdMember);
        queryParameters.put("IDConsulta", lsIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubMyReservation>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
              });
              // The check runs before data is read, so a caller that receives a list, or null,
              // knows the server reported success.
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Uses the same action as getReservations, serverActionMemberReservations, and additionally
   * sends IDReserva. The reply is still parsed as a list of ClubMyReservation, so the caller gets
   * a list, which may be empty, rather than a single reservation.
   */
  public List<ClubMyReservation> getReservationById(String pIdMember, String reservationId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionMemberReservations);
        queryParameters.put("IDReserva", reservationId);
        queryParameters.put("IDSocio", pIdMember);
        queryParameters.put("IDConsulta", lsIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubMyReservation>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Generic POST for callers that build their own parameter map, action included. It starts from
   * getCommonRequestParamsUserRetrofit and passes that map with the caller's map to
   * RetrofitUtils.processParams. It then sends commonParams, so only what ends up in commonParams
   * reaches the server. Unlike most methods here, it does not test gContext for null before use.
   */
  public ClubServerResponse sendPostAction(Map<String, String> queryParameters)
      throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
    try {
      Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
      RetrofitUtils.processParams(commonParams, queryParameters);
      Call<String> newRequest = proxy.setServerPost(commonParams);
      Response<String> response = newRequest.execute();
      if (response.isSuccessful()) {
        String jsonData = response.body();
        // TextUtils.isEmpty is true for null as well as for "". A null body therefore also skips
        // parsing, and the method returns null.
        if (!TextUtils.isEmpty(jsonData)) {
          if (mMapper != null) {
            // With Object as the type argument, Jackson fills data with untyped values: maps for
            // JSON objects, lists for arrays, and strings, numbers or booleans for scalars. The
            // caller must inspect or convert them.
            ClubServerResponse<Object> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<Object>>() {
            });
            // A false status becomes ServerDataException with the server's message. Any response
            // this method returns has status true.
            if (!clubResponse.status) {
              throw new ServerDataException(clubResponse.message);
            }
            return clubResponse;
          }
        }
      } else {
        String errorMessage;
        try (ResponseBody errorBody = response.errorBody()) {
          errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
        }
        throw new ServerDataException("Error response: " + errorMessage);
      }

    } catch (JsonProcessingException jpe) {
      Log.d("json_Error", jpe.toString());
      throw jpe;
    } catch (ServerDataException sde) {
      throw sde;
    } catch (IOException ie) {
      throw ie;
    } catch (Exception e) {
      throw new TimeOutException();
    }
    return null;
  }

  /**
   * Same parameters as getSelfLoopData, but with the verification action. It returns the whole
   * ClubServerResponse so the caller reads status, message and data itself. The status is not
   * tested here. As in getSelfLoopData, an unsuccessful HTTP status surfaces as TimeOutException,
   * because ServerDataException has no catch of its own and falls into catch (Exception).
   */
  public ClubServerResponse<ClubResSelfloopVerification> verifiySelfLoops(String pIdMember, String userId, String serviceId, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverVerifySelfloopReservation);
        queryParameters.put("IDUsuario", userId);
        queryParameters.put("IDSocio", pIdMember);
        queryParameters.put("IDConsulta", lsIdMember);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<ClubResSelfloopVerification> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<ClubResSelfloopVerification>>() {
              });
              return clubResponse;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends the services action with club, section, date range, hour, hour count and guest count,
   * all as the strings the caller gives, with no parsing or formatting here. It starts from the
   * User variant of the common parameters and adds no member-id key of its own. A false status is
   * rejected, and true status with null data returns null.
   */
  public List<ClubResService> getServices(String clubId, String sectionId, String startDate, String endDate, String hour, String hoursCount, String guestsCount) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      // Unlike most methods, this lookup sits outside the try. A runtime failure while reading the
      // member id reaches the caller unchanged rather than as TimeOutException.
      String lsIdMember = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
        commonParams.put("action", serverActionServices);
        commonParams.put("IDClubAsociado", clubId);
        commonParams.put("IDSeccion", sectionId);
        commonParams.put("FechaInicio", startDate);
        commonParams.put("FechaFin", endDate);
        commonParams.put("Hora", hour);
        commonParams.put("CantidadHoras", hoursCount);
        commonParams.put("CantidadInvitados", guestsCount);
        RetrofitUtils.replaceNullValues(commonParams);
        Call<String> newRequest = proxy.getUserAction(commonParams);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResService>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubResService>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Takes no arguments: the request is the User common parameters plus the action.
   * replaceNullValues is not called, so the map goes to the proxy exactly as Utils built it. A
   * true status with null data does not return here and ends at the final return null.
   */
  public List<ClubAssociatedReservation> getClubesAssociatedReservations() throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      try {
        Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
        commonParams.put("action", serverActionGetClubesAsociadosReservations);
        Call<String> newRequest = proxy.getUserAction(commonParams);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubAssociatedReservation>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubAssociatedReservation>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data != null) {
                return clubResponse.data;
              }
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Same flow as getClubesAssociatedReservations, with the reservation-categories action and no
   * other parameters. Returns the parsed list of ClubSection, or null when data is null, the body
   * is empty or there is no context.
   */
  public List<ClubSection> getSectionsReservations() throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      try {
        Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
        commonParams.put("action", serverActionGetReservationsCategories);
        Call<String> newRequest = proxy.getUserAction(commonParams);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubSection>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubSection>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data != null) {
                return clubResponse.data;
              }
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends only the member id passed in, under IDSocio. There is no IDConsulta and no ClubContext
   * lookup, so this method does not need the ClubApplication cast that most others do.
   */
  public List<ClubMyReservationWaitingList> getReservationsWaitingList(String pIdMember) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionmMemberReservationsWaitingList);
        queryParameters.put("IDSocio", pIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubMyReservationWaitingList>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubMyReservationWaitingList>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends IDSocio from the argument and IDConsulta from the logged-in member, so the two ids may
   * differ and both reach the server. A false status is rejected with the server's message, and a
   * true status returns data as parsed, which may be null.
   */
  public List<ClubMyReservation> getReservations(String pIdMember) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionMemberReservations);
        queryParameters.put("IDSocio", pIdMember);
        queryParameters.put("IDConsulta", lsIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubMyReservation>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Like getReservationsWaitingList, this sends only IDSocio and does no ClubContext lookup, with
   * the in-group action. A false status throws ServerDataException, and the parsed list, possibly
   * null, is returned otherwise.
   */
  public List<ClubMyReservation> getReservationsInGroup(String pIdMember) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionInGroupMemberReservations);
        queryParameters.put("IDSocio", pIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubMyReservation>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends only the raffle-reservation action on top of the User common parameters. Any identity
   * the server uses must come from those common parameters, since no id is added here.
   */
  public List<ClubRaffleMyReservation> getRaffleReservationsUser() throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      // Read outside the try, so a runtime failure while reading the member id reaches the caller
      // unchanged instead of being reported as TimeOutException.
      String lsIdMember = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
        commonParams.put("action", serverActionGetUserRaffleServices);
        RetrofitUtils.replaceNullValues(commonParams);
        Call<String> newRequest = proxy.getUserAction(commonParams);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubRaffleMyReservation>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubRaffleMyReservation>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Returns a single ClubMyResRecord object, not a list, for the given submodule id. A false
   * status throws, and a true status with null data returns null.
   */
  public ClubMyResRecord getMyReservationRecords(String subModuleId)
      throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
        commonParams.put("action", serverActionGetReservationRecords);
        commonParams.put("IDSubmodulo", subModuleId);
        RetrofitUtils.replaceNullValues(commonParams);
        Call<String> newRequest = proxy.getUserAction(commonParams);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<ClubMyResRecord> clubResponse = mMapper.readValue(jsonData,
                  new TypeReference<ClubServerResponse<ClubMyResRecord>>() {
                  });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * The action name is a literal here rather than one of the fields above, so reassigning those
   * fields does not change this request. Only the User common parameters and the action are sent,
   * and the parsed list is returned after the status check.
   */
  public List<PartnersReservationMember> getMyPartnerReservationApplications() throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String lsIdMember = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsUserRetrofit(gContext);
        queryParameters.put("action", "getpostulacionesreservasocio");
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<PartnersReservationMember>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<PartnersReservationMember>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Also uses a literal action, plus the reservation id as IDReserva. It returns one
   * PartnersMyReservationRequest object after the status check, and null when data is null.
   */
  public PartnersMyReservationRequest getMyReservationPartnerRequest(String reservationId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String lsIdMember = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsUserRetrofit(gContext);
        queryParameters.put("action", "getsolicitudespartnerreservasocio");
        queryParameters.put("IDReserva", reservationId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<PartnersMyReservationRequest> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<PartnersMyReservationRequest>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Literal action with club and service ids. Null data is treated like a false status: both throw
   * ServerDataException with the server's message. A value is therefore returned non-null, and
   * null comes back only for a missing context, body or mapper.
   */
  public ReservationDetailEvent getReservationEventDetail(String serviceId, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsUserRetrofit(gContext);
        queryParameters.put("action", "getinformaciondetalleservicio");
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<ReservationDetailEvent> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<ReservationDetailEvent>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * The member id argument goes under the key returned by ClubContext.getKeyParamWSUserId, not a
   * fixed name, while IDConsulta holds the logged-in member id. The date, service and tag are sent
   * as given.
   */
  public List<ClubResTurnType> getReservationsTurn(String pIdMember, String dateS, String service, String clubId, String tagServiceH) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionGetReservationsTurnTypes);
        queryParameters.put("IDClubAsociado", clubId);
        // The key is decided by ClubContext at call time. Because Map.put replaces existing
        // entries, if it matched a fixed key put earlier in this method the member id would
        // overwrite that value.
        queryParameters.put(loClubContext.getKeyParamWSUserId(), pIdMember);
        queryParameters.put("IDConsulta", lsIdMember);
        queryParameters.put("Fecha", dateS);
        queryParameters.put("IDServicio", service);
        queryParameters.put("Tag", tagServiceH);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResTurnType>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubResTurnType>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Posts the caller's parameters, merged into the non-User common parameters, through
   * setServerPost. IOException has no catch of its own here, so a network failure reaches the
   * caller as TimeOutException. ServerDataException still passes through unchanged.
   * A parse failure is logged and rethrown as JsonProcessingException.
   */
  public ClubServerResponse<List<MemberReservationInfo>> getOtherReservationMembers(Map<String, String> queryParameters)
      throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
    try {
      // The context check sits inside the try. With a null context nothing is sent and the method
      // falls through to return null.
      if (gContext != null) {
        Map<String, String> commonParams = Utils.getCommonRequestParamsRetrofit(gContext);
        RetrofitUtils.processParams(commonParams, queryParameters);
        Call<String> newRequest = proxy.setServerPost(commonParams);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (!TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<MemberReservationInfo>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<MemberReservationInfo>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              // The whole response is returned, so the caller gets message as well as the list in
              // data. Its status is true at this point.
              return clubResponse;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      }
    } catch (JsonProcessingException jpe) {
      Log.d("json_Error", jpe.toString());
      throw jpe;
    } catch (ServerDataException sde) {
      throw sde;
    } catch (Exception e) {
      throw new TimeOutException();
    }
    return null;
  }

  /**
   * Sends club, service, element, date and the reservation type as IDServicioTipoReserva, with the
   * member argument under the ClubContext user key and the logged-in id as IDConsulta. A false
   * status and null data both raise ServerDataException. A normal return therefore always carries
   * a list, possibly empty.
   */
  public List<ServiceCharacteristics> getCharacteristicsServiceReservation(String serviceId, String elementId, String dateS, String pIdMember, String clubId, String typeId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", servergetActionServicesReservation);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("IDElemento", elementId);
        queryParameters.put("Fecha", dateS);
        queryParameters.put("IDServicioTipoReserva", typeId);
        queryParameters.put("IDConsulta", lsIdMember);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), pIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ServiceCharacteristics>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ServiceCharacteristics>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Returns the whole response carrying PayReservationLaterReservation data and does not test
   * status, so the caller must check status and message itself. With no ServerDataException catch,
   * an unsuccessful HTTP status comes out as TimeOutException. The member id is read outside the
   * try.
   */
  public ClubServerResponse<PayReservationLaterReservation> getDataPayReservation(String pReservation) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String lsIdMember = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
        commonParams.put("action", serverActionPayReservationParameters);
        commonParams.put("IDReserva", pReservation);
        RetrofitUtils.replaceNullValues(commonParams);
        Call<String> newRequest = proxy.getUserAction(commonParams);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<PayReservationLaterReservation> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<PayReservationLaterReservation>>() {
              });
              return clubResponse;

            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Literal action. The logged-in member id is put under both the ClubContext user key and
   * IDConsulta, while the reservation, service and reservation-member ids come from the caller.
   * After a true status, null data is not rejected but ends at the final return null.
   */
  public List<ClubResField> getFieldsEditionReservation(String pIdReservation, String pIdService, String pIdMemberReservation) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", "getcamposreservaparaeditar");
        queryParameters.put("IDReserva", pIdReservation);
        queryParameters.put("IDServicioReserva", pIdService);
        queryParameters.put("IDSocioReserva", pIdMemberReservation);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), lsIdMember);
        queryParameters.put("IDConsulta", lsIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResField>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubResField>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data != null) {
                return clubResponse.data;
              }
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends a wide set of ids: club, service, element, general reservation, reservation type and
   * tag, plus the date, hour and waiting-list flag. The reply's data is a list of
   * ClubReservationAssistantResponse wrappers, and only the response list inside the first wrapper
   * is returned.
   */
  public List<ClubReservationAssistant> getAssistantsService(String serviceId, String dateS, String hourS, boolean waiting,
                                                             String clubId, String pIdMember, String pIdReservationGeneral,
                                                             String elementId, String tagServiceH, String typeId)
      throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionAssistants);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("Fecha", dateS);
        queryParameters.put("Hora", hourS);
        // The boolean is sent as a letter: true becomes "S" and false becomes "N".
        queryParameters.put("ListaEspera", waiting ? "S" : "N");
        queryParameters.put("IDSocio", pIdMember);
        queryParameters.put("IDConsulta", lsIdMember);
        queryParameters.put("IDReservaGeneral", pIdReservationGeneral);
        queryParameters.put("IDElemento", elementId);
        queryParameters.put("Tag", tagServiceH);
        queryParameters.put("IDTipoReserva", typeId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubReservationAssistantResponse>> clubResponse = mMapper.readValue(
                  jsonData,
                  new TypeReference<ClubServerResponse<List<ClubReservationAssistantResponse>>>() {
                  });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              // With an empty data list, get(0) throws IndexOutOfBoundsException, which the last
              // catch turns into TimeOutException. A null response field in the first wrapper is
              // returned as null.
              return clubResponse.data.get(0).response;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * The answer is the reply's status flag. A negative answer therefore reaches the caller as
   * ServerDataException with the server's message, not as false. The member argument goes under
   * the ClubContext user key, and the logged-in id, read outside the try, goes under IDConsulta.
   */
  public boolean isUserValidableForAdd(String pIdMember, String dateS, String servicesId, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String lsIdMember = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionCanUserBeAdded);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), pIdMember);
        queryParameters.put("IDConsulta", lsIdMember);
        queryParameters.put("Fecha", dateS);
        queryParameters.put("IDServicio", servicesId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<Object> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<Object>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              // Always true at this point, because a false status has already thrown. Every other
              // path in this method, such as an empty body or a null context, ends in the final
              // return false.
              return clubResponse.status;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }

    return false;
  }

  /**
   * The caller chooses the action, so this one method serves any action whose reply fits
   * ClubResDateHour. Only that object's hours list is returned. After a true status, null data or
   * null hours ends at return null, and a false status throws.
   */
  public List<ClubResDateHours> getReservationDateHoursFilters(String actionServer, String date, String memberId, String clubId, String serviceId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String lsIdMember = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", actionServer);
        queryParameters.put("Fecha", date);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDSocio", memberId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("IDConsulta", lsIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<ClubResDateHour> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<ClubResDateHour>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data != null && clubResponse.data.hours != null) {
                return clubResponse.data.hours;
              }
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Element availability for a date. turns is sent as text, so 2 becomes "2". A null filter sends
   * "" for both IDFiltro and Tipo; otherwise its id and typeSearch are sent. The reply is parsed
   * as a list of ClubResService, and the method returns the first inner list of dateElements from
   * the first service.
   */
  public List<ClubResDateElement> getElementsDate(String pService, String strDate, int turns, String typeReservation, String pElement, String pUserId, String clubId, String from, String to, ClubResFilterElementDate idFilter, String hour)
      throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionElementsDateService);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", pService);
        queryParameters.put("Fecha", strDate);
        queryParameters.put("NumeroTurnos", turns + "");
        queryParameters.put("IDTipoReserva", typeReservation);
        queryParameters.put("IDElemento", pElement);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), pUserId);
        queryParameters.put("HoraInicial", from);
        queryParameters.put("HoraFinal", to);
        queryParameters.put("IDFiltro", idFilter == null ? "" : idFilter.id);
        queryParameters.put("Tipo", idFilter == null ? "" : idFilter.typeSearch);
        queryParameters.put("Hora", hour);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResService>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubResService>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              // Only a null first entry is reported as ServerDataException. Null data, an empty
              // data list, or null or empty dateElements each throw a runtime exception in get(0)
              // or the field access, and the last catch turns it into TimeOutException.
              if (clubResponse.data.get(0) == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data.get(0).dateElements.get(0);
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends the dates action with reservation type, date, club, service, element and user id, and
   * the filter's id and typeSearch, or "" for both when the filter is null. Null data is rejected
   * like a false status. The whole response is returned so the caller can also read message.
   */
  public ClubServerResponse<List<ClubResService>> getDates(String pService, String strDate, String pElementId, String pUserId, ClubResFilterElementDate selectedFilter, String pClubId, String typeReservation)
      throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionDatesService);
        queryParameters.put("IDTipoReserva", typeReservation);
        queryParameters.put("Fecha", strDate);
        queryParameters.put("IDClubAsociado", pClubId);
        queryParameters.put("IDServicio", pService);
        queryParameters.put("IDElemento", pElementId);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), pUserId);
        queryParameters.put("IDFiltro", selectedFilter == null ? "" : selectedFilter.id);
        queryParameters.put("Tipo", selectedFilter == null ? "" : selectedFilter.typeSearch);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResService>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubResService>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Shared body for the two filter wrappers below. actionFilter selects the server action and
   * pTagS is sent as Tag. Both a false status and null data throw, so a returned response always
   * has status true and non-null data.
   */
  public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesReservation(String actionFilter, String pIdService, String pIdUser, String pTagS, String clubId, String typeReservation)
      throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", actionFilter);
        queryParameters.put("IDServicio", pIdService);
        queryParameters.put("Tag", pTagS);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDTipoReserva", typeReservation);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), pIdUser);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResFilterElementDate>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubResFilterElementDate>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;

  }

  public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesByTextReservation(
      String pIdService, String pIdUser, String pTagS, String clubId, String typeReservation
  ) throws IOException, TimeOutException, ServerDataException {
    // Text variant: passes serverActionGetFilterTextElements and the caller's tag on to the shared
    // method unchanged.
    return getFilterElementInDatesReservation(
        serverActionGetFilterTextElements,
        pIdService, pIdUser, pTagS, clubId, typeReservation);
  }

  public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesByListReservation(String pIdService, String pIdUser, String clubId, String typeReservation)
      throws IOException, TimeOutException, ServerDataException {
    // List variant: the Tag key is still sent, but with "" as its value, because the shared method
    // always puts it.
    return getFilterElementInDatesReservation(
        serverActionGetFilterListElements,
        pIdService, pIdUser, "", clubId, typeReservation);
  }

  /**
   * The id roles are reversed compared with most methods. The logged-in member id goes under the
   * ClubContext user key, and the idMember argument is sent as IDSocioConsulta. The action is a
   * literal. A false status throws, and null data with true status is returned as null.
   */
  public List<ReservationWaitingListBeneficiary> getBeneficiariesFromWaitingList(String idMember, String clubId, String serviceId)
      throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String mMemberId = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", "getbeneficiarioslistaespera");
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), mMemberId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("IDSocioConsulta", idMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {

                ClubServerResponse<List<ReservationWaitingListBeneficiary>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ReservationWaitingListBeneficiary>>>() {
                });
                if (!clubResponse.status) {
                  throw new ServerDataException(clubResponse.message);
                }
                return clubResponse.data;

            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Literal action with reservation, club and service ids. The userId argument goes under the
   * ClubContext user key and the logged-in id under IDConsulta. A false status and null data both
   * throw ServerDataException, so a returned object is non-null.
   */
  public PartnersReservationInfo getPartnersInfoReservation(String serviceId, String pResId, String userId, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String mMemberId = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", "getinfoelementoreservadosolicitudpartner");
        queryParameters.put("IDReserva", pResId);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), userId);
        queryParameters.put("IDConsulta", mMemberId);
        RetrofitUtils.replaceNullValues(queryParameters);

        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<PartnersReservationInfo> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<PartnersReservationInfo>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends exactly the same action and parameters as getElementsDate. The reply is read as a list
   * of ClubResDateMapElement, and the first element is returned whole instead of an inner list.
   */
  public ClubResDateMapElement getMapElementsDate(String pService, String strDate, int turns, String typeReservation, String pElement, String pUserId, String clubId, String from, String to, ClubResFilterElementDate idFilter, String hour)
      throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionElementsDateService);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", pService);
        queryParameters.put("Fecha", strDate);
        queryParameters.put("NumeroTurnos", turns + "");
        queryParameters.put("IDTipoReserva", typeReservation);
        queryParameters.put("IDElemento", pElement);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), pUserId);
        queryParameters.put("HoraInicial", from);
        queryParameters.put("HoraFinal", to);
        queryParameters.put("IDFiltro", idFilter == null ? "" : idFilter.id);
        queryParameters.put("Tipo", idFilter == null ? "" : idFilter.typeSearch);
        queryParameters.put("Hora", hour);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResDateMapElement>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubResDateMapElement>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              // As in getElementsDate, only a null first entry becomes ServerDataException. Null
              // data or an empty list throws in get(0) and reaches the caller as TimeOutException.
              if (clubResponse.data.get(0) == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data.get(0);
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends the beneficiaries action with "tipo", date, hour, club, member and the logged-in id as
   * IDConsulta. This method has no else branch for an unsuccessful HTTP status. Such a reply is
   * not read and ends at the final return null, which the caller cannot tell apart from an empty
   * body or a missing context.
   */
  public ClubReservationMember getBeneficiaries(String memberId, String typeParam, String dateStr, String hour, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String mIdMemberId = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionBeneficiaries);
        queryParameters.put("tipo", typeParam);
        queryParameters.put("Fecha", dateStr);
        queryParameters.put("Hora", hour);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDSocio", memberId);
        queryParameters.put("IDConsulta", mIdMemberId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<ClubReservationMember> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<ClubReservationMember>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends the previous-external-guest action with club, service, member, tag and the logged-in id,
   * read outside the try. A false status and null data both raise ServerDataException, so a
   * returned list is never null.
   */
  public List<ClubResGuestPrev> getPreviusExternalGuestReservation(String pIdService, String pIdMember, String clubId, String tagS) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String idConsultId = loClubContext.getMemberInfo(null).idMember;

      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", servergetActionPrevExternalGuest);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", pIdService);
        queryParameters.put("IDSocio", pIdMember);
        queryParameters.put("IDConsulta", idConsultId);
        queryParameters.put("Tag", tagS);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResGuestPrev>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubResGuestPrev>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends the external-guest-field action for a service and member. The logged-in id, read inside
   * the try, goes to IDConsulta. A false status and null data are both rejected, so a returned
   * list of ClubField is non-null.
   */
  public List<ClubField> getExternalGuestFieldsService(String pIdService, String pIdMember, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();

      try {
        String idConsultId = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", servergetActionExternalGuestReservation);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDSocio", pIdMember);
        queryParameters.put("IDConsulta", idConsultId);
        queryParameters.put("IDServicio", pIdService);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubField>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubField>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * The server checks the code against service, element, date, hour, user and member. The raw
   * TypeReference<ClubServerResponse> leaves data untyped, and status is not tested, so the caller
   * must read status and message to learn the result. An unsuccessful HTTP status surfaces as
   * TimeOutException, since ServerDataException has no catch of its own here.
   */
  public ClubServerResponse validateCodeReservationExternalGuest(
      String code, String serviceId, String elementId,
      String dateRes, String hourRes, String memberId,
      String userId, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> commonParams = Utils.getCommonRequestParamsRetrofit(gContext);
        commonParams.put("action", serverActionGetValidateExternalCode);
        commonParams.put("Codigo", code);
        commonParams.put("IDClubAsociado", clubId);
        commonParams.put("IDServicio", serviceId);
        commonParams.put("IDElemento", elementId);
        commonParams.put("Fecha", dateRes);
        commonParams.put("Hora", hourRes);
        commonParams.put("IDUsuario", userId);
        commonParams.put("IDSocio", memberId);
        commonParams.put("IDConsulta", lsIdMember);
        RetrofitUtils.replaceNullValues(commonParams);
        Call<String> newRequest = proxy.getUserAction(commonParams);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<Object> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse>() {
              });
              return clubResponse;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends the available-caddie action with club, service, element, date, hour, caddie category and
   * tag, and the idMember argument under the ClubContext user key. A false status and null data
   * both throw, so a returned list is non-null.
   */
  public List<ServiceCaddie> getCadiesServiceReservation(
      String serviceId,
      String elementId,
      String dateS,
      String hour,
      String categoryId,
      String tagServiceH,
      String idMember,
      String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", servergetActionCaddiesReservation);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("IDElemento", elementId);
        queryParameters.put("Fecha", dateS);
        queryParameters.put("Hora", hour);
        queryParameters.put("IDCategoria", categoryId);
        queryParameters.put("Tag", tagServiceH);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), idMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ServiceCaddie>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ServiceCaddie>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Same key layout as getCadiesServiceReservation, without date, hour, category or tag. Unlike
   * that method, null data after a true status is not rejected and ends at the final return null.
   */
  public List<ServiceCategoryCaddie> getCategoriesCadies(String serviceId, String elementId, String idMember, String clubId)
      throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", servergetActionCategoryCaddiesReservation);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("IDElemento", elementId);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), idMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ServiceCategoryCaddie>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ServiceCategoryCaddie>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data != null) {
                return clubResponse.data;
              }
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends the ticket-discount action with club, service, member and the logged-in id, read outside
   * the try. Both a false status and null data raise ServerDataException.
   */
  public List<TicketDiscount> getTicketsServiceReservation(String serviceId, String pIdMember, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String lsIdMember = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", servergetActionTicketDiscountReservation);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("IDSocio", pIdMember);
        queryParameters.put("IDConsulta", lsIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<TicketDiscount>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<TicketDiscount>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends the same keys as getCharacteristicsServiceReservation with the per-member action, and
   * parses the data as ServiceMemberCharacteristics. Null data is rejected as in that method, so a
   * normal return carries a list.
   */
  public List<ServiceMemberCharacteristics> getCharacteristicsServiceMemberReservation(String serviceId, String elementId, String dateS, String pIdMember, String clubId, String typeId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", servergetActionServicesMemberReservation);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("IDElemento", elementId);
        queryParameters.put("Fecha", dateS);
        queryParameters.put("IDServicioTipoReserva", typeId);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), pIdMember);
        queryParameters.put("IDConsulta", lsIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ServiceMemberCharacteristics>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ServiceMemberCharacteristics>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * The throws clause omits ServerDataException, and this still compiles because the one thrown
   * for an unsuccessful HTTP status is caught by catch (Exception) and turned into
   * TimeOutException. The parsed response is returned as it is, without any status check, so the
   * caller reads status and data itself.
   */
  public ClubServerResponse<ClubReservationFieldFromDynamic> getReservationServiceFields(String clubId, String pIdService, String pIdTypeReservation, String pIdModality, String pIdElement, String pIdMember, String pIdUser) throws IOException, TimeOutException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", "getcamposreservageneral");
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", pIdService);
        queryParameters.put("IDTipoReserva", pIdTypeReservation);
        queryParameters.put("IDTipoModalidad", pIdModality);
        queryParameters.put("IDElemento", pIdElement);
        queryParameters.put("IDSocio", pIdMember);
        queryParameters.put("IDUsuario", pIdUser);
        queryParameters.put("IDConsulta", lsIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              return mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<ClubReservationFieldFromDynamic>>() {
              });

            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Literal action with club, service, element, date and reservation type. The member argument
   * goes under the ClubContext user key and the logged-in id under IDConsulta. A false status and
   * null data both throw ServerDataException.
   */
  public PartnersInfo getPartnersInfoServiceReservation(String serviceId, String elementId, String dateS, String pIdMember, String clubId, String typeId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String lsIdMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", "getinfohabilitarsolicitudpartner");
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("IDElemento", elementId);
        queryParameters.put("Fecha", dateS);
        queryParameters.put("IDServicioTipoReserva", typeId);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), pIdMember);
        queryParameters.put("IDConsulta", lsIdMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<PartnersInfo> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<PartnersInfo>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException er) {
        throw er;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends club, service and the logged-in member id, read outside the try, under the ClubContext
   * user key. A false status throws. A true status returns the element list as parsed, which may
   * be null.
   */
  public List<ClubResElement> getElements(String serviceId, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();

      String mMemberId = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionElementsService);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), mMemberId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResElement>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubResElement>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * The reply's data is a list of ClubResHourResponse wrappers, and only the hours in the first
   * wrapper's response are returned. Null data throws ServerDataException. An empty list throws
   * IndexOutOfBoundsException at get(0), which becomes TimeOutException.
   */
  public List<ClubResHour> getHoursElementService(String pService, String pElementId, String strDate, String pMemberIdUser, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionHoursElementService);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", pService);
        queryParameters.put("IDElemento", pElementId);
        queryParameters.put("Fecha", strDate);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), pMemberIdUser);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResHourResponse>> clubResponse = mMapper.readValue(
                  jsonData,
                  new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>() {
                  });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data.get(0).response;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Finds elements for a service at a date and hour, with the logged-in member id under the
   * ClubContext user key. Like getHoursElementService, it unwraps the first
   * ClubResElementResponse, and an empty data list reaches the caller as TimeOutException.
   */
  public List<ClubResElement> getElementsHourService(String serviceId, String dateS, String pHour, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String mMemberId = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionElementsHourService);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("Fecha", dateS);
        queryParameters.put("Hora", pHour);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), mMemberId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResElementResponse>> clubResponse = mMapper.readValue(
                  jsonData,
                  new TypeReference<ClubServerResponse<List<ClubResElementResponse>>>() {
                  });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data.get(0).response;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Unlike the two methods above, the reply's data is the hour list itself, not a wrapper. After
   * the status check, null data is rejected with ServerDataException.
   */
  public List<ClubResHour> getHoursService(String pService, String strDate, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String mMemberId = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionHoursService);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", pService);
        queryParameters.put("Fecha", strDate);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), mMemberId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResHour>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubResHour>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Golf tee availability for a date and course id, sent as IDCampo. Only the response of the
   * first ClubResGolfElementResponse wrapper is returned, so an empty data list ends as
   * TimeOutException.
   */
  public List<ClubGolResHourTeeElement> getElementsGolfService(String pService, String strDate, String courseId,String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String mMemberId = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionGolfTeeService);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", pService);
        queryParameters.put("Fecha", strDate);
        queryParameters.put("IDCampo", courseId);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), mMemberId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResGolfElementResponse>> clubResponse = mMapper.readValue(
                  jsonData,
                  new TypeReference<ClubServerResponse<List<ClubResGolfElementResponse>>>() {
                  });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data.get(0).response;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Lists courses for a service and date. After a true status, data is returned as parsed, with no
   * null check, so the caller can receive null.
   */
  public List<ClubGolfCourseResElement> getGolfCourses(String pService, String strDate, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String mMemberId = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionGolfCourses);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", pService);
        queryParameters.put("Fecha", strDate);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), mMemberId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubGolfCourseResElement>> clubResponse = mMapper.readValue(
                  jsonData,
                  new TypeReference<ClubServerResponse<List<ClubGolfCourseResElement>>>() {
                  });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }

              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * countTurns is sent as text, so 3 becomes "3". The reservation type goes under IDTipoReserva.
   * As in getHoursElementService, the first wrapper's response is returned, and an empty data list
   * surfaces as TimeOutException.
   */
  public List<ClubResHour> getHoursWithoutElementService(String serviceId, String dateS, int countTurns, String typeId, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String mMemberId = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionHoursWithoutElementService);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("Fecha", dateS);
        queryParameters.put("NumeroTurnos", countTurns + "");
        queryParameters.put("IDTipoReserva", typeId);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), mMemberId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubResHourResponse>> clubResponse = mMapper.readValue(
                  jsonData,
                  new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>() {
                  });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data.get(0).response;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends the modes action for an element and club, with the logged-in id under the ClubContext
   * user key. A false status throws, and otherwise the parsed list, possibly null, is returned.
   */
  public List<ClubReservationMode> getModes(String elementId, String clubId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      String idConsultId = loClubContext.getMemberInfo(null).idMember;
      try {
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverActionModes);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDElemento", elementId);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), idConsultId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubReservationMode>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubReservationMode>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Multipart post for payment, with files attached. The status is not tested, so the caller reads
   * status, message and the PayReservationRes data from the returned raw ClubServerResponse.
   * Unlike sendPostActionFiles, it first checks gContext and returns null when it is null.
   */
  public ClubServerResponse sendPostPayAction(Map<String, String> queryParameters, List<MultipartBody.Part> files)
      throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
    if (gContext != null) {
      try {
        // Each value becomes a text/plain part, and a null value is sent as "". Caller keys are
        // put after the common ones, so if both maps hold "action", the caller's value is the one
        // sent.
        Map<String, RequestBody> partQueryParameters = new HashMap<String, RequestBody>();
        Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
        if (commonParams != null) {
          for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            partQueryParameters.put(entry.getKey(),
                RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
          }
        }
        if (queryParameters != null) {
          for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            partQueryParameters.put(entry.getKey(),
                RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
          }
        }
        // The file parts are passed on exactly as the caller built them; their part names and
        // content types are set by the caller, not here.
        Call<String> newRequest = proxy.setServerPostFiles(partQueryParameters, files);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (!TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<PayReservationRes> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<PayReservationRes>>() {
              });
              return clubResponse;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }

      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (ServerDataException sde) {
        throw sde;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Merges the caller's map with the User common parameters through processParams, like
   * sendPostAction. It sends them through getUserAction rather than setServerPost. A false status
   * is rejected, and the whole response with ConfirmPayInfoReservation data is returned.
   */
  public ClubServerResponse<ConfirmPayInfoReservation> confirmReservationpayIngo(Map<String, String> queryParameters
  ) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
        RetrofitUtils.processParams(commonParams, queryParameters);
        Call<String> newRequest = proxy.getUserAction(commonParams);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<ConfirmPayInfoReservation> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<ConfirmPayInfoReservation>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * The reply's data is a list, and only its first ClubReservationConfig is returned. A false
   * status, null data and an empty list each throw ServerDataException before get(0), so get(0)
   * never sees an empty list.
   */
  public ClubReservationConfig getReservationConfig() throws IOException, TimeOutException, ServerDataException {

    if (gContext != null) {
      try {
        Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
        commonParams.put("action", serverActionGetReservationConfig);
        RetrofitUtils.replaceNullValues(commonParams);
        Call<String> newRequest = proxy.getUserAction(commonParams);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<List<ClubReservationConfig>> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubReservationConfig>>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              if (clubResponse.data == null || clubResponse.data.size() <= 0) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data.get(0);
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException | ServerDataException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Multipart counterpart of sendPostAction. Parts are built as in sendPostPayAction: text/plain
   * values, null sent as "", and caller keys overriding common ones. A false status throws, so a
   * returned response has status true. There is no gContext check here.
   */
  public ClubServerResponse sendPostActionFiles(Map<String, String> queryParameters, List<MultipartBody.Part> files)
      throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
    try {
      Map<String, RequestBody> partQueryParameters = new HashMap<String, RequestBody>();
      Map<String, String> commonParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
      if (commonParams != null) {
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
          partQueryParameters.put(entry.getKey(),
              RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
        }
      }
      if (queryParameters != null) {
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
          partQueryParameters.put(entry.getKey(),
              RequestBody.create(MediaType.parse("text/plain"), entry.getValue() != null ? entry.getValue() : ""));
        }
      }
      Call<String> newRequest = proxy.setServerPostFiles(partQueryParameters, files);
      Response<String> response = newRequest.execute();
      if (response.isSuccessful()) {
        String jsonData = response.body();
        if (!TextUtils.isEmpty(jsonData)) {
          if (mMapper != null) {
            ClubServerResponse<Object> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<Object>>() {
            });
            if (!clubResponse.status) {
              throw new ServerDataException(clubResponse.message);
            }
            return clubResponse;
          }
        }
      } else {
        String errorMessage = response.errorBody() != null ? response.errorBody().string() : "Unknown server error";
        throw new ServerDataException("Error response: " + errorMessage);
      }
    } catch (JsonProcessingException jpe) {
      Log.d("json_Error", jpe.toString());
      // Rethrown after logging, so callers of this method see parse failures, as in the other
      // methods of this class.
      throw jpe;
    } catch (ServerDataException | IOException sde) {
      throw sde;
    } catch (Exception e) {
      throw new TimeOutException();
    }
    return null;
  }

  /**
   * Sends the edit-beneficiaries action for a reservation. userId goes under the ClubContext user
   * key and the logged-in id under IDConsulta. The parsed response is returned with status
   * unchecked, and an unsuccessful HTTP status becomes TimeOutException.
   */
  public ClubServerResponse<List<ClubReservationBeneficiary>> getBeneficariesToEdit(String userId, String resId)
      throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String idMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverGetBeneficiariesReservationForEdit);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), userId);
        queryParameters.put("IDConsulta", idMember);
        queryParameters.put("IDReserva", resId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              return mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ClubReservationBeneficiary>>>() {
              });
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Same shape as getBeneficariesToEdit, with the service id added and the edit-reservation-type
   * action. The response is returned without a status check.
   */
  public ClubServerResponse<List<MemberReservationType>> getReservationsTypeToEdit(String userId, String resId, String servId)
      throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String idMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverGetTypesReservationForEdit);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), userId);
        queryParameters.put("IDConsulta", idMember);
        queryParameters.put("IDReserva", resId);
        queryParameters.put("IDServicio", servId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              return mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<MemberReservationType>>>() {
              });
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Same parameters as getReservationsTypeToEdit, with the edit-hours action. The data is parsed
   * as ReservationHourToEdit, and status is left for the caller to check.
   */
  public ClubServerResponse<List<ReservationHourToEdit>> getReservationsHourToEdit(String userId, String resId, String servId)
      throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String idMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverGetTypesHoursForEdit);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), userId);
        queryParameters.put("IDConsulta", idMember);
        queryParameters.put("IDReserva", resId);
        queryParameters.put("IDServicio", servId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              return mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<ReservationHourToEdit>>>() {
              });
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Four-argument overload: the fixed action serverGetHoursToFilterServices, a date range, club
   * and section, with the logged-in id under the ClubContext user key. It returns the whole parsed
   * response without testing status. The overload taking five Strings is a different request.
   */
  public ClubServerResponse<List<HourToFilter>> getReservationDateHoursFilters(String startDate, String endDate, String clubId, String sectionId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String idMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverGetHoursToFilterServices);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), idMember);
        queryParameters.put("FechaInicio", startDate);
        queryParameters.put("FechaFin", endDate);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDSeccion", sectionId);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              return mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<HourToFilter>>>() {
              });
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends the hour-count filter action with a date range, club and section. The parsed response is
   * returned unchecked, and an unsuccessful HTTP status becomes TimeOutException.
   */
  public ClubServerResponse<List<HourCountToFilter>> getReservationHourCountsFilters(String startDate, String endDate, String Hour, String clubId, String sectionId) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String idMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverGetHourCountsToFilterServices);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), idMember);
        queryParameters.put("FechaInicio", startDate);
        queryParameters.put("FechaFin", endDate);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("IDSeccion", sectionId);
        // Hora is sent only when non-empty. For Hour "" or null the key is left out of this map
        // entirely, instead of being sent as an empty value.
        if (!TextUtils.isEmpty(Hour)) {
          queryParameters.put("Hora", Hour);
        }
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              return mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<List<HourCountToFilter>>>() {
              });
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends only the captcha-configuration action and the logged-in id under the ClubContext user
   * key. It returns the parsed InfoCaptcha response with status unchecked.
   */
  public ClubServerResponse<InfoCaptcha> getConfigurationCaptcha() throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String idMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverGetConfigCaptcha);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), idMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              return mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<InfoCaptcha>>() {
              });
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      } catch (Exception e) {
        throw new TimeOutException();
      }
    }
    return null;
  }

  /**
   * Sends service, club, date range, hour, hour count and guest count, all as given. Only
   * JsonProcessingException and IOException are caught, so ServerDataException, from an HTTP error
   * or a false status, reaches the caller directly. Runtime exceptions also pass through
   * unchanged, and nothing in this method throws TimeOutException.
   */
  public ReservationAutomated getInfoAutomatedService(String serviceId, String clubId, String startDate, String endDate, String Hour, String hourCount, String guestCount) throws IOException, TimeOutException, ServerDataException {
    if (gContext != null) {
      ClubApplication contextApplication = (ClubApplication) gContext.getApplicationContext();
      ClubContext loClubContext = contextApplication.getContext();
      try {
        String idMember = loClubContext.getMemberInfo(null).idMember;
        Map<String, String> queryParameters = Utils.getCommonRequestParamsRetrofit(gContext);
        queryParameters.put("action", serverGetInfoAutomatedService);
        queryParameters.put("IDServicio", serviceId);
        queryParameters.put("IDClubAsociado", clubId);
        queryParameters.put("FechaInicio", startDate);
        queryParameters.put("FechaFin", endDate);
        queryParameters.put("Hora", Hour);
        queryParameters.put("CantidadHoras", hourCount);
        queryParameters.put("CantidadInvitados", guestCount);
        queryParameters.put(loClubContext.getKeyParamWSUserId(), idMember);
        RetrofitUtils.replaceNullValues(queryParameters);
        Call<String> newRequest = proxy.getUserAction(queryParameters);
        Response<String> response = newRequest.execute();
        if (response.isSuccessful()) {
          String jsonData = response.body();
          if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
            if (mMapper != null) {
              ClubServerResponse<ReservationAutomated> clubResponse = mMapper.readValue(jsonData, new TypeReference<ClubServerResponse<ReservationAutomated>>() {
              });
              if (!clubResponse.status) {
                throw new ServerDataException(clubResponse.message);
              }
              return clubResponse.data;
            }
          }
        } else {
          String errorMessage;
          try (ResponseBody errorBody = response.errorBody()) {
            errorMessage = errorBody != null ? errorBody.string() : "Unknown server error";
          }
          throw new ServerDataException("Error response: " + errorMessage);
        }
      } catch (JsonProcessingException jpe) {
        Log.d("json_Error", jpe.toString());
        throw jpe;
      } catch (IOException ie) {
        throw ie;
      }
    }
    return null;
  }

  /**
   * Inner, non-static class, so each instance belongs to a ReservationClientRetrofit. Code outside
   * this class names it ReservationClientRetrofit.TimeOutException and can create one only through
   * an outer instance. The methods here build it with no message or cause, so the exception it
   * replaces is not attached.
   */
  public class TimeOutException extends Exception {
    public TimeOutException() {
      super();
    }
  }

  /**
   * Also an inner class of the client. Its message is either the server's message field from a
   * false status or null data, which may itself be null, or "Error response: " followed by the
   * HTTP error body.
   */
  public class ServerDataException extends Exception {
    /**
     * Defines server data error.
     */
    public ServerDataException(String message) {
      super(message);
    }
  }


}
