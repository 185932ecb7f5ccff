/*
 * Drives a screen where a club member requests an exchange visit to another club. It loads the
 * module config and the member's family, then lets the user choose a target club either by
 * country, city and list or through a separate search screen. The user then picks a date, a number
 * of days, the members going and the club's custom form fields, and everything is handed to a
 * confirmation activity. Network calls run one at a time on a single background executor and write
 * shared fields that UI-thread callbacks later read through runOnUiThread. Pickers are started for
 * result and come back through onActivityResult, keyed by the request-code fields, where the
 * chosen index or value updates the selection state and rebuilds the dynamic form.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesConfirmActivity;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesMemberActivity;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.activities.KTExchangesSearchClubActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.dataApi.KTExchangeClubResponse;
import clubs.zerotwo.com.miclubapp.modelviewkt.exchanges.dataApi.KTExchangeFormField;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.exchanges.ExchangesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeCity;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeCountry;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangesConfig;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ExChangesModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ExchangesActions;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Relies on members not declared here, such as mContext, options, the progress, dialog and picker
 * helpers and setColor. It assigns the base class fields parentClubLayout and mProgressView from
 * its own layout.
 */
public class ClubExchangesFragment extends ClubBaseFragment {


    /**
     * Intent extra keys read from picker results. For the country, city, club and days pickers
     * PARAM_ID_FOR_RESULT holds the chosen list position as a string. For form-field pickers it
     * holds the field id, and VALUES_PARAM carries the chosen text.
     */
    private static final String VALUES_PARAM = "VALUES_PARAM";
    private static final String PARAM_ID_FOR_RESULT = "PARAM_ID_FOR_RESULT";


    /**
     * Single-threaded, so the config, member, country, city and club requests never overlap and
     * run in the order they were queued. It is shut down in onDestroy, after which no new task can
     * be queued.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private ExchangesActions actions;

    private ClubMember member;


    private String labelCountry;
    private String labelCity;
    private String labelClub;
    private String labelDetailClub;

    private ClubExchangesConfig config;

    /**
     * Request codes passed to pickers and started activities. Each must stay distinct, because
     * onActivityResult tells the results apart only by this value.
     */
    private int REQUEST_SELECT_CLUB = 2;
    private int REQUEST_SELECT_COUNTRY = 6;
    private int REQUEST_SELECT_CITY = 7;
    private int REQUEST_SELECT_DAYS = 4;
    private int REQUEST_FIELD = 901;
    private int REQUEST_SEARCH_CLUB_EXCHANGE = 10;

    /**
     * These defaults stay in effect until a config arrives. If the config request fails they
     * remain as set here, so the city-and-country path is shown with the country and city buttons
     * and the comment box hidden.
     */
    private ExchangeSelectionType selectionType = ExchangeSelectionType.CITY_AND_COUNTRY; // ->PROPIEDAD CONFIG
    private boolean showCountry = false; // ->PROPIEDAD CONFIG
    private boolean showCity = false; // ->PROPIEDAD CONFIG
    private boolean showComments = false; // ->PROPIEDAD CONFIG

    /**
     * CITY_AND_COUNTRY
     */

    private ClubExchangeCountry countrySelected;
    /**
     * Current location filters for the city-and-country path. Either may be null, in which case
     * club and city requests are sent without that filter.
     */
    private ClubExchangeCity citySelected;

    /**
     * The lists last shown in the pickers. Their order must not change between showing and the
     * result, because the picker returns a position that is looked up directly in the same list.
     */
    private List<ClubExchangeCountry> countriesList;
    private List<ClubExchangeCity> citiesList;
    private List<ClubExchange> clubesExchanges;
    private ClubExchange clubSelected;
    /**
     * Input views of the dynamic form, filled by createView and searched by tag in
     * getFieldViewById. The list is rebuilt on every repaintFields and is null when no form is
     * drawn.
     */
    private List<View> mResultViews;

    private String comment;
    /**
     * The empty string means "not chosen" for dateSelected and daysSelected. Both are reset
     * whenever the club changes, so a date picked for one club is not carried over to another.
     */
    private String dateSelected;
    private String daysSelected;
    /**
     * Day options last offered by setDays, indexed by the position the days picker returns.
     */
    private String[] valuesDays;

    /**
     * SEARCHABLE_CLUB
     */

    private KTExchangeClubResponse clubSearchedResponse;
    /**
     * Form fields of the searched club, converted to ClubField so repaintFields, createView and
     * checkFields handle both paths with the same code. The list is replaced on each search
     * result.
     */
    List<ClubField> fieldsFromSearchableClub;

    /**
     * UI
     */

    private Button setCountry, setCity, setClub, setDate, setDays, setSearchableClub;
    private TextView detailClubBtn;
    private ImageView adImage, adHeaderImage;
    private ProgressBar progressAdImage, progressAdHeaderImage;
    private ViewGroup adImageParent, adHeaderImageParent;
    private EditText setComment;
    private ViewGroup parentLayout;
    private View mServiceProgressView;
    private LinearLayout parentMembers, parentFields;
    private ExchangesServiceClientRetrofit exchangesService;
    private ClubServiceClientRetrofit clubService;
    private AdsManager adsManagerHeader, adsManagerBottom;
    private ExChangesModuleContext moduleContext;

    /**
     * The logged-in member first, followed by the family members. Checkbox clicks write isSelected
     * on these objects, and setChange collects the checked ones.
     */
    private List<ClubMember> allMembers;
    /**
     * Set from the arguments when newInstance received an idElement. setListAdapter consumes it
     * once to open that exchange's detail, then clears it.
     */
    private boolean showDetail;
    private String idElement;

    public ClubExchangesFragment() {
        // Required empty public constructor
    }

    /**
     * The value comes from config.getTypeSearchSelection(). CITY_AND_COUNTRY picks a club from
     * server lists, while SEARCHABLE_CLUB hands the choice to the search activity.
     */
    public enum ExchangeSelectionType {
        CITY_AND_COUNTRY, SEARCHABLE_CLUB
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_club_exchanges, container, false);

