/*
 * Drives a screen where a logged-in member registers guests one at a time, loads a spreadsheet of
 * guests in one go, reuses previous guests, or pre-fills the form from a guest search. The
 * screen's configuration is fetched on a background executor into configGuestV1, and then
 * UI-thread passes use it to set labels, ads, button visibility and which optional rows show. A
 * single add starts with button2, which validates and snapshots the inputs into the s-fields. It
 * can then pass through a geo check activity whose result comes back in onActivityResult. Finally
 * addGuest posts a multipart request built from that snapshot plus the custom fields. The request
 * codes tie each started activity to its branch in onActivityResult, so they must stay distinct.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubPreviousGuestActivity;
import clubs.zerotwo.com.miclubapp.activities.guest.ClubGuestMyRegistersActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertHtmlGuestExcelDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.activities.SearchGuesContractorsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi.SearchValues;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.access.AccessServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubGuestV1Context;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ConfigGuestV1;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ExcelGroupGuestResponse;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Many collaborators used here, such as mContext, service, fields, backgroundExecutor, options and
 * colorClub, are not declared in this class and come from ClubAccessBaseFragment.
 */
public class ClubGuestFragment extends ClubAccessBaseFragment {

    /**
     * Written by the background task in getConfigGuestV1 and read later on the UI thread; it stays
     * null until the first load succeeds, and every reader checks for that.
     */
    ConfigGuestV1 configGuestV1;

    RelativeLayout parentLayout;

    ImageView adImage;
    ViewGroup adImageParent;

    ImageView adHeaderImage;
    ProgressBar progressAdHeaderImage;
    ViewGroup adHeaderImageParent;

    LinearLayout parentFields, parentDocNumber;

    View mServiceProgressView;
    ProgressBar progressAdImage;

    TextView textViewGuest;

    Button button1, button2, buttonGroupLoad, buttonGroupLoadSample, buttonSearch;
    AdsManager adsManagerHeader;
    AdsManager adsManagerBottom;

    TextView titleLastName;
    Button button3;
    EditText editText1, editText2, editTextLastName;
    TextView title1, title2, title3, title4;

    LinearLayout parentLastName;

    /**
     * Values sent as the "action" parameter, choosing the server operation for a single guest or a
     * spreadsheet upload.
     */
    String actionSetGuest = "setinvitado";
    String actionSetGroupGuest = "setcargarexcelinvitadosv1";

    /**
     * Snapshot of the form taken by checkFields, which addGuest later reads on a background
     * thread, possibly after a geo check activity has run in between.
     */
    String sName;
    String sLastName;
    String sDoc;
    /**
     * Date chosen in the picker, in the format returned by getStringDateFormat; cleanFields resets
     * it to "", which makes checkFields ask for a date again.
     */
    String sDate;
    String textDateGuest;

    ClubMember mMember;

    public static int REQUEST_FIELD = 901;
    ClubGuestV1Context moduleContext;

    /**
     * Set from the server flag in setupConfig; when true, the document row is hidden and
     * checkFields, addGuest and fillFormData all skip the document.
     */
    boolean hideDocNumber = false;

    /**
     * Spreadsheet accepted by setCurrentFile, kept here so that addGroupGuest can attach it from
     * its background task.
     */
    ChosenFile file;

    /**
     * Request codes for this fragment's startActivityForResult calls, matched in onActivityResult;
     * giving two of them the same value would send a result to the wrong branch.
     */
    private int REQUEST_ADD_GUEST = 3;
    private int REQUEST_GPS_CHECK_ADD_GUEST = 1;
    private int REQUEST_GPS_CHECK_OLD_GUEST = 2;

    private int REQUEST_SEARCH_GUEST = 4;

    public ClubGuestFragment() {
    }

    public static ClubGuestFragment newInstance() {
        ClubGuestFragment fragment = new ClubGuestFragment();
        Bundle args = new Bundle();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Loaded before the view exists, so that onCreateView can decide whether to fetch the
        // configuration at all.
        mMember = mContext.getMemberInfo(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_user_guests, container, false);

        parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);

        textViewGuest = (TextView) view.findViewById(R.id.textViewGuest);

