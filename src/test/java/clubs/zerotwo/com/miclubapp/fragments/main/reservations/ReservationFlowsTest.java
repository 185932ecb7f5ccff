/*
 * Books one reservation for each kind of reservation flow. Each flow starts by tapping a service
 * by the name shown on the reservations screen, then follows the screens that service leads to,
 * down to the final screen's send button. openService, tapService and serviceNames find a service
 * by the text of its grid cell, not by its position. tapDate, elementThenDay,
 * firstElementOfTheDay, addExternalGuest and the map helpers each drive one screen, and they are
 * called in the order those screens appear. Several tests first insert another member's
 * reservations into ClubServer's store so that taken hours or elements must be skipped. Each test
 * then checks what the store kept.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.openReservations;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.CalendarProperties;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationAssistantsAndGuestActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationCalendarActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateInformativeActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationHourWithoutElementActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleListActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationFilterServicesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.assistants.ClubAssistantsListActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.automated.ClubReservationAutomatedActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.dates.ClubReservationFilterSearchActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.events.ClubReservationDetailEventActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps.ClubReservationGuestMapActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestCaddiesSelectionActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesSelectionActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationSpecialServicesMemberActivity;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import stubserver.ClubServer;

/** The reservation flows that startReservation picks by the service's PrimerServicio, booked from the drawer. */
public class ReservationFlowsTest extends ClubStandInTest {

    /** Opens the reservations and taps the service whose cell shows the name. */
    static void openService(ClubMainNavigationActivity main, String name) {
        tapService(openReservations(main), name);
    }

    /** The names the service cells of the reservations screen show. */
    static List<String> serviceNames(GridView services) {
        // Builds each cell's view from the adapter and reads its title text, so the names come in
        // adapter order. With no adapter the list is empty, which lets waitFor poll it before the
        // grid is filled.
        List<String> names = new ArrayList<>();
        for (int i = 0; services.getAdapter() != null && i < services.getAdapter().getCount(); i++) {
            names.add(((TextView) services.getAdapter().getView(i, null, services).findViewById(R.id.title1)).getText().toString());
        }
        return names;
    }

    /** Taps the service whose cell shows the name on the reservations screen. */
    static void tapService(ClubReservationsFragment reservations, String name) {
        GridView services = reservations.getView().findViewById(R.id.gridView);
        // The wait ensures the name is present, so indexOf is not -1. The index comes from a new
        // read after the wait and is passed to performItemClick as both the position and the id.
        waitFor("the service " + name, () -> serviceNames(services).contains(name));
        int at = serviceNames(services).indexOf(name);
        services.performItemClick(null, at, at);
    }

    /** On the dates screen, taps the date days on once the dates are listed. */
    void tapDate(int day) {
        ClubReservationDatesActivity dates = follow(ClubReservationDatesActivity.class);
        RecyclerView dateList = dates.findViewById(R.id.listView);
        // The count must exceed day so that row day exists; for example, day 2 needs at least
        // three dates.
        waitFor("the dates", () -> dateList.getAdapter() != null && dateList.getAdapter().getItemCount() > day);
        tapRow(dateList, day, R.id.parentLayout);
    }

    /**
     * A turn-type service booked by date and hour with no element. Another member's 09:00 turn,
     * inserted beforehand, must make the first listed hour unavailable, so the next hour is
     * booked.
     */
    @Test
    public void aMassageOfATurnTypeIsBookedByDateAndHourNotAnHourTakenAlready() {
        // Tomás has the massage room at 09:00 that day
        ObjectNode taken = new ObjectMapper().createObjectNode();
        // The inserted turn has an empty IDElemento to match this service's element-less booking,
        // and it is dated two days on, the date that tapDate(2) opens.
        taken.put("IDSocio", "1002").put("IDServicio", "102").put("IDElemento", "")
                .put("Fecha", LocalDate.now().plusDays(2).toString()).put("Hora", "09:00:00");
        ClubServer.store().insert("reservations", taken, "IDReserva");
        openService(logIn("arojas", "Club2025*"), "Masajes");
        ClubReservationTurnTypeActivity types = follow(ClubReservationTurnTypeActivity.class);
        ListView typeList = types.findViewById(R.id.listView);
        // Two turn types must be listed. The second is chosen, and the stored reservation must
        // carry that type's id, 1022.
        waitFor("the types", () -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 2);
        typeList.performItemClick(typeList.getAdapter().getView(1, null, typeList), 1, 1);
        tapDate(2);
        ClubReservationHourWithoutElementActivity hours = follow(ClubReservationHourWithoutElementActivity.class);
        ListView hourList = hours.findViewById(R.id.listView);
        waitFor("the hours", () -> hourList.getAdapter() != null && hourList.getAdapter().getCount() == 4);
        assertFalse(((ClubResHour) hourList.getAdapter().getItem(0)).isListableAvailable());
        // Hour row 1, the hour after the taken one, is picked, so the stored hour must be
        // 10:00:00.
        hourList.performItemClick(hourList.getAdapter().getView(1, null, hourList), 1, 1);
        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        done.findViewById(R.id.sendButton).performClick();
        // Exactly two reservations of service 102 must exist afterwards: the inserted one and the
        // new one.
        waitFor("the reservation", () -> ClubServer.store().find("reservations", Map.of("IDServicio", "102")).size() == 2);
        pressOk("the reservation's message");
        // Adding IDSocio 1001 to the match separates the new reservation from the one inserted for
        // member 1002.
        ObjectNode made = ClubServer.store().find("reservations", Map.of("IDServicio", "102", "IDSocio", "1001")).get(0);
        assertEquals(LocalDate.now().plusDays(2).toString(), made.get("Fecha").asText());
        assertEquals("10:00:00", made.get("Hora").asText());
        assertEquals("1022", made.get("IDServicioTipoReserva").asText());
    }

