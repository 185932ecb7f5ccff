/*
 * Drives the golf game module, 182, through its screens against server data. The strokes entered
 * there are checked against the scores the server computes. Helpers open a sub-module by row, pick
 * a date on the config screen's picker and read the message of the next dialog. cardRow turns a
 * card row into text such as "Putts: 2,,,,,,,, | 2". A new game must be created and handed back
 * through the config screens before its holes can be scored. Played games and tournaments are read
 * back as results, matches, round robin points and category standings.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigFormatsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfSelectClubActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.mygames.GameGolfMyGamesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play.GameGolfHoleScoreActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play.GameGolfHolesTableActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.results.GameGolfResultsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.tournaments.GameGolfTournamentDetailResultActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.tournaments.GameGolfTournamentDetailScoreBoardActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.tournaments.GameGolfTournamentsActivity;
import stubserver.ClubServer;

/**
 * Game golf (182): a new game played and scored, and the results that the server computes from
 * the strokes: the game's table, the matches (individual, pairs, round robin) of a played game and
 * the results of a tournament's category; a tournament game in progress scored with its putts; the
 * module's video.
 */
public class GameGolfFragmentTest extends GolfStandInTest {

    /** The module's screen, and the row of its sub-modules tapped. */
    private Fragment openSubmodule(int row) {
        // Every test logs in as the same member, whose games and tournaments the assertions refer
        // to.
        Fragment golf = openModule(logIn("arojas", "Club2025*"), ClubMainNavigationActivity.indexGameGolf);
        row(golf.getView().findViewById(R.id.submodulesList), row).findViewById(R.id.parentLayout).performClick();
        return golf;
    }

