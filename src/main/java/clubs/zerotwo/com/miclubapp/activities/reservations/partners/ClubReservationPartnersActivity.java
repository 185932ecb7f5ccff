package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersCard;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersTextCard;

import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Reservation step that asks whether partners will be added. It loads the partner texts and cards
 * for the current reservation, then either moves on without partners or opens
 * ClubReservationPartnersSelectionActivity.
 */
public class ClubReservationPartnersActivity extends ClubTurnRerservationActivityRet {


    // --------------------------------------------------------------------------
    // MODELOS
    // --------------------------------------------------------------------------
    ClubReservation mService;

    PartnersInfo partnersInfo;

    // --------------------------------------------------------------------------
    // VISTAS
    // --------------------------------------------------------------------------
    TextViewSFUIDisplayRegular textView;
    View mServiceProgressView;
    TextView labelPartner;
    TextView titlePartner;
    ViewGroup usePartner;
    TextView textUsePartner;
    ImageView checkUsePartner;

    // Vistas info cards
    ViewGroup infoCards;

    // --------------------------------------------------------------------------
    // VARIABLES
    // --------------------------------------------------------------------------
    // Vistas base padre
    RelativeLayout parentLayout;
    ViewGroup partners;
    TextView timerTextView;
    ImageView icon;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_club_reservation_partners);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        textView = (TextViewSFUIDisplayRegular) findViewById(R.id.textView);
        partners = (ViewGroup) findViewById(R.id.partners);
        labelPartner = (TextView) findViewById(R.id.labelPartner);
        titlePartner = (TextView) findViewById(R.id.titlePartner);
        usePartner = (ViewGroup) findViewById(R.id.usePartner);
        textUsePartner = (TextView) findViewById(R.id.textUsePartner);
        checkUsePartner = (ImageView) findViewById(R.id.checkUsePartner);
        // Info cards
        infoCards = (ViewGroup) findViewById(R.id.infoCards);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        timerTextView = (TextView) findViewById(R.id.timerTextView);
        icon = (ImageView) findViewById(R.id.icon);

        usePartner.setOnClickListener(v -> {
            usePartner();
        });

        findViewById(R.id.sendButton).setOnClickListener(v -> {
            sendButton();
        });

        init();
    }

    /**
     * The base views must be assigned before setupClubInfo() so the base class has its layout and
     * progress view. Partner data is only requested when both a current reservation and its
     * service exist.
     */
    void init() {
        // Inicializamos vistas base
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        Utils.setColorImageView(icon, colorClub);
        mStrategy = mContext.getCurrentReservation();
        // Any partner data from an earlier pass is cleared first, so a failed fetch never leaves
        // stale partner info on the reservation.
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null) {
                // Se limpia el estado actual
                mService.setParnetsInfo(null);
                mService.cleanParnersInfo();
                // Obtenemos la informacion basica de partners
                getPartnersInfo();
            }
        }
        mTurnTimerTextView = timerTextView;
    }


    public void getPartnersInfo() {
        // The network call runs on backgroundExecutor. Anything touching views afterwards has to
        // go through runOnUiThread, which setupReservationInfo() does.
        backgroundExecutor.execute(() -> {
            PartnersInfo res = null;
            //  Se muestra el loading
            showProgressDialog(true);
            try {
                // Obtenemos la informacion de partners
                String turnType = "";
                // When no turn type is selected, turnType stays at its initial value.
                if (mService.mTurnTypeSelected != null) {
                    turnType = mService.mTurnTypeSelected.id;
                }
                // Errors are only shown in a dialog, not rethrown. Loading is still hidden and the
                // description is still filled in afterwards. On failure partnersInfo stays unset,
                // so the partner labels and cards are left untouched.
                partnersInfo = res = service.getPartnersInfoServiceReservation(mService.id,
                        mService.elementSelected.id, mService.dateSelected, mService.memberReservation.idMember,
                        mService.idClubAssociatedReservation, turnType);
                // Se settea
                this.mService.setParnetsInfo(res);
            } catch (IOException ioe) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.TimeOutException toe) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException sde) {
                // Mostramos el error en caso de haber
                showDialogResponse(sde.getMessage());
            }
            // Ocultamos el dialogo de progreso
            showProgressDialog(false);
            // Completamos la informacion de la reserva
            setupReservationInfo();
        });
    }


    /**
     * It takes the current reservation's information and sets it to the view
     */
    public void setupReservationInfo() {
        // This is called from the background thread in getPartnersInfo(), so all view work is
        // posted to the UI thread.
        runOnUiThread(() -> {
            if (mService != null) {
                // Establecemos la descripcion HTML de este paso
                textView.setText(HtmlCompat.fromHtml(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text, "", true), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
            // Valores de partners
            if (partnersInfo != null) {
                titlePartner.setText(partnersInfo.titlePartner);
                labelPartner.setText(partnersInfo.headerPartner);
                textUsePartner.setText(partnersInfo.labelButtonPartner);
                // Cards de informacion
                if (partnersInfo.cardsInfo != null && partnersInfo.cardsInfo.size() > 0) {
                    // Inflar
                    LayoutInflater inflater = getLayoutInflater();
                    // Limpiamos la vista
                    infoCards.removeAllViews();
                    // The cards are cleared before the loop, so calling this again replaces them
                    // instead of duplicating them. A null or empty cardsInfo leaves whatever cards
                    // were already there.
                    for (PartnersCard item : partnersInfo.cardsInfo) {
                        // Vista del la card
                        View card = inflater.inflate(R.layout.item_reservation_partner_card, null);
                        TextView textView = (TextView) card.findViewById(R.id.textView);
                        ImageView imageView = (ImageView) card.findViewById(R.id.icon);
                        // The card text is built as HTML: a bold title, a line break, then the
                        // text, with <br> between entries. Entries (A, "x") and (B, "y") give
                        // "<b>A</b><br>x<br><b>B</b><br>y". A null texts list gives an empty body.
                        String text = "";
                        if (item.texts != null) {
                            for (PartnersTextCard card2 : item.texts) {
                                if (!text.isEmpty()) {
                                    text += "<br>";
                                }
                                text += "<b>" + card2.title + "</b>" + "<br>" + card2.text;
                            }
                        }
                        textView.setText(Utils.getSpannedText(text));
                        // Imagen
                        try {
                            // INVISIBLE rather than GONE keeps the icon's space, so card text
                            // stays aligned whether or not there is an icon.
                            if (TextUtils.isEmpty(item.icon)) {
                                imageView.setVisibility(View.INVISIBLE);
                            } else {
                                // Picasso loads the image asynchronously. Any exception here is
                                // swallowed so the card is still added without its image.
                                Picasso.with(this).load(item.icon).into(imageView);
                            }
                        } catch (Exception e) {
                        }
                        // Lo agregamos  a la vista
                        infoCards.addView(card);
                    }
                }
            }
        });
    }

    /**
     * It changes the value of the mService.usePartner variable to the opposite of what it is, and then it
     * changes the image of the checkUsePartner ImageView to either a checked or unchecked box
     */
    public void usePartner() {
        // The flag lives on the reservation service, so sendButton() and later steps read the same
        // choice.
        mService.usePartner = !mService.usePartner;
        checkUsePartner.setImageResource(mService.usePartner ? R.drawable.ic_check : R.drawable.ic_unchecked);
    }

    /**
     * If the user doesn't want to use a partner, then we just move to the next step. Otherwise, we
     * start the next activity
     */
    public void sendButton() {
        // Si el usuario no desea usar partners, se continua
        if (!mService.usePartner) {
            // Se limpia la informacion de socios previa
            mService.cleanParnersInfo();
            // Se continua a la siguiente
            nextStep(ClubReservationState.PARTNER_SELECTED.toString());
        } else {
            // Abrimos la activity correspondiente
            Intent intent = new Intent(this, ClubReservationPartnersSelectionActivity.class);
            // The selection screen reads partners info back from the current reservation. If the
            // fetch failed, its counter buttons do nothing.
            startActivity(intent);
        }
    }
}
