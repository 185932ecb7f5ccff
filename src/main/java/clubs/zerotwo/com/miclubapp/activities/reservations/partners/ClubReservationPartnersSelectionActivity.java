package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormCreatorManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.utils.KTFormServerResponseManager;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnerField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersCard;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersTextCard;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Reservation step where the user picks how many partners to add, from 1 to maxQuantityPartners.
 * Optionally they can fill in extra partner fields before continuing.
 */
public class ClubReservationPartnersSelectionActivity extends ClubTurnRerservationActivityRet {


    // --------------------------------------------------------------------------
    // MODELOS
    // --------------------------------------------------------------------------
    ClubReservation mService;

    PartnersInfo partnersInfo;

    // Validacion formualrios
    List<KTField> customFields;

    // --------------------------------------------------------------------------
    // VISTAS
    // --------------------------------------------------------------------------
    TextViewSFUIDisplayRegular textView;
    View mServiceProgressView;
    TextView introPartners;
    TextView warningPartners;
    ViewGroup parentFields;
    TextView partnersAdded;
    ImageView iconMinus;
    ImageView iconAdd;
    ViewGroup parentForm;
    ImageView iconPlus;
    TextView titlePartners;

    // Vistas info cards
    ViewGroup infoCards;

    // --------------------------------------------------------------------------
    // VARIABLES
    // --------------------------------------------------------------------------
    // Vistas base padre
    RelativeLayout parentLayout;
    TextView timerTextView;
    ImageView icon;

