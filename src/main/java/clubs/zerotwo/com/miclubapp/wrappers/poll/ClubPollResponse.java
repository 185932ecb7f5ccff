/*
 * A poll or vote definition that Jackson reads from Spanish-keyed JSON, that can be passed between
 * Android components as a Parcel, and that can be shown as a list row through ClubListable. The
 * yes/no flags arrive as strings and count as true only for "S" in either case. getValuesForm
 * builds the JSON array of answers from each ClubField, and getGeoInfo bundles the coordinates,
 * range and out-of-range message with the geo flag. Only the fields up to rangeMessage are
 * parcelled; the header, start-message, fixed-field config, highlighted-header and second-password
 * fields come back null after a parcel round trip.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPollResponse implements ClubListable, Parcelable {

    /**
     * The id is taken from either IDEncuesta or IDVotacion, so one class serves both JSON shapes.
     */
    @JsonAlias({"IDEncuesta", "IDVotacion"})
    public String id;

    @JsonProperty("Icono")
    public String icon;
    
    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("SolicitarAbrirApp")
    public String isAllowOpenApp;

    @JsonProperty("FechaInicio")
    public String initDate;

    @JsonProperty("FechaFin")
    public String endDate;

    @JsonProperty("Respondida")
    public String answered;
    
    /**
     * Null when the JSON has no Preguntas key; getValuesForm returns "[]" in that case.
     */
    @JsonProperty("Preguntas")
    public List<ClubField> fields = null;

    @JsonProperty("Georeferenciacion")
    public String hasGeo;

    @JsonProperty("Latitud")
    public String latitude;

    @JsonProperty("Longitud")
    public String longitude;

    @JsonProperty("Rango")
    public String range;

    @JsonProperty("MensajeFueraRango")
    public String rangeMessage;
    
    @JsonProperty("TextoHeaderFormulario")
    public String textHeaderForm;

    @JsonProperty("TituloHeaderFormulario")
    public String titleHeaderForm;

    @JsonProperty("MostrarMensajeIniciarPreguntas")
    public String showStartMessage;

    @JsonProperty("MensajeIniciarPreguntas")
    public String startMessage;
    
    @JsonProperty("ConfiguracionCamposFijos")
    public ClubPollFixedFormConfig formFixedFieldConfig;

    @JsonProperty("TextoHeaderLlamativo")
    public String highlightedHeader;

    @JsonProperty("SegundaClave")
    public String secondPwdRequired;

    /**
     * Raw Creator; createFromParcel delegates to the Parcel constructor, which reads fields in the
     * order writeToParcel writes them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubPollResponse createFromParcel(Parcel in) {
            return new ClubPollResponse(in);
        }

        @Override
        public ClubPollResponse[] newArray(int size) {
            return new ClubPollResponse[size];
        }
    };

    public ClubPollResponse() {

    }

    public ClubPollResponse(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel exactly, because a Parcel is read back by position.
        dest.writeString(id);
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(isAllowOpenApp);
        dest.writeString(initDate);
        dest.writeString(endDate);
        dest.writeString(answered);

        // writeTypedList writes a null list as a count of -1, and the reader starts from a new
        // list, so null fields come back as an empty list.
        dest.writeTypedList(fields);

        dest.writeString(hasGeo);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(range);
        dest.writeString(rangeMessage);
    }

    private void readFromParcel(Parcel src) {
        id = src.readString();
        icon = src.readString();
        name = src.readString();
        description = src.readString();
        isAllowOpenApp = src.readString();
        initDate = src.readString();
        endDate = src.readString();
        answered = src.readString();

        // readTypedList fills a list it is given, so a new one is needed before reading.
        fields = new ArrayList<>();
        src.readTypedList(fields, ClubField.CREATOR);

        hasGeo = src.readString();
        latitude = src.readString();
        longitude = src.readString();
        range = src.readString();
        rangeMessage = src.readString();
    }
    
    /**
     * Null or empty gives false; "S" or "s" gives true; any other value gives false.
     */
    public boolean isAnswered(){
        if (TextUtils.isEmpty(answered)){
            return false;
        }
        return answered.equalsIgnoreCase("S");
    }

    public boolean isSecondPwdRequired(){
        if (TextUtils.isEmpty(secondPwdRequired)){
            return false;
        }
        return secondPwdRequired.equalsIgnoreCase("S");
    }

    /**
     * Joins each field's getDataPollPost output with commas inside brackets; for example, two
     * fields giving {"a":1} and {"b":2} produce [{"a":1},{"b":2}], and a null or empty list gives
     * "[]".
     */
    public String getValuesForm(){
        if(fields == null){
            return "[]";
        }
        String values = "[";

        for(ClubField field: fields){
            if(!values.equals("[")){
                values+=",";
            }
            values += field.getDataPollPost();
        }

        return values+"]";
    }

    /**
     * Builds a new ClubGeoInfo on each call, so changes to the latitude, longitude or range fields
     * show up on the next call.
     */
    public ClubGeoInfo getGeoInfo(){
        return new ClubGeoInfo(latitude, longitude, range, rangeMessage, isGeoReferenced());
    }

    public boolean isGeoReferenced(){
        if (TextUtils.isEmpty(hasGeo)){
            return false;
        }
        return hasGeo.equalsIgnoreCase("S");
    }

    /**
     * For list display only name (as text1) and icon (as image) are used; the other texts are null
     * and the setters do nothing.
     */
    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public String getText1() {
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
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return icon;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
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
}
