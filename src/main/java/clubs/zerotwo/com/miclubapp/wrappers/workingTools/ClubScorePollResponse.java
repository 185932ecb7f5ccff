/*
 * Holds one score poll loaded from the server and turns the member's answers into the JSON array
 * sent back. It travels between screens as a Parcelable, with the question list parcelled through
 * ClubPointField's CREATOR. getValuesForm walks the questions in list order and joins each
 * question's serialized answer with commas.
 */
package clubs.zerotwo.com.miclubapp.wrappers.workingTools;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubPointField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A score poll: its questions, whose options carry points and the correct answers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubScorePollResponse implements Parcelable {

    @JsonProperty("IDEncuesta")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Preguntas")
    public List<ClubPointField> fields;

    public ClubScorePollResponse() {
    }

    public ClubScorePollResponse(Parcel in) {
        id = in.readString();
        name = in.readString();
        // The list is created first because readTypedList fills an existing list. After a round
        // trip fields is never null: a list written as null reads back empty.
        fields = new ArrayList<>();
        in.readTypedList(fields, ClubPointField.CREATOR);
    }

    /**
     * The answers as the server reads them in Respuestas: a JSON array of each question's answer.
     */
    public String getValuesForm() {
        if (fields == null) {
            return "[]";
        }
        // A comma goes before an answer only once something follows the opening bracket. Example:
        // two questions giving A and B produce "[A,B]", and an empty question list produces "[]".
        String values = "[";
        for (ClubPointField field : fields) {
            if (!values.equals("[")) {
                values += ",";
            }
            // Each ClubPointField supplies its own JSON fragment; this method adds no escaping or
            // checks of its own.
            values += field.getDataDiagnosicPost();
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
        // writeTypedList writes the questions through each ClubPointField's own writeToParcel, in
        // list order.
        dest.writeTypedList(fields);
    }

    public static final Parcelable.Creator<ClubScorePollResponse> CREATOR = new Parcelable.Creator<ClubScorePollResponse>() {
        public ClubScorePollResponse createFromParcel(Parcel in) {
            return new ClubScorePollResponse(in);
        }

        public ClubScorePollResponse[] newArray(int size) {
            return new ClubScorePollResponse[size];
        }
    };
}
