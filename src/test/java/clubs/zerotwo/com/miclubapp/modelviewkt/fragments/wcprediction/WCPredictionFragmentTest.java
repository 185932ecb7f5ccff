/*
 * Drives the prediction game module from the main navigation activity into its predict, results
 * and preferences screens, changing records in the server's store first where a test needs another
 * state. openMenu signs in, opens the game fragment and taps a submodule row by position, and
 * openPredictions uses row 0 and follows the predict screen. matchRow finds a match's row by its
 * two team names across all adapter positions, and text reads a TextView's text by id. The tests
 * cover the round filter, the final round's bracket with its winner coloured, a finished match's
 * statistics page, a stored prediction, the refusal of an empty save and a preference restored
 * after a failed save.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.wcprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionPredictActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionPrerencesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionResultsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wcpredictiongame.activities.WCPredictionStatusDetailActivity;
import stubserver.ClubServer;

/**
 * WC prediction (289): the member predicts an open match's score and it is stored; the final round's
 * matches are asked without a group, and its results show as a bracket; a finished
 * match shows its statistics.
 */
public class WCPredictionFragmentTest extends GolfStandInTest {

    /**
     * Scans every adapter position through row(list, i), not just the attached children. Rows
     * without nameTeamOne are passed over, the names must match in local-then-visitor order, and
     * if no row matches the test fails with an AssertionError.
     */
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
        openMenu(0);                                                                     // predict
        return follow(WCPredictionPredictActivity.class);
    }

    /** Signs in as Ana María, opens the game and taps its menu's row. */
    private void openMenu(int position) {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, ClubMainNavigationActivity.indexWCPrediction);
        waitFor("the game", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof WCPredictionFragment);
        Fragment game = main.getFragmentManager().findFragmentById(R.id.container);
        // The tests use position 0 for predictions, 3 for results and 5 for preferences, as their
        // callers' comments say.
        row(game.getView().findViewById(R.id.submodulesList), position).findViewById(R.id.parentRanking).performClick();
    }

    @Test
    public void theFinalRoundsMatchesAreAskedWithoutAGroup() {
        WCPredictionPredictActivity predict = openPredictions();
        RecyclerView matches = predict.findViewById(R.id.recyclerSections);
        row(matches, 2);
        predict.findViewById(R.id.filterButton).performClick();
        choose(1);                                                                       // Fase final
        waitFor("the final round's matches", () -> matches.getAdapter().getItemCount() == 6);   // three days, a match each
        assertEquals("Fase final", ((TextView) predict.findViewById(R.id.filterButtonText)).getText().toString());
        // In the final round the groups list is GONE, so no group has to be picked; each matchRow
        // call below fails the test if its pairing is missing.
        assertEquals(View.GONE, predict.findViewById(R.id.groupsList).getVisibility());
        matchRow(matches, "Colombia", "España");
        matchRow(matches, "Argentina", "México");
        matchRow(matches, "Colombia", "Argentina");
    }

    /** A round the club left unnamed keeps its place among the choices, so the member's pick asks for the round she picked. */
    @Test
    public void anUnnamedRoundKeepsThePickedRound() {
        // Removing NombreRonda from round 1 before the screen opens leaves that round unnamed; the
        // loop below then picks Fase final by its label, not its position.
        ClubServer.store().first("wcRounds", "IDRonda", "1").remove("NombreRonda");
        WCPredictionPredictActivity predict = openPredictions();
        RecyclerView matches = predict.findViewById(R.id.recyclerSections);
        row(matches, 2);
        predict.findViewById(R.id.filterButton).performClick();
        AlertDialog rounds = nextDialog(dialog -> dialog.getListView() != null);
        for (int i = 0; i < rounds.getListView().getCount(); i++) {
            // String.valueOf turns a null item into the text "null" instead of throwing, so an
            // unnamed entry is simply not matched.
            if ("Fase final".equals(String.valueOf(rounds.getListView().getItemAtPosition(i)))) shadowOf(rounds).clickOnItem(i);
        }
        waitFor("the final round's matches", () -> matches.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, predict.findViewById(R.id.groupsList).getVisibility());
    }

    /** The final round's results: the semifinals and the final as a bracket, a semifinal's winner (from its final score) marked. */
    @Test
    public void theFinalRoundsResultsShowAsABracket() {
        // Match 13 is set to finished at 3 to 1 before the results open, which gives the bracket a
        // semifinal winner to mark.
        ObjectNode semifinal = ClubServer.store().first("wcMatches", "IDPartido", "13");   // played, as the club would record it
        semifinal.put("EstadoPartido", "finalizado");
        semifinal.put("MarcadorFinalLocal", "3");
        semifinal.put("MarcadorFinalVisitante", "1");
        openMenu(3);                                                                     // results
        WCPredictionResultsActivity results = follow(WCPredictionResultsActivity.class);
        row(results.findViewById(R.id.sectionsList), 1).findViewById(R.id.playerSegmentButton).performClick();   // Fase final
        TextView title = results.findViewById(R.id.parentPhasesList).findViewById(R.id.titleGroup);   // each group's table has one too
        // contentEquals compares the CharSequence from getText directly, without turning it into a
        // String first.
        waitFor("the bracket", () -> "Semifinales / Final".contentEquals(title.getText()));
        RecyclerView bracket = results.findViewById(R.id.resultPhasesList);
        View keys = row(bracket, 0);
        // A single bracket item holds both semifinals and the final: the top pair, the bottom pair
        // and the final pair are all read from row 0.
        assertEquals(1, bracket.getAdapter().getItemCount());
        assertEquals("Colombia 3 - 1 España", text(keys, R.id.nameTeamOneTop) + " " + text(keys, R.id.scoreTeamOneTop) + " - "
                + text(keys, R.id.scoreTeamTwoTop) + " " + text(keys, R.id.nameTeamTwoTop));
        // The top semifinal's local side won 3 to 1, so its name takes the blue text colour and
        // the visitor's stays black.
        assertEquals(results.getColor(R.color.wc_prediction_blue_text), ((TextView) keys.findViewById(R.id.nameTeamOneTop)).getCurrentTextColor());
        assertEquals(results.getColor(R.color.black), ((TextView) keys.findViewById(R.id.nameTeamTwoTop)).getCurrentTextColor());
        assertEquals("Argentina - México", text(keys, R.id.nameTeamOneBottom) + " - " + text(keys, R.id.nameTeamTwoBottom));
        assertEquals("Colombia - Argentina", text(keys, R.id.nameTeamOneFinal) + " - " + text(keys, R.id.nameTeamTwoFinal));
    }

    /** A finished match's detail shows its statistics: the page the club serves for it. */
    @Test
    public void aFinishedMatchShowsItsStatistics() throws Exception {
        WCPredictionPredictActivity predict = openPredictions();
        RecyclerView matches = predict.findViewById(R.id.recyclerSections);
        row(matches, 2);
        matchRow(matches, "Colombia", "México").findViewById(R.id.parentCard).performClick();
        WCPredictionStatusDetailActivity detail = follow(WCPredictionStatusDetailActivity.class);
        WebView statistics = detail.findViewById(R.id.webViewContent);
        assertEquals(View.VISIBLE, statistics.getVisibility());
        // The last URL loaded into the web view is opened with java.net.URL and read as UTF-8; the
        // page must contain the match's final score line.
        String url = shadowOf(statistics).getLastLoadedUrl();
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(true, html.contains("Colombia 2 - 1 México"));
        }
    }

    private static String text(View view, int id) {
        // If id is missing from view, getText is called on null and the test fails with a
        // NullPointerException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aPredictionIsStoredForTheMember() {
        WCPredictionPredictActivity predict = openPredictions();
        RecyclerView matches = predict.findViewById(R.id.recyclerSections);
        row(matches, 2);
        // The local and visitor boxes get 2 and 0; the record stored for member 1001 and match 3
        // must then hold those same values as text.
        View match = matchRow(matches, "Colombia", "Japón");
        ((EditText) match.findViewById(R.id.registerResultTeamOne)).setText("2");
        ((EditText) match.findViewById(R.id.registerResultTeamTwo)).setText("0");
        predict.findViewById(R.id.saveBtn).performClick();

        // The store is checked until the prediction appears and then read again for its values;
        // the saved-prediction dialog is checked last.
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

        // The first dialog's message must be the empty-result string resource, and wcPredictions
        // must still number 4, the count this test expects when nothing is sent.
        String message = shadowOf(nextDialog(dialog -> true)).getMessage().toString();
        assertEquals(predict.getString(R.string.wc_prediction_error_empty_result), message);
        assertEquals(4, ClubServer.store().all("wcPredictions").size());
    }

    /** A preference the club could not save shows again as it was. */
    @Test
    public void aPreferenceThatIsNotSavedShowsAsItWas() {
        openMenu(5);                                                                     // preferences
        WCPredictionPrerencesActivity preferences = follow(WCPredictionPrerencesActivity.class);
        RecyclerView list = preferences.findViewById(R.id.recyclerPreference);
        CheckBox reminders = row(list, 0).findViewById(R.id.checkPreference);          // Recordatorios, on
        assertTrue(reminders.isChecked());
        ClubServer.stop();                                                               // the save fails
        reminders.performClick();
        // The progress view going GONE marks the end of the save. Row 0's checkbox is then looked
        // up again, not reused from reminders, and must still be checked.
        waitFor("the failed save", () -> preferences.findViewById(R.id.mServiceProgressView).getVisibility() == View.GONE);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.checkPreference)).isChecked());
    }
}
