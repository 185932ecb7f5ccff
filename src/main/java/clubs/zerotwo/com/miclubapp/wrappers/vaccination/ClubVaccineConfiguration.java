package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The vaccination module's settings: the legal text and labels, the yes / no / don't want
 * options, the doses of the schedule, the entities to pick from and the extra fields each dose
 * asks for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineConfiguration {

    @JsonProperty("TextoLegal")
    public String legacyText;

    @JsonProperty("LabelVacunado")
    public String labelIsVaccine;

    @JsonProperty("LabelSi")
    public String yesLabel;

    @JsonProperty("LabelNo")
    public String noLabel;

    @JsonProperty("LabelNoQuiero")
    public String noWantLabel;

    @JsonProperty("PermiteNoQuieroVacunarme")
    public String allowNoWantVaccine;

    @JsonProperty("PermitePreguntarTerminos")
    public String allowAskTerms;

    @JsonProperty("LabelEntidad")
    public String entityLabel;

    @JsonProperty("LabelVacuna")
    public String brandLabel;

    @JsonProperty("LabelLugar")
    public String placeLabel;

    @JsonProperty("TipoEntidad")
    public String entityType;

    @JsonProperty("Entidades")
    public List<ClubVaccineEntity> entities;

    @JsonProperty("Dosis")
    public List<ClubVaccineDose> doses;

    @JsonProperty("Campos")
    public List<ClubField> fields;

    /**
     * The entity is picked from the list when the type is "select" (any case); otherwise it is
     * typed.
     */
    public boolean isSelectEntityType() {
        return !TextUtils.isEmpty(entityType) && entityType.equalsIgnoreCase("select") && entities != null;
    }

    public void cleanFields() {
        if (fields == null) {
            return;
        }
        for (ClubField field : fields) {
            field.cleanData();
        }
    }

    /**
     * The extra fields' values as the server reads them in CamposDosis: [{"IDCampo":…,"Valor":…},…].
     */
    public String getValuesForm() {
        if (fields == null) {
            return "[]";
        }
        String values = "[";
        for (ClubField field : fields) {
            if (!values.equals("[")) {
                values += ",";
            }
            values += field.getVaccineForm();
        }
        values += "]";
        return values;
    }
}
