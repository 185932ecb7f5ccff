/*
 * Shows a member's golf federation card and lets them compute a handicap for a chosen club, course
 * field and tee brand. At view creation, init fetches the card user by member id. It then either
 * recalculates the handicap from stored ids or just fills the card, and finally loads
 * configuration labels for hints and button texts. The pickers run club, then field, then brand:
 * each list comes from the service and is shown with showIntentList. The picked index comes back
 * through onActivityResult, which stores the selection and calls refreshUI to clear everything
 * downstream. Network work runs on backgroundExecutor, and every view change is posted back with
 * runOnUiThread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.fedegolf.ClubFedegolfListHandicapActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.fedegolf.FedegolfServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.DataCalculateHandicap;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Selection fields and lists are written by tasks on the executor thread and read by UI-thread
 * code on the same instance, so the order of queued tasks decides what each one sees.
 */
public class ClubFedegolfCardFragment extends ClubBaseFragment {

    /**
     * Built in onCreate from the host activity, so it exists before onCreateView triggers the
     * first request.
     */
    FedegolfServiceClientRetrofit serviceRetrofit;
    /**
     * One worker thread, so tasks run one at a time in submission order. A task that submits
     * another, as getFedegolfConfigAndUser does with getHandicap, queues it behind itself. Tasks
     * submitted after shutdownNow in onDestroy are rejected by the executor.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    //Wrappers
    List<ClubFedegolfClub> mClubs;
    /**
     * Cleared to null by REFRESH_UI_FIELD and REFRESH_UI_RESET, so a list from a previous club is
     * not indexed after a new club is picked.
     */
    List<ClubFedegolfField> mFields;
    /**
     * Cleared by REFRESH_UI_FIELD, REFRESH_UI_BRAND and REFRESH_UI_RESET, so every change upstream
     * forces a fresh brand request.
     */
    List<ClubFedegolfBrand> mBrands;
    /**
     * Stays null if the config request fails, and setupLabels then leaves the default hints and
     * button texts in place.
     */
    ClubFedegolfConfiguration configuration;

    /**
     * Set from getFedegolfCard. The four request methods getClubes, getFields, getBrands and
     * getHandicap return early while it is null, so no picker or calculation works until the card
     * has loaded.
     */
    ClubFedegolfUser userFedegolf;
    /**
     * Read once in init. getFedegolfConfig needs it non-null, and getHandicap sends its idMember.
     */
    ClubMember mMember;
    /**
     * The current picks, each reset by refreshUI when something upstream of it changes.
     */
    ClubFedegolfClub mClubSelected;
    ClubFedegolfBrand mBrandSelected;
    ClubFedegolfField mFieldSelected;

    //UI Fields
    private ViewGroup parentLayout;
    private ImageView logoClub;
    private ImageView photoImage;
    private ProgressBar progressPhoto;
    private ImageView barCodeImage;
    private ProgressBar progressBarCode;
    private ImageView levelImage;
    private ProgressBar progressLevel;
    private TextView memberName;
    private TextView memberType;
    private TextView memberClub;
    private TextView memberCode;
    private TextView memberIndex;
    private TextView memberField;
    private TextView memberBrand;
    private TextView memberHandicap;
    private EditViewSFUIDisplayThin club;
    private EditViewSFUIDisplayThin field;
    private EditViewSFUIDisplayThin brand;
    private Button calculateHandicap;
    private Button detailHandicap;
    private ProgressBar mServiceProgressView;


    /**
     * Request codes passed to showIntentList and matched in onActivityResult to tell which list a
     * returned index belongs to.
     */
    private int REQUEST_CODE_CLUBES = 2;
    private int REQUEST_CODE_FIELDS = 3;
    private int REQUEST_CODE_BRANDS = 4;
    /**
     * Last handicap returned by the service. Every refreshUI level sets it back to 0.
     */
    int ihandicap;

