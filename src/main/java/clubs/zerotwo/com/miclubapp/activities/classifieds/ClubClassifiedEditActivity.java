/*
 * Lets a club member create a classified listing or edit an existing one, then posts it to the
 * server with up to eleven photos. onCreate binds the form, reads the module configuration and
 * calls init, which applies configured hints and fetches the category list on a single background
 * thread. When a listing came in the intent, the form is filled only after that fetch, so its
 * category can be resolved. Category and state choices come back through onActivityResult as list
 * positions, dates through picker callbacks and photos through setCurrentPhotoTakePath. Each photo
 * slot's ImageView tag records its content, and send validates the form before setClassified turns
 * the fields and tags into a multipart request.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.classifieds.ClassifiedsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

/**
 * State lives in plain fields shared by the UI thread and backgroundExecutor: verifyData fills the
 * s-prefixed strings on the UI thread and setClassified reads them inside a background task.
 */
public class ClubClassifiedEditActivity extends ClubesActivity {

    /**
     * Intent and saved-state key for the Classified being edited; when the intent has none,
     * mClassified stays null and the screen creates a new listing.
     */
    public static final String PARAM_CLASSIFIED = "PARAM_CLASSIFIED";
    /**
     * Saved-state key for isInEditMode; only onSaveInstanceState and onRestoreInstanceState use
     * it.
     */
    public static final String PARAM_EDIT_MODE = "PARAM_EDIT_MODE";
    /**
     * Sent as the action parameter when creating; serverActionEditClassified below replaces it
     * when isInEditMode is true.
     */
    String serverActionSetClassified = "setclasificado";
    String serverActionEditClassified = "seteditaclasificado";
    /**
     * Single-threaded, so the category fetch and any submit run one at a time in the order queued;
     * shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor;
    ClubMember mMember;
    ClassifiedsModuleContext moduleContext;
    ClassifiedConfig config;
    /**
     * Set true only by setClassifiedData or from saved state; it picks the action and decides
     * whether IDClasificado is sent.
     */
    private boolean isInEditMode = false;
    /**
     * True when the config marks the value field hidden; then eValue is gone and verifyData
     * neither reads nor checks it.
     */
    boolean hideValueFromConfig = false;

    /**
     * Request codes that let onActivityResult tell a category pick from a state pick.
     */
    private static final int REQUEST_CATEGORIES = 1;
    private static final int REQUEST_STATES = 2;

    /**
     * Must be non-null before verifyData lets a submit through; set by a category pick or by
     * prefill.
     */
    ClassifiedCategory categorySelected;
    /**
     * Holds "1", "2" or "3": the state's position in the picker plus one, or the prefilled id.
     */
    String idStateSelected;
    /**
     * Listing from the intent or saved state; null means create mode.
     */
    Classified mClassified;


    //Lista de categorías
    List<ClassifiedCategory> categories;

    //Variables de control para el servicio
    ClassifiedsServiceClientRetrofit service;


    //Elementos de la interfaz

    EditText setCategory;
    /**
     * Form inputs; the category, state and date boxes have click listeners that open pickers, and
     * for dates the values sent come from sDateinit and sDateEnd, not from the box text.
     */
    EditText eName;
    EditText eValue;
    EditText eDescription;
    EditText setInitDate;
    EditText setEndDate;
    EditText setState;
    EditText ePhone;
    EditText eEmail;
    EditText eWhatsapp;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    /**
     * Eleven photo slots; each tag is null for empty, a Photo for an image already on the server,
     * or a ChosenImage for a new local pick, and setParamsPhoto looks only at the tag.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    ImageView image7;
    ImageView image8;
    ImageView image9;
    ImageView image10;
    ImageView image11;

    /**
     * One spinner per slot, handed to the image loading listener while a server photo downloads.
     */
    ProgressBar progress1;
    ProgressBar progress2;
    ProgressBar progress3;
    ProgressBar progress4;
    ProgressBar progress5;
    ProgressBar progress6;
    ProgressBar progress7;
    ProgressBar progress8;
    ProgressBar progress9;
    ProgressBar progress10;
    ProgressBar progress11;

    /**
     * Rows holding the extra slots, revealed one at a time by addMorePhotos; setClassifiedData
     * also shows them for listings with more than five, seven or nine photos.
     */
    LinearLayout linearPhotosExtra1;
    LinearLayout linearPhotosExtra2;
    LinearLayout linearPhotosExtra3;
    Button addMorePhotos;

    //Campos para subir

