/*
 * Opens the FAQ module once "Facturación" is on screen, then opens the category at position 1. It
 * checks that this category's questions are shown and that a question from another category is
 * not. It then sends the member's own question with an email, and checks that the store holds
 * exactly one record matching member, question and email.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.faqs.ClubCategoryQuestionsFaqActivity;
import stubserver.ClubServer;

/** The FAQ categories; a category shows its questions, and the member asks one of her own. */
public class ClubFaqsFragmentTest extends ContentStandIn {

    @Test
    public void aCategoryShowsItsQuestionsAndTheMemberAsksHerOwn() {
        ClubFaqsFragment faqs = openShowing(logIn("arojas", "Club2025*"), 105, ClubFaqsFragment.class, "Facturación");
        ListView categories = faqs.getView().findViewById(R.id.listView);
        // Position 1 is the category whose questions are checked in the next screen.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);

        ClubCategoryQuestionsFaqActivity questions = follow(ClubCategoryQuestionsFaqActivity.class);
        waitFor("the questions", () -> shows(questions, "¿Cómo pago mi factura?"));
        // A question belonging to another category must not appear in this list.
        assertFalse(shows(questions, "¿Con cuánta anticipación puedo reservar?"));

        type(questions.findViewById(R.id.comment), "¿Puedo pagar con tarjeta de otra persona?");
        type(questions.findViewById(R.id.email), "ana.rojas@correo.co");
        tap(word(questions, "Enviar"));
        assertDialogShows("Tu pregunta fue enviada");
        assertEquals(1, ClubServer.store().find("faqNewQuestions", Map.of("_IDSocio", "1001",
                "Pregunta", "¿Puedo pagar con tarjeta de otra persona?", "Correo", "ana.rojas@correo.co")).size());
    }
}
