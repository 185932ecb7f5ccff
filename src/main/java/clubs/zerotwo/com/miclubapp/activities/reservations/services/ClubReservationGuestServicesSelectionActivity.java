/*
 * Lets the user choose add-on service options and, where allowed, a caddie for the guest whose
 * services are being edited in a reservation, then closes with RESULT_OK. init takes the
 * reservation from the shared context, either the detail reservation when opened for edition or
 * the current reservation's service otherwise, and finds the guest to edit. repaintFields builds
 * one cell per service characteristic through createView and records each choice container in
 * mResultViews, tagged with the characteristic id. checkEmptyField later finds those containers
 * with getFieldViewById and writes the checked choices back into the characteristic objects.
 * sendButton validates the choices, stores the caddie on the guest and returns, so results travel
 * through those shared objects rather than through result extras.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristicValue;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

import java.util.ArrayList;
import java.util.List;

public class ClubReservationGuestServicesSelectionActivity extends ClubTurnRerservationActivityRet {
    /**
     * Serves both as the intent extra key read in init and as the key in the saved-state bundle.
     */
    public static String PARAM_FROM_EDITION="PARAM_FROM_EDITION";

    View mServiceProgressView;

    TextView guestName;
    ViewGroup parentFieldsLayout;

    RelativeLayout parentLayout;

    TextView textView;
    TextView timerTextView;
    ClubReservation mService;
    ClubReservationMember mCurrentGuestToEdit;
    ViewGroup parentLayoutres;

    /**
     * Request code for the caddie picker; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int SELECT_CADDIES = 777772;

    Button selectCaddie;
    TextView selectCaddieText;
    ViewGroup selectCaddieParent;
    /**
     * Stays null until the picker returns a caddie or the guest already has one; it is copied onto
     * the guest only when sendButton passes validation.
     */
    ServiceCaddie caddieSelected=null;
    private boolean bFromEdition = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_services_selection);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        guestName=findViewById(R.id.guestName);
        selectCaddie=findViewById(R.id.selectCaddie);
        selectCaddieText=findViewById(R.id.selectCaddieText);
        selectCaddieParent=findViewById(R.id.selectCaddieParent);


        parentFieldsLayout=findViewById(R.id.parentFieldsLayout);
        parentLayout=findViewById(R.id.parentLayout);
        parentLayoutres=findViewById(R.id.parentLayoutres);
        timerTextView=findViewById(R.id.timerTextView);
        textView=findViewById(R.id.textView);

        findViewById(R.id.sendButton).setOnClickListener(v->sendButton());
        init();
    }

    /**
     * This screen's root layout and progress view are assigned to the inherited fields before
     * setupClubInfo is called.
     */
    void init(){
        parentClubLayout=parentLayout;
        mProgressView=mServiceProgressView;

        setupClubInfo(true,null);
        bFromEdition=getIntent().getBooleanExtra(PARAM_FROM_EDITION,false);
        // The edition path hides the reservation timer section and clears the timer view. The
        // other path leaves mService null when there is no current reservation, and then no caddie
        // button or fields are built.
        if(bFromEdition){
            mService=mContext.getCurrentDetailReservation();
            parentLayoutres.setVisibility(View.GONE);
            mTurnTimerTextView=null;
        }else{
            mStrategy=mContext.getCurrentReservation();
            if(mStrategy!=null) mService=mStrategy.getService();
            parentLayoutres.setVisibility(View.VISIBLE);
            mTurnTimerTextView=timerTextView;
        }

        if(mService!=null){
            textView.setText(Utils.getStringText(getString(R.string.select_services_reservation_text),mService.aditionalsSelectLabel));
            // An empty symbol keeps the "$" default declared on formatMoneySymbol.
            if(!TextUtils.isEmpty(mService.moneySimbol))formatMoneySymbol=mService.moneySimbol;

            mCurrentGuestToEdit=mService.getCurrentGuestToEditServices();
            // Without a guest to edit, no fields are drawn and checkFields returns true right
            // away.
            if(mCurrentGuestToEdit!=null){
                selectCaddieui();
                // The caddie button is set up first, then any caddie saved earlier on the guest is
                // shown again.
                caddieSelected=mCurrentGuestToEdit.caddieSelected;
                paintCaddieInfo(caddieSelected);
                repaintFields();
            }
        }
        if(!bFromEdition)mTurnTimerTextView=timerTextView;

    }

    /**
     * Shows the caddie row only when the service allows choosing one; the button label is built
     * from the service's caddie label.
     */
    public void selectCaddieui(){
        runOnUiThread(()->{
            selectCaddieParent.setVisibility(mService.bAllowSelectCaddie?View.VISIBLE:View.GONE);
            selectCaddie.setText(Utils.getStringText(getString(R.string.select_caddie),mService.labelSelectCaddie));
            selectCaddie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSelectCaddie();
                }
            });
        });
    }
    /**
     * The edition flag is forwarded to the picker, and its answer arrives in onActivityResult
     * under SELECT_CADDIES.
     */
    private void openSelectCaddie(){
        Intent intent =new Intent(this,ClubReservationGuestCaddiesSelectionActivity.class);
        intent.putExtra(ClubReservationGuestCaddiesSelectionActivity.PARAM_FROM_EDITION,bFromEdition);
        startActivityForResult(intent,SELECT_CADDIES);
    }
    public void repaintFields(){
        runOnUiThread(()->{
            if(mCurrentGuestToEdit.serviceCharacteristics!=null){
                this.guestName.setText(mCurrentGuestToEdit.memberName);
                // Old views are removed and mResultViews is reset, so lookups by field id cannot
                // find groups from an earlier render.
                parentFieldsLayout.removeAllViews();
                mResultViews=new ArrayList<>();
                for (int i = 0; i < mCurrentGuestToEdit.serviceCharacteristics.size(); i++) {
                    View view=createView(mCurrentGuestToEdit.serviceCharacteristics.get(i));
                    // Characteristics whose type is not SELECT, RADIO or CHECKBOX give a null view
                    // and are skipped, so they get no cell.
                    if(view!=null)parentFieldsLayout.addView(view);
                }
            }
        });

    }

    /**
     * Holds the RadioGroup or LinearLayout inside each cell, not the cell itself, tagged with the
     * characteristic id for getFieldViewById.
     */
    List<View> mResultViews;
    /**
     * The type is matched case-insensitively against ClubFieldType names. SELECT and RADIO both
     * become a single-choice radio group, and CHECKBOX becomes a multiple-choice list.
     */
    private View createView(ServiceCharacteristics field) {

        LayoutInflater inflater = getLayoutInflater();
        if(inflater!=null){
            if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())||
                    field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){

                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_characteristic_single_choice_cell, null);
                setColor(relativeLayout);
                RadioGroup rg = (RadioGroup) relativeLayout.findViewById(R.id.myRadioGroup);
                if(field.values!=null){
                    for (int i=0; i<field.values.size(); i++) {
                        ServiceCharacteristicValue item =field.values.get(i);

                        RadioButton rdbtn = new RadioButton(this);
                        rdbtn.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                        rdbtn.setTextColor(Color.parseColor("#565656"));

                        // The button id is its index in field.values, which checkEmptyField relies
                        // on. If the third value is checked, getCheckedRadioButtonId gives 2 and
                        // values.get(2) is chosen.
                        rdbtn.setId(i);
                        String info=item.name+"("+formatMoneySymbol+Utils.getPriceValue(item.valuecost,mService.bAllowShowDecimal)+")";

                        // Out-of-stock values get a prefix and are disabled, yet a value already
                        // saved as selected is still checked below.
                        if(item.isOutStock()){
                            info = getString(R.string.out_stock)+ info;
                            rdbtn.setEnabled(false);
                        }
                        rdbtn.setText(info);
                        // Only the first saved value is used to preselect a radio button.
                        if(field.valueSelected!=null && field.valueSelected.size()>0){
                            ServiceCharacteristicValue sfields = field.valueSelected.get(0);
                            if(sfields.id.equals(item.id))rdbtn.setChecked(true);
                        }
                        rg.addView(rdbtn);
                    }
                }
                TextView labelName=relativeLayout.findViewById(R.id.name);
                labelName.setText(field.name);
                // The tag goes on the RadioGroup, which is the view kept in mResultViews.
                rg.setTag(field.id);
                mResultViews.add(rg);
                return relativeLayout;

            }else if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){

                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_characteristic_multiple_choice_cell, null);
                setColor(relativeLayout);
                LinearLayout rg = (LinearLayout) relativeLayout.findViewById(R.id.myCheckGroup);
                if(field.values!=null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ServiceCharacteristicValue item = field.values.get(i);

                        CheckBox rdbtn = new CheckBox(this);
                        rdbtn.setId(i);

                        rdbtn.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                        rdbtn.setTextColor(Color.parseColor("#565656"));

                        String info=item.name+"("+formatMoneySymbol+Utils.getPriceValue(item.valuecost,mService.bAllowShowDecimal)+")";

                        if(item.isOutStock()){
                            info = getString(R.string.out_stock)+ info;
                            rdbtn.setEnabled(false);
                        }
                        rdbtn.setText(info);
                        // Child index i matches values index i, and checkEmptyField reads checked
                        // boxes back by that same index.
                        rg.addView(rdbtn);
                        if(field.valueSelected!=null && field.valueSelected.size()>0) {
                            for (ServiceCharacteristicValue sfields : field.valueSelected) {
                                if (sfields.id.equals(item.id)) rdbtn.setChecked(true);
                            }
                        }
                        // After each toggle the selection is read back into the field. If
                        // maximunAllowedFields returns false, the box is unchecked again.
                        // valueSelected can still list that value until the next read, which
                        // sendButton's checkFields performs.
                        rdbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkEmptyField(field,false);
                                if(!field.maximunAllowedFields()){
                                    if(rdbtn.isChecked())rdbtn.setChecked(false);
                                }
                            }
                        });


                    }
                }
                TextView labelName=relativeLayout.findViewById(R.id.name);
                labelName.setText(field.getHeaderName(getString(R.string.max_delivery_products)));
                rg.setTag(field.id);
                mResultViews.add(rg);
                return relativeLayout;
            }
        }
        return null;
    }

    /**
     * Stops at the first field that fails, so at most one message is shown.
     */
    private boolean checkFields(boolean bShowMessage) {
        if(mCurrentGuestToEdit==null||mCurrentGuestToEdit.serviceCharacteristics==null)return true;
        for (int i = 0; i < mCurrentGuestToEdit.serviceCharacteristics.size(); i++) {
            if(!checkEmptyField(mCurrentGuestToEdit.serviceCharacteristics.get(i),bShowMessage))return false;
        }
        return true;
    }

    /**
     * Rebuilds valueSelected and valueSelectedString from the on-screen controls as a side effect.
     * A missing radio group leaves the field unchanged, while a missing checkbox group returns
     * false. The required check runs only when bShowMessage is true, so the checkbox click handler
     * never blocks.
     */
    private boolean checkEmptyField(ServiceCharacteristics field,boolean bShowMessage) {
        if(field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString())||field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){
            RadioGroup view = (RadioGroup) getFieldViewById(field.id);
            if(view!=null){
                // When nothing is checked this is -1, no index matches, and the selection stays
                // empty.
                int radioButtonID = view.getCheckedRadioButtonId();
                field.valueSelected=new ArrayList<>();
                field.valueSelectedString="";
                for (int i=0; i<field.values.size(); i++) {
                    if(i!=radioButtonID)continue;
                    ServiceCharacteristicValue item =field.values.get(i);
                    field.valueSelected.add(item);
                    field.valueSelectedString=item.name;
                    break;
                }
            }
        }
        if(field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){
            LinearLayout view = (LinearLayout) getFieldViewById(field.id);
            if(view!=null) {
                field.valueSelected = new ArrayList<>();
                String text="";
                for (int i = 0; i < view.getChildCount(); i++) {
                    CheckBox b = (CheckBox) view.getChildAt(i);
                    if (b.isChecked()) {
                        ServiceCharacteristicValue item =field.values.get(i);
                        field.valueSelected.add(item);
                        // Button texts are joined with commas, price labels included. With two
                        // boxes checked the result is "A($5),B($3)".
                        if(!TextUtils.isEmpty(text))text+=",";
                        text+=b.getText().toString();
                    }
                }
                field.valueSelectedString=text;
            }else{
                return false;
            }
        }

        if(bShowMessage && field.isRequired()){
            if(TextUtils.isEmpty(field.valueSelectedString)){
                showToastMesagge(getString(R.string.empty_field)+ " "+field.name);
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the first container whose tag equals the id, or null. RadioGroup is tested before
     * LinearLayout because a RadioGroup is also a LinearLayout.
     */
    public Object getFieldViewById(String field) {
        if(mResultViews!=null){
            for (int i = 0; i < mResultViews.size(); i++) {
                Object view= mResultViews.get(i);
                if(view instanceof EditViewSFUIDisplayThin){
                    EditViewSFUIDisplayThin viewText=(EditViewSFUIDisplayThin)view;
                    if(viewText.getTag().equals(field))return view;
                }
                if(view instanceof RadioGroup){
                    RadioGroup viewText=(RadioGroup)view;
                    if(viewText.getTag().equals(field))return view;
                }else
                if(view instanceof LinearLayout){
                    LinearLayout viewText=(LinearLayout)view;
                    if(viewText.getTag().equals(field))return view;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous caddie choice in place.
        if (resultCode == RESULT_OK && requestCode == SELECT_CADDIES) {
            // The extra key must match the one the picker sets.
            caddieSelected = data.getParcelableExtra("CADDIE_SELECTED");
            paintCaddieInfo(caddieSelected);
        }
    }

    String formatMoneySymbol="$";
    public void paintCaddieInfo(ServiceCaddie caddieSelected){
        runOnUiThread(()->{
            // A null caddie leaves the text that is already shown.
            if(caddieSelected!=null){
                selectCaddieText.setText(caddieSelected.getCaddieFormatText(this,mService.bAllowShowDecimal,formatMoneySymbol,mService.itemCaddieLabel));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the edition flag is saved; the reservation objects themselves come from the shared
        // context.
        outState.putBoolean(PARAM_FROM_EDITION, bFromEdition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so init has already used the intent's flag; this only updates
        // the field.
        bFromEdition = savedInstanceState.getBoolean(PARAM_FROM_EDITION);
    }

    public void sendButton(){
        // The mandatory caddie check runs before field validation, and its message names the
        // service's caddie label.
        if(mService.mandatorySelectCaddie&& caddieSelected==null){
            showDialogResponse(String.format(getString(R.string.must_select_caddie),mService.itemCaddieLabel));
            return;
        }

        if(checkFields(true)){
            if(mCurrentGuestToEdit!=null)mCurrentGuestToEdit.caddieSelected =caddieSelected;
            // The launching intent is returned unchanged, because the chosen values already live
            // on the shared characteristic and guest objects.
            this.setResult(RESULT_OK, this.getIntent());
            this.finish();
        }
    }
}
