package clubs.zerotwo.com.miclubapp.fragments.main;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubVotingsAknowledgeActivity;

/** M27: acknowledgements: a category's banner opens the acknowledgements given in it. */
public class ClubAcknowledgeFragmentTest extends ContentStandIn {

    @Test
    public void aCategoryShowsItsAcknowledgements() {
        ClubAcknowledgeFragment acknowledge = openScreen(logIn("arojas", "Club2025*"), 108, ClubAcknowledgeFragment.class);
        RecyclerView categories = acknowledge.getView().findViewById(R.id.recyclerTopCategories);
        waitFor("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 1);
        rows(categories).get(0).findViewById(R.id.parentLayout).performClick();

        ClubVotingsAknowledgeActivity votings = follow(ClubVotingsAknowledgeActivity.class);
        waitFor("the acknowledgements", () -> shows(votings, "Tomás Rojas"));
    }
}