    /**
     * The argument bundle is empty; the fragment gets all its data from mContext and the service.
     */
    public static ClubFedegolfCardFragment newInstance() {
        ClubFedegolfCardFragment fragment = new ClubFedegolfCardFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, so that requests started from init already have a
        // client.
        this.serviceRetrofit = new FedegolfServiceClientRetrofit(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view is looked up before init runs, because init hides some of them and hands
        // others to the base class.
        View mView = inflater.inflate(R.layout.fragment_fedegolf_card, container, false);
        this.mServiceProgressView = (ProgressBar) mView.findViewById(R.id.mServiceProgressView);
        this.parentLayout = (ViewGroup) mView.findViewById(R.id.parentLayout);
        this.logoClub = (ImageView) mView.findViewById(R.id.logoClub);
        this.photoImage = (ImageView) mView.findViewById(R.id.photoImage);
        this.progressPhoto = (ProgressBar) mView.findViewById(R.id.progressPhoto);
        this.barCodeImage = (ImageView) mView.findViewById(R.id.barCodeImage);
        this.progressBarCode = (ProgressBar) mView.findViewById(R.id.progressBarCode);
        this.levelImage = (ImageView) mView.findViewById(R.id.levelImage);
        this.progressLevel = (ProgressBar) mView.findViewById(R.id.progressLevel);
        this.memberName = (TextView) mView.findViewById(R.id.memberName);
        this.memberType = (TextView) mView.findViewById(R.id.memberType);
        this.memberClub = (TextView) mView.findViewById(R.id.memberClub);
        this.memberCode = (TextView) mView.findViewById(R.id.memberCode);
        this.memberIndex = (TextView) mView.findViewById(R.id.memberIndex);
        this.memberField = (TextView) mView.findViewById(R.id.memberField);
        this.memberBrand = (TextView) mView.findViewById(R.id.memberBrand);
        this.memberHandicap = (TextView) mView.findViewById(R.id.memberHandicap);
        this.club = (EditViewSFUIDisplayThin) mView.findViewById(R.id.club);
        this.field = (EditViewSFUIDisplayThin) mView.findViewById(R.id.field);
        this.brand = (EditViewSFUIDisplayThin) mView.findViewById(R.id.brand);
        this.calculateHandicap = (Button) mView.findViewById(R.id.calculateHandicap);
        this.detailHandicap = (Button) mView.findViewById(R.id.detailHandicap);
        init();
        club.setOnClickListener(view -> club());
        field.setOnClickListener(view -> field());
        brand.setOnClickListener(view -> brand());
        calculateHandicap.setOnClickListener(view -> calculateHandicap());
        detailHandicap.setOnClickListener(view -> detailHandicap());
        return mView;
    }

    @Override
    public void init() {
        // Base-class fields are assigned after super.init and before setupClubInfo, so
        // setupClubInfo sees this layout's views.
        super.init();
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // Cached for getFedegolfConfig's null check and for the member id that getHandicap sends.
        mMember = mContext.getMemberInfo(null);
        // Only the club picker shows at first; refreshUI reveals field, brand and the calculate
        // button one step at a time.
        field.setVisibility(View.GONE);
        brand.setVisibility(View.GONE);
        calculateHandicap.setVisibility(View.GONE);
        // Starts the startup chain: card, then handicap or card fill, then labels.
        getFedegolfUIUser();
    }

    /**
     * Each tap refetches the club list rather than reusing mClubs.
     */
    public void club() {
        getClubes();
    }

    /**
     * Opens the list only when the club has two or more fields. With exactly one field, showFields
     * has already selected it. Before the fields load, or when none exist, a tap does nothing.
     */
    public void field() {
        if (mClubSelected != null) {
            if (mFields != null && mFields.size() > 1) {
                // Array positions match list positions, so the index returned to onActivityResult
                // maps straight back through mFields.get.
                String[] arrClubes = new String[mFields.size()];
                for (int i=0; i<mFields.size(); i++){
                    arrClubes[i] = mFields.get(i).name;
                }
                showIntentList(getActivity(), arrClubes, null, REQUEST_CODE_FIELDS);
            }
        }
    }

    /**
     * Needs both club and field picked; each tap refetches brands for that pair.
     */
    public void brand() {
        if (mClubSelected != null && mFieldSelected != null) {
            getBrands();
        }

    }

    public void calculateHandicap() {
        // Does nothing until club, field, brand and card user are all set. The button itself only
        // becomes visible through REFRESH_UI_CALCULATE after a brand is picked.
        if (mClubSelected != null && mBrandSelected != null && userFedegolf != null && mFieldSelected != null) {
            getHandicap(mClubSelected.id, userFedegolf.codePlayer, mFieldSelected.id, mBrandSelected.id);
        }

    }

    public void getClubes() {

        backgroundExecutor.execute(() -> {
            // Checked on the worker thread. A tap made while the startup card task is still
            // running queues behind it and so sees the user it loaded.
            if (userFedegolf == null) {
                return;
            }
            showProgressDialog(true);
            try {
                mClubs = serviceRetrofit.getFedegolfClub(userFedegolf.codePlayer);
                // A null list is reported as server-not-found. An empty list passes this check,
                // and showClubes then opens nothing.
                if (mClubs == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                } else {
                    showClubes();
                }
            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (FedegolfServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Reached after success and after either caught error, so the spinner is hidden in all
            // three cases.
            showProgressDialog(false);
        });

    }

    /**
     * Queued by onActivityResult right after a club is picked. Whether a field gets auto-selected
     * is decided by showFields once the list arrives.
     */
    public void getFields() {
        backgroundExecutor.execute(() -> {
            // An empty club id is treated like no club, so no request is sent for it.
            if (userFedegolf == null || mClubSelected == null || TextUtils.isEmpty(mClubSelected.id)) {
                return;
            }
            showProgressDialog(true);
            try {
                mFields = serviceRetrofit.getFedegolfField(mClubSelected.id, userFedegolf.codePlayer);
                if (mFields == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                } else {
                    showFields();
                }
            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (FedegolfServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * Called from the calculate button with the current picks, and from getFedegolfConfigAndUser
     * with ids stored by an earlier calculation.
     */
    public void getHandicap(String idClub, String userCode, String idField, String idBrand) {
        backgroundExecutor.execute(() -> {
            if (userFedegolf == null) {
                return;
            }
            showProgressDialog(true);
            try {
                // On the startup path no selection objects exist yet, so the save below is skipped
                // and only the card is refreshed.
                ihandicap = serviceRetrofit.getHandicap(mMember.idMember, idClub, userCode, idField, idBrand);
                // Guarda los datos del handicap calculado
                if ( mContext != null && mClubSelected != null && mBrandSelected != null && mFieldSelected != null)
                    mContext.writeFedolfDefaultValues(mClubSelected, mBrandSelected, mFieldSelected, "" + ihandicap);
                // Both posts come from this worker thread and run on the UI thread in this order:
                // the card is redrawn first, then all pickers and selections are cleared for a new
                // calculation.
                setupMemberInfo();
                refreshUI(REFRESH_UI_RESET);
            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (FedegolfServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    public void getBrands() {
        backgroundExecutor.execute(() -> {
            // Both ids must be non-empty, since the brand list depends on the club and field
            // together.
            if (userFedegolf == null || mClubSelected == null || mFieldSelected == null
                    || TextUtils.isEmpty(mClubSelected.id) || TextUtils.isEmpty(mFieldSelected.id)) {
                return;
            }
            showProgressDialog(true);
            try {
                mBrands = serviceRetrofit.getFedegolfBrand(mClubSelected.id, mFieldSelected.id, userFedegolf.codePlayer);
                if (mBrands == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                } else {
                    showBrands();
                }
            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (FedegolfServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * Called from the worker thread, so the name array is built and the picker opened on the UI
     * thread. A detached fragment skips it silently.
     */
    public void showClubes() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (mClubs != null && mClubs.size() > 0) {
                String[] arrClubes = new String[mClubs.size()];
                for (int i=0; i<mClubs.size(); i++){
                    arrClubes[i] = mClubs.get(i).name;
                }
                showIntentList(getActivity(), arrClubes, null, REQUEST_CODE_CLUBES);
            }
        });
    }

    /**
     * Only a single-field club is auto-selected. For example, a reply of [A] fills the field box
     * with A and reveals the brand picker, while [A, B] leaves the field box empty for the user to
     * open with field().
     */
    public void showFields() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (mFields != null && mFields.size() > 0 && mFields.size() == 1) {
                mFieldSelected = mFields.get(0);
                setFieldData();
            }
        });
    }

    /**
     * Like showClubes, an empty or null brand list opens no picker.
     */
    public void showBrands() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (mBrands != null && mBrands.size() > 0) {
                String[] arrClubes = new String[mBrands.size()];
                for (int i=0; i<mBrands.size(); i++){
                    arrClubes[i] = mBrands.get(i).name;
                }
                showIntentList(getActivity(), arrClubes, null, REQUEST_CODE_BRANDS);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        getActivity();
        int id;
        if (resultCode == Activity.RESULT_OK) {
            if ((requestCode == REQUEST_CODE_CLUBES) && mClubs != null) {
                id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mClubSelected = mClubs.get(id);
                if (mClubSelected != null && !TextUtils.isEmpty(mClubSelected.name)) {
                    club.setText(mClubSelected.name);
                    // This runs on the UI thread, where runOnUiThread executes at once. refreshUI
                    // therefore clears mFields and the downstream picks before getFields queues
                    // the request for the new club.
                    refreshUI(REFRESH_UI_FIELD);
                    getFields();
                }
            }
            if ((requestCode == REQUEST_CODE_FIELDS) && mFields != null) {
                id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mFieldSelected = mFields.get(id);
                // Shared with the auto-select in showFields; it shows the name and reveals the
                // brand picker.
                setFieldData();
            }
            if ((requestCode == REQUEST_CODE_BRANDS) && mBrands != null) {
                id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mBrandSelected = mBrands.get(id);
                if (mBrandSelected != null && !TextUtils.isEmpty(mBrandSelected.name)) {
                    brand.setText(mBrandSelected.name);
                    refreshUI(REFRESH_UI_CALCULATE);
                }
            }
        }
    }

    /**
     * A field without a name leaves the text and picker visibility unchanged, even though
     * mFieldSelected was already set.
     */
    private void setFieldData() {
        if (mFieldSelected != null && !TextUtils.isEmpty(mFieldSelected.name)) {
            field.setText(mFieldSelected.name);
            refreshUI(REFRESH_UI_BRAND);
        }
    }

    /**
     * Each level resets what lies downstream of it. FIELD clears field, brand and handicap; BRAND
     * clears brand and handicap; CALCULATE clears only the shown handicap; RESET clears every pick
     * and list.
     */
    private final static int REFRESH_UI_FIELD = 0;
    private final static int REFRESH_UI_BRAND = 1;
    private final static int REFRESH_UI_CALCULATE = 2;
    private final static int REFRESH_UI_RESET = 3;

    /**
     * Posted to the UI thread because getHandicap calls it from the worker. It returns silently
     * when the fragment has no activity.
     */
    public void refreshUI(int type) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            switch (type) {
                case REFRESH_UI_FIELD:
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
                    memberHandicap.setText("");
                    break;
                case REFRESH_UI_BRAND:
                    brand.setText("");
                    brand.setVisibility(View.VISIBLE);
                    calculateHandicap.setVisibility(View.GONE);
                    mBrandSelected = null;
                    mBrands = null;
                    ihandicap = 0;
                    memberHandicap.setText("");
                    break;
                case REFRESH_UI_CALCULATE:
                    calculateHandicap.setVisibility(View.VISIBLE);
                    ihandicap = 0;
                    memberHandicap.setText("");
                    break;
                // Returns the pickers to the state init sets up. Unlike the other levels it leaves
                // memberHandicap as it is, so the value setupMemberInfo just drew stays visible.
                case REFRESH_UI_RESET:
                    field.setText("");
                    field.setVisibility(View.GONE);
                    brand.setVisibility(View.GONE);
                    brand.setText("");
                    club.setText("");
                    calculateHandicap.setVisibility(View.GONE);
                    mClubSelected = null;
                    mFieldSelected = null;
                    mBrandSelected = null;
                    mClubs = null;
                    mFields = null;
                    mBrands = null;
                    ihandicap = 0;
                    break;
            }
        });
    }

    /*Cargar carnet interno*/
    public void getFedegolfUIUser() {
        // Needs an attached activity. The hop to the UI thread only forwards to
        // getFedegolfConfigAndUser, which moves the work onto the executor.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> getFedegolfConfigAndUser());
    }

    /**
     * getHandicap and getFedegolfConfig are both queued from inside this task, so a stored-id
     * handicap request always runs before the config request.
     */
    public void getFedegolfConfigAndUser() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            ClubMember mInfo = mContext.getMemberInfo(null);
            // With no member id there is nothing to look up. It returns before getFedegolfConfig
            // is queued, so labels keep their defaults too.
            if (mInfo == null || TextUtils.isEmpty(mInfo.idMember)) {
                showProgressDialog(false);
                return;
            }
            try {
                userFedegolf = serviceRetrofit.getFedegolfCard(mInfo.idMember);

                if (userFedegolf != null) {
                    // Stored ids from an earlier calculation trigger a new one, whose result also
                    // redraws the card. Without them the card is drawn as fetched.
                    DataCalculateHandicap dcHandicap = mContext.getDataHandicap();
                    if (dcHandicap != null)
                        getHandicap(dcHandicap.idClub, userFedegolf.codePlayer, dcHandicap.idField, dcHandicap.idBrand);
                    else setupMemberInfo();
                } else {
                    // A null card is reported as a connection error, the same as an IOException.
                    showDialogResponse(getString(R.string.conection_error));
                }
            } catch (IOException | FedegolfServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (FedegolfServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
            // Queued even when the card request failed, so labels can still load.
            getFedegolfConfig();
        });
    }

    public void getFedegolfConfig() {
        backgroundExecutor.execute(() -> {
            // mMember was set in init, so this only fails when the member info was missing then.
            if (mMember == null) {
                return;
            }

            showProgressDialog(true);
            try {
                // Every failure is swallowed. configuration keeps what it held, which is null on
                // first load, and setupLabels then returns without changes.
                configuration = serviceRetrofit.getConfigFedegolf();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
            } catch (FedegolfServiceClientRetrofit.TimeOutException e) {
            } catch (FedegolfServiceClientRetrofit.ServerDataException e) {
            }

            showProgressDialog(false);
            setupLabels();
        });

    }

    public void setupLabels() {
        if (getActivity() == null) {
            return;
        }
        // The null check runs inside the posted block, so it reads configuration as it stands when
        // the UI thread runs it.
        getActivity().runOnUiThread(() -> {
            if (configuration == null) {
                return;
            }
            String stringHintClub = Utils.getStringText(getString(R.string.activity_handicap_club_hint), configuration.labelSelectClub);
            String stringHintBrand = Utils.getStringText(getString(R.string.activity_handicap_brand_hint), configuration.labelSelectBrand);
            String stringHintField = Utils.getStringText(getString(R.string.activity_handicap_field_hint), configuration.labelSelectField);

            club.setHint(stringHintClub);
            field.setHint(stringHintField);
            brand.setHint(stringHintBrand);

            detailHandicap.setText(Utils.getStringText(getString(R.string.handicap_see), configuration.showScoresButton));
            calculateHandicap.setText(Utils.getStringText(getString(R.string.activity_calculate_handicap), configuration.calculateHandicapButton));

        });
    }

    public void setupMemberInfo() {
        // Needs the fragment added as well as an activity, because it touches views and reads the
        // options used by the image loader.
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(() -> {
                if (userFedegolf != null) {

                    if (!TextUtils.isEmpty(userFedegolf.photoUrl)) {
                        // When a URL is present, ClubSimpleImageLoadingListener receives this
                        // image's own spinner; without a URL only that spinner is hidden.
                        ImageLoader.getInstance().displayImage(userFedegolf.photoUrl, photoImage, options, new ClubSimpleImageLoadingListener(progressPhoto));
                    } else progressPhoto.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(userFedegolf.barCodeUrl)) {
                        ImageLoader.getInstance().displayImage(userFedegolf.barCodeUrl, barCodeImage, options, new ClubSimpleImageLoadingListener(progressBarCode));
                    } else progressBarCode.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(userFedegolf.levelLogo)) {
                        levelImage.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(userFedegolf.levelLogo, levelImage, options, new ClubSimpleImageLoadingListener(progressLevel));
                    } else {
                        progressLevel.setVisibility(View.GONE);
                        levelImage.setVisibility(View.GONE);
                    }
                    // Each text view is made visible before its check, so a view hidden by an
                    // earlier call reappears once data is present.
                    memberName.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(userFedegolf.name)) {
                        memberName.setText(userFedegolf.name.trim() + " " + userFedegolf.lastName.trim());
                    } else memberName.setVisibility(View.GONE);

                    memberType.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(userFedegolf.level)) {
                        memberType.setText(userFedegolf.level.trim());
                    } else memberType.setVisibility(View.GONE);

                    memberClub.setVisibility(View.VISIBLE);
                    // For club, field, brand and handicap, a non-empty value from mContext wins
                    // over the card's. For example, a saved handicap "12" is shown even if the
                    // card says "14". If both are empty the view is hidden.
                    if (!TextUtils.isEmpty(mContext.getFedegolfClub())) {
                        memberClub.setText(mContext.getFedegolfClub().trim());
                    } else if (!TextUtils.isEmpty(userFedegolf.clubName)) {
                        memberClub.setText(userFedegolf.clubName.trim());
                    } else memberClub.setVisibility(View.GONE);

                    memberIndex.setVisibility(View.VISIBLE);
                    // Index has no empty check and is shown on every call.
                    memberIndex.setText("Index:" + userFedegolf.index);

                    memberField.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mContext.getFedegolfField())) {
                        memberField.setText(mContext.getFedegolfField().trim());
                    } else if (!TextUtils.isEmpty(userFedegolf.fieldGolf)) {
                        memberField.setText(userFedegolf.fieldGolf.trim());
                    } else memberField.setVisibility(View.GONE);

                    memberBrand.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mContext.getFedegolfBrand())) {
                        memberBrand.setText(mContext.getFedegolfBrand().trim());
                    } else if (!TextUtils.isEmpty(userFedegolf.brand)) {
                        memberBrand.setText(userFedegolf.brand.trim());
                    } else memberBrand.setVisibility(View.GONE);

                    memberHandicap.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mContext.getHandicap())) {
                        memberHandicap.setText(mContext.getHandicap().trim());
                    } else if (!TextUtils.isEmpty(userFedegolf.handicap)) {
                        memberHandicap.setText(userFedegolf.handicap.trim());
                    } else memberHandicap.setVisibility(View.GONE);

                    // Shows the player code only when the card has one.
                    if (!TextUtils.isEmpty(userFedegolf.codePlayer)) {
                        memberCode.setVisibility(View.VISIBLE);
                        memberCode.setText(userFedegolf.codePlayer);
                    } else memberCode.setVisibility(View.GONE);
                }
            });
        }
    }

    public void detailHandicap() {
        // Opens the scores list; nothing from this fragment is passed in the intent.
        Intent intentListHandicap = new Intent(getActivity(), ClubFedegolfListHandicapActivity.class);
        startActivity(intentListHandicap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running request and drops queued ones, so no queued task runs
        // after the fragment is destroyed.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
