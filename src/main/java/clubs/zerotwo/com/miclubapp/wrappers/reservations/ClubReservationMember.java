/*
 * Models one person in a reservation, either a club member identified by idMember or an external
 * guest described by name, document, email and birth date. It also holds that person's service
 * choices, caddie, ticket, dynamic form answers and the element and turn they are tied to.
 * Preselected choices passed to a constructor only take effect once initCharacteristicsToGuest
 * copies the service's characteristics and merges them in. After that, the selected
 * characteristics feed the JSON builders, the validation check and the GuestParam request objects.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets.TicketDiscount;

import java.util.ArrayList;
import java.util.List;

public class ClubReservationMember extends ClubMember {
    public String cc;
    public String email;
    public String birthDate;
    public boolean isGroupSelected;
    /**
     * User choices given at construction, matched by id onto the per-guest copies in
     * initCharacteristicsToGuest.
     */
    public List<ServiceUserCharacteristics> serviceValuesPreSelected;
    /**
     * Null until initCharacteristicsToGuest receives a non-empty list, and rebuilt from scratch on
     * each such call.
     */
    public List<ServiceCharacteristics> serviceCharacteristics;
    public String idReservationGeneral;
    public ServiceCaddie caddieSelected;
    public TicketDiscount ticketSelected;
    /**
     * Set only by the copy helpers; stays null when no dynamic fields were given, and
     * getValuesDinamicFields then returns "[]".
     */
    public List<ClubField> dinamicFields;
    /**
     * Read only by getReleaseTurnParam; getMakeTurnParam takes its element as an argument instead.
     */
    public ClubResDateElement elementSelected;
    /**
     * Concatenated as is into the release JSON, so a null value appears there as the text null.
     */
    public String idTurnReservationSeparated;
    public String giftCode;








    /**
     * External-guest form: idMember is left unset, and getMakeTurnParam(true, ...) sends an empty
     * id for it.
     */
    public ClubReservationMember(String memberName, String cc, String email, String birthDate) {
        this.memberName = memberName;
        this.cc = cc;
        this.email = email;
        this.birthDate = birthDate;
    }

    /**
     * Copies the structure of each field; the list must be non-null because copyFieldsInData
     * iterates it without a check.
     */
    public ClubReservationMember(List<ClubField> clubFieldsDinamicFormValuesSelected) {
        copyFieldsInData(clubFieldsDinamicFormValuesSelected);
    }





    public ClubReservationMember(String idMember, String memberName) {
        this.idMember = idMember;
        this.memberName = memberName;
    }

    public ClubReservationMember(String idMember, String memberName, List<ServiceUserCharacteristics> serviceValuesPreSelected, boolean isGroupSelected) {
            this.idMember = idMember;
            this.memberName = memberName;
            this.serviceValuesPreSelected = serviceValuesPreSelected;
            this.isGroupSelected = isGroupSelected;
    }



    /**
     * A null dinamicFields argument leaves the field null, because copyFieldsForEditInData only
     * assigns on non-null input.
     */
    public ClubReservationMember(String idReservationGeneral, String idMember, String memberName, String cc, String email, List<ServiceUserCharacteristics> serviceValuesPreSelected, ServiceCaddie caddieSelected, boolean isGroupSelected, TicketDiscount ticketSelected, List<ClubEditFieldDinamicExternalGuest> dinamicFields) {
        this.idReservationGeneral = idReservationGeneral;
        this.idMember = idMember;
        this.memberName = memberName;
        this.cc = cc;
        this.email = email;
        this.serviceValuesPreSelected = serviceValuesPreSelected;
        this.isGroupSelected = isGroupSelected;
        this.caddieSelected = caddieSelected;
        this.ticketSelected = ticketSelected;
        copyFieldsForEditInData(dinamicFields);
    }


    public ClubReservationMember(String idMember, String memberName, String cc, String email, String birthDate, List<ClubEditFieldDinamicExternalGuest> dinamicFields) {
        this.idMember = idMember;
        this.memberName = memberName;
        this.cc = cc;
        this.email = email;
        this.birthDate = birthDate;
        copyFieldsForEditInData(dinamicFields);
    }


    public ClubReservationMember(String idReservationGeneral, String idMember, String memberName, List<ServiceUserCharacteristics> serviceValuesPreSelected, ServiceCaddie caddieSelected, boolean isGroupSelected) {
        this.idReservationGeneral = idReservationGeneral;
        this.idMember = idMember;
        this.memberName = memberName;
        this.serviceValuesPreSelected = serviceValuesPreSelected;
        this.isGroupSelected = isGroupSelected;
        this.caddieSelected = caddieSelected;
        }

    /**
     * Builds this guest's own list from the service's characteristics and applies the preselected
     * values. For example, with refs A and B and one preselected entry whose id is B, the result
     * is two copies with only B carrying values. A null or empty ref leaves serviceCharacteristics
     * null.
     */
    public void initCharacteristicsToGuest(List<ServiceCharacteristics> serviceCharacteristicsRef) {

        // Drops the previous copies first, so a call with a null or empty ref does not keep stale
        // selections.
        if (serviceCharacteristics != null) {
            serviceCharacteristics.clear();
            serviceCharacteristics = null;
        }

        if (serviceCharacteristicsRef != null && serviceCharacteristicsRef.size() > 0) {
            serviceCharacteristics = new ArrayList<>();
            for (ServiceCharacteristics characteristic : serviceCharacteristicsRef
            ) {
                // A fresh object per characteristic, so setupValuesUser writes to this guest's
                // copy rather than to the shared reference entry.
                ServiceCharacteristics serviceCharacteristics = new ServiceCharacteristics(characteristic.id,
                        characteristic.name,
                        characteristic.type,
                        characteristic.required,
                        characteristic.maxSelection,
                        characteristic.values);

                if (serviceValuesPreSelected != null && serviceValuesPreSelected.size() > 0) {
                    for (ServiceUserCharacteristics userPreselected : serviceValuesPreSelected
                    ) {
                        // Every preselected entry with an equal id is applied; ids are compared
                        // with equals, so userPreselected.id must be non-null.
                        if (userPreselected.id.equals(characteristic.id)) {
                            serviceCharacteristics.setupValuesUser(userPreselected);
                        }
                    }
                }
                this.serviceCharacteristics.add(serviceCharacteristics);
            }
        }
    }


    /**
     * Keeps only characteristics whose valueSelectedString is non-empty. It returns null, not an
     * empty list, both before initialization and when nothing is selected. For example, three
     * characteristics with one chosen give a list of one.
     */
    public List<ServiceCharacteristics> getCharacteristicsToPaint() {

        if (serviceCharacteristics != null) {
            List<ServiceCharacteristics> toReturn = null;
            for (ServiceCharacteristics characteristic :
                    serviceCharacteristics) {
                if (!TextUtils.isEmpty(characteristic.valueSelectedString)) {
                    if (toReturn == null) {
                        toReturn = new ArrayList<>();
                    }
                    toReturn.add(characteristic);
                }
            }
            return toReturn;
        }
        return null;
    }



    /**
     * Joins the JSON of each selected characteristic. For example, two entries producing {a} and
     * {b} give "[{a},{b}]", and no selection gives "[]".
     */
    public String getJsonFormatCharacterists() {
        List<ServiceCharacteristics> characteristics = getCharacteristicsToPaint();
        if (characteristics == null || characteristics.size() == 0) {
            return "[]";
        }

        String toReturn = "[";

        for (ServiceCharacteristics characteristis :
                characteristics) {
            // The builder still equal to "[" means no element has been written yet, so the
            // separator is skipped before the first item.
            if (!toReturn.equals("[")) {
                toReturn += ",";
            }
            toReturn += characteristis.getCharacteristicJson();
        }
        toReturn += "]";
        return toReturn;
    }


    /**
     * Returns false if any required characteristic has no value, and true otherwise, including for
     * an empty list. The list must have been built by initCharacteristicsToGuest, since it is
     * iterated without a null check.
     */
    public boolean hasSelectAditionals() {
        boolean toReturn = true;
        for (ServiceCharacteristics charact :
                serviceCharacteristics) {
            if (charact.isRequired()) {
                if (!charact.isValueSelected()) {
                    toReturn = false;
                }
            }
        }
        return toReturn;
    }


    /**
     * Builds a display label line by line. For name "Guest", cc "123" and an email, the result is
     * "Guest\n123-" followed by the email. The email joins with "-" onto whichever line came last.
     * Birth date and gift code each add their own line.
     */
    public String getExternalTextDesc() {
        String toReturn = memberName;
        if (!TextUtils.isEmpty(cc)) {
            toReturn += "\n" + cc;
        }
        if (!TextUtils.isEmpty(email)) {
            toReturn += "-" + email;
        }
        if (!TextUtils.isEmpty(birthDate)) {
            toReturn += "\n" + Utils.getvisualFormatDate(birthDate, Utils.FORMAT_DATE);
        }
        if (!TextUtils.isEmpty(giftCode)) {
            // The label comes from a string resource with an English fallback and is followed
            // directly by the code.
            toReturn += "\n" + Utils.getResourceStringContext(R.string.reservation_gift_code, "Gift code:") + giftCode;
        }
        return toReturn;
    }

    /**
     * Copies id, name, type, required and values of each field into new ClubField objects;
     * valueSelected is not carried over.
     */
    private void copyFieldsInData(List<ClubField> clubFieldsDinamicFormValuesSelected) {
        dinamicFields = new ArrayList<>();
        for (ClubField clubField :
                clubFieldsDinamicFormValuesSelected) {
            dinamicFields.add(new ClubField(clubField.id, clubField.name, clubField.type, clubField.required, clubField.values));
        }
    }







    /**
     * Turns edit answers into placeholder ClubFields that carry only the id and the saved value,
     * with the other attributes set to empty strings.
     */
    private void copyFieldsForEditInData(List<ClubEditFieldDinamicExternalGuest> clubFieldsDinamicFormValuesSelected) {

        if (clubFieldsDinamicFormValuesSelected != null) {
            dinamicFields = new ArrayList<>();
            for (ClubEditFieldDinamicExternalGuest clubField :
                    clubFieldsDinamicFormValuesSelected) {
                ClubField fieldNew = new ClubField(clubField.id, "", "", "", "");
                fieldNew.valueSelected = clubField.value;
                dinamicFields.add(fieldNew);
            }
        }
    }



    /**
     * Example: turn "77" with element "5" gives { "IDReserva":"77","IDElemento":"5"}; without an
     * element, IDElemento is empty.
     */
    public String getReleaseTurnParam() {
        String idSelectedElement = elementSelected != null ? elementSelected.id : "";
        return "{ \"IDReserva\":" + "\"" + idTurnReservationSeparated + "\"," + "\"IDElemento\":" + "\"" + idSelectedElement + "\"" + "}";
    }

    /**
     * External guests send their personal data, gift code, ticket and dynamic fields with an empty
     * id. Members send only idMember, name, selected characteristics, caddie and element.
     */
    public GuestParam getMakeTurnParam(boolean isExternal, ClubResDateElement elementSelected) {
        GuestParam toReturn;
        if (isExternal) {
            toReturn = new GuestParam("", memberName, cc, email, birthDate, giftCode, getCharacteristicsToPaint(), caddieSelected, ticketSelected, dinamicFields, elementSelected, "", "");
        } else {
            toReturn = new GuestParam(idMember, memberName, getCharacteristicsToPaint(), caddieSelected, elementSelected, "", "");
        }
        return toReturn;
    }

    /**
     * Uses the same comma-joining as getJsonFormatCharacterists, with one
     * getGuestExternalReservation entry per dynamic field.
     */
    public String getValuesDinamicFields() {
        if (dinamicFields == null) {
            return "[]";
        } else {
            String toReturn = "[";
            for (ClubField dinamicField : dinamicFields) {
                if (!toReturn.equals("[")) {
                    toReturn += ",";
                }
                toReturn += dinamicField.getGuestExternalReservation();
            }
            toReturn += "]";
            return toReturn;
        }
    }
}
