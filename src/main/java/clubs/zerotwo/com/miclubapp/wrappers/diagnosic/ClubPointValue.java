package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One option of a diagnostic or score poll question: its text, whether it is the correct answer,
 * the points it is worth and whether choosing it ends the diagnostic. intposId is the option's
 * index among the question's options, set by the form that draws it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPointValue implements Parcelable {

    @JsonProperty("IDOpcion")
    public String id;

    @JsonProperty("Opcion")
    public String name;

    @JsonProperty("Correcta")
    public String correct;

    @JsonProperty("Peso")
    public int weight;

    @JsonProperty("Finaliza")
    public String finish;

    // Only for the app
    public int intposId;

    public ClubPointValue() {
    }

    public ClubPointValue(Parcel in) {
        id = in.readString();
        name = in.readString();
        correct = in.readString();
        weight = in.readInt();
        finish = in.readString();
        intposId = in.readInt();
    }

    /**
     * Only "S", in any case, marks the option correct.
     */
    public boolean isCorrectValue() {
        return !TextUtils.isEmpty(correct) && correct.equalsIgnoreCase("S");
    }

    /**
     * Only "S", in any case, makes the option end the diagnostic.
     */
    public boolean isFinishValue() {
        return !TextUtils.isEmpty(finish) && finish.equalsIgnoreCase("S");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(correct);
        out.writeInt(weight);
        out.writeString(finish);
        out.writeInt(intposId);
    }

    public static final Parcelable.Creator<ClubPointValue> CREATOR = new Parcelable.Creator<ClubPointValue>() {
        public ClubPointValue createFromParcel(Parcel in) {
            return new ClubPointValue(in);
        }

        public ClubPointValue[] newArray(int size) {
            return new ClubPointValue[size];
        }
    };
}
