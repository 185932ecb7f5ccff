/*
 * Wraps the views of the fragment_schedule_new layout in one object whose public final fields each
 * point at a child view found by ID. Callers either inflate the layout through one of the inflate
 * overloads, which always end in bind, or call bind directly on a view tree they already hold.
 * bind resolves all twenty child views in a fixed order, and a binding object is created only when
 * every lookup succeeds; otherwise it throws with the resource name of the first missing ID. The
 * root must be a RelativeLayout, because bind casts it.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

/**
 * Instances cannot change: every field is final and assigned once in the private constructor, so a
 * binding stays tied to the view tree it was built from, and a new tree needs a new call to bind.
 */
public final class FragmentScheduleNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout changeDateSelector;

  @NonNull
  public final ClubImage closeIcon;

  @NonNull
  public final EditText filterText;

  @NonNull
  public final FrameLayout frameCalendar;

  @NonNull
  public final ImageView imageCalendar;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final RelativeLayout parentElement;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentLayout2;

  @NonNull
  public final LinearLayout parentSearch;

  @NonNull
  public final RelativeLayout parentSearchBar;

  @NonNull
  public final RecyclerView recyclerSchedule;

  @NonNull
  public final CardView searchBtn;

  @NonNull
  public final TextViewSFUIDisplayBold searchBtnText;

  @NonNull
  public final ClubImage searchIcon;

  @NonNull
  public final RelativeLayout searcherDate;

  @NonNull
  public final EditViewSFUIDisplayThin setEntryDate;

  @NonNull
  public final TextViewSFUIDisplayThin tDate;

  /**
   * Private, so bind is the only way to build an instance and every argument here has already been
   * checked for null. parentElement, parentLayout, parentSearchBar and searcherDate are all
   * RelativeLayout, so swapping arguments in bind's return would still compile but would wire the
   * wrong views.
   */
  private FragmentScheduleNewBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarView calendarView, @NonNull LinearLayout changeDateSelector,
      @NonNull ClubImage closeIcon, @NonNull EditText filterText, @NonNull FrameLayout frameCalendar,
      @NonNull ImageView imageCalendar, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull RelativeLayout parentElement,
      @NonNull RelativeLayout parentLayout, @NonNull LinearLayout parentLayout2,
      @NonNull LinearLayout parentSearch, @NonNull RelativeLayout parentSearchBar,
      @NonNull RecyclerView recyclerSchedule, @NonNull CardView searchBtn,
      @NonNull TextViewSFUIDisplayBold searchBtnText, @NonNull ClubImage searchIcon,
      @NonNull RelativeLayout searcherDate, @NonNull EditViewSFUIDisplayThin setEntryDate,
      @NonNull TextViewSFUIDisplayThin tDate) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.changeDateSelector = changeDateSelector;
    this.closeIcon = closeIcon;
    this.filterText = filterText;
    this.frameCalendar = frameCalendar;
    this.imageCalendar = imageCalendar;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.parentElement = parentElement;
    this.parentLayout = parentLayout;
    this.parentLayout2 = parentLayout2;
    this.parentSearch = parentSearch;
    this.parentSearchBar = parentSearchBar;
    this.recyclerSchedule = recyclerSchedule;
    this.searchBtn = searchBtn;
    this.searchBtnText = searchBtnText;
    this.searchIcon = searchIcon;
    this.searcherDate = searcherDate;
    this.setEntryDate = setEntryDate;
    this.tDate = tDate;
  }

  /**
   * Returns the outermost view of the layout, which is the view a caller places in its hierarchy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is attached nowhere and the caller must add getRoot()
   * to a hierarchy itself.
   */
  @NonNull
  public static FragmentScheduleNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * directly below.
   */
  @NonNull
  public static FragmentScheduleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching keeps the return value as the layout's own root, because
    // with true LayoutInflater returns the parent and bind would search the wrong view. The parent
    // is still passed so the root gets layout parameters for that container type.
    View root = inflater.inflate(R.layout.fragment_schedule_new, parent, false);
    // Attaching by hand after inflation gives the same tree as attaching inside inflate, while
    // root still refers to the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as rootView is the top RelativeLayout of
   * this layout.
   */
  @NonNull
  public static FragmentScheduleNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view so its ID can be reported.
    int id;
    // id is set before each lookup, so when a break leaves the labeled block it still holds the ID
    // that failed; the only normal exit from the block is the return at its end.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.changeDateSelector;
      LinearLayout changeDateSelector = ViewBindings.findChildViewById(rootView, id);
      if (changeDateSelector == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ClubImage closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.filterText;
      EditText filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.frameCalendar;
      FrameLayout frameCalendar = ViewBindings.findChildViewById(rootView, id);
      if (frameCalendar == null) {
        break missingId;
      }

      id = R.id.imageCalendar;
      ImageView imageCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imageCalendar == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentElement;
      RelativeLayout parentElement = ViewBindings.findChildViewById(rootView, id);
      if (parentElement == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout2;
      LinearLayout parentLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout2 == null) {
        break missingId;
      }

      id = R.id.parentSearch;
      LinearLayout parentSearch = ViewBindings.findChildViewById(rootView, id);
      if (parentSearch == null) {
        break missingId;
      }

      id = R.id.parentSearchBar;
      RelativeLayout parentSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (parentSearchBar == null) {
        break missingId;
      }

      id = R.id.recyclerSchedule;
      RecyclerView recyclerSchedule = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSchedule == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      CardView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchBtnText;
      TextViewSFUIDisplayBold searchBtnText = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnText == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ClubImage searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searcherDate;
      RelativeLayout searcherDate = ViewBindings.findChildViewById(rootView, id);
      if (searcherDate == null) {
        break missingId;
      }

      id = R.id.setEntryDate;
      EditViewSFUIDisplayThin setEntryDate = ViewBindings.findChildViewById(rootView, id);
      if (setEntryDate == null) {
        break missingId;
      }

      id = R.id.tDate;
      TextViewSFUIDisplayThin tDate = ViewBindings.findChildViewById(rootView, id);
      if (tDate == null) {
        break missingId;
      }

      // The cast succeeds only if rootView is a RelativeLayout; any other root type throws
      // ClassCastException here even after every child lookup has passed.
      return new FragmentScheduleNewBinding((RelativeLayout) rootView, calendarView,
          changeDateSelector, closeIcon, filterText, frameCalendar, imageCalendar,
          mServiceProgressView, noDataFoundText, parentElement, parentLayout, parentLayout2,
          parentSearch, parentSearchBar, recyclerSchedule, searchBtn, searchBtnText, searchIcon,
          searcherDate, setEntryDate, tDate);
    }
    // Reached only through a break. Example: if calendarView is found but changeDateSelector is
    // not, id still holds R.id.changeDateSelector, and getResourceName yields a name of the form
    // package:id/changeDateSelector for the message. The String local may share its name with the
    // label because Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding,
    // and the failure shows up at bind time rather than at the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
