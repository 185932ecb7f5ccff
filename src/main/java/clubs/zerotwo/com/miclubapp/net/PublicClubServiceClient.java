/*
 * Wraps the club server's public and session actions behind blocking Retrofit calls. Each public
 * method builds the common request parameters with Utils, adds an "action" value, sends them
 * through the PublicClubServiceRestPort proxy, and parses the raw string body with the shared
 * Jackson mapper into a ClubServerResponse. The constructor runs init, which sets the proxy and
 * mapper that every request method reads. The calls block the caller's thread. Six of the eight
 * methods turn a false status into ServerDataException, and most other failures become
 * TimeOutException, but each method treats empty bodies, parse errors and I/O errors in its own
 * way. getSystemParameters also stores what it receives into ClubContext, and getLabelsApp hands
 * the raw body to LabelManager.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubResponseFlagNotification;
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews;
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNewsConfig;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Each instance builds its own OkHttp client and Retrofit proxy in the constructor, so the base
 * URL is read only once, at that point. A changed URL preference applies only to instances created
 * afterwards.
 */
public class PublicClubServiceClient {

    private Context gContext;
    private ObjectMapper mMapper;
    /**
     * Both timeouts are in milliseconds, so 90000 gives 90 seconds to connect and, separately, 90
     * seconds between reads.
     */
    private static final int CONNECTION_TIME_OUT = 90000;
    private static final int READ_TIME_OUT = CONNECTION_TIME_OUT;
    private PublicClubServiceRestPort proxy;

    public PublicClubServiceClient(Context context) {
        gContext = context;
        init();
    }

    /**
     * Only this method sets mMapper and proxy, and it runs in the constructor, so both are set for
     * the life of the instance and the later mMapper null checks always pass.
     */
    private void init() {
        mMapper = new ObjectMapper();
        // Lets JSON keys match the wrapper fields regardless of letter case.
        mMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs the request and response lines with timing and size, but not headers or
        // bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new APITokenIntercetorJacksonRetrofit())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(((ClubApplication) ClubApplication.getAndContext()).getContext().getUrlTmpPreferences())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        proxy = retrofit.create(PublicClubServiceRestPort.class);
    }

    /**
     * Each request method puts one of these values under the "action" key. They are
     * package-private and not final, so code in this package can change what is sent.
     */
    String serverActionCloseSession = "setcerrarsesion";
    String serverActionRecoverPassword = "getrecuperarclave";
    String serverActionRecoverEmployeePassword = "getrecuperarclaveempleado";
    String setFlagsAction = "getverificaaccion";
    String serverActionSplash = "siteoption";
    String serverActionLabels = "getlabels";
    String serverActionGetLocalNotification = "getnoticacionlocal";
    String servergetActionPublicConfigNews = "getconfiguracionnoticiaspublicas";
    String servergetActionPublicNews = "getnoticiaspublicas";

    /**
     * Returns the parsed response when status is true. A false status throws ServerDataException
     * with the server's message. A null context or an empty body gives null, JSON that fails to
     * parse is rethrown, and any other failure becomes TimeOutException.
     */
    public ClubServerResponse closeSession() throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse clubServerResponse = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                // The User variant of the common parameters is used here and in
                // getSystemParameters, getLocalNotification and postLocalNotifications. The other
                // methods use getCommonRequestParamsRetrofit.
                Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                requestParams.put("action", serverActionCloseSession);