    private static String text(View view, int id) {
        // Reads a TextView's text by id inside a row or header view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks the day on the date picker that the config screen opens. */
    private static void pickDate(GameGolfConfigActivity config, LocalDate day) {
        // The picker is a dialog fragment tagged "timePicker". A one-element array lets the wait's
        // lambda keep the fragment it found.
        config.findViewById(R.id.date_selector).performClick();
        DialogFragment[] picker = new DialogFragment[1];
        waitFor("the date picker", () -> (picker[0] = (DialogFragment) config.getFragmentManager().findFragmentByTag("timePicker")) != null
                && picker[0].getDialog() != null && picker[0].getDialog().isShowing());
        DatePickerDialog dialog = (DatePickerDialog) picker[0].getDialog();
        // LocalDate months run from 1 while DatePickerDialog's run from 0, hence the minus one: a
        // day in March is passed as month 2.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the config screen handle the chosen date before the caller
        // acts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the next dialog that shows one, which is then closed. */
    private String message() {
        // Only dialogs with a non-empty message count, so a dialog without one is passed over.
        AlertDialog dialog = nextDialog(d -> shadowOf(d).getMessage() != null && shadowOf(d).getMessage().length() > 0);
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The cells of a card's row (a results card or a round robin card) and its total, as shown. */
    private static String cardRow(ViewGroup row) {
        // Each cell's text is trimmed and joined with commas, so empty holes show as empty slots.
        // Nine holes with only hole 1 at 2 give "2,,,,,,,,".
        ViewGroup cells = row.findViewById(R.id.parent_table);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) texts.add(text(cells.getChildAt(i), R.id.text).trim());
        // The row's label, its cells and its total are joined as "label: cells | total"; a total
        // with no text leaves the string ending in "| ".
        return text(row, R.id.intro) + ": " + String.join(",", texts) + " | " + text(row, R.id.total);
    }

    @Test
    public void aNewGameIsScoredAndItsTableComputedFromTheStrokes() {
        Fragment golf = openSubmodule(0);                                              // Jugar
        GameGolfSelectClubActivity courses = follow(GameGolfSelectClubActivity.class);
        row(courses.findViewById(R.id.clubsList), 0).findViewById(R.id.parentLayout).performClick();
        GameGolfConfigActivity config = follow(GameGolfConfigActivity.class);
        LocalDate today = LocalDate.now();
        // A date before today is refused with a dialog message, before any continue is pressed.
        pickDate(config, today.minusDays(1));
        assertEquals("No se puede jugar en una fecha pasada", message());
        // A date the member already has a game on is accepted by the picker and only refused when
        // continuing.
        pickDate(config, today.plusDays(7));                                           // the day of her scheduled game
        config.findViewById(R.id.continue_formats).performClick();
        assertEquals("Ana María Rojas ya tiene un juego el " + today.plusDays(7), message());
        pickDate(config, today);
        config.findViewById(R.id.continue_formats).performClick();
        GameGolfConfigFormatsActivity formats = follow(GameGolfConfigFormatsActivity.class);
        waitFor("the default format", () -> formats.getGameFormatGames().size() > 0);
        formats.findViewById(R.id.confirm).performClick();
        // The formats screen ends by setting a result intent, which is waited for before the
        // screens are unwound.
        waitFor("the game's id", () -> shadowOf(formats).getResultIntent() != null);
        // The results go back innermost first, formats to config, config to courses, courses to
        // the module, so each screen receives its child's result.
        handBack(config, formats);
        handBack(courses, config);
        handBack(golf.getActivity(), courses);
        // The new game is found as the member's game in the state activo on course 1.
        ObjectNode game = ClubServer.store().find("golfGames", Map.of("_IDSocio", "1001", "Estado", "activo")).get(0);
        assertEquals("1001 1", game.get("_IDSocio").asText() + " " + game.get("IDGolfCourse").asText());

        GameGolfHolesTableActivity holes = follow(GameGolfHolesTableActivity.class);   // the new game opens to be played
        row(holes.findViewById(R.id.gridHoles), 1).findViewById(R.id.parentLayout).performClick();   // hole 1, the member's cell
        GameGolfHoleScoreActivity score = follow(GameGolfHoleScoreActivity.class);
        score.findViewById(R.id.fiveButton).performClick();
        // The score screen may close after the strokes alone; putts are only entered when it is
        // still open.
        if (!score.isFinishing()) score.findViewById(R.id.twoButton).performClick();   // putts, where the group enters them
        handBack(holes, score);
        // The stroke is checked in golfHits by game, player 1, hole 1 and 5 strokes.
        waitFor("the strokes stored", () -> !ClubServer.store().find("golfHits",
                Map.of("_IDJuegoGolf", game.get("IDJuegoGolf").asText(), "IDJugador", "1", "Hoyo", "1", "Golpes", "5")).isEmpty());

        holes.findViewById(R.id.results).performClick();
        GameGolfResultsActivity results = follow(GameGolfResultsActivity.class);
        RecyclerView list = results.findViewById(R.id.resultsList);
        waitFor("the table's rows on the screen", () -> list.getChildCount() > 0);
        View finish = results.findViewById(R.id.finish_game);
        int[] at = new int[2];
        finish.getLocationInWindow(at);
        // The finish button's bottom edge must lie within the window's height, so it is reachable
        // without scrolling.
        assertTrue("Finalizar in the window", at[1] + finish.getHeight() <= finish.getRootView().getHeight());
        View first = row(list, 0);
        assertEquals("Ana María Rojas", text(first, R.id.title));
        // The total shown is the 5 strokes entered on hole 1.
        assertEquals("5", text(first, R.id.score));
        assertEquals("E", text(first, R.id.score_par));                               // par 4, a handicap stroke on hole 1
        results.findViewById(R.id.finish_game).performClick();                          // holes without strokes: not finished
        assertEquals("No se puede finalizar el juego: faltan golpes de Ana María Rojas.", message());
        // The stored game's state is still activo after the refused finish.
        assertEquals("activo", game.get("Estado").asText());
    }

    @Test
    public void aSavedGroupPickedAfterAGroupsEditIsCancelledJoinsTheGame() {
        openSubmodule(0);                                                              // Jugar
        GameGolfSelectClubActivity courses = follow(GameGolfSelectClubActivity.class);
        row(courses.findViewById(R.id.clubsList), 0).findViewById(R.id.parentLayout).performClick();
        GameGolfConfigActivity config = follow(GameGolfConfigActivity.class);
        ViewGroup groups = config.findViewById(R.id.game_groups_parent);
        // The config screen starts with one group, the member's own.
        waitFor("her group", () -> groups.getChildCount() == 1);
        groups.getChildAt(0).performClick();                                           // its players, then cancel
        // The first dialog that has a negative button is the group's edit, and it is cancelled.
        nextDialog(dialog -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        config.findViewById(R.id.players_and_groups_selector).performClick();
        choose(0);                                                                     // Los domingueros
        // Picking the saved group after the cancel adds it as a second group.
        waitFor("the saved group in the game", () -> groups.getChildCount() == 2);
    }

    @Test
    public void aTournamentInProgressIsScoredWithItsPutts() {
        // This player signs in from the app's start and picks the club in a dialog before the
        // login and main screens follow.
        signIn(startTheApp(), "trojas", "Tomas2025*");
        choose(0);                                                                      // Club Campestre Los Robles
        follow(ClubLoginActivity.class);
        Fragment golf = openModule(follow(ClubMainNavigationActivity.class), ClubMainNavigationActivity.indexGameGolf);
        View header = golf.getView().findViewById(R.id.header_active_tournament);
        waitFor("the tournament in progress", () -> header.isShown() && !text(header, R.id.title1_tournament).isEmpty());   // shown before the answer
        // The title ends with a newline and today's date in LocalDate's ISO form, so the
        // tournament in progress is today's.
        assertTrue(text(header, R.id.title1_tournament).endsWith("\n" + LocalDate.now()));
        golf.getView().findViewById(R.id.enter_tournament).performClick();

        GameGolfHolesTableActivity holes = follow(GameGolfHolesTableActivity.class);    // his card only: the enrolled player
        row(holes.findViewById(R.id.gridHoles), 1).findViewById(R.id.parentLayout).performClick();
        GameGolfHoleScoreActivity score = follow(GameGolfHoleScoreActivity.class);
        score.findViewById(R.id.fiveButton).performClick();
        score.findViewById(R.id.twoButton).performClick();                              // his group enters putts
        handBack(holes, score);
        // Strokes and putts for hole 1 are stored together in one golfHits record for game 2 and
        // player 2.
        waitFor("the strokes and putts stored", () -> !ClubServer.store().find("golfHits",
                Map.of("_IDJuegoGolf", "2", "IDJugador", "2", "Hoyo", "1", "Golpes", "5", "Putts", "2")).isEmpty());

        holes.findViewById(R.id.results).performClick();
        GameGolfResultsActivity results = follow(GameGolfResultsActivity.class);
        RecyclerView list = results.findViewById(R.id.resultsList);
        ViewGroup tabs = results.findViewById(R.id.tabs);
        // Two format tabs are shown for this tournament game before any round robin tab opens.
        waitFor("the formats", () -> tabs.getChildCount() == 2);
        View first = row(list, 0);
        assertEquals("Tomás Rojas", text(first, R.id.title));
        // Clicking the row expands the player's card, whose rows are waited for in parent_going.
        first.findViewById(R.id.parentLayout).performClick();                           // his card
        ViewGroup going = row(list, 0).findViewById(R.id.parent_going);
        waitFor("his card", () -> going.getChildCount() > 0);
        String putts = null;
        // The putts row is found by its label, not by position, among the card's rows.
        for (int i = 0; i < going.getChildCount(); i++) {
            if (text(going.getChildAt(i), R.id.intro).equals("Putts")) putts = cardRow((ViewGroup) going.getChildAt(i));
        }
        assertEquals("Putts: 2,,,,,,,, | 2", putts);                                   // hole 1 of nine, and the total

        tabs.getChildAt(1).performClick();                                              // round robin: round 1
        // Opening the round robin adds its tabs, six in all for this nine-hole game.
        waitFor("the rounds", () -> tabs.getChildCount() == 6);
        ViewGroup roundPutts = row(list, 0).findViewById(R.id.parent_putts);
        // Each round has two putts rows, one per pair; the first pair's row has three cells, holes
        // 1 to 3, and an empty total.
        waitFor("the putts of the round", () -> roundPutts.getChildCount() == 2);
        assertEquals("Tomás Rojas y Ricardo Gil: 2,, | ", cardRow((ViewGroup) roundPutts.getChildAt(0)));   // holes 1 to 3
    }

    @Test
    public void theModulesVideoOpensItsPage() {
        Fragment golf = openModule(logIn("arojas", "Club2025*"), ClubMainNavigationActivity.indexGameGolf);
        // Row 6 of the sub-modules is the video, checked by its title before it is clicked.
        View video = row(golf.getView().findViewById(R.id.submodulesList), 6);
        assertEquals("Video de instrucciones", text(video, R.id.title));
        video.findViewById(R.id.parentLayout).performClick();
        Intent[] opened = new Intent[1];
        // The click starts an ACTION_VIEW intent, which is waited for among the started
        // activities.
        waitFor("the video's page", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(opened[0].getAction()));
        // The page comes from the server's base URL, so it follows the server the tests run
        // against.
        assertEquals(ClubServer.baseUrl() + "static/juego-golf-video.html", opened[0].getDataString());
    }

    @Test
    public void aPlayedGamesMatchesAreComputedFromItsStrokes() {
        openSubmodule(3);                                                              // Mis juegos
        GameGolfMyGamesActivity games = follow(GameGolfMyGamesActivity.class);
        row(games.findViewById(R.id.recyclerGames), 0).findViewById(R.id.parentCard).performClick();
        GameGolfResultsActivity results = follow(GameGolfResultsActivity.class);
        RecyclerView list = results.findViewById(R.id.resultsList);
        ViewGroup tabs = results.findViewById(R.id.tabs);
        waitFor("the formats", () -> tabs.getChildCount() == 4);
        // Medal is strokes less handicap against par: 39 minus 7 is 32, and 32 against par 36 is
        // -4.
        assertEquals("-4", text(row(list, 0), R.id.score_par));                        // medal: 39 strokes, 7 of handicap, par 36

        tabs.getChildAt(1).performClick();                                             // match play, Ana v Ricardo
        waitFor("the match", () -> list.getAdapter().getItemCount() == 1 && row(list, 0).findViewById(R.id.parent_match) != null);
        // The match is shown as its leader and the holes they lead by.
        assertEquals("Ricardo Gil 2 UP", text(row(list, 0), R.id.subtitle));
        row(list, 0).performClick();                                                   // its hole by hole card
        // Clicking the match opens a dialog titled with both players, which holds its hole-by-hole
        // card.
        assertEquals("Ana María Rojas vs Ricardo Gil", shadowOf(nextDialog(dialog -> true)).getTitle().toString());
        tabs.getChildAt(2).performClick();                                             // pairs
        // The pairs tab is only ready once the subtitle names a pair, joined by " y ".
        waitFor("the pairs", () -> text(row(list, 0), R.id.subtitle).contains(" y "));
        assertEquals("Ricardo Gil y Laura Mejía 2 UP", text(row(list, 0), R.id.subtitle));
        row(list, 0).performClick();
        assertEquals("Ana María Rojas y Tomás Rojas vs Ricardo Gil y Laura Mejía", shadowOf(nextDialog(dialog -> true)).getTitle().toString());

        tabs.getChildAt(3).performClick();                                             // round robin, then its result tab
        // The round robin adds its round tabs and a result tab to the four format tabs, eight in
        // all; index 7, the last, is the result tab.
        waitFor("the rounds", () -> tabs.getChildCount() == 8);
        tabs.getChildAt(7).performClick();
        ViewGroup players = row(list, 0).findViewById(R.id.parent_players);
        String[] points = new String[4];
        // Each player's line is their name and points, read in the order the result card lists
        // them.
        for (int i = 0; i < 4; i++) points[i] = text(players.getChildAt(i), R.id.user_text) + " " + text(players.getChildAt(i), R.id.user_result);
        assertEquals(List.of("Ana María Rojas 5", "Tomás Rojas 2", "Ricardo Gil 8", "Laura Mejía 3"), List.of(points));
    }

    @Test
    public void aTournamentCategorysResultIsComputedFromItsPlayersGames() {
        openSubmodule(5);                                                              // Torneos
        GameGolfTournamentsActivity tournaments = follow(GameGolfTournamentsActivity.class);
        RecyclerView list = tournaments.findViewById(R.id.list);
        row(list, 0).performClick();                                                   // Torneo aniversario
        // The tournament's categories replace its row in the same list, so the wait is on row 0's
        // title.
        waitFor("the categories", () -> text(row(list, 0), R.id.title).startsWith("Categoría"));
        row(list, 1).performClick();                                                   // Categoría B
        // The category opens three rows; row 2 holds the starting groups and row 1 the general
        // result.
        waitFor("the results", () -> list.getAdapter().getItemCount() == 3);
        row(list, 2).performClick();                                                   // Salidas
        assertTrue(shadowOf(nextDialog(dialog -> true)).getMessage().toString().contains("Grupo 1 - 2026-02-14 - "));
        row(list, 1).performClick();                                                   // Resultado general

        GameGolfTournamentDetailResultActivity detail = follow(GameGolfTournamentDetailResultActivity.class);
        RecyclerView table = detail.findViewById(R.id.normalList);
        row(table, 2);
        // The header shows the member's own score and position, apart from the table rows.
        assertEquals("-4 1", detail.score.getText() + " " + detail.position.getText());   // the member's own line
        String[] rows = new String[3];
        for (int i = 0; i < 3; i++) rows[i] = text(row(table, i), R.id.title) + " " + text(row(table, i), R.id.score_par);
        // The table is ordered by score against par, lowest first: -4, then -2, then E.
        assertEquals(List.of("Ana María Rojas -4", "Laura Mejía -2", "Tomás Rojas E"), List.of(rows));
        row(table, 0).findViewById(R.id.parentLayout).performClick();                  // the card, and the group's card
        row(table, 0).findViewById(R.id.detail_button).performClick();
        GameGolfTournamentDetailScoreBoardActivity card = follow(GameGolfTournamentDetailScoreBoardActivity.class);
        // The group's card opens in its own screen, titled with the group number.
        waitFor("the group's card", () -> "Tarjeta del grupo 1".contentEquals(card.getTitle()));
        // A nine-hole course has only the outward half, so the card has one row.
        assertEquals(1, ((RecyclerView) card.findViewById(R.id.normalList)).getAdapter().getItemCount());   // nine holes: going only
    }
}
