/*
 * Searches the products of a delivery module by text and lists the matches. Tapping the filter
 * button hides the keyboard and queues a search on a single background thread through the retrofit
 * service. The result is stored in products, and setListAdapter redraws the list on the UI thread.
 * Tapping a product opens ClubProductDetailActivity for a result. When that screen returns OK, its
 * count is passed back as this screen's result and this screen closes.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableImageHolder;
import clubs.zerotwo.com.miclubapp.net.deliveryRestaurants.DeliveryRestaurantsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubProductSearchActivity extends ClubesActivity {

    public final static String PARAM_PRODUCT = "PARAM_PRODUCT";
    public final static String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    /**
     * One worker thread runs searches one at a time in the order they are requested; it is shut
     * down in onDestroy.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    DeliveryRestaurantsServiceClientRetrofit service;
    ViewGroup parentLayout;
    View mServiceProgressView;

    TextView textViewDesc;
    EditText filterText;
    RecyclerView list;
    List<Product> products;
    RecyclerFilterAdapter<Product, ClubListableImageHolder> mAdapter;
    ClubMember member;
    DeliveryAction deliveryAction;
    DeliveryManager deliveryManager;
    DeliveryModuleContext deliveryContext;
    DelConfig config;

    /**
     * Stays "$" unless the module config supplies a non-empty symbol.
     */
    String formatMoneySymbol = "$";
    int idModule;

    /**
     * Request code of the product detail screen, checked in onActivityResult.
     */
    private static final int INTENT_PRODUCT = 7771;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_product_search);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        textViewDesc = findViewById(R.id.textViewDesc);
        filterText = findViewById(R.id.filterText);
        list = findViewById(R.id.list);

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // Read once; while it is null, every search returns without doing anything.
        member  = mContext.getMemberInfo(null);
        setupClubInfo(true, null);

        service = new DeliveryRestaurantsServiceClientRetrofit(this);

        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);
        deliveryContext = DeliveryModuleContext.getInstance();
        if (deliveryContext != null) {
            // The action supplies the search endpoint and the manager supplies the restaurant id;
            // both are looked up by module id.
            deliveryAction = deliveryContext.getDeliveryAction((idModule));
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
            config = deliveryManager.config;
            if(config != null && !TextUtils.isEmpty(config.moneySimbol)){
                formatMoneySymbol = config.moneySimbol;
            }
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        list.addItemDecoration(dividerItemDecoration);
        // No search runs until this button is tapped.
        findViewById(R.id.filterButton).setOnClickListener(v -> filterButton());
    }

    /**
     * Runs the network search off the main thread. It does nothing when no member or delivery module
     * is loaded. On an
     * error the dialog is shown, and the list is still redrawn from whatever products held before.
     */
    public void getMyDeliveries(String textSearch){
        backgroundExecutor.execute(() -> {
                if (member == null || deliveryContext == null || deliveryAction == null || deliveryManager == null) {
                    return;
                }
                showProgressDialog(true);
                try {
                    // products is replaced only when the call succeeds.
                    products = service.getProductsDeliverySearchTag(deliveryAction.actionGetProductsSearch, member.idMember, deliveryManager.getIdRestaurant(), textSearch, deliveryContext.getIdModule());
                } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
                showProgressDialog(false);
                setListAdapter();
        });
    }

    public void setListAdapter() {
        runOnUiThread(() -> {
            // A null or empty result shows the description text and empties the list.
            if (products == null || products.size() == 0) {
                textViewDesc.setVisibility(View.VISIBLE);
                list.setAdapter(null);
            } else {
                textViewDesc.setVisibility(View.GONE);
                // Copies the config flags for decimals, price hiding and money symbol onto each
                // product before binding; without a config the products are left as they are and
                // the simple cell layout is used.
                boolean isOtpionTypeCellImage = false;
                if(config != null){
                    for(Product product : products){
                        product.allowDecimal = config.isAllowDecimal();
                        product.hidePrice = config.isHidingPrices();
                        product.formatMoneySymbol = formatMoneySymbol;
                    }
                    isOtpionTypeCellImage = config.isTypeCellImage();
                }
                // The image cell layout is used only when the config asks for it.
                mAdapter = new RecyclerFilterAdapter<Product, ClubListableImageHolder>(products, isOtpionTypeCellImage ? R.layout.item_products_cell : R.layout.item_products_simple_cell, ClubListableImageHolder.class) {
                    @Override
                    protected void populateViewHolder(ClubListableImageHolder viewHolder, Product model,int position) {
                        // Each bound row gets the club color and a listener that opens the detail
                        // screen for its product.
                        viewHolder.setData(colorClub,model, new ClubListableImageHolder.OnItemListener(){

                            @Override
                            public void onItemSelected(ClubListable data) {
                                Product product =  (Product)data;
                                goToAddProduct(product);
                            }
                        });
                    }
                };
                list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void goToAddProduct(Product product){
        // The detail screen receives the product and the module id under this class's key names.
        Intent intent = new Intent(this, ClubProductDetailActivity.class);
        intent.putExtra(PARAM_PRODUCT, product);
        intent.putExtra(PARAM_ID_MODULE, idModule);
        startActivityForResult(intent, INTENT_PRODUCT);
    }
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only idModule goes through the bundle; products is not saved, so a recreated screen has
        // to search again.
        savedInstanceState.putInt(PARAM_ID_MODULE, idModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
    }

    public void filterButton(){
        runOnUiThread(() -> {
            // The keyboard is hidden using the focused view's window token, and only if a view has
            // focus.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // The filter text is read on the UI thread and handed to the background search.
            getMyDeliveries(filterText.getText().toString());
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog is hidden whatever the result.
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_PRODUCT){
                // The count from the detail screen, 0 if absent, is put on this screen's own
                // intent and returned, so a successful add closes the search as well.
                int cont =  data.getIntExtra("PARAM_COUNT",0);
                Intent intent = getIntent();
                intent.putExtra("PARAM_COUNT", cont);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker from taking new searches; a search already queued is still allowed to
        // run.
        backgroundExecutor.shutdown();
    }
}
