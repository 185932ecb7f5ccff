package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.wcprediction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionPredictActivity;
import stubserver.ClubServer;

/** M36 WC prediction (289): the member predicts an open match's score and it is stored. */
public class WCPredictionFragmentTest extends GolfStandInTest {

    private static View matchRow(RecyclerView list, String local, String visitor) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView one = row.findViewById(R.id.nameTeamOne);
            TextView two = row.findViewById(R.id.nameTeamTwo);
            if (one != null && local.equals(one.getText().toString()) && visitor.equals(two.getText().toString())) return row;
        }
        throw new AssertionError("no match " + local + " - " + visitor);
    }

    private WCPredictionPredictActivity openPredictions() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, ClubMainNavigationActivity.indexWCPrediction);
        waitFor("the game", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof WCPredictionFragment);
        Fragment game = main.getFragmentManager().findFragmentById(R.id.container);
        row(game.getView().findViewById(R.id.submodulesList), 0).findViewById(R.id.parentRanking).performClick();   // predict

        return follow(WCPredictionPredictActivity.class);
    }

    @Test
    public void aPredictionIsStoredForTheMember() {
        WCPredictionPredictActivity predict = openPredictions();
        RecyclerView matches = predict.findViewById(R.id.recyclerSections);
        row(matches, 2);
        View match = matchRow(matches, "Colombia", "Japón");
        ((EditText) match.findViewById(R.id.registerResultTeamOne)).setText("2");
        ((EditText) match.findViewById(R.id.registerResultTeamTwo)).setText("0");
        predict.findViewById(R.id.saveBtn).performClick();

        waitFor("the prediction", () -> !ClubServer.store().find("wcPredictions", Map.of("_IDSocio", "1001", "IDPartido", "3")).isEmpty());
        ObjectNode stored = ClubServer.store().find("wcPredictions", Map.of("_IDSocio", "1001", "IDPartido", "3")).get(0);
        assertEquals("2", stored.get("PronosticoLocal").asText());
        assertEquals("0", stored.get("PronosticoVisitante").asText());
        nextDialog(dialog -> ScreenTexts.shows(dialog.getWindow().getDecorView(), "Pronóstico guardado"));
    }

    @Test
    public void savingWithoutAnyScoreIsRefusedAndSendsNothing() {
        WCPredictionPredictActivity predict = openPredictions();
        row(predict.findViewById(R.id.recyclerSections), 2);
        predict.findViewById(R.id.saveBtn).performClick();

        String message = shadowOf(nextDialog(dialog -> true)).getMessage().toString();
        assertEquals(predict.getString(R.string.wc_prediction_error_empty_result), message);
        assertEquals(4, ClubServer.store().all("wcPredictions").size());
    }
}
