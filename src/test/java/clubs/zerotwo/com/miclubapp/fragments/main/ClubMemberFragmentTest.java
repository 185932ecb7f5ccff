package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;

/** J5: the member card (12) shows the member, and a page for each of the family. */
public class ClubMemberFragmentTest extends ClubStandInTest {

    @Test
    public void theCardShowsTheMemberAndTheFamily() {
        View card = openModule(logIn("arojas", "Club2025*"), 12).getView();
        ViewPager pages = card.findViewById(R.id.viewPager);
        waitFor("the member's pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ana María Rojas", ((TextView) pages.getChildAt(0).findViewById(R.id.memberName)).getText().toString());
    }
}
