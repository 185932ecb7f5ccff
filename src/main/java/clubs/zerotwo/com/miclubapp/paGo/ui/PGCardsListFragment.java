/*
 * Lists the signed-in user's saved PaGo cards and lets them log in, log out, add cards, delete
 * cards and, in flow 1, pay with one of them. onCreateView wires the views and service clients,
 * then init fetches the payment config on a single-thread executor, and refreshUserInterface uses
 * the stored session token to pick the logged-in or logged-out view and load cards. Network calls
 * run one after another on that executor, and their status codes go to the navigate* handlers,
 * which show a message, reload the list or clear the session. A payment is built from the pending
 * purchase held by PayManager plus the config, reported to the club server, and ends in a voucher
 * screen whose result closes the host activity. Adding a card goes through an OAuth token, the
 * PaGo SDK activity and, on success, a microdebit screen, and each step returns through
 * onActivityResult.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.paGo.model.IACard;
import clubs.zerotwo.com.miclubapp.paGo.model.IACardsResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IAGeneralResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IAJsnModel;
import clubs.zerotwo.com.miclubapp.paGo.model.IAPayResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGPay;
import clubs.zerotwo.com.miclubapp.paGo.model.PGVoucherInfo;
import clubs.zerotwo.com.miclubapp.paGo.model.SDKResponse;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.net.OAuthPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.ui.holders.IACardHolder;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPaGoConfig;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pharos.solutions.pagosdk.PagoActivity;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cards list type1 for client
 */
public class PGCardsListFragment extends ClubBaseFragment {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against each one
     * to tell which screen returned, so the four values must stay distinct.
     */
    private static final int REQUEST_VALIDATE_USER = 777777;
    private static final int REQUEST_REGISTER_CARD_PAGO = 777778;
    private static final int REQUEST_MICRODEBIT = 777779;
    private static final int REQUEST_VOUCHER = 777687;

    /**
     * View references looked up in onCreateView; init and the UI-thread callbacks require them to
     * be set first.
     */
    RecyclerView cardList;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    ImageView logoClub;
    TextView textPay;
    ViewGroup userLogout,userLogin;

    // FLOW_TYPE_0 = SOLO CARDS_TYPE
    // FLOW_TYPE_1 = PURCHASE_CODE -> Proccess payment for one card
    int flowType;

    /**
     * Three clients: card and payment calls, club-server calls, and the OAuth token service used
     * before opening the SDK.
     */
    IAPaGoServiceClient IAservice;
    ClubServiceClientRetrofit service;
    OAuthPaGoServiceClient PGervice;
    PGManager pgManager;
    /**
     * Session token read through PGManager; an empty value means the user is treated as logged
     * out.
     */
    String sessionToken;
    ObjectMapper mapper;
    /**
     * Pending purchase (amount, IVA, purchase code, IP, object id) from PayManager; null means
     * there is nothing to pay, and textPay stays hidden in flow 1.
     */
    PGMCResponse responsePayMC;
    /**
     * Payment config from the club server, filled by getConfig; it stays null if that call fails,
     * and the pay path checks for that.
     */
    PayPaGoConfig mCConfig;
    PayManager mPayManager;
    /**
     * A single thread, so queued network tasks run strictly in submission order, one at a time.
     */
    ExecutorService backgroundExecutor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flow comes only from the arguments set by newInstance; without arguments flowType
        // keeps its default of 0.
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            flowType = getArguments().getInt("flow");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Every findViewById below must run before init, because init and setupClubInfo work on
        // these views.
        View view = inflater.inflate(R.layout.activity_pago_cards_list, container, false);

        mServiceProgressView =  view.findViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        cardList = (RecyclerView) view.findViewById(R.id.cardList);
        logoClub = (ImageView) view.findViewById(R.id.logoClub);
        userLogout = (ViewGroup) view.findViewById(R.id.userLogout);
        userLogin = (ViewGroup) view.findViewById(R.id.userLogin);
        textPay = (TextView) view.findViewById(R.id.textPay);

        view.findViewById(R.id.logout).setOnClickListener(v -> logout());
        view.findViewById(R.id.sendButton).setOnClickListener(v -> sendButton());
        view.findViewById(R.id.addCard).setOnClickListener(v -> addCard());

