package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubGuestHotelActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelGuestFormActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelMemberReservationsActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelOnlyDayReservationActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelReservationActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelReservationDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelRoomsActivity;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubRoom;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;
import stubserver.ClubServer;

/**
 * Hotel: a stay from today to tomorrow in a free room is booked; the booking is stored, its detail (to pay) shows the least part payment, and the member's reservations list it.
 * A day pass, without a room, takes a place of the day's; its holder's options show the hotel's words;
 * a new guest saved from her form heads it and a companion is listed by his name.
 */
public class ClubHotelFragmentTest extends ClubStandInTest {

    @Test
    public void aRoomIsBookedForTheStay() {
        ClubHotelFragment screen = hotel();
        TextView exit = consult(screen, 0, "Hospedaje");

        ClubHotelRoomsActivity rooms = follow(ClubHotelRoomsActivity.class);
        ListView roomList = rooms.findViewById(R.id.listView);
        waitFor("the free rooms", () -> firstRoom(roomList.getAdapter()) >= 0);
        ClubRoom room = (ClubRoom) roomList.getAdapter().getItem(firstRoom(roomList.getAdapter()));
        rooms.onClickCell(firstRoom(roomList.getAdapter()));

        ClubHotelReservationActivity booking = follow(ClubHotelReservationActivity.class);
        booking.findViewById(R.id.send).performClick();
        ClubHotelReservationDetailActivity detail = follow(ClubHotelReservationDetailActivity.class);
        List<ObjectNode> stored = ClubServer.store().find("hotelReservations", Map.of("_IDSocio", "1001", "IDHabitacion", room.id));
        assertEquals(1, stored.size());
        assertEquals(exit.getText().toString(), stored.get(0).get("FechaFin").asText());
        // one night of the room; the least that a part payment may cover is the hotel's 30 % of it
        assertEquals("Valor mínimo a pagar: $ 96.000", ((TextView) detail.findViewById(R.id.minvaluetext)).getText().toString());

        // the booking is listed among the member's reservations, with its room and stay
        screen.getView().findViewById(R.id.showMyReservations).performClick();
        ListView mine = follow(ClubHotelMemberReservationsActivity.class).findViewById(R.id.listView);
        String stay = stored.get(0).get("FechaInicio").asText() + " - " + exit.getText();
        waitFor("the booking in my reservations", () -> {
            for (int i = 0; mine.getAdapter() != null && i < mine.getAdapter().getCount(); i++) {
                View row = mine.getAdapter().getView(i, null, mine);
                if (stay.equals(((TextView) row.findViewById(R.id.title3)).getText().toString())) {
                    return stored.get(0).get("NombreReserva").asText().equals(((TextView) row.findViewById(R.id.title1)).getText().toString());
                }
            }
            return false;
        });
    }

