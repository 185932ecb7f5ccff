/*
 * Shows the special per-member characteristics of the reservation in progress as radio or checkbox
 * groups, lets the member pick values, and moves the reservation on once the required ones are
 * filled. init reads the current reservation from the shared context, and getCharacteristics
 * fetches the field definitions on the background executor. repaintFields then rebuilds the form
 * on the UI thread. Each group it builds is kept in mResultViews, tagged with its field id, and
 * checkEmptyField reads the picks back from those views into the field's valueSelected and
 * valueSelectedString. sendButton runs checkFields with empty validation and only then calls
 * nextStep.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.services;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivityRet;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.servicesMember.ServiceMemberCharacteristicValue;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.servicesMember.ServiceMemberCharacteristics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClubReservationSpecialServicesMemberActivity extends ClubTurnRerservationActivityRet {

    ClubReservation mService;
    View mServiceProgressView;
    RelativeLayout parentLayout;
    ViewGroup parentFieldsLayout;
    ViewGroup parentLayoutres;
    TextView textView2;
    TextView timerTextView;

    /**
     * Input groups of the current form, each tagged with its field id; the list is recreated on
     * every repaint, so lookups never find views from an earlier form.
     */
    List<View> mResultViews;
    /**
     * Field definitions last drawn; null until the first non-empty load, and kept from the
     * previous load when a reload returns nothing.
     */
    List<ServiceMemberCharacteristics> serviceMemberCharacteristics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_reservation_special_services_member);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentFieldsLayout=findViewById(R.id.parentFieldsLayout);
        parentLayout=findViewById(R.id.parentLayout);
        parentLayoutres=findViewById(R.id.parentLayoutres);
        timerTextView=findViewById(R.id.timerTextView);
        textView2=findViewById(R.id.textView2);

        findViewById(R.id.sendButton).setOnClickListener(v -> sendButton());

        init();
    }

    void init(){
        // The inherited layout and progress fields are set before setupClubInfo so the base
        // activity works with this screen's views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true,null);

        // The reservation in progress comes from the shared context; without it mService stays
        // null, so no header is shown and nothing is fetched.
        mStrategy = mContext.getCurrentReservation();
        if(mStrategy != null) {
            mService = mStrategy.getService();
        }
        if(mService!=null){
            textView2.setText(Utils.getStringText(getString(R.string.select_services_reservation_text),mService.headerAditionalsMember));
            getCharacteristics();
        }

        mTurnTimerTextView = timerTextView;
    }



    /*****
     * GET
     *****/

    public void getCharacteristics() {
        // Runs off the UI thread; progress is hidden after both success and the handled errors,
        // since showProgressDialog(false) follows the try.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                // A missing turn type, element or member selection is sent as an empty string
                // rather than null.
                String idTurn = mService.mTurnTypeSelected != null ? mService.mTurnTypeSelected.id : "";
                String idElement = mService.elementSelected != null ? mService.elementSelected.id : "";
                String memberid = mService.memberReservation !=null ? mService.memberReservation.idMember : "";

                List<ServiceMemberCharacteristics> fields = service.getCharacteristicsServiceMemberReservation(mService.id,
                        idElement,
                        mService.dateSelected,
                        memberid,
                        mService.idClubAssociatedReservation,
                        idTurn);
                // repaintFields switches to the UI thread itself, so it is called straight from
                // the background task.
                repaintFields(fields);
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    public void repaintFields(final List<ServiceMemberCharacteristics> fields) {
        runOnUiThread(() -> {
            // A null or empty response keeps the previously built list, so the form is redrawn
            // from the old definitions, or not drawn at all if there were none.
            if (fields != null && !fields.isEmpty()) {
                // The reservation turns the raw definitions into the member's characteristics,
                // which may already carry picks in valueSelected used to preselect inputs.
                serviceMemberCharacteristics = mService.initCharacteristicsSpecialsToMember(fields);
            }

            if(serviceMemberCharacteristics!=null){
                parentFieldsLayout.removeAllViews();
                // mResultViews must be reset before createView runs, because createView appends
                // each new group to it.
                mResultViews = new ArrayList<>();

                for (int i = 0; i < serviceMemberCharacteristics.size(); i++) {
                    View componentField = createView(serviceMemberCharacteristics.get(i));
                    // Types other than select, radio and checkbox yield null and get no view.
                    if (componentField != null) {
                        parentFieldsLayout.addView(componentField);
                    }
                }
            }
        });
    }

    private View createView(final ServiceMemberCharacteristics field) {


        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            // Select and radio fields both render as a single-choice RadioGroup.
            if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout component = (RelativeLayout) inflater.inflate(R.layout.item_characteristic_single_choice_cell, null);
                setColor(component);
                RadioGroup myRadioGroup = (RadioGroup) component.findViewById(R.id.myRadioGroup);
                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ServiceMemberCharacteristicValue value = field.values.get(i);
                        RadioButton rdbtn = new RadioButton(this);
                        rdbtn.setTextAppearance(ClubReservationSpecialServicesMemberActivity.this, android.R.style.TextAppearance_Medium);
                        rdbtn.setTextColor(Color.parseColor("#565656"));
                        // Each button's id is its index in field.values; checkEmptyField relies on
                        // this to map the checked id back to a value, e.g. checking the third
                        // button gives id 2 and picks values.get(2).
                        rdbtn.setId(i);
                        rdbtn.setText(value.name);

                        // Only the first stored selection is used to preselect a button.
                        if (field.valueSelected != null) {
                            if (!field.valueSelected.isEmpty()) {
                                if (field.valueSelected.get(0).id.equals(value.id)) {
                                    rdbtn.setChecked(true);
                                }
                            }
                        }

                        myRadioGroup.addView(rdbtn);
                    }
                }
                TextView nameData = (TextView) component.findViewById(R.id.name);
                nameData.setText(field.name);
                // The tag ties the group to its field so getFieldViewById can find it later.
                myRadioGroup.setTag(field.id);
                mResultViews.add(myRadioGroup);

                return component;
            }

            // Checkbox fields render as a LinearLayout of CheckBoxes added in values order;
            // checkEmptyField relies on child index matching value index.
            if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout component = (RelativeLayout) inflater.inflate(R.layout.item_characteristic_multiple_choice_cell, null);
                setColor(component);
                LinearLayout myCheckGroup = (LinearLayout) component.findViewById(R.id.myCheckGroup);
                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ServiceMemberCharacteristicValue value = field.values.get(i);
                        CheckBox rdb = new CheckBox(this);
                        rdb.setId(i);
                        rdb.setTextAppearance(ClubReservationSpecialServicesMemberActivity.this, android.R.style.TextAppearance_Medium);
                        rdb.setTextColor(Color.parseColor("#565656"));
                        rdb.setText(value.name);
                        myCheckGroup.addView(rdb);

                        // A box starts checked if any stored selection has the same value id.
                        if (field.valueSelected != null) {
                            if (field.valueSelected.size() > 0) {
                                for (ServiceMemberCharacteristicValue valueParent : field.valueSelected) {
                                    if (valueParent.id.equals(value.id)) {
                                        rdb.setChecked(true);
                                    }
                                }
                            }
                        }

                        rdb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each click first refreshes the field's selection from all boxes,
                                // then maximunAllowedFields decides whether that count is allowed;
                                // if not, the box that was just checked is unchecked again.
                                checkEmptyField(field, false);
                                if (!field.maximunAllowedFields()) {
                                    if (rdb.isChecked()) {
                                        rdb.setChecked(false);
                                    }
                                }
                            }
                        });
                    }
                }
                TextView nameData1 = (TextView) component.findViewById(R.id.name);
                // The header text is built by the field from the given string resource rather than
                // taken straight from field.name.
                nameData1.setText(field.getHeaderName(getString(R.string.max_delivery_products)));
                myCheckGroup.setTag(field.id);
                mResultViews.add(myCheckGroup);

                return component;
            }
        }
        // Also reached when no layout inflater is available.
        return null;
    }

    private boolean checkFields(boolean isEmptyValidationNeeded) {
        boolean emptyValidation;

        // No loaded fields counts as valid, so sending goes on with no characteristics.
        if (serviceMemberCharacteristics == null) {
            emptyValidation = true;
        } else {
            boolean result = true;
            for (int i = 0; i < serviceMemberCharacteristics.size(); i++) {
                ServiceMemberCharacteristics data = serviceMemberCharacteristics.get(i);
                // Each field is re-read from its views before it is checked; the loop stops at the
                // first invalid field, so only one toast is shown and later fields are not
                // re-read.
                emptyValidation = checkEmptyField(data, isEmptyValidationNeeded);
                if (!emptyValidation) {
                    result = false;
                    break;
                }
            }
            emptyValidation = result;
        }
        return emptyValidation;
    }

    private boolean checkEmptyField(final ServiceMemberCharacteristics field, boolean isEmptyValidationNeeded) {


        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            // If no group is found for the field, its previous selection is left as it was.
            RadioGroup rdb = (RadioGroup) getFieldViewById(field.id);

            if (rdb != null) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
                // index, so valueSelected ends up empty.
                int id = rdb.getCheckedRadioButtonId();
                field.valueSelected = new ArrayList<>();
                for (int i = 0; i < field.values.size(); i++) {
                    if (i == id) {
                        ServiceMemberCharacteristicValue value = field.values.get(i);
                        field.valueSelected.add(value);
                        field.valueSelectedString = value.name;
                        break;
                    }
                }
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout checkLayout = (LinearLayout) getFieldViewById(field.id);

            // A missing checkbox group makes the field invalid whatever the validation flag.
            if (checkLayout == null) {
                return false;
            }

            field.valueSelected = new ArrayList<>();
            String stringSelected = "";

            // Builds a comma-separated list of checked labels, e.g. checking A and C gives "A,C"
            // with no trailing comma.
            for (int i = 0; i < checkLayout.getChildCount(); i++) {
                CheckBox cb = (CheckBox) checkLayout.getChildAt(i);
                if (cb.isChecked()) {
                    ServiceMemberCharacteristicValue value = field.values.get(i);
                    field.valueSelected.add(value);
                    if(!TextUtils.isEmpty(stringSelected)){
                        stringSelected = stringSelected + ",";
                    }
                    stringSelected = stringSelected + cb.getText().toString();
                }
            }
            field.valueSelectedString = stringSelected;
        }

        // A field fails only when validation is requested, the field is required and its selection
        // string is empty; the checkbox click path passes false just to sync the selection.
        if (isEmptyValidationNeeded && field.isRequired() && TextUtils.isEmpty(field.valueSelectedString)) {
            showToastMesagge(getString(R.string.empty_field) + " " + field.name);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Linear search over the current form's groups, returning the first whose tag equals the field
     * id, or null before any form is built. RadioGroup extends LinearLayout, so the last two
     * checks both match radio groups.
     */
    public Object getFieldViewById(String id) {
        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object field = mResultViews.get(i);
                if ((field instanceof EditViewSFUIDisplayThin && ((EditViewSFUIDisplayThin) field).getTag().equals(id))
                        || (field instanceof RadioGroup && ((RadioGroup) field).getTag().equals(id))
                        || (field instanceof LinearLayout && ((LinearLayout) field).getTag().equals(id))
                ) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * On any failure checkEmptyField has already shown a toast naming the field, and the
     * reservation does not advance.
     */
    public void sendButton() {
        // Validate the fields before going on
        if (checkFields(true)) {
            // Move on to the next reservation step
            nextStep(ClubReservationState.SERVICES_MEMBER_SPECIAL_FILLING.toString());
        }
    }
}
