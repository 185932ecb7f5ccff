package clubs.zerotwo.com.miclubapp.activities.reservations.quotaReserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivityTest.elementsOf;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.openReservations;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.time.LocalDate;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubResDetailEditGuestActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.groupSpaces.ConfirmAddGroupActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesSelectionActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import stubserver.ClubServer;

/**
 * Quota: the member joins another member's group turn and adds a club member within its quota; on
 * the paddle court its holder can't take a place of his own group, she takes one, finds it in her
 * reservations (without its holder's edits) and leaves it; a member who took a place in another's group
 * rents his own implements, and a member its holder takes off with "Editar invitados" frees his place.
 * Tomás's paddle group and Carlos's squash group in three days, with two places free each, are seeded
 * (reservations.json).
 */
public class ReservationQuotaMemberFilterActivityTest extends ClubStandInTest {

    @Test
    public void theMemberAddedWithinTheQuotaGoesToTheGroup() {
        // who joins the squash's groups brings a club member as well
        ClubServer.store().first("resServices", "IDServicio", "2").put("NumeroInvitadoClub", "1");
        ObjectNode stored = ClubServer.store().first("reservations", "IDReserva", "4");

        // 07:00's header, then Carlos's seeded group: its places button
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        tapRow(elementsOf(this, main, "Cancha de squash", 5, 3), 1, R.id.button2);

        ConfirmAddGroupActivity confirm = follow(ConfirmAddGroupActivity.class);
        TextView groupMessage = confirm.findViewById(R.id.addGroupMsg);
        waitFor("the group", () -> groupMessage.getText().length() > 0);
        confirm.findViewById(R.id.addGuessButton).performClick();
        pressOk("the guest type");

        ReservationQuotaMemberFilterActivity quota = follow(ReservationQuotaMemberFilterActivity.class);
        ListView members = quota.findViewById(R.id.listView);
        waitFor("the members", () -> members.getAdapter() != null && members.getAdapter().getCount() > 0);
        int tomas = -1;
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            if ("1002".equals(((ClubMember) members.getAdapter().getItem(i)).idMember)) tomas = i;
        }
        // the "+" of Tomás's row, where the list draws it
        int row = tomas;
        members.setSelection(row);
        waitFor("Tomás's row", () -> members.getChildAt(row - members.getFirstVisiblePosition()) != null);
        tap(members.getChildAt(row - members.getFirstVisiblePosition()).findViewById(R.id.checkMember));
        assertEquals("El socio quedó agregado", pressOk("the member added"));
        quota.findViewById(R.id.continueBtn).performClick();

        confirm.findViewById(R.id.send).performClick();
        assertEquals("Quedaste en el grupo de Carlos Pérez", pressOk("the server's message"));
        // she and Tomás took the group's two places
        assertEquals("1001", stored.get("Invitados").get(0).get("IDSocio").asText());
        assertEquals("1002", stored.get("Invitados").get(1).get("IDSocio").asText());
        assertEquals("0", stored.get("_Cupos").asText());
        // 07:00's header, then the group: no place left to take
        ListView squash = elementsOf(this, main, "Cancha de squash", 5, 3);
        assertEquals(View.GONE, squash.getAdapter().getView(1, null, squash).findViewById(R.id.button2).getVisibility());

        // her reservations: tennis tomorrow, then Carlos's squash group
        openReservations(main).getView().findViewById(R.id.showMyReservations).performClick();
        RecyclerView list = follow(ClubReservationsMemberActivity.class).findViewById(R.id.listView);
        waitFor("my reservations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        tapRow(list, 3, R.id.parent_layout);
        TextView detail = follow(ClubReservationDetailActivity.class).findViewById(R.id.textView);
        waitFor("the group's detail", () -> detail.getText().toString().contains("Cancha de squash"));
        assertTrue(detail.getText().toString(), detail.getText().toString().contains("Invitado por: Carlos Pérez"));
    }

