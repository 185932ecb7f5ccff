package clubs.zerotwo.com.miclubapp.wrappers.workingaid;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One answer of a working aid request: the question, its field type and the answer given. For
 * image, file and signature questions the answer is the link to the stored file.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkingAidValueResponse {

    @JsonProperty("Pregunta")
    public String question;

    @JsonProperty("TipoCampo")
    public String type;

    @JsonProperty("Respuesta")
    public String answer;
}
