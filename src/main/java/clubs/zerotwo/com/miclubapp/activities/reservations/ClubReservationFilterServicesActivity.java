/*
 * Collects reservation filters (a start date, an optional end date, an hour, an hour count and a
 * guest count) and returns them to the calling screen as result extras. onCreate reads the
 * reservation config, the selected section and the associated club from the
 * ReservationsModuleContext singleton. The config decides whether the end date is asked for and
 * sets the guest-count range. Hours and hour counts are fetched on one background thread, and each
 * result opens a single-choice dialog on the UI thread that writes into the shared selection
 * fields. Picking a new start date clears every later selection and hides those selectors until
 * the dates are complete again.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.filterservices.HourCountToFilter;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.filterservices.HourToFilter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubReservationFilterServicesActivity extends ClubesActivity {

    // region Constants
    public static final String PARAM_START_DATE = "PARAM_START_DATE";
    /**
     * Together with PARAM_START_DATE, these are the keys of the extras set in applyFilters. Dates
     * go out as yyyy-MM-dd text, and any value left unset, including a hidden end date, goes out
     * as an empty string.
     */
    public static final String PARAM_END_DATE = "PARAM_END_DATE";
    public static final String PARAM_HOUR = "PARAM_HOUR";
    public static final String PARAM_HOUR_TEXT = "PARAM_HOUR_TEXT";

    public static final String PARAM_HOUR_COUNT = "PARAM_HOUR_COUNT";
    public static final String PARAM_GUEST_COUNT = "PARAM_GUEST_COUNT";

    // endregion

    // region Fields
    private ReservationClientRetrofit service;
    /**
     * A single thread, so the hour and hour-count requests run one at a time in the order they
     * were tapped.
     */
    private ExecutorService backgroundExecutor;
    private ClubReservationConfig config;

    // UI Elements
    private RelativeLayout startDateBtn, endDateBtn, hourBtn, hourCountsBtn, guestCountsBtn;
    private TextView startDateText, endDateText, endDateTitle, hourText, hourCountsText, guestCountsText, headerHourText,
            headerHourCountText, headerGuestCountText;

    private Button continueBtn;

    // Selected Values
    private Date selectedStartDate;
    private Date selectedEndDate;
    /**
     * Values as the server returns them. These go back as result extras, and selectedHour also
     * narrows the hour-count request.
     */
    private String selectedHour;
    private String selectedHourCount;
    private String selectedGuestCount;

    /**
     * Display texts of the choices. selectedHourText is also returned as an extra, while
     * selectedHourCountText only feeds the label.
     */
    private String selectedHourText;
    private String selectedHourCountText;
    String idSectionSelected;

    /**
     * Each successful fetch replaces these lists with the server's list. The dialog listeners
     * index into whichever list is current, by the position the user chose.
     */
    private List<HourToFilter> hoursAvailable = new ArrayList<>();
    private List<HourCountToFilter> hourCountsAvailable = new ArrayList<>();

    ReservationsModuleContext moduleContext;

    /**
     * Stays null unless an associated club with a non-empty id is selected, and is passed as-is to
     * both fetches.
     */
    String idAssociatedClub;

    //Flags
    boolean hideEndDate = false;


    // Data for pickers
    private List<String> guestCountsList = new ArrayList<>();

    // endregion

    // region Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reservations_filter_services);
        super.onCreate(savedInstanceState);

        // Must run before setupListeners and loadFilterConfiguration, because both dereference
        // these views.
        initializerViews();
        setupClubInfo(true, null);

        service = new ReservationClientRetrofit(ClubReservationFilterServicesActivity.this);
        backgroundExecutor = Executors.newSingleThreadExecutor();

        //Receives the data from the reservations module context
        moduleContext = ReservationsModuleContext.getInstance();

        // Without a module context, config, section and club all stay null. The end date then
        // stays visible and the guest list stays empty.
        if(moduleContext!= null) {
            config = moduleContext.getReservationConfig();
            idSectionSelected = moduleContext.getIdSectionSelected();

            //Receives the associated club if exist
            ClubAssociatedReservation associatedReservation = moduleContext.getClubAssociatedSelected();
            if(associatedReservation != null && !TextUtils.isEmpty(associatedReservation.id)) {
                idAssociatedClub = associatedReservation.id;
            }
        }

        // Tints the continue button with the app colour string supplied by mContext.
        if(continueBtn != null && mContext != null) continueBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(mContext.getColorApp(this))));
        setupListeners();
        loadFilterConfiguration();
        // The hour, hour-count and guest selectors start hidden and appear only once the dates are
        // complete.
        changeFiltersSelectorsUI(false);
    }
    // endregion

    // region Initialization
    private void initializerViews() {
        startDateBtn = findViewById(R.id.startDateRelative);
        startDateText = findViewById(R.id.startDateText);

        endDateBtn = findViewById(R.id.endDateRelative);
        endDateText = findViewById(R.id.endDateText);

        endDateTitle = findViewById(R.id.endDateTitle);

        hourBtn = findViewById(R.id.hourBtn);
        hourText = findViewById(R.id.hourText);
        headerHourText = findViewById(R.id.headerHourText);

        hourCountsBtn = findViewById(R.id.hourCountsBtn);
        hourCountsText = findViewById(R.id.hourCountsText);
        headerHourCountText = findViewById(R.id.headerHourCountText);

        guestCountsBtn = findViewById(R.id.guestCountsBtn);
        guestCountsText = findViewById(R.id.guestCountsText);
        headerGuestCountText = findViewById(R.id.headerGuestCountText);

        continueBtn = findViewById(R.id.continueBtn);

        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
    }
    // endregion

    // region Listeners
    private void setupListeners() {
        startDateBtn.setOnClickListener(v -> showStartDatePicker());

        // The end-date picker needs a start date, because its minimum is derived from that date.
        endDateBtn.setOnClickListener(view -> {
            if(selectedStartDate != null) showEndDatePicker();
            else showDialogResponse(getString(R.string.must_select_init_date));
        });

        hourBtn.setOnClickListener(v -> getAvailableHours());
        hourCountsBtn.setOnClickListener(v -> getAvailableHourCounts());
        guestCountsBtn.setOnClickListener(v -> showGuestCountSelectionDialog());

        continueBtn.setOnClickListener(v -> applyFilters());
    }
    // endregion

    // region Configuration Loading
    private void loadFilterConfiguration() {
        if(config != null) {
            // When this flag is set, only a start date is required: the end date stays null, and
            // every later date check accepts its absence.
            hideEndDate = Utils.checkShowServiceField(config.hideButtonFilterEndDate);
            endDateBtn.setVisibility(hideEndDate? View.GONE : View.VISIBLE);
            endDateTitle.setVisibility(hideEndDate? View.GONE : View.VISIBLE);
        }
        buildGuestCountsList();
    }

    private void buildGuestCountsList() {
        guestCountsList.clear();
        if (config == null) return;

        // Defaults of 0 to 100 in steps of 1. The fields are parsed in order, so a failure keeps
        // the values parsed so far. For example, a valid min of 5 with an unparsable max gives 5
        // to 100 in steps of 1.
        int min = 0, max = 100, interval = 1;
        try {
            min = Integer.parseInt(config.filterGuestsMin);
            max = Integer.parseInt(config.filterGuestsMax);
            interval = Integer.parseInt(config.filterGuestsInterval);
        } catch (NumberFormatException ignored) {}

        // Both ends are inclusive. For example, min 2, max 10 and interval 2 give the choices "2",
        // "4", "6", "8" and "10".
        for (int i = min; i <= max; i += interval) {
            guestCountsList.add(String.valueOf(i));
        }
    }
    // endregion

    // region Date Picker Dialogs
    private void showStartDatePicker() {
        // Calculate current date and 3 months from now
        final Calendar currentDateCalendar = Calendar.getInstance();
        final Calendar maxDateCalendar = Calendar.getInstance();
        // The start date can range from today to the same day three months ahead.
        maxDateCalendar.add(Calendar.MONTH, 3);

        DatePickerDialog datePicker = new DatePickerDialog(
                this,
                (view, year, month, dayOfMonth) -> {
                    // The calendar keeps the current time of day; only the date part is shown and
                    // sent.
                    Calendar selectedCalendar = Calendar.getInstance();
                    selectedCalendar.set(year, month, dayOfMonth);

                    selectedStartDate = selectedCalendar.getTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    startDateText.setText(dateFormat.format(selectedStartDate));

                    // Clear the other dates when the new beginning is chosen.
                    selectedEndDate = null;
                    endDateText.setText(getString(R.string.select_date));

                    // Reset subsequent fields
                    clearFilterSelections();
                    // With the end date hidden, the start date alone completes the dates, so the
                    // selectors reappear right after clearFilterSelections hid them.
                    if(hideEndDate) changeFiltersSelectorsUI(true);
                },
                currentDateCalendar.get(Calendar.YEAR),
                currentDateCalendar.get(Calendar.MONTH),
                currentDateCalendar.get(Calendar.DAY_OF_MONTH)
        );

        // Set the range of dates (from now to 3 moths from now)
        datePicker.getDatePicker().setMinDate(currentDateCalendar.getTimeInMillis());
        datePicker.getDatePicker().setMaxDate(maxDateCalendar.getTimeInMillis());

        datePicker.show();
    }

    private void showEndDatePicker() {
        if (selectedStartDate == null) return;

        // Set minimum date as the start date selected
        final Calendar minDateCalendar = Calendar.getInstance();
        minDateCalendar.setTime(selectedStartDate);
        // The earliest end date is the day after the start, and Calendar rolls the month over. For
        // example, a start on the 31st of January gives the 1st of February.
        minDateCalendar.add(Calendar.DAY_OF_MONTH, 1); // At least one day after the start date

        // Set maximum date as 3 months from now
        final Calendar maxDateCalendar = Calendar.getInstance();
        maxDateCalendar.add(Calendar.MONTH, 3);

        DatePickerDialog datePicker = new DatePickerDialog(
                this,
                (view, year, month, dayOfMonth) -> {
                    Calendar selectedCalendar = Calendar.getInstance();
                    selectedCalendar.set(year, month, dayOfMonth);

                    // Like the start date, this carries the current time of day, and the before
                    // check compares it with the stored start date, time included.
                    selectedEndDate = selectedCalendar.getTime();

                    // Check that the end date is after the start date.
                    if (selectedEndDate.before(selectedStartDate)) {
                        showDialogResponse(getString(R.string.error_end_date_before_start_date));
                        selectedEndDate = null;
                        endDateText.setText(getString(R.string.select_date));
                        return;
                    }

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    // The label uses dd/MM/yyyy, while requests and result extras use the
                    // yyyy-MM-dd form from formatDateForServer.
                    endDateText.setText(dateFormat.format(selectedEndDate));

                    // Show selections
                    changeFiltersSelectorsUI(true);
                },
                minDateCalendar.get(Calendar.YEAR),
                minDateCalendar.get(Calendar.MONTH),
                minDateCalendar.get(Calendar.DAY_OF_MONTH)
        );

        // Set the range of dates for the picker
        datePicker.getDatePicker().setMinDate(minDateCalendar.getTimeInMillis());
        datePicker.getDatePicker().setMaxDate(maxDateCalendar.getTimeInMillis());

        datePicker.show();
    }
    // endregion

    // region Filter UI Logic
    private void changeFiltersSelectorsUI(boolean show) {
        // Each selector is toggled together with its header, so a header never shows without its
        // button.
        hourBtn.setVisibility(show? View.VISIBLE: View.GONE);
        headerHourText.setVisibility(show? View.VISIBLE: View.GONE);

        hourCountsBtn.setVisibility(show? View.VISIBLE: View.GONE);
        headerHourCountText.setVisibility(show? View.VISIBLE: View.GONE);


        guestCountsBtn.setVisibility(show? View.VISIBLE: View.GONE);
        headerGuestCountText.setVisibility(show? View.VISIBLE: View.GONE);
    }
    /**
     * Called only when a new start date is picked, because every later choice depends on the
     * dates.
     */
    private void clearFilterSelections() {
        selectedHour = null;
        selectedHourText = null;

        selectedHourCount = null;
        selectedHourCountText = null;

        selectedGuestCount = null;

        hoursAvailable.clear();
        hourCountsAvailable.clear();

        hourText.setText("");
        hourCountsText.setText("");
        guestCountsText.setText("");

        changeFiltersSelectorsUI(false);
    }
    // endregion

    // region Web Services & Dialogs
    private void getAvailableHours() {
        // The same date rule appears in getAvailableHourCounts and applyFilters: a start date is
        // always needed, and an end date only when it is shown.
        if (selectedStartDate == null || ((!hideEndDate) && selectedEndDate == null)) {
            showDialogResponse(getString(R.string.reservation_filter_services_select_dates));
            return;
        }

        // The request runs off the UI thread. The progress indicator is turned off both after the
        // success path and after the caught exceptions.
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                String startDateFormatted = formatDateForServer(selectedStartDate);

                // When the end date is hidden, it is sent as an empty string.
                String endDateFormatted = selectedEndDate != null ?formatDateForServer(selectedEndDate) : "";

                ClubServerResponse response = service.getReservationDateHoursFilters(
                        startDateFormatted,
                        endDateFormatted,
                        idAssociatedClub,
                        idSectionSelected
                );

                if(response!= null && response.status) {
                    // Unchecked cast: response.data is taken to be a list of HourToFilter.
                    hoursAvailable = (List<HourToFilter>) response.data;
                    if(hoursAvailable!= null && !hoursAvailable.isEmpty()) {
                        showHourSelectionDialog();
                    } else{
                        // A null or empty list shows the server's message instead of a dialog.
                        showDialogResponse(response.message);
                    }

                }else{
                    // A null response shows the generic connection-error text.
                    showDialogResponse(response!= null?response.message: getString(R.string.conection_error));
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    /**
     * Each label uses textHour and falls back to hour only when textHour is null; an empty
     * textHour is kept as is.
     */
    private void showHourSelectionDialog() {
        String[] hoursTextPresentation = new String[hoursAvailable.size()];
        for (int i=0; i< hoursAvailable.size(); i++) {
            HourToFilter hourToFilter = hoursAvailable.get(i);
            hoursTextPresentation[i] = hourToFilter.textHour!=null? hourToFilter.textHour : hourToFilter.hour;
        }

        try{
            // This is called from the executor thread, so the dialog is built and shown on the UI
            // thread.
            runOnUiThread(() -> {
                SingleChoiceDialogFragment singleChoiceDialogFragment = SingleChoiceDialogFragment.newInstance(
                        getString(R.string.select),
                        hoursTextPresentation,
                        0,
                        new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(String key, int which) {
                                // A new hour invalidates any chosen hour count, because the
                                // hour-count request is filtered by selectedHour.
                                selectedHour = hoursAvailable.get(which).hour;
                                selectedHourText = hoursAvailable.get(which).textHour;
                                hourText.setText(selectedHourText);

                                //Clear hour count values
                                selectedHourCount = null;
                                selectedHourCountText = null;
                                hourCountsAvailable.clear();
                                hourCountsText.setText("");

                            }
                            @Override
                            public void onCancel() {
                            }
                        }
                );

                // The response may arrive after the screen has closed, so the dialog is only shown
                // while the activity is still alive.
                if (getFragmentManager() != null && !isFinishing() && !isDestroyed()) {
                    singleChoiceDialogFragment.show(getFragmentManager(), "singlechoicepickertype");
                    singleChoiceDialogFragment.setCancelable(false);
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * selectedHour is sent even when it is null, that is, when no hour has been chosen yet.
     */
    private void getAvailableHourCounts() {
        if (selectedStartDate == null || ((!hideEndDate) && selectedEndDate == null)) {
            showDialogResponse(getString(R.string.reservation_filter_services_select_dates));
            return;
        }

        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                String startDateFormatted = formatDateForServer(selectedStartDate);
                String endDateFormatted =selectedEndDate != null? formatDateForServer(selectedEndDate): "";

                ClubServerResponse response = service.getReservationHourCountsFilters(
                        startDateFormatted,
                        endDateFormatted,
                        selectedHour,
                        idAssociatedClub,
                        idSectionSelected
                );

                if(response!= null && response.status) {
                    hourCountsAvailable = (List<HourCountToFilter>) response.data;
                    if(hourCountsAvailable!= null && !hourCountsAvailable.isEmpty()) {
                        showHourCountSelectionDialog();
                    } else{
                        showDialogResponse(response.message);
                    }
                }else{
                    showDialogResponse(response!= null?response.message: getString(R.string.conection_error));
                }
            } catch (IOException | ReservationClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    private void showHourCountSelectionDialog() {
        String[] hourCountTextPresentation = new String[hourCountsAvailable.size()];
        for (int i=0; i< hourCountsAvailable.size(); i++) {
            HourCountToFilter countToFilter = hourCountsAvailable.get(i);
            // Unlike the hour labels, an empty text also falls back to hourCount here.
            hourCountTextPresentation[i] = !TextUtils.isEmpty(countToFilter.text) ? countToFilter.text : countToFilter.hourCount;
        }
        try{

            runOnUiThread(() -> {
                SingleChoiceDialogFragment singleChoiceDialogFragment = SingleChoiceDialogFragment.newInstance(
                        getString(R.string.select),
                        hourCountTextPresentation,
                        0,
                        new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(String key, int which) {
                                selectedHourCount = hourCountsAvailable.get(which).hourCount;
                                selectedHourCountText = hourCountsAvailable.get(which).text;
                                // The label applies the same fallback as the list, so it matches
                                // the line the user tapped.
                                hourCountsText.setText(!TextUtils.isEmpty(selectedHourCountText)? selectedHourCountText: selectedHourCount);
                            }
                            @Override
                            public void onCancel() {
                            }
                        }
                );

                if (getFragmentManager() != null && !isFinishing() && !isDestroyed()) {
                    singleChoiceDialogFragment.show(getFragmentManager(), "singlechoicepickertype");
                    singleChoiceDialogFragment.setCancelable(false);
                }

            });
        }catch (Exception e){

        }
    }

    /**
     * No request is made here: the choices come from the list built in buildGuestCountsList, which
     * is empty when there is no config.
     */
    private void showGuestCountSelectionDialog() {
        String[] dataToShow = guestCountsList.toArray(new String[0]);
        try{
            // Called from a click on the UI thread, so runOnUiThread runs the block at once.
            runOnUiThread(() -> {
                SingleChoiceDialogFragment singleChoiceDialogFragment = SingleChoiceDialogFragment.newInstance(
                        getString(R.string.select),
                        dataToShow,
                        0,
                        new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(String key, int which) {
                                // The shown label is also the value returned as PARAM_GUEST_COUNT.
                                selectedGuestCount = guestCountsList.get(which);
                                guestCountsText.setText(selectedGuestCount);
                            }
                            @Override
                            public void onCancel() {
                            }
                        }
                );

                if (getFragmentManager() != null) {
                    singleChoiceDialogFragment.show(getFragmentManager(), "singlechoicepickertype");
                    singleChoiceDialogFragment.setCancelable(false);
                }

            });
        }catch (Exception e){

        }
    }
    // endregion

    // region Apply Filters
    private void applyFilters() {
        // Hour, hour count and guest count are optional; only the dates are validated.
        if (selectedStartDate == null || ( (!hideEndDate ) && selectedEndDate == null)) {
            showDialogResponse(getString(R.string.reservation_filter_services_select_dates));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(PARAM_START_DATE, formatDateForServer(selectedStartDate));
        // A null end date, as when the end date is hidden, is formatted as an empty string.
        intent.putExtra(PARAM_END_DATE, formatDateForServer(selectedEndDate));
        intent.putExtra(PARAM_HOUR, selectedHour != null ? selectedHour : "");
        intent.putExtra(PARAM_HOUR_TEXT, selectedHourText != null ? selectedHourText : "");

        intent.putExtra(PARAM_HOUR_COUNT, selectedHourCount != null ? selectedHourCount : "");
        intent.putExtra(PARAM_GUEST_COUNT, selectedGuestCount != null ? selectedGuestCount : "");

        // The result is set before finish so the caller receives it along with the extras above.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A null date becomes an empty string, so callers never pass null into a request or an extra.
     */
    private String formatDateForServer(Date date) {
        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(date);
        }
        return "";
    }
    // endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a running or queued request finish and does not interrupt it; the closed
        // screen then shows none of its dialogs.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
