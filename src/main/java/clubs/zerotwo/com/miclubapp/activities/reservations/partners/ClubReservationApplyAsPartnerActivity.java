/*
 * Shows a reservation's partner-request details and sends a request to join the reservation as a
 * partner. onCreate reads the reservation, member, service and associated-club ids from the
 * intent, creates a single-thread executor and a ReservationClientRetrofit, and init loads the
 * details only when both the reservation and service ids are present. The loaded
 * PartnersReservationInfo fills the titles, the terms label and two card containers on the UI
 * thread. Sending needs the terms checkbox checked and posts the request on the executor; a
 * successful response shows an image dialog whose positive button finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.AlertImagenTextDialogFragment;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersCard;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersTextCard;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubReservationApplyAsPartnerActivity extends ClubesActivity {

    public static final String PARAM_ID_RESERVATION = "PARAM_ID_RESERVATION";
    public static final String PARAM_ID_MEMBER_RESERVATION = "PARAM_ID_MEMBER_RESERVATION";
    public static final String PARAM_ID_SERVICE = "PARAM_ID_SERVICE";
    public static final String PARAM_ID_ASSOCIATED_CLUB = "PARAM_ID_ASSOCIATED_CLUB";

    /**
     * Runs network tasks one at a time in submission order; shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor;

    View mServiceProgressView;
    RelativeLayout parentLayout;
    TextView labelPartner;
    TextView titlePartner;
    TextView termsConditions;
    CheckBox checkTerms;
    EditText notificationField;

    String idReservation;
    String idService;
    String idMember;
    String idAssociatedClub;

    ViewGroup infoCards;
    ViewGroup infoWarningCards;

    private ReservationClientRetrofit service;
    /**
     * Written by the background load and read on the UI thread; it stays null after a failed load,
     * so nothing is painted.
     */
    PartnersReservationInfo partnersInfo;

    TextView notificationText;
    /**
     * Taken from the field on the UI thread in sendButton, so the background post does not read
     * the view.
     */
    String sNotificationField;

    /**
     * Built in setupReservationInfo and reused in the message shown when the terms box is
     * unchecked.
     */
    String termsLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_club_reservation_partner_apply);

        idReservation = getIntent().getStringExtra(PARAM_ID_RESERVATION);
        idMember = getIntent().getStringExtra(PARAM_ID_MEMBER_RESERVATION);
        idService = getIntent().getStringExtra(PARAM_ID_SERVICE);

        idAssociatedClub = getIntent().getStringExtra(PARAM_ID_ASSOCIATED_CLUB);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        labelPartner = findViewById(R.id.labelPartner);
        titlePartner = findViewById(R.id.titlePartner);
        termsConditions = findViewById(R.id.termsConditions);
        checkTerms = findViewById(R.id.checkTerms);
        notificationField = findViewById(R.id.notificationField);

        infoCards = findViewById(R.id.infoCards);
        infoWarningCards = findViewById(R.id.infoWarningCards);

        parentLayout = findViewById(R.id.parentLayout);

        notificationText = findViewById(R.id.notificationText);

        findViewById(R.id.sendButton).setOnClickListener(view -> sendButton());

        backgroundExecutor = Executors.newSingleThreadExecutor();

        service = new ReservationClientRetrofit(this);

        init();

    }

    @Override
    protected void onDestroy() {
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);


        // Without both ids no request is made, and the screen keeps its layout defaults.
        if (!TextUtils.isEmpty(idReservation) && !TextUtils.isEmpty(idService)) {

            getReservationPartnerInfo();

        }


    }

    public void getReservationPartnerInfo() {
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                partnersInfo = service.getPartnersInfoReservation(idService, idReservation, idMember, idAssociatedClub);
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
            // Runs after failures too; setupReservationInfo skips painting while partnersInfo is
            // null.
            setupReservationInfo();
        });
    }

    public void setupReservationInfo() {
        runOnUiThread(() -> {

            if (partnersInfo != null) {

                titlePartner.setText(partnersInfo.titlePartner);
                labelPartner.setText(partnersInfo.headerPartner);
                termsLabel = Utils.getStringText(getString(R.string.reservation_accept_partner_request), partnersInfo.labelPartnerAcceptCheck);
                termsConditions.setText(termsLabel);
                notificationText.setText(partnersInfo.labelPartnerNotification);

                paintCardsInfo(partnersInfo.cardsInfo, infoCards, R.layout.item_reservation_partner_card);
                paintCardsInfo(partnersInfo.cardsWarnings, infoWarningCards, R.layout.item_reservation_partner_warning_card);

            }

        });
    }

    /**
     * A null or empty list returns before removeAllViews, so the container keeps whatever it
     * already held. Each card inflates the given layout, which must contain R.id.textView and
     * R.id.icon.
     */
    private void paintCardsInfo(List<PartnersCard> cardsList, ViewGroup cardsContainer, int layout) {
        if (cardsList != null && cardsList.size() > 0) {

            LayoutInflater inflater = getLayoutInflater();

            cardsContainer.removeAllViews();

            for (PartnersCard card : cardsList) {
                View cardView = inflater.inflate(layout, null);

                TextView cardText = cardView.findViewById(R.id.textView);

                ImageView cardIcon = cardView.findViewById(R.id.icon);


                // Builds HTML from the card's texts, with entries separated by <br> and titles in
                // bold; a titled "A" with text "x" followed by an untitled "y" gives
                // "<b>A</b><br>x<br>y".
                String text = "";

                if (card.texts != null)
                    for (PartnersTextCard textCard : card.texts) {
                        if (!text.isEmpty()) {
                            text += "<br>";
                        }
                        if (TextUtils.isEmpty(textCard.title)) {
                            text += textCard.text;
                        } else {
                            text += "<b>" + textCard.title + "</b><br>" + textCard.text;
                        }
                    }

                cardText.setText(Utils.getSpannedText(text));

                try {
                    // INVISIBLE keeps the icon's space, so the texts stay aligned across cards.
                    // Exceptions from the image load are swallowed, so the card is still added.
                    if (TextUtils.isEmpty(card.icon)) {
                        cardIcon.setVisibility(View.INVISIBLE);
                    } else {
                        Picasso.with(this).load(card.icon).into(cardIcon);
                    }
                } catch (Exception ex) {

                }

                cardsContainer.addView(cardView);

            }

        }
    }

    public void sendButton() {
        // Stops here until the terms box is checked, so every request sent carries AceptoTerminos
        // "S".
        if (!checkTerms.isChecked()) {
            showDialogResponse(getString(R.string.reservation_you_must_accept) + " " + termsLabel);
            return;
        }

        sNotificationField = notificationField.getText().toString();

        setPartnerRequest();
    }

    public void setPartnerRequest() {
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {

                HashMap<String, String> params = new HashMap<>();
                params.put("action", "setsolicitudcomopartnerareserva");
                params.put("IDServicio", idService);
                params.put("IDReserva", idReservation);

                // For the "Empleado" user type, IDSocio is the reservation member only when one
                // was passed in, and IDUsuario is the logged-in id. For any other user type,
                // IDSocio is the logged-in id. IDConsulta is always the logged-in id.
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {

                    if (!TextUtils.isEmpty(idMember)) {
                        params.put("IDSocio", idMember);
                    }

                    params.put("IDUsuario", mContext.getMemberInfo(null).idMember);
                } else {
                    params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                }

                params.put("IDConsulta", mContext.getMemberInfo(null).idMember);
                params.put("AceptoTerminos", "S");
                params.put("CampoNotificacion", sNotificationField);
                params.put("IDClubAsociado", idAssociatedClub);

                ClubServerResponse postResponse = service.sendPostAction(params);

                // Only a successful status shows the confirmation; a false status ends without a
                // dialog.
                if (postResponse != null && postResponse.status) {
                    showMessageImageReservation(postResponse.message);
                }

            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);

        });
    }

    public void showMessageImageReservation(String msg) {
        // The dialog is built on the UI thread because this is called from the executor; its
        // positive button returns RESULT_OK with an empty intent, and its negative button does
        // nothing.
        runOnUiThread(() -> showMessageImage(msg, getString(R.string.back_reservation), R.drawable.ic_reservation_parner_send, new AlertImagenTextDialogFragment.AlertImageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void doButtonNegative() {

            }
        }, false));
    }

}
