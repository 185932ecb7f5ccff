/*
 * Fetches the member's houses and their mail items on a single worker thread and shows them in an
 * expandable list, with each house as a group and each item as a two-line child. getMails calls
 * the service and always passes the result, null on failure, to paintMails. paintMails refills the
 * shared houses list on the UI thread, switches the empty-state text and expands every group.
 * MailAdapter reads houses directly, so it has to be notified after each change. Tapping a child
 * that has a photo URL opens a one-image gallery.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.mail.MailServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailData;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The mail module for members (59): the member's houses, each expanding into its mail items with
 * their dates and status (received, delivered and to whom). A mail item with a photo opens it.
 */
public class ClubMailExpandableFragment extends ClubBaseFragment {

    private ExpandableListView listView;
    private TextView notResults;
    private MailServiceClientRetrofit service;
    /**
     * Backing data of MailAdapter, cleared and refilled in place by paintMails.
     */
    private final List<ClubMailResponse> houses = new ArrayList<>();
    private MailAdapter adapter;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public ClubMailExpandableFragment() {
        // Required empty public constructor
    }

    /**
     * params is not read; each call returns a new fragment without arguments.
     */
    public static ClubMailExpandableFragment newInstance(HashMap<String, Object> params) {
        return new ClubMailExpandableFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_club_mail_expandable, container, false);
        parentClubLayout = v.findViewById(R.id.parentLayout);
        mProgressView = v.findViewById(R.id.mServiceProgressView);
        listView = v.findViewById(R.id.listView);
        notResults = v.findViewById(R.id.notResults);
        setupClubInfo();

        adapter = new MailAdapter();
        listView.setAdapter(adapter);
        // Returning true consumes every child click, whether or not the item has a photo.
        listView.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            ClubMailData mail = adapter.getChild(groupPosition, childPosition);
            if (!TextUtils.isEmpty(mail.photo)) {
                showPhoto(mail.photo);
            }
            return true;
        });

        service = new MailServiceClientRetrofit(getActivity());
        getMails();
        return v;
    }

    private void getMails() {
        backgroundExecutor.execute(() -> {
            // Checked on the worker because the fragment may have detached before the task ran.
            if (getActivity() == null) {
                return;
            }
            showProgressDialog(true);
            List<ClubMailResponse> result = null;
            try {
                result = service.getMailsList("");
            } catch (IOException | MailServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (MailServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Reached on both success and failure; on failure paintMails gets null, which empties
            // the list and shows the no-results text.
            showProgressDialog(false);
            paintMails(result);
        });
    }

    private void paintMails(List<ClubMailResponse> result) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            houses.clear();
            if (result != null) {
                houses.addAll(result);
            }
            adapter.notifyDataSetChanged();
            notResults.setVisibility(houses.isEmpty() ? View.VISIBLE : View.GONE);
            // Runs after the notify and once per group index, so every house opens with its mail
            // already visible.
            for (int i = 0; i < houses.size(); i++) {
                listView.expandGroup(i);
            }
        });
    }

    private void showPhoto(String url) {
        // The gallery gets matching one-element image and text arrays, index 0 and an empty title,
        // so it shows only this photo.
        android.content.Intent it = new android.content.Intent(getActivity(), com.fenritor.activities.GalleryPagerActivity.class);
        it.putExtra("IMAGES_PARAMETER", new String[]{url});
        it.putExtra("TEXTS_PARAMETER", new String[]{""});
        it.putExtra("INDEX_PARAMETER", 0);
        it.putExtra("TITLE_PARAMETER", "");
        startActivity(it);
    }

    private class MailAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return houses.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<ClubMailData> mails = houses.get(groupPosition).mails;
            // A house whose mails list is null counts as having no children.
            return mails == null ? 0 : mails.size();
        }

        @Override
        public ClubMailResponse getGroup(int groupPosition) {
            return houses.get(groupPosition);
        }

        @Override
        public ClubMailData getChild(int groupPosition, int childPosition) {
            return houses.get(groupPosition).mails.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; hasStableIds returns false to match.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses convertView and inflates the stock layout only when there is no view to
            // recycle.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).name);
            return row;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            ClubMailData mail = getChild(groupPosition, childPosition);
            ((TextView) row.findViewById(android.R.id.text1)).setText(mail.name);
            StringBuilder detail = new StringBuilder();
            // Detail lines follow the order status, received date, delivery date, recipient, and
            // empty values are skipped. For example, status "X", no received date, delivery "Y"
            // and no recipient give "X\nY".
            for (String text : new String[]{mail.status, mail.dateReceiving, mail.dateDelivery, mail.deliveryTo}) {
                if (!TextUtils.isEmpty(text)) {
                    if (detail.length() > 0) detail.append("\n");
                    detail.append(text);
                }
            }
            ((TextView) row.findViewById(android.R.id.text2)).setText(detail.toString());
            return row;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the child click listener to fire.
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }
}
