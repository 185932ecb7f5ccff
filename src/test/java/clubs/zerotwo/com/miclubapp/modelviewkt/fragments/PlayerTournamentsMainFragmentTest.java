package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentPersonalStatsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsCategoriesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsLiveResultsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.activities.PlayerTournamentsPlayerCardsDetailActivity;
import stubserver.ClubServer;

/**
 * Player tournaments (224), opened from the drawer: the tournaments (and the places row); a tournament opens its
 * categories, a category its live results; a player's stats list the other tournaments he played.
 */
public class PlayerTournamentsMainFragmentTest extends GolfStandInTest {

    @Test
    public void aTournamentOpensItsCategories() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment tournaments = openModule(main, ClubMainNavigationActivity.indexPlayerTournaments);
        RecyclerView list = tournaments.getView().findViewById(R.id.tournamentsRecycler);
        row(list, 1);
        assertEquals("Copa Club 2026\nTemporada 2026-I", ((TextView) row(list, 0).findViewById(R.id.title1)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());                            // and the finished Copa Club 2025

        row(list, 0).findViewById(R.id.parentLayout).performClick();

        PlayerTournamentsCategoriesActivity categories = follow(PlayerTournamentsCategoriesActivity.class);
        RecyclerView rows = categories.findViewById(R.id.recyclerCategories);
        row(rows, 1);
        assertEquals(2, rows.getAdapter().getItemCount());

        row(rows, 0).findViewById(R.id.parentLayout).performClick();                   // a live tournament's category: its live results
        PlayerTournamentsLiveResultsActivity live = follow(PlayerTournamentsLiveResultsActivity.class);
        TextView none = live.findViewById(R.id.noDataFoundText);
        waitFor("the live results", () -> none.getVisibility() == View.VISIBLE);         // no match of the category is being played
        assertEquals(live.getString(R.string.no_information_found), none.getText().toString());
    }

