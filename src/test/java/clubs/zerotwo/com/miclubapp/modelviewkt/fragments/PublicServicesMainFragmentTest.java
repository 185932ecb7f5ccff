/*
 * Checks the public-services screen (261): a name search lists matching members, and a search with
 * no match shows a message and clears the list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;

/** Public services: a search finds the club's members, or says it found none. */
public class PublicServicesMainFragmentTest extends ContentStandIn {

    @Test
    public void aSearchListsTheMembersFoundOrSaysItFoundNone() {
        PublicServicesMainFragment services = openScreen(logIn("arojas", "Club2025*"), 261, PublicServicesMainFragment.class);
        type(services.getView().findViewById(R.id.filterText), "Pérez");
        tap(word(services.getActivity(), "Buscar"));
        waitFor("the members found", () -> shows(services.getView(), "Carlos Pérez"));
        type(services.getView().findViewById(R.id.filterText), "Zapata");
        tap(word(services.getActivity(), "Buscar"));
        // The second search has no match, so the dialog is expected instead of a list.
        assertDialogShows("No se encontraron socios con ese nombre o predio");
        // Zero rows proves the earlier result is cleared rather than left on screen after the
        // failed search.
        assertEquals("no member of the search before stays listed", 0,
                ((ListView) services.getView().findViewById(R.id.listView)).getCount());
    }
}
