/*
 * Holds one club event decoded by Jackson from the server's JSON, ignoring unknown keys. Most
 * yes/no settings stay as strings, and only "S" in any case counts as yes. Through the
 * ClubListable getters it supplies a generic list cell with the image, formatted hour, title,
 * introduction and place line. As a Parcelable it can pass between Android components, but only
 * part of its fields cross the parcel. getValuesForm joins the answers of its form fields into one
 * JSON array string.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubEvents implements ClubListable, Parcelable {

    @JsonProperty("IDSeccionEvento")
    public String idSection;
    @JsonProperty("IDEvento")
    public String idEvent;
    @JsonProperty("Titular")
    public String title;
    @JsonProperty("Introduccion")
    public String introduction;
    @JsonProperty("Cuerpo")
    public String body;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Foto")
    public String picture1;
    @JsonProperty("Foto2")
    public String picture2;
    public String tagName;
    @JsonProperty("Valor")
    public String price;
    @JsonProperty("EmailContacto")
    public String email;
    @JsonProperty("Lugar")
    public String place;
    @JsonProperty("InscripcionApp")
    public String allowInscription;
    @JsonProperty("MensajePagoInscripcion")
    public String messagePayInscription;
    @JsonProperty("PagoReserva")
    public String allowPay;
    /**
     * These are the form fields whose getDataPost fragments getValuesForm joins. They are also
     * parceled, after allowPay and before payTypes.
     */
    @JsonProperty("CampoFormulario")
    public List<ClubField> fields;
    @JsonProperty("TipoPago")
    public List<PayType> payTypes;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("FechaFinEvento")
    public String endDate;
    @JsonProperty("PermiteReservarEvento")
    public String allowReservation;
    @JsonProperty("PermiteSeleccionarCategoria")
    public String allowSelectCategory;
    @JsonProperty("LabelBotonReservarEvento")
    public String labelButtonReservation;
    @JsonProperty("HeaderBotonReservaEvento")
    public String labelHeaderReservation;
    @JsonProperty("LabelBotonCategorias")
    public String labelSelectCategory;
    @JsonProperty("CategoriasEvento")
    public List<ClubEventCategory> categories;
    @JsonProperty("ObligatorioSeleccionCategoria")
    public String requiredSelectCategory;
    @JsonProperty("IDServicioReserva")
    public String idServiceReservation;
    @JsonProperty("IDSeccion")
    public String idSectionReservation;
    @JsonProperty("IDClubAsociado")
    public String idClubReservation;
    @JsonProperty("DiasDisponiblesRangoFechas")
    public String availableDaysRange;
    @JsonProperty("LabelBotonReserva")
    public String labelButtonInitReservation;
    @JsonProperty("PermiteIniciarReserva")
    public String allowInitReservation;
    @JsonProperty("PermiteBotonWhatsapp")
    public String allowWhatsappBtn;

    @JsonProperty("LabelBotonWhatsapp")
    public String whatsappLabel;

    @JsonProperty("Whatsapp")
    public String whatsappNumber;

    @JsonProperty("CuerpoEmail")
    public String emailBody;

    @JsonProperty("PermiteGuardarCalendarioDispositivo")
    public String allowSaveCalendar;

    @JsonProperty("PermiteListaEspera")
    public String allowWaitingList;

    @JsonProperty("LabelBotonListaEspera")
    public String waitingListButtonLabel;

    @JsonProperty("HeaderListaEspera")
    public String waitingListHeader;

    /**
     * This is not written to the parcel, so an event rebuilt from one has it as null, like hour,
     * the reservation labels, the categories and the photos.
     */
    @JsonProperty("ConfiguracionReservarEvento")
    public ReservationEventConfig reservationEventConfig;

    @JsonProperty("OcultarFechaDetalle")
    public String hideDateDetail;
    @JsonProperty("OcultarLugarDetalle")
    public String hidePlaceDetail;

    @JsonProperty("FotosDetalle")
    public List<ClubPhotoEvent> photos;

    public ClubEvents() {
    }

    /**
     * Used by CREATOR. Every field that readFromParcel does not read keeps its default of null.
     */
    public ClubEvents(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android finds this static field by its name when it rebuilds a ClubEvents from a Parcel. It
     * must stay public and keep that name.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubEvents createFromParcel(Parcel in) {
            return new ClubEvents(in);
        }

        @Override
        public ClubEvents[] newArray(int size) {
            return new ClubEvents[size];
        }
    };

    @Override
    public int getListCellType() {
        return 0;
    }

    /**
     * The cell type is fixed at 0, so any value passed here is dropped.
     */
    @Override
    public void setListCellType(int cellType) {

    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getImage() {
        return picture1;
    }

    @Override
    public String getText1() {
        // The raw hour is formatted with Utils.FORMAT_HOUR. hour is not parceled, so after a trip
        // through a Parcel the formatter gets null.
        return Utils.getvisualFormatDate(hour, Utils.FORMAT_HOUR);
    }

    @Override
    public String getText2() {
        return title;
    }

    @Override
    public String getText3() {
        return introduction;
    }

    @Override
    public String getText4() {
        // Example: place "Hall" gives the resource string for R.string.place followed by ":Hall",
        // with no space after the colon. A null or empty place returns null instead of a bare
        // label.
        if (place != null && !place.isEmpty()) {
            String stringPlace = Utils.getResourceStringContext(R.string.place, "Place");
            return stringPlace + ":" + place;
        } else {
            return null;
        }
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public String getTag() {
        return tagName;
    }

    @Override
    public void setText3(String newDescription3) {
        // This overwrites introduction, so later calls to getText3 return the new text.
        this.introduction = newDescription3;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idSection);
        out.writeString(idEvent);
        out.writeString(title);
        out.writeString(introduction);
        out.writeString(body);
        out.writeString(date);
        out.writeString(picture1);
        out.writeString(picture2);
        out.writeString(tagName);
        out.writeString(price);
        out.writeString(email);
        out.writeString(place);
        out.writeString(allowInscription);
        out.writeString(messagePayInscription);
        out.writeString(allowPay);
        out.writeTypedList(fields);
        out.writeTypedList(payTypes);
        out.writeString(endDate);
        out.writeString(whatsappNumber);

        out.writeString(allowWhatsappBtn);
        out.writeString(whatsappLabel);
        out.writeString(hideDateDetail);
        out.writeString(hidePlaceDetail);
    }

    private void readFromParcel(Parcel in) {
        idSection = in.readString();
        idEvent = in.readString();
        title = in.readString();
        introduction = in.readString();
        body = in.readString();
        date = in.readString();
        picture1 = in.readString();
        picture2 = in.readString();
        tagName = in.readString();
        price = in.readString();
        email = in.readString();
        place = in.readString();
        allowInscription = in.readString();
        messagePayInscription = in.readString();
        allowPay = in.readString();
        // A fresh list is given to readTypedList, so fields and payTypes are never null after
        // unparceling, even if they were null when written.
        fields = new ArrayList<ClubField>();
        in.readTypedList(fields, ClubField.CREATOR);
        payTypes = new ArrayList<PayType>();
        in.readTypedList(payTypes, PayType.CREATOR);
        endDate = in.readString();
        whatsappNumber = in.readString();

        allowWhatsappBtn = in.readString();
        whatsappLabel = in.readString();
        hideDateDetail = in.readString();
        hidePlaceDetail = in.readString();
    }

    /**
     * A null or empty flag gives false, "S" or "s" gives true, and any other text, such as "N",
     * gives false. isAllowPay and isAllowWhatsappBtn follow the same rule.
     */
    public boolean isAllowInscription() {

        if (TextUtils.isEmpty(allowInscription)) {
            return false;
        } else {
            return allowInscription.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowPay() {

        if (TextUtils.isEmpty(allowPay)) {
            return false;
        } else {
            return allowPay.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowWhatsappBtn() {
        if (TextUtils.isEmpty(allowWhatsappBtn)) {
            return false;
        } else {
            return allowWhatsappBtn.equalsIgnoreCase("S");
        }
    }

    /**
     * Example: two fields whose getDataPost returns A and B give "[A,B]". A null list or an empty
     * list both give "[]".
     */
    public String getValuesForm() {
        if (fields == null) {
            return "[]";
        }
        String dataPost = "[";
        for (ClubField clubField : fields) {
            // Once a fragment has been appended, the text is no longer just "[", so a comma goes
            // before every fragment except the first.
            if (!dataPost.equals("[")) {
                dataPost += ",";
            }
            dataPost += clubField.getDataPost();
        }
        dataPost += "]";

        return dataPost;
    }
}
