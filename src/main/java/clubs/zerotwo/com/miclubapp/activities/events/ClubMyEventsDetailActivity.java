/*
 * Shows one event registration the member already holds and offers three actions: pay a
 * registration that was left for later, share its QR image, or cancel the registration. The event
 * comes from the selection stored in the shared EventsModuleContext. The server action names come
 * from that context's EventAction. onCreate binds the views, builds the service client and reads
 * the member and context, then init fills the screen. Both network requests run on one background
 * thread and post results back with runOnUiThread. A successful pay lookup hands its data to
 * PayManager and reopens the main navigation screen in pay mode, while a successful removal closes
 * this screen once the user confirms the server message.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.events.EventsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEventField;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayEventLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extends ClubesActivity, whose inherited members (mContext, options, the dialog helpers,
 * setupClubInfo, getLocalBitmapUri) this screen uses alongside its own fields.
 */
public class ClubMyEventsDetailActivity extends ClubesActivity {
    EventsModuleContext eventContext;
    EventsServiceClientRetrofit service;
    ClubMyEvent mEvent;
    ClubMember mMember;
    EventAction eventAction;
    EventManager eventManager;
    int idModule;
    /**
     * A single thread means a pay lookup and a removal request queue one after the other instead
     * of overlapping; it is shut down in onDestroy.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private ViewGroup parentLayout;
    private View mServiceProgressView;
    private TextView title1;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private ImageView image;
    private ProgressBar progress;
    private Button payButton;
    private Button removeButton;
    private Button downloadBtn;
    private ViewGroup parentQR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_my_events_detail);
        parentLayout = (ViewGroup) findViewById(R.id.parentLayout);
        parentQR = (ViewGroup) findViewById(R.id.parentQR);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        title1 = (TextView) findViewById(R.id.title1);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        image = (ImageView) findViewById(R.id.image);
        progress = (ProgressBar) findViewById(R.id.progress);
        payButton = (Button) findViewById(R.id.payButton);
        removeButton = (Button) findViewById(R.id.removeButton);
        downloadBtn = (Button) findViewById(R.id.downloadButton);

        service = new EventsServiceClientRetrofit(this);
        // The member is needed only by removeEvent, which returns without sending anything when it
        // is null.
        mMember = mContext.getMemberInfo(null);
        eventContext = EventsModuleContext.getInstance();
        // eventAction supplies the server action names that both requests send as their "action"
        // value.
        if (eventContext != null) {
            eventAction = eventContext.getEventAction();
            eventManager = eventContext.getEventManager();
        }
        payButton.setOnClickListener(e -> payButton());
        downloadBtn.setOnClickListener(e -> downloadButton());
        removeButton.setOnClickListener(e -> removeButton());
        // Runs last because init writes into the views bound above.
        init();
    }

    public void init() {
        // Set before setupClubInfo is called so these inherited fields already point at this
        // screen's root layout and progress view when it runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // The event is read from the shared context, not from the Intent; with no selection the
        // layout keeps its default texts and button states.
        mEvent = eventContext.getMyEventSelected();
        if (mEvent != null) setupEventInfo();
    }

    private void setupEventInfo() {
        // Each text is written only when its source is non-empty, so a missing value leaves the
        // layout's default text in place.
        if (!TextUtils.isEmpty(mEvent.title)) {
            title1.setText(mEvent.title);
        }
        if (!TextUtils.isEmpty(mEvent.datePay)) {
            text1.setText(getString(R.string.pay_date) + Utils.getvisualFormatDate(mEvent.datePay, Utils.FORMAT_DATE_HOUR));
        }
        if (!TextUtils.isEmpty(mEvent.messagePay)) {
            text2.setText(getString(R.string.pay_message) + mEvent.messagePay);
        }
        // Builds one line per field as "field: value\n", e.g. fields Size=M and Team=Blue give
        // "Size: M\nTeam: Blue\n"; null or empty data leaves it empty and text3 is not set.
        String textData = "";
        if (mEvent.data != null) {
            for (ClubMyEventField field : mEvent.data) {
                textData += field.field + ": " + field.value + "\n";
            }
        }
        if (!TextUtils.isEmpty(textData)) {
            text3.setText(getString(R.string.pay_data) + textData);
        }
        // parentQR is made visible only here; the else branch leaves its visibility as the layout
        // defines it.
        if (!TextUtils.isEmpty(mEvent.QR)) {
            parentQR.setVisibility(View.VISIBLE);
            //Load Pictures in background
            ImageLoader.getInstance().displayImage(mEvent.QR, image, options, new ClubSimpleImageLoadingListener(progress));
            // The gallery screen takes parallel arrays of images and captions, so a single QR gets
            // a single empty caption and opens at index 0.
            final String[] images = {mEvent.QR};
            final String[] texts = {""};
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClubMyEventsDetailActivity.this, GalleryPagerActivity.class);
                    intent.putExtra("IMAGES_PARAMETER", images);
                    intent.putExtra("TEXTS_PARAMETER", texts);
                    intent.putExtra("INDEX_PARAMETER", 0);
                    intent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail));
                    startActivity(intent);
                }
            });
        } else {
            // With no QR there is nothing to load, so the placeholder is shown and the spinner
            // hidden by hand, since no loading listener will hide it.
            image.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }
        // The pay button appears only when the server's allowPayLater flag passes
        // Utils.checkShowServiceField; its label comes from Utils.getStringText given the default
        // pay text and the server label.
        payButton.setVisibility(Utils.checkShowServiceField(mEvent.allowPayLater) ? View.VISIBLE : View.GONE);
        payButton.setText(Utils.getStringText(getString(R.string.pay_button), mEvent.labelAllowPayLater));
        // The sense is inverted: the remove button is shown unless the hideDeleteRegistration flag
        // passes.
        removeButton.setVisibility(!Utils.checkShowServiceField(mEvent.hideDeleteRegistration) ? View.VISIBLE : View.GONE);
    }

    public void payButton() {
        getDataPayEvent();
    }

    /**
     * Requests the pay data for mEvent.idEvent with the get-pay-later action and the selected
     * module id as a string; only a response with status true and non-null data moves on, its data
     * cast to PayEventLaterReservation.
     */
    public void getDataPayEvent() {
        backgroundExecutor.execute(() -> {
            final ClubServerResponse response;
            try {
                showProgressDialog(true);
                response = service.getDataPayEvent(mEvent.idEvent, eventAction.actionGetPayEventLater, "" + eventContext.getIdModuleSelected());
                if (response != null && response.status && response.data != null) {
                    runOnUiThread(() -> {
                        startPayProcess((PayEventLaterReservation) response.data);
                    });
                }
            } catch (IOException e) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (EventsServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (EventsServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> showDialogResponse(e.getMessage()));
            }
            // Runs after the try block, so the progress indicator is hidden after success, after a
            // false status and after each of the three caught failures.
            runOnUiThread(() -> showProgressDialog(false));
        });
    }

