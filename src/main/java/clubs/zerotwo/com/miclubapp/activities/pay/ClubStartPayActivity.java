/*
 * Runs the checkout screen for one item that another screen has already prepared in the PayManager
 * singleton. It shows the amount, lets the member pay in full, pay a percentage, pay later or use
 * bonuses, and then either posts the payment straight to the server or hands off to a web page, a
 * custom tab, a card list or a saved-source screen. Startup runs init, then getWompiInfo on the
 * executor, then fillWompiPaysInTypes, and ends in setupPayInfo, which fills the views and may
 * start paying on its own. Every path leaves through cancel or back, through onActivityResult or
 * through onResume. These call validatePaysPlatform, which asks the server whether the item was
 * paid and otherwise calls onBackreturnCancelPay, which may delete the item. The member's choices
 * are shared through PayManager fields and paramGoTo, and all network work runs on one
 * single-thread executor.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.browser.customtabs.CustomTabsIntent;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.PayCodeInputDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.PayCodeInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.nonResidentGuests.dataApi.NonResidentGuestModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentsModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiAccountActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities.WompiSavedFontPayTransacitonActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories.WompiRepository;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.pays.PaysServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.paGo.ui.PGCardsListActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryAction;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayCode;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayCodes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiFont;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

/**
 * Screen that confirms and starts a payment. Almost all of its inputs come from PayManager rather
 * than the launching Intent, so that singleton must be filled before this activity starts.
 */
public class ClubStartPayActivity extends ClubesActivity {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. Each
     * one must stay distinct, because a shared value would send one child screen's result down
     * another screen's branch.
     */
    public static final int REQUEST_PAY_TYPE = 100;
    public static final int LAUNCH_PAY_ACTIVITY = 177;
    public static final int REQUEST_PAGO_PAY_TYPE = 77777;
    public static final int PAY_WITH_BONUS = 277;
    public static final int REQUEST_WOMPI_PAY_TYPE = 377;
    public static final int REQUEST_FORM_ELECTRONIC_BILLING = 477;
    public static final int SHOW_SIGNATURE = 577;

    ImageView logoClub;
    Button payButton;
    Button payPercentButton;
    Button payLaterButton;
    Button payBonusButton;

    /**
     * Selects the module-specific branch in returnCancelPay, getPaGOIDObject, validatePaysPlatform
     * and navigateFinalNoActionPay, and goMyHome forwards it to the main navigation screen. init
     * and validatePaysPlatform overwrite the default with PayManager.getParamGoTo(), and
     * validateOpenReservationIntent switches it to deliveries just before navigating.
     */
    private int paramGoTo = ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY;
    /**
     * Server action names sent in the "action" field of the removal requests built by
     * removeReservation, removeResHotel and removeTicketBuy.
     */
    String serverRemoveReservaton = "eliminareservageneral";
    String serverRemoveHotelReservation = "eliminareservahotel";
    String serverRemoveTicketBuy = "eliminatalonera";

