/*
 * Binds the views of the activity_club_aknowledge_detail layout to typed, non-null fields, so
 * callers reach them without repeated lookups. The inflate methods build the view tree and pass
 * its root to bind. A caller that already has an inflated root can call bind directly. bind looks
 * up eleven child views in a fixed order and builds the object only when every one is found.
 * Otherwise it throws, naming the first absent id. The root must be a RelativeLayout.
 */
package clubs.zerotwo.com.miclubapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;

/**
 * Instances come only from bind, because the constructor is private, so every field holds a view
 * that was found under one root.
 */
public final class ActivityClubAknowledgeDetailBinding implements ViewBinding {
  /**
   * This is the inflated layout root returned by getRoot, and the other fields point at views
   * inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final ProgressBar categoryProgress;

  @NonNull
  public final ProgressBar mServiceProgressView;

  @NonNull
  public final CardView parentComment;

  @NonNull
  public final LinearLayout parentExtraItems;

  @NonNull
  public final RelativeLayout parentImageCategory;

  /**
   * Found by a lookup beneath the root rather than taken from the root itself, so it is a distinct
   * view from rootView.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final NestedScrollView scrollView3;

  @NonNull
  public final ShapeButtonSFUIDisplayBold title;

  @NonNull
  public final TextViewSFUIDisplayRegular title1;

  @NonNull
  public final TextViewSFUIDisplayRegular title2;

  private ActivityClubAknowledgeDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView categoryImage, @NonNull ProgressBar categoryProgress,
      @NonNull ProgressBar mServiceProgressView, @NonNull CardView parentComment,
      @NonNull LinearLayout parentExtraItems, @NonNull RelativeLayout parentImageCategory,
      @NonNull RelativeLayout parentLayout, @NonNull NestedScrollView scrollView3,
      @NonNull ShapeButtonSFUIDisplayBold title, @NonNull TextViewSFUIDisplayRegular title1,
      @NonNull TextViewSFUIDisplayRegular title2) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryProgress = categoryProgress;
    this.mServiceProgressView = mServiceProgressView;
    this.parentComment = parentComment;
    this.parentExtraItems = parentExtraItems;
    this.parentImageCategory = parentImageCategory;
    this.parentLayout = parentLayout;
    this.scrollView3 = scrollView3;
    this.title = title;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubAknowledgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the returned root gets no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubAknowledgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so a given parent only supplies layout params during inflation,
    // and the addView below is the only place the view joins it.
    View root = inflater.inflate(R.layout.activity_club_aknowledge_detail, parent, false);
    // If attachToParent is true while parent is null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubAknowledgeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break out of this labelled block skips the return and falls to the error path, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.categoryImage;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.categoryProgress;
      ProgressBar categoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (categoryProgress == null) {
        break missingId;
      }

      id = R.id.mServiceProgressView;
      ProgressBar mServiceProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mServiceProgressView == null) {
        break missingId;
      }

      id = R.id.parentComment;
      CardView parentComment = ViewBindings.findChildViewById(rootView, id);
      if (parentComment == null) {
        break missingId;
      }

      id = R.id.parentExtraItems;
      LinearLayout parentExtraItems = ViewBindings.findChildViewById(rootView, id);
      if (parentExtraItems == null) {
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

      id = R.id.title1;
      TextViewSFUIDisplayRegular title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextViewSFUIDisplayRegular title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, which is what backs the NonNull on every
      // field; the cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityClubAknowledgeDetailBinding((RelativeLayout) rootView, categoryImage,
          categoryProgress, mServiceProgressView, parentComment, parentExtraItems,
          parentImageCategory, parentLayout, scrollView3, title, title1, title2);
    }
    // getResourceName turns the numeric id into its package:type/name form, so an absent title1,
    // for example, gives a message ending in id/title1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
