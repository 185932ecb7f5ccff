/*
 * Builds the rows of a navigation drawer list: position 0 is a member header with photo, name,
 * optional action code and up to two buttons, and every later position shows one section from the
 * list, shifted by one. The constructor reads the club color and the login options from the
 * application's ClubContext once. getView then styles each row from the "NavigationBar" style map
 * and tints it with the club color through the recursive setColor. The unread count set through
 * setCountNotificationNotReaded is only read when a row is built, so a new value appears on rows
 * built after the change.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubUserChangePhotoListener;
import clubs.zerotwo.com.miclubapp.activities.NavigationDrawerFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent;
import clubs.zerotwo.com.miclubapp.fontedViews.style.ClubStyle;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Hashtable;
import java.util.List;

public class NavigationDrawerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ClubAppModule> sections;

    ClubContext mContext;
    ClubUserChangePhotoListener mChangePhotoProfileListener;
    NavigationDrawerFragment.NavigationDrawerCallbacks mCallbacks;

    private DisplayImageOptions options;

    String colorClub;
    ClubStyle mStyle;
    int notificationsNotReadedCount;
    Activity mActivity;

    private boolean allowChangeNumberAction = false;
    private String labelChangeNumberAction = "";

    private boolean allowChangeClub = false;
    private String labelChangeClub = "";

    public NavigationDrawerAdapter(Context context, List<ClubAppModule> sections, NavigationDrawerFragment.NavigationDrawerCallbacks mCallbacks, ClubStyle mStyle, int notificationsNotReadedCount) {
        inflater = LayoutInflater.from(context);
        this.sections = sections;

        ClubApplication appClub = ((ClubApplication) context.getApplicationContext());
        this.mContext = appClub.getContext();
        colorClub = mContext.getColorApp(appClub);

        this.mStyle = mStyle;
        this.notificationsNotReadedCount = notificationsNotReadedCount;

        // The context must be an Activity that also implements ClubUserChangePhotoListener;
        // otherwise one of these casts throws ClassCastException.
        mActivity = (Activity) context ;
        mChangePhotoProfileListener = (ClubUserChangePhotoListener) mActivity;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_loading)
                .showImageForEmptyUri(R.drawable.thumbail_photo_empty)
                .showImageOnFail(R.drawable.thumbail_photo_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        this.mCallbacks = mCallbacks;

        // At most one header button can be enabled: when club switching is allowed, the
        // number-action flag stays false and its label stays empty. With a null context, both stay
        // disabled.
        if(mContext != null) {
            allowChangeClub = mContext.isAllowSelectClubLogin();

            if(allowChangeClub) {
                labelChangeClub = mContext.getLabelSelectClubLogin();
            } else {
                allowChangeNumberAction = mContext.isAllowSelectActionLogin();

                labelChangeNumberAction = mContext.getLabelSelectActionLogin();
            }
        }
    }

    /**
     * Only stores the value and does not call notifyDataSetChanged, so badges change only when
     * rows are rebuilt.
     */
    public void setCountNotificationNotReaded(int count){
        this.notificationsNotReadedCount = count;
    }

    @Override
    public int getCount() {
        // One extra row is added for the header. For example, 5 sections give 6 rows, and section
        // i sits at position i + 1. A null list gives 0 rows, so the header is not shown either.
        return sections != null ? sections.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the section; callers map it back with position -
        // 1.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The header row fills image, progress, tittle and both buttons, while section rows fill
     * tittle, countparent and counttext; the other fields stay null.
     */
    static class ViewHolder {
        CircleImageView image;
        ProgressBar progress;
        TextView tittle;
        TextView counttext;
        LinearLayout countparent;
        Button buttonChangeNumberAction;
        Button buttonChangeClub;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;

        // convertView is ignored, so each call inflates a fresh layout and no state from a
        // recycled row carries over.
        if (position == 0) {
            view = inflater.inflate(R.layout.navigation_drawer_first_cell, parent, false);
            RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);

            holder = new ViewHolder();
            holder.tittle = (TextView) view.findViewById(R.id.memberName);
            holder.image = (CircleImageView) view.findViewById(R.id.photoImage);
            holder.progress = (ProgressBar) view.findViewById(R.id.progressPhoto);

            holder.buttonChangeNumberAction = (Button) view.findViewById(R.id.changeAction);
            holder.buttonChangeClub = (Button) view.findViewById(R.id.changeClub);

            // Both keys must hold color resource ids under "NavigationBar", since a missing value
            // fails the cast to int.
            Hashtable<String, Object> mNavBarKeyStyle = mStyle.getKeyStyle("NavigationBar");
            int bcg_drawer = (int) mNavBarKeyStyle.get("bcg_drawer");
            int mask_photo_drawer = (int) mNavBarKeyStyle.get("mask_photo_user_drawer");
            holder.image.setBorderColor(mActivity.getColor(mask_photo_drawer));
            parentLayout.setBackgroundColor(mActivity.getColor(bcg_drawer));

            // Runs after the background is set, tinting every ClubViewComponent inside the header
            // with the club color.
            setColor(parentLayout);
        } else {
            view = inflater.inflate(R.layout.navigation_drawer_cell, parent, false);
            RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
            Hashtable<String, Object> mNavBarKeyStyle = mStyle.getKeyStyle("NavigationBar");

            int bcg_drawer = (int) mNavBarKeyStyle.get("bcg_drawer");
            parentLayout.setBackgroundColor(mActivity.getColor(bcg_drawer));

            setColor(parentLayout);

            holder = new ViewHolder();
            holder.tittle = (TextView) view.findViewById(R.id.text);
            holder.countparent= (LinearLayout) view.findViewById(R.id.counttestparent);
            holder.counttext = (TextView) view.findViewById(R.id.counttest);
        }

        if(position != 0) {
            ClubAppModule section = sections.get(position - 1);
            // With an empty id, the badge visibility is left as the layout inflated it. Otherwise
            // id "44" or the badge flag shows the count: a count of 0 hides the badge, and a count
            // of 3 shows it with the text "3".
            if (!TextUtils.isEmpty(section.id)) {
                if(section.id.equals("44") || section.isShowBadgeNotifications()){
                    holder.countparent.setVisibility(notificationsNotReadedCount==0?View.GONE:View.VISIBLE);
                    holder.counttext.setText(notificationsNotReadedCount+"");
                } else {
                    holder.countparent.setVisibility(View.GONE);
                }
            }

            // Both branches return here, so the header code below only runs for position 0.
            if(TextUtils.isEmpty(section.name)) {
                holder.tittle.setVisibility(View.GONE);
                return view;
            }
            holder.tittle.setText(section.name);
            return view;
        }

        // If no member is returned, the photo, the progress bar and the name keep their inflated
        // state, but the two buttons below are still configured.
        ClubMember clubMember = mContext.getMemberInfo(null);

        if (clubMember != null) {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mChangePhotoProfileListener != null) {
                        mChangePhotoProfileListener.onClickChangePhoto();
                    }
                }
            });
            // Without a photo URL, nothing is loaded, so the progress bar is hidden here;
            // otherwise ClubSimpleImageLoadingListener receives the progress bar.
            if (!TextUtils.isEmpty(clubMember.photoUrl))
                ImageLoader.getInstance().displayImage(clubMember.photoUrl, holder.image, options, new ClubSimpleImageLoadingListener(holder.progress));
            else
                holder.progress.setVisibility(View.GONE);

            String text = "";

            if(!TextUtils.isEmpty(clubMember.memberName)) {
                text = clubMember.memberName;
            }

            String codigoAccion = mContext.getSelectedAction();

            // The selected action code is appended only when number changing is enabled. For
            // example, a name plus code "123" becomes two lines: the name, then "(123)".
            if(allowChangeNumberAction && !TextUtils.isEmpty(codigoAccion)) {
                text = text + "\n(" + codigoAccion + ")";
            }

            holder.tittle.setText(text);
        }

        holder.buttonChangeNumberAction.setVisibility(allowChangeNumberAction ? View.VISIBLE : View.GONE);
        // An empty configured label falls back to the default string resource. The same rule
        // applies to the change-club label.
        holder.buttonChangeNumberAction.setText(TextUtils.isEmpty(labelChangeNumberAction)? mActivity.getString(R.string.change_number_action) : labelChangeNumberAction);
        holder.buttonChangeNumberAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callbacks reference is checked at click time, so a null one makes the button
                // do nothing.
                if(mCallbacks != null)
                    mCallbacks.onChangeUserNumberActionClick();
            }
        });

        holder.buttonChangeClub.setVisibility(allowChangeClub ? View.VISIBLE : View.GONE);
        holder.buttonChangeClub.setText(TextUtils.isEmpty(labelChangeClub)? mActivity.getString(R.string.change_club) : labelChangeClub);
        holder.buttonChangeClub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCallbacks != null)
                    mCallbacks.onChangeClubClick();
            }
        });

        return view;
    }

    /**
     * Walks the whole subtree depth-first. A child that is both a ClubViewComponent and a
     * ViewGroup is colored first and then has its own children visited.
     */
    private void setColor(ViewGroup viewGroup) {
        for(int i=0; i< viewGroup.getChildCount(); i++) {
            final View innerView = viewGroup.getChildAt(i);

            if(innerView instanceof ClubViewComponent) {
                ClubViewComponent fontedView = (ClubViewComponent) innerView;
                fontedView.setClubColor(colorClub);
            }

            if(innerView instanceof ViewGroup) {
                setColor((ViewGroup) innerView);
            }
        }
    }
}
