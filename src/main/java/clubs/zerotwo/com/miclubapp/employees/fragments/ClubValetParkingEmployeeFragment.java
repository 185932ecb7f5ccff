/*
 * Lets an employee register a vehicle received for valet parking, either for a club member picked
 * on a filter screen or for an outside person typed in by hand. When the view is built it fetches
 * the parking configuration on a single background thread, stores it in the shared
 * ValetParkingContext, and then relabels, shows or hides buttons on the UI thread. The member pick
 * and the vehicle-type pick come back through onActivityResult and set fields that the two
 * validate methods read, together with the text boxes they copy into sPlate, sParkingNumber, sName
 * and sDocNumber. setValetParking then builds a form map from those fields and posts it, and the
 * success dialog resets the form. Every service call runs in order on one executor, which
 * onDestroy shuts down.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.valetparking.ClubListValetParkingActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.valetParking.ValetParkingServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubEmployeeParkingMemberCar;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ValetParkingContext;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ValetParkingVehicleType;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds two forms on one screen. The member form uses plate and parkingNumber, and the outside
 * form uses plate2, parkingNumber2, name and documentnumber.
 */
public class ClubValetParkingEmployeeFragment extends ClubBaseFragment {
    // UI references.
    View mServiceProgressView;
    /**
     * Request code for the member filter activity, matched in onActivityResult to read the chosen
     * member.
     */
    private static final int SHOW_FILTER_MEMBER = 200;
    ViewGroup parentLayout;
    Button setMember, setMemberVehicle, setOtherVehicle, searchMemberCar;
    TextView setVehicleTypePartner, setVehicleTypeExternal;
    /**
     * Read by the validate methods. The member form reads plate and parkingNumber, and the outside
     * form reads the other four.
     */
    EditText plate, plate2, parkingNumber, parkingNumber2, name, documentnumber;
    /**
     * Stays null until getConfig gets a response. setupButtonsInfo, showVehiclesType and
     * cleanFields check it before use.
     */
    ClubParkingConfig config;
    /**
     * Built in onCreate, which runs before onCreateView starts the config fetch that calls it.
     */
    ValetParkingServiceClientRetrofit service;
    TextView labelMember, labelOther;
    /**
     * The first is the type for the member form and the second for the outside form. A pick in
     * onActivityResult sets one and nulls the other, so after a pick at most one of them is set.
     */
    private ValetParkingVehicleType mSelectedVehicleType, mSelectedVehicleTypeExt;
    ValetParkingContext valetParkingContext;
    ClubMember mMemberEmployee;
    /**
     * Sent as the action entry of every receive-vehicle post.
     */
    String serverActionSetReceiveVehicle = "setrecibirvehiculo";
    /**
     * Copies of the form text made by the validate methods on the UI thread. setValetParking reads
     * them later on the background thread, so validation has to run first.
     */
    String sName, sDocNumber, sPlate, sParkingNumber;
    /**
     * Recomputed in setupButtonsInfo. It stays false until a config with a vehicle type list
     * arrives, and then no type is required.
     */
    boolean mandatoryVehicleType = false;
    /**
     * Set from the member filter result and cleared by cleanFields. callSearchMemberCar and
     * validateVehicleMember refuse to go on while it is null.
     */
    private ClubMember memberSelected;

