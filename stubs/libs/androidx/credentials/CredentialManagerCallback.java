// Stand-in for androidx.credentials.CredentialManagerCallback (Jetpack Credential Manager), which is not
// in the build: the callback that CredentialManager's stand-in answers through.
package androidx.credentials;

public interface CredentialManagerCallback<R, E extends Throwable> {
    void onResult(R result);

    void onError(E e);
}
