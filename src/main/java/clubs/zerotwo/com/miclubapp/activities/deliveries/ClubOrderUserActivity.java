/*
 * Shows the user's current delivery cart for one module and lets them pick a delivery date and
 * hour, a person or member to assign, and then submit the order. onCreate looks up the views, and
 * init reads the intent flags and pulls the module's DeliveryAction, DeliveryManager and DelConfig
 * from the DeliveryModuleContext singleton, after which showProducts rebuilds the list and totals
 * from the manager's current purchase. Server calls for dates, hours, the person list and the
 * order run on one background executor and report back through runOnUiThread-based helpers, while
 * picker results arrive in onActivityResult and are stored in the sDate/sHour style fields.
 * Confirming checks the cart and selections, then either posts the order after a confirmation
 * dialog or first opens ClubFinalOrderUserActivity for extra form data, whose result triggers
 * setOrder. A successful order either hands off to PayManager and the main navigation screen, or
 * clears the cart and closes.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.deliveries.adapters.DProductOrderAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfConfirmCustomDialogFragment;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.deliveryRestaurants.DeliveryRestaurantsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.BeneficiaryOrder;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryFoodMemberToAssign;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryFoodPersonToAssign;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryFoodPersonToAssignResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductOrder;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

/**
 * Selections made in pickers and dialogs are kept in fields rather than passed along, because
 * setOrder reads them later on the background executor after several separate screens and
 * callbacks have filled them in.
 */
public class ClubOrderUserActivity extends ClubesActivity {

    /**
     * Filled by getDates and getHours on the background thread; onActivityResult turns the picked
     * index back into an entry of these lists, so they must still hold what the picker was shown.
     */
    List<DelDate>               dates;
    List<DelHour>               hours;

    /**
     * The adapter keeps this same list instance, so showProducts clears and refills it in place
     * and then notifies the adapter. When beneficiaries are required, each BeneficiaryOrder header
     * is followed directly by its products.
     */
    List<Object>                orderGroupUser; // this list has items BeneficiaryOrder and ProductOrder in the same order

    View                        mServiceProgressView;
    /**
     * Read from the SET_DATE extra; when false the date row is hidden, getDataHours skips the date
     * check and setHour loads hours for today instead.
     */
    boolean                     bDate;
    public static final String SET_DATE = "SET_DATE";
    public static final String SET_HOUR = "SET_HOUR";
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    /**
     * A LinkedHashMap keeps beneficiaries in the order they are first met in the purchase, so the
     * grouped list shows them in that order.
     */
    LinkedHashMap<BeneficiaryOrder, List<ProductOrder>> orderGroupUserMap;

    DelConfig                   config;

    RecyclerView listView;
    LinearLayout date;
    LinearLayout hour;
    LinearLayout totalParent;
    TextView     value;
    TextView     mTurnTimerTextView;
    View clockContainerLayout;
    LinearLayout deliveryChargeParent;
    TextView     deliveryText;
    TextView     deliveryCharge;
    Button       setDate;
    Button       setHour;

    ViewGroup personToAssignParent;
    ViewGroup memberToAssignParent;
    Button       personToAssignButton;
    Button       memberToAssignButton;
    TextView memberToAssignLabel;
    TextView labelPersonToAssign;

    ClubMember      mMember;
    DeliveryAction deliveryAction;
    DeliveryManager deliveryManager;
    DeliveryModuleContext deliveryContext;
    DeliveryRestaurantsServiceClientRetrofit service;

    RelativeLayout parentLayout;
    DProductOrderAdapter mAdapter;
    /**
     * Set only when a date pick comes back in onActivityResult; while bDate is on and this is
     * still false, setHour refuses to load hours.
     */
    boolean wasSetedDate = false;
    boolean bHour = false;
    /**
     * These codes select the branches in onActivityResult; REQUEST_COMMENTS is the one used when
     * opening ClubFinalOrderUserActivity.
     */
    private int REQUEST_SELECT_DATES   = 2;
    private int REQUEST_SELECT_HOURS   = 4;
    private int REQUEST_COMMENTS       = 5;

    int idModule;

    String sDate;
    String sHour;
    /**
     * Built by getDataHours from the picked date and hour and sent as HoraEntrega by setOrder.
     */
    String sDateHour;
    String sComment;
    String sTable;
    String sAddress;
    String sCellphone;
    String sPayType;
    String sTip;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity;
     * painClock posts the countdown on it and onDestroy removes everything still queued.
     */
    Handler     timerHandler  = new Handler();
    Runnable    timerRunnable;

    String formatMoneySymbol = "$";

