/*
 * Walks the school-permissions flow against ClubServer. Module 35 is opened until the child's name
 * shows, then the authorisation list leads into the edit screen, where the days are changed and
 * saved after the prompt that follows saving. The checks then cover both the stored record and the
 * list as it is shown again. Each step waits on the screen or the store before it acts.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.widget.TextView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.permissions.SchoolAuthsMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.permissions.SchoolEditPermissionActivity;
import stubserver.ClubServer;

/** School permissions: the member changes the days of an exit authorisation; it is listed with its person. */
public class ClubPermissionsFragmentTest extends ContentJobTest {

    @Test
    public void anAuthorisationChangedIsListedWithItsPerson() {
        ClubPermissionsFragment permissions = openShowing(logIn("arojas", "Club2025*"), 35, ClubPermissionsFragment.class, "Sofía Rojas");
        permissions.getView().findViewById(R.id.bottomButton).performClick();
        tapRow(follow(SchoolAuthsMemberActivity.class).findViewById(R.id.listView), 0);

        SchoolEditPermissionActivity edit = follow(SchoolEditPermissionActivity.class);
        TextView from = edit.findViewById(R.id.setInitDate);
        // The date field is tapped only once it holds text, that is, after the authorisation has
        // loaded into the edit screen.
        waitFor("the authorisation's dates", () -> from.length() > 0);
        tap(from);                                                                      // one tap opens the calendar
        // The calendar is found by its fragment tag. It is dismissed unchanged, so only the days
        // differ from the stored authorisation.
        DialogFragment calendar = (DialogFragment) edit.getFragmentManager().findFragmentByTag("timePicker");
        assertTrue(calendar != null && calendar.getDialog().isShowing());
        calendar.dismiss();
        tap(edit.findViewById(R.id.parentLayout), "Viernes");
        edit.findViewById(R.id.editAuth).performClick();
        answerWith("4321");
        accept();
        // A single record after the save means the edit updated the authorisation and did not add
        // a second one.
        assertEquals(1, ClubServer.store().all("schoolAuths").size());
        // The days are compared as the JSON text of an array of strings, so the order and the
        // quoting both matter.
        assertEquals("[\"1\",\"3\",\"5\"]", stored("schoolAuths", 1).get("days").toString());

        // Going back to the main screen and following the list again makes the list show the saved
        // days, written in parentheses.
        follow(ClubMainNavigationActivity.class);
        SchoolAuthsMemberActivity listed = follow(SchoolAuthsMemberActivity.class);
        waitFor("the authorisation with its person", () -> shows(listed, "Sofía Rojas - Laura Gómez") && shows(listed, "(1,3,5)"));
    }
}
