/*
 * Signs in and opens module 246, then follows the container fragment as it changes from the shops
 * list to the chosen shop's saved payment sources. There it deletes the single automatic payment
 * under the first source. The deletion is checked twice: in the server's store the source's
 * PagosAutomaticos must be empty, and on screen the source's row must have no payment rows.
 * container returns whatever fragment fills R.id.container at the moment, so each step waits on
 * that fragment's type before using its views.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.recurrentPayments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** Recurrent payments: a shop's saved payment source lists its automatic payment; the member deletes it. */
public class RecurrentPaymentsFragmentTest extends ClubStandInTest {

    @Test
    public void anAutomaticPaymentDeletedIsGoneFromItsSource() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 246);
        waitFor("the shops", () -> container(main) instanceof RecurrentPaymentsShopsFragment);
        RecyclerView shops = container(main).getView().findViewById(R.id.shopsRecycler);
        // Both the adapter count and the attached children must be 2, because getChildAt below
        // needs the rows laid out, not only counted.
        waitFor("the shops' rows", () -> shops.getAdapter().getItemCount() == 2 && shops.getChildCount() == 2);
        assertEquals("Cuotas de sostenimiento", ((TextView) shops.getChildAt(0).findViewById(R.id.name)).getText().toString());
        shops.getChildAt(0).findViewById(R.id.parentLayout).performClick();

        waitFor("the shop's sources", () -> container(main) instanceof RecurrentPaymentsFragment);
        RecyclerView sources = container(main).getView().findViewById(R.id.payments_list);
        waitFor("the saved source", () -> sources.getAdapter() != null && sources.getChildCount() == 1);
        ViewGroup payments = sources.getChildAt(0).findViewById(R.id.parent_services);
        assertEquals(1, payments.getChildCount());
        View delete = payments.getChildAt(0).findViewById(R.id.delete);
        // A positive width shows the delete view was laid out before it is clicked.
        assertTrue("the delete shows", delete.getWidth() > 0);
        delete.performClick();
        // Two dialogs follow in order, the confirmation and then the server's reply; pressOk
        // returns the reply's text for the assertion below.
        pressOk("the confirmation");
        assertEquals("Pago automático eliminado", pressOk("the server's message"));

        assertEquals(0, ClubServer.store().first("wompiSources", "IDFuentePagoWompi", "1").get("PagosAutomaticos").size());
        // The source row must stay while its parent_services holds no children.
        waitFor("the source without it", () -> sources.getChildCount() == 1
                && ((ViewGroup) sources.getChildAt(0).findViewById(R.id.parent_services)).getChildCount() == 0);
    }

    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
