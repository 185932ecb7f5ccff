package clubs.zerotwo.com.miclubapp.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity;
import clubs.zerotwo.com.miclubapp.adapters.NavigationDrawerAdapter;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;

import java.util.HashMap;
import java.util.List;

/**
 * The drawer of the member's modules, as stored from the server. Row 0 is the member header; a tap
 * on any other row hands the module's id to the activity and closes the drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the activity that holds the drawer.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * position is the id of the module chosen.
         */
        void onNavigationDrawerItemSelected(int position, HashMap<String, Object> params);

        void onChangeUserNumberActionClick();

        void onChangeClubClick();

        void onCloseSession();
    }

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;
    private NavigationDrawerAdapter mAdapter;
    private List<ClubAppModule> sections;
    private boolean mFromSavedInstanceState;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment takes the home button, to open and close the drawer.
        setHasOptionsMenu(true);
        mFromSavedInstanceState = savedInstanceState != null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The holding activity must implement NavigationDrawerCallbacks.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = new ListView(getActivity());
        // The drawer slides over the screen's content, which must not show through it.
        mDrawerListView.setBackgroundResource(R.color.white);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        paintSections();
        return mDrawerListView;
    }

    /**
     * Ties the fragment to the DrawerLayout of the activity; fragmentId is the id of this
     * fragment's container in that layout.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // A module chosen from the drawer asks for the menu while the drawer still slides shut, when
        // the activity leaves the title as it was: once shut, it is asked again and shows the title.
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        });

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // On a first creation the activity opens position 0, its home.
        if (!mFromSavedInstanceState) {
            mCallbacks.onNavigationDrawerItemSelected(0, new HashMap<>());
        }
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mFragmentContainerView != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Reads the drawer modules again from the club context and redraws the list.
     */
    public void paintSections() {
        if (mDrawerListView == null || getActivity() == null) {
            return;
        }
        ClubContext clubContext = ((ClubApplication) getActivity().getApplication()).getContext();
        sections = clubContext != null ? clubContext.getAppDrawerModules() : null;
        mAdapter = new NavigationDrawerAdapter(getActivity(), sections, mCallbacks, ClubConstants.STYLE_APP, 0);
        mDrawerListView.setAdapter(mAdapter);
    }

    /**
     * The member's photo or name changed: the header is drawn again.
     */
    public void setProfileUserChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The member's action number changed: the header, which shows it, is drawn again.
     */
    public void changeActionUser() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void selectItem(int position) {
        // Row 0 is the member header, whose buttons handle their own taps.
        if (position == 0 || sections == null || position > sections.size()) {
            return;
        }
        if (mDrawerLayout != null && mFragmentContainerView != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        ClubAppModule module = sections.get(position - 1);
        // A module with sub-modules opens their screen, as the home grid does.
        if (!TextUtils.isEmpty(module.allowSubModules) && module.allowSubModules.equalsIgnoreCase("S")) {
            ReservationsModuleContext.getInstance().setIdModuleSubmoduleSelected(module.id);
            Intent intent = new Intent(getActivity(), ClubSubModuleActivity.class);
            intent.putExtra("PARAM_ID_MODULE", module.id);
            startActivity(intent);
        } else if (mCallbacks != null) {
            try {
                mCallbacks.onNavigationDrawerItemSelected(Integer.parseInt(module.id), new HashMap<>());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && mDrawerLayout != null) {
            if (isDrawerOpen()) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
