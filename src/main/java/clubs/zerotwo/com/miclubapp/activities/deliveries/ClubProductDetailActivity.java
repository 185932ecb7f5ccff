/*
 * Shows one delivery product and lets the member pick a quantity, characteristic options, an
 * optional beneficiary and a comment, then adds the product to the cart held by the module's
 * DeliveryManager. onCreate binds the views and click handlers and registers the
 * sub-characteristic launcher. init then reads the product and module id from the intent, loads
 * the module config, builds the beneficiary list and may fetch stock on a single background
 * thread. showProducts paints the product on the UI thread, and repaintFields builds one container
 * per characteristic, tagged with its id and found again through getFieldViewById. countProduct
 * drives every price label, and addProduct checks the input before adding the product, either
 * directly or after a server stock check, then returns RESULT_OK with PARAM_COUNT and finishes.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.deliveryRestaurants.DeliveryRestaurantsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.BeneficiaryOrder;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristicValue;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductOrder;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductStockResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Clase usada para visualizar los detalles del producto, puede agregar el producto
 * por cantidades y seleccionando caracteristicas.
 */
public class ClubProductDetailActivity extends ClubesActivity {

    /**
     * minus() never lets the quantity go below MIN_COUNT, so the count can reach 0; addProduct
     * then refuses to add while the count is 0.
     */
    static final int MIN_COUNT = 0;
    static final int MAX_COUNT = Integer.MAX_VALUE;
    /**
     * Intent extra keys: PARAM_PRODUCT carries the Parcelable product and PARAM_ID_MODULE the
     * module id used to look up the action and manager. PARAM_COUNT is put on the result intent
     * with the quantity added. The first two are also reused as keys in the saved instance state.
     */
    public static final String PARAM_PRODUCT = "PARAM_PRODUCT";
    public static final String PARAM_ID_MODULE="PARAM_ID_MODULE";
    public static final String PARAM_COUNT = "PARAM_COUNT";

    View mServiceProgressView;
    TextView title1;
    TextView title2;
    TextView price;
    TextView introQuantity;
    TextView maxQuantityProduct;
    TextView mTurnTimerTextView;
    EditText editText;
    EditText quantityEditText;
    LinearLayout quantityParent;
    ViewGroup viewgroupParentQuantity;
    CardView parentTextCard;
    TextView tag;
    ImageView image;
    ProgressBar progress;
    TextView documentUrl;
    RelativeLayout parentLayout;
    View clockContainerLayout;
    /**
     * Created when the activity is constructed, so it is bound to the main looper and the clock
     * runnable posted to it runs on the UI thread.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable;
    /**
     * The cart contents at the time the screen opens; a non-empty list makes showProducts start
     * the countdown clock.
     */
    List<ProductOrder> orderUser;
    DeliveryModuleContext deliveryContext;
    DeliveryManager deliveryManager;
    Product product;
    int idModule;
    /**
     * Holds the option containers built by createView, each tagged with its characteristic id.
     * repaintFields recreates the list, so it stays null until the fields are first drawn.
     */
    List<View> mResultViews;
    DeliveryAction deliveryAction;
    ClubMember mMember;
    DeliveryRestaurantsServiceClientRetrofit service;
    DelConfig config;
    /**
     * Current quantity; it feeds the main price, every option label, the beneficiary count text
     * and the amount added to the cart.
     */
    int countProduct = 1;
    /**
     * Step used by plus() and minus(), read from product.increaseQuantity in showProducts.
     */
    int increaseQuantity = 1;
    boolean allowQuantityTextBox = false;
    String formatMoneySymbol="$";
    boolean requireSelectBeneficiary=false;
    /**
     * Maximum quantity allowed for the product; 0 means there is no limit, and it is also the
     * fallback when the product value is not a number.
     */
    int maxQuantity=0;
    /**
     * Kept as a field so setPriceEditText can detach and reattach the same watcher while it clamps
     * the text.
     */
    TextWatcher quantityTextWatcher =null;
    int maxCharsComment=0;
    boolean allowLimitCharsComment=false;
    /**
     * Written on the background executor by getProductStock and read on the UI thread by
     * updateVisualsStock.
     */
    boolean showStock=false;
    int productStock=0;


    //Campos de los beneficiarios
    LinearLayout parentFieldsLayout;
    ViewGroup viewSelectBeneficiaries,viewSelectProducts;
    ViewGroup parentWarningSelectBeneficiary;
    TextView textWarningSelectBeneficiary;
    TextView textSelectBeneficiary;
    RadioGroup beneficiaryOptions;

