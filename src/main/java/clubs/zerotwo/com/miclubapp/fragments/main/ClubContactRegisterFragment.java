/*
 * Drives a contact-registration form in which the user picks a date and hour, types a place,
 * selects club members and adds external contacts, then submits everything to the server. At
 * start, the labels and form-field configuration are fetched on a single background thread and
 * applied on the UI thread. Pressing send validates the inputs and then opens a location-check
 * screen. That screen's result triggers setInfoServer, which posts the data. Club members live in
 * memberList, external contacts in externList, and both are merged into memberAdapterList, the one
 * list the recycler adapter shows.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubFavoriteMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity;
import clubs.zerotwo.com.miclubapp.activities.contactRegister.ClubContactRegisterFormActivity;
import clubs.zerotwo.com.miclubapp.activities.contactRegister.ClubHistoryContactRegisterActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubMemberRegHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fragments.main.forms.ClubFormFragment;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.contactRegister.ContactRegisterServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubContactRegConfig;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubRegisterContactMember;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.GuestRegisterParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubContactRegisterFragment extends ClubFormFragment {

    /**
     * Request codes that let onActivityResult tell apart the results of the location check, the
     * member filter and the external-contact form.
     */
    private static final int REQUEST_GPS_CHECK     = 77778;
    private static final int SHOW_FILTER_MEMBER    = 77779;
    private static final int SHOW_FORM_CONTACT     = 77780;

    private Button             dateHour;
    private android.widget.EditText place;
    private TextView textLabel;
    private RecyclerView newsList;

    /**
     * memberList is replaced wholesale by each filter-screen result. memberAdapterList is the
     * single list instance the adapter was built over, so it is refilled in place and never
     * reassigned.
     */
    public ArrayList<ClubMember> memberList;
    public ArrayList<ClubMember> memberAdapterList;

    /**
     * External contacts are added to memberAdapterList of ClubMember, so ClubRegisterContactMember
     * must be a ClubMember subtype for this to compile.
     */
    public ArrayList<ClubRegisterContactMember> externList;

    RecyclerFilterAdapter<ClubMember, ClubMemberRegHolder> mAdapter;

    /**
     * sDate is sent as FechaHora; it starts from getServerDateHourFormat and is replaced once the
     * user completes both pickers. sLocation is captured in checkFields.
     */
    String sDate;
    String sLocation;

    private RelativeLayout parentLayout;
    private View mServiceProgressView;
    private LinearLayout parentFieldsLayout;

    ContactRegisterServiceClientRetrofit service;
    ClubContactRegConfig config;
    /**
     * One worker thread, so the config load and any submissions run one at a time in the order
     * submitted; it is shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    ClubMember member;

    /**
     * Filled from the location-check result, or set to 0.0 when that result carries no data.
     */
    double latitude;
    double longitude;

    String serverActionContactRegister = "setregistrocontacto";
    /**
     * Messages default to string resources and are overridden by LabelManager texts when those are
     * non-empty; sMessageUbication has no resource default, so it stays null when its label is
     * empty.
     */
    String sMessageErrorContactMember, sMessageErrorPlace;
    String sMessageUbication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club_contact_register, container, false);

        // Views must be bound before init runs, because init uses newsList and dateHour directly.
        parentLayout = rootView.findViewById(R.id.parentLayout);
        mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView);
        parentFieldsLayout = rootView.findViewById(R.id.parentFieldsLayout);

        dateHour = rootView.findViewById(R.id.dateHour);
        place = rootView.findViewById(R.id.place);
        textLabel = rootView.findViewById(R.id.textLabel);
        newsList = rootView.findViewById(R.id.newsList);

        View sendButton = rootView.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(view -> sendButton());

        View addExternButton = rootView.findViewById(R.id.addExternButton);
        addExternButton.setOnClickListener(view -> addExternButton());

        dateHour.setOnClickListener(v -> dateHour());

        View addGuessButton = rootView.findViewById(R.id.addGuessButton);
        addGuessButton.setOnClickListener(view -> addGuessButton());

        View showHistory = rootView.findViewById(R.id.showHistory);
        showHistory.setOnClickListener(view -> showHistory());

        init();

        return rootView;
    }

    @Override
    protected void init() {
        // Hands this layout's container, progress view and field container to the inherited
        // ClubFormFragment fields.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFields = parentFieldsLayout;

        setupClubInfo();
        service = new ContactRegisterServiceClientRetrofit(getActivity());

        sMessageErrorContactMember = getString(R.string.contacts_not_set);
        sMessageErrorPlace = getString(R.string.empty_field);

        LabelManager mgr = LabelManager.getInstance();
        String sTemp = mgr.getStringKey(getActivity(), "RegistroContacto", "AgregaAlMenosUnContactoMessage");
        String sTempPlace = mgr.getStringKey(getActivity(), "RegistroContacto", "LugarObligatorioMessage");
        String sTempUbication = mgr.getStringKey(getActivity(), "RegistroContacto", "SinPermisosUbicacionMessage");

        if(!TextUtils.isEmpty(sTemp))
            sMessageErrorContactMember = sTemp;

        if(!TextUtils.isEmpty(sTempPlace))
            sMessageErrorPlace = sTempPlace;

        if(!TextUtils.isEmpty(sTempUbication))
            sMessageUbication = sTempUbication;
        // If no member info is available, member is null, and both the config load and the
        // submission return without doing anything.
        member = mContext.getMemberInfo(null);

        int spanCount = 1;
        // One span with orientation 1 (vertical) makes the grid behave as a plain vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),
                spanCount,1,false);//Linear

        newsList.setNestedScrollingEnabled(false);
        newsList.setLayoutManager(mLayoutManager);
        newsList.setHasFixedSize(true);

        // Created before setupAdapter, because the adapter holds this exact instance and later
        // refreshes rely on mutating it.
        memberAdapterList = new ArrayList<>();

        sDate = getServerDateHourFormat();

        dateHour.setText(sDate);
        setupAdapter();

        getUILabelConfigs();
    }

    public void getUILabelConfigs(){

        getActivity().runOnUiThread(() -> getLabelsConfig());
    }

    public void getLabelsConfig(){

        backgroundExecutor.execute(() -> {

            if(getActivity() != null) {
                if(member == null)
                    return;

                showProgressDialog(true);

                try {
                    // On any caught failure, config keeps its previous value, null on first load,
                    // and setLabels then returns without changing the screen.
                    config = service.getConfigContactRegister(member.idMember);

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException ex) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ContactRegisterServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());

                } catch (ContactRegisterServiceClientRetrofit.TimeOutException ex) {
                    showDialogResponse(getString(R.string.conection_error));
                }

                showProgressDialog(false);

                // Called whether or not the fetch succeeded; setLabels itself skips everything
                // while config is null.
                setLabels();
            }
        });
    }

    public void setLabels(){
        Activity activity = getActivity();
        if(activity == null)
            return;
        activity.runOnUiThread(() -> {
            if(config == null)
                return;

            if(textLabel != null && !TextUtils.isEmpty(config.registerLabel))
                textLabel.setText(config.registerLabel);

            // Replaces the inherited field list with the configured form fields through a raw
            // cast, then redraws them.
            fields = (ArrayList) config.fieldsForm;
            repaintFields();
        });
    }

    /**
     * Rebuilds the shown list with members first and external contacts after; e.g. two selected
     * members and one external contact give three rows with the external one last.
     */
    public void setAdapter(){

        getActivity().runOnUiThread(() -> {
            if(mAdapter != null) {

                if(memberAdapterList != null)
                    memberAdapterList.clear();

                if(memberList != null)
                    memberAdapterList.addAll(memberList);

                if(externList != null)
                    memberAdapterList.addAll(externList);

                mAdapter.notifyDataSetChanged();
            }
        });
    }
    public void setupAdapter(){

        getActivity().runOnUiThread(() -> {
            if(getActivity() != null){
                mAdapter = new RecyclerFilterAdapter<ClubMember,
                        ClubMemberRegHolder>(memberAdapterList,
                        R.layout.item_contact_register_cell, ClubMemberRegHolder.class) {

                    @Override
                    protected void populateViewHolder(ClubMemberRegHolder
                                                              viewHolder, ClubMember model, int position) {
                        // Each row's delete action routes back to removeMemberAdapter with that
                        // row's model.
                        viewHolder.setData(colorClub, model, new ClubMemberRegHolder.OnItemListener() {
                            @Override
                            public void onDeleteMember(ClubMember model) {
                                removeMemberAdapter(model);
                            }
                        });
                    }
                };

                newsList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * External contacts are also ClubMembers, so the subtype test must come first; anything else
     * is removed from memberList, matched by equals.
     */
    private void removeMemberAdapter( Object model) {

        if(model instanceof ClubRegisterContactMember){
            externList.remove(model);

        }else{
            memberList.remove(model);
        }

        setAdapter();
    }


    /**
     * Checks run in order: place and date, then the inherited form fields, then at least one
     * contact. Only when all pass does the location check start, and its result performs the
     * actual submission.
     */
    public void sendButton() {

        if(checkFields()){

            if(!checkFieldsForm(true))
                return;

            // A null list and an empty list both count as having no contacts.
            if((memberList == null || memberList.size()==0) &&
                (externList == null || externList.size()==0)) {

                showDialogResponse(sMessageErrorContactMember);
                return;
            }

            checkGPSPosition();
        }

    }

    private boolean checkFields(){

        // Stored here so the background submission can read the place later.
        sLocation = place.getText().toString();
        if(TextUtils.isEmpty(sLocation)){
            place.setError(sMessageErrorPlace);
            return false;
        }

        if(TextUtils.isEmpty(sDate)){
            showDialogResponse(getString(R.string.date_not_set));
            return false;
        }

        return true;
    }

    /*GUEST CONFIG*/
    public void setGuestInfo(Map<String, String> mData){

        // External contacts come first with an empty id and their form values; members follow with
        // their id and null form values.
        List<GuestRegisterParam> contacts = new ArrayList<>();

        if(externList != null){
            for (int i = 0; i < externList.size(); i++) {
                String name = externList.get(i).memberName;
                contacts.add(new GuestRegisterParam("", name, externList.get(i).formParams));
            }

        }

        if(memberList != null){
            for (int i = 0; i < memberList.size(); i++) {
                ClubMember contact = memberList.get(i);
                contacts.add(new GuestRegisterParam(contact.idMember, contact.memberName, null));
            }
        }

        // The list is sent as its toString text, so the wire format depends on
        // GuestRegisterParam.toString; with no contacts the literal "[]" is sent.
        if(contacts.size() > 0) {
            mData.put("Contactos", contacts.toString());

        }else{
            mData.put("Contactos", "[]");
        }
    }

    public void addExternButton(){

        // Does nothing until the configuration has loaded with at least one contact field.
        if(config == null || config.fieldsContacts == null ||
                config.fieldsContacts.isEmpty())
            return;

        Intent intent = new Intent(getActivity(), ClubContactRegisterFormActivity.class);

        intent.putParcelableArrayListExtra("FIELDS_PARAM", (ArrayList) config.fieldsContacts);

        startActivityForResult(intent, SHOW_FORM_CONTACT);
    }

    public void dateHour() {

        // The hour picker opens only after a date is chosen, and sDate changes only once an hour
        // is also chosen.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int y, int m, int d) {

                final String sEntryDate = getStringDateFormat(y, m, d);

                showHourPickerDialog(new TimeDialogFragmentListener() {
                    @Override
                    public void onHourSelected(int h, int min) {

                        String sHour = getStringHourFormat(h, min);
                        sDate = sEntryDate + " " +sHour;// enviar fecha y horario completo

                        dateHour.setText(sDate);
                    }
                });
            }
        });
    }

    public void addGuessButton(){

        Intent intent = new Intent(getActivity(), ClubFavoriteMemberFilterActivity.class);
        if(config != null)
            intent.putExtra("TITLE_EXTRA",config.searchLabel);

        intent.putExtra("FILTER_EXTRA", "");
        // The current selection is passed in, and it is null before any members were picked.
        intent.putParcelableArrayListExtra("PARAM_LIST_INPUT", memberList);

        startActivityForResult(intent,SHOW_FILTER_MEMBER);
    }

    public void showHistory(){

        Intent intent = new Intent(getActivity(), ClubHistoryContactRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The OK check covers only the member and form results; the location result below is
        // handled whatever the result code.
        if (resultCode == Activity.RESULT_OK) {

            if(requestCode == SHOW_FILTER_MEMBER){

                if(data != null){
                    ArrayList<ClubMember> memberSelectedList =
                            data.getParcelableArrayListExtra("PARAM_LIST_MEMBERS");

                    // An empty or missing selection leaves the previous memberList untouched.
                    if(memberSelectedList != null && memberSelectedList.size() > 0){
                        memberList = memberSelectedList;
                        setAdapter();
                    }
                }
            }

            if(requestCode == SHOW_FORM_CONTACT){
                if(externList == null){
                    externList = new ArrayList<>();
                }

                ArrayList formParams = data.getParcelableArrayListExtra("PARAM_VALUES_FIELDS");
                String name = data.getStringExtra("PARAM_NAME_EXTERN");

                // Each returned form adds a new entry, so several external contacts accumulate
                // until a successful submission clears them.
                externList.add(new ClubRegisterContactMember(name, formParams));

                setAdapter();
            }
        }

        // Submission always follows this result; without returned data the coordinates are sent as
        // 0.0.
        if(requestCode == REQUEST_GPS_CHECK){

            if(data != null){

                latitude = data.getDoubleExtra("PARAM_LATITUDE", 0.0);
                longitude = data.getDoubleExtra("PARAM_LONGITUDE", 0.0);
            }else{
                latitude = 0.0;
                longitude = 0.0;
            }

            setInfoServer();
        }
    }

    public void checkGPSPosition() {

        Intent intent = new Intent(getActivity(), ClubGeoCheckActivity.class);
        intent.putExtra("PARAM_MESSAGE_PERMISSONS", sMessageUbication);
        startActivityForResult(intent, REQUEST_GPS_CHECK);
    }


    public static ClubContactRegisterFragment newInstance() {
        ClubContactRegisterFragment fragment = new ClubContactRegisterFragment();
        Bundle args = new Bundle();
        // The arguments bundle is empty; the fragment reads nothing from it.
        fragment.setArguments(args);
        return fragment;
    }

    public void setInfoServer(){

        // Runs on the worker thread, so it queues behind a config load still in progress.
        backgroundExecutor.execute(() -> {

            if(member == null)
                return;

            showProgressDialog(true);

            try {
                Map<String,String> mData = new HashMap<>();

                mData.put("action", serverActionContactRegister);
                mData.put(mContext.getKeyParamWSUserId(), member.idMember);
                mData.put("FechaHora", sDate);
                mData.put("Lugar", sLocation);
                // Coordinates are sent as decimal text, e.g. 4.5 becomes "4.5".
                mData.put("Latitud",latitude+"");
                mData.put("Longitud",longitude+"");

                setGuestInfo(mData);


                // Form values are added only when the configuration defines form fields.
                if(config != null &&
                        config.fieldsForm != null){

                    mData.put("CamposFormulario", config.getValuesForm());
                }

                ClubServerResponse response = service.sendPostAction(mData);

                // On a null response or false status nothing is shown; on success, local
                // notifications are refreshed before the message appears.
                if(response != null && response.status){
                    LocalNotificationManager mgr = LocalNotificationManager.getInstance();
                    mgr.getLocalNotifications(getActivity(),false);

                    showMessageAndclean(response.message);
                }

            }catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ContactRegisterServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            } catch (ContactRegisterServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
            // Runs after success and after every caught failure.
            showProgressDialog(false);
        });
    }

    /**
     * The reset happens only when the user confirms the dialog. It clears both contact lists and
     * the place, while the chosen date and hour are kept.
     */
    private void showMessageAndclean(String message){

        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {

                if(memberList != null)
                    memberList.clear();

                if(externList != null)
                    externList.clear();

                place.setText("");
                setAdapter();
            }

            @Override
            public void doButtonNegative() {

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets already queued tasks finish but rejects new ones.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
