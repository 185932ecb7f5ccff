/*
 * Runs the vacation request screen. The user picks a start date and splits the pending days
 * between regular days and days paid as money, using two seek bars. The server then computes the
 * end date, and the request is sent with an optional file or image. onCreate binds the views and
 * loads the labor configuration, and setInfoModule sums the pending days and wires the bars. Each
 * date pick or bar release goes through getDatesCalculate to getEndDate on a background thread;
 * setEndDateData and setLogicSeeks then refresh the UI and re-check the money-day range.
 * sendButton validates the form, asks for confirmation and calls setActionServer, which posts the
 * form and attachment.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.labor.LaborServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborVacations;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationDate;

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

public class ClubVacationsActivity extends ClubesActivity {
    private RelativeLayout parentLayout;
    private View mServiceProgressView;
    private EditText setDate;
    private SeekBar seekDays,seekMoney;
    private TextView daysTaken;
    private TextView moneyTaken;
    private ViewGroup daysMoneyParent;
    private TextView textEndDate;

    private TextView username;

    LaborServiceClientRetrofit service;
    ClubMember mMember;
    ClubLaborConfiguration mConfiguration;
    private TextView textInfo;
    private Button sendButton;
    private EditText setComment;
    private TextView endDate;


    private TextView status;


    /**
     * Value sent under the "action" key when the request is submitted.
     */
    String saveVacations = "setlaboralvacaciones";
    /**
     * Sum of the days of every configured vacation period. It caps each bar, and the listeners
     * keep the two bars' sum at or below it. When no periods exist it stays 0 and the send button
     * is hidden.
     */
    int daysMax = 0;
    /**
     * Start and end dates as text; sEndDate is only set from a server answer with a non-empty
     * date.
     */
    String sDate,sEndDate;
    /**
     * String forms of the bar values sent to the server, where sDays is sNormalDays plus sPayDays.
     */
    String sDays,sPayDays,sNormalDays,sComment;
    /**
     * Last end-date answer from the server. Its minDaysMoney and maxDaysMoney bound the money
     * days; while it is null, no bound check is made.
     */
    VacationDate vEndDate;
    private TextView labelAttachFile;

    String labelMessageNormalDays="";
    String labelMessageMoneyDays="";

    /**
     * Recomputed by setTextsDays on each refresh; while false, sendButton refuses to continue.
     */
    boolean correctSetDays = false;
    boolean mandatorySendFile = false;
    boolean allowSendFile = false ;

    /**
     * At most one of these is set, because setCurrentFile and setCurrentPhotoTakePath each clear
     * the other.
     */
    ChosenFile choosenFile;
    ChosenImage choosenImage;

    /**
     * One worker thread, so end-date requests and the submission run one at a time in the order
     * they were queued, never in parallel.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private RelativeLayout imageRelativeParent;
    private ImageView imagePreview;
    private TextView labelNameAttachFile;
    private LinearLayout parentAttachFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_labor_vacations);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        setDate = (EditText) findViewById(R.id.setDate);
        seekDays = (SeekBar) findViewById(R.id.seekDays);
        seekMoney = (SeekBar) findViewById(R.id.seekMoney);

        daysTaken = (TextView) findViewById(R.id.daysTaken);
        moneyTaken = (TextView) findViewById(R.id.moneyTaken);

        daysMoneyParent = (ViewGroup) findViewById(R.id.daysMoneyParent);
        textEndDate = (TextView) findViewById(R.id.textEndDate);

        username = (TextView) findViewById(R.id.username);

        textInfo = (TextView) findViewById(R.id.textInfo);

        sendButton = (Button) findViewById(R.id.sendButton);

        setComment = (EditText) findViewById(R.id.setComment);
        endDate = (TextView) findViewById(R.id.endDate);

        status = (TextView) findViewById(R.id.status);

        labelAttachFile = (TextView) findViewById(R.id.labelAttachFile);
        labelNameAttachFile = (TextView) findViewById(R.id.labelNameAttachFile);
        imagePreview = (ImageView) findViewById (R.id.imagePreview );
        imageRelativeParent = (RelativeLayout) findViewById(R.id.imageRelativeParent);
        parentAttachFile = (LinearLayout) findViewById(R.id.parentAttachFile) ;

        service = new LaborServiceClientRetrofit(this);

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // May be null; the background tasks then return before any server call.
        mMember =mContext.getMemberInfo(null);
        if(mMember!=null){
            username.setText(mMember.memberName);
        }

        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();

        // The title comes from the configuration entry keyed "1"; mConfiguration is used here
        // without a null check.
        setTitle( mConfiguration.getTitleModule("1") );
        setupClubInfo(true,null);

        // Must run after the views above are bound and mConfiguration is loaded, since it writes
        // to both.
        setInfoModule();

        sendButton.setOnClickListener(view -> sendButton());
        findViewById(R.id.attachFileButton).setOnClickListener(view -> attachFileButton());
        setDate.setOnClickListener(view ->setDate());
        findViewById(R.id.calculateEndDate).setOnClickListener(view -> calculateEndDate());
        findViewById(R.id.cancelImage).setOnClickListener(view -> cancelImage());

    }

    private void setInfoModule() {
        labelMessageNormalDays =  getString(R.string.days_taken);
        labelMessageMoneyDays =  getString(R.string.money_taken);

        if (mConfiguration != null) {
            StringBuilder sPeriodos = new StringBuilder();
            if (mConfiguration.vacations != null) {
                for (ClubLaborVacations cl : mConfiguration.vacations) {
                    // Example: periods of 10 and 5 days give daysMax 15 and two lines of period
                    // text for the info message.
                    daysMax += cl.days;
                    sPeriodos.append(cl.period).append("\n");
                }
            }

            String sText = "";
            if (daysMax == 0) {
                sText = getString(R.string.not_pending_days);
                sendButton.setVisibility(View.GONE);
            } else { // Set Text
                sText = String.format( getString(R.string.vacations_text), daysMax, sPeriodos.toString());
            }
            // Set Texts
            textInfo.setText(sText);
            // Status
            String sState = String.format( getString(R.string.activity_labor_state_custom) , mConfiguration.labelPendingStatusVacations );
            // Becomes null when the configured status label is null or empty, so the formatted
            // text is not built from a missing label.
            sState = mConfiguration.labelPendingStatusVacations == null ||  mConfiguration.labelPendingStatusVacations.isEmpty()   ? null : sState;
            sState = Utils.getStringText( getString(R.string.activity_labor_state) , sState);
            status.setText(sState);

            // dias o dinero
            labelMessageNormalDays =  Utils.getStringText(getString(R.string.days_taken) , mConfiguration.labelDaysVacations);

            labelMessageMoneyDays =  Utils.getStringText(getString(R.string.money_taken) , mConfiguration.labelMoneyVacations);


            // The money bar and its label are shown only when the configuration allows taking days
            // as money.
            seekMoney.setVisibility( Utils.checkShowServiceField(mConfiguration.allowVacationsDaysMoney) ?  View.VISIBLE : View.GONE);
            moneyTaken.setVisibility( Utils.checkShowServiceField(mConfiguration.allowVacationsDaysMoney) ? View.VISIBLE : View.GONE);

            // Adjuntar archivos
            mandatorySendFile = Utils.checkShowServiceField(mConfiguration.mandatorySendFileVacations);
            // A mandatory attachment is only enforced in sendButton when sending files is also
            // allowed.
            allowSendFile = Utils.checkShowServiceField(mConfiguration.allowSendFileVacations);
            String sAttach = Utils.getStringText( getString(R.string.activity_create_file_or_image) , mConfiguration.labelSendFileVacations);
            labelAttachFile.setText(sAttach);
            // Sets the bars' maximum to daysMax and fills the day strings and labels from the
            // current bar positions.
            setLogicSeeks();
        }

        String setDate = Utils.getStringText( getString(R.string.activity_labor_date) , mConfiguration.vacationsLabelStartDate);
        this.setDate.setHint(setDate);

        String sEndDate = Utils.getStringText(getString(R.string.activity_labor_end_date_calculate),mConfiguration.vacationsLabelEndDate);
        this.endDate.setHint(sEndDate);

        String sSetComment = Utils.getStringText( getString(R.string.activity_labor_comments) , mConfiguration.vacationsLabelComments);
        this.setComment.setHint(sSetComment);
        parentAttachFile.setVisibility( allowSendFile ? View.VISIBLE: View.GONE);

        // Attached last, after daysMax is final, because the listeners clamp against it.
        setListenersBars();
    }

    private void setListenersBars(){

        seekDays.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // Lowers the money bar by the excess over daysMax. Example: daysMax 15, money 6,
                // regular days moved to 12 gives an excess of 3, so money becomes 3. That
                // setProgress fires the money listener, which sees a sum of 15 and changes
                // nothing.
                int  noLimitDias = (seekMoney.getProgress() + seekDays.getProgress() ) - daysMax;
                if ( noLimitDias > 0 ){
                    seekMoney.setProgress(seekMoney.getProgress() - noLimitDias );
                }
                // normal days
                sNormalDays = progress+"";
                // pays days
                sPayDays = seekMoney.getProgress()+"";
                // todos los dias
                sDays = (progress + seekMoney.getProgress()) + "";
                // Cambio en el SeekBar
                setTextsDays();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb asks the server again, since the end date depends on the day
                // split.
                getDatesCalculate(false);
            }
        });

        seekMoney.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Mirror of the regular-days listener: an excess is taken off the regular-days bar
                // instead.
                int  noLimitDias =  (seekMoney.getProgress() + seekDays.getProgress() ) - daysMax;
                if ( noLimitDias > 0 ){
                    seekDays.setProgress(seekDays.getProgress() - noLimitDias );
                }
                // pay days
                sPayDays = progress+"";
                // normal days
                sNormalDays = seekDays.getProgress()+"";
                // todos los dias
                sDays= progress + seekDays.getProgress() + "";
                // Cambio en el SeekBar
                setTextsDays();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getDatesCalculate(false);
            }
        });

    }

    /**
     * Runs on the background thread and reads sDate and the day strings when the task starts, so
     * it uses the latest values. On success it stores the answer and posts the UI refresh.
     * Connection and timeout failures and server errors show a dialog, and an
     * IllegalStateException is only printed. The progress view is hidden in every case except the
     * early return for a missing member.
     */
    public void getEndDate(boolean isAsync) {
        backgroundExecutor.execute(() -> {
            if(mMember==null) return;
            showProgressDialog(true);
            try {
                vEndDate = service.getLaborEndDate(mMember.idMember, sDate, sDays, sNormalDays, sPayDays);
                setEndDateData();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException | LaborServiceClientRetrofit.TimeOutException c) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }

            showProgressDialog(false);

        });
    }

    /**
     * Runs on the UI thread. An empty date in the answer keeps the previous sEndDate, and the
     * message label is hidden when the answer has no message.
     */
    public void setEndDateData(){
        runOnUiThread(()->{
            if(vEndDate!=null){
                // Fecha calculada
                if (!TextUtils.isEmpty(vEndDate.date)) {
                    sEndDate = vEndDate.date;
                    endDate.setText(sEndDate);
                }
                // Mensaje
                if (!TextUtils.isEmpty(vEndDate.message)) {
                    textEndDate.setVisibility(View.VISIBLE);
                    textEndDate.setText(vEndDate.message);
                } else {
                    textEndDate.setVisibility(View.GONE);
                }
                // Re-checks the money days against the new answer's bounds.
                setLogicSeeks();
            }

        });

    }

    /**
     * Only the maximums are set here; the sum limit is kept by the listeners.
     */
    private void setSeekBarsMinMax(){
        seekDays.setMax(daysMax);
        seekMoney.setMax(daysMax);
    }

    /**
     * Checks run in order: start date, calculated end date, valid money days, then a mandatory
     * attachment. Only when all pass does a confirmation dialog appear, and only its positive
     * button submits.
     */
    public void sendButton(){
        sDate = setDate.getText().toString();
        if (TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.empty_field));
        } else if (TextUtils.isEmpty(sEndDate)) {
            endDate.setError(getString(R.string.empty_field));

        }else if(! correctSetDays){
            showDialogResponse(getString(R.string.must_put_valid_days));
        }
        else { // dialog confirmation
            sComment = setComment.getText().toString();
            if(allowSendFile && mandatorySendFile && choosenFile == null && choosenImage == null ){
                showDialogResponse(getString(R.string.must_upload_photo_or_file));
            }else{
                // The confirmation text shows the start date followed by the calculated end date.
                String sMessage = String.format(getString(R.string.activity_labor_vacations), sDate, sEndDate);
                showMessageTwoButton(sMessage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setActionServer();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

        }
    }

    /**
     * Builds the form fields and adds up to two multipart parts, "Archivo" and "Imagen". Since the
     * setters clear each other, at most one part is added. The member id is read again from
     * mContext rather than from mMember.
     */
    public void setActionServer(){
        backgroundExecutor.execute(() -> {
            if(mMember==null) return;

            showProgressDialog(true);

            try {
                Map<String, String> maps = new HashMap<>();
                maps.put("action",saveVacations);
                maps.put(mContext.getKeyParamWSUserId(),mContext.getMemberInfo(null).idMember);
                maps.put("FechaInicio",sDate);
                maps.put("FechaFin",sEndDate);
                maps.put("Dias",sDays);
                maps.put("Comentario",sComment);
                maps.put("DiasDinero",sPayDays);
                maps.put("DiasNormales",sNormalDays);



                List<MultipartBody.Part> fileRequest = new ArrayList<>();
                if(choosenFile!=null) fileRequest.add( RetrofitUtils.createMultipartParam (choosenFile,"Archivo") );
                if(choosenImage!=null) fileRequest.add( RetrofitUtils.createMultipartParam (choosenImage,"Imagen") );
                ClubServerResponse vResponse = service.sendPostActionFiles(maps, fileRequest);
                // A null answer or one with an empty message shows nothing; the progress view is
                // still hidden below.
                if(vResponse!=null && !TextUtils.isEmpty(vResponse.message)){

                    runOnUiThread( () ->{
                        showMessageOneButton(vResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Pressing OK returns RESULT_OK with the starting intent and
                                // closes the screen.
                                Intent returnIntent = getIntent();
                                setResult(RESULT_OK,returnIntent);
                                finish();
                            }
                            @Override
                            public void doButtonNegative() {
                            }
                        });
                    });

                }

            } catch (IOException | LaborServiceClientRetrofit.TimeOutException c) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (LaborServiceClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }

            showProgressDialog(false);

        });
    }

    public void calculateEndDate(){
       getDatesCalculate(true);
    }

    /**
     * The error is cleared first so an earlier empty-field mark does not stay after the user fills
     * the date. With no date, no server call is made.
     */
    private void getDatesCalculate(boolean valid){
        setDate.setError(null);
        sDate = setDate.getText().toString();
        if (TextUtils.isEmpty(sDate)) {
            setDate.setError(getString(R.string.empty_field));
        } else {
            getEndDate(valid);
        }
    }


    /**
     * Picking a date shows it and starts the end-date calculation right away.
     */
    public void setDate(){
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDate = getStringDateFormat(year,month,day);
                setDate.setText(sDate);
                calculateEndDate();
            }
        });
    }

    public void attachFileButton(){
        setDialogSelectFileOrImage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued tasks and interrupts the running one, so no calculation or
        // submission starts after the screen is gone.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Posted to the UI thread because it touches views; it syncs the day strings with the bars
     * after the maximum is reset.
     */
    public void setLogicSeeks(){
        runOnUiThread(()->{
            if(mConfiguration==null)return;
            setSeekBarsMinMax();
            sPayDays =  seekMoney.getProgress()+"";
            sNormalDays =   seekDays.getProgress()+"";
            sDays = (seekMoney.getProgress() + seekDays.getProgress()) + "";
            setTextsDays();
        });
    }
    /**
     * The label starts black and correctSetDays starts true. If money days fall outside the last
     * answer's range, the label turns red with the range appended and sending is blocked. Example:
     * min 0, max 7, 9 money days gives a red label.
     */
    private void setTextsDays(){
        int iDiasNormales = seekDays.getProgress();
        int iDiasPagados =  seekMoney.getProgress();
        String sMessageMoney = labelMessageMoneyDays + iDiasPagados;
        moneyTaken.setTextColor(getResources().getColor(R.color.black));
        correctSetDays = true;

        if(vEndDate!=null && (iDiasPagados<vEndDate.minDaysMoney || iDiasPagados> vEndDate.maxDaysMoney)){
            sMessageMoney+=   String.format( getString(R.string.error_days), vEndDate.minDaysMoney, vEndDate.maxDaysMoney);
            moneyTaken.setTextColor(getResources().getColor(R.color.red));
            correctSetDays =false;
        }

        moneyTaken.setText(sMessageMoney);
        daysTaken.setText(labelMessageNormalDays + iDiasNormales);
    }

    /**
     * Clears only the image choice; a chosen file is left as it is.
     */
    public void cancelImage(){
        imagePreview.setImageResource(R.drawable.thumbail_camera_empty);
        if(choosenImage!=null){
            choosenImage=null;
        }
        imageRelativeParent.setVisibility(View.GONE);
    }

    @Override
    protected void setCurrentFile(ChosenFile file) {
        if(file==null) return;
        choosenFile = file;
        choosenImage =null;
        setPreviewFile(null, getString(R.string.file)+file.getDisplayName());
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage image) {
        if(image==null) return;
        choosenImage = image;
        choosenFile =null;
        // The thumbnail path is turned into a file URI so Picasso loads it from local storage.
        setPreviewFile("file:///"+image.getThumbnailPath(), null);
    }


    /**
     * Expects exactly one argument. When both are null it returns, and an empty string in the used
     * argument shows nothing. An image hides the file label and loads the preview; a file hides
     * the preview and shows its name.
     */
    public void setPreviewFile(String image, String file){
        if(file==null && image==null) return;
        // show image
        if(file==null && !image.isEmpty()){
            imageRelativeParent.setVisibility(View.VISIBLE);
            labelNameAttachFile.setVisibility(View.GONE);
            Picasso.with(this).load(image).into(imagePreview);
        }
        // show file
        else if(image==null && !file.isEmpty() ){
            imageRelativeParent.setVisibility(View.GONE);
            labelNameAttachFile.setVisibility(View.VISIBLE);
            labelNameAttachFile.setText(file);
        }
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
