/*
 * Shows one benefit handed over as a Parcelable in the launching Intent. onCreate binds every
 * view, then init reads the shared module configuration and sets which buttons, the map, the
 * images and the two expandable sections are visible from the benefit's flags. init then calls
 * setListAdapter to fill images and text, and updateVisualExpandable to apply the expand toggles.
 * The map fragment loads asynchronously, and onMapReady places a marker from the benefit's
 * coordinates. Click handlers open a photo gallery, an email, a phone call, a route or a WhatsApp
 * prompt, and the benefit is also written to the saved-instance Bundle and read back from it.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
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

import androidx.cardview.widget.CardView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.analyticsCustom.ClubAnalyticisManager;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsModuleContext;

import com.fenritor.activities.GalleryPagerActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Implements OnMapReadyCallback so init can pass this activity to getMapAsync; onMapReady then
 * runs later, once benefit has already been read.
 */
public class ClubBenefitDetailActivity extends ClubesActivity implements OnMapReadyCallback {
    /**
     * The same key is used for the Intent extra and for the saved-instance entry.
     */
    public static final String PARAM_BENEFIT = "PARAM_BENEFIT";

    private GoogleMap mMap;

    View mServiceProgressView;

    ImageView image;
    ProgressBar progressImage;

    CardView parentExtraImage;
    ImageView extraImage;
    ProgressBar progressExtraImage;

    TextView title1, title2, title3, phone, webpage, tag;
    WebView body;
    Button button1;
    Button button2;
    Button buttonEmail;
    Button buttonWhatsapp;
    RelativeLayout mapParent;
    RelativeLayout parentImageLayout;

    Benefit benefit;
    BenefitConfiguration configuration;
    BenefitsModuleContext moduleContext;

    MapFragment map;

    RelativeLayout parentLayout;

    /**
     * Stay 0 until onMapReady parses the benefit's coordinates; when parsing fails they are never
     * used.
     */
    double latitudeProj = 0, longitudeProj = 0;

    CardView expandablePhoneWebParent;
    ImageView expandablePhoneWebImage;
    TextView expandablePhoneWebText;

    CardView expandableHtmlParent;
    ImageView expandableHtmlImage;
    TextView expandableHtmlText;

