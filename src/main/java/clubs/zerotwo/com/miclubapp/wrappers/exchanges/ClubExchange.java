/*
 * Represents one club exchange entry read from JSON and passed between Android components as a
 * Parcelable. writeToParcel and readFromParcel must move the fields in the same order.
 * getValuesForm turns the nested form fields into a bracketed, comma-joined string built from each
 * field's getDataExchangePost output.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExchange implements Parcelable {

    @JsonProperty("IDListaClubes")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("DiaMinimo")
    public String minDay;

    @JsonProperty("DiaMaximo")
    public String maxDay;

    @JsonProperty("SecuenciaDia")
    public String seqDay;

    @JsonProperty("OpcionesDias")
    public List<String> daysLists;

    @JsonProperty("CampoFormulario")
    public List<ClubField> fields;

    @JsonProperty("Descripcion")
    public String descriptionStr;

    /**
     * No-argument constructor for Jackson, which fills the public fields after creating the
     * object.
     */
    public ClubExchange() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.minDay);
        dest.writeString(this.maxDay);
        dest.writeString(this.seqDay);
        // The fields list is written before daysLists, and readFromParcel reads them in that same
        // order; changing either side alone misreads every later value.
        dest.writeTypedList(this.fields);
        dest.writeStringList(this.daysLists);
        dest.writeString(this.descriptionStr);
    }

    private void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.minDay = source.readString();
        this.maxDay = source.readString();
        this.seqDay = source.readString();
        // Fresh lists are created first because readTypedList and readStringList fill an existing
        // list rather than returning one.
        this.fields = new ArrayList<>();
        source.readTypedList(this.fields, ClubField.CREATOR);
        this.daysLists = new ArrayList<>();
        source.readStringList(this.daysLists);
        this.descriptionStr = source.readString();
    }

    public ClubExchange(Parcel in) {
        this.readFromParcel(in);
    }

    public static final Parcelable.Creator<ClubExchange> CREATOR = new Parcelable.Creator<ClubExchange>() {
        @Override
        public ClubExchange createFromParcel(Parcel source) {
            return new ClubExchange(source);
        }

        @Override
        public ClubExchange[] newArray(int size) {
            return new ClubExchange[size];
        }
    };


    @Override
    public String toString() {
        return this.name;
    }

    public String getValuesForm() {
        // A null field list yields "[]", the same result as an empty list.
        if ((this.fields == null)) {
            return "[]";
        }
        String data = "[";
        for (ClubField cf: this.fields) {
            // A comma is added only once something follows the opening bracket. For example, two
            // fields returning a and b give "[a,b]" with no leading comma.
            if (!data.equals("[")) {
                data += ",";
            }
            data += cf.getDataExchangePost();
        }
        data += "]";

        return data;
    }

}
