/*
 * Screen for creating a new carpool trip or editing an existing one, reading its configuration and
 * the trip to edit from the shared CarpoolModuleContext singleton. onCreate binds the views and
 * listeners, then init applies the config's visibility and labels and, in edit mode, prefills the
 * form. The user picks a date, hour, vehicle type (which rebuilds the dynamic field rows),
 * direction and a map point, the last through a separate activity whose result comes back in
 * onActivityResult. send asks for confirmation, checkFields validates in a fixed order, and
 * setCarpool posts the collected fields on a single background thread. On success the activity
 * finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.carpool.CarpoolServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolDataPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolVehicleType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements OnMapReadyCallback so the map fragment found in init can hand its GoogleMap to
 * onMapReady once it is ready.
 */
public class CarpoolCreateEditActivity extends ClubesActivity  implements OnMapReadyCallback {
    View mServiceProgressView;
    RelativeLayout parentLayout;
    /**
     * Stays null until onMapReady runs; paintPoint skips the marker and camera while it is null.
     */
    private GoogleMap mMap;

    /**
     * Row containers for the optional inputs; init shows or hides each one according to a config
     * flag.
     */
    ViewGroup parentPhone,parentValue,brandParent,plateParent,descriptionParent,modelParent,colorParent;
    EditText plate,brand,description, editPhone;
    EditText place;
    EditText capacity;
    EditText model;
    EditText color;
    EditText value;
    Button setDate;
    Button setHour;
    Button setDirection;
    Button setType;
    Button setAddressGps;
    TextView labelDescription,labelPhone;
    CarpoolModuleContext moduleContext;
    /**
     * sDate and sExitHour are set only by the picker callbacks, never by the edit prefill, so
     * checkFields rejects an edit until both are picked again.
     */
    String sDate;
    String sExitHour;
    /**
     * Form values kept as strings; the edit prefill fills them, and checkFields overwrites them
     * from the views just before setCarpool sends them.
     */
    private String splace;
    private String scarpoolcapacity;
    private String scarpoolvalue;
    private String smodel;
    private String scolor;
    private String sPhone;
    private String sBrand;
    private String sPlate;
    private String sDescription;
    ViewGroup parentDestinyOrigin;
    TextView labelAddressGps;
    /**
     * Separator for option lists and multi-choice answers, e.g. values "Small|Large" become two
     * choices.
     */
    protected String wildCardSeparator = "|";
    /**
     * Input views created by createView for the dynamic fields, each tagged with its field id;
     * getFieldViewById searches this list, and repaintFieldsTypeVehicle starts a new one on each
     * redraw.
     */
    public List mResultViews;
    LinearLayout parentFieldsLayout;

    CarpoolServiceClientRetrofit service;
    private static final int REQUEST_TYPES = 1;
    MapFragment map;


    /**
     * One thread, so submissions run one at a time off the UI thread; onDestroy shuts it down.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    CarpoolConfig config;
    CarpoolResponse responseEdit;
    ClubMember mMember;
    /**
     * Index 0 holds the "to club" label and index 1 the "from club" label; posselDirection indexes
     * into this array.
     */
    String[] optionsDirection;
    /**
     * Request code that identifies the result coming back from the map location activity.
     */
    private int GET_MAP_LOCATION = 17771;

    /**
     * -1 means no direction chosen yet and fails checkFields; 0 is sent as "HaciaClub" and 1 as
     * "DesdeClub".
     */
    private int  posselDirection = -1;

    /**
     * Chosen meeting location with coordinates and address; it comes from the edited trip or from
     * the map activity through moduleContext.
     */
    CarpoolDataPoint point;

    /**
     * Chosen vehicle type; its id goes into the request, and null blocks checkFields.
     */
    private CarpoolVehicleType vehicleSelected;

    /**
     * Dynamic fields of the chosen vehicle type; their valueSelected holds the entered answers,
     * and getValuesForm serializes them for the request.
     */
    List<ClubField> copyFieldsFromTypeVehicle;

