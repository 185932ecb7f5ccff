package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import android.widget.EditText;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;

/** M40: public services: a search finds the club's members. */
public class PublicServicesMainFragmentTest extends ContentStandIn {

    @Test
    public void aSearchListsTheMembersFound() {
        PublicServicesMainFragment services = openScreen(logIn("arojas", "Club2025*"), 261, PublicServicesMainFragment.class);
        ((EditText) services.getView().findViewById(R.id.filterText)).setText("Pérez");
        services.getView().findViewById(R.id.searchButton).performClick();
        waitFor("the members found", () -> shows(services.getView(), "Carlos Pérez"));
    }
}