        // UI
        parentLayout = (ViewGroup) v.findViewById(R.id.parentLayout);
        mServiceProgressView = v.findViewById(R.id.mServiceProgressView);
        parentMembers = (LinearLayout) v.findViewById(R.id.parentMembers);
        setClub = (Button) v.findViewById(R.id.setClub);
        setSearchableClub = (Button) v.findViewById(R.id.setSearchableClub);
        detailClubBtn = (TextView) v.findViewById(R.id.detailClubBtn);
        setCountry = (Button) v.findViewById(R.id.setCountry);
        setCity = (Button) v.findViewById(R.id.setCity);
        setDate = (Button) v.findViewById(R.id.setDate);
        setDays = (Button) v.findViewById(R.id.setDays);
        setComment = (EditText) v.findViewById(R.id.setComment);
        parentFields = (LinearLayout) v.findViewById(R.id.parentFields);
        adImage = (ImageView) v.findViewById(R.id.adImage);
        progressAdImage = (ProgressBar) v.findViewById(R.id.progressAdImage);
        adHeaderImage = (ImageView) v.findViewById(R.id.adHeaderImage);
        progressAdHeaderImage = (ProgressBar) v.findViewById(R.id.progressAdHeaderImage);
        adImageParent = (ViewGroup) v.findViewById(R.id.adImageParent);
        adHeaderImageParent = (ViewGroup) v.findViewById(R.id.adHeaderImageParent);

        setClub.setOnClickListener(view -> {
            setClub();
        });

        setSearchableClub.setOnClickListener(view -> {
            setSearchableClub();
        });

        detailClubBtn.setOnClickListener(view -> {
            detailClubBtn();
        });

        setCountry.setOnClickListener(view -> {
            setCountry();
        });

        setCity.setOnClickListener(view -> {
            setCity();
        });

        setDate.setOnClickListener(view -> {
            setDate();
        });

        setDays.setOnClickListener(view -> {
            setDays();
        });

        // The change and my-exchanges buttons are looked up with a null check, so a layout without
        // them still inflates and works. The other buttons are assumed present.
        Button setChangeBtn = (Button) v.findViewById(R.id.setChange);
        if (setChangeBtn != null) {
            setChangeBtn.setOnClickListener(view -> {
                setChange();
            });
        }

        Button showMyExchangesBtn = (Button) v.findViewById(R.id.showMyExchanges);
        if (showMyExchangesBtn != null) {
            showMyExchangesBtn.setOnClickListener(view -> {
                showMyExchanges();
            });
        }

        // These base class fields are set before setupClubInfo and the first requests run, so
        // everything started below sees the view references already in place.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // Reads the cached member first so getMembersUser has an id to refresh. If none is cached,
        // getMembersUser stops early and the member list stays empty.
        member = mContext.getMemberInfo(null);

        // The module context is a shared singleton. This fragment writes the config into it and
        // reads the searched club from it after the search activity returns.
        moduleContext = ExChangesModuleContext.getInstance();
        actions = moduleContext.getExchangesActions();

        setupClubInfo();
        // Queues the member refresh before the config request, so on the single executor the
        // member list is fetched first.
        getUIMembersUser();

