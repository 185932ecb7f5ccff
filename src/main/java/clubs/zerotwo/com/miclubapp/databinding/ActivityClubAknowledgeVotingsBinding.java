/*
 * Binds the activity_club_aknowledge_votings layout to typed fields: a RecyclerView list, a
 * category card with image and count text, a progress bar, a scroll view, a title button and two
 * layout containers. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind resolves nine children in a fixed order and constructs the binding only when all of
 * them exist. Any absent child aborts with a NullPointerException naming its id, and the root must
 * be a RelativeLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;

public final class ActivityClubAknowledgeVotingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds only the view itself; this binding sets no adapter or layout manager, so filling the
   * list is left to the caller.
   */
  @NonNull
  public final RecyclerView aknowledgeList;

  /**
   * Backed by the id card_category, so a missing card is reported under that snake-case name
   * rather than cardCategory.
   */
  @NonNull
  public final CardView cardCategory;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView countCategory;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final RelativeLayout parentImageCategory;

  /**
   * Located below the root by id, so it is a different view from rootView.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final NestedScrollView scrollView3;

  @NonNull
  public final ShapeButtonSFUIDisplayBold title;

  private ActivityClubAknowledgeVotingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView aknowledgeList, @NonNull CardView cardCategory,
      @NonNull ImageView categoryImage, @NonNull TextView countCategory,
      @NonNull ProgressBar mServiceProgressView, @NonNull RelativeLayout parentImageCategory,
      @NonNull RelativeLayout parentLayout, @NonNull NestedScrollView scrollView3,
      @NonNull ShapeButtonSFUIDisplayBold title) {
    this.rootView = rootView;
    this.aknowledgeList = aknowledgeList;
    this.cardCategory = cardCategory;
    this.categoryImage = categoryImage;
    this.countCategory = countCategory;
    this.mServiceProgressView = mServiceProgressView;
    this.parentImageCategory = parentImageCategory;
    this.parentLayout = parentLayout;
    this.scrollView3 = scrollView3;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubAknowledgeVotingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root carries no container layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubAknowledgeVotingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is wanted, so the parent only provides layout params
    // here, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_club_aknowledge_votings, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubAknowledgeVotingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view that was
    // not found, and the views already found are discarded.
    missingId: {
      id = R.id.aknowledgeList;
      RecyclerView aknowledgeList = ViewBindings.findChildViewById(rootView, id);
      if (aknowledgeList == null) {
        break missingId;
      }

      id = R.id.card_category;
      CardView cardCategory = ViewBindings.findChildViewById(rootView, id);
      if (cardCategory == null) {
        break missingId;
      }

      id = R.id.categoryImage;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.countCategory;
      TextView countCategory = ViewBindings.findChildViewById(rootView, id);
      if (countCategory == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentImageCategory;
      RelativeLayout parentImageCategory = ViewBindings.findChildViewById(rootView, id);
      if (parentImageCategory == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      NestedScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.title;
      ShapeButtonSFUIDisplayBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine checks pass, which is what backs the NonNull on every field;
      // the RelativeLayout cast fails with ClassCastException for any other root type.
      return new ActivityClubAknowledgeVotingsBinding((RelativeLayout) rootView, aknowledgeList,
          cardCategory, categoryImage, countCategory, mServiceProgressView, parentImageCategory,
          parentLayout, scrollView3, title);
    }
    // Runs only after a break; the resource name, for example one ending in id/countCategory,
    // points the thrown message at the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
