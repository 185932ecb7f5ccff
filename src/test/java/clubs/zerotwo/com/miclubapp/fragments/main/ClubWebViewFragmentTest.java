package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingDetailSelectVariusActivity;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubWebBillingActivity;
import stubserver.ClubServer;

/** The web view module (55) loads its configured page, with the back and forward controls it asks for and no pay code. */
public class ClubWebViewFragmentTest extends ContentStandIn {

    @Test
    public void theModuleLoadsTheConfiguredPageAndItsControlsMoveThroughIt() {
        ClubWebViewFragment web = openScreen(logIn("arojas", "Club2025*"), 55, ClubWebViewFragment.class);
        WebView body = web.getView().findViewById(R.id.body);
        waitFor("the page", () -> shadowOf(body).getLastLoadedUrl() != null);
        String page = shadowOf(body).getLastLoadedUrl();
        assertEquals(ClubServer.baseUrl() + "static/club.html", page);
        // What the web engine does: the page is in, the member follows one of its links, and both are in the history.
        shadowOf(body).pushEntryToHistory(page);
        shadowOf(body).getWebViewClient().onPageFinished(body, page);
        String link = ClubServer.baseUrl() + "static/nosotros.html";
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link);
        assertEquals(link, shadowOf(body).getLastLoadedUrl());
        shadowOf(body).pushEntryToHistory(link);

        tap(word(web.getActivity(), "Atrás"));
        assertEquals(page, body.getUrl());
        tap(word(web.getActivity(), "Adelante"));
        assertEquals(link, body.getUrl());
        assertFalse("no pay code in a module", web.getView().findViewById(R.id.code).isShown());
        assertFalse(web.getView().findViewById(R.id.finishButton).isShown());
    }

    /**
     * In the billing module whose bills are paid in the bank's portal (520), an
     * invoice's pay opens the portal with the pay code under it; the code is required, then stored for
     * the club to check, and the invoice stays pending. Two invoices paid together send one code.
     */
    @Test
    public void theCodeOfAPortalPaymentIsStoredAndTheInvoicesStayPending() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubBillingsFragment bills = openScreen(main, 520, ClubBillingsFragment.class);
        ListView list = bills.getView().findViewById(R.id.listView);
        waitFor("the club's fees", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);   // their category and two fees
        bills.onClickCell(1);
        ClubBillingDetailActivity detail = follow(ClubBillingDetailActivity.class);
        waitFor("the pay button", () -> detail.findViewById(R.id.payButton).isShown());
        tap(detail.findViewById(R.id.payButton));
        payInThePortal(follow(ClubWebBillingActivity.class), "AP-778812");
        ObjectNode code = ClubServer.store().first("billPayCodes", "Codigo", "AP-778812");
        assertEquals("501 520 Por verificar", code.get("IDFactura").asText() + " " + code.get("IDModulo").asText() + " " + code.get("Estado").asText());
        assertEquals("Pendiente", ClubServer.store().first("bills", "IDFactura", "501").get("_Estado").asText());

        bills.onClickCheck(1, true);
        bills.onClickCheck(2, true);
        tap(bills.getView().findViewById(R.id.bPayInGroup));
        ClubBillingDetailSelectVariusActivity both = follow(ClubBillingDetailSelectVariusActivity.class);
        waitFor("the pay button", () -> both.findViewById(R.id.payButton).isShown());
        tap(both.findViewById(R.id.payButton));
        payInThePortal(follow(ClubWebBillingActivity.class), "AP-778813");
        assertEquals("501,500", ClubServer.store().first("billPayCodes", "Codigo", "AP-778813").get("IDFactura").asText());
    }

    /** On the portal's screen: finish without the code is refused on the field; with it, the club's answer is accepted and the screen ends. */
    private void payInThePortal(ClubWebBillingActivity web, String code) {
        WebView body = web.findViewById(R.id.body);
        waitFor("the portal", () -> shadowOf(body).getLastLoadedUrl() != null);
        assertEquals(ClubServer.baseUrl() + "static/portal-pagos.html", shadowOf(body).getLastLoadedUrl());
        shadowOf(body).getWebViewClient().onPageFinished(body, shadowOf(body).getLastLoadedUrl());   // the web engine: the page is in
        EditText field = web.findViewById(R.id.code);
        assertTrue(field.isShown());
        tap(web.findViewById(R.id.finishButton));
        assertNotNull(field.getError());
        field.setText(code);
        tap(web.findViewById(R.id.finishButton));
        accept();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }
}
