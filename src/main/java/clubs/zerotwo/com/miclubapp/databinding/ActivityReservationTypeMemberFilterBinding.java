/*
 * Binds the activity_reservation_type_member_filter layout to ten typed, required child views so
 * callers can use them as fields instead of looking them up again. Callers either inflate the
 * layout through one of the two inflate overloads, both of which end in bind, or pass an already
 * inflated root straight to bind. bind resolves each id in a fixed order and builds an instance
 * only when every view is present. Otherwise it throws a NullPointerException that names the first
 * absent id. The layout's root must be a RelativeLayout, which getRoot returns.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityReservationTypeMemberFilterBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, so callers can read the root but not replace it; it
   * is the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every view field is public final and set once in the constructor, so after bind returns a
   * binding always points at the same view instances.
   */
  @NonNull
  public final RelativeLayout clockContainerParent;

  @NonNull
  public final ShapeButtonSFUIDisplayBold filterButton;

  @NonNull
  public final EditViewSFUIDisplayThin filterText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CardView parentLayoutres;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final NestedScrollView scrollView3;

  @NonNull
  public final TextViewSFUIDisplayThin textView;

  private ActivityReservationTypeMemberFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clockContainerParent, @NonNull ShapeButtonSFUIDisplayBold filterButton,
      @NonNull EditViewSFUIDisplayThin filterText, @NonNull RecyclerView listView,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull CardView parentLayoutres, @NonNull RelativeLayout relativeLayout2,
      @NonNull NestedScrollView scrollView3, @NonNull TextViewSFUIDisplayThin textView) {
    this.rootView = rootView;
    this.clockContainerParent = clockContainerParent;
    this.filterButton = filterButton;
    this.filterText = filterText;
    this.listView = listView;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentLayoutres = parentLayoutres;
    this.relativeLayout2 = relativeLayout2;
    this.scrollView3 = scrollView3;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservationTypeMemberFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationTypeMemberFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the inflater returns the layout's own root rather
    // than the parent; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_reservation_type_member_filter, parent, false);
    // Attaching happens by hand after inflation, and if attachToParent is true with a null parent,
    // addView throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationTypeMemberFilterBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so when a break leaves the block it still holds the id
    // that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the rest, so only the first
    // missing view in this order is reported; for example, if both filterButton and textView are
    // absent, the message names filterButton.
    missingId: {
      id = R.id.clockContainerParent;
      RelativeLayout clockContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (clockContainerParent == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ShapeButtonSFUIDisplayBold filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterText;
      EditViewSFUIDisplayThin filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentLayoutres;
      CardView parentLayoutres = ViewBindings.findChildViewById(rootView, id);
      if (parentLayoutres == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      NestedScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextViewSFUIDisplayThin textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even if all ten
      // children were found.
      return new ActivityReservationTypeMemberFilterBinding((RelativeLayout) rootView,
          clockContainerParent, filterButton, filterText, listView, mServiceProgressView,
          parentLayout, parentLayoutres, relativeLayout2, scrollView3, textView);
    }
    // getResourceName returns the package:type/entry form, so a missing filterText produces a
    // message ending in id/filterText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
