/*
 * Offers up to three invitation kinds as buttons, each shown only when the loaded access
 * parameters allow it and each opening ClubAccessInitFormActivity for its kind. The parameters
 * belong to ClubAccessBaseFragment: init draws the buttons once from whatever mAccessParameters
 * holds, then calls getUIAccessParameters, and callPostInitParameters, a hook of the base class,
 * redraws them on the UI thread. Before the form opens, the shared ClubShoppingCarGuestV2Context
 * singleton is set up with the parameters, the kind and the navigation mode.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubAccessInitFormActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubShoppingCarGuestV2Context;

/**
 * The group guests module (25, guests v2): once the access parameters are loaded it offers the
 * kinds of invitation the club allows (individual, family group, individual 2), each opening the
 * invitation form of its kind.
 */
public class ClubGroupGuestFragment extends ClubAccessBaseFragment {

    Button individualButton, groupButton, individual2Button;

    public static ClubGroupGuestFragment newInstance() {
        ClubGroupGuestFragment fragment = new ClubGroupGuestFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club_group_guest, container, false);
        parentClubLayout = rootView.findViewById(R.id.parentLayout);
        mProgressView = rootView.findViewById(R.id.mServiceProgressView);
        individualButton = rootView.findViewById(R.id.individualButton);
        groupButton = rootView.findViewById(R.id.groupButton);
        individual2Button = rootView.findViewById(R.id.individual2Button);

        // Each button passes its own kind constant, which reaches both the cart context and the
        // intent.
        individualButton.setOnClickListener(v -> openForm(ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST));
        groupButton.setOnClickListener(v -> openForm(ClubAccessInitFormActivity.ARG_GROUP_GUEST));
        individual2Button.setOnClickListener(v -> openForm(ClubAccessInitFormActivity.ARG_INDIVIDUAL_GUEST_2));

        init();
        return rootView;
    }

    @Override
    protected void init() {
        super.init();
        setupClubInfo();
        // Runs before the parameters are requested, so while mAccessParameters is still null all
        // three buttons are hidden.
        showOptions();
        getUIAccessParameters();
    }

    @Override
    protected void callPostInitParameters() {
        if (getActivity() != null) {
            // Posted to the UI thread because showOptions changes views.
            getActivity().runOnUiThread(this::showOptions);
        }
    }

    /**
     * A kind shows only when the parameters allow it; its button takes the club's name for it.
     */
    void showOptions() {
        // A null parameters object hides every kind; otherwise each flag is read through
        // Utils.checkShowServiceField.
        boolean individual = mAccessParameters != null && Utils.checkShowServiceField(mAccessParameters.avalaibleIndividual);
        boolean group = mAccessParameters != null && Utils.checkShowServiceField(mAccessParameters.avalaibleFamilyGroup);
        boolean individual2 = mAccessParameters != null && Utils.checkShowServiceField(mAccessParameters.avalaibleIndividual2);
        individualButton.setVisibility(individual ? View.VISIBLE : View.GONE);
        groupButton.setVisibility(group ? View.VISIBLE : View.GONE);
        individual2Button.setVisibility(individual2 ? View.VISIBLE : View.GONE);
        if (mAccessParameters != null) {
            // An empty name keeps the button's layout text.
            if (!TextUtils.isEmpty(mAccessParameters.individualName)) individualButton.setText(mAccessParameters.individualName);
            if (!TextUtils.isEmpty(mAccessParameters.familyGroupName)) groupButton.setText(mAccessParameters.familyGroupName);
            if (!TextUtils.isEmpty(mAccessParameters.labelInvitation_2)) individual2Button.setText(mAccessParameters.labelInvitation_2);
        }
    }

    /**
     * The cart context is set up before the activity starts, so the form finds it ready; the same
     * kind also goes in the intent under ARG_ACCESS_TYPE_FORM.
     */
    void openForm(int typeForm) {
        // the kind's cart (individual and individual 2), read by the form and the cart screen
        ClubShoppingCarGuestV2Context.getInstance().initContext(getActivity(), mAccessParameters, typeForm, navigationMode);
        Intent intent = new Intent(getActivity(), ClubAccessInitFormActivity.class);
        intent.putExtra(ClubAccessInitFormActivity.ARG_ACCESS_TYPE_FORM, typeForm);
        startActivity(intent);
    }
}
