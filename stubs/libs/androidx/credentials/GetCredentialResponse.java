// Stand-in for androidx.credentials.GetCredentialResponse (Jetpack Credential Manager), which is not in
// the build: the credential that a request got.
package androidx.credentials;

public final class GetCredentialResponse {
    private final Credential credential;

    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
