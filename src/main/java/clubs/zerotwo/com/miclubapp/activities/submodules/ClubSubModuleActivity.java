/*
 * Loads the submodules of the module given by PARAM_ID_MODULE for the current club and shows them
 * as a two-column grid of cards. getSubmodules fetches on a single background thread and sets the
 * unread count on each submodule. It then sets the module name as title and builds the grid in
 * showSubmodules on the UI thread. Both a card tap and a matching notification id go through
 * openSubmodule, but only the notification path forwards the section, element and notification
 * data.
 */
package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubSubmoduleHolder;
import clubs.zerotwo.com.miclubapp.databinding.ActivitySubmodulesBinding;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.notifications.BadgeNotificationManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The submodules of a module (module option "allow submodules"): a grid of cards; a card opens
 * the submodule in ClubFragmentSubmoduleActivity. Ids that came with a notification are handed on
 * to the submodule they name.
 */
public class ClubSubModuleActivity extends ClubesActivity {

    ActivitySubmodulesBinding binding;
    ClubServiceClientRetrofit service;
    List<ClubSubmoduleInfo> submodules = new ArrayList<>();
    String idModule;
    String idSubmodule;
    String idSection;
    String idElement;
    NotificationModuleData moduleData;
    /**
     * Created with the activity, so it exists before onCreate calls getSubmodules; onDestroy ends
     * it with shutdownNow, which interrupts a load still running.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubmodulesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        parentClubLayout = binding.parentLayout;
        mProgressView = binding.mServiceProgressView;
        setupClubInfo(true, null);
        binding.parentBottom.setVisibility(View.GONE);
        binding.submodulesList.setLayoutManager(new GridLayoutManager(this, 2));

        idModule = getIntent().getStringExtra("PARAM_ID_MODULE");
        idSubmodule = getIntent().getStringExtra("PARAM_ID_SUBMODULE");
        idSection = getIntent().getStringExtra("PARAM_ID_SECTION");
        idElement = getIntent().getStringExtra("PARAM_ID_ELEMENT");
        moduleData = getIntent().getParcelableExtra(ClubMainNavigationActivity.NOTIFICATION_MODULE_DATA);
        service = new ClubServiceClientRetrofit(this);
        getSubmodules();
    }

    @Override
    protected void onDestroy() {
        backgroundExecutor.shutdownNow();
        super.onDestroy();
    }

    public void getSubmodules() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);
            try {
                List<ClubSubmodule> result = service.getSubModules(idModule, mContext.getCurrentIdClub());
                // A new list is built on each load, and a null result gives an empty grid rather
                // than an error.
                submodules = new ArrayList<>();
                if (result != null) submodules.addAll(result);
                ClubAppModule module = mContext.getAppModule(idModule);
                String title = module != null ? module.name : null;
                // Every submodule gets the same global unread count from BadgeNotificationManager,
                // not a count of its own.
                int notRead = BadgeNotificationManager.getInstance().getCountNotRead();
                for (ClubSubmoduleInfo info : submodules) info.countNotReaded = notRead;
                final String screenTitle = title;
                runOnUiThread(() -> {
                    // An empty or missing module name leaves the current title as it is.
                    if (!TextUtils.isEmpty(screenTitle)) setTitle(screenTitle);
                    showSubmodules();
                });
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
        });
    }

    private void showSubmodules() {
        // A new adapter is made on every load, over the list just built.
        binding.submodulesList.setAdapter(new RecyclerFilterAdapter<ClubSubmoduleInfo, ClubSubmoduleHolder>(submodules,
                R.layout.item_submodule_cell, ClubSubmoduleHolder.class) {
            @Override
            protected void populateViewHolder(ClubSubmoduleHolder viewHolder, ClubSubmoduleInfo model, int position) {
                // The tap callback opens the submodule with false, so a plain card tap never
                // carries the notification extras.
                viewHolder.setData(colorClub, model, module -> openSubmodule(module, false));
            }
        });
        // A notification for one of the submodules opens it directly.
        if (!TextUtils.isEmpty(idSubmodule)) {
            // The match is on each submodule's idModule field, and only the first match opens.
            for (ClubSubmoduleInfo info : submodules) {
                if (idSubmodule.equals(info.idModule)) {
                    openSubmodule(info, true);
                    break;
                }
            }
            // Cleared after the first display whether or not a submodule matched, so a later
            // reload does not reopen it.
            idSubmodule = null;
        }
    }

    private void openSubmodule(ClubSubmoduleInfo submodule, boolean withNotification) {
        Intent intent = new Intent(this, ClubFragmentSubmoduleActivity.class);
        intent.putExtra("submodule", submodule);
        intent.putExtra("PARAM_ID_MODULE", idModule);
        // Only the notification path adds the section and element ids, plus the notification data
        // when one came with the intent.
        if (withNotification) {
            intent.putExtra("PARAM_ID_SECTION", idSection);
            intent.putExtra("PARAM_ID_ELEMENT", idElement);
            if (moduleData != null) intent.putExtra("NOTIFICATION_MODULE_DATA", moduleData);
        }
        startActivity(intent);
    }
}
