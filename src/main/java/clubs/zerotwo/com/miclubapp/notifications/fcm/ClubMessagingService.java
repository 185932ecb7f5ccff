/*
 * Receives Firebase Cloud Messaging messages and turns them into local notifications or chat
 * handling. handleIntent intercepts delivered intents, copies their extras into a RemoteMessage
 * and calls onMessageReceived directly, leaving token-refresh intents and intents without extras
 * to the default handling. onMessageReceived sends messages tagged with ClubNotificationType to
 * the chat manager when the type is Chat and drops them otherwise; for other messages it reads a
 * JSON payload and passes the extracted fields to LocalNotificationManager. onCreate sets up the
 * context, the service client and a single-thread executor, which onNewToken uses to register
 * tokens off the calling thread, and onDestroy shuts that executor down.
 */
package clubs.zerotwo.com.miclubapp.notifications.fcm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.notifications.PubNubNotificationManager;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class is used as FirebaseMessagingService from FCM
 */
public class ClubMessagingService extends FirebaseMessagingService {
    private static final String TAG = "CLUB_TAG";
    /**
     * Retrofit client handed to the token registration on each new token.
     */
    ClubServiceClientRetrofit service;
    ClubContext mContext;

    /**
     * A single thread, so token registrations run one at a time in the order they were submitted.
     */
    ExecutorService backgroundExecutor;

    @Override
    public void onCreate(){
        super.onCreate();
        // Requires the application to be a ClubApplication.
        mContext = ((ClubApplication) getApplication()).getContext();
        service = new ClubServiceClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onDestroy() {
        // shutdown lets tasks already queued finish but rejects new ones, so a setToken call after
        // this throws RejectedExecutionException.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        try {
            // A message with no data entries is ignored entirely.
            if (remoteMessage.getData().size() > 0) {
                Map<String, String> data = remoteMessage.getData();
                // Any message carrying this key ends here; types other than Chat are dropped
                // without a notification.
                if(data.containsKey("ClubNotificationType")){
                    String notificationType = data.get("ClubNotificationType");
                    if (notificationType.equals("Chat")) {
                        PubNubNotificationManager.getInstance().checkNotificationOpenLogic(getApplicationContext(), data);
                    }
                    return;
                }

                // Otherwise the first entry whose value is a JSON object is parsed as the payload;
                // any other entries (such as extras copied in handleIntent) are ignored.
                String jsonDataAux = null;
                for (String value : data.values()) {
                    // trim allows leading whitespace, and only values starting with "{" count, so
                    // a JSON array or plain text is skipped.
                    if (value != null && value.trim().startsWith("{")) {
                        jsonDataAux = value;
                        break;
                    }
                }

                ObjectMapper mMapper = new ObjectMapper();
                // Defaults of empty strings and 0 reach the notification for any field the payload
                // lacks.
                String message = "";
                String module = "";
                String subModule = "";
                String section = "";
                String typeof = "";
                String iddetalle = "";
                int number = 0;
                String urllink = "";
                String link = "";
                String title = "";
                NotificationModuleData notificationModuleData = null;
                // No JSON-looking value means no notification.
                if(!TextUtils.isEmpty(jsonDataAux)) {
                    JsonNode root = mMapper.readTree(jsonDataAux);
                    if(root != null){
                        // Both message and titulo are required: if either is missing, get returns
                        // null, asText throws, and the outer catch ends handling with no
                        // notification.
                        message = root.get("message").asText();
                        title = root.get("titulo").asText();
                        JsonNode moduleNode = root.get("idmodulo");
                        JsonNode submoduleNode = root.get("idsubmodulo");
                        JsonNode seccionNode = root.get("idseccion");
                        JsonNode tipoNode = root.get("tipo");
                        JsonNode iddetalleNode = root.get("iddetalle");
                        JsonNode numberNode = root.get("number");
                        JsonNode urllinkNode = root.get("urllink");
                        JsonNode linkNode = root.get("link");

                        // modulodata is optional; without it notificationModuleData stays null in
                        // the notification call.
                        JsonNode modulodata = root.get("modulodata");
                        if(modulodata != null) {
                            String action = "";
                            // Each modulodata field falls back to an empty string when it is
                            // absent or its text is empty; the same pattern repeats for the five
                            // fields below.
                            String actionNode = modulodata.get("accion") != null ? modulodata.get("accion").asText() : "";
                            if (!TextUtils.isEmpty(actionNode)) {
                                action = actionNode;
                            }
                            String idclubasociado = "";
                            String idclubasociadoNode = modulodata.get("idclubasociado") != null ? modulodata.get("idclubasociado").asText() : "";
                            if (!TextUtils.isEmpty(idclubasociadoNode)) {
                                idclubasociado = idclubasociadoNode;
                            }
                            String idseccion = "";
                            String idseccionNode = modulodata.get("idseccion") != null ? modulodata.get("idseccion").asText() : "";
                            if (!TextUtils.isEmpty(idseccionNode)) {
                                idseccion = idseccionNode;
                            }
                            String idservicio = "";
                            String idservicioNode = modulodata.get("idservicio") != null ? modulodata.get("idservicio").asText() : "";
                            if (!TextUtils.isEmpty(idservicioNode)) {
                                idservicio = idservicioNode;
                            }
                            String fecha = "";
                            String fechaNode = modulodata.get("fecha") != null ? modulodata.get("fecha").asText() : "";
                            if (!TextUtils.isEmpty(fechaNode)) {
                                fecha = fechaNode;
                            }
                            String iddet = "";
                            String iddetNode = modulodata.get("iddetalle") != null ? modulodata.get("iddetalle").asText() : "";
                            if (!TextUtils.isEmpty(iddetNode)) {
                                iddet = iddetNode;
                            }
                            // Argument order differs from the order the fields are read in: club,
                            // section, date, service, action, detail.
                            notificationModuleData = new NotificationModuleData(idclubasociado, idseccion, fecha, idservicio, action, iddet);
                        }

                        if(moduleNode != null){
                            // idmodulo is read as a plain value, unlike the fields below.
                            module = moduleNode.asText();
                        }
                        // These fields are read only when the node is an object holding a key of
                        // the same name: "idseccion":{"idseccion":"5"} gives section "5", while
                        // "idseccion":"5" leaves section empty, since get on a text node returns
                        // null.
                        if(seccionNode != null && seccionNode.get("idseccion") != null){
                            section = seccionNode.get("idseccion").asText();
                        }
                        if(tipoNode != null && tipoNode.get("tipo") != null){
                            typeof = tipoNode.get("tipo").asText();
                        }
                        if(iddetalleNode != null && iddetalleNode.get("iddetalle") != null){
                            iddetalle = iddetalleNode.get("iddetalle").asText();
                        }
                        if (submoduleNode != null && submoduleNode.get("idsubmodulo") != null) {
                            subModule = submoduleNode.get("idsubmodulo").asText();
                        }
                        if(numberNode != null && numberNode.get("number") != null){
                            // asInt yields 0 for a value that is not numeric.
                            number = numberNode.get("number").asInt();
                        }
                        if(urllinkNode != null && urllinkNode.get("urllink") != null){
                            urllink = urllinkNode.get("urllink").asText();
                        }
                        if(linkNode != null && linkNode.get("link") != null){
                            link = linkNode.get("link").asText();
                        }

                        LocalNotificationManager.getInstance().sendNotification(getApplicationContext(), message, title, module, subModule, section, typeof, iddetalle, number, urllink, link, 0,  notificationModuleData);
                    }
                }
            }
        } catch(Exception e) {
            // Any failure, including a malformed payload, is printed and swallowed, so one bad
            // message does not end the service.
            e.printStackTrace();
        }
    }

