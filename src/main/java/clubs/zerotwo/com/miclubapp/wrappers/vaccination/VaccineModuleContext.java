package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

/**
 * Shared state of the vaccination screens: the configuration and member information the module
 * loaded, the dose being registered and whether it is a new record (mode 1) or an edit (mode 2).
 */
public class VaccineModuleContext {

    public static final int MODE_REGISTER = 1;
    public static final int MODE_EDIT = 2;

    private static VaccineModuleContext instance = null;

    private ClubVaccineConfiguration vaccineConfig;
    private ClubVaccineUserInformation userInformation;
    private ClubVaccineDose doseToFill;
    private int modeRegister = MODE_REGISTER;

    protected VaccineModuleContext() {
    }

    public static VaccineModuleContext getInstance() {
        if (instance == null) {
            instance = new VaccineModuleContext();
        }
        return instance;
    }

    public ClubVaccineConfiguration getVaccineConfig() {
        return vaccineConfig;
    }

    public void setVaccineConfig(ClubVaccineConfiguration vaccineConfig) {
        this.vaccineConfig = vaccineConfig;
    }

    public ClubVaccineUserInformation getUserInformation() {
        return userInformation;
    }

    public void setUserInformation(ClubVaccineUserInformation userInformation) {
        this.userInformation = userInformation;
    }

    public ClubVaccineDose getDoseToFill() {
        return doseToFill;
    }

    public int getModeRegister() {
        return modeRegister;
    }

    public void setDoseToFill(ClubVaccineDose doseToFill, int modeRegister) {
        this.doseToFill = doseToFill;
        this.modeRegister = modeRegister;
    }
}
