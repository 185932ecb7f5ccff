package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Fragment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import stubserver.ClubServer;

/** M35 bags (126; 160 takes the same path with its own actions): the member's bags; a bag's pending request is cancelled. */
public class BagsFragmentTest extends GolfStandInTest {

    @Test
    public void theMembersBagsAreListedAndARequestIsCancelled() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment bags = openModule(main, ClubMainNavigationActivity.indexBagsGolf);
        RecyclerView list = bags.getView().findViewById(R.id.newsList);
        row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Talega Titleist negra", ((TextView) row(list, 1).findViewById(R.id.title1)).getText().toString());

        row(list, 1).findViewById(R.id.cancelButton).performClick();

        ObjectNode bag = ClubServer.store().first("bags", "IDTalega", "2");
        waitFor("the cancel", () -> ClubServer.store().all("bagsHistory").size() == 3);
        assertFalse(bag.get("PermiteCancelar").asBoolean());
        waitFor("the list again", () -> "En bodega".equals(((TextView) row(list, 1).findViewById(R.id.title2)).getText().toString()));
    }
}
