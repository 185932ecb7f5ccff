/*
 * Holds one work supply item with the questions of its request form. It turns the employee's
 * answers into the JSON array the server receives. As a Parcelable it carries id, name,
 * description and the question list through ClubField's CREATOR, always in that order.
 * getValuesForm asks each ClubField for its fragment and joins them inside brackets.
 */
package clubs.zerotwo.com.miclubapp.wrappers.workingTools;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A work supply (dotación) the employee may request, with the questions its request form asks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubWorkingToolResponse implements Parcelable {

    @JsonProperty("IDDotacion")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("Preguntas")
    public List<ClubField> fields;

    public ClubWorkingToolResponse() {
    }

    /**
     * Reads the three strings and then the questions, in exactly the order writeToParcel writes
     * them.
     */
    @SuppressWarnings("unchecked")
    public ClubWorkingToolResponse(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        fields = new ArrayList<>();
        // readTypedList fills the list created just above. A null list written by writeTypedList
        // comes back empty, so fields is never null after a round trip.
        in.readTypedList(fields, ClubField.CREATOR);
    }

    /**
     * The answers as the server reads them in Respuestas:
     * [{"IDPreguntaDotacion":…,"Valor":…},…].
     */
    public String getValuesForm() {
        if (fields == null) {
            return "[]";
        }
        // A comma is added before every fragment except the first. Example: three questions give
        // "[a,b,c]", while a null list returns "[]" before the loop starts.
        String values = "[";
        for (ClubField field : fields) {
            if (!values.equals("[")) {
                values += ",";
            }
            // The JSON for each answer comes entirely from ClubField.getWorkingToolsValues; this
            // loop only separates and brackets the fragments.
            values += field.getWorkingToolsValues();
        }
        values += "]";
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        // The question list goes last, matching the Parcel constructor's final read.
        dest.writeTypedList(fields);
    }

    /**
     * Android rebuilds a supply item from a Parcel through this creator and uses newArray for
     * typed arrays.
     */
    public static final Parcelable.Creator<ClubWorkingToolResponse> CREATOR = new Parcelable.Creator<ClubWorkingToolResponse>() {
        public ClubWorkingToolResponse createFromParcel(Parcel in) {
            return new ClubWorkingToolResponse(in);
        }

        public ClubWorkingToolResponse[] newArray(int size) {
            return new ClubWorkingToolResponse[size];
        }
    };
}
