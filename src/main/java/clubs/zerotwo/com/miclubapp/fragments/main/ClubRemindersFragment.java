/*
 * Lists the club's reminders as stored on this device, each with its message, date range, hours
 * and days, and opens the linked module when a reminder has one. init fills the list from storage
 * at once, with no network call. The refresh button fetches the reminders from the server in the
 * background, posts them and hands both to the local notification manager, then redraws the list
 * from storage on the UI thread. Reminder positions and list rows are built together in
 * showReminders, so a tap index maps to the same reminder.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.PublicClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reminders (module 106): the notifications the club schedules on this device, as stored by the
 * local notification manager, with their period and days. The refresh button asks the server for
 * them again; a reminder tied to a module opens it.
 */
public class ClubRemindersFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    Button bottomButton;
    /**
     * Replaced each time showReminders runs; its order is the order of the rows, so click
     * positions index into it.
     */
    List<ClubLocalNotification> reminders = new ArrayList<>();
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static ClubRemindersFragment newInstance() {
        return new ClubRemindersFragment();
    }

    @Override
    public void onDestroy() {
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_content_list, container, false);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        listView = view.findViewById(R.id.listView);
        bottomButton = view.findViewById(R.id.bottomButton);
        bottomButton.setVisibility(View.VISIBLE);
        bottomButton.setText(R.string.content_refresh);
        // A refresh redraws the list from storage when it ends, whether or not the server call
        // worked.
        bottomButton.setOnClickListener(v -> refresh());
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Bounds check, so a position outside the current list is ignored.
            if (position < reminders.size()) {
                ClubLocalNotification reminder = reminders.get(position);
                // Only reminders with a module id open anything; the notification is built from
                // that id, an empty second field and the detail id, then handed to
                // Utils.startIntentNotificationFromApp.
                if (!TextUtils.isEmpty(reminder.idModule)) {
                    Utils.startIntentNotificationFromApp(getActivity(), new ClubNotification(reminder.idModule, "", reminder.idDetail));
                }
            }
        });
        init();
        return view;
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // The first draw uses what is already stored, so the list appears without waiting for the
        // server.
        showReminders();
    }

    /** Asks the server for the reminders, stores them as the local notification manager does, then lists them. */
    private void refresh() {
        // The application context is captured on the UI thread before the task is queued, since
        // getActivity may return null once the task runs if the fragment has been detached.
        Context context = getActivity().getApplicationContext();
        // Shown here on the UI thread, before the task is queued.
        showProgressDialog(true);
        backgroundExecutor.execute(() -> {
            try {
                PublicClubServiceClient client = new PublicClubServiceClient(context);
                // The fetched reminders are posted back and the post result is passed, with them,
                // to the notification manager's merge.
                List<ClubLocalNotification> fetched = client.getLocalNotification(context, "");
                LocalNotificationManager.getInstance().merge(context, fetched, client.postLocalNotifications(context, fetched));
            } catch (Exception e) {
                showDialogResponse(getString(R.string.conection_error));
            }
            showProgressDialog(false);
            // The list is redrawn from storage only if the fragment is still attached, and on the
            // UI thread because it sets the adapter.
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::showReminders);
            }
        });
    }

    private void showReminders() {
        List<ClubLocalNotification> stored = mContext.getNotifications();
        // A null store becomes an empty list, so the loop and the click guard never meet null.
        reminders = stored != null ? stored : new ArrayList<>();
        List<String> rows = new ArrayList<>();
        for (ClubLocalNotification reminder : reminders) {
            StringBuilder row = new StringBuilder();
            row.append(reminder.title);
            if (!TextUtils.isEmpty(reminder.message)) row.append("\n").append(reminder.message);
            // Each row is title, optional message, then dates and hours, so with hours "06:00" and
            // "07:00" the last line ends "06:00 - 07:00", after the two dates joined by a dash.
            row.append("\n").append(reminder.initDate).append(" - ").append(reminder.endDate)
                    .append("  ").append(reminder.initHour).append(" - ").append(reminder.endHour);
            String days = reminder.getFormatDaysDB();
            // Days are added in brackets only when the formatted text is not empty.
            if (!TextUtils.isEmpty(days)) row.append("  (").append(days).append(")");
            rows.add(row.toString());
        }
        // Always runs on the UI thread, from init or through runOnUiThread in refresh.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
