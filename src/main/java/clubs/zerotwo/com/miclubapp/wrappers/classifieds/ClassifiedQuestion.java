/*
 * Maps one question about a classified from JSON. It is parceled inside a Classified through that
 * class's typed-list calls.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A question asked about a classified and the owner's answer (empty until answered).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassifiedQuestion implements Parcelable {

    @JsonProperty("IDPregunta")
    public String idQuestion;
    @JsonProperty("Pregunta")
    public String question;
    @JsonProperty("Respuesta")
    public String answer;
    @JsonProperty("Fecha")
    public String date;

    public ClassifiedQuestion() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; a new field must be added at
     * the same position on both sides.
     */
    protected ClassifiedQuestion(Parcel in) {
        idQuestion = in.readString();
        question = in.readString();
        answer = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idQuestion);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Classified passes this CREATOR to readTypedList to rebuild its questions list.
     */
    public static final Creator<ClassifiedQuestion> CREATOR = new Creator<ClassifiedQuestion>() {
        @Override
        public ClassifiedQuestion createFromParcel(Parcel in) {
            return new ClassifiedQuestion(in);
        }

        @Override
        public ClassifiedQuestion[] newArray(int size) {
            return new ClassifiedQuestion[size];
        }
    };
}
