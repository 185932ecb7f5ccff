// Stand-in for com.google.android.libraries.identity.googleid.GoogleIdTokenCredential (Sign in with
// Google for Credential Manager), which is not in the build: the account id, display name and ID token
// that a Google sign-in hands back, carried in the credential's data.
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

import androidx.credentials.Credential;

public final class GoogleIdTokenCredential extends Credential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";

    private static final String KEY_ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID";
    private static final String KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN";
    private static final String KEY_DISPLAY_NAME = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME";

    private final String id;
    private final String idToken;
    private final String displayName;

    public GoogleIdTokenCredential(String id, String idToken, String displayName) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, toBundle(id, idToken, displayName));
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    private static Bundle toBundle(String id, String idToken, String displayName) {
        Bundle data = new Bundle();
        data.putString(KEY_ID, id);
        data.putString(KEY_ID_TOKEN, idToken);
        data.putString(KEY_DISPLAY_NAME, displayName);
        return data;
    }

    /** Throws IllegalArgumentException when the data holds no id and ID token. */
    public static GoogleIdTokenCredential createFrom(Bundle data) {
        String id = data.getString(KEY_ID);
        String idToken = data.getString(KEY_ID_TOKEN);
        if (id == null || idToken == null) {
            throw new IllegalArgumentException("The data is not a Google ID token credential");
        }
        return new GoogleIdTokenCredential(id, idToken, data.getString(KEY_DISPLAY_NAME));
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
