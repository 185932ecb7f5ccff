package clubs.zerotwo.com.miclubapp.activities.reservations.edit;

import clubs.zerotwo.com.miclubapp.activities.ClubResDetailEditGuestActivity;

/**
 * The guest editor of a reservation whose member is the captain of a group ("Capitan"): he edits
 * the group's guests of the reservation the same way the guests of a reservation are edited.
 */
public class ClubResGroupEditGuestActivity extends ClubResDetailEditGuestActivity {
}
