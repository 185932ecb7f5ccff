/*
 * Holds file-size validation settings that Jackson reads from JSON: per-file and total size limits
 * in megabytes, a switch for each check, and the error messages for each case. Keys other than
 * these seven are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.general;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFileValidationConfig {

    @JsonProperty("MensajeErrorArchivoGenerico")
    public String errorMessageGeneric;

    @JsonProperty("MensajeErrorTamanoPorArchivo")
    public String errorMessagePerFile;

    @JsonProperty("MensajeErrorTamanoTotal")
    public String errorMessageTotalSize;

    /**
     * Limits arrive as text, so callers must parse them before comparing sizes.
     */
    @JsonProperty("TamanoMaximoPorArchivoMB")
    public String maxSizePerFileMB;

    @JsonProperty("TamanoMaximoTotalMB")
    public String maxTotalSizeMB;

    @JsonProperty("ValidarTamanoPorArchivo")
    public String validatePerFileSize;

    @JsonProperty("ValidarTamanoTotal")
    public String validateTotalSize;

}
