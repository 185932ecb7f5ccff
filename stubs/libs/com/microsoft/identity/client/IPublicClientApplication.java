// Stand-in for com.microsoft.identity.client.IPublicClientApplication (MSAL, Microsoft Authentication
// Library), which is not in the build: holds the listener that hears of the client's creation.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IPublicClientApplication {
    interface ISingleAccountApplicationCreatedListener {
        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