    /**
     * Binds the views, reads the shared context, wires the buttons and then calls init, which
     * needs config and responseEdit already loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carpool_create_edit);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        setAddressGps = (Button) findViewById(R.id.setAddressGps);
        setHour = (Button) findViewById(R.id.setHour);
        setDate = (Button) findViewById(R.id.setDate);
        modelParent = (ViewGroup) findViewById(R.id.modelParent);
        colorParent = (ViewGroup) findViewById(R.id.colorParent);
        parentPhone = (ViewGroup) findViewById(R.id.parentPhone);
        parentValue = (ViewGroup) findViewById(R.id.parentValue);
        brandParent = (ViewGroup) findViewById(R.id.brandParent);
        plateParent = (ViewGroup) findViewById(R.id.plateParent);
        descriptionParent = (ViewGroup) findViewById(R.id.descriptionParent);
        setDirection = (Button) findViewById(R.id.setDirection);
        setType = (Button) findViewById(R.id.setType);
        place = (EditText) findViewById(R.id.place);
        capacity = (EditText) findViewById(R.id.capacity);
        model = (EditText) findViewById(R.id.model);
        color = (EditText) findViewById(R.id.color);
        value = (EditText) findViewById(R.id.value);
        editPhone = (EditText) findViewById(R.id.editPhone);
        brand = (EditText) findViewById(R.id.brand);
        plate = (EditText) findViewById(R.id.plate);
        description = (EditText) findViewById(R.id.description);
        labelDescription = (TextView) findViewById(R.id.labelDescription);
        labelPhone = (TextView) findViewById(R.id.labelPhone);
        parentDestinyOrigin = (ViewGroup) findViewById(R.id.parentDestinyOrigin);
        labelAddressGps = (TextView) findViewById(R.id.labelAddressGps);
        parentFieldsLayout = (LinearLayout) findViewById(R.id.parentFieldsLayout);

        service = new CarpoolServiceClientRetrofit(this);
        // The member read here is captured again in init and finally read by setCarpool.
        mMember = mContext.getMemberInfo(null);
        moduleContext = CarpoolModuleContext.getInstance();
        // Clears any point left in the shared context, so this screen starts without a selected
        // location unless the edit prefill sets one.
        moduleContext.setDataPointMapSelected(null);
        config = moduleContext.getConfig();
        // A non-null trip here switches the screen to edit mode for init, setCarpool and the
        // success handling.
        responseEdit = moduleContext.getCarpoolToEdit();

        setDate.setOnClickListener(v -> setDate());
        setHour.setOnClickListener(v -> setHour());
        setType.setOnClickListener(v -> setType());
        setDirection.setOnClickListener(v -> setDirection());
        setAddressGps.setOnClickListener(v -> setAddressGps());

        // The send button is null-checked, so a layout without it still loads but cannot submit.
        Button send = (Button)findViewById(R.id.send);
        if(send!=null){
            send.setOnClickListener(v -> send());
        }

        init();



        // Back clears the shared trip-to-edit before closing, so the next time this screen opens
        // it starts in create mode.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(moduleContext!=null) {
                    moduleContext.setCarpoolToEdit(null);
                }

                finish();
            }
        });
    }


    /**
     * Prepares the screen after onCreate: it applies the config's labels and visibility, builds
     * the direction options and, in edit mode, prefills the form.
     */
    void init(){
        // Points the inherited layout and progress fields at this screen's views before the
        // inherited setup call below.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(moduleContext.getTitle());
        setupClubInfo(true,null);
        mMember = mContext.getMemberInfo(null);
        // getMapAsync returns at once; the map arrives later through onMapReady.
        map=(MapFragment)getFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);

        // Resource labels are the defaults, and they are replaced by the config labels whenever
        // config exists.
        String destino =  getString(R.string.to_club_carpool);
        String origen =  getString(R.string.from_club_carpool);

        if(config!=null){
            destino = config.labelToClub;
            origen = config.labelFromClub;

            // Each optional row is visible only when Utils.checkShowServiceField accepts its
            // config flag; otherwise it is GONE and takes no space.
            colorParent.setVisibility(Utils.checkShowServiceField(config.allowColor) ? View.VISIBLE : View.GONE);
            modelParent.setVisibility(Utils.checkShowServiceField(config.allowModel) ? View.VISIBLE : View.GONE);
            parentValue.setVisibility(Utils.checkShowServiceField(config.allowAddValue) ? View.VISIBLE : View.GONE);
            parentPhone.setVisibility(Utils.checkShowServiceField(config.allowAddPhone) ? View.VISIBLE : View.GONE);
            brandParent.setVisibility(Utils.checkShowServiceField(config.allowBrand) ? View.VISIBLE : View.GONE);
            plateParent.setVisibility(Utils.checkShowServiceField(config.allowPlate) ? View.VISIBLE : View.GONE);
            descriptionParent.setVisibility(Utils.checkShowServiceField(config.allowDescription) ? View.VISIBLE : View.GONE);
            // Text for the description and phone hints and labels is built by Utils.getStringText
            // from the default resource string and the config label.
            description.setHint(Utils.getStringText(getString(R.string.carpool_description), config.labelDescription));
            labelDescription.setText(Utils.getStringText(getString(R.string.carpool_description), config.labelDescription));
            editPhone.setHint(Utils.getStringText(getString(R.string.register_phone), config.labelCreatePhone));
            labelPhone.setText(Utils.getStringText(getString(R.string.register_phone), config.labelCreatePhone));

        }

