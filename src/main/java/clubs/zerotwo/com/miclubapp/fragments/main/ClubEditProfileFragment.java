/*
 * Shows the signed-in member's profile as a form built from server-defined fields, checks it, and
 * posts it back with any attached files. onCreate builds the service clients. onCreateView binds
 * the views and creates a single-thread executor, then init loads the cached member and queues the
 * validation and member-load tasks. Those tasks return to the UI thread:
 * checkFlagsForChangeProfile tells the host whether a profile or photo change is required, and
 * setupMemberInfo calls repaintFields, which builds one row per field through createView.
 * checkFields copies the row values back into each ClubField, and setProfile sends them after the
 * user confirms. member, fields, the flags and their messages are written on the executor thread
 * and read on the UI thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubChagePhotoUserActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.PublicClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.editprofile.ClubEditProfileValidation;
import clubs.zerotwo.com.miclubapp.wrappers.editprofile.ClubPhotoValidation;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.general.ConfigContext;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import okhttp3.MultipartBody;

/**
 * The host activity must implement OnFragmentInteractionListener; onAttach throws a
 * RuntimeException otherwise, so every later callback can assume the cast worked, though each one
 * still checks mListener for null.
 */
public class ClubEditProfileFragment extends ClubBaseFragment {

    /**
     * Set in onAttach. The validation tasks only update the change flags while this listener is
     * present.
     */
    private OnFragmentInteractionListener mListener;

    private LinearLayout parentFieldsLayout;
    private RelativeLayout parentLayout;
    private Button sendButton;
    private Button changePhoto;

    private View mServiceProgressView;

    /**
     * Input views made by the latest repaintFields, each tagged with its field id, or with id plus
     * "_showfile" for the file viewer button. getFieldViewById searches only this list, so views
     * from earlier repaints can no longer be found.
     */
    private List<View> mResultViews;
    private ClubMember member;
    /**
     * Comes from member.fieldsProfile. Each entry's valueSelected holds the current answer and is
     * updated by checkFields, the pickers, the file callbacks and onActivityResult, and
     * repaintFields rebuilds the rows from it.
     */
    private List<ClubField> fields;
    private ProgressBar progressPhoto;
    private ImageView imageViewPrev;
    /**
     * Last image delivered to setCurrentPhotoTakePath. The matching field also keeps it in
     * objValueSelected.
     */
    ChosenImage choosenImage;
    /**
     * Last file delivered to setCurrentFile. The matching field also keeps it in objValueSelected
     * for upload in setProfile.
     */
    ChosenFile choosenFile;
    ConfigContext configContext;

    private PublicClubServiceClient pubservice;
    private ClubServiceClientRetrofit service;

    /**
     * Runs the server calls one at a time in submission order. getUIMemberInfo queues the edit
     * check (A) and then the member load (B). When A runs it queues the photo check (C), so the
     * order is A, B, C.
     */
    private ExecutorService backgroundExecutor;

    /**
     * Request code for the photo-change screen, matched in onActivityResult.
     */
    public static int CHANGE_PHOTO_PROFILE = 907;

    /**
     * Request code passed to showIntentList for outer-select lists, matched in onActivityResult.
     */
    public static int REQUEST_FIELD = 901;

    /**
     * Sent as the "action" entry of the form posted by setProfile.
     */
    String serverActionSetProfile = "setactualizadatossocio";

