/*
 * Keeps the reservation module's state as a single shared instance that screens read through
 * getters and clear once they have acted on it. setupReservationsFragment resets the per-launch
 * flags and reads launch and notification values from a map. It then loads the reservation
 * configuration on a single background thread and swaps in a start fragment on the UI thread. The
 * fragment is chosen from the configuration's startType. Selections such as section, service and
 * club are kept across setups, because cleanDataAndConfig does not clear them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsAssociatedClubesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsSectionsFragment;
import clubs.zerotwo.com.miclubapp.net.reservations.ReservationClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.automated.ReservationAutomated;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.sec.InfoCaptcha;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReservationsModuleContext {
    /**
     * Created on first getInstance call; setInstance can replace it, and the protected constructor
     * allows subclasses to be installed that way.
     */
    private static ReservationsModuleContext instance;
    private ClubAssociatedReservation clubAssociatedReservation;
    private ClubReservationConfig reservationConfig;
    private String reservationState;
    private boolean showDetail;
    private boolean openStartReservation;
    private ClubSubmoduleInfo subdmodule;
    private String idElement;
    private boolean finishActivity;
    private String idReservation;
    /**
     * A single thread, so queued setup tasks run one at a time in the order they were submitted.
     */
    private ExecutorService backgroundExecutor;
    private String idSectionSelected;
    private boolean startForHomeFragment = false;
    /**
     * Compared case-insensitively with the moddata_action value to decide which screen a
     * notification opens.
     */
    public static String NOTIFICATION_OPEN_RESERVATION_ACTION = "iniciarreserva";
    public String NOTIFICATION_DETAIL_RESERVATION_ACTION = "verdetalle";
    private String notificationmoduleidsection;
    private String notificationmoduleidasociatedclub;
    private String notificationmoduledate;
    private String notifcationmoduleidservice;
    private String idServiceSelected;
    private String idModuleSubmoduleSelected;
    private String idReservationToRestart;
    public InfoCaptcha infoCaptcha;
    public ReservationAutomated mInfoReservationAutomated;

    protected ReservationsModuleContext() {

        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    public static void setInstance(ReservationsModuleContext instance) {
        ReservationsModuleContext.instance = instance;
    }

    public ClubReservationConfig getReservationConfig() {
        return reservationConfig;
    }

    public void setAssociatedReservation(ClubAssociatedReservation fromJsonStringClubAssociatedReservation) {
        this.clubAssociatedReservation = fromJsonStringClubAssociatedReservation;
    }

    public void setReservationConfig(ClubReservationConfig reservationHistoryInfo) {
        this.reservationConfig = reservationHistoryInfo;
    }

    public static ReservationsModuleContext getInstance() {
        if (instance == null) {
            instance = new ReservationsModuleContext();
        }
        return instance;
    }


    public void setupReservationsFragment(HashMap<String, Object> data, Context activity, ReservationShowDialogInterface showDialogInterface, ReservationSetFragmentInterface showHomeInterface, FragmentManager fragmentManager, boolean forceDefault) {

        // Resets the per-launch flags first. Keys that are absent then keep those defaults, except
        // idElement, subdmodule, reservationState and idReservation, which are assigned directly
        // and become null when missing.
        cleanDataAndConfig();

        // A null map is treated as empty, so every lookup below returns null.
        if (data == null) {
            data = new HashMap<>();
        }

        idElement = (String) data.get("idElement");

        // Values are cast directly, so each key must hold a Boolean or String as used here, or a
        // ClassCastException is thrown.
        if (data.get("showDetail") != null) {
            showDetail = (Boolean) data.get("showDetail");
        }


        subdmodule = (ClubSubmoduleInfo) data.get("submodule");

        if (data.get("finishActivity") != null) {
            finishActivity = (Boolean) data.get("finishActivity");
        }
        reservationState = (String) data.get("mReservationState");

        idReservation = (String) data.get("idReservation");
        boolean containsModuleData = false;
        if (data.get("moddata_containmoduledata") != null) {
            containsModuleData = (Boolean) data.get("moddata_containmoduledata");
        }
        String action = "";
        if (data.get("moddata_action") != null) {
            action = (String) data.get("moddata_action");
        }
        if (data.get("moddata_idclubasociado") != null) {
            notificationmoduleidasociatedclub = (String) data.get("moddata_idclubasociado");
        }
        if (data.get("moddata_idseccion") != null) {
            notificationmoduleidsection = (String) data.get("moddata_idseccion");
        }

        // A notification detail id replaces any idElement read above.
        if (data.get("moddata_iddetalle") != null) {
            idElement = (String) data.get("moddata_iddetalle");
        }

        if (data.get("moddata_idservicio") != null) {
            notifcationmoduleidservice = (String) data.get("moddata_idservicio");
        }

        if (data.get("moddata_fecha") != null) {
            notificationmoduledate = (String) data.get("moddata_fecha");
        }



        // Only when both module data and an action are present: "verdetalle" turns on showDetail,
        // and "iniciarreserva" turns on openStartReservation. Each turns the other flag off. Any
        // other action leaves both flags as read.
        if (containsModuleData && !TextUtils.isEmpty(action)) {

            if (action.equalsIgnoreCase(NOTIFICATION_DETAIL_RESERVATION_ACTION)) {
                showDetail = true;
                openStartReservation = false;
            }

            if (action.equalsIgnoreCase(NOTIFICATION_OPEN_RESERVATION_ACTION)) {
                showDetail = false;
                openStartReservation = true;
            }
        }


        // Read on the calling thread; the context's application must be a ClubApplication for this
        // cast.
        ClubContext clubContext = ((ClubApplication) activity.getApplicationContext()).getContext();

        try {
            // Runs on the background thread. Nothing is loaded or shown when there is no member
            // with an id. If the request fails, navigation still happens, but reservationConfig
            // keeps whatever value it held before.
            backgroundExecutor.execute(() -> {
                if (showDialogInterface != null) {
                    showDialogInterface.showDialog(true);
                }

                ReservationClientRetrofit reservationClientRetrofit = new ReservationClientRetrofit(activity);
                ClubMember member = clubContext.getMemberInfo(null);
                if (member != null && !TextUtils.isEmpty(member.idMember)) {
                    try {
                        reservationConfig = reservationClientRetrofit.getReservationConfig();
                        setFragmentReservations(fragmentManager, showHomeInterface, forceDefault, activity);
                    } catch (IOException | ReservationClientRetrofit.TimeOutException | ReservationClientRetrofit.ServerDataException e) {
                        e.printStackTrace();
                        setFragmentReservations(fragmentManager, showHomeInterface, forceDefault, activity);
                    }
                }

                if (showDialogInterface != null) {
                    showDialogInterface.showDialog(false);
                }
            });
        } finally {
            // Runs on the calling thread as soon as the task is queued, not when it finishes; the
            // task hides the dialog again at its own end.
            if (showDialogInterface != null) {
                showDialogInterface.showDialog(false);
            }

        }
    }

    /**
     * Picks the start screen. startType "Categorias" shows sections, and "Sedes" shows associated
     * clubs. Any other value, a null config, or forceDefault shows ClubReservationsFragment.
     * Afterwards the home view is reported as hidden.
     */
    private void setFragmentReservations(FragmentManager fragmentManager, ReservationSetFragmentInterface showHomeInterface, boolean forceDefault, Context activity) {
        try {
            // The context must be an Activity, and the transaction is posted to its UI thread. The
            // surrounding try only covers the cast and the posting, not the posted code.
            if (((Activity) activity) != null) {
                ((Activity) activity).runOnUiThread(() -> {
                            if (reservationConfig != null && !forceDefault) {


                                if (reservationConfig.startType.equals("Categorias")) {
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.container, ClubReservationsSectionsFragment.newInstance()).commit();
                                } else {


                                    if (reservationConfig.startType.equals("Sedes")) {
                                        fragmentManager.beginTransaction()
                                                .replace(R.id.container, ClubReservationsAssociatedClubesFragment.newInstance()).commit();
                                    } else {
                                        fragmentManager.beginTransaction()
                                                .replace(R.id.container, ClubReservationsFragment.newInstance()).commit();
                                    }
                                }

                            } else {
                                fragmentManager.beginTransaction()
                                        .replace(R.id.container, ClubReservationsFragment.newInstance()).commit();
                            }
                            showHomeInterface.isShowHome(false);

                        }
                );
            }
        } catch (Exception e) {
        }
    }

    public void cleanReservationState() {
        reservationState = "";
    }

    public ClubAssociatedReservation getClubAssociatedSelected() {
        return clubAssociatedReservation;
    }

    public interface ReservationShowDialogInterface {
        void showDialog(boolean show);
    }

    public interface ReservationSetFragmentInterface {
        void isShowHome(boolean isShow);
    }

    public String getIdSectionSelected() {
        return idSectionSelected;
    }

    public void setIdSectionSelected(String idSectionSelected) {
        this.idSectionSelected = idSectionSelected;
    }

    public boolean isOpenStartReservation() {
        return openStartReservation;
    }

    /**
     * Screens call this after acting on a start-reservation notification, so it is not handled
     * twice.
     */
    public void cleanStartReservationNotificationShowFlag() {
        this.openStartReservation = false;
    }

    /**
     * Cleared to an empty string, which matches the reset done in cleanDataAndConfig.
     */
    public void cleanDateNotificationFlag() {
        this.notificationmoduledate = "";

    }

    /**
     * Prepares a restart without going through setupReservationsFragment. It replaces the selected
     * club with a new ClubAssociatedReservation that carries only the given id.
     */
    public void setDataReservationToRestart(String idService, String idReservation, String idclub, String section) {
        this.idReservationToRestart = idReservation;
        this.idServiceSelected = idService;
        this.idSectionSelected = section;
        ClubAssociatedReservation clubAssociatedReservation = new ClubAssociatedReservation();
        clubAssociatedReservation.id = idclub;
        this.clubAssociatedReservation = clubAssociatedReservation;
    }

    /**
     * Leaves reservationConfig, the selected club, service and submodule ids,
     * idReservationToRestart, startForHomeFragment, infoCaptcha and mInfoReservationAutomated
     * untouched.
     */
    public void cleanDataAndConfig() {
        reservationState = "";
        showDetail = false;
        openStartReservation = false;
        subdmodule = null;
        idElement = "";
        finishActivity = false;
        idReservation = "";
        idSectionSelected = "";
        notificationmoduleidsection = "";
        notificationmoduledate = "";
        notificationmoduleidasociatedclub = "";
        notifcationmoduleidservice = "";
    }

    public String getReservationState() {
        return reservationState;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    /**
     * Cleared by the screen that showed the detail, so the next read does not reopen it.
     */
    public void cleanDetailNotificationShowFlag() {
        this.showDetail = false;
    }

    public ClubSubmoduleInfo getSubdmodule() {
        return subdmodule;
    }

    public String getIdElement() {
        return idElement;
    }

    public boolean isFinishActivity() {
        return finishActivity;
    }

    public String getIdReservation() {
        return idReservation;
    }

    public String getNotificationmoduleidsection() {
        return notificationmoduleidsection;
    }

    public String getNotificationmoduleidasociatedclub() {
        return notificationmoduleidasociatedclub;
    }

    public String getNotificationmoduledate() {
        return notificationmoduledate;
    }


    public void setStartForHome(boolean isAutostart) {
        this.startForHomeFragment = isAutostart;
    }

    public boolean isStartForHome() {
        return startForHomeFragment;
    }

    public String getIdServiceSelected() {
        return idServiceSelected;
    }

    public void setIdServiceSelected(String idServiceSelected) {
        this.idServiceSelected = idServiceSelected;
    }

    public String getIdModuleSubmoduleSelected() {
        return idModuleSubmoduleSelected;
    }

    public void setIdModuleSubmoduleSelected(String idModuleSubmoduleSelected) {
        this.idModuleSubmoduleSelected = idModuleSubmoduleSelected;
    }

    /**
     * Set only from the moddata_idservicio launch value and reset to empty by cleanDataAndConfig.
     */
    public String getNotifcationmoduleidservice() {
        return notifcationmoduleidservice;
    }

    /**
     * Not cleared by cleanDataAndConfig; it keeps its value until setIdReservationToRestart or
     * setDataReservationToRestart changes it.
     */
    public String getIdReservationToRestart() {
        return idReservationToRestart;
    }

    public void setIdReservationToRestart(String idReservationToRestart) {
        this.idReservationToRestart = idReservationToRestart;
    }
}
