package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.activities.UserPreferencesGroupsActivity;
import stubserver.ClubServer;

/**
 * J8: preferences (9) show the member's choices from the server and keep a changed one; the
 * consumptions she blocks for her family and the news groups she follows are kept; a refused choice is told.
 */
public class ClubKTPreferencesFragmentTest extends ContentStandIn {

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

    @Test
    public void aBlockedConsumptionAndAFollowedNewsGroupAreKept() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        View preferences = openModule(main, 9).getView();
        ViewGroup consumptions = preferences.findViewById(R.id.consumptionContainer);
        // the screen shows its content once the sections have come too
        waitFor("the family's consumptions", () -> consumptions.getChildCount() == 2 && consumptions.isShown());
        assertTrue(shows(consumptions, "Tomás Rojas"));
        tap(consumptions.getChildAt(1).findViewById(R.id.checkboxBlock));
        waitFor("Tomás's consumptions blocked", () -> ClubServer.store().find("consumptionBlocks", Map.of("_IDSocio", "1001"))
                .get(0).path("UsuariosConsumo").get(0).path("Bloqueado").asText().equals("S"));

        // shown again once the server kept the block
        tap(word(main, "Grupos de noticias"));
        UserPreferencesGroupsActivity groups = follow(UserPreferencesGroupsActivity.class);
        RecyclerView list = groups.findViewById(R.id.recyclerGroup);
        waitFor("the club's news groups", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        View social = list.getChildAt(1);
        assertTrue("Vida social del club".contentEquals(((TextView) social.findViewById(R.id.title1)).getText()));
        assertFalse(((CheckBox) social.findViewById(R.id.checkboxAdded)).isChecked());
        tap(social.findViewById(R.id.checkboxAdded));
        waitFor("the group followed", () -> !ClubServer.store().find("memberNewsGroups",
                Map.of("IDSocio", "1001", "IDGrupoNoticia", "401", "Agregado", "S")).isEmpty());

        // a group the club has removed meanwhile is refused: she is told, and the club's groups show again
        waitFor("the kept answer", list::isShown);
        ClubServer.store().delete("newsGroups", Map.of("IDGrupoNoticia", "401"));
        tap(social.findViewById(R.id.checkboxAdded));
        nextDialog(dialog -> ScreenTexts.shows(dialog.getWindow().getDecorView(), "El grupo de noticias no existe"));
        waitFor("the club's groups again", () -> list.getAdapter().getItemCount() == 1);
    }
}