    /**
     * Request code for the vehicle type list, matched in onActivityResult.
     */
    private int REQUEST_CODE_VEHICLES_TYPE = 12;
    /**
     * Tells onActivityResult which form a vehicle type pick belongs to. Each type button's
     * listener sets it just before it opens the list.
     */
    boolean isPartner = true;
    /**
     * A registered car of the selected member. When set, setValetParking sends its plate and type
     * in place of the typed plate and the picked type.
     */
    ClubEmployeeParkingMemberCar selectedMemberCar;
    /**
     * Para ejecutar las llamadas asincronicas al servicio
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_employee_valet_parking, container, false);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        setMember = view.findViewById(R.id.setMember);
        plate = view.findViewById(R.id.plate);
        plate2 = view.findViewById(R.id.plate2);
        parkingNumber = view.findViewById(R.id.parkingNumber);
        parkingNumber2 = view.findViewById(R.id.parkingNumber2);
        name = view.findViewById(R.id.name);
        documentnumber = view.findViewById(R.id.documentnumber);
        labelMember = view.findViewById(R.id.labelMember);
        labelOther = view.findViewById(R.id.labelOther);
        setMemberVehicle = view.findViewById(R.id.setMemberVehicle);
        setOtherVehicle = view.findViewById(R.id.setOtherVehicle);
        setVehicleTypePartner = view.findViewById(R.id.setVehicleTypePartner);
        setVehicleTypeExternal = view.findViewById(R.id.setVehicleTypeExternal);
        searchMemberCar = view.findViewById(R.id.searchMemberCar);
        // Hands this layout's root and progress view to the base-class fields before setupClubInfo
        // runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        valetParkingContext = ValetParkingContext.getInstance();
        // Read once per view. setValetParking sends its idMember as IDUsuario and does nothing
        // while it is null.
        mMemberEmployee = mContext.getMemberInfo(null);
        setMember.setOnClickListener((View v) -> setMember());

        setMemberVehicle.setOnClickListener((View v) -> setMemberVehicle());
        setOtherVehicle.setOnClickListener((View v) -> setOtherVehicle());
        // The partner and external buttons open the same list and differ only in the isPartner
        // flag they set first.
        setVehicleTypePartner.setOnClickListener(view1 -> {
            isPartner = true;
            showVehiclesType();
        });
        setVehicleTypeExternal.setOnClickListener(view1 -> {
            isPartner = false;
            showVehiclesType();
        });
        view.findViewById(R.id.showParkings).setOnClickListener(view1 -> showParkings());
        searchMemberCar.setOnClickListener(view1 -> callSearchMemberCar());
        // Starts a config fetch each time the view is built.
        getUIConfig();
        return view;
    }

    public void getUIConfig() {
        getConfig();
    }

    public void getConfig(){
        // The network call runs off the UI thread. setupButtonsInfo posts its view changes back
        // with runOnUiThread.
        backgroundExecutor.execute(() -> {
            // Checked when the queued task runs, not when it was queued, so a fragment detached in
            // between skips the call.
            if (getActivity()!=null && isAdded()) {
                showProgressDialog(true);
                try {
                    config = service.getParkingConfig();
                    valetParkingContext.setConfig(config);
                    setupButtonsInfo();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ValetParkingServiceClientRetrofit.TimeOutException e) {
                    e.printStackTrace();
                } catch (ValetParkingServiceClientRetrofit.ServerDataException e) {
                    e.printStackTrace();
                }
                // Reached after success and after each caught failure, so the progress view is
                // hidden either way.
                showProgressDialog(false);
            }
        });
    }

    public void callSearchMemberCar(){
        // Checked on the UI thread before anything is queued, so no request goes out without a
        // member id.
        if (memberSelected == null || memberSelected.idMember == null) {
            showToastMesagge(getString(R.string.member_can_not_be_null));
            return;
        }
        backgroundExecutor.execute(() -> {
            if (getActivity()!=null && isAdded()) {
                showProgressDialog(true);
                try {
                    List<ClubEmployeeParkingMemberCar> listCars = service.getEmployeeVehiclesFromPartner(memberSelected.idMember);

                    // A null or empty list shows no dialog, and the employee gets no other
                    // feedback.
                    if (listCars != null && listCars.size() > 0) {
                        showDialogVehicles(listCars);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ValetParkingServiceClientRetrofit.TimeOutException e) {
                    e.printStackTrace();
                } catch (ValetParkingServiceClientRetrofit.ServerDataException e) {
                    e.printStackTrace();
                }
                showProgressDialog(false);
            }
        });
    }

    /**
     * Lists the member's cars by plate and stores the chosen one, so that setValetParking sends
     * its plate and type.
     */
    private void showDialogVehicles(final List<ClubEmployeeParkingMemberCar> listCars){
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (listCars == null){
                return;
            }

            // Entry i holds the plate of car i, so the dialog position maps straight back into
            // listCars. A null car leaves a null entry.
            String[] list = new String[listCars.size()];
            for (int i = 0; i < listCars.size(); i++) {
                ClubEmployeeParkingMemberCar carFromPartner = listCars.get(i);
                if (carFromPartner != null) {
                    list[i] = carFromPartner.plate;
                }
            }

            showListChoiceDialog(list, 0, getString(R.string.select),
                    new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                        @Override
                        public void onChoicesSelected(String item, int position) {
                            // An empty item text falls back to the first car, whatever the
                            // position. With cars A and B and an empty item at position 1, A is
                            // chosen.
                            if (item.isEmpty()) {
                                selectedMemberCar = listCars.get(0);
                            } else {
                                selectedMemberCar = listCars.get(position);
                            }

                            if (selectedMemberCar != null) {
                                // Only the partner type button text changes. mSelectedVehicleType
                                // is left as it was, because setValetParking takes the type from
                                // the car.
                                plate.setText(selectedMemberCar.plate);
                                setVehicleTypePartner.setText(selectedMemberCar.vehicleTypeName);
                                setVehicleTypePartner.setTextColor(getActivity().getColor(R.color.black));
                            }

                        }
                        @Override
                        public void onCancel() {

                        }
                    });
        });
    }

    public void setupButtonsInfo(){
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // Nothing changes when the fetch failed, and the layout defaults stay.
            if (config == null) {
                return;
            }
            // Each config text replaces the layout text only when it is non-empty.
            if (!TextUtils.isEmpty(config.labelReceiveMember)) {
                labelMember.setText(config.labelReceiveMember);
            }

            if (!TextUtils.isEmpty(config.findMemberButton)) {
                setMember.setText(config.findMemberButton);
            }

            if (!TextUtils.isEmpty(config.receiveButtonMember)) {
                setMemberVehicle.setText(config.receiveButtonMember);
            }

            if (!TextUtils.isEmpty(config.labelReciveOther)) {
                labelOther.setText(config.labelReciveOther);
            }

            if (!TextUtils.isEmpty(config.receiveButtonOther)) {
                setOtherVehicle.setText(config.receiveButtonOther);
            }

            // The two lines below set visibility again. The net effect is that both type buttons
            // show only when the list exists and allowRequestVehicleType passes
            // Utils.checkShowServiceField.
            if (config.vehicleTypeList == null) {
                setVehicleTypePartner.setVisibility(View.GONE);
                setVehicleTypeExternal.setVisibility(View.GONE);
            }

            setVehicleTypePartner.setVisibility(config.vehicleTypeList != null && Utils.checkShowServiceField(config.allowRequestVehicleType) ? View.VISIBLE : View.GONE);
            setVehicleTypeExternal.setVisibility(config.vehicleTypeList != null && Utils.checkShowServiceField(config.allowRequestVehicleType) ? View.VISIBLE : View.GONE);
            // A type can be mandatory only when a vehicle type list exists. Without one, neither
            // form asks for a type.
            mandatoryVehicleType = config.vehicleTypeList != null && Utils.checkShowServiceField(config.mandatoryRequestVehicleType);

            // The search button text is built from the default string and
            // config.buttonSearchVehiclesMember. Its visibility follows allowSearchVehiclesMember.
            String text = Utils.getStringText(getString(R.string.search_members_vehicle), config.buttonSearchVehiclesMember);
            searchMemberCar.setText(text);
            searchMemberCar.setVisibility(Utils.checkShowServiceField(config.allowSearchVehiclesMember) ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Each button shows the picked type's name in black, or the select placeholder in gray when
     * nothing is picked.
     */
    public void reloadVehiclesType() {
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            setVehicleTypePartner.setText(mSelectedVehicleType == null ? getString(R.string.select_vehicle_type) : mSelectedVehicleType.name);
            setVehicleTypeExternal.setText(mSelectedVehicleTypeExt == null ? getString(R.string.select_vehicle_type) : mSelectedVehicleTypeExt.name);
            setVehicleTypePartner.setTextColor(mSelectedVehicleType == null ? getActivity().getColor(R.color.gray_stronk) : getActivity().getColor(R.color.black));
            setVehicleTypeExternal.setTextColor(mSelectedVehicleTypeExt == null ? getActivity().getColor(R.color.gray_stronk) : getActivity().getColor(R.color.black));
        });
    }

    public void showVehiclesType() {
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // Nothing opens when config is missing or the list is empty.
            if (config != null && config.vehicleTypeList != null && config.vehicleTypeList.size() > 0) {
                // Names are kept in list order, so the index returned to onActivityResult points
                // at the same entry of config.vehicleTypeList.
                String[] list = new String[config.vehicleTypeList.size()];
                for (int i = 0; i < config.vehicleTypeList.size(); i++) {
                    ValetParkingVehicleType vehicleType = config.vehicleTypeList.get(i);
                    list[i] = vehicleType.name;
                }

                // The pick comes back through onActivityResult under REQUEST_CODE_VEHICLES_TYPE.
                showIntentList(getActivity(), list, null, REQUEST_CODE_VEHICLES_TYPE);
            }
        });
    }

    public void setMember() {
        Intent intent = new Intent(getActivity(), ClubSimpleMemberFilterActivity.class);
        // The chosen member comes back through onActivityResult under SHOW_FILTER_MEMBER.
        startActivityForResult(intent, SHOW_FILTER_MEMBER);
    }

    public void setMemberVehicle() {
        // Validation runs on the UI thread and copies the form values before the post is queued.
        if (!validateVehicleMember()) return;
        setValetParking(true);
    }

    public void setOtherVehicle() {
        if (!validateOtherVehicle()) return;
        setValetParking(false);
    }

    public void showParkings() {
        goToRequestedVehicles();
    }

    /**
     * Builds one post for either form. With isMember it sends IDSocio plus the member's car data,
     * otherwise Cedula and Nombre. For an outside vehicle the map holds action=setrecibirvehiculo,
     * IDUsuario, Cedula, Nombre, NumeroParqueadero, Placa and, if one was chosen, IDTipoVehiculo.
     */
    public void setValetParking(boolean isMember) {
        backgroundExecutor.execute(() -> {
            if (mMemberEmployee != null) {
                showProgressDialog(true);
                Map<String, String> data;
                try {
                    data = new HashMap<>();
                    data.put("action", serverActionSetReceiveVehicle);
                    data.put("IDUsuario", mMemberEmployee.idMember);
                    if (isMember) {
                        // The member form identifies the owner by member id. The outside form
                        // sends the document number and name copied by validateOtherVehicle.
                        data.put("IDSocio", memberSelected.idMember);
                    } else {
                        data.put("Cedula", sDocNumber);
                        data.put("Nombre", sName);
                    }
                    data.put("NumeroParqueadero", sParkingNumber);
                    if (isMember) {
                        // With no registered car chosen, the typed plate and the partner type pick
                        // are used. Otherwise the car's fields are sent, each only when non-null.
                        // For example, a car with plate set and idVehicleType null sends Placa but
                        // no IDTipoVehiculo.
                        if (selectedMemberCar == null) {
                            data.put("Placa", sPlate);
                            if (mSelectedVehicleType != null)
                                data.put("IDTipoVehiculo", mSelectedVehicleType.id);
                        } else {
                            if (selectedMemberCar.idVehicleType != null) {
                                data.put("IDTipoVehiculo", selectedMemberCar.idVehicleType);
                            }
                            if (selectedMemberCar.plate != null) {
                                data.put("Placa", selectedMemberCar.plate);
                            }
                        }
                    } else {
                        data.put("Placa", sPlate);
                        if (mSelectedVehicleTypeExt != null)
                            data.put("IDTipoVehiculo", mSelectedVehicleTypeExt.id);
                    }
                    // Runs on the executor thread, so the blocking post does not hold the UI.
                    ClubServerResponse response = service.sendPostAction(data);

                    // Only a response with status true shows the dialog. A null response or a
                    // false status shows nothing, and the progress view is then hidden below.
                    if (response!=null && response.status){
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(() -> showMessageOneButtonNotCancellable(
                                    response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    // The form is cleared only when the employee confirms the
                                    // success message.
                                    cleanFields();
                                }

                                @Override
                                public void doButtonNegative() {

                                }
                            }));
                        } else {
                            return;
                        }
                    }

                } catch (IOException e) {
                    // Connection failures and timeouts show a generic message, while server data
                    // errors show the exception's own message.
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ValetParkingServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ValetParkingServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
            } else {
                return;
            }

            showProgressDialog(false);
        });
    }

    /**
     * Resets both forms and all selections, so the next entry starts fresh. The member button gets
     * the config label back, or the default string when none is set.
     */
    public void cleanFields() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(()-> {
            name.setText("");
            documentnumber.setText("");
            plate.setText("");
            parkingNumber.setText("");
            plate2.setText("");
            parkingNumber2.setText("");
            if (config != null && !TextUtils.isEmpty(config.findMemberButton)) {
                setMember.setText(config.findMemberButton);
            } else {
                setMember.setText(getString(R.string.select_member_vehicle));
            }
            // Runs inside the posted task, so these selections are cleared on the UI thread after
            // the text boxes.
            memberSelected = null;
            mSelectedVehicleType = null;
            mSelectedVehicleTypeExt = null;
            selectedMemberCar = null;
            // Called after the selections are cleared, so both type buttons go back to the gray
            // placeholder.
            reloadVehiclesType();
        });

    }

    // Validacion de campos para colectar la info y enviarla al Servicio
    private boolean validateVehicleMember() {
        if (memberSelected == null) {
            showToastMesagge(getString(R.string.member_can_not_be_null));
            return false;
        }

        // The plate and type are needed only when no registered car was chosen, because a chosen
        // car supplies both.
        if (selectedMemberCar == null) {
            plate.setError(null);
            sPlate = plate.getText().toString();
            if (TextUtils.isEmpty(sPlate)) {
                plate.setError(getString(R.string.empty_field));
                return false;
            }
            // A type is demanded only when the config allows type requests, marks them mandatory
            // and no partner type was picked.
            if (config != null && Utils.checkShowServiceField(config.allowRequestVehicleType) && mandatoryVehicleType && mSelectedVehicleType == null) {
                showToastMesagge(getString(R.string.must_select_vehicle_type));
                return false;
            }
        }

        // Needed on both paths, since a chosen car does not supply a parking number.
        parkingNumber.setError(null);
        sParkingNumber = parkingNumber.getText().toString();
        if (TextUtils.isEmpty(sParkingNumber)) {
            parkingNumber.setError(getString(R.string.empty_field));
            return false;
        }

        return true;
    }

    /**
     * Checks plate2, parkingNumber2, name and documentnumber in that order and stops at the first
     * empty one, with the error set on that field.
     */
    private boolean validateOtherVehicle() {
        plate2.setError(null);
        sPlate = plate2.getText().toString();
        if (TextUtils.isEmpty(sPlate)) {
            plate2.setError(getString(R.string.empty_field));
            return false;
        }

        parkingNumber2.setError(null);
        sParkingNumber = parkingNumber2.getText().toString();
        if (TextUtils.isEmpty(sParkingNumber)) {
            parkingNumber2.setError(getString(R.string.empty_field));
            return false;
        }

        name.setError(null);
        sName = name.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            name.setError(getString(R.string.empty_field));
            return false;
        }

        documentnumber.setError(null);
        sDocNumber = documentnumber.getText().toString();
        if (TextUtils.isEmpty(sDocNumber)) {
            documentnumber.setError(getString(R.string.empty_field));
            return false;
        }

        // No config check here. mandatoryVehicleType is already false when no vehicle type list
        // was loaded.
        if (mandatoryVehicleType && mSelectedVehicleTypeExt == null) {
            showToastMesagge(getString(R.string.must_select_vehicle_type));
            return false;
        }

        return true;
    }


    // Overrides
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides any progress view left showing before the result is handled.
        showProgressDialog(false);

        // Cancelled results are ignored, so the earlier member and type picks stay.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SHOW_FILTER_MEMBER) {
                // The filter activity returns the member as a parcelable under this key.
                memberSelected = data.getParcelableExtra("REQUEST_FIELD_EXTRA");
                // A car picked for the previous member goes, with the plate and type it filled in.
                if (selectedMemberCar != null) {
                    plate.setText("");
                    reloadVehiclesType();
                }
                selectedMemberCar = null;
                // When the extra is missing, memberSelected becomes null and the button keeps its
                // old text.
                if (memberSelected != null)
                    setMember.setText(memberSelected.memberName);
            }

            // The returned extra is the list index as a string. For example, "2" selects the third
            // entry of config.vehicleTypeList.
            if (requestCode == REQUEST_CODE_VEHICLES_TYPE && config.vehicleTypeList != null) {
                int index = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                // A pick for one form clears the other form's type.
                if (isPartner) {
                    mSelectedVehicleType = config.vehicleTypeList.get(index);
                    mSelectedVehicleTypeExt = null;
                } else {
                    mSelectedVehicleType = null;
                    mSelectedVehicleTypeExt = config.vehicleTypeList.get(index);
                }
                // Recargar los vehicle types en las vistas
                reloadVehiclesType();
            }
        }
    }

    /**
     * Keeps only whether params holds a non-empty idElement. Every other entry is dropped.
     */
    public static ClubValetParkingEmployeeFragment newInstance(HashMap<String, Object> params) {
        ClubValetParkingEmployeeFragment fragment = new ClubValetParkingEmployeeFragment();
        if (params == null) params = new HashMap<>();
        Bundle args = new Bundle();
        // idElement has to be a String or absent. A missing key gives null, which
        // TextUtils.isEmpty treats as empty, so showDetail becomes false.
        args.putBoolean("showDetail", !TextUtils.isEmpty((String) params.get("idElement")));
        fragment.setArguments(args);
        return fragment;
    }

    private boolean showDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it exists before onCreateView queues getConfig.
        service = new ValetParkingServiceClientRetrofit(getActivity());
        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail");
            // With showDetail set, the list of received vehicles opens at once, and this fragment
            // still builds its own view.
            if (showDetail) {
                goToRequestedVehicles();
            }
        }
    }

    /**
     * Opens the received-vehicles list. It is used by the show-parkings button and by the
     * showDetail start.
     */
    private void goToRequestedVehicles() {
        Intent intent = new Intent(getActivity(), ClubListValetParkingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but accepts no new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    /**
     * These lifecycle overrides only call super.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
