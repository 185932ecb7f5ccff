/*
 * Represents one mail item read from JSON, with its status, name, recipient, dates, who delivered
 * it and who received it, an attached file, and flags about requiring a signature or photo on
 * receipt. As a ClubListable list cell it shows name as the first text, dateData as the second,
 * statusImage as the image and status as the reserved text, and it counts as available unless its
 * status id is 1. It is also Parcelable, writing and reading its fields in one fixed order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.mail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailData implements ClubListable, Parcelable {

  /**
   * C贸digo de identificaci贸n de la correspondencia.
   */
  @JsonProperty("IDCorrespondencia")
  public String id;
  /**
   * C贸digo de identificaci贸n del estado de correspondencia.
   */
  @JsonProperty("IDCorrespondenciaEstado")
  public String idStatus;
  /**
   * Estado de la correspondencia.
   */
  @JsonProperty("Estado")
  public String status;
  /**
   * Nombre de Correspondencia.
   */
  @JsonProperty("NombreCorrespondencia")
  public String name;
  /**
   * Destinatario de correspondencia.
   */
  @JsonProperty("Destinatario")
  public String destiny;
  /**
   * Fecha de recepcion de correspondencia.
   */
  @JsonProperty("FechaRecepcion")
  public String dateReceiving;
  /**
   * Fecha de entrega de correspondencia.
   */
  @JsonProperty("FechaEntrega")
  public String dateDelivery;
  /**
   * Persona que entrega la correspondencia.
   */
  @JsonProperty("EntregadoPor")
  public String deliveryBy;
  /**
   * Persona que recibe la correspondencia.
   */
  @JsonProperty("EntregadoA")
  public String deliveryTo;
  /**
   * Dato del estatus de correspondencia que viene como iamge.
   */
  public String statusImage;
  /**
   * Archivo con la imagen de la entrega o recepcion.
   */
  @JsonProperty("Archivo")
  public String photo;
  /**
   * Parametro de firma o aceptado.
   */
  @JsonProperty("PermiteFirmarRecibido")
  public String allowSignature;
  /**
   * Flad de requerido para la firma.
   */
  @JsonProperty("ObligatorioFirmarRecibido")
  public String mandatorySignature;
  /**
   * Flag de imagen aceptado o no.
   */
  @JsonProperty("PermiteFotoRecibido")
  public String allowPhoto;

  public String dateData;

  /**
   * Flag de requerido para la imagen.
   */
  @JsonProperty("ObligatorioFotoRecibido")
  public String mandatoryPhoto;

  public ClubMailData() {

  }

  /**
   * A null or empty idStatus gives true, and so does any value that parseInt rejects, for example
   * "abc" or " 1" with a space. A parsed value gives false only when it equals 1, so "1" is false
   * while "2" or "0" is true.
   */
  @Override
  public boolean isListableAvailable() {

    if (TextUtils.isEmpty(idStatus)) {

      return true;
    }

    int auxStatus;
    try {

      auxStatus = Integer.parseInt(idStatus);

    } catch (Exception ex) {

      return true;
    }

    return auxStatus != 1;
  }

  @Override
  public void setListableAvailable(boolean isAvalaible) {

  }

  /**
   * Always reports the CELL type, unlike ClubMailConfig, which reports HEADER, and the setter
   * below ignores its argument.
   */
  @Override
  public int getListCellType() {
    return ClubListableType.CELL.getIntValue();
  }

  @Override
  public void setListCellType(int type) {

  }

  @Override
  public String getImage() {
    return statusImage;
  }

  @Override
  public String getText1() {
    return name;
  }

  @Override
  public String getText2() {
    return dateData;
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

  /**
   * The reserved text slot carries the status description rather than a fixed label.
   */
  @Override
  public String getReservedText() {
    return status;
  }

  @Override
  public String getTag() {
    return null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public ClubMailData(Parcel in) {
    super();
    readFromParcel(in);
  }

  /**
   * deliveryTo is written before deliveryBy, the reverse of their declaration order.
   * readFromParcel uses the same order, so both methods must change together or values end up in
   * the wrong fields.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(id);
    parcel.writeString(idStatus);
    parcel.writeString(status);
    parcel.writeString(name);
    parcel.writeString(destiny);
    parcel.writeString(dateReceiving);
    parcel.writeString(dateDelivery);
    parcel.writeString(deliveryTo);
    parcel.writeString(deliveryBy);
    parcel.writeString(photo);
    parcel.writeString(allowSignature);
    parcel.writeString(mandatorySignature);
    parcel.writeString(allowPhoto);
    parcel.writeString(mandatoryPhoto);

  }

  private void readFromParcel(Parcel in) {
    id = in.readString();
    idStatus = in.readString();
    status = in.readString();
    name = in.readString();
    destiny = in.readString();
    dateReceiving = in.readString();
    dateDelivery = in.readString();
    deliveryTo = in.readString();
    deliveryBy = in.readString();
    photo = in.readString();
    allowSignature = in.readString();
    mandatorySignature = in.readString();
    allowPhoto = in.readString();
    mandatoryPhoto = in.readString();

  }

  /**
   * Rebuilds an item through the Parcel constructor, which delegates to readFromParcel.
   */
  public static final Creator CREATOR = new Creator() {
    public ClubMailData createFromParcel(Parcel in) {
      return new ClubMailData(in);
    }

    public ClubMailData[] newArray(int size) {
      return new ClubMailData[size];
    }
  };
}
