package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

/**
 * Shared state of the diagnostic screens: the diagnostic opened in the form and whether the form
 * blocks the app until it is sent, with the message shown meanwhile.
 */
public class DiagnosticModuleContext {

    private static DiagnosticModuleContext instance = null;

    private ClubDiagnosic currentDiagnostic;
    private boolean blockUI;
    private String messageBlockUI;

    protected DiagnosticModuleContext() {
    }

    public static DiagnosticModuleContext getInstance() {
        if (instance == null) {
            instance = new DiagnosticModuleContext();
        }
        return instance;
    }

    public ClubDiagnosic getCurrentDiagnostic() {
        return currentDiagnostic;
    }

    public void setCurrentDiagnostic(ClubDiagnosic currentDiagnostic) {
        this.currentDiagnostic = currentDiagnostic;
    }

    public boolean isBlockUI() {
        return blockUI;
    }

    public String getMessageBlockUI() {
        return messageBlockUI;
    }

    public void setBlockUI(boolean blockUI, String message) {
        this.blockUI = blockUI;
        this.messageBlockUI = message;
    }
}