                Call<String> call = proxy.getUserAction(requestParams);
                // execute() blocks until the reply arrives. For a non-2xx status Retrofit's body()
                // is null, so an HTTP error ends in the null return below rather than in an
                // exception.
                Response<String> result = call.execute();
                String response = result.body();

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        clubServerResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse>() {
                        });
                        if (clubServerResponse.status) {
                            return clubServerResponse;
                        } else {
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e2) {
                // JsonProcessingException extends IOException, so it has to be caught before the
                // general handler. Here it is logged and rethrown unchanged.
                Log.d("json_Error", e2.toString());
                throw e2;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                // Everything else becomes TimeOutException, including a network IOException from
                // execute() and any runtime exception.
                throw new TimeOutException();
            }
        }
        return clubServerResponse;
    }

    /**
     * Sends a recovery request for the given email and document. The result and exception rules
     * match those of closeSession.
     */
    public ClubServerResponse recoverPassword(String email, String document) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse clubServerResponse = null;
        if (gContext != null) {
            try {

                ClubApplication app = ((ClubApplication) gContext.getApplicationContext());
                ClubContext clubContext = app.getContext();
                String type = serverActionRecoverPassword;
                // A user type of "Empleado", in any letter case, switches to the employee action.
                // A null user type throws NullPointerException, which ends as TimeOutException.
                if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                    type = serverActionRecoverEmployeePassword;
                }
                // Uses the non-user common parameters, unlike closeSession.
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);
                requestParams.put("action", type);
                // Null arguments are sent as empty strings, so both keys are always present.
                requestParams.put("email", email == null ? "" : email);
                requestParams.put("Documento", document == null ? "" : document);

                Call<String> call = proxy.getUserAction(requestParams);
                Response<String> result = call.execute();
                String response = result.body();

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        clubServerResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse>() {
                        });
                        if (clubServerResponse.status) {
                            return clubServerResponse;
                        } else {
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e2) {
                Log.d("json_Error", e2.toString());
                throw e2;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return clubServerResponse;
    }

    /**
     * Returns only the first ClubInformation of the list, after saving parts of it into
     * ClubContext. Unlike closeSession, malformed JSON is logged and gives null, and a network
     * IOException is rethrown as is.
     */
    public ClubInformation getSystemParameters() throws IOException, TimeOutException, ServerDataException {
        ClubInformation information = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                requestParams.put("action", serverActionSplash);

                Call<String> call = proxy.getUserAction(requestParams);
                Response<String> result = call.execute();
                String response = result.body();

                // TextUtils.isEmpty is also true for null, so a missing body skips straight to the
                // null return.
                if (!TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubInformation>> clubServerResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubInformation>>>() {
                                }
                        );

                        if (clubServerResponse.status) {
                            // A true status with a null or empty list, such as
                            // {"status":true,"data":[]}, ends in ServerDataException with an empty
                            // message.
                            if (clubServerResponse.data != null && clubServerResponse.data.size() > 0) {
                                information = clubServerResponse.data.get(0);
                                // notifyWriteDB is called only after all five ClubContext writes
                                // have run.
                                clubContext.writeSplash(information.splashes);
                                clubContext.writeGeoGeneral(information.geoInfo);
                                clubContext.writeInfoClub(information);
                                clubContext.writeLabelsLoginHandicap(information);
                                clubContext.writeAppModules(information.appDrawerModules, information.appCenterModules);
                                ModulesWriteDBManager modulesWriteDBManager = ModulesWriteDBManager.getInstance();
                                // getInstance can return null, in which case no notification is
                                // sent.
                                if (modulesWriteDBManager != null) {
                                    modulesWriteDBManager.notifyWriteDB();
                                }
                                return information;
                            } else {
                                throw new ServerDataException("");
                            }
                        } else {
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e2) {
                // This catch must stay before the IOException one, since JsonProcessingException
                // extends IOException. It only logs, so the method falls through and returns null.
                Log.d("info:json_Error", e2.toString());
            } catch (ServerDataException ex) {
                throw ex;
            } catch (IOException ex) {
                // A network failure propagates as IOException here, not as TimeOutException.
                Log.d("info:ioexception_Error", ex.toString());
                throw ex;
            } catch (Exception ex) {
                Log.d("info:exception_Error", ex.toString());
                throw new TimeOutException();
            }
        }
        return information;
    }

    /**
     * Downloads the labels and, on success, saves the whole raw response text, not the parsed
     * data, through LabelManager. It returns null on every path and throws nothing: a false status
     * or null data raises ServerDataException internally, and the general catch only logs it.
     */
    public ClubServerResponse getLabelsApp() {

        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(gContext);
                requestParams.put("action", serverActionLabels);

                Call<String> call = proxy.getUserAction(requestParams);
                Response<String> result = call.execute();
                String response = result.body();

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse clubServerResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse>() {
                        });
                        // Both a true status and non-null data are required before anything is
                        // saved.
                        if (clubServerResponse.status && clubServerResponse.data != null) {
                            LabelManager.getInstance().saveFile(gContext, response);
                        } else {
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e2) {
                Log.d("json_Error", e2.toString());
            } catch (Exception e) {
                Log.d("EXCEPTION", e.toString());
            }
        }
        return null;
    }

    /**
     * The gContext parameter hides the field. The null check and the ClubContext lookup use the
     * parameter, while the request parameters are built from this.gContext. The data list is
     * returned as parsed and may be null.
     */
    public List<ClubLocalNotification> getLocalNotification(Context gContext, String sessionKey) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(this.gContext);
                requestParams.put("action", serverActionGetLocalNotification);

                Call<String> call = proxy.getUserAction(requestParams);
                Response<String> result = call.execute();
                String response = result.body();

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubLocalNotification>> clubServerResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubLocalNotification>>>() {
                        });
                        if (clubServerResponse.status) {
                            return clubServerResponse.data;
                        } else {
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e2) {
                Log.d("json_Error", e2.toString());
                throw e2;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the first configuration in the list. A true status with a null or empty list still
     * throws ServerDataException with the server message. A null context field, an empty body or
     * an HTTP error gives null.
     */
    public ClubPublicNewsConfig getPublicNewsConfig() throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(this.gContext);
                requestParams.put("action", servergetActionPublicConfigNews);

                Call<String> call = proxy.getUserAction(requestParams);
                Response<String> result = call.execute();
                String response = result.body();

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubPublicNewsConfig>> clubServerResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPublicNewsConfig>>>() {
                        });
                        if (clubServerResponse.status) {
                            if (clubServerResponse.data != null && clubServerResponse.data.size() > 0) {
                                return clubServerResponse.data.get(0);
                            } else {
                                throw new ServerDataException(clubServerResponse.message);
                            }
                        } else {
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e2) {
                Log.d("json_Error", e2.toString());
                throw e2;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Unlike getPublicNewsConfig, an empty list is returned as is. Only a null list with a true
     * status throws.
     */
    public List<ClubPublicNews> getNewsPublic() throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                Map<String, String> requestParams = Utils.getCommonRequestParamsRetrofit(this.gContext);
                requestParams.put("action", servergetActionPublicNews);

                Call<String> call = proxy.getUserAction(requestParams);
                Response<String> result = call.execute();
                String response = result.body();

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubPublicNews>> clubServerResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPublicNews>>>() {
                        });
                        if (clubServerResponse.status) {
                            if (clubServerResponse.data != null) {
                                return clubServerResponse.data;
                            } else {
                                throw new ServerDataException(clubServerResponse.message);
                            }
                        } else {
                            throw new ServerDataException(clubServerResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e2) {
                Log.d("json_Error", e2.toString());
                throw e2;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Reports the given notifications by POST through setServerPost and returns the flags the
     * server sends back. The ClubContext lookup uses the gContext parameter, but the request
     * parameters come from the field. With no null check, a null context or list raises
     * NullPointerException, reported as TimeOutException. A false status or null data returns null
     * without an exception.
     */
    public List<ClubFlagLocalNotification> postLocalNotifications(Context gContext, List<ClubLocalNotification> clubNotifications) throws IOException, TimeOutException, ServerDataException {
        try {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            Map<String, String> requestParams = Utils.getCommonRequestParamsUserRetrofit(this.gContext);
            requestParams.put("action", setFlagsAction);
            // Build a JSON-style array of the notification values
            String notifications = "[";
            for (ClubLocalNotification notification : clubNotifications) {
                // Values are separated by commas. Values printing as 12 and 15 give "[12,15]", and
                // an empty list gives "[]".
                if (!notifications.equals("[")) {
                    notifications += ",";
                }
                notifications += notification.getNotificationValue();
            }
            notifications += "]";
            // The array travels as one string parameter, not as a JSON request body.
            requestParams.put("IDNotificacion", notifications);
            Call<String> call = proxy.setServerPost(requestParams);
            Response<String> result = call.execute();
            String response = result.body();

            if (!TextUtils.isEmpty(response)) {
                if (mMapper != null) {
                    ClubServerResponse<ClubResponseFlagNotification> clubServerResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubResponseFlagNotification>>() {
                    });

                    if (clubServerResponse.status) {
                        if (clubServerResponse.data != null) {
                            ClubResponseFlagNotification clubResFlagsNotifications = clubServerResponse.data;
                            return clubResFlagsNotifications.respNot;
                        }
                    }
                }
            }
        } catch (JsonProcessingException e2) {
            Log.d("json_Error", e2.toString());
            // Malformed JSON becomes ServerDataException with a fixed message instead of being
            // rethrown. This catch must stay before the IOException one.
            throw new ServerDataException("La respuesta está mal formateada");
        } catch (IOException ex) {
            // Network errors keep their IOException type here, unlike most methods above.
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * This is a non-static inner class, so it can only be constructed through a
     * PublicClubServiceClient instance. Callers catch it as
     * PublicClubServiceClient.ServerDataException.
     */
    public class ServerDataException extends Exception {

        public ServerDataException(String massage) {
            super(massage);
        }
    }

    /**
     * Carries no message. The methods above use it both for network failures and for unexpected
     * errors, so it alone does not tell them apart.
     */
    public class TimeOutException extends Exception {
        public TimeOutException() {
        }
    }
}
