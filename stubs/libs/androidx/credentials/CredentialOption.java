// Stand-in for androidx.credentials.CredentialOption (Jetpack Credential Manager), which is not in the
// build: the base type of the options a GetCredentialRequest carries.
package androidx.credentials;

public abstract class CredentialOption {
}
