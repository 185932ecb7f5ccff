package clubs.zerotwo.com.miclubapp.modelviewkt.activities.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;

/** M20: the chat bot shows the chat page that the server's configuration holds. */
public class KTChatWebActivityTest extends ContentStandIn {

    @Test
    public void theChatPageIsShown() {
        openModule(logIn("arojas", "Club2025*"), 283);
        KTChatWebActivity chat = follow(KTChatWebActivity.class);
        WebView page = chat.findViewById(R.id.webView);
        waitFor("the chat page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("¿en qué podemos ayudarte?"));
    }
}