        button1 = (Button) view.findViewById(R.id.button1);
        button2 = (Button) view.findViewById(R.id.button2);
        buttonGroupLoad = (Button) view.findViewById(R.id.buttonGroupLoad);
        buttonGroupLoadSample = (Button) view.findViewById(R.id.buttonGroupLoadSample);

        parentFields = (LinearLayout) view.findViewById(R.id.parentFields);
        parentDocNumber = (LinearLayout) view.findViewById(R.id.parentDocNumber);

        adImage = (ImageView) view.findViewById(R.id.adImage);
        progressAdImage = (ProgressBar) view.findViewById(R.id.progressAdImage);

        adHeaderImage = (ImageView) view.findViewById(R.id.adHeaderImage);
        progressAdHeaderImage = (ProgressBar) view.findViewById(R.id.progressAdHeaderImage);

        adImageParent = (ViewGroup) view.findViewById(R.id.adImageParent);
        adHeaderImageParent = (ViewGroup) view.findViewById(R.id.adHeaderImageParent);

        editText1 = (EditText) view.findViewById(R.id.editText1);
        editText2 = (EditText) view.findViewById(R.id.editText2);
        button3 = (Button) view.findViewById(R.id.button3);

        title1 = (TextView) view.findViewById(R.id.title1);
        title2 = (TextView) view.findViewById(R.id.title2);
        title3 = (TextView) view.findViewById(R.id.title3);
        title4 = (TextView) view.findViewById(R.id.title4);

        parentLastName = (LinearLayout) view.findViewById(R.id.parentLastName);
        titleLastName = (TextView) view.findViewById(R.id.titleLastName);
        editTextLastName = (EditText) view.findViewById(R.id.editTextLastName);

        buttonSearch = (Button) view.findViewById(R.id.buttonSearch);
        buttonSearch.setOnClickListener(v -> buttonSearch());

        button3.setOnClickListener(v -> button3());

        buttonGroupLoad.setOnClickListener(v -> buttonGroupLoad());
        buttonGroupLoadSample.setOnClickListener(v -> buttonGroupLoadSample());

        button1.setOnClickListener(v -> button1());
        button2.setOnClickListener(v -> button2());

        final ViewGroup showMyGuest = (ViewGroup) view.findViewById(R.id.showMyGuest);
        showMyGuest.setOnClickListener(v -> showMyGuest());

        // init needs the views bound above, because it reassigns them into the base class and sets
        // their texts.
        init();

