package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsActivity;

/** M24: the benefit categories; a category lists its benefits. */
public class ClubBenefitsFragmentTest extends ContentStandIn {

    @Test
    public void aCategoryListsItsBenefits() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubBenefitsFragment benefits = openScreen(main, 72, ClubBenefitsFragment.class);
        ListView categories = benefits.getView().findViewById(R.id.listView);
        waitFor("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);

        ClubBenefitsActivity list = follow(ClubBenefitsActivity.class);
        RecyclerView items = list.findViewById(R.id.listView);
        waitFor("the benefits", () -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        assertEquals(1, items.getAdapter().getItemCount());
        assertTrue(shows(rows(items).get(0), "Chequeo médico"));
    }
}
