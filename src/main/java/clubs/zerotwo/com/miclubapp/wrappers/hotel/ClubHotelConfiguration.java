/*
 * Maps the hotel booking configuration from JSON and gives the booking screens per-type lookups on
 * top of it. Most settings come in pairs, one for stays and one for day passes (the keys ending in
 * Pasadia). The lookup methods take the selected ClubHotelResType and return the stay value when
 * its type equals "Estadia" ignoring case, and the day-pass value for any other type. The
 * form-field lists feed getValuesForm and getValuesFormOnlyDay, which join them into one bracketed
 * string, and cleanData, which calls cleanData on every field in the four lists.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelConfiguration {

    /**
     * Option-type tokens exposed as public constants; no method in this class reads them.
     */
    public static final String OWNER_RESERVATION_TYPE_GUEST = "solo_externo";
    public static final String OWNER_RESERVATION_TYPE_PARTNER = "solo_socio";
    public static final String OWNER_RESERVATION_TYPE_BOTH = "externo_y_socio";

    @JsonProperty("PublicidadInfo")
    public ClubAdResponse ads;

    @JsonProperty("Observaciones")
    public String comments;

    @JsonProperty("AcompananteTipoOpcion")
    public String companionReservationGuestOptionType;

    @JsonProperty("LabelAcompananteOpcionSocio")
    public String labelOptionCompanionReservationPartner;

    @JsonProperty("LabelAcompananteOpcionExterno")
    public String labelOptionCompanionReservationExternal;

    @JsonProperty("ObservacionesPasadia")
    public String commentsOnlyDay;

    @JsonProperty("AcompananteTipoOpcionPasadia")
    public String companionOnlyDayGuestOptionType;

    @JsonProperty("LabelAcompananteOpcionSocioPasadia")
    public String labelOptionCompanionOnlyDayPartner;

    @JsonProperty("LabelAcompananteOpcionExternoPasadia")
    public String labelOptionCompanionOnlyDayExternal;

    @JsonProperty("BotonInvitado")
    public String buttonGuesst;

    @JsonProperty("BotonInvitadoPasadia")
    public String buttonGuesstOnlyDay;

    @JsonProperty("BotonCorral")
    public String buttonCrib;

    @JsonProperty("BotonCorralPasadia")
    public String buttonCribOnlyDay;

    @JsonProperty("BotonNinera")
    public String nannyButton;

    @JsonProperty("BotonNineraPasadia")
    public String nannyButtonOnlyDay;

    @JsonProperty("BotonAdicional")
    public String aditionalButton;

    @JsonProperty("BotonAdicionalPasadia")
    public String aditionalButtonOnlyDay;

    @JsonProperty("DuenoReservaInvitadoTipoOpcion")
    public String ownerReservationGuestOptionType;

    @JsonProperty("LabelDuenoReservaInvitado")
    public String labelOwnerReservationExternal;

    @JsonProperty("LabelDuenoReservaSocio")
    public String labelOwnerReservationPartner;

    @JsonProperty("LabelOpcionDuenoReservaExterno")
    public String labelOptionOwnerReservationExternal;

    @JsonProperty("LabelOpcionDuenoReservaSocio")
    public String labelOptionOwnerReservationPartner;

    @JsonProperty("LabelDuenoReserva")
    public String memberLabelReservation;

    @JsonProperty("LabelDuenoInvitado")
    public String guestLabelReservation;

    @JsonProperty("DuenoReservaInvitadoTipoOpcionPasadia")
    public String ownerOnlyDayGuestOptionType;

    @JsonProperty("LabelDuenoReservaInvitadoPasadia")
    public String labelOwnerOnlyDayExternal;

    @JsonProperty("LabelDuenoReservaSocioPasadia")
    public String labelOwnerOnlyDayPartner;

    @JsonProperty("LabelOpcionDuenoReservaExternoPasadia")
    public String labelOptionOwnerOnlyDayExternal;

    @JsonProperty("LabelOpcionDuenoReservaSocioPasadia")
    public String labelOptionOwnerOnlyDayPartner;

    @JsonProperty("LabelDuenoReservaPasadia")
    public String memberLabelReservationOnlyDay;

    @JsonProperty("LabelDuenoInvitadoPasadia")
    public String guestLabelReservationOnlyDay;

    @JsonProperty("LabelBotonHistorial")
    public String labelHistoryButton;

    @JsonProperty("MostrarBotonHistorial")
    public String showHistoryButton;

    @JsonProperty("FormularioInvitado")
    public String guestForm;

    @JsonProperty("FormularioInvitadoPasadia")
    public String guestFormOnlyDay;

    @JsonProperty("PermiteEliminarReservaSocio")
    public String allowDeleteReservationPartner;

    @JsonProperty("LabelEliminarReservasocio")
    public String labelDeleteReservationButton;

    /**
     * Guest form fields use ClubHotelField, while the reservation fields below use ClubField;
     * cleanData walks both kinds.
     */
    @JsonProperty("CamposInvitado")
    public List<ClubHotelField> formFieldsGuest;

    @JsonProperty("CamposInvitadoPasadia")
    public List<ClubHotelField> formFieldsGuestOnlyDay;

    @JsonProperty("TipoPago")
    public List<PayType> payTypes;

    @JsonProperty("InvitadoExternoSocio")
    public String showGuestExternalMemberOption;

    @JsonProperty("InvitadoExternoSocioPasadia")
    public String showGuestExternalMemberOptionOnlyDay;

    @JsonProperty("TextoLegal")
    public String legacyText;

    @JsonProperty("SeleccionFechasHeaderLabel")
    public String selectDatesHeaderLabel;

    /**
     * Joined by getValuesForm, while fieldsOnlyDay is joined by getValuesFormOnlyDay.
     */
    @JsonProperty("CamposReserva")
    public List<ClubField> fields;

    @JsonProperty("CamposReservaPasadia")
    public List<ClubField> fieldsOnlyDay;

    /**
     * Entries are of the same type that the per-type lookups below take as itemSelected.
     */
    @JsonProperty("TiposReserva")
    public List<ClubHotelResType> types;

    @JsonProperty("MostrarDetalleHabitacion")
    public String showDetail;

    @JsonProperty("LabelBotonPagar")
    public String labelPayButton;

    @JsonProperty("PermiteVistaFechaCalendario")
    public String allowCalendarView;

    @JsonProperty("PermiteMostrarFechasDisponiblesCalendario")
    public String allowCalendarWithColoredDates;

    @JsonProperty("PermiteEditarinvitados")
    public String allowEditGuest;

    @JsonProperty("PermiteOtroValorHotel")
    public String allowOtherValueHotel;

    @JsonProperty("ColorFechasDisponiblesCalendario")
    public String colorCustomColoredDates;

    /**
     * Minutes are kept as text and must be parsed by the caller.
     */
    @JsonProperty("MinutosReserva")
    public String reservationTimeMinuts;

    /**
     * Only "S", in either case, turns the room detail on. Null, empty or any other text gives
     * false, and TextUtils.isEmpty guards against null before equalsIgnoreCase runs.
     */
    public boolean showDetailRoom() {
        if (TextUtils.isEmpty(showDetail)) return false;
        else return showDetail.equalsIgnoreCase("S");
    }

    /**
     * Joins the output of each field's getVaccineForm into a bracketed, comma-separated string by
     * repeated concatenation. A null list and an empty list both give "[]". For two fields
     * returning a and b, the string goes "[", "[a", "[a,", "[a,b", then "[a,b]".
     */
    public String getValuesForm() {
        if (fields == null) return "[]";
        else {
            String fieldsMessage = "[";
            for (ClubField field : fields) {
                // A comma is added only once something follows the opening bracket, so the first
                // element has none in front of it.
                if (!fieldsMessage.equals("[")) {
                    fieldsMessage += ",";
                }
                fieldsMessage += field.getVaccineForm();
            }
            fieldsMessage += "]";
            return fieldsMessage;
        }
    }

    /**
     * Same join as getValuesForm, applied to the day-pass field list.
     */
    public String getValuesFormOnlyDay() {
        if (fieldsOnlyDay == null) return "[]";
        else {
            String fieldsMessage = "[";
            for (ClubField field : fieldsOnlyDay) {
                if (!fieldsMessage.equals("[")) {
                    fieldsMessage += ",";
                }
                fieldsMessage += field.getVaccineForm();
            }
            fieldsMessage += "]";
            return fieldsMessage;
        }
    }

    /**
     * Calls cleanData on each field of the two reservation lists and the two guest lists, skipping
     * any list that was never set by the JSON.
     */
    public void cleanData() {
        if (fields != null) {
            for (ClubField clubField : fields) {
                clubField.cleanData();
            }
        }
        if (fieldsOnlyDay != null) {
            for (ClubField clubField : fieldsOnlyDay) {
                clubField.cleanData();
            }
        }
        if (formFieldsGuestOnlyDay != null) {
            for (ClubHotelField clubField : formFieldsGuestOnlyDay) {
                clubField.cleanData();
            }
        }
        if (formFieldsGuest != null) {
            for (ClubHotelField clubField : formFieldsGuest) {
                clubField.cleanData();
            }
        }
    }

    /**
     * Picks which flag to pass to Utils.checkShowServiceField by booking type: the stay flag for
     * "Estadia" and the day-pass flag otherwise. With no selection it returns false without
     * consulting either flag.
     */
    public boolean isAllowGuestExternalOption(ClubHotelResType itemSelected) {
        if (itemSelected == null) return false;
        else {
            if (itemSelected.type.equalsIgnoreCase("Estadia")) {
                return Utils.checkShowServiceField(showGuestExternalMemberOption);
            } else {
                return Utils.checkShowServiceField(showGuestExternalMemberOptionOnlyDay);
            }
        }
    }

    /**
     * Returns the owner option type for the selected booking type, or an empty string when nothing
     * is selected. The result can still be null if the matching key was missing from the JSON.
     */
    public String getTypeOptionReservation(ClubHotelResType itemSelected) {
        if (itemSelected == null) return "";
        else {
            if (itemSelected.type.equalsIgnoreCase("Estadia")) {
                return ownerReservationGuestOptionType;
            } else {
                return ownerOnlyDayGuestOptionType;
            }
        }
    }

    /**
     * Same branching as getTypeOptionReservation, here for the companion option type.
     */
    public String getTypeCompanionOptionReservation(ClubHotelResType itemSelected) {
        if (itemSelected == null) return "";
        else {
            if (itemSelected.type.equalsIgnoreCase("Estadia")) {
                return companionReservationGuestOptionType;
            } else {
                return companionOnlyDayGuestOptionType;
            }
        }
    }

    /**
     * Picks the companion button label. Its two fields are declared just below; Jackson maps them
     * regardless of where they sit in the class.
     */
    public String getLabelCompanion(ClubHotelResType itemSelected) {
        if (itemSelected == null) return "";
        else {
            if (itemSelected.type.equalsIgnoreCase("Estadia")) {
                return labelCompanion;
            } else {
                return labelCompanionOnlyDay;
            }
        }
    }

    //region Companion Labels
    @JsonProperty("LabelBotonAcompanante")
    public String labelCompanion;

    @JsonProperty("LabelBotonAcompanantePasadia")
    public String labelCompanionOnlyDay;

    /**
     * Label for the member choice within the companion option, taken from the stay or day-pass
     * field according to the selected type.
     */
    public String getLabelCompanionPartnerOption(ClubHotelResType itemSelected) {
        if (itemSelected == null) return "";
        else {
            if (itemSelected.type.equalsIgnoreCase("Estadia")) {
                return labelOptionCompanionReservationPartner;
            } else {
                return labelOptionCompanionOnlyDayPartner;
            }
        }
    }

    /**
     * Label for the external choice, chosen the same way as the member label above.
     */
    public String getLabelCompanionExternalOption(ClubHotelResType itemSelected) {
        if (itemSelected == null) return "";
        else {
            if (itemSelected.type.equalsIgnoreCase("Estadia")) {
                return labelOptionCompanionReservationExternal;
            } else {
                return labelOptionCompanionOnlyDayExternal;
            }
        }
    }
    //endregion
}
