// Stand-in for androidx.credentials.exceptions.GetCredentialException (Jetpack Credential Manager), which
// is not in the build: a credential request that got no credential.
package androidx.credentials.exceptions;

public class GetCredentialException extends Exception {
    public GetCredentialException(String errorMessage) {
        super(errorMessage);
    }
}
