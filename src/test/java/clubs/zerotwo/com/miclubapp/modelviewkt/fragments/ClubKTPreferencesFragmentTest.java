package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/** J8: preferences (9) show the member's choices from the server and keep a changed one. */
public class ClubKTPreferencesFragmentTest extends ClubStandInTest {

    @Test
    public void anUncheckedPreferenceIsKept() {
        ViewGroup sections = openModule(logIn("arojas", "Club2025*"), 9).getView().findViewById(R.id.sectionsContainer);
        waitFor("the preferences", () -> sections.getChildCount() == 3);
        CheckBox sports = (CheckBox) sections.getChildAt(1);
        assertTrue(sports.isChecked());

        sports.setChecked(false);
        waitFor("the kept choice", () -> !ClubServer.store().find("memberPreferences",
                Map.of("IDSocio", "1001", "IDPreferencia", "1", "PreferenciaSocio", "N")).isEmpty());
    }
}
