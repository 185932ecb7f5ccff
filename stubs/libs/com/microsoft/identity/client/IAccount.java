// Stand-in for com.microsoft.identity.client.IAccount (MSAL, Microsoft Authentication Library), which is
// not in the build: a signed-in account, its id, the authority that issued it and its token claims.
package com.microsoft.identity.client;

import java.util.Map;

public interface IAccount {
    String getId();

    String getAuthority();

    Map<String, ?> getClaims();
}
