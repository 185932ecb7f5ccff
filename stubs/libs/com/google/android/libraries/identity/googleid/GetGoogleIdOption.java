// Stand-in for com.google.android.libraries.identity.googleid.GetGoogleIdOption (Sign in with Google
// for Credential Manager), which is not in the build: asks for a Google ID token for the given server
// client id, from the accounts that signed in to this app before when filterByAuthorizedAccounts is set.
package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

public final class GetGoogleIdOption extends CredentialOption {
    private final String serverClientId;
    private final boolean filterByAuthorizedAccounts;
    private final boolean autoSelectEnabled;

    private GetGoogleIdOption(String serverClientId, boolean filterByAuthorizedAccounts, boolean autoSelectEnabled) {
        this.serverClientId = serverClientId;
        this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
        this.autoSelectEnabled = autoSelectEnabled;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public boolean getFilterByAuthorizedAccounts() {
        return filterByAuthorizedAccounts;
    }

    public boolean getAutoSelectEnabled() {
        return autoSelectEnabled;
    }

    public static final class Builder {
        private String serverClientId = "";
        private boolean filterByAuthorizedAccounts = true;
        private boolean autoSelectEnabled;

        public Builder setServerClientId(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder setFilterByAuthorizedAccounts(boolean filterByAuthorizedAccounts) {
            this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
            return this;
        }

        public Builder setAutoSelectEnabled(boolean autoSelectEnabled) {
            this.autoSelectEnabled = autoSelectEnabled;
            return this;
        }

        public GetGoogleIdOption build() {
            return new GetGoogleIdOption(serverClientId, filterByAuthorizedAccounts, autoSelectEnabled);
        }
    }
}
