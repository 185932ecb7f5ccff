/*
 * Models a file category that arrives as JSON and holds its list of documents. It can travel
 * between Android components as a Parcelable and appear as a list row through ClubListable.
 * Jackson maps the JSON keys onto the public fields and skips unknown keys. The parcel methods
 * write and read fields in a fixed order, and documents go through ClubFileDocument's own parcel
 * code.
 */
package clubs.zerotwo.com.miclubapp.wrappers.documents;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFile implements ClubListable, Parcelable {
    @JsonProperty("IDTipoArchivo")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Icono")
    public String icon;
    @JsonProperty("Label")
    public String label;
    @JsonProperty("Tipo")
    public String type;
    @JsonProperty("Documentos")
    public List<ClubFileDocument> documents;
    @JsonProperty("SoloIcono")
    public String onlyIcon;
    @JsonProperty("LabelBotonAceptarLecturaDocumento")
    public String labelAcceptedDocument;
    @JsonProperty("MensajeDialogoAceptarLecturaDocumento")
    public String labelMessageDialogAcceptedDocument;


    public ClubFile() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel; CREATOR calls this constructor.
     */
    public ClubFile(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    /**
     * This write order is the parcel layout. readFromParcel must read the same fields in the same
     * order, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(icon);
        parcel.writeString(label);
        parcel.writeString(type);
        parcel.writeTypedList(documents);
        parcel.writeString(labelAcceptedDocument);
        parcel.writeString(labelMessageDialogAcceptedDocument);
    }

    private void readFromParcel(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
        icon = parcel.readString();
        label = parcel.readString();
        type = parcel.readString();
        // The list must exist first, because readTypedList fills the list it is given and does not
        // create one.
        documents = new ArrayList<>();
        parcel.readTypedList(this.documents,ClubFileDocument.CREATOR);
        labelAcceptedDocument = parcel.readString();
        labelMessageDialogAcceptedDocument = parcel.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String s) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int i) {

    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return icon;
    }

    /**
     * Prefers label and falls back to name when label is null or empty; for example, label "" with
     * name "Reports" gives "Reports".
     */
    @Override
    public String getText1() {
        if(!TextUtils.isEmpty(label))
            return label;
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public void setText3(String s) {

    }

    /**
     * Returns the onlyIcon string as received, without interpreting it.
     */
    @Override
    public String getAvalaibleText() {
        return onlyIcon;
    }

    /**
     * Android uses this raw Creator to rebuild instances; newArray only allocates an array of the
     * requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ClubFile createFromParcel(Parcel in) {
            return new ClubFile(in);
        }

        public ClubFile[] newArray(int size) {
            return new ClubFile[size];
        }
    };
}
