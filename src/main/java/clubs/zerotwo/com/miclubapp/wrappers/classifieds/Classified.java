/*
 * Maps one classified from JSON, including its nested photo and question lists, and adapts it both
 * to the list row interface and to Parcel transport. The list screen may first pass in the
 * module's labels through the three setters; getText1, getText2 and getText4 then prefer those
 * labels over the item's own values. Parceling writes fifteen strings and then the two typed lists
 * in one fixed order, and the Parcel constructor reads them back in that same order. The three
 * label fields are not parceled, so they are null in a rebuilt copy.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A classified: what is offered, its value, description, contacts, photos and the questions asked
 * about it. As a row it shows its name and value (with the module's labels, when set), the
 * description label and its first photo with the photo count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Classified implements ClubListable, Parcelable {

    @JsonProperty("IDClasificado")
    public String id;
    @JsonProperty("IDCategoria")
    public String idCategory;
    @JsonProperty("NombreCategoria")
    public String nameCategory;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("Valor")
    public String value;
    @JsonProperty("Telefono")
    public String phone;
    @JsonProperty("Email")
    public String email;
    @JsonProperty("Whatsapp")
    public String whatsapp;
    @JsonProperty("MensajeWhatsapp")
    public String whatsappMessage;
    @JsonProperty("IDEstadoClasificado")
    public String idState;
    @JsonProperty("FechaInicio")
    public String initDate;
    @JsonProperty("FechaFin")
    public String endDate;
    @JsonProperty("TipoImagenDetalle")
    public String typeDetailImage;
    @JsonProperty("MostrarWebViewDirecto")
    public String showWebViewDirectly;
    @JsonProperty("Fotos")
    public List<Photo> photos;
    @JsonProperty("Preguntas")
    public List<ClassifiedQuestion> questions;

    /**
     * Not JSON fields: only the setters below fill them, and they are left out of the Parcel.
     */
    private String labelName;
    private String labelValue;
    private String labelDescription;

    public Classified() {
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    public void setLabelDescription(String labelDescription) {
        this.labelDescription = labelDescription;
    }

    @Override
    public String getText1() {
        // Only null falls back to the name, so a label set to an empty string still wins and
        // yields an empty first text.
        return labelName != null ? labelName : name;
    }

    @Override
    public String getText2() {
        // Same rule as getText1: a non-null labelValue, even an empty one, hides the item's own
        // value.
        return labelValue != null ? labelValue : value;
    }

    /**
     * The description (HTML in the detail).
     */
    @Override
    public String getText3() {
        return description;
    }

    @Override
    public void setText3(String text3) {
    }

    @Override
    public String getText4() {
        return labelDescription;
    }

    @Override
    public String getImage() {
        // Each check covers one way the first photo can be missing: a null list, an empty list, a
        // null element, or a null or empty URL. Any of these gives null instead of an exception.
        // Only the first entry is looked at, so a null first photo hides any photos after it.
        if (photos != null && !photos.isEmpty() && photos.get(0) != null && !TextUtils.isEmpty(photos.get(0).photo)) {
            return photos.get(0).photo;
        }
        return null;
    }

    @Override
    public String getTag() {
        // No list gives no tag; an empty list is not null, so it gives "0 Fotos".
        if (photos == null) {
            return null;
        }
        // The singular form is used only for exactly one photo: size 1 gives "1 Foto", and size 3
        // gives "3 Fotos".
        return photos.size() == 1 ? "1 Foto" : photos.size() + " Fotos";
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    /**
     * Unlike the other row types here, it always reports a second button, even though the button's
     * text is null.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String button2Text) {
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    /**
     * Must read in exactly the order writeToParcel writes. The lists are created empty first
     * because readTypedList fills a list the caller supplies. As a result, a rebuilt copy always
     * has non-null photos and questions, and getTag then gives "0 Fotos" rather than null when
     * there were none.
     */
    protected Classified(Parcel in) {
        id = in.readString();
        idCategory = in.readString();
        nameCategory = in.readString();
        name = in.readString();
        description = in.readString();
        value = in.readString();
        phone = in.readString();
        email = in.readString();
        whatsapp = in.readString();
        whatsappMessage = in.readString();
        idState = in.readString();
        initDate = in.readString();
        endDate = in.readString();
        typeDetailImage = in.readString();
        showWebViewDirectly = in.readString();
        photos = new ArrayList<>();
        in.readTypedList(photos, Photo.CREATOR);
        questions = new ArrayList<>();
        in.readTypedList(questions, ClassifiedQuestion.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(idCategory);
        dest.writeString(nameCategory);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(value);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(whatsapp);
        dest.writeString(whatsappMessage);
        dest.writeString(idState);
        dest.writeString(initDate);
        dest.writeString(endDate);
        dest.writeString(typeDetailImage);
        dest.writeString(showWebViewDirectly);
        // The lists go last, after all fifteen strings, and the constructor reads them in this
        // same position and order.
        dest.writeTypedList(photos);
        dest.writeTypedList(questions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Classified> CREATOR = new Creator<Classified>() {
        @Override
        public Classified createFromParcel(Parcel in) {
            return new Classified(in);
        }

        @Override
        public Classified[] newArray(int size) {
            return new Classified[size];
        }
    };
}
