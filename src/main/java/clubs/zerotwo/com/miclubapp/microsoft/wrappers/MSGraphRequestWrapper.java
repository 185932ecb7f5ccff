/*
 * Sends an authorized GET to a Graph URL and hands the JSON object or the error to the given
 * listeners. All calls share one Volley queue, made on first use from the application context.
 */
package clubs.zerotwo.com.miclubapp.microsoft.wrappers;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a Microsoft Graph resource (the signed-in account's profile) with the account's access
 * token, through Volley.
 */
public class MSGraphRequestWrapper {

    /**
     * Created lazily by getQueue and kept from then on.
     */
    private static RequestQueue sQueue;

    public static void callGraphAPIUsingVolley(Context context, String graphResourceUrl, final String accessToken,
                                               Response.Listener<JSONObject> responseListener,
                                               Response.ErrorListener errorListener) {
        RequestQueue queue = getQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, graphResourceUrl, null,
                responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The token goes into a Bearer Authorization header on this request only.
                headers.put("Authorization", "Bearer " + accessToken);
                return headers;
            }
        };
        queue.add(request);
    }

    /**
     * Synchronized so that two first calls cannot build two queues; the application context keeps
     * the queue from holding on to an activity.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }
}
