/*
 * Shows the detail screen for the event held in the EventsModuleContext singleton: it fills the
 * picture, title, date, place, price, HTML body and photo strip, and it sets up the inscription,
 * WhatsApp, contact e-mail, reservation, open-reservation and waiting-list buttons. onCreate binds
 * the views and creates the single-thread executor and the service before calling init, because
 * init leads into setupEventInfo, which may start open-time requests. When the event config asks
 * for a countdown, a request runs on the executor and stores its result in a field. The UI thread
 * then works out the time left against the server clock and runs a CountDownTimer that keeps the
 * button disabled until it ends. Reservations and inscriptions follow matching but separate paths,
 * each with its own info field, counter text, timer and saved label.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventWaitingListConfiguration;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationElementsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationElementsMapActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.elements.EventReservationElementsCompleteActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.elements.EventReservationElementsCompleteMapActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.waitingList.EventWaitingListActivity;
import clubs.zerotwo.com.miclubapp.net.events.EventsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.analyticsCustom.ClubAnalyticisManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubReservationOpenTimeInfo;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds one event plus two parallel open-time flows, one for reservations and one for
 * inscriptions; each flow owns one info field, one counter TextView, one CountDownTimer and one
 * saved button label.
 */
public class ClubEventsDetailActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    TextView  text1;
    TextView  text2;
    TextView tDate;
    TextView  text3;
    WebView body;
    ImageView image;
    RelativeLayout imageView2;
    ViewGroup cardviewImage;

    TextView title1;

    Button inscriptionButton;
    Button whatsappButton;

    TextView  sendButton;
    ProgressBar progress;

    /**
     * Event whose detail is shown; it is read from EventsModuleContext in init and stays null if
     * the context is absent, in which case setupEventInfo never runs and the click handlers that
     * check it do nothing.
     */
    ClubEvents mEvent;


    Button makeReservation;
    Button openReservation;
    TextView textMakeReservation;
    LinearLayout parentImages;
    Button waitingListBtn;

    EventAction eventAction;
    EventsModuleContext eventContext;
    EventManager eventManager;
    EventsServiceClientRetrofit service;
    /**
     * Single worker thread, so a reservation open-time request and an inscription open-time
     * request run one after the other, never at the same time.
     */
    ExecutorService backgroundExecutor;
    /**
     * Result of the reservation open-time request; written on the worker thread and read later on
     * the UI thread by setupReservationEventTimerInfo and setupReservationTimer.
     */
    ClubReservationOpenTimeInfo timeOpenReservationInfo;
    /**
     * Inscription counterpart of timeOpenReservationInfo, written by getInscriptionTimeInfo and
     * read by setupInscriptionTimer.
     */
    ClubReservationOpenTimeInfo timeOpenSignUpInfo;

    /**
     * Taken from eventManager in init and passed on into the waiting-list configuration.
     */
    EventConfig config;

    TextView textCounterReservation;
    TextView textCounterSignUp;

    /**
     * Kept in a field so onDestroy can cancel it; it is created only when the opening time is
     * still in the future.
     */
    CountDownTimer reservationTimer;
    CountDownTimer inscriptionTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_events_detail);

        // parentClubLayout belongs to the base activity; it is pointed at the same root layout
        // here and again in init.
        parentClubLayout = parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        imageView2 = (RelativeLayout) findViewById(R.id.imageView2);
        cardviewImage = (ViewGroup) findViewById(R.id.cardviewImage);
        title1 = (TextView) findViewById(R.id.title1);
        tDate = (TextView) findViewById(R.id.tDate);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        body = (WebView) findViewById(R.id.body);
        image = (ImageView) findViewById(R.id.image);
        inscriptionButton = (Button) findViewById(R.id.inscriptionButton);
        whatsappButton = (Button) findViewById(R.id.whatsappButton);
        sendButton = (TextView) findViewById(R.id.sendButton);
        progress = (ProgressBar) findViewById(R.id.progress);
        openReservation = (Button) findViewById(R.id.openReservation);
        makeReservation = (Button) findViewById(R.id.makeReservation);
        textMakeReservation = (TextView) findViewById(R.id.textMakeReservation);
        waitingListBtn = (Button) findViewById(R.id.waitingListBtn);
        parentImages = (LinearLayout) findViewById(R.id.parentImages);
        textCounterReservation = (TextView) findViewById(R.id.textCounterReservation);
        textCounterSignUp = (TextView) findViewById(R.id.textCounterSignUp);

        // Each click handler only delegates to a public method named after its view field, so that
        // behaviour can also be called directly.
        makeReservation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                makeReservation();
                }
                });


                waitingListBtn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        waitingListBtn();
    }
});

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendButton();
            }
        });

        openReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReservation();
            }
        });

        inscriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inscriptionButton();
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsappButton();
            }
        });

        // Created before init because setupEventInfo may call getReservationTimeInfo or
        // getInscriptionTimeInfo, which submit work to this executor and use service.
        backgroundExecutor= Executors.newSingleThreadExecutor();
        service= new EventsServiceClientRetrofit(this);



        init();
        }

    /**
     * Reads the event and its helpers from EventsModuleContext, fills the views, sends the
     * analytics hit and then applies the module-wide contact and inscription labels.
     */
    public void init(){
    parentClubLayout = parentLayout;
    setupClubInfo(true,null);

        // If getInstance returns null, eventAction, eventManager, config and mEvent all stay null,
        // and only the base club setup takes effect.
        eventContext= EventsModuleContext.getInstance();
        if(eventContext!=null){
                eventAction=eventContext.getEventAction();
                eventManager= eventContext.getEventManager();
                // eventManager.config is read directly, so eventManager must be non-null whenever
                // the context exists.
                config= eventManager.config;
                mEvent=eventContext.getEventDetailSelected();

                }

                if(mEvent!=null) {

                setupEventInfo();
                sendAnalyticDetail();

        }


                // Runs after setupEventInfo, so a non-empty contact or inscription label from the
                // module configuration overwrites button text set there.
                if(eventManager!=null && eventManager.config!=null){
                String eventLabel=eventManager.config.eventContactLabel;
                if(!TextUtils.isEmpty(eventLabel)){
                sendButton.setText(eventLabel);
                }

                sendButton.setVisibility(eventManager.config.isAllowEventContactLabel()?View.VISIBLE:View.GONE);

                // Assigned even when empty; this is the value showInscriptionButton(true) writes
                // back to the button after a countdown ends or after the open-time check allows
                // it.
                labelButtonSignUp=eventManager.config.labelInscriptionEventButton;

                if(!TextUtils.isEmpty(labelButtonSignUp)){
                inscriptionButton.setText(labelButtonSignUp);
                }


                }
                }