        // Created before init, because init calls getConfig, which queues work on this executor.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        IAservice = new IAPaGoServiceClient(getActivity());
        service = new ClubServiceClientRetrofit(getContext());
        PGervice = new OAuthPaGoServiceClient();

        init();

        return view;
    }

    // Initialize fragment
    @Override
    protected void init() {
        // Hands this fragment's layout, progress view and logo to the base-class fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentClubLogo = logoClub;

        setupClubInfo();

        // A grid with one vertical column, so cards show as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        cardList.setNestedScrollingEnabled(false);
        cardList.setLayoutManager(gridLayoutManager);

        cardList.setHasFixedSize(true);

        mPayManager = PayManager.getInstance();
        // Captures the pending purchase once here; onResume reads it again.
        responsePayMC = mPayManager.getPaGoResponse();
        mapper = new ObjectMapper();

        getConfig();
    }

    public void getConfig(){
        // Runs on the executor, so any later card or payment task queued behind it sees mCConfig
        // already set or left null.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                // If this throws, mCConfig stays null; the other exceptions are ignored silently,
                // so the only visible sign of failure is the missing-config dialog shown later
                // when paying.
                mCConfig = service.getPGConfig();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException | ClubServiceClientRetrofit.ServerDataException e1) {
            }

            showProgressDialog(false);
            // Runs whether or not the config loaded, so the card list still appears without
            // config.
            refreshUserInterface();
        });
    }

    protected void refreshUserInterface(){
        if (getActivity() == null) return;

        // Posted to the UI thread because callers include executor tasks.
        getActivity().runOnUiThread(() -> {

            pgManager = PGManager.getInstance();

            // The token is read fresh on every refresh, so clearing it (sessionInvalidRefreshUI)
            // flips the view to logged out.
            sessionToken = pgManager.getPG_X_S_T_K(getActivity());

            if(TextUtils.isEmpty(sessionToken)){
                userLogout.setVisibility(View.VISIBLE);
                userLogin.setVisibility(View.GONE);
            }else{
                userLogout.setVisibility(View.GONE);
                userLogin.setVisibility(View.VISIBLE);
                // Only a non-empty token triggers a card load; this queues a network task behind
                // any running one.
                getCardsUser();
            }

            // Flujo Purchase -> Pago
            if(flowType == 1){
                // In flow 1 the pay label shows only while a pending purchase exists.
                textPay.setVisibility(responsePayMC == null ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void getCardsUser(){
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                IACardsResponse response = IAservice.getcards();
                // A null response or an empty status code is ignored with no message; otherwise
                // the code decides the outcome.
                if(response != null && !TextUtils.isEmpty(response.statusCode)){
                    navigateErrorCodeList(response);
                }
            } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
                e.printStackTrace();
                showDialogResponse(getString(R.string.pg_server_error));
            }

            showProgressDialog(false);
        });
    }

    public void deleteCardUser(IACard card){
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                // The card is identified to the server only by its token.
                IAGeneralResponse response = IAservice.deleteCard(card.cardToken);
                if(response != null && !TextUtils.isEmpty(response.statusCode)){
                    navigateErrorCodeDelete(response);
                }
            } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
                e.printStackTrace();
                showDialogResponse(getString(R.string.pg_server_error));
            }

            showProgressDialog(false);
        });
    }

    private void payProcessCard(final IACard card){
        // Skipped only when there is no activity and the fragment is not added.
        if(getActivity() == null && !isAdded()) return;

        // Shows dialogs when the purchase or config is missing but does not stop this method;
        // makePayProccess checks both again and returns before paying.
        validateResponseMCServer();

        // A one-element array so the dialog callback can change the count; it defaults to one due.
        final int[] dues = {1};

        // Credit cards let the user choose the number of dues
        if(card.accountType == 0){
            try {
                // duesMaxim "3" gives options "1","2","3"; an unparsable value keeps dues at 1,
                // giving the single option "1".
                if(mCConfig != null) dues[0] = Integer.parseInt(mCConfig.duesMaxim);
            }catch (Exception e){}

            final String[] numberDues = new String[dues[0]];

            for(int i = 0; i < dues[0]; i++)
                numberDues[i] = (i + 1) + "";

            showListChoiceDialog(numberDues, 0, getString(R.string.pg_num_dues), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String chosenValue, int selIdx) {
                    try {
                        // An empty choice falls back to a single due; picking "2" pays with 2
                        // dues.
                        if(TextUtils.isEmpty(chosenValue)) makePayProccess(card, 1);
                        else {
                            dues[0] = Integer.parseInt(chosenValue);
                            makePayProccess(card, dues[0]);
                        }
                    } catch (Exception e){}
                }

                @Override
                public void onCancel(){}
            });
        } else makePayProccess(card, dues[0]);
    }

    private void validateResponseMCServer(){
        // Each missing item shows its own dialog, and confirming it finishes the host activity;
        // when both are missing, two dialogs are shown.
        if(responsePayMC == null){
            showMessageOneButton(getString(R.string.pg_payment_info_not_found), R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    getActivity().finish();
                }

                @Override
                public void doButtonNegative() {}
            });
        }

        if(mCConfig == null){
            showMessageOneButton(getString(R.string.pg_payment_config_not_found), R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    getActivity().finish();
                }

                @Override
                public void doButtonNegative() {}
            });
        }
    }

    public void makePayProccess(final IACard card, final int numberDues){
        backgroundExecutor.execute(() -> {
            validateResponseMCServer();
            // Nothing is charged without both the pending purchase and the config.
            if(responsePayMC == null || mCConfig == null) return;
            showProgressDialog(true);

            try {

                // Combines card token and dues with the pending purchase (IVA, code, total, IP)
                // and the config (terminal, commerce id parsed as an int, commerce code).
                PGPay data = new PGPay(card.cardToken,numberDues,responsePayMC.iva,responsePayMC.purchaseCode,
                        responsePayMC.totalAmount,mCConfig.terminalCode,
                        responsePayMC.ipAddress, Integer.parseInt(mCConfig.commerceId),
                        mCConfig.commerceCode);

                IAPayResponse response = IAservice.pay(data);

                // A null response or an empty status code ends here without reporting anything to
                // the club server.
                if(response != null && !TextUtils.isEmpty(response.getStatusCode())){
                    // Runs inside this executor task, and the report it queues starts only after
                    // this task hides the progress.
                    navigateErrorPay(response, card, numberDues);
                }
            } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
                e.printStackTrace();
                showDialogResponse(getString(R.string.pg_server_error));
            }

            showProgressDialog(false);
        });
    }

    public void logout(final String email){
        backgroundExecutor.execute(() -> {
            if(getActivity() == null && !isAdded()) return;
            showProgressDialog(true);

            try {
                // The server is called with the email stored at login; logout() supplies it.
                IAGeneralResponse response = IAservice.logout(email);
                if(response != null && !TextUtils.isEmpty(response.statusCode)){
                    navigateErrorLogout(response);
                }

            } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
                e.printStackTrace();
                showDialogResponse(getString(R.string.pg_server_error));
            }

            showProgressDialog(false);
        });
    }

    private void navigateErrorPay(IAPayResponse response, final IACard card, final int numberDues){

        // A payment counts as approved only if status is "35", the entity exists, errorCode is
        // "00", the message is Aprobada or Autorizada in any case, and an authorization code is
        // present; anything else is reported as not approved.
        boolean isApprovedTransaction = "35".equals(response.getStatusCode()) && response.getResponseEntity() != null &&
                response.getResponseEntity().getErrorCode().equals("00") &&
                (
                        response.getResponseEntity().getErrorMessage().equalsIgnoreCase("Aprobada") ||
                        response.getResponseEntity().getErrorMessage().equalsIgnoreCase("Autorizada")
                ) && !TextUtils.isEmpty(response.getResponseEntity().getAuthorizationCode());

        // The outcome is reported and a voucher shown in both cases, approved or not.
        setPayProccessMC(response,isApprovedTransaction,card, numberDues);
    }

    /**
     * Reports the transaction result to the club server and shows the voucher.
     * @param response
     */
    public void setPayProccessMC(final IAPayResponse response, final boolean bSuccess, final IACard card, final int numberDues){
        // Queued behind the payment task, so it runs after that task finishes.
        backgroundExecutor.execute(() -> {
            if(response == null) return;

            // Shows the same missing-data dialogs, but this task keeps going and reads
            // responsePayMC below.
            validateResponseMCServer();

            showProgressDialog(true);

            try {
                HashMap<String, String> params = new HashMap<>();

                if(mContext.getMemberInfo(null) != null)
                    params.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);

                String IDMobile = "0";
                // IDModulo must be stored as an Integer in the additional params; when absent the
                // server gets "0".
                if(mPayManager.getAditionalParams() != null && mPayManager.getAditionalParams().containsKey("IDModulo"))
                   IDMobile = ((Integer)mPayManager.getAditionalParams().get("IDModulo")) + "";
                params.put("action", "settransaccionpago");
                params.put("IDModulo", IDMobile);
                params.put("PurchaseCode", responsePayMC.purchaseCode);
                params.put("IDObjecto",responsePayMC.IDObject);
                // S or N, from the approval check in navigateErrorPay.
                params.put("Aprobada", bSuccess ? "S" : "N");
                if(mapper == null) mapper = new ObjectMapper();
                // The whole pay response is sent as Jackson JSON; a serialization failure is an
                // IOException and lands in the catch below.
                params.put("ResultadoTranssacion", mapper.writeValueAsString(response));

                // A failed report shows a server error message, and the voucher below is still
                // shown.
                service.sendPostAction(params);

            } catch (IOException | ClubServiceClientRetrofit.TimeOutException | ClubServiceClientRetrofit.ServerDataException e1) {
                e1.printStackTrace();
                showToastMesagge(getString(R.string.pg_server_error));
            }

            showProgressDialog(false);

            // Runs after the report whether or not the report succeeded.
            showVoucherInfo(response, bSuccess, card, numberDues);
        });
    }

    private void showVoucherInfo(final IAPayResponse response, final boolean bSuccessTransaction,
                                 final IACard card, final int numberDues){
        // Both are needed to fill the voucher, so with either missing no voucher opens.
        if(responsePayMC == null || mCConfig == null) return;

        Intent newIntent = new Intent(getActivity(), PGVoucherActivity.class);
        PGVoucherInfo data = new PGVoucherInfo();
        data.bSuccessTransaction = bSuccessTransaction;
        // Example voucher: 3 dues on a card ending 4242 gives numberDues "3" and numberCard
        // "****4242".
        data.numberDues = numberDues + "";
        data.numberCard = "****" + card.lastFour;
        data.franchise =  card.franchise;
        data.status = response.getResponseEntity() != null ? response.getResponseEntity().getErrorMessage() : null;
        // The total is the stored amount divided by 100, so a stored 150000 shows as 1500.
        data.total = responsePayMC.totalAmount/100 + "";
        data.terminalNumber = mCConfig.terminalCode;
        data.authNumber = response.getResponseEntity() != null ? response.getResponseEntity().getAuthorizationCode() : null;
        data.ip = responsePayMC.ipAddress;
        data.orderNumber = responsePayMC.purchaseCode;
        newIntent.putExtra("PARAM_VOUCHER", data);
        // The voucher's result is handled under REQUEST_VOUCHER and ends the host activity.
        startActivityForResult(newIntent, REQUEST_VOUCHER);
    }

    private void navigateErrorLogout(IAGeneralResponse response){
        switch (response.statusCode){
            case "47": // 47	Se cerró la sesión exitosamente
                showDialogResponse(getString(R.string.pg_logout_success));
                break;
            case "48": // 48	Error al cerrar la sesión
                showDialogResponse(getString(R.string.pg_logout_error));
                break;
            default:
                showDialogResponse(response.message);
        }

        // The local session is cleared whatever the status code, including the error code 48.
        sessionInvalidRefreshUI();
    }

    private void sessionInvalidRefreshUI(){
        if(getActivity() == null && !isAdded()) return;

        pgManager = PGManager.getInstance();
        // Storing null empties the token, which refreshUserInterface then reads as logged out.
        pgManager.setPG_X_S_T_K(getActivity(), null);

        refreshUserInterface();
    }

    private void navigateErrorCodeDelete(IAGeneralResponse response){
        switch (response.statusCode){
            case "59": // 59	Se borró la tarjeta exitosamente
                showDialogResponse(getString(R.string.pg_delete_card_success));
                // A refresh reloads the list from the server so the deleted card disappears.
                refreshUserInterface();
                break;
            case "60": // 60	Tarjeta no encontrada
                showDialogResponse(getString(R.string.pg_delete_card_not_finded));
                break;
            case "61": // 61	Error al borrar la tarjeta
                showDialogResponse(getString(R.string.pg_delete_card_error));
                break;
            case "62": // 62	La sesión ha expirado
                // An expired session clears the token and switches to the login view.
                sessionInvalidRefreshUI();
                break;
            case "63": // 63	La tarjeta no está registrada con el usuario
                showDialogResponse(getString(R.string.pg_delete_card_error_register));
                break;
            default:
                showDialogResponse(response.message);
        }
    }

    private void navigateErrorCodeList(IACardsResponse response){
        switch (response.statusCode){
            // 50 is the only code that shows the returned cards.
            case "50":
                showCardsUser(response.cards);
                break;
            case "51": // 51	Error al obtener la lista de tarjetas
                showDialogResponse(getString(R.string.pg_error_list_cards));
                break;
            case "52":// 52	La sesión ha expirado
                sessionInvalidRefreshUI();
                break;
            default:
                showDialogResponse(response.message);
        }
    }

    protected void showCardsUser(final List<IACard> cards){
        // Posted to the UI thread because this is called from the executor task in getCardsUser.
        getActivity().runOnUiThread(() -> {

            // A new adapter is built on every load, replacing the previous list.
            RecyclerFilterAdapter<IACard, IACardHolder> adapter = new RecyclerFilterAdapter<IACard, IACardHolder>(cards,
                    R.layout.item_pago_card_cell, IACardHolder.class) {
                @Override
                protected void populateViewHolder(IACardHolder viewHolder, final IACard data, int position) {
                    viewHolder.setData(colorClub, data, new IACardHolder.OnItemListener() {
                        @Override
                        public void onDeleteCard(IACard data) {
                            // The last remaining card cannot be deleted; the user is told instead.
                            if(cards.size() > 1){
                                deleteCardUser(data);
                            }else{
                                showDialogResponse(getString(R.string.pg_delete_card));
                            }
                        }

                        @Override
                        public void onBuyCard(final IACard card) {
                            // Buying does nothing outside flow 1; in flow 1 it asks for
                            // confirmation before the dues step.
                            if(flowType == 1){
                                final String msgSurePay = String.format(getString(R.string.pg_card_sure_pay), card.alias);

                                showMessageTwoButton(msgSurePay, R.string.dialog_ok
                                        , R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                            @Override
                                            public void doButtonPositive() {
                                                payProcessCard(card);
                                            }

                                            @Override
                                            public void doButtonNegative() {}
                                        });
                            }
                        }
                    });
                }
            };

            cardList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        });
    }

    public void logout(){
        if(getActivity() == null && !isAdded()) return;

        // Confirmation dialog; OK reads the stored email and starts the server logout.
        showMessageOneButton(getString(R.string.pg_close_session_confirm), R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                pgManager = PGManager.getInstance();
                String email = pgManager.getPG_X_EM(getActivity());

                // With no stored email, OK does nothing and no server call is made.
                if(!TextUtils.isEmpty(email)){
                    logout(email);
                }
            }

            @Override
            public void doButtonNegative() {}
        });
    }

    public void sendButton(){
        if(getActivity() == null && !isAdded()) return;

        Intent newIntent = new Intent(getActivity(), PGValidateUserFormActivity.class);
        // The terms link goes to the validation form only when config has loaded.
        if(mCConfig != null) newIntent.putExtra("PARAM_TERMS_LINK", mCConfig.fileTermsPaGo);
        startActivityForResult(newIntent, REQUEST_VALIDATE_USER);
    }

    @Override
     public void onResume(){

        if(getActivity() == null || !isAdded()) return;

        super.onResume();

        pgManager = PGManager.getInstance();
        // Re-reads the token and pending purchase on every resume, since other screens may change
        // them.
        sessionToken = pgManager.getPG_X_S_T_K(getActivity());

        mPayManager = PayManager.getInstance();
        responsePayMC = mPayManager.getPaGoResponse();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful user validation refreshes the view so the new session is picked up.
        if(requestCode == REQUEST_VALIDATE_USER && resultCode == Activity.RESULT_OK)
            refreshUserInterface();

        // Checked whatever the result code: the SDK reply is a JSON string in the "message" extra.
        if(requestCode == REQUEST_REGISTER_CARD_PAGO && data != null) {
            String message = data.getStringExtra("message");

            if (!TextUtils.isEmpty(message)) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    SDKResponse sdkResponse = mapper.readValue(message, SDKResponse.class);
                    if(sdkResponse != null) navigateAddCardErrorCode(sdkResponse);

                } catch (IOException e) {
                    // JSON that cannot be parsed into SDKResponse shows a generic SDK error.
                    showDialogResponse(getString(R.string.pg_unknow_error_sdk));
                    e.printStackTrace();
                }
            }
        }

        // A finished microdebit refreshes the list so the new card is loaded.
        if(requestCode == REQUEST_MICRODEBIT && resultCode == Activity.RESULT_OK)
            refreshUserInterface();

        if(requestCode == REQUEST_VOUCHER){
            // The host activity's own starting intent is returned as the result data.
            Intent mIntent = getActivity().getIntent();

            if (resultCode == Activity.RESULT_OK){
                getActivity().setResult(Activity.RESULT_OK,mIntent);
            }

            // The host activity finishes after any voucher result; only RESULT_OK is passed back.
            getActivity().finish();
        }

    }

    private void navigateAddCardErrorCode(SDKResponse data){
        if(getActivity() == null && !isAdded()) return;

        switch (data.statusCode){
            case "53": // Se registró la tarjeta
                // On successful registration the microdebit screen opens with the card token the
                // SDK returned.
                Intent newIntent = new Intent(getActivity(), PGMicrodebitActivity.class);
                newIntent.putExtra("TOKEN_PARAM", data.tkn);
                startActivityForResult(newIntent, REQUEST_MICRODEBIT);
                break;
            case "54": // 54	La tarjeta ya se encuentra registrada
                // An already-registered card simply reloads the list.
                refreshUserInterface();
                break;
            case "56": // 56	La sesión ha expirado
                sessionInvalidRefreshUI();
                break;
            default:
                showDialogResponse(data.message);
        }
    }

    public void addCard(){
        // Adding a card starts by getting an OAuth token in the background.
        getTokenSS();
    }

    public void getTokenSS(){
        backgroundExecutor.execute(() -> {
            try {
                String token = PGervice.getToken();
                // The SDK opens only once a token is obtained; failures are printed and the user
                // sees nothing.
                openPGIntentCard(token);
            } catch (IOException | ParseException | OAuthPaGoServiceClient.OAuthDataException | OAuthPaGoServiceClient.OAuthTimeOutException e) {
                e.printStackTrace();
            }
        });
    }

    public void openPGIntentCard(final String accessToken){
        // Posted to the UI thread because the token is obtained on the executor.
        getActivity().runOnUiThread(() -> {

            if(getActivity() == null && !isAdded()) return;

            ObjectMapper mapper = new ObjectMapper();
            // The SDK receives the club colour, the OAuth token, the current session token and
            // flow "0" as one JSON string in the "data" extra.
            IAJsnModel jsnModel = new IAJsnModel(colorClub, accessToken);
            jsnModel.setSessionToken(pgManager.getPG_X_S_T_K(getActivity()));
            jsnModel.setFlowType("0");
            try {
                String jsonStr = mapper.writeValueAsString(jsnModel);
                Intent intent = new Intent(getActivity(), PagoActivity.class);
                intent.putExtra("data", jsonStr);
                startActivityForResult(intent, REQUEST_REGISTER_CARD_PAGO);

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * A null map means flow 0, and a "flow" value, when present, must be an Integer.
     */
    public static PGCardsListFragment newInstance(final HashMap<String, Object> params) {
        PGCardsListFragment fragment = new PGCardsListFragment();

        HashMap<String, Object> mParamsFragment;
        if (params == null) mParamsFragment = new HashMap<>();
        else mParamsFragment = params;

        Bundle args = new Bundle();

        args.putInt("flow", mParamsFragment.get("flow") != null ?
                ((Integer) mParamsFragment.get("flow")).intValue() : 0);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // shutdown lets queued tasks finish but accepts no new ones.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown())
        backgroundExecutor.shutdown();
    }
}