    @Test
    public void aPlaceTakenInAGroupIsListedAndLeft() {
        ObjectNode stored = ClubServer.store().first("reservations", "IDReserva", "3");
        // Tomás, its holder, is in his group already: its places stay for others
        signIn(startTheApp(), "trojas", "Tomas2025*");
        choose(0);                                                                      // Club Campestre Los Robles
        follow(ClubLoginActivity.class);
        ClubMainNavigationActivity his = follow(ClubMainNavigationActivity.class);
        tapRow(elementsOf(this, his, "Cancha de pádel", 5, 3), 1, R.id.button2);
        ConfirmAddGroupActivity own = follow(ConfirmAddGroupActivity.class);
        TextView ownMessage = own.findViewById(R.id.addGroupMsg);
        waitFor("his group", () -> ownMessage.getText().length() > 0);
        own.findViewById(R.id.send).performClick();
        assertEquals("Ya estás en este grupo", pressOk("the server's refusal"));
        assertFalse(stored.has("Invitados"));
        assertEquals("2", stored.get("_Cupos").asText());
        openModule(his, 14);
        accept();

        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // 08:00's header, then Tomás's seeded group: its places button
        tapRow(elementsOf(this, main, "Cancha de pádel", 5, 3), 1, R.id.button2);
        ConfirmAddGroupActivity confirm = follow(ConfirmAddGroupActivity.class);
        TextView groupMessage = confirm.findViewById(R.id.addGroupMsg);
        waitFor("the group", () -> groupMessage.getText().length() > 0);
        confirm.findViewById(R.id.send).performClick();
        assertEquals("Quedaste en el grupo de Tomás Rojas", pressOk("the server's message"));
        assertEquals("1001", stored.get("Invitados").get(0).get("IDSocio").asText());
        assertEquals("1", stored.get("_Cupos").asText());

        // her reservation tomorrow, then the group she is in
        openReservations(main).getView().findViewById(R.id.showMyReservations).performClick();
        RecyclerView list = follow(ClubReservationsMemberActivity.class).findViewById(R.id.listView);
        waitFor("my reservations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        tapRow(list, 3, R.id.parent_layout);
        ClubReservationDetailActivity detail = follow(ClubReservationDetailActivity.class);
        Button leave = detail.findViewById(R.id.sendButton);
        waitFor("the group's detail", () -> leave.getText().toString().equals(detail.getString(R.string.refuse_guest)));
        // Tomás's edits are not offered to her
        for (int edit : new int[]{R.id.editReservationType, R.id.editBeneficiaries, R.id.editFieldsButton}) {
            assertEquals(View.GONE, detail.findViewById(edit).getVisibility());
        }
        leave.performClick();
        pressOk("the question");
        waitFor("the group left", () -> stored.get("Invitados").size() == 0);
        assertEquals("Saliste de la reserva de Tomás Rojas", pressOk("the server's message"));
        assertEquals("2", stored.get("_Cupos").asText());
    }

    @Test
    public void aGroupGuestRentsHisOwnImplements() {
        // Ana's paddle group in two days at 08:00: she rents a tube of balls; Carlos and Tomás took places
        ObjectNode group = new ObjectMapper().createObjectNode();
        group.put("IDSocio", "1001").put("Socio", "Ana María Rojas").put("IDServicio", "200").put("NombreServicio", "Cancha de pádel")
                .put("IDElemento", "201").put("NombreElemento", "Pádel 1").put("Fecha", LocalDate.now().plusDays(2).toString())
                .put("Hora", "08:00:00").put("HoraFin", "09:30:00").put("_Cupos", "0");
        group.putObject("Estado").put("Nombre", "Reservada").put("Color", "#2E7D32");
        group.putArray("Adicionales").addObject().put("IDCaracteristica", "201").put("EtiquetaCampo", "Alquiler de raquetas")
                .put("TipoCampo", "checkbox").put("Valores", "Tubo de pelotas").put("ValoresID", "2012");
        group.putArray("Invitados")
                .add(new ObjectMapper().createObjectNode().put("IDReservaGeneralInvitado", "1").put("TipoInvitado", "Socio").put("IDSocio", "1003").put("NombreSocio", "Carlos Pérez"))
                .add(new ObjectMapper().createObjectNode().put("IDReservaGeneralInvitado", "2").put("TipoInvitado", "Socio").put("IDSocio", "1002").put("NombreSocio", "Tomás Rojas"));
        ObjectNode stored = ClubServer.store().insert("reservations", group, "IDReserva");

        signIn(startTheApp(), "trojas", "Tomas2025*");
        choose(0);                                                                      // Club Campestre Los Robles
        follow(ClubLoginActivity.class);
        ClubMainNavigationActivity main = follow(ClubMainNavigationActivity.class);
        ClubReservationDetailActivity detail = groupDetail(main);
        ClubReservationGuestServicesActivity services = servicesOf(detail);
        RecyclerView people = services.findViewById(R.id.recyclerGuestList);
        tapRow(people, 0, R.id.addButton);
        ClubReservationGuestServicesSelectionActivity choice = follow(ClubReservationGuestServicesSelectionActivity.class);
        waitFor("the services", () -> ((ViewGroup) choice.findViewById(R.id.parentFieldsLayout)).getChildCount() == 1);
        ViewGroup rackets = ((ViewGroup) choice.findViewById(R.id.parentFieldsLayout)).findViewWithTag("201");
        // Ana's tube of balls is not his
        assertFalse(((CheckBox) rackets.getChildAt(1)).isChecked());
        rackets.getChildAt(0).performClick();
        choice.findViewById(R.id.sendButton).performClick();
        handBack(services, choice);
        services.findViewById(R.id.sendButton).performClick();
        handBack(detail, services);
        assertEquals("Los servicios de tu reserva quedaron actualizados", pressOk("the server's message"));
        assertEquals("", stored.get("Invitados").get(0).path("Adicionales").path(0).path("Valores").asText());
        assertEquals("Raqueta", stored.get("Invitados").get(1).get("Adicionales").get(0).get("Valores").asText());
        assertEquals("Tubo de pelotas", stored.get("Adicionales").get(0).get("Valores").asText());

        // his detail shows his racket once; Ana takes him off her group while his services are open
        ClubReservationDetailActivity again = groupDetail(main);
        String shown = ((TextView) again.findViewById(R.id.textView)).getText().toString();
        assertEquals(shown, 1, shown.split("Raqueta", -1).length - 1);
        ClubReservationGuestServicesActivity late = servicesOf(again);
        ((ArrayNode) stored.get("Invitados")).remove(1);
        late.findViewById(R.id.sendButton).performClick();
        assertEquals("No estás en esta reserva", pressOk("the server's refusal"));

        // Ana takes Carlos off with "Editar invitados": his place is free again for another member
        openModule(main, 14);
        accept();
        ClubMainNavigationActivity ana = logIn("arojas", "Club2025*");
        openReservations(ana).getView().findViewById(R.id.showMyReservations).performClick();
        RecyclerView list = follow(ClubReservationsMemberActivity.class).findViewById(R.id.listView);
        waitFor("her reservations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        tapRow(list, 3, R.id.parent_layout);
        ClubReservationDetailActivity hers = follow(ClubReservationDetailActivity.class);
        waitFor("her group's detail", hers.findViewById(R.id.editGuestButton)::isShown);
        tap(hers.findViewById(R.id.editGuestButton));
        ClubResDetailEditGuestActivity guests = follow(ClubResDetailEditGuestActivity.class);
        ViewGroup rows = guests.findViewById(R.id.parentGuestLayout);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        guests.findViewById(R.id.sendButton).performClick();
        pressOk("the edit's message");
        // 08:00's header, then her group on Pádel 1: one place to take
        ListView padel = elementsOf(this, ana, "Cancha de pádel", 5, 2);
        View places = padel.getAdapter().getView(1, null, padel).findViewById(R.id.button2);
        assertEquals(View.VISIBLE, places.getVisibility());
        assertEquals("1 " + ana.getString(R.string.spaces_count), ((TextView) places).getText().toString());
    }

    /** Tomás's reservations (his own first, his seeded group among them), then the group he is in (the last one): its detail once shown. */
    private ClubReservationDetailActivity groupDetail(ClubMainNavigationActivity main) {
        openReservations(main).getView().findViewById(R.id.showMyReservations).performClick();
        RecyclerView list = follow(ClubReservationsMemberActivity.class).findViewById(R.id.listView);
        waitFor("my reservations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        tapRow(list, 5, R.id.parent_layout);
        ClubReservationDetailActivity detail = follow(ClubReservationDetailActivity.class);
        waitFor("the group's detail", detail.findViewById(R.id.editServicesButton)::isShown);
        return detail;
    }

    /** The detail's "edit services": the screen listing him alone. */
    private ClubReservationGuestServicesActivity servicesOf(ClubReservationDetailActivity detail) {
        tap(detail.findViewById(R.id.editServicesButton));
        ClubReservationGuestServicesActivity services = follow(ClubReservationGuestServicesActivity.class);
        RecyclerView people = services.findViewById(R.id.recyclerGuestList);
        waitFor("who takes services", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1);
        return services;
    }
}
