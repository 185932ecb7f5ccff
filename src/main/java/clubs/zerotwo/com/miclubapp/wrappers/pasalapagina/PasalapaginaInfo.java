package clubs.zerotwo.com.miclubapp.wrappers.pasalapagina;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The club's digital magazine: its presentation and the page that opens it
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PasalapaginaInfo {
    public String title;
    public String description;
    public String image;
    public String url;
    public String labelButton;

    public PasalapaginaInfo() {
    }
}
