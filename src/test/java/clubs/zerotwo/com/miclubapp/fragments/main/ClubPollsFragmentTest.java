/*
 * Exercises the polls module through its screens and the ClubServer store. openThe signs in, opens
 * a module, expects exactly one poll, clicks it, fills the second-password dialog when one is
 * given, and returns the form once a named question shows. send taps Enviar, confirms and waits
 * for the thanks dialog. The tests then read the pollAnswers, outbox, pollOtp and birthdayReads
 * collections to check what the app sent. click and find walk the view tree depth first, so they
 * reach radio buttons and text fields at any depth of the built form.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollFormActivity;
import clubs.zerotwo.com.miclubapp.activities.polls.ClubPollQuestionActivity;
import stubserver.ClubServer;

/**
 * The member's polls, one answered through its form (its required questions block the send); a
 * vote cast after the member's second password; the code a member's polls ask for, sent to his e-mail; the birthday greeting read.
 */
public class ClubPollsFragmentTest extends ContentStandIn {

    @Test
    public void aPollIsAnsweredThroughItsForm() {
        ClubPollFormActivity form = openThe(58, "Satisfacción con el restaurante", null, "¿Cómo calificas la atención?");
        click(form.findViewById(R.id.parentFieldsLayout), "Buena");
        type(find(form.findViewById(R.id.parentFieldsLayout), EditText.class), "Muy amables");
        send(form);
        // The answer is looked up by poll 1, member 1001 and kind encuesta, so it must be filed
        // under exactly that member and kind.
        assertEquals(1, ClubServer.store().find("pollAnswers", Map.of("IDEncuesta", "1", "_IDSocio", "1001", "_Tipo", "encuesta")).size());
        String answers = ClubServer.store().all("pollAnswers").get(0).get("Respuestas").asText();
        // Respuestas holds all the answers in one text field. Passing it as the message shows its
        // content if the check fails.
        assertTrue(answers, answers.contains("Buena") && answers.contains("Muy amables"));
    }

    @Test
    public void anUnansweredRequiredQuestionBlocksTheSend() {
        ClubPollFormActivity form = openThe(58, "Satisfacción con el restaurante", null, "¿Cómo calificas la atención?");
        click(form.findViewById(R.id.parentFieldsLayout), "Buena");
        // Enviar is tapped directly instead of through send, because no confirmation dialog is
        // expected while a required question is blank.
        tap(word(form, "Enviar"));
        waitFor("the warning", () -> ShadowToast.getTextOfLatestToast() != null);
        // The warning ends with the name of the unanswered question, here Comentarios.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("Comentarios"));
        assertEquals(0, ClubServer.store().all("pollAnswers").size());
    }

    /** The voting asks the member's second password before its form. */
    @Test
    public void theVotingModuleListsItsVoteAndTheMemberVotesWithHerSecondPassword() {
        // Module 70 holds the vote. Passing 4321 makes openThe fill the password dialog before the
        // form opens.
        ClubPollFormActivity form = openThe(70, "Elección de junta directiva", "4321", "Candidato");
        click(form.findViewById(R.id.parentFieldsLayout), "Plancha 2");
        send(form);
        // Votes go into the same pollAnswers collection and are told apart by _Tipo votacion.
        assertEquals(1, ClubServer.store().find("pollAnswers", Map.of("IDEncuesta", "1", "_IDSocio", "1001", "_Tipo", "votacion")).size());
        String answers = ClubServer.store().all("pollAnswers").get(0).get("Respuestas").asText();
        assertTrue(answers, answers.contains("Plancha 2"));
    }

