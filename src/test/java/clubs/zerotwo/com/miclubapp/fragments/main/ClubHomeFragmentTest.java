package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;

/** J5: the home (11) shows the member's home modules from the server; a cell opens its module. */
public class ClubHomeFragmentTest extends ClubStandInTest {

    @Test
    public void theHomeListsTheMembersModulesAndOpensTheMemberCard() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment home = openModule(main, 11);
        RecyclerView grid = home.getView().findViewById(R.id.newsList);
        List<ClubAppModule> modules = app.getContext().getAppCenterModules();
        waitFor("the home modules", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == modules.size());

        int card = 0;
        while (!"12".equals(modules.get(card).id)) card++;
        grid.scrollToPosition(card);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.card_view_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubMemberFragment);
        assertEquals("Carné", modules.get(card).name);
    }
}
