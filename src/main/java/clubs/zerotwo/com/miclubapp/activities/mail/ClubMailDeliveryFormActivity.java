/*
 * Records the handover of one mail item: it shows the item's number and recipient, then collects a
 * delivery date, an hour, the receiver's name and, when the mail data allows it, a signature and a
 * photo. setupView reads the intent's mail data and config to label the buttons and to decide
 * which capture buttons appear and which are required. Signature and photo arrive later through
 * onActivityResult and setCurrentPhotoTakePath and are drawn by updateUI. send validates the form,
 * asks for confirmation, and setMailData uploads the fields and files on a background thread.
 */
package clubs.zerotwo.com.miclubapp.activities.mail;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.mail.MailServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailData;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

public class ClubMailDeliveryFormActivity extends ClubesActivity {


    /**
     * Request code for the signature pad; onActivityResult matches it to read the returned image
     * path.
     */
    private static final int SHOW_SIGNATURE = 222;
    private static final int SHOW_FILTER_MEMBER = 200;

    /**
     * Keys for the intent extras; the mail, house name and member id keys are also used for the
     * saved instance state.
     */
    public static final String PARAM_MAIL = "PARAM_MAIL";
    public static final String PARAM_HOUSE_NAME = "PARAM_HOUSE_NAME";
    public static final String PARAM_MAIL_CONFIG = "PARAM_MAIL_CONFIG";
    public static final String PARAM_ID_MEMBER = "PARAM_ID_MEMBER";

    private View mServiceProgressView;
    private RelativeLayout parentLayout;

    private Button setEntryDate;
    private Button setHour;
    private TextView textView;
    private TextView textDelivery;
    private EditViewSFUIDisplayThin name;

    private Button setSignaturePad;
    private RelativeLayout signaturePreviewParent;
    private ImageView signaturePreview;
    private Button setPhoto;
    private RelativeLayout parentPhoto;
    private ImageView imageViewPrev;

    /**
     * Bean data exchange
     */
    ClubMailConfig config;
    ClubMailData mailData;
    String houseName;
    String idMember;

    MailServiceClientRetrofit service;

    String serverKey ="SERVER_KEY_PLACEHOLDER";
    /**
     * Sent as the action field of the request built in setMailData.
     */
    String serverActionSetMail = "setentregacorrespondencia";

    /**
     * Stay false unless the mail data carries a mandatory value that passes
     * Utils.checkShowServiceField; checkFields reads them before sending.
     */
    Boolean signatureMandatory = false;
    Boolean photoMandatory = false;

    /**
     * Form values filled by the date and hour pickers, the name field and the capture screens.
     * cleanFields resets them after a successful send.
     */
    String sEntryDate;
    String sHour;
    String sName;
    ChosenImage choosenImage;
    /**
     * updateUI treats both null and empty as no signature to preview, and checkFields treats both
     * as missing.
     */
    String signaturePath;