    PayManager mPayManager;
    View mServiceProgressView;
    TextViewSFUIDisplayThin textView;
    RelativeLayout parentLayout;
    ViewGroup checkElectronicBilling;
    TextView textElectronicBilling;
    ImageView iconElectronicBilling;
    PaysServiceClientRetrofit service;
    /**
     * Holds a single worker thread, so the submitted tasks run one at a time in the order they
     * were queued. For example, a removal queued after getWompiInfo waits until that fetch
     * finishes.
     */
    private ExecutorService backgroundExecutor;
    /**
     * Saved payment sources fetched by getWompiInfo. setupWompiPaysAdded turns them into extra
     * PayType entries. The field stays null when the fetch threw an exception.
     */
    List<PayWompiFont> payFontsWompi;
    /**
     * Created in onCreate only when a config with a non-empty merchantPublicKey exists. When it is
     * null, fillWompiPaysInTypes skips the merchant lookup and fills the screen directly.
     */
    WompiRepository wompiRepository;
    /**
     * Layer made visible by setupPayInfo when bSkipShowScreenConfirmPay is set, so the
     * confirmation content is not shown while the payment starts on its own.
     */
    ViewGroup notshowscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_start_pay);
        // Views are bound before the listeners below are attached and before init runs. init hands
        // parentLayout, logoClub and mServiceProgressView to base-class fields.
        textView = findViewById(R.id.textView);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        notshowscreen = findViewById(R.id.notshowscreen);
        logoClub = findViewById(R.id.logoClub);
        payButton = findViewById(R.id.payButton);
        payPercentButton = findViewById(R.id.payPercentButton);
        payLaterButton = findViewById(R.id.payLaterButton);
        payBonusButton = findViewById(R.id.payBonusButton);
        parentLayout = findViewById(R.id.parentLayout);
        checkElectronicBilling = findViewById(R.id.checkElectronicBilling);
        textElectronicBilling = findViewById(R.id.textElectronicBilling);
        iconElectronicBilling = findViewById(R.id.iconElectronicBilling);

        // Each button delegates to a public method of the same name, so other code can trigger the
        // same flow without a click.
        checkElectronicBilling.setOnClickListener(view -> {
            ClubStartPayActivity.this.checkElectronicBilling();
        });

        payBonusButton.setOnClickListener(view -> ClubStartPayActivity.this.payBonusButton());
        payPercentButton.setOnClickListener(view -> ClubStartPayActivity.this.payPercentButton());
        payButton.setOnClickListener(view -> ClubStartPayActivity.this.payButton());
        payLaterButton.setOnClickListener(view -> ClubStartPayActivity.this.payLaterButton());
        findViewById(R.id.cancelButton).setOnClickListener(view -> {
            ClubStartPayActivity.this.cancelButton();
        });
        // Shared singleton that carries the amounts, labels, pay types, POST parameters and the
        // selections made on this screen. Child activities read and write the same instance.
        mPayManager = PayManager.getInstance();
        service = new PaysServiceClientRetrofit(ClubStartPayActivity.this);
        // Created before init because init calls getWompiInfo, which submits work to this
        // executor.
        backgroundExecutor = Executors.newSingleThreadExecutor();

        // Builds the repository from the public key and mode of the current config. It is read
        // through getInstance() three times, which gives the same object as mPayManager.
        if (mPayManager.getWompiConfig() != null && !TextUtils.isEmpty(PayManager.getInstance().getWompiConfig().merchantPublicKey)) {
            wompiRepository = new WompiRepository(WompiService.Companion.create(PayManager.getInstance().getWompiConfig().merchantPublicKey,PayManager.getInstance().getWompiConfig().mode));
        }
        // Must come after service, backgroundExecutor and wompiRepository are set, since
        // getWompiInfo and fillWompiPaysInTypes use all three.
        init();
        // Back does not simply finish. It runs validatePaysPlatform so the server decides whether
        // the item counts as paid, or it is undone through onBackreturnCancelPay.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ClubStartPayActivity.this.validateBackPressedPay();
            }
        });
    }

    @Override
    public void onResume() {
        // setPayProcess sets the MercadoPagoStarted flag just before opening a custom tab, and
        // this activity stays alive behind it. When the member comes back, the flag is cleared
        // first so the server check runs only once for each launch. A screen that is already
        // closing skips the check.
        super.onResume();
        if (mPayManager.isMercadoPagoStarted()) {
            mPayManager.setMercadoPagoStarted(false);
            if (!isFinishing() && !isDestroyed()) {
                ClubStartPayActivity.this.validatePaysPlatform();
            }
        }
    }

    void init() {
        // Hands the views to base-class fields that setupClubInfo and the progress helpers use.
        // Changing the order would leave those helpers without views.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // Refreshes the module selector from PayManager, replacing the field's default value.
        paramGoTo = mPayManager.getParamGoTo();
        // Starts the background chain that ends in setupPayInfo. Until that call, the pay buttons
        // still show their layout defaults.
        getWompiInfo();
    }

    /**
     * Posts to the UI thread because it is reached from the executor thread and from the
     * repository callback. The text has three parts: message, newline, label, space, amount. With
     * message "Booking", label "Total" and value "$50.000", the view shows "Booking" on one line
     * and "Total $50.000" below. A non-empty description replaces the value, and a non-empty
     * valueToPayLabel replaces the default label.
     */
    public void setupPayInfo() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            String value = mPayManager.getValue();
            if (!TextUtils.isEmpty(mPayManager.getDescriptionValue())) {
                value = mPayManager.getDescriptionValue();
            }
            String pay_text = getString(R.string.pay_text);
            if (!TextUtils.isEmpty(mPayManager.valueToPayLabel)) {
                pay_text = mPayManager.valueToPayLabel;
            }
            String message = mPayManager.getMessage() + "\n" + pay_text + " " + value;
            textView.setText(message);
            payButton.setText(mPayManager.getLabelPayButton());
            payPercentButton.setText(mPayManager.getLabelPayPercentButton());
            // The percent, later, bonus and electronic-billing controls each appear only when
            // their PayManager flag allows them. Otherwise they are GONE and take up no space.
            payPercentButton.setVisibility(mPayManager.allowPayPercentButton() ? View.VISIBLE : View.GONE);
            payLaterButton.setText(mPayManager.getLabelPayLater());
            payLaterButton.setVisibility(mPayManager.isAllowPayLater() ? View.VISIBLE : View.GONE);
            payBonusButton.setText(mPayManager.getLabePayBonus());
            payBonusButton.setVisibility(mPayManager.isAllowPayBonus() ? View.VISIBLE : View.GONE);
            checkElectronicBilling.setVisibility(mPayManager.allowsElectronicBilling ? View.VISIBLE : View.GONE);
            textElectronicBilling.setText(TextUtils.isEmpty(mPayManager.labelElectronicBilling) ? getString(R.string.pay_electronic_billing_msg) : mPayManager.labelElectronicBilling);
            // Reset to hidden on every call, so it is shown only when the skip flag below is set.
            notshowscreen.setVisibility(View.GONE);
            // In skip mode the "pay" button is pressed in code, which leads to type selection or
            // straight to paying. Canceling the type list in this mode triggers
            // validatePaysPlatform from onActivityResult.
            if (mPayManager.bSkipShowScreenConfirmPay) {

                notshowscreen.setVisibility(View.VISIBLE);
                payButton();
            } else {

                // Payment starts without waiting for a tap only when four things hold: the percent
                // option is off, exactly one pay type exists, it is non-null and
                // isShowConfirmScreen is false. For example, a list holding only [card] with no
                // confirm screen goes directly to makePayProcess, while a list of [card, cash]
                // waits for the member.
                if (!mPayManager.allowPayPercentButton()) {
                    if (mPayManager.getPayTypes() != null && mPayManager.getPayTypes().size() > 0) {
                        PayType type = mPayManager.getPayTypes().get(0);
                        if (type != null && !mPayManager.isShowConfirmScreen() && mPayManager.getPayTypes().size() == 1) {
                            mPayManager.setAction(type.action);
                            mPayManager.setPayTypeSelected(type);
                            makePayProcess(type);
                        }
                    }
                }

            }
        });
    }

    /**
     * Toggles electronic billing. When it is off, the old form is cleared and
     * ElectronicBillingFormActivity opens; the check mark is set only when that screen returns
     * RESULT_OK. When it is on, the flag and the form are cleared together, so setPayProcess sends
     * "N".
     */
    public void checkElectronicBilling() {
        if (!mPayManager.isCheckElectronicBilling) {
            mPayManager.electronicBillingForm = null;
            Intent intent = new Intent(this, ElectronicBillingFormActivity.class);
            startActivityForResult(intent, REQUEST_FORM_ELECTRONIC_BILLING);
        } else {
            mPayManager.isCheckElectronicBilling = false;
            mPayManager.electronicBillingForm = null;
            iconElectronicBilling.setImageResource(R.drawable.ic_unchecked);
        }
    }

    /**
     * Fetches saved sources for the current config on the executor, then expands the pay types.
     * When the fetch throws, only the error dialog is shown. fillWompiPaysInTypes, and so
     * setupPayInfo, is not called on that path.
     */
    public void getWompiInfo() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                payFontsWompi = service.getWompiPaysFonts(mPayManager.getWompiConfig());
                fillWompiPaysInTypes();
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs after fillWompiPaysInTypes returns, and that method may still be waiting on the
            // asynchronous merchant lookup. In that case setupPayInfo hides the progress indicator
            // again later.
            showProgressDialog(false);
        });
    }

    /**
     * Every entry button first clears the bonus-platform flag. setPayProcess reads that flag to
     * add PagaConBonos and to choose where the card or gateway config comes from. This button then
     * opens the bonus screen, whose RESULT_OK continues in showLogicPayBonus.
     */
    public void payBonusButton() {
        mPayManager.setStartPayPlatformBonusSystem(false);
        showPaysBonusesActivity();
    }

    private void showPaysBonusesActivity() {
        Intent intent = new Intent(this, PayBonusSystemActivity.class);
        startActivityForResult(intent, PAY_WITH_BONUS);
    }

    public void payPercentButton() {
        mPayManager.setStartPayPlatformBonusSystem(false);
        showPaysPercent();
    }

    /**
     * Returns without showing anything when no percent options exist. Each label is the percent
     * value, then "- ", then the amount, so 50 and "$25.000" give "50- $25.000". A null entry
     * leaves a null label in its slot. The choice is stored with setPercentSelected, and
     * setPayProcess later sends its id as IDPorcentajeAbono.
     */
    public void showPaysPercent() {
        if (mPayManager.getPercentPays() == null) return;
        runOnUiThread(() -> {
            String[] percentPays = new String[mPayManager.getPercentPays().size()];
            boolean[] percentUsers = new boolean[mPayManager.getPercentPays().size()];
            for (int i = 0; i < mPayManager.getPercentPays().size(); i++) {
                PayPercent c = mPayManager.getPercentPays().get(i);
                if (c == null) continue;
                String comment = c.percentValue + "- " + c.valuePay;
                percentPays[i] = comment;
            }
            // The dialog opens with index 0 selected. A pick maps back by position, so percentPays
            // must keep the same order as getPercentPays().
            showListChoiceDialog(percentPays, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String item, int which) {
                    if (mPayManager.getPercentPays() != null) {
                        mPayManager.setPercentSelected(mPayManager.getPercentPays().get(which));
                        startSelectionPayProcess();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        });
    }

    /**
     * The full-amount path: it goes straight to type selection without a percent choice.
     */
    public void payButton() {
        mPayManager.setStartPayPlatformBonusSystem(false);
        startSelectionPayProcess();
    }

    /**
     * Asks for confirmation with the pay-later label put into the pay_selected format string. Only
     * the positive button sends the request, and the negative button leaves the screen unchanged.
     */
    public void payLaterButton() {
        mPayManager.setStartPayPlatformBonusSystem(false);
        String message = String.format(getString(R.string.pay_selected), mPayManager.getLabelPayLater());
        showMessageTwoButton(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                ClubStartPayActivity.this.setPayLaterProcess();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Does nothing when there are no pay types. With exactly one type, it selects that type and
     * pays without showing the list or a confirmation. With several types, the member chooses in
     * ClubPayTypesActivity and the result arrives in onActivityResult as an index into the same
     * shared list.
     */
    private void startSelectionPayProcess() {
        if (mPayManager.getPayTypes() == null) return;
        if (mPayManager.getPayTypes().size() == 1) {
            PayType type = mPayManager.getPayTypes().get(0);
            mPayManager.setAction(type.action);
            mPayManager.setPayTypeSelected(type);
            startPayProcess(type, false);
        } else {
            // When IDTaloneraDisponible is present but empty, ticket-type entries are removed from
            // the shared list itself, so the change also holds for later visits. Example: [card,
            // ticket, web] becomes [card, web]. Removals are collected first and applied after the
            // loop, because changing a list while a for-each iterates it throws
            // ConcurrentModificationException.
            if (mPayManager.getPostPayParams() != null && mPayManager.getPostPayParams().containsKey("IDTaloneraDisponible") && TextUtils.isEmpty(mPayManager.getPostPayParams().get("IDTaloneraDisponible")) && mPayManager.getPayTypes() != null) {
                List<PayType> payTypesRemove = new ArrayList<>();
                for (PayType p : mPayManager.getPayTypes()) {
                    if (p.isTicketTypePay()) {
                        payTypesRemove.add(p);
                    }
                }
                for (PayType payTypeRemove : payTypesRemove) {
                    mPayManager.getPayTypes().remove(payTypeRemove);
                }
            }
            Intent intent = new Intent(this, ClubPayTypesActivity.class);
            startActivityForResult(intent, REQUEST_PAY_TYPE);
        }
    }


    /**
     * Undoes the pending item for the current module, reading the id keys each module put into the
     * POST parameters. Modules without a removal request just go home. The checks run one after
     * another, and a paramGoTo that matches none of them does nothing, leaving this screen open.
     */
    public void returnCancelPay() {
        if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
            String idReservation = mPayManager.getPostPayParams().get("IDReserva");
            removeReservation(idReservation);
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY) {
            String idEvent = mPayManager.getPostPayParams().get("IDEventoRegistro");
            String origen = mPayManager.getPostPayParams().get("Origen");
            String idReservaInvitadosParaPagar = "";
            // Defaults to an empty string so the removal request never carries a null for this
            // key.
            if (mPayManager.getPostPayParams().get("IDReservaInvitadosParaPagar") != null) {
                idReservaInvitadosParaPagar = mPayManager.getPostPayParams().get("IDReservaInvitadosParaPagar");
            }
            removeEvent(idEvent, origen, idReservaInvitadosParaPagar);
        }
        if (paramGoTo == ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED) {
            String idHotelReserva = mPayManager.getPostPayParams().get("IDReserva");
            String idModulo = mPayManager.getPostPayParams().get("IDModulo");
            removeResHotel(idHotelReserva, idModulo);
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
            String idDelivery = mPayManager.getPostPayParams().get("IDDomicilio");
            // Deliveries store IDModulo in the additional parameters as an Integer, but tickets
            // store it as a String. Each cast must match what the module put there, or it throws
            // ClassCastException, and a missing Integer fails when it is unboxed.
            int modulo = (Integer) mPayManager.getAditionalParams().get("IDModulo");
            String idRestaurante = mPayManager.getPostPayParams().get("IDRestaurante");
            removeDelivery(idDelivery, modulo, idRestaurante);
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_TICKETS_SERVICES_LAUNCH_ACTIVITY) {
            String idTicketBuy = mPayManager.getPostPayParams().get("IDCompraTalonera");
            String idModulo = (String) mPayManager.getAditionalParams().get("IDModulo");
            removeTicketBuy(idTicketBuy, idModulo);
        }
        // For caddie requests, dynamic forms, bills, school approvals, account statements and
        // tournament cards there is no removal request, and the member is sent home with showHome
        // false.
        if (paramGoTo == ClubMainNavigationActivity.MY_CADDIES_REQUEST) {
            String idRequestCaddie = mPayManager.getPostPayParams().get("IDSolicitud");
            goMyHome(false, null, null);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC) {
            String idRegister = mPayManager.getPostPayParams().get("IDRegistroFormulario");
            goMyHome(false, null, null);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAY_BILLING_LAUNCH_ACTIVITY) {
            String idBill = mPayManager.getPostPayParams().get("IDFactura");
            goMyHome(false, null, null);
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_GUEST_LAUNCH_ACTIVITY) {
            String idInvitacion = mPayManager.getPostPayParams().get("IDInvitacion");
            String modoInvitacion = mPayManager.getPostPayParams().get("ModoInvitacion");
            String origen = mPayManager.getPostPayParams().get("Origen");
            removeGuest(idInvitacion, modoInvitacion, origen);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_SCHOOL_AUTHS) {
            String id = mPayManager.getPostPayParams().get("IDAprobacion");
            goMyHome(false, null, null);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_NON_RESIDENTS) {
            String id = mPayManager.getPostPayParams().get("IDInvitacion");
            removeNonResidentGuest(id);
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_GUEST_V2_SHOPPING_CART_LAUNCH_ACTIVITY) {
            String idInvitacionesCarroCompras = mPayManager.getPostPayParams().get("IDInvitacionesCarroCompras");
            String modoInvitacion = mPayManager.getPostPayParams().get("ModoInvitacion");
            removeShoppingCartGuest(idInvitacionesCarroCompras, modoInvitacion);
        }
        if (paramGoTo == ClubMainNavigationActivity.BART_PARTNER_LAUNCH_FRAGMENT) {
            String idEstadoCuenta = mPayManager.getPostPayParams().get("IDEstadoCuenta");
            goMyHome(false, null, null);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_PLAYER_TOURNAMENTS) {
            String idSolicitudPagoTarjetas = mPayManager.getPostPayParams().get("IDSolicitudPagoTarjetas");
            goMyHome(false, null, null);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_NON_RESIDENTS_SHOPPING_CART) {
            String idInvitacionesCarroCompras = mPayManager.getPostPayParams().get("IDInvitacionesCarroCompras");
            removeShoppingCartNonResidentGuest(idInvitacionesCarroCompras);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_DIGITAL_WALLET || paramGoTo == ClubMainNavigationActivity.PAY_TOKENS_BALLS_GOLF_LAUNCH_ACTIVITY) {
            goMyHome(false, null, null);
        }
    }

    /**
     * Returns the id of the item being paid, read from the module's own key in the POST
     * parameters. It returns null for a paramGoTo with no matching branch. setPayProcess opens the
     * card list only when this id is non-empty, and writes it into the stored response as
     * IDObject.
     */
    private String getPaGOIDObject() {
        String idObject = null;
        if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
            idObject = mPayManager.getPostPayParams().get("IDReserva");
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY) {
            idObject = mPayManager.getPostPayParams().get("IDEventoRegistro");
        }
        if (paramGoTo == ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED) {
            idObject = mPayManager.getPostPayParams().get("IDReserva");
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
            idObject = mPayManager.getPostPayParams().get("IDDomicilio");
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_TICKETS_SERVICES_LAUNCH_ACTIVITY) {
            idObject = mPayManager.getPostPayParams().get("IDCompraTalonera");
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_CADDIES_REQUEST) {
            idObject = mPayManager.getPostPayParams().get("IDSolicitud");
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC) {
            idObject = mPayManager.getPostPayParams().get("IDRegistroFormulario");
        }
        if (paramGoTo == ClubMainNavigationActivity.PAY_BILLING_LAUNCH_ACTIVITY) {
            idObject = mPayManager.getPostPayParams().get("IDFactura");
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_GUEST_LAUNCH_ACTIVITY) {
            idObject = mPayManager.getPostPayParams().get("IDInvitacion");
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_SCHOOL_AUTHS) {
            idObject = mPayManager.getPostPayParams().get("IDAprobacion");
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_DIGITAL_WALLET) {
            idObject = mPayManager.getPostPayParams().get("IDRecarga");
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_NON_RESIDENTS) {
            idObject = mPayManager.getPostPayParams().get("IDInvitacion");
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_GUEST_V2_SHOPPING_CART_LAUNCH_ACTIVITY) {
            idObject = mPayManager.getPostPayParams().get("IDInvitacionesCarroCompras");
        }
        if (paramGoTo == ClubMainNavigationActivity.BART_PARTNER_LAUNCH_FRAGMENT) {
            idObject = mPayManager.getPostPayParams().get("IDEstadoCuenta");
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_NON_RESIDENTS_SHOPPING_CART) {
            idObject = mPayManager.getPostPayParams().get("IDInvitacionesCarroCompras");
        }
        if (paramGoTo == ClubMainNavigationActivity.PAY_TOKENS_BALLS_GOLF_LAUNCH_ACTIVITY) {
            idObject = mPayManager.getPostPayParams().get("IDTransaccionTokensPelotas");
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_PLAYER_TOURNAMENTS) {
            idObject = mPayManager.getPostPayParams().get("IDSolicitudPagoTarjetas");
        }
        return idObject;
    }

    /**
     * Replaces placeholder entries flagged isWompiPayType with one entry for each accepted method
     * and each saved source. Every flagged entry is removed through removeOriginalWompiPay, and
     * the last one found supplies the id for the new entries. Example: with [cash, W1], W1 is
     * removed and its id is given to the new entries. The progress indicator is shown here and
     * hidden by setupPayInfo.
     */
    public void fillWompiPaysInTypes() {
        showProgressDialog(true);
        PayType lastPayWompiTypeFind = null;
        List<PayType> payTypesFind = new ArrayList<>();
        if (mPayManager.getPayTypes() != null) {
            for (PayType type : mPayManager.getPayTypes()) {
                if (Utils.checkShowServiceField(type.isWompiPayType)) {
                    payTypesFind.add(type);
                    lastPayWompiTypeFind = type;
                }
            }
        }
        if (payTypesFind.size() > 0) {
            for (PayType payType : payTypesFind) {
                mPayManager.removeOriginalWompiPay(payType);
            }
        }
        // With no flagged type there is nothing to expand, and the screen is filled at once.
        // Otherwise setupPayInfo is reached through setupWompiPaysAdded after a successful
        // merchant lookup, or directly when the lookup fails or there is no repository.
        if (lastPayWompiTypeFind != null) {

            if (this.wompiRepository != null) {
                PayType finalLastPayWompiTypeFind = lastPayWompiTypeFind;
                // On a non-success result the placeholders stay removed and no replacements are
                // added before the screen is filled. So the member sees only the other pay types.
                this.wompiRepository.findMerchants(PayManager.getInstance().getWompiConfig().merchantPublicKey, new ResultCallBack<ServerResult<WompiData<Merchant>>>() {
                    @Override
                    public void onResult(ServerResult<WompiData<Merchant>> result) {
                        if (result instanceof ServerResult.Success) {
                            setupWompiPaysAdded(result, finalLastPayWompiTypeFind);
                        } else {
                            Log.d("test", result.toString());
                            setupPayInfo();
                        }
                    }
                });
            } else {
                setupPayInfo();
            }
        } else {
            setupPayInfo();
        }
    }

    /**
     * Only reached with a ServerResult.Success, so the cast holds. Each accepted method string is
     * compared without regard to case against four known names and gets a localized label; any
     * other string is skipped. Every new entry reuses the placeholder's id, so setPayProcess sends
     * that same IDTipoPago for all of them.
     */
    private void setupWompiPaysAdded(ServerResult<WompiData<Merchant>> result, PayType type) {
        PayType payTypeWompi;
        if (result != null) {
            ServerResult.Success<WompiData<Merchant>> s = (ServerResult.Success<WompiData<Merchant>>) result;
            Merchant merchant = s.getData().getData();
            for (String accepted_payment_method : merchant.getAccepted_payment_methods()) {
                payTypeWompi = null;
                if (accepted_payment_method.equalsIgnoreCase("CARD")) {
                    payTypeWompi = new PayType(type.id, getString(R.string.wompi_card_paymentn_method), accepted_payment_method);
                }
                if (accepted_payment_method.equalsIgnoreCase("BANCOLOMBIA_TRANSFER")) {
                    payTypeWompi = new PayType(type.id, getString(R.string.wompi_bancolombia_transfer_paymentn_method), accepted_payment_method);
                }
                if (accepted_payment_method.equalsIgnoreCase("PSE")) {
                    payTypeWompi = new PayType(type.id, getString(R.string.wompi_pse_payment_method), accepted_payment_method);
                }
                if (accepted_payment_method.equalsIgnoreCase("NEQUI")) {
                    payTypeWompi = new PayType(type.id, getString(R.string.wompi_nequi_payment_method), accepted_payment_method);
                }
                if (payTypeWompi != null) {
                    mPayManager.addPayWompiType(payTypeWompi);
                }
            }
        }

        // Saved sources are added after the method entries and use the five-argument constructor
        // with true and the source id. setPayProcess later checks isFontPayWompi and idFontPay on
        // these entries. Nothing is added when the source fetch failed.
        if (payFontsWompi != null) {
            for (PayWompiFont font : payFontsWompi) {
                payTypeWompi = new PayType(type.id, font.name, font.type, true, font.id);
                mPayManager.addPayWompiType(payTypeWompi);
            }
        }

        setupPayInfo();
    }

    /**
     * Looks up the delete action for this module in DeliveryModuleContext. If the context or the
     * action is missing, the task returns before the progress indicator appears, so nothing
     * visible happens. The module id is sent as a decimal string, and pressing OK on the reply
     * goes to the delivery home.
     */
    public void removeDelivery(String idDelivery, int moduleId, String idRestaurante) {
        backgroundExecutor.execute(() -> {
            DeliveryModuleContext dmc = DeliveryModuleContext.getInstance();
            DeliveryAction action = null;
            if (dmc != null) {
                action = dmc.getDeliveryAction(moduleId);
            }
            if (action == null) return;
            showProgressDialog(true);
            ClubServerResponse response;
            try {
                // The member id comes from getMemberInfo(null), so this request assumes the member
                // info is loaded.
                response = service.deleteDelivery(action.actionDeleteDelivery, mContext.getMemberInfo(null).idMember, idDelivery, idRestaurante,moduleId+"");
                if (response != null) {
                    String message = response.message;
                    showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goDeliveryHome();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Posts a fixed-key map with IDSocio as the member key. When the reply has a message, OK also
     * removes the reservation's local notification before going home with showHome true. When the
     * message is null, no dialog appears and the screen stays.
     */
    public void removeReservation(final String idService) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            String message;
            ClubServerResponse response;
            HashMap<String, String> map = new HashMap<>();
            map.put("IDReserva", idService);
            map.put("action", serverRemoveReservaton);
            map.put("IDSocio", mContext.getMemberInfo(null).idMember);
            try {
                response = service.sendPostAction(map);
                message =  response.message;
                if (message != null) {
                    showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            ClubStartPayActivity.this.deleteLocalNotification(idService);
                            ClubStartPayActivity.this.goMyHome(true, null, null);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Unlike removeReservation, the member key comes from getKeyParamWSUserId() rather than the
     * literal "IDSocio". The module id is the String taken from the additional parameters in
     * returnCancelPay.
     */
    public void removeTicketBuy(final String idCompraTalonera, String idModulo) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            String message;
            ClubServerResponse response;
            HashMap<String, String> map = new HashMap<>();
            map.put("IDCompraTalonera", idCompraTalonera);
            map.put("action", serverRemoveTicketBuy);
            map.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            map.put("IDModulo", idModulo);
            try {
                response = service.sendPostAction(map);
                message =  response.message;
                if (message != null) {
                    showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goMyHome(true, null, null);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Drops the stored notification for this reservation, then reloads the local notification list
     * through LocalNotificationManager so the removed entry no longer counts.
     */
    private void deleteLocalNotification(String idReservation) {
        mContext.removeLocalReservationNotification(idReservation);
        LocalNotificationManager.getInstance().getLocalNotifications(this, false);
    }

    /**
     * Same request shape as removeReservation, plus IDModulo. OK goes home with showHome false,
     * and no local notification is touched.
     */
    public void removeResHotel(final String idReserva, String idModulo) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            String message;
            ClubServerResponse response;
            HashMap<String, String> map = new HashMap<>();
            map.put("IDReserva", idReserva);
            map.put("action", serverRemoveHotelReservation);
            map.put("IDSocio", mContext.getMemberInfo(null).idMember);
            map.put("IDModulo", idModulo);
            try {
                response = service.sendPostAction(map);
                message =  response.message;
                if (message != null) {
                    showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goMyHome(false, null, null);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    /**
     * Skips the request entirely when member info is missing. The cancel action name is fixed here
     * and passed together with the invitation mode and origin to cancelGuestInvitation.
     */
    public void removeGuest(String idInvitacion, String modoInvitacion, String origen) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            String message,idSocio;
            ClubServerResponse response;
            try {
                if (mContext.getMemberInfo(null) != null) {
                    idSocio = mContext.getMemberInfo(null).idMember;
                    response = service.cancelGuestInvitation(idSocio, idInvitacion,"cancelarautorizacioninvitado", modoInvitacion, origen);
                    if (response != null) {
                        message = response.message;
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(true, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    }
                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Removes the whole shopping-cart transaction of guest invitations. The invitation mode goes
     * in ModoInvitacion.
     */
    public void removeShoppingCartGuest(String idInvitacionesCarroCompras, String modoInvitacion) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            String message;
            ClubServerResponse response;
            HashMap<String, String> map = new HashMap<>();
            map.put("IDInvitacionesCarroCompras", idInvitacionesCarroCompras);
            map.put("action", "eliminartransaccioncarritoinvitadov2");
            map.put("ModoInvitacion", modoInvitacion);
            map.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            try {
                response = service.sendPostAction(map);
                message =  response.message;
                if (message != null) {
                    showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goMyHome(true, null, null);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    /**
     * Same pattern for the non-resident shopping cart, with no mode field.
     */
    public void removeShoppingCartNonResidentGuest(String idInvitacionesCarroCompras) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            String message;
            ClubServerResponse response;
            HashMap<String, String> map = new HashMap<>();
            map.put("IDInvitacionesCarroCompras", idInvitacionesCarroCompras);
            map.put("action", "eliminartransaccioncarritoinvitadosnoresidentes");
            map.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            try {
                response = service.sendPostAction(map);
                message =  response.message;
                if (message != null) {
                    showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goMyHome(true, null, null);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    /**
     * Removes a single non-resident invitation. OK goes home with showHome false, while the cart
     * removals use true.
     */
    public void removeNonResidentGuest(String idInvitacion) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            String message;
            ClubServerResponse response;
            HashMap<String, String> map = new HashMap<>();
            map.put("IDInvitacion", idInvitacion);
            map.put("action", "seteliminarinvitacioninvitadosnoresidentes");
            map.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            try {
                response = service.sendPostAction(map);
                message =  response.message;
                if (message != null) {
                    showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goMyHome(false, null, null);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    /**
     * Needs the event action from EventsModuleContext and returns silently without it, like
     * removeDelivery. The module id comes from the context's selected module, not from the POST
     * parameters.
     */
    public void removeEvent(final String idEventoRegistro, String origen, String idReservaInvitadosParaPagar) {
        backgroundExecutor.execute(() -> {
            EventsModuleContext instance = EventsModuleContext.getInstance();
            EventAction action = null;
            if (instance != null) {
                action = instance.getEventAction();
            }
            if (action == null) return;
            showProgressDialog(true);
            String message;
            ClubServerResponse response;
            HashMap<String, String> map = new HashMap<>();
            map.put("IDEventoRegistro", idEventoRegistro);
            map.put("action", action.actionDeleteEventMember);
            map.put("IDSocio", mContext.getMemberInfo(null).idMember);
            // The module id is written as a decimal string, for example 7 becomes "7".
            map.put("IDModulo",instance.getIdModuleSelected()+"");
            map.put("Origen", origen);
            map.put("IDReservaInvitadosParaPagar", idReservaInvitadosParaPagar);
            try {
                response = service.sendPostAction(map);
                message =  response.message;
                if (message != null) {
                    showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            goMyHome(true, null, null);
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }


    /**
     * Asks the server whether the delivery was paid. With status true the content is hidden and OK
     * goes to the delivery home. With status false the undo path in onBackreturnCancelPay runs.
     * Unlike most of the other checks, a ServerDataException here also shows the generic
     * connection error rather than its own message.
     */
    public void validatePayDelivery(String idDomicilio, int moduloId, String idRestaurante) {
        backgroundExecutor.execute(() -> {
            DeliveryModuleContext dmc = DeliveryModuleContext.getInstance();
            DeliveryAction action = null;
            if (dmc != null) {
                action = dmc.getDeliveryAction(moduloId);
            }
            if (action == null) return;
            showProgressDialog(true);
            ClubServerResponse response = null;
            try {

                response = service.validatePayDelivery(action.actionSetValidateDeliveryPay, mContext.getMemberInfo(null).idMember, idDomicilio, idRestaurante,moduloId+"");
                if (response != null) {
                    String message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goDeliveryHome();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        onBackreturnCancelPay();
                    }

                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException | PaysServiceClientRetrofit.ServerDataException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            }
            showProgressDialog(false);
        });
    }

    /**
     * Sends the module id as the DELIVERY_MODULE extra when the additional parameters hold it, so
     * the main screen can open that delivery module. Without the key the extras map stays empty
     * and only paramGoTo is passed.
     */
    private void goDeliveryHome() {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        if(mPayManager.getAditionalParams() != null){
            if(mPayManager.getAditionalParams().containsKey("IDModulo")){
                int idModulo = (Integer) mPayManager.getAditionalParams().get("IDModulo");
                map.put(ClubMainNavigationActivity.DELIVERY_MODULE, idModulo);
            }
        }
        goMyHome(false, map, null);
    }

    /**
     * On a confirmed payment, the server's message goes to validateOpenReservationIntent with no
     * URL scheme, which may offer a jump to deliveries.
     */
    public void validatePayReservation(String idReservation) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response = null;
            try {
                response = service.validatePayReservation(mContext.getMemberInfo(null).idMember, idReservation);
                if (response != null) {

                    if (response.status) {
                        hideParent();
                        validateOpenReservationIntent(response.message,null);
                    } else {
                        onBackreturnCancelPay();
                    }
                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException | PaysServiceClientRetrofit.ServerDataException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            }
            showProgressDialog(false);
        });
    }

    /**
     * Hides the whole screen content before the final dialog, so only the message is visible. It
     * posts to the UI thread because the callers run on the executor.
     */
    public void hideParent() {
        runOnUiThread(() -> {
            parentLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Pattern shared by every validatePay method: post the id, treat response.status true as paid
     * and finish with a message and home, or treat false as unpaid and call onBackreturnCancelPay.
     * A null response does nothing. This one uses a fixed action name and the member key from
     * getKeyParamWSUserId().
     */
    public void validatePayTokensBallGolf(String idTransaccionTokensPelotas) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("IDTransaccionTokensPelotas", idTransaccionTokensPelotas);
                map.put("action", "validapagotokenspelotas");
                map.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                response = service.sendPostAction(map);
                if (response != null) {
                    message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        onBackreturnCancelPay();
                    }

                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Like removeEvent, it needs EventsModuleContext and its action and returns silently without
     * them. Origin and the guest-reservation id are forwarded as they were read in
     * validatePaysPlatform.
     */
    public void validatePayEvent(String idEventoRegistro, String origen, String idReservaInvitadosParaPagar) {
        backgroundExecutor.execute(() -> {
            EventsModuleContext instance = EventsModuleContext.getInstance();

            EventAction action = null;
            if (instance != null) {
                action = instance.getEventAction();
            }
            if (action == null) return;
            showProgressDialog(true);
            ClubServerResponse response;
            try {
                response = service.validatePayEvent(action.actionSetValidateEventPay, mContext.getMemberInfo(null).idMember, idEventoRegistro, instance.getIdModuleSelected()+"", origen, idReservaInvitadosParaPagar);
                if (response != null) {
                    String message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(true, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        onBackreturnCancelPay();
                    }

                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException | PaysServiceClientRetrofit.ServerDataException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            }
            showProgressDialog(false);
        });
    }

    /**
     * Checks a hotel reservation through a dedicated service call. After status true, OK goes home
     * with showHome true.
     */
    public void validatePayHotel(String idHotelReservation, String idModulo) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response = null;
            try {
                response = service.validatePayHotel(mContext.getMemberInfo(null).idMember, idHotelReservation, idModulo);
                if (response != null) {
                    String message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(true, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        onBackreturnCancelPay();
                    }


                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException | PaysServiceClientRetrofit.ServerDataException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            }
            showProgressDialog(false);
        });
    }

    /**
     * Checks a ticket purchase through validateTicketBuy, which takes no member id here, unlike
     * most of the other checks.
     */
    public void validatePayTicketService(String idTicketBuy, String idModulo) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response = null;
            try {
                response = service.validateTicketBuy(idTicketBuy, idModulo);
                if (response != null) {
                    String message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(true, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        onBackreturnCancelPay();
                    }


                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException | PaysServiceClientRetrofit.ServerDataException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            }
            showProgressDialog(false);
        });
    }

    /**
     * Checks a dynamic-form payment. IDModulo is sent as a decimal string of the Integer read in
     * validatePaysPlatform.
     */
    public void validatePayDynamicForm(int moduloId, String idRegister) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("IDRegistroFormulario", idRegister);
                postParams.put("IDModulo", moduloId+"");
                postParams.put("action", "validapagoformulariopago");
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                response = service.sendPostAction(postParams);
                if (response != null) {
                    message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        onBackreturnCancelPay();
                    }


                }

            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });

    }

    /**
     * Checks a school approval. IDCategoria is sent exactly as read, even when it is absent and
     * therefore null.
     */
    public void validatePaySchoolAuth(String idAuth, String idCategory) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("IDAprobacion", idAuth);
                postParams.put("IDCategoria", idCategory);
                postParams.put("action", "validapagoaprobacionrutaspermisos");
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                response = service.sendPostAction(postParams);
                if (response != null) {
                    message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        onBackreturnCancelPay();
                    }


                }

            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });

    }

    /**
     * Checks a bill payment with the bill id and module id.
     */
    public void validatePayBilling(int moduloId, String idBill) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("IDFactura", idBill);
                postParams.put("IDModulo", moduloId+"");
                postParams.put("action", "validapagofactura");
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                response = service.sendPostAction(postParams);
                if (response != null) {
                    message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        onBackreturnCancelPay();
                    }


                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Uses validatePayGuest with ModoInvitacion and Origen. When the payment is not confirmed, the
     * message held in the access context is cleared before the undo path runs.
     */
    public void validatePayGuest(String idInvitacion, String modoInvitacion, String origen) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("IDInvitacion", idInvitacion);
                postParams.put("action", "validapagoinvitadov2");
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                postParams.put("ModoInvitacion", modoInvitacion);
                postParams.put("Origen", origen);
                response = service.validatePayGuest(postParams);
                if (response != null) {
                    message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        // Reset only on the unpaid branch; a confirmed payment leaves the stored
                        // message unchanged.
                        ClubAccessContext guestModuleContext = application.getAccessContext();
                        if (guestModuleContext != null) {
                            guestModuleContext.setMessageConfirm(null);
                        }
                        onBackreturnCancelPay();
                    }


                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Shares the validatePayGuest endpoint with the single-invitation check but posts the cart id
     * and a different action name.
     */
    public void validateShoppingCartGuestPay(String idInvitacionesCarroCompras, String modoInvitacion, String origen) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("IDInvitacionesCarroCompras", idInvitacionesCarroCompras);
                postParams.put("action", "validapagocarritocomprasinvitadov2");
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                postParams.put("ModoInvitacion", modoInvitacion);
                postParams.put("Origen", origen);
                response = service.validatePayGuest(postParams);
                if (response != null) {
                    message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        ClubAccessContext guestModuleContext = application.getAccessContext();
                        if (guestModuleContext != null) {
                            guestModuleContext.setMessageConfirm(null);
                        }
                        onBackreturnCancelPay();
                    }


                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Also goes through validatePayGuest. On failure the non-resident module's pay-confirm message
     * is cleared before the undo.
     */
    public void validateShoppingCartNonResidentGuestPay(String idInvitacionesCarroCompras) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("IDInvitacionesCarroCompras", idInvitacionesCarroCompras);
                postParams.put("action", "validapagocarritocomprasinvitadosnoresidentes");
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                response = service.validatePayGuest(postParams);
                if (response != null) {
                    message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        NonResidentGuestModuleContext context = NonResidentGuestModuleContext.Companion.getInstance();
                        if (context != null) {
                            context.setMessagePayConfirm(null);
                        }
                        onBackreturnCancelPay();
                    }


                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Uses the dedicated non-resident service call. Its failure handling matches the cart variant
     * above.
     */
    public void validatePayNonResidentsGuest(String idInvitacion) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("IDInvitacion", idInvitacion);
                postParams.put("action", "validapagoinvitadosnoresidentes");
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                response = service.validatePayNonResidentGuest(postParams);
                if (response != null) {
                    message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        NonResidentGuestModuleContext context =
                                NonResidentGuestModuleContext.Companion.getInstance();
                        if (context != null) {
                            context.setMessagePayConfirm(null);
                        }
                        onBackreturnCancelPay();
                    }


                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Checks a wallet top-up by IDRecarga. On failure the wallet module's pay-confirm message is
     * cleared before the undo.
     */
    public void validatePayDigitalWallet(String idPayDigitalWallet) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("IDRecarga", idPayDigitalWallet);
                postParams.put("action", "validapagorecargabilleteradigital");
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                response = service.validatePayDigitalWallet(postParams);
                if (response != null) {
                    message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        DigitalWalletModuleContext context = DigitalWalletModuleContext.Companion.getInstance();
                        if (context != null) {
                            context.setMessagePayConfirm(null);
                        }
                        onBackreturnCancelPay();
                    }


                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Checks a tournament card payment. On failure it clears that module's pay-confirm message
     * before the undo.
     */
    public void validatePayPlayerTournaments(String idSolicitudPagoTarjetas) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("IDSolicitudPagoTarjetas", idSolicitudPagoTarjetas);
                postParams.put("action", "validarpagotarjetasjugadortorneosfutbol");
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                response = service.validatePayPlayerTournaments(postParams);
                if (response != null) {
                    message = response.message;
                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {
                        PlayerTournamentsModuleContext context = PlayerTournamentsModuleContext.Companion.getInstance();
                        if (context != null) {
                            context.setMessagePayConfirm(null);
                        }
                        onBackreturnCancelPay();
                    }


                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Unlike the other checks, PayFormContext's confirm message is cleared on any non-null reply,
     * before status is looked at.
     */
    public void validatePayPartnerBarn(String idEstadoCuenta) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                postParams.put("IDEstadoCuenta", idEstadoCuenta);
                postParams.put("action", "validapagoestadocuentapesebrera");
                postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                response = service.validatePayPartnerBarn(postParams);

                if (response != null) {
                    PayFormContext dynamicFormModuleContext = PayFormContext.Companion.getInstance();
                    if (dynamicFormModuleContext != null) {
                        dynamicFormModuleContext.setMessageConfirm(null);
                    }
                    message = response.message;

                    if (response.status) {
                        hideParent();
                        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyHome(false, null, null);
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    } else {

                        onBackreturnCancelPay();
                    }


                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
        showProgressDialog(true);
    }

    /**
     * Cancel behaves like back. It does not delete the item directly; validatePaysPlatform first
     * asks the server whether it was paid.
     */
    public void cancelButton() {
        validateBackPressedPay();
    }

    private void validateBackPressedPay() {
        validatePaysPlatform();
    }

    /**
     * Decides what "not paid" means. When no type was chosen, or the chosen type reports
     * deleteOnCancel(), the item is removed through returnCancelPay. Otherwise it is kept and the
     * member is sent to the delivery home or the main home.
     */
    private void onBackreturnCancelPay() {
        if(mPayManager.getPayTypeSelected() != null){
            if(mPayManager.getPayTypeSelected().deleteOnCancel()){
                returnCancelPay();
            }else{
                if(paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY){
                    goDeliveryHome();
                } else{
                    goMyHome(false, null, null);
                }

            }
        }else{
            returnCancelPay();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The progress indicator is hidden for every returning child, whatever its request code or
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PAY_TYPE) {
                // The pay type list returns the chosen position as a string extra. For example,
                // "1" selects the second entry of getPayTypes(). That list must be the same one
                // shown, including any ticket-type removals done in startSelectionPayProcess. A
                // confirmation is shown first when showMessageConfirmDialogSelectionPayType is
                // set.
                String keyIndex = data.getStringExtra("PARAM_ID_FOR_RESULT");
                int index = Integer.parseInt(keyIndex);
                PayType pSelected = mPayManager.getPayTypes().get(index);
                mIsStateAlreadySaved = false;
                mPayManager.setPayTypeSelected(pSelected);
                startPayProcess(pSelected, mPayManager.showMessageConfirmDialogSelectionPayType);
            }
            // The web payment screen may return a URL_SCHEME to open. Reservations show
            // MensajeReserva when present, or else the default success text. Caddie requests open
            // the scheme if there is one and then show their own message. Every other module opens
            // the scheme, or goes home when it is empty.
            if (requestCode == LAUNCH_PAY_ACTIVITY) {
                String urlScheme = data.getStringExtra("URL_SCHEME");
                if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
                    String mensaje = getString(R.string.success_reservation);

                    if (mPayManager.getAditionalParams() != null && mPayManager.getAditionalParams().containsKey("MensajeReserva")) {
                        mensaje = (String) mPayManager.getAditionalParams().get("MensajeReserva");
                    }
                    validateOpenReservationIntent(mensaje, urlScheme);
                } else if (paramGoTo == ClubMainNavigationActivity.MY_CADDIES_REQUEST) {
                    if (!TextUtils.isEmpty(urlScheme)) {
                        openSchemeUrl(urlScheme);
                    }
                    showMessageCaddieAndGoHome();
                } else {
                    checkOpenIntentDelivery(urlScheme);
                }
            }
            // A RESULT_OK from the card list or a saved-source/account screen is treated as
            // success without another server check. Reservations show the success text, deliveries
            // go to the delivery home and the rest go home with showHome true.
            if (requestCode == REQUEST_PAGO_PAY_TYPE || requestCode == REQUEST_WOMPI_PAY_TYPE) {
                if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
                    String mensaje = getString(R.string.success_transaction);
                    validateOpenReservationIntent(mensaje, null);
                } else {
                    if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
                        goDeliveryHome();
                    } else {
                        goMyHome(true, null, null);
                    }
                }
            }
            if (requestCode == PAY_WITH_BONUS) {
                showLogicPayBonus();
            }
            // Only a RESULT_OK from the billing form turns the check on; the form data itself is
            // not read here.
            if(requestCode == REQUEST_FORM_ELECTRONIC_BILLING){
                mPayManager.isCheckElectronicBilling = true;
                iconElectronicBilling.setImageResource(R.drawable.ic_check);
            }
            // Stores the signature image path returned by the pad, then resumes the payment for
            // the type saved in makePayProcess. setPayProcess attaches the file as
            // FirmaAutorizaCargoACuenta.
            if(requestCode == SHOW_SIGNATURE){
                mPayManager.pathImageSignature = data.getStringExtra("PARAM_PATH_IMAGE");
                setPayProcess(mPayManager.payTypeCurrentAuthChargeAccountSelected);
            }
        }
        if (resultCode == RESULT_CANCELED) {
            // A cancel from any external payment screen still asks the server, since the payment
            // may have gone through before the member backed out.
            if (requestCode == LAUNCH_PAY_ACTIVITY || requestCode == REQUEST_PAGO_PAY_TYPE || requestCode == REQUEST_WOMPI_PAY_TYPE) {
                validatePaysPlatform();
            }
            // Canceling the type list validates only in skip mode, where the confirmation content
            // is covered by notshowscreen. Otherwise the member simply returns to the confirmation
            // screen.
            if (requestCode == REQUEST_PAY_TYPE) {
                if(mPayManager.bSkipShowScreenConfirmPay){
                    validatePaysPlatform();
                }
            }
        }
    }

    /**
     * Re-reads paramGoTo from PayManager, then runs the server check for that module. Caddie
     * requests have no check and go home. A paramGoTo that matches no branch does nothing, so back
     * and cancel then leave the screen open.
     */
    private void validatePaysPlatform() {
        paramGoTo = mPayManager.getParamGoTo();
        if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
            String idReservation = mPayManager.getPostPayParams().get("IDReserva");
            validatePayReservation(idReservation);
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY) {
            String idEvent = mPayManager.getPostPayParams().get("IDEventoRegistro");
            String origen = mPayManager.getPostPayParams().get("Origen");
            String idReservaInvitadosParaPagar = "";
            if (mPayManager.getPostPayParams().get("IDReservaInvitadosParaPagar") != null) {
                idReservaInvitadosParaPagar = mPayManager.getPostPayParams().get("IDReservaInvitadosParaPagar");
            }
            validatePayEvent(idEvent, origen, idReservaInvitadosParaPagar);
        }
        if (paramGoTo == ClubMainNavigationActivity.HOTEL_RESERVATION_CANCELED) {
            String idHotelReserva = mPayManager.getPostPayParams().get("IDReserva");
            String idModulo = mPayManager.getPostPayParams().get("IDModulo");
            validatePayHotel(idHotelReserva, idModulo);
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
            String idDelivery = mPayManager.getPostPayParams().get("IDDomicilio");
            // IDModulo must be an Integer here for deliveries, dynamic forms and bills, and a
            // String for tickets, matching how each module stores it.
            int idModulo = (Integer) mPayManager.getAditionalParams().get("IDModulo");
            String idRestaurante = mPayManager.getPostPayParams().get("IDRestaurante");
            validatePayDelivery(idDelivery, idModulo, idRestaurante);
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_TICKETS_SERVICES_LAUNCH_ACTIVITY) {
            String idTicketBuy = mPayManager.getPostPayParams().get("IDCompraTalonera");
            String idModulo = (String) mPayManager.getAditionalParams().get("IDModulo");
            validatePayTicketService(idTicketBuy, idModulo);
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_CADDIES_REQUEST) {
            String idRequestCaddie = mPayManager.getPostPayParams().get("IDSolicitud");
            goMyHome(false, null, null);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC) {
            String idRegister = mPayManager.getPostPayParams().get("IDRegistroFormulario");
            int moduloId = (Integer) mPayManager.getAditionalParams().get("IDModulo");
            validatePayDynamicForm(moduloId, idRegister);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAY_BILLING_LAUNCH_ACTIVITY) {
            String idBill = mPayManager.getPostPayParams().get("IDFactura");
            int moduloId = (Integer) mPayManager.getAditionalParams().get("IDModulo");
            validatePayBilling(moduloId, idBill);
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_GUEST_LAUNCH_ACTIVITY) {
            String idInvitacion = mPayManager.getPostPayParams().get("IDInvitacion");
            String modoInvitacion = mPayManager.getPostPayParams().get("ModoInvitacion");
            String origen = mPayManager.getPostPayParams().get("Origen");
            validatePayGuest(idInvitacion, modoInvitacion, origen);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_DIGITAL_WALLET) {
            String idPayDigitalWallet = mPayManager.getPostPayParams().get("IDRecarga");
            validatePayDigitalWallet(idPayDigitalWallet);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_PLAYER_TOURNAMENTS) {
            String idSolicitudPagoTarjetas = mPayManager.getPostPayParams().get("IDSolicitudPagoTarjetas");
            validatePayPlayerTournaments(idSolicitudPagoTarjetas);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_SCHOOL_AUTHS) {
            String idAuth = mPayManager.getPostPayParams().get("IDAprobacion");
            String idCategory = mPayManager.getPostPayParams().get("IDCategoria");
            validatePaySchoolAuth(idAuth, idCategory);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_NON_RESIDENTS) {
            String idInvitacion = mPayManager.getPostPayParams().get("IDInvitacion");
            validatePayNonResidentsGuest(idInvitacion);
        }
        if (paramGoTo == ClubMainNavigationActivity.MY_GUEST_V2_SHOPPING_CART_LAUNCH_ACTIVITY) {
            String idInvitacionesCarroCompras = mPayManager.getPostPayParams().get("IDInvitacionesCarroCompras");
            String modoInvitacion = mPayManager.getPostPayParams().get("ModoInvitacion");
            String origen = mPayManager.getPostPayParams().get("Origen");
            validateShoppingCartGuestPay(idInvitacionesCarroCompras, modoInvitacion, origen);
        }
        if (paramGoTo == ClubMainNavigationActivity.BART_PARTNER_LAUNCH_FRAGMENT) {
            String idEstadoCuenta = mPayManager.getPostPayParams().get("IDEstadoCuenta");
            validatePayPartnerBarn(idEstadoCuenta);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAYS_LAUNCH_NON_RESIDENTS_SHOPPING_CART) {
            String idInvitacionesCarroCompras = mPayManager.getPostPayParams().get("IDInvitacionesCarroCompras");
            validateShoppingCartNonResidentGuestPay(idInvitacionesCarroCompras);
        }
        if (paramGoTo == ClubMainNavigationActivity.PAY_TOKENS_BALLS_GOLF_LAUNCH_ACTIVITY) {
            String idTransaccionTokensPelotas = mPayManager.getPostPayParams().get("IDTransaccionTokensPelotas");
            validatePayTokensBallGolf(idTransaccionTokensPelotas);
        }
    }

    /**
     * When the bonus covers the whole amount (isCompleteTotalValue), it confirms and posts
     * straight through setPayBonusCompletePayProcess, skipping pay types. Otherwise the remaining
     * amount goes through normal type selection.
     */
    private void showLogicPayBonus() {
        mIsStateAlreadySaved = false;
        if (mPayManager == null) return;

        if (Utils.checkShowServiceField(mPayManager.getBonusSystem().isCompleteTotalValue)) {
            String message = String.format(getString(R.string.pay_selected), mPayManager.getLabePayBonus());
            showMessageTwoButtonNotCancellable(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    ClubStartPayActivity.this.setPayBonusCompletePayProcess();
                }

                @Override
                public void doButtonNegative() {

                }
            });
        } else {
            startSelectionPayProcess();
        }
    }

    /**
     * Uses MensajeConfirmacionReserva from the additional parameters, a different key from the
     * MensajeReserva used for reservations. OK goes home with showHome true.
     */
    private void showMessageCaddieAndGoHome() {
        String mensaje = getString(R.string.success_reservation);

        if (mPayManager.getAditionalParams() != null && mPayManager.getAditionalParams().containsKey("MensajeConfirmacionReserva")) {
            mensaje = (String) mPayManager.getAditionalParams().get("MensajeConfirmacionReserva");
        }

        showMessageOneButtonNotCancellable(mensaje, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                ClubStartPayActivity.this.goMyHome(true, null, null);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    /**
     * Offers two buttons only when PermiteIrDomicilio is true and LabelPermiteIrDomicilio exists.
     * For example, {PermiteIrDomicilio: true, LabelPermiteIrDomicilio: "Order", IDModulo: 12}
     * gives "Order" and "go to reservations". Every other combination falls back to the one-button
     * message.
     */
    private void validateOpenReservationIntent(String mensaje, String urlScheme) {
        if (mPayManager.getAditionalParams() != null) {
            if (mPayManager.getAditionalParams().containsKey("PermiteIrDomicilio")) {
                // The value must be stored as a Boolean. Another type throws ClassCastException,
                // and a null fails when unboxed.
                boolean permiteIrDomicilio = (Boolean) mPayManager.getAditionalParams().get("PermiteIrDomicilio");
                if (permiteIrDomicilio) {
                    if (mPayManager.getAditionalParams().containsKey("LabelPermiteIrDomicilio")) {
                        mIsStateAlreadySaved = false;
                        showMessageTwoButtonNotCancellable(mensaje, (String) mPayManager.getAditionalParams().get("LabelPermiteIrDomicilio"), getString(R.string.go_reservations), new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                HashMap<String, Integer> extras = new HashMap<String, Integer>();
                                // paramGoTo is switched before goMyHome because goMyHome reads the
                                // field for PARAM_LAUNCH_ACTIVITY, so the main screen opens
                                // deliveries with DELIVERY_MODULE 12 instead of reservations.
                                paramGoTo = ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY;
                                int idModulo = (Integer) mPayManager.getAditionalParams().get("IDModulo");
                                extras.put(ClubMainNavigationActivity.DELIVERY_MODULE, idModulo);
                                goMyHome(true, extras, null);
                            }

                            @Override
                            public void doButtonNegative() {
                                // The second button keeps the reservation path: it opens the URL
                                // scheme when given, or else goes home.
                                checkOpenIntentDelivery(urlScheme);
                            }
                        });
                    } else {
                        showMessageAndCheckOpen(mensaje, urlScheme);
                    }
                } else {
                    showMessageAndCheckOpen(mensaje, urlScheme);
                }
            } else {
                showMessageAndCheckOpen(mensaje, urlScheme);
            }
        } else {
            showMessageAndCheckOpen(mensaje, urlScheme);
        }
    }

    /**
     * Builds the dialog directly so it can be made non-cancelable. The member must press OK, which
     * opens the URL scheme or goes home. If the fragment manager or the dialog is null, nothing is
     * shown and the flow stops here.
     */
    private void showMessageAndCheckOpen(String mensaje, String urlScheme) {
        DialogFragment confirmDiaog = AlertMessageDialogFragment.newInstance(colorClub, mensaje, R.string.dialog_ok, 0, 0, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                checkOpenIntentDelivery(urlScheme);
            }

            @Override
            public void doButtonNegative() {
            }
        });

        if (getFragmentManager() != null) {
            if (confirmDiaog != null) {
                confirmDiaog.setCancelable(false);
                confirmDiaog.show(getFragmentManager(), "dialog_one");
            }
        }
    }

    /**
     * With an empty or null scheme it goes home and finishes. With a scheme it opens it and leaves
     * this activity running underneath.
     */
    private void checkOpenIntentDelivery(String urlScheme) {
        if (TextUtils.isEmpty(urlScheme)) {
            goMyHome(false, null, null);
        } else {
            openSchemeUrl(urlScheme);
        }
    }

    /**
     * Opens the URL with ACTION_VIEW. If no installed app handles it, startActivity throws
     * ActivityNotFoundException.
     */
    private void openSchemeUrl(String urlScheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlScheme));
        startActivity(intent);
    }

    /**
     * When asked to confirm, nothing happens until the member presses OK in the non-cancelable
     * dialog, which shows the type's name. The negative button leaves the type selected in
     * PayManager but starts nothing.
     */
    private void startPayProcess(final PayType pSelected, boolean showConfirmDialog) {
        if (showConfirmDialog) {
            String message = String.format(getString(R.string.pay_selected), pSelected.name);
            showMessageTwoButtonNotCancellable(message, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    makePayProcess(pSelected);
                }

                @Override
                public void doButtonNegative() {}
            });
        } else {
            makePayProcess(pSelected);
        }
    }

    /**
     * Routes by type in a fixed order: web v2, ticket, the card-list type and types flagged
     * isWompiPayType all post directly. Other types parse their id as a number: "3" and "2" get
     * the extra steps below, and any other number, for example "7", falls to default. An id that
     * is not a number throws inside the try and is swallowed, so nothing happens.
     */
    private void makePayProcess(PayType pSelected) {

        if (pSelected == null) return;

        if (pSelected.isWebViewV2TypePay()) {
            setPayProcess(pSelected);
        } else {

            if (pSelected.isTicketTypePay()) {
                setPayProcess(pSelected);
            } else if (pSelected.isPaGoTypePay()) {
                setPayProcess(pSelected);

            } else if (Utils.checkShowServiceField(pSelected.isWompiPayType)) {
                setPayProcess(pSelected);

            } else {

                if (!TextUtils.isEmpty(pSelected.id)) {

                    try {
                        int id = Integer.parseInt(pSelected.id);
                        switch (id) {

                            default:
                                setPayProcess(pSelected);
                                break;

                            // authorized charge to account, may require a signature first
                            case 3:
                                // Without payAuthChargeAccountParams, or when signing is not
                                // mandatory, it posts directly. The type is saved so the
                                // SHOW_SIGNATURE result can resume it.
                                if (mPayManager.payAuthChargeAccountParams != null) {

                                    if (mPayManager.isMandatorySign) {
                                        mPayManager.payTypeCurrentAuthChargeAccountSelected = pSelected;
                                        showIntentSigned(mPayManager.payAuthChargeAccountParams.labelSignature);

                                    } else {
                                        setPayProcess(pSelected);
                                    }

                                } else {
                                    setPayProcess(pSelected);
                                }
                                break;

                            // pay with a code, chosen from a list or typed in
                            case 2:
                                // Without payCodeParams, the manual input dialog is shown with
                                // default labels.
                                if (mPayManager.payCodeParams != null) {

                                    if (Utils.checkShowServiceField(mPayManager.payCodeParams.showCodesAsList)) {
                                        showListCodesFromServer(pSelected);
                                    } else {
                                        showCodeDialogForInputManual(pSelected);
                                    }

                                } else {
                                    showCodeDialogForInputManual(pSelected);
                                }
                                break;

                        }
                    } catch (Exception e) {
                    }

                }
            }
        }
    }

    /**
     * The pad's intro text combines the default "sign to confirm" text with the configured
     * signature label through Utils.getStringText.
     */
    private void showIntentSigned(String labelSignature) {
        Intent intent = new Intent(this, ClubSignaturePadActivity.class);
        intent.putExtra("PARAM_LABEL_INTRO", Utils.getStringText(getString(R.string.sign_to_confirm), labelSignature));
        startActivityForResult(intent, SHOW_SIGNATURE);
    }


    /**
     * Loads the selectable codes on the executor. When the result is null or holds no codes, no
     * dialog and no message appear, and the payment simply does not continue.
     */
    public void showListCodesFromServer(PayType pSelected) {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            PayCodes codes;
            try {
                codes = service.getListCodesForPay();
                if (codes != null) {
                    if (codes.codes != null && codes.codes.size() > 0) {
                        showListCodesDialog(codes.codes, pSelected);
                    }
                }
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {

                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Labels are the code names in server order, with index 0 preselected and an empty title. The
     * chosen code is written into the shared POST parameters under CodigoPago, so it stays there
     * after this call. setPayProcess drops it again for any type whose id is not "2".
     */
    public void showListCodesDialog(final List<PayCode> codes, final PayType pSelected) {
        runOnUiThread(() -> {
            String message = getString(R.string.register_code);

            if (mPayManager.payCodeParams != null && !TextUtils.isEmpty(mPayManager.payCodeParams.labelSelectCode)) {
                message = mPayManager.payCodeParams.labelSelectCode;
            }

            String[] percentPays = new String[codes.size()];
            boolean[] percentUsers = new boolean[codes.size()];

            for (int i = 0; i < codes.size(); i++) {
                percentPays[i] = codes.get(i).name;
            }

            showListChoiceDialogWithMessage(percentPays, 0, "", message, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String item, int which) {
                    mPayManager.getPostPayParams().put("CodigoPago", codes.get(which).code);
                    setPayProcess(pSelected);
                }

                @Override
                public void onCancel() {

                }
            });
        });
    }


    /**
     * Each label falls back to its default text when the configured value is null or empty. An
     * empty entry is ignored, and the payment does not start until a code is given.
     */
    private void showCodeDialogForInputManual(final PayType pSelected) {
        String message = getString(R.string.code);
        String registerCode = getString(R.string.register_code);

        String redentionButton = getString(R.string.dialog_ok);

        if (mPayManager.payCodeParams != null) {
            if (!TextUtils.isEmpty(mPayManager.payCodeParams.labelCode)) {
                message = mPayManager.payCodeParams.labelCode;
            }
            if (!TextUtils.isEmpty(mPayManager.payCodeParams.labelRegisterCode)) {
                registerCode = mPayManager.payCodeParams.labelRegisterCode;
            }
            if (!TextUtils.isEmpty(mPayManager.payCodeParams.labelRedentionButton)) {
                redentionButton = mPayManager.payCodeParams.labelRedentionButton;
            }
        }

        DialogFragment confirmDiaog = PayCodeInputDialogFragment.newInstance(colorClub, message, registerCode, redentionButton, new PayCodeInputDialogFragmentListener() {
            @Override
            public void doButtonPositive(String code) {
                if (TextUtils.isEmpty(code)) return;
                mPayManager.getPostPayParams().put("CodigoPago", code);
                setPayProcess(pSelected);
            }

            @Override
            public void doButtonCancel() {
            }

        });

        if (getFragmentManager() != null) {
            if (confirmDiaog != null) {
                confirmDiaog.show(getFragmentManager(), "dialog_pay_input");
            }
        }
    }

    /**
     * setPayProcess stores the type's action in PayManager just before calling this, and the web
     * screen's result returns as LAUNCH_PAY_ACTIVITY.
     */
    private void showPayWebActivity() {
        Intent intent = new Intent(this, ClubPayWebActivity.class);
        startActivityForResult(intent, LAUNCH_PAY_ACTIVITY);
    }

    /**
     * Opens the URL in a Custom Tab. If launching throws, it falls back to a plain ACTION_VIEW.
     * Either way this activity stays alive, and onResume runs the server check on return.
     */
    private void launchWebViewV2CustomTab(String url) {
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(this, Uri.parse(url));
        } catch (Exception e) {
            openSchemeUrl(url);
        }
    }

    /**
     * Copies the shared POST parameters so the added PagaConBonos=S and member id do not change
     * the shared map. Only a status-true reply moves on. A status-false reply hides the progress
     * indicator without any message.
     */
    public void setPayBonusCompletePayProcess() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response = null;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                if (mPayManager.getPostPayParams() != null) {
                    for (String key : mPayManager.getPostPayParams().keySet()) {
                        postParams.put(key, mPayManager.getPostPayParams().get(key));
                    }
                }

                postParams.put("PagaConBonos", "S");

                if (mContext.getMemberInfo(null) != null) {
                    postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                }

                response = service.sendPostAction(postParams);
                if (response != null) {
                    if (response.status) {
                        navigateFinalNoActionPay(response.message);
                    }
                }
                showProgressDialog(false);
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    /**
     * Same shape as the bonus request, but with PagarMasTarde=S. The server's message is passed on
     * to navigateFinalNoActionPay.
     */
    public void setPayLaterProcess() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response = null;
            try {
                HashMap<String, String> postParams = new HashMap<>();
                if (mPayManager.getPostPayParams() != null) {
                    for (String key : mPayManager.getPostPayParams().keySet()) {
                        postParams.put(key, mPayManager.getPostPayParams().get(key));
                    }
                }

                postParams.put("PagarMasTarde", "S");

                if (mContext.getMemberInfo(null) != null) {
                    postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                }

                response = service.sendPostAction(postParams);
                if (response != null) {
                    if (response.status) {
                        navigateFinalNoActionPay(response.message);
                    }
                }
                showProgressDialog(false);
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    /**
     * Posts the payment for the chosen type, then starts the next step. A null type or an empty id
     * returns before any request. A status-false reply shows the server's message and the member
     * stays on this screen.
     */
    public void setPayProcess(PayType pSelected2) {
        if (pSelected2 == null || TextUtils.isEmpty(pSelected2.id)) return;
        final PayType pSelected = pSelected2;
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubServerResponse response;
            String message;
            try {
                // Built from a copy of the shared parameters. For example, {IDReserva: "55",
                // CodigoPago: "A1"} with type id "1" and no billing becomes {IDReserva: "55",
                // member key: id, IDTipoPago: "1", Wompi: method,
                // UsuarioRequiereFacturaElectronica: "N"}. CodigoPago is dropped because the id is
                // not "2".
                List<MultipartBody.Part> files = new ArrayList<>();
                HashMap<String, String> postParams = new HashMap<>();
                if (mPayManager.getPostPayParams() != null) {
                    for (String key : mPayManager.getPostPayParams().keySet()) {
                        postParams.put(key, mPayManager.getPostPayParams().get(key));
                    }
                }
                if(mPayManager.percentSelected() != null){
                    postParams.put("IDPorcentajeAbono",mPayManager.percentSelected().id);
                }
                if (!pSelected.id.equals("2")) {
                    postParams.remove("CodigoPago");
                }
                if (mContext.getMemberInfo(null) != null) {
                    postParams.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                }

                if (mPayManager.isStartPayPlatformBonusSystem() ) {
                    postParams.put("PagaConBonos", "S");
                }
                // Saved sources send the fixed marker PAYMENTSOURCE. Every other type sends its
                // own wompiPaymentType, which may be null for ordinary types.
                postParams.put("IDTipoPago", pSelected.id);
                if (pSelected.isFontPayWompi) {
                    postParams.put("Wompi", "PAYMENTSOURCE");

                } else {
                    postParams.put("Wompi", pSelected.wompiPaymentType);
                }

                // The detail fields are sent only when a form was filled in. With the check on but
                // no form, only the "S" flag goes out.
                if (mPayManager.isCheckElectronicBilling) {
                    postParams.put("UsuarioRequiereFacturaElectronica","S");
                    if (mPayManager.electronicBillingForm != null) {
                        postParams.put("IDTipoPersonaFacturaElectronica", mPayManager.electronicBillingForm.idPersonType);
                        postParams.put("IDTipoDocumentoFacturaElectronica", mPayManager.electronicBillingForm.idDocumentType);
                        postParams.put("NumeroDocumentoFacturaElectronica", mPayManager.electronicBillingForm.sDocument);
                        postParams.put("NombreFacturaElectronica", mPayManager.electronicBillingForm.sName);
                        postParams.put("TelefonoFacturaElectronica", mPayManager.electronicBillingForm.sPhone);
                        postParams.put("CorreoFacturaElectronica", mPayManager.electronicBillingForm.sEmail);
                        postParams.put("DireccionFacturaElectronica", mPayManager.electronicBillingForm.sAddress);
                        postParams.put("ObservacionesFacturaElectronica",mPayManager.electronicBillingForm.sComments);
                        postParams.put("UsuarioDeseaGuardarDatosFactura",!mPayManager.electronicBillingForm.isCheckSaveData ? "N" : "S");
                    }
                } else {
                    postParams.put("UsuarioRequiereFacturaElectronica","N");
                }

                // The signature image is sent only when signing is mandatory and a path was
                // returned. Otherwise the files list stays empty.
                if (mPayManager.isMandatorySign && mPayManager.pathImageSignature != null) {
                    files.add(RetrofitUtils.createMultipartParam(mPayManager.pathImageSignature, "FirmaAutorizaCargoACuenta"));
                }

                response = service.sendPostActionFiles(postParams, files);
                if (response != null) {
                    message = response.message;
                    if (response.status) {
                        // For web v2 the flag is set before the tab opens, so onResume knows to
                        // run the server check. When there is no URL, nothing further happens.
                        if (pSelected.isWebViewV2TypePay()) {
                            if(mPayManager.getWebViewV2Params() != null && !TextUtils.isEmpty(mPayManager.getWebViewV2Params().url)){
                                mPayManager.setMercadoPagoStarted(true);
                                launchWebViewV2CustomTab(mPayManager.getWebViewV2Params().url);
                            }

                        } else {
                            // The card-list step needs an item id and a stored response. The
                            // response comes from the bonus parameters when the bonus flag is set,
                            // or else from the chosen percent option. Without either, or without
                            // an id, nothing is launched.
                            if (pSelected.isPaGoTypePay()) {
                                String idObject = getPaGOIDObject();
                                if (!TextUtils.isEmpty(idObject)) {
                                    if (mPayManager.isStartPayPlatformBonusSystem()) {
                                        if (mPayManager.getBonusSystem() != null && mPayManager.getBonusSystem().paramsPay != null && mPayManager.getBonusSystem().paramsPay.iapago != null) {
                                            mPayManager.setPaGoResponse(mPayManager.getBonusSystem().paramsPay.iapago);
                                        }
                                    } else {
                                        if(mPayManager.percentSelected() != null) {
                                            mPayManager.setPaGoResponse(mPayManager.percentSelected().paGoResponse);
                                        }
                                    }
                                    if (mPayManager.getPaGoResponse() != null) {
                                        Intent intent = new Intent(this, PGCardsListActivity.class);
                                        mPayManager.getPaGoResponse().IDObject = idObject;
                                        startActivityForResult(intent, REQUEST_PAGO_PAY_TYPE);
                                    }
                                }
                            } else {

                                // The config used by the next screen comes from the bonus
                                // parameters when the bonus flag is set. Saved sources open the
                                // saved-source screen with a PayWompiFont built from the entry;
                                // other methods open the account screen. Both return as
                                // REQUEST_WOMPI_PAY_TYPE.
                                if (Utils.checkShowServiceField(pSelected.isWompiPayType)) {
                                    if (mPayManager.isStartPayPlatformBonusSystem()) {
                                        if (mPayManager.getBonusSystem() != null && mPayManager.getBonusSystem().paramsPay != null && mPayManager.getBonusSystem().paramsPay.wompiConfig != null) {
                                            mPayManager.setWompiConfig(mPayManager.getBonusSystem().paramsPay.wompiConfig);
                                        }
                                    } else {
                                        if(mPayManager.percentSelected() != null) {
                                            mPayManager.setWompiConfig(mPayManager.getBonusSystem().paramsPay.wompiConfig);
                                        }
                                    }
                                    if (mPayManager.getWompiConfig() != null) {
                                        mPayManager.wompiPayType = pSelected.wompiPaymentType;
                                        if (pSelected.isFontPayWompi) {

                                            mPayManager.wompiPayFontSelected = new PayWompiFont(pSelected.idFontPay, pSelected.wompiPaymentType, pSelected.name);
                                            Intent intent = new Intent(this, WompiSavedFontPayTransacitonActivity.class);
                                            startActivityForResult(intent, REQUEST_WOMPI_PAY_TYPE);

                                        } else {
                                            Intent intent = new Intent(this, WompiAccountActivity.class);
                                            startActivityForResult(intent, REQUEST_WOMPI_PAY_TYPE);
                                        }

                                    }
                                } else {

                                    // A type with a server action opens the web payment screen. A
                                    // type without one is already settled by this request and goes
                                    // to the final navigation.
                                    if (!TextUtils.isEmpty(pSelected.action)) {
                                        mPayManager.setAction(pSelected.action);
                                        showPayWebActivity();

                                    } else {
                                        navigateFinalNoActionPay(response.message);
                                    }
                                }
                            }
                        }
                    } else {
                        showDialogResponse(message);
                    }
                }
                showProgressDialog(false);
            } catch (IOException | PaysServiceClientRetrofit.TimeOutException e) {
                String msgError = getString(R.string.conection_error);
                showDialogResponse(msgError);
            } catch (PaysServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    /**
     * The end step for payments that need no external screen. Deliveries go to the delivery home,
     * reservations get the message dialog with a possible delivery offer, caddie requests get
     * their confirmation, and everything else goes home.
     */
    private void navigateFinalNoActionPay(String message) {
        if (paramGoTo == ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY) {
            goDeliveryHome();
        } else {
            if (paramGoTo == ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY) {
                validateOpenReservationIntent(message, null);
            } else {
                if (paramGoTo == ClubMainNavigationActivity.MY_CADDIES_REQUEST) {
                    showMessageCaddieAndGoHome();
                } else {
                    goMyHome(false, null, null);
                }
            }
        }
    }

    /**
     * CLEAR_TOP with NEW_TASK brings back an existing main navigation instance and removes the
     * screens above it, including this one, which also finishes itself. The current paramGoTo
     * tells that screen which module to open. Both extras maps are copied key by key, and either
     * may be null.
     */
    private void goMyHome(boolean showHome, HashMap<String, Integer> extras, HashMap<String, String> extrasStr) {
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, paramGoTo);
        intent.putExtra(ClubMainNavigationActivity.SHOW_HOME, showHome);
        if (extras != null && extras.keySet() != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                intent.putExtra(key, extras.get(key));
            }
        }
        if (extrasStr != null && extrasStr.keySet() != null) {
            Set<String> keys = extrasStr.keySet();
            for (String key : keys) {
                intent.putExtra(key, extrasStr.get(key));
            }
        }
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
