/*
 * Shows an alert dialog with a month calendar where the user picks one day, then passes it as
 * year, month and day to a listener held in a static field. newInstance packs the start date, the
 * allowed dates and the colored hotel dates into the fragment arguments. onCreateDialog reads them
 * back, marks days on the calendar and records each tapped day in calendarSelected and
 * dateSelected. onStart then takes over the OK button and fills in a default selection. When
 * allowed dates were given, it checks the pick through chekDate before reporting it and closing.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.DrawableCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestDates;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelDate;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDatePickerDialog extends DialogFragment {

  /**
   * Static, so every instance reports to the listener from the latest newInstance call.
   */
  private static CalendarDialogDatePickerListener mListener;

  /**
   * Stays null until the user taps a day, and onStart's OK handler relies on that to choose a
   * default.
   */
  Calendar calendarSelected;
  /**
   * Starts as the passed-in date, if any, and is overwritten by every tap.
   */
  Date dateSelected;
  /**
   * Set in onCreateDialog only when allowed dates were requested; it makes the OK handler validate
   * through chekDate.
   */
  boolean mSetAvailableDates = false;
  /**
   * Days that chekDate accepts. It is filled from the allowed dates, then cleared and refilled
   * from the hotel dates if those are shown too, so the list filled last wins.
   */
  List<Calendar> calendarList = new ArrayList<Calendar>();
  List<EventDay> eventDayList = new ArrayList<EventDay>();
  List<EventDay> eventColoredList = new ArrayList<EventDay>();

  // constructor
  public CalendarDatePickerDialog() {
  }

  /**
   * Each CaddiesRequestDates is reduced to its date string, which onCreateDialog parses as
   * yyyy-MM-dd. pColoredDatesList is cast straight to ArrayList, so it must be one. A list that is
   * absent or switched off leaves its key out of the bundle.
   */
  public static CalendarDatePickerDialog newInstance(CalendarDialogDatePickerListener listener, boolean pIsFinalDate, Date pPlayingDate, boolean pSetAvailableDates, List<CaddiesRequestDates> pAvailableDatesList, boolean pSetColoreDates, List<ClubHotelDate> pColoredDatesList) {
    CalendarDatePickerDialog calendarDialog = new CalendarDatePickerDialog();
    CalendarDatePickerDialog.mListener = listener;

    Bundle args = new Bundle();
    args.putBoolean("isFinalSelected", pIsFinalDate);
    // Kept as its own flag because getLong cannot tell a missing time from a stored zero.
    args.putBoolean("setDate", (pPlayingDate != null));
    args.putBoolean("setAvailableDate", pSetAvailableDates);
    args.putBoolean("showColoredDates", pSetColoreDates);

    if (pPlayingDate != null)
      args.putLong("time", pPlayingDate.getTime());

    if (pSetAvailableDates && pAvailableDatesList != null) {
      ArrayList<String> mStringList = new ArrayList<String>();
      for (CaddiesRequestDates mCaddiesRequestDates : pAvailableDatesList) {
        mStringList.add(mCaddiesRequestDates.date);
      }

      args.putStringArrayList("list", mStringList);
    }


    if (pSetColoreDates && pColoredDatesList != null) {
      args.putParcelableArrayList("listColored", (ArrayList<? extends Parcelable>) pColoredDatesList);
    }

    calendarDialog.setArguments(args);
    return calendarDialog;
  }

  @SuppressLint("InflateParams")
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    boolean mIsFinalSelected = getArguments().getBoolean("isFinalSelected");
    final boolean mSetDate = getArguments().getBoolean("setDate");

    // Shared by both date lists; a string in any other shape throws inside the try blocks below.
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    boolean mSetAvailableDate = getArguments().getBoolean("setAvailableDate");

    List<String> mCalendarList = getArguments().getStringArrayList("list");

    Calendar currentCalendarDate = Calendar.getInstance();

    boolean mCalendarListEvents = getArguments().getBoolean("showColoredDates");

    List<ClubHotelDate> mCalendarListEventsList = getArguments().getParcelableArrayList("listColored");

    // With no date passed, the calendar opens on the current moment but dateSelected stays null.
    if (mSetDate) {
      long milliSeconds = getArguments().getLong("time");
      currentCalendarDate.setTimeInMillis(milliSeconds);
      dateSelected = currentCalendarDate.getTime();
    }

    final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
    LayoutInflater inflater = getActivity().getLayoutInflater();
    final ViewGroup nullParent = null;
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.club_dialog_calendar_alert_picker, nullParent);
    CalendarView mCalendarView = view.findViewById(R.id.calendarViewDialogCustom);

    // The available-dates layout replaces the one inflated above, and both must hold a
    // CalendarView with the same id.
    if (mSetAvailableDate) {
      mSetAvailableDates = true;
      view = (ViewGroup) inflater.inflate(R.layout.club_dialog_calendar_alert_picker_aviable_dates, nullParent);
      mCalendarView = view.findViewById(R.id.calendarViewDialogCustom);
    }

    try {
      mCalendarView.setDate(currentCalendarDate);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // For a final date, days before the current moment minus one second are blocked; if the
    // calendar throws, it is left without a lower bound.
    if (mIsFinalSelected) {
      try {
        Calendar mTodayCalendar = Calendar.getInstance();
        mTodayCalendar.setTimeInMillis(System.currentTimeMillis() - 1000);
        mCalendarView.setMinimumDate(mTodayCalendar);
      } catch (Exception ignored) {
      }
    }

    if (mSetAvailableDate) {
      // get a list of free/available days from a list of strings
      try {
        // A null list from the arguments throws here and is only logged, so no day is highlighted
        // and chekDate later finds no match.
        if (!mCalendarList.isEmpty()) {
          calendarList.clear();
          eventDayList.clear();
          for (String mDate : mCalendarList) {
            // Entries parse to midnight local time. One bad string jumps to the catch, which skips
            // the setters below, so nothing from this list appears.
            Date mCaddiesRequestDate = mSimpleDateFormat.parse(mDate);
            Calendar mValidCalendar = Calendar.getInstance();
            mValidCalendar.setTime(mCaddiesRequestDate);
            calendarList.add(mValidCalendar);
            eventDayList.add(new EventDay(mValidCalendar, R.drawable.calendar_dot_event));
          }
        }

        if (!calendarList.isEmpty() && !eventDayList.isEmpty()) {
          mCalendarView.setHighlightedDays(calendarList);
          mCalendarView.setEvents(eventDayList);
        }

      } catch (Exception mException) {
        mException.printStackTrace();
      }
    }

    if (mCalendarListEvents) {
      // get a list of free/available days and an event set from a list of hotel dates

      try {
        if (!mCalendarListEventsList.isEmpty()) {
          // Clearing calendarList here means that when allowed dates are also shown, chekDate
          // checks against the hotel dates instead.
          calendarList.clear();
          eventColoredList.clear();
          for (ClubHotelDate mDate : mCalendarListEventsList) {
            Date mCaddiesRequestDate = mSimpleDateFormat.parse(mDate.date);
            Calendar mValidCalendar = Calendar.getInstance();
            mValidCalendar.setTime(mCaddiesRequestDate);
            calendarList.add(mValidCalendar);

            // A non-empty second color selects the two-dot icon, with its colors filled by
            // checkColorEventDefaultGreen and checkColorEventDefaultRed. Otherwise a single dot is
            // tinted with the first color.
            boolean mMoreColors = (mDate.availableColorTwo != null && !mDate.availableColorTwo.isEmpty());
            if (mMoreColors) {
              EventDay mEventDayColor = new EventDay(mValidCalendar, changeColorCalendarIconTwoColors(checkColorEventDefaultGreen(mDate.availableColorOne), checkColorEventDefaultRed(mDate.availableColorTwo)));

              eventColoredList.add(mEventDayColor);
            } else {
              EventDay mEventDayColor = new EventDay(mValidCalendar, changeColorCalendarIcon(R.drawable.calendar_dot_event, checkColorEventDefaultGreen(mDate.availableColorOne)));

              eventColoredList.add(mEventDayColor);
            }
          }
        }

        if (!calendarList.isEmpty() && !eventColoredList.isEmpty()) {
          mCalendarView.setEvents(eventColoredList);
        }

      } catch (Exception mException) {
        mException.printStackTrace();
      }
    }

    mCalendarView.setOnDayClickListener(new OnDayClickListener() {
      @Override
      public void onDayClick(EventDay eventDay) {
        calendarSelected = eventDay.getCalendar();
        dateSelected = eventDay.getCalendar().getTime();
      }
    });

    // Left empty because onStart replaces the click listener on this button, which keeps the
    // dialog open when a date is rejected.
    dialog.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        getDialog().dismiss();
      }
    });
    dialog.setView(view);
    return dialog.show();
  }


  /**
   * send the date to the listener
   *
   * @param pCalendar calendar with the date selected
   */
  public void setDayListener(Calendar pCalendar) {
    // Calendar.MONTH is zero-based, so a day in March is reported as month 2.
    if (mListener != null) {
      mListener.onSelectedDate(pCalendar.get(Calendar.YEAR), pCalendar.get(Calendar.MONTH), pCalendar.get(Calendar.DAY_OF_MONTH));
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  public boolean chekDate() {
    // True only when dateSelected falls on the same day as an entry. dateSelected must be
    // non-null; the OK handler ensures this before calling.
    if (calendarList != null) {
      Calendar mSelectedCalendar = Calendar.getInstance();
      mSelectedCalendar.setTime(dateSelected);
      // Compares year and day of year rather than instants, because parsed entries sit at midnight
      // while a selection built from the clock or a start date carries a time of day.
      for (Calendar mCalendar : calendarList) {
        if (mCalendar.get(Calendar.YEAR) == mSelectedCalendar.get(Calendar.YEAR)
            && mCalendar.get(Calendar.DAY_OF_YEAR) == mSelectedCalendar.get(Calendar.DAY_OF_YEAR)) {
          return true;
        }
      }
    }

    return false;
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public Drawable changeColorCalendarIcon(int pIconId, String pColorString) {
    // mutate gives this drawable its own state, so the tint does not spread to other uses of the
    // same resource. parseColor throws on an unknown string, which ends the caller's loop.
    Drawable mDrawable = DrawableCompat.wrap(getActivity().getDrawable(pIconId).mutate());
    DrawableCompat.setTint(mDrawable, Color.parseColor(pColorString));
    return mDrawable;
  }

  @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
  public Drawable changeColorCalendarIconTwoColors(String pColorStringIconOne, String pColorStringIconTwo) {
    LayerDrawable mLayerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.calendar_double_dot_event);
    // Layer 0 takes the first color and layer 1 the second; SRC_IN keeps each layer's shape and
    // fills it with the color.
    mLayerDrawable.getDrawable(0).setColorFilter(Color.parseColor(pColorStringIconOne), PorterDuff.Mode.SRC_IN);
    mLayerDrawable.getDrawable(1).setColorFilter(Color.parseColor(pColorStringIconTwo), PorterDuff.Mode.SRC_IN);

    return mLayerDrawable;
  }

  /**
   * Returns the given color unless it is null or empty, otherwise a fixed fallback; it supplies
   * the second dot's color.
   */
  public String checkColorEventDefaultRed(String pColorStringIconOne) {
    if (!TextUtils.isEmpty(pColorStringIconOne) && pColorStringIconOne != null)
      return pColorStringIconOne;
    else
      return "#e80202";

  }

  /**
   * Same rule with a different fallback; it supplies the single dot and the first of two dots.
   */
  public String checkColorEventDefaultGreen(String pColorStringIconOne) {
    if (!TextUtils.isEmpty(pColorStringIconOne) && pColorStringIconOne != null)
      return pColorStringIconOne;
    else
      return "#30e802";
  }

  @Override
  public void onStart() {
    super.onStart();    //super.onStart() is where dialog.show() is actually called on the underlying dialog, so we have to do it after this point
    AlertDialog mAlertDialog = (AlertDialog) getDialog();

    if (mAlertDialog != null) {
      // Setting the listener on the shown button bypasses AlertDialog's own handler, which would
      // dismiss the dialog on any click.
      Button mButtonOK = (mAlertDialog).getButton(Dialog.BUTTON_POSITIVE);
      mButtonOK.setOnClickListener(new View.OnClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onClick(View v) {
          // With no tap and no start date, the selection defaults to now. With only a start date,
          // a calendar is built from it so setDayListener gets a non-null value.
          if (calendarSelected == null && dateSelected == null) {
            calendarSelected = Calendar.getInstance();
            dateSelected = calendarSelected.getTime();
          } else if (calendarSelected == null) {
            calendarSelected = Calendar.getInstance();
            calendarSelected.setTimeInMillis(dateSelected.getTime());
          }

          // With allowed dates, a day missing from calendarList shows a toast and the dialog stays
          // open for another pick.
          if (mSetAvailableDates) {
            if (chekDate()) {
              setDayListener(calendarSelected);
              dismiss();
            } else {
              Toast.makeText(getContext(), R.string.must_select_valid_date, Toast.LENGTH_SHORT).show();
            }
          } else {
            setDayListener(calendarSelected);
            dismiss();
          }
        }
      });
    }
  }


}
