package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the member must fill a diagnostic before using the app, which one and the message
 * shown meanwhile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDiagnosicValidation {

    @JsonProperty("DebeLlenarDiagnostico")
    public String mustFillDiagnosic;

    @JsonProperty("IDDiagnostico")
    public String idDiagnostic;

    @JsonProperty("LabelLlenarDiagnostico")
    public String labelFillDiagnosic;
}
