/*
 * Shows a registration form for the event selected in the events module and submits the member's
 * answers. onCreate binds the views and calls init, which reads the member and the shared
 * EventsModuleContext. setupEvent then sets up the labels, and repaintFields builds one cell per
 * ClubField through createView, registering each input view in mResultViews under the field id.
 * Answers live on the ClubField objects of mEvent and are updated by dialogs, activity results and
 * picker callbacks; checkFields copies typed values into them before setEvent posts everything on
 * a background thread. A successful reply may add the event to the device calendar, then either
 * hands over to PayManager or returns to the main navigation screen.
 */
package clubs.zerotwo.com.miclubapp.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSignaturePadActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.events.EventsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEventCategory;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;

/**
 * Relies on ClubesActivity for mContext, parentClubLayout, mProgressView, the paramPhotoRequested
 * and paramFileRequested markers, and the dialog, picker and progress helpers called throughout.
 */
public class ClubEventFormActivity extends ClubesActivity {

    /**
     * Created in init and only called from tasks on backgroundExecutor: getBeneficiaries uses it
     * for the beneficiary lookup and setEvent for the submission.
     */
    EventsServiceClientRetrofit service;

    LinearLayout parentFieldsLayout;
    /**
     * Input views registered by createView, one per rendered field, in field order. Every entry
     * except the TITLE button carries the field id as its tag, which getFieldViewById matches. The
     * list is replaced on each repaint, so views from an earlier paint are never returned.
     */
    List<View> mResultViews;

    /**
     * Handed to the base class as mProgressView in init.
     */
    View mServiceProgressView;

    /**
     * Handed to the base class as parentClubLayout in init.
     */
    RelativeLayout parentLayout;

    /**
     * changeParticipant starts the beneficiary lookup. changeParticipantMember switches back to
     * the logged-in member and is shown only after a beneficiary has been picked.
     */
    Button changeParticipant, changeParticipantMember;

    /**
     * Triggers validation and submission through sendButton().
     */
    Button sendButton;

    /**
     * Shown only when the event allows category selection; its text comes from
     * labelSelectCategory.
     */
    Button selectCategory;

    /**
     * Shows the name of categorySelected once the user picks one in selectCategory.
     */
    TextView categorySelectedText;

    /**
     * Shared module state read once in init; when it is null, every field below stays null and
     * setupEvent closes the screen.
     */
    EventsModuleContext eventContext;
    /**
     * May be null. setupEvent then leaves the label visibility as the layout defines it.
     */
    EventConfig eventConfig;
    EventManager eventManager;
    /**
     * Supplies the server action names used by setEvent and startPayActivity; both return early
     * when it is null.
     */
    EventAction eventAction;

    /**
     * Logged-in member; setupEvent closes the screen when it is null.
     */
    ClubMember mMember;
    /**
     * The event whose fields, categories and flags drive the whole form; its ClubField objects
     * hold the current answers.
     */
    ClubEvents mEvent;
    /**
     * Filled by getBeneficiaries. List positions match the order of names shown by
     * showBeneficiaries, which onActivityResult relies on.
     */
    List<ClubReservationBeneficiary> mMemberBeneficiaries;
    /**
     * Null while the member registers themself. When set, setEvent sends its id as
     * IDSocioBeneficiario and startPayActivity uses its name in the summary.
     */
    ClubReservationBeneficiary beneficiarySelected;
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";

    /**
     * Request code for the beneficiary list. onActivityResult reads the chosen position back from
     * the result.
     */
    public static int REQUEST_BENEFECIARY = 900;
    /**
     * Request code for the SELECT and RADIO option lists. onActivityResult reads the field id and
     * the chosen value back from the result.
     */
    public static int REQUEST_FIELD = 901;

    TextView nameEvent;
    TextView nameParticipant;
    TextView tDate;

    /**
     * Last image delivered to setCurrentPhotoTakePath.
     */
    ChosenImage choosenImage;
    /**
     * Last file delivered to setCurrentFile.
     */
    ChosenFile choosenFile;