    @Test
    public void aDayPassTakesTheDaysPlaces() {
        ClubHotelFragment screen = hotel();
        consult(screen, 1, "Pasadía");

        // the hotel's 20 places of the day, and one more person where the hotel allows it
        ClubHotelOnlyDayReservationActivity pass = follow(ClubHotelOnlyDayReservationActivity.class);
        assertEquals("20", HotelManager.getInstance().getOnlyData().size);
        assertEquals(View.VISIBLE, pass.findViewById(R.id.allowAdditionalParent).getVisibility());
        // the holder's two options, in the hotel's words
        assertEquals("Socio", ((TextView) pass.findViewById(R.id.memberRadio)).getText().toString());
        assertEquals("Invitado", ((TextView) pass.findViewById(R.id.guestRadio)).getText().toString());

        // a guest heads it: the select-guest button reads the hotel's words; the new guest saved closes her form and is chosen
        pass.findViewById(R.id.guestRadio).performClick();
        assertEquals("Datos del invitado", ((TextView) pass.findViewById(R.id.selectGuest)).getText().toString());
        pass.findViewById(R.id.selectGuest).performClick();
        ClubGuestHotelActivity heads = follow(ClubGuestHotelActivity.class);
        assertEquals("Agregar invitado", ((TextView) heads.findViewById(R.id.showMyPreviousGuest)).getText().toString());
        heads.findViewById(R.id.showMyPreviousGuest).performClick();
        ClubHotelGuestFormActivity form = follow(ClubHotelGuestFormActivity.class);
        ((EditText) form.findViewById(R.id.name)).setText("Sofía");
        ((EditText) form.findViewById(R.id.lastName)).setText("Ríos");
        ((EditText) form.findViewById(R.id.numDocument)).setText("52444555");
        ((EditText) form.findViewById(R.id.email)).setText("sofia.rios@correo.test");
        form.findViewById(R.id.sendGuestButton).performClick();
        accept();
        // her minor-age box left as it was, she is stored as not a minor
        assertEquals("N", ClubServer.store().first("hotelGuests", "Documento", "52444555").get("MenorEdad").asText());
        handBack(heads, form);
        handBack(pass, heads);
        assertEquals("Sofía Ríos", ((TextView) pass.findViewById(R.id.memberEditText)).getText().toString());

        // a companion among the member's guests, where the new one is listed once; his row shows his name
        pass.findViewById(R.id.addGuests).performClick();
        ClubGuestHotelActivity companions = follow(ClubGuestHotelActivity.class);
        ListView guests = companions.findViewById(R.id.listView);
        waitFor("the member's guests", () -> guests.getAdapter() != null && guests.getAdapter().getCount() == 2);
        companions.onClickCell(0);
        handBack(pass, companions);
        waitFor("the companion's row", () -> ((ViewGroup) pass.findViewById(R.id.parentGuest)).getChildCount() == 1);
        ViewGroup companion = (ViewGroup) ((ViewGroup) ((ViewGroup) pass.findViewById(R.id.parentGuest)).getChildAt(0)).getChildAt(0);
        assertEquals("Julián Mora", ((TextView) companion.getChildAt(0)).getText().toString());     // above its ELIMINAR

        pass.findViewById(R.id.send).performClick();
        ClubHotelReservationDetailActivity detail = follow(ClubHotelReservationDetailActivity.class);
        List<ObjectNode> stored = ClubServer.store().find("hotelReservations", Map.of("_IDSocio", "1001", "TipoReserva", "Pasadia"));
        assertEquals(1, stored.size());
        assertEquals("", stored.get(0).get("IDHabitacion").asText());
        // two people's day pass; the least that a part payment may cover is the hotel's 30 % of it
        assertEquals("Valor mínimo a pagar: $ 51.000", ((TextView) detail.findViewById(R.id.minvaluetext)).getText().toString());

        // the same day again: two places fewer
        screen.getView().findViewById(R.id.consult).performClick();
        follow(ClubHotelOnlyDayReservationActivity.class);
        assertEquals("18", HotelManager.getInstance().getOnlyData().size);
    }

    private static int firstRoom(ListAdapter adapter) {
        if (adapter == null) return -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ClubRoom) return i;
        }
        return -1;
    }

    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private ClubHotelFragment hotel() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 43);
        waitFor("the module", () -> container(main) instanceof ClubHotelFragment);
        ClubHotelFragment screen = (ClubHotelFragment) container(main);
        waitFor("the hotel's configuration", () -> screen.configuration != null);
        return screen;
    }

    /** Picks the type of stay at that place of the list, accepts the calendar's dates and consults; answers the exit date. */
    private static TextView consult(ClubHotelFragment screen, int place, String name) {
        Button type = screen.getView().findViewById(R.id.selectTypes);
        type.performClick();
        waitFor("the types of stay", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog types = ShadowDialog.getLatestDialog();
        shadowOf((AlertDialog) types).clickOnItem(place);
        waitFor("the type chosen", () -> name.equals(type.getText().toString()));
        screen.getView().findViewById(R.id.setInitDate).performClick();
        waitFor("the calendar", () -> ShadowDialog.getLatestDialog() != types && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView exit = screen.getView().findViewById(R.id.setFinalDate);
        waitFor("the dates", () -> exit.length() > 0);
        screen.getView().findViewById(R.id.consult).performClick();
        return exit;
    }
}
