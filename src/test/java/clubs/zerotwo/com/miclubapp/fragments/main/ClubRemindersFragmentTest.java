package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** Reminders: the reminders the club schedules, fetched and stored, are listed and open their module. */
public class ClubRemindersFragmentTest extends ContentStandIn {

    @Test
    public void theStoredReminderIsListedAndOpensItsModule() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 11);
        // The home fetches the reminders and stores them in the background: read the store each round.
        waitFor("the reminder stored", () -> !app.getContext().getNotifications().isEmpty());

        ClubRemindersFragment reminders = openScreen(main, 106, ClubRemindersFragment.class);
        ListView list = reminders.getView().findViewById(R.id.listView);
        waitFor("the reminder listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && shows(list, "Recordatorio del club") && shows(list, "Revise las noticias de la semana"));

        // The club schedules another one: the refresh button lists it once it is fetched and stored.
        ObjectNode added = ClubServer.store().first("localNotifications", "IDNotificacionLocal", "1").deepCopy();
        ClubServer.store().insert("localNotifications", added.put("IDNotificacionLocal", "2").put("Titulo", "Torneo de golf el sábado"), "IDNotificacionLocal");
        reminders.getView().findViewById(R.id.bottomButton).performClick();
        waitFor("the new reminder listed", () -> list.getAdapter().getCount() == 2 && shows(list, "Torneo de golf el sábado"));

        // The reminder is tied to the news module (3): picking it opens that module.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ClubMainNavigationActivity opened = follow(ClubMainNavigationActivity.class);
        assertEquals("3", opened.getIntent().getStringExtra(ClubMainNavigationActivity.ID_APP_MODULE));
    }
}