    /**
     * Both flags start false with empty messages, so checkFlagsForChangeProfile reports nothing
     * required until a validation answer arrives.
     */
    boolean mustChangePhotoProfile = false;
    boolean mustEditprofile = false;
    String messagePhotoProfile = "";
    String messageEditProfile = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_club_edit_profile, container, false);

        parentFieldsLayout = (LinearLayout) rootView.findViewById(R.id.parentFieldsLayout);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parentLayout);
        mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView);
        imageViewPrev = (ImageView) rootView.findViewById(R.id.imageViewPrev);
        progressPhoto = (ProgressBar) rootView.findViewById(R.id.progressPhoto);
        sendButton = (Button) rootView.findViewById(R.id.sendButton);
        changePhoto = (Button) rootView.findViewById(R.id.changePhoto);

        // A new executor is created only when none exists or the old one was shut down in
        // onDestroy, so a repeated onCreateView keeps any queue that is still running.
        if(backgroundExecutor==null || backgroundExecutor.isShutdown()) {
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }


        sendButton.setOnClickListener(clicked -> sendButton());
        changePhoto.setOnClickListener(clicked-> changePhoto());

        // Runs after the views are bound, because init hands parentLayout and mServiceProgressView
        // to inherited fields.
        init();

        return rootView;
    }

    @Override
    protected void init(){
        super.init();
        // Points the inherited container and progress fields at this layout's views before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        // When no cached member exists, every background task returns early and the form is never
        // loaded.
        member = mContext.getMemberInfo(null);
        configContext = mContext.getContextConfig();

        getUIMemberInfo();
    }

    /**
     * Queues the edit-profile check before the member load. Neither task reloads the general
     * parameters, and setupMemberInfo therefore repaints the form.
     */
    public void getUIMemberInfo(){
        validateEditProfile(false);
        getMemberInfo(false);
    }

    /**
     * Asks the server whether the member must edit the profile. Any failure is only printed and
     * leaves the previous flag and message in place. The photo check is then always chained, even
     * after an error.
     */
    public void validateEditProfile(boolean shouldLoadGeneralParameters){
        backgroundExecutor.execute(()->{
            if(getActivity()==null || !isAdded() || member==null)return;

            try {
                ClubEditProfileValidation flagValidateProfile = service.validateUserEditProfile();
                if(mListener!=null){
                    if(flagValidateProfile!=null){
                        // The server's mustChangeProfile value becomes a boolean through
                        // Utils.checkShowServiceField. A null validation object clears the flag
                        // and message instead.
                        mustEditprofile = Utils.checkShowServiceField(flagValidateProfile.mustChangeProfile);
                        messageEditProfile = flagValidateProfile.labelChangeProfile;
                    }
                    else{
                        mustEditprofile = false;
                        messageEditProfile = "";
                    }
                }
            } catch (ClubServiceClientRetrofit.TimeOutException | IOException|ClubServiceClientRetrofit.ServerDataException e) {
                e.printStackTrace();
            }
            try {
                // Submitting from inside the executor puts the photo check behind tasks already
                // waiting, such as the member load. If onDestroy has shut the executor down, the
                // submit is rejected and the exception is only printed.
                validatePhotoProfile(shouldLoadGeneralParameters);
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Asks the server whether the profile photo must change and, when requested, reloads the
     * system parameters. Finally it posts checkFlagsForChangeProfile to the UI thread, so the host
     * is told the current flags even after a failure.
     */
    public void validatePhotoProfile(boolean shouldLoadGeneralParameters){

        backgroundExecutor.execute(()->{
            if(getActivity()==null || !isAdded() || member==null)return;
            try {
                ClubPhotoValidation flagValidate = service.validateUserChangePhoto();

                if(mListener!=null){
                    if(flagValidate!=null){
                        mustChangePhotoProfile = Utils.checkShowServiceField(flagValidate.mustChangePhoto);
                        messagePhotoProfile = flagValidate.labelChangePhoto;
                    }
                    else{
                        mustChangePhotoProfile = false;
                        messagePhotoProfile = "";
                    }
                }

                // Only requested after a photo change or a saved profile. The fresh
                // ClubInformation is stored in configContext for the rest of the app.
                if(shouldLoadGeneralParameters && member!=null && configContext!=null) {
                    ClubInformation infoClubData = pubservice.getSystemParameters();
                    configContext.setInformationReaded(infoClubData);
                }
            } catch (PublicClubServiceClient.TimeOutException | IOException|PublicClubServiceClient.ServerDataException e1) {
                e1.printStackTrace();
            } catch (ClubServiceClientRetrofit.TimeOutException |ClubServiceClientRetrofit.ServerDataException e) {
                e.printStackTrace();
            }
            if(getActivity()!=null){
                getActivity().runOnUiThread(()->checkFlagsForChangeProfile());
            }

        });
    }

    /**
     * The edit-profile requirement takes priority, so at most one "must" callback is made. With
     * both flags true, only onValidateEditProfile(true, message) is called. Only when both flags
     * are false are both callbacks sent with false and an empty message.
     */
    private void checkFlagsForChangeProfile(){
        if(mListener!=null){
            if(mustEditprofile){
                mListener.onValidateEditProfile(mustEditprofile, messageEditProfile);
                return;
            }else if(mustChangePhotoProfile){
                mListener.onValidateProfilePhotoMenu(mustChangePhotoProfile, messagePhotoProfile);
                return;
            }else{
                mListener.onValidateProfilePhotoMenu(false, "");
                mListener.onValidateEditProfile(false, "");
            }
        }
    }

    /**
     * Refreshes member and fields from the server and shows the spinner while it works. A network
     * or timeout error shows the generic connection message, and a server data error shows its own
     * message. In every case setupMemberInfo is posted afterwards, and it hides the spinner.
     */
    public void getMemberInfo(boolean shouldLoadGeneralParameters){

        backgroundExecutor.execute(()->{
            if(getActivity()==null)return;
            if(member==null)return;

            showProgressDialog(true);
            try {
                // A non-null server result replaces member. fields keeps its previous
                // list when fieldsProfile is null.
                ClubMember infoMember =  service.getInfoMember(member.idMember, mContext.getUserType());

                if(infoMember!=null){
                    member = infoMember;
                    if(member.fieldsProfile!=null){
                        fields = member.fieldsProfile;
                    }
                }
            }catch (IllegalStateException e){
                // Only printed. The form then shows whatever member and fields held before.
                e.printStackTrace();

            }catch (IOException|ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            // Posted even after a failure so the spinner is hidden and the form is painted from
            // the current state.
            if(getActivity()!=null) {
                getActivity().runOnUiThread(()->{
                    setupMemberInfo(shouldLoadGeneralParameters);
                });
            }
        });


    }

    /**
     * Runs on the UI thread. It loads the member photo, tells the host about the loaded profile
     * and, unless a reload with general parameters was asked for, numbers the fields and repaints
     * them. Any exception inside is only printed.
     */
    public void setupMemberInfo(boolean shouldLoadGeneralParameters){
        try {
            showProgressDialog(false);
            if (member != null) {
                if (TextUtils.isEmpty(member.photoUrl) == false && imageViewPrev!=null && progressPhoto!=null) {
                    ImageLoader.getInstance().displayImage(member.photoUrl, imageViewPrev, options, new ClubSimpleImageLoadingListener(progressPhoto) );
                }


                if(mListener!=null){
                    mListener.onChangeProfileSelected(shouldLoadGeneralParameters);
                    // After a save or a photo change the host is notified and the form is not
                    // rebuilt. Without a listener the repaint still happens.
                    if(shouldLoadGeneralParameters) {
                        return;
                    }
                }

                // Only the first field's id is tested. If it is empty, every field is renumbered
                // by position, so three fields become "0", "1" and "2". If it is set, no id
                // changes. Numeric ids are what the image pickers parse and match against.
                if (fields != null && fields.size() > 0) {
                    ClubField f = fields.get(0);
                    // fields without id get their position as id
                    if (f != null && TextUtils.isEmpty(f.id)) {
                        for (int i = 0; i < fields.size(); i++) {
                            fields.get(i).id = "" + i;
                        }
                    }
                }
                repaintFields();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The mask setting from the context is passed to the photo screen. Its result returns to
     * onActivityResult under CHANGE_PHOTO_PROFILE.
     */
    public void changePhoto(){
        Intent intent = new Intent(getActivity(), ClubChagePhotoUserActivity.class);
        intent.putExtra("SHOULD_USE_CAMERA_WITH_MASK", mContext.getShowProfilePhotoMask());
        startActivityForResult(intent, CHANGE_PHOTO_PROFILE );
    }

    /**
     * Rebuilds every row from field.valueSelected after clearing both the layout and mResultViews.
     * Text typed into a row is kept only if checkFields has already copied it into its field.
     */
    public void repaintFields() {
        if (fields == null) return;
        if (parentFieldsLayout == null) return;

        parentFieldsLayout.removeAllViews();
        mResultViews = new ArrayList<>();

        for (int i = 0; i < fields.size(); i++) {
            ClubField field = fields.get(i);

            View v = createView(field);
            // Unknown field types, or a detached activity, give null. Such fields get no row and
            // no entry in mResultViews.
            if (v == null) continue;
            parentFieldsLayout.addView(v);
        }
    }

    /**
     * Chooses the cell by comparing field.type case-insensitively with the ClubFieldType names.
     * Each branch sets the label, fills in the current valueSelected, enables editing from
     * isAllowEdit, tags the input view with field.id and records it in mResultViews so checkFields
     * and the pickers can find it again.
     */
    private View createView(ClubField field) {
        if (getActivity() == null) return null;
        LayoutInflater inflater = getActivity().getLayoutInflater();

        if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
            RelativeLayout containerTitle = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_cell, null);
            setColor(containerTitle);

            Button titleButton = (Button) containerTitle.findViewById(R.id.text1);
            titleButton.setText(field.name);

            // The title button is recorded without a tag.
            mResultViews.add(titleButton);

            return containerTitle;
        } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
            RelativeLayout containerText = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(containerText);

            EditViewSFUIDisplayThin fieldText = (EditViewSFUIDisplayThin) containerText
                    .findViewById(R.id.editText);
            // The tag is the field id that getFieldViewById compares against when checkFields
            // reads the text back.
            fieldText.setTag(field.id);

            TextViewSFUIDisplayThin labelName = (TextViewSFUIDisplayThin) containerText
                    .findViewById(R.id.textView);
            labelName.setText(field.name);

            if(!TextUtils.isEmpty(field.valueSelected)) {
                fieldText.setText(field.valueSelected);
            }

            // A read-only field still shows its value but cannot be typed in.
            fieldText.setEnabled(field.isAllowEdit());


            mResultViews.add(fieldText);

            return containerText;

        } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
            RelativeLayout containerTextArea = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
            setColor(containerTextArea);

            EditViewSFUIDisplayThin fieldText = (EditViewSFUIDisplayThin) containerTextArea
                    .findViewById(R.id.editText);
            fieldText.setTag(field.id);

            TextViewSFUIDisplayThin labelName = (TextViewSFUIDisplayThin) containerTextArea
                    .findViewById(R.id.textView);
            labelName.setText(field.name);
            if(!TextUtils.isEmpty(field.valueSelected)) {
                fieldText.setText(field.valueSelected);
            }
            fieldText.setEnabled(field.isAllowEdit());

            mResultViews.add(fieldText);

            return containerTextArea;

        } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
            RelativeLayout containerText = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(containerText);

            EditViewSFUIDisplayThin fieldText = (EditViewSFUIDisplayThin) containerText
                    .findViewById(R.id.editText);
            fieldText.setTag(field.id);
            // Number fields accept a sign and a decimal point.
            fieldText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            TextViewSFUIDisplayThin labelName = (TextViewSFUIDisplayThin) containerText
                    .findViewById(R.id.textView);
            labelName.setText(field.name);
            if(!TextUtils.isEmpty(field.valueSelected)) {
                fieldText.setText(field.valueSelected);
            }
            fieldText.setEnabled(field.isAllowEdit());

            mResultViews.add(fieldText);

            return containerText;

        } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
            RelativeLayout containerText = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
            setColor(containerText);

            EditViewSFUIDisplayThin fieldText = (EditViewSFUIDisplayThin) containerText
                    .findViewById(R.id.editText);
            fieldText.setTag(field.id);
            // Email fields get the email keyboard variant only. The format is not checked anywhere
            // in checkFields.
            fieldText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            TextViewSFUIDisplayThin labelName = (TextViewSFUIDisplayThin) containerText
                    .findViewById(R.id.textView);
            labelName.setText(field.name);

            if(!TextUtils.isEmpty(field.valueSelected)) {
                fieldText.setText(field.valueSelected);
            }
            fieldText.setEnabled(field.isAllowEdit());

            mResultViews.add(fieldText);

            return containerText;

        } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
            // A date row has no text input. The picker writes straight into field.valueSelected,
            // and checkFields only checks whether a required date is empty.
            RelativeLayout containerButton = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(containerButton);

            TextView labelName = (TextView) containerButton
                    .findViewById(R.id.name);
            labelName.setText(field.name);


            Button button = (Button) containerButton.findViewById(R.id.sendButton);
            TextView labelValue = (TextView) containerButton
                    .findViewById(R.id.textView);

            if(!TextUtils.isEmpty(field.valueSelected)) {
                labelValue.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }
            button.setTag(field.id);
            final TextView text = labelValue;
            // When the field is not editable, the button gets no listener, so tapping it does
            // nothing.
            if(field.isAllowEdit()) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTimePickerDialog(new DateDialogFragmentListener() {

                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                // The picked date is formatted by getStringDateFormat, stored on
                                // the field, and shown through the value_selected format string.
                                field.valueSelected = getStringDateFormat(year, month, day);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });
            }

            mResultViews.add(button);

            return containerButton;

        } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
            RelativeLayout containerButton = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(containerButton);

            TextView labelName = (TextView) containerButton
                    .findViewById(R.id.name);
            labelName.setText(field.name);


            Button button = (Button) containerButton.findViewById(R.id.sendButton);
            TextView labelValue = (TextView) containerButton
                    .findViewById(R.id.textView);

            if(!TextUtils.isEmpty(field.valueSelected)) {
                labelValue.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }
            button.setTag(field.id);
            final TextView text = labelValue;
            // Same pattern as the date row. The chosen hour and minute are formatted by
            // getStringHourFormat and stored directly on the field.
            if(field.isAllowEdit()) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                field.valueSelected =  getStringHourFormat(hour, minute);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelected));
                            }
                        });
                    }
                });
            }


            mResultViews.add(button);

            return containerButton;

        } else if(field.type.equalsIgnoreCase(ClubFieldType.OUTERSELECT.toString())){
            RelativeLayout containerButton = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
            setColor(containerButton);

            TextView labelName = (TextView) containerButton
                    .findViewById(R.id.name);
            labelName.setText(field.name);


            Button button = (Button) containerButton.findViewById(R.id.sendButton);
            button.setTag(field.id);
            TextView labelValue = (TextView) containerButton
                    .findViewById(R.id.textView);

            if(!TextUtils.isEmpty(field.valueSelected)) {
                labelValue.setText(String.format(getString(R.string.value_selected), field.valueSelected));
            }

            if(field.isAllowEdit()) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies typed text into the fields before leaving, because the result
                        // repaints every row from valueSelected. The false argument skips the
                        // required-field check, so empty required fields do not stop the list from
                        // opening.
                        checkFields(false);
                        showIntentList(getActivity(), field.values.split(","), field.id, REQUEST_FIELD, field.name);
                    }
                });
            }

            mResultViews.add(button);

            return containerButton;

        } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RelativeLayout containerRadioButton = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
            setColor(containerRadioButton);

            RadioGroup group = (RadioGroup) containerRadioButton
                    .findViewById(R.id.myRadioGroup);

            String[] values = field.values.split(",");
            for (int i = 0; i < values.length; i++) {
                RadioButton btn = new RadioButton(getActivity());
                btn.setText(values[i]);
                btn.setId(i);

                // The match is exact and case-sensitive, so a stored value with different case or
                // spaces leaves every option unchecked.
                if (!TextUtils.isEmpty(field.valueSelected) && field.valueSelected.equals(values[i])) {
                    btn.setChecked(true);
                }
                btn.setEnabled(field.isAllowEdit());

                group.addView(btn);
            }
            TextView labelName = (TextView) containerRadioButton
                    .findViewById(R.id.name);
            labelName.setText(field.name);

            group.setTag(field.id);

            mResultViews.add(group);

            return containerRadioButton;

        } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            RelativeLayout containerCheckBox = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
            setColor(containerCheckBox);

            LinearLayout group = (LinearLayout) containerCheckBox
                    .findViewById(R.id.myCheckGroup);

            // valueSelected is a comma-separated list. With values "X,Y,Z" and valueSelected
            // "Z,X", the boxes X and Z start checked.
            String[] values = field.values.split(",");
            String[] valueSelected = null;
            if(!TextUtils.isEmpty(field.valueSelected)){
                valueSelected = field.valueSelected.split(",");
            }
            for (int i = 0; i < values.length; i++) {
                CheckBox btn = new CheckBox(getActivity());
                btn.setText(values[i]);
                btn.setId(i);
                if( valueSelected!=null ) {
                    for (String selectedValue : valueSelected) {
                        if (values[i].equals(selectedValue)) {
                            btn.setChecked(true);
                            break;
                        }
                    }
                }
                btn.setEnabled(field.isAllowEdit());

                group.addView(btn);
            }


            TextView labelName = (TextView) containerCheckBox
                    .findViewById(R.id.name);
            labelName.setText(field.name);

            group.setTag(field.id);

            mResultViews.add(group);

            return containerCheckBox;

        }else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGE.toString())) {
            RelativeLayout containerImage = (RelativeLayout) inflater.inflate(R.layout.item_poll_image_cell, null);
            setColor(containerImage);

            TextView labelName = (TextView) containerImage
                    .findViewById(R.id.name);
            labelName.setText(field.name);

            Button button = (Button) containerImage.findViewById(R.id.sendButton);

            ImageView imageview = (ImageView) containerImage.findViewById(R.id.imageview);

            if( !TextUtils.isEmpty(field.valueSelected) ){
                Picasso.with(getActivity())
                        .load( field.valueSelected )
                        .into(imageview);
            }


            ViewGroup deleteView = (ViewGroup) containerImage.findViewById(R.id.delete);

            imageview.setTag(field.id);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (TextUtils.isEmpty(field.id) == false) {
                            // A non-numeric id makes parseInt throw. The empty catch then makes
                            // the tap do nothing.
                            takePictureNew(Integer.parseInt(field.id));
                        }
                    } catch (Exception e) {
                    }
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the requested photo id and both field values. setProfile then
                    // attaches nothing for this field, and a required check on it fails.
                    paramPhotoRequested = 0;
                    imageview.setImageResource(R.drawable.thumbail_empty);
                    field.objValueSelected = null;
                    field.valueSelected = "";
                }
            });

            // Read-only image fields keep the picture visible but hide both pick and delete.
            if(!field.isAllowEdit()){
                button.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
            }


            mResultViews.add(imageview);

            return containerImage;
        }else if (field.type.equalsIgnoreCase(ClubFieldType.IMAGEFILE.toString())) {
            RelativeLayout containerImageFile = (RelativeLayout) inflater.inflate(R.layout.item_poll_imagefile_edition_cell, null);
            setColor(containerImageFile);

            TextView labelName = (TextView) containerImageFile
                    .findViewById(R.id.name);
            labelName.setText(field.name);

            Button button = (Button) containerImageFile.findViewById(R.id.sendButton);

            final Button showFileButton = (Button) containerImageFile.findViewById(R.id.showFile);

            final TextView fileNameText = (TextView) containerImageFile.findViewById(R.id.fileName);

            if( !TextUtils.isEmpty(field.valueSelected) ){
                fileNameText.setText(field.valueSelected);
            }else{
                // With no stored file there is nothing to open, so the viewer button is hidden.
                showFileButton.setVisibility(View.GONE);
            }


            fileNameText.setTag(field.id);
            showFileButton.setTag(field.id+"_showfile");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (TextUtils.isEmpty(field.id) == false) {
                            // Both request markers are reset before the file-or-image chooser
                            // opens with this field's numeric id.
                            paramPhotoRequested = 0;
                            paramFileRequested = 0;
                            setDialogSelectFileOrImage(Integer.parseInt(field.id));
                        }
                    } catch (Exception e) {
                    }
                }
            });


            showFileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A newly picked local file, held in objValueSelected, is not opened here.
                    // Only a stored value is opened, parsed as a URI, in an ACTION_VIEW activity.
                    if(field.objValueSelected!=null) return;

                    if( TextUtils.isEmpty(field.valueSelected)){
                        showDialogResponse(getString(R.string.not_file));
                        return;
                    }
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(field.valueSelected));
                    startActivity(intent);
                }
            });

            // Only the pick button is hidden for read-only fields. The stored file can still be
            // opened.
            if(!field.isAllowEdit()){
                button.setVisibility(View.GONE);
            }

            mResultViews.add(fileNameText);
            mResultViews.add(showFileButton);

            return containerImageFile;
        }
        return null;
    }



    /**
     * Runs only while a file request is pending (paramFileRequested not 0). It updates the
     * IMAGEFILE field whose id equals that number as text, so request 3 matches id "3". That field
     * gets the display name and the ChosenFile for upload, its label is updated, and its viewer
     * button is hidden, since a local pick cannot be opened there.
     */
    @Override
    protected void setCurrentFile(ChosenFile chosenFile ){
        if(chosenFile!=null && paramFileRequested!=0) {
            this.choosenFile = chosenFile;
            for( ClubField f: fields){
                if( f.type.equalsIgnoreCase(  ClubFieldType.IMAGEFILE.toString() ) ){
                    if( f.id.equals(paramFileRequested+"")  ) {
                        f.valueSelected = chosenFile.getDisplayName();
                        f.objValueSelected = choosenFile;

                        TextView txt = (TextView) getFieldViewById(f.id);
                        if(txt!=null){
                            txt.setText( getString(R.string.file) + chosenFile.getDisplayName());
                        }
                        Button showFileButton = (Button) getFieldViewById(f.id+"_showfile");
                        if(showFileButton!=null){
                            showFileButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs when either request marker is set. IMAGE fields match only paramPhotoRequested, while
     * IMAGEFILE fields match either marker. Each matching field stores the ChosenImage and a file
     * URI string built from the thumbnail path.
     */
    @Override
    protected void setCurrentPhotoTakePath( ChosenImage chosenImage ){

        if(chosenImage!=null && (paramPhotoRequested!=0 || paramFileRequested!=0)) {
            choosenImage = chosenImage;
            //search field
            for( ClubField f: fields){
                if( f.type.equalsIgnoreCase( ClubFieldType.IMAGE.toString() ) ){
                    if( f.id.equals(paramPhotoRequested+"") ) {
                        f.valueSelected = "file:///" + chosenImage.getThumbnailPath();
                        f.objValueSelected = choosenImage;

                        // The image view is found by the field id, because createView tagged the
                        // IMAGE row's view with it.
                        ImageView iv = (ImageView)getFieldViewById(f.id);
                        if(iv!=null){
                            Picasso.with(getActivity())
                                    .load( f.valueSelected )
                                    .into(iv);
                        }
                    }
                }else if( f.type.equalsIgnoreCase( ClubFieldType.IMAGEFILE.toString() ) ){
                    if( f.id.equals(paramPhotoRequested+"") || f.id.equals(paramFileRequested+"")    ) {
                        f.valueSelected = "file:///" + chosenImage.getThumbnailPath();
                        f.objValueSelected = choosenImage;

                        TextView txt = (TextView) getFieldViewById(f.id);
                        if(txt!=null){
                            txt.setText( getString(R.string.file) + chosenImage.getThumbnailPath());
                        }
                        Button showFileButton = (Button) getFieldViewById(f.id+"_showfile");
                        if(showFileButton!=null){
                            showFileButton.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
    }



    /**
     * Copies values from the current rows into the fields and checks them, stopping at the first
     * failure with a toast, so later fields are not read. It returns false for a null or empty
     * list, so sendButton does nothing when there are no fields. Required-field checks run only
     * when isFinalRequest is true.
     */
    private boolean checkFields(boolean isFinalRequest) {
        if (fields == null) return false;
        if (fields.isEmpty()) return false;

        //check fields
        for (int i = 0; i < fields.size(); i++) {
            ClubField field = fields.get(i);

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())
                    ) {
                EditViewSFUIDisplayThin fieldText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                // Clears any error marker left on the input by an earlier check.
                fieldText.setError(null);
                String value = fieldText.getText().toString();
                try {
                    // A limit of 0 means no limit. A limit is enforced when the field is required
                    // or not empty: with minLimitCharacters 3, an optional empty field passes and
                    // "ab" fails.
                    if (field.minLimitCharacters != 0) {
                        if (field.isRequired() || !TextUtils.isEmpty(value)) {
                            if (value.length() < field.minLimitCharacters) {
                                showToastMesagge(String.format(getString(R.string.error_min_characters), field.name, "" + field.minLimitCharacters));
                                return false;
                            }
                        }
                    }
                    if (field.maxLimitCharacters != 0) {
                        if (field.isRequired() || !TextUtils.isEmpty(value)) {
                            if (value.length() > field.maxLimitCharacters) {
                                showToastMesagge(String.format(getString(R.string.error_max_characters), field.name, "" + field.maxLimitCharacters));
                                return false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                // Only reached when both limits pass, so a rejected value is not copied into the
                // field.
                field.valueSelected = value;

            }
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RadioGroup valueSelected = (RadioGroup) getFieldViewById(field.id);
                // getCheckedRadioButtonId returns -1 when nothing is checked. No index then
                // matches, and valueSelected keeps its previous value.
                int idSelected = valueSelected.getCheckedRadioButtonId();
                String[] values = field.values.split(",");
                for (int j = 0; j < values.length; j++) {
                    if (j == idSelected) {
                        field.valueSelected = values[j];
                        break;
                    }
                }
            }
            // Rebuilds the list in child order from the checked boxes. With Y and Z checked it
            // becomes "Y,Z", and with none checked it becomes "".
            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                String value = "";
                LinearLayout parentLayout = (LinearLayout) getFieldViewById(field.id);
                for (int j = 0; j < parentLayout.getChildCount(); j++) {
                    CheckBox box = (CheckBox) parentLayout.getChildAt(j);
                    if (box.isChecked()) {
                        if (TextUtils.isEmpty(value) == false) {
                            value += ",";
                        }
                        value += box.getText().toString();
                    }
                }
                field.valueSelected = value;
            }

            // Every type except TITLE is checked in the final request, including date, time and
            // outer-select fields, whose values come from pickers rather than views.
            if( field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString()) == false){
                if (isFinalRequest && field.isRequired() && TextUtils.isEmpty(field.valueSelected)) {
                    showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Linear search over the views from the latest repaint, returning the first whose tag equals
     * id, or null before any repaint. The specific types are tested before the general TextView
     * and Button branches, so input views match first.
     */
    public View getFieldViewById(String id){
        if( mResultViews==null )return null;

        for( View v : mResultViews ){
            if( v instanceof EditViewSFUIDisplayThin ){
                if( ((EditViewSFUIDisplayThin) v).getTag().equals(id) ){
                    return v;
                }
            }else if( v instanceof RadioGroup ){
                if( ((RadioGroup) v).getTag().equals(id) ){
                    return v;
                }
            }else if( v instanceof LinearLayout ){
                if( ((LinearLayout) v).getTag().equals(id) ){
                    return v;
                }
            }else if( v instanceof ImageView && ((ImageView) v).getTag()!=null){
                if( ((ImageView) v).getTag().equals(id) ){
                    return v;
                }
            }else if( v instanceof TextView && ((TextView) v).getTag()!=null){
                if( ((TextView) v).getTag().equals(id) ){
                    return v;
                }
            }else if( v instanceof Button && ((Button) v).getTag()!=null){
                if( ((Button) v).getTag().equals(id) ){
                    return v;
                }
            }
        }

        return null;
    }

    /**
     * The progress view is hidden for every result, but only RESULT_OK results are handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {
            // The list screen returns the field id and the chosen value. Every field with that id
            // takes the value, and the form is repainted to show it.
            if (requestCode == REQUEST_FIELD) {
                String idField = data.getStringExtra("PARAM_ID_FOR_RESULT");
                String valueSelected = data.getStringExtra("VALUES_PARAM");

                // A result without a field id leaves every field unchanged.
                if( TextUtils.isEmpty(idField) )return;

                for( int i=0;i<fields.size(); i++){
                    if( fields.get(i).id.equals(idField) ){
                        fields.get(i).valueSelected = valueSelected;
                    }
                }
                repaintFields();
            }

            // After a photo change, the photo requirement is checked again with the parameters
            // reloaded, and the member is reloaded with a normal repaint.
            if(requestCode == CHANGE_PHOTO_PROFILE){
                validatePhotoProfile(true);
                callHome(false);
            }
        }
    }

    /**
     * The arguments bundle is empty and nothing reads it back.
     */
    public static ClubEditProfileFragment newInstance() {
        ClubEditProfileFragment fragment = new ClubEditProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The clients are built here, before onCreateView's init queues tasks that use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pubservice = new PublicClubServiceClient(getActivity());
        service = new ClubServiceClientRetrofit(getActivity());

        getArguments();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // shutdown lets queued tasks finish but rejects new ones. A chained submit from
        // validateEditProfile then throws RejectedExecutionException, which is caught there.
        if(backgroundExecutor!=null && backgroundExecutor.isShutdown() == false) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * onChangeProfileSelected is called after each member load. The other two come only from
     * checkFlagsForChangeProfile.
     */
    public static interface OnFragmentInteractionListener {
        public void onChangeProfileSelected(boolean shouldLoadGeneralParameters);
        public void onValidateProfilePhotoMenu(boolean must, String message);
        public void onValidateEditProfile(boolean must, String message);
    }

    /**
     * Runs the final check and asks for confirmation. Only the positive button sends the form.
     */
    public void sendButton() {
        if(checkFields(true)){
            showMessageTwoButton(getString(R.string.confirm_edit_profile_form), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setProfile();
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }
    }

    /**
     * Posts the action name, the member id under the context's user-id key, and the "Campos" array
     * from getValuesForm. Each field holding a ChosenFile and a non-empty paramSendPost adds a
     * multipart part under that name. A response with status false shows nothing, and the spinner
     * is hidden at the end unless the task returned early.
     */
    public void setProfile(){
        backgroundExecutor.execute(() -> {
            if(member==null)return;

            showProgressDialog(true);
            try {
                Map<String, String> map = new HashMap<>();
                map.put("action", serverActionSetProfile);
                map.put(mContext.getKeyParamWSUserId(), member.idMember);
                map.put("Campos", getValuesForm());

                List<MultipartBody.Part> files = new ArrayList<>();
                if(fields!=null){
                    for(ClubField field : fields){
                        if(field.objValueSelected!=null
                                && TextUtils.isEmpty(field.paramSendPost)==false
                                && (field.objValueSelected instanceof ChosenFile)){
                            ChosenFile chosenFile = (ChosenFile)field.objValueSelected;
                            files.add( RetrofitUtils.createMultipartParam(chosenFile, field.paramSendPost) );
                        }
                    }
                }

                ClubServerResponse response = service.sendPostActionFiles(map, files);

                // Only a successful response shows the server message, on the UI thread.
                if (response != null && response.status && getActivity() != null) {
                    getActivity().runOnUiThread(()->showMessageOneButton(response.message, R.string.dialog_ok,
                            new AlertMessageDialogFragmentListener() {
                                @Override
                                public void doButtonPositive() {
                                    // The validation is queued before the reload. callHome(true)
                                    // leads to setupMemberInfo(true), which notifies the host and
                                    // skips the repaint when a listener exists.
                                    validateEditProfile(true);
                                    callHome(true);
                                }

                                @Override
                                public void doButtonNegative() {
                                }
                            }));
                }

            } catch (IOException|ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);

        });

    }

    /**
     * Joins each field's getProfileDataPost output with commas inside brackets, title fields
     * included, so two fields give "[p1,p2]". A null list gives "[]".
     */
    public String getValuesForm() {
        if( fields==null )return "[]";

        String data = "[";

        for( ClubField field: fields ){
            if(data.equals("[")==false){
                data+=",";
            }
            data += field.getProfileDataPost();
        }
        data += "]";

        return data;
    }

    /**
     * Only reloads the member. The flag decides whether setupMemberInfo repaints the form or
     * leaves it to the host.
     */
    public void callHome(boolean shouldLoadGeneralParameters){
        getMemberInfo(shouldLoadGeneralParameters);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            // Fails at attach time, so the fragment never runs without a host listener.
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
}
