/*
 * Tests the self-diagnostic form against the stub server. answerTheSelfDiagnostic signs in, opens
 * the form from the module's list and answers. It sends, waits for the server's record and decodes
 * its _Respuestas text into a list of answers. Each test then checks that list by position.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.List;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.diagnosic.ClubDiagnosicFormActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;

/** Diagnostic form (99): the member answers the self-diagnostic and it is registered. */
public class ClubDiagnosicListFragmentTest extends EmployeesStandInTest {

    @Test
    public void theMemberAnswersTheSelfDiagnostic() throws Exception {
        // The answers follow the form's order. The first two are the Sí and No choices, and the
        // third is the typed text.
        List<JsonNode> answers = answerTheSelfDiagnostic("Tos leve desde ayer");
        assertEquals("Sí", answers.get(0).get("Valor").asText());
        assertEquals("No", answers.get(1).get("Valor").asText());
        assertEquals("Tos leve desde ayer", answers.get(2).get("Valor").asText());
        showsMessage("Gracias, su autodiagnóstico fue registrado");
    }

    @Test
    public void anAnswerTypedWithQuotesAndTwoLinesIsRegisteredAsTyped() throws Exception {
        // Quotes and a line break must survive the app's encoding and the server's storage
        // unchanged.
        List<JsonNode> answers = answerTheSelfDiagnostic("Tos \"leve\"\ndesde ayer");
        assertEquals("Tos \"leve\"\ndesde ayer", answers.get(2).get("Valor").asText());
    }

    /** Signs in, answers Sí, No and the text to the self-diagnostic, sends it and returns the answers registered. */
    private List<JsonNode> answerTheSelfDiagnostic(String text) throws Exception {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexDiagnostic);
        assertTrue(screen instanceof ClubDiagnosicListFragment);
        // Row 0 of the module's list is the self-diagnostic form.
        ScreenTexts.tap(row(screen.getView().findViewById(R.id.listView), 0), "Autodiagnóstico de salud");

        ClubDiagnosicFormActivity form = follow(ClubDiagnosicFormActivity.class);
        View questions = form.findViewById(R.id.scrollView3);
        // The questions load after the form opens. The wait ends once the No option exists in the
        // fields layout.
        waitFor("the questions", () -> option(form.findViewById(R.id.parentFieldsLayout), "No") != null);
        option(form.findViewById(R.id.parentFirstQuestion), "Sí").performClick();
        option(form.findViewById(R.id.parentFieldsLayout), "No").performClick();
        // The free-text answer goes into the first EditText in the scroll view.
        firstEditText(questions).setText(text);
        form.findViewById(R.id.sendButton).performClick();
        accept();

        // The store already holds one record, so a second one means this answer was registered.
        waitFor("the answer registered", () -> ClubServer.store().all("diagnosticAnswers").size() == 2);
        ObjectNode stored = ClubServer.store().all("diagnosticAnswers").get(1);
        // _Respuestas holds JSON as text, so it is parsed into JsonNode answers.
        return new ObjectMapper().readValue(stored.get("_Respuestas").asText(),
                new ObjectMapper().getTypeFactory().constructCollectionType(List.class, JsonNode.class));
    }
}
