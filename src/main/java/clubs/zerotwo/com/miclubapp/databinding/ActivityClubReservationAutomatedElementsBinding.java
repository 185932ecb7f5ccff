/*
 * Wraps the automated-elements reservation layout in a holder with a progress bar, a progress text
 * and a linear layout, plus its root. inflate builds the tree from its layout resource and calls
 * bind. bind looks up the three views by id in order and throws on the first missing one, naming
 * that id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubReservationAutomatedElementsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the incoming view to RelativeLayout, so the root must
   * be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayThin mTextProgressView;

  @NonNull
  public final LinearLayout parentLayout;

  private ActivityClubReservationAutomatedElementsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayThin mTextProgressView, @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.mTextProgressView = mTextProgressView;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubReservationAutomatedElementsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a root with no container LayoutParams that is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubReservationAutomatedElementsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_club_reservation_automated_elements, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubReservationAutomatedElementsBinding bind(@NonNull View rootView) {
    // Still holds the failing id after a break, which is the id the message names.
    int id;
    // Lookups stop at the first null. If mTextProgressView and parentLayout are both missing,
    // mTextProgressView is the one reported.
    missingId: {
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mTextProgressView;
      TextViewSFUIDisplayThin mTextProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mTextProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Reached only when all three views were found. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityClubReservationAutomatedElementsBinding((RelativeLayout) rootView,
          mServiceProgressView, mTextProgressView, parentLayout);
    }
    // Resolves the id to its resource name, or throws Resources.NotFoundException if the id is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
