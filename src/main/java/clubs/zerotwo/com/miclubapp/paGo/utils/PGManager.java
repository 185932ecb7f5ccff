package clubs.zerotwo.com.miclubapp.paGo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the IA Pago session of the user on the device: the email the user signed in with and
 * the session token the one-time code login returned. A null value removes it.
 */
public class PGManager {

    private static final String PREFERENCES = "PG_PREFERENCES_KEY";
    private static final String KEY_EMAIL = "PG_X_EM";
    private static final String KEY_SESSION_TOKEN = "PG_X_S_T_K";

    private static PGManager instance;

    protected PGManager() {
    }

    public static PGManager getInstance() {
        if (instance == null) {
            instance = new PGManager();
        }
        return instance;
    }

    public String getPG_X_EM(Context context) {
        return read(context, KEY_EMAIL);
    }

    public void setPG_X_EM(Context context, String email) {
        write(context, KEY_EMAIL, email);
    }

    public String getPG_X_S_T_K(Context context) {
        return read(context, KEY_SESSION_TOKEN);
    }

    public void setPG_X_S_T_K(Context context, String token) {
        write(context, KEY_SESSION_TOKEN, token);
    }

    private String read(Context context, String key) {
        if (context == null) return null;
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
    }

    private void write(Context context, String key, String value) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }
}
