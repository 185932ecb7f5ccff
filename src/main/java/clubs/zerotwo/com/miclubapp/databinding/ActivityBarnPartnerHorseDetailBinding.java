/*
 * Binds the views of the partner horse detail layout. The inflate overloads build the tree from
 * R.layout.activity_barn_partner_horse_detail and give its root to bind, which also accepts a tree
 * inflated elsewhere. bind looks up fifteen required views, from the labels to the category list
 * and the image, and leaves its labeled block at the first one not found, with the error message
 * carrying that view's resource name. When every lookup succeeds, the private constructor stores
 * them with the root in public final fields that never change. Callers use those fields and
 * getRoot from then on.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ActivityBarnPartnerHorseDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular bottomLeftLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular bottomRightLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular firstLabel;

  @NonNull
  public final CardView headerCardParent;

  /**
   * Bound as TextViewSFUIDisplayBold, while the numbered and bottom labels are
   * TextViewSFUIDisplayRegular; the view under each id must match its field's class, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextViewSFUIDisplayBold headerCategories;

  @NonNull
  public final LinearLayout linearTopInfo;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final ImageView mainHorseImage;

  @NonNull
  public final TextViewSFUIDisplayBold noDataFoundText;

  @NonNull
  public final CardView parentCardHorseImage;

  /**
   * Looked up by id among the root's children, so it is a view below rootView, not the root
   * itself, though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout parentLinearBottomInfo;

  @NonNull
  public final RecyclerView recyclerCategories;

  @NonNull
  public final TextViewSFUIDisplayRegular secondLabel;

  @NonNull
  public final TextViewSFUIDisplayRegular thirdLabel;

  private ActivityBarnPartnerHorseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular bottomLeftLabel,
      @NonNull TextViewSFUIDisplayRegular bottomRightLabel,
      @NonNull TextViewSFUIDisplayRegular firstLabel, @NonNull CardView headerCardParent,
      @NonNull TextViewSFUIDisplayBold headerCategories, @NonNull LinearLayout linearTopInfo,
      @NonNull ProgressBar mServiceProgressView, @NonNull ImageView mainHorseImage,
      @NonNull TextViewSFUIDisplayBold noDataFoundText, @NonNull CardView parentCardHorseImage,
      @NonNull ConstraintLayout parentLayout, @NonNull LinearLayout parentLinearBottomInfo,
      @NonNull RecyclerView recyclerCategories, @NonNull TextViewSFUIDisplayRegular secondLabel,
      @NonNull TextViewSFUIDisplayRegular thirdLabel) {
    this.rootView = rootView;
    this.bottomLeftLabel = bottomLeftLabel;
    this.bottomRightLabel = bottomRightLabel;
    this.firstLabel = firstLabel;
    this.headerCardParent = headerCardParent;
    this.headerCategories = headerCategories;
    this.linearTopInfo = linearTopInfo;
    this.mServiceProgressView = mServiceProgressView;
    this.mainHorseImage = mainHorseImage;
    this.noDataFoundText = noDataFoundText;
    this.parentCardHorseImage = parentCardHorseImage;
    this.parentLayout = parentLayout;
    this.parentLinearBottomInfo = parentLinearBottomInfo;
    this.recyclerCategories = recyclerCategories;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarnPartnerHorseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false means the root has no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarnPartnerHorseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root instead of parent, so bind works on the
    // layout's own tree; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_barn_partner_horse_detail, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarnPartnerHorseDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go in the fixed order below, and that order picks the id named on failure. With
      // bottomLeftLabel and thirdLabel both absent, the message names bottomLeftLabel. A root that
      // is not a ViewGroup also fails here, since findChildViewById searches only its children.
      id = R.id.bottomLeftLabel;
      TextViewSFUIDisplayRegular bottomLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftLabel == null) {
        break missingId;
      }

      id = R.id.bottomRightLabel;
      TextViewSFUIDisplayRegular bottomRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLabel == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextViewSFUIDisplayRegular firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.headerCardParent;
      CardView headerCardParent = ViewBindings.findChildViewById(rootView, id);
      if (headerCardParent == null) {
        break missingId;
      }

      id = R.id.headerCategories;
      TextViewSFUIDisplayBold headerCategories = ViewBindings.findChildViewById(rootView, id);
      if (headerCategories == null) {
        break missingId;
      }

      id = R.id.linearTopInfo;
      LinearLayout linearTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearTopInfo == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.mainHorseImage;
      // findChildViewById returns the first match in child order, so if two children each hold
      // this id, the image under the earlier child is the one bound.
      ImageView mainHorseImage = ViewBindings.findChildViewById(rootView, id);
      if (mainHorseImage == null) {
        break missingId;
      }

      id = R.id.noDataFoundText;
      TextViewSFUIDisplayBold noDataFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundText == null) {
        break missingId;
      }

      id = R.id.parentCardHorseImage;
      CardView parentCardHorseImage = ViewBindings.findChildViewById(rootView, id);
      if (parentCardHorseImage == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentLinearBottomInfo;
      LinearLayout parentLinearBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentLinearBottomInfo == null) {
        break missingId;
      }

      id = R.id.recyclerCategories;
      RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategories == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextViewSFUIDisplayRegular secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextViewSFUIDisplayRegular thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException after all the lookups have passed.
      return new ActivityBarnPartnerHorseDetailBinding((ConstraintLayout) rootView, bottomLeftLabel,
          bottomRightLabel, firstLabel, headerCardParent, headerCategories, linearTopInfo,
          mServiceProgressView, mainHorseImage, noDataFoundText, parentCardHorseImage, parentLayout,
          parentLinearBottomInfo, recyclerCategories, secondLabel, thirdLabel);
    }
    // id is the last value set before the break. If only recyclerCategories is missing, the
    // message ends in id/recyclerCategories.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
