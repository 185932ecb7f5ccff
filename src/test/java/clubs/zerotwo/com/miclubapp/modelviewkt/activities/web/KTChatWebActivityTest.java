/*
 * Opens the chat screen through module 283 after login and checks both outcomes of the chatBot
 * configuration. With its HTML, the page is loaded through loadDataWithBaseURL and shown, and the
 * no-data text is hidden. With ChatHtml emptied, the no-data text shows and the WebView is hidden.
 * Both tests reach the screen through openTheChat.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/** The chat bot shows the chat page that the server's configuration holds, or says there is none. */
public class KTChatWebActivityTest extends ContentStandIn {

    @Test
    public void theChatPageIsShown() {
        KTChatWebActivity chat = openTheChat();
        WebView page = chat.findViewById(R.id.webView);
        waitFor("the chat page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("¿en qué podemos ayudarte?"));
        assertTrue(page.isShown());
        assertFalse(chat.findViewById(R.id.noDataFoundText).isShown());
    }

    @Test
    public void withoutAChatPageTheScreenSaysSo() {
        // Only the first chatBot record is emptied, and before the screen is opened, so the screen
        // gets the empty page when it loads.
        ClubServer.store().all("chatBot").get(0).put("ChatHtml", "");
        KTChatWebActivity chat = openTheChat();
        waitFor("the no-data text", () -> chat.findViewById(R.id.noDataFoundText).isShown());
        word(chat, "No se encontró información");
        assertFalse(chat.findViewById(R.id.webView).isShown());
    }

    private KTChatWebActivity openTheChat() {
        openModule(logIn("arojas", "Club2025*"), 283);
        return follow(KTChatWebActivity.class);
    }
}
