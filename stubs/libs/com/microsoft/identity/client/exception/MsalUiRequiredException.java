// Stand-in for com.microsoft.identity.client.exception.MsalUiRequiredException (MSAL, Microsoft Authentication Library),
// which is not in the build: a token that cannot be had without the user signing in.
package com.microsoft.identity.client.exception;

public class MsalUiRequiredException extends MsalException {
    public MsalUiRequiredException(String message) {
        super(message);
    }
}
