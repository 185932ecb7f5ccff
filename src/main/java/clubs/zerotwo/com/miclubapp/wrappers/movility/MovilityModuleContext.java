/*
 * Keeps the selected mobility poll and the active module's title, type and id in one lazily
 * created shared instance. It loads the module's polls on a single worker thread before picking
 * which screen to show. `setupMovilityFragment` stores the module state, shows a progress dialog
 * through a callback, and queues a fetch for the logged-in member. If the fetch succeeds, it moves
 * to the UI thread to hide the dialog and replace the container. Because the executor has one
 * thread, loads run one at a time in submission order. `onDestroy` shuts the executor down.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.movility.ClubMovilityFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.movility.ClubMovilityListPollsFragment;
import clubs.zerotwo.com.miclubapp.net.mobility.MobilityServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MovilityModuleContext {
    public static Integer MOVILITY_MODULE_INFINITE_ID = -73;

    public enum TypeMovilityModule {
        NORMAL(0),
        INFINITE(1);

        private int value;
        TypeMovilityModule(int value) {
            this.value = value;
        }
        /**
         * Int overload comparing the numeric code, for example `NORMAL.equals(0)` is true. It is
         * not `Object.equals`.
         */
        public boolean equals (int type) {
            return this.value == type;
        }

        public int getIntValue() {
            return this.value;
        }
    }

    private ClubMovility movilitySelected;
    private String title;
    private TypeMovilityModule typeModule;
    private int idModuleSelected;

    private static MovilityModuleContext instance;
    /**
     * Created once in the constructor. A single thread means overlapping setup calls queue behind
     * each other.
     */
    private ExecutorService backgroundExecutor;

    protected MovilityModuleContext() {
        this.backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    public static MovilityModuleContext getInstance() {
        if (instance == null) {
            instance = new MovilityModuleContext();
        }

        return instance;
    }

    public void setMovilitySelected(ClubMovility movilitySelected) {
        this.movilitySelected = movilitySelected;
    }

    /**
     * The previous poll is cleared with `cleanPoll` before the reference is dropped.
     */
    public void cleanMovilitySelected() {
        if (this.movilitySelected != null)
            this.movilitySelected.cleanPoll();
        this.movilitySelected = null;
    }

    public ClubMovility getMovilitySelected() {
        return movilitySelected;
    }

    public void setupMovilityFragment(final HashMap<String, Object> data, final int idModule, final String title, final TypeMovilityModule typeModule
                                     ,final Context context, final MovilityShowDialogInterface mshdif, final MovilitySetFragmentInterface mfiface,
                                     final MovilitySetMessageInterface msmiface, final FragmentManager fragmentManager) {
        this.title = title;
        this.typeModule = typeModule;
        this.idModuleSelected = idModule;

        HashMap<String, Object> dataNew = data;

        if (dataNew == null) {
            dataNew = new HashMap<String, Object>();
        }

        // Puts the module id under "module", overwriting any value already there. When the caller
        // passes a map, that same map is changed.
        dataNew.put("module", idModule);
        final HashMap<String, Object> finalData = dataNew;
        ClubApplication clubApplication = (ClubApplication)context.getApplicationContext();
        final ClubContext clubContext = clubApplication.getContext();
        // Read after `typeModule` is assigned above, so it is the id for INFINITE modules and ""
        // otherwise.
        final String idModuleParam = this.getIdModuleSelected();
        try {
            // The dialog is shown before the task is queued. The worker's fallback branch hides
            // it, as does the success path on the UI thread.
            mshdif.showDialog(true);

            this.backgroundExecutor.execute(()-> {
                List<ClubMovility> response = null;
                MobilityServiceClientRetrofit mobilityServiceClientRetrofit = new MobilityServiceClientRetrofit(context);
                // The request is made only for a member with a non-empty `idMember`. Otherwise
                // `response` stays null and the else branch below runs.
                ClubMember member = clubContext.getMemberInfo(null);
                if (member != null && !TextUtils.isEmpty(member.idMember)) {
                    try {
                        // The module id is the one of this call, read when the task is queued.
                        response = mobilityServiceClientRetrofit.getMovility(idModuleParam);
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (msmiface != null) {
                            msmiface.showMessageOneButton(e.getMessage());
                            return;
                        }
                    } catch (MobilityServiceClientRetrofit.TimeOutException e) {
                        e.printStackTrace();
                        if (msmiface != null) {
                            msmiface.showMessageOneButton(e.getMessage());
                            return;
                        }
                    } catch (MobilityServiceClientRetrofit.ServerDataException e) {
                        e.printStackTrace();
                        if (msmiface != null) {
                            msmiface.showMessageOneButton(e.getMessage());
                            return;
                        }
                    }
                }

                // Success needs a fragment manager, a fragment callback and a non-null response.
                // The activity is reached through the first fragment in the manager's list. The
                // else branch calls `showDialog(false)` from the worker thread.
                if (fragmentManager != null && mfiface != null && response != null) {
                    List<ClubMovility> finalResponse = response;
                    fragmentManager.getFragments().get(0).getActivity().runOnUiThread(() -> {
                        mshdif.showDialog(false);
                        setFragmentMovility(finalData, finalResponse, fragmentManager, mfiface);
                    });
                } else {
                    mshdif.showDialog(false);
                }
            });
        } catch (RuntimeException e) {
            mshdif.showDialog(false);
            throw e;
        }
    }

    /**
     * Picks the screen by poll count: exactly one poll opens `ClubMovilityFragment`, and more than
     * one opens the list fragment with `data`. With zero polls the container is left as is.
     * `isShowHome(false)` runs in every case. An exception thrown from this call is swallowed.
     */
    private void setFragmentMovility(final HashMap<String, Object> data, final List<ClubMovility> polls,
                                     final FragmentManager fragmentManager, final MovilitySetFragmentInterface mfiface) {
        try {
            fragmentManager.getFragments().get(0).getActivity().runOnUiThread(() -> {
                if (polls != null) {
                    if (polls.size() == 1) {
                        fragmentManager.beginTransaction().replace(R.id.container, ClubMovilityFragment.newInstance()).commit();
                    } else if(polls.size() > 1)
                        fragmentManager.beginTransaction().replace(R.id.container, ClubMovilityListPollsFragment.newInstance(data)).commit();
                }

                mfiface.isShowHome(false);
            });
        } catch (Exception ex) {
        }
    }

    /**
     * `shutdown` lets tasks already queued finish. Any later `execute` on this instance is
     * rejected.
     */
    public void onDestroy() {
        if (this.backgroundExecutor != null && !this.backgroundExecutor.isShutdown()) {
            this.backgroundExecutor.shutdown();
        }
    }

    /**
     * `typeModule` must have been set by `setupMovilityFragment`, or this call fails on null. For
     * INFINITE an id of 12 gives "12"; NORMAL gives "".
     */
    public String getIdModuleSelected() {
        if (this.typeModule.equals(TypeMovilityModule.INFINITE)) {
            return "" + this.idModuleSelected;
        }

        return "";
    }

    public String getTitle() {
        return this.title;
    }

    public TypeMovilityModule getTypeModule() {
        return this.typeModule;
    }

    /**
     * Callbacks supplied by the caller for the progress dialog, for hiding the home view, and for
     * error messages.
     */
    public interface MovilityShowDialogInterface {
        void showDialog(boolean value);
    }

    public interface MovilitySetFragmentInterface {
        void isShowHome(boolean value);
    }

    public interface MovilitySetMessageInterface {
        void showMessageOneButton(String message);
    }
}
