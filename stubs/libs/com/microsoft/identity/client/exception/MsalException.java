// Stand-in for com.microsoft.identity.client.exception.MsalException (MSAL, Microsoft Authentication Library),
// which is not in the build: an MSAL call that failed.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    public MsalException(String message) {
        super(message);
    }
}
