/*
 * Inflates the activity_club_change_photo_user layout and holds ten of its child views in public
 * final fields, among them a circular image view, a WebView and four buttons of the same custom
 * type. The inflate overloads build the view tree and pass its root to bind, which finds each view
 * by id in a fixed order and calls the private constructor only after all ten are found. The first
 * miss stops the lookups and throws a NullPointerException naming that view's resource, so a
 * returned binding never has a null field. Nothing in an instance changes after construction.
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
import clubs.zerotwo.com.miclubapp.fontedViews.ClubCircularImageView;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;

public final class ActivityClubChangePhotoUserBinding implements ViewBinding {
  /**
   * Distinct from the field relativeLayout, which is a child found by id; getRoot returns this
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold cancelButton;

  @NonNull
  public final ShapeButtonSFUIDisplayBold changePhoto;

  @NonNull
  public final ClubCircularImageView imageViewPrev;

  @NonNull
  public final WebView instructions;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LinearLayout parentphoto;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ShapeButtonSFUIDisplayBold sendButton;

  /**
   * Called only from bind, so every argument has already been checked for null; the argument order
   * must match the call in bind.
   */
  private ActivityClubChangePhotoUserBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull ShapeButtonSFUIDisplayBold cancelButton,
      @NonNull ShapeButtonSFUIDisplayBold changePhoto,
      @NonNull ClubCircularImageView imageViewPrev, @NonNull WebView instructions,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentLayout,
      @NonNull LinearLayout parentphoto, @NonNull RelativeLayout relativeLayout,
      @NonNull ShapeButtonSFUIDisplayBold sendButton) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.changePhoto = changePhoto;
    this.imageViewPrev = imageViewPrev;
    this.instructions = instructions;
    this.mServiceProgressView = mServiceProgressView;
    this.parentLayout = parentLayout;
    this.parentphoto = parentphoto;
    this.relativeLayout = relativeLayout;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubChangePhotoUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and the caller decides where to
    // add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubChangePhotoUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; attachToParent is carried out below by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_club_change_photo_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is not found, this throws after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityClubChangePhotoUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null lookup control leaves the block with id still holding that lookup's id. Example:
    // if changePhoto is absent, buttonLayout and cancelButton were found, id equals
    // R.id.changePhoto, and the seven later lookups never run.
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ShapeButtonSFUIDisplayBold cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.changePhoto;
      ShapeButtonSFUIDisplayBold changePhoto = ViewBindings.findChildViewById(rootView, id);
      if (changePhoto == null) {
        break missingId;
      }

      id = R.id.imageViewPrev;
      ClubCircularImageView imageViewPrev = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPrev == null) {
        break missingId;
      }

      id = R.id.instructions;
      WebView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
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

      id = R.id.parentphoto;
      LinearLayout parentphoto = ViewBindings.findChildViewById(rootView, id);
      if (parentphoto == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ShapeButtonSFUIDisplayBold sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast throws ClassCastException for any
      // other root type.
      return new ActivityClubChangePhotoUserBinding((RelativeLayout) rootView, buttonLayout,
          cancelButton, changePhoto, imageViewPrev, instructions, mServiceProgressView,
          parentLayout, parentphoto, relativeLayout, sendButton);
    }
    // Converts the id left by the failed step into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
