/*
 * Binds the fourteen child views of the fragment_battery_first_screen layout to typed fields.
 * These are texts and images around a battery view, a history card with an arrow and title, a
 * no-data text, an info container, a list and a send button. Callers inflate through either
 * inflate method, which passes the new root to bind, or call bind on a view that is already
 * inflated. bind resolves every id in a fixed order and throws a NullPointerException naming the
 * first one that is missing. Only when all fourteen are found does it build the instance, whose
 * final fields never change afterward.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class FragmentBatteryFirstScreenBinding implements ViewBinding {
  /**
   * Not looked up like the other views: bind takes it from its argument by cast, so getRoot
   * returns exactly the view bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular batteryHeaderText;

  @NonNull
  public final ImageView batteryImageSuccess;

  @NonNull
  public final TextViewSFUIDisplayRegular batterySuccessText;

  @NonNull
  public final RelativeLayout batteryView;

  @NonNull
  public final ImageView historyArrow;

  @NonNull
  public final CardView historyContainer;

  @NonNull
  public final ImageView historyLeftImage;

  @NonNull
  public final TextViewSFUIDisplayBold historyTitle;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final LinearLayout parentInfo;

  @NonNull
  public final RecyclerView recyclerBatteries;

  @NonNull
  public final CardView sendBtn;

  @NonNull
  public final TextViewSFUIDisplayBold sendBtnText;

  @NonNull
  public final LinearLayout withBatteryView;

  private FragmentBatteryFirstScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular batteryHeaderText, @NonNull ImageView batteryImageSuccess,
      @NonNull TextViewSFUIDisplayRegular batterySuccessText, @NonNull RelativeLayout batteryView,
      @NonNull ImageView historyArrow, @NonNull CardView historyContainer,
      @NonNull ImageView historyLeftImage, @NonNull TextViewSFUIDisplayBold historyTitle,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull LinearLayout parentInfo,
      @NonNull RecyclerView recyclerBatteries, @NonNull CardView sendBtn,
      @NonNull TextViewSFUIDisplayBold sendBtnText, @NonNull LinearLayout withBatteryView) {
    this.rootView = rootView;
    this.batteryHeaderText = batteryHeaderText;
    this.batteryImageSuccess = batteryImageSuccess;
    this.batterySuccessText = batterySuccessText;
    this.batteryView = batteryView;
    this.historyArrow = historyArrow;
    this.historyContainer = historyContainer;
    this.historyLeftImage = historyLeftImage;
    this.historyTitle = historyTitle;
    this.noDataFoundText = noDataFoundText;
    this.parentInfo = parentInfo;
    this.recyclerBatteries = recyclerBatteries;
    this.sendBtn = sendBtn;
    this.sendBtnText = sendBtnText;
    this.withBatteryView = withBatteryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut for the three-argument form with no parent and no attaching, so the returned root
   * has no container layout parameters until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentBatteryFirstScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryFirstScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching is done by the explicit addView
    // below, so the inflater always returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_battery_first_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this line
      // throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryFirstScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported below.
    int id;
    // Breaking out of this labeled block is the only way to reach the error path; falling through
    // is impossible because the block ends in a return.
    missingId: {
      id = R.id.batteryHeaderText;
      // The view is searched for among rootView's descendants; a match with this id whose class is
      // not TextViewSFUIDisplayRegular fails the assignment with a ClassCastException, not with
      // the missing-view error.
      TextViewSFUIDisplayRegular batteryHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (batteryHeaderText == null) {
        break missingId;
      }

      id = R.id.batteryImageSuccess;
      ImageView batteryImageSuccess = ViewBindings.findChildViewById(rootView, id);
      if (batteryImageSuccess == null) {
        break missingId;
      }

      id = R.id.batterySuccessText;
      TextViewSFUIDisplayRegular batterySuccessText = ViewBindings.findChildViewById(rootView, id);
      if (batterySuccessText == null) {
        break missingId;
      }

      id = R.id.batteryView;
      RelativeLayout batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.historyArrow;
      ImageView historyArrow = ViewBindings.findChildViewById(rootView, id);
      if (historyArrow == null) {
        break missingId;
      }

      id = R.id.historyContainer;
      CardView historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.historyLeftImage;
      ImageView historyLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (historyLeftImage == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextViewSFUIDisplayBold historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentInfo;
      LinearLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentInfo == null) {
        break missingId;
      }

      id = R.id.recyclerBatteries;
      RecyclerView recyclerBatteries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBatteries == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      CardView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.sendBtnText;
      TextViewSFUIDisplayBold sendBtnText = ViewBindings.findChildViewById(rootView, id);
      if (sendBtnText == null) {
        break missingId;
      }

      id = R.id.withBatteryView;
      LinearLayout withBatteryView = ViewBindings.findChildViewById(rootView, id);
      if (withBatteryView == null) {
        break missingId;
      }

      // Runs only when none of the fourteen lookups broke out, so every argument here is non-null,
      // as the constructor's annotations require.
      return new FragmentBatteryFirstScreenBinding((ConstraintLayout) rootView, batteryHeaderText,
          batteryImageSuccess, batterySuccessText, batteryView, historyArrow, historyContainer,
          historyLeftImage, historyTitle, noDataFoundText, parentInfo, recyclerBatteries, sendBtn,
          sendBtnText, withBatteryView);
    }
    // id still holds the id of the lookup that failed, because each step assigns it just before
    // searching; for example, a missing historyArrow leaves R.id.historyArrow here.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than a null result, so a caller of bind or
    // inflate never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
