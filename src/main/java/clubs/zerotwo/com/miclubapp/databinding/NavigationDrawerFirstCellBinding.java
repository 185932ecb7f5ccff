/*
 * Turns the navigation_drawer_first_cell layout into typed view references. inflate builds the
 * tree and passes its root to bind, which finds six children by id and stores them in final public
 * fields. The six are two ShapeButtonSFUIDisplayBold buttons, a thin text view, a
 * ClubCircularImageView, a ProgressBar and an inner RelativeLayout. parentLayout is the root
 * itself, cast rather than looked up, so it and getRoot() are one object. Any missing child stops
 * bind with a NullPointerException naming its id.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubCircularImageView;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class NavigationDrawerFirstCellBinding implements ViewBinding {
  /**
   * Same object as parentLayout, because bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButtonSFUIDisplayBold changeAction;

  @NonNull
  public final ShapeButtonSFUIDisplayBold changeClub;

  @NonNull
  public final TextViewSFUIDisplayThin memberName;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ClubCircularImageView photoImage;

  @NonNull
  public final ProgressBar progressPhoto;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Private; bind calls it only once every child has been found.
   */
  private NavigationDrawerFirstCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButtonSFUIDisplayBold changeAction,
      @NonNull ShapeButtonSFUIDisplayBold changeClub, @NonNull TextViewSFUIDisplayThin memberName,
      @NonNull RelativeLayout parentLayout, @NonNull ClubCircularImageView photoImage,
      @NonNull ProgressBar progressPhoto, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.changeAction = changeAction;
    this.changeClub = changeClub;
    this.memberName = memberName;
    this.parentLayout = parentLayout;
    this.photoImage = photoImage;
    this.progressPhoto = progressPhoto;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerFirstCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerFirstCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the addView call, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_drawer_first_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerFirstCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checked in this order. If changeClub and progressPhoto are both absent, the error names
      // changeClub, because the block breaks at the first failure.
      id = R.id.changeAction;
      ShapeButtonSFUIDisplayBold changeAction = ViewBindings.findChildViewById(rootView, id);
      if (changeAction == null) {
        break missingId;
      }

      id = R.id.changeClub;
      ShapeButtonSFUIDisplayBold changeClub = ViewBindings.findChildViewById(rootView, id);
      if (changeClub == null) {
        break missingId;
      }

      id = R.id.memberName;
      TextViewSFUIDisplayThin memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      // Not a lookup. The root is cast and reused, so this step cannot break out, and the
      // following lookups continue with id unchanged until photoImage.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.photoImage;
      ClubCircularImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.progressPhoto;
      ProgressBar progressPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressPhoto == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      // A separate child found by its own id, not the root. Both relativeLayout and parentLayout
      // are RelativeLayouts, so only the lookup tells them apart.
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      return new NavigationDrawerFirstCellBinding((RelativeLayout) rootView, changeAction,
          changeClub, memberName, parentLayout, photoImage, progressPhoto, relativeLayout);
    }
    // Only reached by a break, so id holds the first absent view, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
