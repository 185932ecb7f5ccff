/*
 * Covers the labor module for an employee account. The first test picks "Vacaciones" from the
 * option list, sets 5 days and today's date, and waits for the app to fill the end date. It then
 * sends the request and counts the server's labor requests before and after. The second test opens
 * "Mis solicitudes", waits for the state tabs to arrive, and picks "Aprobada". It opens the
 * "Certificado" entry and checks that the detail shows its answer and its addressee.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubLaborMyPermissonDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubMyPermissionsActivity;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubVacationsActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;

/**
 * E2: labor (118): the employee asks for vacations (days, start date, the end date the club computes);
 * her answered certificate is listed in "Mis solicitudes" with its answer.
 */
public class ClubLaborFragmentTest extends EmployeesStandInTest {

    @Test
    public void theEmployeeAsksForVacations() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexLabor);
        // The labor module must show as a ClubLaborFragment for this account; the option list
        // lookup below depends on that layout.
        assertTrue(screen instanceof ClubLaborFragment);
        RecyclerView options = screen.getView().findViewById(R.id.list);
        // The option rows are scanned until one shows "Vacaciones", so the option's position does
        // not matter.
        int row = 0;
        while (!shows(row(options, row), "Vacaciones")) row++;
        ScreenTexts.tap(row(options, row), "Vacaciones");

        ClubVacationsActivity vacations = follow(ClubVacationsActivity.class);
        ((SeekBar) vacations.findViewById(R.id.seekDays)).setProgress(5);
        vacations.findViewById(R.id.setDate).performClick();
        accept();                                                    // today
        TextView endDate = vacations.findViewById(R.id.endDate);
        // The end date is filled in by the app, not typed, so sending waits until the field is
        // non-empty.
        waitFor("the end date", () -> endDate.getText().length() > 0);
        // The count is taken before sending so that the wait below can require exactly one new
        // record, not just any records.
        int before = ClubServer.store().all("laborRequests").size();
        vacations.findViewById(R.id.sendButton).performClick();
        accept();

        waitFor("the request stored", () -> ClubServer.store().all("laborRequests").size() == before + 1);
        showsMessage("Su solicitud fue enviada para aprobación");
    }

    @Test
    public void theEmployeesCertificateIsListedWithItsAnswer() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexLabor);
        View button = screen.getView().findViewById(R.id.myPermissionsButton);
        // The button is clicked only once it is visible, because before that the click could be
        // lost.
        waitFor("Mis solicitudes", () -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        ClubMyPermissionsActivity mine = follow(ClubMyPermissionsActivity.class);
        RecyclerView tabs = mine.findViewById(R.id.recyclerTabs);
        // the tabs of the states, once the requests came
        int[] tab = {-1};
        // A one-element array holds the found index, because the lambda can only capture an
        // effectively final local; -1 means not found yet.
        waitFor("the tab Aprobada", () -> {
            // The adapter is read again on every poll because it stays null until the requests
            // arrive; if several tabs show "Aprobada", the last one wins.
            for (int i = 0; tabs.getAdapter() != null && i < tabs.getAdapter().getItemCount(); i++) {
                if (shows(row(tabs, i), "Aprobada")) tab[0] = i;
            }
            return tab[0] >= 0;
        });
        ScreenTexts.tap(row(tabs, tab[0]), "Aprobada");
        RecyclerView items = mine.findViewById(R.id.recyclerItems);
        // The "Aprobada" tab is expected to hold exactly 2 items once loaded.
        waitFor("the certificate", () -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        int item = 0;
        while (!shows(row(items, item), "Certificado")) item++;
        ScreenTexts.tap(row(items, item), "Certificado");

        ClubLaborMyPermissonDetailActivity detail = follow(ClubLaborMyPermissonDetailActivity.class);
        View content = detail.findViewById(R.id.parentLayout);
        // The answer text loads after the detail screen opens, so it is waited for; the addressee
        // lines are checked only after it is there.
        waitFor("its answer", () -> shows(content, "Certificado enviado a su correo"));
        assertTrue(shows(content, "Dirigido a"));
        assertTrue(shows(content, "A quien interese"));
    }
}
