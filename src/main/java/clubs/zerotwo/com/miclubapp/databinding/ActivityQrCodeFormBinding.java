/*
 * Holds typed references to the fourteen child views of the activity_qr_code_form layout under a
 * ConstraintLayout root. Control always passes through bind: the one-argument inflate delegates to
 * the three-argument one, which inflates the layout, optionally attaches it, and hands the root to
 * bind. bind looks up each child in declaration order and either returns a fully populated
 * instance or throws for the first id it cannot find, so callers never see a partly filled
 * binding.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityQrCodeFormBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout of the inflated layout; it is a separate object from parentLayout,
   * which is a NestedScrollView found beneath it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditViewSFUIDisplayThin commentEditText;

  @NonNull
  public final TextViewSFUIDisplayRegular commentHeader;

  @NonNull
  public final ShapeButtonSFUIDisplayBold confirmButton;

  @NonNull
  public final ImageView imageViewPrev;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final LinearLayout optionsCollectionLinear;

  @NonNull
  public final TextViewSFUIDisplayRegular optionsHeaderLabel;

  @NonNull
  public final LinearLayout parentFieldsLayout;

  @NonNull
  public final NestedScrollView parentLayout;

  @NonNull
  public final LinearLayout parentPhoto;

  @NonNull
  public final TextViewSFUIDisplayRegular photoHeader;

  @NonNull
  public final ShapeButtonSFUIDisplayBold setFile;

  /**
   * Only bind calls this constructor, and it passes the views in the same order in which they were
   * looked up.
   */
  private ActivityQrCodeFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditViewSFUIDisplayThin commentEditText,
      @NonNull TextViewSFUIDisplayRegular commentHeader,
      @NonNull ShapeButtonSFUIDisplayBold confirmButton, @NonNull ImageView imageViewPrev,
      @NonNull LinearLayout linearLayout4, @NonNull ProgressBar mServiceProgressView,
      @NonNull TextViewSFUIDisplayBold noDataFoundText,
      @NonNull LinearLayout optionsCollectionLinear,
      @NonNull TextViewSFUIDisplayRegular optionsHeaderLabel,
      @NonNull LinearLayout parentFieldsLayout, @NonNull NestedScrollView parentLayout,
      @NonNull LinearLayout parentPhoto, @NonNull TextViewSFUIDisplayRegular photoHeader,
      @NonNull ShapeButtonSFUIDisplayBold setFile) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.commentHeader = commentHeader;
    this.confirmButton = confirmButton;
    this.imageViewPrev = imageViewPrev;
    this.linearLayout4 = linearLayout4;
    this.mServiceProgressView = mServiceProgressView;
    this.noDataFoundText = noDataFoundText;
    this.optionsCollectionLinear = optionsCollectionLinear;
    this.optionsHeaderLabel = optionsHeaderLabel;
    this.parentFieldsLayout = parentFieldsLayout;
    this.parentLayout = parentLayout;
    this.parentPhoto = parentPhoto;
    this.photoHeader = photoHeader;
    this.setFile = setFile;
  }

  /**
   * Returns the view the caller should place on screen; when inflate was called with
   * attachToParent true it is already a child of that parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ActivityQrCodeFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: inflating straight into the parent
    // would make the inflater return the parent instead of the layout's root, and bind needs the
    // root.
    View root = inflater.inflate(R.layout.activity_qr_code_form, parent, false);
    // A null parent combined with attachToParent true fails here on addView, after inflation has
    // already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a view inflated elsewhere, as long as it is a ConstraintLayout whose hierarchy
   * carries every id below; binding a different layout fails at the first absent id.
   */
  @NonNull
  public static ActivityQrCodeFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Every successful lookup falls through to the return at the end of the block, so code after
    // the block runs only on a failed lookup.
    missingId: {
      id = R.id.commentEditText;
      EditViewSFUIDisplayThin commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.commentHeader;
      TextViewSFUIDisplayRegular commentHeader = ViewBindings.findChildViewById(rootView, id);
      if (commentHeader == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      ShapeButtonSFUIDisplayBold confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.imageViewPrev;
      ImageView imageViewPrev = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPrev == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.optionsCollectionLinear;
      LinearLayout optionsCollectionLinear = ViewBindings.findChildViewById(rootView, id);
      if (optionsCollectionLinear == null) {
        break missingId;
      }

      id = R.id.optionsHeaderLabel;
      TextViewSFUIDisplayRegular optionsHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionsHeaderLabel == null) {
        break missingId;
      }

      id = R.id.parentFieldsLayout;
      LinearLayout parentFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFieldsLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      NestedScrollView parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentPhoto;
      LinearLayout parentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (parentPhoto == null) {
        break missingId;
      }

      id = R.id.photoHeader;
      TextViewSFUIDisplayRegular photoHeader = ViewBindings.findChildViewById(rootView, id);
      if (photoHeader == null) {
        break missingId;
      }

      id = R.id.setFile;
      ShapeButtonSFUIDisplayBold setFile = ViewBindings.findChildViewById(rootView, id);
      if (setFile == null) {
        break missingId;
      }

      // All fourteen lookups succeeded at this point; the cast to ConstraintLayout throws
      // ClassCastException if the root is of another type.
      return new ActivityQrCodeFormBinding((ConstraintLayout) rootView, commentEditText,
          commentHeader, confirmButton, imageViewPrev, linearLayout4, mServiceProgressView,
          noDataFoundText, optionsCollectionLinear, optionsHeaderLabel, parentFieldsLayout,
          parentLayout, parentPhoto, photoHeader, setFile);
    }
    // Resolves the numeric id kept in id to its resource name; if only setFile were absent,
    // thirteen lookups would succeed and the message would end with a name of the form
    // package:id/setFile.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the readable name, so the failure points at the view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