    /**
     * These three flags stay false unless a config is present; setupConfigAndData derives them and
     * they decide list grouping and which assignment rows are shown and checked.
     */
    boolean requireSelectBeneficiary = false;

    boolean showPersonToAssignList = false;
    boolean showMemberToAssignList = false;

    /**
     * Filled from the person dialog and from the member search result; bConfirm requires them only
     * when the matching row is enabled, and setOrder sends them only when their ids are present.
     */
    DeliveryFoodPersonToAssign selectedPersonToAssign;
    DeliveryFoodMemberToAssign selectedMemberToAssign;
    private ActivityResultLauncher<Intent> searchMemberToAssignResultLauncher;


    /**
     * A single-thread executor runs the network tasks one at a time in submission order, so a
     * second tap queues behind the first instead of running in parallel; it is shut down in
     * onDestroy.
     */
    ExecutorService backgroundExecutor;

    public ClubOrderUserActivity() {
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_user);
        listView = (RecyclerView)findViewById(R.id.listView);
        totalParent = (LinearLayout)findViewById(R.id.totalParent);
        value = (TextView)findViewById(R.id.value);
        parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        date = (LinearLayout)findViewById(R.id.date);
        hour = (LinearLayout)findViewById(R.id.hour);
        setDate = findViewById(R.id.setDate);
        setHour = findViewById(R.id.setHour);
        mTurnTimerTextView   = findViewById(R.id.mTurnTimerTextView);
        clockContainerLayout = findViewById(R.id.clockContainerLayout);

        deliveryChargeParent = (LinearLayout)findViewById(R.id.deliveryChargeParent);
        deliveryText = (TextView)findViewById(R.id.deliveryText);
        deliveryCharge = (TextView)findViewById(R.id.deliveryCharge);

        personToAssignButton = findViewById(R.id.personToAssignButton);
        personToAssignParent = findViewById(R.id.personToAssign);
        labelPersonToAssign = findViewById(R.id.personToAssignLabel);
        memberToAssignParent = findViewById(R.id.memberToAssignParent);
        memberToAssignButton = findViewById(R.id.memberToAssignButton);
        memberToAssignLabel = findViewById(R.id.memberToAssignLabel);

        // init must run after every findViewById above, since it hides the date and hour rows and
        // sets up the buttons and adapter; listeners are attached only after that state exists.
        init();
        setListeners();

