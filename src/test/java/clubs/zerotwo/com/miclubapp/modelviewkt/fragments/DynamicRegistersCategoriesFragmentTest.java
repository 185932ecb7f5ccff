/*
 * Drives the dynamic registers flow through the screens for one logged-in member. It confirms a
 * new answer form for a category and checks the stored record's answers. It then reopens the
 * category's list, edits that register and waits for the list to show the edited first answer.
 * Each step waits for its screen or data before acting, so the order of calls is the order the app
 * needs.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.activities.DynamicRegistersFormActivity;

/** Dynamic registers: a first register of a type keeps both answers and is listed by its first one, also once edited. */
public class DynamicRegistersCategoriesFragmentTest extends ContentJobTest {

    @Test
    public void aRegisterKeepsBothAnswers() {
        // The category screen is opened for module 194 and waited on until it shows "Mascotas", so
        // the tap that follows has a row to hit.
        DynamicRegistersCategoriesFragment registers = openShowing(logIn("arojas", "Club2025*"), 194, DynamicRegistersCategoriesFragment.class, "Mascotas");
        tap(registers.getView(), "Mascotas");
        DynamicRegistersFormActivity form = follow(DynamicRegistersFormActivity.class);
        // The form's fields are built after it opens, so nothing is typed until its first field
        // exists.
        waitFor("the form", () -> field(form.findViewById(R.id.parentFieldsLayout), 0) != null);
        field(form.findViewById(R.id.parentFieldsLayout), 0).setText("Luna");
        tap(form.findViewById(R.id.parentFieldsLayout), "Especie");
        choose(1);
        form.findViewById(R.id.confirmButton).performClick();
        accept();
        // Answers are kept as a map keyed by field order: field 1 holds the typed text and field 2
        // the option picked by choose(1) in the Especie list.
        assertEquals("{\"1\":\"Luna\",\"2\":\"Gato\"}", stored("dynRecords", 1).get("_Respuestas").toString());

        tap(registers.getView(), "Mascotas");
        DynamicRegistersActivity list = follow(DynamicRegistersActivity.class);
        waitFor("the register", () -> shows(list, "Luna"));

        // Editing opens the same form class again, so the wait checks that the first field already
        // holds the saved answer before it is overwritten.
        tap(list.findViewById(R.id.parentEditBtn));
        DynamicRegistersFormActivity edit = follow(DynamicRegistersFormActivity.class);
        waitFor("its answers", () -> field(edit.findViewById(R.id.parentFieldsLayout), 0) != null
                && "Luna".contentEquals(field(edit.findViewById(R.id.parentFieldsLayout), 0).getText()));
        field(edit.findViewById(R.id.parentFieldsLayout), 0).setText("Luna Rojas");
        edit.findViewById(R.id.confirmButton).performClick();
        // The edit is confirmed through two dialogs, where the first save needed one.
        accept();
        accept();
        // The edit screen's result is passed back to the list, and the wait is on the list's text,
        // not on the store.
        handBack(list, edit);
        waitFor("the new name", () -> shows(list, "Luna Rojas"));
    }
}
