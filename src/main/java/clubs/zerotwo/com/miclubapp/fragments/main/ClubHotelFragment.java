/*
 * Runs the hotel reservation entry screen. A member picks a reservation type and entry and exit
 * dates, then goes on either to the room list (for stays) or to a server check for day-only
 * bookings. Hotel configuration is loaded on a single background thread, stored in the
 * HotelManager singleton, and then applied on the UI thread by setConfig, which also starts the
 * header and bottom ads. The configuration also decides whether dates come from a plain picker, a
 * calendar, or a calendar coloured with dates fetched from the service. Arguments built by
 * newInstance can open the member's reservations screen straight away.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelMemberReservationsActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelOnlyDayReservationActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.ClubHotelRoomsActivity;
import clubs.zerotwo.com.miclubapp.dialogs.CalendarDatePickerDialog;
import clubs.zerotwo.com.miclubapp.dialogs.CalendarDialogDatePickerListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotel.activities.HotelHistoryActivity;
import clubs.zerotwo.com.miclubapp.net.hotel.HotelServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelDate;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResType;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelOnlyDay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClubHotelFragment extends ClubBaseFragment {

	String idReservation;
	ClubHotelConfiguration configuration;
	HotelServiceClientRetrofit service;
	ClubMember mMember;
	public ClubHotelResType typeReservationSelected;
	HotelModuleContext moduleContext;
	/**
	 * Sent as the "action" value when a day-only reservation is validated in validateDateOnlyDay.
	 */
	String validateDayReservation = "validafechapasadia";
	/**
	 * Both stay false until setConfig applies a configuration, so until then the date fields open
	 * the plain date picker.
	 */
	boolean showCalendarDialog = false, showCalendarColored = false;
	/**
	 * Starts empty and is replaced by the result of getAvailableDates; it is passed to every
	 * calendar dialog, including the uncoloured one.
	 */
	List<ClubHotelDate> coloredDaysList = new ArrayList<>();
	boolean showHistoryBtn = false;

	/**
	 * Formatted date strings that stay null until a date is picked; consult refuses to continue
	 * while either is empty.
	 */
	String sEntryDate, sExitDate;

    private boolean showDetail;
    private String idElement;

	/**
	 * One thread, so the configuration, available-dates and validation requests run one at a time
	 * in the order they were submitted; it is shut down in onDestroy.
	 */
	private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Without arguments, showDetail stays false and idReservation stays null, so nothing opens
        // automatically.
        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail");
            if (showDetail) {
                idElement = getArguments().getString("idElement");
            }

            // newInstance always stores this key, possibly with a null value; only a non-empty id
            // opens the reservations screen here, before any view exists.
            idReservation = getArguments().getString("idReservation");
	        if (!TextUtils.isEmpty(idReservation)) {
		        goToMyReservations(idReservation);
	        }
        }
	}

    ViewGroup parentLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_club_hotel, container, false);

	    parentLayout = (ViewGroup) inflate.findViewById(R.id.parentLayout);
	    mServiceProgressView = inflate.findViewById(R.id.mServiceProgressView);
        logoClub = (ImageView) inflate.findViewById(R.id.logoClub);
        infoRes = (TextView) inflate.findViewById(R.id.infoRes);
        parentTypeSelector = (ViewGroup) inflate.findViewById(R.id.parentTypeSelector);
        selectTypes = (Button) inflate.findViewById(R.id.selectTypes);
        setInitDate = (EditText) inflate.findViewById(R.id.setInitDate);
        setFinalDate = (EditText) inflate.findViewById(R.id.setFinalDate);
        showMyHistory = (Button) inflate.findViewById(R.id.showMyHistory);

        adImage = (ImageView) inflate.findViewById(R.id.adImage);
        progressAdImage = (ProgressBar) inflate.findViewById(R.id.progressAdImage);
	    adHeaderImage = (ImageView) inflate.findViewById(R.id.adHeaderImage);
	    progressAdHeaderImage = (ProgressBar) inflate.findViewById(R.id.progressAdHeaderImage);
	    adImageParent = (ViewGroup) inflate.findViewById(R.id.adImageParent);
	    adHeaderImageParent = (ViewGroup) inflate.findViewById(R.id.adHeaderImageParent);

        // The consult and my-reservations buttons are looked up with null checks because the
        // layout may not contain them; the other views are used without checks.
        selectTypes.setOnClickListener(view -> selectTypes());
		showMyHistory.setOnClickListener(view -> showMyHistory());

        final View btnConsult = inflate.findViewById(R.id.consult);
        if(btnConsult != null){
            btnConsult.setOnClickListener(view -> consult());
        }

        final View btnShowMyReservations = inflate.findViewById(R.id.showMyReservations);
        if(btnShowMyReservations != null){
            btnShowMyReservations.setOnClickListener(view -> showMyReservations());
        }
        setInitDate.setOnClickListener(view -> setInitDate());
        setFinalDate.setOnClickListener(view -> setFinalDate());

        // Must run after every view field above has been assigned, because init and the
        // configuration callbacks write to these views.
        init();
        return inflate;
    }

	ViewGroup parentTypeSelector;
	ImageView logoClub;
	ImageView adImage, adHeaderImage;
	ProgressBar progressAdImage, progressAdHeaderImage;
	ViewGroup adImageParent, adHeaderImageParent;
	TextView infoRes;
	Button selectTypes, showMyHistory;
	EditText setInitDate, setFinalDate;
	View mServiceProgressView;

    @Override
    protected void init() {
	    // Hands this screen's views to the base class before setupClubInfo, which is expected to
	    // use them.
	    parentClubLayout = parentLayout;
	    parentClubLogo = logoClub;
	    mProgressView = mServiceProgressView;
        setupClubInfo();
	    moduleContext = HotelModuleContext.getInstance();
	    service = new HotelServiceClientRetrofit(getActivity());

	    // Obtenemos el usuario
	    mMember = mContext.getMemberInfo(null);

	    // Vamos por los valores de UI
	    getUIConfigHotel();

	    // The flag is cleared first so the detail screen opens only once, even if the view and
	    // init are created again later.
	    if (showDetail) {
		    showDetail = false;
		    goToMyReservations(idElement);
	    }
    }

	public void getUIConfigHotel() {
		// Only posts getHotelConfig to the UI thread; the network call itself runs on
		// backgroundExecutor.
		getActivity().runOnUiThread(() -> getHotelConfig());
	}

	public void getHotelConfig() {
		// With no module context, nothing is requested, so setConfig never runs and the type
		// selector and ads keep their layout defaults.
		if (moduleContext == null) return;
		backgroundExecutor.execute(() -> {
			showProgressDialog(true);
			try {
				// If a caught exception is thrown, configuration keeps its previous value (null on
				// first load); the exceptions in the second catch are ignored without logging.
				configuration = service.getConfigHotel(moduleContext.getIdModuleSelected());
				// Si obtenemos la configuracion, guardamos en el singleton
				if (configuration != null) {
					HotelManager.getInstance().setConfigHotel(configuration);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException | HotelServiceClientRetrofit.TimeOutException | HotelServiceClientRetrofit.ServerDataException e) {
			}
			// Runs whatever the outcome, so a failed load still reaches setConfig and falls back
			// to the default stay type.
			showProgressDialog(false);
			setConfig();
		});
	}

    // Seteamos los elementos de la UI que se devolvieron satisfactoriamente
	public void setConfig() {
		// The fragment may be detached while the request runs, so the activity is checked here and
		// isAdded is checked again once the UI-thread task actually runs.
		Activity activity = getActivity();
		if (activity == null) return;
		activity.runOnUiThread(() -> {
			if (!isAdded()) return;

			// Without a member, no type is chosen and the intro text is not set, so consult later
			// only shows the must-select-type toast; ads are still set up.
			if (mMember != null) {
				String textRes = String.format(getString(R.string.hotel_intro), mMember.memberName);
				if (configuration != null) {
					if (!TextUtils.isEmpty(configuration.selectDatesHeaderLabel)) {
						// A configured header label replaces the formatted intro, giving the
						// member name, a newline, and then the label.
						textRes = mMember.memberName + "\n" + configuration.selectDatesHeaderLabel;
					}
					if (configuration.types != null && configuration.types.size() > 0) {
						// With exactly one type, it is selected and the selector hidden; with two
						// or more, the selector is shown but nothing is preselected, so consult
						// fails until the user picks a type.
						if (configuration.types.size() == 1) {
							typeReservationSelected = configuration.types.get(0);
							parentTypeSelector.setVisibility(View.GONE);
						} else {
							parentTypeSelector.setVisibility(View.VISIBLE);
						}
					} else {
						// When no types are configured, the default type "Estadia" is used, which
						// consult sends to the room list.
						typeReservationSelected = new ClubHotelResType("Estadia", "Habitacion");
						parentTypeSelector.setVisibility(View.GONE);
					}

					if (configuration.allowCalendarView != null) {
						showCalendarDialog = Utils.checkShowServiceField(configuration.allowCalendarView);
					}else{
                        showCalendarDialog = false;
                    }
                    // The coloured setting matters only when showCalendarDialog is true;
                    // setInitDate and setFinalDate check it only inside that branch.
                    showCalendarColored = Utils.checkShowServiceField(configuration.allowCalendarWithColoredDates);
					showMyHistory.setVisibility(Utils.checkShowServiceField(configuration.showHistoryButton) ? View.VISIBLE : View.GONE);
					showMyHistory.setText(Utils.getStringText(getString(R.string.show_history), configuration.labelHistoryButton));

				} else {
					typeReservationSelected = new ClubHotelResType("Estadia", "Habitacion");
					parentTypeSelector.setVisibility(View.GONE);
					showMyHistory.setVisibility(View.GONE);
				}
				infoRes.setText(textRes);
			}

			setupAds();
            }
		);
	}

    AdsManager adsManagerHeader, adsManagerBottom;
	public void setupAds() {
		getActivity().runOnUiThread(() -> {
			if (configuration != null && configuration.ads != null) {
				// The header and bottom ads each get their own list and display time from the
				// configuration, and each starts at index 0; both are stopped in onDestroy.
				adsManagerHeader = new AdsManager(getActivity(), adHeaderImage, progressAdHeaderImage, options, configuration.ads.adsListHeader, configuration.ads.timeHeader, adHeaderImageParent, "top");
				adsManagerHeader.setupAds(0);
				adsManagerBottom = new AdsManager(getActivity(), adImage, progressAdImage, options, configuration.ads.adsList, configuration.ads.time, adImageParent, "bottom");
				adsManagerBottom.setupAds(0);
			}
		});
	}


    public void selectTypes() {
	    showTypes();
    }

	public void showTypes() {
		if (configuration == null || configuration.types == null) {
			return;
		}
		// Indexes match configuration.types, so a null entry leaves a null label at that slot and
		// the chosen position still maps directly back to the list.
		String choicesStr[] = new String[configuration.types.size()];
		int selection = 0;
		for (int i = 0; i < configuration.types.size(); i++) {
			ClubHotelResType type = configuration.types.get(i);
			if (type == null) continue;
			choicesStr[i] = type.label;
			// Vamos por la seleccion
			if (typeReservationSelected != null && typeReservationSelected.type.equals(type.type)) {
				selection = i;
			}
		}

		// Definir los parametros de seleccion unica
		showListChoiceDialog(choicesStr, selection, getString(R.string.select_type), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
			@Override
			public void onChoicesSelected(String selectedTitle, int selectedPosition) {
				// selectedPosition is used directly as an index into configuration.types, which
				// works because choicesStr was built in the same order.
				if (configuration.types != null) {
					typeReservationSelected = configuration.types.get(selectedPosition);
					selectTypes.setText(typeReservationSelected.label);
				}
			}

			@Override
			public void onCancel() {}
		});
	}

	/**
	 * Values in params are cast to String, so callers must pass String values for idElement and
	 * idReservation; a null map is treated as empty.
	 */
	public static ClubHotelFragment newInstance(HashMap<String, Object> params) {
		ClubHotelFragment fragment = new ClubHotelFragment();
		if (params == null) {
			params = new HashMap<>();
		}
		boolean showDetail = false;
		Bundle args = new Bundle();

		String idElement = (String) params.get("idElement");
		// A non-empty idElement sets showDetail, which init then uses to open the reservations
		// screen for that element.
		if (!TextUtils.isEmpty(idElement)) {
			showDetail = true;
			args.putString("idElement", idElement);
		}

		args.putString("idReservation", (String) params.get("idReservation"));
		args.putBoolean("showDetail", showDetail);
		fragment.setArguments(args);
		return fragment;
	}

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

    public void consult() {
        // Checks run in order: type, then entry date, then exit date. The first failure shows a
        // toast or a field error and stops.
        if(typeReservationSelected == null){
            showToastMesagge(getString(R.string.must_select_type_reservation));
            return;
        }

        setInitDate.setError(null);
        if (TextUtils.isEmpty(sEntryDate)) {
            setInitDate.setError(getString(R.string.invalid_field));
            setInitDate.requestFocus();
            return;
        }

        setFinalDate.setError(null);
		if (TextUtils.isEmpty(sExitDate)) {
            setFinalDate.setError(getString(R.string.invalid_field));
            setFinalDate.requestFocus();
            return;
        }

		// Always true at this point, because a null type already returned above.
		if (typeReservationSelected != null) {
			// Guardar el tipo de reservacion en el singleton
			HotelManager.getInstance().setTypeReservation(typeReservationSelected);

			// The comparison ignores case, so only "Estadia"-style types go to the room list;
			// every other type is validated first by the server.
			if (typeReservationSelected.type.equalsIgnoreCase("Estadia")) {
				Intent intent = new Intent(getActivity(), ClubHotelRoomsActivity.class);
				intent.putExtra("PARAM_ENTRY_DATE", sEntryDate);
				intent.putExtra("PARAM_EXIT_DATE", sExitDate);
				startActivity(intent);
			} else {
				// Validar la fecha contra el servicio
				validateDateOnlyDay();
			}
		}
    }

	public void setInitDate() {
		// There are three paths: a coloured calendar (fetches dates first), a plain calendar using
		// the cached coloredDaysList, or the plain date picker.
		if (showCalendarDialog) {
			if (showCalendarColored) {
				getAvailableDates(true);
			} else {
				showCalendarDialog(false, getDateFromString(sEntryDate), false, coloredDaysList);
			}
		} else {
			showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
				@Override
				public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
					sEntryDate = getStringDateFormat(year, monthOfYear, dayOfMonth);
					setInitDate.setText(sEntryDate);
					// La fecha de salida pasa a ser el dia siguiente a la de entrada
					sExitDate = addDayToDate(sEntryDate, 1);
					setFinalDate.setText(sExitDate);
				}
			}, getDateFromString(sEntryDate));
		}
	}

	public void setFinalDate() {
		if (showCalendarDialog) {
			if (showCalendarColored) {
				getAvailableDates(false);
			} else {
				showCalendarDialog(true, getDateFromString(sExitDate), false, coloredDaysList);
			}
		} else {
			// Unlike the entry picker, this only sets the exit date and leaves the entry date
			// untouched.
			showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
				@Override
				public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
					sExitDate = getStringDateFormat(year, monthOfYear, dayOfMonth);
					setFinalDate.setText(sExitDate);
				}
			}, getDateFromString(sExitDate));
		}
	}

    // Abrir el calendario con las fechas obtenidas del servicio
    public void showDialogAfterServices(boolean byInit) {
        // Called from the executor thread after the available dates are loaded, so the dialog is
        // posted to the UI thread and skipped if the fragment is detached.
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
			if (byInit) {
				showCalendarDialog(false, getDateFromString(sEntryDate), true, coloredDaysList);
			} else {
				showCalendarDialog(true, getDateFromString(sExitDate), true, coloredDaysList);
			}
        });
    }

	public void showMyReservations() {
		goToMyReservations("");
	}

	public void showMyHistory() {
		goToMyHotelHistory();
	}

    // region Maneja el Calendario
	public void showCalendarDialog(boolean isFinalDate, Date dateStart, boolean fromServices, List<ClubHotelDate> newDays) {
	    // isFinalDate chooses which date string the selection fills; an entry selection also moves
	    // the exit date to the next day, as in setInitDate.
	    DialogFragment calendarPickerDialog = CalendarDatePickerDialog.newInstance(new CalendarDialogDatePickerListener() {
		    @Override
		    public void onSelectedDate(int year, int month, int day) {
			    if (!isFinalDate) {
				    sEntryDate = getStringDateFormat(year, month, day);
				    setInitDate.setText(sEntryDate);
				    // La fecha de salida pasa a ser el dia siguiente a la de entrada
				    sExitDate = addDayToDate(sEntryDate, 1);
				    setFinalDate.setText(sExitDate);
			    } else {
				    sExitDate = getStringDateFormat(year, month, day);
				    setFinalDate.setText(sExitDate);
			    }
		    }
	    }, isFinalDate, dateStart, false, null, fromServices, newDays);

	    // Checks this fragment's manager but shows the dialog through the activity's fragment
	    // manager.
	    if (getFragmentManager() != null && calendarPickerDialog != null) {
		    calendarPickerDialog.show(getActivity().getFragmentManager(), "dialog_calendar");
	    }
    }
    // endregion

	public void goToMyReservations(String idReservation) {
		// Receives an empty id from showMyReservations, and a real id from onCreate or init when
		// the fragment was opened from arguments.
		Intent intent = new Intent(getActivity(), ClubHotelMemberReservationsActivity.class);
		intent.putExtra("PARAM_ID_RESERVATION", idReservation);
		startActivity(intent);
	}

	public void goToMyHotelHistory() {
		Intent intent = new Intent(getContext(), HotelHistoryActivity.class);
		startActivity(intent);
	}

    // region Servicio Validar fecha de un dia de hotel
	public void validateDateOnlyDay() {
		if (moduleContext == null) return;

	    backgroundExecutor.execute(() -> {
		    // A missing member returns before the progress indicator is shown, so nothing visible
		    // happens.
		    if (mMember == null) {
			    return;
		    }
		    showProgressDialog(true);
		    Map<String, String> postParams = new HashMap<>();
		    // The user-id key comes from mContext, while the other keys are fixed; the dates are
		    // sent exactly as the formatted strings shown in the fields.
		    postParams.put(mContext.getKeyParamWSUserId(), mMember.idMember);
		    postParams.put("action", validateDayReservation);
		    postParams.put("FechaInicio", sEntryDate);
		    postParams.put("FechaFin", sExitDate);
			postParams.put("IDModulo", moduleContext.getIdModuleSelected());
		    // Validar la fecha contra el servicio
		    try {
			    ClubServerResponse serverResponse = service.verifyOnlyDayResAction(postParams);
				// Only a response with status true continues; a null response or status false ends
				// with no message after the progress indicator is hidden.
				if (serverResponse != null && serverResponse.status) {
					// Obtenemos el data
					HotelOnlyDay onlyDay = (HotelOnlyDay) serverResponse.data;
					setIntentOnlyDay(onlyDay);
				}
		    } catch (IOException | HotelServiceClientRetrofit.TimeOutException e) {
			    // Connection and timeout failures show a generic connection message, while a
			    // server data error shows the message the server sent.
			    showDialogResponse(getString(R.string.conection_error));
		    } catch (HotelServiceClientRetrofit.ServerDataException e) {
			    showDialogResponse(e.getMessage());
		    }
	    	showProgressDialog(false);
	    });
	}

	public void getAvailableDates(boolean byInit) {
		if (moduleContext == null) return;
		backgroundExecutor.execute(() -> {
			showProgressDialog(true);
			try {
				// If a caught exception is thrown, coloredDaysList keeps its previous contents and
				// the calendar is still opened with them.
				coloredDaysList = service.getAvailableHotelDates(typeReservationSelected, moduleContext.getIdModuleSelected());
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException | HotelServiceClientRetrofit.TimeOutException | HotelServiceClientRetrofit.ServerDataException e) {
			}
			showProgressDialog(false);
			showDialogAfterServices(byInit);
		});

	}
    // endregion

	public void setIntentOnlyDay(HotelOnlyDay onlyDay) {
		Activity activity = getActivity();
		if (activity == null) return;
		activity.runOnUiThread(() -> {
			// The timer is started and the day-only reservation is set up in HotelManager with
			// both dates before the reservation activity opens; a null onlyDay does nothing.
			if (onlyDay != null && isAdded()) {
				HotelManager.getInstance().startTimer();
				// Configurar el modulo de reservacion
				HotelManager.getInstance().initOnlyDayReservation(onlyDay, sEntryDate, sExitDate);
				Intent intent = new Intent(getActivity(), ClubHotelOnlyDayReservationActivity.class);
				intent.putExtra("PARAM_ENTRY_DATE", sEntryDate);
				intent.putExtra("PARAM_EXIT_DATE", sExitDate);
				startActivity(intent);
			}
		});
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
