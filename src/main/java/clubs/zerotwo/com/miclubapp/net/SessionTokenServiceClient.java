package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.SessionToken;
import clubs.zerotwo.com.miclubapp.wrappers.sec.ClubTokenError;
import clubs.zerotwo.com.miclubapp.wrappers.sec.ClubTokenResponse;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Client for the session-token REST service.
 *
 * <p>This class encapsulates all interaction with the backend endpoint used to obtain a
 * session token based on the selected club (IDClub), the club action (AccionClub) and an
 * optional data payload.</p>
 *
 * <b>Responsibilities:</b>
 * <ul>
 *   <li>Build and configure a dedicated {@link Retrofit} client targeted to {@code BASE_URL}.</li>
 *   <li>Apply generic interceptors (API token injection + OkHttp logging in BASIC mode).</li>
 *   <li>Execute the {@code getsesiontoken} action and map the response body to
 *       {@link ClubTokenResponse<SessionToken>}.</li>
 *   <li>Propagate well-defined domain exceptions ({@link TimeOutException} for timeouts and
 *       low-level IO issues, {@link ServerDataException} for logical/server reported errors).</li>
 * </ul>
 *
 * <p><b>Retry / Resilience:</b> This class DOES NOT implement internal retries.</p>
 */
public class SessionTokenServiceClient {

    /** Base URL of the session token service. */
    private final String BASE_URL = ((ClubApplication) ClubApplication.getAndContext()).getContext().getUrlTmpPreferences();

    /** Connection timeout in milliseconds. */
    private static final int CONNECTION_TIME_OUT = 90000;

    /** Read timeout in milliseconds. */
    private static final int READ_TIME_OUT = 90000;

    /** Jackson mapper configured once and reused (thread-safe if not mutated after init). */
    private ObjectMapper mMapper;

    /** Context used to reach the application and build request parameters. */
    private Context gContext;

    /** Retrofit dynamic proxy implementing {@link SessionTokenServicePort}. */
    private SessionTokenServicePort proxy;

    /**
     * Primary constructor.
     *
     * @param context Application or UI context (non-null recommended). When null, calls will fail
     *                gracefully and return {@code null}.
     */
    public SessionTokenServiceClient(Context context) {
        // A null context makes getsesiontoken skip the request and return null.
        this.gContext = context;
        init();
    }

    /**
     * Configures Jackson + OkHttp + Retrofit instances. Called by the constructor.
     */
    public void init() {

        mMapper = new ObjectMapper();
        // Allow property names to be case-insensitive while parsing server JSON.
        mMapper.configure(
                MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,
                true
        );

        // Basic logging of request/response (method, URL, status code). Avoids full body logging.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Both timeouts are 90000 ms, so one attempt can block for up to 90 s while connecting
        // plus 90 s while reading. Interceptors run in the order added, so the logging interceptor
        // sees the request after the API token interceptor has run.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new APITokenIntercetorJacksonRetrofit()) // Adds API token header.
                .addInterceptor(interceptor)
                .build();

        // The scalars converter yields the body as a raw String, which mMapper parses by hand
        // below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create()) // Raw String responses.
                .build();

        // SessionTokenHelper builds a new client per request, so this OkHttp and Retrofit setup is
        // repeated on each call.
        proxy = retrofit.create(SessionTokenServicePort.class);
    }

