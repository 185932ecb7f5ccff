/*
 * Builds the JSON for one reservation guest by hand in toString, passing every string through
 * FieldParam.quote, so null becomes "" and special characters are escaped. There are three
 * constructors: the full one, one for a member guest with personal data blanked, and one for a
 * guest already stored in a reservation, which alone adds IDReservaGeneral. Nested services and
 * dynamic answers are appended by their own methods inside JSON arrays, so those methods must
 * return valid JSON objects.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets.TicketDiscount;

import java.util.List;

/**
 * One guest of a reservation as sent in the "Invitados" (or "Invitado") parameter; toString gives
 * its JSON object. A member guest has a member id; an external guest has an empty one and carries
 * document, mail, birth date, gift code, discount ticket and dynamic form answers.
 */
public class GuestParam {

    public String idMember;
    public String name;
    public String cc;
    public String email;
    public String birthDate;
    public String giftCode;
    public List<ServiceCharacteristics> characteristics;
    public ServiceCaddie caddie;
    public TicketDiscount ticket;
    public List<ClubField> dinamicFields;
    public ClubResDateElement element;
    public String idTurnReservation;
    public String idParentReservation;
    /**
     * Set only by the stored-guest constructor; while it is null, toString leaves the
     * IDReservaGeneral key out.
     */
    public String idReservationGeneral;

    public GuestParam(String idMember, String name, String cc, String email, String birthDate, String giftCode,
                      List<ServiceCharacteristics> characteristics, ServiceCaddie caddie, TicketDiscount ticket,
                      List<ClubField> dinamicFields, ClubResDateElement element, String idTurnReservation, String idParentReservation) {
        this.idMember = idMember;
        this.name = name;
        this.cc = cc;
        this.email = email;
        this.birthDate = birthDate;
        this.giftCode = giftCode;
        this.characteristics = characteristics;
        this.caddie = caddie;
        this.ticket = ticket;
        this.dinamicFields = dinamicFields;
        this.element = element;
        this.idTurnReservation = idTurnReservation;
        this.idParentReservation = idParentReservation;
    }

    /**
     * Member-guest form: document, mail, birth date and gift code become "", and ticket and
     * dynamic fields become null, so their keys are sent as "" and an empty array.
     */
    public GuestParam(String idMember, String name, List<ServiceCharacteristics> characteristics, ServiceCaddie caddie,
                      ClubResDateElement element, String idTurnReservation, String idParentReservation) {
        this(idMember, name, "", "", "", "", characteristics, caddie, null, null, element, idTurnReservation, idParentReservation);
    }

    /**
     * A guest already in a stored reservation (idReservationGeneral), sent again when the
     * reservation's guests or their services are edited.
     */
    public GuestParam(String idReservationGeneral, String idMember, String name, String cc, String email, String birthDate,
                      List<ServiceCharacteristics> characteristics, ServiceCaddie caddie, List<ClubField> dinamicFields) {
        // Gift code, element, separated-reservation id and parent id are blanked here; the null
        // element makes IDElemento go out as "".
        this(idMember, name, cc, email, birthDate, "", characteristics, caddie, null, dinamicFields, null, "", "");
        this.idReservationGeneral = idReservationGeneral;
    }

    @Override
    public String toString() {
        StringBuilder json = new StringBuilder("{");
        // quote turns null into "", so every key is always written with a string value; for
        // example, idMember null gives "IDSocio":"".
        json.append("\"IDSocio\":").append(FieldParam.quote(idMember));
        json.append(",\"Nombre\":").append(FieldParam.quote(name));
        json.append(",\"Cedula\":").append(FieldParam.quote(cc));
        json.append(",\"Correo\":").append(FieldParam.quote(email));
        json.append(",\"FechaNacimiento\":").append(FieldParam.quote(birthDate));
        json.append(",\"CodigoCortesia\":").append(FieldParam.quote(giftCode));
        // Only the ids of nested objects are sent; a null caddie, ticket or element gives an empty
        // id.
        json.append(",\"IDCaddie\":").append(FieldParam.quote(caddie != null ? caddie.id : ""));
        json.append(",\"IDTicketDescuento\":").append(FieldParam.quote(ticket != null ? ticket.id : ""));
        json.append(",\"IDElemento\":").append(FieldParam.quote(element != null ? element.id : ""));
        json.append(",\"IDReservaSeparada\":").append(FieldParam.quote(idTurnReservation));
        json.append(",\"IDReservaPadre\":").append(FieldParam.quote(idParentReservation));
        if (idReservationGeneral != null) {
            json.append(",\"IDReservaGeneral\":").append(FieldParam.quote(idReservationGeneral));
        }
        // Both arrays are always written and stay empty when their list is null; for example, no
        // characteristics gives "Adicionales":[].
        json.append(",\"Adicionales\":[");
        if (characteristics != null) {
            for (int i = 0; i < characteristics.size(); i++) {
                // Puts a comma before every item except the first, so two items give [a,b] with no
                // trailing comma.
                if (i > 0) json.append(",");
                json.append(characteristics.get(i).getCharacteristicJson());
            }
        }
        json.append("],\"CamposDinamicos\":[");
        if (dinamicFields != null) {
            for (int i = 0; i < dinamicFields.size(); i++) {
                if (i > 0) json.append(",");
                // Each field supplies its own external-guest JSON, which is inserted as is.
                json.append(dinamicFields.get(i).getGuestExternalReservation());
            }
        }
        json.append("]}");
        return json.toString();
    }
}
