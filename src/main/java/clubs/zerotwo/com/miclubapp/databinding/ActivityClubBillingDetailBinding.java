/*
 * Inflates the activity_club_billing_detail layout and holds six of its child views in public
 * final fields. Either inflate overload leads to bind, which looks up each view by id and builds
 * an instance through the private constructor only when all are present; otherwise it throws with
 * the resource name of the first view not found. The root must be a RelativeLayout, and
 * parentLayout is a separate RelativeLayout found inside it, not the root itself.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;

public final class ActivityClubBillingDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView body;

  @NonNull
  public final LinearLayout buttonsParent;

  @NonNull
  public final ShapeButtonSFUIDisplayBold detailButton;

  @NonNull
  public final ProgressBar mServiceProgressView;

  /**
   * Found by id beneath the root, so it is a different view from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold payButton;

  private ActivityClubBillingDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView body, @NonNull LinearLayout buttonsParent,
      @NonNull ShapeButtonSFUIDisplayBold detailButton, @NonNull ProgressBar mServiceProgressView,
      @NonNull RelativeLayout parentLayout, @NonNull ShapeButtonSFUIDisplayBold payButton) {
    this.rootView = rootView;
    this.body = body;
    this.buttonsParent = buttonsParent;
    this.detailButton = detailButton;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubBillingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubBillingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; when attachToParent is true the root is added by
    // hand just below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_club_billing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubBillingDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so at a break it holds the id of the first view not found.
    // Example: a missing payButton leaves id equal to R.id.payButton after the five earlier
    // lookups succeeded.
    missingId: {
      id = R.id.body;
      WebView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.buttonsParent;
      LinearLayout buttonsParent = ViewBindings.findChildViewById(rootView, id);
      if (buttonsParent == null) {
        break missingId;
      }

      id = R.id.detailButton;
      ShapeButtonSFUIDisplayBold detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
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

      id = R.id.payButton;
      ShapeButtonSFUIDisplayBold payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new ActivityClubBillingDetailBinding((RelativeLayout) rootView, body, buttonsParent,
          detailButton, mServiceProgressView, parentLayout, payButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
