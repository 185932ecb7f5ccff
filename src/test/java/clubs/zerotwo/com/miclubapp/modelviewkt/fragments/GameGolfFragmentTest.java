package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.List;

import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfConfigFormatsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.GameGolfSelectClubActivity;
import stubserver.ClubServer;

/** M35 game golf (182): play a new game on a course, with the member's own group and the default format. */
public class GameGolfFragmentTest extends GolfStandInTest {

    @Test
    public void aNewGameIsCreatedAndStoredForTheMember() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment golf = openModule(main, ClubMainNavigationActivity.indexGameGolf);
        row(golf.getView().findViewById(R.id.submodulesList), 0).findViewById(R.id.parentLayout).performClick();                   // Jugar

        GameGolfSelectClubActivity courses = follow(GameGolfSelectClubActivity.class);
        row(courses.findViewById(R.id.clubsList), 0).findViewById(R.id.parentLayout).performClick();
        GameGolfConfigActivity config = follow(GameGolfConfigActivity.class);
        config.findViewById(R.id.continue_formats).performClick();
        GameGolfConfigFormatsActivity formats = follow(GameGolfConfigFormatsActivity.class);
        waitFor("the default format", () -> formats.getGameFormatGames().size() > 0);
        formats.findViewById(R.id.confirm).performClick();

        waitFor("the game's id", () -> shadowOf(formats).getResultIntent() != null);
        Intent result = shadowOf(formats).getResultIntent();
        List<ObjectNode> games = ClubServer.store().all("golfGames");
        assertEquals(1, games.size());
        assertEquals(games.get(0).get("IDJuegoGolf").asText(), result.getStringExtra("IDGame"));
        assertEquals("1001", games.get(0).get("_IDSocio").asText());
        assertEquals("1", games.get(0).get("IDGolfCourse").asText());
        assertEquals(1, games.get(0).get("_Grupos").size());
    }
}
