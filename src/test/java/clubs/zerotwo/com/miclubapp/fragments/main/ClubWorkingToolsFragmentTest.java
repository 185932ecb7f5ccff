/*
 * Drives an employee's working-tools request from login to the stored record: the module is opened
 * by its navigation index, the first listed tool is tapped, two sizes are chosen on the form, and
 * the request is sent and accepted. The test then reads ClubServer's store, which the form's send
 * fills, so the store reads must come after the send.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.workingTools.ClubWorkingToolsFormActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;

/** Working tools (102): the employee asks for his uniform, choosing its sizes. */
public class ClubWorkingToolsFragmentTest extends EmployeesStandInTest {

    @Test
    public void theEmployeeAsksForHisUniform() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexWorkingTools);
        assertTrue(screen instanceof ClubWorkingToolsFragment);
        ListView tools = screen.getView().findViewById(R.id.listView);
        assertTrue(shows(item(tools, 0), "Uniforme de temporada"));
        tapItem(tools, 0);

        ClubWorkingToolsFormActivity form = follow(ClubWorkingToolsFormActivity.class);
        View root = form.getWindow().getDecorView();
        // The size options appear only after the form has loaded, so both must exist before either
        // is clicked; clicking earlier would call performClick on null.
        waitFor("the sizes", () -> option(root, "M") != null && option(root, "32") != null);
        option(root, "M").performClick();
        option(root, "32").performClick();
        form.findViewById(R.id.sendButton).performClick();
        accept();

        // The store is polled until the list is non-empty, because get(0) on an empty list would
        // throw instead of reporting what was missing.
        waitFor("the request stored", () -> !ClubServer.store().all("workingToolRequests").isEmpty());
        ObjectNode request = ClubServer.store().all("workingToolRequests").get(0);
        // The stored request must carry tool id 1 and member id 5001, the values this login and
        // the first tool send.
        assertEquals("1", request.get("IDDotacion").asText());
        assertEquals("5001", request.get("_IDSocio").asText());
        showsMessage("Su solicitud de dotación fue enviada");
    }
}
