package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.List;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSummaryActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import stubserver.ClubServer;

/** M35 request caddies (168): the member asks a caddie for a club, service, date and hour. */
public class ClubRequestCaddiesFragmentTest extends GolfStandInTest {

    @Test
    public void aCaddieRequestIsSentAndOpensItsSummary() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment caddies = openModule(main, ClubMainNavigationActivity.indexRequestCaddies);
        View view = caddies.getView();

        view.findViewById(R.id.newRequestButton).performClick();
        choose(0);                                                   // the club
        view.findViewById(R.id.serviceButton).performClick();
        choose(0);                                                   // Golf 18 hoyos
        view.findViewById(R.id.dateButton).performClick();
        choose(0);
        view.findViewById(R.id.hourButton).performClick();
        choose(0);
        row(view.findViewById(R.id.caddiesList), 0).findViewById(R.id.parentText).performClick();
        view.findViewById(R.id.requestButton).performClick();
        accept();

        CaddiesSummaryActivity summary = follow(CaddiesSummaryActivity.class);
        TextView text = summary.findViewById(R.id.textView);
        waitFor("the request's summary", () -> text.getText().toString().contains("Golf 18 hoyos"));
        List<ObjectNode> requests = ClubServer.store().all("caddieRequests");
        assertEquals(1, requests.size());
        assertEquals("1001", requests.get(0).get("_IDSocio").asText());
        assertEquals("Golf 18 hoyos", requests.get(0).get("NombreServicio").asText());
    }
}