/**
 * Copies each field of mEvent into its view; several views are hidden when their field is empty or
 * when the event's hide flag passes Utils.checkShowServiceField.
 */
private void setupEventInfo() {

// The value derived from the screen width is used for both minimum width and minimum height, so
// the picture area starts out square.
final int widthIv = dpFromPx(getWidthScreenPx());
        image.setMinimumWidth(widthIv);
        image.setMinimumHeight(widthIv);

        // With a main picture, the image loads asynchronously using the shared options and a
        // listener that gets the progress bar. Without one, the image, the progress bar and its
        // card are all hidden.
        if(!TextUtils.isEmpty(mEvent.picture1)) {
        ImageLoader.getInstance().displayImage(mEvent.picture1, image, options, new ClubSimpleImageLoadingListener(progress));

        // Tapping the picture opens the gallery with a one-element image array, one empty caption
        // and index 0, under the same extra keys the photo strip below uses.
        imageView2.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        String[] images={mEvent.picture1};

        String[] arrayTexts={""};

        int i = 0;
        Intent galleryIntent = new Intent(ClubEventsDetailActivity.this, GalleryPagerActivity.class);
        galleryIntent.putExtra("IMAGES_PARAMETER", images);
        galleryIntent.putExtra("TEXTS_PARAMETER", arrayTexts);
        galleryIntent.putExtra("INDEX_PARAMETER", i);
        galleryIntent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail));
        startActivity(galleryIntent);

        }
        });

        }else{
        image.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        cardviewImage.setVisibility(View.GONE);
        }


        if(!TextUtils.isEmpty(mEvent.title)) {

        title1.setText(mEvent.title);
        }

        // The date is shown only when the hide flag does not pass checkShowServiceField and the
        // date is non-empty. The reformatted value goes to text1 with a prefix and to tDate
        // without one.
        if(!Utils.checkShowServiceField(mEvent.hideDateDetail)){

        if(!TextUtils.isEmpty(mEvent.date)) {
        String date = Utils.getvisualFormatDate(mEvent.date, Utils.FORMAT_DATE);

        text1.setVisibility(View.VISIBLE);
        text1.setText(getString(R.string.event_activity_date) + date);
        tDate.setText(date);


        }else{
        text1.setVisibility(View.GONE);
        }


        }else{
        text1.setVisibility(View.GONE);
        }



        // text2 is made visible first and then hidden again if the place is empty, so either a
        // hide flag or an empty place leaves it gone.
        if(!Utils.checkShowServiceField(mEvent.hidePlaceDetail)){
        text2.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(mEvent.place)) {
        text2.setText(getString(R.string.event_activity_place) + mEvent.place);

        }else{
        text2.setVisibility(View.GONE);
        }

        }else{
        text2.setVisibility(View.GONE);
        }

        // When the price is empty, text3 keeps whatever the layout gives it rather than being
        // hidden.
        if(!TextUtils.isEmpty(mEvent.price)) {
        text3.setText(getString(R.string.event_activity_price) + mEvent.price);
        }

        // The HTML is loaded with JavaScript enabled and a fixed base URL, so relative links and
        // resources in the body resolve against that base. An empty body leaves the WebView as the
        // layout defines it.
        if(!TextUtils.isEmpty(mEvent.body)){

        WebSettings webSettings = body.getSettings();
        webSettings.setJavaScriptEnabled(true);
        body.loadDataWithBaseURL("https://api.example/", mEvent.body, "text/html", "UTF-8","");

        }

        // When inscriptions are allowed the button is shown and its counter hidden. Whether the
        // button starts enabled depends on reservationEventConfig; without that config,
        // showInscriptionButton is not called here at all.
        if(mEvent.isAllowInscription()){

            inscriptionButton.setVisibility(View.VISIBLE);

            textCounterSignUp.setVisibility(View.GONE);

            if(mEvent.reservationEventConfig!=null){
                // With the countdown flag set, the button state is decided after the open-time
                // request returns. Otherwise the current button text is saved as the label and the
                // button is enabled at once.
                boolean timerInscription = Utils.checkShowServiceField(mEvent.reservationEventConfig.allowDateCounterInscriptionOpen);

                if(timerInscription){
                    getInscriptionTimeInfo();

                }else{
                    labelButtonSignUp = inscriptionButton.getText().toString();
                    showInscriptionButton(true);

                }
            }

        }else{
        inscriptionButton.setVisibility(View.GONE);
            textCounterSignUp.setVisibility(View.GONE);
        }

            // Hidden by default and shown only when the number is non-empty and isAllowWhatsappBtn
            // is true. The text is built by Utils.getStringText from the default string and the
            // event's own label.
            whatsappButton.setVisibility(View.GONE);
        if(mEvent.whatsappNumber!=null){
            if (!TextUtils.isEmpty(mEvent.whatsappNumber)) {

                String wLabel= Utils.getStringText(getString(R.string.whatsapp) ,mEvent.whatsappLabel);
                whatsappButton.setText(wLabel);
                whatsappButton.setVisibility(mEvent.isAllowWhatsappBtn()?View.VISIBLE:View.GONE);

            }

        }

        // openReservation leads into the reservations module, while makeReservation below leads to
        // the event's own element reservation screens; each has its own flag and label.
        if(Utils.checkShowServiceField(mEvent.allowInitReservation)){
        openReservation.setVisibility(View.VISIBLE);
        String labelButton=Utils.getStringText(getString(R.string.reservation_text),mEvent.labelButtonInitReservation);
        openReservation.setText(labelButton);

        }else{
        openReservation.setVisibility(View.GONE);

        }

        if(Utils.checkShowServiceField(mEvent.allowReservation)){
        makeReservation.setVisibility(View.VISIBLE);

        // Saved in a field because the countdown overwrites the button text each second, and
        // showReservationButton(true) restores it from here.
        labelButtonReservation=Utils.getStringText(getString(R.string.reservation_text), mEvent.labelButtonReservation);
        makeReservation.setText(labelButtonReservation);

        if(!TextUtils.isEmpty(mEvent.labelHeaderReservation)){
        textMakeReservation.setText(mEvent.labelHeaderReservation);

        }else{
        textMakeReservation.setVisibility(View.GONE);
        }  if(mEvent.reservationEventConfig!=null){
                // With the countdown flag, getReservationTimeInfo decides the button state
                // asynchronously; otherwise the button is enabled immediately. Without
                // reservationEventConfig, neither path runs and the button keeps its layout state.
                boolean timerReservation = Utils.checkShowServiceField(mEvent.reservationEventConfig.allowDateCounterReservationOpen);
                if(timerReservation){
                        getReservationTimeInfo();


                        }else{
                        showReservationButton(true);
                        }

                        }

                        }else{

                        makeReservation.setVisibility(View.GONE);
                        textMakeReservation.setVisibility(View.GONE);
                        textCounterReservation.setVisibility(View.GONE);
                        }

                        // Waiting-list button follows the same pattern: a flag decides visibility,
                        // and Utils.getStringText combines the default title with the event's
                        // label.
                        if(Utils.checkShowServiceField(mEvent.allowWaitingList)){

                        waitingListBtn.setVisibility(View.VISIBLE);
                        String labelWaitingListButton=Utils.getStringText(getString(R.string.waiting_list_title), mEvent.waitingListButtonLabel);
                        waitingListBtn.setText(labelWaitingListButton);
                        }else{
                        waitingListBtn.setVisibility(View.GONE);
                        }

                        // Parallel arrays of URLs and empty captions are built first, so every
                        // thumbnail's click handler passes the whole list and its own index.
                        // Example: photos [a, "", c] give images [a, "", c]; only a and c get
                        // cells, and tapping c opens the gallery at index 2 with the empty entry
                        // still in the array.
                        if(mEvent.photos!=null){
                        // Cleared first so that calling setupEventInfo again does not duplicate
                        // thumbnails.
                        parentImages.removeAllViews();
                        int photosLenght=mEvent.photos.size();
                final String []images=new String[photosLenght];
                final String []texts=new String[mEvent.photos.size()];

                        for(int i=0;i<mEvent.photos.size();i++){
                        images[i]=mEvent.photos.get(i).photo;
                        texts[i]="";
                        }

                        for (int i = 0; i < photosLenght; i++) {
                final String photo =images[i];

                        if (!TextUtils.isEmpty(photo)) {
                        // Inflated with a null parent, so layout_ attributes on the cell's root
                        // are not resolved against parentImages.
                        RelativeLayout relativeBlock = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_event_cell_image, null);
                setColor(relativeBlock);


                ImageView imageSlide =  relativeBlock.findViewById(R.id.image);



                if (!TextUtils.isEmpty(photo)) {
                // Picasso loads the URL asynchronously; an exception thrown while starting the
                // load is only printed, and the click handler below is still attached.
                try {
                Picasso.with(ClubEventsDetailActivity.this)
                        .load(photo)
                        .into(imageSlide);
                } catch (Exception e) {

                e.printStackTrace();
                }


                // Final copy of the loop index, because the anonymous listener cannot capture the
                // changing loop variable.
                final int index=i;

                        imageSlide.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

        int i = index;
        Intent galleryIntent = new Intent(ClubEventsDetailActivity.this, GalleryPagerActivity.class);
        galleryIntent.putExtra("IMAGES_PARAMETER", images);
        galleryIntent.putExtra("TEXTS_PARAMETER", texts);
        galleryIntent.putExtra("INDEX_PARAMETER", i);
        galleryIntent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail));
        startActivity(galleryIntent);


        }
        });

        } else {

        imageSlide.setVisibility(View.GONE);
        }

        parentImages.addView(relativeBlock);

        }


        }

        }

        }


        /**para obtener la informacion del tiempo de apertura
        * para las reservaciones del evento
        */

        public void getReservationTimeInfo() {

        // With no event there is nothing to ask for. Inside the task a null eventAction skips the
        // request entirely, leaving the button in its layout state.
        if(mEvent==null){
        return;
        }

        // The request runs off the main thread. A non-null result hands over to
        // setupReservationEventTimerInfo, which hides the progress on the UI thread. The final
        // showProgressDialog(false) is reached only for a null result or a server-data error.
        backgroundExecutor.execute(() -> {
        if (eventAction != null) {

        showProgressDialog(true);
        try {

        // The request is identified by the action name, the selected module id turned into a
        // string by concatenation, and the event id; inscriptions use the same service method with
        // a different action.
        ClubReservationOpenTimeInfo result = service.getOpenTimeReservationEvent(eventAction.actionGetReservationTimeOpenInfo,
        "" + eventContext.getIdModuleSelected(),
        mEvent.idEvent);

        // Stored in the field so the timer setup, which runs later on the UI thread, can read it.
        timeOpenReservationInfo = result;

            if (timeOpenReservationInfo != null) {

        setupReservationEventTimerInfo();
        return;

        }

        } catch (IOException | EventsServiceClientRetrofit.TimeOutException e) {

        // On a connection failure or a timeout the user sees the generic connection message, and
        // the reservation button is left disabled with its counter caption visible.
        String msg = getString(R.string.conection_error);
        showDialogResponse(msg);
            runOnUiThread(() -> showReservationButton(false));
        return;

        } catch (EventsServiceClientRetrofit.ServerDataException e) {
        // A server-data error shows the server's own message and also leaves the button disabled.
        showDialogResponse(e.getMessage());
            runOnUiThread(() -> showReservationButton(false));

        }
        showProgressDialog(false);

        }


        });
        }

        /**
         * Posts to the UI thread because it is called from the executor; it sets the counter
         * caption first and then runs the timer logic, which may start the countdown.
         */
        private void setupReservationEventTimerInfo() {
        runOnUiThread(() -> {
        showProgressDialog(false);

        if (timeOpenReservationInfo != null) {
        String labelReservationOpenCounterDate;
        // With reservationEventConfig present, the server's counter label is combined with the
        // default caption by Utils.getStringText; otherwise only the default caption is shown.
        if (mEvent.reservationEventConfig != null) {
        labelReservationOpenCounterDate = timeOpenReservationInfo.labelReservationOpenCounterDate;
        String labelCounter = Utils.getStringText(getString(R.string.event_reservations_open_in), labelReservationOpenCounterDate);
        textCounterReservation.setText(labelCounter);
        } else {
        labelReservationOpenCounterDate = getString(R.string.event_reservations_open_in);
        textCounterReservation.setText(labelReservationOpenCounterDate);
        }

        setupReservationTimer();
        }
                });
                }
                /**para obtener la informacion del tiempo de apertura
                 * para las inscripciones del evento
                 */

                public void getInscriptionTimeInfo() {

                // Inscription twin of getReservationTimeInfo: same guards, same progress handling
                // and same request, but with the inscription action, and the result goes to
                // timeOpenSignUpInfo.
                if(mEvent==null){
                return;
                }

                backgroundExecutor.execute(() -> {
                if (eventAction != null) {

                showProgressDialog(true);
                try {

                ClubReservationOpenTimeInfo result = service.getOpenTimeReservationEvent(eventAction.actionGetInscriptionTimeOpenInfo,"" + eventContext.getIdModuleSelected(), mEvent.idEvent);

                timeOpenSignUpInfo = result;

                if (timeOpenSignUpInfo != null) {

                setupInscriptionEventTimerInfo();
                return;

                }

                } catch (IOException | EventsServiceClientRetrofit.TimeOutException e) {

                String msg = getString(R.string.conection_error);
                showDialogResponse(msg);
                // As with reservations, a connection failure or timeout leaves the inscription
                // button disabled with textCounterSignUp visible.
                runOnUiThread(() -> ClubEventsDetailActivity.this.showInscriptionButton(false));
                return;

                } catch (EventsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
                runOnUiThread(() -> ClubEventsDetailActivity.this.showInscriptionButton(false));

                }
                showProgressDialog(false);

                }


                });
                }

                /**
                 * Same caption-then-timer sequence as setupReservationEventTimerInfo, writing to
                 * textCounterSignUp and starting setupInscriptionTimer.
                 */
                private void setupInscriptionEventTimerInfo() {
                runOnUiThread(() -> {
                showProgressDialog(false);

                if (timeOpenSignUpInfo != null) {
                String labelReservationOpenCounterDate;
                if (mEvent.reservationEventConfig != null) {
                labelReservationOpenCounterDate = timeOpenSignUpInfo.labelReservationOpenCounterDate;
                String labelCounter = Utils.getStringText(getString(R.string.event_reservations_open_in), labelReservationOpenCounterDate);
                textCounterSignUp.setText(labelCounter);
                } else {
                labelReservationOpenCounterDate = getString(R.string.event_reservations_open_in);
                textCounterSignUp.setText(labelReservationOpenCounterDate);
                }

                setupInscriptionTimer();
                }
                });
                }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled so that their onTick and onFinish stop updating buttons of a
        // destroyed activity.
        if (reservationTimer != null) {
            reservationTimer.cancel();
        }
        if (inscriptionTimer != null) {
            inscriptionTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Only delegates; no screen state is saved, so after re-creation everything is rebuilt in init
     * from EventsModuleContext.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    /*for reservations with module*/
    String labelButtonReservation;
    /**
     * Text restored on the inscription button by showInscriptionButton(true); it is set in
     * setupEventInfo when no countdown is used and then overwritten in init from the module
     * configuration.
     */
    String labelButtonSignUp;


    /**
     * Acts only when the event has a reservation service id and a reservationEventConfig. A null,
     * empty or "por_subelemento" reservationFlow takes the normal flow, and any other value takes
     * the element flow. Example: "por_subelemento" with reservationType "lista_elementos" opens
     * EventReservationElementsActivity.
     */
    public void makeReservation(){

        if(mEvent!=null)
        if(!TextUtils.isEmpty(mEvent.idServiceReservation)) {


        if(mEvent.reservationEventConfig!=null) {

        if(mEvent.reservationEventConfig.reservationFlow==null){
        navigateNormalFlow();

        return;

        }

        if(mEvent.reservationEventConfig.reservationFlow.isEmpty()||
        mEvent.reservationEventConfig.reservationFlow.equals("por_subelemento")) {

        navigateNormalFlow();

        }else{

        navigateElementFlow();

        }

        }
        }
        }

    /**
     * reservationType is compared ignoring case: "lista_elementos" picks the list screen and every
     * other value picks the map screen. The intent carries no extras.
     */
    private void navigateElementFlow() {
                /*navega al nuevo flujo con subelementos*/
                Intent intent;
                if(mEvent.reservationEventConfig.reservationType.equalsIgnoreCase("lista_elementos")){
                intent= new Intent(this, EventReservationElementsCompleteActivity.class);
                }else{

                        intent= new Intent(this, EventReservationElementsCompleteMapActivity.class);

                        }

                        startActivity(intent);
                        }

    /**
     * Same list-or-map choice as navigateElementFlow, but it targets the screens of the normal
     * flow.
     */
    private void navigateNormalFlow() {
                Intent intent;
                if(mEvent.reservationEventConfig.reservationType.equalsIgnoreCase("lista_elementos")){
                intent= new Intent(this, EventReservationElementsActivity.class);
                }else{

                intent= new Intent(this, EventReservationElementsMapActivity.class);

                }

                startActivity(intent);
                }

    /**
     * Stores a waiting-list configuration marked FROM_REGULAR_FLOW in eventContext before starting
     * the screen; the intent itself carries no extras.
     */
    public void waitingListBtn(){

    if(mEvent!=null){
            EventWaitingListConfiguration configuration= new EventWaitingListConfiguration(mEvent,config,EventWaitingListActivity.EventFlowType.FROM_REGULAR_FLOW,null);
            eventContext.setWaitingListDataConfig(configuration);
            Intent intent= new Intent(this, EventWaitingListActivity.class);
            startActivity(intent);

            }

            }




    /**
     * Composes an e-mail only when the event has an address. The event title and e-mail body
     * replace the default subject and text when they are non-empty.
     */
    public void sendButton(){

    if(mEvent!=null && !TextUtils.isEmpty(mEvent.email)) {

            String titleEmail = getString(R.string.event_activity_subject_email);
            String text = getString(R.string.event_activity_body_email);

            setEmailIntent(!TextUtils.isEmpty(mEvent.title) ? mEvent.title : titleEmail, !TextUtils.isEmpty(mEvent.emailBody) ? mEvent.emailBody : text, mEvent.email);
            }

            }


    /**
     * Restarts the main navigation with CLEAR_TOP and NEW_TASK and gives it a notification-style
     * payload with the open-reservation action and the event's reservation ids, then finishes this
     * screen so back does not return here.
     */
    public void openReservation(){

            if(mEvent!=null)
            if(!TextUtils.isEmpty(mEvent.idServiceReservation)) {
            Intent mainNav = new Intent(ClubEventsDetailActivity.this, ClubMainNavigationActivity.class);
            mainNav.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mainNav.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.NOTIFICATION_QR_ACTIVITY);

            /*siempre para activar la actividad del reservaciones lo cual va por id moduleid*/
            mainNav.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, "2");

            NotificationModuleData notificationModuleData = new NotificationModuleData(mEvent.idClubReservation, mEvent.idSectionReservation, "", mEvent.idServiceReservation,
            ReservationsModuleContext.NOTIFICATION_OPEN_RESERVATION_ACTION, "");

            mainNav.putExtra(ClubMainNavigationActivity.NOTIFICATION_MODULE_DATA, notificationModuleData);

            startActivity(mainNav);
            finish();


            }

            }


    /**
     * Opens the form with no extras. While a countdown runs, the button is disabled, so this
     * cannot be reached until the countdown finishes.
     */
    public void inscriptionButton(){

            Intent intent= new Intent(this, ClubEventFormActivity.class);
            startActivity(intent);

            }

    /**
     * Asks for confirmation with the number placed into the message. Only the positive answer
     * opens WhatsApp; the negative answer just closes the dialog.
     */
    public void whatsappButton(){

    showMessageTwoButton(String.format(getString(R.string.are_you_sure_to_send_whatsapp), mEvent.whatsappNumber), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
        @Override
        public void doButtonPositive() {
                openWhatsApp(mEvent.whatsappNumber);

        }

        @Override
        public void doButtonNegative() {

        }
    });


    }

    /**
     * Any exception from the analytics call is caught and ignored, so reporting cannot stop the
     * screen from showing.
     */
    private void sendAnalyticDetail(){

    if(mEvent!=null) {
                    try {
                    String package_Id=""+eventContext.getIdModuleSelected();
                    ClubAnalyticisManager.getInstance().sendAnalytics(this, package_Id, mEvent.idEvent);
                    } catch (Exception ex) {

                                                                                                                            }
                    }
                    }


    /**
     * Both dates are parsed as UTC with a literal Z in the pattern. Empty fields leave the button
     * disabled, a parse failure enables it, and missing open-time info also enables it.
     */
    private void setupReservationTimer() {
            // compara el tiempo y muestra el contador de apertura o habilita el boton de reservaciones

            if (timeOpenReservationInfo != null) {

            String openTime = timeOpenReservationInfo.openReservationDate;
            String serverReferenceDate = timeOpenReservationInfo.serverReferenceDate;

            // Validar campos vacíos
            if (TextUtils.isEmpty(openTime) || TextUtils.isEmpty(serverReferenceDate)) {
                showReservationButton(false);
                return;
            }

            try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date openDate = sdf.parse(openTime);
            Date serverDate = sdf.parse(serverReferenceDate);

            // Validar parseos antes de usarlos
            if (openDate == null || serverDate == null) {
                return;
            }

            // The offset is serverDate minus local time, and adding it back makes now equal
            // serverDate at parse time, so the wait is openDate minus serverDate. Example: server
            // 10:00:00Z and open 10:05:30Z give 330000 ms, shown as 00:05:30.
            long diferenciaServidorUsuario = serverDate.getTime() - System.currentTimeMillis();

            long now = System.currentTimeMillis() + diferenciaServidorUsuario;
            long millisUntilOpen = openDate.getTime() - now;

            // Zero or a negative wait means reservations are already open, so no timer is created.
            if (millisUntilOpen <= 0) {
            // Ya está abierto
            showReservationButton(true);
            } else {
            // Aún no abre: mostrar deshabilitado y activar contador
            showReservationButton(false);

            // Ticks once a second and splits the remaining milliseconds into units. Example:
            // 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, shown as 1d 01:01:01. The
            // text replaces the button label until onFinish restores it.
            reservationTimer = new CountDownTimer(millisUntilOpen, 1000) {
                public void onTick(long millisUntilFinished) {
                long seconds = (millisUntilFinished / 1000) % 60;
                long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                long days = millisUntilFinished / (1000 * 60 * 60 * 24);

                String timeLeftFormatted;

                if (days > 0) {
                // Formato con días: "1d 02:15:30"
                timeLeftFormatted = String.format(Locale.getDefault(),
                        "%dd %02d:%02d:%02d",
                        days, hours, minutes, seconds);
                } else {
                // Formato sin días: "02:15:30"
                timeLeftFormatted = String.format(Locale.getDefault(),
                        "%02d:%02d:%02d",
                        hours, minutes, seconds);
                }

                makeReservation.setText(timeLeftFormatted);
                }

                public void onFinish() {
                showReservationButton(true);
                }
                }.start();
            }
            } catch (ParseException e) {
                // Falla de parseo: mejor no bloquear al usuario
                showReservationButton(true);
            }
            } else {
                // Sin información de apertura: permitir reservar libremente
                showReservationButton(true);
            }
    }

    /**
     * The enabled state uses full opacity, hides the counter caption and restores the saved label.
     * The disabled state dims to 0.6 and shows the caption but keeps the current text, which the
     * countdown then replaces.
     */
    private void showReservationButton(boolean showActionButton) {
        if(showActionButton){

            makeReservation.setEnabled(true);
            textCounterReservation.setVisibility(View.GONE);
            makeReservation.setText(labelButtonReservation);
            makeReservation.setAlpha(1);

        }else{

            makeReservation.setEnabled(false);
            textCounterReservation.setVisibility(View.VISIBLE);
            makeReservation.setAlpha(0.6f);

        }
    }

    /**
     * Mirror of setupReservationTimer for inscriptions, using timeOpenSignUpInfo, inscriptionTimer
     * and inscriptionButton with the same offset, thresholds and fallbacks.
     */
    private void setupInscriptionTimer() {
        // compara el tiempo y muestra el contador de apertura o habilita el boton de inscripciones

        if (timeOpenSignUpInfo != null) {

            String openTime = timeOpenSignUpInfo.openReservationDate;
            String serverReferenceDate = timeOpenSignUpInfo.serverReferenceDate;

            // Validar campos vacíos
            if (TextUtils.isEmpty(openTime) || TextUtils.isEmpty(serverReferenceDate)) {
                showInscriptionButton(false);
                return;
            }

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                Date openDate = sdf.parse(openTime);
                Date serverDate = sdf.parse(serverReferenceDate);

                // Validar parseos antes de usarlos
                if (openDate == null || serverDate == null) {
                    return;
                }

                long diferenciaServidorUsuario = serverDate.getTime() - System.currentTimeMillis();

                long now = System.currentTimeMillis() + diferenciaServidorUsuario;
                long millisUntilOpen = openDate.getTime() - now;

                if (millisUntilOpen <= 0) {
                    // Ya está abierto
                    showInscriptionButton(true);
                } else {
                    // Aún no abre: mostrar deshabilitado y activar contador
                    showInscriptionButton(false);

                    // Each tick writes the remaining time into the inscription button itself, and
                    // onFinish puts back labelButtonSignUp through showInscriptionButton(true).
                    inscriptionTimer = new CountDownTimer(millisUntilOpen, 1000) {
                        public void onTick(long millisUntilFinished) {
                            long seconds = (millisUntilFinished / 1000) % 60;
                            long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                            long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                            long days = millisUntilFinished / (1000 * 60 * 60 * 24);

                            String timeLeftFormatted;

                            if (days > 0) {
                                // Formato con días: "1d 02:15:30"
                                timeLeftFormatted = String.format(Locale.getDefault(),
                                        "%dd %02d:%02d:%02d",
                                        days, hours, minutes, seconds);
                            } else {
                                // Formato sin días: "02:15:30"
                                timeLeftFormatted = String.format(Locale.getDefault(),
                                        "%02d:%02d:%02d",
                                        hours, minutes, seconds);
                            }

                            inscriptionButton.setText(timeLeftFormatted);
                        }

                        public void onFinish() {
                            showInscriptionButton(true);
                        }
                    }.start();
                }
            } catch (ParseException e) {
                // Falla de parseo: mejor no bloquear al usuario
                showInscriptionButton(true);
            }
        } else {
            // Sin información de apertura: permitir inscribirse libremente
            showInscriptionButton(true);
        }
    }

    /**
     * Same enabled and disabled rules as showReservationButton, applied to inscriptionButton and
     * textCounterSignUp.
     */
    private void showInscriptionButton(boolean showActionButton) {
        if(showActionButton){

            inscriptionButton.setEnabled(true);
            textCounterSignUp.setVisibility(View.GONE);
            inscriptionButton.setText(labelButtonSignUp);
            inscriptionButton.setAlpha(1);

        }else{

            inscriptionButton.setEnabled(false);
            textCounterSignUp.setVisibility(View.VISIBLE);
            inscriptionButton.setAlpha(0.6f);

        }
    }

}
