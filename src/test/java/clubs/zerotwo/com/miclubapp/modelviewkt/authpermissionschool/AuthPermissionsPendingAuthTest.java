/*
 * Walks the school authorisation flows of module 228 from the member's side. pendingAuthorisations
 * opens the categories list at row 2 and waits for the pending list. The first test signs one
 * entry, with a wrong and then the right second password, and checks that it moves to the history
 * and the store. The second opens a history entry's detail. The third builds a request through the
 * category menu, adds an address after a blank save is refused, and checks the stored request and
 * address.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissionsMenuFragmentActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissionsNewAddressActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.AuthPermissonsCreateRequestActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.authorization.AuthPermissionsAuthorizationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.authorization.AuthPermissionsPendingAuthHistoryActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.authorization.AuthPermissionsPendingAuthHistoryDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities.authorization.AuthPermissionsPendingAuthMainActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool.AuthPermissonsCategoriesFragment;
import stubserver.ClubServer;

/**
 * The category "Autorizaciones" lists the member's pending authorisations to
 * sign (one asks the second password, seeded) and leads to their history and its detail; a request that
 * asks for an address takes a new one (a blank one is refused).
 */
public class AuthPermissionsPendingAuthTest extends ContentJobTest {

    @Test
    public void anAuthorisationSignedWithTheSecondPasswordLeavesThePendingListForTheHistory() {
        AuthPermissionsPendingAuthMainActivity pending = pendingAuthorisations(logIn("arojas", "Club2025*"));
        assertTrue(shows(pending, "Autorizaciones pendientes de firma"));
        tap(pending.getWindow().getDecorView(), "Uso de fotografías");
        AuthPermissionsAuthorizationActivity sign = follow(AuthPermissionsAuthorizationActivity.class);
        waitFor("its detail", () -> shows(sign, "Revista y página web del colegio"));
        tap(sign.findViewById(R.id.authorizeCardBtn));
        // 1111 must be refused with the "second password is wrong" dialog. The sign button is then
        // tapped again and 4321, the seeded one, is given.
        secondPassword("1111");
        nextDialog(dialog -> shows(dialog.getWindow().getDecorView(), "La segunda clave no es correcta"));
        tap(sign.findViewById(R.id.authorizeCardBtn));
        secondPassword("4321");
        // accept closes the success answer. handBack then gives the signing screen's result to the
        // pending list, as the system would when it finishes.
        accept();
        handBack(pending, sign);
        // Both texts are checked: the signed entry being absent alone would also hold for an empty
        // or not yet loaded list.
        waitFor("the list without it", () -> !shows(pending, "Uso de fotografías") && shows(pending, "Salida al Jardín Botánico"));

        tap(pending.findViewById(R.id.historyCardBtn));
        AuthPermissionsPendingAuthHistoryActivity history = follow(AuthPermissionsPendingAuthHistoryActivity.class);
        waitFor("the signed one in the history", () -> shows(history, "Uso de fotografías"));
        // Signing is checked in the store as well. The history record with id 2 must hold the
        // member's name in the first entry of its second detail section.
        ObjectNode signed = ClubServer.store().first("authSchoolHistory", "IDAutorizacion", "2");
        assertEquals("Ana María Rojas", signed.at("/DetalleSecciones/1/Informacion/0/Valor").asText());
    }

    @Test
    public void anEntryOfTheHistoryOpensItsDetail() {
        AuthPermissionsPendingAuthMainActivity pending = pendingAuthorisations(logIn("arojas", "Club2025*"));
        // word returns the view that shows the text, so here the history is reached through its
        // link text rather than historyCardBtn.
        tap(word(pending, "Ver autorizaciones firmadas"));
        AuthPermissionsPendingAuthHistoryActivity history = follow(AuthPermissionsPendingAuthHistoryActivity.class);
        tap(history.getWindow().getDecorView(), "Vacunación escolar");
        AuthPermissionsPendingAuthHistoryDetailActivity detail = follow(AuthPermissionsPendingAuthHistoryDetailActivity.class);
        assertTrue(shows(detail, "Refuerzo de influenza"));
        assertTrue(shows(detail, "Ana María Rojas"));
    }