    // Control de los campos
    KTFormCreatorManager formCreatorManager;
    /**
     * The form starts hidden. Its fields are only built the first time it is opened.
     */
    boolean isFormVisible = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_club_reservation_partners_selection);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        textView = (TextViewSFUIDisplayRegular) findViewById(R.id.textView);
        // Info cards
        infoCards = (ViewGroup) findViewById(R.id.infoCards);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        timerTextView = (TextView) findViewById(R.id.timerTextView);
        introPartners = (TextView) findViewById(R.id.introPartners);
        warningPartners = (TextView) findViewById(R.id.warningPartners);
        parentFields = (ViewGroup) findViewById(R.id.parentFields);
        partnersAdded = (TextView) findViewById(R.id.partnersAdded);
        iconMinus = (ImageView) findViewById(R.id.iconMinus);
        iconAdd = (ImageView) findViewById(R.id.iconAdd);
        parentForm = (ViewGroup) findViewById(R.id.parentForm);
        iconPlus = (ImageView) findViewById(R.id.iconPlus);
        icon = (ImageView) findViewById(R.id.icon);
        titlePartners = (TextView) findViewById(R.id.titlePartners);

        findViewById(R.id.minus).setOnClickListener(v -> {
            minus();
        });

        findViewById(R.id.plus).setOnClickListener(v -> {
            plus();
        });

        findViewById(R.id.parentAddFeatures).setOnClickListener(v -> {
            parentAddFeatures();
        });

        findViewById(R.id.sendButton).setOnClickListener(v -> {
            sendButton();
        });

        init();
    }

    /**
     * Unlike the previous screen, nothing is fetched here. It reuses the partners info already
     * stored on the reservation service.
     */
    void init() {
        // Inicializamos vistas base
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        Utils.setColorImageView(icon, colorClub);
        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            //  Informacion de los partners
            partnersInfo = mService.getPartnersInfo();
            // Completamos la informacion general de la reserva
            setupReservationInfo();
        }
        mTurnTimerTextView = timerTextView;
    }

    /**
     * It takes the current reservation's information and sets it to the view
     */
    private void setupReservationInfo() {
        // The partner count is reset to 1 every time this screen is set up, so a count from an
        // earlier visit is discarded. minus() never goes below this value.
        if (mService != null) {
            // Establecemos la descripcion HTML de este paso
            textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text));
            // Por defecto iniciamos en 1 el numero de partners añadidos
            mService.partnersNumberAdded = 1;
            partnersAdded.setText("" + mService.partnersNumberAdded);
        }
        // Valores de partners
        if (partnersInfo != null) {
            introPartners.setText(partnersInfo.labelQuantity);
            warningPartners.setText(partnersInfo.textAddCharacteristics);
            titlePartners.setText(partnersInfo.titlePartner);
            // Cards de informacion
            if (partnersInfo.cardsInfo != null && partnersInfo.cardsInfo.size() > 0) {
                // Inflar
                LayoutInflater inflater = getLayoutInflater();
                // Limpiamos la vista
                infoCards.removeAllViews();
                // Same card rendering as ClubReservationPartnersActivity: the old cards are
                // removed, then one card is added per entry with an HTML body and an optional
                // icon.
                for (PartnersCard item : partnersInfo.cardsInfo) {
                    // Vista del la card
                    View card = inflater.inflate(R.layout.item_reservation_partner_card, null);
                    TextView textView = (TextView) card.findViewById(R.id.textView);
                    ImageView imageView = (ImageView) card.findViewById(R.id.icon);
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
                        if (TextUtils.isEmpty(item.icon)) {
                            imageView.setVisibility(View.INVISIBLE);
                        } else {
                            Picasso.with(this).load(item.icon).into(imageView);
                        }
                    } catch (Exception e) {
                    }
                    // Lo agregamos  a la vista
                    infoCards.addView(card);
                }
            }
        }
    }

    /**
     * It creates a list of KTField objects from a list of PartnerField objects and paints them.
     */
    private void paintFields() {
        // With a null or empty field list nothing is built and formCreatorManager stays null.
        // sendButton() then does not advance while the form is open.
        if (partnersInfo.fields != null && partnersInfo.fields.size() > 0) {
            // Lista final de campos
            customFields = new ArrayList<>();
            // Construimos los campos personalizados
            for (PartnerField field : partnersInfo.fields) {
                customFields.add(field.toVisualKTField());
            }
            // Creamos los campos
            formCreatorManager = new KTFormCreatorManager(this, customFields, "|", parentFields, kTField -> {
                return null;
            }, kTField -> {
                return null;
            }, kTField -> {
                return null;
            });
            // Pintamos los campos
            formCreatorManager.repaintFields();
        }
    }

    /**
     * It's a function that is called when the user clicks on the minus button.
     */
    public void minus() {
        if (partnersInfo != null) {
            // The lower bound is 1. A click at 1 changes nothing except re-applying the button
            // colours.
            if (mService.partnersNumberAdded > 1) {
                mService.partnersNumberAdded -= 1;
                partnersAdded.setText("" + mService.partnersNumberAdded);
            }
            // Tratamos los colores de los botones
            setLogicColorsButtons();
        }
    }

    /**
     * It sets the color of the buttons depending on the number of partners added.
     */
    private void setLogicColorsButtons() {
        if (partnersInfo != null) {
            // Grey marks the direction that cannot move further: minus at 1, plus at
            // maxQuantityPartners. Both are green in between.
            if (mService.partnersNumberAdded == 1) {
                Utils.setColorImageView(iconMinus, "#D7D7E2");
                Utils.setColorImageView(iconPlus, "#138A27");
            } else if (mService.partnersNumberAdded == partnersInfo.maxQuantityPartners) {
                Utils.setColorImageView(iconPlus, "#D7D7E2");
                Utils.setColorImageView(iconMinus, "#138A27");
            } else {
                Utils.setColorImageView(iconMinus, "#138A27");
                Utils.setColorImageView(iconPlus, "#138A27");
            }
        }
    }

    /**
     * If the number of partners added is less than the maximum number of partners, then add a partner,
     * otherwise show a toast message saying that the maximum number of partners has been reached.
     */
    public void plus() {
        if (partnersInfo != null) {
            // Sumamos
            if (mService.partnersNumberAdded < partnersInfo.maxQuantityPartners) {
                mService.partnersNumberAdded += 1;
                partnersAdded.setText("" + mService.partnersNumberAdded);
            } else {
                // The limit value is appended after the string resource, for example the resource
                // text followed by " 4" when the maximum is 4.
                String message = getString(R.string.max_partners_added) + " " + partnersInfo.maxQuantityPartners;
                showToastMesagge(message);
            }
            // Tratamos los colores de los botones
            setLogicColorsButtons();
        }
    }

    /**
     * It toggles the visibility of the form, changes the icon, and paints the fields.
     */
    public void parentAddFeatures() {
        // Se actualiza el estado local
        isFormVisible = !isFormVisible;
        //  Properties de visibilidad
        parentForm.setVisibility(isFormVisible ? View.VISIBLE : View.GONE);
        // The icon shows minus while the form is open and plus while it is closed, matching what
        // the next click will do.
        iconAdd.setImageResource(isFormVisible ? R.drawable.ic_minus : R.drawable.ic_plus);
        // Si debe mostrar se pintan los campos
        if (isFormVisible) {
            // Each opening builds a new customFields list and formCreatorManager from
            // partnersInfo.fields.
            paintFields();
        }
    }

    /**
     * The function sendButton() is called when the user clicks the send button. If the form is not
     * visible, the function calls the nextStep() function. Otherwise the function checks the fields,
     * and if the fields are valid, the function saves their values and calls the nextStep() function
     */
    public void sendButton() {
        // Si el formulario no es visible se continua
        if (!isFormVisible) {
            // Siguiente logica
            nextStep(ClubReservationState.PARTNER_SELECTED.toString());
            // With the form hidden, the step advances without validating or storing any field
            // values, and partnersJsonFields keeps its earlier value. With the form open, it only
            // advances when checkFields passes; the values are then saved as JSON keyed by
            // "IDCampo".
            return;
        }
        // Se chequean los datos nuevos
        if (formCreatorManager != null && formCreatorManager.checkFields(true)) {
            // Se guarda la informacion del servicio
            mService.partnersJsonFields = KTFormServerResponseManager.Companion.getInstance().getValuesForm(customFields, "IDCampo");
            // Siguiente logica
            nextStep(ClubReservationState.PARTNER_SELECTED.toString());
        }
    }
}
