/*
 * A Robolectric test of reporting a payment made outside the app, run against the stub server. The
 * club's billing config first turns off in-app payment. The test then opens the billing module,
 * takes the first invoice row, and follows its detail to the report form. It fills the form's rows
 * and confirms, then checks that the stored report carries the invoice's number and the entered
 * values.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBillingsFragment;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import stubserver.ClubServer;

/** Report a payment: in a club without in-app payment, an invoice's detail reports a payment made outside. */
public class ClubBillingReportPaymentActivityTest extends ClubStandInTest {

    @Test
    public void aReportedPaymentIsStoredForTheInvoice() {
        // With in-app payment off, the detail offers the report button instead.
        ClubServer.store().all("billingConfig").get(0).put("PermitePagoDesdeApp", "N");
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 27);
        // The billing fragment replaces the container asynchronously after the module opens.
        waitFor("the invoices", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubBillingsFragment);
        ClubBillingsFragment billings = (ClubBillingsFragment) main.getFragmentManager().findFragmentById(R.id.container);
        ListView list = billings.getView().findViewById(R.id.listView);
        // The list may hold rows that are not invoices, so `firstBill` skips them. -1 keeps the
        // wait polling.
        waitFor("the pending invoices", () -> firstBill(list.getAdapter()) >= 0);
        // The invoice is captured before the click so its id and number can be checked against the
        // stored report.
        ClubBilling bill = (ClubBilling) list.getAdapter().getItem(firstBill(list.getAdapter()));

        // `onClickCell` is called directly with the row index instead of simulating a tap.
        billings.onClickCell(firstBill(list.getAdapter()));
        ClubBillingDetailActivity detail = follow(ClubBillingDetailActivity.class);
        View report = detail.findViewById(R.id.detailButton);
        // The report button becomes visible only after the detail has loaded.
        waitFor("the report button", () -> report.getVisibility() == View.VISIBLE);
        report.performClick();

        ClubBillingReportPaymentActivity form = follow(ClubBillingReportPaymentActivity.class);
        LinearLayout fields = form.findViewById(R.id.parentFields);
        // The form is built from four rows fetched from the server; this test fills three of them.
        waitFor("the report form", () -> fields.getChildCount() == 4);
        ((EditText) row(fields, 0)).setText("Banco de Bogotá");
        // The date row is not typed into; clicking it opens a `DatePickerDialog`.
        row(fields, 1).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `DatePickerDialog` months are zero-based, so month 4 is the fifth month, which the
        // stored report writes as "05".
        date.updateDate(2025, 4, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the date chosen", () -> ((TextView) row(fields, 1)).length() > 0);
        ((EditText) row(fields, 2)).setText("64500");
        form.findViewById(R.id.sendBtn).performClick();
        // A newer dialog than the date picker is the send confirmation.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != date && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Reports are stored keyed by the invoice's `IDFactura`.
        waitFor("the stored report", () -> !ClubServer.store().find("billPaymentReports", Map.of("IDFactura", bill.id)).isEmpty());
        List<ObjectNode> reports = ClubServer.store().find("billPaymentReports", Map.of("IDFactura", bill.id));
        assertEquals(bill.number, reports.get(0).get("NumeroFactura").asText());
        String values = reports.get(0).get("CamposFormulario").asText();
        // `CamposFormulario` is the form's values serialised as text; the asserts check only that
        // each entered value appears.
        assertTrue(values, values.contains("Banco de Bogotá") && values.contains("2025-05-12") && values.contains("64500"));
    }

    /** The value view of the form's row (under its label). */
    private static View row(LinearLayout fields, int index) {
        // Each form row holds its label at child 0 and the value view at child 1.
        return ((ViewGroup) fields.getChildAt(index)).getChildAt(1);
    }

    private static int firstBill(ListAdapter adapter) {
        // A missing adapter gives -1, like a list with no invoice.
        if (adapter == null) return -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The index of the first `ClubBilling` item is returned; items of any other type are
            // skipped.
            if (adapter.getItem(i) instanceof ClubBilling) return i;
        }
        return -1;
    }
}
