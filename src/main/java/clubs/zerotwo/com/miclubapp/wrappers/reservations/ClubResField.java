package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A question of a reservation form. The type is one of the ClubFieldType words; value holds the
 * options ("|" separated) and savedValue the answer already stored on the server (edition and
 * "my reservations"). valueSelected, objValueSelected and isNewSigned hold the member's current
 * answer and are not parsed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResField implements Parcelable {

    @JsonProperty("IDCampo")
    public String id;
    @JsonProperty("EtiquetaCampo")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("TipoCampo")
    public String type;
    @JsonProperty("Valores")
    public String value;
    @JsonProperty("Obligatorio")
    public String mandatory;
    @JsonProperty("Valor")
    public String savedValue;
    @JsonProperty("ParametroEnvioPost")
    public String paramSendPost;

    @JsonIgnore
    public String valueSelected;
    @JsonIgnore
    public Object objValueSelected;
    @JsonIgnore
    public boolean isNewSigned = true;

    public ClubResField() {
    }

    public ClubResField(String id, String name, String description, String type, String value, String mandatory, String savedValue, String paramSendPost) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.value = value;
        this.mandatory = mandatory;
        this.savedValue = savedValue;
        this.paramSendPost = paramSendPost;
    }

    protected ClubResField(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        type = in.readString();
        value = in.readString();
        mandatory = in.readString();
        savedValue = in.readString();
        paramSendPost = in.readString();
        valueSelected = in.readString();
    }

    public static final Parcelable.Creator<ClubResField> CREATOR = new Parcelable.Creator<ClubResField>() {
        @Override
        public ClubResField createFromParcel(Parcel in) {
            return new ClubResField(in);
        }

        @Override
        public ClubResField[] newArray(int size) {
            return new ClubResField[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(mandatory);
        dest.writeString(savedValue);
        dest.writeString(paramSendPost);
        dest.writeString(valueSelected);
    }

    public boolean isMandatory() {
        return Utils.checkShowServiceField(mandatory);
    }

    /**
     * The field as the form creator paints it, with the given order. A terms field shows its
     * description as its text.
     */
    public KTField toVisualKTField(String order) {
        String values = value;
        if (type != null && type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {
            values = description;
        }
        return new KTField(id, name, type, isMandatory(), values, order, paramSendPost);
    }

    /**
     * The stored answer becomes the current one, so it is shown (my reservations).
     */
    public void copyValueToValueSelected() {
        valueSelected = savedValue;
    }

    /**
     * The stored answer becomes the current one before the field is edited. A signature already
     * stored is not a new one, so it is not uploaded again unless signed anew.
     */
    public void copyValueForEdition(Context context) {
        valueSelected = savedValue;
        isNewSigned = false;
    }

    /**
     * The answer as the member reads it in a summary: dates and hours in the visual format, yes/no
     * for "S"/"N".
     */
    public String getStringToShowUser(Resources r) {
        if (TextUtils.isEmpty(valueSelected)) {
            return "";
        }
        if (type != null) {
            if (type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                return Utils.getvisualFormatDate(valueSelected, Utils.FORMAT_DATE);
            }
            if (type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                return Utils.getvisualFormatDate(valueSelected, Utils.FORMAT_HOUR);
            }
        }
        if (valueSelected.equalsIgnoreCase("S")) {
            return r.getString(android.R.string.yes);
        }
        if (valueSelected.equalsIgnoreCase("N")) {
            return r.getString(android.R.string.no);
        }
        return valueSelected;
    }
}
