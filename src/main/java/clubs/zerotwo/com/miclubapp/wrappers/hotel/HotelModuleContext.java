/*
 * Shared state for the hotel module that is open: its numeric id, type, title and a confirmation
 * message for payments. setupHotelFragment stores id, type and title, then shows ClubHotelFragment
 * in the main container. HotelManager reads getIdModuleSelected when its reservation countdown
 * ends.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.app.FragmentManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHotelFragment;

import java.util.HashMap;

public class HotelModuleContext {

    /**
     * Each constant carries a numeric code that equals(int) and getIntValue expose.
     */
    public enum TypeHotelModule{

        NORMAL(0), INFINITE(1);

        private int value=0;

        TypeHotelModule(int value) {
            this.value=value;
        }

        public boolean equals(int _value){
            return this.value==_value;
        }

        public int getIntValue() {
            return value;
        }
    }

    private int idModuleSelected=0;

    private String title; //titulo
    private TypeHotelModule typeModule;


    /**
     * Created on the first getInstance call and shared by all callers.
     */
    private static HotelModuleContext instance;

    protected HotelModuleContext() {
    }

    public static HotelModuleContext getInstance() {
        if (instance == null) {
            instance = new HotelModuleContext();
        }
        return instance;
    }

    public void setupHotelFragment(final int moduleIdSelected, final TypeHotelModule pType, final String pTitle, HashMap<String, Object> params, FragmentManager fragmentManager) {
        title = pTitle;
        typeModule = pType;
        // Stored before the fragment is built, so the values stay even if building or committing
        // it fails.
        idModuleSelected=moduleIdSelected;

        if(params==null){
            params=new HashMap<String, Object>();
        }

        try{
            ClubHotelFragment fragment = ClubHotelFragment.newInstance(params);

            // Any failure here is swallowed and no fragment is shown.
            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

        }catch(Exception ew){

        }

    }

    public String getIdModuleSelected() {
        // 0 means no module id was set, and a fixed fallback id is returned in that case.
        if(idModuleSelected==0){
            //default
            return "43";
        }
        return idModuleSelected+"";
    }


    public String getTitle() {
        return title;
    }

    private String payBillinMessageConfirm;
    public String getMessageConfirm(){
        return payBillinMessageConfirm;
    }

    public void setMessageConfirm(String mess){
        payBillinMessageConfirm=mess;
    }

    public TypeHotelModule getType() {
        return typeModule;
    }
}