    /**
     * Executes the remote action to obtain a new session token.
     *
     * @param data         Optional data payload (sent as an empty string if null).
     * @param accionClub   Club action identifier (sent as an empty string if null).
     * @return {@link ClubTokenResponse} with {@link SessionToken} on success, or containing a
     *         {@link ClubTokenError} when the server answers with an error status. Returns
     *         {@code null} if context is unavailable or the body cannot be parsed.
     * @throws TimeOutException    On timeouts, network/IO failures or unexpected runtime failures.
     * @throws IOException         Declared for callers; IO failures are reported as {@link TimeOutException}.
     * @throws ServerDataException If server indicates a logical failure (status=false or data missing).
     */
    public ClubTokenResponse<SessionToken> getsesiontoken(String data, String accionClub) throws IOException, TimeOutException,ServerDataException {

        try {
            if (gContext != null) {
                // Requires the application object to be a ClubApplication. A failed cast is caught
                // below and reported as TimeOutException.
                ClubApplication app = (ClubApplication) gContext.getApplicationContext();
                ClubContext clubContext = app.getContext();

                // Keys put below replace any same-named entries in the common parameters.
                Map<String, String> commonRequestParams = Utils.getCommonRequestParamsRetrofit(gContext);
                commonRequestParams.put("action", "getsesiontoken");
                commonRequestParams.put("data", checkNullString(data));
                commonRequestParams.put("AccionClub", checkNullString(accionClub));
                commonRequestParams.put("IDClub", checkNullString(clubContext.getCurrentIdClub()));

                // Device / instance info.
                commonRequestParams.put("Modelo",android.os.Build.MODEL);
                commonRequestParams.put("Identificador",checkNullString(clubContext.getInstanceId()));

                // Attach previous token if present.
                String token = clubContext.getSessionTokensPrefs();
                // The Token parameter is omitted entirely when no token is stored.
                if (token != null) {
                    commonRequestParams.put("Token",token);
                }

                Call<String> call = this.proxy.setServerPost(commonRequestParams);
                // A blocking call. On the main thread Android rejects it, and that failure ends up
                // as TimeOutException.
                Response<String> response = call.execute();

                // HTTP error statuses never throw here. They return a parsed error response, or
                // null if the body holds no error data.
                if (!response.isSuccessful()) {
                    // Attempt to extract raw error body (only if present).
                    String raw = response.errorBody() != null
                            ? response.errorBody().string()
                            : null;
                    return mapServerResponseErrorFromString(raw);
                }

                String body = response.body();
                // An empty body skips parsing and leads to the null return at the end.
                if (!TextUtils.isEmpty(body) && mMapper != null) {
                    ClubServerResponse<SessionToken> resp = mMapper.readValue(
                            body,
                            new TypeReference<ClubServerResponse<SessionToken>>() {}
                    );
                    // Status false or missing data throws ServerDataException. The dedicated catch
                    // below rethrows it, so the generic catch does not turn it into
                    // TimeOutException.
                    if (resp.status && resp.data != null) {
                        ClubTokenResponse<SessionToken> clubTokenResponse = new ClubTokenResponse<>();
                        clubTokenResponse.setDataObj(resp.data);
                        return clubTokenResponse;
                    } else {
                        // Logical failure signaled by backend.
                        throw new ServerDataException("SessionToken failed");
                    }
                }
            }
        } catch (JsonProcessingException ex) {
            // Malformed JSON is only logged, and the method returns null. Network IOExceptions are
            // not JSON errors, so they reach the generic catch and become TimeOutException.
            Log.d("json_Error", ex.toString());

        } catch (ServerDataException se) {
            // Propagate domain-specific logical error.
            throw se;

        }catch (Exception e) {
            Log.e("SessionTokenServiceClient", "Error: " + e.getMessage(), e);
            // The original exception is logged but not attached to the thrown one.
            throw new TimeOutException();

        }

        // Reached when the context is null, the body is empty, or the JSON is malformed.
        return null;
    }

    /** Replaces null with an empty string. */
    private String checkNullString(String intext) {
        return (intext == null) ? "" : intext;
    }

    /**
     * Attempts to map a serialized error body to a {@link ClubTokenError} wrapped
     * inside {@link ClubTokenResponse}.
     *
     * @param body    Raw JSON text (may be null / invalid).
     * @param <T>     Data type of the returned response.
     * @return Populated {@link ClubTokenResponse} or {@code null} when parsing fails or no error data is present.
     */
    private <T> ClubTokenResponse<T> mapServerResponseErrorFromString(String body) {
        // No body, or no mapper, means there is nothing to map, so null is returned.
        if (TextUtils.isEmpty(body) || mMapper == null) {
            return null;
        }

        try {
            ClubServerResponse<ClubTokenError> resp = mMapper.readValue(
                    body,
                    new TypeReference<ClubServerResponse<ClubTokenError>>() {}
            );

            if (resp == null) return null;

            // An envelope without data yields null even if it carries a message.
            if (resp.data != null) {
                // Copy the outer message onto the error.
                resp.data.message = resp.message;
                ClubTokenResponse<T> out = new ClubTokenResponse<>();
                out.setError(resp.data);
                return out;
            }

        } catch (IOException e) {
            // A parse failure is printed and mapped to null rather than thrown.
            e.printStackTrace();
        }

        return null;
    }

    /** Domain exception: server accepted the request but reported a logical failure. */
    public class ServerDataException extends Exception {
        /**
         * An inner (non-static) class, so instances can only be created with an enclosing
         * SessionTokenServiceClient.
         */
        public ServerDataException(String message) {
            super(message);
        }
    }

    /**
     * Thrown when the request fails unexpectedly (timeouts, IO or runtime failures).
     */
    public class TimeOutException extends Exception {
    }
}
