package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.barn.activities.partner.BarnPartnerHorseDetailActivity;

/** M41 barn partner (258): the partner's own horses; a horse opens its detail. */
public class BarnPartnerMainFragmentTest extends GolfStandInTest {

    @Test
    public void thePartnersHorsesAreListedAndOneOpensItsDetail() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment barn = openModule(main, ClubMainNavigationActivity.indexBarnPartner);
        RecyclerView horses = barn.getView().findViewById(R.id.recyclerPartnerHorses);
        row(horses, 1);
        assertEquals(2, horses.getAdapter().getItemCount());                  // not Tornado, another member's

        row(horses, 0).findViewById(R.id.cardButtonSeeDetail).performClick();
        BarnPartnerHorseDetailActivity detail = follow(BarnPartnerHorseDetailActivity.class);
        String name = ((TextView) detail.findViewById(R.id.firstLabel)).getText().toString();
        assertTrue(name, name.contains("Relámpago"));
        RecyclerView categories = detail.findViewById(R.id.recyclerCategories);
        row(categories, 2);
        assertEquals(3, categories.getAdapter().getItemCount());
    }
}
