/*
 * Binds the activity_event_reservation_guest_member layout to eight public view fields, one of
 * which, parentLayout, is the ConstraintLayout root itself. The inflate overloads create the view
 * tree and hand it to bind. bind resolves the other seven views by id in a fixed order and reuses
 * the root as parentLayout. It either returns a complete binding or throws an exception naming the
 * first id it could not find.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityEventReservationGuestMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayThin headerText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ShapeButtonSFUIDisplayBold next;

  /**
   * Same object as rootView, so getRoot() and this field return the same view.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentViews;

  @NonNull
  public final EditViewSFUIDisplayThin search;

  /**
   * Bound from the resource id search_action.
   */
  @NonNull
  public final LinearLayout searchAction;

  /**
   * Bound as a plain RecyclerView; this class attaches no adapter to it.
   */
  @NonNull
  public final RecyclerView submodulesList;

  private ActivityEventReservationGuestMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayThin headerText, @NonNull ProgressBar loading,
      @NonNull ShapeButtonSFUIDisplayBold next, @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout parentViews, @NonNull EditViewSFUIDisplayThin search,
      @NonNull LinearLayout searchAction, @NonNull RecyclerView submodulesList) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.loading = loading;
    this.next = next;
    this.parentLayout = parentLayout;
    this.parentViews = parentViews;
    this.search = search;
    this.searchAction = searchAction;
    this.submodulesList = submodulesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventReservationGuestMemberBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventReservationGuestMemberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater call; the addView below does the attaching when
    // attachToParent is true, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_event_reservation_guest_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventReservationGuestMemberBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that was not found.
    int id;
    // A null lookup breaks out of this block to the error path; the return at the end is the only
    // success exit.
    missingId: {
      // id is set before each lookup, so after a break it names the missing view; if both
      // headerText and search were absent, only headerText would be reported.
      id = R.id.headerText;
      TextViewSFUIDisplayThin headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.next;
      ShapeButtonSFUIDisplayBold next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by id lookup, so id still holds R.id.next here; a root
      // of another view type throws ClassCastException at this step.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.parentViews;
      LinearLayout parentViews = ViewBindings.findChildViewById(rootView, id);
      if (parentViews == null) {
        break missingId;
      }

      id = R.id.search;
      EditViewSFUIDisplayThin search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_action;
      LinearLayout searchAction = ViewBindings.findChildViewById(rootView, id);
      if (searchAction == null) {
        break missingId;
      }

      id = R.id.submodulesList;
      RecyclerView submodulesList = ViewBindings.findChildViewById(rootView, id);
      if (submodulesList == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned a view; rootView and parentLayout receive the
      // same ConstraintLayout.
      return new ActivityEventReservationGuestMemberBinding((ConstraintLayout) rootView, headerText,
          loading, next, parentLayout, parentViews, search, searchAction, submodulesList);
    }
    // Turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
