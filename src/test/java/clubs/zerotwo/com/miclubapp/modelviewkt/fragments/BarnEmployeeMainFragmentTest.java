/*
 * Exercises the barn employee module with an employee login through two flows started from its
 * category list. One registers a horse's exit from the search screen. The other registers a
 * service with a date, hour, type and an answer typed into a form built at run time. Each flow
 * checks the stub store (barnMovements, barnHorses, barnServices) and a confirmation dialog. The
 * service flow then opens the horse's history to find the answer in its newest row. firstEdit is
 * the depth-first search used to reach the form's field.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee.BarnEmployeeRegisterExitActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee.BarnEmployeeRegisterServiceActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee.BarnEmployeeSearchHorseActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.employee.BarnEmployeeServicesHistoryActivity;
import stubserver.ClubServer;

/**
 * Barn employee (259): the employee registers a horse's exit from the barn, with a comment; a
 * horse's service with the answer to its form, which the horse's history of services lists.
 */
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
        // accept confirms the exit. The store is then awaited rather than read at once.
        accept();

        // Exactly one movement is expected, so this exit must be the only record in barnMovements.
        waitFor("the exit", () -> ClubServer.store().all("barnMovements").size() == 1);
        ObjectNode movement = ClubServer.store().all("barnMovements").get(0);
        // The horse id, movement type and comment are joined so that one assertion checks the
        // whole record.
        assertEquals("1 salida Sale al potrero con el herrador", movement.get("IDCaballo").asText() + " " + movement.get("Tipo").asText() + " " + movement.get("Comentarios").asText());
        // After the exit, the horse's _EnPesebrera flag is expected to read N.
        assertEquals("N", ClubServer.store().first("barnHorses", "IDCaballo", "1").get("_EnPesebrera").asText());
        // The success dialog is awaited after the store checks. It is found by a predicate on the
        // dialog's view that looks for its text.
        nextDialog(dialog -> ScreenTexts.shows(dialog.getWindow().getDecorView(), "Salida registrada"));
    }

    @Test
    public void aServicesFormAnswerShowsInTheHorsesHistory() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment barn = openModule(main, ClubMainNavigationActivity.indexBarnEmployee);
        row(barn.getView().findViewById(R.id.recyclerCategories), 3).findViewById(R.id.mainContainer).performClick();   // Registrar consumo

        BarnEmployeeSearchHorseActivity search = follow(BarnEmployeeSearchHorseActivity.class);
        row(search.findViewById(R.id.recyclerHorses), 0).findViewById(R.id.cardButtonRegisterService).performClick();   // Relámpago
        BarnEmployeeRegisterServiceActivity service = follow(BarnEmployeeRegisterServiceActivity.class);
        service.findViewById(R.id.parentDateRelative).performClick();
        accept();                                                                       // today
        // The hour picker is confirmed as offered, the same way as the date.
        service.findViewById(R.id.parentHourRelative).performClick();
        accept();
        service.findViewById(R.id.parentServiceTypeRelative).performClick();
        choose(1);                                                                      // Veterinario
        ViewGroup form = service.findViewById(R.id.parentFieldsLayout);
        // A one-slot array lets the lambda keep the field it finds, since a lambda can only
        // capture effectively final locals.
        EditText[] observations = new EditText[1];
        // The field is searched for again on each poll, because the form's fields appear only
        // after the service type is chosen.
        waitFor("the form's field", () -> (observations[0] = firstEdit(form)) != null);
        observations[0].setText("Revisar la herida en una semana");                  // Observaciones
        service.findViewById(R.id.registerBtn).performClick();
        accept();                                                                       // sure?

        // The count of five includes the service just registered.
        waitFor("the service", () -> ClubServer.store().all("barnServices").size() == 5);
        nextDialog(dialog -> ScreenTexts.shows(dialog.getWindow().getDecorView(), "Consumo registrado"));
        service.findViewById(R.id.cardButtonHistoryServices).performClick();
        BarnEmployeeServicesHistoryActivity history = follow(BarnEmployeeServicesHistoryActivity.class);
        View first = row(history.findViewById(R.id.historyRecycler), 0);             // the newest first
        assertEquals("Observaciones: Revisar la herida en una semana",
                ScreenTexts.find(first, "Observaciones").getText().toString());
    }

    /**
     * Searches depth-first in child order. A view that is itself an EditText is returned, any
     * other leaf gives null, and a group gives the first EditText among its descendants. For
     * example, a layout holding a label and then an EditText yields that EditText.
     */
    private static EditText firstEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
