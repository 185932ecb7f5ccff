package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;

/** M40: public services: a search finds the club's members. */
public class PublicServicesMainFragmentTest extends ContentStandIn {

    @Test
    public void aSearchListsTheMembersFound() {
        PublicServicesMainFragment services = openScreen(logIn("arojas", "Club2025*"), 261, PublicServicesMainFragment.class);
        type(services.getView().findViewById(R.id.filterText), "Pérez");
        tap(word(services.getActivity(), "Buscar"));
        waitFor("the members found", () -> shows(services.getView(), "Carlos Pérez"));
    }
}
