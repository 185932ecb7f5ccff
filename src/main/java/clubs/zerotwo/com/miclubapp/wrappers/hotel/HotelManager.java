/*
 * Keeps one shared draft of a hotel reservation: the room or day-pass data, entry and exit dates,
 * a guest list held within capacity limits, and a countdown that limits how long the user has to
 * finish. A flow first calls initRoomReservation, initOnlyDayReservation or setupForEditRes to
 * reset the draft and set the limits, then setTypeReservation to choose which limits apply. Guests
 * are then added with setClubObjReservation and removed with removeObjReservation, and
 * getFormatGuests turns them into JSON text. startTimer runs the countdown, and when it ends it
 * acts on the registered turn activity; setConfigHotel can change its length.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.HotelReservationTurnActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Created on the first getInstance call and kept for the life of the process, so the state of one
 * reservation carries over into the next unless an init method resets it.
 */
public class HotelManager {

    public static final String ROOM_TYPE="Estadia";
    public static final String DAY_COMPLETE_TYPE="Pasadia";

    public static final String MEMBER_GEST="Socio";
    public static final String EXTERNT_GEST="Externo";


    private ClubHotelConfiguration configHotel;
    private String sEntryDate;
    private String sExitDate;

    /**
     * The coordinator takes one place, so a room of size 4 leaves 3 places for guests.
     */
    private int maxNumInRoom; //contando el coordinador.
    private int maxNumInOnlyDay;

    private boolean bAditionalGuest;
    private boolean bAditionalOnlyDay;

    private boolean bCrib; //Cuna
    private boolean bNanny;//Niñera

    public ClubHotelResType typeReservationSelected;
    HotelOnlyDay hotelOnlyDayData;



    private ClubRoom room;
    /**
     * Holds ClubMember and ClubHotelGuess objects; it is set to null by cleanGuests until an init
     * method or setupForEditRes makes a new list.
     */
    private List<Object> guests;
    private ClubHotelConfParams params;

    private static HotelManager instance;

    // actualizando el tiempo
    private CountDownTimer mTimer;
    private long currentTime,countTick=1000;
    /**
     * Countdown expiry acts on this activity only; while it is null, the end of the timer only
     * resets currentTime.
     */
    HotelReservationTurnActivity turnActivity;

    int defaultminuts=5; //limite en minutos
    /**
     * 5 minutes is 300000 ms; setConfigHotel may replace it.
     */
    long timeLimit=defaultminuts*60000;

    private Object headerReservation;
    private ClubHotelReservation currReservation;

    protected HotelManager() {
    }

    public static HotelManager getInstance() {
        if (instance == null) {
            instance = new HotelManager();
        }
        return instance;
    }

    public void initRoomReservation(ClubRoom room, String sEntryDate, String sExitDate, ClubHotelConfParams params){
        // Resets the guest list and limits first; room, params, crib, nanny, type and current
        // reservation are not touched by the reset.
        cleanFields();
        this.room=room;
        this.sEntryDate=sEntryDate;
        this.sExitDate=sExitDate;
        this.params=params;
        try {
            // If size is not a number the limit stays 0 from cleanFields, so calcaulateCapacity
            // gives -1 places and no guest can be added.
            maxNumInRoom = Integer.parseInt(room.size);
        }catch (Exception ex){}

    }

    public void initOnlyDayReservation(HotelOnlyDay data,String sEntryDate, String sExitDate){
        cleanFields();
        this.sEntryDate=sEntryDate;
        this.sExitDate=sExitDate;
        try {
            maxNumInOnlyDay = Integer.parseInt(data.size);
            // Stored only after the size parses, so an unparsable size leaves getOnlyData
            // returning null.
            hotelOnlyDayData=data;
        }catch (Exception ex){}
    }

    private void cleanFields(){
        this.guests=new ArrayList<Object>();
        maxNumInRoom=0;
        maxNumInOnlyDay=0;
        bAditionalGuest =false;
        bAditionalOnlyDay=false;
        hotelOnlyDayData=null;
        if(configHotel!=null)
        configHotel.cleanData();
    }

    public void setTypeReservation(ClubHotelResType type){
        this.typeReservationSelected=type;
    }

    /**
     * Sets the limits directly for editing a saved reservation and starts an empty guest list,
     * without the rest of cleanFields.
     */
    public void setupForEditRes(int maxroom,int maxhour,boolean aroom,boolean ahour){
        this.maxNumInRoom=maxroom;
        this.maxNumInOnlyDay=maxhour;
        this.bAditionalGuest=aroom;
        this.bAditionalOnlyDay=ahour;
        this.guests=new ArrayList<Object>();
    }

    public void setTurnTimerActivity(HotelReservationTurnActivity activity){
        this.turnActivity=activity;
    }

