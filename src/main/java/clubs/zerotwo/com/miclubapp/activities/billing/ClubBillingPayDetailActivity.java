/*
 * Shows the detail of the bills chosen for payment, lets the member pick a suggested tip
 * percentage or type a custom tip amount, optionally fill an electronic-invoice form, and submits
 * the payment request. onCreate reads the pending pay process from the shared BillingModuleContext
 * and the member, and finishes at once if either is missing. Network calls run one at a time on a
 * single-thread executor, and setupBillingInfo then applies the response on the UI thread. The tip
 * radio buttons set isCheckOtherTip, valueTipPercent and valueTipOther, which both calculateTotal
 * and setBillingDetailPay read. An optional CountDownTimer reloads the items after a configured
 * delay and is restarted after each load, so reloads repeat while the screen is resumed.
 */
package clubs.zerotwo.com.miclubapp.activities.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.billing.adapters.BillingItemsAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.MoneyTextWatcher;
import clubs.zerotwo.com.miclubapp.net.billing.BillingServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingDetailItemPay;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingDetailPay;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingDetailPercentPay;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ConfigElectronicBillingDocTypes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBillingRes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubBillingPayDetailActivity extends ClubesActivity {

    /**
     * Request code checked in onActivityResult; a RESULT_OK under this code closes the screen, and
     * any other result is ignored.
     */
    private static final int PAY_WEB_INTENT = 9897;
    /**
     * Tag given to the extra "other tip" radio button. Its listener compares against this tag to
     * switch into custom-amount mode instead of parsing a percentage.
     */
    private final String TAG_ZERO_VALUE = "TAG_ZERO_VALUE";
    List<ClubBillingDetailItemPay> items;
    BillingItemsAdapter adapter;
    ViewGroup parentLayout;
    RecyclerView listitems;
    ProgressBar mServiceProgressView;
    Button payButton;
    String payButtonText;
    TextView symbolMoney;
    TextView totalAmount;
    RadioGroup tip;
    TextView total;
    TextView headerDescription;
    TextView headerTotal;
    TextView headerTip;
    EditText otherTipEdit;
    ViewGroup otherTipParent;
    ViewGroup parentTip;
    BillingModuleContext moduleContext;
    BillingServiceClientRetrofit service;
    private ExecutorService backgroundExecutor;
    /**
     * While true, calculateTotal uses valueTipOther as an absolute tip and setBillingDetailPay
     * sends ValorPropina; valueTipPercent is then ignored.
     */
    boolean isCheckOtherTip;
    double valueTipPercent;
    double valueTipOther;
    /**
     * Last tip amount computed by calculateTotal; nothing else writes it.
     */
    double valueTip;
    /**
     * Default symbol, replaced in setupUI when the billing config supplies a non-empty
     * moneySimbol.
     */
    String formatMoneySymbol = "$";
    /**
     * Created only when the billing config exists; without it, typing a custom tip never updates
     * valueTipOther.
     */
    MoneyTextWatcher moneyTextWatcher;
    /**
     * Carries the action, ids and numbers of the bills being paid; both the detail request and the
     * pay request read it.
     */
    BillingModuleContext.BilligPayProcces payProcces;
    /**
     * Latest detail response. It is written on the executor thread and read on the UI thread. A
     * failed reload leaves the previous value in place, which is null on the first load.
     */
    ClubBillingDetailPay billingDetailPay;

    //ELECTRONIC BILLING
    boolean allowElectronicBilling = false;
    ViewGroup parentElectronicBilling;
    CheckBox checkElectronicBilling;
    ViewGroup checkActionElectronicBilling;
    TextView textElectronicBilling;
    ViewGroup electronicFormParent;

    TextView ebName;
    EditText ebEditName;

    Button ebDocActionType;

    /**
     * Null until the user picks an entry in the document-type dialog, and reset to null when the
     * form is unchecked; checkElectronicBillingFields refuses to submit while it is null.
     */
    ConfigElectronicBillingDocTypes selectedDocType;

    TextView ebDocType;

    TextView ebNumDoc;
    EditText ebEditNumDoc;

    TextView ebEmail;
    EditText ebEditEmail;
    /**
     * Set from the server's electronic billing config; only checkElectronicBillingFields enforces
     * it.
     */
    boolean mandatoryEmail;

    TextView ebPhone;
    EditText ebEditPhone;
    /**
     * Set from the server's electronic billing config; only checkElectronicBillingFields enforces
     * it.
     */
    boolean mandatoryPhone;

    TextView ebAddress;
    EditText ebEditAddress;
    /**
     * Set from the server's electronic billing config; only checkElectronicBillingFields enforces
     * it.
     */
    boolean mandatoryAddress = false;

    /**
     * Used in the toast shown when no document type is chosen. onCreate sets the localized
     * default, and setupBillingInfo replaces it with the server's title when one is sent.
     */
    String titleDocType = "";
    //ELECTRONIC BILLING
    ClubMember mMember;


    //LAYOUT VALUE TIP SUGGESTED
    ViewGroup tipHeaderParent;
    TextView headerTipItem;
    TextView tipAmmount;

    /**
     * Stays null unless the config enables reloading and the delay parses; every timer helper
     * checks for null first.
     */
    CountDownTimer timer;
    /**
     * True only between onResume and onPause. It is volatile because reStartTimer is requested
     * from the executor thread, and this flag stops it restarting the timer while the screen is
     * paused.
     */
    private volatile boolean timerAllowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_billing_pay_detail);
        parentLayout = findViewById(R.id.parentLayout);
        listitems = findViewById(R.id.listitems);
        payButton = findViewById(R.id.payButton);
        symbolMoney = findViewById(R.id.symbolMoney);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        totalAmount = findViewById(R.id.totalAmount);
        parentTip = findViewById(R.id.parentTip);
        tip = findViewById(R.id.tip);
        otherTipEdit = findViewById(R.id.otherTipEdit);
        otherTipParent = findViewById(R.id.otherTipParent);
        total = findViewById(R.id.total);
        headerDescription = findViewById(R.id.headerDescription);
        headerTotal = findViewById(R.id.headerTotal);
        headerTip = findViewById(R.id.headerTip);

        //ELECTRONIC BILLING
        this.parentElectronicBilling = findViewById(R.id.parentElectronicBilling);
        this.checkActionElectronicBilling = findViewById(R.id.checkActionElectronicBilling);
        checkElectronicBilling = findViewById(R.id.checkElectronicBilling);
        textElectronicBilling = findViewById(R.id.textElectronicBilling);
        electronicFormParent = findViewById(R.id.electronicFormParent);
        ebName = findViewById(R.id.ebName);
        ebEditName = findViewById(R.id.ebEditName);
        ebDocActionType = findViewById(R.id.ebDocActionType);
        ebDocType = findViewById(R.id.ebDocType);
        ebNumDoc = findViewById(R.id.ebNumDoc);
        ebEditNumDoc = findViewById(R.id.ebEditNumDoc);
        ebEmail = findViewById(R.id.ebEmail);
        ebEditEmail = findViewById(R.id.ebEditEmail);
        ebPhone = findViewById(R.id.ebPhone);
        ebEditPhone = findViewById(R.id.ebEditPhone);
        ebAddress = findViewById(R.id.ebAddress);
        ebEditAddress = findViewById(R.id.ebEditAddress);

        tipHeaderParent = findViewById(R.id.tipHeaderParent);
        headerTipItem = findViewById(R.id.headerTipItem);
        tipAmmount = findViewById(R.id.tipAmmount);

        // The click listener is attached before the early-finish checks, but those paths finish
        // before any click can be handled.
        payButton.setOnClickListener(view -> payButton());

        this.mMember = this.mContext.getMemberInfo(null);

        moduleContext = BillingModuleContext.getInstance();
        payProcces = moduleContext.getInfoForPay();
        // Without bills to pay there is nothing to show. The return keeps the rest of onCreate
        // from running against a null pay process.
        if (payProcces == null) {
            finish();
            return;
        }
        if ((mMember == null) || (TextUtils.isEmpty(mMember.idMember))) {
            finish();
            return;
        }
        this.titleDocType = (getString(R.string.documet_type));
        // A single-thread executor runs the detail loads and pay submissions one after another in
        // submission order, so a timer reload never overlaps a payment request.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        service = new BillingServiceClientRetrofit(this);
        // Order matters here. init points the progress view used by the base class, and setupUI
        // creates the list and adapter that setupBillingInfo fills. setupConfigTimers creates the
        // timer before the first load, so the reStartTimer at the end of that load finds it.
        init();
        setupUI();
        setupConfigTimers();
        getBillingDetailItems();
    }

    private void setupConfigTimers() {
        if ((moduleContext != null) && (moduleContext.getConfigBilling() != null)) {
            // The config gives the delay in seconds, so "30" becomes 30000 ms. A non-numeric value
            // throws, is swallowed, and leaves timer null, which disables automatic reloads.
            if (Utils.checkShowServiceField(moduleContext.getConfigBilling().allowReloadCallBillingDetailItems)) {
                try {
                    initTimer(Integer.parseInt(moduleContext.getConfigBilling().timeInSecondsReloadCallBillingItems) * 1000L);
                } catch (Exception ex) {
                }
            }
        }
    }

    public void init() {
        // Points the inherited parentClubLayout and mProgressView at this screen's views, so the
        // base-class progress and layout helpers act on them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        if (moduleContext != null) {
            setTitle(moduleContext.getTitle());
        }
        setupClubInfo(true, null);
    }

    private void setupUI() {
        // The adapter holds this same list instance. setupBillingInfo clears and refills it in
        // place and then notifies, so the list must not be reassigned.
        items = new ArrayList<>();
        adapter = new BillingItemsAdapter(items);
        listitems.setAdapter(adapter);
        if (moduleContext != null && moduleContext.getConfigBilling() != null) {
            moneyTextWatcher = new MoneyTextWatcher(otherTipEdit, Utils.checkShowServiceField(moduleContext.getConfigBilling().allowShowDecimal), new MoneyTextWatcher.TextWatcherListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Parses the watcher's current send value as a double. A parse failure
                        // leaves valueTipOther unchanged and skips recomputing the total.
                        valueTipOther = Double.parseDouble(String.valueOf(ClubBillingPayDetailActivity.this.moneyTextWatcher.getValSendCurrent()));
                        calculateTotal();
                    } catch (Exception ex) {
                    }
                }
            });
            otherTipEdit.addTextChangedListener(moneyTextWatcher);
            if (!TextUtils.isEmpty(moduleContext.getConfigBilling().moneySimbol))
                formatMoneySymbol = moduleContext.getConfigBilling().moneySimbol;
            if (!TextUtils.isEmpty(moduleContext.getConfigBilling().textPayButton)) {
                payButtonText = moduleContext.getConfigBilling().textPayButton;
                payButton.setText(payButtonText);
            }
            symbolMoney.setText(formatMoneySymbol);
        }
    }

    /**
     * Both branches reset the custom field to "0", so a previously typed amount does not carry
     * over between tip choices. With the watcher attached, this text change also runs its
     * afterTextChanged.
     */
    private void checkOtherTip(boolean check) {
        this.isCheckOtherTip = check;
        if (isCheckOtherTip) {
            otherTipEdit.requestFocus();
            otherTipEdit.setText("" + 0);
            otherTipParent.setVisibility(View.VISIBLE);
        } else {
            otherTipEdit.setText("" + 0);
            otherTipParent.setVisibility(View.GONE);
        }
    }

    private void setTipValuePercent(double value) {
        this.valueTipPercent = value;
        calculateTotal();
    }

    public void payButton() {
        // Stops the reload first so a timer reload cannot replace billingDetailPay and reset the
        // tip selection mid-submit. If validation fails, the timer stays stopped until onResume or
        // a failed submit restarts it.
        stopTimer();
        if (checkElectronicBilling.isChecked()) {
            checkElectronicBillingFields();
        } else {
            setBillingDetailPay();
        }
    }

    private void checkElectronicBillingFields() {
        // Fields are checked in order and the method stops at the first failure, so only one error
        // shows at a time. Each error is cleared before its check so a corrected field loses its
        // old message. Name, document type and number are always required; email, phone and
        // address are required only when their mandatory flags are set.
        ebEditName.setError(null);
        if (ebEditName.getText().toString().isEmpty()) {
            ebEditName.setError(getString(R.string.invalid_field));
            return;
        }
        if (selectedDocType == null) {
            showToastMesagge(getString(R.string.select) + " " + this.titleDocType);
            return;
        }
        ebEditNumDoc.setError(null);
        if (ebEditNumDoc.getText().toString().isEmpty()) {
            ebEditNumDoc.setError(getString(R.string.invalid_field));
            return;
        }
        ebEditEmail.setError(null);
        if ((mandatoryEmail) && (TextUtils.isEmpty(ebEditEmail.getText().toString()))) {
            ebEditEmail.setError(getString(R.string.invalid_field));
            return;
        }
        ebEditPhone.setError(null);
        if ((mandatoryPhone) && (TextUtils.isEmpty(ebEditPhone.getText().toString()))) {
            ebEditPhone.setError(getString(R.string.invalid_field));
            return;
        }
        ebEditAddress.setError(null);
        if ((mandatoryAddress) && (TextUtils.isEmpty(ebEditAddress.getText().toString()))) {
            ebEditAddress.setError(getString(R.string.invalid_field));
            return;
        }
        setBillingDetailPay();
    }

    public void getBillingDetailItems() {
        this.backgroundExecutor.execute(() -> {
            // Runs on the executor. After any caught failure, setupBillingInfo still runs and
            // redraws from the previous billingDetailPay, or from an empty list on the first load.
            // An IllegalStateException is only logged and shows no dialog.
            showProgressDialog(true);
            try {
                this.billingDetailPay = service.getBillingDetailItems(moduleContext.getIdModuleSelected(), payProcces.ids, payProcces.numbers);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | BillingServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (BillingServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            setupBillingInfo();
            // Restarting the timer after every load, including failed ones, makes reloading
            // periodic: load, countdown, onFinish, load again.
            this.reStartTimer();
        });
    }

    public void setupBillingInfo() {
        ClubBillingPayDetailActivity.this.runOnUiThread(() -> {
            // The list is cleared before the null check, so a failed first load still shows an
            // empty list after the notify at the end.
            items.clear();
            otherTipParent.setVisibility(View.GONE);
            if (billingDetailPay != null) {
                headerDescription.setText(Utils.getStringText(ClubBillingPayDetailActivity.this.getString(R.string.billing_detail), billingDetailPay.titleDetail));
                headerTotal.setText(Utils.getStringText(ClubBillingPayDetailActivity.this.getString(R.string.billing_total), billingDetailPay.titleTotal));
                headerTip.setText(Utils.getStringText(ClubBillingPayDetailActivity.this.getString(R.string.billing_suggested_tip), billingDetailPay.titleTipSuggested));
                // showT controls both whether the tip section is visible and whether tip buttons
                // are built. When it is false the group stays empty and no tip option gets
                // checked.
                boolean showT = Utils.checkShowServiceField(billingDetailPay.allowRegisterTipSuggested);
                parentTip.setVisibility(showT ? View.VISIBLE : View.GONE);
                if (billingDetailPay.items != null)
                    items.addAll(billingDetailPay.items);
                try {
                    // Shows the server's preformatted total string; calculateTotal separately
                    // parses totalNumber to compute the total with tip.
                    totalAmount.setText(billingDetailPay.total);
                    tip.removeAllViews();
                    if (showT) {
                        if (billingDetailPay.percents != null) {
                            for (ClubBillingDetailPercentPay percent : billingDetailPay.percents) {
                                addRadioButtonPercent(percent.percentNumber, percent.percentText, percent.percentNumber);
                            }
                        }
                        // The "other" option carries percent "0" and TAG_ZERO_VALUE. It is added
                        // last, so findFirstRadioButton returns the first server percentage
                        // whenever one exists.
                        addRadioButtonPercent("0", Utils.getStringText(getString(R.string.other_tip_percent), billingDetailPay.titleOtherTipSuggested), TAG_ZERO_VALUE);
                    }
                    // Checking the default button fires its listener, which sets the tip state and
                    // recomputes. The calculateTotal call after the try still shows the total when
                    // no buttons were built.
                    checkDefaultValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                calculateTotal();
                //FORM ELECTRONIC BILLING
                this.allowElectronicBilling = Utils.checkShowServiceField(billingDetailPay.allowElectronicBilling);
                if (this.allowElectronicBilling) {

                    parentElectronicBilling.setVisibility(View.VISIBLE);
                    this.checkActionElectronicBilling.setVisibility(View.VISIBLE);
                    textElectronicBilling.setText(Utils.getStringText(ClubBillingPayDetailActivity.this.getString(R.string.billing_electronic_billing), billingDetailPay.titleAllowElectronicBilling));

                    checkElectronicBilling.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                            setFormElectronicBilling(value);
                        }
                    });

                    checkActionElectronicBilling.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the row flips the checkbox, so the form can be opened from
                            // the whole row and not only the box.
                            checkElectronicBilling.setChecked(!checkElectronicBilling.isChecked());
                            setFormElectronicBilling(checkElectronicBilling.isChecked());
                        }
                    });

                    // When the server sends no electronic config, the labels and mandatory flags
                    // keep their earlier values and the document-type button gets no listener.
                    if (billingDetailPay.electronicConfigBilling != null) {
                        ebDocActionType.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showListElBillingDocType(billingDetailPay.electronicConfigBilling.typeDocuments);
                            }
                        });
                        ebName.setText(Utils.getStringText(getString(R.string.name), billingDetailPay.electronicConfigBilling.titleName));

                        titleDocType = Utils.getStringText(getString(R.string.documet_type), billingDetailPay.electronicConfigBilling.titleTypeDocument);
                        ebDocType.setText(titleDocType);

                        ebNumDoc.setText(Utils.getStringText(getString(R.string.document_number), billingDetailPay.electronicConfigBilling.titleNumberDocument));

                        ebEmail.setText(Utils.getStringText(getString(R.string.email), billingDetailPay.electronicConfigBilling.titleEmail));
                        this.mandatoryEmail = Utils.checkShowServiceField(billingDetailPay.electronicConfigBilling.emailRequired);

                        ebPhone.setText(Utils.getStringText(getString(R.string.phone), billingDetailPay.electronicConfigBilling.titlePhone));
                        this.mandatoryPhone = Utils.checkShowServiceField(billingDetailPay.electronicConfigBilling.phoneRequired);

                        ebAddress.setText(Utils.getStringText(getString(R.string.address), billingDetailPay.electronicConfigBilling.titleAddress));
                        this.mandatoryAddress = Utils.checkShowServiceField(billingDetailPay.electronicConfigBilling.addressRequired);
                    }
                } else {
                    parentElectronicBilling.setVisibility(View.GONE);
                    this.electronicFormParent.setVisibility(View.GONE);
                }
                //FORM ELECTRONIC BILLING
                //VALUE ID TIP
                if (billingDetailPay.tipItem != null) {
                    tipHeaderParent.setVisibility(View.VISIBLE);
                    headerTipItem.setText(Utils.getStringText(getString(R.string.billing_suggested_tip), billingDetailPay.tipItem.title));
                    tipAmmount.setText(billingDetailPay.tipItem.value);
                } else {
                    tipHeaderParent.setVisibility(View.GONE);
                }
                //VALUE ID TIP
            }
            // Called outside the null check so the cleared list is redrawn even when no data
            // arrived.
            adapter.notifyDataSetChanged();
        });
    }

    public void showListElBillingDocType(List<ConfigElectronicBillingDocTypes> docTypes) {
        if (docTypes == null) {
            return;
        }
        // Dialog positions map one-to-one to docTypes indexes. A null entry leaves a null label at
        // its position.
        String[] types = new String[docTypes.size()];
        for (int i = 0; i < docTypes.size(); i++) {
            ConfigElectronicBillingDocTypes docType = docTypes.get(i);
            if (docType != null) {
                types[i] = docType.name;
            }
        }
        this.showListChoiceDialog(types, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int position) {

                // An empty item text falls back to the first document type; otherwise the chosen
                // position indexes docTypes directly.
                if (item.isEmpty()) {
                    selectedDocType = docTypes.get(0);
                } else {
                    selectedDocType = docTypes.get(position);
                }
                ebDocActionType.setText(selectedDocType.name);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void setFormElectronicBilling(boolean check) {
        // Unchecking clears the chosen type and every input, so reopening the form starts empty.
        // The submit request sends these fields only while the box is checked.
        if (check) {
            electronicFormParent.setVisibility(View.VISIBLE);
        } else {
            electronicFormParent.setVisibility(View.GONE);
            this.selectedDocType = null;
            ebDocActionType.setText(getString(R.string.select));
            ebEditName.setText("");
            ebEditNumDoc.setText("");
            ebEditEmail.setText("");
            ebEditPhone.setText("");
            ebEditAddress.setText("");
        }
    }

    private void checkDefaultValue() {
        try {
            // Picks the button whose tag equals the suggested percent. For example, a suggestion
            // "10" matches a server percentage whose percentNumber is "10". If there is no match
            // or no suggestion, the first button is used: the first server percentage, or the
            // "other" button when the server sent none. Any exception, such as a null response, is
            // only logged.
            if (!TextUtils.isEmpty(this.billingDetailPay.percentTipSuggested)) {
                RadioButton radioButton = findRadioButtonByTag(this.billingDetailPay.percentTipSuggested);
                if (radioButton != null) {
                    radioButton.setChecked(true);
                } else {
                    //DEFAULT VALUE IF NOT FINDED
                    radioButton = findFirstRadioButton();
                    if (radioButton != null) {
                        radioButton.setChecked(true);
                    }
                }
            } else {
                RadioButton radioButton = findFirstRadioButton();
                if (radioButton != null) {
                    radioButton.setChecked(true);
                }
            }
        } catch (Exception e) {
            Log.d("bill", "error check default value");
        }
    }

    private RadioButton findRadioButtonByTag(String tag) {
        try {
            for (int i = 0; i < tip.getChildCount(); i++) {
                View child = tip.getChildAt(i);
                if (child instanceof RadioButton) {
                    RadioButton radioButton = (RadioButton) child;
                    // Tags are compared with String.equals, so the first button whose tag text
                    // matches exactly wins; the method returns null when nothing matches.
                    if (tag.equals(radioButton.getTag())) {
                        return radioButton;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    private RadioButton findFirstRadioButton() {
        try {
            for (int i = 0; i < tip.getChildCount(); i++) {
                View child = tip.getChildAt(i);
                if (child instanceof RadioButton) {
                    return (RadioButton) child;
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    private void addRadioButtonPercent(String percentNumber, String title, String tag) {
        // The listener acts only when its button becomes checked. The group unchecks the previous
        // button, and that uncheck is ignored, so the newly checked button alone sets the tip
        // state.
        RadioButton radioButton = new RadioButton(this);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheked) {
                if (TAG_ZERO_VALUE.equals(tag)) {
                    if (isCheked) {
                        checkOtherTip(true);
                        setTipValuePercent(0);
                    }
                } else if (isCheked) {
                    checkOtherTip(false);
                    setTipValuePercent(Double.parseDouble(percentNumber));
                }
            }
        });
        // Server percentages are tagged with their percentNumber, which checkDefaultValue matches
        // against; the "other" button is tagged TAG_ZERO_VALUE.
        radioButton.setTag(tag);
        radioButton.setText(title);
        tip.addView(radioButton);
    }

    private void calculateTotal() {
        double valueBeforeTax = 0;
        try {
            // If the pre-tax total is missing or unparseable it stays 0, and the tip is then based
            // on the full total.
            valueBeforeTax = Double.parseDouble(this.billingDetailPay.totalNumberBeforeTax);
        } catch (Exception ex) {
        }
        try {
            double totalNumber = Double.parseDouble(this.billingDetailPay.totalNumber);
            // Example: totalNumber 119000, pre-tax 100000, 10% gives a tip of 10000 and a total of
            // 129000. Without a pre-tax value the tip is 11900 and the total 130900. A custom tip
            // is added as is. If totalNumber, the response or the config is missing, the exception
            // is logged and the shown total is left unchanged.
            if (isCheckOtherTip) {
                valueTip = valueTipOther;
            } else if (valueBeforeTax == 0.0) {
                valueTip = totalNumber * (valueTipPercent / 100.0);
            } else {
                valueTip = (valueBeforeTax * (valueTipPercent / 100.0));
            }
            double total = totalNumber + valueTip;
            this.total.setText(formatMoneySymbol + Utils.getPriceValueNotDecimalBillings(total, Utils.checkShowServiceField(moduleContext.getConfigBilling().allowShowDecimal)));
        } catch (Exception e) {
            Log.d("bill", "error calculate total");
        }
    }

    public void setBillingDetailPay() {
        // Runs on the executor. The "S" flag is always sent. Exactly one of ValorPropina or
        // PorcentajePropina is sent, as the string of a double, for example a 10% choice becomes
        // "10.0".
        this.backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                HashMap<String, String> data = new HashMap<>();
                data.put("action", payProcces.action);
                data.put("IDFactura", payProcces.ids);
                data.put("NumeroFactura", payProcces.numbers);
                data.put("IDModulo", moduleContext.getIdModuleSelected());
                data.put("IncluirPropina", "S");
                if (isCheckOtherTip) {
                    data.put("ValorPropina", "" + this.valueTipOther);
                } else {
                    data.put("PorcentajePropina", "" + this.valueTipPercent);
                }

                data.put("SolicitaFacturaElectronica", !checkElectronicBilling.isChecked() ? "N" : "S");
                // When reached from payButton, checkElectronicBillingFields has already ensured
                // selectedDocType is set before these fields are read.
                if (checkElectronicBilling.isChecked()) {
                    data.put("FacturaElectronicaNombre", ebEditName.getText().toString());
                    data.put("FacturaElectronicaTipoDocumento", this.selectedDocType.id);
                    data.put("FacturaElectronicaDocumento", ebEditNumDoc.getText().toString());
                    data.put("FacturaElectronicaCorreo", ebEditEmail.getText().toString());
                    data.put("FacturaElectronicaTelefono", ebEditPhone.getText().toString());
                    data.put("FacturaElectronicaDireccion", ebEditAddress.getText().toString());
                }
                ClubServerResponse res = service.sendBillingPay(data);
                // On success, res.data is cast to PayBillingRes, and requestPayment chooses
                // between the external payment flow and a message that closes this screen. A false
                // status shows no dialog and only resumes the reload timer.
                if (res != null && res.status) {
                    PayBillingRes payBillingRes = (PayBillingRes) res.data;
                    if (Utils.checkShowServiceField(payBillingRes.requestPayment)) {
                        startPayActivity(payBillingRes, res.message);
                    } else {
                        showMessageAndReturn(res.message);
                    }
                } else {
                    this.reStartTimer();
                }
            } catch (IOException | BillingServiceClientRetrofit.TimeOutException e) {
                // Error paths restart the timer so reloading resumes. Success paths leave it
                // stopped because they end by finishing the activity.
                this.reStartTimer();
                showDialogResponse(getString(R.string.conection_error));
            } catch (BillingServiceClientRetrofit.ServerDataException e) {
                this.reStartTimer();
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void showMessageAndReturn(String message) {
        ClubBillingPayDetailActivity.this.runOnUiThread(() -> {
            // The dialog cannot be dismissed. Only its positive button returns RESULT_OK with the
            // launching intent and closes the screen.
            showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    Intent intent = getIntent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void doButtonNegative() {

                }
            });
        });
    }

    private void startPayActivity(PayBillingRes payBillingRes, String result) {
        // Called from the executor thread. It needs the billing config because its payTypes are
        // passed to PayManager.
        if ((payBillingRes == null) || (moduleContext.getConfigBilling() == null)) return;
        // Stores the server's result message in the shared module context before leaving this
        // screen.
        moduleContext.setMessageConfirm(result);
        String itemTitle = payBillingRes.payMessage + "\n" + payBillingRes.payMessageExtra;
        // Falls back to 27 when no module id is selected; otherwise the selected id is parsed as
        // an integer.
        int idModule = 27;
        String idModuleSelected = moduleContext.getIdModuleSelected();
        if (!TextUtils.isEmpty(idModuleSelected)) {
            idModule = Integer.parseInt(idModuleSelected);
        }

        // Parameters for the "settipopagofactura" call. The member id goes under whatever key
        // mContext reports for the user id.
        HashMap<String, String> paramsWS = new HashMap<>();
        paramsWS.put("action", "settipopagofactura");
        paramsWS.put("IDFactura", payBillingRes.id);
        paramsWS.put("IDModulo", "" + idModule);
        paramsWS.put(this.mContext.getKeyParamWSUserId(), this.mMember.idMember);
        HashMap<String, Object> additionalParams = new HashMap<>();
        additionalParams.put("IDModulo", idModule);
        // Stays null when the response has no post parameters. If keys repeat, the later entry
        // replaces the earlier one.
        HashMap<String, String> paramsPost = null;
        if (payBillingRes.paramPost != null) {
            paramsPost = new HashMap<>();
            for (PayPostParams param : payBillingRes.paramPost) {
                paramsPost.put(param.key, param.value);
            }
        }
        // Hands the whole payment setup to the PayManager singleton, passing
        // PAY_BILLING_LAUNCH_ACTIVITY to it. The navigation activity is then started with
        // PAY_LAUNCH_ACTIVITY to continue the flow.
        PayManager.getInstance().initPay(moduleContext.getConfigBilling().payTypes, itemTitle,
                "" + payBillingRes.valueTotal, payBillingRes.valueTotalDescription,
                paramsWS, paramsPost, ClubMainNavigationActivity.PAY_BILLING_LAUNCH_ACTIVITY,
                payBillingRes.iapago, additionalParams,
                Utils.checkShowServiceField(payBillingRes.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), payBillingRes.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), payBillingRes.labelPercentPay),
                payBillingRes.percentsSystem,
                Utils.checkShowServiceField(payBillingRes.allowPayLater), payBillingRes.labelPayLater,
                Utils.checkShowServiceField(payBillingRes.allowBonusSystem), payBillingRes.labelPayBonus, payBillingRes.bonusSystem,
                payBillingRes.wompiConfig, !Utils.checkShowServiceField(payBillingRes.dontShowConfirmPayType),
                Utils.checkShowServiceField(payBillingRes.skipConfirmScreen), payBillingRes.iconHeaderPayWompiType,
                payBillingRes.textHeaderPayWompiType, payBillingRes.introTextPayType, payBillingRes.valueToPayLabel,
                payBillingRes.payCodeParams,
                Utils.checkShowServiceField(payBillingRes.allowRecurrentPayment),
                Utils.checkShowServiceField(payBillingRes.allowsElectronicBilling), payBillingRes.labelElectronicBilling,
                payBillingRes.payAuthChargeAccountParams, payBillingRes.webViewV2Params);

        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        // CLEAR_TOP brings an existing navigation activity forward and clears the activities above
        // it in the task. This screen also finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared before stopping so a restart already posted from the executor cannot
        // start the timer while paused.
        timerAllowed = false;
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen starts a fresh full countdown. On the first resume this can
        // happen before the initial load ends, and that load restarts it again.
        timerAllowed = true;
        reStartTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets an already queued load or payment finish but accepts no new tasks.
        if ((backgroundExecutor != null) && (!backgroundExecutor.isShutdown())) {
            backgroundExecutor.shutdown();
        }
        stopTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAY_WEB_INTENT) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
                return;
            }
        }
    }

    private void initTimer(Long timeToLiveToken) {
        // A one-shot countdown: onTick does nothing, and the 1000 ms tick interval has no effect.
        // The repeat comes from reStartTimer at the end of each load, not from the timer itself.
        timer = new CountDownTimer(timeToLiveToken, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                getBillingDetailItems();
            }
        };
    }

    private void reStartTimer() {
        // Posted to the UI thread because loads and failed submits call it from the executor.
        // cancel followed by start restarts the countdown from its full duration.
        runOnUiThread(() -> {
            if ((timer != null) && timerAllowed) {
                timer.cancel();
                timer.start();
            }
        });
    }

    private void stopTimer() {
        // Called directly on the UI thread from lifecycle callbacks and payButton; the timer is
        // kept so reStartTimer can start it again.
        if (timer != null) {
            timer.cancel();
        }
    }
}