    /**
     * Every intent that has extras, except a token refresh, is rebuilt as a RemoteMessage and routed through
     * onMessageReceived instead of the default handling. Each extra becomes a string data entry.
     */
    @Override
    public void handleIntent(Intent intent) {
        // Token-refresh intents go to the default handling unchanged.
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            super.handleIntent(intent);
            return;
        }
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The builder's string becomes the message's destination; only the data entries
                // are used downstream.
                RemoteMessage.Builder builder = new RemoteMessage.Builder("MyFirebaseMessagingService");
                for (String key : bundle.keySet()) {
                    // Every extra is stored through toString, so a null extra throws and the whole
                    // intent falls back to the default handling in the catch.
                    builder.addData(key, intent.getExtras().get(key).toString());
                }
                // Called directly, so messages with extras skip the default handling.
                onMessageReceived(builder.build());
            } else {
                super.handleIntent(intent);
            }
        } catch (Exception ignored) {
            // onMessageReceived catches its own exceptions, so failures reaching here come from
            // reading the extras or building the message.
            super.handleIntent(intent);
        }

    }

    @Override
    public void onNewToken(@NonNull String token) {
        setToken(token);
    }

    public void setToken(final String token){
        // Registration runs on the background executor so the network work does not block the
        // thread that delivered the token.
        backgroundExecutor.execute(() -> {
            FCMNotificationManager.getInstance().setToken(mContext, getApplicationContext(), token, service);
        });
    }

}
