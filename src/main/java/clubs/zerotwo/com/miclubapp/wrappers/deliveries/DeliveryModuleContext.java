/*
 * Keeps process-wide delivery state in a lazily created singleton: for each module id, a bundle of
 * server action names and a DeliveryManager holding that module's cart. setupDeliveriesFragment is
 * the entry point. It registers the action names for the module type and resets the manager's
 * restaurant. It then asks the server for the module's restaurants on a background thread and
 * posts a UI-thread fragment swap that shows either a restaurant list or a product list. That
 * choice also sets showAdsInHomeType, and the last set-up module id, title and type stay in shared
 * fields.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDeliveriesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.deliveries.ClubDeliveryRestaurantsFragment;
import clubs.zerotwo.com.miclubapp.net.deliveryRestaurants.DeliveryRestaurantsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeliveryModuleContext {

    /**
     * These are the two values setFragmentDeliveries gives to showAdsInHomeType: the products
     * value when the product list is shown, the restaurants value when the restaurant list is
     * shown.
     */
    public static final String SHOW_ADS_IN_PRODUCTS = "ADS_PRODUCTS";
    public static final String SHOW_ADS_IN_RESTAURANTS = "ADS_RESTAURANTS";



    /**
     * Order kept for a detail screen. It is only set and read here and is never cleared.
     */
    private OrderUser currentOrderUserForDetail;
    /**
     * Empty while setup is in progress, then set to one of the two SHOW_ADS constants once the
     * fragment is chosen.
     */
    public String showAdsInHomeType;
    /**
     * Module id, title and type from the most recent setupDeliveriesFragment call. Each call
     * overwrites them.
     */
    private int idModule;
    private String titleModule;
    /**
     * Both maps are keyed by module id and created on first registration. Before that, the getters
     * return null.
     */
    private HashMap<Integer, DeliveryAction> deliveryActions;
    private HashMap<Integer, DeliveryManager> deliveryManagers;
    private TypeDeliveryModule typeModule;


    // ACTIONS

    public void setDeliveryActions(int idModuleDelivery, String actionGetProduct,
                                   String actionGetProductCategory, String actionDeleteOrder,
                                   String actionGetUserDeliveries, String actionGetDeliveryConfig,
                                   String actionGetDeliveryDates, String actionGetDeliveryHours,
                                   String actionGetDeliveryDetail, String actionSetDelivery,
                                   String actionSetPaymentType, String actionValidatePayment,
                                   String actionGetRestaurants, String actionSerchProduct,
                                   String actionValidateQrMenu, String actionGetUserComments,
                                   String actionSetUserComment, String actionGetStock,
                                   String actionValidateStock, String actionGetUsersToAssign,
                                   String actionSetRestaurant, String actionGetMembersToAssign)
    {
        if (this.deliveryActions == null) {
            this.deliveryActions = new HashMap<Integer, DeliveryAction>();
        }
        this.deliveryActions.put(idModuleDelivery, new DeliveryAction(actionGetProduct,
                actionGetProductCategory, actionDeleteOrder, actionGetUserDeliveries,
                 actionGetDeliveryConfig,  actionGetDeliveryDates,
                 actionGetDeliveryHours,  actionGetDeliveryDetail,
                 actionSetDelivery,  actionSetPaymentType,
                 actionValidatePayment,  actionGetRestaurants,
                 actionSerchProduct,  actionValidateQrMenu,
                 actionGetUserComments,  actionSetUserComment,
                 actionGetStock, actionValidateStock,
                 actionGetUsersToAssign, actionSetRestaurant, actionGetMembersToAssign
                ));

        if (this.deliveryManagers == null) {
            this.deliveryManagers = new HashMap<Integer, DeliveryManager>();
        }
        // Registering always creates a new manager, so calling this again for the same id replaces
        // the old one and drops its cart, timer reference and restaurant.
        this.deliveryManagers.put(idModuleDelivery, new DeliveryManager(idModuleDelivery));

    }

    /**
     * Returns null when nothing has been registered for the id.
     */
    public DeliveryManager getDeliveryManager(int idModuleDelivery) {

        if (this.deliveryManagers != null) {
            return this.deliveryManagers.get(idModuleDelivery);
        }

        return null;
    }

    public DeliveryAction getDeliveryAction(int idModuleDelivery)
    {
        if (this.deliveryActions != null) {
            return this.deliveryActions.get(idModuleDelivery);
        }

        return null;
    }

    protected DeliveryModuleContext() {}

    private static DeliveryModuleContext instance = null;
    /**
     * Created on the first call and kept for the life of the process. The constructor is
     * protected, so other code goes through here.
     */
    public static DeliveryModuleContext getInstance() {
        if (instance == null) {
            instance = new DeliveryModuleContext();
        }
        return instance;
    }

    public void setupDeliveriesFragment(HashMap<String, Object> moduleConfig, int idModule, Context context, final DeliveryShowDialogInterface deliveryShowDialogInterface, final DeliverySetFragmentInterface deliverySetFragmentInterface, final FragmentManager fragmentManager, String titleModule, TypeDeliveryModule typeDeliveryModule) {

        this.titleModule = titleModule;
        this.typeModule = typeDeliveryModule;
        this.idModule = idModule;

        // INFINITE uses one fixed set of action names for any id. NORMAL picks the set from the id
        // itself.
        switch (typeDeliveryModule) {
            case INFINITE:
                this.setDeliveryActions(this.idModule, "getproductoinfinito", "getproductocategoriainfinito",
                        "eliminarpedidoinfinito", "getdomiciliosocioinfinito",
                        "getconfiguraciondomicilioinfinito", "getfechasdomicilioinfinito",
                        "gethorasentregainfinito", "getdomiciliodetalleinfinito",
                        "setdomicilioinfinito", "settipopagodomicilioinfinito", "validapagodomicilioinfinito",
                        "getrestaurantedomicilioinfinito", "getproductobuscadorinfinito",
                        "validarqrvermenudomicilioinfinito", "getcomentariosdomiciliosocioinfinito",
                        "setcomentariodomiciliosocioinfinito", "traerexistenciasproductoinfinito",
                        "validarexistenciaproductoinfinito", "getpersonasasignarcarritocompraspedidoinfinito",
                        "setrestaurantepedidodomicilioinfinito", "getsociosparaasignarpedidoinfinito");
                break;
            case NORMAL:
                this.setupNormalActionsByPosition(idModule);
                break;
        }

        showAdsInHomeType = "";
        // Both lookups depend on the switch above having registered this id. Calling
        // setIdRestaurant on the freshly created manager resets the chosen restaurant.
        DeliveryAction deliveryAction = this.getDeliveryAction(idModule);
        DeliveryManager deliveryManager = this.getDeliveryManager(idModule);
        deliveryManager.setIdRestaurant("");
        if (moduleConfig == null)
            moduleConfig = new HashMap<>();
        // The module id is put into the config map, which is later passed to whichever fragment is
        // created. A map supplied by the caller is therefore changed too.
        moduleConfig.put("module", idModule);


        ClubContext clubContext = ((ClubApplication) context.getApplicationContext()).getContext();
        try {
            final HashMap<String, Object> finalModuleConfig = moduleConfig;
            // A single-thread executor runs the network call off the calling thread. Calling
            // shutdown right after queuing lets the task finish and then ends the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                // showDialog is called from the executor thread here and again below, so
                // implementations receive these calls off the UI thread.
                deliveryShowDialogInterface.showDialog(true);

                DeliveryRestaurantsServiceClientRetrofit deliveryRestaurantsServiceClientCall = new DeliveryRestaurantsServiceClientRetrofit(context);
                List<DeliveryRestaurant> restaurants = null;
                ClubMember member = clubContext.getMemberInfo(null);
                // Without a logged-in member id, no request is made and restaurants stays null,
                // which leads to the product list.
                if (member != null && !TextUtils.isEmpty(member.idMember))
                {
                    try {
                            // The module id is the one passed to this call, captured when the task is queued.
                            restaurants = deliveryRestaurantsServiceClientCall.getRestaurantsDeliveries(deliveryAction.actionGetRestaurants, member.idMember, idModule + "");
                    } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException | DeliveryRestaurantsServiceClientRetrofit.ServerDataException e) {
                        // A failed request is logged and treated the same as an empty result.
                        e.printStackTrace();
                    }
                }
                deliveryShowDialogInterface.showDialog(false);
                // Runs even when the request failed, so a screen is chosen whenever
                // setFragmentDeliveries reaches the UI thread.
                setFragmentDeliveries(finalModuleConfig, restaurants, fragmentManager, deliverySetFragmentInterface);
            });
            executor.shutdown();
        }
        finally {
            // Runs on the calling thread as soon as the task is queued, not after it completes.
            // The task's own showDialog(true) may therefore arrive after this call.
            deliveryShowDialogInterface.showDialog(false);
        }

    }

    private void setupNormalActionsByPosition(int idModule) {

        // Only ids 33, 98, 112 and 113 get a bundle, each using the same base names with its own
        // suffix. Any other id registers nothing, so the maps hold no entry for it.
        switch (idModule)
        {
            case 33:
                this.setDeliveryActions(idModule, "getproducto", "getproductocategoria",
                        "eliminarpedido", "getdomiciliosocio",
                        "getconfiguraciondomicilio", "getfechasdomicilio",
                        "gethorasentrega", "getdomiciliodetalle",
                        "setdomicilio", "settipopagodomicilio", "validapagodomicilio",
                        "getrestaurantedomicilio", "getproductobuscador",
                        "validarqrvermenudomicilio", "getcomentariosdomiciliosocio",
                        "setcomentariodomiciliosocio", "traerexistenciasproducto",
                        "validarexistenciaproducto", "getpersonasasignarcarritocompraspedido",
                        "setrestaurantepedidodomicilio", "getsociosparaasignarpedido");
                break;
            case 98:
                this.setDeliveryActions(idModule, "getproducto2", "getproductocategoria2",
                        "eliminarpedido2", "getdomiciliosocio2",
                        "getconfiguraciondomicilio2", "getfechasdomicilio2",
                        "gethorasentrega2", "getdomiciliodetalle2",
                        "setdomicilio2", "settipopagodomicilio2", "validapagodomicilio2",
                        "getrestaurantedomicilio2", "getproductobuscador2",
                        "validarqrvermenudomicilio2", "getcomentariosdomiciliosocio2",
                        "setcomentariodomiciliosocio2", "traerexistenciasproducto2",
                        "validarexistenciaproducto2", "getpersonasasignarcarritocompraspedido2",
                        "setrestaurantepedidodomicilio2", "getsociosparaasignarpedido2");
                break;
            case 112:
                this.setDeliveryActions(idModule, "getproducto3", "getproductocategoria3",
                        "eliminarpedido3", "getdomiciliosocio3",
                        "getconfiguraciondomicilio3", "getfechasdomicilio3",
                        "gethorasentrega3", "getdomiciliodetalle3",
                        "setdomicilio3", "settipopagodomicilio3", "validapagodomicilio3",
                        "getrestaurantedomicilio3", "getproductobuscador3",
                        "validarqrvermenudomicilio3", "getcomentariosdomiciliosocio3",
                        "setcomentariodomiciliosocio3", "traerexistenciasproducto3",
                        "validarexistenciaproducto3", "getpersonasasignarcarritocompraspedido3",
                        "setrestaurantepedidodomicilio3", "getsociosparaasignarpedido3");
                break;
            case 113:
                this.setDeliveryActions(idModule, "getproducto4", "getproductocategoria4",
                        "eliminarpedido4", "getdomiciliosocio4",
                        "getconfiguraciondomicilio4", "getfechasdomicilio4",
                        "gethorasentrega4", "getdomiciliodetalle4",
                        "setdomicilio4", "settipopagodomicilio4", "validapagodomicilio4",
                        "getrestaurantedomicilio4", "getproductobuscador4",
                        "validarqrvermenudomicilio4", "getcomentariosdomiciliosocio4",
                        "setcomentariodomiciliosocio4", "traerexistenciasproducto4",
                        "validarexistenciaproducto4", "getpersonasasignarcarritocompraspedido4",
                        "setrestaurantepedidodomicilio4", "getsociosparaasignarpedido4");
                break;
        }

    }

    private void setFragmentDeliveries(final HashMap<String, Object> moduleConfig, final List<DeliveryRestaurant> deliveryRestaurants, final FragmentManager fragmentManager, final DeliverySetFragmentInterface deliverySetFragmentInterface) {
        try {
            // The first fragment is used only to reach its activity for runOnUiThread. With no
            // fragments, this throws and the catch leaves the screen unchanged.
            Fragment fragment = fragmentManager.getFragments().get(0);

            fragment.getActivity().runOnUiThread(() -> {
                // A non-empty list shows the restaurants. A null list (request failed or skipped)
                // or an empty one shows products directly; for example, 0 restaurants gives the
                // product list and SHOW_ADS_IN_PRODUCTS.
                if (deliveryRestaurants != null && deliveryRestaurants.size() > 0) {
                    showAdsInHomeType = SHOW_ADS_IN_RESTAURANTS;
                    fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, ClubDeliveryRestaurantsFragment.newInstance(moduleConfig))
                        .commit();
                } else {
                    showAdsInHomeType = SHOW_ADS_IN_PRODUCTS;
                    fragmentManager
                        .beginTransaction()
                        .replace(R.id.container, ClubDeliveriesFragment.newInstance(moduleConfig))
                        .commit();
                }
                // Tells the host that the home view is no longer shown, after the transaction is
                // committed.
                deliverySetFragmentInterface.isShowHome(false);
            });
        }
        catch (Exception ex) {}

    }

    public void setCurrentOrderDetailForView(OrderUser orderUser)
    {
        this.currentOrderUserForDetail = orderUser;
    }

    public OrderUser getCurrentOrderDetailForView() {
        return this.currentOrderUserForDetail;
    }

    /**
     * Returns the most recently set-up id as text, for example 98 gives "98". Before any setup it
     * gives "0".
     */
    public String getIdModule() {
        return this.idModule + "";
    }

    /**
     * Module kinds with an int code: NORMAL is 0 and INFINITE is 1.
     */
    public enum TypeDeliveryModule {
        NORMAL(0),
        INFINITE(1);

        private int value;

        TypeDeliveryModule(int value) {
            this.value = value;
        }

        /**
         * An overload taking an int, so NORMAL.equals(0) is true. It does not replace
         * Object.equals.
         */
        public boolean equals(int value)
        {
            return this.value == value;
        }

        public int getIntValue() {
            return value;
        }
    }

    /**
     * Callback that shows or hides a progress dialog around the restaurant request.
     */
    public interface DeliveryShowDialogInterface {
        void showDialog(boolean show);
    }

    /**
     * Callback told whether the home view is shown. setFragmentDeliveries passes false after
     * swapping the fragment.
     */
    public interface DeliverySetFragmentInterface {
        void isShowHome(boolean show);
    }
}
