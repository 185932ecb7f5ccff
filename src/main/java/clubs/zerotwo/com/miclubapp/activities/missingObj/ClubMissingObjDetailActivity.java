/*
 * Shows one lost object passed in the launching intent and lets the user act on it according to
 * their user type. A single-thread executor runs all network work: getConfig loads the module
 * configuration, from mContext's cache or from the service, and then setInformation fills the
 * views on the UI thread. Users of type "Empleado" see the applicants list and a deliver button.
 * Other user types see a request form, and only "Socio" can submit it. Each request is a map of
 * fields sent through service.sendPostAction after a confirmation dialog, and a successful outcome
 * finishes the screen, in some paths with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.missingObj.MissingObjServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjApplications;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjectsModuleContext;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Most layout and dialog fields used here (parentClubLayout, mProgressView, mContext, options) are
 * inherited from ClubesActivity. This class's own fields are declared at the bottom.
 */
public class ClubMissingObjDetailActivity extends ClubesActivity {

    /**
     * Runs network tasks one at a time in submission order, so a request queued while the config
     * is still loading waits for that load to finish.
     */
    private ExecutorService backgroundExecutor;

    /**
     * Request code for the delivery screen. onActivityResult compares against it.
     */
    private int INTENT_DELIVERY_OBJ = 1;

    /**
     * Extra key used both for the incoming intent and for the saved instance state.
     */
    public static final String PARAM_OBJ = "PARAM_OBJ";
    /**
     * Boolean extra set to true on the result intent when the delivery screen came back with
     * RESULT_OK.
     */
    public static final String ClOSE_INTENT = "ClOSE_INTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before init, because init ends in getConfig, which submits to this executor.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        setContentView(R.layout.activity_club_detail_missing_obj);

        // These two views are looked up first because init hands them to the inherited
        // parentClubLayout and mProgressView.
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        //headers
        image1 = (ImageView) findViewById(R.id.image1);
        progress1 = (ProgressBar) findViewById(R.id.progress1);
        image2 = (ImageView) findViewById(R.id.image2);
        progress2 = (ProgressBar) findViewById(R.id.progress2);
        image3 = (ImageView) findViewById(R.id.image3);
        progress3 = (ProgressBar) findViewById(R.id.progress3);
        image4 = (ImageView) findViewById(R.id.image4);
        progress4 = (ProgressBar) findViewById(R.id.progress4);
        image5 = (ImageView) findViewById(R.id.image5);
        progress5 = (ProgressBar) findViewById(R.id.progress5);
        requestDeliver = (Button) findViewById(R.id.requestDeliver);
        deliverObject = (Button) findViewById(R.id.deliverObject);
        titleObject = (TextView) findViewById(R.id.titleObject);
        dateText = (TextView) findViewById(R.id.dateText);
        body = (WebView) findViewById(R.id.body);
        parentApplicants = (LinearLayout) findViewById(R.id.parentApplicants);
        parentApplicantsForm = (LinearLayout) findViewById(R.id.parentApplicantsForm);
        textRequestDeliveryForm = (TextView) findViewById(R.id.textRequestDeliveryForm);
        comments = (TextView) findViewById(R.id.comments);
        eComments = (EditText) findViewById(R.id.eComments);
        email = (TextView) findViewById(R.id.email);
        eEmail = (EditText) findViewById(R.id.eEmail);
        phone = (TextView) findViewById(R.id.phone);
        ePhone = (EditText) findViewById(R.id.ePhone);



        requestDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDeliver();
            }
        });

        deliverObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverObject();

            }
        });

        // Must run after every findViewById above, since init changes the visibility of these
        // views.
        init();
    }

    private void init() {
        // Points the inherited layout and progress fields at this screen's views before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        moduleContext = MissingObjectsModuleContext.getInstance();
        service = new MissingObjServiceClientRetrofit(this);
        mMember = mContext.getMemberInfo(null);


        // The object arrives as a Parcelable extra under PARAM_OBJ.
        missingObj = getIntent().getParcelableExtra(PARAM_OBJ);

        // finish() only schedules the close, so the rest of init still runs. setInformation
        // returns early on a null object.
        if(null == missingObj)
            finish();

        // The comparison ignores case. Any type other than "Empleado" gets the request button and
        // loses the applicants section.
        if(mContext.getUserType().equalsIgnoreCase("Empleado")) {
            requestDeliver.setVisibility(View.GONE);
            deliverObject.setVisibility(View.VISIBLE);
            parentApplicantsForm.setVisibility(View.VISIBLE);
        }
        else {
            requestDeliver.setVisibility(View.VISIBLE);
            deliverObject.setVisibility(View.GONE);
            parentApplicantsForm.setVisibility(View.GONE);
        }

        // Loading happens on the executor. The views are filled only once it completes.
        getConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks but lets tasks already queued run to the end.
        backgroundExecutor.shutdown();
    }

    public void getConfig() {
        backgroundExecutor.execute(() -> {
            config = mContext.getMissingObjConfig();
            // The config is cached in mContext, so the service is called only while no config has
            // been stored yet. The progress dialog appears only around that call.
            if (null == config) {
                showProgressDialog(true);
                try {
                    config = service.getMissingObjConfiguration(mMember.idMember, moduleContext.getIdModule());
                    mContext.setMissingObjConfig(config);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                } catch (MissingObjServiceClientRetrofit.TimeOutException e) {
                } catch (MissingObjServiceClientRetrofit.ServerDataException e) {
                }
                runOnUiThread(() -> showProgressDialog(false));
            }
            // Called even after a failed fetch. setInformation posts its own work to the UI
            // thread, so calling it from the worker is allowed.
            setInformation();
        });
    }

    public void setInformation() {

        // Everything below touches views, so the whole body runs on the UI thread.
        runOnUiThread(() -> {

            if(null == missingObj)
                return;

            // Labels from the config replace the layout's texts only when they are non-empty.
            // Otherwise the layout defaults stay.
            if(null != config) {
                //configuracion de entrega
                if(!TextUtils.isEmpty(config.labelRequestDelivery))
                    requestDeliver.setText(config.labelRequestDelivery);

                if(!TextUtils.isEmpty(config.requestDeliveryText)) {
                    textRequestDeliveryForm.setText(config.requestDeliveryText);
                    textRequestDeliveryForm.setVisibility(View.VISIBLE);
                }
                else
                    textRequestDeliveryForm.setVisibility(View.GONE);

                // These flags drive chekFormRequest. When config is null they keep their default
                // false, so no field is required.
                this.isMandatoryComments = Utils.checkShowServiceField(config.requiredObservationsRequestDelivery);
                this.isMandatoryEmail = Utils.checkShowServiceField(config.requiredEmailRequestDelivery);
                this.isMandatoryPhone = Utils.checkShowServiceField(config.requiredPhoneRequestDelivery);

                // Each optional field shows or hides its label and its input together. Example:
                // allowEmailRequestDelivery off hides both email and eEmail.
                if(Utils.checkShowServiceField(config.allowObservationsRequestDelivery)) {

                    if(!TextUtils.isEmpty(config.labelObservationsRequestDelivery))
                        comments.setText(config.labelObservationsRequestDelivery);

                    comments.setVisibility(View.VISIBLE);
                    eComments.setVisibility(View.VISIBLE);
                }
                else {
                    comments.setVisibility(View.GONE);
                    eComments.setVisibility(View.GONE);
                }

                if(Utils.checkShowServiceField(config.allowEmailRequestDelivery)) {

                    if(!TextUtils.isEmpty(config.labelEmailRequestDelivery))
                        email.setText(config.labelEmailRequestDelivery);

                    email.setVisibility(View.VISIBLE);
                    eEmail.setVisibility(View.VISIBLE);
                }
                else {
                    email.setVisibility(View.GONE);
                    eEmail.setVisibility(View.GONE);
                }

                if(Utils.checkShowServiceField(config.allowPhoneRequestDelivery)) {

                    if(!TextUtils.isEmpty(config.labelPhoneRequestDelivery))
                        phone.setText(config.labelPhoneRequestDelivery);

                    phone.setVisibility(View.VISIBLE);
                    ePhone.setVisibility(View.VISIBLE);
                }
                else {
                    phone.setVisibility(View.GONE);
                    ePhone.setVisibility(View.GONE);
                }
            }
            else {
                // Without a config the whole form is hidden. The request button keeps the
                // visibility init gave it.
                hideFormRequestDelivery();
            }

            //fotos
            if(missingObj.photos != null) {
                // images and texts are parallel arrays for the gallery, one entry per photo, with
                // every caption left empty. They cover all photos, even beyond the five thumbnail
                // slots.
                images = new String[missingObj.photos.size()];
                texts  = new String[missingObj.photos.size()];

                for(int i = 0; i < missingObj.photos.size(); i++) {
                    images[i] = missingObj.photos.get(i).photo;
                    texts[i]  = "";
                }

                // There are five fixed slots, where slot n shows photo n. Example: with 2 photos,
                // slots 1–2 load and loadPhotoData hides slots 3–5.
                loadPhotoData(0, image1, progress1);
                loadPhotoData(1, image2, progress2);
                loadPhotoData(2, image3, progress3);
                loadPhotoData(3, image4, progress4);
                loadPhotoData(4, image5, progress5);
            }

            if(!TextUtils.isEmpty(missingObj.name))
                titleObject.setText(missingObj.name);

            if(!TextUtils.isEmpty(missingObj.initDate))
                dateText.setText(getString(R.string.register_date) + "\n" + Utils.getvisualFormatDate(missingObj.initDate, Utils.FORMAT_DATE));

            if(mContext.getUserType().equalsIgnoreCase("Empleado")) {

                // Employees never see the request form, whatever the config allows.
                hideFormRequestDelivery();

                if(missingObj.applications != null && missingObj.applications.size() > 0) {
                    // With at least one application, the rows are listed and the button text
                    // switches to delivery_other. With none, the applicants section is hidden.
                    paintApplicants();
                    deliverObject.setText(getString(R.string.delivery_other));
                } else {
                    parentApplicantsForm.setVisibility(View.GONE);
                }
            }

            if(!TextUtils.isEmpty(missingObj.body)) {
                // JavaScript is turned off before the object's HTML body is loaded with an empty
                // base URL.
                body.getSettings().setJavaScriptEnabled(false);
                body.loadDataWithBaseURL("" , missingObj.body, "text/html", "UTF-8", "");
            }
        });

    }

    /**
     * Hides every part of the request form. The request button itself is left as it is.
     */
    private void hideFormRequestDelivery() {
        textRequestDeliveryForm.setVisibility(View.GONE);
        comments.setVisibility(View.GONE);
        eComments.setVisibility(View.GONE);
        email.setVisibility(View.GONE);
        eEmail.setVisibility(View.GONE);
        phone.setVisibility(View.GONE);
        ePhone.setVisibility(View.GONE);
    }

    public void paintApplicants() {

        // Rebuilds the list from scratch, and removeAllViews stops repeated calls from stacking
        // duplicate rows.
        runOnUiThread(() -> {

            parentApplicants.removeAllViews();

            if(missingObj.applications != null) {

                for(int i = 0; i < missingObj.applications.size(); i++) {
                    View v = createView(missingObj.applications.get(i));

                    if(v != null)
                        parentApplicants.addView(v);
                }
            }
        });
    }

    /**
     * Builds one applicant row from its own layout. Its button asks for confirmation and, on the
     * positive answer, calls setMissingObj with that applicant's id.
     */
    private View createView(MissingObjApplications aplications) {
        RelativeLayout v = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_missing_obj_application, null);
        setColor(v);

        TextView title = (TextView) v.findViewById(R.id.title1);
        title.setText(aplications.name);

        v.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The format arguments are, in order: the object name, its formatted register
                // date, the device's current date, the applicant name, and an empty string.
                String message = String.format(getString(R.string.confirm_missing_delivery), missingObj.name, Utils.getvisualFormatDate(missingObj.initDate, Utils.FORMAT_DATE),
                        Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE),
                        aplications.name, "");

                showMessageTwoButton(message,
                        R.string.confirm_button,
                        R.string.dialog_cancel,
                        new AlertMessageDialogFragmentListener()
                        {
                            @Override
                            public void doButtonPositive()
                            {
                                setMissingObj(aplications.id);
                            }
                            @Override
                            public void doButtonNegative() { }
                        });
            }
        });

        return v;
    }

        /*
     *
     * Aqui carga la foto
     *
     */
    private void loadPhotoData(final int index, final ImageView image, final ProgressBar spiner) {

        // A slot is hidden along with its spinner when its index is past the end of the list or
        // its photo URL is empty. Otherwise the image loads asynchronously and the listener
        // receives the spinner.
        if (missingObj.photos.size() > index) {

            Photo photo = missingObj.photos.get(index);

            if (photo != null && !TextUtils.isEmpty(photo.photo)) {

                ImageLoader.getInstance().displayImage(photo.photo, image, options, new ClubSimpleImageLoadingListener(spiner));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The slot index equals the list index, so the gallery opens on the same
                        // photo that was tapped.
                        showPhotos(index);
                    }
                });
            } else {
                image.setVisibility(View.GONE);
                spiner.setVisibility(View.GONE);
            }
        } else {
            image.setVisibility(View.GONE);
            spiner.setVisibility(View.GONE);
        }
    }

    private void showPhotos(int index) {

        // images stays null when the object had no photo list.
        if (images == null)
            return;

        // The gallery reads these four extras by key: URL array, caption array, title and start
        // index.
        Intent intent = new Intent(this, GalleryPagerActivity.class);
        intent.putExtra("IMAGES_PARAMETER", images);
        intent.putExtra("TEXTS_PARAMETER", texts);
        intent.putExtra("TITLE_PARAMETER", getString(R.string.photos));
        intent.putExtra("INDEX_PARAMETER", index);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The object is stored under the same key as the intent extra. onRestoreInstanceState runs
        // after onCreate, so the restored copy replaces the one init read.
        outState.putParcelable(PARAM_OBJ, missingObj);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The persistable overload stores the object in outState too, so either save path keeps
        // it.
        outState.putParcelable(PARAM_OBJ, missingObj);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Overwrites the object init loaded from the intent, but the views already filled by
        // setInformation are not refreshed here.
        missingObj = savedInstanceState.getParcelable(PARAM_OBJ);
    }

    public void requestDeliver() {

        // Only "Socio" users, ignoring case, get past this check. Validation runs before the
        // dialog, so an invalid form never prompts, and setRequestObj runs only on the positive
        // button.
        if(mContext.getUserType().equalsIgnoreCase("Socio") && chekFormRequest()) {
            showMessageTwoButton(getString(R.string.confirm_request),
                    R.string.dialog_ok,
                    R.string.cancel_button,
                    new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            setRequestObj();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    });
        }
    }

    /**
     * Fields are checked in the order comments, email, phone, stopping at the first empty required
     * one. Example: with comments and email both required and empty, only eComments gets an error.
     * Each check clears the field's old error first.
     */
    private boolean chekFormRequest() {
        if(this.isMandatoryComments) {
            eComments.setError(null);
            if(TextUtils.isEmpty(eComments.getText().toString())) {
                eComments.setError(getString(R.string.empty_field));
                return false;
            }
        }

        if(this.isMandatoryEmail) {
            eEmail.setError(null);
            if(TextUtils.isEmpty(eEmail.getText().toString())) {
                eEmail.setError(getString(R.string.empty_field));
                return false;
            }
        }

        if(this.isMandatoryPhone) {
            ePhone.setError(null);
            if(TextUtils.isEmpty(ePhone.getText().toString())) {
                ePhone.setError(getString(R.string.empty_field));
                return false;
            }
        }

        return true;
    }

    public void setRequestObj() {
        backgroundExecutor.execute(() -> {

            // These early returns happen before the progress dialog is shown, so nothing visible
            // changes.
            if(mMember == null)
                return;

            if(missingObj == null)
                return;

            showProgressDialog(true);

            try {
                // The keys are the names the server action expects. The three form values are sent
                // as typed, including empty strings for optional fields.
                Map<String, String> map = new HashMap<>();
                map.put("action", serverActionRequestMissingObj);
                map.put("IDSocio", mMember.idMember);
                map.put("IDObjetoPerdido", missingObj.id);

                map.put("Observaciones", eComments.getText().toString());
                map.put("Email", eEmail.getText().toString());
                map.put("Telefono", ePhone.getText().toString());
                map.put("IDModulo", moduleContext.getIdModule());

                ClubServerResponse response = service.sendPostAction(map);

                // When the response is null or its status is false, no message appears and only
                // the progress dialog is hidden below.
                if(response != null && response.status) {
                    runOnUiThread(() -> {
                        showMessageOneButton(response.message,R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // A successful request closes the screen without setting a result.
                                finish();
                            }

                            @Override
                            public void doButtonNegative() { }
                        });
                    });
                }
            }catch(IOException e) {
                // Network failures and timeouts show the same connection_error text. Server data
                // errors show the exception's own message.
                runOnUiThread(() -> {
                    showDialogResponse(getString(R.string.conection_error));
                });
            } catch (MissingObjServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> {
                    showDialogResponse(getString(R.string.conection_error));
                });
            } catch (MissingObjServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> {
                    showDialogResponse(e.getMessage());
                });
            }
            // Reached after success and after each caught exception, so the progress dialog is
            // cleared in all of those outcomes.
            runOnUiThread(() -> {
                showProgressDialog(false);
            });
        });
    }

    /**
     * Records the delivery of the object to the applicant whose id is given. The logged member
     * goes under IDUsuario and the applicant under IDSocio.
     */
    public void setMissingObj(String id) {
        backgroundExecutor.execute(() -> {
            // Returns silently, without a spinner, when there is no member or the applicant id is
            // empty.
            if (mMember == null || TextUtils.isEmpty(id))
                return;

            showProgressDialog(true);

            try {
                Map<String, String> map = new HashMap<>();
                map.put("action", serverActionSetDeliveryMissingObj);
                map.put("IDUsuario", mMember.idMember);
                map.put("IDObjetoPerdido", missingObj.id);
                map.put("IDSocio", id);
                map.put("IDModulo", moduleContext.getIdModule());
                // getMemberInfo is called again here, and IDConsulta is added only when it returns
                // a member.
                if (mContext.getMemberInfo(null) != null)
                    map.put("IDConsulta", mContext.getMemberInfo(null).idMember);

                ClubServerResponse response = service.sendPostAction(map);

                if (response != null && response.status) {
                    runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Returns the launching intent as the result with RESULT_OK. Unlike
                            // onActivityResult, no ClOSE_INTENT extra is added.
                            Intent intent = getIntent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    }));
                }
            } catch (IOException e) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (MissingObjServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (MissingObjServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> showDialogResponse(e.getMessage()));
            }
            runOnUiThread(() -> showProgressDialog(false));
        });
    }

    /**
     * Only "Empleado" users open the delivery screen. It receives the object under its own key
     * "PARAM_MISSING_OBJ", and its result comes back through onActivityResult.
     */
    public void deliverObject() {
        if(mContext.getUserType().equalsIgnoreCase("Empleado")) {
            Intent intent = new Intent(this, ClubDeliveryMissingActivity.class);
            intent.putExtra("PARAM_MISSING_OBJ", missingObj);
            startActivityForResult(intent, INTENT_DELIVERY_OBJ);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the delivery request closes this screen. A cancelled delivery screen
        // leaves it open.
        if(resultCode == RESULT_OK) {
            if(requestCode == INTENT_DELIVERY_OBJ) {

                Intent result = getIntent();
                result.putExtra(ClOSE_INTENT, true);
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    /**
     * Values sent under the "action" key to pick the server operation for a request or a delivery.
     */
    String serverActionRequestMissingObj     = "setpertenencia";
    String serverActionSetDeliveryMissingObj = "setentregaobjetoperdido";

    //filds
    EditText eEmail;
    EditText ePhone;
    EditText eComments;

    //labelFilds
    TextView email, phone, comments;

    //headers
    ImageView image1,image2,image3,image4, image5;

    //progress
    ProgressBar progress1, progress2, progress3, progress4, progress5;

    /**
     * Filled by setInformation from the photo list and passed to the gallery.
     */
    String[] images;
    String[] texts;

    Button requestDeliver;
    Button deliverObject;

    TextView textRequestDeliveryForm;

    /**
     * This view is handed to the inherited mProgressView in init.
     */
    View mServiceProgressView;

    MissingObjServiceClientRetrofit service;
    MissingObjectsModuleContext moduleContext;
    RelativeLayout parentLayout;

    ClubMember mMember;
    WebView body;

    /**
     * Set from the intent in init and replaced by onRestoreInstanceState after recreation.
     */
    MissingObj missingObj;
    /**
     * Null until getConfig succeeds or finds a cached value. A null value hides the request form.
     */
    MissingObjConfig config;

    TextView titleObject;
    TextView dateText;

    LinearLayout parentApplicants;
    LinearLayout parentApplicantsForm;

    //requiridos
    boolean isMandatoryEmail     = false;
    boolean isMandatoryPhone     = false;
    boolean isMandatoryComments  = false;
}
