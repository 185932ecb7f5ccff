/*
 * Keeps process-wide state for the working aid screens in one lazily created instance: the aid,
 * approval request and own request the user chose, the module configuration, and the module type,
 * id and title. getInstance builds the instance and fills a map from module id to a set of action
 * names. setupWorkinAidFragment must run before getWorkingAidAction or getIdModuleSelected,
 * because both dereference the module type. A normal module looks up its action set by its own id,
 * while an infinite module always uses the fixed local key.
 */
package clubs.zerotwo.com.miclubapp.wrappers.workingaid;

import java.util.HashMap;

public class WorkingAidModuleContext {

    /**
     * Map key for the infinite action set, used whatever module id is selected.
     */
    public static Integer WORKING_AID_LOCAL_INFINITE_ID = -7;

    private static WorkingAidModuleContext instance = null;
    private WorkingAid aidSelected;
    private WorkingAidAppovalRequest requestSelected;
    private WorkingAidsMyRequest myRequestSelected;
    private WorkingAidConfig config;

    private WorkingAidModuleContext.TypeWorkAIDModule typeModule;
    private int idModuleSelected;
    private String title;
    private HashMap<Integer, WorkAidAction> workAidActions;

    /**
     * Module kind; getIntValue and equals(int) work on the stored number, 0 or 1.
     */
    public enum TypeWorkAIDModule{
        NORMAL(0),
        INFINITE(1);

        private int value;

        TypeWorkAIDModule(int i) {
            this.value = i;
        }

        public int getIntValue(){
            return value;
        }

        public boolean equals(int val){
            return this.value == val;
        }
    }

    public WorkingAidConfig getConfig() {
        return config;
    }

    public void setConfig(WorkingAidConfig config) {
        this.config = config;
    }

    protected WorkingAidModuleContext() {
    }

    /**
     * Creates the instance and fills the action map on the first call, so later calls return the
     * same object with the map already in place.
     */
    public static WorkingAidModuleContext getInstance() {
        if (instance == null) {
            instance = new WorkingAidModuleContext();
            instance.setWorkAidActions();
        }
        return instance;
    }

    public WorkingAid getAidSelected() {
        return aidSelected;
    }

    public void setAidSelected(WorkingAid userSelected) {
        this.aidSelected = userSelected;
    }

    public WorkingAidAppovalRequest getRequestWorkAidSelected() {
        return requestSelected;
    }

    public void setWorkAidRequestSelected(WorkingAidAppovalRequest userSelected) {
        this.requestSelected = userSelected;
    }

    public WorkingAidsMyRequest getMyWorkAidSelected() {
        return myRequestSelected;
    }

    public void setWorkMyAidRequestSelected(WorkingAidsMyRequest userSelected) {
        this.myRequestSelected = userSelected;
    }

    /**
     * Clears an existing map before refilling it, so a repeat call leaves exactly two entries: key
     * 131 and the infinite key.
     */
    private void setWorkAidActions(){
        if(workAidActions == null){
            workAidActions = new HashMap<>();
        }else{
            workAidActions.clear();
        }
        /*IDs users in modules*/
        workAidActions.put(131, new WorkAidAction("getconfiguracionauxilios",
                "getauxiliosv2",
                "setauxiliov2",
                "getauxiliosporaprobar",
                "setrespuestasolicitudauxilio",
                "gettiporechazoauxilio",
                "getmisauxilios",
                "eliminarauxilio"));

        workAidActions.put(WORKING_AID_LOCAL_INFINITE_ID, new WorkAidAction("getconfiguracionauxiliosinfinito",
                "getauxiliosinfinitov2",
                "setauxilioinfinitov2",
                "getauxiliosporaprobarinfinito",
                "setrespuestasolicitudauxilioinfinito",
                "gettiporechazoauxilioinfinito",
                "getmisauxiliosinfinito",
                "eliminarauxilioinfinito"));
    }

    public WorkAidAction getWorkingAidAction(){
        if (workAidActions != null){
            // Compares enum constants rather than using the int overload. For example, NORMAL with
            // id 131 returns the first set, NORMAL with any other id returns null, and INFINITE
            // with any id returns the infinite set.
            if(typeModule.equals(TypeWorkAIDModule.NORMAL)){
                return workAidActions.get(idModuleSelected);
            }else{
                return workAidActions.get(WORKING_AID_LOCAL_INFINITE_ID);
            }
        }
        return null;
    }

    public void setupWorkinAidFragment(WorkingAidModuleContext.TypeWorkAIDModule typeModule, int idModuleSelected, String title) {
        this.typeModule = typeModule;
        this.idModuleSelected = idModuleSelected;
        this.title = title;
    }

    /**
     * Only infinite modules report their id, so 42 gives "42"; normal modules give an empty
     * string.
     */
    public String getIdModuleSelected(){
        if(typeModule.equals(TypeWorkAIDModule.INFINITE)){
            return (idModuleSelected + "");
        }
        else {
            return "";
        }
    }

    public String getTitle(){
        return title;
    }

    public WorkingAidModuleContext.TypeWorkAIDModule getTypeModule(){
        return typeModule;
    }

}
