// Stand-in for androidx.credentials.exceptions.ClearCredentialException (Jetpack Credential Manager),
// which is not in the build: a sign-out that failed.
package androidx.credentials.exceptions;

public class ClearCredentialException extends Exception {
    public ClearCredentialException(String errorMessage) {
        super(errorMessage);
    }
}
