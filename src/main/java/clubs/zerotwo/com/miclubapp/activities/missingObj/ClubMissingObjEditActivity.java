/*
 * Lets a member file a missing-object report with a category, name, description, start date,
 * status and up to five photos, sent to the server as one multipart post. On start, a single
 * background executor loads the categories and then the module configuration whose statuses feed
 * the status picker. The configuration task is submitted from inside the category task, so it runs
 * after it. The category and status pickers open a list screen, and the chosen index comes back
 * through onActivityResult. Register checks the fields and switches to a read-only confirmation
 * view, and confirm then posts the values that check stored; each photo slot keeps its picked
 * image in the ImageView tag, which the delete buttons clear and the upload step reads.
 */
package clubs.zerotwo.com.miclubapp.activities.missingObj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.missingObj.MissingObjServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjectsModuleContext;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubMissingObjEditActivity extends ClubesActivity {

    /**
     * One worker thread, so the network tasks run one after another in the order they are
     * submitted; it is shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Request codes passed to showIntentList and matched in onActivityResult to tell which picker
     * has returned.
     */
    private static final int REQUEST_CATEGORIES = 1;
    private static final int REQUEST_STATES = 2;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    /**
     * Each of the five photo slots has an image whose tag holds the picked ChosenImage or a Photo,
     * a progress bar and a delete button; slot n is sent as the part "Foto"+n or the field
     * "UrlFoto"+n.
     */
    ImageView image1;
    ProgressBar progress1;
    ViewGroup photo1Delete;
    ImageView image2;
    ProgressBar progress2;
    ViewGroup photo2Delete;
    ImageView image3;
    ProgressBar progress3;
    ViewGroup photo3Delete;
    ImageView image4;
    ProgressBar progress4;
    ViewGroup photo4Delete;
    ImageView image5;
    ProgressBar progress5;
    ViewGroup photo5Delete;
    EditText setCategory;
    EditText eName;
    EditText eDescription;
    EditText setInitDate;
    EditText setState;
    TextView confirmDesc;
    ScrollView mainScroll;
    LinearLayout form;
    LinearLayout buttonsConfirm;
    Button register;

    /**
     * Filled by the background load and null until it succeeds, which keeps the category picker
     * closed; categorySelected is the item picked from it by index.
     */
    List<MissingObjCategory> categories;
    MissingObjCategory categorySelected;
    MissingObjConfig config;
    /**
     * Holds the id, not the name, of the chosen status, sent as IDEstadoObjetosPerdidos.
     */
    String idStateSelected;

    /**
     * sName and sDescription are captured by verifyData, and setMissingObj and the summary read
     * these copies rather than the live fields, so text edited after edit() only counts once
     * register runs again; sDateinit is set straight from the date picker.
     */
    String sName, sDescription, sDateinit;
    /**
     * Sent as the "action" parameter of the post.
     */
    String serverActionSetMissingObj = "setobjetoperdido";

    /**
     * True while the confirmation view is shown; the photo pick and delete handlers do nothing
     * then.
     */
    boolean bShowConfirm;

    ClubMember mMember;
    MissingObjectsModuleContext moduleContext;
    MissingObjServiceClientRetrofit service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_edit_missing);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mainScroll = (ScrollView) findViewById(R.id.mainScroll);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        image1 = (ImageView) findViewById(R.id.image1);
        progress1 = (ProgressBar) findViewById(R.id.progress1);
        photo1Delete = (ViewGroup) findViewById(R.id.photo1Delete);

        image2 = (ImageView) findViewById(R.id.image2);
        progress2 = (ProgressBar) findViewById(R.id.progress2);
        photo2Delete = (ViewGroup) findViewById(R.id.photo2Delete);

        image3 = (ImageView) findViewById(R.id.image3);
        progress3 = (ProgressBar) findViewById(R.id.progress3);
        photo3Delete = (ViewGroup) findViewById(R.id.photo3Delete);

        image4 = (ImageView) findViewById(R.id.image4);
        progress4 = (ProgressBar) findViewById(R.id.progress4);
        photo4Delete = (ViewGroup) findViewById(R.id.photo4Delete);

        image5 = (ImageView) findViewById(R.id.image5);
        progress5 = (ProgressBar) findViewById(R.id.progress5);
        photo5Delete = (ViewGroup) findViewById(R.id.photo5Delete);

        setCategory = (EditText) findViewById(R.id.setCategory);
        eName = (EditText) findViewById(R.id.eName);
        eDescription = (EditText) findViewById(R.id.eDescription);
        setInitDate = (EditText) findViewById(R.id.setInitDate);
        setState = (EditText) findViewById(R.id.setState);
        confirmDesc = (TextView) findViewById(R.id.confirmDesc);
        form = (LinearLayout) findViewById(R.id.form);
        buttonsConfirm = (LinearLayout) findViewById(R.id.buttonsConfirm);

        register = (Button) findViewById(R.id.register);

        setCategory.setOnClickListener(v -> setCategory());
        setState.setOnClickListener(v -> setState());
        setInitDate.setOnClickListener(v -> setInitDate());
        findViewById(R.id.confirm).setOnClickListener(v -> confirm());
        register.setOnClickListener(v -> register());
        findViewById(R.id.edit).setOnClickListener(v -> edit());

        findViewById(R.id.photo1).setOnClickListener(v -> setPhoto1());
        photo1Delete.setOnClickListener(v -> deletePhoto1());
        findViewById(R.id.photo2).setOnClickListener(v -> setPhoto2());
        photo2Delete.setOnClickListener(v -> deletePhoto2());
        findViewById(R.id.photo3).setOnClickListener(v -> setPhoto3());
        photo3Delete.setOnClickListener(v -> deletePhoto3());
        findViewById(R.id.photo4).setOnClickListener(v -> setPhoto4());
        photo4Delete.setOnClickListener(v -> deletePhoto4());
        findViewById(R.id.photo5).setOnClickListener(v -> setPhoto5());
        photo5Delete.setOnClickListener(v -> deletePhoto5());

        init();
    }

    private void init() {
        // Hands this layout's root and progress view to the inherited fields before setupClubInfo
        // runs and before any background task starts.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        moduleContext = MissingObjectsModuleContext.getInstance();
        service = new MissingObjServiceClientRetrofit(ClubMissingObjEditActivity.this);
        // Read once here; getCategoryClassifieds and getConfig read mMember.idMember directly,
        // while setMissingObj returns early when it is null.
        mMember = mContext.getMemberInfo(null);
        getCategoryClassifieds();
    }

    /**
     * Ignored until the categories have loaded.
     */
    public void setCategory() {
        if (categories == null) return;
        showCategories();
    }

    /**
     * Ignored until a configuration is available, either cached in mContext or fetched by
     * getConfig.
     */
    public void setState() {
        if (config == null) return;
        showStatus();
    }

    /**
     * The picker opens at the date already chosen; sDateinit keeps the string from
     * getStringDateFormat, and the field shows it reformatted with Utils.FORMAT_DATE.
     */
    public void setInitDate() {
        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {
                sDateinit = getStringDateFormat(year, month, dayOfMonth);
                setInitDate.setText(Utils.getvisualFormatDate(sDateinit, Utils.FORMAT_DATE));
            }
        }, getDateFromString(sDateinit));
    }

    /**
     * Runs on the executor: shows progress, fetches the categories for the member and module, and
     * reports a null result as a server error. After any of the handled outcomes it hides progress
     * and chains getConfig, so the status list is still requested when the categories fail.
     */
    public void getCategoryClassifieds() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                categories = service.getCategoriesMissingObj(mMember.idMember, moduleContext.getIdModule());
                if (categories == null) {
                    showDialogResponse(getString(R.string.server_error));
                }
            } catch (IllegalStateException ie) {
                // Only logged, so no dialog appears and categories keeps its earlier value.
                ie.printStackTrace();
            } catch (IOException | MissingObjServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MissingObjServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            getConfig();

        });
    }

    /**
     * Uses the configuration cached in mContext when there is one and only calls the service when
     * it is absent; a fetched result is stored back in mContext so later calls reuse it.
     */
    public void getConfig() {
        backgroundExecutor.execute(() -> {
            config = mContext.getMissingObjConfig();
            if (config == null) {
                showProgressDialog(true);
                try {
                    config = service.getMissingObjConfiguration(mMember.idMember, moduleContext.getIdModule());
                    mContext.setMissingObjConfig(config);
                } catch (IllegalStateException ie) {
                    ie.printStackTrace();
                } catch (IOException | MissingObjServiceClientRetrofit.TimeOutException e) {
                    // the configuration stays unset and the error is shown
                    showDialogResponse(getString(R.string.conection_error));
                } catch (MissingObjServiceClientRetrofit.ServerDataException e) {
                    showDialogResponse(e.getMessage());
                }
            }
            // Progress is hidden on both the cached and the fetched path.
            showProgressDialog(false);
        });
    }

    /**
     * Posted to the UI thread because it opens another screen. Names go into the array in list
     * order, so the index the list screen returns maps straight back: picking the third name
     * returns 2 and selects categories.get(2).
     */
    public void showCategories() {
        runOnUiThread(() -> {
            if (categories == null || categories.size() <= 0) return;
            String[] intentListItems = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) intentListItems[i] = categories.get(i).name;
            showIntentList(ClubMissingObjEditActivity.this, intentListItems, null, REQUEST_CATEGORIES);
        });
    }

    /**
     * Same index mapping as showCategories, over config.statuses.
     */
    public void showStatus() {
        runOnUiThread(() -> {
            if (config.statuses == null || config.statuses.size() <= 0) return;
            String[] intentListItems = new String[config.statuses.size()];
            for (int i = 0; i < config.statuses.size(); i++) intentListItems[i] = config.statuses.get(i).name;
            showIntentList(ClubMissingObjEditActivity.this, intentListItems, null, REQUEST_STATES);
        });
    }

    /**
     * confirm posts, register validates, and edit goes back from the confirmation view to the
     * form.
     */
    public void confirm() {
        setMissingObj();
    }

    public void register() {
        verifyData();
    }

    public void edit() {
        showConfirm(false);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: category, name, description,
     * start date, status. Name and description errors show on the field, the rest as a dialog.
     * Each field's error is cleared before its check, so a corrected field loses its old message.
     */
    private void verifyData() {
        if (categorySelected == null) {
            showDialogResponse(getString(R.string.select_category));
            return;
        }
        eName.setError(null);
        sName = eName.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            eName.setError(getString(R.string.empty_field));
            return;
        }
        eDescription.setError(null);
        sDescription = eDescription.getText().toString();
        if (TextUtils.isEmpty(sDescription)) {
            eDescription.setError(getString(R.string.empty_field));
            return;
        }
        if (TextUtils.isEmpty(sDateinit)) {
            showDialogResponse(getString(R.string.must_select_init_date));
            return;
        }

        if (TextUtils.isEmpty(idStateSelected)) {
            showDialogResponse(getString(R.string.must_select_status));
            return;
        }

        // Reached only when all five values are set.
        showConfirm(true);
    }

    /**
     * Builds the form fields and photo parts from the values captured by verifyData. On a true
     * status, the dialog's button returns RESULT_OK with the launching intent and closes the
     * screen; a null response or a false status shows nothing here. Progress is hidden after any
     * of the handled outcomes.
     */
    public void setMissingObj() {
        backgroundExecutor.execute(() -> {
            if (mMember == null) return;
            showProgressDialog(true);

            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", serverActionSetMissingObj);
                params.put("IDUsuario", mMember.idMember);
                params.put("IDCategoriaObjetosPerdidos", categorySelected.id);
                params.put("Nombre", sName);
                params.put("Descripcion", sDescription);
                params.put("IDEstadoObjetosPerdidos", idStateSelected);
                params.put("IDModulo", moduleContext.getIdModule());
                // FechaInicio is only added when a date has been chosen; verifyData already
                // requires one before confirm can be reached.
                if (!TextUtils.isEmpty(sDateinit))
                    params.put("FechaInicio", sDateinit);

                // Slots are read from 1 to 5 and an empty slot adds nothing, so the numbering
                // keeps its gaps: with photos in slots 1 and 3 the request holds Foto1 and Foto3
                // only.
                List<MultipartBody.Part> photos = new ArrayList<>();
                setParamsPhoto(image1, photos, params, 1);
                setParamsPhoto(image2, photos, params, 2);
                setParamsPhoto(image3, photos, params, 3);
                setParamsPhoto(image4, photos, params, 4);
                setParamsPhoto(image5, photos, params, 5);

                ClubServerResponse response = service.sendPostActionFiles(params, photos);
                if (response != null && response.status) {
                    showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            Intent intent = getIntent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {

                        }
                    });
                }
            } catch (IOException | MissingObjServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MissingObjServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * The tag decides the kind: a newly picked ChosenImage becomes the file part "Foto"+part, a
     * Photo with a non-empty url becomes the text field "UrlFoto"+part, and a tag of any other
     * type is skipped.
     */
    private void setParamsPhoto(ImageView image, List<MultipartBody.Part> photos, HashMap<String, String> params, int part) {
        if (image.getTag() == null) return;
        if (image.getTag() instanceof ChosenImage) {
            ChosenImage ch = (ChosenImage) image.getTag();
            if (ch != null) photos.add(RetrofitUtils.createMultipartParam(ch, "Foto" + part));
        }
        if (image.getTag() instanceof Photo) {
            Photo photo = (Photo) image.getTag();
            if (photo != null && !TextUtils.isEmpty(photo.photo)) params.put("UrlFoto" + part, photo.photo);
        }
    }

    /**
     * With show true, hides the form, the register button and the delete buttons, and shows the
     * confirmation buttons and summary; false reverses each.
     */
    private void showConfirm(boolean show) {
        form.setVisibility(show ? View.GONE : View.VISIBLE);
        buttonsConfirm.setVisibility(show ? View.VISIBLE : View.GONE);
        confirmDesc.setVisibility(show ? View.VISIBLE : View.GONE);

        register.setVisibility(show ? View.GONE : View.VISIBLE);
        photo1Delete.setVisibility(show ? View.GONE : View.VISIBLE);
        photo2Delete.setVisibility(show ? View.GONE : View.VISIBLE);
        photo3Delete.setVisibility(show ? View.GONE : View.VISIBLE);
        photo4Delete.setVisibility(show ? View.GONE : View.VISIBLE);
        photo5Delete.setVisibility(show ? View.GONE : View.VISIBLE);

        // Fills the format with name, category text, description, status text and formatted date
        // in that order, so the string resource must take five arguments in that order.
        String desc = String.format(getString(R.string.confirm_obj_missing),
                sName,
                setCategory.getText(),
                sDescription,
                setState.getText(),
                Utils.getvisualFormatDate(sDateinit, Utils.FORMAT_DATE));
        confirmDesc.setText(desc);

        // In the confirmation view only slots holding an image stay visible; back in the form
        // every slot is shown again, empty or not.
        if (show) {
            image1.setVisibility(image1.getTag() == null ? View.GONE : View.VISIBLE);
            image2.setVisibility(image2.getTag() == null ? View.GONE : View.VISIBLE);
            image3.setVisibility(image3.getTag() == null ? View.GONE : View.VISIBLE);
            image4.setVisibility(image4.getTag() == null ? View.GONE : View.VISIBLE);
            image5.setVisibility(image5.getTag() == null ? View.GONE : View.VISIBLE);
        } else {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            image4.setVisibility(View.VISIBLE);
            image5.setVisibility(View.VISIBLE);
        }
        // Scrolls to the top so the switched view starts at its beginning.
        mainScroll.scrollTo(0, 0);
        // Set last; the photo handlers read it to stay inactive during confirmation.
        bShowConfirm = show;
    }

    public void setPhoto1() {
        // takePictureNew gets the slot number, and the picked image comes back through
        // setCurrentPhotoTakePath.
        if (!bShowConfirm) takePictureNew(1);
    }

    public void deletePhoto1() {
        if (!bShowConfirm) {
            image1.setImageResource(R.drawable.thumbail_photo_empty);
            // A null tag makes setParamsPhoto skip this slot and hides it in the confirmation
            // view.
            image1.setTag(null);
        }
    }

    public void setPhoto2() {
        if (!bShowConfirm) takePictureNew(2);
    }

    public void deletePhoto2() {
        if (!bShowConfirm) {
            image2.setImageResource(R.drawable.thumbail_photo_empty);
            image2.setTag(null);
        }
    }

    public void setPhoto3() {
        if (!bShowConfirm) takePictureNew(3);
    }

    public void deletePhoto3() {
        if (!bShowConfirm) {
            image3.setImageResource(R.drawable.thumbail_photo_empty);
            image3.setTag(null);
        }
    }

    public void setPhoto4() {
        if (!bShowConfirm) takePictureNew(4);
    }

    public void deletePhoto4() {
        if (!bShowConfirm) {
            image4.setImageResource(R.drawable.thumbail_photo_empty);
            image4.setTag(null);
        }
    }

    public void setPhoto5() {
        if (!bShowConfirm) takePictureNew(5);
    }

    public void deletePhoto5() {
        if (!bShowConfirm) {
            image5.setImageResource(R.drawable.thumbail_photo_empty);
            image5.setTag(null);
        }
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage) {
        super.setCurrentPhotoTakePath(chosenImage);
        // paramPhotoRequested holds the photo slot (1-5) passed to takePictureNew
        switch (paramPhotoRequested) {
            case 1:
                // The tag is set before the thumbnail loads so the upload uses this image; the
                // thumbnail path is turned into a file URI for Picasso. A slot value outside 1 to
                // 5 changes nothing.
                image1.setTag(chosenImage);
                Picasso.with(this).load("file:///" + chosenImage.getThumbnailPath()).into(image1);
                break;
            case 2:
                image2.setTag(chosenImage);
                Picasso.with(this).load("file:///" + chosenImage.getThumbnailPath()).into(image2);
                break;
            case 3:
                image3.setTag(chosenImage);
                Picasso.with(this).load("file:///" + chosenImage.getThumbnailPath()).into(image3);
                break;
            case 4:
                image4.setTag(chosenImage);
                Picasso.with(this).load("file:///" + chosenImage.getThumbnailPath()).into(image4);
                break;
            case 5:
                image5.setTag(chosenImage);
                Picasso.with(this).load("file:///" + chosenImage.getThumbnailPath()).into(image5);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is hidden for every returned result. The list screens return the chosen
        // position as the string extra PARAM_ID_FOR_RESULT, parsed to an int index into the same
        // list that built the names.
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {
            // Skipped when categories is null, so the index is never applied to a missing list.
            if (requestCode == REQUEST_CATEGORIES && categories != null) {
                int itemSelection = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                categorySelected = categories.get(itemSelection);
                setCategory.setText(categorySelected.name);
            }
            if (requestCode == REQUEST_STATES) {
                int itemSelection = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                if (config.statuses != null) {
                    idStateSelected = config.statuses.get(itemSelection).id;
                    setState.setText(config.statuses.get(itemSelection).name);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets tasks already queued finish but accepts no new ones.
        backgroundExecutor.shutdown();
    }

    /**
     * These lifecycle overrides only defer to the superclass; no form state is saved or restored
     * here.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

}
