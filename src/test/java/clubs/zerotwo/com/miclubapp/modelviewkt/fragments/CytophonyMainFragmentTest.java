/*
 * Searches the cytophony directory (module indexCytophony) as the member and opens a resident: the
 * full list must load first, a search then narrows it to one letter header and one resident, and
 * tapping that resident opens CytophonyContactDetailActivity, checked for the name and phone
 * shown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.activities.CytophonyContactDetailActivity;

/** Cytophony (265): search the gate's directory and open a resident's contact. */
public class CytophonyMainFragmentTest extends ClubStandInTest {

    @Test
    public void aSearchedResidentOpensWithTheirPhone() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        CytophonyMainFragment cytophony = (CytophonyMainFragment) openModule(main, ClubMainNavigationActivity.indexCytophony);
        RecyclerView list = cytophony.getView().findViewById(R.id.recyclerList);
        // More than four rows must load before the search, so the narrowed count below is the
        // search's doing.
        waitFor("the directory", () -> list.getAdapter().getItemCount() > 4);

        ((EditText) cytophony.getView().findViewById(R.id.filterText)).setText("Carlos");
        cytophony.getView().findViewById(R.id.cardSearchBtn).performClick();
        // one letter header and its resident, scrolled into the list's part of the screen
        waitFor("the resident found", () -> list.getAdapter().getItemCount() == 2 && scrolledTo(list, 1));
        // Position 0 is the letter header and 1 the resident; parentInto is the part of the row
        // that opens the contact.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parentInto).performClick();

        CytophonyContactDetailActivity contact = follow(CytophonyContactDetailActivity.class);
        assertEquals("Carlos Pérez", ((TextView) contact.findViewById(R.id.mainLabel)).getText().toString());
        assertEquals("3109876543", ((TextView) contact.findViewById(R.id.callBtnText)).getText().toString());
    }

    /**
     * Scrolls again on every poll and reports whether the row is bound yet, so waitFor keeps
     * retrying until layout has placed it.
     */
    private static boolean scrolledTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return list.findViewHolderForAdapterPosition(position) != null;
    }
}
