/*
 * Authorizes a contractor, finds it among the member's registers and edits its name, checking the
 * server's record at each step. The pickers use the helpers from the group guest test. The
 * registers list mixes item types, so the contractor is found by type and document number.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.fragments.main.ClubGroupGuestFragmentTest.acceptPicker;
import static clubs.zerotwo.com.miclubapp.fragments.main.ClubGroupGuestFragmentTest.pickRow;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubContractorEditFormActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubContractorsMyRegistersActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import stubserver.ClubServer;

/** Contractors (26): authorize a contractor, find it in my registers and edit it. */
public class ClubContractorFragmentTest extends ClubStandInTest {

    @Test
    public void anAuthorizedContractorIsStoredAndCanBeEdited() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubContractorFragment form = (ClubContractorFragment) openModule(main, ClubMainNavigationActivity.indexContractors);
        View view = form.getView();
        // The form's extra fields arrive from the server. The field tagged 1 holds the company
        // name.
        waitFor("the contractor form", () -> view.findViewById(R.id.parentFields).findViewWithTag("1") != null);

        // Accepting each of the four pickers keeps its preset date or hour.
        view.findViewById(R.id.setEntryDate).performClick();
        acceptPicker();
        view.findViewById(R.id.setExitDate).performClick();
        acceptPicker();
        view.findViewById(R.id.setEntryHour).performClick();
        acceptPicker();
        view.findViewById(R.id.setExitHour).performClick();
        acceptPicker();
        view.findViewById(R.id.setDocumentType).performClick();
        pickRow(main, 0);
        view.findViewById(R.id.setGuestType).performClick();
        // Row 1 of the guest type list is the one stored as TipoAutorizacion Obra.
        pickRow(main, 1);
        ((EditText) view.findViewById(R.id.name)).setText("Hernán");
        ((EditText) view.findViewById(R.id.lastName)).setText("Vargas");
        ((EditText) view.findViewById(R.id.numDocument)).setText("79888222");
        ((EditText) view.findViewById(R.id.parentFields).findViewWithTag("1")).setText("Pinturas SAS");
        ((CheckBox) view.findViewById(R.id.checkTerms)).setChecked(true);
        view.findViewById(R.id.sendGuestButton).performClick();

        waitFor("the authorization on the server", () -> !ClubServer.store()
                .find("contractorAuthorizations", Map.of("NumeroDocumento", "79888222")).isEmpty());
        ObjectNode stored = ClubServer.store().find("contractorAuthorizations", Map.of("NumeroDocumento", "79888222")).get(0);
        assertEquals("Obra", stored.get("TipoAutorizacion").asText());

        view.findViewById(R.id.showMyGuest).performClick();
        ClubContractorsMyRegistersActivity registers = follow(ClubContractorsMyRegistersActivity.class);
        ListView list = registers.findViewById(R.id.listView);
        // The register list is ready once its adapter holds four items.
        waitFor("my contractors", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Skips items that are not a ClubAccessContractor and contractors with another document,
        // stopping at the authorized one.
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof ClubAccessContractor)
                || !"79888222".equals(((ClubAccessContractor) list.getAdapter().getItem(row)).documentNum)) row++;
        // getView builds that row, and clicking its parentLayout opens the edit form.
        list.getAdapter().getView(row, null, list).findViewById(R.id.parentLayout).performClick();

        ClubContractorEditFormActivity edit = follow(ClubContractorEditFormActivity.class);
        ((EditText) edit.findViewById(R.id.name)).setText("Hernando");
        edit.findViewById(R.id.sendGuestButton).performClick();
        // The edit updates the same record found by its document number, and does not add a second
        // one.
        waitFor("the edited contractor on the server", () -> "Hernando".equals(ClubServer.store()
                .find("contractorAuthorizations", Map.of("NumeroDocumento", "79888222")).get(0).get("Nombre").asText()));
    }
}