    /**
     * Single worker thread, so network tasks run one at a time in the order they are submitted. A
     * beneficiary lookup and a submission never overlap.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can resolve these views.
        setContentView(R.layout.activity_club_event_form);

        nameEvent = findViewById(R.id.nameEvent);
        nameParticipant = findViewById(R.id.nameParticipant);
        changeParticipantMember = findViewById(R.id.changeParticipantMember);
        changeParticipant = findViewById(R.id.changeParticipant);
        parentFieldsLayout = findViewById(R.id.parentFieldsLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        tDate = findViewById(R.id.tDate);
        parentLayout = findViewById(R.id.parentLayout);
        selectCategory = findViewById(R.id.selectCategory);
        categorySelectedText = findViewById(R.id.categorySelectedText);
        sendButton = findViewById(R.id.sendButton);

        selectCategory.setOnClickListener(view -> selectCategory());
        changeParticipant.setOnClickListener(view -> changeParticipant());
        changeParticipantMember.setOnClickListener(view -> changeParticipantMember());
        sendButton.setOnClickListener(view -> sendButton());

        // Runs after every view is bound, because setupEvent writes to them straight away.
        init();
    }

    void init() {
        // The base-class layout and progress fields are set before setupClubInfo and any progress
        // helper is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        service = new EventsServiceClientRetrofit(this);

        // May return null; setupEvent then finishes the activity.
        mMember = mContext.getMemberInfo(null);

        eventContext = EventsModuleContext.getInstance();

        if (eventContext != null) {
            eventAction = eventContext.getEventAction();
            eventManager = eventContext.getEventManager();
            // Read straight from the manager's field, so it can be null; setupEvent checks it
            // before use.
            eventConfig = eventManager.config;
            // The event the previous screen stored in the shared context; this screen reads and
            // edits this object directly.
            mEvent = eventContext.getEventDetailSelected();
        }

        setupEvent();
    }

    private void setupEvent() {

        // finish() does not stop the rest of this method from running, hence the return right
        // after it.
        if (mEvent == null) {
            finish();
            return;
        }

        if (mMember == null) {
            finish();
            return;
        }

        nameEvent.setText(mEvent.title);

        // name_participant is a format string that receives the display name; onActivityResult and
        // changeParticipantMember rewrite the same text.
        nameParticipant.setText(String.format(getString(R.string.name_participant), mMember.memberName));

        tDate.setText(Utils.getvisualFormatDate(mEvent.date, Utils.FORMAT_DATE));

        if (eventConfig != null) {
            nameEvent.setVisibility(eventConfig.isAllowPlaceLabelEventForm() ? View.VISIBLE : View.GONE);
            nameParticipant.setVisibility(eventConfig.isAllowNameLabelEventForm() ? View.VISIBLE : View.GONE);
            // The participant change button follows the same flag as the name label, so hiding the
            // name also removes beneficiary selection.
            changeParticipant.setVisibility(eventConfig.isAllowNameLabelEventForm() ? View.VISIBLE : View.GONE);
        }

        // The same server flag controls both the button and the selected-category text, so they
        // always appear together.
        selectCategory.setVisibility(Utils.checkShowServiceField(mEvent.allowSelectCategory) ? View.VISIBLE : View.GONE);

        categorySelectedText.setVisibility(Utils.checkShowServiceField(mEvent.allowSelectCategory) ? View.VISIBLE : View.GONE);

        // Kept in a field because sendButton reuses it in the missing-category message.
        labelSelectCategory = Utils.getStringText(getString(R.string.event_select_category), mEvent.labelSelectCategory);

        selectCategory.setText(labelSelectCategory);

        // Enforced in sendButton before field validation runs.
        mandatoryCategory = Utils.checkShowServiceField(mEvent.requiredSelectCategory);

        // Fields are drawn last, after the header views are set up.
        repaintFields();

    }

    /**
     * Set only by setupEvent from the event's required flag.
     */
    boolean mandatoryCategory = false;
    String labelSelectCategory = "";
    /**
     * Null until the user picks a category. It survives repaints, and setEvent sends its id as
     * IDCategoria.
     */
    ClubEventCategory categorySelected;

    /**
     * Rebuilds every cell from the current ClubField values, so any answer already stored in
     * valueSelected reappears. Text typed into an edit box is not kept unless checkFields copied
     * it into its field first; the SELECT and SIGNED_PAD click handlers do that before leaving the
     * screen.
     */
    private void repaintFields() {

        if (mEvent != null) {
            // Clears the old cells first so that repeated repaints do not stack duplicate fields.
            parentFieldsLayout.removeAllViews();

            if (mEvent.fields != null) {
                // A fresh list drops views from the previous paint; it is only replaced when the
                // event has fields.
                mResultViews = new ArrayList<>();
                for (int i = 0; i < mEvent.fields.size(); i++) {
                    View view = createView(mEvent.fields.get(i));
                    // Fields of an unrecognised type get no cell and no entry in mResultViews.
                    if (view != null) {
                        parentFieldsLayout.addView(view);
                    }
                }
            }
        }

    }

