/*
 * Holds one labor request record from JSON. A single shape serves several request kinds, and
 * unknown keys are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborPermission {

    /**
     * Int codes for the request kinds. typeData has no annotation, so unless the JSON has a key
     * named typeData it starts at 0, which matches none of these codes.
     */
    public static final int VACATIONS = 1;
    public static final int PERMISSIONS = 2;
    public static final int COMPENSATORIES = 3;
    public static final int CERTIFIEDS = 4;

    @JsonProperty("IDSolicitud")
    public String id;

    /**
     * Filled from whichever listed key is present. text1 works the same way, taking a name, a
     * working-days value or a days-to-take value, so its meaning depends on the request kind.
     */
    @JsonAlias({"Fechas", "FechaInicio"})
    public String date;

    @JsonProperty("Modulo")
    public String module;

    @JsonProperty("Estado")
    public String status;

    @JsonProperty("Tipo")
    public String type;

    @JsonProperty("Archivo")
    public String file;

    @JsonProperty("Comentario")
    public String comment;

    @JsonProperty("FechaAprobacion")
    public String dateApproved;

    @JsonAlias({"AnombreDe", "DiasHabiles", "DiasTomar"})
    public String text1;

    @JsonAlias("Remunerado")
    public String text2;

    @JsonAlias("FechaFin")
    public String dateEnd;

    @JsonProperty(value = "PermiteEliminar")
    public String allowDelete;

    @JsonProperty(value = "ComentarioAprobacion")
    public String commentApproved;

    @JsonProperty(value = "CamposRespuesta")
    public List<LaborValueField> fields;

    public int typeData;
}
