// Stand-in for com.microsoft.identity.client.exception.MsalServiceException (MSAL, Microsoft Authentication Library),
// which is not in the build: a failure answered by the identity service.
package com.microsoft.identity.client.exception;

public class MsalServiceException extends MsalException {
    public MsalServiceException(String message) {
        super(message);
    }
}