        // Back returns RESULT_OK with the launching intent and leaves the cart intact, unlike
        // bCancel, which clears the purchase and returns RESULT_CANCELED.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Registered in onCreate because activity result launchers must be registered before the
        // activity is started. The search screen returns the chosen member's id and name, which
        // become the new selection and are shown on the button.
        searchMemberToAssignResultLauncher =  registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    String id = data.getStringExtra("PARAM_ID_MEMBER_RESULT");
                    String name = data.getStringExtra("PARAM_NAME_MEMBER_RESULT");
                    selectedMemberToAssign = new DeliveryFoodMemberToAssign(id, name);
                    updateDataMember();
                }
            }
        });
    }

    /**
     * Connects each button to its handler; the confirm and cancel views are looked up here because
     * no field keeps them.
     */
    private void setListeners(){
        View bConfirm = findViewById(R.id.bConfirm);
        bConfirm.setOnClickListener(view -> bConfirm());

        View bCancel = findViewById(R.id.bCancel);
        bCancel.setOnClickListener(view -> bCancel());

        setDate.setOnClickListener(view -> setDate());

        setHour.setOnClickListener(view ->setHour());

        personToAssignButton.setOnClickListener(view -> getPersonToAssignList());

        memberToAssignButton.setOnClickListener(view -> onClickShowMemberToAssignList());

    }

    /*
        Init
        *********************************************************************************************
        *********************************************************************************************
        *********************************************************************************************
    */
    public void init() {
        // Fills the inherited parentClubLayout and mProgressView fields with this screen's views
        // before any other setup runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        bDate = getIntent().getBooleanExtra(SET_DATE, false);
        bHour = getIntent().getBooleanExtra(SET_HOUR, false);
        // Defaults to 0 when the extra is missing; the value is the key used to fetch this
        // module's action, manager and config from the shared context.
        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);

        if(!bDate)
            date.setVisibility(View.GONE);

        if(!bHour)
            hour.setVisibility(View.GONE);

        service = new DeliveryRestaurantsServiceClientRetrofit(this);

        mMember = mContext.getMemberInfo(null);

        deliveryContext = DeliveryModuleContext.getInstance();
        if (deliveryContext != null) {
            deliveryAction = deliveryContext.getDeliveryAction(idModule);
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
            // The config comes from the module's manager, so the screen shows the settings of the
            // same manager that holds the cart.
            config = deliveryManager.config;
        }
        // onCreate runs on the UI thread, where runOnUiThread runs its block at once, so
        // setupConfigAndData has built the adapter before showProducts fills its list.
        setupClubInfo(true, null);
        setupConfigAndData();
        showProducts();
    }

    /**
     * Shows the chosen member's name on the button, or falls back to a hint when nothing is
     * chosen; posted to the UI thread because it is also reached from result callbacks.
     */
    public void updateDataMember(){
        runOnUiThread(() -> {
            if(selectedMemberToAssign != null){
                memberToAssignButton.setText(selectedMemberToAssign.name);
            } else {
                memberToAssignButton.setHint(getString(R.string.activity_order_detail));
            }
        });
    }

    /**
     * With a selection the person's name goes on the button; without one the label text is set
     * from the config label, or from the default string through Utils.getStringText.
     */
    public void updateData(){
        runOnUiThread(() -> {
            if(selectedPersonToAssign != null){
                personToAssignButton.setText(selectedPersonToAssign.name);
            } else {
                labelPersonToAssign.setText(Utils.getStringText(getString(R.string.select_person_to_assign), config.labelAssignPersonWholeOrder));
            }
        });
    }

    /**
     * The money symbol is replaced only when the config gives a non-empty one, so "$" stays
     * otherwise. Visibility is set even without a config, in which case both assignment rows are
     * hidden because their flags stay false. setupAdapter comes last so the adapter is built with
     * the final requireSelectBeneficiary value.
     */
    private void setupConfigAndData(){
        runOnUiThread(() -> {
            if(config != null){
                if(!TextUtils.isEmpty(config.moneySimbol)){
                    formatMoneySymbol = config.moneySimbol;
                }
                requireSelectBeneficiary = Utils.checkShowServiceField(config.requireSelectBeneficiary);
                showPersonToAssignList = Utils.checkShowServiceField(config.allowAssignPersonWholeOrder);
                showMemberToAssignList = Utils.checkShowServiceField(config.allowAssignMemberWholeOrder);
                memberToAssignLabel.setText(Utils.getStringText(getString(R.string.select_member_to_assign), config.labelAssignMemberWholeOrder));
            }
            personToAssignParent.setVisibility(showPersonToAssignList ? View.VISIBLE : View.GONE);
            updateDataMember();
            memberToAssignParent.setVisibility(!showMemberToAssignList ? View.GONE : View.VISIBLE);
            updateData();
            setupAdapter();
        });
    }

    /**
     * Creates fresh list and map objects and gives the list to the adapter. Removing a row deletes
     * the product from the delivery manager and then rebuilds everything through showProducts, so
     * the manager stays the single source of the cart.
     */
    private void setupAdapter(){
        orderGroupUser = new ArrayList<>();
        orderGroupUserMap = new LinkedHashMap<>();
        mAdapter = new DProductOrderAdapter(orderGroupUser, colorClub, new DProductOrderAdapter.OnOrderClickListener() {
            @Override
            public void onClickRemoveButton(ProductOrder item) {
                deliveryManager.removeProduct(item.product);
                showProducts();
            }
        }, requireSelectBeneficiary);
        listView.setAdapter(mAdapter);
    }

    /*
        SavedState
        *********************************************************************************************
        *********************************************************************************************
        *********************************************************************************************
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the module id is saved; the picked date, hour and selections are not kept across
        // recreation.
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_ID_MODULE, idModule);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so init has already used the intent's module id by the time
        // this value is restored.
        idModule = savedInstanceState.getInt(PARAM_ID_MODULE);
    }

    /*
        Delivery Action Date
        *********************************************************************************************
        *********************************************************************************************
        *********************************************************************************************
     */

    public void getDates() {

        // The null checks run inside the task, and returning there happens before the progress
        // view is shown. A null result shows the server-not-found message, and I/O or timeout
        // errors show the connection message. Server data errors show their own message, and the
        // progress view is hidden again after success or either caught failure.
        backgroundExecutor.execute(() -> {
            if (mMember == null || this.deliveryAction == null) {
                return;
            }

            showProgressDialog(true);
            try {
                dates = service.getDeliveryDates(this.deliveryAction.actionGetDates, mMember.idMember, deliveryManager.getIdRestaurant(), deliveryContext.getIdModule());

                if (dates == null)
                    showDialogResponse(getString(R.string.server_not_found));
                else
                    showDates();

            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Builds the picker labels in the same order as dates, so the index the picker returns maps
     * straight back to a DelDate; an empty or missing list opens no picker.
     */
    public void showDates() {

        runOnUiThread(() -> {

            if (dates != null && dates.size() > 0) {

                String[] list = new String[dates.size()];
                for (int i = 0; i < dates.size(); i++)
                    list[i] = dates.get(i).date;

                // The picker answers in onActivityResult with the chosen index as a string under
                // PARAM_ID_FOR_RESULT.
                showIntentList(this, list, null, REQUEST_SELECT_DATES);
            }
        });
    }

    /**
     * Works like getDates but takes the date string from setHour and needs only the delivery
     * action, not the member.
     */
    public void getHours(String date) {

        backgroundExecutor.execute(() -> {
            if (this.deliveryAction == null) {
                return;
            }

            showProgressDialog(true);
            try {
                hours = service.getDeliveryHours(this.deliveryAction.actionGetHours, date, deliveryManager.getIdRestaurant(), deliveryContext.getIdModule());

                if (hours == null)
                    showDialogResponse(getString(R.string.server_not_found));
                else
                    showHours();

            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Validates the date and hour first, so sDate and sHour hold the user's picks when they are
     * sent to the server. A null response or an empty person list is reported with the
     * server-not-found message.
     */
    public void getPersonToAssignList() {
        if(!getDataHours()){
            return;
        }
        backgroundExecutor.execute(() -> {
            if (mMember == null || this.deliveryAction == null) {
                return;
            }

            showProgressDialog(true);
            try {
                DeliveryFoodPersonToAssignResponse serverResponse = service.getPersonToAssignOrderList(this.deliveryAction.actionGetPersonToAssignList, mMember.idMember, deliveryManager.getIdRestaurant(), sDate, sHour, deliveryContext.getIdModule());
                if(serverResponse == null || serverResponse.personToAssignList == null || serverResponse.personToAssignList.isEmpty()){
                    showDialogResponse(getString(R.string.server_not_found));
                } else {
                    showOptionsDialog(serverResponse.personToAssignList);
                }
            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Checks the required picks and builds sDateHour. With both flags on and picks D and H the
     * result is "D H"; with only the date flag it is "D"; with only the hour flag it is today's
     * formatted date, a space, then H. With neither flag it returns true and leaves sDateHour
     * unchanged.
     */
    private boolean getDataHours(){
        if(bDate) {
            if(TextUtils.isEmpty(sDate)) {
                showDialogResponse(getString(R.string.not_date_order_user));
                return false;
            }
            if(bHour) {
                if(TextUtils.isEmpty(sHour)) {
                    showDialogResponse(getString(R.string.not_hour_order_user));
                    return false;
                }
                sDateHour = sDate + " " + sHour;
            }
            else sDateHour = sDate;
        }
        else if(bHour) {
            if(TextUtils.isEmpty(sHour)) {
                showDialogResponse(getString(R.string.not_hour_order_user));
                return false;
            }
            final Calendar now = Calendar.getInstance();
            sDateHour = getStringDateFormat(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH));
            sDateHour = sDateHour + " " + sHour;
        }
        return true;
    }

    /**
     * The label array lines up index for index with listOptions, so the chosen index maps back to
     * the same person; a null entry leaves a null label in its slot.
     */
    private void showOptionsDialog(List<DeliveryFoodPersonToAssign> listOptions){
        String[] list = new String[listOptions.size()];
        for (int i = 0; i < listOptions.size(); i++) {
            DeliveryFoodPersonToAssign item = listOptions.get(i);
            if(item != null ){
                list[i] = item.name;
            }
        }
        showListChoiceDialogWithMessage(list, 0, "", getString(R.string.select_option), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String tag, int which) {
                selectedPersonToAssign = listOptions.get(which);
                updateData();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Mirrors showDates: labels follow the order of hours so the picked index maps back to a
     * DelHour.
     */
    public void showHours() {
        runOnUiThread(() -> {
            if (hours != null && hours.size() > 0) {

                String[] list = new String[hours.size()];
                for (int i = 0; i < hours.size(); i++)
                    list[i] = hours.get(i).hour;

                showIntentList(this, list, null, REQUEST_SELECT_HOURS);
            }
        });
    }

    /*
        Buttons
        *********************************************************************************************
        *********************************************************************************************
        *********************************************************************************************
     */

    public void bConfirm() {

        if (deliveryManager.getCurrentPurchase() == null || deliveryManager.getCurrentPurchase().isEmpty()) {
            showDialogResponse(getString(R.string.not_order_user));
            return;
        }

        if(!getDataHours()) return;

        if(showPersonToAssignList){
            // A person counts as chosen only when both id and type are set, since setOrder sends
            // both values together.
            if(selectedPersonToAssign == null || selectedPersonToAssign.id == null || selectedPersonToAssign.type == null){
                String label = Utils.getStringText(getString(R.string.select_person_to_assign), config.labelAssignPersonWholeOrder);
                showDialogResponse(getString(R.string.empty_field) + " " + label);
                return;
            }
        }

        if(showMemberToAssignList){
            if(selectedMemberToAssign == null || selectedMemberToAssign.id == null){
                String label = Utils.getStringText(getString(R.string.select_member_to_assign), config.labelAssignMemberWholeOrder);
                showDialogResponse(getString(R.string.empty_field) + " " + label);
                return;
            }
        }

        // When the config says no extra form is used, the order is posted from here after a
        // confirmation, with an optional second confirmation. Otherwise ClubFinalOrderUserActivity
        // collects the remaining data and its result starts setOrder in onActivityResult.
        if(deliveryManager.config.isNotAvalaibleFormConfig()){
            String message = Utils.getStringText(getString(R.string.confirm_set_order), config.labelConfirmDelivery);
            showMessageTwoButton(message, R.string.accept,R.string.cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    if(Utils.checkShowServiceField(deliveryManager.config.allowReconfirmDelivery)) {
                        showReConfirmationDialog();
                    } else {
                        setOrder();
                    }
                }

                @Override
                public void doButtonNegative() {
                }
            });
        } else {
            Intent intent = new Intent(this, ClubFinalOrderUserActivity.class);
            intent.putExtra(ClubOrderUserActivity.PARAM_ID_MODULE, idModule);
            startActivityForResult(intent, REQUEST_COMMENTS);
        }
    }

    /**
     * The message uses the reconfirmation label, or the default text when none is given. setOrder
     * runs from the listener's onCancelSelected callback, while onOkSelected does nothing, and the
     * two button texts are passed in no, yes order.
     */
    public void showReConfirmationDialog(){
        String message = Utils.getStringText(getString(R.string.confirm_set_order), config.labelReconfirmDelivery);
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(message);

        GameGolfConfirmCustomDialogFragment.Companion.newInstance(colorClub, messageBuilder,
                R.drawable.ic_warning_golf_finish,
                getString(R.string.gamegolf_dialog_no),
                getString(R.string.gamegolf_dialog_yes),
                new GameGolfConfirmCustomDialogFragment.AlertConfirmDialogFragmentListener() {

                    @Override
                    public void onCancelSelected() {
                        setOrder();
                    }

                    @Override
                    public void onOkSelected() {
                    }
                }
        ).show(getFragmentManager(),"DeliveryConfigmDialog");
    }

    /**
     * The guard repeats the cart check because the task runs later on the executor, when the cart
     * may have changed; returning there happens before the progress view is shown.
     */
    public void setOrder() {
        backgroundExecutor.execute(() -> {

            if (this.deliveryAction == null || mMember == null || deliveryManager.getCurrentPurchase() == null || deliveryManager.getCurrentPurchase().isEmpty())
                return;

            showProgressDialog(true);
            try {

                HashMap data = new HashMap<>();
                data.put("action", this.deliveryAction.actionSetDelivery);
                data.put("IDRestaurante", deliveryManager.getIdRestaurant());
                data.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                data.put("HoraEntrega", sDateHour);
                // The purchase list goes to the server as its toString text, so the format is
                // whatever ProductOrder and the list produce.
                data.put("DetallePedido", deliveryManager.getCurrentPurchase().toString());
                data.put("ComentariosSocio", sComment);
                data.put("NumeroMesa", sTable);
                // Concatenating with "" turns the numeric charge into text; a double of 5000 is
                // sent as "5000.0".
                data.put("ValorDomicilio", deliveryManager.getDeliveryCharge() + "");
                data.put("CamposFormulario", deliveryManager.config.getFormFormat());
                data.put("Propina", sTip);
                data.put("QR", deliveryManager.getQRDelivery());
                data.put("Celular", sCellphone);
                data.put("Direccion", sAddress);
                data.put("IDModulo", deliveryContext.getIdModule());

                // The assignment keys are added only for complete selections, so an unused row
                // leaves them out of the request entirely.
                if(selectedPersonToAssign != null && selectedPersonToAssign.id != null && selectedPersonToAssign.type != null){
                    data.put("IDUsuarioParaPedir", selectedPersonToAssign.id);
                    data.put("TipoUsuarioParaPedir", selectedPersonToAssign.type);
                }

                if(selectedMemberToAssign != null && selectedMemberToAssign.id != null ){
                    data.put("IDSocioAsignado", selectedMemberToAssign.id);
                }

                if(deliveryManager.config.isAvalaiblePayTypes()) {
                    data.put("FormaPago", sPayType);
                }

                // Attached files are ChosenFile values on fields that have a post parameter. A
                // filled signature pad also clears noFiles but adds no file, so with only a
                // signature the list stays empty and the plain post below is used.
                boolean noFiles = true;
                List<ChosenFile> paramWSFiles = new ArrayList<>();
                if(deliveryManager.config.fields != null){
                    for(ClubField field: deliveryManager.config.fields){
                        if(field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost) && field.objValueSelected instanceof ChosenFile){
                            paramWSFiles.add((ChosenFile)field.objValueSelected);
                            noFiles = false;
                        }

                        if(field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) && !TextUtils.isEmpty(field.valueSelected)){
                            noFiles = false;
                        }
                    }
                }

                ClubServerResponse serverResponse;

                if (noFiles || paramWSFiles.isEmpty()) {
                    serverResponse = service.sendPostPayEventAction(this, data);
                } else {
                    List<MultipartBody.Part> fileMultiParts = new ArrayList<>();

                    for (ChosenFile paramWSFile : paramWSFiles) {
                        // Every file goes under the same part name, "Archivo".
                        MultipartBody.Part part = RetrofitUtils.createMultipartParam(paramWSFile, "Archivo");
                        fileMultiParts.add(part);
                    }
                    serverResponse = service.sendPostActionFiles(data, fileMultiParts);
                }

                // A null response or a false status shows nothing here; only the progress view is
                // hidden at the end.
                if (serverResponse != null && serverResponse.status) {

                    PayResponse payResponse = (PayResponse)serverResponse.data;

                    // Payment starts only when the config allows paying and the server returns a
                    // total above zero. Otherwise the cart is reset right away and the activity
                    // closes when the user dismisses the server's message.
                    if(deliveryManager.config.isAllowPay() && payResponse != null && payResponse.valueTotal > 0) {
                        startPayActivity(payResponse);

                    } else {
                        deliveryManager.initPurchase();
                        showMessageOneButton(serverResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

                            @Override
                            public void doButtonPositive() {
                                Intent intent = getIntent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                }

            } catch (IOException | DeliveryRestaurantsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (DeliveryRestaurantsServiceClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Builds the request for the pay-type action from the new order's id and ticket id, plus any
     * extra post pairs from the server. When two pairs share a key, the later one wins in the map.
     */
    private void startPayActivity(PayResponse payResponse) {

        if (payResponse == null || deliveryManager == null || deliveryManager.config == null) {
            return;
        }

        HashMap params = new HashMap<>();
        params.put("action", this.deliveryAction.actionSetDeliveryPayType);
        params.put("IDDomicilio", payResponse.id);
        params.put("IDRestaurante", deliveryManager.getIdRestaurant());
        params.put("IDModulo", idModule + "");
        params.put("IDTaloneraDisponible", payResponse.idTicketAvalaible);

        HashMap moduleParam = new HashMap<>();
        moduleParam.put("IDModulo", idModule);

        HashMap paramsPost;
        if (payResponse.paramPost != null) {
            paramsPost = new HashMap<>();
            for (PayPostParams payPostParams : payResponse.paramPost) {
                paramsPost.put(payPostParams.key, payPostParams.value);
            }
        } else {
            paramsPost = null;
        }

        // The cart timer is stopped before leaving, because this activity finishes once the
        // payment screen is launched.
        stopTimer();

        // The amount text is "$" plus the cart total plus the delivery charge as a double, so a
        // total of 30000 with a charge of 5000 passes "$35000.0" to Utils.getPriceValue.
        PayManager.getInstance().initPay(
                deliveryManager.config.payWebTypes,
                "",
                Utils.getPriceValue("$" + (deliveryManager.calculateTotal() + deliveryManager.getDeliveryCharge()), deliveryManager.config.isAllowDecimal()),
                payResponse.valueTotalDescription,
                params, paramsPost,
                ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY,
                payResponse.iapago, moduleParam,
                Utils.checkShowServiceField(payResponse.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), payResponse.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), payResponse.labelPercentPay),
                payResponse.percentsSystem,
                Utils.checkShowServiceField(payResponse.allowPayLater),
                payResponse.labelPayLater,
                Utils.checkShowServiceField(payResponse.allowBonusSystem),
                payResponse.labelPayBonus,
                payResponse.bonusSystem,
                payResponse.wompiConfig,
                !Utils.checkShowServiceField(payResponse.dontShowConfirmPayType),
                Utils.checkShowServiceField(payResponse.skipConfirmScreen),
                payResponse.iconHeaderPayWompiType,
                payResponse.textHeaderPayWompiType,
                payResponse.introTextPayType,
                payResponse.valueToPayLabel,
                payResponse.payCodeParams,
                Utils.checkShowServiceField(payResponse.allowRecurrentPayment),
                Utils.checkShowServiceField(payResponse.allowsElectronicBilling),
                payResponse.labelElectronicBilling,
                payResponse.payAuthChargeAccountParams,
                payResponse.webViewV2Params
        );

        // Clearing the top of the task brings the main navigation screen forward, and the launch
        // extra asks it to open the payment flow; finish then removes this screen.
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(intent);
        finish();
    }

    /**
     * Delegates to the manager, which keeps the timer state; returns quietly when there is no
     * manager.
     */
    public void stopTimer(){
        if(deliveryManager == null)
            return;

        deliveryManager.stopTimer();
    }

    /**
     * Only the positive button acts: it empties the manager's purchase and returns RESULT_CANCELED
     * with the launching intent.
     */
    public void bCancel() {
        showMessageOneButton(getString(R.string.sure_cancel_order), R.string.accept, new AlertMessageDialogFragmentListener() {

            @Override
            public void doButtonPositive() {
                deliveryManager.initPurchase();
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }

            @Override
            public void doButtonNegative() {}
        });
    }

    public void setDate() { getDates(); }

    /**
     * In date mode the hours are requested for the date shown on the date button, which
     * onActivityResult sets to sDate. Without date mode, hours are requested for today.
     */
    public void setHour() {

        if(bDate) {

            if(!wasSetedDate) {
                showDialogResponse(getString(R.string.select_date));
                return;
            }
            String date =  setDate.getText().toString();
            getHours(date);
        }
        else {
            final Calendar calendar = Calendar.getInstance();
            getHours(getStringDateFormat(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        }
    }

    /*
        Lists
        -----------------------------------------------------------------------------------------
     */

    public void showProducts() {

        runOnUiThread(() -> {
            showProgressDialog(false);
            if (deliveryManager.getCurrentPurchase() != null) {

                if(!deliveryManager.getCurrentPurchase().isEmpty()) {
                    painClock();
                } else {
                    removeClock();
                }

                double total = deliveryManager.calculateTotal();

                double deliveryChargeConfig = deliveryManager.getDeliveryCharge();
                // Totals are painted only when a config exists. With prices not hidden, a product
                // total of 20000 and a charge of 3000 shown as 23000, the charge is added only
                // when the config enables delivery charges.
                if(config != null) {
                    deliveryCharge.setVisibility(config.isHidingPrices() ? View.GONE : View.VISIBLE);
                    totalParent.setVisibility(config.isHidingPrices() ? View.GONE : View.VISIBLE);
                    deliveryChargeParent.setVisibility(!config.isAvalaibleDeliveryCharge()? View.GONE : View.VISIBLE);
                    deliveryText.setText(config.deliveryText);
                    deliveryCharge.setText(formatMoneySymbol + Utils.getPriceValue(deliveryChargeConfig, config.isAllowDecimal()));

                    if(config.isAvalaibleDeliveryCharge()){
                        total = total + deliveryChargeConfig;
                    }

                    value.setText(formatMoneySymbol + Utils.getPriceValue(total, config.isAllowDecimal()));
                }

                // With beneficiaries required, items are grouped by beneficiary id. For A and C
                // under beneficiary 1 and B under beneficiary 2, the list becomes header 1, A, C,
                // header 2, B. Items with no beneficiary are left out of this grouped view.
                if(orderGroupUser != null && orderGroupUserMap != null){
                    orderGroupUser.clear();
                    orderGroupUserMap.clear();
                    if(requireSelectBeneficiary) {
                        for (ProductOrder item : deliveryManager.getCurrentPurchase()) {
                            if(item.beneficiarySelected != null){
                                // The lookup goes by id rather than by object, so separate
                                // BeneficiaryOrder objects with the same id end up under the first
                                // key stored for that id.
                                BeneficiaryOrder beneficiaryOrder = findBeneficiaryByIdInMap(item.beneficiarySelected.id);
                                if (beneficiaryOrder != null) {
                                    if(orderGroupUserMap.containsKey(beneficiaryOrder)){
                                        List<ProductOrder> list = orderGroupUserMap.get(beneficiaryOrder);
                                        list.add(item);
                                    } else {
                                        putBeneficiaryInMap(item);
                                    }
                                } else {
                                    putBeneficiaryInMap(item);
                                }
                            }
                        }
                        if(!orderGroupUserMap.isEmpty()) {
                            Set<BeneficiaryOrder> beneficiaryList = orderGroupUserMap.keySet();
                            for (BeneficiaryOrder beneficiary : beneficiaryList) {
                                orderGroupUser.add(beneficiary);
                                if(orderGroupUserMap.get(beneficiary) != null) {
                                    List<ProductOrder> listProducts = orderGroupUserMap.get(beneficiary);
                                    orderGroupUser.addAll(Objects.requireNonNull(listProducts));
                                }
                            }
                        }
                    } else {
                        // Without grouping the adapter gets the purchase items as a flat list, in
                        // cart order.
                        orderGroupUser.addAll(deliveryManager.getCurrentPurchase());
                    }
                    if(mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * The item's own beneficiary object becomes the map key, with a new list that starts with this
     * item.
     */
    private void putBeneficiaryInMap(ProductOrder productOrderItem){
        if(productOrderItem.beneficiarySelected != null){
            List<ProductOrder> listProducts = new ArrayList<>();
            listProducts.add(productOrderItem);
            orderGroupUserMap.put(productOrderItem.beneficiarySelected, listProducts);
        }
    }

    /**
     * A linear scan by id over the current keys; each key needs a non-null id, since equals is
     * called on it.
     */
    private BeneficiaryOrder findBeneficiaryByIdInMap(String id){
        Set<BeneficiaryOrder> beneficiaryList = orderGroupUserMap.keySet();
        for (BeneficiaryOrder beneficiary : beneficiaryList) {
            if(beneficiary.id.equals(id)){
                return beneficiary;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After shutdown the executor rejects new tasks, and removing every handler message stops
        // the clock from posting itself again.
        backgroundExecutor.shutdown();
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        if (data == null || resultCode != RESULT_OK)
            return;

        if (requestCode == REQUEST_SELECT_DATES && dates != null) {
            // The picker returns the chosen position as a string and it is parsed back into an
            // index of dates.
            int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
            sDate = dates.get(position).date;

            setDate.setText(sDate);
            wasSetedDate = true;
            // A new date clears the loaded hours and the picked hour, so the user has to pick an
            // hour again for that date.
            hours = null;
            sHour = null;
            setHour.setText("");
        }
        if (requestCode == REQUEST_SELECT_HOURS && hours != null) {
            int position = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
            sHour = hours.get(position).hour;
            setHour.setText(sHour);
        }
        // The final screen's extras fill the fields that setOrder sends, and the order is posted
        // right away.
        if(requestCode == REQUEST_COMMENTS) {
            sComment = data.getStringExtra("sComment");
            sTable = data.getStringExtra("sTable");
            sAddress = data.getStringExtra("sAddress");
            sCellphone = data.getStringExtra("sCellphone");
            sPayType = data.getStringExtra("sPayType");
            sTip = data.getStringExtra("sTip");

            setOrder();
        }
    }

    /*
        Clock
        ********************************************************************************************
        ********************************************************************************************
        ********************************************************************************************
    */

    protected void painClock() {

        clockContainerLayout.setVisibility(View.VISIBLE);

        if(deliveryManager != null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long millis = deliveryManager.getCurrentTime();
                    if(millis > 0) {
                        int   seconds    = (int) (millis / 1000);
                        int   minutes    = seconds / 60;
                        seconds = seconds % 60;
                        mTurnTimerTextView.setText(String.format("%d:%02d", minutes, seconds));
                        timerHandler.postDelayed(this, 500);
                    } else {
                        mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));
                        timerHandler.removeCallbacks(timerRunnable);
                    }
                }
            };
            // A zero delay paints the first value right away instead of after half a second.
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    /**
     * Hides the clock and drops the stored runnable reference; it is used when the cart becomes
     * empty.
     */
    protected void removeClock() {
        clockContainerLayout.setVisibility(View.GONE);
        if(timerRunnable != null) {
            timerRunnable = null;
        }
    }

    /**
     * Uses the same validation as confirming, so the search screen receives the picked date and
     * hour along with the module id; the result comes back through the launcher registered in
     * onCreate.
     */
    private void onClickShowMemberToAssignList(){
        if(!getDataHours()){
            return;
        }
        Intent intent = new Intent(this, ClubMemberDeliverySearchActivity.class);
        intent.putExtra("PARAM_ID_MODULE", idModule);
        intent.putExtra("PARAM_DATE", sDate);
        intent.putExtra("PARAM_HOUR", sHour);
        searchMemberToAssignResultLauncher.launch(intent);
    }

}
