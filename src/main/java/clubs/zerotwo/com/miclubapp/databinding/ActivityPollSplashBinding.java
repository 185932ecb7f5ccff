/*
 * Binds the poll splash screen: a promo image, two buttons in a container (one to the poll, one to
 * the main menu) and a progress bar. inflate builds activity_poll_splash and hands the root to
 * bind, which looks up five children by id, uses the root itself as parentLayout, and throws with
 * the resource name of the first view that is missing.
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

public final class ActivityPollSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsPoll;

  @NonNull
  public final ShapeButtonSFUIDisplayBold goMainMenu;

  @NonNull
  public final ShapeButtonSFUIDisplayBold goPoll;

  @NonNull
  public final ImageView imagePromo;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * Private: only bind creates instances, after all five looked-up views were found.
   */
  private ActivityPollSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsPoll, @NonNull ShapeButtonSFUIDisplayBold goMainMenu,
      @NonNull ShapeButtonSFUIDisplayBold goPoll, @NonNull ImageView imagePromo,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.buttonsPoll = buttonsPoll;
    this.goMainMenu = goMainMenu;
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
  public static ActivityPollSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null for addView. The inflater still gets
   * parent so the root's layout params suit that container.
   */
  @NonNull
  public static ActivityPollSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_poll_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPollSplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    missingId: {
      // Views are checked in this order, so only the first missing one is named in the error.
      id = R.id.buttonsPoll;
      LinearLayout buttonsPoll = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPoll == null) {
        break missingId;
      }

      id = R.id.goMainMenu;
      ShapeButtonSFUIDisplayBold goMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (goMainMenu == null) {
        break missingId;
      }

      id = R.id.goPoll;
      ShapeButtonSFUIDisplayBold goPoll = ViewBindings.findChildViewById(rootView, id);
      if (goPoll == null) {
        break missingId;
      }

      id = R.id.imagePromo;
      ImageView imagePromo = ViewBindings.findChildViewById(rootView, id);
      if (imagePromo == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      // The root doubles as parentLayout, so this field and getRoot() return the same view. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new ActivityPollSplashBinding((RelativeLayout) rootView, buttonsPoll, goMainMenu,
          goPoll, imagePromo, mServiceProgressView, parentLayout);
    }
    // For example, if goPoll was absent, id still holds that view's id, and the message shows its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