        // The configuration is only requested for a member with an id, so without one the screen
        // keeps the local labels from init.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getUIGuests();
        }
        return view;
    }

    @Override
    protected void init() {

        super.init();

        // Hands this layout's containers to the base class before setupClubInfo runs, so that it
        // works on this screen's views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;
        setupClubInfo();

        moduleContext = ClubGuestV1Context.getInstance();

        String textMyGuest = "";
        String textOldGuest = "";
        String textButtonAddGuest = "";
        String textHintName = "";
        String textHintDoc = "";

        LabelManager labelManager = LabelManager.getInstance();

        // Local labels are applied first; a label that comes back empty leaves the layout text in
        // place, while setupConfig may override these later with server labels.
        textMyGuest = labelManager.getStringKey(getActivity(), "Invitados", "TextoMisInvitado");
        textOldGuest = labelManager.getStringKey(getActivity(), "Invitados", "TextoInvitadoAnterior");
        textButtonAddGuest = labelManager.getStringKey(getActivity(), "Invitados", "TextoBotonAgregar");
        textHintName = labelManager.getStringKey(getActivity(), "Invitados", "HintNombreInvitado");
        textHintDoc = labelManager.getStringKey(getActivity(), "Invitados", "HintDocumentoInvitado");
        textDateGuest = labelManager.getStringKey(getActivity(), "Invitados", "HintFechaInvitado");

        // The date label always gets a value, because checkFields also uses it in its "missing
        // date" toast.
        if (TextUtils.isEmpty(textDateGuest))
            textDateGuest = getString(R.string.fragment_add_guest_date);

        if (!TextUtils.isEmpty(textOldGuest))
            button1.setText(textOldGuest);

        if (!TextUtils.isEmpty(textButtonAddGuest))
            button2.setText(textButtonAddGuest);

        if (!TextUtils.isEmpty(textMyGuest)) {
            textViewGuest.setText(textMyGuest);
        }

        if (!TextUtils.isEmpty(textHintName)) {
            title2.setText(textHintName);
            editText1.setHint(textHintName);
        }

        if (!TextUtils.isEmpty(textHintDoc)) {
            title3.setText(textHintDoc);
            editText2.setHint(textHintDoc);
        }

        title4.setText(textDateGuest);
        button3.setHint(textDateGuest);

        if (!TextUtils.isEmpty(mContext.getLabelGuest())) {
            title1.setText(mContext.getLabelGuest());
        }
    }

    /**
     * Opens the search screen in guest mode (TYPE_SEARCH 1), and its key/value result is handled
     * in fillFormData. The intro text is added only once the configuration has loaded.
     */
    public void buttonSearch() {

        Intent intent = new Intent(getContext(), SearchGuesContractorsActivity.class);
        intent.putExtra("TYPE_SEARCH", 1);

        if (configGuestV1 != null) {
            intent.putExtra("TEXT_INTRO", configGuestV1.introSearchGuest);
        }
        startActivityForResult(intent, REQUEST_SEARCH_GUEST);
    }

    /**
     * The picker callback stores the date in sDate in the format used for the request, and shows
     * it on the button in display format.
     */
    public void button3() {

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {

                sDate = getStringDateFormat(year, month, day);
                button3.setText(Utils.getvisualFormatDate(sDate, Utils.FORMAT_DATE));
            }
        });
    }

    /**
     * Posts to the UI thread first so that the isAdded check in getConfigGuestV1 runs there,
     * before work moves to the background executor.
     */
    public void getUIGuests() {

        getActivity().runOnUiThread(() -> {
            getConfigGuestV1();
        });
    }

    public void getConfigGuestV1() {

        if (!isAdded()) return;

        // A failed request only shows a dialog and does not stop the task: the label, ad and
        // config passes below still run and fall back to defaults when configGuestV1 is still
        // null.
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {

                // Stored in the shared ClubGuestV1Context singleton too, so other screens of the
                // module can read the same configuration.
                configGuestV1 = service.getConfigGuestV1();
                moduleContext.setConfigGuestV1(configGuestV1);

            } catch (IllegalStateException e) {
                // An IllegalStateException is only logged and shows no dialog to the user.
                e.printStackTrace();
            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Each of these steps checks for a live activity and moves its view work onto the UI
            // thread itself, since this code runs on the executor.
            setConfigLabels();

            showProgressDialog(false);
            repaintFields(true);
            setupAds();
            setupConfig();

        });

    }

    public void setConfigLabels() {

        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (configGuestV1 != null) {
                // Replaces the inherited custom field list with the server's, which
                // repaintFields(true) then draws and addGuest later submits.
                fields = configGuestV1.fields;

                // A single server flag shows or hides both the spreadsheet upload button and its
                // sample link together.
                boolean showg = Utils.checkShowServiceField(configGuestV1.allowLoadMultipleGuests);

                buttonGroupLoad.setVisibility(showg ? View.VISIBLE : View.GONE);
                buttonGroupLoadSample.setVisibility(showg ? View.VISIBLE : View.GONE);

                String label;
                String text;

                text = getString(R.string.fragment_load_excel_group_guest);
                label = configGuestV1.labelLoadMultipleGuests;
                text = Utils.getStringText(text, label);
                buttonGroupLoad.setText(text);

                text = getString(R.string.show_group_load_sample);
                label = configGuestV1.labelLoadMultipleGuestsSample;
                text = Utils.getStringText(text, label);

                // The sample button text is underlined over its whole length so that it looks like
                // a link.
                SpannableString ss = new SpannableString(text);
                ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
                buttonGroupLoadSample.setText(ss);
            }

        });
    }

    /**
     * Two ad managers are built, one for the header slot and one for the bottom slot, each with
     * its own list and timing from the config. They are only created when the config has an ads
     * block, which is why onDestroy checks them for null.
     */
    public void setupAds() {

        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (configGuestV1 != null && configGuestV1.ads != null) {

                adsManagerHeader = new AdsManager(getActivity(), adHeaderImage, progressAdHeaderImage, options,
                        configGuestV1.ads.adsListHeader, configGuestV1.ads.timeHeader, adHeaderImageParent, "top");
                adsManagerHeader.setupAds(0);

                adsManagerBottom = new AdsManager(getActivity(), adImage, progressAdImage, options,
                        configGuestV1.ads.adsList, configGuestV1.ads.time, adImageParent, "bottom");
                adsManagerBottom.setupAds(0);
            }
        });
    }

    public void setupConfig() {

        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {

            String text = "";
            String label = "";

            if (configGuestV1 != null) {

                // Each label is replaced only when the server sends a value for it; a null keeps
                // the text set by init.
                if (configGuestV1.labelGuestName != null) {
                    text = getString(R.string.fragment_add_guest_name);
                    label = configGuestV1.labelGuestName;
                    text = Utils.getStringText(text, label);
                    title2.setText(text);
                    editText1.setHint(text);
                }

                if (configGuestV1.labelIdentificationNumberGuest != null) {
                    text = getString(R.string.fragment_add_guest_doc);
                    label = configGuestV1.labelIdentificationNumberGuest;
                    text = Utils.getStringText(text, label);

                    title3.setText(text);
                    editText2.setHint(text);
                }

                if (configGuestV1.labelPreviousGuests != null) {
                    text = getString(R.string.fragment_add_old_guest_btn);
                    label = configGuestV1.labelPreviousGuests;
                    text = Utils.getStringText(text, label);

                    button1.setText(text);
                }

                // The flag is inverted here: a true value hides the previous guests button.
                if (configGuestV1.hidePreviousGuestsButton != null) {

                    boolean show = Utils.checkShowServiceField(configGuestV1.hidePreviousGuestsButton);
                    button1.setVisibility(show ? View.GONE : View.VISIBLE);
                }

                boolean showSearch = Utils.checkShowServiceField(configGuestV1.allowSearchGuest);
                if (showSearch) {
                    buttonSearch.setVisibility(View.VISIBLE);

                    text = getString(R.string.guest_search_guest);
                    label = configGuestV1.labelButtonSearchGuest;
                    text = Utils.getStringText(text, label);
                    buttonSearch.setText(text);

                } else {
                    buttonSearch.setVisibility(View.GONE);
                }

            } else buttonSearch.setVisibility(View.GONE);

            // no config loaded: keep the layout defaults for last name and document
            if (configGuestV1 == null) return;

            // The last name row always gets its label from the server or the resource default, but
            // its visibility depends on showLastNameField.
            text = getString(R.string.access_lastname);
            label = configGuestV1.labelLastNameGuest;
            text = Utils.getStringText(text, label);

            titleLastName.setText(text);
            editTextLastName.setHint(text);

            boolean showLastname = Utils.checkShowServiceField(configGuestV1.showLastNameField);

            parentLastName.setVisibility(showLastname ? View.VISIBLE : View.GONE);

            hideDocNumber = Utils.checkShowServiceField(configGuestV1.hideIdentificationNumber);

            parentDocNumber.setVisibility(hideDocNumber ? View.GONE : View.VISIBLE);

        });
    }

    /**
     * Validates in screen order and stops at the first failing field, which gets an error mark and
     * focus. It stores the values into sName, sLastName and sDoc as it goes, so a true result
     * means that the snapshot used by addGuest is current.
     */
    private boolean checkFields() {

        sName = editText1.getText().toString();
        if (TextUtils.isEmpty(sName)) {
            editText1.setError(getString(R.string.invalid_field));
            editText1.requestFocus();
            return false;
        }

        //region: analize lastname field
        if (parentLastName.getVisibility() == View.VISIBLE) {

            sLastName = editTextLastName.getText().toString();
            // A visible last name is required only when mandatoryLastNameField says so; otherwise
            // an empty value is accepted and addGuest leaves it out.
            boolean mandatory = Utils.checkShowServiceField(configGuestV1.mandatoryLastNameField);
            if (mandatory) {
                if (TextUtils.isEmpty(sLastName)) {
                    editTextLastName.setError(getString(R.string.invalid_field));
                    editTextLastName.requestFocus();
                    return false;
                }
            }
        }
        //endregion

        sDoc = editText2.getText().toString();
        // The document text is always read, but it is only required while its row is shown.
        if (!hideDocNumber) {

            if (TextUtils.isEmpty(sDoc)) {
                editText2.setError(getString(R.string.invalid_field));
                editText2.requestFocus();
                return false;
            }
        }

        // Clears an earlier error on the date button before checking, so that a date picked since
        // the last try removes the mark.
        button3.setError(null);
        if (TextUtils.isEmpty(sDate)) {

            showToastMesagge(getString(R.string.invalid_field) + ": " + textDateGuest);
            button3.setError(getString(R.string.invalid_field));
            button3.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Called from addGuest's background task, so the resets run on the UI thread. sDate is cleared
     * along with the button text so that the next add cannot reuse the old date.
     */
    public void cleanFields() {

        getActivity().runOnUiThread(() -> {
            editText1.setText("");
            editText2.setText("");
            editTextLastName.setText("");
            button3.setText("");

            sDate = "";
        });
    }

    /**
     * Only raises the flag and starts the picker; the upload itself starts in setCurrentFile once
     * a file is chosen.
     */
    public void buttonGroupLoad() {

        isLoadingExcelFile = true;
        loadFile();
    }

    public void buttonGroupLoadSample() {

        if (configGuestV1 != null && !TextUtils.isEmpty(configGuestV1.urlLoadMultipleSampleGuest))
            showURL(configGuestV1.urlLoadMultipleSampleGuest);
    }

    /**
     * Runs for every file the base picker delivers, but acts only while the spreadsheet flag is
     * set. Only the .xlsx and .xls MIME types, compared ignoring case, are kept and uploaded; any
     * other type, or a blank type, shows the "must load xls" dialog.
     */
    @Override
    protected void setCurrentFile(ChosenFile file) {
        super.setCurrentFile(file);

        if (isLoadingExcelFile) {
            String mimeType = file.getMimeType();
            boolean exelValidate = false;

            if (!TextUtils.isEmpty(mimeType) && (
                    mimeType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") ||
                            mimeType.equalsIgnoreCase("application/vnd.ms-excel"))
            ) {
                exelValidate = true;
                this.file = file;
                addGroupGuest();
            }

            if (!exelValidate) {
                showDialogResponse(getString(R.string.must_load_xls_file_guest_admited));
            }
        }
    }

    public void showMyGuest() {

        Intent intent = new Intent(getActivity(), ClubGuestMyRegistersActivity.class);
        startActivity(intent);
    }

    /**
     * Re-reads the member on the background thread and silently returns without one. It posts the
     * action and user id, with the file as part "Archivo", and shows the result in the HTML
     * dialog.
     */
    public void addGroupGuest() {

        backgroundExecutor.execute(() -> {

            mMember = mContext.getMemberInfo(null);
            if (mMember == null || TextUtils.isEmpty(mMember.idMember)) {
                return;
            }

            showProgressDialog(true);

            ClubServerResponse response = null;

            try {

                List<MultipartBody.Part> partsParams = new ArrayList<>();
                HashMap<String, String> params = new HashMap<>();
                String keyAction = actionSetGroupGuest;
                params.put("action", keyAction);
                // The user id key is taken from mContext rather than fixed, unlike addGuest, which
                // uses "IDSocio".
                params.put(mContext.getKeyParamWSUserId(), mMember.idMember);

                if (file != null)
                    partsParams.add(RetrofitUtils.createMultipartParam(file, "Archivo"));

                response = service.sendPostGuestList(params, partsParams);
                if (response != null) {
                    // The response data is cast to ExcelGroupGuestResponse, so for this action the
                    // service is expected to return that type or null.
                    showHtmlExcelDialog(response.status, response.message, (ExcelGroupGuestResponse) response.data);
                }

            } catch (IOException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });
    }

    /**
     * A missing result object gives an empty HTML body, so the dialog still opens with the status
     * and message alone.
     */
    private void showHtmlExcelDialog(boolean status, String message, ExcelGroupGuestResponse response) {

        String html = "";
        if (response != null) {
            html = response.htmlResume;
        }

        DialogFragment dialog = AlertHtmlGuestExcelDialogFragment.newInstance(colorClub,
                html, message, status, getString(R.string.close), null);

        if (getFragmentManager() != null && dialog != null)
            dialog.show(getFragmentManager(), "dialog_html_excel");
    }

    /**
     * Guards the snapshot again, because this also runs after a geo check result and must not post
     * without a name, a date, or a required document.
     */
    public void addGuest() {

        if (TextUtils.isEmpty(sName) || TextUtils.isEmpty(sDate))
            return;

        if (!hideDocNumber && TextUtils.isEmpty(sDoc)) return;

        backgroundExecutor.execute(() -> {

            mMember = mContext.getMemberInfo(null);
            if (mMember == null || TextUtils.isEmpty(mMember.idMember)) {
                return;
            }

            showProgressDialog(true);

            ClubServerResponse response = null;

            try {

                HashMap<String, String> params = new HashMap<>();
                List<MultipartBody.Part> partsParams = new ArrayList<>();
                String keyAction = actionSetGuest;
                params.put("action", keyAction);
                // Last name and document are sent only when non-empty, so a hidden or optional
                // field leaves its key out of the request.
                params.put("IDSocio", mContext.getMemberInfo(null).idMember);
                params.put("Nombre", sName);

                if (!TextUtils.isEmpty(sLastName))
                    params.put("Apellido", sLastName);

                if (!TextUtils.isEmpty(sDoc))
                    params.put("NumeroDocumento", sDoc);

                params.put("FechaIngreso", sDate);
                // Custom field answers go as a single bracketed list in ValoresFormulario, while
                // files and signatures go as multipart parts below.
                params.put("ValoresFormulario", getValuesForm());

                if (fields != null) {
                    for (ClubField field : fields) {
                        // A field whose selected value is a ChosenFile is attached as a file part
                        // under its paramSendPost name; fields without that name are skipped.
                        if (field.objValueSelected != null && !TextUtils.isEmpty(field.paramSendPost) && (field.objValueSelected instanceof ChosenFile))
                            partsParams.add(RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, field.paramSendPost));
                        // A signature pad field with a value is attached under a key built from
                        // "Firma" and the field's paramSendPost.
                        if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) && !TextUtils.isEmpty(field.valueSelected)) {
                            String key = Utils.getStringText("Firma", field.paramSendPost);

                            partsParams.add(RetrofitUtils.createMultipartParam(field.valueSelected, key));
                        }
                    }
                }

                response = service.sendPostActionFiles(params, partsParams);
                if (response != null) {
                    showDialogResponse(response.message);
                }

            } catch (IOException | AccessServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (AccessServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // These run after success and after handled errors alike, so the form is cleared and
            // redrawn even when the server call failed.
            showProgressDialog(false);
            cleanFields();
            repaintFields(true);
        });
    }

    /**
     * Joins each field's getDataGuestPost text with commas inside brackets; for example, two
     * fields returning A and B give "[A,B]", and a null field list gives "[]".
     */
    public String getValuesForm() {

        String values = "[";
        if (fields == null) return "[]";

        for (ClubField field : fields) {
            if (!values.equals("[")) {
                values += ",";
            }
            values += field.getDataGuestPost();
        }
        values += "]";
        return values;
    }

    /**
     * Started for a result, so that a successful pick of a previous guest reloads the
     * configuration in onActivityResult.
     */
    private void addOldGuest() {
        Intent intent = new Intent(getActivity(), ClubPreviousGuestActivity.class);
        startActivityForResult(intent, REQUEST_ADD_GUEST);
    }

    /**
     * Returns without doing anything if there is no context or geo setting. Without geo
     * referencing it opens previous guests at once; otherwise it opens the geo check first and
     * continues from onActivityResult.
     */
    public void button1() {

        if (mContext == null) return;
        ClubGeoServer geoGeneral = mContext.getGeoGeneral();

        if (geoGeneral == null) return;

        boolean isGeoValidate = geoGeneral.isGeoReferenced();

        if (!isGeoValidate) {
            addOldGuest();
        } else {

            ClubGeoInfo clubGeoInfo = new ClubGeoInfo(geoGeneral.latitude,
                    geoGeneral.longitude, geoGeneral.range,
                    geoGeneral.message, geoGeneral.isGeoReferenced());

            Intent intent = new Intent(getActivity(), ClubGeoCheckActivity.class);
            intent.putExtra("PARAM_GEO_OBJ", clubGeoInfo);
            startActivityForResult(intent, REQUEST_GPS_CHECK_OLD_GUEST);
        }
    }

    /**
     * Validation runs before any geo check, so the s-field snapshot is ready when addGuest is
     * called, whether directly or after the check returns.
     */
    public void button2() {

        if (checkFields()) {
            if (checkCustomFields(true)) {

                ClubGeoServer geoGeneral = mContext.getGeoGeneral();

                // Without a geo setting the add stops here, even though the form passed
                // validation.
                if (geoGeneral == null) return;

                boolean isGeoValidate = geoGeneral.isGeoReferenced();

                if (!isGeoValidate) {
                    addGuest();

                } else {

                    ClubGeoInfo clubGeoInfo =
                            new ClubGeoInfo(geoGeneral.latitude,
                                    geoGeneral.longitude, geoGeneral.range, geoGeneral.message,
                                    geoGeneral.isGeoReferenced()
                            );
                    Intent intent = new Intent(getActivity(), ClubGeoCheckActivity.class);
                    intent.putExtra("PARAM_GEO_OBJ", clubGeoInfo);
                    startActivityForResult(intent, REQUEST_GPS_CHECK_ADD_GUEST);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, and cancelled activities leave the form untouched.
        if (resultCode == Activity.RESULT_OK) {

            // add old guest...
            if (requestCode == REQUEST_GPS_CHECK_OLD_GUEST) {
                // The geo check reports a pass in PARAM_RESULT; a missing extra counts as a
                // failure and nothing is added.
                if (data.getBooleanExtra("PARAM_RESULT", false)) {
                    addOldGuest();
                }
            }

            // add guest...
            if (requestCode == REQUEST_GPS_CHECK_ADD_GUEST) {
                if (data.getBooleanExtra("PARAM_RESULT", false)) {
                    addGuest();
                }
            }

            // refresh guest
            if (requestCode == REQUEST_ADD_GUEST) {
                getUIGuests();
            }

            //region: search guest
            if (requestCode == REQUEST_SEARCH_GUEST) {

                if (data != null) {
                    // The search screen returns key/value pairs under DATA_RESULT, and these are
                    // copied into the form fields.
                    ArrayList<SearchValues> list = data.getParcelableArrayListExtra("DATA_RESULT");
                    fillFormData(list);
                }
            }
            //endregion

        }
    }

    //region: methods for search guest
    private void fillFormData(ArrayList<SearchValues> list) {

        // An empty or null result changes nothing. The document is filled only while its row is
        // shown, but the last name is filled even when its row is hidden.
        if(list!=null && list.size()>0){

            fillData(list, "Nombre", editText1);
            if(!hideDocNumber){
                fillData(list, "Documento", editText2);
            }

            fillData(list, "Apellido", editTextLastName);
        }
    }

    /**
     * Writes to the EditText that is passed in, not to the field of the same name. Keys match
     * ignoring case and the first match wins: for pairs (nombre, X) and (Nombre, Y) with key
     * "Nombre", X is used.
     */
    private void fillData(ArrayList<SearchValues> list, String key, EditText editText1) {

        for (SearchValues values : list){
            if(values.getKey().equalsIgnoreCase(key)){

                editText1.setText(values.getValue());
                break;
            }
        }
    }
    //endregion

    @Override
    public void onDestroy() {
        // Stops the timed rotation of both ad slots; the null checks cover screens whose
        // configuration had no ads, where setupAds never built the managers.
        super.onDestroy();

        if (adsManagerHeader != null) adsManagerHeader.stopAds();
        if (adsManagerBottom != null) adsManagerBottom.stopAds();
    }
}
