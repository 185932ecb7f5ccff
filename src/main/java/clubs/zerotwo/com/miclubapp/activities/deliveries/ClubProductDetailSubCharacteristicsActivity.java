/*
 * Shows the subcharacteristics of one chosen characteristic value, lets the user pick options for
 * each, and returns the edited value to the calling screen. onCreate binds the views and calls
 * init. init reads the intent extras and resolves the module's DeliveryManager. It then starts or
 * hides the countdown clock and draws one radio or checkbox group per subcharacteristic.
 * createView registers each group container in mResultViews, tagged with its characteristic id,
 * and getFieldViewById finds it again for redrawing and validation. Radio choices are kept on each
 * value's isSelected flag, while checkbox choices are read back from the boxes. confirmSelection
 * returns a result only after checkAllFields passes.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryManager;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristicValue;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductOrder;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import java.util.ArrayList;
import java.util.List;

public class ClubProductDetailSubCharacteristicsActivity extends ClubesActivity {
   /**
    * PARAM_SELECTED_VALUE is both an input extra and the key under which the edited value is sent
    * back in confirmSelection.
    */
   public  static final String PARAM_SELECTED_VALUE = "PARAM_SELECTED_VALUE";
   public  static final String PARAM_PARENT_CHARACTERISTIC = "PARAM_PARENT_CHARACTERISTIC";
    public static final String PARAM_ID_MODULE = "PARAM_ID_MODULE";
    public static final String RESULT_PARENT_CHARACTERISTIC = "RESULT_PARENT_CHARACTERISTIC";

    LinearLayout parentFieldsLayout;
    RelativeLayout parentLayout;
    View mServiceProgressView;

    DeliveryManager deliveryManager;
    DeliveryModuleContext deliveryContext;
    ProductCharacteristicValue selectedValue;
    ProductCharacteristics parentCharacteristic;
    DelConfig config;
    int idModule;
    /**
     * Holds the group container of each drawn subcharacteristic, tagged with its id; it stays null
     * until paintSubCharacteristics finds at least one subcharacteristic, so lookups return null
     * before then.
     */
    List<View> mResultViews;
    TextView titleCharacteristic;
    List<ProductOrder> orderUser;
    TextView mTurnTimerTextView;
    View clockContainerLayout;
    Runnable timerRunnable;
    /**
     * Created while the activity is constructed on the main thread, so posted timer ticks run on
     * the main looper and may touch views.
     */
    Handler timerHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_subcharacteristics);

        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        parentLayout = findViewById(R.id.parentLayout);
        parentFieldsLayout = findViewById(R.id.parentFieldsLayout);
        titleCharacteristic = findViewById(R.id.titleCharacteristic);
        mTurnTimerTextView = findViewById(R.id.mTurnTimerTextView);
        clockContainerLayout = findViewById(R.id.clockContainerLayout);

        findViewById(R.id.confirmButton).setOnClickListener(v -> {
            confirmSelection();
        });

        init();
    }

    private void init() {
        // Hands the root layout and progress view to the inherited fields before setupClubInfo
        // runs below.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // A missing module id falls back to 0, which is then used to look up the manager.
        idModule = getIntent().getIntExtra(PARAM_ID_MODULE, 0);
        selectedValue = getIntent().getParcelableExtra(PARAM_SELECTED_VALUE);
        parentCharacteristic = getIntent().getParcelableExtra(PARAM_PARENT_CHARACTERISTIC);

        deliveryContext = DeliveryModuleContext.getInstance();
        if (deliveryContext != null) {
            deliveryManager = deliveryContext.getDeliveryManager(idModule);
            config = deliveryManager.config;
        }
        setupClubInfo(true, null);

        // A current purchase with at least one order shows the countdown clock; a null or empty
        // purchase hides it.
        orderUser = deliveryManager.getCurrentPurchase();
        if (orderUser != null && orderUser.size() > 0) {
            painClock();
        } else {
            removeClock();
        }
        paintSubCharacteristics();
    }

    protected  void  painClock(){
        clockContainerLayout.setVisibility(View.VISIBLE);

        if(deliveryManager != null){
            // Each tick asks the manager for the remaining time again rather than counting down
            // locally.
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    long durationMillis = deliveryManager.getCurrentTime();
                    if(durationMillis  > 0){
                        // For example 125300 ms gives 125 seconds, that is 2 minutes and 5
                        // seconds, shown as "2:05".
                        int totalSeconds = (int) (durationMillis / 1000);
                        int minutes = totalSeconds / 60;
                        int seconds = totalSeconds % 60;

                        if (mTurnTimerTextView != null) {
                            mTurnTimerTextView.setText(String.format("%d:%02d", minutes, seconds));
                        }
                        // Reposts itself every 500 ms for as long as time remains.
                        timerHandler.postDelayed(this, 500);
                    }else{
                        if (mTurnTimerTextView != null) {
                            mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));
                        }
                        timerHandler.removeCallbacks(timerRunnable);
                    }

                }
            };
            // The first tick runs as soon as the looper gets to it, without waiting.
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    protected void removeClock(){
        // Hides the clock container; the timer text is not reset here.
        clockContainerLayout.setVisibility(View.GONE);
        if (timerRunnable != null) {
            timerRunnable = null;
        }
    }

    private void paintSubCharacteristics() {
        // Rebuilds on the UI thread: old rows are removed and mResultViews is replaced, so lookups
        // never return containers from an earlier drawing.
        runOnUiThread(() -> {
            if (selectedValue != null) {
                titleCharacteristic.setText(selectedValue.name);
                // With null or empty subcharacteristics only the title is set and nothing else is
                // drawn.
                if (selectedValue.subcharacteristics != null && !selectedValue.subcharacteristics.isEmpty()) {
                    parentFieldsLayout.removeAllViews();
                    mResultViews = new ArrayList<>();

                    for (int i = 0; i < selectedValue.subcharacteristics.size(); i++) {
                        ProductCharacteristics subChar = selectedValue.subcharacteristics.get(i);
                        View subView = createView(subChar);
                        // createView returns null for types other than select, radio and checkbox,
                        // and those subcharacteristics get no row.
                        if (subView != null) {
                            parentFieldsLayout.addView(subView);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds one group for a characteristic, fills it with one row per value, and registers the
     * inner container in mResultViews under characteristic.id.
     */
    private View createView(ProductCharacteristics characteristic) {
        LayoutInflater vi = getLayoutInflater();
        if (vi == null) {
            return null;
        }
        if (characteristic.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                characteristic.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

            RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_characteristic_radio_selection_deliveries, null);
            setColor(v);
            LinearLayout parentRadioGroup = v.findViewById(R.id.parentRadioGroup);

            if (characteristic.values != null) {
                // Marks only the first preselected value. With values A and B both preselected,
                // only A gets isSelected set here; flags already true on the incoming object stay
                // true.
                boolean hasSelectedValue = false;

                for (int i = 0; i < characteristic.values.size(); i++) {
                    ProductCharacteristicValue value = characteristic.values.get(i);
                    // Each option is a horizontal row with a radio icon and a label, and the whole
                    // row takes the click.
                    LinearLayout myradiog = new LinearLayout(this);
                    myradiog.setOrientation(LinearLayout.HORIZONTAL);
                    myradiog.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ));
                    myradiog.setGravity(Gravity.CENTER_VERTICAL);
                    myradiog.setPadding(0, 10, 0, 10);

                    ImageView radioImage = new ImageView(this);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(50, 50);
                    imageParams.setMargins(20, 0, 20, 0);
                    radioImage.setLayoutParams(imageParams);
                    radioImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    myradiog.addView(radioImage);

                    TextView myradio = new TextView(this);
                    myradio.setId(i);
                    myradio.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ));
                    myradio.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                    myradio.setTextColor(Color.parseColor("#565656"));
                    myradio.setText(value.name);
                    myradiog.addView(myradio);

                    if(Utils.checkShowServiceField(value.isPreselected) && !hasSelectedValue){
                        hasSelectedValue = true;
                        value.isSelected = true;
                    }
                    // The icon follows the isSelected flag on the model, so a selection made on an
                    // earlier visit shows again.
                    radioImage.setImageResource(value.isSelected ? R.drawable.ic_full_radio : R.drawable.ic_empty_radio);
                    radioImage.setColorFilter(Color.parseColor(colorClub));

                    // Clears every value of this characteristic, marks the tapped one and then
                    // redraws all radio groups from the model.
                    myradiog.setOnClickListener(view -> {
                        for (ProductCharacteristicValue carv : characteristic.values) {
                            carv.isSelected = false;
                        }
                        value.isSelected = true;
                        updateVisualsRadios();
                    });

                    parentRadioGroup.addView(myradiog);
                }
            }
            TextView title = v.findViewById(R.id.name);
            title.setText(characteristic.getHeaderName(getString(R.string.max_delivery_products)));
            // The tag goes on the inner container whose children follow the order of values;
            // updateVisualsRadios relies on that order.
            parentRadioGroup.setTag(characteristic.id);
            mResultViews.add(parentRadioGroup);
            return v;

        } else if (characteristic.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            RelativeLayout v = (RelativeLayout) vi.inflate(R.layout.item_characteristic_multiple_choice_cell, null);
            setColor(v);
            LinearLayout myCheckGroup = v.findViewById(R.id.myCheckGroup);

            if (characteristic.values != null) {
                // Counts preselected boxes so no more than getMaxSelection are checked. With a
                // maximum of 2 and three preselected values, only the first two start checked.
                int preselectedCount = 0;
                for (int i = 0; i < characteristic.values.size(); i++) {
                    ProductCharacteristicValue value = characteristic.values.get(i);
                    CheckBox mycheck = new CheckBox(this);
                    mycheck.setText(value.name);
                    mycheck.setId(i);
                    mycheck.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                    mycheck.setTextColor(Color.parseColor("#565656"));
                    myCheckGroup.addView(mycheck);

                    if(Utils.checkShowServiceField(value.isPreselected) && preselectedCount <  characteristic.getMaxSelection()){
                        mycheck.setChecked(true);
                        value.isSelected = true;
                        preselectedCount += 1;
                    }
                    // After each tap, checkEmptyField rebuilds the selection from the boxes
                    // without any message. If maximunAllowedFields then returns false, the box
                    // just tapped is unchecked again.
                    mycheck.setOnClickListener(view -> {
                         checkEmptyField(characteristic, false);
                            if(!characteristic.maximunAllowedFields()){
                                if(mycheck.isChecked()){
                                    mycheck.setChecked(false);
                                }
                            }
                    });

                }
            }
            TextView title = v.findViewById(R.id.name);
            title.setText(characteristic.getHeaderName(getString(R.string.max_delivery_products)));
            myCheckGroup.setTag(characteristic.id);
            // Registered so checkEmptyField can read the boxes back by characteristic id.
            mResultViews.add(myCheckGroup);
            return v;
        }
        return null;
    }


    /**
     * Resets every radio icon from the model. Row i of each group is matched to values.get(i), and
     * rows with fewer than two children are skipped.
     */
    private void updateVisualsRadios() {
        runOnUiThread(() -> {
            if (selectedValue != null && selectedValue.subcharacteristics != null) {
                for (ProductCharacteristics subChar : selectedValue.subcharacteristics) {
                    if (subChar.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                            subChar.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

                        LinearLayout radioGroup = (LinearLayout) getFieldViewById(subChar.id);
                        if (radioGroup != null) {
                            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                                LinearLayout radioLayout = (LinearLayout) radioGroup.getChildAt(i);
                                if (radioLayout.getChildCount() >= 2) {
                                    ImageView radioImage = (ImageView) radioLayout.getChildAt(0);
                                    radioImage.setImageResource(subChar.values.get(i).isSelected ?
                                            R.drawable.ic_full_radio : R.drawable.ic_empty_radio);
                                    radioImage.setColorFilter(Color.parseColor(colorClub));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds valueSelected and valueSelectedString from the current state. With showMensage set,
     * a required characteristic that has an empty string shows a toast and yields false. A
     * checkbox group that is not registered also yields false.
     */
    private boolean checkEmptyField(ProductCharacteristics characteristics, boolean showMensage) {
        if (characteristics.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                characteristics.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

            LinearLayout radioGroup = (LinearLayout) getFieldViewById(characteristics.id);
            if (radioGroup != null) {
                // Resetting before the scan means a cleared selection leaves an empty list and a
                // null string.
                characteristics.valueSelected = new ArrayList<>();
                characteristics.valueSelectedString = null;

                // Only the first value with isSelected set is taken for a radio or select
                // characteristic.
                for (ProductCharacteristicValue cv : characteristics.values) {
                    if (cv.isSelected) {
                        characteristics.valueSelected.add(cv);
                        characteristics.valueSelectedString = cv.name;
                        break;
                    }
                }
            }
        }

        if (characteristics.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout multipleChoice = (LinearLayout) getFieldViewById(characteristics.id);
            if(multipleChoice == null) {
                return false;
            }
            // Checked boxes are joined with commas in order, for example "Salsa" and "Queso" give
            // "Salsa,Queso"; none checked gives an empty string.
            String valuesString = "";
            characteristics.valueSelected = new ArrayList<>();

            for (int i = 0; i < multipleChoice.getChildCount(); i++) {
                // Child index i maps to values.get(i), because the boxes were added in the same
                // order as the values.
                CheckBox myc = (CheckBox) multipleChoice.getChildAt(i);
                if (myc.isChecked()) {
                    ProductCharacteristicValue selectedValue = characteristics.values.get(i);
                    characteristics.valueSelected.add(selectedValue);

                    if (!TextUtils.isEmpty(valuesString)) {
                        valuesString = valuesString + ",";
                    }
                    valuesString = valuesString + myc.getText().toString();
                }
            }
            characteristics.valueSelectedString = valuesString;
        }

        // The required check runs only when messages are asked for, so the checkbox click path
        // only refreshes the stored selection.
        if(showMensage){
            if(characteristics.isRequired() && TextUtils.isEmpty(characteristics.valueSelectedString)){
                String nameCharacteristics = characteristics.name;
                String message = getString(R.string.empty_field);
                showToastMesagge(message + " " + nameCharacteristics);
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first failing subcharacteristic, so at most one toast is shown per attempt.
     */
    private boolean checkAllFields(boolean showMessage) {
        if (selectedValue != null && selectedValue.subcharacteristics != null) {
            for (ProductCharacteristics subChar : selectedValue.subcharacteristics) {
                if(!checkEmptyField(subChar, showMessage)){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Linear search of the registered containers by tag equality; id must not be null because
     * equals is called on it.
     */
    public Object getFieldViewById(String id) {
        if (mResultViews == null) return null;
        for (View field : mResultViews) {
            if (field instanceof EditViewSFUIDisplayThin &&
                    id.equals(field.getTag())) {
                return field;
            } else if (field instanceof LinearLayout &&
                    id.equals(((LinearLayout) field).getTag())) {
                return field;
            }
        }
        return null;
    }

    private void confirmSelection() {
       // Nothing is returned while a required subcharacteristic is still empty.
       if(!checkAllFields(true)){
           return;
       }

        Intent intent = new Intent();
        // The selections travel inside selectedValue, in the isSelected flags and the
        // valueSelected fields filled in during validation.
        intent.putExtra(RESULT_PARENT_CHARACTERISTIC, parentCharacteristic);
        intent.putExtra(PARAM_SELECTED_VALUE, selectedValue);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the timer does not keep posting after the screen is gone.
        if (timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
    }
}