    public void startTimer(){
        // Cancels any running countdown so that only one timer updates currentTime at a time.
        if(mTimer!=null){
            stopTimer();
        }
        mTimer=new CountDownTimer(timeLimit,countTick) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTime=millisUntilFinished;
            }

            @Override
            public void onFinish() {
                currentTime=0;
                if(turnActivity!=null){
                    // With no reservation created yet, the user is sent back to the main screen;
                    // otherwise the activity is asked to stop that reservation in the selected
                    // module, and the reference is dropped.
                    if(currReservation==null){
                        cleanBackStack(turnActivity);
                    }else {
                        String idReservation = currReservation.id;
                        HotelModuleContext mgr = HotelModuleContext.getInstance();
                        turnActivity.stopReservationHotel(idReservation, mgr.getIdModuleSelected());
                        currReservation = null;
                    }
                }
            }
        };
        mTimer.start();
    }

    public void cleanBackStack(HotelReservationTurnActivity activity) {
        Intent i = new Intent(activity, ClubMainNavigationActivity.class);
        // CLEAR_TOP removes the hotel screens above the main navigation activity, and the extra
        // tells that activity to show the timeout dialog.
        i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,ClubMainNavigationActivity.DIALOG_HOTEL_RESERVATION_TIME_OUT);
        activity.startActivity(i);
        activity.finish();

    }

    /**
     * Keeps the cancelled timer object and the last currentTime value; the next startTimer
     * replaces it.
     */
    public void stopTimer(){
        if(mTimer!=null){
            mTimer.cancel();
        }
    }

    public ClubRoom getRoom() {
        return room;
    }

    public String getsEntryDate() {
        return sEntryDate;
    }

    public String getsExitDate() {
        return sExitDate;
    }

    public ClubHotelConfParams getParams() {
        return params;
    }

    public synchronized long getCurrentTime() {
        return currentTime;
    }


    public void setHeaderReservation(Object obj){
        this.headerReservation=obj;
    }

    /**
     * Adds only when a place is free and no guest with the same id is in the list; returns whether
     * it was added.
     */
    public boolean setClubObjReservation(Object obj){

        boolean ret=false;

       if(calcaulateCapacity() && containsGuest(obj)==null) {

           guests.add(obj);
           ret=true;
       }

        return ret;
    }

    /**
     * A null type gives no capacity; a type that is not "Estadia" (case ignored) uses the day-pass
     * limits. Example: maxNumInRoom 3 with the extra guest on gives 3-1+1 = 3 places, so adding
     * works while the list holds 0 to 2 guests.
     */
    public boolean calcaulateCapacity(){
        boolean ret=false;

        if(typeReservationSelected!=null){
            if(typeReservationSelected.type.equalsIgnoreCase(ROOM_TYPE)){
                int aditional=(bAditionalGuest?1:0);
                int capacity = (maxNumInRoom-1+aditional);

                if(guests.size()<capacity){
                    ret=true;
                }
            }else{
                int aditional=(bAditionalOnlyDay?1:0);
                int capacity= (maxNumInOnlyDay-1+aditional);

                if(guests.size()<capacity){
                    ret=true;
                }
            }
        }

        return ret;

    }

    /**
     * Devuelve el invitado si ya esta en la lista, null si no lo contiene.
     * */
    private Object containsGuest(Object addObj){
        // Members match by idMember and hotel guests by getId(); other types never match. The
        // object passed in is returned, not the one stored.
        Object ret=null;

        if(addObj instanceof ClubMember){
            ClubMember objCompareSource=(ClubMember)addObj;
            for (Object obj:guests){
                if(obj instanceof ClubMember) {
                    ClubMember objCompare=(ClubMember)obj;
                    if(objCompareSource!=null && objCompareSource.idMember.equals(objCompare.idMember)){
                        ret=objCompareSource;
                        break;
                    }
                }
            }

        }

        if(addObj instanceof ClubHotelGuess){
            ClubHotelGuess objCompareSource=(ClubHotelGuess)addObj;
            for (Object obj:guests){
                if(obj instanceof  ClubHotelGuess){
                    ClubHotelGuess objCompare=(ClubHotelGuess)obj;
                    if(objCompareSource.getId().equals(objCompare.getId())){
                        ret=objCompareSource;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    public void removeObjReservation(Object obj){
        // List.remove uses equals, so only an element equal to obj is removed.
        guests.remove(obj);
    }


    public boolean isbAditionalGuest() {
        // Requires a type to be set first.
        if(typeReservationSelected.type.equalsIgnoreCase(ROOM_TYPE)) {
            return bAditionalGuest;
        }else{
            return bAditionalOnlyDay;
        }
    }

    public void setbAditionalGuest(boolean bAditionalGuest) {
        if(typeReservationSelected!=null) {

            if (typeReservationSelected.type.equalsIgnoreCase(ROOM_TYPE)) {
                this.bAditionalGuest = bAditionalGuest;

                // Turning the extra place off drops the last added guest if the list is over the
                // new limit. Example: room max 3, extra on, 3 guests; turning it off removes one,
                // leaving 2 = 3-1.
                if(!bAditionalGuest){
                    //si se eliminara proceder a eliminar el ultimo
                    if(this.guests.size()>=maxNumInRoom){
                        //elminamos
                        this.guests.remove(guests.size()-1);

                    }

                }
            }

            if (typeReservationSelected.type.equalsIgnoreCase(DAY_COMPLETE_TYPE)) {
                this.bAditionalOnlyDay= bAditionalGuest;

                if(!bAditionalGuest){
                    //si se eliminara proceder a eliminar el ultimo
                    if(this.guests.size()>=maxNumInOnlyDay){
                        //elminamos
                        this.guests.remove(guests.size()-1);

                    }

                }
            }
        }

    }

    public Object getHeaderReservation() {
        return headerReservation;
    }

    public boolean isbCrib() {
        return bCrib;
    }

    public void setbCrib(boolean bCrib) {
        this.bCrib = bCrib;
    }

    public boolean isbNanny() {
        return bNanny;
    }

    public void setbNanny(boolean bNanny) {
        this.bNanny = bNanny;
    }

    public void cleanGuests(){
        if(guests!=null){
            guests.clear();
            guests=null;
        }
    }

    public List<Object> getGuests() {
        return guests;
    }

    public String getFormatGuests(){
        String ret="[";

        // A null list after cleanGuests and an empty list both give "[]".
        if(guests==null || guests.size()==0){
            ret="[]";
        }else{

            for(int index=0;index<guests.size();index++){
                Object item=guests.get(index);

                if(item instanceof ClubMember){
                    ClubMember mem=(ClubMember)item;
                    // The name is escaped by JSONObject.quote, while the id is put in between
                    // plain quotes. A member with id 7 gives
                    // {"IDSocio":"7","IDInvitado":"","Nombre":"..."}.
                    ret+="{\"IDSocio\":\""+mem.idMember+"\",\"IDInvitado\":\"\",\"Nombre\":"+JSONObject.quote(String.valueOf(mem.memberName))+"}";
                }

                if(item instanceof ClubHotelGuess){
                    ClubHotelGuess mem=(ClubHotelGuess)item;
                    ret+="{\"IDSocio\":\"\",\"IDInvitado\":\""+mem.id+"\",\"Nombre\":"+JSONObject.quote(String.valueOf(mem.name))+"}";
                }

                // Comma between elements but not after the last one.
                if(index!=guests.size()-1){
                    ret+=",";
                }

            }
            ret=ret+"]";
        }

        return ret;
    }

    /**
     * Builds the same JSON array as getFormatGuests() but with the single given item only.
     */
    public String getFormatGuests(Object item){
        String ret="[";

        if(item==null){
            ret="[]";
        }else{

                if(item instanceof ClubMember){
                    ClubMember mem=(ClubMember)item;
                    ret+="{\"IDSocio\":\""+mem.idMember+"\",\"IDInvitado\":\"\",\"Nombre\":"+JSONObject.quote(String.valueOf(mem.memberName))+"}";
                }

                if(item instanceof ClubHotelGuess){
                    ClubHotelGuess mem=(ClubHotelGuess)item;
                    ret+="{\"IDSocio\":\"\",\"IDInvitado\":\""+mem.id+"\",\"Nombre\":"+JSONObject.quote(String.valueOf(mem.name))+"}";
                }

                ret=ret+"]";
        }

        return ret;
    }

    public ClubHotelReservation getCurrReservation() {
        return currReservation;
    }

    public void setCurrReservation(ClubHotelReservation currReservation) {
        this.currReservation = currReservation;
    }

    public void setConfigHotel(ClubHotelConfiguration configHotel) {
        this.configHotel = configHotel;
        try {
            // The value is in minutes, so "10" gives 600000 ms; an empty or unparsable value, or a
            // null config, leaves the earlier limit. The new length applies from the next
            // startTimer.
            if(!TextUtils.isEmpty(configHotel.reservationTimeMinuts))
            timeLimit=Integer.parseInt(configHotel.reservationTimeMinuts)*60000L;
        }catch (Exception ex){}
    }

    public ClubHotelConfiguration getConfigHotel(){
        return configHotel;
    }

    public int getMaxNumInRoom() {
        return maxNumInRoom;
    }

    public int getMaxNumInOnlyDay() {
        return maxNumInOnlyDay;
    }

    public ClubHotelResType getReservationType(){
        return typeReservationSelected;
    }

    public HotelOnlyDay getOnlyData() {
        return  hotelOnlyDayData;
    }
}
