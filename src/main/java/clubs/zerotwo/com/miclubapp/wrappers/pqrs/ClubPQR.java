/*
 * A PQR case with its area, subject, comment, up to three file references, date, status, follow-up
 * answers and extra key/value fields, which Jackson reads from JSON, Android passes between
 * components as a Parcel, and lists show as rows. typePqr has no JSON annotation and is compared
 * against the MY_PQR, MEMBER_PQR and EMPLOYEE_PQR constants. A row shows subject, comment, status
 * and the formatted date, and is available unless the status is "Cerrado".
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQR implements ClubListable, Parcelable {

    @JsonProperty("IDPqr")
    public String idPQR;

    @JsonProperty("IDPqrDetalle")
    public String idPQRDetail;

    @JsonProperty("IDArea")
    public String idArea;

    @JsonProperty("NombreArea")
    public String nameArea;

    @JsonProperty("Tipo")
    public String type;

    @JsonProperty("Asunto")
    public String subject;

    @JsonProperty("Comentario")
    public String comment;

    @JsonProperty("Archivo")
    public String file;

    @JsonProperty("Archivo2")
    public String file2;

    @JsonProperty("Archivo3")
    public String file3;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Estado")
    public String status;

    @JsonProperty("IDPqrEstado")
    public String idStatus;

    @JsonProperty("Seguimiento")
    public List<ClubPQRAnswer> answers;

    @JsonProperty("CamposAdicionales")
    public List<PQRExtraField> extraFields;

    /**
     * No JSON annotation; it stays 0 (MY_PQR) unless code sets it, and it is parcelled.
     */
    public int typePqr;

    @JsonProperty("OcultarCalificacion")
    public String hideRating;

    @JsonProperty("OcultarComentario")
    public String hideComment;

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubPQR createFromParcel(Parcel in) {
            return new ClubPQR(in);
        }

        @Override
        public ClubPQR[] newArray(int size) {
            return new ClubPQR[size];
        }
    };

    public ClubPQR() {

    }

    public ClubPQR(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is not the declaration order (idPQRDetail follows typePqr), and
        // readFromParcel must mirror it field for field.
        dest.writeString(idPQR);
        dest.writeString(idArea);
        dest.writeString(nameArea);
        dest.writeString(type);
        dest.writeString(subject);
        dest.writeString(comment);
        dest.writeString(file);
        dest.writeString(file2);
        dest.writeString(file3);
        dest.writeString(date);
        dest.writeString(status);
        dest.writeString(idStatus);
        // A null answers list is written as a count of -1 and is read back as an empty list.
        dest.writeTypedList(answers);
        dest.writeInt(typePqr);
        dest.writeString(idPQRDetail);
        dest.writeString(hideRating);
        dest.writeString(hideComment);
        // extraFields goes as its count (-1 for null) and then each key and value.
        dest.writeInt(extraFields == null ? -1 : extraFields.size());
        if (extraFields != null) {
            for (PQRExtraField extraField : extraFields) {
                dest.writeString(extraField.key);
                dest.writeString(extraField.value);
            }
        }
    }

    private void readFromParcel(Parcel src) {
        idPQR = src.readString();
        idArea = src.readString();
        nameArea = src.readString();
        type = src.readString();
        subject = src.readString();
        comment = src.readString();
        file = src.readString();
        file2 = src.readString();
        file3 = src.readString();
        date = src.readString();
        status = src.readString();
        idStatus = src.readString();
        answers = new ArrayList<>();
        src.readTypedList(answers, ClubPQRAnswer.CREATOR);
        typePqr = src.readInt();
        idPQRDetail = src.readString();
        hideRating = src.readString();
        hideComment = src.readString();
        // A count of -1 leaves extraFields null, so null and empty survive the round trip as
        // different values; 0 gives an empty list.
        int extraFieldsCount = src.readInt();
        if (extraFieldsCount >= 0) {
            extraFields = new ArrayList<>();
            for (int i = 0; i < extraFieldsCount; i++) {
                PQRExtraField extraField = new PQRExtraField();
                extraField.key = src.readString();
                extraField.value = src.readString();
                extraFields.add(extraField);
            }
        }
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public String getText1() {
        return subject;
    }

    @Override
    public String getText2() {
        return comment;
    }

    @Override
    public String getText3() {
        return status;
    }

    @Override
    public String getText4() {
        // Reformats the raw date string with Utils.FORMAT_DATE_HOUR for display.
        return Utils.getvisualFormatDate(date, Utils.FORMAT_DATE_HOUR);
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return file;
    }

    @Override
    public boolean isListableAvailable() {
        // status must be non-null here; "Cerrado" in any case makes the row unavailable, and every
        // other status keeps it available.
        return !status.equalsIgnoreCase("Cerrado");
    }

    @Override
    public void setListableAvailable(boolean disabled) {

    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setButton2Text(String title) {

    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    /**
     * Values for typePqr.
     */
    public static final int MY_PQR = 0;
    public static final int MEMBER_PQR = 1;
    public static final int EMPLOYEE_PQR = 2;
}