    /**
     * Packs the reservation into the arguments PayManager.initPay takes, then leaves for the main
     * navigation screen in pay mode.
     */
    public void startPayProcess(PayEventLaterReservation data) {
        // When called from getDataPayEvent this is already the UI thread, and runOnUiThread then
        // runs the block at once.
        runOnUiThread(() -> {
            if (data == null || eventAction == null) return;
            // The description is the event description plus the payment message on a new line,
            // e.g. "Gala" and "Pay before Friday" give "Gala\nPay before Friday"; a missing event
            // description starts it from "".
            String description = !TextUtils.isEmpty(data.descriptionEvent) ? data.descriptionEvent : "";
            if (!TextUtils.isEmpty(data.messagePayInscription)) {
                description += ("\n" + data.messagePayInscription);
            }
            // These values, tagged with the PAY_FROM_LATER origin and the available ticket-book
            // id, are handed to the pay flow as paramsPayServer.
            HashMap paramsPayServer = new HashMap<>();
            paramsPayServer.put("action", eventAction.actionSetPayTypeEvent);
            paramsPayServer.put("IDEventoRegistro", data.id);
            paramsPayServer.put("IDModulo", "" + eventContext.getIdModuleSelected());
            paramsPayServer.put("Origen", EventsModuleContext.TypeFlowNavigation.PAY_FROM_LATER.getStringValue());
            paramsPayServer.put("IDTaloneraDisponible", data.idTicketAvalaible);
            // Unlike paramsPayServer, the module id here is stored as getIdModuleSelected returns
            // it, not turned into a string.
            HashMap params = new HashMap<>();
            params.put("IDModulo", eventContext.getIdModuleSelected());
            HashMap paramsPost = null;
            // paramsPost stays null when the server sends no post parameters; for repeated keys
            // the later value replaces the earlier one.
            if (data.paramPost != null) {
                paramsPost = new HashMap<>();
                for (PayPostParams postParam : data.paramPost) {
                    paramsPost.put(postParam.key, postParam.value);
                }
            }
            // PayManager is filled before the navigation screen is started below in pay mode.
            PayManager.getInstance().initPay(data.payTypes,
                    description,
                    "" + data.valueTotal,
                    data.valueTotalDescription,
                    paramsPayServer,
                    paramsPost,
                    ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY,
                    data.iapago,
                    params,
                    Utils.checkShowServiceField(data.allowPercentPaySystem),
                    Utils.getStringText(getString(R.string.pay_button), data.labelPayTotal),
                    Utils.getStringText(getString(R.string.pay_percent_button), data.labelPercentPay),
                    data.percentsSystem,
                    Utils.checkShowServiceField(data.allowPayLater),
                    data.labelPayLater,
                    Utils.checkShowServiceField(data.allowBonusSystem),
                    data.labelPayBonus,
                    data.bonusSystem,
                    data.wompiConfig, !Utils.checkShowServiceField(data.dontShowConfirmPayType),
                    Utils.checkShowServiceField(data.skipConfirmScreen),
                    data.iconHeaderPayWompiType, data.textHeaderPayWompiType, data.introTextPayType, data.valueToPayLabel, data.payCodeParams, Utils.checkShowServiceField(data.allowRecurrentPayment), Utils.checkShowServiceField(data.allowsElectronicBilling), data.labelElectronicBilling, data.payAuthChargeAccountParams, data.webViewV2Params);
            Intent intent = new Intent(ClubMyEventsDetailActivity.this, ClubMainNavigationActivity.class);
            // CLEAR_TOP removes any activities above an existing navigation screen, and finish
            // then closes this screen too.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Does nothing without a QR value; otherwise Picasso loads the image and, once the bitmap
     * arrives, offers it to other apps through a chooser.
     */
    public void downloadButton() {
        if (!TextUtils.isEmpty(mEvent.QR)) {
            Picasso.with(getApplicationContext()).load(mEvent.QR).into(new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("image/*");
                    // The bitmap is passed as a stream Uri from the inherited getLocalBitmapUri.
                    i.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                    startActivity(Intent.createChooser(i, "Share Image"));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
        }
    }

    /**
     * Removal is sent only after the user confirms with the positive button; cancelling the dialog
     * does nothing.
     */
    public void removeButton() {
        showMessageTwoButton(getString(R.string.confirm_remove_event_suscribe), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                removeEvent();
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    /**
     * Sends the delete-registration action for this member and event; a successful response shows
     * the server message and closes the screen when it is acknowledged.
     */
    public void removeEvent() {
        backgroundExecutor.execute(() -> {
            final ClubServerResponse response;
            // This check comes before the progress indicator is shown, so returning here shows and
            // hides nothing.
            if (mMember == null || mEvent == null || eventAction == null) return;
            runOnUiThread(() -> showProgressDialog(true));
            try {
                Map params = new HashMap<>();
                params.put("action", eventAction.actionDeleteEventMember);
                params.put("IDSocio", mMember.idMember);
                // The registration id sent is mEvent.idEvent, the same value getDataPayEvent sends
                // as the event id.
                params.put("IDEventoRegistro", mEvent.idEvent);
                params.put("IDModulo", "" + eventContext.getIdModuleSelected());
                // The origin value marks the removal as made from the detail of an existing
                // registration.
                params.put("Origen", EventsModuleContext.TypeFlowNavigation.DETAIL_EXISTING_INSCRIPTION.getStringValue());

                response = service.sendPostAction(params);
                // A response with status false shows no message; the user sees only the progress
                // indicator disappear.
                if (response != null && response.status) {
                    runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            ClubMyEventsDetailActivity.this.finish();
                        }

                        @Override
                        public void doButtonNegative() {
                        }
                    }));
                }
            } catch (IOException e) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (EventsServiceClientRetrofit.TimeOutException e) {
                runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
            } catch (EventsServiceClientRetrofit.ServerDataException e) {
                runOnUiThread(() -> showDialogResponse(e.getMessage()));
            }
            runOnUiThread(() -> showProgressDialog(false));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks, but a request already running or queued still finishes.
        backgroundExecutor.shutdown();
    }

    /**
     * No extra state is saved; after recreation init reads the event again from the shared
     * context.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
