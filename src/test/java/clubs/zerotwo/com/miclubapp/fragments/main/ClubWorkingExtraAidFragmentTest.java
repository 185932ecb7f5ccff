/*
 * An employee logs in and opens the working aids module, then taps Auxilio de anteojos in the
 * second row. She fills the first field of the aid's form, sends it and accepts the reply. The
 * stored request is then read back, and its aid id, employee id and first answer are checked.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.workingAids.ClubCreateWorkingRequestActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;

/** Working aids (131): the employee asks for an aid, answering its form. */
public class ClubWorkingExtraAidFragmentTest extends EmployeesStandInTest {

    @Test
    public void theEmployeeAsksForAnAid() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexWorkingAids);
        assertTrue(screen instanceof ClubWorkingExtraAidFragment);
        RecyclerView aids = screen.getView().findViewById(R.id.newsList);
        // Row index 1 is the second row, and the tap goes to the text within it, so a different
        // order of aids fails here.
        ScreenTexts.tap(row(aids, 1), "Auxilio de anteojos");

        ClubCreateWorkingRequestActivity form = follow(ClubCreateWorkingRequestActivity.class);
        ViewGroup fields = form.findViewById(R.id.parentFieldsLayout);
        // The form's fields are waited for rather than looked up at once, since the first edit
        // text may not exist right after the activity opens.
        waitFor("the aid's form", () -> firstEditText(fields) != null);
        firstEditText(fields).setText("Óptica Visión Clara");
        form.findViewById(R.id.sendButton).performClick();
        accept();

        waitFor("the request stored", () -> !ClubServer.store().all("myWorkingAids").isEmpty());
        // get(0) takes the first request in the store, which the wait above shows is no longer
        // empty; a request stored earlier would be read instead of this one.
        ObjectNode request = ClubServer.store().all("myWorkingAids").get(0);
        assertEquals("2", request.get("IDAuxilio").asText());
        assertEquals("5001", request.get("_IDSocio").asText());
        // Respuestas is a list, and the text typed in the first field is the Respuesta of its
        // first element.
        assertEquals("Óptica Visión Clara", request.get("Respuestas").get(0).get("Respuesta").asText());
        showsMessage("Su solicitud fue enviada");
    }
}
