// Stand-in for com.microsoft.identity.client.IAuthenticationResult (MSAL, Microsoft Authentication
// Library), which is not in the build: the access token a sign-in got, and its account.
package com.microsoft.identity.client;

public interface IAuthenticationResult {
    String getAccessToken();

    IAccount getAccount();
}