    /**
     * A single thread, so uploads queued by repeated confirmations run one after another and never
     * in parallel; onDestroy shuts it down.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_mail_delivery);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);

        setEntryDate = (Button) findViewById(R.id.setEntryDate);
        setHour = (Button) findViewById(R.id.setHour);
        textView = (TextView) findViewById(R.id.textView);
        textDelivery = (TextView) findViewById(R.id.textDelivery);
        name = (EditViewSFUIDisplayThin) findViewById(R.id.name);

        setSignaturePad = (Button) findViewById(R.id.setSignaturePad);
        signaturePreviewParent = (RelativeLayout) findViewById(R.id.signaturePreviewParent);
        signaturePreview = (ImageView) findViewById(R.id.signaturePreview);

        setPhoto = (Button) findViewById(R.id.setPhoto);
        parentPhoto = (RelativeLayout) findViewById(R.id.parentPhoto);
        imageViewPrev = (ImageView) findViewById(R.id.imageViewPrev);

        // Points the base activity's shared layout and progress fields at this screen's views
        // before setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        service = new MailServiceClientRetrofit(this);

        // setupView dereferences config and mailData, so the activity that starts this screen has
        // to supply both extras.
        config = getIntent().getParcelableExtra(PARAM_MAIL_CONFIG);
        mailData = getIntent().getParcelableExtra(PARAM_MAIL);
        houseName = getIntent().getStringExtra(PARAM_HOUSE_NAME);
        idMember = getIntent().getStringExtra(PARAM_ID_MEMBER);

        setupView();
    }

    private void setupView(){
        String sNumber = String.format(getString(R.string.mail_number_desc),houseName,mailData.name);
        textView.setText(sNumber);

        String delivery = String.format(getString(R.string.delivery_to),mailData.destiny);
        textDelivery.setText(delivery);

        String signature = Utils.getStringText(getString(R.string.signature),config.labelSignaturePad);
        setSignaturePad.setText(signature);

        String photo = Utils.getStringText(getString(R.string.add_photo),config.labelPhotoButton);
        setPhoto.setText(photo);

        // With no mandatory value from the server the requirement stays off.
        if(mailData.mandatorySignature!=null){
            signatureMandatory = Utils.checkShowServiceField(mailData.mandatorySignature);
        }

        // The previews start hidden in every case; updateUI shows them once a signature or photo
        // exists.
        if(mailData.allowSignature!=null){
            setSignaturePad.setVisibility(Utils.checkShowServiceField(mailData.allowSignature) ? View.VISIBLE : View.GONE);
            signaturePreviewParent.setVisibility(View.GONE);
        }
        else{
            setSignaturePad.setVisibility(View.GONE);
            signaturePreviewParent.setVisibility(View.GONE);
        }

        if(mailData.mandatoryPhoto!=null){
            photoMandatory = Utils.checkShowServiceField(mailData.mandatoryPhoto);
        }

        if(mailData.allowPhoto!=null){
            setPhoto.setVisibility(Utils.checkShowServiceField(mailData.allowPhoto) ? View.VISIBLE : View.GONE);
            parentPhoto.setVisibility(View.GONE);
        }
        else{
            setPhoto.setVisibility(View.GONE);
            parentPhoto.setVisibility(View.GONE);
        }

        setPhoto.setOnClickListener(view -> setPhoto());
        setEntryDate.setOnClickListener(view -> setEntryDate());
        setHour.setOnClickListener(view -> setHour());
        setSignaturePad.setOnClickListener(view ->setSignaturePad());
        findViewById(R.id.photoDeleteLinear).setOnClickListener(view -> photoDeleteLinear());
        findViewById(R.id.send).setOnClickListener(view -> send());
    }

    /**
     * Callers may run on any thread, so all view work is posted to the UI
     * thread.
     */
    public void updateUI(){
        runOnUiThread(() ->{
            // A null path leaves the signature preview as it is, while an empty path (as
            // cleanFields sets it) hides the preview.
            if(signaturePath!=null){
                signaturePreviewParent.setVisibility(TextUtils.isEmpty(signaturePath) ? View.GONE :View.VISIBLE );
                if(!TextUtils.isEmpty(signaturePath)){
                    // The local file path is loaded through a file URI, so Picasso reads the
                    // captured image from disk.
                    Picasso.with(ClubMailDeliveryFormActivity.this)
                            .load("file:///"+signaturePath)
                            .into(signaturePreview);

                }
            }

            parentPhoto.setVisibility(choosenImage ==null? View.GONE : View.VISIBLE );
            if(choosenImage!=null){
                Picasso.with(ClubMailDeliveryFormActivity.this)
                        .load("file:///"+choosenImage.getThumbnailPath())
                        .into(imageViewPrev);
            }
            else {
                imageViewPrev.setImageResource(R.drawable.thumbail_photo_empty);
            }
        });
    }

    /**
     * Clears only the thumbnail and the image reference; the photo area keeps its visibility until
     * the next updateUI call.
     */
    public void photoDeleteLinear(){
        imageViewPrev.setImageResource(R.drawable.thumbail_photo_empty);
        choosenImage=null;
    }

    public void setPhoto(){
        takePictureNew(1);
    }

