/*
 * Groups the 28 action-name strings that one events module works with, one public field per
 * operation, so callers can pick a whole set at once instead of passing names one by one.
 * EventsModuleContext builds one instance per module key and returns the matching one from
 * getEventAction. That is how the same code reaches "geteventos", "geteventos2" or
 * "geteventosinfinito", depending on the selected module. The fields are public and non-final, so
 * any holder can overwrite a name, and every later reader of that shared instance sees the change.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

/**
 * No validation happens here: a null or empty name is stored as given, and nothing checks that two
 * fields hold different names.
 */
public class EventAction {
    public String actionGetConfig;
    public String actionGetEvents;
    public String actionGetEventsEmployee;
    public String actionSetEventForm;
    public String actionSetPayTypeEvent;
    public String actionGetMemberEvents;
    public String actionDeleteEventMember;
    public String actionSetValidateEventPay;
    public String actionGetSectionEvent;
    public String actionGetPayEventLater;
    public String actionGetElementReservationEvent;
    public String actionSetElementsTurnReservationEvent;
    public String actionGetConfigExternalGuestEvent;
    public String actionSetReservation;
    public String actionReleaseElementsTurnReservationEvent;
    public String actionGetDetailReservationEvent;
    public String actionGetReservationPayParams;
    public String actionValidateGuestReservationEvent;
    public String actionSetWaitingListEvent;
    public String actionSetWaitingListEventElement;
    public String actionCalculatePriceGuestReservationEvent;
    public String actionGetMemberGuestFormConfig;
    public String actionGetMemberGuestExtraElements;
    public String actionSetMemberGuestExtraElements;
    public String actionGetReservationTimeOpenInfo;
    public String actionChangeModality;
    public String actionGetInscriptionTimeOpenInfo;
    /**
     * Last positional field. A new action needs a new field plus a new constructor argument at
     * every construction site, since this is the only constructor.
     */
    public String actionGetAssociatesForReservation;

    /**
     * All 28 parameters are Strings taken purely by position, so a call that swaps two arguments
     * still compiles and quietly routes one operation to another's name. The three calls in
     * EventsModuleContext list them in exactly this order, ending with the
     * associates-for-reservation name. Each argument is assigned to the field of the same name as
     * it is.
     */
    public EventAction(String actionGetConfig, String actionGetEvents, String actionGetEventsEmployee, String actionSetEventForm, String actionSetPayTypeEvent, String actionGetMemberEvents, String actionDeleteEventMember, String actionSetValidateEventPay, String actionGetSectionEvent, String actionGetPayEventLater, String actionGetElementReservationEvent, String actionSetElementsTurnReservationEvent, String actionGetConfigExternalGuestEvent, String actionSetReservation, String actionReleaseElementsTurnReservationEvent, String actionGetDetailReservationEvent, String actionGetReservationPayParams, String actionValidateGuestReservationEvent, String actionSetWaitingListEvent, String actionSetWaitingListEventElement, String actionCalculatePriceGuestReservationEvent, String actionGetMemberGuestFormConfig, String actionGetMemberGuestExtraElements, String actionSetMemberGuestExtraElements, String actionGetReservationTimeOpenInfo, String actionChangeModality, String actionGetInscriptionTimeOpenInfo,String actionGetAssociatesForReservation) {
        this.actionGetConfig = actionGetConfig;
        this.actionGetEvents = actionGetEvents;
        this.actionGetEventsEmployee = actionGetEventsEmployee;
        this.actionSetEventForm = actionSetEventForm;
        this.actionSetPayTypeEvent = actionSetPayTypeEvent;
        this.actionGetMemberEvents = actionGetMemberEvents;
        this.actionDeleteEventMember = actionDeleteEventMember;
        this.actionSetValidateEventPay = actionSetValidateEventPay;
        this.actionGetSectionEvent = actionGetSectionEvent;
        this.actionGetPayEventLater = actionGetPayEventLater;
        this.actionGetElementReservationEvent = actionGetElementReservationEvent;
        this.actionSetElementsTurnReservationEvent = actionSetElementsTurnReservationEvent;
        this.actionGetConfigExternalGuestEvent = actionGetConfigExternalGuestEvent;
        this.actionSetReservation = actionSetReservation;
        this.actionReleaseElementsTurnReservationEvent = actionReleaseElementsTurnReservationEvent;
        this.actionGetDetailReservationEvent = actionGetDetailReservationEvent;
        this.actionGetReservationPayParams = actionGetReservationPayParams;
        this.actionValidateGuestReservationEvent = actionValidateGuestReservationEvent;
        this.actionSetWaitingListEvent = actionSetWaitingListEvent;
        this.actionSetWaitingListEventElement = actionSetWaitingListEventElement;
        this.actionCalculatePriceGuestReservationEvent = actionCalculatePriceGuestReservationEvent;
        this.actionGetMemberGuestFormConfig = actionGetMemberGuestFormConfig;
        this.actionGetMemberGuestExtraElements = actionGetMemberGuestExtraElements;
        this.actionSetMemberGuestExtraElements = actionSetMemberGuestExtraElements;
        this.actionGetReservationTimeOpenInfo = actionGetReservationTimeOpenInfo;
        this.actionChangeModality = actionChangeModality;
        this.actionGetInscriptionTimeOpenInfo = actionGetInscriptionTimeOpenInfo;
        this.actionGetAssociatesForReservation = actionGetAssociatesForReservation;
    }
}
