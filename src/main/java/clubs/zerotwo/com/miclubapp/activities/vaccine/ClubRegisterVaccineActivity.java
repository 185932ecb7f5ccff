/*
 * Registers one vaccine dose for a member, using the configuration, user information and dose to
 * fill held by the shared VaccineModuleContext singleton. onCreate shows, hides and labels the
 * entity, brand, place, date and certificate inputs from the dose flags, then loads the brand list
 * on a single-thread executor; after that load, setFormDataInfo paints any extra configuration
 * fields through the inherited form helpers. The pickers fill mVaccineSelected, entitySelected,
 * sDate and choosenImage, which validateFirstDosis checks before setVaccineDosis posts everything
 * as a multipart request on the same executor. After the user acknowledges the server's message,
 * the screen returns RESULT_OK and closes.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.vaccination.VaccinationServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineDose;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineEntity;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.VaccineModuleContext;

import com.kbeanie.multipicker.api.entity.ChosenFile;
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

public class ClubRegisterVaccineActivity extends ClubFormActivity {

    /**
     * setVaccineDosis sends this action when the module's register mode is 1 and editVaccineAction
     * for any other mode.
     */
    String saveVaccineAction = "setvacunacionv2";
    String editVaccineAction = "editavacunacionv2";
    private TextView title1,title2,title3,title4;
    private RelativeLayout parentLayout;
    private ViewGroup registerFirstVaccine;
    private ViewGroup parentVaccine;
    private EditText setPlace, setEntity;
    private Button setVaccine, setDate,sendButton,setFile;
    private TextView textView, memberName,textCertified1;
    private ImageView imageViewPrev;
    ClubMember mMember;
    List<ClubVaccineBrand> mVaccines;
    String sEntity,sPlace,sDate;
    ChosenImage choosenImage;
    private View mServiceProgressView;
    VaccinationServiceClientRetrofit service;
    /**
     * One worker thread runs the brand load and each submit in order, so a submit queued while
     * brands are still loading runs after that load.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    ClubVaccineUserInformation mInformation;
    ClubVaccineConfiguration configuration;
    ClubVaccineDose dose;
    /**
     * Request code for the brand list screen, matched again in onActivityResult.
     */
    private int REQUEST_VACCINES = 2;
    private LinearLayout parentFieldsLayout;
    ClubVaccineBrand mVaccineSelected;
    ClubVaccineEntity entitySelected;
    /**
     * Filled only when the configuration selects entities from a list that has at least one entry,
     * in the same order as configuration.entities.
     */
    String[] optionsEntity;
    /**
     * Index of the last chosen entity, passed back as the preselected item when the dialog
     * reopens; it starts at 0.
     */
    int possel = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_register_vaccine);
        service = new VaccinationServiceClientRetrofit(this);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
		registerFirstVaccine = (ViewGroup)findViewById(R.id.registerFirstVaccine);
		parentVaccine = (ViewGroup)findViewById(R.id.parentVaccine);
        textView = (TextView)findViewById(R.id.textView);
        setEntity  = (EditText) findViewById(R.id.setEntity);
        setVaccine  = (Button) findViewById(R.id.setVaccine);
        setPlace  = (EditText) findViewById(R.id.setPlace);
        setDate  = (Button) findViewById(R.id.setDate);

        title1  = (TextView) findViewById(R.id.title1);
        title2  = (TextView) findViewById(R.id.title2);
        title3  = (TextView) findViewById(R.id.title3);
        title4  = (TextView) findViewById(R.id.title4);
        memberName  = (TextView) findViewById(R.id.memberName);
        setFile  = (Button) findViewById(R.id.setFile);
        imageViewPrev  = (ImageView) findViewById(R.id.imageViewPrev);
        textCertified1  = (TextView) findViewById(R.id.textCertified1);
        sendButton  = (Button) findViewById(R.id.sendButton);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentFieldsLayout = (LinearLayout)findViewById(R.id.parentFieldsLayout);

        // Points the inherited layout, progress view and field container at this screen's views,
        // so the base-class helpers act on this layout.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFields = parentFieldsLayout;
        setupClubInfo(true,null);

        // If either the configuration or the dose is null, the dose section is not set up here and
        // validateFirstDosis returns without sending.
        mMember = mContext.getMemberInfo(null);
        configuration = VaccineModuleContext.getInstance().getVaccineConfig();
        mInformation = VaccineModuleContext.getInstance().getUserInformation();
        dose = VaccineModuleContext.getInstance().getDoseToFill();

        if(configuration != null && dose != null){
            parentVaccine.setVisibility(View.VISIBLE);

            // Each input and its title read the same hide flag, so they appear or disappear
            // together; a true result from checkShowServiceField means hidden.
            setEntity.setVisibility(Utils.checkShowServiceField(dose.hideEntity) ? View.GONE : View.VISIBLE);
            title1.setVisibility(Utils.checkShowServiceField(dose.hideEntity) ? View.GONE : View.VISIBLE);
            setVaccine.setVisibility(Utils.checkShowServiceField(dose.hideBrand) ? View.GONE : View.VISIBLE);
            title2.setVisibility(Utils.checkShowServiceField(dose.hideBrand) ? View.GONE : View.VISIBLE);
            setPlace.setVisibility(Utils.checkShowServiceField(dose.hidePlace) ? View.GONE : View.VISIBLE);
            title3.setVisibility(Utils.checkShowServiceField(dose.hidePlace) ? View.GONE : View.VISIBLE);
            setDate.setVisibility(Utils.checkShowServiceField(dose.hideDate) ? View.GONE : View.VISIBLE);
            title4.setVisibility(Utils.checkShowServiceField(dose.hideDate) ? View.GONE : View.VISIBLE);
            setFile.setVisibility(Utils.checkShowServiceField(dose.hideCertified) ? View.GONE : View.VISIBLE);
            textCertified1.setVisibility(Utils.checkShowServiceField(dose.hideCertified) ? View.GONE : View.VISIBLE);

            // Each label joins the default string resource with the configured label through
            // Utils.getStringText.
            setEntity.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_entity), configuration.entityLabel));
            title1.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_entity), configuration.entityLabel));
            setVaccine.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_brand), configuration.brandLabel));
            title2.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_brand), configuration.brandLabel));
            setPlace.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_place), configuration.placeLabel));
            title3.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_place), configuration.placeLabel));
            textView.setText(dose.name);
            textView.setVisibility(View.VISIBLE);
            setDate.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_date) , dose.datefirstLabel));
            title4.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_date) , dose.datefirstLabel));
            textCertified1.setText(Utils.getStringText(getString(R.string.activity_vaccine_certified_loaded) ,dose.certifiedfirstLabel));

            // optionsEntity copies the entity names in list order, so the index the dialog returns
            // points at the same entity in configuration.entities. TYPE_NULL stops typing, so the
            // entity text comes only from the dialog.
            if(configuration.isSelectEntityType() && configuration.entities.size() >0) {
                optionsEntity = new String[configuration.entities.size()];
                for(int i=0;i < configuration.entities.size() ;i++){
                    optionsEntity[i] = configuration.entities.get(i).name;
                }
                setEntity.setInputType(InputType.TYPE_NULL);
            }
        }

        if(mInformation != null && mInformation.data != null){
            memberName.setVisibility(View.VISIBLE);
            memberName.setText(mInformation.data.name);
        }

        // Without a member id, brands are never fetched: mVaccines stays null, setVaccine does
        // nothing, and setFormDataInfo never runs, so the extra fields are not painted.
        if(mMember != null && !TextUtils.isEmpty(mMember.idMember)){
            getVaccinesInfo();
        }

        setEntity.setOnClickListener(view -> setEntity());
        setDate.setOnClickListener(view -> setDate());
        setVaccine.setOnClickListener(view -> setVaccine());
        setFile.setOnClickListener(view -> setFile());
        sendButton.setOnClickListener(view -> sendButton());
    }

    /**
     * Runs on the background thread after the brand load. It hands the configured fields to the
     * base class and calls cleanFields before repainting them.
     */
    private void setFormDataInfo(){
        if(configuration != null && configuration.fields != null && configuration.fields.size() > 0){
            fields = (ArrayList)configuration.fields;
            configuration.cleanFields();
            repaintFields();
        }
    }

    /**
     * The chosen index selects entitySelected, whose id is sent as IDEntidad. Its name goes into
     * the text field, and that text is what is sent as Entidad.
     */
    private void setEntity (){
        String selectTitle = this.getString(R.string.labor_select_compensatories);
        showListChoiceDialog(optionsEntity, possel, selectTitle, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String name, int positionIndex) {
                possel = positionIndex;
                entitySelected = configuration.entities.get(possel);
                setEntity.setText(entitySelected.name);
            }

            @Override
            public void onCancel() { }
        });
    }

    /**
     * The date is kept as the formatted string sDate, sent as Fecha, and also shown as the button
     * text.
     */
    private void setDate (){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {
                sDate = getStringDateFormat(year, month, dayOfMonth);
                setDate.setText(sDate);
            }
        });
    }

    private void sendButton (){

        validateFirstDosis();
    }

    /**
     * Checks run in order and stop at the first failure; a value is required only when its
     * mandatory flag is set and its hide flag is not. For example, with entityDosisMandatory set,
     * hideEntity not set and an empty entity, only the entity error and a toast appear, and
     * nothing later is checked.
     */
    private void validateFirstDosis() {
        if(configuration == null || dose == null)
            return;

        setVaccine.setError(null);
        setDate.setError(null);
        setPlace.setError(null);
        setEntity.setError(null);

        sEntity = setEntity.getText().toString();
        if(TextUtils.isEmpty(sEntity) && Utils.checkShowServiceField(this.dose.entityDosisMandatory) && !Utils.checkShowServiceField(this.dose.hideEntity) ) {
            setEntity.setError(getString(R.string.empty_field));
            showToastMesagge(getString(R.string.empty_field));
            return;
        }

        if(mVaccineSelected == null && Utils.checkShowServiceField(this.dose.brandMandatory) && !Utils.checkShowServiceField(this.dose.hideBrand)) {
            setVaccine.setError(getString(R.string.empty_field));
            showToastMesagge(getString(R.string.empty_field));
            return;
        }

        if(TextUtils.isEmpty(sDate) && Utils.checkShowServiceField(this.dose.dateFirstDosisMandatory) && !Utils.checkShowServiceField(this.dose.hideDate)) {
            setDate.setError(getString(R.string.empty_field));
            showToastMesagge(getString(R.string.empty_field));
            return;
        }

        // A missing place sets only the field error, with no toast.
        sPlace = setPlace.getText().toString();
        if(TextUtils.isEmpty(sPlace) && Utils.checkShowServiceField(this.dose.placeFirstDosisMandatory) && !Utils.checkShowServiceField(this.dose.hidePlace)){
            setPlace.setError(getString(R.string.empty_field));
            return;
        }

        if(choosenImage == null && Utils.checkShowServiceField(this.dose.certifiedFirstDosisMandatory) && !Utils.checkShowServiceField(this.dose.hideCertified)){
            showDialogResponse(getString(R.string.empty_image));
            return;
        }

        // Sends when there are no extra fields or when checkFields(true) passes; if fields exist
        // and the check fails, nothing is sent.
        if(!(configuration.fields != null && configuration.fields.size() > 0 && !checkFields(true))){
            setVaccineDosis(dose.id, sDate, sPlace);
            return;
        }

    }

    /**
     * Builds and posts the dose on the background executor. The place and date come from the
     * arguments, while the brand, entity, image and extra fields are read from the activity's
     * current state.
     */
    public void setVaccineDosis(final String idDose, final String dateDose, final String place){
        backgroundExecutor.execute(()->{
            // Returns before the progress view is shown, so nothing visible happens when the
            // member or the user information is missing.
            if(mMember == null || mInformation == null)
                return;

            showProgressDialog(true);
            try {
                Map<String,String> paramsValues = new HashMap<>();
                List<MultipartBody.Part> mapFiles = new ArrayList<>();
                paramsValues.put("action", VaccineModuleContext.getInstance().getModeRegister() == 1 ? saveVaccineAction : editVaccineAction);
                paramsValues.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
                // Brand and entity ids are added only when something was picked. Lugar, Fecha and
                // Entidad are always added, even when their value is null.
                if(mVaccineSelected != null)
                    paramsValues.put("IDVacuna", mVaccineSelected.id);
                paramsValues.put("Lugar", place);
                paramsValues.put("Fecha", dateDose);
                if(configuration.isSelectEntityType() && entitySelected != null)
                    paramsValues.put("IDEntidad", entitySelected.id);
                paramsValues.put("Entidad", sEntity);
                paramsValues.put("IDDosis",idDose);
                // The beneficiary id comes from the shared user information, not from the
                // logged-in member.
                paramsValues.put("IDSocioBeneficiario",mInformation.idMemberVaccine);
                if(choosenImage != null)
                    mapFiles.add(RetrofitUtils.createMultipartParam(choosenImage,"Foto"));

                // Extra field values are serialized by getValuesForm into CamposDosis. Any field
                // whose selected value is a ChosenFile and has a param name is also uploaded as a
                // file part under that name.
                if(configuration.fields != null && configuration.fields.size() > 0){

                    String values = configuration.getValuesForm();
                    paramsValues.put("CamposDosis", values);

                    for(ClubField item : configuration.fields){
                        if(item.objValueSelected != null && !TextUtils.isEmpty(item.paramSendPost) && item.objValueSelected instanceof ChosenFile){
                            mapFiles.add(RetrofitUtils.createMultipartParam((ChosenFile)item.objValueSelected, item.paramSendPost));
                        }
                    }
                }

                // A blocking network call, which is why this method runs on the executor.
                ClubServerResponse response = service.sendPostActionFiles(paramsValues,mapFiles);
                // A dialog appears only when the response has a non-empty message; tapping OK
                // returns RESULT_OK with the original intent and finishes. A null response or an
                // empty message only hides the progress view.
                if(response != null && !TextUtils.isEmpty(response.message)){
                    runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
						@Override
						public void doButtonPositive() {
							Intent intent = getIntent();
							setResult(RESULT_OK, intent);
							finish();
						}

						@Override
						public void doButtonNegative() {

						}
					}));
                }

            } catch (IOException io) {
                // IO and timeout failures both show the connection error string, while server data
                // errors show the exception's own message.
                showDialogResponse( getString(R.string.conection_error));
            } catch (VaccinationServiceClientRetrofit.TimeOutException io) {
                showDialogResponse( getString(R.string.conection_error));
            } catch (VaccinationServiceClientRetrofit.ServerDataException se) {
                showDialogResponse(se.getMessage());
            }

            // Runs after success or after any of the caught failures, so the progress view is
            // always hidden when the task ends.
            showProgressDialog(false);
        });
    }

    /**
     * Does nothing until the brand list has been loaded.
     */
    public void setVaccine(){

        if(mVaccines != null){
            showVaccines();
        }

    }


    public void setFile(){
        // -1 marks the certificate photo request
        takePictureNew(-1);
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage) {

		if(chosenImage == null)
			return;

        if(paramPhotoRequested == -1){
            choosenImage = chosenImage;
            String photoPath = "file:///"+choosenImage.getThumbnailPath();
            Picasso.with(this).load(photoPath).into(imageViewPrev);
            return;
		}

		super.setCurrentPhotoTakePath(chosenImage);
	}


    /**
     * Fetches the brand list on the executor and then paints the extra form fields.
     */
    public void getVaccinesInfo(){
        backgroundExecutor.execute(()->{

            if(mMember == null)
                return;

            showProgressDialog(true);
            try {
                mVaccines = service.getVaccineBrands();

            } catch (IOException io) {
                showDialogResponse( getString(R.string.conection_error));
            } catch (VaccinationServiceClientRetrofit.TimeOutException io) {
                showDialogResponse( getString(R.string.conection_error));
            } catch (VaccinationServiceClientRetrofit.ServerDataException se) {
                showDialogResponse(se.getMessage());
            }
            showProgressDialog(false);

            // Runs whether the fetch succeeded or failed, so the extra fields are painted even
            // when no brands loaded.
            setFormDataInfo();

        });
    }

    /**
     * Names keep mVaccines order, so the position returned by the list screen indexes the same
     * brand.
     */
    public void showVaccines(){
        runOnUiThread(()-> {
            if (mVaccines != null && mVaccines.size() > 0) {
                String[] vaccines = new String[mVaccines.size()];
                for (int i = 0; i < mVaccines.size(); i++) {
                    vaccines[i] = mVaccines.get(i).name;
                }
                showIntentList(ClubRegisterVaccineActivity.this, vaccines, null, REQUEST_VACCINES);
            }
        });
    }

     /**
      * Every result hides the progress view. For the brand list, PARAM_ID_FOR_RESULT holds the
      * index as a string; picking the third brand returns "2", which parses to mVaccines.get(2).
      */
     @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        showProgressDialog(false);

        if (requestCode == REQUEST_VACCINES && resultCode == Activity.RESULT_OK) {
            String index = data.getStringExtra("PARAM_ID_FOR_RESULT");
            if(mVaccines != null){
                int sel = Integer.parseInt(index);
                mVaccineSelected = mVaccines.get(sel);
                setVaccine.setText(mVaccineSelected.name);
            }
        }
    }

    /**
     * shutdown accepts no new tasks, but a task already submitted still runs to completion.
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

}
