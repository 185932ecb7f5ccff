/*
 * Shows the detail screen of an event reservation taken from the current reservation flow.
 * onCreate binds the views and click handlers, then init reads the flow's current strategy and,
 * when its service has an id, getDetailEventService fetches the event detail on
 * backgroundExecutor. setupEventInfo then fills the views on the UI thread. The email, WhatsApp
 * and continue buttons act on that fetched detail. detailReservation is shared state: it is
 * written on the background thread and read on the UI thread and by the click handlers.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.events.ReservationDetailEvent;

import com.fenritor.activities.GalleryPagerActivity;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class ClubReservationDetailEventActivity extends ClubTurnRerservationActivityRet{
    /**
     * Reservation service taken from the strategy; its id and idClubAssociatedReservation identify
     * which event detail the request fetches.
     */
    ClubReservation mService;
    /**
     * Stays null until the detail request returns, so setupEventInfo and sendButtonClick check it
     * before use.
     */
    ReservationDetailEvent detailReservation;

    //Interface widget
    View mServiceProgressView;
    RelativeLayout parentLayout;
    RelativeLayout imageView2;
    TextView title1;
    TextView tDate;
    TextView text1;
    TextView text2;
    TextView text3;
    WebView body;
    ImageView image;
    Button sendButton;
    Button whatsappButton;

    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_club_reservation_event_detail);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout =(RelativeLayout) findViewById(R.id.parentLayout);
        imageView2 =(RelativeLayout) findViewById(R.id.imageView2);
        title1 =(TextView) findViewById(R.id.title1);
        tDate =(TextView) findViewById(R.id.tDate);
        text1 =(TextView) findViewById(R.id.text1);
        text2 =(TextView) findViewById(R.id.text2);
        text3 =(TextView) findViewById(R.id.text3);
        body =(WebView) findViewById(R.id.body);
        image =(ImageView) findViewById(R.id.image);
        sendButton = (Button) findViewById(R.id.sendButton);
        whatsappButton = (Button) findViewById(R.id.whatsappButton);
        sendButton.setOnClickListener(view -> sendButtonClick());
        findViewById(R.id.openReservation).setOnClickListener(view -> openReservationClick());
        whatsappButton.setOnClickListener(view -> whatsappButtonClick());

        init();
    }

    public void init(){
        // Points the inherited root-layout and progress-view fields at this screen's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        if(mStrategy!=null){
            mService = mStrategy.getService();
            // With no strategy, no service or an empty id, no request is made and the views keep
            // their layout defaults.
            if(mService!=null && !TextUtils.isEmpty(mService.id)){
                getDetailEventService();
            }
        }
    }

    public void getDetailEventService(){
        backgroundExecutor.execute(()->{
            // Runs off the UI thread, so the blocking Retrofit call does not freeze the screen.
            showProgressDialog(true);
            try {
                detailReservation = service.getReservationEventDetail(mService.id, mService.idClubAssociatedReservation);
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                // Network and timeout failures show a generic connection message, while server
                // data errors show the server's own message; in both cases detailReservation keeps
                // its earlier value.
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Runs after both success and failure so the progress view is always hidden;
            // setupEventInfo then returns early if nothing was loaded.
            showProgressDialog(false);
            setupEventInfo();
        });
    }

    public void setupEventInfo(){
        this.runOnUiThread(()->{
            // Nothing to show when the detail request failed
            if(detailReservation==null)
                return;
            // The screen width in pixels is passed through dpFromPx, and the result is used as
            // both the minimum width and height, so the image slot is square.
            int widthThumbail = dpFromPx(getWidthScreenPx());
            image.setMinimumWidth(widthThumbail);
            image.setMinimumHeight(widthThumbail);
            if(!TextUtils.isEmpty(detailReservation.picture1)){
                try{
                    Picasso.with(this).load(detailReservation.picture1).into(image);
                }catch (Exception e){}
                // Tapping the image opens the gallery with a single picture at index 0 and an
                // empty caption. This listener is only attached when there is a picture URL.
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] images ={detailReservation.picture1};
                        String[] texts = {""};
                        Intent galleryIntent = new Intent(ClubReservationDetailEventActivity.this, GalleryPagerActivity.class);
                        galleryIntent.putExtra("IMAGES_PARAMETER", images);
                        galleryIntent.putExtra("TEXTS_PARAMETER", texts);
                        galleryIntent.putExtra("INDEX_PARAMETER", 0);
                        galleryIntent.putExtra("TITLE_PARAMETER",getString(R.string.title_activity_club_events_detail) );
                        startActivity(galleryIntent);
                    }
                });
            }else {
                image.setImageResource(R.drawable.thumbail_empty);
            }
            if(!TextUtils.isEmpty(detailReservation.title))
                title1.setText(detailReservation.title);
            if(!TextUtils.isEmpty(detailReservation.date)){
                // The date is formatted once and used twice: with the label prefix in text1 and
                // bare in tDate.
                String formatedDate = Utils.getvisualFormatDate(detailReservation.date, Utils.FORMAT_DATE);
                text1.setText(getString(R.string.event_activity_date)+formatedDate);
                tDate.setText(formatedDate);
            }
            if(!TextUtils.isEmpty(detailReservation.place))
                text2.setText(getString(R.string.event_activity_place)+detailReservation.place);
            if(!TextUtils.isEmpty(detailReservation.price))
                text3.setText(getString(R.string.event_activity_price)+detailReservation.price);
            if(!TextUtils.isEmpty(detailReservation.body)){
                body.getSettings().setJavaScriptEnabled(true);
                String mime = "text/html";
                String encoding = "UTF-8";
                // Renders the server-supplied HTML with JavaScript enabled, using empty base and
                // history URLs.
                body.loadDataWithBaseURL("", detailReservation.body, mime, encoding, "");
            }
            // The WhatsApp button shows only when the allow flag passes checkShowServiceField and
            // a number is present. Its text comes from getStringText, given the default WhatsApp
            // string and the server label.
            if(Utils.checkShowServiceField(detailReservation.allowWhatsappBtn)){
                if( TextUtils.isEmpty(detailReservation.whatsappNumber)){
                    whatsappButton.setVisibility(View.GONE);
                }else {
                     whatsappButton.setVisibility(View.VISIBLE);
                     whatsappButton.setText(Utils.getStringText(getString(R.string.whatsapp),detailReservation.whatsappLabel));
                }
            }else {
                     whatsappButton.setVisibility(View.GONE);
            }
            // The email button's visibility depends only on the allowEmail flag. sendButtonClick
            // still does nothing if no address was sent.
            if(Utils.checkShowServiceField(detailReservation.allowEmail))
                sendButton.setVisibility(View.VISIBLE);
            else{
                sendButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only delegates to the superclass. detailReservation is not saved, so a recreated activity
     * runs onCreate again and fetches the detail again.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstance){
        super.onSaveInstanceState(savedInstance);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstance){
        super.onRestoreInstanceState(savedInstance);
    }

    public void sendButtonClick(){
        // Requires both a loaded detail and an email address. The subject and body start as string
        // resources and are replaced by the event title and emailBody when those are not empty.
        if(detailReservation!=null && !TextUtils.isEmpty(detailReservation.email)){
            String emailSubject = getString(R.string.event_activity_subject_email);
            String emailBody = getString(R.string.event_activity_body_email);
            if(!TextUtils.isEmpty(detailReservation.title))
                emailSubject = detailReservation.title;
            if(!TextUtils.isEmpty(detailReservation.emailBody))
                emailBody = detailReservation.emailBody;
            setEmailIntent(emailSubject, emailBody, detailReservation.email);
        }
    }

    public void openReservationClick(){
        // Moves the reservation flow forward by passing the SHOW_DETAIL_CONTINUE state name to the
        // inherited nextStep.
        nextStep(ClubReservationState.SHOW_DETAIL_CONTINUE.toString());
    }

    public void whatsappButtonClick(){
        if(TextUtils.isEmpty(detailReservation.whatsappNumber)) return;
        // The number is inserted into the confirmation text, so the user sees which number will be
        // contacted before WhatsApp opens.
        String stringMessage = String.format(getString(R.string.are_you_sure_to_send_whatsapp), detailReservation.whatsappNumber);
        showMessageTwoButton(stringMessage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                openWhatsApp(detailReservation.whatsappNumber);
            }

            // Cancel only closes the dialog; nothing else happens.
            @Override
            public void doButtonNegative() {

            }
        });
    }
}
