/*
 * Models one club benefit as received from the web service and carries it between Android
 * components. Jackson fills the public fields from Spanish JSON keys and ignores unknown keys, and
 * every value stays a raw string, including the hide and show flags. The Parcelable code writes
 * and reads all fields in one fixed sequence. The ClubListable methods expose the name, the intro,
 * the first photo and a photo-count tag to generic list cells, and return constants for the rest.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Benefit implements Parcelable, ClubListable {

    @JsonProperty("IDBeneficio")
    public String id;
    @JsonProperty("IDCategoria")
    public String idCategory;
    @JsonProperty("NombreCategoria")
    public String nameCategory;
    @JsonProperty("Introduccion")
    public String intro;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("DescripcionHtml")
    public String htmldescription;

    @JsonProperty("Telefono")
    public String phone;
    @JsonProperty("PaginaWeb")
    public String web;
    @JsonProperty("Latitud")
    public String latitude;
    @JsonProperty("Longitud")
    public String longitude;
    /**
     * getImage and getTag read this list, and it is null when the JSON has no Fotos key.
     */
    @JsonProperty("Fotos")
    public List<Photo> photos;

    @JsonProperty("FechaInicio")
    public String initDate;
    @JsonProperty("FechaFin")
    public String endDate;
    /**
     * The Ocultar* and Mostrar* flags are kept as strings; nothing in this class parses or
     * compares them.
     */
    @JsonProperty("OcultarPaginaWeb")
    public String hideWebPage;
    @JsonProperty("OcultarTelefono")
    public String hidePhone;
    @JsonProperty("OcultarMapa")
    public String hideMap;
    @JsonProperty("OcultarBotonRuta")
    public String hideRoute;
    @JsonProperty("OcultarImagen")
    public String hideMainImage;

    @JsonProperty("FotoPortada")
    public String headPhoto;

    @JsonProperty("OcultarUrlDetalle")
    public String hideDetailURL;
    @JsonProperty("OcultarTelefonoDetalle")
    public String hideDetailPhone;

    // Extra field "Correo"
    @JsonProperty("MostrarCorreo")
    public String showEmail;
    @JsonProperty("Correo")
    public String mailDetail;

    @JsonProperty("TipoImagenDetalleHeader")
    public String typeDetailImage;

    @JsonProperty("OcultarImagenLista")
    public String hideListImage;

    @JsonProperty("OcultarImagenDetalle")
    public String hideDetailImage;


    @JsonProperty("FotoDetalle")
    public String detailPhotoUrl;


    @JsonProperty("PermiteExpandirDescripcionHtml")
    public String allowExpandHtmlDescription;

    @JsonProperty("LabelExpandirDescripcionHtml")
    public String labelExpandHtmlDescription;

    @JsonProperty("PermiteExpandirTelefonoPaginaWeb")
    public String allowExpandPhoneWeb;
    @JsonProperty("LabelExpandirTelefonoPaginaWeb")
    public String labelExpandPhoneWeb;

    @JsonProperty("MostrarBotonWhatsapp")
    public String showWhatsappButton;

    @JsonProperty("NumeroWhatsapp")
    public String whatsAppNumber;

    @JsonProperty("LabelBotonWhatsapp")
    public String labelwhatsAppButton;



    /**
     * Constructor vacio.
     *
     */
    public Benefit() {

    }

    /**
     * Constructor de Parcel.
     *
     */
    public Benefit(Parcel in) {
        // Fills every field from the parcel, in the same order writeToParcel wrote them.
        readFromParcel(in);
    }

    /**
     * The write order here is the parcel format. readFromParcel must read the same fields in the
     * same sequence, so a new field has to go in the same position in both methods, or every later
     * value shifts into the wrong field.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.idCategory);
        out.writeString(this.nameCategory);
        out.writeString(this.intro);
        out.writeString(this.name);
        out.writeString(this.description);
        out.writeString(this.htmldescription);
        out.writeString(this.phone);
        out.writeString(this.web);
        out.writeString(this.latitude);
        out.writeString(this.longitude);
        // Photos are written as a typed list so the read side can rebuild each entry with
        // Photo.CREATOR.
        out.writeTypedList(this.photos);
        out.writeString(this.initDate);
        out.writeString(this.endDate);
        out.writeString(this.hideWebPage);
        out.writeString(this.hidePhone);
        out.writeString(this.hideMap);
        out.writeString(this.hideRoute);
        out.writeString(this.hideMainImage);
        out.writeString(this.headPhoto);
        out.writeString(this.hideDetailURL);
        out.writeString(this.hideDetailPhone);
        out.writeString(this.showEmail);
        out.writeString(this.mailDetail);
        out.writeString(this.typeDetailImage);
        out.writeString(this.hideListImage);
        out.writeString(this.hideDetailImage);
        out.writeString(this.detailPhotoUrl);

        out.writeString(this.allowExpandHtmlDescription);
        out.writeString(this.labelExpandHtmlDescription);
        out.writeString(this.allowExpandPhoneWeb);
        out.writeString(this.labelExpandPhoneWeb);

        out.writeString(this.showWhatsappButton);
        out.writeString(this.whatsAppNumber);
        out.writeString(this.labelwhatsAppButton);

    }

    /**
     * Crear el objeto a partir del paquete.
     *
     */
    private void readFromParcel(Parcel in) {

        id = in.readString();
        idCategory = in.readString();
        nameCategory = in.readString();
        intro = in.readString();
        name = in.readString();
        description = in.readString();
        htmldescription = in.readString();
        phone = in.readString();
        web = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        // A new list is created and then filled, so this method never leaves photos null. As a
        // result, getTag on an unparceled copy returns "0 Fotos" where the sender, with a null
        // list, would have returned null.
        photos = new ArrayList<Photo>();
        in.readTypedList(photos, Photo.CREATOR);
        initDate = in.readString();
        endDate = in.readString();
        hideWebPage = in.readString();
        hidePhone = in.readString();
        hideMap = in.readString();
        hideRoute = in.readString();
        hideMainImage = in.readString();
        headPhoto = in.readString();
        hideDetailURL = in.readString();
        hideDetailPhone = in.readString();
        showEmail = in.readString();
        mailDetail = in.readString();

        typeDetailImage = in.readString();
        hideListImage = in.readString();
        hideDetailImage = in.readString();
        detailPhotoUrl = in.readString();

        allowExpandHtmlDescription  = in.readString();
        labelExpandHtmlDescription = in.readString();
        allowExpandPhoneWeb = in.readString();
        labelExpandPhoneWeb = in.readString();

        showWhatsappButton = in.readString();
        whatsAppNumber = in.readString();
        labelwhatsAppButton = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, which runs readFromParcel.
     */
    public static final Creator CREATOR = new Creator() {

        public Benefit createFromParcel(Parcel in) {
            return new Benefit(in);
        }

        public Benefit[] newArray(int size) {
            return new Benefit[size];
        }
    };

    @Override
    public String getImage() {
        // Only the first photo is checked. It is returned when the list exists and is non-empty
        // and its first entry is non-null with a non-empty photo string; otherwise the result is
        // null, even if later photos have URLs.
        if (photos != null && photos.size() > 0 && photos.get(0) != null && !TextUtils.isEmpty(photos.get(0).photo)) {
            return photos.get(0).photo;
        }

        return null;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return intro;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String button2Text) {

    }

    /**
     * These are constant answers: the second button always reports available, the item itself
     * never does, and the setters ignore their arguments, so nothing set through this interface is
     * kept.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean is) {

    }

    @Override
    public int getListCellType() {
        // Every benefit asks to be drawn with the HEADER cell type.
        return ClubListableType.HEADER.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }


    @Override
    public String getTag() {
        if (photos == null) return null;
        // The tag comes from the photo count: a null list gives null, zero photos give "0 Fotos",
        // and three give "3+ Fotos".
        return photos.size() == 0 ? "0 Fotos" : photos.size() + "+ Fotos";
    }
}