    /**
     * Player cards: Tomás plays in a tournament and has two unpaid yellow cards; the
     * alert opens his cards, he pays them, both priced, and leaves the pay screen: the
     * club's check says unpaid, and the tournaments open again with the cards still to pay.
     */
    @Test
    public void aPlayersUnpaidCardIsHandedOnToPayAndStaysUnpaidWhenLeft() {
        ClubStartPayActivity pay = payTomassCards();
        assertEquals("Pago de 2 tarjetas\nValor a pagar: $ 40.000\nEl valor a pagar es $ 40.000", ((TextView) pay.findViewById(R.id.textView)).getText().toString());
        ObjectNode payment = ClubServer.store().first("payments", "_Objeto", "tarjetas");
        assertEquals("15-500-503 Pendiente", payment.get("IDObjeto").asText() + " " + payment.get("Estado").asText());

        tap(pay.findViewById(R.id.cancelButton));                                      // the club is asked, and the tournaments open again
        ClubMainNavigationActivity back = follow(ClubMainNavigationActivity.class);
        assertEquals(ClubMainNavigationActivity.PAYS_LAUNCH_PLAYER_TOURNAMENTS, back.getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        assertEquals("Pendiente", payment.get("Estado").asText());
        waitFor("the tournaments", () -> back.getFragmentManager().findFragmentById(R.id.container) instanceof PlayerTournamentsMainFragment);
        View again = back.getFragmentManager().findFragmentById(R.id.container).getView();
        waitFor("the unpaid cards' alert", () -> again.findViewById(R.id.alertCard).isShown());
        assertEquals("Tienes 2 tarjetas por pagar", ((TextView) again.findViewById(R.id.mainLabelAlertCard)).getText().toString());
    }

    /** Player cards: once the payment of Tomás's two cards is approved, the club's check marks both paid and no alert shows. */
    @Test
    public void aPlayersCardsWhosePaymentIsApprovedArePaid() {
        ClubStartPayActivity pay = payTomassCards();
        ClubServer.store().first("payments", "_Objeto", "tarjetas").put("Estado", "Aprobado");   // as the gateway would

        tap(pay.findViewById(R.id.cancelButton));                                      // the club is asked: approved
        accept();
        ClubMainNavigationActivity back = follow(ClubMainNavigationActivity.class);
        assertEquals("S", ClubServer.store().first("footballEvents", "IDEvento", "500").get("_Pagada").asText());
        assertEquals("S", ClubServer.store().first("footballEvents", "IDEvento", "503").get("_Pagada").asText());
        waitFor("the tournaments", () -> back.getFragmentManager().findFragmentById(R.id.container) instanceof PlayerTournamentsMainFragment);
        View again = back.getFragmentManager().findFragmentById(R.id.container).getView();
        waitFor("the tournaments' list", () -> ((RecyclerView) again.findViewById(R.id.tournamentsRecycler)).getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, again.findViewById(R.id.alertCard).getVisibility());
    }

    /**
     * A player's history: Tomás also played the finished Copa Club 2025, a goal
     * and a yellow card there; his stats' history lists that tournament with them.
     */
    @Test
    public void aPlayersHistoryListsTheOtherTournamentHePlayed() {
        Fragment tournaments = tomassTournaments();
        View header = tournaments.getView().findViewById(R.id.playerHeaderCard);
        waitFor("the player's header", header::isShown);
        tap(header);
        PlayerTournamentPersonalStatsActivity stats = follow(PlayerTournamentPersonalStatsActivity.class);
        waitFor("his stats", () -> stats.getFragmentManager().findFragmentByTag("PROFILE") != null);
        stats.findViewById(R.id.segmentThreeCard).performClick();                      // history
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = stats.getFragmentManager().findFragmentByTag("HISTORY").getView().findViewById(R.id.recyclerStats);
        View table = row(history, 0);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Temporada 2025-II", ((TextView) table.findViewById(R.id.mainLabel)).getText().toString());
        assertEquals("Copa Club 2025", ((TextView) table.findViewById(R.id.secondaryLabel)).getText().toString());
        RecyclerView values = table.findViewById(R.id.mainRecyclerView);
        assertEquals("1 Goles", ((TextView) row(values, 0).findViewById(R.id.mainLabel)).getText() + " " + ((TextView) row(values, 0).findViewById(R.id.secondaryLabel)).getText());
        assertEquals("1 Amarillas", ((TextView) row(values, 1).findViewById(R.id.mainLabel)).getText() + " " + ((TextView) row(values, 1).findViewById(R.id.secondaryLabel)).getText());
    }

    /** Tomás puts his stats away before the club answers them: they are there when the answer comes. */
    @Test
    public void aPlayersStatsAnsweredAfterTheScreenWasPutAwayAreThere() {
        Fragment tournaments = tomassTournaments();
        View header = tournaments.getView().findViewById(R.id.playerHeaderCard);
        waitFor("the player's header", header::isShown);
        tap(header);
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!PlayerTournamentPersonalStatsActivity.class.getName().equals(intent.getComponent().getClassName())) intent = shadowOf(app).getNextStartedActivity();
        ActivityController<PlayerTournamentPersonalStatsActivity> stats = Robolectric.buildActivity(PlayerTournamentPersonalStatsActivity.class, intent);
        synchronized (ClubServer.store()) {                                             // the club answers once the screen is put away
            stats.setup().pause().saveInstanceState(new Bundle()).stop();
        }
        waitFor("his stats", () -> stats.get().getFragmentManager().findFragmentByTag("PROFILE") != null);
    }

    /** Tomás signs in and opens the tournaments. */
    private Fragment tomassTournaments() {
        signIn(startTheApp(), "trojas", "Tomas2025*");
        choose(0);                                                                      // Club Campestre Los Robles
        follow(ClubLoginActivity.class);
        ClubMainNavigationActivity main = follow(ClubMainNavigationActivity.class);
        return openModule(main, ClubMainNavigationActivity.indexPlayerTournaments);
    }

    /** Tomás signs in, opens the tournaments, finds the alert of his two unpaid cards and pays his cards: the pay screen handed on. */
    private ClubStartPayActivity payTomassCards() {
        Fragment tournaments = tomassTournaments();
        View alert = tournaments.getView().findViewById(R.id.alertCard);
        waitFor("the unpaid cards' alert", alert::isShown);
        assertEquals("Tienes 2 tarjetas por pagar", ((TextView) tournaments.getView().findViewById(R.id.mainLabelAlertCard)).getText().toString());
        tap(alert);
        PlayerTournamentsPlayerCardsDetailActivity cards = follow(PlayerTournamentsPlayerCardsDetailActivity.class);
        waitFor("the pay button", () -> cards.findViewById(R.id.payAllBtn).isShown());
        tap(cards.findViewById(R.id.payAllBtn));
        accept();
        return ClubStartPayActivityTest.payScreenHandedOn(this);
    }
}
