package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsDeliverActivity;
import stubserver.ClubServer;

/** M38 sports kits (193): a runner's kit found by document opens its detail; its delivery needs the signature. */
public class SportsKitsFragmentTest extends GolfStandInTest {

    @Test
    public void aKitFoundByDocumentOpensItsDetailAndWaitsForTheSignature() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment kits = openModule(main, ClubMainNavigationActivity.indexSportsKits);
        View view = kits.getView();
        RecyclerView list = view.findViewById(R.id.kitsList);
        row(list, 2);
        assertEquals("Entregados 1 de 3 kits", ((TextView) view.findViewById(R.id.summaryText)).getText().toString());

        ((EditText) view.findViewById(R.id.documentEdit)).setText("52123456");
        view.findViewById(R.id.searchBtn).performClick();
        waitFor("the runner's kit", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();

        SportsKitsDeliverActivity deliver = follow(SportsKitsDeliverActivity.class);
        TextView items = deliver.findViewById(R.id.itemsText);
        waitFor("the kit", () -> items.getText().toString().contains("Chip de tiempo"));
        assertEquals("Ana María Rojas", ((EditText) deliver.findViewById(R.id.nameEdit)).getText().toString());
        deliver.findViewById(R.id.deliverBtn).performClick();                // no signature yet
        waitFor("a moment", () -> true);
        assertFalse(ClubServer.store().first("sportsKits", "IDKit", "1").get("Entregado").asBoolean());
        assertEquals(0, ClubServer.store().all("sportsKitDeliveries").size());
    }
}