    /** Picks the element at row i of the elements screen, then the day days on in its calendar and its first hour; returns the final screen. */
    ClubReservationFinalActivity elementThenDay(int i, int day) {
        ClubReservationElementActivity elements = follow(ClubReservationElementActivity.class);
        ListView elementList = elements.findViewById(R.id.listView);
        // This helper expects exactly two elements before it taps row i.
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getCount() == 2);
        tapRow(elementList, i, R.id.parentLayout);
        ClubReservationCalendarActivity calendar = follow(ClubReservationCalendarActivity.class);
        ListView hours = calendar.findViewById(R.id.listView);
        // The calendar first lists the hours of its starting day. That adapter is saved so the
        // wait below can tell when a new adapter replaces it.
        waitFor("the first day's hours", () -> hours.getAdapter() != null && hours.getAdapter().getCount() > 0);
        // the day tapped in the calendar; its hours come in a new list
        ListAdapter firstDays = hours.getAdapter();
        // The target day is today plus day, built as a Calendar because EventDay takes one.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, day);
        try {
            // The calendar's day listener is only reachable through the private calendarProperties
            // field, so reflection reads that field and calls the listener as a tap on the date
            // would. A missing field or denied access becomes an AssertionError that fails the
            // test.
            Field f = CalendarView.class.getDeclaredField("calendarProperties");
            f.setAccessible(true);
            ((CalendarProperties) f.get(calendar.findViewById(R.id.calendarView))).getOnDayClickListener().onDayClick(new EventDay(date));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // All three conditions are needed: the selected date must equal the tapped day, the
        // adapter must be a new object, and it must have more than one row (the header plus at
        // least one element). Without the second and third checks, the old day's list could still
        // be the one tapped.
        waitFor("the day's hours", () -> app.getContext().getCurrentReservation().getService().dateSelected.equals(LocalDate.now().plusDays(day).toString())
                && hours.getAdapter() != null && hours.getAdapter() != firstDays && hours.getAdapter().getCount() > 1);
        // the first hour's header, then the element at that hour
        tapRow(hours, 1, R.id.parentLayout);
        return follow(ClubReservationFinalActivity.class);
    }

