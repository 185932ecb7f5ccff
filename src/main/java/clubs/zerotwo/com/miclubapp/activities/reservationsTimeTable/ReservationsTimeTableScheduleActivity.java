/*
 * Lets a member pick reservation slots for a selected service across a series of weeks fetched
 * from the server, one week shown at a time as a grid of hour rows by up to seven day columns.
 * Server calls run on a single background thread and hand results to the UI thread through
 * setScrollTo, which picks the week and rebuilds the grid in setNotifyAdapter from that week's
 * availability list. Taps change grid cells, enforce the minimum run of consecutive slots and the
 * total discount-hour cap, and then copy each cell's selection back onto the week's availability
 * objects, whose isSelected flags are the state kept across weeks. datesSelLogic is rebuilt from
 * those flags on every hour count, and an optional repeat copies the shown grid onto following
 * weeks. The next button checks per-day slot counts, asks the server to verify, and on success
 * opens the summary screen.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.ReservationDateTableHolder;
import clubs.zerotwo.com.miclubapp.net.reservationtimetable.ReservationTimeTableClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.DateParam;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableAvailability;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableDays;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableElements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReservationsTimeTableScheduleActivity extends ClubesActivity {

    /**
     * Built once over the list field, which setNotifyAdapter clears and refills in place for the
     * shown week, so a refresh only needs notifyDataSetChanged.
     */
    RecyclerFilterAdapter<AvalaibleWeekHour, ReservationDateTableHolder> mAdapter;
    /**
     * Single thread, so the load in getElement and the check in verifyHoursInServer run one at a
     * time in the order they were submitted; it is shut down in onDestroy.
     */
    private ExecutorService backgroundExecutor;
    /********************** member data **************************/
    ClubMember mMember;
    View mServiceProgressView;
    /********************** layout elements **************************/
    RelativeLayout parentLayout;
    RecyclerView listView;
    TextView introSchedule;
    TextView day0Text;
    TextView day1Text;
    TextView day2Text;
    TextView day3Text;
    TextView day4Text;
    TextView day5Text;
    TextView day6Text;
    ImageButton goBack;
    ImageButton goForward;
    TextView dates;
    TextView avalaibleHours;
    TextView subtitleRepeat;
    TextView titleRepeat;
    CheckBox checkRepeat;
    ViewGroup repeatParent;
    /**
     * True only when the service allows repeating its schedule; setScrollTo shows the repeat row
     * just on the first week when this is set.
     */
    boolean showRepeatParent;
    /********************** Data at the Beginning**************************/
    List<AvalaibleWeekHour> list;
    ClubReservationsTimeTableService serviceSelected;
    /********************** global data after the int view**************************/
    ReservationsTimeTableConfig config;
    ReservationsTimeTableElements elementSelected;
    ReservationsTimeTableChild childSelected;
    /**
     * Every selected availability across all weeks; getDatesSelected rebuilds it from the
     * isSelected flags, so it is only current right after getSumDiscountHours runs.
     */
    List<ReservationsTimeTableAvailability> datesSelLogic;
    /********************** CONTEXT **************************/
    ReservationsTimeTableContext mModuleContext;
    /**
     * Index into elements of the shown week, or -1 before any week is shown.
     */
    int pagWeekSelected = -1;
    /**
     * Weeks returned by the server in page order; each holds its days and an availability list
     * whose isSelected flags carry the selections.
     */
    List<ReservationsTimeTableElements> elements;
    ReservationTimeTableClientRetrofit service;
    /**
     * Total weeks a repeat covers, counting the first week; 0 makes a confirmed repeat do nothing.
     */
    int numWeeksToRepeat;
    String messageSelectRepeat;
    String messageunSelectRepeat;
    String messageRepeatBlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservations_week_table_schedule);

        // Module state is read once from the shared context singleton; the screen needs a service
        // and a config set there before it opens, since later code dereferences them.
        mMember = mContext.getMemberInfo(null);
        mModuleContext = ReservationsTimeTableContext.getInstance();
        config = mModuleContext.getConfig();
        serviceSelected = mModuleContext.getServiceSelected();
        childSelected = mModuleContext.getChildSelected();


        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        listView = (RecyclerView) findViewById(R.id.listView);

        day0Text = (TextView) findViewById(R.id.day0Text);
        introSchedule = (TextView) findViewById(R.id.introSchedule);
        day1Text = (TextView) findViewById(R.id.day1Text);
        day2Text = (TextView) findViewById(R.id.day2Text);
        day3Text = (TextView) findViewById(R.id.day3Text);
        day4Text = (TextView) findViewById(R.id.day4Text);
        day5Text = (TextView) findViewById(R.id.day5Text);
        day6Text = (TextView) findViewById(R.id.day6Text);

        goBack = (ImageButton) findViewById(R.id.goBack);
        dates = (TextView) findViewById(R.id.dates);
        avalaibleHours = (TextView) findViewById(R.id.avalaibleHours);
        goForward = (ImageButton) findViewById(R.id.goForward);
        repeatParent = (ViewGroup) findViewById(R.id.repeatParent);
        checkRepeat = (CheckBox) findViewById(R.id.checkRepeat);
        titleRepeat = (TextView) findViewById(R.id.titleRepeat);
        subtitleRepeat = (TextView) findViewById(R.id.subtitleRepeat);


        goBack.setOnClickListener(view -> goBack());
        goForward.setOnClickListener(view -> goForward());
        checkRepeat.setOnClickListener(view -> checkRepeat());
        findViewById(R.id.next).setOnClickListener(view -> next());

        // Created before init, because init ends in getElement, which submits to this executor and
        // calls the service client built next.
        backgroundExecutor = Executors.newSingleThreadExecutor();

        service = new ReservationTimeTableClientRetrofit(this);
        init();
    }

    /**
     * Initialize all UI components
     */
    void init() {
        // The base class gets this screen's root layout and progress view before setupClubInfo and
        // the first load run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;


        // Without a selected service the repeat row stays hidden, numWeeksToRepeat stays 0 and the
        // three repeat messages stay null.
        if (mModuleContext != null && mModuleContext.getServiceSelected() != null) {
            setTitle(mModuleContext.getServiceSelected().name);
            titleRepeat.setText(mModuleContext.getServiceSelected().titleRepeat);
            subtitleRepeat.setText(mModuleContext.getServiceSelected().subtitleRepeat);

            // allowRepeatSchedule decides, through Utils.checkShowServiceField, whether the repeat
            // row can appear at all.
            showRepeatParent = Utils.checkShowServiceField(mModuleContext.getServiceSelected().allowRepeatSchedule);
            numWeeksToRepeat = mModuleContext.getServiceSelected().numWeeksToRepeat;

            messageSelectRepeat = Utils.getStringText(getString(R.string.you_select_table_action), mModuleContext.getServiceSelected().messageSelectAction);
            messageunSelectRepeat = Utils.getStringText(getString(R.string.you_deselect_table_action), mModuleContext.getServiceSelected().messageDeselectAction);
            messageRepeatBlock = Utils.getStringText(getString(R.string.you_select_block_table_action), mModuleContext.getServiceSelected().messageRepeatBlock);
        }

        setupClubInfo(true, null);


        // Both lists exist before setAdapter binds the adapter to list and before any tap reads
        // datesSelLogic.
        list = new ArrayList<>();
        datesSelLogic = new ArrayList<>();

        setConfig();
        setAdapter();

        // Last step, because its result reaches setScrollTo, which needs the views, the lists and
        // the adapter set up above.
        getElement();
    }

    private void setConfig() {
        // config is dereferenced without a check, so the module context has to hold one.
        introSchedule.setText(Utils.getStringText(getString(R.string.select_days_for_schedule), config.labelHeaderSchedule));
    }


    /**
     * Loads the week elements of the selected service
     */
    public void getElement() {
        // Runs on the background executor; the grid appears only once setScrollTo posts back to
        // the UI thread.
        backgroundExecutor.execute(() -> {
            // Returning here skips both the progress dialog and the scroll, so the grid stays
            // empty.
            if (mMember == null || mModuleContext == null) {
                return;
            }

            showProgressDialog(true);

            try {
                if (serviceSelected != null) {
                    String IDHijo = childSelected != null ? childSelected.idChild : "";
                    // elements is replaced only on success; on any caught exception it keeps its
                    // previous value, which is null on the first load, and the scroll below then
                    // changes nothing but the repeat row's visibility.
                    elements = service.getReservationsTimeTableElements(IDHijo, serviceSelected.idService, mModuleContext.getIdModuleSelected());
                }
            } catch (IllegalStateException e) {
                // IllegalStateException is only printed, with no dialog shown.
                e.printStackTrace();
            } catch (IOException | ReservationTimeTableClientRetrofit.TimeOutException e) {// conection
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationTimeTableClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);

            // pagWeekSelected + 1 gives 0 on the first load.
            setScrollTo(pagWeekSelected + 1);
        });
    }

    /**
     * Shows the week at position on the UI thread; any position outside elements is ignored apart
     * from the repeat row's visibility. Example: with three weeks, goForward on week 2 asks for 3,
     * which fails the range check below and leaves week 2 shown.
     */
    public void setScrollTo(int position) {
        runOnUiThread(() -> {
            // The repeat row depends on the requested position alone, so it is visible only for
            // week 0 and hidden for any other position, in range or not.
            if (position == 0 && showRepeatParent) {//para cuando hay un servicio que tenga la posibilidad de reservar durante x semanas y solo deje la posiblidad de hacerlo en la primera vez que entra
                repeatParent.setVisibility(View.VISIBLE);
            } else {
                repeatParent.setVisibility(View.GONE);
            }


            if (elements != null && elements.size() != 0 && position >= 0 && position < elements.size()) {
                pagWeekSelected = position;

                // Back is hidden on the first week and forward on the last; with a single week
                // both are hidden.
                goBack.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                goForward.setVisibility(position == (elements.size() - 1) ? View.GONE : View.VISIBLE);

                elementSelected = elements.get(pagWeekSelected);

                repaintListElementSelected();

            }
        });
    }

    /**
     * Rebuilds the grid of the shown week from its availability list, which is how changes written
     * to the isSelected flags become visible.
     */
    private void repaintListElementSelected() {
        if (elementSelected != null) {
            dates.setText(elementSelected.visualInitialDate + " - " + elementSelected.visualEndDate);
            setNotifyAdapter();
        }
    }


    /**
     * goBack and goForward move one week; setScrollTo ignores a step past either end.
     */
    public void goBack() {
        setScrollTo(pagWeekSelected - 1);
    }

    public void goForward() {
        setScrollTo(pagWeekSelected + 1);
    }


    public void setAdapter() {
        runOnUiThread(() -> {
            // Each bound cell reports taps through OnItemListener with its row model and its
            // column index pos.
            mAdapter = new RecyclerFilterAdapter<AvalaibleWeekHour, ReservationDateTableHolder>(list, R.layout.item_reservations_time_table_schedule_cell, ReservationDateTableHolder.class) {
                @Override
                protected void populateViewHolder(ReservationDateTableHolder viewHolder, AvalaibleWeekHour item, int position) {
                    viewHolder.setData(colorClub, item, new ReservationDateTableHolder.OnItemListener() {
                        @Override
                        public void onDaySelectedUnselected(AvalaibleWeekHour model, int pos) {

                            // While the repeat box is checked every tap is refused with the block
                            // message and no cell changes.
                            if (checkRepeat.isChecked()) {
                                showDialogResponse(messageRepeatBlock);
                                return;
                            }

                            // The cell flag is flipped first; setSelectionLogicElement then may
                            // extend, undo or cap the change before the grid is redrawn.
                            if (model.daysWeek.get(pos).isSelected) {

                                model.daysWeek.get(pos).isSelected = false;
                                setSelectionLogicElement(model, pos, false);

                                mAdapter.notifyDataSetChanged();


                            } else {
                                // A new selection needs a module context and a service, since the
                                // selection rules read serviceSelected; otherwise the tap changes
                                // nothing.
                                if (mModuleContext != null && serviceSelected != null) {
                                    model.daysWeek.get(pos).isSelected = true;
                                    setSelectionLogicElement(model, pos, true);

                                    mAdapter.notifyDataSetChanged();
                                }


                            }
                            // Runs for both branches and refreshes datesSelLogic through
                            // getSumDiscountHours, which next depends on.
                            setHoursText();


                        }
                    });
                }
            };
            listView.setAdapter(mAdapter);
        });
    }

    /**
     * The click handler sees the box already toggled, so isChecked is the new state; cancelling
     * either dialog puts the box back to its previous state.
     */
    public void checkRepeat() {
        if (checkRepeat.isChecked()) {
            showMessageTwoButtonNotCancellable(messageSelectRepeat,
                    R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            selectOtherWeeksDays();
                        }

                        @Override
                        public void doButtonNegative() {
                            checkRepeat.setChecked(false);
                        }
                    });
        } else {
            showMessageTwoButtonNotCancellable(messageunSelectRepeat,
                    R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                        @Override
                        public void doButtonPositive() {
                            // Confirming an uncheck clears every week, the first week included.
                            unselectedAllDaysInWeeks();
                        }

                        @Override
                        public void doButtonNegative() {
                            checkRepeat.setChecked(true);
                        }
                    });
        }
    }

    /**
     * Overwrites the following weeks with the pattern of the grid in list, for numWeeksToRepeat -
     * 1 weeks. It stops at the first matched cell where the running discount-hours total
     * exceeds maxHours.
     */
    private void selectOtherWeeksDays() {
        // With no repeat count the box stays checked but nothing is copied; with no weeks loaded
        // it is unchecked.
        if (numWeeksToRepeat == 0) {
            return;
        }
        if (elements == null) {
            checkRepeat.setChecked(false);
            return;
        }

        // The first week counts toward the total. Example: numWeeksToRepeat 3 copies onto weeks 1
        // and 2 only, however many weeks exist.
        int weeksLeftToProcess = numWeeksToRepeat - 1;

        int maxHours = serviceSelected.maxHours;

        //primero borro todas las semanas que hayan seleccionado en los siguinetes ciclos
        for (int i = 1; i < elements.size(); i++) {
            ReservationsTimeTableElements element = elements.get(i);
            for (ReservationsTimeTableAvailability availability : element.availabilityList) {
                availability.isSelected = false;
            }
        }

        // After the clearing above, the total holds only week 0's selected discount hours, and
        // datesSelLogic is rebuilt as a side effect.
        int currentSumHours = getSumDiscountHours();//obtengo las horas seleccionadas de la primera semana

        if (elements.size() > 1) {
            End:
            for (int i = 1; i < elements.size(); i++) {
                if (weeksLeftToProcess > 0) {
                    weeksLeftToProcess--;
                    ReservationsTimeTableElements element = elements.get(i);

                    // The source is the grid in list, one row per hour; column j is matched to the
                    // target week's day j, so cells line up by weekday position and hour, not by
                    // date.
                    for (AvalaibleWeekHour daysFirstPage : list) {
                        for (int j = 0; j < daysFirstPage.daysWeek.size(); j++) {
                            AvalaibleWeekDay day = daysFirstPage.daysWeek.get(j);

                            // Target weeks with fewer days skip the extra columns.
                            if (j < element.avalaibleDays.size()) {
                                ReservationsTimeTableDays tableDays = element.avalaibleDays.get(j);
                                for (ReservationsTimeTableAvailability availability : element.availabilityList) {
                                    if (day.hour != null && !TextUtils.isEmpty(day.hour)) {

                                        // Only available target slots receive a copy; copying an
                                        // unselected source cell also clears the target.
                                        if (day.hour.equals(availability.hour) &&
                                                availability.day.equals(tableDays.dayMonth) &&
                                                Utils.checkShowServiceField(availability.available)) {

                                            // Only selected source cells add to the running total.
                                            if (day.isSelected) {
                                                currentSumHours += (day.discountHours);
                                            }

                                            // The comparison allows equality, and it runs for every
                                            // matched cell, selected or not. Example: maxHours 10
                                            // and week 0 holding 4 one-hour slots. Week 1 reaches
                                            // 8. Week 2 reaches 10 on its second slot and stops on
                                            // the third, so week 2 is left partly copied and
                                            // later weeks stay empty.
                                            if (currentSumHours <= maxHours) { //se comprueba que ese ciclo no supere el max total de horas

                                                availability.isSelected = day.isSelected;
                                            } else {
                                                showDialogResponse(getString(R.string.hours_limit_are) + serviceSelected.maxHours);
                                                break End;
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Redraws the shown week and recounts the hours, which also refreshes datesSelLogic.
        repaintListElementSelected();
        setHoursText();
    }

    /**
     * Clears every week's availability flags, including week 0, then redraws so the grid reflects
     * that.
     */
    private void unselectedAllDaysInWeeks() {
        datesSelLogic.clear();//vacio la lista de selccionados general donde se guardan todos lo seleccionados de las sermanas

        //desmarco todas las semanas
        for (ReservationsTimeTableElements element : elements) {
            if (element != null) {
                for (ReservationsTimeTableAvailability availability : element.availabilityList) {
                    availability.isSelected = false;
                }
            }
        }
        repaintListElementSelected();
        setHoursText();
    }

    /**
     * Sums discountHours over every selected availability in all weeks; for example, selected
     * slots worth 1, 1 and 2 give 4. Calling getDatesSelected first makes this also the point
     * where datesSelLogic is refreshed.
     */
    private int getSumDiscountHours() {
        int currentSumHours = 0;
        getDatesSelected();
        for (ReservationsTimeTableAvailability availability : datesSelLogic) {
            currentSumHours += (availability.discountHours);
        }

        return currentSumHours;
    }

    /**
     * Shows used against allowed hours, for example the label followed by 4/10 for 4 selected
     * discount hours and a maxHours of 10.
     */
    private void setHoursText() {
        if (mModuleContext != null && mModuleContext.getServiceSelected() != null) {

            int currentSumHours = getSumDiscountHours();

            avalaibleHours.setText(getString(R.string.avalaible_hours) + currentSumHours + "/" + mModuleContext.getServiceSelected().maxHours);

        }
    }

    /**
     * Applies the rules to one tap in column pos of the shown week: on select it extends a
     * too-short run of selected cells into the rows after the tapped one, up to the service's
     * minimum length; then it clears every run still shorter than that minimum, undoes the tap's
     * new cells if the discount-hour cap would be passed, and finally copies the grid's flags back
     * onto elementSelected's availabilities.
     */
    private void setSelectionLogicElement(AvalaibleWeekHour model, int pos, boolean isSelected) {
        if (elementSelected != null) {
            List<AvalaibleWeekDay> selectedList = new ArrayList<>();
            AvalaibleWeekDay selected = model.daysWeek.get(pos);


            // selectedList collects only the cells this tap turns on, so the cap check below can
            // add and undo just them; on deselect it stays empty.
            if (isSelected) {
                selectedList.add(selected);
            }
            // Primero obtengo todos los items de la columna
            List<AvalaibleWeekDay> daysWeekList = new ArrayList<>();
            // Column pos read top to bottom; row order is the hour order set when setNotifyAdapter
            // built list.
            for (int w = 0; w < list.size(); w++) {
                daysWeekList.add(list.get(w).daysWeek.get(pos));
            }


            // Runs of selected cells in the column, taken after the tap's flag was flipped.
            List<List<AvalaibleWeekDay>> groups = restoreGroup(pos);

            if (isSelected) {
                for (List<AvalaibleWeekDay> group : groups) {//repongo los items seleccionados para que se sigan mostrando ya que seis selecciono un hueco de schedule
                    int groupSize = group.size();
                    int segmentsUserMakeSelection = serviceSelected.consecutiveHoursSelection;
                    // Cells still needed for a group to reach the minimum. Example:
                    // consecutiveHoursSelection 3, rows 0 to 5 all free, tap row 2: the group of
                    // row 2 needs 2 more, so rows 3 and 4 are selected and selectedList becomes
                    // rows 2, 3 and 4.
                    int addSegmentSize = serviceSelected.consecutiveHoursSelection - groupSize;

                    if (groupSize < segmentsUserMakeSelection) {//compruebo si tengo q hacer una autocompletacion

                        boolean fillUp = false;

                        for (AvalaibleWeekDay date : daysWeekList) {

                            // Filling starts with the first row after the tapped one, found by
                            // matching dayPosMatY.
                            if (date.dayPosMatY == selected.dayPosMatY) { //compruebo que estoy en la misma fila
                                fillUp = true;
                                continue;
                            }

                            if (fillUp) {//para rellenar solo cuando esté por encima
                                if (addSegmentSize > 0) {
                                    // The fill stops at the first unavailable or already selected
                                    // cell. Example: with row 4 unavailable in the case above,
                                    // only row 3 is added, the run of rows 2 and 3 stays shorter
                                    // than 3 and the loop below clears it, so the tap has no
                                    // effect.
                                    if (date.isAvalaible && !date.isSelected) {
                                        date.isSelected = true;
                                        addSegmentSize--;
                                        selectedList.add(date);
                                    } else {
                                        break;

                                    }
                                }
                            }


                        }
                    }
                }
                // Runs are recomputed because the fill changed the column.
                groups = restoreGroup(pos);
            }

            // Also handles deselection. Example: minimum 3, rows 1 to 3 selected, untapping row 2
            // leaves runs of row 1 and row 3 alone, and both are cleared.
            for (List<AvalaibleWeekDay> group : groups) {//desmarco los grupos que no cumplen con lo minimo de segmentos para acumularse
                if (group.size() < serviceSelected.consecutiveHoursSelection) {
                    for (int s = 0; s < group.size(); s++) {
                        AvalaibleWeekDay day = group.get(s);
                        day.isSelected = false;
                    }
                }
            }

            // This total comes from the availability flags, which are not yet synced with this
            // tap, so it counts the earlier selections of all weeks; the tap's new cells are added
            // next. Example: maxHours 10, 9 hours stored, a tap that fills two one-hour cells
            // reaches 11, so both cells are turned off and the limit message is shown.
            int currentSumHours = getSumDiscountHours(); //obtengo la sumatoria de las horas de descuento de los ciclos seleccionados en la semana

            for (AvalaibleWeekDay day : selectedList) {
                if (day.isSelected) {
                    currentSumHours += (day.discountHours);
                }
            }

            if (currentSumHours > serviceSelected.maxHours) { //se comprueba que ese ciclo no supere el max total de horas
                for (AvalaibleWeekDay day : selectedList) {
                    day.isSelected = false;
                }
                showDialogResponse(getString(R.string.hours_limit_are) + serviceSelected.maxHours);
            }


            // Writes the grid back: each availability of the shown week takes the flag of the cell
            // with the same hour and date, compared ignoring case. This is what keeps the
            // selection when the week is left or redrawn.
            for (ReservationsTimeTableAvailability availability : elementSelected.availabilityList) {
                if (availability != null) {
                    for (AvalaibleWeekHour hours : list) {
                        for (AvalaibleWeekDay day : hours.daysWeek) {
                            if (day != null) {
                                if (availability.hour.equalsIgnoreCase(day.hour) && availability.date.equalsIgnoreCase(day.dateData)) {
                                    availability.isSelected = day.isSelected;
                                }
                            }
                        }
                    }
                }
            }


        }
    }

    /**
     * Splits column pos into runs of consecutive cells that are both available and selected; an
     * unselected or unavailable cell ends a run. Example: selected, selected, free, selected,
     * unavailable, selected gives runs of rows 0 and 1, row 3, and row 5.
     */
    private List<List<AvalaibleWeekDay>> restoreGroup(int pos) {
        List<List<AvalaibleWeekDay>> groups = new ArrayList<>();
        List<AvalaibleWeekDay> selected = new ArrayList<>(); //para uno unico q segmento seleccionado

        for (int w = 0; w < list.size(); w++) {
            AvalaibleWeekDay hours = list.get(w).daysWeek.get(pos);

            if (hours.isAvalaible) {//semnentos disponibles
                if (hours.isSelected) {
                    selected.add(hours);
                } else {
                    if (!selected.isEmpty()) {
                        groups.add(selected);
                        selected = new ArrayList<>();
                    }
                }
            } else {
                if (!selected.isEmpty()) {
                    groups.add(selected);
                    selected = new ArrayList<>();
                }
            }
        }
        // Closes a run that reaches the last row.
        if (!selected.isEmpty()) {
            groups.add(selected);
            selected = new ArrayList<>();
        }
        return groups;
    }

    /**
     * Rebuilds list on the UI thread from elementSelected: one row per distinct hour, seven cells
     * per row, with each cell filled from the availability whose day matches that column's
     * dayMonth.
     */
    public void setNotifyAdapter() {
        runOnUiThread(() -> {
            if (elementSelected != null) {
                try {
                    // The header has seven fixed day labels, so a week with more days or without a
                    // day list leaves the grid as it was.
                    if (elementSelected.avalaibleDays != null && elementSelected.avalaibleDays.size() <= 7) {
                        //Inicialmente oculto todos los textview de los días
                        day0Text.setVisibility(View.GONE);
                        day1Text.setVisibility(View.GONE);
                        day2Text.setVisibility(View.GONE);
                        day3Text.setVisibility(View.GONE);
                        day4Text.setVisibility(View.GONE);
                        day5Text.setVisibility(View.GONE);
                        day6Text.setVisibility(View.GONE);

                        //limpio la lista
                        list.clear();
                        Map<String, List<ReservationsTimeTableAvailability>> hoursItems = null;


                        //obtengo las horas de los elementos seleccionados
                        if (elementSelected.availabilityList != null) {

                            // A TreeMap groups every availability sharing an hour into one row and
                            // orders the rows by the natural String order of the hour keys.
                            hoursItems = new TreeMap<>();

                            //obtengo todas las horas de los elementos seleccionados
                            for (ReservationsTimeTableAvailability availability : elementSelected.availabilityList) {
                                //si no es nulo y su hora no es vacía
                                if (availability != null && !TextUtils.isEmpty(availability.hour)) {
                                    //si ya existe lo agrego a la lista existente
                                    if (hoursItems.containsKey(availability.hour)) {

                                        List<ReservationsTimeTableAvailability> items = hoursItems.get(availability.hour);
                                        items.add(availability);

                                    } else {//si no lo creo uno nuevo y agrego el elemento
                                        ArrayList<ReservationsTimeTableAvailability> items = new ArrayList<>();
                                        items.add(availability);
                                        hoursItems.put(availability.hour, items);
                                    }
                                }
                            }
                        }


                        if (hoursItems != null && hoursItems.keySet().size() > 0) {

                            // Row index, stored on each cell as dayPosMatY so the selection rules
                            // can find a tapped cell's row; it rises with every key.
                            int hourPosMatriz = 0;
                            for (String k : hoursItems.keySet()) {

                                List<ReservationsTimeTableAvailability> availabilities = hoursItems.get(k);

                                if (availabilities != null && availabilities.get(0) != null) {
                                    // The row label is the visualHour of the first availability at
                                    // that hour.
                                    AvalaibleWeekHour h = new AvalaibleWeekHour(hourPosMatriz, availabilities.get(0).visualHour, k);

                                    List<AvalaibleWeekDay> daysWeek = new ArrayList<>();
                                    // Always seven cells; columns past the week's day count keep
                                    // their defaults and are not marked visible.
                                    for (int i = 0; i < 7; i++) {
                                        daysWeek.add(new AvalaibleWeekDay(i));
                                    }

                                    //start days
                                    for (int d = 0; d < elementSelected.avalaibleDays.size(); d++) {
                                        //start days
                                        if (elementSelected.avalaibleDays.get(d) != null) {

                                            // The headers are set again for every row; only
                                            // non-null days show theirs.
                                            if (d == 0) {
                                                day0Text.setVisibility(View.VISIBLE);

                                                day0Text.setText(elementSelected.avalaibleDays.get(d).dayText);
                                            }
                                            if (d == 1) {
                                                day1Text.setVisibility(View.VISIBLE);

                                                day1Text.setText(elementSelected.avalaibleDays.get(d).dayText);


                                            }
                                            if (d == 2) {
                                                day2Text.setVisibility(View.VISIBLE);
                                                day2Text.setText(elementSelected.avalaibleDays.get(d).dayText);


                                            }
                                            if (d == 3) {
                                                day3Text.setVisibility(View.VISIBLE);
                                                day3Text.setText(elementSelected.avalaibleDays.get(d).dayText);


                                            }
                                            if (d == 4) {
                                                day4Text.setVisibility(View.VISIBLE);
                                                day4Text.setText(elementSelected.avalaibleDays.get(d).dayText);

                                            }
                                            if (d == 5) {
                                                day5Text.setVisibility(View.VISIBLE);
                                                day5Text.setText(elementSelected.avalaibleDays.get(d).dayText);


                                            }
                                            if (d == 6) {
                                                day6Text.setVisibility(View.VISIBLE);
                                                day6Text.setText(elementSelected.avalaibleDays.get(d).dayText);


                                            }

                                            String day = elementSelected.avalaibleDays.get(d).dayMonth;
                                            AvalaibleWeekDay timeSchedule = daysWeek.get(d);
                                            timeSchedule.isVisible = true;

                                            for (int a = 0; a < availabilities.size(); a++) {// ARMO EL MODEL SELECTED UNIVER

                                                ReservationsTimeTableAvailability availability = availabilities.get(a);


                                                // If several availabilities at this hour match the
                                                // same day, the last one in the list sets the cell.
                                                if (availability.day.equalsIgnoreCase(day)) {
                                                    timeSchedule.hour = availability.hour;
                                                    timeSchedule.hourText = availability.visualHour;
                                                    timeSchedule.dayText = availability.day;
                                                    timeSchedule.dateData = availability.date;
                                                    timeSchedule.textAvalaible = availability.labelNoAvailable;
                                                    timeSchedule.isAvalaible = Utils.checkShowServiceField(availability.available);
                                                    timeSchedule.isSelected = availability.isSelected;
                                                    timeSchedule.discountHours = availability.discountHours;
                                                    timeSchedule.labelAvailable = availability.labelAvailable;
                                                    timeSchedule.colorBackgroundAvailable = availability.colorBackgroundAvailable;
                                                    timeSchedule.colorTextAvailable = availability.colorTextAvailable;
                                                }
                                            }
                                            timeSchedule.dayPosMatY = hourPosMatriz;

                                        }
                                        //end days

                                    }

                                    h.daysWeek = daysWeek;
                                    list.add(h);
                                    //end hours
                                }

                                hourPosMatriz++;
                            }
                        }


                        // After the first build the adapter already wraps list, so only a notify
                        // is needed.
                        if (mAdapter == null) {
                            setAdapter();
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any exception during the rebuild is only logged, which can leave list partly
                    // refilled.
                    Log.d("CLUB", "excpetion");
                }
            }
        });


    }

    /**
     * Requires loaded weeks and at least one selected slot, then the per-day check, before the
     * server check.
     */
    public void next() {
        if (elements != null) {
            // datesSelLogic is as fresh as the last hour count, which the tap handler, the repeat
            // and the clear paths each end with.
            if (datesSelLogic.size() <= 0) {
                showDialogResponse(getString(R.string.must_select_one_day_table_reservation));
                return;
            }

            if (checkMinimumAndMaximunForEveryDay()) {
                verifyHoursInServer();
            }


        }
    }

    /**
     * Groups the selected slots by their day value and checks each day's slot count, not its
     * discount hours, against the service's minimum and maximum; a limit of 0 or less is not
     * applied. Example: with minimumHoursDay 2, a day holding one slot fails and shows the minimum
     * message.
     */
    private boolean checkMinimumAndMaximunForEveryDay() {
        if (serviceSelected == null) {
            return false;
        }


        Map<String, List<ReservationsTimeTableAvailability>> days = null;

        days = new TreeMap<>();

        for (ReservationsTimeTableAvailability availability : datesSelLogic) {
            if (availability != null && !TextUtils.isEmpty(availability.day)) {
                //si ya existe lo agrego a la lista existente
                if (days.containsKey(availability.day)) {

                    List<ReservationsTimeTableAvailability> items = days.get(availability.day);
                    items.add(availability);

                } else {//si no lo creo uno nuevo y agrego el elemento
                    ArrayList<ReservationsTimeTableAvailability> items = new ArrayList<>();
                    items.add(availability);
                    days.put(availability.day, items);
                }
            }
        }

        if (days != null && days.keySet().size() > 0) {
            for (String key : days.keySet()) {
                List<ReservationsTimeTableAvailability> availabilityList = days.get(key);

                if (serviceSelected.minimumHoursDay > 0) {//si tiene mínima hora, compruebo el mínimo de un día
                    if (availabilityList.size() < serviceSelected.minimumHoursDay) {
                        showDialogResponse(
                                Utils.getStringText(
                                        String.format(getString(R.string.reservation_table_minimium_day), "" + serviceSelected.minimumHoursDay)
                                        , serviceSelected.labelMinimumHoursDay)
                        );
                        return false;
                    }
                }

                if (serviceSelected.maximumHoursDay > 0) {//si tiene mx hora, compruebo el max de un día
                    if (availabilityList.size() > serviceSelected.maximumHoursDay) {
                        showDialogResponse(
                                Utils.getStringText(
                                        String.format(getString(R.string.reservation_table_maximum_day), "" + serviceSelected.maximumHoursDay)
                                        , serviceSelected.labelMaximumHoursDay)
                        );
                        return false;
                    }
                }
            }


            return true;
        } else {
            // No selected slot with a day value also counts as failure, without a message.
            return false;
        }
    }

    /**
     * Rebuilds datesSelLogic in week order, then in each week's availability order.
     */
    private void getDatesSelected() {
        datesSelLogic.clear();
        for (ReservationsTimeTableElements element : elements) {
            if (element != null) {
                for (ReservationsTimeTableAvailability availability : element.availabilityList) {
                    if (availability.isSelected) {
                        datesSelLogic.add(availability);
                    }
                }
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown rejects new tasks but lets an already submitted one finish.
        if (backgroundExecutor != null) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Verifica los horario seleccionados en el servidor
     */
    public void verifyHoursInServer() {
        // Runs on the background executor; like getElement it returns without feedback when the
        // member or the module context is missing.
        backgroundExecutor.execute(() -> {
            if (mMember == null || mModuleContext == null) {
                return;
            }

            showProgressDialog(true);

            // Request fields: the action name, the user id under a key the app context supplies,
            // the service, the child (empty when none), the module and the selected slots.
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "setverificarhorario");
            params.put(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.put("IDServicio", serviceSelected.idService);

            if (childSelected != null) {
                params.put("IDHijo", childSelected.idChild);
            } else {
                params.put("IDHijo", "");
            }

            params.put("IDModulo", mModuleContext.getIdModuleSelected());
            setDatesParams(params);
            try {
                // Only a true status opens the summary; a false one just closes the progress
                // dialog.
                if (service.sendPostAction(params).status) {
                    goToDetailReservations();
                }

            } catch (IOException | ReservationTimeTableClientRetrofit.TimeOutException e) {// conection
                showDialogResponse(getString(R.string.conection_error));
            } catch (ReservationTimeTableClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });

    }

    /**
     * Hands the current datesSelLogic to the shared module context for the summary screen.
     */
    private void goToDetailReservations() {
        mModuleContext.setDatesList(datesSelLogic);
        startActivity(new Intent(this, ReservationsTimeTableSummaryActivity.class));
    }


    /**
     * Each selected slot becomes a DateParam of date, hour and element id; the list's toString,
     * which joins the items' own toString output inside brackets, goes in Fechas.
     */
    public void setDatesParams(HashMap<String, String> params) {
        List<DateParam> dateParams = new ArrayList<>();

        if (datesSelLogic != null) {
            for (int a = 0; a < datesSelLogic.size(); a++) {
                ReservationsTimeTableAvailability availability = datesSelLogic.get(a);
                dateParams.add(new DateParam(availability.date, availability.hour, availability.idElement));
            }
        }

        if (dateParams.size() > 0) {
            params.put("Fechas", dateParams.toString());
        } else {
            // Same text ArrayList.toString gives for an empty list.
            params.put("Fechas", "[]");
        }

    }
}
