/*
 * Loads the restaurants module for the current member. On a background thread it fetches the
 * module configuration into RestaurantsModuleContext, then the restaurant list, and hands that
 * list to a ClubListAdapter on the UI thread. The request actions and the module id are read from
 * the shared module context, and nothing is loaded when the context has no action.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.restaurants.RestaurantsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.restaurants.RestaurantsAction;
import clubs.zerotwo.com.miclubapp.wrappers.restaurants.RestaurantsModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The restaurants module (fragment_club_restaurants): the module's configuration is kept in the
 * module context, and its restaurants are listed with their description, hours, phone and photo.
 */
public class ClubRestaurantsFragment extends ClubBaseFragment {

    ListView listView;
    RelativeLayout parentLayout;
    View mServiceProgressView;

    RestaurantsModuleContext moduleContext;
    RestaurantsServiceClientRetrofit service;
    /**
     * Written on the background thread and read in showRestaurants; it stays null until a load
     * succeeds.
     */
    List<ClubRestaurant> restaurants;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_restaurants, container, false);
        listView = view.findViewById(R.id.listView);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);

        moduleContext = RestaurantsModuleContext.getInstance();
        service = new RestaurantsServiceClientRetrofit(getActivity());

        init();
        return view;
    }

    /**
     * Assigns the base layout and progress views before setupClubInfo, then starts the load.
     */
    @Override
    protected void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getRestaurants();
    }

    /**
     * Quits without showing progress or sending a request when the context has no action or no
     * member is stored. The configuration request runs first, and if it throws, the restaurant
     * request is skipped and any earlier list is shown again.
     */
    public void getRestaurants() {
        backgroundExecutor.execute(() -> {
            RestaurantsAction action = moduleContext.getRestaurantsAction();
            ClubMember member = mContext.getMemberInfo(null);
            if (action == null || member == null) return;

            showProgressDialog(true);
            try {
                moduleContext.setConfig(service.getRestaurantsConfiguration(action.actionGetConfig,
                        member.idMember, moduleContext.getIdModuleSelected()));
                restaurants = service.getRestaurants(action.actionGetRestaurants, member.idMember,
                        moduleContext.getIdModuleSelected());
            } catch (IOException | RestaurantsServiceClientRetrofit.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (RestaurantsServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            showProgressDialog(false);
            // Called after errors too, because showRestaurants skips a null list.
            showRestaurants();
        });
    }

    public void showRestaurants() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (restaurants != null) {
                // A new adapter is built on each call, using the club colour and the restaurant
                // cell layout.
                ClubListAdapter adapter = new ClubListAdapter(getActivity(), restaurants, colorClub, R.layout.item_restaurant_cell);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static ClubRestaurantsFragment newInstance(HashMap<String, Object> params) {
        ClubRestaurantsFragment fragment = new ClubRestaurantsFragment();
        // params is ignored, and the fragment gets an empty arguments bundle.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backgroundExecutor.shutdown();
    }
}