    /**
     * Books a teacher by choosing the element before the day, then a bowling lane. The lane
     * service is switched into the same element-first path by the dates screen's element button,
     * so elementThenDay drives both.
     */
    @Test
    public void aTeacherIsBookedElementFirstAndABowlingLaneFromTheDatesElementButton() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openService(main, "Profesores de tenis");
        // Element row 1, two days on: the reservation must be stored as element 112 at 08:00:00.
        ClubReservationFinalActivity done = elementThenDay(1, 2);
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().first("reservations", "IDServicio", "101") != null);
        pressOk("the reservation's message");
        ObjectNode made = ClubServer.store().first("reservations", "IDServicio", "101");
        assertEquals("112", made.get("IDElemento").asText());
        assertEquals(LocalDate.now().plusDays(2).toString(), made.get("Fecha").asText());
        assertEquals("08:00:00", made.get("Hora").asText());

        // The app returns to the main activity before the second service is opened from the
        // reservations screen.
        follow(ClubMainNavigationActivity.class);
        openService(main, "Boliche");
        ClubReservationDatesActivity dates = follow(ClubReservationDatesActivity.class);
        // navigateForElement on the dates screen leads to the elements screen that elementThenDay
        // expects.
        dates.findViewById(R.id.navigateForElement).performClick();
        done = elementThenDay(0, 3);
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the lane's reservation", () -> ClubServer.store().first("reservations", "IDServicio", "103") != null);
        made = ClubServer.store().first("reservations", "IDServicio", "103");
        // Lane row 0, three days on, must be stored as element 131 at 17:00:00.
        assertEquals("131", made.get("IDElemento").asText());
        assertEquals("17:00:00", made.get("Hora").asText());
    }

    /**
     * An hour is chosen first, then a trainer who works at that hour. The final screen must show
     * the price and the trainer before the reservation is sent.
     */
    @Test
    public void aTrainerWorkingAtTheHourIsChosenAndTheReservationPricedAndCaptchaCheckedIsBooked() {
        openService(logIn("arojas", "Club2025*"), "Entrenador personal");
        tapDate(2);
        ClubReservationHourWithoutElementActivity hours = follow(ClubReservationHourWithoutElementActivity.class);
        ListView hourList = hours.findViewById(R.id.listView);
        // Four hours must be listed, and row 2 is the 17:00 turn.
        waitFor("the hours", () -> hourList.getAdapter() != null && hourList.getAdapter().getCount() == 4);
        // 17:00, when Diego Ruiz works
        hourList.performItemClick(hourList.getAdapter().getView(2, null, hourList), 2, 2);
        ClubReservationAssistantsAndGuestActivity assistantAndGuests = follow(ClubReservationAssistantsAndGuestActivity.class);
        assistantAndGuests.findViewById(R.id.addAssistantButton).performClick();
        ClubAssistantsListActivity trainers = follow(ClubAssistantsListActivity.class);
        ListView trainerList = trainers.findViewById(R.id.listView);
        waitFor("the trainers", () -> trainerList.getAdapter() != null && trainerList.getAdapter().getCount() == 2);
        // Laura Méndez works mornings only
        trainerList.performItemClick(trainerList.getAdapter().getView(0, null, trainerList), 0, 0);
        // The list must stay open after the first trainer is tapped, so only the second tap
        // returns a trainer to the assistants screen.
        assertFalse(trainers.isFinishing());
        trainerList.performItemClick(trainerList.getAdapter().getView(1, null, trainerList), 1, 1);
        handBack(assistantAndGuests, trainers);
        ViewGroup chosen = assistantAndGuests.findViewById(R.id.parentAssistantLayout);
        // Exactly one assistant row must be added for the trainer handed back.
        assertEquals(1, chosen.getChildCount());
        assistantAndGuests.findViewById(R.id.sendButton).performClick();

        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        TextView summary = done.findViewById(R.id.textView);
        // The price is polled because it appears after the final screen opens. The same summary
        // must also name the chosen trainer.
        waitFor("the price", () -> summary.getText().toString().contains("$ 45.000"));
        assertTrue(summary.getText().toString(), summary.getText().toString().contains("Diego Ruiz"));
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().first("reservations", "IDServicio", "106") != null);
        pressOk("the reservation's message");
        ObjectNode made = ClubServer.store().first("reservations", "IDServicio", "106");
        assertEquals(LocalDate.now().plusDays(2).toString(), made.get("Fecha").asText());
        assertEquals("17:00:00", made.get("Hora").asText());
        // The trainer is sent in ListaAuxiliar, and its first entry's Nombre must be the chosen
        // name.
        assertEquals("Diego Ruiz", made.get("ListaAuxiliar").get(0).get("Nombre").asText());
    }

    /** On the elements of the day, taps the first hour's first element. */
    void firstElementOfTheDay() {
        ClubReservationElementsDateActivity elements = follow(ClubReservationElementsDateActivity.class);
        ListView elementList = elements.findViewById(R.id.listView);
        // Row 0 is the hour's header and row 1 is its first element, so more than one row must be
        // listed before the tap.
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getCount() > 1);
        tapRow(elementList, 1, R.id.parentLayout);
    }

    /**
     * A class booked on its first element two days on, then passed through the form of fields the
     * club asks for this service. The stored reservation must keep the answer typed there.
     */
    @Test
    public void aYogaClassIsBookedWithTheFieldsTheClubAsksForTheService() {
        openService(logIn("arojas", "Club2025*"), "Clases de yoga");
        tapDate(2);
        firstElementOfTheDay();
        ClubReservationFieldsActivity fields = follow(ClubReservationFieldsActivity.class);
        ViewGroup form = fields.findViewById(R.id.parentFieldsLayout);
        // One field must be built. Its row's second child is the text box, and the stored _Campos
        // text must contain what is typed into it.
        waitFor("the service's fields", () -> form.getChildCount() == 1);
        ((EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(1)).setText("Ninguna");
        fields.findViewById(R.id.sendButton).performClick();
        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().first("reservations", "IDServicio", "107") != null);
        ObjectNode made = ClubServer.store().first("reservations", "IDServicio", "107");
        assertEquals("07:00:00", made.get("Hora").asText());
        assertTrue(made.get("_Campos").asText(), made.get("_Campos").asText().contains("Ninguna"));
    }

    /** On the guests screen, adds an external guest by name. */
    static void addExternalGuest(Activity guests, String name) {
        // The add button first shows a message dialog, and pressing its OK chooses an external
        // guest. Only after that does the form dialog with the name field appear, which is why the
        // wait checks for R.id.name and not just for any showing dialog.
        guests.findViewById(R.id.addGuessButton).performClick();
        pressOk("the guest's type (external)");
        waitFor("the guest's form", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.name) != null);
        AlertDialog guestForm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) guestForm.findViewById(R.id.name)).setText(name);
        guestForm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Books a pitch with an external guest whose team takes a second pitch chosen on a map. The
     * pitch is removed once and chosen again, an additional service is added for the member and a
     * special one chosen, and then the stored reservation, its guest data and its extras are
     * checked, and no holds may be left.
     */
    @Test
    public void aFootballPitchIsBookedWithTheGuestsOtherPitchAndTheAdditionalServicesTheMemberChooses() {
        openService(logIn("arojas", "Club2025*"), "Cancha de fútbol 5");
        tapDate(2);
        firstElementOfTheDay();
        // the guest's team takes the other pitch, chosen on the map
        ClubReservationGuestActivity guests = follow(ClubReservationGuestActivity.class);
        addExternalGuest(guests, "Marta Gil");
        ViewGroup guestList = guests.findViewById(R.id.parentGuestLayout);
        waitFor("the guest listed", () -> guestList.getChildCount() == 1);
        // Ana's own pitch (181) is shown taken on the guest's map, and a tap on it holds nothing for him
        ClubReservationGuestMapActivity map = guestsMap(guests, 181);
        ImageView taken = map.findViewById(R.id.imageNotAvailable);
        waitFor("the key of a taken pitch", () -> taken.getDrawable() != null);
        // The pitch's image must be the same bitmap as the not-available key, compared pixel by
        // pixel with sameAs.
        assertTrue(bitmap(map.findViewById(181)).sameAs(bitmap(taken)));
        tap(map.findViewById(181));
        tap(map.findViewById(182));
        handBack(guests, map);
        // There must be one hold for each pitch: 181 is the member's own and 182 comes from the
        // guest's tap. A hold taken by the tap on 181 would make its count 2.
        assertEquals(1, ClubServer.store().find("resHolds", Map.of("IDElemento", "181")).size());
        assertEquals(1, ClubServer.store().find("resHolds", Map.of("IDElemento", "182")).size());
        // taken off in the guest's row (a tap on the word "Quitar"), the pitch is free again at once; then chosen again
        tap(guestList.getChildAt(0).findViewById(R.id.deleteElementText));
        // Removing the pitch must both delete the 182 hold and show the row's add icon again
        // before the pitch is chosen a second time.
        waitFor("the pitch freed", () -> ClubServer.store().find("resHolds", Map.of("IDElemento", "182")).isEmpty()
                && guestList.getChildAt(0).findViewById(R.id.addIconElement).getVisibility() == View.VISIBLE);
        pickGuestsPitch(guests, 182);
        guests.findViewById(R.id.sendButton).performClick();

        ClubReservationGuestServicesActivity additional = follow(ClubReservationGuestServicesActivity.class);
        RecyclerView people = additional.findViewById(R.id.recyclerGuestList);
        // Two rows must be shown, one for the member and one for the guest, and the member's row 0
        // gets the additional service.
        waitFor("the member's and the guest's rows", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 2);
        tapRow(people, 0, R.id.addButton);
        ClubReservationGuestServicesSelectionActivity choice = follow(ClubReservationGuestServicesSelectionActivity.class);
        ViewGroup options = choice.findViewById(R.id.parentFieldsLayout);
        waitFor("the additional services", () -> options.getChildCount() == 2);
        ((ViewGroup) options.getChildAt(0).findViewById(R.id.myCheckGroup)).getChildAt(0).performClick();
        choice.findViewById(R.id.sendButton).performClick();
        handBack(additional, choice);
        additional.findViewById(R.id.sendButton).performClick();
        ClubReservationSpecialServicesMemberActivity special = follow(ClubReservationSpecialServicesMemberActivity.class);
        ViewGroup specials = special.findViewById(R.id.parentFieldsLayout);
        // One special-service group must be built. The check on its radio group below passes a
        // view id to RadioGroup.check, not a position.
        waitFor("the member's special services", () -> specials.getChildCount() == 1);
        ((RadioGroup) specials.getChildAt(0).findViewById(R.id.myRadioGroup)).check(1);
        special.findViewById(R.id.sendButton).performClick();

        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        String summary = ((TextView) done.findViewById(R.id.textView)).getText().toString();
        assertTrue(summary, summary.contains("Balón nuevo") && summary.contains("Bebida isotónica"));
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().first("reservations", "IDServicio", "108") != null);
        ObjectNode made = ClubServer.store().first("reservations", "IDServicio", "108");
        // The member's pitch must stay 181, and the guest's pitch 182 must appear inside the
        // _Invitados JSON text.
        assertEquals("181", made.get("IDElemento").asText());
        assertTrue(made.get("_Invitados").asText(), made.get("_Invitados").asText().contains("\"IDElemento\":\"182\""));
        assertEquals("Balón nuevo", made.get("Adicionales").get(0).get("Valores").asText());
        assertEquals("Bebida isotónica", made.get("AdicionalesEspecialesSocio").get(0).get("Valores").asText());
        assertTrue(ClubServer.store().all("resHolds").isEmpty());
    }

    /** Opens the map from the (one) guest's row and chooses the pitch there. */
    private void pickGuestsPitch(ClubReservationGuestActivity guests, int pitch) {
        ClubReservationGuestMapActivity map = guestsMap(guests, pitch);
        tap(map.findViewById(pitch));
        handBack(guests, map);
    }

    /** Opens the map from the (one) guest's row, once it shows the pitch. */
    private ClubReservationGuestMapActivity guestsMap(ClubReservationGuestActivity guests, int pitch) {
        ((ViewGroup) guests.findViewById(R.id.parentGuestLayout)).getChildAt(0).findViewById(R.id.addElement).performClick();
        ClubReservationGuestMapActivity map = follow(ClubReservationGuestMapActivity.class);
        // The map is ready only when the pitch view exists and has its image, and the first child
        // of its parent has an image too. Tapping before then could hit a map that is not drawn
        // yet.
        waitFor("the map", () -> map.findViewById(pitch) != null && ((ImageView) map.findViewById(pitch)).getDrawable() != null
                && ((ImageView) ((ViewGroup) map.findViewById(pitch).getParent()).getChildAt(0)).getDrawable() != null);
        return map;
    }

    /**
     * Reads the bitmap behind the image. Any drawable other than a BitmapDrawable would throw
     * ClassCastException here.
     */
    private static Bitmap bitmap(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * A linked multiple reservation in which only the Pádel hour is chosen and the club assigns
     * the court. Afterwards the linked list must mark Pádel as booked, and its finish button leads
     * to the member's reservations.
     */
    @Test
    public void aMultipleReservationBooksItsLinkedServicesOnTheDayChosenForAllThePadelOnAFreeCourt() {
        // Tomás has Pádel 1 that day at 07:00, and both courts at 08:30
        String day = LocalDate.now().plusDays(2).toString();
        // Another member's three turns are inserted for service 105: 151 at 07:00, and both 151
        // and 152 at 08:30. That leaves 08:30 with no free court and 07:00 with only 152.
        for (String[] turn : new String[][]{{"151", "07:00:00"}, {"151", "08:30:00"}, {"152", "08:30:00"}}) {
            ObjectNode taken = new ObjectMapper().createObjectNode();
            taken.put("IDSocio", "1002").put("IDServicio", "105").put("IDElemento", turn[0]).put("Fecha", day).put("Hora", turn[1]);
            ClubServer.store().insert("reservations", taken, "IDReserva");
        }
        openService(logIn("arojas", "Club2025*"), "Día de raqueta");
        tapDate(2);
        ClubReservationMultipleListActivity linked = follow(ClubReservationMultipleListActivity.class);
        ListView linkedList = linked.findViewById(R.id.listView);
        // Two linked services must be listed at once, without a wait.
        assertEquals(2, linkedList.getAdapter().getCount());
        // Pádel, whose court the club assigns: only its hour is chosen
        linkedList.performItemClick(linkedList.getAdapter().getView(1, null, linkedList), 1, 1);
        ClubReservationHourWithoutElementActivity hours = follow(ClubReservationHourWithoutElementActivity.class);
        ListView hourList = hours.findViewById(R.id.listView);
        waitFor("the hours", () -> hourList.getAdapter() != null && hourList.getAdapter().getCount() == 4);
        // Hour row 1 must be unavailable because both courts are taken then. Row 0, 07:00, is
        // chosen.
        assertFalse(((ClubResHour) hourList.getAdapter().getItem(1)).isListableAvailable());
        hourList.performItemClick(hourList.getAdapter().getView(0, null, hourList), 0, 0);
        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> !ClubServer.store().find("reservations", Map.of("IDServicio", "105", "IDSocio", "1001")).isEmpty());
        pressOk("the reservation's message");
        ObjectNode made = ClubServer.store().find("reservations", Map.of("IDServicio", "105", "IDSocio", "1001")).get(0);
        assertEquals(day, made.get("Fecha").asText());
        assertEquals("07:00:00", made.get("Hora").asText());
        // The assigned court must be 152, the only one free at 07:00.
        assertEquals("152", made.get("IDElemento").asText());

        // back to the linked services, Pádel marked booked
        follow(ClubMainNavigationActivity.class);
        linked = follow(ClubReservationMultipleListActivity.class);
        ListView again = linked.findViewById(R.id.listView);
        waitFor("the linked services", () -> again.getAdapter().getCount() == 2);
        assertEquals("Pádel \u2713", again.getAdapter().getItem(1));
        linked.findViewById(R.id.finishButton).performClick();
        follow(ClubMainNavigationActivity.class);
        follow(ClubReservationsMemberActivity.class);
    }

    /**
     * A golf start booked with an external player who is given a club caddie. The caddie must be
     * stored with that guest inside the guest JSON.
     */
    @Test
    public void aGolfStartIsBookedWithACaddieForTheGuestPlayer() {
        openService(logIn("arojas", "Club2025*"), "GOLF");
        tapDate(2);
        firstElementOfTheDay();
        ClubReservationGuestActivity players = follow(ClubReservationGuestActivity.class);
        addExternalGuest(players, "Marta Gil");
        players.findViewById(R.id.sendButton).performClick();

        ClubReservationGuestServicesActivity caddies = follow(ClubReservationGuestServicesActivity.class);
        RecyclerView people = caddies.findViewById(R.id.recyclerGuestList);
        waitFor("the players", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 2);
        // Row 1 is the guest's row, so the caddie goes to the guest and not to the member.
        tapRow(people, 1, R.id.addButton);
        ClubReservationGuestServicesSelectionActivity player = follow(ClubReservationGuestServicesSelectionActivity.class);
        player.findViewById(R.id.selectCaddie).performClick();
        ClubReservationGuestCaddiesSelectionActivity club = follow(ClubReservationGuestCaddiesSelectionActivity.class);
        RecyclerView caddieList = club.findViewById(R.id.recyclerCaddiesList);
        waitFor("the caddies", () -> caddieList.getAdapter() != null && caddieList.getAdapter().getItemCount() == 2);
        // The second caddie is chosen, and its id 5002 must appear in _Invitados next to the
        // guest's name.
        tapRow(caddieList, 1, R.id.parentLayout);
        // Results are passed back from child to parent in order: from the caddie list to the
        // player's screen, then from the player's screen to the players list.
        handBack(player, club);
        player.findViewById(R.id.sendButton).performClick();
        handBack(caddies, player);
        caddies.findViewById(R.id.sendButton).performClick();

        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().first("reservations", "IDServicio", "111") != null);
        pressOk("the reservation's message");
        ObjectNode made = ClubServer.store().first("reservations", "IDServicio", "111");
        assertEquals("191", made.get("IDElemento").asText());
        assertEquals("06:30:00", made.get("Hora").asText());
        assertTrue(made.get("_Invitados").asText(), made.get("_Invitados").asText().contains("Marta Gil")
                && made.get("_Invitados").asText().contains("\"IDCaddie\":\"5002\""));
    }

    /**
     * With the services filter turned on in the club's configuration, a start date and 13:00
     * narrow the services grid. The table service booked from it goes through the automated screen
     * straight to the final one, so the club chooses the table.
     */
    @Test
    public void theServicesFilterBooksTheTableTheClubChoosesForTheDayAndHour() {
        // the club shows the services filter, without an end date
        ClubServer.store().all("resConfig").get(0).put("MostrarBotonFiltroServicios", "S").put("OcultarBotonFechaFinalFiltro", "S");
        // The configuration row is changed before login, so the reservations screen reads the new
        // filter flags when it loads.
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubReservationsFragment reservations = openReservations(main);
        reservations.getView().findViewById(R.id.showFilterServices).performClick();
        ClubReservationFilterServicesActivity filter = follow(ClubReservationFilterServicesActivity.class);
        LocalDate day = LocalDate.now().plusDays(2);
        pickTheStartDate(filter, day);
        filter.findViewById(R.id.hourBtn).performClick();
        // The hour choice is the next dialog that has a list view.
        AlertDialog hours = nextDialog(dialog -> dialog.getListView() != null);
        // The loop finds the row whose text is 13:00 and keeps the last index that matches; it
        // starts at -1.
        int one = -1;
        for (int i = 0; i < hours.getListView().getAdapter().getCount(); i++) {
            if ("13:00".equals(hours.getListView().getAdapter().getItem(i))) one = i;
        }
        shadowOf(hours).clickOnItem(one);
        filter.findViewById(R.id.continueBtn).performClick();
        // Passing the filter's result to the main activity is what narrows the services grid that
        // the wait below checks.
        handBack(main, filter);

        // only the services with a turn free then are left: the terrace's second hour, no tennis court
        GridView services = reservations.getView().findViewById(R.id.gridView);
        waitFor("the services free at 13:00", () -> serviceNames(services).contains("Mesas de la terraza") && !serviceNames(services).contains("Cancha de tenis"));
        tapService(reservations, "Mesas de la terraza");
        // The automated screen must open before the final one, and nothing is chosen on it.
        follow(ClubReservationAutomatedActivity.class);
        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().first("reservations", "Fecha", day.toString()) != null);
        ObjectNode made = ClubServer.store().first("reservations", "Fecha", day.toString());
        // The stored reservation must be service 5, element 51, at 13:00:00 on the filter's day.
        assertEquals("5", made.get("IDServicio").asText());
        assertEquals("51", made.get("IDElemento").asText());
        assertEquals("13:00:00", made.get("Hora").asText());
    }

    /** On the services filter, picks the day as its start date. */
    void pickTheStartDate(ClubReservationFilterServicesActivity filter, LocalDate day) {
        // updateDate takes a zero-based month, hence getMonthValue() - 1; for example, March (3)
        // is passed as 2. The main looper is then idled so the date set by the positive button
        // reaches the screen before the caller goes on.
        filter.findViewById(R.id.startDateRelative).performClick();
        DatePickerDialog picker = (DatePickerDialog) nextDialog(dialog -> dialog instanceof DatePickerDialog);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Leaves the services filter while its hours request is still pending. When the answer then
     * arrives, it must only hide the progress view and must not open a picker on the destroyed
     * activity.
     */
    @Test
    public void theHoursAnsweredAfterTheMemberLeftTheServicesFilterOfferNoChoice() {
        ClubServer.store().all("resConfig").get(0).put("MostrarBotonFiltroServicios", "S").put("OcultarBotonFechaFinalFiltro", "S");
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openReservations(main).getView().findViewById(R.id.showFilterServices).performClick();
        // The filter activity is built from its started intent instead of followed, so the test
        // controls its lifecycle. Other intents started before it are skipped.
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!ClubReservationFilterServicesActivity.class.getName().equals(intent.getComponent().getClassName())) intent = shadowOf(app).getNextStartedActivity();
        ActivityController<ClubReservationFilterServicesActivity> filter = Robolectric.buildActivity(ClubReservationFilterServicesActivity.class, intent).setup();
        pickTheStartDate(filter.get(), LocalDate.now().plusDays(2));
        View progress = filter.get().findViewById(R.id.mServiceProgressView);
        synchronized (ClubServer.store()) {                                            // the club answers once the member has left
            // Inside the block, the progress view must become visible, which shows the request is
            // pending, before the activity is finished and taken through pause, stop and destroy.
            filter.get().findViewById(R.id.hourBtn).performClick();
            waitFor("the hours asked", () -> progress.getVisibility() == View.VISIBLE);
            filter.get().finish();
            filter.pause().stop().destroy();
        }
        // After the block, progress must return to GONE, and no fragment tagged
        // singlechoicepickertype may have been added.
        waitFor("the hours' answer", () -> progress.getVisibility() == View.GONE);
        assertNull(filter.get().getFragmentManager().findFragmentByTag("singlechoicepickertype"));
    }

    /**
     * The clinic shows its event detail before its turn types, and the type chosen limits the
     * courts to that type's own. The bowling lane chosen in the dates filter is then the only lane
     * listed at each hour.
     */
    @Test
    public void aClinicShowsItsDetailFirstAndTheTypeOrLaneChosenNarrowsTheCourtsListed() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openService(main, "Clínica de tenis");
        ClubReservationDetailEventActivity detail = follow(ClubReservationDetailEventActivity.class);
        TextView place = detail.findViewById(R.id.text2);
        // The place text is polled because the detail fills in after the screen opens.
        waitFor("the clinic's detail", () -> place.getText().toString().contains("Canchas de tenis del club"));
        assertEquals("Clínica de tenis de vacaciones", ((TextView) detail.findViewById(R.id.title1)).getText().toString());
        detail.findViewById(R.id.openReservation).performClick();
        ClubReservationTurnTypeActivity types = follow(ClubReservationTurnTypeActivity.class);
        ListView typeList = types.findViewById(R.id.listView);
        waitFor("the types", () -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 2);
        typeList.performItemClick(typeList.getAdapter().getView(1, null, typeList), 1, 1);
        tapDate(2);
        // the adults' two courts at each of the two hours, not the children's
        ListView courts = follow(ClubReservationElementsDateActivity.class).findViewById(R.id.listView);
        waitFor("the courts", () -> courts.getAdapter() != null && courts.getAdapter().getCount() > 0);
        // Six rows: two hours, each with a header and two courts. Row 1 must be the chosen type's
        // first court.
        assertEquals(6, courts.getAdapter().getCount());
        assertEquals("Cancha de clínica 1", ((ClubResDateElement) courts.getAdapter().getItem(1)).name);

        // the bowling's lane chosen in its filter is the one listed at each hour
        openService(main, "Boliche");
        ClubReservationDatesActivity dates = follow(ClubReservationDatesActivity.class);
        dates.findViewById(R.id.filterListButton).performClick();
        ClubReservationFilterSearchActivity filter = follow(ClubReservationFilterSearchActivity.class);
        RecyclerView lanes = filter.findViewById(R.id.list);
        waitFor("the lanes to filter by", () -> lanes.getAdapter().getItemCount() == 2);
        // Lane row 1 is clicked on android.R.id.text1, the platform's standard list text view.
        tapRow(lanes, 1, android.R.id.text1);
        handBack(dates, filter);
        RecyclerView dateList = dates.findViewById(R.id.listView);
        waitFor("the dates", () -> dateList.getAdapter() != null && dateList.getAdapter().getItemCount() > 2);
        tapRow(dateList, 2, R.id.parentLayout);
        ListView lanesOfTheDay = follow(ClubReservationElementsDateActivity.class).findViewById(R.id.listView);
        waitFor("the lanes", () -> lanesOfTheDay.getAdapter() != null && lanesOfTheDay.getAdapter().getCount() > 0);
        // Again six rows, and row 1 must be the lane chosen in the filter.
        assertEquals(6, lanesOfTheDay.getAdapter().getCount());
        assertEquals("Pista 2", ((ClubResDateElement) lanesOfTheDay.getAdapter().getItem(1)).name);
    }

    /**
     * The pool service asks for the hours the member will swim before listing its lanes, and only
     * the lanes of those hours are shown. The shop service opens an external view intent instead
     * of a screen.
     */
    @Test
    public void thePoolsLanesAreShownForTheHoursChosenAndTheShopOpensItsLink() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openService(main, "Piscina: aforo por carril");
        tapDate(2);
        // the hours the member will swim: from 07:00 to 08:00
        AlertDialog window = nextDialog(dialog -> dialog.findViewById(R.id.initial_hour) != null);
        window.findViewById(R.id.initial_hour).performClick();
        // Start entry 1 and end entry 0 must give a filter from 07:00:00 to 08:00:00, as the
        // current reservation's values checked below show.
        choose(1);
        window.findViewById(R.id.end_hour).performClick();
        choose(0);
        window.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClubReservationElementsDateInformativeActivity lanes = follow(ClubReservationElementsDateInformativeActivity.class);
        ListView laneList = lanes.findViewById(R.id.listView);
        waitFor("the lanes", () -> laneList.getAdapter() != null && laneList.getAdapter().getCount() > 0);
        // 07:00's header and its two lanes only
        assertEquals(3, laneList.getAdapter().getCount());
        // Three rows: the 07:00 header and its two lanes, with lane 1 in row 1.
        assertEquals("Carril 1", ((ClubResDateElement) laneList.getAdapter().getItem(1)).name);
        assertEquals("07:00:00", app.getContext().getCurrentReservation().getService().hourInitFilter);
        assertEquals("08:00:00", app.getContext().getCurrentReservation().getService().hourEndFilter);

        openService(main, "Tienda del club");
        // The shop service starts an ACTION_VIEW intent, and its data string must end with the
        // page path checked below.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().endsWith("/static/club.html"));
    }
}
