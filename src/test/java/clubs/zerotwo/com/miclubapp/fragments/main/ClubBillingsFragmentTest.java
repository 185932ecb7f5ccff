package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.billing.ClubBillingPayDetailActivity;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import stubserver.ClubServer;

/** M12: the member's pending invoices are listed; paying one opens a payment the server keeps pending. */
public class ClubBillingsFragmentTest extends ClubStandInTest {

    @Test
    public void payingAnInvoiceOpensAPendingPaymentOnTheServer() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 27);
        waitFor("the invoices", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubBillingsFragment);
        ClubBillingsFragment billings = (ClubBillingsFragment) main.getFragmentManager().findFragmentById(R.id.container);
        ListView list = billings.getView().findViewById(R.id.listView);
        waitFor("the pending invoices", () -> firstBill(list.getAdapter()) >= 0);
        ClubBilling bill = (ClubBilling) list.getAdapter().getItem(firstBill(list.getAdapter()));
        assertEquals("FV-2025-0433", bill.number); // the newest first

        billings.onClickCell(firstBill(list.getAdapter()));
        ClubBillingPayDetailActivity pay = follow(ClubBillingPayDetailActivity.class);
        RecyclerView items = pay.findViewById(R.id.listitems);
        waitFor("the invoice's items", () -> items.getAdapter().getItemCount() == 2);
        pay.findViewById(R.id.payButton).performClick();

        follow(ClubMainNavigationActivity.class);
        List<ObjectNode> payments = ClubServer.store().find("payments", Map.of("IDObjeto", bill.id));
        assertEquals(1, payments.size());
        assertEquals("Pendiente", payments.get(0).get("Estado").asText());
        assertEquals("Pendiente", ClubServer.store().first("bills", "IDFactura", bill.id).get("_Estado").asText());
    }

    private static int firstBill(ListAdapter adapter) {
        if (adapter == null) return -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ClubBilling) return i;
        }
        return -1;
    }
}
