/*
 * Shows the details of one classified ad whose id arrives as an intent extra, and lets the member
 * contact the advertiser, ask a question or browse its photos. init reads the id and calls
 * getClassified, which loads the ad on a background thread and then hands off to setListAdapter to
 * fill the views on the UI thread. The classified field is written by background tasks and then
 * read by the UI code and click handlers. Posting a question through setQuestion queues a fresh
 * getClassified when the member confirms the result dialog, so the question list is refreshed.
 */
package clubs.zerotwo.com.miclubapp.activities.classifieds;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClassifiedDetailQuestionHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertInputDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.classifieds.ClassifiedsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.analyticsCustom.ClubAnalyticisManager;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedQuestion;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubClassifiedDetailActivity extends ClubesActivity {

    private RelativeLayout parentLayout;
    private View mServiceProgressView;
    private TextView title1;
    private TextView title2;
    private WebView title3;
    private TextView title4;
    private Button buttonContact;
    private Button buttonAsk;
    private Button buttonWhatsapp;

    private ImageView image;
    private TextView tag;
    private ProgressBar progress;


    private RecyclerView commentlist;
    /**
     * Rebuilt on every render from classified.questions; stays null when the loaded ad has no
     * question list.
     */
    RecyclerFilterAdapter<ClassifiedQuestion, ClassifiedDetailQuestionHolder> mAdapter;

    /**
     * Written on the executor thread by getClassified; the click handlers dereference it directly,
     * so they rely on a load having succeeded.
     */
    Classified classified;
    ClubMember mMember;
    /**
     * Set from the launching intent in init and also restored from saved state under the same
     * PARAM_CLASSIFIED key.
     */
    String idClassified;

    ClassifiedsServiceClientRetrofit service;
    ClassifiedsModuleContext moduleContext;
    /**
     * Value sent as the "action" parameter when posting a question.
     */
    String serverActionSetQuestion = "setpreguntaclasificado";
    ClassifiedConfig config;


    /**
     * With a single thread, a load and a question post never run at once; they run in the order
     * they were submitted.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Serves both as the intent extra key for the ad id and as the saved-state key for it.
     */
    public static final String PARAM_CLASSIFIED = "PARAM_CLASSIFIED";

    /**
     * Binds the views and the three action buttons, and sets up the module context, its
     * configuration and the service client before init, because init and the network calls read
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail_classified);

        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);

        //Principal
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        title3 = findViewById(R.id.title3);
        title4 = findViewById(R.id.title4);
        buttonContact = findViewById(R.id.buttonContact);
        buttonAsk = findViewById(R.id.buttonAsk);
        buttonWhatsapp = findViewById(R.id.buttonWhatsapp);

        //image
        image = findViewById(R.id.image);
        tag = findViewById(R.id.tag);
        progress = findViewById(R.id.progress);

        //Comments
        commentlist = findViewById(R.id.commentlist);

        moduleContext = ClassifiedsModuleContext.getInstance();
        config = moduleContext.getConfiguration();
        service = new ClassifiedsServiceClientRetrofit(this);

        buttonWhatsapp.setOnClickListener(v -> buttonWhatsapp());

        buttonContact.setOnClickListener(v -> buttonContact());

        buttonAsk.setOnClickListener(v -> buttonAsk());

        // The parentText view is optional in the layout, so the photo-gallery click is attached
        // only if it exists.
        View v = findViewById(R.id.parentText);
        if (v != null) {
            v.setOnClickListener(v1 -> parentText());
        }

        init();
    }

    void init() {
        // Hands this screen's root layout and progress view to the inherited fields, so the base
        // class's progress and club-info helpers act on this layout.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        if (moduleContext != null) {
            setTitle(moduleContext.getTitleModule());
        }
        setupClubInfo(true, null);
        // The member is read once here; setQuestion does nothing while it is null.
        mMember = mContext.getMemberInfo(null);
        Intent intent = getIntent();
        idClassified = intent.getStringExtra(PARAM_CLASSIFIED);
        // An empty or missing id closes the screen.
        if (TextUtils.isEmpty(idClassified)) {
            finish();
        }
        getClassified();
    }

    /**
     * getClassified calls this from the executor thread, so every view change is posted to the UI
     * thread; when classified is null it only hides the progress indicator.
     */
    public void setListAdapter() {
        runOnUiThread(() -> {
            showProgressDialog(false);
            if (classified != null) {
                setAnalyticsViewItem(classified.id, classified.name, classified.nameCategory, "classifieds", "select_content");
                sendAnalyticDetail(classified);
                // Matching ignores case, so "ajustada" gives CENTER_INSIDE, "Estirada" gives
                // FIT_XY, and "Expandida", any other value, null or empty gives CENTER_CROP.
                if (classified.typeDetailImage != null && !TextUtils.isEmpty(classified.typeDetailImage)) {
                    if (classified.typeDetailImage.equalsIgnoreCase("Ajustada")) {
                        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else if (classified.typeDetailImage.equalsIgnoreCase("Expandida")) {
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (classified.typeDetailImage.equalsIgnoreCase("Estirada")) {
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else {
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // The configured labels are prefixed on their own line, for example
                // labelDetailName "Item" with name "Bike" sets the label name to "Item\nBike".
                // Without a configuration the labels and button visibility are left as they are.
                if (config != null) {
                    if (!TextUtils.isEmpty(config.labelDetailName)) {
                        classified.setLabelName(config.labelDetailName + "\n" + classified.name);
                    } else {
                        classified.setLabelName(classified.name);
                    }
                    if (!TextUtils.isEmpty(config.labelDetailValue)) {
                        classified.setLabelValue(config.labelDetailValue + "\n" + classified.value);
                    } else {
                        classified.setLabelValue(classified.value);
                    }
                    if (!TextUtils.isEmpty(config.labelDetailDescription)) {
                        classified.setLabelDescription(config.labelDetailDescription);
                    }
                    buttonWhatsapp.setVisibility(Utils.checkShowServiceField(config.allowShowWhatsappButton) ? View.VISIBLE : View.GONE);
                    buttonContact.setVisibility(Utils.checkShowServiceField(config.allowShowContactButton) ? View.VISIBLE : View.GONE);
                    buttonAsk.setVisibility(Utils.checkShowServiceField(config.allowShowAskButton) ? View.VISIBLE : View.GONE);
                    // Uses the configured WhatsApp button text when Utils.getStringText picks it,
                    // otherwise the default contact_whatsapp string.
                    buttonWhatsapp.setText(Utils.getStringText(getString(R.string.contact_whatsapp), config.textWhatsappButton));
                }

                // The tag is shown only with an image; without one a placeholder drawable is shown
                // and the spinner is hidden, because no loading listener will clear it.
                if (!TextUtils.isEmpty(classified.getImage())) {
                    ImageLoader.getInstance().displayImage(classified.getImage(), image, options, new ClubSimpleImageLoadingListener(progress));
                    tag.setText(classified.getTag());
                } else {
                    image.setImageResource(R.drawable.thumbail_empty);
                    progress.setVisibility(View.GONE);
                }


                title1.setText(classified.getText1());
                title2.setText(classified.getText2());
                if (!TextUtils.isEmpty(classified.getText3())) {
                    // JavaScript is turned off before the ad's HTML is loaded into the WebView. An
                    // empty text3 leaves the WebView as it was.
                    title3.getSettings().setJavaScriptEnabled(false);
                    title3.loadDataWithBaseURL("https://server.example/", classified.getText3(), "text/html", "UTF-8", "");
                }
                title4.setText(classified.getText4());

                // A null question list leaves the list without a new adapter, while an empty list
                // sets an adapter with no rows. Each holder is tinted with the club colour.
                if (classified.questions != null) {
                    mAdapter = new RecyclerFilterAdapter<ClassifiedQuestion, ClassifiedDetailQuestionHolder>(classified.questions,
                            R.layout.item_classified_question, ClassifiedDetailQuestionHolder.class) {
                        @Override
                        protected void populateViewHolder(ClassifiedDetailQuestionHolder viewHolder, ClassifiedQuestion model, int position) {
                            viewHolder.setData(colorClub, model);
                        }
                    };
                    commentlist.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A non-empty whatsappMessage opens WhatsApp with that text prefilled; a null or empty one
     * opens a plain chat with the same number.
     */
    public void buttonWhatsapp() {
        if (classified.whatsappMessage != null) {
            if (!TextUtils.isEmpty(classified.whatsappMessage)) {
                openWhatsAppWithMessage(classified.whatsapp, classified.whatsappMessage);
            } else {
                openWhatsApp(classified.whatsapp);
            }
        } else {
            openWhatsApp(classified.whatsapp);
        }

    }

    public void parentText() {
        showPhotos();
    }

    /**
     * In the two-button dialog, the positive button sends an email and the negative button places
     * a call. Each side reports a missing address or number with a message instead of acting.
     */
    public void buttonContact() {
        showMessageTwoButton(getString(R.string.contact_Action), R.string.dialog_email, R.string.dialog_phone,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        if (!TextUtils.isEmpty(classified.email)) {
                            setEmailIntent(getString(R.string.classified_email_subject),
                                    getString(R.string.classified_email_body), classified.email);
                        } else {
                            showDialogResponse(getString(R.string.not_email));
                        }
                    }

                    @Override
                    public void doButtonNegative() {
                        if (!TextUtils.isEmpty(classified.phone)) {
                            callPhone(classified.phone);
                        } else {
                            showDialogResponse(getString(R.string.not_phone));
                        }
                    }
                });
    }

    /**
     * Only the positive button acts, passing the typed text unchanged to setQuestion.
     */
    public void buttonAsk() {
        showInputDialog(getString(R.string.question_classified), "",
                R.string.dialog_ok, new AlertInputDialogFragmentListener() {
                    @Override
                    public void doButtonIntern() {

                    }

                    @Override
                    public void doButtonPositive(String text) {
                        setQuestion(text);
                    }
                }, "");
    }

    /**
     * Nothing opens when the ad is not loaded or has no photos.
     */
    private void showPhotos() {
        if (classified != null) {
            // The gallery takes parallel arrays of equal length: photo URLs, blank captions, and a
            // start index of 0. For example, three photos give three URLs and three empty strings.
            if (classified.photos != null && classified.photos.size() != 0) {
                String[] images = new String[classified.photos.size()];
                String[] texts = new String[classified.photos.size()];
                for (int counter = 0; counter < classified.photos.size(); counter++) {
                    images[counter] = classified.photos.get(counter).photo;
                    texts[counter] = "";
                }
                Intent intent = new Intent(this, GalleryPagerActivity.class);
                intent.putExtra("IMAGES_PARAMETER", images);
                intent.putExtra("TEXTS_PARAMETER", texts);
                intent.putExtra("INDEX_PARAMETER", 0);
                startActivity(intent);
            }
        }

    }

    /**
     * Runs on the executor and shows the progress indicator while the service call is made. It
     * requests the ad by id with the three filter arguments empty and scoped to the current module
     * id.
     */
    public void getClassified() {
        backgroundExecutor.execute(() -> {
            if (!TextUtils.isEmpty(idClassified) && moduleContext != null) {
                showProgressDialog(true);
                try {
                    List<Classified> classifieds = service.getClassifieds(idClassified, "", "", "", moduleContext.getIdModule());
                    // Only the first result is used. An empty or null list shows a not-found
                    // message and returns before setListAdapter, so the screen is not filled.
                    if (classifieds != null && classifieds.size() != 0) {
                        classified = classifieds.get(0);
                    } else {
                        showDialogResponse(getString(R.string.server_not_found));
                        return;
                    }
                } catch (IOException | ClassifiedsServiceClientRetrofit.TimeOutException ex) {
                    // Timeouts and I/O failures show a generic connection message, while server
                    // data errors show the server's own message. In both cases control falls
                    // through to setListAdapter, which draws any ad already loaded or just hides
                    // the progress indicator.
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ClassifiedsServiceClientRetrofit.ServerDataException ex) {
                    showDialogResponse(ex.getMessage());
                }
                setListAdapter();
            }
        });
    }

    /**
     * Runs only when a member, a loaded ad and a module context are all present. Otherwise the
     * typed text is dropped without feedback.
     */
    public void setQuestion(String text) {
        backgroundExecutor.execute(() -> {
            if (mMember != null && classified != null && moduleContext != null) {
                showProgressDialog(true);
                try {
                    Map<String, String> parameters = new HashMap<>();
                    // The request carries the action name, the member id under the key from
                    // mContext, the ad id, the question text and the module id.
                    parameters.put("action", serverActionSetQuestion);
                    parameters.put(mContext.getKeyParamWSUserId(), mMember.idMember);
                    parameters.put("IDClasificado", classified.id);
                    parameters.put("Pregunta", text);
                    parameters.put("IDModulo", moduleContext.getIdModule());
                    ClubServerResponse response = service.sendPostAction(parameters);
                    // A success status shows the server's message; a failed or null response
                    // closes the progress indicator without a message.
                    if (response != null && response.status) {
                        showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // Confirming the success dialog queues a reload, so the newly
                                // posted question appears in the list.
                                getClassified();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                } catch (IOException | ClassifiedsServiceClientRetrofit.TimeOutException ex) {
                    showDialogResponse(getString(R.string.conection_error));
                } catch (ClassifiedsServiceClientRetrofit.ServerDataException ex) {
                    showDialogResponse(ex.getMessage());
                }
                // Reached after success or either caught failure, so the progress indicator is
                // always hidden once the post ends.
                showProgressDialog(false);
            }
        });
    }


    private void sendAnalyticDetail(Classified classified) {
        if (classified != null && moduleContext != null) {
            // Analytics errors are swallowed so that a failed report cannot stop the details from
            // rendering.
            try {
                ClubAnalyticisManager.getInstance().sendAnalytics(this, moduleContext.getIdModule(), classified.id);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * The id is kept across recreation; the persistable overload below stores it the same way.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARAM_CLASSIFIED, idClassified);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString(PARAM_CLASSIFIED, idClassified);
    }

    /**
     * Android calls this after onCreate, so by then init has already read the id from the intent.
     * The saved value then overwrites the field.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        idClassified = savedInstanceState.getString(PARAM_CLASSIFIED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the executor with the activity; tasks already queued still run, but no new ones
        // are accepted.
        backgroundExecutor.shutdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
