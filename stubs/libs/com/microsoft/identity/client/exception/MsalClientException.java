// Stand-in for com.microsoft.identity.client.exception.MsalClientException (MSAL, Microsoft Authentication Library),
// which is not in the build: a failure on this side (a bad request or configuration, an account already signed in).
package com.microsoft.identity.client.exception;

public class MsalClientException extends MsalException {
    public MsalClientException(String message) {
        super(message);
    }
}
