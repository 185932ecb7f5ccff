/*
 * Keeps the raffle request the member is building, as a process-wide singleton. The flow runs in
 * order: setServiceSelected drops any earlier request. setDateSelected resets guests and chosen
 * elements and starts a countdown from the service's turnMinutes, so the service must be set
 * before the date. Guest and element methods then update the shared state, where each chosen
 * element's turnSelected is kept in step with turnsSelected. getGuestMapsJson and
 * getElementsMapsJson build the request body, and the descriptor methods build confirmation text.
 */
package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * State of a raffle request while the member builds it: the service, the date, the guests and
 * the elements chosen with their preference numbers. The member has the service's turnMinutes to
 * finish once the date is chosen; when the time runs out the main screen opens and says so.
 */
public class RaffleModuleContext {

    /**
     * Created on first getInstance and kept for the life of the process, so state survives moving
     * between screens.
     */
    private static RaffleModuleContext instance;

    private ClubRaffleService serviceSelected;
    private ClubRaffleDate dateSelected;
    public List<ClubReservationMember> guestExternList;
    public List<ClubReservationMember> guestMemberList;
    /**
     * The list is final but its contents change. The methods here set an element's turnSelected
     * when adding it and null it when removing it.
     */
    private final List<ClubRaffleElement> turnsSelected = new ArrayList<>();

    private CountDownTimer timer;
    /**
     * Mirrors the countdown and is refreshed on every 500 ms tick.
     */
    private long currentTime = 0;

    public static RaffleModuleContext getInstance() {
        if (instance == null) {
            instance = new RaffleModuleContext();
        }
        return instance;
    }

    /**
     * A new raffle request starts: the previous one is dropped.
     */
    public void setServiceSelected(ClubRaffleService serviceSelected) {
        // Clears the timer, date, guests and chosen elements first, so nothing from a previous
        // request carries over to the new service.
        endReservation();
        this.serviceSelected = serviceSelected;
    }

    public ClubRaffleService getServiceSelected() {
        return serviceSelected;
    }

    public ClubRaffleDate getDateSelected() {
        return dateSelected;
    }

    /**
     * The date is chosen: guests and elements start empty and the time to finish starts running.
     */
    public void setDateSelected(Context context, ClubRaffleDate dateSelected) {
        this.dateSelected = dateSelected;
        guestExternList = null;
        guestMemberList = null;
        // Also nulls turnSelected on the element objects, not just the list.
        clearTurnsSelected();
        // The timer reads serviceSelected.turnMinutes, so with no service set no countdown starts.
        startTimer(context);
    }