        return v;
    }


    /**
     * Fetches the config on the executor, with progress turned on before the call and off after
     * it. Failures are only printed and leave config unset. setConfigInfo still runs, so the
     * buttons are laid out from the defaults.
     */
    public void getExchangesConfig() {
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                config = exchangesService.getExchangesConfig(actions.actionGetConfig);
            } catch (IllegalStateException | IOException | ExchangesServiceClientRetrofit.TimeOutException | ExchangesServiceClientRetrofit.ServerDataException e) {
                e.printStackTrace();
            }

            showProgressDialog(false);

            setConfigInfo();

        });
    }


    /**
     * Runs on the UI thread because it touches views, and returns at once when the fragment has no
     * activity. With a config it stores it in the module context, sets the button hints, reads the
     * visibility flags and selection type, and starts the ads. Without one, only the visibility
     * switch runs, on the current defaults.
     */
    public void setConfigInfo() {

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {

            if (config != null) {

                ExChangesModuleContext.getInstance().setExchangesConfig(config);

                // Each label combines a localized default with the config's text through
                // Utils.getStringText. Both club buttons share the same hint.
                labelCountry = Utils.getStringText(getString(R.string.select_country),
                        config.labelButtonCountry);
                labelCity = Utils.getStringText(getString(R.string.select_city),
                        config.labelButtonCity);
                labelClub = Utils.getStringText(getString(R.string.select_club_exchange),
                        config.labelButtonClub);
                labelDetailClub = Utils.getStringText(getString(R.string.see_club_detail),
                        config.labelDescriptionClubBtn);

                setCountry.setHint(labelCountry);
                setCity.setHint(labelCity);
                setClub.setHint(labelClub);
                setSearchableClub.setHint(labelClub);

                // Underlined bold markup is wrapped around the label and turned into styled text.
                // Html.fromHtml would also interpret any markup contained in the label itself.
                String html = "<u><b>" + labelDetailClub + "</b></u>";
                Spanned spanned = Html.fromHtml(html);
                detailClubBtn.setText(spanned);

                showCountry = config.isAllowCountry();
                showCity = config.isAllowCity();
                showComments = config.showComments();

                selectionType = config.getTypeSearchSelection();
                setupAds();
            }
            // In SEARCHABLE_CLUB mode the country and city buttons are hidden regardless of
            // showCountry and showCity; those flags then matter in setChange, as checks on the
            // searched club's own location. The detail button starts hidden in both modes and is
            // shown in onActivityResult once a club with a description is chosen.
            switch (selectionType) {
                case CITY_AND_COUNTRY:
                    if (setCountry != null) {
                        setCountry.setVisibility(showCountry ? View.VISIBLE : View.GONE);
                    }
                    if (setCity != null) {
                        setCity.setVisibility(showCity ? View.VISIBLE : View.GONE);
                    }
                    setClub.setVisibility(View.VISIBLE);

                    setSearchableClub.setVisibility(View.GONE);
                    detailClubBtn.setVisibility(View.GONE);
                    break;
                case SEARCHABLE_CLUB:
                    setSearchableClub.setVisibility(View.VISIBLE);
                    setClub.setVisibility(View.GONE);
                    setCountry.setVisibility(View.GONE);
                    setCity.setVisibility(View.GONE);
                    detailClubBtn.setVisibility(View.GONE);
                    break;
            }

            if (setComment != null) {
                setComment.setVisibility(showComments ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Builds one manager for the header slot and one for the bottom slot from the config's two ad
     * lists and their times, and starts each with setupAds(0). Both are stopped in onDestroy.
     * Nothing is created when the config has no ads.
     */
    public void setupAds() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (config != null && config.ads != null) {
                adsManagerHeader = new AdsManager(getActivity(), adHeaderImage, progressAdHeaderImage, options, config.ads.adsListHeader, config.ads.timeHeader, adHeaderImageParent, "top");
                adsManagerHeader.setupAds(0);

                adsManagerBottom = new AdsManager(getActivity(), adImage, progressAdImage, options, config.ads.adsList, config.ads.time, adImageParent, "bottom");
                adsManagerBottom.setupAds(0);
            }
        });
    }


    /**
     * Refreshes the member from the server by id and user type, then calls setListAdapter, which
     * rebuilds the list from the member held by mContext. Connection and server errors show a
     * dialog but still fall through to setListAdapter, so the list is drawn from cached data.
     */
    public void getMembersUser() {
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            if (member == null) {
                return;
            }

            try {
                member = clubService.getInfoMember(member.idMember, mContext.getUserType());
            } catch (IOException | ClubServiceClientRetrofit.TimeOutException e) {
                // The activity check guards getString, which needs an attached fragment. The
                // server-error branch shows the exception message and needs no resources.
                if (getActivity() != null) showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

            setListAdapter();

        });
    }

    /**
     * Requests the clubs open for exchange for this member, filtered by the selected country and
     * city ids where set and null otherwise, then opens them in a picker. A null list is reported
     * as server-not-found. On success, progress stays on until onActivityResult turns it off.
     */
    public void getClubes() {
        backgroundExecutor.execute(() -> {
            showProgressDialog(true);

            try {
                String idCountry = null;
                String idCity = null;

                if (countrySelected != null) {
                    idCountry = countrySelected.idCountry;
                }
                if (citySelected != null) {
                    idCity = citySelected.idCity;
                }
                clubesExchanges = exchangesService.getClubesExchanges(member.idMember, idCountry, idCity);

                if (clubesExchanges == null) {
                    if (getActivity() != null) showDialogResponse(getString(R.string.server_not_found));
                    return;
                }
                showClubes();

            } catch (IOException | ExchangesServiceClientRetrofit.TimeOutException e) {
                if (getActivity() != null) showDialogResponse(getString(R.string.conection_error));
            } catch (ExchangesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
        });
    }

    /**
     * Picker items are club names in list order, so the returned position maps straight back to
     * clubesExchanges. An empty list opens no picker. Example: clubs A, B, C give items
     * ["A","B","C"], and a result of "2" selects C.
     */
    public void showClubes() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (clubesExchanges != null && clubesExchanges.size() > 0) {
                String[] clubesItems = new String[clubesExchanges.size()];
                for (int i = 0; i < clubesExchanges.size(); i++) {
                    clubesItems[i] = clubesExchanges.get(i).name;
                }

                showIntentList(getActivity(), clubesItems, null, REQUEST_SELECT_CLUB);
            }
        });
    }


    /**
     * Loads countries using the config's action name. The service result replaces the list, and a
     * null result shows server-not-found without opening a picker.
     */
    public void getCountries() {
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                if (countriesList == null) {
                    countriesList = new ArrayList<>();
                } else {
                    countriesList.clear();
                }
                countriesList = exchangesService.getCountriesClubExchanges(actions.actionGetCountries, member.idMember, null);

                if (countriesList == null) {
                    if (getActivity() != null) showDialogResponse(getString(R.string.server_not_found));
                    return;
                }

                showCountries();

            } catch (IOException | ExchangesServiceClientRetrofit.TimeOutException e) {
                if (getActivity() != null) showDialogResponse(getString(R.string.conection_error));
            } catch (ExchangesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

        });
    }

    /**
     * Mirrors showClubes: the country names in list order, so the returned position indexes
     * countriesList; nothing opens for an empty list.
     */
    public void showCountries() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (countriesList != null && countriesList.size() > 0) {
                String[] countryItems = new String[countriesList.size()];
                for (int i = 0; i < countriesList.size(); i++) {
                    countryItems[i] = countriesList.get(i).countryName;
                }

                showIntentList(getActivity(), countryItems, null, REQUEST_SELECT_COUNTRY);
            }
        });
    }


    /**
     * Sends the selected country's id, or the empty string when none is selected (getClubes sends
     * null in that case), leaving the server to decide what an unfiltered city request returns.
     */
    public void getCities() {
        backgroundExecutor.execute(() -> {

            showProgressDialog(true);

            try {
                if (citiesList == null) {
                    citiesList = new ArrayList<>();
                } else {
                    citiesList.clear();
                }

                String countryId = "";

                if (countrySelected != null) {
                    countryId = countrySelected.idCountry;
                }

                citiesList = exchangesService.getCitiesClubExchanges(actions.actionGetCities, member.idMember, countryId);

                if (citiesList == null) {
                    if (getActivity() != null) showDialogResponse(getString(R.string.server_not_found));
                    return;
                }

                showCities();

            } catch (IOException | ExchangesServiceClientRetrofit.TimeOutException e) {
                if (getActivity() != null) showDialogResponse(getString(R.string.conection_error));
            } catch (ExchangesServiceClientRetrofit.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }

        });
    }


    /**
     * Mirrors showClubes for cities; the returned position indexes citiesList.
     */
    public void showCities() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (citiesList != null && citiesList.size() > 0) {
                String[] cityItems = new String[citiesList.size()];
                for (int i = 0; i < citiesList.size(); i++) {
                    cityItems[i] = citiesList.get(i).cityName;
                }

                showIntentList(getActivity(), cityItems, null, REQUEST_SELECT_CITY);
            }
        });
    }

    /**
     * Progress is hidden first and for every result, cancellations included, because the request
     * that opened the picker turned it on and did not turn it off. Only RESULT_OK results change
     * state. Each branch checks the list it indexes into before using the returned position.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);
        if (resultCode == Activity.RESULT_OK) {

            // Choosing a club clears the date and days, because their valid ranges come from the
            // club. The detail button is shown only when the club has a description, and
            // repaintFields then draws that club's form with any values its fields already hold.
            if (requestCode == REQUEST_SELECT_CLUB) {
                if (clubesExchanges != null) {
                    String clubString = data.getStringExtra(PARAM_ID_FOR_RESULT);
                    int indexClub = Integer.parseInt(clubString);
                    clubSelected = clubesExchanges.get(indexClub);

                    dateSelected = "";
                    daysSelected = "";

                    setClub.setText(clubSelected.name);
                    setDays.setText("");
                    setDate.setText("");

                    if (!TextUtils.isEmpty(clubSelected.descriptionStr)) {
                        detailClubBtn.setVisibility(View.VISIBLE);
                    } else {
                        detailClubBtn.setVisibility(View.GONE);
                    }

                    repaintFields();
                }
            }

            // A new country invalidates city, club, date, days and comment, so cleanAllData(true)
            // clears them all. The form is then repainted, and with no club it stays empty.
            if (requestCode == REQUEST_SELECT_COUNTRY) {
                if (countriesList != null) {
                    String countryString = data.getStringExtra(PARAM_ID_FOR_RESULT);
                    int indexCountry = Integer.parseInt(countryString);
                    countrySelected = countriesList.get(indexCountry);
                    setCountry.setText(countrySelected.countryName);

                    cleanAllData(true);

                    repaintFields();
                }
            }

            // A new city keeps the country but clears the club and everything that depends on it,
            // through cleanAllData(false).
            if (requestCode == REQUEST_SELECT_CITY) {
                if (citiesList != null) {
                    String cityString = data.getStringExtra(PARAM_ID_FOR_RESULT);
                    int indexCity = Integer.parseInt(cityString);
                    citySelected = citiesList.get(indexCity);
                    setCity.setText(citySelected.cityName);

                    cleanAllData(false);

                    repaintFields();
                }
            }

            // The days picker returns a position into valuesDays. For example, valuesDays
            // ["1","3","5"] and a result of "1" set daysSelected to "3".
            if (requestCode == REQUEST_SELECT_DAYS) {
                if (valuesDays != null) {
                    String daysString = data.getStringExtra(PARAM_ID_FOR_RESULT);
                    int indexCity = Integer.parseInt(daysString);
                    daysSelected = valuesDays[indexCity];
                    setDays.setText(daysSelected);
                }
            }

            // For form-field pickers the id extra carries back the field id that was passed to
            // showIntentList, and VALUES_PARAM carries the chosen text. The matching field in the
            // active path's list takes the value, and the form is redrawn to show it. An empty id
            // ends handling without a repaint.
            if (requestCode == REQUEST_FIELD) {
                String itemSelected = data.getStringExtra(PARAM_ID_FOR_RESULT);
                String selected = data.getStringExtra(VALUES_PARAM);

                if (TextUtils.isEmpty(itemSelected)) {
                    return;
                }

                switch (selectionType) {
                    case CITY_AND_COUNTRY:
                        if (clubSelected != null && clubSelected.fields != null) {
                            for (int i = 0; i < clubSelected.fields.size(); i++) {
                                if (clubSelected.fields.get(i).id.equals(itemSelected)) {
                                    clubSelected.fields.get(i).valueSelected = selected;
                                }
                            }
                        }
                        break;
                    case SEARCHABLE_CLUB:
                        if (fieldsFromSearchableClub != null && !fieldsFromSearchableClub.isEmpty()) {
                            for (int i = 0; i < fieldsFromSearchableClub.size(); i++) {
                                if (fieldsFromSearchableClub.get(i).id.equals(itemSelected)) {
                                    fieldsFromSearchableClub.get(i).valueSelected = selected;
                                }
                            }
                        }
                        break;
                }

                repaintFields();
            }

            // The searched club is read from the module context rather than from the returned
            // Intent. Date and days are cleared as for a listed club, and the club's form fields
            // are converted to ClubField objects, skipping null entries, before the form is drawn.
            if (requestCode == REQUEST_SEARCH_CLUB_EXCHANGE) {
                if (moduleContext != null) {
                    clubSearchedResponse = moduleContext.getExchangeClubResponse();
                    dateSelected = "";
                    daysSelected = "";

                    if (clubSearchedResponse != null) {
                        setSearchableClub.setText(clubSearchedResponse.getClubName());
                        setDays.setText("");
                        setDate.setText("");

                        if (!TextUtils.isEmpty(clubSearchedResponse.getDescriptionStr())) {
                            detailClubBtn.setVisibility(View.VISIBLE);
                        } else {
                            detailClubBtn.setVisibility(View.GONE);
                        }
                    }

                    // A fresh list on every search result, so fields and values from a previously
                    // searched club never carry over.
                    fieldsFromSearchableClub = new ArrayList<>();

                    if (clubSearchedResponse.getFormFields() != null && clubSearchedResponse.getFormFields().size() > 0) {
                        for (int i = 0; i < clubSearchedResponse.getFormFields().size(); i++) {
                            KTExchangeFormField field = clubSearchedResponse.getFormFields().get(i);

                            if (field != null) {
                                fieldsFromSearchableClub.add(field.convertToClubField());
                            }
                        }
                    }

                    repaintFields();
                }
            }
        }

    }

    /**
     * Resets every choice that depends on the location: the club in both paths, the date, the
     * days, their button texts, the comment text and the detail button. With cleanAll true the
     * city is cleared as well, which happens when the country changes. The country itself is never
     * cleared here.
     */
    private void cleanAllData(boolean cleanAll) {
        if (cleanAll) {
            citySelected = null;
            setCity.setText("");
        }

        clubSelected = null;
        clubSearchedResponse = null;

        dateSelected = "";
        daysSelected = "";

        setClub.setText("");
        setDays.setText("");
        setDate.setText("");
        setComment.setText("");
        detailClubBtn.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the dynamic form from scratch: old rows are removed and one row is created per
     * field of the active club, keeping only rows createView can build. Values are restored from
     * each field's valueSelected, so typed text must first be saved into the fields by checkFields
     * or it is lost. With no club in the active path the method returns before setColor.
     */
    private void repaintFields() {
        parentFields.removeAllViews();

        // Reset before the switch so getFieldViewById finds nothing when no form is drawn. A new
        // list is created only when there are fields to hold.
        mResultViews = null;

        switch (selectionType) {
            case CITY_AND_COUNTRY:
                if (clubSelected == null) {
                    return;
                }
                if (clubSelected.fields != null) {
                    mResultViews = new ArrayList<>();
                    for (int i = 0; i < clubSelected.fields.size(); i++) {
                        View view = createView(clubSelected.fields.get(i));
                        if (view != null) {
                            parentFields.addView(view);
                        }
                    }
                }
                break;
            case SEARCHABLE_CLUB:
                if (clubSearchedResponse == null) {
                    return;
                }

                if (fieldsFromSearchableClub != null && !fieldsFromSearchableClub.isEmpty()) {
                    mResultViews = new ArrayList<>();
                    for (int i = 0; i < fieldsFromSearchableClub.size(); i++) {
                        View view = createView(fieldsFromSearchableClub.get(i));
                        if (view != null) {
                            parentFields.addView(view);
                        }
                    }
                }
                break;
        }

        setColor(parentFields);
    }

    /**
     * Inflates a row for one field by case-insensitive type match. TEXT, NUMBER and EMAIL share
     * the single-line layout with different input types, and TEXTAREA has its own layout. DATE,
     * TIME, SELECT/RADIO and CHECKBOX use a button row that shows the current value. Each row's
     * input view is tagged with the field id and added to mResultViews, which must be non-null, as
     * repaintFields ensures. Any other type yields null and is skipped.
     */
    private View createView(final ClubField field) {
        LayoutInflater inflater =
                getActivity().getLayoutInflater();
        if (inflater != null) {

            if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout pollText =
                        (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(pollText);
                // The field id as tag is what getFieldViewById matches when checkFields reads the
                // text back.
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) pollText.findViewById(R.id.editText);
                editText.setTag(field.id);

                TextViewSFUIDisplayThin textView =
                        (TextViewSFUIDisplayThin) pollText.findViewById(R.id.textView);
                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return pollText;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout pollText =
                        (RelativeLayout) inflater.inflate(R.layout.item_res_textarea_cell, null);
                setColor(pollText);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) pollText.findViewById(R.id.editText);
                editText.setTag(field.id);

                TextViewSFUIDisplayThin textView =
                        (TextViewSFUIDisplayThin) pollText.findViewById(R.id.textView);
                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return pollText;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                RelativeLayout pollNumber =
                        (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(pollNumber);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) pollNumber.findViewById(R.id.editText);
                editText.setTag(field.id);
                // Signed decimal input accepts values such as -2.5 while keeping a numeric
                // keyboard.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                TextViewSFUIDisplayThin textView =
                        (TextViewSFUIDisplayThin) pollNumber.findViewById(R.id.textView);
                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return pollNumber;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout pollEmail =
                        (RelativeLayout) inflater.inflate(R.layout.item_res_text_cell, null);
                setColor(pollEmail);
                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) pollEmail.findViewById(R.id.editText);
                editText.setTag(field.id);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                TextViewSFUIDisplayThin textView =
                        (TextViewSFUIDisplayThin) pollEmail.findViewById(R.id.textView);
                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelected)) {
                    editText.setText(field.valueSelected);
                }

                mResultViews.add(editText);

                return pollEmail;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout pollDate =
                        (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(pollDate);
                TextView textView =
                        (TextView) pollDate.findViewById(R.id.name);
                textView.setText(field.name);

                Button sendButton = (Button) pollDate.findViewById(R.id.sendButton);
                TextView textView2 =
                        (TextView) pollDate.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView2.setText(String.format(getString(R.string.value_selected),
                            field.valueSelected));
                }
                sendButton.setTag(field.id);
                sendButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The chosen date is written into the field straight from the dialog
                        // callback, and the label is updated in place without a repaint.
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int dayOfMonth) {
                                field.valueSelected =
                                        getStringDateFormat(year, month, dayOfMonth);
                                textView2.setText(String.format(getString(R.string.value_selected),
                                        field.valueSelected));
                            }
                        });
                    }
                });

                mResultViews.add(sendButton);

                return pollDate;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout pollTime =
                        (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(pollTime);
                TextView textView =
                        (TextView) pollTime.findViewById(R.id.name);
                textView.setText(field.name);

                Button sendButton = (Button) pollTime.findViewById(R.id.sendButton);
                TextView textView2 =
                        (TextView) pollTime.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView2.setText(String.format(getString(R.string.value_selected),
                            field.valueSelected));
                }
                sendButton.setTag(field.id);
                sendButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The chosen time is formatted by getStringHourFormat and stored the same
                        // way as dates, directly on the field.
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hourOfDay, int minute) {
                                field.valueSelected =
                                        getStringHourFormat(hourOfDay, minute);
                                textView2.setText(String.format(getString(R.string.value_selected),
                                        field.valueSelected));
                            }
                        });
                    }
                });

                mResultViews.add(sendButton);

                return pollTime;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) ||
                    field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {

                RelativeLayout pollSelect =
                        (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(pollSelect);
                TextView textView =
                        (TextView) pollSelect.findViewById(R.id.name);
                textView.setText(field.name);

                Button sendButton = (Button) pollSelect.findViewById(R.id.sendButton);
                sendButton.setTag(field.id);
                TextView textView2 =
                        (TextView) pollSelect.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView2.setText(String.format(getString(R.string.value_selected),
                            field.valueSelected));
                }
                // checkFields(false) first copies any text typed into the form into the fields,
                // because the picker result triggers repaintFields, which rebuilds every row from
                // stored values. Options come from the comma-separated values string, so "Yes,No"
                // gives ["Yes","No"].
                sendButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        checkFields(false);
                        showIntentList(getActivity(), field.values.split(","), field.id, REQUEST_FIELD);
                    }
                });

                mResultViews.add(sendButton);

                return pollSelect;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {

                RelativeLayout pollCheckBox =
                        (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(pollCheckBox);
                TextView textView =
                        (TextView) pollCheckBox.findViewById(R.id.name);
                textView.setText(field.name);

                final Button sendButton = (Button) pollCheckBox.findViewById(R.id.sendButton);
                sendButton.setTag(field.id);
                TextView textView2 =
                        (TextView) pollCheckBox.findViewById(R.id.textView);
                if (!TextUtils.isEmpty(field.valueSelected)) {
                    textView2.setText(String.format(getString(R.string.value_selected),
                            field.valueSelected));
                }
                sendButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Pre-checks the options already chosen, matching case-insensitively:
                        // values "A,B,C" with valueSelected "b,C" yield [false,true,true].
                        final String[] items = field.values.split(",");
                        boolean[] selected = new boolean[items.length];
                        if (!TextUtils.isEmpty(field.valueSelected)) {
                            String[] selectedItems = field.valueSelected.split(",");

                            for (int index = 0; index < items.length; index++) {
                                selected[index] = findOption(items[index], selectedItems);
                            }
                        }

                        showMultiChoiceDialog(items, selected, field.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
                            @Override
                            public void onChoicesSelected(ArrayList<String> maudiodssg) {
                                if (maudiodssg != null) {
                                    // Joins the chosen options with commas and no spaces, so [A,
                                    // C] becomes "A,C", the same format the pre-check splits on
                                    // next time. An empty choice stores "".
                                    String itemSelected = "";
                                    for (String audio : maudiodssg) {
                                        if (!TextUtils.isEmpty(itemSelected)) {
                                            itemSelected = itemSelected + ",";
                                        }

                                        itemSelected = itemSelected + audio;
                                    }

                                    field.valueSelected = itemSelected;

                                    textView2.setText(String.format(getString(R.string.value_selected),
                                            field.valueSelected));
                                }
                            }
                        });
                    }
                });

                mResultViews.add(sendButton);

                return pollCheckBox;
            }
        }
        return null;
    }

    /**
     * Copies the current text of every TEXT, TEXTAREA, NUMBER and EMAIL field from its view into
     * valueSelected and clears any error shown on that view; the other types already hold their
     * values. With all true it also stops at the first required field left empty, shows a toast
     * naming it and returns false. Otherwise it returns true. The form views for the active path
     * must exist, because each text field's view is looked up by id.
     */
    private boolean checkFields(boolean all) {
        switch (selectionType) {
            case CITY_AND_COUNTRY:
                if (clubSelected.fields == null) {
                    return true;
                }
                if (clubSelected != null) {
                    for (ClubField field : clubSelected.fields) {
                        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                                field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                                field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                                field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                            editText.setError(null);
                            field.valueSelected = editText.getText().toString();
                        }

                        if (all && field.isRequired()) {
                            if (TextUtils.isEmpty(field.valueSelected)) {
                                showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                                return false;
                            }
                        }
                    }
                }
                break;
            case SEARCHABLE_CLUB:
                if (fieldsFromSearchableClub == null) {
                    return true;
                }
                if (fieldsFromSearchableClub != null) {
                    for (ClubField field : fieldsFromSearchableClub) {
                        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString()) ||
                                field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString()) ||
                                field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString()) ||
                                field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                            EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
                            editText.setError(null);
                            field.valueSelected = editText.getText().toString();
                        }

                        if (all && field.isRequired()) {
                            if (TextUtils.isEmpty(field.valueSelected)) {
                                showToastMesagge(getString(R.string.empty_field) + " " + field.name);
                                return false;
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Scans mResultViews for the text input whose tag equals the given field id. Button views are
     * skipped, and null is returned when nothing matches or no form is drawn.
     */
    public View getFieldViewById(String tag) {
        if (mResultViews != null) {
            for (View view : mResultViews) {
                if (view instanceof EditViewSFUIDisplayThin) {
                    EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) view;
                    if (editText.getTag().equals(tag)) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Case-insensitive membership test; a null or empty array gives false.
     */
    private boolean findOption(String item, String[] items) {
        if (items == null || items.length == 0) {
            return false;
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].equalsIgnoreCase(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * On the UI thread, opens the pending exchange detail once if newInstance asked for it. It
     * then rebuilds allMembers from the member stored in mContext, member first and family after,
     * and redraws the checkboxes. It runs after the member refresh whether or not that refresh
     * succeeded.
     */
    public void setListAdapter() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            showProgressDialog(false);
            if (member != null) {
                showProgressDialog(false);

                if (showDetail) {
                    showDetail = false;
                    goToMyExchanges(idElement);
                }

                member = mContext.getMemberInfo(null);
                if (member != null) {
                    if (member != null && member.mFamilyMembers != null) {
                        allMembers = new ArrayList<>();
                        allMembers.add(member);
                        allMembers.addAll(member.mFamilyMembers);
                    }

                    inflateMembers();
                }
            }
        });
    }

    /**
     * Draws one row per member with the name and the member-type label. The checkbox starts from
     * isSelected and writes back to the same object on each click, so selections live on the
     * member objects rather than on the views.
     */
    private void inflateMembers() {

        if (getActivity() == null) {
            return;
        }

        parentMembers.removeAllViews();

        LayoutInflater inflater = getActivity().getLayoutInflater();

        for (final ClubMember member : allMembers) {
            RelativeLayout memberView = (RelativeLayout) inflater.inflate(R.layout.item_exchange_member, null);

            TextView name = (TextView) memberView.findViewById(R.id.title3);
            name.setText(member.memberName);

            TextView tag = (TextView) memberView.findViewById(R.id.tag);
            tag.setText(member.labelMemberType);

            final CheckBox checkBox = (CheckBox) memberView.findViewById(R.id.checkbox);
            checkBox.setChecked(member.isSelected);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    member.isSelected = checkBox.isChecked();
                }
            });

            parentMembers.addView(memberView);
        }

        setColor(parentMembers);
    }

    /**
     * Reads an optional "idElement" String from params, treating a null map as empty. A non-empty
     * id is stored together with showDetail true; onCreate restores both, and setListAdapter uses
     * them to open that exchange's detail.
     */
    public static ClubExchangesFragment newInstance(HashMap<String, Object> params) {

        ClubExchangesFragment fragment = new ClubExchangesFragment();

        if (params == null) {
            params = new HashMap<>();
        }


        Bundle args = new Bundle();

        String idElement = (String) params.get("idElement");
        boolean showDetail = false;

        if (!TextUtils.isEmpty(idElement)) {
            args.putString("idElement", idElement);
            showDetail = true;
        }

        args.putBoolean("showDetail", showDetail);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates both service clients here, before onCreateView queues the first requests that use
     * them, and restores the detail-on-open arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exchangesService = new ExchangesServiceClientRetrofit(getActivity());
        clubService = new ClubServiceClientRetrofit(getActivity());

        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail");
            if (showDetail) {
                idElement = getArguments().getString("idElement");
            }
        }
    }

    /**
     * Both calls only enqueue work on the executor, so the order they are queued in is the order
     * they run in.
     */
    public void getUIMembersUser() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            getMembersUser();

            getExchangesConfig();
        });
    }

    /**
     * Stops each ad manager that was created and shuts the executor down. Shutdown lets a queued
     * or running task finish but accepts no new ones.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adsManagerHeader != null) {
            adsManagerHeader.stopAds();
        }

        if (adsManagerBottom != null) {
            adsManagerBottom.stopAds();
        }

        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A country and a city are required first only when the config shows those buttons. Otherwise
     * clubs load with whichever filters are set.
     */
    public void setClub() {
        if (showCountry && countrySelected == null) {
            showErrorSelectCountry();
            return;
        }
        if (showCity && citySelected == null) {
            showErrorSelectCity();
            return;
        }
        getClubes();
    }

    /**
     * Opens the search activity with an intro text built from a localized default and the config's
     * search header, so the config must already be loaded. The chosen club comes back through the
     * module context under REQUEST_SEARCH_CLUB_EXCHANGE.
     */
    public void setSearchableClub() {
        Intent intent = new Intent(getActivity(), KTExchangesSearchClubActivity.class);

        String removeText =
                Utils.getStringText(getString(R.string.exchange_write_below_a_keyword_to_search),
                        config.headerSearchClub);

        intent.putExtra("INTRO_TEXT", removeText);
        startActivityForResult(intent, REQUEST_SEARCH_CLUB_EXCHANGE);
    }

    /**
     * Shows the chosen club's description as HTML in a dialog with an OK button when the
     * description is non-empty.
     */
    public void detailClubBtn() {
        switch (selectionType) {
            case CITY_AND_COUNTRY:
                if (clubSelected != null) {
                    if (!TextUtils.isEmpty(clubSelected.descriptionStr)) {
                        String okMessage = getString(R.string.dialog_ok);
                        String message = clubSelected.descriptionStr;
                        showHtmlTextDialog(message, okMessage, "", null);
                    }
                }
            case SEARCHABLE_CLUB:
                if (clubSearchedResponse != null) {
                    if (!TextUtils.isEmpty(clubSearchedResponse.getDescriptionStr())) {
                        String okMessage = getString(R.string.dialog_ok);
                        String message = clubSearchedResponse.getDescriptionStr();
                        showHtmlTextDialog(message, okMessage, "", null);
                    }
                }
                break;
        }
    }

    /**
     * Each error helper shows one localized message through the base dialog; setChange and the
     * pickers call them in their validation order.
     */
    public void showErrorSelectCountry() {
        showDialogResponse(getString(R.string.select_country_error));
    }

    public void showErrorSelectCity() {
        showDialogResponse(getString(R.string.select_city_error));
    }

    public void showErrorSelectClub() {
        showDialogResponse(getString(R.string.select_club_error));
    }

    public void showErrorSelectDate() {
        showDialogResponse(getString(R.string.select_date_error));
    }

    public void showErrorSelectDay() {
        showDialogResponse(getString(R.string.select_day_error));
    }

    public void showErrorSelectUser() {
        showDialogResponse(getString(R.string.select_all_data_error));
    }

    /**
     * Offers day counts only after a club and a date are chosen. An explicit option list from the
     * club wins, keeping only entries that parse as integers, so ["1","2","x"] gives ["1","2"].
     * Otherwise options run from minDay to maxDay in steps of seqDay: 1, 7 and 2 give 1, 3, 5, 7,
     * while the defaults 0, 0, 1 give just 0. The result goes into valuesDays, which the picker's
     * position indexes.
     */
    public void setDays() {
        switch (selectionType) {
            case CITY_AND_COUNTRY:
                if (clubSelected == null) {
                    showErrorSelectClub();
                    return;
                }
                break;
            case SEARCHABLE_CLUB:
                if (clubSearchedResponse == null) {
                    showErrorSelectClub();
                    return;
                }
                break;
        }

        if (TextUtils.isEmpty(dateSelected)) {
            showErrorSelectDate();
            return;
        }

        try {
            int minDay = 0;
            int maxDay = 0;
            int seqDay = 1;
            String[] options = null;
            List<String> optionsList = null;

            // A failure while reading the options or bounds is logged, and whatever was assigned
            // before it stays in use.
            try {
                switch (selectionType) {
                    case CITY_AND_COUNTRY:
                        optionsList = clubSelected.daysLists;
                        minDay = Integer.parseInt(clubSelected.minDay);
                        maxDay = Integer.parseInt(clubSelected.maxDay);
                        seqDay = Integer.parseInt(clubSelected.seqDay);
                    case SEARCHABLE_CLUB:
                        optionsList = clubSearchedResponse.getDaysOptions();

                        if (clubSearchedResponse.getMinDay() != null) {
                            minDay = clubSearchedResponse.getMinDay();
                        }
                        if (clubSearchedResponse.getMaxDay() != null) {
                            maxDay = clubSearchedResponse.getMaxDay();
                        }
                        if (clubSearchedResponse.getDaySequence() != null) {
                            seqDay = clubSearchedResponse.getDaySequence();
                        }
                        break;
                }
            } catch (Exception e) {
                Log.d("tt", e.getMessage());
            }

            if (optionsList != null && !optionsList.isEmpty()) {
                List<String> allOptions = new ArrayList<>();
                for (String value : optionsList) {
                    try {
                        Integer integer = Integer.parseInt(value);
                        allOptions.add(value);
                    } catch (NumberFormatException e) {
                        // non-numeric options are skipped
                    }
                }

                if (!allOptions.isEmpty()) {
                    options = new String[allOptions.size()];
                    options = allOptions.toArray(options);
                    valuesDays = options;
                }
            } else {
                // An inverted range opens no picker.
                if (minDay > maxDay) {
                    return;
                }

                List<String> allOptions = new ArrayList<>();
                for (int i = minDay; i <= maxDay; i = i + seqDay) {
                    allOptions.add(i + "");
                }


                if (!allOptions.isEmpty()) {
                    options = new String[allOptions.size()];
                    options = allOptions.toArray(options);
                    valuesDays = options;
                }
            }

            showIntentList(getActivity(), valuesDays, null, REQUEST_SELECT_DAYS);
        } catch (Exception e) {
            Log.d("tt", e.getMessage());
        }
    }

    /**
     * Requires a club in the active path. The picked date is formatted by getStringDateFormat and
     * shown on the button; changing it does not clear the days already chosen.
     */
    public void setDate() {
        switch (selectionType) {
            case CITY_AND_COUNTRY:
                if (clubSelected == null) {
                    showErrorSelectClub();
                    return;
                }
                break;
            case SEARCHABLE_CLUB:
                if (clubSearchedResponse == null) {
                    showErrorSelectClub();
                    return;
                }
                break;
        }

        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth) {
                dateSelected = getStringDateFormat(year, month, dayOfMonth);
                setDate.setText(dateSelected);
            }
        });
    }

    /**
     * Validates in a fixed order and stops at the first problem: location and club for the active
     * path, then date, days and at least one checked member. Required form fields come last,
     * through checkFields(true), which also saves typed text. Only then does it build the Intent
     * for the confirmation activity.
     */
    public void setChange() {

        switch (selectionType) {
            case CITY_AND_COUNTRY:
                if (showCountry && countrySelected == null) {
                    showErrorSelectCountry();
                    return;
                }
                if (showCity && citySelected == null) {
                    showErrorSelectCity();
                    return;
                }
                if (clubSelected == null) {
                    showErrorSelectClub();
                    return;
                }
                break;
            case SEARCHABLE_CLUB:
                // In search mode the config flags act as requirements on the searched club's own
                // location. If a shown country or city lacks an id or a name, the request stops
                // here without a message.
                if (clubSearchedResponse != null && (showCountry && (TextUtils.isEmpty(clubSearchedResponse.getIdCountry()) ||
                        TextUtils.isEmpty(clubSearchedResponse.getCountryName())) ||
                        showCity && (TextUtils.isEmpty(clubSearchedResponse.getIdCity()) ||
                                TextUtils.isEmpty(clubSearchedResponse.getCity())))) {
                    return; // location data required by the config is missing
                }

                if (clubSearchedResponse == null) {
                    showErrorSelectClub();
                    return;
                }
                break;
        }
        if (TextUtils.isEmpty(dateSelected)) {
            showErrorSelectDate();
            return;
        }
        if (TextUtils.isEmpty(daysSelected)) {
            showErrorSelectDay();
            return;
        }

        List<ClubMember> members = new ArrayList<>();
        // Only checked members are sent. For example, the member plus two family members with only
        // the second checked sends a one-element list.
        for (int i = 0; i < allMembers.size(); i++) {
            ClubMember member = allMembers.get(i);
            if (member.isSelected) {
                members.add(member);
            }
        }

        if (members.size() == 0) {
            showErrorSelectUser();
            return;
        }

        if (!checkFields(true)) {
            return;
        }

        Intent intent = new Intent(getActivity(), ClubExchangesConfirmActivity.class);

        switch (selectionType) {
            case CITY_AND_COUNTRY:
                if (countrySelected != null) {
                    intent.putExtra("PARAM_COUNTRY_SELECTED", countrySelected.countryName);
                    intent.putExtra("PARAM_COUNTRY_ID_SELECTED", countrySelected.idCountry);
                }
                if (citySelected != null) {
                    intent.putExtra("PARAM_CITY_SELECTED", citySelected.cityName);
                    intent.putExtra("PARAM_CITY_ID_SELECTED", citySelected.idCity);
                }
                break;
            case SEARCHABLE_CLUB:
                if (clubSearchedResponse == null) {
                    return;
                }

                if (!TextUtils.isEmpty(clubSearchedResponse.getIdCountry())) {
                    intent.putExtra("PARAM_COUNTRY_ID_SELECTED", clubSearchedResponse.getIdCountry());
                }

                if (!TextUtils.isEmpty(clubSearchedResponse.getCountryName())) {
                    intent.putExtra("PARAM_COUNTRY_SELECTED", clubSearchedResponse.getCountryName());
                }

                if (!TextUtils.isEmpty(clubSearchedResponse.getIdCity())) {
                    intent.putExtra("PARAM_CITY_ID_SELECTED", clubSearchedResponse.getIdCity());
                }

                if (!TextUtils.isEmpty(clubSearchedResponse.getCity())) {
                    intent.putExtra("PARAM_CITY_SELECTED", clubSearchedResponse.getCity());
                }


                if (TextUtils.isEmpty(clubSearchedResponse.getIdClubList()) ||
                        TextUtils.isEmpty(clubSearchedResponse.getClubName())) {
                    return;
                }

                // The searched club is turned into a ClubExchange, with the day bounds as strings,
                // so the confirmation activity receives the same club type from both paths. A
                // missing club id or name stops the request before this point.
                clubSelected = new ClubExchange();
                clubSelected.id = clubSearchedResponse.getIdClubList();
                clubSelected.name = clubSearchedResponse.getClubName();
                clubSelected.daysLists = clubSearchedResponse.getDaysOptions();

                if (clubSearchedResponse.getDaySequence() != null) {
                    clubSelected.seqDay = clubSearchedResponse.getDaySequence().toString();
                }
                if (clubSearchedResponse.getMinDay() != null) {
                    clubSelected.minDay = clubSearchedResponse.getMinDay().toString();
                }
                if (clubSearchedResponse.getMaxDay() != null) {
                    clubSelected.maxDay = clubSearchedResponse.getMaxDay().toString();
                }

                clubSelected.fields = fieldsFromSearchableClub;
                break;
        }


        intent.putExtra("PARAM_CLUB_SELECTED", clubSelected);
        intent.putExtra("PARAM_DATE_SELECTED", dateSelected);
        intent.putExtra("PARAM_DAY_SELECTED", daysSelected);
        // The cast is needed because putExtra has no List overload; the ArrayList built above is
        // Serializable.
        intent.putExtra("PARAM_MEMBERS_SELECTED", (Serializable) members);

        // The comment is read from the box only when comments are enabled; otherwise no comment
        // extra is sent.
        if (showComments) {
            if (setComment != null) {
                comment = setComment.getText().toString();
            }
            intent.putExtra("PARAM_COMMENT", comment);
        }

        startActivity(intent);
    }

    /**
     * An empty detail id opens the member's exchange list. setListAdapter uses the same path with
     * the id received through newInstance.
     */
    public void showMyExchanges() {
        goToMyExchanges("");
    }

    private void goToMyExchanges(String idDetail) {
        Intent intent = new Intent(getActivity(), ClubExchangesMemberActivity.class);
        intent.putExtra("PARAM_ID_DETAIL", idDetail);
        startActivity(intent);
    }

    public void setCountry() {
        getCountries();
    }

    /**
     * When the country button is shown, a country must be chosen first. Otherwise cities load with
     * the empty country id.
     */
    public void setCity() {
        if (showCountry && countrySelected == null) {
            showErrorSelectCountry();
            return;
        }
        getCities();
    }
}
