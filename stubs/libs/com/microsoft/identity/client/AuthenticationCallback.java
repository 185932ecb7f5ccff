// Stand-in for com.microsoft.identity.client.AuthenticationCallback (MSAL, Microsoft Authentication
// Library), which is not in the build: the outcome of an interactive sign-in, which the user may cancel.
package com.microsoft.identity.client;

public interface AuthenticationCallback extends SilentAuthenticationCallback {
    void onCancel();
}
