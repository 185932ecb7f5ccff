/*
 * Holds a splash screen's image, button label and link URL. Jackson reads it through the empty
 * constructor and the field annotations, and the three-value constructor builds it directly;
 * unknown keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MandatorySplash {

    public MandatorySplash() {
    }

    public MandatorySplash(String image, String buttonLabel, String url) {
        this.image = image;
        this.buttonLabel = buttonLabel;
        this.url = url;
    }

    @JsonProperty("Imagen")
    public String image;

    @JsonProperty("LabelBoton")
    public String buttonLabel;

    @JsonProperty("LinkUrl")
    public String url;


}
