package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissionsMenuFragmentActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsCreateRequestActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsMyRequestActivity;

/** M16: school authorisations: a request for a student is sent and listed with the student. */
public class AuthPermissonsCategoriesFragmentTest extends ContentJobTest {

    @Test
    public void aRequestIsSentAndListedWithItsStudent() {
        AuthPermissonsCategoriesFragment categories = openShowing(logIn("arojas", "Club2025*"), 228, AuthPermissonsCategoriesFragment.class, "Salidas del colegio");
        tapRow(categories.getView().findViewById(R.id.listView), 0);
        Activity menu = follow(AuthPermissionsMenuFragmentActivity.class);
        menu.findViewById(R.id.createCardBtn).performClick();
        tap(menu.getWindow().getDecorView(), "Sofía Rojas");
        menu.findViewById(R.id.select_type).performClick();
        choose(0);
        menu.findViewById(R.id.send).performClick();

        AuthPermissonsCreateRequestActivity create = follow(AuthPermissonsCreateRequestActivity.class);
        waitFor("the request's form", () -> field(create.findViewById(R.id.parentFieldsLayout), 0) != null);
        assertEquals("Salida temprana", ((TextView) create.findViewById(R.id.title_text)).getText().toString());
        create.findViewById(R.id.dateText).performClick();
        accept();
        String date = ((TextView) create.findViewById(R.id.dateText)).getText().toString();
        create.findViewById(R.id.hourText).performClick();
        accept();
        field(create.findViewById(R.id.parentFieldsLayout), 0).setText("Cita médica");
        tap(create.findViewById(R.id.sendButton));
        handBack(menu, create);
        ObjectNode request = stored("authSchoolRequests", 2);
        assertEquals("Sofía Rojas - " + date, request.get("Texto").asText());
        assertTrue(request.get("CamposFormulario").asText().contains("Cita médica"));

        AuthPermissonsMyRequestActivity mine = follow(AuthPermissonsMyRequestActivity.class);
        waitFor("the request with its student", () -> shows(mine, "Sofía Rojas - " + date));
    }
}