    @Test
    public void thePollsAskForTheCodeSentToTheMemberAndRefuseAWrongOne() {
        // Signed in as member 1002, the polls screen opens on the code layout and not on the list.
        View screen = openScreen(logInTomas(), 58, ClubPollsFragment.class).getView();
        waitFor("the code's screen", () -> screen.findViewById(R.id.parentLayoutOtp).isShown());
        assertDialogShows("Enviamos un código de verificación a su correo");
        // Exactly one mail to his address must be in the outbox. Its _Codigo field is the code
        // typed later.
        List<ObjectNode> sent = ClubServer.store().find("outbox", Map.of("IDSocio", "1002", "Para", "tomas.rojas@correo.test"));
        assertEquals(1, sent.size());

        // 12345 is typed as a wrong code. After its error dialog is closed, the code layout must
        // still be showing.
        type(screen.findViewById(R.id.editTextCode), "12345");
        tap(screen.findViewById(R.id.verifyBtn));
        close(nextDialog(d -> shows(d.getWindow().getDecorView(), "El código de verificación no es válido")));
        assertTrue(screen.findViewById(R.id.parentLayoutOtp).isShown());

        // The right code is read from the stored mail and not written as a fixed value.
        type(screen.findViewById(R.id.editTextCode), sent.get(0).get("_Codigo").asText());
        tap(screen.findViewById(R.id.verifyBtn));
        close(nextDialog(d -> shows(d.getWindow().getDecorView(), "Código verificado")));
        ListView list = screen.findViewById(R.id.listView);
        // The polls list appears only after a successful verification, and it holds exactly one
        // poll.
        waitFor("the polls", () -> list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // After verification the server stores requestOtp as N for member 1002's polls.
        assertEquals("N", ClubServer.store().find("pollOtp", Map.of("_IDSocio", "1002", "_Tipo", "encuesta")).get(0).get("requestOtp").asText());
    }

    @Test
    public void theBirthdayGreetingIsKeptAsRead() {
        // Today is Tomás's birthday.
        ClubServer.store().first("members", "IDSocio", "1002").put("_FechaNacimiento", LocalDate.now().minusYears(20).toString());
        // The first start opens the preferences over the home; the member goes back to the home.
        logInTomas().getOnBackPressedDispatcher().onBackPressed();
        // The birthday greeting opens as a poll-question screen once the member is back on the
        // home.
        ClubPollQuestionActivity greeting = follow(ClubPollQuestionActivity.class);
        tap(word(greeting, "Gracias"));
        waitFor("the greeting closed", greeting::isFinishing);
        // Reads are matched by member and the current year, so exactly one record for this year is
        // expected.
        assertEquals(1, ClubServer.store().find("birthdayReads", Map.of("IDSocio", "1002", "Anio", String.valueOf(LocalDate.now().getYear()))).size());
    }

    /** Tomás signs in to Los Robles, the first of his clubs. */
    private ClubMainNavigationActivity logInTomas() {
        // After signing in, choose(0) picks the first club, and the club's login screen comes
        // before the main screen.
        signIn(startTheApp(), "trojas", "Tomas2025*");
        choose(0);
        follow(ClubLoginActivity.class);
        return follow(ClubMainNavigationActivity.class);
    }

    /** Closes the dialog with its button, as the member does once he read it. */
    private static void close(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the button click posted, so the next check sees the
        // dialog's result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the module, finds its one open poll (only it) and opens its form at the question, giving
     * the second password when the poll asks for it (else null).
     */
    private ClubPollFormActivity openThe(int moduleId, String poll, String secondPassword, String question) {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubPollsFragment polls = openScreen(main, moduleId, ClubPollsFragment.class);
        ListView list = polls.getView().findViewById(R.id.listView);
        // The wait ends only when the adapter holds exactly one poll, which the assertion after it
        // then names.
        waitFor("the polls", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(shows(list.getAdapter().getView(0, null, list), poll));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        if (secondPassword != null) {
            // The password dialog is told apart from other dialogs by having an EditText somewhere
            // in its decor view.
            AlertDialog ask = nextDialog(d -> find(d.getWindow().getDecorView(), EditText.class) != null);
            type(find(ask.getWindow().getDecorView(), EditText.class), secondPassword);
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        ClubPollFormActivity form = follow(ClubPollFormActivity.class);
        waitFor("the questions", () -> shows(form, question));
        return form;
    }

    /** Sends the form, confirms, and waits for the server's thanks. */
    private static void send(ClubPollFormActivity form) {
        tap(word(form, "Enviar"));
        // The confirmation is taken to be the latest dialog once it is an AlertDialog. Its
        // positive button is pressed next.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertDialogShows("Gracias por responder");
    }

    private static void click(View view, String text) {
        // Clicks every RadioButton below view whose text equals text, and asserts that each ends
        // up checked. When none matches, nothing happens.
        if (view instanceof RadioButton && text.equals(((RadioButton) view).getText().toString())) {
            view.performClick();
            assertTrue(((RadioButton) view).isChecked());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Returns the first match in depth-first order, checking the view itself before its
        // children, or null when there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
