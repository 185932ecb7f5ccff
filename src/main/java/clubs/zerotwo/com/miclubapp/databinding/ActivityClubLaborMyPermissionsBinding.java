/*
 * Binds the layout R.layout.activity_club_labor_my_permissions, exposing its two RecyclerViews,
 * progress bar, text view and inner RelativeLayout as fields. Both inflate overloads end in bind.
 * bind resolves the five child views in order and throws on the first missing one, so the private
 * constructor only ever receives non-null views.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ActivityClubLaborMyPermissionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayThin noReservationText;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final RecyclerView recyclerTabs;

  /**
   * Private, so every instance comes from bind with all five views already found. It only stores
   * the references.
   */
  private ActivityClubLaborMyPermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayThin noReservationText, @NonNull RelativeLayout parentLayout,
      @NonNull RecyclerView recyclerItems, @NonNull RecyclerView recyclerTabs) {
    this.rootView = rootView;
    this.mServiceProgressView = mServiceProgressView;
    this.noReservationText = noReservationText;
    this.parentLayout = parentLayout;
    this.recyclerItems = recyclerItems;
    this.recyclerTabs = recyclerTabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubLaborMyPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubLaborMyPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment is left to the addView
    // below, so that root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_club_labor_my_permissions, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubLaborMyPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // recyclerItems is searched before recyclerTabs, so if both are absent the exception names
    // recyclerItems.
    missingId: {
      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noReservationText;
      TextViewSFUIDisplayThin noReservationText = ViewBindings.findChildViewById(rootView, id);
      if (noReservationText == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.recyclerTabs;
      RecyclerView recyclerTabs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTabs == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout, or a ClassCastException is thrown.
      return new ActivityClubLaborMyPermissionsBinding((RelativeLayout) rootView,
          mServiceProgressView, noReservationText, parentLayout, recyclerItems, recyclerTabs);
    }
    // Builds the message from the failed ID's full resource name, such as one ending in
    // id/noReservationText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
