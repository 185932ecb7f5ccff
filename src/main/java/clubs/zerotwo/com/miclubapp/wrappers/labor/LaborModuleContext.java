/*
 * Lazily creates one process-wide instance whose three fields the screens set and read, passing
 * data between them without arguments. Nothing here clears a field, so a value stays until a
 * setter replaces it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

/**
 * Shared state of the labor screens: the configuration the module loaded, the member's request
 * opened in detail and the request opened for approval.
 */
public class LaborModuleContext {

    private static LaborModuleContext instance = null;

    private ClubLaborConfiguration laborConfiguration;
    private ClubLaborPermission currentPermission;
    private VacationAppovalRequest currentVacationRequest;

    protected LaborModuleContext() {
    }

    /**
     * Creates the instance on the first call. Every later call returns that same object, so values
     * set on it persist for the process.
     */
    public static LaborModuleContext getInstance() {
        if (instance == null) {
            instance = new LaborModuleContext();
        }
        return instance;
    }

    public ClubLaborConfiguration getLaborConfiguration() {
        return laborConfiguration;
    }

    public void setLaborConfiguration(ClubLaborConfiguration laborConfiguration) {
        this.laborConfiguration = laborConfiguration;
    }

    /**
     * Returns what setCurrentPermission last stored, or null before any call.
     */
    public ClubLaborPermission getLaborPermisson() {
        return currentPermission;
    }

    public void setCurrentPermission(ClubLaborPermission permission) {
        this.currentPermission = permission;
    }

    public VacationAppovalRequest getToApprovalCurrentPermisson() {
        return currentVacationRequest;
    }

    public void setCurrentVacationRequest(VacationAppovalRequest request) {
        this.currentVacationRequest = request;
    }
}
