/*
 * Drives the school authorisation module through its screens and checks the results both on screen
 * and in the server's store. One test creates a request for a student through the menu and the
 * create form, then checks the stored text, the form fields and the request's place in the list.
 * Another takes a priced approval to the pay screen, cancels to get the unconfirmed message and
 * the pending state, then picks the school-fees pay type and checks the stored pay type, the state
 * and the launch code handed back. The third signs an approval, first with a refused second
 * password and then with an accepted one, and then cancels it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissionsMenuFragmentActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsCreateRequestActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsMyRequestActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.approval.AuthPermissionsApprovalAuthorizeActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.approval.AuthPermissionsApprovalAuthorizeFormActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.approval.AuthPermissionsApprovalPayStartActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.approval.AuthPermissionsApprovalsListActivity;
import stubserver.ClubServer;

/**
 * School authorisations: a request for a student is sent and listed with the student. An
 * approval with a price is paid: left unpaid, the club's check says so; charged to
 * the school fees, a pay type settled outside the app, it is stored as chosen. An approval is signed
 * with the second password it asks for (a wrong one is refused): authorised, no longer to sign,
 * to pay (it has a price) or to cancel, and cancelled it says so.
 */
public class AuthPermissonsCategoriesFragmentTest extends ContentJobTest {

    @Test
    public void aRequestIsSentAndListedWithItsStudent() {
        // Row 0 of the categories list leads to the request menu; the approvals tests tap row 1 of
        // the same list.
        AuthPermissonsCategoriesFragment categories = openShowing(logIn("arojas", "Club2025*"), 228, AuthPermissonsCategoriesFragment.class, "Salidas del colegio");
        tapRow(categories.getView().findViewById(R.id.listView), 0);
        Activity menu = follow(AuthPermissionsMenuFragmentActivity.class);
        menu.findViewById(R.id.createCardBtn).performClick();
        // The student, then the type and then send are chosen on the menu, and only after send is
        // the create form followed.
        tap(menu.getWindow().getDecorView(), "Sofía Rojas");
        menu.findViewById(R.id.select_type).performClick();
        choose(0);
        menu.findViewById(R.id.send).performClick();

        AuthPermissonsCreateRequestActivity create = follow(AuthPermissonsCreateRequestActivity.class);
        // The test fills the first field inside parentFieldsLayout below, so it waits until that
        // field exists rather than reading a null.
        waitFor("the request's form", () -> field(create.findViewById(R.id.parentFieldsLayout), 0) != null);
        assertEquals("Salida temprana", ((TextView) create.findViewById(R.id.title_text)).getText().toString());
        create.findViewById(R.id.dateText).performClick();
        accept();
        // The date is read back from dateText after the picker is accepted, so the expected stored
        // text and list label follow whatever date the picker gave, not a fixed one.
        String date = ((TextView) create.findViewById(R.id.dateText)).getText().toString();
        create.findViewById(R.id.hourText).performClick();
        accept();
        field(create.findViewById(R.id.parentFieldsLayout), 0).setText("Cita médica");
        tap(create.findViewById(R.id.sendButton));
        handBack(menu, create);
        // The stored request's Texto is the student's name, " - " and the date read from the form;
        // its form fields must include the typed reason.
        ObjectNode request = stored("authSchoolRequests", 2);
        assertEquals("Sofía Rojas - " + date, request.get("Texto").asText());
        assertTrue(request.get("CamposFormulario").asText().contains("Cita médica"));

        // After the create screen hands back to the menu, the my-requests screen is followed and
        // must list the same student-and-date label.
        AuthPermissonsMyRequestActivity mine = follow(AuthPermissonsMyRequestActivity.class);
        waitFor("the request with its student", () -> shows(mine, "Sofía Rojas - " + date));
    }

