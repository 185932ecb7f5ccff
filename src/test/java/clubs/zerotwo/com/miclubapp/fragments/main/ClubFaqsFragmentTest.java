package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.faqs.ClubCategoryQuestionsFaqActivity;

/** M27: the FAQ categories; a category shows its questions. */
public class ClubFaqsFragmentTest extends ContentStandIn {

    @Test
    public void aCategoryShowsItsQuestions() {
        ClubFaqsFragment faqs = openShowing(logIn("arojas", "Club2025*"), 105, ClubFaqsFragment.class, "Facturación");
        ListView categories = faqs.getView().findViewById(R.id.listView);
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);

        ClubCategoryQuestionsFaqActivity questions = follow(ClubCategoryQuestionsFaqActivity.class);
        waitFor("the questions", () -> shows(questions, "¿Cómo pago mi factura?"));
        assertFalse(shows(questions, "¿Con cuánta anticipación puedo reservar?"));
    }
}