    /**
     * True means the section's content is shown. init derives both flags from the benefit's
     * allowExpand fields, and the expandable bars toggle them.
     */
    private boolean showHtmlDescription = true;
    private boolean showPhoneWeb = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail_benefit);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        image = (ImageView) findViewById(R.id.image);
        progressImage = (ProgressBar) findViewById(R.id.progressImage);
        parentExtraImage=findViewById(R.id.parentExtraImage);
        extraImage = (ImageView) findViewById(R.id.extraImage);
        progressExtraImage = (ProgressBar) findViewById(R.id.progressExtraImage);
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        title3 = (TextView) findViewById(R.id.title3);
        phone = (TextView) findViewById(R.id.phone);
        webpage = (TextView) findViewById(R.id.webpage);
        tag = (TextView) findViewById(R.id.tag);
        body = (WebView) findViewById(R.id.body);
        button1 = (Button) findViewById(R.id.button1);
        button2 = (Button) findViewById(R.id.button2);
        buttonEmail = (Button) findViewById(R.id.buttonEmail);
        mapParent = (RelativeLayout) findViewById(R.id.mapParent);
        parentImageLayout = (RelativeLayout) findViewById(R.id.parentImageLayout);
        moduleContext = BenefitsModuleContext.getInstance();
        configuration = moduleContext.getConfiguration();
        expandablePhoneWebParent = findViewById(R.id.expandablePhoneWebParent);
        expandablePhoneWebText = findViewById(R.id.expandablePhoneWebText);
        expandablePhoneWebImage = findViewById(R.id.expandablePhoneWebImage);
        expandableHtmlParent = findViewById(R.id.expandableHtmlParent);
        expandableHtmlText = findViewById(R.id.expandableHtmlText);
        expandableHtmlImage = findViewById(R.id.expandableHtmlImage);
        buttonWhatsapp = findViewById(R.id.buttonWhatsapp);
        // Runs after every view field is bound, because init writes visibility and text into them.
        init();
        image.setOnClickListener((view) -> {
            showPhotos();
        });
        parentExtraImage.setOnClickListener((view) -> {
            parentExtraImage();
        });
        buttonEmail.setOnClickListener((view) -> {
            buttonEmail();
        });
        button1.setOnClickListener((view) -> {
            button1();
        });
        button2.setOnClickListener((view) -> {

            button2();
        });
        expandablePhoneWebParent.setOnClickListener((view) -> {
            onClickExpandablePhoneWeb();
        });
        expandableHtmlParent.setOnClickListener((view) -> {
            onClickExpandableHtml();
        });
        buttonWhatsapp.setOnClickListener((view) -> {
            onClickWhatsapp();
        });
    }

    private void onClickWhatsapp() {
        // Without a number there is nothing to prompt for, so the tap does nothing.
        if (benefit == null || TextUtils.isEmpty(benefit.whatsAppNumber)) {
            return;
        }
        // The number is formatted into the confirmation text. Only the positive button opens
        // WhatsApp; cancelling does nothing.
        showMessageTwoButton(String.format(getString(R.string.are_you_sure_to_send_whatsapp), benefit.whatsAppNumber), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                openWhatsApp(benefit.whatsAppNumber);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    void init() {
        // Points the inherited layout and progress fields at this screen's views, so inherited
        // calls later in init that read them see these views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        if (!TextUtils.isEmpty(moduleContext.getTitleModule())) {
            setTitle(moduleContext.getTitleModule());
        }
        setupClubInfo(true,null);

        // Every later step dereferences benefit, so without the extra the activity closes before
        // touching the map or views.
        benefit = getIntent().getParcelableExtra(PARAM_BENEFIT);

        if (benefit == null) {
            finish();
            return;
        }

        // The map loads asynchronously and onMapReady fills it. Its view is disabled so the
        // embedded map does not react to input.
        map = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);
        View v = map.getView();
        v.setEnabled(false);

        // When checkShowServiceField reports true for a hide flag, the matching control is GONE.
        button1.setVisibility(Utils.checkShowServiceField(benefit.hidePhone) ? View.GONE : View.VISIBLE);
        button2.setVisibility(Utils.checkShowServiceField(benefit.hideRoute) ? View.GONE : View.VISIBLE);
        mapParent.setVisibility(Utils.checkShowServiceField(benefit.hideMap) ? View.GONE : View.VISIBLE);
        // A non-empty hideDetailImage takes precedence. Only when it is null or empty does
        // hideMainImage decide. A true result hides the whole image block.
        Boolean showImage = false;
        if (benefit.hideDetailImage != null && !TextUtils.isEmpty(benefit.hideDetailImage)) {
            showImage = Utils.checkShowServiceField(benefit.hideDetailImage);
        } else {
            showImage = Utils.checkShowServiceField(benefit.hideMainImage);
        }
        parentImageLayout.setVisibility(showImage ? View.GONE : View.VISIBLE);

        // The extra image card appears only when a detail photo URL exists, which matches the
        // guard in parentExtraImage.
        parentExtraImage.setVisibility(TextUtils.isEmpty(benefit.detailPhotoUrl)?View.GONE:View.VISIBLE);

        // The email button can show only when mailDetail is non-empty and showEmail passes the
        // check. Its label goes through getStringText with the send_email string and the
        // configured label.
        if (benefit.mailDetail != null) {
            if (!TextUtils.isEmpty(benefit.mailDetail)) {
                buttonEmail.setText(Utils.getStringText(getString(R.string.send_email), configuration.labelButtonEmailDetail));
                buttonEmail.setVisibility(Utils.checkShowServiceField(benefit.showEmail) ? View.VISIBLE : View.GONE);
            } else {
                buttonEmail.setVisibility(View.GONE);
            }
        } else {
            buttonEmail.setVisibility(View.GONE);
        }

        // Both labels go through getStringText with the default show_more text and the benefit's
        // own label.
        String labelHtmlDescription = Utils.getStringText(getString(R.string.show_more), benefit.labelExpandHtmlDescription);
        String labelPhoneWeb = Utils.getStringText(getString(R.string.show_more), benefit.labelExpandPhoneWeb);
        expandableHtmlText.setText(labelHtmlDescription);
        expandablePhoneWebText.setText(labelPhoneWeb);

        // When expanding is allowed, the flag starts false, so the bar is visible and the content
        // starts collapsed. Otherwise the bar is hidden and the content stays open.
        showHtmlDescription = !Utils.checkShowServiceField(benefit.allowExpandHtmlDescription);
        showPhoneWeb = !Utils.checkShowServiceField(benefit.allowExpandPhoneWeb);

        expandableHtmlParent.setVisibility(showHtmlDescription ? View.GONE : View.VISIBLE);
        expandablePhoneWebParent.setVisibility(showPhoneWeb ? View.GONE : View.VISIBLE);
        // Visible only when showWhatsappButton passes the check.
        buttonWhatsapp.setVisibility(!Utils.checkShowServiceField(benefit.showWhatsappButton) ? View.GONE : View.VISIBLE);
        buttonWhatsapp.setText(Utils.getStringText(getString(R.string.whatsapp), benefit.labelwhatsAppButton));

        // onCreate already runs on the UI thread, so runOnUiThread in setListAdapter executes at
        // once. updateVisualExpandable therefore runs afterwards, and its phone and web visibility
        // overrides what setListAdapter set.
        setListAdapter();
        updateVisualExpandable();
    }

    /**
     * Fills images, titles, the HTML body, phone, web and tag from benefit, then hides the
     * progress dialog.
     */
    public void setListAdapter() {

        runOnUiThread(() -> {

            if (benefit != null) {

                // Both analytics events fire each time the content is filled.
                setAnalyticsViewItem(benefit.id,benefit.name,benefit.nameCategory,"benefits","select_content");
                sendAnalyticDetail(benefit);

                // True only when the first photo entry exists and has a non-empty URL; otherwise a
                // placeholder is shown instead.
                boolean imageMainPhoto = benefit.photos != null && benefit.photos.size() > 0 && benefit.photos.get(0) != null && !TextUtils.isEmpty(benefit.photos.get(0).photo);

                // Labels are compared case-insensitively. A null, empty or unrecognised label
                // falls back to CENTER_CROP, so only the two other known labels change the scale
                // type.
                if (benefit.typeDetailImage == null || TextUtils.isEmpty(benefit.typeDetailImage)) {
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    if (benefit.typeDetailImage.equalsIgnoreCase("Ajustada")) {
                        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else {
                        if (benefit.typeDetailImage.equalsIgnoreCase("Expandida")) {
                            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            if (benefit.typeDetailImage.equalsIgnoreCase("Estirada")) {
                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                            } else {
                                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                    }
                }

                // The listener receives progressImage so loading progress is tied to this image;
                // with no photo the bar is hidden directly.
                if (imageMainPhoto) {
                    ImageLoader.getInstance()
                            .displayImage(benefit.photos.get(0).photo, image, options,
                                    new ClubSimpleImageLoadingListener(progressImage));
                } else {
                    image.setImageResource(R.drawable.thumbail_empty);
                    progressImage.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(benefit.detailPhotoUrl)){
                    ImageLoader.getInstance()
                            .displayImage(benefit.detailPhotoUrl, extraImage, options,
                                    new ClubSimpleImageLoadingListener(progressExtraImage));
                }else{
                    extraImage.setImageResource(R.drawable.thumbail_empty);
                    progressExtraImage.setVisibility(View.GONE);
                }

                // Texts are set only when non-empty, so the layout's own text remains otherwise.
                if (!TextUtils.isEmpty(benefit.name)) {
                    title1.setText(benefit.name);
                }

                if (!TextUtils.isEmpty(benefit.intro)) {
                    title2.setText(benefit.intro);
                }
                if (!TextUtils.isEmpty(benefit.description)) {
                    title3.setText(benefit.description);
                }

                if (!TextUtils.isEmpty(benefit.htmldescription)) {
                    // JavaScript is enabled before loading. The fixed base URL makes relative
                    // references inside the HTML resolve against it.
                    body.getSettings().setJavaScriptEnabled(true);
                    body.loadDataWithBaseURL("https://app-api.example/", benefit.htmldescription, "text/html", "UTF-8", "");
                }

                // The phone shows when present unless hideDetailPhone passes the check.
                // updateVisualExpandable can hide it again while its section is collapsed.
                if (!TextUtils.isEmpty(benefit.phone)) {
                    phone.setVisibility(View.VISIBLE);

                    if (benefit.hideDetailPhone != null) {
                        phone.setVisibility(Utils.checkShowServiceField(benefit.hideDetailPhone) ? View.GONE : View.VISIBLE);
                    }
                    phone.setText(benefit.phone);
                }
                // Same rule as the phone, using hideDetailURL.
                if (!TextUtils.isEmpty(benefit.web)) {
                    webpage.setVisibility(View.VISIBLE);
                    if (benefit.hideDetailURL != null) {
                        webpage.setVisibility(Utils.checkShowServiceField(benefit.hideDetailURL) ? View.GONE : View.VISIBLE);
                    }
                    webpage.setText(benefit.web);
                }

                if (!TextUtils.isEmpty(benefit.getTag())) {
                    tag.setText(benefit.getTag());
                }
            }
        });
        // Runs after the posted block, which has already executed because the call is made on the
        // UI thread.
        showProgressDialog(false);
    }

    /**
     * Builds parallel image and caption arrays for the gallery, with empty captions, opening at
     * the first image. For example, three photos give two arrays of length 3. Nothing opens when
     * there are no photos.
     */
    public void showPhotos() {
        if (benefit != null && benefit.photos != null && benefit.photos.size() != 0) {
            String[] images = new String[benefit.photos.size()];
            String[] texts = new String[benefit.photos.size()];

            for (int i = 0; i < benefit.photos.size(); i++) {
                images[i] = benefit.photos.get(i).photo;
                texts[i] = "";
            }

            Intent intent = new Intent(this, GalleryPagerActivity.class);
            intent.putExtra("IMAGES_PARAMETER", images);
            intent.putExtra("TEXTS_PARAMETER", texts);
            intent.putExtra("INDEX_PARAMETER", 0);
            startActivity(intent);
        }
    }

    /**
     * Same gallery launch with a single image, the detail photo.
     */
    public void parentExtraImage() {
        if (benefit != null && !TextUtils.isEmpty(benefit.detailPhotoUrl)){
            String[] images = new String[1];
            String[] texts = new String[1];

            images[0] = benefit.detailPhotoUrl;
            texts[0] = "";

            Intent intent = new Intent(this, GalleryPagerActivity.class);
            intent.putExtra("IMAGES_PARAMETER", images);
            intent.putExtra("TEXTS_PARAMETER", texts);
            intent.putExtra("INDEX_PARAMETER", 0);
            startActivity(intent);
        }
    }


    public void buttonEmail() {
        // Returns early when no address exists, since the button may still be tapped.
        if (benefit.mailDetail == null || TextUtils.isEmpty(benefit.mailDetail)) return;

        // Uses fixed subject and message resources, with mailDetail as the recipient.
        setEmailIntent(getString(R.string.email_subject),
                getString(R.string.email_message), benefit.mailDetail);
    }

    /**
     * Each tap flips the flag and redraws the arrow and content.
     */
    public void onClickExpandablePhoneWeb() {
        showPhoneWeb = !showPhoneWeb;
        updateVisualExpandable();
    }

    public void onClickExpandableHtml() {
        showHtmlDescription = !showHtmlDescription;
        updateVisualExpandable();
    }

    private void updateVisualExpandable() {

        // Both arrows are tinted with the club colour string, parsed by Color.parseColor.
        expandableHtmlImage.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(this.colorClub)));
        expandablePhoneWebImage.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(this.colorClub)));

        // 180 degrees marks an open section and 0 a collapsed one.
        float rotationHtmlImage = showHtmlDescription ? 180 : 0;
        float rotationWebImage = showPhoneWeb ? 180 : 0;

        expandableHtmlImage.setRotation(rotationHtmlImage);
        expandablePhoneWebImage.setRotation(rotationWebImage);
        body.setVisibility(showHtmlDescription ? View.VISIBLE : View.GONE);
        // The phone is touched only when hideDetailPhone does not pass the check, so a hidden
        // phone stays hidden even when expanded. It also needs a non-empty phone value to show.
        if (benefit != null && !Utils.checkShowServiceField(benefit.hideDetailPhone)) {
            phone.setVisibility(showPhoneWeb && !TextUtils.isEmpty(benefit.phone) ? View.VISIBLE : View.GONE);
        }
        if (benefit != null && !Utils.checkShowServiceField(benefit.hideDetailURL)) {
            webpage.setVisibility(showPhoneWeb && !TextUtils.isEmpty(benefit.web) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current benefit so onRestoreInstanceState can read it back.
        outState.putParcelable(PARAM_BENEFIT, benefit);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable(PARAM_BENEFIT, benefit);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the restored object replaces the one init took from the
        // Intent.
        benefit = savedInstanceState.getParcelable(PARAM_BENEFIT);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Disables the map toolbar, so the in-map shortcut buttons for opening the external maps
        // app are not offered.
        mMap.getUiSettings().setMapToolbarEnabled(false);

        if (mMap != null) {

            // Either parse can fail, including on a null string. No marker is placed and the
            // camera is not moved then.
            try {
                latitudeProj = Double.parseDouble(benefit.latitude);
                longitudeProj = Double.parseDouble(benefit.longitude);
            } catch (Exception ignored) {
                return;
            }

            // The anchor (0.5, 1) puts the bottom-centre of the pin on the coordinate. The info
            // window opens at once, showing the name as title and the phone as snippet.
            LatLng MARKET = new LatLng(latitudeProj, longitudeProj);
            mMap.addMarker(
                    new MarkerOptions()
                            .position(MARKET)
                            .title(benefit.name)
                            .snippet(benefit.phone)
                            .anchor(0.5f, 1))
                    .showInfoWindow();

            // Centres the camera on the marker at zoom level 15, without animation.
            CameraUpdate target = CameraUpdateFactory.newLatLngZoom(MARKET, 15);

            mMap.moveCamera(target);
        }
    }

    public void button1() {
        // Hands benefit.phone to the inherited callPhone.
        callPhone(benefit.phone);
    }

    public void button2() {
        // A route needs both coordinates. The query is the coordinates followed by the URI-encoded
        // name in parentheses, at zoom 15, so a name with spaces or "&" does not split the query.
        if (benefit != null && !TextUtils.isEmpty(benefit.latitude) && !TextUtils.isEmpty(benefit.longitude)) {
            String uri = "http://maps.google.com/maps?q=" + benefit.latitude + "," + benefit.longitude + "(" + Uri.encode(benefit.name) + ")&z=15";

            startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(uri)));
        }
    }
    /**
     * Analytics go out only when the module has an id. Any exception is swallowed so a failed
     * report does not affect the screen.
     */
    private void sendAnalyticDetail(Benefit item) {
        if (item != null && moduleContext != null) {
            if (!TextUtils.isEmpty(moduleContext.getIdModule())) {
                try {
                    ClubAnalyticisManager.getInstance().sendAnalytics(this, moduleContext.getIdModule(), item.id);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
