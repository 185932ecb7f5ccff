/*
 * Binds the views of the fragment_club_events layout to typed final fields: twenty-one child views
 * plus the RelativeLayout root. inflate loads the layout, attaches it only on request, and passes
 * the root to bind. bind looks up each ID in a fixed order, stops at the first one that is absent,
 * and throws with that view's resource name. Only when every lookup succeeds does bind call the
 * private constructor, so each instance holds a full set of non-null views. The fields mix
 * platform widgets, a CalendarView from the applandeo material calendar library, and the app's own
 * font and scroll view classes.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubArrow;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;

import com.applandeo.materialcalendarview.CalendarView;

/**
 * getRoot satisfies ViewBinding by returning the RelativeLayout root that was handed to bind.
 */
public final class FragmentClubEventsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClubArrow arrowFilter;

  /**
   * This is the applandeo library's CalendarView imported above, not android.widget.CalendarView,
   * so the platform calendar API does not apply to it.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout deleteFilter;

  @NonNull
  public final TextViewSFUIDisplayBold expandCalendar;

  @NonNull
  public final ShapeButtonSFUIDisplayBold filterButton;

  @NonNull
  public final TextViewSFUIDisplayBold filterEvent;

  @NonNull
  public final EditViewSFUIDisplayThin filterText;

  @NonNull
  public final FrameLayout frameCalendar;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final LinearLayout parentButtons;

  @NonNull
  public final LinearLayout parentFilter1;

  @NonNull
  public final LinearLayout parentFilter2;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * removeFilter and removeFilter2 have separate IDs, and bind fails if either one is missing.
   */
  @NonNull
  public final ImageButton removeFilter;

  @NonNull
  public final ImageButton removeFilter2;

  @NonNull
  public final SectionScrollView sectionScrollView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold showMyInscriptions;

  @NonNull
  public final TextViewSFUIDisplayThin tDate;

  /**
   * Private; takes the 22 views in the same order in which bind passes them. Reordering these
   * parameters means reordering the constructor call at the end of bind as well.
   */
  private FragmentClubEventsBinding(@NonNull RelativeLayout rootView,
      @NonNull ClubArrow arrowFilter, @NonNull CalendarView calendarView,
      @NonNull LinearLayout deleteFilter, @NonNull TextViewSFUIDisplayBold expandCalendar,
      @NonNull ShapeButtonSFUIDisplayBold filterButton,
      @NonNull TextViewSFUIDisplayBold filterEvent, @NonNull EditViewSFUIDisplayThin filterText,
      @NonNull FrameLayout frameCalendar, @NonNull LinearLayout linearLayout3,
      @NonNull ListView listView, @NonNull ProgressBar mServiceProgressView,
      @NonNull LinearLayout parentButtons, @NonNull LinearLayout parentFilter1,
      @NonNull LinearLayout parentFilter2, @NonNull RelativeLayout parentLayout,
      @NonNull RelativeLayout relativeLayout2, @NonNull ImageButton removeFilter,
      @NonNull ImageButton removeFilter2, @NonNull SectionScrollView sectionScrollView,
      @NonNull ShapeButtonSFUIDisplayBold showMyInscriptions,
      @NonNull TextViewSFUIDisplayThin tDate) {
    this.rootView = rootView;
    this.arrowFilter = arrowFilter;
    this.calendarView = calendarView;
    this.deleteFilter = deleteFilter;
    this.expandCalendar = expandCalendar;
    this.filterButton = filterButton;
    this.filterEvent = filterEvent;
    this.filterText = filterText;
    this.frameCalendar = frameCalendar;
    this.linearLayout3 = linearLayout3;
    this.listView = listView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentButtons = parentButtons;
    this.parentFilter1 = parentFilter1;
    this.parentFilter2 = parentFilter2;
    this.parentLayout = parentLayout;
    this.relativeLayout2 = relativeLayout2;
    this.removeFilter = removeFilter;
    this.removeFilter2 = removeFilter2;
    this.sectionScrollView = sectionScrollView;
    this.showMyInscriptions = showMyInscriptions;
    this.tDate = tDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The object that bind received and cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentClubEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach false, so the root is returned detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params can be built from it, but attaching is left to
    // addView below. Inflating with attach true would return the parent, and bind would then
    // search from the wrong root.
    View root = inflater.inflate(R.layout.fragment_club_events, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a RelativeLayout, and every ID below exists somewhere beneath it.
   */
  @NonNull
  public static FragmentClubEventsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // A break from this labeled block skips the return and reaches the error code, with id still
    // holding the last ID tried.
    missingId: {
      id = R.id.arrowFilter;
      // The lookup's return type comes from the variable it is assigned to. If the view with this
      // ID is of another class, the assignment throws ClassCastException instead of breaking out.
      ClubArrow arrowFilter = ViewBindings.findChildViewById(rootView, id);
      if (arrowFilter == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.deleteFilter;
      LinearLayout deleteFilter = ViewBindings.findChildViewById(rootView, id);
      if (deleteFilter == null) {
        break missingId;
      }

      id = R.id.expandCalendar;
      TextViewSFUIDisplayBold expandCalendar = ViewBindings.findChildViewById(rootView, id);
      if (expandCalendar == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ShapeButtonSFUIDisplayBold filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterEvent;
      TextViewSFUIDisplayBold filterEvent = ViewBindings.findChildViewById(rootView, id);
      if (filterEvent == null) {
        break missingId;
      }

      id = R.id.filterText;
      EditViewSFUIDisplayThin filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.frameCalendar;
      FrameLayout frameCalendar = ViewBindings.findChildViewById(rootView, id);
      if (frameCalendar == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentButtons;
      LinearLayout parentButtons = ViewBindings.findChildViewById(rootView, id);
      if (parentButtons == null) {
        break missingId;
      }

      id = R.id.parentFilter1;
      LinearLayout parentFilter1 = ViewBindings.findChildViewById(rootView, id);
      if (parentFilter1 == null) {
        break missingId;
      }

      id = R.id.parentFilter2;
      LinearLayout parentFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (parentFilter2 == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.removeFilter;
      ImageButton removeFilter = ViewBindings.findChildViewById(rootView, id);
      if (removeFilter == null) {
        break missingId;
      }

      id = R.id.removeFilter2;
      ImageButton removeFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (removeFilter2 == null) {
        break missingId;
      }

      // SectionScrollView is the app's own view class. The layout must use that class for this ID,
      // or the assignment fails with a cast error.
      id = R.id.sectionScrollView;
      SectionScrollView sectionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sectionScrollView == null) {
        break missingId;
      }

      id = R.id.showMyInscriptions;
      ShapeButtonSFUIDisplayBold showMyInscriptions = ViewBindings.findChildViewById(rootView, id);
      if (showMyInscriptions == null) {
        break missingId;
      }

      // Example: if only tDate is missing, the twenty earlier lookups succeed and id ends as
      // R.id.tDate. The break then skips the constructor, so the error names tDate.
      id = R.id.tDate;
      TextViewSFUIDisplayThin tDate = ViewBindings.findChildViewById(rootView, id);
      if (tDate == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned views. Five arguments are LinearLayout, two
      // ImageButton, two RelativeLayout, two ShapeButtonSFUIDisplayBold and two
      // TextViewSFUIDisplayBold. A swap within any of these groups would still compile, so this
      // order must match the constructor's parameters by hand.
      return new FragmentClubEventsBinding((RelativeLayout) rootView, arrowFilter, calendarView,
          deleteFilter, expandCalendar, filterButton, filterEvent, filterText, frameCalendar,
          linearLayout3, listView, mServiceProgressView, parentButtons, parentFilter1,
          parentFilter2, parentLayout, relativeLayout2, removeFilter, removeFilter2,
          sectionScrollView, showMyInscriptions, tDate);
    }
    // getResourceName yields a name of the form package:type/entry, so in the example above the
    // message ends in id/tDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported only by this NullPointerException carrying the resource name; bind never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
