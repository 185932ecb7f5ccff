package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A question of a diagnostic or a score poll: its type (ClubFieldType), options, link and the
 * post parameter its file goes under. The value fields hold what the member answered; the forms
 * fill them from their views.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPointField implements Parcelable {

    @JsonProperty("IDPregunta")
    public String id;

    @JsonProperty("EtiquetaCampo")
    public String name;

    @JsonProperty("TipoCampo")
    public String type;

    @JsonProperty("Obligatorio")
    public String required;

    @JsonProperty("Valores")
    public List<ClubPointValue> values;

    @JsonProperty("LabelLink")
    public String labelLinkTitle;

    @JsonProperty("Link")
    public String linkTitle;

    @JsonProperty("ParametroEnvioPost")
    public String paramSendPost;

    // Only for the app
    public Object objValueSelected;
    public String valueSelectedString;
    public List<ClubPointValue> valueSelected;

    public ClubPointField() {
    }

    public ClubPointField(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        required = in.readString();
        values = new ArrayList<>();
        in.readTypedList(values, ClubPointValue.CREATOR);
        labelLinkTitle = in.readString();
        linkTitle = in.readString();
        paramSendPost = in.readString();
    }

    /**
     * Only "S", in any case, marks the question required.
     */
    public boolean isRequired() {
        return !TextUtils.isEmpty(required) && required.equalsIgnoreCase("S");
    }

    /**
     * True when one of the chosen options ends the diagnostic.
     */
    public boolean checkHasFinishAnswer() {
        if (valueSelected == null) {
            return false;
        }
        for (ClubPointValue value : valueSelected) {
            if (value.isFinishValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The options marked correct, or null when the question has no options.
     */
    public List<ClubPointValue> getCorrectValues() {
        if (values == null) {
            return null;
        }
        List<ClubPointValue> correctValues = new ArrayList<>();
        for (ClubPointValue value : values) {
            if (value.isCorrectValue()) {
                correctValues.add(value);
            }
        }
        return correctValues;
    }

    /**
     * The points of the chosen options; 0 when nothing is chosen.
     */
    public int getWeigth() {
        int weight = 0;
        if (valueSelected != null) {
            for (ClubPointValue value : valueSelected) {
                weight += value.weight;
            }
        }
        return weight;
    }

    /**
     * The chosen options' ids joined with commas ("" when none).
     */
    private String getValuesIds() {
        String response = "";
        if (valueSelected != null) {
            for (ClubPointValue value : valueSelected) {
                if (!TextUtils.isEmpty(response)) {
                    response += ",";
                }
                response += value.id;
            }
        }
        return response;
    }

    /**
     * The answer as the server reads it in Respuestas:
     * {"IDPregunta":"…","Valor":"…","ValorID":"…"}, the typed answer escaped with
     * JSONObject.quote. Image, file and signature answers go as multipart parts, so their Valor is
     * empty.
     */
    public String getDataDiagnosicPost() {
        String value = valueSelectedString == null ? "" : valueSelectedString;
        if (type != null && (type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())
                || type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())
                || type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()))) {
            value = "";
        }
        return "{ \"IDPregunta\":\"" + id + "\",\"Valor\":" + JSONObject.quote(value) +
                ",\"ValorID\":\"" + getValuesIds() + "\"}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(type);
        out.writeString(required);
        out.writeTypedList(values);
        out.writeString(labelLinkTitle);
        out.writeString(linkTitle);
        out.writeString(paramSendPost);
    }

    public static final Parcelable.Creator<ClubPointField> CREATOR = new Parcelable.Creator<ClubPointField>() {
        public ClubPointField createFromParcel(Parcel in) {
            return new ClubPointField(in);
        }

        public ClubPointField[] newArray(int size) {
            return new ClubPointField[size];
        }
    };
}
