package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A diagnostic form: its name, image and questions, whether all questions show at once (or the
 * first one alone) and whether it may be answered for a beneficiary.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDiagnosic {

    @JsonProperty("IDDiagnostico")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Imagen")
    public String image;

    @JsonProperty("MostrarTodasPreguntas")
    public String allowAllQuestions;

    @JsonProperty("PermiteBeneficiarios")
    public String allowMemberPartners;

    @JsonProperty("Preguntas")
    public List<ClubPointField> fields;

    public boolean isAllowAllQuestions() {
        return !TextUtils.isEmpty(allowAllQuestions) && allowAllQuestions.equalsIgnoreCase("S");
    }

    public boolean isAllowMemberPartners() {
        return !TextUtils.isEmpty(allowMemberPartners) && allowMemberPartners.equalsIgnoreCase("S");
    }
}