    /**
     * Picks a cell layout by comparing field.type case-insensitively with the enum names;
     * TERMS_CONDITIONS comes from the reservation field types. Each branch inflates a cell, calls
     * setColor, prefills it from valueSelected, registers the input view in mResultViews and
     * returns the cell. Returns null for an unknown type or a missing inflater.
     */
    private View createView(final ClubField field) {

        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {

                // The TITLE button gets no tag, so getFieldViewById never returns it. checkFields
                // also exempts TITLE from the required check.
                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
                setColor(cell);
                Button s = (Button) cell.findViewById(R.id.text1);
                s.setText(field.name);
                mResultViews.add(s);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {

                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(cell);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) cell.findViewById(R.id.editText);
                editText.setHint(field.name);
                // The tag is the key checkFields uses, through getFieldViewById, to read the typed
                // text back.
                editText.setTag(field.id);
                TextViewSFUIDisplayThin tView = (TextViewSFUIDisplayThin) cell.findViewById(R.id.textView);
                tView.setText(field.name);

                // Restores the stored text so that a repaint does not blank an answer already
                // captured.
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {

                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_res_textarea_cell, null);
                setColor(cell);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) cell.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                TextViewSFUIDisplayThin tView = (TextViewSFUIDisplayThin) cell.findViewById(R.id.textView);
                tView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {

                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(cell);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) cell.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                // Numeric keyboard that also allows a sign and a decimal point.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                TextViewSFUIDisplayThin tView = (TextViewSFUIDisplayThin) cell.findViewById(R.id.textView);
                tView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(cell);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) cell.findViewById(R.id.editText);
                editText.setHint(field.name);
                editText.setTag(field.id);
                // Email-address keyboard variation on a plain text input.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                TextViewSFUIDisplayThin tView = (TextViewSFUIDisplayThin) cell.findViewById(R.id.textView);
                tView.setText(field.name);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }
                mResultViews.add(editText);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {

                // DATE cells use a button that opens a picker; the chosen value is written to the
                // field and shown in the side text view.
                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(cell);
                Button s = (Button) cell.findViewById(R.id.sendButton);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) cell.findViewById(R.id.textView);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    // Shows the stored date through the field's own display formatting, not the
                    // raw stored string.
                    textView.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                }
                s.setTag(field.id);
                s.setText(field.name);
                s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {

                                // The date is stored on the field right away and only the label is
                                // updated; the form is not repainted, so text typed elsewhere is
                                // kept.
                                field.valueSelected = ClubEventFormActivity.this.getStringDateFormat(year, month, day);

                                textView.setText(String.format(ClubEventFormActivity.this.getString(R.string.value_selected), field.getValueFormatSelected()));

                            }
                        });
                    }
                });
                mResultViews.add(s);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {

                // TIME cells work like DATE cells but use the hour picker and getStringHourFormat.
                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(cell);
                Button s = (Button) cell.findViewById(R.id.sendButton);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) cell.findViewById(R.id.textView);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView.setText(String.format(getString(R.string.value_selected), field.getValueFormatSelected()));
                }

                s.setTag(field.id);
                s.setText(field.name);
                s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hourOfDay, int minute) {
                                field.valueSelected = ClubEventFormActivity.this.getStringHourFormat(hourOfDay, minute);
                                textView.setText(String.format(ClubEventFormActivity.this.getString(R.string.value_selected), field.getValueFormatSelected()));
                            }
                        });
                    }
                });
                mResultViews.add(s);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(cell);
                Button s = (Button) cell.findViewById(R.id.sendButton);
                s.setTag(field.id);
                s.setText(field.name);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) cell.findViewById(R.id.textView);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    // Unlike DATE and TIME, the raw stored value is shown unformatted.
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }

                s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies typed text into the fields first, because the REQUEST_FIELD
                        // result triggers a repaint that rebuilds every edit box from
                        // valueSelected.
                        ClubEventFormActivity.this.checkFields(false);
                        // The field id goes with the request so onActivityResult can tell which
                        // field the chosen value belongs to.
                        ClubEventFormActivity.this.showIntentList(ClubEventFormActivity.this, (field.values).split(","), field.id, REQUEST_FIELD);
                    }
                });
                mResultViews.add(s);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {

                // CHECKBOX fields allow several options and store them as one comma-joined string.
                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_res_button, null);
                setColor(cell);
                Button s = (Button) cell.findViewById(R.id.sendButton);
                s.setTag(field.id);
                s.setText(field.name);
                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) cell.findViewById(R.id.textView);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                }

                s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] options = (field.values).split(",");
                        // Every option starts unchecked; it is pre-checked only when the field
                        // already has a stored selection.
                        boolean[] values = new boolean[options.length];

                        // Pre-check the options already stored in the field
                        if (!TextUtils.isEmpty(field.valueSelected)) {
                            // The comparison is case-insensitive. For example, values "A,B,C" with
                            // stored "b" give checked states false, true, false.
                            String[] optionsSelected = (field.valueSelected).split(",");

                            for (int i = 0; i < options.length; i++) {
                                boolean res = findOption(options[i], optionsSelected);
                                values[i] = res;
                            }
                        }

                        ClubEventFormActivity.this.showMultiChoiceDialog(options, values, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(ArrayList<String> choices) {
                                // A null result leaves the stored value unchanged. An empty list
                                // stores "" and shows it as the selection.
                                if (choices != null) {
                                    String value = "";
                                    for (String s : choices) {
                                        // A comma goes before every choice except the first, so
                                        // choices A and C become "A,C".
                                        if (!TextUtils.isEmpty(value)) {
                                            value += ",";
                                        }
                                        value += s;
                                    }
                                    field.valueSelected = value;
                                    textView.setText(String.format(ClubEventFormActivity.this.getString(R.string.value_selected), field.valueSelected));
                                }
                            }
                        });
                    }
                });
                mResultViews.add(s);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                // IMAGE cells show a preview, a pick button and a delete control; the chosen image
                // object is what setEvent uploads.
                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_image_cell, null);
                setColor(cell);

                TextView s = (TextView) cell.findViewById(R.id.name);
                s.setText(field.name);
                Button b = (Button) cell.findViewById(R.id.sendButton);

                final ImageView image = (ImageView) cell.findViewById(R.id.imageview);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    Picasso.with(this).load(field.valueSelected).into(image);
                }

                final ViewGroup deleteView = cell.findViewById(R.id.delete);

                // The tag lets setCurrentPhotoTakePath find this preview by field id.
                image.setTag(field.id);

                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                // Both markers are zeroed before the pick so that an id left over
                                // from an earlier pick cannot match. The picker callbacks only act
                                // once a marker is non-zero again.
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                // A field id that is not numeric throws NumberFormatException; the
                                // catch below swallows it, so the tap does nothing.
                                takePictureNew(Integer.parseInt(field.id));
                            }
                        } catch (Exception e) {

                        }
                    }
                });

                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing both values means setEvent attaches nothing for this field, and
                        // a required field fails checkFields again.
                        paramPhotoRequested = 0;
                        image.setImageResource(R.drawable.thumbail_empty);
                        field.objValueSelected = null;
                        field.valueSelected = "";
                    }
                });

                mResultViews.add(image);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
                // IMAGEFILE cells accept either a document or an image; the result arrives through
                // setCurrentFile or setCurrentPhotoTakePath.
                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_imagefile_cell, null);
                setColor(cell);

                TextView s = (TextView) cell.findViewById(R.id.name);
                s.setText(field.name);
                Button b = (Button) cell.findViewById(R.id.sendButton);

                final TextView imageFile = (TextView) cell.findViewById(R.id.fileName);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    imageFile.setText(field.valueSelected);
                }
                // The tag lets both picker callbacks find this label by field id.
                imageFile.setTag(field.id);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            if (!TextUtils.isEmpty(field.id)) {
                                paramPhotoRequested = 0;
                                paramFileRequested = 0;
                                // Non-numeric ids fail in parseInt and are ignored by the empty
                                // catch, as in the IMAGE branch.
                                setDialogSelectFileOrImage(Integer.parseInt(field.id));
                            }
                        } catch (Exception e) {

                        }
                    }
                });

                mResultViews.add(imageFile);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())) {
                // SIGNED_PAD opens a signature screen; the stored value is the saved image path,
                // which setEvent uploads as a file.
                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(cell);
                TextView s = (TextView) cell.findViewById(R.id.name);
                s.setText(field.name);
                Button b = (Button) cell.findViewById(R.id.sendButton);
                b.setTag(field.id);
                TextView textView = (TextView) cell.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    // A fixed "signed" message is shown instead of the stored path.
                    textView.setText(getString(R.string.value_selected_signed_pad));
                }
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saves typed text before leaving, since the SHOW_SIGNATURE result
                        // repaints the form.
                        ClubEventFormActivity.this.checkFields(false);
                        showIntentSigned(field);
                    }
                });
                mResultViews.add(b);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {

                // RATING cells use a RatingBar; checkFields reads its current rating back as a
                // string.
                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_poll_rating_cell, null);
                setColor(cell);
                TextView s = (TextView) cell.findViewById(R.id.textView);
                s.setText(field.name);
                RatingBar rb = (RatingBar) cell.findViewById(R.id.ratingBar);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    try {
                        // A stored value that does not parse as a float is ignored, and the bar
                        // keeps its layout default.
                        rb.setRating(Float.parseFloat(field.valueSelected));
                    } catch (Exception e) {

                    }
                }
                rb.setTag(field.id);
                mResultViews.add(rb);
                return cell;
            } else if (field.type.equalsIgnoreCase(ClubResFieldType.TERMS_CONDITIONS.toString())) {

                RelativeLayout cell = (RelativeLayout) inflater.inflate(R.layout.item_res_terms_cell, null);
                setColor(cell);
                CheckBox checkbox = (CheckBox) cell.findViewById(R.id.checkbox);
                checkbox.setTag(field.id);
                TextView tv = (TextView) cell.findViewById(R.id.textView);
                // The label is wrapped in <u> tags and rendered as HTML to look like a link.
                tv.setText(Utils.getSpannedText("<u>" + field.name + "</u>"));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The terms text is taken from field.values and shown as HTML in a
                        // one-button dialog.
                        ClubEventFormActivity.this.showHtmlTextDialog(field.values, ClubEventFormActivity.this.getString(R.string.dialog_ok), "", null);
                    }
                });
                // checkFields reads this checkbox to store "S", "N" or null for the field.
                mResultViews.add(checkbox);
                return cell;
            }
        }
        return null;
    }

    /**
     * Shows the event's categories in a single-choice dialog, preselecting the current one.
     * Returns early when the event has no category list.
     */
    public void selectCategory() {

        if (mEvent == null || mEvent.categories == null) {
            return;
        }

        String[] items = new String[mEvent.categories.size()];

        // Defaults to the first row when nothing is selected yet or the current id is not found.
        int res = 0;
        for (int i = 0; i < mEvent.categories.size(); i++) {
            ClubEventCategory category = mEvent.categories.get(i);
            // A null category leaves a null entry in items, so dialog positions still line up with
            // the list indexes.
            if (category != null) {
                items[i] = category.name;
                if (categorySelected != null && categorySelected.id.equals(category.id)) {
                    res = i;
                }
            }
        }

        showListChoiceDialog(items, res, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String mValueSelected, int pos) {
                if (mEvent.categories != null) {
                    // The dialog position indexes the same list the names were built from.
                    categorySelected = mEvent.categories.get(pos);
                    categorySelectedText.setText(categorySelected.name);
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Case-insensitive membership test used to pre-check stored CHECKBOX options; a null or empty
     * array yields false.
     */
    private boolean findOption(String s, String[] options) {
        if (options == null || options.length == 0) return false;
        for (int i = 0; i < options.length; i++) {
            if (options[i].equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hidden for every result. This is also what clears the progress getBeneficiaries leaves
        // on while the beneficiary list is open.
        showProgressDialog(false);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BENEFECIARY) {

                if (mMemberBeneficiaries != null) {
                    // The list screen returns the tapped position as a string; tapping the third
                    // name gives "2", which indexes mMemberBeneficiaries.
                    int pos = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));

                    beneficiarySelected = mMemberBeneficiaries.get(pos);
                    if (beneficiarySelected != null) {
                        nameParticipant.setText(String.format(getString(R.string.name_participant), beneficiarySelected.name));
                        // Offers a way back to the member now that a beneficiary is the
                        // participant.
                        changeParticipantMember.setVisibility(View.VISIBLE);
                    }
                }

            }
            if (requestCode == REQUEST_FIELD) {
                // For field lists the same extra carries the field id passed to showIntentList,
                // and VALUES_PARAM carries the chosen option.
                String IDClubfield = data.getStringExtra("PARAM_ID_FOR_RESULT");
                String valueSelected = data.getStringExtra("VALUES_PARAM");

                if (TextUtils.isEmpty(IDClubfield)) return;
                // Every field with a matching id gets the value; the repaint then shows it.
                for (int i = 0; i < mEvent.fields.size(); i++) {
                    if (mEvent.fields.get(i).id.equals(IDClubfield)) {
                        mEvent.fields.get(i).valueSelected = valueSelected;
                    }
                }
                repaintFields();
            }
            if (requestCode == SHOW_SIGNATURE) {
                // The signature screen returns the path of the saved image.
                String pathImage = data.getStringExtra("PARAM_PATH_IMAGE");

                // fieldSignedCurrent was set by showIntentSigned; a missing or empty path leaves
                // the field unchanged.
                if (fieldSignedCurrent != null && !TextUtils.isEmpty(pathImage)) {
                    fieldSignedCurrent.valueSelected = pathImage;
                    repaintFields();
                }
            }
        }
    }

    public void changeParticipant() {
        // The list is fetched again from the server on every tap.
        getBeneficiaries();
    }

    public void changeParticipantMember() {
        // Does nothing when no member is loaded.
        if (mMember == null) return;
        changeParticipantMember.setVisibility(View.GONE);
        // With no beneficiary, setEvent omits IDSocioBeneficiario and the registration is for the
        // member.
        beneficiarySelected = null;
        nameParticipant.setText(String.format(getString(R.string.name_participant), mMember.memberName));
    }

    public void sendButton() {

        // The category rule is checked first, so a missing category is reported before any empty
        // field.
        if (mandatoryCategory && categorySelected == null) {
            showDialogResponse(getString(R.string.must_select) + " " + labelSelectCategory);
            return;
        }

        // checkFields(true) also copies current view values into the fields, which getValuesForm
        // then serialises.
        if (checkFields(true)) {
            setEvent();
        }
    }

    /**
     * Posts the registration on the background thread. The request goes as multipart when any
     * photo, file or signature is attached, and as a plain post otherwise.
     */
    public void setEvent() {
        backgroundExecutor.execute(() -> {
            // Returns before showing progress, so no progress state is left on.
            if (mMember == null || mEvent == null || eventAction == null) {
                return;
            }
            showProgressDialog(true);
            try {

                Map<String, String> params = new HashMap<>();
                params.put("action", eventAction.actionSetEventForm);
                params.put("IDSocio", mMember.idMember);
                params.put("IDEvento", mEvent.idEvent);
                // The module id is concatenated into a string because the map holds only strings.
                params.put("IDModulo", "" + eventContext.getIdModuleSelected());

                if (beneficiarySelected != null) {
                    params.put("IDSocioBeneficiario", beneficiarySelected.id);
                }

                if (categorySelected != null) {
                    params.put("IDCategoria", categorySelected.id);
                }

                // mEvent.getValuesForm produces the serialised answers of every field.
                params.put("ValoresFormulario", mEvent.getValuesForm());

                ClubServerResponse mResponse;

                // Files, photos and signatures force a multipart request
                boolean mSendMultipart = false;

                List<MultipartBody.Part> mFiles = new ArrayList<>();
                if (mEvent.fields != null) {
                    for (ClubField field : mEvent.fields) {
                        // Only objects that are ChosenFile instances are attached; an IMAGE field
                        // whose objValueSelected is null adds no part.
                        if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString()) && field.objValueSelected != null) {
                            // Each part name comes from Utils.getStringText with a fixed name and
                            // the field's paramSendPost, one per kind: Foto, Archivo, Firma.
                            String param = Utils.getStringText("Foto", field.paramSendPost);
                            if (field.objValueSelected instanceof ChosenFile) {
                                mFiles.add(RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, param));
                                mSendMultipart = true;
                            }
                        }

                        if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()) && field.objValueSelected != null) {
                            String param = Utils.getStringText("Archivo", field.paramSendPost);
                            if (field.objValueSelected instanceof ChosenFile) {
                                mFiles.add(RetrofitUtils.createMultipartParam((ChosenFile) field.objValueSelected, param));
                                mSendMultipart = true;
                            }
                        }

                        if (field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()) && !TextUtils.isEmpty(field.valueSelected)) {
                            String param = Utils.getStringText("Firma", field.paramSendPost);
                            // A signature is uploaded from its stored path, not from a picker
                            // object.
                            mFiles.add(RetrofitUtils.createMultipartParam(field.valueSelected, param));
                            mSendMultipart = true;
                        }
                    }
                }

                // Any attached part switches to the multipart endpoint, and the parts carry the
                // same params map.
                if (mSendMultipart) {
                    mResponse = service.sendPostActionFiles(params, mFiles);
                } else {
                    mResponse = service.sendPostPayEventAction(params);
                }

                // A reply with status false shows nothing here; only the progress is hidden below.
                if (mResponse != null && mResponse.status) {

                    if (Utils.checkShowServiceField(mEvent.allowSaveCalendar)) {
                        saveEventInDeviceManagerCalendar();
                    }

                    // The reply data is read as a PayResponse and decides whether payment follows.
                    PayResponse response = (PayResponse) mResponse.data;

                    // Payment starts only when the event allows paying and the total is above
                    // zero. A total of 0 shows the server message and goes to the main screen.
                    if (mEvent.isAllowPay() && response != null && response.valueTotal > 0) {
                        startPayActivity(response);
                    } else {
                        showMessageOneButtonNotCancellable(mResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                openIntentMain();
                            }

                            @Override
                            public void doButtonNegative() {

                            }
                        });
                    }
                }

            } catch (IOException | EventsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (EventsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached after a completed request, whether it succeeded, failed or was answered by a
            // dialog.
            showProgressDialog(false);
        });
    }

    /**
     * Returns to the main navigation screen on the member's events section for the current module.
     */
    private void openIntentMain() {
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing main activity and drops everything above it
        // on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY);
        intent.putExtra(ClubMainNavigationActivity.EVENT_MODULE, eventContext.getIdModuleSelected());
        startActivity(intent);
        // Finishing keeps this form from staying behind the main screen.
        finish();
    }

    /**
     * Hands the event to DeviceCalendarManager. Its previous data is cleared first, and nothing is
     * added when the event has no date.
     */
    private void saveEventInDeviceManagerCalendar() {
        DeviceCalendarManager.getInstance().cleanData();

        String title = mEvent.title;
        // Defaults to "08:00:00" when the event has no hour, so the date plus a space plus
        // 08:00:00 is formatted.
        String hour = !TextUtils.isEmpty(mEvent.hour) ? mEvent.hour : "08:00:00";

        String dateTimeInitString = "";

        if (!TextUtils.isEmpty(mEvent.date)) {
            dateTimeInitString = Utils.getServerHourDateFormat(mEvent.date + " " + hour);
        }

        boolean result = true;

        if (!TextUtils.isEmpty(dateTimeInitString)) {
            // The second string argument is passed empty and result is always true here.
            DeviceCalendarManager.getInstance().init(result, dateTimeInitString, "", title);
        }

    }

    /**
     * Prepares PayManager with a text summary, the registration action parameters and the payment
     * options from the reply, then opens the main screen on the pay section.
     */
    private void startPayActivity(PayResponse payResponse) {

        if (payResponse == null) {
            return;
        }

        // Without the action names there is nothing to send, so no payment starts and the form
        // stays open.
        if (eventAction == null) return;

        String memberName = mMember.memberName;

        if (beneficiarySelected != null) {
            // The summary names the beneficiary when one was chosen.
            memberName = beneficiarySelected.name;
        }

        String formSelected = "";

        if (mEvent.fields != null) {
            for (ClubField field : mEvent.fields) {
                // Titles, images, files and signatures are left out of the summary; only values
                // that format to non-empty text are listed.
                if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString()) || field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString()) || field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()) || field.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString()))
                    continue;

                if (!TextUtils.isEmpty(field.getValueFormatSelected())) {
                    // Each line is "name:value". For example, a field named Size valued M adds
                    // "Size:M\n".
                    formSelected += field.name + ":" + field.getValueFormatSelected() + "\n";
                }
            }
        }

        // event_final_text receives the title, participant, answer lines and the event's payment
        // message, in that order.
        String finalText = String.format(getString(R.string.event_final_text), mEvent.title, memberName, formSelected, mEvent.messagePayInscription);

        // Parameters for the payment-type action, keyed by the registration id from the reply.
        HashMap eventpaymentParams = new HashMap<>();
        eventpaymentParams.put("action", eventAction.actionSetPayTypeEvent);
        eventpaymentParams.put("IDEventoRegistro", payResponse.id);
        eventpaymentParams.put("IDModulo", "" + eventContext.getIdModuleSelected());
        eventpaymentParams.put("Origen", EventsModuleContext.TypeFlowNavigation.PAY_FROM_INSCRIPTION.getStringValue());
        eventpaymentParams.put("IDTaloneraDisponible", payResponse.idTicketAvalaible);

        HashMap paramsCallback = new HashMap<>();
        paramsCallback.put("IDModulo", eventContext.getIdModuleSelected());

        // Stays null when the reply has no post parameters. With duplicate keys, the later value
        // replaces the earlier one.
        HashMap paramPost = null;

        if (payResponse.paramPost != null) {
            paramPost = new HashMap<>();
            for (PayPostParams param : payResponse.paramPost) {
                paramPost.put(param.key, param.value);
            }
        }

        // Arguments are positional; most boolean options pass through checkShowServiceField, and
        // dontShowConfirmPayType is passed negated.
        PayManager.getInstance().initPay(mEvent.payTypes,
                finalText,
                "" + payResponse.valueTotal,
                payResponse.valueTotalDescription,
                eventpaymentParams,
                paramPost,
                ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY,
                payResponse.iapago,
                paramsCallback,
                Utils.checkShowServiceField(payResponse.allowPercentPaySystem),
                Utils.getStringText(getString(R.string.pay_button), payResponse.labelPayTotal),
                Utils.getStringText(getString(R.string.pay_percent_button), payResponse.labelPercentPay),
                payResponse.percentsSystem,
                Utils.checkShowServiceField(payResponse.allowPayLater),
                payResponse.labelPayLater,
                Utils.checkShowServiceField(payResponse.allowBonusSystem),
                payResponse.labelPayBonus,
                payResponse.bonusSystem,
                payResponse.wompiConfig,
                !Utils.checkShowServiceField(payResponse.dontShowConfirmPayType),
                Utils.checkShowServiceField(payResponse.skipConfirmScreen),
                payResponse.iconHeaderPayWompiType,
                payResponse.textHeaderPayWompiType,
                payResponse.introTextPayType,
                payResponse.valueToPayLabel,
                payResponse.payCodeParams,
                Utils.checkShowServiceField(payResponse.allowRecurrentPayment),
                Utils.checkShowServiceField(payResponse.allowsElectronicBilling),
                payResponse.labelElectronicBilling,
                payResponse.payAuthChargeAccountParams,
                payResponse.webViewV2Params
        );

        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
        startActivity(intent);
        // The form is closed so that back navigation from payment does not return to it.
        finish();
    }

    /**
     * Copies the current values of text, rating and terms views into their ClubFields, then checks
     * required fields. Returns false at the first empty required field and shows a toast only when
     * showMessage is true. With false it only syncs values and always returns true.
     */
    private boolean checkFields(boolean showMessage) {

        if (mEvent.fields == null) return true;

        for (ClubField field : mEvent.fields) {

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

                // Looked up by the tag createView set to the field id.
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);

                editText.setError(null);

                // Overwrites any earlier value, so an emptied box stores "".
                field.valueSelected = editText.getText().toString();

            }

            if (field.type.equalsIgnoreCase(ClubFieldType.RATING.toString())) {

                RatingBar rb = (RatingBar) getFieldViewById(field.id);

                String rating = "";
                if (rb != null) {
                    // The rating is stored as a float string, so three and a half stars give
                    // "3.5"; a missing bar stores "".
                    rating = rb.getRating() + "";
                }

                field.valueSelected = rating;

            }

            if (field.type.equalsIgnoreCase(ClubFieldType.TERMS_CONDITIONS.toString())) {

                CheckBox checkBox = (CheckBox) getFieldViewById(field.id);

                checkBox.setError(null);

                // An unchecked required box stores null so the check below rejects it. An optional
                // box always stores "S" or "N".
                if (field.isRequired()) {
                    if (!checkBox.isChecked()) {
                        field.valueSelected = null;
                    } else {
                        field.valueSelected = "S";
                    }

                } else {
                    field.valueSelected = checkBox.isChecked() ? "S" : "N";
                }

            }

            // Titles are never validated. Every other type, including picker-based ones, fails
            // when required and empty.
            if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                if (showMessage && field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Linear scan of mResultViews returning the first view whose tag equals id, or null when none
     * matches. Button is a TextView, so the last branch also matches the tagged buttons of DATE,
     * TIME, SELECT, CHECKBOX and SIGNED_PAD cells as well as file labels.
     */
    public View getFieldViewById(String id) {

        if (mResultViews != null) {
            for (View view : mResultViews) {

                if (view instanceof EditViewSFUIDisplayThin) {
                    if (((EditViewSFUIDisplayThin) view).getTag().equals(id)) {
                        return view;
                    }
                }

                if (view instanceof CheckBox) {
                    if (((CheckBox) view).getTag().equals(id)) {
                        return view;
                    }
                }

                if (view instanceof RatingBar) {
                    if (((RatingBar) view).getTag() != null && ((RatingBar) view).getTag().equals(id)) {
                        return view;
                    }
                }

                if (view instanceof ImageView) {
                    if (((ImageView) view).getTag() != null && ((ImageView) view).getTag().equals(id)) {
                        return view;
                    }
                }

                if (view instanceof LinearLayout) {
                    if (((LinearLayout) view).getTag() != null && ((LinearLayout) view).getTag().equals(id)) {
                        return view;
                    }
                }

                if (view instanceof TextView) {
                    if (((TextView) view).getTag() != null && ((TextView) view).getTag().equals(id)) {
                        return view;
                    }
                }

            }
        }
        return null;
    }

    /**
     * Fetches the member's beneficiaries for events on the background thread, then shows them as a
     * list.
     */
    public void getBeneficiaries() {

        backgroundExecutor.execute(() -> {
            if (mMember == null) {
                return;
            }
            showProgressDialog(true);
            // When the list is shown, progress stays on; onActivityResult hides it when the list
            // screen returns.
            boolean listShown = false;
            try {
                // "evento" selects the event variant of the beneficiary lookup.
                ClubReservationMember reservationMember = service.getBeneficiaries(mMember.idMember, "evento");
                if (reservationMember != null && reservationMember.beneficiaries != null) {
                    mMemberBeneficiaries = reservationMember.beneficiaries;
                    // An empty list leaves listShown false, so showBeneficiaries opens nothing and
                    // progress is hidden below.
                    listShown = mMemberBeneficiaries.size() > 0;
                    showBeneficiaries();
                } else {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException | EventsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (EventsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            if (!listShown) {
                showProgressDialog(false);
            }
        });
    }

    public void showBeneficiaries() {
        // Runs on the UI thread because it is called from the background task.
        runOnUiThread(() -> {
            if (mMemberBeneficiaries != null && mMemberBeneficiaries.size() > 0) {
                String[] items = new String[mMemberBeneficiaries.size()];
                for (int i = 0; i < mMemberBeneficiaries.size(); i++) {
                    items[i] = mMemberBeneficiaries.get(i).name;
                }

                // No field id is passed; REQUEST_BENEFECIARY makes onActivityResult read the
                // result as a list position.
                showIntentList(ClubEventFormActivity.this, items, null, REQUEST_BENEFECIARY);
            }
        });
    }

    /**
     * The SIGNED_PAD field waiting for a signature result; set by showIntentSigned and read in
     * onActivityResult.
     */
    private ClubField fieldSignedCurrent;

    // Request code for the signature pad screen
    private static final int SHOW_SIGNATURE = 177773;

    /**
     * Remembers the field before launching the pad, so the returned path can be stored on it.
     */
    private void showIntentSigned(ClubField field) {
        this.fieldSignedCurrent = field;
        Intent intent = new Intent(this, ClubSignaturePadActivity.class);
        startActivityForResult(intent, SHOW_SIGNATURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Delegates only to the superclass; no form state of this class is written to the bundle.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Delegates only to the superclass.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdown lets queued tasks finish but rejects new ones, so nothing can be submitted
        // after the activity is destroyed.
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void setCurrentFile(ChosenFile chosenFile) {
        // Acts only when a file pick has set paramFileRequested to a field id.
        if (chosenFile != null && paramFileRequested != 0) {
            choosenFile = chosenFile;

            for (ClubField field : mEvent.fields) {
                // Ids are compared as decimal strings, so marker 12 matches field id "12"; only
                // IMAGEFILE fields are updated.
                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()) && field.id.equals("" + paramFileRequested)) {
                    field.valueSelected = choosenFile.getDisplayName();
                    field.objValueSelected = choosenFile;
                    // The label found by tag shows the "file" prefix string followed by the
                    // display name.
                    TextView textView = (TextView) getFieldViewById(field.id);
                    if (textView != null) {
                        textView.setText(getString(R.string.file) + choosenFile.getDisplayName());
                    }
                }
            }
        }
    }

    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosenImage) {
        // Runs when either marker is set, because IMAGE and IMAGEFILE cells both can deliver
        // images.
        if (chosenImage != null && (paramPhotoRequested != 0 || paramFileRequested != 0)) {
            choosenImage = chosenImage;

            for (ClubField field : mEvent.fields) {

                if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
                    // IMAGE fields match only the photo marker; the thumbnail URI is stored and
                    // loaded into the tagged preview.
                    if (field.id.equals("" + paramPhotoRequested)) {
                        field.valueSelected = "file:///" + choosenImage.getThumbnailPath();
                        // Stored so that setEvent can attach the image as a multipart part.
                        field.objValueSelected = choosenImage;
                        ImageView imageView = (ImageView) getFieldViewById(field.id);
                        if (imageView != null) {
                            Picasso.with(this).load(field.valueSelected).into(imageView);
                        }
                    }
                } else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString()) && (field.id.equals("" + paramPhotoRequested) || field.id.equals("" + paramFileRequested))) {
                    field.valueSelected = "file:///" + choosenImage.getThumbnailPath();
                    field.objValueSelected = choosenImage;
                    TextView imageView = (TextView) getFieldViewById(field.id);
                    if (imageView != null) {
                        // The label shows the thumbnail path after the "file" prefix string, not a
                        // display name.
                        imageView.setText(getString(R.string.file) + choosenImage.getThumbnailPath());
                    }
                }
            }

        }
    }
}
