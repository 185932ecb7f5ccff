/*
 * Binds the layout R.layout.activity_club_labor_detail_permission to typed fields for its progress
 * bar, card, text views and layout containers. Both inflate overloads funnel into bind. bind looks
 * up ten child views by ID under the given root and constructs the object only when all of them
 * are present. Any absent ID ends bind with a NullPointerException naming that resource, so a
 * returned instance never holds a null field.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;

public final class ActivityClubLaborDetailPermissionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts it to RelativeLayout before it is
   * stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout extraFieldsLinear;

  @NonNull
  public final CardView file;

  @NonNull
  public final ProgressBar mServiceProgressView;

  /**
   * Found by ID beneath the root, and a different field from rootView even though both have the
   * same type. getRoot returns rootView, not this view.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentStatus;

  @NonNull
  public final LinearLayout refreshView;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextViewSFUIDisplayBold textButton;

  @NonNull
  public final TextView textLabel;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null. It
   * does no lookups itself.
   */
  private ActivityClubLaborDetailPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout extraFieldsLinear, @NonNull CardView file,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout parentStatus, @NonNull LinearLayout refreshView,
      @NonNull TextView status, @NonNull TextView text1, @NonNull TextViewSFUIDisplayBold textButton,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.extraFieldsLinear = extraFieldsLinear;
    this.file = file;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentStatus = parentStatus;
    this.refreshView = refreshView;
    this.status = status;
    this.text1 = text1;
    this.textButton = textButton;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubLaborDetailPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment. The caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubLaborDetailPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent to supplying layout params only, so root is the layout's own root,
    // and that is the view bind needs. With true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_club_labor_detail_permission, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubLaborDetailPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // IDs are checked in this fixed order, and only the first absent one is reported. For example,
    // with both file and textButton missing, the message names file and textButton is never
    // searched.
    missingId: {
      id = R.id.extraFieldsLinear;
      LinearLayout extraFieldsLinear = ViewBindings.findChildViewById(rootView, id);
      if (extraFieldsLinear == null) {
        break missingId;
      }

      id = R.id.file;
      CardView file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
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

      id = R.id.parentStatus;
      LinearLayout parentStatus = ViewBindings.findChildViewById(rootView, id);
      if (parentStatus == null) {
        break missingId;
      }

      id = R.id.refreshView;
      LinearLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textButton;
      TextViewSFUIDisplayBold textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.textLabel;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. The cast throws ClassCastException unless
      // rootView is a RelativeLayout.
      return new ActivityClubLaborDetailPermissionBinding((RelativeLayout) rootView,
          extraFieldsLinear, file, mServiceProgressView, parentLayout, parentStatus, refreshView,
          status, text1, textButton, textLabel);
    }
    // Resolves the failed ID to its package:id/entry name. For example, it ends in id/refreshView
    // when that layout is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
