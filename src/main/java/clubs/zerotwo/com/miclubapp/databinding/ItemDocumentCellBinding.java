/*
 * Gives typed access to the child views of the item_document_cell layout, whose root must be a
 * RelativeLayout. The inflate methods create the layout and pass its root to bind. bind finds each
 * required child by id and either builds an immutable instance or throws, naming the first view it
 * could not find.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubLinearLayout;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;

public final class ItemDocumentCellBinding implements ViewBinding {
  /**
   * Root the binding was built from. parentLayout holds the same instance, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayThin fourthLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout imageView2;

  @NonNull
  public final ClubLinearLayout linearLayout3;

  @NonNull
  public final ShapeButtonSFUIDisplayBold mainButton;

  @NonNull
  public final TextViewSFUIDisplayThin mainLabel;

  /**
   * Filled in bind with the root view itself rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextViewSFUIDisplayThin secondaryLabel;

  @NonNull
  public final TextViewSFUIDisplayThin thirdLabel;

  private ItemDocumentCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSFUIDisplayThin fourthLabel, @NonNull ImageView image,
      @NonNull ImageView imageView, @NonNull RelativeLayout imageView2,
      @NonNull ClubLinearLayout linearLayout3, @NonNull ShapeButtonSFUIDisplayBold mainButton,
      @NonNull TextViewSFUIDisplayThin mainLabel, @NonNull RelativeLayout parentLayout,
      @NonNull ProgressBar progress, @NonNull TextViewSFUIDisplayThin secondaryLabel,
      @NonNull TextViewSFUIDisplayThin thirdLabel) {
    this.rootView = rootView;
    this.fourthLabel = fourthLabel;
    this.image = image;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.linearLayout3 = linearLayout3;
    this.mainButton = mainButton;
    this.mainLabel = mainLabel;
    this.parentLayout = parentLayout;
    this.progress = progress;
    this.secondaryLabel = secondaryLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so the root gets layout params from the parent's type, but never
    // attached by the inflater, so the root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.item_document_cell, parent, false);
    // A null parent with attachToParent true makes this addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below assigns id first, so a break to the error path leaves id naming the absent
    // view. Views already found are then discarded.
    missingId: {
      id = R.id.fourthLabel;
      TextViewSFUIDisplayThin fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Read as a RelativeLayout. The assignment casts the found view, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      id = R.id.imageView2;
      RelativeLayout imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      ClubLinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.mainButton;
      ShapeButtonSFUIDisplayBold mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      TextViewSFUIDisplayThin mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      // Cast rather than looked up. A root of another type throws ClassCastException here, but
      // only after the seven lookups above have all succeeded.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      TextViewSFUIDisplayThin secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextViewSFUIDisplayThin thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      return new ItemDocumentCellBinding((RelativeLayout) rootView, fourthLabel, image, imageView,
          imageView2, linearLayout3, mainButton, mainLabel, parentLayout, progress, secondaryLabel,
          thirdLabel);
    }
    // Example: if thirdLabel were absent, the earlier lookups succeed, id stays R.id.thirdLabel,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a returned binding never carries a null view, so callers can use every
    // field without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