        // The order is fixed, because setupInfoData, setOriginDestinyInterface and setCarpool all
        // treat index 0 as toward the club.
        optionsDirection = new String[2];
        optionsDirection[0] = destino;
        optionsDirection[1] = origen;

        // Prefill runs only in edit mode, after optionsDirection exists, because it reads the
        // direction labels.
        if(responseEdit!=null){
            setupInfoData();
        }

    }

    /**
     * Copies the edited trip into the selections, the text boxes and the dynamic fields.
     */
    private void setupInfoData() {

        // Rebuilds the vehicle type from the trip's id and name, so setType can highlight it and
        // setCarpool can send its id.
        vehicleSelected = new CarpoolVehicleType(responseEdit.idVehicleType,responseEdit.nameVehicleType);
        setType.setText(vehicleSelected.name);

        // "HaciaClub" in any letter case selects index 0 and the trip's origin point; any other
        // value selects index 1 and the destination point. The coordinates are strings parsed to
        // double. If parsing or a null field throws, the chosen direction stays set while point
        // stays null, so the user must pick a location.
        try {
            if (responseEdit.direction.equalsIgnoreCase("HaciaClub")) {
                posselDirection = 0;
                setDirection.setText(optionsDirection[0]);
                point = new CarpoolDataPoint(new LatLng(Double.parseDouble(responseEdit.originPoint.latitude), Double.parseDouble(responseEdit.originPoint.longitude)), responseEdit.originPoint.name);
            } else {
                posselDirection = 1;
                setDirection.setText(optionsDirection[1]);
                point = new CarpoolDataPoint(new LatLng(Double.parseDouble(responseEdit.destinyPoint.latitude), Double.parseDouble(responseEdit.destinyPoint.longitude)), responseEdit.destinyPoint.name);
            }
        }catch (Exception e){

        }
        // Puts the prefilled point into the shared context, replacing the null set in onCreate.
        if(point!=null){
            moduleContext.setDataPointMapSelected(point);
        }
        // Shows the origin or destination row with the label that fits the prefilled direction.
        setOriginDestinyInterface();
        // textOf turns a null field into an empty box.
        place.setText(splace=textOf(responseEdit.placeName));
        capacity.setText(scarpoolcapacity=textOf(responseEdit.shareCapacity));
        value.setText(scarpoolvalue=textOf(responseEdit.value));
        model.setText(smodel=textOf(responseEdit.model));
        color.setText(scolor=textOf(responseEdit.color));
        editPhone.setText(sPhone=textOf(responseEdit.phone));
        brand.setText(sBrand=textOf(responseEdit.brand));
        plate.setText(sPlate=textOf(responseEdit.plate));
        description.setText(sDescription=textOf(responseEdit.description));

        // Without config the dynamic field list stays null, so no field rows are drawn and
        // checkDynamicVehicleFields passes.
        if(config!=null) {
            copyFieldsFromTypeVehicle = config.findFieldsVehicleSelectedAndPreloadfields(responseEdit);
            repaintFieldsTypeVehicle();
        }
    }

    /**
     * Uses String.valueOf, so a numeric value such as a capacity of 3 becomes "3", and null
     * becomes "".
     */
    private String textOf(Object o){
        return o==null ? "" : String.valueOf(o);
    }

    /**
     * Opens the inherited date picker; the chosen day is formatted by getStringDateFormat, kept in
     * sDate and shown on the button.
     */
    public void setDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDate = getStringDateFormat(year,month,day);
                setDate.setText(sDate);
            }
        });
    }

    /**
     * Opens the inherited time picker; the chosen time is formatted by getStringHourFormat, kept
     * in sExitHour and shown on the button.
     */
    public void setHour(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                sExitHour = getStringHourFormat(hour,minute);
                setHour.setText(sExitHour);
            }
        });
    }

    /**
     * Shows the config's vehicle types in a single-choice dialog and applies the one picked. Does
     * nothing when there is no config or no type list.
     */
    public void setType(){

        if(config==null||config.typeVehicles==null){
            return;
        }
        // The label array has the same size as the type list, so the dialog index maps straight
        // back to the list; a null entry leaves a null label.
        String[] groups  = new String[config.typeVehicles.size()];
        // Defaults to the first entry when nothing matches. For example, with types of ids "1" and
        // "2" and the selected id "2", the loop sets selected to 1.
        int selected = 0;
        for(int i=0;i<config.typeVehicles.size();i++){
            CarpoolVehicleType ci = config.typeVehicles.get(i);
            if(ci!=null){
                groups[i] = ci.name;
                if(vehicleSelected!=null&&vehicleSelected.id.equals(ci.id)){
                    selected = i;
                }
            }

        }

        showListChoiceDialog(groups, selected, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int index) {
                // Picking a type takes a new field list from that type and redraws the rows, so
                // answers typed for the previous type are not carried over.
                if(config.typeVehicles!=null) {
                    vehicleSelected = config.typeVehicles.get(index);
                    setType.setText(vehicleSelected.name);
                    copyFieldsFromTypeVehicle = vehicleSelected.copyFieldsFromOriginals();
                    repaintFieldsTypeVehicle();
                }
            }

            @Override
            public void onCancel() {

            }
        });


    }

    /**
     * Shows the two direction options, with the current choice highlighted (-1 highlights none).
     * Does nothing without config.
     */
    public void setDirection(){

        if(config==null||optionsDirection==null){
            return;
        }

        showListChoiceDialog(optionsDirection, posselDirection, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, int index) {
                // An empty choice is ignored; otherwise the index is stored and the location row
                // is relabelled.
                if(!TextUtils.isEmpty(choice)) {
                    posselDirection = index;
                    setDirection.setText(optionsDirection[index]);
                    setOriginDestinyInterface();
                }
            }

            @Override
            public void onCancel() {
            }
        });


    }

    /**
     * Makes the location row visible and labels it for what the direction needs: an origin when
     * heading to the club (0), otherwise a destination, as setupInfoData also assumes.
     */
    private void setOriginDestinyInterface() {
        parentDestinyOrigin.setVisibility(View.VISIBLE);
        if(posselDirection==0){
            labelAddressGps.setText(getString(R.string.carpool_origin));
            setAddressGps.setText(getString(R.string.carpool_origin));

        }else{
            labelAddressGps.setText(getString(R.string.carpool_destiny));
            setAddressGps.setText(getString(R.string.carpool_destiny));

        }
    }


    /**
     * Asks for confirmation first; validation and sending happen only on the positive button.
     */
    public void send(){

        showMessageTwoButton(getString(R.string.are_you_sure_confirm), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                checkFields();
            }

            @Override
            public void doButtonNegative() {

            }
        });

    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast or a field error:
     * date, hour, vehicle type, dynamic fields, direction, point, place, capacity. The dynamic
     * check also copies the answers from the views into the fields, which getValuesForm needs
     * before setCarpool runs.
     */
    private void checkFields() {

        if(TextUtils.isEmpty(sDate)){
            showToastMesagge(getString(R.string.must_select_carpool_date));
            return;
        }
        if(TextUtils.isEmpty(sExitHour)){
            showToastMesagge(getString(R.string.must_select_carpool_hour));
            return;
        }
        if(vehicleSelected==null){
            showToastMesagge(getString(R.string.must_select_carpool_vehicle_type));
            return;
        }


        // full=true turns on the required-field check, not only the copying of values.
        if(!checkDynamicVehicleFields(true)){
            return;
        }

        if(posselDirection==-1){
            showToastMesagge(getString(R.string.must_select_carpool_direction));
            return;
        }

        if(point==null){
            showToastMesagge(getString(R.string.must_select_carpool_origin_destiny));
            return;
        }

        // Clears a previous error before checking again, so a corrected field loses its warning.
        place.setError(null);
        splace = place.getText().toString();
        if(TextUtils.isEmpty(splace)){
            place.setError(getString(R.string.empty_field));
            return;
        }

        capacity.setError(null);
        scarpoolcapacity = capacity.getText().toString();
        if(TextUtils.isEmpty(scarpoolcapacity)){
            capacity.setError(getString(R.string.empty_field));
            return;
        }

        // The remaining fields are optional and are read as typed, so empty boxes are sent as "".
        scarpoolvalue = value.getText().toString();
        smodel = model.getText().toString();
        scolor = color.getText().toString();
        sPhone = editPhone.getText().toString();
        sBrand = brand.getText().toString();
        sDescription = description.getText().toString();
        sPlate = plate.getText().toString();

        setCarpool();

    }





    /**
     * Builds the request parameters and posts them on the background executor, so the network call
     * never blocks the UI thread.
     */
    public void setCarpool() {

        backgroundExecutor.execute(() -> {
            // Without a member nothing is sent and no progress indicator is shown.
            final ClubMember member = mMember;

            if (member == null) {
                return;
            }

            showProgressDialog(true);

            Map<String, String> params = new HashMap<>();

            // Edit mode sends "setreusarcarpool" with the trip id in IDViaje; create mode sends
            // "setcarpool" with no trip id.
            params.put("action", responseEdit!=null ? "setreusarcarpool":"setcarpool");
            params.put(mContext.getKeyParamWSUserId(), member.idMember);
            if(responseEdit!=null){
                params.put("IDViaje", responseEdit.id);
            }
            params.put("Fecha",sDate);
            params.put("Hora",sExitHour);
            params.put("LugarEncuentro",splace);
            params.put("IDTipoVehiculo",vehicleSelected.id);
            // Encodes the direction with the same strings that setupInfoData reads back when
            // editing.
            params.put("Sentido",posselDirection==0 ? "HaciaClub":"DesdeClub");
            // Coordinates are sent as decimal strings made by String.valueOf of the double values.
            params.put("Latitud",String.valueOf(point.finalP.latitude));
            params.put("Longitud",String.valueOf(point.finalP.longitude));
            params.put("Direccion",point.addressP);
            params.put("Cupos",scarpoolcapacity);
            params.put("Modelo",smodel);
            params.put("Color",scolor);
            params.put("Valor",scarpoolvalue);
            params.put("Telefono",sPhone);

            params.put("Placa",sPlate);
            params.put("Marca",sBrand);
            params.put("Descripcion",sDescription);


            // Dynamic answers go as one JSON array text built by getValuesForm.
            params.put("CamposDinamicosTipoVehiculo",getValuesForm());

            try {

                // sendPostAction blocks this background thread. A response whose status is false
                // shows no dialog here; only the progress indicator is hidden.
                ClubServerResponse response = service.sendPostAction(params);
                if(response.status){
                    showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // After the user confirms, an edit returns to the caller so it can
                            // reload, while a new trip returns with the flag that asks the caller
                            // to show the user's publications.
                            if(responseEdit!=null){
                                backAndReload();
                            }else{
                                showMyPublications();
                            }
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            } catch (IOException | CarpoolServiceClientRetrofit.TimeOutException  e) {
                // I/O failures and timeouts show a generic connection message, while a
                // ServerDataException shows its own message.
                showDialogResponse(getString(R.string.conection_error));
            }catch (CarpoolServiceClientRetrofit.ServerDataException e){
                showDialogResponse(e.getMessage());
            }
            // Reached after success, a false status or a caught exception, so the progress
            // indicator is always hidden in those cases.
            showProgressDialog(false);
        });
    }

    /**
     * Clears the shared edit target, then returns RESULT_OK with the intent this activity was
     * started with.
     */
    private void backAndReload(){
        if(moduleContext!=null){
            moduleContext.setCarpoolToEdit(null);
        }
        setResult(RESULT_OK, getIntent());
        finish();
    }


    /**
     * Finishes on the UI thread with RESULT_OK, adding a "showMyPublications" true extra to the
     * starting intent that goes back to the caller.
     */
    public void showMyPublications() {
        runOnUiThread(() -> {
            final Intent intent = getIntent();
            intent.putExtra("showMyPublications", true);

            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but lets a submission already running finish.
        if(backgroundExecutor!=null&&!backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Opens the map picker; the point it selects comes back through moduleContext when
     * onActivityResult sees this request code.
     */
    public void setAddressGps(){
        Intent iTypes = new Intent(this,CarpoolMapAddressLocationActivity.class);
        startActivityForResult(iTypes, GET_MAP_LOCATION);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK with the matching code replaces the point; a cancelled pick keeps the
        // previous one.
        if (requestCode == GET_MAP_LOCATION && resultCode == RESULT_OK) {
            point = moduleContext.getPointSelected();
            paintPoint();
        }
    }

    /**
     * Draws the chosen point: it adds a marker and moves the camera when the map is ready, and
     * always shows the address on the location button. If the map is not ready yet, onMapReady
     * calls this again.
     */
    private void paintPoint() {
        if(point!=null){
            if (mMap!=null) {
                try {
                    double lat = point.finalP.latitude;
                    double lng = point.finalP.longitude;
                    LatLng puntoPersonalizado = new LatLng(lat, lng);
                    // Anchor (0.5, 1) puts the bottom centre of the marker icon on the coordinate.
                    mMap.addMarker(new MarkerOptions()
                            .position(puntoPersonalizado)
                            .title(point.addressP)
                            .anchor(0.5f, 1f)
                    );

                    // Zoom 15 centres the camera on the point at street level in one jump, with no
                    // animation.
                    CameraUpdate camUpd3 =
                            CameraUpdateFactory.newLatLngZoom(puntoPersonalizado, 15);
                    mMap.moveCamera(camUpd3);
                }catch (Exception e){

                }
            }
            setAddressGps.setText(point.addressP);
        }
    }



    /**
     * Sets up the map and draws any point chosen before the map was ready, as happens in edit
     * mode.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        paintPoint();
    }

    /**
     * Rebuilds the dynamic field rows on the UI thread, since it can be called from dialog
     * callbacks. Old rows are removed first; with no fields the method stops there and keeps the
     * previous mResultViews list.
     */
    public void repaintFieldsTypeVehicle(){
        runOnUiThread(() -> {

            parentFieldsLayout.removeAllViews();
            if(copyFieldsFromTypeVehicle==null||copyFieldsFromTypeVehicle.size()==0) {
                return;
            }
            mResultViews = new ArrayList();
            for(int i=0;i<copyFieldsFromTypeVehicle.size();i++){
                // createView returns null for an unknown field type, and such fields get no row.
                View vinfo = createView(copyFieldsFromTypeVehicle.get(i));
                if (vinfo != null) {
                    parentFieldsLayout.addView(vinfo);
                }
            }

        });

    }


    /**
     * Builds one row for a dynamic field by matching pf.type, in any letter case, against
     * ClubFieldType names. Each branch inflates a layout, calls setColor, shows any preset
     * valueSelected and adds its input view to mResultViews, tagged with pf.id so getFieldViewById
     * can find it.
     */
    private View createView(ClubField pf) {

        LayoutInflater vi = getLayoutInflater();

        if(vi!=null){
            if(pf.type.equalsIgnoreCase(ClubFieldType.RATING.toString())){

                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_poll_rating_cell, null);
                setColor(v);
                TextView textView = (TextView) v.findViewById(R.id.textView);
                textView.setText(pf.name);

                RatingBar ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
                if(!TextUtils.isEmpty(pf.valueSelected)){
                    try{
                        // An unparsable preset rating is ignored and leaves the bar at its
                        // default.
                        ratingBar.setRating(Float.parseFloat(pf.valueSelected));
                    }catch (Exception e){

                    }
                }
                ratingBar.setTag(pf.id);

                mResultViews.add(ratingBar);
                return v;
            }else if(pf.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())){
                // Titles are added to mResultViews without a tag, so no id lookup ever finds them,
                // and the required check skips them.
                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_poll_title_cell, null);
                setColor(v);
                Button button = (Button) v.findViewById(R.id.text1);
                button.setText(pf.name);

                mResultViews.add(button);
                return v;
            }else if(pf.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())){
                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_poll_text_cell, null);
                setColor(v);

                EditViewSFUIDisplayThin edittext = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
                edittext.setTag(pf.id);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);
                textView.setText(pf.name);

                if(!TextUtils.isEmpty(pf.valueSelected)){
                    edittext.setText(pf.valueSelected);
                }

                mResultViews.add(edittext);
                return v;
            }else if(pf.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())){
                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_poll_textarea_cell, null);
                setColor(v);

                EditViewSFUIDisplayThin edittext = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
                edittext.setTag(pf.id);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);
                textView.setText(pf.name);

                if(!TextUtils.isEmpty(pf.valueSelected)){
                    edittext.setText(pf.valueSelected);
                }

                mResultViews.add(edittext);
                return v;
            }else if(pf.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())){
                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_poll_text_cell, null);
                setColor(v);

                EditViewSFUIDisplayThin edittext = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
                edittext.setTag(pf.id);
                // Accepts a sign and a decimal point, e.g. "-2.5".
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);
                textView.setText(pf.name);
                if(!TextUtils.isEmpty(pf.valueSelected)){
                    edittext.setText(pf.valueSelected);
                }

                mResultViews.add(edittext);
                return v;
            }else if(pf.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())){
                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_poll_text_cell, null);
                setColor(v);

                EditViewSFUIDisplayThin edittext = (EditViewSFUIDisplayThin) v.findViewById(R.id.editText);
                edittext.setTag(pf.id);
                edittext.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) v.findViewById(R.id.textView);
                textView.setText(pf.name);
                if(!TextUtils.isEmpty(pf.valueSelected)){
                    edittext.setText(pf.valueSelected);
                }

                mResultViews.add(edittext);
                return v;
            }else if(pf.type.equalsIgnoreCase(ClubFieldType.DATE.toString())){
                // Date answers are written to pf.valueSelected directly by the picker callback.
                // checkDynamicVehicleFields has no branch for DATE or TIME, so this stored value
                // is what gets sent.
                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_poll_button, null);
                setColor(v);
                TextView info = (TextView) v.findViewById(R.id.name);
                info.setText(pf.name);


                Button button = (Button) v.findViewById(R.id.sendButton);
                TextView textView = (TextView) v.findViewById(R.id.textView);


                if(!TextUtils.isEmpty(pf.valueSelected)){
                    textView.setText(String.format(getString(R.string.value_selected),pf.valueSelected));
                }


                button.setTag(pf.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                pf.valueSelected = getStringDateFormat(year,month,day);
                                textView.setText(String.format(getString(R.string.value_selected),pf.valueSelected));
                            }
                        });
                    }
                });

                mResultViews.add(button);
                return v;

            }else if(pf.type.equalsIgnoreCase(ClubFieldType.TIME.toString())){
                // Same as the date row, but the time picker stores getStringHourFormat output in
                // pf.valueSelected.
                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_poll_button, null);
                setColor(v);
                TextView info = (TextView) v.findViewById(R.id.name);
                info.setText(pf.name);


                Button button = (Button) v.findViewById(R.id.sendButton);
                TextView textView = (TextView) v.findViewById(R.id.textView);


                if(!TextUtils.isEmpty(pf.valueSelected)){
                    textView.setText(String.format(getString(R.string.value_selected),pf.valueSelected));
                }


                button.setTag(pf.id);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                pf.valueSelected = getStringHourFormat(hour,minute);
                                textView.setText(String.format(getString(R.string.value_selected),pf.valueSelected));
                            }
                        });
                    }
                });

                mResultViews.add(button);
                return v;

            }else if(pf.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || pf.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())){

                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_poll_single_choice_cell, null);
                setColor(v);
                RadioGroup myRadioGroup = (RadioGroup)v.findViewById(R.id.myRadioGroup);
                // Options come from pf.values split on "|"; for example "Small|Large" creates two
                // radio buttons.
                String[] listChoices = Utils.splitTokenizer(pf.values, wildCardSeparator);
                if(listChoices!=null){
                    for(int i = 0; i < listChoices.length; i++){
                        RadioButton tempRadioButton = new RadioButton(this);
                        tempRadioButton.setText(listChoices[i]);
                        // The button id equals its index, which lets checkDynamicVehicleFields map
                        // the checked id back to its option; with "Small|Large" and Large checked,
                        // the id 1 gives "Large".
                        tempRadioButton.setId(i);

                        // A button is preselected only when valueSelected equals its option text
                        // exactly, letter case included.
                        if(!TextUtils.isEmpty(pf.valueSelected)&&pf.valueSelected.equals(listChoices[i])) {
                            tempRadioButton.setChecked(true);
                        }
                        myRadioGroup.addView(tempRadioButton);
                    }
                }

                TextView info = (TextView) v.findViewById(R.id.name);
                info.setText(pf.name);

                myRadioGroup.setTag(pf.id);

                mResultViews.add(myRadioGroup);
                return v;
            }else if (pf.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())){

                RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_poll_multiple_choice_cell, null);
                setColor(v);
                LinearLayout myLinearLayout = (LinearLayout)v.findViewById(R.id.myCheckGroup);
                // Preset answers for checkboxes are also "|"-joined, e.g. "A|C" checks A and C.
                String[] listChoices = Utils.splitTokenizer(pf.values, wildCardSeparator);
                String[] listSelected = null;
                if(!TextUtils.isEmpty(pf.valueSelected)){
                    listSelected = Utils.splitTokenizer(pf.valueSelected, wildCardSeparator);
                }
                if(listChoices!=null){
                    for(int i = 0; i < listChoices.length; i++){
                        CheckBox tempCheckBox = new CheckBox(this);
                        tempCheckBox.setText(listChoices[i]);
                        tempCheckBox.setId(i);



                        if(listSelected!=null){
                            for(String si : listSelected){
                                if(listChoices[i].equals(si)){
                                    tempCheckBox.setChecked(true);
                                    break;
                                }
                            }

                        }
                        myLinearLayout.addView(tempCheckBox);
                    }
                }

                TextView info = (TextView) v.findViewById(R.id.name);
                info.setText(pf.name);

                myLinearLayout.setTag(pf.id);

                mResultViews.add(myLinearLayout);
                return v;
            }
        }
        // Reached for an unknown type or a null inflater.
        return null;
    }

    /**
     * Copies each dynamic field's current view state into valueSelected and, when full is true,
     * requires every required non-title field to be non-empty. With no fields it returns true. It
     * stops at the first missing value with a toast naming that field, so fields after it are not
     * read.
     */
    public boolean checkDynamicVehicleFields(boolean full){
        if(copyFieldsFromTypeVehicle==null||copyFieldsFromTypeVehicle.size()==0){
            return true;
        }
        for(ClubField field : copyFieldsFromTypeVehicle){

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())|| field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                editText.setError(null);
                field.valueSelected = editText.getText().toString();

            }
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RadioGroup myRadioGroup = (RadioGroup) getFieldViewById(field.id);
                // getCheckedRadioButtonId gives -1 when nothing is checked. No index equals -1, so
                // valueSelected then keeps its preset or earlier value.
                int selectedId = myRadioGroup.getCheckedRadioButtonId();

                String[] listChoices = Utils.splitTokenizer(field.values, wildCardSeparator);
                if (listChoices != null) {
                    for (int i = 0; i < listChoices.length; i++) {
                        if (i == selectedId) {
                            field.valueSelected = listChoices[i];
                            break;
                        }
                    }
                }
            }
            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                LinearLayout myLinearLayout = (LinearLayout) getFieldViewById(field.id);
                // Joins the checked labels in row order with "|"; with A and C checked it gives
                // "A|C", and with none checked it gives "".
                String selectedValues = "";

                for (int i = 0; i < myLinearLayout.getChildCount(); i++) {
                    CheckBox current= (CheckBox) myLinearLayout.getChildAt(i);
                    if (current.isChecked()) {

                        if(!TextUtils.isEmpty(selectedValues)){ selectedValues+=wildCardSeparator;}

                        selectedValues += current.getText().toString();
                    }
                }
                field.valueSelected = selectedValues;

            }
            if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {
                RatingBar ratingBar = (RatingBar) getFieldViewById(field.id);
                String v = "";
                if(ratingBar!=null) {
                    // Appending the float gives text such as "3.5"; zero stars gives "0.0", which
                    // is not empty, so the required check passes.
                    v+=ratingBar.getRating();
                }
                field.valueSelected = v;
            }

            if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())&&full && field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                return false;
            }
        }
        return true;
    }

    /**
     * Scans mResultViews in order and returns the first view whose tag equals idfield. Tags are
     * compared with equals, so the id must match exactly; untagged views never match. Returns null
     * when nothing matches or the list is null.
     */
    public Object getFieldViewById(String idfield){
        if(mResultViews!=null){

            for(int i=0;i<mResultViews.size();i++){
                Object ob = mResultViews.get(i);
                if(ob instanceof EditViewSFUIDisplayThin){
                    EditViewSFUIDisplayThin e = (EditViewSFUIDisplayThin)ob;
                    if(e.getTag()!=null&&e.getTag().equals(idfield)){
                        return ob;
                    }
                }
                if(ob instanceof RadioGroup){
                    RadioGroup e = (RadioGroup)ob;
                    if(e.getTag()!=null&&e.getTag().equals(idfield)){
                        return ob;
                    }
                }
                if(ob instanceof LinearLayout){
                    LinearLayout e = (LinearLayout)ob;
                    if(e.getTag()!=null&&e.getTag().equals(idfield)){
                        return ob;
                    }
                }
                if(ob instanceof RatingBar){
                    RatingBar e = (RatingBar)ob;
                    if(e.getTag()!=null&&e.getTag().equals(idfield)){
                        return ob;
                    }
                }
                if(ob instanceof ImageView){
                    ImageView e = (ImageView)ob;
                    if(e.getTag()!=null&&e.getTag().equals(idfield)){
                        return ob;
                    }
                }

                if(ob instanceof TextView){
                    TextView e = (TextView)ob;
                    if(e.getTag()!=null&&e.getTag().equals(idfield)){
                        return ob;
                    }
                }
            }


        }
        return null;
    }

    /**
     * Joins each field's getCarpoolForm output into a JSON array text, e.g. two fields give
     * "[f1,f2]". A null or empty list gives "[]". No escaping is done here, so each item must
     * already be valid JSON.
     */
    public String getValuesForm(){
        if(copyFieldsFromTypeVehicle==null){
            return "[]";
        }
        String json = "[";
        for(ClubField value: copyFieldsFromTypeVehicle){
            // Adds a comma before every item except the first, found by checking whether the text
            // is still just "[".
            if(!json.equals("[")){
                json+=",";
            }
            json+=value.getCarpoolForm();
        }
        json+="]";
        return json;
    }
}
