/*
 * Holds typed references to the lock-splash screen's views, with a RelativeLayout as the root.
 * Inflation through either inflate overload ends in bind, which looks up five child views by id.
 * It returns a binding only if all five are present and otherwise throws a NullPointerException
 * naming the first missing one.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;

public final class ActivityLockSplashBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsPoll;

  @NonNull
  public final ShapeButtonSFUIDisplayBold goPoll;

  @NonNull
  public final ImageView imagePromo;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * The constructor is private, so every instance comes from bind with all views already checked
   * for null.
   */
  private ActivityLockSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsPoll, @NonNull ShapeButtonSFUIDisplayBold goPoll,
      @NonNull ImageView imagePromo, @NonNull ProgressBar mServiceProgressView,
      @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.buttonsPoll = buttonsPoll;
    this.goPoll = goPoll;
    this.imagePromo = imagePromo;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's root that bind expects.
    // When attachToParent is true, the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_lock_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order, and the first missing view ends the block. For example, if
    // imagePromo is absent, buttonsPoll and goPoll are found and then dropped, and id holds
    // R.id.imagePromo.
    missingId: {
      id = R.id.buttonsPoll;
      LinearLayout buttonsPoll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsPoll == null) {
        break missingId;
      }

      id = R.id.goPoll;
      // A view declared under this id with a different type fails at this cast rather than on the
      // null check.
      ShapeButtonSFUIDisplayBold goPoll = (ShapeButtonSFUIDisplayBold) ViewBindings.findChildViewById(rootView, id);
      if (goPoll == null) {
        break missingId;
      }

      id = R.id.imagePromo;
      ImageView imagePromo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePromo == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Runs only when all five lookups have succeeded.
      return new ActivityLockSplashBinding((RelativeLayout) rootView, buttonsPoll, goPoll,
          imagePromo, mServiceProgressView, parentLayout);
    }
    // The id left over from the failed lookup is turned into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
