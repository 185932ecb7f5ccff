/*
 * Holds web-view settings read from JSON with Jackson, with unknown keys ignored, and turns the
 * flag strings into booleans. Each flag is true only when its text equals "S" in any case, and
 * null or empty text reads as false.
 */
package clubs.zerotwo.com.miclubapp.wrappers.webview;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubWebView {

    @JsonProperty("LinkExterno")
    public String externalLink;
    @JsonProperty("Encabezado")
    public String header;
    @JsonProperty("MostrarHeader")
    public String showHeader;
    @JsonProperty("MostrarControlNavegacion")
    public String showNavigationControl;
    @JsonProperty("Url")
    public String url;
    @JsonProperty("ProtegerContenido")
    public String protectContent;

    /**
     * For example, "s" or "S" gives true, while "N" or "Si" gives false.
     */
    public boolean showHeader(){
        if(TextUtils.isEmpty(showHeader)){
            return false;
        }
        return  showHeader.equalsIgnoreCase("S");
    }

    public boolean showNavigationController(){
        if(TextUtils.isEmpty(showNavigationControl)){
            return false;
        }
        return  showNavigationControl.equalsIgnoreCase("S");
    }
    public boolean showExternalLink(){
        if(TextUtils.isEmpty(externalLink)){
            return false;
        }
        return  externalLink.equalsIgnoreCase("S");
    }
}
