/*
 * Models one document inside a file category: its service, titles, date, description, file URL and
 * several display flags, all kept as strings from JSON. Jackson fills the public fields and
 * ignores unknown keys. writeToParcel and readFromParcel move all fourteen fields in the same
 * order, so the object can pass between Android components. ClubFile rebuilds lists of these
 * through CREATOR. As a list row it shows the service icon and name, the title, the description
 * and a formatted date.
 */
package clubs.zerotwo.com.miclubapp.wrappers.documents;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFileDocument implements ClubListable, Parcelable {
    @JsonProperty("IDTipoArchivo")
    public String idTypeFile;
    @JsonProperty("IDServicio")
    public String idService;
    @JsonProperty("Servicio")
    public String serviceName;
    @JsonProperty("IconoServicio")
    public String iconService;
    @JsonProperty("IDDocumento")
    public String idDocument;
    @JsonProperty("Titular")
    public String title;
    @JsonProperty("Subtitular")
    public String subtitle;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("Documento")
    public String fileUrl;
    /**
     * This flag and showAcceptDocumentButton stay as the server's strings; nothing in this class
     * turns them into booleans.
     */
    @JsonProperty("MostrarPDFInternoAndroid")
    public String allowInternalPDFView;
    @JsonProperty("SoloIcono")
    public String onlyIcon;

    @JsonProperty("MostrarBotonAceptarLecturaDocumento")
    public String showAcceptDocumentButton;
    @JsonProperty("LabelDocumentoLecturaAceptado")
    public String labelAcceptedDocument;

    public ClubFileDocument() {
    }

    public ClubFileDocument(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order defines the parcel layout and must match readFromParcel field for field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(idTypeFile);
        parcel.writeString(idService);
        parcel.writeString(serviceName);
        parcel.writeString(iconService);
        parcel.writeString(idDocument);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(date);
        parcel.writeString(description);
        parcel.writeString(fileUrl);
        parcel.writeString(allowInternalPDFView);
        parcel.writeString(onlyIcon);
        parcel.writeString(showAcceptDocumentButton);
        parcel.writeString(labelAcceptedDocument);
    }

    /**
     * Mirrors writeToParcel one string at a time, so reordering either method shifts every later
     * field.
     */
    private void readFromParcel(Parcel parcel) {
        idTypeFile = parcel.readString();
        idService = parcel.readString();
        serviceName = parcel.readString();
        iconService = parcel.readString();
        idDocument = parcel.readString();
        title = parcel.readString();
        subtitle = parcel.readString();
        date = parcel.readString();
        description = parcel.readString();
        fileUrl = parcel.readString();
        allowInternalPDFView = parcel.readString();
        onlyIcon = parcel.readString();
        showAcceptDocumentButton = parcel.readString();
        labelAcceptedDocument = parcel.readString();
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

    /**
     * The row's image and first line come from the service, so all documents of one service share
     * them; the document's own title appears as the second line.
     */
    @Override
    public String getImage() {
        return iconService;
    }

    @Override
    public String getText1() {
        return serviceName;
    }

    @Override
    public String getText2() {
        return title;
    }

    @Override
    public String getText3() {
        return description;
    }

    /**
     * Formats the date through Utils with FORMAT_DATE on every call; the raw date field is not
     * changed.
     */
    @Override
    public String getText4() {
        return Utils.getvisualFormatDate(date, Utils.FORMAT_DATE);
    }

    @Override
    public void setText3(String s) {

    }

    @Override
    public String getAvalaibleText() {
        return onlyIcon;
    }

    /**
     * ClubFile.readFromParcel passes this to readTypedList to rebuild each document in its list.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ClubFileDocument createFromParcel(Parcel in) {
            return new ClubFileDocument(in);
        }

        public ClubFileDocument[] newArray(int size) {
            return new ClubFileDocument[size];
        }
    };
}