    //region timer
    private void startTimer(Context context) {
        // Cancels any running countdown, so picking a date again restarts the time instead of
        // running two timers.
        stopTimer();
        long minutes = 0;
        if (serviceSelected != null && !TextUtils.isEmpty(serviceSelected.turnMinutes)) {
            try {
                // Trimmed before parsing, e.g. " 5 " gives 5. A non-numeric value counts as 0.
                minutes = Long.parseLong(serviceSelected.turnMinutes.trim());
            } catch (NumberFormatException e) {
                minutes = 0;
            }
        }
        // Zero, negative, missing or unparsable minutes mean no timer; currentTime stays 0 from
        // stopTimer.
        if (minutes <= 0) {
            return;
        }
        // The application context lets the callback start an activity even after the screen that
        // chose the date has gone.
        final Context appContext = context.getApplicationContext();
        // Example: turnMinutes "10" gives 10 × 60 × 1000 = 600000 ms.
        currentTime = minutes * 60 * 1000;
        timer = new CountDownTimer(currentTime, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                currentTime = 0;
                // The timer is nulled before endReservation, so its stopTimer call does not cancel
                // a timer that has already finished.
                timer = null;
                endReservation();
                Intent intent = new Intent(appContext, ClubMainNavigationActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity
                // context. CLEAR_TOP brings the main screen forward and closes the screens above
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.RAFFLE_FINISHED);
                intent.putExtra(ClubMainNavigationActivity.SHOW_TIME_OUT, true);
                appContext.startActivity(intent);
            }
        };
        timer.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        currentTime = 0;
    }

    /**
     * Milliseconds left to finish the request; 0 when no time runs.
     */
    public long getCurrentTime() {
        // The value is from the last tick, so it can lag the real time left by up to about 500 ms.
        return currentTime;
    }
    //endregion

    /**
     * The request is over (sent, or dropped): the time stops and the choices are cleared.
     */
    public void endReservation() {
        // Stops the time before clearing the choices, so a later tick cannot touch a cleared
        // request.
        stopTimer();
        dateSelected = null;
        guestExternList = null;
        guestMemberList = null;
        clearTurnsSelected();
    }

    //region guests
    public void addGuestExternReservation(String name, String cc, String email, String birthDate) {
        // Guest lists are null until the first add and after every reset, so readers must handle
        // null.
        if (guestExternList == null) {
            guestExternList = new ArrayList<>();
        }
        // External guests are not checked for duplicates.
        guestExternList.add(new ClubReservationMember(name, cc, email, birthDate));
    }

    /**
     * False when the member is already a guest.
     */
    public boolean addGuestMemberReservation(ClubMember member) {
        // Duplicates are detected by idMember. A null member is refused.
        if (member == null || findMemberGuessid(member.idMember) != null) {
            return false;
        }
        if (guestMemberList == null) {
            guestMemberList = new ArrayList<>();
        }
        guestMemberList.add(new ClubReservationMember(member.idMember, member.memberName));
        return true;
    }

    public boolean removeGuesMemberReservation(ClubMember member) {
        // Removes the stored guest found by id, not the member object passed in.
        ClubReservationMember guest = member != null ? findMemberGuessid(member.idMember) : null;
        if (guest != null) {
            guestMemberList.remove(guest);
            return true;
        }
        return false;
    }

    /**
     * Linear search by idMember. A null id or an empty list gives null.
     */
    public ClubReservationMember findMemberGuessid(String id) {
        if (guestMemberList != null && id != null) {
            for (ClubReservationMember guest : guestMemberList) {
                if (id.equals(guest.idMember)) {
                    return guest;
                }
            }
        }
        return null;
    }

    public int getAllGuestCount() {
        return (guestExternList != null ? guestExternList.size() : 0) + (guestMemberList != null ? guestMemberList.size() : 0);
    }

    /**
     * The guests as sent with the request: external guests with their data, member guests by id.
     */
    public String getGuestMapsJson() {
        // External guests come first, with an empty IDSocio. Example with one of each:
        // [{"IDSocio":"","Nombre":…,"Cedula":…,"Correo":…,"FechaNacimiento":…},{"IDSocio":…,"Nombre":…}].
        StringBuilder json = new StringBuilder("[");
        if (guestExternList != null) {
            for (ClubReservationMember guest : guestExternList) {
                // A length above 1 means something already follows "[", so a comma is needed
                // before the next entry.
                if (json.length() > 1) json.append(",");
                json.append("{\"IDSocio\":\"\",\"Nombre\":").append(q(guest.memberName))
                        .append(",\"Cedula\":").append(q(guest.cc))
                        .append(",\"Correo\":").append(q(guest.email))
                        .append(",\"FechaNacimiento\":").append(q(guest.birthDate)).append("}");
            }
        }
        if (guestMemberList != null) {
            for (ClubReservationMember guest : guestMemberList) {
                if (json.length() > 1) json.append(",");
                json.append("{\"IDSocio\":").append(q(guest.idMember))
                        .append(",\"Nombre\":").append(q(guest.memberName)).append("}");
            }
        }
        // With no guests the result is "[]".
        return json.append("]").toString();
    }
    //endregion

    //region turns
    public List<ClubRaffleElement> getTurnsSelected() {
        // Returns the live list; changing it directly skips the turnSelected bookkeeping.
        return turnsSelected;
    }

    /**
     * Gives the element the preference number. A number already given to another element moves
     * to this one. False when the member already chose as many elements as the service allows.
     */
    public boolean addElementTurnselected(ClubRaffleElement element, String turn) {
        if (element == null) {
            return false;
        }
        // The limit applies only to a new element; renumbering one already chosen is allowed even
        // at the maximum. Example: with turnsNum 3 and three elements chosen, a fourth is refused.
        // With no service set, max is 0 and every new element is refused.
        if (!turnsSelected.contains(element)) {
            int max = serviceSelected != null ? serviceSelected.turnsNum : 0;
            if (turnsSelected.size() >= max) {
                return false;
            }
        }
        // Iterates over a copy so removing from turnsSelected does not break the loop. Example: A
        // holds "1" and B is given "1"; A loses its number and leaves the list.
        for (ClubRaffleElement other : new ArrayList<>(turnsSelected)) {
            // Compares by identity, so the element being numbered never clears itself.
            if (other != element && turn.equals(other.turnSelected)) {
                other.turnSelected = null;
                turnsSelected.remove(other);
            }
        }
        element.turnSelected = turn;
        if (!turnsSelected.contains(element)) {
            turnsSelected.add(element);
        }
        return true;
    }

    public void deleteElementTurnselected(ClubRaffleElement element) {
        if (element != null) {
            element.turnSelected = null;
            turnsSelected.remove(element);
        }
    }

    public void deleteAllElementTurnSelected() {
        clearTurnsSelected();
    }

    public void clearTurnsSelected() {
        // Numbers are nulled before the clear, so element objects still shown on screen appear
        // unselected.
        for (ClubRaffleElement element : turnsSelected) {
            element.turnSelected = null;
        }
        turnsSelected.clear();
    }

    /**
     * The chosen elements as sent with the request.
     */
    public String getElementsMapsJson() {
        // Example: [{"IDElemento":"7","Hora":"08:00","Turno":"1"}]. The order follows
        // turnsSelected, and an empty selection gives "[]".
        StringBuilder json = new StringBuilder("[");
        for (ClubRaffleElement element : turnsSelected) {
            if (json.length() > 1) json.append(",");
            json.append("{\"IDElemento\":").append(q(element.id))
                    .append(",\"Hora\":").append(q(element.hour))
                    .append(",\"Turno\":").append(q(element.turnSelected)).append("}");
        }
        return json.append("]").toString();
    }
    //endregion

    //region texts
    /**
     * Service, date, member and guests, one per line.
     */
    public String getLongDescriptor(ClubMember member) {
        StringBuilder text = new StringBuilder();
        // Missing parts are skipped. The final trim drops the last newline, and nothing at all
        // gives "".
        if (serviceSelected != null && !TextUtils.isEmpty(serviceSelected.name)) {
            text.append(serviceSelected.name).append("\n");
        }
        if (dateSelected != null) {
            // visualDate is preferred; otherwise the raw date is formatted with Utils.FORMAT_DATE.
            text.append(!TextUtils.isEmpty(dateSelected.visualDate) ? dateSelected.visualDate
                    : Utils.getvisualFormatDate(dateSelected.date, Utils.FORMAT_DATE)).append("\n");
        }
        if (member != null && !TextUtils.isEmpty(member.memberName)) {
            text.append(member.memberName).append("\n");
        }
        return text.toString().trim();
    }

    /**
     * The request to confirm: service, date, then each element with its number and hour.
     */
    public String getDescriptorConfirm() {
        // Passing null leaves out the member line.
        StringBuilder text = new StringBuilder(getLongDescriptor(null));
        text.append("\n");
        // Sorts a copy, so the order of turnsSelected itself is unchanged.
        List<ClubRaffleElement> ordered = new ArrayList<>(turnsSelected);
        // Sorts numerically, e.g. "2","10","1" gives 1, 2, 10; a string sort would give 1, 10, 2.
        ordered.sort((a, b) -> compareTurns(a.turnSelected, b.turnSelected));
        for (ClubRaffleElement element : ordered) {
            String hour = !TextUtils.isEmpty(element.visualHour) ? element.visualHour : element.hour;
            // Each line reads like "1. Name 08:00", using the visual hour when present.
            text.append("\n").append(element.turnSelected).append(". ").append(element.name).append(" ").append(hour);
        }
        return text.toString();
    }

    private static int compareTurns(String a, String b) {
        try {
            // Null or non-numeric numbers compare as equal (0), and since List.sort is stable,
            // those elements keep their relative order.
            return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        } catch (Exception e) {
            return 0;
        }
    }
    //endregion

    private static String q(String value) {
        // JSONObject.quote adds the surrounding quotes and escapes special characters. A null
        // value is sent as "".
        return JSONObject.quote(value == null ? "" : value);
    }
}