    @Test
    public void aRouteApprovalLeftUnpaidStaysToPayAndIsThenChargedToTheSchoolFees() {
        ClubStartPayActivity pay = payTheRoute(logIn("arojas", "Club2025*"));
        // The payment the app created for the route is found in the store by its object type, and
        // the same node is checked again later in the test.
        ObjectNode payment = ClubServer.store().first("payments", "_Objeto", "aprobacionruta");
        // IDObjeto and Valor are joined into one string so that a single assertion checks both:
        // object 500 for 45000.
        assertEquals("500 45000", payment.get("IDObjeto").asText() + " " + payment.get("Valor").asInt());
        tap(pay.findViewById(R.id.cancelButton));                                      // the club is asked: not paid
        // Any dialog is taken as the next one; its message must start with the not-confirmed text,
        // and the payment must stay Pendiente.
        assertTrue(shadowOf(nextDialog(dialog -> true)).getMessage().toString().startsWith("El pago no ha sido confirmado"));
        assertEquals("Pendiente", payment.get("Estado").asText());

        // The school-fees pay type is chosen on the same pay screen; the main activity then
        // follows with the school-authorisations launch code in its intent, and 0 is the default
        // if the extra is missing.
        ClubStartPayActivityTest.choosePayType(this, pay, "Cargo a la pensión del colegio");
        ClubMainNavigationActivity back = follow(ClubMainNavigationActivity.class);
        assertEquals(ClubMainNavigationActivity.PAYS_LAUNCH_SCHOOL_AUTHS, back.getIntent().getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0));
        // This checks the node read before the pay type was chosen, so the test expects the store
        // to update that record in place.
        assertEquals("8 Cargo a la pensión", payment.get("IDTipoPago").asText() + " " + payment.get("Estado").asText());
    }

    @Test
    public void anApprovalSignedIsAuthorisedAndCanThenBeCancelled() {
        AuthPermissonsCategoriesFragment categories = openShowing(logIn("arojas", "Club2025*"), 228, AuthPermissonsCategoriesFragment.class, "Aprobaciones");
        tapRow(categories.getView().findViewById(R.id.listView), 1);
        Activity approvals = follow(AuthPermissionsApprovalsListActivity.class);
        tap(approvals.getWindow().getDecorView(), "Salida pedagógica");
        AuthPermissionsApprovalAuthorizeActivity detail = follow(AuthPermissionsApprovalAuthorizeActivity.class);
        tap(detail.findViewById(R.id.authorizeCardBtn));
        AuthPermissionsApprovalAuthorizeFormActivity form = follow(AuthPermissionsApprovalAuthorizeFormActivity.class);
        tap(form.findViewById(R.id.authorizeCardBtn));
        // The first second password must be refused: the next dialog has to show the
        // wrong-password text before the authorise button is tapped again.
        secondPassword("1234");
        nextDialog(dialog -> shows(dialog.getWindow().getDecorView(), "La segunda clave no es correcta"));
        tap(form.findViewById(R.id.authorizeCardBtn));
        // The second attempt is accepted and its dialog dismissed; then the form hands back to the
        // detail screen first, and the detail screen to the list.
        secondPassword("4321");
        accept();
        handBack(detail, form);
        handBack(approvals, detail);

        // Back on the list, the signed approval opens where it is paid or cancelled.
        AuthPermissionsApprovalPayStartActivity signed = follow(AuthPermissionsApprovalPayStartActivity.class);
        // Both buttons must show because this approval has a price, so it can be paid as well as
        // cancelled.
        assertTrue(signed.findViewById(R.id.payCardBtn).isShown() && signed.findViewById(R.id.cancelCardBtn).isShown());
        waitFor("it authorised on the list", () -> shows(approvals, "Autorizada"));
        tap(signed.findViewById(R.id.cancelCardBtn));
        // Cancelling goes through two dialogs, each accepted, before the screen hands back to the
        // list, which must then show Cancelada.
        accept();
        accept();
        handBack(approvals, signed);
        waitFor("it cancelled on the list", () -> shows(approvals, "Cancelada"));
    }

    /** The approvals of module 228, the route's approval and its pay button; returns the pay screen. */
    private ClubStartPayActivity payTheRoute(ClubMainNavigationActivity main) {
        // This is the same way into the approvals list as the signing test, but the route's
        // transport approval is chosen; its pay button leads to the pay screen that the shared
        // helper in ClubStartPayActivityTest returns.
        AuthPermissonsCategoriesFragment categories = openShowing(main, 228, AuthPermissonsCategoriesFragment.class, "Aprobaciones");
        tapRow(categories.getView().findViewById(R.id.listView), 1);
        Activity approvals = follow(AuthPermissionsApprovalsListActivity.class);
        tap(approvals.getWindow().getDecorView(), "Transporte a la salida pedagógica");
        AuthPermissionsApprovalPayStartActivity start = follow(AuthPermissionsApprovalPayStartActivity.class);
        tap(start.findViewById(R.id.payCardBtn));
        return ClubStartPayActivityTest.payScreenHandedOn(this);
    }
}
