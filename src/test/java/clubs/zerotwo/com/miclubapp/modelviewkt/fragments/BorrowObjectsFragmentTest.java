/*
 * Covers the borrow objects module from both sides. A member picks a category and an object
 * through two choice dialogs and sees the open loan with its quantity. An employee picks the same
 * category and object, opens the first loan and confirms its return. The return is confirmed in
 * the stub store by CantidadEntregada leaving zero, after which the return screen is expected to
 * finish.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsAdminReturnActivity;
import stubserver.ClubServer;

/** Borrow objects (185) and its administration (186). */
public class BorrowObjectsFragmentTest extends EmployeesStandInTest {

    @Test
    public void theMemberSeesTheObjectsHeBorrowed() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexBorrowObjects);
        assertTrue(screen instanceof BorrowObjectsFragment);
        choose(0);                                                   // Deportes
        choose(0);                                                   // Raqueta de tenis
        // The loan's place text appearing in the list marks that the loans have loaded.
        waitFor("the racket lent", () -> shows(screen.getView().findViewById(R.id.list), "Recepción deportes"));
        TextView quantity = screen.getView().findViewById(R.id.list).findViewById(R.id.quantity);
        assertEquals("2", quantity.getText().toString());           // the open loan: the two rackets lent
    }

    @Test
    public void theAdministratorRegistersAReturn() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexBorrowObjectsAdmin);
        choose(0);                                                   // Deportes
        choose(0);                                                   // Raqueta de tenis
        // The admin list is a ListView, so the item and tapItem helpers are used instead of the
        // RecyclerView ones.
        ListView loans = screen.getView().findViewById(R.id.adminList);
        assertTrue(shows(item(loans, 0), "Ana María Rojas"));
        tapItem(loans, 0);
        BorrowObjectsAdminReturnActivity giveBack = follow(BorrowObjectsAdminReturnActivity.class);
        giveBack.findViewById(R.id.confirmButton).performClick();

        // The wait ends once the delivered quantity is anything other than 0, not a particular
        // number.
        waitFor("the return stored", () -> !ClubServer.store().first("borrowObjects", "IDObjetoPrestamo", "1")
                .get("CantidadEntregada").asText().equals("0"));
        // The same record is checked to be the racket, so the change is shown to have landed on
        // the chosen object.
        assertEquals("Raqueta de tenis", ClubServer.store().first("borrowObjects", "IDObjetoPrestamo", "1").get("Nombre").asText());
        waitFor("the return screen closed", giveBack::isFinishing);
    }
}