    String sName;
    /**
     * These strings, with sName above, are a snapshot filled by verifyData and read by
     * setClassified on the background thread; sDateinit and sDateEnd are set instead by the date
     * pickers or by prefill.
     */
    String sValue;
    String sDescription;
    String sDateinit;
    String sDateEnd;
    String sEmail;
    String sPhone;
    String sWhatsapp;

    /**
     * Every view and listener must be bound before init, because the hint setup and the later
     * prefill write straight into these fields. The executor and service are created here so
     * getCategoryClassifieds can queue its fetch at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_edit_classified);

        //Inicialización de elementos de interfaz
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);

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

        image6 = (ImageView) findViewById(R.id.image6);
        progress6 = (ProgressBar) findViewById(R.id.progress6);

        image7 = (ImageView) findViewById(R.id.image7);
        progress7 = (ProgressBar) findViewById(R.id.progress7);

        image8 = (ImageView) findViewById(R.id.image8);
        progress8 = (ProgressBar) findViewById(R.id.progress8);

        image9 = (ImageView) findViewById(R.id.image9);
        progress9 = (ProgressBar) findViewById(R.id.progress9);

        image10 = (ImageView) findViewById(R.id.image10);
        progress10 = (ProgressBar) findViewById(R.id.progress10);

        image11 = (ImageView) findViewById(R.id.image11);
        progress11 = (ProgressBar) findViewById(R.id.progress11);

        linearPhotosExtra1 = (LinearLayout) findViewById(R.id.linearPhotosExtra1);
        linearPhotosExtra2 = (LinearLayout) findViewById(R.id.linearPhotosExtra2);
        linearPhotosExtra3 = (LinearLayout) findViewById(R.id.linearPhotosExtra3);
        addMorePhotos = (Button) findViewById(R.id.addMorePhotos);

        setCategory = (EditText) findViewById(R.id.setCategory);
        eName = (EditText) findViewById(R.id.eName);
        eValue = (EditText) findViewById(R.id.eValue);
        eDescription = (EditText) findViewById(R.id.eDescription);
        setInitDate = (EditText) findViewById(R.id.setInitDate);
        setEndDate = (EditText) findViewById(R.id.setEndDate);
        eEmail = (EditText) findViewById(R.id.eEmail);
        ePhone = (EditText) findViewById(R.id.ePhone);
        eWhatsapp = (EditText) findViewById(R.id.eWhatsapp);
        setState = (EditText) findViewById(R.id.setState);


        setCategory.setOnClickListener(v -> setCategory());

        setState.setOnClickListener(v -> setState());

        setInitDate.setOnClickListener(v -> setInitDate());

        setEndDate.setOnClickListener(v -> setEndDate());

        addMorePhotos.setOnClickListener(v -> addMorePhotos());

        findViewById(R.id.send).setOnClickListener(v -> send());

        findViewById(R.id.photo1).setOnClickListener(v -> setPhoto1());
        findViewById(R.id.photo1Delete).setOnClickListener(v -> deletePhoto1());

        findViewById(R.id.photo2).setOnClickListener(v -> setPhoto2());
        findViewById(R.id.photo2Delete).setOnClickListener(v -> deletePhoto2());

        findViewById(R.id.photo3).setOnClickListener(v -> setPhoto3());
        findViewById(R.id.photo3Delete).setOnClickListener(v -> deletePhoto3());

        findViewById(R.id.photo4).setOnClickListener(v -> setPhoto4());
        findViewById(R.id.photo4Delete).setOnClickListener(v -> deletePhoto4());

        findViewById(R.id.photo5).setOnClickListener(v -> setPhoto5());
        findViewById(R.id.photo5Delete).setOnClickListener(v -> deletePhoto5());

        findViewById(R.id.photo6).setOnClickListener(v -> setPhoto6());
        findViewById(R.id.photo6Delete).setOnClickListener(v -> deletePhoto6());

        findViewById(R.id.photo7).setOnClickListener(v -> setPhoto7());
        findViewById(R.id.photo7Delete).setOnClickListener(v -> deletePhoto7());

        findViewById(R.id.photo8).setOnClickListener(v -> setPhoto8());
        findViewById(R.id.photo8Delete).setOnClickListener(v -> deletePhoto8());

        findViewById(R.id.photo9).setOnClickListener(v -> setPhoto9());
        findViewById(R.id.photo9Delete).setOnClickListener(v -> deletePhoto9());

        findViewById(R.id.photo10).setOnClickListener(v -> setPhoto10());
        findViewById(R.id.photo10Delete).setOnClickListener(v -> deletePhoto10());

        findViewById(R.id.photo11).setOnClickListener(v -> setPhoto11());
        findViewById(R.id.photo11Delete).setOnClickListener(v -> deletePhoto11());

        //Inicialización de componentes

        moduleContext = ClassifiedsModuleContext.getInstance();

        config = moduleContext.getConfiguration();

        backgroundExecutor = Executors.newSingleThreadExecutor();

        service = new ClassifiedsServiceClientRetrofit(this);

        init();
    }

    void init() {

        // Hands this screen's root and progress views to the base class fields of those names,
        // before any showProgressDialog call uses them.
        parentClubLayout = parentLayout;

        mProgressView = mServiceProgressView;

        if (moduleContext != null) {
            setTitle(moduleContext.getTitleModule());
        }

        setupClubInfo(true, null);

        // The fetch and submit tasks both do nothing while mMember is null.
        mMember = mContext.getMemberInfo(null);

        // Null when the screen is opened to create a listing; then no prefill happens and the
        // create action is used.
        mClassified = getIntent().getParcelableExtra(ClubClassifiedEditActivity.PARAM_CLASSIFIED);

        // Called on the UI thread, so its runnable runs at once and the extra rows are already
        // hidden before the queued fetch can let setClassifiedData reveal some of them.
        setLabels();

        getCategoryClassifieds();
    }

    /**
     * Replaces an input's hint only with a non-empty configured label, so the layout hint stays
     * otherwise. With a null config it returns early, leaving the value and WhatsApp inputs and
     * the extra photo rows as the layout set them.
     */
    public void setLabels() {
        runOnUiThread(() -> {

            if (config == null) {
                return;
            }

            if (!TextUtils.isEmpty(config.labelIdCategory)) {
                setCategory.setHint(config.labelIdCategory);
            }
            if (!TextUtils.isEmpty(config.labelName)) {
                eName.setHint(config.labelName);
            }
            if (!TextUtils.isEmpty(config.labelValue)) {
                eValue.setHint(config.labelValue);
            }

            // Kept in a field because verifyData later skips the value check when it is true.
            hideValueFromConfig = Utils.checkShowServiceField(config.hideValueField);

            eValue.setVisibility(hideValueFromConfig ? View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(config.labelDescription)) {
                eDescription.setHint(config.labelDescription);
            }
            if (!TextUtils.isEmpty(config.labelInitDate)) {
                setInitDate.setHint(config.labelInitDate);
            }
            if (!TextUtils.isEmpty(config.labelEndDate)) {
                setEndDate.setHint(config.labelEndDate);
            }
            if (!TextUtils.isEmpty(config.labelIDState)) {
                setState.setHint(config.labelIDState);
            }
            if (!TextUtils.isEmpty(config.labelPhone)) {
                ePhone.setHint(config.labelPhone);
            }
            if (!TextUtils.isEmpty(config.labelEmail)) {
                eEmail.setHint(config.labelEmail);
            }

            // The WhatsApp input is shown only when the config allows it; verifyData never
            // requires it.
            eWhatsapp.setVisibility(Utils.checkShowServiceField(config.allowShowWhatsappButton) ? View.VISIBLE : View.GONE);

            eWhatsapp.setHint(Utils.getStringText(getString(R.string.whatsapp), config.labelWhatsapp));

            setVisualsForExtraPhotos(true);
        });
    }

