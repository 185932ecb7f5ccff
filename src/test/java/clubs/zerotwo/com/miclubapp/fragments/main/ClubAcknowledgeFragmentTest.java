/*
 * Tests the member's acknowledgements screen, opened as item 108 for a member login. A helper
 * waits for the two categories before either test taps one by its text. The first test follows to
 * the votings and waits for an acknowledged member's name. The second picks a member, a reason and
 * a comment, checks the stored acknowledgement, then finds it in the history.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubCreateAknowledgeActivity;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubVotingsAknowledgeActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity;

/** Acknowledgements: a category's votings; a member acknowledged in a category, listed in the history. */
public class ClubAcknowledgeFragmentTest extends ContentJobTest {

    /**
     * Returns the category list only once its adapter holds exactly two items, the count both
     * tests rely on.
     */
    private RecyclerView categories(ClubAcknowledgeFragment acknowledge) {
        RecyclerView categories = acknowledge.getView().findViewById(R.id.recyclerTopCategories);
        waitFor("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);
        return categories;
    }

    @Test
    public void aCategoryShowsItsAcknowledgements() {
        ClubAcknowledgeFragment acknowledge = openScreen(logIn("arojas", "Club2025*"), 108, ClubAcknowledgeFragment.class);
        // The returned list is unused; the call makes the tap below wait until the categories are
        // drawn.
        categories(acknowledge);
        tap(word(acknowledge.getActivity(), "Espíritu deportivo"));

        ClubVotingsAknowledgeActivity votings = follow(ClubVotingsAknowledgeActivity.class);
        waitFor("the acknowledgements", () -> shows(votings, "Tomás Rojas"));
    }

    @Test
    public void aMemberAcknowledgedIsListedInTheHistory() {
        ClubAcknowledgeFragment acknowledge = openScreen(logIn("arojas", "Club2025*"), 108, ClubAcknowledgeFragment.class);
        categories(acknowledge);
        tap(word(acknowledge.getActivity(), "Buen servicio"));
        ClubCreateAknowledgeActivity create = follow(ClubCreateAknowledgeActivity.class);
        create.findViewById(R.id.select).performClick();
        ClubSimpleMemberFilterActivity search = follow(ClubSimpleMemberFilterActivity.class);
        ((EditText) search.findViewById(R.id.filterText)).setText("Tomás");
        search.findViewById(R.id.filterButton).performClick();
        tapRow(search.findViewById(R.id.listView), 0);
        // Hands the search screen's result back to the create screen, so the chosen member is in
        // place before sending.
        handBack(create, search);

        tap(create.findViewById(R.id.parentFieldsLayout), "Amabilidad");
        ((EditText) create.findViewById(R.id.editText)).setText("Siempre atento en la recepción");
        create.findViewById(R.id.send).performClick();
        // The first accept confirms sending; stored then reads the acknowledgement saved on the
        // stub server, and the second accept closes the dialog that follows.
        accept();
        ObjectNode sent = stored("acknowledgements", 1);
        assertEquals("Tomás Rojas", sent.get("memberName").asText());
        assertEquals("Amabilidad", sent.get("reasons").asText());
        accept();

        acknowledge.getView().findViewById(R.id.historyButton).performClick();
        // The history row joins category and member with a spaced hyphen.
        waitFor("the history", () -> shows(acknowledge.getView(), "Buen servicio - Tomás Rojas"));
    }
}
