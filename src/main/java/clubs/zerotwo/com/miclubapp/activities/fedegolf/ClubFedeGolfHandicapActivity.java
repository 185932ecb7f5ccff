/*
 * Runs a golf handicap lookup screen for a player passed in through the launching Intent. The
 * player taps through a chain of choices: club, then field, then brand. Each list is fetched from
 * FedegolfServiceClientRetrofit on a single background thread, and each choice is made in a picker
 * whose index comes back through onActivityResult. The fetched lists, the selections and the
 * handicap value are shared fields, written on the worker thread and read on the UI thread through
 * runOnUiThread. refreshUI keeps the chain consistent by clearing everything below the step that
 * just changed, and the calculate button appears only once a brand is set.
 */
package clubs.zerotwo.com.miclubapp.activities.fedegolf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.fedegolf.FedegolfServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubFedeGolfHandicapActivity extends ClubesActivity {

    /**
     * Intent extra key. The caller must store a ClubFedegolfUser parcelable under it, or onCreate
     * stops before any listener is attached.
     */
    public final static String ARG_PAR_FEDEGOLF_USER = "ARG_PAR_FEDEGOLF_USER";
    private Button detailHandicap;
    private Button calculateHandicap;
    FedegolfServiceClientRetrofit serviceRetrofit;
    /**
     * A single thread runs the network calls one at a time, in the order they were submitted, so
     * two fetches never overlap. It is shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private ImageView barCodeImage;
    private ImageView logoClub;
    private ProgressBar progressBarCode;
    private RelativeLayout parentLayout;
    private EditViewSFUIDisplayThin club;
    private EditViewSFUIDisplayThin field;
    private EditViewSFUIDisplayThin brand;
    private TextView handicap;
    private TextView userData;
    /**
     * These lists hold the latest server responses. The m...Selected fields are items taken from
     * them by the index the picker returns, so each list must still be the one the picker was
     * built from when its result arrives.
     */
    List<ClubFedegolfClub> mClubs;
    List<ClubFedegolfField> mFields;
    List<ClubFedegolfBrand> mBrands;
    ClubFedegolfClub mClubSelected;
    ClubFedegolfField mFieldSelected;
    ClubFedegolfBrand mBrandSelected;
    ClubFedegolfUser mUser;

    /**
     * Request codes that let onActivityResult tell the three pickers apart.
     */
    private int REQUEST_CODE_CLUBES = 2;
    private int REQUEST_CODE_FIELDS = 3;
    private int REQUEST_CODE_BRANDS = 4;
    /**
     * Last handicap returned by the service. refreshUI resets it to 0 whenever any selection
     * changes.
     */
    int ihandicap;
    private View mServiceProgressView;
    ClubFedegolfConfiguration configuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_fedegolf_handicap);
        progressBarCode = (ProgressBar) findViewById(R.id.progressBarCode);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        barCodeImage = (ImageView) findViewById(R.id.barCodeImage);
        logoClub = (ImageView) findViewById(R.id.logoClub);
        detailHandicap = (Button) findViewById(R.id.detailHandicap);
        calculateHandicap = (Button) findViewById(R.id.calculateHandicap);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        club = (EditViewSFUIDisplayThin) findViewById(R.id.club);
        field = (EditViewSFUIDisplayThin) findViewById(R.id.field);
        brand = (EditViewSFUIDisplayThin) findViewById(R.id.brand);
        handicap = (TextView) findViewById(R.id.handicap);
        userData = (TextView) findViewById(R.id.userData);
        // parentClubLayout, parentClubLogo and mProgressView are not declared in this class, so
        // they are inherited fields. These lines point them at this screen's views.
        parentClubLayout = parentLayout;
        serviceRetrofit = new FedegolfServiceClientRetrofit(this);
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        // Without a user, the method returns here. Configuration, labels, user data and all click
        // listeners are then skipped, and the screen stays inert.
        mUser = getIntent().getParcelableExtra(ARG_PAR_FEDEGOLF_USER);
        if (mUser == null) {
            return;
        }
        configuration = mContext.getFedegolfConfiguration();


        setupLabels();
        setupUserData();

        // Starting state shows only the club selector and the detail button. refreshUI reveals the
        // field selector, the brand selector and the calculate button one step at a time.
        field.setVisibility(View.GONE);
        brand.setVisibility(View.GONE);
        calculateHandicap.setVisibility(View.GONE);
        setupClubInfo(true, null);

        club.setOnClickListener(v -> club());
        field.setOnClickListener(v -> field());
        brand.setOnClickListener(v -> brand());
        calculateHandicap.setOnClickListener(v -> calculateHandicap());
        detailHandicap.setOnClickListener(v -> detailHandicap());

    }

    /**
     * A null configuration leaves the layout's own hints and button texts in place. Otherwise each
     * text comes from Utils.getStringText, given a string resource and the matching configuration
     * label.
     */
    private void setupLabels() {

        if (configuration == null) {
            return;
        }
        String title_club = Utils.getStringText(getString(R.string.activity_handicap_club_hint), configuration.labelSelectClub);
        String title_brand = Utils.getStringText(getString(R.string.activity_handicap_brand_hint), configuration.labelSelectBrand);
        String title_field = Utils.getStringText(getString(R.string.activity_handicap_field_hint), configuration.labelSelectField);
        club.setHint(title_club);
        field.setHint(title_field);
        brand.setHint(title_brand);
        detailHandicap.setText(Utils.getStringText(getString(R.string.handicap_see), configuration.showScoresButton));
        calculateHandicap.setText(Utils.getStringText(getString(R.string.activity_calculate_handicap), configuration.calculateHandicapButton));
    }

    /**
     * Builds the player card one line per non-empty value, each ending in a newline. For example,
     * name "Ana", last name "Ruiz", empty level and club "Norte" give "Ana Ruiz\nNorte\n" followed
     * by the index and code lines.
     */
    private void setupUserData() {
        // If both names trim to empty, the result is a single space. TextUtils.isEmpty does not
        // count that as empty, so a blank line is still added.
        String name = mUser.name.trim() + " " + mUser.lastName.trim();
        String level = mUser.level;
        String clubName = mUser.clubName;
        // Concatenating with "" turns any index value into text that is never empty, so the Index
        // line is always present.
        String index = "" + mUser.index;
        String codePlayer = mUser.clubcode;
        String userInfo = "";
        if (!TextUtils.isEmpty(name)) {
            userInfo = name + "\n";
        }
        if (!TextUtils.isEmpty(level)) {
            userInfo = userInfo + level + "\n";
        }
        if (!TextUtils.isEmpty(clubName)) {
            userInfo = userInfo + clubName + "\n";
        }
        if (!TextUtils.isEmpty(index)) {
            userInfo = userInfo + "Index " + index + "\n";
        }
        if (!TextUtils.isEmpty(codePlayer)) {
            userInfo = userInfo + "Código " + codePlayer + "\n";
        }
        userData.setText(userInfo);
        // The barcode spinner goes to the loading listener when there is a URL. When there is
        // none, it is hidden directly, since nothing will load.
        if (!TextUtils.isEmpty(mUser.barCodeUrl)) {
            ImageLoader.getInstance().displayImage(mUser.barCodeUrl, barCodeImage, options, new ClubSimpleImageLoadingListener(progressBarCode));
        } else {
            progressBarCode.setVisibility(View.GONE);
        }
    }

    public void club() {
        getClubes();
    }

    /**
     * Opens the field picker only when there are two or more fields. With exactly one, showFields
     * has already selected it; with none, or before a club is chosen, the tap does nothing.
     */
    public void field() {
        if (mClubSelected == null || mFields == null || mFields.size() <= 1) {
            return;
        }
        String[] fieldstrings = new String[mFields.size()];
        for (int i = 0; i < mFields.size(); i++) {
            fieldstrings[i] = mFields.get(i).name;
        }

        // Names are copied in list order, so the index the picker returns maps straight back into
        // mFields.
        showIntentList(this, fieldstrings, null, REQUEST_CODE_FIELDS);

    }

    /**
     * Needs both a club and a field. A fresh brand list is fetched on every tap instead of reusing
     * mBrands.
     */
    public void brand() {
        if (mClubSelected == null || mFieldSelected == null) {
            return;
        }
        getBrands();
    }

    public void calculateHandicap() {
        getHandicap();
    }




    /**
     * Fetches the player's clubs off the UI thread. A null list shows server_not_found,
     * IOException or timeout shows conection_error, and ServerDataException shows the server's own
     * message. In each of these outcomes the progress indicator is hidden afterwards.
     */
    public void getClubes() {
        backgroundExecutor.execute(() -> {

            if (mUser == null) {
                return;
            }
            showProgressDialog(true);
            try {
                // The request uses codePlayer, not the clubcode shown on the player card.
                mClubs = serviceRetrofit.getFedegolfClub(mUser.codePlayer);
                if (mClubs == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                } else {
                    showClubes();

                }

            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException error) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (FedegolfServiceClientRetrofit.ServerDataException error) {
                showDialogResponse(error.getMessage());
            }

            showProgressDialog(false);

        });
    }


    /**
     * Called after a club is chosen. The check repeats on the worker thread because the task may
     * run after the selection has changed; an empty club id aborts before any progress is shown.
     */
    public void getFields() {
        backgroundExecutor.execute(() -> {

            if (mUser == null || mClubSelected == null || TextUtils.isEmpty(mClubSelected.id)) {
                return;
            }
            showProgressDialog(true);
            try {
                mFields = serviceRetrofit.getFedegolfField(mClubSelected.id, mUser.codePlayer);
                if (mFields == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                } else {
                    showFields();

                }

            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException error) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (FedegolfServiceClientRetrofit.ServerDataException error) {
                showDialogResponse(error.getMessage());
            }

            showProgressDialog(false);

        });
    }


    /**
     * Requires all four of user, club, field and brand. The result is a primitive int, so unlike
     * the list fetches there is no null branch.
     */
    public void getHandicap() {
        backgroundExecutor.execute(() -> {

            if (mClubSelected == null || mBrandSelected == null || mUser == null || mFieldSelected == null) {
                return;
            }
            showProgressDialog(true);
            try {

                // The first argument is passed as an empty string. The ids come from the current
                // selections.
                ihandicap = serviceRetrofit.getHandicap("", mClubSelected.id, mUser.codePlayer, mFieldSelected.id, mBrandSelected.id);

                // showHandicap posts the value to the UI thread and also hides the progress
                // indicator there.
                showHandicap();

            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException error) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (FedegolfServiceClientRetrofit.ServerDataException error) {
                showDialogResponse(error.getMessage());
            }

            showProgressDialog(false);

        });
    }


    /**
     * Both ids must be non-empty, since the brand request is keyed by club and field together.
     */
    public void getBrands() {
        backgroundExecutor.execute(() -> {


            if (mUser == null || mClubSelected == null || mFieldSelected == null || TextUtils.isEmpty(mClubSelected.id) || TextUtils.isEmpty(mFieldSelected.id)) {
                return;
            }
            showProgressDialog(true);
            try {
                mBrands = serviceRetrofit.getFedegolfBrand(mClubSelected.id, mFieldSelected.id, mUser.codePlayer);
                if (mBrands == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                } else {
                    showBrands();

                }

            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException error) {
                showDialogResponse(getString(R.string.conection_error));

            } catch (FedegolfServiceClientRetrofit.ServerDataException error) {
                showDialogResponse(error.getMessage());
            }

            showProgressDialog(false);

        });
    }

    /**
     * Runs on the UI thread. An empty list opens no picker, so the tap ends with only the progress
     * indicator shown and then hidden.
     */
    public void showClubes() {
        runOnUiThread(() -> {
            if (mClubs != null && mClubs.size() > 0) {
                String[] clubsstrings = new String[mClubs.size()];
                for (int i = 0; i < mClubs.size(); i++) {
                    clubsstrings[i] = mClubs.get(i).name;
                }
                showIntentList(this, clubsstrings, null, REQUEST_CODE_CLUBES);
            }

        });
    }

    /**
     * The condition reduces to exactly one field. For example, with one field it is selected and
     * its name filled in; with three, nothing happens here and the user opens the picker through
     * field().
     */
    public void showFields() {
        runOnUiThread(() -> {
            if (mFields != null && mFields.size() > 0 && mFields.size() == 1) {
                mFieldSelected = mFields.get(0);
                setFieldData();
            }
        });
    }

    /**
     * Filling the field name then calling refreshUI(1) clears any previous brand and reveals the
     * brand selector. An empty name leaves both untouched.
     */
    private void setFieldData() {
        if (mFieldSelected != null && !TextUtils.isEmpty(mFieldSelected.name)) {
            field.setText(mFieldSelected.name);
            refreshUI(1);
        }
    }

    public void showBrands() {
        runOnUiThread(() -> {
            if (mBrands != null && mBrands.size() > 0) {
                String[] brandstrings = new String[mBrands.size()];
                for (int i = 0; i < mBrands.size(); i++) {
                    brandstrings[i] = mBrands.get(i).name;
                }
                showIntentList(this, brandstrings, null, REQUEST_CODE_BRANDS);
            }
        });
    }

    public void showHandicap() {

        runOnUiThread(() -> {
            showProgressDialog(false);
            handicap.setText("" + ihandicap);
        });
    }

    /**
     * The progress indicator is hidden whatever the result, including a cancelled picker. The
     * chosen position arrives as text; for example, "2" becomes 2 and selects the third item of
     * the matching list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_CODE_CLUBES && mClubs != null) {
                int numberPicker = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mClubSelected = mClubs.get(numberPicker);
                if (mClubSelected != null && !TextUtils.isEmpty(mClubSelected.name)) {
                    club.setText(mClubSelected.name);
                    // refreshUI(0) wipes the old field, brand and handicap before getFields is
                    // queued. A field list from the previous club therefore cannot be combined
                    // with the new one.
                    refreshUI(0);
                    getFields();
                }
            }


            // This branch skips the name check here because setFieldData applies it before
            // touching the UI.
            if (requestCode == REQUEST_CODE_FIELDS && mFields != null) {
                int numberPicker = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mFieldSelected = mFields.get(numberPicker);
                setFieldData();
            }

            // A brand with a name reveals the calculate button through refreshUI(2).
            if (requestCode == REQUEST_CODE_BRANDS && mBrands != null) {
                int numberPicker = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mBrandSelected = mBrands.get(numberPicker);
                if (mBrandSelected != null && !TextUtils.isEmpty(mBrandSelected.name)) {
                    brand.setText(mBrandSelected.name);
                    refreshUI(2);
                }
            }
        }
    }

    /**
     * The value says which step was just completed: 0 for club, 1 for field, 2 for brand. Every
     * case clears ihandicap and its text, so a shown handicap never outlives a change of
     * selection. Any other value does nothing.
     */
    private void refreshUI(int filled) {
        switch (filled) {
            case 0:
                //Al seleccionar un club se limpia el campo, la marca, calculo de handicap y el handicap
                field.setText("");
                field.setVisibility(View.VISIBLE);
                brand.setVisibility(View.GONE);
                brand.setText("");
                calculateHandicap.setVisibility(View.GONE);
                mFieldSelected = null;
                mBrandSelected = null;
                mFields = null;
                mBrands = null;
                ihandicap = 0;
                handicap.setText("");
                break;
            case 1:
                //Al seleccionar un campo se limpia la marca, calculo de handicap y el handicap
                brand.setText("");
                brand.setVisibility(View.VISIBLE);
                calculateHandicap.setVisibility(View.GONE);
                mBrandSelected = null;
                mBrands = null;
                ihandicap = 0;
                handicap.setText("");
                break;
            case 2:
                //Al seleccionar una marca se visualiza el boton para calcular el handicap y se limpia el handicap
                calculateHandicap.setVisibility(View.VISIBLE);
                ihandicap = 0;
                handicap.setText("");
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running fetch and drops queued ones. The isShutdown check
        // avoids calling it twice.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Opens the handicap list screen keyed by the player's codePlayer. Nothing happens when that
     * code is empty, and the selections on this screen are not used.
     */
    public void detailHandicap() {
        if (mUser != null && !TextUtils.isEmpty(mUser.codePlayer)) {
            Intent myIntent = new Intent(this, ClubFedegolfListHandicapActivity.class);
            myIntent.putExtra("PARAM_USER_CODE_FEDEGOLF", mUser.codePlayer);
            startActivity(myIntent);
        }
    }

}
