/*
 * Shows the logged-in member's delivery order history for one module, opens an order's detail
 * screen and lets the member move an order to another restaurant. Server calls run on one
 * background thread and report errors through showDialogResponse. After a load, setListAdapter
 * applies the module config to the orders and builds a fresh adapter on the UI thread. When
 * started with an order id, that order's detail opens once after the list loads, and the
 * showDetail flag guarding this is saved across recreation. Orders are loaded again on every
 * resume and after a successful restaurant change.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.adapters.DOrderHistoryAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.deliveryRestaurants.DeliveryRestaurantsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUserProduct;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubOrderStoryUserActivity extends ClubesActivity {

    /**
     * PARAM_ID_DETAIL is the id of an order to open directly. PARAM_ID_MODULE selects the delivery
     * module and is also forwarded to the detail screen.
     */
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";
    public static final String PARAM_ID_DETAIL = "PARAM_ID_DETAIL";

    ClubMember mMember;   // Guardo el Miembro que esta logeado

    DeliveryRestaurantsServiceClientRetrofit service;
    /**
     * Single worker thread: loads, restaurant lookups and changes queue up and run one after
     * another.
     */
    ExecutorService backgroundExecutor;
    int idModule;
    TextView noReservationText;
    /**
     * Set by getOrders on the worker thread and read by setListAdapter on the UI thread. It stays
     * null until a load succeeds.
     */
    List<OrderUser> userOrders;
    String idElement;

    DeliveryModuleContext deliveryContext;
    DeliveryAction deliveryAction;
    DeliveryManager deliveryManager;
    DOrderHistoryAdapter adapterHistory;
    RecyclerView recyclerHistory;
    /**
     * True while the order named by idElement still has to be opened automatically.
     */
    boolean showDetail;

    View mServiceProgressView;
    RelativeLayout  parentLayout;

    public ClubOrderStoryUserActivity() {
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_orders_user);
        service = new DeliveryRestaurantsServiceClientRetrofit(this);
        noReservationText = findViewById(R.id.noReservationText);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        recyclerHistory = findViewById(R.id.recyclerHistory);

        mMember = mContext.getMemberInfo(null);
        idElement = getIntent().getStringExtra(PARAM_ID_DETAIL);
        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);
        // A recreated activity reuses the saved flag, so a detail that was already opened is not
        // opened again. A fresh start opens the detail only when an order id was passed.
        showDetail = savedInstanceState != null
                ? savedInstanceState.getBoolean("STATE_SHOW_DETAIL", false)
                : !TextUtils.isEmpty(idElement);
        deliveryContext = DeliveryModuleContext.getInstance();
        if(deliveryContext != null) {
            deliveryAction = deliveryContext.getDeliveryAction(idModule);
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
        }

        // Loads only for a logged-in member with an id. onResume also calls getOrders, and the two
        // tasks run back to back on the single worker.
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember))
            getOrders();

        init();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // idElement, idModule and showDetail are saved so a recreated screen keeps its target
        // order, its module and whether the detail is still pending.
        outState.putString(PARAM_ID_DETAIL, idElement);
        outState.putInt(PARAM_ID_MODULE, idModule);
        outState.putBoolean("STATE_SHOW_DETAIL", showDetail);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idElement = savedInstanceState.getString(PARAM_ID_DETAIL);
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
    }


    void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);
    }

    private OrderUser findOrderById(String idOrder) {
        // Linear scan by id. It returns null when nothing is loaded or no order matches, and the
        // caller then skips opening the detail.
        if(userOrders == null) return null;
        for (OrderUser object : userOrders) {
            if (object.id.equals(idOrder)) {
                return object;
            }
        }
        return null;
    }

    private void goToDetail(OrderUser object) {
        // The order itself is handed over through the shared DeliveryModuleContext; the intent
        // carries only the module id.
        deliveryContext.setCurrentOrderDetailForView(object);
        Intent intent = new Intent(this, ClubDetailOrderActivity.class);
        intent.putExtra(PARAM_ID_MODULE, idModule);
        startActivity(intent);
    }

    /***** CALL TO SERVER ********/

    public void getOrders(){

        backgroundExecutor.execute(() -> {
            // Without an action or a member the task ends before showing the progress dialog, so
            // there is nothing to hide.
            if (deliveryAction == null || mMember == null)
                return;

            showProgressDialog(true);

            try {
                userOrders = service.getUserOrders(deliveryAction.actionGetMemberDeliveries,
                        mMember.idMember, deliveryManager.getIdRestaurant(),deliveryContext.getIdModule());

                // A missing or empty list shows the not-found message but still falls through to
                // setListAdapter.
                if(userOrders == null || userOrders.size() == 0){
                    showDialogResponse(getString(R.string.server_not_found));
                }

            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs after success and after both caught failures, and setListAdapter hides the
            // progress dialog, so each of these paths clears it.
            setListAdapter();
        });
    }

    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            // With no orders or no manager, only the progress dialog is hidden and the current
            // adapter is kept.
            if(userOrders != null && deliveryManager != null) {
                if(deliveryManager.config != null) {
                    for (OrderUser order : userOrders) {
                        // Copies the module config onto each order and each of its products so
                        // rows can format amounts. The money symbol is overwritten only when the
                        // config has a non-empty one; otherwise the item keeps its own value.
                        order.allowDecimal = deliveryManager.config.isAllowDecimal();
                        order.hidePrice = deliveryManager.config.isHidingPrices();
                        if (!TextUtils.isEmpty(deliveryManager.config.moneySimbol))
                            order.formatMoneySymbol = deliveryManager.config.moneySimbol;
                        if (order.products != null && order.products.size() > 0) {
                            for (OrderUserProduct product : order.products) {
                                product.allowDecimal = deliveryManager.config.isAllowDecimal();
                                product.hidePrice = deliveryManager.config.isHidingPrices();
                                if (!TextUtils.isEmpty(deliveryManager.config.moneySimbol))
                                    product.formatMoneySymbol = deliveryManager.config.moneySimbol;
                            }
                        }
                    }
                }

                // Clearing showDetail after the first match keeps later reloads, such as the one
                // in onResume, from reopening the detail. If the order is not in the list, the
                // flag stays set for the next load.
                if(this.showDetail){
                    OrderUser object = findOrderById(idElement);
                    if(object != null){
                        this.showDetail = false;
                        goToDetail(object);
                    }
                }
                // A new adapter is built on every load and wired to open the detail or start a
                // restaurant change for the tapped order.
                adapterHistory = new DOrderHistoryAdapter(userOrders, this.colorClub,
                        new DOrderHistoryAdapter.OnDOrderHistoryListener() {
                    @Override
                    public void onClickOrder(OrderUser orderUser) {
                        goToDetail(orderUser);
                    }

                    @Override
                    public void onClickChangeRestaurant(OrderUser orderUser) {
                        getRestaurants(orderUser.id);
                    }
                });
                recyclerHistory.setAdapter(adapterHistory);
                adapterHistory.notifyDataSetChanged();

            }
        });
    }

    public void getRestaurants(String idOrder){
        backgroundExecutor.execute(() -> {
            // idOrder is checked inside the task, so a null id still queues a task that ends at
            // once.
            if (deliveryAction == null || mMember == null || idOrder == null)
                return;

            showProgressDialog(true);

            try {
                List<DeliveryRestaurant> listData = service.getRestaurantsDeliveriesChange(deliveryAction.actionGetRestaurants,
                        mMember.idMember,idOrder,deliveryContext.getIdModule());
                showRestaurantsList(listData , idOrder);
            }catch (IllegalStateException e){
                e.printStackTrace();
                showDialogResponse(getString(R.string.conection_error));
            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    private void showRestaurantsList(List<DeliveryRestaurant> listData, String idOrder) {
        // A null list shows no dialog and does nothing else.
        if(listData == null)
            return;
        // Names are laid out by index so the chosen position maps straight back to listData. A
        // null entry leaves a null name in its slot.
        String[] items =  new String[listData.size()];
        for (int i= 0; i < listData.size(); i++ ){
            DeliveryRestaurant object = listData.get(i);
            if(object != null)
                items[i] = object.name;
        }
        // Item 0 is preselected. On confirm, which is used as an index into listData, and that
        // restaurant's id is sent with the order id to changeRestaurant. Example: picking the
        // third name sends listData.get(2).id.
        showListChoiceDialog(items,0,getString(R.string.confirm_button),new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int which) {
                DeliveryRestaurant object = listData.get(which);
                changeRestaurant(idOrder,object.id);
            }
            @Override
            public void onCancel() {

            }
        });
    }

    public void changeRestaurant(String idOrder, String idRestaurant){
        // Null ids are rejected before any task is queued.
        if(idOrder == null || idRestaurant == null) return;
        backgroundExecutor.execute(() -> {

            if (deliveryAction == null || mMember == null)
                return;

            showProgressDialog(true);

            try {
                // Form parameters for the change request. The name of the user-id key comes from
                // mContext rather than being fixed here.
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("action",deliveryAction.actionChangeRestaurant);
                parameters.put(mContext.getKeyParamWSUserId(),mMember.idMember);
                parameters.put("IDRestaurante",idRestaurant);
                parameters.put("IDDomicilio",idOrder);
                parameters.put("IDModulo",deliveryContext.getIdModule());
                ClubServerResponse  response = service.sendPostAction(parameters);
                // Success needs a response with status true. Its message is shown in a one-button
                // dialog whose OK reloads the orders.
                if(response != null && response.status){
                     runOnUiThread(()-> showMessageOneButtonNotCancellable(response.message,R.string.dialog_ok,new AlertMessageDialogFragmentListener() {
                         @Override
                         public void doButtonPositive() {
                             getOrders();
                         }
                         @Override
                         public void doButtonNegative() {
                         }
                     }));
                }else {
                    String sDefault = getString(R.string.conection_error);
                    // On a null or failed response, the server's message is shown when present,
                    // otherwise the generic connection error.
                    showDialogResponse(response != null && !TextUtils.isEmpty(response.message)? response.message : sDefault);
                }

            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // The progress dialog is hidden after success and after both caught failures.
            showProgressDialog(false);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets tasks already queued finish but rejects new ones, so nothing may be
        // submitted to the executor after this point.
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the front, for example on returning from the
        // detail screen.
        getOrders();
    }
}