    public void setEntryDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The formatted string is both shown on the button and kept as the value that
                // setMailData posts as FechaEntrega.
                sEntryDate =   getStringDateFormat(year,month,day);
                setEntryDate.setText(sEntryDate);
            }
        });
    }

    public void deliveryTo(){
        Intent intent = new Intent(this, ClubSimpleMemberFilterActivity.class);
        startActivityForResult(intent,SHOW_FILTER_MEMBER);
    }

    public void setHour(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int min) {
                // Same pattern as the date: the formatted hour is shown on the button and posted
                // as HoraEntrega.
                sHour =   getStringHourFormat(hour,min);
                setHour.setText(sHour);
            }
        });
    }

    public void setSignaturePad(){
        Intent intent = new Intent(this, ClubSignaturePadActivity.class);
        startActivityForResult(intent,SHOW_SIGNATURE);
    }

    private void cleanFields(){
        setEntryDate.setText(getString(R.string.receive_date));
        setHour.setText(getString(R.string.hour));
        name.setText("");
        sEntryDate="";
        sHour="";
        signaturePath  = "";
        choosenImage = null;
        updateUI();
    }

    /**
     * Nothing is sent until the user confirms; cancelling leaves the form as it is.
     */
    public void send(){
        if(checkFields()){
            showMessageTwoButton(getString(R.string.confirm_mail_delivery), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setMailData();
                }

                @Override
                public void doButtonNegative() {
                    //nothing to do
                }
            });
        }
    }

    /**
     * Checks run in a fixed order, signature, photo, date, hour, then name, and stop at the first
     * failure, so only one field shows an error at a time. For example, with a required signature
     * missing and no date picked, only the signature button gets the error and focus.
     */
    public boolean checkFields(){

        setEntryDate.setError(null);
        if(signatureMandatory && TextUtils.isEmpty(signaturePath)){
            setSignaturePad.setError(getString(R.string.invalid_field));
            setSignaturePad.requestFocus();
            return false;
        }
        if(photoMandatory && choosenImage ==null){
            setPhoto.setError(getString(R.string.invalid_field));
            setPhoto.requestFocus();
            return false;
        }
        if(TextUtils.isEmpty(sEntryDate)){
            setEntryDate.setError(getString(R.string.invalid_field));
            setEntryDate.requestFocus();
            return false;
        }

        setHour.setError(null);
        if(TextUtils.isEmpty(sHour)){
            setHour.setError(getString(R.string.invalid_field));
            setHour.requestFocus();
            return false;
        }

        name.setError(null);
        // sName is captured only here and setMailData posts it as EntregadoA, so checkFields must
        // run before setMailData.
        sName = name.getText().toString();
        if(TextUtils.isEmpty(sName)){
            name.setError(getString(R.string.invalid_field));
            name.requestFocus();
            return false;
        }
        return true;
    }


    public void setMailData() {
        // The network call runs on the executor thread; view changes from here go through
        // runOnUiThread.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                Map<String, String> request = new HashMap<>();
                request.put("action", serverActionSetMail);
                // The logged-in member's id is sent as both IDUsuario and IDConsulta, while
                // IDSocio is the member id from the intent.
                request.put("IDUsuario", mContext.getMemberInfo(null).idMember);
                request.put("IDSocio", idMember);
                request.put("IDCorrespondencia", mailData.id);
                request.put("EntregadoA", sName);
                request.put("IDConsulta", mContext.getMemberInfo(null).idMember);
                request.put("FechaEntrega", sEntryDate);
                request.put("HoraEntrega", sHour);
                List<MultipartBody.Part> files = new ArrayList<>();
                // The signature file is attached only when a path exists; no empty part is added.
                if(!TextUtils.isEmpty(signaturePath))files.add(RetrofitUtils.createMultipartParam(signaturePath, "FotoFirma"));
                // Copied into a local so that photoDeleteLinear on the UI thread cannot set the
                // field to null between the check and the use.
                ChosenImage image = choosenImage;
                if(image !=null)files.add(RetrofitUtils.createMultipartParam(image, "Foto"));

                ClubServerResponse resp = service.sendPostActionFiles(request, files);
                // Only a non-null response with status true clears the form and shows the server's
                // message; otherwise the progress indicator is simply turned off below.
                if (resp != null && resp.status) {
                    runOnUiThread(this::cleanFields);
                    showMessageOneButton(resp.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Returns the starting intent with RESULT_OK, so the caller can tell
                            // the delivery was recorded.
                            Intent intent = getIntent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void doButtonNegative() {
                            //nothing to do
                        }
                    });
                }
            } catch (IOException | MailServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MailServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Reached after success, a non-OK response or either caught exception, so in all of
            // these cases the progress indicator is turned off.
            showProgressDialog(false);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the returned data is read only when the result is
        // RESULT_OK.
        if (RESULT_OK != resultCode) {
            return;
        }
        if(requestCode==SHOW_SIGNATURE){
            String path = data.getStringExtra("PARAM_PATH_IMAGE");
            // An empty path keeps any signature captured earlier.
            if(!TextUtils.isEmpty(path)){
                signaturePath = path;
                updateUI();
            }
        }
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image) {
        // A null image hides the photo area but leaves any image chosen earlier in choosenImage.
        if(image==null){
            parentPhoto.setVisibility(View.GONE);
        }
        else{
            choosenImage = image;
            updateUI();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the mail, house name and member id under the same keys that onRestoreInstanceState
        // reads back.
        outState.putParcelable(PARAM_MAIL,mailData);
        outState.putString(PARAM_HOUSE_NAME,houseName);
        outState.putString(PARAM_ID_MEMBER,idMember);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable(PARAM_MAIL,mailData);
        outState.putString(PARAM_HOUSE_NAME,houseName);
        outState.putString(PARAM_ID_MEMBER,idMember);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so these restored values replace the ones read from the intent.
        mailData = savedInstanceState.getParcelable(PARAM_MAIL);
        houseName = savedInstanceState.getString(PARAM_HOUSE_NAME);
        idMember =  savedInstanceState.getString(PARAM_ID_MEMBER);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued uploads and interrupts the executor thread once the screen is
        // destroyed.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) backgroundExecutor.shutdownNow();
    }
}
