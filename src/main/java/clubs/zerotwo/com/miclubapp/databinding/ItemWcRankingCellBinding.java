/*
 * Binds the ranking cell layout to typed references under a ConstraintLayout root. These cover a
 * name text, a points text, a ranking position text, two images and three RelativeLayout
 * containers. Inflate builds the hierarchy from R.layout.item_wc_ranking_cell, and bind resolves
 * each child by id. Bind throws a NullPointerException with the resource name of the first view
 * missing. The root is stored twice: as the private rootView returned by getRoot and as the public
 * parentCard.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

public final class ItemWcRankingCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewSFUIDisplayRegular name;

  /**
   * Holds the root ConstraintLayout itself, the same instance getRoot() returns, not a child found
   * by id.
   */
  @NonNull
  public final ConstraintLayout parentCard;

  @NonNull
  public final RelativeLayout parentInfo;

  @NonNull
  public final RelativeLayout parentPoints;

  @NonNull
  public final RelativeLayout parentRanking;

  @NonNull
  public final ImageView pointImage;

  @NonNull
  public final TextViewSFUIDisplayBold points;

  @NonNull
  public final TextViewSFUIDisplayBold rankingPosition;

  @NonNull
  public final ImageView userIcon;

  /**
   * Private; bind is its sole caller here and passes only views it has already checked for null.
   */
  private ItemWcRankingCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewSFUIDisplayRegular name, @NonNull ConstraintLayout parentCard,
      @NonNull RelativeLayout parentInfo, @NonNull RelativeLayout parentPoints,
      @NonNull RelativeLayout parentRanking, @NonNull ImageView pointImage,
      @NonNull TextViewSFUIDisplayBold points, @NonNull TextViewSFUIDisplayBold rankingPosition,
      @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.name = name;
    this.parentCard = parentCard;
    this.parentInfo = parentInfo;
    this.parentPoints = parentPoints;
    this.parentRanking = parentRanking;
    this.pointImage = pointImage;
    this.points = points;
    this.rankingPosition = rankingPosition;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWcRankingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWcRankingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves the root's layout attributes against the
    // parent while still returning the root itself. The manual addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wc_ranking_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWcRankingCellBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block to the error path, and success returns from
    // inside it. The lookups run in the order name, parentInfo, parentPoints, parentRanking,
    // pointImage, points, rankingPosition, userIcon. So with parentInfo absent, the message names
    // id/parentInfo even if later views are missing too.
    missingId: {
      id = R.id.name;
      TextViewSFUIDisplayRegular name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast comes right after the name lookup. A root of another ViewGroup type that does
      // contain name therefore throws a ClassCastException here, before any later child is
      // checked.
      ConstraintLayout parentCard = (ConstraintLayout) rootView;

      id = R.id.parentInfo;
      RelativeLayout parentInfo = ViewBindings.findChildViewById(rootView, id);
      if (parentInfo == null) {
        break missingId;
      }

      id = R.id.parentPoints;
      RelativeLayout parentPoints = ViewBindings.findChildViewById(rootView, id);
      if (parentPoints == null) {
        break missingId;
      }

      id = R.id.parentRanking;
      RelativeLayout parentRanking = ViewBindings.findChildViewById(rootView, id);
      if (parentRanking == null) {
        break missingId;
      }

      id = R.id.pointImage;
      ImageView pointImage = ViewBindings.findChildViewById(rootView, id);
      if (pointImage == null) {
        break missingId;
      }

      id = R.id.points;
      TextViewSFUIDisplayBold points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.rankingPosition;
      TextViewSFUIDisplayBold rankingPosition = ViewBindings.findChildViewById(rootView, id);
      if (rankingPosition == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      return new ItemWcRankingCellBinding((ConstraintLayout) rootView, name, parentCard,
          parentInfo, parentPoints, parentRanking, pointImage, points, rankingPosition, userIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
