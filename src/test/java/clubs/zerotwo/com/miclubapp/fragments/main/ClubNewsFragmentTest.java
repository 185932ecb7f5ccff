/*
 * Opens the news module (index 3) as Ana and waits for two news items from the server. It checks
 * the first row's title, opens its detail, and waits for the seeded comment. It then types and
 * sends a comment, and checks that the server stored exactly one matching comment record.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubNewsDetailActivity;
import stubserver.ClubServer;

/** The news list from the server, a news item's detail with its comments, and a new comment sent. */
public class ClubNewsFragmentTest extends ContentStandIn {

    @Test
    public void theListOpensADetailWithItsCommentsAndACommentIsPublished() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubNewsFragment news = openScreen(main, 3, ClubNewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.listView);
        // The adapter is set only after the server answers, so the wait checks that it is non-null
        // before counting its 2 items.
        waitFor("the news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // the first row as the screen draws it (a list squeezed to 0 px draws none)
        waitFor("the first news drawn", () -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(first, "Renovamos la piscina"));

        // Tapping the row's parentLayout opens the detail screen.
        tap(first.findViewById(R.id.parentLayout));
        ClubNewsDetailActivity detail = follow(ClubNewsDetailActivity.class);
        waitFor("the comments", () -> shows(detail, "¡Excelente noticia!"));
        assertTrue(shows(detail, "Renovamos la piscina"));

        ViewPager pager = detail.findViewById(R.id.viewPager);
        // The comment box and its button sit inside the detail's ViewPager, so they are looked up
        // there and not on the activity.
        type(pager.findViewById(R.id.eComments), "Muy bien");
        tap(pager.findViewById(R.id.commentButton));
        assertDialogShows("Comentario publicado");
        // The record must match the news ID, the member ID 1001 and the exact text; a count of 1
        // rules out both no record and duplicates.
        assertEquals(1, ClubServer.store().find("newsComments",
                Map.of("IDNoticia", "1", "IDSocio", "1001", "Comentario", "Muy bien")).size());
    }
}
