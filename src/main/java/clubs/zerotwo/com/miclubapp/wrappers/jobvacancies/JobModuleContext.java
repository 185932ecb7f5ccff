package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

import java.util.HashMap;

/**
 * Shared state of the job vacancies screens: which of the two job modules (80 or 124) is open,
 * its action words and the configuration it loaded.
 */
public class JobModuleContext {

    private static JobModuleContext instance = null;

    private final HashMap<Integer, JobAction> jobActions = new HashMap<>();
    private int idModule;
    private JobVacancyConfig config;

    protected JobModuleContext() {
        jobActions.put(80, new JobAction("getofertaslaborales", "getconfiguracionofertaslaborales",
                "setaplicarofertalaboral", "setofertalaboral"));
        jobActions.put(124, new JobAction("getofertaslaborales2", "getconfiguracionofertaslaborales2",
                "setaplicarofertalaboral2", "setofertalaboral2"));
    }

    public static JobModuleContext getInstance() {
        if (instance == null) {
            instance = new JobModuleContext();
        }
        return instance;
    }

    /**
     * Called with the drawer position before the jobs fragment is created; the config of the
     * previous module is dropped.
     */
    public void setupJobFragment(int idModule) {
        this.idModule = idModule;
        this.config = null;
    }

    public int getIdModule() {
        return idModule;
    }

    public JobAction getJobAction() {
        return jobActions.get(idModule);
    }

    public JobVacancyConfig getConfig() {
        return config;
    }

    public void setConfig(JobVacancyConfig config) {
        this.config = config;
    }
}
