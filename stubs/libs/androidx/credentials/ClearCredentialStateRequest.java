// Stand-in for androidx.credentials.ClearCredentialStateRequest (Jetpack Credential Manager), which is
// not in the build: a request to forget the signed-in state (sign-out).
package androidx.credentials;

public final class ClearCredentialStateRequest {
}
