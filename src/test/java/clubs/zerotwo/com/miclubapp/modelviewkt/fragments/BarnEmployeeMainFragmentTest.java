package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee.BarnEmployeeRegisterExitActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee.BarnEmployeeSearchHorseActivity;
import stubserver.ClubServer;

/** M41 barn employee (259): the employee registers a horse's exit from the barn, with a comment. */
public class BarnEmployeeMainFragmentTest extends GolfStandInTest {

    @Test
    public void aHorsesExitIsRegisteredWithTheEmployeesComment() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment barn = openModule(main, ClubMainNavigationActivity.indexBarnEmployee);
        RecyclerView categories = barn.getView().findViewById(R.id.recyclerCategories);
        row(categories, 5).findViewById(R.id.mainContainer).performClick();     // Registrar salida

        BarnEmployeeSearchHorseActivity search = follow(BarnEmployeeSearchHorseActivity.class);
        row(search.findViewById(R.id.recyclerHorses), 0).findViewById(R.id.cardButtonRegisterExit).performClick();   // Relámpago
        BarnEmployeeRegisterExitActivity exit = follow(BarnEmployeeRegisterExitActivity.class);
        ((EditText) exit.findViewById(R.id.commentEdit)).setText("Sale al potrero con el herrador");
        exit.findViewById(R.id.registerBtn).performClick();
        accept();

        waitFor("the exit", () -> ClubServer.store().all("barnMovements").size() == 1);
        ObjectNode movement = ClubServer.store().all("barnMovements").get(0);
        assertEquals("1 salida Sale al potrero con el herrador", movement.get("IDCaballo").asText() + " " + movement.get("Tipo").asText() + " " + movement.get("Comentarios").asText());
        assertEquals("N", ClubServer.store().first("barnHorses", "IDCaballo", "1").get("_EnPesebrera").asText());
        nextDialog(dialog -> ScreenTexts.shows(dialog.getWindow().getDecorView(), "Salida registrada"));
    }
}
