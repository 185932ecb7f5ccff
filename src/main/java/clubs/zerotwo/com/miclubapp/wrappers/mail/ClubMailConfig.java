/*
 * Holds the configuration for the mail screen read from JSON: action bar icons, labels, on/off
 * flags and the list of form fields for registering mail. Through ClubListable it acts as a list
 * header row, with HEADER as its cell type and no texts or image, and as a Parcelable it can be
 * passed between Android components. The flag fields arrive as strings, and isRegisterAllAvalaible
 * and isAllowRegisterMultiple turn them into booleans.
 */
package clubs.zerotwo.com.miclubapp.wrappers.mail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailConfig implements ClubListable, Parcelable {
  /**
   * Icono a mostrar en ActionBar para recibir correspondencia.
   */
  @JsonProperty("IconoRecibir")
  public String deliveryIcon;
  /**
   * Icono a mostrar en ActionBar para ver correspondencia entregada.
   */
  @JsonProperty("IconoEntregado")
  public String mainDeliveryIcon;
  /**
   * Icono a mostrar en ActionBar para entregar correspondencia recibida.
   */
  @JsonProperty("IconoEntregar")
  public String receiveIcon;
  /**
   * Icono a mostrar a correspondencia pendiente por entregar.
   */
  @JsonProperty("IconoPorEntregar")
  public String mailReceiveIcon;
  /**
   * Campo que habilita el bot贸n de entregar correspondencia
   */
  @JsonProperty("HabilitaRegistraTodos")
  public String avalaibleRegisterAll;
  /**
   * Texto a mostrar en el campo de busqueda.
   */
  @JsonProperty("LabelBuscador")
  public String searchLabel;
  /**
   * Label con el texto del bot贸n firma.
   */
  @JsonProperty("LabelBotonFirmaRecepcion")
  public String labelSignaturePad;
  /**
   * Label con el texto del boton para insertar foto.
   */
  @JsonProperty("LabelBotonFotoRecepcion")
  public String labelPhotoButton;
  /**
   * Fields para el formulario de correspondencia.
   */
  @JsonProperty("CamposRegistroCorrespondencia")
  public List<MailField> fields;

  @JsonProperty("MostrarMasDeUnoPupUpEntregaCorrespondencia")
  public String showMoreThanOnePopupDelivery;

  /**
   * Read as a string flag, and isAllowRegisterMultiple treats only "S" or "s" as enabled.
   */
  @JsonProperty("HabilitaRegistrarVarios")
  public String allowRegisterMultiple;

  @JsonProperty("LabelHabilitaRegistrarVarios")
  public String labelAllowRegisterMultiple;

  @JsonProperty("LabelBotonRegistrarVarios")
  public String labelButtonAllowRegisterMultiple;

  public ClubMailConfig() {
    super();
  }

  /**
   * Always true, and the setter below ignores its argument, so this value cannot change.
   */
  @Override
  public boolean isListableAvailable() {
    return true;
  }

  @Override
  public void setListableAvailable(boolean isAvalaible) {

  }

  /**
   * Always reports the HEADER cell type rather than a regular cell, and the setter below ignores
   * its argument, so this cannot change.
   */
  @Override
  public int getListCellType() {
    return ClubListableType.HEADER.getIntValue();
  }

  @Override
  public void setListCellType(int type) {

  }

  @Override
  public String getImage() {
    return null;
  }

  @Override
  public String getText1() {
    return null;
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
  public void setText3(String text) {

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
  public boolean isButton2Available() {
    return true;
  }

  @Override
  public void setButton2Text(String buttonText) {

  }

  @Override
  public String getAvalaibleText() {
    return null;
  }

  @Override
  public String getReservedText() {
    return null;
  }

  @Override
  public String getTag() {
    return null;
  }

  public ClubMailConfig(Parcel in) {
    super();
    readFromParcel(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The order here starts with mailReceiveIcon rather than following declaration order, and
   * readFromParcel follows this same order. The field list sits between the labels and the last
   * four strings, so adding or moving any write without the matching read shifts every later
   * value.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(mailReceiveIcon);
    parcel.writeString(mainDeliveryIcon);
    parcel.writeString(receiveIcon);
    parcel.writeString(deliveryIcon);
    parcel.writeString(avalaibleRegisterAll);
    parcel.writeString(searchLabel);
    parcel.writeString(labelSignaturePad);
    parcel.writeString(labelPhotoButton);
    parcel.writeTypedList(fields);
    parcel.writeString(showMoreThanOnePopupDelivery);
    parcel.writeString(allowRegisterMultiple);
    parcel.writeString(labelAllowRegisterMultiple);
    parcel.writeString(labelButtonAllowRegisterMultiple);

  }

  private void readFromParcel(Parcel in) {
    mailReceiveIcon = in.readString();
    mainDeliveryIcon = in.readString();
    receiveIcon = in.readString();
    deliveryIcon = in.readString();
    avalaibleRegisterAll = in.readString();
    searchLabel = in.readString();
    labelSignaturePad = in.readString();
    labelPhotoButton = in.readString();
    // readTypedList fills a list it is given, so a new ArrayList is created first, and each
    // MailField is rebuilt through its CREATOR.
    fields = new ArrayList<MailField>();
    in.readTypedList(fields, MailField.CREATOR);
    showMoreThanOnePopupDelivery = in.readString();
    allowRegisterMultiple = in.readString();
    labelAllowRegisterMultiple = in.readString();
    labelButtonAllowRegisterMultiple = in.readString();

  }

  public static final Creator CREATOR = new Creator() {
    public ClubMailConfig createFromParcel(Parcel in) {
      return new ClubMailConfig(in);
    }

    public ClubMailConfig[] newArray(int size) {
      return new ClubMailConfig[size];
    }
  };

  /**
   * Null or empty gives false; otherwise only "S" in either case gives true, so "s" is true while
   * "N" or "Si" is false.
   */
  public boolean isRegisterAllAvalaible() {
    if (TextUtils.isEmpty(avalaibleRegisterAll)) {
      return false;
    }

    return avalaibleRegisterAll.equalsIgnoreCase("S");
  }

  /**
   * Same rule as isRegisterAllAvalaible, applied to allowRegisterMultiple: null or empty is false,
   * "S" or "s" is true, and anything else is false.
   */
  public boolean isAllowRegisterMultiple() {
    if (TextUtils.isEmpty(allowRegisterMultiple)) {
      return false;
    }

    return allowRegisterMultiple.equalsIgnoreCase("S");
  }
}
