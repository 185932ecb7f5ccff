/*
 * Keeps app-wide billing module state in one lazily created instance: the selected module, its
 * type and title, the fetched ClubBillingConfig, the chosen section and the data for a pending
 * payment. setupBillingsFragment records the module first. It then checks for a logged-in member
 * on a background thread, fetches the configuration and swaps the container fragment on the UI
 * thread. Screens later read the same instance through its getters, so they see whatever
 * configuration the last setup stored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBillingsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBillingsSectionsFragment;
import clubs.zerotwo.com.miclubapp.net.billing.BillingServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BillingModuleContext {

    /**
     * Plain holder for one payment request. It is handed over with setInfoForPay and read back
     * with getInfoForPay.
     */
    public static class BilligPayProcces {

        public String ids;
        public String numbers;
        public String action;
        public String webviewUrl;

        public BilligPayProcces(String ids, String numbers, String action, String webviewUrl) {
            this.ids = ids;
            this.numbers = numbers;
            this.action = action;
            this.webviewUrl = webviewUrl;
        }
    }

    private static BillingModuleContext instance = null;

    public static Integer BILLINGS_MODULE_INFINITE_ID = -77641;
    private String title;
    /**
     * Single-thread executor, so the tasks from repeated setup calls run one after another and
     * never in parallel.
     */
    private ExecutorService backgroundExecutor;
    private TypeBillingModule typeModule;
    private int idModuleSelected;
    private ClubBillingConfig configBilling;
    private BilligPayProcces billingPayProcces;
    private String payBillinMessageConfirm;
    private String idSectionSelected;

    public void setInfoForPay(BilligPayProcces billingPayProcces) {
        this.billingPayProcces = billingPayProcces;
    }


    public String getIdSectionSelected() {
        return idSectionSelected;
    }

    public void setIdSectionSelected(String idSectionSelected) {
        this.idSectionSelected = idSectionSelected;
    }

    protected BillingModuleContext() {
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    public static BillingModuleContext getInstance() {
        if (instance == null) {
            instance = new BillingModuleContext();
        }
        return instance;
    }

    /**
     * Each call resets idSectionSelected to an empty string and uses an empty map when params is
     * null, so the fragments always receive a non-null filter. The context must be an Activity
     * because results are posted through a cast to runOnUiThread. The fragment manager must host
     * R.id.container. Any exception thrown while scheduling the task is swallowed.
     */
    public void setupBillingsFragment(final int idModuleSelected, String name, BillingModuleContext.TypeBillingModule type, HashMap<String, Object> params, final Context context, final FragmentManager fragmentManager, boolean goListDirect) {

        this.title = name;
        this.typeModule = type;
        this.idModuleSelected = idModuleSelected;
        idSectionSelected = "";

        final HashMap<String, Object> filter;
        if (params == null) {
            filter = new HashMap<>();
        } else {
            filter = params;
        }

        final ClubContext clubContext = ((ClubApplication) context.getApplicationContext()).getContext();
        try {
            this.backgroundExecutor.execute(() -> {
                BillingServiceClientRetrofit serviceClient = new BillingServiceClientRetrofit(context);
                ClubMember clubMember = clubContext.getMemberInfo(null);

                // Without a member or member id, the task ends without replacing any fragment.
                if (clubMember == null || TextUtils.isEmpty(clubMember.idMember))
                    return;

                // With goListDirect, no configuration is fetched and the plain billing list is
                // shown at once.
                if (goListDirect) {
                    ((Activity) context).runOnUiThread(() -> {
                        fragmentManager.beginTransaction().replace(R.id.container, ClubBillingsFragment.newInstance(filter)).commit();
                    });
                } else {
                    try {
                        // The module id sent is an empty string unless the type is INFINITE (see
                        // getIdModuleSelected). If the fetch throws, the exception is only
                        // printed, and both setconfigBilling and setupFragmentBilling are skipped.
                        setconfigBilling(serviceClient.getConfigBilling(getIdModuleSelected()));
                        setupFragmentBilling(filter, fragmentManager, context);
                    } catch (IOException | BillingServiceClientRetrofit.TimeOutException | BillingServiceClientRetrofit.ServerDataException e) {
                        e.printStackTrace();
                    }

                    // Without a configuration, fall back to the plain billing list
                    if (configBilling == null) {
                        ((Activity) context).runOnUiThread(() -> {
                            fragmentManager.beginTransaction().replace(R.id.container, ClubBillingsFragment.newInstance(filter)).commit();
                        });
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the configuration is null. Otherwise it posts one transaction: the
     * sections fragment when startType equals START_TYPE_SECTIONS exactly (case-sensitive), and
     * the billing list for any other or null startType.
     */
    private void setupFragmentBilling(HashMap<String, Object> filter, FragmentManager fragmentManager, Context context) {

        if (configBilling != null) {
            try {

                ((Activity) context).runOnUiThread(() -> {
                    if (configBilling.startType != null && configBilling.startType.equals(ClubBillingConfig.START_TYPE_SECTIONS)) {
                        fragmentManager.beginTransaction().replace(R.id.container, ClubBillingsSectionsFragment.newInstance(filter)).commit();
                    } else {
                        fragmentManager.beginTransaction().replace(R.id.container, ClubBillingsFragment.newInstance(filter)).commit();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public enum TypeBillingModule {
        NORMAL(0), INFINITE(1);

        private int value;

        TypeBillingModule(int value) {
            this.value = value;
        }

        /**
         * Overload that compares the integer value, so INFINITE.equals(1) is true and
         * NORMAL.equals(1) is false. It does not override Object.equals, so comparing two
         * constants still goes by identity.
         */
        public boolean equals(int value) {
            return this.value == value;
        }

        public int getIntValue() {
            return this.value;
        }
    }

    /**
     * For example, type INFINITE with idModuleSelected 25 returns "25", while type NORMAL returns
     * "" whatever the id is.
     */
    public String getIdModuleSelected() {
        if (typeModule.equals(TypeBillingModule.INFINITE)) {
            return "" + idModuleSelected;
        }

        return "";
    }

    public String getTitle() {
        return title;
    }

    public TypeBillingModule getTypeModule() {
        return typeModule;
    }

    public void setconfigBilling(ClubBillingConfig configBilling) {
        this.configBilling = configBilling;
    }

    public ClubBillingConfig getConfigBilling() {
        return configBilling;
    }

    public BilligPayProcces getInfoForPay() {
        return billingPayProcces;
    }

    public String getMessageConfirm() {
        return payBillinMessageConfirm;
    }

    public void setMessageConfirm(String message) {
        this.payBillinMessageConfirm = message;
    }

}