    /**
     * Set from the beneficiary RadioGroup; addProduct requires it when requireSelectBeneficiary is
     * on.
     */
    DelBeneficiary beneficiarySelected;
    ViewGroup parentBeneficiarySelected;
    TextView textBeneficiaryCount;
    TextView textBeneficiarySelected;
    TextView titleStock;
    /**
     * One worker thread, so the stock request and the add-to-cart validation never run at the same
     * time. It is shut down in onDestroy.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_order);

        //////// INICIAR CAMPOS /////////

        mTurnTimerTextView = (TextView)findViewById(R.id.mTurnTimerTextView);
        clockContainerLayout=findViewById(R.id.clockContainerLayout);
        parentLayout =(RelativeLayout)findViewById(R.id.parentLayout);
        mServiceProgressView =findViewById(R.id.mServiceProgressView);

        parentFieldsLayout=(LinearLayout)findViewById(R.id.parentFieldsLayout);

        title1=(TextView) findViewById(R.id.title1);
        title2=(TextView) findViewById(R.id.title2);
        price=(TextView) findViewById(R.id.price);
        quantityEditText =(EditText) findViewById(R.id.quantityEditText);
        editText =(EditText) findViewById(R.id.editText);
        quantityParent=(LinearLayout) findViewById(R.id.quantityParent);
        viewgroupParentQuantity=(ViewGroup) findViewById(R.id.viewgroupParentQuantity);
        parentTextCard=(CardView) findViewById(R.id.parentTextCard);
        tag=(TextView) findViewById(R.id.tag);
        image=(ImageView) findViewById(R.id.image);
        progress=(ProgressBar) findViewById(R.id.progress);
        documentUrl=(TextView)findViewById(R.id.documentUrl);
        introQuantity=(TextView) findViewById(R.id.introQuantity);
        maxQuantityProduct=(TextView) findViewById(R.id.maxQuantityProduct);


        viewSelectBeneficiaries=(ViewGroup) findViewById(R.id.viewSelectBeneficiaries);
        viewSelectProducts=(ViewGroup) findViewById(R.id.viewSelectProducts);
        parentWarningSelectBeneficiary=(ViewGroup) findViewById(R.id.parentWarningSelectBeneficiary);
        textWarningSelectBeneficiary=(TextView)findViewById(R.id.textWarningSelectBeneficiary);
        textSelectBeneficiary=(TextView) findViewById(R.id.textSelectBeneficiary);
        beneficiaryOptions =(RadioGroup)findViewById(R.id.beneficiaryOptions);
        parentBeneficiarySelected=(ViewGroup) findViewById(R.id.parentBeneficiarySelected);
        textBeneficiaryCount =(TextView)findViewById(R.id.textBeneficiaryCount);
        textBeneficiarySelected =(TextView)findViewById(R.id.textBeneficiarySelected);
        titleStock =(TextView)findViewById(R.id.titleStock);
        //////// INICIAR OBJETOS /////////

        findViewById(R.id.documentUrl).setOnClickListener(l -> {
            documentUrl();
        });
        findViewById(R.id.minus).setOnClickListener(l -> {
            minus();
        });
        findViewById(R.id.plus).setOnClickListener(l -> {
            plus();
        });
        parentTextCard.setOnClickListener(l->{
            parentText();
        });
        findViewById(R.id.addProduct).setOnClickListener(l->{
            addProduct();
        });
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it is called here in onCreate and before init.
        createLauncherSubcharacteristics();
        // init must run after every findViewById above, because it fills and wires those views at
        // once.
        init();
    }
    private ActivityResultLauncher<Intent> subCharacteristicsLauncher;

    /**
     * The sub-characteristic screen returns the parent characteristic and the value picked there.
     * Those objects come out of the result intent rather than from this.product, so the matching
     * characteristic and value are found again by id and updated in place.
     */
    private void createLauncherSubcharacteristics() {
        subCharacteristicsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            ProductCharacteristics parentCharacteristic = data.getParcelableExtra("RESULT_PARENT_CHARACTERISTIC");
                            ProductCharacteristicValue selectedValue = data.getParcelableExtra("PARAM_SELECTED_VALUE");

                            // Any missing piece, such as a cancelled screen, no extras or a
                            // product without characteristics, leaves the current selection
                            // unchanged.
                            if (parentCharacteristic != null && selectedValue != null && this.product != null && this.product.characteristics != null) {
                                // Buscar la característica correspondiente en el producto
                                ProductCharacteristics currentCharacteristic = null;
                                for (ProductCharacteristics c : this.product.characteristics) {
                                    if (c.id != null && c.id.equals(parentCharacteristic.id)) {
                                        currentCharacteristic = c;
                                        break;
                                    }
                                }

                                if (currentCharacteristic != null && currentCharacteristic.values != null) {
                                    // Actualizar el estado de los valores
                                    if (currentCharacteristic.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                                            currentCharacteristic.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

                                        for (ProductCharacteristicValue val : currentCharacteristic.values) {
                                            if (val.id != null && val.id.equals(selectedValue.id)) {
                                                val.isSelected = true;
                                                if (selectedValue.subcharacteristics != null) {
                                                    val.subcharacteristics = selectedValue.subcharacteristics;
                                                }
                                            } else {
                                                val.isSelected = false;
                                            }
                                        }
                                        // The option rows are custom views, so their radio icons
                                        // must be redrawn from the isSelected flags.
                                        updateVisualsRadios();

                                    } else {
                                        // Checkbox
                                        for (ProductCharacteristicValue val : currentCharacteristic.values) {
                                            if (val.id != null && val.id.equals(selectedValue.id)) {
                                                val.isSelected = true;
                                                if (selectedValue.subcharacteristics != null) {
                                                    val.subcharacteristics = selectedValue.subcharacteristics;
                                                }
                                                break;
                                            }
                                        }
                                        // Marcamos visualmente el checkbox del valor devuelto
                                        LinearLayout mainLayout = (LinearLayout) getFieldViewById(currentCharacteristic.id);
                                        if (mainLayout != null) {
                                            for (int j = 0; j < mainLayout.getChildCount(); j++) {
                                                CheckBox currentChild = (CheckBox) mainLayout.getChildAt(j);
                                                ProductCharacteristicValue childValue = currentCharacteristic.values.get(j);
                                                if (childValue.id != null && childValue.id.equals(selectedValue.id)) {
                                                    currentChild.setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Must run after the views are bound. It assigns the base activity's layout and progress view
     * so its progress display works, then loads the product, module id, service client, member and
     * module data before any drawing.
     */
    public void init() {

        parentClubLayout= parentLayout;
        mProgressView = mServiceProgressView;
        product=getIntent().getParcelableExtra(PARAM_PRODUCT);
        idModule=getIntent().getIntExtra(PARAM_ID_MODULE,0);
        service=new DeliveryRestaurantsServiceClientRetrofit(this);
        mMember =mContext.getMemberInfo(null);
        deliveryContext= DeliveryModuleContext.getInstance();
        // The module's action, manager and config are looked up by idModule. setupConfig then
        // applies the money symbol, the comment limit and the beneficiary layout before the
        // product is painted.
        if(deliveryContext!=null){
            deliveryAction=deliveryContext.getDeliveryAction(idModule);
            deliveryManager =deliveryContext.getDeliveryManager(idModule);
            config= deliveryManager.config;
            setupConfig();
        }
        // Snapshot of the cart, used by showProducts to decide whether to show the clock.
        orderUser= deliveryManager.getCurrentPurchase();

        // Seleccion del beneficiario
        beneficiaryOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(config!=null && config.beneficiariesForDelivery!=null) {
                    try {

                        // The RadioButtons are given ids 0..n-1 in setupInitialView, so checkedId
                        // works as an index into beneficiariesForDelivery. Any exception from that
                        // lookup is printed and the selection is left as it was.
                        beneficiarySelected =config.beneficiariesForDelivery.get(checkedId);
                        setupProductosViewForBeneficiary();

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });
        setupClubInfo(true,null);

        // Only afterTextChanged does work. Every setText on quantityEditText, including the one in
        // setCount, goes through setPriceEditText, which ignores the text unless typing a quantity
        // is allowed.
        quantityTextWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {setPriceEditText(s.toString());}
        };
        quantityEditText.addTextChangedListener(quantityTextWatcher);

        // The stock request runs only when the config enables it. Until it answers,
        // updateVisualsStock in showProducts shows the initial productStock of 0.
        showStock= Utils.checkShowServiceField(config.allowShowProductStock);
        if(showStock){
            getProductStock();
        }
        // Called last, after the config, watcher and beneficiary views are ready, because it fills
        // all of them.
        showProducts();
    }

    /**
     * Obtenemos el stock del producto seleccionado
     */
    private void getProductStock() {
        // Runs on the background executor. With no member, product or product id it returns before
        // the progress indicator is shown.
        backgroundExecutor.execute(() ->{
            if(mMember ==null || product==null ||TextUtils.isEmpty(product.id)){
                return;
            }
            showProgressDialog(true);
            try {
                ProductStockResponse response=service.getProductStock(deliveryAction.actionGetProductStock,
                        deliveryManager.getIdRestaurant(),product.id,deliveryContext.getIdModule());
                if(response!=null){
                    showStock=true;
                    // An empty stock string counts as 0, and a non-numeric one throws
                    // NumberFormatException, which the catch below turns into hiding the stock
                    // line.
                    productStock=!TextUtils.isEmpty(response.stock)?Integer.parseInt(response.stock):0;
                }else{
                    showStock=false;
                    productStock=0;
                }
                updateVisualsStock();
            }catch (IOException | NumberFormatException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException | DeliveryRestaurantsServiceClientRetrofit.ServerDataException ex){
                showStock=false;
                productStock=0;
            }
            showProgressDialog(false);
            // Redraws the stock line after both success and failure, so the catch path also
            // updates the screen.
            updateVisualsStock();
        });
    }

    /**
     * Always posts to the UI thread, because it is called from the executor as well as from
     * showProducts.
     */
    private void updateVisualsStock(){
        runOnUiThread(()->{
            titleStock.setTextSize(24);//Seteamos el tamaño
            // colorClub must be a string that Color.parseColor accepts, or this throws on the UI
            // thread.
            titleStock.setTextColor(Color.parseColor(colorClub));//Seteamos el color
            titleStock.setTypeface(null, Typeface.BOLD);
            titleStock.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            if(showStock){
                titleStock.setVisibility(View.VISIBLE);
                // Shown as the localized stock label followed by the number, for example the label
                // then " 12".
                titleStock.setText(getString(R.string.stock)+" "+productStock);
            }else{
                titleStock.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hacemos las validaciones del beneficiario seleccionado y llenamos la vista
     */
    private void setupProductosViewForBeneficiary(){
        // Does nothing until a beneficiary has been picked, which keeps the product section hidden
        // while beneficiaries are required.
        if(beneficiarySelected==null){return;}
        // Reveals the quantity and characteristics section that setupInitialView hid, and shows
        // the chosen name.
        viewSelectProducts.setVisibility(View.VISIBLE);
        parentBeneficiarySelected.setVisibility(View.VISIBLE);
        textBeneficiarySelected.setText(beneficiarySelected.name);
        setCountBeneficiary();
    }


    /**
     * Metodo que se utiliza para modificar el texto del numero de productos para el beneficiario
     */
    private void setCountBeneficiary(){
        // The format string gets the count as text, so this has to be called again after every
        // quantity change, which setPricesValues does.
        textBeneficiaryCount.setText(String.format(getString(R.string.delivery_beneficiary_selected_count),""+countProduct));
    }

    //Metodos para el manejo de beneficiarios de las marcas
    //##################################################################################################################

    /**
     * Hacemos las validaciones segun el tipo de configuracion
     */
    private void setupConfig(){
        if(config!=null){
            if(!TextUtils.isEmpty(config.moneySimbol)){
                formatMoneySymbol=config.moneySimbol;
            }
            // A non-empty limitCommentChars turns the comment limit on. The parsed value becomes
            // the LengthFilter size, and a value that cannot be parsed becomes 0.
            requireSelectBeneficiary= Utils.checkShowServiceField(config.requireSelectBeneficiary);
            if(config.limitCommentChars!=null && !TextUtils.isEmpty(config.limitCommentChars)){
                allowLimitCharsComment=true;
                try{
                    maxCharsComment =Integer.parseInt(config.limitCommentChars);
                }catch (Exception ex){
                    maxCharsComment =0;
                }
            }else{
                maxCharsComment=0;
                allowLimitCharsComment=false;
            }
            // Replaces every input filter on the comment field, so it also removes a limit applied
            // before.
            applyCharacterLimit(editText,allowLimitCharsComment, maxCharsComment);
        }

        setupInitialView();
    }

    /**
     * Metodo para aplicar una restriccion a la cantidad de caracteres a escribir en un campo
     * @param target
     * @param allowLimit
     * @param maxLength
     */
    public void applyCharacterLimit(EditText target,boolean allowLimit,int maxLength) {
        if(allowLimit){
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            target.setFilters(filters);
        }else{
            InputFilter[] filters = new InputFilter[0];
            target.setFilters(filters);
        }

    }

    /**
     * Hacemos las validaciones segun el tipo de configuracion
     */
    private void setupInitialView(){
        // When beneficiaries are required, the beneficiary list is shown and the product section
        // stays hidden until setupProductosViewForBeneficiary runs. Otherwise the product section
        // shows at once and the beneficiary summary is hidden.
        if(requireSelectBeneficiary){
            viewSelectBeneficiaries.setVisibility(View.VISIBLE);
            viewSelectProducts.setVisibility(View.GONE);
            if(config!=null){
                // An empty info text hides the whole warning box instead of showing an empty one.
                if(TextUtils.isEmpty(config.textInfoBeneficiary)){
                    parentWarningSelectBeneficiary.setVisibility(View.GONE);
                }else{
                    textWarningSelectBeneficiary.setText(config.textInfoBeneficiary);
                    parentWarningSelectBeneficiary.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(config.labelSelectBeneficiary)){
                    textSelectBeneficiary.setText(config.labelSelectBeneficiary);
                }
                if(config.beneficiariesForDelivery!=null && config.beneficiariesForDelivery.size()>0){
                    for (int i = 0; i < config.beneficiariesForDelivery.size(); i++) {
                        DelBeneficiary beneficiary = config.beneficiariesForDelivery.get(i);

                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText(beneficiary.name);
                        radioButton.setTextColor(Color.parseColor("#565656"));
                        // Using the list index as the view id is what lets the checked-change
                        // listener in init index beneficiariesForDelivery with checkedId.
                        radioButton.setId(i);
                        beneficiaryOptions.addView(radioButton);
                    }
                }

            }else{
                parentWarningSelectBeneficiary.setVisibility(View.GONE);
            }

        }else{
            viewSelectBeneficiaries.setVisibility(View.GONE);
            parentBeneficiarySelected.setVisibility(View.GONE);
            viewSelectProducts.setVisibility(View.VISIBLE);
        }
    }
    //##################################################################################################################

    /**
     * Obtenemos las caracteristicas del producto
     */
    public void repaintFields(){
        // Posted to the UI thread so it can also be called from off the main thread. It rebuilds
        // the containers and mResultViews from scratch, so earlier container references become
        // stale.
        runOnUiThread(()->{
            if(product.characteristics==null){
                return;
            }
            parentFieldsLayout.removeAllViews();
            mResultViews=new ArrayList<>();
            // createView returns null for any type other than select, radio or checkbox, so such
            // characteristics get no view and no entry in mResultViews.
            for (int i = 0; i < product.characteristics.size(); i++) {
                View viewGenerada = createView(product.characteristics.get(i));
                if(viewGenerada!=null){
                    parentFieldsLayout.addView(viewGenerada);
                }
            }
        });
    }

    /**
     * Metodo utilizado para actualizar visualmente las caracteristicas en caso de que se active un item
     * pero se utilice el selector sin tocar las caracteristicas
     */
    private void updateVisualsRadios(){
        // Redraws every radio icon from the isSelected flags. Row j of a container matches
        // field.values.get(j), because createView adds the rows in the same order.
        runOnUiThread(()->{
            for (int i = 0; i < product.characteristics.size(); i++) {
                ProductCharacteristics field = product.characteristics.get(i);
                if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                        field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
                    LinearLayout mainLayout = (LinearLayout) getFieldViewById(field.id);
                    if(mainLayout!=null){
                        for (int j = 0; j < mainLayout.getChildCount(); j++) {
                            LinearLayout currentChild = (LinearLayout)mainLayout.getChildAt(j);
                            // Only rows shaped like the ones createView builds (icon first, text
                            // second) are touched.
                            if(currentChild.getChildCount() >= 2){
                                ImageView icon=(ImageView) currentChild.getChildAt(0);
                                TextView texto=(TextView) currentChild.getChildAt(1);
                                if(field.values.get(j).isSelected){
                                    icon.setImageResource(R.drawable.ic_full_radio);
                                }else{
                                    icon.setImageResource(R.drawable.ic_empty_radio);
                                }
                                icon.setColorFilter(Color.parseColor(colorClub));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Creamos los items de la vista
     * @param field
     * @return
     */
    private View createView(ProductCharacteristics field) {
        // Select and radio fields become hand-built rows with an icon and a text. Checkbox fields
        // become real CheckBoxes. Both kinds of container are tagged with the field id and added
        // to mResultViews, which repaintFields must have created first.
        LayoutInflater inflater = getLayoutInflater();
        if (inflater == null) return null;

        View view = null;
        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            view = inflater.inflate(R.layout.item_characteristic_radio_selection_deliveries, null);
            RelativeLayout parentLayout = (RelativeLayout) view;
            setColor(parentLayout);
            LinearLayout mainLayout = (LinearLayout) parentLayout.findViewById(R.id.parentRadioGroup);
            if (field.values != null) {
                // Only the first value flagged as preselected is selected, so a single-choice
                // field starts with at most one selection from preselection.
                boolean firstPreselected = false;
                for (int j = 0; j < field.values.size(); j++) {
                    ProductCharacteristicValue fieldValue = field.values.get(j);
                    LinearLayout optionLayout = new LinearLayout(this);
                    optionLayout.setOrientation(LinearLayout.HORIZONTAL);
                    optionLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    optionLayout.setGravity(Gravity.CENTER_VERTICAL);
                    optionLayout.setPadding(0, 10, 0, 10); // Espacio entre items
                    
                    // Icono (ImageView)
                    ImageView icon = new ImageView(this);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(50, 50);
                    iconParams.setMargins(20, 0, 20, 0);
                    icon.setLayoutParams(iconParams);
                    icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    optionLayout.addView(icon);

                    // Texto (TextView)
                    TextView text = new TextView(this);
                    // The text gets id j so changeValuesInCharacteristics can relabel it with
                    // mainLayout.findViewById(j). The ids repeat across fields, but each search
                    // stays inside one container.
                    text.setId(j); 
                    text.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Estilos para simular RadioButton
                    text.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                    text.setTextColor(Color.parseColor("#565656"));
                    
                    optionLayout.addView(text);

                    // Logica de texto y estado
                    if (!Utils.checkShowServiceField(fieldValue.hidePrice)) {
                        // The label includes the price for the current countProduct, so changing
                        // the quantity later requires changeValuesInCharacteristics to relabel it.
                        text.setText(fieldValue.getNamePriceByQuantity(formatMoneySymbol, deliveryManager.config.isAllowDecimal(), countProduct));
                    } else {
                        text.setText(fieldValue.name);
                    }
                    
                    // Check inicial
                    if (Utils.checkShowServiceField(fieldValue.isPreselected) && !firstPreselected) {
                        fieldValue.isSelected = true;
                        firstPreselected = true;
                        // Preselecting a value also resets its subcharacteristics to their own
                        // preselected defaults, because the user does not open the sub screen in
                        // this case.
                        setSelectedAllSubCharacteristics(fieldValue);
                    }
                    
                    // Iconos (Reemplazo de RadioButton)
                    if (fieldValue.isSelected) {
                        icon.setImageResource(R.drawable.ic_full_radio);
                    } else {
                        icon.setImageResource(R.drawable.ic_empty_radio);
                    }
                    icon.setColorFilter(Color.parseColor(colorClub));

                    // Values with subcharacteristics open the sub screen, and the selection is
                    // applied later in the launcher callback. Other values clear their siblings
                    // and toggle themselves, so tapping the selected option leaves the field with
                    // no selection.
                    optionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (fieldValue.subcharacteristics != null && !fieldValue.subcharacteristics.isEmpty()) {
                                Intent subIntent = new Intent(ClubProductDetailActivity.this, ClubProductDetailSubCharacteristicsActivity.class);
                                subIntent.putExtra("PARAM_ID_MODULE", idModule);
                                subIntent.putExtra("PARAM_SELECTED_VALUE", fieldValue);
                                subIntent.putExtra("PARAM_PARENT_CHARACTERISTIC", field);
                                subCharacteristicsLauncher.launch(subIntent);
                            } else {
                                for (int k = 0; k < field.values.size(); k++) {
                                    ProductCharacteristicValue item = field.values.get(k);
                                    if (!item.id.equals(fieldValue.id)) {
                                        item.isSelected = false;
                                    }
                                }
                                fieldValue.isSelected = !fieldValue.isSelected;
                                updateVisualsRadios();
                            }
                        }
                    });

                    mainLayout.addView(optionLayout);
                }
            }
            TextView name = (TextView) parentLayout.findViewById(R.id.name);
            name.setText(field.getHeaderName(getString(R.string.max_delivery_products)));
            // The tag is the key getFieldViewById compares against, so the characteristic id must
            // not be null.
            mainLayout.setTag(field.id);
            mResultViews.add(mainLayout);
            return view;
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            view = inflater.inflate(R.layout.item_characteristic_multiple_choice_cell, null);
            RelativeLayout parentLayaout = (RelativeLayout) view;
            setColor(parentLayaout);
            LinearLayout mainLayout = (LinearLayout) parentLayaout.findViewById(R.id.myCheckGroup);
            if (field.values != null) {
                int totalpreselected = 0;
                for (int j = 0; j < field.values.size(); j++) {
                    ProductCharacteristicValue fieldValue = field.values.get(j);
                    CheckBox checkBox = new CheckBox(this);
                    if (!Utils.checkShowServiceField(fieldValue.hidePrice)) {
                        checkBox.setText(fieldValue.getNamePriceByQuantity(formatMoneySymbol, deliveryManager.config.isAllowDecimal(), countProduct));
                    } else {
                        checkBox.setText(fieldValue.name);
                    }
                    checkBox.setId(j);
                    checkBox.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                    checkBox.setTextColor(Color.parseColor("#565656"));
                    mainLayout.addView(checkBox);
                    // Preselection stops at getMaxSelection(). For example, with a maximum of 2
                    // and three preselected values, only the first two are checked.
                    if (Utils.checkShowServiceField(fieldValue.isPreselected) && totalpreselected < field.getMaxSelection()) {
                        checkBox.setChecked(true);
                        fieldValue.isSelected = true;
                        totalpreselected++;
                        setSelectedAllSubCharacteristics(fieldValue);
                    }
                    // By the time onClick runs, the CheckBox has already toggled itself. For
                    // values with subcharacteristics the toggle is undone, and the box is checked
                    // only in the launcher callback after the sub screen returns.
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(fieldValue.subcharacteristics != null && !fieldValue.subcharacteristics.isEmpty()) {
                                if (fieldValue.isSelected) {
                                    checkBox.setChecked(false);
                                    fieldValue.isSelected = false;
                                } else {
                                    checkBox.setChecked(false); // Will be updated by callback
                                    fieldValue.isSelected = false; // Will be updated by callback
                                    // Rebuilds valueSelected from the boxes that are checked now,
                                    // which no longer include this one, before
                                    // maximunAllowedFields() decides whether the sub screen may
                                    // open.
                                    checkEmptyField(field, false);
                                    if (field.maximunAllowedFields()) {
                                        Intent subIntent = new Intent(ClubProductDetailActivity.this, ClubProductDetailSubCharacteristicsActivity.class);
                                        subIntent.putExtra("PARAM_ID_MODULE", idModule);
                                        subIntent.putExtra("PARAM_SELECTED_VALUE", fieldValue);
                                        subIntent.putExtra("PARAM_PARENT_CHARACTERISTIC", field);
                                        subCharacteristicsLauncher.launch(subIntent);
                                    }
                                }
                            } else {
                                // Plain values keep no isSelected flag; their state is the checked
                                // state of the box. When maximunAllowedFields() returns false
                                // after recounting, the box just checked is unchecked again.
                                checkEmptyField(field, false);
                                if (!field.maximunAllowedFields()) {
                                    if (checkBox.isChecked()) {
                                        checkBox.setChecked(false);
                                    }
                                }
                            }
                        }
                    });
                }
            }
            TextView name = (TextView) parentLayaout.findViewById(R.id.name);
            name.setText(field.getHeaderName(getString(R.string.max_delivery_products)));
            mainLayout.setTag(field.id);
            mResultViews.add(mainLayout);
            return view;
        }
        return null;
    }
    /**
     * Metodo usado para seleccionar todas las subcharacteristicas, se gestiona así ya que el selector no es visual
     * @param fieldValue
     */
    private void setSelectedAllSubCharacteristics(ProductCharacteristicValue fieldValue){
        // Resets each subfield to its preselected values. Single-choice subfields put every
        // preselected value in valueSelected but keep only the last name as the string. Checkbox
        // subfields join the names, for example "A,B". The values list of each subfield must not
        // be null.
        if(fieldValue.subcharacteristics != null && !fieldValue.subcharacteristics.isEmpty()){
               for (ProductCharacteristics subfield:fieldValue.subcharacteristics) {
                if(subfield.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                        subfield.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
                    subfield.valueSelected =new ArrayList<>();
                    subfield.valueSelectedString =null;
                    for (ProductCharacteristicValue value:subfield.values) {
                        value.isSelected=Utils.checkShowServiceField(value.isPreselected);
                        if(value.isSelected){
                            subfield.valueSelected.add(value);
                            subfield.valueSelectedString =value.name;
                        }
                    }
                }else{
                    subfield.valueSelected =new ArrayList<>();
                    subfield.valueSelectedString ="";
                    for (ProductCharacteristicValue value:subfield.values) {
                        value.isSelected=Utils.checkShowServiceField(value.isPreselected);
                        if(value.isSelected){
                            subfield.valueSelected.add(value);
                            if(!TextUtils.isEmpty(subfield.valueSelectedString)){subfield.valueSelectedString +=",";}
                            subfield.valueSelectedString +=value.name;
                        }
                    }
                }
            }
        }
    }

    /**
     * Metodo usado para verificar los campos que se agregaron a la vista y validar si se completo correctamente o no
     * @param requireFields Indica si se deben validar campos obligatorios
     * @return
     */
    private boolean checkFields(boolean requireFields) {
        // A product without characteristics always passes.
        if(product.characteristics==null){
            return true;
        }
        // Stops at the first characteristic that fails, so at most one missing-field toast is
        // shown per call.
        for (int i = 0; i < product.characteristics.size(); i++) {
            ProductCharacteristics result= product.characteristics.get(i);
            if(!checkEmptyField(result,requireFields)){
                return false;
            }
        }

        return true;
    }

    /**
     * Validar que el campo no este vacio
     * @param result
     * @param requireFields
     * @return
     */
    private boolean checkEmptyField(ProductCharacteristics result,boolean requireFields){
        // Rebuilds valueSelected and valueSelectedString from what is on screen. Radio fields take
        // the first value whose isSelected flag is set. Checkbox fields take every checked box, in
        // order.
        if (result.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                result.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            LinearLayout group = (LinearLayout) getFieldViewById(result.id);
            if (group!= null) {
                // The previous selection is dropped only when the field's container exists;
                // without a container the old values are kept.
                result.valueSelected = new ArrayList<>();
                result.valueSelectedString = null;
                for (int j = 0; j < result.values.size(); j++) {
                    ProductCharacteristicValue valueTmp = result.values.get(j);
                    if (valueTmp.isSelected) {
                        result.valueSelected.add(valueTmp);
                        result.valueSelectedString =valueTmp.name;
                        break;
                    }
                }
            }
        }
        if (result.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout group = (LinearLayout) getFieldViewById(result.id);
            if (group != null) {
                CheckBox selectedCheckBox;
                result.valueSelected = new ArrayList<>();
                result.valueSelectedString = "";
                for (int j = 0; j < group.getChildCount(); j++) {
                    selectedCheckBox = (CheckBox) group.getChildAt(j);
                    if (selectedCheckBox.isChecked()) {
                        ProductCharacteristicValue valueTmp = result.values.get(j);
                        result.valueSelected.add(valueTmp);
                        if (!TextUtils.isEmpty(result.valueSelectedString)) {
                            result.valueSelectedString += ",";
                        }
                        // The string is built from the box text, which can include the price
                        // label, and not from the value name. For example, two checked boxes give
                        // "first label,second label".
                        result.valueSelectedString += selectedCheckBox.getText().toString();
                    }
                }
            } else {
                // A checkbox field with no container fails even when requireFields is false.
                return false;
            }


        }
        // The required check runs only when validating for the cart. It treats both null (a radio
        // with nothing selected) and "" (no box checked) as empty.
        if(requireFields) {
            if (result.isRequired()) {
                if (TextUtils.isEmpty(result.valueSelectedString)) {
                    showToastMesagge(getString(R.string.empty_field) + " " + result.name);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Obtenemos la vista segun el id del campo
     * @param id
     * @return
     */
    public Object getFieldViewById(String id) {
        if(mResultViews!=null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object object=mResultViews.get(i);
                if(object instanceof EditViewSFUIDisplayThin){
                    if(((EditViewSFUIDisplayThin)object).getTag().equals(id)){
                        return object;
                    }
                }else if(object instanceof RadioGroup){
                    if(((RadioGroup)object).getTag().equals(id)){
                        return object;
                    }
                }else if(object instanceof LinearLayout){
                    if(((LinearLayout)object).getTag().equals(id)){
                        return object;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Removes the clock runnable so it stops re-posting itself after the activity is gone.
        // shutdown lets a running request finish but accepts no new tasks.
        timerHandler.removeCallbacksAndMessages(null);
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the module id and product are saved, so a rebuilt screen depends on the selection
        // flags the product carries in its parcel.
        outState.putInt(PARAM_ID_MODULE, idModule);
        outState.putParcelable(PARAM_PRODUCT, product);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the product that init read from the intent and redraws the characteristic views
        // from it.
        idModule=savedInstanceState.getInt(PARAM_ID_MODULE);
        product =savedInstanceState.getParcelable(PARAM_PRODUCT);
        repaintFields();
    }


    /**
     * Pintamos la vista y los valores del producto seleccionado
     */
    public void showProducts() {
        // Called from init on the UI thread, so runOnUiThread runs it at once. It paints the
        // header, price, image, document link and quantity settings, then rebuilds the
        // characteristic views.
        runOnUiThread(()->{
            showProgressDialog(false);
            if(product==null){return;}

            // The clock appears only when the cart already had items when this screen opened.
            if(orderUser.size()>0){
                painClock();
            }else{
                removeClock();
            }
            // A maxQuantity that is not a number becomes 0, which means no maximum.
            if(!TextUtils.isEmpty(product.maxQuantity)){
                try {
                    maxQuantity=Integer.parseInt(product.maxQuantity);
                }catch (NumberFormatException ex){
                    maxQuantity=0;
                }
            }
            if(maxQuantity>0){
                maxQuantityProduct.setVisibility(View.VISIBLE);
                maxQuantityProduct.setText("("+getString(R.string.max_delivery_products)+": "+maxQuantity+")");
            }else{
                maxQuantityProduct.setVisibility(View.GONE);
            }
            title1.setText(product.name);
            title2.setText(product.description);
            if(deliveryContext!=null){
                // With prices hidden by the manager config, the price view is hidden. Its text is
                // still replaced by setCount below.
                if(deliveryManager.config.isHidingPrices()){
                    price.setVisibility(View.GONE);
                }else{
                    price.setVisibility(View.VISIBLE);
                    price.setText(product.getText3());
                }
            }else{
                price.setText(product.getText3());
            }

            editText.setVisibility(product.isAllowComments()?View.VISIBLE: View.GONE);
            viewgroupParentQuantity.setVisibility(product.hideQuantityControls()?View.GONE:View.VISIBLE);
            // The image card is hidden when there is no image URL, which also disables opening the
            // gallery by tapping it.
            parentTextCard.setVisibility(TextUtils.isEmpty(product.getImage())?View.GONE:View.VISIBLE);
            if(!TextUtils.isEmpty(product.getImage())) {
                ImageLoader.getInstance().displayImage(product.getImage(), image, options, new ClubSimpleImageLoadingListener(progress));
                tag.setText(product.getTag());
            }else{
                image.setImageResource(R.drawable.thumbail_empty);
                progress.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(product.documentLabel)) {
                documentUrl.setVisibility(View.VISIBLE);
                SpannableString mSpanableString = new SpannableString(product.documentLabel);
                mSpanableString.setSpan(new UnderlineSpan(), 0, mSpanableString.length(), 0);
                documentUrl.setText(mSpanableString);
            }else{
                documentUrl.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(product.labelSelectQuantity)) {
                introQuantity.setVisibility(View.VISIBLE);
                introQuantity.setText(product.labelSelectQuantity);
            }else{
                introQuantity.setVisibility(View.GONE);
            }

            // When typing a quantity is not allowed, the field only displays the count that plus()
            // and minus() set.
            allowQuantityTextBox= Utils.checkShowServiceField(product.allowQuantityByTextBox);
            if(allowQuantityTextBox){
                quantityEditText.setEnabled(true);
            }else{
                quantityEditText.setEnabled(false);
            }

            // Parses the starting quantity, for example "3" gives 3, while "" or "abc" gives 1. It
            // is not checked against maxQuantity here.
            try{
                if(!TextUtils.isEmpty(product.initialQuantity)){
                    countProduct=Integer.parseInt(product.initialQuantity);
                }else{
                    countProduct=1;
                }
            }catch (Exception ex){
                countProduct=1;
            }

            // Writing the count fires the text watcher. In typing mode with a maximum of 5 and a
            // starting quantity of 8, the watcher rewrites the text to 5 and sets countProduct to
            // 5.
            setCount();

            try{
                if(!TextUtils.isEmpty(product.increaseQuantity)){
                    increaseQuantity=Integer.parseInt(product.increaseQuantity);
                }else{
                    increaseQuantity=1;
                }
            }catch (Exception ex){
                increaseQuantity=1;
            }
            updateVisualsStock();
            // Runs after setCount. The earlier relabelling found no containers, so createView
            // builds the labels with the final countProduct.
            repaintFields();

        });
    }

    /**
     * Boton para ver la informacion del producto
     */
    public void documentUrl() {
        // Opens the link only when the product has one; the link view is hidden when documentLabel
        // is empty.
        if(product!=null && !TextUtils.isEmpty(product.documentUrl)) {
            showURL(product.documentUrl);
        }
    }

    /**
     * Recalcular el precio de producto segun la cantidad de productos seleccionada
     */
    private void setCount(){
        // setText triggers the watcher, so in typing mode setPricesValues also runs a second time
        // through setPriceEditText with the same count.
        quantityEditText.setText(""+countProduct);
        setPricesValues();
    }

    /**
     * Establecer los precios del producto y en el caso de que se necesario,
     * establecer el precio de las caracteristicas y subcaracteristicas
     */
    private void setPricesValues(){
        // Recomputes the main price for countProduct, then relabels every option and the
        // beneficiary count so they all use the same quantity.
        price.setText(product.getPriceByQuantity(countProduct));
        changeValuesInCharacteristics();
        setCountBeneficiary();
    }

    /**
     * Establecer el precio de acuerdo a lo escrito en la caja de texto
     * @param value
     */
    private void setPriceEditText(String value){
        // Does nothing unless typing a quantity is allowed, so in button mode the text field never
        // changes countProduct.
        if(allowQuantityTextBox){
            int currentValue=0;
            try{
                currentValue=Integer.parseInt(value);
            }catch (Exception ex){
                currentValue=0;
            }
            // Example: with a maximum of 10, typing 25 sets the text back to 10. Text that is
            // empty or not a number gives 0, which addProduct then rejects.
            if(maxQuantity>0 && currentValue> maxQuantity){
                if(quantityEditText !=null && quantityTextWatcher!=null){
                    // The watcher is detached while the text is clamped so that setText does not
                    // re-enter setPriceEditText. In this branch countProduct is set to the
                    // maximum.
                    quantityEditText.removeTextChangedListener(quantityTextWatcher);
                    quantityEditText.setText(""+maxQuantity);
                    quantityEditText.addTextChangedListener(quantityTextWatcher);
                }
                countProduct=maxQuantity;
                setPricesValues();
            }else{
                try{
                    countProduct=Integer.parseInt(value);
                }catch (Exception ex){
                    countProduct=0;
                }
                setPricesValues();
            }
        }
    }

    /**
     * Boton para restar un producto
     */
    public void minus(){
        // In typing mode the current text is used as the base, so a value the user has just typed
        // counts even if the watcher has not stored it yet.
        int currentValue=countProduct;
        if(allowQuantityTextBox){
            try{
                currentValue=Integer.parseInt(quantityEditText.getText().toString());
            }catch (Exception ex){
                currentValue=0;
            }
        }
        currentValue-=increaseQuantity;
        // Example: a count of 3 with a step of 2 gives 1, and the next press gives -1, which is
        // raised to 0.
        if(currentValue<MIN_COUNT){
            countProduct=MIN_COUNT;
        }else{
            countProduct=currentValue;
        }
        setCount();
    }

    /**
     * Boton para agregar un producto
     */
    public void plus(){
        int currentValue=countProduct;
        if(allowQuantityTextBox){
            try{
                currentValue=Integer.parseInt(quantityEditText.getText().toString());
            }catch (Exception ex){
                currentValue=0;
            }
        }
        // Example: with a maximum of 5, a count of 4 and a step of 2, the result 6 is over the
        // maximum. The press is ignored and the count stays 4.
        currentValue+=increaseQuantity;
        if(currentValue>MAX_COUNT){
            return;
        }
        if(maxQuantity>0 && currentValue>maxQuantity){
            return;
        }

        countProduct=currentValue;
        setCount();
    }

    /**
     * Boton para ver la imagen del producto
     */
    public void parentText() {
        // Bound to the image card, so tapping the product image opens its photo gallery.
        showPhotos();
    }

    /**
     * Iniciar el timer
     */
    public void startTimer(){
        // confirmTime is in minutes, so "15" gives a countdown of 900000 ms. An empty, zero or
        // non-numeric value starts no timer.
        if(deliveryManager!=null && deliveryManager.config!=null) {
            int timeS=0;
            if(TextUtils.isEmpty(deliveryManager.config.confirmTime)){
                return;
            }else{
                try{
                    timeS=Integer.parseInt(deliveryManager.config.confirmTime);
                    if(timeS==0){
                        return;
                    }
                }catch (Exception ex){
                    return;
                }
            }

            long time = timeS * 60000;
            // Posted to the UI thread because this is also called from the executor in
            // validateAddToCart. painClock touches views and the main-thread handler.
            runOnUiThread(() -> {
                deliveryManager.startTimer(this,time);
                painClock();
            });
        }
    }

    /**
     * Agrega el producto al carrito
     */
    public void addProduct(){
        // Checks run in order: cart blocked, zero quantity, missing beneficiary, then required
        // characteristics. Each check stops at its first failure with a dialog or toast.
        if(Utils.checkShowServiceField(config.blockShoppingCart)){
            showDialogResponse(Utils.getStringText(getString(R.string.cant_add_to_order),config.messageBlockShoppingCart));
            return;
        }
        if(countProduct==0){
            showToastMesagge(getString(R.string.delivery_quantity_can_not_be_zero));
            return;
        }
        if(requireSelectBeneficiary && beneficiarySelected==null){
            showToastMesagge(getString(R.string.delivery_must_select_beneficiary));
            return;
        }
        // checkFields(true) also refreshes each characteristic's valueSelected from the screen, so
        // the product added carries the current choices.
        if(checkFields(true)) {
            String comment = editText.getText().toString();
            boolean shouldCheckStock= Utils.checkShowServiceField(product.allowValidateStock);
            if(shouldCheckStock){
                validateAddToCart(countProduct, product,comment,deliveryManager.config.isHidingPrices(),beneficiarySelected);
            }else{
                // The count is read before this product is added, so the confirmation timer starts
                // only for the first item put into an empty cart.
                if(deliveryManager.getCountPurchase()==0){
                    startTimer();
                }
                deliveryManager.addProduct(countProduct, product,comment,deliveryManager.config.isHidingPrices(),beneficiarySelected);
                // The launching intent is reused as the result, with PARAM_COUNT added, so the
                // caller learns how many units were added.
                Intent intent = getIntent();
                intent.putExtra(PARAM_COUNT,countProduct);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    /**
     * Indica el tiempo restante
     */
    protected  void painClock() {
        // Each call builds a runnable that reads the manager's remaining time and re-posts itself
        // every 500 ms while time is left. At zero it shows 0:00 and stops re-posting.
        clockContainerLayout.setVisibility(View.VISIBLE);
        if(deliveryManager!=null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long time = deliveryManager.getCurrentTime();
                    if(time>0){
                        // The display is minutes:seconds. For example, 125000 ms gives
                        // totalSeconds = 125 and shows "2:05".
                        int totalSeconds = (int) (time / 1000);
                        int minutes = totalSeconds / 60;
                        int seconds = totalSeconds % 60;

                        if(mTurnTimerTextView!=null){
                            mTurnTimerTextView.setText(String.format("%d:%02d", minutes, seconds));
                        }
                        timerHandler.postDelayed(this, 500);
                    }else{
                        if(mTurnTimerTextView!=null){
                            mTurnTimerTextView.setText(String.format("%d:%02d", 0,0));
                        }
                        timerHandler.removeCallbacks(timerRunnable);
                        return;
                    }
                }
            };
            timerHandler.postDelayed(timerRunnable, 0);
        }

    }

    /**
     * Remover el timer
     */
    protected  void removeClock() {
        // Clearing the reference does not remove a runnable already posted to timerHandler; that
        // one keeps running until its time ends or onDestroy clears the handler.
        clockContainerLayout.setVisibility(View.GONE);
        if(timerRunnable!=null){
            timerRunnable=null;
        }
    }

    /**
     * Mostrar las imagenes del producto
     */
    private void showPhotos() {
        // Without photos nothing opens. Otherwise the gallery gets parallel arrays of URLs and
        // empty captions, and starts on the first image.
        if(product==null || product.photos==null || product.photos.size()==0){
            return;
        }
        String[] images=new String[product.photos.size()];
        String[] texts=new String[product.photos.size()];
        for (int i = 0; i < product.photos.size(); i++) {
            images[i]=product.photos.get(i).photo;
            texts[i]="";
        }
        Intent intent=new Intent(this, GalleryPagerActivity.class);
        intent.putExtra("IMAGES_PARAMETER",images);
        intent.putExtra("TEXTS_PARAMETER",texts);
        intent.putExtra("INDEX_PARAMETER",0);
        startActivity(intent);
    }

    /**
     * Recalculamos los precios de las opciones de caracteristicas y subcaracteristicas
     */
    private void changeValuesInCharacteristics() {
        // Relabels the options after a quantity change. Before the first repaint getFieldViewById
        // returns null, so every field is skipped.
        if(product.characteristics==null || product.characteristics.isEmpty()){
            return;
        }
        for (int i = 0; i < product.characteristics.size(); i++) {
            ProductCharacteristics field = product.characteristics.get(i);
            if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
                LinearLayout mainLayout = (LinearLayout) getFieldViewById(field.id);
                if(mainLayout!=null){
                    for (int j = 0; j < field.values.size(); j++) {
                        ProductCharacteristicValue value = field.values.get(j);
                        // Radio texts are found by the id j given in createView, and checkboxes by
                        // child position. Both rely on the views having been built in field.values
                        // order.
                        TextView textView=(TextView) mainLayout.findViewById(j);
                        if(value!=null && textView!=null){
                            if(!Utils.checkShowServiceField(value.hidePrice)){
                                textView.setText(value.getNamePriceByQuantity(formatMoneySymbol,deliveryManager.config.isAllowDecimal(),countProduct));
                            }else{
                                textView.setText(value.name);
                            }
                        }
                    }
                }
            }
            if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){
                LinearLayout mainLayout = (LinearLayout) getFieldViewById(field.id);
                if(mainLayout!=null){
                    for (int j = 0; j < mainLayout.getChildCount(); j++) {
                        CheckBox checkBox=(CheckBox) mainLayout.getChildAt(j);
                        ProductCharacteristicValue value = field.values.get(j);
                        if(value!=null && checkBox!=null){
                            if(!Utils.checkShowServiceField(value.hidePrice)){
                                checkBox.setText(value.getNamePriceByQuantity(formatMoneySymbol,deliveryManager.config.isAllowDecimal(),countProduct));
                            }else{
                                checkBox.setText(value.name);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Enviar la informacion al servicio
     * @param quantity
     * @param product
     * @param comment
     * @param hidePrice
     * @param beneficiarySelected
     */
    public void validateAddToCart(int quantity,Product product,String comment, Boolean hidePrice,DelBeneficiary beneficiarySelected){
        // The order is built on the calling thread and sent as its toString() text under
        // DetalleProducto. The network call and the cart update then run on the background
        // executor.
        BeneficiaryOrder orderBeneficiary=null;
        if(beneficiarySelected!=null){
            orderBeneficiary=new BeneficiaryOrder(beneficiarySelected.id,beneficiarySelected.name,beneficiarySelected.type);
        }
        ProductOrder order=new ProductOrder(product,quantity,comment,hidePrice,orderBeneficiary);
        backgroundExecutor.execute(()-> {
            // Without an action or member it returns before showing progress, so the user gets no
            // feedback in that case.
            if (deliveryAction == null || mMember == null) {
                return;
            }
            showProgressDialog(true);
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", deliveryAction.validateProductStock);
                params.put("IDRestaurante", deliveryManager.getIdRestaurant());
                // The key for the member id is supplied by the context, not fixed here.
                params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                params.put("DetalleProducto", order.toString());
                params.put("IDModulo", deliveryContext.getIdModule());
                ClubServerResponse response = service.sendPostAction(params);
                // Only a response whose status is true adds the product, using the same empty-cart
                // timer rule and result intent as the direct path in addProduct.
                if (response!=null && response.status) {
                    if(deliveryManager.getCountPurchase()==0){
                        startTimer();
                    }
                    // Adds with the countProduct field, which addProduct passed in as quantity.
                    // This runs on the executor thread.
                    deliveryManager.addProduct(countProduct, product,comment,deliveryManager.config.isHidingPrices(),beneficiarySelected);
                    Intent intent = getIntent();
                    intent.putExtra(PARAM_COUNT,countProduct);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    // A server message is shown when there is one; otherwise a generic connection
                    // error is shown.
                    String message=getString(R.string.conection_error);
                    if(response!=null && !TextUtils.isEmpty(response.message)){
                        message=response.message;
                    }
                    showDialogResponse(message);
                }
            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException ex) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }
            // Runs after the success path too, so progress is hidden even though finish() has
            // already been requested.
            showProgressDialog(false);
        });
    }

}