    /**
     * With isSetupPhase true, hides all three extra rows and shows the add button only when the
     * config allows extra photos. Otherwise reveals the first hidden row in order: from all
     * hidden, one call shows row 1, the next row 2, the third row 3 and also hides the button. Any
     * other mix of visibilities is left unchanged.
     */
    public void setVisualsForExtraPhotos(boolean isSetupPhase) {

        runOnUiThread(() -> {

            if (isSetupPhase) {
                linearPhotosExtra1.setVisibility(View.GONE);
                linearPhotosExtra2.setVisibility(View.GONE);
                linearPhotosExtra3.setVisibility(View.GONE);

                addMorePhotos.setVisibility(Utils.checkShowServiceField(config.allowAddExtraPhotos) ? View.VISIBLE : View.GONE);
            } else {
                //Añadir el siguiente nivel vacío.
                if (linearPhotosExtra1.getVisibility() == View.GONE &&
                        linearPhotosExtra2.getVisibility() == View.GONE &&
                        linearPhotosExtra3.getVisibility() == View.GONE) {

                    linearPhotosExtra1.setVisibility(View.VISIBLE);
                } else if (linearPhotosExtra1.getVisibility() == View.VISIBLE &&
                        linearPhotosExtra2.getVisibility() == View.GONE &&
                        linearPhotosExtra3.getVisibility() == View.GONE) {

                    linearPhotosExtra2.setVisibility(View.VISIBLE);
                } else if (linearPhotosExtra1.getVisibility() == View.VISIBLE
                        && linearPhotosExtra2.getVisibility() == View.VISIBLE
                        && linearPhotosExtra3.getVisibility() == View.GONE) {

                    linearPhotosExtra3.setVisibility(View.VISIBLE);
                    addMorePhotos.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Fills the form from mClassified on the UI thread, since it is called from the fetch task.
     * Only non-empty values overwrite inputs, and the category is looked up in the list just
     * fetched, so if that fetch failed the category box stays empty and must be picked again.
     */
    public void setClassifiedData() {

        runOnUiThread(() -> {

            showProgressDialog(false);

            if (mClassified != null) {
                // From here on, submits use the edit action with IDClasificado.
                isInEditMode = true;

                ClassifiedCategory category = findCategoryId(mClassified.idCategory);

                if (category != null && !TextUtils.isEmpty(category.name)) {
                    setCategory.setText(category.name);

                    categorySelected = category;
                }

                if (!TextUtils.isEmpty(mClassified.name)) {
                    eName.setText(mClassified.name);
                }

                if (!TextUtils.isEmpty(mClassified.value)) {
                    eValue.setText(mClassified.value);
                }

                if (!TextUtils.isEmpty(mClassified.description)) {
                    eDescription.setText(mClassified.description);
                }

                if (!TextUtils.isEmpty(mClassified.initDate)) {
                    // Dates and state go into the fields that verifyData and setClassified read,
                    // not only into the boxes, so an unchanged listing passes validation without
                    // re-picking.
                    sDateinit = mClassified.initDate;

                    setInitDate.setText(mClassified.initDate);
                }

                if (!TextUtils.isEmpty(mClassified.endDate)) {
                    sDateEnd = mClassified.endDate;

                    setEndDate.setText(mClassified.endDate);
                }

                if (!TextUtils.isEmpty(mClassified.idState)) {
                    // Any id other than "1", "2" or "3" is kept for sending but leaves the box
                    // text as it was.
                    idStateSelected = mClassified.idState;

                    if (mClassified.idState.equals("1")) {
                        setState.setText(getString(R.string.classified_state_1));
                    }

                    if (mClassified.idState.equals("2")) {
                        setState.setText(getString(R.string.classified_state_2));
                    }

                    if (mClassified.idState.equals("3")) {
                        setState.setText(getString(R.string.classified_state_3));
                    }
                }

                if (!TextUtils.isEmpty(mClassified.phone)) {
                    ePhone.setText(mClassified.phone);
                }

                if (!TextUtils.isEmpty(mClassified.whatsapp)) {
                    eWhatsapp.setText(mClassified.whatsapp);
                }

                if (!TextUtils.isEmpty(mClassified.email)) {
                    eEmail.setText(mClassified.email);
                }

                //Fotos

                if (mClassified.photos != null) {
                    // Photo i fills slot i+1. Example: with 8 photos, slots 1 to 8 are set, rows 1
                    // and 2 are shown and the add button keeps its configured visibility; with 10
                    // or more, row 3 is shown and the button hidden. Photos past the eleventh are
                    // not shown.
                    if (mClassified.photos.size() > 0) {
                        setClassifiedPhoto(mClassified.photos.get(0), image1, progress1);
                    }

                    if (mClassified.photos.size() > 1) {
                        setClassifiedPhoto(mClassified.photos.get(1), image2, progress2);
                    }

                    if (mClassified.photos.size() > 2) {
                        setClassifiedPhoto(mClassified.photos.get(2), image3, progress3);
                    }

                    if (mClassified.photos.size() > 3) {
                        setClassifiedPhoto(mClassified.photos.get(3), image4, progress4);
                    }

                    if (mClassified.photos.size() > 4) {
                        setClassifiedPhoto(mClassified.photos.get(4), image5, progress5);
                    }

                    if (mClassified.photos.size() > 5) {
                        linearPhotosExtra1.setVisibility(View.VISIBLE);
                        setClassifiedPhoto(mClassified.photos.get(5), image6, progress6);
                    }

                    if (mClassified.photos.size() > 6) {
                        setClassifiedPhoto(mClassified.photos.get(6), image7, progress7);
                    }

                    if (mClassified.photos.size() > 7) {
                        linearPhotosExtra2.setVisibility(View.VISIBLE);
                        setClassifiedPhoto(mClassified.photos.get(7), image8, progress8);
                    }

                    if (mClassified.photos.size() > 8) {
                        setClassifiedPhoto(mClassified.photos.get(8), image9, progress9);
                    }

                    if (mClassified.photos.size() > 9) {
                        linearPhotosExtra3.setVisibility(View.VISIBLE);
                        addMorePhotos.setVisibility(View.GONE);
                        setClassifiedPhoto(mClassified.photos.get(9), image10, progress10);
                    }

                    if (mClassified.photos.size() > 10) {
                        setClassifiedPhoto(mClassified.photos.get(10), image11, progress11);
                    }
                }
            }
        });
    }

    /**
     * A null photo leaves the slot as it is. A non-empty URL is loaded with the base class options
     * and the Photo is stored as the tag, so the next submit sends it back as UrlFoto. An empty
     * URL shows the placeholder and hides the spinner without a tag, so nothing is sent for that
     * slot.
     */
    private void setClassifiedPhoto(Photo photo, ImageView view, ProgressBar progressBar) {

        if (photo != null) {
            if (!TextUtils.isEmpty(photo.photo)) {
                ImageLoader.getInstance().displayImage(photo.photo,
                        view, options, new ClubSimpleImageLoadingListener(progressBar));
                //Asigna el tag a la imagen con la foto.
                view.setTag(photo);
            } else {
                view.setImageResource(R.drawable.thumbail_photo_empty);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear search of the fetched list for an exact id match; returns null for an empty id, an
     * unloaded list or no match.
     */
    private ClassifiedCategory findCategoryId(String categoryId) {

        if (TextUtils.isEmpty(categoryId)) {
            return null;
        }

        if (categories == null) {
            return null;
        }

        for (ClassifiedCategory category : categories) {
            if (category.id.equals(categoryId)) {
                return category;
            }
        }

        return null;
    }


    /**
     * A click before the fetch has produced a list does nothing.
     */
    public void setCategory() {
        //Cargar los datos de la lista.
        if (categories == null) {
            return;
        }

        showCategories();
    }

    /**
     * The three labels are offered in fixed order, so onActivityResult turns the chosen position
     * into a state id by adding one.
     */
    public void setState() {
        //Enviar cadenas de datos.
        Integer requestCode = REQUEST_STATES;

        String[] categoryList = new String[]{getString(R.string.classified_state_1), getString(R.string.classified_state_2),
                getString(R.string.classified_state_3)};

        showIntentList(this, categoryList, null, requestCode);
    }

    /**
     * Stores the formatted date in sDateinit, which verifyData checks, and echoes it in the box.
     */
    public void setInitDate() {

        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDateinit = getStringDateFormat(year, month, day);
                setInitDate.setText(sDateinit);
            }
        });
    }

    /**
     * Same as setInitDate, for sDateEnd and the end date box.
     */
    public void setEndDate() {

        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDateEnd = getStringDateFormat(year, month, day);
                setEndDate.setText(sDateEnd);
            }
        });
    }

    /**
     * Runs the category fetch on the background executor and then, in the same task, prefills an
     * existing listing, so the prefill always follows this fetch. Nothing happens without a member
     * or module context. Each caught failure shows a dialog and leaves categories as it was, then
     * still hides the progress and runs the prefill.
     */
    public void getCategoryClassifieds() {

        // Rebuilds the executor when the field is null, so the call still has a thread to run on.
        if (backgroundExecutor == null) {
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }

        backgroundExecutor.execute(() -> {

            if (mMember != null && moduleContext != null) {

                showProgressDialog(true);

                try {
                    // Blocking call, hence the background thread; on success it replaces the whole
                    // list.
                    categories = service.getCategoriesClassified(moduleContext.getIdModule());

                } catch (IllegalStateException ed) {
                    ed.printStackTrace();
                    showDialogResponse(getString(R.string.conection_error));

                } catch (IOException | ClassifiedsServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ClassifiedsServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }

                // Reached after success or any caught error, since no catch block returns.
                showProgressDialog(false);

                //Con la data de las categorías completadas, set de la data.

                if (mClassified != null) {
                    setClassifiedData();
                }
            }
        });
    }

    /**
     * Builds the label array in list order, so the position returned to onActivityResult indexes
     * categories directly; a null or empty list opens nothing.
     */
    public void showCategories() {
        if (categories != null && categories.size() > 0) {
            Integer requestCode = REQUEST_CATEGORIES;
            String[] categoryList = new String[categories.size()];

            for (int i = 0; i < categories.size(); i++) {
                categoryList[i] = categories.get(i).name;
            }

            showIntentList(this, categoryList, null, requestCode);
        }
    }

    /**
     * Validation may stop the submit here before any network work starts.
     */
    public void send() {
        verifyData();
    }

    public void addMorePhotos() {
        setVisualsForExtraPhotos(false);
    }

    /**
     * Checks, in order, the category, name, value unless hidden, description, phone, then start
     * and end dates, stopping at the first failure with an inline error or a dialog. Email and
     * WhatsApp are read but not required. Only when every check passes does it call setClassified.
     */
    private void verifyData() {

        if (categorySelected == null) {
            showDialogResponse(getString(R.string.select_category));
            return;
        }

        // Clears this field's previous error before rechecking it, so a corrected field loses its
        // old message.
        eName.setError(null);

        sName = eName.getText().toString();


        if (TextUtils.isEmpty(sName)) {
            eName.setError(getString(R.string.empty_field));
            return;
        }

        if (!hideValueFromConfig) {
            eValue.setError(null);

            sValue = eValue.getText().toString();


            if (TextUtils.isEmpty(sValue)) {
                eValue.setError(getString(R.string.empty_field));
                return;
            }
        }

        eDescription.setError(null);

        sDescription = eDescription.getText().toString();

        if (TextUtils.isEmpty(sDescription)) {
            eDescription.setError(getString(R.string.empty_field));
            return;
        }

        ePhone.setError(null);

        sPhone = ePhone.getText().toString();

        if (TextUtils.isEmpty(sPhone)) {
            ePhone.setError(getString(R.string.empty_field));
            return;
        }

        sEmail = eEmail.getText().toString();

        sWhatsapp = eWhatsapp.getText().toString();

        // Checks the strings set by the pickers or prefill, not the box text.
        if (TextUtils.isEmpty(sDateinit)) {
            showDialogResponse(getString(R.string.must_select_init_date));
            return;
        }

        if (TextUtils.isEmpty(sDateEnd)) {
            showDialogResponse(getString(R.string.must_select_end_date));
            return;
        }

        setClassified();
    }

    /**
     * Builds the form parameters and photo parts on the background thread and posts them in one
     * multipart call. A network failure, timeout or server data error shows a dialog, and the
     * progress indicator is hidden after success or any caught error.
     */
    public void setClassified() {

        if (backgroundExecutor == null) {
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }

        backgroundExecutor.execute(() -> {

            if (mMember != null && moduleContext != null) {

                showProgressDialog(true);
                try {
                    Map<String, String> stringParams = new HashMap<>();

                    // Edit mode swaps the action and adds the listing id from mClassified.
                    if (isInEditMode) {
                        stringParams.put("action", serverActionEditClassified);
                        stringParams.put("IDClasificado", mClassified.id);
                    } else {
                        stringParams.put("action", serverActionSetClassified);
                    }
                    stringParams.put("IDModulo", moduleContext.getIdModule());
                    stringParams.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                    stringParams.put("IDCategoria", categorySelected.id);
                    stringParams.put("Nombre", sName);
                    stringParams.put("Descripcion", sDescription);
                    // Put unconditionally; when the value field is hidden, sValue is never
                    // assigned, so the map carries null.
                    stringParams.put("Valor", sValue);
                    stringParams.put("Telefono", sPhone);
                    // Null when no state was picked or prefilled.
                    stringParams.put("IDEstadoClasificado", idStateSelected);

                    // verifyData already rejects empty dates, so on that path both date keys are
                    // always present.
                    if (!TextUtils.isEmpty(sDateinit)) {
                        stringParams.put("FechaInicio", sDateinit);
                    }

                    if (!TextUtils.isEmpty(sDateEnd)) {
                        stringParams.put("FechaFin", sDateEnd);
                    }

                    if (!TextUtils.isEmpty(sEmail)) {
                        stringParams.put("Email", sEmail);
                    }

                    // Always sent, as an empty string when the box is blank.
                    stringParams.put("Whatsapp", sWhatsapp);

                    // Slot numbers become the suffix of the Foto or UrlFoto keys, so gaps stay
                    // visible to the server: deleting slot 2 of three filled slots sends entries
                    // for 1 and 3 only.
                    List<MultipartBody.Part> photosAdd = new ArrayList<>();

                    setParamsPhoto(image1, photosAdd, stringParams, 1);
                    setParamsPhoto(image2, photosAdd, stringParams, 2);
                    setParamsPhoto(image3, photosAdd, stringParams, 3);
                    setParamsPhoto(image4, photosAdd, stringParams, 4);
                    setParamsPhoto(image5, photosAdd, stringParams, 5);
                    setParamsPhoto(image6, photosAdd, stringParams, 6);
                    setParamsPhoto(image7, photosAdd, stringParams, 7);
                    setParamsPhoto(image8, photosAdd, stringParams, 8);
                    setParamsPhoto(image9, photosAdd, stringParams, 9);
                    setParamsPhoto(image10, photosAdd, stringParams, 10);
                    setParamsPhoto(image11, photosAdd, stringParams, 11);


                    // Blocking upload, run on the executor thread.
                    ClubServerResponse response = service.sendPostActionFiles(stringParams, photosAdd);

                    // Only a response with status true opens a dialog, and its OK button closes
                    // this screen; a null or false response shows nothing here.
                    if (response != null && response.status) {
                        showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

                            @Override
                            public void doButtonPositive() {
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    }

                } catch (IOException | ClassifiedsServiceClientRetrofit.TimeOutException e) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ClassifiedsServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }

                showProgressDialog(false);
            }
        });
    }

    /**
     * Adds at most one entry for a slot according to its tag: a ChosenImage becomes a multipart
     * file part named Foto plus the index, a Photo with a URL becomes the string parameter UrlFoto
     * plus the index, and a null tag adds nothing. Example: index 3 holding a new pick adds the
     * part Foto3.
     */
    private void setParamsPhoto(ImageView imageView, List<MultipartBody.Part> subirFotos,
                               Map<String, String> stringParams, int index) {

        if (imageView.getTag() != null) {
            if (imageView.getTag() instanceof ChosenImage) {

                ChosenImage photo = (ChosenImage) imageView.getTag();

                if (photo != null) {
                    subirFotos.add(RetrofitUtils.createMultipartParam(photo, "Foto" + index));
                }
            }

            if (imageView.getTag() instanceof Photo) {

                Photo photo = (Photo) imageView.getTag();

                if (photo != null && !TextUtils.isEmpty(photo.photo)) {
                    stringParams.put("UrlFoto" + index, photo.photo);
                }
            }
        }
    }


    /**
     * Starts a photo pick for slot 1; each other setPhoto method does the same for its own number.
     */
    public void setPhoto1() {
        takePictureNew(1);
    }

    /**
     * Shows the placeholder and clears the tag, so setParamsPhoto sends neither Foto1 nor
     * UrlFoto1; each other deletePhoto method does the same for its slot.
     */
    public void deletePhoto1() {
        image1.setImageResource(R.drawable.thumbail_photo_empty);
        image1.setTag(null);
    }


    public void setPhoto2() {
        takePictureNew(2);
    }

    public void deletePhoto2() {
        image2.setImageResource(R.drawable.thumbail_photo_empty);
        image2.setTag(null);
    }

    public void setPhoto3() {
        takePictureNew(3);
    }

    public void deletePhoto3() {
        image3.setImageResource(R.drawable.thumbail_photo_empty);
        image3.setTag(null);
    }

    public void setPhoto4() {
        takePictureNew(4);
    }

    public void deletePhoto4() {
        image4.setImageResource(R.drawable.thumbail_photo_empty);
        image4.setTag(null);
    }

    public void setPhoto5() {
        takePictureNew(5);
    }

    public void deletePhoto5() {
        image5.setImageResource(R.drawable.thumbail_photo_empty);
        image5.setTag(null);
    }

    public void setPhoto6() {
        takePictureNew(6);
    }

    public void deletePhoto6() {
        image6.setImageResource(R.drawable.thumbail_photo_empty);
        image6.setTag(null);
    }

    public void setPhoto7() {
        takePictureNew(7);
    }

    public void deletePhoto7() {
        image7.setImageResource(R.drawable.thumbail_photo_empty);
        image7.setTag(null);
    }

    public void setPhoto8() {
        takePictureNew(8);
    }

    public void deletePhoto8() {
        image8.setImageResource(R.drawable.thumbail_photo_empty);
        image8.setTag(null);
    }

    public void setPhoto9() {
        takePictureNew(9);
    }

    public void deletePhoto9() {
        image9.setImageResource(R.drawable.thumbail_photo_empty);
        image9.setTag(null);
    }

    public void setPhoto10() {
        takePictureNew(10);
    }

    public void deletePhoto10() {
        image10.setImageResource(R.drawable.thumbail_photo_empty);
        image10.setTag(null);
    }

    public void setPhoto11() {
        takePictureNew(11);
    }

    public void deletePhoto11() {
        image11.setImageResource(R.drawable.thumbail_photo_empty);
        image11.setTag(null);
    }


    /**
     * Receives a picked image, lets the base class handle it first, then chooses the slot from
     * paramPhotoRequested: 1 to 11 map to image1 to image11, and any other value changes no slot.
     * The ChosenImage tag replaces any Photo tag, so the next submit uploads the new file for that
     * slot instead of resending the old URL.
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage) {
        super.setCurrentPhotoTakePath(chosenImage);

        switch (paramPhotoRequested) {
            case 1:

                image1.setTag(chosenImage);

                Picasso.with(this)
                        .load("file:///" + chosenImage.getThumbnailPath())
                        .into(image1);
                break;
            case 2:

                image2.setTag(chosenImage);

                Picasso.with(this)
                        .load("file:///" + chosenImage.getThumbnailPath())
                        .into(image2);
                break;
            case 3:

                image3.setTag(chosenImage);

                Picasso.with(this)
                        .load("file:///" + chosenImage.getThumbnailPath())
                        .into(image3);
                break;
            case 4:

                image4.setTag(chosenImage);

                Picasso.with(this)
                        .load("file:///" + chosenImage.getThumbnailPath())
                        .into(image4);
                break;
            case 5:

                image5.setTag(chosenImage);

                Picasso.with(this)
                        .load("file:///" + chosenImage.getThumbnailPath())
                        .into(image5);
                break;
            case 6:

                image6.setTag(chosenImage);

                Picasso.with(this)
                        .load("file:///" + chosenImage.getThumbnailPath())
                        .into(image6);
                break;
            case 7:

                image7.setTag(chosenImage);

                Picasso.with(this)
                        .load("file:///" + chosenImage.getThumbnailPath())
                        .into(image7);
                break;
            case 8:

                image8.setTag(chosenImage);

                Picasso.with(this)
                        .load("file:///" + chosenImage.getThumbnailPath())
                        .into(image8);
                break;
            case 9:

                image9.setTag(chosenImage);

                Picasso.with(this)
                        .load("file:///" + chosenImage.getThumbnailPath())
                        .into(image9);
                break;
            case 10:

                image10.setTag(chosenImage);

                Picasso.with(this)
                        .load("file:///" + chosenImage.getThumbnailPath())
                        .into(image10);
                break;
            case 11:

                image11.setTag(chosenImage);

                Picasso.with(this)
                        .load("file:///" + chosenImage.getThumbnailPath())
                        .into(image11);
                break;
        }
    }

    /**
     * Hides the progress indicator for any result, then acts only on RESULT_OK. Both pickers
     * return the chosen position as a string extra named PARAM_ID_FOR_RESULT.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        showProgressDialog(false);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CATEGORIES && categories != null) {
                // The position indexes categories because showCategories built the list in the
                // same order; the null check ignores a result that arrives while no list is
                // loaded.
                int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));

                categorySelected = categories.get(id);

                setCategory.setText(categorySelected.name);
            }

            if (requestCode == REQUEST_STATES) {
                int returned = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));

                // Example: position 2 gives id "3" and the third state label; any position outside
                // 0 to 2 sets the id but leaves the box text unchanged.
                int stateId = returned + 1;

                idStateSelected = stateId + "";

                switch (returned) {
                    case 0:
                        setState.setText(getString(R.string.classified_state_1));
                        break;
                    case 1:
                        setState.setText(getString(R.string.classified_state_2));
                        break;
                    case 2:
                        setState.setText(getString(R.string.classified_state_3));
                        break;
                }


            }

        }
    }


    /**
     * shutdown lets a queued fetch or submit finish but refuses new tasks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }


    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Only delegates to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Saves the listing and edit flag so a recreated screen keeps submitting as an edit.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(PARAM_CLASSIFIED, mClassified);
        outState.putBoolean(PARAM_EDIT_MODE, isInEditMode);
        super.onSaveInstanceState(outState);
    }

    /**
     * Android calls this after onStart, so after onCreate has run init; the saved values replace
     * the listing read from the intent and restore the edit flag.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            mClassified = savedInstanceState.getParcelable(PARAM_CLASSIFIED);
            isInEditMode = savedInstanceState.getBoolean(PARAM_EDIT_MODE);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

}
