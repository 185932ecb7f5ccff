/*
 * Drives the screen where a hotel room reservation is filled in and sent: it picks who heads the
 * reservation (the logged-in member, another member, or a guest chosen from a list or typed into a
 * form), adds companions, toggles extras and builds the request parameters. State is shared
 * through the inherited hotelManager, which holds the head, the companion list and the option
 * flags, while its configuration decides which controls are visible and what they are labelled.
 * Picking a head or a companion opens a child screen whose result returns through onActivityResult
 * under one of four request codes. send validates the input, then setReservation is reached, and
 * the createParamsMap override reads everything gathered here. init must run after the views are
 * found, because it copies them into inherited fields.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelField;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelModuleContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubHotelReservationActivity extends HotelReservationTurnActivity{
    /**
     * Codes 7 and 8 return the head of the reservation (guest or member), while 9 and 10 return a
     * companion (member or guest); onActivityResult dispatches on these values alone.
     */
    private static final int REQUEST_HEADER_GUEST_RESERVATION = 7;
    private static final int REQUEST_HEADER_MEMBER_RESERVATION = 8;
    private static final int REQUEST_MEMBER_RESERVATION = 9;
    private static final int REQUEST_GUEST_RESERVATION = 10;


    RelativeLayout parentLayout;
    //dialog de carga
    View mServiceProgressView;

    RadioButton memberRadio;
    LinearLayout parentGuest;

    EditText memberEditText;
    Button selectGuest;

    TextView hotelResumeText;
    TextView hotelText;
    /**
     * Text written into memberEditText when the guest option is chosen.
     */
    String sGuestName;

    //agregar acompañantes
    Button addGuests;

    //formulario de comentarios
    EditText commentsEdit;
    //checkboxes de opciones
    CheckBox YesAdd;
    CheckBox nanny;
    CheckBox crib;
    //guest button
    RadioButton guestRadio;
    //service data
    HotelModuleContext moduleContext;
    //view layour contenedor de datos adicionales
    View allowAdditionalParent;
    //contenedor de campos de invitado
    LinearLayout parentGuestFields;
    //formulario de invitado
    LinearLayout parentGuestForm;
    //vista de header del 1er guest
    TextView textGuestForm;
    //dynamic views
    List<View> mResultViews;
    //labels
    String buttonLabelOwnerReservation;
    /**
     * Defaults are set from string resources in showReservation and replaced by non-empty config
     * labels; the owner pair labels the head dialog and the companion pair labels the companion
     * dialog.
     */
    String labelOptionOwnerPartner;
    String labelOptionOwnerExternal;
    String labelOptionCompanionExternal;
    String labelOptionCompanionPartner;
    //configuracion de la reservacion
    ClubHotelConfiguration config;

    //timer view
    TextView timerTextView;
    View clockContainerLayout;
    LinearLayout parentFieldsLayout;
    /**
     * Shut down only in onDestroy.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_reservation);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        memberRadio = findViewById(R.id.memberRadio);
        parentGuest = findViewById(R.id.parentGuest);
        guestRadio = findViewById(R.id.guestRadio);

        memberEditText = findViewById(R.id.memberEditText);
        selectGuest = findViewById(R.id.selectGuest);

        hotelResumeText = findViewById(R.id.hotelResumeText);
        hotelText = findViewById(R.id.hotelText);
        textGuestForm = findViewById(R.id.textGuestForm);

        addGuests = findViewById(R.id.addGuests);

        commentsEdit = findViewById(R.id.commentsEdit);

        YesAdd = findViewById(R.id.YesAdd);
        nanny = findViewById(R.id.nanny);
        crib = findViewById(R.id.crib);

        allowAdditionalParent = findViewById(R.id.allowAdditionalParent);
        //componente del formulario de invitado
        parentGuestFields = findViewById(R.id.parentGuestFields);
        parentGuestForm = findViewById(R.id.parentGuestForm);
        //componente de tiempo de reservacion
        timerTextView = findViewById(R.id.timerTextView);
        clockContainerLayout = findViewById(R.id.clockContainerLayout);
        parentFieldsLayout = findViewById(R.id.parentFieldsLayout);

        // Read by createParamsMap for the selected module id, so it must be set before any
        // reservation is sent.
        moduleContext = HotelModuleContext.getInstance();
        init();

        selectGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGuest();
            }
        });

        addGuests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGuests();
            }
        });

        //listener del button "enviar"
        final Button button = findViewById(R.id.send);
        // The send button is optional in the layout; without it the listener is not attached and
        // send is never triggered from here.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
        }
        //listener del button back
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The timer is stopped before finishing so it does not keep running; the screen's
                // original intent is handed back with RESULT_OK.
                hotelManager.stopTimer();
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    /**
     * Points the inherited progress view, timer text, field container and root layout at this
     * screen's views, so the base class draws into this layout. The timer activity is registered
     * and the config read before showReservation needs them. Listeners are attached after
     * showReservation, so the radio state it sets does not trigger them.
     */
    public void init(){
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        mTimerTextView = timerTextView;
        parentFields = parentFieldsLayout;
        hotelManager.setTurnTimerActivity(this);
        config = hotelManager.getConfigHotel();
        setupClubInfo(true, null);
        // With no member loaded, showReservation is skipped: the clock, summary, labels,
        // visibility and dynamic fields stay at their layout defaults.
        if(mMember!=null){
            showReservation();
        }

        //listeners del radiobutton
        memberRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkMemberOption(isChecked);
            }
        });

        guestRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkMemberOption(!isChecked);
            }
        });

        // Stores the additional-guest flag and repaints the companion list.
        YesAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hotelManager.setbAditionalGuest(isChecked);
                setupGuestUI();
            }
        });

        crib.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hotelManager.setbCrib(isChecked);
            }
        });

        nanny.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hotelManager.setbNanny(isChecked);
            }
        });

    }

    /**
     * Rebuilds the guest form on the UI thread, one row per configured guest field. mResultViews
     * is recreated only when the field list is non-null; otherwise it keeps its old value, null at
     * first, which makes checkFormGuestFields fail.
     */
    public void paintGuestFields(){
        runOnUiThread(() -> {
            parentGuestFields.removeAllViews();
            if(config.formFieldsGuest!=null){
                mResultViews = new ArrayList<>();
                for(int i =0; i< config.formFieldsGuest.size(); i++){
                    ClubHotelField field = config.formFieldsGuest.get(i);
                    View addView = createView(field);
                    if(addView!=null)
                        parentGuestFields.addView(addView);
                }
            }
        });
    }

    /**
     * Uses field.field as the tag, hint and label of the row, and prefills any valueSelected so
     * typed values survive a repaint. The edit text is appended to mResultViews, so mResultViews
     * must exist and rows must be built in field order for the index pairing in
     * checkFormGuestFields.
     */
    private View createView(ClubHotelField field){
        RelativeLayout row = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_hotel_text_cell, null);
        setColor(row);

        EditViewSFUIDisplayThin editText = row.findViewById(R.id.editText);
        editText.setTag(field.field);
        //setup  editext
        editText.setHint(field.field);//field de tag
        //setup text view
        TextViewSFUIDisplayThin textView = row.findViewById(R.id.textView);
        textView.setText(field.field);//field de display
        //setup valor optenido

        if(!TextUtils.isEmpty(field.valueSelected)){
            editText.setText(field.valueSelected);
        }

        mResultViews.add(editText);
        return row;
    }

    /**
     * Starts the clock and makes the member the default head, then fills the summary from the
     * season and the entry and exit dates. Labels get resource defaults, then config overrides.
     * The guest form and the inherited config fields are painted last.
     */
    private void showReservation(){
        painClock();
        checkMemberOption(true);
        String checkInStr = hotelManager.getsEntryDate();
        String checkOutStr = hotelManager.getsExitDate();

        String season = hotelManager.getParams().season;

        hotelResumeText.setText(String.format(getString(R.string.hotel_resume),season,checkInStr,checkOutStr));
        buttonLabelOwnerReservation = getString(R.string.hotel_select_guest);
        selectGuest.setText(buttonLabelOwnerReservation);
        labelOptionOwnerPartner = getString(R.string.reservation_guess_member_type);
        labelOptionOwnerExternal = getString(R.string.reservation_guess_extern_type);
        labelOptionCompanionExternal = getString(R.string.reservation_guess_extern_type);
        labelOptionCompanionPartner = getString(R.string.reservation_guess_member_type);
        if(config != null){
            boolean allowAdditional = hotelManager.getRoom().isAllowAditional();
            boolean showButton = Utils.checkShowServiceField(config.aditionalButton);
            // The additional-guest section appears only when the room allows extras and the config
            // enables the button; either one alone hides it.
            allowAdditionalParent.setVisibility(allowAdditional && showButton ? View.VISIBLE :View.GONE);
            boolean isGuestChecked = Utils.checkShowServiceField(config.buttonGuesst);
            guestRadio.setVisibility(isGuestChecked ? View.VISIBLE : View.GONE);
            boolean isNannyChecked = Utils.checkShowServiceField(config.nannyButton);
            nanny.setVisibility(isNannyChecked ? View.VISIBLE : View.GONE);
            boolean isCribChecked = Utils.checkShowServiceField(config.buttonCrib);
            crib.setVisibility(isCribChecked ? View.VISIBLE : View.GONE);
            boolean isCommentsChecked = Utils.checkShowServiceField(config.comments);
            commentsEdit.setVisibility(isCommentsChecked ? View.VISIBLE : View.GONE);

            String companionLabel = config.getLabelCompanion(hotelManager.getReservationType());
            if(!TextUtils.isEmpty(companionLabel)){
                addGuests.setText(config.getLabelCompanion(hotelManager.getReservationType()));
            }


            if(!TextUtils.isEmpty(config.memberLabelReservation)){
                hotelText.setText(config.memberLabelReservation);
            }

            // This label serves as both the guest form header and the select-guest button text;
            // checkMemberOption later restores the button from buttonLabelOwnerReservation.
            if(!TextUtils.isEmpty(config.guestLabelReservation)){
                textGuestForm.setText(config.guestLabelReservation);
                buttonLabelOwnerReservation = config.guestLabelReservation;
                selectGuest.setText(buttonLabelOwnerReservation);
            }

            if(!TextUtils.isEmpty(config.labelOwnerReservationPartner)){
                memberRadio.setText(config.labelOwnerReservationPartner);
            }

            if(!TextUtils.isEmpty(config.labelOwnerReservationExternal)){
                guestRadio.setText(config.labelOwnerReservationExternal);
            }

            if(!TextUtils.isEmpty(config.labelOptionOwnerReservationPartner)){
                labelOptionOwnerPartner = config.labelOptionOwnerReservationPartner;
            }

            if(!TextUtils.isEmpty(config.labelOptionOwnerReservationExternal)){
                labelOptionOwnerExternal = config.labelOptionOwnerReservationExternal;
            }

            String labelCompanionPartnerOption = config.getLabelCompanionPartnerOption(hotelManager.getReservationType());
            if(!TextUtils.isEmpty(labelCompanionPartnerOption)){
                labelOptionCompanionPartner = labelCompanionPartnerOption;
            }

            String labelCompanionExternalOption = config.getLabelCompanionExternalOption(hotelManager.getReservationType());
            if(!TextUtils.isEmpty(labelCompanionExternalOption)){
                labelOptionCompanionExternal = labelCompanionExternalOption;
            }

            paintGuestFields();
            // Hands the configured reservation fields to the inherited list before repaintFields
            // draws them.
            fields = (ArrayList) config.fields;
            repaintFields();
        }
    }

    /**
     * When true, mMember becomes the head and only the name field shows. When false, the head is
     * cleared and config.guestForm picks the input. If it is enabled, the guest form shows. If
     * not, the picker button and name field show. Example: guestForm disabled and guest chosen
     * shows the picker and sGuestName. The false branch reads config, so config must be loaded
     * before the guest option can be chosen.
     */
    private void checkMemberOption(boolean isSelected){
        if(isSelected){
            //si se selecciono el socio se envia como cabeza de reservacion
            hotelManager.setHeaderReservation(mMember);
            selectGuest.setText(buttonLabelOwnerReservation);
            selectGuest.setVisibility(View.GONE);
            parentGuestForm.setVisibility(View.GONE);
            memberEditText.setVisibility(View.VISIBLE);
        }else{
            hotelManager.setHeaderReservation(null);
            //si se selecciono invitado se verifica si se requiere formulario
            boolean isGuestReservation = Utils.checkShowServiceField(config.guestForm);
            if(isGuestReservation){
                parentGuestForm.setVisibility(View.VISIBLE);
                selectGuest.setVisibility(View.GONE);
                memberEditText.setVisibility(View.GONE);
            }else{
                parentGuestForm.setVisibility(View.GONE);
                selectGuest.setVisibility(View.VISIBLE);
                memberEditText.setVisibility(View.VISIBLE);
            }
        }
        // Setting both radios keeps them exclusive even when this is called from code rather than
        // a tap.
        memberRadio.setChecked(isSelected);
        guestRadio.setChecked(!isSelected);

        memberEditText.setHint(getString(R.string.select_guest));
        // When the member option is selected without a loaded member, the field is left empty.
        memberEditText.setText(isSelected ? (mMember != null ? mMember.memberName : null) : sGuestName);
    }

    /**
     * Routes by the option type configured for the current reservation type: "solo_socio" opens
     * the member filter, "solo_externo" opens the guest list and "externo_y_socio" asks first. An
     * empty or unmatched value falls back to openOldFlowExternalGuest. With no config, nothing
     * opens.
     */
    public void selectGuest(){
        //direccion segun el tipo de opcion de reservacion
        if(config != null){
            String typeOption = config.getTypeOptionReservation(hotelManager.getReservationType());
            if(TextUtils.isEmpty(typeOption)){
                openOldFlowExternalGuest();
                return;
            }

            if(typeOption.equalsIgnoreCase("solo_socio")){
                openFilterPartner();
            }else if(typeOption.equalsIgnoreCase("solo_externo")){
                openFilterExternal();
            }else if(typeOption.equalsIgnoreCase("externo_y_socio")){
                openBothExternalAndPartner();
            }else{
                openOldFlowExternalGuest();
            }
        }
    }

    /**
     * When the config allows the external option for this reservation type, the user chooses in a
     * dialog; otherwise the guest list opens directly.
     */
    private void openOldFlowExternalGuest(){
        boolean isAllowOptionExternal = config.isAllowGuestExternalOption(hotelManager.getReservationType());
        if(isAllowOptionExternal){
            openBothExternalAndPartner();
        }else{
            openFilterExternal();
        }
    }

    private void openBothExternalAndPartner(){
        // The positive button carries the member label and opens the member filter; the negative
        // button carries the external label and opens the guest list.
        showMessageTwoButton(getString(R.string.reservation_guess_type), labelOptionOwnerPartner, labelOptionOwnerExternal, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                openFilterPartner();
            }

            @Override
            public void doButtonNegative() {
                openFilterExternal();
            }
        });
    }

    private void openFilterExternal(){
        //direccion a la pantalla de invitados
        Intent intent = new Intent(ClubHotelReservationActivity.this, ClubGuestHotelActivity.class);
        // Opens the same guest screen as the companion flow; only this request code makes the
        // result become the head instead of a companion.
        startActivityForResult(intent, REQUEST_HEADER_GUEST_RESERVATION);
    }

    private void openFilterPartner(){
        //direccion a la pantalla de socios
        Intent intent = new Intent(ClubHotelReservationActivity.this, ClubMemberFilterActivity.class);
        startActivityForResult(intent, REQUEST_HEADER_MEMBER_RESERVATION);
    }

    /**
     * Mirrors selectGuest with the companion option type and labels, so results come back under
     * codes 9 and 10 and pass through the capacity check.
     */
    public void addGuests(){
        //direccion segun el tipo de opcion de acompañante
        if(config != null){
            String typeCompanionOption = config.getTypeCompanionOptionReservation(hotelManager.getReservationType());
            if(TextUtils.isEmpty(typeCompanionOption)){
                openOldCompanionFlowExternalGuest();
                return;
            }

            if(typeCompanionOption.equalsIgnoreCase("solo_socio")){
                openFilterCompanionPartner();
            }else if(typeCompanionOption.equalsIgnoreCase("solo_externo")){
                openFilterCompanionExternal();
            }else if(typeCompanionOption.equalsIgnoreCase("externo_y_socio")){
                openBothCompanionExternalAndPartner();
            }else{
                openOldCompanionFlowExternalGuest();
            }
        }

    }

    /**
     * Same decision as openOldFlowExternalGuest, leading to the companion variants.
     */
    private void openOldCompanionFlowExternalGuest(){
        boolean isAllowOptionExternal = config.isAllowGuestExternalOption(hotelManager.getReservationType());
        if(isAllowOptionExternal){
            openBothCompanionExternalAndPartner();
        }else{
            openFilterCompanionExternal();
        }
    }

    private void openBothCompanionExternalAndPartner(){
        showMessageTwoButton(getString(R.string.reservation_guess_type), labelOptionCompanionPartner, labelOptionCompanionExternal, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                openFilterCompanionPartner();
            }

            @Override
            public void doButtonNegative() {
                openFilterCompanionExternal();
            }
        });
    }

    private void openFilterCompanionExternal(){
        //direccion a la pantalla de invitados
        Intent intent = new Intent(ClubHotelReservationActivity.this, ClubGuestHotelActivity.class);
        // The result is added as a companion, not as the head.
        startActivityForResult(intent, REQUEST_GUEST_RESERVATION);
    }

    private void openFilterCompanionPartner(){
        //direccion a la pantalla de socios
        Intent intent = new Intent(ClubHotelReservationActivity.this, ClubMemberFilterActivity.class);
        // A member picked here is added as a companion through setupAddGuest.
        startActivityForResult(intent, REQUEST_MEMBER_RESERVATION);
    }

    @Override
    protected void onDestroy() {
        // The executor is shut down before super.onDestroy, and only if it is still running.
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Members arrive under "VALUE_MEMBER_PARAM" and guests
        // under "VALUE_GUEST_PARAM". Header results replace the head and refresh the name field;
        // companion results go through the capacity check.
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_HEADER_MEMBER_RESERVATION && (resultCode == RESULT_OK)){
            //terminado el request del header y se elijio un socio
            //se configura el objeto como cabeza de partida seleccionando a un socio
            ClubMember member = (ClubMember) data.getParcelableExtra("VALUE_MEMBER_PARAM");
            //se almacena el socio como cabeza de reservacion
            hotelManager.setHeaderReservation(member);
            setupHeaderUI();
        }

        if(requestCode == REQUEST_HEADER_GUEST_RESERVATION && (resultCode == RESULT_OK)){
            //terminado el request del header y se elijio un invitado
            //se configura el objeto como cabeza de partida seleccionando a un invitado
            ClubHotelGuess member = (ClubHotelGuess) data.getParcelableExtra("VALUE_GUEST_PARAM");
            //se almacena el invitado como cabeza de reservacion
            hotelManager.setHeaderReservation(member);
            setupHeaderUI();
        }

        if(requestCode == REQUEST_MEMBER_RESERVATION && (resultCode == RESULT_OK)){
            //agregando nuevo acompañante en la habitacion se agrego un socio
            ClubMember member = (ClubMember) data.getParcelableExtra("VALUE_MEMBER_PARAM");
            setupAddGuest(member);
        }

        if(requestCode == REQUEST_GUEST_RESERVATION && (resultCode == RESULT_OK)){
            //agregando nuevo acompañante en la habitacion se agrego un invitado
            ClubHotelGuess member = (ClubHotelGuess) data.getParcelableExtra("VALUE_GUEST_PARAM");
            setupAddGuest(member);
        }
    }

    /**
     * Shows the head's name. A member shows memberName, and a guest shows name and lastName joined
     * by one space, so "A" and "B" give "A B". A null head leaves the text unchanged.
     */
    private void setupHeaderUI(){
        Object headerReservation = hotelManager.getHeaderReservation();
        if(headerReservation != null){
            if(headerReservation instanceof ClubMember){
                ClubMember member = (ClubMember) headerReservation;
                memberEditText.setText(member.memberName);
            }

            if(headerReservation instanceof ClubHotelGuess){
                ClubHotelGuess guess = (ClubHotelGuess) headerReservation;
                memberEditText.setText(guess.name + " " +guess.lastName);
            }
        }
    }


    /**
     * The room capacity is checked before storing. When the room is full the object is dropped and
     * a dialog reports the maximum number of people.
     */
    private void setupAddGuest(Object object ){
        //validando por el limite de los invitados
        boolean isAvailableRoom = hotelManager.calcaulateCapacity();
        if (isAvailableRoom) {
            //almacenando el objecto como acompañante
            hotelManager.setClubObjReservation(object);
            //pintado los acompañantes en la pantalla principal
            setupGuestUI();
        }else{
            showDialogResponse(String.format(getString(R.string.error_maximum_hotel_guests), hotelManager.getMaxNumInRoom()+""));
        }
    }

    /**
     * Redraws the companion rows on the UI thread from hotelManager's list. Each entry is cast to
     * ClubListable for its label, so every stored companion must implement it. A row's remove
     * button removes that entry and redraws the list.
     */
    public void setupGuestUI(){
        //remover todos los views del parent
        runOnUiThread(() -> {
            parentGuest.removeAllViews();

            //obteniendo resultado de acompañantes del hotel manager
            if(hotelManager.getGuests() != null && hotelManager.getGuests().size() != 0){
                for(Object o : hotelManager.getGuests()){
                    ClubListable listable = (ClubListable) o;
                    RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_hotel_guest_added_cell, null);
                    setColor(relativeLayout);
                    //cargnado llaber del guest
                    TextViewSFUIDisplayThin guestLabel = relativeLayout.findViewById(R.id.title1);
                    guestLabel.setText(listable.getText3());
                    //necditando el button para remover al accompañante
                    relativeLayout.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hotelManager.removeObjReservation(o);//removiendo al acompañante
                            setupGuestUI();//volviendo a mostrar los acompañantes restantes
                        }
                    });
                    //agregando el view al parent de las invitados
                    parentGuest.addView(relativeLayout);

                }
            }
        });
    }

    public void send(){
        // Guest head with the form enabled: the form must validate. Guest head without the form: a
        // head must already be picked, or a message asks for one. Member head: the request goes
        // straight on.
        if(guestRadio.isChecked()){
            //verificando si es invitado y requiere formulario
            if(Utils.checkShowServiceField(config.guestForm)){
                //se entra en modo formulario
                boolean isFormOK = checkFormGuestFields();
                if(isFormOK){
                    setHotelReservation();
                }
            }else if(hotelManager.getHeaderReservation() !=null){
                setHotelReservation();
            }else{//no se selecciono ningun guest
                showMessageOneButton(getString(R.string.must_select_guest), R.string.dialog_ok, null);
            }
        }else{
            setHotelReservation();
        }
    }


    private void setHotelReservation(){
        // The inherited checkFields validation runs only when the config has reservation fields;
        // with none, or with no config, setReservation is called directly.
        if (config != null && config.fields != null && config.fields.size() >0 && !checkFields(true)) {
            return;
        }else{
            setReservation();
        }
    }


    /**
     * Pairs each edit text with the guest field at the same index. It stops at the first empty
     * field, shows a toast naming it and returns false. Example: with fields A and B, A filled and
     * B empty, A.valueSelected is saved, B is reported, and false is returned. A null view list
     * also returns false.
     */
    private boolean checkFormGuestFields(){
        if(mResultViews == null) return false;
        for(int i =0; i<mResultViews.size(); i++){
            View view = mResultViews.get(i);
            ClubHotelField field = config.formFieldsGuest.get(i);
            EditViewSFUIDisplayThin editText = view.findViewById(R.id.editText);
            editText.setError(null);
            String value = editText.getText().toString();
            if(TextUtils.isEmpty(value)){
                String errorMessage = getString(R.string.empty_field)+ " " +field.field;
                showToastMesagge(errorMessage);
                return false;
            }
            //seteando el valor optenido
            field.valueSelected = value;
        }
        return true;
    }

    @Override
    protected Map<String, String> createParamsMap() {
        Map<String, String> postData = new HashMap<String, String>();
        //se obtiene la manera de reservar
        postData.put("action", saveReservation);
        //algunos campos fijos
        postData.put("IDSocio", mContext.getMemberInfo(null).idMember);
        postData.put("IDHabitacion", hotelManager.getRoom().id);
        postData.put("IDTemporadaAlta", hotelManager.getParams().idSeason);
        postData.put("Temporada", hotelManager.getParams().season);
        postData.put("IDModulo", moduleContext.getIdModuleSelected());

        //obteniendo quien es la cabeza de reservacion
        Object reservation = hotelManager.getHeaderReservation();
        //se debe de validar is es invitado y se debe enviar todos los datos del invitado
        boolean isGuestForm = Utils.checkShowServiceField(config.guestForm);
        // With the guest form in use, every form field is sent under its own label. A field
        // labelled "Nombre", in any case, replaces the stored head with a new guest built from its
        // value. IDInvitadoHotel and IDBeneficiario are not added in this branch.
        if(isGuestForm && guestRadio.isChecked()){//se envian los datos de cebeza como invitados
            postData.put("CabezaReserva", "Invitado");
            //getting values of field
            for(ClubHotelField field : config.formFieldsGuest){
                postData.put(field.field, field.valueSelected);
                //almacenando el nombre del invitado
                if(field.field.equalsIgnoreCase("Nombre")){
                    hotelManager.setHeaderReservation(new ClubHotelGuess(field.valueSelected, ""));
                }
            }

        }else{// no se utiliza form
            //verifica si es socio el cabeza de reservacion
            if(reservation instanceof ClubMember){
                ClubMember member = (ClubMember) reservation;
                postData.put("CabezaReserva", "Socio");
                postData.put("IDInvitadoHotel", "");
                postData.put("IDBeneficiario", member.idMember);//IDBeneficiario se utiliza para mandar socio o invitado
            }
            //verifica si es invitado el cabeza de reservacion
            if(reservation instanceof ClubHotelGuess){
                //se envia al servidor como invitado
                ClubHotelGuess guess = (ClubHotelGuess) reservation;
                postData.put("CabezaReserva", "Invitado");
                postData.put("IDInvitadoHotel", guess.id);
                //IDBeneficiario se utiliza para mandar socio o invitado esta dato no se envia porque no hay
                postData.put("IDBeneficiario", "");
            }
        }
        //setting fields always
        postData.put("FechaInicio",  hotelManager.getsEntryDate());
        postData.put("FechaFin",  hotelManager.getsExitDate());
        // Boolean options are sent as "S" or "N".
        postData.put("Ninera", hotelManager.isbNanny() ? "S" : "N");
        postData.put("Corral",  hotelManager.isbCrib() ? "S" : "N");
        // Counts the head plus the companions, so two companions give "3".
        postData.put("NumeroPersonas", hotelManager.getGuests().size()+1 +"");
        postData.put("Adicional", hotelManager.isbAditionalGuest() ? "S" : "N");
        postData.put("AcompananteSocio", hotelManager.getFormatGuests());
        postData.put("Observaciones", commentsEdit.getText().toString());
        postData.put("TipoReserva", hotelManager.getReservationType().type);
        // Config is read without a null check here and above, so a loaded config is required;
        // CamposReserva is sent only when extra fields are configured.
        if (config.fields != null && config.fields.size() >0 ) {
            postData.put("CamposReserva", config.getValuesForm());
        }

        return postData;
    }

}
