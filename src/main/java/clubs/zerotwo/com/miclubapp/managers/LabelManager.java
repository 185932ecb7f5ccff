package clubs.zerotwo.com.miclubapp.managers;

import android.content.Context;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.utils.ExtensionsKt;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The club's own texts for the screens ("getlabels"). The answer is kept as a file; its data maps
 * a screen name to its texts by key: {"data": {"Login": {"Titulo": "..."}, ...}}.
 */
public class LabelManager {

    private static final String LABELS_FILE = "labels.json";

    private static LabelManager instance;

    private JsonNode labels;

    private LabelManager() {
    }

    public static synchronized LabelManager getInstance() {
        if (instance == null) {
            instance = new LabelManager();
        }
        return instance;
    }

    /**
     * Keeps the raw "getlabels" answer and drops the texts read before.
     */
    public synchronized void saveFile(Context context, String labelsResponse) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), LABELS_FILE))) {
            out.write(labelsResponse.getBytes(StandardCharsets.UTF_8));
            labels = null;
        } catch (Exception e) {
            Log.d("LabelManager", e.toString());
        }
    }

    /**
     * The club's text for key on the screen section, or null when it has none.
     */
    public synchronized String getStringKey(Context context, String section, String key) {
        try {
            if (labels == null) {
                File file = new File(context.getFilesDir(), LABELS_FILE);
                if (!file.exists()) {
                    return null;
                }
                labels = new ObjectMapper().readTree(file).path("data");
            }
            JsonNode value = labels.path(section).path(key);
            return value.isValueNode() ? value.asText() : null;
        } catch (Exception e) {
            Log.d("LabelManager", e.toString());
            return null;
        }
    }

    public String maskEmail(String email) {
        return ExtensionsKt.maskedEmail(email, 3);
    }
}
