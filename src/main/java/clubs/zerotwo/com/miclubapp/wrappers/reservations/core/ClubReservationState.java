package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

/**
 * The steps of a reservation flow. A screen hands the state it reached to
 * ClubReservationStrategy.nextStep, and the strategy opens the screen that follows.
 */
public enum ClubReservationState {
    SHOW_DETAIL,
    SHOW_DETAIL_CONTINUE,
    GOLF_SELECTION,
    DATE_SELECTION,
    INIT_AUTOMATED_RESERVATION,
    GUEST_PLACE_SELECTED,
    TURN_TYPE_SELECTED,
    NUMBER_OF_TURNS_SELECTED,
    NAVIGATION_FOR_ELEMENT_SELECTION,
    ELEMENT_HOUR_SELECTION,
    ELEMENT_DATE_SELECTION,
    ELEMENT_HOUR_SELECTED,
    BENEFICIARY_SELECTED,
    PARTNER_SELECTED,
    GUEST_FILLING,
    SERVICES_GUESTS_FILLING,
    SERVICES_MEMBER_SPECIAL_FILLING,
    FIELD_ANSWERING,
    RESERVATION_FINISHED,
    RESERVATION_TO_PAY,
    RESERVATION_GO_DELIVERY,
    RESERVATION_RESTART_FINISHED
}
