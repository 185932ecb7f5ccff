/*
 * Carries labels and a hide flag for the candidate comments screen. Jackson fills it from JSON and
 * ignores unknown keys, and it travels between Android components as a Parcelable.
 */
package clubs.zerotwo.com.miclubapp.wrappers.candidates;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CandidateConfig implements Parcelable {

    @JsonProperty("OcultarBotonRealizarComentarios")
    public String hideButtonComment;
    @JsonProperty("LabelBotonComentar")
    public String labelComentButton;
    @JsonProperty("LabelTituloResumen")
    public String labelResumeHeader;
    @JsonProperty("LabelEnviarComentario")
    public String labelSendComent;
    @JsonProperty("LabelTituloExtraResumen")
    public String labelExtraResumeHeader;

    public CandidateConfig() {

    }

    /**
     * Rebuilds the object by reading the parcel in the same order that writeToParcel wrote it.
     */
    public CandidateConfig(Parcel in){
        readFromParcel(in);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CandidateConfig createFromParcel(Parcel in) {
            return new CandidateConfig(in);
        }
        public CandidateConfig[] newArray(int size) {
            return new CandidateConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three label strings in a fixed order that readFromParcel must mirror exactly.
        // hideButtonComment and labelExtraResumeHeader are not written, so they are null after
        // unparceling.
        dest.writeString(labelComentButton);
        dest.writeString(labelResumeHeader);
        dest.writeString(labelSendComent);
    }

    private void readFromParcel(Parcel in) {
        labelComentButton = in.readString();
        labelResumeHeader = in.readString();
        labelSendComent = in.readString();
    }
}