    @Test
    public void aRequestTakesANewAddressAddedAndPicked() {
        AuthPermissonsCategoriesFragment categories = openShowing(logIn("arojas", "Club2025*"), 228, AuthPermissonsCategoriesFragment.class, "Salidas del colegio");
        // This path enters the same categories list at row 0, where pendingAuthorisations uses row
        // 2.
        tapRow(categories.getView().findViewById(R.id.listView), 0);
        Activity menu = follow(AuthPermissionsMenuFragmentActivity.class);
        menu.findViewById(R.id.createCardBtn).performClick();
        tap(menu.getWindow().getDecorView(), "Martín Rojas");
        menu.findViewById(R.id.select_type).performClick();
        // choose(1) picks index 1, the second entry, of the list the type field has just opened.
        choose(1);
        menu.findViewById(R.id.send).performClick();
        AuthPermissonsCreateRequestActivity create = follow(AuthPermissonsCreateRequestActivity.class);
        // The form's fields are added after the screen opens, so the test waits for the first
        // field of parentFieldsLayout before it fills it.
        waitFor("the request's form", () -> field(create.findViewById(R.id.parentFieldsLayout), 0) != null);

        tap(create.findViewById(R.id.addressText));
        choose(1);                                                       // + Agregar una dirección
        AuthPermissionsNewAddressActivity address = follow(AuthPermissionsNewAddressActivity.class);
        tap(address.findViewById(R.id.saveButton));                     // nothing filled in: refused, the form stays
        assertDialogShows("Falta el dato IDCiudad");
        accept();
        // After the refusal is accepted, the address screen must still be open so its data can be
        // filled in.
        assertFalse(address.isFinishing());
        tap(address.findViewById(R.id.cityText));
        // The city picked here is the one that later shows as IDCiudad 2 in the stored address.
        choose(1);
        type(address.findViewById(R.id.neighbourhoodEdit), "Centro");
        type(address.findViewById(R.id.addressEdit), "Carrera 11 # 12-40");
        type(address.findViewById(R.id.phoneEdit), "3009876543");
        type(address.findViewById(R.id.descriptionEdit), "Casa de los abuelos");
        tap(address.findViewById(R.id.saveButton));
        // handBack gives the address screen's result to the request form, as the system would when
        // the address screen finishes.
        handBack(create, address);
        choose(1);                                                       // listed after the first one
        assertEquals("Carrera 11 # 12-40", ((TextView) create.findViewById(R.id.addressText)).getText().toString());
        field(create.findViewById(R.id.parentFieldsLayout), 0).setText("Rosa Díaz");
        tap(create.findViewById(R.id.sendButton));

        // The stored request's IDDireccion must lead to an address holding the typed city,
        // neighbourhood, phone and description, and it must not be address 1.
        ObjectNode request = stored("authSchoolRequests", 2);
        ObjectNode added = ClubServer.store().first("authSchoolAddresses", "IDDireccion", request.get("IDDireccion").asText());
        assertEquals("2 Centro 3009876543 Casa de los abuelos", added.get("IDCiudad").asText() + " " + added.get("Barrio").asText()
                + " " + added.get("Telefono").asText() + " " + added.get("Descripcion").asText());
        assertFalse("1".equals(request.get("IDDireccion").asText()));
    }

    /** The category "Autorizaciones" of module 228, as the member opens it. */
    private AuthPermissionsPendingAuthMainActivity pendingAuthorisations(ClubMainNavigationActivity main) {
        AuthPermissonsCategoriesFragment categories = openShowing(main, 228, AuthPermissonsCategoriesFragment.class, "Autorizaciones");
        // Row 2 opens the pending list. The wait is on an entry that stays pending after the
        // signing test, so the same check serves both callers.
        tapRow(categories.getView().findViewById(R.id.listView), 2);
        AuthPermissionsPendingAuthMainActivity pending = follow(AuthPermissionsPendingAuthMainActivity.class);
        waitFor("the pending authorisations", () -> shows(pending, "Salida al Jardín Botánico"));
        return pending;
    }
}
