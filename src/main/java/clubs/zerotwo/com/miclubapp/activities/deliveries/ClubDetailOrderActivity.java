/*
 * Shows the detail of one delivery order, taken from the shared DeliveryModuleContext for the
 * module id passed in the intent. init reads the module's config, money symbol and current order,
 * then showProducts fills in the total, description and status. It also builds a flat list in
 * which each beneficiary header is followed by that beneficiary's products, and hands that list to
 * the adapter. A Firebase listener on the order's products node writes each product's status into
 * that same list and refreshes the adapter; it is attached on resume and after the list is built,
 * and removed on stop. Deleting asks for confirmation, calls the service on a background thread
 * and, on success, clears the current order and returns to the deliveries screen.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.adapters.DMyOrderDetailProductAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.deliveries.activities.DeliveryDetailOrderCommentsActivity;
import clubs.zerotwo.com.miclubapp.net.deliveryRestaurants.DeliveryRestaurantsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelFBProductStatus;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUserProduct;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubDetailOrderActivity extends ClubesActivity {
    public final static String PARAM_ID_MODULE = "PARAM_ID_MODULE";
    RecyclerView deliveryList;
    LinearLayout totalParent;
    TextView desc, status;
    TextView value;
    Button bAskAboutOrder;
    int idModule;
    /**
     * Stays "$" unless the config supplies a non-empty moneySimbol.
     */
    String formatMoneySymbol = "$";
    DeliveryModuleContext deliveryContext;
    DMyOrderDetailProductAdapter adapter;
    DeliveryRestaurantsServiceClientRetrofit service;
    ClubMember mMember;
    DelConfig config;
    View mServiceProgressView;
    DeliveryManager deliveryManager;
    DeliveryAction deliveryAction;
    OrderUser orderUser;
    /**
     * Mixed list in display order: DelBeneficiary headers interleaved with OrderUserProduct rows.
     * The adapter renders it and changeStateProduct mutates its products in place, so both share
     * these objects.
     */
    List<Object> orderGroupUser;
    RelativeLayout parentLayout;
    /**
     * LinkedHashMap keeps beneficiaries in the order they first appear in the order's products,
     * which fixes the header order on screen.
     */
    LinkedHashMap<DelBeneficiary, List<OrderUserProduct>> orderGroupUserMap;
    private ValueEventListener mPostListener;
    /**
     * Stays null when there is no module id or order id, which turns startListeningDB into a
     * no-op.
     */
    private DatabaseReference mPostReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);
        deliveryList = (RecyclerView) findViewById(R.id.deliveryList);
        totalParent = (LinearLayout) findViewById(R.id.totalParent);
        value = (TextView) findViewById(R.id.value);
        desc = (TextView) findViewById(R.id.desc);
        status = (TextView) findViewById(R.id.status);
        bAskAboutOrder = (Button) findViewById(R.id.bAskAboutOrder);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        if(bAskAboutOrder != null)
            bAskAboutOrder.setOnClickListener(view -> bAskAboutOrder());

        Button deleteOrder = (Button) findViewById(R.id.delete);
        if(deleteOrder != null)
            deleteOrder.setOnClickListener(view -> delete());

        init();
    }

    public void init() {
        // Hands this screen's root layout and progress view to the inherited fields, so the base
        // activity's progress and message handling act on these views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        Intent i = getIntent();
        // Falls back to 0 when the extra is missing; a 0 module id also prevents the Firebase
        // reference from being built below.
        idModule = i.getIntExtra(PARAM_ID_MODULE, 0);

        deliveryContext = DeliveryModuleContext.getInstance();
        if(deliveryContext != null) {
            deliveryAction = deliveryContext.getDeliveryAction(idModule);
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
            // config is null whenever the manager is missing, and the later steps check config
            // before using it.
            config = deliveryManager != null ? deliveryManager.config : null;

            if (config != null) {
                if (!TextUtils.isEmpty(config.moneySimbol)) {
                    formatMoneySymbol = config.moneySimbol;
                }
            }

            orderUser = deliveryContext.getCurrentOrderDetailForView();
            if (orderUser != null)
                bAskAboutOrder.setVisibility(Utils.checkShowServiceField(orderUser.allowRegisterComments)?View.VISIBLE:View.GONE);
            if (config != null)
                bAskAboutOrder.setText(Utils.getStringText(getString(R.string.ask_about_my_order), config.labelAskAboutOrderBtn));
        }

        if(idModule !=0 && orderUser != null && !TextUtils.isEmpty(orderUser.id))
            mPostReference = FirebaseDatabase.getInstance().getReference().child("deliveries").child(idModule + "").child(orderUser.id).child("products");
        service = new DeliveryRestaurantsServiceClientRetrofit(this);
        // If no member is returned, deleteOrder later does nothing.
        mMember = mContext.getMemberInfo(null);
        setupClubInfo(true, null);
        showProducts();
    }

    private void startListeningDB(){
        // Without an order id there is no product node to listen to
        if(mPostReference == null)
            return;
        // Both onResume and showProducts call this, so any earlier listener is detached first to
        // avoid receiving each change twice.
        if(mPostListener != null) {
            mPostReference.removeEventListener(mPostListener);
            mPostListener = null;
        }
        mPostListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
// Get Post object and use the values to update the UI
                Log.e("Count ", "" + dataSnapshot.getChildrenCount());
                // Each child is keyed by product id and holds a map whose "status" entry is the
                // new status for that product.
                for (DataSnapshot post : dataSnapshot.getChildren()) {
                    HashMap<String, String> item = (HashMap<String, String>) post.getValue();
                    String key = post.getKey();

                    String value = item.get("status");
                    DelFBProductStatus itemStatus = new DelFBProductStatus(key, value);
                    changeStateProduct(itemStatus);
                }

                // The adapter is refreshed once, after every child has been applied, rather than
                // once per product.
                changeProductsState();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(ClubDetailOrderActivity.this, "Failed to load post.", Toast.LENGTH_SHORT).show();
            }
        };
        mPostReference.addValueEventListener(mPostListener);
    }

    /**
     * Linear scan of the flat list that skips beneficiary headers; the first product whose
     * productID equals the Firebase key takes the new status. Ids with no matching product are
     * ignored, and nothing happens before showProducts has built the list.
     */
    private void changeStateProduct(DelFBProductStatus item){
        if(orderGroupUser != null){
            for (Object mstate : orderGroupUser) {
                if(mstate instanceof OrderUserProduct){
                    OrderUserProduct orderUserProduct = (OrderUserProduct)mstate;
                    if(orderUserProduct.productID.equals(item.id)){
                        orderUserProduct.status = item.status;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startListeningDB();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Updates stop while the screen is not visible; onResume attaches a fresh listener.
        if(mPostListener != null){
            mPostReference.removeEventListener(mPostListener);
            mPostListener = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the module id is kept; the order itself is read again from DeliveryModuleContext.
        outState.putInt(PARAM_ID_MODULE, idModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
    }

    public void showProducts() {
        // Runs inline when already on the UI thread, as it is when called from init.
        runOnUiThread(() -> {
            if (orderUser != null && deliveryManager != null) {
                if (config != null) {
                    // When prices are hidden the total row disappears and the products'
                    // allowDecimal flags are left untouched; otherwise each product copies the
                    // config's decimal setting.
                    if (config.isHidingPrices()) {
                        totalParent.setVisibility(View.GONE);
                    } else {
                        totalParent.setVisibility(View.VISIBLE);
                        value.setText(formatMoneySymbol + Utils.getPriceValue(orderUser.total, config.isAllowDecimal()));
                        if (orderUser.products != null) {
                            for(OrderUserProduct item : orderUser.products){
                                item.allowDecimal = config.isAllowDecimal();
                            }
                        }
                    }
                } else {
                    // Without a config the raw total is appended to the symbol without price
                    // formatting.
                    value.setText(formatMoneySymbol + orderUser.total);
                }

                desc.setText(getString(R.string.delivery_user_date) + orderUser.deliveryDate + "\n" +
                        getString(R.string.user_comments) + orderUser.userComments + "\n" +
                        getString(R.string.club_comments) + orderUser.clubComments + "\n");

                if (!TextUtils.isEmpty(orderUser.status)) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(orderUser.status);
                } else {
                    status.setVisibility(View.GONE);
                }

                if(orderUser != null && orderUser.products != null){
                    orderGroupUser = new ArrayList<>();
                    orderGroupUserMap = new LinkedHashMap<>();
                    // Products with no beneficiary are grouped under a placeholder with an empty
                    // id. Because lookup is by id, they all share the first placeholder created.
                    for(OrderUserProduct item : orderUser.products) {
                        if(item.beneficiaryOwnerOrder != null) {
                            addBEneficiaryOrderInMap(item.beneficiaryOwnerOrder, item);
                        } else {
                            DelBeneficiary defaultBeneficiary = new DelBeneficiary();
                            defaultBeneficiary.id = "";
                            addBEneficiaryOrderInMap(defaultBeneficiary, item);
                        }
                    }

                    // Example: products A (beneficiary 1), B (none) and C (beneficiary 1) become
                    // [beneficiary 1, A, C, placeholder, B].
                    if(!orderGroupUserMap.isEmpty()){
                        for(DelBeneficiary item : orderGroupUserMap.keySet()){
                            orderGroupUser.add(item); // Titular
                            if(orderGroupUserMap.get(item) != null)
                                orderGroupUser.addAll(Objects.requireNonNull(orderGroupUserMap.get(item)));
                        }
                    }

                    adapter = new DMyOrderDetailProductAdapter(orderGroupUser,colorClub);
                    deliveryList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The listener starts only after the flat list exists, so incoming statuses
                    // have products to land on.
                    startListeningDB();
                }
            }

        });
    }

    /**
     * Matches beneficiaries by id rather than by object identity, so separate DelBeneficiary
     * instances with the same id merge under the instance stored first.
     */
    private void addBEneficiaryOrderInMap(DelBeneficiary item, OrderUserProduct product) {
        DelBeneficiary mdelOrderUser = findBeneficiaryInMap(item);
        if(mdelOrderUser != null) {
            if (orderGroupUserMap.containsKey(mdelOrderUser)) {
                orderGroupUserMap.get(mdelOrderUser).add(product);
            } else {
                List<OrderUserProduct> lst = new ArrayList<>();
                lst.add(product);
                orderGroupUserMap.put(mdelOrderUser, lst);
            }
        } else {
            List<OrderUserProduct> lst = new ArrayList<>();
            lst.add(product);
            orderGroupUserMap.put(item, lst);
        }
    }

    /**
     * Returns the first key whose id equals the given one, or null when the map is missing or
     * holds no such id.
     */
    private DelBeneficiary findBeneficiaryInMap(DelBeneficiary item){
        if(orderGroupUserMap != null){
            for(DelBeneficiary xitem : orderGroupUserMap.keySet()){
                if(xitem.id.equals(item.id))
                    return xitem;
            }
        }

        return null;
    }

    /**
     * A full refresh is used because status changes are written into existing items without
     * tracking their positions.
     */
    public void changeProductsState() {
        runOnUiThread(() -> {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        });
    }

    /**
     * Only the positive button of the confirmation dialog triggers the delete.
     */
    public void delete() {
        showMessageOneButton(getString(R.string.delete_order), R.string.accept, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                deleteOrder();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    public void bAskAboutOrder() {
        Intent intent = new Intent(ClubDetailOrderActivity.this, DeliveryDetailOrderCommentsActivity.class);
        // The comments screen receives only the module id.
        intent.putExtra(PARAM_ID_MODULE, idModule);
        startActivity(intent);
    }

    public void deleteOrder() {
        // The network call runs off the UI thread; the single-thread executor makes repeated taps
        // run one after another instead of in parallel.
        backgroundExecutor.execute(() -> {
            // Without a member or a delivery action the task ends without a request or a message.
            if(mMember != null && deliveryAction != null){
                showProgressDialog(true);
                try {
                    // Sends the module's delete action, member id, order id and restaurant id,
                    // together with the module id taken from the shared context.
                    ClubServerResponse response=  service.deleteDelivery(deliveryAction.actionDeleteDelivery,
                            mMember.idMember, orderUser.id,deliveryManager.getIdRestaurant(), deliveryContext.getIdModule());

                    if(response != null){
                        // Only a response whose status is true leads away from this screen.
                        if(response.status){
                            showMessageOneButton(response.message, R.string.accept, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    // Clears the shared current order so the deleted order is not
                                    // shown again.
                                    if(deliveryContext != null)
                                        deliveryContext.setCurrentOrderDetailForView(null);
                                    Intent i = new Intent(ClubDetailOrderActivity.this, ClubMainNavigationActivity.class);
                                    // CLEAR_TOP reuses an existing main navigation activity and
                                    // removes the screens above it, including this one.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // Tells the main navigation to open the user's deliveries
                                    // list.
                                    i.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                                            ClubMainNavigationActivity.MY_DELIVERIES);
                                    startActivity(i);
                                    finish();
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            });
                            return;
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
            }
        });
    }

    /**
     * Created with the activity instance and used only by deleteOrder.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a running delete finish but accepts no new tasks.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown())
            backgroundExecutor.shutdown();
    }

}
