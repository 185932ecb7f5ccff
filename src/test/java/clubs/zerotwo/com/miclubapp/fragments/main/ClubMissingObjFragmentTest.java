package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertFalse;

import android.widget.GridView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingObjActivity;

/** M25: the missing objects' categories; a category lists its objects. */
public class ClubMissingObjFragmentTest extends ContentStandIn {

    @Test
    public void aCategoryListsItsObjects() {
        ClubMissingObjFragment missing = openShowing(logIn("arojas", "Club2025*"), 78, ClubMissingObjFragment.class, "Electrónicos");
        GridView categories = missing.getView().findViewById(R.id.gridView);
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);

        ClubMissingObjActivity objects = follow(ClubMissingObjActivity.class);
        waitFor("the objects", () -> shows(objects, "Chaqueta azul"));
        assertFalse(shows(objects, "Audífonos"));
    }
}
