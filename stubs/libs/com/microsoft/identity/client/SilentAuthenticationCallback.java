// Stand-in for com.microsoft.identity.client.SilentAuthenticationCallback (MSAL, Microsoft Authentication
// Library), which is not in the build: the outcome of a token request made without the user.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface SilentAuthenticationCallback {
    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);
}
