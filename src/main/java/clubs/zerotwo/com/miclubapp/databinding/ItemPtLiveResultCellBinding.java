/*
 * Binds the item_pt_live_result_cell layout, whose root is a ConstraintLayout, to ten typed child
 * views. These are a header image and text, a card, an image, a name and a result for each of two
 * teams, and a separate teamResult text. inflate builds the tree and hands it to bind, which looks
 * the views up in declaration order and builds the binding only if every one is found. The first
 * absent view aborts with a NullPointerException naming its id. parentCard is a CardView found
 * inside the root, so it is a different view from getRoot.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemPtLiveResultCellBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is not exposed as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextViewSFUIDisplayBold headerText;

  /**
   * A child view found by id, distinct from the ConstraintLayout root.
   */
  @NonNull
  public final CardView parentCard;

  @NonNull
  public final ImageView teamOneImage;

  @NonNull
  public final TextViewSFUIDisplayRegular teamOneName;

  @NonNull
  public final TextViewSFUIDisplayBold teamOneResult;

  /**
   * Has its own id and lookup, separate from the two per-team result views.
   */
  @NonNull
  public final TextViewSFUIDisplayBold teamResult;

  @NonNull
  public final ImageView teamTwoImage;

  @NonNull
  public final TextViewSFUIDisplayRegular teamTwoName;

  @NonNull
  public final TextViewSFUIDisplayBold teamTwoResult;

  /**
   * Only bind calls this, after all ten views were found non-null.
   */
  private ItemPtLiveResultCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerImage, @NonNull TextViewSFUIDisplayBold headerText,
      @NonNull CardView parentCard, @NonNull ImageView teamOneImage,
      @NonNull TextViewSFUIDisplayRegular teamOneName,
      @NonNull TextViewSFUIDisplayBold teamOneResult,
      @NonNull TextViewSFUIDisplayBold teamResult, @NonNull ImageView teamTwoImage,
      @NonNull TextViewSFUIDisplayRegular teamTwoName,
      @NonNull TextViewSFUIDisplayBold teamTwoResult) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerText = headerText;
    this.parentCard = parentCard;
    this.teamOneImage = teamOneImage;
    this.teamOneName = teamOneName;
    this.teamOneResult = teamOneResult;
    this.teamResult = teamResult;
    this.teamTwoImage = teamTwoImage;
    this.teamTwoName = teamTwoName;
    this.teamTwoResult = teamTwoResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given container layout params.
   */
  @NonNull
  public static ItemPtLiveResultCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ItemPtLiveResultCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the root, which bind needs; parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_pt_live_result_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPtLiveResultCellBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A break skips the return and goes to the error code below, with id set to the failing
    // lookup.
    missingId: {
      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextViewSFUIDisplayBold headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.teamOneImage;
      ImageView teamOneImage = ViewBindings.findChildViewById(rootView, id);
      if (teamOneImage == null) {
        break missingId;
      }

      id = R.id.teamOneName;
      TextViewSFUIDisplayRegular teamOneName = ViewBindings.findChildViewById(rootView, id);
      if (teamOneName == null) {
        break missingId;
      }

      id = R.id.teamOneResult;
      TextViewSFUIDisplayBold teamOneResult = ViewBindings.findChildViewById(rootView, id);
      if (teamOneResult == null) {
        break missingId;
      }

      id = R.id.teamResult;
      TextViewSFUIDisplayBold teamResult = ViewBindings.findChildViewById(rootView, id);
      if (teamResult == null) {
        break missingId;
      }

      id = R.id.teamTwoImage;
      ImageView teamTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (teamTwoImage == null) {
        break missingId;
      }

      id = R.id.teamTwoName;
      TextViewSFUIDisplayRegular teamTwoName = ViewBindings.findChildViewById(rootView, id);
      if (teamTwoName == null) {
        break missingId;
      }

      id = R.id.teamTwoResult;
      TextViewSFUIDisplayBold teamTwoResult = ViewBindings.findChildViewById(rootView, id);
      if (teamTwoResult == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all lookups passed.
      return new ItemPtLiveResultCellBinding((ConstraintLayout) rootView, headerImage, headerText,
          parentCard, teamOneImage, teamOneName, teamOneResult, teamResult, teamTwoImage,
          teamTwoName, teamTwoResult);
    }
    // Example: if teamOneName is missing, the search stops there, so teamOneResult onward are
    // never looked up, and its name is resolved here for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
