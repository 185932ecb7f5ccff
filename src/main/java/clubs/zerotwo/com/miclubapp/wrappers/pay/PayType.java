/*
 * Describes one payment method the user can pick. It is built either from server JSON or locally
 * for Wompi through the extra constructors. Text flags whose value is "S" switch the behaviours
 * on. ClubListable lets generic lists show it by name and image, and Parcelable lets it travel
 * between Android components through writeToParcel and readFromParcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PayType implements ClubListable, Parcelable {

    /**
     * Filled from IDTipoPago or from the default key id.
     */
    @JsonAlias("IDTipoPago")
    public  String  id;

    @JsonProperty("Nombre")
    public  String  name;

    @JsonProperty("Imagen")
    public String  image;

    @JsonProperty("ConRespuesta")
    public String  withReponse;

    @JsonProperty("PasarelaPago")
    public String  paymentGateway;

    @JsonProperty("Action")
    public String  action;

    @JsonProperty("FormaPago")
    public String  payType;


    @JsonProperty("PaGoCredibanco")
    public String typePaGoCredibanco;

    @JsonProperty("Talonera")
    public String typeTicketPay;

    @JsonProperty("Wompi")
    public String isWompiPayType;

    @JsonProperty("WebViewV2")
    public String isWebViewV2PayType;

    /**
     * Not annotated, so it is filled by the Wompi constructors or from the parcel rather than by a
     * named server key.
     */
    public String wompiPaymentType;

    /**
     * Marks a saved payment source, and PayManager's deletePaySaved and editPaySaved act only on
     * entries where this is true.
     */
    public boolean isFontPayWompi;
    public String idFontPay;

    /**
     * Treats a missing flag as no response, e.g. null, "" or "N" gives true and "S" or "s" gives
     * false.
     */
    public boolean deleteOnCancel (){
        if (TextUtils.isEmpty(withReponse)){
            return true;
        }else {
            return !withReponse.equalsIgnoreCase("S");
        }
    }

    /**
     * These checks follow one rule: true only when the flag equals "S" ignoring case, and false
     * when it is null or empty.
     */
    public boolean isPaGoTypePay(){
        if (TextUtils.isEmpty(typePaGoCredibanco)){
            return false;
        }else {
            return typePaGoCredibanco.equalsIgnoreCase("S");
        }
    }

    public boolean isTicketTypePay(){
        if (TextUtils.isEmpty(typeTicketPay)){
            return false;
        }else {
            return typeTicketPay.equalsIgnoreCase("S");
        }
    }

    public boolean isWebViewV2TypePay(){
        if (TextUtils.isEmpty(isWebViewV2PayType)){
            return false;
        }else {
            return isWebViewV2PayType.equalsIgnoreCase("S");
        }
    }


    //Views
    public int posList;

    /**
     * The setters of this interface do nothing here, so values passed to them are dropped.
     */
    @Override
    public void setListCellType(int cellType) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    /**
     * The list row shows the method's name as its only text.
     */
    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public void setText3(String text3) {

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
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public void setButton2Text(String txt) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }


    /**
     * No-arg constructor, used when the object is built from JSON.
     */
    public PayType(){

    }
    /**
     * Builds a local Wompi type with the Wompi flag set to "S"; isFontPayWompi stays false and
     * idFontPay null.
     */
    public PayType(String id, String title, String wompiPaymentType){
        this.id = id;
        this.isWompiPayType = "S";
        this.wompiPaymentType = wompiPaymentType;
        this.name = title;
    }

    /**
     * Like the previous constructor, but also marks the entry as a saved payment source with its
     * id.
     */
    public PayType(String id, String title, String wompiPaymentType, boolean isFontPayWompi, String idFontPay){
        this.id = id;
        this.isWompiPayType = "S";
        this.wompiPaymentType = wompiPaymentType;
        this.name = title;
        this.isFontPayWompi = isFontPayWompi;
        this.idFontPay = idFontPay;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match readFromParcel exactly, since values are read back by position. A
     * new field has to be added to both at the same place. The boolean is stored as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(paymentGateway);
        out.writeString(action);
        out.writeString(payType);
        out.writeString(withReponse);
        out.writeString(image);
        out.writeString(typePaGoCredibanco);
        out.writeString(typeTicketPay);
        out.writeString(isWompiPayType);
        out.writeString(wompiPaymentType);
        out.writeInt(isFontPayWompi ? 1 : 0);
        out.writeString(idFontPay);
        out.writeString(isWebViewV2PayType);

    }

    /**
     * Android needs a public static CREATOR to rebuild this class from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        public PayType createFromParcel(Parcel in) {
            return new PayType(in);
        }

        public PayType[] newArray(int size) {
            return new PayType[size];
        }
    };

    public PayType(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        paymentGateway = in.readString();
        action            = in.readString();
        payType            = in.readString();
        withReponse         = in.readString();
        image               = in.readString();
        typePaGoCredibanco  = in.readString();
        typeTicketPay         = in.readString();
        isWompiPayType      = in.readString();
        wompiPaymentType         = in.readString();
        // Turns the int written as 1 or 0 back into the boolean.
        isFontPayWompi = in.readInt() == 1;
        idFontPay         = in.readString();
        isWebViewV2PayType = in.readString();


    }

}
