/*
 * Lets staff attach belongings to a guest taken from Access2ModuleContext, either by ticking
 * objects the server already lists for that guest or by creating a new one from a type and two
 * text fields. onCreate wires the buttons and calls init, which reads the member, the guest and
 * the module configuration and then loads the guest's objects. Every network call runs on one
 * single-thread executor, so the calls run one at a time in the order they were queued. On a
 * successful save the objects are added to the shared guest, the server message is put on the
 * intent, and the activity finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.employees.adapters.holders.ClubAccess2ObjectHolder;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2TypeObjects;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubAccess2ObjectsActivity extends ClubesActivity {

    ExecutorService backgroundExecutor;
    AccessServiceClientRetrofit service;

    RecyclerView objectList;
    ViewGroup registerList, registerForm;

    Button btoggle, create, register;
    RelativeLayout parentLayout;
    View mServiceProgressView;

    EditText setType, field1, field2;

    List<ClubAccess2Object> objects;
    RecyclerFilterAdapter<ClubAccess2Object, ClubAccess2ObjectHolder> mAdapter;

    ClubAccess2Guest guestToAddObjects;
    ClubMember mMember;

    /**
     * These are the values sent under the action key, and they select the server operation that
     * createObject and registerObjects request.
     */
    String serverCreateObject = "setentradaobjetonuevoinvitado";
    String serverRegisterObjects = "setentradaobjetosexistentesinvitado";

    List<ClubAccess2TypeObjects> typesObjects;
    ClubAccess2TypeObjects objectType;
    String sField1;
    String sField2;


    /**
     * Flipped by btoggle: true shows the creation form, false shows the list of existing objects.
     */
    boolean showForm = false;

    /**
     * Request code passed to showIntentList and matched in onActivityResult to recognise the reply
     * as a type choice.
     */
    private static final int REQUEST_TYPES = 777;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_access2_register_objects);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        objectList = (RecyclerView) findViewById(R.id.objectList);
        registerList = (ViewGroup) findViewById(R.id.registerList);
        registerForm = (ViewGroup) findViewById(R.id.registerForm);

        btoggle = (Button) findViewById(R.id.btoggle);

        setType = (EditText) findViewById(R.id.setType);
        field1 = (EditText) findViewById(R.id.field1);
        field2 = (EditText) findViewById(R.id.field2);

        register = (Button) findViewById(R.id.register);
        create = (Button) findViewById(R.id.create);

        btoggle.setOnClickListener((v) -> {
            btoggle();
        });

        setType.setOnClickListener((v) -> {
            setType();
        });

        register.setOnClickListener((v) -> {
            register();
        });

        create.setOnClickListener((v) -> {
            create();
        });

        service = new AccessServiceClientRetrofit(this);
        backgroundExecutor = Executors.newSingleThreadExecutor();

        init();
    }

    public void init(){
        // The screen's layout and progress view are assigned to the inherited fields before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);

        guestToAddObjects = Access2ModuleContext.getInstance().getGuestToAddObjects();

        ClubAccess2Configuration config = Access2ModuleContext.getInstance().getConfig();

        // Without a configuration, typesObjects stays null, so setType does nothing, and the hints
        // and button labels are left unchanged.
        if(config != null){
            typesObjects = config.typeObjects;
            field1.setHint(Utils.getStringText(getString(R.string.serial_object), config.labelField1Object));
            field2.setHint(Utils.getStringText(getString(R.string.color_object), config.labelField2Object));

            register.setText(Utils.getStringText(getString(R.string.object_text), config.labelObjectRegister));
            create.setText(Utils.getStringText(getString(R.string.object_text), config.labelObjectRegister));
        }

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        objectList.addItemDecoration(dividerItemDecoration);

        getObjectsGuest();
    }

    public void getObjectsGuest(){
        // Nothing is loaded when either the guest or the member is missing, and the list then
        // stays empty.
        if(guestToAddObjects == null || mMember == null)return;

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                // On any caught exception, objects keeps its earlier value (null on the first
                // load), and setupInfoData then returns without touching the list. An
                // IllegalStateException is only printed and shows no dialog.
                objects = service.getObjectsAccess2Guest(guestToAddObjects.id, guestToAddObjects.type, mMember.idMember);
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
            catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);

            setupInfoData();
        });
    }

    public void setupInfoData(){
        if(objects == null) return;

        // The adapter is built on the UI thread because the RecyclerView may only be changed
        // there, while this method is called from the executor thread.
        runOnUiThread(() -> {
            mAdapter = new RecyclerFilterAdapter<ClubAccess2Object, ClubAccess2ObjectHolder>(objects, R.layout.item_preferences_cell, ClubAccess2ObjectHolder.class) {
                @Override
                protected void populateViewHolder(ClubAccess2ObjectHolder preferenceHolder, ClubAccess2Object mPref, int position) {
                    preferenceHolder.setData(colorClub, mPref);
                }
            };

            objectList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        });
    }

    public void btoggle(){
        showForm = !showForm;
        registerForm.setVisibility(showForm?View.VISIBLE:View.GONE);
        registerList.setVisibility(showForm?View.GONE:View.VISIBLE);

        // The button names the other mode: while the form is showing it offers going back to
        // previous objects, otherwise it offers creating one.
        btoggle.setText(getString(showForm?R.string.register_previus_object_access_2:R.string.create_object_access_2));
    }

    public void setType(){
        if(typesObjects == null || typesObjects.size() <= 0)return;

        // Names are copied in list order, so the index the picker returns points at the same entry
        // in typesObjects.
        String[] tr = new String[typesObjects.size()];

        for (int i = 0; i < typesObjects.size(); i++){
            tr[i] = typesObjects.get(i).name;
        }
        showIntentList(this, tr, null, REQUEST_TYPES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress indicator is hidden for every result, including cancelled ones.
        showProgressDialog(false);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TYPES:
                    if (typesObjects != null) {
                        // The picker sends the chosen position as a decimal string, so a reply of
                        // "2" selects typesObjects.get(2). The string must parse as an int within
                        // the list bounds.
                        int idSelection = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                        objectType = typesObjects.get(idSelection);
                        setType.setText(objectType.name);
                    }
                    break;
            }
        }
    }

    public void register(){
        if(objects == null)return;
        // Collects the checked ids into a comma list. The separator is added only once the string
        // is non-empty, so ids 4 and 9 give "4,9" with no leading comma.
        String costosolicitado = "";
        List<ClubAccess2Object> objectsSelected = new ArrayList<ClubAccess2Object>();
        for(ClubAccess2Object splan :objects){
            if(splan.isChecked){
                if(!TextUtils.isEmpty(costosolicitado)){
                    costosolicitado+=",";
                }
                costosolicitado+=splan.id;
                objectsSelected.add(splan);
            }
        }

        if(objectsSelected.size() > 0) {
            registerObjects(costosolicitado, objectsSelected);
        }else{
            showDialogResponse(getString(R.string.select_one_article_for_register));
        }
    }

    public void create(){
        // Checks run in the order type, first field, second field, and stop at the first failure,
        // so only one error shows at a time.
        if(objectType == null) {
            showDialogResponse(getString(R.string.must_select_type_access_2));
            return;
        }

        field1.setError(null);
        // The text is copied into fields here because createObject's background task reads sField1
        // and sField2 later.
        sField1 = field1.getText().toString();
        if(TextUtils.isEmpty(sField1)){
            field1.setError(getString(R.string.empty_field));
            return;
        }

        field2.setError(null);
        sField2 = field2.getText().toString();
        if(TextUtils.isEmpty(sField2)){
            field2.setError(getString(R.string.empty_field));
            return;
        }
        createObject();
    }

    public void createObject(){
        if(guestToAddObjects == null || mMember == null)return;

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            HashMap<String, String> data = new HashMap<>();
            data.put("action", serverCreateObject);
            data.put("IDUsuario", mMember.idMember);
            data.put("IDInvitacion", guestToAddObjects.id);
            data.put("TipoInvitacion", guestToAddObjects.type);
            data.put("Campo1", sField1);
            data.put("Campo2", sField2);
            data.put("IDTipo", objectType.id);

            try {
                // A null response falls through with no message; only the progress indicator is
                // hidden.
                ClubServerResponse response = service.sendCreateObject(data);

                if (response != null) {
                    if (response.status) {

                        // The response data for this action is cast directly to the new object. It
                        // is added to the shared guest so the caller sees it after finish.
                        ClubAccess2Object objectCreated = (ClubAccess2Object) response.data;
                        guestToAddObjects.addObject(objectCreated);

                        // getIntent returns the same intent as returnIntent, so the message extra
                        // lands on the intent passed to setResult.
                        Intent returnIntent = getIntent();
                        getIntent().putExtra("message", response.message);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();

                    } else {
                        showDialogResponse(response.message);
                    }
                }
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);

        });
    }


    /**
     * sobjects is the comma list built by register. objectsSelected holds the same items as
     * objects, so they can be added locally on success.
     */
    public void registerObjects(String sobjects, List<ClubAccess2Object> objectsSelected){
        if(guestToAddObjects == null || mMember == null)return;

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            HashMap<String, String> data = new HashMap<>();
            data.put("action", serverRegisterObjects);
            data.put("IDUsuario", mMember.idMember);
            data.put("IDInvitacion", guestToAddObjects.id);
            data.put("TipoInvitacion", guestToAddObjects.type);
            data.put("IDObjetos", sobjects);

            try {
                ClubServerResponse response = service.sendPostAction(data);

                if (response != null) {
                    if (response.status) {

                        // Success adds the locally selected objects, not anything read from the
                        // response.
                        guestToAddObjects.addObjects(objectsSelected);

                        Intent returnIntent = getIntent();
                        getIntent().putExtra("message", response.message);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();

                    } else {
                        showDialogResponse(response.message);
                    }
                }
            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a queued or running task finish but accepts no new tasks once the activity
        // is destroyed.
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);


    }

}
