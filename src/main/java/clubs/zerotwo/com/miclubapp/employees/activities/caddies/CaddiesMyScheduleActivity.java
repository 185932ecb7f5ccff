/*
 * Lets a caddie view and edit a weekly availability schedule: which weekdays, up to five
 * entry/exit hour slots, a club and a turbo-caddie flag. onCreate binds the views and attaches
 * click handlers, then init applies the module config and fetches the saved schedule on a single
 * background executor. setupCaddieInfo then copies that schedule into the check boxes, slot
 * buttons and string fields on the UI thread. Each day click, accepted hour pick and slot clear
 * runs setDayHourCheck, which rebuilds the day and hour strings sent to the service plus the
 * summary label. send requires a chosen club, rebuilds those strings and posts them with the
 * member id through the same executor.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.caddies;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.caddies.CaddiesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestClubes;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesScheduleCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesScheduleHour;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CaddiesMyScheduleActivity extends ClubesActivity {
    private RelativeLayout parentLayout;
    ClubMember mMember;
    private View mServiceProgressView;
    private TextView introSchedule;
    private CheckBox turbocaddieCheck;

    /**
     * Date string from getServerDateFormat, put in front of each HH:mm value so that slot times
     * can be compared as full date-time strings; every sDate field that is set has the form
     * todayDay, a space, then HH:mm.
     */
    String todayDay;

    CaddiesServiceClientRetrofit service;

    CaddiesRequestConfig config;
    CaddiesScheduleCaddie schedule;
    CaddiesRequestClubes clubSelected;
    CaddiesModulesContext modulesContext;

    List<CaddiesRequestClubes> clubes;
    /**
     * One single-thread executor runs the schedule fetch, the club fetch and the post in the order
     * they are queued, so a send queued behind the initial load starts only after it ends. Each
     * getter recreates it when it is null or shut down.
     */
    private ExecutorService backgroundExecutor;

    private CheckBox day0Check,day1Check,day2Check,day3Check,day4Check,day5Check,day6Check;
    private TextView textLabelSelectedDays;
    private Button setEntryHour1,setExitHour1,setEntryHour2,setExitHour2,setEntryHour3,setExitHour3,setEntryHour4,setExitHour4,setEntryHour5,setExitHour5;
    private Button clean1,clean2,clean3,clean4,clean5;


    private Button selectClub;
    private Button send;

    /**
     * Per-slot HH:mm text for slots 1 to 5. Null or empty means unset, and a slot counts in the
     * summary and the post only when both its entry and exit strings are non-empty.
     */
    String sEntryHour1,sExitHour1,sEntryHour2,sExitHour2,sEntryHour3,sExitHour3,sEntryHour4,sExitHour4,sEntryHour5,sExitHour5;

    /**
     * The same slots as todayDay, a space and HH:mm. checkInitHour and checkEndHour compare each
     * pick against the opposite end of its slot using these, and cleanDataHours empties them along
     * with the plain hours.
     */
    String sDateEntryHour5,sDateExitHour5,sDateEntryHour4,sDateExitHour4,sDateEntryHour3,sDateExitHour3,sDateEntryHour2,sDateExitHour2,sDateEntryHour1,sDateExitHour1;

    /**
     * Derived by setDayHourCheck: sdaysSelected holds quoted day ids joined by commas without
     * brackets, sHoursSelected holds a bracketed list of hour objects or stays empty, and
     * textDaysShow holds the comma-joined day names for the label.
     */
    String sHoursSelected,sdaysSelected,textDaysShow;

    /**
     * Runs as the last step of onCreate, after every view is bound, because setupConfig writes to
     * introSchedule and the day boxes synchronously. It hands the local layout and progress view
     * to the inherited fields before setupClubInfo, then reads config from the shared modules
     * context and starts the schedule fetch.
     */
    protected void init(){

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);

        service = new CaddiesServiceClientRetrofit(this);
        modulesContext = CaddiesModulesContext.getInstance();
        config = modulesContext.getConfig();
        mMember = mContext.getMemberInfo("");
        todayDay = getServerDateFormat("");

        // On the first call the field is null, so a new executor is created here; the shutdown
        // test gives a later call a fresh one instead of a rejected submit.
        if(backgroundExecutor == null || backgroundExecutor.isShutdown()){
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }

        // setupConfig runs synchronously, while getCaddieSchedule only queues work. Its result
        // reaches the views later, through setupCaddieInfo on the UI thread.
        setupConfig();
        getCaddieSchedule();

    }
    /**
     * Every view field is assigned before the listeners are attached and before init runs, since
     * setupConfig and setDayHourCheck read those fields directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caddies_my_schedule);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        introSchedule = findViewById(R.id.introSchedule);

        turbocaddieCheck =(CheckBox) findViewById(R.id.turbocaddieCheck);

        setEntryHour1 = findViewById(R.id.setEntryHour1);
        setExitHour1 = findViewById(R.id.setExitHour1);

        setEntryHour2 = findViewById(R.id.setEntryHour2);
        setExitHour2 = findViewById(R.id.setExitHour2);

        setEntryHour3 = findViewById(R.id.setEntryHour3);
        setExitHour3 = findViewById(R.id.setExitHour3);

        setEntryHour4 = findViewById(R.id.setEntryHour4);
        setExitHour4 = findViewById(R.id.setExitHour4);

        setEntryHour5 = findViewById(R.id.setEntryHour5);
        setExitHour5 = findViewById(R.id.setExitHour5);


        day0Check =(CheckBox) findViewById(R.id.day0Check);
        day1Check =(CheckBox) findViewById(R.id.day1Check);
        day2Check =(CheckBox) findViewById(R.id.day2Check);
        day3Check =(CheckBox) findViewById(R.id.day3Check);
        day4Check =(CheckBox) findViewById(R.id.day4Check);
        day5Check =(CheckBox) findViewById(R.id.day5Check);
        day6Check =(CheckBox) findViewById(R.id.day6Check);


        textLabelSelectedDays= (TextView) findViewById(R.id.textLabelSelectedDays);
        selectClub= (Button) findViewById(R.id.selectClub);
        clean1= findViewById(R.id.clean1);
        clean2= findViewById(R.id.clean2);
        clean3= findViewById(R.id.clean3);
        clean4= findViewById(R.id.clean4);
        clean5= findViewById(R.id.clean5);
        send = (Button) findViewById(R.id.send);

        setEntryHour1.setOnClickListener(view -> {setEntryHour1();});
        setExitHour1.setOnClickListener(view -> {setExitHour1();});
        setEntryHour2.setOnClickListener(view -> {setEntryHour2();});
        setExitHour2.setOnClickListener(view -> {setExitHour2();});
        setEntryHour3.setOnClickListener(view -> {setEntryHour3();});
        setExitHour3.setOnClickListener(view -> {setExitHour3();});
        setEntryHour4.setOnClickListener(view -> {setEntryHour4();});
        setExitHour4.setOnClickListener(view -> {setExitHour4();});
        setEntryHour5.setOnClickListener(view -> {setEntryHour5();});
        setExitHour5.setOnClickListener(view -> {setExitHour5();});

        selectClub.setOnClickListener(view -> {selectClub();});
        day0Check.setOnClickListener(view -> {day0Check();});
        day1Check.setOnClickListener(view -> {day1Check();});
        day2Check.setOnClickListener(view -> {day2Check();});
        day3Check.setOnClickListener(view -> {day3Check();});
        day4Check.setOnClickListener(view -> {day4Check();});
        day5Check.setOnClickListener(view -> {day5Check();});
        day6Check.setOnClickListener(view -> {day6Check();});

        clean1.setOnClickListener(view -> {clean1();});
        clean2.setOnClickListener(view -> {clean2();});
        clean3.setOnClickListener(view -> {clean3();});
        clean4.setOnClickListener(view -> {clean4();});
        clean5.setOnClickListener(view -> {clean5();});

        send.setOnClickListener(view -> {send();});

        // Back always answers RESULT_CANCELED with the launching intent as data and finishes,
        // whether or not edits were sent.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent data = getIntent();
                setResult(RESULT_CANCELED, data);
                finish();
            }
        });

        init();

    }

    /**
     * shutdown lets an already queued task run to the end but accepts no new ones; the fetch and
     * send methods build a new executor if they are called afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(backgroundExecutor != null && !backgroundExecutor.isShutdown()){
            backgroundExecutor.shutdown();
        }
    }

    /**
     * Fetches the saved schedule off the main thread. On a connection, timeout or server-data
     * error a dialog is shown and schedule keeps its previous value, null on the first load.
     * setupCaddieInfo still runs in every case and returns early while schedule is null.
     */
    public void getCaddieSchedule(){

        if (backgroundExecutor == null || backgroundExecutor.isShutdown()) {
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }

        backgroundExecutor.execute(()-> {
            // Without member info nothing is fetched, the progress indicator is never shown and
            // the views keep their layout defaults.
            if(mMember == null){return;}

            showProgressDialog(true);
            try{

                schedule = service.getCaddiesSchedule();


            } catch (IOException | CaddiesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (CaddiesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);

            // Reached after progress is hidden on both the success and the caught-error paths;
            // setupCaddieInfo posts its own work to the UI thread.
            setupCaddieInfo();
        });
    }


    /**
     * Loads the club list for the picker on the executor. showClubes runs even after a caught
     * error, using whatever clubes held before: the previous list if an earlier fetch succeeded,
     * or nothing at all on a first failure.
     */
    public void getClubes(){

        if (backgroundExecutor == null || backgroundExecutor.isShutdown()) {
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }

        backgroundExecutor.execute(()-> {
            if(mMember == null){return;}

            showProgressDialog(true);
            try{

                clubes = service.getClubesCaddies();

            }  catch(IllegalStateException e){
                // An IllegalStateException is only logged, with no dialog, and the flow carries on
                // to showClubes.
                e.printStackTrace();

            } catch (IOException | CaddiesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (CaddiesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // showClubes only posts its dialog to the UI thread, so it returns straight away and
            // progress is then hidden.
            showClubes();
            showProgressDialog(false);
        });
    }
    /**
     * Builds form parameters from the strings prepared by setDayHourCheck and posts them. Example:
     * Monday and Wednesday checked with one slot 07:00 to 12:00 give DiasSeleccionados ["1","3"]
     * and HorasSeleccionadas [{"HoraInicial":"07:00","HoraFinal":"12:00"}].
     */
    public void sendSchedule(){

        if (backgroundExecutor == null || backgroundExecutor.isShutdown()) {
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }

        backgroundExecutor.execute(()-> {
            if(mMember == null){return;}
            showProgressDialog(true);

            Map<String, String> postParams = new HashMap<>();
            postParams.put("action","setagendacaddie");
            postParams.put(mContext.getKeyParamWSUserId(),mMember.idMember);
            // sdaysSelected carries no brackets, so they are added here; with no day checked the
            // value sent is [].
            postParams.put("DiasSeleccionados","[" + sdaysSelected +"]");
            // sHoursSelected already carries its brackets, and it stays an empty string when no
            // slot has both ends set.
            postParams.put("HorasSeleccionadas",sHoursSelected);
            // send queues this task only after checking that clubSelected is non-null.
            postParams.put("IDClubSeleccionado",clubSelected.id);
            // The turbo flag is read from the check box at send time and sent as S or N.
            postParams.put("TurboCaddieActivado",turbocaddieCheck.isChecked() ? "S" : "N");

            try{
                ClubServerResponse response = service.sendPostAction(postParams);

                // The server message is shown only when status is true. A false status without an
                // exception shows no dialog, and progress is simply hidden.
                if(response.status){
                    showDialogResponse(response.message);
                }
            } catch (IOException | CaddiesServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            }
            catch (CaddiesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            showProgressDialog(false);
        });

    }

    /**
     * Each tap fetches the club list from the server again before the picker opens.
     */
    public void selectClub(){

        getClubes();
    }


    /**
     * Builds picker labels index-aligned with clubes, so the chosen index maps straight back into
     * the list. The current club is pre-selected by id; when none matches or none is chosen, index
     * 0 stays selected.
     */
    public void showClubes(){
        runOnUiThread(() ->  {

            int defaultSelect = 0;
            if(clubes == null){return;}

            String[] audioList = new String[clubes.size()];
            for (int i = 0; i < clubes.size(); i ++){
                CaddiesRequestClubes item = clubes.get(i);
                // A null item leaves its label null but keeps later labels at the same index as
                // their clubs.
                if(item == null){continue;}

                audioList[i] = item.name;

                if(clubSelected !=null && clubSelected.id.equals(item.id)){
                    defaultSelect = i;
                }
            }


            showListChoiceDialog(audioList, defaultSelect, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String choice, int index) {
                    // The index picks from clubes as it stands when the choice is made, and the
                    // button label is then updated from the chosen club.
                    if(clubes != null){
                        clubSelected = clubes.get(index);
                        selectClubUI();
                    }
                }

                @Override
                public void onCancel() {}
            });

        });
    }


    /**
     * Shows the chosen club's name on the select button; with no club chosen the button keeps its
     * text.
     */
    private void selectClubUI(){
        if(clubSelected != null){
            selectClub.setText(clubSelected.name);
        }
    }

    /**
     * Copies the fetched schedule into the UI on the main thread. Day ids 0 to 6 check the
     * matching box and other numbers are ignored; boxes are only ever set to checked, never
     * cleared. Hour entries map by list position to slots 1 to 5, so a sixth or later entry is
     * ignored.
     */
    public void setupCaddieInfo(){
        runOnUiThread(() -> {
            if(schedule == null)return;
            try{
            if(schedule.days!=null){
                for (String day:schedule.days) {
                    switch (Integer.parseInt(day)){
                        case 0:
                            day0Check.setChecked(true);

                            break;
                        case 1:
                            day1Check.setChecked(true);
                            break;
                        case 2:
                            day2Check.setChecked(true);
                            break;
                        case 3:
                            day3Check.setChecked(true);
                            break;
                        case 4:
                            day4Check.setChecked(true);
                            break;
                        case 5:
                            day5Check.setChecked(true);
                            break;
                        case 6:
                            day6Check.setChecked(true);
                            break;
                    }
                }
            }

            CaddiesScheduleHour itemHour;
            if(schedule.hour!=null){

                for(int i= 0; i < schedule.hour.size(); i++){

                    itemHour = schedule.hour.get(i);
                    // An entry missing either time leaves its slot untouched, so a hour list of
                    // [null, {07:00, 12:00}] fills only slot 2, and slot 1 keeps its placeholder.
                    if(itemHour != null && !TextUtils.isEmpty(itemHour.initHour) && !TextUtils.isEmpty(itemHour.endHour)) {
                        switch (i) {
                            case 0:
                                sEntryHour1 = itemHour.initHour;
                                sDateEntryHour1 = todayDay + " " + sEntryHour1;
                                sExitHour1 = itemHour.endHour;
                                sDateExitHour1 = todayDay + " " + sExitHour1;
                                setDataButton(setEntryHour1, sEntryHour1, setExitHour1, sExitHour1);
                                break;
                            case 1:
                                sEntryHour2 = itemHour.initHour;
                                sDateEntryHour2 = todayDay + " " + sEntryHour2;
                                sExitHour2 = itemHour.endHour;
                                sDateExitHour2 = todayDay + " " + sExitHour2;
                                setDataButton(setEntryHour2, sEntryHour2, setExitHour2, sExitHour2);
                                break;
                            case 2:
                                sEntryHour3 = itemHour.initHour;
                                sDateEntryHour3 = todayDay + " " + sEntryHour3;
                                sExitHour3 = itemHour.endHour;
                                sDateExitHour3 = todayDay + " " + sExitHour3;
                                setDataButton(setEntryHour3, sEntryHour3, setExitHour3, sExitHour3);
                                break;
                            case 3:
                                sEntryHour4 = itemHour.initHour;
                                sDateEntryHour4 = todayDay + " " + sEntryHour4;
                                sExitHour4 = itemHour.endHour;
                                sDateExitHour4 = todayDay + " " + sExitHour4;
                                setDataButton(setEntryHour4, sEntryHour4, setExitHour4, sExitHour4);
                                break;
                            case 4:
                                sEntryHour5 = itemHour.initHour;
                                sDateEntryHour5 = todayDay + " " + sEntryHour5;

                                sExitHour5 = itemHour.endHour;
                                sDateExitHour5 = todayDay + " " + sExitHour5;
                                setDataButton(setEntryHour5, sEntryHour5, setExitHour5, sExitHour5);
                                break;
                        }
                    }
                }
            }

            // Rebuilds the summary and post strings once, after days and slots are restored;
            // setChecked does not fire the boxes' click listeners, so without this the label would
            // stay stale.
            setDayHourCheck();
            // The club is restored only when both its id and name are present, and it is built
            // from those two values rather than looked up in a fetched club list.
            if(!TextUtils.isEmpty(schedule.idClubSelected) && !TextUtils.isEmpty(schedule.nameClubSelected)){
                clubSelected = new CaddiesRequestClubes(schedule.idClubSelected,schedule.nameClubSelected);
                selectClubUI();
            }

            // The turbo box state comes from Utils.checkShowServiceField applied to the schedule's
            // flag.
            turbocaddieCheck.setChecked(Utils.checkShowServiceField(schedule.turboCaddieEnabled));

            } catch(Exception e){
                // Any exception, such as a non-numeric day id from Integer.parseInt, stops the
                // restore at that point; the steps already applied stay, and the exception is only
                // logged.
                Log.d("test","Test");
            }
        });
    }

    /**
     * Puts a slot's entry and exit HH:mm text on its two buttons; error marks on the buttons are
     * left as they were.
     */
    private void setDataButton(Button setEntryHour, String kEntryHour , Button setExitHour, String kExitHour) {
        setEntryHour.setText(kEntryHour);
        setExitHour.setText(kExitHour);

    }

    /**
     * Reveals only the weekday boxes listed in the config's available days (ids 0 to 6); any box
     * not listed keeps the visibility set by the layout. With no config, neither the intro text
     * nor any box changes.
     */
    private void setupConfig(){
        if(config == null){return;}
        // Passes the default string resource and the configured intro text to Utils.getStringText
        // to choose what the intro shows.
        introSchedule.setText(Utils.getStringText(getString(R.string.select_days_for_schedule),config.introScheduleCaddie));

        try{
        if(config.daysAvalaibles!=null){
            // A non-numeric id throws out of this loop into the empty catch, so the listed days
            // after it stay as the layout left them.
            for (String day:config.daysAvalaibles) {
                switch (Integer.parseInt(day)){
                    case 0:
                        day0Check.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        day1Check.setVisibility(View.VISIBLE);

                        break;
                    case 2:
                        day2Check.setVisibility(View.VISIBLE);

                        break;
                    case 3:
                        day3Check.setVisibility(View.VISIBLE);

                        break;
                    case 4:
                        day4Check.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        day5Check.setVisibility(View.VISIBLE);

                        break;
                    case 6:
                        day6Check.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        } catch(Exception e){
        }
    }

    //Click buttons entryHour
    public void setEntryHour1(){
        // Each entry button opens the time picker and checks the pick against the same slot's exit
        // date-time. The trailing slot number tells checkInitHour which fields to write, and the
        // exit handlers below follow the same pattern with checkEndHour.
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int HourOfDay, int Minute) {
                checkInitHour(HourOfDay,Minute,sDateExitHour1,setEntryHour1,1);
            }
        });
    }

    public void setExitHour1(){
        // Exit picks are compared with slot 1's entry date-time; checkEndHour drops the pick while
        // no entry is set.
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int HourOfDay, int Minute) {
                checkEndHour(HourOfDay,Minute,sDateEntryHour1,setExitHour1,1);
            }
        });
    }

    public void setEntryHour2(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int HourOfDay, int Minute) {
                checkInitHour(HourOfDay,Minute,sDateExitHour2,setEntryHour2,2);
            }
        });
    }

    public void setExitHour2(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int HourOfDay, int Minute) {
                checkEndHour(HourOfDay,Minute,sDateEntryHour2,setExitHour2,2);
            }
        });
    }

    public void setEntryHour3(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int HourOfDay, int Minute) {
                checkInitHour(HourOfDay,Minute,sDateExitHour3,setEntryHour3,3);
            }
        });
    }

    public void setExitHour3(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int HourOfDay, int Minute) {
                checkEndHour(HourOfDay,Minute,sDateEntryHour3,setExitHour3,3);
            }
        });

    }

    public void setEntryHour4(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int HourOfDay, int Minute) {
                checkInitHour(HourOfDay,Minute,sDateExitHour4,setEntryHour4,4);
            }
        });
    }

    public void setExitHour4(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int HourOfDay, int Minute) {
                checkEndHour(HourOfDay,Minute,sDateEntryHour4,setExitHour4,4);
            }
        });
    }

    public void setEntryHour5(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int HourOfDay, int Minute) {
                checkInitHour(HourOfDay,Minute,sDateExitHour5,setEntryHour5,5);
            }
        });
    }

    public void setExitHour5(){
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int HourOfDay, int Minute) {
                checkEndHour(HourOfDay,Minute,sDateEntryHour5,setExitHour5,5);
            }
        });

    }


    public void clean1(){
        // Each clean button resets one slot by its number, restores the placeholder text on both
        // buttons and removes the slot from the summary and the post.
        cleanDataHours(setEntryHour1,setExitHour1,1);
    }

    public void clean2(){
        cleanDataHours(setEntryHour2,setExitHour2,2);
    }

    public void clean3(){
        cleanDataHours(setEntryHour3,setExitHour3,3);
    }
    public void clean4(){
        cleanDataHours(setEntryHour4,setExitHour4,4);
    }
    public void clean5(){
        cleanDataHours(setEntryHour5,setExitHour5,5);
    }

    /**
     * Clears both buttons' error marks, puts back the placeholder labels and empties all four
     * strings of the slot. It then rebuilds the derived strings so the slot drops out of
     * HorasSeleccionadas. An index outside 1 to 5 resets only the buttons.
     */
    private void cleanDataHours(Button setEntryHour, Button setExitHour, int index) {
        setEntryHour.setError(null);
        setExitHour.setError(null);
        setEntryHour.setText(getString(R.string.caddie_init_hour));
        setExitHour.setText(getString(R.string.caddie_end_hour));

        switch (index){
            case 1:
                sEntryHour1="";
                sExitHour1="";
                sDateEntryHour1="";
                sDateExitHour1="";
                break;
            case 2:
                sEntryHour2="";
                sExitHour2="";
                sDateEntryHour2="";
                sDateExitHour2="";
                break;
            case 3:
                sEntryHour3="";
                sExitHour3="";
                sDateEntryHour3="";
                sDateExitHour3="";
                break;
            case 4:
                sEntryHour4="";
                sExitHour4="";
                sDateEntryHour4="";
                sDateExitHour4="";
                break;
            case 5:
                sEntryHour5="";
                sExitHour5="";
                sDateEntryHour5="";
                sDateExitHour5="";
                break;
        }
        setDayHourCheck();
    }

    /**
     * Stores an entry time for slot index when the slot has no exit yet. Otherwise it rejects a
     * time equal to the exit, and a time for which hourDateIsAfter(exit, entry) returns true. A
     * rejected pick shows a toast, marks the button with an error and leaves the slot's strings
     * unchanged.
     */
    private void checkInitHour(int HourOfDay, int Minute, String kDateEndHour,Button kHour,int index) {

        kHour.setError(null);
       // The picker's hour and minute become HH:mm text, matching the format of the hours restored
       // from the server.
       String date = getStringHourNotSecondsFormat(HourOfDay,Minute);
       String dateTest = todayDay + " " + date;
       String messageError = getString(R.string.date_hour_caddies_not_valid);

       // With no exit set there is nothing to compare, so the entry is stored and the summary
       // rebuilt straight away.
       if(TextUtils.isEmpty(kDateEndHour)){
           kHour.setText(date);
           switch (index){
               case 1:
                   sEntryHour1=date;
                   sDateEntryHour1= todayDay + " " + sEntryHour1;
                   break;
               case 2:
                   sEntryHour2=date;
                   sDateEntryHour2= todayDay + " " + sEntryHour2;
                   break;
               case 3:
                   sEntryHour3=date;
                   sDateEntryHour3= todayDay + " " + sEntryHour3;
                   break;
               case 4:
                   sEntryHour4=date;
                   sDateEntryHour4= todayDay + " " + sEntryHour4;
                   break;
               case 5:
                   sEntryHour5=date;
                   sDateEntryHour5= todayDay + " " + sEntryHour5;
                   break;
           }
           setDayHourCheck();
           return;
           //Se valida k la fecha fin no sea igual a la fecha ingresada anteriormente
       } else if(dateTest.equals(kDateEndHour)){
           showToastMesagge(messageError);
           kHour.setError(messageError);
           return;
       // The slot's hours are HH:mm; hourDateIsAfter reads yyyy-MM-dd HH:mm:ss.
       }else if(hourDateIsAfter(kDateEndHour + ":00",dateTest + ":00")){
           showToastMesagge(messageError);
           kHour.setError(messageError);

       }else{
           // The accepted entry updates both the plain and the dated field of the slot, so a later
           // exit pick compares against this value.
           kHour.setText(date);
           switch (index){
               case 1:
                   sEntryHour1=date;
                   sDateEntryHour1= todayDay + " " + sEntryHour1;
                   break;
               case 2:
                   sEntryHour2=date;
                   sDateEntryHour2= todayDay + " " + sEntryHour2;
                   break;
               case 3:
                   sEntryHour3=date;
                   sDateEntryHour3= todayDay + " " + sEntryHour3;
                   break;
               case 4:
                   sEntryHour4=date;
                   sDateEntryHour4= todayDay + " " + sEntryHour4;
                   break;
               case 5:
                   sEntryHour5=date;
                   sDateEntryHour5= todayDay + " " + sEntryHour5;
                   break;
           }
           setDayHourCheck();
           return;
       }

    }

    /**
     * Needs the slot's entry to be set first; without one the pick is dropped silently and the
     * button keeps its text. Like checkInitHour it passes the exit first and the entry second to
     * hourDateIsAfter, so the same ordering rule holds whichever end of the slot is picked.
     */
    private void checkEndHour(int HourOfDay, int Minute, String kDateInitHour,Button kHour, int index) {
        if(TextUtils.isEmpty(kDateInitHour)){return;}

        // The error mark is cleared only after the entry check, so a dropped pick leaves any
        // earlier error on the button.
        kHour.setError(null);
        String date = getStringHourNotSecondsFormat(HourOfDay,Minute);
        String dateTest = todayDay + " " + date;
        String messageError = getString(R.string.date_hour_caddies_not_valid);

        //Se valida k la fecha fin no sea igual a la fecha ingresada anteriormente
        if(kDateInitHour.equals(dateTest)){
            showToastMesagge(messageError);
            kHour.setError(messageError);
            return;
        }else if(hourDateIsAfter(dateTest + ":00",kDateInitHour + ":00")){
            showToastMesagge(messageError);
            kHour.setError(messageError);
            return;
        }else{
            // The accepted exit updates both the plain and the dated field of the slot, and
            // setDayHourCheck then adds the slot to the post once both ends are set.
            kHour.setText(date);
            switch (index){
                case 1:
                    sExitHour1=date;
                    sDateExitHour1= todayDay + " " + sExitHour1;
                    break;
                case 2:
                    sExitHour2=date;
                    sDateExitHour2= todayDay + " " + sExitHour2;
                    break;
                case 3:
                    sExitHour3=date;
                    sDateExitHour3= todayDay + " " + sExitHour3;
                    break;
                case 4:
                    sExitHour4=date;
                    sDateExitHour4= todayDay + " " + sExitHour4;
                    break;
                case 5:
                    sExitHour5=date;
                    sDateExitHour5= todayDay + " " + sExitHour5;
                    break;
            }
            setDayHourCheck();
            return;
        }

    }

    public void day0Check(){
        // Each day box click only rebuilds the derived strings; the checked state itself is read
        // from the box views.
        setDayHourCheck();
    }
    public void day1Check(){
        setDayHourCheck();
    }
    public void day2Check(){
        setDayHourCheck();
    }
    public void day3Check(){
        setDayHourCheck();
    }
    public void day4Check(){
        setDayHourCheck();
    }
    public void day5Check(){
        setDayHourCheck();
    }
    public void day6Check(){
        setDayHourCheck();
    }


    /**
     * Rebuilds every derived string from the current boxes and slot fields, so repeated calls give
     * the same result. Example: Sunday and Tuesday checked, slot 1 07:00 to 12:00 and slot 3 14:00
     * to 18:00 give sdaysSelected "0","2" and a label of the selected-days text, the two day names
     * joined by a comma, then one line per slot: 07:00 - 12:00 and 14:00 - 18:00.
     */
    private void setDayHourCheck(){
        // These are reset first because selectedDayString appends to them; without the reset each
        // click would duplicate the days.
        sdaysSelected ="";
        sHoursSelected ="";
        textDaysShow = "";
        // Days are visited in id order 0 to 6, which fixes the order of both the posted ids and
        // the shown names.
        if (day0Check.isChecked()){
            selectedDayString("0",getString(R.string.day_sunday));
        }
        if(day1Check.isChecked()){
            selectedDayString("1",getString(R.string.day_monday));
        }
        if (day2Check.isChecked()){
            selectedDayString("2",getString(R.string.day_tuesday));
        }
        if(day3Check.isChecked()){
            selectedDayString("3",getString(R.string.day_wedenesday));
        }
        if(day4Check.isChecked()){
            selectedDayString("4",getString(R.string.day_thursday));
        }
        if(day5Check.isChecked()){
            selectedDayString("5",getString(R.string.day_friday));
        }
        if(day6Check.isChecked()){
            selectedDayString("6",getString(R.string.day_saturday));
        }

        // getHourPost resets and rebuilds sHoursSelected on its own, from the same slot fields as
        // the label lines below.
        getHourPost();
        String hoursSelectedShow = textDaysShow;
        //Información de hora que mostrará usuario (-selección días-)
        if(!TextUtils.isEmpty(sEntryHour1) && !TextUtils.isEmpty(sExitHour1)){
            hoursSelectedShow = hoursSelectedShow +"\n" +sEntryHour1 + " - " + sExitHour1;
        }
        if(!TextUtils.isEmpty(sEntryHour2) && !TextUtils.isEmpty(sExitHour2)){
            hoursSelectedShow = hoursSelectedShow +"\n" +sEntryHour2 + " - " + sExitHour2;
        }
        if(!TextUtils.isEmpty(sEntryHour3) && !TextUtils.isEmpty(sExitHour3)){
            hoursSelectedShow = hoursSelectedShow +"\n" +sEntryHour3 + " - " + sExitHour3;
        }
        if(!TextUtils.isEmpty(sEntryHour4) && !TextUtils.isEmpty(sExitHour4)){
            hoursSelectedShow = hoursSelectedShow +"\n" +sEntryHour4 + " - " + sExitHour4;
        }
        if(!TextUtils.isEmpty(sEntryHour5) && !TextUtils.isEmpty(sExitHour5)){
            hoursSelectedShow = hoursSelectedShow +"\n" +sEntryHour5 + " - " + sExitHour5;
        }

        textLabelSelectedDays.setText(getString(R.string.schedule_caddies_selected) + hoursSelectedShow);

    }



    /**
     * Joins the complete slots in slot order with commas and skips incomplete ones. With slots 1
     * and 3 set the result is [slot 1 object, slot 3 object]; with no complete slot sHoursSelected
     * stays an empty string rather than [].
     */
    public void getHourPost(){
        sHoursSelected="";
        String hoursString = "";
        //Información de hora que se envía al servicio (-Post-)
        if(!TextUtils.isEmpty(sEntryHour1) && !TextUtils.isEmpty(sExitHour1)){
            hoursString = hoursString +getPostObjHour(sEntryHour1,sExitHour1);
        }
        if(!TextUtils.isEmpty(sEntryHour2) && !TextUtils.isEmpty(sExitHour2)){
            // A comma is added only when something comes before, so an empty slot 1 never leaves a
            // leading comma.
            if(!TextUtils.isEmpty(hoursString)){
                hoursString = hoursString +",";
            }

            hoursString = hoursString +getPostObjHour(sEntryHour2,sExitHour2);
        }
        if(!TextUtils.isEmpty(sEntryHour3) && !TextUtils.isEmpty(sExitHour3)){
            if(!TextUtils.isEmpty(hoursString)){
                hoursString = hoursString +",";
            }
            hoursString = hoursString +getPostObjHour(sEntryHour3,sExitHour3);
        }

        if(!TextUtils.isEmpty(sEntryHour4) && !TextUtils.isEmpty(sExitHour4)){
            if(!TextUtils.isEmpty(hoursString)){
                hoursString = hoursString +",";
            }
            hoursString = hoursString +getPostObjHour(sEntryHour4,sExitHour4);
        }
        if(!TextUtils.isEmpty(sEntryHour5) && !TextUtils.isEmpty(sExitHour5)){
            if(!TextUtils.isEmpty(hoursString)){
                hoursString = hoursString +",";
            }

            hoursString = hoursString +getPostObjHour(sEntryHour5,sExitHour5);
        }

        if(!TextUtils.isEmpty(hoursString)){
            sHoursSelected = "[" + hoursString +"]";
        }

    }
    /**
     * Builds one hour object by string concatenation; for example 07:00 and 12:00 give
     * {"HoraInicial":"07:00","HoraFinal":"12:00"}.
     */
    private String getPostObjHour(String from, String to) {
        return "{\"HoraInicial\":\"" + from + "\",\"HoraFinal\":\"" + to + "\"}";

    }

    /**
     * Appends one day to both the post string and the display string. The comma test looks only at
     * sdaysSelected, which keeps the two lists in step since they always grow together; calls for
     * 1 and then 3 give "1","3".
     */
    private void selectedDayString(String key, String day) {
        //Información de número de días que se envía al servicio (-Post-)
        if(!TextUtils.isEmpty(sdaysSelected)){
            sdaysSelected = sdaysSelected + ",";
            textDaysShow = textDaysShow+ ",";
        }
        sdaysSelected = sdaysSelected +"\""+key+"\"";
        //Información de dias que mostrará usuario (-selección días-)
        textDaysShow = textDaysShow +day;
    }


    /**
     * Checks only the club here, since days and hours may be empty and are then sent as [] and an
     * empty string. The derived strings are rebuilt before queueing so the post matches the boxes
     * and slots as they stand now.
     */
    public void send(){
        selectClub.setError(null);

        if(clubSelected == null){
            selectClub.setError(getString(R.string.must_select_club));
            showToastMesagge(getString(R.string.must_select_club));

            return;
        }

        setDayHourCheck();
        sendSchedule();
    }

}
