package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The vaccination state of the member (or of the beneficiary idMemberVaccine names): the answer to
 * "vaccinated?" ("si", "no", "noquiero"), the person's data and the doses registered so far.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineUserInformation {

    @JsonProperty("IDSocioBeneficiario")
    public String idMemberVaccine;

    @JsonProperty("Vacunado")
    public String isuserVaccine;

    @JsonProperty("Datos")
    public UserData data;

    @JsonProperty("DosisRegistradas")
    public List<ClubVaccineDose> doses;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserData {

        @JsonProperty("Nombre")
        public String name;
    }

    /**
     * The registered record of a dose of the schedule, or null when it was not registered yet.
     */
    public ClubVaccineDose getRegisteredDose(String idDose) {
        if (doses == null || idDose == null) {
            return null;
        }
        for (ClubVaccineDose dose : doses) {
            if (idDose.equals(dose.id)) {
                return dose;
            }
        }
        return null;
    }
}
