/*
 * Fetches gallery data from the club backend through a Retrofit proxy: gallery configuration,
 * section content, gallery lists, single photo detail, and a generic post action. Each method
 * starts from the common user request parameters, adds an action name and ids, replaces null
 * values, and then runs the call synchronously on the calling thread. A non-successful HTTP status
 * becomes a ServerDataException. A non-empty body is parsed with Jackson into a ClubServerResponse
 * envelope, whose data is returned when status is true and whose message is thrown otherwise. All
 * methods share the proxy and mapper that the constructor builds, so no request can run before
 * construction finishes.
 */
package clubs.zerotwo.com.miclubapp.net.galleries;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.net.ClubServiceRestPortRetrofit;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGalleryPhoto;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryConfig;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class GalleriesServiceClientRetrofit {
    /**
     * Application context source for the common parameters and the ClubContext. The four getters
     * return null without making any request when it is null, but sendPostAction uses it without
     * that check.
     */
    private Context gContext;
    private ClubServiceRestPortRetrofit proxy;
    private ObjectMapper mMapper;

    /**
     * Inner, non-static exception, so it is created with this client as enclosing instance. The
     * getters throw it for any exception raised inside their try block other than IOException,
     * JSON errors and ServerDataException, for example a NullPointerException or a runtime failure
     * in the proxy, so it is not limited to timeouts.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Carries either the server's envelope message, which may be null, or the HTTP error body text
     * prefixed with "Error response: ".
     */
    public class ServerDataException extends Exception {
        public ServerDataException(final String message) {
            super(message);
        }
    }

    // Constructor
    public GalleriesServiceClientRetrofit(final Context context) {
        this.gContext = context;
        // Must run before any request method, since every method calls through proxy and parses
        // with mMapper.
        init();
    }

    private void init() {
        // Inicializar ObjectMapper
        mMapper = RetrofitUtils.createDefaultMapper();

        // The private Retrofit instance is bound to the REST port interface, and every request in
        // this class goes through its getUserAction or setServerPost.
        proxy = RetrofitUtils.createRetrofitPrivate(gContext)
                .create(ClubServiceRestPortRetrofit.class);
    }

    /**
     * Returns null when the context is null or the body is empty, and rethrows JSON that cannot be
     * parsed. Only the first GalleryConfig in the data list is returned.
     */
    public GalleryConfig getConfigGallery(final String strWSMethodName, final String strUserId)
            throws IOException, TimeOutException, ServerDataException {

        // Stays null when the context is null or the response body is empty, so callers must
        // handle a null result even without an exception.
        GalleryConfig config = null;

        if (gContext != null) {
            final ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            final ClubContext ctx = clubApplication.getContext();
            // Runs outside the try, so a failure here escapes as an unchecked exception instead of
            // TimeOutException. The user-id key below is filled with this member id, and the
            // strUserId parameter is not read.
            final String strClubId = ctx.getMemberInfo(null).idMember;

            // JsonProcessingException extends IOException, so its catch must stay before the
            // IOException clause. If the order were swapped, parse errors would be rethrown
            // without being logged.
            try {
                // Obtener parámetros comunes
                Map<String, String> wsOrderedParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                wsOrderedParams.put("action", strWSMethodName);
                wsOrderedParams.put(ctx.getKeyParamWSUserId(), strClubId);

                // Reemplazar valores nulos
                RetrofitUtils.replaceNullValues(wsOrderedParams);

                // Realizar la llamada al servicio
                Call<String> call = proxy.getUserAction(wsOrderedParams);
                // execute() blocks until the response arrives. Connection failures surface as
                // IOException and are rethrown unchanged by the second catch.
                Response<String> response = call.execute();

                // Verificar respuesta
                if (!response.isSuccessful()) {
                    // The server's raw error text becomes part of the exception message, and
                    // "Unknown server error" is used when there is no error body.
                    String errorMsg = response.errorBody() != null ?
                            response.errorBody().string() : "Unknown server error";
                    throw new ServerDataException("Error response: " + errorMsg);
                }

                final String s = response.body();

                // A null or empty body skips parsing entirely, and the method returns null instead
                // of throwing.
                if (!TextUtils.isEmpty(s) && mMapper != null) {
                    ClubServerResponse<List<GalleryConfig>> jsonResponse = mMapper.readValue(s,
                            new TypeReference<ClubServerResponse<List<GalleryConfig>>>() {
                            });

                    // Needs status true and at least one element. For example, status true with
                    // data [] still throws ServerDataException carrying the envelope's message.
                    if (jsonResponse.status && jsonResponse.data != null && jsonResponse.data.size() > 0) {
                        config = jsonResponse.data.get(0);
                    } else {
                        throw new ServerDataException(jsonResponse.message);
                    }
                }
            } catch (final JsonProcessingException e) {
                // Malformed JSON is logged, and then rethrown.
                Log.d("json_Error", e.toString());
                throw e;
            } catch (final IOException | ServerDataException e) {
                // Rethrown as-is so these are not swallowed by the generic catch below.
                throw e;
            } catch (final Exception e) {
                // Any other exception from the steps above is reported as TimeOutException, and
                // its cause is dropped.
                throw new TimeOutException();
            }
        }

        return config;
    }

    /**
     * Requests the sections of one module. sectionId is sent as IDModulo and strUserId fills the
     * user-id key, so the caller's id is used here, unlike in getConfigGallery.
     */
    public List<ClubSection> getSectionContent(final String strWSMethodName, final String strUserId,
                                               final String sectionId) throws IOException, TimeOutException, ServerDataException {
        List<ClubSection> sections = null;

        if (gContext != null) {
            final ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            final ClubContext ctx = clubApplication.getContext();

            try {
                // Obtener parámetros comunes
                Map<String, String> wsOrderedParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                wsOrderedParams.put("action", strWSMethodName);
                wsOrderedParams.put("IDModulo", sectionId);
                wsOrderedParams.put(ctx.getKeyParamWSUserId(), strUserId);

                // Reemplazar valores nulos
                RetrofitUtils.replaceNullValues(wsOrderedParams);

                // Realizar la llamada al servicio
                Call<String> call = proxy.getUserAction(wsOrderedParams);
                Response<String> response = call.execute();

                // Verificar respuesta
                if (!response.isSuccessful()) {
                    String errorMsg;
                    // try-with-resources closes the error body after it is read, including when
                    // string() throws.
                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMsg = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMsg);
                }

                final String s = response.body();

                if (!TextUtils.isEmpty(s) && mMapper != null) {
                    ClubServerResponse<List<ClubSection>> jsonResponse = mMapper.readValue(s,
                            new TypeReference<ClubServerResponse<List<ClubSection>>>() {
                            });

                    if (jsonResponse.status) {
                        // With status true, data is returned as parsed, so the result may be null
                        // or an empty list without any exception.
                        sections = jsonResponse.data;
                    } else {
                        throw new ServerDataException(jsonResponse.message);
                    }
                }
            } catch (final JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (final IOException | ServerDataException e) {
                throw e;
            } catch (final Exception e) {
                throw new TimeOutException();
            }
        }

        return sections;
    }

    /**
     * Returns the galleries of a section. The action name depends on the user type: "Empleado", in
     * any letter case, selects strWSMethodName_Employee, and any other type selects
     * strWSMethodName.
     */
    public List<ClubGallery> getGalleries(final String strWSMethodName, final String strWSMethodName_Employee,
                                          final String strUserId, final String sectionId) throws IOException, TimeOutException, ServerDataException {
        List<ClubGallery> galleries = null;

        if (gContext != null) {
            final ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            final ClubContext ctx = clubApplication.getContext();

            try {
                // Obtener parámetros comunes
                Map<String, String> wsOrderedParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                String strClubId = sectionId;
                // getUserType is called inside the try, so a null type makes equalsIgnoreCase
                // throw, and the caller sees TimeOutException.
                String tipUser = ctx.getUserType();
                String strNombreOperacion;

                if (tipUser.equalsIgnoreCase("Empleado")) {
                    strNombreOperacion = strWSMethodName_Employee;
                } else {
                    strNombreOperacion = strWSMethodName;
                }

                // The literal "SECTION_USER_ID" is sent as an empty IDSeccion. For example,
                // sectionId "SECTION_USER_ID" produces IDSeccion "", while "12" is sent unchanged.
                if (!TextUtils.isEmpty(strClubId) && strClubId.equals("SECTION_USER_ID")) {
                    strClubId = "";
                }

                wsOrderedParams.put("action", strNombreOperacion);
                wsOrderedParams.put("IDSeccion", strClubId);
                wsOrderedParams.put(ctx.getKeyParamWSUserId(), strUserId);
                // The same user type that chose the action is also sent as TipoApp.
                wsOrderedParams.put("TipoApp", tipUser);

                // Reemplazar valores nulos
                RetrofitUtils.replaceNullValues(wsOrderedParams);

                // Realizar la llamada al servicio
                Call<String> call = proxy.getUserAction(wsOrderedParams);
                Response<String> response = call.execute();

                // Verificar respuesta
                if (!response.isSuccessful()) {
                    String errorMsg;
                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMsg = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMsg);
                }

                final String s = response.body();

                if (!TextUtils.isEmpty(s) && mMapper != null) {
                    ClubServerResponse<List<ClubGallery>> jsonResponse = mMapper.readValue(s,
                            new TypeReference<ClubServerResponse<List<ClubGallery>>>() {
                            });

                    if (jsonResponse.status) {
                        galleries = jsonResponse.data;
                    } else {
                        throw new ServerDataException(jsonResponse.message);
                    }
                }
            } catch (final JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (final IOException | ServerDataException e) {
                throw e;
            } catch (final Exception e) {
                throw new TimeOutException();
            }
        }

        return galleries;
    }

    /**
     * Fetches one photo by IDFoto. The envelope's data is a single object, not a list, and the
     * request also carries the current club id and the user type.
     */
    public ClubGalleryPhoto getInfoPhotoDetail(final String strWSMethodName, final String strIdPhoto)
            throws IOException, TimeOutException, ServerDataException {
        ClubGalleryPhoto photoDetail = null;

        if (gContext != null) {
            final ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            final ClubContext ctx = clubApplication.getContext();
            // Outside the try, like in getConfigGallery, so a failure here is not converted to
            // TimeOutException.
            final String strClubId = ctx.getMemberInfo(null).idMember;

            try {
                // Obtener parámetros comunes
                Map<String, String> wsOrderedParams = Utils.getCommonRequestParamsUserRetrofit(gContext);
                wsOrderedParams.put("action", strWSMethodName);
                wsOrderedParams.put("IDFoto", strIdPhoto);
                wsOrderedParams.put(ctx.getKeyParamWSUserId(), strClubId);
                wsOrderedParams.put("IDClub", ctx.getCurrentIdClub());
                wsOrderedParams.put("TipoApp", ctx.getUserType());

                // Reemplazar valores nulos
                RetrofitUtils.replaceNullValues(wsOrderedParams);

                // Realizar la llamada al servicio
                Call<String> call = proxy.getUserAction(wsOrderedParams);
                Response<String> response = call.execute();

                // Verificar respuesta
                if (!response.isSuccessful()) {
                    String errorMsg;
                    try (ResponseBody errorBody = response.errorBody()) {
                        errorMsg = errorBody != null ? errorBody.string() : "Unknown server error";
                    }
                    throw new ServerDataException("Error response: " + errorMsg);
                }

                final String s = response.body();

                if (!TextUtils.isEmpty(s) && mMapper != null) {
                    ClubServerResponse<ClubGalleryPhoto> jsonResponse = mMapper.readValue(s,
                            new TypeReference<ClubServerResponse<ClubGalleryPhoto>>() {
                            });

                    if (jsonResponse.status) {
                        // status true with null data returns null.
                        photoDetail = jsonResponse.data;
                    } else {
                        throw new ServerDataException(jsonResponse.message);
                    }
                }
            } catch (final JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                throw e;
            } catch (final IOException | ServerDataException e) {
                throw e;
            } catch (final Exception e) {
                throw new TimeOutException();
            }
        }

        return photoDetail;
    }

    /**
     * Sends caller-supplied parameters merged into the common ones through setServerPost, and
     * returns the whole envelope instead of only its data. The return type is the raw
     * ClubServerResponse.
     */
    public ClubServerResponse sendPostAction(final Map<String, String> parameters)
            throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        ClubServerResponse action = null;

        try {
            // Unlike the getters, there is no null check on gContext before it is used here.
            final Map<String, String> wsOrderedParams = Utils.getCommonRequestParamsUserRetrofit(gContext);

            // Procesar parámetros
            RetrofitUtils.processParams(wsOrderedParams, parameters);

            // Realizar la llamada al servicio
            Call<String> call = proxy.setServerPost(wsOrderedParams);
            Response<String> response = call.execute();

            // Verificar respuesta
            if (!response.isSuccessful()) {
                String errorMsg = response.errorBody() != null ?
                        response.errorBody().string() : "Unknown server error";
                throw new ServerDataException("Error response: " + errorMsg);
            }

            final String s = response.body();

            if (!TextUtils.isEmpty(s) && mMapper != null) {
                // Parsing data as Object leaves it as Jackson's generic structures such as maps,
                // lists or scalars, so callers must inspect it themselves.
                ClubServerResponse jsonResponse = mMapper.readValue(s,
                        new TypeReference<ClubServerResponse<Object>>() {
                        });

                if (jsonResponse.status) {
                    action = jsonResponse;
                } else {
                    throw new ServerDataException(jsonResponse.message);
                }
            }
        } catch (final JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw e;
        } catch (final ServerDataException | IOException e) {
            throw e;
        } catch (final Exception e) {
            throw new TimeOutException();
        }

        // Null only when the body was empty. A status false always throws instead.
        return action;
    }
}
