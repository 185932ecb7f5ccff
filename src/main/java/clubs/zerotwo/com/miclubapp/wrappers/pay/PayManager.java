/*
 * Holds the state of one payment flow in a single shared instance that screens reach through
 * getInstance, so every value set here stays visible until the next reset. initPay fills the
 * offered pay types, amounts, labels, post parameters and the flags for percent, pay-later, bonus,
 * Wompi, electronic billing and signature, and it clears the selections and results left by an
 * earlier flow. initForCreationWompiMethod instead prepares the flow that adds a Wompi payment
 * method, touching only the Wompi fields and leaving the rest as they were. After either call,
 * screens read values through the getters, record choices through the setters and public fields,
 * and edit the shared pay type list with the add, remove, delete and edit methods.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.WompiUserRes;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant;
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayManager {
    private List<PayType> payTypes;
    /**
     * Neither init method resets this, so it keeps the previous flow's choice until
     * setPayTypeSelected is called again.
     */
    private PayType payTypeSelected;
    private PayWompiConfig wompiConfig;
    /**
     * Public and written directly by callers; both init methods set it back to null.
     */
    public PayWompiFont wompiPayFontSelected;
    private String message;
    private String value;
    private String descriptionValue;
    private HashMap<String, String> postPayParams;
    private HashMap<String, String> postWebParams;
    private HashMap<String, Object> aditionalParams;
    private int paramGoTo;
    private PGMCResponse paGoResponse;

    /**
     * Neither init method resets this; it changes only through setAction.
     */
    private String action;
    /**
     * Filled only by the long initPay overload; the shorter overload passes
     * showMessageConfirmDialogSelectionPayType into this slot.
     */
    private boolean showConfirmScreen;

    private boolean allowPercentPaySystem;
    private List<PayPercent> percentsSystem;
    private String labelTotalPay;
    private String labelPercentPay;
    /**
     * Cleared to null on every initPay, so a percentage picked in an earlier flow is not carried
     * over.
     */
    private PayPercent percentSelected;
    public boolean showMessageConfirmDialogSelectionPayType;
    public boolean bSkipShowScreenConfirmPay;

    private boolean allowPayLater;
    private String labelPayLater;

    private boolean allowPayBonus;
    private String labePayBonus;
    private PayBonusSystem bonusSystem;
    /**
     * Reset to false by initPay and changed afterwards only through
     * setStartPayPlatformBonusSystem.
     */
    private boolean startPayPlatformBonusSystem;

    public String iconHeader;
    public String textHeader;
    public String introText;
    public String valueToPayLabel;
    public  PayAuthChargeAccountParams payAuthChargeAccountParams;
    public  PayCodeParams payCodeParams;
    private PayWebViewV2Params webViewV2Params;
    public boolean allowsElectronicBilling;
    public String labelElectronicBilling;
    public boolean isCheckElectronicBilling;
    public PayElectronicBillingForm electronicBillingForm;
    public PayType payTypeCurrentAuthChargeAccountSelected;
    /**
     * Derived in initPay from payAuthChargeAccountParams.mandatorySignature through
     * Utils.checkShowServiceField, and false whenever those params are null.
     */
    public boolean isMandatorySign;
    public String  pathImageSignature;
    /**
     * Reset to false by initPay, so each flow starts with no payment of this kind in progress.
     */
    private boolean mercadoPagoStarted;

    /**
     * Created lazily and shared by every caller of getInstance, so fields written in one screen
     * are read in another.
     */
    private static PayManager instance = null;
    /**
     * Protected, so code outside this package and its subclasses must go through getInstance.
     */
    protected PayManager() {
    }
    /**
     * The first call creates the object; later calls return the stored one without touching its
     * state.
     */
    public static PayManager getInstance() {
        if(instance == null) {
            instance = new PayManager();
        }
        return instance;
    }
    //CAMPOS PARA PAGO WOMPI //
    public WompiUserRes wompiUser;
    public Merchant wompiMerchantData;
    public WompiPayResponse transactionResult;
    public String wompiPayType;

    //Wopmi fields para creaccion de metodo de pago desde profile
    public boolean wopmpiIsForAddPayMethodFlow;
    public boolean wompicheckSavePaymentMethodInAccount;
    public boolean wompiAllowRecurrentPay;
    /**
     * Sets up the add-payment-method flow. It does not touch payTypes, the amounts or the labels,
     * so values from an earlier initPay remain readable.
     */
    public void initForCreationWompiMethod(PayWompiConfig wompiConfig, String wompiPayType){
        this.wompiConfig = wompiConfig;
        this.wompiPayType = wompiPayType;

        // Both flags are set to true here, while initPay sets them to false, which tells the
        // add-method flow apart from an ordinary payment.
        wompicheckSavePaymentMethodInAccount = true;
        wopmpiIsForAddPayMethodFlow = true;

        // Clears Wompi results from any earlier flow so that stale merchant, user or transaction
        // data is not reused.
        wompiMerchantData = null;
        wompiUser = null;
        transactionResult = null;
        wompiPayFontSelected = null;
        wompiAllowRecurrentPay = false;


    }
    // The confirm dialog flag is also used as the confirm screen flag
    public void initPay(List<PayType> payTypes, String message, String value, String descriptionValue, HashMap<String, String> postPayParams, HashMap<String, String> postWebParams, int paramGoTo, PGMCResponse paGoResponse,
                        HashMap<String, Object> aditionalParams, boolean allowPercentPaySystem, String labelTotalPay,
                        String labelPercentPay, List<PayPercent> percentsSystem, boolean allowPayLater, String labelPayLater, boolean allowPayBonus,
                        String labePayBonus, PayBonusSystem bonusSystem, PayWompiConfig wompiConfig,

                        boolean showMessageConfirmDialogSelectionPayType, boolean bSkipShowScreenConfirmPay, String iconHeader, String textHeader, String introText,
                        String valueToPayLabel, PayCodeParams payCodeParams, boolean wompiAllowRecurrentPay, boolean allowsElectronicBilling,   String labelElectronicBilling,
                        PayAuthChargeAccountParams payAuthChargeAccountParams, PayWebViewV2Params webViewV2Params){

        // Forwards every argument unchanged except that showConfirmScreen, which sits after
        // paGoResponse in the target's parameter list, receives the dialog flag.
        initPay(payTypes, message, value,descriptionValue, postPayParams, postWebParams, paramGoTo, paGoResponse, showMessageConfirmDialogSelectionPayType, aditionalParams, allowPercentPaySystem, labelTotalPay,
                labelPercentPay, percentsSystem, allowPayLater, labelPayLater, allowPayBonus, labePayBonus, bonusSystem, wompiConfig,  showMessageConfirmDialogSelectionPayType, bSkipShowScreenConfirmPay, iconHeader, textHeader, introText,
                valueToPayLabel,payCodeParams,wompiAllowRecurrentPay,allowsElectronicBilling, labelElectronicBilling, payAuthChargeAccountParams, webViewV2Params);
    }
    /**
     * Replaces all per-flow fields in one call. Selections, Wompi results, billing choices and the
     * signature path are cleared. payTypeSelected and action are the only state it leaves
     * untouched.
     */
    public void initPay(List<PayType> payTypes, String message, String value, String descriptionValue, HashMap<String, String> postPayParams, HashMap<String, String> postWebParams, int paramGoTo, PGMCResponse paGoResponse,
                        boolean showConfirmScreen, HashMap<String, Object> aditionalParams, boolean allowPercentPaySystem, String labelTotalPay,
                        String labelPercentPay, List<PayPercent> percentsSystem, boolean allowPayLater, String labelPayLater, boolean allowPayBonus,
                        String labePayBonus, PayBonusSystem bonusSystem, PayWompiConfig wompiConfig, boolean showMessageConfirmDialogSelectionPayType,
                        boolean bSkipShowScreenConfirmPay , String iconHeader, String textHeader, String introText, String valueToPayLabel, PayCodeParams payCodeParams,
                        boolean wompiAllowRecurrentPay, boolean allowsElectronicBilling, String labelElectronicBilling, PayAuthChargeAccountParams payAuthChargeAccountParams,
                        PayWebViewV2Params webViewV2Params){

        // Stores the caller's list object itself, so addPayWompiType and the removal methods later
        // change that same list.
        this.payTypes = payTypes;
        this.message = message;
        this.value = value;

        this.postPayParams = postPayParams;
        this.postWebParams = postWebParams;
        this.paramGoTo = paramGoTo;
        this.showConfirmScreen = showConfirmScreen;
        this.paGoResponse = paGoResponse;
        this.aditionalParams = aditionalParams;
        this.descriptionValue = descriptionValue;

        this.allowPercentPaySystem = allowPercentPaySystem;
        this.percentsSystem = percentsSystem;
        // Null until a screen calls setPercentSelected for this flow.
        this.percentSelected = null;
        this.labelTotalPay = labelTotalPay;
        this.labelPercentPay = labelPercentPay;

        this.allowPayLater = allowPayLater;
        this.labelPayLater = labelPayLater;

        this.allowPayBonus = allowPayBonus;
        this.labePayBonus = labePayBonus;
        this.bonusSystem = bonusSystem;
        this.startPayPlatformBonusSystem = false;

        this.wompiConfig = wompiConfig;
        this.wompiMerchantData = null;
        this.wompiUser = null;
        this.transactionResult = null;
        // Set to null here, whereas initForCreationWompiMethod sets it from its argument.
        this.wompiPayType = null;
        this.wompiPayFontSelected = null;


        //Wopmi fields para creaccion de metodo de pago desde profile
        this.wopmpiIsForAddPayMethodFlow = false;
        // Taken from the caller, while the two other add-method fields are forced to false for an
        // ordinary payment.
        this.wompiAllowRecurrentPay = wompiAllowRecurrentPay;
        this.wompicheckSavePaymentMethodInAccount = false;

        this.showMessageConfirmDialogSelectionPayType = showMessageConfirmDialogSelectionPayType;
        this.bSkipShowScreenConfirmPay = bSkipShowScreenConfirmPay;

        this.iconHeader = iconHeader;
        this.textHeader = textHeader;
        this.introText = introText;
        this.valueToPayLabel = valueToPayLabel;
        this.payCodeParams = payCodeParams;
        this.allowsElectronicBilling = allowsElectronicBilling;
        this.labelElectronicBilling = labelElectronicBilling;
        // The billing checkbox starts unchecked and the form starts empty on each new flow.
        this.isCheckElectronicBilling = false;
        this.electronicBillingForm = null;
         this.payAuthChargeAccountParams = payAuthChargeAccountParams;
         this.payTypeCurrentAuthChargeAccountSelected = null;
         this.isMandatorySign = false;
         // Without this null check, a flow that has no charge-account parameters would dereference
         // null; in that case the signature stays optional.
         if(payAuthChargeAccountParams != null){
             this.isMandatorySign =   Utils.checkShowServiceField(payAuthChargeAccountParams.mandatorySignature);
         }
         // Cleared so a signature captured in an earlier flow is not sent with this one.
         this.pathImageSignature = null;
         this.webViewV2Params = webViewV2Params;
        this.mercadoPagoStarted = false;

    }

    public boolean isShowConfirmScreen() {
        return this.showConfirmScreen;
    }

    public List<PayType> getPayTypes() {
        return payTypes;
    }

    public String getMessage() {
        return message;
    }

    public String getValue() {
        return value;
    }

    public String getDescriptionValue() {return descriptionValue;}

    public PayType getPayTypeSelected() {
        return payTypeSelected;
    }

    public void setPayTypeSelected(PayType payT) {
        payTypeSelected = payT;
    }

    public HashMap<String, String> getPostPayParams() {
        return postPayParams;
    }

    public HashMap<String, String> getPostWebParams() {
        return postWebParams;
    }

    public String getAction() {
        return action;
    }

    public int getParamGoTo() {
        return paramGoTo;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public HashMap<String, Object> getAditionalParams() {
        return aditionalParams;
    }

    public void setAditionalParams(HashMap<String, Object> aditionalParams) {
        this.aditionalParams = aditionalParams;
    }

    public void setPaGoResponse(PGMCResponse paGoResponse) {
        this.paGoResponse = paGoResponse;
    }

    public void setWompiConfig(PayWompiConfig wompiConfig) {
        this.wompiConfig = wompiConfig;
    }

    public PGMCResponse getPaGoResponse() {
        return paGoResponse;
    }

    public String getLabelPayButton() {
        return labelTotalPay;
    }

    public String getLabelPayPercentButton() {
        return labelPercentPay;
    }

    /**
     * Returns the flag stored by initPay; the options themselves come from getPercentPays.
     */
    public boolean allowPayPercentButton() {
        return allowPercentPaySystem;
    }

    public List<PayPercent> getPercentPays() {
        return percentsSystem;
    }

    /**
     * Returns null if no percentage has been chosen since the last initPay.
     */
    public PayPercent percentSelected() {
        return percentSelected;
    }

    public void setPercentSelected(PayPercent percentSelected) {
        this.percentSelected = percentSelected;
    }


    public boolean isAllowPayLater() {
        return allowPayLater;
    }

    public String getLabelPayLater() {
        return labelPayLater;
    }


    public boolean isAllowPayBonus() {
        return allowPayBonus;
    }

    public String getLabePayBonus() {
        return labePayBonus;
    }

    public PayBonusSystem getBonusSystem() {
        return bonusSystem;
    }

    public boolean isStartPayPlatformBonusSystem() {
        return startPayPlatformBonusSystem;
    }

    public void setStartPayPlatformBonusSystem(boolean startPayPlatformBonusSystem) {
        this.startPayPlatformBonusSystem = startPayPlatformBonusSystem;
    }

    public PayWompiConfig getWompiConfig() {
        return wompiConfig;
    }

    public PayWebViewV2Params getWebViewV2Params() {
        return webViewV2Params;
    }

    public boolean isMercadoPagoStarted() {
        return mercadoPagoStarted;
    }

    public void setMercadoPagoStarted(boolean mercadoPagoStarted) {
        this.mercadoPagoStarted = mercadoPagoStarted;
    }

    /**
     * Creates the list when it is null and inserts at index 0, so the added type is listed first;
     * duplicates are not checked.
     */
    public void addPayWompiType(PayType payTypeToAdd){
        if (this.payTypes == null){
            this.payTypes = new ArrayList<>();
        }
        this.payTypes.add(0, payTypeToAdd);
    }

    /**
     * List.remove relies on equals, and PayType defines none, so only the same object is removed;
     * it does nothing when the list is null.
     */
    public void removeOriginalWompiPay(PayType payTypeToRemove){
        if( this.payTypes != null){
            this.payTypes.remove(payTypeToRemove);
        }
    }

    /**
     * Removes only saved payment sources (isFontPayWompi true), and any other type is left in
     * place. The argument must be non-null whenever the list exists.
     */
    public void deletePaySaved(PayType payTypeToRemove){

        if( this.payTypes == null){
            return;
        }
        if(payTypeToRemove.isFontPayWompi == false){
            return;
        }

        this.payTypes.remove(payTypeToRemove);
    }

    /**
     * Renames the object in place and only for saved payment sources; it does not check whether
     * the object is actually in payTypes.
     */
    public void editPaySaved(PayType payTypeToChange, String newName){
        if( this.payTypes == null){
            return;
        }
        if(payTypeToChange.isFontPayWompi == false){
            return;
        }

        payTypeToChange.name = newName;
    }
}
